package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.base.util.DateUtil;

import java.util.Date;

/**
 * Persistent bean for the logbook table; no other table references logbook, so the deletion check
 * schedules no child checks.
 */
public abstract class LogbookBean extends de.belnevex.emps.server.dataModel.PersistentAdmileoObject implements LogbookBeanConstants {
	
	@Override
	public void checkDeletion(java.util.concurrent.ForkJoinPool forkJoinPool, de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry)
	{
		// A cancelled check returns before the superclass check runs.
		if(getAsync().isCancelled())
			return;
		java.util.List<java.util.concurrent.RecursiveAction> actions = new java.util.ArrayList<>();
		// invokeAll on an empty list does nothing; it stays so the method keeps the same shape as
		// beans that do have dependants.
		java.util.concurrent.RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}
	
	/**
	 * Each index cache starts at Integer.MAX_VALUE and is filled on first use from getObjectKeys;
	 * a column absent from the keys caches -1.
	 */
	private static int computerIndex = Integer.MAX_VALUE;
	private int getComputerIndex() {
		if(computerIndex==Integer.MAX_VALUE)
			computerIndex = getObjectKeys().indexOf(SPALTE_COMPUTER);
		return computerIndex;
	}

    
	/**
	 * Holt den Wert von {@value #SPALTE_COMPUTER}.
	*/
    public String getComputer() {
        int index = getComputerIndex();
        return (String) getDataElement(index);
    }

	/**
	 * Setzt den Wert von {@value #SPALTE_COMPUTER}.
	*/
    public void setComputer(String computer) {
        setDataElement(SPALTE_COMPUTER, computer);
    }
    
	private static int changingtypIdIndex = Integer.MAX_VALUE;
	private int getChangingtypIdIndex() {
		if(changingtypIdIndex==Integer.MAX_VALUE)
			changingtypIdIndex = getObjectKeys().indexOf(SPALTE_CHANGINGTYP_ID);
		return changingtypIdIndex;
	}

    
	/**
	 * Subclasses decide how a logbook row reacts when the object referenced by changingtyp_id is
	 * deleted.
	 */
	public abstract de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnChangingtypId(de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry);

	/**
	 * The column stores only the id; the object is resolved with getObject on each call, and a
	 * null id gives null without a lookup.
	 */
	protected de.belnevex.emps.server.base.PersistentEMPSObject getChangingtypId() {
		int index = getChangingtypIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
    }

    /**
     * Setzt eine neue Referenz anhand des Objektes newObj. <b>Hinweis:</b> Falls null 
     * 	    als Parameter angegeben wird, wird die Spalte <code>changingtyp_id</code>
     *      auf null gesetzt.
     * 
     * @param newObj <code>PersistentEMPSObject newObj</code>
    */
    protected void setChangingtypId(de.belnevex.emps.server.base.PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_CHANGINGTYP_ID, null);
		} else {
			// Only the id of newObj is stored, so the object itself is not held by this bean.
			setDataElement(SPALTE_CHANGINGTYP_ID, newObj.getId());
		}
    }
    
	private static int objectIdIndex = Integer.MAX_VALUE;
	private int getObjectIdIndex() {
		if(objectIdIndex==Integer.MAX_VALUE)
			objectIdIndex = getObjectKeys().indexOf(SPALTE_OBJECT_ID);
		return objectIdIndex;
	}

    
	/**
	 * Holt den Wert von {@value #SPALTE_OBJECT_ID}.
	*/
    public Long getObjectId() {
        int index = getObjectIdIndex();
        // object_id is a raw Long, not a resolved reference, so deleting that object does not
        // trigger a check here.
        return (Long) getDataElement(index);
    }

	/**
	 * Setzt den Wert von {@value #SPALTE_OBJECT_ID}.
	*/
    public void setObjectId(Long objectId) {
        setDataElement(SPALTE_OBJECT_ID, objectId);
    }
    
	private static int personIndex = Integer.MAX_VALUE;
	private int getPersonIndex() {
		if(personIndex==Integer.MAX_VALUE)
			personIndex = getObjectKeys().indexOf(SPALTE_PERSON);
		return personIndex;
	}

    
	/**
	 * Holt den Wert von {@value #SPALTE_PERSON}.
	*/
    public String getPerson_2() {
        int index = getPersonIndex();
        return (String) getDataElement(index);
    }

	/**
	 * Setzt den Wert von {@value #SPALTE_PERSON}.
	*/
    public void setPerson(String person) {
        setDataElement(SPALTE_PERSON, person);
    }
    
	private static int attributeIndex = Integer.MAX_VALUE;
	private int getAttributeIndex() {
		if(attributeIndex==Integer.MAX_VALUE)
			attributeIndex = getObjectKeys().indexOf(SPALTE_ATTRIBUTE);
		return attributeIndex;
	}

    
	/**
	 * Holt den Wert von {@value #SPALTE_ATTRIBUTE}.
	*/
    public String getAttribute() {
        int index = getAttributeIndex();
        return (String) getDataElement(index);
    }

	/**
	 * Setzt den Wert von {@value #SPALTE_ATTRIBUTE}.
	*/
    public void setAttribute(String attribute) {
        setDataElement(SPALTE_ATTRIBUTE, attribute);
    }
    
	private static int futureIndex = Integer.MAX_VALUE;
	private int getFutureIndex() {
		if(futureIndex==Integer.MAX_VALUE)
			futureIndex = getObjectKeys().indexOf(SPALTE_FUTURE);
		return futureIndex;
	}

    
	/**
	 * Holt den Wert von {@value #SPALTE_FUTURE}.
	*/
    public String getFuture() {
        int index = getFutureIndex();
        return (String) getDataElement(index);
    }

	/**
	 * Setzt den Wert von {@value #SPALTE_FUTURE}.
	*/
    public void setFuture(String future) {
        setDataElement(SPALTE_FUTURE, future);
    }
    
	private static int beforeIndex = Integer.MAX_VALUE;
	private int getBeforeIndex() {
		if(beforeIndex==Integer.MAX_VALUE)
			beforeIndex = getObjectKeys().indexOf(SPALTE_BEFORE);
		return beforeIndex;
	}

    
	/**
	 * Holt den Wert von {@value #SPALTE_BEFORE}.
	*/
    public String getBefore() {
        int index = getBeforeIndex();
        return (String) getDataElement(index);
    }

	/**
	 * Setzt den Wert von {@value #SPALTE_BEFORE}.
	*/
    public void setBefore(String before) {
        setDataElement(SPALTE_BEFORE, before);
    }
    
	private static int dateIndex = Integer.MAX_VALUE;
	private int getDateIndex() {
		if(dateIndex==Integer.MAX_VALUE)
			dateIndex = getObjectKeys().indexOf(SPALTE_DATE);
		return dateIndex;
	}

    
	/**
	 * Holt den Wert von {@value #SPALTE_DATE}.
	*/
    public DateUtil getDate() {
        int index = getDateIndex();
        // Returned as DateUtil while setDate stores the given Date unchanged.
        return (DateUtil) getDataElement(index);
    }

	/**
	 * Setzt den Wert von {@value #SPALTE_DATE}.
	*/
    public void setDate(Date date) {
        setDataElement(SPALTE_DATE, date);
    }
    
}
