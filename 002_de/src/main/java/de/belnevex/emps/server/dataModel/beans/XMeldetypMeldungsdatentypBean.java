/*
 * Typed access to one stored row that joins a Meldetyp with a Meldungsdatentyp name and an
 * information flag. Column names are written here as string literals, each used twice: once for
 * the cached position lookup in getObjectKeys() and once in the setter, so both copies must change
 * together. The position cache, the id resolution through getObject and the cancellable
 * checkDeletion follow the same scheme as the other beans.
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
 * Verknüpft den Meldetyp mit einem Meldungsdatentyp.
 * 
 */
public abstract class XMeldetypMeldungsdatentypBean extends PersistentAdmileoObject implements
		XMeldetypMeldungsdatentypBeanConstants {

	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		if (getAsync().isCancelled()) {
			return;
		}

		final List<RecursiveAction> actions = new ArrayList<>();

		RecursiveAction.invokeAll(actions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	private static int aMeldetypIdIndex = Integer.MAX_VALUE;

	private int getAMeldetypIdIndex() {
		if (aMeldetypIdIndex == Integer.MAX_VALUE) {
			// This literal must match the one in setAMeldetypId; if they differed, reads and
			// writes would address different columns.
			aMeldetypIdIndex = getObjectKeys().indexOf("a_meldetyp_id");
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
		return id != null ? getObject(id.longValue()) : null;
	}

	protected void setAMeldetypId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement("a_meldetyp_id", null, true);
		} else {
			setDataElement("a_meldetyp_id", Long.valueOf(newObj.getId()), true);
		}
	}

	private static int isInformationIndex = Integer.MAX_VALUE;

	private int getIsInformationIndex() {
		if (isInformationIndex == Integer.MAX_VALUE) {
			isInformationIndex = getObjectKeys().indexOf("is_information");
		}

		return isInformationIndex;
	}

	/**
	 * @wrappedDescription Information-Kennzeichen
	 */
	public Boolean getIsInformation() {
		int index = getIsInformationIndex();
		// The getter returns a Boolean, not a boolean, so a stored null reaches the caller as null
		// instead of throwing.
		return (Boolean) getDataElement(index);
	}

	public void setIsInformation(Boolean isInformation) {
		// Stores the Boolean as given, null included, with false as the third argument, as for the
		// other plain values.
		setDataElement("is_information", isInformation, false);
	}

	private static int meldungsdatentypIndex = Integer.MAX_VALUE;

	private int getMeldungsdatentypIndex() {
		if (meldungsdatentypIndex == Integer.MAX_VALUE) {
			meldungsdatentypIndex = getObjectKeys().indexOf("meldungsdatentyp");
		}

		return meldungsdatentypIndex;
	}

	/**
	 * @wrappedDescription Name der Variable, wobei bei Variablenname die Zählvariable fortgeschrieben wird
	 */
	public String getMeldungsdatentyp() {
		int index = getMeldungsdatentypIndex();
		// The value is cast to String, so the column must hold a String or null; null is returned
		// as it is.
		return (String) getDataElement(index);
	}

	public void setMeldungsdatentyp(String meldungsdatentyp) {
		setDataElement("meldungsdatentyp", meldungsdatentyp, false);
	}
}
