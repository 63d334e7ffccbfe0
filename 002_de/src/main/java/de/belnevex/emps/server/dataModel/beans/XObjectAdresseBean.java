/*
 * Gives typed access to one x_object_adresse row, which holds a plain object_id value and two id
 * columns, and extends the deletion check to person rows that refer to this row. checkDeletion
 * builds one fork-join task that loads those persons and asks each PersonBean for its entry for
 * column x_object_adresse_id. It attaches that entry to the current entry and recurses into the
 * person when addChild accepts it. After the task finishes, the inherited check runs. Column
 * positions are cached in static fields on first use.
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

public abstract class XObjectAdresseBean
		extends
			PersistentAdmileoObject
		implements
			XObjectAdresseBeanConstants {
	
	/**
	 * Durchsucht alle Kindobjekte auf deren Kinder und prüft dessen Abhängigkeiten.
	 *
	 * @category Prüfung
	 */
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry){

		if (getAsync().isCancelled()) {
			return;
		}

		final List<RecursiveAction> actions = new ArrayList<>();

		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
			// The lookup and the loop run inside the runnable returned by the object store flag
			// handler's withoutAnyFlag().
			getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {

				// Finds rows of the person table that are linked to this row through their
				// x_object_adresse_id column.
				final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("person"), getDependancy(getTypeForTable("person"), "x_object_adresse_id").getDependencies());

				for(final PersistentAdmileoObject person: dependedObjects) {
					// Checked for each person so that a cancellation stops the loop. This return
					// ends only the lambda, so invokeAll still returns and the inherited check
					// still runs.
					if (getAsync().isCancelled()) {
						return;
					}

					// The cast requires every loaded row to be a PersonBean.
					final DeletionCheckResultEntry child = ((PersonBean)person).checkDeletionForColumnXObjectAdresseId(currentObjectEntry);

					// The check recurses into a person only when addChild returns true, so a
					// rejected entry is not explored further.
					if(currentObjectEntry.addChild(child)) {
						person.checkDeletion(forkJoinPool, child);
					}
				}
			});
			}
		});

		// invokeAll runs the task and waits for it, so all children are attached before the
		// inherited check starts.
		RecursiveAction.invokeAll(actions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

			
	private static int aAdresseTypIdIndex = Integer.MAX_VALUE;

	private int getAAdresseTypIdIndex() {
		if(aAdresseTypIdIndex == Integer.MAX_VALUE) {
			aAdresseTypIdIndex = getObjectKeys().indexOf(SPALTE_A_ADRESSE_TYP_ID);
		}
		return aAdresseTypIdIndex;
	}
	/**
	 * Subclass hook that returns the deletion-check entry for the a_adresse_typ_id column.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnAAdresseTypId(DeletionCheckResultEntry currentObjectEntry);
			
	protected PersistentEMPSObject getAAdresseTypId() {
		final int index = getAAdresseTypIdIndex();
		final Long id = (Long)getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	protected void setAAdresseTypId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_A_ADRESSE_TYP_ID, null, true);
		} else {
			setDataElement(SPALTE_A_ADRESSE_TYP_ID, newObj.getId(), true);
		}
	}
						
	private static int adresseIdIndex = Integer.MAX_VALUE;

	private int getAdresseIdIndex() {
		if(adresseIdIndex == Integer.MAX_VALUE) {
			adresseIdIndex = getObjectKeys().indexOf(SPALTE_ADRESSE_ID);
		}
		return adresseIdIndex;
	}
	public abstract DeletionCheckResultEntry checkDeletionForColumnAdresseId(DeletionCheckResultEntry currentObjectEntry);
			
	protected PersistentEMPSObject getAdresseId() {
		final int index = getAdresseIdIndex();
		final Long id = (Long)getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	protected void setAdresseId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_ADRESSE_ID, null, true);
		} else {
			setDataElement(SPALTE_ADRESSE_ID, newObj.getId(), true);
		}
	}
						
	private static int objectIdIndex = Integer.MAX_VALUE;

	private int getObjectIdIndex() {
		if(objectIdIndex == Integer.MAX_VALUE) {
			objectIdIndex = getObjectKeys().indexOf(SPALTE_OBJECT_ID);
		}
		return objectIdIndex;
	}
	
	public long getObjectId() {
		int index = getObjectIdIndex();
		// Unboxing means a null object_id throws NullPointerException.
		return (Long)getDataElement(index);
	}

	
	public void setObjectId(long objectId) {
		// Stored as a plain value with false, unlike the id columns.
		setDataElement(SPALTE_OBJECT_ID, objectId, false);
	}
						
}
