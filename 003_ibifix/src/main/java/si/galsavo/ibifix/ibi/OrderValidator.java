/*
 * Validates an order (Nrc) for a contract (Pog) and security (SfVp), throwing
 * OrderValidationException with a localized message at the first rule that fails. validateOrder
 * runs the checks in a fixed order: pledged contract, NrcOdd, then price step, limit-price
 * deviation and maximum value when envBean enables them, then price/condition combination, iceberg
 * quantities, available stock, and available cash. Money amounts come from getNrcVrd (quantity ×
 * price × nominal, plus commission) and are converted between currencies with rates from
 * ibiSvcBean.getVln. The stock and cash checks store what they compute in instance fields, which
 * validateOrder resets on entry and returns in an OrderValidationInfo. The isOTRequest field, set
 * by validateOrder, changes which trades, open orders, cash source and market price the later
 * helpers use.
 */
package si.galsavo.ibifix.ibi;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.Date;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;
import javax.persistence.TemporalType;

import org.joda.time.DateTimeComparator;

import si.galsavo.ibifix.entity.FixOrdVal;
import si.galsavo.ibifix.entity.IFRequest;
import si.galsavo.ibifix.entity.Ini;
import si.galsavo.ibifix.entity.KtcKorak;
import si.galsavo.ibifix.entity.Nrc;
import si.galsavo.ibifix.entity.Pog;
import si.galsavo.ibifix.entity.Psl;
import si.galsavo.ibifix.entity.PtfBaseData;
import si.galsavo.ibifix.entity.PtfGotBaseData;
import si.galsavo.ibifix.entity.PtfGotData;
import si.galsavo.ibifix.entity.SfVp;
import si.galsavo.ibifix.entity.SfVpInterest;
import si.galsavo.ibifix.entity.SifTcjPgj;
import si.galsavo.ibifix.entity.Tcn;
import si.galsavo.ibifix.entity.TecajOmejitve;
import si.galsavo.ibifix.entity.Trg;
import si.galsavo.ibifix.fix.EnvBeanLocal;
import si.galsavo.ibifix.fix.OrderValidationException;
import si.galsavo.ibifix.util.Const;
import si.galsavo.ibifix.util.Messages;
import si.galsavo.ibifix.util.OrderValidationInfo;
import si.galsavo.ibifix.util.SfDjv;
import si.galsavo.ibifix.util.SfNrcTcj;
import si.galsavo.ibifix.util.SfZrr;
import si.galsavo.ibifix.util.Utils;
import si.galsavo.irmfix.constants.OrderType;

@Stateless
public class OrderValidator implements OrderValidatorLocal {

	@EJB
	private EnvBeanLocal envBean;
	@EJB
	private IbiSvcBeanLocal ibiSvcBean;
	@PersistenceContext(unitName = "IbiFix")
	private EntityManager em;
	
	/**
	 * Available stock set by checkZaloga. It stays zero when the order is not a sale and
	 * alwaysCalculateAvailable is false.
	 */
	private BigDecimal razpolozljivaZaloga;
	/**
	 * Available cash set by checkDenar: cash minus the value of open orders and unsettled trades,
	 * in the currency held in razpolozljivDenarSfVlt.
	 */
	private BigDecimal razpolozljivDenar;
	/**
	 * Currency code of razpolozljivDenar. validateOrder resets it to "E" and checkDenar replaces
	 * it with the order's settlement currency.
	 */
	private String razpolozljivDenarSfVlt;
	/**
	 * Set by checkDenar: for a buy, the full order value including commission; for a sale, the
	 * commission alone.
	 */
	private BigDecimal vrednostNarocila;
	/**
	 * Pair of per-unit multipliers used by getNrcVrd: glv scales the price and obr is added once
	 * per unit. Securities not priced in "%" use (1, 0), so the value is simply lot × price.
	 */
	public class NominalaInfo {
		private BigDecimal glv = BigDecimal.ZERO;
		private BigDecimal obr = BigDecimal.ZERO;
		public NominalaInfo(BigDecimal glv, BigDecimal obr) {
			super();
			this.glv = glv;
			this.obr = obr;
		}
		
		public BigDecimal getGlv() {
			return glv;
		}
		public BigDecimal getObr() {
			return obr;
		}
	}	
	/**
	 * Copied from validateOrder's argument and read by getVrdNeobracunaniPosli,
	 * getVrdNerealiziranaNarocila, getTrzniTecaj and getGotovina. Those helpers see the value of
	 * the last validateOrder call on this instance.
	 */
	private boolean isOTRequest = false;	
	
	@Override
	public void validateOrdTypeAndTimeInForce(String ordType, String timeInForce) throws OrderValidationException {
		// Blank values (after trim) are rejected the same way as null, each with its own message.
		if (ordType == null || ordType.trim().equals(""))
			throw new OrderValidationException(Messages.getString("OrderValidator.ordType.0")); //$NON-NLS-1$
		if (timeInForce == null || timeInForce.trim().equals(""))
			throw new OrderValidationException(Messages.getString("OrderValidator.ordType.1")); //$NON-NLS-1$
		
		// An iceberg order type is looked up as a limit order, so FixOrdVal needs no separate
		// iceberg rows.
		if (ordType.equals(OrderType.Iceberg.code()))
		  ordType = OrderType.Limit.code();
		
		List<FixOrdVal> list = em.createQuery("select V from FixOrdVal V where V.ordType = :ordType " + //$NON-NLS-1$
				"and V.timeInForce = :timeInForce") //$NON-NLS-1$
			.setParameter("ordType", ordType) //$NON-NLS-1$
			.setParameter("timeInForce", timeInForce) //$NON-NLS-1$
			.getResultList();
		// The pair is valid only if at least one FixOrdVal row matches both values exactly.
		if (list.size() <= 0)
			throw new OrderValidationException(Messages.getString("OrderValidator.ordType.2")); //$NON-NLS-1$
	}
	
	@Override
	public void validateDiscretionaryReplacement(int ifRequestId, boolean isDiscretionary, BigDecimal replaceQuantity) throws OrderValidationException {
		// Walks from the replace request to its parent request and then to the parent's Nrc. Each
		// missing link (request, parent id, parent row, parent order id, order) raises its own
		// message before any rule is applied.
		sysOut("validateDiscretionaryReplacement: ifRequestId = " + ifRequestId + ", isDiscretionary = " + isDiscretionary); //$NON-NLS-1$
		
		IFRequest request = em.find(IFRequest.class, ifRequestId);
		if (request == null)
			throw new OrderValidationException(Messages.getString("OrderValidator.disc.0", ifRequestId)); //$NON-NLS-1$
		if (request.getParentIfRequestId() == null)
			throw new OrderValidationException(Messages.getString("OrderValidator.disc.1", ifRequestId)); //$NON-NLS-1$
		IFRequest parentRequest = em.find(IFRequest.class, request.getParentIfRequestId());
		if (parentRequest == null)
			throw new OrderValidationException(Messages.getString("OrderValidator.disc.2", request.getParentIfRequestId())); //$NON-NLS-1$
		if (parentRequest.getIdNrc() == null)
			throw new OrderValidationException(Messages.getString("OrderValidator.disc.3", request.getParentIfRequestId())); //$NON-NLS-1$
		Nrc nrc = em.find(Nrc.class, parentRequest.getIdNrc());
		if (nrc == null)
			throw new OrderValidationException(Messages.getString("OrderValidator.disc.4", request.getParentIfRequestId(), parentRequest.getIdNrc())); //$NON-NLS-1$

		// For orders whose price type is SPreudarkom or TrznoSPreudarkom, the replacement must be
		// flagged discretionary. Other price types skip both rules.
		if (nrc.getSfNrcTcj() != null && 
				(nrc.getSfNrcTcj().equals(SfNrcTcj.TrznoSPreudarkom.code()) || nrc.getSfNrcTcj().equals(SfNrcTcj.SPreudarkom.code()))) {
			if (!isDiscretionary) {
				throw new OrderValidationException(Messages.getString("OrderValidator.disc.5", nrc.getIdnrc())); //$NON-NLS-1$
			}
		}
		
		if (nrc.getSfNrcTcj() != null && (nrc.getSfNrcTcj().equals(SfNrcTcj.TrznoSPreudarkom.code()) || nrc.getSfNrcTcj().equals(SfNrcTcj.SPreudarkom.code()))) {
			BigDecimal lot = Utils.zeroNull(nrc.getLot());
			// The replacement quantity must equal the order's lot within 1e-8. For example, lot
			// 100 with replaceQuantity 100.000000005 passes, but 99 fails with disc.6.
			if (lot.subtract(replaceQuantity).abs().compareTo(BigDecimal.valueOf(0.00000001)) > 0)
				throw new OrderValidationException(Messages.getString("OrderValidator.disc.6", nrc.getIdnrc(), lot, replaceQuantity)); //$NON-NLS-1$
		}
	}
	
