/*
 * Holds a team's stored columns and runs a deletion check across records in the listed tables that
 * point at a team. checkDeletion builds one fork/join action for each referencing table and
 * column. Each action loads the referencing rows, asks each row's column-specific check for a
 * result entry, and recurses into that row when the entry is accepted under the current one.
 * Getters read columns by a lazily cached position in getObjectKeys(), while setters write by
 * column name through setDataElement or setDataElementAndLog. Foreign key columns hold a Long id,
 * which getters resolve with getObject and setters take from the given object's getId().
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
 * Abstract, so the column-specific deletion checks declared abstract below must come from a
 * subclass; the team self-reference action in checkDeletion casts rows to this type to call one of
 * them.
 */
public abstract class TeamBean extends PersistentAdmileoObject implements TeamBeanConstants {

	/**
	 * Returns true unconditionally; being static, it is asked of the class rather than of an
	 * instance.
	 */
	public static boolean isCreationLogged() {
		return true;
	}

	/**
	 * Fills currentObjectEntry with a child entry for each dependent row it accepts and recurses,
	 * so the finished entry is a tree of everything reached through the listed references. The
	 * forkJoinPool argument is not used to submit work here; it is only handed on to the recursive
	 * calls. Example: a team referenced by two workcontract rows, one via team_id and one via
	 * angestellt_team_id, gets those rows as children from two separate actions.
	 */
	@Override
	public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
		// A cancelled check returns before any query runs, so this level adds no children and
		// super.checkDeletion is not reached either.
		if (getAsync().isCancelled()) { return; }
		// Every action writes its results only through currentObjectEntry.addChild, so that method
		// is called from several actions that invokeAll may run at the same time.
		List<RecursiveAction> actions = new ArrayList<RecursiveAction>();

		// Same steps in every action below: resolve the table's type, get the dependency for the
		// named column via getDependancy, load the matching rows eagerly with getGreedyList, then
		// evaluate each row.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				// getDependancy takes the referencing type and the referencing column name, and
				// its getDependencies() result selects the rows that getGreedyList loads. An empty
				// list skips the loop and adds nothing.
				LazyList<PersistentAdmileoObject> dependedObjects =
						getGreedyList(getTypeForTable("apzuordnung_team"),
								getDependancy(getTypeForTable("apzuordnung_team"), "team_id").getDependencies());
				for (PersistentAdmileoObject apzuordnung_team : dependedObjects) {
					// Cancellation is rechecked for each row so a long list stops early; rows
					// already added as children stay in the entry.
					if (getAsync().isCancelled()) { return; }
					// The cast relies on rows of this table being ApzuordnungTeamBean instances;
					// the column-specific method builds the row's entry for this one referencing
					// column under currentObjectEntry.
					DeletionCheckResultEntry child = ((ApzuordnungTeamBean)apzuordnung_team).checkDeletionForColumnTeamId(currentObjectEntry);
					// Recursion happens only when addChild returns true; a false result stops the
					// walk from descending below that row.
					if (currentObjectEntry.addChild(child)) {
						// Runs the row's own checkDeletion with its entry as parent, which repeats
						// this scheme one level down inside this action's compute.
						apzuordnung_team.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});


