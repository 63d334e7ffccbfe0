/*
 * Maps one row of x_konto_element_a_konto_klasse onto typed accessors. The account class, account
 * element and person are stored as ids and resolved with getObject on each read, and gueltig_ab
 * holds a date. Each column's position is looked up once and cached in a static field.
 * checkDeletion returns at once when the async task is cancelled; otherwise it runs an empty
 * action list and then the inherited check. The three abstract per-column deletion checks are left
 * to subclasses.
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

/**
 * Base for rows of table x_konto_element_a_konto_klasse, assigning an account class to an account, by whom and from when.
 */
public abstract class XKontoElementAKontoKlasseBean
		extends
			PersistentAdmileoObject
		implements
			XKontoElementAKontoKlasseBeanConstants {

	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		// Returning here skips the inherited check too, so a cancelled run leaves
		// currentObjectEntry unchanged by this method.
		if (getAsync().isCancelled()) {
			return;
		}

		// invokeAll on an empty list returns at once without forking anything.
		final List<RecursiveAction> actions = new ArrayList<>();

		// No table references this link row, so only the inherited check runs.
		RecursiveAction.invokeAll(actions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Shared by every instance; MAX_VALUE means not yet looked up, and a missing column caches -1.
	 */
	private static int aKontoKlasseIdIndex = Integer.MAX_VALUE;

	private int getAKontoKlasseIdIndex() {
		if (aKontoKlasseIdIndex == Integer.MAX_VALUE) {
			aKontoKlasseIdIndex = getObjectKeys().indexOf(SPALTE_A_KONTO_KLASSE_ID);
		}
		return aKontoKlasseIdIndex;
	}

	/**
	 * Not called anywhere in this class; each concrete subclass must implement it.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnAKontoKlasseId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getAKontoKlasseId() {
		final Long id = (Long) getDataElement(getAKontoKlasseIdIndex());
		// A null id gives null without a getObject lookup.
		return id != null ? getObject(id) : null;
	}

	/**
	 * A null argument clears the reference; otherwise only newObj's id is stored, and the other
	 * reference setters also pass true.
	 */
	protected void setAKontoKlasseId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_A_KONTO_KLASSE_ID, null, true);
		} else {
			setDataElement(SPALTE_A_KONTO_KLASSE_ID, newObj.getId(), true);
		}
	}

	private static int gueltigAbIndex = Integer.MAX_VALUE;

	private int getGueltigAbIndex() {
		if (gueltigAbIndex == Integer.MAX_VALUE) {
			gueltigAbIndex = getObjectKeys().indexOf(SPALTE_GUELTIG_AB);
		}
		return gueltigAbIndex;
	}

	public DateUtil getGueltigAb() {
		return (DateUtil) getDataElement(getGueltigAbIndex());
	}

	public void setGueltigAb(Date newGueltigAb) {
		// Stores the Date unchanged, with no DateUtil wrapping and no cut to the day.
		setDataElement(SPALTE_GUELTIG_AB, newGueltigAb, false);
	}

	private static int kontoelementIdIndex = Integer.MAX_VALUE;

	private int getKontoelementIdIndex() {
		if (kontoelementIdIndex == Integer.MAX_VALUE) {
			kontoelementIdIndex = getObjectKeys().indexOf(SPALTE_KONTOELEMENT_ID);
		}
		return kontoelementIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnKontoelementId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getKontoelementId() {
		final Long id = (Long) getDataElement(getKontoelementIdIndex());
		return id != null ? getObject(id) : null;
	}

	protected void setKontoelementId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_KONTOELEMENT_ID, null, true);
		} else {
			setDataElement(SPALTE_KONTOELEMENT_ID, newObj.getId(), true);
		}
	}

	private static int personIdIndex = Integer.MAX_VALUE;

	private int getPersonIdIndex() {
		if (personIdIndex == Integer.MAX_VALUE) {
			personIdIndex = getObjectKeys().indexOf(SPALTE_PERSON_ID);
		}
		return personIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getPersonId() {
		final Long id = (Long) getDataElement(getPersonIdIndex());
		return id != null ? getObject(id) : null;
	}

	protected void setPersonId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_PERSON_ID, null, true);
		} else {
			setDataElement(SPALTE_PERSON_ID, newObj.getId(), true);
		}
	}
}
