/*
 * Gives each ppm_bewertung row typed access to an Integer wert and to references to a
 * ppm_bewertungskriterium and a projektelement. checkDeletion walks no dependents of its own and
 * passes straight to the superclass. PpmBewertungskriteriumBean calls
 * checkDeletionForColumnPpmBewertungskriteriumId on it when the referenced row is checked. Column
 * indexes are looked up once and cached in static fields; reads go by that index and writes by
 * column name.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class PpmBewertungBean extends PersistentAdmileoObject implements PpmBewertungBeanConstants {

	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
		if (getAsync().isCancelled()) {
			return;
		}

		// No dependent table is walked here, so the list stays empty and invokeAll returns at
		// once.
		List<RecursiveAction> actions = new ArrayList<RecursiveAction>();

		RecursiveAction.invokeAll(actions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Integer.MAX_VALUE marks the index as not yet looked up; the first lookup is shared by all
	 * instances.
	 */
	private static int ppmBewertungskriteriumIdIndex = Integer.MAX_VALUE;
	private int getPpmBewertungskriteriumIdIndex() {
		if (ppmBewertungskriteriumIdIndex == Integer.MAX_VALUE) {
			ppmBewertungskriteriumIdIndex = getObjectKeys().indexOf(SPALTE_PPM_BEWERTUNGSKRITERIUM_ID);
		}
		return ppmBewertungskriteriumIdIndex;
	}

 	/**
 	 * PpmBewertungskriteriumBean.checkDeletion calls this for each ppm_bewertung referring to it
 	 * and adds the result as a child entry.
 	 */
 	public abstract DeletionCheckResultEntry checkDeletionForColumnPpmBewertungskriteriumId(DeletionCheckResultEntry currentObjectEntry);

 	protected PersistentEMPSObject getPpmBewertungskriteriumId() {
		int index = getPpmBewertungskriteriumIdIndex();
		Long id = (Long)getDataElement(index);
		return (id != null) ? getObject(id.longValue()) : null;
	}

	protected void setPpmBewertungskriteriumId(final PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_PPM_BEWERTUNGSKRITERIUM_ID, null, true);
		}
		else {
			setDataElement(SPALTE_PPM_BEWERTUNGSKRITERIUM_ID, newObj.getId(), true);
		}
	}

	private static int projektelementIdIndex = Integer.MAX_VALUE;
	private int getProjektelementIdIndex() {
		if (projektelementIdIndex == Integer.MAX_VALUE) {
			projektelementIdIndex = getObjectKeys().indexOf(SPALTE_PROJEKTELEMENT_ID);
		}
		return projektelementIdIndex;
	}

 	public abstract DeletionCheckResultEntry checkDeletionForColumnProjektelementId(DeletionCheckResultEntry currentObjectEntry);

 	/**
 	 * A null stored id gives null; otherwise the Long id is resolved with getObject.
 	 */
 	protected PersistentEMPSObject getProjektelementId() {
		int index = getProjektelementIdIndex();
		Long id = (Long)getDataElement(index);
		return (id != null) ? getObject(id.longValue()) : null;
	}

	/**
	 * Stores the object's id, or null to clear the reference, with true as the last argument.
	 */
	protected void setProjektelementId(final PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_PROJEKTELEMENT_ID, null, true);
		}
		else {
			setDataElement(SPALTE_PROJEKTELEMENT_ID, newObj.getId(), true);
		}
	}

	private static int wertIndex = Integer.MAX_VALUE;
	private int getWertIndex() {
		if (wertIndex == Integer.MAX_VALUE) {
			wertIndex = getObjectKeys().indexOf(SPALTE_WERT);
		}
		return wertIndex;
	}

	public java.lang.Integer getWert() {
		int index = getWertIndex();
		return (java.lang.Integer)getDataElement(index);
	}

	/**
	 * Plain value column: written with false as the last argument, unlike the reference setters,
	 * which pass true.
	 */
	public void setWert(final java.lang.Integer wert) {
		setDataElement(SPALTE_WERT, wert, false);
	}

}
