/*
 * Maps a bankholiday row onto the positional data array of PersistentAdmileoObject, with the same
 * cached-index getters and name-based setters as BalanceMonthBean. Its deletion check forks two
 * RecursiveActions, one over x_bankholiday_location rows and one over x_bankholiday_state rows
 * linked through bankholiday_id. Each action attaches its dependents and recurses into them before
 * the inherited check runs. The a_country_id column is a reference stored as a Long id.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;

import java.util.concurrent.RecursiveAction;

public abstract class BankholidayBean extends de.belnevex.emps.server.dataModel.PersistentAdmileoObject implements de.belnevex.emps.server.dataModel.beans.BankholidayBeanConstants
{

	@Override
	public void checkDeletion(final java.util.concurrent.ForkJoinPool forkJoinPool, final de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry) {
		if(getAsync().isCancelled()) {
			return;
		}

		java.util.List<java.util.concurrent.RecursiveAction> actions = new java.util.ArrayList<java.util.concurrent.RecursiveAction>();
		
		// Both actions share currentObjectEntry and may add children to it at the same time once
		// invokeAll forks them, so the order of children across the two tables is not fixed.
		actions.add(new java.util.concurrent.RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					de.belnevex.emps.server.base.LazyList<de.belnevex.emps.server.dataModel.PersistentAdmileoObject> dependedObjects = getGreedyList(
							getTypeForTable("x_bankholiday_location"),
							getDependancy(getTypeForTable("x_bankholiday_location"), "bankholiday_id").getDependencies());

					for(de.belnevex.emps.server.dataModel.PersistentAdmileoObject x_bankholiday_location: dependedObjects) {
						if(getAsync().isCancelled()) {
							return;
						}

						DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.XBankholidayLocationBean) x_bankholiday_location).checkDeletionForColumnBankholidayId(currentObjectEntry);
						
						if (currentObjectEntry.addChild(child)) {
							x_bankholiday_location.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		
		// Same traversal as the location action, here for x_bankholiday_state rows cast to
		// XBankholidayStateBean.
		actions.add(new java.util.concurrent.RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					de.belnevex.emps.server.base.LazyList<de.belnevex.emps.server.dataModel.PersistentAdmileoObject> dependedObjects = getGreedyList(
							getTypeForTable("x_bankholiday_state"),
							getDependancy(getTypeForTable("x_bankholiday_state"), "bankholiday_id").getDependencies());

					for(de.belnevex.emps.server.dataModel.PersistentAdmileoObject x_bankholiday_state: dependedObjects) {
						if(getAsync().isCancelled()) {
							return;
						}

						DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.XBankholidayStateBean) x_bankholiday_state).checkDeletionForColumnBankholidayId(currentObjectEntry);
						
						if (currentObjectEntry.addChild(child)) {
							x_bankholiday_state.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		
		// Waits for both actions, so the inherited check runs only after children from both tables
		// are in place.
		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

    /**
     * Cached position of a_country_id. The field is static, so one lookup serves all
     * BankholidayBean instances, and Integer.MAX_VALUE marks it as not yet looked up.
     */
    private static int aCountryIdIndex = Integer.MAX_VALUE;
    private int getACountryIdIndex() {
        if (aCountryIdIndex == Integer.MAX_VALUE) {
            aCountryIdIndex = getObjectKeys().indexOf(SPALTE_A_COUNTRY_ID);
        }
        return aCountryIdIndex;
    }

	public abstract DeletionCheckResultEntry checkDeletionForColumnACountryId(DeletionCheckResultEntry currentObjectEntry);

    protected PersistentEMPSObject getACountryId() {
		int index = getACountryIdIndex();
        java.lang.Long id = (java.lang.Long)getDataElement(index);
        return id != null ? getObject(id) : null;
    }

    protected void setACountryId(PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement(SPALTE_A_COUNTRY_ID, null, true);
		} else {
			setDataElement(SPALTE_A_COUNTRY_ID, newObj.getId(), true);
		}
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
        return (de.belnevex.base.util.DateUtil)getDataElement(index);
    }

    public void setDate(java.util.Date date) {
		// Stores the getOnlyDate() result of a DateUtil built from the argument, the same
		// conversion as BalanceMonthBean.setTagDerGeaendertWurde. Null clears the column.
		if(date != null) {
			setDataElement(SPALTE_DATE, new de.belnevex.base.util.DateUtil(date).getOnlyDate(), false);
		} else {
			setDataElement(SPALTE_DATE, null, false);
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
     * Overrides the inherited getName to return the name column value, cast to String.
     */
    @Override
    public java.lang.String getName() {
		int index = getNameIndex();
        return (java.lang.String)getDataElement(index);
    }

    public void setName(java.lang.String name) {
		setDataElement(SPALTE_NAME, name, false);
    }
}
