package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

// autogen Start
//@formatter:off
/**
 * Persistence Bean für die Tabelle Projektkosten_Ansicht_Konfiguration.
 * 
 */
//@formatter:on
// autogen Ende
public abstract class ProjektkostenAnsichtKonfigurationBean extends PersistentAdmileoObject implements ProjektkostenAnsichtKonfigurationBeanConstants {



	/**
	 * Rows of this table have no dependent tables of their own, so the action list stays empty and
	 * only the inherited check runs.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		// A cancelled check returns before the inherited check as well.
		if(getAsync().isCancelled()) return;

		final List<RecursiveAction> actions = new ArrayList<>();


		// With an empty list invokeAll returns at once.
		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}


	/**
	 * anzeige_level_unter_projektwurzel Konstanten:
	 */
	// Cache für fieldName -> index
	private static int anzeigeLevelUnterProjektwurzelIndex = Integer.MAX_VALUE;

	/**
	 * liefert den index des Felds anzeigeLevelUnterProjektwurzel
	 * @return	index
	 */
	private int getAnzeigeLevelUnterProjektwurzelIndex() {
		// Integer.MAX_VALUE means not yet looked up; the static cache is shared by all instances,
		// and a missing column is cached as -1.
		if (anzeigeLevelUnterProjektwurzelIndex == Integer.MAX_VALUE) {
			anzeigeLevelUnterProjektwurzelIndex = getObjectKeys().indexOf(SPALTE_ANZEIGE_LEVEL_UNTER_PROJEKTWURZEL);
		}
		return anzeigeLevelUnterProjektwurzelIndex;
	}

	/**
	 * Returns anzeigeLevelUnterProjektwurzel
	 * @return the anzeigeLevelUnterProjektwurzel
	 */
	public int getAnzeigeLevelUnterProjektwurzel() {
		int index = getAnzeigeLevelUnterProjektwurzelIndex();
		// Unboxed from Integer, so a null level throws NullPointerException.
		return (Integer) getDataElement(index);
	}

	/**
	 * Setzt anzeigeLevelUnterProjektwurzel
	 * @param anzeigeLevelUnterProjektwurzel Der neue Wert
	 */
	public void setAnzeigeLevelUnterProjektwurzel(int anzeigeLevelUnterProjektwurzel) {
		setDataElement(SPALTE_ANZEIGE_LEVEL_UNTER_PROJEKTWURZEL, anzeigeLevelUnterProjektwurzel);
	}

	/**
	 * anzeige_level_auf_projektwurzel Konstanten:
	 */
	// Cache für fieldName -> index
	private static int anzeigeLevelAufProjektwurzelIndex = Integer.MAX_VALUE;

	/**
	 * liefert den index des Felds anzeigeLevelAufProjektwurzel
	 * @return	index
	 */
	private int getAnzeigeLevelAufProjektwurzelIndex() {
		if (anzeigeLevelAufProjektwurzelIndex == Integer.MAX_VALUE) {
			anzeigeLevelAufProjektwurzelIndex = getObjectKeys().indexOf(SPALTE_ANZEIGE_LEVEL_AUF_PROJEKTWURZEL);
		}
		return anzeigeLevelAufProjektwurzelIndex;
	}

	/**
	 * Returns anzeigeLevelAufProjektwurzel
	 * @return the anzeigeLevelAufProjektwurzel
	 */
	public int getAnzeigeLevelAufProjektwurzel() {
		int index = getAnzeigeLevelAufProjektwurzelIndex();
		return (Integer) getDataElement(index);
	}

	/**
	 * Setzt anzeigeLevelAufProjektwurzel
	 * @param anzeigeLevelAufProjektwurzel Der neue Wert
	 */
	public void setAnzeigeLevelAufProjektwurzel(int anzeigeLevelAufProjektwurzel) {
		setDataElement(SPALTE_ANZEIGE_LEVEL_AUF_PROJEKTWURZEL, anzeigeLevelAufProjektwurzel);
	}

	/**
	 * extra_ausgewiesen_unter_projektwurzel Konstanten:
	 */
	// Cache für fieldName -> index
	private static int extraAusgewiesenUnterProjektwurzelIndex = Integer.MAX_VALUE;

	/**
	 * liefert den index des Felds extraAusgewiesenUnterProjektwurzel
	 * @return	index
	 */
	private int getExtraAusgewiesenUnterProjektwurzelIndex() {
		if (extraAusgewiesenUnterProjektwurzelIndex == Integer.MAX_VALUE) {
			extraAusgewiesenUnterProjektwurzelIndex = getObjectKeys().indexOf(SPALTE_EXTRA_AUSGEWIESEN_UNTER_PROJEKTWURZEL);
		}
		return extraAusgewiesenUnterProjektwurzelIndex;
	}

