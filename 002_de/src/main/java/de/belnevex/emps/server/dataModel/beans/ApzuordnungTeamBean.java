/*
 * Maps rows of the apzuordnung_team table onto a persistent object. Each column value sits in a
 * positional data array, and the slot for each column is looked up once by name and cached in a
 * static field. Typed getters and setters read and write those slots, while reference columns hold
 * a Long id that getters resolve to an object through getObject. checkDeletion checks, in
 * parallel, the six tables whose apzuordnung_team_id column points at this row. It adds a result
 * entry per dependent and recurses into it, then hands over to the superclass check.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
 * Abstract: concrete subclasses must supply every checkDeletionForColumn... method declared below.
 * The column name constants used throughout come from the implemented constants interface.
 */
public abstract class ApzuordnungTeamBean extends PersistentAdmileoObject
		implements ApzuordnungTeamBeanConstants {

	/**
	 * Builds the deletion-check tree under currentObjectEntry. It fills in children for each
	 * dependent row in six tables, recursing into each accepted child, and only then runs the
	 * inherited check on the same entry.
	 */
	@Override
	public void checkDeletion(
			ForkJoinPool forkJoinPool,
			DeletionCheckResultEntry currentObjectEntry) {
		// On cancellation it returns before any task is built and before the superclass check, so
		// the entry keeps whatever children it already had.
		if (getAsync().isCancelled()) {
			return;
		}

		// Tasks are collected first so that all six tables are scanned together by the single
		// invokeAll call below, instead of one after another.
		List<RecursiveAction> actions = new ArrayList<>();

		// Task for favoriten_apzuordnung_team rows. The five tasks after it follow the same steps
		// and differ only in table name and bean class.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				// The lookup, the loop and the recursion all run inside the runner returned by
				// withoutAnyFlag(), not directly on the calling thread's code path.
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					// Loads, as a greedy list, the objects of the table's type named by the
					// dependency registered for its apzuordnung_team_id column.
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
							getTypeForTable(
									"favoriten_apzuordnung_team"),
							getDependancy(
									getTypeForTable(
											"favoriten_apzuordnung_team"),
									"apzuordnung_team_id")
											.getDependencies());
					for (PersistentAdmileoObject favoriten_apzuordnung_team : dependedObjects) {
						// Cancellation is checked again per dependent. Returning here ends only
						// this lambda and so this task; the other tasks see the flag at their own
						// next check.
						if (getAsync().isCancelled()) {

							return;
						}
						// The cast needs every loaded object to be a FavoritenApzuordnungTeamBean,
						// or a ClassCastException ends this task. The dependent builds its own
						// entry from the parent entry passed in.
						DeletionCheckResultEntry child = ((FavoritenApzuordnungTeamBean) favoriten_apzuordnung_team)
								.checkDeletionForColumnApzuordnungTeamId(
										currentObjectEntry);
						// Recursion happens only when addChild returns true. On false, that
						// dependent's own dependents are not visited through this path.
						if (currentObjectEntry.addChild(child)) {
							favoriten_apzuordnung_team
									.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});

		// Same scan for planwert rows, casting each to PlanwertBean.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
							getTypeForTable("planwert"),
							getDependancy(
									getTypeForTable("planwert"),
									"apzuordnung_team_id")
											.getDependencies());
					for (PersistentAdmileoObject planwert : dependedObjects) {
						if (getAsync().isCancelled()) {

							return;
						}
						DeletionCheckResultEntry child = ((PlanwertBean) planwert)
								.checkDeletionForColumnApzuordnungTeamId(
										currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							planwert.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});

		// Same scan for statusbericht_ap_zuordnung rows, casting each to
		// StatusberichtApZuordnungBean.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
							getTypeForTable(
									"statusbericht_ap_zuordnung"),
							getDependancy(
									getTypeForTable(
											"statusbericht_ap_zuordnung"),
									"apzuordnung_team_id")
											.getDependencies());
					for (PersistentAdmileoObject statusbericht_ap_zuordnung : dependedObjects) {
						if (getAsync().isCancelled()) {

							return;
						}
						DeletionCheckResultEntry child = ((StatusberichtApZuordnungBean) statusbericht_ap_zuordnung)
								.checkDeletionForColumnApzuordnungTeamId(
										currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							statusbericht_ap_zuordnung
									.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});

		// Same scan for storno_buchung rows, casting each to StornoBuchungBean.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
							getTypeForTable("storno_buchung"),
							getDependancy(
									getTypeForTable("storno_buchung"),
									"apzuordnung_team_id")
											.getDependencies());
					for (PersistentAdmileoObject storno_buchung : dependedObjects) {
						if (getAsync().isCancelled()) {

							return;
						}
						DeletionCheckResultEntry child = ((StornoBuchungBean) storno_buchung)
								.checkDeletionForColumnApzuordnungTeamId(
										currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							storno_buchung.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});

		// Same scan for stundenbuchung rows, casting each to StundenbuchungBean.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
							getTypeForTable("stundenbuchung"),
							getDependancy(
									getTypeForTable("stundenbuchung"),
									"apzuordnung_team_id")
											.getDependencies());
					for (PersistentAdmileoObject stundenbuchung : dependedObjects) {
						if (getAsync().isCancelled()) {

							return;
						}
						DeletionCheckResultEntry child = ((StundenbuchungBean) stundenbuchung)
								.checkDeletionForColumnApzuordnungTeamId(
										currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							stundenbuchung.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});

		// Same scan for workflow rows, casting each to WorkflowBean.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
							getTypeForTable("workflow"), getDependancy(
									getTypeForTable("workflow"),
									"apzuordnung_team_id")
											.getDependencies());
					for (PersistentAdmileoObject workflow : dependedObjects) {
						if (getAsync().isCancelled()) {

							return;
						}
						DeletionCheckResultEntry child = ((WorkflowBean) workflow)
								.checkDeletionForColumnApzuordnungTeamId(
										currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							workflow.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});

		// Forks all six tasks and waits until every one has finished. If a task threw, the
		// exception is rethrown here and the superclass check below is skipped.
		RecursiveAction.invokeAll(actions);

		// Runs only after all dependent tables have added their children to currentObjectEntry.
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Integer.MAX_VALUE marks "not looked up yet". Because the field is static, the index found by
	 * the first instance is reused by all instances of the class. Every other ...Index field below
	 * works the same way.
	 */
	private static int aActivityIdIndex = Integer.MAX_VALUE;

	/**
	 * Returns the position of a_activity_id in getObjectKeys(), searching the key list only on the
	 * first call. If the key is absent, indexOf gives -1, and that -1 is cached like any other
	 * result.
	 */
	private int getAActivityIdIndex() {
		if (aActivityIdIndex == Integer.MAX_VALUE)
			aActivityIdIndex = getObjectKeys()
					.indexOf(SPALTE_A_ACTIVITY_ID);

		return aActivityIdIndex;
	}

	/**
	 * Declared once per reference column. checkDeletion above shows how dependents use such a
	 * method: it is called with the parent's entry, and the returned entry is offered to addChild.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnAActivityId(
			DeletionCheckResultEntry currentObjectEntry);

	/**
	 * The slot holds the referenced row's id as a Long, not the object itself. A null id yields
	 * null without a lookup; otherwise getObject resolves the id, so each call does a fresh
	 * resolution.
	 */
	protected de.belnevex.emps.server.base.PersistentEMPSObject getAActivityId() {
		int index = getAActivityIdIndex();

		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	/**
	 * Stores only newObj.getId(), or null to clear the reference. Like every reference setter here
	 * it passes true as the third argument, while plain-value setters pass false.
	 */
	protected void setAActivityId(final de.belnevex.emps.server.base.PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_A_ACTIVITY_ID, null, true);
		} else {
			setDataElement(SPALTE_A_ACTIVITY_ID, newObj.getId(), true);
		}
	}

	private static int aApstatusIdIndex = Integer.MAX_VALUE;

	private int getAApstatusIdIndex() {
		if (aApstatusIdIndex == Integer.MAX_VALUE)
			aApstatusIdIndex = getObjectKeys()
					.indexOf(SPALTE_A_APSTATUS_ID);

		return aApstatusIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnAApstatusId(
			DeletionCheckResultEntry currentObjectEntry);

	protected de.belnevex.emps.server.base.PersistentEMPSObject getAApstatusId() {
		int index = getAApstatusIdIndex();

		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	protected void setAApstatusId(final de.belnevex.emps.server.base.PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_A_APSTATUS_ID, null, true);
		} else {
			setDataElement(SPALTE_A_APSTATUS_ID, newObj.getId(), true);
		}
	}

	private static int anfangsterminEndeIndex = Integer.MAX_VALUE;

	private int getAnfangsterminEndeIndex() {
		if (anfangsterminEndeIndex == Integer.MAX_VALUE)
			anfangsterminEndeIndex = getObjectKeys()
					.indexOf(SPALTE_ANFANGSTERMIN_ENDE);

		return anfangsterminEndeIndex;
	}

	/**
	 * Returns the slot value cast to DateUtil, so the slot must hold a DateUtil or null. Null
	 * comes back unchanged.
	 */
	public DateUtil getAnfangsterminEnde() {
		int index = getAnfangsterminEndeIndex();

		return (DateUtil) getDataElement(index);
	}

	/**
	 * A non-null date is wrapped in DateUtil, and the value returned by getOnlyDate() is what gets
	 * stored, not the caller's Date. Null clears the column.
	 */
	public void setAnfangsterminEnde(java.util.Date anfangsterminEnde) {
		if (anfangsterminEnde != null)
			setDataElement(SPALTE_ANFANGSTERMIN_ENDE,
					new DateUtil(anfangsterminEnde).getOnlyDate(), false);
		else
			setDataElement(SPALTE_ANFANGSTERMIN_ENDE, null, false);
	}

	private static int anfangsterminStartIndex = Integer.MAX_VALUE;

	private int getAnfangsterminStartIndex() {
		if (anfangsterminStartIndex == Integer.MAX_VALUE)
			anfangsterminStartIndex = getObjectKeys()
					.indexOf(SPALTE_ANFANGSTERMIN_START);

		return anfangsterminStartIndex;
	}

	/**
	 * Same read as getAnfangsterminEnde, for the anfangstermin_start slot.
	 */
	public DateUtil getAnfangsterminStart() {
		int index = getAnfangsterminStartIndex();

		return (DateUtil) getDataElement(index);
	}

	/**
	 * Same storage rule as setAnfangsterminEnde: the getOnlyDate() value of the wrapped date, or
	 * null.
	 */
	public void setAnfangsterminStart(java.util.Date anfangsterminStart) {
		if (anfangsterminStart != null)
			setDataElement(SPALTE_ANFANGSTERMIN_START,
					new DateUtil(anfangsterminStart).getOnlyDate(), false);
		else
			setDataElement(SPALTE_ANFANGSTERMIN_START, null, false);
	}

	private static int arbeitspaketIdIndex = Integer.MAX_VALUE;

	private int getArbeitspaketIdIndex() {
		if (arbeitspaketIdIndex == Integer.MAX_VALUE)
			arbeitspaketIdIndex = getObjectKeys()
					.indexOf(SPALTE_ARBEITSPAKET_ID);

		return arbeitspaketIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnArbeitspaketId(
			DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Resolves the arbeitspaket_id reference the same way as getAActivityId: null id gives null,
	 * otherwise getObject(id).
	 */
	protected de.belnevex.emps.server.base.PersistentEMPSObject getArbeitspaketId() {
		int index = getArbeitspaketIdIndex();

		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	protected void setArbeitspaketId(final de.belnevex.emps.server.base.PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_ARBEITSPAKET_ID, null, true);
		} else {
			setDataElement(SPALTE_ARBEITSPAKET_ID, newObj.getId(), true);
		}
	}

	private static int endZeitmarkeIdIndex = Integer.MAX_VALUE;

	private int getEndZeitmarkeIdIndex() {
		if (endZeitmarkeIdIndex == Integer.MAX_VALUE)
			endZeitmarkeIdIndex = getObjectKeys()
					.indexOf(SPALTE_END_ZEITMARKE_ID);

		return endZeitmarkeIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnEndZeitmarkeId(
			DeletionCheckResultEntry currentObjectEntry);

	protected de.belnevex.emps.server.base.PersistentEMPSObject getEndZeitmarkeId() {
		int index = getEndZeitmarkeIdIndex();

		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	protected void setEndZeitmarkeId(final de.belnevex.emps.server.base.PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_END_ZEITMARKE_ID, null, true);
		} else {
			setDataElement(SPALTE_END_ZEITMARKE_ID, newObj.getId(), true);
		}
	}

	private static int endZeitmarkePufferzeitIndex = Integer.MAX_VALUE;

	private int getEndZeitmarkePufferzeitIndex() {
		if (endZeitmarkePufferzeitIndex == Integer.MAX_VALUE)
			endZeitmarkePufferzeitIndex = getObjectKeys()
					.indexOf(SPALTE_END_ZEITMARKE_PUFFERZEIT);

		return endZeitmarkePufferzeitIndex;
	}

	/**
	 * Casts to Long and unboxes to a primitive long. A null slot therefore throws
	 * NullPointerException instead of returning 0.
	 */
	public long getEndZeitmarkePufferzeit() {
		int index = getEndZeitmarkePufferzeitIndex();

		return (Long) getDataElement(index);
	}

	/**
	 * The primitive argument is autoboxed to Long, so this setter can never store null.
	 */
	public void setEndZeitmarkePufferzeit(long endZeitmarkePufferzeit) {
		setDataElement(SPALTE_END_ZEITMARKE_PUFFERZEIT,
				endZeitmarkePufferzeit, false);
	}

	private static int informationsMailGesendetIndex = Integer.MAX_VALUE;

	private int getInformationsMailGesendetIndex() {
		if (informationsMailGesendetIndex == Integer.MAX_VALUE)
			informationsMailGesendetIndex = getObjectKeys()
					.indexOf(SPALTE_INFORMATIONS_MAIL_GESENDET);

		return informationsMailGesendetIndex;
	}

	/**
	 * The Boolean cast is unboxed to a primitive. A null slot throws NullPointerException, so
	 * callers rely on the column always being filled.
	 */
	public boolean getInformationsMailGesendet() {
		int index = getInformationsMailGesendetIndex();

		return (Boolean) getDataElement(index);
	}

	/**
	 * Autoboxed to Boolean; the third argument false matches the other plain-value setters.
	 */
	public void setInformationsMailGesendet(boolean informationsMailGesendet) {
		setDataElement(SPALTE_INFORMATIONS_MAIL_GESENDET,
				informationsMailGesendet, false);
	}

	private static int informationspflichtigIndex = Integer.MAX_VALUE;

	private int getInformationspflichtigIndex() {
		if (informationspflichtigIndex == Integer.MAX_VALUE)
			informationspflichtigIndex = getObjectKeys()
					.indexOf(SPALTE_INFORMATIONSPFLICHTIG);

		return informationspflichtigIndex;
	}

	/**
	 * Same unboxing rule as getInformationsMailGesendet: the slot must be non-null.
	 */
	public boolean getInformationspflichtig() {
		int index = getInformationspflichtigIndex();

		return (Boolean) getDataElement(index);
	}

	public void setInformationspflichtig(boolean informationspflichtig) {
		setDataElement(SPALTE_INFORMATIONSPFLICHTIG, informationspflichtig,
				false);
	}

	private static int istBuchbarIndex = Integer.MAX_VALUE;

	private int getIstBuchbarIndex() {
		if (istBuchbarIndex == Integer.MAX_VALUE)
			istBuchbarIndex = getObjectKeys()
					.indexOf(SPALTE_IST_BUCHBAR);

		return istBuchbarIndex;
	}

	/**
	 * Same unboxing rule: a null ist_buchbar slot throws instead of returning false.
	 */
	public boolean getIstBuchbar() {
		int index = getIstBuchbarIndex();

		return (Boolean) getDataElement(index);
	}

	public void setIstBuchbar(boolean istBuchbar) {
		setDataElement(SPALTE_IST_BUCHBAR, istBuchbar, false);
	}

	private static int laufzeitEndeIndex = Integer.MAX_VALUE;

	private int getLaufzeitEndeIndex() {
		if (laufzeitEndeIndex == Integer.MAX_VALUE)
			laufzeitEndeIndex = getObjectKeys()
					.indexOf(SPALTE_LAUFZEIT_ENDE);

		return laufzeitEndeIndex;
	}

	/**
	 * Read as DateUtil like the anfangstermin getters; null passes through.
	 */
	public DateUtil getLaufzeitEnde() {
		int index = getLaufzeitEndeIndex();

		return (DateUtil) getDataElement(index);
	}

	/**
	 * Stores the getOnlyDate() value of the wrapped date, or null when laufzeitEnde is null.
	 */
	public void setLaufzeitEnde(java.util.Date laufzeitEnde) {
		if (laufzeitEnde != null)
			setDataElement(SPALTE_LAUFZEIT_ENDE,
					new DateUtil(laufzeitEnde).getOnlyDate(), false);
		else
			setDataElement(SPALTE_LAUFZEIT_ENDE, null, false);
	}

	private static int laufzeitStartIndex = Integer.MAX_VALUE;

	private int getLaufzeitStartIndex() {
		if (laufzeitStartIndex == Integer.MAX_VALUE)
			laufzeitStartIndex = getObjectKeys()
					.indexOf(SPALTE_LAUFZEIT_START);

		return laufzeitStartIndex;
	}

	public DateUtil getLaufzeitStart() {
		int index = getLaufzeitStartIndex();

		return (DateUtil) getDataElement(index);
	}

	/**
	 * Same storage rule as setLaufzeitEnde, for laufzeit_start.
	 */
	public void setLaufzeitStart(java.util.Date laufzeitStart) {
		if (laufzeitStart != null)
			setDataElement(SPALTE_LAUFZEIT_START,
					new DateUtil(laufzeitStart).getOnlyDate(), false);
		else
			setDataElement(SPALTE_LAUFZEIT_START, null, false);
	}

	private static int projektKnotenStatusIdIndex = Integer.MAX_VALUE;

	private int getProjektKnotenStatusIdIndex() {
		if (projektKnotenStatusIdIndex == Integer.MAX_VALUE)
			projektKnotenStatusIdIndex = getObjectKeys()
					.indexOf(SPALTE_PROJEKT_KNOTEN_STATUS_ID);

		return projektKnotenStatusIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnProjektKnotenStatusId(
			DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Resolves projekt_knoten_status_id through getObject when the stored id is non-null.
	 */
	protected de.belnevex.emps.server.base.PersistentEMPSObject getProjektKnotenStatusId() {
		int index = getProjektKnotenStatusIdIndex();

		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	protected void setProjektKnotenStatusId(final de.belnevex.emps.server.base.PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_PROJEKT_KNOTEN_STATUS_ID, null, true);
		} else {
			setDataElement(SPALTE_PROJEKT_KNOTEN_STATUS_ID, newObj.getId(),
					true);
		}
	}

	private static int projektSettingsIdIndex = Integer.MAX_VALUE;

	private int getProjektSettingsIdIndex() {
		if (projektSettingsIdIndex == Integer.MAX_VALUE)
			projektSettingsIdIndex = getObjectKeys()
					.indexOf(SPALTE_PROJEKT_SETTINGS_ID);

		return projektSettingsIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnProjektSettingsId(
			DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Resolves projekt_settings_id the same way; a null id returns null without calling getObject.
	 */
	protected de.belnevex.emps.server.base.PersistentEMPSObject getProjektSettingsId() {
		int index = getProjektSettingsIdIndex();

		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	protected void setProjektSettingsId(final de.belnevex.emps.server.base.PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_PROJEKT_SETTINGS_ID, null, true);
		} else {
			setDataElement(SPALTE_PROJEKT_SETTINGS_ID, newObj.getId(), true);
		}
	}

	private static int startZeitmarkeIdIndex = Integer.MAX_VALUE;

	private int getStartZeitmarkeIdIndex() {
		if (startZeitmarkeIdIndex == Integer.MAX_VALUE)
			startZeitmarkeIdIndex = getObjectKeys()
					.indexOf(SPALTE_START_ZEITMARKE_ID);

		return startZeitmarkeIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnStartZeitmarkeId(
			DeletionCheckResultEntry currentObjectEntry);

	protected de.belnevex.emps.server.base.PersistentEMPSObject getStartZeitmarkeId() {
		int index = getStartZeitmarkeIdIndex();

		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	protected void setStartZeitmarkeId(final de.belnevex.emps.server.base.PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_START_ZEITMARKE_ID, null, true);
		} else {
			setDataElement(SPALTE_START_ZEITMARKE_ID, newObj.getId(), true);
		}
	}

	private static int startZeitmarkePufferzeitIndex = Integer.MAX_VALUE;

	private int getStartZeitmarkePufferzeitIndex() {
		if (startZeitmarkePufferzeitIndex == Integer.MAX_VALUE)
			startZeitmarkePufferzeitIndex = getObjectKeys()
					.indexOf(SPALTE_START_ZEITMARKE_PUFFERZEIT);

		return startZeitmarkePufferzeitIndex;
	}

	/**
	 * Unboxes like getEndZeitmarkePufferzeit, so a null slot throws NullPointerException.
	 */
	public long getStartZeitmarkePufferzeit() {
		int index = getStartZeitmarkePufferzeitIndex();

		return (Long) getDataElement(index);
	}

	public void setStartZeitmarkePufferzeit(long startZeitmarkePufferzeit) {
		setDataElement(SPALTE_START_ZEITMARKE_PUFFERZEIT,
				startZeitmarkePufferzeit, false);
	}

	private static int stundensatzFuerPrognoseIndex = Integer.MAX_VALUE;

	private int getStundensatzFuerPrognoseIndex() {
		if (stundensatzFuerPrognoseIndex == Integer.MAX_VALUE)
			stundensatzFuerPrognoseIndex = getObjectKeys()
					.indexOf(SPALTE_STUNDENSATZ_FUER_PROGNOSE);

		return stundensatzFuerPrognoseIndex;
	}

	/**
	 * Unlike the long and boolean getters, this one returns the boxed Double, so a null slot comes
	 * back as null.
	 */
	public Double getStundensatzFuerPrognose() {
		int index = getStundensatzFuerPrognoseIndex();

		return (Double) getDataElement(index);
	}

	/**
	 * Accepts null, which clears the column; the boxed value is stored as given.
	 */
	public void setStundensatzFuerPrognose(Double stundensatzFuerPrognose) {
		setDataElement(SPALTE_STUNDENSATZ_FUER_PROGNOSE,
				stundensatzFuerPrognose, false);
	}

	/**
	 * Cached slot index for team_id, filled on the first getTeamIdIndex call and shared by all
	 * instances.
	 */
	private static int teamIdIndex = Integer.MAX_VALUE;

	private int getTeamIdIndex() {
		if (teamIdIndex == Integer.MAX_VALUE)
			teamIdIndex = getObjectKeys().indexOf(SPALTE_TEAM_ID);

		return teamIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnTeamId(
			DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Resolves the team reference; null when no id is stored.
	 */
	protected de.belnevex.emps.server.base.PersistentEMPSObject getTeamId() {
		int index = getTeamIdIndex();

		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	/**
	 * Writes the team's id, or null to clear it, with the reference flag true.
	 */
	protected void setTeamId(final de.belnevex.emps.server.base.PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_TEAM_ID, null, true);
		} else {
			setDataElement(SPALTE_TEAM_ID, newObj.getId(), true);
		}
	}
}
