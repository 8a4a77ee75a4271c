/*
 * Online-trader status codes; each is a separate bit, so codes can be added together.
 */
package si.galsavo.ibifix.olt;

public enum OTErrorType {
    OK(0),
    Unknown(2),
    Received(4),
    LogUpdate(8),
    Validation(16);

    private final int code;

    private OTErrorType(int code) {
        this.code = code;
    }

    public int code() {
        return code;
    }
}
