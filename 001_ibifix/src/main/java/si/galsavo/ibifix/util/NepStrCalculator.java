/*
 * Computes two values from a Psl and its Pog: GLVTCJVP and GLVVLT, each multiplied by one plus a
 * share. The share is the PVZ amount, the STO costs and, for NLB only, the remaining cost, divided
 * by GLVVLT times LOT. Callers construct the object, call calculate, and only then read the
 * getters. Before calculate runs, the value getters return null and the reset flag is false. When
 * the date, Pog-flag or TcjVlt conditions fail, both results fall back to the Psl values, and for
 * NLB the reset flag is set.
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
		super();
		this.isNLB = isNLB;
		this.psl = psl;
		this.pog = pog;
		this.danMSRP = danMSRP;
	}

	/**
	 * Clears the reset flag first so that a repeated call does not report a stale true. When psl
	 * or pog is null, results from any earlier call are left in place.
	 */
	public boolean calculate() {
		resetNepStrOstalo = false;
		if (psl != null && pog != null) {
			calcValues();
			return true;
		} else {
			return false;
		}
	}

	private void calcValues() {

		// The share is applied only when danMSRP is on or before the Psl date, the Pog flags
		// match, and TcjVlt is non-zero. The non-zero TcjVlt check is what lets the divisions by
		// TcjVlt below go ahead.
		if (danMSRP != null &&
				psl.getDan() != null &&
				danMSRP.compareTo(psl.getDan()) <= 0 &&
				pogImaDirektneStroske(pog.getSfDjv(), pog.getSfTpf()) &&
				Utils.zeroNull(psl.getTcjVlt()).compareTo(BigDecimal.ZERO) != 0) {

			// If GLVVLT or LOT is null or zero, the divisor below is zero and no share is added.
			BigDecimal osn = psl.getGlvVlt();
			BigDecimal pvzPlcZnesek;
			// Flag Z takes the supplied PvzPlcDod amount directly instead of computing it from
			// percentages.
			if (Utils.emptyNull(psl.getSfPvfPlc()).equals("Z")) {
				pvzPlcZnesek = Utils.zeroNull(psl.getPvzPlcDod());
			} else {
				/*
				 * PVZPLCZNESEK = LOT * (GLVVLT + OBRVLT + REVVLT) * (PVZTRG + PVZDPH + PVZKLH) / 100
				 */
				
				BigDecimal vrdSum = Utils.zeroNull(psl.getGlvVlt()).add(Utils.zeroNull(psl.getObrVlt())).
					add(Utils.zeroNull(psl.getRevVlt()));
				BigDecimal pvzSum = Utils.zeroNull(psl.getPvzTrg()).add(Utils.zeroNull(psl.getPvzDph())).
						add(Utils.zeroNull(psl.getPvzKlh()));
				
				// Example: LOT 2, value sum 100 and percentage sum 1.5 give 2 * 100 * 1.5 / 100 =
				// 3, kept to 12 decimal places.
				pvzPlcZnesek = (Utils.zeroNull(psl.getLot()).multiply(vrdSum).multiply(pvzSum)).
						divide(BigDecimal.valueOf(100.0), 12, Const.DIVIDE_ROUNDINGMODE);
			}
			
			// STOVLTVPL + STO/TCJVLT
			BigDecimal sto = Utils.zeroNull(psl.getStoVltVpl()).
					add(Utils.zeroNull(psl.getSto()).divide(Utils.zeroNull(psl.getTcjVlt()), 12, Const.DIVIDE_ROUNDINGMODE));
			
			// Only NLB adds the remaining cost converted by TcjVlt; otherwise it contributes zero.
			BigDecimal nepStrOstalo;
			// NEPSTROSKIOSTALO/TCJVLT
			if (isNLB) {
				nepStrOstalo = Utils.zeroNull(psl.getNepStrOstalo()).
						divide(Utils.zeroNull(psl.getTcjVlt()), 12, Const.DIVIDE_ROUNDINGMODE);
			} else {
				nepStrOstalo = BigDecimal.ZERO;
			}
			
			// [PVZPLCZNESEK + (STOVLTVPL + STO/TCJVLT) + NEPSTROSKIOSTALO/TCJVLT] / (GLVVLT * LOT)
			BigDecimal osnLot = Utils.zeroNull(osn).multiply(Utils.zeroNull(psl.getLot()));
			// Example: GLVVLT 100, LOT 2, PVZ amount 10, sto 5 and nepStrOstalo 5 give delez 20 /
			// 200 = 0.1.
			BigDecimal delez = osnLot.signum() == 0 ? BigDecimal.ZERO : pvzPlcZnesek.add(sto.add(nepStrOstalo)).
					divide(osnLot, 12, Const.DIVIDE_ROUNDINGMODE);
			
			// Both results scale by 1 + delez, so with delez 0.1 a GLVVLT of 100 becomes 110. A
			// zero delez leaves the values unchanged.
			glvTcjVpPvzPlcSto = Utils.zeroNull(psl.getGlvTcjVp()).multiply(BigDecimal.ONE.add(delez));
			glvVltPvzPlcSto = Utils.zeroNull(psl.getGlvVlt()).multiply(BigDecimal.ONE.add(delez));
			
			IrmDebug.log(IrmDebugEvent.NepStrCalculator, "calcValues_if",
					"sto", sto,
					"nepStrOstalo", nepStrOstalo,
					"delez", delez,
					"glvTcjVpPvzPlcSto", glvTcjVpPvzPlcSto,
					"glvVltPvzPlcSto", glvVltPvzPlcSto,
					"isNLB", isNLB);
					
		} else {
			// Without the adjustment, the Psl values are passed through as they are, including
			// null.
			glvTcjVpPvzPlcSto = psl.getGlvTcjVp();
			glvVltPvzPlcSto = psl.getGlvVlt();
			// The reset flag is raised only for NLB and only on this path; getResetNepStrOstalo
			// reports it.
			if (isNLB) {
				resetNepStrOstalo = true;
			}
			
			IrmDebug.log(IrmDebugEvent.NepStrCalculator, "calcValues_else",
					"glvTcjVpPvzPlcSto", glvTcjVpPvzPlcSto,
					"glvVltPvzPlcSto", glvVltPvzPlcSto,
					"resetNepStrOstalo", resetNepStrOstalo,
					"isNLB", isNLB);			
		}
	}
	
	/**
	 * Returns true only when SfDjv is L and SfTpf is R or H.
	 */
	public boolean pogImaDirektneStroske(String sfDjv, String sfTpf) {
		if (Utils.emptyNull(sfDjv).equals("L") &&
				(Utils.emptyNull(sfTpf).equals("R") || Utils.emptyNull(sfTpf).equals("H"))) {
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
