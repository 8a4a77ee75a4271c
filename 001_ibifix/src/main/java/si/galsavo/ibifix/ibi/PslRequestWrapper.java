package si.galsavo.ibifix.ibi;

import si.galsavo.ibifix.entity.Psl;

/**
 * razred za prenos podatkov o psl zahtevku
 */
public class PslRequestWrapper {
	/**
	 * Holds a Psl together with the user name; the no-argument constructor leaves both null until
	 * the setters fill them.
	 */
	private Psl psl;
	private String user;

	/**
	 * Instantiates a new P sl request wrapper.
	 */
	public PslRequestWrapper() {
	}

	/**
	 * Constructor.
	 *
	 * @param psl    the psl
	 * @param user   the user
	 */
	public PslRequestWrapper(Psl psl, String user) {
		// The Psl object is kept by reference, so later changes by the caller show through
		// getPsl().
		this.psl = psl;
		this.user = user;
	}

	/**
	 * Getter for property 'psl'.
	 *
	 * @return Value for property 'psl'.
	 */
	public Psl getPsl() {
		return psl;
	}

	/**
	 * Setter for property 'psl'.
	 *
	 * @param psl Value to set for property 'psl'.
	 */
	public void setPsl(Psl psl) {
		this.psl = psl;
	}

	/**
	 * Getter for property 'user'.
	 *
	 * @return Value for property 'user'.
	 */
	public String getUser() {
		return user;
	}

	/**
	 * Setter for property 'user'.
	 *
	 * @param user Value to set for property 'user'.
	 */
	public void setUser(String user) {
		this.user = user;
	}
	
}
