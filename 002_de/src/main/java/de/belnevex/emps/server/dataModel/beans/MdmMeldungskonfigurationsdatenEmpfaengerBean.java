/*
 * Declares a persistent row bean whose fields are foreign keys to other stored objects, plus one
 * plain text column named informieren. Each column's position in the object's key list is looked
 * up once and then cached in a static field shared by all instances. Getters read the raw element
 * at that cached index and turn a stored Long id back into an object through getObject. Setters
 * write by column name, storing the referenced object's id. For each reference column, a concrete
 * subclass must supply a deletion-check hook.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class MdmMeldungskonfigurationsdatenEmpfaengerBean extends PersistentAdmileoObject implements MdmMeldungskonfigurationsdatenEmpfaengerBeanConstants {

	/**
	 * Runs after the cancel check but starts no per-table scan, so the outcome comes from the
	 * superclass check only.
	 */
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		// Returns without calling super, so a cancelled run adds nothing more to
		// currentObjectEntry.
		if (getAsync().isCancelled()) {
			return;
		}
		// The list stays empty, so invokeAll returns at once and control goes straight on to the
		// superclass.
		List<RecursiveAction> actions = new ArrayList<>();
		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}
	/**
	 * Integer.MAX_VALUE means the index is not yet known. The first call resolves it and stores it
	 * for every instance. For example, if firmenrolle_alternativ_id were third in getObjectKeys(),
	 * 2 is stored and later calls skip the search. A missing column stores -1, which is then kept
	 * as well.
	 */
	private static int firmenrolleAlternativIdIndex = Integer.MAX_VALUE;
	private int getFirmenrolleAlternativIdIndex() {
		if(firmenrolleAlternativIdIndex == Integer.MAX_VALUE) {
			firmenrolleAlternativIdIndex = getObjectKeys().indexOf(SPALTE_FIRMENROLLE_ALTERNATIV_ID);
		}
		return firmenrolleAlternativIdIndex; 
	}
	/**
	 * A subclass implements this. MdmPlatzhalterBean shows the calling pattern: a referenced bean
	 * calls such a hook with its own entry and adds the returned entry as a child.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnFirmenrolleAlternativId(DeletionCheckResultEntry currentObjectEntry);
	
	protected PersistentEMPSObject getFirmenrolleAlternativId() {
		int index = getFirmenrolleAlternativIdIndex();
		// The stored element is the referenced row's id as a Long. Null means no reference, and
		// then null is returned without a lookup.
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id.longValue()) : null;
	}
	
	
	protected void setFirmenrolleAlternativId(PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement(SPALTE_FIRMENROLLE_ALTERNATIV_ID, null, true);
		} else {
			// Only the id of newObj is kept, so a later getter resolves it again through
			// getObject. The true flag is passed for every reference column, and the plain text
			// column passes false.
			setDataElement(SPALTE_FIRMENROLLE_ALTERNATIV_ID, Long.valueOf(newObj.getId()), true);
		}
	}
	
	/**
	 * Same lazily cached lookup as above, here for firmenrolle_id.
	 */
	private static int firmenrolleIdIndex = Integer.MAX_VALUE;
	private int getFirmenrolleIdIndex() {
		if(firmenrolleIdIndex == Integer.MAX_VALUE) {
			firmenrolleIdIndex = getObjectKeys().indexOf(SPALTE_FIRMENROLLE_ID);
		}
		return firmenrolleIdIndex; 
	}
	public abstract DeletionCheckResultEntry checkDeletionForColumnFirmenrolleId(DeletionCheckResultEntry currentObjectEntry);
	
	protected PersistentEMPSObject getFirmenrolleId() {
		int index = getFirmenrolleIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id.longValue()) : null;
	}
	
	
	protected void setFirmenrolleId(PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement(SPALTE_FIRMENROLLE_ID, null, true);
		} else {
			setDataElement(SPALTE_FIRMENROLLE_ID, Long.valueOf(newObj.getId()), true);
		}
	}
	
	private static int informierenIndex = Integer.MAX_VALUE;
	private int getInformierenIndex() {
		if(informierenIndex == Integer.MAX_VALUE) {
			informierenIndex = getObjectKeys().indexOf(SPALTE_INFORMIEREN);
		}
		return informierenIndex; 
	}
	/**
	 * Returns the stored text as is, which may be null, with no conversion.
	 */
	public String getInformieren () {
		int index = getInformierenIndex();
		return (String) getDataElement(index);
	}
	
	public void setInformieren (String informieren) {
		// Unlike the reference setters, this passes false as the third argument.
		setDataElement(SPALTE_INFORMIEREN, informieren, false);
	}
	
	
	/**
	 * Cached index for the mdm_meldungskonfigurationsdaten_id column, resolved on first use.
	 */
	private static int mdmMeldungskonfigurationsdatenIdIndex = Integer.MAX_VALUE;
	private int getMdmMeldungskonfigurationsdatenIdIndex() {
		if(mdmMeldungskonfigurationsdatenIdIndex == Integer.MAX_VALUE) {
			mdmMeldungskonfigurationsdatenIdIndex = getObjectKeys().indexOf(SPALTE_MDM_MELDUNGSKONFIGURATIONSDATEN_ID);
		}
		return mdmMeldungskonfigurationsdatenIdIndex; 
	}
	public abstract DeletionCheckResultEntry checkDeletionForColumnMdmMeldungskonfigurationsdatenId(DeletionCheckResultEntry currentObjectEntry);
	
	
	protected PersistentEMPSObject getMdmMeldungskonfigurationsdatenId() {
		int index = getMdmMeldungskonfigurationsdatenIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id.longValue()) : null;
	}
	
	protected void setMdmMeldungskonfigurationsdatenId(PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement(SPALTE_MDM_MELDUNGSKONFIGURATIONSDATEN_ID, null, true);
		} else {
			setDataElement(SPALTE_MDM_MELDUNGSKONFIGURATIONSDATEN_ID, Long.valueOf(newObj.getId()), true);
		}
	}
	
	/**
	 * Cached index for person_alternativ_id, and the same pattern applies to person_id,
	 * systemrolle_alternativ_id and systemrolle_id below.
	 */
	private static int personAlternativIdIndex = Integer.MAX_VALUE;
	private int getPersonAlternativIdIndex() {
		if(personAlternativIdIndex == Integer.MAX_VALUE) {
			personAlternativIdIndex = getObjectKeys().indexOf(SPALTE_PERSON_ALTERNATIV_ID);
		}
		return personAlternativIdIndex; 
	}
	public abstract DeletionCheckResultEntry checkDeletionForColumnPersonAlternativId(DeletionCheckResultEntry currentObjectEntry);
	
	protected PersistentEMPSObject getPersonAlternativId() {
		int index = getPersonAlternativIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id.longValue()) : null;
	}
	
	
	protected void setPersonAlternativId(PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement(SPALTE_PERSON_ALTERNATIV_ID, null, true);
		} else {
			setDataElement(SPALTE_PERSON_ALTERNATIV_ID, Long.valueOf(newObj.getId()), true);
		}
	}
	
	private static int personIdIndex = Integer.MAX_VALUE;
	private int getPersonIdIndex() {
		if(personIdIndex == Integer.MAX_VALUE) {
			personIdIndex = getObjectKeys().indexOf(SPALTE_PERSON_ID);
		}
		return personIdIndex; 
	}
	public abstract DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry currentObjectEntry);
	
	protected PersistentEMPSObject getPersonId() {
		int index = getPersonIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id.longValue()) : null;
	}
	
	
	protected void setPersonId(PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement(SPALTE_PERSON_ID, null, true);
		} else {
			setDataElement(SPALTE_PERSON_ID, Long.valueOf(newObj.getId()), true);
		}
	}
	
	private static int systemrolleAlternativIdIndex = Integer.MAX_VALUE;
	private int getSystemrolleAlternativIdIndex() {
		if(systemrolleAlternativIdIndex == Integer.MAX_VALUE) {
			systemrolleAlternativIdIndex = getObjectKeys().indexOf(SPALTE_SYSTEMROLLE_ALTERNATIV_ID);
		}
		return systemrolleAlternativIdIndex; 
	}
	public abstract DeletionCheckResultEntry checkDeletionForColumnSystemrolleAlternativId(DeletionCheckResultEntry currentObjectEntry);
	
	protected PersistentEMPSObject getSystemrolleAlternativId() {
		int index = getSystemrolleAlternativIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id.longValue()) : null;
	}
	
	
	protected void setSystemrolleAlternativId(PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement(SPALTE_SYSTEMROLLE_ALTERNATIV_ID, null, true);
		} else {
			setDataElement(SPALTE_SYSTEMROLLE_ALTERNATIV_ID, Long.valueOf(newObj.getId()), true);
		}
	}
	
	private static int systemrolleIdIndex = Integer.MAX_VALUE;
	private int getSystemrolleIdIndex() {
		if(systemrolleIdIndex == Integer.MAX_VALUE) {
			systemrolleIdIndex = getObjectKeys().indexOf(SPALTE_SYSTEMROLLE_ID);
		}
		return systemrolleIdIndex; 
	}
	public abstract DeletionCheckResultEntry checkDeletionForColumnSystemrolleId(DeletionCheckResultEntry currentObjectEntry);
		
	protected PersistentEMPSObject getSystemrolleId() {
		int index = getSystemrolleIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id.longValue()) : null;
	}
	
	
	protected void setSystemrolleId(PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement(SPALTE_SYSTEMROLLE_ID, null, true);
		} else {
			setDataElement(SPALTE_SYSTEMROLLE_ID, Long.valueOf(newObj.getId()), true);
		}
	}

}
