/*
 * Abstract persistent base for a_workflow_element_subtype rows. checkDeletion visits, in one
 * RecursiveAction, the workflow_element rows that reference this object through
 * a_workflow_element_subtype_id, and it runs the superclass check only after that task finishes.
 * Plain columns (beschreibung, java_constant, name) and two reference columns
 * (a_workflow_element_type_id, meldeaktion_id) are read by a position cached in a static field.
 * The reference columns store a Long id that getObject turns back into an object, and their
 * per-column deletion checks are left abstract for subclasses.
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

public abstract class AWorkflowElementSubtypeBean extends PersistentAdmileoObject implements AWorkflowElementSubtypeBeanConstants {

	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		if (getAsync().isCancelled()) {
			return;
		}

		final List<RecursiveAction> actions = new ArrayList<>();

		actions.add(new RecursiveAction() {

			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("workflow_element"),
							getDependancy(getTypeForTable("workflow_element"), "a_workflow_element_subtype_id").getDependencies());

					for (PersistentAdmileoObject workflow_element : dependedObjects) {
						if (getAsync().isCancelled()) {
							return;
						}

						// The returned entry becomes a child of this object's entry. checkDeletion
						// recurses into the workflow element only if addChild accepts that child.
						final DeletionCheckResultEntry child = ((WorkflowElementBean) workflow_element).checkDeletionForColumnAWorkflowElementSubtypeId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							workflow_element.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});

		// Blocks until the workflow_element task is done. Any exception thrown inside it surfaces
		// here, before the superclass check runs.
		RecursiveAction.invokeAll(actions);

	super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

/**
 * Has the same shape as the per-column checks that checkDeletion calls on dependent beans. It
 * takes the entry of the object being checked and returns the entry for this row, here for its
 * a_workflow_element_type_id column.
 */
public abstract DeletionCheckResultEntry checkDeletionForColumnAWorkflowElementTypeId(DeletionCheckResultEntry currentObjectEntry);

private static int aWorkflowElementTypeIdIndex = Integer.MAX_VALUE;

private int getAWorkflowElementTypeIdIndex() {
	if (aWorkflowElementTypeIdIndex == Integer.MAX_VALUE) {
		aWorkflowElementTypeIdIndex = getObjectKeys().indexOf("a_workflow_element_type_id");
	}
	return aWorkflowElementTypeIdIndex;
}

protected PersistentEMPSObject getAWorkflowElementTypeId() {
	final int index = getAWorkflowElementTypeIdIndex();

	// The column holds the referenced row's id as a Long. A null id gives a null result without
	// calling getObject.
	final Long id = (Long) getDataElement(index);
	return id != null
	? getObject(id)
	: null;
}

protected void setAWorkflowElementTypeId(PersistentEMPSObject newObj) {
	if (newObj == null) {
		// A null reference is stored as a null id. Unlike the plain value setters, which pass
		// false, the reference setters pass true as the third argument.
		setDataElement("a_workflow_element_type_id", null, true);
	} else {
		// Only the id of newObj is stored. getAWorkflowElementTypeId later resolves that id back
		// through getObject.
		setDataElement("a_workflow_element_type_id", newObj.getId(), true);
	}
}

private static int beschreibungIndex = Integer.MAX_VALUE;

private int getBeschreibungIndex() {
	if (beschreibungIndex == Integer.MAX_VALUE) {
		beschreibungIndex = getObjectKeys().indexOf("beschreibung");
	}
	return beschreibungIndex;
}

	@Override
	public String getBeschreibung() {
	final int index = getBeschreibungIndex();
	return (String) getDataElement(index);
}

	public void setBeschreibung(String beschreibung) {
	setDataElement("beschreibung", beschreibung, false);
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
	// The cast unboxes through Long, so a null java_constant throws NullPointerException instead
	// of returning a value.
	return (long) getDataElement(index);
}

	public void setJavaConstant(long javaConstant) {
	setDataElement("java_constant", javaConstant, false);
}

/**
 * Abstract per-column check for meldeaktion_id, of the same shape as the
 * a_workflow_element_type_id check above.
 */
public abstract DeletionCheckResultEntry checkDeletionForColumnMeldeaktionId(DeletionCheckResultEntry currentObjectEntry);

private static int meldeaktionIdIndex = Integer.MAX_VALUE;

private int getMeldeaktionIdIndex() {
	if (meldeaktionIdIndex == Integer.MAX_VALUE) {
		meldeaktionIdIndex = getObjectKeys().indexOf("meldeaktion_id");
	}
	return meldeaktionIdIndex;
}

protected PersistentEMPSObject getMeldeaktionId() {
	final int index = getMeldeaktionIdIndex();

	// The id is resolved only when it is non-null. For example, a stored id of 42 returns
	// getObject(42), and a stored null returns null.
	final Long id = (Long) getDataElement(index);
	return id != null
	? getObject(id)
	: null;
}

protected void setMeldeaktionId(PersistentEMPSObject newObj) {
	if (newObj == null) {
		setDataElement("meldeaktion_id", null, true);
	} else {
		// Stores newObj.getId() with the same true flag as the other reference setter.
		setDataElement("meldeaktion_id", newObj.getId(), true);
	}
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
