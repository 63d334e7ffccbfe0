/*
 * Persistent bean for paam_parameter_tabellenblatt rows, holding a name_in_vorlagendatei text and
 * a nummer long. It also holds two references, funktionskategorie_id and
 * parameter_paketierungsknoten_id, stored as Long ids. Reads go through column indexes cached once
 * per class in static fields, and writes go by column name. Its deletion check searches no
 * referring tables and defers to the superclass after honouring cancellation.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class PaamParameterTabellenblattBean extends de.belnevex.emps.server.dataModel.PersistentAdmileoObject implements de.belnevex.emps.server.dataModel.beans.PaamParameterTabellenblattBeanConstants {

  /**
   * Überprüft ob die id dieses AdmileoPersistentObjects in anderen PersistentObjects als Fremdschlüssel verwendet wird.
   */
  @Override
  public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry)
  {
    if (getAsync().isCancelled()) {
      return;
    }
    // Nothing is added to the list, so invokeAll returns immediately.
    List<RecursiveAction> actions = new ArrayList<>();

    RecursiveAction.invokeAll(actions);
    super.checkDeletion(forkJoinPool, currentObjectEntry);
  }

  /**
   * Integer.MAX_VALUE is the unset marker. The first call caches the position from getObjectKeys()
   * for all instances, for example 0 if funktionskategorie_id is the first key.
   */
  private static int funktionskategorieIdIndex = Integer.MAX_VALUE;
  private int getFunktionskategorieIdIndex() {
    if(funktionskategorieIdIndex == Integer.MAX_VALUE) {
      funktionskategorieIdIndex = getObjectKeys().indexOf(SPALTE_FUNKTIONSKATEGORIE_ID);
    }
    return funktionskategorieIdIndex;
  }

   /**
    * Subclasses build the entry for this row's funktionskategorie_id reference below the given
    * parent entry.
    */
   abstract public de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnFunktionskategorieId(de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry parent);

  /**
   * Gibt die PersistentEMPSObject-Referenz der Spalte funktionskategorie_id zurueck.<br>
   *  */
  protected PersistentEMPSObject getFunktionskategorieId() {
  int index = getFunktionskategorieIdIndex();
    Long id = (Long) getDataElement(index);
    // Returns null without a lookup when no id is stored.
    return (id != null ? getObject(id) : null);
  }

  /**
   * Setzt die PersistentEMPSObject-Referenz der Spalte funktionskategorie_id.<br>
   *  */
  protected void setFunktionskategorieId(PersistentEMPSObject newObj) {
    // Null clears the reference; otherwise the referenced object's id is stored, passing true
    // where the value setters in this class pass false.
    if(newObj == null) {
      setDataElement(SPALTE_FUNKTIONSKATEGORIE_ID, null, true);
    } else {
      setDataElement(SPALTE_FUNKTIONSKATEGORIE_ID, newObj.getId(), true);
    }
  }

  private static int nameInVorlagendateiIndex = Integer.MAX_VALUE;
  private int getNameInVorlagendateiIndex() {
    if(nameInVorlagendateiIndex == Integer.MAX_VALUE) {
      nameInVorlagendateiIndex = getObjectKeys().indexOf(SPALTE_NAME_IN_VORLAGENDATEI);
    }
    return nameInVorlagendateiIndex;
  }

  /**
   * Casts to String, so a stored value of another type throws ClassCastException, while a null
   * value returns null.
   */
  public String getNameInVorlagendatei() {
    int index = getNameInVorlagendateiIndex();
    return (String) getDataElement(index);
  }

  public void setNameInVorlagendatei(String nameInVorlagendatei) {
    setDataElement(SPALTE_NAME_IN_VORLAGENDATEI, nameInVorlagendatei, false);
  }

  private static int nummerIndex = Integer.MAX_VALUE;
  private int getNummerIndex() {
    if(nummerIndex == Integer.MAX_VALUE) {
      nummerIndex = getObjectKeys().indexOf(SPALTE_NUMMER);
    }
    return nummerIndex;
  }

  public long getNummer() {
    int index = getNummerIndex();
    // Casting the stored Object to long unboxes a Long, so a null value throws
    // NullPointerException and any other type throws ClassCastException.
    return (long) getDataElement(index);
  }

  public void setNummer(long nummer) {
    // The long argument is autoboxed to Long, which is the type getNummer unboxes.
    setDataElement(SPALTE_NUMMER, nummer, false);
  }

  private static int parameterPaketierungsknotenIdIndex = Integer.MAX_VALUE;
  private int getParameterPaketierungsknotenIdIndex() {
    if(parameterPaketierungsknotenIdIndex == Integer.MAX_VALUE) {
      parameterPaketierungsknotenIdIndex = getObjectKeys().indexOf(SPALTE_PARAMETER_PAKETIERUNGSKNOTEN_ID);
    }
    return parameterPaketierungsknotenIdIndex;
  }

   /**
    * Same contract as the funktionskategorie_id variant, for the parameter_paketierungsknoten_id
    * column.
    */
   abstract public de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnParameterPaketierungsknotenId(de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry parent);

  /**
   * Gibt die PersistentEMPSObject-Referenz der Spalte parameter_paketierungsknoten_id zurueck.<br>
   *  */
  protected PersistentEMPSObject getParameterPaketierungsknotenId() {
  int index = getParameterPaketierungsknotenIdIndex();
    Long id = (Long) getDataElement(index);
    return (id != null ? getObject(id) : null);
  }

  /**
   * Setzt die PersistentEMPSObject-Referenz der Spalte parameter_paketierungsknoten_id.<br>
   *  */
  protected void setParameterPaketierungsknotenId(PersistentEMPSObject newObj) {
    if(newObj == null) {
      setDataElement(SPALTE_PARAMETER_PAKETIERUNGSKNOTEN_ID, null, true);
    } else {
      setDataElement(SPALTE_PARAMETER_PAKETIERUNGSKNOTEN_ID, newObj.getId(), true);
    }
  }
}
