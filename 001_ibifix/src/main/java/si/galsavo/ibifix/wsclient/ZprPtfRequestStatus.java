/*
 * JAXB bean holding a request's reported state, in the element order finished, hasErrors, msg; the
 * zprPtfPogSfVpStatus operation returns it through its response wrapper.
 */
package si.galsavo.ibifix.wsclient;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "zprPtfRequestStatus", namespace = "http://galsavo.si", propOrder = { "finished", "hasErrors", "msg" })
public class ZprPtfRequestStatus {

    // Both flags are primitives, so an element missing from the XML leaves them false rather than
    // null; only msg can be null.
    protected boolean finished;
    protected boolean hasErrors;
    protected String msg;

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean value) {
        this.finished = value;
    }

    public boolean isHasErrors() {
        return hasErrors;
    }

    public void setHasErrors(boolean value) {
        this.hasErrors = value;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String value) {
        this.msg = value;
    }

}
