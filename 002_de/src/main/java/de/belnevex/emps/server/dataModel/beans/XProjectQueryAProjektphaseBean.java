/*
 * Base for persistent rows that link a project query to a phase. Each of the two foreign-key
 * columns gets a getter that turns the stored Long id into an object, and a setter that stores the
 * given object's id or null. The deletion check visits no dependent tables. It stops at once if
 * the async operation is cancelled; otherwise it passes straight to the superclass check. Column
 * positions are looked up once by name and then kept in static fields.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class XProjectQueryAProjektphaseBean extends PersistentAdmileoObject implements XProjectQueryAProjektphaseBeanConstants {

	@Override
	public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
		if(this.getAsync().isCancelled()) {
			return;
		}

		// The list gets no actions, so invokeAll returns at once and only the superclass check
		// does any work.
		final List<RecursiveAction> actions = new ArrayList<>();

		RecursiveAction.invokeAll(actions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Integer.MAX_VALUE means not yet looked up. Because the field is static, the first instance's
	 * key list fixes the index for every instance, and a -1 from indexOf is kept as well.
	 */
	private static int aProjektphaseIdIndex = Integer.MAX_VALUE;

	private int getAProjektphaseIdIndex() {
		if(aProjektphaseIdIndex == Integer.MAX_VALUE) {
			aProjektphaseIdIndex = this.getObjectKeys().indexOf("a_projektphase_id");
		}
		return aProjektphaseIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnAProjektphaseId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getAProjektphaseId() {
		final int index = getAProjektphaseIdIndex();

		// The cast needs the stored value to be a Long or null; a null id gives null without any
		// object lookup.
		final Long id = (Long) getDataElement(index);

		return id != null ? getObject(id): null;
	}

	protected void setAProjektphaseId(final PersistentEMPSObject newObj) {
		if(newObj == null) {
			this.setDataElement("a_projektphase_id", null, true);
		}else {
			this.setDataElement("a_projektphase_id", newObj.getId(), true);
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
