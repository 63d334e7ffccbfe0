/*
 * Gives typed access to a persistent object's data elements for the
 * x_dokumentenkategorie_knoten_a_projekttyp columns: one reference, a boolean flag and a string
 * value. Column positions in getObjectKeys() are resolved lazily and cached in static ints shared
 * across instances, and getters read the data element at that position. The reference getter turns
 * the stored Long id into an object through getObject, and setters write by column name.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class XDokumentenkategorieKnotenAProjekttypBean extends PersistentAdmileoObject implements XDokumentenkategorieKnotenAProjekttypBeanConstants {
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		// Cancellation of the async operation ends the check without calling the inherited one.
		if (getAsync().isCancelled()) return;

		final List<RecursiveAction> actions = new ArrayList<RecursiveAction>();
		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Integer.MAX_VALUE means not yet resolved; the first call replaces it for all instances.
	 */
	private static int dokumentenkategorieKnotenIdIndex = Integer.MAX_VALUE;

	private int getDokumentenkategorieKnotenIdIndex() {
		if (dokumentenkategorieKnotenIdIndex == Integer.MAX_VALUE) {
			dokumentenkategorieKnotenIdIndex = getObjectKeys().indexOf(SPALTE_DOKUMENTENKATEGORIE_KNOTEN_ID);
		}
		return dokumentenkategorieKnotenIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnDokumentenkategorieKnotenId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getDokumentenkategorieKnotenId() {
		final int index = getDokumentenkategorieKnotenIdIndex();
		final Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	protected void setDokumentenkategorieKnotenId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_DOKUMENTENKATEGORIE_KNOTEN_ID, null, true);
		} else {
			setDataElement(SPALTE_DOKUMENTENKATEGORIE_KNOTEN_ID, newObj.getId(), true);
		}
	}

	private static int isAnzeigenIndex = Integer.MAX_VALUE;

	private int getIsAnzeigenIndex() {
		if (isAnzeigenIndex == Integer.MAX_VALUE) {
			isAnzeigenIndex = getObjectKeys().indexOf(SPALTE_IS_ANZEIGEN);
		}
		return isAnzeigenIndex;
	}

	public boolean getIsAnzeigen() {
		final int index = getIsAnzeigenIndex();
		// Unboxing the cast value means a null stored flag throws NullPointerException.
		return (Boolean) getDataElement(index);
	}

	public void setIsAnzeigen(boolean wert) {
		setDataElement(SPALTE_IS_ANZEIGEN, wert, false);
	}

	private static int projektTypStrIndex = Integer.MAX_VALUE;

	private int getProjektTypStrIndex() {
		if (projektTypStrIndex == Integer.MAX_VALUE) {
			projektTypStrIndex = getObjectKeys().indexOf(SPALTE_PROJEKT_TYP_STR);
		}
		return projektTypStrIndex;
	}

	public String getProjektTypStr() {
		final int index = getProjektTypStrIndex();
		// Unlike the boolean getter, a null stored value is returned here as null.
		return (String) getDataElement(index);
	}

	public void setProjektTypStr(String wert) {
		// Passes false as the third argument, like the boolean setter, whereas the reference
		// setter passes true.
		setDataElement(SPALTE_PROJEKT_TYP_STR, wert, false);
	}


}
