/*
 * Drives the deletion check for a work-package record and gives typed access to its columns.
 * checkDeletion looks up the rows of thirteen tables that point at this object: twelve through one
 * key column each, and terminverkettung_arbeitspaket through both vorgaenger_id and nachfolger_id.
 * Each of these fourteen lookups runs as its own RecursiveAction. Each dependent adds a child
 * entry under the current DeletionCheckResultEntry and is checked recursively in turn. The
 * accessors read values by a column position that is looked up once and cached in a static field.
 * Writes go by column name through setDataElement.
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
 * Abstract base, so the per-column deletion checks declared abstract below must come from a
 * subclass. The interface supplies shared constants.
 */
public abstract class ArbeitspaketBean
	extends
		de.belnevex.emps.server.dataModel.PersistentAdmileoObject
	implements
		ArbeitspaketBeanConstants
{


	/**
	 * Builds one task per referencing column, runs them all and waits, then hands over to the
	 * inherited check. All tasks add children to the same currentObjectEntry, possibly from
	 * different threads at once. The forkJoinPool argument is not used to submit tasks here; it is
	 * only passed on to each dependent's own checkDeletion.
	 */
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		// A check that is already cancelled stops before any task is built, and the inherited
		// check is skipped too.
		if(getAsync().isCancelled()) {
			return;
		}

		// Collects the tasks so they can be started together by invokeAll further down.
		List<RecursiveAction> actions = new ArrayList<>();

		// The fourteen tasks follow one pattern. Each names a table and the column there that
		// refers to this object. It asks the dependent to rate itself for that column, adds the
		// result as a child, and recurses only when the child is accepted.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				// The lookup and the recursion both run through the object store's flag handler
				// with no flags set.
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					
					// getDependancy gives the dependencies of apzuordnung_person through
					// arbeitspaket_id, and getGreedyList turns them into objects of that table's
					// type. An empty list leaves this task with no work.
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("apzuordnung_person"), getDependancy(getTypeForTable("apzuordnung_person"), "arbeitspaket_id").getDependencies());
					
					for (PersistentAdmileoObject apzuordnung_person : dependedObjects) {
						// The cancel flag is read again before every dependent, so a long list
						// stops early. The return only leaves this task's lambda; the other tasks
						// keep going until they reach their own check.
						if(getAsync().isCancelled()) {
							return;
						}
						
						// The cast works only if every object in this table's list is an
						// ApzuordnungPersonBean. The column-specific method builds the child entry
						// relative to the entry being checked.
						DeletionCheckResultEntry child = ((ApzuordnungPersonBean) apzuordnung_person).checkDeletionForColumnArbeitspaketId(currentObjectEntry);
						// The recursion into the dependent happens only when addChild returns
						// true. When it returns false, the child is not descended into from this
						// branch.
						if(currentObjectEntry.addChild(child)) {
							apzuordnung_person.checkDeletion(forkJoinPool, child);
						}						
					}
				});
			}
		});
		// Same steps for apzuordnung_skills through arbeitspaket_id.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("apzuordnung_skills"), getDependancy(getTypeForTable("apzuordnung_skills"), "arbeitspaket_id").getDependencies());
					
					for (PersistentAdmileoObject apzuordnung_skills : dependedObjects) {
						if(getAsync().isCancelled()) {
							return;
						}
						
						DeletionCheckResultEntry child = ((ApzuordnungSkillsBean) apzuordnung_skills).checkDeletionForColumnArbeitspaketId(currentObjectEntry);
						if(currentObjectEntry.addChild(child)) {
							apzuordnung_skills.checkDeletion(forkJoinPool, child);
						}						
					}
				});
			}
		});
		// Same steps for apzuordnung_team through arbeitspaket_id.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("apzuordnung_team"), getDependancy(getTypeForTable("apzuordnung_team"), "arbeitspaket_id").getDependencies());
					
					for (PersistentAdmileoObject apzuordnung_team : dependedObjects) {
						if(getAsync().isCancelled()) {
							return;
						}
						
						DeletionCheckResultEntry child = ((ApzuordnungTeamBean) apzuordnung_team).checkDeletionForColumnArbeitspaketId(currentObjectEntry);
						if(currentObjectEntry.addChild(child)) {
							apzuordnung_team.checkDeletion(forkJoinPool, child);
						}						
					}
				});
			}
		});
		// Same steps for externesapwerkvertrag through arbeitspaket_id.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("externesapwerkvertrag"), getDependancy(getTypeForTable("externesapwerkvertrag"), "arbeitspaket_id").getDependencies());
					
					for (PersistentAdmileoObject externesapwerkvertrag : dependedObjects) {
						if(getAsync().isCancelled()) {
							return;
						}
						
						DeletionCheckResultEntry child = ((ExternesapwerkvertragBean) externesapwerkvertrag).checkDeletionForColumnArbeitspaketId(currentObjectEntry);
						if(currentObjectEntry.addChild(child)) {
							externesapwerkvertrag.checkDeletion(forkJoinPool, child);
						}						
					}
				});
			}
		});
		// Same steps for jira_version through arbeitspaket_id.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("jira_version"), getDependancy(getTypeForTable("jira_version"), "arbeitspaket_id").getDependencies());
					
					for (PersistentAdmileoObject jira_version : dependedObjects) {
						if(getAsync().isCancelled()) {
							return;
						}
						
						DeletionCheckResultEntry child = ((JiraVersionBean) jira_version).checkDeletionForColumnArbeitspaketId(currentObjectEntry);
						if(currentObjectEntry.addChild(child)) {
							jira_version.checkDeletion(forkJoinPool, child);
						}						
					}
				});
			}
		});
		// Same steps for jira_vorgang through arbeitspaket_id.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("jira_vorgang"), getDependancy(getTypeForTable("jira_vorgang"), "arbeitspaket_id").getDependencies());
					
					for (PersistentAdmileoObject jira_vorgang : dependedObjects) {
						if(getAsync().isCancelled()) {
							return;
						}
						
						DeletionCheckResultEntry child = ((JiraVorgangBean) jira_vorgang).checkDeletionForColumnArbeitspaketId(currentObjectEntry);
						if(currentObjectEntry.addChild(child)) {
							jira_vorgang.checkDeletion(forkJoinPool, child);
						}						
					}
				});
			}
		});
		// Same steps for mdm_meldungsdaten through arbeitspaket_id.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("mdm_meldungsdaten"), getDependancy(getTypeForTable("mdm_meldungsdaten"), "arbeitspaket_id").getDependencies());
					
					for (PersistentAdmileoObject mdm_meldungsdaten : dependedObjects) {
						if(getAsync().isCancelled()) {
							return;
						}
						
						DeletionCheckResultEntry child = ((MdmMeldungsdatenBean) mdm_meldungsdaten).checkDeletionForColumnArbeitspaketId(currentObjectEntry);
						if(currentObjectEntry.addChild(child)) {
							mdm_meldungsdaten.checkDeletion(forkJoinPool, child);
						}						
					}
				});
			}
		});
		// Same steps for netzplan_ablaufelement through arbeitspaket_id.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("netzplan_ablaufelement"), getDependancy(getTypeForTable("netzplan_ablaufelement"), "arbeitspaket_id").getDependencies());
					
					for (PersistentAdmileoObject netzplan_ablaufelement : dependedObjects) {
						if(getAsync().isCancelled()) {
							return;
						}
						
						DeletionCheckResultEntry child = ((NetzplanAblaufelementBean) netzplan_ablaufelement).checkDeletionForColumnArbeitspaketId(currentObjectEntry);
						if(currentObjectEntry.addChild(child)) {
							netzplan_ablaufelement.checkDeletion(forkJoinPool, child);
						}						
					}
				});
			}
		});
		// Same steps for personaleinsatz through arbeitspaket_id.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("personaleinsatz"), getDependancy(getTypeForTable("personaleinsatz"), "arbeitspaket_id").getDependencies());
					
					for (PersistentAdmileoObject personaleinsatz : dependedObjects) {
						if(getAsync().isCancelled()) {
							return;
						}
						
						DeletionCheckResultEntry child = ((PersonaleinsatzBean) personaleinsatz).checkDeletionForColumnArbeitspaketId(currentObjectEntry);
						if(currentObjectEntry.addChild(child)) {
							personaleinsatz.checkDeletion(forkJoinPool, child);
						}						
					}
				});
			}
		});
		// Same steps for planwert through arbeitspaket_id.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("planwert"), getDependancy(getTypeForTable("planwert"), "arbeitspaket_id").getDependencies());
					
					for (PersistentAdmileoObject planwert : dependedObjects) {
						if(getAsync().isCancelled()) {
							return;
						}
						
						DeletionCheckResultEntry child = ((PlanwertBean) planwert).checkDeletionForColumnArbeitspaketId(currentObjectEntry);
						if(currentObjectEntry.addChild(child)) {
							planwert.checkDeletion(forkJoinPool, child);
						}						
					}
				});
			}
		});
		// Same steps for statusbericht_arbeitspaket through arbeitspaket_id.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("statusbericht_arbeitspaket"), getDependancy(getTypeForTable("statusbericht_arbeitspaket"), "arbeitspaket_id").getDependencies());
					
					for (PersistentAdmileoObject statusbericht_arbeitspaket : dependedObjects) {
						if(getAsync().isCancelled()) {
							return;
						}
						
						DeletionCheckResultEntry child = ((StatusberichtArbeitspaketBean) statusbericht_arbeitspaket).checkDeletionForColumnArbeitspaketId(currentObjectEntry);
						if(currentObjectEntry.addChild(child)) {
							statusbericht_arbeitspaket.checkDeletion(forkJoinPool, child);
						}						
					}
				});
			}
		});
		// terminverkettung_arbeitspaket refers to this object through two columns, so it gets two
		// tasks. This one follows vorgaenger_id and calls checkDeletionForColumnVorgaengerId to
		// match.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("terminverkettung_arbeitspaket"), getDependancy(getTypeForTable("terminverkettung_arbeitspaket"), "vorgaenger_id").getDependencies());
					
					for (PersistentAdmileoObject terminverkettung_arbeitspaket : dependedObjects) {
						if(getAsync().isCancelled()) {
							return;
						}
						
						DeletionCheckResultEntry child = ((TerminverkettungArbeitspaketBean) terminverkettung_arbeitspaket).checkDeletionForColumnVorgaengerId(currentObjectEntry);
						if(currentObjectEntry.addChild(child)) {
							terminverkettung_arbeitspaket.checkDeletion(forkJoinPool, child);
						}						
					}
				});
			}
		});
		// The second task for terminverkettung_arbeitspaket follows nachfolger_id. A row that
		// points at this object through both columns is visited once by each task, and the calls
		// to addChild decide which of the visits recurse.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("terminverkettung_arbeitspaket"), getDependancy(getTypeForTable("terminverkettung_arbeitspaket"), "nachfolger_id").getDependencies());
					
					for (PersistentAdmileoObject terminverkettung_arbeitspaket : dependedObjects) {
						if(getAsync().isCancelled()) {
							return;
						}
						
						DeletionCheckResultEntry child = ((TerminverkettungArbeitspaketBean) terminverkettung_arbeitspaket).checkDeletionForColumnNachfolgerId(currentObjectEntry);
						if(currentObjectEntry.addChild(child)) {
							terminverkettung_arbeitspaket.checkDeletion(forkJoinPool, child);
						}						
					}
				});
			}
		});
		// Same steps for workflow through arbeitspaket_id.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("workflow"), getDependancy(getTypeForTable("workflow"), "arbeitspaket_id").getDependencies());
					
					for (PersistentAdmileoObject workflow : dependedObjects) {
						if(getAsync().isCancelled()) {
							return;
						}
						
						DeletionCheckResultEntry child = ((WorkflowBean) workflow).checkDeletionForColumnArbeitspaketId(currentObjectEntry);
						if(currentObjectEntry.addChild(child)) {
							workflow.checkDeletion(forkJoinPool, child);
						}						
					}
				});
			}
		});

		// invokeAll forks the tasks and returns only after every one has finished. Any exception
		// thrown inside a task comes out of this call, and super.checkDeletion is then skipped.
		RecursiveAction.invokeAll(actions);

		// Runs after all dependents have been walked, whether or not a task stopped early on
		// cancellation. The inherited check therefore always sees the children added above.
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Integer.MAX_VALUE means the position has not been looked up yet. The field is static, so one
	 * lookup serves every instance of every subclass. That requires getObjectKeys() to give the
	 * same order on all of them.
	 */
	private static int aApstatusIdIndex =  Integer.MAX_VALUE;

	/**
	 * Searches the key list on the first call only. For example, if "a_apstatus_id" sits at
	 * position 3, the first call stores 3 and later calls return it without searching. If the key
	 * is missing, indexOf gives -1, which is not the sentinel, so -1 is cached and returned from
	 * then on.
	 */
	private int getAApstatusIdIndex() {
		if(aApstatusIdIndex  == Integer.MAX_VALUE)
		{
			aApstatusIdIndex = getObjectKeys().indexOf("a_apstatus_id");
		}
		return aApstatusIdIndex;
	}

	/**
	 * Subclasses build this object's deletion-check entry for the a_apstatus_id column from the
	 * entry of the object being checked. These have the same shape as the checkDeletionForColumn
	 * calls made on dependents above.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnAApstatusId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * The column holds a Long id, and getObject turns it into the referenced object. A null id
	 * returns null without calling getObject.
	 */
	protected de.belnevex.emps.server.base.PersistentEMPSObject getAApstatusId() {
		int index = getAApstatusIdIndex();
		Long id = (Long) getDataElement(index);

		return id != null ?  getObject(id) : null;
	}

	/**
	 * Stores only the id of the given object, or null to clear the reference. Reference setters
	 * pass true as the third argument, while value columns below pass false.
	 */
	protected void setAApstatusId(de.belnevex.emps.server.base.PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement("a_apstatus_id", null, true);
		}
		else {
			setDataElement("a_apstatus_id", newObj.getId(), true);
		}
	}

	/**
	 * Cached position of anfangstermin_ende, filled on first use like the other index fields.
	 */
	private static int anfangsterminEndeIndex =  Integer.MAX_VALUE;

	private int getAnfangsterminEndeIndex() {
		if(anfangsterminEndeIndex  == Integer.MAX_VALUE)
		{
			anfangsterminEndeIndex = getObjectKeys().indexOf("anfangstermin_ende");
		}
		return anfangsterminEndeIndex;
	}

	/**
	 * Casts the stored element to DateUtil. A null element gives null.
	 */
	public de.belnevex.base.util.DateUtil getAnfangsterminEnde() {
		int index = getAnfangsterminEndeIndex();
		return (de.belnevex.base.util.DateUtil) getDataElement(index);
	}

	/**
	 * A non-null date is wrapped in DateUtil and reduced with getOnlyDate() before it is stored. A
	 * null argument clears the column.
	 */
	public void setAnfangsterminEnde(java.util.Date anfangsterminEnde) {

		if(anfangsterminEnde != null) {
			setDataElement("anfangstermin_ende", new de.belnevex.base.util.DateUtil(anfangsterminEnde).getOnlyDate(), false);
		}
		else {
			setDataElement("anfangstermin_ende", null, false);
		}
	}

	private static int anfangsterminStartIndex =  Integer.MAX_VALUE;

	private int getAnfangsterminStartIndex() {
		if(anfangsterminStartIndex  == Integer.MAX_VALUE)
		{
			anfangsterminStartIndex = getObjectKeys().indexOf("anfangstermin_start");
		}
		return anfangsterminStartIndex;
	}

	/**
	 * Reads the stored anfangstermin_start value as a DateUtil, in the same way as the end date
	 * above.
	 */
	public de.belnevex.base.util.DateUtil getAnfangsterminStart() {
		int index = getAnfangsterminStartIndex();
		return (de.belnevex.base.util.DateUtil) getDataElement(index);
	}

	/**
	 * Same date-only storing rule as setAnfangsterminEnde.
	 */
	public void setAnfangsterminStart(java.util.Date anfangsterminStart) {

		if(anfangsterminStart != null) {
			setDataElement("anfangstermin_start", new de.belnevex.base.util.DateUtil(anfangsterminStart).getOnlyDate(), false);
		}
		else {
			setDataElement("anfangstermin_start", null, false);
		}
	}

	private static int aptypIdIndex =  Integer.MAX_VALUE;

	private int getAptypIdIndex() {
		if(aptypIdIndex  == Integer.MAX_VALUE)
		{
			aptypIdIndex = getObjectKeys().indexOf("aptyp_id");
		}
		return aptypIdIndex;
	}

	/**
	 * Subclass-supplied check for this object with respect to the aptyp_id column.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnAptypId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Resolves aptyp_id to an object through getObject, or returns null when no id is stored.
	 */
	protected de.belnevex.emps.server.base.PersistentEMPSObject getAptypId() {
		int index = getAptypIdIndex();
		Long id = (Long) getDataElement(index);

		return id != null ?  getObject(id) : null;
	}

	protected void setAptypId(de.belnevex.emps.server.base.PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement("aptyp_id", null, true);
		}
		else {
			setDataElement("aptyp_id", newObj.getId(), true);
		}
	}

	private static int beschreibungIndex =  Integer.MAX_VALUE;

	private int getBeschreibungIndex() {
		if(beschreibungIndex  == Integer.MAX_VALUE)
		{
			beschreibungIndex = getObjectKeys().indexOf("beschreibung");
		}
		return beschreibungIndex;
	}

	/**
	 * Overrides the inherited getter with a direct read of the beschreibung column.
	 */
	@Override
	public   java.lang.String getBeschreibung() {
		int index = getBeschreibungIndex();
		return (java.lang.String) getDataElement(index);
	}

	/**
	 * Stores the string as given, null included, with no conversion.
	 */
	public void setBeschreibung(java.lang.String beschreibung) {

		setDataElement("beschreibung", beschreibung, false);
	}

	private static int dueDateIndex =  Integer.MAX_VALUE;

	private int getDueDateIndex() {
		if(dueDateIndex  == Integer.MAX_VALUE)
		{
			dueDateIndex = getObjectKeys().indexOf("due_date");
		}
		return dueDateIndex;
	}

	/**
	 * Due date as stored by setDueDate, cast to DateUtil.
	 */
	public de.belnevex.base.util.DateUtil getDueDate() {
		int index = getDueDateIndex();
		return (de.belnevex.base.util.DateUtil) getDataElement(index);
	}

	/**
	 * A non-null due date is stored date-only through getOnlyDate(), and null clears it.
	 */
	public void setDueDate(java.util.Date dueDate) {

		if(dueDate != null) {
			setDataElement("due_date", new de.belnevex.base.util.DateUtil(dueDate).getOnlyDate(), false);
		}
		else {
			setDataElement("due_date", null, false);
		}
	}

	private static int endZeitmarkeIdIndex =  Integer.MAX_VALUE;

	private int getEndZeitmarkeIdIndex() {
		if(endZeitmarkeIdIndex  == Integer.MAX_VALUE)
		{
			endZeitmarkeIdIndex = getObjectKeys().indexOf("end_zeitmarke_id");
		}
		return endZeitmarkeIdIndex;
	}

	/**
	 * Subclass-supplied check for the end_zeitmarke_id column.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnEndZeitmarkeId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Same id-to-object lookup as the other reference getters, with null for a missing id.
	 */
	protected de.belnevex.emps.server.base.PersistentEMPSObject getEndZeitmarkeId() {
		int index = getEndZeitmarkeIdIndex();
		Long id = (Long) getDataElement(index);

		return id != null ?  getObject(id) : null;
	}

	protected void setEndZeitmarkeId(de.belnevex.emps.server.base.PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement("end_zeitmarke_id", null, true);
		}
		else {
			setDataElement("end_zeitmarke_id", newObj.getId(), true);
		}
	}

	private static int endZeitmarkePufferzeitIndex =  Integer.MAX_VALUE;

	private int getEndZeitmarkePufferzeitIndex() {
		if(endZeitmarkePufferzeitIndex  == Integer.MAX_VALUE)
		{
			endZeitmarkePufferzeitIndex = getObjectKeys().indexOf("end_zeitmarke_pufferzeit");
		}
		return endZeitmarkePufferzeitIndex;
	}

	/**
	 * The return type is primitive, so the stored element must be a non-null Long. Unboxing null
	 * throws NullPointerException, and a different number type throws ClassCastException.
	 */
	public   long getEndZeitmarkePufferzeit() {
		int index = getEndZeitmarkePufferzeitIndex();
		return (long) getDataElement(index);
	}

	/**
	 * The long is boxed before it is stored.
	 */
	public void setEndZeitmarkePufferzeit(long endZeitmarkePufferzeit) {

		setDataElement("end_zeitmarke_pufferzeit", endZeitmarkePufferzeit, false);
	}

	private static int geleistetErpIndex =  Integer.MAX_VALUE;

	private int getGeleistetErpIndex() {
		if(geleistetErpIndex  == Integer.MAX_VALUE)
		{
			geleistetErpIndex = getObjectKeys().indexOf("geleistet_erp");
		}
		return geleistetErpIndex;
	}

	/**
	 * Boxed return type, so a column with no value comes back as null rather than failing.
	 */
	public   java.lang.Integer getGeleistetErp() {
		int index = getGeleistetErpIndex();
		return (java.lang.Integer) getDataElement(index);
	}

	public void setGeleistetErp(java.lang.Integer geleistetErp) {

		setDataElement("geleistet_erp", geleistetErp, false);
	}

	private static int isUmbuchungserinnerungsWiederholungIndex =  Integer.MAX_VALUE;

	private int getIsUmbuchungserinnerungsWiederholungIndex() {
		if(isUmbuchungserinnerungsWiederholungIndex  == Integer.MAX_VALUE)
		{
			isUmbuchungserinnerungsWiederholungIndex = getObjectKeys().indexOf("is_umbuchungserinnerungs_wiederholung");
		}
		return isUmbuchungserinnerungsWiederholungIndex;
	}

	/**
	 * The result may be null as well as true or false. Callers that test it directly in a
	 * condition unbox it and need a non-null value.
	 */
	public   java.lang.Boolean getIsUmbuchungserinnerungsWiederholung() {
		int index = getIsUmbuchungserinnerungsWiederholungIndex();
		return (java.lang.Boolean) getDataElement(index);
	}

	public void setIsUmbuchungserinnerungsWiederholung(java.lang.Boolean isUmbuchungserinnerungsWiederholung) {

		setDataElement("is_umbuchungserinnerungs_wiederholung", isUmbuchungserinnerungsWiederholung, false);
	}

	private static int laufzeitEndeIndex =  Integer.MAX_VALUE;

	private int getLaufzeitEndeIndex() {
		if(laufzeitEndeIndex  == Integer.MAX_VALUE)
		{
			laufzeitEndeIndex = getObjectKeys().indexOf("laufzeit_ende");
		}
		return laufzeitEndeIndex;
	}

	/**
	 * End of the run period, as a DateUtil or null.
	 */
	public de.belnevex.base.util.DateUtil getLaufzeitEnde() {
		int index = getLaufzeitEndeIndex();
		return (de.belnevex.base.util.DateUtil) getDataElement(index);
	}

	/**
	 * Stores the date-only form of a non-null date, or null.
	 */
	public void setLaufzeitEnde(java.util.Date laufzeitEnde) {

		if(laufzeitEnde != null) {
			setDataElement("laufzeit_ende", new de.belnevex.base.util.DateUtil(laufzeitEnde).getOnlyDate(), false);
		}
		else {
			setDataElement("laufzeit_ende", null, false);
		}
	}

	private static int laufzeitStartIndex =  Integer.MAX_VALUE;

	private int getLaufzeitStartIndex() {
		if(laufzeitStartIndex  == Integer.MAX_VALUE)
		{
			laufzeitStartIndex = getObjectKeys().indexOf("laufzeit_start");
		}
		return laufzeitStartIndex;
	}

	public de.belnevex.base.util.DateUtil getLaufzeitStart() {
		int index = getLaufzeitStartIndex();
		return (de.belnevex.base.util.DateUtil) getDataElement(index);
	}

	/**
	 * Same date-only storing rule for laufzeit_start.
	 */
	public void setLaufzeitStart(java.util.Date laufzeitStart) {

		if(laufzeitStart != null) {
			setDataElement("laufzeit_start", new de.belnevex.base.util.DateUtil(laufzeitStart).getOnlyDate(), false);
		}
		else {
			setDataElement("laufzeit_start", null, false);
		}
	}

	private static int nameIndex =  Integer.MAX_VALUE;

	private int getNameIndex() {
		if(nameIndex  == Integer.MAX_VALUE)
		{
			nameIndex = getObjectKeys().indexOf("name");
		}
		return nameIndex;
	}

	/**
	 * Overrides the inherited name getter with a read of the name column.
	 */
	@Override
	public   java.lang.String getName() {
		int index = getNameIndex();
		return (java.lang.String) getDataElement(index);
	}

	public void setName(java.lang.String name) {

		setDataElement("name", name, false);
	}

	private static int nummerIndex =  Integer.MAX_VALUE;

	private int getNummerIndex() {
		if(nummerIndex  == Integer.MAX_VALUE)
		{
			nummerIndex = getObjectKeys().indexOf("nummer");
		}
		return nummerIndex;
	}

	/**
	 * The cast to int unboxes the element, so nummer must hold a non-null Integer. Null throws
	 * NullPointerException.
	 */
	public   int getNummer() {
		int index = getNummerIndex();
		return (int) getDataElement(index);
	}

	public void setNummer(int nummer) {

		setDataElement("nummer", nummer, false);
	}

	private static int personIdIndex =  Integer.MAX_VALUE;

	private int getPersonIdIndex() {
		if(personIdIndex  == Integer.MAX_VALUE)
		{
			personIdIndex = getObjectKeys().indexOf("person_id");
		}
		return personIdIndex;
	}

	/**
	 * Subclass-supplied check for the person_id column.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Returns the referenced object for person_id, or null if the column is empty.
	 */
	protected de.belnevex.emps.server.base.PersistentEMPSObject getPersonId() {
		int index = getPersonIdIndex();
		Long id = (Long) getDataElement(index);

		return id != null ?  getObject(id) : null;
	}

	/**
	 * Passing null clears person_id. Otherwise only the object's id is stored.
	 */
	protected void setPersonId(de.belnevex.emps.server.base.PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement("person_id", null, true);
		}
		else {
			setDataElement("person_id", newObj.getId(), true);
		}
	}

	private static int projektKnotenStatusIdIndex =  Integer.MAX_VALUE;

	private int getProjektKnotenStatusIdIndex() {
		if(projektKnotenStatusIdIndex  == Integer.MAX_VALUE)
		{
			projektKnotenStatusIdIndex = getObjectKeys().indexOf("projekt_knoten_status_id");
		}
		return projektKnotenStatusIdIndex;
	}

	/**
	 * Subclass-supplied check for the projekt_knoten_status_id column.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnProjektKnotenStatusId(DeletionCheckResultEntry currentObjectEntry);

	protected de.belnevex.emps.server.base.PersistentEMPSObject getProjektKnotenStatusId() {
		int index = getProjektKnotenStatusIdIndex();
		Long id = (Long) getDataElement(index);

		return id != null ?  getObject(id) : null;
	}

	protected void setProjektKnotenStatusId(de.belnevex.emps.server.base.PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement("projekt_knoten_status_id", null, true);
		}
		else {
			setDataElement("projekt_knoten_status_id", newObj.getId(), true);
		}
	}

	private static int projektSettingsIdIndex =  Integer.MAX_VALUE;

	private int getProjektSettingsIdIndex() {
		if(projektSettingsIdIndex  == Integer.MAX_VALUE)
		{
			projektSettingsIdIndex = getObjectKeys().indexOf("projekt_settings_id");
		}
		return projektSettingsIdIndex;
	}

	/**
	 * Subclass-supplied check for the projekt_settings_id column.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnProjektSettingsId(DeletionCheckResultEntry currentObjectEntry);

	protected de.belnevex.emps.server.base.PersistentEMPSObject getProjektSettingsId() {
		int index = getProjektSettingsIdIndex();
		Long id = (Long) getDataElement(index);

		return id != null ?  getObject(id) : null;
	}

	protected void setProjektSettingsId(de.belnevex.emps.server.base.PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement("projekt_settings_id", null, true);
		}
		else {
			setDataElement("projekt_settings_id", newObj.getId(), true);
		}
	}

	private static int projektelementIdIndex =  Integer.MAX_VALUE;

	private int getProjektelementIdIndex() {
		if(projektelementIdIndex  == Integer.MAX_VALUE)
		{
			projektelementIdIndex = getObjectKeys().indexOf("projektelement_id");
		}
		return projektelementIdIndex;
	}

	/**
	 * Subclass-supplied check for the projektelement_id column.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnProjektelementId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Looks up the object whose id is stored in projektelement_id, with null for none.
	 */
	protected de.belnevex.emps.server.base.PersistentEMPSObject getProjektelementId() {
		int index = getProjektelementIdIndex();
		Long id = (Long) getDataElement(index);

		return id != null ?  getObject(id) : null;
	}

	protected void setProjektelementId(de.belnevex.emps.server.base.PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement("projektelement_id", null, true);
		}
		else {
			setDataElement("projektelement_id", newObj.getId(), true);
		}
	}

	private static int startZeitmarkeIdIndex =  Integer.MAX_VALUE;

	private int getStartZeitmarkeIdIndex() {
		if(startZeitmarkeIdIndex  == Integer.MAX_VALUE)
		{
			startZeitmarkeIdIndex = getObjectKeys().indexOf("start_zeitmarke_id");
		}
		return startZeitmarkeIdIndex;
	}

	/**
	 * Subclass-supplied check for the start_zeitmarke_id column.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnStartZeitmarkeId(DeletionCheckResultEntry currentObjectEntry);

	protected de.belnevex.emps.server.base.PersistentEMPSObject getStartZeitmarkeId() {
		int index = getStartZeitmarkeIdIndex();
		Long id = (Long) getDataElement(index);

		return id != null ?  getObject(id) : null;
	}

	protected void setStartZeitmarkeId(de.belnevex.emps.server.base.PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement("start_zeitmarke_id", null, true);
		}
		else {
			setDataElement("start_zeitmarke_id", newObj.getId(), true);
		}
	}

	private static int startZeitmarkePufferzeitIndex =  Integer.MAX_VALUE;

	private int getStartZeitmarkePufferzeitIndex() {
		if(startZeitmarkePufferzeitIndex  == Integer.MAX_VALUE)
		{
			startZeitmarkePufferzeitIndex = getObjectKeys().indexOf("start_zeitmarke_pufferzeit");
		}
		return startZeitmarkePufferzeitIndex;
	}

	/**
	 * Same primitive unboxing rule as getEndZeitmarkePufferzeit: the column must hold a non-null
	 * Long.
	 */
	public   long getStartZeitmarkePufferzeit() {
		int index = getStartZeitmarkePufferzeitIndex();
		return (long) getDataElement(index);
	}

	public void setStartZeitmarkePufferzeit(long startZeitmarkePufferzeit) {

		setDataElement("start_zeitmarke_pufferzeit", startZeitmarkePufferzeit, false);
	}

	private static int stundensatzFuerPrognoseIndex =  Integer.MAX_VALUE;

	private int getStundensatzFuerPrognoseIndex() {
		if(stundensatzFuerPrognoseIndex  == Integer.MAX_VALUE)
		{
			stundensatzFuerPrognoseIndex = getObjectKeys().indexOf("stundensatz_fuer_prognose");
		}
		return stundensatzFuerPrognoseIndex;
	}

	/**
	 * Boxed Double, so an empty column gives null. Callers doing arithmetic unbox it and need a
	 * value.
	 */
	public   java.lang.Double getStundensatzFuerPrognose() {
		int index = getStundensatzFuerPrognoseIndex();
		return (java.lang.Double) getDataElement(index);
	}

	public void setStundensatzFuerPrognose(java.lang.Double stundensatzFuerPrognose) {

		setDataElement("stundensatz_fuer_prognose", stundensatzFuerPrognose, false);
	}

	private static int umbuchungserinnerungDatumIndex =  Integer.MAX_VALUE;

	private int getUmbuchungserinnerungDatumIndex() {
		if(umbuchungserinnerungDatumIndex  == Integer.MAX_VALUE)
		{
			umbuchungserinnerungDatumIndex = getObjectKeys().indexOf("umbuchungserinnerung_datum");
		}
		return umbuchungserinnerungDatumIndex;
	}

	/**
	 * Reminder date, cast to DateUtil, or null when unset.
	 */
	public de.belnevex.base.util.DateUtil getUmbuchungserinnerungDatum() {
		int index = getUmbuchungserinnerungDatumIndex();
		return (de.belnevex.base.util.DateUtil) getDataElement(index);
	}

	/**
	 * A non-null date is reduced to its date-only form before storing, and null clears the
	 * reminder date.
	 */
	public void setUmbuchungserinnerungDatum(java.util.Date umbuchungserinnerungDatum) {

		if(umbuchungserinnerungDatum != null) {
			setDataElement("umbuchungserinnerung_datum", new de.belnevex.base.util.DateUtil(umbuchungserinnerungDatum).getOnlyDate(), false);
		}
		else {
			setDataElement("umbuchungserinnerung_datum", null, false);
		}
	}
	}
