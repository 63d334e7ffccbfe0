/*
 * Typed access to a "telefon_linie" row, plus this level's part of the deletion check. Each column
 * getter looks up its position once through a static index cache, reads the value with
 * getDataElement and casts it. Each setter writes by column name with setDataElement. The
 * cti_konnektor_id reference is kept as a Long id and turned into an object on read, and
 * subclasses supply its deletion check. checkDeletion ends at once on a cancelled async job and
 * otherwise passes to the superclass.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class TelefonLinieBean extends PersistentAdmileoObject  implements TelefonLinieBeanConstants{
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry)  {
		if (getAsync().isCancelled())
			return;

		// No dependent table is checked at this level, so invokeAll gets an empty list and returns
		// at once before the superclass check.
		List<RecursiveAction> actions = new ArrayList<>();		

		 
		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}
	/**
	 * Integer.MAX_VALUE means "not looked up yet". Because the field is static, one cached index
	 * serves every instance, so getObjectKeys() must list the columns in the same order for all of
	 * them. A column missing from the keys makes indexOf return -1, and that value stays cached.
	 */
	private static int ctiKonnektorIdIndex = Integer.MAX_VALUE;
	private int getCtiKonnektorIdIndex() {
		if(ctiKonnektorIdIndex == Integer.MAX_VALUE)
			ctiKonnektorIdIndex = (getObjectKeys().indexOf(SPALTE_CTI_KONNEKTOR_ID));
		return ctiKonnektorIdIndex;
	}
	
	public abstract DeletionCheckResultEntry checkDeletionForColumnCtiKonnektorId(DeletionCheckResultEntry currentObjectEntry);

	/**
	* Liefert das ueber die gespeicherte id referenzierte Objekt oder null.
	*/
	protected PersistentEMPSObject getCtiKonnektorId() 
	{
		int index = getCtiKonnektorIdIndex();
		// Example: a stored id of 42 is resolved as getObject(42). An empty column returns null
		// without any lookup.
		Long id = (Long)getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	/**
	* Es wird nur die id gesetzt, falls ein Objekt uebergeben wird.
	* 
	* @see getCtiKonnektorId
	* @param PersistentEMPSObject newObj
	*/
	protected void setCtiKonnektorId(PersistentEMPSObject newObj)
	{
		if(newObj == null) {
			setDataElement(SPALTE_CTI_KONNEKTOR_ID,null,true);
		}
		else {
			setDataElement(SPALTE_CTI_KONNEKTOR_ID,Long.valueOf(newObj.getId()),true);
		}
	}

	private static int isMonitoredIndex = Integer.MAX_VALUE;
	private int getIsMonitoredIndex() {
		if(isMonitoredIndex == Integer.MAX_VALUE)
			isMonitoredIndex = (getObjectKeys().indexOf(SPALTE_IS_MONITORED));
		return isMonitoredIndex;
	}
	
	public boolean getIsMonitored()
	{
		int index = getIsMonitoredIndex();
		// A null in the column makes the unboxing to boolean throw NullPointerException.
		return (Boolean)getDataElement(index);
	}

	public void setIsMonitored(boolean isMonitored)
	{
		setDataElement(SPALTE_IS_MONITORED,Boolean.valueOf(isMonitored),false);
	}

	private static int nameIndex = Integer.MAX_VALUE;
	private int getNameIndex() {
		if(nameIndex == Integer.MAX_VALUE)
			nameIndex = (getObjectKeys().indexOf(SPALTE_NAME));
		return nameIndex;
	}
	
	@Override
	public String getName()
	{
		int index = getNameIndex();
		return (String)getDataElement(index);
	}

	public void setName(String name)
	{
		setDataElement(SPALTE_NAME,name,false);
	}

}
