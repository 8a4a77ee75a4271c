/*
 * JPA entity for table PRZ keyed by idPrz, with a date dan and two text columns trimmed through
 * the TrimmedChar user type; every column takes its name from its property.
 */
package si.galsavo.ibifix.entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.annotations.Type;
import org.hibernate.annotations.TypeDef;

import si.galsavo.irmfix.util.TrimmedChar;

@Entity
@Table(name = "PRZ")
@TypeDef(
        name = "TrimmedChar",
        typeClass = TrimmedChar.class
)
public class Prz implements Serializable {

    private static final long serialVersionUID = -7205120766449517900L;

    private int idPrz;
    private Date dan;
    private String sfPrz;
    private String txt;

    @Id
    public int getIdPrz() {
        return idPrz;
    }

    public void setIdPrz(int idPrz) {
        this.idPrz = idPrz;
    }

    @Temporal(TemporalType.DATE)
    public Date getDan() {
        return dan;
    }

    public void setDan(Date dan) {
        this.dan = dan;
    }

    @Column(length = 1)
    @Type(type = "TrimmedChar")
    public String getSfPrz() {
        return sfPrz;
    }

    public void setSfPrz(String sfPrz) {
        this.sfPrz = sfPrz;
    }

    /**
     * TXT holds up to 80 characters and is read back through TrimmedChar, like SFPRZ.
     */
    @Column(length = 80)
    @Type(type = "TrimmedChar")
    public String getTxt() {
        return txt;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }
}
