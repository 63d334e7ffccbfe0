/*
 * Abstract persistent team record that exposes typed accessors over the row's data elements and
 * checks what depends on a team before it is deleted. checkDeletion builds one fork/join action
 * per referencing table and column. Each action loads the rows of that table that point at this
 * team, asks each row for a result entry for that column, attaches it under the current entry, and
 * recurses into the row when the attach is accepted. All actions finish before the superclass
 * check runs. Field accessors find each column's position in getObjectKeys() once, cache it in a
 * static shared by all instances, and read through getDataElement, while setters write by column
 * name through setDataElement.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
 * Concrete subclasses must supply the three abstract checkDeletionForColumn methods. The one for
 * team_id is called from this class's own checkDeletion, on each team whose team_id points at the
 * team being checked.
 */
public abstract class TeamBean extends de.belnevex.emps.server.dataModel.PersistentAdmileoObject implements TeamBeanConstants
{

	/**
	 * Fills currentObjectEntry with one child entry per dependent row that references this team,
	 * recursing through each dependent's own checkDeletion, then passes the same entry to the
	 * superclass check. Cancellation through getAsync() is polled before any work and again before
	 * each dependent row. A cancelled check therefore stops early and leaves a partly filled
	 * result tree.
	 */
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		// Checking here avoids building and running any of the actions once the job is cancelled.
		// The superclass check is skipped too, because the method returns before reaching it.
		if(getAsync().isCancelled()) {
		    return;
		}

		// The actions are collected first and started together at the end, so the per-table
		// lookups can run side by side rather than one after another.
		List<RecursiveAction> actions = new ArrayList<>();
		
