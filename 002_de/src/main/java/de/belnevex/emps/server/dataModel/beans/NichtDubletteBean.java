/*
 * Abstract persistent bean for a nicht_dublette row holding two object ids as plain long values,
 * which are never resolved to objects. Column positions are cached statically on first use. The
 * deletion check queues no child checks and defers to the superclass.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class NichtDubletteBean
		extends
			PersistentAdmileoObject
		implements
			NichtDubletteBeanConstants {

	/**
	 * Stops at once if the operation is cancelled. Otherwise the empty action list makes invokeAll
	 * return immediately, and the superclass check follows.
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

	private static int object1IdIndex = Integer.MAX_VALUE;

	private int getObject1IdIndex() {
			if (object1IdIndex == Integer.MAX_VALUE) {
				object1IdIndex = getObjectKeys().indexOf(SPALTE_OBJECT1_ID);
			}
		return object1IdIndex;
	}


	/**
	 * Unboxes the stored Long, so a null stored value throws NullPointerException instead of
	 * returning a default.
	 */
	public long getObject1Id() {
		int index = getObject1IdIndex();
		return (java.lang.Long) getDataElement(index);
	}

	/**
	 * The primitive is boxed with Long.valueOf before storing, so this setter can never clear the
	 * column to null.
	 */
	public void setObject1Id(long object1Id) {
		setDataElement(SPALTE_OBJECT1_ID, Long.valueOf(object1Id), false);
	}
	private static int object2IdIndex = Integer.MAX_VALUE;

	private int getObject2IdIndex() {
			if (object2IdIndex == Integer.MAX_VALUE) {
				object2IdIndex = getObjectKeys().indexOf(SPALTE_OBJECT2_ID);
			}
		return object2IdIndex;
	}


	public long getObject2Id() {
		int index = getObject2IdIndex();
		return (java.lang.Long) getDataElement(index);
	}

	public void setObject2Id(long object2Id) {
		setDataElement(SPALTE_OBJECT2_ID, Long.valueOf(object2Id), false);
	}


}
