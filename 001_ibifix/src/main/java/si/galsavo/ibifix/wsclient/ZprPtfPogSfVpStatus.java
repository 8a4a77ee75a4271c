/*
 * JAXB request wrapper for the zprPtfPogSfVpStatus operation, carrying the single nullable
 * requestId element that the service proxy fills from its argument.
 */
package si.galsavo.ibifix.wsclient;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "zprPtfPogSfVpStatus", namespace = "http://galsavo.si", propOrder = { "requestId" })
public class ZprPtfPogSfVpStatus {

    protected Integer requestId;

    public Integer getRequestId() {
        return requestId;
    }

    public void setRequestId(Integer value) {
        this.requestId = value;
    }

}
