package si.galsavo.ibifix.wsclient;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Response wrapper of getVersion; its single element is named "return", a Java keyword.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getVersionResponse", namespace = "http://galsavo.si", propOrder = {
    "_return"
})
public class GetVersionResponse {

    // The field is _return because return cannot be a Java name; @XmlElement keeps the XML element
    // name, and propOrder names the field.
    @XmlElement(name = "return")
    protected String _return;

    public String getReturn() {
        return _return;
    }

    public void setReturn(String value) {
        this._return = value;
    }

}
