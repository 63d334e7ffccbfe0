/*
 * Gives typed access to a record's data elements and checks what deleting it would reach.
 * checkDeletion queues one fork/join task per dependent table. Each task loads the objects that
 * getDependancy reports for that table and its referencing column, asks each object for its
 * column-specific entry and recurses into it. The superclass check runs only after every task has
 * finished. Element positions are looked up once through getObjectKeys() and cached in static
 * fields, and setters write by key name. The location and schichtplan references are stored as ids
 * and resolved through getObject, and subclasses supply the matching deletion entries.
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

public abstract class MsmAFertigungsverfahrenBean
extends PersistentAdmileoObject
implements MsmAFertigungsverfahrenBeanConstants
{




	/**
	 * Returns before queuing anything when the asynchronous check is cancelled, so the superclass
	 * check is skipped as well.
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
				LazyList<PersistentAdmileoObject>  dependedObjects = getGreedyList(getTypeForTable("msm_werkzeug_projektelement"), getDependancy(getTypeForTable("msm_werkzeug_projektelement"),"msm_a_fertigungsverfahren_id").getDependencies());
					for(PersistentAdmileoObject msm_werkzeug_projektelement :  dependedObjects)
					{
						// Tested before each dependent, so a cancellation ends this task early and
						// keeps the entries already added. The other task stops at its own test.
						if(getAsync().isCancelled())
						{
							return;
						}

						// The dependent builds its entry from its own reference column. The cast
						// requires every listed object to be a MsmWerkzeugProjektelementBean; any
						// other object throws ClassCastException.
						DeletionCheckResultEntry child = ((MsmWerkzeugProjektelementBean) msm_werkzeug_projektelement).checkDeletionForColumnMsmAFertigungsverfahrenId(currentObjectEntry);
						// Recurses only when addChild returns true, so a child entry that addChild
						// rejects is not expanded further.
						if(currentObjectEntry.addChild(child))
						{
							msm_werkzeug_projektelement.checkDeletion(forkJoinPool, child);
						}
					}
			}
		});

		// Spaltenunabhängiges Löschen
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				LazyList<PersistentAdmileoObject>  dependedObjects = getGreedyList(getTypeForTable("msm_x_object_fertigungsverfahren"), getDependancy(getTypeForTable("msm_x_object_fertigungsverfahren"),"msm_a_fertigungsverfahren_id").getDependencies());
					for(PersistentAdmileoObject msm_x_object_fertigungsverfahren :  dependedObjects)
					{
						if(getAsync().isCancelled())
						{
							return;
						}

						DeletionCheckResultEntry child = ((MsmXObjectFertigungsverfahrenBean) msm_x_object_fertigungsverfahren).checkDeletionForColumnMsmAFertigungsverfahrenId(currentObjectEntry);
						if(currentObjectEntry.addChild(child))
						{
							msm_x_object_fertigungsverfahren.checkDeletion(forkJoinPool, child);
						}
					}
			}
		});


		// invokeAll forks the queued tasks and waits for all of them, so the superclass check
		// starts only after both have finished.
		RecursiveAction.invokeAll(actions);

   	super.checkDeletion(forkJoinPool, currentObjectEntry);

}


	/**
	 * Integer.MAX_VALUE means the position has not been looked up yet. Being static, the position
	 * is found once and shared by all instances, as with the other index fields below.
	 */
	private static int colorAsStringIndex = Integer.MAX_VALUE;
	private int getColorAsStringIndex() {
		if (colorAsStringIndex == Integer.MAX_VALUE) {
			colorAsStringIndex = getObjectKeys().indexOf(SPALTE_COLOR_AS_STRING);
		}
		return colorAsStringIndex;
	}
	public String getColorAsString() {
		int index = getColorAsStringIndex();
		return (String)getDataElement(index);
	}
	public void setColorAsString(String colorAsString) {
		setDataElement(SPALTE_COLOR_AS_STRING, colorAsString);
	}


	private static int isZusammenhaengendZuErledigenIndex = Integer.MAX_VALUE;
	private int getIsZusammenhaengendZuErledigenIndex() {
		if (isZusammenhaengendZuErledigenIndex == Integer.MAX_VALUE) {
			isZusammenhaengendZuErledigenIndex = getObjectKeys().indexOf(SPALTE_IS_ZUSAMMENHAENGEND_ZU_ERLEDIGEN);
		}
		return isZusammenhaengendZuErledigenIndex;
	}
	/**
	 * Unboxes the stored Boolean, so a null element throws NullPointerException.
	 */
	public boolean getIsZusammenhaengendZuErledigen() {
		int index = getIsZusammenhaengendZuErledigenIndex();
		return (Boolean)getDataElement(index);
	}
	public void setIsZusammenhaengendZuErledigen(boolean isZusammenhaengendZuErledigen) {
		setDataElement(SPALTE_IS_ZUSAMMENHAENGEND_ZU_ERLEDIGEN, isZusammenhaengendZuErledigen);
	}


	private static int locationIdIndex = Integer.MAX_VALUE;
	private int getLocationIdIndex() {
		if (locationIdIndex == Integer.MAX_VALUE) {
			locationIdIndex = getObjectKeys().indexOf(SPALTE_LOCATION_ID);
		}
		return locationIdIndex;
	}

	/**
	 * Subclasses return the entry this object reports when the object referenced under
	 * SPALTE_LOCATION_ID is checked for deletion.
	 */
	abstract public DeletionCheckResultEntry checkDeletionForColumnLocationId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Resolves the stored Long id through getObject; a null id returns null without a lookup.
	 * getSchichtplanId below works the same way.
	 */
	protected PersistentEMPSObject getLocationId() {
		int index = getLocationIdIndex();
		Long id = (Long)getDataElement(index);
		return (id != null ? getObject(id.longValue()) : null);
	}
	/**
	 * Stores the id of newObj rather than the object itself, and null to clear the reference.
	 */
	protected void setLocationId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_LOCATION_ID, null);
		} else {
			setDataElement(SPALTE_LOCATION_ID, newObj.getId());
		}
	}


	private static int schichtplanIdIndex = Integer.MAX_VALUE;
	private int getSchichtplanIdIndex() {
		if (schichtplanIdIndex == Integer.MAX_VALUE) {
			schichtplanIdIndex = getObjectKeys().indexOf(SPALTE_SCHICHTPLAN_ID);
		}
		return schichtplanIdIndex;
	}

	abstract public DeletionCheckResultEntry checkDeletionForColumnSchichtplanId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getSchichtplanId() {
		int index = getSchichtplanIdIndex();
		Long id = (Long)getDataElement(index);
		return (id != null ? getObject(id.longValue()) : null);
	}
	protected void setSchichtplanId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_SCHICHTPLAN_ID, null);
		} else {
			setDataElement(SPALTE_SCHICHTPLAN_ID, newObj.getId());
		}
	}


	private static int pufferzeitIndex = Integer.MAX_VALUE;
	private int getPufferzeitIndex() {
		if (pufferzeitIndex == Integer.MAX_VALUE) {
			pufferzeitIndex = getObjectKeys().indexOf(SPALTE_PUFFERZEIT);
		}
		return pufferzeitIndex;
	}
	/**
	 * Returns the boxed Long, so a null element comes back as null instead of failing.
	 */
	public Long getPufferzeit() {
		int index = getPufferzeitIndex();
		return (Long)getDataElement(index);
	}
	public void setPufferzeit(Long pufferzeit) {
		setDataElement(SPALTE_PUFFERZEIT, pufferzeit);
	}


	private static int planstundenpriorisierungIndex = Integer.MAX_VALUE;
	private int getPlanstundenpriorisierungIndex() {
		if (planstundenpriorisierungIndex == Integer.MAX_VALUE) {
			planstundenpriorisierungIndex = getObjectKeys().indexOf(SPALTE_PLANSTUNDENPRIORISIERUNG);
		}
		return planstundenpriorisierungIndex;
	}
	public String getPlanstundenpriorisierung() {
		int index = getPlanstundenpriorisierungIndex();
		return (String)getDataElement(index);
	}
	public void setPlanstundenpriorisierung(String planstundenpriorisierung) {
		setDataElement(SPALTE_PLANSTUNDENPRIORISIERUNG, planstundenpriorisierung);
	}


	private static int spezifikationIndex = Integer.MAX_VALUE;
	private int getSpezifikationIndex() {
		if (spezifikationIndex == Integer.MAX_VALUE) {
			spezifikationIndex = getObjectKeys().indexOf(SPALTE_SPEZIFIKATION);
		}
		return spezifikationIndex;
	}
	public String getSpezifikation() {
		int index = getSpezifikationIndex();
		return (String)getDataElement(index);
	}
	public void setSpezifikation(String spezifikation) {
		setDataElement(SPALTE_SPEZIFIKATION, spezifikation);
	}

	
}
