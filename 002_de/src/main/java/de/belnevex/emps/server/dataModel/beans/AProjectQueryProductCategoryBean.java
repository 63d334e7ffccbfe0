/*
 * Runs the deletion check for a query-product category. Each a_project_query_product row whose
 * a_project_query_product_category_id column points here gets a child entry from that product's
 * abstract column check. If the entry is added, the product runs its own recursive check, which in
 * turn scans the product's dependents. The inherited check runs after the scan, and a cancelled
 * async state ends the work early. The is_default flag is read through a column position cached
 * per class.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class AProjectQueryProductCategoryBean extends PersistentAdmileoObject implements AProjectQueryProductCategoryBeanConstants {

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
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("a_project_query_product"), getDependancy(getTypeForTable("a_project_query_product"), "a_project_query_product_category_id").getDependencies());

					for(PersistentAdmileoObject a_project_query_product : dependedObjects) {
						if(getAsync().isCancelled()) {
							return;
						}

						DeletionCheckResultEntry child = ((AProjectQueryProductBean) a_project_query_product).checkDeletionForColumnAProjectQueryProductCategoryId(currentObjectEntry);
						// Only an accepted child is descended into.
						if (currentObjectEntry.addChild(child)) {
							a_project_query_product.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});

		RecursiveAction.invokeAll(actions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}



	/**
	 * The field is static and shared, and the first call replaces the Integer.MAX_VALUE marker
	 * with the real position, or with -1 if the column is absent.
	 */
	private static int isDefaultIndex = Integer.MAX_VALUE;
	private int getIsDefaultIndex() {
		if (isDefaultIndex == Integer.MAX_VALUE) {
			isDefaultIndex = this.getObjectKeys().indexOf("is_default");
		}
		return isDefaultIndex;
	}

	public boolean getIsDefault( ) {
		// Unboxing to boolean fails on a null stored value.
		return (boolean) getDataElement(getIsDefaultIndex());
	}

	public void setIsDefault(boolean newValue) {
		setDataElement("is_default", newValue, false);
	}


}
