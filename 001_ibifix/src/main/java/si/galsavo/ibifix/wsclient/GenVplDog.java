/*
 * JAXB request bean for the genVplDog operation, carrying a user, a day string, four integer
 * values and one flag, bound field by field with plain accessors.
 */
package si.galsavo.ibifix.wsclient;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Element order here differs from GenPslDog's, with dan coming after idVpl. Marshalling follows
 * this list, not the order of the fields.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "genVplDog", namespace = "http://galsavo.si", propOrder = {
    "usr",
    "idPog",
    "sfVp",
    "idVpl",
    "dan",
    "odliviPrilivi",
    "sfDogVpliva"
})
public class GenVplDog {

    protected String usr;
    // idPog, sfVp, idVpl and sfDogVpliva are wrappers, so each may be null and is then omitted
    // from the XML.
    protected Integer idPog;
    protected Integer sfVp;
    protected Integer idVpl;
    protected String dan;
    // The only primitive here, so it is always present in the XML, as false unless set.
    protected boolean odliviPrilivi;
    protected Integer sfDogVpliva;

    public String getUsr() {
        return usr;
    }

    public void setUsr(String value) {
        this.usr = value;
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

    public Integer getIdVpl() {
        return idVpl;
    }

    public void setIdVpl(Integer value) {
        this.idVpl = value;
    }

    public String getDan() {
        return dan;
    }

    public void setDan(String value) {
        this.dan = value;
    }

    public boolean isOdliviPrilivi() {
        return odliviPrilivi;
    }

    public void setOdliviPrilivi(boolean value) {
        this.odliviPrilivi = value;
    }

    public Integer getSfDogVpliva() {
        return sfDogVpliva;
    }

    public void setSfDogVpliva(Integer value) {
        this.sfDogVpliva = value;
    }

}
