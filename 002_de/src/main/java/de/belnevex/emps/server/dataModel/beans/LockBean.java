/*
 * Provides column access for lock rows: created and key are each read from and written to the
 * position of their column in getObjectKeys, looked up once and cached per class. checkDeletion
 * has no dependant tables to scan, so after the cancellation check it passes straight on to the
 * superclass.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class LockBean extends PersistentAdmileoObject implements LockBeanConstants {

	@Override
	public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
		if(getAsync().isCancelled()) {
			return;
		}
		final List<RecursiveAction> actions = new ArrayList<>();
		// With an empty list invokeAll runs nothing and returns at once.
		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}


	private static int createdIndex = Integer.MAX_VALUE;

	private int getCreatedIndex() {
		if (createdIndex == Integer.MAX_VALUE) {
			createdIndex = getObjectKeys().indexOf(SPALTE_CREATED);
		}
		return createdIndex;
	}


	public DateUtil getCreated() {
		final int index = getCreatedIndex();
		return (DateUtil) getDataElement(index);
	}

	public void setCreated(final Date created) {
		// The Date is stored as given, without truncation, while getCreated casts the stored
		// element to DateUtil.
		setDataElement(SPALTE_CREATED, created, false);
	}


	private static int keyIndex = Integer.MAX_VALUE;

	private int getKeyIndex() {
		if (keyIndex == Integer.MAX_VALUE) {
			keyIndex = getObjectKeys().indexOf(SPALTE_KEY);
		}
		return keyIndex;
	}


	public String getKey() {
		final int index = getKeyIndex();
		return (String) getDataElement(index);
	}

	public void setKey(final String key) {
		setDataElement(SPALTE_KEY, key, false);
	}

}
