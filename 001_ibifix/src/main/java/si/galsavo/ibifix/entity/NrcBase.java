package si.galsavo.ibifix.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.GeneratedValue;
import javax.persistence.SequenceGenerator;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;

import org.hibernate.annotations.Type;
import org.hibernate.annotations.TypeDef;

import si.galsavo.irmfix.util.TrimmedChar;

@MappedSuperclass
@TypeDef(name = "TrimmedChar", typeClass = TrimmedChar.class)
public class NrcBase implements  Serializable {

	private static final long serialVersionUID = 7686136862063424270L;

	/**
	 * Integer, so it stays null until Hibernate assigns a value from the sequence when the entity
	 * is persisted.
	 */
	private Integer idnrc;

	private String fixMessage;

    private String clOID;

    private String orgClOID;

    /**
     * Primitive int, so a NULL in SFVP cannot be loaded into it, and an unset value is written as
     * 0.
     */
    private int sfVp;

    private String SfSnr;

    private String SfFixSt;

	private Integer sfBrk;

    private String sfPvfPrj;

    private String sfVltPvzPrj;

    private BigDecimal pvzPrj;

    private BigDecimal pvzPrjDod;

    private Integer idPogDpt;

    private Integer sfRcn;

    private Integer idPog;
    
    private Integer idPogTrg;

    private Integer sfTrg;

    private Integer idPogPsr;
    
    private String sfGlvEnt;
    
    private String sfPri;
    
    private String sfPro;

    private String bestExec;

    private Integer beKlavzulaId;

    private Integer proKlavzulaId;

    private BigDecimal lotZpr;

    private BigDecimal lot;

    private BigDecimal lotStn;

    private String sfNrcPgj;
    
    private String sfNrcTcj;
    
    private String sfVpl;

 

    public NrcBase() {
        super();
    }

    /**
     * Presets only the id and leaves every other field null or 0; subclasses do not inherit this
     * constructor.
     */
    public NrcBase(Integer idnrc) {
        this.idnrc = idnrc;
    }

    public NrcBase(Integer idnrc, String fixMessage) {
        this.idnrc = idnrc;
        this.fixMessage = fixMessage;
    }

    /**
     * allocationSize 1 makes Hibernate draw one NRC_IDNRC_SEQ value per new row, so each id equals
     * the value just drawn and no block is reserved in memory. Precision 22 and scale 0 matter
     * only for generated DDL.
     */
    @Id
    @GeneratedValue(generator = "nrcIdGenerator")
    @SequenceGenerator(name = "nrcIdGenerator", sequenceName = "NRC_IDNRC_SEQ", allocationSize = 1)
    @Column(name = "IDNRC", unique = true, nullable = false, precision = 22, scale = 0)
    public Integer getIdnrc() {
        return idnrc;
    }

    public void setIdnrc(Integer idnrc) {
        this.idnrc = idnrc;
    }

    /**
     * The column holds up to 100 characters, and the value passes through TrimmedChar on read and
     * write.
     */
    @Column(name = "FIX_MESSAGE", length = 100)
    @Type(type = "TrimmedChar")
    public String getFixMessage() {
        return fixMessage;
    }

    public void setFixMessage(String fixMessage) {
        this.fixMessage = fixMessage;
    }

	/**
	 * clOID and orgClOID share the 15-character limit and the TrimmedChar type.
	 */
	@Column(name = "CLOID", length = 15)
    @Type(type = "TrimmedChar")
	public String getClOID() {
		return clOID;
	}

	public void setClOID(String clOID) {
		this.clOID = clOID;
	}
	
	@Column(name = "ORGCLOID", length = 15)
    @Type(type = "TrimmedChar")
	public String getOrgClOID() {
		return orgClOID;
	}

	public void setOrgClOID(String orgClOID) {
		this.orgClOID = orgClOID;
	}
	
    @Column(name = "SFVP", precision = 22, scale = 0)
	public int getSfVp() {
		return sfVp;
	}

	public void setSfVp(int sfVp) {
		this.sfVp = sfVp;
	}

	@Column(name = "SFSNR", length = 1)
    @Type(type = "TrimmedChar")
	public String getSfSnr() {
		return SfSnr;
	}

	/**
	 * Assigns the capitalised field without this., which works because the parameter name differs
	 * in case.
	 */
	public void setSfSnr(String sfSnr) {
		SfSnr = sfSnr;
	}

	/**
	 * SFFIXST is one character here, while NrcGrp maps its own SFFIXST with length 20.
	 */
	@Column(name = "SFFIXST", length = 1)
    @Type(type = "TrimmedChar")
	public String getSfFixSt() {
		return SfFixSt;
	}

	public void setSfFixSt(String sfFixSt) {
		SfFixSt = sfFixSt;
	}

	@Column(name = "SFBRK", precision = 22, scale = 0)
	public Integer getSfBrk() {
		return sfBrk;
	}

	public void setSfBrk(Integer sfBrk) {
		this.sfBrk = sfBrk;
	}

    @Column(name = "SFPVFPRJ", length = 1)
    @Type(type = "TrimmedChar")
    public String getSfPvfPrj() {
        return sfPvfPrj;
    }

	public void setSfPvfPrj(String sfPvfPrj) {
		this.sfPvfPrj = sfPvfPrj;
	}

    @Column(name = "SFVLTPVZPRJ", length = 1)
    @Type(type = "TrimmedChar")
    public String getSfVltPvzPrj() {
        return sfVltPvzPrj;
    }

	public void setSfVltPvzPrj(String  sfVltPvzPrj) {
		this.sfVltPvzPrj = sfVltPvzPrj;
	}

