/*
 * Maps a resourcemanagement_resource row to typed accessors. It uses the same static index caches,
 * getDataElement reads and name-keyed setDataElement writes as the reservation bean, with
 * company_id held as a Long reference. Its deletion check walks the reservations linked through
 * their resource_id column. It builds one fork/join action, waits for it to finish, and only then
 * runs the superclass check, so the child entries are in place first.
 */
package de.belnevex.emps.server.dataModel.beans;

import java.util.concurrent.RecursiveAction;

public abstract class ResourcemanagementResourceBean extends de.belnevex.emps.server.dataModel.PersistentAdmileoObject  implements ResourcemanagementResourceBeanConstants {


	@Override
	public void checkDeletion(java.util.concurrent.ForkJoinPool forkJoinPool, de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry) {
		if(getAsync().isCancelled()) {
			return;
		}

		java.util.List<java.util.concurrent.RecursiveAction> actions = new java.util.ArrayList<java.util.concurrent.RecursiveAction>();

		 // The single action runs inside the flag handler's withoutAnyFlag() wrapper. It loads the
		 // reservation objects found through the resource_id dependency of the reservation table's
		 // type and asks each one for its entry.
		 actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					de.belnevex.emps.server.base.LazyList<de.belnevex.emps.server.dataModel.PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable(de.belnevex.emps.server.dataModel.beans.ResourcemanagementReservationBeanConstants.TABLE_NAME), getDependancy(getTypeForTable(de.belnevex.emps.server.dataModel.beans.ResourcemanagementReservationBeanConstants.TABLE_NAME), "resource_id").getDependencies());

					for(de.belnevex.emps.server.dataModel.PersistentAdmileoObject resourcemanagement_reservation : dependedObjects) {
						// Cancellation is checked once per reservation, so a long list stops
						// early. Entries added before the stop stay on currentObjectEntry.
						if(getAsync().isCancelled()) {
							return;
						}

						de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry child = ((ResourcemanagementReservationBean) resourcemanagement_reservation).checkDeletionForColumnResourceId(currentObjectEntry);
						// Recurses into the reservation's own deletion check only when addChild
						// returns true. A child that is not added is not expanded.
						if (currentObjectEntry.addChild(child)) {
							resourcemanagement_reservation.checkDeletion(forkJoinPool, child);
						}

					}
				});
			}
		});


		// invokeAll forks the action and returns only after it completes, so the superclass call
		// sees the full set of children.
		RecursiveAction.invokeAll(actions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}


	/**
	 * Class-wide lazy index cache. MAX_VALUE means not yet looked up, and the first result,
	 * including -1 for a missing key, is kept.
	 */
	private static  int beschreibungIndex = Integer.MAX_VALUE;

	private int getBeschreibungIndex() {
		if(beschreibungIndex == Integer.MAX_VALUE) {
			beschreibungIndex = getObjectKeys().indexOf("beschreibung");
		}
		return beschreibungIndex;
	}

	@Override
	public String getBeschreibung() {
		final int i = getBeschreibungIndex();
		return (String) getDataElement(i);
	}

	public void setBeschreibung(final String beschreibung) {
		setDataElement("beschreibung", beschreibung, false);
	}


	private static  int companyIdIndex = Integer.MAX_VALUE;

	private int getCompanyIdIndex() {
		if(companyIdIndex == Integer.MAX_VALUE) {
			companyIdIndex = getObjectKeys().indexOf("company_id");
		}
		return companyIdIndex;
	}

	public abstract de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnCompanyId(de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry);

	/**
	 * A null company_id gives null without calling getObject.
	 */
	protected de.belnevex.emps.server.base.PersistentEMPSObject getCompanyId() {
		final int i = getCompanyIdIndex();
		final Long id = (Long) getDataElement(i);
		return id != null ? getObject(id) : null;
	}

	protected void setCompanyId(final de.belnevex.emps.server.base.PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement("company_id", null, true);
		}
		else {
			setDataElement("company_id", newObj.getId(), true);
		}
	}


	private static  int nameIndex = Integer.MAX_VALUE;

	private int getNameIndex() {
		if(nameIndex == Integer.MAX_VALUE) {
			nameIndex = getObjectKeys().indexOf("name");
		}
		return nameIndex;
	}

	@Override
	public String getName() {
		final int i = getNameIndex();
		return (String) getDataElement(i);
	}

	public void setName(final String name) {
		setDataElement("name", name, false);
	}


}
