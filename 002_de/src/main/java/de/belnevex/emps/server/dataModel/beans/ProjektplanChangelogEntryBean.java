/*
 * Gives a persistent projektplan_changelog_entry record typed access to two date columns and three
 * reference columns. It also extends the deletion check to records that reference it through
 * projektplan_changelog_entry_id. checkDeletion builds two fork/join tasks, one for
 * projektplan_change rows and one for projektplan_szenario rows. It runs both with invokeAll and
 * waits for them before the superclass check. Each task asks every dependent row for its
 * per-column entry, attaches it under the current entry, and recurses into that row's
 * checkDeletion when the attachment succeeds.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
 * Dies ist die abstrakte Klasse für die Geschäftslogik des Beans ProjektplanChangelogEntry.
 */
public abstract class ProjektplanChangelogEntryBean extends PersistentAdmileoObject implements ProjektplanChangelogEntryBeanConstants {

	public ProjektplanChangelogEntryBean() {
		super();
	}

	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool,
			DeletionCheckResultEntry currentObjectEntry) {
		// A cancelled async job stops the check before any task is created or the superclass is
		// consulted.
		if (getAsync().isCancelled()) {
			return;
		}
		List<RecursiveAction> actions = new ArrayList<>();
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
		    	// The load runs inside the flag handler's withoutAnyFlag scope. getGreedyList
		    	// fetches the rows whose ids getDependancy reports for the projektplan_change
		    	// column projektplan_changelog_entry_id.
		    	getObjectStore().getFlagHandler().withoutAnyFlag().run(()-> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable(ProjektplanChangeBean.TABLE_NAME), getDependancy(getTypeForTable(ProjektplanChangeBean.TABLE_NAME), ProjektplanChangeBean.SPALTE_PROJEKTPLAN_CHANGELOG_ENTRY_ID).getDependencies());
					for(PersistentAdmileoObject projektplan_change: dependedObjects) {
						// Cancellation is checked before each row. The return leaves only this
						// lambda, so after the tasks end, invokeAll completes and the superclass
						// check still runs.
						if (getAsync().isCancelled()) { return; }
						DeletionCheckResultEntry child = ((ProjektplanChangeBean)projektplan_change).checkDeletionForColumnProjektplanChangelogEntryId(currentObjectEntry);
						// addChild decides whether recursion continues: when it returns false,
						// that row's dependents are not visited. Example: with two change rows
						// where addChild accepts only the first, checkDeletion runs once, for the
						// first row with its child entry.
						if (currentObjectEntry.addChild(child)) {
							projektplan_change.checkDeletion(forkJoinPool, child);
						}
					}
		    	});
			}
		});
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
		    	getObjectStore().getFlagHandler().withoutAnyFlag().run(()-> {
					// Same walk for projektplan_szenario rows. Here the table and column are given
					// as string literals rather than constants, so a rename of either must be
					// repeated here by hand.
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("projektplan_szenario"), getDependancy(getTypeForTable("projektplan_szenario"), "projektplan_changelog_entry_id").getDependencies());
					for(PersistentAdmileoObject projektplan_szenario: dependedObjects) {
						if (getAsync().isCancelled()) { return; }
						DeletionCheckResultEntry child = ((ProjektplanSzenarioBean)projektplan_szenario).checkDeletionForColumnProjektplanChangelogEntryId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							projektplan_szenario.checkDeletion(forkJoinPool, child);
						}
					}
		    	});
			}
		});
		// invokeAll forks both tasks and returns only after both finish, so the superclass check
		// sees every child they added. Both tasks add to the same currentObjectEntry.
		RecursiveAction.invokeAll(actions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/* approvalDate */
	private static int approvalDateIndex = Integer.MAX_VALUE;

	private int getApprovalDateIndex() {
		if (approvalDateIndex == Integer.MAX_VALUE) {
			approvalDateIndex = getObjectKeys().indexOf(SPALTE_APPROVAL_DATE);
		}
		return approvalDateIndex;
	}

    /**
     * Casts the stored element to DateUtil. A null element returns null, and an element of any
     * other type throws ClassCastException.
     */
    public DateUtil getApprovalDate() {
		int index = getApprovalDateIndex();
		return (DateUtil)getDataElement(index);
	}
	
	/**
	 * Date columns are plain values and pass false to setDataElement, unlike the reference
	 * setters, which pass true.
	 */
	public void setApprovalDate(Date approvalDate) {
		setDataElement(SPALTE_APPROVAL_DATE, approvalDate, false);
	}
	
	/* approverId */
	private static int approverIdIndex = Integer.MAX_VALUE;

	private int getApproverIdIndex() {
		if (approverIdIndex == Integer.MAX_VALUE) {
			approverIdIndex = getObjectKeys().indexOf(SPALTE_APPROVER_ID);
		}
		return approverIdIndex;
	}

	/**
	 * Like every reference column, approver_id needs a per-column deletion check from subclasses.
	 * It takes the entry being checked and returns this row's entry.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnApproverId(DeletionCheckResultEntry currentObjectEntry);
    protected PersistentEMPSObject getApproverId() {
		int index = getApproverIdIndex();
		Long id = (Long)getDataElement(index);
		return id != null ? getObject(id) : null;
	}
	protected void setApproverId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_APPROVER_ID, null, true);
		} else {
			setDataElement(SPALTE_APPROVER_ID, newObj.getId(), true);
		}
	}	
	
	/* editDate */
	private static int editDateIndex = Integer.MAX_VALUE;

	private int getEditDateIndex() {
		if (editDateIndex == Integer.MAX_VALUE) {
			editDateIndex = getObjectKeys().indexOf(SPALTE_EDIT_DATE);
		}
		return editDateIndex;
	}

    public DateUtil getEditDate() {
		int index = getEditDateIndex();
		return (DateUtil)getDataElement(index);
	}
	
	public void setEditDate(Date editDate) {
		setDataElement(SPALTE_EDIT_DATE, editDate, false);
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
	
	/* projektKopfId */
	private static int projektKopfIdIndex = Integer.MAX_VALUE;

	private int getProjektKopfIdIndex() {
		if (projektKopfIdIndex == Integer.MAX_VALUE) {
			projektKopfIdIndex = getObjectKeys().indexOf(SPALTE_PROJEKT_KOPF_ID);
		}
		return projektKopfIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnProjektKopfId(DeletionCheckResultEntry currentObjectEntry);
    protected PersistentEMPSObject getProjektKopfId() {
		int index = getProjektKopfIdIndex();
		Long id = (Long)getDataElement(index);
		return id != null ? getObject(id) : null;
	}
	/**
	 * A null argument clears projekt_kopf_id. A non-null object contributes only its getId()
	 * value.
	 */
	protected void setProjektKopfId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_PROJEKT_KOPF_ID, null, true);
		} else {
			setDataElement(SPALTE_PROJEKT_KOPF_ID, newObj.getId(), true);
		}
	}	
	
}
