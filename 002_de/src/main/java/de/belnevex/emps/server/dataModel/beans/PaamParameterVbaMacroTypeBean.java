/*
 * Persistent bean for paam_parameter_vba_macro_type rows, holding a vba_macro_type text and a
 * paam_gruppenknoten_id reference. Its deletion check runs one fork/join action that loads the
 * paam_baumelement rows depending on it through paam_parameter_vba_macro_type_id. It asks each of
 * those rows for its entry and recurses into the ones the current entry accepts, before the
 * superclass check runs. Column positions are cached per class in static fields on first read.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class PaamParameterVbaMacroTypeBean extends de.belnevex.emps.server.dataModel.PersistentAdmileoObject implements PaamParameterVbaMacroTypeBeanConstants {

  /**
   * Überprüft ob die id dieses AdmileoPersistentObjects in anderen PersistentObjects als Fremdschlüssel verwendet wird.
   */
  @Override
  public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry)
  {
    // An already cancelled job skips both the dependent scan and the superclass check.
    if (getAsync().isCancelled()) {
      return;
    }
    List<RecursiveAction> actions = new ArrayList<>();
    actions.add(new RecursiveAction() {

      @Override
      protected void compute() {
        getObjectStore().getFlagHandler()
          .withoutAnyFlag()
          .run(() -> {
            // The lookup runs inside the object store's flag handler set to withoutAnyFlag, for
            // the duration of this lambda.
            LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("paam_baumelement"), getDependancy(getTypeForTable("paam_baumelement"), "paam_parameter_vba_macro_type_id").getDependencies());

            for (PersistentAdmileoObject paam_baumelement : dependedObjects)
            {
              if (getAsync().isCancelled()) {
                return;
              }
              // The cast requires every listed object to be a PaamBaumelementBean; the referring
              // row builds its own entry for the paam_parameter_vba_macro_type_id column under
              // currentObjectEntry.
              DeletionCheckResultEntry child = ((PaamBaumelementBean) paam_baumelement).checkDeletionForColumnPaamParameterVbaMacroTypeId(currentObjectEntry);
              if (currentObjectEntry.addChild(child)) {
                paam_baumelement.checkDeletion(forkJoinPool, child);
              }
            }
          });
      }
    });
    RecursiveAction.invokeAll(actions);
    super.checkDeletion(forkJoinPool, currentObjectEntry);
  }

  /**
   * Shared across instances; Integer.MAX_VALUE means not yet looked up, and a missing column
   * caches -1 for good.
   */
  private static int paamGruppenknotenIdIndex = Integer.MAX_VALUE;
  private int getPaamGruppenknotenIdIndex() {
    if(paamGruppenknotenIdIndex == Integer.MAX_VALUE) {
      paamGruppenknotenIdIndex = getObjectKeys().indexOf(SPALTE_PAAM_GRUPPENKNOTEN_ID);
    }
    return paamGruppenknotenIdIndex;
  }

   abstract public de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnPaamGruppenknotenId(de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry parent);

  /**
   * Gibt die PersistentEMPSObject-Referenz der Spalte paam_gruppenknoten_id zurueck.<br>
   *  */
  protected PersistentEMPSObject getPaamGruppenknotenId() {
  int index = getPaamGruppenknotenIdIndex();
    Long id = (Long) getDataElement(index);
    // A null id gives null; otherwise getObject resolves it.
    return (id != null ? getObject(id) : null);
  }

  /**
   * Setzt die PersistentEMPSObject-Referenz der Spalte paam_gruppenknoten_id.<br>
   *  */
  protected void setPaamGruppenknotenId(PersistentEMPSObject newObj) {
    if(newObj == null) {
      setDataElement(SPALTE_PAAM_GRUPPENKNOTEN_ID, null, true);
    } else {
      setDataElement(SPALTE_PAAM_GRUPPENKNOTEN_ID, newObj.getId(), true);
    }
  }

  private static int vbaMacroTypeIndex = Integer.MAX_VALUE;
  private int getVbaMacroTypeIndex() {
    if(vbaMacroTypeIndex == Integer.MAX_VALUE) {
      vbaMacroTypeIndex = getObjectKeys().indexOf(SPALTE_VBA_MACRO_TYPE);
    }
    return vbaMacroTypeIndex;
  }

  public String getVbaMacroType() {
    int index = getVbaMacroTypeIndex();
    return (String) getDataElement(index);
  }

  public void setVbaMacroType(String vbaMacroType) {
    // Written by column name with false as the third argument, while setPaamGruppenknotenId passes
    // true.
    setDataElement(SPALTE_VBA_MACRO_TYPE, vbaMacroType, false);
  }
}
