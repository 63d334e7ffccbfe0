/*
 * Abstract persistent bean for datenschutz_schulung_status rows, which hold a hash, a last success
 * date and a person reference. Column positions are looked up once from getObjectKeys() and cached
 * in static fields for reads, while writes go by column name. Its deletion check gathers no
 * dependent rows, so it consists of the cancellation test and the superclass check.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class DatenschutzSchulungStatusBean extends PersistentAdmileoObject
		implements DatenschutzSchulungStatusBeanConstants {
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		if (getAsync().isCancelled()) {
			return;
		}

		// The task list stays empty, so invokeAll returns at once and super.checkDeletion is the
		// only remaining work.
		List<RecursiveAction> actions = new ArrayList<>();

		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * This is a static position cache shared by all instances, where Integer.MAX_VALUE means not
	 * yet looked up.
	 */
	private static int hashIndex = Integer.MAX_VALUE;

	private int getHashIndex() {
		if (hashIndex == Integer.MAX_VALUE) {
			hashIndex = getObjectKeys().indexOf(SPALTE_HASH);
		}
		return hashIndex;
	}

	public String getHash() {
		int index = getHashIndex();
		return (String) getDataElement(index);
	}

	public void setHash(String hash) {
		setDataElement(SPALTE_HASH, hash, false);
	}

	private static int lastSuccessDateIndex = Integer.MAX_VALUE;

	private int getLastSuccessDateIndex() {
		if (lastSuccessDateIndex == Integer.MAX_VALUE) {
			lastSuccessDateIndex = getObjectKeys().indexOf(SPALTE_LAST_SUCCESS_DATE);
		}
		return lastSuccessDateIndex;
	}

	public DateUtil getLastSuccessDate() {
		int index = getLastSuccessDateIndex();
		return (DateUtil) getDataElement(index);
	}

	/**
	 * A non-null date is stored as DateUtil.getOnlyDate() of it, and null clears the column.
	 */
	public void setLastSuccessDate(Date lastSuccessDate) {
		if (lastSuccessDate != null) {
			setDataElement(SPALTE_LAST_SUCCESS_DATE, new DateUtil(lastSuccessDate).getOnlyDate(), false);
		} else {
			setDataElement(SPALTE_LAST_SUCCESS_DATE, null, false);
		}
	}

	private static int personIdIndex = Integer.MAX_VALUE;

	private int getPersonIdIndex() {
		if (personIdIndex == Integer.MAX_VALUE) {
			personIdIndex = getObjectKeys().indexOf(SPALTE_PERSON_ID);
		}
		return personIdIndex;
	}

	/**
	 * Subclasses supply the verdict for this row's reference through person_id when the referenced
	 * object is checked for deletion.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnPersonId(
			DeletionCheckResultEntry currentObjectEntry);

	/**
	 * The stored person id is resolved with getObject, and a null id gives null without a lookup.
	 */
	protected PersistentEMPSObject getPersonId() {
		int index = getPersonIdIndex();
		Long id = (Long) getDataElement(index);
		return (id != null) ? getObject(id) : null;
	}

	/**
	 * Only the id is stored, with true as setDataElement's third argument, as for the other
	 * reference columns.
	 */
	protected void setPersonId(PersistentEMPSObject newObj) {
		if (newObj == null)
			setDataElement(SPALTE_PERSON_ID, null, true);
		else
			setDataElement(SPALTE_PERSON_ID, newObj.getId(), true);
	}

}
