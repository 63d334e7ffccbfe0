/*
 * Represents a record of the a_workflow_type table, including a reference to another object that
 * is stored as an id in a_meldetyp_id. Before deletion, checkDeletion walks the workflow records
 * that reference this type through a_workflow_type_id in one fork/join task, recurses into each
 * accepted workflow, and then passes the entry to the base class. Getters read values by column
 * positions that are cached once in static fields.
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

public abstract class AWorkflowTypeBean extends PersistentAdmileoObject implements AWorkflowTypeBeanConstants   {
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		// A cancelled check stops before any dependent or the base class check is visited.
		if(this.getAsync().isCancelled()) {
			return;
		}

		final List<RecursiveAction> actions = new ArrayList<>();
		actions.add(new RecursiveAction() {
			@Override protected void compute() {
				AWorkflowTypeBean.this.getObjectStore()
					.getFlagHandler() 
					.withoutAnyFlag()	
					.run(() -> {
						// Workflows are found through the dependency on their a_workflow_type_id
						// column.
						final LazyList<PersistentAdmileoObject> dependedObjects =  (LazyList)AWorkflowTypeBean.this.getGreedyList(
							AWorkflowTypeBean.this.getTypeForTable("workflow")
					        , AWorkflowTypeBean.this.getDependancy(
					        		AWorkflowTypeBean.this.getTypeForTable("workflow")
					        		, "a_workflow_type_id"
					        	).getDependencies()
					        );


					for(PersistentAdmileoObject workflow: dependedObjects) {
						if(AWorkflowTypeBean.this.getAsync().isCancelled()) {
							return;
						}

						final  DeletionCheckResultEntry child = ((WorkflowBean)workflow).checkDeletionForColumnAWorkflowTypeId(currentObjectEntry);
						// Recursion into a workflow happens only when addChild returns true for
						// its entry.
						if(currentObjectEntry.addChild(child)) {
							workflow.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		// invokeAll blocks until the single task is done, so every child is in place before
		// super.checkDeletion runs.
		RecursiveAction.invokeAll(actions);

        super.checkDeletion(forkJoinPool, currentObjectEntry);
	}


    /**
     * Integer.MAX_VALUE means the index has not been looked up. The result is shared by all
     * instances and is kept even when it is -1.
     */
    private static int aMeldetypIdIndex = Integer.MAX_VALUE;
    private int getAMeldetypIdIndex() {
    	if(aMeldetypIdIndex == Integer.MAX_VALUE) {
    		aMeldetypIdIndex = this.getObjectKeys().indexOf(SPALTE_A_MELDETYP_ID);
    	}
    	return aMeldetypIdIndex;
    }
	/**
	 * Subclasses build the result entry for this object, under the given parent entry, as seen
	 * through the a_meldetyp_id column, in the same way that dependents' checkDeletionForColumn
	 * methods do for their columns.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnAMeldetypId(DeletionCheckResultEntry currentObjectEntry );

    protected PersistentEMPSObject getAMeldetypId() {
    	final int index = getAMeldetypIdIndex();
    	// The column holds only an id. A null id returns null without a lookup; any other id is
    	// resolved to its object through getObject.
    	final Long id = (Long)this.getDataElement(index);
    	return id!=null? this.getObject(id): null;
    } 
    protected void setAMeldetypId(PersistentEMPSObject newObj) {
        // Clearing stores null, and otherwise only the object's id is stored. Both branches pass
        // true as the last argument, while the plain-value setters pass false.
        if( newObj==null) {
	    	this.setDataElement(SPALTE_A_MELDETYP_ID, null, true);
        } else {
	    	this.setDataElement(SPALTE_A_MELDETYP_ID, newObj.getId(), true);
        }
    }


    private static int descriptionIndex = Integer.MAX_VALUE;
    private int getDescriptionIndex() {
    	if(descriptionIndex == Integer.MAX_VALUE) {
    		descriptionIndex = this.getObjectKeys().indexOf(SPALTE_DESCRIPTION);
    	}
    	return descriptionIndex;
    }
    public String  getDescription() {
    	final int index = getDescriptionIndex();
    	return  (String)this.getDataElement(index);
    } 
    public void setDescription(String description) {
    	this.setDataElement(SPALTE_DESCRIPTION, description, false);
    }

    private static int javaConstantIndex = Integer.MAX_VALUE;
    private int getJavaConstantIndex() {
    	if(javaConstantIndex == Integer.MAX_VALUE) {
    		javaConstantIndex = this.getObjectKeys().indexOf(SPALTE_JAVA_CONSTANT);
    	}
    	return javaConstantIndex;
    }
    public long  getJavaConstant() {
    	final int index = getJavaConstantIndex();
    	return  ((Long)this.getDataElement(index));
    } 
    public void setJavaConstant(long javaConstant) {
    	this.setDataElement(SPALTE_JAVA_CONSTANT, javaConstant, false);
    }

    private static int nameIndex = Integer.MAX_VALUE;
    private int getNameIndex() {
    	if(nameIndex == Integer.MAX_VALUE) {
    		nameIndex = this.getObjectKeys().indexOf(SPALTE_NAME);
    	}
    	return nameIndex;
    }
    @Override
    public String  getName() {
    	final int index = getNameIndex();
    	return  (String)this.getDataElement(index);
    } 
    public void setName(String name) {
    	this.setDataElement(SPALTE_NAME, name, false);
    }


}
