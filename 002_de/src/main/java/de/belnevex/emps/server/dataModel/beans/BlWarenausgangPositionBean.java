/*
 * Bean base for a row of table bl_warenausgang_position, with typed accessors for its
 * bewegungsart, menge and positions_nummer columns and for two reference columns. Those reference
 * columns hold the ids of a bl_banf_position row and a bl_warenausgang_kopf row. Reference getters
 * turn the stored Long id into an object through getObject, and the setters store the id of the
 * object they are given. The row has no dependent tables of its own to traverse. The header's
 * deletion check reaches it through checkDeletionForColumnBlWarenausgangKopfId, which subclasses
 * supply. Column positions are resolved on first use and cached in static fields shared by all
 * instances.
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
public abstract class BlWarenausgangPositionBean
		extends PersistentAdmileoObject
		implements BlWarenausgangPositionBeanConstants {

	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		if(getAsync().isCancelled()) {
			return ;
		}

		final List<RecursiveAction> actions = new ArrayList<>();

		// The action list is empty, so invokeAll returns at once. Only the cancel check and the
		// inherited check have any effect.
		RecursiveAction.invokeAll(actions);


		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}


	private static int bewegungsartIndex = Integer.MAX_VALUE;

	private int getBewegungsartIndex() {
		// On the first call the position of the column name in getObjectKeys is stored for every
		// later call and instance. Integer.MAX_VALUE is the not-yet-looked-up marker.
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


	private static int blBanfPositionIdIndex = Integer.MAX_VALUE;

	private int getBlBanfPositionIdIndex() {
		if (blBanfPositionIdIndex == Integer.MAX_VALUE) {
			blBanfPositionIdIndex = getObjectKeys().indexOf(SPALTE_BL_BANF_POSITION_ID);
		}

		return blBanfPositionIdIndex;
	}

	/**
	 * Implemented by subclasses; returns the entry describing this row when a deletion check
	 * reaches it through bl_banf_position_id.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnBlBanfPositionId(DeletionCheckResultEntry entry);

	protected PersistentEMPSObject getBlBanfPositionId() {
		int index = getBlBanfPositionIdIndex();
		Long id = (Long) getDataElement(index);
		// If the column holds null, the method returns null without calling getObject.
		return id != null ? getObject(id) : null;
	}

	protected void setBlBanfPositionId(PersistentEMPSObject newObj) {
		// Reference columns are written with true as the third argument, where plain columns pass
		// false. Passing null clears the reference.
		if(newObj == null) {
			setDataElement(BlWarenausgangPositionBeanConstants.SPALTE_BL_BANF_POSITION_ID, null, true);
		}
		else {
			setDataElement(BlWarenausgangPositionBeanConstants.SPALTE_BL_BANF_POSITION_ID, newObj.getId(), true);
		}
	}


	private static int blWarenausgangKopfIdIndex = Integer.MAX_VALUE;

	private int getBlWarenausgangKopfIdIndex() {
		if (blWarenausgangKopfIdIndex == Integer.MAX_VALUE) {
			blWarenausgangKopfIdIndex = getObjectKeys().indexOf(SPALTE_BL_WARENAUSGANG_KOPF_ID);
		}

		return blWarenausgangKopfIdIndex;
	}

	/**
	 * BlWarenausgangKopfBean.checkDeletion calls this once for each of its positions and adds the
	 * returned entry there as a child.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnBlWarenausgangKopfId(DeletionCheckResultEntry entry);

	protected PersistentEMPSObject getBlWarenausgangKopfId() {
		int index = getBlWarenausgangKopfIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	protected void setBlWarenausgangKopfId(PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement(BlWarenausgangPositionBeanConstants.SPALTE_BL_WARENAUSGANG_KOPF_ID, null, true);
		}
		else {
			setDataElement(BlWarenausgangPositionBeanConstants.SPALTE_BL_WARENAUSGANG_KOPF_ID, newObj.getId(), true);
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
