package org.jboss.seam;

/**
 * STAND-IN for the JBoss Seam scope type: the scope the code names; there are no contexts here.
 */
public enum ScopeType {
	/**
	 * Only CONVERSATION exists here; Seam's enum has more scopes.
	 */
	CONVERSATION
}
