/*
 * Gives a persistent projektplan_change record typed access to one plain value column, action, and
 * eight reference columns that each store the Long id of another persistent object. Each column's
 * position is looked up once from the key list and cached statically. Getters read by that
 * position; setters write by column name. Reference getters resolve the stored id through
 * getObject, while the action accessors pass the raw value through. ProjektplanChangelogEntryBean
 * calls its projektplan_changelog_entry_id check for each change row. The row's own deletion check
 * adds no dependents before deferring to the superclass.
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
 * Dies ist die abstrakte Klasse für die Geschäftslogik des Beans ProjektplanChange.
 */
public abstract class ProjektplanChangeBean extends PersistentAdmileoObject implements ProjektplanChangeBeanConstants {

	public ProjektplanChangeBean() {
		super();
	}

	/**
	 * Returns before the superclass check once the async job is cancelled. When
	 * ProjektplanChangelogEntryBean recurses into a change row, it arrives here with the child
	 * entry as currentObjectEntry.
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

	/* action */
	private static int actionIndex = Integer.MAX_VALUE;

	/**
	 * The static cache is shared by all instances of this class and its subclasses.
	 * Integer.MAX_VALUE means unresolved, and a missing column is cached as -1.
	 */
	private int getActionIndex() {
		if (actionIndex == Integer.MAX_VALUE) {
			actionIndex = getObjectKeys().indexOf(SPALTE_ACTION);
		}
		return actionIndex;
	}

    /**
     * Returns the stored element as Object without a cast, so callers must know its type. The
     * setter accepts only a String.
     */
    public Object getAction() {
		int index = getActionIndex();
		return getDataElement(index);
	}
	
	/**
	 * Plain value column: passes false as the third argument to setDataElement, whereas every
	 * reference setter in this class passes true.
	 */
	public void setAction(java.lang.String action) {
		setDataElement(SPALTE_ACTION, action, false);
	}
	
	/* personVorgangAfterId */
	private static int personVorgangAfterIdIndex = Integer.MAX_VALUE;

	private int getPersonVorgangAfterIdIndex() {
		if (personVorgangAfterIdIndex == Integer.MAX_VALUE) {
			personVorgangAfterIdIndex = getObjectKeys().indexOf(SPALTE_PERSON_VORGANG_AFTER_ID);
		}
		return personVorgangAfterIdIndex;
	}

