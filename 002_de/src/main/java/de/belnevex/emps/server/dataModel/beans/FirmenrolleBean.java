/*
 * Holds the shared state of a persisted role-like record and checks what would be affected if it
 * were deleted. checkDeletion builds one ForkJoin task per referencing table and column pair: 18
 * tasks over 16 tables. Each task loads the rows pointing at this object, asks each of them for a
 * child DeletionCheckResultEntry, and recurses into that row's own checkDeletion. The tasks run
 * together, and only after all of them finish does the superclass check run. The column accessors
 * read values by a position index cached in static fields, and write by column name.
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
 * Abstract because subclasses must supply checkDeletionForColumnSystemrolleId, the per-column hook
 * for this type's own systemrolle_id reference.
 */
public abstract class FirmenrolleBean extends PersistentAdmileoObject implements FirmenrolleBeanConstants {

	/**
	 * Fills currentObjectEntry with a tree of child entries, one branch for each object that
	 * references this one through a known column. Each branch is expanded recursively through the
	 * referencing object's own checkDeletion, using the same pool and its child entry as the new
	 * parent. A task that finds no referencing rows adds nothing, so an unreferenced object
	 * reaches the superclass check with no children from here.
	 */
	@Override
	public void checkDeletion(ForkJoinPool pool, DeletionCheckResultEntry currentObjectEntry) {

		// A cancelled run returns before any task is built, so neither the references nor
		// super.checkDeletion are examined for this object.
		if(getAsync().isCancelled()) return;


		// Nothing here runs yet: the tasks are only collected, then started all together by
		// invokeAll, so the order in which they are added does not set the order in which they
		// run.
		List<RecursiveAction> actions = new ArrayList<>();



		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				// The lookup and the recursion run inside the flag handler's withoutAnyFlag()
				// wrapper, and every task below uses the same wrapper around its whole body.
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					// getDependancy names the table and the column whose value points at this
					// object, here bericht_recht.firmenrolle_id. getGreedyList turns that
					// dependency set into a list of objects of the type registered for the table.
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("bericht_recht"), getDependancy(getTypeForTable("bericht_recht"), "firmenrolle_id").getDependencies());
					for(PersistentAdmileoObject bericht_recht:dependedObjects) {
						// Cancellation is checked again before each referencing row, so a long
						// list stops partway. Children added before the return stay attached to
						// currentObjectEntry.
						if(getAsync().isCancelled())
							return;
						// The cast relies on getTypeForTable("bericht_recht") producing
						// BerichtRechtBean instances; any other type would throw
						// ClassCastException inside the task. The column-specific method lets the
						// referencing bean decide how its firmenrolle_id link affects deletion.
						final DeletionCheckResultEntry child = ((BerichtRechtBean) bericht_recht).checkDeletionForColumnFirmenrolleId(currentObjectEntry);
						// Recursion happens only when addChild returns true; on false the child
						// entry is dropped and its subtree is not walked. Several tasks call
						// addChild on the same entry from different worker threads, so the entry
						// must cope with concurrent calls.
						if(currentObjectEntry.addChild(child))
							bericht_recht.checkDeletion(pool, child);
					}
				});
			}
		});



		// Same pattern for dokumentenkategorie_recht rows linked through firmenrolle_id.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("dokumentenkategorie_recht"), getDependancy(getTypeForTable("dokumentenkategorie_recht"), "firmenrolle_id").getDependencies());
					for(PersistentAdmileoObject dokumentenkategorie_recht:dependedObjects) {
						if(getAsync().isCancelled())
							return;
						final DeletionCheckResultEntry child = ((DokumentenkategorieRechtBean) dokumentenkategorie_recht).checkDeletionForColumnFirmenrolleId(currentObjectEntry);
						if(currentObjectEntry.addChild(child))
							dokumentenkategorie_recht.checkDeletion(pool, child);
					}
				});
			}
		});



		// Same pattern for firmenrolle_anlegen_regel rows linked through firmenrolle_id.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("firmenrolle_anlegen_regel"), getDependancy(getTypeForTable("firmenrolle_anlegen_regel"), "firmenrolle_id").getDependencies());
					for(PersistentAdmileoObject firmenrolle_anlegen_regel:dependedObjects) {
						if(getAsync().isCancelled())
							return;
						final DeletionCheckResultEntry child = ((FirmenrolleAnlegenRegelBean) firmenrolle_anlegen_regel).checkDeletionForColumnFirmenrolleId(currentObjectEntry);
						if(currentObjectEntry.addChild(child))
							firmenrolle_anlegen_regel.checkDeletion(pool, child);
					}
				});
			}
		});



		// mdm_meldungskonfigurationsdaten_empfaenger references this object through two columns,
		// so it gets two tasks. This one follows firmenrolle_alternativ_id and calls the matching
		// column-specific method.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("mdm_meldungskonfigurationsdaten_empfaenger"), getDependancy(getTypeForTable("mdm_meldungskonfigurationsdaten_empfaenger"), "firmenrolle_alternativ_id").getDependencies());
					for(PersistentAdmileoObject mdm_meldungskonfigurationsdaten_empfaenger:dependedObjects) {
						if(getAsync().isCancelled())
							return;
						final DeletionCheckResultEntry child = ((MdmMeldungskonfigurationsdatenEmpfaengerBean) mdm_meldungskonfigurationsdaten_empfaenger).checkDeletionForColumnFirmenrolleAlternativId(currentObjectEntry);
						if(currentObjectEntry.addChild(child))
							mdm_meldungskonfigurationsdaten_empfaenger.checkDeletion(pool, child);
					}
				});
			}
		});



		// This is the second task for the same table, following firmenrolle_id. A row that points
		// here through both columns is visited twice and offers two child entries, one from each
		// column method.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("mdm_meldungskonfigurationsdaten_empfaenger"), getDependancy(getTypeForTable("mdm_meldungskonfigurationsdaten_empfaenger"), "firmenrolle_id").getDependencies());
					for(PersistentAdmileoObject mdm_meldungskonfigurationsdaten_empfaenger:dependedObjects) {
						if(getAsync().isCancelled())
							return;
						final DeletionCheckResultEntry child = ((MdmMeldungskonfigurationsdatenEmpfaengerBean) mdm_meldungskonfigurationsdaten_empfaenger).checkDeletionForColumnFirmenrolleId(currentObjectEntry);
						if(currentObjectEntry.addChild(child))
							mdm_meldungskonfigurationsdaten_empfaenger.checkDeletion(pool, child);
					}
				});
			}
		});



		// meldungsempfaenger also has two referencing columns. This task follows firmenrolle_id.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("meldungsempfaenger"), getDependancy(getTypeForTable("meldungsempfaenger"), "firmenrolle_id").getDependencies());
					for(PersistentAdmileoObject meldungsempfaenger:dependedObjects) {
						if(getAsync().isCancelled())
							return;
						final DeletionCheckResultEntry child = ((MeldungsempfaengerBean) meldungsempfaenger).checkDeletionForColumnFirmenrolleId(currentObjectEntry);
						if(currentObjectEntry.addChild(child))
							meldungsempfaenger.checkDeletion(pool, child);
					}
				});
			}
		});



		// This task follows alternativ_firmenrolle_id. The word order is reversed compared with
		// the mdm table's column, so both the column string and the method name must match this
		// table's own spelling.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("meldungsempfaenger"), getDependancy(getTypeForTable("meldungsempfaenger"), "alternativ_firmenrolle_id").getDependencies());
					for(PersistentAdmileoObject meldungsempfaenger:dependedObjects) {
						if(getAsync().isCancelled())
							return;
						final DeletionCheckResultEntry child = ((MeldungsempfaengerBean) meldungsempfaenger).checkDeletionForColumnAlternativFirmenrolleId(currentObjectEntry);
						if(currentObjectEntry.addChild(child))
							meldungsempfaenger.checkDeletion(pool, child);
					}
				});
			}
		});



		// Same pattern for paam_gruppenknoten_recht through firmenrolle_id.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("paam_gruppenknoten_recht"), getDependancy(getTypeForTable("paam_gruppenknoten_recht"), "firmenrolle_id").getDependencies());
					for(PersistentAdmileoObject paam_gruppenknoten_recht:dependedObjects) {
						if(getAsync().isCancelled())
							return;
						final DeletionCheckResultEntry child = ((PaamGruppenknotenRechtBean) paam_gruppenknoten_recht).checkDeletionForColumnFirmenrolleId(currentObjectEntry);
						if(currentObjectEntry.addChild(child))
							paam_gruppenknoten_recht.checkDeletion(pool, child);
					}
				});
			}
		});



		// Same pattern for projektkosten_ansicht_zugriffsrecht through firmenrolle_id.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("projektkosten_ansicht_zugriffsrecht"), getDependancy(getTypeForTable("projektkosten_ansicht_zugriffsrecht"), "firmenrolle_id").getDependencies());
					for(PersistentAdmileoObject projektkosten_ansicht_zugriffsrecht:dependedObjects) {
						if(getAsync().isCancelled())
							return;
						final DeletionCheckResultEntry child = ((ProjektkostenAnsichtZugriffsrechtBean) projektkosten_ansicht_zugriffsrecht).checkDeletionForColumnFirmenrolleId(currentObjectEntry);
						if(currentObjectEntry.addChild(child))
							projektkosten_ansicht_zugriffsrecht.checkDeletion(pool, child);
					}
				});
			}
		});



		// Same pattern for rbm_rollenzuordnung_migration through firmenrolle_id.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("rbm_rollenzuordnung_migration"), getDependancy(getTypeForTable("rbm_rollenzuordnung_migration"), "firmenrolle_id").getDependencies());
					for(PersistentAdmileoObject rbm_rollenzuordnung_migration:dependedObjects) {
						if(getAsync().isCancelled())
							return;
						final DeletionCheckResultEntry child = ((RbmRollenzuordnungMigrationBean) rbm_rollenzuordnung_migration).checkDeletionForColumnFirmenrolleId(currentObjectEntry);
						if(currentObjectEntry.addChild(child))
							rbm_rollenzuordnung_migration.checkDeletion(pool, child);
					}
				});
			}
		});



		// Same pattern for x_ordnungsknoten_firmenrolle_person through firmenrolle_id.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_ordnungsknoten_firmenrolle_person"), getDependancy(getTypeForTable("x_ordnungsknoten_firmenrolle_person"), "firmenrolle_id").getDependencies());
					for(PersistentAdmileoObject x_ordnungsknoten_firmenrolle_person:dependedObjects) {
						if(getAsync().isCancelled())
							return;
						final DeletionCheckResultEntry child = ((XOrdnungsknotenFirmenrollePersonBean) x_ordnungsknoten_firmenrolle_person).checkDeletionForColumnFirmenrolleId(currentObjectEntry);
						if(currentObjectEntry.addChild(child))
							x_ordnungsknoten_firmenrolle_person.checkDeletion(pool, child);
					}
				});
			}
		});



		// Same pattern for x_person_firmenrolle through firmenrolle_id.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_person_firmenrolle"), getDependancy(getTypeForTable("x_person_firmenrolle"), "firmenrolle_id").getDependencies());
					for(PersistentAdmileoObject x_person_firmenrolle:dependedObjects) {
						if(getAsync().isCancelled())
							return;
						final DeletionCheckResultEntry child = ((XPersonFirmenrolleBean) x_person_firmenrolle).checkDeletionForColumnFirmenrolleId(currentObjectEntry);
						if(currentObjectEntry.addChild(child))
							x_person_firmenrolle.checkDeletion(pool, child);
					}
				});
			}
		});



		// Same pattern for x_projektelement_firmenrolle_person through firmenrolle_id.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_projektelement_firmenrolle_person"), getDependancy(getTypeForTable("x_projektelement_firmenrolle_person"), "firmenrolle_id").getDependencies());
					for(PersistentAdmileoObject x_projektelement_firmenrolle_person:dependedObjects) {
						if(getAsync().isCancelled())
							return;
						final DeletionCheckResultEntry child = ((XProjektelementFirmenrollePersonBean) x_projektelement_firmenrolle_person).checkDeletionForColumnFirmenrolleId(currentObjectEntry);
						if(currentObjectEntry.addChild(child))
							x_projektelement_firmenrolle_person.checkDeletion(pool, child);
					}
				});
			}
		});



		// Same pattern for x_stm_job_firmenrolle_person through firmenrolle_id.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_stm_job_firmenrolle_person"), getDependancy(getTypeForTable("x_stm_job_firmenrolle_person"), "firmenrolle_id").getDependencies());
					for(PersistentAdmileoObject x_stm_job_firmenrolle_person:dependedObjects) {
						if(getAsync().isCancelled())
							return;
						final DeletionCheckResultEntry child = ((XStmJobFirmenrollePersonBean) x_stm_job_firmenrolle_person).checkDeletionForColumnFirmenrolleId(currentObjectEntry);
						if(currentObjectEntry.addChild(child))
							x_stm_job_firmenrolle_person.checkDeletion(pool, child);
					}
				});
			}
		});



		// Same pattern for x_team_firmenrolle_person through firmenrolle_id.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_team_firmenrolle_person"), getDependancy(getTypeForTable("x_team_firmenrolle_person"), "firmenrolle_id").getDependencies());
					for(PersistentAdmileoObject x_team_firmenrolle_person:dependedObjects) {
						if(getAsync().isCancelled())
							return;
						final DeletionCheckResultEntry child = ((XTeamFirmenrollePersonBean) x_team_firmenrolle_person).checkDeletionForColumnFirmenrolleId(currentObjectEntry);
						if(currentObjectEntry.addChild(child))
							x_team_firmenrolle_person.checkDeletion(pool, child);
					}
				});
			}
		});



		// Same pattern for x_workflow_element_person_rolle through firmenrolle_id.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_workflow_element_person_rolle"), getDependancy(getTypeForTable("x_workflow_element_person_rolle"), "firmenrolle_id").getDependencies());
					for(PersistentAdmileoObject x_workflow_element_person_rolle:dependedObjects) {
						if(getAsync().isCancelled())
							return;
						final DeletionCheckResultEntry child = ((XWorkflowElementPersonRolleBean) x_workflow_element_person_rolle).checkDeletionForColumnFirmenrolleId(currentObjectEntry);
						if(currentObjectEntry.addChild(child))
							x_workflow_element_person_rolle.checkDeletion(pool, child);
					}
				});
			}
		});



		// Same pattern for x_zukunfts_organisation_team_firmenrolle_person through firmenrolle_id.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_zukunfts_organisation_team_firmenrolle_person"), getDependancy(getTypeForTable("x_zukunfts_organisation_team_firmenrolle_person"), "firmenrolle_id").getDependencies());
					for(PersistentAdmileoObject x_zukunfts_organisation_team_firmenrolle_person:dependedObjects) {
						if(getAsync().isCancelled())
							return;
						final DeletionCheckResultEntry child = ((XZukunftsOrganisationTeamFirmenrollePersonBean) x_zukunfts_organisation_team_firmenrolle_person).checkDeletionForColumnFirmenrolleId(currentObjectEntry);
						if(currentObjectEntry.addChild(child))
							x_zukunfts_organisation_team_firmenrolle_person.checkDeletion(pool, child);
					}
				});
			}
		});



		// Same pattern for zugriffsrecht_object through firmenrolle_id; this is the last of the 18
		// tasks.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("zugriffsrecht_object"), getDependancy(getTypeForTable("zugriffsrecht_object"), "firmenrolle_id").getDependencies());
					for(PersistentAdmileoObject zugriffsrecht_object:dependedObjects) {
						if(getAsync().isCancelled())
							return;
						final DeletionCheckResultEntry child = ((ZugriffsrechtObjectBean) zugriffsrecht_object).checkDeletionForColumnFirmenrolleId(currentObjectEntry);
						if(currentObjectEntry.addChild(child))
							zugriffsrecht_object.checkDeletion(pool, child);
					}
				});
			}
		});


		// invokeAll forks the tasks and blocks until all of them are done. An exception thrown in
		// any task is rethrown here, which skips the superclass call below.
		RecursiveAction.invokeAll(actions);


		// The superclass check runs only after every reference task has finished, so it sees
		// currentObjectEntry with all children from this class already attached.
		super.checkDeletion(pool, currentObjectEntry);
	}

	/**
	 * Integer.MAX_VALUE marks "not looked up yet". The field is static, so the first instance to
	 * ask fixes the index for every instance, which assumes all instances share the same key
	 * order.
	 */
	private static int isErpRolleIndex = Integer.MAX_VALUE;

	/**
	 * getObjectKeys() is searched only on the first call; later calls return the cached value. If
	 * "is_erp_rolle" were missing, indexOf would give -1, and that -1 would be cached and passed
	 * on to getDataElement.
	 */
	private int getIsErpRolleIndex() {
		if(isErpRolleIndex == Integer.MAX_VALUE)
			isErpRolleIndex = getObjectKeys().indexOf("is_erp_rolle");
		return isErpRolleIndex;
	}

	/**
	 * The cast from the stored Object unboxes through Boolean, so a null value throws
	 * NullPointerException and a non-Boolean value throws ClassCastException.
	 */
	public boolean getIsErpRolle() {
		final int index = getIsErpRolleIndex();
		return (boolean) getDataElement(index);
	}

	/**
	 * Writes go by column name rather than the cached index. The third argument is false here, as
	 * with the other plain columns, but true for the systemrolle_id reference.
	 */
	public void setIsErpRolle(boolean isErpRolle) {
		setDataElement("is_erp_rolle", isErpRolle, false);
	}

	private static int isZuweisbarIndex = Integer.MAX_VALUE;

	private int getIsZuweisbarIndex() {
		if(isZuweisbarIndex == Integer.MAX_VALUE)
			isZuweisbarIndex = getObjectKeys().indexOf("is_zuweisbar");
		return isZuweisbarIndex;
	}

	/**
	 * Same unboxing rule as getIsErpRolle: a null stored value throws rather than reading as
	 * false.
	 */
	public boolean getIsZuweisbar() {
		final int index = getIsZuweisbarIndex();
		return (boolean) getDataElement(index);
	}

	public void setIsZuweisbar(boolean isZuweisbar) {
		setDataElement("is_zuweisbar", isZuweisbar, false);
	}

	private static int meisIdIndex = Integer.MAX_VALUE;

	private int getMeisIdIndex() {
		if(meisIdIndex == Integer.MAX_VALUE)
			meisIdIndex = getObjectKeys().indexOf("meis_id");
		return meisIdIndex;
	}

	/**
	 * The cast is to the boxed Long, so a null stored value comes back as null instead of
	 * throwing.
	 */
	public Long getMeisId() {
		final int index = getMeisIdIndex();
		return (Long) getDataElement(index);
	}

	public void setMeisId(Long meisId) {
		setDataElement("meis_id", meisId, false);
	}

	private static int nameIndex = Integer.MAX_VALUE;

	private int getNameIndex() {
		if(nameIndex == Integer.MAX_VALUE)
			nameIndex = getObjectKeys().indexOf("name");
		return nameIndex;
	}

	/**
	 * Overrides the superclass getName with the value of the "name" column, found by its cached
	 * position.
	 */
	@Override
	public String getName() {
		final int index = getNameIndex();
		return (String) getDataElement(index);
	}

	public void setName(String name) {
		setDataElement("name", name, false);
	}

	private static int prioritaetIndex = Integer.MAX_VALUE;

	private int getPrioritaetIndex() {
		if(prioritaetIndex == Integer.MAX_VALUE)
			prioritaetIndex = getObjectKeys().indexOf("prioritaet");
		return prioritaetIndex;
	}

	/**
	 * The (long) cast needs the stored value to be a Long. For example, a stored Integer 5 would
	 * throw ClassCastException, and null would throw NullPointerException.
	 */
	public long getPrioritaet() {
		final int index = getPrioritaetIndex();
		return (long) getDataElement(index);
	}

	public void setPrioritaet(long prioritaet) {
		setDataElement("prioritaet", prioritaet, false);
	}

	private static int systemrolleIdIndex = Integer.MAX_VALUE;

	private int getSystemrolleIdIndex() {
		if(systemrolleIdIndex == Integer.MAX_VALUE)
			systemrolleIdIndex = getObjectKeys().indexOf("systemrolle_id");
		return systemrolleIdIndex;
	}

	/**
	 * This hook is for this type's own systemrolle_id column, the counterpart of the
	 * checkDeletionForColumn… methods that checkDeletion calls on the referencing beans.
	 */
	abstract public DeletionCheckResultEntry checkDeletionForColumnSystemrolleId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * The column holds only an id, and getObject resolves it to an object. A null id returns null
	 * without any lookup.
	 */
	protected PersistentEMPSObject getSystemrolleId() {
		int index = getSystemrolleIdIndex();
		final Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	/**
	 * Stores the referenced object's id, and null clears the column. Unlike the plain setters, it
	 * passes true as the third argument of setDataElement.
	 */
	protected void setSystemrolleId(PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement("systemrolle_id", null, true);
		} else {
			setDataElement("systemrolle_id", newObj.getId(), true);
		}
	}

}
