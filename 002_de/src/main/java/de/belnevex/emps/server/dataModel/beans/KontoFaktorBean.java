/*
 * Gives typed access to the columns of a konto_faktor row: a factor, a valid-from year and month,
 * and a reference to a kontoelement. Each getter looks up its column's position in getObjectKeys()
 * once, keeps it in a static field and then reads the value by position. Each setter writes by
 * column name through setDataElement.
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
 * Die Klasse {@link KontoFaktorBean} ist die Abstrakte Basisklasse der Klasse
 * {@link KontoFaktor}, die Serverseitig Eigenschaften und
 * Basisoperationen bereitstellt.
 */
public abstract class KontoFaktorBean
extends PersistentAdmileoObject
implements KontoFaktorBeanConstants
{
	/**
	 * When the asynchronous run is cancelled, this returns without calling the superclass check.
	 * No child tables are listed here, so the action list stays empty and invokeAll returns at
	 * once.
	 */
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		if(this.getAsync().isCancelled()) {
			return;
		}
		List<RecursiveAction> actions = new ArrayList<>();
		RecursiveAction.invokeAll(actions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * This field is static, so the position found by the first instance is reused by every
	 * instance; that only works while all instances share one key order. Integer.MAX_VALUE marks a
	 * position not yet looked up.
	 */
	private static int faktorIndex = Integer.MAX_VALUE;
	private int getFaktorIndex() {
		if (faktorIndex == Integer.MAX_VALUE) {
			faktorIndex = getObjectKeys().indexOf(SPALTE_FAKTOR);
		}
		return faktorIndex;
	}
	/**
	 * The value is cast to Double and unboxed, so a null stored factor throws
	 * NullPointerException.
	 */
	public double getFaktor() {
		int index = getFaktorIndex();
		return (Double) getDataElement(index);
	}
	public void setFaktor(double faktor) {
		setDataElement(SPALTE_FAKTOR, faktor, false);
	}
	private static int gueltigAbJahrIndex = Integer.MAX_VALUE;
	private int getGueltigAbJahrIndex() {
		if (gueltigAbJahrIndex == Integer.MAX_VALUE) {
			gueltigAbJahrIndex = getObjectKeys().indexOf(SPALTE_GUELTIG_AB_JAHR);
		}
		return gueltigAbJahrIndex;
	}
	/**
	 * Unlike getFaktor, this returns the boxed Integer, so a null stored year comes back as null.
	 */
	public Integer getGueltigAbJahr() {
		int index = getGueltigAbJahrIndex();
		return (Integer) getDataElement(index);
	}
	public void setGueltigAbJahr(Integer gueltig_ab_jahr) {
		setDataElement(SPALTE_GUELTIG_AB_JAHR, gueltig_ab_jahr, false);
	}
	private static int gueltigAbMonatIndex = Integer.MAX_VALUE;
	private int getGueltigAbMonatIndex() {
		if (gueltigAbMonatIndex == Integer.MAX_VALUE) {
			gueltigAbMonatIndex = getObjectKeys().indexOf(SPALTE_GUELTIG_AB_MONAT);
		}
		return gueltigAbMonatIndex;
	}
	public Integer getGueltigAbMonat() {
		int index = getGueltigAbMonatIndex();
		return (Integer) getDataElement(index);
	}
	public void setGueltigAbMonat(Integer gueltig_ab_monat) {
		setDataElement(SPALTE_GUELTIG_AB_MONAT, gueltig_ab_monat, false);
	}
	private static int kontoelementIdIndex = Integer.MAX_VALUE;
	private int getKontoelementIdIndex() {
		if (kontoelementIdIndex == Integer.MAX_VALUE) {
			kontoelementIdIndex = getObjectKeys().indexOf(SPALTE_KONTOELEMENT_ID);
		}
		return kontoelementIdIndex;
	}
	public abstract DeletionCheckResultEntry checkDeletionForColumnKontoelementId(DeletionCheckResultEntry currentObjectEntry);
	/**
	 * Only the referenced object's id is stored: a null id yields null, and any other id is
	 * resolved through getObject. The setter stores newObj.getId() or null and passes true as the
	 * third argument, where the plain value setters pass false.
	 */
	protected PersistentEMPSObject getKontoelementId() {
		int index = getKontoelementIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}
	protected void setKontoelementId(PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement(SPALTE_KONTOELEMENT_ID, null, true);
		}
		else {
			setDataElement(SPALTE_KONTOELEMENT_ID, newObj.getId(), true);
		}
	}
}
