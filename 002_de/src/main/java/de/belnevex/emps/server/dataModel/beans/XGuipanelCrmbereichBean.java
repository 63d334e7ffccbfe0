/*
 * Maps a record that links a crm_bereich_id reference and a gui_panel_id reference. Each column
 * position is looked up in getObjectKeys() on first use and cached in a static field for all
 * instances. Getters resolve the stored Long id through getObject, giving null for an empty
 * column. Setters store the target's id by column name. checkDeletion stops on cancellation and
 * otherwise delegates to the parent.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class XGuipanelCrmbereichBean extends PersistentAdmileoObject implements XGuipanelCrmbereichBeanConstants{	



		@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry)
	{
		// A cancelled async job skips the parent deletion check.
		if(getAsync().isCancelled())
		{
			return;
		}
		
		List<RecursiveAction> actions = new ArrayList<RecursiveAction>();
	
		RecursiveAction.invokeAll(actions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Integer.MAX_VALUE means unresolved; a real index, or -1 for a missing key, replaces it once.
	 */
	private static int crmBereichIdIndex = Integer.MAX_VALUE; 
	private int getCrmBereichIdIndex(){
		if(crmBereichIdIndex == Integer.MAX_VALUE)
		{
			crmBereichIdIndex = getObjectKeys().indexOf("crm_bereich_id");
		}
		return crmBereichIdIndex;
	}
	/** Methode implementieren um Spalte "crm_bereich_id" prüfen zu können
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnCrmBereichId(DeletionCheckResultEntry currentObjectEntry);

	/**Objekt des Datensatzes der mit Spalte crmBereichId verknüpft ist.
Feldname innerhalb der Datenbanktabelle:crm_bereich_id
	 */
	protected PersistentEMPSObject getCrmBereichId() {		
		int i = getCrmBereichIdIndex();		
// A null id returns null; otherwise getObject resolves the id to an object.
Long l = (Long)getDataElement(i);			
return
((l!=null)?getObject(l.longValue()):null);		
	}

		/**
Feldname innerhalb der Datenbanktabelle:crm_bereich_id
*/
	protected void setCrmBereichId(final PersistentEMPSObject newObj) {	
		
// Null clears the column; otherwise only newObj.getId() is written, with the flag true.
if(newObj == null){		
			setDataElement("crm_bereich_id",null,true);
		}else{		
			setDataElement("crm_bereich_id",newObj.getId(),true);
		}		
			
	}

	/**
	 * gui_panel_id has its own cached index, independent of crm_bereich_id.
	 */
	private static int guiPanelIdIndex = Integer.MAX_VALUE; 
	private int getGuiPanelIdIndex(){
		if(guiPanelIdIndex == Integer.MAX_VALUE)
		{
			guiPanelIdIndex = getObjectKeys().indexOf("gui_panel_id");
		}
		return guiPanelIdIndex;
	}
	/** Methode implementieren um Spalte "gui_panel_id" prüfen zu können
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnGuiPanelId(DeletionCheckResultEntry currentObjectEntry);

	/**Objekt des Datensatzes der mit Spalte guiPanelId verknüpft ist.
Feldname innerhalb der Datenbanktabelle:gui_panel_id
	 */
	protected PersistentEMPSObject getGuiPanelId() {		
		int i = getGuiPanelIdIndex();		
Long l = (Long)getDataElement(i);			
// For example, a stored 15L returns getObject(15), and a stored null returns null.
return
((l!=null)?getObject(l.longValue()):null);		
	}

		/**
Feldname innerhalb der Datenbanktabelle:gui_panel_id
*/
	protected void setGuiPanelId(final PersistentEMPSObject newObj) {	
		
if(newObj == null){		
			setDataElement("gui_panel_id",null,true);
		}else{		
			setDataElement("gui_panel_id",newObj.getId(),true);
		}		
			
	}
	}
