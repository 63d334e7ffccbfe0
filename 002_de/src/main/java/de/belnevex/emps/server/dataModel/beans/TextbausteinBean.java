/*
 * Gives a stored textbaustein record typed access to its name and to one referenced object, kept
 * as a Long id in druckvorlage_id and resolved when read. Column positions are found in
 * getObjectKeys() once and cached in static fields shared by every instance. The deletion check
 * first walks each x_beleg_textbaustein object that refers to this record through textbaustein_id.
 * It adds the entry returned for each one as a child and recurses into that child, and only then
 * runs the superclass check.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
 * Textbaustein
 */
public abstract class TextbausteinBean
extends PersistentAdmileoObject
implements TextbausteinBeanConstants
{
    @Override
	public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
    	if (this.getAsync().isCancelled()) {
        	return;
        }
    	final java.util.List<RecursiveAction> actions = new ArrayList<>();

    	actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				// The dependant lookup and the walk both run inside the flag handler's
				// withoutAnyFlag scope.
				TextbausteinBean.this.getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
		    		// Loads every x_beleg_textbaustein object listed by the dependency registered
		    		// for that table's textbaustein_id column.
		    		LazyList<PersistentAdmileoObject> dependedObjects = TextbausteinBean.this.getGreedyList(
		    			TextbausteinBean.this.getTypeForTable("x_beleg_textbaustein"),
		    			TextbausteinBean.this.getDependancy(
    						TextbausteinBean.this.getTypeForTable("x_beleg_textbaustein"),
    						"textbaustein_id")
    					.getDependencies());
		    		for (PersistentAdmileoObject x_beleg_textbaustein : dependedObjects) {
		    			// Cancellation is checked before each dependant, so a long list stops
		    			// early; this return leaves only the lambda.
		    			if (TextbausteinBean.this.getAsync().isCancelled()) {
		                	return;
		                }
		    			// Each dependant builds the result entry for its own reference to this
		    			// record.
		    			final DeletionCheckResultEntry child = ((XBelegTextbausteinBean)x_beleg_textbaustein).checkDeletionForColumnTextbausteinId(currentObjectEntry);

						// The walk recurses only when addChild accepts the entry; a false result
						// prunes that branch.
						if (currentObjectEntry.addChild(child)) {
							x_beleg_textbaustein.checkDeletion(forkJoinPool, child);
						}
		    		}
		    	});
			}
		});

    	// invokeAll blocks until the single action finishes, so all dependants are checked before
    	// the superclass check.
    	RecursiveAction.invokeAll(actions);
    	super.checkDeletion(forkJoinPool, currentObjectEntry);
    }


	/**
	 * Integer.MAX_VALUE marks the position as not yet looked up.
	 */
	private static int druckvorlageIdIndex = Integer.MAX_VALUE;

	private int getDruckvorlageIdIndex() {
		if (druckvorlageIdIndex == Integer.MAX_VALUE) {
			druckvorlageIdIndex = getObjectKeys().indexOf(SPALTE_DRUCKVORLAGE_ID);
		}
		return druckvorlageIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnDruckvorlageId(final DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getDruckvorlageId() {
		final int index = getDruckvorlageIdIndex();
		final Long id = (Long)getDataElement(index);
		// A null id returns null; any other id is resolved through getObject.
		return id != null ? getObject(id) : null;
	}

	protected void setDruckvorlageId(final PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_DRUCKVORLAGE_ID, null, true);
		} else {
			setDataElement(SPALTE_DRUCKVORLAGE_ID, newObj.getId(), true);
		}
	}

	private static int nameIndex = Integer.MAX_VALUE;

	private int getNameIndex() {
		if (nameIndex == Integer.MAX_VALUE) {
			nameIndex = getObjectKeys().indexOf(SPALTE_NAME);
		}
		return nameIndex;
	}

	@Override
	public String getName() {
		final int index = getNameIndex();
		// Returns the name column's value, including null if the column holds none.
		return (String)getDataElement(index);
	}

	public void setName(final String name) {
		setDataElement(SPALTE_NAME, name, false);
	}
}
