/*
 * Provides an abstract persistent time-mark bean on top of PersistentAdmileoObject. It reads and
 * writes a description, a date, a name and a timeline reference through the base class's
 * positional data elements. Each column's position is looked up by name once and cached in a
 * static field that all instances share. Before deletion, checkDeletion builds one fork/join task
 * per referencing table and foreign-key column and runs them together. Each task asks every
 * referencing bean to judge its own column, hangs the result under the current entry and recurses
 * into that bean, after which the superclass runs its own check on the same entry.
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
 * Abstract because the check for the zeitlinie_id column is left to a subclass; the remaining
 * accessors read and write through the inherited data-element storage.
 */
public abstract class ZeitmarkeBean extends PersistentAdmileoObject implements ZeitmarkeBeanConstants {


	/**
	 * Static and constant, so callers can ask whether creation of this type is logged without
	 * having an instance; the answer is always true.
	 */
	public static boolean isCreationLogged() {
		return true;
	}


	/**
	 * Fills currentObjectEntry with one child entry per dependent row, recursing depth-first into
	 * each accepted child, and only then delegates to the superclass with the same entry.
	 */
	@Override
	public void checkDeletion(final java.util.concurrent.ForkJoinPool forkJoinPool, final de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry) {
	// If the surrounding async operation is already cancelled, nothing is built and the superclass
	// check is skipped too, so the entry stays as the caller passed it.
	if(getAsync().isCancelled())
		return;
	
	// The tasks are collected first so that invokeAll below can run them together; each one covers
	// exactly one pair of referencing table and column.
	List<RecursiveAction> actions = new ArrayList<>();
	actions.add(new RecursiveAction(){
		@Override
		protected void compute() {
			// Resolves the bean type for the apzuordnung_person table, takes the dependencies
			// registered for its start_zeitmarke_id column and loads them eagerly as a list of
			// objects.
			final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("apzuordnung_person"), getDependancy(getTypeForTable("apzuordnung_person"), "start_zeitmarke_id").getDependencies());
			for(PersistentAdmileoObject apzuordnung_person:dependedObjects){
				// Cancellation is checked before every row, so a cancelled check stops in the
				// middle of a list; children added before that point stay attached to the entry.
				if(getAsync().isCancelled())
					return;
				// The referencing bean decides what deleting this mark means for its own column;
				// the cast assumes every object of that table type is an ApzuordnungPersonBean and
				// throws ClassCastException otherwise.
				final DeletionCheckResultEntry child = ((ApzuordnungPersonBean)apzuordnung_person).checkDeletionForColumnStartZeitmarkeId(currentObjectEntry);
				// The child's subtree is only walked when addChild accepts it; if it is refused,
				// this branch is not descended any further.
				if(currentObjectEntry.addChild(child)){
					// The recursion runs inside this task's thread and passes the same pool along,
					// so the dependent bean can fan out its own checks.
					apzuordnung_person.checkDeletion(forkJoinPool, child);
				}
			}
		}
	});

