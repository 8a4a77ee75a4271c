/*
 * Checked base exception for online-trader failures; each subclass supplies the reported status
 * code.
 */
package si.galsavo.ibifix.olt;

public abstract class OTException extends Exception {
    private static final long serialVersionUID = 6462046717037590782L;

    public OTException(String message) {
        super(message);
    }
    public abstract OTErrorType getErrorCode();
}
