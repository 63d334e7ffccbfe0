/*
 * Holds the generated persistence layer for workflow records. The checkDeletion override walks
 * every table row that references this workflow through a known foreign-key column and asks each
 * one whether it blocks deletion. It recurses into any dependent accepted as a child, with the
 * columns checked in parallel as fork-join tasks and the inherited check run only after all of
 * them finish. The remaining members map named columns to typed getters and setters. Each column's
 * position in the object's key list is cached in a static field on first use, and id columns are
 * turned into referenced objects through getObject.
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
 * Abstract base for workflow objects: subclasses must supply the per-column
 * checkDeletionForColumn… decisions declared abstract below, while this class provides the column
 * access and the traversal of dependents.
 */
public abstract class WorkflowBean
		 extends de.belnevex.emps.server.dataModel.PersistentAdmileoObject implements WorkflowBeanConstants {


	/**
	 * Builds one RecursiveAction per (dependent table, referencing column) pair, sixteen in all,
	 * runs them together and then delegates to the inherited check for the same entry.
	 */
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry){
		// A cancelled async operation stops the check before any task is created, so neither the
		// dependents nor the inherited check are visited.
		if (getAsync().isCancelled()) {
			return;
		}

		// Collected first and started together by invokeAll below, so the column checks can run in
		// parallel rather than one after another.
		List<RecursiveAction> actions = new ArrayList<RecursiveAction>();

		// Every action below follows the same shape: load the rows of one table whose given column
		// holds this workflow's id, ask each row for its deletion entry, and recurse into it only
		// if the entry was accepted as a child.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				// Lookup and recursion run inside the flag handler's withoutAnyFlag() scope, and
				// the same wrapper is applied in every action.
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					// getDependancy names the referencing column on the projekt_settings type, and
					// its dependencies are loaded in one greedy list rather than lazily one by
					// one.
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(WorkflowBean.this.getTypeForTable("projekt_settings"), getDependancy(WorkflowBean.this.getTypeForTable("projekt_settings"), "workflow_anfrage_id").getDependencies());
					for (final PersistentAdmileoObject projekt_settings : dependedObjects) {
						// Cancellation is checked again before each dependent; the return only
						// leaves this action's lambda, so other actions stop when they reach their
						// own check.
						if (getAsync().isCancelled()) {
							return;
						}
						// The cast assumes every row of projekt_settings is a ProjektSettingsBean;
						// the column-specific method decides what this reference contributes to
						// the current entry.
						final DeletionCheckResultEntry child = ((ProjektSettingsBean) projekt_settings).checkDeletionForColumnWorkflowAnfrageId(currentObjectEntry);
						// Recursion happens only when addChild returns true, so whatever addChild
						// refuses is neither added nor descended into, which keeps repeated
						// entries from being walked again.
						if (currentObjectEntry.addChild(child)) {
							// The recursive call runs on the current worker thread inside this
							// action, reusing the same pool and nesting below the child entry just
							// added.
							projekt_settings.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		// Same traversal as above, for projekt_settings rows referencing this workflow through
		// workflow_chance_id.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(WorkflowBean.this.getTypeForTable("projekt_settings"), getDependancy(WorkflowBean.this.getTypeForTable("projekt_settings"), "workflow_chance_id").getDependencies());
					for (final PersistentAdmileoObject projekt_settings : dependedObjects) {
						if (getAsync().isCancelled()) {
							return;
						}
						final DeletionCheckResultEntry child = ((ProjektSettingsBean) projekt_settings).checkDeletionForColumnWorkflowChanceId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							projekt_settings.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		// projekt_settings rows referencing this workflow through workflow_claim_id.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(WorkflowBean.this.getTypeForTable("projekt_settings"), getDependancy(WorkflowBean.this.getTypeForTable("projekt_settings"), "workflow_claim_id").getDependencies());
					for (final PersistentAdmileoObject projekt_settings : dependedObjects) {
						if (getAsync().isCancelled()) {
							return;
						}
						final DeletionCheckResultEntry child = ((ProjektSettingsBean) projekt_settings).checkDeletionForColumnWorkflowClaimId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							projekt_settings.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		// projekt_settings rows referencing this workflow through workflow_intern_id.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(WorkflowBean.this.getTypeForTable("projekt_settings"), getDependancy(WorkflowBean.this.getTypeForTable("projekt_settings"), "workflow_intern_id").getDependencies());
					for (final PersistentAdmileoObject projekt_settings : dependedObjects) {
						if (getAsync().isCancelled()) {
							return;
						}
						final DeletionCheckResultEntry child = ((ProjektSettingsBean) projekt_settings).checkDeletionForColumnWorkflowInternId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							projekt_settings.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		// projekt_settings rows referencing this workflow through workflow_mehrung_id.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(WorkflowBean.this.getTypeForTable("projekt_settings"), getDependancy(WorkflowBean.this.getTypeForTable("projekt_settings"), "workflow_mehrung_id").getDependencies());
					for (final PersistentAdmileoObject projekt_settings : dependedObjects) {
						if (getAsync().isCancelled()) {
							return;
						}
						final DeletionCheckResultEntry child = ((ProjektSettingsBean) projekt_settings).checkDeletionForColumnWorkflowMehrungId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							projekt_settings.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		// projekt_settings rows referencing this workflow through workflow_minderung_id.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(WorkflowBean.this.getTypeForTable("projekt_settings"), getDependancy(WorkflowBean.this.getTypeForTable("projekt_settings"), "workflow_minderung_id").getDependencies());
					for (final PersistentAdmileoObject projekt_settings : dependedObjects) {
						if (getAsync().isCancelled()) {
							return;
						}
						final DeletionCheckResultEntry child = ((ProjektSettingsBean) projekt_settings).checkDeletionForColumnWorkflowMinderungId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							projekt_settings.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		// projekt_settings rows referencing this workflow through workflow_quali_id.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(WorkflowBean.this.getTypeForTable("projekt_settings"), getDependancy(WorkflowBean.this.getTypeForTable("projekt_settings"), "workflow_quali_id").getDependencies());
					for (final PersistentAdmileoObject projekt_settings : dependedObjects) {
						if (getAsync().isCancelled()) {
							return;
						}
						final DeletionCheckResultEntry child = ((ProjektSettingsBean) projekt_settings).checkDeletionForColumnWorkflowQualiId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							projekt_settings.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		// projekt_settings rows referencing this workflow through workflow_risiko_id.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(WorkflowBean.this.getTypeForTable("projekt_settings"), getDependancy(WorkflowBean.this.getTypeForTable("projekt_settings"), "workflow_risiko_id").getDependencies());
					for (final PersistentAdmileoObject projekt_settings : dependedObjects) {
						if (getAsync().isCancelled()) {
							return;
						}
						final DeletionCheckResultEntry child = ((ProjektSettingsBean) projekt_settings).checkDeletionForColumnWorkflowRisikoId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							projekt_settings.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		// projekt_settings rows referencing this workflow through workflow_projektabschluss_id.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(WorkflowBean.this.getTypeForTable("projekt_settings"), getDependancy(WorkflowBean.this.getTypeForTable("projekt_settings"), "workflow_projektabschluss_id").getDependencies());
					for (final PersistentAdmileoObject projekt_settings : dependedObjects) {
						if (getAsync().isCancelled()) {
							return;
						}
						final DeletionCheckResultEntry child = ((ProjektSettingsBean) projekt_settings).checkDeletionForColumnWorkflowProjektabschlussId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							projekt_settings.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		// Self-reference: other workflow rows whose workflow_id points at this one are treated as
		// dependents and checked with the same method recursively.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(WorkflowBean.this.getTypeForTable("workflow"), getDependancy(WorkflowBean.this.getTypeForTable("workflow"), "workflow_id").getDependencies());
					for (final PersistentAdmileoObject workflow : dependedObjects) {
						if (getAsync().isCancelled()) {
							return;
						}
						// The dependent workflow answers through its own
						// checkDeletionForColumnWorkflowId, so the subclass implementation decides
						// how a referencing workflow affects this deletion.
						final DeletionCheckResultEntry child = ((WorkflowBean) workflow).checkDeletionForColumnWorkflowId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							workflow.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		// Second self-reference: workflows whose workflow_nachfolger_id points at this one.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(WorkflowBean.this.getTypeForTable("workflow"), getDependancy(WorkflowBean.this.getTypeForTable("workflow"), "workflow_nachfolger_id").getDependencies());
					for (final PersistentAdmileoObject workflow : dependedObjects) {
						if (getAsync().isCancelled()) {
							return;
						}
						final DeletionCheckResultEntry child = ((WorkflowBean) workflow).checkDeletionForColumnWorkflowNachfolgerId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							workflow.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		// workflow_element rows referencing this workflow through workflow_id.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(WorkflowBean.this.getTypeForTable("workflow_element"), getDependancy(WorkflowBean.this.getTypeForTable("workflow_element"), "workflow_id").getDependencies());
					for (final PersistentAdmileoObject workflow_element : dependedObjects) {
						if (getAsync().isCancelled()) {
							return;
						}
						final DeletionCheckResultEntry child = ((WorkflowElementBean) workflow_element).checkDeletionForColumnWorkflowId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							workflow_element.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		// x_company_workflow rows referencing this workflow through workflow_id.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(WorkflowBean.this.getTypeForTable("x_company_workflow"), getDependancy(WorkflowBean.this.getTypeForTable("x_company_workflow"), "workflow_id").getDependencies());
					for (final PersistentAdmileoObject x_company_workflow : dependedObjects) {
						if (getAsync().isCancelled()) {
							return;
						}
						final DeletionCheckResultEntry child = ((XCompanyWorkflowBean) x_company_workflow).checkDeletionForColumnWorkflowId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							x_company_workflow.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		// x_person_workflow rows referencing this workflow through workflow_id.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(WorkflowBean.this.getTypeForTable("x_person_workflow"), getDependancy(WorkflowBean.this.getTypeForTable("x_person_workflow"), "workflow_id").getDependencies());
					for (final PersistentAdmileoObject x_person_workflow : dependedObjects) {
						if (getAsync().isCancelled()) {
							return;
						}
						final DeletionCheckResultEntry child = ((XPersonWorkflowBean) x_person_workflow).checkDeletionForColumnWorkflowId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							x_person_workflow.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		// x_team_workflow rows referencing this workflow through workflow_id.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(WorkflowBean.this.getTypeForTable("x_team_workflow"), getDependancy(WorkflowBean.this.getTypeForTable("x_team_workflow"), "workflow_id").getDependencies());
					for (final PersistentAdmileoObject x_team_workflow : dependedObjects) {
						if (getAsync().isCancelled()) {
							return;
						}
						final DeletionCheckResultEntry child = ((XTeamWorkflowBean) x_team_workflow).checkDeletionForColumnWorkflowId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							x_team_workflow.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		// x_worklow_platzhalter_texte rows referencing this workflow through workflow_id; the
		// table name is used exactly as spelled here.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(WorkflowBean.this.getTypeForTable("x_worklow_platzhalter_texte"), getDependancy(WorkflowBean.this.getTypeForTable("x_worklow_platzhalter_texte"), "workflow_id").getDependencies());
					for (final PersistentAdmileoObject x_worklow_platzhalter_texte : dependedObjects) {
						if (getAsync().isCancelled()) {
							return;
						}
						final DeletionCheckResultEntry child = ((XWorklowPlatzhalterTexteBean) x_worklow_platzhalter_texte).checkDeletionForColumnWorkflowId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							x_worklow_platzhalter_texte.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		// invokeAll forks the whole collection and returns only when every action has completed,
		// rethrowing an exception if one of them failed.
		RecursiveAction.invokeAll(actions);
		// Runs after all dependent checks have finished, so the inherited check sees the entry
		// with every child already attached.
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Integer.MAX_VALUE marks "not yet looked up"; being static, the cached position is shared by
	 * every instance, so all instances must share the same key order.
	 */
	private static int aWorkflowStatusIdIndex = Integer.MAX_VALUE;
	private int getAWorkflowStatusIdIndex() {
		// If getObjectKeys has no "a_workflow_status_id", indexOf yields -1, which is cached as
		// well, so the lookup is not retried.
		if(aWorkflowStatusIdIndex == Integer.MAX_VALUE) {
			aWorkflowStatusIdIndex = getObjectKeys().indexOf("a_workflow_status_id");
		}
		return aWorkflowStatusIdIndex;
	}

    /**
     * Implemented by subclasses to produce the deletion entry when this workflow references an
     * object through a_workflow_status_id.
     */
    public abstract DeletionCheckResultEntry checkDeletionForColumnAWorkflowStatusId(DeletionCheckResultEntry currentObjectEntry);

    /**
     * Reads the stored id at the cached position and resolves it with getObject; a null id gives
     * null without any lookup.
     */
    protected PersistentEMPSObject getAWorkflowStatusId(){
        int index = getAWorkflowStatusIdIndex();
        // The cast requires the column to hold a Long or null; any other stored type throws
        // ClassCastException here.
        Long id = (Long) getDataElement(index);
        return id != null ? this.getObject(id) : null;
	}

	/**
	 * Stores only the referenced object's id, not the object; passing null clears the column.
	 */
	protected void setAWorkflowStatusId(PersistentEMPSObject newObj){
		if(newObj == null){
			// Every id column in this class passes true as the third argument of setDataElement,
			// while the plain value columns pass false.
			setDataElement("a_workflow_status_id", null, true);
		}else{
			setDataElement("a_workflow_status_id", newObj.getId(), true);
		}
	}

	/**
	 * Same lazy static position cache as above, for a_workflow_type_id.
	 */
	private static int aWorkflowTypeIdIndex = Integer.MAX_VALUE;
	private int getAWorkflowTypeIdIndex() {
		if(aWorkflowTypeIdIndex == Integer.MAX_VALUE) {
			aWorkflowTypeIdIndex = getObjectKeys().indexOf("a_workflow_type_id");
		}
		return aWorkflowTypeIdIndex;
	}

    public abstract DeletionCheckResultEntry checkDeletionForColumnAWorkflowTypeId(DeletionCheckResultEntry currentObjectEntry);

    /**
     * Resolves the a_workflow_type_id reference the same way as getAWorkflowStatusId.
     */
    protected PersistentEMPSObject getAWorkflowTypeId(){
        int index = getAWorkflowTypeIdIndex();
        Long id = (Long) getDataElement(index);
        return id != null ? this.getObject(id) : null;
	}

	protected void setAWorkflowTypeId(PersistentEMPSObject newObj){
		if(newObj == null){
			setDataElement("a_workflow_type_id", null, true);
		}else{
			setDataElement("a_workflow_type_id", newObj.getId(), true);
		}
	}

	/**
	 * Cached position of admin_text, filled on first call to getAdminTextIndex.
	 */
	private static int adminTextIndex = Integer.MAX_VALUE;
	private int getAdminTextIndex() {
		if(adminTextIndex == Integer.MAX_VALUE) {
			adminTextIndex = getObjectKeys().indexOf("admin_text");
		}
		return adminTextIndex;
	}

    /**
     * Returns the raw stored value cast to String; no object lookup is involved for this plain
     * column.
     */
    public String getAdminText(){
        int index = getAdminTextIndex();
        return (String) getDataElement(index);
	}

	/**
	 * Setters write by column name, while getters read by cached position, so both paths must
	 * refer to the same column.
	 */
	public void setAdminText(String adminText){
		setDataElement("admin_text", adminText, false);
	}

	/**
	 * Cached position of apzuordnung_person_id.
	 */
	private static int apzuordnungPersonIdIndex = Integer.MAX_VALUE;
	private int getApzuordnungPersonIdIndex() {
		if(apzuordnungPersonIdIndex == Integer.MAX_VALUE) {
			apzuordnungPersonIdIndex = getObjectKeys().indexOf("apzuordnung_person_id");
		}
		return apzuordnungPersonIdIndex;
	}

    public abstract DeletionCheckResultEntry checkDeletionForColumnApzuordnungPersonId(DeletionCheckResultEntry currentObjectEntry);

    /**
     * Resolves the person id stored in apzuordnung_person_id to its object, or null when unset.
     */
    protected PersistentEMPSObject getApzuordnungPersonId(){
        int index = getApzuordnungPersonIdIndex();
        Long id = (Long) getDataElement(index);
        return id != null ? this.getObject(id) : null;
	}

	protected void setApzuordnungPersonId(PersistentEMPSObject newObj){
		if(newObj == null){
			setDataElement("apzuordnung_person_id", null, true);
		}else{
			setDataElement("apzuordnung_person_id", newObj.getId(), true);
		}
	}

	/**
	 * Cached position of apzuordnung_team_id.
	 */
	private static int apzuordnungTeamIdIndex = Integer.MAX_VALUE;
	private int getApzuordnungTeamIdIndex() {
		if(apzuordnungTeamIdIndex == Integer.MAX_VALUE) {
			apzuordnungTeamIdIndex = getObjectKeys().indexOf("apzuordnung_team_id");
		}
		return apzuordnungTeamIdIndex;
	}

    public abstract DeletionCheckResultEntry checkDeletionForColumnApzuordnungTeamId(DeletionCheckResultEntry currentObjectEntry);

    /**
     * Resolves the team id stored in apzuordnung_team_id to its object, or null when unset.
     */
    protected PersistentEMPSObject getApzuordnungTeamId(){
        int index = getApzuordnungTeamIdIndex();
        Long id = (Long) getDataElement(index);
        return id != null ? this.getObject(id) : null;
	}

	protected void setApzuordnungTeamId(PersistentEMPSObject newObj){
		if(newObj == null){
			setDataElement("apzuordnung_team_id", null, true);
		}else{
			setDataElement("apzuordnung_team_id", newObj.getId(), true);
		}
	}

	/**
	 * Cached position of arbeitspaket_id.
	 */
	private static int arbeitspaketIdIndex = Integer.MAX_VALUE;
	private int getArbeitspaketIdIndex() {
		if(arbeitspaketIdIndex == Integer.MAX_VALUE) {
			arbeitspaketIdIndex = getObjectKeys().indexOf("arbeitspaket_id");
		}
		return arbeitspaketIdIndex;
	}

    public abstract DeletionCheckResultEntry checkDeletionForColumnArbeitspaketId(DeletionCheckResultEntry currentObjectEntry);

    /**
     * Resolves the id stored in arbeitspaket_id to its object, or null when unset.
     */
    protected PersistentEMPSObject getArbeitspaketId(){
        int index = getArbeitspaketIdIndex();
        Long id = (Long) getDataElement(index);
        return id != null ? this.getObject(id) : null;
	}

	protected void setArbeitspaketId(PersistentEMPSObject newObj){
		if(newObj == null){
			setDataElement("arbeitspaket_id", null, true);
		}else{
			setDataElement("arbeitspaket_id", newObj.getId(), true);
		}
	}

	/**
	 * Cached position of description.
	 */
	private static int descriptionIndex = Integer.MAX_VALUE;
	private int getDescriptionIndex() {
		if(descriptionIndex == Integer.MAX_VALUE) {
			descriptionIndex = getObjectKeys().indexOf("description");
		}
		return descriptionIndex;
	}

    /**
     * Returns the stored description as a String, or null when unset.
     */
    public String getDescription(){
        int index = getDescriptionIndex();
        return (String) getDataElement(index);
	}

	public void setDescription(String description){
		setDataElement("description", description, false);
	}

	/**
	 * Cached position of gueltig_bis.
	 */
	private static int gueltigBisIndex = Integer.MAX_VALUE;
	private int getGueltigBisIndex() {
		if(gueltigBisIndex == Integer.MAX_VALUE) {
			gueltigBisIndex = getObjectKeys().indexOf("gueltig_bis");
		}
		return gueltigBisIndex;
	}

    /**
     * The stored value is cast to DateUtil on read, so whatever the setter stores must be readable
     * as DateUtil.
     */
    public DateUtil getGueltigBis(){
        int index = getGueltigBisIndex();
        return (DateUtil) getDataElement(index);
	}

	/**
	 * A non-null date is wrapped in DateUtil and reduced with getOnlyDate before storing, so only
	 * the date part is kept; null clears the column.
	 */
	public void setGueltigBis(Date gueltigBis){
		if(gueltigBis != null) {
			setDataElement("gueltig_bis", new DateUtil(gueltigBis).getOnlyDate(), false);
		}else {
			setDataElement("gueltig_bis", null, false);
		}
	}

	/**
	 * Cached position of gueltig_von.
	 */
	private static int gueltigVonIndex = Integer.MAX_VALUE;
	private int getGueltigVonIndex() {
		if(gueltigVonIndex == Integer.MAX_VALUE) {
			gueltigVonIndex = getObjectKeys().indexOf("gueltig_von");
		}
		return gueltigVonIndex;
	}

    /**
     * Reads the stored gueltig_von value cast to DateUtil, matching what setGueltigVon writes.
     */
    public DateUtil getGueltigVon(){
        int index = getGueltigVonIndex();
        return (DateUtil) getDataElement(index);
	}

	/**
	 * Same date-only storage as setGueltigBis, for the gueltig_von column.
	 */
	public void setGueltigVon(Date gueltigVon){
		if(gueltigVon != null) {
			setDataElement("gueltig_von", new DateUtil(gueltigVon).getOnlyDate(), false);
		}else {
			setDataElement("gueltig_von", null, false);
		}
	}

	/**
	 * Cached position of initiator_person_id.
	 */
	private static int initiatorPersonIdIndex = Integer.MAX_VALUE;
	private int getInitiatorPersonIdIndex() {
		if(initiatorPersonIdIndex == Integer.MAX_VALUE) {
			initiatorPersonIdIndex = getObjectKeys().indexOf("initiator_person_id");
		}
		return initiatorPersonIdIndex;
	}

    public abstract DeletionCheckResultEntry checkDeletionForColumnInitiatorPersonId(DeletionCheckResultEntry currentObjectEntry);

    /**
     * Resolves the person id stored in initiator_person_id to its object, or null when unset.
     */
    protected PersistentEMPSObject getInitiatorPersonId(){
        int index = getInitiatorPersonIdIndex();
        Long id = (Long) getDataElement(index);
        return id != null ? this.getObject(id) : null;
	}

	protected void setInitiatorPersonId(PersistentEMPSObject newObj){
		if(newObj == null){
			setDataElement("initiator_person_id", null, true);
		}else{
			setDataElement("initiator_person_id", newObj.getId(), true);
		}
	}

	/**
	 * Cached position of is_planversion.
	 */
	private static int isPlanversionIndex = Integer.MAX_VALUE;
	private int getIsPlanversionIndex() {
		if(isPlanversionIndex == Integer.MAX_VALUE) {
			isPlanversionIndex = getObjectKeys().indexOf("is_planversion");
		}
		return isPlanversionIndex;
	}

    /**
     * Returns the boxed Boolean as stored, so an unset column yields null rather than false.
     */
    public Boolean getIsPlanversion(){
        int index = getIsPlanversionIndex();
        return (Boolean) getDataElement(index);
	}

	/**
	 * Accepts null as well as true or false and stores it unchanged.
	 */
	public void setIsPlanversion(Boolean isPlanversion){
		setDataElement("is_planversion", isPlanversion, false);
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
     * Overrides the inherited getName so the name comes straight from this object's name column.
     */
    @Override
    public String getName(){
        int index = getNameIndex();
        return (String) getDataElement(index);
	}

	public void setName(String name){
		setDataElement("name", name, false);
	}

	/**
	 * Cached position of project_query_id.
	 */
	private static int projectQueryIdIndex = Integer.MAX_VALUE;
	private int getProjectQueryIdIndex() {
		if(projectQueryIdIndex == Integer.MAX_VALUE) {
			projectQueryIdIndex = getObjectKeys().indexOf("project_query_id");
		}
		return projectQueryIdIndex;
	}

    public abstract DeletionCheckResultEntry checkDeletionForColumnProjectQueryId(DeletionCheckResultEntry currentObjectEntry);

    /**
     * Resolves the id stored in project_query_id to its object, or null when unset.
     */
    protected PersistentEMPSObject getProjectQueryId(){
        int index = getProjectQueryIdIndex();
        Long id = (Long) getDataElement(index);
        return id != null ? this.getObject(id) : null;
	}

	protected void setProjectQueryId(PersistentEMPSObject newObj){
		if(newObj == null){
			setDataElement("project_query_id", null, true);
		}else{
			setDataElement("project_query_id", newObj.getId(), true);
		}
	}

	/**
	 * Cached position of projektelement_id.
	 */
	private static int projektelementIdIndex = Integer.MAX_VALUE;
	private int getProjektelementIdIndex() {
		if(projektelementIdIndex == Integer.MAX_VALUE) {
			projektelementIdIndex = getObjectKeys().indexOf("projektelement_id");
		}
		return projektelementIdIndex;
	}

    public abstract DeletionCheckResultEntry checkDeletionForColumnProjektelementId(DeletionCheckResultEntry currentObjectEntry);

    /**
     * Resolves the id stored in projektelement_id to its object, or null when unset.
     */
    protected PersistentEMPSObject getProjektelementId(){
        int index = getProjektelementIdIndex();
        Long id = (Long) getDataElement(index);
        return id != null ? this.getObject(id) : null;
	}

	protected void setProjektelementId(PersistentEMPSObject newObj){
		if(newObj == null){
			setDataElement("projektelement_id", null, true);
		}else{
			setDataElement("projektelement_id", newObj.getId(), true);
		}
	}

	/**
	 * Cached position of urlaub_id.
	 */
	private static int urlaubIdIndex = Integer.MAX_VALUE;
	private int getUrlaubIdIndex() {
		if(urlaubIdIndex == Integer.MAX_VALUE) {
			urlaubIdIndex = getObjectKeys().indexOf("urlaub_id");
		}
		return urlaubIdIndex;
	}

    public abstract DeletionCheckResultEntry checkDeletionForColumnUrlaubId(DeletionCheckResultEntry currentObjectEntry);

    /**
     * Resolves the id stored in urlaub_id to its object, or null when unset.
     */
    protected PersistentEMPSObject getUrlaubId(){
        int index = getUrlaubIdIndex();
        Long id = (Long) getDataElement(index);
        return id != null ? this.getObject(id) : null;
	}

	protected void setUrlaubId(PersistentEMPSObject newObj){
		if(newObj == null){
			setDataElement("urlaub_id", null, true);
		}else{
			setDataElement("urlaub_id", newObj.getId(), true);
		}
	}

	/**
	 * Cached position of urlaubsvertretung_person_id.
	 */
	private static int urlaubsvertretungPersonIdIndex = Integer.MAX_VALUE;
	private int getUrlaubsvertretungPersonIdIndex() {
		if(urlaubsvertretungPersonIdIndex == Integer.MAX_VALUE) {
			urlaubsvertretungPersonIdIndex = getObjectKeys().indexOf("urlaubsvertretung_person_id");
		}
		return urlaubsvertretungPersonIdIndex;
	}

    public abstract DeletionCheckResultEntry checkDeletionForColumnUrlaubsvertretungPersonId(DeletionCheckResultEntry currentObjectEntry);

    /**
     * Resolves the person id stored in urlaubsvertretung_person_id to its object, or null when
     * unset.
     */
    protected PersistentEMPSObject getUrlaubsvertretungPersonId(){
        int index = getUrlaubsvertretungPersonIdIndex();
        Long id = (Long) getDataElement(index);
        return id != null ? this.getObject(id) : null;
	}

	protected void setUrlaubsvertretungPersonId(PersistentEMPSObject newObj){
		if(newObj == null){
			setDataElement("urlaubsvertretung_person_id", null, true);
		}else{
			setDataElement("urlaubsvertretung_person_id", newObj.getId(), true);
		}
	}

	/**
	 * Cached position of workflow_id, the column through which one workflow references another.
	 */
	private static int workflowIdIndex = Integer.MAX_VALUE;
	private int getWorkflowIdIndex() {
		if(workflowIdIndex == Integer.MAX_VALUE) {
			workflowIdIndex = getObjectKeys().indexOf("workflow_id");
		}
		return workflowIdIndex;
	}

    /**
     * Called on a referencing workflow from the self-reference action in checkDeletion, with the
     * entry of the workflow being checked.
     */
    public abstract DeletionCheckResultEntry checkDeletionForColumnWorkflowId(DeletionCheckResultEntry currentObjectEntry);

    /**
     * The resolved object is another workflow when the column is set; null means no parent
     * reference.
     */
    protected PersistentEMPSObject getWorkflowId(){
        int index = getWorkflowIdIndex();
        Long id = (Long) getDataElement(index);
        return id != null ? this.getObject(id) : null;
	}

	protected void setWorkflowId(PersistentEMPSObject newObj){
		if(newObj == null){
			setDataElement("workflow_id", null, true);
		}else{
			setDataElement("workflow_id", newObj.getId(), true);
		}
	}

	/**
	 * Cached position of workflow_nachfolger_id.
	 */
	private static int workflowNachfolgerIdIndex = Integer.MAX_VALUE;
	private int getWorkflowNachfolgerIdIndex() {
		if(workflowNachfolgerIdIndex == Integer.MAX_VALUE) {
			workflowNachfolgerIdIndex = getObjectKeys().indexOf("workflow_nachfolger_id");
		}
		return workflowNachfolgerIdIndex;
	}

    /**
     * Called from the second self-reference action in checkDeletion for workflows that name this
     * one in workflow_nachfolger_id.
     */
    public abstract DeletionCheckResultEntry checkDeletionForColumnWorkflowNachfolgerId(DeletionCheckResultEntry currentObjectEntry);

    /**
     * Resolves the id stored in workflow_nachfolger_id to its object, or null when unset.
     */
    protected PersistentEMPSObject getWorkflowNachfolgerId(){
        int index = getWorkflowNachfolgerIdIndex();
        Long id = (Long) getDataElement(index);
        return id != null ? this.getObject(id) : null;
	}

	/**
	 * Setting this column makes the target workflow find this one among its dependents during its
	 * own checkDeletion.
	 */
	protected void setWorkflowNachfolgerId(PersistentEMPSObject newObj){
		if(newObj == null){
			setDataElement("workflow_nachfolger_id", null, true);
		}else{
			setDataElement("workflow_nachfolger_id", newObj.getId(), true);
		}
	}

}
