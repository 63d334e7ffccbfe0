/*
 * Abstract persistent row for x_leistungsart_kostenstelle with two id reference columns and a
 * gueltig_bis date column. checkDeletion runs four fork-join actions in parallel, one for each
 * table registered as depending on this row through its x_leistungsart_kostenstelle_id column:
 * kostenaenderung, plankosten_daten, stundensatz and x_team_x_leistungsart_kostenstelle. Each
 * action casts every dependent row to its bean type, gets that row's check entry for this column,
 * attaches it under currentObjectEntry and, if accepted, recurses into it. When all four actions
 * have finished, the base class check runs. Static caches shared by all instances hold each
 * column's position, resolved on first use.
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

public abstract class XLeistungsartKostenstelleBean extends PersistentAdmileoObject implements XLeistungsartKostenstelleBeanConstants {
	@Override
	public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
		// Cancellation before any action starts skips both the dependent scan and the base check.
		if (getAsync().isCancelled()) {
			return;
		}

		// Four independent actions, so a slow table does not hold up the others until invokeAll
		// joins them.
		final List<RecursiveAction> actions = new ArrayList<>();
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("kostenaenderung"), getDependancy(getTypeForTable("kostenaenderung"), "x_leistungsart_kostenstelle_id").getDependencies());
					for (final PersistentAdmileoObject kostenaenderung : dependedObjects) {
						// Checked per row so a long dependent list stops early after cancellation,
						// but only within this action.
						if (getAsync().isCancelled()) {
							return;
						}
						final DeletionCheckResultEntry child = ((KostenaenderungBean)kostenaenderung).checkDeletionForColumnXLeistungsartKostenstelleId(currentObjectEntry);
						// addChild decides whether the subtree is explored; when it returns false,
						// that row's own dependants are not checked.
						if (currentObjectEntry.addChild(child)) {
							kostenaenderung.checkDeletion(forkJoinPool,  child);
						}
					}
				});
			}});

		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("plankosten_daten"), getDependancy(getTypeForTable("plankosten_daten"), "x_leistungsart_kostenstelle_id").getDependencies());
					for (final PersistentAdmileoObject plankosten_daten : dependedObjects) {
						if (getAsync().isCancelled()) {
							return;
						}
						final DeletionCheckResultEntry child = ((PlankostenDatenBean)plankosten_daten).checkDeletionForColumnXLeistungsartKostenstelleId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							plankosten_daten.checkDeletion(forkJoinPool,  child);
						}
					}
				});
			}});

		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("stundensatz"), getDependancy(getTypeForTable("stundensatz"), "x_leistungsart_kostenstelle_id").getDependencies());
					for (final PersistentAdmileoObject stundensatz : dependedObjects) {
						if (getAsync().isCancelled()) {
							return;
						}
						// Each cast must match the bean class of the table named in
						// getTypeForTable, or a ClassCastException ends this action.
						final DeletionCheckResultEntry child = ((StundensatzBean)stundensatz).checkDeletionForColumnXLeistungsartKostenstelleId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							stundensatz.checkDeletion(forkJoinPool,  child);
						}
					}
				});
			}});

		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_team_x_leistungsart_kostenstelle"), getDependancy(getTypeForTable("x_team_x_leistungsart_kostenstelle"), "x_leistungsart_kostenstelle_id").getDependencies());
					for (final PersistentAdmileoObject x_team_x_leistungsart_kostenstelle : dependedObjects) {
						if (getAsync().isCancelled()) {
							return;
						}
						final DeletionCheckResultEntry child = ((XTeamXLeistungsartKostenstelleBean)x_team_x_leistungsart_kostenstelle).checkDeletionForColumnXLeistungsartKostenstelleId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							x_team_x_leistungsart_kostenstelle.checkDeletion(forkJoinPool,  child);
						}
					}
				});
			}});

		// Blocks until all four actions finish; an exception from any action is rethrown here,
		// which prevents the base check.
		RecursiveAction.invokeAll(actions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Integer.MAX_VALUE is the unresolved marker; once set, the position is shared by all
	 * instances, and -1 is cached if the key is absent.
	 */
	private static int aActivityIdIndex = Integer.MAX_VALUE;
	private int getAActivityIdIndex() {
		if (aActivityIdIndex == Integer.MAX_VALUE) {
			aActivityIdIndex = getObjectKeys().indexOf(SPALTE_A_ACTIVITY_ID);
		}
		return aActivityIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnAActivityId(final DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getAActivityId() {
		final int index = getAActivityIdIndex();

		final Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	protected void setAActivityId(final PersistentEMPSObject  newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_A_ACTIVITY_ID, null, true);
		} else {
			setDataElement(SPALTE_A_ACTIVITY_ID, newObj.getId(), true);
		}
	}

	/**
	 * Lazily cached position of the second reference column, with the same marker rule.
	 */
	private static int aCostcentreIdIndex = Integer.MAX_VALUE;
	private int getACostcentreIdIndex() {
		if (aCostcentreIdIndex == Integer.MAX_VALUE) {
			aCostcentreIdIndex = getObjectKeys().indexOf(SPALTE_A_COSTCENTRE_ID);
		}
		return aCostcentreIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnACostcentreId(final DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getACostcentreId() {
		final int index = getACostcentreIdIndex();

		final Long id = (Long) getDataElement(index);
		// A null column means no reference, so null is returned instead of calling getObject.
		return id != null ? getObject(id) : null;
	}

	protected void setACostcentreId(final PersistentEMPSObject  newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_A_COSTCENTRE_ID, null, true);
		} else {
			setDataElement(SPALTE_A_COSTCENTRE_ID, newObj.getId(), true);
		}
	}

	/**
	 * Lazily cached position of the gueltig_bis column.
	 */
	private static int gueltigBisIndex = Integer.MAX_VALUE;
	private int getGueltigBisIndex() {
		if (gueltigBisIndex == Integer.MAX_VALUE) {
			gueltigBisIndex = getObjectKeys().indexOf(SPALTE_GUELTIG_BIS);
		}
		return gueltigBisIndex;
	}

	public DateUtil getGueltigBis() {
		final int index = getGueltigBisIndex();

		// The stored element is cast directly to DateUtil, and a null column returns null.
		return (DateUtil) getDataElement(index);
	}

	public void setGueltigBis(final Date gueltigBis) {
		if (gueltigBis != null) {
			// A non-null date is passed through DateUtil.getOnlyDate before storing, so what is
			// saved is the date-only form rather than the raw Date with its time.
			setDataElement(SPALTE_GUELTIG_BIS, new DateUtil(gueltigBis).getOnlyDate(), false);
		} else {
			// Null clears the column and skips the date conversion.
			setDataElement(SPALTE_GUELTIG_BIS, null, false);
		}
	}

}
