/*
 * Base for persistent rows that pair a project query with a person through two foreign-key
 * columns. Getters read the Long id at a cached column index and resolve it with getObject;
 * setters write the object's id, or null, by column name with the third flag set. checkDeletion
 * has no dependent tables to check, so after the cancellation test it defers to the superclass.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class XProjectQueryPersonBean extends PersistentAdmileoObject implements XProjectQueryPersonBeanConstants {

	@Override
	public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
		if(this.getAsync().isCancelled()) {
			return;
		}

		final List<RecursiveAction> actions = new ArrayList<>();

		// With an empty list this call does nothing, so the superclass check follows at once.
		RecursiveAction.invokeAll(actions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Computed on first use from getObjectKeys and kept in a static field for all instances. The
	 * sentinel is MAX_VALUE, not -1, so a missing column is cached as -1 too.
	 */
	private static int personIdIndex = Integer.MAX_VALUE;

	private int getPersonIdIndex() {
		if(personIdIndex == Integer.MAX_VALUE) {
			personIdIndex = this.getObjectKeys().indexOf("person_id");
		}
		return personIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getPersonId() {
		final int index = getPersonIdIndex();

		// A null id returns null; any other stored value must be a Long or the cast throws.
		final Long id = (Long) getDataElement(index);

		return id != null ? getObject(id): null;
	}

	protected void setPersonId(final PersistentEMPSObject newObj) {
		if(newObj == null) {
			this.setDataElement("person_id", null, true);
		}else {
			this.setDataElement("person_id", newObj.getId(), true);
		}
	}

	private static int projectQueryIdIndex = Integer.MAX_VALUE;

	private int getProjectQueryIdIndex() {
		if(projectQueryIdIndex == Integer.MAX_VALUE) {
			projectQueryIdIndex = this.getObjectKeys().indexOf("project_query_id");
		}
		return projectQueryIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnProjectQueryId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getProjectQueryId() {
		final int index = getProjectQueryIdIndex();

		final Long id = (Long) getDataElement(index);

		return id != null ? getObject(id): null;
	}

	protected void setProjectQueryId(final PersistentEMPSObject newObj) {
		if(newObj == null) {
			this.setDataElement("project_query_id", null, true);
		}else {
			this.setDataElement("project_query_id", newObj.getId(), true);
		}
	}

}
