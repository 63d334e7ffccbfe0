/*
 * Abstract persistent bean for x_vorgang_status_projekt rows, which hold farbe and index values
 * and the ids in projekt_kopf_id and vorgang_status_id. checkDeletion runs one fork-join task.
 * That task loads the projekt_vorgang rows that point here through x_vorgang_status_projekt_id. It
 * adds the entry that each row's column check returns and recurses into the accepted ones. The
 * superclass check runs afterwards. Column positions are found by name once and cached in static
 * fields. Foreign keys are stored as Long ids and resolved to objects on read.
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

public abstract class XVorgangStatusProjektBean extends PersistentAdmileoObject
implements XVorgangStatusProjektBeanConstants
{
    /**
     * Returns at once if the async job is cancelled. Otherwise it builds the single dependant
     * task, waits for it, and then runs the superclass check.
     */
    public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry)
    {
        if (this.getAsync().isCancelled()) {
            return;
        }

        List<RecursiveAction> actions = new ArrayList<>();

           
        // Only one referencing column exists here, yet the task still goes through invokeAll, so
        // the superclass call waits for it to finish.
        actions.add(new RecursiveAction() {
        	
            @Override
            protected void compute() {
            	
                 XVorgangStatusProjektBean.this.getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
                	 
                    // The dependency on column x_vorgang_status_projekt_id selects which
                    // projekt_vorgang rows are loaded.
                    LazyList<PersistentAdmileoObject> dependedObjects = XVorgangStatusProjektBean.this.getGreedyList(XVorgangStatusProjektBean.this.getTypeForTable("projekt_vorgang"), XVorgangStatusProjektBean.this.getDependancy(XVorgangStatusProjektBean.this.getTypeForTable("projekt_vorgang"), "x_vorgang_status_projekt_id").getDependencies());
                    

                    for (PersistentAdmileoObject projekt_vorgang : dependedObjects) { 
                        // A cancellation during the loop ends the walk. Entries already added are
                        // not removed by this code.
                        if (XVorgangStatusProjektBean.this.getAsync().isCancelled()) {
                            return;
                        }
                    	
                        DeletionCheckResultEntry child = ((ProjektVorgangBean) projekt_vorgang).checkDeletionForColumnXVorgangStatusProjektId(currentObjectEntry);
                        
                        // Only an entry that addChild accepts is followed into that
                        // projekt_vorgang's own checkDeletion.
                        if (currentObjectEntry.addChild(child)) {
                        	
                            projekt_vorgang.checkDeletion(forkJoinPool, child);
                        }
                    }
                });
            }
        });
                   
        // Blocks until the task is done.
        RecursiveAction.invokeAll(actions);
        super.checkDeletion(forkJoinPool, currentObjectEntry);
    }
       

 	/**
 	 * Static cache for the position of farbe, shared by all instances. Integer.MAX_VALUE means it
 	 * has not been looked up yet.
 	 */
 	private static int farbeIndex = Integer.MAX_VALUE;        	
		                            	
 	/**
 	 * Liefert den getterIndex für die Spalte farbe
 	 * @return Attributindex für farbe
 	 */
 	private int getFarbeIndex() {       
 		if(farbeIndex == Integer.MAX_VALUE){
 			farbeIndex = getObjectKeys().indexOf("farbe");
 		}
		return farbeIndex;
 	}
 	
 	public String getFarbe() 		{
		int index = getFarbeIndex();
		return (String)getDataElement(index);
 	}
 	

    public void setFarbe( String farbe )    		{
    	setDataElement( "farbe", farbe , false);
    }
  	/**
  	 * Cache for the column that is literally named index. It works the same way as the other
  	 * cached positions.
  	 */
  	private static int indexIndex = Integer.MAX_VALUE;        	
		                            	
 	/**
 	 * Liefert den getterIndex für die Spalte index
 	 * @return Attributindex für index
 	 */
 	private int getIndexIndex() {       
 		if(indexIndex == Integer.MAX_VALUE){
 			indexIndex = getObjectKeys().indexOf("index");
 		}
		return indexIndex;
 	}
 	
 	public int getIndex() 		{
		int index = getIndexIndex();
		// Unboxes the stored Integer, so a null value here would throw a NullPointerException.
		return (Integer)getDataElement(index);
 	}
 	

    /**
     * The parameter is the new column value, not a position, and it is written by column name.
     */
    public void setIndex( int index )    		{
    	setDataElement( "index", index , false);
    }
  	private static int projektKopfIdIndex = Integer.MAX_VALUE;        	
		                            	
 	/**
 	 * Liefert den getterIndex für die Spalte projekt_kopf_id
 	 * @return Attributindex für projekt_kopf_id
 	 */
 	private int getProjektKopfIdIndex() {       
 		if(projektKopfIdIndex == Integer.MAX_VALUE){
 			projektKopfIdIndex = getObjectKeys().indexOf("projekt_kopf_id");
 		}
		return projektKopfIdIndex;
 	}
 	
         public abstract DeletionCheckResultEntry checkDeletionForColumnProjektKopfId(DeletionCheckResultEntry currentObjectEntry);
	 	            	
         /**
          * Resolves the stored projekt_kopf_id through getObject, or returns null when the column
          * is unset.
          */
         protected PersistentEMPSObject getProjektKopfId(){
		int index = getProjektKopfIdIndex();
		Long fremdschluessel = (Long)getDataElement(index);
		if(fremdschluessel != null)	{ return getObject( fremdschluessel ); } else { return null; }
 	}
        protected void setProjektKopfId( PersistentEMPSObject fremdschluessel )	{
	// Null clears the column; otherwise the object's id is stored with the same true flag used by
	// the other foreign-key setters.
	if(fremdschluessel == null) { setDataElement("projekt_kopf_id", null, true);  }else { setDataElement("projekt_kopf_id", fremdschluessel.getId(), true);  }
   }
  	private static int vorgangStatusIdIndex = Integer.MAX_VALUE;        	
		                            	
 	/**
 	 * Liefert den getterIndex für die Spalte vorgang_status_id
 	 * @return Attributindex für vorgang_status_id
 	 */
 	private int getVorgangStatusIdIndex() {       
 		if(vorgangStatusIdIndex == Integer.MAX_VALUE){
 			vorgangStatusIdIndex = getObjectKeys().indexOf("vorgang_status_id");
 		}
		return vorgangStatusIdIndex;
 	}
 	
         public abstract DeletionCheckResultEntry checkDeletionForColumnVorgangStatusId(DeletionCheckResultEntry currentObjectEntry);
	 	            	
         protected PersistentEMPSObject getVorgangStatusId(){
		int index = getVorgangStatusIdIndex();
		Long fremdschluessel = (Long)getDataElement(index);
		if(fremdschluessel != null)	{ return getObject( fremdschluessel ); } else { return null; }
 	}
        protected void setVorgangStatusId( PersistentEMPSObject fremdschluessel )	{
	if(fremdschluessel == null) { setDataElement("vorgang_status_id", null, true);  }else { setDataElement("vorgang_status_id", fremdschluessel.getId(), true);  }
   }
    	
   
}
