/*
 * JAXB reply for zprPtfPogSfVp, holding one nullable Integer.
 */
package si.galsavo.ibifix.wsclient;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "zprPtfPogSfVpResponse", namespace = "http://galsavo.si", propOrder = {
    "_return"
})
public class ZprPtfPogSfVpResponse {

    // "return" is a Java keyword, so the field is named _return and @XmlElement maps it back to a
    // child element called return.
    @XmlElement(name = "return")
    protected Integer _return;

    public Integer getReturn() {
        return _return;
    }

    public void setReturn(Integer value) {
        this._return = value;
    }

}
