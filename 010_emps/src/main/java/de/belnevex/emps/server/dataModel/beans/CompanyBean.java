/*
 * Maps one data row, whose columns are reached by position, onto typed getters and setters, and
 * runs the dependency walk that checks whether the object can be deleted. Each column has a static
 * index cache that is filled on first use from getObjectKeys(). The getters cast the stored
 * element, and the foreign-key getters resolve a stored Long id through getObject. checkDeletion
 * builds 35 fork/join actions, one for each (table, column) pair that can point at this object.
 * Each action adds a result entry for every referring object to the shared currentObjectEntry and
 * recurses into that object's own checkDeletion. Only after all of them finish does the superclass
 * check run.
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
 * Abstract base for company rows: every checkDeletionForColumn... method declared abstract here
 * must be supplied by a subclass. The index caches are static fields of this class, so every
 * instance of every subclass shares one set of cached positions. That only holds while all of them
 * report the same key order from getObjectKeys().
 */
public abstract class CompanyBean extends PersistentAdmileoObject implements CompanyBeanConstants {
	/**
	 * Fans the check out over every table and column that can refer to this object and waits for
	 * all of those branches before running the superclass check. The pool argument is not used to
	 * submit the actions here. It is forwarded unchanged to each nested checkDeletion call and to
	 * super. All actions add children to the same currentObjectEntry, and invokeAll may run them
	 * in parallel.
	 */
	@Override
	public void checkDeletion(ForkJoinPool pool, DeletionCheckResultEntry currentObjectEntry) {
		// An early exit here skips the child actions and super.checkDeletion as well, so the
		// caller gets currentObjectEntry with nothing added by this call.
		if(getAsync().isCancelled()) return;

		// All actions are collected before any of them runs, so the order of the adds below does
		// not fix the order in which invokeAll executes them or the order in which children appear
		// in the entry.
		final List<RecursiveAction> actions = new ArrayList<>();
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				// Resolves the table name to its type twice: once for the list and once to find
				// the dependency record for that type and its company_id column. getGreedyList
				// then loads the objects that record lists.
				LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("a_geschaeftsbereich"), getDependancy(getTypeForTable("a_geschaeftsbereich"), "company_id").getDependencies());
				for(PersistentAdmileoObject a_geschaeftsbereich : dependedObjects) {
					// The cancel check is made before each referring object, so a cancellation
					// stops this action at the next element. It returns from this action only;
					// sibling actions stop at their own next check.
					if(getAsync().isCancelled()) return;

					// The cast requires that the type mapped to this table yields
					// AGeschaeftsbereichBean instances, or a ClassCastException ends this action
					// and is rethrown by invokeAll. The referring bean builds its own entry for
					// the column that points here, given the parent entry.
					DeletionCheckResultEntry child = ((AGeschaeftsbereichBean) a_geschaeftsbereich).checkDeletionForColumnCompanyId(currentObjectEntry);
					// Descends only when addChild returns true, so an entry the parent does not
					// take in is never expanded. That keeps a refused object's own dependants out
					// of the tree.
					if(currentObjectEntry.addChild(child)) {
						// The child entry becomes the parent for the nested walk, and the nested
						// call runs its own invokeAll. This action therefore blocks until the
						// whole subtree under that object has been checked before moving to the
						// next object.
						a_geschaeftsbereich.checkDeletion(pool, child);
					}
				}
			}
		});
		// Same pattern for bankverbindung rows linked by company_id. The cast and the per-column
		// method switch to BankverbindungBean.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("bankverbindung"), getDependancy(getTypeForTable("bankverbindung"), "company_id").getDependencies());
				for(PersistentAdmileoObject bankverbindung : dependedObjects) {
					if(getAsync().isCancelled()) return;

					DeletionCheckResultEntry child = ((BankverbindungBean) bankverbindung).checkDeletionForColumnCompanyId(currentObjectEntry);
					if(currentObjectEntry.addChild(child)) {
						bankverbindung.checkDeletion(pool, child);
					}
				}
			}
		});
		// Here the referring column is lieferant_company_id rather than company_id. Because of
		// that, the bean method called is the one for that column,
		// checkDeletionForColumnLieferantCompanyId.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("bl_bestellung_kopf"), getDependancy(getTypeForTable("bl_bestellung_kopf"), "lieferant_company_id").getDependencies());
				for(PersistentAdmileoObject bl_bestellung_kopf : dependedObjects) {
					if(getAsync().isCancelled()) return;

					DeletionCheckResultEntry child = ((BlBestellungKopfBean) bl_bestellung_kopf).checkDeletionForColumnLieferantCompanyId(currentObjectEntry);
					if(currentObjectEntry.addChild(child)) {
						bl_bestellung_kopf.checkDeletion(pool, child);
					}
				}
			}
		});
		// Self-reference: company rows whose company_id points at this object are walked, and each
		// is checked with CompanyBean.checkDeletion again. For example, if A is referenced by B
		// and B by C, checking A adds B under A's entry, and B's own action then adds C under B's
		// entry. The descent goes on for as long as addChild accepts each new entry.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("company"), getDependancy(getTypeForTable("company"), "company_id").getDependencies());
				for(PersistentAdmileoObject company : dependedObjects) {
					if(getAsync().isCancelled()) return;

					// This is the abstract checkDeletionForColumnCompanyId declared further down
					// in this class, called on the referring company and not on this one.
					DeletionCheckResultEntry child = ((CompanyBean) company).checkDeletionForColumnCompanyId(currentObjectEntry);
					if(currentObjectEntry.addChild(child)) {
						company.checkDeletion(pool, child);
					}
				}
			}
		});
		// cost_booking refers here through lieferant_id, so the column-specific method is
		// checkDeletionForColumnLieferantId on CostBookingBean.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("cost_booking"), getDependancy(getTypeForTable("cost_booking"), "lieferant_id").getDependencies());
				for(PersistentAdmileoObject cost_booking : dependedObjects) {
					if(getAsync().isCancelled()) return;

					DeletionCheckResultEntry child = ((CostBookingBean) cost_booking).checkDeletionForColumnLieferantId(currentObjectEntry);
					if(currentObjectEntry.addChild(child)) {
						cost_booking.checkDeletion(pool, child);
					}
				}
			}
		});
		// crmbereich_filter uses the organisationselement_ebenentrennung_company_id column. The
		// same column name is walked again further down for gui_panel and for three of the
		// x_crmbereich_ link tables.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("crmbereich_filter"), getDependancy(getTypeForTable("crmbereich_filter"), "organisationselement_ebenentrennung_company_id").getDependencies());
				for(PersistentAdmileoObject crmbereich_filter : dependedObjects) {
					if(getAsync().isCancelled()) return;

					DeletionCheckResultEntry child = ((CrmbereichFilterBean) crmbereich_filter).checkDeletionForColumnOrganisationselementEbenentrennungCompanyId(currentObjectEntry);
					if(currentObjectEntry.addChild(child)) {
						crmbereich_filter.checkDeletion(pool, child);
					}
				}
			}
		});
		// externesapwerkvertrag rows are found through company_id and cast to
		// ExternesapwerkvertragBean.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("externesapwerkvertrag"), getDependancy(getTypeForTable("externesapwerkvertrag"), "company_id").getDependencies());
				for(PersistentAdmileoObject externesapwerkvertrag : dependedObjects) {
					if(getAsync().isCancelled()) return;

					DeletionCheckResultEntry child = ((ExternesapwerkvertragBean) externesapwerkvertrag).checkDeletionForColumnCompanyId(currentObjectEntry);
					if(currentObjectEntry.addChild(child)) {
						externesapwerkvertrag.checkDeletion(pool, child);
					}
				}
			}
		});
		// geschaeftsjahr rows linked by company_id. Each accepted entry is expanded with the
		// object's own checkDeletion like every other branch.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("geschaeftsjahr"), getDependancy(getTypeForTable("geschaeftsjahr"), "company_id").getDependencies());
				for(PersistentAdmileoObject geschaeftsjahr : dependedObjects) {
					if(getAsync().isCancelled()) return;

					DeletionCheckResultEntry child = ((GeschaeftsjahrBean) geschaeftsjahr).checkDeletionForColumnCompanyId(currentObjectEntry);
					if(currentObjectEntry.addChild(child)) {
						geschaeftsjahr.checkDeletion(pool, child);
					}
				}
			}
		});
		// gui_panel rows are matched on organisationselement_ebenentrennung_company_id, not on
		// company_id.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("gui_panel"), getDependancy(getTypeForTable("gui_panel"), "organisationselement_ebenentrennung_company_id").getDependencies());
				for(PersistentAdmileoObject gui_panel : dependedObjects) {
					if(getAsync().isCancelled()) return;

					DeletionCheckResultEntry child = ((GuiPanelBean) gui_panel).checkDeletionForColumnOrganisationselementEbenentrennungCompanyId(currentObjectEntry);
					if(currentObjectEntry.addChild(child)) {
						gui_panel.checkDeletion(pool, child);
					}
				}
			}
		});
		// lieferanten_merkmal_valuation rows linked by company_id, cast to
		// LieferantenMerkmalValuationBean.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("lieferanten_merkmal_valuation"), getDependancy(getTypeForTable("lieferanten_merkmal_valuation"), "company_id").getDependencies());
				for(PersistentAdmileoObject lieferanten_merkmal_valuation : dependedObjects) {
					if(getAsync().isCancelled()) return;

					DeletionCheckResultEntry child = ((LieferantenMerkmalValuationBean) lieferanten_merkmal_valuation).checkDeletionForColumnCompanyId(currentObjectEntry);
					if(currentObjectEntry.addChild(child)) {
						lieferanten_merkmal_valuation.checkDeletion(pool, child);
					}
				}
			}
		});
		// msm_werkzeug_projektelement refers here through lieferant_id, the same column name used
		// by cost_booking above, but resolved against its own table's dependency record.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("msm_werkzeug_projektelement"), getDependancy(getTypeForTable("msm_werkzeug_projektelement"), "lieferant_id").getDependencies());
				for(PersistentAdmileoObject msm_werkzeug_projektelement : dependedObjects) {
					if(getAsync().isCancelled()) return;

					DeletionCheckResultEntry child = ((MsmWerkzeugProjektelementBean) msm_werkzeug_projektelement).checkDeletionForColumnLieferantId(currentObjectEntry);
					if(currentObjectEntry.addChild(child)) {
						msm_werkzeug_projektelement.checkDeletion(pool, child);
					}
				}
			}
		});
		// msm_werkzeugmaschine uses service_company_id. This is the only branch in this method
		// that walks that column.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("msm_werkzeugmaschine"), getDependancy(getTypeForTable("msm_werkzeugmaschine"), "service_company_id").getDependencies());
				for(PersistentAdmileoObject msm_werkzeugmaschine : dependedObjects) {
					if(getAsync().isCancelled()) return;

					DeletionCheckResultEntry child = ((MsmWerkzeugmaschineBean) msm_werkzeugmaschine).checkDeletionForColumnServiceCompanyId(currentObjectEntry);
					if(currentObjectEntry.addChild(child)) {
						msm_werkzeugmaschine.checkDeletion(pool, child);
					}
				}
			}
		});
		// ordnungsknoten and the following ordnungsknotenwertebereich are separate tables, each
		// with its own company_id dependency and its own action.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("ordnungsknoten"), getDependancy(getTypeForTable("ordnungsknoten"), "company_id").getDependencies());
				for(PersistentAdmileoObject ordnungsknoten : dependedObjects) {
					if(getAsync().isCancelled()) return;

					DeletionCheckResultEntry child = ((OrdnungsknotenBean) ordnungsknoten).checkDeletionForColumnCompanyId(currentObjectEntry);
					if(currentObjectEntry.addChild(child)) {
						ordnungsknoten.checkDeletion(pool, child);
					}
				}
			}
		});
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("ordnungsknotenwertebereich"), getDependancy(getTypeForTable("ordnungsknotenwertebereich"), "company_id").getDependencies());
				for(PersistentAdmileoObject ordnungsknotenwertebereich : dependedObjects) {
					if(getAsync().isCancelled()) return;

					DeletionCheckResultEntry child = ((OrdnungsknotenwertebereichBean) ordnungsknotenwertebereich).checkDeletionForColumnCompanyId(currentObjectEntry);
					if(currentObjectEntry.addChild(child)) {
						ordnungsknotenwertebereich.checkDeletion(pool, child);
					}
				}
			}
		});
		// paam_anlage rows linked by company_id.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("paam_anlage"), getDependancy(getTypeForTable("paam_anlage"), "company_id").getDependencies());
				for(PersistentAdmileoObject paam_anlage : dependedObjects) {
					if(getAsync().isCancelled()) return;

					DeletionCheckResultEntry child = ((PaamAnlageBean) paam_anlage).checkDeletionForColumnCompanyId(currentObjectEntry);
					if(currentObjectEntry.addChild(child)) {
						paam_anlage.checkDeletion(pool, child);
					}
				}
			}
		});
		// paam_element_lieferanten rows linked by company_id, cast to PaamElementLieferantenBean.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("paam_element_lieferanten"), getDependancy(getTypeForTable("paam_element_lieferanten"), "company_id").getDependencies());
				for(PersistentAdmileoObject paam_element_lieferanten : dependedObjects) {
					if(getAsync().isCancelled()) return;

					DeletionCheckResultEntry child = ((PaamElementLieferantenBean) paam_element_lieferanten).checkDeletionForColumnCompanyId(currentObjectEntry);
					if(currentObjectEntry.addChild(child)) {
						paam_element_lieferanten.checkDeletion(pool, child);
					}
				}
			}
		});
		// paam_gruppenknoten rows linked by company_id.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("paam_gruppenknoten"), getDependancy(getTypeForTable("paam_gruppenknoten"), "company_id").getDependencies());
				for(PersistentAdmileoObject paam_gruppenknoten : dependedObjects) {
					if(getAsync().isCancelled()) return;

					DeletionCheckResultEntry child = ((PaamGruppenknotenBean) paam_gruppenknoten).checkDeletionForColumnCompanyId(currentObjectEntry);
					if(currentObjectEntry.addChild(child)) {
						paam_gruppenknoten.checkDeletion(pool, child);
					}
				}
			}
		});
		// person is walked twice: here through company_id and in the next action through
		// last_company_id. A person holding this object's id in both columns is offered to
		// currentObjectEntry once per column, each time with a different column-specific entry.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("person"), getDependancy(getTypeForTable("person"), "company_id").getDependencies());
				for(PersistentAdmileoObject person : dependedObjects) {
					if(getAsync().isCancelled()) return;

					DeletionCheckResultEntry child = ((PersonBean) person).checkDeletionForColumnCompanyId(currentObjectEntry);
					if(currentObjectEntry.addChild(child)) {
						person.checkDeletion(pool, child);
					}
				}
			}
		});
		// Second person branch, on last_company_id. It runs independently of the company_id branch
		// above and may run at the same time.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("person"), getDependancy(getTypeForTable("person"), "last_company_id").getDependencies());
				for(PersistentAdmileoObject person : dependedObjects) {
					if(getAsync().isCancelled()) return;

					DeletionCheckResultEntry child = ((PersonBean) person).checkDeletionForColumnLastCompanyId(currentObjectEntry);
					if(currentObjectEntry.addChild(child)) {
						person.checkDeletion(pool, child);
					}
				}
			}
		});
		// project_query rows linked by company_id.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("project_query"), getDependancy(getTypeForTable("project_query"), "company_id").getDependencies());
				for(PersistentAdmileoObject project_query : dependedObjects) {
					if(getAsync().isCancelled()) return;

					DeletionCheckResultEntry child = ((ProjectQueryBean) project_query).checkDeletionForColumnCompanyId(currentObjectEntry);
					if(currentObjectEntry.addChild(child)) {
						project_query.checkDeletion(pool, child);
					}
				}
			}
		});
		// sd_beleg rows linked by company_id, cast to SdBelegBean.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("sd_beleg"), getDependancy(getTypeForTable("sd_beleg"), "company_id").getDependencies());
				for(PersistentAdmileoObject sd_beleg : dependedObjects) {
					if(getAsync().isCancelled()) return;

					DeletionCheckResultEntry child = ((SdBelegBean) sd_beleg).checkDeletionForColumnCompanyId(currentObjectEntry);
					if(currentObjectEntry.addChild(child)) {
						sd_beleg.checkDeletion(pool, child);
					}
				}
			}
		});
		// team rows linked by company_id.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("team"), getDependancy(getTypeForTable("team"), "company_id").getDependencies());
				for(PersistentAdmileoObject team : dependedObjects) {
					if(getAsync().isCancelled()) return;

					DeletionCheckResultEntry child = ((TeamBean) team).checkDeletionForColumnCompanyId(currentObjectEntry);
					if(currentObjectEntry.addChild(child)) {
						team.checkDeletion(pool, child);
					}
				}
			}
		});
		// x_company_workflow rows linked by company_id.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_company_workflow"), getDependancy(getTypeForTable("x_company_workflow"), "company_id").getDependencies());
				for(PersistentAdmileoObject x_company_workflow : dependedObjects) {
					if(getAsync().isCancelled()) return;

					DeletionCheckResultEntry child = ((XCompanyWorkflowBean) x_company_workflow).checkDeletionForColumnCompanyId(currentObjectEntry);
					if(currentObjectEntry.addChild(child)) {
						x_company_workflow.checkDeletion(pool, child);
					}
				}
			}
		});
		// x_crmbereich_organisationselementcompany has two columns that can point here. This
		// branch covers organisationselement_company_id, and the next covers
		// organisationselement_ebenentrennung_company_id. Each branch builds its entry through the
		// matching column-specific method.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_crmbereich_organisationselementcompany"), getDependancy(getTypeForTable("x_crmbereich_organisationselementcompany"), "organisationselement_company_id").getDependencies());
				for(PersistentAdmileoObject x_crmbereich_organisationselementcompany : dependedObjects) {
					if(getAsync().isCancelled()) return;

					DeletionCheckResultEntry child = ((XCrmbereichOrganisationselementcompanyBean) x_crmbereich_organisationselementcompany).checkDeletionForColumnOrganisationselementCompanyId(currentObjectEntry);
					if(currentObjectEntry.addChild(child)) {
						x_crmbereich_organisationselementcompany.checkDeletion(pool, child);
					}
				}
			}
		});
		// Second branch for the same link table, on the ebenentrennung column.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_crmbereich_organisationselementcompany"), getDependancy(getTypeForTable("x_crmbereich_organisationselementcompany"), "organisationselement_ebenentrennung_company_id").getDependencies());
				for(PersistentAdmileoObject x_crmbereich_organisationselementcompany : dependedObjects) {
					if(getAsync().isCancelled()) return;

					DeletionCheckResultEntry child = ((XCrmbereichOrganisationselementcompanyBean) x_crmbereich_organisationselementcompany).checkDeletionForColumnOrganisationselementEbenentrennungCompanyId(currentObjectEntry);
					if(currentObjectEntry.addChild(child)) {
						x_crmbereich_organisationselementcompany.checkDeletion(pool, child);
					}
				}
			}
		});
		// x_crmbereich_organisationselementperson is walked only on
		// organisationselement_ebenentrennung_company_id.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_crmbereich_organisationselementperson"), getDependancy(getTypeForTable("x_crmbereich_organisationselementperson"), "organisationselement_ebenentrennung_company_id").getDependencies());
				for(PersistentAdmileoObject x_crmbereich_organisationselementperson : dependedObjects) {
					if(getAsync().isCancelled()) return;

					DeletionCheckResultEntry child = ((XCrmbereichOrganisationselementpersonBean) x_crmbereich_organisationselementperson).checkDeletionForColumnOrganisationselementEbenentrennungCompanyId(currentObjectEntry);
					if(currentObjectEntry.addChild(child)) {
						x_crmbereich_organisationselementperson.checkDeletion(pool, child);
					}
				}
			}
		});
		// x_crmbereich_organisationselementteam is likewise walked only on
		// organisationselement_ebenentrennung_company_id.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_crmbereich_organisationselementteam"), getDependancy(getTypeForTable("x_crmbereich_organisationselementteam"), "organisationselement_ebenentrennung_company_id").getDependencies());
				for(PersistentAdmileoObject x_crmbereich_organisationselementteam : dependedObjects) {
					if(getAsync().isCancelled()) return;

					DeletionCheckResultEntry child = ((XCrmbereichOrganisationselementteamBean) x_crmbereich_organisationselementteam).checkDeletionForColumnOrganisationselementEbenentrennungCompanyId(currentObjectEntry);
					if(currentObjectEntry.addChild(child)) {
						x_crmbereich_organisationselementteam.checkDeletion(pool, child);
					}
				}
			}
		});
		// x_firma_person rows linked by company_id.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_firma_person"), getDependancy(getTypeForTable("x_firma_person"), "company_id").getDependencies());
				for(PersistentAdmileoObject x_firma_person : dependedObjects) {
					if(getAsync().isCancelled()) return;

					DeletionCheckResultEntry child = ((XFirmaPersonBean) x_firma_person).checkDeletionForColumnCompanyId(currentObjectEntry);
					if(currentObjectEntry.addChild(child)) {
						x_firma_person.checkDeletion(pool, child);
					}
				}
			}
		});
		// x_kontaktcompany_organisationselementcompany is walked twice: on kontakt_company_id here
		// and on organisationselement_company_id in the next action.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_kontaktcompany_organisationselementcompany"), getDependancy(getTypeForTable("x_kontaktcompany_organisationselementcompany"), "kontakt_company_id").getDependencies());
				for(PersistentAdmileoObject x_kontaktcompany_organisationselementcompany : dependedObjects) {
					if(getAsync().isCancelled()) return;

					DeletionCheckResultEntry child = ((XKontaktcompanyOrganisationselementcompanyBean) x_kontaktcompany_organisationselementcompany).checkDeletionForColumnKontaktCompanyId(currentObjectEntry);
					if(currentObjectEntry.addChild(child)) {
						x_kontaktcompany_organisationselementcompany.checkDeletion(pool, child);
					}
				}
			}
		});
		// Second branch for x_kontaktcompany_organisationselementcompany, using
		// organisationselement_company_id and its own column-specific method.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_kontaktcompany_organisationselementcompany"), getDependancy(getTypeForTable("x_kontaktcompany_organisationselementcompany"), "organisationselement_company_id").getDependencies());
				for(PersistentAdmileoObject x_kontaktcompany_organisationselementcompany : dependedObjects) {
					if(getAsync().isCancelled()) return;

					DeletionCheckResultEntry child = ((XKontaktcompanyOrganisationselementcompanyBean) x_kontaktcompany_organisationselementcompany).checkDeletionForColumnOrganisationselementCompanyId(currentObjectEntry);
					if(currentObjectEntry.addChild(child)) {
						x_kontaktcompany_organisationselementcompany.checkDeletion(pool, child);
					}
				}
			}
		});
		// x_kontaktcompany_organisationselementperson is walked only on kontakt_company_id.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_kontaktcompany_organisationselementperson"), getDependancy(getTypeForTable("x_kontaktcompany_organisationselementperson"), "kontakt_company_id").getDependencies());
				for(PersistentAdmileoObject x_kontaktcompany_organisationselementperson : dependedObjects) {
					if(getAsync().isCancelled()) return;

					DeletionCheckResultEntry child = ((XKontaktcompanyOrganisationselementpersonBean) x_kontaktcompany_organisationselementperson).checkDeletionForColumnKontaktCompanyId(currentObjectEntry);
					if(currentObjectEntry.addChild(child)) {
						x_kontaktcompany_organisationselementperson.checkDeletion(pool, child);
					}
				}
			}
		});
		// x_kontaktcompany_organisationselementteam is walked only on kontakt_company_id.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_kontaktcompany_organisationselementteam"), getDependancy(getTypeForTable("x_kontaktcompany_organisationselementteam"), "kontakt_company_id").getDependencies());
				for(PersistentAdmileoObject x_kontaktcompany_organisationselementteam : dependedObjects) {
					if(getAsync().isCancelled()) return;

					DeletionCheckResultEntry child = ((XKontaktcompanyOrganisationselementteamBean) x_kontaktcompany_organisationselementteam).checkDeletionForColumnKontaktCompanyId(currentObjectEntry);
					if(currentObjectEntry.addChild(child)) {
						x_kontaktcompany_organisationselementteam.checkDeletion(pool, child);
					}
				}
			}
		});
		// x_kontaktcompany_zusatzfelder_wert is walked only on kontakt_company_id.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_kontaktcompany_zusatzfelder_wert"), getDependancy(getTypeForTable("x_kontaktcompany_zusatzfelder_wert"), "kontakt_company_id").getDependencies());
				for(PersistentAdmileoObject x_kontaktcompany_zusatzfelder_wert : dependedObjects) {
					if(getAsync().isCancelled()) return;

					DeletionCheckResultEntry child = ((XKontaktcompanyZusatzfelderWertBean) x_kontaktcompany_zusatzfelder_wert).checkDeletionForColumnKontaktCompanyId(currentObjectEntry);
					if(currentObjectEntry.addChild(child)) {
						x_kontaktcompany_zusatzfelder_wert.checkDeletion(pool, child);
					}
				}
			}
		});
		// x_kontaktperson_organisationselementcompany is walked on
		// organisationselement_company_id.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_kontaktperson_organisationselementcompany"), getDependancy(getTypeForTable("x_kontaktperson_organisationselementcompany"), "organisationselement_company_id").getDependencies());
				for(PersistentAdmileoObject x_kontaktperson_organisationselementcompany : dependedObjects) {
					if(getAsync().isCancelled()) return;

					DeletionCheckResultEntry child = ((XKontaktpersonOrganisationselementcompanyBean) x_kontaktperson_organisationselementcompany).checkDeletionForColumnOrganisationselementCompanyId(currentObjectEntry);
					if(currentObjectEntry.addChild(child)) {
						x_kontaktperson_organisationselementcompany.checkDeletion(pool, child);
					}
				}
			}
		});
		// x_projekt_settings_company rows linked by company_id. This is the last of the 35
		// branches.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_projekt_settings_company"), getDependancy(getTypeForTable("x_projekt_settings_company"), "company_id").getDependencies());
				for(PersistentAdmileoObject x_projekt_settings_company : dependedObjects) {
					if(getAsync().isCancelled()) return;

					DeletionCheckResultEntry child = ((XProjektSettingsCompanyBean) x_projekt_settings_company).checkDeletionForColumnCompanyId(currentObjectEntry);
					if(currentObjectEntry.addChild(child)) {
						x_projekt_settings_company.checkDeletion(pool, child);
					}
				}
			}
		});

		// invokeAll forks the actions and returns only when every one has completed. If an action
		// throws, such as a failed cast, the exception is rethrown here and super.checkDeletion is
		// not reached. Actions that stopped early on cancellation complete normally and do not
		// prevent the call below.
		RecursiveAction.invokeAll(actions);

		// Runs after every child branch, so the superclass check sees currentObjectEntry with all
		// children already added. It is reached even if cancellation was signalled while the
		// actions ran.
		super.checkDeletion(pool, currentObjectEntry);
	}

	/**
	 * Integer.MAX_VALUE marks "not looked up yet". The field is static, so the first lookup by any
	 * instance fixes the position for all instances.
	 */
	private static int gueltigBisIndex = Integer.MAX_VALUE;

	/**
	 * On first use, resolves the position of gueltig_bis in getObjectKeys(). If the key is absent,
	 * indexOf gives -1, which is cached like any other value and never looked up again. Concurrent
	 * first calls may each run the lookup and store their result.
	 */
	private int getGueltigBisIndex() {
		if(gueltigBisIndex == Integer.MAX_VALUE) {
			gueltigBisIndex = getObjectKeys().indexOf("gueltig_bis");
		}
		return gueltigBisIndex;
	}

	/**
	 * Reads the element at the cached position and casts it, so a stored value of another type
	 * throws ClassCastException. A null element returns null.
	 */
	public DateUtil getGueltigBis() {
		final int index = getGueltigBisIndex();

		return (DateUtil)getDataElement(index);
	}

	/**
	 * Non-null dates are replaced by what DateUtil.getOnlyDate yields before storing, while null
	 * clears the column. Both paths go through setDataElementAndLog with flag false.
	 */
	public void setGueltigBis(Date gueltigBis) {
		if(gueltigBis != null) {
			setDataElementAndLog("gueltig_bis", new DateUtil(gueltigBis).getOnlyDate(), false);
		} else {
			setDataElementAndLog("gueltig_bis", null, false);
		}
	}
	/**
	 * Same lazy static index scheme, for extended_name.
	 */
	private static int extendedNameIndex = Integer.MAX_VALUE;

	private int getExtendedNameIndex() {
		if(extendedNameIndex == Integer.MAX_VALUE) {
			extendedNameIndex = getObjectKeys().indexOf("extended_name");
		}
		return extendedNameIndex;
	}

	public String getExtendedName() {
		final int index = getExtendedNameIndex();

		return (String)getDataElement(index);
	}

	/**
	 * Uses plain setDataElement, so unlike the logged setters this column change bypasses
	 * setDataElementAndLog.
	 */
	public void setExtendedName(String extendedName) {
		setDataElement("extended_name", extendedName);
	}
	/**
	 * Cached position of zugriffs_typ.
	 */
	private static int zugriffsTypIndex = Integer.MAX_VALUE;

	private int getZugriffsTypIndex() {
		if(zugriffsTypIndex == Integer.MAX_VALUE) {
			zugriffsTypIndex = getObjectKeys().indexOf("zugriffs_typ");
		}
		return zugriffsTypIndex;
	}

	public String getZugriffsTyp() {
		final int index = getZugriffsTypIndex();

		return (String)getDataElement(index);
	}

	/**
	 * Stored through setDataElement without the logging call.
	 */
	public void setZugriffsTyp(String zugriffsTyp) {
		setDataElement("zugriffs_typ", zugriffsTyp);
	}
	/**
	 * Cached position of eigene_referenz_nummer.
	 */
	private static int eigeneReferenzNummerIndex = Integer.MAX_VALUE;

	private int getEigeneReferenzNummerIndex() {
		if(eigeneReferenzNummerIndex == Integer.MAX_VALUE) {
			eigeneReferenzNummerIndex = getObjectKeys().indexOf("eigene_referenz_nummer");
		}
		return eigeneReferenzNummerIndex;
	}

	public String getEigeneReferenzNummer() {
		final int index = getEigeneReferenzNummerIndex();

		return (String)getDataElement(index);
	}

	/**
	 * Stored through setDataElement without the logging call.
	 */
	public void setEigeneReferenzNummer(String eigeneReferenzNummer) {
		setDataElement("eigene_referenz_nummer", eigeneReferenzNummer);
	}
	/**
	 * Cached position of letzter_import.
	 */
	private static int letzterImportIndex = Integer.MAX_VALUE;

	private int getLetzterImportIndex() {
		if(letzterImportIndex == Integer.MAX_VALUE) {
			letzterImportIndex = getObjectKeys().indexOf("letzter_import");
		}
		return letzterImportIndex;
	}

	/**
	 * Casts the stored element to DateUtil, so whatever occupies this slot when read must be a
	 * DateUtil or null.
	 */
	public DateUtil getLetzterImport() {
		final int index = getLetzterImportIndex();

		return (DateUtil)getDataElement(index);
	}

	/**
	 * Stores the given Date as passed, without the getOnlyDate step used for gueltig_bis and
	 * letzter_export.
	 */
	public void setLetzterImport(Date letzterImport) {
		setDataElement("letzter_import", letzterImport);
	}
	/**
	 * Cached position of geaendert_von, a column that holds an object id.
	 */
	private static int geaendertVonIndex = Integer.MAX_VALUE;

	private int getGeaendertVonIndex() {
		if(geaendertVonIndex == Integer.MAX_VALUE) {
			geaendertVonIndex = getObjectKeys().indexOf("geaendert_von");
		}
		return geaendertVonIndex;
	}

	/**
	 * Subclasses build the entry for an object whose geaendert_von column refers to the object
	 * being checked.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnGeaendertVon(DeletionCheckResultEntry parentResultEntry);

	/**
	 * The slot holds a Long id. A null id returns null without calling getObject, and any other id
	 * is resolved through getObject. The object is only fetched when this getter is called.
	 */
	protected PersistentEMPSObject getGeaendertVon() {

		final int index = getGeaendertVonIndex();

		Long id = (Long)getDataElement(index);
		return (id!=null ? getObject(id) : null);
	}

	/**
	 * Stores only the id of the given object, or null to clear it. It uses setDataElement, unlike
	 * the logged setters for a_branche_id and the other foreign keys below.
	 */
	protected void setGeaendertVon(PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement("geaendert_von", null);
		}
		else {
			setDataElement("geaendert_von", newObj.getId());
		}
	}
	/**
	 * Cached position of geaendert_am.
	 */
	private static int geaendertAmIndex = Integer.MAX_VALUE;

	private int getGeaendertAmIndex() {
		if(geaendertAmIndex == Integer.MAX_VALUE) {
			geaendertAmIndex = getObjectKeys().indexOf("geaendert_am");
		}
		return geaendertAmIndex;
	}

	public DateUtil getGeaendertAm() {
		final int index = getGeaendertAmIndex();

		return (DateUtil)getDataElement(index);
	}

	/**
	 * Stored unmodified and without logging, like setLetzterImport.
	 */
	public void setGeaendertAm(Date geaendertAm) {
		setDataElement("geaendert_am", geaendertAm);
	}
	/**
	 * Cached position of freierkontakt.
	 */
	private static int freierkontaktIndex = Integer.MAX_VALUE;

	private int getFreierkontaktIndex() {
		if(freierkontaktIndex == Integer.MAX_VALUE) {
			freierkontaktIndex = getObjectKeys().indexOf("freierkontakt");
		}
		return freierkontaktIndex;
	}

	/**
	 * Unboxes the stored Boolean, so a null in this slot throws NullPointerException instead of
	 * returning false.
	 */
	public boolean getFreierkontakt() {
		final int index = getFreierkontaktIndex();

		return (Boolean)getDataElement(index);
	}

	/**
	 * The primitive is autoboxed, so this setter can never store null.
	 */
	public void setFreierkontakt(boolean freierkontakt) {
		setDataElement("freierkontakt", freierkontakt);
	}
	/**
	 * Cached position of user_boolean_b.
	 */
	private static int userBooleanBIndex = Integer.MAX_VALUE;

	private int getUserBooleanBIndex() {
		if(userBooleanBIndex == Integer.MAX_VALUE) {
			userBooleanBIndex = getObjectKeys().indexOf("user_boolean_b");
		}
		return userBooleanBIndex;
	}

	/**
	 * Unboxes the stored Boolean; a null element throws NullPointerException.
	 */
	public boolean getUserBooleanB() {
		final int index = getUserBooleanBIndex();

		return (Boolean)getDataElement(index);
	}

	public void setUserBooleanB(boolean userBooleanB) {
		setDataElement("user_boolean_b", userBooleanB);
	}
	/**
	 * Cached position of user_boolean_a.
	 */
	private static int userBooleanAIndex = Integer.MAX_VALUE;

	private int getUserBooleanAIndex() {
		if(userBooleanAIndex == Integer.MAX_VALUE) {
			userBooleanAIndex = getObjectKeys().indexOf("user_boolean_a");
		}
		return userBooleanAIndex;
	}

	/**
	 * Unboxes the stored Boolean; a null element throws NullPointerException.
	 */
	public boolean getUserBooleanA() {
		final int index = getUserBooleanAIndex();

		return (Boolean)getDataElement(index);
	}

	public void setUserBooleanA(boolean userBooleanA) {
		setDataElement("user_boolean_a", userBooleanA);
	}
	/**
	 * Cached position of klassifizierung.
	 */
	private static int klassifizierungIndex = Integer.MAX_VALUE;

	private int getKlassifizierungIndex() {
		if(klassifizierungIndex == Integer.MAX_VALUE) {
			klassifizierungIndex = getObjectKeys().indexOf("klassifizierung");
		}
		return klassifizierungIndex;
	}

	public String getKlassifizierung() {
		final int index = getKlassifizierungIndex();

		return (String)getDataElement(index);
	}

	/**
	 * Goes through setDataElementAndLog with flag false, like the other plain value columns that
	 * log.
	 */
	public void setKlassifizierung(String klassifizierung) {
		setDataElementAndLog("klassifizierung", klassifizierung, false);
	}
	/**
	 * Cached position of a_branche_id, another id-valued column.
	 */
	private static int aBrancheIdIndex = Integer.MAX_VALUE;

	private int getABrancheIdIndex() {
		if(aBrancheIdIndex == Integer.MAX_VALUE) {
			aBrancheIdIndex = getObjectKeys().indexOf("a_branche_id");
		}
		return aBrancheIdIndex;
	}

	/**
	 * Implemented by subclasses for the a_branche_id column.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnABrancheId(DeletionCheckResultEntry parentResultEntry);

	/**
	 * Resolves the stored Long id through getObject; a null id yields null.
	 */
	protected PersistentEMPSObject getABrancheId() {

		final int index = getABrancheIdIndex();

		Long id = (Long)getDataElement(index);
		return (id!=null ? getObject(id) : null);
	}

	/**
	 * Foreign-key setters that log, such as this one, pass flag true to setDataElementAndLog,
	 * whereas the plain value columns pass false. Null clears the reference; otherwise only
	 * newObj.getId() is stored.
	 */
	protected void setABrancheId(PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElementAndLog("a_branche_id", null, true);
		}
		else {
			setDataElementAndLog("a_branche_id", newObj.getId(), true);
		}
	}
	/**
	 * Cached position of letzter_export.
	 */
	private static int letzterExportIndex = Integer.MAX_VALUE;

	private int getLetzterExportIndex() {
		if(letzterExportIndex == Integer.MAX_VALUE) {
			letzterExportIndex = getObjectKeys().indexOf("letzter_export");
		}
		return letzterExportIndex;
	}

	public DateUtil getLetzterExport() {
		final int index = getLetzterExportIndex();

		return (DateUtil)getDataElement(index);
	}

	/**
	 * Applies the getOnlyDate step like setGueltigBis but stores through setDataElement, so this
	 * change is not passed to setDataElementAndLog.
	 */
	public void setLetzterExport(Date letzterExport) {
		if(letzterExport != null) {
			setDataElement("letzter_export", new DateUtil(letzterExport).getOnlyDate());
		} else {
			setDataElement("letzter_export", null);
		}
	}
	/**
	 * Cached position of geschaefts_jahr_beginn.
	 */
	private static int geschaeftsJahrBeginnIndex = Integer.MAX_VALUE;

	private int getGeschaeftsJahrBeginnIndex() {
		if(geschaeftsJahrBeginnIndex == Integer.MAX_VALUE) {
			geschaeftsJahrBeginnIndex = getObjectKeys().indexOf("geschaefts_jahr_beginn");
		}
		return geschaeftsJahrBeginnIndex;
	}

	public DateUtil getGeschaeftsJahrBeginn() {
		final int index = getGeschaeftsJahrBeginnIndex();

		return (DateUtil)getDataElement(index);
	}

	/**
	 * Normalizes non-null dates with getOnlyDate and logs with flag false; null clears the column.
	 */
	public void setGeschaeftsJahrBeginn(Date geschaeftsJahrBeginn) {
		if(geschaeftsJahrBeginn != null) {
			setDataElementAndLog("geschaefts_jahr_beginn", new DateUtil(geschaeftsJahrBeginn).getOnlyDate(), false);
		} else {
			setDataElementAndLog("geschaefts_jahr_beginn", null, false);
		}
	}
	/**
	 * Cached position of a_steuerart_id.
	 */
	private static int aSteuerartIdIndex = Integer.MAX_VALUE;

	private int getASteuerartIdIndex() {
		if(aSteuerartIdIndex == Integer.MAX_VALUE) {
			aSteuerartIdIndex = getObjectKeys().indexOf("a_steuerart_id");
		}
		return aSteuerartIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnASteuerartId(DeletionCheckResultEntry parentResultEntry);

	/**
	 * A null id returns null; otherwise the id is looked up through getObject.
	 */
	protected PersistentEMPSObject getASteuerartId() {

		final int index = getASteuerartIdIndex();

		Long id = (Long)getDataElement(index);
		return (id!=null ? getObject(id) : null);
	}

	/**
	 * Stores the referenced object's id, or null, logging with flag true.
	 */
	protected void setASteuerartId(PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElementAndLog("a_steuerart_id", null, true);
		}
		else {
			setDataElementAndLog("a_steuerart_id", newObj.getId(), true);
		}
	}
	/**
	 * Cached position of a_besteuerung_id.
	 */
	private static int aBesteuerungIdIndex = Integer.MAX_VALUE;

	private int getABesteuerungIdIndex() {
		if(aBesteuerungIdIndex == Integer.MAX_VALUE) {
			aBesteuerungIdIndex = getObjectKeys().indexOf("a_besteuerung_id");
		}
		return aBesteuerungIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnABesteuerungId(DeletionCheckResultEntry parentResultEntry);

	/**
	 * A null id returns null; otherwise the id is looked up through getObject.
	 */
	protected PersistentEMPSObject getABesteuerungId() {

		final int index = getABesteuerungIdIndex();

		Long id = (Long)getDataElement(index);
		return (id!=null ? getObject(id) : null);
	}

	/**
	 * Stores the referenced object's id, or null, logging with flag true.
	 */
	protected void setABesteuerungId(PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElementAndLog("a_besteuerung_id", null, true);
		}
		else {
			setDataElementAndLog("a_besteuerung_id", newObj.getId(), true);
		}
	}
	/**
	 * Cached position of a_zahlungsart_id.
	 */
	private static int aZahlungsartIdIndex = Integer.MAX_VALUE;

	private int getAZahlungsartIdIndex() {
		if(aZahlungsartIdIndex == Integer.MAX_VALUE) {
			aZahlungsartIdIndex = getObjectKeys().indexOf("a_zahlungsart_id");
		}
		return aZahlungsartIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnAZahlungsartId(DeletionCheckResultEntry parentResultEntry);

	/**
	 * A null id returns null; otherwise the id is looked up through getObject.
	 */
	protected PersistentEMPSObject getAZahlungsartId() {

		final int index = getAZahlungsartIdIndex();

		Long id = (Long)getDataElement(index);
		return (id!=null ? getObject(id) : null);
	}

	/**
	 * Stores the referenced object's id, or null, logging with flag true.
	 */
	protected void setAZahlungsartId(PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElementAndLog("a_zahlungsart_id", null, true);
		}
		else {
			setDataElementAndLog("a_zahlungsart_id", newObj.getId(), true);
		}
	}
	/**
	 * Cached position of a_zahlungsziel_id.
	 */
	private static int aZahlungszielIdIndex = Integer.MAX_VALUE;

	private int getAZahlungszielIdIndex() {
		if(aZahlungszielIdIndex == Integer.MAX_VALUE) {
			aZahlungszielIdIndex = getObjectKeys().indexOf("a_zahlungsziel_id");
		}
		return aZahlungszielIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnAZahlungszielId(DeletionCheckResultEntry parentResultEntry);

	/**
	 * A null id returns null; otherwise the id is looked up through getObject.
	 */
	protected PersistentEMPSObject getAZahlungszielId() {

		final int index = getAZahlungszielIdIndex();

		Long id = (Long)getDataElement(index);
		return (id!=null ? getObject(id) : null);
	}

	/**
	 * Stores the referenced object's id, or null, logging with flag true.
	 */
	protected void setAZahlungszielId(PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElementAndLog("a_zahlungsziel_id", null, true);
		}
		else {
			setDataElementAndLog("a_zahlungsziel_id", newObj.getId(), true);
		}
	}
	/**
	 * Cached position of is_export_erlaubt.
	 */
	private static int isExportErlaubtIndex = Integer.MAX_VALUE;

	private int getIsExportErlaubtIndex() {
		if(isExportErlaubtIndex == Integer.MAX_VALUE) {
			isExportErlaubtIndex = getObjectKeys().indexOf("is_export_erlaubt");
		}
		return isExportErlaubtIndex;
	}

	/**
	 * Unboxes the stored Boolean; a null element throws NullPointerException.
	 */
	public boolean getIsExportErlaubt() {
		final int index = getIsExportErlaubtIndex();

		return (Boolean)getDataElement(index);
	}

	public void setIsExportErlaubt(boolean isExportErlaubt) {
		setDataElementAndLog("is_export_erlaubt", isExportErlaubt, false);
	}
	/**
	 * Cached position of show_in_flm.
	 */
	private static int showInFlmIndex = Integer.MAX_VALUE;

	private int getShowInFlmIndex() {
		if(showInFlmIndex == Integer.MAX_VALUE) {
			showInFlmIndex = getObjectKeys().indexOf("show_in_flm");
		}
		return showInFlmIndex;
	}

	/**
	 * Unboxes the stored Boolean; a null element throws NullPointerException.
	 */
	public boolean getShowInFlm() {
		final int index = getShowInFlmIndex();

		return (Boolean)getDataElement(index);
	}

	public void setShowInFlm(boolean showInFlm) {
		setDataElementAndLog("show_in_flm", showInFlm, false);
	}
	/**
	 * Cached position of url.
	 */
	private static int urlIndex = Integer.MAX_VALUE;

	private int getUrlIndex() {
		if(urlIndex == Integer.MAX_VALUE) {
			urlIndex = getObjectKeys().indexOf("url");
		}
		return urlIndex;
	}

	public String getUrl() {
		final int index = getUrlIndex();

		return (String)getDataElement(index);
	}

	public void setUrl(String url) {
		setDataElementAndLog("url", url, false);
	}
	/**
	 * Cached position of nettotage.
	 */
	private static int nettotageIndex = Integer.MAX_VALUE;

	private int getNettotageIndex() {
		if(nettotageIndex == Integer.MAX_VALUE) {
			nettotageIndex = getObjectKeys().indexOf("nettotage");
		}
		return nettotageIndex;
	}

	/**
	 * Returned as Integer without unboxing, so an empty column comes back as null.
	 */
	public Integer getNettotage() {
		final int index = getNettotageIndex();

		return (Integer)getDataElement(index);
	}

	public void setNettotage(Integer nettotage) {
		setDataElementAndLog("nettotage", nettotage, false);
	}
	/**
	 * Cached position of skontotage2.
	 */
	private static int skontotage2Index = Integer.MAX_VALUE;

	private int getSkontotage2Index() {
		if(skontotage2Index == Integer.MAX_VALUE) {
			skontotage2Index = getObjectKeys().indexOf("skontotage2");
		}
		return skontotage2Index;
	}

	/**
	 * Returns the boxed value, which may be null.
	 */
	public Integer getSkontotage2() {
		final int index = getSkontotage2Index();

		return (Integer)getDataElement(index);
	}

	public void setSkontotage2(Integer skontotage2) {
		setDataElementAndLog("skontotage2", skontotage2, false);
	}
	/**
	 * Cached position of skontotage1.
	 */
	private static int skontotage1Index = Integer.MAX_VALUE;

	private int getSkontotage1Index() {
		if(skontotage1Index == Integer.MAX_VALUE) {
			skontotage1Index = getObjectKeys().indexOf("skontotage1");
		}
		return skontotage1Index;
	}

	/**
	 * Returns the boxed value, which may be null.
	 */
	public Integer getSkontotage1() {
		final int index = getSkontotage1Index();

		return (Integer)getDataElement(index);
	}

	public void setSkontotage1(Integer skontotage1) {
		setDataElementAndLog("skontotage1", skontotage1, false);
	}
	/**
	 * Cached position of steuernummer.
	 */
	private static int steuernummerIndex = Integer.MAX_VALUE;

	private int getSteuernummerIndex() {
		if(steuernummerIndex == Integer.MAX_VALUE) {
			steuernummerIndex = getObjectKeys().indexOf("steuernummer");
		}
		return steuernummerIndex;
	}

	public String getSteuernummer() {
		final int index = getSteuernummerIndex();

		return (String)getDataElement(index);
	}

	public void setSteuernummer(String steuernummer) {
		setDataElementAndLog("steuernummer", steuernummer, false);
	}
	/**
	 * Cached position of umsatzsteuernummer.
	 */
	private static int umsatzsteuernummerIndex = Integer.MAX_VALUE;

	private int getUmsatzsteuernummerIndex() {
		if(umsatzsteuernummerIndex == Integer.MAX_VALUE) {
			umsatzsteuernummerIndex = getObjectKeys().indexOf("umsatzsteuernummer");
		}
		return umsatzsteuernummerIndex;
	}

	public String getUmsatzsteuernummer() {
		final int index = getUmsatzsteuernummerIndex();

		return (String)getDataElement(index);
	}

	public void setUmsatzsteuernummer(String umsatzsteuernummer) {
		setDataElementAndLog("umsatzsteuernummer", umsatzsteuernummer, false);
	}
	/**
	 * Cached position of is_angebots_kunde.
	 */
	private static int isAngebotsKundeIndex = Integer.MAX_VALUE;

	private int getIsAngebotsKundeIndex() {
		if(isAngebotsKundeIndex == Integer.MAX_VALUE) {
			isAngebotsKundeIndex = getObjectKeys().indexOf("is_angebots_kunde");
		}
		return isAngebotsKundeIndex;
	}

	/**
	 * Unboxes the stored Boolean; a null element throws NullPointerException.
	 */
	public boolean getIsAngebotsKunde() {
		final int index = getIsAngebotsKundeIndex();

		return (Boolean)getDataElement(index);
	}

	public void setIsAngebotsKunde(boolean isAngebotsKunde) {
		setDataElementAndLog("is_angebots_kunde", isAngebotsKunde, false);
	}
	/**
	 * Cached position of lieferantennummer.
	 */
	private static int lieferantennummerIndex = Integer.MAX_VALUE;

	private int getLieferantennummerIndex() {
		if(lieferantennummerIndex == Integer.MAX_VALUE) {
			lieferantennummerIndex = getObjectKeys().indexOf("lieferantennummer");
		}
		return lieferantennummerIndex;
	}

	/**
	 * The slot is read as a Long and returned boxed, so null passes through.
	 */
	public Long getLieferantennummer() {
		final int index = getLieferantennummerIndex();

		return (Long)getDataElement(index);
	}

	public void setLieferantennummer(Long lieferantennummer) {
		setDataElementAndLog("lieferantennummer", lieferantennummer, false);
	}
	/**
	 * Cached position of kundennummer.
	 */
	private static int kundennummerIndex = Integer.MAX_VALUE;

	private int getKundennummerIndex() {
		if(kundennummerIndex == Integer.MAX_VALUE) {
			kundennummerIndex = getObjectKeys().indexOf("kundennummer");
		}
		return kundennummerIndex;
	}

	/**
	 * The slot is read as a Long and returned boxed, so null passes through.
	 */
	public Long getKundennummer() {
		final int index = getKundennummerIndex();

		return (Long)getDataElement(index);
	}

	public void setKundennummer(Long kundennummer) {
		setDataElementAndLog("kundennummer", kundennummer, false);
	}
	/**
	 * Cached position of angelegt_am.
	 */
	private static int angelegtAmIndex = Integer.MAX_VALUE;

	private int getAngelegtAmIndex() {
		if(angelegtAmIndex == Integer.MAX_VALUE) {
			angelegtAmIndex = getObjectKeys().indexOf("angelegt_am");
		}
		return angelegtAmIndex;
	}

	public DateUtil getAngelegtAm() {
		final int index = getAngelegtAmIndex();

		return (DateUtil)getDataElement(index);
	}

	/**
	 * Stored as given through setDataElement, without getOnlyDate and without logging.
	 */
	public void setAngelegtAm(Date angelegtAm) {
		setDataElement("angelegt_am", angelegtAm);
	}
	/**
	 * Cached position of beschreibung.
	 */
	private static int beschreibungIndex = Integer.MAX_VALUE;

	private int getBeschreibungIndex() {
		if(beschreibungIndex == Integer.MAX_VALUE) {
			beschreibungIndex = getObjectKeys().indexOf("beschreibung");
		}
		return beschreibungIndex;
	}

	/**
	 * Overrides the superclass accessor so it reads the beschreibung column of this row.
	 */
	@Override
	public String getBeschreibung() {
		final int index = getBeschreibungIndex();

		return (String)getDataElement(index);
	}

	public void setBeschreibung(String beschreibung) {
		setDataElementAndLog("beschreibung", beschreibung, false);
	}
	/**
	 * Cached position of sort_criteria.
	 */
	private static int sortCriteriaIndex = Integer.MAX_VALUE;

	private int getSortCriteriaIndex() {
		if(sortCriteriaIndex == Integer.MAX_VALUE) {
			sortCriteriaIndex = getObjectKeys().indexOf("sort_criteria");
		}
		return sortCriteriaIndex;
	}

	public Integer getSortCriteria() {
		final int index = getSortCriteriaIndex();

		return (Integer)getDataElement(index);
	}

	/**
	 * Stored through setDataElement without the logging call.
	 */
	public void setSortCriteria(Integer sortCriteria) {
		setDataElement("sort_criteria", sortCriteria);
	}
	/**
	 * Cached position of email_domain.
	 */
	private static int emailDomainIndex = Integer.MAX_VALUE;

	private int getEmailDomainIndex() {
		if(emailDomainIndex == Integer.MAX_VALUE) {
			emailDomainIndex = getObjectKeys().indexOf("email_domain");
		}
		return emailDomainIndex;
	}

	public String getEmailDomain() {
		final int index = getEmailDomainIndex();

		return (String)getDataElement(index);
	}

	public void setEmailDomain(String emailDomain) {
		setDataElementAndLog("email_domain", emailDomain, false);
	}
	/**
	 * Cached position of java_constant.
	 */
	private static int javaConstantIndex = Integer.MAX_VALUE;

	private int getJavaConstantIndex() {
		if(javaConstantIndex == Integer.MAX_VALUE) {
			javaConstantIndex = getObjectKeys().indexOf("java_constant");
		}
		return javaConstantIndex;
	}

	public Integer getJavaConstant() {
		final int index = getJavaConstantIndex();

		return (Integer)getDataElement(index);
	}

	/**
	 * Stored through setDataElement without the logging call.
	 */
	public void setJavaConstant(Integer javaConstant) {
		setDataElement("java_constant", javaConstant);
	}
	/**
	 * Cached position of external.
	 */
	private static int externalIndex = Integer.MAX_VALUE;

	private int getExternalIndex() {
		if(externalIndex == Integer.MAX_VALUE) {
			externalIndex = getObjectKeys().indexOf("external");
		}
		return externalIndex;
	}

	/**
	 * Returns the wrapper type, so an empty column yields null. This differs from the boolean
	 * getters above, which throw on null.
	 */
	public Boolean getExternal() {
		final int index = getExternalIndex();

		return (Boolean)getDataElement(index);
	}

	public void setExternal(Boolean external) {
		setDataElementAndLog("external", external, false);
	}
	/**
	 * Cached position of form_of_company.
	 */
	private static int formOfCompanyIndex = Integer.MAX_VALUE;

	private int getFormOfCompanyIndex() {
		if(formOfCompanyIndex == Integer.MAX_VALUE) {
			formOfCompanyIndex = getObjectKeys().indexOf("form_of_company");
		}
		return formOfCompanyIndex;
	}

	public String getFormOfCompany() {
		final int index = getFormOfCompanyIndex();

		return (String)getDataElement(index);
	}

	public void setFormOfCompany(String formOfCompany) {
		setDataElement("form_of_company", formOfCompany);
	}
	/**
	 * Cached position of location_id, an id-valued column.
	 */
	private static int locationIdIndex = Integer.MAX_VALUE;

	private int getLocationIdIndex() {
		if(locationIdIndex == Integer.MAX_VALUE) {
			locationIdIndex = getObjectKeys().indexOf("location_id");
		}
		return locationIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnLocationId(DeletionCheckResultEntry parentResultEntry);

	/**
	 * Resolves the stored Long id through getObject; a null id yields null.
	 */
	protected PersistentEMPSObject getLocationId() {

		final int index = getLocationIdIndex();

		Long id = (Long)getDataElement(index);
		return (id!=null ? getObject(id) : null);
	}

	/**
	 * Stores the referenced object's id, or null, logging with flag true.
	 */
	protected void setLocationId(PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElementAndLog("location_id", null, true);
		}
		else {
			setDataElementAndLog("location_id", newObj.getId(), true);
		}
	}
	/**
	 * Cached position of structure.
	 */
	private static int structureIndex = Integer.MAX_VALUE;

	private int getStructureIndex() {
		if(structureIndex == Integer.MAX_VALUE) {
			structureIndex = getObjectKeys().indexOf("structure");
		}
		return structureIndex;
	}

	/**
	 * Unboxes the stored Boolean; a null element throws NullPointerException.
	 */
	public boolean getStructure() {
		final int index = getStructureIndex();

		return (Boolean)getDataElement(index);
	}

	public void setStructure(boolean structure) {
		setDataElement("structure", structure);
	}
	/**
	 * Cached position of iconkey.
	 */
	private static int iconkeyIndex = Integer.MAX_VALUE;

	private int getIconkeyIndex() {
		if(iconkeyIndex == Integer.MAX_VALUE) {
			iconkeyIndex = getObjectKeys().indexOf("iconkey");
		}
		return iconkeyIndex;
	}

	public String getIconkey() {
		final int index = getIconkeyIndex();

		return (String)getDataElement(index);
	}

	public void setIconkey(String iconkey) {
		setDataElement("iconkey", iconkey);
	}
	/**
	 * Cached position of company_id, the column through which one company refers to another.
	 */
	private static int companyIdIndex = Integer.MAX_VALUE;

	private int getCompanyIdIndex() {
		if(companyIdIndex == Integer.MAX_VALUE) {
			companyIdIndex = getObjectKeys().indexOf("company_id");
		}
		return companyIdIndex;
	}

	/**
	 * This is the method that a parent company's checkDeletion calls on each company referring to
	 * it, in the company branch of the fan-out.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnCompanyId(DeletionCheckResultEntry parentResultEntry);

	/**
	 * Resolves the referring company id through getObject; a null id yields null.
	 */
	protected PersistentEMPSObject getCompanyId() {

		final int index = getCompanyIdIndex();

		Long id = (Long)getDataElement(index);
		return (id!=null ? getObject(id) : null);
	}

	/**
	 * Stores only the id and uses setDataElement, so unlike the other foreign keys here this
	 * change is not passed to setDataElementAndLog.
	 */
	protected void setCompanyId(PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement("company_id", null);
		}
		else {
			setDataElement("company_id", newObj.getId());
		}
	}
	/**
	 * Cached position of name.
	 */
	private static int nameIndex = Integer.MAX_VALUE;

	private int getNameIndex() {
		if(nameIndex == Integer.MAX_VALUE) {
			nameIndex = getObjectKeys().indexOf("name");
		}
		return nameIndex;
	}

	/**
	 * Overrides the superclass accessor to read the name column by its cached position.
	 */
	@Override
	public String getName() {
		final int index = getNameIndex();

		return (String)getDataElement(index);
	}

	/**
	 * Logged with flag false like the other plain value columns.
	 */
	public void setName(String name) {
		setDataElementAndLog("name", name, false);
	}
}
