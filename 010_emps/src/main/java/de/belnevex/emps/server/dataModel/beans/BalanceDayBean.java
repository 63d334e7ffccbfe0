/*
 * Stores one balance_day row as typed accessors over a positional data array kept by the
 * superclass. Each column's position is found by name in getObjectKeys on first use and cached in
 * a static field that all instances share. Date setters drop the time of day before storing.
 * Reference columns store only the target's id and turn it back into an object through getObject.
 * checkDeletion first walks the dependent x_balance_day_stundenkonto rows in a fork/join action
 * and then hands over to the superclass check.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class BalanceDayBean extends PersistentAdmileoObject implements BalanceDayBeanConstants
{

	/**
	 * Returns true unconditionally, so creation of every balance-day record counts as logged.
	 */
	public static boolean isCreationLogged() {
		return true;
	}

	/**
	 * Cancellation is checked before any work is done; a cancelled run returns without reaching
	 * the superclass check either.
	 */
	@Override
	public void checkDeletion(final java.util.concurrent.ForkJoinPool forkJoinPool, final de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry) {
		if (getAsync().isCancelled()) {
			return;
		}
		final List<RecursiveAction> actions = new ArrayList<>();

		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				// Loads every x_balance_day_stundenkonto row reached through that table's
				// balance_day_id dependency, all at once rather than lazily.
				final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_balance_day_stundenkonto"), getDependancy(getTypeForTable("x_balance_day_stundenkonto"), "balance_day_id").getDependencies());
				for (PersistentAdmileoObject x_balance_day_stundenkonto : dependedObjects) {
					// Checked per child, so a long dependent list can stop partway, leaving the
					// children already added in the result tree.
					if (getAsync().isCancelled()) {
						return;
					}
					// The cast assumes every loaded row is an XBalanceDayStundenkontoBean; any
					// other type throws ClassCastException.
					de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry child = ((XBalanceDayStundenkontoBean) x_balance_day_stundenkonto).checkDeletionForColumnBalanceDayId(currentObjectEntry);
					// The walk recurses into a child's own dependents only when addChild returns
					// true; a false result stops the descent at that child.
					if(currentObjectEntry.addChild(child)) {
						x_balance_day_stundenkonto.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});

		// invokeAll forks the actions and blocks until all of them finish, so the superclass check
		// below always runs after the dependents have been attached.
		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Integer.MAX_VALUE marks the index as not yet resolved. Because the field is static, the
	 * lookup runs once per class and not once per object. A key missing from getObjectKeys caches
	 * -1, and that -1 is then passed to getDataElement on every read.
	 */
	private static int isMehrAlsXStundenAngerechnetGeprueftIndex = Integer.MAX_VALUE;
	private int getIsMehrAlsXStundenAngerechnetGeprueftIndex() {
		if (isMehrAlsXStundenAngerechnetGeprueftIndex == Integer.MAX_VALUE) {
			isMehrAlsXStundenAngerechnetGeprueftIndex = getObjectKeys().indexOf("is_mehr_als_x_stunden_angerechnet_geprueft");
		}
		return isMehrAlsXStundenAngerechnetGeprueftIndex;
	}

	/**
	 * Casting to Boolean and unboxing to boolean throws NullPointerException if the stored element
	 * is null. The same holds for every boolean getter here.
	 */
	public boolean getIsMehrAlsXStundenAngerechnetGeprueft() {
		int index = getIsMehrAlsXStundenAngerechnetGeprueftIndex();
		return (Boolean) getDataElement(index);
	}

	/**
	 * Setters write by column name and not through the cached index, so they do not depend on the
	 * index having been resolved.
	 */
	public void setIsMehrAlsXStundenAngerechnetGeprueft(boolean isMehrAlsXStundenAngerechnetGeprueft) {
		setDataElement("is_mehr_als_x_stunden_angerechnet_geprueft", isMehrAlsXStundenAngerechnetGeprueft);
	}
	private static int lastImportIndex = Integer.MAX_VALUE;
	private int getLastImportIndex() {
		if (lastImportIndex == Integer.MAX_VALUE) {
			lastImportIndex = getObjectKeys().indexOf("last_import");
		}
		return lastImportIndex;
	}

	/**
	 * Returns the stored element cast to DateUtil; when the setter was given null, this returns
	 * null.
	 */
	public DateUtil getLastImport() {
		int index = getLastImportIndex();
		return (DateUtil) getDataElement(index);
	}

	/**
	 * The time of day is discarded: a Date at 14:30 on some day is stored as that day only. A null
	 * argument clears the column.
	 */
	public void setLastImport(Date lastImport) {
		if (lastImport != null) {
			setDataElement("last_import", new DateUtil(lastImport).getOnlyDate());
		} else {
			setDataElement("last_import", null);
		}
	}
	private static int lastSuccesImportIndex = Integer.MAX_VALUE;
	private int getLastSuccesImportIndex() {
		if (lastSuccesImportIndex == Integer.MAX_VALUE) {
			lastSuccesImportIndex = getObjectKeys().indexOf("last_succes_import");
		}
		return lastSuccesImportIndex;
	}

	public DateUtil getLastSuccesImport() {
		int index = getLastSuccesImportIndex();
		return (DateUtil) getDataElement(index);
	}

	/**
	 * Like setLastImport, this keeps only the date part, and null clears the column.
	 */
	public void setLastSuccesImport(Date lastSuccesImport) {
		if (lastSuccesImport != null) {
			setDataElement("last_succes_import", new DateUtil(lastSuccesImport).getOnlyDate());
		} else {
			setDataElement("last_succes_import", null);
		}
	}

	private static int mussArbeitszeitSynchronisierungGeprueftWerdenIndex = Integer.MAX_VALUE;
	private int getMussArbeitszeitSynchronisierungGeprueftWerdenIndex() {
		if (mussArbeitszeitSynchronisierungGeprueftWerdenIndex == Integer.MAX_VALUE) {
			mussArbeitszeitSynchronisierungGeprueftWerdenIndex = getObjectKeys().indexOf("muss_arbeitszeit_synchronisierung_geprueft_werden");
		}
		return mussArbeitszeitSynchronisierungGeprueftWerdenIndex;
	}

	public boolean getMussArbeitszeitSynchronisierungGeprueftWerden() {
		int index = getMussArbeitszeitSynchronisierungGeprueftWerdenIndex();
		return (Boolean) getDataElement(index);
	}

	/**
	 * Uses plain setDataElement, unlike the soll, angerechnet and darf_uebertragen_werden setters.
	 */
	public void setMussArbeitszeitSynchronisierungGeprueftWerden(boolean mussArbeitszeitSynchronisierungGeprueftWerden) {
		setDataElement("muss_arbeitszeit_synchronisierung_geprueft_werden", mussArbeitszeitSynchronisierungGeprueftWerden);
	}
	private static int isAngerechneteZeitTrotzGanztaegigerUrlaubGeprueftIndex = Integer.MAX_VALUE;
	private int getIsAngerechneteZeitTrotzGanztaegigerUrlaubGeprueftIndex() {
		if (isAngerechneteZeitTrotzGanztaegigerUrlaubGeprueftIndex == Integer.MAX_VALUE) {
			isAngerechneteZeitTrotzGanztaegigerUrlaubGeprueftIndex = getObjectKeys().indexOf("is_angerechnete_zeit_trotz_ganztaegiger_urlaub_geprueft");
		}
		return isAngerechneteZeitTrotzGanztaegigerUrlaubGeprueftIndex;
	}

	public boolean getIsAngerechneteZeitTrotzGanztaegigerUrlaubGeprueft() {
		int index = getIsAngerechneteZeitTrotzGanztaegigerUrlaubGeprueftIndex();
		return (Boolean) getDataElement(index);
	}

	public void setIsAngerechneteZeitTrotzGanztaegigerUrlaubGeprueft(boolean isAngerechneteZeitTrotzGanztaegigerUrlaubGeprueft) {
		setDataElement("is_angerechnete_zeit_trotz_ganztaegiger_urlaub_geprueft", isAngerechneteZeitTrotzGanztaegigerUrlaubGeprueft);
	}

	private static int isSollzeitOhneAngerechneteZeitGeprueftIndex = Integer.MAX_VALUE;
	private int getIsSollzeitOhneAngerechneteZeitGeprueftIndex() {
		if (isSollzeitOhneAngerechneteZeitGeprueftIndex == Integer.MAX_VALUE) {
			isSollzeitOhneAngerechneteZeitGeprueftIndex = getObjectKeys().indexOf("is_sollzeit_ohne_angerechnete_zeit_geprueft");
		}
		return isSollzeitOhneAngerechneteZeitGeprueftIndex;
	}

	public boolean getIsSollzeitOhneAngerechneteZeitGeprueft() {
		int index = getIsSollzeitOhneAngerechneteZeitGeprueftIndex();
		return (Boolean) getDataElement(index);
	}

	public void setIsSollzeitOhneAngerechneteZeitGeprueft(boolean isSollzeitOhneAngerechneteZeitGeprueft) {
		setDataElement("is_sollzeit_ohne_angerechnete_zeit_geprueft", isSollzeitOhneAngerechneteZeitGeprueft);
	}
	private static int isUnvollstaendigGebuchtGeprueftIndex = Integer.MAX_VALUE;
	private int getIsUnvollstaendigGebuchtGeprueftIndex() {
		if (isUnvollstaendigGebuchtGeprueftIndex == Integer.MAX_VALUE) {
			isUnvollstaendigGebuchtGeprueftIndex = getObjectKeys().indexOf("is_unvollstaendig_gebucht_geprueft");
		}
		return isUnvollstaendigGebuchtGeprueftIndex;
	}

	public boolean getIsUnvollstaendigGebuchtGeprueft() {
		int index = getIsUnvollstaendigGebuchtGeprueftIndex();
		return (Boolean) getDataElement(index);
	}

	public void setIsUnvollstaendigGebuchtGeprueft(boolean isUnvollstaendigGebuchtGeprueft) {
		setDataElement("is_unvollstaendig_gebucht_geprueft", isUnvollstaendigGebuchtGeprueft);
	}
	private static int fehlerIndex = Integer.MAX_VALUE;
	private int getFehlerIndex() {
		if (fehlerIndex == Integer.MAX_VALUE) {
			fehlerIndex = getObjectKeys().indexOf("fehler");
		}
		return fehlerIndex;
	}

	/**
	 * Returns the stored element cast to String; null stays null.
	 */
	public String getFehler() {
		int index = getFehlerIndex();
		return (String) getDataElement(index);
	}

	public void setFehler(String fehler) {
		setDataElement("fehler", fehler);
	}
	private static int beschreibungIndex = Integer.MAX_VALUE;
	private int getBeschreibungIndex() {
		if (beschreibungIndex == Integer.MAX_VALUE) {
			beschreibungIndex = getObjectKeys().indexOf("beschreibung");
		}
		return beschreibungIndex;
	}

	/**
	 * Overrides the superclass accessor and reads the row's beschreibung column.
	 */
	@Override
	public String getBeschreibung() {
		int index = getBeschreibungIndex();
		return (String) getDataElement(index);
	}

	public void setBeschreibung(String beschreibung) {
		setDataElement("beschreibung", beschreibung);
	}
	private static int dailymodelAussendienstIdIndex = Integer.MAX_VALUE;
	private int getDailymodelAussendienstIdIndex() {
		if (dailymodelAussendienstIdIndex == Integer.MAX_VALUE) {
			dailymodelAussendienstIdIndex = getObjectKeys().indexOf("dailymodel_aussendienst_id");
		}
		return dailymodelAussendienstIdIndex;
	}
	/**
	 * Each subclass supplies the deletion check for this reference column, which builds the result
	 * entry for the referencing side.
	 */
	public abstract de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnDailymodelAussendienstId(de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry);

	/**
	 * The column holds a Long id. A null id returns null without a lookup; any other id is
	 * resolved through getObject.
	 */
	protected PersistentEMPSObject getDailymodelAussendienstId() {
		int index = getDailymodelAussendienstIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id.longValue()) : null;
	}

	/**
	 * Stores only newObj.getId(). Passing null clears the reference rather than throwing.
	 */
	protected void setDailymodelAussendienstId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement("dailymodel_aussendienst_id", null);
		} else {
			setDataElement("dailymodel_aussendienst_id", newObj.getId());
		}
	}
	private static int dailymodelInnendienstIdIndex = Integer.MAX_VALUE;
	private int getDailymodelInnendienstIdIndex() {
		if (dailymodelInnendienstIdIndex == Integer.MAX_VALUE) {
			dailymodelInnendienstIdIndex = getObjectKeys().indexOf("dailymodel_innendienst_id");
		}
		return dailymodelInnendienstIdIndex;
	}
	/**
	 * Subclass hook for the deletion check on the dailymodel_innendienst_id reference, matching
	 * the one for dailymodel_aussendienst_id.
	 */
	public abstract de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnDailymodelInnendienstId(de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Resolves the stored id the same way as getDailymodelAussendienstId, returning null when no
	 * id is stored.
	 */
	protected PersistentEMPSObject getDailymodelInnendienstId() {
		int index = getDailymodelInnendienstIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id.longValue()) : null;
	}

	protected void setDailymodelInnendienstId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement("dailymodel_innendienst_id", null);
		} else {
			setDataElement("dailymodel_innendienst_id", newObj.getId());
		}
	}
	private static int pauschalePauseIndex = Integer.MAX_VALUE;
	private int getPauschalePauseIndex() {
		if (pauschalePauseIndex == Integer.MAX_VALUE) {
			pauschalePauseIndex = getObjectKeys().indexOf("pauschale_pause");
		}
		return pauschalePauseIndex;
	}

	/**
	 * Returns the boxed Long as stored, so callers must handle null.
	 */
	public Long getPauschalePause() {
		int index = getPauschalePauseIndex();
		return (Long) getDataElement(index);
	}

	public void setPauschalePause(Long pauschalePause) {
		setDataElement("pauschale_pause", pauschalePause);
	}
	private static int sollIndex = Integer.MAX_VALUE;
	private int getSollIndex() {
		if (sollIndex == Integer.MAX_VALUE) {
			sollIndex = getObjectKeys().indexOf("soll");
		}
		return sollIndex;
	}

	/**
	 * Returns the boxed Integer as stored; null is possible.
	 */
	public Integer getSoll() {
		int index = getSollIndex();
		return (Integer) getDataElement(index);
	}

	/**
	 * Goes through setDataElementAndLog with false instead of setDataElement; angerechnet and
	 * darf_uebertragen_werden use the same call.
	 */
	public void setSoll(Integer soll) {
		setDataElementAndLog("soll", soll,false);
	}
	private static int angerechnetIndex = Integer.MAX_VALUE;
	private int getAngerechnetIndex() {
		if (angerechnetIndex == Integer.MAX_VALUE) {
			angerechnetIndex = getObjectKeys().indexOf("angerechnet");
		}
		return angerechnetIndex;
	}

	public Integer getAngerechnet() {
		int index = getAngerechnetIndex();
		return (Integer) getDataElement(index);
	}

	public void setAngerechnet(Integer angerechnet) {
		setDataElementAndLog("angerechnet", angerechnet,false);
	}
	private static int darfUebertragenWerdenIndex = Integer.MAX_VALUE;
	private int getDarfUebertragenWerdenIndex() {
		if (darfUebertragenWerdenIndex == Integer.MAX_VALUE) {
			darfUebertragenWerdenIndex = getObjectKeys().indexOf("darf_uebertragen_werden");
		}
		return darfUebertragenWerdenIndex;
	}

	/**
	 * Throws NullPointerException on unboxing if the column holds null.
	 */
	public boolean getDarfUebertragenWerden() {
		int index = getDarfUebertragenWerdenIndex();
		return (Boolean) getDataElement(index);
	}

	public void setDarfUebertragenWerden(boolean darfUebertragenWerden) {
		setDataElementAndLog("darf_uebertragen_werden", darfUebertragenWerden,false);
	}
	private static int datumIndex = Integer.MAX_VALUE;
	private int getDatumIndex() {
		if (datumIndex == Integer.MAX_VALUE) {
			datumIndex = getObjectKeys().indexOf("datum");
		}
		return datumIndex;
	}

	public DateUtil getDatum() {
		int index = getDatumIndex();
		return (DateUtil) getDataElement(index);
	}

	/**
	 * Stores only the calendar date of the argument; null clears the column.
	 */
	public void setDatum(Date datum) {
		if (datum != null) {
			setDataElement("datum", new DateUtil(datum).getOnlyDate());
		} else {
			setDataElement("datum", null);
		}
	}
	private static int personIdIndex = Integer.MAX_VALUE;
	private int getPersonIdIndex() {
		if (personIdIndex == Integer.MAX_VALUE) {
			personIdIndex = getObjectKeys().indexOf("person_id");
		}
		return personIdIndex;
	}
	/**
	 * Subclass hook for the deletion check on the person_id reference column.
	 */
	public abstract de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnPersonId(de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Resolves the stored person id through getObject, or returns null when no id is stored.
	 */
	protected PersistentEMPSObject getPersonId() {
		int index = getPersonIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id.longValue()) : null;
	}

	/**
	 * Stores the id of newObj, or null to clear the reference.
	 */
	protected void setPersonId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement("person_id", null);
		} else {
			setDataElement("person_id", newObj.getId());
		}
	}
}