		// Each action covers exactly one table and one of its columns that holds a team id. A
		// table with two such columns gets two separate actions, as statusbericht, workcontract
		// and x_crmbereich_organisationselementteam do further down.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				// Every action runs its lookup and its loop as one Runnable through
				// getFlagHandler().withoutAnyFlag().run. A new action should keep this wrapper so
				// that it reads its dependents the same way as all the others.
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					// getDependancy picks the team_id column of the apzuordnung_team type. Its
					// dependencies, together with that type, go to getGreedyList, and the
					// resulting rows are the ones checked below.
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("apzuordnung_team"),getDependancy(getTypeForTable("apzuordnung_team"),"team_id").getDependencies());
					for (PersistentAdmileoObject apzuordnung_team : dependedObjects) {
						// This return leaves only the lambda and ends this one action's loop. The
						// other actions stop on their own checks, and invokeAll still waits for
						// all of them before returning.
						if(getAsync().isCancelled()) {
						    return;
						}

						// The cast holds only if every row of this table is an
						// ApzuordnungTeamBean. The column-specific method receives the team's
						// entry and builds the child entry for this row as a dependent through its
						// team_id column.
						DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.ApzuordnungTeamBean) apzuordnung_team).checkDeletionForColumnTeamId(currentObjectEntry);
						// The dependent's own checkDeletion runs only when addChild accepts the
						// child. It receives that child as its entry, so the result tree grows one
						// level for each step along the chain of references.
						if(currentObjectEntry.addChild(child)) {
							// The forkJoinPool argument is only handed down to each dependent's
							// checkDeletion. This method starts its own actions with invokeAll and
							// does not submit them to the pool directly.
							apzuordnung_team.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		
		// The column name given to getDependancy and the checkDeletionForColumn method called on
		// the row must name the same column. Here both are
		// organisationselement_ebenentrennung_team_id, and any new action has to keep the two in
		// step.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("crmbereich_filter"),getDependancy(getTypeForTable("crmbereich_filter"),"organisationselement_ebenentrennung_team_id").getDependencies());
					for (PersistentAdmileoObject crmbereich_filter : dependedObjects) {
						if(getAsync().isCancelled()) {
						    return;
						}

						DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.CrmbereichFilterBean) crmbereich_filter).checkDeletionForColumnOrganisationselementEbenentrennungTeamId(currentObjectEntry);
						if(currentObjectEntry.addChild(child)) {
							crmbereich_filter.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		
		// gui_panel rows are found through the same organisationselement_ebenentrennung_team_id
		// column name as crmbereich_filter. Each table still gets its own action, its own type
		// lookup and its own bean cast.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("gui_panel"),getDependancy(getTypeForTable("gui_panel"),"organisationselement_ebenentrennung_team_id").getDependencies());
					for (PersistentAdmileoObject gui_panel : dependedObjects) {
						if(getAsync().isCancelled()) {
						    return;
						}

						DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.GuiPanelBean) gui_panel).checkDeletionForColumnOrganisationselementEbenentrennungTeamId(currentObjectEntry);
						if(currentObjectEntry.addChild(child)) {
							gui_panel.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("mdm_meldungsdaten"),getDependancy(getTypeForTable("mdm_meldungsdaten"),"team_id").getDependencies());
					for (PersistentAdmileoObject mdm_meldungsdaten : dependedObjects) {
						if(getAsync().isCancelled()) {
						    return;
						}

						DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.MdmMeldungsdatenBean) mdm_meldungsdaten).checkDeletionForColumnTeamId(currentObjectEntry);
						if(currentObjectEntry.addChild(child)) {
							mdm_meldungsdaten.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("personaleinsatz"),getDependancy(getTypeForTable("personaleinsatz"),"team_id").getDependencies());
					for (PersistentAdmileoObject personaleinsatz : dependedObjects) {
						if(getAsync().isCancelled()) {
						    return;
						}

						// The cast to PersonaleinsatzBean and the call for the team_id column
						// match the table and column passed to getDependancy on the line above.
						DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.PersonaleinsatzBean) personaleinsatz).checkDeletionForColumnTeamId(currentObjectEntry);
						if(currentObjectEntry.addChild(child)) {
							personaleinsatz.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("rbm_rollenzuordnung"),getDependancy(getTypeForTable("rbm_rollenzuordnung"),"team_id").getDependencies());
					for (PersistentAdmileoObject rbm_rollenzuordnung : dependedObjects) {
						if(getAsync().isCancelled()) {
						    return;
						}

						DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.RbmRollenzuordnungBean) rbm_rollenzuordnung).checkDeletionForColumnTeamId(currentObjectEntry);
						if(currentObjectEntry.addChild(child)) {
							rbm_rollenzuordnung.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("rbm_x_rollenzuordnungs_gruppe_team"),getDependancy(getTypeForTable("rbm_x_rollenzuordnungs_gruppe_team"),"team_id").getDependencies());
					for (PersistentAdmileoObject rbm_x_rollenzuordnungs_gruppe_team : dependedObjects) {
						if(getAsync().isCancelled()) {
						    return;
						}

						DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.RbmXRollenzuordnungsGruppeTeamBean) rbm_x_rollenzuordnungs_gruppe_team).checkDeletionForColumnTeamId(currentObjectEntry);
						if(currentObjectEntry.addChild(child)) {
							rbm_x_rollenzuordnungs_gruppe_team.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("ressourcen_information_team"),getDependancy(getTypeForTable("ressourcen_information_team"),"team_id").getDependencies());
					for (PersistentAdmileoObject ressourcen_information_team : dependedObjects) {
						if(getAsync().isCancelled()) {
						    return;
						}

						DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.RessourcenInformationTeamBean) ressourcen_information_team).checkDeletionForColumnTeamId(currentObjectEntry);
						if(currentObjectEntry.addChild(child)) {
							ressourcen_information_team.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		
		// statusbericht has two actions: this one for abgeschlossen_person_team_id, the next for
		// angelegt_person_team_id. A report whose two columns both name this team is reached twice
		// and gets one child entry from each action. Each of those children is then recursed into
		// only if addChild accepts it.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("statusbericht"),getDependancy(getTypeForTable("statusbericht"),"abgeschlossen_person_team_id").getDependencies());
					for (PersistentAdmileoObject statusbericht : dependedObjects) {
						if(getAsync().isCancelled()) {
						    return;
						}

						DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.StatusberichtBean) statusbericht).checkDeletionForColumnAbgeschlossenPersonTeamId(currentObjectEntry);
						if(currentObjectEntry.addChild(child)) {
							statusbericht.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		
		// This is the second statusbericht action. It queries the same table again with a
		// different column and calls the matching angelegt method, so it must not be merged with
		// the one above.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("statusbericht"),getDependancy(getTypeForTable("statusbericht"),"angelegt_person_team_id").getDependencies());
					for (PersistentAdmileoObject statusbericht : dependedObjects) {
						if(getAsync().isCancelled()) {
						    return;
						}

						DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.StatusberichtBean) statusbericht).checkDeletionForColumnAngelegtPersonTeamId(currentObjectEntry);
						if(currentObjectEntry.addChild(child)) {
							statusbericht.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("stellenausschreibung"),getDependancy(getTypeForTable("stellenausschreibung"),"team_id").getDependencies());
					for (PersistentAdmileoObject stellenausschreibung : dependedObjects) {
						if(getAsync().isCancelled()) {
						    return;
						}

						DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.StellenausschreibungBean) stellenausschreibung).checkDeletionForColumnTeamId(currentObjectEntry);
						if(currentObjectEntry.addChild(child)) {
							stellenausschreibung.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		
		// Teams reference teams, so this action finds the teams whose team_id is this team and
		// recurses into their checkDeletion. The check therefore walks the whole subtree below
		// this team. Example: checking team A, whose child is B and whose grandchild is C, adds B
		// under A's entry. B's own run of this action then adds C under B's entry.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("team"),getDependancy(getTypeForTable("team"),"team_id").getDependencies());
					for (PersistentAdmileoObject team : dependedObjects) {
						if(getAsync().isCancelled()) {
						    return;
						}

						// The cast targets this same abstract class, so the subclass
						// implementation of checkDeletionForColumnTeamId decides the entry for
						// each child team.
						DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.TeamBean) team).checkDeletionForColumnTeamId(currentObjectEntry);
						if(currentObjectEntry.addChild(child)) {
							team.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		
		// workcontract is queried twice. Example: if contract X names this team in team_id and
		// contract Y names it in angestellt_team_id, this action adds X through
		// checkDeletionForColumnTeamId and the next action adds Y through
		// checkDeletionForColumnAngestelltTeamId. A contract using both columns is offered twice,
		// once by each action.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("workcontract"),getDependancy(getTypeForTable("workcontract"),"team_id").getDependencies());
					for (PersistentAdmileoObject workcontract : dependedObjects) {
						if(getAsync().isCancelled()) {
						    return;
						}

						DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.WorkcontractBean) workcontract).checkDeletionForColumnTeamId(currentObjectEntry);
						if(currentObjectEntry.addChild(child)) {
							workcontract.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		
		// This second workcontract action differs only in the column name and in the
		// column-specific method it calls on each row.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("workcontract"),getDependancy(getTypeForTable("workcontract"),"angestellt_team_id").getDependencies());
					for (PersistentAdmileoObject workcontract : dependedObjects) {
						if(getAsync().isCancelled()) {
						    return;
						}

						DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.WorkcontractBean) workcontract).checkDeletionForColumnAngestelltTeamId(currentObjectEntry);
						if(currentObjectEntry.addChild(child)) {
							workcontract.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_arbeitspaket_anlegen_regel_team"),getDependancy(getTypeForTable("x_arbeitspaket_anlegen_regel_team"),"team_id").getDependencies());
					for (PersistentAdmileoObject x_arbeitspaket_anlegen_regel_team : dependedObjects) {
						if(getAsync().isCancelled()) {
						    return;
						}

						DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.XArbeitspaketAnlegenRegelTeamBean) x_arbeitspaket_anlegen_regel_team).checkDeletionForColumnTeamId(currentObjectEntry);
						if(currentObjectEntry.addChild(child)) {
							x_arbeitspaket_anlegen_regel_team.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_crmbereich_organisationselementcompany"),getDependancy(getTypeForTable("x_crmbereich_organisationselementcompany"),"organisationselement_ebenentrennung_team_id").getDependencies());
					for (PersistentAdmileoObject x_crmbereich_organisationselementcompany : dependedObjects) {
						if(getAsync().isCancelled()) {
						    return;
						}

						DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.XCrmbereichOrganisationselementcompanyBean) x_crmbereich_organisationselementcompany).checkDeletionForColumnOrganisationselementEbenentrennungTeamId(currentObjectEntry);
						if(currentObjectEntry.addChild(child)) {
							x_crmbereich_organisationselementcompany.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_crmbereich_organisationselementperson"),getDependancy(getTypeForTable("x_crmbereich_organisationselementperson"),"organisationselement_ebenentrennung_team_id").getDependencies());
					for (PersistentAdmileoObject x_crmbereich_organisationselementperson : dependedObjects) {
						if(getAsync().isCancelled()) {
						    return;
						}

						DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.XCrmbereichOrganisationselementpersonBean) x_crmbereich_organisationselementperson).checkDeletionForColumnOrganisationselementEbenentrennungTeamId(currentObjectEntry);
						if(currentObjectEntry.addChild(child)) {
							x_crmbereich_organisationselementperson.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		
		// x_crmbereich_organisationselementteam also has two team columns. This action uses
		// organisationselement_team_id, and the next uses
		// organisationselement_ebenentrennung_team_id.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_crmbereich_organisationselementteam"),getDependancy(getTypeForTable("x_crmbereich_organisationselementteam"),"organisationselement_team_id").getDependencies());
					for (PersistentAdmileoObject x_crmbereich_organisationselementteam : dependedObjects) {
						if(getAsync().isCancelled()) {
						    return;
						}

						DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.XCrmbereichOrganisationselementteamBean) x_crmbereich_organisationselementteam).checkDeletionForColumnOrganisationselementTeamId(currentObjectEntry);
						if(currentObjectEntry.addChild(child)) {
							x_crmbereich_organisationselementteam.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		
		// Same table as the action above but the other column, with the matching ebenentrennung
		// method called on each row.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_crmbereich_organisationselementteam"),getDependancy(getTypeForTable("x_crmbereich_organisationselementteam"),"organisationselement_ebenentrennung_team_id").getDependencies());
					for (PersistentAdmileoObject x_crmbereich_organisationselementteam : dependedObjects) {
						if(getAsync().isCancelled()) {
						    return;
						}

						DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.XCrmbereichOrganisationselementteamBean) x_crmbereich_organisationselementteam).checkDeletionForColumnOrganisationselementEbenentrennungTeamId(currentObjectEntry);
						if(currentObjectEntry.addChild(child)) {
							x_crmbereich_organisationselementteam.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_kontaktcompany_organisationselementteam"),getDependancy(getTypeForTable("x_kontaktcompany_organisationselementteam"),"organisationselement_team_id").getDependencies());
					for (PersistentAdmileoObject x_kontaktcompany_organisationselementteam : dependedObjects) {
						if(getAsync().isCancelled()) {
						    return;
						}

						DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.XKontaktcompanyOrganisationselementteamBean) x_kontaktcompany_organisationselementteam).checkDeletionForColumnOrganisationselementTeamId(currentObjectEntry);
						if(currentObjectEntry.addChild(child)) {
							x_kontaktcompany_organisationselementteam.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_kontaktperson_organisationselementteam"),getDependancy(getTypeForTable("x_kontaktperson_organisationselementteam"),"organisationselement_team_id").getDependencies());
					for (PersistentAdmileoObject x_kontaktperson_organisationselementteam : dependedObjects) {
						if(getAsync().isCancelled()) {
						    return;
						}

						DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.XKontaktpersonOrganisationselementteamBean) x_kontaktperson_organisationselementteam).checkDeletionForColumnOrganisationselementTeamId(currentObjectEntry);
						if(currentObjectEntry.addChild(child)) {
							x_kontaktperson_organisationselementteam.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_pep_person_team"),getDependancy(getTypeForTable("x_pep_person_team"),"team_id").getDependencies());
					for (PersistentAdmileoObject x_pep_person_team : dependedObjects) {
						if(getAsync().isCancelled()) {
						    return;
						}

						DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.XPepPersonTeamBean) x_pep_person_team).checkDeletionForColumnTeamId(currentObjectEntry);
						if(currentObjectEntry.addChild(child)) {
							x_pep_person_team.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_team_costcentre"),getDependancy(getTypeForTable("x_team_costcentre"),"team_id").getDependencies());
					for (PersistentAdmileoObject x_team_costcentre : dependedObjects) {
						if(getAsync().isCancelled()) {
						    return;
						}

						DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.XTeamCostcentreBean) x_team_costcentre).checkDeletionForColumnTeamId(currentObjectEntry);
						if(currentObjectEntry.addChild(child)) {
							x_team_costcentre.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_team_firmenrolle_person"),getDependancy(getTypeForTable("x_team_firmenrolle_person"),"team_id").getDependencies());
					for (PersistentAdmileoObject x_team_firmenrolle_person : dependedObjects) {
						if(getAsync().isCancelled()) {
						    return;
						}

						DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.XTeamFirmenrollePersonBean) x_team_firmenrolle_person).checkDeletionForColumnTeamId(currentObjectEntry);
						if(currentObjectEntry.addChild(child)) {
							x_team_firmenrolle_person.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_team_workflow"),getDependancy(getTypeForTable("x_team_workflow"),"team_id").getDependencies());
					for (PersistentAdmileoObject x_team_workflow : dependedObjects) {
						if(getAsync().isCancelled()) {
						    return;
						}

						DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.XTeamWorkflowBean) x_team_workflow).checkDeletionForColumnTeamId(currentObjectEntry);
						if(currentObjectEntry.addChild(child)) {
							x_team_workflow.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_team_x_leistungsart_kostenstelle"),getDependancy(getTypeForTable("x_team_x_leistungsart_kostenstelle"),"team_id").getDependencies());
					for (PersistentAdmileoObject x_team_x_leistungsart_kostenstelle : dependedObjects) {
						if(getAsync().isCancelled()) {
						    return;
						}

						DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.XTeamXLeistungsartKostenstelleBean) x_team_x_leistungsart_kostenstelle).checkDeletionForColumnTeamId(currentObjectEntry);
						if(currentObjectEntry.addChild(child)) {
							x_team_x_leistungsart_kostenstelle.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_team_x_projekt_liefer_leistungsart"),getDependancy(getTypeForTable("x_team_x_projekt_liefer_leistungsart"),"team_id").getDependencies());
					for (PersistentAdmileoObject x_team_x_projekt_liefer_leistungsart : dependedObjects) {
						if(getAsync().isCancelled()) {
						    return;
						}

						DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.XTeamXProjektLieferLeistungsartBean) x_team_x_projekt_liefer_leistungsart).checkDeletionForColumnTeamId(currentObjectEntry);
						if(currentObjectEntry.addChild(child)) {
							x_team_x_projekt_liefer_leistungsart.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_vorgang_person"),getDependancy(getTypeForTable("x_vorgang_person"),"team_id").getDependencies());
					for (PersistentAdmileoObject x_vorgang_person : dependedObjects) {
						if(getAsync().isCancelled()) {
						    return;
						}

						DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.XVorgangPersonBean) x_vorgang_person).checkDeletionForColumnTeamId(currentObjectEntry);
						if(currentObjectEntry.addChild(child)) {
							x_vorgang_person.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		
		// This is the last action. A further referencing table or column needs another action of
		// the same shape added before the invokeAll call.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("zukunfts_organisation_team"),getDependancy(getTypeForTable("zukunfts_organisation_team"),"team_id").getDependencies());
					for (PersistentAdmileoObject zukunfts_organisation_team : dependedObjects) {
						if(getAsync().isCancelled()) {
						    return;
						}

						DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.ZukunftsOrganisationTeamBean) zukunfts_organisation_team).checkDeletionForColumnTeamId(currentObjectEntry);
						if(currentObjectEntry.addChild(child)) {
							zukunfts_organisation_team.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		
		
		
		
		// invokeAll forks the actions and returns only after every one has finished. If any action
		// threw, it rethrows, and in that case the superclass check below is skipped.
		RecursiveAction.invokeAll(actions);
		// Called last, with the same entry, so that the superclass works on an entry that already
		// holds every team-specific child added above.
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * This field is shared by all TeamBean instances. Integer.MAX_VALUE marks a position that has
	 * not been looked up yet, since no list index reaches that value.
	 */
	private static int beschreibungIndex = Integer.MAX_VALUE;

	/**
	 * Looks the position up in getObjectKeys() on the first call only. Example: with keys [id,
	 * beschreibung, name], the first call stores 1, and later calls on any team return 1 without
	 * searching. A missing key gives -1, which is cached as well because it differs from the
	 * marker.
	 */
	private int getBeschreibungIndex()
	{
		if (beschreibungIndex == Integer.MAX_VALUE) {
			beschreibungIndex = getObjectKeys().indexOf("beschreibung");
		}
		return beschreibungIndex;
	}

	@Override
    public java.lang.String getBeschreibung()
	{
		int index = getBeschreibungIndex();
		// Reads the value at the cached position and casts it to String. A value of another type
		// at that position would fail with ClassCastException.
		return (java.lang.String) getDataElement(index);
	}

	public void setBeschreibung(java.lang.String beschreibung)
	{
		// Writes by column name rather than by the cached position. Every plain-value setter here
		// passes false as the third argument, while the id setters pass true.
		setDataElement("beschreibung", beschreibung, false);
	}

	private static int companyIdIndex = Integer.MAX_VALUE;

	private int getCompanyIdIndex()
	{
		if (companyIdIndex == Integer.MAX_VALUE) {
			companyIdIndex = getObjectKeys().indexOf("company_id");
		}
		return companyIdIndex;
	}

	/**
	 * Abstract per-column method for company_id, in the same form as the ones checkDeletion calls
	 * on dependent rows. No call to it is made within this class.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnCompanyId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * The column holds a Long id. A null id yields null without any lookup; otherwise getObject
	 * resolves the id to the referenced object. The method is protected, so outside subclasses and
	 * this package the raw reference cannot be reached.
	 */
	protected PersistentEMPSObject getCompanyId()
	{
		int index = getCompanyIdIndex();
		Long id = (java.lang.Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	/**
	 * Only newObj.getId() is stored, not the object itself, and null clears the column. The true
	 * third argument sets this apart from the plain-value setters.
	 */
	protected void setCompanyId(PersistentEMPSObject newObj)
	{
		if (newObj == null) {
			setDataElement("company_id", null, true);
		} else {
			setDataElement("company_id", newObj.getId(), true);
		}
	}

	private static int erpTransferIndex = Integer.MAX_VALUE;

	private int getErpTransferIndex()
	{
		if (erpTransferIndex == Integer.MAX_VALUE) {
			erpTransferIndex = getObjectKeys().indexOf("erp_transfer");
		}
		return erpTransferIndex;
	}

	public boolean getErpTransfer()
	{
		int index = getErpTransferIndex();
		// The cast unboxes to a primitive, so the stored value must not be null here, or a
		// NullPointerException follows. getIsAutomatischeBuchungserinnerung returns a Boolean
		// instead and passes null through.
		return (boolean) getDataElement(index);
	}

	public void setErpTransfer(boolean erpTransfer)
	{
		// The primitive argument is boxed to a Boolean before setDataElement stores it, so this
		// setter can never write null.
		setDataElement("erp_transfer", erpTransfer, false);
	}

	private static int externalIndex = Integer.MAX_VALUE;

	private int getExternalIndex()
	{
		if (externalIndex == Integer.MAX_VALUE) {
			externalIndex = getObjectKeys().indexOf("external");
		}
		return externalIndex;
	}

	public boolean getExternal()
	{
		int index = getExternalIndex();
		// The same unboxing rule as getErpTransfer applies: a null stored value cannot be returned
		// as a primitive.
		return (boolean) getDataElement(index);
	}

	public void setExternal(boolean external)
	{
		setDataElement("external", external, false);
	}

	private static int freierkontaktIndex = Integer.MAX_VALUE;

	private int getFreierkontaktIndex()
	{
		if (freierkontaktIndex == Integer.MAX_VALUE) {
			freierkontaktIndex = getObjectKeys().indexOf("freierkontakt");
		}
		return freierkontaktIndex;
	}

	public boolean getFreierkontakt()
	{
		int index = getFreierkontaktIndex();
		// The same unboxing rule applies here too: a null stored value cannot be returned as a
		// primitive.
		return (boolean) getDataElement(index);
	}

	public void setFreierkontakt(boolean freierkontakt)
	{
		setDataElement("freierkontakt", freierkontakt, false);
	}

	private static int hiddenDateIndex = Integer.MAX_VALUE;

	private int getHiddenDateIndex()
	{
		if (hiddenDateIndex == Integer.MAX_VALUE) {
			hiddenDateIndex = getObjectKeys().indexOf("hidden_date");
		}
		return hiddenDateIndex;
	}

	public de.belnevex.base.util.DateUtil getHiddenDate()
	{
		int index = getHiddenDateIndex();
		return (de.belnevex.base.util.DateUtil) getDataElement(index);
	}

	public void setHiddenDate(java.util.Date hiddenDate)
	{
		setDataElement("hidden_date", hiddenDate, false);
	}

	private static int iconkeyIndex = Integer.MAX_VALUE;

	private int getIconkeyIndex()
	{
		if (iconkeyIndex == Integer.MAX_VALUE) {
			iconkeyIndex = getObjectKeys().indexOf("iconkey");
		}
		return iconkeyIndex;
	}

	public java.lang.String getIconkey()
	{
		int index = getIconkeyIndex();
		return (java.lang.String) getDataElement(index);
	}

	public void setIconkey(java.lang.String iconkey)
	{
		setDataElement("iconkey", iconkey, false);
	}

	private static int isAutomatischeBuchungserinnerungIndex = Integer.MAX_VALUE;

	private int getIsAutomatischeBuchungserinnerungIndex()
	{
		if (isAutomatischeBuchungserinnerungIndex == Integer.MAX_VALUE) {
			isAutomatischeBuchungserinnerungIndex = getObjectKeys().indexOf("is_automatische_buchungserinnerung");
		}
		return isAutomatischeBuchungserinnerungIndex;
	}

	/**
	 * The boxed return type means a null stored value comes back as null, unlike the
	 * primitive-boolean getters above.
	 */
	public java.lang.Boolean getIsAutomatischeBuchungserinnerung()
	{
		int index = getIsAutomatischeBuchungserinnerungIndex();
		return (java.lang.Boolean) getDataElement(index);
	}

	public void setIsAutomatischeBuchungserinnerung(java.lang.Boolean isAutomatischeBuchungserinnerung)
	{
		setDataElement("is_automatische_buchungserinnerung", isAutomatischeBuchungserinnerung, false);
	}

	private static int javaConstantIndex = Integer.MAX_VALUE;

	private int getJavaConstantIndex()
	{
		if (javaConstantIndex == Integer.MAX_VALUE) {
			javaConstantIndex = getObjectKeys().indexOf("java_constant");
		}
		return javaConstantIndex;
	}

	public java.lang.Integer getJavaConstant()
	{
		int index = getJavaConstantIndex();
		// Returned as a boxed Integer, so null is passed through rather than unboxed.
		return (java.lang.Integer) getDataElement(index);
	}

	public void setJavaConstant(java.lang.Integer javaConstant)
	{
		setDataElement("java_constant", javaConstant, false);
	}

	private static int nameIndex = Integer.MAX_VALUE;

	private int getNameIndex()
	{
		if (nameIndex == Integer.MAX_VALUE) {
			nameIndex = getObjectKeys().indexOf("name");
		}
		return nameIndex;
	}

	/**
	 * Overrides the superclass getName with the name column, read through the cached position like
	 * every other getter.
	 */
	@Override
    public java.lang.String getName()
	{
		int index = getNameIndex();
		return (java.lang.String) getDataElement(index);
	}

	public void setName(java.lang.String name)
	{
		setDataElement("name", name, false);
	}

	private static int personPersonaleinsatzplanungIdIndex = Integer.MAX_VALUE;

	private int getPersonPersonaleinsatzplanungIdIndex()
	{
		if (personPersonaleinsatzplanungIdIndex == Integer.MAX_VALUE) {
			personPersonaleinsatzplanungIdIndex = getObjectKeys().indexOf("person_personaleinsatzplanung_id");
		}
		return personPersonaleinsatzplanungIdIndex;
	}

	/**
	 * Abstract per-column method for person_personaleinsatzplanung_id, supplied by subclasses in
	 * the same form as checkDeletionForColumnCompanyId.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnPersonPersonaleinsatzplanungId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getPersonPersonaleinsatzplanungId()
	{
		int index = getPersonPersonaleinsatzplanungIdIndex();
		Long id = (java.lang.Long) getDataElement(index);
		// This resolves like getCompanyId: a null id gives null, otherwise getObject looks up the
		// referenced object.
		return id != null ? getObject(id) : null;
	}

	protected void setPersonPersonaleinsatzplanungId(PersistentEMPSObject newObj)
	{
		if (newObj == null) {
			// Clearing with null and storing the id both go through setDataElement with true as
			// the third argument, as in the other id setters.
			setDataElement("person_personaleinsatzplanung_id", null, true);
		} else {
			setDataElement("person_personaleinsatzplanung_id", newObj.getId(), true);
		}
	}

	private static int sortCriteriaIndex = Integer.MAX_VALUE;

	private int getSortCriteriaIndex()
	{
		if (sortCriteriaIndex == Integer.MAX_VALUE) {
			sortCriteriaIndex = getObjectKeys().indexOf("sort_criteria");
		}
		return sortCriteriaIndex;
	}

	public java.lang.Integer getSortCriteria()
	{
		int index = getSortCriteriaIndex();
		// Returned as a boxed Integer, so a missing sort value comes back as null.
		return (java.lang.Integer) getDataElement(index);
	}

	public void setSortCriteria(java.lang.Integer sortCriteria)
	{
		setDataElement("sort_criteria", sortCriteria, false);
	}

	/**
	 * Caches the position of the team's own team_id column. This is the column that the team
	 * action in checkDeletion queries on other teams.
	 */
	private static int teamIdIndex = Integer.MAX_VALUE;

	private int getTeamIdIndex()
	{
		if (teamIdIndex == Integer.MAX_VALUE) {
			teamIdIndex = getObjectKeys().indexOf("team_id");
		}
		return teamIdIndex;
	}

	/**
	 * Called from checkDeletion on each team whose team_id points at the team being checked, with
	 * that team's entry as the argument. The returned child is then offered to addChild, and the
	 * child team is recursed into only if addChild accepts it.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnTeamId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getTeamId()
	{
		int index = getTeamIdIndex();
		Long id = (java.lang.Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	/**
	 * Stores newObj's id, or null to clear the column. This value is what the team_id lookup in
	 * checkDeletion reads when another team is checked for deletion.
	 */
	protected void setTeamId(PersistentEMPSObject newObj)
	{
		if (newObj == null) {
			setDataElement("team_id", null, true);
		} else {
			setDataElement("team_id", newObj.getId(), true);
		}
	}

	private static int teamKurzzeichenIndex = Integer.MAX_VALUE;

	private int getTeamKurzzeichenIndex()
	{
		if (teamKurzzeichenIndex == Integer.MAX_VALUE) {
			teamKurzzeichenIndex = getObjectKeys().indexOf("team_kurzzeichen");
		}
		return teamKurzzeichenIndex;
	}

	public java.lang.String getTeamKurzzeichen()
	{
		int index = getTeamKurzzeichenIndex();
		// The same String cast rule as getBeschreibung applies: a value of another type at this
		// position fails with ClassCastException.
		return (java.lang.String) getDataElement(index);
	}

	public void setTeamKurzzeichen(java.lang.String teamKurzzeichen)
	{
		setDataElement("team_kurzzeichen", teamKurzzeichen, false);
	}

	private static int zugriffsTypIndex = Integer.MAX_VALUE;

	private int getZugriffsTypIndex()
	{
		if (zugriffsTypIndex == Integer.MAX_VALUE) {
			zugriffsTypIndex = getObjectKeys().indexOf("zugriffs_typ");
		}
		return zugriffsTypIndex;
	}

	public java.lang.String getZugriffsTyp()
	{
		int index = getZugriffsTypIndex();
		return (java.lang.String) getDataElement(index);
	}

	public void setZugriffsTyp(java.lang.String zugriffsTyp)
	{
		// Like every plain-value setter, this leaves the cached index untouched and writes by
		// column name with false as the third argument.
		setDataElement("zugriffs_typ", zugriffsTyp, false);
	}

}
