package org.jboss.seam.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * STAND-IN for the JBoss Seam annotation of the same name: a field that the container fills before
 * each call (seam.InjectionInterceptor does it for FacesMessages).
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface In {
}
