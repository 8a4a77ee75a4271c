/*
 * Holds exactly one usable identifier: a nonzero integer request id or, failing that, a non-blank
 * client order id string.
 */
package si.galsavo.irmfix.util;

public class RequestIdData {
	private Integer requestId;
	private String clOrdId;
	private boolean hasRequestId;
	
	public RequestIdData(Integer requestId, String clOrdId) {
		super();
		// Zero counts as absent, so (0, "A1") keeps "A1" and hasRequestId is false.
		this.requestId = requestId != null && requestId != 0 ? requestId : null;
		this.clOrdId = clOrdId;
		this.hasRequestId = this.requestId != null;
		if(hasRequestId) {
			// A present id wins and the string is dropped, so (5, "A1") gives clOrdId null.
			this.clOrdId = null;
		}
		// Neither usable, as with (null, "  ") or (0, null), throws RuntimeException.
		if(!hasRequestId && (this.clOrdId == null || this.clOrdId.trim().equals(""))) {
			throw new RuntimeException("Neveljavni podatki o ID \u0161tevilki zahtevka, "
					+ "requestId = " + (this.requestId == null ? "null" : this.requestId) + 
					", clOrdId = " + (this.clOrdId == null ? "null" : this.clOrdId));
		}
	}
	
	public Integer getRequestId() {
		return requestId;
	}
	
	public String getClOrdId() {
		return clOrdId;
	}
	
	public boolean hasRequestId() {
		return hasRequestId;
	}
}
