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

public abstract class XTeamXProjektLieferLeistungsartBean extends PersistentAdmileoObject implements XTeamXProjektLieferLeistungsartBeanConstants {

	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {

        // No dependants are declared, so only cancellation and the inherited checks apply.
        if (getAsync().isCancelled()) {
            return;
        }

        List<RecursiveAction> actions = new ArrayList<>();

		RecursiveAction.invokeAll(actions);

	    super.checkDeletion(forkJoinPool, currentObjectEntry);
    }


	private static int endDateIndex = Integer.MAX_VALUE;

	private int getEndDateIndex() {
		if (endDateIndex == Integer.MAX_VALUE) {
			endDateIndex = getObjectKeys().indexOf("end_date");
		}
		return endDateIndex;
	}

	/**
	 * Gibt zurück Wert für die Datenbankspalte {@value #SPALTE_END_DATE}.
	 *
	 * @return Gibt zurück Wert für die Datenbankspalte  {@value #SPALTE_END_DATE}
	 */
	public DateUtil getEndDate() {
		int index = getEndDateIndex();
		// The stored value is cast straight to DateUtil; null when unset.
		return (DateUtil) getDataElement(index);
	}

	/**
	 * Setzt die Daten für die Datenbankspalte {@value #SPALTE_END_DATE} auf <code>endDate</code>.
	 * @param endDate Das neue Objekt für die Datenbankspalte {@value #SPALTE_END_DATE}
	 */
	public void setEndDate(Date endDate) {
		if(endDate != null) {
			// Only the date part is stored; the time of day is cut off by getOnlyDate. Null clears
			// the column.
			setDataElement("end_date", new DateUtil(endDate).getOnlyDate(), false);
		}
		else {
			setDataElement("end_date", null, false);
		}
	}


	/**
	 * Static lazily set index; Integer.MAX_VALUE means unresolved, -1 is kept if the key is
	 * missing.
	 */
	private static int endZeitmarkeIdIndex = Integer.MAX_VALUE;