	/**
	 * Subclasses implement one such check per reference column. Each takes the entry of the object
	 * being checked and returns the entry for this row.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnPersonVorgangAfterId(DeletionCheckResultEntry currentObjectEntry);
    /**
     * A null id yields null without calling getObject. For example, if the element at the cached
     * position is 42L, the result is getObject(42L).
     */
    protected PersistentEMPSObject getPersonVorgangAfterId() {
		int index = getPersonVorgangAfterIdIndex();
		Long id = (Long)getDataElement(index);
		return id != null ? getObject(id) : null;
	}
	/**
	 * Only newObj.getId() is stored, not the object itself. Passing null clears the column.
	 */
	protected void setPersonVorgangAfterId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_PERSON_VORGANG_AFTER_ID, null, true);
		} else {
			setDataElement(SPALTE_PERSON_VORGANG_AFTER_ID, newObj.getId(), true);
		}
	}	
	
	/* personVorgangReferenzId */
	private static int personVorgangReferenzIdIndex = Integer.MAX_VALUE;

	private int getPersonVorgangReferenzIdIndex() {
		if (personVorgangReferenzIdIndex == Integer.MAX_VALUE) {
			personVorgangReferenzIdIndex = getObjectKeys().indexOf(SPALTE_PERSON_VORGANG_REFERENZ_ID);
		}
		return personVorgangReferenzIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnPersonVorgangReferenzId(DeletionCheckResultEntry currentObjectEntry);
    protected PersistentEMPSObject getPersonVorgangReferenzId() {
		int index = getPersonVorgangReferenzIdIndex();
		Long id = (Long)getDataElement(index);
		return id != null ? getObject(id) : null;
	}
	protected void setPersonVorgangReferenzId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_PERSON_VORGANG_REFERENZ_ID, null, true);
		} else {
			setDataElement(SPALTE_PERSON_VORGANG_REFERENZ_ID, newObj.getId(), true);
		}
	}	
	
	/* projektVorgangAfterId */
	private static int projektVorgangAfterIdIndex = Integer.MAX_VALUE;

	/**
	 * The after and referenz columns come in pairs for person, projekt and vorgang. Each of the
	 * six has its own cached index, getter, setter and abstract check.
	 */
	private int getProjektVorgangAfterIdIndex() {
		if (projektVorgangAfterIdIndex == Integer.MAX_VALUE) {
			projektVorgangAfterIdIndex = getObjectKeys().indexOf(SPALTE_PROJEKT_VORGANG_AFTER_ID);
		}
		return projektVorgangAfterIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnProjektVorgangAfterId(DeletionCheckResultEntry currentObjectEntry);
    protected PersistentEMPSObject getProjektVorgangAfterId() {
		int index = getProjektVorgangAfterIdIndex();
		Long id = (Long)getDataElement(index);
		return id != null ? getObject(id) : null;
	}
	protected void setProjektVorgangAfterId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_PROJEKT_VORGANG_AFTER_ID, null, true);
		} else {
			setDataElement(SPALTE_PROJEKT_VORGANG_AFTER_ID, newObj.getId(), true);
		}
	}	
	
	/* projektVorgangReferenzId */
	private static int projektVorgangReferenzIdIndex = Integer.MAX_VALUE;

	private int getProjektVorgangReferenzIdIndex() {
		if (projektVorgangReferenzIdIndex == Integer.MAX_VALUE) {
			projektVorgangReferenzIdIndex = getObjectKeys().indexOf(SPALTE_PROJEKT_VORGANG_REFERENZ_ID);
		}
		return projektVorgangReferenzIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnProjektVorgangReferenzId(DeletionCheckResultEntry currentObjectEntry);
    protected PersistentEMPSObject getProjektVorgangReferenzId() {
		int index = getProjektVorgangReferenzIdIndex();
		Long id = (Long)getDataElement(index);
		return id != null ? getObject(id) : null;
	}
	protected void setProjektVorgangReferenzId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_PROJEKT_VORGANG_REFERENZ_ID, null, true);
		} else {
			setDataElement(SPALTE_PROJEKT_VORGANG_REFERENZ_ID, newObj.getId(), true);
		}
	}	
	
	/* projektplanChangelogEntryId */
	private static int projektplanChangelogEntryIdIndex = Integer.MAX_VALUE;

	private int getProjektplanChangelogEntryIdIndex() {
		if (projektplanChangelogEntryIdIndex == Integer.MAX_VALUE) {
			projektplanChangelogEntryIdIndex = getObjectKeys().indexOf(SPALTE_PROJEKTPLAN_CHANGELOG_ENTRY_ID);
		}
		return projektplanChangelogEntryIdIndex;
	}

	/**
	 * ProjektplanChangelogEntryBean.checkDeletion calls this for every change row it loads for the
	 * entry being checked. The returned entry is offered to addChild there, and this row's own
	 * checkDeletion runs only if addChild returns true.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnProjektplanChangelogEntryId(DeletionCheckResultEntry currentObjectEntry);
    protected PersistentEMPSObject getProjektplanChangelogEntryId() {
		int index = getProjektplanChangelogEntryIdIndex();
		Long id = (Long)getDataElement(index);
		return id != null ? getObject(id) : null;
	}
	protected void setProjektplanChangelogEntryId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_PROJEKTPLAN_CHANGELOG_ENTRY_ID, null, true);
		} else {
			setDataElement(SPALTE_PROJEKTPLAN_CHANGELOG_ENTRY_ID, newObj.getId(), true);
		}
	}	
	
	/* projektplanSzenarioId */
	private static int projektplanSzenarioIdIndex = Integer.MAX_VALUE;

	private int getProjektplanSzenarioIdIndex() {
		if (projektplanSzenarioIdIndex == Integer.MAX_VALUE) {
			projektplanSzenarioIdIndex = getObjectKeys().indexOf(SPALTE_PROJEKTPLAN_SZENARIO_ID);
		}
		return projektplanSzenarioIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnProjektplanSzenarioId(DeletionCheckResultEntry currentObjectEntry);
    protected PersistentEMPSObject getProjektplanSzenarioId() {
		int index = getProjektplanSzenarioIdIndex();
		Long id = (Long)getDataElement(index);
		return id != null ? getObject(id) : null;
	}
	protected void setProjektplanSzenarioId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_PROJEKTPLAN_SZENARIO_ID, null, true);
		} else {
			setDataElement(SPALTE_PROJEKTPLAN_SZENARIO_ID, newObj.getId(), true);
		}
	}	
	
	/* vorgangVorgangAfterId */
	private static int vorgangVorgangAfterIdIndex = Integer.MAX_VALUE;

	private int getVorgangVorgangAfterIdIndex() {
		if (vorgangVorgangAfterIdIndex == Integer.MAX_VALUE) {
			vorgangVorgangAfterIdIndex = getObjectKeys().indexOf(SPALTE_VORGANG_VORGANG_AFTER_ID);
		}
		return vorgangVorgangAfterIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnVorgangVorgangAfterId(DeletionCheckResultEntry currentObjectEntry);
    protected PersistentEMPSObject getVorgangVorgangAfterId() {
		int index = getVorgangVorgangAfterIdIndex();
		Long id = (Long)getDataElement(index);
		return id != null ? getObject(id) : null;
	}
	protected void setVorgangVorgangAfterId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_VORGANG_VORGANG_AFTER_ID, null, true);
		} else {
			setDataElement(SPALTE_VORGANG_VORGANG_AFTER_ID, newObj.getId(), true);
		}
	}	
	
	/* vorgangVorgangReferenzId */
	private static int vorgangVorgangReferenzIdIndex = Integer.MAX_VALUE;

	private int getVorgangVorgangReferenzIdIndex() {
		if (vorgangVorgangReferenzIdIndex == Integer.MAX_VALUE) {
			vorgangVorgangReferenzIdIndex = getObjectKeys().indexOf(SPALTE_VORGANG_VORGANG_REFERENZ_ID);
		}
		return vorgangVorgangReferenzIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnVorgangVorgangReferenzId(DeletionCheckResultEntry currentObjectEntry);
    protected PersistentEMPSObject getVorgangVorgangReferenzId() {
		int index = getVorgangVorgangReferenzIdIndex();
		Long id = (Long)getDataElement(index);
		return id != null ? getObject(id) : null;
	}
	/**
	 * After a null argument clears the column, getVorgangVorgangReferenzId returns null without
	 * any object lookup.
	 */
	protected void setVorgangVorgangReferenzId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_VORGANG_VORGANG_REFERENZ_ID, null, true);
		} else {
			setDataElement(SPALTE_VORGANG_VORGANG_REFERENZ_ID, newObj.getId(), true);
		}
	}	
	
}
