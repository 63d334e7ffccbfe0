/*
 * Collects, for the deletion check of one project element row, the rows of other tables that still
 * point at it, and reads and writes that row's columns. checkDeletion builds one RecursiveAction
 * per referencing table and column. Each action loads the referencing objects, asks each one for
 * the deletion entry of that column, attaches the entry under the current one and recurses into
 * it, and invokeAll waits for all of them before the inherited check runs. Column reads go through
 * getDataElement at a position that each column caches once in a static field from getObjectKeys,
 * while setters write by column name through setDataElement. Reference columns hold Long ids that
 * the protected getters resolve with getObject, and several date setters store only
 * DateUtil.getOnlyDate of the given Date.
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
 * Abstract because every reference column declares a checkDeletionForColumn method without a body,
 * and a concrete subclass must implement each of them. The static index caches below are shared by
 * this class and all of its subclasses, so every instance is expected to report the same column
 * order from getObjectKeys.
 */
public abstract class ProjektelementBean extends PersistentAdmileoObject implements ProjektelementBeanConstants {

	/**
	 * Builds the deletion tree beneath currentObjectEntry. It returns at once if the async job is
	 * already cancelled. Otherwise it queues one action per table and column that can reference
	 * this element, runs them together with RecursiveAction.invokeAll, and only afterwards calls
	 * the inherited checkDeletion. Each action appends children to currentObjectEntry and descends
	 * into every child that addChild accepts, so the method fans out over the whole graph of
	 * dependants. The forkJoinPool argument is not used to run the actions here; it is only handed
	 * to the nested checkDeletion calls.
	 */
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
		// A check that is cancelled before it starts adds no children and also skips the inherited
		// check, leaving currentObjectEntry exactly as the caller passed it.
		if (getAsync().isCancelled()) {
			return;
		}

		// Holds the actions until invokeAll. Creating them starts no lookup, so the order of the
		// add calls below does not fix the order in which the tables are queried.
		List<RecursiveAction> actions = new ArrayList<>();

