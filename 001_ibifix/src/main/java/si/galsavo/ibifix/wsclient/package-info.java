/**
 * Default namespace for the JAXB-mapped types of this package.
 */
@XmlSchema(namespace = "http://galsavo.si")
package si.galsavo.ibifix.wsclient;

import javax.xml.bind.annotation.XmlSchema;
