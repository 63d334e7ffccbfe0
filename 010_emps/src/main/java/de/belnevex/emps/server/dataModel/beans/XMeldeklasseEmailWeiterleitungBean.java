/*
 * Maps one row of the x_meldeklasse_email_weiterleitung table onto typed accessors over the base
 * object's data elements. Each column's position is looked up once by name in getObjectKeys(),
 * kept in a static field and passed to getDataElement by the getter, while setters write by column
 * name through setDataElement. The two reference columns hold plain Long ids: getters resolve them
 * with getObject, and setters store the given object's id. Subclasses must supply a deletion check
 * for each reference column.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class XMeldeklasseEmailWeiterleitungBean
 extends PersistentAdmileoObject
 implements XMeldeklasseEmailWeiterleitungBeanConstants {


  @Override
  public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry)
  {
    // A cancelled async job ends the check here, before the parent class's own checkDeletion runs.
    if (this.getAsync().isCancelled() == true)
  	return;
    
      

    final List<RecursiveAction> actions = new ArrayList<RecursiveAction>();
    RecursiveAction.invokeAll(actions);
    super.checkDeletion(forkJoinPool,currentObjectEntry);
  }

  /**
   * Integer.MAX_VALUE marks the index as not yet looked up; because the field is static, the first
   * instance to ask fixes the index for all instances, which relies on every instance sharing one
   * key order.
   */
  private static int kleinerAlsPrioritaetIndex = Integer.MAX_VALUE;
 
  private int getKleinerAlsPrioritaetIndex() {
    if (kleinerAlsPrioritaetIndex == Integer.MAX_VALUE) {
      kleinerAlsPrioritaetIndex = getObjectKeys().indexOf(SPALTE_KLEINER_ALS_PRIORITAET);
    }
    return kleinerAlsPrioritaetIndex;
  }

  public Integer getKleinerAlsPrioritaet() {
    int indexOrdinal = getKleinerAlsPrioritaetIndex();
    // The cast expects the element to be an Integer or null; a null passes through as a null
    // result.
    return (Integer) getDataElement(indexOrdinal);
  }
  
  public void setKleinerAlsPrioritaet(Integer kleinerAlsPrioritaet) {
    setDataElement(SPALTE_KLEINER_ALS_PRIORITAET, kleinerAlsPrioritaet );
  }

  private static int emailIdIndex = Integer.MAX_VALUE;
 
  private int getEmailIdIndex() {
    if (emailIdIndex == Integer.MAX_VALUE) {
      emailIdIndex = getObjectKeys().indexOf(SPALTE_EMAIL_ID);
    }
    return emailIdIndex;
  }

  public abstract DeletionCheckResultEntry checkDeletionForColumnEmailId(final DeletionCheckResultEntry currentObjectEntry);

  protected PersistentEMPSObject getEmailId() {
    int indexOrdinal = getEmailIdIndex();
    // The column holds the raw id, so a null id gives a null object without calling getObject.
    Long childId = (Long) getDataElement(indexOrdinal);
    return childId != null ? getObject(childId) : null;
  }
  
  protected void setEmailId(PersistentEMPSObject persistentObject) {
    // Null clears the column; otherwise only the object's id is written, not the object itself.
    if (persistentObject == null) {
      setDataElement(SPALTE_EMAIL_ID, null);
    }
    else {
      setDataElement(SPALTE_EMAIL_ID, persistentObject.getId() );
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
