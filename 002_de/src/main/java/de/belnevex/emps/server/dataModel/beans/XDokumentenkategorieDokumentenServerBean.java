/*
 * Gives typed access to a persistent object's data elements for the
 * x_dokumentenkategorie_dokumenten_server columns: two references and four boolean flags. Every
 * column's position in getObjectKeys() is looked up once and kept in a static int shared across
 * instances, so later reads index directly into the data elements. Reference getters convert the
 * stored Long id into an object through getObject, while boolean getters unbox the stored value.
 * All setters write by column name; reference setters pass true as the third setDataElement
 * argument and flag setters pass false.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class XDokumentenkategorieDokumentenServerBean extends PersistentAdmileoObject implements XDokumentenkategorieDokumentenServerBeanConstants {
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		// A cancelled async operation ends the check here, skipping the inherited deletion check.
		if (getAsync().isCancelled()) return;

		final List<RecursiveAction> actions = new ArrayList<RecursiveAction>();
		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Integer.MAX_VALUE is the not-yet-resolved marker; once it is replaced, the lookup is skipped
	 * for every later call on any instance.
	 */
	private static int dokumentenServerIdIndex = Integer.MAX_VALUE;

	private int getDokumentenServerIdIndex() {
		// For example, if the key sits at position 3 the field becomes 3; a missing key gives -1,
		// which is kept because it is not the marker.
		if (dokumentenServerIdIndex == Integer.MAX_VALUE) {
			dokumentenServerIdIndex = getObjectKeys().indexOf(SPALTE_DOKUMENTEN_SERVER_ID);
		}
		return dokumentenServerIdIndex;
	}

	/**
	 * Subclasses implement the deletion check for this reference column, receiving the current
	 * object's entry and returning a DeletionCheckResultEntry.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnDokumentenServerId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getDokumentenServerId() {
		final int index = getDokumentenServerIdIndex();
		final Long id = (Long) getDataElement(index);
		// Returns null when no id is stored; otherwise the id is resolved to its persistent
		// object.
		return id != null ? getObject(id) : null;
	}

	protected void setDokumentenServerId(PersistentEMPSObject newObj) {
		// Clearing writes null rather than an id, so the column then holds no id.
		if (newObj == null) {
			setDataElement(SPALTE_DOKUMENTEN_SERVER_ID, null, true);
		} else {
			setDataElement(SPALTE_DOKUMENTEN_SERVER_ID, newObj.getId(), true);
		}
	}

	private static int dokumentenkategorieIdIndex = Integer.MAX_VALUE;

	private int getDokumentenkategorieIdIndex() {
		if (dokumentenkategorieIdIndex == Integer.MAX_VALUE) {
			dokumentenkategorieIdIndex = getObjectKeys().indexOf(SPALTE_DOKUMENTENKATEGORIE_ID);
		}
		return dokumentenkategorieIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnDokumentenkategorieId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getDokumentenkategorieId() {
		final int index = getDokumentenkategorieIdIndex();
		final Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	protected void setDokumentenkategorieId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_DOKUMENTENKATEGORIE_ID, null, true);
		} else {
			setDataElement(SPALTE_DOKUMENTENKATEGORIE_ID, newObj.getId(), true);
		}
	}

	private static int isPrimaerserverIndex = Integer.MAX_VALUE;

	private int getIsPrimaerserverIndex() {
		if (isPrimaerserverIndex == Integer.MAX_VALUE) {
			isPrimaerserverIndex = getObjectKeys().indexOf(SPALTE_IS_PRIMAERSERVER);
		}
		return isPrimaerserverIndex;
	}

	public boolean getIsPrimaerserver() {
		final int index = getIsPrimaerserverIndex();
		// The cast unboxes the element, so a null stored value throws NullPointerException instead
		// of returning false.
		return (Boolean) getDataElement(index);
	}

	public void setIsPrimaerserver(boolean wert) {
		// The primitive is autoboxed to Boolean before being stored.
		setDataElement(SPALTE_IS_PRIMAERSERVER, wert, false);
	}

	private static int isReplikationBeiAnforderungIndex = Integer.MAX_VALUE;

	private int getIsReplikationBeiAnforderungIndex() {
		if (isReplikationBeiAnforderungIndex == Integer.MAX_VALUE) {
			isReplikationBeiAnforderungIndex = getObjectKeys().indexOf(SPALTE_IS_REPLIKATION_BEI_ANFORDERUNG);
		}
		return isReplikationBeiAnforderungIndex;
	}

	public boolean getIsReplikationBeiAnforderung() {
		final int index = getIsReplikationBeiAnforderungIndex();
		return (Boolean) getDataElement(index);
	}

	public void setIsReplikationBeiAnforderung(boolean wert) {
		setDataElement(SPALTE_IS_REPLIKATION_BEI_ANFORDERUNG, wert, false);
	}

	private static int isReplikationPermanentIndex = Integer.MAX_VALUE;

	private int getIsReplikationPermanentIndex() {
		if (isReplikationPermanentIndex == Integer.MAX_VALUE) {
			isReplikationPermanentIndex = getObjectKeys().indexOf(SPALTE_IS_REPLIKATION_PERMANENT);
		}
		return isReplikationPermanentIndex;
	}

	public boolean getIsReplikationPermanent() {
		final int index = getIsReplikationPermanentIndex();
		return (Boolean) getDataElement(index);
	}

	public void setIsReplikationPermanent(boolean wert) {
		setDataElement(SPALTE_IS_REPLIKATION_PERMANENT, wert, false);
	}

	private static int isReplikationZeitgesteuertIndex = Integer.MAX_VALUE;

	private int getIsReplikationZeitgesteuertIndex() {
		if (isReplikationZeitgesteuertIndex == Integer.MAX_VALUE) {
			isReplikationZeitgesteuertIndex = getObjectKeys().indexOf(SPALTE_IS_REPLIKATION_ZEITGESTEUERT);
		}
		return isReplikationZeitgesteuertIndex;
	}

	public boolean getIsReplikationZeitgesteuert() {
		final int index = getIsReplikationZeitgesteuertIndex();
		return (Boolean) getDataElement(index);
	}

	public void setIsReplikationZeitgesteuert(boolean wert) {
		setDataElement(SPALTE_IS_REPLIKATION_ZEITGESTEUERT, wert, false);
	}


}
