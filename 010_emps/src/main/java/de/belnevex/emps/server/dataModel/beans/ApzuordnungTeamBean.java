/*
 * Maps one row of the apzuordnung_team table onto typed accessors, and walks the rows that point
 * at it before it may be deleted. Each column's position in getObjectKeys() is looked up once and
 * cached. Values are read through getDataElement by that position and written through
 * setDataElement or setDataElementAndLog by column name. Reference columns hold a Long id that
 * getObject turns back into an object. checkDeletion fans out over six dependent tables in
 * parallel, hangs their verdicts under the current result entry, and then hands on to the
 * superclass.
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
 * Abstract because subclasses must supply the checkDeletionForColumn methods for each outgoing
 * reference. The SPALTE_ column names come from the implemented constants interface.
 */
public abstract class ApzuordnungTeamBean extends PersistentAdmileoObject implements ApzuordnungTeamBeanConstants {

	/**
	 * Static, so a subclass can hide it but not override it; as written it answers true
	 * unconditionally.
	 */
	public static boolean isCreationLogged() { return true; }

	/**
	 * Builds one task per table whose apzuordnung_team_id column points at this row, runs them
	 * together, and only then calls the superclass check. All tasks add to the same
	 * currentObjectEntry, so addChild can be reached from several threads at once.
	 */
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry)
	{
		// A check that is already cancelled adds nothing, and the superclass part is skipped as
		// well.
		if(getAsync().isCancelled()) {return;}
		List<RecursiveAction> actions = new ArrayList<RecursiveAction>();
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				// getDependancy names the referencing column, and getGreedyList loads the rows of
				// that table which reference this one. An empty list leaves the task with nothing
				// to do.
				LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("favoriten_apzuordnung_team"),
					getDependancy(getTypeForTable("favoriten_apzuordnung_team"), "apzuordnung_team_id").getDependencies());
				for(PersistentAdmileoObject favoriten_apzuordnung_team : dependedObjects)
				{
					// Cancellation is tested before every dependent, so a cancelled run stops this
					// branch mid-list and keeps the children added so far.
					if(getAsync().isCancelled()) {return;}
					// The dependent judges its own deletion with respect to the column that
					// references this row. The cast holds because the list was loaded for the
					// favoriten_apzuordnung_team type.
					DeletionCheckResultEntry child = ((FavoritenApzuordnungTeamBean) favoriten_apzuordnung_team).checkDeletionForColumnApzuordnungTeamId(currentObjectEntry);
					// The dependent's own dependents are examined only when addChild returns true;
					// otherwise that whole subtree is left unvisited.
					if(currentObjectEntry.addChild(child))
					{
						favoriten_apzuordnung_team.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});
		// Same fan-out for planwert rows. The six tasks differ only in table name and bean class,
		// so a new dependent table needs another task of this shape.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("planwert"),
					getDependancy(getTypeForTable("planwert"), "apzuordnung_team_id").getDependencies());
				for(PersistentAdmileoObject planwert : dependedObjects)
				{
					if(getAsync().isCancelled()) {return;}
					DeletionCheckResultEntry child = ((PlanwertBean) planwert).checkDeletionForColumnApzuordnungTeamId(currentObjectEntry);
					if(currentObjectEntry.addChild(child))
					{
						planwert.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});
		// Same pattern for statusbericht_ap_zuordnung rows referencing this row.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("statusbericht_ap_zuordnung"),
					getDependancy(getTypeForTable("statusbericht_ap_zuordnung"), "apzuordnung_team_id").getDependencies());
				for(PersistentAdmileoObject statusbericht_ap_zuordnung : dependedObjects)
				{
					if(getAsync().isCancelled()) {return;}
					DeletionCheckResultEntry child = ((StatusberichtApZuordnungBean) statusbericht_ap_zuordnung).checkDeletionForColumnApzuordnungTeamId(currentObjectEntry);
					if(currentObjectEntry.addChild(child))
					{
						statusbericht_ap_zuordnung.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});
		// Same pattern for storno_buchung rows.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("storno_buchung"),
					getDependancy(getTypeForTable("storno_buchung"), "apzuordnung_team_id").getDependencies());
				for(PersistentAdmileoObject storno_buchung : dependedObjects)
				{
					if(getAsync().isCancelled()) {return;}
					DeletionCheckResultEntry child = ((StornoBuchungBean) storno_buchung).checkDeletionForColumnApzuordnungTeamId(currentObjectEntry);
					if(currentObjectEntry.addChild(child))
					{
						storno_buchung.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});
		// Same pattern for stundenbuchung rows.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("stundenbuchung"),
					getDependancy(getTypeForTable("stundenbuchung"), "apzuordnung_team_id").getDependencies());
				for(PersistentAdmileoObject stundenbuchung : dependedObjects)
				{
					if(getAsync().isCancelled()) {return;}
					DeletionCheckResultEntry child = ((StundenbuchungBean) stundenbuchung).checkDeletionForColumnApzuordnungTeamId(currentObjectEntry);
					if(currentObjectEntry.addChild(child))
					{
						stundenbuchung.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});
		// Same pattern for workflow rows, the last of the six dependents.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("workflow"),
					getDependancy(getTypeForTable("workflow"), "apzuordnung_team_id").getDependencies());
				for(PersistentAdmileoObject workflow : dependedObjects)
				{
					if(getAsync().isCancelled()) {return;}
					DeletionCheckResultEntry child = ((WorkflowBean) workflow).checkDeletionForColumnApzuordnungTeamId(currentObjectEntry);
					if(currentObjectEntry.addChild(child))
					{
						workflow.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});
		// invokeAll forks the tasks and returns only after all six finish. This way the superclass
		// check below runs after every child is already attached. An exception thrown in any task
		// is rethrown here.
		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Cached position of the column in getObjectKeys(), with Integer.MAX_VALUE meaning not yet
	 * looked up. Being static, one value serves every instance, so every instance must list its
	 * keys in the same order.
	 */
	private static int informationsMailGesendetIndex = Integer.MAX_VALUE;

	/**
	 * Looks the index up on first use only. If the column is missing, indexOf gives -1, which is
	 * cached like any other value and never retried.
	 */
	private int getInformationsMailGesendetIndex() {
		if(informationsMailGesendetIndex == Integer.MAX_VALUE)
		{
			informationsMailGesendetIndex = getObjectKeys().indexOf(SPALTE_INFORMATIONS_MAIL_GESENDET);
		}
		return informationsMailGesendetIndex;
	}

	public boolean getInformationsMailGesendet() {
		int index = getInformationsMailGesendetIndex();
		// Unboxing cast: a null stored value throws NullPointerException here.
		return (boolean) getDataElement(index);
	}

	public void setInformationsMailGesendet(boolean informationsMailGesendet) {
		// Writes by column name, not by the cached index used for reading.
		setDataElement(SPALTE_INFORMATIONS_MAIL_GESENDET, informationsMailGesendet);
	}

	private static int informationspflichtigIndex = Integer.MAX_VALUE;

	private int getInformationspflichtigIndex() {
		if(informationspflichtigIndex == Integer.MAX_VALUE)
		{
			informationspflichtigIndex = getObjectKeys().indexOf(SPALTE_INFORMATIONSPFLICHTIG);
		}
		return informationspflichtigIndex;
	}

	public boolean getInformationspflichtig() {
		int index = getInformationspflichtigIndex();
		return (boolean) getDataElement(index);
	}

	public void setInformationspflichtig(boolean informationspflichtig) {
		setDataElement(SPALTE_INFORMATIONSPFLICHTIG, informationspflichtig);
	}

	/**
	 * Same lazily cached index scheme as the other columns.
	 */
	private static int stundensatzFuerPrognoseIndex = Integer.MAX_VALUE;

	private int getStundensatzFuerPrognoseIndex() {
		if(stundensatzFuerPrognoseIndex == Integer.MAX_VALUE)
		{
			stundensatzFuerPrognoseIndex = getObjectKeys().indexOf(SPALTE_STUNDENSATZ_FUER_PROGNOSE);
		}
		return stundensatzFuerPrognoseIndex;
	}

	public Double getStundensatzFuerPrognose() {
		int index = getStundensatzFuerPrognoseIndex();
		// Boxed Double, so a null stored value comes back as null instead of failing.
		return (Double) getDataElement(index);
	}

	public void setStundensatzFuerPrognose(Double stundensatzFuerPrognose) {
		setDataElement(SPALTE_STUNDENSATZ_FUER_PROGNOSE, stundensatzFuerPrognose);
	}

	private static int aActivityIdIndex = Integer.MAX_VALUE;

	private int getAActivityIdIndex() {
		if(aActivityIdIndex == Integer.MAX_VALUE)
		{
			aActivityIdIndex = getObjectKeys().indexOf(SPALTE_A_ACTIVITY_ID);
		}
		return aActivityIdIndex;
	}

	/**
	 * Left to subclasses: builds the result entry for this row's a_activity_id reference. It is
	 * the counterpart of the checkDeletionForColumnApzuordnungTeamId calls made on dependents in
	 * checkDeletion.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnAActivityId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getAActivityId() {
		int index = getAActivityIdIndex();
		// The column stores only the referenced id. getObject resolves it, and a null id yields
		// null without any lookup.
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	/**
	 * Stores the id of newObj, or null to clear the reference.
	 */
	protected void setAActivityId(PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement(SPALTE_A_ACTIVITY_ID, null);
		}
		else {
			setDataElement(SPALTE_A_ACTIVITY_ID, newObj.getId());
		}
	}

	private static int endZeitmarkePufferzeitIndex = Integer.MAX_VALUE;

	private int getEndZeitmarkePufferzeitIndex() {
		if(endZeitmarkePufferzeitIndex == Integer.MAX_VALUE)
		{
			endZeitmarkePufferzeitIndex = getObjectKeys().indexOf(SPALTE_END_ZEITMARKE_PUFFERZEIT);
		}
		return endZeitmarkePufferzeitIndex;
	}

	public long getEndZeitmarkePufferzeit() {
		int index = getEndZeitmarkePufferzeitIndex();
		// Cast to primitive long, so a null stored value throws NullPointerException.
		return (long) getDataElement(index);
	}

	public void setEndZeitmarkePufferzeit(long endZeitmarkePufferzeit) {
		setDataElement(SPALTE_END_ZEITMARKE_PUFFERZEIT, endZeitmarkePufferzeit);
	}

	private static int startZeitmarkePufferzeitIndex = Integer.MAX_VALUE;

	private int getStartZeitmarkePufferzeitIndex() {
		if(startZeitmarkePufferzeitIndex == Integer.MAX_VALUE)
		{
			startZeitmarkePufferzeitIndex = getObjectKeys().indexOf(SPALTE_START_ZEITMARKE_PUFFERZEIT);
		}
		return startZeitmarkePufferzeitIndex;
	}

	public long getStartZeitmarkePufferzeit() {
		int index = getStartZeitmarkePufferzeitIndex();
		return (long) getDataElement(index);
	}

	public void setStartZeitmarkePufferzeit(long startZeitmarkePufferzeit) {
		setDataElement(SPALTE_START_ZEITMARKE_PUFFERZEIT, startZeitmarkePufferzeit);
	}

	private static int projektSettingsIdIndex = Integer.MAX_VALUE;

	private int getProjektSettingsIdIndex() {
		if(projektSettingsIdIndex == Integer.MAX_VALUE)
		{
			projektSettingsIdIndex = getObjectKeys().indexOf(SPALTE_PROJEKT_SETTINGS_ID);
		}
		return projektSettingsIdIndex;
	}

	/**
	 * Abstract per-column deletion check for the projekt_settings_id reference.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnProjektSettingsId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getProjektSettingsId() {
		int index = getProjektSettingsIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	protected void setProjektSettingsId(PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement(SPALTE_PROJEKT_SETTINGS_ID, null);
		}
		else {
			setDataElement(SPALTE_PROJEKT_SETTINGS_ID, newObj.getId());
		}
	}

	private static int anfangsterminEndeIndex = Integer.MAX_VALUE;

	private int getAnfangsterminEndeIndex() {
		if(anfangsterminEndeIndex == Integer.MAX_VALUE)
		{
			anfangsterminEndeIndex = getObjectKeys().indexOf(SPALTE_ANFANGSTERMIN_ENDE);
		}
		return anfangsterminEndeIndex;
	}

	public DateUtil getAnfangsterminEnde() {
		int index = getAnfangsterminEndeIndex();
		// Returns the stored value cast to DateUtil, or null when the column is empty.
		return (DateUtil) getDataElement(index);
	}

	/**
	 * A non-null date is stored as the getOnlyDate() result of a DateUtil built from it. Null
	 * clears the column.
	 */
	public void setAnfangsterminEnde(java.util.Date anfangsterminEnde) {
		if(anfangsterminEnde != null) {
			setDataElement(SPALTE_ANFANGSTERMIN_ENDE, new DateUtil(anfangsterminEnde).getOnlyDate());
		}
		else {
			setDataElement(SPALTE_ANFANGSTERMIN_ENDE, null);
		}
	}

	private static int anfangsterminStartIndex = Integer.MAX_VALUE;

	private int getAnfangsterminStartIndex() {
		if(anfangsterminStartIndex == Integer.MAX_VALUE)
		{
			anfangsterminStartIndex = getObjectKeys().indexOf(SPALTE_ANFANGSTERMIN_START);
		}
		return anfangsterminStartIndex;
	}

	public DateUtil getAnfangsterminStart() {
		int index = getAnfangsterminStartIndex();
		return (DateUtil) getDataElement(index);
	}

	/**
	 * Same conversion as setAnfangsterminEnde: getOnlyDate() for non-null input, null otherwise.
	 */
	public void setAnfangsterminStart(java.util.Date anfangsterminStart) {
		if(anfangsterminStart != null) {
			setDataElement(SPALTE_ANFANGSTERMIN_START, new DateUtil(anfangsterminStart).getOnlyDate());
		}
		else {
			setDataElement(SPALTE_ANFANGSTERMIN_START, null);
		}
	}

	private static int endZeitmarkeIdIndex = Integer.MAX_VALUE;

	private int getEndZeitmarkeIdIndex() {
		if(endZeitmarkeIdIndex == Integer.MAX_VALUE)
		{
			endZeitmarkeIdIndex = getObjectKeys().indexOf(SPALTE_END_ZEITMARKE_ID);
		}
		return endZeitmarkeIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnEndZeitmarkeId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getEndZeitmarkeId() {
		int index = getEndZeitmarkeIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	/**
	 * Goes through setDataElementAndLog with flag true, unlike the plain setDataElement used for
	 * a_activity_id or projekt_settings_id.
	 */
	protected void setEndZeitmarkeId(PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElementAndLog(SPALTE_END_ZEITMARKE_ID, null, true);
		}
		else {
			setDataElementAndLog(SPALTE_END_ZEITMARKE_ID, newObj.getId(), true);
		}
	}

	private static int startZeitmarkeIdIndex = Integer.MAX_VALUE;

	private int getStartZeitmarkeIdIndex() {
		if(startZeitmarkeIdIndex == Integer.MAX_VALUE)
		{
			startZeitmarkeIdIndex = getObjectKeys().indexOf(SPALTE_START_ZEITMARKE_ID);
		}
		return startZeitmarkeIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnStartZeitmarkeId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getStartZeitmarkeId() {
		int index = getStartZeitmarkeIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	/**
	 * Same logged write with flag true as setEndZeitmarkeId.
	 */
	protected void setStartZeitmarkeId(PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElementAndLog(SPALTE_START_ZEITMARKE_ID, null, true);
		}
		else {
			setDataElementAndLog(SPALTE_START_ZEITMARKE_ID, newObj.getId(), true);
		}
	}

	private static int arbeitspaketIdIndex = Integer.MAX_VALUE;

	private int getArbeitspaketIdIndex() {
		if(arbeitspaketIdIndex == Integer.MAX_VALUE)
		{
			arbeitspaketIdIndex = getObjectKeys().indexOf(SPALTE_ARBEITSPAKET_ID);
		}
		return arbeitspaketIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnArbeitspaketId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getArbeitspaketId() {
		int index = getArbeitspaketIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	/**
	 * Plain setDataElement, without the logged variant.
	 */
	protected void setArbeitspaketId(PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement(SPALTE_ARBEITSPAKET_ID, null);
		}
		else {
			setDataElement(SPALTE_ARBEITSPAKET_ID, newObj.getId());
		}
	}

	private static int aApstatusIdIndex = Integer.MAX_VALUE;

	private int getAApstatusIdIndex() {
		if(aApstatusIdIndex == Integer.MAX_VALUE)
		{
			aApstatusIdIndex = getObjectKeys().indexOf(SPALTE_A_APSTATUS_ID);
		}
		return aApstatusIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnAApstatusId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getAApstatusId() {
		int index = getAApstatusIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	/**
	 * Logged write with flag true, like the zeitmarke and team references.
	 */
	protected void setAApstatusId(PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElementAndLog(SPALTE_A_APSTATUS_ID, null, true);
		}
		else {
			setDataElementAndLog(SPALTE_A_APSTATUS_ID, newObj.getId(), true);
		}
	}

	private static int laufzeitEndeIndex = Integer.MAX_VALUE;

	private int getLaufzeitEndeIndex() {
		if(laufzeitEndeIndex == Integer.MAX_VALUE)
		{
			laufzeitEndeIndex = getObjectKeys().indexOf(SPALTE_LAUFZEIT_ENDE);
		}
		return laufzeitEndeIndex;
	}

	public DateUtil getLaufzeitEnde() {
		int index = getLaufzeitEndeIndex();
		return (DateUtil) getDataElement(index);
	}

	/**
	 * Also written through setDataElementAndLog, but with flag false. The same holds for
	 * laufzeit_start and ist_buchbar.
	 */
	public void setLaufzeitEnde(java.util.Date laufzeitEnde) {
		if(laufzeitEnde != null) {
			setDataElementAndLog(SPALTE_LAUFZEIT_ENDE, new DateUtil(laufzeitEnde).getOnlyDate(), false);
		}
		else {
			setDataElementAndLog(SPALTE_LAUFZEIT_ENDE, null, false);
		}
	}

	private static int laufzeitStartIndex = Integer.MAX_VALUE;

	private int getLaufzeitStartIndex() {
		if(laufzeitStartIndex == Integer.MAX_VALUE)
		{
			laufzeitStartIndex = getObjectKeys().indexOf(SPALTE_LAUFZEIT_START);
		}
		return laufzeitStartIndex;
	}

	public DateUtil getLaufzeitStart() {
		int index = getLaufzeitStartIndex();
		return (DateUtil) getDataElement(index);
	}

	/**
	 * Stores the getOnlyDate() form of a non-null date; null clears the column. Uses a logged
	 * write with flag false.
	 */
	public void setLaufzeitStart(java.util.Date laufzeitStart) {
		if(laufzeitStart != null) {
			setDataElementAndLog(SPALTE_LAUFZEIT_START, new DateUtil(laufzeitStart).getOnlyDate(), false);
		}
		else {
			setDataElementAndLog(SPALTE_LAUFZEIT_START, null, false);
		}
	}

	private static int projektKnotenStatusIdIndex = Integer.MAX_VALUE;

	private int getProjektKnotenStatusIdIndex() {
		if(projektKnotenStatusIdIndex == Integer.MAX_VALUE)
		{
			projektKnotenStatusIdIndex = getObjectKeys().indexOf(SPALTE_PROJEKT_KNOTEN_STATUS_ID);
		}
		return projektKnotenStatusIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnProjektKnotenStatusId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getProjektKnotenStatusId() {
		int index = getProjektKnotenStatusIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	/**
	 * Plain setDataElement, like the arbeitspaket reference.
	 */
	protected void setProjektKnotenStatusId(PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement(SPALTE_PROJEKT_KNOTEN_STATUS_ID, null);
		}
		else {
			setDataElement(SPALTE_PROJEKT_KNOTEN_STATUS_ID, newObj.getId());
		}
	}

	private static int istBuchbarIndex = Integer.MAX_VALUE;

	private int getIstBuchbarIndex() {
		if(istBuchbarIndex == Integer.MAX_VALUE)
		{
			istBuchbarIndex = getObjectKeys().indexOf(SPALTE_IST_BUCHBAR);
		}
		return istBuchbarIndex;
	}

	public boolean getIstBuchbar() {
		int index = getIstBuchbarIndex();
		// Unboxing cast, so a null stored value throws NullPointerException.
		return (boolean) getDataElement(index);
	}

	public void setIstBuchbar(boolean istBuchbar) {
		// Logged write with flag false, matching the laufzeit setters.
		setDataElementAndLog(SPALTE_IST_BUCHBAR, istBuchbar, false);
	}

	private static int teamIdIndex = Integer.MAX_VALUE;

	private int getTeamIdIndex() {
		if(teamIdIndex == Integer.MAX_VALUE)
		{
			teamIdIndex = getObjectKeys().indexOf(SPALTE_TEAM_ID);
		}
		return teamIdIndex;
	}

	/**
	 * Abstract per-column deletion check for the team_id reference.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnTeamId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getTeamId() {
		int index = getTeamIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	/**
	 * Logged write with flag true. A null newObj stores null, which clears the team reference.
	 */
	protected void setTeamId(PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElementAndLog(SPALTE_TEAM_ID, null, true);
		}
		else {
			setDataElementAndLog(SPALTE_TEAM_ID, newObj.getId(), true);
		}
	}
}
