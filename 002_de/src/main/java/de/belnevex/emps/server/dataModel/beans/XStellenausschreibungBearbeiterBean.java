/*
 * Base bean for rows of the x_stellenausschreibung_bearbeiter table that exposes the person_id and
 * stellenausschreibung_id columns as PersistentEMPSObject references. Each column has a static
 * cached position in getObjectKeys(). A getter reads the stored Long id at that position and
 * resolves it through getObject. A setter writes the referenced object's id by column name.
 * Subclasses supply the per-column deletion checks.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class XStellenausschreibungBearbeiterBean extends PersistentAdmileoObject
		implements XStellenausschreibungBearbeiterBeanConstants { 

	@Override
	public void checkDeletion(final ForkJoinPool pool, final DeletionCheckResultEntry currentObjectEntry) {
		// Returns before any work when the async operation is cancelled. RecursiveAction.invokeAll
		// waits until every action in the list has finished, so the superclass check only runs
		// after them.
		if (getAsync().isCancelled()) return;
		final List<RecursiveAction> actions = new ArrayList<RecursiveAction>();
		RecursiveAction.invokeAll(actions);
		super.checkDeletion(pool, currentObjectEntry);
	}

	/**
	 * Integer.MAX_VALUE marks the position as not yet looked up. Because the field is static, the
	 * key order of the first instance asked serves all instances. A -1 from a missing key is kept,
	 * since it differs from the marker.
	 */
	private static int personIdIndex = Integer.MAX_VALUE;

	private int getPersonIdIndex() {
		if (personIdIndex == Integer.MAX_VALUE) {
			personIdIndex = getObjectKeys().indexOf("person_id");
		}
		return personIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnPersonId(final DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getPersonId() {
		int index = getPersonIdIndex();
		// A null id gives null without calling getObject.
		Long id = (Long) getDataElement(index);
		return (id != null ? getObject(id) : null);
	}

	protected void setPersonId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement("person_id", null, true);
		} else {
			setDataElement("person_id", newObj.getId(), true);
		}
	}

	private static int stellenausschreibungIdIndex = Integer.MAX_VALUE;

	private int getStellenausschreibungIdIndex() {
		if (stellenausschreibungIdIndex == Integer.MAX_VALUE) {
			stellenausschreibungIdIndex = getObjectKeys().indexOf("stellenausschreibung_id");
		}
		return stellenausschreibungIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnStellenausschreibungId(final DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getStellenausschreibungId() {
		int index = getStellenausschreibungIdIndex();
		Long id = (Long) getDataElement(index);
		return (id != null ? getObject(id) : null);
	}

	protected void setStellenausschreibungId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement("stellenausschreibung_id", null, true);
		} else {
			setDataElement("stellenausschreibung_id", newObj.getId(), true);
		}
	}

}
