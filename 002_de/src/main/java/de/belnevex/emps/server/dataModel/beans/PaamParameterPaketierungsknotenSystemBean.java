/*
 * Persistent bean for paam_parameter_paketierungsknoten_system rows, holding two references,
 * parameter_paketierungsknoten_id and system_id. Each reference is stored as a Long id and
 * resolved to an object on read. Its deletion check searches no referring tables, so it only
 * honours cancellation and then defers to the superclass. Column positions are looked up once per
 * class and kept in static fields.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class PaamParameterPaketierungsknotenSystemBean extends de.belnevex.emps.server.dataModel.PersistentAdmileoObject implements de.belnevex.emps.server.dataModel.beans.PaamParameterPaketierungsknotenSystemBeanConstants {

  /**
   * Überprüft ob die id dieses AdmileoPersistentObjects in anderen PersistentObjects als Fremdschlüssel verwendet wird.
   */
  @Override
  public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry)
  {
    if (getAsync().isCancelled()) {
      return;
    }
    // The list stays empty, so invokeAll has nothing to run and returns at once; the result comes
    // from super.checkDeletion alone.
    List<RecursiveAction> actions = new ArrayList<>();

    RecursiveAction.invokeAll(actions);
    super.checkDeletion(forkJoinPool, currentObjectEntry);
  }

  /**
   * Integer.MAX_VALUE marks the cache as unset. The first call stores the index from
   * getObjectKeys(), and that index is shared by every instance. If the column is absent, -1 is
   * cached and kept.
   */
  private static int parameterPaketierungsknotenIdIndex = Integer.MAX_VALUE;
  private int getParameterPaketierungsknotenIdIndex() {
    if(parameterPaketierungsknotenIdIndex == Integer.MAX_VALUE) {
      parameterPaketierungsknotenIdIndex = getObjectKeys().indexOf(SPALTE_PARAMETER_PAKETIERUNGSKNOTEN_ID);
    }
    return parameterPaketierungsknotenIdIndex;
  }

   /**
    * Subclasses build the entry for this row's parameter_paketierungsknoten_id reference below the
    * given parent entry.
    */
   abstract public de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnParameterPaketierungsknotenId(de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry parent);

  /**
   * Gibt die PersistentEMPSObject-Referenz der Spalte parameter_paketierungsknoten_id zurueck.<br>
   *  */
  protected PersistentEMPSObject getParameterPaketierungsknotenId() {
  int index = getParameterPaketierungsknotenIdIndex();
    Long id = (Long) getDataElement(index);
    // A null id short-circuits to null; otherwise getObject resolves the id, and a stored value
    // that is not a Long fails the cast.
    return (id != null ? getObject(id) : null);
  }

  /**
   * Setzt die PersistentEMPSObject-Referenz der Spalte parameter_paketierungsknoten_id.<br>
   *  */
  protected void setParameterPaketierungsknotenId(PersistentEMPSObject newObj) {
    // Null clears the reference; otherwise only the object's id is stored, with true as the third
    // argument, as in setSystemId.
    if(newObj == null) {
      setDataElement(SPALTE_PARAMETER_PAKETIERUNGSKNOTEN_ID, null, true);
    } else {
      setDataElement(SPALTE_PARAMETER_PAKETIERUNGSKNOTEN_ID, newObj.getId(), true);
    }
  }

  private static int systemIdIndex = Integer.MAX_VALUE;
  private int getSystemIdIndex() {
    if(systemIdIndex == Integer.MAX_VALUE) {
      systemIdIndex = getObjectKeys().indexOf(SPALTE_SYSTEM_ID);
    }
    return systemIdIndex;
  }

   /**
    * Same contract as the parameter_paketierungsknoten_id variant, for the system_id column.
    */
   abstract public de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnSystemId(de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry parent);

  /**
   * Gibt die PersistentEMPSObject-Referenz der Spalte system_id zurueck.<br>
   *  */
  protected PersistentEMPSObject getSystemId() {
  int index = getSystemIdIndex();
    Long id = (Long) getDataElement(index);
    return (id != null ? getObject(id) : null);
  }

  /**
   * Setzt die PersistentEMPSObject-Referenz der Spalte system_id.<br>
   *  */
  protected void setSystemId(PersistentEMPSObject newObj) {
    if(newObj == null) {
      setDataElement(SPALTE_SYSTEM_ID, null, true);
    } else {
      setDataElement(SPALTE_SYSTEM_ID, newObj.getId(), true);
    }
  }
}
