/*
 * Abstract persistent bean for rows of the sd_beleg table, giving typed getters and setters over
 * the row's data elements plus a deletion check that spreads across dependent tables. Getters find
 * a column's position once through getObjectKeys().indexOf and cache it in a static field, while
 * setters write by column name through setDataElement. Reference columns hold a Long id that
 * getObject turns into an object. checkDeletion runs four fork/join tasks, one for each dependent
 * table, waits for all of them, then hands over to the superclass check. Subclasses supply the
 * per-column deletion checks declared abstract here.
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

/**
 * Implementing the constants interface puts the TABLE_NAME and SPALTE_* column names in scope
 * without qualification.
 */
public abstract class SdBelegBean extends PersistentAdmileoObject implements
		 SdBelegBeanConstants {

	/**
	 * Builds a deletion-check tree under currentObjectEntry. Each dependent row that reaches the
	 * tree is checked in turn, so the walk goes depth-first through the whole chain of references.
	 * If the async handle is already cancelled, nothing is added and the superclass check is
	 * skipped too.
	 */
	@Override
	public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
		// This early return also skips the super.checkDeletion call at the end, so a cancelled
		// check leaves this entry without children.
		if (getAsync().isCancelled()) {
			return;
		}

		// One task per dependent table that points here through sd_beleg_id: cost_booking,
		// ergaenzende_angabe, project_query and zahlungstermin. All four share currentObjectEntry
		// as their parent.
		final List<RecursiveAction> actions = new ArrayList<>();

		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				// The lookup and the walk run inside the flag handler's withoutAnyFlag() scope.
				// They load every cost_booking row whose sd_beleg_id dependency names this object,
				// as one greedy list.
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					final LazyList<PersistentAdmileoObject> dependedObjects = 	getGreedyList(getTypeForTable("cost_booking"), getDependancy(getTypeForTable("cost_booking"), "sd_beleg_id").getDependencies());
							
					for (final PersistentAdmileoObject cost_booking : dependedObjects) {
						// Cancellation is checked before each row, so a cancel stops the walk
						// partway through. Children added before the cancel stay attached.
						if (getAsync().isCancelled()) {
							return;
						}

						// The cast relies on getTypeForTable("cost_booking") producing
						// CostBookingBean instances. Any other type throws ClassCastException
						// inside the task.
						final DeletionCheckResultEntry child = ((CostBookingBean) cost_booking).checkDeletionForColumnSdBelegId(currentObjectEntry);

						// The walk goes down into the dependent row only when addChild returns
						// true. A false result stops the recursion at this child.
						if (currentObjectEntry.addChild(child)) {
							cost_booking.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		// Same pattern as the first task, for ergaenzende_angabe rows linked through sd_beleg_id.
		// Each row must be an ErgaenzendeAngabeBean.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					final LazyList<PersistentAdmileoObject> dependedObjects = 	getGreedyList(getTypeForTable("ergaenzende_angabe"), getDependancy(getTypeForTable("ergaenzende_angabe"), "sd_beleg_id").getDependencies());
							
					for (final PersistentAdmileoObject ergaenzende_angabe : dependedObjects) {
						if (getAsync().isCancelled()) {
							return;
						}

						final DeletionCheckResultEntry child = ((ErgaenzendeAngabeBean) ergaenzende_angabe).checkDeletionForColumnSdBelegId(currentObjectEntry);

						if (currentObjectEntry.addChild(child)) {
							ergaenzende_angabe.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		// Same pattern for project_query rows linked through sd_beleg_id. Each row is cast to
		// ProjectQueryBean.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					final LazyList<PersistentAdmileoObject> dependedObjects = 	getGreedyList(getTypeForTable("project_query"), getDependancy(getTypeForTable("project_query"), "sd_beleg_id").getDependencies());
							
					for (final PersistentAdmileoObject project_query : dependedObjects) {
						if (getAsync().isCancelled()) {
							return;
						}

						final DeletionCheckResultEntry child = ((ProjectQueryBean) project_query).checkDeletionForColumnSdBelegId(currentObjectEntry);

						if (currentObjectEntry.addChild(child)) {
							project_query.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		// Same pattern for zahlungstermin rows linked through sd_beleg_id. Each row is cast to
		// ZahlungsterminBean.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					final LazyList<PersistentAdmileoObject> dependedObjects = 	getGreedyList(getTypeForTable("zahlungstermin"), getDependancy(getTypeForTable("zahlungstermin"), "sd_beleg_id").getDependencies());
							
					for (final PersistentAdmileoObject zahlungstermin : dependedObjects) {
						if (getAsync().isCancelled()) {
							return;
						}

						final DeletionCheckResultEntry child = ((ZahlungsterminBean) zahlungstermin).checkDeletionForColumnSdBelegId(currentObjectEntry);

						if (currentObjectEntry.addChild(child)) {
							zahlungstermin.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});


		// invokeAll forks the tasks and blocks until all four finish. An exception thrown in any
		// task is rethrown here, and then the superclass check does not run.
		RecursiveAction.invokeAll(actions);

		// Runs only after every dependent-table task has returned, so the superclass adds its
		// entries after the children gathered above.
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Position of the column in getObjectKeys(). It is static, so every instance shares one value.
	 * Integer.MAX_VALUE means the position has not been looked up yet.
	 */
	private static int aAuftragsArtIdIndex = Integer.MAX_VALUE;

	/**
	 * Looks up the position on first use only. If the column is missing, indexOf returns -1; that
	 * -1 is cached and never looked up again, because it differs from the sentinel.
	 */
	private int getAAuftragsArtIdIndex() {
		if (aAuftragsArtIdIndex == Integer.MAX_VALUE) {
			aAuftragsArtIdIndex = getObjectKeys().indexOf(SPALTE_A_AUFTRAGS_ART_ID);
		}

		return aAuftragsArtIdIndex;
	}

	/**
	 * Each subclass decides how a reference held in this column affects deletion, and returns the
	 * entry for it.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnAAuftragsArtId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * The column holds a Long id. A null id returns null without calling getObject; otherwise the
	 * id, for example 42L, is resolved through getObject(42L).
	 */
	protected PersistentEMPSObject getAAuftragsArtId() {
		final int index = getAAuftragsArtIdIndex();
		final Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	/**
	 * Stores only the referenced object's id, or null. The trailing true is passed for every
	 * reference column, while plain value columns pass false.
	 */
	protected void setAAuftragsArtId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_A_AUFTRAGS_ART_ID, null, true);
		}
		else {
			setDataElement(SPALTE_A_AUFTRAGS_ART_ID, newObj.getId(), true);
		}
	}

	/**
	 * Same cached-index scheme as aAuftragsArtIdIndex, for the a_filterkriterium1_id reference
	 * column.
	 */
	private static int aFilterkriterium1IdIndex = Integer.MAX_VALUE;

	private int getAFilterkriterium1IdIndex() {
		if (aFilterkriterium1IdIndex == Integer.MAX_VALUE) {
			aFilterkriterium1IdIndex = getObjectKeys().indexOf(SPALTE_A_FILTERKRITERIUM1_ID);
		}

		return aFilterkriterium1IdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnAFilterkriterium1Id(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getAFilterkriterium1Id() {
		final int index = getAFilterkriterium1IdIndex();
		final Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	protected void setAFilterkriterium1Id(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_A_FILTERKRITERIUM1_ID, null, true);
		}
		else {
			setDataElement(SPALTE_A_FILTERKRITERIUM1_ID, newObj.getId(), true);
		}
	}

	/**
	 * Cached position of a_vkgruppe_id, filled on first use and shared by all instances.
	 */
	private static int aVkgruppeIdIndex = Integer.MAX_VALUE;

	private int getAVkgruppeIdIndex() {
		if (aVkgruppeIdIndex == Integer.MAX_VALUE) {
			aVkgruppeIdIndex = getObjectKeys().indexOf(SPALTE_A_VKGRUPPE_ID);
		}

		return aVkgruppeIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnAVkgruppeId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getAVkgruppeId() {
		final int index = getAVkgruppeIdIndex();
		final Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	protected void setAVkgruppeId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_A_VKGRUPPE_ID, null, true);
		}
		else {
			setDataElement(SPALTE_A_VKGRUPPE_ID, newObj.getId(), true);
		}
	}

	/**
	 * Cached position of a_waehrung_id, filled on first use and shared by all instances.
	 */
	private static int aWaehrungIdIndex = Integer.MAX_VALUE;

	private int getAWaehrungIdIndex() {
		if (aWaehrungIdIndex == Integer.MAX_VALUE) {
			aWaehrungIdIndex = getObjectKeys().indexOf(SPALTE_A_WAEHRUNG_ID);
		}

		return aWaehrungIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnAWaehrungId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getAWaehrungId() {
		final int index = getAWaehrungIdIndex();
		final Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	protected void setAWaehrungId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_A_WAEHRUNG_ID, null, true);
		}
		else {
			setDataElement(SPALTE_A_WAEHRUNG_ID, newObj.getId(), true);
		}
	}

	/**
	 * Cached position of the plain String column belegnummer.
	 */
	private static int belegnummerIndex = Integer.MAX_VALUE;

	private int getBelegnummerIndex() {
		if (belegnummerIndex == Integer.MAX_VALUE) {
			belegnummerIndex = getObjectKeys().indexOf(SPALTE_BELEGNUMMER);
		}

		return belegnummerIndex;
	}

	/**
	 * Returns the stored value cast to String. A null element gives null.
	 */
	public java.lang.String getBelegnummer() {
		final int index = getBelegnummerIndex();
		return (java.lang.String) getDataElement(index);
	}

	/**
	 * Plain value columns are written with false as the third argument, unlike the reference
	 * setters.
	 */
	public void setBelegnummer(java.lang.String belegnummer) {
		setDataElement(SPALTE_BELEGNUMMER, belegnummer, false);
	}

	private static int beschreibungIndex = Integer.MAX_VALUE;

	private int getBeschreibungIndex() {
		if (beschreibungIndex == Integer.MAX_VALUE) {
			beschreibungIndex = getObjectKeys().indexOf(SPALTE_BESCHREIBUNG);
		}

		return beschreibungIndex;
	}

	/**
	 * Overrides the superclass accessor, so the description comes from this row's beschreibung
	 * column.
	 */
	@Override
	public java.lang.String getBeschreibung() {
		final int index = getBeschreibungIndex();
		return (java.lang.String) getDataElement(index);
	}

	public void setBeschreibung(java.lang.String beschreibung) {
		setDataElement(SPALTE_BESCHREIBUNG, beschreibung, false);
	}

	private static int besvereinbarungenIndex = Integer.MAX_VALUE;

	private int getBesvereinbarungenIndex() {
		if (besvereinbarungenIndex == Integer.MAX_VALUE) {
			besvereinbarungenIndex = getObjectKeys().indexOf(SPALTE_BESVEREINBARUNGEN);
		}

		return besvereinbarungenIndex;
	}

	public java.lang.String getBesvereinbarungen() {
		final int index = getBesvereinbarungenIndex();
		return (java.lang.String) getDataElement(index);
	}

	public void setBesvereinbarungen(java.lang.String besvereinbarungen) {
		setDataElement(SPALTE_BESVEREINBARUNGEN, besvereinbarungen, false);
	}

	private static int bezeichnungIndex = Integer.MAX_VALUE;

	private int getBezeichnungIndex() {
		if (bezeichnungIndex == Integer.MAX_VALUE) {
			bezeichnungIndex = getObjectKeys().indexOf(SPALTE_BEZEICHNUNG);
		}

		return bezeichnungIndex;
	}

	public java.lang.String getBezeichnung() {
		final int index = getBezeichnungIndex();
		return (java.lang.String) getDataElement(index);
	}

	public void setBezeichnung(java.lang.String bezeichnung) {
		setDataElement(SPALTE_BEZEICHNUNG, bezeichnung, false);
	}

	/**
	 * Cached position of the company_id reference column.
	 */
	private static int companyIdIndex = Integer.MAX_VALUE;

	private int getCompanyIdIndex() {
		if (companyIdIndex == Integer.MAX_VALUE) {
			companyIdIndex = getObjectKeys().indexOf(SPALTE_COMPANY_ID);
		}

		return companyIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnCompanyId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getCompanyId() {
		final int index = getCompanyIdIndex();
		final Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	protected void setCompanyId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_COMPANY_ID, null, true);
		}
		else {
			setDataElement(SPALTE_COMPANY_ID, newObj.getId(), true);
		}
	}

	private static int dummyIndex = Integer.MAX_VALUE;

	private int getDummyIndex() {
		if (dummyIndex == Integer.MAX_VALUE) {
			dummyIndex = getObjectKeys().indexOf(SPALTE_DUMMY);
		}

		return dummyIndex;
	}

	/**
	 * The value is unboxed into a primitive boolean, so a null stored value throws
	 * NullPointerException here. The same happens if the cached index is -1 and getDataElement
	 * returns null for it.
	 */
	public boolean getDummy() {
		final int index = getDummyIndex();
		return (boolean) getDataElement(index);
	}

	public void setDummy(boolean dummy) {
		setDataElement(SPALTE_DUMMY, dummy, false);
	}

	/**
	 * Cached position of the erloes_konto_id reference column.
	 */
	private static int erloesKontoIdIndex = Integer.MAX_VALUE;

	private int getErloesKontoIdIndex() {
		if (erloesKontoIdIndex == Integer.MAX_VALUE) {
			erloesKontoIdIndex = getObjectKeys().indexOf(SPALTE_ERLOES_KONTO_ID);
		}

		return erloesKontoIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnErloesKontoId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getErloesKontoId() {
		final int index = getErloesKontoIdIndex();
		final Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	protected void setErloesKontoId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_ERLOES_KONTO_ID, null, true);
		}
		else {
			setDataElement(SPALTE_ERLOES_KONTO_ID, newObj.getId(), true);
		}
	}

	private static int isrootbelegIndex = Integer.MAX_VALUE;

	private int getIsrootbelegIndex() {
		if (isrootbelegIndex == Integer.MAX_VALUE) {
			isrootbelegIndex = getObjectKeys().indexOf(SPALTE_ISROOTBELEG);
		}

		return isrootbelegIndex;
	}

	/**
	 * Uses the Boolean wrapper, so unlike getDummy a null stored value is returned as null.
	 */
	public java.lang.Boolean getIsrootbeleg() {
		final int index = getIsrootbelegIndex();
		return (java.lang.Boolean) getDataElement(index);
	}

	public void setIsrootbeleg(java.lang.Boolean isrootbeleg) {
		setDataElement(SPALTE_ISROOTBELEG, isrootbeleg, false);
	}

	/**
	 * Cached position of kaufm_kunde_ansprechpartner_id.
	 */
	private static int kaufmKundeAnsprechpartnerIdIndex = Integer.MAX_VALUE;

	private int getKaufmKundeAnsprechpartnerIdIndex() {
		if (kaufmKundeAnsprechpartnerIdIndex == Integer.MAX_VALUE) {
			kaufmKundeAnsprechpartnerIdIndex = getObjectKeys().indexOf(SPALTE_KAUFM_KUNDE_ANSPRECHPARTNER_ID);
		}

		return kaufmKundeAnsprechpartnerIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnKaufmKundeAnsprechpartnerId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getKaufmKundeAnsprechpartnerId() {
		final int index = getKaufmKundeAnsprechpartnerIdIndex();
		final Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	protected void setKaufmKundeAnsprechpartnerId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_KAUFM_KUNDE_ANSPRECHPARTNER_ID, null, true);
		}
		else {
			setDataElement(SPALTE_KAUFM_KUNDE_ANSPRECHPARTNER_ID, newObj.getId(), true);
		}
	}

	/**
	 * Cached position of kundenbestelldatum.
	 */
	private static int kundenbestelldatumIndex = Integer.MAX_VALUE;

	private int getKundenbestelldatumIndex() {
		if (kundenbestelldatumIndex == Integer.MAX_VALUE) {
			kundenbestelldatumIndex = getObjectKeys().indexOf(SPALTE_KUNDENBESTELLDATUM);
		}

		return kundenbestelldatumIndex;
	}

	/**
	 * Date columns are read back as DateUtil. Any non-null value in this slot must be a DateUtil,
	 * or the cast fails.
	 */
	public DateUtil getKundenbestelldatum() {
		final int index = getKundenbestelldatumIndex();
		return (de.belnevex.base.util.DateUtil) getDataElement(index);
	}

	/**
	 * A non-null Date is wrapped in DateUtil and the result of getOnlyDate() is stored. Null
	 * clears the column.
	 */
	public void setKundenbestelldatum(java.util.Date kundenbestelldatum) {
		if (kundenbestelldatum != null) {
			setDataElement(SPALTE_KUNDENBESTELLDATUM, new de.belnevex.base.util.DateUtil(kundenbestelldatum).getOnlyDate(), false);
		}
		else {
			setDataElement(SPALTE_KUNDENBESTELLDATUM, null, false);
		}
	}

	private static int kundenbestellnummerIndex = Integer.MAX_VALUE;

	private int getKundenbestellnummerIndex() {
		if (kundenbestellnummerIndex == Integer.MAX_VALUE) {
			kundenbestellnummerIndex = getObjectKeys().indexOf(SPALTE_KUNDENBESTELLNUMMER);
		}

		return kundenbestellnummerIndex;
	}

	public java.lang.String getKundenbestellnummer() {
		final int index = getKundenbestellnummerIndex();
		return (java.lang.String) getDataElement(index);
	}

	public void setKundenbestellnummer(java.lang.String kundenbestellnummer) {
		setDataElement(SPALTE_KUNDENBESTELLNUMMER, kundenbestellnummer, false);
	}

	private static int lieferdatumIndex = Integer.MAX_VALUE;

	private int getLieferdatumIndex() {
		if (lieferdatumIndex == Integer.MAX_VALUE) {
			lieferdatumIndex = getObjectKeys().indexOf(SPALTE_LIEFERDATUM);
		}

		return lieferdatumIndex;
	}

	public DateUtil getLieferdatum() {
		final int index = getLieferdatumIndex();
		return (de.belnevex.base.util.DateUtil) getDataElement(index);
	}

	/**
	 * Same date handling as setKundenbestelldatum: the value is wrapped, reduced through
	 * getOnlyDate(), or null.
	 */
	public void setLieferdatum(java.util.Date lieferdatum) {
		if (lieferdatum != null) {
			setDataElement(SPALTE_LIEFERDATUM, new de.belnevex.base.util.DateUtil(lieferdatum).getOnlyDate(), false);
		}
		else {
			setDataElement(SPALTE_LIEFERDATUM, null, false);
		}
	}

	private static int nettowertIndex = Integer.MAX_VALUE;

	private int getNettowertIndex() {
		if (nettowertIndex == Integer.MAX_VALUE) {
			nettowertIndex = getObjectKeys().indexOf(SPALTE_NETTOWERT);
		}

		return nettowertIndex;
	}

	/**
	 * Returns the stored Double, which may be null.
	 */
	public java.lang.Double getNettowert() {
		final int index = getNettowertIndex();
		return (java.lang.Double) getDataElement(index);
	}

	public void setNettowert(java.lang.Double nettowert) {
		setDataElement(SPALTE_NETTOWERT, nettowert, false);
	}

	/**
	 * Cached position of proj_kunde_ansprechpartner_id.
	 */
	private static int projKundeAnsprechpartnerIdIndex = Integer.MAX_VALUE;

	private int getProjKundeAnsprechpartnerIdIndex() {
		if (projKundeAnsprechpartnerIdIndex == Integer.MAX_VALUE) {
			projKundeAnsprechpartnerIdIndex = getObjectKeys().indexOf(SPALTE_PROJ_KUNDE_ANSPRECHPARTNER_ID);
		}

		return projKundeAnsprechpartnerIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnProjKundeAnsprechpartnerId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getProjKundeAnsprechpartnerId() {
		final int index = getProjKundeAnsprechpartnerIdIndex();
		final Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	protected void setProjKundeAnsprechpartnerId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_PROJ_KUNDE_ANSPRECHPARTNER_ID, null, true);
		}
		else {
			setDataElement(SPALTE_PROJ_KUNDE_ANSPRECHPARTNER_ID, newObj.getId(), true);
		}
	}

	/**
	 * Cached position of projektelement_id.
	 */
	private static int projektelementIdIndex = Integer.MAX_VALUE;

	private int getProjektelementIdIndex() {
		if (projektelementIdIndex == Integer.MAX_VALUE) {
			projektelementIdIndex = getObjectKeys().indexOf(SPALTE_PROJEKTELEMENT_ID);
		}

		return projektelementIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnProjektelementId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getProjektelementId() {
		final int index = getProjektelementIdIndex();
		final Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	protected void setProjektelementId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_PROJEKTELEMENT_ID, null, true);
		}
		else {
			setDataElement(SPALTE_PROJEKTELEMENT_ID, newObj.getId(), true);
		}
	}

	/**
	 * Cached position of techn_kunde_ansprechpartner_id.
	 */
	private static int technKundeAnsprechpartnerIdIndex = Integer.MAX_VALUE;

	private int getTechnKundeAnsprechpartnerIdIndex() {
		if (technKundeAnsprechpartnerIdIndex == Integer.MAX_VALUE) {
			technKundeAnsprechpartnerIdIndex = getObjectKeys().indexOf(SPALTE_TECHN_KUNDE_ANSPRECHPARTNER_ID);
		}

		return technKundeAnsprechpartnerIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnTechnKundeAnsprechpartnerId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getTechnKundeAnsprechpartnerId() {
		final int index = getTechnKundeAnsprechpartnerIdIndex();
		final Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	protected void setTechnKundeAnsprechpartnerId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_TECHN_KUNDE_ANSPRECHPARTNER_ID, null, true);
		}
		else {
			setDataElement(SPALTE_TECHN_KUNDE_ANSPRECHPARTNER_ID, newObj.getId(), true);
		}
	}

	private static int timestampIndex = Integer.MAX_VALUE;

	private int getTimestampIndex() {
		if (timestampIndex == Integer.MAX_VALUE) {
			timestampIndex = getObjectKeys().indexOf(SPALTE_TIMESTAMP);
		}

		return timestampIndex;
	}

	/**
	 * Reads the slot as DateUtil, like the other date getters.
	 */
	public DateUtil getTimestamp() {
		final int index = getTimestampIndex();
		return (de.belnevex.base.util.DateUtil) getDataElement(index);
	}

	/**
	 * Stores the Date exactly as passed, with no DateUtil wrapping and no getOnlyDate step, unlike
	 * the other date setters.
	 */
	public void setTimestamp(java.util.Date timestamp) {
		setDataElement(SPALTE_TIMESTAMP, timestamp, false);
	}

}