		// Work packages whose projektelement_id points here. Every later action follows the same
		// shape: one table, one referencing column, the matching column-specific check of the
		// referencing bean, then recursion. A new dependant table needs another block of this
		// shape, with the table name, column name, bean class and checkDeletionForColumn method
		// kept consistent with each other.
		actions.add(
			new RecursiveAction() {
				@Override
				protected void compute() {
					// The lookup and the whole loop, nested checks included, run inside the
					// runnable handed to the flag handler's withoutAnyFlag scope. Each action
					// opens its own scope on whichever thread executes it.
					getObjectStore().getFlagHandler().withoutAnyFlag().run(
						() -> {
							// getDependancy names the referencing column of the arbeitspaket type,
							// its getDependencies supplies the references to load, and
							// getGreedyList turns them into objects of that type. If nothing
							// references this element the list is empty, and the action finishes
							// without touching currentObjectEntry.
							LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
								getTypeForTable("arbeitspaket"),
								getDependancy(getTypeForTable("arbeitspaket"), "projektelement_id").getDependencies());
							// Within one action the objects are checked one after another; the
							// actions for different tables and columns are what run in parallel.
							for (PersistentAdmileoObject arbeitspaket : dependedObjects) {
								// Polled before every object, so a cancellation stops the scan
								// between two objects. The return leaves only the lambda. Children
								// added so far stay attached, the other actions run on until they
								// reach their own checks, and super.checkDeletion is still called
								// after invokeAll.
								if (getAsync().isCancelled()) {
									return;
								}

								// The cast requires getGreedyList to return ArbeitspaketBean
								// instances for the arbeitspaket type. Any other class raises
								// ClassCastException inside the action, and invokeAll then
								// rethrows it. The column-specific method receives the parent
								// entry and returns the entry for this referencing object.
								DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.ArbeitspaketBean) arbeitspaket).checkDeletionForColumnProjektelementId(currentObjectEntry);
								// addChild decides whether the child is attached, and only an
								// accepted child is expanded further, so a false result prunes the
								// recursion at that object. For example, with three referencing
								// work packages of which addChild accepts two, currentObjectEntry
								// gains those two children and exactly two nested checkDeletion
								// calls follow.
								if (currentObjectEntry.addChild(child)) {
									// Recurses into the dependant's own checkDeletion, which
									// builds and invokes its own list of actions from inside this
									// one. Those inner actions are forked into the pool of the
									// thread running this action, or into the common pool when
									// that thread is not a fork-join worker.
									arbeitspaket.checkDeletion(forkJoinPool, child);
								}
							}
						}
					);
				}
			}
		);

	// bl_banf_position_kontierung rows linked through projektelement_id. The loaded objects must
	// be BlBanfPositionKontierungBean instances for the cast to succeed, and each contributes the
	// entry from its checkDeletionForColumnProjektelementId.
	actions.add(
			new RecursiveAction() {
				@Override
				protected void compute() {
					getObjectStore().getFlagHandler().withoutAnyFlag().run(
					() -> {
							LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
								getTypeForTable("bl_banf_position_kontierung"),
								getDependancy(getTypeForTable("bl_banf_position_kontierung"), "projektelement_id").getDependencies());
	for (PersistentAdmileoObject bl_banf_position_kontierung : dependedObjects) {
								if (getAsync().isCancelled()) {
									return;
								}

	DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.BlBanfPositionKontierungBean) bl_banf_position_kontierung).checkDeletionForColumnProjektelementId(currentObjectEntry);
								if (currentObjectEntry.addChild(child)) {
									bl_banf_position_kontierung.checkDeletion(forkJoinPool, child);
								}
							}
						}
					);
				}
			}
		);

	// bl_bestellung_position_kontierung rows via projektelement_id. This action runs independently
	// of the bl_banf one, so children from the two tables may reach currentObjectEntry interleaved
	// in any order.
	actions.add(
			new RecursiveAction() {
				@Override
				protected void compute() {
					getObjectStore().getFlagHandler().withoutAnyFlag().run(
					() -> {
							LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
								getTypeForTable("bl_bestellung_position_kontierung"),
								getDependancy(getTypeForTable("bl_bestellung_position_kontierung"), "projektelement_id").getDependencies());
	for (PersistentAdmileoObject bl_bestellung_position_kontierung : dependedObjects) {
								if (getAsync().isCancelled()) {
									return;
								}

	DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.BlBestellungPositionKontierungBean) bl_bestellung_position_kontierung).checkDeletionForColumnProjektelementId(currentObjectEntry);
								if (currentObjectEntry.addChild(child)) {
									bl_bestellung_position_kontierung.checkDeletion(forkJoinPool, child);
								}
							}
						}
					);
				}
			}
		);

	// bl_import rows whose projektelement_id names this element, checked through BlImportBean.
	actions.add(
			new RecursiveAction() {
				@Override
				protected void compute() {
					getObjectStore().getFlagHandler().withoutAnyFlag().run(
					() -> {
							LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
								getTypeForTable("bl_import"),
								getDependancy(getTypeForTable("bl_import"), "projektelement_id").getDependencies());
	for (PersistentAdmileoObject bl_import : dependedObjects) {
								if (getAsync().isCancelled()) {
									return;
								}

	DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.BlImportBean) bl_import).checkDeletionForColumnProjektelementId(currentObjectEntry);
								if (currentObjectEntry.addChild(child)) {
									bl_import.checkDeletion(forkJoinPool, child);
								}
							}
						}
					);
				}
			}
		);

	// Budgets that reference this element by projektelement_id. As in every action, an empty
	// result leaves no trace in the tree.
	actions.add(
			new RecursiveAction() {
				@Override
				protected void compute() {
					getObjectStore().getFlagHandler().withoutAnyFlag().run(
					() -> {
							LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
								getTypeForTable("budget"),
								getDependancy(getTypeForTable("budget"), "projektelement_id").getDependencies());
	for (PersistentAdmileoObject budget : dependedObjects) {
								if (getAsync().isCancelled()) {
									return;
								}

	DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.BudgetBean) budget).checkDeletionForColumnProjektelementId(currentObjectEntry);
								if (currentObjectEntry.addChild(child)) {
									budget.checkDeletion(forkJoinPool, child);
								}
							}
						}
					);
				}
			}
		);

	// intern_position rows via projektelement_id, handled by InternPositionBean.
	actions.add(
			new RecursiveAction() {
				@Override
				protected void compute() {
					getObjectStore().getFlagHandler().withoutAnyFlag().run(
					() -> {
							LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
								getTypeForTable("intern_position"),
								getDependancy(getTypeForTable("intern_position"), "projektelement_id").getDependencies());
	for (PersistentAdmileoObject intern_position : dependedObjects) {
								if (getAsync().isCancelled()) {
									return;
								}

	DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.InternPositionBean) intern_position).checkDeletionForColumnProjektelementId(currentObjectEntry);
								if (currentObjectEntry.addChild(child)) {
									intern_position.checkDeletion(forkJoinPool, child);
								}
							}
						}
					);
				}
			}
		);

	// jira_projekt is linked through admileo_projekt_id, so this action calls
	// checkDeletionForColumnAdmileoProjektId instead of the projektelement_id variant that most
	// actions use. The column name and the method name must change together.
	actions.add(
			new RecursiveAction() {
				@Override
				protected void compute() {
					getObjectStore().getFlagHandler().withoutAnyFlag().run(
					() -> {
							LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
								getTypeForTable("jira_projekt"),
								getDependancy(getTypeForTable("jira_projekt"), "admileo_projekt_id").getDependencies());
	for (PersistentAdmileoObject jira_projekt : dependedObjects) {
								if (getAsync().isCancelled()) {
									return;
								}

	DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.JiraProjektBean) jira_projekt).checkDeletionForColumnAdmileoProjektId(currentObjectEntry);
								if (currentObjectEntry.addChild(child)) {
									jira_projekt.checkDeletion(forkJoinPool, child);
								}
							}
						}
					);
				}
			}
		);

	// kosten_verteilungs_konfig_kontoklasse rows via projektelement_id, checked through
	// KostenVerteilungsKonfigKontoklasseBean.
	actions.add(
			new RecursiveAction() {
				@Override
				protected void compute() {
					getObjectStore().getFlagHandler().withoutAnyFlag().run(
					() -> {
							LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
								getTypeForTable("kosten_verteilungs_konfig_kontoklasse"),
								getDependancy(getTypeForTable("kosten_verteilungs_konfig_kontoklasse"), "projektelement_id").getDependencies());
	for (PersistentAdmileoObject kosten_verteilungs_konfig_kontoklasse : dependedObjects) {
								if (getAsync().isCancelled()) {
									return;
								}

	DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.KostenVerteilungsKonfigKontoklasseBean) kosten_verteilungs_konfig_kontoklasse).checkDeletionForColumnProjektelementId(currentObjectEntry);
								if (currentObjectEntry.addChild(child)) {
									kosten_verteilungs_konfig_kontoklasse.checkDeletion(forkJoinPool, child);
								}
							}
						}
					);
				}
			}
		);

	// kosten_verteilungs_konfig_projektelement rows via projektelement_id. This is a separate
	// table from the previous action, so it gets its own lookup and bean class.
	actions.add(
			new RecursiveAction() {
				@Override
				protected void compute() {
					getObjectStore().getFlagHandler().withoutAnyFlag().run(
					() -> {
							LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
								getTypeForTable("kosten_verteilungs_konfig_projektelement"),
								getDependancy(getTypeForTable("kosten_verteilungs_konfig_projektelement"), "projektelement_id").getDependencies());
	for (PersistentAdmileoObject kosten_verteilungs_konfig_projektelement : dependedObjects) {
								if (getAsync().isCancelled()) {
									return;
								}

	DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.KostenVerteilungsKonfigProjektelementBean) kosten_verteilungs_konfig_projektelement).checkDeletionForColumnProjektelementId(currentObjectEntry);
								if (currentObjectEntry.addChild(child)) {
									kosten_verteilungs_konfig_projektelement.checkDeletion(forkJoinPool, child);
								}
							}
						}
					);
				}
			}
		);

	// kosten_verteilungs_position rows via projektelement_id.
	actions.add(
			new RecursiveAction() {
				@Override
				protected void compute() {
					getObjectStore().getFlagHandler().withoutAnyFlag().run(
					() -> {
							LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
								getTypeForTable("kosten_verteilungs_position"),
								getDependancy(getTypeForTable("kosten_verteilungs_position"), "projektelement_id").getDependencies());
	for (PersistentAdmileoObject kosten_verteilungs_position : dependedObjects) {
								if (getAsync().isCancelled()) {
									return;
								}

	DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.KostenVerteilungsPositionBean) kosten_verteilungs_position).checkDeletionForColumnProjektelementId(currentObjectEntry);
								if (currentObjectEntry.addChild(child)) {
									kosten_verteilungs_position.checkDeletion(forkJoinPool, child);
								}
							}
						}
					);
				}
			}
		);

	// kostenaenderung references this element through projektelement_ziel_id, so the matching
	// checkDeletionForColumnProjektelementZielId is used. This method searches only that column of
	// the table.
	actions.add(
			new RecursiveAction() {
				@Override
				protected void compute() {
					getObjectStore().getFlagHandler().withoutAnyFlag().run(
					() -> {
							LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
								getTypeForTable("kostenaenderung"),
								getDependancy(getTypeForTable("kostenaenderung"), "projektelement_ziel_id").getDependencies());
	for (PersistentAdmileoObject kostenaenderung : dependedObjects) {
								if (getAsync().isCancelled()) {
									return;
								}

	DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.KostenaenderungBean) kostenaenderung).checkDeletionForColumnProjektelementZielId(currentObjectEntry);
								if (currentObjectEntry.addChild(child)) {
									kostenaenderung.checkDeletion(forkJoinPool, child);
								}
							}
						}
					);
				}
			}
		);

	// mdm_meldungsdaten rows via projektelement_id, checked through MdmMeldungsdatenBean.
	actions.add(
			new RecursiveAction() {
				@Override
				protected void compute() {
					getObjectStore().getFlagHandler().withoutAnyFlag().run(
					() -> {
							LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
								getTypeForTable("mdm_meldungsdaten"),
								getDependancy(getTypeForTable("mdm_meldungsdaten"), "projektelement_id").getDependencies());
	for (PersistentAdmileoObject mdm_meldungsdaten : dependedObjects) {
								if (getAsync().isCancelled()) {
									return;
								}

	DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.MdmMeldungsdatenBean) mdm_meldungsdaten).checkDeletionForColumnProjektelementId(currentObjectEntry);
								if (currentObjectEntry.addChild(child)) {
									mdm_meldungsdaten.checkDeletion(forkJoinPool, child);
								}
							}
						}
					);
				}
			}
		);

	// montecarlo_ergebnis_haeufigkeit rows via projektelement_id.
	actions.add(
			new RecursiveAction() {
				@Override
				protected void compute() {
					getObjectStore().getFlagHandler().withoutAnyFlag().run(
					() -> {
							LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
								getTypeForTable("montecarlo_ergebnis_haeufigkeit"),
								getDependancy(getTypeForTable("montecarlo_ergebnis_haeufigkeit"), "projektelement_id").getDependencies());
	for (PersistentAdmileoObject montecarlo_ergebnis_haeufigkeit : dependedObjects) {
								if (getAsync().isCancelled()) {
									return;
								}

	DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.MontecarloErgebnisHaeufigkeitBean) montecarlo_ergebnis_haeufigkeit).checkDeletionForColumnProjektelementId(currentObjectEntry);
								if (currentObjectEntry.addChild(child)) {
									montecarlo_ergebnis_haeufigkeit.checkDeletion(forkJoinPool, child);
								}
							}
						}
					);
				}
			}
		);

	// montecarlo_variable rows via projektelement_id. Like the previous action it is scheduled on
	// its own and may run in parallel with it.
	actions.add(
			new RecursiveAction() {
				@Override
				protected void compute() {
					getObjectStore().getFlagHandler().withoutAnyFlag().run(
					() -> {
							LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
								getTypeForTable("montecarlo_variable"),
								getDependancy(getTypeForTable("montecarlo_variable"), "projektelement_id").getDependencies());
	for (PersistentAdmileoObject montecarlo_variable : dependedObjects) {
								if (getAsync().isCancelled()) {
									return;
								}

	DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.MontecarloVariableBean) montecarlo_variable).checkDeletionForColumnProjektelementId(currentObjectEntry);
								if (currentObjectEntry.addChild(child)) {
									montecarlo_variable.checkDeletion(forkJoinPool, child);
								}
							}
						}
					);
				}
			}
		);

	// The first of two actions on netzplan. This one follows the projekt_id column and asks for
	// the checkDeletionForColumnProjektId entry.
	actions.add(
			new RecursiveAction() {
				@Override
				protected void compute() {
					getObjectStore().getFlagHandler().withoutAnyFlag().run(
					() -> {
							LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
								getTypeForTable("netzplan"),
								getDependancy(getTypeForTable("netzplan"), "projekt_id").getDependencies());
	for (PersistentAdmileoObject netzplan : dependedObjects) {
								if (getAsync().isCancelled()) {
									return;
								}

	DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.NetzplanBean) netzplan).checkDeletionForColumnProjektId(currentObjectEntry);
								if (currentObjectEntry.addChild(child)) {
									netzplan.checkDeletion(forkJoinPool, child);
								}
							}
						}
					);
				}
			}
		);

	// The second netzplan action, following projektelement_id. A netzplan row that points here
	// through both columns is found by both actions, each requesting the entry for its own column,
	// and addChild decides for each whether it is attached.
	actions.add(
			new RecursiveAction() {
				@Override
				protected void compute() {
					getObjectStore().getFlagHandler().withoutAnyFlag().run(
					() -> {
							LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
								getTypeForTable("netzplan"),
								getDependancy(getTypeForTable("netzplan"), "projektelement_id").getDependencies());
	for (PersistentAdmileoObject netzplan : dependedObjects) {
								if (getAsync().isCancelled()) {
									return;
								}

	DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.NetzplanBean) netzplan).checkDeletionForColumnProjektelementId(currentObjectEntry);
								if (currentObjectEntry.addChild(child)) {
									netzplan.checkDeletion(forkJoinPool, child);
								}
							}
						}
					);
				}
			}
		);

	// osb rows via projektelement_id, checked through OsbBean.
	actions.add(
			new RecursiveAction() {
				@Override
				protected void compute() {
					getObjectStore().getFlagHandler().withoutAnyFlag().run(
					() -> {
							LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
								getTypeForTable("osb"),
								getDependancy(getTypeForTable("osb"), "projektelement_id").getDependencies());
	for (PersistentAdmileoObject osb : dependedObjects) {
								if (getAsync().isCancelled()) {
									return;
								}

	DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.OsbBean) osb).checkDeletionForColumnProjektelementId(currentObjectEntry);
								if (currentObjectEntry.addChild(child)) {
									osb.checkDeletion(forkJoinPool, child);
								}
							}
						}
					);
				}
			}
		);

	// osb_value rows via projektelement_id, checked with OsbValueBean.
	actions.add(
			new RecursiveAction() {
				@Override
				protected void compute() {
					getObjectStore().getFlagHandler().withoutAnyFlag().run(
					() -> {
							LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
								getTypeForTable("osb_value"),
								getDependancy(getTypeForTable("osb_value"), "projektelement_id").getDependencies());
	for (PersistentAdmileoObject osb_value : dependedObjects) {
								if (getAsync().isCancelled()) {
									return;
								}

	DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.OsbValueBean) osb_value).checkDeletionForColumnProjektelementId(currentObjectEntry);
								if (currentObjectEntry.addChild(child)) {
									osb_value.checkDeletion(forkJoinPool, child);
								}
							}
						}
					);
				}
			}
		);

	// personaleinsatz rows via projektelement_id.
	actions.add(
			new RecursiveAction() {
				@Override
				protected void compute() {
					getObjectStore().getFlagHandler().withoutAnyFlag().run(
					() -> {
							LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
								getTypeForTable("personaleinsatz"),
								getDependancy(getTypeForTable("personaleinsatz"), "projektelement_id").getDependencies());
	for (PersistentAdmileoObject personaleinsatz : dependedObjects) {
								if (getAsync().isCancelled()) {
									return;
								}

	DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.PersonaleinsatzBean) personaleinsatz).checkDeletionForColumnProjektelementId(currentObjectEntry);
								if (currentObjectEntry.addChild(child)) {
									personaleinsatz.checkDeletion(forkJoinPool, child);
								}
							}
						}
					);
				}
			}
		);

	// plankostenspeicher rows via projektelement_id.
	actions.add(
			new RecursiveAction() {
				@Override
				protected void compute() {
					getObjectStore().getFlagHandler().withoutAnyFlag().run(
					() -> {
							LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
								getTypeForTable("plankostenspeicher"),
								getDependancy(getTypeForTable("plankostenspeicher"), "projektelement_id").getDependencies());
	for (PersistentAdmileoObject plankostenspeicher : dependedObjects) {
								if (getAsync().isCancelled()) {
									return;
								}

	DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.PlankostenspeicherBean) plankostenspeicher).checkDeletionForColumnProjektelementId(currentObjectEntry);
								if (currentObjectEntry.addChild(child)) {
									plankostenspeicher.checkDeletion(forkJoinPool, child);
								}
							}
						}
					);
				}
			}
		);

	// planwert rows via projektelement_id, checked with PlanwertBean.
	actions.add(
			new RecursiveAction() {
				@Override
				protected void compute() {
					getObjectStore().getFlagHandler().withoutAnyFlag().run(
					() -> {
							LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
								getTypeForTable("planwert"),
								getDependancy(getTypeForTable("planwert"), "projektelement_id").getDependencies());
	for (PersistentAdmileoObject planwert : dependedObjects) {
								if (getAsync().isCancelled()) {
									return;
								}

	DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.PlanwertBean) planwert).checkDeletionForColumnProjektelementId(currentObjectEntry);
								if (currentObjectEntry.addChild(child)) {
									planwert.checkDeletion(forkJoinPool, child);
								}
							}
						}
					);
				}
			}
		);

	// ppm_bewertung rows via projektelement_id.
	actions.add(
			new RecursiveAction() {
				@Override
				protected void compute() {
					getObjectStore().getFlagHandler().withoutAnyFlag().run(
					() -> {
							LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
								getTypeForTable("ppm_bewertung"),
								getDependancy(getTypeForTable("ppm_bewertung"), "projektelement_id").getDependencies());
	for (PersistentAdmileoObject ppm_bewertung : dependedObjects) {
								if (getAsync().isCancelled()) {
									return;
								}

	DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.PpmBewertungBean) ppm_bewertung).checkDeletionForColumnProjektelementId(currentObjectEntry);
								if (currentObjectEntry.addChild(child)) {
									ppm_bewertung.checkDeletion(forkJoinPool, child);
								}
							}
						}
					);
				}
			}
		);

	// ppm_werte rows via projektelement_id, a separate table from ppm_bewertung with its own
	// action.
	actions.add(
			new RecursiveAction() {
				@Override
				protected void compute() {
					getObjectStore().getFlagHandler().withoutAnyFlag().run(
					() -> {
							LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
								getTypeForTable("ppm_werte"),
								getDependancy(getTypeForTable("ppm_werte"), "projektelement_id").getDependencies());
	for (PersistentAdmileoObject ppm_werte : dependedObjects) {
								if (getAsync().isCancelled()) {
									return;
								}

	DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.PpmWerteBean) ppm_werte).checkDeletionForColumnProjektelementId(currentObjectEntry);
								if (currentObjectEntry.addChild(child)) {
									ppm_werte.checkDeletion(forkJoinPool, child);
								}
							}
						}
					);
				}
			}
		);

	// project_query rows via projektelement_id, checked with ProjectQueryBean.
	actions.add(
			new RecursiveAction() {
				@Override
				protected void compute() {
					getObjectStore().getFlagHandler().withoutAnyFlag().run(
					() -> {
							LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
								getTypeForTable("project_query"),
								getDependancy(getTypeForTable("project_query"), "projektelement_id").getDependencies());
	for (PersistentAdmileoObject project_query : dependedObjects) {
								if (getAsync().isCancelled()) {
									return;
								}

	DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.ProjectQueryBean) project_query).checkDeletionForColumnProjektelementId(currentObjectEntry);
								if (currentObjectEntry.addChild(child)) {
									project_query.checkDeletion(forkJoinPool, child);
								}
							}
						}
					);
				}
			}
		);

	// The projektelement table references itself through four columns, each with its own action.
	// This first one finds elements whose projektelement_template_id points here. Each is cast
	// back to ProjektelementBean, and its checkDeletion is this same method, so the search
	// continues from that element.
	actions.add(
			new RecursiveAction() {
				@Override
				protected void compute() {
					getObjectStore().getFlagHandler().withoutAnyFlag().run(
					() -> {
							LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
								getTypeForTable("projektelement"),
								getDependancy(getTypeForTable("projektelement"), "projektelement_template_id").getDependencies());
	for (PersistentAdmileoObject projektelement : dependedObjects) {
								if (getAsync().isCancelled()) {
									return;
								}

	DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.ProjektelementBean) projektelement).checkDeletionForColumnProjektelementTemplateId(currentObjectEntry);
								if (currentObjectEntry.addChild(child)) {
									projektelement.checkDeletion(forkJoinPool, child);
								}
							}
						}
					);
				}
			}
		);

	// Elements whose projektelement_id points at this one. Each accepted child runs this method
	// again, so the tree descends level by level through nested elements, as deep as that chain
	// goes and addChild allows.
	actions.add(
			new RecursiveAction() {
				@Override
				protected void compute() {
					getObjectStore().getFlagHandler().withoutAnyFlag().run(
					() -> {
							LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
								getTypeForTable("projektelement"),
								getDependancy(getTypeForTable("projektelement"), "projektelement_id").getDependencies());
	for (PersistentAdmileoObject projektelement : dependedObjects) {
								if (getAsync().isCancelled()) {
									return;
								}

	DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.ProjektelementBean) projektelement).checkDeletionForColumnProjektelementId(currentObjectEntry);
								if (currentObjectEntry.addChild(child)) {
									projektelement.checkDeletion(forkJoinPool, child);
								}
							}
						}
					);
				}
			}
		);

	// Elements whose aktives_projekt_id points here, checked with
	// checkDeletionForColumnAktivesProjektId, one of the abstract methods this class itself
	// declares.
	actions.add(
			new RecursiveAction() {
				@Override
				protected void compute() {
					getObjectStore().getFlagHandler().withoutAnyFlag().run(
					() -> {
							LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
								getTypeForTable("projektelement"),
								getDependancy(getTypeForTable("projektelement"), "aktives_projekt_id").getDependencies());
	for (PersistentAdmileoObject projektelement : dependedObjects) {
								if (getAsync().isCancelled()) {
									return;
								}

	DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.ProjektelementBean) projektelement).checkDeletionForColumnAktivesProjektId(currentObjectEntry);
								if (currentObjectEntry.addChild(child)) {
									projektelement.checkDeletion(forkJoinPool, child);
								}
							}
						}
					);
				}
			}
		);

	// Elements whose projektidee_id points here, checked with checkDeletionForColumnProjektideeId.
	// An element that references this one through several of these four columns is found once per
	// column.
	actions.add(
			new RecursiveAction() {
				@Override
				protected void compute() {
					getObjectStore().getFlagHandler().withoutAnyFlag().run(
					() -> {
							LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
								getTypeForTable("projektelement"),
								getDependancy(getTypeForTable("projektelement"), "projektidee_id").getDependencies());
	for (PersistentAdmileoObject projektelement : dependedObjects) {
								if (getAsync().isCancelled()) {
									return;
								}

	DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.ProjektelementBean) projektelement).checkDeletionForColumnProjektideeId(currentObjectEntry);
								if (currentObjectEntry.addChild(child)) {
									projektelement.checkDeletion(forkJoinPool, child);
								}
							}
						}
					);
				}
			}
		);

	// risiko is searched twice. This action follows betroffenes_element_id and uses
	// checkDeletionForColumnBetroffenesElementId.
	actions.add(
			new RecursiveAction() {
				@Override
				protected void compute() {
					getObjectStore().getFlagHandler().withoutAnyFlag().run(
					() -> {
							LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
								getTypeForTable("risiko"),
								getDependancy(getTypeForTable("risiko"), "betroffenes_element_id").getDependencies());
	for (PersistentAdmileoObject risiko : dependedObjects) {
								if (getAsync().isCancelled()) {
									return;
								}

	DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.RisikoBean) risiko).checkDeletionForColumnBetroffenesElementId(currentObjectEntry);
								if (currentObjectEntry.addChild(child)) {
									risiko.checkDeletion(forkJoinPool, child);
								}
							}
						}
					);
				}
			}
		);

	// The second risiko action, following projektelement_id.
	actions.add(
			new RecursiveAction() {
				@Override
				protected void compute() {
					getObjectStore().getFlagHandler().withoutAnyFlag().run(
					() -> {
							LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
								getTypeForTable("risiko"),
								getDependancy(getTypeForTable("risiko"), "projektelement_id").getDependencies());
	for (PersistentAdmileoObject risiko : dependedObjects) {
								if (getAsync().isCancelled()) {
									return;
								}

	DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.RisikoBean) risiko).checkDeletionForColumnProjektelementId(currentObjectEntry);
								if (currentObjectEntry.addChild(child)) {
									risiko.checkDeletion(forkJoinPool, child);
								}
							}
						}
					);
				}
			}
		);

	// sd_beleg rows via projektelement_id.
	actions.add(
			new RecursiveAction() {
				@Override
				protected void compute() {
					getObjectStore().getFlagHandler().withoutAnyFlag().run(
					() -> {
							LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
								getTypeForTable("sd_beleg"),
								getDependancy(getTypeForTable("sd_beleg"), "projektelement_id").getDependencies());
	for (PersistentAdmileoObject sd_beleg : dependedObjects) {
								if (getAsync().isCancelled()) {
									return;
								}

	DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.SdBelegBean) sd_beleg).checkDeletionForColumnProjektelementId(currentObjectEntry);
								if (currentObjectEntry.addChild(child)) {
									sd_beleg.checkDeletion(forkJoinPool, child);
								}
							}
						}
					);
				}
			}
		);

	// statusbericht_projektelement rows via projektelement_id.
	actions.add(
			new RecursiveAction() {
				@Override
				protected void compute() {
					getObjectStore().getFlagHandler().withoutAnyFlag().run(
					() -> {
							LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
								getTypeForTable("statusbericht_projektelement"),
								getDependancy(getTypeForTable("statusbericht_projektelement"), "projektelement_id").getDependencies());
	for (PersistentAdmileoObject statusbericht_projektelement : dependedObjects) {
								if (getAsync().isCancelled()) {
									return;
								}

	DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.StatusberichtProjektelementBean) statusbericht_projektelement).checkDeletionForColumnProjektelementId(currentObjectEntry);
								if (currentObjectEntry.addChild(child)) {
									statusbericht_projektelement.checkDeletion(forkJoinPool, child);
								}
							}
						}
					);
				}
			}
		);

	// storno_buchung rows via projektelement_id.
	actions.add(
			new RecursiveAction() {
				@Override
				protected void compute() {
					getObjectStore().getFlagHandler().withoutAnyFlag().run(
					() -> {
							LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
								getTypeForTable("storno_buchung"),
								getDependancy(getTypeForTable("storno_buchung"), "projektelement_id").getDependencies());
	for (PersistentAdmileoObject storno_buchung : dependedObjects) {
								if (getAsync().isCancelled()) {
									return;
								}

	DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.StornoBuchungBean) storno_buchung).checkDeletionForColumnProjektelementId(currentObjectEntry);
								if (currentObjectEntry.addChild(child)) {
									storno_buchung.checkDeletion(forkJoinPool, child);
								}
							}
						}
					);
				}
			}
		);

	// terminverkettung_projektelement has two columns that point at elements. This action finds
	// rows whose vorgaenger_id is this element, using checkDeletionForColumnVorgaengerId.
	actions.add(
			new RecursiveAction() {
				@Override
				protected void compute() {
					getObjectStore().getFlagHandler().withoutAnyFlag().run(
					() -> {
							LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
								getTypeForTable("terminverkettung_projektelement"),
								getDependancy(getTypeForTable("terminverkettung_projektelement"), "vorgaenger_id").getDependencies());
	for (PersistentAdmileoObject terminverkettung_projektelement : dependedObjects) {
								if (getAsync().isCancelled()) {
									return;
								}

	DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.TerminverkettungProjektelementBean) terminverkettung_projektelement).checkDeletionForColumnVorgaengerId(currentObjectEntry);
								if (currentObjectEntry.addChild(child)) {
									terminverkettung_projektelement.checkDeletion(forkJoinPool, child);
								}
							}
						}
					);
				}
			}
		);

	// The other column of terminverkettung_projektelement: rows whose nachfolger_id is this
	// element. A row with this element in both columns is found by both actions.
	actions.add(
			new RecursiveAction() {
				@Override
				protected void compute() {
					getObjectStore().getFlagHandler().withoutAnyFlag().run(
					() -> {
							LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
								getTypeForTable("terminverkettung_projektelement"),
								getDependancy(getTypeForTable("terminverkettung_projektelement"), "nachfolger_id").getDependencies());
	for (PersistentAdmileoObject terminverkettung_projektelement : dependedObjects) {
								if (getAsync().isCancelled()) {
									return;
								}

	DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.TerminverkettungProjektelementBean) terminverkettung_projektelement).checkDeletionForColumnNachfolgerId(currentObjectEntry);
								if (currentObjectEntry.addChild(child)) {
									terminverkettung_projektelement.checkDeletion(forkJoinPool, child);
								}
							}
						}
					);
				}
			}
		);

	// workflow rows via projektelement_id, checked through WorkflowBean.
	actions.add(
			new RecursiveAction() {
				@Override
				protected void compute() {
					getObjectStore().getFlagHandler().withoutAnyFlag().run(
					() -> {
							LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
								getTypeForTable("workflow"),
								getDependancy(getTypeForTable("workflow"), "projektelement_id").getDependencies());
	for (PersistentAdmileoObject workflow : dependedObjects) {
								if (getAsync().isCancelled()) {
									return;
								}

	DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.WorkflowBean) workflow).checkDeletionForColumnProjektelementId(currentObjectEntry);
								if (currentObjectEntry.addChild(child)) {
									workflow.checkDeletion(forkJoinPool, child);
								}
							}
						}
					);
				}
			}
		);

	// x_persoenlicher_ordnungsknoten_wertebereich_projektelement rows via projektelement_id.
	actions.add(
			new RecursiveAction() {
				@Override
				protected void compute() {
					getObjectStore().getFlagHandler().withoutAnyFlag().run(
					() -> {
							LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
								getTypeForTable("x_persoenlicher_ordnungsknoten_wertebereich_projektelement"),
								getDependancy(getTypeForTable("x_persoenlicher_ordnungsknoten_wertebereich_projektelement"), "projektelement_id").getDependencies());
	for (PersistentAdmileoObject x_persoenlicher_ordnungsknoten_wertebereich_projektelement : dependedObjects) {
								if (getAsync().isCancelled()) {
									return;
								}

	DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.XPersoenlicherOrdnungsknotenWertebereichProjektelementBean) x_persoenlicher_ordnungsknoten_wertebereich_projektelement).checkDeletionForColumnProjektelementId(currentObjectEntry);
								if (currentObjectEntry.addChild(child)) {
									x_persoenlicher_ordnungsknoten_wertebereich_projektelement.checkDeletion(forkJoinPool, child);
								}
							}
						}
					);
				}
			}
		);

	// x_portfolio_projektelement rows via projektelement_id.
	actions.add(
			new RecursiveAction() {
				@Override
				protected void compute() {
					getObjectStore().getFlagHandler().withoutAnyFlag().run(
					() -> {
							LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
								getTypeForTable("x_portfolio_projektelement"),
								getDependancy(getTypeForTable("x_portfolio_projektelement"), "projektelement_id").getDependencies());
	for (PersistentAdmileoObject x_portfolio_projektelement : dependedObjects) {
								if (getAsync().isCancelled()) {
									return;
								}

	DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.XPortfolioProjektelementBean) x_portfolio_projektelement).checkDeletionForColumnProjektelementId(currentObjectEntry);
								if (currentObjectEntry.addChild(child)) {
									x_portfolio_projektelement.checkDeletion(forkJoinPool, child);
								}
							}
						}
					);
				}
			}
		);

	// x_projekt_konto rows via projektelement_id.
	actions.add(
			new RecursiveAction() {
				@Override
				protected void compute() {
					getObjectStore().getFlagHandler().withoutAnyFlag().run(
					() -> {
							LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
								getTypeForTable("x_projekt_konto"),
								getDependancy(getTypeForTable("x_projekt_konto"), "projektelement_id").getDependencies());
	for (PersistentAdmileoObject x_projekt_konto : dependedObjects) {
								if (getAsync().isCancelled()) {
									return;
								}

	DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.XProjektKontoBean) x_projekt_konto).checkDeletionForColumnProjektelementId(currentObjectEntry);
								if (currentObjectEntry.addChild(child)) {
									x_projekt_konto.checkDeletion(forkJoinPool, child);
								}
							}
						}
					);
				}
			}
		);

	// x_projekt_lieferleistungsart rows via projektelement_id.
	actions.add(
			new RecursiveAction() {
				@Override
				protected void compute() {
					getObjectStore().getFlagHandler().withoutAnyFlag().run(
					() -> {
							LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
								getTypeForTable("x_projekt_lieferleistungsart"),
								getDependancy(getTypeForTable("x_projekt_lieferleistungsart"), "projektelement_id").getDependencies());
	for (PersistentAdmileoObject x_projekt_lieferleistungsart : dependedObjects) {
								if (getAsync().isCancelled()) {
									return;
								}

	DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.XProjektLieferleistungsartBean) x_projekt_lieferleistungsart).checkDeletionForColumnProjektelementId(currentObjectEntry);
								if (currentObjectEntry.addChild(child)) {
									x_projekt_lieferleistungsart.checkDeletion(forkJoinPool, child);
								}
							}
						}
					);
				}
			}
		);

	// x_projektelement_firmenrolle_person rows via projektelement_id.
	actions.add(
			new RecursiveAction() {
				@Override
				protected void compute() {
					getObjectStore().getFlagHandler().withoutAnyFlag().run(
					() -> {
							LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
								getTypeForTable("x_projektelement_firmenrolle_person"),
								getDependancy(getTypeForTable("x_projektelement_firmenrolle_person"), "projektelement_id").getDependencies());
	for (PersistentAdmileoObject x_projektelement_firmenrolle_person : dependedObjects) {
								if (getAsync().isCancelled()) {
									return;
								}

	DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.XProjektelementFirmenrollePersonBean) x_projektelement_firmenrolle_person).checkDeletionForColumnProjektelementId(currentObjectEntry);
								if (currentObjectEntry.addChild(child)) {
									x_projektelement_firmenrolle_person.checkDeletion(forkJoinPool, child);
								}
							}
						}
					);
				}
			}
		);

	// x_projektelement_massnahme rows via projektelement_id.
	actions.add(
			new RecursiveAction() {
				@Override
				protected void compute() {
					getObjectStore().getFlagHandler().withoutAnyFlag().run(
					() -> {
							LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
								getTypeForTable("x_projektelement_massnahme"),
								getDependancy(getTypeForTable("x_projektelement_massnahme"), "projektelement_id").getDependencies());
	for (PersistentAdmileoObject x_projektelement_massnahme : dependedObjects) {
								if (getAsync().isCancelled()) {
									return;
								}

	DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.XProjektelementMassnahmeBean) x_projektelement_massnahme).checkDeletionForColumnProjektelementId(currentObjectEntry);
								if (currentObjectEntry.addChild(child)) {
									x_projektelement_massnahme.checkDeletion(forkJoinPool, child);
								}
							}
						}
					);
				}
			}
		);

	// x_projektelement_risiko rows via projektelement_id, separate from the two risiko actions
	// above.
	actions.add(
			new RecursiveAction() {
				@Override
				protected void compute() {
					getObjectStore().getFlagHandler().withoutAnyFlag().run(
					() -> {
							LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
								getTypeForTable("x_projektelement_risiko"),
								getDependancy(getTypeForTable("x_projektelement_risiko"), "projektelement_id").getDependencies());
	for (PersistentAdmileoObject x_projektelement_risiko : dependedObjects) {
								if (getAsync().isCancelled()) {
									return;
								}

	DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.XProjektelementRisikoBean) x_projektelement_risiko).checkDeletionForColumnProjektelementId(currentObjectEntry);
								if (currentObjectEntry.addChild(child)) {
									x_projektelement_risiko.checkDeletion(forkJoinPool, child);
								}
							}
						}
					);
				}
			}
		);

	// x_projektidee_bewertung rows via projektelement_id.
	actions.add(
			new RecursiveAction() {
				@Override
				protected void compute() {
					getObjectStore().getFlagHandler().withoutAnyFlag().run(
					() -> {
							LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
								getTypeForTable("x_projektidee_bewertung"),
								getDependancy(getTypeForTable("x_projektidee_bewertung"), "projektelement_id").getDependencies());
	for (PersistentAdmileoObject x_projektidee_bewertung : dependedObjects) {
								if (getAsync().isCancelled()) {
									return;
								}

	DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.XProjektideeBewertungBean) x_projektidee_bewertung).checkDeletionForColumnProjektelementId(currentObjectEntry);
								if (currentObjectEntry.addChild(child)) {
									x_projektidee_bewertung.checkDeletion(forkJoinPool, child);
								}
							}
						}
					);
				}
			}
		);

	// xml_exportobjekt rows via projektelement_id.
	actions.add(
			new RecursiveAction() {
				@Override
				protected void compute() {
					getObjectStore().getFlagHandler().withoutAnyFlag().run(
					() -> {
							LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
								getTypeForTable("xml_exportobjekt"),
								getDependancy(getTypeForTable("xml_exportobjekt"), "projektelement_id").getDependencies());
	for (PersistentAdmileoObject xml_exportobjekt : dependedObjects) {
								if (getAsync().isCancelled()) {
									return;
								}

	DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.XmlExportobjektBean) xml_exportobjekt).checkDeletionForColumnProjektelementId(currentObjectEntry);
								if (currentObjectEntry.addChild(child)) {
									xml_exportobjekt.checkDeletion(forkJoinPool, child);
								}
							}
						}
					);
				}
			}
		);

	// The last action: zeitlinie rows via projektelement_id. Every block above is added to actions
	// before any of them starts.
	actions.add(
			new RecursiveAction() {
				@Override
				protected void compute() {
					getObjectStore().getFlagHandler().withoutAnyFlag().run(
					() -> {
							LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
								getTypeForTable("zeitlinie"),
								getDependancy(getTypeForTable("zeitlinie"), "projektelement_id").getDependencies());
	for (PersistentAdmileoObject zeitlinie : dependedObjects) {
								if (getAsync().isCancelled()) {
									return;
								}

	DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.ZeitlinieBean) zeitlinie).checkDeletionForColumnProjektelementId(currentObjectEntry);
								if (currentObjectEntry.addChild(child)) {
									zeitlinie.checkDeletion(forkJoinPool, child);
								}
							}
						}
					);
				}
			}
		);

	// invokeAll forks every action but one, runs that one in the current thread and returns only
	// when all are done. An exception thrown inside any action is rethrown here, and in that case
	// super.checkDeletion is not reached.
	RecursiveAction.invokeAll(actions);

		// The inherited check runs after all dependant children are attached, including when
		// cancellation cut the actions short.
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}


	/**
	 * Position of a_auftrags_typ_id in getObjectKeys, cached for the life of the class.
	 * Integer.MAX_VALUE means the position has not been looked up yet. indexOf returns -1 for a
	 * missing key, which differs from that marker, so a missing column is also looked up only
	 * once. The field is static, so the first instance that asks fixes the value for all
	 * instances. Two threads asking at once may both do the lookup.
	 */
	private static int aAuftragsTypIdIndex = Integer.MAX_VALUE;

	/**
	 * Lazy lookup. With keys such as [id, a_auftrags_typ_id, ...], the first call stores 1, and
	 * every later call returns 1 without scanning the list again.
	 */
	private int getAAuftragsTypIdIndex() {
		if (aAuftragsTypIdIndex == Integer.MAX_VALUE) {
			aAuftragsTypIdIndex = getObjectKeys().indexOf("a_auftrags_typ_id");
		}
		return aAuftragsTypIdIndex;
	}

		/**
		 * Abstract check tied to the a_auftrags_typ_id column. Every concrete subclass must
		 * implement it, with the same shape as the column checks called in checkDeletion: parent
		 * entry in, child entry out.
		 */
		public abstract DeletionCheckResultEntry checkDeletionForColumnAAuftragsTypId(final DeletionCheckResultEntry currentObjectEntry);
    
	/**
	 * Reads the stored id at the cached position. A null id yields null without calling getObject;
	 * otherwise the id is resolved to the referenced object. The stored value must be a Long, or
	 * the cast throws ClassCastException.
	 */
	protected PersistentEMPSObject getAAuftragsTypId() {
		final int index = getAAuftragsTypIdIndex();
		final Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

    /**
     * Stores only the id of newObj, or null to clear the reference. Unlike the getter, it
     * addresses the column by name rather than by the cached index. It passes true as the last
     * argument, as every reference setter in this class does, while plain value setters pass
     * false.
     */
    protected void setAAuftragsTypId(PersistentEMPSObject newObj) {
        if (newObj == null) {
            setDataElement("a_auftrags_typ_id", null, true);
        } else {
            setDataElement("a_auftrags_typ_id", newObj.getId(), true);
        }
    }


	/**
	 * Cached position of a_costcentre_id, with the same MAX_VALUE marker and one-time lookup.
	 */
	private static int aCostcentreIdIndex = Integer.MAX_VALUE;

	private int getACostcentreIdIndex() {
		if (aCostcentreIdIndex == Integer.MAX_VALUE) {
			aCostcentreIdIndex = getObjectKeys().indexOf("a_costcentre_id");
		}
		return aCostcentreIdIndex;
	}

		/**
		 * Must be implemented for the a_costcentre_id reference column.
		 */
		public abstract DeletionCheckResultEntry checkDeletionForColumnACostcentreId(final DeletionCheckResultEntry currentObjectEntry);
    
	/**
	 * Returns the referenced object, or null when no id is stored.
	 */
	protected PersistentEMPSObject getACostcentreId() {
		final int index = getACostcentreIdIndex();
		final Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

    /**
     * Setting and clearing both go through setDataElement with true. Only the id of newObj is
     * kept, not the object itself.
     */
    protected void setACostcentreId(PersistentEMPSObject newObj) {
        if (newObj == null) {
            setDataElement("a_costcentre_id", null, true);
        } else {
            setDataElement("a_costcentre_id", newObj.getId(), true);
        }
    }


	/**
	 * Cached position of a_geschaeftsbereich_id.
	 */
	private static int aGeschaeftsbereichIdIndex = Integer.MAX_VALUE;

	private int getAGeschaeftsbereichIdIndex() {
		if (aGeschaeftsbereichIdIndex == Integer.MAX_VALUE) {
			aGeschaeftsbereichIdIndex = getObjectKeys().indexOf("a_geschaeftsbereich_id");
		}
		return aGeschaeftsbereichIdIndex;
	}

		public abstract DeletionCheckResultEntry checkDeletionForColumnAGeschaeftsbereichId(final DeletionCheckResultEntry currentObjectEntry);
    
	/**
	 * After setAGeschaeftsbereichId(x), this getter reads back x.getId() and resolves it again
	 * through getObject instead of returning the x that was passed in.
	 */
	protected PersistentEMPSObject getAGeschaeftsbereichId() {
		final int index = getAGeschaeftsbereichIdIndex();
		final Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

    /**
     * A null argument clears the column; any other object contributes only its id.
     */
    protected void setAGeschaeftsbereichId(PersistentEMPSObject newObj) {
        if (newObj == null) {
            setDataElement("a_geschaeftsbereich_id", null, true);
        } else {
            setDataElement("a_geschaeftsbereich_id", newObj.getId(), true);
        }
    }


	/**
	 * Cached position of a_projekt_untertyp. The name has no Id suffix, but the column is handled
	 * like the other references, as a Long id.
	 */
	private static int aProjektUntertypIndex = Integer.MAX_VALUE;

	private int getAProjektUntertypIndex() {
		if (aProjektUntertypIndex == Integer.MAX_VALUE) {
			aProjektUntertypIndex = getObjectKeys().indexOf("a_projekt_untertyp");
		}
		return aProjektUntertypIndex;
	}

		public abstract DeletionCheckResultEntry checkDeletionForColumnAProjektUntertyp(final DeletionCheckResultEntry currentObjectEntry);
    
	/**
	 * Resolves the stored Long through getObject, exactly like the columns ending in _id.
	 */
	protected PersistentEMPSObject getAProjektUntertyp() {
		final int index = getAProjektUntertypIndex();
		final Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

    /**
     * Writes the id of newObj, or null, with the reference flag true.
     */
    protected void setAProjektUntertyp(PersistentEMPSObject newObj) {
        if (newObj == null) {
            setDataElement("a_projekt_untertyp", null, true);
        } else {
            setDataElement("a_projekt_untertyp", newObj.getId(), true);
        }
    }


	/**
	 * Cached position of a_vkgruppe_intern_id.
	 */
	private static int aVkgruppeInternIdIndex = Integer.MAX_VALUE;

	private int getAVkgruppeInternIdIndex() {
		if (aVkgruppeInternIdIndex == Integer.MAX_VALUE) {
			aVkgruppeInternIdIndex = getObjectKeys().indexOf("a_vkgruppe_intern_id");
		}
		return aVkgruppeInternIdIndex;
	}

		public abstract DeletionCheckResultEntry checkDeletionForColumnAVkgruppeInternId(final DeletionCheckResultEntry currentObjectEntry);
    
	/**
	 * Returns the object behind a_vkgruppe_intern_id, or null if the column is empty.
	 */
	protected PersistentEMPSObject getAVkgruppeInternId() {
		final int index = getAVkgruppeInternIdIndex();
		final Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

    /**
     * Stores newObj.getId(), or null when newObj is null.
     */
    protected void setAVkgruppeInternId(PersistentEMPSObject newObj) {
        if (newObj == null) {
            setDataElement("a_vkgruppe_intern_id", null, true);
        } else {
            setDataElement("a_vkgruppe_intern_id", newObj.getId(), true);
        }
    }


	/**
	 * Cached position of aktives_projekt_id.
	 */
	private static int aktivesProjektIdIndex = Integer.MAX_VALUE;

	private int getAktivesProjektIdIndex() {
		if (aktivesProjektIdIndex == Integer.MAX_VALUE) {
			aktivesProjektIdIndex = getObjectKeys().indexOf("aktives_projekt_id");
		}
		return aktivesProjektIdIndex;
	}

		/**
		 * Used by checkDeletion itself: for each projektelement whose aktives_projekt_id points at
		 * the element being checked, this method supplies the child entry.
		 */
		public abstract DeletionCheckResultEntry checkDeletionForColumnAktivesProjektId(final DeletionCheckResultEntry currentObjectEntry);
    
	/**
	 * Resolves aktives_projekt_id to the referenced object, or returns null when no id is stored.
	 */
	protected PersistentEMPSObject getAktivesProjektId() {
		final int index = getAktivesProjektIdIndex();
		final Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

    /**
     * Stores the id of newObj, or null, under aktives_projekt_id.
     */
    protected void setAktivesProjektId(PersistentEMPSObject newObj) {
        if (newObj == null) {
            setDataElement("aktives_projekt_id", null, true);
        } else {
            setDataElement("aktives_projekt_id", newObj.getId(), true);
        }
    }


	/**
	 * Cached position of anfangstermin_ende, the first of the date columns.
	 */
	private static int anfangsterminEndeIndex = Integer.MAX_VALUE;

	private int getAnfangsterminEndeIndex() {
		if (anfangsterminEndeIndex == Integer.MAX_VALUE) {
			anfangsterminEndeIndex = getObjectKeys().indexOf("anfangstermin_ende");
		}
		return anfangsterminEndeIndex;
	}

	/**
	 * The stored element is cast to DateUtil. A null column returns null, because a cast of null
	 * succeeds.
	 */
	public DateUtil getAnfangsterminEnde() {
		final int index = getAnfangsterminEndeIndex();
		return (DateUtil) getDataElement(index);
	}

	/**
	 * A non-null date is wrapped in DateUtil and reduced with getOnlyDate before storage, so what
	 * is written is that result and not the Date passed in. null clears the column. The last
	 * argument is false, as for all non-reference columns.
	 */
	public void setAnfangsterminEnde(Date anfangsterminEnde) {
        if (anfangsterminEnde != null) {
            setDataElement("anfangstermin_ende", new DateUtil(anfangsterminEnde).getOnlyDate(), false);
        } else {
            setDataElement("anfangstermin_ende", null, false);
        }
	}


	/**
	 * Cached position of anfangstermin_start.
	 */
	private static int anfangsterminStartIndex = Integer.MAX_VALUE;

	private int getAnfangsterminStartIndex() {
		if (anfangsterminStartIndex == Integer.MAX_VALUE) {
			anfangsterminStartIndex = getObjectKeys().indexOf("anfangstermin_start");
		}
		return anfangsterminStartIndex;
	}

	/**
	 * Returns the DateUtil held in anfangstermin_start, or null.
	 */
	public DateUtil getAnfangsterminStart() {
		final int index = getAnfangsterminStartIndex();
		return (DateUtil) getDataElement(index);
	}

	/**
	 * Stores the getOnlyDate form of the given date, the same conversion anfangstermin_ende uses,
	 * or null when none is given.
	 */
	public void setAnfangsterminStart(Date anfangsterminStart) {
        if (anfangsterminStart != null) {
            setDataElement("anfangstermin_start", new DateUtil(anfangsterminStart).getOnlyDate(), false);
        } else {
            setDataElement("anfangstermin_start", null, false);
        }
	}


	/**
	 * Cached position of auftragswert.
	 */
	private static int auftragswertIndex = Integer.MAX_VALUE;

	private int getAuftragswertIndex() {
		if (auftragswertIndex == Integer.MAX_VALUE) {
			auftragswertIndex = getObjectKeys().indexOf("auftragswert");
		}
		return auftragswertIndex;
	}

	/**
	 * Boxed Double, so an empty column comes back as null rather than throwing.
	 */
	public Double getAuftragswert() {
		final int index = getAuftragswertIndex();
		return (Double) getDataElement(index);
	}

	/**
	 * The value is stored unchanged, null included.
	 */
	public void setAuftragswert(Double auftragswert) {
		setDataElement("auftragswert", auftragswert, false);
	}


	/**
	 * Cached position of beschreibung.
	 */
	private static int beschreibungIndex = Integer.MAX_VALUE;

	private int getBeschreibungIndex() {
		if (beschreibungIndex == Integer.MAX_VALUE) {
			beschreibungIndex = getObjectKeys().indexOf("beschreibung");
		}
		return beschreibungIndex;
	}

	/**
	 * Overrides the inherited getBeschreibung so that it returns this row's beschreibung column.
	 */
	@Override
	public String getBeschreibung() {
		final int index = getBeschreibungIndex();
		return (String) getDataElement(index);
	}

	/**
	 * Stores the text as given; null is passed through.
	 */
	public void setBeschreibung(String beschreibung) {
		setDataElement("beschreibung", beschreibung, false);
	}


	/**
	 * Cached position of beschreibung_intern.
	 */
	private static int beschreibungInternIndex = Integer.MAX_VALUE;

	private int getBeschreibungInternIndex() {
		if (beschreibungInternIndex == Integer.MAX_VALUE) {
			beschreibungInternIndex = getObjectKeys().indexOf("beschreibung_intern");
		}
		return beschreibungInternIndex;
	}

	/**
	 * Read with a String cast; java.lang.String in the signature is the same type as String.
	 */
	public java.lang.String getBeschreibungIntern() {
		final int index = getBeschreibungInternIndex();
		return (String) getDataElement(index);
	}

	public void setBeschreibungIntern(java.lang.String beschreibungIntern) {
		setDataElement("beschreibung_intern", beschreibungIntern, false);
	}


	/**
	 * Cached position of bu_code_id.
	 */
	private static int buCodeIdIndex = Integer.MAX_VALUE;

	private int getBuCodeIdIndex() {
		if (buCodeIdIndex == Integer.MAX_VALUE) {
			buCodeIdIndex = getObjectKeys().indexOf("bu_code_id");
		}
		return buCodeIdIndex;
	}

		/**
		 * Required check for the bu_code_id reference column.
		 */
		public abstract DeletionCheckResultEntry checkDeletionForColumnBuCodeId(final DeletionCheckResultEntry currentObjectEntry);
    
	/**
	 * Looks up the bu_code_id object, or returns null when no id is stored.
	 */
	protected PersistentEMPSObject getBuCodeId() {
		final int index = getBuCodeIdIndex();
		final Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

    /**
     * Stores the id of newObj, or null to clear bu_code_id.
     */
    protected void setBuCodeId(PersistentEMPSObject newObj) {
        if (newObj == null) {
            setDataElement("bu_code_id", null, true);
        } else {
            setDataElement("bu_code_id", newObj.getId(), true);
        }
    }


	/**
	 * Cached position of buchung_gesperrt_person_id.
	 */
	private static int buchungGesperrtPersonIdIndex = Integer.MAX_VALUE;

	private int getBuchungGesperrtPersonIdIndex() {
		if (buchungGesperrtPersonIdIndex == Integer.MAX_VALUE) {
			buchungGesperrtPersonIdIndex = getObjectKeys().indexOf("buchung_gesperrt_person_id");
		}
		return buchungGesperrtPersonIdIndex;
	}

		/**
		 * Required check for the buchung_gesperrt_person_id column.
		 */
		public abstract DeletionCheckResultEntry checkDeletionForColumnBuchungGesperrtPersonId(final DeletionCheckResultEntry currentObjectEntry);
    
	/**
	 * Resolves the stored person id, or returns null.
	 */
	protected PersistentEMPSObject getBuchungGesperrtPersonId() {
		final int index = getBuchungGesperrtPersonIdIndex();
		final Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

    /**
     * Clearing passes null; otherwise only newObj.getId() is written.
     */
    protected void setBuchungGesperrtPersonId(PersistentEMPSObject newObj) {
        if (newObj == null) {
            setDataElement("buchung_gesperrt_person_id", null, true);
        } else {
            setDataElement("buchung_gesperrt_person_id", newObj.getId(), true);
        }
    }


	/**
	 * Cached position of country_id.
	 */
	private static int countryIdIndex = Integer.MAX_VALUE;

	private int getCountryIdIndex() {
		if (countryIdIndex == Integer.MAX_VALUE) {
			countryIdIndex = getObjectKeys().indexOf("country_id");
		}
		return countryIdIndex;
	}

		/**
		 * Required check for the country_id reference column.
		 */
		public abstract DeletionCheckResultEntry checkDeletionForColumnCountryId(final DeletionCheckResultEntry currentObjectEntry);
    
	/**
	 * Returns the referenced object for country_id, or null.
	 */
	protected PersistentEMPSObject getCountryId() {
		final int index = getCountryIdIndex();
		final Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

    /**
     * Writes newObj.getId(), or null, with the reference flag true.
     */
    protected void setCountryId(PersistentEMPSObject newObj) {
        if (newObj == null) {
            setDataElement("country_id", null, true);
        } else {
            setDataElement("country_id", newObj.getId(), true);
        }
    }


	/**
	 * Cached position of dl_planungsstrategie_topdown.
	 */
	private static int dlPlanungsstrategieTopdownIndex = Integer.MAX_VALUE;

	private int getDlPlanungsstrategieTopdownIndex() {
		if (dlPlanungsstrategieTopdownIndex == Integer.MAX_VALUE) {
			dlPlanungsstrategieTopdownIndex = getObjectKeys().indexOf("dl_planungsstrategie_topdown");
		}
		return dlPlanungsstrategieTopdownIndex;
	}

	/**
	 * Boxed Boolean: the column can report true, false or null, and null is returned as is.
	 */
	public Boolean getDlPlanungsstrategieTopdown() {
		final int index = getDlPlanungsstrategieTopdownIndex();
		return (Boolean) getDataElement(index);
	}

	/**
	 * Accepts null, unlike the setters of primitive boolean columns such as export_sap_enabled.
	 */
	public void setDlPlanungsstrategieTopdown(Boolean dlPlanungsstrategieTopdown) {
		setDataElement("dl_planungsstrategie_topdown", dlPlanungsstrategieTopdown, false);
	}


	/**
	 * Cached position of end_zeitmarke_id.
	 */
	private static int endZeitmarkeIdIndex = Integer.MAX_VALUE;

	private int getEndZeitmarkeIdIndex() {
		if (endZeitmarkeIdIndex == Integer.MAX_VALUE) {
			endZeitmarkeIdIndex = getObjectKeys().indexOf("end_zeitmarke_id");
		}
		return endZeitmarkeIdIndex;
	}

		/**
		 * Required check for the end_zeitmarke_id reference column.
		 */
		public abstract DeletionCheckResultEntry checkDeletionForColumnEndZeitmarkeId(final DeletionCheckResultEntry currentObjectEntry);
    
	/**
	 * Returns the object for end_zeitmarke_id, or null.
	 */
	protected PersistentEMPSObject getEndZeitmarkeId() {
		final int index = getEndZeitmarkeIdIndex();
		final Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

    /**
     * Stores the id of newObj, or null.
     */
    protected void setEndZeitmarkeId(PersistentEMPSObject newObj) {
        if (newObj == null) {
            setDataElement("end_zeitmarke_id", null, true);
        } else {
            setDataElement("end_zeitmarke_id", newObj.getId(), true);
        }
    }


	/**
	 * Cached position of end_zeitmarke_pufferzeit.
	 */
	private static int endZeitmarkePufferzeitIndex = Integer.MAX_VALUE;

	private int getEndZeitmarkePufferzeitIndex() {
		if (endZeitmarkePufferzeitIndex == Integer.MAX_VALUE) {
			endZeitmarkePufferzeitIndex = getObjectKeys().indexOf("end_zeitmarke_pufferzeit");
		}
		return endZeitmarkePufferzeitIndex;
	}

	/**
	 * The cast to Long is unboxed into a primitive long, so the column must hold a value; a null
	 * element throws NullPointerException here.
	 */
	public long getEndZeitmarkePufferzeit() {
		final int index = getEndZeitmarkePufferzeitIndex();
		return (Long) getDataElement(index);
	}

	/**
	 * The primitive argument is autoboxed to Long, which matches the cast in the getter. This
	 * setter cannot clear the column.
	 */
	public void setEndZeitmarkePufferzeit(long endZeitmarkePufferzeit) {
		setDataElement("end_zeitmarke_pufferzeit", endZeitmarkePufferzeit, false);
	}


	/**
	 * Cached position of erp_plan.
	 */
	private static int erpPlanIndex = Integer.MAX_VALUE;

	private int getErpPlanIndex() {
		if (erpPlanIndex == Integer.MAX_VALUE) {
			erpPlanIndex = getObjectKeys().indexOf("erp_plan");
		}
		return erpPlanIndex;
	}

	/**
	 * Returned as a boxed Long, so null passes through, unlike the long-returning pufferzeit
	 * getters.
	 */
	public Long getErpPlan() {
		final int index = getErpPlanIndex();
		return (Long) getDataElement(index);
	}

	/**
	 * Stored unchanged; null is allowed.
	 */
	public void setErpPlan(Long erpPlan) {
		setDataElement("erp_plan", erpPlan, false);
	}


	/**
	 * Cached position of ersteller_person_id.
	 */
	private static int erstellerPersonIdIndex = Integer.MAX_VALUE;

	private int getErstellerPersonIdIndex() {
		if (erstellerPersonIdIndex == Integer.MAX_VALUE) {
			erstellerPersonIdIndex = getObjectKeys().indexOf("ersteller_person_id");
		}
		return erstellerPersonIdIndex;
	}

		/**
		 * Required check for the ersteller_person_id reference column.
		 */
		public abstract DeletionCheckResultEntry checkDeletionForColumnErstellerPersonId(final DeletionCheckResultEntry currentObjectEntry);
    
	/**
	 * Resolves the stored id through getObject, or returns null.
	 */
	protected PersistentEMPSObject getErstellerPersonId() {
		final int index = getErstellerPersonIdIndex();
		final Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

    /**
     * Stores the id of newObj, or null, under ersteller_person_id.
     */
    protected void setErstellerPersonId(PersistentEMPSObject newObj) {
        if (newObj == null) {
            setDataElement("ersteller_person_id", null, true);
        } else {
            setDataElement("ersteller_person_id", newObj.getId(), true);
        }
    }


	/**
	 * Cached position of export_gdi_costcentre_id.
	 */
	private static int exportGdiCostcentreIdIndex = Integer.MAX_VALUE;

	private int getExportGdiCostcentreIdIndex() {
		if (exportGdiCostcentreIdIndex == Integer.MAX_VALUE) {
			exportGdiCostcentreIdIndex = getObjectKeys().indexOf("export_gdi_costcentre_id");
		}
		return exportGdiCostcentreIdIndex;
	}

		/**
		 * Required check for the export_gdi_costcentre_id column.
		 */
		public abstract DeletionCheckResultEntry checkDeletionForColumnExportGdiCostcentreId(final DeletionCheckResultEntry currentObjectEntry);
    
	/**
	 * Returns the referenced object, or null if export_gdi_costcentre_id is empty.
	 */
	protected PersistentEMPSObject getExportGdiCostcentreId() {
		final int index = getExportGdiCostcentreIdIndex();
		final Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

    /**
     * Writes newObj.getId(), or null.
     */
    protected void setExportGdiCostcentreId(PersistentEMPSObject newObj) {
        if (newObj == null) {
            setDataElement("export_gdi_costcentre_id", null, true);
        } else {
            setDataElement("export_gdi_costcentre_id", newObj.getId(), true);
        }
    }


	/**
	 * Cached position of export_sap_enabled.
	 */
	private static int exportSapEnabledIndex = Integer.MAX_VALUE;

	private int getExportSapEnabledIndex() {
		if (exportSapEnabledIndex == Integer.MAX_VALUE) {
			exportSapEnabledIndex = getObjectKeys().indexOf("export_sap_enabled");
		}
		return exportSapEnabledIndex;
	}

	/**
	 * Unboxes the stored Boolean into a primitive boolean, so a null element throws
	 * NullPointerException.
	 */
	public boolean getExportSapEnabled() {
		final int index = getExportSapEnabledIndex();
		return (Boolean) getDataElement(index);
	}

	/**
	 * The primitive is boxed to Boolean on the way in, so this setter cannot store null.
	 */
	public void setExportSapEnabled(boolean exportSapEnabled) {
		setDataElement("export_sap_enabled", exportSapEnabled, false);
	}


	/**
	 * Cached position of geleistet_erp.
	 */
	private static int geleistetErpIndex = Integer.MAX_VALUE;

	private int getGeleistetErpIndex() {
		if (geleistetErpIndex == Integer.MAX_VALUE) {
			geleistetErpIndex = getObjectKeys().indexOf("geleistet_erp");
		}
		return geleistetErpIndex;
	}

	/**
	 * A boxed Long; null is returned unchanged.
	 */
	public Long getGeleistetErp() {
		final int index = getGeleistetErpIndex();
		return (Long) getDataElement(index);
	}

	/**
	 * Stores the Long as given.
	 */
	public void setGeleistetErp(Long geleistetErp) {
		setDataElement("geleistet_erp", geleistetErp, false);
	}


	/**
	 * Cached position of herstellkosten_max.
	 */
	private static int herstellkostenMaxIndex = Integer.MAX_VALUE;

	private int getHerstellkostenMaxIndex() {
		if (herstellkostenMaxIndex == Integer.MAX_VALUE) {
			herstellkostenMaxIndex = getObjectKeys().indexOf("herstellkosten_max");
		}
		return herstellkostenMaxIndex;
	}

	/**
	 * The Double cast requires the element to be a Double, or null.
	 */
	public Double getHerstellkostenMax() {
		final int index = getHerstellkostenMaxIndex();
		return (Double) getDataElement(index);
	}

	/**
	 * Stored without conversion, null included.
	 */
	public void setHerstellkostenMax(Double herstellkostenMax) {
		setDataElement("herstellkosten_max", herstellkostenMax, false);
	}


	/**
	 * Cached position of hidden_no_costs.
	 */
	private static int hiddenNoCostsIndex = Integer.MAX_VALUE;

	private int getHiddenNoCostsIndex() {
		if (hiddenNoCostsIndex == Integer.MAX_VALUE) {
			hiddenNoCostsIndex = getObjectKeys().indexOf("hidden_no_costs");
		}
		return hiddenNoCostsIndex;
	}

	/**
	 * Primitive boolean result: the column must be non-null, or the unboxing throws.
	 */
	public boolean getHiddenNoCosts() {
		final int index = getHiddenNoCostsIndex();
		return (Boolean) getDataElement(index);
	}

	/**
	 * Boxes the flag and stores it; there is no way to write null here.
	 */
	public void setHiddenNoCosts(boolean hiddenNoCosts) {
		setDataElement("hidden_no_costs", hiddenNoCosts, false);
	}


	/**
	 * Cached position of is_anfangsterminplanung.
	 */
	private static int isAnfangsterminplanungIndex = Integer.MAX_VALUE;

	private int getIsAnfangsterminplanungIndex() {
		if (isAnfangsterminplanungIndex == Integer.MAX_VALUE) {
			isAnfangsterminplanungIndex = getObjectKeys().indexOf("is_anfangsterminplanung");
		}
		return isAnfangsterminplanungIndex;
	}

	/**
	 * Unboxed to boolean; a null column throws NullPointerException.
	 */
	public boolean getIsAnfangsterminplanung() {
		final int index = getIsAnfangsterminplanungIndex();
		return (Boolean) getDataElement(index);
	}

	/**
	 * Stores the boxed flag with the plain-value argument false.
	 */
	public void setIsAnfangsterminplanung(boolean isAnfangsterminplanung) {
		setDataElement("is_anfangsterminplanung", isAnfangsterminplanung, false);
	}


	/**
	 * Cached position of is_editable.
	 */
	private static int isEditableIndex = Integer.MAX_VALUE;

	private int getIsEditableIndex() {
		if (isEditableIndex == Integer.MAX_VALUE) {
			isEditableIndex = getObjectKeys().indexOf("is_editable");
		}
		return isEditableIndex;
	}

	/**
	 * Primitive boolean, so the stored element must be a non-null Boolean.
	 */
	public boolean getIsEditable() {
		final int index = getIsEditableIndex();
		return (Boolean) getDataElement(index);
	}

	/**
	 * Writes the boxed value of isEditable.
	 */
	public void setIsEditable(boolean isEditable) {
		setDataElement("is_editable", isEditable, false);
	}


	/**
	 * Cached position of is_p_knoten.
	 */
	private static int isPKnotenIndex = Integer.MAX_VALUE;

	private int getIsPKnotenIndex() {
		if (isPKnotenIndex == Integer.MAX_VALUE) {
			isPKnotenIndex = getObjectKeys().indexOf("is_p_knoten");
		}
		return isPKnotenIndex;
	}

	/**
	 * Unboxes the stored Boolean; null is not allowed.
	 */
	public boolean getIsPKnoten() {
		final int index = getIsPKnotenIndex();
		return (Boolean) getDataElement(index);
	}

	/**
	 * Stores the boxed flag under is_p_knoten.
	 */
	public void setIsPKnoten(boolean isPKnoten) {
		setDataElement("is_p_knoten", isPKnoten, false);
	}


	/**
	 * Cached position of is_risikopuffer.
	 */
	private static int isRisikopufferIndex = Integer.MAX_VALUE;

	private int getIsRisikopufferIndex() {
		if (isRisikopufferIndex == Integer.MAX_VALUE) {
			isRisikopufferIndex = getObjectKeys().indexOf("is_risikopuffer");
		}
		return isRisikopufferIndex;
	}

	/**
	 * Boxed Boolean; returns null when the column is empty.
	 */
	public Boolean getIsRisikopuffer() {
		final int index = getIsRisikopufferIndex();
		return (Boolean) getDataElement(index);
	}

	/**
	 * Accepts null as well as true and false.
	 */
	public void setIsRisikopuffer(Boolean isRisikopuffer) {
		setDataElement("is_risikopuffer", isRisikopuffer, false);
	}


	/**
	 * Cached position of is_template.
	 */
	private static int isTemplateIndex = Integer.MAX_VALUE;

	private int getIsTemplateIndex() {
		if (isTemplateIndex == Integer.MAX_VALUE) {
			isTemplateIndex = getObjectKeys().indexOf("is_template");
		}
		return isTemplateIndex;
	}

	/**
	 * Boxed result; a missing value is returned as null.
	 */
	public Boolean getIsTemplate() {
		final int index = getIsTemplateIndex();
		return (Boolean) getDataElement(index);
	}

	/**
	 * Stores the Boolean as given, null included.
	 */
	public void setIsTemplate(Boolean isTemplate) {
		setDataElement("is_template", isTemplate, false);
	}


	/**
	 * Cached position of isarchiv.
	 */
	private static int isarchivIndex = Integer.MAX_VALUE;

	private int getIsarchivIndex() {
		if (isarchivIndex == Integer.MAX_VALUE) {
			isarchivIndex = getObjectKeys().indexOf("isarchiv");
		}
		return isarchivIndex;
	}

	/**
	 * Boxed Boolean, so null is possible.
	 */
	public Boolean getIsarchiv() {
		final int index = getIsarchivIndex();
		return (Boolean) getDataElement(index);
	}

	/**
	 * Writes the Boolean unchanged.
	 */
	public void setIsarchiv(Boolean isarchiv) {
		setDataElement("isarchiv", isarchiv, false);
	}


	/**
	 * Cached position of isbuchbar.
	 */
	private static int isbuchbarIndex = Integer.MAX_VALUE;

	private int getIsbuchbarIndex() {
		if (isbuchbarIndex == Integer.MAX_VALUE) {
			isbuchbarIndex = getObjectKeys().indexOf("isbuchbar");
		}
		return isbuchbarIndex;
	}

	/**
	 * Unboxed to primitive boolean, so a null element throws.
	 */
	public boolean getIsbuchbar() {
		final int index = getIsbuchbarIndex();
		return (Boolean) getDataElement(index);
	}

	/**
	 * Boxes and stores the flag.
	 */
	public void setIsbuchbar(boolean isbuchbar) {
		setDataElement("isbuchbar", isbuchbar, false);
	}


	/**
	 * Cached position of isgarantie.
	 */
	private static int isgarantieIndex = Integer.MAX_VALUE;

	private int getIsgarantieIndex() {
		if (isgarantieIndex == Integer.MAX_VALUE) {
			isgarantieIndex = getObjectKeys().indexOf("isgarantie");
		}
		return isgarantieIndex;
	}

	/**
	 * Primitive result that requires a stored non-null Boolean.
	 */
	public boolean getIsgarantie() {
		final int index = getIsgarantieIndex();
		return (Boolean) getDataElement(index);
	}

	/**
	 * Writes the boxed flag under isgarantie.
	 */
	public void setIsgarantie(boolean isgarantie) {
		setDataElement("isgarantie", isgarantie, false);
	}


	/**
	 * Cached position of isplanbar.
	 */
	private static int isplanbarIndex = Integer.MAX_VALUE;

	private int getIsplanbarIndex() {
		if (isplanbarIndex == Integer.MAX_VALUE) {
			isplanbarIndex = getObjectKeys().indexOf("isplanbar");
		}
		return isplanbarIndex;
	}

	/**
	 * Boxed Boolean; null is returned as is.
	 */
	public Boolean getIsplanbar() {
		final int index = getIsplanbarIndex();
		return (Boolean) getDataElement(index);
	}

	/**
	 * Accepts null.
	 */
	public void setIsplanbar(Boolean isplanbar) {
		setDataElement("isplanbar", isplanbar, false);
	}


	/**
	 * Cached position of kap_planungszustand_person_id.
	 */
	private static int kapPlanungszustandPersonIdIndex = Integer.MAX_VALUE;

	private int getKapPlanungszustandPersonIdIndex() {
		if (kapPlanungszustandPersonIdIndex == Integer.MAX_VALUE) {
			kapPlanungszustandPersonIdIndex = getObjectKeys().indexOf("kap_planungszustand_person_id");
		}
		return kapPlanungszustandPersonIdIndex;
	}

		/**
		 * Required check for the kap_planungszustand_person_id reference column.
		 */
		public abstract DeletionCheckResultEntry checkDeletionForColumnKapPlanungszustandPersonId(final DeletionCheckResultEntry currentObjectEntry);
    
	/**
	 * Resolves the stored id, or returns null.
	 */
	protected PersistentEMPSObject getKapPlanungszustandPersonId() {
		final int index = getKapPlanungszustandPersonIdIndex();
		final Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

    /**
     * Stores newObj.getId(), or null.
     */
    protected void setKapPlanungszustandPersonId(PersistentEMPSObject newObj) {
        if (newObj == null) {
            setDataElement("kap_planungszustand_person_id", null, true);
        } else {
            setDataElement("kap_planungszustand_person_id", newObj.getId(), true);
        }
    }


	/**
	 * Cached position of kaufm_person_id.
	 */
	private static int kaufmPersonIdIndex = Integer.MAX_VALUE;

	private int getKaufmPersonIdIndex() {
		if (kaufmPersonIdIndex == Integer.MAX_VALUE) {
			kaufmPersonIdIndex = getObjectKeys().indexOf("kaufm_person_id");
		}
		return kaufmPersonIdIndex;
	}

		/**
		 * Required check for the kaufm_person_id column.
		 */
		public abstract DeletionCheckResultEntry checkDeletionForColumnKaufmPersonId(final DeletionCheckResultEntry currentObjectEntry);
    
	/**
	 * Returns the object behind kaufm_person_id, or null.
	 */
	protected PersistentEMPSObject getKaufmPersonId() {
		final int index = getKaufmPersonIdIndex();
		final Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

    /**
     * Writes the id of newObj, or clears the column with null.
     */
    protected void setKaufmPersonId(PersistentEMPSObject newObj) {
        if (newObj == null) {
            setDataElement("kaufm_person_id", null, true);
        } else {
            setDataElement("kaufm_person_id", newObj.getId(), true);
        }
    }


	/**
	 * Cached position of konten_planstunden_datum.
	 */
	private static int kontenPlanstundenDatumIndex = Integer.MAX_VALUE;

	private int getKontenPlanstundenDatumIndex() {
		if (kontenPlanstundenDatumIndex == Integer.MAX_VALUE) {
			kontenPlanstundenDatumIndex = getObjectKeys().indexOf("konten_planstunden_datum");
		}
		return kontenPlanstundenDatumIndex;
	}

	/**
	 * Cast to DateUtil; an empty column yields null.
	 */
	public DateUtil getKontenPlanstundenDatum() {
		final int index = getKontenPlanstundenDatumIndex();
		return (DateUtil) getDataElement(index);
	}

	/**
	 * Truncates through DateUtil.getOnlyDate before storing; null clears the column.
	 */
	public void setKontenPlanstundenDatum(Date kontenPlanstundenDatum) {
        if (kontenPlanstundenDatum != null) {
            setDataElement("konten_planstunden_datum", new DateUtil(kontenPlanstundenDatum).getOnlyDate(), false);
        } else {
            setDataElement("konten_planstunden_datum", null, false);
        }
	}


	/**
	 * Cached position of kostenmax.
	 */
	private static int kostenmaxIndex = Integer.MAX_VALUE;

	private int getKostenmaxIndex() {
		if (kostenmaxIndex == Integer.MAX_VALUE) {
			kostenmaxIndex = getObjectKeys().indexOf("kostenmax");
		}
		return kostenmaxIndex;
	}

	/**
	 * The Double cast accepts a Double or null.
	 */
	public Double getKostenmax() {
		final int index = getKostenmaxIndex();
		return (Double) getDataElement(index);
	}

	/**
	 * Stored as given.
	 */
	public void setKostenmax(Double kostenmax) {
		setDataElement("kostenmax", kostenmax, false);
	}


	/**
	 * Cached position of last_export_h.
	 */
	private static int lastExportHIndex = Integer.MAX_VALUE;

	private int getLastExportHIndex() {
		if (lastExportHIndex == Integer.MAX_VALUE) {
			lastExportHIndex = getObjectKeys().indexOf("last_export_h");
		}
		return lastExportHIndex;
	}

	/**
	 * Returns the element cast to DateUtil, or null.
	 */
	public DateUtil getLastExportH() {
		final int index = getLastExportHIndex();
		return (DateUtil) getDataElement(index);
	}

	/**
	 * Unlike the date-only columns, this stores the Date as passed, without the
	 * DateUtil.getOnlyDate step.
	 */
	public void setLastExportH(Date lastExportH) {
		setDataElement("last_export_h", lastExportH, false);
	}


	/**
	 * Cached position of laufzeit_ende.
	 */
	private static int laufzeitEndeIndex = Integer.MAX_VALUE;

	private int getLaufzeitEndeIndex() {
		if (laufzeitEndeIndex == Integer.MAX_VALUE) {
			laufzeitEndeIndex = getObjectKeys().indexOf("laufzeit_ende");
		}
		return laufzeitEndeIndex;
	}

	/**
	 * Returns the DateUtil held in laufzeit_ende, or null.
	 */
	public DateUtil getLaufzeitEnde() {
		final int index = getLaufzeitEndeIndex();
		return (DateUtil) getDataElement(index);
	}

	/**
	 * Stores the getOnlyDate form of laufzeitEnde, or null when none is given.
	 */
	public void setLaufzeitEnde(Date laufzeitEnde) {
        if (laufzeitEnde != null) {
            setDataElement("laufzeit_ende", new DateUtil(laufzeitEnde).getOnlyDate(), false);
        } else {
            setDataElement("laufzeit_ende", null, false);
        }
	}


	/**
	 * Cached position of laufzeit_start.
	 */
	private static int laufzeitStartIndex = Integer.MAX_VALUE;

	private int getLaufzeitStartIndex() {
		if (laufzeitStartIndex == Integer.MAX_VALUE) {
			laufzeitStartIndex = getObjectKeys().indexOf("laufzeit_start");
		}
		return laufzeitStartIndex;
	}

	/**
	 * DateUtil cast of the laufzeit_start element.
	 */
	public DateUtil getLaufzeitStart() {
		final int index = getLaufzeitStartIndex();
		return (DateUtil) getDataElement(index);
	}

	/**
	 * The same getOnlyDate conversion as laufzeit_ende; null clears the column.
	 */
	public void setLaufzeitStart(Date laufzeitStart) {
        if (laufzeitStart != null) {
            setDataElement("laufzeit_start", new DateUtil(laufzeitStart).getOnlyDate(), false);
        } else {
            setDataElement("laufzeit_start", null, false);
        }
	}


	/**
	 * Cached position of location_id.
	 */
	private static int locationIdIndex = Integer.MAX_VALUE;

	private int getLocationIdIndex() {
		if (locationIdIndex == Integer.MAX_VALUE) {
			locationIdIndex = getObjectKeys().indexOf("location_id");
		}
		return locationIdIndex;
	}

		/**
		 * Required check for the location_id reference column.
		 */
		public abstract DeletionCheckResultEntry checkDeletionForColumnLocationId(final DeletionCheckResultEntry currentObjectEntry);
    
	/**
	 * Resolves the location id, or returns null.
	 */
	protected PersistentEMPSObject getLocationId() {
		final int index = getLocationIdIndex();
		final Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

    /**
     * Stores newObj.getId(), or null.
     */
    protected void setLocationId(PersistentEMPSObject newObj) {
        if (newObj == null) {
            setDataElement("location_id", null, true);
        } else {
            setDataElement("location_id", newObj.getId(), true);
        }
    }


	/**
	 * Cached position of name.
	 */
	private static int nameIndex = Integer.MAX_VALUE;

	private int getNameIndex() {
		if (nameIndex == Integer.MAX_VALUE) {
			nameIndex = getObjectKeys().indexOf("name");
		}
		return nameIndex;
	}

	/**
	 * Overrides the inherited getName to read this row's name column directly.
	 */
	@Override
	public String getName() {
		final int index = getNameIndex();
		return (String) getDataElement(index);
	}

	/**
	 * Stores the name unchanged; null is passed through.
	 */
	public void setName(String name) {
		setDataElement("name", name, false);
	}


	/**
	 * Cached position of name_erweitert.
	 */
	private static int nameErweitertIndex = Integer.MAX_VALUE;

	private int getNameErweitertIndex() {
		if (nameErweitertIndex == Integer.MAX_VALUE) {
			nameErweitertIndex = getObjectKeys().indexOf("name_erweitert");
		}
		return nameErweitertIndex;
	}

	/**
	 * String cast of the stored element.
	 */
	public java.lang.String getNameErweitert() {
		final int index = getNameErweitertIndex();
		return (String) getDataElement(index);
	}

	/**
	 * Writes the value as given.
	 */
	public void setNameErweitert(java.lang.String nameErweitert) {
		setDataElement("name_erweitert", nameErweitert, false);
	}


	/**
	 * Cached position of ordnungsknoten_id.
	 */
	private static int ordnungsknotenIdIndex = Integer.MAX_VALUE;

	private int getOrdnungsknotenIdIndex() {
		if (ordnungsknotenIdIndex == Integer.MAX_VALUE) {
			ordnungsknotenIdIndex = getObjectKeys().indexOf("ordnungsknoten_id");
		}
		return ordnungsknotenIdIndex;
	}

		/**
		 * Required check for the ordnungsknoten_id reference column.
		 */
		public abstract DeletionCheckResultEntry checkDeletionForColumnOrdnungsknotenId(final DeletionCheckResultEntry currentObjectEntry);
    
	/**
	 * Returns the referenced object, or null when ordnungsknoten_id is empty.
	 */
	protected PersistentEMPSObject getOrdnungsknotenId() {
		final int index = getOrdnungsknotenIdIndex();
		final Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

    /**
     * Stores the id of newObj, or null.
     */
    protected void setOrdnungsknotenId(PersistentEMPSObject newObj) {
        if (newObj == null) {
            setDataElement("ordnungsknoten_id", null, true);
        } else {
            setDataElement("ordnungsknoten_id", newObj.getId(), true);
        }
    }


	/**
	 * Cached position of parent_sap_identifier.
	 */
	private static int parentSapIdentifierIndex = Integer.MAX_VALUE;

	private int getParentSapIdentifierIndex() {
		if (parentSapIdentifierIndex == Integer.MAX_VALUE) {
			parentSapIdentifierIndex = getObjectKeys().indexOf("parent_sap_identifier");
		}
		return parentSapIdentifierIndex;
	}

	/**
	 * String cast; null is returned as is.
	 */
	public String getParentSapIdentifier() {
		final int index = getParentSapIdentifierIndex();
		return (String) getDataElement(index);
	}

	/**
	 * Stored without change.
	 */
	public void setParentSapIdentifier(String parentSapIdentifier) {
		setDataElement("parent_sap_identifier", parentSapIdentifier, false);
	}


	/**
	 * Cached position of plan_korrektur.
	 */
	private static int planKorrekturIndex = Integer.MAX_VALUE;

	private int getPlanKorrekturIndex() {
		if (planKorrekturIndex == Integer.MAX_VALUE) {
			planKorrekturIndex = getObjectKeys().indexOf("plan_korrektur");
		}
		return planKorrekturIndex;
	}

	/**
	 * Boxed Long, so an empty column gives null.
	 */
	public Long getPlanKorrektur() {
		final int index = getPlanKorrekturIndex();
		return (Long) getDataElement(index);
	}

	/**
	 * Stores the Long as given.
	 */
	public void setPlanKorrektur(Long planKorrektur) {
		setDataElement("plan_korrektur", planKorrektur, false);
	}


	/**
	 * Cached position of plan_korrektur_datum.
	 */
	private static int planKorrekturDatumIndex = Integer.MAX_VALUE;

	private int getPlanKorrekturDatumIndex() {
		if (planKorrekturDatumIndex == Integer.MAX_VALUE) {
			planKorrekturDatumIndex = getObjectKeys().indexOf("plan_korrektur_datum");
		}
		return planKorrekturDatumIndex;
	}

	/**
	 * DateUtil cast of the stored value.
	 */
	public DateUtil getPlanKorrekturDatum() {
		final int index = getPlanKorrekturDatumIndex();
		return (DateUtil) getDataElement(index);
	}

	/**
	 * Reduced with DateUtil.getOnlyDate before storage, or cleared with null.
	 */
	public void setPlanKorrekturDatum(Date planKorrekturDatum) {
        if (planKorrekturDatum != null) {
            setDataElement("plan_korrektur_datum", new DateUtil(planKorrekturDatum).getOnlyDate(), false);
        } else {
            setDataElement("plan_korrektur_datum", null, false);
        }
	}


	/**
	 * Cached position of planungsmethode_str.
	 */
	private static int planungsmethodeStrIndex = Integer.MAX_VALUE;

	private int getPlanungsmethodeStrIndex() {
		if (planungsmethodeStrIndex == Integer.MAX_VALUE) {
			planungsmethodeStrIndex = getObjectKeys().indexOf("planungsmethode_str");
		}
		return planungsmethodeStrIndex;
	}

	/**
	 * Returns the stored text, cast to String.
	 */
	public String getPlanungsmethodeStr() {
		final int index = getPlanungsmethodeStrIndex();
		return (String) getDataElement(index);
	}

	/**
	 * Writes the text unchanged.
	 */
	public void setPlanungsmethodeStr(String planungsmethodeStr) {
		setDataElement("planungsmethode_str", planungsmethodeStr, false);
	}


	/**
	 * Cached position of planungszustand_person_id.
	 */
	private static int planungszustandPersonIdIndex = Integer.MAX_VALUE;

	private int getPlanungszustandPersonIdIndex() {
		if (planungszustandPersonIdIndex == Integer.MAX_VALUE) {
			planungszustandPersonIdIndex = getObjectKeys().indexOf("planungszustand_person_id");
		}
		return planungszustandPersonIdIndex;
	}

		/**
		 * Required check for the planungszustand_person_id column.
		 */
		public abstract DeletionCheckResultEntry checkDeletionForColumnPlanungszustandPersonId(final DeletionCheckResultEntry currentObjectEntry);
    
	/**
	 * Resolves the stored id, or returns null.
	 */
	protected PersistentEMPSObject getPlanungszustandPersonId() {
		final int index = getPlanungszustandPersonIdIndex();
		final Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

    /**
     * Writes newObj.getId(), or null.
     */
    protected void setPlanungszustandPersonId(PersistentEMPSObject newObj) {
        if (newObj == null) {
            setDataElement("planungszustand_person_id", null, true);
        } else {
            setDataElement("planungszustand_person_id", newObj.getId(), true);
        }
    }


	/**
	 * Cached position of pprioritaet.
	 */
	private static int pprioritaetIndex = Integer.MAX_VALUE;

	private int getPprioritaetIndex() {
		if (pprioritaetIndex == Integer.MAX_VALUE) {
			pprioritaetIndex = getObjectKeys().indexOf("pprioritaet");
		}
		return pprioritaetIndex;
	}

	/**
	 * Cast to Integer, so the element must be an Integer or null; a Long would fail the cast.
	 */
	public Integer getPprioritaet() {
		final int index = getPprioritaetIndex();
		return (Integer) getDataElement(index);
	}

	/**
	 * Stores the Integer as given.
	 */
	public void setPprioritaet(Integer pprioritaet) {
		setDataElement("pprioritaet", pprioritaet, false);
	}


	/**
	 * Cached position of proj_person_id.
	 */
	private static int projPersonIdIndex = Integer.MAX_VALUE;

	private int getProjPersonIdIndex() {
		if (projPersonIdIndex == Integer.MAX_VALUE) {
			projPersonIdIndex = getObjectKeys().indexOf("proj_person_id");
		}
		return projPersonIdIndex;
	}

		/**
		 * Required check for the proj_person_id reference column.
		 */
		public abstract DeletionCheckResultEntry checkDeletionForColumnProjPersonId(final DeletionCheckResultEntry currentObjectEntry);
    
	/**
	 * Returns the object for proj_person_id, or null.
	 */
	protected PersistentEMPSObject getProjPersonId() {
		final int index = getProjPersonIdIndex();
		final Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

    /**
     * Stores the id of newObj, or null.
     */
    protected void setProjPersonId(PersistentEMPSObject newObj) {
        if (newObj == null) {
            setDataElement("proj_person_id", null, true);
        } else {
            setDataElement("proj_person_id", newObj.getId(), true);
        }
    }


	/**
	 * Cached position of projekt_knoten_status_id.
	 */
	private static int projektKnotenStatusIdIndex = Integer.MAX_VALUE;

	private int getProjektKnotenStatusIdIndex() {
		if (projektKnotenStatusIdIndex == Integer.MAX_VALUE) {
			projektKnotenStatusIdIndex = getObjectKeys().indexOf("projekt_knoten_status_id");
		}
		return projektKnotenStatusIdIndex;
	}

		/**
		 * Required check for the projekt_knoten_status_id column.
		 */
		public abstract DeletionCheckResultEntry checkDeletionForColumnProjektKnotenStatusId(final DeletionCheckResultEntry currentObjectEntry);
    
	/**
	 * Resolves the status reference, or returns null.
	 */
	protected PersistentEMPSObject getProjektKnotenStatusId() {
		final int index = getProjektKnotenStatusIdIndex();
		final Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

    /**
     * Writes newObj.getId(), or clears the column.
     */
    protected void setProjektKnotenStatusId(PersistentEMPSObject newObj) {
        if (newObj == null) {
            setDataElement("projekt_knoten_status_id", null, true);
        } else {
            setDataElement("projekt_knoten_status_id", newObj.getId(), true);
        }
    }


	/**
	 * Cached position of projekt_settings_id.
	 */
	private static int projektSettingsIdIndex = Integer.MAX_VALUE;

	private int getProjektSettingsIdIndex() {
		if (projektSettingsIdIndex == Integer.MAX_VALUE) {
			projektSettingsIdIndex = getObjectKeys().indexOf("projekt_settings_id");
		}
		return projektSettingsIdIndex;
	}

		/**
		 * Required check for the projekt_settings_id column.
		 */
		public abstract DeletionCheckResultEntry checkDeletionForColumnProjektSettingsId(final DeletionCheckResultEntry currentObjectEntry);
    
	/**
	 * Returns the referenced settings object, or null.
	 */
	protected PersistentEMPSObject getProjektSettingsId() {
		final int index = getProjektSettingsIdIndex();
		final Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

    /**
     * Stores the id of newObj, or null.
     */
    protected void setProjektSettingsId(PersistentEMPSObject newObj) {
        if (newObj == null) {
            setDataElement("projekt_settings_id", null, true);
        } else {
            setDataElement("projekt_settings_id", newObj.getId(), true);
        }
    }


	/**
	 * Cached position of projekt_typ_str.
	 */
	private static int projektTypStrIndex = Integer.MAX_VALUE;

	private int getProjektTypStrIndex() {
		if (projektTypStrIndex == Integer.MAX_VALUE) {
			projektTypStrIndex = getObjectKeys().indexOf("projekt_typ_str");
		}
		return projektTypStrIndex;
	}

	/**
	 * String cast of the stored value.
	 */
	public String getProjektTypStr() {
		final int index = getProjektTypStrIndex();
		return (String) getDataElement(index);
	}

	/**
	 * Writes the text as given.
	 */
	public void setProjektTypStr(String projektTypStr) {
		setDataElement("projekt_typ_str", projektTypStr, false);
	}


	/**
	 * Cached position of projektelement_id, the column through which one element points at
	 * another.
	 */
	private static int projektelementIdIndex = Integer.MAX_VALUE;

	private int getProjektelementIdIndex() {
		if (projektelementIdIndex == Integer.MAX_VALUE) {
			projektelementIdIndex = getObjectKeys().indexOf("projektelement_id");
		}
		return projektelementIdIndex;
	}

		/**
		 * Called by checkDeletion for every projektelement whose projektelement_id points at the
		 * element being checked; its result is the child entry that addChild receives.
		 */
		public abstract DeletionCheckResultEntry checkDeletionForColumnProjektelementId(final DeletionCheckResultEntry currentObjectEntry);
    
	/**
	 * Returns the element this one references through projektelement_id, or null.
	 */
	protected PersistentEMPSObject getProjektelementId() {
		final int index = getProjektelementIdIndex();
		final Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

    /**
     * Stores the id of newObj, or null, under projektelement_id.
     */
    protected void setProjektelementId(PersistentEMPSObject newObj) {
        if (newObj == null) {
            setDataElement("projektelement_id", null, true);
        } else {
            setDataElement("projektelement_id", newObj.getId(), true);
        }
    }


	/**
	 * Cached position of projektelement_template_id.
	 */
	private static int projektelementTemplateIdIndex = Integer.MAX_VALUE;

	private int getProjektelementTemplateIdIndex() {
		if (projektelementTemplateIdIndex == Integer.MAX_VALUE) {
			projektelementTemplateIdIndex = getObjectKeys().indexOf("projektelement_template_id");
		}
		return projektelementTemplateIdIndex;
	}

		/**
		 * Called by checkDeletion for elements whose projektelement_template_id points at the
		 * element being checked.
		 */
		public abstract DeletionCheckResultEntry checkDeletionForColumnProjektelementTemplateId(final DeletionCheckResultEntry currentObjectEntry);
    
	/**
	 * Resolves the template reference, or returns null.
	 */
	protected PersistentEMPSObject getProjektelementTemplateId() {
		final int index = getProjektelementTemplateIdIndex();
		final Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

    /**
     * Stores the id of newObj, or null.
     */
    protected void setProjektelementTemplateId(PersistentEMPSObject newObj) {
        if (newObj == null) {
            setDataElement("projektelement_template_id", null, true);
        } else {
            setDataElement("projektelement_template_id", newObj.getId(), true);
        }
    }


	/**
	 * Cached position of projektidee_id.
	 */
	private static int projektideeIdIndex = Integer.MAX_VALUE;

	private int getProjektideeIdIndex() {
		if (projektideeIdIndex == Integer.MAX_VALUE) {
			projektideeIdIndex = getObjectKeys().indexOf("projektidee_id");
		}
		return projektideeIdIndex;
	}

		/**
		 * Called by checkDeletion for elements whose projektidee_id points at the element being
		 * checked.
		 */
		public abstract DeletionCheckResultEntry checkDeletionForColumnProjektideeId(final DeletionCheckResultEntry currentObjectEntry);
    
	/**
	 * Returns the referenced object, or null when projektidee_id is empty.
	 */
	protected PersistentEMPSObject getProjektideeId() {
		final int index = getProjektideeIdIndex();
		final Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

    /**
     * Writes newObj.getId(), or null.
     */
    protected void setProjektideeId(PersistentEMPSObject newObj) {
        if (newObj == null) {
            setDataElement("projektidee_id", null, true);
        } else {
            setDataElement("projektidee_id", newObj.getId(), true);
        }
    }


	/**
	 * Cached position of projektnummer_full.
	 */
	private static int projektnummerFullIndex = Integer.MAX_VALUE;

	private int getProjektnummerFullIndex() {
		if (projektnummerFullIndex == Integer.MAX_VALUE) {
			projektnummerFullIndex = getObjectKeys().indexOf("projektnummer_full");
		}
		return projektnummerFullIndex;
	}

	/**
	 * String cast of the stored value.
	 */
	public String getProjektnummerFull() {
		final int index = getProjektnummerFullIndex();
		return (String) getDataElement(index);
	}

	/**
	 * Stores the text unchanged.
	 */
	public void setProjektnummerFull(String projektnummerFull) {
		setDataElement("projektnummer_full", projektnummerFull, false);
	}


	/**
	 * Cached position of projektnummer_strategie_name.
	 */
	private static int projektnummerStrategieNameIndex = Integer.MAX_VALUE;

	private int getProjektnummerStrategieNameIndex() {
		if (projektnummerStrategieNameIndex == Integer.MAX_VALUE) {
			projektnummerStrategieNameIndex = getObjectKeys().indexOf("projektnummer_strategie_name");
		}
		return projektnummerStrategieNameIndex;
	}

	/**
	 * Returns the raw element without a cast, so callers receive Object even though the setter
	 * takes a String.
	 */
	public Object getProjektnummerStrategieName() {
		final int index = getProjektnummerStrategieNameIndex();
		return getDataElement(index);
	}

	/**
	 * Writes the String as given.
	 */
	public void setProjektnummerStrategieName(String projektnummerStrategieName) {
		setDataElement("projektnummer_strategie_name", projektnummerStrategieName, false);
	}


	/**
	 * Cached position of pufferzeit.
	 */
	private static int pufferzeitIndex = Integer.MAX_VALUE;

	private int getPufferzeitIndex() {
		if (pufferzeitIndex == Integer.MAX_VALUE) {
			pufferzeitIndex = getObjectKeys().indexOf("pufferzeit");
		}
		return pufferzeitIndex;
	}

	/**
	 * Boxed Integer, unlike the long-returning start and end pufferzeit getters; null is returned
	 * as is.
	 */
	public Integer getPufferzeit() {
		final int index = getPufferzeitIndex();
		return (Integer) getDataElement(index);
	}

	/**
	 * Stores the Integer, null included.
	 */
	public void setPufferzeit(Integer pufferzeit) {
		setDataElement("pufferzeit", pufferzeit, false);
	}


	/**
	 * Cached position of rechte_automatisch_exportieren.
	 */
	private static int rechteAutomatischExportierenIndex = Integer.MAX_VALUE;

	private int getRechteAutomatischExportierenIndex() {
		if (rechteAutomatischExportierenIndex == Integer.MAX_VALUE) {
			rechteAutomatischExportierenIndex = getObjectKeys().indexOf("rechte_automatisch_exportieren");
		}
		return rechteAutomatischExportierenIndex;
	}

	/**
	 * Unboxed to primitive boolean, so the column must not be null.
	 */
	public boolean getRechteAutomatischExportieren() {
		final int index = getRechteAutomatischExportierenIndex();
		return (Boolean) getDataElement(index);
	}

	/**
	 * Boxes and stores the flag.
	 */
	public void setRechteAutomatischExportieren(boolean rechteAutomatischExportieren) {
		setDataElement("rechte_automatisch_exportieren", rechteAutomatischExportieren, false);
	}


	/**
	 * Cached position of sap_identifier.
	 */
	private static int sapIdentifierIndex = Integer.MAX_VALUE;

	private int getSapIdentifierIndex() {
		if (sapIdentifierIndex == Integer.MAX_VALUE) {
			sapIdentifierIndex = getObjectKeys().indexOf("sap_identifier");
		}
		return sapIdentifierIndex;
	}

	/**
	 * String cast of the stored identifier.
	 */
	public String getSapIdentifier() {
		final int index = getSapIdentifierIndex();
		return (String) getDataElement(index);
	}

	/**
	 * Writes the identifier as given.
	 */
	public void setSapIdentifier(String sapIdentifier) {
		setDataElement("sap_identifier", sapIdentifier, false);
	}


	/**
	 * Cached position of start_zeitmarke_id.
	 */
	private static int startZeitmarkeIdIndex = Integer.MAX_VALUE;

	private int getStartZeitmarkeIdIndex() {
		if (startZeitmarkeIdIndex == Integer.MAX_VALUE) {
			startZeitmarkeIdIndex = getObjectKeys().indexOf("start_zeitmarke_id");
		}
		return startZeitmarkeIdIndex;
	}

		/**
		 * Required check for the start_zeitmarke_id reference column.
		 */
		public abstract DeletionCheckResultEntry checkDeletionForColumnStartZeitmarkeId(final DeletionCheckResultEntry currentObjectEntry);
    
	/**
	 * Resolves the stored id, or returns null.
	 */
	protected PersistentEMPSObject getStartZeitmarkeId() {
		final int index = getStartZeitmarkeIdIndex();
		final Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

    /**
     * Stores newObj.getId(), or null.
     */
    protected void setStartZeitmarkeId(PersistentEMPSObject newObj) {
        if (newObj == null) {
            setDataElement("start_zeitmarke_id", null, true);
        } else {
            setDataElement("start_zeitmarke_id", newObj.getId(), true);
        }
    }


	/**
	 * Cached position of start_zeitmarke_pufferzeit.
	 */
	private static int startZeitmarkePufferzeitIndex = Integer.MAX_VALUE;

	private int getStartZeitmarkePufferzeitIndex() {
		if (startZeitmarkePufferzeitIndex == Integer.MAX_VALUE) {
			startZeitmarkePufferzeitIndex = getObjectKeys().indexOf("start_zeitmarke_pufferzeit");
		}
		return startZeitmarkePufferzeitIndex;
	}

	/**
	 * Unboxes the stored Long to a primitive long; a null element throws NullPointerException.
	 */
	public long getStartZeitmarkePufferzeit() {
		final int index = getStartZeitmarkePufferzeitIndex();
		return (Long) getDataElement(index);
	}

	/**
	 * The long argument is autoboxed to Long, matching the getter's cast; this setter cannot write
	 * null.
	 */
	public void setStartZeitmarkePufferzeit(long startZeitmarkePufferzeit) {
		setDataElement("start_zeitmarke_pufferzeit", startZeitmarkePufferzeit, false);
	}


	/**
	 * Cached position of status_date.
	 */
	private static int statusDateIndex = Integer.MAX_VALUE;

	private int getStatusDateIndex() {
		if (statusDateIndex == Integer.MAX_VALUE) {
			statusDateIndex = getObjectKeys().indexOf("status_date");
		}
		return statusDateIndex;
	}

	/**
	 * DateUtil cast of the stored value, or null.
	 */
	public DateUtil getStatusDate() {
		final int index = getStatusDateIndex();
		return (DateUtil) getDataElement(index);
	}

	/**
	 * Stores the Date as passed, without the getOnlyDate truncation that the date-only setters
	 * apply.
	 */
	public void setStatusDate(Date statusDate) {
		setDataElement("status_date", statusDate, false);
	}


	/**
	 * Cached position of status_string.
	 */
	private static int statusStringIndex = Integer.MAX_VALUE;

	private int getStatusStringIndex() {
		if (statusStringIndex == Integer.MAX_VALUE) {
			statusStringIndex = getObjectKeys().indexOf("status_string");
		}
		return statusStringIndex;
	}

	/**
	 * Returns the raw element as Object without a cast, although the setter writes a String.
	 */
	public Object getStatusString() {
		final int index = getStatusStringIndex();
		return getDataElement(index);
	}

	/**
	 * Writes the String unchanged.
	 */
	public void setStatusString(String statusString) {
		setDataElement("status_string", statusString, false);
	}


	/**
	 * Cached position of stundensatz_fuer_prognose.
	 */
	private static int stundensatzFuerPrognoseIndex = Integer.MAX_VALUE;

	private int getStundensatzFuerPrognoseIndex() {
		if (stundensatzFuerPrognoseIndex == Integer.MAX_VALUE) {
			stundensatzFuerPrognoseIndex = getObjectKeys().indexOf("stundensatz_fuer_prognose");
		}
		return stundensatzFuerPrognoseIndex;
	}

	/**
	 * Double cast; null is returned as is.
	 */
	public Double getStundensatzFuerPrognose() {
		final int index = getStundensatzFuerPrognoseIndex();
		return (Double) getDataElement(index);
	}

	/**
	 * Stores the Double as given.
	 */
	public void setStundensatzFuerPrognose(Double stundensatzFuerPrognose) {
		setDataElement("stundensatz_fuer_prognose", stundensatzFuerPrognose, false);
	}


	/**
	 * Cached position of techn_person_id.
	 */
	private static int technPersonIdIndex = Integer.MAX_VALUE;

	private int getTechnPersonIdIndex() {
		if (technPersonIdIndex == Integer.MAX_VALUE) {
			technPersonIdIndex = getObjectKeys().indexOf("techn_person_id");
		}
		return technPersonIdIndex;
	}

		/**
		 * Required check for the techn_person_id reference column.
		 */
		public abstract DeletionCheckResultEntry checkDeletionForColumnTechnPersonId(final DeletionCheckResultEntry currentObjectEntry);
    
	/**
	 * Returns the object behind techn_person_id, or null.
	 */
	protected PersistentEMPSObject getTechnPersonId() {
		final int index = getTechnPersonIdIndex();
		final Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

    /**
     * Stores the id of newObj, or null.
     */
    protected void setTechnPersonId(PersistentEMPSObject newObj) {
        if (newObj == null) {
            setDataElement("techn_person_id", null, true);
        } else {
            setDataElement("techn_person_id", newObj.getId(), true);
        }
    }


	/**
	 * Cached position of timestamp.
	 */
	private static int timestampIndex = Integer.MAX_VALUE;

	private int getTimestampIndex() {
		if (timestampIndex == Integer.MAX_VALUE) {
			timestampIndex = getObjectKeys().indexOf("timestamp");
		}
		return timestampIndex;
	}

	/**
	 * DateUtil cast of the timestamp element.
	 */
	public DateUtil getTimestamp() {
		final int index = getTimestampIndex();
		return (DateUtil) getDataElement(index);
	}

	/**
	 * Stores the Date as given; no getOnlyDate step is applied, so the value is written as passed.
	 */
	public void setTimestamp(Date timestamp) {
		setDataElement("timestamp", timestamp, false);
	}


	/**
	 * Cached position of uebertragen_erp.
	 */
	private static int uebertragenErpIndex = Integer.MAX_VALUE;

	private int getUebertragenErpIndex() {
		if (uebertragenErpIndex == Integer.MAX_VALUE) {
			uebertragenErpIndex = getObjectKeys().indexOf("uebertragen_erp");
		}
		return uebertragenErpIndex;
	}

	/**
	 * Boxed Long; null passes through.
	 */
	public Long getUebertragenErp() {
		final int index = getUebertragenErpIndex();
		return (Long) getDataElement(index);
	}

	/**
	 * Stores the Long unchanged.
	 */
	public void setUebertragenErp(Long uebertragenErp) {
		setDataElement("uebertragen_erp", uebertragenErp, false);
	}


	/**
	 * Cached position of uprioritaet.
	 */
	private static int uprioritaetIndex = Integer.MAX_VALUE;

	private int getUprioritaetIndex() {
		if (uprioritaetIndex == Integer.MAX_VALUE) {
			uprioritaetIndex = getObjectKeys().indexOf("uprioritaet");
		}
		return uprioritaetIndex;
	}

	/**
	 * Integer cast, the same handling as pprioritaet.
	 */
	public Integer getUprioritaet() {
		final int index = getUprioritaetIndex();
		return (Integer) getDataElement(index);
	}

	/**
	 * Writes the Integer as given.
	 */
	public void setUprioritaet(Integer uprioritaet) {
		setDataElement("uprioritaet", uprioritaet, false);
	}


	/**
	 * Cached position of wahrscheinlichkeit, the last cached column index.
	 */
	private static int wahrscheinlichkeitIndex = Integer.MAX_VALUE;

	private int getWahrscheinlichkeitIndex() {
		if (wahrscheinlichkeitIndex == Integer.MAX_VALUE) {
			wahrscheinlichkeitIndex = getObjectKeys().indexOf("wahrscheinlichkeit");
		}
		return wahrscheinlichkeitIndex;
	}

	/**
	 * Double cast; an empty column yields null.
	 */
	public Double getWahrscheinlichkeit() {
		final int index = getWahrscheinlichkeitIndex();
		return (Double) getDataElement(index);
	}

	/**
	 * Stores the value without range checks, so any Double, or null, is written.
	 */
	public void setWahrscheinlichkeit(Double wahrscheinlichkeit) {
		setDataElement("wahrscheinlichkeit", wahrscheinlichkeit, false);
	}


}
