/*
 * Abstract persistent bean for one row of the netzplan_anordnungsbeziehung table. It exposes each
 * column through typed getters and setters over the inherited data-element storage. Reads go by
 * column position: each column's position in getObjectKeys is looked up once, cached in a static
 * field and passed to getDataElement. Writes go by column name through setDataElement. The two
 * netzplan_ablaufelement columns hold ids, and their getters turn those ids back into objects with
 * getObject. The deletion check queues no child checks and hands straight over to the superclass.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class NetzplanAnordnungsbeziehungBean
		extends
			PersistentAdmileoObject
		implements
			NetzplanAnordnungsbeziehungBeanConstants {

	/**
	 * Returns without touching the entry when the async operation is already cancelled. Otherwise
	 * the action list stays empty, so invokeAll returns at once and the superclass does the rest
	 * of the check for this row.
	 */
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool,
			DeletionCheckResultEntry currentObjectEntry) {

		if (getAsync().isCancelled()) {
			return;
		}
		List<RecursiveAction> actions = new ArrayList<>();
		RecursiveAction.invokeAll(actions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Static, so one lookup serves every instance, and Integer.MAX_VALUE marks a column that has
	 * not been looked up yet. If the column is absent, indexOf stores -1, which is not the marker,
	 * so the lookup is not repeated. Every *Index field below uses the same scheme.
	 */
	private static int aArtIndex = Integer.MAX_VALUE;

	/**
	 * Relies on every instance reporting the same key order from getObjectKeys, because the first
	 * caller's result is kept for all instances.
	 */
	private int getAArtIndex() {
			if (aArtIndex == Integer.MAX_VALUE) {
				aArtIndex = getObjectKeys().indexOf(SPALTE_A_ART);
			}
		return aArtIndex;
	}


	/**
	 * Returns the stored value uncast, as Object, even though the setter takes a String.
	 */
	public Object getAArt() {
		int index = getAArtIndex();
		return getDataElement(index);
	}

	/**
	 * Writes by column name with false as the last argument, as every plain value setter here
	 * does. The two foreign-key setters pass true instead.
	 */
	public void setAArt(java.lang.String aArt) {
		setDataElement(SPALTE_A_ART, aArt, false);
	}
	private static int aLinientypIndex = Integer.MAX_VALUE;

	private int getALinientypIndex() {
			if (aLinientypIndex == Integer.MAX_VALUE) {
				aLinientypIndex = getObjectKeys().indexOf(SPALTE_A_LINIENTYP);
			}
		return aLinientypIndex;
	}


	/**
	 * Like getAArt, hands back the raw stored value without a cast.
	 */
	public Object getALinientyp() {
		int index = getALinientypIndex();
		return getDataElement(index);
	}

	public void setALinientyp(java.lang.String aLinientyp) {
		setDataElement(SPALTE_A_LINIENTYP, aLinientyp, false);
	}
	private static int minimalerzeitabstandIndex = Integer.MAX_VALUE;

	private int getMinimalerzeitabstandIndex() {
			if (minimalerzeitabstandIndex == Integer.MAX_VALUE) {
				minimalerzeitabstandIndex = getObjectKeys().indexOf(SPALTE_MINIMALERZEITABSTAND);
			}
		return minimalerzeitabstandIndex;
	}


	/**
	 * The cast throws ClassCastException if the stored value is not an Integer. A null stored
	 * value passes through as null.
	 */
	public java.lang.Integer getMinimalerzeitabstand() {
		int index = getMinimalerzeitabstandIndex();
		return (java.lang.Integer) getDataElement(index);
	}

	public void setMinimalerzeitabstand(java.lang.Integer minimalerzeitabstand) {
		setDataElement(SPALTE_MINIMALERZEITABSTAND, minimalerzeitabstand, false);
	}
	private static int netzplanAblaufelementIdStartablaufelementIndex = Integer.MAX_VALUE;

	private int getNetzplanAblaufelementIdStartablaufelementIndex() {
			if (netzplanAblaufelementIdStartablaufelementIndex == Integer.MAX_VALUE) {
				netzplanAblaufelementIdStartablaufelementIndex = getObjectKeys().indexOf(SPALTE_NETZPLAN_ABLAUFELEMENT_ID_STARTABLAUFELEMENT);
			}
		return netzplanAblaufelementIdStartablaufelementIndex;
	}

	/**
	 * Implemented by subclasses. Given the entry of the object being checked, it returns the entry
	 * for this row, following the pattern NetzplanBean uses when it calls
	 * checkDeletionForColumnNetzplanId on its children.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnNetzplanAblaufelementIdStartablaufelement(DeletionCheckResultEntry currentEntry);

	/**
	 * Reads the stored Long id at the cached position and resolves it with getObject. A null id
	 * returns null without any lookup.
	 */
	protected PersistentEMPSObject getNetzplanAblaufelementIdStartablaufelement() {
		int index = getNetzplanAblaufelementIdStartablaufelementIndex();
		java.lang.Long i = (java.lang.Long) getDataElement(index);
		return i != null ? getObject(i) : null;
	}

	/**
	 * Stores the object's id boxed as a Long, or null to clear the reference. For example, an
	 * object with id 42 is stored as 42L.
	 */
	protected void setNetzplanAblaufelementIdStartablaufelement(PersistentEMPSObject obj) {
		if (obj == null) {
			setDataElement(SPALTE_NETZPLAN_ABLAUFELEMENT_ID_STARTABLAUFELEMENT, null, true);
		}
		else {
			setDataElement(SPALTE_NETZPLAN_ABLAUFELEMENT_ID_STARTABLAUFELEMENT, Long.valueOf(obj.getId()), true);
		}
	}
	private static int netzplanAblaufelementIdZielablaufelementIndex = Integer.MAX_VALUE;

	private int getNetzplanAblaufelementIdZielablaufelementIndex() {
			if (netzplanAblaufelementIdZielablaufelementIndex == Integer.MAX_VALUE) {
				netzplanAblaufelementIdZielablaufelementIndex = getObjectKeys().indexOf(SPALTE_NETZPLAN_ABLAUFELEMENT_ID_ZIELABLAUFELEMENT);
			}
		return netzplanAblaufelementIdZielablaufelementIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnNetzplanAblaufelementIdZielablaufelement(DeletionCheckResultEntry currentEntry);

	/**
	 * Resolves the target element column in the same way as the start element getter.
	 */
	protected PersistentEMPSObject getNetzplanAblaufelementIdZielablaufelement() {
		int index = getNetzplanAblaufelementIdZielablaufelementIndex();
		java.lang.Long i = (java.lang.Long) getDataElement(index);
		return i != null ? getObject(i) : null;
	}

	/**
	 * Mirrors the start element setter: null clears the column, otherwise the id is stored with
	 * true as the last argument.
	 */
	protected void setNetzplanAblaufelementIdZielablaufelement(PersistentEMPSObject obj) {
		if (obj == null) {
			setDataElement(SPALTE_NETZPLAN_ABLAUFELEMENT_ID_ZIELABLAUFELEMENT, null, true);
		}
		else {
			setDataElement(SPALTE_NETZPLAN_ABLAUFELEMENT_ID_ZIELABLAUFELEMENT, Long.valueOf(obj.getId()), true);
		}
	}
	private static int startverbinderpositionIndex = Integer.MAX_VALUE;

	private int getStartverbinderpositionIndex() {
			if (startverbinderpositionIndex == Integer.MAX_VALUE) {
				startverbinderpositionIndex = getObjectKeys().indexOf(SPALTE_STARTVERBINDERPOSITION);
			}
		return startverbinderpositionIndex;
	}


	/**
	 * The Integer cast means a null stored value comes back as null rather than 0.
	 */
	public java.lang.Integer getStartverbinderposition() {
		int index = getStartverbinderpositionIndex();
		return (java.lang.Integer) getDataElement(index);
	}

	public void setStartverbinderposition(java.lang.Integer startverbinderposition) {
		setDataElement(SPALTE_STARTVERBINDERPOSITION, startverbinderposition, false);
	}
	private static int xabstand1Index = Integer.MAX_VALUE;

	private int getXabstand1Index() {
			if (xabstand1Index == Integer.MAX_VALUE) {
				xabstand1Index = getObjectKeys().indexOf(SPALTE_XABSTAND1);
			}
		return xabstand1Index;
	}


	/**
	 * Float columns are returned boxed, so a null stored value comes back as null rather than 0.
	 */
	public java.lang.Float getXabstand1() {
		int index = getXabstand1Index();
		return (java.lang.Float) getDataElement(index);
	}

	public void setXabstand1(java.lang.Float xabstand1) {
		setDataElement(SPALTE_XABSTAND1, xabstand1, false);
	}
	private static int xabstand2Index = Integer.MAX_VALUE;

	private int getXabstand2Index() {
			if (xabstand2Index == Integer.MAX_VALUE) {
				xabstand2Index = getObjectKeys().indexOf(SPALTE_XABSTAND2);
			}
		return xabstand2Index;
	}


	public java.lang.Float getXabstand2() {
		int index = getXabstand2Index();
		return (java.lang.Float) getDataElement(index);
	}

	public void setXabstand2(java.lang.Float xabstand2) {
		setDataElement(SPALTE_XABSTAND2, xabstand2, false);
	}
	private static int yabstandIndex = Integer.MAX_VALUE;

	private int getYabstandIndex() {
			if (yabstandIndex == Integer.MAX_VALUE) {
				yabstandIndex = getObjectKeys().indexOf(SPALTE_YABSTAND);
			}
		return yabstandIndex;
	}


	public java.lang.Float getYabstand() {
		int index = getYabstandIndex();
		return (java.lang.Float) getDataElement(index);
	}

	public void setYabstand(java.lang.Float yabstand) {
		setDataElement(SPALTE_YABSTAND, yabstand, false);
	}
	private static int zielverbinderpositionIndex = Integer.MAX_VALUE;

	private int getZielverbinderpositionIndex() {
			if (zielverbinderpositionIndex == Integer.MAX_VALUE) {
				zielverbinderpositionIndex = getObjectKeys().indexOf(SPALTE_ZIELVERBINDERPOSITION);
			}
		return zielverbinderpositionIndex;
	}


	public java.lang.Integer getZielverbinderposition() {
		int index = getZielverbinderpositionIndex();
		return (java.lang.Integer) getDataElement(index);
	}

	public void setZielverbinderposition(java.lang.Integer zielverbinderposition) {
		setDataElement(SPALTE_ZIELVERBINDERPOSITION, zielverbinderposition, false);
	}


}
