/*
 * Builds the deletion check for a query-product record by walking two dependent tables,
 * project_query and x_geschaeftsbereich_query_product, each through its a_project_query_product_id
 * column, in two parallel fork-join actions. Each dependent yields a child result entry from its
 * bean's column-specific check and is itself checked recursively when that entry is accepted. The
 * inherited check runs only after both scans end. The class also holds a reference to a category
 * record, which is stored as a Long id and resolved to an object on read. It leaves the deletion
 * entry for that category column to subclasses.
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

public abstract class AProjectQueryProductBean extends PersistentAdmileoObject implements AProjectQueryProductBeanConstants {

	@Override
	public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
		if(this.getAsync().isCancelled()) {
			return;
		}

		List<RecursiveAction> actions = new ArrayList<RecursiveAction>();

		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					// The greedy list loads all project_query rows that reference this record
					// before the loop starts.
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("project_query"), getDependancy(getTypeForTable("project_query"), "a_project_query_product_id").getDependencies());

					for(PersistentAdmileoObject project_query : dependedObjects) {
						// Cancellation is rechecked for each row, so a cancelled run stops
						// mid-list and keeps the entries added so far.
						if(getAsync().isCancelled()) {
							return;
						}

						DeletionCheckResultEntry child = ((ProjectQueryBean) project_query).checkDeletionForColumnAProjectQueryProductId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							project_query.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_geschaeftsbereich_query_product"), getDependancy(getTypeForTable("x_geschaeftsbereich_query_product"), "a_project_query_product_id").getDependencies());

					for(PersistentAdmileoObject x_geschaeftsbereich_query_product : dependedObjects) {
						if(getAsync().isCancelled()) {
							return;
						}

						// The cast requires every listed row to be an
						// XGeschaeftsbereichQueryProductBean.
						DeletionCheckResultEntry child = ((XGeschaeftsbereichQueryProductBean) x_geschaeftsbereich_query_product).checkDeletionForColumnAProjectQueryProductId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							x_geschaeftsbereich_query_product.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});

		// invokeAll blocks until each action completes, so both scans finish before the inherited
		// check.
		RecursiveAction.invokeAll(actions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}



	/**
	 * Position of the category id column, looked up once for the whole class; Integer.MAX_VALUE
	 * means it is unset.
	 */
	private static int aProjectQueryProductCategoryIdIndex = Integer.MAX_VALUE;
	private int getAProjectQueryProductCategoryIdIndex() {
		if (aProjectQueryProductCategoryIdIndex == Integer.MAX_VALUE) {
			aProjectQueryProductCategoryIdIndex = this.getObjectKeys().indexOf("a_project_query_product_category_id");
		}
		return aProjectQueryProductCategoryIdIndex;
	}

	/**
	 * Subclasses decide the entry used when a category record is checked for deletion;
	 * AProjectQueryProductCategoryBean calls this for each product that references it.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnAProjectQueryProductCategoryId(final DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getAProjectQueryProductCategoryId() {
		Long id = (Long) getDataElement(getAProjectQueryProductCategoryIdIndex());
		// A null id gives null without a lookup; otherwise getObject resolves the id.
		return id != null ? getObject(id) : null;
	}

	protected void setAProjectQueryProductCategoryId(PersistentEMPSObject newObj) {
		// Clearing the reference stores null; otherwise only the object's id is stored. Unlike the
		// plain-value setters, this one passes true as the third argument.
		if(newObj == null) {
			setDataElement("a_project_query_product_category_id", null, true);
		} else {
			setDataElement("a_project_query_product_category_id", newObj.getId(), true);
		}
	}


}
