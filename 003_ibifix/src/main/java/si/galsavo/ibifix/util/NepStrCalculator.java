/*
 * Adjusts a record's principal amounts by its direct costs. The constructor stores the inputs, and
 * calculate() must run before the getters. calcValues() either scales both principals by one plus
 * a cost share or passes them through unchanged, setting a reset flag in the isNLB case.
 */
package si.galsavo.ibifix.util;

import java.math.BigDecimal;
import java.util.Date;

import si.galsavo.ibifix.entity.Pog;
import si.galsavo.ibifix.entity.Psl;
import si.galsavo.irmfix.util.IrmDebug;
import si.galsavo.irmfix.util.IrmDebugEvent;

public class NepStrCalculator {

	private boolean isNLB;
	private Psl psl;
	private Pog pog;
	private Date danMSRP;

	private BigDecimal glvTcjVpPvzPlcSto;
	private BigDecimal glvVltPvzPlcSto;
	private boolean resetNepStrOstalo;

	public NepStrCalculator(boolean isNLB, Date danMSRP, Psl psl, Pog pog) {
		this.isNLB = isNLB;
		this.psl = psl;
		this.pog = pog;
		this.danMSRP = danMSRP;
	}

	/**
	 * Clears the reset flag first so a repeated call cannot keep a stale true. With psl or pog
	 * null it returns false and leaves both result fields untouched, which are null if no earlier
	 * call succeeded.
	 */
	public boolean calculate() {
		resetNepStrOstalo = false;
		if (psl == null || pog == null) {
			return false;
		} else {
			calcValues();
			return true;
		}
	}

	private void calcValues() {
		// The cost branch needs three things: danMSRP on or before the psl date, a pog with direct
		// costs, and a nonzero tcjVlt. The tcjVlt check also guards both divisions by tcjVlt
		// below.
		if (
				danMSRP != null &&
				psl.getDan() != null &&
				danMSRP.compareTo(psl.getDan()) <= 0 &&
				pogImaDirektneStroske(pog.getSfDjv(), pog.getSfTpf()) == true &&
				Utils.zeroNull(psl.getTcjVlt()).compareTo(BigDecimal.ZERO) != 0
		) {
			// With a null or zero principal or lot no share is added.
			BigDecimal osn = psl.getGlvVlt();

			// VSOTA PVZ
			BigDecimal pvzPlcZnesek; // total pvz (amount)
			// Z means a fixed amount taken as is. Any other value, including null, computes lot
			// times value sum times fee percentages over 100; for example, lot 10, value 2 and
			// fees 0.5 give 0.1.
			if (Utils.emptyNull(psl.getSfPvfPlc()).equals("Z")) {
				// OPREDELJENI ZNESEK
				pvzPlcZnesek = Utils.zeroNull(psl.getPvzPlcDod());
			} else {
				BigDecimal vrdSum = Utils.zeroNull(psl.getGlvVlt())
						.add(Utils.zeroNull(psl.getObrVlt()))
						.add(Utils.zeroNull(psl.getRevVlt()));

				BigDecimal pvzSum = Utils.zeroNull(psl.getPvzTrg())
						.add(Utils.zeroNull(psl.getPvzDph()))
						.add(Utils.zeroNull(psl.getPvzKlh()));

				pvzPlcZnesek = Utils.zeroNull(psl.getLot()).multiply(vrdSum).multiply(pvzSum).divide(BigDecimal.valueOf(100), Const.DIVIDE_SCALE, Const.DIVIDE_ROUNDINGMODE);
			}

			BigDecimal sto = Utils.zeroNull(psl.getStoVltVpl()).add(Utils.zeroNull(psl.getSto()).divide(Utils.zeroNull(psl.getTcjVlt()), Const.DIVIDE_SCALE, Const.DIVIDE_ROUNDINGMODE));

			BigDecimal nepStrOstalo;
			if (isNLB) {
				nepStrOstalo = Utils.zeroNull(psl.getNepStrOstalo()).divide(Utils.zeroNull(psl.getTcjVlt()), Const.DIVIDE_SCALE, Const.DIVIDE_ROUNDINGMODE);
			} else {
				nepStrOstalo = BigDecimal.ZERO;
			}

			// delez vsote stroskov v vrednosti osnove
			BigDecimal osnLot = Utils.zeroNull(osn).multiply(Utils.zeroNull(psl.getLot()));
			// Example: fee 0.1, sto 3/1.5 = 2 and no nepStrOstalo, with principal 2 and lot 10,
			// give osnLot 20 and delez 2.1/20 = 0.105, so glvVlt 2 becomes 2.21.
			BigDecimal delez = osnLot.signum() == 0 ? BigDecimal.ZERO : pvzPlcZnesek.add(sto.add(nepStrOstalo)).divide(osnLot, Const.DIVIDE_SCALE, Const.DIVIDE_ROUNDINGMODE);

			// glv + glv*delez
			glvTcjVpPvzPlcSto = Utils.zeroNull(psl.getGlvTcjVp()).multiply(BigDecimal.ONE.add(delez));
			glvVltPvzPlcSto = Utils.zeroNull(psl.getGlvVlt()).multiply(BigDecimal.ONE.add(delez));

			IrmDebug.log(IrmDebugEvent.NepStrCalculator, "calcValues_if",
					"sto", sto,
					"nepStrOstalo", nepStrOstalo,
					"delez", delez,
					"glvTcjVpPvzPlcSto", glvTcjVpPvzPlcSto,
					"glvVltPvzPlcSto", glvVltPvzPlcSto,
					"isNLB", isNLB
					);
		} else {
			// brez direktnih stroskov ostaneta glavnici nespremenjeni
			glvTcjVpPvzPlcSto = psl.getGlvTcjVp();
			glvVltPvzPlcSto = psl.getGlvVlt();
			
			// Only the isNLB case asks the caller to reset nepStrOstalo; otherwise the flag stays
			// false.
			if (isNLB == true) {
				resetNepStrOstalo = true;
			}

			IrmDebug.log(IrmDebugEvent.NepStrCalculator, "calcValues_else",
					"glvTcjVpPvzPlcSto", glvTcjVpPvzPlcSto,
					"glvVltPvzPlcSto", glvVltPvzPlcSto,
					"resetNepStrOstalo", resetNepStrOstalo,
					"isNLB", isNLB
			);
		}
	}

	/**
	 * Direct costs need the sfDjvLP code together with an sfTpf of R or H. Nulls read as empty
	 * strings, so they yield false instead of throwing.
	 */
	public boolean pogImaDirektneStroske(String sfDjv, String sfTpf) {
		if (
				Utils.emptyNull(sfDjv).equals(SfDjv.sfDjvLP.code())
				&&
				(Utils.emptyNull(sfTpf).equals("R") || Utils.emptyNull(sfTpf).equals("H"))
		) {
			return true;
		} else {
			return false;
		}
	}

	public BigDecimal getGlvTcjVpPvzPlcSto() {
		return glvTcjVpPvzPlcSto;
	}

	public BigDecimal getGlvVltPvzPlcSto() {
		return glvVltPvzPlcSto;
	}
	
	public boolean getResetNepStrOstalo() {
		return resetNepStrOstalo;
	}

}
