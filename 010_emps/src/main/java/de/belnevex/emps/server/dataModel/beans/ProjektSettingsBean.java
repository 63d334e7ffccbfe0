/*
 * Holds the stored columns of a project-settings record and checks whether that record can be
 * deleted. checkDeletion builds one parallel fork/join task for each of nine tables whose rows
 * point back at this record. Each task asks every such row for a deletion verdict and hangs the
 * result under this record's result entry, so the result becomes a tree. When all tasks finish,
 * the superclass check runs. Column accessors find each value by an index into getObjectKeys(),
 * computed once and kept in a static field. Foreign-key columns store a Long id and are turned
 * back into objects through getObject.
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
 * Abstract, so a concrete subclass must supply the per-column deletion checks for the foreign-key
 * columns declared below. Most values are read by position and written by column name through the
 * inherited data-element methods.
 */
public abstract class ProjektSettingsBean extends de.belnevex.emps.server.dataModel.PersistentAdmileoObject implements ProjektSettingsBeanConstants  {

public ProjektSettingsBean() {
	super();
} //ProjektSettingsBean()

/**
 * Builds the dependency part of the deletion-check tree under currentObjectEntry. It first
 * recurses into the rows of other tables that reference this record, then calls the superclass
 * check. Each task reads rows whose referencing column points at this record, asks each row for
 * its own verdict, and recurses when the child entry is accepted. The forkJoinPool argument is not
 * used to start the tasks here; it is only handed on to the recursive checkDeletion calls.
 */
@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry){
		// An operation that is already cancelled stops before any task is built, so no dependents
		// are loaded and the superclass check is skipped too.
		if(getAsync().isCancelled()) {
			return;
		}

		// Holds one task per referencing table; they all run together at the invokeAll call below.
		List<RecursiveAction> actions = new ArrayList<RecursiveAction>();

		// Task for the apzuordnung_person table, whose rows point here through
		// projekt_settings_id.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {

				// Looks up the dependency for the table type and the projekt_settings_id column,
				// then loads all matching rows at once through getGreedyList.
				LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("apzuordnung_person"), getDependancy(getTypeForTable("apzuordnung_person"), "projekt_settings_id").getDependencies());

				for(PersistentAdmileoObject apzuordnung_person : dependedObjects) {
					// Checked again for each row, so a cancel during a long list ends this task
					// early; rows already processed keep their child entries.
					if(getAsync().isCancelled()) {
						return;
					}

					// The cast holds only because every row in this list is of the
					// apzuordnung_person type. The row returns the entry that says how deleting
					// this record affects it through that column.
					DeletionCheckResultEntry child = ((ApzuordnungPersonBean)apzuordnung_person).checkDeletionForColumnProjektSettingsId(currentObjectEntry);

					// Recursion happens only when addChild accepts the child. For example, if the
					// entry declines a duplicate, that row's own dependents are not walked a
					// second time, which keeps the walk from looping.
					if(currentObjectEntry.addChild(child)) {
						// Recurses depth-first into the row's own dependents, with the child as
						// the new parent entry and the same pool passed down.
						apzuordnung_person.checkDeletion(forkJoinPool, child);
					}
				}
				
			}
		});

		// Same pattern for apzuordnung_skills rows referencing this record through
		// projekt_settings_id.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {

				LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("apzuordnung_skills"), getDependancy(getTypeForTable("apzuordnung_skills"), "projekt_settings_id").getDependencies());

				for(PersistentAdmileoObject apzuordnung_skills : dependedObjects) {
					if(getAsync().isCancelled()) {
						return;
					}

					// The cast must match the table named in getTypeForTable above. Changing one
					// without the other gives a ClassCastException at run time.
					DeletionCheckResultEntry child = ((ApzuordnungSkillsBean)apzuordnung_skills).checkDeletionForColumnProjektSettingsId(currentObjectEntry);

					if(currentObjectEntry.addChild(child)) {
						apzuordnung_skills.checkDeletion(forkJoinPool, child);
					}
				}
				
			}
		});

		// Same pattern for apzuordnung_team rows.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {

				LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("apzuordnung_team"), getDependancy(getTypeForTable("apzuordnung_team"), "projekt_settings_id").getDependencies());

				for(PersistentAdmileoObject apzuordnung_team : dependedObjects) {
					if(getAsync().isCancelled()) {
						return;
					}

					DeletionCheckResultEntry child = ((ApzuordnungTeamBean)apzuordnung_team).checkDeletionForColumnProjektSettingsId(currentObjectEntry);

					if(currentObjectEntry.addChild(child)) {
						apzuordnung_team.checkDeletion(forkJoinPool, child);
					}
				}
				
			}
		});

		// Same pattern for arbeitspaket rows referencing this record through projekt_settings_id.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {

				LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("arbeitspaket"), getDependancy(getTypeForTable("arbeitspaket"), "projekt_settings_id").getDependencies());

				for(PersistentAdmileoObject arbeitspaket : dependedObjects) {
					if(getAsync().isCancelled()) {
						return;
					}

					DeletionCheckResultEntry child = ((ArbeitspaketBean)arbeitspaket).checkDeletionForColumnProjektSettingsId(currentObjectEntry);

					if(currentObjectEntry.addChild(child)) {
						arbeitspaket.checkDeletion(forkJoinPool, child);
					}
				}
				
			}
		});

		// Same pattern for externesapwerkvertrag rows.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {

				LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("externesapwerkvertrag"), getDependancy(getTypeForTable("externesapwerkvertrag"), "projekt_settings_id").getDependencies());

				for(PersistentAdmileoObject externesapwerkvertrag : dependedObjects) {
					if(getAsync().isCancelled()) {
						return;
					}

					DeletionCheckResultEntry child = ((ExternesapwerkvertragBean)externesapwerkvertrag).checkDeletionForColumnProjektSettingsId(currentObjectEntry);

					if(currentObjectEntry.addChild(child)) {
						externesapwerkvertrag.checkDeletion(forkJoinPool, child);
					}
				}
				
			}
		});

		// Same pattern for ordnungsknoten rows.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {

				LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("ordnungsknoten"), getDependancy(getTypeForTable("ordnungsknoten"), "projekt_settings_id").getDependencies());

				for(PersistentAdmileoObject ordnungsknoten : dependedObjects) {
					if(getAsync().isCancelled()) {
						return;
					}

					DeletionCheckResultEntry child = ((OrdnungsknotenBean)ordnungsknoten).checkDeletionForColumnProjektSettingsId(currentObjectEntry);

					if(currentObjectEntry.addChild(child)) {
						ordnungsknoten.checkDeletion(forkJoinPool, child);
					}
				}
				
			}
		});

		// Same pattern for projektelement rows.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {

				LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("projektelement"), getDependancy(getTypeForTable("projektelement"), "projekt_settings_id").getDependencies());

				for(PersistentAdmileoObject projektelement : dependedObjects) {
					if(getAsync().isCancelled()) {
						return;
					}

					DeletionCheckResultEntry child = ((ProjektelementBean)projektelement).checkDeletionForColumnProjektSettingsId(currentObjectEntry);

					if(currentObjectEntry.addChild(child)) {
						projektelement.checkDeletion(forkJoinPool, child);
					}
				}
				
			}
		});

		// Same pattern for x_projekt_settings_company rows.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {

				LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_projekt_settings_company"), getDependancy(getTypeForTable("x_projekt_settings_company"), "projekt_settings_id").getDependencies());

				for(PersistentAdmileoObject x_projekt_settings_company : dependedObjects) {
					if(getAsync().isCancelled()) {
						return;
					}

					DeletionCheckResultEntry child = ((XProjektSettingsCompanyBean)x_projekt_settings_company).checkDeletionForColumnProjektSettingsId(currentObjectEntry);

					if(currentObjectEntry.addChild(child)) {
						x_projekt_settings_company.checkDeletion(forkJoinPool, child);
					}
				}
				
			}
		});

		// Unlike the other tasks, this table links back through a column named projektsettings_id.
		// It calls checkDeletionForColumnProjektsettingsId, so both the column string and the
		// method name differ from the other tasks.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {

				LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_projektsettigs_default_plankostenspeicher"), getDependancy(getTypeForTable("x_projektsettigs_default_plankostenspeicher"), "projektsettings_id").getDependencies());

				for(PersistentAdmileoObject x_projektsettigs_default_plankostenspeicher : dependedObjects) {
					if(getAsync().isCancelled()) {
						return;
					}

					DeletionCheckResultEntry child = ((XProjektsettigsDefaultPlankostenspeicherBean)x_projektsettigs_default_plankostenspeicher).checkDeletionForColumnProjektsettingsId(currentObjectEntry);

					if(currentObjectEntry.addChild(child)) {
						x_projektsettigs_default_plankostenspeicher.checkDeletion(forkJoinPool, child);
					}
				}
				
			}
		});

		// Forks all tasks and waits until every one has finished. Tasks append to the same
		// currentObjectEntry concurrently, so addChild is reached from several threads at once. If
		// a task throws, invokeAll rethrows the exception here and the superclass call is not
		// reached.
		RecursiveAction.invokeAll(actions);

		// Runs only after every dependent table has been walked, so the inherited checks see an
		// entry that already holds all child results.
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Integer.MAX_VALUE means the index has not been looked up yet. The field is static, so one
	 * lookup serves every instance. This relies on getObjectKeys() returning the same key order
	 * for every instance.
	 */
	private static int initializedIndex = Integer.MAX_VALUE;
	/**
	 * Searches the key list once, on the first call, and returns the cached position after that.
	 * Every get...Index method below works the same way for its own column.
	 */
	private int getInitializedIndex() {
		if(initializedIndex == Integer.MAX_VALUE){
			initializedIndex = getObjectKeys().indexOf("initialized");
		}
		return initializedIndex;
	}	

	/**
	 * Returns a primitive boolean, so the stored Boolean is unboxed on return.
	 */
	public boolean getInitialized() {
		int index = getInitializedIndex();
		return (Boolean)getDataElement(index);
	}

	/**
	 * Writes by column name rather than by the cached index.
	 */
	public void setInitialized(boolean initialized) {
		setDataElement("initialized", initialized);
	}	

	/**
	 * Cached position of is_plankosten_limit, same lazy scheme as above.
	 */
	private static int isPlankostenLimitIndex = Integer.MAX_VALUE;
	private int getIsPlankostenLimitIndex() {
		if(isPlankostenLimitIndex == Integer.MAX_VALUE){
			isPlankostenLimitIndex = getObjectKeys().indexOf("is_plankosten_limit");
		}
		return isPlankostenLimitIndex;
	}	

	/**
	 * Returns the Boolean wrapper, so a stored null comes back as null.
	 */
	public Boolean getIsPlankostenLimit() {
		int index = getIsPlankostenLimitIndex();
		return (Boolean)getDataElement(index);
	}

	/**
	 * Unlike most setters here, this one goes through setDataElementAndLog with false as the third
	 * argument.
	 */
	public void setIsPlankostenLimit(Boolean isPlankostenLimit) {
		setDataElementAndLog("is_plankosten_limit", isPlankostenLimit, false);
	}	

	/**
	 * Cached position of is_apv_umbuchen_erlaubt.
	 */
	private static int isApvUmbuchenErlaubtIndex = Integer.MAX_VALUE;
	private int getIsApvUmbuchenErlaubtIndex() {
		if(isApvUmbuchenErlaubtIndex == Integer.MAX_VALUE){
			isApvUmbuchenErlaubtIndex = getObjectKeys().indexOf("is_apv_umbuchen_erlaubt");
		}
		return isApvUmbuchenErlaubtIndex;
	}	

	public Boolean getIsApvUmbuchenErlaubt() {
		int index = getIsApvUmbuchenErlaubtIndex();
		return (Boolean)getDataElement(index);
	}

	/**
	 * Plain setDataElement write, without the logging variant used for the limit flags.
	 */
	public void setIsApvUmbuchenErlaubt(Boolean isApvUmbuchenErlaubt) {
		setDataElement("is_apv_umbuchen_erlaubt", isApvUmbuchenErlaubt);
	}	

	/**
	 * Cached position of the workflow_chance_id foreign-key column.
	 */
	private static int workflowChanceIdIndex = Integer.MAX_VALUE;
	private int getWorkflowChanceIdIndex() {
		if(workflowChanceIdIndex == Integer.MAX_VALUE){
			workflowChanceIdIndex = getObjectKeys().indexOf("workflow_chance_id");
		}
		return workflowChanceIdIndex;
	}	

	/**
	 * Supplied by the subclass; it reports how deleting the record referenced by
	 * workflow_chance_id affects this one.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnWorkflowChanceId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * The column stores a Long id. A null id gives null without a lookup; any other id is resolved
	 * through getObject.
	 */
	protected de.belnevex.emps.server.base.PersistentEMPSObject getWorkflowChanceId() {
		int index = getWorkflowChanceIdIndex();
		Long id = (Long)getDataElement(index);

		return id != null ? getObject(id.longValue()) : null;
	}

	/**
	 * Stores only the id of the given object, or null when null is passed, which clears the
	 * reference.
	 */
	protected void setWorkflowChanceId(de.belnevex.emps.server.base.PersistentEMPSObject newObj) {
		if (newObj ==  null){
			setDataElement("workflow_chance_id", null);
		} else {
			setDataElement("workflow_chance_id", newObj.getId());
		}
	}


	/**
	 * Cached position of workflow_risiko_id; the accessors below follow the same id-to-object
	 * pattern as workflow_chance_id.
	 */
	private static int workflowRisikoIdIndex = Integer.MAX_VALUE;
	private int getWorkflowRisikoIdIndex() {
		if(workflowRisikoIdIndex == Integer.MAX_VALUE){
			workflowRisikoIdIndex = getObjectKeys().indexOf("workflow_risiko_id");
		}
		return workflowRisikoIdIndex;
	}	

	/**
	 * Subclass hook for the workflow_risiko_id reference.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnWorkflowRisikoId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * A null id gives null; otherwise the referenced object is loaded by id.
	 */
	protected de.belnevex.emps.server.base.PersistentEMPSObject getWorkflowRisikoId() {
		int index = getWorkflowRisikoIdIndex();
		Long id = (Long)getDataElement(index);

		return id != null ? getObject(id.longValue()) : null;
	}

	/**
	 * Keeps only newObj.getId(); a null argument clears the column.
	 */
	protected void setWorkflowRisikoId(de.belnevex.emps.server.base.PersistentEMPSObject newObj) {
		if (newObj ==  null){
			setDataElement("workflow_risiko_id", null);
		} else {
			setDataElement("workflow_risiko_id", newObj.getId());
		}
	}


	/**
	 * Cached position of workflow_intern_id.
	 */
	private static int workflowInternIdIndex = Integer.MAX_VALUE;
	private int getWorkflowInternIdIndex() {
		if(workflowInternIdIndex == Integer.MAX_VALUE){
			workflowInternIdIndex = getObjectKeys().indexOf("workflow_intern_id");
		}
		return workflowInternIdIndex;
	}	

	/**
	 * Subclass hook for the workflow_intern_id reference.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnWorkflowInternId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Same null-or-lookup resolution as the other workflow getters.
	 */
	protected de.belnevex.emps.server.base.PersistentEMPSObject getWorkflowInternId() {
		int index = getWorkflowInternIdIndex();
		Long id = (Long)getDataElement(index);

		return id != null ? getObject(id.longValue()) : null;
	}

	/**
	 * Stores the id, or null when no object is given.
	 */
	protected void setWorkflowInternId(de.belnevex.emps.server.base.PersistentEMPSObject newObj) {
		if (newObj ==  null){
			setDataElement("workflow_intern_id", null);
		} else {
			setDataElement("workflow_intern_id", newObj.getId());
		}
	}


	/**
	 * Cached position of workflow_quali_id.
	 */
	private static int workflowQualiIdIndex = Integer.MAX_VALUE;
	private int getWorkflowQualiIdIndex() {
		if(workflowQualiIdIndex == Integer.MAX_VALUE){
			workflowQualiIdIndex = getObjectKeys().indexOf("workflow_quali_id");
		}
		return workflowQualiIdIndex;
	}	

	/**
	 * Subclass hook for the workflow_quali_id reference.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnWorkflowQualiId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Resolves the stored id to an object, or gives null when no id is set.
	 */
	protected de.belnevex.emps.server.base.PersistentEMPSObject getWorkflowQualiId() {
		int index = getWorkflowQualiIdIndex();
		Long id = (Long)getDataElement(index);

		return id != null ? getObject(id.longValue()) : null;
	}

	/**
	 * Stores the id, or null to clear.
	 */
	protected void setWorkflowQualiId(de.belnevex.emps.server.base.PersistentEMPSObject newObj) {
		if (newObj ==  null){
			setDataElement("workflow_quali_id", null);
		} else {
			setDataElement("workflow_quali_id", newObj.getId());
		}
	}


	/**
	 * Cached position of workflow_claim_id.
	 */
	private static int workflowClaimIdIndex = Integer.MAX_VALUE;
	private int getWorkflowClaimIdIndex() {
		if(workflowClaimIdIndex == Integer.MAX_VALUE){
			workflowClaimIdIndex = getObjectKeys().indexOf("workflow_claim_id");
		}
		return workflowClaimIdIndex;
	}	

	/**
	 * Subclass hook for the workflow_claim_id reference.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnWorkflowClaimId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Resolves the stored id through getObject, or gives null.
	 */
	protected de.belnevex.emps.server.base.PersistentEMPSObject getWorkflowClaimId() {
		int index = getWorkflowClaimIdIndex();
		Long id = (Long)getDataElement(index);

		return id != null ? getObject(id.longValue()) : null;
	}

	/**
	 * Writes newObj's id, or null when newObj is null.
	 */
	protected void setWorkflowClaimId(de.belnevex.emps.server.base.PersistentEMPSObject newObj) {
		if (newObj ==  null){
			setDataElement("workflow_claim_id", null);
		} else {
			setDataElement("workflow_claim_id", newObj.getId());
		}
	}


	/**
	 * Cached position of workflow_minderung_id.
	 */
	private static int workflowMinderungIdIndex = Integer.MAX_VALUE;
	private int getWorkflowMinderungIdIndex() {
		if(workflowMinderungIdIndex == Integer.MAX_VALUE){
			workflowMinderungIdIndex = getObjectKeys().indexOf("workflow_minderung_id");
		}
		return workflowMinderungIdIndex;
	}	

	/**
	 * Subclass hook for the workflow_minderung_id reference.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnWorkflowMinderungId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Gives null for an unset id; otherwise loads the object.
	 */
	protected de.belnevex.emps.server.base.PersistentEMPSObject getWorkflowMinderungId() {
		int index = getWorkflowMinderungIdIndex();
		Long id = (Long)getDataElement(index);

		return id != null ? getObject(id.longValue()) : null;
	}

	/**
	 * Persists only the id of the given object.
	 */
	protected void setWorkflowMinderungId(de.belnevex.emps.server.base.PersistentEMPSObject newObj) {
		if (newObj ==  null){
			setDataElement("workflow_minderung_id", null);
		} else {
			setDataElement("workflow_minderung_id", newObj.getId());
		}
	}


	/**
	 * Cached position of workflow_mehrung_id.
	 */
	private static int workflowMehrungIdIndex = Integer.MAX_VALUE;
	private int getWorkflowMehrungIdIndex() {
		if(workflowMehrungIdIndex == Integer.MAX_VALUE){
			workflowMehrungIdIndex = getObjectKeys().indexOf("workflow_mehrung_id");
		}
		return workflowMehrungIdIndex;
	}	

	/**
	 * Subclass hook for the workflow_mehrung_id reference.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnWorkflowMehrungId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Same id-to-object resolution as the other reference getters.
	 */
	protected de.belnevex.emps.server.base.PersistentEMPSObject getWorkflowMehrungId() {
		int index = getWorkflowMehrungIdIndex();
		Long id = (Long)getDataElement(index);

		return id != null ? getObject(id.longValue()) : null;
	}

	/**
	 * Stores the id, or null to clear the reference.
	 */
	protected void setWorkflowMehrungId(de.belnevex.emps.server.base.PersistentEMPSObject newObj) {
		if (newObj ==  null){
			setDataElement("workflow_mehrung_id", null);
		} else {
			setDataElement("workflow_mehrung_id", newObj.getId());
		}
	}


	/**
	 * Cached position of workflow_anfrage_id.
	 */
	private static int workflowAnfrageIdIndex = Integer.MAX_VALUE;
	private int getWorkflowAnfrageIdIndex() {
		if(workflowAnfrageIdIndex == Integer.MAX_VALUE){
			workflowAnfrageIdIndex = getObjectKeys().indexOf("workflow_anfrage_id");
		}
		return workflowAnfrageIdIndex;
	}	

	/**
	 * Subclass hook for the workflow_anfrage_id reference.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnWorkflowAnfrageId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Loads the referenced object, or gives null when the column is empty.
	 */
	protected de.belnevex.emps.server.base.PersistentEMPSObject getWorkflowAnfrageId() {
		int index = getWorkflowAnfrageIdIndex();
		Long id = (Long)getDataElement(index);

		return id != null ? getObject(id.longValue()) : null;
	}

	/**
	 * Writes the id of newObj, or null.
	 */
	protected void setWorkflowAnfrageId(de.belnevex.emps.server.base.PersistentEMPSObject newObj) {
		if (newObj ==  null){
			setDataElement("workflow_anfrage_id", null);
		} else {
			setDataElement("workflow_anfrage_id", newObj.getId());
		}
	}


	/**
	 * Cached position of workflow_projektabschluss_id.
	 */
	private static int workflowProjektabschlussIdIndex = Integer.MAX_VALUE;
	private int getWorkflowProjektabschlussIdIndex() {
		if(workflowProjektabschlussIdIndex == Integer.MAX_VALUE){
			workflowProjektabschlussIdIndex = getObjectKeys().indexOf("workflow_projektabschluss_id");
		}
		return workflowProjektabschlussIdIndex;
	}	

	/**
	 * Subclass hook for the workflow_projektabschluss_id reference.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnWorkflowProjektabschlussId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Resolves the stored id, or gives null when none is set.
	 */
	protected de.belnevex.emps.server.base.PersistentEMPSObject getWorkflowProjektabschlussId() {
		int index = getWorkflowProjektabschlussIdIndex();
		Long id = (Long)getDataElement(index);

		return id != null ? getObject(id.longValue()) : null;
	}

	/**
	 * Stores the id, or null when cleared.
	 */
	protected void setWorkflowProjektabschlussId(de.belnevex.emps.server.base.PersistentEMPSObject newObj) {
		if (newObj ==  null){
			setDataElement("workflow_projektabschluss_id", null);
		} else {
			setDataElement("workflow_projektabschluss_id", newObj.getId());
		}
	}


	/**
	 * Cached position of meldestrategie_id, which is also stored as an object reference by id.
	 */
	private static int meldestrategieIdIndex = Integer.MAX_VALUE;
	private int getMeldestrategieIdIndex() {
		if(meldestrategieIdIndex == Integer.MAX_VALUE){
			meldestrategieIdIndex = getObjectKeys().indexOf("meldestrategie_id");
		}
		return meldestrategieIdIndex;
	}	

	/**
	 * Subclass hook for the meldestrategie_id reference.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnMeldestrategieId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Null-or-lookup resolution like the workflow references.
	 */
	protected de.belnevex.emps.server.base.PersistentEMPSObject getMeldestrategieId() {
		int index = getMeldestrategieIdIndex();
		Long id = (Long)getDataElement(index);

		return id != null ? getObject(id.longValue()) : null;
	}

	/**
	 * Writes only the id of the given object.
	 */
	protected void setMeldestrategieId(de.belnevex.emps.server.base.PersistentEMPSObject newObj) {
		if (newObj ==  null){
			setDataElement("meldestrategie_id", null);
		} else {
			setDataElement("meldestrategie_id", newObj.getId());
		}
	}


	/**
	 * Cached position of verzoegerung_termin_plan.
	 */
	private static int verzoegerungTerminPlanIndex = Integer.MAX_VALUE;
	private int getVerzoegerungTerminPlanIndex() {
		if(verzoegerungTerminPlanIndex == Integer.MAX_VALUE){
			verzoegerungTerminPlanIndex = getObjectKeys().indexOf("verzoegerung_termin_plan");
		}
		return verzoegerungTerminPlanIndex;
	}	

	/**
	 * Integer wrapper, so an unset column comes back as null rather than 0.
	 */
	public Integer getVerzoegerungTerminPlan() {
		int index = getVerzoegerungTerminPlanIndex();
		return (Integer)getDataElement(index);
	}

	public void setVerzoegerungTerminPlan(Integer verzoegerungTerminPlan) {
		setDataElement("verzoegerung_termin_plan", verzoegerungTerminPlan);
	}	

	/**
	 * Cached position of schwellenwert_termin_plan.
	 */
	private static int schwellenwertTerminPlanIndex = Integer.MAX_VALUE;
	private int getSchwellenwertTerminPlanIndex() {
		if(schwellenwertTerminPlanIndex == Integer.MAX_VALUE){
			schwellenwertTerminPlanIndex = getObjectKeys().indexOf("schwellenwert_termin_plan");
		}
		return schwellenwertTerminPlanIndex;
	}	

	/**
	 * Gives null when the column holds no value.
	 */
	public Integer getSchwellenwertTerminPlan() {
		int index = getSchwellenwertTerminPlanIndex();
		return (Integer)getDataElement(index);
	}

	public void setSchwellenwertTerminPlan(Integer schwellenwertTerminPlan) {
		setDataElement("schwellenwert_termin_plan", schwellenwertTerminPlan);
	}	

	/**
	 * Cached position of is_termin_plan_ueberwacht.
	 */
	private static int isTerminPlanUeberwachtIndex = Integer.MAX_VALUE;
	private int getIsTerminPlanUeberwachtIndex() {
		if(isTerminPlanUeberwachtIndex == Integer.MAX_VALUE){
			isTerminPlanUeberwachtIndex = getObjectKeys().indexOf("is_termin_plan_ueberwacht");
		}
		return isTerminPlanUeberwachtIndex;
	}	

	public Boolean getIsTerminPlanUeberwacht() {
		int index = getIsTerminPlanUeberwachtIndex();
		return (Boolean)getDataElement(index);
	}

	public void setIsTerminPlanUeberwacht(Boolean isTerminPlanUeberwacht) {
		setDataElement("is_termin_plan_ueberwacht", isTerminPlanUeberwacht);
	}	

	/**
	 * Cached position of is_planstunden_limit.
	 */
	private static int isPlanstundenLimitIndex = Integer.MAX_VALUE;
	private int getIsPlanstundenLimitIndex() {
		if(isPlanstundenLimitIndex == Integer.MAX_VALUE){
			isPlanstundenLimitIndex = getObjectKeys().indexOf("is_planstunden_limit");
		}
		return isPlanstundenLimitIndex;
	}	

	public Boolean getIsPlanstundenLimit() {
		int index = getIsPlanstundenLimitIndex();
		return (Boolean)getDataElement(index);
	}

	/**
	 * Like setIsPlankostenLimit, this uses setDataElementAndLog with false; the other boolean
	 * setters here do not.
	 */
	public void setIsPlanstundenLimit(Boolean isPlanstundenLimit) {
		setDataElementAndLog("is_planstunden_limit", isPlanstundenLimit, false);
	}	

	/**
	 * Cached position of is_planstunden_ueberwacht.
	 */
	private static int isPlanstundenUeberwachtIndex = Integer.MAX_VALUE;
	private int getIsPlanstundenUeberwachtIndex() {
		if(isPlanstundenUeberwachtIndex == Integer.MAX_VALUE){
			isPlanstundenUeberwachtIndex = getObjectKeys().indexOf("is_planstunden_ueberwacht");
		}
		return isPlanstundenUeberwachtIndex;
	}	

	public Boolean getIsPlanstundenUeberwacht() {
		int index = getIsPlanstundenUeberwachtIndex();
		return (Boolean)getDataElement(index);
	}

	public void setIsPlanstundenUeberwacht(Boolean isPlanstundenUeberwacht) {
		setDataElement("is_planstunden_ueberwacht", isPlanstundenUeberwacht);
	}	

	/**
	 * Cached position of is_plankosten_ueberwacht.
	 */
	private static int isPlankostenUeberwachtIndex = Integer.MAX_VALUE;
	private int getIsPlankostenUeberwachtIndex() {
		if(isPlankostenUeberwachtIndex == Integer.MAX_VALUE){
			isPlankostenUeberwachtIndex = getObjectKeys().indexOf("is_plankosten_ueberwacht");
		}
		return isPlankostenUeberwachtIndex;
	}	

	public Boolean getIsPlankostenUeberwacht() {
		int index = getIsPlankostenUeberwachtIndex();
		return (Boolean)getDataElement(index);
	}

	public void setIsPlankostenUeberwacht(Boolean isPlankostenUeberwacht) {
		setDataElement("is_plankosten_ueberwacht", isPlankostenUeberwacht);
	}	

	/**
	 * Cached position of is_termin_ueberwacht.
	 */
	private static int isTerminUeberwachtIndex = Integer.MAX_VALUE;
	private int getIsTerminUeberwachtIndex() {
		if(isTerminUeberwachtIndex == Integer.MAX_VALUE){
			isTerminUeberwachtIndex = getObjectKeys().indexOf("is_termin_ueberwacht");
		}
		return isTerminUeberwachtIndex;
	}	

	public Boolean getIsTerminUeberwacht() {
		int index = getIsTerminUeberwachtIndex();
		return (Boolean)getDataElement(index);
	}

	/**
	 * Plain write by column name, like the other monitoring flags.
	 */
	public void setIsTerminUeberwacht(Boolean isTerminUeberwacht) {
		setDataElement("is_termin_ueberwacht", isTerminUeberwacht);
	}	
}
