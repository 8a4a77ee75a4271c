/*
 * JAXB binding for the service's echo element. Field access maps its single str field to a child
 * element named str.
 */
package si.galsavo.ibifix.wsclient;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "echo", namespace = "http://galsavo.si", propOrder = {
    "str"
})
public class Echo {

    protected String str;

    public String getStr() {
        return str;
    }

    public void setStr(String value) {
        this.str = value;
    }

}
