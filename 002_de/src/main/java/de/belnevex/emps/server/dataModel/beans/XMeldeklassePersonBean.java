/*
 * Typed access to one stored row that links a person to a Meldeklasse and carries a release flag
 * and an owner link. Each column is read by a position that is looked up once per class by name in
 * getObjectKeys() and cached in a static field. Setters write by column name through
 * setDataElement. Link columns hold a Long id, which getters turn back into an object through
 * getObject, and each link column has an abstract per-column deletion check for subclasses to
 * implement. checkDeletion stops early on cancellation and otherwise hands over to the superclass
 * check.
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
 * Repräsentiert die Beziehung zwischen einer Person und einer Meldeklasse.
 * Zusätzlich kann für die Person die Meldeklasse freigegeben oder gesperrt werden.
 * 
 */
public abstract class XMeldeklassePersonBean extends PersistentAdmileoObject implements
		XMeldeklassePersonBeanConstants {

	/**
	 * Returns without checking anything when the asynchronous operation is cancelled. Otherwise
	 * invokeAll runs and joins the collected actions before the superclass check, so that check
	 * starts only after they finish.
	 */
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		if (getAsync().isCancelled()) {
			return;
		}

		final List<RecursiveAction> actions = new ArrayList<>();

		RecursiveAction.invokeAll(actions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * The field is static, so all instances share this position; MAX_VALUE marks it as not yet
	 * looked up. If the column name is absent, indexOf gives -1 and that is cached too, because
	 * only MAX_VALUE triggers a lookup.
	 */
	private static int besitzerPersonIdIndex = Integer.MAX_VALUE;

	private int getBesitzerPersonIdIndex() {
		if (besitzerPersonIdIndex == Integer.MAX_VALUE) {
			besitzerPersonIdIndex = getObjectKeys().indexOf(SPALTE_BESITZER_PERSON_ID);
		}

		return besitzerPersonIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnBesitzerPersonId(
			DeletionCheckResultEntry deletionCheckResultEntry);

	/**
	 * @wrappedDescription Besitzer der Person und Meldeklasse.
	 */
	protected PersistentEMPSObject getBesitzerPersonId() {
		int index = getBesitzerPersonIdIndex();
		// A null id means no owner is linked, and null is returned without calling getObject.
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id.longValue()) : null;
	}

	protected void setBesitzerPersonId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			// The link setters pass true as the third argument, while the flag setter passes
			// false.
			setDataElement(SPALTE_BESITZER_PERSON_ID, null, true);
		} else {
			setDataElement(SPALTE_BESITZER_PERSON_ID, Long.valueOf(newObj.getId()), true);
		}
	}

	private static int isFreigegebenIndex = Integer.MAX_VALUE;

	private int getIsFreigegebenIndex() {
		if (isFreigegebenIndex == Integer.MAX_VALUE) {
			isFreigegebenIndex = getObjectKeys().indexOf(SPALTE_IS_FREIGEGEBEN);
		}

		return isFreigegebenIndex;
	}

	/**
	 * @wrappedDescription Gibt an ob eine Person zum Melden auf diese Meldeklasse berechtigt ist.
	 */
	public boolean getIsFreigegeben() {
		int index = getIsFreigegebenIndex();
		// Unboxing to boolean throws a NullPointerException when the stored value is null.
		return (Boolean) getDataElement(index);
	}

	public void setIsFreigegeben(boolean isFreigegeben) {
		setDataElement(SPALTE_IS_FREIGEGEBEN, Boolean.valueOf(isFreigegeben), false);
	}

	private static int meldeklasseIdIndex = Integer.MAX_VALUE;

	private int getMeldeklasseIdIndex() {
		if (meldeklasseIdIndex == Integer.MAX_VALUE) {
			meldeklasseIdIndex = getObjectKeys().indexOf(SPALTE_MELDEKLASSE_ID);
		}

		return meldeklasseIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnMeldeklasseId(
			DeletionCheckResultEntry deletionCheckResultEntry);

	/**
	 * @wrappedDescription Verlinkung zur Meldeklasse.
	 */
	protected PersistentEMPSObject getMeldeklasseId() {
		int index = getMeldeklasseIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id.longValue()) : null;
	}

	protected void setMeldeklasseId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_MELDEKLASSE_ID, null, true);
		} else {
			setDataElement(SPALTE_MELDEKLASSE_ID, Long.valueOf(newObj.getId()), true);
		}
	}

	private static int personIdIndex = Integer.MAX_VALUE;

	private int getPersonIdIndex() {
		if (personIdIndex == Integer.MAX_VALUE) {
			personIdIndex = getObjectKeys().indexOf(SPALTE_PERSON_ID);
		}

		return personIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnPersonId(
			DeletionCheckResultEntry deletionCheckResultEntry);

	/**
	 * @wrappedDescription Verlinkung zu der Person.
	 */
	protected PersistentEMPSObject getPersonId() {
		int index = getPersonIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id.longValue()) : null;
	}

	protected void setPersonId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_PERSON_ID, null, true);
		} else {
			setDataElement(SPALTE_PERSON_ID, Long.valueOf(newObj.getId()), true);
		}
	}
}