	@Override
	public OrderValidationInfo validateOrder(Nrc nrc, Pog pog, SfVp sfVp, int idNrcBase, boolean alwaysCalculateAvailable, boolean checkTrgAndVlt, boolean isOTRequest) throws OrderValidationException {
		sysOut(".validateOrder: ENTER, IdNrc = " + nrc.getIdnrc()); //$NON-NLS-1$
		// Fields are reset on every call because the results are kept on the bean instance. A
		// check that is skipped then reports zero instead of a figure left over from an earlier
		// order.
		this.razpolozljivaZaloga = BigDecimal.ZERO;
		this.razpolozljivDenar = BigDecimal.ZERO;
		this.razpolozljivDenarSfVlt = "E"; //$NON-NLS-1$
		this.vrednostNarocila = BigDecimal.ZERO;
		this.isOTRequest = isOTRequest;
		checkPogZstPtf(pog);
		checkNrcOdd(nrc.getNrcOdd(), pog.getSfDjv());
		
		BigDecimal glvTcj = null;
		// Discretionary orders are valued at preud_cena instead of glvTcj. This price feeds the
		// step check, the maximum-value check and checkDenar.
		if (nrc.getSfNrcTcj() != null && (nrc.getSfNrcTcj().equals(SfNrcTcj.SPreudarkom.code()) || nrc.getSfNrcTcj().equals(SfNrcTcj.TrznoSPreudarkom.code()))) {
			glvTcj = nrc.getPreud_cena();
		} else {
			glvTcj = nrc.getGlvTcj();
		}

		if (envBean.hasKontroleXetra()) {
			sysOut(".validateOrder: hasKontroleXetra = true"); //$NON-NLS-1$
			sysOut(".validateOrder: sfNrcTcj = " + nrc.getSfNrcTcj() + ", cena = " + glvTcj); //$NON-NLS-1$ //$NON-NLS-2$
			doValidateKorakKotacije(nrc.getIdPogTrg(), nrc.getDan(), glvTcj, nrc.getSfNrcTcj(), nrc.getSfGlvEnt());
			// The limit-price deviation check runs only for limit orders on market 8 (see
			// isDmcTrg). It is given the order's glvTcj, not the discretionary price chosen above.
			if (isDmcTrg(Utils.zeroNull(nrc.getSfTrg())) && 
					Utils.ifNull(nrc.getSfNrcTcj(), "").equals(SfNrcTcj.Limitirano.code())) { //$NON-NLS-1$
				// limitirano narocilo na domacem trgu
				doValidateLimitPriceLJSE(nrc.getSfVp(), nrc.getGlvTcj(), nrc.getDan(), sfVp.getPtcTcjOmj(), Utils.zeroNull(nrc.getSfTrg()));
			}
			sysOut(".validateOrder: MaxVrednost=" + (envBean.getOnlineMaxVrednost() == null ? "null" : envBean.getOnlineMaxVrednost())); //$NON-NLS-1$ //$NON-NLS-2$
			// A maximum order value of zero or none disables the value check. The check uses the
			// price chosen above and the order's lot.
			if (Utils.zeroNull(envBean.getOnlineMaxVrednost()).compareTo(BigDecimal.ZERO) != 0) {
				doValidateVrdNrc(sfVp.getSfvp(), sfVp.getIsin(), nrc.getDan(), sfVp.getSfGlvEnt(), sfVp.getSfVltNmn(), envBean.getOnlineMaxVrednost(), nrc.getLot(), nrc.getSfTrg(), glvTcj);
			}
		} else {
			sysOut(".validateOrder: hasKontroleXetra = FALSE"); //$NON-NLS-1$
		}
				
		// Stock is checked before cash, so a sale with too little stock fails before any cash
		// figures are computed.
		checkTcjPgj(nrc.getSfNrcTcj(), nrc.getSfNrcPgj());
		checkKolicinaIceberg(nrc.getIdnrc(), nrc.getSfNrcTcj(), nrc.getSfNrcTrm(), nrc.getLot(), nrc.getLotMin());
		checkZaloga(nrc, pog, sfVp, idNrcBase, alwaysCalculateAvailable);
		// The cash check is skipped entirely for contracts whose sfDjv equals the LP code. For
		// those contracts razpolozljivDenar and vrednostNarocila stay zero.
		if (!Utils.emptyNull(pog.getSfDjv()).equals(SfDjv.sfDjvLP.code()))
			checkDenar(nrc, sfVp, glvTcj, idNrcBase, alwaysCalculateAvailable, checkTrgAndVlt);
		sysOut(".validateOrder: EXIT, IdNrc = " + nrc.getIdnrc()); //$NON-NLS-1$
		return new OrderValidationInfo(razpolozljivaZaloga, razpolozljivDenar, razpolozljivDenarSfVlt, vrednostNarocila);
	}
	
	@Override
	public Integer getIdPogBrz() {
		// Reads the whole Ini table and takes the idPogBrz of the first row returned. An empty
		// table gives null.
		List<Ini> iniList = em.createQuery("select I from Ini I").getResultList(); //$NON-NLS-1$
		return iniList.size() > 0 ? iniList.get(0).getIdPogBrz() : null;
	}
	
	/**
	 * Nov order pri zastavljeni pogodbi ni dovoljen.
	 * 
	 * @param pog
	 * @throws OrderValidationException
	 */
	private void checkPogZstPtf(Pog pog) throws OrderValidationException {
		// Rejects only when the pledged-contract feature is on and ZstPtf is exactly "D". A null
		// pog or ZstPtf passes.
		if (envBean.zastavljenePogodbe() &&
			 pog != null &&
			 pog.getZstPtf() != null &&
			 pog.getZstPtf().equals("D")) { //$NON-NLS-1$
			throw new OrderValidationException(Messages.getString("OrderValidator.zst.0")); //$NON-NLS-1$
		}
	}
	
	/**
	 * Pri shemah TRG, CUST in US mora biti podan NrcOdd.
	 * 
	 * @param nrcOdd
	 * @param sfDjv
	 * @throws OrderValidationException
	 */
	private void checkNrcOdd(String nrcOdd, String sfDjv) throws OrderValidationException {
		// NrcOdd is required only when the feature is enabled and sfDjv is one of the TRG, CUST or
		// US codes. A value that is blank after trim counts as missing.
		if (envBean.hasNrcOdd() &&
				sfDjv != null &&
				(sfDjv.equals(SfDjv.sfDjvTRG.code()) ||  
				 sfDjv.equals(SfDjv.sfDjvCUST.code()) ||      
				 sfDjv.equals(SfDjv.sfDjvUS.code())) &&
				(nrcOdd == null || nrcOdd.trim().equals(""))) { //$NON-NLS-1$
			throw new OrderValidationException(Messages.getString("OrderValidator.nrcOdd.0")); //$NON-NLS-1$
		}
	}

	/**
	 * Validacija koraka kotacije
	 * 
	 * @param idPogTrg
	 * @param dan
	 * @param glvTcj
	 * @param sfNrcTcj
	 * @param sfGlvEnt
	 * @throws OrderValidationException
	 */
	private void doValidateKorakKotacije(Integer idPogTrg, Date dan, BigDecimal glvTcj, String sfNrcTcj, String sfGlvEnt) throws OrderValidationException {
		// The step check applies only to orders on the contract named by getIdPogBrz, and only for
		// limit or discretionary price types. An idPogBrz of 0 turns it off.
		Integer idPogBrz = Utils.zeroNull(getIdPogBrz());
		sfNrcTcj = Utils.ifNull(sfNrcTcj, ""); //$NON-NLS-1$
		if (idPogBrz != 0 && idPogTrg != null && idPogTrg.equals(idPogBrz) &&
				(sfNrcTcj.equals(SfNrcTcj.Limitirano.code()) ||
				 sfNrcTcj.equals(SfNrcTcj.SPreudarkom.code()) ||
				 sfNrcTcj.equals(SfNrcTcj.TrznoSPreudarkom.code()))) {
			BigDecimal korak = BigDecimal.ONE;
			BigDecimal tecaj = Utils.zeroNull(glvTcj);
			// Any sfGlvEnt other than "%" is looked up as "V", so KtcKorak rows are keyed by just
			// these two types.
			String tipGlvEnt = Utils.ifNull(sfGlvEnt, "").equals("%") ? "%" : "V"; //$NON-NLS-1$ //$NON-NLS-2$
			// Selects the step band with the largest tcjOd not above the price, among rows still
			// valid on dan (veljaDoInc null or not before dan). For example, with bands from 0
			// (step 0.01) and from 10 (step 0.05), a price of 12.35 selects the band from 10.
			String query = "select K from KtcKorak K where K.tipGlvEnt = :tipGlvEnt " + //$NON-NLS-1$
					"and (K.veljaDoInc is null "+ //$NON-NLS-1$
						"or K.veljaDoInc >= :dan) "+ //$NON-NLS-1$
					"and K.tcjOd = (select max(K1.tcjOd) from KtcKorak K1 where K1.tcjOd <= :tcj "+ //$NON-NLS-1$
					"and K1.tipGlvEnt = :tipGlvEnt "+ //$NON-NLS-1$
					"and(K1.veljaDoInc is null "+ //$NON-NLS-1$
						"or K1.veljaDoInc >= :dan))"; //$NON-NLS-1$
			List<KtcKorak> list = em.createQuery(query)
					.setParameter("tipGlvEnt", tipGlvEnt) //$NON-NLS-1$
					.setParameter("dan", dan, TemporalType.DATE) //$NON-NLS-1$
					.setParameter("tcj", tecaj) //$NON-NLS-1$
					.getResultList();
			// No band covering the price on that date rejects the order rather than letting it
			// through unchecked.
			if (list.size() <= 0)
				throw new OrderValidationException(Messages.getString("OrderValidator.ktcKorak.0", dan, tecaj)); //$NON-NLS-1$
			
			korak = list.get(0).getKorak();
			String msg = Messages.getString("OrderValidator.ktcKorak.1", tecaj, korak); //$NON-NLS-1$
			System.out.println(getClass().getSimpleName()+".doValidateKorakKotacije: korak = " + korak + ", tecaj = " + tecaj); //$NON-NLS-1$ //$NON-NLS-2$
			// First test: the price may not have more decimals than the step. With step 0.05, a
			// price of 12.345 has 3 decimals against 2 and fails with suffix (1).
			int korakDecimals = Utils.getNumberOfDecimals(korak);
			int tecajDecimals = Utils.getNumberOfDecimals(tecaj);
			if (tecajDecimals > korakDecimals)
				throw new OrderValidationException(msg + " (1)"); //$NON-NLS-1$
			// Second test: the price must be a multiple of the step within 1e-8. 12.35 mod 0.05 is
			// 0 and passes; 12.34 leaves 0.04 and fails with suffix (2).
			BigDecimal ostanek = tecaj.remainder(korak, new MathContext(12, Const.DIVIDE_ROUNDINGMODE));
			System.out.println(getClass().getSimpleName()+".doValidateKorakKotacije: ostanek = " + ostanek); //$NON-NLS-1$
			if (ostanek.abs().compareTo(BigDecimal.valueOf(0.00000001)) > 0)
				throw new OrderValidationException(msg + " (2)"); //$NON-NLS-1$
		}
	}

