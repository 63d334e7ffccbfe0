/*
 * Abstract persistent record for the meldungsempfaenger table, whose columns are read and written
 * through the inherited data-element store. Reference columns hold a Long id: getters resolve it
 * to an object via getObject, and setters store the object's id. Each column's position is looked
 * up in getObjectKeys once and cached in a static field that every instance shares. Deletion
 * checking first checks for cancellation, then runs the collected actions (none are added here),
 * then hands off to the superclass; subclasses supply the per-column checkDeletionForColumn
 * methods.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class MeldungsempfaengerBean
		extends PersistentAdmileoObject
		implements MeldungsempfaengerBeanConstants {

	/**
	 * invokeAll blocks until every action has finished, so the superclass check only starts after
	 * the child work is complete. With an empty list it returns at once.
	 */
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		// Check if the async has been cancelled in another task.
		if (getAsync().isCancelled()) {
			// Returning here also skips super.checkDeletion, so a cancelled run does no further
			// work for this object.
			return;
		}
		List<RecursiveAction> actions = new ArrayList<>();
		

		

		// Wait for the RecursiveActions to finish
		RecursiveAction.invokeAll(actions);
		

		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	
	/**
	 * Integer.MAX_VALUE marks "not yet looked up". Because the field is static, the first
	 * instance's key order is reused by all instances, so every instance must share the same
	 * getObjectKeys order.
	 */
	private static int alternativPersonIdIndex = Integer.MAX_VALUE;
	private int getAlternativPersonIdIndex()	{
		if (alternativPersonIdIndex == Integer.MAX_VALUE)	{
			// If the column is missing, indexOf returns -1. That value is cached as is and never
			// retried, because only MAX_VALUE triggers a lookup.
			alternativPersonIdIndex = getObjectKeys().indexOf(SPALTE_ALTERNATIV_PERSON_ID);
		}
		return alternativPersonIdIndex;
	}

		/**
		 * The subclass decides what deleting the referenced object means for this row. It returns
		 * the entry that the deletion walk attaches under currentObjectEntry.
		 */
		public abstract DeletionCheckResultEntry checkDeletionForColumnAlternativPersonId(DeletionCheckResultEntry currentObjectEntry);
	protected PersistentEMPSObject getAlternativPersonId()  
	{
		// Reading uses the cached position, while the setters below write by column name.
		int index = getAlternativPersonIdIndex();
		 Long id = (Long) getDataElement(index);
		// A null id means no reference and yields null. Otherwise the stored id is resolved, for
		// example id 42 becomes getObject(42).
		return (id == null ? null : getObject(id));
	}
	protected void setAlternativPersonId(PersistentEMPSObject newObj)	{
		if(newObj == null)	{
			// Storing null clears the reference instead of throwing.
			setDataElement(SPALTE_ALTERNATIV_PERSON_ID, null);
		}	else	{
			// Only the id is kept, so later reads go back through getObject rather than returning
			// newObj itself.
			setDataElement(SPALTE_ALTERNATIV_PERSON_ID, newObj.getId());
		}
	}
	private static int personIdIndex = Integer.MAX_VALUE;
	private int getPersonIdIndex()	{
		if (personIdIndex == Integer.MAX_VALUE)	{
			personIdIndex = getObjectKeys().indexOf(SPALTE_PERSON_ID);
		}
		return personIdIndex;
	}

		public abstract DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry currentObjectEntry);
	protected PersistentEMPSObject getPersonId()  
	{
		int index = getPersonIdIndex();
		 Long id = (Long) getDataElement(index);
		return (id == null ? null : getObject(id));
	}
	protected void setPersonId(PersistentEMPSObject newObj)	{
		if(newObj == null)	{
			setDataElement(SPALTE_PERSON_ID, null);
		}	else	{
			setDataElement(SPALTE_PERSON_ID, newObj.getId());
		}
	}
	private static int isKommtEmpfaengerIndex = Integer.MAX_VALUE;
	private int getIsKommtEmpfaengerIndex()	{
		if (isKommtEmpfaengerIndex == Integer.MAX_VALUE)	{
			isKommtEmpfaengerIndex = getObjectKeys().indexOf(SPALTE_IS_KOMMT_EMPFAENGER);
		}
		return isKommtEmpfaengerIndex;
	}
