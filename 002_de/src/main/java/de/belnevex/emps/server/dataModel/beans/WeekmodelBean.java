/*
 * Abstract persistent bean for a weekmodel record. Its columns are read by position in a shared
 * data array and written by column name. During a deletion check it scans the rows of two link
 * tables that reference it through weekmodel_id in parallel, then hands over to the superclass
 * check. Getters find a column's position once per class through getObjectKeys() and keep it in a
 * static field.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class WeekmodelBean extends PersistentAdmileoObject implements WeekmodelBeanConstants {

	@Override
	public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
		// A cancelled asynchronous check returns before any dependent is visited and without
		// calling the superclass check.
		if (getAsync().isCancelled()) {
			return;
		}

		// One task per referencing table, so both tables can be scanned in parallel on the
		// fork-join machinery.
		final List<RecursiveAction> actions = new ArrayList<RecursiveAction>();
		actions.add(new RecursiveAction() {

			@Override
			protected void compute() {
				// The lookup and traversal run inside the runner returned by the flag handler's
				// withoutAnyFlag().
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					// Loads every x_dailymodel_weekmodel object registered as depending on this
					// one through its weekmodel_id column.
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_dailymodel_weekmodel"), getDependancy(getTypeForTable("x_dailymodel_weekmodel"), "weekmodel_id").getDependencies());

					for (PersistentAdmileoObject x_dailymodel_weekmodel : dependedObjects) {
						// Checking cancellation per element stops the scan midway; entries already
						// added to currentObjectEntry stay in place.
						if (getAsync().isCancelled()) {
							return;
						}

						final DeletionCheckResultEntry child = ((XDailymodelWeekmodelBean)x_dailymodel_weekmodel).checkDeletionForColumnWeekmodelId(currentObjectEntry);
						// The check recurses into the dependent's own dependents only when
						// addChild returns true for its entry.
						if (currentObjectEntry.addChild(child)) {
							x_dailymodel_weekmodel.checkDeletion(forkJoinPool, child);
						}
					}
				});
				
			}
		});
		actions.add(new RecursiveAction() {

			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					// Same scan as above, for x_weekmodel_workingtimemodel rows linked through
					// weekmodel_id.
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_weekmodel_workingtimemodel"), getDependancy(getTypeForTable("x_weekmodel_workingtimemodel"), "weekmodel_id").getDependencies());

					for (PersistentAdmileoObject x_weekmodel_workingtimemodel : dependedObjects) {
						if (getAsync().isCancelled()) {
							return;
						}

						final DeletionCheckResultEntry child = ((XWeekmodelWorkingtimemodelBean)x_weekmodel_workingtimemodel).checkDeletionForColumnWeekmodelId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							x_weekmodel_workingtimemodel.checkDeletion(forkJoinPool, child);
						}
					}
				});
				
			}
		});
		// invokeAll forks the tasks and waits for all of them, so the superclass check below runs
		// only after both tables have been walked; an exception thrown in a task is rethrown here.
		RecursiveAction.invokeAll(actions);
		
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}


	/**
	 * Position of the description column in getObjectKeys(); Integer.MAX_VALUE means it has not
	 * been looked up yet. Because the field is static, one value serves every instance, which
	 * assumes all instances share the same key order.
	 */
	private static int descriptionIndex = Integer.MAX_VALUE;

	private int getDescriptionIndex() {
		// If description were the third key, indexOf returns 2 and later calls return 2 without
		// searching; a -1 for an absent key is cached too, since only MAX_VALUE triggers a lookup.
		if (descriptionIndex == Integer.MAX_VALUE) {
			descriptionIndex = getObjectKeys().indexOf(SPALTE_DESCRIPTION); 
		}

		return descriptionIndex;
	}

	public String getDescription() {
		final int index = getDescriptionIndex();
		return (String) getDataElement(index);
	}

	public void setDescription(String description) {
		setDataElement(SPALTE_DESCRIPTION, description, false);
	}

 

	private static int flextimeIndex = Integer.MAX_VALUE;

	private int getFlextimeIndex() {
		if (flextimeIndex == Integer.MAX_VALUE) {
			flextimeIndex = getObjectKeys().indexOf(SPALTE_FLEXTIME); 
		}

		return flextimeIndex;
	}

	public boolean getFlextime() {
		final int index = getFlextimeIndex();
		// The stored Boolean is unboxed to the primitive return type.
		return (Boolean) getDataElement(index);
	}

	public void setFlextime(boolean flextime) {
		setDataElement(SPALTE_FLEXTIME, flextime, false);
	}

 

	private static int identifierIndex = Integer.MAX_VALUE;

	private int getIdentifierIndex() {
		if (identifierIndex == Integer.MAX_VALUE) {
			identifierIndex = getObjectKeys().indexOf(SPALTE_IDENTIFIER); 
		}

		return identifierIndex;
	}

	public String getIdentifier() {
		final int index = getIdentifierIndex();
		return (String) getDataElement(index);
	}

	public void setIdentifier(String identifier) {
		setDataElement(SPALTE_IDENTIFIER, identifier, false);
	}

 

	private static int mmmMaxHoursWeekIndex = Integer.MAX_VALUE;

	private int getMmmMaxHoursWeekIndex() {
		if (mmmMaxHoursWeekIndex == Integer.MAX_VALUE) {
			mmmMaxHoursWeekIndex = getObjectKeys().indexOf(SPALTE_MMM_MAX_HOURS_WEEK); 
		}

		return mmmMaxHoursWeekIndex;
	}

	public Boolean getMmmMaxHoursWeek() {
		final int index = getMmmMaxHoursWeekIndex();
		return (Boolean) getDataElement(index);
	}

	public void setMmmMaxHoursWeek(Boolean mmmMaxHoursWeek) {
		setDataElement(SPALTE_MMM_MAX_HOURS_WEEK, mmmMaxHoursWeek, false);
	}

 

	private static int nameIndex = Integer.MAX_VALUE;

	private int getNameIndex() {
		if (nameIndex == Integer.MAX_VALUE) {
			nameIndex = getObjectKeys().indexOf(SPALTE_NAME); 
		}

		return nameIndex;
	}

	@Override
	public String getName() {
		// Overrides the inherited name lookup with the value of the name column.
		final int index = getNameIndex();
		return (String) getDataElement(index);
	}

	public void setName(String name) {
		setDataElement(SPALTE_NAME, name, false);
	}

 

	private static int weekhoursIndex = Integer.MAX_VALUE;

	private int getWeekhoursIndex() {
		if (weekhoursIndex == Integer.MAX_VALUE) {
			weekhoursIndex = getObjectKeys().indexOf(SPALTE_WEEKHOURS); 
		}

		return weekhoursIndex;
	}

	public Integer getWeekhours() {
		final int index = getWeekhoursIndex();
		return (Integer) getDataElement(index);
	}

	public void setWeekhours(Integer weekhours) {
		setDataElement(SPALTE_WEEKHOURS, weekhours, false);
	}

 

	 
}
