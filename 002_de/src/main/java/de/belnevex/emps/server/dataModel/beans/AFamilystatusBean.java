/*
 * Adds to the inherited deletion check the person rows whose familystatus_id references this
 * record, using one fork-join action that completes before the superclass check. It also offers
 * String access to two columns, descrition and name. Each column's position is looked up once by
 * key name and then reused for reads, while writes go by key name.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class AFamilystatusBean extends PersistentAdmileoObject implements AFamilystatusBeanConstants {
	@Override
	public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
		if (getAsync().isCancelled()) { return; }
		final List<RecursiveAction> actions = new ArrayList<>();
	    
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
	    	// Persons are selected through the dependency on their familystatus_id column and
	    	// loaded as person objects.
	    	final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("person"), getDependancy(getTypeForTable("person"), "familystatus_id").getDependencies());
	    		for (final PersistentAdmileoObject person : dependedObjects) {
	    			if (getAsync().isCancelled()) { return; }
	    			final DeletionCheckResultEntry child = ((PersonBean) person).checkDeletionForColumnFamilystatusId(currentObjectEntry);
	    			// A person's own dependents are checked only if its child entry is accepted by
	    			// the current entry.
	    			if (currentObjectEntry.addChild(child)) {
	    				person.checkDeletion(forkJoinPool, child);
	    			}
	    		}
	    	});
				}
			});
	    
		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * This static index starts at Integer.MAX_VALUE, is filled on first use from the key list, and
	 * is then shared by all instances; the key is looked up under the spelling descrition.
	 */
	private static int descritionIndex = Integer.MAX_VALUE;
	private int getDescritionIndex() {
		if(descritionIndex == Integer.MAX_VALUE) {
			descritionIndex = getObjectKeys().indexOf("descrition");
		}
		return descritionIndex;
	}

	public String getDescrition() {
		final int index = getDescritionIndex();
		return (String) getDataElement(index);
	}

	public void setDescrition(final String descrition) {
		setDataElement("descrition", descrition, false);
	}

	/**
	 * The name index follows the same rule: one lookup on first use, kept for all instances, with
	 * -1 stored if the key is absent.
	 */
	private static int nameIndex = Integer.MAX_VALUE;
	private int getNameIndex() {
		if(nameIndex == Integer.MAX_VALUE) {
			nameIndex = getObjectKeys().indexOf("name");
		}
		return nameIndex;
	}

	/**
	 * Overrides the inherited getName so that it reads this table's name column through the cached
	 * index.
	 */
	@Override
	public String getName() {
		final int index = getNameIndex();
		return (String) getDataElement(index);
	}

	public void setName(final String name) {
		setDataElement("name", name, false);
	}

}
