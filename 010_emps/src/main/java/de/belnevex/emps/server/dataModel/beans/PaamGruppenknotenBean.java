/*
 * Provides the persistent base for group-node records. It offers typed getters and setters over a
 * row of data elements, plus a parallel deletion check across each table whose rows point at a
 * node. Getters find each column's position once through getObjectKeys, keep it in a static field,
 * and then read the element at that position; setters write by column name instead. Reference
 * columns hold a Long id, which getObject resolves into an object. Concrete subclasses supply the
 * per-column checkDeletionFor methods, which checkDeletion calls on each dependent row before
 * handing over to the superclass check.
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

public abstract class PaamGruppenknotenBean extends PersistentAdmileoObject implements PaamGruppenknotenBeanConstants
{

	/**
	 * Builds one task for each of fourteen dependent tables whose rows refer to this node through
	 * paam_gruppenknoten_id, runs them together, and only then calls the superclass check on the
	 * same entry. All tasks add children to the same currentObjectEntry, so that entry's children
	 * are added from several tasks at once. The forkJoinPool argument is not used to submit work
	 * here; it is only passed on to each dependent's own checkDeletion.
	 */
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {

		// A cancelled check returns before any dependent is loaded, and so also skips the
		// superclass check at the end.
		if(getAsync().isCancelled()) {return;}

       
        // The tasks are collected first and started together below, so the fourteen tables are
        // scanned in parallel rather than one after another.
        List<RecursiveAction> actions = new ArrayList<>();
        actions.add(new RecursiveAction() {
            @Override
            protected void compute() {
                // Resolves the table's type, asks this object for its dependency on that table's
                // paam_gruppenknoten_id column, and loads the rows that dependency reports; every
                // task below repeats this two-step lookup with its own table name.
                LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
                        getTypeForTable("paam_baumelement"),
                        getDependancy(getTypeForTable("paam_baumelement"), "paam_gruppenknoten_id").getDependencies());
                for (PersistentAdmileoObject paam_baumelement: dependedObjects)
                {
                	// Cancellation is rechecked for each row, so a long list stops at its next
                	// element; the return ends only this task, and each other task stops at its
                	// own next check.
                	if(getAsync().isCancelled()) {return;}
                	// The dependent row builds its own result entry for its reference through
                	// paam_gruppenknoten_id, with this node's entry as parent. The cast expects
                	// every row of paam_baumelement to be a PaamBaumelementBean; a row of another
                	// class throws ClassCastException.
                	DeletionCheckResultEntry child = ((PaamBaumelementBean)paam_baumelement).checkDeletionForColumnPaamGruppenknotenId(currentObjectEntry);
                    // The check descends into a row's own dependents only when addChild returns
                    // true; when it returns false, that row's subtree is not visited from here.
                    if (currentObjectEntry.addChild(child))
                    {
                    	paam_baumelement.checkDeletion(forkJoinPool, child);
                    }
                }
            }
        });
        // Rows of this same table whose paam_gruppenknoten_id points at this node are other group
        // nodes, so this task recurses down the node tree, and each such node's checkDeletion
        // again starts fourteen tasks of its own.
        actions.add(new RecursiveAction() {
            @Override
            protected void compute() {
                LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
                        getTypeForTable("paam_gruppenknoten"),
                        getDependancy(getTypeForTable("paam_gruppenknoten"), "paam_gruppenknoten_id").getDependencies());
                for (PersistentAdmileoObject paam_gruppenknoten: dependedObjects)
                {
                	if(getAsync().isCancelled()) {return;}
                	// Calls the abstract checkDeletionForColumnPaamGruppenknotenId declared
                	// further down, as implemented by the other node's concrete class.
                	DeletionCheckResultEntry child = ((PaamGruppenknotenBean)paam_gruppenknoten).checkDeletionForColumnPaamGruppenknotenId(currentObjectEntry);
                    if (currentObjectEntry.addChild(child))
                    {
                    	paam_gruppenknoten.checkDeletion(forkJoinPool, child);
                    }
                }
            }
        });
        // Only the table name and the bean cast differ between this task and the ones around it;
        // adding a dependent table means adding a task with both set consistently.
        actions.add(new RecursiveAction() {
            @Override
            protected void compute() {
                LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
                        getTypeForTable("paam_gruppenknoten_recht"),
                        getDependancy(getTypeForTable("paam_gruppenknoten_recht"), "paam_gruppenknoten_id").getDependencies());
                for (PersistentAdmileoObject paam_gruppenknoten_recht: dependedObjects)
                {
                	if(getAsync().isCancelled()) {return;}
                	// The cast here assumes paam_gruppenknoten_recht rows are
                	// PaamGruppenknotenRechtBean instances, matching the table name passed to
                	// getTypeForTable above.
                	DeletionCheckResultEntry child = ((PaamGruppenknotenRechtBean)paam_gruppenknoten_recht).checkDeletionForColumnPaamGruppenknotenId(currentObjectEntry);
                    if (currentObjectEntry.addChild(child))
                    {
                    	paam_gruppenknoten_recht.checkDeletion(forkJoinPool, child);
                    }
                }
            }
        });
        // Table name and bean type must agree: getTypeForTable picks the rows and the cast below
        // treats each of them as a PaamParameterArtBean.
        actions.add(new RecursiveAction() {
            @Override
            protected void compute() {
                LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
                        getTypeForTable("paam_parameter_art"),
                        getDependancy(getTypeForTable("paam_parameter_art"), "paam_gruppenknoten_id").getDependencies());
                for (PersistentAdmileoObject paam_parameter_art: dependedObjects)
                {
                	if(getAsync().isCancelled()) {return;}
                	DeletionCheckResultEntry child = ((PaamParameterArtBean)paam_parameter_art).checkDeletionForColumnPaamGruppenknotenId(currentObjectEntry);
                    if (currentObjectEntry.addChild(child))
                    {
                    	paam_parameter_art.checkDeletion(forkJoinPool, child);
                    }
                }
            }
        });
        actions.add(new RecursiveAction() {
            @Override
            protected void compute() {
                // Scans paam_parameter_assign_with rows that reference this node, in parallel with
                // the other thirteen tasks.
                LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
                        getTypeForTable("paam_parameter_assign_with"),
                        getDependancy(getTypeForTable("paam_parameter_assign_with"), "paam_gruppenknoten_id").getDependencies());
                for (PersistentAdmileoObject paam_parameter_assign_with: dependedObjects)
                {
                	if(getAsync().isCancelled()) {return;}
                	DeletionCheckResultEntry child = ((PaamParameterAssignWithBean)paam_parameter_assign_with).checkDeletionForColumnPaamGruppenknotenId(currentObjectEntry);
                    if (currentObjectEntry.addChild(child))
                    {
                    	paam_parameter_assign_with.checkDeletion(forkJoinPool, child);
                    }
                }
            }
        });
        actions.add(new RecursiveAction() {
            @Override
            protected void compute() {
                // The table name appears twice, once for the list type and once for the dependency
                // lookup; both must name the same table for the loaded rows to match the
                // dependency.
                LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
                        getTypeForTable("paam_parameter_auswahllistencontainer"),
                        getDependancy(getTypeForTable("paam_parameter_auswahllistencontainer"), "paam_gruppenknoten_id").getDependencies());
                for (PersistentAdmileoObject paam_parameter_auswahllistencontainer: dependedObjects)
                {
                	if(getAsync().isCancelled()) {return;}
                	DeletionCheckResultEntry child = ((PaamParameterAuswahllistencontainerBean)paam_parameter_auswahllistencontainer).checkDeletionForColumnPaamGruppenknotenId(currentObjectEntry);
                    if (currentObjectEntry.addChild(child))
                    {
                    	paam_parameter_auswahllistencontainer.checkDeletion(forkJoinPool, child);
                    }
                }
            }
        });
        actions.add(new RecursiveAction() {
            @Override
            protected void compute() {
                LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
                        getTypeForTable("paam_parameter_deactivate_with"),
                        getDependancy(getTypeForTable("paam_parameter_deactivate_with"), "paam_gruppenknoten_id").getDependencies());
                for (PersistentAdmileoObject paam_parameter_deactivate_with: dependedObjects)
                {
                	if(getAsync().isCancelled()) {return;}
                	DeletionCheckResultEntry child = ((PaamParameterDeactivateWithBean)paam_parameter_deactivate_with).checkDeletionForColumnPaamGruppenknotenId(currentObjectEntry);
                    if (currentObjectEntry.addChild(child))
                    {
                    	paam_parameter_deactivate_with.checkDeletion(forkJoinPool, child);
                    }
                }
            }
        });
        actions.add(new RecursiveAction() {
            @Override
            protected void compute() {
                // Each task loads its whole list before walking it, so cancellation is only
                // noticed once the list has been fetched.
                LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
                        getTypeForTable("paam_parameter_einheit"),
                        getDependancy(getTypeForTable("paam_parameter_einheit"), "paam_gruppenknoten_id").getDependencies());
                for (PersistentAdmileoObject paam_parameter_einheit: dependedObjects)
                {
                	if(getAsync().isCancelled()) {return;}
                	DeletionCheckResultEntry child = ((PaamParameterEinheitBean)paam_parameter_einheit).checkDeletionForColumnPaamGruppenknotenId(currentObjectEntry);
                    if (currentObjectEntry.addChild(child))
                    {
                    	paam_parameter_einheit.checkDeletion(forkJoinPool, child);
                    }
                }
            }
        });
        actions.add(new RecursiveAction() {
            @Override
            protected void compute() {
                LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
                        getTypeForTable("paam_parameter_excel_vorlage"),
                        getDependancy(getTypeForTable("paam_parameter_excel_vorlage"), "paam_gruppenknoten_id").getDependencies());
                for (PersistentAdmileoObject paam_parameter_excel_vorlage: dependedObjects)
                {
                	if(getAsync().isCancelled()) {return;}
                	DeletionCheckResultEntry child = ((PaamParameterExcelVorlageBean)paam_parameter_excel_vorlage).checkDeletionForColumnPaamGruppenknotenId(currentObjectEntry);
                    if (currentObjectEntry.addChild(child))
                    {
                    	paam_parameter_excel_vorlage.checkDeletion(forkJoinPool, child);
                    }
                }
            }
        });
        actions.add(new RecursiveAction() {
            @Override
            protected void compute() {
                LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
                        getTypeForTable("paam_parameter_file"),
                        getDependancy(getTypeForTable("paam_parameter_file"), "paam_gruppenknoten_id").getDependencies());
                for (PersistentAdmileoObject paam_parameter_file: dependedObjects)
                {
                	if(getAsync().isCancelled()) {return;}
                	DeletionCheckResultEntry child = ((PaamParameterFileBean)paam_parameter_file).checkDeletionForColumnPaamGruppenknotenId(currentObjectEntry);
                    if (currentObjectEntry.addChild(child))
                    {
                    	paam_parameter_file.checkDeletion(forkJoinPool, child);
                    }
                }
            }
        });
        actions.add(new RecursiveAction() {
            @Override
            protected void compute() {
                // A dependent whose own checkDeletion finds further references adds them under
                // child, so the result tree can reach well beyond these fourteen tables.
                LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
                        getTypeForTable("paam_parameter_vba_macro_type"),
                        getDependancy(getTypeForTable("paam_parameter_vba_macro_type"), "paam_gruppenknoten_id").getDependencies());
                for (PersistentAdmileoObject paam_parameter_vba_macro_type: dependedObjects)
                {
                	if(getAsync().isCancelled()) {return;}
                	DeletionCheckResultEntry child = ((PaamParameterVbaMacroTypeBean)paam_parameter_vba_macro_type).checkDeletionForColumnPaamGruppenknotenId(currentObjectEntry);
                    if (currentObjectEntry.addChild(child))
                    {
                    	paam_parameter_vba_macro_type.checkDeletion(forkJoinPool, child);
                    }
                }
            }
        });
        actions.add(new RecursiveAction() {
            @Override
            protected void compute() {
                LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
                        getTypeForTable("paam_phase"),
                        getDependancy(getTypeForTable("paam_phase"), "paam_gruppenknoten_id").getDependencies());
                for (PersistentAdmileoObject paam_phase: dependedObjects)
                {
                	if(getAsync().isCancelled()) {return;}
                	DeletionCheckResultEntry child = ((PaamPhaseBean)paam_phase).checkDeletionForColumnPaamGruppenknotenId(currentObjectEntry);
                    if (currentObjectEntry.addChild(child))
                    {
                    	paam_phase.checkDeletion(forkJoinPool, child);
                    }
                }
            }
        });
        actions.add(new RecursiveAction() {
            @Override
            protected void compute() {
                LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
                        getTypeForTable("paam_status"),
                        getDependancy(getTypeForTable("paam_status"), "paam_gruppenknoten_id").getDependencies());
                for (PersistentAdmileoObject paam_status: dependedObjects)
                {
                	if(getAsync().isCancelled()) {return;}
                	DeletionCheckResultEntry child = ((PaamStatusBean)paam_status).checkDeletionForColumnPaamGruppenknotenId(currentObjectEntry);
                    if (currentObjectEntry.addChild(child))
                    {
                    	paam_status.checkDeletion(forkJoinPool, child);
                    }
                }
            }
        });
        actions.add(new RecursiveAction() {
            @Override
            protected void compute() {
                // Last of the fourteen tasks; its position in the list does not set its running
                // order, since invokeAll starts all tasks together.
                LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
                        getTypeForTable("paam_testergebnis"),
                        getDependancy(getTypeForTable("paam_testergebnis"), "paam_gruppenknoten_id").getDependencies());
                for (PersistentAdmileoObject paam_testergebnis: dependedObjects)
                {
                	if(getAsync().isCancelled()) {return;}
                	DeletionCheckResultEntry child = ((PaamTestergebnisBean)paam_testergebnis).checkDeletionForColumnPaamGruppenknotenId(currentObjectEntry);
                    if (currentObjectEntry.addChild(child))
                    {
                    	paam_testergebnis.checkDeletion(forkJoinPool, child);
                    }
                }
            }
        });
        // invokeAll forks every task and waits for all of them, so the superclass call below runs
        // only after each dependent table has been scanned. If a task throws, the exception is
        // rethrown here and the superclass call is skipped.
        RecursiveAction.invokeAll(actions);
		
		// Runs on the same entry after all fourteen tasks have returned normally.
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}	
	
	
	/**
	 * Integer.MAX_VALUE marks a position that has not been looked up yet. The field is static, so
	 * the position found on the first call is reused by every instance; this only holds while
	 * getObjectKeys gives the same key order for all of them.
	 */
	private static int indexForSortingIndex = Integer.MAX_VALUE;
	private int getIndexForSortingIndex() {
		if(indexForSortingIndex == Integer.MAX_VALUE) {
			// A missing key makes indexOf return -1, which is cached like any other position and
			// never looked up again.
			indexForSortingIndex = getObjectKeys().indexOf("index_for_sorting"); 
		}
		return indexForSortingIndex;
	}




	/**
	 * Diese Methode liefert den Wert für 'IndexForSorting' zurück.
	 *
	 * @return IndexForSorting
	 * 
	 */
	public int getIndexForSorting() {
		// Reads the element at the cached position. The cast and unboxing to int throw
		// NullPointerException when the stored element is null, and ClassCastException when it is
		// not an Integer.
		final int index = getIndexForSortingIndex();
		return (Integer) getDataElement( index );
	}

	/**
	 * Diese Methode setzt den Wert für 'IndexForSorting'.
	 *
	 * @param indexForSorting IndexForSorting
	 * 
	 */
	public void setIndexForSorting(int indexForSorting)
	{
		// Setters address the column by name, not by the cached position, so writing works even
		// before any getter has run the index lookup.
		setDataElement( "index_for_sorting", indexForSorting );
	}


	/**
	 * Uses the same sentinel scheme as indexForSortingIndex; the lookup runs on the first
	 * getIsUndoAktiviert call, not when the class loads.
	 */
	private static int isUndoAktiviertIndex = Integer.MAX_VALUE;
	private int getIsUndoAktiviertIndex() {
		if(isUndoAktiviertIndex == Integer.MAX_VALUE) {
			isUndoAktiviertIndex = getObjectKeys().indexOf("is_undo_aktiviert"); 
		}
		return isUndoAktiviertIndex;
	}




	/**
	 * Diese Methode liefert den Wert für 'IsUndoAktiviert' zurück.
	 *
	 * @return IsUndoAktiviert
	 * 
	 */
	public boolean getIsUndoAktiviert() {
		final int index = getIsUndoAktiviertIndex();
		// Unboxing to boolean means a null element throws NullPointerException instead of reading
		// as false.
		return (Boolean) getDataElement( index );
	}

	/**
	 * Diese Methode setzt den Wert für 'IsUndoAktiviert'.
	 *
	 * @param isUndoAktiviert IsUndoAktiviert
	 * 
	 */
	public void setIsUndoAktiviert(boolean isUndoAktiviert)
	{
		setDataElement( "is_undo_aktiviert", isUndoAktiviert );
	}


	private static int bearbeitetVonPersonTimestampIndex = Integer.MAX_VALUE;
	private int getBearbeitetVonPersonTimestampIndex() {
		if(bearbeitetVonPersonTimestampIndex == Integer.MAX_VALUE) {
			bearbeitetVonPersonTimestampIndex = getObjectKeys().indexOf("bearbeitet_von_person_timestamp"); 
		}
		return bearbeitetVonPersonTimestampIndex;
	}




	/**
	 * Diese Methode liefert den Wert für 'BearbeitetVonPersonTimestamp' zurück.
	 *
	 * @return BearbeitetVonPersonTimestamp
	 * 
	 */
	public DateUtil getBearbeitetVonPersonTimestamp() {
		final int index = getBearbeitetVonPersonTimestampIndex();
		// No unboxing happens here, so a null element comes back as null.
		return (DateUtil) getDataElement( index );
	}

	/**
	 * Diese Methode setzt den Wert für 'BearbeitetVonPersonTimestamp'.
	 *
	 * @param bearbeitetVonPersonTimestamp BearbeitetVonPersonTimestamp
	 * 
	 */
	public void setBearbeitetVonPersonTimestamp(Date bearbeitetVonPersonTimestamp)
	{
		// The Date is handed to setDataElement as given, without the getOnlyDate step that the
		// gueltig_ab and gueltig_bis setters apply.
		setDataElement( "bearbeitet_von_person_timestamp", bearbeitetVonPersonTimestamp );
	}


	private static int bearbeitetVonPersonIdIndex = Integer.MAX_VALUE;
	private int getBearbeitetVonPersonIdIndex() {
		if(bearbeitetVonPersonIdIndex == Integer.MAX_VALUE) {
			bearbeitetVonPersonIdIndex = getObjectKeys().indexOf("bearbeitet_von_person_id"); 
		}
		return bearbeitetVonPersonIdIndex;
	}



	/**
	 * Six such abstract per-column methods are declared here, one for each reference column
	 * (bearbeitet_von_person_id, location_id, paam_nutzungsmuster_id, paam_anlage_id,
	 * paam_gruppenknoten_id, company_id). Each concrete subclass builds the result entry for that
	 * reference under the given parent, in the same way checkDeletion above calls the
	 * paam_gruppenknoten_id variant on dependent rows.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnBearbeitetVonPersonId(DeletionCheckResultEntry parentDeletionCheckResultEntry);


	/**
	 * Diese Methode liefert den Wert für 'BearbeitetVonPersonId' zurück.
	 *
	 * @return BearbeitetVonPersonId
	 * 
	 */
	protected PersistentEMPSObject getBearbeitetVonPersonId() {
		final int index = getBearbeitetVonPersonIdIndex();
		// Reference columns store only the target's Long id. A null id yields null without calling
		// getObject; otherwise getObject turns the id into the object.
		final Long id =  (Long) getDataElement( index );
		return id != null ? getObject(id) : null;
	}

	/**
	 * Diese Methode setzt den Wert für 'BearbeitetVonPersonId'.
	 *
	 * @param newObj BearbeitetVonPersonId
	 * 
	 */
	protected void setBearbeitetVonPersonId(PersistentEMPSObject newObj)
	{
		// Passing null clears the reference; otherwise only newObj.getId() is stored, not the
		// object.
		if(newObj == null) {
			setDataElement( "bearbeitet_von_person_id", null );
		}
		else {
			setDataElement( "bearbeitet_von_person_id", newObj.getId() );
		}
	}


	private static int isEigenePaamStatusIndex = Integer.MAX_VALUE;
	private int getIsEigenePaamStatusIndex() {
		if(isEigenePaamStatusIndex == Integer.MAX_VALUE) {
			isEigenePaamStatusIndex = getObjectKeys().indexOf("is_eigene_paam_status"); 
		}
		return isEigenePaamStatusIndex;
	}




	/**
	 * Diese Methode liefert den Wert für 'IsEigenePaamStatus' zurück.
	 *
	 * @return IsEigenePaamStatus
	 * 
	 */
	public boolean getIsEigenePaamStatus() {
		final int index = getIsEigenePaamStatusIndex();
		// Unboxing to boolean throws NullPointerException if the stored element is null.
		return (Boolean) getDataElement( index );
	}

	/**
	 * Diese Methode setzt den Wert für 'IsEigenePaamStatus'.
	 *
	 * @param isEigenePaamStatus IsEigenePaamStatus
	 * 
	 */
	public void setIsEigenePaamStatus(boolean isEigenePaamStatus)
	{
		setDataElement( "is_eigene_paam_status", isEigenePaamStatus );
	}


	private static int locationIdIndex = Integer.MAX_VALUE;
	private int getLocationIdIndex() {
		if(locationIdIndex == Integer.MAX_VALUE) {
			// The result is cached once and shared by every instance through the static field,
			// like the other index fields.
			locationIdIndex = getObjectKeys().indexOf("location_id"); 
		}
		return locationIdIndex;
	}



	public abstract DeletionCheckResultEntry checkDeletionForColumnLocationId(DeletionCheckResultEntry parentDeletionCheckResultEntry);


	/**
	 * Diese Methode liefert den Wert für 'LocationId' zurück.
	 *
	 * @return LocationId
	 * 
	 */
	protected PersistentEMPSObject getLocationId() {
		final int index = getLocationIdIndex();
		final Long id =  (Long) getDataElement( index );
		// The getter resolves the id in the same way as getBearbeitetVonPersonId and returns null
		// when no location id is stored.
		return id != null ? getObject(id) : null;
	}

	/**
	 * Diese Methode setzt den Wert für 'LocationId'.
	 *
	 * @param newObj LocationId
	 * 
	 */
	protected void setLocationId(PersistentEMPSObject newObj)
	{
		if(newObj == null) {
			setDataElement( "location_id", null );
		}
		else {
			// The id is stored as the row value; getLocationId later resolves it again through
			// getObject.
			setDataElement( "location_id", newObj.getId() );
		}
	}


	private static int paamNutzungsmusterIdIndex = Integer.MAX_VALUE;
	private int getPaamNutzungsmusterIdIndex() {
		if(paamNutzungsmusterIdIndex == Integer.MAX_VALUE) {
			paamNutzungsmusterIdIndex = getObjectKeys().indexOf("paam_nutzungsmuster_id"); 
		}
		return paamNutzungsmusterIdIndex;
	}



	public abstract DeletionCheckResultEntry checkDeletionForColumnPaamNutzungsmusterId(DeletionCheckResultEntry parentDeletionCheckResultEntry);


	/**
	 * Diese Methode liefert den Wert für 'PaamNutzungsmusterId' zurück.
	 *
	 * @return PaamNutzungsmusterId
	 * 
	 */
	protected PersistentEMPSObject getPaamNutzungsmusterId() {
		final int index = getPaamNutzungsmusterIdIndex();
		final Long id =  (Long) getDataElement( index );
		// A null id gives null, and any other id is passed to getObject.
		return id != null ? getObject(id) : null;
	}

	/**
	 * Diese Methode setzt den Wert für 'PaamNutzungsmusterId'.
	 *
	 * @param newObj PaamNutzungsmusterId
	 * 
	 */
	protected void setPaamNutzungsmusterId(PersistentEMPSObject newObj)
	{
		if(newObj == null) {
			setDataElement( "paam_nutzungsmuster_id", null );
		}
		else {
			// The id is written under the column name, so the cached paamNutzungsmusterIdIndex is
			// not needed for writing.
			setDataElement( "paam_nutzungsmuster_id", newObj.getId() );
		}
	}


	private static int paamAnlageIdIndex = Integer.MAX_VALUE;
	private int getPaamAnlageIdIndex() {
		if(paamAnlageIdIndex == Integer.MAX_VALUE) {
			paamAnlageIdIndex = getObjectKeys().indexOf("paam_anlage_id"); 
		}
		return paamAnlageIdIndex;
	}



	public abstract DeletionCheckResultEntry checkDeletionForColumnPaamAnlageId(DeletionCheckResultEntry parentDeletionCheckResultEntry);


	/**
	 * Diese Methode liefert den Wert für 'PaamAnlageId' zurück.
	 *
	 * @return PaamAnlageId
	 * 
	 */
	protected PersistentEMPSObject getPaamAnlageId() {
		final int index = getPaamAnlageIdIndex();
		final Long id =  (Long) getDataElement( index );
		// A null id returns null; otherwise the id is looked up through getObject.
		return id != null ? getObject(id) : null;
	}

	/**
	 * Diese Methode setzt den Wert für 'PaamAnlageId'.
	 *
	 * @param newObj PaamAnlageId
	 * 
	 */
	protected void setPaamAnlageId(PersistentEMPSObject newObj)
	{
		if(newObj == null) {
			setDataElement( "paam_anlage_id", null );
		}
		else {
			setDataElement( "paam_anlage_id", newObj.getId() );
		}
	}


	/**
	 * On a node this column refers to another node; the second task in checkDeletion collects the
	 * nodes whose column of this name points at this one.
	 */
	private static int paamGruppenknotenIdIndex = Integer.MAX_VALUE;
	private int getPaamGruppenknotenIdIndex() {
		if(paamGruppenknotenIdIndex == Integer.MAX_VALUE) {
			paamGruppenknotenIdIndex = getObjectKeys().indexOf("paam_gruppenknoten_id"); 
		}
		return paamGruppenknotenIdIndex;
	}



	/**
	 * Called on each dependent node by the second task of another node's checkDeletion, with that
	 * node's entry as parent; the returned entry becomes a child there only if addChild accepts
	 * it.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnPaamGruppenknotenId(DeletionCheckResultEntry parentDeletionCheckResultEntry);


	/**
	 * Diese Methode liefert den Wert für 'PaamGruppenknotenId' zurück.
	 *
	 * @return PaamGruppenknotenId
	 * 
	 */
	protected PersistentEMPSObject getPaamGruppenknotenId() {
		final int index = getPaamGruppenknotenIdIndex();
		final Long id =  (Long) getDataElement( index );
		// The referenced node comes back typed as PersistentEMPSObject; a null id gives null.
		return id != null ? getObject(id) : null;
	}

	/**
	 * Diese Methode setzt den Wert für 'PaamGruppenknotenId'.
	 *
	 * @param newObj PaamGruppenknotenId
	 * 
	 */
	protected void setPaamGruppenknotenId(PersistentEMPSObject newObj)
	{
		if(newObj == null) {
			setDataElement( "paam_gruppenknoten_id", null );
		}
		else {
			// Only the id is stored, and it links this node to the one returned by
			// getPaamGruppenknotenId.
			setDataElement( "paam_gruppenknoten_id", newObj.getId() );
		}
	}


	private static int paamGruppenknotenTypIndex = Integer.MAX_VALUE;
	private int getPaamGruppenknotenTypIndex() {
		if(paamGruppenknotenTypIndex == Integer.MAX_VALUE) {
			paamGruppenknotenTypIndex = getObjectKeys().indexOf("paam_gruppenknoten_typ"); 
		}
		return paamGruppenknotenTypIndex;
	}




	/**
	 * Diese Methode liefert den Wert für 'PaamGruppenknotenTyp' zurück.
	 *
	 * @return PaamGruppenknotenTyp
	 * 
	 */
	public String getPaamGruppenknotenTyp() {
		final int index = getPaamGruppenknotenTypIndex();
		// Returned as a plain String; a null element comes back as null.
		return (String) getDataElement( index );
	}

	/**
	 * Diese Methode setzt den Wert für 'PaamGruppenknotenTyp'.
	 *
	 * @param paamGruppenknotenTyp PaamGruppenknotenTyp
	 * 
	 */
	public void setPaamGruppenknotenTyp(String paamGruppenknotenTyp)
	{
		// The value is stored as given, with no check on its content here.
		setDataElement( "paam_gruppenknoten_typ", paamGruppenknotenTyp );
	}


	private static int companyIdIndex = Integer.MAX_VALUE;
	private int getCompanyIdIndex() {
		if(companyIdIndex == Integer.MAX_VALUE) {
			companyIdIndex = getObjectKeys().indexOf("company_id"); 
		}
		return companyIdIndex;
	}



	public abstract DeletionCheckResultEntry checkDeletionForColumnCompanyId(DeletionCheckResultEntry parentDeletionCheckResultEntry);


	/**
	 * Diese Methode liefert den Wert für 'CompanyId' zurück.
	 *
	 * @return CompanyId
	 * 
	 */
	protected PersistentEMPSObject getCompanyId() {
		final int index = getCompanyIdIndex();
		final Long id =  (Long) getDataElement( index );
		// As with the other references, a null id gives null and any other id is passed to
		// getObject.
		return id != null ? getObject(id) : null;
	}

	/**
	 * Diese Methode setzt den Wert für 'CompanyId'.
	 *
	 * @param newObj CompanyId
	 * 
	 */
	protected void setCompanyId(PersistentEMPSObject newObj)
	{
		if(newObj == null) {
			setDataElement( "company_id", null );
		}
		else {
			// Only the id of newObj is stored; null clears the column.
			setDataElement( "company_id", newObj.getId() );
		}
	}


	private static int gueltigBisOffenIndex = Integer.MAX_VALUE;
	private int getGueltigBisOffenIndex() {
		if(gueltigBisOffenIndex == Integer.MAX_VALUE) {
			gueltigBisOffenIndex = getObjectKeys().indexOf("gueltig_bis_offen"); 
		}
		return gueltigBisOffenIndex;
	}




	/**
	 * Diese Methode liefert den Wert für 'GueltigBisOffen' zurück.
	 *
	 * @return GueltigBisOffen
	 * 
	 */
	public boolean getGueltigBisOffen() {
		final int index = getGueltigBisOffenIndex();
		// Unboxing to boolean throws NullPointerException if the stored element is null.
		return (Boolean) getDataElement( index );
	}

	/**
	 * Diese Methode setzt den Wert für 'GueltigBisOffen'.
	 *
	 * @param gueltigBisOffen GueltigBisOffen
	 * 
	 */
	public void setGueltigBisOffen(boolean gueltigBisOffen)
	{
		setDataElement( "gueltig_bis_offen", gueltigBisOffen );
	}


	private static int gueltigBisIndex = Integer.MAX_VALUE;
	private int getGueltigBisIndex() {
		if(gueltigBisIndex == Integer.MAX_VALUE) {
			gueltigBisIndex = getObjectKeys().indexOf("gueltig_bis"); 
		}
		return gueltigBisIndex;
	}




	/**
	 * Diese Methode liefert den Wert für 'GueltigBis' zurück.
	 *
	 * @return GueltigBis
	 * 
	 */
	public DateUtil getGueltigBis() {
		final int index = getGueltigBisIndex();
		// Returns the stored element cast to DateUtil; a null element comes back as null.
		return (DateUtil) getDataElement( index );
	}

	/**
	 * Diese Methode setzt den Wert für 'GueltigBis'.
	 *
	 * @param gueltigBis GueltigBis
	 * 
	 */
	public void setGueltigBis(Date gueltigBis)
	{
		if(gueltigBis != null) {
			// Stores the result of getOnlyDate on a DateUtil wrapping the argument, so the stored
			// value is that result and not the Date passed in.
			setDataElement( "gueltig_bis", new DateUtil(gueltigBis).getOnlyDate() );
		}
		else {
			// The null branch stores null directly and never builds a DateUtil.
			setDataElement( "gueltig_bis", null );
		}
	}


	private static int gueltigAbIndex = Integer.MAX_VALUE;
	private int getGueltigAbIndex() {
		if(gueltigAbIndex == Integer.MAX_VALUE) {
			gueltigAbIndex = getObjectKeys().indexOf("gueltig_ab"); 
		}
		return gueltigAbIndex;
	}




	/**
	 * Diese Methode liefert den Wert für 'GueltigAb' zurück.
	 *
	 * @return GueltigAb
	 * 
	 */
	public DateUtil getGueltigAb() {
		final int index = getGueltigAbIndex();
		// Reads the value the setter below stored; a null element is returned as null.
		return (DateUtil) getDataElement( index );
	}

	/**
	 * Diese Methode setzt den Wert für 'GueltigAb'.
	 *
	 * @param gueltigAb GueltigAb
	 * 
	 */
	public void setGueltigAb(Date gueltigAb)
	{
		if(gueltigAb != null) {
			// Like setGueltigBis, this stores the getOnlyDate result of a DateUtil wrapper rather
			// than the argument itself.
			setDataElement( "gueltig_ab", new DateUtil(gueltigAb).getOnlyDate() );
		}
		else {
			// Passing null clears the column without building a DateUtil.
			setDataElement( "gueltig_ab", null );
		}
	}
}
