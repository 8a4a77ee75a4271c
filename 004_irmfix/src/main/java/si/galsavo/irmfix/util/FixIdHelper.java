/*
 * Builds and parses ids that join a request id and a client id with an underscore. getFixID joins
 * them. The constructor splits an id at its first underscore, or reads a SYS_ prefix as an order
 * id, and the getters return the parsed values.
 */
package si.galsavo.irmfix.util;

public class FixIdHelper {
	private int requestId = 0;
	private String clientId = null;
	private String fixOrderId = null;
	private boolean isOTResponse = false;

	/**
	 * getFixID(42, "IRM") gives "42_IRM", and a null or blank client id gives just "42".
	 */
	public static String getFixID(int requestId, String clientId) {
		String result = Integer.toString(requestId);
		if (clientId != null && !clientId.trim().equals("")) {
			result += "_" + clientId;
		}
		return result;
	}

	public FixIdHelper(String fixId) {
		System.out.println("FixIdHelper: fixId = " + fixId);
		if (fixId != null && !fixId.trim().equals("")) {
			fixId = fixId.trim();
			// A SYS_ id carries no request id. "SYS_123" gives fixOrderId "123", clientId "IRM"
			// and requestId 0, so hasRequestId returns false.
			if (fixId.startsWith("SYS_")) {
				fixOrderId = fixId.substring(4);
				clientId = Const.LJSE_CLIENT_ID;
			} else {
				int pos = fixId.indexOf("_");
				if (pos == -1) {
					requestId = convertRequestId(fixId);
				} else {
					// Only the first underscore splits the id. "42_IRMX" gives requestId 42 and
					// clientId "IRM" by prefix; its leftover "X" lacks an underscore, so
					// isOTResponse stays false. "42_IRM_X" sets it to true.
					String rid = fixId.substring(0, pos);
					requestId = convertRequestId(rid);

					String tmpClientId = fixId.substring(pos + 1);
					System.out.println("FixIdHelper: tmpClientId = " + tmpClientId);

					if (tmpClientId.startsWith(Const.LJSE_CLIENT_ID_OLD)) {
						clientId = Const.LJSE_CLIENT_ID_OLD;
					} else if (tmpClientId.startsWith(Const.LJSE_CLIENT_ID)) {
						clientId = Const.LJSE_CLIENT_ID;
					} else {
						clientId = tmpClientId;
					}

					System.out.println("FixIdHelper: clientId = " + clientId);

					// An underscore-prefixed suffix after the known client id marks an OT response
					if (clientId.length() < tmpClientId.length()) {
						String otId = tmpClientId.substring(clientId.length());
						System.out.println("FixIdHelper: otId = " + otId);

						if (otId.startsWith("_")) {
							System.out.println("FixIdHelper: isOTResponse = true");
							isOTResponse = true;
						}
					}

				}
			}

		}
	}

	public int getRequestId() {
		return requestId;
	}

	public String getClientId() {
		return clientId;
	}

	public String getFixOrderId() {
		return fixOrderId;
	}

	/**
	 * True whenever no SYS_ order id was parsed, including null or blank input, where requestId
	 * stays 0.
	 */
	public boolean hasRequestId() {
		if (getFixOrderId() == null) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * A non-numeric request part, such as "abc", becomes 0 instead of throwing.
	 */
	private int convertRequestId(String value) {
		try {
			int result = Integer.parseInt(value);
			return result;
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public boolean isOTResponse() {
		return isOTResponse;
	}
}