	private int getEndZeitmarkeIdIndex() {
		if (endZeitmarkeIdIndex == Integer.MAX_VALUE) {
			endZeitmarkeIdIndex = getObjectKeys().indexOf("end_zeitmarke_id");
		}
		return endZeitmarkeIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnEndZeitmarkeId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Gibt zurück Wert für die Datenbankspalte {@value #SPALTE_END_ZEITMARKE_ID}.
	 *
	 * @return Gibt zurück Wert für die Datenbankspalte  {@value #SPALTE_END_ZEITMARKE_ID}
	 */
	protected PersistentEMPSObject getEndZeitmarkeId() {
		int index = getEndZeitmarkeIdIndex();
		Long id = (Long) getDataElement(index);
		// Unset id returns null.
		return id != null ? getObject(id) : null;
	}

	/**
	 * Setzt die Daten für die Datenbankspalte {@value #SPALTE_END_ZEITMARKE_ID} auf <code>newObj</code>.
	 * @param newObj Das neue Objekt für die Datenbankspalte {@value #SPALTE_END_ZEITMARKE_ID}
	 */
	protected void setEndZeitmarkeId(PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement("end_zeitmarke_id", null, true);
		}
		else {
			setDataElement("end_zeitmarke_id", newObj.getId(), true);
		}
	}


	private static int endZeitmarkePufferzeitIndex = Integer.MAX_VALUE;

	private int getEndZeitmarkePufferzeitIndex() {
		if (endZeitmarkePufferzeitIndex == Integer.MAX_VALUE) {
			endZeitmarkePufferzeitIndex = getObjectKeys().indexOf("end_zeitmarke_pufferzeit");
		}
		return endZeitmarkePufferzeitIndex;
	}

	/**
	 * Primitive return: the value is unboxed, so a null in end_zeitmarke_pufferzeit throws
	 * NullPointerException.
	 */
	public long getEndZeitmarkePufferzeit() {
		int index = getEndZeitmarkePufferzeitIndex();
		return (Long) getDataElement(index);
	}

	public void setEndZeitmarkePufferzeit(long endZeitmarkePufferzeit) {
		// Value columns are written with flag false, unlike reference columns, which use true.
		setDataElement("end_zeitmarke_pufferzeit", endZeitmarkePufferzeit, false);
	}


	private static int isInternIndex = Integer.MAX_VALUE;

	private int getIsInternIndex() {
		if (isInternIndex == Integer.MAX_VALUE) {
			isInternIndex = getObjectKeys().indexOf("is_intern");
		}
		return isInternIndex;
	}

	/**
	 * Unboxing to boolean throws NullPointerException if is_intern is null.
	 */
	public boolean getIsIntern() {
		int index = getIsInternIndex();
		return (Boolean) getDataElement(index);
	}

	public void setIsIntern(boolean isIntern) {
		setDataElement("is_intern", isIntern, false);
	}


	private static int planIndex = Integer.MAX_VALUE;

	private int getPlanIndex() {
		if (planIndex == Integer.MAX_VALUE) {
			planIndex = getObjectKeys().indexOf("plan");
		}
		return planIndex;
	}

	/**
	 * Unlike the buffer times, plan is returned boxed and may be null.
	 */
	public Long getPlan() {
		int index = getPlanIndex();
		return (Long) getDataElement(index);
	}

	/**
	 * Null is accepted and stored as is.
	 */
	public void setPlan(Long plan) {
		setDataElement("plan", plan, false);
	}


	private static int startDateIndex = Integer.MAX_VALUE;

	private int getStartDateIndex() {
		if (startDateIndex == Integer.MAX_VALUE) {
			startDateIndex = getObjectKeys().indexOf("start_date");
		}
		return startDateIndex;
	}

	/**
	 * Gibt zurück Wert für die Datenbankspalte {@value #SPALTE_START_DATE}.
	 *
	 * @return Gibt zurück Wert für die Datenbankspalte  {@value #SPALTE_START_DATE}
	 */
	public DateUtil getStartDate() {
		int index = getStartDateIndex();
		return (DateUtil) getDataElement(index);
	}

	/**
	 * Setzt die Daten für die Datenbankspalte {@value #SPALTE_START_DATE} auf <code>startDate</code>.
	 * @param startDate Das neue Objekt für die Datenbankspalte {@value #SPALTE_START_DATE}
	 */
	public void setStartDate(Date startDate) {
		// The time of day is dropped; for example a start date at 14:30 is stored as that day
		// only.
		if(startDate != null) {
			setDataElement("start_date", new DateUtil(startDate).getOnlyDate(), false);
		}
		else {
			setDataElement("start_date", null, false);
		}
	}


	private static int startZeitmarkeIdIndex = Integer.MAX_VALUE;

	private int getStartZeitmarkeIdIndex() {
		if (startZeitmarkeIdIndex == Integer.MAX_VALUE) {
			startZeitmarkeIdIndex = getObjectKeys().indexOf("start_zeitmarke_id");
		}
		return startZeitmarkeIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnStartZeitmarkeId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Gibt zurück Wert für die Datenbankspalte {@value #SPALTE_START_ZEITMARKE_ID}.
	 *
	 * @return Gibt zurück Wert für die Datenbankspalte  {@value #SPALTE_START_ZEITMARKE_ID}
	 */
	protected PersistentEMPSObject getStartZeitmarkeId() {
		int index = getStartZeitmarkeIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	/**
	 * Setzt die Daten für die Datenbankspalte {@value #SPALTE_START_ZEITMARKE_ID} auf <code>newObj</code>.
	 * @param newObj Das neue Objekt für die Datenbankspalte {@value #SPALTE_START_ZEITMARKE_ID}
	 */
	protected void setStartZeitmarkeId(PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement("start_zeitmarke_id", null, true);
		}
		else {
			setDataElement("start_zeitmarke_id", newObj.getId(), true);
		}
	}


	private static int startZeitmarkePufferzeitIndex = Integer.MAX_VALUE;

	private int getStartZeitmarkePufferzeitIndex() {
		if (startZeitmarkePufferzeitIndex == Integer.MAX_VALUE) {
			startZeitmarkePufferzeitIndex = getObjectKeys().indexOf("start_zeitmarke_pufferzeit");
		}
		return startZeitmarkePufferzeitIndex;
	}

	/**
	 * Throws NullPointerException on a null start_zeitmarke_pufferzeit, as the end buffer getter
	 * does.
	 */
	public long getStartZeitmarkePufferzeit() {
		int index = getStartZeitmarkePufferzeitIndex();
		return (Long) getDataElement(index);
	}

	public void setStartZeitmarkePufferzeit(long startZeitmarkePufferzeit) {
		setDataElement("start_zeitmarke_pufferzeit", startZeitmarkePufferzeit, false);
	}


	private static int teamIdIndex = Integer.MAX_VALUE;

	private int getTeamIdIndex() {
		if (teamIdIndex == Integer.MAX_VALUE) {
			teamIdIndex = getObjectKeys().indexOf("team_id");
		}
		return teamIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnTeamId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Gibt zurück Wert für die Datenbankspalte {@value #SPALTE_TEAM_ID}.
	 *
	 * @return Gibt zurück Wert für die Datenbankspalte  {@value #SPALTE_TEAM_ID}
	 */
	protected PersistentEMPSObject getTeamId() {
		int index = getTeamIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	/**
	 * Setzt die Daten für die Datenbankspalte {@value #SPALTE_TEAM_ID} auf <code>newObj</code>.
	 * @param newObj Das neue Objekt für die Datenbankspalte {@value #SPALTE_TEAM_ID}
	 */
	protected void setTeamId(PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement("team_id", null, true);
		}
		else {
			setDataElement("team_id", newObj.getId(), true);
		}
	}


	/**
	 * Cached per class, not per object, so every instance shares this position.
	 */
	private static int xProjektLieferleistungsartIdIndex = Integer.MAX_VALUE;

	private int getXProjektLieferleistungsartIdIndex() {
		if (xProjektLieferleistungsartIdIndex == Integer.MAX_VALUE) {
			xProjektLieferleistungsartIdIndex = getObjectKeys().indexOf("x_projekt_lieferleistungsart_id");
		}
		return xProjektLieferleistungsartIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnXProjektLieferleistungsartId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Gibt zurück Wert für die Datenbankspalte {@value #SPALTE_X_PROJEKT_LIEFERLEISTUNGSART_ID}.
	 *
	 * @return Gibt zurück Wert für die Datenbankspalte  {@value #SPALTE_X_PROJEKT_LIEFERLEISTUNGSART_ID}
	 */
	protected PersistentEMPSObject getXProjektLieferleistungsartId() {
		// A null foreign key short-circuits to null.
		int index = getXProjektLieferleistungsartIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	/**
	 * Setzt die Daten für die Datenbankspalte {@value #SPALTE_X_PROJEKT_LIEFERLEISTUNGSART_ID} auf <code>newObj</code>.
	 * @param newObj Das neue Objekt für die Datenbankspalte {@value #SPALTE_X_PROJEKT_LIEFERLEISTUNGSART_ID}
	 */
	protected void setXProjektLieferleistungsartId(PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement("x_projekt_lieferleistungsart_id", null, true);
		}
		else {
			setDataElement("x_projekt_lieferleistungsart_id", newObj.getId(), true);
		}
	}

}
