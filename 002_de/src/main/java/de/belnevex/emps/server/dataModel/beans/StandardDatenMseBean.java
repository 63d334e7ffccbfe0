/*
 * Maps one row of the standard_daten_mse table onto typed accessors over the generic data elements
 * held by PersistentAdmileoObject. Each column has a lazily found, class-wide index into
 * getObjectKeys(). Getters read the element at that index, while setters write by column name.
 * Reference columns store a Long id and resolve it through getObject, and subclasses supply the
 * per-column deletion checks. checkDeletion queues no child checks of its own and passes on to the
 * inherited check.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class StandardDatenMseBean extends PersistentAdmileoObject implements StandardDatenMseBeanConstants {

	/**
	 * When the running asynchronous job has been cancelled, this returns at once and skips the
	 * inherited check as well. Otherwise the action list stays empty, so invokeAll returns without
	 * work and only super.checkDeletion adds to currentObjectEntry.
	 */
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		if (getAsync().isCancelled()) {
			return;
		}

		List<RecursiveAction> actions = new ArrayList<>();

		RecursiveAction.invokeAll(actions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Class-wide cache of the column position, with Integer.MAX_VALUE meaning "not looked up yet".
	 * The field is static and shared by every instance, so all rows must expose the same key
	 * order. If the column is absent, indexOf gives -1, which is cached and not searched again.
	 * Example: with keys [id, a_meldeprioritaet_id, ...] the first call stores 1, and every later
	 * call on any instance returns 1 without searching.
	 */
	private static int aMeldeprioritaetIdIndex = Integer.MAX_VALUE;
	private int getAMeldeprioritaetIdIndex() {
		if (aMeldeprioritaetIdIndex == Integer.MAX_VALUE) {
			aMeldeprioritaetIdIndex = getObjectKeys().indexOf(SPALTE_A_MELDEPRIORITAET_ID);
		}

		return aMeldeprioritaetIdIndex;
	}

	/**
	 * Subclass hook for the parent-to-child deletion walk. It is called on this row by the
	 * deletion check of the object its a_meldeprioritaet_id points to, in the same way that
	 * StateBean calls the state_id hooks of referencing rows. The returned entry is attached under
	 * that object's entry.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnAMeldeprioritaetId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Reads the stored id by cached index and resolves it with getObject. A null column yields
	 * null without a lookup. The cast requires the element to be a Long.
	 */
	protected PersistentEMPSObject getAMeldeprioritaetId() {
		int index = getAMeldeprioritaetIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	/**
	 * Stores only the id of newObj, or null to clear the reference. Reference setters pass true as
	 * the third argument, while the plain value setters below pass false.
	 */
	protected void setAMeldeprioritaetId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_A_MELDEPRIORITAET_ID, null, true);
		} else {
			setDataElement(SPALTE_A_MELDEPRIORITAET_ID, newObj.getId(), true);
		}
	}

	private static int aMeldetypIdIndex = Integer.MAX_VALUE;
	private int getAMeldetypIdIndex() {
		if (aMeldetypIdIndex == Integer.MAX_VALUE) {
			aMeldetypIdIndex = getObjectKeys().indexOf(SPALTE_A_MELDETYP_ID);
		}

		return aMeldetypIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnAMeldetypId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getAMeldetypId() {
		int index = getAMeldetypIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	protected void setAMeldetypId(PersistentEMPSObject newObj) {
		if (newObj == null) {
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
	 * Returns the raw Boolean, so a null column stays null instead of becoming false.
	 */
	public Boolean getIsAktiv() {
		int index = getIsAktivIndex();
		return (Boolean) getDataElement(index);
	}

	public void setIsAktiv(Boolean isAktiv) {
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

	public void setIsKommend(Boolean isKommend) {
		setDataElement(SPALTE_IS_KOMMEND, isKommend, false);
	}

	private static int isObjektmeldungIndex = Integer.MAX_VALUE;
	private int getIsObjektmeldungIndex() {
		if (isObjektmeldungIndex == Integer.MAX_VALUE) {
			isObjektmeldungIndex = getObjectKeys().indexOf(SPALTE_IS_OBJEKTMELDUNG);
		}

		return isObjektmeldungIndex;
	}

	public Boolean getIsObjektmeldung() {
		int index = getIsObjektmeldungIndex();
		return (Boolean) getDataElement(index);
	}

	public void setIsObjektmeldung(Boolean isObjektmeldung) {
		setDataElement(SPALTE_IS_OBJEKTMELDUNG, isObjektmeldung, false);
	}

	private static int meldungsdatentypIndex = Integer.MAX_VALUE;
	private int getMeldungsdatentypIndex() {
		if (meldungsdatentypIndex == Integer.MAX_VALUE) {
			meldungsdatentypIndex = getObjectKeys().indexOf(SPALTE_MELDUNGSDATENTYP);
		}

		return meldungsdatentypIndex;
	}

	public String getMeldungsdatentyp() {
		int index = getMeldungsdatentypIndex();
		return (String) getDataElement(index);
	}

	public void setMeldungsdatentyp(String meldungsdatentyp) {
		setDataElement(SPALTE_MELDUNGSDATENTYP, meldungsdatentyp, false);
	}

	private static int texteIdIndex = Integer.MAX_VALUE;
	private int getTexteIdIndex() {
		if (texteIdIndex == Integer.MAX_VALUE) {
			texteIdIndex = getObjectKeys().indexOf(SPALTE_TEXTE_ID);
		}

		return texteIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnTexteId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getTexteId() {
		int index = getTexteIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	protected void setTexteId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_TEXTE_ID, null, true);
		} else {
			setDataElement(SPALTE_TEXTE_ID, newObj.getId(), true);
		}
	}

	private static int texteIdBetreffIndex = Integer.MAX_VALUE;
	private int getTexteIdBetreffIndex() {
		if (texteIdBetreffIndex == Integer.MAX_VALUE) {
			texteIdBetreffIndex = getObjectKeys().indexOf(SPALTE_TEXTE_ID_BETREFF);
		}

		return texteIdBetreffIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnTexteIdBetreff(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Works like getTexteId, but on the texte_id_betreff column. The two columns have separate
	 * cached indexes and are read and written independently.
	 */
	protected PersistentEMPSObject getTexteIdBetreff() {
		int index = getTexteIdBetreffIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	protected void setTexteIdBetreff(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_TEXTE_ID_BETREFF, null, true);
		} else {
			setDataElement(SPALTE_TEXTE_ID_BETREFF, newObj.getId(), true);
		}
	}
}