	/**
	 * Returns extraAusgewiesenUnterProjektwurzel
	 * @return the extraAusgewiesenUnterProjektwurzel
	 */
	public boolean getExtraAusgewiesenUnterProjektwurzel() {
		int index = getExtraAusgewiesenUnterProjektwurzelIndex();
		// Unboxed from Boolean; a null value throws instead of reading as false.
		return (Boolean) getDataElement(index);
	}

	/**
	 * Setzt extraAusgewiesenUnterProjektwurzel
	 * @param extraAusgewiesenUnterProjektwurzel Der neue Wert
	 */
	public void setExtraAusgewiesenUnterProjektwurzel(boolean extraAusgewiesenUnterProjektwurzel) {
		setDataElement(SPALTE_EXTRA_AUSGEWIESEN_UNTER_PROJEKTWURZEL, extraAusgewiesenUnterProjektwurzel);
	}

	/**
	 * extra_ausgewiesen_auf_projektwurzel Konstanten:
	 */
	// Cache für fieldName -> index
	private static int extraAusgewiesenAufProjektwurzelIndex = Integer.MAX_VALUE;

	/**
	 * liefert den index des Felds extraAusgewiesenAufProjektwurzel
	 * @return	index
	 */
	private int getExtraAusgewiesenAufProjektwurzelIndex() {
		if (extraAusgewiesenAufProjektwurzelIndex == Integer.MAX_VALUE) {
			extraAusgewiesenAufProjektwurzelIndex = getObjectKeys().indexOf(SPALTE_EXTRA_AUSGEWIESEN_AUF_PROJEKTWURZEL);
		}
		return extraAusgewiesenAufProjektwurzelIndex;
	}

	/**
	 * Returns extraAusgewiesenAufProjektwurzel
	 * @return the extraAusgewiesenAufProjektwurzel
	 */
	public boolean getExtraAusgewiesenAufProjektwurzel() {
		int index = getExtraAusgewiesenAufProjektwurzelIndex();
		return (Boolean) getDataElement(index);
	}

	/**
	 * Setzt extraAusgewiesenAufProjektwurzel
	 * @param extraAusgewiesenAufProjektwurzel Der neue Wert
	 */
	public void setExtraAusgewiesenAufProjektwurzel(boolean extraAusgewiesenAufProjektwurzel) {
		setDataElement(SPALTE_EXTRA_AUSGEWIESEN_AUF_PROJEKTWURZEL, extraAusgewiesenAufProjektwurzel);
	}

	/**
	 * wird_gerechnet_unter_projektwurzel Konstanten:
	 */
	// Cache für fieldName -> index
	private static int wirdGerechnetUnterProjektwurzelIndex = Integer.MAX_VALUE;

	/**
	 * liefert den index des Felds wirdGerechnetUnterProjektwurzel
	 * @return	index
	 */
	private int getWirdGerechnetUnterProjektwurzelIndex() {
		if (wirdGerechnetUnterProjektwurzelIndex == Integer.MAX_VALUE) {
			wirdGerechnetUnterProjektwurzelIndex = getObjectKeys().indexOf(SPALTE_WIRD_GERECHNET_UNTER_PROJEKTWURZEL);
		}
		return wirdGerechnetUnterProjektwurzelIndex;
	}

	/**
	 * Returns wirdGerechnetUnterProjektwurzel
	 * @return the wirdGerechnetUnterProjektwurzel
	 */
	public boolean getWirdGerechnetUnterProjektwurzel() {
		int index = getWirdGerechnetUnterProjektwurzelIndex();
		return (Boolean) getDataElement(index);
	}

	/**
	 * Setzt wirdGerechnetUnterProjektwurzel
	 * @param wirdGerechnetUnterProjektwurzel Der neue Wert
	 */
	public void setWirdGerechnetUnterProjektwurzel(boolean wirdGerechnetUnterProjektwurzel) {
		setDataElement(SPALTE_WIRD_GERECHNET_UNTER_PROJEKTWURZEL, wirdGerechnetUnterProjektwurzel);
	}

	/**
	 * wird_gerechnet_auf_projektwurzel Konstanten:
	 */
	// Cache für fieldName -> index
	private static int wirdGerechnetAufProjektwurzelIndex = Integer.MAX_VALUE;

	/**
	 * liefert den index des Felds wirdGerechnetAufProjektwurzel
	 * @return	index
	 */
	private int getWirdGerechnetAufProjektwurzelIndex() {
		if (wirdGerechnetAufProjektwurzelIndex == Integer.MAX_VALUE) {
			wirdGerechnetAufProjektwurzelIndex = getObjectKeys().indexOf(SPALTE_WIRD_GERECHNET_AUF_PROJEKTWURZEL);
		}
		return wirdGerechnetAufProjektwurzelIndex;
	}

