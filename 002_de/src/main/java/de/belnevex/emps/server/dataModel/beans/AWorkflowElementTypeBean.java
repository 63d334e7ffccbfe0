/*
 * Represents a record of the a_workflow_element_type table and, before deletion, walks every
 * object that references it. checkDeletion runs two fork/join tasks side by side, one over
 * a_workflow_element_subtype records and one over workflow_element records matched by their
 * a_workflow_element_type_id column, and then passes the same result entry to the base class. The
 * column getters read values by a position that is looked up once and cached in static fields.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class AWorkflowElementTypeBean extends PersistentAdmileoObject implements AWorkflowElementTypeBeanConstants   {
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		// A cancelled check returns at once, so neither the dependents nor the base class check
		// are visited for this object.
		if(this.getAsync().isCancelled()) {
			return;
		}

		final List<RecursiveAction> actions = new ArrayList<>();
		// Each task collects the dependents of one table and adds one child per dependent to
		// currentObjectEntry, so both tasks may add to the same entry at the same time.
		actions.add(new RecursiveAction() {
			@Override protected void compute() {
				AWorkflowElementTypeBean.this.getObjectStore()
					.getFlagHandler() 
					.withoutAnyFlag()	
					.run(() -> {
						// Loads the a_workflow_element_subtype records listed by the dependency on
						// their a_workflow_element_type_id column, inside a run with no flags set
						// on the object store's flag handler.
						final LazyList<PersistentAdmileoObject> dependedObjects =  (LazyList)AWorkflowElementTypeBean.this.getGreedyList(
							AWorkflowElementTypeBean.this.getTypeForTable("a_workflow_element_subtype")
					        , AWorkflowElementTypeBean.this.getDependancy(
					        		AWorkflowElementTypeBean.this.getTypeForTable("a_workflow_element_subtype")
					        		, "a_workflow_element_type_id"
					        	).getDependencies()
					        );


					for(PersistentAdmileoObject a_workflow_element_subtype: dependedObjects) {
						// Cancellation is checked again for each dependent; returning here ends
						// only this task's loop, and the other task stops at its own check.
						if(AWorkflowElementTypeBean.this.getAsync().isCancelled()) {
							return;
						}

						final  DeletionCheckResultEntry child = ((AWorkflowElementSubtypeBean)a_workflow_element_subtype).checkDeletionForColumnAWorkflowElementTypeId(currentObjectEntry);
						// Each dependent builds its child entry from its own column check and must
						// be an AWorkflowElementSubtypeBean for the cast to succeed; its own
						// dependents are walked only when addChild returns true.
						if(currentObjectEntry.addChild(child)) {
							a_workflow_element_subtype.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		actions.add(new RecursiveAction() {
			@Override protected void compute() {
				AWorkflowElementTypeBean.this.getObjectStore()
					.getFlagHandler() 
					.withoutAnyFlag()	
					.run(() -> {
						final LazyList<PersistentAdmileoObject> dependedObjects =  (LazyList)AWorkflowElementTypeBean.this.getGreedyList(
							AWorkflowElementTypeBean.this.getTypeForTable("workflow_element")
					        , AWorkflowElementTypeBean.this.getDependancy(
					        		AWorkflowElementTypeBean.this.getTypeForTable("workflow_element")
					        		, "a_workflow_element_type_id"
					        	).getDependencies()
					        );


					for(PersistentAdmileoObject workflow_element: dependedObjects) {
						if(AWorkflowElementTypeBean.this.getAsync().isCancelled()) {
							return;
						}

						final  DeletionCheckResultEntry child = ((WorkflowElementBean)workflow_element).checkDeletionForColumnAWorkflowElementTypeId(currentObjectEntry);
						if(currentObjectEntry.addChild(child)) {
							workflow_element.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		// invokeAll forks both tasks and returns only after each has finished, so
		// super.checkDeletion sees the entry with all children added; an exception from a task is
		// rethrown here.
		RecursiveAction.invokeAll(actions);

        super.checkDeletion(forkJoinPool, currentObjectEntry);
	}



    /**
     * Integer.MAX_VALUE marks an index that has not been looked up yet. The field is static, so
     * the position found for the first instance is reused by every instance, and a missing key
     * caches the -1 from indexOf because -1 is not the marker.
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
    	// A null value in the java_constant column makes the unboxing to long throw
    	// NullPointerException.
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
