/*
 * Gives typed access to a persistent object's data elements for the
 * x_dokument_version_dokumenten_server columns: two references and a status value. Each column's
 * position in getObjectKeys() is looked up on first use and cached in a static int shared by all
 * instances. Getters read the element at that position, and reference getters turn the stored Long
 * id into an object via getObject. Setters write by column name through setDataElement. Deletion
 * checking stops early on cancellation and otherwise defers to the inherited check, while
 * subclasses supply the per-column checks.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class XDokumentVersionDokumentenServerBean extends PersistentAdmileoObject implements XDokumentVersionDokumentenServerBeanConstants {
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		// Returns without calling the inherited check once the async operation has been cancelled.
		if (getAsync().isCancelled()) return;

		final List<RecursiveAction> actions = new ArrayList<RecursiveAction>();
		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Integer.MAX_VALUE marks the position as not yet looked up; as a static field the result is
	 * shared by every instance of the class.
	 */
	private static int dokumentVersionIdIndex = Integer.MAX_VALUE;

	private int getDokumentVersionIdIndex() {
		// indexOf yields -1 for a missing key, which differs from the marker, so -1 would be
		// cached and not looked up again.
		if (dokumentVersionIdIndex == Integer.MAX_VALUE) {
			dokumentVersionIdIndex = getObjectKeys().indexOf(SPALTE_DOKUMENT_VERSION_ID);
		}
		return dokumentVersionIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnDokumentVersionId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getDokumentVersionId() {
		final int index = getDokumentVersionIdIndex();
		final Long id = (Long) getDataElement(index);
		// A null stored id yields null without calling getObject.
		return id != null ? getObject(id) : null;
	}

	protected void setDokumentVersionId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_DOKUMENT_VERSION_ID, null, true);
		} else {
			setDataElement(SPALTE_DOKUMENT_VERSION_ID, newObj.getId(), true);
		}
	}

	private static int dokumentenServerIdIndex = Integer.MAX_VALUE;

	private int getDokumentenServerIdIndex() {
		if (dokumentenServerIdIndex == Integer.MAX_VALUE) {
			dokumentenServerIdIndex = getObjectKeys().indexOf(SPALTE_DOKUMENTEN_SERVER_ID);
		}
		return dokumentenServerIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnDokumentenServerId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getDokumentenServerId() {
		final int index = getDokumentenServerIdIndex();
		final Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	protected void setDokumentenServerId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_DOKUMENTEN_SERVER_ID, null, true);
		} else {
			setDataElement(SPALTE_DOKUMENTEN_SERVER_ID, newObj.getId(), true);
		}
	}

	private static int statusIndex = Integer.MAX_VALUE;

	private int getStatusIndex() {
		if (statusIndex == Integer.MAX_VALUE) {
			statusIndex = getObjectKeys().indexOf(SPALTE_STATUS);
		}
		return statusIndex;
	}

	public Object getStatus() {
		final int index = getStatusIndex();
		return getDataElement(index);
	}

	public void setStatus(String wert) {
		// Passes false as the third argument, whereas the two reference setters above pass true.
		setDataElement(SPALTE_STATUS, wert, false);
	}


}