	/**
	 * Omejitev limitirane cene glede na trzno ceno
	 * 
	 * @param sfVp
	 * @param glvTcj
	 * @param dan
	 * @param ptcTcjOmj
	 * @param sfTrg
	 * @throws OrderValidationException
	 */
	private void doValidateLimitPriceLJSE(Integer sfVp, BigDecimal glvTcj, Date dan, BigDecimal ptcTcjOmj, int sfTrg) 
			throws OrderValidationException {
		// A null, zero or negative allowed percentage disables the check. When no market price is
		// found, the order also passes.
		if (Utils.zeroNull(ptcTcjOmj).compareTo(BigDecimal.ZERO) > 0) {
			TecajOmejitve tcjOmj = getTrzniTecaj(sfVp, dan, sfTrg);
			if (tcjOmj != null) {
				Date danTcjOmj = tcjOmj.getCas();
				BigDecimal tcj = tcjOmj.getTcj();
				// Deviation in percent is |1 − market / limit| × 100. With a market price of 10
				// and a limit of 11: 10/11 ≈ 0.909, so the deviation is ≈ 9.09 %, which fails when
				// ptcTcjOmj is 5.
				BigDecimal tmp = tcj.divide(glvTcj, 12, Const.DIVIDE_ROUNDINGMODE);
				tmp = BigDecimal.ONE.subtract(tmp).abs();
				tmp = tmp.multiply(BigDecimal.valueOf(100));
				if (tmp.compareTo(ptcTcjOmj) > 0) {
					throw new OrderValidationException(Messages.getString("OrderValidator.tcjOmj.0", ptcTcjOmj, danTcjOmj)); //$NON-NLS-1$
				}
			}
		}		
	}

	/**
	 * Kontrola najvecje vrednosti narocila
	 * @param sfVp
	 * @param isin
	 * @param dan
	 * @param sfGlvEnt
	 * @param sfVlt
	 * @param vrdNrcFix
	 * @param lot
	 * @param sfTrg
	 * @param glvTcj
	 * @throws OrderValidationException
	 */
	private void doValidateVrdNrc(int sfVp, String isin, Date dan, String sfGlvEnt, String sfVlt, 
			BigDecimal vrdNrcFix, BigDecimal lot, int sfTrg, BigDecimal glvTcj) throws OrderValidationException {
		sysOut(".doValidateVrdNrc ENTER");
		// The value includes commission (returnPvzVrd false) and falls back to the market price
		// when the order has no price.
		BigDecimal vrd = getNrcVrd(dan, isin, sfGlvEnt, sfVlt, lot, glvTcj, sfVp, sfTrg, false);
		sysOut(".doValidateVrdNrc vrd = " + vrd + ", vrdNrcFix = " + vrdNrcFix);
		// Strict comparison: an order whose value equals the limit is accepted.
		if (vrd.compareTo(vrdNrcFix) > 0)
			throw new OrderValidationException(Messages.getString("OrderValidator.vrdNrc.0", vrd, vrdNrcFix)); //$NON-NLS-1$
		sysOut(".doValidateVrdNrc EXIT");
	}
	
	/**
	 * Ce je podan pogoj, mora biti kombinacija tecaja in pogoja aktivna v SifTcjPgj.
	 */
	private void checkTcjPgj(String sfNrcTcj, String sfNrcPgj) throws OrderValidationException {
		sfNrcTcj = Utils.emptyNull(sfNrcTcj);
		sfNrcPgj = Utils.emptyNull(sfNrcPgj);
		sysOut(".checkTcjPgj: ENTER sfNrcTcj = " + sfNrcTcj + ", sfNrcPgj = " + sfNrcPgj); //$NON-NLS-1$ //$NON-NLS-2$
		// With no condition given nothing is checked. Otherwise an active ("D") SifTcjPgj row must
		// exist for this exact price-type/condition pair.
		if (!sfNrcPgj.trim().equals("")) { //$NON-NLS-1$
			List<SifTcjPgj> list = em.createQuery("select S from SifTcjPgj S " + //$NON-NLS-1$
					"where S.id.sfTcj = :sfTcj and S.id.sfPgj = :sfPgj and S.akt = :akt") //$NON-NLS-1$
				.setParameter("sfTcj", sfNrcTcj) //$NON-NLS-1$
				.setParameter("sfPgj", sfNrcPgj) //$NON-NLS-1$
				.setParameter("akt", "D") //$NON-NLS-1$ //$NON-NLS-2$
				.getResultList();
			if (list.size() <= 0)
				throw new OrderValidationException(Messages.getString("OrderValidator.tcjPgj.0")); //$NON-NLS-1$
		}
		sysOut(".checkTcjPgj: EXIT"); //$NON-NLS-1$
	}
	
	/**
	 * Kontrola kolicin pri iceberg narocilu (dnevni rok, najmanjsa kolicina in
	 * najmanjsi prikazani del).
	 */
	private void checkKolicinaIceberg(Integer idNrc, String sfNrcTcj, String sfNrcTrm, BigDecimal lot, BigDecimal lotMin) throws OrderValidationException {
		sfNrcTcj = Utils.emptyNull(sfNrcTcj);
		sfNrcTrm = Utils.emptyNull(sfNrcTrm);
		sysOut(".checkKolicinaIceberg sfNrcTcj = " + sfNrcTcj); //$NON-NLS-1$
		// Only iceberg orders are checked. They must have term "D" (see iceberg.0) before any
		// quantity rule is applied.
		if (sfNrcTcj.equals(SfNrcTcj.Iceberg.code())) {
			if (!sfNrcTrm.equals("D")) //$NON-NLS-1$
				throw new OrderValidationException(Messages.getString("OrderValidator.iceberg.0")); //$NON-NLS-1$
			// Looks for an order whose idNrcSpr points at this order, whose lot and lotZpr feed
			// the minimum-lot exception below.
			Nrc nrcSpr = getNrcSpr(idNrc);
			BigDecimal lotSpr = nrcSpr != null ? Utils.zeroNull(nrcSpr.getLot()) : BigDecimal.ZERO;
			BigDecimal lotZprSpr = nrcSpr != null ? Utils.zeroNull(nrcSpr.getLotZpr()) : BigDecimal.ZERO;
			lot = Utils.zeroNull(lot);
			lotMin = Utils.zeroNull(lotMin);
			sysOut(".checkKolicinaIceberg lot = " + lot + ", lotMin = " + lotMin + ", lotSpr = " + lotSpr + ", lotZprSpr = " + lotZprSpr); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
			// The minimum Const.ICE_LOT is waived only when such a linked order exists and its lot
			// equals this lot plus its lotZpr. For example, linked lot 500, lotZpr 300 and new lot
			// 200 give 500 = 500, so a lot below the minimum is allowed.
			if ((nrcSpr == null || lotSpr.compareTo(lot.add(lotZprSpr)) != 0) &&
					lot.compareTo(Const.ICE_LOT) < 0)
				throw new OrderValidationException(Messages.getString("OrderValidator.iceberg.1")); //$NON-NLS-1$
			// Shown part as a percentage of the total: lotMin 50 with lot 1000 gives 5. It must
			// reach Const.ICE_LOTMINPRC, and lotMin must also reach Const.ICE_LOTMIN.
			BigDecimal pctLotMin = BigDecimal.valueOf(100).multiply(lotMin.divide(lot, 12, Const.DIVIDE_ROUNDINGMODE));
			if (lotMin.compareTo(Const.ICE_LOTMIN) < 0 ||
					pctLotMin.compareTo(Const.ICE_LOTMINPRC) < 0)
				throw new OrderValidationException(Messages.getString("OrderValidator.iceberg.2")); //$NON-NLS-1$
			// The shown part can never exceed the total quantity.
			if (lotMin.compareTo(lot) > 0)
				throw new OrderValidationException(Messages.getString("OrderValidator.iceberg.3")); //$NON-NLS-1$
		}		
	}

