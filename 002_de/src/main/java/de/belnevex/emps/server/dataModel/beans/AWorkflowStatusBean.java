/*
 * Represents a record of the a_workflow_status table and, before deletion, checks the workflow
 * records that reference it through their a_workflow_status_id column. checkDeletion wraps that
 * walk in a single fork/join task, recurses into each accepted workflow, and then hands the same
 * result entry to the base class. Column getters use positions that are cached once in static
 * fields.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class AWorkflowStatusBean extends PersistentAdmileoObject implements AWorkflowStatusBeanConstants   {
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		// Returning early on cancellation also skips the base class check.
		if(this.getAsync().isCancelled()) {
			return;
		}

		final List<RecursiveAction> actions = new ArrayList<>();
		actions.add(new RecursiveAction() {
			@Override protected void compute() {
				AWorkflowStatusBean.this.getObjectStore()
					.getFlagHandler() 
					.withoutAnyFlag()	
					.run(() -> {
						// The workflow records come from the dependency on a_workflow_status_id
						// and are loaded while the flag handler runs without any flag.
						final LazyList<PersistentAdmileoObject> dependedObjects =  (LazyList)AWorkflowStatusBean.this.getGreedyList(
							AWorkflowStatusBean.this.getTypeForTable("workflow")
					        , AWorkflowStatusBean.this.getDependancy(
					        		AWorkflowStatusBean.this.getTypeForTable("workflow")
					        		, "a_workflow_status_id"
					        	).getDependencies()
					        );


					for(PersistentAdmileoObject workflow: dependedObjects) {
						// Workflows that come after a cancellation are left unchecked.
						if(AWorkflowStatusBean.this.getAsync().isCancelled()) {
							return;
						}

						final  DeletionCheckResultEntry child = ((WorkflowBean)workflow).checkDeletionForColumnAWorkflowStatusId(currentObjectEntry);
						// Each workflow gets its own child entry from its column check, and its
						// dependents are walked only when addChild accepts that child.
						if(currentObjectEntry.addChild(child)) {
							workflow.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		// The list holds one task, but invokeAll still runs it and waits for it before the base
		// class check starts.
		RecursiveAction.invokeAll(actions);

        super.checkDeletion(forkJoinPool, currentObjectEntry);
	}



    /**
     * The static cache is filled on first use. The MAX_VALUE marker is never stored again
     * afterwards, so a missing key stays cached as -1.
     */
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
    	// Unboxing throws NullPointerException when java_constant holds null.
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
