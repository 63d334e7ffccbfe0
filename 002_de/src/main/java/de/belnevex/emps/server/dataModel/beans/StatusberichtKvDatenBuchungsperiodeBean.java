/*
 * Gives a statusbericht_kv_daten_buchungsperiode row typed access to its columns. Each getter
 * finds its column's position in getObjectKeys() once, caches it in a static field shared by all
 * instances, and reads the value by that position through getDataElement. Each setter writes by
 * column name through setDataElement. The Kontoklasse reference column stores only an id, which
 * the getter resolves through getObject. Its deletion check is left abstract so that the
 * Kontoklasse bean can ask each period for its entry. checkDeletion has no dependent tables and
 * only defers to the superclass after a cancellation test.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class StatusberichtKvDatenBuchungsperiodeBean extends PersistentAdmileoObject implements StatusberichtKvDatenBuchungsperiodeBeanConstants
{
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
        // When the async deletion check is cancelled, the method returns without touching
        // currentObjectEntry, and the superclass step is skipped as well.
        if (getAsync().isCancelled()) {
            return;
        }
        // The action list stays empty, so invokeAll returns at once and control falls through to
        // the superclass check.
        List<RecursiveAction> actions = new ArrayList<RecursiveAction>();
        RecursiveAction.invokeAll(actions);
        // Alles okay = nicht abgebrochen
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}
	
	/**
	 * Integer.MAX_VALUE marks the index as not yet looked up. The field is static, so the first
	 * call fixes the position for every instance, which relies on getObjectKeys() ordering columns
	 * the same way for all of them. A missing key makes indexOf return -1, and that -1 stays
	 * cached because only MAX_VALUE triggers a lookup.
	 */
	private static int istkostenIndex = Integer.MAX_VALUE;
	private int getIstkostenIndex() {
		if(istkostenIndex == Integer.MAX_VALUE) {
			istkostenIndex = getObjectKeys().indexOf(SPALTE_ISTKOSTEN);
		}
		return istkostenIndex; 
	}
	/**
	 * Getter für Spalte ISTKOSTEN
	 *
     * @return der Wert
	 */
	public double getIstkosten() {
		final int index = getIstkostenIndex();
		// The stored Double is unboxed into a primitive, so the column must hold a value; a null
		// here throws NullPointerException.
		return (Double)getDataElement(index);
	}

	/**
	 * Setter für Spalte ISTKOSTEN
	 *
     * @param istkosten
	 */
	public void setIstkosten(final double istkosten) {
		// Plain value columns pass false as the last argument, while the reference setter below
		// passes true.
		setDataElement(SPALTE_ISTKOSTEN, istkosten, false);
	}

	private static int jahrIndex = Integer.MAX_VALUE;
	private int getJahrIndex() {
		if(jahrIndex == Integer.MAX_VALUE) {
			jahrIndex = getObjectKeys().indexOf(SPALTE_JAHR);
		}
		return jahrIndex; 
	}
	/**
	 * Getter für Spalte JAHR
	 *
     * @return der Wert
	 */
	public int getJahr() {
		final int index = getJahrIndex();
		// The Integer is unboxed, so a null in jahr throws rather than returning 0.
		return (Integer)getDataElement(index);
	}

	/**
	 * Setter für Spalte JAHR
	 *
     * @param jahr
	 */
	public void setJahr(final int jahr) {
		setDataElement(SPALTE_JAHR, jahr, false);
	}

	private static int monatIndex = Integer.MAX_VALUE;
	private int getMonatIndex() {
		if(monatIndex == Integer.MAX_VALUE) {
			monatIndex = getObjectKeys().indexOf(SPALTE_MONAT);
		}
		return monatIndex; 
	}
	/**
	 * Getter für Spalte MONAT
	 *
     * @return der Wert
	 */
	public int getMonat() {
		final int index = getMonatIndex();
		return (Integer)getDataElement(index);
	}

	/**
	 * Setter für Spalte MONAT
	 *
     * @param monat
	 */
	public void setMonat(final int monat) {
		setDataElement(SPALTE_MONAT, monat, false);
	}

	private static int plankostenVerteilungPjpIndex = Integer.MAX_VALUE;
	private int getPlankostenVerteilungPjpIndex() {
		if(plankostenVerteilungPjpIndex == Integer.MAX_VALUE) {
			plankostenVerteilungPjpIndex = getObjectKeys().indexOf(SPALTE_PLANKOSTEN_VERTEILUNG_PJP);
		}
		return plankostenVerteilungPjpIndex; 
	}
	/**
	 * Getter für Spalte PLANKOSTEN_VERTEILUNG_PJP
	 *
     * @return der Wert
	 */
	public double getPlankostenVerteilungPjp() {
		final int index = getPlankostenVerteilungPjpIndex();
		return (Double)getDataElement(index);
	}

	/**
	 * Setter für Spalte PLANKOSTEN_VERTEILUNG_PJP
	 *
     * @param plankostenVerteilungPjp
	 */
	public void setPlankostenVerteilungPjp(final double plankostenVerteilungPjp) {
		setDataElement(SPALTE_PLANKOSTEN_VERTEILUNG_PJP, plankostenVerteilungPjp, false);
	}

	private static int statusberichtKvDatenKontoklasseIdIndex = Integer.MAX_VALUE;
	private int getStatusberichtKvDatenKontoklasseIdIndex() {
		if(statusberichtKvDatenKontoklasseIdIndex == Integer.MAX_VALUE) {
			statusberichtKvDatenKontoklasseIdIndex = getObjectKeys().indexOf(SPALTE_STATUSBERICHT_KV_DATEN_KONTOKLASSE_ID);
		}
		return statusberichtKvDatenKontoklasseIdIndex; 
	}

	/**
	 * The subclass implements this. StatusberichtKvDatenKontoklasseBean calls it for each period
	 * that points at it and attaches the returned entry as a child of its own entry.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnStatusberichtKvDatenKontoklasseId(DeletionCheckResultEntry currentObjectEntry);
	/**
	 * Getter für Spalte STATUSBERICHT_KV_DATEN_KONTOKLASSE_ID
	 *
     * @return statusbericht_kv_daten_kontoklasse_id oder <code>null</code>, falls nichts ausgewählt wurde.
	 */
	protected PersistentEMPSObject getStatusberichtKvDatenKontoklasseId() {
		final int index = getStatusberichtKvDatenKontoklasseIdIndex();
		// The column holds the id as a Long. A null id means no Kontoklasse is linked and returns
		// null without a lookup; otherwise getObject turns the id into the object.
		final Long id = (Long)getDataElement(index);
		return (id != null) ? getObject(id) : null;
	}
	/**
	 * Setter für Spalte STATUSBERICHT_KV_DATEN_KONTOKLASSE_ID
	 *
     * @param newObj der neue Wert
	 */
	protected void setStatusberichtKvDatenKontoklasseId(final PersistentEMPSObject newObj) {
		// Only newObj.getId() is stored, never the object itself. Clearing stores null, and both
		// branches pass true.
		if (newObj == null) {
			setDataElement(SPALTE_STATUSBERICHT_KV_DATEN_KONTOKLASSE_ID, null, true);
		}
		else {
			setDataElement(SPALTE_STATUSBERICHT_KV_DATEN_KONTOKLASSE_ID, newObj.getId(), true);
		}
	}

}