	/**
	 * Uporabnik mora imeti na razpolago zalogo, ki jo prodaja
	 * 
	 * @param nrc
	 * @param pog
	 * @param sfvp
	 * @param idNrcBase
	 * @param alwaysCalculateAvailable
	 * @throws OrderValidationException
	 */
	private void checkZaloga(Nrc nrc, Pog pog, SfVp sfvp, int idNrcBase, boolean alwaysCalculateAvailable) throws OrderValidationException {
		String sfNrc = Utils.emptyNull(nrc.getSfNrc());
		sysOut(".checkZaloga sfNrc=" + sfNrc); //$NON-NLS-1$
		boolean jeProdaja = isProdaja(sfNrc);
		// Stock is computed for sales, or for any order when the caller asks for available
		// amounts. Only sales can be rejected here.
		if (jeProdaja || alwaysCalculateAvailable) {
			BigDecimal zaloga = getRazpZaloga(pog, nrc, sfvp, idNrcBase);		
			razpolozljivaZaloga = zaloga;
			sysOut(".checkZaloga razpolo\u017eljiva zaloga = " + zaloga.toString() + ", NRC.LOT=" + nrc.getLot().toString()); //$NON-NLS-1$ //$NON-NLS-2$
			if (jeProdaja) {
				// Stock is compared through a double conversion of the available amount. A sale
				// fails when available stock is below the lot: for example, 80 available against a
				// lot of 100.
				if (zaloga == null || BigDecimal.valueOf(zaloga.doubleValue()).compareTo(nrc.getLot()) < 0) {
					//napaka za prodajo
					Pog pogDpt = em.find(Pog.class, nrc.getIdPogDpt());
					String skrbnik = ""; //$NON-NLS-1$
					if (pogDpt != null && pogDpt.getNzv() != null)
						skrbnik = Messages.getString("OrderValidator.zaloga.0", pogDpt.getNzv()); //$NON-NLS-1$
					String msg = Messages.getString("OrderValidator.zaloga.1", zaloga == null ? BigDecimal.ZERO : BigDecimal.valueOf(zaloga.doubleValue())) + skrbnik; //$NON-NLS-1$
					throw new OrderValidationException(msg);
				} else {
					sysOut(".checkZaloga zaloga = null/0"); //$NON-NLS-1$
				}
			}
		}
		sysOut(".checkZaloga EXIT"); //$NON-NLS-1$
	}

	/**
	 * Razpolozljiva zaloga = dejanska zaloga - odprte prodaje
	 * 
	 * @param pog
	 * @param nrc
	 * @param sfvp
	 * @param idNrcBase 
	 * @return
	 */
	private BigDecimal getRazpZaloga(Pog pog, Nrc nrc, SfVp sfvp, int idNrcBase) {
		// Available stock = actual holding − open sales. For example, 1000 held with open sales of
		// 300 and 200 (after filled amounts) gives 500, and the result may be negative.
		debug("getRazpZaloga", "idpog=" + pog.getIdPog() + ", sfvp=" + sfvp.getSfvp()); //$NON-NLS-1$ //$NON-NLS-2$
		BigDecimal razpZaloga = BigDecimal.ZERO;
		BigDecimal dejanskaZaloga = getDejanskaZaloga(pog.getIdPog(), sfvp.getSfvp(), Utils.zeroNull(nrc.getIdPogDpt()));
		debug("getRazpZaloga", "dejanskaZaloga=" + dejanskaZaloga.toString()); //$NON-NLS-1$ //$NON-NLS-2$
		BigDecimal odprteProdaje = getOdprteProdaje(pog.getIdPog(), sfvp.getSfvp(), Utils.zeroNull(nrc.getSfTrg()), nrc.getDan(), idNrcBase);
		debug("getRazpZaloga", "odprteProdaje=" + odprteProdaje.toString());			 //$NON-NLS-1$ //$NON-NLS-2$
		razpZaloga = dejanskaZaloga.subtract(odprteProdaje);
		debug("getRazpZaloga", "razpZaloga=" + razpZaloga.toString()); //$NON-NLS-1$ //$NON-NLS-2$
		return razpZaloga;
	}

	/**
	 * Vsota odprtih kolicin veljavnih prodajnih nalogov pogodbe za isti vrednostni papir
	 * 
	 * @param idPog
	 * @param sfVp
	 * @param sfTrg
	 * @param dan
	 * @param idNrcBase 
	 * @return
	 */
	private BigDecimal getOdprteProdaje(int idPog, int sfVp, int sfTrg, Date dan, int idNrcBase) {
		BigDecimal result = BigDecimal.ZERO;
		// Counts sale orders ("P") of this contract and security entered up to dan, excluding
		// idNrcBase. Status must be O or I, or Z unless the condition is F or C. Terms O and T
		// need rok on or after dan, and term D must be from dan itself.
		String query = "select N from Nrc N " + //$NON-NLS-1$
				"where N.idPog = :idPog " + //$NON-NLS-1$
				"and N.sfVp = :sfVp " + //$NON-NLS-1$
				" and N.sfNrc = :sfNrcProdaja " + //$NON-NLS-1$
				" and (N.sfSnr = 'O' OR N.sfSnr = 'I' OR (N.sfSnr = 'Z' AND (N.sfNrcPgj IS NULL OR (N.sfNrcPgj <> 'F' AND N.sfNrcPgj <> 'C')))) " + //$NON-NLS-1$
				"and N.dan <= :dan " + //$NON-NLS-1$
				"and N.idnrc <> :idNrcBase " + //$NON-NLS-1$
				"and (N.sfNrcTrm <> 'O' OR N.rok >= :dan) " + //$NON-NLS-1$
				"and (N.sfNrcTrm <> 'T' OR N.rok >= :dan) " + //$NON-NLS-1$
				"and (N.sfNrcTrm <> 'D' OR N.dan = :dan)"; //$NON-NLS-1$

		List<Nrc> nrcList = em.createQuery(query)
				.setParameter("sfNrcProdaja", "P") //$NON-NLS-1$ //$NON-NLS-2$
				.setParameter("idPog", idPog) //$NON-NLS-1$
				.setParameter("sfVp", sfVp) //$NON-NLS-1$
				.setParameter("dan", dan, TemporalType.DATE) //$NON-NLS-1$
				.setParameter("idNrcBase", idNrcBase) //$NON-NLS-1$
				.getResultList();
		// The open quantity of each order is lot minus the filled lotZpr. For example, lot 300
		// with 100 filled adds 200.
		for (Nrc n : nrcList) {
			result = result.add(Utils.zeroNull(n.getLot()).subtract(Utils.zeroNull(n.getLotZpr())));
		}
		return result;
	}
	
