package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
 * Die Klasse stellt ein geladenes Objekt des Typs {@link UserSettingsBeanConstants#TABLE_NAME} zur Verfügung.
 */
public abstract class UserSettingsBean extends PersistentAdmileoObject implements UserSettingsBeanConstants {

	/**
	 * Returns at once when the asynchronous check is cancelled, so neither the dependent checks
	 * nor the superclass check run.
	 */
	@Override
	public void checkDeletion(final ForkJoinPool forkJoinPool,
			final DeletionCheckResultEntry currentObjectEntry) {
		if(getAsync().isCancelled()){
			return;
		}

		// No dependent tables are checked here, so the list stays empty and invokeAll returns at
		// once. Only the superclass check does work.
		final List<RecursiveAction> actions = new ArrayList<>();

		RecursiveAction.invokeAll(actions);

		// Runs after invokeAll, which waits for all actions, so the superclass check comes after
		// the dependent checks.
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 *Der Key einer Einstellung.
	 *
	 * @return key
	 */
	private static int keyIndex = Integer.MAX_VALUE;

	/**
	 * Liefert den Index der Spalte SPALTE_KEY.
	 *
	 * @return Den Index
	 */
	private int getKeyIndex() {
		// Integer.MAX_VALUE means the index has not been looked up yet. The field is static, so
		// the first lookup is shared by all instances. A missing column gives -1, which is kept
		// and never looked up again.
		if (keyIndex == Integer.MAX_VALUE) {
			keyIndex = getObjectKeys().indexOf(SPALTE_KEY);
		}

		return keyIndex;
	}

	public String getKey () {
		final int index = getKeyIndex();
		// Returns null when the column holds no value.
		return (String) getDataElement(index);
	}

	public void setKey(final String key) {
		// Plain value columns pass false as the third argument. Reference columns pass true.
		setDataElement(SPALTE_KEY, key, false);
	}

	private static int personIdIndex = Integer.MAX_VALUE;

	/**
	 * Liefert den Index der Spalte SPALTE_PERSON_ID.
	 *
	 * @return Den Index
	 */
	private int getPersonIdIndex() {
		if (personIdIndex == Integer.MAX_VALUE) {
			personIdIndex = getObjectKeys().indexOf(SPALTE_PERSON_ID);
		}

		return personIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnPersonId(final DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Liefert das Objekt zur gesetzten Person-ID oder null, falls keine ID gesetzt ist.
	 *
	 * @return das referenzierte Objekt
	 */
	protected PersistentEMPSObject getPersonId () {
		final int index = getPersonIdIndex();
		final Long id = (Long) getDataElement(index);

		// A null ID gives null without a lookup. Otherwise the stored Long is resolved to its
		// object through getObject.
		return (id != null ? getObject(id.longValue()) : null);
	}

	protected void setPersonId(final PersistentEMPSObject newObj) {
		// Clearing the reference stores null. Otherwise only the object's ID is stored, not the
		// object.
		if (newObj == null) {
			setDataElement(SPALTE_PERSON_ID, null, true);
		} else {
			setDataElement(SPALTE_PERSON_ID, Long.valueOf(newObj.getId()), true);
		}
	}

	private static int profileIndex = Integer.MAX_VALUE;

	/**
	 * Liefert den Index der Spalte SPALTE_PROFILE.
	 *
	 * @return Den Index
	 */
	private int getProfileIndex() {
		if (profileIndex == Integer.MAX_VALUE) {
			profileIndex = getObjectKeys().indexOf(SPALTE_PROFILE);
		}

		return profileIndex;
	}

	public String getProfile () {
		final int index = getProfileIndex();
		return (String) getDataElement(index);
	}

	public void setProfile(final String profile) {
		setDataElement(SPALTE_PROFILE, profile, false);
	}

	/**
	 *Der Value ist der Wert einer Einstellung.
	 *
	 * @return value
	 */
	private static int valueIndex = Integer.MAX_VALUE;

	/**
	 * Liefert den Index der Spalte SPALTE_VALUE.
	 *
	 * @return Den Index
	 */
	private int getValueIndex() {
		if (valueIndex == Integer.MAX_VALUE) {
			valueIndex = getObjectKeys().indexOf(SPALTE_VALUE);
		}

		return valueIndex;
	}

	public String getValue () {
		final int index = getValueIndex();
		return (String) getDataElement(index);
	}

	public void setValue(final String value) {
		setDataElement(SPALTE_VALUE, value, false);
	}

}
