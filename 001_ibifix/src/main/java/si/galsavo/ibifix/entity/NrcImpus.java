/*
 * Maps a row of table NRCIMPUS keyed by an assigned idNrcImp, with st and a BigDecimal lot. idNrc
 * and idNrcGrp are stored as plain int columns rather than associations, so Hibernate loads no
 * related entity for them.
 */
package si.galsavo.ibifix.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.TypeDef;

import si.galsavo.irmfix.util.TrimmedChar;

@Entity
@Table(name="NRCIMPUS")
@TypeDef(name = "TrimmedChar", typeClass = TrimmedChar.class)
public class NrcImpus implements Serializable {

    private static final long serialVersionUID = -3115217484338916144L;

    private int idNrcImp;
    
    /**
     * st, idNrc and idNrcGrp are primitive ints, so a NULL in their columns fails the load, and
     * unset values are saved as 0.
     */
    private int st;
    
    private BigDecimal lot;
    
    private int idNrc;
    
    private int idNrcGrp;

    public NrcImpus() {
        super();
    }

    /**
     * Sets only the key; st, idNrc and idNrcGrp stay 0 and lot stays null until they are set.
     */
    public NrcImpus(int idNrcImp) {
        this.idNrcImp = idNrcImp;
    }

    @Id 
    @Column(name = "IDNRCIMP", unique = true, nullable = false, precision = 38, scale = 0)
    public int getIdNrcImp() {
        return idNrcImp;
    }

    public void setIdNrcImp(int idNrcImp) {
        this.idNrcImp = idNrcImp;
    }

    @Column(name = "ST", precision = 38, scale = 0)
    public int getSt() {
        return st;
    }

    public void setSt(int st) {
        this.st = st;
    }

    @Column(name = "LOT") 
    public BigDecimal getLot() {
        return lot;
    }

    public void setLot(BigDecimal lot) {
        this.lot = lot;
    }
    
    @Column(name = "IDNRC", precision = 38, scale = 0)
    public int getIdNrc() {
        return idNrc;
    }

    public void setIdNrc(int idNrc) {
        this.idNrc = idNrc;
    }

    @Column(name = "IDNRCGRP", precision = 38, scale = 0)
    public int getIdNrcGrp() {
        return idNrcGrp;
    }

    public void setIdNrcGrp(int idNrcGrp) {
        this.idNrcGrp = idNrcGrp;
    }
}
