/*
 * Serializable holder for a status code, a message text and a client order id. A bare instance
 * reports the Unknown code and empty strings rather than nulls.
 */
package si.galsavo.ibifix.olt;

import java.io.Serializable;

public class OTBaseResult implements Serializable {
    private static final long serialVersionUID = 4282826823922938263L;

    /**
     * The status is a boxed Integer that starts as OTErrorType.Unknown.code().
     */
    private Integer status = OTErrorType.Unknown.code();
    private String text = "";
    private String clOrdID = "";

    public OTBaseResult() {
    }

    public OTBaseResult(OTErrorType errorType, String message) {
        this.setStatus(errorType.code());
        this.setText(message);
    }

    /**
     * Sets status and text through the two-argument constructor, then adds the order id.
     */
    public OTBaseResult(OTErrorType errorType, String message, String clOrdID) {
        this(errorType, message);
        this.setClOrdID(clOrdID);
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getStatus() {
        return this.status;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return this.text;
    }

    public void setClOrdID(String clOrdID) {
        this.clOrdID = clOrdID;
    }

    public String getClOrdID() {
        return this.clOrdID;
    }
}
