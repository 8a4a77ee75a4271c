/*
 * JAXB response wrapper for zprPtfPogSfVpStatus, whose single element named return holds the
 * ZprPtfRequestStatus that the service proxy unwraps and hands back to the caller.
 */
package si.galsavo.ibifix.wsclient;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "zprPtfPogSfVpStatusResponse", namespace = "http://galsavo.si", propOrder = { "_return" })
public class ZprPtfPogSfVpStatusResponse {

    // The XML element is named return, a Java keyword, so the field carries an underscore and this
    // annotation maps it back to the element name.
    @XmlElement(name = "return")
    protected ZprPtfRequestStatus _return;

    public ZprPtfRequestStatus getReturn() {
        return _return;
    }

    public void setReturn(ZprPtfRequestStatus value) {
        this._return = value;
    }

}
