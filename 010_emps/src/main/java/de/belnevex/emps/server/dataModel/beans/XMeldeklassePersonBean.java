/*
 * Maps one row of x_meldeklasse_person onto typed accessors: one boolean flag and three reference
 * columns. Each column's position is looked up once by name in getObjectKeys() and kept in a
 * static field; getters read by that position and setters write by column name. Reference columns
 * store Long ids that getters turn back into objects through getObject. checkDeletion stops on
 * cancellation before deferring to the parent class, and the concrete subclass must implement a
 * deletion check for each reference column.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class XMeldeklassePersonBean
 extends PersistentAdmileoObject
 implements XMeldeklassePersonBeanConstants {


  @Override
  public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry)
  {
    // Cancellation is checked first, so a cancelled job does no further work, including the
    // parent's checkDeletion.
    if (this.getAsync().isCancelled() == true)
  	return;
    
      

    final List<RecursiveAction> actions = new ArrayList<RecursiveAction>();
    RecursiveAction.invokeAll(actions);
    super.checkDeletion(forkJoinPool,currentObjectEntry);
  }

  /**
   * Static cache with Integer.MAX_VALUE as the not-yet-computed marker, shared by every instance
   * of the class.
   */
  private static int isFreigegebenIndex = Integer.MAX_VALUE;
 
  private int getIsFreigegebenIndex() {
    if (isFreigegebenIndex == Integer.MAX_VALUE) {
      isFreigegebenIndex = getObjectKeys().indexOf(SPALTE_IS_FREIGEGEBEN);
    }
    return isFreigegebenIndex;
  }

  public boolean getIsFreigegeben() {
    int indexOrdinal = getIsFreigegebenIndex();
    // Unboxing to the primitive boolean needs a non-null Boolean in the element; a null would
    // throw NullPointerException.
    return (Boolean) getDataElement(indexOrdinal);
  }
  
  public void setIsFreigegeben(boolean isFreigegeben) {
    // The primitive argument is autoboxed to Boolean, which is the type getIsFreigegeben casts
    // back to.
    setDataElement(SPALTE_IS_FREIGEGEBEN, isFreigegeben );
  }

  private static int besitzerPersonIdIndex = Integer.MAX_VALUE;
 
  private int getBesitzerPersonIdIndex() {
    if (besitzerPersonIdIndex == Integer.MAX_VALUE) {
      besitzerPersonIdIndex = getObjectKeys().indexOf(SPALTE_BESITZER_PERSON_ID);
    }
    return besitzerPersonIdIndex;
  }

  /**
   * Each reference column has its own abstract deletion check, implemented by the concrete
   * subclass.
   */
  public abstract DeletionCheckResultEntry checkDeletionForColumnBesitzerPersonId(final DeletionCheckResultEntry currentObjectEntry);

  protected PersistentEMPSObject getBesitzerPersonId() {
    int indexOrdinal = getBesitzerPersonIdIndex();
    Long childId = (Long) getDataElement(indexOrdinal);
    // A null id short-circuits to null; otherwise getObject resolves the id to the referenced
    // object.
    return childId != null ? getObject(childId) : null;
  }
  
  protected void setBesitzerPersonId(PersistentEMPSObject persistentObject) {
    // Passing null clears the owner reference; otherwise the object's getId() is stored.
    if (persistentObject == null) {
      setDataElement(SPALTE_BESITZER_PERSON_ID, null);
    }
    else {
      setDataElement(SPALTE_BESITZER_PERSON_ID, persistentObject.getId() );
    }
  }

  private static int personIdIndex = Integer.MAX_VALUE;
 
  private int getPersonIdIndex() {
    if (personIdIndex == Integer.MAX_VALUE) {
      personIdIndex = getObjectKeys().indexOf(SPALTE_PERSON_ID);
    }
    return personIdIndex;
  }

  public abstract DeletionCheckResultEntry checkDeletionForColumnPersonId(final DeletionCheckResultEntry currentObjectEntry);

  protected PersistentEMPSObject getPersonId() {
    int indexOrdinal = getPersonIdIndex();
    Long childId = (Long) getDataElement(indexOrdinal);
    return childId != null ? getObject(childId) : null;
  }
  
  protected void setPersonId(PersistentEMPSObject persistentObject) {
    if (persistentObject == null) {
      setDataElement(SPALTE_PERSON_ID, null);
    }
    else {
      setDataElement(SPALTE_PERSON_ID, persistentObject.getId() );
    }
  }

  private static int meldeklasseIdIndex = Integer.MAX_VALUE;
 
  private int getMeldeklasseIdIndex() {
    if (meldeklasseIdIndex == Integer.MAX_VALUE) {
      meldeklasseIdIndex = getObjectKeys().indexOf(SPALTE_MELDEKLASSE_ID);
    }
    return meldeklasseIdIndex;
  }

  public abstract DeletionCheckResultEntry checkDeletionForColumnMeldeklasseId(final DeletionCheckResultEntry currentObjectEntry);

  protected PersistentEMPSObject getMeldeklasseId() {
    int indexOrdinal = getMeldeklasseIdIndex();
    Long childId = (Long) getDataElement(indexOrdinal);
    return childId != null ? getObject(childId) : null;
  }
  
  protected void setMeldeklasseId(PersistentEMPSObject persistentObject) {
    if (persistentObject == null) {
      setDataElement(SPALTE_MELDEKLASSE_ID, null);
    }
    else {
      setDataElement(SPALTE_MELDEKLASSE_ID, persistentObject.getId() );
    }
  }

}
