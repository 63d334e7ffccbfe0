/*
 * Holds one company row as a persistent object and decides what a deletion of that company would
 * reach. The typed getters and setters work over the superclass's data elements. A getter finds
 * its column's position in getObjectKeys() once, caches it in a static field, and then reads by
 * index. A setter writes by column name instead. Reference columns store a Long id, and the getter
 * turns that id back into an object through getObject. checkDeletion fans out over 42 table and
 * column pairs that point at this object, runs them as fork/join tasks, recurses into every
 * dependent it accepts, and only then hands over to the superclass check.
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
 * Abstract because subclasses supply the per-column deletion checks declared below. Those checks
 * are what other beans' traversals call when they reach a company, and what path 4 calls on child
 * companies. All fields declared here are static index caches, so per-object values live only in
 * the superclass's data element storage.
 */
public abstract class CompanyBean extends PersistentAdmileoObject implements CompanyBeanConstants {
	
	/**
	 * Builds one task per referencing table and column, runs them together with invokeAll, and
	 * only afterwards calls the superclass check. currentObjectEntry is the node every dependent's
	 * entry is attached to. All 42 tasks share it, so children may be added to it from several
	 * threads at once. The forkJoinPool argument is handed unchanged to every recursive
	 * checkDeletion call; the tasks built here are scheduled by invokeAll itself.
	 */
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
		// A run that is already cancelled returns before any task is built and also skips
		// super.checkDeletion, so no entries at all are added below currentObjectEntry for this
		// object.
		if (getAsync().isCancelled()) {
			return;
		}
		// Collects the 42 path tasks. Nothing runs while they are added; execution starts only
		// when the full list reaches invokeAll at the end of the method.
		List<RecursiveAction> actions = new ArrayList<RecursiveAction>();
		//Pfad 1 von 42
		actions.add(new RecursiveAction() {
			// Each path is an anonymous RecursiveAction whose compute() walks every dependent of
			// one table and column and returns nothing. It adds entries to the shared
			// currentObjectEntry. Further parallel work appears only when a dependent's own
			// checkDeletion runs tasks from inside this one.
			@Override
			protected void compute() {
				// The lookup and the loop run inside withoutAnyFlag().run(...), so the flag
				// handler's flags are off only for this block. A return inside the lambda leaves
				// just this block and ends this path, not checkDeletion as a whole.
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					// Loads the a_geschaeftsbereich objects that getDependancy reports as
					// depending on this object through the company_id column. The raw cast to
					// LazyList is unchecked. An empty result makes the loop below a no-op, so the
					// path adds no child.
					LazyList<PersistentAdmileoObject> dependedObjects = (LazyList) getGreedyList(
							getTypeForTable("a_geschaeftsbereich"),
								getDependancy(getTypeForTable("a_geschaeftsbereich"), "company_id")
									.getDependencies()
							);
					// Dependents of one path are handled one after another in list order.
					// Concurrency exists only between the 42 paths, not within one.
					for (PersistentAdmileoObject a_geschaeftsbereich : dependedObjects) { 
						// Cancellation is tested before every dependent, so a cancelled run stops
						// this path partway through its list. The other paths go on until they
						// reach their own test, and invokeAll still waits for all of them before
						// super.checkDeletion runs.
						if (getAsync().isCancelled()) {
							return;
						}
						// The dependent's own column-specific check builds the child entry for it,
						// given this object's entry. Every object in this list must be an
						// AGeschaeftsbereichBean; any other type throws ClassCastException and
						// ends this task with that exception.
						DeletionCheckResultEntry child = ((AGeschaeftsbereichBean) a_geschaeftsbereich).checkDeletionForColumnCompanyId(currentObjectEntry);
						// addChild decides whether the child joins the tree. Only a true result
						// lets the walk descend below this dependent. A false result leaves the
						// dependent's own references unvisited along this path.
						if (currentObjectEntry.addChild(child)) {
							// Recurses with the child as the new current entry. The dependent's
							// complete checkDeletion, including any tasks of its own, finishes
							// inside this task before the loop moves on to the next dependent.
							a_geschaeftsbereich.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		}); 
		//Pfad 2 von 42
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = (LazyList) getGreedyList(
							getTypeForTable("bankverbindung"),
								getDependancy(getTypeForTable("bankverbindung"), "company_id")
									.getDependencies()
							);
					for (PersistentAdmileoObject bankverbindung : dependedObjects) { 
						if (getAsync().isCancelled()) {
							return;
						}
						// Same pattern as path 1, for bank connection rows linked through
						// company_id; the child entry comes from BankverbindungBean's own
						// company_id check.
						DeletionCheckResultEntry child = ((BankverbindungBean) bankverbindung).checkDeletionForColumnCompanyId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							bankverbindung.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		}); 
		//Pfad 3 von 42
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					// The link column here is lieferant_company_id rather than company_id. The
					// column passed to getDependancy and the check method called below,
					// checkDeletionForColumnLieferantCompanyId, must name the same column, or
					// entries would be built by the wrong column's rules.
					LazyList<PersistentAdmileoObject> dependedObjects = (LazyList) getGreedyList(
							getTypeForTable("bl_bestellung_kopf"),
								getDependancy(getTypeForTable("bl_bestellung_kopf"), "lieferant_company_id")
									.getDependencies()
							);
					for (PersistentAdmileoObject bl_bestellung_kopf : dependedObjects) { 
						if (getAsync().isCancelled()) {
							return;
						}
						DeletionCheckResultEntry child = ((BlBestellungKopfBean) bl_bestellung_kopf).checkDeletionForColumnLieferantCompanyId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							bl_bestellung_kopf.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		}); 
		//Pfad 4 von 42
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					// The company table points back at itself through company_id, so this path
					// walks child companies. For each one it calls checkDeletionForColumnCompanyId
					// and then checkDeletion on another CompanyBean. Each nested company adds one
					// tree level and again starts its own 42 tasks, and addChild is the only point
					// on this path that can stop the descent.
					LazyList<PersistentAdmileoObject> dependedObjects = (LazyList) getGreedyList(
							getTypeForTable("company"),
								getDependancy(getTypeForTable("company"), "company_id")
									.getDependencies()
							);
					for (PersistentAdmileoObject company : dependedObjects) { 
						if (getAsync().isCancelled()) {
							return;
						}
						// The cast targets this abstract class, so the column check that runs is
						// the one implemented by the dependent company's concrete subclass, the
						// abstract method declared further down.
						DeletionCheckResultEntry child = ((CompanyBean) company).checkDeletionForColumnCompanyId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							company.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		}); 
		//Pfad 5 von 42
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					// cost_booking rows are found through lieferant_id, and the matching check is
					// checkDeletionForColumnLieferantId. The same column name leads to the same
					// kind of check in path 11 for msm_werkzeug_projektelement.
					LazyList<PersistentAdmileoObject> dependedObjects = (LazyList) getGreedyList(
							getTypeForTable("cost_booking"),
								getDependancy(getTypeForTable("cost_booking"), "lieferant_id")
									.getDependencies()
							);
					for (PersistentAdmileoObject cost_booking : dependedObjects) { 
						if (getAsync().isCancelled()) {
							return;
						}
						DeletionCheckResultEntry child = ((CostBookingBean) cost_booking).checkDeletionForColumnLieferantId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							cost_booking.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		}); 
		//Pfad 6 von 42
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					// organisationselement_ebenentrennung_company_id is followed on several
					// tables: here, in paths 9, 32, 33 and 34. Each of those calls the identically
					// named check on its own bean class.
					LazyList<PersistentAdmileoObject> dependedObjects = (LazyList) getGreedyList(
							getTypeForTable("crmbereich_filter"),
								getDependancy(getTypeForTable("crmbereich_filter"), "organisationselement_ebenentrennung_company_id")
									.getDependencies()
							);
					for (PersistentAdmileoObject crmbereich_filter : dependedObjects) { 
						if (getAsync().isCancelled()) {
							return;
						}
						DeletionCheckResultEntry child = ((CrmbereichFilterBean) crmbereich_filter).checkDeletionForColumnOrganisationselementEbenentrennungCompanyId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							crmbereich_filter.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		}); 
		//Pfad 7 von 42
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					// Same company_id pattern for externesapwerkvertrag. Only the table name, the
					// cast type and the variable name differ from path 1.
					LazyList<PersistentAdmileoObject> dependedObjects = (LazyList) getGreedyList(
							getTypeForTable("externesapwerkvertrag"),
								getDependancy(getTypeForTable("externesapwerkvertrag"), "company_id")
									.getDependencies()
							);
					for (PersistentAdmileoObject externesapwerkvertrag : dependedObjects) { 
						if (getAsync().isCancelled()) {
							return;
						}
						DeletionCheckResultEntry child = ((ExternesapwerkvertragBean) externesapwerkvertrag).checkDeletionForColumnCompanyId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							externesapwerkvertrag.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		}); 
		//Pfad 8 von 42
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					// Business year rows linked through company_id. Each accepted one is recursed
					// into like every other dependent.
					LazyList<PersistentAdmileoObject> dependedObjects = (LazyList) getGreedyList(
							getTypeForTable("geschaeftsjahr"),
								getDependancy(getTypeForTable("geschaeftsjahr"), "company_id")
									.getDependencies()
							);
					for (PersistentAdmileoObject geschaeftsjahr : dependedObjects) { 
						if (getAsync().isCancelled()) {
							return;
						}
						DeletionCheckResultEntry child = ((GeschaeftsjahrBean) geschaeftsjahr).checkDeletionForColumnCompanyId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							geschaeftsjahr.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		}); 
		//Pfad 9 von 42
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = (LazyList) getGreedyList(
							getTypeForTable("gui_panel"),
								getDependancy(getTypeForTable("gui_panel"), "organisationselement_ebenentrennung_company_id")
									.getDependencies()
							);
					for (PersistentAdmileoObject gui_panel : dependedObjects) { 
						if (getAsync().isCancelled()) {
							return;
						}
						DeletionCheckResultEntry child = ((GuiPanelBean) gui_panel).checkDeletionForColumnOrganisationselementEbenentrennungCompanyId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							gui_panel.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		}); 
		//Pfad 10 von 42
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = (LazyList) getGreedyList(
							getTypeForTable("lieferanten_merkmal_valuation"),
								getDependancy(getTypeForTable("lieferanten_merkmal_valuation"), "company_id")
									.getDependencies()
							);
					for (PersistentAdmileoObject lieferanten_merkmal_valuation : dependedObjects) { 
						if (getAsync().isCancelled()) {
							return;
						}
						DeletionCheckResultEntry child = ((LieferantenMerkmalValuationBean) lieferanten_merkmal_valuation).checkDeletionForColumnCompanyId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							lieferanten_merkmal_valuation.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		}); 
		//Pfad 11 von 42
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = (LazyList) getGreedyList(
							getTypeForTable("msm_werkzeug_projektelement"),
								getDependancy(getTypeForTable("msm_werkzeug_projektelement"), "lieferant_id")
									.getDependencies()
							);
					for (PersistentAdmileoObject msm_werkzeug_projektelement : dependedObjects) { 
						if (getAsync().isCancelled()) {
							return;
						}
						DeletionCheckResultEntry child = ((MsmWerkzeugProjektelementBean) msm_werkzeug_projektelement).checkDeletionForColumnLieferantId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							msm_werkzeug_projektelement.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		}); 
		//Pfad 12 von 42
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					// Machine rows are linked through service_company_id, a column no other path
					// here uses, and checkDeletionForColumnServiceCompanyId builds their entry.
					LazyList<PersistentAdmileoObject> dependedObjects = (LazyList) getGreedyList(
							getTypeForTable("msm_werkzeugmaschine"),
								getDependancy(getTypeForTable("msm_werkzeugmaschine"), "service_company_id")
									.getDependencies()
							);
					for (PersistentAdmileoObject msm_werkzeugmaschine : dependedObjects) { 
						if (getAsync().isCancelled()) {
							return;
						}
						DeletionCheckResultEntry child = ((MsmWerkzeugmaschineBean) msm_werkzeugmaschine).checkDeletionForColumnServiceCompanyId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							msm_werkzeugmaschine.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		}); 
		//Pfad 13 von 42
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					// Paths 13 and 14 cover the two ordering-node tables, both through company_id,
					// as separate tasks that may run in parallel.
					LazyList<PersistentAdmileoObject> dependedObjects = (LazyList) getGreedyList(
							getTypeForTable("ordnungsknoten"),
								getDependancy(getTypeForTable("ordnungsknoten"), "company_id")
									.getDependencies()
							);
					for (PersistentAdmileoObject ordnungsknoten : dependedObjects) { 
						if (getAsync().isCancelled()) {
							return;
						}
						DeletionCheckResultEntry child = ((OrdnungsknotenBean) ordnungsknoten).checkDeletionForColumnCompanyId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							ordnungsknoten.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		}); 
		//Pfad 14 von 42
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = (LazyList) getGreedyList(
							getTypeForTable("ordnungsknotenwertebereich"),
								getDependancy(getTypeForTable("ordnungsknotenwertebereich"), "company_id")
									.getDependencies()
							);
					for (PersistentAdmileoObject ordnungsknotenwertebereich : dependedObjects) { 
						if (getAsync().isCancelled()) {
							return;
						}
						DeletionCheckResultEntry child = ((OrdnungsknotenwertebereichBean) ordnungsknotenwertebereich).checkDeletionForColumnCompanyId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							ordnungsknotenwertebereich.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		}); 
		//Pfad 15 von 42
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = (LazyList) getGreedyList(
							getTypeForTable("paam_anlage"),
								getDependancy(getTypeForTable("paam_anlage"), "company_id")
									.getDependencies()
							);
					for (PersistentAdmileoObject paam_anlage : dependedObjects) { 
						if (getAsync().isCancelled()) {
							return;
						}
						DeletionCheckResultEntry child = ((PaamAnlageBean) paam_anlage).checkDeletionForColumnCompanyId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							paam_anlage.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		}); 
		//Pfad 16 von 42
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					// paam_element_lieferanten is reached through company_id despite its name. The
					// column string, not the table name, decides which rows are returned.
					LazyList<PersistentAdmileoObject> dependedObjects = (LazyList) getGreedyList(
							getTypeForTable("paam_element_lieferanten"),
								getDependancy(getTypeForTable("paam_element_lieferanten"), "company_id")
									.getDependencies()
							);
					for (PersistentAdmileoObject paam_element_lieferanten : dependedObjects) { 
						if (getAsync().isCancelled()) {
							return;
						}
						DeletionCheckResultEntry child = ((PaamElementLieferantenBean) paam_element_lieferanten).checkDeletionForColumnCompanyId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							paam_element_lieferanten.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		}); 
		//Pfad 17 von 42
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = (LazyList) getGreedyList(
							getTypeForTable("paam_gruppenknoten"),
								getDependancy(getTypeForTable("paam_gruppenknoten"), "company_id")
									.getDependencies()
							);
					for (PersistentAdmileoObject paam_gruppenknoten : dependedObjects) { 
						if (getAsync().isCancelled()) {
							return;
						}
						DeletionCheckResultEntry child = ((PaamGruppenknotenBean) paam_gruppenknoten).checkDeletionForColumnCompanyId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							paam_gruppenknoten.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		}); 
		//Pfad 18 von 42
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					// person is reached by five separate paths, 18 to 22, one for each column that
					// can name a company. A person linked here through two columns is found by two
					// paths and gets two child entries, each built by that column's own check.
					LazyList<PersistentAdmileoObject> dependedObjects = (LazyList) getGreedyList(
							getTypeForTable("person"),
								getDependancy(getTypeForTable("person"), "company_id")
									.getDependencies()
							);
					for (PersistentAdmileoObject person : dependedObjects) { 
						if (getAsync().isCancelled()) {
							return;
						}
						DeletionCheckResultEntry child = ((PersonBean) person).checkDeletionForColumnCompanyId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							person.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		}); 
		//Pfad 19 von 42
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					// Second person path, through krankenkasse_company_id. Its entries come from
					// checkDeletionForColumnKrankenkasseCompanyId, not from the company_id check
					// used in path 18.
					LazyList<PersistentAdmileoObject> dependedObjects = (LazyList) getGreedyList(
							getTypeForTable("person"),
								getDependancy(getTypeForTable("person"), "krankenkasse_company_id")
									.getDependencies()
							);
					for (PersistentAdmileoObject person : dependedObjects) { 
						if (getAsync().isCancelled()) {
							return;
						}
						DeletionCheckResultEntry child = ((PersonBean) person).checkDeletionForColumnKrankenkasseCompanyId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							person.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		}); 
		//Pfad 20 von 42
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					// Third person path, through last_company_id, with its own check method.
					LazyList<PersistentAdmileoObject> dependedObjects = (LazyList) getGreedyList(
							getTypeForTable("person"),
								getDependancy(getTypeForTable("person"), "last_company_id")
									.getDependencies()
							);
					for (PersistentAdmileoObject person : dependedObjects) { 
						if (getAsync().isCancelled()) {
							return;
						}
						DeletionCheckResultEntry child = ((PersonBean) person).checkDeletionForColumnLastCompanyId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							person.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		}); 
		//Pfad 21 von 42
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					// Fourth person path, through vermoegenswirksame_leistungen_company_id.
					LazyList<PersistentAdmileoObject> dependedObjects = (LazyList) getGreedyList(
							getTypeForTable("person"),
								getDependancy(getTypeForTable("person"), "vermoegenswirksame_leistungen_company_id")
									.getDependencies()
							);
					for (PersistentAdmileoObject person : dependedObjects) { 
						if (getAsync().isCancelled()) {
							return;
						}
						DeletionCheckResultEntry child = ((PersonBean) person).checkDeletionForColumnVermoegenswirksameLeistungenCompanyId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							person.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		}); 
		//Pfad 22 von 42
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					// Fifth person path, through betriebliche_altersvorsorge_company_id. With
					// paths 18 to 21 it may visit the same person object up to five times, once
					// per column that holds this object's id.
					LazyList<PersistentAdmileoObject> dependedObjects = (LazyList) getGreedyList(
							getTypeForTable("person"),
								getDependancy(getTypeForTable("person"), "betriebliche_altersvorsorge_company_id")
									.getDependencies()
							);
					for (PersistentAdmileoObject person : dependedObjects) { 
						if (getAsync().isCancelled()) {
							return;
						}
						DeletionCheckResultEntry child = ((PersonBean) person).checkDeletionForColumnBetrieblicheAltersvorsorgeCompanyId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							person.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		}); 
		//Pfad 23 von 42
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = (LazyList) getGreedyList(
							getTypeForTable("project_query"),
								getDependancy(getTypeForTable("project_query"), "company_id")
									.getDependencies()
							);
					for (PersistentAdmileoObject project_query : dependedObjects) { 
						if (getAsync().isCancelled()) {
							return;
						}
						DeletionCheckResultEntry child = ((ProjectQueryBean) project_query).checkDeletionForColumnCompanyId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							project_query.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		}); 
		//Pfad 24 von 42
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					// Project headers point here through auftraggeber_id, so
					// checkDeletionForColumnAuftraggeberId builds their entries.
					LazyList<PersistentAdmileoObject> dependedObjects = (LazyList) getGreedyList(
							getTypeForTable("projekt_kopf"),
								getDependancy(getTypeForTable("projekt_kopf"), "auftraggeber_id")
									.getDependencies()
							);
					for (PersistentAdmileoObject projekt_kopf : dependedObjects) { 
						if (getAsync().isCancelled()) {
							return;
						}
						DeletionCheckResultEntry child = ((ProjektKopfBean) projekt_kopf).checkDeletionForColumnAuftraggeberId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							projekt_kopf.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		}); 
		//Pfad 25 von 42
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					// Paths 25 and 26 cover the role assignment table and its group link table,
					// both through company_id.
					LazyList<PersistentAdmileoObject> dependedObjects = (LazyList) getGreedyList(
							getTypeForTable("rbm_rollenzuordnung"),
								getDependancy(getTypeForTable("rbm_rollenzuordnung"), "company_id")
									.getDependencies()
							);
					for (PersistentAdmileoObject rbm_rollenzuordnung : dependedObjects) { 
						if (getAsync().isCancelled()) {
							return;
						}
						DeletionCheckResultEntry child = ((RbmRollenzuordnungBean) rbm_rollenzuordnung).checkDeletionForColumnCompanyId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							rbm_rollenzuordnung.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		}); 
		//Pfad 26 von 42
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = (LazyList) getGreedyList(
							getTypeForTable("rbm_x_rollenzuordnungs_gruppe_company"),
								getDependancy(getTypeForTable("rbm_x_rollenzuordnungs_gruppe_company"), "company_id")
									.getDependencies()
							);
					for (PersistentAdmileoObject rbm_x_rollenzuordnungs_gruppe_company : dependedObjects) { 
						if (getAsync().isCancelled()) {
							return;
						}
						DeletionCheckResultEntry child = ((RbmXRollenzuordnungsGruppeCompanyBean) rbm_x_rollenzuordnungs_gruppe_company).checkDeletionForColumnCompanyId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							rbm_x_rollenzuordnungs_gruppe_company.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		}); 
		//Pfad 27 von 42
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = (LazyList) getGreedyList(
							getTypeForTable("resourcemanagement_resource"),
								getDependancy(getTypeForTable("resourcemanagement_resource"), "company_id")
									.getDependencies()
							);
					for (PersistentAdmileoObject resourcemanagement_resource : dependedObjects) { 
						if (getAsync().isCancelled()) {
							return;
						}
						DeletionCheckResultEntry child = ((ResourcemanagementResourceBean) resourcemanagement_resource).checkDeletionForColumnCompanyId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							resourcemanagement_resource.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		}); 
		//Pfad 28 von 42
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					// sd_beleg rows linked through company_id. Like every path, they go through
					// addChild before any recursion.
					LazyList<PersistentAdmileoObject> dependedObjects = (LazyList) getGreedyList(
							getTypeForTable("sd_beleg"),
								getDependancy(getTypeForTable("sd_beleg"), "company_id")
									.getDependencies()
							);
					for (PersistentAdmileoObject sd_beleg : dependedObjects) { 
						if (getAsync().isCancelled()) {
							return;
						}
						DeletionCheckResultEntry child = ((SdBelegBean) sd_beleg).checkDeletionForColumnCompanyId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							sd_beleg.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		}); 
		//Pfad 29 von 42
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					// team rows through company_id. An accepted team is recursed into with its own
					// checkDeletion.
					LazyList<PersistentAdmileoObject> dependedObjects = (LazyList) getGreedyList(
							getTypeForTable("team"),
								getDependancy(getTypeForTable("team"), "company_id")
									.getDependencies()
							);
					for (PersistentAdmileoObject team : dependedObjects) { 
						if (getAsync().isCancelled()) {
							return;
						}
						DeletionCheckResultEntry child = ((TeamBean) team).checkDeletionForColumnCompanyId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							team.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		}); 
		//Pfad 30 von 42
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = (LazyList) getGreedyList(
							getTypeForTable("x_company_workflow"),
								getDependancy(getTypeForTable("x_company_workflow"), "company_id")
									.getDependencies()
							);
					for (PersistentAdmileoObject x_company_workflow : dependedObjects) { 
						if (getAsync().isCancelled()) {
							return;
						}
						DeletionCheckResultEntry child = ((XCompanyWorkflowBean) x_company_workflow).checkDeletionForColumnCompanyId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							x_company_workflow.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		}); 
		//Pfad 31 von 42
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					// x_crmbereich_organisationselementcompany is walked twice. This path uses
					// organisationselement_company_id and path 32 uses
					// organisationselement_ebenentrennung_company_id, so one row holding this id
					// in both columns yields two entries.
					LazyList<PersistentAdmileoObject> dependedObjects = (LazyList) getGreedyList(
							getTypeForTable("x_crmbereich_organisationselementcompany"),
								getDependancy(getTypeForTable("x_crmbereich_organisationselementcompany"), "organisationselement_company_id")
									.getDependencies()
							);
					for (PersistentAdmileoObject x_crmbereich_organisationselementcompany : dependedObjects) { 
						if (getAsync().isCancelled()) {
							return;
						}
						DeletionCheckResultEntry child = ((XCrmbereichOrganisationselementcompanyBean) x_crmbereich_organisationselementcompany).checkDeletionForColumnOrganisationselementCompanyId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							x_crmbereich_organisationselementcompany.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		}); 
		//Pfad 32 von 42
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = (LazyList) getGreedyList(
							getTypeForTable("x_crmbereich_organisationselementcompany"),
								getDependancy(getTypeForTable("x_crmbereich_organisationselementcompany"), "organisationselement_ebenentrennung_company_id")
									.getDependencies()
							);
					for (PersistentAdmileoObject x_crmbereich_organisationselementcompany : dependedObjects) { 
						if (getAsync().isCancelled()) {
							return;
						}
						DeletionCheckResultEntry child = ((XCrmbereichOrganisationselementcompanyBean) x_crmbereich_organisationselementcompany).checkDeletionForColumnOrganisationselementEbenentrennungCompanyId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							x_crmbereich_organisationselementcompany.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		}); 
		//Pfad 33 von 42
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = (LazyList) getGreedyList(
							getTypeForTable("x_crmbereich_organisationselementperson"),
								getDependancy(getTypeForTable("x_crmbereich_organisationselementperson"), "organisationselement_ebenentrennung_company_id")
									.getDependencies()
							);
					for (PersistentAdmileoObject x_crmbereich_organisationselementperson : dependedObjects) { 
						if (getAsync().isCancelled()) {
							return;
						}
						DeletionCheckResultEntry child = ((XCrmbereichOrganisationselementpersonBean) x_crmbereich_organisationselementperson).checkDeletionForColumnOrganisationselementEbenentrennungCompanyId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							x_crmbereich_organisationselementperson.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		}); 
		//Pfad 34 von 42
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = (LazyList) getGreedyList(
							getTypeForTable("x_crmbereich_organisationselementteam"),
								getDependancy(getTypeForTable("x_crmbereich_organisationselementteam"), "organisationselement_ebenentrennung_company_id")
									.getDependencies()
							);
					for (PersistentAdmileoObject x_crmbereich_organisationselementteam : dependedObjects) { 
						if (getAsync().isCancelled()) {
							return;
						}
						DeletionCheckResultEntry child = ((XCrmbereichOrganisationselementteamBean) x_crmbereich_organisationselementteam).checkDeletionForColumnOrganisationselementEbenentrennungCompanyId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							x_crmbereich_organisationselementteam.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		}); 
		//Pfad 35 von 42
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					// x_firma_person rows linked through company_id, each checked by
					// XFirmaPersonBean's company_id check.
					LazyList<PersistentAdmileoObject> dependedObjects = (LazyList) getGreedyList(
							getTypeForTable("x_firma_person"),
								getDependancy(getTypeForTable("x_firma_person"), "company_id")
									.getDependencies()
							);
					for (PersistentAdmileoObject x_firma_person : dependedObjects) { 
						if (getAsync().isCancelled()) {
							return;
						}
						DeletionCheckResultEntry child = ((XFirmaPersonBean) x_firma_person).checkDeletionForColumnCompanyId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							x_firma_person.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		}); 
		//Pfad 36 von 42
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					// Paths 36 and 37 walk the same table through kontakt_company_id and
					// organisationselement_company_id respectively. Each column has its own check
					// method on XKontaktcompanyOrganisationselementcompanyBean.
					LazyList<PersistentAdmileoObject> dependedObjects = (LazyList) getGreedyList(
							getTypeForTable("x_kontaktcompany_organisationselementcompany"),
								getDependancy(getTypeForTable("x_kontaktcompany_organisationselementcompany"), "kontakt_company_id")
									.getDependencies()
							);
					for (PersistentAdmileoObject x_kontaktcompany_organisationselementcompany : dependedObjects) { 
						if (getAsync().isCancelled()) {
							return;
						}
						DeletionCheckResultEntry child = ((XKontaktcompanyOrganisationselementcompanyBean) x_kontaktcompany_organisationselementcompany).checkDeletionForColumnKontaktCompanyId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							x_kontaktcompany_organisationselementcompany.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		}); 
		//Pfad 37 von 42
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = (LazyList) getGreedyList(
							getTypeForTable("x_kontaktcompany_organisationselementcompany"),
								getDependancy(getTypeForTable("x_kontaktcompany_organisationselementcompany"), "organisationselement_company_id")
									.getDependencies()
							);
					for (PersistentAdmileoObject x_kontaktcompany_organisationselementcompany : dependedObjects) { 
						if (getAsync().isCancelled()) {
							return;
						}
						DeletionCheckResultEntry child = ((XKontaktcompanyOrganisationselementcompanyBean) x_kontaktcompany_organisationselementcompany).checkDeletionForColumnOrganisationselementCompanyId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							x_kontaktcompany_organisationselementcompany.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		}); 
		//Pfad 38 von 42
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					// Paths 38 to 40 all use kontakt_company_id, each on a different link table,
					// so the three run as independent tasks.
					LazyList<PersistentAdmileoObject> dependedObjects = (LazyList) getGreedyList(
							getTypeForTable("x_kontaktcompany_organisationselementperson"),
								getDependancy(getTypeForTable("x_kontaktcompany_organisationselementperson"), "kontakt_company_id")
									.getDependencies()
							);
					for (PersistentAdmileoObject x_kontaktcompany_organisationselementperson : dependedObjects) { 
						if (getAsync().isCancelled()) {
							return;
						}
						DeletionCheckResultEntry child = ((XKontaktcompanyOrganisationselementpersonBean) x_kontaktcompany_organisationselementperson).checkDeletionForColumnKontaktCompanyId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							x_kontaktcompany_organisationselementperson.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		}); 
		//Pfad 39 von 42
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = (LazyList) getGreedyList(
							getTypeForTable("x_kontaktcompany_organisationselementteam"),
								getDependancy(getTypeForTable("x_kontaktcompany_organisationselementteam"), "kontakt_company_id")
									.getDependencies()
							);
					for (PersistentAdmileoObject x_kontaktcompany_organisationselementteam : dependedObjects) { 
						if (getAsync().isCancelled()) {
							return;
						}
						DeletionCheckResultEntry child = ((XKontaktcompanyOrganisationselementteamBean) x_kontaktcompany_organisationselementteam).checkDeletionForColumnKontaktCompanyId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							x_kontaktcompany_organisationselementteam.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		}); 
		//Pfad 40 von 42
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = (LazyList) getGreedyList(
							getTypeForTable("x_kontaktcompany_zusatzfelder_wert"),
								getDependancy(getTypeForTable("x_kontaktcompany_zusatzfelder_wert"), "kontakt_company_id")
									.getDependencies()
							);
					for (PersistentAdmileoObject x_kontaktcompany_zusatzfelder_wert : dependedObjects) { 
						if (getAsync().isCancelled()) {
							return;
						}
						DeletionCheckResultEntry child = ((XKontaktcompanyZusatzfelderWertBean) x_kontaktcompany_zusatzfelder_wert).checkDeletionForColumnKontaktCompanyId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							x_kontaktcompany_zusatzfelder_wert.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		}); 
		//Pfad 41 von 42
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					// x_kontaktperson_organisationselementcompany is linked only through
					// organisationselement_company_id in this method.
					LazyList<PersistentAdmileoObject> dependedObjects = (LazyList) getGreedyList(
							getTypeForTable("x_kontaktperson_organisationselementcompany"),
								getDependancy(getTypeForTable("x_kontaktperson_organisationselementcompany"), "organisationselement_company_id")
									.getDependencies()
							);
					for (PersistentAdmileoObject x_kontaktperson_organisationselementcompany : dependedObjects) { 
						if (getAsync().isCancelled()) {
							return;
						}
						DeletionCheckResultEntry child = ((XKontaktpersonOrganisationselementcompanyBean) x_kontaktperson_organisationselementcompany).checkDeletionForColumnOrganisationselementCompanyId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							x_kontaktperson_organisationselementcompany.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		}); 
		//Pfad 42 von 42
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					// The last path. Any change to the set of referencing tables or columns means
					// adding or removing a task in this list. Nothing else in the method
					// enumerates them.
					LazyList<PersistentAdmileoObject> dependedObjects = (LazyList) getGreedyList(
							getTypeForTable("x_projekt_settings_company"),
								getDependancy(getTypeForTable("x_projekt_settings_company"), "company_id")
									.getDependencies()
							);
					for (PersistentAdmileoObject x_projekt_settings_company : dependedObjects) { 
						if (getAsync().isCancelled()) {
							return;
						}
						DeletionCheckResultEntry child = ((XProjektSettingsCompanyBean) x_projekt_settings_company).checkDeletionForColumnCompanyId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							x_projekt_settings_company.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		}); 

		// invokeAll forks all 42 tasks and returns only after every one has finished. If a task
		// throws, invokeAll rethrows the exception here and super.checkDeletion is not reached.
		// Called from a thread that is not a fork/join worker, the forked tasks go to the common
		// pool.
		RecursiveAction.invokeAll(actions);
		// Runs last, with the same entry, after every path has added its children or stopped on
		// cancellation. A cancellation during the paths does not prevent this call.
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}
	
	/**
	 * Static, so one cached position serves every instance and every subclass. Integer.MAX_VALUE
	 * marks "not yet looked up". The cached value is correct only while getObjectKeys() lists
	 * a_besteuerung_id at the same position for all of them.
	 */
	private static int aBesteuerungIdIndex = Integer.MAX_VALUE;
	
	/**
	 * Looks the position up on the first call only. With keys [id, a_besteuerung_id, ...], indexOf
	 * returns 1; that value is stored, and later calls return it without searching. A key absent
	 * from the list yields -1, which is not the sentinel, so -1 is cached and returned as is.
	 */
	private int getABesteuerungIdIndex() {
		if (aBesteuerungIdIndex == Integer.MAX_VALUE) {
			aBesteuerungIdIndex = getObjectKeys().indexOf("a_besteuerung_id");
		}
		return aBesteuerungIdIndex;
	}
	
	
	/**
	 * Implemented by each concrete subclass for this bean's own a_besteuerung_id column. Its shape
	 * matches the column checks that the paths above call on other bean types.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnABesteuerungId(DeletionCheckResultEntry currentObjectEntry);
	
	
	/**
	 * Returns the referenced object, not the raw id. The column holds a Long, and the lookup goes
	 * through getObject.
	 */
	protected PersistentEMPSObject getABesteuerungId() {
		int index = getABesteuerungIdIndex();
		// The stored element must be a Long or null. Any other type throws ClassCastException
		// here.
		Long id = (Long) getDataElement(index);
		// A null id returns null without calling getObject. A stored 17 resolves through
		// getObject(17).
		return (id != null ? getObject(id) : null);
	}
	
	/**
	 * Stores only newObj.getId(), never the object itself, and a null argument clears the column.
	 * Reference setters pass true as the third setDataElement argument, while the plain value
	 * setters in this class pass false.
	 */
	protected void setABesteuerungId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement("a_besteuerung_id", null, true);
		}
		else {
			setDataElement("a_besteuerung_id", newObj.getId(), true);
		}
	}
	/**
	 * Same lazy static position cache as a_besteuerung_id, keyed by a_branche_id and shared by all
	 * instances.
	 */
	private static int aBrancheIdIndex = Integer.MAX_VALUE;
	
	private int getABrancheIdIndex() {
		if (aBrancheIdIndex == Integer.MAX_VALUE) {
			aBrancheIdIndex = getObjectKeys().indexOf("a_branche_id");
		}
		return aBrancheIdIndex;
	}
	
	
	public abstract DeletionCheckResultEntry checkDeletionForColumnABrancheId(DeletionCheckResultEntry currentObjectEntry);
	
	
	/**
	 * Reads the a_branche_id id and resolves it through getObject. A null column gives null.
	 */
	protected PersistentEMPSObject getABrancheId() {
		int index = getABrancheIdIndex();
		Long id = (Long) getDataElement(index);
		return (id != null ? getObject(id) : null);
	}
	
	/**
	 * Writes the referenced object's id, or null, under a_branche_id with the reference flag set
	 * to true.
	 */
	protected void setABrancheId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement("a_branche_id", null, true);
		}
		else {
			setDataElement("a_branche_id", newObj.getId(), true);
		}
	}
	/**
	 * Position cache for a_steuerart_id, looked up once and shared by all instances.
	 */
	private static int aSteuerartIdIndex = Integer.MAX_VALUE;
	
	private int getASteuerartIdIndex() {
		if (aSteuerartIdIndex == Integer.MAX_VALUE) {
			aSteuerartIdIndex = getObjectKeys().indexOf("a_steuerart_id");
		}
		return aSteuerartIdIndex;
	}
	
	
	public abstract DeletionCheckResultEntry checkDeletionForColumnASteuerartId(DeletionCheckResultEntry currentObjectEntry);
	
	
	protected PersistentEMPSObject getASteuerartId() {
		int index = getASteuerartIdIndex();
		Long id = (Long) getDataElement(index);
		return (id != null ? getObject(id) : null);
	}
	
	/**
	 * The null branch is needed because newObj.getId() would be called on null otherwise.
	 */
	protected void setASteuerartId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement("a_steuerart_id", null, true);
		}
		else {
			setDataElement("a_steuerart_id", newObj.getId(), true);
		}
	}
	/**
	 * Position cache for a_zahlungsart_id, following the same sentinel rule as the other index
	 * fields.
	 */
	private static int aZahlungsartIdIndex = Integer.MAX_VALUE;
	
	private int getAZahlungsartIdIndex() {
		if (aZahlungsartIdIndex == Integer.MAX_VALUE) {
			aZahlungsartIdIndex = getObjectKeys().indexOf("a_zahlungsart_id");
		}
		return aZahlungsartIdIndex;
	}
	
	
	public abstract DeletionCheckResultEntry checkDeletionForColumnAZahlungsartId(DeletionCheckResultEntry currentObjectEntry);
	
	
	protected PersistentEMPSObject getAZahlungsartId() {
		int index = getAZahlungsartIdIndex();
		Long id = (Long) getDataElement(index);
		return (id != null ? getObject(id) : null);
	}
	
	protected void setAZahlungsartId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement("a_zahlungsart_id", null, true);
		}
		else {
			setDataElement("a_zahlungsart_id", newObj.getId(), true);
		}
	}
	/**
	 * Position cache for a_zahlungsziel_id.
	 */
	private static int aZahlungszielIdIndex = Integer.MAX_VALUE;
	
	private int getAZahlungszielIdIndex() {
		if (aZahlungszielIdIndex == Integer.MAX_VALUE) {
			aZahlungszielIdIndex = getObjectKeys().indexOf("a_zahlungsziel_id");
		}
		return aZahlungszielIdIndex;
	}
	
	
	public abstract DeletionCheckResultEntry checkDeletionForColumnAZahlungszielId(DeletionCheckResultEntry currentObjectEntry);
	
	
	protected PersistentEMPSObject getAZahlungszielId() {
		int index = getAZahlungszielIdIndex();
		Long id = (Long) getDataElement(index);
		return (id != null ? getObject(id) : null);
	}
	
	/**
	 * Reference setter for a_zahlungsziel_id. It stores an id, so a later getAZahlungszielId goes
	 * back through getObject rather than returning newObj itself.
	 */
	protected void setAZahlungszielId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement("a_zahlungsziel_id", null, true);
		}
		else {
			setDataElement("a_zahlungsziel_id", newObj.getId(), true);
		}
	}
	/**
	 * Position cache for angelegt_am, a date column.
	 */
	private static int angelegtAmIndex = Integer.MAX_VALUE;
	
	private int getAngelegtAmIndex() {
		if (angelegtAmIndex == Integer.MAX_VALUE) {
			angelegtAmIndex = getObjectKeys().indexOf("angelegt_am");
		}
		return angelegtAmIndex;
	}
	
	/**
	 * The stored element is read back as DateUtil. A null element returns null.
	 */
	public DateUtil getAngelegtAm() {
		int index = getAngelegtAmIndex();
		return (DateUtil) getDataElement(index);
	}
	
	/**
	 * Stores the given Date unchanged, time of day included. Unlike setGeschaeftsJahrBeginn, it
	 * does not pass the value through getOnlyDate first.
	 */
	public void setAngelegtAm(java.util.Date angelegtAm) {
		setDataElement("angelegt_am", angelegtAm, false);
	}	
	private static int beschreibungIndex = Integer.MAX_VALUE;
	
	private int getBeschreibungIndex() {
		if (beschreibungIndex == Integer.MAX_VALUE) {
			beschreibungIndex = getObjectKeys().indexOf("beschreibung");
		}
		return beschreibungIndex;
	}
	
	/**
	 * Overrides the supertype's getBeschreibung, so callers typed to the superclass read the
	 * beschreibung column through this method.
	 */
	@Override
	public String getBeschreibung() {
		int index = getBeschreibungIndex();
		return (String) getDataElement(index);
	}
	
	public void setBeschreibung(String beschreibung) {
		setDataElement("beschreibung", beschreibung, false);
	}	
	private static int betriebsnummerIndex = Integer.MAX_VALUE;
	
	private int getBetriebsnummerIndex() {
		if (betriebsnummerIndex == Integer.MAX_VALUE) {
			betriebsnummerIndex = getObjectKeys().indexOf("betriebsnummer");
		}
		return betriebsnummerIndex;
	}
	
	/**
	 * Returns the Long wrapper, so an empty column comes back as null instead of throwing.
	 */
	public Long getBetriebsnummer() {
		int index = getBetriebsnummerIndex();
		return (Long) getDataElement(index);
	}
	
	public void setBetriebsnummer(Long betriebsnummer) {
		setDataElement("betriebsnummer", betriebsnummer, false);
	}	
	private static int formOfCompanyIndex = Integer.MAX_VALUE;
	
	private int getFormOfCompanyIndex() {
		if (formOfCompanyIndex == Integer.MAX_VALUE) {
			formOfCompanyIndex = getObjectKeys().indexOf("form_of_company");
		}
		return formOfCompanyIndex;
	}
	
	/**
	 * Plain string column. The getter casts the stored element and does no conversion.
	 */
	public String getFormOfCompany() {
		int index = getFormOfCompanyIndex();
		return (String) getDataElement(index);
	}
	
	public void setFormOfCompany(String formOfCompany) {
		setDataElement("form_of_company", formOfCompany, false);
	}	
	/**
	 * The company row's own company_id column, the same column path 4 follows from the other side
	 * when it finds child companies.
	 */
	private static int companyIdIndex = Integer.MAX_VALUE;
	
	private int getCompanyIdIndex() {
		if (companyIdIndex == Integer.MAX_VALUE) {
			companyIdIndex = getObjectKeys().indexOf("company_id");
		}
		return companyIdIndex;
	}
	
	
	/**
	 * This is the check that path 4 calls on each child company, passing the parent's entry. A
	 * subclass decides here how a child company reacts to its parent's deletion.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnCompanyId(DeletionCheckResultEntry currentObjectEntry);
	
	
	/**
	 * Resolves company_id to the referenced object through getObject. A null id returns null, so a
	 * company with no parent yields null here.
	 */
	protected PersistentEMPSObject getCompanyId() {
		int index = getCompanyIdIndex();
		Long id = (Long) getDataElement(index);
		return (id != null ? getObject(id) : null);
	}
	
	/**
	 * Stores the parent's id with the reference flag true, or clears it for null.
	 */
	protected void setCompanyId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement("company_id", null, true);
		}
		else {
			setDataElement("company_id", newObj.getId(), true);
		}
	}
	private static int eigeneReferenzNummerIndex = Integer.MAX_VALUE;
	
	private int getEigeneReferenzNummerIndex() {
		if (eigeneReferenzNummerIndex == Integer.MAX_VALUE) {
			eigeneReferenzNummerIndex = getObjectKeys().indexOf("eigene_referenz_nummer");
		}
		return eigeneReferenzNummerIndex;
	}
	
	public String getEigeneReferenzNummer() {
		int index = getEigeneReferenzNummerIndex();
		return (String) getDataElement(index);
	}
	
	public void setEigeneReferenzNummer(String eigeneReferenzNummer) {
		setDataElement("eigene_referenz_nummer", eigeneReferenzNummer, false);
	}	
	/**
	 * Position cache for email_domain. The value is kept as a plain String without any check.
	 */
	private static int emailDomainIndex = Integer.MAX_VALUE;
	
	private int getEmailDomainIndex() {
		if (emailDomainIndex == Integer.MAX_VALUE) {
			emailDomainIndex = getObjectKeys().indexOf("email_domain");
		}
		return emailDomainIndex;
	}
	
	public String getEmailDomain() {
		int index = getEmailDomainIndex();
		return (String) getDataElement(index);
	}
	
	public void setEmailDomain(String emailDomain) {
		setDataElement("email_domain", emailDomain, false);
	}	
	private static int extendedNameIndex = Integer.MAX_VALUE;
	
	private int getExtendedNameIndex() {
		if (extendedNameIndex == Integer.MAX_VALUE) {
			extendedNameIndex = getObjectKeys().indexOf("extended_name");
		}
		return extendedNameIndex;
	}
	
	public String getExtendedName() {
		int index = getExtendedNameIndex();
		return (String) getDataElement(index);
	}
	
	public void setExtendedName(String extendedName) {
		setDataElement("extended_name", extendedName, false);
	}	
	private static int externalIndex = Integer.MAX_VALUE;
	
	private int getExternalIndex() {
		if (externalIndex == Integer.MAX_VALUE) {
			externalIndex = getObjectKeys().indexOf("external");
		}
		return externalIndex;
	}
	
	/**
	 * Returns the Boolean wrapper, so an empty external column gives null. Compare
	 * getFreierkontakt, which unboxes.
	 */
	public Boolean getExternal() {
		int index = getExternalIndex();
		return (Boolean) getDataElement(index);
	}
	
	public void setExternal(Boolean external) {
		setDataElement("external", external, false);
	}	
	private static int freierkontaktIndex = Integer.MAX_VALUE;
	
	private int getFreierkontaktIndex() {
		if (freierkontaktIndex == Integer.MAX_VALUE) {
			freierkontaktIndex = getObjectKeys().indexOf("freierkontakt");
		}
		return freierkontaktIndex;
	}
	
	/**
	 * Unboxes to a primitive. If the stored element is null, the (boolean) conversion throws
	 * NullPointerException, so the column must hold a value whenever this getter is called.
	 */
	public boolean getFreierkontakt() {
		int index = getFreierkontaktIndex();
		return (boolean) (Boolean) getDataElement(index);
	}
	
	/**
	 * Autoboxes the primitive, so this setter cannot store null, unlike setExternal.
	 */
	public void setFreierkontakt(boolean freierkontakt) {
		setDataElement("freierkontakt", freierkontakt, false);
	}	
	private static int geaendertAmIndex = Integer.MAX_VALUE;
	
	private int getGeaendertAmIndex() {
		if (geaendertAmIndex == Integer.MAX_VALUE) {
			geaendertAmIndex = getObjectKeys().indexOf("geaendert_am");
		}
		return geaendertAmIndex;
	}
	
	/**
	 * Read back as DateUtil, like the other date getters here.
	 */
	public DateUtil getGeaendertAm() {
		int index = getGeaendertAmIndex();
		return (DateUtil) getDataElement(index);
	}
	
	/**
	 * Stores the Date as given, with its time of day kept.
	 */
	public void setGeaendertAm(java.util.Date geaendertAm) {
		setDataElement("geaendert_am", geaendertAm, false);
	}	
	private static int geaendertVonIndex = Integer.MAX_VALUE;
	
	private int getGeaendertVonIndex() {
		if (geaendertVonIndex == Integer.MAX_VALUE) {
			geaendertVonIndex = getObjectKeys().indexOf("geaendert_von");
		}
		return geaendertVonIndex;
	}
	
	
	/**
	 * geaendert_von is a reference column, so it has its own deletion check and stores an id, not
	 * a name.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnGeaendertVon(DeletionCheckResultEntry currentObjectEntry);
	
	
	/**
	 * A null id returns null. Otherwise the stored id is resolved through getObject.
	 */
	protected PersistentEMPSObject getGeaendertVon() {
		int index = getGeaendertVonIndex();
		Long id = (Long) getDataElement(index);
		return (id != null ? getObject(id) : null);
	}
	
	protected void setGeaendertVon(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement("geaendert_von", null, true);
		}
		else {
			setDataElement("geaendert_von", newObj.getId(), true);
		}
	}
	private static int geschaeftsJahrBeginnIndex = Integer.MAX_VALUE;
	
	private int getGeschaeftsJahrBeginnIndex() {
		if (geschaeftsJahrBeginnIndex == Integer.MAX_VALUE) {
			geschaeftsJahrBeginnIndex = getObjectKeys().indexOf("geschaefts_jahr_beginn");
		}
		return geschaeftsJahrBeginnIndex;
	}
	
	public DateUtil getGeschaeftsJahrBeginn() {
		int index = getGeschaeftsJahrBeginnIndex();
		return (DateUtil) getDataElement(index);
	}
	
	/**
	 * A non-null date is wrapped in DateUtil and reduced with getOnlyDate() before it is stored,
	 * so the stored value is whatever getOnlyDate returns, not the original Date. Null skips the
	 * wrapping and clears the column.
	 */
	public void setGeschaeftsJahrBeginn(java.util.Date geschaeftsJahrBeginn) {
		if (geschaeftsJahrBeginn != null) {
			setDataElement("geschaefts_jahr_beginn", new DateUtil(geschaeftsJahrBeginn).getOnlyDate(), false);
		}
		else {
			setDataElement("geschaefts_jahr_beginn", null, false);
		}
	}	
	private static int gueltigBisIndex = Integer.MAX_VALUE;
	
	private int getGueltigBisIndex() {
		if (gueltigBisIndex == Integer.MAX_VALUE) {
			gueltigBisIndex = getObjectKeys().indexOf("gueltig_bis");
		}
		return gueltigBisIndex;
	}
	
	public DateUtil getGueltigBis() {
		int index = getGueltigBisIndex();
		return (DateUtil) getDataElement(index);
	}
	
	/**
	 * Same two branches as setGeschaeftsJahrBeginn. The null check is what keeps new DateUtil from
	 * being built from null.
	 */
	public void setGueltigBis(java.util.Date gueltigBis) {
		if (gueltigBis != null) {
			setDataElement("gueltig_bis", new DateUtil(gueltigBis).getOnlyDate(), false);
		}
		else {
			setDataElement("gueltig_bis", null, false);
		}
	}	
	private static int iconkeyIndex = Integer.MAX_VALUE;
	
	private int getIconkeyIndex() {
		if (iconkeyIndex == Integer.MAX_VALUE) {
			iconkeyIndex = getObjectKeys().indexOf("iconkey");
		}
		return iconkeyIndex;
	}
	
	public String getIconkey() {
		int index = getIconkeyIndex();
		return (String) getDataElement(index);
	}
	
	public void setIconkey(String iconkey) {
		setDataElement("iconkey", iconkey, false);
	}	
	private static int isAngebotsKundeIndex = Integer.MAX_VALUE;
	
	private int getIsAngebotsKundeIndex() {
		if (isAngebotsKundeIndex == Integer.MAX_VALUE) {
			isAngebotsKundeIndex = getObjectKeys().indexOf("is_angebots_kunde");
		}
		return isAngebotsKundeIndex;
	}
	
	/**
	 * Primitive getter. A null column throws NullPointerException on unboxing, as with the other
	 * boolean getters.
	 */
	public boolean getIsAngebotsKunde() {
		int index = getIsAngebotsKundeIndex();
		return (boolean) (Boolean) getDataElement(index);
	}
	
	public void setIsAngebotsKunde(boolean isAngebotsKunde) {
		setDataElement("is_angebots_kunde", isAngebotsKunde, false);
	}	
	private static int isBetrieblicheAltersvorsorgeIndex = Integer.MAX_VALUE;
	
	private int getIsBetrieblicheAltersvorsorgeIndex() {
		if (isBetrieblicheAltersvorsorgeIndex == Integer.MAX_VALUE) {
			isBetrieblicheAltersvorsorgeIndex = getObjectKeys().indexOf("is_betriebliche_altersvorsorge");
		}
		return isBetrieblicheAltersvorsorgeIndex;
	}
	
	/**
	 * Primitive getter for is_betriebliche_altersvorsorge. A null stored value throws
	 * NullPointerException.
	 */
	public boolean getIsBetrieblicheAltersvorsorge() {
		int index = getIsBetrieblicheAltersvorsorgeIndex();
		return (boolean) (Boolean) getDataElement(index);
	}
	
	public void setIsBetrieblicheAltersvorsorge(boolean isBetrieblicheAltersvorsorge) {
		setDataElement("is_betriebliche_altersvorsorge", isBetrieblicheAltersvorsorge, false);
	}	
	private static int isExportErlaubtIndex = Integer.MAX_VALUE;
	
	private int getIsExportErlaubtIndex() {
		if (isExportErlaubtIndex == Integer.MAX_VALUE) {
			isExportErlaubtIndex = getObjectKeys().indexOf("is_export_erlaubt");
		}
		return isExportErlaubtIndex;
	}
	
	public boolean getIsExportErlaubt() {
		int index = getIsExportErlaubtIndex();
		return (boolean) (Boolean) getDataElement(index);
	}
	
	public void setIsExportErlaubt(boolean isExportErlaubt) {
		setDataElement("is_export_erlaubt", isExportErlaubt, false);
	}	
	private static int isKrankenkasseIndex = Integer.MAX_VALUE;
	
	private int getIsKrankenkasseIndex() {
		if (isKrankenkasseIndex == Integer.MAX_VALUE) {
			isKrankenkasseIndex = getObjectKeys().indexOf("is_krankenkasse");
		}
		return isKrankenkasseIndex;
	}
	
	/**
	 * Primitive getter for is_krankenkasse. It must not be read while the column is empty.
	 */
	public boolean getIsKrankenkasse() {
		int index = getIsKrankenkasseIndex();
		return (boolean) (Boolean) getDataElement(index);
	}
	
	public void setIsKrankenkasse(boolean isKrankenkasse) {
		setDataElement("is_krankenkasse", isKrankenkasse, false);
	}	
	private static int isVermoegenswirksameLeistungenInstitutIndex = Integer.MAX_VALUE;
	
	private int getIsVermoegenswirksameLeistungenInstitutIndex() {
		if (isVermoegenswirksameLeistungenInstitutIndex == Integer.MAX_VALUE) {
			isVermoegenswirksameLeistungenInstitutIndex = getObjectKeys().indexOf("is_vermoegenswirksame_leistungen_institut");
		}
		return isVermoegenswirksameLeistungenInstitutIndex;
	}
	
	public boolean getIsVermoegenswirksameLeistungenInstitut() {
		int index = getIsVermoegenswirksameLeistungenInstitutIndex();
		return (boolean) (Boolean) getDataElement(index);
	}
	
	public void setIsVermoegenswirksameLeistungenInstitut(boolean isVermoegenswirksameLeistungenInstitut) {
		setDataElement("is_vermoegenswirksame_leistungen_institut", isVermoegenswirksameLeistungenInstitut, false);
	}	
	private static int javaConstantIndex = Integer.MAX_VALUE;
	
	private int getJavaConstantIndex() {
		if (javaConstantIndex == Integer.MAX_VALUE) {
			javaConstantIndex = getObjectKeys().indexOf("java_constant");
		}
		return javaConstantIndex;
	}
	
	/**
	 * Integer wrapper, so null passes through unchanged.
	 */
	public Integer getJavaConstant() {
		int index = getJavaConstantIndex();
		return (Integer) getDataElement(index);
	}
	
	public void setJavaConstant(Integer javaConstant) {
		setDataElement("java_constant", javaConstant, false);
	}	
	private static int klassifizierungIndex = Integer.MAX_VALUE;
	
	private int getKlassifizierungIndex() {
		if (klassifizierungIndex == Integer.MAX_VALUE) {
			klassifizierungIndex = getObjectKeys().indexOf("klassifizierung");
		}
		return klassifizierungIndex;
	}
	
	public String getKlassifizierung() {
		int index = getKlassifizierungIndex();
		return (String) getDataElement(index);
	}
	
	public void setKlassifizierung(String klassifizierung) {
		setDataElement("klassifizierung", klassifizierung, false);
	}	
	private static int kundennummerIndex = Integer.MAX_VALUE;
	
	private int getKundennummerIndex() {
		if (kundennummerIndex == Integer.MAX_VALUE) {
			kundennummerIndex = getObjectKeys().indexOf("kundennummer");
		}
		return kundennummerIndex;
	}
	
	/**
	 * Long wrapper. An empty column returns null.
	 */
	public Long getKundennummer() {
		int index = getKundennummerIndex();
		return (Long) getDataElement(index);
	}
	
	public void setKundennummer(Long kundennummer) {
		setDataElement("kundennummer", kundennummer, false);
	}	
	private static int letzterExportIndex = Integer.MAX_VALUE;
	
	private int getLetzterExportIndex() {
		if (letzterExportIndex == Integer.MAX_VALUE) {
			letzterExportIndex = getObjectKeys().indexOf("letzter_export");
		}
		return letzterExportIndex;
	}
	
	public DateUtil getLetzterExport() {
		int index = getLetzterExportIndex();
		return (DateUtil) getDataElement(index);
	}
	
	/**
	 * Reduced with getOnlyDate() when non-null, like gueltig_bis, and cleared when null.
	 */
	public void setLetzterExport(java.util.Date letzterExport) {
		if (letzterExport != null) {
			setDataElement("letzter_export", new DateUtil(letzterExport).getOnlyDate(), false);
		}
		else {
			setDataElement("letzter_export", null, false);
		}
	}	
	private static int letzterImportIndex = Integer.MAX_VALUE;
	
	private int getLetzterImportIndex() {
		if (letzterImportIndex == Integer.MAX_VALUE) {
			letzterImportIndex = getObjectKeys().indexOf("letzter_import");
		}
		return letzterImportIndex;
	}
	
	public DateUtil getLetzterImport() {
		int index = getLetzterImportIndex();
		return (DateUtil) getDataElement(index);
	}
	
	/**
	 * Unlike setLetzterExport, stores the Date unchanged with its time of day.
	 */
	public void setLetzterImport(java.util.Date letzterImport) {
		setDataElement("letzter_import", letzterImport, false);
	}	
	private static int lieferantennummerIndex = Integer.MAX_VALUE;
	
	private int getLieferantennummerIndex() {
		if (lieferantennummerIndex == Integer.MAX_VALUE) {
			lieferantennummerIndex = getObjectKeys().indexOf("lieferantennummer");
		}
		return lieferantennummerIndex;
	}
	
	/**
	 * Long wrapper for lieferantennummer. An empty column returns null.
	 */
	public Long getLieferantennummer() {
		int index = getLieferantennummerIndex();
		return (Long) getDataElement(index);
	}
	
	public void setLieferantennummer(Long lieferantennummer) {
		setDataElement("lieferantennummer", lieferantennummer, false);
	}	
	private static int locationIdIndex = Integer.MAX_VALUE;
	
	private int getLocationIdIndex() {
		if (locationIdIndex == Integer.MAX_VALUE) {
			locationIdIndex = getObjectKeys().indexOf("location_id");
		}
		return locationIdIndex;
	}
	
	
	/**
	 * Deletion check for this bean's location_id column, implemented by subclasses like the other
	 * column checks.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnLocationId(DeletionCheckResultEntry currentObjectEntry);
	
	
	/**
	 * Resolves the location_id id through getObject, with null for an empty column.
	 */
	protected PersistentEMPSObject getLocationId() {
		int index = getLocationIdIndex();
		Long id = (Long) getDataElement(index);
		return (id != null ? getObject(id) : null);
	}
	
	protected void setLocationId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement("location_id", null, true);
		}
		else {
			setDataElement("location_id", newObj.getId(), true);
		}
	}
	private static int nameIndex = Integer.MAX_VALUE;
	
	private int getNameIndex() {
		if (nameIndex == Integer.MAX_VALUE) {
			nameIndex = getObjectKeys().indexOf("name");
		}
		return nameIndex;
	}
	
	/**
	 * Overrides the supertype's getName, so code that holds the superclass type gets the name
	 * column.
	 */
	@Override
	public String getName() {
		int index = getNameIndex();
		return (String) getDataElement(index);
	}
	
	public void setName(String name) {
		setDataElement("name", name, false);
	}	
	private static int nettotageIndex = Integer.MAX_VALUE;
	
	private int getNettotageIndex() {
		if (nettotageIndex == Integer.MAX_VALUE) {
			nettotageIndex = getObjectKeys().indexOf("nettotage");
		}
		return nettotageIndex;
	}
	
	/**
	 * Integer wrapper for nettotage. Null is returned as is.
	 */
	public Integer getNettotage() {
		int index = getNettotageIndex();
		return (Integer) getDataElement(index);
	}
	
	public void setNettotage(Integer nettotage) {
		setDataElement("nettotage", nettotage, false);
	}	
	private static int showInFlmIndex = Integer.MAX_VALUE;
	
	private int getShowInFlmIndex() {
		if (showInFlmIndex == Integer.MAX_VALUE) {
			showInFlmIndex = getObjectKeys().indexOf("show_in_flm");
		}
		return showInFlmIndex;
	}
	
	/**
	 * Primitive getter. Unboxing a null show_in_flm throws NullPointerException.
	 */
	public boolean getShowInFlm() {
		int index = getShowInFlmIndex();
		return (boolean) (Boolean) getDataElement(index);
	}
	
	public void setShowInFlm(boolean showInFlm) {
		setDataElement("show_in_flm", showInFlm, false);
	}	
	private static int skontotage1Index = Integer.MAX_VALUE;
	
	private int getSkontotage1Index() {
		if (skontotage1Index == Integer.MAX_VALUE) {
			skontotage1Index = getObjectKeys().indexOf("skontotage1");
		}
		return skontotage1Index;
	}
	
	/**
	 * skontotage1 and skontotage2 are separate Integer columns, each with its own cached position.
	 */
	public Integer getSkontotage1() {
		int index = getSkontotage1Index();
		return (Integer) getDataElement(index);
	}
	
	public void setSkontotage1(Integer skontotage1) {
		setDataElement("skontotage1", skontotage1, false);
	}	
	private static int skontotage2Index = Integer.MAX_VALUE;
	
	private int getSkontotage2Index() {
		if (skontotage2Index == Integer.MAX_VALUE) {
			skontotage2Index = getObjectKeys().indexOf("skontotage2");
		}
		return skontotage2Index;
	}
	
	public Integer getSkontotage2() {
		int index = getSkontotage2Index();
		return (Integer) getDataElement(index);
	}
	
	public void setSkontotage2(Integer skontotage2) {
		setDataElement("skontotage2", skontotage2, false);
	}	
	private static int sortCriteriaIndex = Integer.MAX_VALUE;
	
	private int getSortCriteriaIndex() {
		if (sortCriteriaIndex == Integer.MAX_VALUE) {
			sortCriteriaIndex = getObjectKeys().indexOf("sort_criteria");
		}
		return sortCriteriaIndex;
	}
	
	/**
	 * Integer wrapper. An empty sort_criteria column returns null.
	 */
	public Integer getSortCriteria() {
		int index = getSortCriteriaIndex();
		return (Integer) getDataElement(index);
	}
	
	public void setSortCriteria(Integer sortCriteria) {
		setDataElement("sort_criteria", sortCriteria, false);
	}	
	private static int steuernummerIndex = Integer.MAX_VALUE;
	
	private int getSteuernummerIndex() {
		if (steuernummerIndex == Integer.MAX_VALUE) {
			steuernummerIndex = getObjectKeys().indexOf("steuernummer");
		}
		return steuernummerIndex;
	}
	
	public String getSteuernummer() {
		int index = getSteuernummerIndex();
		return (String) getDataElement(index);
	}
	
	public void setSteuernummer(String steuernummer) {
		setDataElement("steuernummer", steuernummer, false);
	}	
	private static int structureIndex = Integer.MAX_VALUE;
	
	private int getStructureIndex() {
		if (structureIndex == Integer.MAX_VALUE) {
			structureIndex = getObjectKeys().indexOf("structure");
		}
		return structureIndex;
	}
	
	/**
	 * Primitive getter for structure. A null element throws NullPointerException on unboxing.
	 */
	public boolean getStructure() {
		int index = getStructureIndex();
		return (boolean) (Boolean) getDataElement(index);
	}
	
	public void setStructure(boolean structure) {
		setDataElement("structure", structure, false);
	}	
	private static int umsatzsteuernummerIndex = Integer.MAX_VALUE;
	
	private int getUmsatzsteuernummerIndex() {
		if (umsatzsteuernummerIndex == Integer.MAX_VALUE) {
			umsatzsteuernummerIndex = getObjectKeys().indexOf("umsatzsteuernummer");
		}
		return umsatzsteuernummerIndex;
	}
	
	public String getUmsatzsteuernummer() {
		int index = getUmsatzsteuernummerIndex();
		return (String) getDataElement(index);
	}
	
	public void setUmsatzsteuernummer(String umsatzsteuernummer) {
		setDataElement("umsatzsteuernummer", umsatzsteuernummer, false);
	}	
	private static int urlIndex = Integer.MAX_VALUE;
	
	private int getUrlIndex() {
		if (urlIndex == Integer.MAX_VALUE) {
			urlIndex = getObjectKeys().indexOf("url");
		}
		return urlIndex;
	}
	
	public String getUrl() {
		int index = getUrlIndex();
		return (String) getDataElement(index);
	}
	
	public void setUrl(String url) {
		setDataElement("url", url, false);
	}	
	private static int userBooleanAIndex = Integer.MAX_VALUE;
	
	private int getUserBooleanAIndex() {
		if (userBooleanAIndex == Integer.MAX_VALUE) {
			userBooleanAIndex = getObjectKeys().indexOf("user_boolean_a");
		}
		return userBooleanAIndex;
	}
	
	/**
	 * Primitive getter. user_boolean_a must hold a value when read.
	 */
	public boolean getUserBooleanA() {
		int index = getUserBooleanAIndex();
		return (boolean) (Boolean) getDataElement(index);
	}
	
	public void setUserBooleanA(boolean userBooleanA) {
		setDataElement("user_boolean_a", userBooleanA, false);
	}	
	private static int userBooleanBIndex = Integer.MAX_VALUE;
	
	private int getUserBooleanBIndex() {
		if (userBooleanBIndex == Integer.MAX_VALUE) {
			userBooleanBIndex = getObjectKeys().indexOf("user_boolean_b");
		}
		return userBooleanBIndex;
	}
	
	/**
	 * Primitive getter for user_boolean_b, with the same null rule as user_boolean_a.
	 */
	public boolean getUserBooleanB() {
		int index = getUserBooleanBIndex();
		return (boolean) (Boolean) getDataElement(index);
	}
	
	public void setUserBooleanB(boolean userBooleanB) {
		setDataElement("user_boolean_b", userBooleanB, false);
	}	
	/**
	 * Last position cache in the class, for zugriffs_typ. It follows the same MAX_VALUE sentinel
	 * and the same -1 behaviour for a missing key.
	 */
	private static int zugriffsTypIndex = Integer.MAX_VALUE;
	
	private int getZugriffsTypIndex() {
		if (zugriffsTypIndex == Integer.MAX_VALUE) {
			zugriffsTypIndex = getObjectKeys().indexOf("zugriffs_typ");
		}
		return zugriffsTypIndex;
	}
	
	public String getZugriffsTyp() {
		int index = getZugriffsTypIndex();
		return (String) getDataElement(index);
	}
	
	/**
	 * Stores the string as given. No checking or conversion happens here.
	 */
	public void setZugriffsTyp(String zugriffsTyp) {
		setDataElement("zugriffs_typ", zugriffsTyp, false);
	}	
	
}
