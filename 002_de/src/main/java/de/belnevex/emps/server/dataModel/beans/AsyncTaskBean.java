/*
 * Base bean for rows of the async_task table, giving typed access to the created_at, data and
 * person_id columns. Each getter finds the column's position in getObjectKeys() once, caches it in
 * a static field, and reads the value with getDataElement; each setter writes by column name
 * through setDataElement. The person_id column holds a Long id, and the protected accessors turn
 * it into the referenced object and back. The deletion check first looks for cancellation and then
 * hands over to the superclass.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class AsyncTaskBean extends PersistentAdmileoObject implements AsyncTaskBeanConstants {
	    
	 /**
	  * The deletion check adds no dependent-table actions, so it stops early if cancelled and
	  * otherwise goes straight on to the superclass check.
	  */
	 @Override
	    public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
	        if (getAsync().isCancelled()) {
	            return;
	        }

	        final List<RecursiveAction> actions = new ArrayList<>();


        // With an empty list invokeAll has nothing to fork and returns at once, so the superclass
        // check runs right after.
        RecursiveAction.invokeAll(actions);

        super.checkDeletion(forkJoinPool, currentObjectEntry);
    }

	/**
	 * Integer.MAX_VALUE marks "not yet looked up"; being static, the index found by the first call
	 * is reused by every instance of the class.
	 */
	private static int createdAtIndex = Integer.MAX_VALUE;
	private int getCreatedAtIndex() {
		if (createdAtIndex == Integer.MAX_VALUE) {
		    createdAtIndex = getObjectKeys().indexOf("created_at");
        }
        return createdAtIndex;
    }

	public de.belnevex.base.util.DateUtil getCreatedAt(){
		final int index = getCreatedAtIndex();
		return (de.belnevex.base.util.DateUtil) getDataElement(index);
	}
	
	/**
	 * The key "created_at" is passed as a literal, so it must match SPALTE_CREATED_AT and the
	 * column name in getObjectKeys().
	 */
	public void setCreatedAt(final java.util.Date createdAt){
		setDataElement("created_at", createdAt, false);
	}

	private static int dataIndex = Integer.MAX_VALUE;
	private int getDataIndex() {
		if (dataIndex == Integer.MAX_VALUE) {
		    dataIndex = getObjectKeys().indexOf("data");
        }
        return dataIndex;
    }

	public java.lang.String getData(){
		final int index = getDataIndex();
		return (java.lang.String) getDataElement(index);
	}
	
	public void setData(final java.lang.String data){
		setDataElement("data", data, false);
	}

	private static int personIdIndex = Integer.MAX_VALUE;
	private int getPersonIdIndex() {
		if (personIdIndex == Integer.MAX_VALUE) {
		    personIdIndex = getObjectKeys().indexOf("person_id");
        }
        return personIdIndex;
    }

	/**
	 *         Löschprüfung für die Spalte person_id
	 **/
	public abstract DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 *         Das über person_id referenzierte Objekt oder null
	 **/
	protected PersistentEMPSObject getPersonId(){
		final int index = getPersonIdIndex();
		final Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}
	
	/**
	 * Stores only the referenced object's id, or null to clear the link, and passes true as the
	 * third argument, unlike the plain-value setters.
	 */
	protected void setPersonId(final PersistentEMPSObject newObj){
		if (newObj == null) {
			setDataElement("person_id", null, true);
		} else {
			setDataElement("person_id", newObj.getId(), true);
		}
	}

	}
