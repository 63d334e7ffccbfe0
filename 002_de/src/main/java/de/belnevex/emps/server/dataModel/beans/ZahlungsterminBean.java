/*
 * Maps one row of zahlungstermin onto typed accessors: creation date, due date, amount, factor, a
 * flag for whether the factor is used, a comment, and a reference to an sd_beleg row stored as its
 * id. Date columns are read back as DateUtil but set from plain Date. The due-date setter reduces
 * its input to the date part before storing. No table refers to zahlungstermin in this class, so
 * checkDeletion only checks for cancellation and then calls the superclass. Column positions are
 * cached per class in static fields on first use.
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

public abstract class ZahlungsterminBean extends PersistentAdmileoObject implements ZahlungsterminBeanConstants
{
	/**
	 * With no referencing tables the action list is empty, so after the cancellation check the
	 * superclass check runs straight away.
	 */
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry)
	{
		if (getAsync().isCancelled()) return;

		List<RecursiveAction> actions = new ArrayList<>();



		RecursiveAction.invokeAll(actions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}
	
	/**
	 * Stays at MAX_VALUE until the first lookup. After that the static value, possibly -1 if the
	 * column is absent, is reused by every instance.
	 */
	private static int angelegtAmIndex = Integer.MAX_VALUE;
	
	private int getAngelegtAmIndex()
	{
		if (angelegtAmIndex == Integer.MAX_VALUE) {
			angelegtAmIndex = getObjectKeys().indexOf(SPALTE_ANGELEGT_AM);
		}

		return angelegtAmIndex;
	}
	
	/**
	 * Casts the stored element to DateUtil. A null column returns null.
	 */
	public DateUtil getAngelegtAm()
	{
		int index = getAngelegtAmIndex();

		return (DateUtil) getDataElement(index);
	}
	
	public void setAngelegtAm(Date angelegtAm)
	{
		setDataElement(SPALTE_ANGELEGT_AM, angelegtAm, false);
	}
	
	private static int betragIndex = Integer.MAX_VALUE;
	
	private int getBetragIndex()
	{
		if (betragIndex == Integer.MAX_VALUE) {
			betragIndex = getObjectKeys().indexOf(SPALTE_BETRAG);
		}

		return betragIndex;
	}
	
	/**
	 * The double cast unboxes the stored value, so a null betrag throws NullPointerException
	 * instead of yielding 0.0. getFaktor below behaves the same way.
	 */
	public double getBetrag()
	{
		int index = getBetragIndex();

		return (double) getDataElement(index);
	}
	
	public void setBetrag(double betrag)
	{
		setDataElement(SPALTE_BETRAG, betrag, false);
	}
	
	private static int faktorIndex = Integer.MAX_VALUE;
	
	private int getFaktorIndex()
	{
		if (faktorIndex == Integer.MAX_VALUE) {
			faktorIndex = getObjectKeys().indexOf(SPALTE_FAKTOR);
		}

		return faktorIndex;
	}
	
	public double getFaktor()
	{
		int index = getFaktorIndex();

		return (double) getDataElement(index);
	}
	
	public void setFaktor(double faktor)
	{
		setDataElement(SPALTE_FAKTOR, faktor, false);
	}
	
	private static int kommentarIndex = Integer.MAX_VALUE;
	
	private int getKommentarIndex()
	{
		if (kommentarIndex == Integer.MAX_VALUE) {
			kommentarIndex = getObjectKeys().indexOf(SPALTE_KOMMENTAR);
		}

		return kommentarIndex;
	}
	
	public java.lang.String getKommentar()
	{
		int index = getKommentarIndex();

		return (java.lang.String) getDataElement(index);
	}
	
	public void setKommentar(java.lang.String kommentar)
	{
		setDataElement(SPALTE_KOMMENTAR, kommentar, false);
	}
	
	private static int sdBelegIdIndex = Integer.MAX_VALUE;
	
	private int getSdBelegIdIndex()
	{
		if (sdBelegIdIndex == Integer.MAX_VALUE) {
			sdBelegIdIndex = getObjectKeys().indexOf(SPALTE_SD_BELEG_ID);
		}

		return sdBelegIdIndex;
	}
	
	/**
	 * Subclasses supply the entry for deleting the sd_beleg object that this row refers to through
	 * sd_beleg_id.
	 */
	public abstract de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnSdBelegId(de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry previousEntry);

	/**
	 * A null id returns null. Otherwise getObject turns the Long id into the referenced object.
	 */
	protected de.belnevex.emps.server.base.PersistentEMPSObject getSdBelegId()
	{
		int index = getSdBelegIdIndex();

		Long id = (Long) getDataElement(index);
		return (id != null ? getObject(id) : null);
	}
	
	protected void setSdBelegId(PersistentEMPSObject newObj)
	{
		if (newObj == null) {
			setDataElement(SPALTE_SD_BELEG_ID, null, true);
		} else {
			setDataElement(SPALTE_SD_BELEG_ID, newObj.getId(), true);
		}
	}
	
	private static int terminIndex = Integer.MAX_VALUE;
	
	private int getTerminIndex()
	{
		if (terminIndex == Integer.MAX_VALUE) {
			terminIndex = getObjectKeys().indexOf(SPALTE_TERMIN);
		}

		return terminIndex;
	}
	
	public DateUtil getTermin()
	{
		int index = getTerminIndex();

		return (DateUtil) getDataElement(index);
	}
	
	/**
	 * A null input skips the DateUtil conversion and stores null, which clears the column.
	 */
	public void setTermin(Date inTermin)
	{
		Date termin = null;

		if (inTermin != null) {
			// only the date part is stored
			termin = (new de.belnevex.base.util.DateUtil(inTermin)).getOnlyDate();
		}

		setDataElement(SPALTE_TERMIN, termin, false);
	}
	
	private static int usesFaktorIndex = Integer.MAX_VALUE;
	
	private int getUsesFaktorIndex()
	{
		if (usesFaktorIndex == Integer.MAX_VALUE) {
			usesFaktorIndex = getObjectKeys().indexOf(SPALTE_USES_FAKTOR);
		}

		return usesFaktorIndex;
	}
	
	/**
	 * Unboxes to a primitive, so an unset uses_faktor throws NullPointerException instead of
	 * reading as false.
	 */
	public boolean getUsesFaktor()
	{
		int index = getUsesFaktorIndex();

		return (boolean) getDataElement(index);
	}
	
	public void setUsesFaktor(boolean usesFaktor)
	{
		setDataElement(SPALTE_USES_FAKTOR, usesFaktor, false);
	}
}