		// Here and in several actions below the reference column is
		// organisationselement_ebenentrennung_team_id rather than team_id, with a matching
		// column-specific check.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				LazyList<PersistentAdmileoObject> dependedObjects =
						getGreedyList(getTypeForTable("crmbereich_filter"),
								getDependancy(getTypeForTable("crmbereich_filter"), "organisationselement_ebenentrennung_team_id").getDependencies());
				for (PersistentAdmileoObject crmbereich_filter : dependedObjects) {
					if (getAsync().isCancelled()) { return; }
					DeletionCheckResultEntry child = ((CrmbereichFilterBean)crmbereich_filter).checkDeletionForColumnOrganisationselementEbenentrennungTeamId(currentObjectEntry);
					if (currentObjectEntry.addChild(child)) {
						crmbereich_filter.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});


		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				LazyList<PersistentAdmileoObject> dependedObjects =
						getGreedyList(getTypeForTable("gui_panel"),
								getDependancy(getTypeForTable("gui_panel"), "organisationselement_ebenentrennung_team_id").getDependencies());
				for (PersistentAdmileoObject gui_panel : dependedObjects) {
					if (getAsync().isCancelled()) { return; }
					DeletionCheckResultEntry child = ((GuiPanelBean)gui_panel).checkDeletionForColumnOrganisationselementEbenentrennungTeamId(currentObjectEntry);
					if (currentObjectEntry.addChild(child)) {
						gui_panel.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});


		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				LazyList<PersistentAdmileoObject> dependedObjects =
						getGreedyList(getTypeForTable("mdm_meldungsdaten"),
								getDependancy(getTypeForTable("mdm_meldungsdaten"), "team_id").getDependencies());
				for (PersistentAdmileoObject mdm_meldungsdaten : dependedObjects) {
					if (getAsync().isCancelled()) { return; }
					DeletionCheckResultEntry child = ((MdmMeldungsdatenBean)mdm_meldungsdaten).checkDeletionForColumnTeamId(currentObjectEntry);
					if (currentObjectEntry.addChild(child)) {
						mdm_meldungsdaten.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});


		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				LazyList<PersistentAdmileoObject> dependedObjects =
						getGreedyList(getTypeForTable("personaleinsatz"),
								getDependancy(getTypeForTable("personaleinsatz"), "team_id").getDependencies());
				for (PersistentAdmileoObject personaleinsatz : dependedObjects) {
					if (getAsync().isCancelled()) { return; }
					DeletionCheckResultEntry child = ((PersonaleinsatzBean)personaleinsatz).checkDeletionForColumnTeamId(currentObjectEntry);
					if (currentObjectEntry.addChild(child)) {
						personaleinsatz.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});


		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				LazyList<PersistentAdmileoObject> dependedObjects =
						getGreedyList(getTypeForTable("ressourcen_information_team"),
								getDependancy(getTypeForTable("ressourcen_information_team"), "team_id").getDependencies());
				for (PersistentAdmileoObject ressourcen_information_team : dependedObjects) {
					if (getAsync().isCancelled()) { return; }
					DeletionCheckResultEntry child = ((RessourcenInformationTeamBean)ressourcen_information_team).checkDeletionForColumnTeamId(currentObjectEntry);
					if (currentObjectEntry.addChild(child)) {
						ressourcen_information_team.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});


		// statusbericht references a team through two columns, so it gets two actions, and one row
		// may be evaluated once per column.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				LazyList<PersistentAdmileoObject> dependedObjects =
						getGreedyList(getTypeForTable("statusbericht"),
								getDependancy(getTypeForTable("statusbericht"), "abgeschlossen_person_team_id").getDependencies());
				for (PersistentAdmileoObject statusbericht : dependedObjects) {
					if (getAsync().isCancelled()) { return; }
					DeletionCheckResultEntry child = ((StatusberichtBean)statusbericht).checkDeletionForColumnAbgeschlossenPersonTeamId(currentObjectEntry);
					if (currentObjectEntry.addChild(child)) {
						statusbericht.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});


		// Second statusbericht column; the row is checked with the method for
		// angelegt_person_team_id instead.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				LazyList<PersistentAdmileoObject> dependedObjects =
						getGreedyList(getTypeForTable("statusbericht"),
								getDependancy(getTypeForTable("statusbericht"), "angelegt_person_team_id").getDependencies());
				for (PersistentAdmileoObject statusbericht : dependedObjects) {
					if (getAsync().isCancelled()) { return; }
					DeletionCheckResultEntry child = ((StatusberichtBean)statusbericht).checkDeletionForColumnAngelegtPersonTeamId(currentObjectEntry);
					if (currentObjectEntry.addChild(child)) {
						statusbericht.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});


		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				LazyList<PersistentAdmileoObject> dependedObjects =
						getGreedyList(getTypeForTable("stellenausschreibung"),
								getDependancy(getTypeForTable("stellenausschreibung"), "team_id").getDependencies());
				for (PersistentAdmileoObject stellenausschreibung : dependedObjects) {
					if (getAsync().isCancelled()) { return; }
					DeletionCheckResultEntry child = ((StellenausschreibungBean)stellenausschreibung).checkDeletionForColumnTeamId(currentObjectEntry);
					if (currentObjectEntry.addChild(child)) {
						stellenausschreibung.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});


