/*
 * Runs persistence work in fresh transactions: each method carries REQUIRES_NEW, so it commits or
 * rolls back on return, apart from the caller's transaction. Two methods store an entity, either
 * as given or after merging it. The other two build an update on NRC or NRCGRP that sets only the
 * columns whose arguments are non-null, binding each value as a named parameter.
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

@Stateless
public class TransactionHelper implements TransactionHelperLocal {

    @PersistenceContext(unitName = "IbiFix")
    private EntityManager em;

	@TransactionAttribute(value = TransactionAttributeType.REQUIRES_NEW)
    public void persistInNewTransaction(Object obj) {
		System.out.println("TransactionHelper.persistInNewTransaction");
		em.persist(obj);
    }

	/**
	 * merge copies obj's state onto a managed instance and returns it; the reassignment makes
	 * persist act on that managed instance, not on the argument.
	 */
	@TransactionAttribute(value = TransactionAttributeType.REQUIRES_NEW)
    public void mergeAndPersistInNewTransaction(Object obj) {
		System.out.println("TransactionHelper.mergeAndPersistInNewTransaction");
		obj = em.merge(obj);
		em.persist(obj);
    }

	/**
	 * Each null argument leaves its column out; if all four are null the method returns without a
	 * query. Example: SfFixSt and nrcLotStn set give "UPDATE NRC SET SFFIXST=:SFFIXST,
	 * LOTSTN=:LOTSTN WHERE IDNRC=:IDNRC".
	 */
	@TransactionAttribute(value = TransactionAttributeType.REQUIRES_NEW)
	public void updateNrcStatus(int IdNrc, String SfFixSt, String fixMessage, String nrcSfSnr, BigDecimal nrcLotStn) {
        System.out.println("TransactionHelper.updateNrcStatus"); 
		
        ArrayList<String> updateFields = new ArrayList<>();
        
        if (SfFixSt != null) {
        	updateFields.add("SFFIXST=:SFFIXST");
        }	
        if (fixMessage != null) {
        	updateFields.add("FIX_MESSAGE=:FIX_MESSAGE");
        }	
        if (nrcSfSnr != null) {
        	updateFields.add("SFSNR=:SFSNR");
        }
        if (nrcLotStn != null) {
        	updateFields.add("LOTSTN=:LOTSTN");
        }
        
        if (updateFields.size() == 0) {
        	return;
        }
        
        // The 1-based counter i adds ", " after every field except the last.
        String sqlUpdateFields = "";
        int i = 1;
        for (String updateField : updateFields) {
        	sqlUpdateFields += updateField;
        	if (i < updateFields.size()) {
        		sqlUpdateFields += ", ";
			}
        	i++;
        }
		
        Query q = em.createQuery("UPDATE NRC SET " + sqlUpdateFields + " WHERE IDNRC=:IDNRC");
        
        q.setParameter("IDNRC", IdNrc);
        
        // Parameters are bound under the same null checks that added the fields, so each
        // placeholder in the query gets exactly one value.
        if (SfFixSt != null) {
        	q.setParameter("SFFIXST", SfFixSt);
        }
        if (fixMessage != null) {
        	q.setParameter("FIX_MESSAGE", fixMessage);
        }
        if (nrcSfSnr != null) {
        	q.setParameter("SFSNR", nrcSfSnr);
        }
        if (nrcLotStn != null) {
        	q.setParameter("LOTSTN", nrcLotStn);
        }
        
        // The returned row count is ignored, so an IdNrc with no row changes nothing and raises no
        // error.
        q.executeUpdate();
	}

	/**
	 * Same scheme as updateNrcStatus, limited to the status and message columns of NRCGRP.
	 */
	@TransactionAttribute(value = TransactionAttributeType.REQUIRES_NEW)
	public void updateNrcGrpStatus(int IdNrcGrp, String SfFixSt, String fixMessage) {
        System.out.println("TransactionHelper.updateNrcGrpStatus"); 
		
        ArrayList<String> updateFields = new ArrayList<>();
        
        if (SfFixSt != null) {
        	updateFields.add("SFFIXST=:SFFIXST");
        }	
        if (fixMessage != null) {
        	updateFields.add("FIX_MESSAGE=:FIX_MESSAGE");
        }	
        if (updateFields.size() == 0) {
        	return;
        }
        
        String sqlUpdateFields = "";
        int i = 1;
        for (String updateField : updateFields) {
        	sqlUpdateFields += updateField;
        	if (i < updateFields.size()) {
        		sqlUpdateFields += ", ";
			}
        	i++;
        }
		
        Query q = em.createQuery("UPDATE NRCGRP SET " + sqlUpdateFields + " WHERE IDNRCGRP=:IDNRCGRP");
        
        q.setParameter("IDNRCGRP", IdNrcGrp);
        
        if (SfFixSt != null) {
        	q.setParameter("SFFIXST", SfFixSt);
        }
        if (fixMessage != null) {
        	q.setParameter("FIX_MESSAGE", fixMessage);
        }
        
        q.executeUpdate();
	}
}
