/*
 * JAXB request bean for the zprPtfPogSfVp operation, carrying a user, two integer ids, a day
 * string and the two flags genPsl and genVpl, bound directly through its fields.
 */
package si.galsavo.ibifix.wsclient;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder sets the XML child order: usr, idPog, sfVp, dan, then the two flags. Any new field
 * must be added here too.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "zprPtfPogSfVp", namespace = "http://galsavo.si", propOrder = {
    "usr",
    "idPog",
    "sfVp",
    "dan",
    "genPsl",
    "genVpl"
})
public class ZprPtfPogSfVp {

    protected String usr;
    protected Integer idPog;
    protected Integer sfVp;
    protected String dan;
    // The primitive flags are always marshalled, as false unless set, while a null usr, idPog,
    // sfVp or dan is left out.
    protected boolean genPsl;
    protected boolean genVpl;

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

    public String getDan() {
        return dan;
    }

    public void setDan(String value) {
        this.dan = value;
    }

    public boolean isGenPsl() {
        return genPsl;
    }

    public void setGenPsl(boolean value) {
        this.genPsl = value;
    }

    public boolean isGenVpl() {
        return genVpl;
    }

    public void setGenVpl(boolean value) {
        this.genVpl = value;
    }

}
