/*
 * Keeps one row of the firmenrolle table as an abstract persistent object, with typed getters and
 * setters that read and write its column values in the inherited data array. Before a deletion,
 * checkDeletion finds every row in fifteen other tables that points at this object through a
 * firmenrolle column. It asks each such row for its own result and hangs that result under this
 * object's entry in a result tree. It then descends into that row's own dependents, so the whole
 * chain of referencing objects is checked before the inherited check runs last.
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

public abstract class FirmenrolleBean extends PersistentAdmileoObject implements FirmenrolleBeanConstants {

	public static boolean isCreationLogged() { return true; }

	@Override
	public void checkDeletion(final ForkJoinPool forkJoinPool, final de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry) {
		// If the surrounding async job is already cancelled, nothing is added to the result and
		// the inherited check is skipped as well.
		if(getAsync().isCancelled()) return;

		// Tasks are only collected here; none runs until invokeAll below.
		List<RecursiveAction> actions = new ArrayList<RecursiveAction>();

		actions.add(new RecursiveAction() {

			@Override
			protected void compute() {
				// Loads the bericht_recht objects reached through the dependency on that table's
				// firmenrolle_id column; every other task repeats this pattern with its own table,
				// column and bean type.
				final LazyList<PersistentAdmileoObject> dependedObjects = FirmenrolleBean.this.getGreedyList( FirmenrolleBean.this.getTypeForTable("bericht_recht"),
				FirmenrolleBean.this.getDependancy(FirmenrolleBean.this.getTypeForTable("bericht_recht"), "firmenrolle_id").getDependencies());

				for (PersistentAdmileoObject bericht_recht : dependedObjects) {
					// Cancellation is checked again for every row, so a long list stops early;
					// children already added before the cancel stay in the result.
					if(getAsync().isCancelled()) return;
					// The referencing bean decides the outcome for the specific column that points
					// here; the cast expects the list for this table to hold only BerichtRechtBean
					// objects and throws ClassCastException otherwise.
					final DeletionCheckResultEntry child = ((BerichtRechtBean) bericht_recht).checkDeletionForColumnFirmenrolleId(currentObjectEntry);

					// The walk descends into the child's own dependents only when addChild returns
					// true; on false the recursion stops at this row. The nested checkDeletion
					// runs in this task's thread and forks its own set of tasks in turn.
					if (currentObjectEntry.addChild(child)) {
						bericht_recht.checkDeletion(forkJoinPool, child);
					}
				}
			}


		});

		actions.add(new RecursiveAction() {

			@Override
			protected void compute() {
				final LazyList<PersistentAdmileoObject> dependedObjects = FirmenrolleBean.this.getGreedyList( FirmenrolleBean.this.getTypeForTable("dokumentenkategorie_recht"),
				FirmenrolleBean.this.getDependancy(FirmenrolleBean.this.getTypeForTable("dokumentenkategorie_recht"), "firmenrolle_id").getDependencies());

				for (PersistentAdmileoObject dokumentenkategorie_recht : dependedObjects) {
					if(getAsync().isCancelled()) return;
					final DeletionCheckResultEntry child = ((DokumentenkategorieRechtBean) dokumentenkategorie_recht).checkDeletionForColumnFirmenrolleId(currentObjectEntry);

					if (currentObjectEntry.addChild(child)) {
						dokumentenkategorie_recht.checkDeletion(forkJoinPool, child);
					}
				}
			}


		});

		actions.add(new RecursiveAction() {

			@Override
			protected void compute() {
				final LazyList<PersistentAdmileoObject> dependedObjects = FirmenrolleBean.this.getGreedyList( FirmenrolleBean.this.getTypeForTable("firmenrolle_anlegen_regel"),
				FirmenrolleBean.this.getDependancy(FirmenrolleBean.this.getTypeForTable("firmenrolle_anlegen_regel"), "firmenrolle_id").getDependencies());

				for (PersistentAdmileoObject firmenrolle_anlegen_regel : dependedObjects) {
					if(getAsync().isCancelled()) return;
					final DeletionCheckResultEntry child = ((FirmenrolleAnlegenRegelBean) firmenrolle_anlegen_regel).checkDeletionForColumnFirmenrolleId(currentObjectEntry);

					if (currentObjectEntry.addChild(child)) {
						firmenrolle_anlegen_regel.checkDeletion(forkJoinPool, child);
					}
				}
			}


		});

		actions.add(new RecursiveAction() {

			@Override
			protected void compute() {
				// This table has two columns that can point at a firmenrolle, so it gets two
				// separate tasks (this one and the next), each calling the check method for its
				// own column; a row that uses both columns is visited once per column.
				final LazyList<PersistentAdmileoObject> dependedObjects = FirmenrolleBean.this.getGreedyList( FirmenrolleBean.this.getTypeForTable("mdm_meldungskonfigurationsdaten_empfaenger"),
				FirmenrolleBean.this.getDependancy(FirmenrolleBean.this.getTypeForTable("mdm_meldungskonfigurationsdaten_empfaenger"), "firmenrolle_alternativ_id").getDependencies());

				for (PersistentAdmileoObject mdm_meldungskonfigurationsdaten_empfaenger : dependedObjects) {
					if(getAsync().isCancelled()) return;
					final DeletionCheckResultEntry child = ((MdmMeldungskonfigurationsdatenEmpfaengerBean) mdm_meldungskonfigurationsdaten_empfaenger).checkDeletionForColumnFirmenrolleAlternativId(currentObjectEntry);

					if (currentObjectEntry.addChild(child)) {
						mdm_meldungskonfigurationsdaten_empfaenger.checkDeletion(forkJoinPool, child);
					}
				}
			}


		});

		actions.add(new RecursiveAction() {

			@Override
			protected void compute() {
				final LazyList<PersistentAdmileoObject> dependedObjects = FirmenrolleBean.this.getGreedyList( FirmenrolleBean.this.getTypeForTable("mdm_meldungskonfigurationsdaten_empfaenger"),
				FirmenrolleBean.this.getDependancy(FirmenrolleBean.this.getTypeForTable("mdm_meldungskonfigurationsdaten_empfaenger"), "firmenrolle_id").getDependencies());

				for (PersistentAdmileoObject mdm_meldungskonfigurationsdaten_empfaenger : dependedObjects) {
					if(getAsync().isCancelled()) return;
					final DeletionCheckResultEntry child = ((MdmMeldungskonfigurationsdatenEmpfaengerBean) mdm_meldungskonfigurationsdaten_empfaenger).checkDeletionForColumnFirmenrolleId(currentObjectEntry);

					if (currentObjectEntry.addChild(child)) {
						mdm_meldungskonfigurationsdaten_empfaenger.checkDeletion(forkJoinPool, child);
					}
				}
			}


		});

		actions.add(new RecursiveAction() {

			@Override
			protected void compute() {
				// Like mdm_meldungskonfigurationsdaten_empfaenger above, meldungsempfaenger is
				// checked twice: here through alternativ_firmenrolle_id, in the next task through
				// firmenrolle_id.
				final LazyList<PersistentAdmileoObject> dependedObjects = FirmenrolleBean.this.getGreedyList( FirmenrolleBean.this.getTypeForTable("meldungsempfaenger"),
				FirmenrolleBean.this.getDependancy(FirmenrolleBean.this.getTypeForTable("meldungsempfaenger"), "alternativ_firmenrolle_id").getDependencies());

				for (PersistentAdmileoObject meldungsempfaenger : dependedObjects) {
					if(getAsync().isCancelled()) return;
					final DeletionCheckResultEntry child = ((MeldungsempfaengerBean) meldungsempfaenger).checkDeletionForColumnAlternativFirmenrolleId(currentObjectEntry);

					if (currentObjectEntry.addChild(child)) {
						meldungsempfaenger.checkDeletion(forkJoinPool, child);
					}
				}
			}


		});

		actions.add(new RecursiveAction() {

			@Override
			protected void compute() {
				final LazyList<PersistentAdmileoObject> dependedObjects = FirmenrolleBean.this.getGreedyList( FirmenrolleBean.this.getTypeForTable("meldungsempfaenger"),
				FirmenrolleBean.this.getDependancy(FirmenrolleBean.this.getTypeForTable("meldungsempfaenger"), "firmenrolle_id").getDependencies());

				for (PersistentAdmileoObject meldungsempfaenger : dependedObjects) {
					if(getAsync().isCancelled()) return;
					final DeletionCheckResultEntry child = ((MeldungsempfaengerBean) meldungsempfaenger).checkDeletionForColumnFirmenrolleId(currentObjectEntry);

					if (currentObjectEntry.addChild(child)) {
						meldungsempfaenger.checkDeletion(forkJoinPool, child);
					}
				}
			}


		});

		actions.add(new RecursiveAction() {

			@Override
			protected void compute() {
				final LazyList<PersistentAdmileoObject> dependedObjects = FirmenrolleBean.this.getGreedyList( FirmenrolleBean.this.getTypeForTable("paam_gruppenknoten_recht"),
				FirmenrolleBean.this.getDependancy(FirmenrolleBean.this.getTypeForTable("paam_gruppenknoten_recht"), "firmenrolle_id").getDependencies());

				for (PersistentAdmileoObject paam_gruppenknoten_recht : dependedObjects) {
					if(getAsync().isCancelled()) return;
					final DeletionCheckResultEntry child = ((PaamGruppenknotenRechtBean) paam_gruppenknoten_recht).checkDeletionForColumnFirmenrolleId(currentObjectEntry);

					if (currentObjectEntry.addChild(child)) {
						paam_gruppenknoten_recht.checkDeletion(forkJoinPool, child);
					}
				}
			}


		});

		actions.add(new RecursiveAction() {

			@Override
			protected void compute() {
				final LazyList<PersistentAdmileoObject> dependedObjects = FirmenrolleBean.this.getGreedyList( FirmenrolleBean.this.getTypeForTable("projektkosten_ansicht_zugriffsrecht"),
				FirmenrolleBean.this.getDependancy(FirmenrolleBean.this.getTypeForTable("projektkosten_ansicht_zugriffsrecht"), "firmenrolle_id").getDependencies());

				for (PersistentAdmileoObject projektkosten_ansicht_zugriffsrecht : dependedObjects) {
					if(getAsync().isCancelled()) return;
					final DeletionCheckResultEntry child = ((ProjektkostenAnsichtZugriffsrechtBean) projektkosten_ansicht_zugriffsrecht).checkDeletionForColumnFirmenrolleId(currentObjectEntry);

					if (currentObjectEntry.addChild(child)) {
						projektkosten_ansicht_zugriffsrecht.checkDeletion(forkJoinPool, child);
					}
				}
			}


		});

		actions.add(new RecursiveAction() {

			@Override
			protected void compute() {
				final LazyList<PersistentAdmileoObject> dependedObjects = FirmenrolleBean.this.getGreedyList( FirmenrolleBean.this.getTypeForTable("x_ordnungsknoten_firmenrolle_person"),
				FirmenrolleBean.this.getDependancy(FirmenrolleBean.this.getTypeForTable("x_ordnungsknoten_firmenrolle_person"), "firmenrolle_id").getDependencies());

				for (PersistentAdmileoObject x_ordnungsknoten_firmenrolle_person : dependedObjects) {
					if(getAsync().isCancelled()) return;
					final DeletionCheckResultEntry child = ((XOrdnungsknotenFirmenrollePersonBean) x_ordnungsknoten_firmenrolle_person).checkDeletionForColumnFirmenrolleId(currentObjectEntry);

					if (currentObjectEntry.addChild(child)) {
						x_ordnungsknoten_firmenrolle_person.checkDeletion(forkJoinPool, child);
					}
				}
			}


		});

		actions.add(new RecursiveAction() {

			@Override
			protected void compute() {
				final LazyList<PersistentAdmileoObject> dependedObjects = FirmenrolleBean.this.getGreedyList( FirmenrolleBean.this.getTypeForTable("x_person_firmenrolle"),
				FirmenrolleBean.this.getDependancy(FirmenrolleBean.this.getTypeForTable("x_person_firmenrolle"), "firmenrolle_id").getDependencies());

				for (PersistentAdmileoObject x_person_firmenrolle : dependedObjects) {
					if(getAsync().isCancelled()) return;
					final DeletionCheckResultEntry child = ((XPersonFirmenrolleBean) x_person_firmenrolle).checkDeletionForColumnFirmenrolleId(currentObjectEntry);

					if (currentObjectEntry.addChild(child)) {
						x_person_firmenrolle.checkDeletion(forkJoinPool, child);
					}
				}
			}


		});

		actions.add(new RecursiveAction() {

			@Override
			protected void compute() {
				final LazyList<PersistentAdmileoObject> dependedObjects = FirmenrolleBean.this.getGreedyList( FirmenrolleBean.this.getTypeForTable("x_projektelement_firmenrolle_person"),
				FirmenrolleBean.this.getDependancy(FirmenrolleBean.this.getTypeForTable("x_projektelement_firmenrolle_person"), "firmenrolle_id").getDependencies());

				for (PersistentAdmileoObject x_projektelement_firmenrolle_person : dependedObjects) {
					if(getAsync().isCancelled()) return;
					final DeletionCheckResultEntry child = ((XProjektelementFirmenrollePersonBean) x_projektelement_firmenrolle_person).checkDeletionForColumnFirmenrolleId(currentObjectEntry);

					if (currentObjectEntry.addChild(child)) {
						x_projektelement_firmenrolle_person.checkDeletion(forkJoinPool, child);
					}
				}
			}


		});

		actions.add(new RecursiveAction() {

			@Override
			protected void compute() {
				final LazyList<PersistentAdmileoObject> dependedObjects = FirmenrolleBean.this.getGreedyList( FirmenrolleBean.this.getTypeForTable("x_stm_job_firmenrolle_person"),
				FirmenrolleBean.this.getDependancy(FirmenrolleBean.this.getTypeForTable("x_stm_job_firmenrolle_person"), "firmenrolle_id").getDependencies());

				for (PersistentAdmileoObject x_stm_job_firmenrolle_person : dependedObjects) {
					if(getAsync().isCancelled()) return;
					final DeletionCheckResultEntry child = ((XStmJobFirmenrollePersonBean) x_stm_job_firmenrolle_person).checkDeletionForColumnFirmenrolleId(currentObjectEntry);

					if (currentObjectEntry.addChild(child)) {
						x_stm_job_firmenrolle_person.checkDeletion(forkJoinPool, child);
					}
				}
			}


		});

		actions.add(new RecursiveAction() {

			@Override
			protected void compute() {
				final LazyList<PersistentAdmileoObject> dependedObjects = FirmenrolleBean.this.getGreedyList( FirmenrolleBean.this.getTypeForTable("x_team_firmenrolle_person"),
				FirmenrolleBean.this.getDependancy(FirmenrolleBean.this.getTypeForTable("x_team_firmenrolle_person"), "firmenrolle_id").getDependencies());

				for (PersistentAdmileoObject x_team_firmenrolle_person : dependedObjects) {
					if(getAsync().isCancelled()) return;
					final DeletionCheckResultEntry child = ((XTeamFirmenrollePersonBean) x_team_firmenrolle_person).checkDeletionForColumnFirmenrolleId(currentObjectEntry);

					if (currentObjectEntry.addChild(child)) {
						x_team_firmenrolle_person.checkDeletion(forkJoinPool, child);
					}
				}
			}


		});

		actions.add(new RecursiveAction() {

			@Override
			protected void compute() {
				final LazyList<PersistentAdmileoObject> dependedObjects = FirmenrolleBean.this.getGreedyList( FirmenrolleBean.this.getTypeForTable("x_workflow_element_person_rolle"),
				FirmenrolleBean.this.getDependancy(FirmenrolleBean.this.getTypeForTable("x_workflow_element_person_rolle"), "firmenrolle_id").getDependencies());

				for (PersistentAdmileoObject x_workflow_element_person_rolle : dependedObjects) {
					if(getAsync().isCancelled()) return;
					final DeletionCheckResultEntry child = ((XWorkflowElementPersonRolleBean) x_workflow_element_person_rolle).checkDeletionForColumnFirmenrolleId(currentObjectEntry);

					if (currentObjectEntry.addChild(child)) {
						x_workflow_element_person_rolle.checkDeletion(forkJoinPool, child);
					}
				}
			}


		});

		actions.add(new RecursiveAction() {

			@Override
			protected void compute() {
				final LazyList<PersistentAdmileoObject> dependedObjects = FirmenrolleBean.this.getGreedyList( FirmenrolleBean.this.getTypeForTable("x_zukunfts_organisation_team_firmenrolle_person"),
				FirmenrolleBean.this.getDependancy(FirmenrolleBean.this.getTypeForTable("x_zukunfts_organisation_team_firmenrolle_person"), "firmenrolle_id").getDependencies());

				for (PersistentAdmileoObject x_zukunfts_organisation_team_firmenrolle_person : dependedObjects) {
					if(getAsync().isCancelled()) return;
					final DeletionCheckResultEntry child = ((XZukunftsOrganisationTeamFirmenrollePersonBean) x_zukunfts_organisation_team_firmenrolle_person).checkDeletionForColumnFirmenrolleId(currentObjectEntry);

					if (currentObjectEntry.addChild(child)) {
						x_zukunfts_organisation_team_firmenrolle_person.checkDeletion(forkJoinPool, child);
					}
				}
			}


		});

		actions.add(new RecursiveAction() {

			@Override
			protected void compute() {
				final LazyList<PersistentAdmileoObject> dependedObjects = FirmenrolleBean.this.getGreedyList( FirmenrolleBean.this.getTypeForTable("zugriffsrecht_object"),
				FirmenrolleBean.this.getDependancy(FirmenrolleBean.this.getTypeForTable("zugriffsrecht_object"), "firmenrolle_id").getDependencies());

				for (PersistentAdmileoObject zugriffsrecht_object : dependedObjects) {
					if(getAsync().isCancelled()) return;
					final DeletionCheckResultEntry child = ((ZugriffsrechtObjectBean) zugriffsrecht_object).checkDeletionForColumnFirmenrolleId(currentObjectEntry);

					if (currentObjectEntry.addChild(child)) {
						zugriffsrecht_object.checkDeletion(forkJoinPool, child);
					}
				}
			}


		});

		// Forks the tasks, runs them and blocks until every one has finished; an exception thrown
		// inside a task is rethrown here, and the inherited check below then does not run.
		RecursiveAction.invokeAll(actions);
		// Runs only after all dependent rows have been added, so the inherited check sees this
		// object's complete set of children.
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Column position of is_zuweisbar, cached in a static field shared by every instance;
	 * Integer.MAX_VALUE means "not looked up yet". This assumes getObjectKeys returns the same
	 * order for all instances. If the key is absent, indexOf yields -1, and that value is cached
	 * and never looked up again. The other *Index fields below follow the same pattern.
	 */
	private static int  isZuweisbarIndex = Integer.MAX_VALUE;

	private int  getIsZuweisbarIndex() {
		// The lookup happens on first use, not at class load, because getObjectKeys is an instance
		// method.
		if(isZuweisbarIndex == Integer.MAX_VALUE) isZuweisbarIndex = getObjectKeys().indexOf("is_zuweisbar");

		return isZuweisbarIndex;
	}

	public boolean  getIsZuweisbar( ) {
		final int index = getIsZuweisbarIndex();

		// The cast unboxes to a primitive, so a null stored for this column throws
		// NullPointerException.
		return (boolean)getDataElement(index) ;
	}

	public void  setIsZuweisbar(boolean  isZuweisbar ) {
		// Setters address the column by name rather than by the cached index.
		setDataElementAndLog("is_zuweisbar", isZuweisbar, false);
	}

		private static int  isErpRolleIndex = Integer.MAX_VALUE;

	private int  getIsErpRolleIndex() {
		if(isErpRolleIndex == Integer.MAX_VALUE) isErpRolleIndex = getObjectKeys().indexOf("is_erp_rolle");

		return isErpRolleIndex;
	}

	public boolean  getIsErpRolle( ) {
		final int index = getIsErpRolleIndex();

		return (boolean)getDataElement(index) ;
	}

	public void  setIsErpRolle(boolean  isErpRolle ) {
		setDataElementAndLog("is_erp_rolle", isErpRolle, false);
	}

		private static int  meisIdIndex = Integer.MAX_VALUE;

	private int  getMeisIdIndex() {
		if(meisIdIndex == Integer.MAX_VALUE) meisIdIndex = getObjectKeys().indexOf("meis_id");

		return meisIdIndex;
	}

	/**
	 * Unlike the other getters, this one returns a boxed Long, so a missing value comes back as
	 * null instead of throwing.
	 */
	public Long  getMeisId( ) {
		final int index = getMeisIdIndex();

		return (Long)getDataElement(index) ;
	}

	public void  setMeisId(Long  meisId ) {
		// The only setter here that uses setDataElement instead of setDataElementAndLog.
		setDataElement("meis_id", meisId);
	}

		private static int  prioritaetIndex = Integer.MAX_VALUE;

	private int  getPrioritaetIndex() {
		if(prioritaetIndex == Integer.MAX_VALUE) prioritaetIndex = getObjectKeys().indexOf("prioritaet");

		return prioritaetIndex;
	}

	public long  getPrioritaet( ) {
		final int index = getPrioritaetIndex();

		// Casting Object to long first casts to Long: a stored Integer throws ClassCastException,
		// and null throws NullPointerException.
		return (long)getDataElement(index) ;
	}

	public void  setPrioritaet(long  prioritaet ) {
		setDataElementAndLog("prioritaet", prioritaet, false);
	}

		private static int  nameIndex = Integer.MAX_VALUE;

	private int  getNameIndex() {
		if(nameIndex == Integer.MAX_VALUE) nameIndex = getObjectKeys().indexOf("name");

		return nameIndex;
	}

	/**
	 * Replaces the inherited getName with the value of the name column.
	 */
	@Override
	public String  getName( ) {
		final int index = getNameIndex();

		return (String)getDataElement(index) ;
	}

	public void  setName(String  name ) {
		setDataElementAndLog("name", name, false);
	}

		private static int  systemrolleIdIndex = Integer.MAX_VALUE;

	private int  getSystemrolleIdIndex() {
		if(systemrolleIdIndex == Integer.MAX_VALUE) systemrolleIdIndex = getObjectKeys().indexOf("systemrolle_id");

		return systemrolleIdIndex;
	}

	/**
	 * Subclasses supply the result used when this object is reached from a systemrolle row through
	 * its systemrolle_id column, matching the checkDeletionForColumn... methods that checkDeletion
	 * calls on the referencing beans.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnSystemrolleId(final DeletionCheckResultEntry currentObjectEntry);

	/**
	 * The column holds only an id; getObject turns it into the referenced object, and a null id
	 * yields null without a lookup.
	 */
	protected PersistentEMPSObject  getSystemrolleId( ) {
		final int index = getSystemrolleIdIndex();
		final Long id = (Long)getDataElement(index);

		return id != null ? getObject(id.longValue()) : null;
	}

	/**
	 * Stores only the id of the given object, or null to clear the reference; the last argument
	 * true is what sets these calls apart from the plain setters above.
	 */
	protected void  setSystemrolleId(PersistentEMPSObject  newObj ) {
		if(newObj == null) {
			setDataElementAndLog("systemrolle_id", null, true);
		} else {
			setDataElementAndLog("systemrolle_id", newObj.getId(), true);
		}

	}
}