	/**
	 * NAKUPNO NAROCILO: Uporabnik mora imeti na razpolago denar, ki je potreben za nakup. 
	 * 		  		   Preverja ali ima pogodba dovolj gotovine.
	 * 
	 * PRODAJNO NAROCILO: izracuna se samo vrednost provizije.
	 * @param nrc
	 * @param sfVp
	 * @param glvTcj
	 * @param idNrcBase 
	 * @param alwaysCalculateAvailable
	 * @param checkTrgAndVlt
	 * @throws OrderValidationException 
	 */
	private void checkDenar(Nrc nrc, SfVp sfVp, BigDecimal glvTcj, int idNrcBase, boolean alwaysCalculateAvailable, boolean checkTrgAndVlt) throws OrderValidationException {
		boolean jeProdaja = isProdaja(nrc.getSfNrc());
		// Cash is computed for buys, or for sales when alwaysCalculateAvailable is set. Only buys
		// can be rejected for lack of cash.
		if (!jeProdaja || alwaysCalculateAvailable) {
			String sfGlvEnt = Utils.emptyNull(sfVp.getSfGlvEnt());
			String sfVltNmn = Utils.emptyNull(sfVp.getSfVltNmn());
			// The settlement currency is sfGlvEnt itself, except for "%" securities, whose nominal
			// currency sfVltNmn is used.
			String sfVlt = sfGlvEnt.equals("%") ? sfVltNmn : sfGlvEnt;
			// The cash position is the first SfVp with sfFin "G" in that currency. A blank
			// currency or no such security rejects the order with denar.1.
			SfVp sfVpGot = sfVlt.trim().equals("") ? null : findSfVpForSfVlt(sfVlt); //$NON-NLS-1$
			if (sfVpGot == null)
				throw new OrderValidationException(Messages.getString("OrderValidator.denar.1", sfVlt)); //$NON-NLS-1$
			
			// razpolozljiva gotovina = gotovina - odprta narocila in neobracunani posli
			BigDecimal gotVrd = getGotovina(nrc.getIdPog(), sfVpGot, isDmcTrg(Utils.zeroNull(nrc.getSfTrg())));
			BigDecimal odpNrcVrd = getVrdOdprtaNarocila(nrc.getIdPog(), Utils.zeroNull(nrc.getSfTrg()), nrc.getDan(), sfVpGot, idNrcBase, checkTrgAndVlt);
			gotVrd = gotVrd.subtract(odpNrcVrd);
			razpolozljivDenar = gotVrd;
			razpolozljivDenarSfVlt = sfVlt;
			
			if (!jeProdaja) {
				BigDecimal nrcVrd = getNrcVrd(nrc.getDan(), sfVp.getIsin(), sfGlvEnt, sfVlt, nrc.getLot(), glvTcj, sfVp.getSfvp(), Utils.zeroNull(nrc.getSfTrg()), false);
				vrednostNarocila = nrcVrd;
				sysOut(".checkDenar: nrcVrd = " + nrcVrd); //$NON-NLS-1$
				// A buy fails when available cash is below value plus commission. For example,
				// cash 10000 with 2000 committed leaves 8000, which is below an order worth 8500.
				if (gotVrd.compareTo(nrcVrd) < 0)
					throw new OrderValidationException(Messages.getString("OrderValidator.denar.0", nrcVrd, gotVrd)); //$NON-NLS-1$
			} else {
				// pri prodaji se uposteva samo vrednost provizije
				BigDecimal pvzVrd = getNrcVrd(nrc.getDan(), sfVp.getIsin(), sfGlvEnt, sfVlt, nrc.getLot(), glvTcj, sfVp.getSfvp(), Utils.zeroNull(nrc.getSfTrg()), true);
				vrednostNarocila = pvzVrd;
			}
		}
	}

	/**
	 * @param idPog
	 * @param sfTrg
	 * @param dan
	 * @param sfVpGot
	 * @param idNrcBase
	 * @param checkTrgAndVlt
	 * @return
	 * @throws OrderValidationException
	 */
	private BigDecimal getVrdOdprtaNarocila(int idPog, int sfTrg, Date dan, SfVp sfVpGot, int idNrcBase, boolean checkTrgAndVlt) throws OrderValidationException {
		// Sums the two committed amounts, both already converted to the cash security's currency.
		BigDecimal vrdNerealiziranaNrc = getVrdNerealiziranaNarocila(idPog, sfTrg, dan, sfVpGot, idNrcBase, checkTrgAndVlt);
		sysOut(".getVrdOdprtaNarocila: vrdNerealiziranaNrc = " + vrdNerealiziranaNrc.stripTrailingZeros().toPlainString()); //$NON-NLS-1$
		BigDecimal vrdNeobracunaniPsl = getVrdNeobracunaniPosli(idPog, sfTrg, dan, sfVpGot, checkTrgAndVlt);
		sysOut(".getVrdOdprtaNarocila: vrdNeobracunaniPsl = " + vrdNeobracunaniPsl.stripTrailingZeros().toPlainString()); //$NON-NLS-1$
		BigDecimal result = vrdNerealiziranaNrc.add(vrdNeobracunaniPsl);
		sysOut(".getVrdOdprtaNarocila: result = " + result.stripTrailingZeros().toPlainString()); //$NON-NLS-1$
		return result;
	}

	/**
	 * @param idPog
	 * @param sfTrg
	 * @param dan
	 * @param sfVpGot
	 * @param checkTrgAndVlt
	 * @return
	 */
	private BigDecimal getVrdNeobracunaniPosli(int idPog, int sfTrg, Date dan, SfVp sfVpGot, boolean checkTrgAndVlt) throws OrderValidationException {
		BigDecimal result = BigDecimal.ZERO;
		// Trades of the contract up to dan that have no payment yet (idVpl null or 0) and whose
		// ptfGot is neither "N" nor "A". Trg is joined only for the OT filter.
		String query = "select P from Psl P, Trg T " + //$NON-NLS-1$
				"where T.sfTrg = P.sfTrg " + //$NON-NLS-1$
				"and P.idPog = :idPog " + //$NON-NLS-1$
				"and P.dan <= :dan " + //$NON-NLS-1$
				"and (P.idVpl is null or P.idVpl = 0) " + //$NON-NLS-1$
				"and (P.ptfGot is null or (P.ptfGot <> 'N' and P.ptfGot <> 'A'))"; //$NON-NLS-1$
		if (isOTRequest) {
			query += " and T.sfDrzTrg = :dmcDrz"+ //$NON-NLS-1$
					" and P.sfVltVpl = :dmcVlt"; //$NON-NLS-1$
		}
		Query qry = em.createQuery(query)
				.setParameter("idPog", idPog) //$NON-NLS-1$
				.setParameter("dan", dan, TemporalType.DATE); //$NON-NLS-1$
		if (isOTRequest) {
			// pri OT zahtevi samo posli na domacem trgu v domaci valuti
			qry.setParameter("dmcDrz", Const.DMC_DRZ).setParameter("dmcVlt", "E"); //$NON-NLS-1$ //$NON-NLS-2$
		}
		List<Psl> pslList = qry.getResultList();
		String sfVltGot = Utils.emptyNull(sfVpGot.getSfVltNmn());
		for (Psl p : pslList) {
			boolean isOK = true;
			// When checkTrgAndVlt is set, only trades on an equivalent market whose payment
			// currency matches the cash currency are counted.
			isOK = validateTrgAndVlt(checkTrgAndVlt, sfTrg, sfVpGot, p.getSfTrg(), null, p.getSfVltVpl());
			if (isOK) {
				// Both a non-zero trade rate and a trade currency are required before any
				// arithmetic, because a currency mismatch divides by tcjVlt.
				if (p.getTcjVlt() == null || p.getTcjVlt().compareTo(BigDecimal.ZERO) == 0)
					throw new OrderValidationException(Messages.getString("OrderValidator.neobracunaniPsl.1", p.getIdPsl())); //$NON-NLS-1$
				if (p.getSfVlt() == null || p.getSfVlt().equals(""))
					throw new OrderValidationException(Messages.getString("OrderValidator.neobracunaniPsl.0", p.getIdPsl())); //$NON-NLS-1$
				
				// Trade value = lotVp × (glvVlt + obrVlt + revVlt). For example, 10 × (100 + 2 +
				// 0) = 1020 in the trade's currency.
				BigDecimal vrdPsl = Utils.zeroNull(p.getLotVp()).multiply(Utils.zeroNull(p.getGlvVlt()).add(Utils.zeroNull(p.getObrVlt())).add(Utils.zeroNull(p.getRevVlt())));
				// Cross-currency values are divided by the trade's own rate and multiplied by the
				// getVln rate of the cash currency for dan.
				if (!p.getSfVlt().equals(sfVltGot)) {
					vrdPsl = vrdPsl.divide(p.getTcjVlt(), 12, Const.DIVIDE_ROUNDINGMODE);
					BigDecimal tcjGot = ibiSvcBean.getVln("0", sfVltGot, dan); //$NON-NLS-1$
					checkTcjVlt(tcjGot, sfVltGot);
					vrdPsl = vrdPsl.multiply(tcjGot);
				}
				// Sales commit only their commission. Under an OT request the result is commission
				// minus proceeds, so a sale then adds the proceeds back to the available cash.
				if (isProdaja(p.getSfPsl())) {
					if (!isOTRequest) {
						vrdPsl = calcVrednostPvz(p.getDan(), sfVltGot, vrdPsl);
					} else {
						// pri OT zahtevi: provizija, zmanjsana za vrednost prodaje
						vrdPsl = calcVrednostPvz(p.getDan(), sfVltGot, vrdPsl).subtract(vrdPsl);
					}
				} else {
					// A buy commits its value plus the commission on that value.
					vrdPsl = vrdPsl.add(calcVrednostPvz(p.getDan(), sfVltGot, vrdPsl));
				}
				sysOut(".getVrdNeobracunaniNkpPosli: idPsl = " + p.getIdPsl() + ", vrdPsl = " + vrdPsl.stripTrailingZeros().toPlainString() +  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
						", sfVltGot = " + sfVltGot); //$NON-NLS-1$
				result = result.add(vrdPsl);
			}
		}
		return result;
	}

