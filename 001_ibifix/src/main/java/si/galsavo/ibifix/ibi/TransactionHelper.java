/*
 * Performs small database writes, each in its own new transaction, so they commit independently of
 * the caller. One method persists any given object. The two update methods build an UPDATE with
 * only the columns whose arguments are non-null, bind the matching parameters and apply it to one
 * row by id.
 */
package si.galsavo.ibifix.ibi;

import java.math.BigDecimal;
import java.util.ArrayList;

import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

/**
 * allow method in a transaction
 */
@Stateless
public class TransactionHelper  implements TransactionHelperLocal {
	@PersistenceContext(unitName = "IbiFix")
	private EntityManager em;

	/**
	 * REQUIRES_NEW suspends any caller transaction and commits this write when the method returns.
	 */
	@Override
	@TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
	public void persistInNewTransaction(Object obj) {
		em.persist(obj);
	}

	@Override
	@TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
	public void updateNrcStatus(int IdNrc, String SfFixSt, String fixMessage, String nrcSfSnr, BigDecimal nrcLotStn) {
		//can be null
		ArrayList<String> updateFields = new ArrayList<String>();
		// Each non-null argument adds one assignment, and a null keeps that column as it is.
		if (SfFixSt != null) updateFields.add("SFFIXST=:SFFIXST");
		if (fixMessage != null) updateFields.add("FIX_MESSAGE=:FIX_MESSAGE");
		if (nrcSfSnr != null) updateFields.add("SFSNR=:SFSNR");
		if (nrcLotStn != null) updateFields.add("LOTSTN=:LOTSTN");

		// With all arguments null, no statement is issued.
		if (updateFields.size() == 0) return;

		String sqlUpdateFields = "";
		// Joins with commas between items; SfFixSt and nrcLotStn alone give "SFFIXST=:SFFIXST,
		// LOTSTN=:LOTSTN".
		int i = 1;
		for (String updateField : updateFields) {
			sqlUpdateFields += updateField;
			if (i < updateFields.size()) sqlUpdateFields += ", ";
			i++;
		}

		Query query = em.createQuery("UPDATE NRC SET "+sqlUpdateFields+" WHERE IDNRC=:IDNRC");
		query.setParameter("IDNRC", IdNrc);
		// Parameters are bound under the same null checks that added their placeholders, so every
		// placeholder gets a value.
		if (SfFixSt != null) query.setParameter("SFFIXST", SfFixSt);
		if (fixMessage != null) query.setParameter("FIX_MESSAGE", fixMessage);
		if (nrcSfSnr != null) query.setParameter("SFSNR", nrcSfSnr);
		if (nrcLotStn != null) query.setParameter("LOTSTN", nrcLotStn);
		// A bulk update does not refresh entities already loaded in a persistence context.
		query.executeUpdate();
	}

	@Override
	@TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
	public void updateNrcGrpStatus(int IdNrcGrp, String SfFixSt, String fixMessage) {
		ArrayList<String> updateFields = new ArrayList<String>();
		// Same pattern for a group row, limited to status and message.
		if (SfFixSt != null) updateFields.add("SFFIXST=:SFFIXST");
		if (fixMessage != null) updateFields.add("FIX_MESSAGE=:FIX_MESSAGE");

		if (updateFields.size() == 0) return;

		String sqlUpdateFields = "";
		int i = 1;
		for (String updateField : updateFields) {
			sqlUpdateFields += updateField;
			if (i < updateFields.size()) sqlUpdateFields += ", ";
			i++;
		}

		Query query = em.createQuery("UPDATE NRCGRP SET "+sqlUpdateFields+" WHERE IDNRCGRP=:IDNRCGRP");
		query.setParameter("IDNRCGRP", IdNrcGrp);
		if (SfFixSt != null) query.setParameter("SFFIXST", SfFixSt);
		if (fixMessage != null) query.setParameter("FIX_MESSAGE", fixMessage);
		query.executeUpdate();
	}
}
