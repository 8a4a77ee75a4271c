/*
 * JPA entity for rows of table POSLPARAMS, keyed by the single-string ParametarPK and holding
 * decimal limits and rates plus one integer and one string value. The mapping annotations sit on
 * the getters, so the provider uses property access and reads and writes every value through these
 * accessors rather than through the fields.
 */
package si.galsavo.ibifix.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name="POSLPARAMS")
public class Parametar implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Wraps the one-string key, so a lookup by key builds a ParametarPK around the parameter
	 * string.
	 */
	private ParametarPK id;
	private BigDecimal onlineProvizija;
	private BigDecimal onlineMinZnesek;
	private BigDecimal onlineVolatilnost;
	private BigDecimal onlineMaxVrednost;
	private BigDecimal pctStrKnvGot;
	private Integer sfOrgNrc;
	private String sfNrcPrj;

	@EmbeddedId
	public ParametarPK getId() {
		return id;
	}
	public void setId(ParametarPK id) {
		this.id = id;
	}
	@Column(name = "ONLINE_PROVIZIJA")
	public BigDecimal getOnlineProvizija() {
		return onlineProvizija;
	}
	public void setOnlineProvizija(BigDecimal onlineProvizija) {
		this.onlineProvizija = onlineProvizija;
	}
	@Column(name = "ONLINE_MINZNESEK")
	public BigDecimal getOnlineMinZnesek() {
		return onlineMinZnesek;
	}
	public void setOnlineMinZnesek(BigDecimal onlineMinZnesek) {
		this.onlineMinZnesek = onlineMinZnesek;
	}
	@Column(name = "ONLINE_VOLATILNOST")
	public BigDecimal getOnlineVolatilnost() {
		return onlineVolatilnost;
	}
	public void setOnlineVolatilnost(BigDecimal onlineVolatilnost) {
		this.onlineVolatilnost = onlineVolatilnost;
	}
	@Column(name = "ONLINE_MAXVREDNOST")
	public BigDecimal getOnlineMaxVrednost() {
		return onlineMaxVrednost;
	}
	public void setOnlineMaxVrednost(BigDecimal onlineMaxVrednost) {
		this.onlineMaxVrednost = onlineMaxVrednost;
	}
	public BigDecimal getPctStrKnvGot() {
		return pctStrKnvGot;
	}
	public void setPctStrKnvGot(BigDecimal pctStrKnvGot) {
		this.pctStrKnvGot = pctStrKnvGot;
	}
	public Integer getSfOrgNrc() {
		return sfOrgNrc;
	}
	public void setSfOrgNrc(Integer sfOrgNrc) {
		this.sfOrgNrc = sfOrgNrc;
	}
	public String getSfNrcPrj() {
		return sfNrcPrj;
	}
	public void setSfNrcPrj(String sfNrcPrj) {
		this.sfNrcPrj = sfNrcPrj;
	}
}
