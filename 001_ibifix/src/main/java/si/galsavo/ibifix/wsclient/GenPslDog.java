/*
 * JAXB request bean for the genPslDog operation, carrying a user, a day string, three integer ids
 * and two flags. Fields are bound directly, and the getters and setters only read and write them.
 */
package si.galsavo.ibifix.wsclient;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder fixes the order in which child elements are written, so any new field must also be
 * added to this list.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "genPslDog", namespace = "http://galsavo.si", propOrder = {
    "usr",
    "dan",
    "idPog",
    "sfVp",
    "idPsl",
    "validateNrc",
    "preveriPopravke"
})
public class GenPslDog {

    protected String usr;
    protected String dan;
    // Wrapper Integers can be null, and a null value is left out of the marshalled XML.
    protected Integer idPog;
    protected Integer sfVp;
    protected Integer idPsl;
    // Primitive flags default to false and are always written.
    protected boolean validateNrc;
    protected boolean preveriPopravke;

    public String getUsr() {
        return usr;
    }

    public void setUsr(String value) {
        this.usr = value;
    }

    public String getDan() {
        return dan;
    }

    public void setDan(String value) {
        this.dan = value;
    }

    public Integer getIdPog() {
        return idPog;
    }

    public void setIdPog(Integer value) {
        this.idPog = value;
    }

    public Integer getSfVp() {
        return sfVp;
    }

    public void setSfVp(Integer value) {
        this.sfVp = value;
    }

    public Integer getIdPsl() {
        return idPsl;
    }

    public void setIdPsl(Integer value) {
        this.idPsl = value;
    }

    public boolean isValidateNrc() {
        return validateNrc;
    }

    public void setValidateNrc(boolean value) {
        this.validateNrc = value;
    }

    public boolean isPreveriPopravke() {
        return preveriPopravke;
    }

    public void setPreveriPopravke(boolean value) {
        this.preveriPopravke = value;
    }

}
