/*
 * Maps an x_weekmodel_workingtimemodel row holding two object references, weekmodel_id and
 * workingtimemodel_id. The getters resolve the stored Long ids via getObject, and the setters
 * store the id of the given object. checkDeletion builds no tasks of its own: after the
 * cancellation test it passes an empty task list to invokeAll, which returns at once, and then
 * goes straight to the superclass check.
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
 * <p>Title: X_WEEKMODEL_WORKINGTIMEMODEL</p>
 */
public abstract class XWeekmodelWorkingtimemodelBean
		extends
			PersistentAdmileoObject implements XWeekmodelWorkingtimemodelBeanConstants {
	/**
	 * No dependents are walked here, so the only effect beyond the inherited check is the early
	 * return on cancellation.
	 */
	@Override
	public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
		if (getAsync().isCancelled()) {
			return;
		}

		final List<RecursiveAction> actions = new ArrayList<>();

		RecursiveAction.invokeAll(actions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}


	/**
	 * Prüft für Objekte, die als Element in der Spalte <code>Weekmodel ID</code>
	 * gespeichert sind, ob sie gelöscht werden dürfen.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnWeekmodelId(DeletionCheckResultEntry currentObjectEntry);


	// -----------------------------------------------------------------------
	// Spalte "weekmodel_id"
	// -----------------------------------------------------------------------

	private static int weekmodelIdIndex = Integer.MAX_VALUE;

	/**
	 * Static cache with Integer.MAX_VALUE meaning unset: it is computed from getObjectKeys() on
	 * the first call by any instance and reused by all instances afterwards.
	 * getWorkingtimemodelIdIndex works the same way.
	 */
	private int getWeekmodelIdIndex() {
		if( weekmodelIdIndex == Integer.MAX_VALUE ) {
			weekmodelIdIndex = getObjectKeys().indexOf(SPALTE_WEEKMODEL_ID);
		}
		return weekmodelIdIndex;
	}

    /**
     * A null id gives null; otherwise the id is looked up with getObject, and
     * getWorkingtimemodelId does likewise.
     */
    protected PersistentEMPSObject getWeekmodelId() {
		final int index = getWeekmodelIdIndex();
		final Long id = (Long)getDataElement(index);

		return id != null ? getObject(id.longValue()) : null;
    }

	/**
	 * Only newObj's id is stored, and null clears the column.
	 */
	protected void setWeekmodelId(final PersistentEMPSObject newObj) {
		if( newObj == null )
			setDataElement(SPALTE_WEEKMODEL_ID, null, true);
		else
			setDataElement(SPALTE_WEEKMODEL_ID, newObj.getId(), true);
    }


	/**
	 * Prüft für Objekte, die als Element in der Spalte <code>Workingtimemodel ID</code>
	 * gespeichert sind, ob sie gelöscht werden dürfen.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnWorkingtimemodelId(DeletionCheckResultEntry currentObjectEntry);


	// -----------------------------------------------------------------------
	// Spalte "workingtimemodel_id"
	// -----------------------------------------------------------------------

	private static int workingtimemodelIdIndex = Integer.MAX_VALUE;

	private int getWorkingtimemodelIdIndex() {
		if( workingtimemodelIdIndex == Integer.MAX_VALUE ) {
			workingtimemodelIdIndex = getObjectKeys().indexOf(SPALTE_WORKINGTIMEMODEL_ID);
		}
		return workingtimemodelIdIndex;
	}

    protected PersistentEMPSObject getWorkingtimemodelId() {
		final int index = getWorkingtimemodelIdIndex();
		final Long id = (Long)getDataElement(index);

		return id != null ? getObject(id.longValue()) : null;
    }

	protected void setWorkingtimemodelId(final PersistentEMPSObject newObj) {
		if( newObj == null )
			setDataElement(SPALTE_WORKINGTIMEMODEL_ID, null, true);
		else
			setDataElement(SPALTE_WORKINGTIMEMODEL_ID, newObj.getId(), true);
    }
}
