/*
 * Maps one row of the jira_vorgang_version table, which pairs a version id with a vorgang id. Both
 * reference columns are kept as Long ids. The getters resolve them to objects through getObject
 * and return null when the column is empty, and the setters write the given object's id or null.
 * checkDeletion adds no checks for dependent tables and forwards to the superclass, unless the
 * async job has been cancelled.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class JiraVorgangVersionBean extends PersistentAdmileoObject implements JiraVorgangVersionBeanConstants {

	@Override
	public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
		if(getAsync().isCancelled()){
			return;
		}
		final List<RecursiveAction> actions = new ArrayList<RecursiveAction>();
		// The action list is empty here, so invokeAll returns at once and only the superclass
		// check runs.
		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnVersionId(final DeletionCheckResultEntry currentObjectEntry);
	/**
	 * The index is looked up on first use and kept in a static field for all instances.
	 */
	private static int versionIdIndex = Integer.MAX_VALUE;

	private int getVersionIdIndex(){
		if (versionIdIndex == Integer.MAX_VALUE) {
			versionIdIndex = getObjectKeys().indexOf(SPALTE_VERSION_ID);
		}
		return versionIdIndex;
	}

	protected PersistentEMPSObject getVersionId() {
		final int index = getVersionIdIndex(); 
		final Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	protected void setVersionId(final PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_VERSION_ID, null, true);
		} else {
			setDataElement(SPALTE_VERSION_ID, newObj.getId(), true);
		}
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnVorgangId(final DeletionCheckResultEntry currentObjectEntry);
	private static int vorgangIdIndex = Integer.MAX_VALUE;

	private int getVorgangIdIndex(){
		if (vorgangIdIndex == Integer.MAX_VALUE) {
			vorgangIdIndex = getObjectKeys().indexOf(SPALTE_VORGANG_ID);
		}
		return vorgangIdIndex;
	}

	protected PersistentEMPSObject getVorgangId() {
		final int index = getVorgangIdIndex(); 
		final Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	protected void setVorgangId(final PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_VORGANG_ID, null, true);
		} else {
			setDataElement(SPALTE_VORGANG_ID, newObj.getId(), true);
		}
	}

}
