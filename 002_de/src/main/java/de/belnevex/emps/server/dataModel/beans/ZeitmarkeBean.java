/*
 * Models a time-mark record: it reads and writes its columns (description, date, name and a
 * timeline reference) and checks whether it can be deleted by walking the objects in other tables
 * that point at it. checkDeletion builds one fork-join task per referencing table and column. Each
 * task loads the referencing objects, asks each one for its deletion-check entry for that column,
 * attaches the entry to the current one and recurses into it when the entry is accepted. All tasks
 * are joined before the superclass check runs, and cancellation through getAsync() is polled
 * before any work and before each referencing object. Column positions are kept in static fields
 * shared by every instance and are looked up from getObjectKeys on first use.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
 * Abstract because the per-column deletion hook for zeitlinie_id is left to subclasses, while the
 * referencing beans cast to below must provide the matching checkDeletionForColumn methods that
 * the tasks call.
 */
public abstract class ZeitmarkeBean extends de.belnevex.emps.server.dataModel.PersistentAdmileoObject implements ZeitmarkeBeanConstants
{
	

	





	/**
	 * Builds the dependent part of the deletion-check tree under currentObjectEntry, then defers
	 * to the superclass for this object's own checks; the tree is filled in place, so callers read
	 * the result from currentObjectEntry rather than from a return value.
	 */
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry)
	{		if (getAsync().isCancelled()) {
			// A cancelled check returns before any task is created, so neither the dependents nor
			// super.checkDeletion are visited and currentObjectEntry stays as the caller passed
			// it.
			return;
		}
		
		// Tasks are only collected here; none of them runs until invokeAll at the end, so building
		// the list has no side effects on currentObjectEntry.
		List<RecursiveAction> actions = new ArrayList<>();
		
		
		
		// Covers apzuordnung_person rows whose end_zeitmarke_id refers to this time mark; the
		// start column of the same table gets its own task below, so a row that uses this mark in
		// both columns is checked once per column.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
					
					// The lookup and the recursive checks run inside the object store's
					// withoutAnyFlag() handler, as in every task of this method, so all
					// referencing objects are loaded under the same flag state.
					getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
						// The dependency for the (table, column) pair gives the referencing rows,
						// and getGreedyList turns them into objects of that table's type, so the
						// loop below sees only objects whose end_zeitmarke_id points here.
						final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("apzuordnung_person"),
						getDependancy(getTypeForTable("apzuordnung_person"), "end_zeitmarke_id").getDependencies());
						for (PersistentAdmileoObject apzuordnung_person : dependedObjects) {
							
							// Cancellation is checked again for each referencing object; the
							// return leaves only this task's lambda, and the other tasks stop at
							// their own next check, so a cancelled run can leave a partly built
							// tree.
							if (getAsync().isCancelled()) {
								return;
							}
							
							// The cast is fixed by the table name used in the lookup; the
							// column-specific call lets the referencing bean decide what deleting
							// this time mark means for its end_zeitmarke_id, producing a child
							// entry tied to currentObjectEntry.
							final DeletionCheckResultEntry child = ((ApzuordnungPersonBean)apzuordnung_person).checkDeletionForColumnEndZeitmarkeId(currentObjectEntry);
							// Recursion happens only when addChild returns true, so an entry the
							// parent does not accept is neither kept nor explored further.
							if (currentObjectEntry.addChild(child)) {
								// The recursive check runs on this task's thread and returns only
								// after that object's own dependents were walked; forkJoinPool is
								// handed on unchanged so deeper levels receive the same pool.
								apzuordnung_person.checkDeletion(forkJoinPool, child);
							}
						}
					});
					
			}
		});
		
		// Same lookup for the start_zeitmarke_id column of apzuordnung_person, using the
		// start-column hook so the child entry names the column that holds the reference.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
					
					getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
						final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("apzuordnung_person"),
						getDependancy(getTypeForTable("apzuordnung_person"), "start_zeitmarke_id").getDependencies());
						for (PersistentAdmileoObject apzuordnung_person : dependedObjects) {
							
							if (getAsync().isCancelled()) {
								return;
							}
							
							final DeletionCheckResultEntry child = ((ApzuordnungPersonBean)apzuordnung_person).checkDeletionForColumnStartZeitmarkeId(currentObjectEntry);
							if (currentObjectEntry.addChild(child)) {
								apzuordnung_person.checkDeletion(forkJoinPool, child);
							}
						}
					});
					
			}
		});
		
		// apzuordnung_skills references the time mark in an end column and a start column, handled
		// by this task and the next one in the same way as apzuordnung_person.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
					
					getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
						final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("apzuordnung_skills"),
						getDependancy(getTypeForTable("apzuordnung_skills"), "end_zeitmarke_id").getDependencies());
						for (PersistentAdmileoObject apzuordnung_skills : dependedObjects) {
							
							if (getAsync().isCancelled()) {
								return;
							}
							
							// Each table needs its own bean cast because the per-column hooks are
							// declared on the concrete bean types, not on PersistentAdmileoObject.
							final DeletionCheckResultEntry child = ((ApzuordnungSkillsBean)apzuordnung_skills).checkDeletionForColumnEndZeitmarkeId(currentObjectEntry);
							if (currentObjectEntry.addChild(child)) {
								apzuordnung_skills.checkDeletion(forkJoinPool, child);
							}
						}
					});
					
			}
		});
		
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
					
					getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
						final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("apzuordnung_skills"),
						getDependancy(getTypeForTable("apzuordnung_skills"), "start_zeitmarke_id").getDependencies());
						for (PersistentAdmileoObject apzuordnung_skills : dependedObjects) {
							
							if (getAsync().isCancelled()) {
								return;
							}
							
							final DeletionCheckResultEntry child = ((ApzuordnungSkillsBean)apzuordnung_skills).checkDeletionForColumnStartZeitmarkeId(currentObjectEntry);
							if (currentObjectEntry.addChild(child)) {
								apzuordnung_skills.checkDeletion(forkJoinPool, child);
							}
						}
					});
					
			}
		});
		
		// apzuordnung_team, end column; the tasks for one table share nothing but
		// currentObjectEntry, into which they add children concurrently.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
					
					getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
						final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("apzuordnung_team"),
						getDependancy(getTypeForTable("apzuordnung_team"), "end_zeitmarke_id").getDependencies());
						for (PersistentAdmileoObject apzuordnung_team : dependedObjects) {
							
							if (getAsync().isCancelled()) {
								return;
							}
							
							final DeletionCheckResultEntry child = ((ApzuordnungTeamBean)apzuordnung_team).checkDeletionForColumnEndZeitmarkeId(currentObjectEntry);
							if (currentObjectEntry.addChild(child)) {
								apzuordnung_team.checkDeletion(forkJoinPool, child);
							}
						}
					});
					
			}
		});
		
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
					
					getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
						final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("apzuordnung_team"),
						getDependancy(getTypeForTable("apzuordnung_team"), "start_zeitmarke_id").getDependencies());
						for (PersistentAdmileoObject apzuordnung_team : dependedObjects) {
							
							if (getAsync().isCancelled()) {
								return;
							}
							
							final DeletionCheckResultEntry child = ((ApzuordnungTeamBean)apzuordnung_team).checkDeletionForColumnStartZeitmarkeId(currentObjectEntry);
							if (currentObjectEntry.addChild(child)) {
								apzuordnung_team.checkDeletion(forkJoinPool, child);
							}
						}
					});
					
			}
		});
		
		// Work packages (arbeitspaket) can reference the time mark as their end and, in the next
		// task, as their start.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
					
					getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
						final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("arbeitspaket"),
						getDependancy(getTypeForTable("arbeitspaket"), "end_zeitmarke_id").getDependencies());
						for (PersistentAdmileoObject arbeitspaket : dependedObjects) {
							
							if (getAsync().isCancelled()) {
								return;
							}
							
							final DeletionCheckResultEntry child = ((ArbeitspaketBean)arbeitspaket).checkDeletionForColumnEndZeitmarkeId(currentObjectEntry);
							if (currentObjectEntry.addChild(child)) {
								arbeitspaket.checkDeletion(forkJoinPool, child);
							}
						}
					});
					
			}
		});
		
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
					
					getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
						final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("arbeitspaket"),
						getDependancy(getTypeForTable("arbeitspaket"), "start_zeitmarke_id").getDependencies());
						for (PersistentAdmileoObject arbeitspaket : dependedObjects) {
							
							if (getAsync().isCancelled()) {
								return;
							}
							
							final DeletionCheckResultEntry child = ((ArbeitspaketBean)arbeitspaket).checkDeletionForColumnStartZeitmarkeId(currentObjectEntry);
							if (currentObjectEntry.addChild(child)) {
								arbeitspaket.checkDeletion(forkJoinPool, child);
							}
						}
					});
					
			}
		});
		
		// For externesapwerkvertrag the start task is listed before the end task; the position in
		// the list does not matter because invokeAll runs all tasks concurrently and only waits
		// for all of them.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
					
					getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
						final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("externesapwerkvertrag"),
						getDependancy(getTypeForTable("externesapwerkvertrag"), "start_zeitmarke_id").getDependencies());
						for (PersistentAdmileoObject externesapwerkvertrag : dependedObjects) {
							
							if (getAsync().isCancelled()) {
								return;
							}
							
							final DeletionCheckResultEntry child = ((ExternesapwerkvertragBean)externesapwerkvertrag).checkDeletionForColumnStartZeitmarkeId(currentObjectEntry);
							if (currentObjectEntry.addChild(child)) {
								externesapwerkvertrag.checkDeletion(forkJoinPool, child);
							}
						}
					});
					
			}
		});
		
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
					
					getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
						final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("externesapwerkvertrag"),
						getDependancy(getTypeForTable("externesapwerkvertrag"), "end_zeitmarke_id").getDependencies());
						for (PersistentAdmileoObject externesapwerkvertrag : dependedObjects) {
							
							if (getAsync().isCancelled()) {
								return;
							}
							
							final DeletionCheckResultEntry child = ((ExternesapwerkvertragBean)externesapwerkvertrag).checkDeletionForColumnEndZeitmarkeId(currentObjectEntry);
							if (currentObjectEntry.addChild(child)) {
								externesapwerkvertrag.checkDeletion(forkJoinPool, child);
							}
						}
					});
					
			}
		});
		
		// netzplan_ablaufelement has a single zeitmarke_id column rather than a start/end pair, so
		// one task and the checkDeletionForColumnZeitmarkeId hook are enough.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
					
					getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
						final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("netzplan_ablaufelement"),
						getDependancy(getTypeForTable("netzplan_ablaufelement"), "zeitmarke_id").getDependencies());
						for (PersistentAdmileoObject netzplan_ablaufelement : dependedObjects) {
							
							if (getAsync().isCancelled()) {
								return;
							}
							
							final DeletionCheckResultEntry child = ((NetzplanAblaufelementBean)netzplan_ablaufelement).checkDeletionForColumnZeitmarkeId(currentObjectEntry);
							if (currentObjectEntry.addChild(child)) {
								netzplan_ablaufelement.checkDeletion(forkJoinPool, child);
							}
						}
					});
					
			}
		});
		
		// projektelement, start column, followed by the end column in the next task.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
					
					getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
						final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("projektelement"),
						getDependancy(getTypeForTable("projektelement"), "start_zeitmarke_id").getDependencies());
						for (PersistentAdmileoObject projektelement : dependedObjects) {
							
							if (getAsync().isCancelled()) {
								return;
							}
							
							final DeletionCheckResultEntry child = ((ProjektelementBean)projektelement).checkDeletionForColumnStartZeitmarkeId(currentObjectEntry);
							if (currentObjectEntry.addChild(child)) {
								projektelement.checkDeletion(forkJoinPool, child);
							}
						}
					});
					
			}
		});
		
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
					
					getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
						final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("projektelement"),
						getDependancy(getTypeForTable("projektelement"), "end_zeitmarke_id").getDependencies());
						for (PersistentAdmileoObject projektelement : dependedObjects) {
							
							if (getAsync().isCancelled()) {
								return;
							}
							
							final DeletionCheckResultEntry child = ((ProjektelementBean)projektelement).checkDeletionForColumnEndZeitmarkeId(currentObjectEntry);
							if (currentObjectEntry.addChild(child)) {
								projektelement.checkDeletion(forkJoinPool, child);
							}
						}
					});
					
			}
		});
		
		// x_mtajourfixe_zeitmarke, like netzplan_ablaufelement, references the time mark through
		// one zeitmarke_id column only.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
					
					getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
						final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_mtajourfixe_zeitmarke"),
						getDependancy(getTypeForTable("x_mtajourfixe_zeitmarke"), "zeitmarke_id").getDependencies());
						for (PersistentAdmileoObject x_mtajourfixe_zeitmarke : dependedObjects) {
							
							if (getAsync().isCancelled()) {
								return;
							}
							
							final DeletionCheckResultEntry child = ((XMtajourfixeZeitmarkeBean)x_mtajourfixe_zeitmarke).checkDeletionForColumnZeitmarkeId(currentObjectEntry);
							if (currentObjectEntry.addChild(child)) {
								x_mtajourfixe_zeitmarke.checkDeletion(forkJoinPool, child);
							}
						}
					});
					
			}
		});
		
		// The remaining tasks cover the link tables between persons, skills, teams and project
		// delivery types, each with a start and an end column.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
					
					getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
						final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_person_x_projekt_liefer_leistungsart"),
						getDependancy(getTypeForTable("x_person_x_projekt_liefer_leistungsart"), "start_zeitmarke_id").getDependencies());
						for (PersistentAdmileoObject x_person_x_projekt_liefer_leistungsart : dependedObjects) {
							
							if (getAsync().isCancelled()) {
								return;
							}
							
							final DeletionCheckResultEntry child = ((XPersonXProjektLieferLeistungsartBean)x_person_x_projekt_liefer_leistungsart).checkDeletionForColumnStartZeitmarkeId(currentObjectEntry);
							if (currentObjectEntry.addChild(child)) {
								x_person_x_projekt_liefer_leistungsart.checkDeletion(forkJoinPool, child);
							}
						}
					});
					
			}
		});
		
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
					
					getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
						final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_person_x_projekt_liefer_leistungsart"),
						getDependancy(getTypeForTable("x_person_x_projekt_liefer_leistungsart"), "end_zeitmarke_id").getDependencies());
						for (PersistentAdmileoObject x_person_x_projekt_liefer_leistungsart : dependedObjects) {
							
							if (getAsync().isCancelled()) {
								return;
							}
							
							final DeletionCheckResultEntry child = ((XPersonXProjektLieferLeistungsartBean)x_person_x_projekt_liefer_leistungsart).checkDeletionForColumnEndZeitmarkeId(currentObjectEntry);
							if (currentObjectEntry.addChild(child)) {
								x_person_x_projekt_liefer_leistungsart.checkDeletion(forkJoinPool, child);
							}
						}
					});
					
			}
		});
		
		// x_projekt_lieferleistungsart, start column; its end column follows in the next task.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
					
					getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
						final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_projekt_lieferleistungsart"),
						getDependancy(getTypeForTable("x_projekt_lieferleistungsart"), "start_zeitmarke_id").getDependencies());
						for (PersistentAdmileoObject x_projekt_lieferleistungsart : dependedObjects) {
							
							if (getAsync().isCancelled()) {
								return;
							}
							
							final DeletionCheckResultEntry child = ((XProjektLieferleistungsartBean)x_projekt_lieferleistungsart).checkDeletionForColumnStartZeitmarkeId(currentObjectEntry);
							if (currentObjectEntry.addChild(child)) {
								x_projekt_lieferleistungsart.checkDeletion(forkJoinPool, child);
							}
						}
					});
					
			}
		});
		
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
					
					getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
						final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_projekt_lieferleistungsart"),
						getDependancy(getTypeForTable("x_projekt_lieferleistungsart"), "end_zeitmarke_id").getDependencies());
						for (PersistentAdmileoObject x_projekt_lieferleistungsart : dependedObjects) {
							
							if (getAsync().isCancelled()) {
								return;
							}
							
							final DeletionCheckResultEntry child = ((XProjektLieferleistungsartBean)x_projekt_lieferleistungsart).checkDeletionForColumnEndZeitmarkeId(currentObjectEntry);
							if (currentObjectEntry.addChild(child)) {
								x_projekt_lieferleistungsart.checkDeletion(forkJoinPool, child);
							}
						}
					});
					
			}
		});
		
		// x_skills_x_projekt_lla, start column, uses XSkillsXProjektLlaBean for the column hook.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
					
					getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
						final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_skills_x_projekt_lla"),
						getDependancy(getTypeForTable("x_skills_x_projekt_lla"), "start_zeitmarke_id").getDependencies());
						for (PersistentAdmileoObject x_skills_x_projekt_lla : dependedObjects) {
							
							if (getAsync().isCancelled()) {
								return;
							}
							
							final DeletionCheckResultEntry child = ((XSkillsXProjektLlaBean)x_skills_x_projekt_lla).checkDeletionForColumnStartZeitmarkeId(currentObjectEntry);
							if (currentObjectEntry.addChild(child)) {
								x_skills_x_projekt_lla.checkDeletion(forkJoinPool, child);
							}
						}
					});
					
			}
		});
		
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
					
					getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
						final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_skills_x_projekt_lla"),
						getDependancy(getTypeForTable("x_skills_x_projekt_lla"), "end_zeitmarke_id").getDependencies());
						for (PersistentAdmileoObject x_skills_x_projekt_lla : dependedObjects) {
							
							if (getAsync().isCancelled()) {
								return;
							}
							
							final DeletionCheckResultEntry child = ((XSkillsXProjektLlaBean)x_skills_x_projekt_lla).checkDeletionForColumnEndZeitmarkeId(currentObjectEntry);
							if (currentObjectEntry.addChild(child)) {
								x_skills_x_projekt_lla.checkDeletion(forkJoinPool, child);
							}
						}
					});
					
			}
		});
		
		// x_team_x_projekt_liefer_leistungsart, start column, paired with the end column in the
		// last task.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
					
					getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
						final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_team_x_projekt_liefer_leistungsart"),
						getDependancy(getTypeForTable("x_team_x_projekt_liefer_leistungsart"), "start_zeitmarke_id").getDependencies());
						for (PersistentAdmileoObject x_team_x_projekt_liefer_leistungsart : dependedObjects) {
							
							if (getAsync().isCancelled()) {
								return;
							}
							
							final DeletionCheckResultEntry child = ((XTeamXProjektLieferLeistungsartBean)x_team_x_projekt_liefer_leistungsart).checkDeletionForColumnStartZeitmarkeId(currentObjectEntry);
							if (currentObjectEntry.addChild(child)) {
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
						final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_team_x_projekt_liefer_leistungsart"),
						getDependancy(getTypeForTable("x_team_x_projekt_liefer_leistungsart"), "end_zeitmarke_id").getDependencies());
						for (PersistentAdmileoObject x_team_x_projekt_liefer_leistungsart : dependedObjects) {
							
							if (getAsync().isCancelled()) {
								return;
							}
							
							final DeletionCheckResultEntry child = ((XTeamXProjektLieferLeistungsartBean)x_team_x_projekt_liefer_leistungsart).checkDeletionForColumnEndZeitmarkeId(currentObjectEntry);
							if (currentObjectEntry.addChild(child)) {
								x_team_x_projekt_liefer_leistungsart.checkDeletion(forkJoinPool, child);
							}
						}
					});
					
			}
		});
		
		// The tasks are not submitted to forkJoinPool; invokeAll forks them and returns only after
		// every one has finished, so all children are attached before the superclass check; an
		// exception thrown by a task is rethrown here and skips that check.
		RecursiveAction.invokeAll(actions);
		
		// Runs after all dependents are in the tree, so the superclass adds its entries to an
		// entry that already lists the objects referencing this time mark.
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}



	/**
	 * Integer.MAX_VALUE marks the position as not yet looked up; the field is static, so the first
	 * instance to ask fixes the position for all instances of this class.
	 */
	private static int beschreibungIndex = Integer.MAX_VALUE;
	/**
	 * Resolves the position once from getObjectKeys: with keys [id, name, beschreibung] it caches
	 * 2. A missing key gives indexOf's -1, which is cached and handed to getDataElement. The check
	 * and the write are not synchronized, so concurrent first calls may each perform the lookup.
	 */
	private int getBeschreibungIndex()
	{
		if (beschreibungIndex == Integer.MAX_VALUE) {
			beschreibungIndex = getObjectKeys().indexOf("beschreibung");
		}

		return beschreibungIndex;
	}

	/**
	 * Reads by cached position instead of by key, and casts the stored element to String.
	 */
	@Override
	public String getBeschreibung()
	{
		int index = getBeschreibungIndex();
		return (java.lang.String)getDataElement(index);
	}

	/**
	 * Writes by column name rather than position and passes false as the third argument, unlike
	 * the zeitlinie_id setter, which passes true.
	 */
	public void setBeschreibung(String beschreibung)
	{
		setDataElement("beschreibung", beschreibung, false);
	}


	

	/**
	 * Cached position of the date column, following the same not-yet-looked-up sentinel and static
	 * sharing as the description index.
	 */
	private static int dateIndex = Integer.MAX_VALUE;
	private int getDateIndex()
	{
		if (dateIndex == Integer.MAX_VALUE) {
			dateIndex = getObjectKeys().indexOf("date");
		}

		return dateIndex;
	}

	/**
	 * The getter returns the stored DateUtil wrapper, not a java.util.Date, and relies on the
	 * value written by setDate having that type.
	 */
	public de.belnevex.base.util.DateUtil getDate()
	{
		int index = getDateIndex();
		return (de.belnevex.base.util.DateUtil)getDataElement(index);
	}

	/**
	 * Stores only the date part: the given Date is wrapped in DateUtil and getOnlyDate() drops the
	 * rest before the value is written, so reading it back does not return the same instant that
	 * was passed in.
	 */
	public void setDate(java.util.Date date)
	{
		// A null argument skips the wrapper entirely and clears the column.
		if (date != null) {
			setDataElement("date", new de.belnevex.base.util.DateUtil(date).getOnlyDate(), false);
		}
		else {
			setDataElement("date", null, false);
		}
	}


	

	/**
	 * Cached position of the name column, resolved the same way as the other indexes.
	 */
	private static int nameIndex = Integer.MAX_VALUE;
	private int getNameIndex()
	{
		if (nameIndex == Integer.MAX_VALUE) {
			nameIndex = getObjectKeys().indexOf("name");
		}

		return nameIndex;
	}

	/**
	 * Reads the name by its cached position and casts it to String, as the description getter
	 * does.
	 */
	@Override
	public String getName()
	{
		int index = getNameIndex();
		return (java.lang.String)getDataElement(index);
	}

	public void setName(String name)
	{
		setDataElement("name", name, false);
	}


	

	/**
	 * Cached position of zeitlinie_id; that column holds a Long id, not the referenced object.
	 */
	private static int zeitlinieIdIndex = Integer.MAX_VALUE;
	private int getZeitlinieIdIndex()
	{
		if (zeitlinieIdIndex == Integer.MAX_VALUE) {
			zeitlinieIdIndex = getObjectKeys().indexOf("zeitlinie_id");
		}

		return zeitlinieIdIndex;
	}

	/**
	 * Subclasses supply the deletion-check entry for this object's zeitlinie_id column, the same
	 * kind of per-column hook this class calls on the referencing beans in checkDeletion.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnZeitlinieId(DeletionCheckResultEntry currentObjectEntry);
	

	/**
	 * Reads the stored Long id and resolves it with getObject on each call; a null id returns null
	 * without a lookup.
	 */
	protected de.belnevex.emps.server.base.PersistentEMPSObject getZeitlinieId()
	{
		int index = getZeitlinieIdIndex();
		Long id = (Long)getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	/**
	 * Only the referenced object's id is stored, and null clears the reference; both branches pass
	 * true as the third argument.
	 */
	protected void setZeitlinieId(de.belnevex.emps.server.base.PersistentEMPSObject newObj)
	{
		if (newObj == null) {
			setDataElement("zeitlinie_id", null, true);
		}
		else {
			setDataElement("zeitlinie_id", newObj.getId(), true);
		}
	}

}