	/**
	 * Precision 126 and scale 0 shape only generated DDL. The mapping does not round a BigDecimal
	 * set here; any rounding is left to the database column.
	 */
	@Column(name = "PVZPRJ", precision = 126, scale = 0)
	public BigDecimal getPvzPrj() {
		return pvzPrj;
	}

	public void setPvzPrj(BigDecimal pvzPrj) {
		this.pvzPrj = pvzPrj;
	}

	@Column(name = "PVZPRJDOD", precision = 126, scale = 0)
	public BigDecimal getPvzPrjDod() {
		return pvzPrjDod;
	}

	public void setPvzPrjDod(BigDecimal pvzPrjDod) {
		this.pvzPrjDod = pvzPrjDod;
	}

	@Column(name = "IDPOGDPT", precision = 22, scale = 0)
	public Integer getIdPogDpt() {
        return idPogDpt;
    }

    public void setIdPogDpt(Integer idPogDpt) {
        this.idPogDpt = idPogDpt;
    }

    @Column(name = "SFRCN", precision = 22, scale = 0)
	public Integer getSfRcn() {
		return sfRcn;
	}

	public void setSfRcn(Integer sfRcn) {
		this.sfRcn = sfRcn;
	}

	/**
	 * idPog and the other Integer id columns are plain values, not associations, so Hibernate
	 * loads no related row and enforces no link for them.
	 */
	@Column(name = "IDPOG", precision = 22, scale = 0)
	public Integer getIdPog() {
		return idPog;
	}

	public void setIdPog(Integer idPog) {
		this.idPog = idPog;
	}
	
	@Column(name = "IDPOGTRG", precision = 22, scale = 0)
	public Integer getIdPogTrg() {
        return idPogTrg;
    }

    public void setIdPogTrg(Integer idPogTrg) {
        this.idPogTrg = idPogTrg;
    }

    @Column(name = "SFTRG", precision = 22, scale = 0)
	public Integer getSfTrg() {
        return sfTrg;
    }

    public void setSfTrg(Integer sfTrg) {
        this.sfTrg = sfTrg;
    }
    
    @Column(name = "IDPOGPSR", precision = 22, scale = 0)
    public Integer getIdPogPsr() {
        return idPogPsr;
    }

    public void setIdPogPsr(Integer idPogPsr) {
        this.idPogPsr = idPogPsr;
    }
    
    @Column(name = "SFGLVENT", length = 1)
    @Type(type = "TrimmedChar")
	public String getSfGlvEnt() {
        return sfGlvEnt;
    }

    public void setSfGlvEnt(String sfGlvEnt) {
        this.sfGlvEnt = sfGlvEnt;
    }    
    
    @Column(name = "SFPRI", length = 1)
    @Type(type = "TrimmedChar")
	public String getSfPri() {
        return sfPri;
    }

    public void setSfPri(String sfPri) {
        this.sfPri = sfPri;
    }
    
    @Column(name = "SFPRO", length = 1)
    @Type(type = "TrimmedChar")
	public String getSfPro() {
        return sfPro;
    }

    public void setSfPro(String sfPro) {
        this.sfPro = sfPro;
    }    
    
    @Column(name = "BESTEXEC", length = 1)
    @Type(type = "TrimmedChar")
	public String getBestExec() {
        return bestExec;
    }

    public void setBestExec(String bestExec) {
        this.bestExec = bestExec;
    }    

    @Column(name = "BEKLAVZULAID", precision = 22, scale = 0)
	public Integer getBeKlavzulaId() {
        return beKlavzulaId;
    }

    public void setBeKlavzulaId(Integer beKlavzulaId) {
        this.beKlavzulaId = beKlavzulaId;
    }    
    
    @Column(name = "PROKLAVZULAID", precision = 22, scale = 0)
	public Integer getProKlavzulaId() {
        return proKlavzulaId;
    }

    public void setProKlavzulaId(Integer proKlavzulaId) {
        this.proKlavzulaId = proKlavzulaId;
    }     
    
    @Column(name = "LOTZPR", precision = 126, scale = 0)
	public BigDecimal getLotZpr() {
        return lotZpr;
    }

    public void setLotZpr(BigDecimal lotZpr) {
        this.lotZpr = lotZpr;
    }    	
    
    @Column(name = "LOT", precision = 126, scale = 0)
	public BigDecimal getLot() {
		return lot;
	}

	public void setLot(BigDecimal lot) {
		this.lot = lot;
	}

	 @Column(name = "LOTSTN", precision = 126, scale = 0)
	public BigDecimal getLotStn() {
		return lotStn;
	}

	public void setLotStn(BigDecimal lotStn) {
		this.lotStn = lotStn;
	}
	
	@Column(name = "SFNRCPGJ", length = 1)
    public String getSfNrcPgj() {
		return sfNrcPgj;
	}


	public void setSfNrcPgj(String sfNrcPgj) {
		this.sfNrcPgj = sfNrcPgj;
	}

    @Column(name = "SFNRCTCJ", length = 1)
	public String getSfNrcTcj() {
		return sfNrcTcj;
	}


	public void setSfNrcTcj(String sfNrcTcj) {
		this.sfNrcTcj = sfNrcTcj;
	}

    @Column(name = "SFVPL", length = 1)
	public String getSfVpl() {
		return sfVpl;
	}


	public void setSfVpl(String sfVpl) {
		this.sfVpl = sfVpl;
	}


	/**
	 * Prints only the id, e.g. "Nrc (idnrc=17)", or "Nrc (idnrc=null)" before persisting. NrcNLB
	 * inherits it and shows the same prefix.
	 */
	@Override
    public String toString(){
        return new StringBuilder("Nrc (idnrc=").append(idnrc).append(")").toString();
    }
}
