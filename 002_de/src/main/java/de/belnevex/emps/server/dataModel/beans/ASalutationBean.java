/*
 * Holds the iconkey, is_male and name columns of a salutation and checks whether it may be
 * deleted. checkDeletion runs one fork-join action over the person rows that reference the
 * salutation through salutation_id, attaches each row's result to the shared entry, and then calls
 * the superclass check. Column values are read through positions cached in static fields and
 * written by column name.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.concurrent.RecursiveAction;

/**
 *
 * Basisklasse für die Entität ASalutation
 *
 */

public abstract class ASalutationBean
		extends de.belnevex.emps.server.dataModel.PersistentAdmileoObject
		implements ASalutationBeanConstants {
	

		@Override
	public void checkDeletion(final java.util.concurrent.ForkJoinPool forkJoinPool,
			final DeletionCheckResultEntry currentObjectEntry) {

		if (this.getAsync().isCancelled()) {
			return;
		}
		java.util.List<java.util.concurrent.RecursiveAction> actions
				= new java.util.ArrayList<java.util.concurrent.RecursiveAction>();

		actions.add(new java.util.concurrent.RecursiveAction() {
			@Override
			protected void compute() {
				// Loads the person rows whose salutation_id points here; each row is checked for
				// cancellation before it is examined.
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("person"),
							getDependancy(getTypeForTable("person"),
							"salutation_id").getDependencies());
					for(PersistentAdmileoObject person : dependedObjects) {
						if (getAsync().isCancelled()) {
							return;
						}
						DeletionCheckResultEntry child = ((PersonBean) person)
								.checkDeletionForColumnSalutationId(currentObjectEntry);
						if(currentObjectEntry.addChild(child)) {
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
		 * Integer.MAX_VALUE is the "unset" marker; the static cache is filled on the first
		 * getIconkey call and reused by all instances.
		 */
		private static int iconkeyIndex = java.lang.Integer.MAX_VALUE;

	private int getIconkeyIndex() {

		if(iconkeyIndex == Integer.MAX_VALUE) {
			iconkeyIndex = getObjectKeys().indexOf(SPALTE_ICONKEY);
		}
		return iconkeyIndex;
	}

	public java.lang.String getIconkey() {
		final int index = getIconkeyIndex();
		return (java.lang.String)getDataElement(index);
	}

	public void setIconkey( final java.lang.String iconkey) {
		setDataElement(SPALTE_ICONKEY, iconkey, false);
	}

	private static int isMaleIndex = java.lang.Integer.MAX_VALUE;

	private int getIsMaleIndex() {

		if(isMaleIndex == Integer.MAX_VALUE) {
			isMaleIndex = getObjectKeys().indexOf(SPALTE_IS_MALE);
		}
		return isMaleIndex;
	}

	/**
	 * Unboxes the stored Boolean, so a null in is_male makes this throw NullPointerException.
	 */
	public boolean getIsMale() {
		final int index = getIsMaleIndex();
		return ((java.lang.Boolean)getDataElement(index)).booleanValue();
	}

	public void setIsMale(final boolean isMale) {
		setDataElement(SPALTE_IS_MALE, isMale, false);
	}

	private static int nameIndex = java.lang.Integer.MAX_VALUE;

	private int getNameIndex() {

		if(nameIndex == Integer.MAX_VALUE) {
			nameIndex = getObjectKeys().indexOf(SPALTE_NAME);
		}
		return nameIndex;
	}

	/**
	 * Overrides the superclass getName, so callers going through the supertype get the name
	 * column.
	 */
	@Override
	public java.lang.String getName() {
		final int index = getNameIndex();
		return (java.lang.String)getDataElement(index);
	}

	public void setName( final java.lang.String name) {
		setDataElement(SPALTE_NAME, name, false);
	}
	
}
