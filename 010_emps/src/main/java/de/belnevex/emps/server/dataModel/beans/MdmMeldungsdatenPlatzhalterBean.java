package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
 * Die abstrakte Klasse für {@link MdmMeldungsdatenPlatzhalter} auf Serverseite.
 *
 */
public abstract class MdmMeldungsdatenPlatzhalterBean extends PersistentAdmileoObject implements MdmMeldungsdatenPlatzhalterBeanConstants {

	/**
	 * This type has no dependent tables, so the action list stays empty and only the inherited
	 * check runs.
	 */
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		// A cancelled check returns before the inherited check.
		if(getAsync().isCancelled()) {
			return;
		}
		List<RecursiveAction> actions = new ArrayList<>();
		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}
	/**
	 * Integer.MAX_VALUE marks a column position not yet looked up; the cache is static and shared
	 * by all instances, and a missing key stays cached as -1.
	 */
	private static int isFehlerIndex = Integer.MAX_VALUE;
	private int getIsFehlerIndex() {
		if(isFehlerIndex == Integer.MAX_VALUE) {
			isFehlerIndex = getObjectKeys().indexOf("is_fehler");
		}
		return isFehlerIndex;
	}

	/**
	 * Wenn bei der Validierung einer Regel ein Fehler aufgetreten ist, dann ist dieser Wert {@code true}.
	 */
	public boolean getIsFehler() {
		final int index = getIsFehlerIndex();
		// Unboxing throws a NullPointerException if is_fehler is stored as null.
		return (Boolean)getDataElement(index);
	}

	public void setIsFehler(boolean isFehler) {
		setDataElement("is_fehler", isFehler);
	}
	private static int wahrheitswertIndex = Integer.MAX_VALUE;
	private int getWahrheitswertIndex() {
		if(wahrheitswertIndex == Integer.MAX_VALUE) {
			wahrheitswertIndex = getObjectKeys().indexOf("wahrheitswert");
		}
		return wahrheitswertIndex;
	}

	/**
	 * Nullable Wahrheitswert.
	 */
	public Boolean getWahrheitswert() {
		final int index = getWahrheitswertIndex();
		return (Boolean)getDataElement(index);
	}

	public void setWahrheitswert(Boolean wahrheitswert) {
		setDataElement("wahrheitswert", wahrheitswert);
	}
	private static int zeitstempelIndex = Integer.MAX_VALUE;
	private int getZeitstempelIndex() {
		if(zeitstempelIndex == Integer.MAX_VALUE) {
			zeitstempelIndex = getObjectKeys().indexOf("zeitstempel");
		}
		return zeitstempelIndex;
	}

	/**
	 * Ein Zeitstempel, welcher als Information für die Regelevaluation genutzt wird. Z.B. als Messwert einer Eigenschaft.
	 */
	public DateUtil getZeitstempel() {
		final int index = getZeitstempelIndex();
		// The setter takes a Date but the getter casts to DateUtil, so reading succeeds only if
		// the stored value really is a DateUtil.
		return (DateUtil)getDataElement(index);
	}

	public void setZeitstempel(Date zeitstempel) {
		setDataElement("zeitstempel", zeitstempel);
	}
	private static int gleitkommazahlIndex = Integer.MAX_VALUE;
	private int getGleitkommazahlIndex() {
		if(gleitkommazahlIndex == Integer.MAX_VALUE) {
			gleitkommazahlIndex = getObjectKeys().indexOf("gleitkommazahl");
		}
		return gleitkommazahlIndex;
	}

	/**
	 * Ein nullable Double-Wert, welcher als Information für die Regelevaluation genutzt wird. Z.B. als Messwert einer Eigenschaft.
	 */
	public Double getGleitkommazahl() {
		final int index = getGleitkommazahlIndex();
		return (Double)getDataElement(index);
	}

	public void setGleitkommazahl(Double gleitkommazahl) {
		setDataElement("gleitkommazahl", gleitkommazahl);
	}
	private static int zahlIndex = Integer.MAX_VALUE;
	private int getZahlIndex() {
		if(zahlIndex == Integer.MAX_VALUE) {
			zahlIndex = getObjectKeys().indexOf("zahl");
		}
		return zahlIndex;
	}

	/**
	 * Ein nullable Integer-Wert, welcher als Information für die Regelevaluation genutzt wird. Z.B. als Messwert einer Eigenschaft.
	 */
	public Long getZahl() {
		final int index = getZahlIndex();
		// The value is stored and read as Long, so it covers the full 64-bit range.
		return (Long)getDataElement(index);
	}

	public void setZahl(Long zahl) {
		setDataElement("zahl", zahl);
	}
	private static int textIndex = Integer.MAX_VALUE;
	private int getTextIndex() {
		if(textIndex == Integer.MAX_VALUE) {
			textIndex = getObjectKeys().indexOf("text");
		}
		return textIndex;
	}

	/**
	 * Ein nullable String, welcher als Information für die Regelevaluation genutzt wird. Z.B. als Messwert einer Eigenschaft.
	 */
	public String getText() {
		final int index = getTextIndex();
		return (String)getDataElement(index);
	}

	public void setText(String text) {
		setDataElement("text", text);
	}
	private static int mdmMeldungsdatenIdIndex = Integer.MAX_VALUE;
	private int getMdmMeldungsdatenIdIndex() {
		if(mdmMeldungsdatenIdIndex == Integer.MAX_VALUE) {
			mdmMeldungsdatenIdIndex = getObjectKeys().indexOf("mdm_meldungsdaten_id");
		}
		return mdmMeldungsdatenIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnMdmMeldungsdatenId(DeletionCheckResultEntry currentObjectEntry);
	protected PersistentEMPSObject getMdmMeldungsdatenId() {
		final int index = getMdmMeldungsdatenIdIndex();
		Long id = (Long) getDataElement(index);
		// Only the id is stored; the referenced object is resolved on each call, and a null id
		// gives null.
		return id != null ? getObject(id) : null;
	}

	/**
	 * Null clears the reference; otherwise only the id of the given object is stored.
	 */
	protected void setMdmMeldungsdatenId(PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement("mdm_meldungsdaten_id", null);
		} else {
			setDataElement("mdm_meldungsdaten_id", newObj.getId());
		}
	}
	private static int platzhalterIndex = Integer.MAX_VALUE;
	private int getPlatzhalterIndex() {
		if(platzhalterIndex == Integer.MAX_VALUE) {
			platzhalterIndex = getObjectKeys().indexOf("platzhalter");
		}
		return platzhalterIndex;
	}

	/**
	 * Der Platzhalter dient dafür bei einer komplexeren Regel den Teil auf den Wahrheitswert zu reduzieren.
	 */
	public String getPlatzhalter() {
		final int index = getPlatzhalterIndex();
		return (String)getDataElement(index);
	}

	public void setPlatzhalter(String platzhalter) {
		setDataElement("platzhalter", platzhalter);
	}

}
