/*
 * Gives typed access to one x_vorgang_vorgang row: two reference columns, folgender_vorgang_id and
 * vorangehender_vorgang_id, whose stored Long ids the getters resolve to objects, plus three
 * Boolean flags and an Integer pufferzeit. Each accessor reads through a column position that is
 * found once per class via getObjectKeys().indexOf and kept in a static field, while setters write
 * by column name through setDataElement. checkDeletion first walks the projektplan_change objects
 * that reference this one through two columns, in two fork/join tasks started together by
 * invokeAll. It then hands the same result entry to the superclass check.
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

/**
 * <p>Title: X_VORGANG_VORGANG</p>
 */
public abstract class XVorgangVorgangBean
		extends
			PersistentAdmileoObject implements XVorgangVorgangBeanConstants {
	/**
	 * Builds the deletion tree below currentObjectEntry with one child per dependent
	 * projektplan_change, recursing into each accepted child, and then runs the inherited check on
	 * the same entry. Cancellation is tested only at entry and at each loop step, so once both
	 * tasks end the superclass check still runs.
	 */
	@Override
	public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
		// A cancelled run returns before any dependents are loaded and also skips the superclass
		// check.
		if (getAsync().isCancelled()) {
			return;
		}

		final List<RecursiveAction> actions = new ArrayList<>();

		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				// Loading and checking happen inside the flag handler's withoutAnyFlag scope, and
				// the second task wraps its walk the same way.
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					// The dependents are the projektplan_change objects tied to this one through
					// the vorgang_vorgang_after_id dependency.
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("projektplan_change"),
							getDependancy(getTypeForTable("projektplan_change"), "vorgang_vorgang_after_id").getDependencies());

					for (final PersistentAdmileoObject projektplan_change : dependedObjects) {
						// Returning only leaves this task's lambda; the other task goes on to its
						// own check, and the superclass call still follows.
						if (getAsync().isCancelled()) {
							return;
						}

						// Each dependent must be a ProjektplanChangeBean, or the cast throws
						// ClassCastException; the column-specific method builds the child entry
						// against this object's entry.
						final DeletionCheckResultEntry child = ((ProjektplanChangeBean) projektplan_change).checkDeletionForColumnVorgangVorgangAfterId(currentObjectEntry);
						// Recursion is gated on addChild returning true, so a child it rejects is
						// not explored further; both tasks add to this same entry.
						if (currentObjectEntry.addChild(child)) {
							projektplan_change.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		// Same walk as above for dependents linked through vorgang_vorgang_referenz_id, using the
		// matching column check.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("projektplan_change"),
							getDependancy(getTypeForTable("projektplan_change"), "vorgang_vorgang_referenz_id").getDependencies());

					for (final PersistentAdmileoObject projektplan_change : dependedObjects) {
						if (getAsync().isCancelled()) {
							return;
						}

						final DeletionCheckResultEntry child = ((ProjektplanChangeBean) projektplan_change).checkDeletionForColumnVorgangVorgangReferenzId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							projektplan_change.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});

		// invokeAll forks both tasks and returns once each is done, rethrowing an unchecked
		// exception from either, so the superclass check starts only after all dependents have
		// been processed.
		RecursiveAction.invokeAll(actions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}


	/**
	 * Prüft für Objekte, die als Element in der Spalte <code>Folgender Vorgang ID</code>
	 * gespeichert sind, ob sie gelöscht werden dürfen.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnFolgenderVorgangId(DeletionCheckResultEntry currentObjectEntry);


	// -----------------------------------------------------------------------
	// Spalte "folgender_vorgang_id"
	// -----------------------------------------------------------------------

	private static int folgenderVorgangIdIndex = Integer.MAX_VALUE;

	/**
	 * Integer.MAX_VALUE marks the static cache as unset; the first call by any instance stores the
	 * column's position in getObjectKeys(), and all instances reuse it. The other five index
	 * getters follow the same scheme.
	 */
	private int getFolgenderVorgangIdIndex() {
		if( folgenderVorgangIdIndex == Integer.MAX_VALUE ) {
			folgenderVorgangIdIndex = getObjectKeys().indexOf(SPALTE_FOLGENDER_VORGANG_ID);
		}
		return folgenderVorgangIdIndex;
	}

    /**
     * A null id yields null; any other id is resolved with getObject. getVorangehenderVorgangId
     * does the same.
     */
    protected PersistentEMPSObject getFolgenderVorgangId() {
		final int index = getFolgenderVorgangIdIndex();
		final Long id = (Long)getDataElement(index);

		return id != null ? getObject(id.longValue()) : null;
    }

	/**
	 * Stores only newObj's id, or null to clear the column, passing true as the third argument
	 * like the other reference setter, whereas the flag and pufferzeit setters pass false.
	 */
	protected void setFolgenderVorgangId(final PersistentEMPSObject newObj) {
		if( newObj == null )
			setDataElement(SPALTE_FOLGENDER_VORGANG_ID, null, true);
		else
			setDataElement(SPALTE_FOLGENDER_VORGANG_ID, newObj.getId(), true);
    }


	// -----------------------------------------------------------------------
	// Spalte "is_changelog_entry"
	// -----------------------------------------------------------------------

	private static int isChangelogEntryIndex = Integer.MAX_VALUE;

	private int getIsChangelogEntryIndex() {
		if( isChangelogEntryIndex == Integer.MAX_VALUE ) {
			isChangelogEntryIndex = getObjectKeys().indexOf(SPALTE_IS_CHANGELOG_ENTRY);
		}
		return isChangelogEntryIndex;
	}


	/**
	 * The stored Boolean is unboxed, so a null in this column throws NullPointerException;
	 * getIsDeleted and getIsSzenarioEntry behave the same way.
	 */
	public boolean getIsChangelogEntry() {
		final int index = getIsChangelogEntryIndex();
		return (Boolean)getDataElement(index);
	}

	public void setIsChangelogEntry(final boolean isChangelogEntry) {
		setDataElement(SPALTE_IS_CHANGELOG_ENTRY, Boolean.valueOf(isChangelogEntry), false);
	}


	// -----------------------------------------------------------------------
	// Spalte "is_deleted"
	// -----------------------------------------------------------------------

	private static int isDeletedIndex = Integer.MAX_VALUE;

	private int getIsDeletedIndex() {
		if( isDeletedIndex == Integer.MAX_VALUE ) {
			isDeletedIndex = getObjectKeys().indexOf(SPALTE_IS_DELETED);
		}
		return isDeletedIndex;
	}


	public boolean getIsDeleted() {
		final int index = getIsDeletedIndex();
		return (Boolean)getDataElement(index);
	}

	public void setIsDeleted(final boolean isDeleted) {
		setDataElement(SPALTE_IS_DELETED, Boolean.valueOf(isDeleted), false);
	}


	// -----------------------------------------------------------------------
	// Spalte "is_szenario_entry"
	// -----------------------------------------------------------------------

	private static int isSzenarioEntryIndex = Integer.MAX_VALUE;

	private int getIsSzenarioEntryIndex() {
		if( isSzenarioEntryIndex == Integer.MAX_VALUE ) {
			isSzenarioEntryIndex = getObjectKeys().indexOf(SPALTE_IS_SZENARIO_ENTRY);
		}
		return isSzenarioEntryIndex;
	}


	public boolean getIsSzenarioEntry() {
		final int index = getIsSzenarioEntryIndex();
		return (Boolean)getDataElement(index);
	}

	public void setIsSzenarioEntry(final boolean isSzenarioEntry) {
		setDataElement(SPALTE_IS_SZENARIO_ENTRY, Boolean.valueOf(isSzenarioEntry), false);
	}


	// -----------------------------------------------------------------------
	// Spalte "pufferzeit"
	// -----------------------------------------------------------------------

	private static int pufferzeitIndex = Integer.MAX_VALUE;

	private int getPufferzeitIndex() {
		if( pufferzeitIndex == Integer.MAX_VALUE ) {
			pufferzeitIndex = getObjectKeys().indexOf(SPALTE_PUFFERZEIT);
		}
		return pufferzeitIndex;
	}


	/**
	 * Returns the boxed Integer, so unlike the flag getters a null pufferzeit reaches the caller
	 * as null.
	 */
	public Integer getPufferzeit() {
		final int index = getPufferzeitIndex();
		return (Integer)getDataElement(index);
	}

	public void setPufferzeit(final Integer pufferzeit) {
		setDataElement(SPALTE_PUFFERZEIT, pufferzeit, false);
	}


	/**
	 * Prüft für Objekte, die als Element in der Spalte <code>Vorangehender Vorgang ID</code>
	 * gespeichert sind, ob sie gelöscht werden dürfen.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnVorangehenderVorgangId(DeletionCheckResultEntry currentObjectEntry);


	// -----------------------------------------------------------------------
	// Spalte "vorangehender_vorgang_id"
	// -----------------------------------------------------------------------

	private static int vorangehenderVorgangIdIndex = Integer.MAX_VALUE;

	private int getVorangehenderVorgangIdIndex() {
		if( vorangehenderVorgangIdIndex == Integer.MAX_VALUE ) {
			vorangehenderVorgangIdIndex = getObjectKeys().indexOf(SPALTE_VORANGEHENDER_VORGANG_ID);
		}
		return vorangehenderVorgangIdIndex;
	}

    protected PersistentEMPSObject getVorangehenderVorgangId() {
		final int index = getVorangehenderVorgangIdIndex();
		final Long id = (Long)getDataElement(index);

		return id != null ? getObject(id.longValue()) : null;
    }

	protected void setVorangehenderVorgangId(final PersistentEMPSObject newObj) {
		if( newObj == null )
			setDataElement(SPALTE_VORANGEHENDER_VORGANG_ID, null, true);
		else
			setDataElement(SPALTE_VORANGEHENDER_VORGANG_ID, newObj.getId(), true);
    }
}
