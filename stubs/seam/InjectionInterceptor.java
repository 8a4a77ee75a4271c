// STAND-IN for JBoss Seam's injection of @In fields (see the class comment).
package seam;

import java.lang.reflect.Field;

import javax.interceptor.AroundInvoke;
import javax.interceptor.InvocationContext;

import org.jboss.seam.annotations.In;
import org.jboss.seam.faces.FacesMessages;

/**
 * STAND-IN for the injection JBoss Seam does before each call of a Seam component: an EJB default
 * interceptor (META-INF/ejb-jar.xml) that fills the bean's @In FacesMessages fields with the
 * current request's FacesMessages.
 */
public class InjectionInterceptor {

	@AroundInvoke
	public Object inject(InvocationContext context) throws Exception {
		for (Class<?> c = context.getTarget().getClass(); c != null; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				// Only FacesMessages fields; Seam injects every @In by its name.
				if (field.isAnnotationPresent(In.class) && field.getType() == FacesMessages.class) {
					field.setAccessible(true);
					field.set(context.getTarget(), FacesMessages.instance());
				}
			}
		}
		return context.proceed();
	}
}
