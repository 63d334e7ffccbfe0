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
 * Die Klasse stellt ein geladenes Objekt des Typs {@link VeroeffentlichungBeanConstants#TABLE_NAME} zur Verfügung.
 */
public abstract class VeroeffentlichungBean extends PersistentAdmileoObject implements VeroeffentlichungBeanConstants {

	/**
	 * Returns at once when the asynchronous check is cancelled, so no further checks run for this
	 * object.
	 */
	@Override
	public void checkDeletion(final ForkJoinPool forkJoinPool,
			final DeletionCheckResultEntry currentObjectEntry) {
		if(getAsync().isCancelled()){
			return;
		}

		final List<RecursiveAction> actions = new ArrayList<>();

		// The list is empty, so invokeAll returns at once. Only the superclass check does work.
		RecursiveAction.invokeAll(actions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 *Der Anzeigebereich.
	 *
	 * @return anzeige_bereich
	 */
	private static int anzeigeBereichIndex = Integer.MAX_VALUE;

	/**
	 * Liefert den Index der Spalte SPALTE_ANZEIGE_BEREICH.
	 *
	 * @return Den Index
	 */
	private int getAnzeigeBereichIndex() {
		// The lazily cached column index uses Integer.MAX_VALUE to mean "not looked up yet". The
		// field is static and shared by all instances. -1 for a missing column is cached as well.
		if (anzeigeBereichIndex == Integer.MAX_VALUE) {
			anzeigeBereichIndex = getObjectKeys().indexOf(SPALTE_ANZEIGE_BEREICH);
		}

		return anzeigeBereichIndex;
	}

	public String getAnzeigeBereich () {
		final int index = getAnzeigeBereichIndex();
		return (String) getDataElement(index);
	}

	public void setAnzeigeBereich(final String anzeigeBereich) {
		setDataElement(SPALTE_ANZEIGE_BEREICH, anzeigeBereich, false);
	}
	/**
	 *Das Enddatum der Anzeige.
	 *
	 * @return anzeige_datum_ende
	 */
	private static int anzeigeDatumEndeIndex = Integer.MAX_VALUE;

	/**
	 * Liefert den Index der Spalte SPALTE_ANZEIGE_DATUM_ENDE.
	 *
	 * @return Den Index
	 */
	private int getAnzeigeDatumEndeIndex() {
		if (anzeigeDatumEndeIndex == Integer.MAX_VALUE) {
			anzeigeDatumEndeIndex = getObjectKeys().indexOf(SPALTE_ANZEIGE_DATUM_ENDE);
		}

		return anzeigeDatumEndeIndex;
	}

	public DateUtil getAnzeigeDatumEnde () {
		final int index = getAnzeigeDatumEndeIndex();
		// Returns the stored DateUtil as it is. The setter below accepts a java.util.Date.
		return (DateUtil) getDataElement(index);
	}

	public void setAnzeigeDatumEnde(final Date anzeigeDatumEnde) {
        // Only the date part returned by getOnlyDate is stored, so two inputs on the same day
        // store the same value. Null clears the column.
        if(anzeigeDatumEnde != null)
            setDataElement(SPALTE_ANZEIGE_DATUM_ENDE, new DateUtil(anzeigeDatumEnde).getOnlyDate(), false);
        else
            setDataElement(SPALTE_ANZEIGE_DATUM_ENDE, null, false);
	}
	/**
	 *Das Startdatum der Anzeige.
	 *
	 * @return anzeige_datum_start
	 */
	private static int anzeigeDatumStartIndex = Integer.MAX_VALUE;

	/**
	 * Liefert den Index der Spalte SPALTE_ANZEIGE_DATUM_START.
	 *
	 * @return Den Index
	 */
	private int getAnzeigeDatumStartIndex() {
		if (anzeigeDatumStartIndex == Integer.MAX_VALUE) {
			anzeigeDatumStartIndex = getObjectKeys().indexOf(SPALTE_ANZEIGE_DATUM_START);
		}

		return anzeigeDatumStartIndex;
	}

	public DateUtil getAnzeigeDatumStart () {
		final int index = getAnzeigeDatumStartIndex();
		return (DateUtil) getDataElement(index);
	}

	public void setAnzeigeDatumStart(final Date anzeigeDatumStart) {
        // Same rule as the end date: only the date part is stored, and null clears the column.
        if(anzeigeDatumStart != null)
            setDataElement(SPALTE_ANZEIGE_DATUM_START, new DateUtil(anzeigeDatumStart).getOnlyDate(), false);
        else
            setDataElement(SPALTE_ANZEIGE_DATUM_START, null, false);

	}

	private static int beschreibungIndex = Integer.MAX_VALUE;

	/**
	 * Liefert den Index der Spalte SPALTE_BESCHREIBUNG.
	 *
	 * @return Den Index
	 */
	private int getBeschreibungIndex() {
		if (beschreibungIndex == Integer.MAX_VALUE) {
			beschreibungIndex = getObjectKeys().indexOf(SPALTE_BESCHREIBUNG);
		}

		return beschreibungIndex;
	}

	@Override
	public String getBeschreibung () {
		final int index = getBeschreibungIndex();
		return (String) getDataElement(index);
	}

	public void setBeschreibung(final String beschreibung) {
		setDataElement(SPALTE_BESCHREIBUNG, beschreibung, false);
	}

	/**
	 *Das Kurzzeichen.
	 *
	 * @return kurzzeichen
	 */
	private static int kurzzeichenIndex = Integer.MAX_VALUE;

	/**
	 * Liefert den Index der Spalte SPALTE_KURZZEICHEN.
	 *
	 * @return Den Index
	 */
	private int getKurzzeichenIndex() {
		if (kurzzeichenIndex == Integer.MAX_VALUE) {
			kurzzeichenIndex = getObjectKeys().indexOf(SPALTE_KURZZEICHEN);
		}

		return kurzzeichenIndex;
	}

	@Override
	public String getKurzzeichen () {
		final int index = getKurzzeichenIndex();
		return (String) getDataElement(index);
	}

	public void setKurzzeichen(final String kurzzeichen) {
		setDataElement(SPALTE_KURZZEICHEN, kurzzeichen, false);
	}

	/**
	 *Der Name des Eintrags.
	 *
	 * @return name
	 */
	private static int nameIndex = Integer.MAX_VALUE;

	/**
	 * Liefert den Index der Spalte SPALTE_NAME.
	 *
	 * @return Den Index
	 */
	private int getNameIndex() {
		if (nameIndex == Integer.MAX_VALUE) {
			nameIndex = getObjectKeys().indexOf(SPALTE_NAME);
		}

		return nameIndex;
	}

	@Override
	public String getName () {
		final int index = getNameIndex();
		return (String) getDataElement(index);
	}

	public void setName(final String name) {
		setDataElement(SPALTE_NAME, name, false);
	}

	private static int nonPrintIndex = Integer.MAX_VALUE;

	/**
	 * Liefert den Index der Spalte SPALTE_NON_PRINT.
	 *
	 * @return Den Index
	 */
	private int getNonPrintIndex() {
		if (nonPrintIndex == Integer.MAX_VALUE) {
			nonPrintIndex = getObjectKeys().indexOf(SPALTE_NON_PRINT);
		}

		return nonPrintIndex;
	}

	public boolean getNonPrint () {
		final int index = getNonPrintIndex();
		// The cast unboxes the stored Boolean, so a null in this column throws a
		// NullPointerException.
		return (boolean) getDataElement(index);
	}

	public void setNonPrint(final boolean nonPrint) {
		// The boolean is autoboxed before it is stored.
		setDataElement(SPALTE_NON_PRINT, nonPrint, false);
	}

	private static int printIndex = Integer.MAX_VALUE;

	/**
	 * Liefert den Index der Spalte SPALTE_PRINT.
	 *
	 * @return Den Index
	 */
	private int getPrintIndex() {
		if (printIndex == Integer.MAX_VALUE) {
			printIndex = getObjectKeys().indexOf(SPALTE_PRINT);
		}

		return printIndex;
	}

	public boolean getPrint () {
		final int index = getPrintIndex();
		// Unboxes like getNonPrint, so a null value throws a NullPointerException.
		return (boolean) getDataElement(index);
	}

	public void setPrint(final boolean print) {
		setDataElement(SPALTE_PRINT, print, false);
	}

	private static int stellenausschreibungIdIndex = Integer.MAX_VALUE;

	/**
	 * Liefert den Index der Spalte SPALTE_STELLENAUSSCHREIBUNG_ID.
	 *
	 * @return Den Index
	 */
	private int getStellenausschreibungIdIndex() {
		if (stellenausschreibungIdIndex == Integer.MAX_VALUE) {
			stellenausschreibungIdIndex = getObjectKeys().indexOf(SPALTE_STELLENAUSSCHREIBUNG_ID);
		}

		return stellenausschreibungIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnStellenausschreibungId(final DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Liefert das Objekt zur gesetzten Stellenausschreibung-ID oder null, falls keine ID gesetzt ist.
	 *
	 * @return das referenzierte Objekt
	 */
	protected PersistentEMPSObject getStellenausschreibungId () {
		final int index = getStellenausschreibungIdIndex();
		final Long id = (Long) getDataElement(index);

		// Returns null when no ID is set. Otherwise the stored Long is resolved through getObject.
		return (id != null ? getObject(id.longValue()) : null);
	}

	protected void setStellenausschreibungId(final PersistentEMPSObject newObj) {
		// Reference columns are set with true as the third argument, unlike the value columns in
		// this class.
		if (newObj == null) {
			setDataElement(SPALTE_STELLENAUSSCHREIBUNG_ID, null, true);
		} else {
			setDataElement(SPALTE_STELLENAUSSCHREIBUNG_ID, Long.valueOf(newObj.getId()), true);
		}
	}

}