	/**
	 * @param idPog
	 * @param sfTrg
	 * @param dan
	 * @param sfVpGot
	 * @param idNrcBase
	 * @param checkTrgAndVlt
	 * @return
	 * @throws OrderValidationException 
	 */
	private BigDecimal getVrdNerealiziranaNarocila(int idPog, int sfTrg, Date dan, SfVp sfVpGot, int idNrcBase, boolean checkTrgAndVlt) throws OrderValidationException {
		BigDecimal result = BigDecimal.ZERO;
		// Unrealized buys ("N") and sales ("P") of the contract, using the same status, date, term
		// and idNrcBase filters as getOdprteProdaje. Trg and SfVp are joined only for the OT
		// filters.
		String query = "select N from Nrc N, Trg T, SfVp S " + //$NON-NLS-1$
				"where T.sfTrg = N.sfTrg " + //$NON-NLS-1$
				"and S.sfvp = N.sfVp " + //$NON-NLS-1$
				"and N.idPog = :idPog " + //$NON-NLS-1$
				" and (N.sfNrc = :sfNrcNakup or N.sfNrc = :sfNrcProdaja) " + //$NON-NLS-1$
				" and (N.sfSnr = 'O' OR N.sfSnr = 'I' OR (N.sfSnr = 'Z' AND (N.sfNrcPgj IS NULL OR (N.sfNrcPgj <> 'F' AND N.sfNrcPgj <> 'C')))) " + //$NON-NLS-1$
				" and N.dan <= :dan " + //$NON-NLS-1$
				"and N.idnrc <> :idNrcBase " + //$NON-NLS-1$
				"and (N.sfNrcTrm <> 'O' OR N.rok >= :dan) " + //$NON-NLS-1$
				"and (N.sfNrcTrm <> 'T' OR N.rok >= :dan) " + //$NON-NLS-1$
				"and (N.sfNrcTrm <> 'D' OR N.dan = :dan)"; //$NON-NLS-1$
		if (isOTRequest) {
			query += " and T.sfDrzTrg = :dmcDrz"; //$NON-NLS-1$
			// Under OT, only orders on markets in Const.DMC_DRZ for securities quoted in "E", or
			// quoted in "%" with nominal currency "E", are counted.
			query += " and (S.sfGlvEnt = :dmcVlt or (S.sfGlvEnt = :sfGlvEntProcent and S.sfVltNmn = :dmcVlt))"; //$NON-NLS-1$
		}
		Query qry = em.createQuery(query)
				.setParameter("sfNrcNakup", "N") //$NON-NLS-1$ //$NON-NLS-2$
				.setParameter("sfNrcProdaja", "P") //$NON-NLS-1$ //$NON-NLS-2$
				.setParameter("idPog", idPog) //$NON-NLS-1$
				.setParameter("dan", dan, TemporalType.DATE) //$NON-NLS-1$
				.setParameter("idNrcBase", idNrcBase); //$NON-NLS-1$
		
		if (isOTRequest) {
			qry.setParameter("dmcDrz", Const.DMC_DRZ) //$NON-NLS-1$
			.setParameter("dmcVlt", "E") //$NON-NLS-1$ //$NON-NLS-2$
			.setParameter("sfGlvEntProcent", "%"); //$NON-NLS-1$ //$NON-NLS-2$
		}
		List<Nrc> nrcList = qry.getResultList();
		
		String sfVltGot = Utils.emptyNull(sfVpGot.getSfVltNmn());
		for (Nrc n : nrcList) {
			boolean isOK = validateTrgAndVlt(checkTrgAndVlt, sfTrg, sfVpGot, n.getSfTrg(), n.getSfVp(), null);
			if (isOK) {
				BigDecimal lotOdp = Utils.zeroNull(n.getLot()).subtract(Utils.zeroNull(n.getLotZpr()));
				// Orders with nothing left open (lot − lotZpr of zero or less) add nothing.
				if (lotOdp.compareTo(BigDecimal.ZERO) > 0) {
					SfVp sfVp = em.find(SfVp.class, n.getSfVp());
					if (sfVp == null)
						throw new OrderValidationException(Messages.getString("OrderValidator.nerealNkpNrc.0", n.getSfVp())); //$NON-NLS-1$
					
					// Sales add their commission only and buys their full value with commission,
					// both for the open quantity at the order's own price (or the market price
					// when none).
					BigDecimal vrdNrc = getNrcVrd(n.getDan(), sfVp.getIsin(), sfVp.getSfGlvEnt(), sfVp.getSfVltNmn(), lotOdp, n.getGlvTcj(), sfVp.getSfvp(), Utils.zeroNull(n.getSfTrg()), n.getSfNrc().equals("P")); //$NON-NLS-1$
					String sfVlt = Utils.emptyNull(sfVp.getSfGlvEnt()).equals("%") ? sfVp.getSfVltNmn() : sfVp.getSfGlvEnt(); //$NON-NLS-1$
					if (sfVlt == null || sfVlt.equals(""))
						throw new OrderValidationException(Messages.getString("OrderValidator.nerealNkpNrc.1", Utils.ifNull(sfVp.getKrtKdd(), "(prazno)"), sfVp.getSfvp())); //$NON-NLS-1$ //$NON-NLS-2$
					
					// Converts with two getVln rates: value / order-currency rate × cash-currency
					// rate. For example, 1000 with rates 2 and 1 gives 500.
					if (!sfVlt.equals(sfVpGot.getSfVltNmn())) {
						BigDecimal tcjNrc = ibiSvcBean.getVln("0", sfVlt, dan); //$NON-NLS-1$
						checkTcjVlt(tcjNrc, sfVlt);
						BigDecimal tcjGot = ibiSvcBean.getVln("0", sfVltGot, dan); //$NON-NLS-1$
						checkTcjVlt(tcjGot, sfVltGot);
						
						vrdNrc = vrdNrc.divide(tcjNrc, 12, Const.DIVIDE_ROUNDINGMODE);
						vrdNrc = vrdNrc.multiply(tcjGot);
					}
					sysOut(".getVrdNerealiziranaNkpNarocila: idNrc = " + n.getIdnrc() + ", vrdNrc = " + vrdNrc.stripTrailingZeros().toPlainString() + ", sfVltGot = " + sfVltGot); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
					result = result.add(vrdNrc);						
				}
			}
		}
		return result;
	}

	/**
	 * @param checkTrgAndVlt
	 * @param sfTrg
	 * @param sfVpGot
	 * @param nrcSfTrg
	 * @param nrcSfVp
	 * @param prvSfVlt
	 * @return
	 */
	private boolean validateTrgAndVlt(boolean checkTrgAndVlt, int sfTrg, SfVp sfVpGot, Integer nrcSfTrg, Integer nrcSfVp,
			String prvSfVlt) {
		// With checkTrgAndVlt false every row counts. Otherwise the row needs a matching market
		// and a matching currency, and a null market makes it not count.
		boolean result = true;
		if (checkTrgAndVlt) {
			boolean trgOK = false;
			boolean vltOK = false;
			if (nrcSfTrg != null) {
				trgOK = nrcSfTrg == sfTrg;
				if (!trgOK) {
					// razlicna trga sta enakovredna, ce sta v isti drzavi
					Trg t = em.find(Trg.class, sfTrg);
					String sfDrz = t != null && t.getSfDrzTrg() != null ? t.getSfDrzTrg() : "X"; //$NON-NLS-1$
					t = em.find(Trg.class, nrcSfTrg);
					String sfDrzNrc = t != null && t.getSfDrzTrg() != null ? t.getSfDrzTrg() : "Y"; //$NON-NLS-1$
					trgOK = sfDrzNrc.equals(sfDrz);
				}
			}
			if (trgOK) {
				// The currency comes from the order's security ("%" → sfVltNmn, else sfGlvEnt) or,
				// for trades, from prvSfVlt. It must equal the cash security's sfVltNmn, and a
				// null on either side fails.
				SfVp vp = nrcSfVp != null ? em.find(SfVp.class, nrcSfVp) : null;
				if (vp != null || prvSfVlt != null) {
					String sfVlt = null;
					if (vp != null) {
						sfVlt = Utils.emptyNull(vp.getSfGlvEnt()).equals("%") ? vp.getSfVltNmn() : vp.getSfGlvEnt(); //$NON-NLS-1$
					} else {
						sfVlt = prvSfVlt;
					}
					vltOK = (sfVlt != null && sfVpGot.getSfVltNmn() != null && sfVlt.equals(sfVpGot.getSfVltNmn()));
				}
			}
			result = trgOK && vltOK; 
		}
		return result;
	}
	
	/**
	 * @param tcjVlt
	 * @param sfVlt
	 * @throws OrderValidationException
	 */
	private void checkTcjVlt(BigDecimal tcjVlt, String sfVlt) throws OrderValidationException {
		// Rejects null or zero rates, which every caller then uses as a divisor or multiplier.
		if (tcjVlt == null || tcjVlt.compareTo(BigDecimal.ZERO) == 0) {
			throw new OrderValidationException(Messages.getString("OrderValidator.checkTcjVlt.0", sfVlt)); //$NON-NLS-1$
		}
	}