	/**
	 * Returns wirdGerechnetAufProjektwurzel
	 * @return the wirdGerechnetAufProjektwurzel
	 */
	public boolean getWirdGerechnetAufProjektwurzel() {
		int index = getWirdGerechnetAufProjektwurzelIndex();
		return (Boolean) getDataElement(index);
	}

	/**
	 * Setzt wirdGerechnetAufProjektwurzel
	 * @param wirdGerechnetAufProjektwurzel Der neue Wert
	 */
	public void setWirdGerechnetAufProjektwurzel(boolean wirdGerechnetAufProjektwurzel) {
		setDataElement(SPALTE_WIRD_GERECHNET_AUF_PROJEKTWURZEL, wirdGerechnetAufProjektwurzel);
	}

	/**
	 * kontoelement_id Konstanten:
	 */
	// Cache für fieldName -> index
	private static int kontoelementIdIndex = Integer.MAX_VALUE;

	/**
	 * liefert den index des Felds kontoelementId
	 * @return	index
	 */
	private int getKontoelementIdIndex() {
		if (kontoelementIdIndex == Integer.MAX_VALUE) {
			kontoelementIdIndex = getObjectKeys().indexOf(SPALTE_KONTOELEMENT_ID);
		}
		return kontoelementIdIndex;
	}

/**
 * Führt Deletion Checks aus, wenn auf dieses Objekt durch den Fremdschlüssel Kontoelement_ID verwiesen wird.
 * @param currentObjectEntry
 * @return DeletionCheckResultEntry
 */
public abstract DeletionCheckResultEntry checkDeletionForColumnKontoelementId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Liefert kontoelementId
	 * @return das referenzierte Objekt oder null
	 */
	protected PersistentEMPSObject getKontoelementId() {
		int index = getKontoelementIdIndex();
		Long id = (Long) getDataElement(index);
		// A null id gives null; otherwise the referenced object is fetched by id.
		return id != null ? getObject(id) : null;
	}

	/**
	 * Setzt kontoelementId
	 * @param newObj Der neue Wert
	 */
	protected void setKontoelementId(PersistentEMPSObject newObj) {
		// null clears the foreign key; otherwise only newObj.getId() is stored.
		if(newObj == null){
			setDataElement(SPALTE_KONTOELEMENT_ID, null);
		} else {
			setDataElement(SPALTE_KONTOELEMENT_ID, newObj.getId());
		}
	}

	/**
	 * projektkosten_ansicht_id Konstanten:
	 */
	// Cache für fieldName -> index
	private static int projektkostenAnsichtIdIndex = Integer.MAX_VALUE;

	/**
	 * liefert den index des Felds projektkostenAnsichtId
	 * @return	index
	 */
	private int getProjektkostenAnsichtIdIndex() {
		if (projektkostenAnsichtIdIndex == Integer.MAX_VALUE) {
			// This column is the one ProjektkostenAnsichtBean.checkDeletion uses to find these
			// rows as dependents of a view.
			projektkostenAnsichtIdIndex = getObjectKeys().indexOf(SPALTE_PROJEKTKOSTEN_ANSICHT_ID);
		}
		return projektkostenAnsichtIdIndex;
	}

/**
 * Führt Deletion Checks aus, wenn auf dieses Objekt durch den Fremdschlüssel Projektkosten_Ansicht_ID verwiesen wird.
 * @param currentObjectEntry
 * @return DeletionCheckResultEntry
 */
public abstract DeletionCheckResultEntry checkDeletionForColumnProjektkostenAnsichtId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Liefert projektkostenAnsichtId
	 * @return das referenzierte Objekt oder null
	 */
	protected PersistentEMPSObject getProjektkostenAnsichtId() {
		int index = getProjektkostenAnsichtIdIndex();
		Long id = (Long) getDataElement(index);
		// Returns the owning view as a plain PersistentEMPSObject, or null when the key is empty.
		return id != null ? getObject(id) : null;
	}

	/**
	 * Setzt projektkostenAnsichtId
	 * @param newObj Der neue Wert
	 */
	protected void setProjektkostenAnsichtId(PersistentEMPSObject newObj) {
		// Setting null detaches the row from any view, so it is no longer found by that view's
		// deletion check.
		if(newObj == null){
			setDataElement(SPALTE_PROJEKTKOSTEN_ANSICHT_ID, null);
		} else {
			setDataElement(SPALTE_PROJEKTKOSTEN_ANSICHT_ID, newObj.getId());
		}
	}
}
