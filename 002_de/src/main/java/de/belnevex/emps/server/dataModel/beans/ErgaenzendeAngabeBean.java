/*
 * Abstract base for one ergaenzende_angabe row object, with typed getters and setters for its
 * flag, position, text and sd_beleg_id columns. Each getter finds its column's position by name in
 * the object key list once, caches it in a static field shared by every instance, and reads the
 * data element at that position. The deletion check has no dependent tables of its own and passes
 * straight to the inherited check.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class ErgaenzendeAngabeBean extends PersistentAdmileoObject
		implements ErgaenzendeAngabeBeanConstants {

	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool,
			DeletionCheckResultEntry currentObjectEntry) {
		// A cancelled run returns before super.checkDeletion, so nothing is checked.
		if (getAsync().isCancelled()) {
			return;
		}

		List<RecursiveAction> actions = new ArrayList<RecursiveAction>();

		// The action list is empty, so invokeAll does nothing and control goes on to the inherited
		// check.
		RecursiveAction.invokeAll(actions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Integer.MAX_VALUE marks the index as not yet looked up; the first call stores the position
	 * for all later calls on any instance.
	 */
	private static int freigabeAIndex = Integer.MAX_VALUE;

	private int getFreigabeAIndex() {
		if (freigabeAIndex == Integer.MAX_VALUE) {
			freigabeAIndex = getObjectKeys().indexOf(SPALTE_FREIGABE_A);
		}

		return freigabeAIndex;
	}

	public boolean getFreigabeA() {
		int index = getFreigabeAIndex();
		// The stored element is unboxed, so a null value in freigabe_a throws NullPointerException
		// rather than returning false.
		return (Boolean) (getDataElement(index));
	}

	public void setFreigabeA(boolean freigabeA) {
		// Plain value columns pass false as the third argument; the sd_beleg_id reference setter
		// passes true.
		this.setDataElement(SPALTE_FREIGABE_A, freigabeA, false);
	}

	private static int freigabeBIndex = Integer.MAX_VALUE;

	private int getFreigabeBIndex() {
		if (freigabeBIndex == Integer.MAX_VALUE) {
			freigabeBIndex = getObjectKeys().indexOf(SPALTE_FREIGABE_B);
		}

		return freigabeBIndex;
	}

	public boolean getFreigabeB() {
		int index = getFreigabeBIndex();
		return (Boolean) (getDataElement(index));
	}

	public void setFreigabeB(boolean freigabeB) {
		this.setDataElement(SPALTE_FREIGABE_B, freigabeB, false);
	}

	private static int positionIndex = Integer.MAX_VALUE;

	private int getPositionIndex() {
		if (positionIndex == Integer.MAX_VALUE) {
			positionIndex = getObjectKeys().indexOf(SPALTE_POSITION);
		}

		return positionIndex;
	}

	public long getPosition() {
		int index = getPositionIndex();
		// A null position value throws NullPointerException on unboxing to long.
		return (Long) (getDataElement(index));
	}

	public void setPosition(long position) {
		this.setDataElement(SPALTE_POSITION, position, false);
	}

	private static int sdBelegIdIndex = Integer.MAX_VALUE;

	private int getSdBelegIdIndex() {
		if (sdBelegIdIndex == Integer.MAX_VALUE) {
			sdBelegIdIndex = getObjectKeys().indexOf(SPALTE_SD_BELEG_ID);
		}

		return sdBelegIdIndex;
	}

	/**
	 * Meant for the pattern in EmailWeiterleitungBean.checkDeletion, where the referenced side
	 * asks each dependent row for its entry through such a method.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnSdBelegId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getSdBelegId() {
		int index = getSdBelegIdIndex();
		Long id = (Long) (getDataElement(index));
		// A null id returns null without a lookup; otherwise the id is resolved to its object.
		return id != null ? getObject(id.longValue()) : null;
	}

	protected void setSdBelegId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			this.setDataElement(SPALTE_SD_BELEG_ID, null, true);
		} else {
			// Only the referenced object's id is written, not the object itself.
			this.setDataElement(SPALTE_SD_BELEG_ID, newObj.getId(), true);
		}
	}

	private static int textAIndex = Integer.MAX_VALUE;

	private int getTextAIndex() {
		if (textAIndex == Integer.MAX_VALUE) {
			textAIndex = getObjectKeys().indexOf(SPALTE_TEXT_A);
		}

		return textAIndex;
	}

	public String getTextA() {
		int index = getTextAIndex();
		// The element is cast to String, so a null column value comes back as null.
		return (String) (getDataElement(index));
	}

	public void setTextA(String textA) {
		this.setDataElement(SPALTE_TEXT_A, textA, false);
	}

	private static int textBIndex = Integer.MAX_VALUE;

	private int getTextBIndex() {
		if (textBIndex == Integer.MAX_VALUE) {
			textBIndex = getObjectKeys().indexOf(SPALTE_TEXT_B);
		}

		return textBIndex;
	}

	public String getTextB() {
		int index = getTextBIndex();
		return (String) (getDataElement(index));
	}

	public void setTextB(String textB) {
		this.setDataElement(SPALTE_TEXT_B, textB, false);
	}

	private static int textCIndex = Integer.MAX_VALUE;

	private int getTextCIndex() {
		if (textCIndex == Integer.MAX_VALUE) {
			textCIndex = getObjectKeys().indexOf(SPALTE_TEXT_C);
		}

		return textCIndex;
	}

	public String getTextC() {
		int index = getTextCIndex();
		return (String) (getDataElement(index));
	}

	public void setTextC(String textC) {
		this.setDataElement(SPALTE_TEXT_C, textC, false);
	}

	private static int wirdGeprueftIndex = Integer.MAX_VALUE;

	private int getWirdGeprueftIndex() {
		if (wirdGeprueftIndex == Integer.MAX_VALUE) {
			wirdGeprueftIndex = getObjectKeys().indexOf(SPALTE_WIRD_GEPRUEFT);
		}

		return wirdGeprueftIndex;
	}

	public boolean getWirdGeprueft() {
		int index = getWirdGeprueftIndex();
		// As with the other boolean getters, a null wird_geprueft value throws
		// NullPointerException on unboxing.
		return (Boolean) (getDataElement(index));
	}

	public void setWirdGeprueft(boolean wirdGeprueft) {
		this.setDataElement(SPALTE_WIRD_GEPRUEFT, wirdGeprueft, false);
	}

}
