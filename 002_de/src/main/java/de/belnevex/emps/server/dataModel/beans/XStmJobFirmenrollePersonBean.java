/*
 * Base bean for rows of the x_stm_job_firmenrolle_person table that ties together three foreign
 * keys: firmenrolle_id, person_id and stm_job_id. Every column follows the same pattern. A static
 * index is cached from getObjectKeys() on first use. The getter casts the stored value at that
 * index to Long and resolves it with getObject. The setter writes the referenced object's id, or
 * null, under the column name. checkDeletion handles cancellation and then defers to the
 * superclass. Each column's own deletion check is abstract.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class XStmJobFirmenrollePersonBean extends PersistentAdmileoObject
		implements XStmJobFirmenrollePersonBeanConstants { 

	@Override
	public void checkDeletion(final ForkJoinPool pool, final DeletionCheckResultEntry currentObjectEntry) {
		// Nothing is checked once the async operation is cancelled. invokeAll finishes all listed
		// actions before super.checkDeletion runs.
		if (getAsync().isCancelled()) return;
		final List<RecursiveAction> actions = new ArrayList<RecursiveAction>();
		RecursiveAction.invokeAll(actions);
		super.checkDeletion(pool, currentObjectEntry);
	}

	/**
	 * Integer.MAX_VALUE is the "not looked up" marker. Any real indexOf result, including -1 for
	 * an absent key, replaces it for good and for all instances.
	 */
	private static int firmenrolleIdIndex = Integer.MAX_VALUE;

	private int getFirmenrolleIdIndex() {
		if (firmenrolleIdIndex == Integer.MAX_VALUE) {
			firmenrolleIdIndex = getObjectKeys().indexOf("firmenrolle_id");
		}
		return firmenrolleIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnFirmenrolleId(final DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getFirmenrolleId() {
		int index = getFirmenrolleIdIndex();
		Long id = (Long) getDataElement(index);
		// Only a non-null id is passed to getObject. Otherwise the reference is null.
		return (id != null ? getObject(id) : null);
	}

	protected void setFirmenrolleId(PersistentEMPSObject newObj) {
		// Clearing the reference stores null rather than an id.
		if (newObj == null) {
			setDataElement("firmenrolle_id", null, true);
		} else {
			setDataElement("firmenrolle_id", newObj.getId(), true);
		}
	}

	private static int personIdIndex = Integer.MAX_VALUE;

	private int getPersonIdIndex() {
		if (personIdIndex == Integer.MAX_VALUE) {
			personIdIndex = getObjectKeys().indexOf("person_id");
		}
		return personIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnPersonId(final DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getPersonId() {
		int index = getPersonIdIndex();
		Long id = (Long) getDataElement(index);
		return (id != null ? getObject(id) : null);
	}

	protected void setPersonId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement("person_id", null, true);
		} else {
			setDataElement("person_id", newObj.getId(), true);
		}
	}

	/**
	 * Same caching rule as the other index fields: the first lookup result is kept in a static
	 * field and reused.
	 */
	private static int stmJobIdIndex = Integer.MAX_VALUE;

	private int getStmJobIdIndex() {
		if (stmJobIdIndex == Integer.MAX_VALUE) {
			stmJobIdIndex = getObjectKeys().indexOf("stm_job_id");
		}
		return stmJobIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnStmJobId(final DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getStmJobId() {
		int index = getStmJobIdIndex();
		Long id = (Long) getDataElement(index);
		return (id != null ? getObject(id) : null);
	}

	protected void setStmJobId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement("stm_job_id", null, true);
		} else {
			setDataElement("stm_job_id", newObj.getId(), true);
		}
	}

}