	/**
	 * @param sfVp
	 * @param dan
	 * @param sfTrg 
	 * @return
	 */
	private TecajOmejitve getTrzniTecaj(int sfVp, Date dan, int sfTrg) {
		TecajOmejitve result = null;
		// domaci trg (razen pri OT zahtevi): zadnji tecaj iz TecajOmejitve do dneva dan
		if (!isOTRequest && isDmcTrg(sfTrg)) {
			String query = "select T from TecajOmejitve T " +  //$NON-NLS-1$
					"where T.sfvp = :sfVp " +  //$NON-NLS-1$
					"and T.tcj is not null " +  //$NON-NLS-1$
					"and T.tcj > 0 " +  //$NON-NLS-1$
					"and T.cas = (select max(T1.cas) from TecajOmejitve T1 " +  //$NON-NLS-1$
								"where T1.sfvp = :sfVp " +  //$NON-NLS-1$
								"and T1.cas <= :dan " + //$NON-NLS-1$
								"and T1.tcj is not null " + //$NON-NLS-1$
								"and T1.tcj > 0)"; //$NON-NLS-1$
			List<TecajOmejitve> list = em.createQuery(query)
					.setParameter("sfVp", sfVp) //$NON-NLS-1$
					.setParameter("dan", dan, TemporalType.DATE) //$NON-NLS-1$
					.getResultList();
			result = list.size() > 0 ? list.get(0) : null;
		} else {
			sysOut(getClass().getSimpleName() + ".getTrzniTecaj: calling ibiSvcBean.getTcn: sfTrg = " + sfTrg + ", sfVp = " + sfVp + ", dan = " + dan); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
			Tcn tcn = ibiSvcBean.getTcn(sfTrg, sfVp, dan);
			if (tcn != null) {
				sysOut(getClass().getSimpleName() + ".getTrzniTecaj: TCN found, tcj = " + tcn.getTcj()); //$NON-NLS-1$
				// Wraps the Tcn price in an unsaved TecajOmejitve with id 0, so callers read cas
				// and tcj the same way for both sources.
				result = new TecajOmejitve();
				result.setIdTecOmj(0);
				result.setSfvp(sfVp);
				result.setCas(tcn.getDan());
				result.setTcj(tcn.getTcj());
			} else {
				sysOut(getClass().getSimpleName() + ".getTrzniTecaj: TCN not found."); //$NON-NLS-1$
			}
		}
		return result;
	}

	/**
	 * @param sfNrc
	 * @return
	 */
	public boolean isProdaja(String sfNrc) {
		sfNrc = Utils.emptyNull(sfNrc);
		// Seven codes count as a sale; every other value, including empty, counts as a buy.
		if (sfNrc.equals("-") || sfNrc.equals("0") || sfNrc.equals("2") || sfNrc.equals("P") || //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
				sfNrc.equals("a") || sfNrc.equals("b") || sfNrc.equals("W")) //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			return true;
		
		return false;
	}

	/**
	 * @param sfVlt
	 * @return
	 */
	private SfVp findSfVpForSfVlt(String sfVlt) {
		// Returns the first matching security with sfFin "G", or null, which checkDenar turns into
		// denar.1.
		String query = "select S from SfVp S where S.sfFin = :sfFin and S.sfVltNmn = :sfVlt"; //$NON-NLS-1$
		List<SfVp> list = em.createQuery(query)
				.setParameter("sfFin", "G") //$NON-NLS-1$ //$NON-NLS-2$
				.setParameter("sfVlt", sfVlt) //$NON-NLS-1$
				.getResultList();
		return list.size() > 0 ? list.get(0) : null;
	}

	/**
	 * @param sfVp
	 * @param isin
	 * @param dan
	 * @return
	 */
	private NominalaInfo getNominala(Integer sfVp, String isin, Date dan) {
		// The default nominal comes from the FIX security list for Const.LJSE_XETRA_TARGET. It is
		// used when no interest row applies.
		BigDecimal nominal = ibiSvcBean.getNominalFromFixSecList(Const.LJSE_XETRA_TARGET, isin, dan);
		Date danUkinitveBOD = envBean.getFixDanUkinitveBOD();
		// bodUkinjen is true when the cutoff day from envBean is on or before dan, compared by
		// date only. A missing cutoff gives false.
		boolean bodUkinjen = danUkinitveBOD != null ? DateTimeComparator.getDateOnlyInstance().compare(danUkinitveBOD, dan) <= 0 : false;
		List<SfVpInterest> bodList = ibiSvcBean.getSfVpInterestListForPsl(dan, sfVp, isin, bodUkinjen);
		// The first interest row supplies (glv, obr) only when its obr is non-zero. Otherwise the
		// value is (nominal, 0).
		if (bodList.size() > 0 && bodList.get(0).getObr().compareTo(BigDecimal.ZERO) != 0) {
			SfVpInterest data = bodList.get(0);
			return new NominalaInfo(Utils.zeroNull(data.getGlv()), Utils.zeroNull(data.getObr()));
		} else {
			return new NominalaInfo(nominal, BigDecimal.ZERO);
		}
	}

	/**
	 * @param idNrc
	 * @return
	 */
	private Nrc getNrcSpr(Integer idNrc) {
		// Returns the first order whose idNrcSpr equals idNrc, or null when there is none.
		List<Nrc> list = em.createQuery("select N from Nrc N where N.idNrcSpr = :idNrc") //$NON-NLS-1$
		.setParameter("idNrc", idNrc) //$NON-NLS-1$
		.getResultList();
		return list.size() > 0 ? list.get(0) : null;
	}

	/**
	 * Vrednost narocila s provizijo (ali samo provizija, ce je returnPvzVrd)
	 * 
	 * @param dan
	 * @param isin
	 * @param sfGlvEnt
	 * @param sfVlt
	 * @param lot
	 * @param glvTcj
	 * @param sfVp 
	 * @param sfTrg 
	 * @param returnPvzVrd 
	 * @return
	 * @throws OrderValidationException 
	 */
	private BigDecimal getNrcVrd(Date dan, String isin, String sfGlvEnt, String sfVlt, BigDecimal lot, BigDecimal glvTcj, int sfVp, int sfTrg, boolean returnPvzVrd) throws OrderValidationException {
		BigDecimal procent = null;
		NominalaInfo nominala = null;
		// "%" securities divide by 100 and must have a positive nominal from getNominala. Other
		// securities use nominal 1 with no accrued part.
		if (sfGlvEnt.equals("%")) { //$NON-NLS-1$
			procent = BigDecimal.valueOf(100);
			nominala = getNominala(sfVp, isin, dan);
			if (nominala.getGlv().compareTo(BigDecimal.ZERO) <= 0)
				throw new OrderValidationException(Messages.getString("OrderValidator.nrcVrd.0", isin, sfVp)); //$NON-NLS-1$
		} else {
			nominala = new NominalaInfo(BigDecimal.ONE, BigDecimal.ZERO);
			procent = BigDecimal.ONE;
		}
		// brez cene se uporabi trzni tecaj
		if (glvTcj == null || glvTcj.compareTo(BigDecimal.ZERO) == 0) {
			TecajOmejitve tcjOmj = getTrzniTecaj(sfVp, dan, sfTrg);
			if (tcjOmj == null || Utils.zeroNull(tcjOmj.getTcj()).compareTo(BigDecimal.ZERO) <= 0)
				throw new OrderValidationException(Messages.getString("OrderValidator.nrcVrd.1", isin, sfVp)); //$NON-NLS-1$
			glvTcj = tcjOmj.getTcj();
		}
		// Value = lot × price × glv / procent + lot × obr. For example, 10 × 101.5 × 1000 / 100 =
		// 10150, plus 10 × 2 = 20, gives 10170.
		BigDecimal result = lot.multiply(glvTcj).multiply(nominala.getGlv()).divide(procent, 12, Const.DIVIDE_ROUNDINGMODE);
		result = result.add(lot.multiply(nominala.getObr()));
		BigDecimal pvzVrednost = calcVrednostPvz(dan, sfVlt, result);
		// With returnPvzVrd the method returns only the commission. Otherwise it returns the value
		// plus commission.
		if (returnPvzVrd) {
			result = pvzVrednost;
		} else {
			result = result.add(pvzVrednost);
		}
		return result;
	}

	/**
	 * Vrednost provizije (odstotek od vrednosti, najmanj minimalni znesek)
	 * 
	 * @param dan
	 * @param sfVlt
	 * @param vrd
	 * @return
	 * @throws OrderValidationException 
	 */
	private BigDecimal calcVrednostPvz(Date dan, String sfVlt, BigDecimal vrd) throws OrderValidationException {
		BigDecimal result = BigDecimal.ZERO;
		BigDecimal pvzProcent = Utils.zeroNull(envBean.getOnlineProvizija());
		BigDecimal pvzMinVrednost = Utils.zeroNull(envBean.getOnlineMinZnesek());
		// Commission is zero only when both the percentage and the minimum are zero. Otherwise it
		// is max(vrd × pct / 100, minimum): 0.3 % of 10000 = 30 beats a minimum of 15, but 0.3 %
		// of 2000 = 6 is raised to 15.
		if (pvzProcent.compareTo(BigDecimal.ZERO) != 0 || pvzMinVrednost.compareTo(BigDecimal.ZERO) != 0) {
			pvzProcent = pvzProcent.divide(BigDecimal.valueOf(100), 12, Const.DIVIDE_ROUNDINGMODE);
			
			BigDecimal pvzVrednost = vrd.multiply(pvzProcent);
			pvzMinVrednost = pvzMinVrednost != null ? convertPvzMinVrednost(pvzMinVrednost, sfVlt, dan) : BigDecimal.ZERO;
			if (pvzVrednost.compareTo(pvzMinVrednost) < 0)
				pvzVrednost = pvzMinVrednost;
			result = pvzVrednost;
		}
		return result;
	}

