/*
 * Stores one person's time-tracking day as a persistent object whose column values sit in an
 * element array inherited from PersistentAdmileoObject. Each column's position is found once
 * through getObjectKeys().indexOf, using a name from BalanceDayBeanConstants, and kept in a static
 * field. Getters read by that cached position, while setters write by column name through
 * setDataElement. Columns that hold ids of other objects are exposed as PersistentEMPSObject and
 * resolved through getObject. checkDeletion walks the x_balance_day_stundenkonto rows that point
 * at this day before it hands over to the inherited check.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
 * Repräsentiert einen Tag in der Zeiterfassung für eine Person.
 */
public abstract class BalanceDayBean extends PersistentAdmileoObject implements BalanceDayBeanConstants {

	/**
	 * Builds the deletion-check tree for this day. Each dependent x_balance_day_stundenkonto row
	 * gets its own child entry under currentObjectEntry and is checked recursively, and only then
	 * does the inherited check run. forkJoinPool does not run any work here; it is only passed on
	 * to the children's checkDeletion.
	 */
	public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
		// A cancelled check returns at once and skips both the dependents and super.checkDeletion.
		if (getAsync().isCancelled()) {
			return;
		}

		// The list holds a single action. invokeAll blocks until that action has completed, so
		// every child is attached before the final super call.
		List<RecursiveAction> actions = new ArrayList<>();
		actions.add(new RecursiveAction() {
			protected void compute() {
				// The dependent lookup and the walk over it both run inside the flag handler's
				// withoutAnyFlag() scope.
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					// Loads, as a LazyList from getGreedyList, the rows of table
					// x_balance_day_stundenkonto whose balance_day_id dependency points at this
					// object.
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_balance_day_stundenkonto"), getDependancy(getTypeForTable("x_balance_day_stundenkonto"), "balance_day_id").getDependencies());
					for (PersistentAdmileoObject x_balance_day_stundenkonto : dependedObjects) {
						// Cancellation is checked again for each row, so a long list stops early;
						// rows already added to currentObjectEntry stay there.
						if (getAsync().isCancelled()) break;
						// Every loaded row is cast to XBalanceDayStundenkontoBean, and that row
						// builds its child entry for its balance_day_id column, given this day's
						// entry as parent.
						DeletionCheckResultEntry child = ((XBalanceDayStundenkontoBean)x_balance_day_stundenkonto).checkDeletionForColumnBalanceDayId(currentObjectEntry);
						// The recursion into a row's own dependents happens only when addChild
						// returns true; when it returns false, that row is not descended into.
						if (currentObjectEntry.addChild(child)) {
							x_balance_day_stundenkonto.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		RecursiveAction.invokeAll(actions);
		// This call comes after invokeAll has returned, so the dependents of this day are always
		// handled before its own inherited check.
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Integer.MAX_VALUE marks a position that has not been looked up yet. Because the field is
	 * static, the position found by the first instance is used by all later ones, and the same
	 * holds for every other xxxIndex field below.
	 */
	private static int angerechnetIndex = Integer.MAX_VALUE;

	private int getAngerechnetIndex() {
		// If SPALTE_ANGERECHNET is not among the keys, indexOf yields -1, and that -1 is cached
		// and returned from then on.
		if( angerechnetIndex == Integer.MAX_VALUE){
			angerechnetIndex = getObjectKeys().indexOf(SPALTE_ANGERECHNET);
		}
		return angerechnetIndex;
	}

	/**
	 * Die angerechnete Zeit für den Tag
	 */
	public Integer getAngerechnet() {
		// This getter reads by the cached position, whereas setAngerechnet writes by column name.
		int index = getAngerechnetIndex();
		return (Integer)getDataElement(index);
	}

	public void setAngerechnet(final Integer angerechnet) {
		// The third argument is false for the plain value columns and true for the id reference
		// columns (the two daily models and the person).
		setDataElement(SPALTE_ANGERECHNET, angerechnet, false);
	}

	private static int beschreibungIndex = Integer.MAX_VALUE;

	private int getBeschreibungIndex() {
		if( beschreibungIndex == Integer.MAX_VALUE){
			beschreibungIndex = getObjectKeys().indexOf(SPALTE_BESCHREIBUNG);
		}
		return beschreibungIndex;
	}

	/**
	 * The daily note
	 */
	public String getBeschreibung() {
		int index = getBeschreibungIndex();
		return (String)getDataElement(index);
	}

	public void setBeschreibung(final String beschreibung) {
		setDataElement(SPALTE_BESCHREIBUNG, beschreibung, false);
	}

	private static int dailymodelAussendienstIdIndex = Integer.MAX_VALUE;

	private int getDailymodelAussendienstIdIndex() {
		if( dailymodelAussendienstIdIndex == Integer.MAX_VALUE){
			dailymodelAussendienstIdIndex = getObjectKeys().indexOf(SPALTE_DAILYMODEL_AUSSENDIENST_ID);
		}
		return dailymodelAussendienstIdIndex;
	}

	/**
	 * Subclasses supply this; it returns a DeletionCheckResultEntry for the
	 * dailymodel_aussendienst_id reference, given the parent entry.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnDailymodelAussendienstId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getDailymodelAussendienstId() {
		int index = getDailymodelAussendienstIdIndex();
		// The column stores the referenced object's id as a Long, not the object itself.
		Long id = (Long)getDataElement(index);
		// When the id is null, the method returns null without calling getObject; otherwise
		// getObject(id) resolves the object.
		return (id != null) ? getObject(id) : null;
	}

	/**
	 * Only newObj.getId() is stored, and passing null clears the reference.
	 */
	protected void setDailymodelAussendienstId(final PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_DAILYMODEL_AUSSENDIENST_ID, null, true);
		} else {
			setDataElement(SPALTE_DAILYMODEL_AUSSENDIENST_ID, newObj.getId(), true);
		}
	}

	private static int dailymodelInnendienstIdIndex = Integer.MAX_VALUE;

	private int getDailymodelInnendienstIdIndex() {
		if( dailymodelInnendienstIdIndex == Integer.MAX_VALUE){
			dailymodelInnendienstIdIndex = getObjectKeys().indexOf(SPALTE_DAILYMODEL_INNENDIENST_ID);
		}
		return dailymodelInnendienstIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnDailymodelInnendienstId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * This getter resolves the id the same way as getDailymodelAussendienstId, only for the
	 * innendienst column.
	 */
	protected PersistentEMPSObject getDailymodelInnendienstId() {
		int index = getDailymodelInnendienstIdIndex();
		Long id = (Long)getDataElement(index);
		return (id != null) ? getObject(id) : null;
	}

	/**
	 * As with the aussendienst setter, only the id is written, with true as the third argument.
	 */
	protected void setDailymodelInnendienstId(final PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_DAILYMODEL_INNENDIENST_ID, null, true);
		} else {
			setDataElement(SPALTE_DAILYMODEL_INNENDIENST_ID, newObj.getId(), true);
		}
	}

	private static int darfUebertragenWerdenIndex = Integer.MAX_VALUE;

	private int getDarfUebertragenWerdenIndex() {
		if( darfUebertragenWerdenIndex == Integer.MAX_VALUE){
			darfUebertragenWerdenIndex = getObjectKeys().indexOf(SPALTE_DARF_UEBERTRAGEN_WERDEN);
		}
		return darfUebertragenWerdenIndex;
	}

	/**
	 * Das Flag, ob der Tag übertragen werden darf
	 */
	public boolean getDarfUebertragenWerden() {
		int index = getDarfUebertragenWerdenIndex();
		// The stored element is cast to Boolean and then unboxed to the primitive return type.
		return (Boolean)getDataElement(index);
	}

	public void setDarfUebertragenWerden(final boolean darfUebertragenWerden) {
		setDataElement(SPALTE_DARF_UEBERTRAGEN_WERDEN, darfUebertragenWerden, false);
	}

	private static int datumIndex = Integer.MAX_VALUE;

	private int getDatumIndex() {
		if( datumIndex == Integer.MAX_VALUE){
			datumIndex = getObjectKeys().indexOf(SPALTE_DATUM);
		}
		return datumIndex;
	}

	/**
	 * Das Datum für den Eintrag
	 */
	public DateUtil getDatum() {
		int index = getDatumIndex();
		return (DateUtil)getDataElement(index);
	}

	/**
	 * Instead of the Date as passed, the value stored is new DateUtil(datum).getOnlyDate(), and
	 * getDatum casts the stored element back to DateUtil.
	 */
	public void setDatum(final java.util.Date datum) {
		if (datum != null) {
			setDataElement(SPALTE_DATUM, new DateUtil(datum).getOnlyDate(), false);
		} else {
			// A null date is written through as null.
			setDataElement(SPALTE_DATUM, null, false);
		}
	}

	private static int fehlerIndex = Integer.MAX_VALUE;

	private int getFehlerIndex() {
		if( fehlerIndex == Integer.MAX_VALUE){
			fehlerIndex = getObjectKeys().indexOf(SPALTE_FEHLER);
		}
		return fehlerIndex;
	}

	/**
	 * Fehler, welche aufgetreten sind.
	 */
	public String getFehler() {
		int index = getFehlerIndex();
		// Like the other value getters, this one relies on the cast type matching what the element
		// array holds, or the cast throws a ClassCastException.
		return (String)getDataElement(index);
	}

	public void setFehler(final String fehler) {
		setDataElement(SPALTE_FEHLER, fehler, false);
	}

	private static int isAngerechneteZeitTrotzGanztaegigerUrlaubGeprueftIndex = Integer.MAX_VALUE;

	private int getIsAngerechneteZeitTrotzGanztaegigerUrlaubGeprueftIndex() {
		if( isAngerechneteZeitTrotzGanztaegigerUrlaubGeprueftIndex == Integer.MAX_VALUE){
			isAngerechneteZeitTrotzGanztaegigerUrlaubGeprueftIndex = getObjectKeys().indexOf(SPALTE_IS_ANGERECHNETE_ZEIT_TROTZ_GANZTAEGIGER_URLAUB_GEPRUEFT);
		}
		return isAngerechneteZeitTrotzGanztaegigerUrlaubGeprueftIndex;
	}

	/**
	 * Gibt an, ob geprüft wurde, ob angerechnete Zeit vorhanden ist, obwohl ein ganztägiger Urlaub für den Tag existiert
	 */
	public boolean getIsAngerechneteZeitTrotzGanztaegigerUrlaubGeprueft() {
		int index = getIsAngerechneteZeitTrotzGanztaegigerUrlaubGeprueftIndex();
		return (Boolean)getDataElement(index);
	}

	public void setIsAngerechneteZeitTrotzGanztaegigerUrlaubGeprueft(final boolean isAngerechneteZeitTrotzGanztaegigerUrlaubGeprueft) {
		setDataElement(SPALTE_IS_ANGERECHNETE_ZEIT_TROTZ_GANZTAEGIGER_URLAUB_GEPRUEFT, isAngerechneteZeitTrotzGanztaegigerUrlaubGeprueft, false);
	}

	private static int isMehrAlsXStundenAngerechnetGeprueftIndex = Integer.MAX_VALUE;

	private int getIsMehrAlsXStundenAngerechnetGeprueftIndex() {
		if( isMehrAlsXStundenAngerechnetGeprueftIndex == Integer.MAX_VALUE){
			isMehrAlsXStundenAngerechnetGeprueftIndex = getObjectKeys().indexOf(SPALTE_IS_MEHR_ALS_X_STUNDEN_ANGERECHNET_GEPRUEFT);
		}
		return isMehrAlsXStundenAngerechnetGeprueftIndex;
	}

	/**
	 * Gibt an, ob geprüft wurde, ob mehr als X Stunden angerechnet wurden.
	 */
	public boolean getIsMehrAlsXStundenAngerechnetGeprueft() {
		int index = getIsMehrAlsXStundenAngerechnetGeprueftIndex();
		return (Boolean)getDataElement(index);
	}

	public void setIsMehrAlsXStundenAngerechnetGeprueft(final boolean isMehrAlsXStundenAngerechnetGeprueft) {
		setDataElement(SPALTE_IS_MEHR_ALS_X_STUNDEN_ANGERECHNET_GEPRUEFT, isMehrAlsXStundenAngerechnetGeprueft, false);
	}

	private static int isSollzeitOhneAngerechneteZeitGeprueftIndex = Integer.MAX_VALUE;

	private int getIsSollzeitOhneAngerechneteZeitGeprueftIndex() {
		if( isSollzeitOhneAngerechneteZeitGeprueftIndex == Integer.MAX_VALUE){
			isSollzeitOhneAngerechneteZeitGeprueftIndex = getObjectKeys().indexOf(SPALTE_IS_SOLLZEIT_OHNE_ANGERECHNETE_ZEIT_GEPRUEFT);
		}
		return isSollzeitOhneAngerechneteZeitGeprueftIndex;
	}

	/**
	 * Gibt an, ob geprüft wurde, ob Sollzeit besteht aber keine Zeit angerechnet wurde.
	 */
	public boolean getIsSollzeitOhneAngerechneteZeitGeprueft() {
		int index = getIsSollzeitOhneAngerechneteZeitGeprueftIndex();
		return (Boolean)getDataElement(index);
	}

	public void setIsSollzeitOhneAngerechneteZeitGeprueft(final boolean isSollzeitOhneAngerechneteZeitGeprueft) {
		setDataElement(SPALTE_IS_SOLLZEIT_OHNE_ANGERECHNETE_ZEIT_GEPRUEFT, isSollzeitOhneAngerechneteZeitGeprueft, false);
	}

	private static int isUnvollstaendigGebuchtGeprueftIndex = Integer.MAX_VALUE;

	private int getIsUnvollstaendigGebuchtGeprueftIndex() {
		if( isUnvollstaendigGebuchtGeprueftIndex == Integer.MAX_VALUE){
			isUnvollstaendigGebuchtGeprueftIndex = getObjectKeys().indexOf(SPALTE_IS_UNVOLLSTAENDIG_GEBUCHT_GEPRUEFT);
		}
		return isUnvollstaendigGebuchtGeprueftIndex;
	}

	/**
	 * Gibt an, ob geprüft wurde, ob der Tag vollständig gebucht ist.
	 */
	public boolean getIsUnvollstaendigGebuchtGeprueft() {
		int index = getIsUnvollstaendigGebuchtGeprueftIndex();
		return (Boolean)getDataElement(index);
	}

	public void setIsUnvollstaendigGebuchtGeprueft(final boolean isUnvollstaendigGebuchtGeprueft) {
		setDataElement(SPALTE_IS_UNVOLLSTAENDIG_GEBUCHT_GEPRUEFT, isUnvollstaendigGebuchtGeprueft, false);
	}

	private static int lastImportIndex = Integer.MAX_VALUE;

	private int getLastImportIndex() {
		if( lastImportIndex == Integer.MAX_VALUE){
			lastImportIndex = getObjectKeys().indexOf(SPALTE_LAST_IMPORT);
		}
		return lastImportIndex;
	}

	/**
	 * Das Datum für den aktuellsten Versuch zum Import (kann sowohl erfolgreich als auch nicht erfolgreich gewesen
	 * sein)
	 */
	public DateUtil getLastImport() {
		int index = getLastImportIndex();
		return (DateUtil)getDataElement(index);
	}

	/**
	 * This setter uses the same conversion as setDatum: a non-null Date goes through getOnlyDate,
	 * and null is stored as null.
	 */
	public void setLastImport(final java.util.Date lastImport) {
		if (lastImport != null) {
			setDataElement(SPALTE_LAST_IMPORT, new DateUtil(lastImport).getOnlyDate(), false);
		} else {
			setDataElement(SPALTE_LAST_IMPORT, null, false);
		}
	}

	private static int lastSuccesImportIndex = Integer.MAX_VALUE;

	private int getLastSuccesImportIndex() {
		if( lastSuccesImportIndex == Integer.MAX_VALUE){
			lastSuccesImportIndex = getObjectKeys().indexOf(SPALTE_LAST_SUCCES_IMPORT);
		}
		return lastSuccesImportIndex;
	}

	/**
	 * Das Datum für den zuletzt erfolgreich importierten Wert
	 */
	public DateUtil getLastSuccesImport() {
		int index = getLastSuccesImportIndex();
		return (DateUtil)getDataElement(index);
	}

	/**
	 * This setter also converts through getOnlyDate, which gives last_succes_import the same
	 * stored form as last_import and datum.
	 */
	public void setLastSuccesImport(final java.util.Date lastSuccesImport) {
		if (lastSuccesImport != null) {
			setDataElement(SPALTE_LAST_SUCCES_IMPORT, new DateUtil(lastSuccesImport).getOnlyDate(), false);
		} else {
			setDataElement(SPALTE_LAST_SUCCES_IMPORT, null, false);
		}
	}

	private static int leistungserfassungVollstaendigIndex = Integer.MAX_VALUE;

	private int getLeistungserfassungVollstaendigIndex() {
		if( leistungserfassungVollstaendigIndex == Integer.MAX_VALUE){
			leistungserfassungVollstaendigIndex = getObjectKeys().indexOf(SPALTE_LEISTUNGSERFASSUNG_VOLLSTAENDIG);
		}
		return leistungserfassungVollstaendigIndex;
	}

	/**
	 * Leistungserfassung vollständig (abgeschlossen)
	 */
	public boolean getLeistungserfassungVollstaendig() {
		int index = getLeistungserfassungVollstaendigIndex();
		return (Boolean)getDataElement(index);
	}

	public void setLeistungserfassungVollstaendig(final boolean leistungserfassungVollstaendig) {
		setDataElement(SPALTE_LEISTUNGSERFASSUNG_VOLLSTAENDIG, leistungserfassungVollstaendig, false);
	}

	private static int mussArbeitszeitSynchronisierungGeprueftWerdenIndex = Integer.MAX_VALUE;

	private int getMussArbeitszeitSynchronisierungGeprueftWerdenIndex() {
		if( mussArbeitszeitSynchronisierungGeprueftWerdenIndex == Integer.MAX_VALUE){
			mussArbeitszeitSynchronisierungGeprueftWerdenIndex = getObjectKeys().indexOf(SPALTE_MUSS_ARBEITSZEIT_SYNCHRONISIERUNG_GEPRUEFT_WERDEN);
		}
		return mussArbeitszeitSynchronisierungGeprueftWerdenIndex;
	}

	/**
	 * Gibt an, ob die Arbeitszeit-Synchronisierung geprüft werden muss
	 */
	public boolean getMussArbeitszeitSynchronisierungGeprueftWerden() {
		int index = getMussArbeitszeitSynchronisierungGeprueftWerdenIndex();
		return (Boolean)getDataElement(index);
	}

	public void setMussArbeitszeitSynchronisierungGeprueftWerden(final boolean mussArbeitszeitSynchronisierungGeprueftWerden) {
		setDataElement(SPALTE_MUSS_ARBEITSZEIT_SYNCHRONISIERUNG_GEPRUEFT_WERDEN, mussArbeitszeitSynchronisierungGeprueftWerden, false);
	}

	private static int pauschalePauseIndex = Integer.MAX_VALUE;

	private int getPauschalePauseIndex() {
		if( pauschalePauseIndex == Integer.MAX_VALUE){
			pauschalePauseIndex = getObjectKeys().indexOf(SPALTE_PAUSCHALE_PAUSE);
		}
		return pauschalePauseIndex;
	}

	/**
	 * Die pauschale Pause für den Tag
	 */
	public Long getPauschalePause() {
		int index = getPauschalePauseIndex();
		// pauschale_pause is read as Long, while soll and angerechnet are read as Integer.
		return (Long)getDataElement(index);
	}

	public void setPauschalePause(final Long pauschalePause) {
		setDataElement(SPALTE_PAUSCHALE_PAUSE, pauschalePause, false);
	}

	private static int personIdIndex = Integer.MAX_VALUE;

	private int getPersonIdIndex() {
		if( personIdIndex == Integer.MAX_VALUE){
			personIdIndex = getObjectKeys().indexOf(SPALTE_PERSON_ID);
		}
		return personIdIndex;
	}

	/**
	 * Subclasses supply this; it returns the deletion-check entry for the person_id reference,
	 * given the parent entry.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Für welchen Benutzer der BalanceDay-Eintrag ist
	 */
	protected PersistentEMPSObject getPersonId() {
		// Returns the person as a plain PersistentEMPSObject, or null when no person id is stored.
		int index = getPersonIdIndex();
		Long id = (Long)getDataElement(index);
		return (id != null) ? getObject(id) : null;
	}

	/**
	 * The setter is protected like the other reference setters, so subclasses decide which typed
	 * object may be passed in.
	 */
	protected void setPersonId(final PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_PERSON_ID, null, true);
		} else {
			setDataElement(SPALTE_PERSON_ID, newObj.getId(), true);
		}
	}

	private static int sollIndex = Integer.MAX_VALUE;

	private int getSollIndex() {
		if( sollIndex == Integer.MAX_VALUE){
			sollIndex = getObjectKeys().indexOf(SPALTE_SOLL);
		}
		return sollIndex;
	}

	/**
	 * Die erwartete Sollzeit für den Tag.
	 */
	public Integer getSoll() {
		int index = getSollIndex();
		// soll is read as an Integer, the same type as angerechnet.
		return (Integer)getDataElement(index);
	}

	public void setSoll(final Integer soll) {
		// As for every value column, soll is written by name with false as the third argument.
		setDataElement(SPALTE_SOLL, soll, false);
	}
}
