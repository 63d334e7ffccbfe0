/*
 * Abstract row bean for the admileo_prozess_definition table. Typed getters read values by column
 * position from the persistent object's data elements, and setters write them by column name.
 * checkDeletion walks the rows that reference a definition, which are process instances and
 * x_admileo_objekt_prozess_definition link rows, in parallel fork-join actions. It attaches a
 * child result entry for each row, recurses into it, then hands over to the superclass check.
 * Column positions are looked up once and cached in static fields shared by all instances.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class AdmileoProzessDefinitionBean extends PersistentAdmileoObject implements AdmileoProzessDefinitionBeanConstants {

	/**
	 * Each dependent table gets its own RecursiveAction, and both must finish before the
	 * superclass check runs, since invokeAll blocks until every action completes.
	 */
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool,
			DeletionCheckResultEntry currentObjectEntry) {
		// A cancelled async job stops the walk before any dependents are loaded.
		if(getAsync().isCancelled())
			return;

		List<RecursiveAction> actions = new ArrayList<RecursiveAction>();
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				// Loads every process instance whose admileo_prozess_definition_id points at this
				// definition, using the dependency registered for that column.
				LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable(de.belnevex.emps.server.dataModel.beans.AdmileoProzessInstanzBean.TABLE_NAME), getDependancy(getTypeForTable(de.belnevex.emps.server.dataModel.beans.AdmileoProzessInstanzBean.TABLE_NAME), de.belnevex.emps.server.dataModel.beans.AdmileoProzessInstanzBean.SPALTE_ADMILEO_PROZESS_DEFINITION_ID).getDependencies());
				for(PersistentAdmileoObject admileo_prozess_instanz : dependedObjects) {
					// Cancellation is checked per row, so a long list can be abandoned midway.
					if(getAsync().isCancelled())
						return;

					// The instance subclass decides what result entry this reference produces,
					// through its abstract checkDeletionForColumnAdmileoProzessDefinitionId.
					DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.AdmileoProzessInstanzBean)admileo_prozess_instanz).checkDeletionForColumnAdmileoProzessDefinitionId(currentObjectEntry);
					// Only when addChild accepts the entry does the walk descend into that
					// instance's own dependents, passing the child entry as their parent.
					if(currentObjectEntry.addChild(child)) {
						admileo_prozess_instanz.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				// Same walk over the link table, addressed by literal table and column names
				// instead of constants.
				LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_admileo_objekt_prozess_definition"), getDependancy(getTypeForTable("x_admileo_objekt_prozess_definition"), "admileo_prozess_definition_id").getDependencies());
				for(PersistentAdmileoObject x_admileo_objekt_prozess_definition : dependedObjects) {
					if(getAsync().isCancelled())
						return;

					DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.XAdmileoObjektProzessDefinitionBean)x_admileo_objekt_prozess_definition).checkDeletionForColumnAdmileoProzessDefinitionId(currentObjectEntry);
					if(currentObjectEntry.addChild(child)) {
						x_admileo_objekt_prozess_definition.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});

		// Runs both actions in the fork-join framework and waits for them; an empty dependent list
		// makes an action return at once.
		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Integer.MAX_VALUE marks "not looked up yet". The first call stores the position from
	 * getObjectKeys(), and a missing key is stored as -1 and not looked up again.
	 */
	private static int gueltigVonIndex = Integer.MAX_VALUE;
	private int getGueltigVonIndex() {
		if(gueltigVonIndex == Integer.MAX_VALUE)
			gueltigVonIndex = getObjectKeys().indexOf(SPALTE_GUELTIG_VON);
		return gueltigVonIndex;
	}
	/**
	 * getter für gueltigVon
	 */
	public DateUtil getGueltigVon() {
		int index = getGueltigVonIndex();
		// The stored element is cast to DateUtil, while the setter accepts a plain Date.
		return (DateUtil)getDataElement(index);
	}

	/**
	 * setter für gueltigVon
	 */
	public void setGueltigVon(Date gueltigVon) {
		setDataElement("gueltig_von", gueltigVon);
	}

	private static int spezifischeImplementierungIndex = Integer.MAX_VALUE;
	private int getSpezifischeImplementierungIndex() {
		if(spezifischeImplementierungIndex == Integer.MAX_VALUE)
			spezifischeImplementierungIndex = getObjectKeys().indexOf(SPALTE_SPEZIFISCHE_IMPLEMENTIERUNG);
		return spezifischeImplementierungIndex;
	}
	/**
	 * getter für spezifischeImplementierung
	 */
	public int getSpezifischeImplementierung() {
		int index = getSpezifischeImplementierungIndex();
		// Integer.class.cast lets a null element through, and unboxing it to int then throws
		// NullPointerException.
		return Integer.class.cast(getDataElement(index));
	}

	/**
	 * setter für spezifischeImplementierung
	 */
	public void setSpezifischeImplementierung(int spezifischeImplementierung) {
		setDataElement("spezifische_implementierung", spezifischeImplementierung);
	}

	private static int activitiProcessDefinitionIdIndex = Integer.MAX_VALUE;
	private int getActivitiProcessDefinitionIdIndex() {
		if(activitiProcessDefinitionIdIndex == Integer.MAX_VALUE)
			activitiProcessDefinitionIdIndex = getObjectKeys().indexOf(SPALTE_ACTIVITI_PROCESS_DEFINITION_ID);
		return activitiProcessDefinitionIdIndex;
	}
	/**
	 * getter für activitiProcessDefinitionId
	 */
	public String getActivitiProcessDefinitionId() {
		int index = getActivitiProcessDefinitionIdIndex();
		return (String)getDataElement(index);
	}

	/**
	 * setter für activitiProcessDefinitionId
	 */
	public void setActivitiProcessDefinitionId(String activitiProcessDefinitionId) {
		setDataElement("activiti_process_definition_id", activitiProcessDefinitionId);
	}


}