public boolean getIsKommtEmpfaenger()	{
		int index = getIsKommtEmpfaengerIndex();
		// The column must hold a non-null Boolean, because unboxing null throws
		// NullPointerException.
		return (Boolean) getDataElement(index);
	}
		public void setIsKommtEmpfaenger (boolean is_kommt_empfaenger)	{
		// The primitive is autoboxed to Boolean, which matches the cast in the getter.
		setDataElement(SPALTE_IS_KOMMT_EMPFAENGER, is_kommt_empfaenger);
	}
	private static int alternativSystemrolleIdIndex = Integer.MAX_VALUE;
	private int getAlternativSystemrolleIdIndex()	{
		if (alternativSystemrolleIdIndex == Integer.MAX_VALUE)	{
			alternativSystemrolleIdIndex = getObjectKeys().indexOf(SPALTE_ALTERNATIV_SYSTEMROLLE_ID);
		}
		return alternativSystemrolleIdIndex;
	}

		/**
		 * Same contract as the other column checks, applied to the alternativ_systemrolle_id
		 * reference.
		 */
		public abstract DeletionCheckResultEntry checkDeletionForColumnAlternativSystemrolleId(DeletionCheckResultEntry currentObjectEntry);
	protected PersistentEMPSObject getAlternativSystemrolleId()  
	{
		int index = getAlternativSystemrolleIdIndex();
		 Long id = (Long) getDataElement(index);
		return (id == null ? null : getObject(id));
	}
	protected void setAlternativSystemrolleId(PersistentEMPSObject newObj)	{
		if(newObj == null)	{
			setDataElement(SPALTE_ALTERNATIV_SYSTEMROLLE_ID, null);
		}	else	{
			setDataElement(SPALTE_ALTERNATIV_SYSTEMROLLE_ID, newObj.getId());
		}
	}
	private static int systemrolleIdIndex = Integer.MAX_VALUE;
	private int getSystemrolleIdIndex()	{
		if (systemrolleIdIndex == Integer.MAX_VALUE)	{
			systemrolleIdIndex = getObjectKeys().indexOf(SPALTE_SYSTEMROLLE_ID);
		}
		return systemrolleIdIndex;
	}

		public abstract DeletionCheckResultEntry checkDeletionForColumnSystemrolleId(DeletionCheckResultEntry currentObjectEntry);
	/**
	 * Works like getPersonId, but for systemrolle_id. A missing column leaves the cached index at
	 * -1, which is passed unchanged to getDataElement.
	 */
	protected PersistentEMPSObject getSystemrolleId()  
	{
		int index = getSystemrolleIdIndex();
		 Long id = (Long) getDataElement(index);
		return (id == null ? null : getObject(id));
	}
	protected void setSystemrolleId(PersistentEMPSObject newObj)	{
		if(newObj == null)	{
			setDataElement(SPALTE_SYSTEMROLLE_ID, null);
		}	else	{
			setDataElement(SPALTE_SYSTEMROLLE_ID, newObj.getId());
		}
	}
	private static int alternativFirmenrolleIdIndex = Integer.MAX_VALUE;
	private int getAlternativFirmenrolleIdIndex()	{
		if (alternativFirmenrolleIdIndex == Integer.MAX_VALUE)	{
			alternativFirmenrolleIdIndex = getObjectKeys().indexOf(SPALTE_ALTERNATIV_FIRMENROLLE_ID);
		}
		return alternativFirmenrolleIdIndex;
	}

		public abstract DeletionCheckResultEntry checkDeletionForColumnAlternativFirmenrolleId(DeletionCheckResultEntry currentObjectEntry);
	/**
	 * Alternative company role reference. It resolves the same way as firmenrolle_id, but each has
	 * its own cached index.
	 */
	protected PersistentEMPSObject getAlternativFirmenrolleId()  
	{
		int index = getAlternativFirmenrolleIdIndex();
		 Long id = (Long) getDataElement(index);
		return (id == null ? null : getObject(id));
	}
	protected void setAlternativFirmenrolleId(PersistentEMPSObject newObj)	{
		if(newObj == null)	{
			setDataElement(SPALTE_ALTERNATIV_FIRMENROLLE_ID, null);
		}	else	{
			setDataElement(SPALTE_ALTERNATIV_FIRMENROLLE_ID, newObj.getId());
		}
	}
	private static int firmenrolleIdIndex = Integer.MAX_VALUE;
	private int getFirmenrolleIdIndex()	{
		if (firmenrolleIdIndex == Integer.MAX_VALUE)	{
			firmenrolleIdIndex = getObjectKeys().indexOf(SPALTE_FIRMENROLLE_ID);
		}
		return firmenrolleIdIndex;
	}

		public abstract DeletionCheckResultEntry checkDeletionForColumnFirmenrolleId(DeletionCheckResultEntry currentObjectEntry);
	/**
	 * Returns null when firmenrolle_id holds no id.
	 */
	protected PersistentEMPSObject getFirmenrolleId()  
	{
		int index = getFirmenrolleIdIndex();
		 Long id = (Long) getDataElement(index);
		return (id == null ? null : getObject(id));
	}
	protected void setFirmenrolleId(PersistentEMPSObject newObj)	{
		if(newObj == null)	{
			setDataElement(SPALTE_FIRMENROLLE_ID, null);
		}	else	{
			setDataElement(SPALTE_FIRMENROLLE_ID, newObj.getId());
		}
	}
	private static int meldungsdatenIdIndex = Integer.MAX_VALUE;
	private int getMeldungsdatenIdIndex()	{
		if (meldungsdatenIdIndex == Integer.MAX_VALUE)	{
			meldungsdatenIdIndex = getObjectKeys().indexOf(SPALTE_MELDUNGSDATEN_ID);
		}
		return meldungsdatenIdIndex;
	}

		/**
		 * Each reference column has its own abstract check, so a subclass can treat the
		 * meldungsdaten link differently from the person and role links.
		 */
		public abstract DeletionCheckResultEntry checkDeletionForColumnMeldungsdatenId(DeletionCheckResultEntry currentObjectEntry);
	protected PersistentEMPSObject getMeldungsdatenId()  
	{
		int index = getMeldungsdatenIdIndex();
		 Long id = (Long) getDataElement(index);
		return (id == null ? null : getObject(id));
	}
	/**
	 * Setting and then getting round-trips through the id. Passing an object with id 7 stores 7,
	 * and getMeldungsdatenId later returns getObject(7).
	 */
	protected void setMeldungsdatenId(PersistentEMPSObject newObj)	{
		if(newObj == null)	{
			setDataElement(SPALTE_MELDUNGSDATEN_ID, null);
		}	else	{
			setDataElement(SPALTE_MELDUNGSDATEN_ID, newObj.getId());
		}
	}

}
