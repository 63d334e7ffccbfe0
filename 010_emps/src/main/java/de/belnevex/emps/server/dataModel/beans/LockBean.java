/*
 * Exposes the created and key columns of a persistent object as typed getters and setters. The
 * inherited deletion check gains no dependent checks of its own. Getters read by a column position
 * that is looked up once and cached per class, while setters write by column name.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.base.util.DateUtil;

import java.util.Date;

public abstract class LockBean extends de.belnevex.emps.server.dataModel.PersistentAdmileoObject implements LockBeanConstants {
	
	@Override
	public void checkDeletion(java.util.concurrent.ForkJoinPool forkJoinPool, de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry)
	{
		if(getAsync().isCancelled())
			return;
		java.util.List<java.util.concurrent.RecursiveAction> actions = new java.util.ArrayList<>();
		// invokeAll on the empty list returns at once, so only the cancellation check and the
		// superclass call have any effect.
		java.util.concurrent.RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}
	
	/**
	 * Integer.MAX_VALUE marks the position as not yet looked up; once set, the index is reused by
	 * every instance of the class, including -1 when indexOf finds no such column.
	 */
	private static int createdIndex = Integer.MAX_VALUE;
	private int getCreatedIndex() {
		if(createdIndex==Integer.MAX_VALUE)
			createdIndex = getObjectKeys().indexOf(SPALTE_CREATED);
		return createdIndex;
	}

    
	/**
	 * Holt den Wert von {@value #SPALTE_CREATED}.
	*/
    public DateUtil getCreated() {
        int index = getCreatedIndex();
        return (DateUtil) getDataElement(index);
    }

	/**
	 * Setzt den Wert von {@value #SPALTE_CREATED}.
	*/
    public void setCreated(Date created) {
        setDataElement(SPALTE_CREATED, created);
    }
    
	private static int keyIndex = Integer.MAX_VALUE;
	private int getKeyIndex() {
		if(keyIndex==Integer.MAX_VALUE)
			keyIndex = getObjectKeys().indexOf(SPALTE_KEY);
		return keyIndex;
	}

    
	/**
	 * Holt den Wert von {@value #SPALTE_KEY}.
	*/
    public String getKey() {
        int index = getKeyIndex();
        return (String) getDataElement(index);
    }

	/**
	 * Setzt den Wert von {@value #SPALTE_KEY}.
	*/
    public void setKey(String key) {
        setDataElement(SPALTE_KEY, key);
    }
    
}