		// Self-reference: teams whose team_id points at this team are checked with
		// TeamBean.checkDeletionForColumnTeamId and then recursed into, so the walk follows the
		// team hierarchy downward.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				LazyList<PersistentAdmileoObject> dependedObjects =
						getGreedyList(getTypeForTable("team"),
								getDependancy(getTypeForTable("team"), "team_id").getDependencies());
				for (PersistentAdmileoObject team : dependedObjects) {
					if (getAsync().isCancelled()) { return; }
					DeletionCheckResultEntry child = ((TeamBean)team).checkDeletionForColumnTeamId(currentObjectEntry);
					if (currentObjectEntry.addChild(child)) {
						team.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});


		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				LazyList<PersistentAdmileoObject> dependedObjects =
						getGreedyList(getTypeForTable("workcontract"),
								getDependancy(getTypeForTable("workcontract"), "team_id").getDependencies());
				for (PersistentAdmileoObject workcontract : dependedObjects) {
					if (getAsync().isCancelled()) { return; }
					DeletionCheckResultEntry child = ((WorkcontractBean)workcontract).checkDeletionForColumnTeamId(currentObjectEntry);
					if (currentObjectEntry.addChild(child)) {
						workcontract.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});


		// Same table as the previous action, but reached through the angestellt_team_id column
		// with its own column-specific check.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				LazyList<PersistentAdmileoObject> dependedObjects =
						getGreedyList(getTypeForTable("workcontract"),
								getDependancy(getTypeForTable("workcontract"), "angestellt_team_id").getDependencies());
				for (PersistentAdmileoObject workcontract : dependedObjects) {
					if (getAsync().isCancelled()) { return; }
					DeletionCheckResultEntry child = ((WorkcontractBean)workcontract).checkDeletionForColumnAngestelltTeamId(currentObjectEntry);
					if (currentObjectEntry.addChild(child)) {
						workcontract.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});


		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				LazyList<PersistentAdmileoObject> dependedObjects =
						getGreedyList(getTypeForTable("x_arbeitspaket_anlegen_regel_team"),
								getDependancy(getTypeForTable("x_arbeitspaket_anlegen_regel_team"), "team_id").getDependencies());
				for (PersistentAdmileoObject x_arbeitspaket_anlegen_regel_team : dependedObjects) {
					if (getAsync().isCancelled()) { return; }
					DeletionCheckResultEntry child = ((XArbeitspaketAnlegenRegelTeamBean)x_arbeitspaket_anlegen_regel_team).checkDeletionForColumnTeamId(currentObjectEntry);
					if (currentObjectEntry.addChild(child)) {
						x_arbeitspaket_anlegen_regel_team.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});


		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				LazyList<PersistentAdmileoObject> dependedObjects =
						getGreedyList(getTypeForTable("x_crmbereich_organisationselementcompany"),
								getDependancy(getTypeForTable("x_crmbereich_organisationselementcompany"), "organisationselement_ebenentrennung_team_id").getDependencies());
				for (PersistentAdmileoObject x_crmbereich_organisationselementcompany : dependedObjects) {
					if (getAsync().isCancelled()) { return; }
					DeletionCheckResultEntry child = ((XCrmbereichOrganisationselementcompanyBean)x_crmbereich_organisationselementcompany).checkDeletionForColumnOrganisationselementEbenentrennungTeamId(currentObjectEntry);
					if (currentObjectEntry.addChild(child)) {
						x_crmbereich_organisationselementcompany.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});


		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				LazyList<PersistentAdmileoObject> dependedObjects =
						getGreedyList(getTypeForTable("x_crmbereich_organisationselementperson"),
								getDependancy(getTypeForTable("x_crmbereich_organisationselementperson"), "organisationselement_ebenentrennung_team_id").getDependencies());
				for (PersistentAdmileoObject x_crmbereich_organisationselementperson : dependedObjects) {
					if (getAsync().isCancelled()) { return; }
					DeletionCheckResultEntry child = ((XCrmbereichOrganisationselementpersonBean)x_crmbereich_organisationselementperson).checkDeletionForColumnOrganisationselementEbenentrennungTeamId(currentObjectEntry);
					if (currentObjectEntry.addChild(child)) {
						x_crmbereich_organisationselementperson.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});


		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				LazyList<PersistentAdmileoObject> dependedObjects =
						getGreedyList(getTypeForTable("x_crmbereich_organisationselementteam"),
								getDependancy(getTypeForTable("x_crmbereich_organisationselementteam"), "organisationselement_team_id").getDependencies());
				for (PersistentAdmileoObject x_crmbereich_organisationselementteam : dependedObjects) {
					if (getAsync().isCancelled()) { return; }
					DeletionCheckResultEntry child = ((XCrmbereichOrganisationselementteamBean)x_crmbereich_organisationselementteam).checkDeletionForColumnOrganisationselementTeamId(currentObjectEntry);
					if (currentObjectEntry.addChild(child)) {
						x_crmbereich_organisationselementteam.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});


