/*
 * Backs a Changingtyp record whose description and name are read through statically cached column
 * positions and written by column name. Before deletion, checkDeletion scans the logbook rows that
 * reference the record through changingtyp_id in one fork/join task. It hangs each row's entry
 * under the current entry, recurses into those accepted, and then runs the superclass check.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class AChangingtypBean extends PersistentAdmileoObject implements AChangingtypBeanConstants {

	@Override
	public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
			
		if (getAsync().isCancelled()) {
			return;
		}
		
		final List<RecursiveAction> actions = new ArrayList<>();
		
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					// Pulls all logbook entries whose changingtyp_id matches, using the registered
					// dependency for that table and column.
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("logbook"), getDependancy(getTypeForTable("logbook"), "changingtyp_id").getDependencies());
					for (final PersistentAdmileoObject logbook : dependedObjects) {
						// Returning here leaves the lambda only; invokeAll still completes and
						// super.checkDeletion is still called.
						if (getAsync().isCancelled()) {
							return;
						}
						final DeletionCheckResultEntry child = ((LogbookBean) logbook).checkDeletionForColumnChangingtypId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							logbook.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		
		RecursiveAction.invokeAll(actions);	
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	// Spaltenindex wird beim ersten Zugriff ermittelt und zwischengespeichert
	private static int descriptionIndex = Integer.MAX_VALUE;
	/**
	 * MAX_VALUE is the not-yet-resolved marker. Because the field is static, the resolved position
	 * is shared by all instances, and a missing key would be cached as -1.
	 */
	private int getDescriptionIndex() {
		if(descriptionIndex == Integer.MAX_VALUE) {
			descriptionIndex = getObjectKeys().indexOf("description");
		}
		return descriptionIndex;
	}

	/**
	 * @return Liefert die Beschreibung des ChangingTypes zurück
	 */
	public String getDescription() {
		int index = getDescriptionIndex();
		return (String) getDataElement(index);
	}

	public void setDescription(final String description) {
		setDataElement("description", description, false);
	}

	private static int nameIndex = Integer.MAX_VALUE;
	private int getNameIndex() {
		if(nameIndex == Integer.MAX_VALUE) {
			nameIndex = getObjectKeys().indexOf("name");
		}
		return nameIndex;
	}

	/**
	 * @return Liefert den Namen des ChangingTypes zurück
	 */
	@Override
	public String getName() {
		// Overrides the superclass accessor and answers from the name column.
		int index = getNameIndex();
		return (String) getDataElement(index);
	}

	public void setName(final String name) {
		setDataElement("name", name, false);
	}

}
