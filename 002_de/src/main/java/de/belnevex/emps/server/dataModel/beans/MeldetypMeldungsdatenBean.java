/*
 * Abstract persistent record for a meldetyp_meldungsdaten row, storing its columns by position in
 * a data-element array. Every column's position is found once through getObjectKeys().indexOf and
 * kept in a static field, with Integer.MAX_VALUE as the unset marker. The columns a_meldetyp_id,
 * texte_id and texte_id_betreff hold Long ids. Their getters resolve these ids with getObject,
 * their setters fill them from an object's getId, and each has an abstract checkDeletionForColumn
 * method for subclasses. checkDeletion has no dependent tables to walk and defers to the
 * superclass.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class MeldetypMeldungsdatenBean extends PersistentAdmileoObject implements MeldetypMeldungsdatenBeanConstants {

	@Override
	public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
		if(getAsync().isCancelled()) {
			return;
		}
		final List<RecursiveAction>  actions = new ArrayList<>();
		// The action list is always empty here, so invokeAll returns at once and only the
		// cancellation check comes before the superclass call.
		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Computed on first use from whichever instance calls first and then reused for all instances;
	 * a missing column caches -1.
	 */
	private static int aMeldetypIdIndex = Integer.MAX_VALUE;
	private int getAMeldetypIdIndex() {
		if (aMeldetypIdIndex == Integer.MAX_VALUE) {
			aMeldetypIdIndex = getObjectKeys().indexOf(SPALTE_A_MELDETYP_ID);
		}
		return aMeldetypIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnAMeldetypId(final DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getAMeldetypId() {
		int index = getAMeldetypIdIndex();
		Long id = (Long) getDataElement(index);
		// A null id yields null; otherwise the id is resolved to an object through getObject.
		return id != null ? getObject(id.longValue()) : null;
	}

	/**
	 * Setting null clears the reference; a non-null object contributes only its id, written with
	 * the third argument true.
	 */
	protected void setAMeldetypId(final PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement(SPALTE_A_MELDETYP_ID, null, true);
		} else {
			setDataElement(SPALTE_A_MELDETYP_ID, newObj.getId(), true);
		}
	}

	private static int isAktivIndex = Integer.MAX_VALUE;
	private int getIsAktivIndex() {
		if (isAktivIndex == Integer.MAX_VALUE) {
			isAktivIndex = getObjectKeys().indexOf(SPALTE_IS_AKTIV);
		}
		return isAktivIndex;
	}

	/**
	 * Returns the Boolean wrapper, so a null stored value comes back as null, unlike
	 * getIsMeldungLoeschenErlaubt.
	 */
	public Boolean getIsAktiv() {
		int index = getIsAktivIndex();
		return (Boolean) getDataElement(index);
	}

	public void setIsAktiv(final Boolean isAktiv) {
		setDataElement(SPALTE_IS_AKTIV, isAktiv, false);
	}

	private static int isKommendIndex = Integer.MAX_VALUE;
	private int getIsKommendIndex() {
		if (isKommendIndex == Integer.MAX_VALUE) {
			isKommendIndex = getObjectKeys().indexOf(SPALTE_IS_KOMMEND);
		}
		return isKommendIndex;
	}

	public Boolean getIsKommend() {
		int index = getIsKommendIndex();
		return (Boolean) getDataElement(index);
	}

	public void setIsKommend(final Boolean isKommend) {
		setDataElement(SPALTE_IS_KOMMEND, isKommend, false);
	}

	private static int isMeldungLoeschenErlaubtIndex = Integer.MAX_VALUE;
	private int getIsMeldungLoeschenErlaubtIndex() {
		if (isMeldungLoeschenErlaubtIndex == Integer.MAX_VALUE) {
			isMeldungLoeschenErlaubtIndex = getObjectKeys().indexOf(SPALTE_IS_MELDUNG_LOESCHEN_ERLAUBT);
		}
		return isMeldungLoeschenErlaubtIndex;
	}

	public boolean getIsMeldungLoeschenErlaubt() {
		int index = getIsMeldungLoeschenErlaubtIndex();
		// Unboxing into boolean throws NullPointerException when the stored value is null.
		return (Boolean) getDataElement(index);
	}

	public void setIsMeldungLoeschenErlaubt(final boolean isMeldungLoeschenErlaubt) {
		setDataElement(SPALTE_IS_MELDUNG_LOESCHEN_ERLAUBT, isMeldungLoeschenErlaubt, false);
	}

	private static int meldungsdatentypIndex = Integer.MAX_VALUE;
	private int getMeldungsdatentypIndex() {
		if (meldungsdatentypIndex == Integer.MAX_VALUE) {
			meldungsdatentypIndex = getObjectKeys().indexOf(SPALTE_MELDUNGSDATENTYP);
		}
		return meldungsdatentypIndex;
	}

	/**
	 * The stored element must be a String or the cast fails; null passes through unchanged.
	 */
	public String getMeldungsdatentyp() {
		int index = getMeldungsdatentypIndex();
		return (String) getDataElement(index);
	}

	public void setMeldungsdatentyp(final String meldungsdatentyp) {
		setDataElement(SPALTE_MELDUNGSDATENTYP, meldungsdatentyp, false);
	}

	private static int texteIdIndex = Integer.MAX_VALUE;
	private int getTexteIdIndex() {
		if (texteIdIndex == Integer.MAX_VALUE) {
			texteIdIndex = getObjectKeys().indexOf(SPALTE_TEXTE_ID);
		}
		return texteIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnTexteId(final DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getTexteId() {
		int index = getTexteIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id.longValue()) : null;
	}

	protected void setTexteId(final PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement(SPALTE_TEXTE_ID, null, true);
		} else {
			setDataElement(SPALTE_TEXTE_ID, newObj.getId(), true);
		}
	}

	/**
	 * texte_id_betreff is a second, separate reference resolved the same way as texte_id, with its
	 * own cached index and its own abstract deletion check.
	 */
	private static int texteIdBetreffIndex = Integer.MAX_VALUE;
	private int getTexteIdBetreffIndex() {
		if (texteIdBetreffIndex == Integer.MAX_VALUE) {
			texteIdBetreffIndex = getObjectKeys().indexOf(SPALTE_TEXTE_ID_BETREFF);
		}
		return texteIdBetreffIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnTexteIdBetreff(final DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getTexteIdBetreff() {
		int index = getTexteIdBetreffIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id.longValue()) : null;
	}

	/**
	 * Null clears the column; otherwise only newObj.getId() is stored.
	 */
	protected void setTexteIdBetreff(final PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement(SPALTE_TEXTE_ID_BETREFF, null, true);
		} else {
			setDataElement(SPALTE_TEXTE_ID_BETREFF, newObj.getId(), true);
		}
	}

}
