/*
 * Maps one row of the maschinen_zeit table onto typed getters and setters over the persistent
 * object's data elements. Each column has a static index cache, filled on first use from
 * getObjectKeys(); getters read through that index, while setters write by column name. Reference
 * columns hold a Long id: getters resolve it to a PersistentEMPSObject through getObject, and
 * setters store only newObj.getId(). Subclasses supply one checkDeletionForColumn... hook per
 * reference column. checkDeletion stops early once the async job is cancelled and otherwise hands
 * over to the superclass check.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class MaschinenZeitBean extends PersistentAdmileoObject implements MaschinenZeitBeanConstants {

	/**
	 * currentObjectEntry is the result node for this row. The actions list gets no tasks for this
	 * table, so invokeAll returns at once and the result comes from the superclass check.
	 */
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		// A cancelled async job ends the check before the superclass adds anything to
		// currentObjectEntry.
		if (getAsync().isCancelled()) {
			return;
		}
		List<RecursiveAction> actions = new ArrayList<RecursiveAction>();
		RecursiveAction.invokeAll(actions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Column position shared by all instances. Integer.MAX_VALUE marks the index as not yet looked
	 * up, so only the first getMeldung call pays for indexOf. Because the field is static, every
	 * instance must list its keys in the same order.
	 */
	private static int meldungIndex = Integer.MAX_VALUE;

	private int getMeldungIndex() {
		// If the column is absent, indexOf gives -1. That value differs from the sentinel, so it
		// is cached too and not looked up again.
		if(meldungIndex == Integer.MAX_VALUE) {
			meldungIndex = getObjectKeys().indexOf(SPALTE_MELDUNG);
		}
		return meldungIndex;
	}

	public String getMeldung() {
		int index = getMeldungIndex();
		return (String) getDataElement(index);
	}

	public void setMeldung(String meldung) {
		// Writes by column name rather than through the cached index, so it does not depend on the
		// cache being filled.
		setDataElement(SPALTE_MELDUNG, meldung);		
	}

	private static int endeDatafoxGeraetIdIndex = Integer.MAX_VALUE;

	private int getEndeDatafoxGeraetIdIndex() {
		if(endeDatafoxGeraetIdIndex == Integer.MAX_VALUE) {
			endeDatafoxGeraetIdIndex = getObjectKeys().indexOf(SPALTE_ENDE_DATAFOX_GERAET_ID);
		}
		return endeDatafoxGeraetIdIndex;
	}

	/**
	 * Each subclass returns this row's entry for the case where the referenced row is checked for
	 * deletion. MassnahmeBean.checkDeletion shows the calling side of the same pattern, using
	 * XProjektelementMassnahmeBean.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnEndeDatafoxGeraetId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Example: a stored id of 42L is resolved through getObject(42L). A null column returns null
	 * without any lookup.
	 */
	protected PersistentEMPSObject getEndeDatafoxGeraetId() {
		int index = getEndeDatafoxGeraetIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	/**
	 * Only the id is kept, and passing null clears the column.
	 */
	protected void setEndeDatafoxGeraetId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_ENDE_DATAFOX_GERAET_ID, null);
		} else {
			setDataElement(SPALTE_ENDE_DATAFOX_GERAET_ID, newObj.getId());
		}
	}

	private static int startDatafoxGeraetIdIndex = Integer.MAX_VALUE;

	private int getStartDatafoxGeraetIdIndex() {
		if(startDatafoxGeraetIdIndex == Integer.MAX_VALUE) {
			startDatafoxGeraetIdIndex = getObjectKeys().indexOf(SPALTE_START_DATAFOX_GERAET_ID);
		}
		return startDatafoxGeraetIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnStartDatafoxGeraetId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getStartDatafoxGeraetId() {
		int index = getStartDatafoxGeraetIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	protected void setStartDatafoxGeraetId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_START_DATAFOX_GERAET_ID, null);
		} else {
			setDataElement(SPALTE_START_DATAFOX_GERAET_ID, newObj.getId());
		}
	}

	private static int endeIndex = Integer.MAX_VALUE;

	private int getEndeIndex() {
		if(endeIndex == Integer.MAX_VALUE) {
			endeIndex = getObjectKeys().indexOf(SPALTE_ENDE);
		}
		return endeIndex;
	}

	/**
	 * Reads through the cached index and casts the element to DateUtil, so the getter returns that
	 * type rather than java.util.Date.
	 */
	public DateUtil getEnde() {
		int index = getEndeIndex();
		return (DateUtil) getDataElement(index);
	}

	public void setEnde(Date ende) {
		setDataElement(SPALTE_ENDE, ende);		
	}

	private static int startIndex = Integer.MAX_VALUE;

	private int getStartIndex() {
		if(startIndex == Integer.MAX_VALUE) {
			startIndex = getObjectKeys().indexOf(SPALTE_START);
		}
		return startIndex;
	}

	public DateUtil getStart() {
		int index = getStartIndex();
		return (DateUtil) getDataElement(index);
	}

	public void setStart(Date start) {
		setDataElement(SPALTE_START, start);		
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
		return id != null ? getObject(id) : null;
	}

	protected void setPersonId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_PERSON_ID, null);
		} else {
			setDataElement(SPALTE_PERSON_ID, newObj.getId());
		}
	}

	private static int zustandIdIndex = Integer.MAX_VALUE;

	private int getZustandIdIndex() {
		if(zustandIdIndex == Integer.MAX_VALUE) {
			zustandIdIndex = getObjectKeys().indexOf(SPALTE_ZUSTAND_ID);
		}
		return zustandIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnZustandId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getZustandId() {
		int index = getZustandIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	protected void setZustandId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_ZUSTAND_ID, null);
		} else {
			setDataElement(SPALTE_ZUSTAND_ID, newObj.getId());
		}
	}

	private static int maschinenIdIndex = Integer.MAX_VALUE;

	private int getMaschinenIdIndex() {
		if(maschinenIdIndex == Integer.MAX_VALUE) {
			maschinenIdIndex = getObjectKeys().indexOf(SPALTE_MASCHINEN_ID);
		}
		return maschinenIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnMaschinenId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getMaschinenId() {
		int index = getMaschinenIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	protected void setMaschinenId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_MASCHINEN_ID, null);
		} else {
			setDataElement(SPALTE_MASCHINEN_ID, newObj.getId());
		}
	}

}
