/*
 * Empty JAXB type for the stopZprPtfTimer element, so the request carries no parameters.
 */
package si.galsavo.ibifix.wsclient;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "stopZprPtfTimer", namespace = "http://galsavo.si")
public class StopZprPtfTimer {


}