		// Same table as the previous action, reached through
		// organisationselement_ebenentrennung_team_id instead of organisationselement_team_id.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				LazyList<PersistentAdmileoObject> dependedObjects =
						getGreedyList(getTypeForTable("x_crmbereich_organisationselementteam"),
								getDependancy(getTypeForTable("x_crmbereich_organisationselementteam"), "organisationselement_ebenentrennung_team_id").getDependencies());
				for (PersistentAdmileoObject x_crmbereich_organisationselementteam : dependedObjects) {
					if (getAsync().isCancelled()) { return; }
					DeletionCheckResultEntry child = ((XCrmbereichOrganisationselementteamBean)x_crmbereich_organisationselementteam).checkDeletionForColumnOrganisationselementEbenentrennungTeamId(currentObjectEntry);
					if (currentObjectEntry.addChild(child)) {
						x_crmbereich_organisationselementteam.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});


		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				LazyList<PersistentAdmileoObject> dependedObjects =
						getGreedyList(getTypeForTable("x_kontaktcompany_organisationselementteam"),
								getDependancy(getTypeForTable("x_kontaktcompany_organisationselementteam"), "organisationselement_team_id").getDependencies());
				for (PersistentAdmileoObject x_kontaktcompany_organisationselementteam : dependedObjects) {
					if (getAsync().isCancelled()) { return; }
					DeletionCheckResultEntry child = ((XKontaktcompanyOrganisationselementteamBean)x_kontaktcompany_organisationselementteam).checkDeletionForColumnOrganisationselementTeamId(currentObjectEntry);
					if (currentObjectEntry.addChild(child)) {
						x_kontaktcompany_organisationselementteam.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});


		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				LazyList<PersistentAdmileoObject> dependedObjects =
						getGreedyList(getTypeForTable("x_kontaktperson_organisationselementteam"),
								getDependancy(getTypeForTable("x_kontaktperson_organisationselementteam"), "organisationselement_team_id").getDependencies());
				for (PersistentAdmileoObject x_kontaktperson_organisationselementteam : dependedObjects) {
					if (getAsync().isCancelled()) { return; }
					DeletionCheckResultEntry child = ((XKontaktpersonOrganisationselementteamBean)x_kontaktperson_organisationselementteam).checkDeletionForColumnOrganisationselementTeamId(currentObjectEntry);
					if (currentObjectEntry.addChild(child)) {
						x_kontaktperson_organisationselementteam.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});


		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				LazyList<PersistentAdmileoObject> dependedObjects =
						getGreedyList(getTypeForTable("x_pep_person_team"),
								getDependancy(getTypeForTable("x_pep_person_team"), "team_id").getDependencies());
				for (PersistentAdmileoObject x_pep_person_team : dependedObjects) {
					if (getAsync().isCancelled()) { return; }
					DeletionCheckResultEntry child = ((XPepPersonTeamBean)x_pep_person_team).checkDeletionForColumnTeamId(currentObjectEntry);
					if (currentObjectEntry.addChild(child)) {
						x_pep_person_team.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});


		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				LazyList<PersistentAdmileoObject> dependedObjects =
						getGreedyList(getTypeForTable("x_team_costcentre"),
								getDependancy(getTypeForTable("x_team_costcentre"), "team_id").getDependencies());
				for (PersistentAdmileoObject x_team_costcentre : dependedObjects) {
					if (getAsync().isCancelled()) { return; }
					DeletionCheckResultEntry child = ((XTeamCostcentreBean)x_team_costcentre).checkDeletionForColumnTeamId(currentObjectEntry);
					if (currentObjectEntry.addChild(child)) {
						x_team_costcentre.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});


		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				LazyList<PersistentAdmileoObject> dependedObjects =
						getGreedyList(getTypeForTable("x_team_firmenrolle_person"),
								getDependancy(getTypeForTable("x_team_firmenrolle_person"), "team_id").getDependencies());
				for (PersistentAdmileoObject x_team_firmenrolle_person : dependedObjects) {
					if (getAsync().isCancelled()) { return; }
					DeletionCheckResultEntry child = ((XTeamFirmenrollePersonBean)x_team_firmenrolle_person).checkDeletionForColumnTeamId(currentObjectEntry);
					if (currentObjectEntry.addChild(child)) {
						x_team_firmenrolle_person.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});


		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				LazyList<PersistentAdmileoObject> dependedObjects =
						getGreedyList(getTypeForTable("x_team_workflow"),
								getDependancy(getTypeForTable("x_team_workflow"), "team_id").getDependencies());
				for (PersistentAdmileoObject x_team_workflow : dependedObjects) {
					if (getAsync().isCancelled()) { return; }
					DeletionCheckResultEntry child = ((XTeamWorkflowBean)x_team_workflow).checkDeletionForColumnTeamId(currentObjectEntry);
					if (currentObjectEntry.addChild(child)) {
						x_team_workflow.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});


		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				LazyList<PersistentAdmileoObject> dependedObjects =
						getGreedyList(getTypeForTable("x_team_x_leistungsart_kostenstelle"),
								getDependancy(getTypeForTable("x_team_x_leistungsart_kostenstelle"), "team_id").getDependencies());
				for (PersistentAdmileoObject x_team_x_leistungsart_kostenstelle : dependedObjects) {
					if (getAsync().isCancelled()) { return; }
					DeletionCheckResultEntry child = ((XTeamXLeistungsartKostenstelleBean)x_team_x_leistungsart_kostenstelle).checkDeletionForColumnTeamId(currentObjectEntry);
					if (currentObjectEntry.addChild(child)) {
						x_team_x_leistungsart_kostenstelle.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});


		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				LazyList<PersistentAdmileoObject> dependedObjects =
						getGreedyList(getTypeForTable("x_team_x_projekt_liefer_leistungsart"),
								getDependancy(getTypeForTable("x_team_x_projekt_liefer_leistungsart"), "team_id").getDependencies());
				for (PersistentAdmileoObject x_team_x_projekt_liefer_leistungsart : dependedObjects) {
					if (getAsync().isCancelled()) { return; }
					DeletionCheckResultEntry child = ((XTeamXProjektLieferLeistungsartBean)x_team_x_projekt_liefer_leistungsart).checkDeletionForColumnTeamId(currentObjectEntry);
					if (currentObjectEntry.addChild(child)) {
						x_team_x_projekt_liefer_leistungsart.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});


		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				LazyList<PersistentAdmileoObject> dependedObjects =
						getGreedyList(getTypeForTable("zukunfts_organisation_team"),
								getDependancy(getTypeForTable("zukunfts_organisation_team"), "team_id").getDependencies());
				for (PersistentAdmileoObject zukunfts_organisation_team : dependedObjects) {
					if (getAsync().isCancelled()) { return; }
					DeletionCheckResultEntry child = ((ZukunftsOrganisationTeamBean)zukunfts_organisation_team).checkDeletionForColumnTeamId(currentObjectEntry);
					if (currentObjectEntry.addChild(child)) {
						zukunfts_organisation_team.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});


