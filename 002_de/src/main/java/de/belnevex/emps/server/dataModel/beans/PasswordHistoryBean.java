/*
 * Maps one password_history row with a change date, password bytes and a person reference. Column
 * positions are cached statically on first use. No table is scanned for dependents, so the
 * deletion check only tests cancellation and then defers to the superclass.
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

public abstract class PasswordHistoryBean extends PersistentAdmileoObject implements PasswordHistoryBeanConstants {
	/**
	 * The actions list stays empty, so invokeAll returns at once and, unless the check is
	 * cancelled, only super.checkDeletion does any work.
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
	 * Integer.MAX_VALUE marks "not looked up yet"; the static field shares one position across all
	 * instances.
	 */
	private static int changeDateIndex = Integer.MAX_VALUE;

	private int getChangeDateIndex() {
		if (changeDateIndex == Integer.MAX_VALUE) {
			changeDateIndex = getObjectKeys().indexOf("change_date");
		}
		return changeDateIndex;
	}

	public DateUtil getChangeDate() {
		final int index = getChangeDateIndex();
		return (DateUtil) getDataElement(index);
	}

	public void setChangeDate(final Date changeDate) {
		setDataElement("change_date", changeDate, false);
	}

	private static int passwordIndex = Integer.MAX_VALUE;

	private int getPasswordIndex() {
		if (passwordIndex == Integer.MAX_VALUE) {
			passwordIndex = getObjectKeys().indexOf("password");
		}
		return passwordIndex;
	}

	/**
	 * The stored value must be a byte array or null, or the cast throws.
	 */
	public byte[] getPassword() {
		final int index = getPasswordIndex();
		return (byte[]) getDataElement(index);
	}

	public void setPassword(final byte[] password) {
		setDataElement("password", password, false);
	}

	private static int personIdIndex = Integer.MAX_VALUE;

	private int getPersonIdIndex() {
		if (personIdIndex == Integer.MAX_VALUE) {
			personIdIndex = getObjectKeys().indexOf("person_id");
		}
		return personIdIndex;
	}

	/**
	 * Implemented by subclasses to give this row's entry when the referenced person is checked for
	 * deletion.
	 */
	abstract public DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * A null id returns null without a lookup; otherwise getObject resolves the stored Long.
	 */
	protected PersistentEMPSObject getPersonId() {
		final int index = getPersonIdIndex();
		final Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	/**
	 * Stores only newObj's id, and null clears person_id.
	 */
	protected void setPersonId(final PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement("person_id", null, true);
		} else {
			setDataElement("person_id", newObj.getId(), true);
		}
	}
}
