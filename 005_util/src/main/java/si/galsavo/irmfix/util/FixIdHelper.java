/*
 * Builds and parses string ids that join an integer request id and an optional client id with an
 * underscore. getFixID joins them; the constructor splits one back into the fields the getters
 * return. A SYS_ prefix instead marks an order id and sets the client id to Const.LJSE_CLIENT_ID.
 */
package si.galsavo.irmfix.util;

public class FixIdHelper {

    private int requestId = 0;
    private String clientId = null;
    private String fixOrderId = null;
    private boolean isOTResponse = false;

    public static String getFixID(int requestId, String clientId) {
        String result = Integer.toString(requestId);
        // A null or blank client id yields the bare number, so 7 with null gives "7", while 7 with
        // "ABC" gives "7_ABC".
        if (clientId != null && !clientId.trim().equals("")) {
            result += "_" + clientId;
        }

        return result;
    }

    public FixIdHelper(String fixId) {
        if (fixId == null || fixId.trim().equals("")) {
            return;
        }

        fixId = fixId.trim();
        if (fixId.startsWith("SYS_")) {
            // Everything after the four-character prefix is the order id, and requestId stays 0,
            // so hasRequestId returns false.
            fixOrderId = fixId.substring(4);
            clientId = Const.LJSE_CLIENT_ID;
        } else {
            // normal situation
            int pos = fixId.indexOf("_");
            if (pos == -1) // we only have a request id
            {
                this.requestId = convertRequestId(fixId);
            } else {
                // Splits at the first underscore, so "12_IbiFix_IRM_3" gives request id 12 and
                // client id "IbiFix_IRM_3".
                String rid = fixId.substring(0, pos);
                this.requestId = convertRequestId(rid);
                this.clientId = fixId.substring(pos + 1);

                // The client id may carry an extra suffix after its last underscore:
                int lastIdx = this.clientId.lastIndexOf("_");
                int firstIdx = this.clientId.indexOf("_");
                // This needs at least two underscores in the client id; "IbiFix_IRM_3" drops "_3"
                // and matches, while any other client id is left unchanged.
                if (lastIdx > firstIdx) {
                    // Strip the suffix; if what remains is our own client id, this is an OT response.
                    final String tmpClientId = this.clientId.substring(0, lastIdx);
                    if (tmpClientId.equals(Const.LJSE_CLIENT_ID)) {
                        this.clientId = tmpClientId;
                        isOTResponse = true;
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

    public boolean hasRequestId() {
        if (getFixOrderId() == null) {
            return true;
        }
        return false;
    }

    private int convertRequestId(String value) {
        try {
            return Integer.parseInt(value);
        } catch (final NumberFormatException e) {
            // Non-numeric text becomes request id 0.
            return 0;
        }
    }

    public boolean isOTResponse() {
        return isOTResponse;
    }
}
