/*
 * Abstract persistent bean for rows of the x_vorgang_person table. Its column values are read by
 * their position in the data array and written by column name. checkDeletion checks three kinds of
 * rows that point at this one: two projektplan_change columns and one stundenbuchung column. Each
 * kind runs in its own fork-join task, which adds an entry for each dependant to the result tree
 * and recurses into it, and afterwards the superclass check runs. Each column's position is looked
 * up once by name and kept in a static field shared by every instance. Foreign-key columns hold a
 * Long id, which is resolved back to an object on read.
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

public abstract class XVorgangPersonBean extends PersistentAdmileoObject
implements XVorgangPersonBeanConstants
{
    /**
     * Builds the deletion-check tree below currentObjectEntry. It returns at once if the async job
     * is cancelled; otherwise it runs all three dependant tasks and calls the superclass check
     * only after they have finished.
     */
    public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry)
    {
        // Cancellation is checked before any task is created, so a cancelled job adds no further
        // entries from this object.
        if (this.getAsync().isCancelled()) {
            return;
        }

        // One task per referencing column. They are collected first so that invokeAll can start
        // them together.
        List<RecursiveAction> actions = new ArrayList<>();

           
        // Walks the projektplan_change rows whose person_vorgang_after_id points at this object.
        actions.add(new RecursiveAction() {
        	
            @Override
            protected void compute() {
            	
                 // Loading and checking go through the runner returned by the flag handler's
                 // withoutAnyFlag(), not directly.
                 XVorgangPersonBean.this.getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
                	 
                    // getDependancy names the referencing type and column, and getGreedyList loads
                    // the matching rows of that type as a LazyList.
                    LazyList<PersistentAdmileoObject> dependedObjects = XVorgangPersonBean.this.getGreedyList(XVorgangPersonBean.this.getTypeForTable("projektplan_change"), XVorgangPersonBean.this.getDependancy(XVorgangPersonBean.this.getTypeForTable("projektplan_change"), "person_vorgang_after_id").getDependencies());
                    

                    for (PersistentAdmileoObject projektplan_change : dependedObjects) { 
                        // Checked for each row, so a cancellation stops the loop midway. The
                        // return leaves only this lambda; the other tasks check the flag on their
                        // own.
                        if (XVorgangPersonBean.this.getAsync().isCancelled()) {
                            return;
                        }
                    	
                        // The cast relies on the list holding only projektplan_change objects. The
                        // column-specific method decides the child entry for this one reference.
                        DeletionCheckResultEntry child = ((ProjektplanChangeBean) projektplan_change).checkDeletionForColumnPersonVorgangAfterId(currentObjectEntry);
                        
                        // The walk recurses only when addChild accepts the entry. Example: rows A
                        // and B both reference this object; if A's entry is accepted and B's
                        // rejected, only A's own dependants are checked.
                        if (currentObjectEntry.addChild(child)) {
                        	
                            projektplan_change.checkDeletion(forkJoinPool, child);
                        }
                    }
                });
            }
        });
           
        // Same walk for projektplan_change rows linked through person_vorgang_referenz_id. A row
        // that holds this id in both columns is visited by both tasks.
        actions.add(new RecursiveAction() {
        	
            @Override
            protected void compute() {
            	
                 XVorgangPersonBean.this.getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
                	 
                    LazyList<PersistentAdmileoObject> dependedObjects = XVorgangPersonBean.this.getGreedyList(XVorgangPersonBean.this.getTypeForTable("projektplan_change"), XVorgangPersonBean.this.getDependancy(XVorgangPersonBean.this.getTypeForTable("projektplan_change"), "person_vorgang_referenz_id").getDependencies());
                    

                    for (PersistentAdmileoObject projektplan_change : dependedObjects) { 
                        if (XVorgangPersonBean.this.getAsync().isCancelled()) {
                            return;
                        }
                    	
                        DeletionCheckResultEntry child = ((ProjektplanChangeBean) projektplan_change).checkDeletionForColumnPersonVorgangReferenzId(currentObjectEntry);
                        
                        if (currentObjectEntry.addChild(child)) {
                        	
                            projektplan_change.checkDeletion(forkJoinPool, child);
                        }
                    }
                });
            }
        });
           
        // Same walk for stundenbuchung rows linked through x_vorgang_person_id.
        actions.add(new RecursiveAction() {
        	
            @Override
            protected void compute() {
            	
                 XVorgangPersonBean.this.getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
                	 
                    LazyList<PersistentAdmileoObject> dependedObjects = XVorgangPersonBean.this.getGreedyList(XVorgangPersonBean.this.getTypeForTable("stundenbuchung"), XVorgangPersonBean.this.getDependancy(XVorgangPersonBean.this.getTypeForTable("stundenbuchung"), "x_vorgang_person_id").getDependencies());
                    

                    for (PersistentAdmileoObject stundenbuchung : dependedObjects) { 
                        if (XVorgangPersonBean.this.getAsync().isCancelled()) {
                            return;
                        }
                    	
                        DeletionCheckResultEntry child = ((StundenbuchungBean) stundenbuchung).checkDeletionForColumnXVorgangPersonId(currentObjectEntry);
                        
                        if (currentObjectEntry.addChild(child)) {
                        	
                            stundenbuchung.checkDeletion(forkJoinPool, child);
                        }
                    }
                });
            }
        });
                   
        // invokeAll forks the tasks and returns only when all three have completed. The superclass
        // check below therefore runs after every dependant entry from these tasks has been added.
        RecursiveAction.invokeAll(actions);
        super.checkDeletion(forkJoinPool, currentObjectEntry);
    }
       

 	/**
 	 * Cached position of aktiv in getObjectKeys(). Integer.MAX_VALUE marks it as not yet looked
 	 * up. Because the field is static, the first instance that asks fixes the value for all
 	 * instances.
 	 */
 	private static int aktivIndex = Integer.MAX_VALUE;        	
		                            	
 	/**
 	 * Liefert den getterIndex für die Spalte aktiv
 	 * @return Attributindex für aktiv
 	 */
 	private int getAktivIndex() {       
 		// The lookup happens only once. Every later call returns the stored value, whatever
 		// another instance's getObjectKeys() would give.
 		if(aktivIndex == Integer.MAX_VALUE){
 			aktivIndex = getObjectKeys().indexOf("aktiv");
 		}
		return aktivIndex;
 	}
 	
 	public boolean getAktiv() 		{
		int index = getAktivIndex();
		// The cast unboxes the stored Boolean, so a null in this column would throw a
		// NullPointerException.
		return (Boolean)getDataElement(index);
 	}
 	

    public void setAktiv( boolean aktiv )    		{
    	// Written by column name, not by the cached index. Every plain column setter here passes
    	// false, while the foreign-key setters pass true.
    	setDataElement( "aktiv", aktiv , false);
    }
  	private static int arbeitsgruppeIdIndex = Integer.MAX_VALUE;        	
		                            	
 	/**
 	 * Liefert den getterIndex für die Spalte arbeitsgruppe_id
 	 * @return Attributindex für arbeitsgruppe_id
 	 */
 	private int getArbeitsgruppeIdIndex() {       
 		if(arbeitsgruppeIdIndex == Integer.MAX_VALUE){
 			arbeitsgruppeIdIndex = getObjectKeys().indexOf("arbeitsgruppe_id");
 		}
		return arbeitsgruppeIdIndex;
 	}
 	
         /**
          * Implemented by subclasses. checkDeletion above shows how such per-column checks are
          * called from the bean of the referenced row as it walks its dependants.
          */
         public abstract DeletionCheckResultEntry checkDeletionForColumnArbeitsgruppeId(DeletionCheckResultEntry currentObjectEntry);
	 	            	
         /**
          * Returns null when the column holds no id; otherwise returns the object that getObject
          * resolves for that id.
          */
         protected PersistentEMPSObject getArbeitsgruppeId(){
		int index = getArbeitsgruppeIdIndex();
		Long fremdschluessel = (Long)getDataElement(index);
		if(fremdschluessel != null)	{ return getObject( fremdschluessel ); } else { return null; }
 	}
        protected void setArbeitsgruppeId( PersistentEMPSObject fremdschluessel )	{
	// Stores only the given object's id, or null to clear the link.
	if(fremdschluessel == null) { setDataElement("arbeitsgruppe_id", null, true);  }else { setDataElement("arbeitsgruppe_id", fremdschluessel.getId(), true);  }
   }
  	private static int isChangelogEntryIndex = Integer.MAX_VALUE;        	
		                            	
 	/**
 	 * Liefert den getterIndex für die Spalte is_changelog_entry
 	 * @return Attributindex für is_changelog_entry
 	 */
 	private int getIsChangelogEntryIndex() {       
 		if(isChangelogEntryIndex == Integer.MAX_VALUE){
 			isChangelogEntryIndex = getObjectKeys().indexOf("is_changelog_entry");
 		}
		return isChangelogEntryIndex;
 	}
 	
 	public boolean getIsChangelogEntry() 		{
		int index = getIsChangelogEntryIndex();
		return (Boolean)getDataElement(index);
 	}
 	

    public void setIsChangelogEntry( boolean isChangelogEntry )    		{
    	setDataElement( "is_changelog_entry", isChangelogEntry , false);
    }
  	private static int isDeletedIndex = Integer.MAX_VALUE;        	
		                            	
 	/**
 	 * Liefert den getterIndex für die Spalte is_deleted
 	 * @return Attributindex für is_deleted
 	 */
 	private int getIsDeletedIndex() {       
 		if(isDeletedIndex == Integer.MAX_VALUE){
 			isDeletedIndex = getObjectKeys().indexOf("is_deleted");
 		}
		return isDeletedIndex;
 	}
 	
 	public boolean getIsDeleted() 		{
		int index = getIsDeletedIndex();
		return (Boolean)getDataElement(index);
 	}
 	

    public void setIsDeleted( boolean isDeleted )    		{
    	setDataElement( "is_deleted", isDeleted , false);
    }
  	private static int isSzenarioEntryIndex = Integer.MAX_VALUE;        	
		                            	
 	/**
 	 * Liefert den getterIndex für die Spalte is_szenario_entry
 	 * @return Attributindex für is_szenario_entry
 	 */
 	private int getIsSzenarioEntryIndex() {       
 		if(isSzenarioEntryIndex == Integer.MAX_VALUE){
 			isSzenarioEntryIndex = getObjectKeys().indexOf("is_szenario_entry");
 		}
		return isSzenarioEntryIndex;
 	}
 	
 	public boolean getIsSzenarioEntry() 		{
		int index = getIsSzenarioEntryIndex();
		return (Boolean)getDataElement(index);
 	}
 	

    public void setIsSzenarioEntry( boolean isSzenarioEntry )    		{
    	setDataElement( "is_szenario_entry", isSzenarioEntry , false);
    }
  	private static int personIdIndex = Integer.MAX_VALUE;        	
		                            	
 	/**
 	 * Liefert den getterIndex für die Spalte person_id
 	 * @return Attributindex für person_id
 	 */
 	private int getPersonIdIndex() {       
 		if(personIdIndex == Integer.MAX_VALUE){
 			personIdIndex = getObjectKeys().indexOf("person_id");
 		}
		return personIdIndex;
 	}
 	
         public abstract DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry currentObjectEntry);
	 	            	
         /**
          * Same pattern as the other foreign keys: a stored id of 42 yields getObject(42), and an
          * empty column yields null.
          */
         protected PersistentEMPSObject getPersonId(){
		int index = getPersonIdIndex();
		Long fremdschluessel = (Long)getDataElement(index);
		if(fremdschluessel != null)	{ return getObject( fremdschluessel ); } else { return null; }
 	}
        protected void setPersonId( PersistentEMPSObject fremdschluessel )	{
	if(fremdschluessel == null) { setDataElement("person_id", null, true);  }else { setDataElement("person_id", fremdschluessel.getId(), true);  }
   }
  	private static int rolleIndex = Integer.MAX_VALUE;        	
		                            	
 	/**
 	 * Liefert den getterIndex für die Spalte rolle
 	 * @return Attributindex für rolle
 	 */
 	private int getRolleIndex() {       
 		if(rolleIndex == Integer.MAX_VALUE){
 			rolleIndex = getObjectKeys().indexOf("rolle");
 		}
		return rolleIndex;
 	}
 	
 	/**
 	 * No unboxing happens here, so a null rolle comes back as null.
 	 */
 	public String getRolle() 		{
		int index = getRolleIndex();
		return (String)getDataElement(index);
 	}
 	

    public void setRolle( String rolle )    		{
    	setDataElement( "rolle", rolle , false);
    }
  	private static int teamIdIndex = Integer.MAX_VALUE;        	
		                            	
 	/**
 	 * Liefert den getterIndex für die Spalte team_id
 	 * @return Attributindex für team_id
 	 */
 	private int getTeamIdIndex() {       
 		if(teamIdIndex == Integer.MAX_VALUE){
 			teamIdIndex = getObjectKeys().indexOf("team_id");
 		}
		return teamIdIndex;
 	}
 	
         public abstract DeletionCheckResultEntry checkDeletionForColumnTeamId(DeletionCheckResultEntry currentObjectEntry);
	 	            	
         protected PersistentEMPSObject getTeamId(){
		int index = getTeamIdIndex();
		Long fremdschluessel = (Long)getDataElement(index);
		if(fremdschluessel != null)	{ return getObject( fremdschluessel ); } else { return null; }
 	}
        protected void setTeamId( PersistentEMPSObject fremdschluessel )	{
	if(fremdschluessel == null) { setDataElement("team_id", null, true);  }else { setDataElement("team_id", fremdschluessel.getId(), true);  }
   }
  	private static int verantwortlichIndex = Integer.MAX_VALUE;        	
		                            	
 	/**
 	 * Liefert den getterIndex für die Spalte verantwortlich
 	 * @return Attributindex für verantwortlich
 	 */
 	private int getVerantwortlichIndex() {       
 		if(verantwortlichIndex == Integer.MAX_VALUE){
 			verantwortlichIndex = getObjectKeys().indexOf("verantwortlich");
 		}
		return verantwortlichIndex;
 	}
 	
 	public boolean getVerantwortlich() 		{
		int index = getVerantwortlichIndex();
		return (Boolean)getDataElement(index);
 	}
 	

    public void setVerantwortlich( boolean verantwortlich )    		{
    	setDataElement( "verantwortlich", verantwortlich , false);
    }
  	private static int vorgangIdIndex = Integer.MAX_VALUE;        	
		                            	
 	/**
 	 * Liefert den getterIndex für die Spalte vorgang_id
 	 * @return Attributindex für vorgang_id
 	 */
 	private int getVorgangIdIndex() {       
 		if(vorgangIdIndex == Integer.MAX_VALUE){
 			vorgangIdIndex = getObjectKeys().indexOf("vorgang_id");
 		}
		return vorgangIdIndex;
 	}
 	
         public abstract DeletionCheckResultEntry checkDeletionForColumnVorgangId(DeletionCheckResultEntry currentObjectEntry);
	 	            	
         protected PersistentEMPSObject getVorgangId(){
		int index = getVorgangIdIndex();
		Long fremdschluessel = (Long)getDataElement(index);
		if(fremdschluessel != null)	{ return getObject( fremdschluessel ); } else { return null; }
 	}
        protected void setVorgangId( PersistentEMPSObject fremdschluessel )	{
	// Passing null clears vorgang_id; otherwise the value of fremdschluessel.getId() is written.
	if(fremdschluessel == null) { setDataElement("vorgang_id", null, true);  }else { setDataElement("vorgang_id", fremdschluessel.getId(), true);  }
   }
    	
   
}