	/**
	 * @param pvzMinVrednost
	 * @param sfVlt
	 * @param dan
	 * @return
	 * @throws OrderValidationException 
	 */
	private BigDecimal convertPvzMinVrednost(BigDecimal pvzMinVrednost, String sfVlt, Date dan) throws OrderValidationException {
		BigDecimal result = pvzMinVrednost;
		// The minimum amount is kept in "E". For any other non-null currency it is divided by that
		// currency's getVln rate for dan.
		if (sfVlt != null && !sfVlt.equals("E")) { //$NON-NLS-1$
			// pretvorba minimalnega zneska v valuto sfVlt
			BigDecimal tcjVlt = ibiSvcBean.getVln("0", sfVlt, dan); //$NON-NLS-1$
			checkTcjVlt(tcjVlt, sfVlt);
			result = result.divide(tcjVlt, 12, Const.DIVIDE_ROUNDINGMODE);
		}
		return result;
	}

	/**
	 * @param idPog
	 * @param sfVpGot 
	 * @param dmcTrg
	 * @return
	 * @throws OrderValidationException 
	 */
	private BigDecimal getGotovina(int idPog, SfVp sfVpGot, boolean dmcTrg) throws OrderValidationException {
		sysOut(".getGotovina: idPog = " + idPog + ", sfVpGot = " + sfVpGot.getSfvp() + ", dmcTrg = " + dmcTrg); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		BigDecimal gotovina = BigDecimal.ZERO;
		// The cash account type is SfZrr7 for market 8 and SfZrrCust otherwise. It is used only in
		// the single-security branch.
		String sfZrr = dmcTrg ? SfZrr.SfZrr7.code() : SfZrr.SfZrrCust.code(); 
		// Cash across all currencies is used only when envBean.convertCash is on and the request
		// is not OT. Otherwise only the one cash security is read.
		if (envBean.convertCash() && !isOTRequest) {
			// gotovina v vseh valutah, pretvorjena v valuto sfVpGot
			gotovina = getGotovinaAll(idPog, sfVpGot);
		} else {
			gotovina = getGotovinaZrrSfVpGot(idPog, sfVpGot.getSfvp(), sfZrr);
		}
		debug("getGotovina", "gotovina=" + gotovina); //$NON-NLS-1$ //$NON-NLS-2$
		return gotovina;
	}


	/**
	 * @param idPog
	 * @param sfVpGot
	 * @return
	 * @throws OrderValidationException 
	 */
	private BigDecimal getGotovinaAll(int idPog, SfVp sfVpGot) throws OrderValidationException {
		BigDecimal result = BigDecimal.ZERO;
		// The cash security must have a nominal currency, because every other currency is
		// converted into it. The 1 and 2 in gotAll.0 tell which record lacked a currency.
		if (sfVpGot.getSfVltNmn() == null || sfVpGot.getSfVltNmn().equals("")) //$NON-NLS-1$
			throw new OrderValidationException(Messages.getString("OrderValidator.gotAll.0", Integer.valueOf(1), Utils.ifNull(sfVpGot.getKrtKdd(), "(prazno)"), sfVpGot.getSfvp())); //$NON-NLS-1$ //$NON-NLS-2$
		
		String query = "select P from PtfGotData P where P.id.idPog = :idPog " + //$NON-NLS-1$
				"and P.gotovina <> 0"; //$NON-NLS-1$
		List<PtfGotData> gotDataList = em.createQuery(query).setParameter("idPog", idPog).getResultList(); //$NON-NLS-1$
		String sfVltGot = sfVpGot.getSfVltNmn();
		// Rates are taken for the current date, not for the order's day.
		Date dan = new Date();
		BigDecimal pctStrKnv = envBean.getOnlinePctStrKnvGot();
		pctStrKnv = pctStrKnv == null ? BigDecimal.ZERO : pctStrKnv;
		for (PtfGotData g : gotDataList) {
			String sfVlt = g.getId().getSfVlt();
			if (sfVlt == null || sfVlt.equals("")) //$NON-NLS-1$
				throw new OrderValidationException(Messages.getString("OrderValidator.gotAll.0", Integer.valueOf(2), Utils.ifNull(g.getId().getVltKratica(), "(prazno)"), g.getId().getSfVpGot())); //$NON-NLS-1$ //$NON-NLS-2$
			BigDecimal got = g.getGotovina();
			// Foreign balances are divided by their own rate and multiplied by the target
			// currency's rate. The conversion-cost percentage is then deducted from converted
			// amounts only.
			if (!sfVlt.equals(sfVltGot)) {
				BigDecimal tcjVlt = ibiSvcBean.getVln("0", sfVlt, dan); //$NON-NLS-1$
				checkTcjVlt(tcjVlt, sfVlt);
				got = got.divide(tcjVlt, 12, Const.DIVIDE_ROUNDINGMODE);
				tcjVlt = ibiSvcBean.getVln("0", sfVltGot, dan); //$NON-NLS-1$
				checkTcjVlt(tcjVlt, sfVltGot);
				got = got.multiply(tcjVlt);
				// odbitek stroska konverzije
				if (pctStrKnv.compareTo(BigDecimal.ZERO) != 0)
					got = got.subtract(got.multiply(pctStrKnv.divide(BigDecimal.valueOf(100), 12, Const.DIVIDE_ROUNDINGMODE)));
			}
			result = result.add(got);
		}
		debug("getGotovinaAll", "result = " + result); //$NON-NLS-1$ //$NON-NLS-2$
		return result;
	}

	/**
	 * @param idPog
	 * @param sfVp
	 * @param sfZrr
	 * @return
	 */
	private BigDecimal getGotovinaZrrSfVpGot(int idPog, int sfVp, String sfZrr) {
		BigDecimal result = BigDecimal.ZERO;
		String query = "select P from PtfGotBaseData P where P.id.idPog = :idPog " + //$NON-NLS-1$
				"and P.id.sfVpGot = :sfVpGot " + //$NON-NLS-1$
				"and P.id.sfZrr = :sfZrr"; //$NON-NLS-1$

		Query q = em.createQuery(query).setParameter("idPog", idPog) //$NON-NLS-1$
				.setParameter("sfVpGot", sfVp) //$NON-NLS-1$
				.setParameter("sfZrr", sfZrr); //$NON-NLS-1$
		List<PtfGotBaseData> ptfDataList = q.getResultList();
		// Uses the first matching PtfGotBaseData row; with no row the cash is zero.
		if (ptfDataList.size() > 0)
			result = ptfDataList.get(0).getGotovina();

		debug("getGotovinaZrrSfVpGot", "result = " + result); //$NON-NLS-1$ //$NON-NLS-2$
		return result;
	}
	
	private void sysOut(String text) {
		// Prefixes each log line with the class's simple name; callers start their text with a
		// dot.
		System.out.println(getClass().getSimpleName() + text);
	}

	/**
	 * @param idPog
	 * @param sfVp
	 * @param idPogDpt 
	 * @return
	 */
	private BigDecimal getDejanskaZaloga(int idPog, int sfVp, int idPogDpt) {
		sysOut(".getDejanskaZaloga: idPog = " + idPog + ", sfVp = " + sfVp + ", idPogDpt = " + idPogDpt); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		// Holding for one contract, security and depository contract. With no matching row the
		// holding is zero.
		String query = "select P from PtfBaseData P where P.id.idPog = :idPog and P.id.sfVp = :sfVp and P.id.idPogDpt = :idPogDpt"; //$NON-NLS-1$

		Query q = em.createQuery(query).setParameter("idPog", idPog) //$NON-NLS-1$
				.setParameter("sfVp", sfVp) //$NON-NLS-1$
				.setParameter("idPogDpt", idPogDpt); //$NON-NLS-1$
		List<PtfBaseData> ptfDataList = q.getResultList();
		// Only the first row returned is used.
		BigDecimal result = ptfDataList.size() > 0 ? ptfDataList.get(0).getZaloga() : BigDecimal.ZERO;
		sysOut(".getDejanskaZaloga: idPog = " + idPog + ", sfVp = " + sfVp + ", idPogDpt = " + idPogDpt + ", zaloga = " + result.stripTrailingZeros().toPlainString()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		return result;
	}

	/**
	 * @param metoda
	 * @param text
	 */
	private void debug(String metoda, String text) {
		System.out.println("OrderValidator." + metoda + ": " + text); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * Domaci trg ima sifro 8.
	 * @param sfTrg
	 * @return
	 */
	private boolean isDmcTrg(int sfTrg) {
		// Code 8 is the only market that isDmcTrg treats as domestic.
		if (sfTrg == 8)
			return true;
		else
			return false;
	}
}