		// invokeAll forks the actions and returns once all are done, rethrowing an unchecked
		// exception from any of them. When the caller is not running inside a fork/join pool, the
		// forks go to the common pool.
		RecursiveAction.invokeAll(actions);
		// The inherited check runs only after every dependent action has finished. It also runs
		// when cancellation has cut those actions short.
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Cached position of person_personaleinsatzplanung_id in getObjectKeys(); Integer.MAX_VALUE
	 * marks a position not yet looked up. Because the field is static, one lookup serves every
	 * instance.
	 */
	private static int personPersonaleinsatzplanungIdIndex = Integer.MAX_VALUE;

	/**
	 * The first call stores indexOf's result and later calls return it directly. Only MAX_VALUE
	 * triggers a lookup, so a -1 from a missing key would stay cached.
	 */
	private int getPersonPersonaleinsatzplanungIdIndex() {
		if (personPersonaleinsatzplanungIdIndex == Integer.MAX_VALUE) {
			personPersonaleinsatzplanungIdIndex = getObjectKeys().indexOf("person_personaleinsatzplanung_id");
		}
		return personPersonaleinsatzplanungIdIndex;
	}


	/**
	 * Supplied by a subclass, like the checkDeletionForColumn methods called on dependent rows in
	 * checkDeletion.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnPersonPersonaleinsatzplanungId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Reads the stored Long id by cached position and resolves it with getObject; a null id yields
	 * null without a lookup.
	 */
	protected PersistentEMPSObject getPersonPersonaleinsatzplanungId()  {
		int index = getPersonPersonaleinsatzplanungIdIndex();
		Long id = (Long)(getDataElement(index));

		return (id != null) ? getObject(id)  : null;
	}


