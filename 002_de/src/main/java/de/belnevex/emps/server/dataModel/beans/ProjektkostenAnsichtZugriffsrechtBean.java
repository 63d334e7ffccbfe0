/*
 * Gives a persistent projektkosten_ansicht_zugriffsrecht record typed access to four reference
 * columns, each holding the Long id of another persistent object. Every column works the same way.
 * Its position in the key list is looked up once and cached in a static field. The getter reads
 * the id at that position and resolves it through getObject. The setter writes the referenced
 * object's id, or null, by column name. The deletion check adds no dependent checks of its own and
 * defers to the superclass.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
 * Dies ist die abstrakte Klasse für die Geschäftslogik des Beans ProjektkostenAnsichtZugriffsrecht.
 */
public abstract class ProjektkostenAnsichtZugriffsrechtBean extends PersistentAdmileoObject implements ProjektkostenAnsichtZugriffsrechtBeanConstants {

	public ProjektkostenAnsichtZugriffsrechtBean() {
		super();
	}

	/**
	 * Returns before the superclass check runs once the async job is cancelled. Otherwise no tasks
	 * are queued, so control goes straight to the superclass check.
	 */
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool,
			DeletionCheckResultEntry currentObjectEntry) {
		if (getAsync().isCancelled()) {
			return;
		}
		List<RecursiveAction> actions = new ArrayList<>();
		RecursiveAction.invokeAll(actions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/* firmenrolleId */
	private static int firmenrolleIdIndex = Integer.MAX_VALUE;

	/**
	 * Integer.MAX_VALUE marks an unresolved position. The first call stores the looked-up index in
	 * a static field, so one lookup serves every instance. This relies on every instance reporting
	 * the same key order from getObjectKeys.
	 */
	private int getFirmenrolleIdIndex() {
		if (firmenrolleIdIndex == Integer.MAX_VALUE) {
			firmenrolleIdIndex = getObjectKeys().indexOf(SPALTE_FIRMENROLLE_ID);
		}
		return firmenrolleIdIndex;
	}

	/**
	 * Subclasses must implement one such check per reference column. Each takes the entry of the
	 * object being checked and returns the entry for this row.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnFirmenrolleId(DeletionCheckResultEntry currentObjectEntry);
    /**
     * A null id short-circuits to null without a lookup. Otherwise getObject resolves the Long
     * found at the cached position. A non-Long element there throws ClassCastException.
     */
    protected PersistentEMPSObject getFirmenrolleId() {
		int index = getFirmenrolleIdIndex();
		Long id = (Long)getDataElement(index);
		return id != null ? getObject(id) : null;
	}
	/**
	 * Stores only the given object's id, or null to clear the reference. Unlike the getter, it
	 * addresses the column by name rather than by cached position.
	 */
	protected void setFirmenrolleId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_FIRMENROLLE_ID, null, true);
		} else {
			setDataElement(SPALTE_FIRMENROLLE_ID, newObj.getId(), true);
		}
	}	
	
	/* personId */
	private static int personIdIndex = Integer.MAX_VALUE;

	private int getPersonIdIndex() {
		if (personIdIndex == Integer.MAX_VALUE) {
			personIdIndex = getObjectKeys().indexOf(SPALTE_PERSON_ID);
		}
		return personIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry currentObjectEntry);
    protected PersistentEMPSObject getPersonId() {
		int index = getPersonIdIndex();
		Long id = (Long)getDataElement(index);
		return id != null ? getObject(id) : null;
	}
	protected void setPersonId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_PERSON_ID, null, true);
		} else {
			setDataElement(SPALTE_PERSON_ID, newObj.getId(), true);
		}
	}	
	
	/* projektkostenAnsichtId */
	private static int projektkostenAnsichtIdIndex = Integer.MAX_VALUE;

	/**
	 * If the column name is absent from the key list, indexOf gives -1. That value differs from
	 * the sentinel, so it is cached and never looked up again.
	 */
	private int getProjektkostenAnsichtIdIndex() {
		if (projektkostenAnsichtIdIndex == Integer.MAX_VALUE) {
			projektkostenAnsichtIdIndex = getObjectKeys().indexOf(SPALTE_PROJEKTKOSTEN_ANSICHT_ID);
		}
		return projektkostenAnsichtIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnProjektkostenAnsichtId(DeletionCheckResultEntry currentObjectEntry);
    protected PersistentEMPSObject getProjektkostenAnsichtId() {
		int index = getProjektkostenAnsichtIdIndex();
		Long id = (Long)getDataElement(index);
		return id != null ? getObject(id) : null;
	}
	protected void setProjektkostenAnsichtId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_PROJEKTKOSTEN_ANSICHT_ID, null, true);
		} else {
			setDataElement(SPALTE_PROJEKTKOSTEN_ANSICHT_ID, newObj.getId(), true);
		}
	}	
	
	/* systemrolleId */
	private static int systemrolleIdIndex = Integer.MAX_VALUE;

	private int getSystemrolleIdIndex() {
		if (systemrolleIdIndex == Integer.MAX_VALUE) {
			systemrolleIdIndex = getObjectKeys().indexOf(SPALTE_SYSTEMROLLE_ID);
		}
		return systemrolleIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnSystemrolleId(DeletionCheckResultEntry currentObjectEntry);
    protected PersistentEMPSObject getSystemrolleId() {
		int index = getSystemrolleIdIndex();
		Long id = (Long)getDataElement(index);
		return id != null ? getObject(id) : null;
	}
	protected void setSystemrolleId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_SYSTEMROLLE_ID, null, true);
		} else {
			setDataElement(SPALTE_SYSTEMROLLE_ID, newObj.getId(), true);
		}
	}	
	
}
