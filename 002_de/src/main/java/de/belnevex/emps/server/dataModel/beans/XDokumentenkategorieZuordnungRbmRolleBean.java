/*
 * Gives typed access to a persistent object's data elements for the
 * x_dokumentenkategorie_zuordnung_rbm_rolle columns, pairing two references with two boolean
 * flags. Each column's position in getObjectKeys() is found once and cached in a static int shared
 * by all instances, so reads index the data elements directly. Reference getters resolve the
 * stored Long id with getObject, and flag getters unbox the stored Boolean. Setters write by
 * column name, passing true for references and false for flags.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class XDokumentenkategorieZuordnungRbmRolleBean extends PersistentAdmileoObject implements XDokumentenkategorieZuordnungRbmRolleBeanConstants {
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		// Returns early when the async operation was cancelled, so the inherited check does not
		// run.
		if (getAsync().isCancelled()) return;

		final List<RecursiveAction> actions = new ArrayList<RecursiveAction>();
		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Integer.MAX_VALUE marks an unresolved position.
	 */
	private static int dokumentenkategorieZuordnungIdIndex = Integer.MAX_VALUE;

	private int getDokumentenkategorieZuordnungIdIndex() {
		// If getObjectKeys() lists this key at position 0, the field becomes 0 and later calls
		// return it directly.
		if (dokumentenkategorieZuordnungIdIndex == Integer.MAX_VALUE) {
			dokumentenkategorieZuordnungIdIndex = getObjectKeys().indexOf(SPALTE_DOKUMENTENKATEGORIE_ZUORDNUNG_ID);
		}
		return dokumentenkategorieZuordnungIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnDokumentenkategorieZuordnungId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getDokumentenkategorieZuordnungId() {
		final int index = getDokumentenkategorieZuordnungIdIndex();
		final Long id = (Long) getDataElement(index);
		// No stored id gives null; any other id is looked up through getObject.
		return id != null ? getObject(id) : null;
	}

	protected void setDokumentenkategorieZuordnungId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_DOKUMENTENKATEGORIE_ZUORDNUNG_ID, null, true);
		} else {
			setDataElement(SPALTE_DOKUMENTENKATEGORIE_ZUORDNUNG_ID, newObj.getId(), true);
		}
	}

	private static int lesenIndex = Integer.MAX_VALUE;

	private int getLesenIndex() {
		if (lesenIndex == Integer.MAX_VALUE) {
			lesenIndex = getObjectKeys().indexOf(SPALTE_LESEN);
		}
		return lesenIndex;
	}

	public boolean getLesen() {
		final int index = getLesenIndex();
		// A null stored value throws NullPointerException on unboxing rather than reading as
		// false.
		return (Boolean) getDataElement(index);
	}

	public void setLesen(boolean wert) {
		setDataElement(SPALTE_LESEN, wert, false);
	}

	private static int rbmRolleIdIndex = Integer.MAX_VALUE;

	private int getRbmRolleIdIndex() {
		if (rbmRolleIdIndex == Integer.MAX_VALUE) {
			rbmRolleIdIndex = getObjectKeys().indexOf(SPALTE_RBM_ROLLE_ID);
		}
		return rbmRolleIdIndex;
	}

	/**
	 * Subclasses implement the deletion check for the rbm_rolle_id column and return a
	 * DeletionCheckResultEntry.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnRbmRolleId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getRbmRolleId() {
		final int index = getRbmRolleIdIndex();
		final Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	protected void setRbmRolleId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_RBM_ROLLE_ID, null, true);
		} else {
			setDataElement(SPALTE_RBM_ROLLE_ID, newObj.getId(), true);
		}
	}

	private static int schreibenIndex = Integer.MAX_VALUE;

	private int getSchreibenIndex() {
		if (schreibenIndex == Integer.MAX_VALUE) {
			schreibenIndex = getObjectKeys().indexOf(SPALTE_SCHREIBEN);
		}
		return schreibenIndex;
	}

	public boolean getSchreiben() {
		final int index = getSchreibenIndex();
		return (Boolean) getDataElement(index);
	}

	public void setSchreiben(boolean wert) {
		// The boolean is autoboxed and written with false as the third argument, matching the
		// other flag setter.
		setDataElement(SPALTE_SCHREIBEN, wert, false);
	}


}
