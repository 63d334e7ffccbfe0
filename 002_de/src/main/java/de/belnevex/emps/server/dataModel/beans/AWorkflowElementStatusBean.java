/*
 * Abstract persistent base for a_workflow_element_status rows, with accessors for description,
 * java_constant and name that cache each column's position in a static field the first time it is
 * used. checkDeletion walks, in one RecursiveAction, the workflow_element rows whose
 * a_workflow_element_status_id references this object, adding a child entry for each one and
 * recursing into the entries addChild accepts. It then runs the superclass check.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class AWorkflowElementStatusBean extends PersistentAdmileoObject implements AWorkflowElementStatusBeanConstants {

	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		// A cancelled check returns before building any task and before the superclass check.
		if (getAsync().isCancelled()) {
			return;
		}

		final List<RecursiveAction> actions = new ArrayList<>();

		actions.add(new RecursiveAction() {

			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("workflow_element"),
							getDependancy(getTypeForTable("workflow_element"), "a_workflow_element_status_id").getDependencies());

					for (PersistentAdmileoObject workflow_element : dependedObjects) {
						if (getAsync().isCancelled()) {
							return;
						}

						// WorkflowElementBean builds the child entry for its
						// a_workflow_element_status_id column from this object's entry.
						final DeletionCheckResultEntry child = ((WorkflowElementBean) workflow_element).checkDeletionForColumnAWorkflowElementStatusId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							workflow_element.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});

		// Waits for the single task to finish, so the superclass check below always sees the
		// completed child list.
		RecursiveAction.invokeAll(actions);

	super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

/**
 * Static sentinel cache shared by all instances. Integer.MAX_VALUE means the position has not been
 * looked up yet.
 */
private static int descriptionIndex = Integer.MAX_VALUE;

private int getDescriptionIndex() {
	if (descriptionIndex == Integer.MAX_VALUE) {
		descriptionIndex = getObjectKeys().indexOf("description");
	}
	return descriptionIndex;
}

	public String getDescription() {
	final int index = getDescriptionIndex();
	return (String) getDataElement(index);
}

	public void setDescription(String description) {
	setDataElement("description", description, false);
}

private static int javaConstantIndex = Integer.MAX_VALUE;

private int getJavaConstantIndex() {
	if (javaConstantIndex == Integer.MAX_VALUE) {
		javaConstantIndex = getObjectKeys().indexOf("java_constant");
	}
	return javaConstantIndex;
}

	public long getJavaConstant() {
	final int index = getJavaConstantIndex();
	// Casting the Object to the primitive long unboxes it through Long, so a null value throws
	// NullPointerException and an Integer value throws ClassCastException.
	return (long) getDataElement(index);
}

	public void setJavaConstant(long javaConstant) {
	setDataElement("java_constant", javaConstant, false);
}

private static int nameIndex = Integer.MAX_VALUE;

private int getNameIndex() {
	if (nameIndex == Integer.MAX_VALUE) {
		nameIndex = getObjectKeys().indexOf("name");
	}
	return nameIndex;
}

	@Override
	public String getName() {
	final int index = getNameIndex();
	return (String) getDataElement(index);
}

	public void setName(String name) {
	setDataElement("name", name, false);
}

}