	// Same steps as the previous task but for end_zeitmarke_id. The tasks differ only in table,
	// column, bean class and the per-column method called, so a new referencing column needs one
	// more block of this shape.
	actions.add(new RecursiveAction(){
		@Override
		protected void compute() {
			final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("apzuordnung_person"), getDependancy(getTypeForTable("apzuordnung_person"), "end_zeitmarke_id").getDependencies());
			for(PersistentAdmileoObject apzuordnung_person:dependedObjects){
				if(getAsync().isCancelled())
					return;
				final DeletionCheckResultEntry child = ((ApzuordnungPersonBean)apzuordnung_person).checkDeletionForColumnEndZeitmarkeId(currentObjectEntry);
				if(currentObjectEntry.addChild(child)){
					apzuordnung_person.checkDeletion(forkJoinPool, child);
				}
			}
		}
	});

	// Because invokeAll may run these tasks in parallel, currentObjectEntry.addChild can be called
	// from several threads at once, and the order of children under the entry is not fixed.
	actions.add(new RecursiveAction(){
		@Override
		protected void compute() {
			final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("apzuordnung_skills"), getDependancy(getTypeForTable("apzuordnung_skills"), "end_zeitmarke_id").getDependencies());
			for(PersistentAdmileoObject apzuordnung_skills:dependedObjects){
				if(getAsync().isCancelled())
					return;
				final DeletionCheckResultEntry child = ((ApzuordnungSkillsBean)apzuordnung_skills).checkDeletionForColumnEndZeitmarkeId(currentObjectEntry);
				if(currentObjectEntry.addChild(child)){
					apzuordnung_skills.checkDeletion(forkJoinPool, child);
				}
			}
		}
	});

	// The start column of apzuordnung_skills is added after its end column; the order in the list
	// has no effect on the result beyond scheduling.
	actions.add(new RecursiveAction(){
		@Override
		protected void compute() {
			final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("apzuordnung_skills"), getDependancy(getTypeForTable("apzuordnung_skills"), "start_zeitmarke_id").getDependencies());
			for(PersistentAdmileoObject apzuordnung_skills:dependedObjects){
				if(getAsync().isCancelled())
					return;
				final DeletionCheckResultEntry child = ((ApzuordnungSkillsBean)apzuordnung_skills).checkDeletionForColumnStartZeitmarkeId(currentObjectEntry);
				if(currentObjectEntry.addChild(child)){
					apzuordnung_skills.checkDeletion(forkJoinPool, child);
				}
			}
		}
	});

	actions.add(new RecursiveAction(){
		@Override
		protected void compute() {
			final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("apzuordnung_team"), getDependancy(getTypeForTable("apzuordnung_team"), "start_zeitmarke_id").getDependencies());
			for(PersistentAdmileoObject apzuordnung_team:dependedObjects){
				if(getAsync().isCancelled())
					return;
				final DeletionCheckResultEntry child = ((ApzuordnungTeamBean)apzuordnung_team).checkDeletionForColumnStartZeitmarkeId(currentObjectEntry);
				if(currentObjectEntry.addChild(child)){
					apzuordnung_team.checkDeletion(forkJoinPool, child);
				}
			}
		}
	});

	actions.add(new RecursiveAction(){
		@Override
		protected void compute() {
			final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("apzuordnung_team"), getDependancy(getTypeForTable("apzuordnung_team"), "end_zeitmarke_id").getDependencies());
			for(PersistentAdmileoObject apzuordnung_team:dependedObjects){
				if(getAsync().isCancelled())
					return;
				final DeletionCheckResultEntry child = ((ApzuordnungTeamBean)apzuordnung_team).checkDeletionForColumnEndZeitmarkeId(currentObjectEntry);
				if(currentObjectEntry.addChild(child)){
					apzuordnung_team.checkDeletion(forkJoinPool, child);
				}
			}
		}
	});

	// arbeitspaket rows can point here through either their start or their end column, so each
	// column gets its own task and its own per-column judgement.
	actions.add(new RecursiveAction(){
		@Override
		protected void compute() {
			final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("arbeitspaket"), getDependancy(getTypeForTable("arbeitspaket"), "start_zeitmarke_id").getDependencies());
			for(PersistentAdmileoObject arbeitspaket:dependedObjects){
				if(getAsync().isCancelled())
					return;
				final DeletionCheckResultEntry child = ((ArbeitspaketBean)arbeitspaket).checkDeletionForColumnStartZeitmarkeId(currentObjectEntry);
				if(currentObjectEntry.addChild(child)){
					arbeitspaket.checkDeletion(forkJoinPool, child);
				}
			}
		}
	});

	actions.add(new RecursiveAction(){
		@Override
		protected void compute() {
			final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("arbeitspaket"), getDependancy(getTypeForTable("arbeitspaket"), "end_zeitmarke_id").getDependencies());
			for(PersistentAdmileoObject arbeitspaket:dependedObjects){
				if(getAsync().isCancelled())
					return;
				final DeletionCheckResultEntry child = ((ArbeitspaketBean)arbeitspaket).checkDeletionForColumnEndZeitmarkeId(currentObjectEntry);
				if(currentObjectEntry.addChild(child)){
					arbeitspaket.checkDeletion(forkJoinPool, child);
				}
			}
		}
	});

	actions.add(new RecursiveAction(){
		@Override
		protected void compute() {
			final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("externesapwerkvertrag"), getDependancy(getTypeForTable("externesapwerkvertrag"), "start_zeitmarke_id").getDependencies());
			for(PersistentAdmileoObject externesapwerkvertrag:dependedObjects){
				if(getAsync().isCancelled())
					return;
				final DeletionCheckResultEntry child = ((ExternesapwerkvertragBean)externesapwerkvertrag).checkDeletionForColumnStartZeitmarkeId(currentObjectEntry);
				if(currentObjectEntry.addChild(child)){
					externesapwerkvertrag.checkDeletion(forkJoinPool, child);
				}
			}
		}
	});

	actions.add(new RecursiveAction(){
		@Override
		protected void compute() {
			final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("externesapwerkvertrag"), getDependancy(getTypeForTable("externesapwerkvertrag"), "end_zeitmarke_id").getDependencies());
			for(PersistentAdmileoObject externesapwerkvertrag:dependedObjects){
				if(getAsync().isCancelled())
					return;
				final DeletionCheckResultEntry child = ((ExternesapwerkvertragBean)externesapwerkvertrag).checkDeletionForColumnEndZeitmarkeId(currentObjectEntry);
				if(currentObjectEntry.addChild(child)){
					externesapwerkvertrag.checkDeletion(forkJoinPool, child);
				}
			}
		}
	});

	// netzplan_ablaufelement references the mark through a single zeitmarke_id column rather than
	// a start/end pair, so it needs only one task and calls checkDeletionForColumnZeitmarkeId.
	actions.add(new RecursiveAction(){
		@Override
		protected void compute() {
			final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("netzplan_ablaufelement"), getDependancy(getTypeForTable("netzplan_ablaufelement"), "zeitmarke_id").getDependencies());
			for(PersistentAdmileoObject netzplan_ablaufelement:dependedObjects){
				if(getAsync().isCancelled())
					return;
				final DeletionCheckResultEntry child = ((NetzplanAblaufelementBean)netzplan_ablaufelement).checkDeletionForColumnZeitmarkeId(currentObjectEntry);
				if(currentObjectEntry.addChild(child)){
					netzplan_ablaufelement.checkDeletion(forkJoinPool, child);
				}
			}
		}
	});

	actions.add(new RecursiveAction(){
		@Override
		protected void compute() {
			final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("projektelement"), getDependancy(getTypeForTable("projektelement"), "end_zeitmarke_id").getDependencies());
			for(PersistentAdmileoObject projektelement:dependedObjects){
				if(getAsync().isCancelled())
					return;
				final DeletionCheckResultEntry child = ((ProjektelementBean)projektelement).checkDeletionForColumnEndZeitmarkeId(currentObjectEntry);
				if(currentObjectEntry.addChild(child)){
					projektelement.checkDeletion(forkJoinPool, child);
				}
			}
		}
	});

	actions.add(new RecursiveAction(){
		@Override
		protected void compute() {
			final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("projektelement"), getDependancy(getTypeForTable("projektelement"), "start_zeitmarke_id").getDependencies());
			for(PersistentAdmileoObject projektelement:dependedObjects){
				if(getAsync().isCancelled())
					return;
				final DeletionCheckResultEntry child = ((ProjektelementBean)projektelement).checkDeletionForColumnStartZeitmarkeId(currentObjectEntry);
				if(currentObjectEntry.addChild(child)){
					projektelement.checkDeletion(forkJoinPool, child);
				}
			}
		}
	});

	// Like netzplan_ablaufelement, x_mtajourfixe_zeitmarke has only a single zeitmarke_id column
	// pointing here.
	actions.add(new RecursiveAction(){
		@Override
		protected void compute() {
			final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_mtajourfixe_zeitmarke"), getDependancy(getTypeForTable("x_mtajourfixe_zeitmarke"), "zeitmarke_id").getDependencies());
			for(PersistentAdmileoObject x_mtajourfixe_zeitmarke:dependedObjects){
				if(getAsync().isCancelled())
					return;
				final DeletionCheckResultEntry child = ((XMtajourfixeZeitmarkeBean)x_mtajourfixe_zeitmarke).checkDeletionForColumnZeitmarkeId(currentObjectEntry);
				if(currentObjectEntry.addChild(child)){
					x_mtajourfixe_zeitmarke.checkDeletion(forkJoinPool, child);
				}
			}
		}
	});

	actions.add(new RecursiveAction(){
		@Override
		protected void compute() {
			final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_person_x_projekt_liefer_leistungsart"), getDependancy(getTypeForTable("x_person_x_projekt_liefer_leistungsart"), "start_zeitmarke_id").getDependencies());
			for(PersistentAdmileoObject x_person_x_projekt_liefer_leistungsart:dependedObjects){
				if(getAsync().isCancelled())
					return;
				final DeletionCheckResultEntry child = ((XPersonXProjektLieferLeistungsartBean)x_person_x_projekt_liefer_leistungsart).checkDeletionForColumnStartZeitmarkeId(currentObjectEntry);
				if(currentObjectEntry.addChild(child)){
					x_person_x_projekt_liefer_leistungsart.checkDeletion(forkJoinPool, child);
				}
			}
		}
	});

	actions.add(new RecursiveAction(){
		@Override
		protected void compute() {
			final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_person_x_projekt_liefer_leistungsart"), getDependancy(getTypeForTable("x_person_x_projekt_liefer_leistungsart"), "end_zeitmarke_id").getDependencies());
			for(PersistentAdmileoObject x_person_x_projekt_liefer_leistungsart:dependedObjects){
				if(getAsync().isCancelled())
					return;
				final DeletionCheckResultEntry child = ((XPersonXProjektLieferLeistungsartBean)x_person_x_projekt_liefer_leistungsart).checkDeletionForColumnEndZeitmarkeId(currentObjectEntry);
				if(currentObjectEntry.addChild(child)){
					x_person_x_projekt_liefer_leistungsart.checkDeletion(forkJoinPool, child);
				}
			}
		}
	});

	actions.add(new RecursiveAction(){
		@Override
		protected void compute() {
			final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_projekt_lieferleistungsart"), getDependancy(getTypeForTable("x_projekt_lieferleistungsart"), "start_zeitmarke_id").getDependencies());
			for(PersistentAdmileoObject x_projekt_lieferleistungsart:dependedObjects){
				if(getAsync().isCancelled())
					return;
				final DeletionCheckResultEntry child = ((XProjektLieferleistungsartBean)x_projekt_lieferleistungsart).checkDeletionForColumnStartZeitmarkeId(currentObjectEntry);
				if(currentObjectEntry.addChild(child)){
					x_projekt_lieferleistungsart.checkDeletion(forkJoinPool, child);
				}
			}
		}
	});

	actions.add(new RecursiveAction(){
		@Override
		protected void compute() {
			final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_projekt_lieferleistungsart"), getDependancy(getTypeForTable("x_projekt_lieferleistungsart"), "end_zeitmarke_id").getDependencies());
			for(PersistentAdmileoObject x_projekt_lieferleistungsart:dependedObjects){
				if(getAsync().isCancelled())
					return;
				final DeletionCheckResultEntry child = ((XProjektLieferleistungsartBean)x_projekt_lieferleistungsart).checkDeletionForColumnEndZeitmarkeId(currentObjectEntry);
				if(currentObjectEntry.addChild(child)){
					x_projekt_lieferleistungsart.checkDeletion(forkJoinPool, child);
				}
			}
		}
	});

	actions.add(new RecursiveAction(){
		@Override
		protected void compute() {
			final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_skills_x_projekt_lla"), getDependancy(getTypeForTable("x_skills_x_projekt_lla"), "start_zeitmarke_id").getDependencies());
			for(PersistentAdmileoObject x_skills_x_projekt_lla:dependedObjects){
				if(getAsync().isCancelled())
					return;
				final DeletionCheckResultEntry child = ((XSkillsXProjektLlaBean)x_skills_x_projekt_lla).checkDeletionForColumnStartZeitmarkeId(currentObjectEntry);
				if(currentObjectEntry.addChild(child)){
					x_skills_x_projekt_lla.checkDeletion(forkJoinPool, child);
				}
			}
		}
	});

	actions.add(new RecursiveAction(){
		@Override
		protected void compute() {
			final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_skills_x_projekt_lla"), getDependancy(getTypeForTable("x_skills_x_projekt_lla"), "end_zeitmarke_id").getDependencies());
			for(PersistentAdmileoObject x_skills_x_projekt_lla:dependedObjects){
				if(getAsync().isCancelled())
					return;
				final DeletionCheckResultEntry child = ((XSkillsXProjektLlaBean)x_skills_x_projekt_lla).checkDeletionForColumnEndZeitmarkeId(currentObjectEntry);
				if(currentObjectEntry.addChild(child)){
					x_skills_x_projekt_lla.checkDeletion(forkJoinPool, child);
				}
			}
		}
	});

	actions.add(new RecursiveAction(){
		@Override
		protected void compute() {
			final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_team_x_projekt_liefer_leistungsart"), getDependancy(getTypeForTable("x_team_x_projekt_liefer_leistungsart"), "start_zeitmarke_id").getDependencies());
			for(PersistentAdmileoObject x_team_x_projekt_liefer_leistungsart:dependedObjects){
				if(getAsync().isCancelled())
					return;
				final DeletionCheckResultEntry child = ((XTeamXProjektLieferLeistungsartBean)x_team_x_projekt_liefer_leistungsart).checkDeletionForColumnStartZeitmarkeId(currentObjectEntry);
				if(currentObjectEntry.addChild(child)){
					x_team_x_projekt_liefer_leistungsart.checkDeletion(forkJoinPool, child);
				}
			}
		}
	});

	// Last of the dependent-column tasks; any further referencing column has to be added before
	// the invokeAll call below, or it will not be checked.
	actions.add(new RecursiveAction(){
		@Override
		protected void compute() {
			final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_team_x_projekt_liefer_leistungsart"), getDependancy(getTypeForTable("x_team_x_projekt_liefer_leistungsart"), "end_zeitmarke_id").getDependencies());
			for(PersistentAdmileoObject x_team_x_projekt_liefer_leistungsart:dependedObjects){
				if(getAsync().isCancelled())
					return;
				final DeletionCheckResultEntry child = ((XTeamXProjektLieferLeistungsartBean)x_team_x_projekt_liefer_leistungsart).checkDeletionForColumnEndZeitmarkeId(currentObjectEntry);
				if(currentObjectEntry.addChild(child)){
					x_team_x_projekt_liefer_leistungsart.checkDeletion(forkJoinPool, child);
				}
			}
		}
	});


	// Blocks until every task has finished and rethrows if one of them threw. The tasks are forked
	// in the calling thread's fork/join pool, or in the common pool if the caller is not a pool
	// worker.
	RecursiveAction.invokeAll(actions);

	// Runs after all dependents have been collected, so the superclass sees currentObjectEntry
	// with its children already attached.
	super
		.checkDeletion(forkJoinPool, currentObjectEntry);
	}
	

	/**
	 * Cached position of the beschreibung key in getObjectKeys(); Integer.MAX_VALUE means "not
	 * looked up yet". Because the field is static, it assumes every instance has the same key
	 * order.
	 */
	private static int beschreibungIndex = Integer.MAX_VALUE;

	/**
	 * @return the beschreibungIndex
	 */
	private int getBeschreibungIndex() {
		// indexOf returns -1 for a missing key; that -1 is cached as well, because only MAX_VALUE
		// triggers a lookup. Two threads racing on the first call both compute and write the same
		// index.
		if (beschreibungIndex == Integer.MAX_VALUE) {
			beschreibungIndex = getObjectKeys().indexOf("beschreibung");
		}
		return beschreibungIndex;
	}

	/**
	 * Liefert BESCHREIBUNG
	 *
	 * @return BESCHREIBUNG
	 */
	@Override
	public String getBeschreibung() {
		// Reading by position avoids a name lookup on every call once the index has been cached.
		int index = getBeschreibungIndex();
		return (String) getDataElement(
				index
		);
	}

	/**
	 * Setzt BESCHREIBUNG
	 *
	 * @param beschreibung
	 */
	public void setBeschreibung(String beschreibung) {
		// Unlike name and date, the description is written with setDataElement, not
		// setDataElementAndLog.
		setDataElement("beschreibung", beschreibung);
	}
	/**
	 * Cached position of the date key, following the same MAX_VALUE-means-unset rule as
	 * beschreibungIndex.
	 */
	private static int dateIndex = Integer.MAX_VALUE;

	/**
	 * @return the dateIndex
	 */
	private int getDateIndex() {
		if (dateIndex == Integer.MAX_VALUE) {
			dateIndex = getObjectKeys().indexOf("date");
		}
		return dateIndex;
	}

	/**
	 * Liefert DATE
	 *
	 * @return DATE
	 */
	public DateUtil getDate() {
		// The stored element is cast to DateUtil; a null slot returns null, and a value of any
		// other type in that slot throws ClassCastException.
		int index = getDateIndex();
		return (DateUtil) getDataElement(
				index
		);
	}

	/**
	 * Setzt DATE
	 *
	 * @param date
	 */
	public void setDate(Date date) {
		// A null date is stored directly to clear the column instead of being wrapped in DateUtil;
		// any other date is wrapped, and the result of getOnlyDate is what gets stored.
		if (date != null) {
			setDataElementAndLog("date", new DateUtil(date).getOnlyDate(), false);
		} else {
			setDataElementAndLog("date", null, false);
		}
	}
	/**
	 * Cached position of the name key, cached once for all instances like the other index fields.
	 */
	private static int nameIndex = Integer.MAX_VALUE;

	/**
	 * @return the nameIndex
	 */
	private int getNameIndex() {
		if (nameIndex == Integer.MAX_VALUE) {
			nameIndex = getObjectKeys().indexOf("name");
		}
		return nameIndex;
	}

	/**
	 * Liefert NAME
	 *
	 * @return NAME
	 */
	@Override
	public String getName() {
		int index = getNameIndex();
		return (String) getDataElement(
				index
		);
	}

	/**
	 * Setzt NAME
	 *
	 * @param name
	 */
	public void setName(String name) {
		// The name change goes through setDataElementAndLog, with the same false flag that setDate
		// passes.
		setDataElementAndLog("name", name, false);
	}
	/**
	 * Cached position of the zeitlinie_id key; getZeitlinieIdIndex caches it the same way as the
	 * other indexes.
	 */
	private static int zeitlinieIdIndex = Integer.MAX_VALUE;

	/**
	 * @return the zeitlinieIdIndex
	 */
	private int getZeitlinieIdIndex() {
		if (zeitlinieIdIndex == Integer.MAX_VALUE) {
			zeitlinieIdIndex = getObjectKeys().indexOf("zeitlinie_id");
		}
		return zeitlinieIdIndex;
	}

	/**
	 * Subclasses supply this mark's entry for when the object referenced through zeitlinie_id is
	 * checked for deletion. It mirrors the checkDeletionForColumn methods that checkDeletion above
	 * calls on dependent beans.
	 */
	public abstract de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnZeitlinieId(final de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry);


	/**
	 * Liefert ZEITLINIE_ID
	 *
	 * @return ZEITLINIE_ID
	 */
	protected PersistentEMPSObject getZeitlinieId() {
		// The column holds only the referenced object's id as a Long, not the object itself.
		int index = getZeitlinieIdIndex();
		Long id = (Long) getDataElement(
				index
		);
		// A null id returns null without a lookup; otherwise getObject resolves the id, so what
		// comes back depends on what getObject returns for it.
		return id != null ? getObject(id) : null;
	}

	/**
	 * Setzt ZEITLINIE_ID
	 *
	 * @param newObj
	 */
	protected void setZeitlinieId(PersistentEMPSObject newObj) {
		// A null argument clears the reference. Otherwise only newObj.getId() is stored, so later
		// reads resolve it again through getObject instead of returning this instance.
		if (newObj == null) {
			setDataElement("zeitlinie_id", null);
		} else {
			setDataElement("zeitlinie_id", newObj.getId());
		}
	}

}
