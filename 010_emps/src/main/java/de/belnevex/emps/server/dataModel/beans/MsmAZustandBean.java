/*
 * Gives typed access to a record's position, farbe, bezeichnung and typ, and checks what deleting
 * it would reach. checkDeletion queues four fork/join tasks, one per dependent table, and each
 * task recurses into the dependents whose entries addChild accepts. The superclass check runs
 * after all four tasks finish. Element positions are looked up once through getObjectKeys() and
 * cached in static fields, while setters write by key name.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class MsmAZustandBean
extends PersistentAdmileoObject
implements MsmAZustandBeanConstants
{




	/**
	 * Returns before queuing anything when the asynchronous check is cancelled, so the superclass
	 * check is skipped too.
	 */
	@Override
   public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry)
   {
//Begin: CHECK_DELETION_ADDED_START
if(this.getAsync().isCancelled())
      {
         return;
      }

      List<RecursiveAction> actions = new ArrayList<RecursiveAction>();
//Ende: CHECK_DELETION_ADDED_END

      // Spaltenunabhängiges Löschen
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				LazyList<PersistentAdmileoObject>  dependedObjects = getGreedyList(getTypeForTable("fertigungs_zeit"), getDependancy(getTypeForTable("fertigungs_zeit"),"zustand_id").getDependencies());
					for(PersistentAdmileoObject fertigungs_zeit :  dependedObjects)
					{
						// Checked per dependent, so a cancellation ends only this task early; each
						// of the other tasks stops at its own test.
						if(getAsync().isCancelled())
						{
							return;
						}

						DeletionCheckResultEntry child = ((FertigungsZeitBean) fertigungs_zeit).checkDeletionForColumnZustandId(currentObjectEntry);
						// Recursion into the dependent's own dependents happens only when addChild
						// returns true for its entry.
						if(currentObjectEntry.addChild(child))
						{
							fertigungs_zeit.checkDeletion(forkJoinPool, child);
						}
					}
			}
		});

		// Spaltenunabhängiges Löschen
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				LazyList<PersistentAdmileoObject>  dependedObjects = getGreedyList(getTypeForTable("maschinen_zeit"), getDependancy(getTypeForTable("maschinen_zeit"),"zustand_id").getDependencies());
					for(PersistentAdmileoObject maschinen_zeit :  dependedObjects)
					{
						if(getAsync().isCancelled())
						{
							return;
						}

						DeletionCheckResultEntry child = ((MaschinenZeitBean) maschinen_zeit).checkDeletionForColumnZustandId(currentObjectEntry);
						if(currentObjectEntry.addChild(child))
						{
							maschinen_zeit.checkDeletion(forkJoinPool, child);
						}
					}
			}
		});

		// Spaltenunabhängiges Löschen
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				LazyList<PersistentAdmileoObject>  dependedObjects = getGreedyList(getTypeForTable("msm_konkreter_zustand"), getDependancy(getTypeForTable("msm_konkreter_zustand"),"msm_a_zustand_id").getDependencies());
					for(PersistentAdmileoObject msm_konkreter_zustand :  dependedObjects)
					{
						if(getAsync().isCancelled())
						{
							return;
						}

						DeletionCheckResultEntry child = ((MsmKonkreterZustandBean) msm_konkreter_zustand).checkDeletionForColumnMsmAZustandId(currentObjectEntry);
						if(currentObjectEntry.addChild(child))
						{
							msm_konkreter_zustand.checkDeletion(forkJoinPool, child);
						}
					}
			}
		});

		// Spaltenunabhängiges Löschen
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				LazyList<PersistentAdmileoObject>  dependedObjects = getGreedyList(getTypeForTable("msm_x_fertigung_konkreter_zustand"), getDependancy(getTypeForTable("msm_x_fertigung_konkreter_zustand"),"msm_a_zustand_id").getDependencies());
					for(PersistentAdmileoObject msm_x_fertigung_konkreter_zustand :  dependedObjects)
					{
						if(getAsync().isCancelled())
						{
							return;
						}

						DeletionCheckResultEntry child = ((MsmXFertigungKonkreterZustandBean) msm_x_fertigung_konkreter_zustand).checkDeletionForColumnMsmAZustandId(currentObjectEntry);
						if(currentObjectEntry.addChild(child))
						{
							msm_x_fertigung_konkreter_zustand.checkDeletion(forkJoinPool, child);
						}
					}
			}
		});


		// invokeAll forks the four tasks and blocks until all are done, which keeps the superclass
		// check after every dependent check.
		RecursiveAction.invokeAll(actions);

   	super.checkDeletion(forkJoinPool, currentObjectEntry);

}


	/**
	 * Integer.MAX_VALUE marks the position as not yet looked up. The static field shares the first
	 * lookup across all instances, and the index fields below follow the same pattern.
	 */
	private static int positionIndex = Integer.MAX_VALUE;
	private int getPositionIndex() {
		if (positionIndex == Integer.MAX_VALUE) {
			positionIndex = getObjectKeys().indexOf(SPALTE_POSITION);
		}
		return positionIndex;
	}
	/**
	 * Unboxes the stored Integer, so a null element throws NullPointerException.
	 */
	public int getPosition() {
		int index = getPositionIndex();
		return (Integer)getDataElement(index);
	}
	public void setPosition(int position) {
		setDataElement(SPALTE_POSITION, position);
	}


	private static int farbeIndex = Integer.MAX_VALUE;
	private int getFarbeIndex() {
		if (farbeIndex == Integer.MAX_VALUE) {
			farbeIndex = getObjectKeys().indexOf(SPALTE_FARBE);
		}
		return farbeIndex;
	}
	public String getFarbe() {
		int index = getFarbeIndex();
		return (String)getDataElement(index);
	}
	public void setFarbe(String farbe) {
		setDataElement(SPALTE_FARBE, farbe);
	}


	private static int bezeichnungIndex = Integer.MAX_VALUE;
	private int getBezeichnungIndex() {
		if (bezeichnungIndex == Integer.MAX_VALUE) {
			bezeichnungIndex = getObjectKeys().indexOf(SPALTE_BEZEICHNUNG);
		}
		return bezeichnungIndex;
	}
	public String getBezeichnung() {
		int index = getBezeichnungIndex();
		return (String)getDataElement(index);
	}
	public void setBezeichnung(String bezeichnung) {
		setDataElement(SPALTE_BEZEICHNUNG, bezeichnung);
	}


	private static int typIndex = Integer.MAX_VALUE;
	private int getTypIndex() {
		if (typIndex == Integer.MAX_VALUE) {
			typIndex = getObjectKeys().indexOf(SPALTE_TYP);
		}
		return typIndex;
	}
	/**
	 * Returns the element uncast, whatever object it holds, and setTyp accepts any object in the
	 * same way.
	 */
	public Object getTyp() {
		int index = getTypIndex();
		return getDataElement(index);
	}
	public void setTyp(Object typ) {
		setDataElement(SPALTE_TYP, typ);
	}

	
}
