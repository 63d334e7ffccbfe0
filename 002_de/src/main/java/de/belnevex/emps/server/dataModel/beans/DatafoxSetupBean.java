/*
 * Abstract persistent bean for a datafox_setup row, with accessors for its file bytes, default
 * flag, name, type and version, and a deletion check over the devices that use it. Accessors cache
 * each column's position from getObjectKeys() in a static field on first use and read through
 * getDataElement, while setters write by column name. checkDeletion runs one parallel task that
 * finds datafox_geraet rows whose setup column references this object. It asks each device for a
 * verdict through checkDeletionForColumnSetup and recurses into accepted entries before the
 * superclass check.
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

public abstract class DatafoxSetupBean extends PersistentAdmileoObject implements DatafoxSetupBeanConstants
{
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry)
	{
		// If the operation is cancelled, the method returns before any task or the superclass
		// check runs.
		if(getAsync().isCancelled()) {
			return;
		}
		
		List<RecursiveAction> actions = new ArrayList<>();
		
		actions.add(new RecursiveAction()
		{
			
			@Override
			protected void compute()
			{
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					// The table and column come from DatafoxGeraetBeanConstants, so this query
					// matches the names the device bean itself reads and writes.
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable(DatafoxGeraetBeanConstants.TABLE_NAME), getDependancy(getTypeForTable(DatafoxGeraetBeanConstants.TABLE_NAME), DatafoxGeraetBeanConstants.SPALTE_SETUP).getDependencies());
					for (PersistentAdmileoObject datafox_geraet : dependedObjects)
					{
						// return only ends this lambda, so the remaining devices are skipped but
						// the superclass check still runs after invokeAll.
						if(getAsync().isCancelled()) {
							return;
						}
						DeletionCheckResultEntry child = ((DatafoxGeraetBean)datafox_geraet).checkDeletionForColumnSetup(currentObjectEntry);
						// Recursing into an accepted device continues into that device's own zeit
						// dependents.
						if (currentObjectEntry.addChild(child))
							datafox_geraet.checkDeletion(forkJoinPool, child);
					}
				});
			}
		});
		
		// With a single task, invokeAll runs it and waits, and the superclass check follows only
		// afterwards.
		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}
	
	  /**
	   * This is a static position cache, where Integer.MAX_VALUE means the column has not been
	   * looked up yet.
	   */
	  private static int dateiIndex = Integer.MAX_VALUE;

	    private int getDateiIndex() {
	        if (dateiIndex == Integer.MAX_VALUE) {
	            dateiIndex = getObjectKeys().indexOf(SPALTE_DATEI);
	        }
	        return dateiIndex;
	    }


	    public byte[] getDatei() {
	        int index = getDateiIndex();
	        return (byte[]) getDataElement(index);
	    }


	    public void setDatei(byte[] datei) {
	        setDataElement(SPALTE_DATEI, datei, false);
	    }


    private static int defaultSetupIndex = Integer.MAX_VALUE;

    private int getDefaultSetupIndex() {
        if (defaultSetupIndex == Integer.MAX_VALUE) {
            defaultSetupIndex = getObjectKeys().indexOf(SPALTE_DEFAULT_SETUP);
        }
        return defaultSetupIndex;
    }


    /**
     * Because the value is a boxed Boolean, an unset flag reads as null rather than false.
     */
    public Boolean getDefaultSetup() {
        int index = getDefaultSetupIndex();
        return (Boolean) getDataElement(index);
    }


    public void setDefaultSetup(Boolean defaultSetup) {
        setDataElement(SPALTE_DEFAULT_SETUP, defaultSetup, false);
    }


    private static int nameIndex = Integer.MAX_VALUE;

    private int getNameIndex() {
        if (nameIndex == Integer.MAX_VALUE) {
            nameIndex = getObjectKeys().indexOf(SPALTE_NAME);
        }
        return nameIndex;
    }


    @Override
    public String getName() {
        int index = getNameIndex();
        return (String) getDataElement(index);
    }


    public void setName(String name) {
        setDataElement(SPALTE_NAME, name, false);
    }


    
	

	  
	private static int typIndex = Integer.MAX_VALUE;

    private int getTypIndex() {
        if (typIndex == Integer.MAX_VALUE) {
            typIndex = getObjectKeys().indexOf(SPALTE_TYP);
        }
        return typIndex;
    }


     
     /**
      * The raw element is returned as Object, while setTyp stores a String.
      */
     public Object getTyp() {
        int index = getTypIndex();
        return getDataElement(index);
    }




    public void setTyp(String typ) {
        setDataElement(SPALTE_TYP, typ, false);
    }





  
    private static int versionIndex = Integer.MAX_VALUE;

    private int getVersionIndex() {
        if (versionIndex == Integer.MAX_VALUE) {
            versionIndex = getObjectKeys().indexOf(SPALTE_VERSION);
        }
        return versionIndex;
    }


    /**
     * The stored element is cast to DateUtil.
     */
    public DateUtil getVersion() {
        int index = getVersionIndex();
        return (DateUtil) getDataElement(index);
    }


    /**
     * A non-null Date is passed through DateUtil.getOnlyDate() before storing, and null clears the
     * column.
     */
    public void setVersion(Date version) {
        if(version != null) {
            setDataElement(SPALTE_VERSION, new DateUtil(version).getOnlyDate(), false);
        } else {
            setDataElement(SPALTE_VERSION, null, false);
        }
    }
		
	
}
