/*
 * Holds one row of FIXBONDVALUE: for an ISIN code and an effective date, a set of dates,
 * BigDecimal amounts and two currency codes. Rows get surrogate keys from the FIXBONDVALUE_PK_SEQ
 * sequence. They are looked up through the named query declared on the class, whose parameter
 * names are published as the EFFECTIVE_DATE and ISIN_CODE constants. Mapping annotations sit on
 * the getters, so unannotated getters map to default columns named after their properties.
 */
package si.galsavo.ibifix.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.NamedQuery;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.annotations.TypeDef;
import org.hibernate.validator.NotNull;

import si.galsavo.irmfix.util.TrimmedChar;

/**
 * The named query matches effectiveDate by equality against a DATE-mapped property, so callers
 * pass a Date for the wanted day. Nothing in this mapping makes the date and ISIN pair unique, so
 * the query can return more than one row.
 */
@Entity
@Table(name = "FIXBONDVALUE")
@TypeDef(name = "TrimmedChar", typeClass = TrimmedChar.class)
@NamedQuery(name = "FixBondValue.findByEffectiveDateAndIsinCode", query = 
"SELECT f FROM FixBondValue f WHERE f.effectiveDate = :effectiveDate AND f.isinCode = :isinCode")
public class FixBondValue implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * These equal the query's :effectiveDate and :isinCode parameter names, e.g.
	 * setParameter(FixBondValue.ISIN_CODE, code). Renaming either side alone makes parameter
	 * binding fail at run time.
	 */
	public static final String EFFECTIVE_DATE = "effectiveDate";
	public static final String ISIN_CODE = "isinCode";
	
	/**
	 * Primitive, so a new instance reads 0 until persist assigns the sequence value.
	 */
	private int fixBondValueId;
	private Date statusDate;
	private Date effectiveDate;
	private String isinCode;
	private String currency;
	private Date couponDate;
	private Date firstDayOfBearingInterest;
	private Date lastDayOfBearingInterest;
	private Date closeBookDate;
	/**
	 * Amounts are BigDecimal, so decimal values round-trip without binary floating-point error. No
	 * precision or scale is declared, so the real column decides them.
	 */
	private BigDecimal interestValue;
	private BigDecimal debtReminder;
	private BigDecimal accruedInterestValue;
	private BigDecimal principalValue;
	private String calculationCurrency;

	/**
	 * With allocationSize 1, each insert draws one value from FIXBONDVALUE_PK_SEQ, and no block of
	 * ids is reserved in memory.
	 */
	@Id
	@GeneratedValue(generator = "fixBondValueIdGenerator")
	@SequenceGenerator(name = "fixBondValueIdGenerator", sequenceName = "FIXBONDVALUE_PK_SEQ", allocationSize = 1)
	@Column(name = "FIXBONDVALUEID", unique = true, nullable = false, precision = 22, scale = 0)
	@NotNull
	public int getFixBondValueId() {
		return fixBondValueId;
	}
	public void setFixBondValueId(int fixBondValueId) {
		this.fixBondValueId = fixBondValueId;
	}

	/**
	 * Every Date property in this class is mapped as TemporalType.DATE, so only the day part is
	 * meant to persist. The getters return the stored Date itself, so mutating it mutates the
	 * entity.
	 */
	@Temporal(TemporalType.DATE)
	public Date getStatusDate() {
		return statusDate;
	}
	public void setStatusDate(Date statusDate) {
		this.statusDate = statusDate;
	}

	@Temporal(TemporalType.DATE)
	public Date getEffectiveDate() {
		return effectiveDate;
	}
	public void setEffectiveDate(Date effectiveDate) {
		this.effectiveDate = effectiveDate;
	}

	/**
	 * The named query compares this by equality, so a stored code and a queried code must match
	 * exactly.
	 */
	public String getIsinCode() {
		return isinCode;
	}
	public void setIsinCode(String isinCode) {
		this.isinCode = isinCode;
	}

	public String getCurrency() {
		return currency;
	}
	public void setCurrency(String currency) {
		this.currency = currency;
	}

	@Temporal(TemporalType.DATE)
	public Date getCouponDate() {
		return couponDate;
	}
	public void setCouponDate(Date couponDate) {
		this.couponDate = couponDate;
	}

	@Temporal(TemporalType.DATE)
	public Date getFirstDayOfBearingInterest() {
		return firstDayOfBearingInterest;
	}
	public void setFirstDayOfBearingInterest(Date firstDayOfBearingInterest) {
		this.firstDayOfBearingInterest = firstDayOfBearingInterest;
	}

	@Temporal(TemporalType.DATE)
	public Date getLastDayOfBearingInterest() {
		return lastDayOfBearingInterest;
	}
	public void setLastDayOfBearingInterest(Date lastDayOfBearingInterest) {
		this.lastDayOfBearingInterest = lastDayOfBearingInterest;
	}

	@Temporal(TemporalType.DATE)
	public Date getCloseBookDate() {
		return closeBookDate;
	}
	public void setCloseBookDate(Date closeBookDate) {
		this.closeBookDate = closeBookDate;
	}

	public BigDecimal getInterestValue() {
		return interestValue;
	}
	public void setInterestValue(BigDecimal interestValue) {
		this.interestValue = interestValue;
	}

	public BigDecimal getDebtReminder() {
		return debtReminder;
	}
	public void setDebtReminder(BigDecimal debtReminder) {
		this.debtReminder = debtReminder;
	}

	public BigDecimal getAccruedInterestValue() {
		return accruedInterestValue;
	}
	public void setAccruedInterestValue(BigDecimal accruedInterestValue) {
		this.accruedInterestValue = accruedInterestValue;
	}

	public BigDecimal getPrincipalValue() {
		return principalValue;
	}
	public void setPrincipalValue(BigDecimal principalValue) {
		this.principalValue = principalValue;
	}

	/**
	 * Kept separately from currency, and both are plain strings with no check that they differ or
	 * agree.
	 */
	public String getCalculationCurrency() {
		return calculationCurrency;
	}
	public void setCalculationCurrency(String calculationCurrency) {
		this.calculationCurrency = calculationCurrency;
	}

}
