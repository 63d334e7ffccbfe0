/*
 * Gives typed access to one projektkosten_ansicht_konfiguration row's columns and runs its part of
 * the deletion check. Column positions are looked up once through getObjectKeys and cached in
 * static fields shared by all instances, with Integer.MAX_VALUE meaning not yet looked up; getters
 * cast the stored element and setters write by column name. The two reference columns,
 * kontoelement_id and projektkosten_ansicht_id, store a Long id that getObject resolves, and
 * subclasses supply their per-column deletion checks. checkDeletion builds no actions of its own,
 * so it only checks for cancellation and defers to the inherited check.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class ProjektkostenAnsichtKonfigurationBean
		extends
		PersistentAdmileoObject
		implements
		ProjektkostenAnsichtKonfigurationBeanConstants {

	@Override
	public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
		// A cancelled async operation returns before the inherited check runs.
		if (getAsync().isCancelled()) {
			return;
		}
		final List<RecursiveAction> actions = new ArrayList<RecursiveAction>();

		// The list is always empty, so invokeAll has nothing to run and returns at once.
		RecursiveAction.invokeAll(actions);

		// The inherited check runs whenever the operation was not cancelled on entry.
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Static cache of the column position, shared by every instance; a key missing from
	 * getObjectKeys would leave -1 cached here.
	 */
	private static int anzeigeLevelAufProjektwurzelIndex = Integer.MAX_VALUE;

	private int getAnzeigeLevelAufProjektwurzelIndex() {
		if (anzeigeLevelAufProjektwurzelIndex == Integer.MAX_VALUE) {
			anzeigeLevelAufProjektwurzelIndex = getObjectKeys().indexOf(ProjektkostenAnsichtKonfigurationBeanConstants.SPALTE_ANZEIGE_LEVEL_AUF_PROJEKTWURZEL);
		}
		return anzeigeLevelAufProjektwurzelIndex;
	}

	public int getAnzeigeLevelAufProjektwurzel() {
		final int index = getAnzeigeLevelAufProjektwurzelIndex();
		// Unboxes the stored Integer, so a null element throws NullPointerException.
		return (Integer) getDataElement(index);
	}

	public void setAnzeigeLevelAufProjektwurzel(final int anzeigeLevelAufProjektwurzel) {
		setDataElement(ProjektkostenAnsichtKonfigurationBeanConstants.SPALTE_ANZEIGE_LEVEL_AUF_PROJEKTWURZEL, anzeigeLevelAufProjektwurzel, false);
	}

	private static int anzeigeLevelUnterProjektwurzelIndex = Integer.MAX_VALUE;

	private int getAnzeigeLevelUnterProjektwurzelIndex() {
		if (anzeigeLevelUnterProjektwurzelIndex == Integer.MAX_VALUE) {
			anzeigeLevelUnterProjektwurzelIndex = getObjectKeys().indexOf(ProjektkostenAnsichtKonfigurationBeanConstants.SPALTE_ANZEIGE_LEVEL_UNTER_PROJEKTWURZEL);
		}
		return anzeigeLevelUnterProjektwurzelIndex;
	}

	public int getAnzeigeLevelUnterProjektwurzel() {
		final int index = getAnzeigeLevelUnterProjektwurzelIndex();
		return (Integer) getDataElement(index);
	}

	public void setAnzeigeLevelUnterProjektwurzel(final int anzeigeLevelUnterProjektwurzel) {
		setDataElement(ProjektkostenAnsichtKonfigurationBeanConstants.SPALTE_ANZEIGE_LEVEL_UNTER_PROJEKTWURZEL, anzeigeLevelUnterProjektwurzel, false);
	}

	private static int extraAusgewiesenAufProjektwurzelIndex = Integer.MAX_VALUE;

	private int getExtraAusgewiesenAufProjektwurzelIndex() {
		if (extraAusgewiesenAufProjektwurzelIndex == Integer.MAX_VALUE) {
			extraAusgewiesenAufProjektwurzelIndex = getObjectKeys().indexOf(ProjektkostenAnsichtKonfigurationBeanConstants.SPALTE_EXTRA_AUSGEWIESEN_AUF_PROJEKTWURZEL);
		}
		return extraAusgewiesenAufProjektwurzelIndex;
	}

	public boolean getExtraAusgewiesenAufProjektwurzel() {
		final int index = getExtraAusgewiesenAufProjektwurzelIndex();
		// Unboxes the stored Boolean, with the same null rule as the int getters.
		return (Boolean) getDataElement(index);
	}

	public void setExtraAusgewiesenAufProjektwurzel(final boolean extraAusgewiesenAufProjektwurzel) {
		setDataElement(ProjektkostenAnsichtKonfigurationBeanConstants.SPALTE_EXTRA_AUSGEWIESEN_AUF_PROJEKTWURZEL, extraAusgewiesenAufProjektwurzel, false);
	}

	private static int extraAusgewiesenUnterProjektwurzelIndex = Integer.MAX_VALUE;

	private int getExtraAusgewiesenUnterProjektwurzelIndex() {
		if (extraAusgewiesenUnterProjektwurzelIndex == Integer.MAX_VALUE) {
			extraAusgewiesenUnterProjektwurzelIndex = getObjectKeys().indexOf(ProjektkostenAnsichtKonfigurationBeanConstants.SPALTE_EXTRA_AUSGEWIESEN_UNTER_PROJEKTWURZEL);
		}
		return extraAusgewiesenUnterProjektwurzelIndex;
	}

	public boolean getExtraAusgewiesenUnterProjektwurzel() {
		final int index = getExtraAusgewiesenUnterProjektwurzelIndex();
		return (Boolean) getDataElement(index);
	}

	public void setExtraAusgewiesenUnterProjektwurzel(final boolean extraAusgewiesenUnterProjektwurzel) {
		setDataElement(ProjektkostenAnsichtKonfigurationBeanConstants.SPALTE_EXTRA_AUSGEWIESEN_UNTER_PROJEKTWURZEL, extraAusgewiesenUnterProjektwurzel, false);
	}

	private static int kontoelementIdIndex = Integer.MAX_VALUE;

	private int getKontoelementIdIndex() {
		if (kontoelementIdIndex == Integer.MAX_VALUE) {
			kontoelementIdIndex = getObjectKeys().indexOf(ProjektkostenAnsichtKonfigurationBeanConstants.SPALTE_KONTOELEMENT_ID);
		}
		return kontoelementIdIndex;
	}

	/**
	 * The per-column deletion check is left to subclasses; it takes the parent entry and returns
	 * this object's entry.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnKontoelementId(DeletionCheckResultEntry entry);

	protected PersistentEMPSObject getKontoelementId() {
		final int index = getKontoelementIdIndex();
		// A null id stays null; otherwise getObject resolves the stored Long to the referenced
		// object.
		final Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	/**
	 * Writes the object's id, or null to clear the link; the reference columns pass true as the
	 * last argument and the value columns pass false.
	 */
	protected void setKontoelementId(final PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(ProjektkostenAnsichtKonfigurationBeanConstants.SPALTE_KONTOELEMENT_ID, null, true);
		}
		else {
			setDataElement(ProjektkostenAnsichtKonfigurationBeanConstants.SPALTE_KONTOELEMENT_ID, newObj.getId(), true);
		}
	}

	private static int projektkostenAnsichtIdIndex = Integer.MAX_VALUE;

	private int getProjektkostenAnsichtIdIndex() {
		if (projektkostenAnsichtIdIndex == Integer.MAX_VALUE) {
			projektkostenAnsichtIdIndex = getObjectKeys().indexOf(ProjektkostenAnsichtKonfigurationBeanConstants.SPALTE_PROJEKTKOSTEN_ANSICHT_ID);
		}
		return projektkostenAnsichtIdIndex;
	}

	/**
	 * ProjektkostenAnsichtBean.checkDeletion calls this on each configuration row it lists,
	 * passing the view's entry, and attaches the returned entry as a child. Recursion into this
	 * row follows only if addChild accepts that entry.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnProjektkostenAnsichtId(DeletionCheckResultEntry entry);

	/**
	 * Resolves the owning view the same way getKontoelementId resolves its reference.
	 */
	protected PersistentEMPSObject getProjektkostenAnsichtId() {
		final int index = getProjektkostenAnsichtIdIndex();
		final Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	protected void setProjektkostenAnsichtId(final PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(ProjektkostenAnsichtKonfigurationBeanConstants.SPALTE_PROJEKTKOSTEN_ANSICHT_ID, null, true);
		}
		else {
			setDataElement(ProjektkostenAnsichtKonfigurationBeanConstants.SPALTE_PROJEKTKOSTEN_ANSICHT_ID, newObj.getId(), true);
		}
	}

	private static int wirdGerechnetAufProjektwurzelIndex = Integer.MAX_VALUE;

	private int getWirdGerechnetAufProjektwurzelIndex() {
		if (wirdGerechnetAufProjektwurzelIndex == Integer.MAX_VALUE) {
			wirdGerechnetAufProjektwurzelIndex = getObjectKeys().indexOf(ProjektkostenAnsichtKonfigurationBeanConstants.SPALTE_WIRD_GERECHNET_AUF_PROJEKTWURZEL);
		}
		return wirdGerechnetAufProjektwurzelIndex;
	}

	public boolean getWirdGerechnetAufProjektwurzel() {
		final int index = getWirdGerechnetAufProjektwurzelIndex();
		return (Boolean) getDataElement(index);
	}

	/**
	 * Writes by column name with false as the flag, like the other value columns.
	 */
	public void setWirdGerechnetAufProjektwurzel(final boolean wirdGerechnetAufProjektwurzel) {
		setDataElement(ProjektkostenAnsichtKonfigurationBeanConstants.SPALTE_WIRD_GERECHNET_AUF_PROJEKTWURZEL, wirdGerechnetAufProjektwurzel, false);
	}

	private static int wirdGerechnetUnterProjektwurzelIndex = Integer.MAX_VALUE;

	private int getWirdGerechnetUnterProjektwurzelIndex() {
		if (wirdGerechnetUnterProjektwurzelIndex == Integer.MAX_VALUE) {
			wirdGerechnetUnterProjektwurzelIndex = getObjectKeys().indexOf(ProjektkostenAnsichtKonfigurationBeanConstants.SPALTE_WIRD_GERECHNET_UNTER_PROJEKTWURZEL);
		}
		return wirdGerechnetUnterProjektwurzelIndex;
	}

	/**
	 * The first call on any instance fixes the index that later calls on all instances reuse.
	 */
	public boolean getWirdGerechnetUnterProjektwurzel() {
		final int index = getWirdGerechnetUnterProjektwurzelIndex();
		return (Boolean) getDataElement(index);
	}

	public void setWirdGerechnetUnterProjektwurzel(final boolean wirdGerechnetUnterProjektwurzel) {
		setDataElement(ProjektkostenAnsichtKonfigurationBeanConstants.SPALTE_WIRD_GERECHNET_UNTER_PROJEKTWURZEL, wirdGerechnetUnterProjektwurzel, false);
	}
}
