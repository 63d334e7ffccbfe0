/*
 * Abstract bean for an a_location_type row. It checks whether the row may be deleted and reads and
 * writes its java_constant and name columns. checkDeletion adds a child entry for each linked
 * location row, recurses into the newly added entries, and then calls the superclass check.
 * Getters read getDataElement at a cached column position, and setters write by column name.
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
 * Location types
 * 
 * 
 */

public abstract class ALocationTypeBean extends de.belnevex.emps.server.dataModel.PersistentAdmileoObject
                                      implements ALocationTypeBeanConstants
{
    @Override
    public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {

        // A cancelled check returns at once, which skips both the dependent scan and the
        // superclass check.
        if(getAsync().isCancelled()) {
            return;
        }

        List<RecursiveAction> actions = new ArrayList<>();

        actions.add(new RecursiveAction() {
            @Override
            protected void compute() {

                getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
                    // Each element must be a LocationBean, or the cast below throws
                    // ClassCastException.
                    LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("location"), getDependancy(getTypeForTable("location"), "a_location_type_id").getDependencies());

                    for(PersistentAdmileoObject location : dependedObjects) {
                        if(getAsync().isCancelled()) {
                            return;
                        }

                        DeletionCheckResultEntry child = ((LocationBean) location).checkDeletionForColumnALocationTypeId(currentObjectEntry);
                        // Only an entry that addChild accepts is expanded further.
                        if(currentObjectEntry.addChild(child)) {
                            location.checkDeletion(forkJoinPool, child);
                        }
                    }
                });
            }
        });

        // invokeAll waits for every action to finish, so the superclass check runs after all
        // children are recorded.
        RecursiveAction.invokeAll(actions);
        super.checkDeletion(forkJoinPool, currentObjectEntry);
    }

	/**
	 * Integer.MAX_VALUE marks a position that has not been looked up yet, and because the field is
	 * static one lookup serves all instances. For example, if getObjectKeys() held id,
	 * java_constant, name, the first call would store 1 and later calls would return it without
	 * searching.
	 */
	private static int javaConstantIndex = Integer.MAX_VALUE;

	private int getJavaConstantIndex() {
		if (javaConstantIndex == Integer.MAX_VALUE) {
			javaConstantIndex = getObjectKeys().indexOf("java_constant");
		}

		return javaConstantIndex;
	}

	public long getJavaConstant() {
		int index = getJavaConstantIndex();
		// Unboxing to long throws NullPointerException when the stored element is null.
		return (Long) getDataElement(index);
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
		int index = getNameIndex();
		return (String) getDataElement(index);
	}

	public void setName(String name) {
		setDataElement("name", name, false);
	}

}
