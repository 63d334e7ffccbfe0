/*
 * Maps one bankholiday row to typed accessors and checks which rows in x_bankholiday_location and
 * x_bankholiday_state its deletion would reach. Column positions are looked up by name in
 * getObjectKeys() once and cached in static fields, with Integer.MAX_VALUE meaning not yet looked
 * up. The country reference is kept as a Long id and resolved with getObject.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class BankholidayBean extends PersistentAdmileoObject implements BankholidayBeanConstants {
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		if (getAsync().isCancelled()) {
			return;
		}

		List<RecursiveAction> actions = new ArrayList<>();

		// Two independent tasks, one per dependent table, both matched on bankholiday_id.
		// invokeAll may run them in parallel, so both can add children to currentObjectEntry at
		// the same time.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_bankholiday_location"), getDependancy(getTypeForTable("x_bankholiday_location"), "bankholiday_id").getDependencies());
				for (PersistentAdmileoObject x_bankholiday_location : dependedObjects) {
					if (getAsync().isCancelled()) {
						return;
					}
					DeletionCheckResultEntry child = ((XBankholidayLocationBean)x_bankholiday_location).checkDeletionForColumnBankholidayId(currentObjectEntry);
					// Only dependents whose entry addChild accepts are checked recursively, each
					// with its child entry as the new parent.
					if (currentObjectEntry.addChild(child)) {
						x_bankholiday_location.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});

		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_bankholiday_state"), getDependancy(getTypeForTable("x_bankholiday_state"), "bankholiday_id").getDependencies());
				for (PersistentAdmileoObject x_bankholiday_state : dependedObjects) {
					if (getAsync().isCancelled()) {
						return;
					}
					DeletionCheckResultEntry child = ((XBankholidayStateBean)x_bankholiday_state).checkDeletionForColumnBankholidayId(currentObjectEntry);
					if (currentObjectEntry.addChild(child)) {
						x_bankholiday_state.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});

		RecursiveAction.invokeAll(actions);

		// Runs after both tasks finish, so the superclass check sees all child entries.
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Uses the same caching as the other index fields, so a missing column caches -1 from indexOf.
	 */
	private static int aCountryIdIndex = Integer.MAX_VALUE;
	private int getACountryIdIndex() {
		if (aCountryIdIndex == Integer.MAX_VALUE) {
			aCountryIdIndex = getObjectKeys().indexOf(SPALTE_A_COUNTRY_ID);
		}
		return aCountryIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnACountryId(DeletionCheckResultEntry currentObjectEntry);


	/**
	 * A null id returns null; otherwise getObject loads the referenced object.
	 */
	protected PersistentEMPSObject getACountryId() {
		int index = getACountryIdIndex();
		Long id = (Long)getDataElement(index);
		return (id != null) ? getObject(id) : null;
	}

	protected void setACountryId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_A_COUNTRY_ID, null);
		} else {
			setDataElement(SPALTE_A_COUNTRY_ID, newObj.getId());
		}
	}

	private static int nameIndex = Integer.MAX_VALUE;
	private int getNameIndex() {
		if (nameIndex == Integer.MAX_VALUE) {
			nameIndex = getObjectKeys().indexOf(SPALTE_NAME);
		}
		return nameIndex;
	}

	/**
	 * Overrides the inherited getName with the value of the name column.
	 */
	@Override
	public String getName() {
		int index = getNameIndex();
		return (String)getDataElement(index);
	}

	public void setName(String name) {
		setDataElement(SPALTE_NAME, name);
	}

	private static int dateIndex = Integer.MAX_VALUE;
	private int getDateIndex() {
		if (dateIndex == Integer.MAX_VALUE) {
			dateIndex = getObjectKeys().indexOf(SPALTE_DATE);
		}
		return dateIndex;
	}

	public de.belnevex.base.util.DateUtil getDate() {
		int index = getDateIndex();
		return (DateUtil)getDataElement(index);
	}

	public void setDate(java.util.Date date) {
		if (date != null) {
			// Stored after DateUtil.getOnlyDate; getDate casts the stored value back to DateUtil.
			setDataElement(SPALTE_DATE, (new de.belnevex.base.util.DateUtil(date)).getOnlyDate());
		} else {
			setDataElement(SPALTE_DATE, null);
		}
	}

}
