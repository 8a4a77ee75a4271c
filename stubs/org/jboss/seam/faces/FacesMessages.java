package org.jboss.seam.faces;

import java.util.ArrayList;
import java.util.List;

/**
 * STAND-IN for the JBoss Seam FacesMessages component: it keeps the messages the beans add for the
 * page, one instance for each thread (the request of the page that calls the bean).
 */
public class FacesMessages {

	/**
	 * Kept per thread here, not per conversation as in Seam.
	 */
	private static final ThreadLocal<FacesMessages> CURRENT = ThreadLocal.withInitial(FacesMessages::new);

	private final List<String> messages = new ArrayList<>();

	/** The messages of the current request. */
	public static FacesMessages instance() {
		return CURRENT.get();
	}

	/** Keeps the message; null is allowed, as the beans pass exception messages that may be null. */
	public void add(String message) {
		messages.add(message);
	}

	/** The messages kept so far, for the page to show; clears them. */
	public List<String> getCurrentMessages() {
		List<String> result = new ArrayList<>(messages);
		messages.clear();
		return result;
	}
}
