/*
 * Typed access to one stored row that ties a person to a Meldestatus and holds that person's
 * settings for it: counts, day spans, archiving and deletion modes, and two manual-action flags.
 * Each column position is resolved once by column name from getObjectKeys() and cached in a static
 * field shared by all instances. Getters read by that position, and setters write by column name
 * through setDataElement. The two link columns store a Long id resolved through getObject, and
 * only they have abstract per-column deletion checks. checkDeletion returns on cancellation and
 * otherwise ends in the superclass check.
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
 * Repräsentiert die Beziehung zwischen einer Person und einem Meldestatus.
 * Hier sind personenbezogene Einstellungen für den Meldestatus zu finden.
 * 
 */
public abstract class XMeldestatusPersonBean extends PersistentAdmileoObject implements
		XMeldestatusPersonBeanConstants {

	/**
	 * Cancellation is checked first, so a cancelled run does no further work. Otherwise invokeAll
	 * runs the gathered actions and waits for all of them, and then the superclass performs its
	 * own check on the same result entry.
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
	 * Integer.MAX_VALUE means not yet resolved. A missing column yields -1 from indexOf, which is
	 * kept, so later calls skip the lookup and pass -1 to getDataElement.
	 */
	private static int anzahlMeldungenIndex = Integer.MAX_VALUE;

	private int getAnzahlMeldungenIndex() {
		if (anzahlMeldungenIndex == Integer.MAX_VALUE) {
			anzahlMeldungenIndex = getObjectKeys().indexOf(SPALTE_ANZAHL_MELDUNGEN);
		}

		return anzahlMeldungenIndex;
	}

	/**
	 * @wrappedDescription Anzahl der Meldungen, die dem Anwender angezeigt werden soll.
	 */
	public Integer getAnzahlMeldungen() {
		int index = getAnzahlMeldungenIndex();
		// The getter returns an Integer, so a stored null comes back as null rather than 0; the
		// same holds for the other Integer getters here.
		return (Integer) getDataElement(index);
	}

	public void setAnzahlMeldungen(Integer anzahlMeldungen) {
		// Stores the Integer as given, null included, with false as the third argument, like every
		// plain-value setter in this class.
		setDataElement(SPALTE_ANZAHL_MELDUNGEN, anzahlMeldungen, false);
	}

	private static int anzahlMeldungenLoeschenIndex = Integer.MAX_VALUE;

	private int getAnzahlMeldungenLoeschenIndex() {
		if (anzahlMeldungenLoeschenIndex == Integer.MAX_VALUE) {
			anzahlMeldungenLoeschenIndex = getObjectKeys().indexOf(SPALTE_ANZAHL_MELDUNGEN_LOESCHEN);
		}

		return anzahlMeldungenLoeschenIndex;
	}

	/**
	 * @wrappedDescription Mit diesem Wert und in bestimmten Abständen können Meldungen gelöscht werden.
	 */
	public Integer getAnzahlMeldungenLoeschen() {
		int index = getAnzahlMeldungenLoeschenIndex();
		return (Integer) getDataElement(index);
	}

	public void setAnzahlMeldungenLoeschen(Integer anzahlMeldungenLoeschen) {
		setDataElement(SPALTE_ANZAHL_MELDUNGEN_LOESCHEN, anzahlMeldungenLoeschen, false);
	}

	private static int anzahlTageIndex = Integer.MAX_VALUE;

	private int getAnzahlTageIndex() {
		if (anzahlTageIndex == Integer.MAX_VALUE) {
			anzahlTageIndex = getObjectKeys().indexOf(SPALTE_ANZAHL_TAGE);
		}

		return anzahlTageIndex;
	}

	/**
	 * @wrappedDescription Anzahl der Tage, die in Rückschau dargestellt werden sollen.
	 */
	public Integer getAnzahlTage() {
		int index = getAnzahlTageIndex();
		return (Integer) getDataElement(index);
	}

	public void setAnzahlTage(Integer anzahlTage) {
		setDataElement(SPALTE_ANZAHL_TAGE, anzahlTage, false);
	}

	private static int anzahlTageLoeschenIndex = Integer.MAX_VALUE;

	private int getAnzahlTageLoeschenIndex() {
		if (anzahlTageLoeschenIndex == Integer.MAX_VALUE) {
			anzahlTageLoeschenIndex = getObjectKeys().indexOf(SPALTE_ANZAHL_TAGE_LOESCHEN);
		}

		return anzahlTageLoeschenIndex;
	}

	/**
	 * @wrappedDescription Mit diesem Wert und in bestimmten Abständen können Tage gelöscht werden.
	 */
	public Integer getAnzahlTageLoeschen() {
		int index = getAnzahlTageLoeschenIndex();
		return (Integer) getDataElement(index);
	}

	public void setAnzahlTageLoeschen(Integer anzahlTageLoeschen) {
		setDataElement(SPALTE_ANZAHL_TAGE_LOESCHEN, anzahlTageLoeschen, false);
	}

	private static int archivierungsModeIndex = Integer.MAX_VALUE;

	private int getArchivierungsModeIndex() {
		if (archivierungsModeIndex == Integer.MAX_VALUE) {
			archivierungsModeIndex = getObjectKeys().indexOf(SPALTE_ARCHIVIERUNGS_MODE);
		}

		return archivierungsModeIndex;
	}

	/**
	 * @wrappedDescription Legt fest, ob Meldungen archiviert werden sollen und wenn ja, wann dies geschehen soll.
	 */
	public int getArchivierungsMode() {
		int index = getArchivierungsModeIndex();
		// Unlike the count getters, this returns a primitive int, so a null in the column makes
		// unboxing throw a NullPointerException; getLoeschMode behaves the same way.
		return (Integer) getDataElement(index);
	}

	public void setArchivierungsMode(int archivierungsMode) {
		// Integer.valueOf boxes the mode; because the parameter is an int, this setter can never
		// store null.
		setDataElement(SPALTE_ARCHIVIERUNGS_MODE, Integer.valueOf(archivierungsMode), false);
	}

	private static int loeschModeIndex = Integer.MAX_VALUE;

	private int getLoeschModeIndex() {
		if (loeschModeIndex == Integer.MAX_VALUE) {
			loeschModeIndex = getObjectKeys().indexOf(SPALTE_LOESCH_MODE);
		}

		return loeschModeIndex;
	}

	/**
	 * @wrappedDescription Legt fest, ob Meldungen nach einer Anzahl von Tagen gelöscht werden sollen.
	 */
	public int getLoeschMode() {
		int index = getLoeschModeIndex();
		return (Integer) getDataElement(index);
	}

	public void setLoeschMode(int loeschMode) {
		setDataElement(SPALTE_LOESCH_MODE, Integer.valueOf(loeschMode), false);
	}

	private static int manuelleArchivierungIndex = Integer.MAX_VALUE;

	private int getManuelleArchivierungIndex() {
		if (manuelleArchivierungIndex == Integer.MAX_VALUE) {
			manuelleArchivierungIndex = getObjectKeys().indexOf(SPALTE_MANUELLE_ARCHIVIERUNG);
		}

		return manuelleArchivierungIndex;
	}

	/**
	 * @wrappedDescription Legt fest, ob Meldungen manuell durch den Anwender archiviert werden können.
	 */
	public boolean getManuelleArchivierung() {
		int index = getManuelleArchivierungIndex();
		// The cast result is unboxed to boolean, so the column must hold a non-null Boolean or
		// this call throws a NullPointerException.
		return (Boolean) getDataElement(index);
	}

	public void setManuelleArchivierung(boolean manuelleArchivierung) {
		setDataElement(SPALTE_MANUELLE_ARCHIVIERUNG, Boolean.valueOf(manuelleArchivierung), false);
	}

	private static int manuellesLoeschenIndex = Integer.MAX_VALUE;

	private int getManuellesLoeschenIndex() {
		if (manuellesLoeschenIndex == Integer.MAX_VALUE) {
			manuellesLoeschenIndex = getObjectKeys().indexOf(SPALTE_MANUELLES_LOESCHEN);
		}

		return manuellesLoeschenIndex;
	}

	/**
	 * @wrappedDescription Legt fest, ob Meldungen manuell durch den Anwender gelöscht werden können.
	 */
	public boolean getManuellesLoeschen() {
		int index = getManuellesLoeschenIndex();
		return (Boolean) getDataElement(index);
	}

	public void setManuellesLoeschen(boolean manuellesLoeschen) {
		setDataElement(SPALTE_MANUELLES_LOESCHEN, Boolean.valueOf(manuellesLoeschen), false);
	}

	private static int meldestatusIdIndex = Integer.MAX_VALUE;

	private int getMeldestatusIdIndex() {
		if (meldestatusIdIndex == Integer.MAX_VALUE) {
			meldestatusIdIndex = getObjectKeys().indexOf(SPALTE_MELDESTATUS_ID);
		}

		return meldestatusIdIndex;
	}

	/**
	 * Subclasses supply the deletion check for the meldestatus_id link column; it receives a
	 * result entry and returns one.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnMeldestatusId(
			DeletionCheckResultEntry deletionCheckResultEntry);

	/**
	 * @wrappedDescription Verlinkung zum Meldestatus.
	 */
	protected PersistentEMPSObject getMeldestatusId() {
		int index = getMeldestatusIdIndex();
		Long id = (Long) getDataElement(index);
		// A null id yields null without a lookup; otherwise getObject resolves the stored id to
		// the linked object.
		return id != null ? getObject(id.longValue()) : null;
	}

	protected void setMeldestatusId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_MELDESTATUS_ID, null, true);
		} else {
			// Only the id of the given object is stored, read through getId and boxed as a Long;
			// link setters pass true as the third argument.
			setDataElement(SPALTE_MELDESTATUS_ID, Long.valueOf(newObj.getId()), true);
		}
	}

	/**
	 * This is separate from the personIdIndex in XMeldeklassePersonBean, because static fields
	 * belong to their declaring class, so each class resolves the person_id position against its
	 * own getObjectKeys().
	 */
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