	/**
	 * Stores only the object's id, or null to clear the reference; the write goes by column name,
	 * not by cached position.
	 */
	protected void setPersonPersonaleinsatzplanungId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement("person_personaleinsatzplanung_id", null);
		} else {
			setDataElement("person_personaleinsatzplanung_id", newObj.getId());
		}
	}

	/**
	 * Same lazy static position cache as above, for hidden_date.
	 */
	private static int hiddenDateIndex = Integer.MAX_VALUE;

	private int getHiddenDateIndex() {
		if (hiddenDateIndex == Integer.MAX_VALUE) {
			hiddenDateIndex = getObjectKeys().indexOf("hidden_date");
		}

		return hiddenDateIndex;
	}

	/**
	 * The element is cast to DateUtil, so the read succeeds only when the stored element is a
	 * DateUtil or null; null is returned as is.
	 */
	public DateUtil getHiddenDate() {
		int index = getHiddenDateIndex();
		return (DateUtil)(getDataElement(index));
	}

	/**
	 * Written by column name; the cached position is only used by the getter.
	 */
	public void setHiddenDate(Date hiddenDate) {
		setDataElement("hidden_date", hiddenDate);
	}

	private static int teamKurzzeichenIndex = Integer.MAX_VALUE;

	private int getTeamKurzzeichenIndex() {
		if (teamKurzzeichenIndex == Integer.MAX_VALUE) {
			teamKurzzeichenIndex = getObjectKeys().indexOf("team_kurzzeichen");
		}

		return teamKurzzeichenIndex;
	}

	/**
	 * Returns the stored string, or null when the column is empty.
	 */
	public String getTeamKurzzeichen() {
		int index = getTeamKurzzeichenIndex();
		return (String)(getDataElement(index));
	}

	public void setTeamKurzzeichen(String teamKurzzeichen) {
		setDataElement("team_kurzzeichen", teamKurzzeichen);
	}

	private static int beschreibungIndex = Integer.MAX_VALUE;

	private int getBeschreibungIndex() {
		if (beschreibungIndex == Integer.MAX_VALUE) {
			beschreibungIndex = getObjectKeys().indexOf("beschreibung");
		}

		return beschreibungIndex;
	}

	/**
	 * Overrides an inherited getter, so callers using the supertype also read the beschreibung
	 * column through the cached position.
	 */
	@Override
	public String getBeschreibung() {
		int index = getBeschreibungIndex();
		return (String)(getDataElement(index));
	}

	public void setBeschreibung(String beschreibung) {
		setDataElement("beschreibung", beschreibung);
	}

	private static int zugriffsTypIndex = Integer.MAX_VALUE;

	private int getZugriffsTypIndex() {
		if (zugriffsTypIndex == Integer.MAX_VALUE) {
			zugriffsTypIndex = getObjectKeys().indexOf("zugriffs_typ");
		}

		return zugriffsTypIndex;
	}

	/**
	 * Plain string column with no conversion on read or write.
	 */
	public String getZugriffsTyp() {
		int index = getZugriffsTypIndex();
		return (String)(getDataElement(index));
	}

	public void setZugriffsTyp(String zugriffsTyp) {
		setDataElement("zugriffs_typ", zugriffsTyp);
	}

	private static int freierkontaktIndex = Integer.MAX_VALUE;

	private int getFreierkontaktIndex() {
		if (freierkontaktIndex == Integer.MAX_VALUE) {
			freierkontaktIndex = getObjectKeys().indexOf("freierkontakt");
		}

		return freierkontaktIndex;
	}

	/**
	 * The cast result is unboxed to a primitive boolean, so the column must hold a non-null value
	 * or this call throws a NullPointerException.
	 */
	public boolean getFreierkontakt() {
		int index = getFreierkontaktIndex();
		return (Boolean)(getDataElement(index));
	}

	public void setFreierkontakt(boolean freierkontakt) {
		setDataElement("freierkontakt", freierkontakt);
	}

	private static int isAutomatischeBuchungserinnerungIndex = Integer.MAX_VALUE;

	private int getIsAutomatischeBuchungserinnerungIndex() {
		if (isAutomatischeBuchungserinnerungIndex == Integer.MAX_VALUE) {
			isAutomatischeBuchungserinnerungIndex = getObjectKeys().indexOf("is_automatische_buchungserinnerung");
		}

		return isAutomatischeBuchungserinnerungIndex;
	}

	/**
	 * Returns the wrapper, so a null value passes through unchanged, unlike the primitive getters
	 * in this class.
	 */
	public Boolean getIsAutomatischeBuchungserinnerung() {
		int index = getIsAutomatischeBuchungserinnerungIndex();
		return (Boolean)(getDataElement(index));
	}

	/**
	 * Written through setDataElementAndLog with false as the third argument, as are erp_transfer,
	 * external and name; the other setters use plain setDataElement.
	 */
	public void setIsAutomatischeBuchungserinnerung(Boolean isAutomatischeBuchungserinnerung) {
		setDataElementAndLog("is_automatische_buchungserinnerung", isAutomatischeBuchungserinnerung, false);
	}

	private static int sortCriteriaIndex = Integer.MAX_VALUE;

	private int getSortCriteriaIndex() {
		if (sortCriteriaIndex == Integer.MAX_VALUE) {
			sortCriteriaIndex = getObjectKeys().indexOf("sort_criteria");
		}

		return sortCriteriaIndex;
	}

	/**
	 * Integer wrapper; a null value passes through unchanged.
	 */
	public Integer getSortCriteria() {
		int index = getSortCriteriaIndex();
		return (Integer)(getDataElement(index));
	}

	public void setSortCriteria(Integer sortCriteria) {
		setDataElement("sort_criteria", sortCriteria);
	}

	private static int javaConstantIndex = Integer.MAX_VALUE;

	private int getJavaConstantIndex() {
		if (javaConstantIndex == Integer.MAX_VALUE) {
			javaConstantIndex = getObjectKeys().indexOf("java_constant");
		}

		return javaConstantIndex;
	}

	/**
	 * Integer wrapper read like sort_criteria; null passes through.
	 */
	public Integer getJavaConstant() {
		int index = getJavaConstantIndex();
		return (Integer)(getDataElement(index));
	}

	public void setJavaConstant(Integer javaConstant) {
		setDataElement("java_constant", javaConstant);
	}

	private static int erpTransferIndex = Integer.MAX_VALUE;

	private int getErpTransferIndex() {
		if (erpTransferIndex == Integer.MAX_VALUE) {
			erpTransferIndex = getObjectKeys().indexOf("erp_transfer");
		}

		return erpTransferIndex;
	}

	/**
	 * Same unboxing rule as getFreierkontakt: a null value throws.
	 */
	public boolean getErpTransfer() {
		int index = getErpTransferIndex();
		return (Boolean)(getDataElement(index));
	}

	/**
	 * Logged write, the same call shape as setIsAutomatischeBuchungserinnerung.
	 */
	public void setErpTransfer(boolean erpTransfer) {
		setDataElementAndLog("erp_transfer", erpTransfer, false);
	}

	/**
	 * Cached position of company_id, a foreign key column holding a Long id.
	 */
	private static int companyIdIndex = Integer.MAX_VALUE;

	private int getCompanyIdIndex() {
		if (companyIdIndex == Integer.MAX_VALUE) {
			companyIdIndex = getObjectKeys().indexOf("company_id");
		}

		return companyIdIndex;
	}


	/**
	 * Subclass-provided deletion check for the company_id column.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnCompanyId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Resolves company_id the same way as getPersonPersonaleinsatzplanungId; a null id gives null.
	 */
	protected PersistentEMPSObject getCompanyId()  {
		int index = getCompanyIdIndex();
		Long id = (Long)(getDataElement(index));

		return (id != null) ? getObject(id)  : null;
	}


	/**
	 * Clears company_id on null, otherwise stores the object's id.
	 */
	protected void setCompanyId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement("company_id", null);
		} else {
			setDataElement("company_id", newObj.getId());
		}
	}

	private static int iconkeyIndex = Integer.MAX_VALUE;

	private int getIconkeyIndex() {
		if (iconkeyIndex == Integer.MAX_VALUE) {
			iconkeyIndex = getObjectKeys().indexOf("iconkey");
		}

		return iconkeyIndex;
	}

	/**
	 * Plain string column read by cached position.
	 */
	public String getIconkey() {
		int index = getIconkeyIndex();
		return (String)(getDataElement(index));
	}

	public void setIconkey(String iconkey) {
		setDataElement("iconkey", iconkey);
	}

	private static int externalIndex = Integer.MAX_VALUE;

	private int getExternalIndex() {
		if (externalIndex == Integer.MAX_VALUE) {
			externalIndex = getObjectKeys().indexOf("external");
		}

		return externalIndex;
	}

	/**
	 * Unboxed to boolean, so a null stored value throws.
	 */
	public boolean getExternal() {
		int index = getExternalIndex();
		return (Boolean)(getDataElement(index));
	}

	public void setExternal(boolean external) {
		setDataElementAndLog("external", external, false);
	}

	private static int nameIndex = Integer.MAX_VALUE;

	private int getNameIndex() {
		if (nameIndex == Integer.MAX_VALUE) {
			nameIndex = getObjectKeys().indexOf("name");
		}

		return nameIndex;
	}

	/**
	 * Overrides the inherited getName and reads the name column by cached position.
	 */
	@Override
	public String getName() {
		int index = getNameIndex();
		return (String)(getDataElement(index));
	}

	/**
	 * Logged write, see setIsAutomatischeBuchungserinnerung.
	 */
	public void setName(String name) {
		setDataElementAndLog("name", name, false);
	}

	/**
	 * Cached position of this team's own team_id, the column that the self-reference action in
	 * checkDeletion queries on other teams.
	 */
	private static int teamIdIndex = Integer.MAX_VALUE;

	private int getTeamIdIndex() {
		if (teamIdIndex == Integer.MAX_VALUE) {
			teamIdIndex = getObjectKeys().indexOf("team_id");
		}

		return teamIdIndex;
	}


	/**
	 * Called by the team self-reference action in checkDeletion on each child team, with the
	 * parent team's entry as argument.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnTeamId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Returns the team this team's team_id points at, or null when the column is empty.
	 */
	protected PersistentEMPSObject getTeamId()  {
		int index = getTeamIdIndex();
		Long id = (Long)(getDataElement(index));

		return (id != null) ? getObject(id)  : null;
	}


	/**
	 * Storing another team's id here makes this team a dependent of that team, which its
	 * checkDeletion walk then visits.
	 */
	protected void setTeamId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement("team_id", null);
		} else {
			setDataElement("team_id", newObj.getId());
		}
	}

}
