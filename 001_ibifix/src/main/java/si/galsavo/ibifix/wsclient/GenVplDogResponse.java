/*
 * Empty JAXB type for the genVplDogResponse element, so a reply to genVplDog binds no data.
 */
package si.galsavo.ibifix.wsclient;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "genVplDogResponse", namespace = "http://galsavo.si")
public class GenVplDogResponse {


}
