/*
 * Gives typed access to the columns of a mdm_meldungsdaten_platzhalter row. Each getter looks up
 * its column's position once through getObjectKeys and then reads the value with getDataElement.
 * Each setter writes by column name through setDataElement. The position caches are static, so the
 * first instance that calls a getter fixes the index for all later instances. The
 * mdm_meldungsdaten_id column holds only a numeric id, which is resolved to an object when read,
 * and subclasses must supply the deletion entry for that reference.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.Date;
import java.util.concurrent.ForkJoinPool;

public abstract class MdmMeldungsdatenPlatzhalterBean extends PersistentAdmileoObject implements MdmMeldungsdatenPlatzhalterBeanConstants {

	/**
	 * If the async operation is cancelled, this returns at once and skips the inherited check as
	 * well. Otherwise invokeAll gets an empty list and returns straight away, so the inherited
	 * check runs next.
	 */
	@Override
	public void checkDeletion(final ForkJoinPool forkJoinPool, final de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry) {
		if (this.getAsync().isCancelled()) {
			return;
		}
		final java.util.List<java.util.concurrent.RecursiveAction> actions = new java.util.ArrayList<>();
		java.util.concurrent.RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Integer.MAX_VALUE marks an index that has not been looked up yet. The field is static, so
	 * all instances share the cached position. If the key is absent, indexOf stores -1, which is
	 * not the marker, so the lookup is never retried.
	 */
	private static int gleitkommazahlIndex = Integer.MAX_VALUE;

	private int getGleitkommazahlIndex() {
		if (gleitkommazahlIndex == Integer.MAX_VALUE) {
			gleitkommazahlIndex = getObjectKeys().indexOf("gleitkommazahl");
		}
		return gleitkommazahlIndex;
	}

	public Double getGleitkommazahl() {
		final int index = getGleitkommazahlIndex();
		return (Double)getDataElement(index);
	}

	public void setGleitkommazahl(final Double gleitkommazahl) {
		setDataElement("gleitkommazahl", gleitkommazahl, false);
	}

	private static int isFehlerIndex = Integer.MAX_VALUE;

	private int getIsFehlerIndex() {
		if (isFehlerIndex == Integer.MAX_VALUE) {
			isFehlerIndex = getObjectKeys().indexOf("is_fehler");
		}
		return isFehlerIndex;
	}

	public boolean getIsFehler() {
		final int index = getIsFehlerIndex();
		// The cast unboxes the stored value, so a null in is_fehler throws NullPointerException
		// instead of returning false.
		return (boolean)getDataElement(index);
	}

	public void setIsFehler(final boolean isFehler) {
		setDataElement("is_fehler", isFehler, false);
	}

	private static int mdmMeldungsdatenIdIndex = Integer.MAX_VALUE;

	private int getMdmMeldungsdatenIdIndex() {
		if (mdmMeldungsdatenIdIndex == Integer.MAX_VALUE) {
			mdmMeldungsdatenIdIndex = getObjectKeys().indexOf("mdm_meldungsdaten_id");
		}
		return mdmMeldungsdatenIdIndex;
	}

	/**
	 * Subclasses build the deletion entry that this row contributes for its mdm_meldungsdaten_id
	 * reference, given the entry of the object being checked.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnMdmMeldungsdatenId(final de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry);

	/**
	 * The column stores only the referenced object's id as a Long. A null id gives null; otherwise
	 * getObject resolves the id, so a stored 42 returns getObject(42).
	 */
	protected PersistentEMPSObject getMdmMeldungsdatenId() {
		final int index = getMdmMeldungsdatenIdIndex();
		final Long id = (Long)getDataElement(index);
		return (id != null) ? getObject(id) : null;
	}

	/**
	 * Stores newObj's id, or null to clear the reference. Unlike the scalar setters, it passes
	 * true as the third argument to setDataElement.
	 */
	protected void setMdmMeldungsdatenId(final PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement("mdm_meldungsdaten_id", null, true);
		} else {
			setDataElement("mdm_meldungsdaten_id", newObj.getId(), true);
		}
	}

	private static int platzhalterIndex = Integer.MAX_VALUE;

	private int getPlatzhalterIndex() {
		if (platzhalterIndex == Integer.MAX_VALUE) {
			platzhalterIndex = getObjectKeys().indexOf("platzhalter");
		}
		return platzhalterIndex;
	}

	public String getPlatzhalter() {
		final int index = getPlatzhalterIndex();
		return (String)getDataElement(index);
	}

	public void setPlatzhalter(final String platzhalter) {
		setDataElement("platzhalter", platzhalter, false);
	}

	private static int textIndex = Integer.MAX_VALUE;

	private int getTextIndex() {
		if (textIndex == Integer.MAX_VALUE) {
			textIndex = getObjectKeys().indexOf("text");
		}
		return textIndex;
	}

	public String getText() {
		final int index = getTextIndex();
		return (String)getDataElement(index);
	}

	public void setText(final String text) {
		setDataElement("text", text, false);
	}

	private static int wahrheitswertIndex = Integer.MAX_VALUE;

	private int getWahrheitswertIndex() {
		if (wahrheitswertIndex == Integer.MAX_VALUE) {
			wahrheitswertIndex = getObjectKeys().indexOf("wahrheitswert");
		}
		return wahrheitswertIndex;
	}

	public Boolean getWahrheitswert() {
		final int index = getWahrheitswertIndex();
		return (Boolean)getDataElement(index);
	}

	public void setWahrheitswert(final Boolean wahrheitswert) {
		setDataElement("wahrheitswert", wahrheitswert, false);
	}

	private static int zahlIndex = Integer.MAX_VALUE;

	private int getZahlIndex() {
		if (zahlIndex == Integer.MAX_VALUE) {
			zahlIndex = getObjectKeys().indexOf("zahl");
		}
		return zahlIndex;
	}

	public Long getZahl() {
		final int index = getZahlIndex();
		return (Long)getDataElement(index);
	}

	public void setZahl(final Long zahl) {
		setDataElement("zahl", zahl, false);
	}

	private static int zeitstempelIndex = Integer.MAX_VALUE;

	private int getZeitstempelIndex() {
		if (zeitstempelIndex == Integer.MAX_VALUE) {
			zeitstempelIndex = getObjectKeys().indexOf("zeitstempel");
		}
		return zeitstempelIndex;
	}

	public DateUtil getZeitstempel() {
		final int index = getZeitstempelIndex();
		return (DateUtil)getDataElement(index);
	}

	public void setZeitstempel(final Date zeitstempel) {
		setDataElement("zeitstempel", zeitstempel, false);
	}

}
