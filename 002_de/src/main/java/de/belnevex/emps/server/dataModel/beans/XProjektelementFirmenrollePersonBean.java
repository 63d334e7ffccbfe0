/*
 * Maps a row of x_projektelement_firmenrolle_person. The row holds three references,
 * firmenrolle_id, person_id and projektelement_id, each read as a PersistentEMPSObject and stored
 * as an id, plus a plain nullable Long meis_id. Each column position is found once in
 * getObjectKeys() and cached in a static field shared by every instance. checkDeletion registers
 * no dependent tables, so after the cancel check it only passes on to the superclass. Subclasses
 * build the per-column deletion entries through the abstract hooks.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class XProjektelementFirmenrollePersonBean extends de.belnevex.emps.server.dataModel.PersistentAdmileoObject
	implements XProjektelementFirmenrollePersonBeanConstants
{

	/* ueberschriebene DeletionCheck-Methode */
	@Override
	public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
		if (getAsync().isCancelled()) return;

		final List<RecursiveAction> actions = new ArrayList<>();


		// The list stays empty, so invokeAll returns at once.
		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Integer.MAX_VALUE means not yet looked up; only that value triggers the indexOf call.
	 */
	private static int firmenrolleIdIndex = Integer.MAX_VALUE;

	private int getFirmenrolleIdIndex() {
		if (firmenrolleIdIndex == Integer.MAX_VALUE) {
			firmenrolleIdIndex = getObjectKeys().indexOf(SPALTE_FIRMENROLLE_ID);
		}
		return firmenrolleIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnFirmenrolleId(final DeletionCheckResultEntry currentObjectEntry);

	   /* Abfrage eines einfachen Feldes */
    
    protected PersistentEMPSObject getFirmenrolleId() {
    	int index = getFirmenrolleIdIndex();
    	Long id = (Long) getDataElement(index);
    	// A null id returns null; any other id is resolved through getObject.
    	return id != null ? getObject(id.longValue()) : null;
	}
    
    
    /* Setzen eines einfachen Feldes */
    
    protected void setFirmenrolleId(PersistentEMPSObject newObj) {
    	if (newObj == null) {
    		setDataElement(SPALTE_FIRMENROLLE_ID, null, true);
    	} else {
    		setDataElement(SPALTE_FIRMENROLLE_ID, newObj.getId(), true);
    	}
    }
	
	
	

	private static int meisIdIndex = Integer.MAX_VALUE;

	private int getMeisIdIndex() {
		if (meisIdIndex == Integer.MAX_VALUE) {
			meisIdIndex = getObjectKeys().indexOf(SPALTE_MEIS_ID);
		}
		return meisIdIndex;
	}

	public Long getMeisId() {
		final int index = getMeisIdIndex();
		// Returns the boxed Long, so a missing value comes back as null instead of throwing.
		return (Long) getDataElement(index);
	}

	public void setMeisId(final Long meisId) {
		// null is stored as it is. Like the other plain value setters, this passes false, while
		// the reference setters pass true.
		setDataElement(SPALTE_MEIS_ID, meisId, false);
	}

	private static int personIdIndex = Integer.MAX_VALUE;

	private int getPersonIdIndex() {
		if (personIdIndex == Integer.MAX_VALUE) {
			personIdIndex = getObjectKeys().indexOf(SPALTE_PERSON_ID);
		}
		return personIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnPersonId(final DeletionCheckResultEntry currentObjectEntry);

	   /* Abfrage eines einfachen Feldes */
    
    protected PersistentEMPSObject getPersonId() {
    	int index = getPersonIdIndex();
    	Long id = (Long) getDataElement(index);
    	// A null id returns null; any other id is resolved through getObject.
    	return id != null ? getObject(id.longValue()) : null;
	}
    
    
    /* Setzen eines einfachen Feldes */
    
    protected void setPersonId(PersistentEMPSObject newObj) {
    	if (newObj == null) {
    		setDataElement(SPALTE_PERSON_ID, null, true);
    	} else {
    		setDataElement(SPALTE_PERSON_ID, newObj.getId(), true);
    	}
    }
	
	
	

	private static int projektelementIdIndex = Integer.MAX_VALUE;

	private int getProjektelementIdIndex() {
		if (projektelementIdIndex == Integer.MAX_VALUE) {
			projektelementIdIndex = getObjectKeys().indexOf(SPALTE_PROJEKTELEMENT_ID);
		}
		return projektelementIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnProjektelementId(final DeletionCheckResultEntry currentObjectEntry);

	   /* Abfrage eines einfachen Feldes */
    
    protected PersistentEMPSObject getProjektelementId() {
    	int index = getProjektelementIdIndex();
    	Long id = (Long) getDataElement(index);
    	return id != null ? getObject(id.longValue()) : null;
	}
    
    
    /* Setzen eines einfachen Feldes */
    
    protected void setProjektelementId(PersistentEMPSObject newObj) {
    	if (newObj == null) {
    		setDataElement(SPALTE_PROJEKTELEMENT_ID, null, true);
    	} else {
    		setDataElement(SPALTE_PROJEKTELEMENT_ID, newObj.getId(), true);
    	}
    }
	
	
	

}
