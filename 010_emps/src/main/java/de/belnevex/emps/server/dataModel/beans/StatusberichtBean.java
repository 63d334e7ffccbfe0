/*
 * Gives typed access to one row of the statusbericht table and walks its dependent
 * statusbericht_projektelement rows when a deletion is checked. Column positions come from
 * getObjectKeys() and are cached in static fields shared by all instances. Getters read and cast
 * by that position, and setters write by column name. Person and team references are stored as
 * Long ids and turned into objects with getObject. checkDeletion fills the result tree with
 * dependents first and then defers to the superclass.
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

public abstract class StatusberichtBean extends PersistentAdmileoObject implements StatusberichtBeanConstants {
	/**
	 * Returns without doing anything once the async operation is cancelled, and in that case also
	 * skips the superclass check. Otherwise it collects the dependents, waits for them and then
	 * calls super.checkDeletion.
	 */
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry)
	{
		if(this.getAsync().isCancelled()) {
			return;
		}
		final List<RecursiveAction> actions = new ArrayList<>();
		//StatusberichtProjektelement

		actions.add(new RecursiveAction() {

			@Override
			protected void compute() {
				// Finds, through the statusbericht_id column, the statusbericht_projektelement
				// rows that getDependancy reports, and casts each one to
				// StatusberichtProjektelementBean to build its entry.
				final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("statusbericht_projektelement"), getDependancy(getTypeForTable("statusbericht_projektelement"), "statusbericht_id").getDependencies());
				for (final PersistentAdmileoObject statusbericht_projektelement : dependedObjects) {
					// Checks for cancellation between rows, so a long loop can stop part way.
					if(getAsync().isCancelled()) {
						return;
					}
					final DeletionCheckResultEntry child = ((StatusberichtProjektelementBean)statusbericht_projektelement).checkDeletionForColumnStatusberichtId(currentObjectEntry);
					// Recurses into a dependent only when addChild accepts its entry, so
					// dependents that are not added are not walked.
					if(currentObjectEntry.addChild(child)) {
						statusbericht_projektelement.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});
		// Waits for all actions to finish, so the tree is complete before the superclass check
		// runs.
		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}
	/**
	 * Integer.MAX_VALUE marks an index not yet looked up. After the first call the static field
	 * holds the indexOf result for all instances, and that includes -1.
	 */
	private static int updateDatumIndex = Integer.MAX_VALUE;
	private int getUpdateDatumIndex() {
		if(updateDatumIndex == Integer.MAX_VALUE) {
			updateDatumIndex = getObjectKeys().indexOf(SPALTE_UPDATE_DATUM);
		}
		return updateDatumIndex;
	}

	public DateUtil getUpdateDatum() {
		final int index = getUpdateDatumIndex();
		// The stored value must be a DateUtil, whereas the setter accepts a java.util.Date.
		return (DateUtil)this.getDataElement(index);
	}

	public void setUpdateDatum(final Date updateDatum) {
		this.setDataElement(SPALTE_UPDATE_DATUM, updateDatum);
	}
	private static int updatePersonIdIndex = Integer.MAX_VALUE;
	private int getUpdatePersonIdIndex() {
		if(updatePersonIdIndex == Integer.MAX_VALUE) {
			updatePersonIdIndex = getObjectKeys().indexOf(SPALTE_UPDATE_PERSON_ID);
		}
		return updatePersonIdIndex;
	}

	/**
	 * Subclasses supply the deletion-check entry for references through update_person_id.
	 */
	public abstract de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnUpdatePersonId(de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry parentEntry);

	/**
	 * Reads the Long id and resolves it with getObject. A null column yields null.
	 */
	protected PersistentEMPSObject getUpdatePersonId() {
		final int index = getUpdatePersonIdIndex();
		final Long id = (Long)this.getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	/**
	 * Stores null to clear the reference, or else only newObj.getId().
	 */
	protected void setUpdatePersonId(final PersistentEMPSObject newObj) {
		if(newObj == null) {
			this.setDataElement(SPALTE_UPDATE_PERSON_ID, null);
		} else {
			this.setDataElement(SPALTE_UPDATE_PERSON_ID, newObj.getId());
		}
	}
	private static int abgeschlossenDatumIndex = Integer.MAX_VALUE;
	private int getAbgeschlossenDatumIndex() {
		if(abgeschlossenDatumIndex == Integer.MAX_VALUE) {
			abgeschlossenDatumIndex = getObjectKeys().indexOf(SPALTE_ABGESCHLOSSEN_DATUM);
		}
		return abgeschlossenDatumIndex;
	}

	public DateUtil getAbgeschlossenDatum() {
		final int index = getAbgeschlossenDatumIndex();
		return (DateUtil)this.getDataElement(index);
	}

	public void setAbgeschlossenDatum(final Date abgeschlossenDatum) {
		this.setDataElement(SPALTE_ABGESCHLOSSEN_DATUM, abgeschlossenDatum);
	}
	private static int abgeschlossenPersonTeamIdIndex = Integer.MAX_VALUE;
	private int getAbgeschlossenPersonTeamIdIndex() {
		if(abgeschlossenPersonTeamIdIndex == Integer.MAX_VALUE) {
			abgeschlossenPersonTeamIdIndex = getObjectKeys().indexOf(SPALTE_ABGESCHLOSSEN_PERSON_TEAM_ID);
		}
		return abgeschlossenPersonTeamIdIndex;
	}

	/**
	 * Subclasses supply the entry for references through abgeschlossen_person_team_id.
	 */
	public abstract de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnAbgeschlossenPersonTeamId(de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry parentEntry);

	/**
	 * Resolves the stored id, or returns null if there is none.
	 */
	protected PersistentEMPSObject getAbgeschlossenPersonTeamId() {
		final int index = getAbgeschlossenPersonTeamIdIndex();
		final Long id = (Long)this.getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	protected void setAbgeschlossenPersonTeamId(final PersistentEMPSObject newObj) {
		if(newObj == null) {
			this.setDataElement(SPALTE_ABGESCHLOSSEN_PERSON_TEAM_ID, null);
		} else {
			this.setDataElement(SPALTE_ABGESCHLOSSEN_PERSON_TEAM_ID, newObj.getId());
		}
	}
	private static int abgeschlossenPersonIdIndex = Integer.MAX_VALUE;
	private int getAbgeschlossenPersonIdIndex() {
		if(abgeschlossenPersonIdIndex == Integer.MAX_VALUE) {
			abgeschlossenPersonIdIndex = getObjectKeys().indexOf(SPALTE_ABGESCHLOSSEN_PERSON_ID);
		}
		return abgeschlossenPersonIdIndex;
	}

	/**
	 * Subclasses supply the entry for references through abgeschlossen_person_id.
	 */
	public abstract de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnAbgeschlossenPersonId(de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry parentEntry);

	protected PersistentEMPSObject getAbgeschlossenPersonId() {
		final int index = getAbgeschlossenPersonIdIndex();
		final Long id = (Long)this.getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	protected void setAbgeschlossenPersonId(final PersistentEMPSObject newObj) {
		if(newObj == null) {
			this.setDataElement(SPALTE_ABGESCHLOSSEN_PERSON_ID, null);
		} else {
			this.setDataElement(SPALTE_ABGESCHLOSSEN_PERSON_ID, newObj.getId());
		}
	}
	private static int angelegtDatumIndex = Integer.MAX_VALUE;
	private int getAngelegtDatumIndex() {
		if(angelegtDatumIndex == Integer.MAX_VALUE) {
			angelegtDatumIndex = getObjectKeys().indexOf(SPALTE_ANGELEGT_DATUM);
		}
		return angelegtDatumIndex;
	}

	/**
	 * Same read path as the other dates: cached position, then a cast to DateUtil.
	 */
	public DateUtil getAngelegtDatum() {
		final int index = getAngelegtDatumIndex();
		return (DateUtil)this.getDataElement(index);
	}

	public void setAngelegtDatum(final Date angelegtDatum) {
		this.setDataElement(SPALTE_ANGELEGT_DATUM, angelegtDatum);
	}
	private static int angelegtPersonTeamIdIndex = Integer.MAX_VALUE;
	private int getAngelegtPersonTeamIdIndex() {
		if(angelegtPersonTeamIdIndex == Integer.MAX_VALUE) {
			angelegtPersonTeamIdIndex = getObjectKeys().indexOf(SPALTE_ANGELEGT_PERSON_TEAM_ID);
		}
		return angelegtPersonTeamIdIndex;
	}

	/**
	 * Subclasses supply the entry for references through angelegt_person_team_id.
	 */
	public abstract de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnAngelegtPersonTeamId(de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry parentEntry);

	protected PersistentEMPSObject getAngelegtPersonTeamId() {
		final int index = getAngelegtPersonTeamIdIndex();
		final Long id = (Long)this.getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	protected void setAngelegtPersonTeamId(final PersistentEMPSObject newObj) {
		if(newObj == null) {
			this.setDataElement(SPALTE_ANGELEGT_PERSON_TEAM_ID, null);
		} else {
			this.setDataElement(SPALTE_ANGELEGT_PERSON_TEAM_ID, newObj.getId());
		}
	}
	private static int angelegtPersonIdIndex = Integer.MAX_VALUE;
	private int getAngelegtPersonIdIndex() {
		if(angelegtPersonIdIndex == Integer.MAX_VALUE) {
			angelegtPersonIdIndex = getObjectKeys().indexOf(SPALTE_ANGELEGT_PERSON_ID);
		}
		return angelegtPersonIdIndex;
	}

	/**
	 * Subclasses supply the entry for references through angelegt_person_id.
	 */
	public abstract de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnAngelegtPersonId(de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry parentEntry);

	protected PersistentEMPSObject getAngelegtPersonId() {
		final int index = getAngelegtPersonIdIndex();
		final Long id = (Long)this.getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	/**
	 * Writes null or the id of newObj into angelegt_person_id.
	 */
	protected void setAngelegtPersonId(final PersistentEMPSObject newObj) {
		if(newObj == null) {
			this.setDataElement(SPALTE_ANGELEGT_PERSON_ID, null);
		} else {
			this.setDataElement(SPALTE_ANGELEGT_PERSON_ID, newObj.getId());
		}
	}

}
