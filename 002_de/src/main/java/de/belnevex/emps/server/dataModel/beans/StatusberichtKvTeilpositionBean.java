/*
 * Gives a Kv part-position row typed access to its columns, using the same scheme as the other
 * beans. Each column's position in getObjectKeys() is found on first use and cached in a static
 * field shared by all instances; values are read by that position and written by column name.
 * Three columns are references that store only an id, resolved through getObject, and each has an
 * abstract per-column deletion check for the subclass. Columns declared with wrapper types return
 * null when empty, while int, double and boolean getters unbox and need a value. checkDeletion has
 * no dependent tables and only defers to the superclass after a cancellation test.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class StatusberichtKvTeilpositionBean extends PersistentAdmileoObject implements StatusberichtKvTeilpositionBeanConstants
{
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
        // A cancelled check returns before the superclass check runs.
        if (getAsync().isCancelled()) {
            return;
        }
        // No dependent tables are walked: the empty list makes invokeAll return immediately.
        List<RecursiveAction> actions = new ArrayList<RecursiveAction>();
        RecursiveAction.invokeAll(actions);
        // Alles okay = nicht abgebrochen
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}
	
	/**
	 * MAX_VALUE marks not yet looked up. The static field is shared by every instance, and -1
	 * stays cached when the key is missing.
	 */
	private static int kostenverteilungTeilpositionIdIndex = Integer.MAX_VALUE;
	private int getKostenverteilungTeilpositionIdIndex() {
		if(kostenverteilungTeilpositionIdIndex == Integer.MAX_VALUE) {
			// The key is a string literal here and again in the setter. Both must name the same
			// column, or the getter and setter address different columns.
			kostenverteilungTeilpositionIdIndex = getObjectKeys().indexOf("kostenverteilung_teilposition_id");
		}
		return kostenverteilungTeilpositionIdIndex; 
	}

	/**
	 * The subclass supplies the deletion entry for this row's link to its kostenverteilung
	 * teilposition.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnKostenverteilungTeilpositionId(DeletionCheckResultEntry currentObjectEntry);
	/**
	 * Getter für Spalte KOSTENVERTEILUNG_TEILPOSITION_ID
	 *
     * @return kostenverteilung_teilposition_id oder <code>null</code>, falls nichts ausgewählt wurde.
	 */
	protected PersistentEMPSObject getKostenverteilungTeilpositionId() {
		final int index = getKostenverteilungTeilpositionIdIndex();
		// The id is a Long. Null returns null without a lookup, and any other id is resolved
		// through getObject.
		final Long id = (Long)getDataElement(index);
		return (id != null) ? getObject(id) : null;
	}
	/**
	 * Setter für Spalte KOSTENVERTEILUNG_TEILPOSITION_ID
	 *
     * @param newObj der neue Wert
	 */
	protected void setKostenverteilungTeilpositionId(final PersistentEMPSObject newObj) {
		// Stores the id of newObj with flag true, or null to clear the link.
		if (newObj == null) {
			setDataElement("kostenverteilung_teilposition_id", null, true);
		}
		else {
			setDataElement("kostenverteilung_teilposition_id", newObj.getId(), true);
		}
	}

	private static int positionBeschreibungIndex = Integer.MAX_VALUE;
	private int getPositionBeschreibungIndex() {
		if(positionBeschreibungIndex == Integer.MAX_VALUE) {
			// Same literal as in setPositionBeschreibung; a typo in either would make the cached
			// index and the write refer to different keys.
			positionBeschreibungIndex = getObjectKeys().indexOf("position_beschreibung");
		}
		return positionBeschreibungIndex; 
	}
	/**
	 * Getter für Spalte POSITION_BESCHREIBUNG
	 *
     * @return der Wert oder <code>null</code>
	 */
	public String getPositionBeschreibung() {
		final int index = getPositionBeschreibungIndex();
		// No unboxing takes place, so an empty description is returned as null.
		return (String)getDataElement(index);
	}

	/**
	 * Setter für Spalte POSITION_BESCHREIBUNG
	 *
     * @param positionBeschreibung
	 */
	public void setPositionBeschreibung(final String positionBeschreibung) {
		// Value column, so the flag is false; null is accepted and clears the text.
		setDataElement("position_beschreibung", positionBeschreibung, false);
	}

	private static int positionBezeichnungIndex = Integer.MAX_VALUE;
	private int getPositionBezeichnungIndex() {
		if(positionBezeichnungIndex == Integer.MAX_VALUE) {
			// The literal must match the one used in setPositionBezeichnung.
			positionBezeichnungIndex = getObjectKeys().indexOf("position_bezeichnung");
		}
		return positionBezeichnungIndex; 
	}
	/**
	 * Getter für Spalte POSITION_BEZEICHNUNG
	 *
     * @return der Wert oder <code>null</code>
	 */
	public String getPositionBezeichnung() {
		final int index = getPositionBezeichnungIndex();
		// Returns null for an empty name instead of throwing.
		return (String)getDataElement(index);
	}

	/**
	 * Setter für Spalte POSITION_BEZEICHNUNG
	 *
     * @param positionBezeichnung
	 */
	public void setPositionBezeichnung(final String positionBezeichnung) {
		setDataElement("position_bezeichnung", positionBezeichnung, false);
	}

	private static int positionKontoKlasseIdIndex = Integer.MAX_VALUE;
	private int getPositionKontoKlasseIdIndex() {
		if(positionKontoKlasseIdIndex == Integer.MAX_VALUE) {
			positionKontoKlasseIdIndex = getObjectKeys().indexOf("position_konto_klasse_id");
		}
		return positionKontoKlasseIdIndex; 
	}

	/**
	 * The subclass supplies the deletion entry for the link to the position Kontoklasse.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnPositionKontoKlasseId(DeletionCheckResultEntry currentObjectEntry);
	/**
	 * Getter für Spalte POSITION_KONTO_KLASSE_ID
	 *
     * @return position_konto_klasse_id oder <code>null</code>, falls nichts ausgewählt wurde.
	 */
	protected PersistentEMPSObject getPositionKontoKlasseId() {
		final int index = getPositionKontoKlasseIdIndex();
		// A null id yields null and means no Kontoklasse is selected for this position.
		final Long id = (Long)getDataElement(index);
		return (id != null) ? getObject(id) : null;
	}
	/**
	 * Setter für Spalte POSITION_KONTO_KLASSE_ID
	 *
     * @param newObj der neue Wert
	 */
	protected void setPositionKontoKlasseId(final PersistentEMPSObject newObj) {
		// Reference column: stores newObj.getId() or null, always with flag true.
		if (newObj == null) {
			setDataElement("position_konto_klasse_id", null, true);
		}
		else {
			setDataElement("position_konto_klasse_id", newObj.getId(), true);
		}
	}

	private static int positionNummerIndex = Integer.MAX_VALUE;
	private int getPositionNummerIndex() {
		if(positionNummerIndex == Integer.MAX_VALUE) {
			positionNummerIndex = getObjectKeys().indexOf("position_nummer");
		}
		return positionNummerIndex; 
	}
	/**
	 * Getter für Spalte POSITION_NUMMER
	 *
     * @return der Wert
	 */
	public int getPositionNummer() {
		final int index = getPositionNummerIndex();
		// Unboxes to int, so position_nummer must hold a value; null throws NullPointerException.
		return (Integer)getDataElement(index);
	}

	/**
	 * Setter für Spalte POSITION_NUMMER
	 *
     * @param positionNummer
	 */
	public void setPositionNummer(final int positionNummer) {
		setDataElement("position_nummer", positionNummer, false);
	}

	/**
	 * StatusberichtKvDatenKontoklasseBean also has a column named statusbericht_projektelement_id.
	 * Each class keeps its own private static index, so the two cached positions do not affect
	 * each other.
	 */
	private static int statusberichtProjektelementIdIndex = Integer.MAX_VALUE;
	private int getStatusberichtProjektelementIdIndex() {
		if(statusberichtProjektelementIdIndex == Integer.MAX_VALUE) {
			statusberichtProjektelementIdIndex = getObjectKeys().indexOf("statusbericht_projektelement_id");
		}
		return statusberichtProjektelementIdIndex; 
	}

	/**
	 * The subclass supplies the deletion entry for this position's link to its statusbericht
	 * projektelement.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnStatusberichtProjektelementId(DeletionCheckResultEntry currentObjectEntry);
	/**
	 * Getter für Spalte STATUSBERICHT_PROJEKTELEMENT_ID
	 *
     * @return statusbericht_projektelement_id oder <code>null</code>, falls nichts ausgewählt wurde.
	 */
	protected PersistentEMPSObject getStatusberichtProjektelementId() {
		final int index = getStatusberichtProjektelementIdIndex();
		// A missing id returns null; otherwise the referenced projektelement is loaded through
		// getObject.
		final Long id = (Long)getDataElement(index);
		return (id != null) ? getObject(id) : null;
	}
	/**
	 * Setter für Spalte STATUSBERICHT_PROJEKTELEMENT_ID
	 *
     * @param newObj der neue Wert
	 */
	protected void setStatusberichtProjektelementId(final PersistentEMPSObject newObj) {
		// Stores the id of newObj, or null to detach the position.
		if (newObj == null) {
			setDataElement("statusbericht_projektelement_id", null, true);
		}
		else {
			setDataElement("statusbericht_projektelement_id", newObj.getId(), true);
		}
	}

	private static int teilpositionIsDefaultIndex = Integer.MAX_VALUE;
	private int getTeilpositionIsDefaultIndex() {
		if(teilpositionIsDefaultIndex == Integer.MAX_VALUE) {
			teilpositionIsDefaultIndex = getObjectKeys().indexOf("teilposition_is_default");
		}
		return teilpositionIsDefaultIndex; 
	}
	/**
	 * Getter für Spalte TEILPOSITION_IS_DEFAULT
	 *
     * @return der Wert
	 */
	public boolean getTeilpositionIsDefault() {
		final int index = getTeilpositionIsDefaultIndex();
		// Unboxes to boolean, so the flag column must be set before it is read.
		return (Boolean)getDataElement(index);
	}

	/**
	 * Setter für Spalte TEILPOSITION_IS_DEFAULT
	 *
     * @param teilpositionIsDefault
	 */
	public void setTeilpositionIsDefault(final boolean teilpositionIsDefault) {
		setDataElement("teilposition_is_default", teilpositionIsDefault, false);
	}

	private static int teilpositionJahrIndex = Integer.MAX_VALUE;
	private int getTeilpositionJahrIndex() {
		if(teilpositionJahrIndex == Integer.MAX_VALUE) {
			teilpositionJahrIndex = getObjectKeys().indexOf("teilposition_jahr");
		}
		return teilpositionJahrIndex; 
	}
	/**
	 * Getter für Spalte TEILPOSITION_JAHR
	 *
     * @return der Wert oder <code>null</code>
	 */
	public Integer getTeilpositionJahr() {
		final int index = getTeilpositionJahrIndex();
		// Returned as an Integer, so an empty year reads as null. getPositionNummer, by contrast,
		// unboxes and would throw on null.
		return (Integer)getDataElement(index);
	}

	/**
	 * Setter für Spalte TEILPOSITION_JAHR
	 *
     * @param teilpositionJahr
	 */
	public void setTeilpositionJahr(final Integer teilpositionJahr) {
		// A null argument clears the year.
		setDataElement("teilposition_jahr", teilpositionJahr, false);
	}

	private static int teilpositionMonatIndex = Integer.MAX_VALUE;
	private int getTeilpositionMonatIndex() {
		if(teilpositionMonatIndex == Integer.MAX_VALUE) {
			teilpositionMonatIndex = getObjectKeys().indexOf("teilposition_monat");
		}
		return teilpositionMonatIndex; 
	}
	/**
	 * Getter für Spalte TEILPOSITION_MONAT
	 *
     * @return der Wert oder <code>null</code>
	 */
	public Integer getTeilpositionMonat() {
		final int index = getTeilpositionMonatIndex();
		// Like the year, an empty month is returned as null rather than unboxed.
		return (Integer)getDataElement(index);
	}

	/**
	 * Setter für Spalte TEILPOSITION_MONAT
	 *
     * @param teilpositionMonat
	 */
	public void setTeilpositionMonat(final Integer teilpositionMonat) {
		// Accepts null to leave the month unset.
		setDataElement("teilposition_monat", teilpositionMonat, false);
	}

	private static int teilpositionPlankostenIndex = Integer.MAX_VALUE;
	private int getTeilpositionPlankostenIndex() {
		if(teilpositionPlankostenIndex == Integer.MAX_VALUE) {
			teilpositionPlankostenIndex = getObjectKeys().indexOf("teilposition_plankosten");
		}
		return teilpositionPlankostenIndex; 
	}
	/**
	 * Getter für Spalte TEILPOSITION_PLANKOSTEN
	 *
     * @return der Wert
	 */
	public double getTeilpositionPlankosten() {
		final int index = getTeilpositionPlankostenIndex();
		// Unboxes a Double, so the planned cost must be present when read.
		return (Double)getDataElement(index);
	}

	/**
	 * Setter für Spalte TEILPOSITION_PLANKOSTEN
	 *
     * @param teilpositionPlankosten
	 */
	public void setTeilpositionPlankosten(final double teilpositionPlankosten) {
		setDataElement("teilposition_plankosten", teilpositionPlankosten, false);
	}

	private static int teilpositionPrognGesamtkostenIndex = Integer.MAX_VALUE;
	private int getTeilpositionPrognGesamtkostenIndex() {
		if(teilpositionPrognGesamtkostenIndex == Integer.MAX_VALUE) {
			teilpositionPrognGesamtkostenIndex = getObjectKeys().indexOf("teilposition_progn_gesamtkosten");
		}
		return teilpositionPrognGesamtkostenIndex; 
	}
	/**
	 * Getter für Spalte TEILPOSITION_PROGN_GESAMTKOSTEN
	 *
     * @return der Wert oder <code>null</code>
	 */
	public Double getTeilpositionPrognGesamtkosten() {
		final int index = getTeilpositionPrognGesamtkostenIndex();
		// The forecast total is nullable: an empty column returns null.
		return (Double)getDataElement(index);
	}

	/**
	 * Setter für Spalte TEILPOSITION_PROGN_GESAMTKOSTEN
	 *
     * @param teilpositionPrognGesamtkosten
	 */
	public void setTeilpositionPrognGesamtkosten(final Double teilpositionPrognGesamtkosten) {
		// Null is stored as given and clears the forecast total.
		setDataElement("teilposition_progn_gesamtkosten", teilpositionPrognGesamtkosten, false);
	}

}
