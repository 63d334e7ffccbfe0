/*
 * Maps one msm_a_fertigungsverfahren row onto typed accessors and checks whether the row can be
 * deleted by walking the rows that reference it. checkDeletion builds one fork/join task per
 * referencing table: msm_werkzeug_projektelement and msm_x_object_fertigungsverfahren. Each task
 * loads the rows reached through that table's msm_a_fertigungsverfahren_id dependency and recurses
 * into them. invokeAll waits for both tasks before the superclass check runs. location_id and
 * schichtplan_id store Long ids, which the accessors resolve to PersistentEMPSObject instances.
 */
package de.belnevex.emps.server.dataModel.beans;

public abstract class MsmAFertigungsverfahrenBean extends de.belnevex.emps.server.dataModel.PersistentAdmileoObject implements MsmAFertigungsverfahrenBeanConstants
{
	@Override
	public void checkDeletion(java.util.concurrent.ForkJoinPool forkJoinPool, de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry) {
		// If the async operation was cancelled, this returns before any task is built and before
		// the superclass check runs.
		if (getAsync().isCancelled()) return;

		java.util.List<java.util.concurrent.RecursiveAction> actions = new java.util.ArrayList<>();


		// Both tasks add children to the same currentObjectEntry, so the results for both tables
		// end up under this object's entry.
		actions.add(new java.util.concurrent.RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					// Only rows of msm_werkzeug_projektelement reached through its
					// msm_a_fertigungsverfahren_id dependency are loaded, and the whole greedy
					// list is fetched before the loop starts.
					de.belnevex.emps.server.base.LazyList<de.belnevex.emps.server.dataModel.PersistentAdmileoObject> msm_werkzeug_projektelemente = getGreedyList(getTypeForTable("msm_werkzeug_projektelement"), getDependancy(getTypeForTable("msm_werkzeug_projektelement"), "msm_a_fertigungsverfahren_id").getDependencies());

					for (de.belnevex.emps.server.dataModel.PersistentAdmileoObject msm_werkzeug_projektelement : msm_werkzeug_projektelemente) {
						// This return leaves only the lambda and this table's loop; the other task
						// and the superclass call still run.
						if (getAsync().isCancelled()) return;

						// The cast requires every row from this table to be a
						// MsmWerkzeugProjektelementBean. The referencing row builds its own entry
						// for the column that points back here.
						de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.MsmWerkzeugProjektelementBean)msm_werkzeug_projektelement).checkDeletionForColumnMsmAFertigungsverfahrenId(currentObjectEntry);
						// The walk descends into a row's own dependents only when addChild returns
						// true; on false that row is not walked further.
						if (currentObjectEntry.addChild(child)) {
							msm_werkzeug_projektelement.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});

