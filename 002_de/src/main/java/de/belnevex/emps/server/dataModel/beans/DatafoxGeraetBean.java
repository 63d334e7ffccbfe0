/*
 * Abstract persistent bean for a row of the datafox_geraet table, with typed accessors for its
 * columns and a deletion check over every row that refers to the device. Each getter finds its
 * column's position in getObjectKeys() once, caches it in a static field and reads through
 * getDataElement, while setters write by column name through setDataElement. checkDeletion runs
 * six parallel tasks, one for each referencing column in fertigungs_zeit, maschinen_zeit and
 * personen_zeit. Each task records a dependent's verdict as a child entry and recurses into it,
 * and only then does the superclass check run. Reference columns are exposed as resolved objects
 * and the others as plain values.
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

public abstract class DatafoxGeraetBean extends PersistentAdmileoObject implements DatafoxGeraetBeanConstants
{
	/**
	 * If the async operation is already cancelled, nothing is recorded, not even the superclass
	 * part. Otherwise all six tasks finish inside invokeAll before super.checkDeletion runs, so
	 * dependents are entered first.
	 */
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry)
	{
		if(getAsync().isCancelled()) {
			return;
		}
		
		// There is one task per referencing table and column pair, and the six blocks below differ
		// only in table, column and the bean type they cast to.
		List<RecursiveAction> actions = new ArrayList<>();
		
		actions.add(new RecursiveAction()
		{
			
			@Override
			protected void compute()
			{
				// Lookup, loop and nested checkDeletion calls all run inside the runnable given to
				// withoutAnyFlag(), so its flag state covers the whole walk.
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					// A single greedy fetch loads the fertigungs_zeit objects linked through that
					// table's ende_datafox_geraet_id dependency.
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("fertigungs_zeit"), getDependancy(getTypeForTable("fertigungs_zeit"), "ende_datafox_geraet_id").getDependencies());
					for (PersistentAdmileoObject fertigungs_zeit : dependedObjects)
					{
						// Cancellation is polled for each object; return leaves only this lambda,
						// so the rest of this task's objects are skipped while the other tasks
						// check on their own.
						if(getAsync().isCancelled()) {
							return;
						}
						// The cast throws ClassCastException for anything that is not a
						// FertigungsZeitBean, and the dependent builds the entry for a reference
						// through this column.
						DeletionCheckResultEntry child = ((FertigungsZeitBean)fertigungs_zeit).checkDeletionForColumnEndeDatafoxGeraetId(currentObjectEntry);
						// The walk goes into the dependent's own dependents only when addChild
						// returns true; a false result stops at this child.
						if (currentObjectEntry.addChild(child))
							fertigungs_zeit.checkDeletion(forkJoinPool, child);
					}
				});
			}
		});
		
		actions.add(new RecursiveAction()
		{
			
			@Override
			protected void compute()
			{
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					// This is the same walk over fertigungs_zeit's start_datafox_geraet_id, so a
					// row that references the device in both columns is visited by two tasks.
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("fertigungs_zeit"), getDependancy(getTypeForTable("fertigungs_zeit"), "start_datafox_geraet_id").getDependencies());
					for (PersistentAdmileoObject fertigungs_zeit : dependedObjects)
					{
						if(getAsync().isCancelled()) {
							return;
						}
						DeletionCheckResultEntry child = ((FertigungsZeitBean)fertigungs_zeit).checkDeletionForColumnStartDatafoxGeraetId(currentObjectEntry);
						if (currentObjectEntry.addChild(child))
							fertigungs_zeit.checkDeletion(forkJoinPool, child);
					}
				});
			}
		});
		
		actions.add(new RecursiveAction()
		{
			
			@Override
			protected void compute()
			{
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					// This task covers maschinen_zeit rows that reference the device through
					// ende_datafox_geraet_id.
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("maschinen_zeit"), getDependancy(getTypeForTable("maschinen_zeit"), "ende_datafox_geraet_id").getDependencies());
					for (PersistentAdmileoObject maschinen_zeit : dependedObjects)
					{
						if(getAsync().isCancelled()) {
							return;
						}
						DeletionCheckResultEntry child = ((MaschinenZeitBean)maschinen_zeit).checkDeletionForColumnEndeDatafoxGeraetId(currentObjectEntry);
						if (currentObjectEntry.addChild(child))
							maschinen_zeit.checkDeletion(forkJoinPool, child);
					}
				});
			}
		});
		
		actions.add(new RecursiveAction()
		{
			
			@Override
			protected void compute()
			{
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					// This task covers maschinen_zeit rows that reference the device through
					// start_datafox_geraet_id.
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("maschinen_zeit"), getDependancy(getTypeForTable("maschinen_zeit"), "start_datafox_geraet_id").getDependencies());
					for (PersistentAdmileoObject maschinen_zeit : dependedObjects)
					{
						if(getAsync().isCancelled()) {
							return;
						}
						DeletionCheckResultEntry child = ((MaschinenZeitBean)maschinen_zeit).checkDeletionForColumnStartDatafoxGeraetId(currentObjectEntry);
						if (currentObjectEntry.addChild(child))
							maschinen_zeit.checkDeletion(forkJoinPool, child);
					}
				});
			}
		});
		
		actions.add(new RecursiveAction()
		{
			
			@Override
			protected void compute()
			{
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					// This task covers personen_zeit rows that reference the device through
					// ende_datafox_geraet_id.
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("personen_zeit"), getDependancy(getTypeForTable("personen_zeit"), "ende_datafox_geraet_id").getDependencies());
					for (PersistentAdmileoObject personen_zeit : dependedObjects)
					{
						if(getAsync().isCancelled()) {
							return;
						}
						DeletionCheckResultEntry child = ((PersonenZeitBean)personen_zeit).checkDeletionForColumnEndeDatafoxGeraetId(currentObjectEntry);
						if (currentObjectEntry.addChild(child))
							personen_zeit.checkDeletion(forkJoinPool, child);
					}
				});
			}
		});
		
		actions.add(new RecursiveAction()
		{
			
			@Override
			protected void compute()
			{
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					// This task covers personen_zeit rows that reference the device through
					// start_datafox_geraet_id.
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("personen_zeit"), getDependancy(getTypeForTable("personen_zeit"), "start_datafox_geraet_id").getDependencies());
					for (PersistentAdmileoObject personen_zeit : dependedObjects)
					{
						if(getAsync().isCancelled()) {
							return;
						}
						DeletionCheckResultEntry child = ((PersonenZeitBean)personen_zeit).checkDeletionForColumnStartDatafoxGeraetId(currentObjectEntry);
						if (currentObjectEntry.addChild(child))
							personen_zeit.checkDeletion(forkJoinPool, child);
					}
				});
			}
		});
		
		// invokeAll forks the tasks and waits for all of them; an exception in a task is rethrown
		// here, and super.checkDeletion is then not reached.
		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}
	
	/**
	 * This caches the column position, with Integer.MAX_VALUE meaning not yet looked up. Because
	 * the field is static, the first lookup fixes the position for every instance of the class.
	 */
	private static int bdeKonnektorIdIndex = Integer.MAX_VALUE;

    private int getBdeKonnektorIdIndex() {
        if (bdeKonnektorIdIndex == Integer.MAX_VALUE) {
            bdeKonnektorIdIndex = getObjectKeys().indexOf(SPALTE_BDE_KONNEKTOR_ID);
        }
        return bdeKonnektorIdIndex;
    }



  
    /**
     * Subclasses report how this row's bde_konnektor_id reference affects deleting the referenced
     * object, in the same way this class asks the zeit beans per column.
     */
    public abstract DeletionCheckResultEntry checkDeletionForColumnBdeKonnektorId(DeletionCheckResultEntry currentObjectEntry);
     
    


    /**
     * The Long id stored at the cached position is resolved with getObject; a null id returns null
     * without a lookup.
     */
    protected PersistentEMPSObject getBdeKonnektorId() {
        int index = getBdeKonnektorIdIndex();
        Long id = (Long) getDataElement(index);
        return (id != null) ? getObject(id) : null;
    }


    /**
     * Only the given object's id is stored, and null clears the column; reference columns pass
     * true as setDataElement's third argument, while plain columns pass false.
     */
    protected void setBdeKonnektorId(PersistentEMPSObject newObj) {
        if (newObj == null)
            setDataElement(SPALTE_BDE_KONNEKTOR_ID, null, true);
        else
            setDataElement(SPALTE_BDE_KONNEKTOR_ID, newObj.getId(), true);
    }



	  private static int nameIndex = Integer.MAX_VALUE;

	    private int getNameIndex() {
	        if (nameIndex == Integer.MAX_VALUE) {
	            nameIndex = getObjectKeys().indexOf(SPALTE_NAME);
	        }
	        return nameIndex;
	    }


	    /**
	     * The name is read by cached position, while setName writes it by column name.
	     */
	    @Override
	    public String getName() {
	        int index = getNameIndex();
	        return (String) getDataElement(index);
	    }


	    public void setName(String name) {
	        setDataElement(SPALTE_NAME, name, false);
	    }


    private static int neuesSetupIndex = Integer.MAX_VALUE;

    private int getNeuesSetupIndex() {
        if (neuesSetupIndex == Integer.MAX_VALUE) {
            neuesSetupIndex = getObjectKeys().indexOf(SPALTE_NEUES_SETUP);
        }
        return neuesSetupIndex;
    }


    /**
     * The stored element is cast to Boolean and unboxed, so a null value throws
     * NullPointerException instead of yielding false.
     */
    public boolean getNeuesSetup() {
        int index = getNeuesSetupIndex();
        return (boolean) getDataElement(index);
    }


    public void setNeuesSetup(boolean neuesSetup) {
        setDataElement(SPALTE_NEUES_SETUP, neuesSetup, false);
    }


    private static int seriennummerIndex = Integer.MAX_VALUE;

    private int getSeriennummerIndex() {
        if (seriennummerIndex == Integer.MAX_VALUE) {
            seriennummerIndex = getObjectKeys().indexOf(SPALTE_SERIENNUMMER);
        }
        return seriennummerIndex;
    }


    /**
     * The boxed Integer is kept, so an unset serial number comes back as null.
     */
    public Integer getSeriennummer() {
        int index = getSeriennummerIndex();
        return (Integer) getDataElement(index);
    }


    public void setSeriennummer(Integer seriennummer) {
        setDataElement(SPALTE_SERIENNUMMER, seriennummer, false);
    }


    
	

	  
	private static int setupIndex = Integer.MAX_VALUE;

    private int getSetupIndex() {
        if (setupIndex == Integer.MAX_VALUE) {
            setupIndex = getObjectKeys().indexOf(SPALTE_SETUP);
        }
        return setupIndex;
    }



  
    /**
     * DatafoxSetupBean calls this for each device whose setup column references the setup being
     * checked.
     */
    public abstract DeletionCheckResultEntry checkDeletionForColumnSetup(DeletionCheckResultEntry currentObjectEntry);
     
    


    /**
     * This reads the setup column, the same column DatafoxSetupBean queries to find devices that
     * use a setup.
     */
    protected PersistentEMPSObject getSetup() {
        int index = getSetupIndex();
        Long id = (Long) getDataElement(index);
        return (id != null) ? getObject(id) : null;
    }


    protected void setSetup(PersistentEMPSObject newObj) {
        if (newObj == null)
            setDataElement(SPALTE_SETUP, null, true);
        else
            setDataElement(SPALTE_SETUP, newObj.getId(), true);
    }







private static int typIndex = Integer.MAX_VALUE;

private int getTypIndex() {
    if (typIndex == Integer.MAX_VALUE) {
        typIndex = getObjectKeys().indexOf(SPALTE_TYP);
    }
    return typIndex;
}


 
 /**
  * The raw stored element is returned as Object, while setTyp accepts only a String.
  */
 public Object getTyp() {
    int index = getTypIndex();
    return getDataElement(index);
}




public void setTyp(String typ) {
    setDataElement(SPALTE_TYP, typ, false);
}




	  
	
}
