/*
 * Maps a row of the state table onto typed accessors and runs its part of a parallel deletion
 * check. checkDeletion forks one task per table whose state_id column points at this row: holiday,
 * plz and x_bankholiday_state. Each task asks every referencing row for its entry, attaches that
 * entry under currentObjectEntry and recurses into that row's own checkDeletion. The inherited
 * check runs only after all tasks finish. Column access follows the same cached-index pattern as
 * the other beans.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class StateBean extends PersistentAdmileoObject implements StateBeanConstants {

	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		if (getAsync().isCancelled()) {
			return;
		}

		List<RecursiveAction> actions = new ArrayList<>();

		// Loads every holiday row whose state_id refers to this state, inside the flag handler's
		// withoutAnyFlag scope. Cancellation is checked per row, and its return leaves only this
		// lambda; sibling tasks keep going until they see the flag themselves. The cast requires
		// the holiday type to be a HolidayBean, or it throws ClassCastException.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					for (PersistentAdmileoObject holiday : StateBean.this.<PersistentAdmileoObject>getGreedyList(getTypeForTable("holiday"), getDependancy(getTypeForTable("holiday"), "state_id").getDependencies())) {
						if (getAsync().isCancelled()) {
							return;
						}

						DeletionCheckResultEntry child = ((HolidayBean) holiday).checkDeletionForColumnStateId(currentObjectEntry);

						// Recursion happens only when addChild returns true. The child's check
						// receives the same pool and the new child entry, so the result tree grows
						// one level per referencing row.
						if (currentObjectEntry.addChild(child)) {
							holiday.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});

		// Runs the same walk for plz rows on their state_id column, cast to PlzBean.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					for (PersistentAdmileoObject plz : StateBean.this.<PersistentAdmileoObject>getGreedyList(getTypeForTable("plz"), getDependancy(getTypeForTable("plz"), "state_id").getDependencies())) {
						if (getAsync().isCancelled()) {
							return;
						}

						DeletionCheckResultEntry child = ((PlzBean) plz).checkDeletionForColumnStateId(currentObjectEntry);

						if (currentObjectEntry.addChild(child)) {
							plz.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});

		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					for (PersistentAdmileoObject x_bankholiday_state : StateBean.this.<PersistentAdmileoObject>getGreedyList(getTypeForTable("x_bankholiday_state"), getDependancy(getTypeForTable("x_bankholiday_state"), "state_id").getDependencies())) {
						if (getAsync().isCancelled()) {
							return;
						}

						DeletionCheckResultEntry child = ((XBankholidayStateBean) x_bankholiday_state).checkDeletionForColumnStateId(currentObjectEntry);

						if (currentObjectEntry.addChild(child)) {
							x_bankholiday_state.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});

		// invokeAll forks the three tasks and blocks until all of them complete, so
		// super.checkDeletion runs after every child entry has been added.
		RecursiveAction.invokeAll(actions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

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
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	protected void setACountryId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_A_COUNTRY_ID, null, true);
		} else {
			setDataElement(SPALTE_A_COUNTRY_ID, newObj.getId(), true);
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
	 * Overrides the inherited getName with the value of the name column, which is null when that
	 * column holds null.
	 */
	@Override
	public String getName() {
		int index = getNameIndex();
		return (String) getDataElement(index);
	}

	public void setName(String name) {
		setDataElement(SPALTE_NAME, name, false);
	}

	private static int tokenIndex = Integer.MAX_VALUE;
	private int getTokenIndex() {
		if (tokenIndex == Integer.MAX_VALUE) {
			tokenIndex = getObjectKeys().indexOf(SPALTE_TOKEN);
		}

		return tokenIndex;
	}

	public String getToken() {
		int index = getTokenIndex();
		return (String) getDataElement(index);
	}

	public void setToken(String token) {
		setDataElement(SPALTE_TOKEN, token, false);
	}
}
