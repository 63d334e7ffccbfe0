/*
 * Base class for the msm_werkzeugmaschine row object. It reads and writes column values through
 * the inherited data-element store and resolves its three foreign-key columns to persistent
 * objects. It also runs a deletion check: one fork-join task per table that references this row
 * asks each referencing object for its own entry and recurses into it when the current entry
 * accepts that child, and only then does the inherited check run. Column positions are looked up
 * once by name and cached in static fields that every instance shares.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

public abstract class 	MsmWerkzeugmaschineBean	 	extends PersistentAdmileoObject
		implements MsmWerkzeugmaschineBeanConstants {

	/**
	 * Children are checked before super.checkDeletion, because invokeAll returns only after all
	 * six tasks have finished. The forkJoinPool argument is not used here directly; it is only
	 * passed on to each recursive call and to super.
	 */
	@Override
	public void checkDeletion(java.util.concurrent.ForkJoinPool forkJoinPool, de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry)  {	

		   // A cancelled check returns at once, so neither the dependent tables nor the inherited
		   // check are visited.
		   if (getAsync().isCancelled()) {
			   return;
		   }
	   	java.util.List<java.util.concurrent.RecursiveAction> actions = new java.util.ArrayList<>();

	   	// Each task loads the rows of one table through getGreedyList, restricted by the
	   	// dependencies that getDependancy gives for that table's column pointing here. This task
	   	// covers maschinen_zeit rows linked through maschinen_id.
	   	actions.add(new java.util.concurrent.RecursiveAction() {
	   		@Override
	   		protected void compute() {
	   			de.belnevex.emps.server.base.LazyList<de.belnevex.emps.server.dataModel.PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("maschinen_zeit"), getDependancy(getTypeForTable("maschinen_zeit"), "maschinen_id").getDependencies());
	   		 for (de.belnevex.emps.server.dataModel.PersistentAdmileoObject maschinen_zeit : dependedObjects) {
	   			 	// Cancellation ends only this task's loop; the other tasks stop at their own
	   			 	// next check.
	   			 	if (getAsync().isCancelled()) {
		   				return;
	   			 	}
	   			 	// The cast requires every row returned for this table to be a
	   			 	// MaschinenZeitBean; any other type ends the task with a ClassCastException.
	   			 	de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.MaschinenZeitBean)maschinen_zeit).checkDeletionForColumnMaschinenId(currentObjectEntry);
					// Recursion into a child happens only when addChild accepts its entry, so a
					// rejected entry leaves that child's own dependents unvisited.
					if (currentObjectEntry.addChild(child)) {
						maschinen_zeit.checkDeletion(forkJoinPool, child);
					}
	   		 }
	   		}
	   	});


	   	actions.add(new java.util.concurrent.RecursiveAction() {
	   		@Override
	   		protected void compute() {
	   			de.belnevex.emps.server.base.LazyList<de.belnevex.emps.server.dataModel.PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("msm_fertigung"), getDependancy(getTypeForTable("msm_fertigung"), "msm_werkzeugmaschine_id").getDependencies());
	   		 for (de.belnevex.emps.server.dataModel.PersistentAdmileoObject msm_fertigung : dependedObjects) {
	   			 	if (getAsync().isCancelled()) {
		   				return;
	   			 	}
	   			 	de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.MsmFertigungBean)msm_fertigung).checkDeletionForColumnMsmWerkzeugmaschineId(currentObjectEntry);
					if (currentObjectEntry.addChild(child)) {
						msm_fertigung.checkDeletion(forkJoinPool, child);
					}
	   		 }
	   		}
	   	});


	   	actions.add(new java.util.concurrent.RecursiveAction() {
	   		@Override
	   		protected void compute() {
	   			de.belnevex.emps.server.base.LazyList<de.belnevex.emps.server.dataModel.PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("msm_maschinenstatus"), getDependancy(getTypeForTable("msm_maschinenstatus"), "msm_werkzeugmaschine_id").getDependencies());
	   		 for (de.belnevex.emps.server.dataModel.PersistentAdmileoObject msm_maschinenstatus : dependedObjects) {
	   			 	if (getAsync().isCancelled()) {
		   				return;
	   			 	}
	   			 	de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.MsmMaschinenstatusBean)msm_maschinenstatus).checkDeletionForColumnMsmWerkzeugmaschineId(currentObjectEntry);
					if (currentObjectEntry.addChild(child)) {
						msm_maschinenstatus.checkDeletion(forkJoinPool, child);
					}
	   		 }
	   		}
	   	});


	   	actions.add(new java.util.concurrent.RecursiveAction() {
	   		@Override
	   		protected void compute() {
	   			de.belnevex.emps.server.base.LazyList<de.belnevex.emps.server.dataModel.PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("msm_service_termin"), getDependancy(getTypeForTable("msm_service_termin"), "msm_werkzeugmaschine_id").getDependencies());
	   		 for (de.belnevex.emps.server.dataModel.PersistentAdmileoObject msm_service_termin : dependedObjects) {
	   			 	if (getAsync().isCancelled()) {
		   				return;
	   			 	}
	   			 	de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.MsmServiceTerminBean)msm_service_termin).checkDeletionForColumnMsmWerkzeugmaschineId(currentObjectEntry);
					if (currentObjectEntry.addChild(child)) {
						msm_service_termin.checkDeletion(forkJoinPool, child);
					}
	   		 }
	   		}
	   	});


	   	actions.add(new java.util.concurrent.RecursiveAction() {
	   		@Override
	   		protected void compute() {
	   			// This table links here through ressource_maschine_id rather than through a column
	   			// named after this table, so the matching per-column method is
	   			// checkDeletionForColumnRessourceMaschineId.
	   			de.belnevex.emps.server.base.LazyList<de.belnevex.emps.server.dataModel.PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("msm_werkzeug_projektelement"), getDependancy(getTypeForTable("msm_werkzeug_projektelement"), "ressource_maschine_id").getDependencies());
	   		 for (de.belnevex.emps.server.dataModel.PersistentAdmileoObject msm_werkzeug_projektelement : dependedObjects) {
	   			 	if (getAsync().isCancelled()) {
		   				return;
	   			 	}
	   			 	de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.MsmWerkzeugProjektelementBean)msm_werkzeug_projektelement).checkDeletionForColumnRessourceMaschineId(currentObjectEntry);
					if (currentObjectEntry.addChild(child)) {
						msm_werkzeug_projektelement.checkDeletion(forkJoinPool, child);
					}
	   		 }
	   		}
	   	});


	   	actions.add(new java.util.concurrent.RecursiveAction() {
	   		@Override
	   		protected void compute() {
	   			de.belnevex.emps.server.base.LazyList<de.belnevex.emps.server.dataModel.PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("msm_x_object_fertigungsverfahren"), getDependancy(getTypeForTable("msm_x_object_fertigungsverfahren"), "msm_werkzeugmaschine_id").getDependencies());
	   		 for (de.belnevex.emps.server.dataModel.PersistentAdmileoObject msm_x_object_fertigungsverfahren : dependedObjects) {
	   			 	if (getAsync().isCancelled()) {
		   				return;
	   			 	}
	   			 	de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.MsmXObjectFertigungsverfahrenBean)msm_x_object_fertigungsverfahren).checkDeletionForColumnMsmWerkzeugmaschineId(currentObjectEntry);
					if (currentObjectEntry.addChild(child)) {
						msm_x_object_fertigungsverfahren.checkDeletion(forkJoinPool, child);
					}
	   		 }
	   		}
	   	});


	   	// invokeAll forks the tasks and waits for all of them. If any task completes with an
	   	// exception, one such exception is rethrown here and super.checkDeletion is not reached.
	   	java.util.concurrent.RecursiveAction.invokeAll(actions);

	   	super.checkDeletion(forkJoinPool, currentObjectEntry);
	}


	/**
	 * Integer.MAX_VALUE marks the index as not yet looked up. Because the field is static, one
	 * value serves every instance, which relies on all of them listing their object keys in the
	 * same order.
	 */
	private static int barcodeIndex = Integer.MAX_VALUE;

	/**
	 * The first call finds the position of barcode in getObjectKeys() and caches whatever indexOf
	 * returns, so later calls never repeat the lookup.
	 */
	private int getBarcodeIndex() {
		if (barcodeIndex == Integer.MAX_VALUE) {
			barcodeIndex = getObjectKeys().indexOf(SPALTE_BARCODE);
		}
		return barcodeIndex;
	}
	
	public Integer getBarcode() {
		int index = getBarcodeIndex();
		// Reads by cached position, while setBarcode writes by column name; a null column value
		// comes back as null.
		return (Integer) getDataElement(index);
	}
	
	public void setBarcode(Integer barcode) {
        setDataElement(SPALTE_BARCODE, barcode);
    }
	
	private static int servicePersonIdIndex = Integer.MAX_VALUE;
	
	private int getServicePersonIdIndex() {
		if (servicePersonIdIndex == Integer.MAX_VALUE) {
			servicePersonIdIndex = getObjectKeys().indexOf(SPALTE_SERVICE_PERSON_ID);
		}
		return servicePersonIdIndex;
	}
	
	/**
	 * Subclasses supply the deletion-check entry for this object through its service_person_id
	 * reference; the other beans' checkDeletion methods call methods of this kind on their
	 * dependents and pass in their own entry.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnServicePersonId(DeletionCheckResultEntry currentObjectEntry);
	
	/**
	 * The column holds a Long id: null gives null, and any other value is resolved through
	 * getObject.
	 */
	protected PersistentEMPSObject getServicePersonId()	{
		int index = getServicePersonIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}
	
	/**
	 * Only the id of newObj is stored; passing null clears the column.
	 */
	protected void setServicePersonId(PersistentEMPSObject newObj) {
        if (newObj == null) {
            setDataElement(SPALTE_SERVICE_PERSON_ID, null);
        } else {
            setDataElement(SPALTE_SERVICE_PERSON_ID, newObj.getId());
        }
    }
	
	private static int serviceCompanyIdIndex = Integer.MAX_VALUE;
	
	private int getServiceCompanyIdIndex() {
		if (serviceCompanyIdIndex == Integer.MAX_VALUE) {
			serviceCompanyIdIndex = getObjectKeys().indexOf(SPALTE_SERVICE_COMPANY_ID);
		}
		return serviceCompanyIdIndex;
	}
	
	public abstract DeletionCheckResultEntry checkDeletionForColumnServiceCompanyId(DeletionCheckResultEntry currentObjectEntry);
	
	/**
	 * Same pattern as getServicePersonId: the Long id in service_company_id is resolved through
	 * getObject, or null is returned if the id is null.
	 */
	protected PersistentEMPSObject getServiceCompanyId()	{
		int index = getServiceCompanyIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}
	
	protected void setServiceCompanyId(PersistentEMPSObject newObj) {
        if (newObj == null) {
            setDataElement(SPALTE_SERVICE_COMPANY_ID, null);
        } else {
            setDataElement(SPALTE_SERVICE_COMPANY_ID, newObj.getId());
        }
    }
	
	private static int msmMaschinengruppeIdIndex = Integer.MAX_VALUE;
	
	private int getMsmMaschinengruppeIdIndex() {
		if (msmMaschinengruppeIdIndex == Integer.MAX_VALUE) {
			msmMaschinengruppeIdIndex = getObjectKeys().indexOf(SPALTE_MSM_MASCHINENGRUPPE_ID);
		}
		return msmMaschinengruppeIdIndex;
	}
	
	public abstract DeletionCheckResultEntry checkDeletionForColumnMsmMaschinengruppeId(DeletionCheckResultEntry currentObjectEntry);
	
	/**
	 * Resolves msm_maschinengruppe_id in the same way; a null id yields null, not a lookup.
	 */
	protected PersistentEMPSObject getMsmMaschinengruppeId()	{
		int index = getMsmMaschinengruppeIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}
	
	protected void setMsmMaschinengruppeId(PersistentEMPSObject newObj) {
        if (newObj == null) {
            setDataElement(SPALTE_MSM_MASCHINENGRUPPE_ID, null);
        } else {
            setDataElement(SPALTE_MSM_MASCHINENGRUPPE_ID, newObj.getId());
        }
    }
	
	private static int bildIndex = Integer.MAX_VALUE;

	private int getBildIndex() {
		if (bildIndex == Integer.MAX_VALUE) {
			bildIndex = getObjectKeys().indexOf(SPALTE_BILD);
		}
		return bildIndex;
	}
	
	public byte[] getBild() {
		int index = getBildIndex();
		// Returns the stored value cast to byte[] with no conversion; a non-array value throws
		// ClassCastException.
		return  (byte[]) (byte[])(getDataElement(index));
	}
	
	public void setBild(byte[] bild) {
        setDataElement(SPALTE_BILD, bild);
    }
	
	private static int typIndex = Integer.MAX_VALUE;

	private int getTypIndex() {
		if (typIndex == Integer.MAX_VALUE) {
			typIndex = getObjectKeys().indexOf(SPALTE_TYP);
		}
		return typIndex;
	}
	
	public String getTyp() {
		int index = getTypIndex();
		return (String) getDataElement(index);
	}
	
	public void setTyp(String typ) {
        setDataElement(SPALTE_TYP, typ);
    }
	
	private static int herstellerIndex = Integer.MAX_VALUE;

	private int getHerstellerIndex() {
		if (herstellerIndex == Integer.MAX_VALUE) {
			herstellerIndex = getObjectKeys().indexOf(SPALTE_HERSTELLER);
		}
		return herstellerIndex;
	}
	
	public String getHersteller() {
		int index = getHerstellerIndex();
		return (String) getDataElement(index);
	}
	
	public void setHersteller(String hersteller) {
        setDataElement(SPALTE_HERSTELLER, hersteller);
    }
}
