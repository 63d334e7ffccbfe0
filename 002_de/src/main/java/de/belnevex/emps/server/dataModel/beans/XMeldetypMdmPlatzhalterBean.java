/*
 * Typed access to one stored row that joins a Meldetyp with an MdmPlatzhalter and holds nothing
 * but the two link ids. Each link's position in getObjectKeys() is found by column name on first
 * use and cached in a static field shared by all instances. Getters read the Long id at that
 * position and resolve it through getObject, and setters write the linked object's id by column
 * name. Subclasses must supply a deletion check for each of the two link columns.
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
 * Verknüpft den Meldetyp und den Mail-Platzhalter.
 * 
 */
public abstract class XMeldetypMdmPlatzhalterBean extends PersistentAdmileoObject implements
		XMeldetypMdmPlatzhalterBeanConstants {

	/**
	 * Cancellation ends the check at once; otherwise the superclass check runs after invokeAll has
	 * joined the collected actions.
	 */
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		if (getAsync().isCancelled()) {
			return;
		}

		final List<RecursiveAction> actions = new ArrayList<>();

		RecursiveAction.invokeAll(actions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * MAX_VALUE means unresolved; a -1 from a missing column is cached like any real position.
	 */
	private static int aMeldetypIdIndex = Integer.MAX_VALUE;

	private int getAMeldetypIdIndex() {
		if (aMeldetypIdIndex == Integer.MAX_VALUE) {
			aMeldetypIdIndex = getObjectKeys().indexOf(SPALTE_A_MELDETYP_ID);
		}

		return aMeldetypIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnAMeldetypId(
			DeletionCheckResultEntry deletionCheckResultEntry);

	/**
	 * @wrappedDescription Verlinkung zum Meldetyp.
	 */
	protected PersistentEMPSObject getAMeldetypId() {
		int index = getAMeldetypIdIndex();
		Long id = (Long) getDataElement(index);
		// A null id gives null; otherwise the id is resolved through getObject.
		return id != null ? getObject(id.longValue()) : null;
	}

	protected void setAMeldetypId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_A_MELDETYP_ID, null, true);
		} else {
			setDataElement(SPALTE_A_MELDETYP_ID, Long.valueOf(newObj.getId()), true);
		}
	}

	private static int mdmPlatzhalterIdIndex = Integer.MAX_VALUE;

	private int getMdmPlatzhalterIdIndex() {
		if (mdmPlatzhalterIdIndex == Integer.MAX_VALUE) {
			mdmPlatzhalterIdIndex = getObjectKeys().indexOf(SPALTE_MDM_PLATZHALTER_ID);
		}

		return mdmPlatzhalterIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnMdmPlatzhalterId(
			DeletionCheckResultEntry deletionCheckResultEntry);

	/**
	 * @wrappedDescription Verlinkung zum Mail-Platzhalter.
	 */
	protected PersistentEMPSObject getMdmPlatzhalterId() {
		int index = getMdmPlatzhalterIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id.longValue()) : null;
	}

	protected void setMdmPlatzhalterId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_MDM_PLATZHALTER_ID, null, true);
		} else {
			setDataElement(SPALTE_MDM_PLATZHALTER_ID, Long.valueOf(newObj.getId()), true);
		}
	}
}