		actions.add(new java.util.concurrent.RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					// The same walk for msm_x_object_fertigungsverfahren rows, whose elements must
					// be MsmXObjectFertigungsverfahrenBean instances for the cast below.
					de.belnevex.emps.server.base.LazyList<de.belnevex.emps.server.dataModel.PersistentAdmileoObject> msm_x_object_fertigungsverfahrens = getGreedyList(getTypeForTable("msm_x_object_fertigungsverfahren"), getDependancy(getTypeForTable("msm_x_object_fertigungsverfahren"), "msm_a_fertigungsverfahren_id").getDependencies());

					for (de.belnevex.emps.server.dataModel.PersistentAdmileoObject msm_x_object_fertigungsverfahren : msm_x_object_fertigungsverfahrens) {
						if (getAsync().isCancelled()) return;

						de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.MsmXObjectFertigungsverfahrenBean)msm_x_object_fertigungsverfahren).checkDeletionForColumnMsmAFertigungsverfahrenId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							msm_x_object_fertigungsverfahren.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});

		// Forks both tasks and returns only once both have finished, so every child entry is in
		// place before the superclass check.
		java.util.concurrent.RecursiveAction.invokeAll(actions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}




	/**
	 * The lookup is retried only while the field still holds the Integer.MAX_VALUE marker; after
	 * that, any instance reads the cached position.
	 */
	private static int colorAsStringIndex = Integer.MAX_VALUE;
	
	private int getColorAsStringIndex()
	{
		if (colorAsStringIndex == Integer.MAX_VALUE)
		{
			colorAsStringIndex = getObjectKeys().indexOf(SPALTE_COLOR_AS_STRING);
		}
		return colorAsStringIndex;
	} 

	public String getColorAsString() 
	{
		int index = getColorAsStringIndex();
		return (String)getDataElement(index);
	}
	
	public void setColorAsString(String colorAsString) 
	{
		setDataElement(SPALTE_COLOR_AS_STRING, colorAsString, false);
	}
	


	private static int isZusammenhaengendZuErledigenIndex = Integer.MAX_VALUE;
	
	private int getIsZusammenhaengendZuErledigenIndex()
	{
		if (isZusammenhaengendZuErledigenIndex == Integer.MAX_VALUE)
		{
			isZusammenhaengendZuErledigenIndex = getObjectKeys().indexOf(SPALTE_IS_ZUSAMMENHAENGEND_ZU_ERLEDIGEN);
		}
		return isZusammenhaengendZuErledigenIndex;
	} 

	public boolean getIsZusammenhaengendZuErledigen() 
	{
		int index = getIsZusammenhaengendZuErledigenIndex();
		// The result is unboxed to a primitive boolean, so the column must not be null when it is
		// read.
		return (java.lang.Boolean)getDataElement(index);
	}
	
	public void setIsZusammenhaengendZuErledigen(boolean isZusammenhaengendZuErledigen) 
	{
		setDataElement(SPALTE_IS_ZUSAMMENHAENGEND_ZU_ERLEDIGEN, java.lang.Boolean.valueOf(isZusammenhaengendZuErledigen), false);
	}
	


	private static int locationIdIndex = Integer.MAX_VALUE;
	
	private int getLocationIdIndex()
	{
		if (locationIdIndex == Integer.MAX_VALUE)
		{
			locationIdIndex = getObjectKeys().indexOf(SPALTE_LOCATION_ID);
		}
		return locationIdIndex;
	} 
	
	/**
	 * Subclasses supply this object's entry when the object named by location_id is checked, with
	 * the same contract as the per-column methods that the loops above call on referencing rows.
	 */
	public abstract de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnLocationId(de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry);

	protected de.belnevex.emps.server.base.PersistentEMPSObject getLocationId()
	{
		int index = getLocationIdIndex();
		java.lang.Long id = (java.lang.Long)getDataElement(index);
		// A null id gives null; otherwise the id is resolved through getObject.
		return id != null ? getObject(id.longValue()) : null;
	}
						
	protected void setLocationId(de.belnevex.emps.server.base.PersistentEMPSObject newObj)
	{
		if (newObj == null)
		{
			// Clearing the reference stores null. The reference setters pass true as the third
			// argument, while the plain-value setters pass false.
			setDataElement(SPALTE_LOCATION_ID, null, true);
		}
		else
		{
			setDataElement(SPALTE_LOCATION_ID, newObj.getId(), true);
        }
    }


	private static int planstundenpriorisierungIndex = Integer.MAX_VALUE;
	
	private int getPlanstundenpriorisierungIndex()
	{
		if (planstundenpriorisierungIndex == Integer.MAX_VALUE)
		{
			planstundenpriorisierungIndex = getObjectKeys().indexOf(SPALTE_PLANSTUNDENPRIORISIERUNG);
		}
		return planstundenpriorisierungIndex;
	} 

	public String getPlanstundenpriorisierung() 
	{
		int index = getPlanstundenpriorisierungIndex();
		return (String)getDataElement(index);
	}
	
	public void setPlanstundenpriorisierung(String planstundenpriorisierung) 
	{
		setDataElement(SPALTE_PLANSTUNDENPRIORISIERUNG, planstundenpriorisierung, false);
	}
	


	private static int pufferzeitIndex = Integer.MAX_VALUE;
	
	private int getPufferzeitIndex()
	{
		if (pufferzeitIndex == Integer.MAX_VALUE)
		{
			pufferzeitIndex = getObjectKeys().indexOf(SPALTE_PUFFERZEIT);
		}
		return pufferzeitIndex;
	} 

	public Long getPufferzeit() 
	{
		int index = getPufferzeitIndex();
		// Returns the boxed Long as it is, so an empty column reads as null rather than failing.
		return (Long)getDataElement(index);
	}
	
	public void setPufferzeit(Long pufferzeit) 
	{
		setDataElement(SPALTE_PUFFERZEIT, pufferzeit, false);
	}
	


	private static int schichtplanIdIndex = Integer.MAX_VALUE;
	
	private int getSchichtplanIdIndex()
	{
		if (schichtplanIdIndex == Integer.MAX_VALUE)
		{
			schichtplanIdIndex = getObjectKeys().indexOf(SPALTE_SCHICHTPLAN_ID);
		}
		return schichtplanIdIndex;
	} 
	
	/**
	 * Counterpart hook for schichtplan_id, with the same contract as the one for location_id.
	 */
	public abstract de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnSchichtplanId(de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry);

	protected de.belnevex.emps.server.base.PersistentEMPSObject getSchichtplanId()
	{
		int index = getSchichtplanIdIndex();
		Long id = (Long)getDataElement(index);
		return id != null ? getObject(id.longValue()) : null;
	}
						
	protected void setSchichtplanId(de.belnevex.emps.server.base.PersistentEMPSObject newObj)
	{
		if (newObj == null)
		{
			setDataElement(SPALTE_SCHICHTPLAN_ID, null, true);
		}
		else
		{
			setDataElement(SPALTE_SCHICHTPLAN_ID, newObj.getId(), true);
        }
    }


	private static int spezifikationIndex = Integer.MAX_VALUE;
	
	private int getSpezifikationIndex()
	{
		if (spezifikationIndex == Integer.MAX_VALUE)
		{
			spezifikationIndex = getObjectKeys().indexOf(SPALTE_SPEZIFIKATION);
		}
		return spezifikationIndex;
	} 

	public String getSpezifikation() 
	{
		int index = getSpezifikationIndex();
		return (String)getDataElement(index);
	}
	
	public void setSpezifikation(String spezifikation) 
	{
		setDataElement(SPALTE_SPEZIFIKATION, spezifikation, false);
	}
	
}
