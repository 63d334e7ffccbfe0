/*
 * Bean base for a row of table bl_wareneingang_position, with typed accessors for its
 * bewegungsart, menge and positions_nummer columns and for two reference columns. Those reference
 * columns hold the ids of a bl_bestellung_position row and a bl_wareneingang_kopf row. Reference
 * getters resolve the stored Long id with getObject, and the setters write the id of the given
 * object. The row has no dependent tables of its own to traverse. BlWareneingangKopfBean reaches
 * it during deletion checks through checkDeletionForColumnBlWareneingangKopfId, which subclasses
 * implement. Column positions are found on first use and cached in static fields shared by every
 * instance.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

// Anmerkungen zur Model-Klasse
// Das EMPS-Objekt bekommt eine ID, darüber kann es referenziert werden.
public abstract class BlWareneingangPositionBean
		extends PersistentAdmileoObject
		implements BlWareneingangPositionBeanConstants {

	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		if(getAsync().isCancelled()) {
			return ;
		}

		final List<RecursiveAction> actions = new ArrayList<>();

		// The action list is empty, so invokeAll returns immediately. Only the cancel check and
		// the inherited check matter.
		RecursiveAction.invokeAll(actions);


		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}


	private static int bewegungsartIndex = Integer.MAX_VALUE;

	private int getBewegungsartIndex() {
		// The first call stores the column's position in getObjectKeys for all later calls and
		// instances. Integer.MAX_VALUE marks it as not looked up.
		if(bewegungsartIndex == Integer.MAX_VALUE) {
			bewegungsartIndex = getObjectKeys().indexOf(SPALTE_BEWEGUNGSART);
		}

		return bewegungsartIndex;
	}

	public String getBewegungsart() {
		// Hole den Index für die Spalte.
		int index = getBewegungsartIndex();
		return (String) getDataElement(index);
	}

	public void setBewegungsart (String bewegungsart)
	{
		setDataElement(SPALTE_BEWEGUNGSART, bewegungsart, false);
	}

	private static int blBestellungPositionIdIndex = Integer.MAX_VALUE;
	private int getBlBestellungPositionIdIndex() {
		if (blBestellungPositionIdIndex == Integer.MAX_VALUE) {
			blBestellungPositionIdIndex = getObjectKeys().indexOf(SPALTE_BL_BESTELLUNG_POSITION_ID);
		}

		return blBestellungPositionIdIndex;
	}

	/**
	 * Implemented by subclasses; returns the entry describing this row when a deletion check
	 * arrives through bl_bestellung_position_id.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnBlBestellungPositionId(DeletionCheckResultEntry entry);

	protected PersistentEMPSObject getBlBestellungPositionId() {
		int index = getBlBestellungPositionIdIndex();
		Long id = (Long) getDataElement(index);
		// If the column is null, the method returns null and getObject is not called.
		return id != null ? getObject(id) : null;
	}

	protected void setBlBestellungPositionId(PersistentEMPSObject newObj) {
		// Reference columns pass true as the third argument, plain columns pass false. Passing
		// null clears the stored id.
		if(newObj == null) {
			setDataElement(BlWareneingangPositionBeanConstants.SPALTE_BL_BESTELLUNG_POSITION_ID, null, true);
		}
		else {
			setDataElement(BlWareneingangPositionBeanConstants.SPALTE_BL_BESTELLUNG_POSITION_ID, newObj.getId(), true);
		}
	}

	private static int blWareneingangKopfIdIndex = Integer.MAX_VALUE;
	private int getBlWareneingangKopfIdIndex() {
		if (blWareneingangKopfIdIndex == Integer.MAX_VALUE) {
			blWareneingangKopfIdIndex = getObjectKeys().indexOf(SPALTE_BL_WARENEINGANG_KOPF_ID);
		}

		return blWareneingangKopfIdIndex;
	}

	/**
	 * BlWareneingangKopfBean.checkDeletion calls this for each of its positions and adds the
	 * result as a child entry.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnBlWareneingangKopfId(DeletionCheckResultEntry entry);

	protected PersistentEMPSObject getBlWareneingangKopfId() {
		int index = getBlWareneingangKopfIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	protected void setBlWareneingangKopfId(PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement(BlWareneingangPositionBeanConstants.SPALTE_BL_WARENEINGANG_KOPF_ID, null, true);
		}
		else {
			setDataElement(BlWareneingangPositionBeanConstants.SPALTE_BL_WARENEINGANG_KOPF_ID, newObj.getId(), true);
		}
	}

	private static int mengeIndex = Integer.MAX_VALUE;
	private int getMengeIndex() {
		if(mengeIndex == Integer.MAX_VALUE) {
			mengeIndex = getObjectKeys().indexOf(SPALTE_MENGE);
		}

		return mengeIndex;
	}

	public double getMenge() {
		// Hole den Index für die Spalte.
		int index = getMengeIndex();
		// Unboxing to double throws NullPointerException if the column holds null.
		return (Double) getDataElement(index);
	}

	public void setMenge(double menge) {
		setDataElement(SPALTE_MENGE, menge, false);
	}

	private static int positionsNummerIndex = Integer.MAX_VALUE;
	private int getPositionsNummerIndex() {
		if(positionsNummerIndex == Integer.MAX_VALUE) {
			positionsNummerIndex = getObjectKeys().indexOf(SPALTE_POSITIONS_NUMMER);
		}

		return positionsNummerIndex;
	}

	public int getPositionsNummer() {
		int index = getPositionsNummerIndex();
		// Unboxing to int throws NullPointerException if the column holds null.
		return (Integer) getDataElement(index);
	}

	public void setPositionsNummer(int positionsNummer) {
		setDataElement(SPALTE_POSITIONS_NUMMER, positionsNummer, false);
	}


}
