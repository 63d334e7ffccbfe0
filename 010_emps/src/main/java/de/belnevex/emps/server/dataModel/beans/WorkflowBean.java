/*
 * Abstract persistent bean for a workflow record that maps each column to typed getters and
 * setters over the inherited data-element store. Foreign-key columns hold a Long id, which getters
 * resolve into objects through getObject and setters reduce back to an id. Column positions are
 * found by name in getObjectKeys on first use and cached in static fields shared by every
 * instance. checkDeletion runs one fork/join action for each of sixteen referencing columns, hangs
 * a child entry under the given entry for each dependent row, and recurses into it. After that it
 * hands over to the superclass.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
 * Subclasses must implement every abstract checkDeletionForColumn... method. Those are the hooks
 * other beans' deletion checks call when they find a row pointing at their target through that
 * column.
 */
public abstract class WorkflowBean extends PersistentAdmileoObject implements WorkflowBeanConstants
{
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		// A cancelled check returns at once, so no children are added and super.checkDeletion is
		// skipped for this object.
		if (getAsync().isCancelled()) {return;}
		// Collects the per-column actions so they can all be started together by invokeAll below.
		List<RecursiveAction> actions = new ArrayList<RecursiveAction>();


    	// Finds projekt_settings rows whose workflow_anfrage_id holds this workflow's id.
    	actions.add(new RecursiveAction() {
            @Override
            protected void compute() {
            	PersistentAdmileoObject projekt_settings;
        		// getDependancy names the referencing table and column; its id list is loaded in
        		// one go by getGreedyList.
        		LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("projekt_settings"), getDependancy(getTypeForTable("projekt_settings"), "workflow_anfrage_id").getDependencies());

        		for (Iterator<PersistentAdmileoObject> iterator = dependedObjects.iterator(); iterator.hasNext();) {
        			projekt_settings =  iterator.next();
        			// Cancellation is checked before every dependent. Returning ends only this
        			// action; the other actions stop when they reach their own check.
        			if (getAsync().isCancelled()) {return;}
        			// The cast assumes getGreedyList for the projekt_settings type yields
        			// ProjektSettingsBean instances. The column-specific method builds the entry
        			// describing how that row is affected.
        			DeletionCheckResultEntry child = ((ProjektSettingsBean)projekt_settings).checkDeletionForColumnWorkflowAnfrageId(currentObjectEntry);
        			// Recursion into the dependent happens only when addChild returns true.
        			// Whatever addChild rejects is not expanded further. The recursive call runs
        			// on this action's thread and may fork its own actions.
        			if (currentObjectEntry.addChild(child)) {projekt_settings.checkDeletion(forkJoinPool, child);}
        		}
            }
    	});
    	// Same walk for projekt_settings rows linked through workflow_chance_id.
    	actions.add(new RecursiveAction() {
            @Override
            protected void compute() {
            	PersistentAdmileoObject projekt_settings;
        		LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("projekt_settings"), getDependancy(getTypeForTable("projekt_settings"), "workflow_chance_id").getDependencies());

        		for (Iterator<PersistentAdmileoObject> iterator = dependedObjects.iterator(); iterator.hasNext();) {
        			projekt_settings =  iterator.next();
        			if (getAsync().isCancelled()) {return;}
        			DeletionCheckResultEntry child = ((ProjektSettingsBean)projekt_settings).checkDeletionForColumnWorkflowChanceId(currentObjectEntry);
        			if (currentObjectEntry.addChild(child)) {projekt_settings.checkDeletion(forkJoinPool, child);}
        		}
            }
    	});
    	// Same walk for projekt_settings rows linked through workflow_claim_id.
    	actions.add(new RecursiveAction() {
            @Override
            protected void compute() {
            	PersistentAdmileoObject projekt_settings;
        		LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("projekt_settings"), getDependancy(getTypeForTable("projekt_settings"), "workflow_claim_id").getDependencies());

        		for (Iterator<PersistentAdmileoObject> iterator = dependedObjects.iterator(); iterator.hasNext();) {
        			projekt_settings =  iterator.next();
        			if (getAsync().isCancelled()) {return;}
        			DeletionCheckResultEntry child = ((ProjektSettingsBean)projekt_settings).checkDeletionForColumnWorkflowClaimId(currentObjectEntry);
        			if (currentObjectEntry.addChild(child)) {projekt_settings.checkDeletion(forkJoinPool, child);}
        		}
            }
    	});
    	// Same walk for projekt_settings rows linked through workflow_intern_id.
    	actions.add(new RecursiveAction() {
            @Override
            protected void compute() {
            	PersistentAdmileoObject projekt_settings;
        		LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("projekt_settings"), getDependancy(getTypeForTable("projekt_settings"), "workflow_intern_id").getDependencies());

        		for (Iterator<PersistentAdmileoObject> iterator = dependedObjects.iterator(); iterator.hasNext();) {
        			projekt_settings =  iterator.next();
        			if (getAsync().isCancelled()) {return;}
        			DeletionCheckResultEntry child = ((ProjektSettingsBean)projekt_settings).checkDeletionForColumnWorkflowInternId(currentObjectEntry);
        			if (currentObjectEntry.addChild(child)) {projekt_settings.checkDeletion(forkJoinPool, child);}
        		}
            }
    	});
    	// Same walk for projekt_settings rows linked through workflow_mehrung_id.
    	actions.add(new RecursiveAction() {
            @Override
            protected void compute() {
            	PersistentAdmileoObject projekt_settings;
        		LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("projekt_settings"), getDependancy(getTypeForTable("projekt_settings"), "workflow_mehrung_id").getDependencies());

        		for (Iterator<PersistentAdmileoObject> iterator = dependedObjects.iterator(); iterator.hasNext();) {
        			projekt_settings =  iterator.next();
        			if (getAsync().isCancelled()) {return;}
        			DeletionCheckResultEntry child = ((ProjektSettingsBean)projekt_settings).checkDeletionForColumnWorkflowMehrungId(currentObjectEntry);
        			if (currentObjectEntry.addChild(child)) {projekt_settings.checkDeletion(forkJoinPool, child);}
        		}
            }
    	});
    	// Same walk for projekt_settings rows linked through workflow_minderung_id.
    	actions.add(new RecursiveAction() {
            @Override
            protected void compute() {
            	PersistentAdmileoObject projekt_settings;
        		LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("projekt_settings"), getDependancy(getTypeForTable("projekt_settings"), "workflow_minderung_id").getDependencies());

        		for (Iterator<PersistentAdmileoObject> iterator = dependedObjects.iterator(); iterator.hasNext();) {
        			projekt_settings =  iterator.next();
        			if (getAsync().isCancelled()) {return;}
        			DeletionCheckResultEntry child = ((ProjektSettingsBean)projekt_settings).checkDeletionForColumnWorkflowMinderungId(currentObjectEntry);
        			if (currentObjectEntry.addChild(child)) {projekt_settings.checkDeletion(forkJoinPool, child);}
        		}
            }
    	});
    	// Same walk for projekt_settings rows linked through workflow_quali_id.
    	actions.add(new RecursiveAction() {
            @Override
            protected void compute() {
            	PersistentAdmileoObject projekt_settings;
        		LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("projekt_settings"), getDependancy(getTypeForTable("projekt_settings"), "workflow_quali_id").getDependencies());

        		for (Iterator<PersistentAdmileoObject> iterator = dependedObjects.iterator(); iterator.hasNext();) {
        			projekt_settings =  iterator.next();
        			if (getAsync().isCancelled()) {return;}
        			DeletionCheckResultEntry child = ((ProjektSettingsBean)projekt_settings).checkDeletionForColumnWorkflowQualiId(currentObjectEntry);
        			if (currentObjectEntry.addChild(child)) {projekt_settings.checkDeletion(forkJoinPool, child);}
        		}
            }
    	});
    	// Same walk for projekt_settings rows linked through workflow_risiko_id.
    	actions.add(new RecursiveAction() {
            @Override
            protected void compute() {
            	PersistentAdmileoObject projekt_settings;
        		LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("projekt_settings"), getDependancy(getTypeForTable("projekt_settings"), "workflow_risiko_id").getDependencies());

        		for (Iterator<PersistentAdmileoObject> iterator = dependedObjects.iterator(); iterator.hasNext();) {
        			projekt_settings =  iterator.next();
        			if (getAsync().isCancelled()) {return;}
        			DeletionCheckResultEntry child = ((ProjektSettingsBean)projekt_settings).checkDeletionForColumnWorkflowRisikoId(currentObjectEntry);
        			if (currentObjectEntry.addChild(child)) {projekt_settings.checkDeletion(forkJoinPool, child);}
        		}
            }
    	});
    	// Last projekt_settings column: rows linked through workflow_projektabschluss_id. These
    	// are the nine projekt_settings columns checked in total.
    	actions.add(new RecursiveAction() {
            @Override
            protected void compute() {
            	PersistentAdmileoObject projekt_settings;
        		LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("projekt_settings"), getDependancy(getTypeForTable("projekt_settings"), "workflow_projektabschluss_id").getDependencies());

        		for (Iterator<PersistentAdmileoObject> iterator = dependedObjects.iterator(); iterator.hasNext();) {
        			projekt_settings =  iterator.next();
        			if (getAsync().isCancelled()) {return;}
        			DeletionCheckResultEntry child = ((ProjektSettingsBean)projekt_settings).checkDeletionForColumnWorkflowProjektabschlussId(currentObjectEntry);
        			if (currentObjectEntry.addChild(child)) {projekt_settings.checkDeletion(forkJoinPool, child);}
        		}
            }
    	});
    	// Self-reference: other workflow rows whose workflow_id points here. Each one is checked
    	// recursively as a WorkflowBean in turn.
    	actions.add(new RecursiveAction() {
            @Override
            protected void compute() {
            	PersistentAdmileoObject workflow;
        		// The dependent type is workflow itself, so the cast below is to this same
        		// abstract class.
        		LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("workflow"), getDependancy(getTypeForTable("workflow"), "workflow_id").getDependencies());

        		for (Iterator<PersistentAdmileoObject> iterator = dependedObjects.iterator(); iterator.hasNext();) {
        			workflow =  iterator.next();
        			if (getAsync().isCancelled()) {return;}
        			DeletionCheckResultEntry child = ((WorkflowBean)workflow).checkDeletionForColumnWorkflowId(currentObjectEntry);
        			if (currentObjectEntry.addChild(child)) {workflow.checkDeletion(forkJoinPool, child);}
        		}
            }
    	});
    	// Self-reference through workflow_nachfolger_id. Any workflow naming this one in that
    	// column becomes a child entry.
    	actions.add(new RecursiveAction() {
            @Override
            protected void compute() {
            	PersistentAdmileoObject workflow;
        		LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("workflow"), getDependancy(getTypeForTable("workflow"), "workflow_nachfolger_id").getDependencies());

        		for (Iterator<PersistentAdmileoObject> iterator = dependedObjects.iterator(); iterator.hasNext();) {
        			workflow =  iterator.next();
        			if (getAsync().isCancelled()) {return;}
        			DeletionCheckResultEntry child = ((WorkflowBean)workflow).checkDeletionForColumnWorkflowNachfolgerId(currentObjectEntry);
        			if (currentObjectEntry.addChild(child)) {workflow.checkDeletion(forkJoinPool, child);}
        		}
            }
    	});
    	// workflow_element rows whose workflow_id points here, checked through
    	// WorkflowElementBean.
    	actions.add(new RecursiveAction() {
            @Override
            protected void compute() {
            	PersistentAdmileoObject workflow_element;
        		LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("workflow_element"), getDependancy(getTypeForTable("workflow_element"), "workflow_id").getDependencies());

        		for (Iterator<PersistentAdmileoObject> iterator = dependedObjects.iterator(); iterator.hasNext();) {
        			workflow_element =  iterator.next();
        			if (getAsync().isCancelled()) {return;}
        			DeletionCheckResultEntry child = ((WorkflowElementBean)workflow_element).checkDeletionForColumnWorkflowId(currentObjectEntry);
        			if (currentObjectEntry.addChild(child)) {workflow_element.checkDeletion(forkJoinPool, child);}
        		}
            }
    	});
    	// x_company_workflow rows whose workflow_id points here.
    	actions.add(new RecursiveAction() {
            @Override
            protected void compute() {
            	PersistentAdmileoObject x_company_workflow;
        		LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_company_workflow"), getDependancy(getTypeForTable("x_company_workflow"), "workflow_id").getDependencies());

        		for (Iterator<PersistentAdmileoObject> iterator = dependedObjects.iterator(); iterator.hasNext();) {
        			x_company_workflow =  iterator.next();
        			if (getAsync().isCancelled()) {return;}
        			DeletionCheckResultEntry child = ((XCompanyWorkflowBean)x_company_workflow).checkDeletionForColumnWorkflowId(currentObjectEntry);
        			if (currentObjectEntry.addChild(child)) {x_company_workflow.checkDeletion(forkJoinPool, child);}
        		}
            }
    	});
    	// x_person_workflow rows whose workflow_id points here.
    	actions.add(new RecursiveAction() {
            @Override
            protected void compute() {
            	PersistentAdmileoObject x_person_workflow;
        		LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_person_workflow"), getDependancy(getTypeForTable("x_person_workflow"), "workflow_id").getDependencies());

        		for (Iterator<PersistentAdmileoObject> iterator = dependedObjects.iterator(); iterator.hasNext();) {
        			x_person_workflow =  iterator.next();
        			if (getAsync().isCancelled()) {return;}
        			DeletionCheckResultEntry child = ((XPersonWorkflowBean)x_person_workflow).checkDeletionForColumnWorkflowId(currentObjectEntry);
        			if (currentObjectEntry.addChild(child)) {x_person_workflow.checkDeletion(forkJoinPool, child);}
        		}
            }
    	});
    	// x_team_workflow rows whose workflow_id points here.
    	actions.add(new RecursiveAction() {
            @Override
            protected void compute() {
            	PersistentAdmileoObject x_team_workflow;
        		LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_team_workflow"), getDependancy(getTypeForTable("x_team_workflow"), "workflow_id").getDependencies());

        		for (Iterator<PersistentAdmileoObject> iterator = dependedObjects.iterator(); iterator.hasNext();) {
        			x_team_workflow =  iterator.next();
        			if (getAsync().isCancelled()) {return;}
        			DeletionCheckResultEntry child = ((XTeamWorkflowBean)x_team_workflow).checkDeletionForColumnWorkflowId(currentObjectEntry);
        			if (currentObjectEntry.addChild(child)) {x_team_workflow.checkDeletion(forkJoinPool, child);}
        		}
            }
    	});
    	// x_worklow_platzhalter_texte rows whose workflow_id points here. The table name and bean
    	// class are spelled as they stand.
    	actions.add(new RecursiveAction() {
            @Override
            protected void compute() {
            	PersistentAdmileoObject x_worklow_platzhalter_texte;
        		LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_worklow_platzhalter_texte"), getDependancy(getTypeForTable("x_worklow_platzhalter_texte"), "workflow_id").getDependencies());

        		for (Iterator<PersistentAdmileoObject> iterator = dependedObjects.iterator(); iterator.hasNext();) {
        			x_worklow_platzhalter_texte =  iterator.next();
        			if (getAsync().isCancelled()) {return;}
        			DeletionCheckResultEntry child = ((XWorklowPlatzhalterTexteBean)x_worklow_platzhalter_texte).checkDeletionForColumnWorkflowId(currentObjectEntry);
        			if (currentObjectEntry.addChild(child)) {x_worklow_platzhalter_texte.checkDeletion(forkJoinPool, child);}
        		}
            }
    	});

		// invokeAll forks all sixteen actions and returns only when each has finished. If one of
		// them throws, the exception is rethrown here and the superclass check below does not run.
		// When called outside a fork/join worker thread, the tasks run in the common pool.
		RecursiveAction.invokeAll(actions);
		// Runs only after every dependent has been added, so the inherited check sees the complete
		// child list.
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Integer.MAX_VALUE marks that the position of apzuordnung_team_id has not been looked up yet.
	 * Because the field is static, the first lookup serves every instance. If the column is
	 * missing, indexOf gives -1, and that value is cached and never retried.
	 */
	private static int apzuordnungTeamIdIndex = Integer.MAX_VALUE;
	/**
	 * Lazy lookup of the column position; each of the other index getters in this class follows
	 * the same pattern.
	 */
	private int getApzuordnungTeamIdIndex() {
		if (apzuordnungTeamIdIndex == Integer.MAX_VALUE) {
			apzuordnungTeamIdIndex = getObjectKeys().indexOf("apzuordnung_team_id");
		}
		return apzuordnungTeamIdIndex;
	}


	/**
	 * Called by the deletion check of the object referenced in apzuordnung_team_id. It returns the
	 * entry that describes this workflow's dependency on that object.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnApzuordnungTeamId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Reads the stored id at the cached position and turns it into the referenced object.
	 */
	protected PersistentEMPSObject getApzuordnungTeamId() {
		int index = getApzuordnungTeamIdIndex();
		// The column must hold a Long or null; any other type fails the cast.
		Long id = (Long)getDataElement(index);

		// A null id gives null instead of calling getObject, so an empty reference reads as no
		// object.
		return id != null ?  getObject(id) : null;
	}

	/**
	 * Only the referenced object's id is stored. The setter addresses the column by name, so it
	 * does not depend on the cached index.
	 */
	protected void setApzuordnungTeamId(PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement("apzuordnung_team_id", null);
		} else {
			setDataElement("apzuordnung_team_id", newObj.getId());
		}
	}

	/**
	 * Cached position of apzuordnung_person_id, using the same MAX_VALUE sentinel and -1 caching
	 * as the other index fields.
	 */
	private static int apzuordnungPersonIdIndex = Integer.MAX_VALUE;
	private int getApzuordnungPersonIdIndex() {
		if (apzuordnungPersonIdIndex == Integer.MAX_VALUE) {
			apzuordnungPersonIdIndex = getObjectKeys().indexOf("apzuordnung_person_id");
		}
		return apzuordnungPersonIdIndex;
	}


	public abstract DeletionCheckResultEntry checkDeletionForColumnApzuordnungPersonId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Resolves apzuordnung_person_id to its object, or null when the column is empty.
	 */
	protected PersistentEMPSObject getApzuordnungPersonId() {
		int index = getApzuordnungPersonIdIndex();
		Long id = (Long)getDataElement(index);

		return id != null ?  getObject(id) : null;
	}

	/**
	 * null clears the reference; otherwise the object's id is written.
	 */
	protected void setApzuordnungPersonId(PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement("apzuordnung_person_id", null);
		} else {
			setDataElement("apzuordnung_person_id", newObj.getId());
		}
	}

	/**
	 * Cached position of the plain text column admin_text.
	 */
	private static int adminTextIndex = Integer.MAX_VALUE;
	private int getAdminTextIndex() {
		if (adminTextIndex == Integer.MAX_VALUE) {
			adminTextIndex = getObjectKeys().indexOf("admin_text");
		}
		return adminTextIndex;
	}


	/**
	 * Returns the stored text unchanged. There is no conversion, so null stays null.
	 */
	public String getAdminText() {
		int index = getAdminTextIndex();
		return (String)getDataElement(index);
	}

	public void setAdminText(java.lang.String newValue) {
		setDataElement("admin_text", newValue);
	}

	private static int projectQueryIdIndex = Integer.MAX_VALUE;
	private int getProjectQueryIdIndex() {
		if (projectQueryIdIndex == Integer.MAX_VALUE) {
			projectQueryIdIndex = getObjectKeys().indexOf("project_query_id");
		}
		return projectQueryIdIndex;
	}


	/**
	 * Hook for the object held in project_query_id.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnProjectQueryId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Resolves project_query_id to its object, or null when the column is empty.
	 */
	protected PersistentEMPSObject getProjectQueryId() {
		int index = getProjectQueryIdIndex();
		Long id = (Long)getDataElement(index);

		return id != null ?  getObject(id) : null;
	}

	protected void setProjectQueryId(PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement("project_query_id", null);
		} else {
			setDataElement("project_query_id", newObj.getId());
		}
	}

	private static int projektelementIdIndex = Integer.MAX_VALUE;
	private int getProjektelementIdIndex() {
		if (projektelementIdIndex == Integer.MAX_VALUE) {
			projektelementIdIndex = getObjectKeys().indexOf("projektelement_id");
		}
		return projektelementIdIndex;
	}


	public abstract DeletionCheckResultEntry checkDeletionForColumnProjektelementId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Resolves projektelement_id to its object, or null when the column is empty.
	 */
	protected PersistentEMPSObject getProjektelementId() {
		int index = getProjektelementIdIndex();
		Long id = (Long)getDataElement(index);

		return id != null ?  getObject(id) : null;
	}

	protected void setProjektelementId(PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement("projektelement_id", null);
		} else {
			setDataElement("projektelement_id", newObj.getId());
		}
	}

	/**
	 * Cached position of is_planversion.
	 */
	private static int isPlanversionIndex = Integer.MAX_VALUE;
	private int getIsPlanversionIndex() {
		if (isPlanversionIndex == Integer.MAX_VALUE) {
			isPlanversionIndex = getObjectKeys().indexOf("is_planversion");
		}
		return isPlanversionIndex;
	}


	/**
	 * A boxed Boolean, so callers must handle null before unboxing.
	 */
	public Boolean getIsPlanversion() {
		int index = getIsPlanversionIndex();
		return (Boolean)getDataElement(index);
	}

	public void setIsPlanversion(Boolean newValue) {
		setDataElement("is_planversion", newValue);
	}

	/**
	 * Cached position of workflow_nachfolger_id. The same column name is read by the
	 * self-referencing walk in checkDeletion.
	 */
	private static int workflowNachfolgerIdIndex = Integer.MAX_VALUE;
	private int getWorkflowNachfolgerIdIndex() {
		if (workflowNachfolgerIdIndex == Integer.MAX_VALUE) {
			workflowNachfolgerIdIndex = getObjectKeys().indexOf("workflow_nachfolger_id");
		}
		return workflowNachfolgerIdIndex;
	}


	public abstract DeletionCheckResultEntry checkDeletionForColumnWorkflowNachfolgerId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Resolves the workflow named in workflow_nachfolger_id, or null when none is set.
	 */
	protected PersistentEMPSObject getWorkflowNachfolgerId() {
		int index = getWorkflowNachfolgerIdIndex();
		Long id = (Long)getDataElement(index);

		return id != null ?  getObject(id) : null;
	}

	/**
	 * Writes the id of the given object into workflow_nachfolger_id, or null to clear it.
	 */
	protected void setWorkflowNachfolgerId(PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement("workflow_nachfolger_id", null);
		} else {
			setDataElement("workflow_nachfolger_id", newObj.getId());
		}
	}

	private static int gueltigBisIndex = Integer.MAX_VALUE;
	private int getGueltigBisIndex() {
		if (gueltigBisIndex == Integer.MAX_VALUE) {
			gueltigBisIndex = getObjectKeys().indexOf("gueltig_bis");
		}
		return gueltigBisIndex;
	}


	/**
	 * The cast expects the store to hold a DateUtil for gueltig_bis; null stays null.
	 */
	public DateUtil getGueltigBis() {
		int index = getGueltigBisIndex();
		return (DateUtil)getDataElement(index);
	}

	/**
	 * The incoming Date passes through DateUtil.getOnlyDate before it is stored. The getter reads
	 * the column back as a DateUtil.
	 */
	public void setGueltigBis(java.util.Date newValue) {
		// Null bypasses the DateUtil wrapper and clears the column instead.
		if (newValue != null) {
			setDataElement("gueltig_bis", new DateUtil(newValue).getOnlyDate());
		} else {
			setDataElement("gueltig_bis", null);
		}
	}

	private static int gueltigVonIndex = Integer.MAX_VALUE;
	private int getGueltigVonIndex() {
		if (gueltigVonIndex == Integer.MAX_VALUE) {
			gueltigVonIndex = getObjectKeys().indexOf("gueltig_von");
		}
		return gueltigVonIndex;
	}


	/**
	 * Reads gueltig_von back as a DateUtil; null stays null.
	 */
	public DateUtil getGueltigVon() {
		int index = getGueltigVonIndex();
		return (DateUtil)getDataElement(index);
	}

	/**
	 * Same conversion as setGueltigBis, applied to gueltig_von.
	 */
	public void setGueltigVon(java.util.Date newValue) {
		if (newValue != null) {
			setDataElement("gueltig_von", new DateUtil(newValue).getOnlyDate());
		} else {
			setDataElement("gueltig_von", null);
		}
	}

	private static int arbeitspaketIdIndex = Integer.MAX_VALUE;
	private int getArbeitspaketIdIndex() {
		if (arbeitspaketIdIndex == Integer.MAX_VALUE) {
			arbeitspaketIdIndex = getObjectKeys().indexOf("arbeitspaket_id");
		}
		return arbeitspaketIdIndex;
	}


	public abstract DeletionCheckResultEntry checkDeletionForColumnArbeitspaketId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Resolves arbeitspaket_id to its object, or null when the column is empty.
	 */
	protected PersistentEMPSObject getArbeitspaketId() {
		int index = getArbeitspaketIdIndex();
		Long id = (Long)getDataElement(index);

		return id != null ?  getObject(id) : null;
	}

	protected void setArbeitspaketId(PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement("arbeitspaket_id", null);
		} else {
			setDataElement("arbeitspaket_id", newObj.getId());
		}
	}

	private static int urlaubIdIndex = Integer.MAX_VALUE;
	private int getUrlaubIdIndex() {
		if (urlaubIdIndex == Integer.MAX_VALUE) {
			urlaubIdIndex = getObjectKeys().indexOf("urlaub_id");
		}
		return urlaubIdIndex;
	}


	public abstract DeletionCheckResultEntry checkDeletionForColumnUrlaubId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Resolves urlaub_id to its object, or null when the column is empty.
	 */
	protected PersistentEMPSObject getUrlaubId() {
		int index = getUrlaubIdIndex();
		Long id = (Long)getDataElement(index);

		return id != null ?  getObject(id) : null;
	}

	protected void setUrlaubId(PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement("urlaub_id", null);
		} else {
			setDataElement("urlaub_id", newObj.getId());
		}
	}

	private static int urlaubsvertretungPersonIdIndex = Integer.MAX_VALUE;
	private int getUrlaubsvertretungPersonIdIndex() {
		if (urlaubsvertretungPersonIdIndex == Integer.MAX_VALUE) {
			urlaubsvertretungPersonIdIndex = getObjectKeys().indexOf("urlaubsvertretung_person_id");
		}
		return urlaubsvertretungPersonIdIndex;
	}


	public abstract DeletionCheckResultEntry checkDeletionForColumnUrlaubsvertretungPersonId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Resolves urlaubsvertretung_person_id to its object, or null when the column is empty.
	 */
	protected PersistentEMPSObject getUrlaubsvertretungPersonId() {
		int index = getUrlaubsvertretungPersonIdIndex();
		Long id = (Long)getDataElement(index);

		return id != null ?  getObject(id) : null;
	}

	protected void setUrlaubsvertretungPersonId(PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement("urlaubsvertretung_person_id", null);
		} else {
			setDataElement("urlaubsvertretung_person_id", newObj.getId());
		}
	}

	private static int initiatorPersonIdIndex = Integer.MAX_VALUE;
	private int getInitiatorPersonIdIndex() {
		if (initiatorPersonIdIndex == Integer.MAX_VALUE) {
			initiatorPersonIdIndex = getObjectKeys().indexOf("initiator_person_id");
		}
		return initiatorPersonIdIndex;
	}


	public abstract DeletionCheckResultEntry checkDeletionForColumnInitiatorPersonId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Resolves initiator_person_id to its object, or null when the column is empty.
	 */
	protected PersistentEMPSObject getInitiatorPersonId() {
		int index = getInitiatorPersonIdIndex();
		Long id = (Long)getDataElement(index);

		return id != null ?  getObject(id) : null;
	}

	protected void setInitiatorPersonId(PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement("initiator_person_id", null);
		} else {
			setDataElement("initiator_person_id", newObj.getId());
		}
	}

	private static int aWorkflowStatusIdIndex = Integer.MAX_VALUE;
	private int getAWorkflowStatusIdIndex() {
		if (aWorkflowStatusIdIndex == Integer.MAX_VALUE) {
			aWorkflowStatusIdIndex = getObjectKeys().indexOf("a_workflow_status_id");
		}
		return aWorkflowStatusIdIndex;
	}


	public abstract DeletionCheckResultEntry checkDeletionForColumnAWorkflowStatusId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Resolves a_workflow_status_id to its object, or null when the column is empty.
	 */
	protected PersistentEMPSObject getAWorkflowStatusId() {
		int index = getAWorkflowStatusIdIndex();
		Long id = (Long)getDataElement(index);

		return id != null ?  getObject(id) : null;
	}

	protected void setAWorkflowStatusId(PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement("a_workflow_status_id", null);
		} else {
			setDataElement("a_workflow_status_id", newObj.getId());
		}
	}

	/**
	 * Cached position of this row's own workflow_id column. Other workflows pointing here through
	 * this column are found by the self-referencing walk in checkDeletion.
	 */
	private static int workflowIdIndex = Integer.MAX_VALUE;
	private int getWorkflowIdIndex() {
		if (workflowIdIndex == Integer.MAX_VALUE) {
			workflowIdIndex = getObjectKeys().indexOf("workflow_id");
		}
		return workflowIdIndex;
	}


	public abstract DeletionCheckResultEntry checkDeletionForColumnWorkflowId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Resolves the workflow named in workflow_id, or null when none is set.
	 */
	protected PersistentEMPSObject getWorkflowId() {
		int index = getWorkflowIdIndex();
		Long id = (Long)getDataElement(index);

		return id != null ?  getObject(id) : null;
	}

	protected void setWorkflowId(PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement("workflow_id", null);
		} else {
			setDataElement("workflow_id", newObj.getId());
		}
	}

	private static int aWorkflowTypeIdIndex = Integer.MAX_VALUE;
	private int getAWorkflowTypeIdIndex() {
		if (aWorkflowTypeIdIndex == Integer.MAX_VALUE) {
			aWorkflowTypeIdIndex = getObjectKeys().indexOf("a_workflow_type_id");
		}
		return aWorkflowTypeIdIndex;
	}


	public abstract DeletionCheckResultEntry checkDeletionForColumnAWorkflowTypeId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Resolves a_workflow_type_id to its object, or null when the column is empty.
	 */
	protected PersistentEMPSObject getAWorkflowTypeId() {
		int index = getAWorkflowTypeIdIndex();
		Long id = (Long)getDataElement(index);

		return id != null ?  getObject(id) : null;
	}

	protected void setAWorkflowTypeId(PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement("a_workflow_type_id", null);
		} else {
			setDataElement("a_workflow_type_id", newObj.getId());
		}
	}

	/**
	 * Cached position of the description column.
	 */
	private static int descriptionIndex = Integer.MAX_VALUE;
	private int getDescriptionIndex() {
		if (descriptionIndex == Integer.MAX_VALUE) {
			descriptionIndex = getObjectKeys().indexOf("description");
		}
		return descriptionIndex;
	}


	/**
	 * Returns the stored description text unchanged.
	 */
	public String getDescription() {
		int index = getDescriptionIndex();
		return (String)getDataElement(index);
	}

	public void setDescription(java.lang.String newValue) {
		setDataElement("description", newValue);
	}

	private static int nameIndex = Integer.MAX_VALUE;
	private int getNameIndex() {
		if (nameIndex == Integer.MAX_VALUE) {
			nameIndex = getObjectKeys().indexOf("name");
		}
		return nameIndex;
	}


	/**
	 * Overrides the inherited name accessor and reads it straight from the name column.
	 */
	@Override
	public String getName() {
		int index = getNameIndex();
		return (String)getDataElement(index);
	}

	/**
	 * Writes the name column by key, matching what getName reads back.
	 */
	public void setName(java.lang.String newValue) {
		setDataElement("name", newValue);
	}


}
