/*
 * Maps a row of the zentraler-zuschlag table, which holds a name and a price attached to one
 * angebotskalkulation through angebotskalkulation_id. Accessors cache column positions in static
 * fields and go through getDataElement and setDataElement, and getObject resolves the reference.
 * No dependant table is walked, so its deletion check adds no children.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class AngebotskalkulationZentralerZuschlagBean extends PersistentAdmileoObject
implements AngebotskalkulationZentralerZuschlagBeanConstants {







	/**
	 * The action list stays empty, so invokeAll returns at once. The check reduces to the
	 * cancellation test followed by the superclass check.
	 */
	@Override
	public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
		if(getAsync().isCancelled())
			return;

		final List<RecursiveAction> actions = new ArrayList<>();






		RecursiveAction.invokeAll(actions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}




	/**
	 * Called from AngebotskalkulationBean.checkDeletion for each row linked to the calculation
	 * being checked, to build this row's child entry.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnAngebotskalkulationId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Static cache shared by all instances. Integer.MAX_VALUE marks the position as not yet looked
	 * up.
	 */
	private static int angebotskalkulationIdIndex = Integer.MAX_VALUE;
	private int getAngebotskalkulationIdIndex() {
		if(angebotskalkulationIdIndex == Integer.MAX_VALUE) {
			angebotskalkulationIdIndex = getObjectKeys().indexOf(SPALTE_ANGEBOTSKALKULATION_ID);
		}
		return angebotskalkulationIdIndex;
	}

	protected PersistentEMPSObject getAngebotskalkulationId() {
		final int index = getAngebotskalkulationIdIndex();
		final Long id = (Long)getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	/**
	 * Stores only the calculation's id, and null unlinks the row.
	 */
	protected void setAngebotskalkulationId(final PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement(SPALTE_ANGEBOTSKALKULATION_ID, null, true);
		} else {
			setDataElement(SPALTE_ANGEBOTSKALKULATION_ID, newObj.getId(), true);
		}
	}

	private static int nameIndex = Integer.MAX_VALUE;
	private int getNameIndex() {
		if(nameIndex == Integer.MAX_VALUE) {
			nameIndex = getObjectKeys().indexOf(SPALTE_NAME);
		}
		return nameIndex;
	}

	@Override
	public String getName() {
		final int index = getNameIndex();
		return (String) getDataElement(index);
	}

	public void setName(final String name) {
		setDataElement(SPALTE_NAME, name, false);
	}

	private static int preisIndex = Integer.MAX_VALUE;
	private int getPreisIndex() {
		if(preisIndex == Integer.MAX_VALUE) {
			preisIndex = getObjectKeys().indexOf(SPALTE_PREIS);
		}
		return preisIndex;
	}

	public Double getPreis() {
		final int index = getPreisIndex();
		return (Double) getDataElement(index);
	}

	public void setPreis(final Double preis) {
		setDataElement(SPALTE_PREIS, preis, false);
	}

}
