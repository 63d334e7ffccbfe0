/*
 * Checks whether this object may be deleted by walking two kinds of rows that reference it through
 * a_taetigkeit_id: manuelle_buchung and time_booking. Each table gets its own RecursiveAction, and
 * invokeAll forks both and waits, so the two walks may add children to the same result entry
 * concurrently before the superclass check runs.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class ATaetigkeitBean extends PersistentAdmileoObject implements ATaetigkeitBeanConstants {

	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry)
	{
		if (getAsync().isCancelled()) return;

		List<RecursiveAction> actions = new ArrayList<>();

		actions.add(new RecursiveAction() {
			@Override
			protected void compute()
			{
				getObjectStore().getFlagHandler().withoutAnyFlag().run(()->
				{
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("manuelle_buchung"), getDependancy(getTypeForTable("manuelle_buchung"),"a_taetigkeit_id").getDependencies());
					for (PersistentAdmileoObject manuelle_buchung : dependedObjects) {
						// A cancellation ends only this table's loop; the time_booking action
						// checks the flag on its own.
						if (getAsync().isCancelled()) return;
						DeletionCheckResultEntry child = ((ManuelleBuchungBean)manuelle_buchung).checkDeletionForColumnATaetigkeitId(currentObjectEntry);
						if(currentObjectEntry.addChild(child)) {
							manuelle_buchung.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		actions.add(new RecursiveAction() {
			@Override
			protected void compute()
			{
				getObjectStore().getFlagHandler().withoutAnyFlag().run(()->
				{
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("time_booking"), getDependancy(getTypeForTable("time_booking"),"a_taetigkeit_id").getDependencies());
					for (PersistentAdmileoObject time_booking : dependedObjects) {
						if (getAsync().isCancelled()) return;
						DeletionCheckResultEntry child = ((TimeBookingBean)time_booking).checkDeletionForColumnATaetigkeitId(currentObjectEntry);
						// Accepted time bookings recurse with the child entry as parent, so the
						// tree grows depth-first below each booking.
						if(currentObjectEntry.addChild(child)) {
							time_booking.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});

		RecursiveAction.invokeAll(actions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

}
