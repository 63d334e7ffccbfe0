/*
 * Gives typed access to the data, fingerprint_id and imagenummer columns of one fingerprint_image
 * row, held by position in the row data inherited from PersistentAdmileoObject. Each getter finds
 * its column's position once through getObjectKeys(), caches it in a static field and then reads
 * that slot, while setters write by column name. The fingerprint_id column holds a Long id that
 * the getter resolves back into an object through getObject. Deletion checks stop early when the
 * async context is cancelled and otherwise pass straight to the superclass.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class FingerprintImageBean extends PersistentAdmileoObject implements FingerprintImageBeanConstants {

	@Override
	public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
		// A cancelled check returns without ever reaching the superclass check.
		if (getAsync().isCancelled()) {
			return;
		}

		final List<RecursiveAction> actions = new ArrayList<>();

		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Integer.MAX_VALUE marks the position as not looked up yet; because the field is static, the
	 * first lookup is shared by every instance, so all rows must list their keys in the same
	 * order.
	 */
	private static int dataIndex = Integer.MAX_VALUE;

	private int getDataIndex() {
		if (dataIndex == Integer.MAX_VALUE) {
			dataIndex = getObjectKeys().indexOf(SPALTE_DATA);
		}
		return dataIndex;
	}

	public String getData() {
		final int index = getDataIndex();
		return (String) getDataElement(index);
	}

	public void setData(final String data) {
		setDataElement(SPALTE_DATA, data, false);
	}

	private static int fingerprintIdIndex = Integer.MAX_VALUE;

	private int getFingerprintIdIndex() {
		if (fingerprintIdIndex == Integer.MAX_VALUE) {
			fingerprintIdIndex = getObjectKeys().indexOf(SPALTE_FINGERPRINT_ID);
		}
		return fingerprintIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnFingerprintId(final DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getFingerprintId() {
		final int index = getFingerprintIdIndex();
		Long id = ((Long) getDataElement(index));
		return id != null ? getObject(id) : null;
	}

	protected void setFingerprintId(final PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_FINGERPRINT_ID, null, true);
		} else {
			setDataElement(SPALTE_FINGERPRINT_ID, newObj.getId(), true);
		}
	}

	private static int imagenummerIndex = Integer.MAX_VALUE;

	private int getImagenummerIndex() {
		if (imagenummerIndex == Integer.MAX_VALUE) {
			imagenummerIndex = getObjectKeys().indexOf(SPALTE_IMAGENUMMER);
		}
		return imagenummerIndex;
	}

	public int getImagenummer() {
		final int index = getImagenummerIndex();
		// Unboxing the stored Integer throws NullPointerException if the column holds null.
		return (Integer) getDataElement(index);
	}

	public void setImagenummer(final int imagenummer) {
		setDataElement(SPALTE_IMAGENUMMER, imagenummer, false);
	}
}
