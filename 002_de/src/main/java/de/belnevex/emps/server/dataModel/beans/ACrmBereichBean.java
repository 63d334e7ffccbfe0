/*
 * Extends the inherited deletion check so that it also covers the rows of five linked tables that
 * point to this record through their crm_bereich_id column. Each linked table gets its own
 * fork-join action. The action loads the referencing rows and asks each row how deleting this
 * record would affect it. It attaches that answer as a child of the current result entry and
 * recurses into the row's own check only when the child is accepted. All five actions run
 * together, and the superclass check on the same entry runs only after every one of them has
 * returned.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class ACrmBereichBean extends PersistentAdmileoObject implements ACrmBereichBeanConstants {
	@Override
	public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
		// If the surrounding async job is already cancelled, no action is built, the entry gets no
		// children, and the superclass check is skipped as well.
		if (getAsync().isCancelled()) { return; }
		// The actions are only collected here and started all at once further down, so the five
		// table lookups can run side by side.
		final List<RecursiveAction> actions = new ArrayList<>();
	    
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
	    	// The dependency registered for table crmbereich_filter and its column crm_bereich_id
	    	// selects the rows that reference this record, and getGreedyList loads them as objects
	    	// of that table's type.
	    	final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("crmbereich_filter"), getDependancy(getTypeForTable("crmbereich_filter"), "crm_bereich_id").getDependencies());
	    		for (final PersistentAdmileoObject dependedObject : dependedObjects) {
	    			// Cancellation is checked again for each row, so a long list stops early; the
	    			// return leaves only this lambda, and the other actions end at their own
	    			// checks.
	    			if (getAsync().isCancelled()) { return; }
	    			// The cast holds because the list was loaded for the crmbereich_filter type;
	    			// the column-specific method builds the child entry for this one reference.
	    			final DeletionCheckResultEntry child = ((CrmbereichFilterBean) dependedObject).checkDeletionForColumnCrmBereichId(currentObjectEntry);
	    			// When addChild returns false, the row's own dependents are never examined,
	    			// which keeps the walk from descending through that entry.
	    			if (currentObjectEntry.addChild(child)) {
	    				// Recursing with the same pool extends the result tree below the child
	    				// entry rather than below this record's entry.
	    				dependedObject.checkDeletion(forkJoinPool, child);
	    			}
	    		}
	    	});
				}
			});
	    
		// Same steps for rows of x_crmbereich_organisationselementcompany that reference this
		// record through crm_bereich_id.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
	    	final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_crmbereich_organisationselementcompany"), getDependancy(getTypeForTable("x_crmbereich_organisationselementcompany"), "crm_bereich_id").getDependencies());
	    		for (final PersistentAdmileoObject dependedObject : dependedObjects) {
	    			if (getAsync().isCancelled()) { return; }
	    			final DeletionCheckResultEntry child = ((XCrmbereichOrganisationselementcompanyBean) dependedObject).checkDeletionForColumnCrmBereichId(currentObjectEntry);
	    			if (currentObjectEntry.addChild(child)) {
	    				dependedObject.checkDeletion(forkJoinPool, child);
	    			}
	    		}
	    	});
				}
			});
	    
		// Same steps for rows of x_crmbereich_organisationselementperson that reference this
		// record through crm_bereich_id.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
	    	final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_crmbereich_organisationselementperson"), getDependancy(getTypeForTable("x_crmbereich_organisationselementperson"), "crm_bereich_id").getDependencies());
	    		for (final PersistentAdmileoObject dependedObject : dependedObjects) {
	    			if (getAsync().isCancelled()) { return; }
	    			final DeletionCheckResultEntry child = ((XCrmbereichOrganisationselementpersonBean) dependedObject).checkDeletionForColumnCrmBereichId(currentObjectEntry);
	    			if (currentObjectEntry.addChild(child)) {
	    				dependedObject.checkDeletion(forkJoinPool, child);
	    			}
	    		}
	    	});
				}
			});
	    
		// Same steps for rows of x_crmbereich_organisationselementteam that reference this record
		// through crm_bereich_id.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
	    	final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_crmbereich_organisationselementteam"), getDependancy(getTypeForTable("x_crmbereich_organisationselementteam"), "crm_bereich_id").getDependencies());
	    		for (final PersistentAdmileoObject dependedObject : dependedObjects) {
	    			if (getAsync().isCancelled()) { return; }
	    			final DeletionCheckResultEntry child = ((XCrmbereichOrganisationselementteamBean) dependedObject).checkDeletionForColumnCrmBereichId(currentObjectEntry);
	    			if (currentObjectEntry.addChild(child)) {
	    				dependedObject.checkDeletion(forkJoinPool, child);
	    			}
	    		}
	    	});
				}
			});
	    
		// Same steps for rows of x_guipanel_crmbereich that reference this record through
		// crm_bereich_id.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
	    	final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_guipanel_crmbereich"), getDependancy(getTypeForTable("x_guipanel_crmbereich"), "crm_bereich_id").getDependencies());
	    		for (final PersistentAdmileoObject dependedObject : dependedObjects) {
	    			if (getAsync().isCancelled()) { return; }
	    			final DeletionCheckResultEntry child = ((XGuipanelCrmbereichBean) dependedObject).checkDeletionForColumnCrmBereichId(currentObjectEntry);
	    			if (currentObjectEntry.addChild(child)) {
	    				dependedObject.checkDeletion(forkJoinPool, child);
	    			}
	    		}
	    	});
				}
			});
	    
		// invokeAll forks the five actions and returns only once each is done; an unchecked
		// exception from any of them is rethrown here, which also skips the superclass call.
		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}
}
