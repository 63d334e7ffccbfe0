/*
 * Persistent bean for paam_parameter_sequence rows, holding a sequence text and a
 * paam_parameter_file_id reference. PaamParameterFileBean requests this bean's entry for that
 * reference when the file is checked for deletion. Its own deletion check scans, in one fork/join
 * action, the paam_baumelement rows that refer to it through paam_parameter_sequence_id. It
 * recurses into each accepted child and then calls the superclass check.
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

public abstract class PaamParameterSequenceBean extends de.belnevex.emps.server.dataModel.PersistentAdmileoObject implements de.belnevex.emps.server.dataModel.beans.PaamParameterSequenceBeanConstants {

  /**
   * Überprüft ob die id dieses AdmileoPersistentObjects in anderen PersistentObjects als Fremdschlüssel verwendet wird.
   */
  @Override
  public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry)
  {
    if (getAsync().isCancelled()) {
      return;
    }
    // Holds a single action, still run through invokeAll so the superclass check waits until it
    // has finished.
    List<RecursiveAction> actions = new ArrayList<>();
    actions.add(new RecursiveAction() {

      @Override
      protected void compute() {
        getObjectStore().getFlagHandler()
          .withoutAnyFlag()
          .run(() -> {
            LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("paam_baumelement"), getDependancy(getTypeForTable("paam_baumelement"), "paam_parameter_sequence_id").getDependencies());

            for (PersistentAdmileoObject paam_baumelement : dependedObjects)
            {
              if (getAsync().isCancelled()) {
                // This return leaves only the lambda; invokeAll still completes and
                // super.checkDeletion still runs on a cancelled job.
                return;
              }
              DeletionCheckResultEntry child = ((PaamBaumelementBean) paam_baumelement).checkDeletionForColumnPaamParameterSequenceId(currentObjectEntry);
              // Only a child that addChild accepts is followed; that paam_baumelement then checks
              // its own referrers below its child entry.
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
   * Static cache shared by all instances; Integer.MAX_VALUE means not yet looked up, and a missing
   * column caches -1 for good.
   */
  private static int paamParameterFileIdIndex = Integer.MAX_VALUE;
  private int getPaamParameterFileIdIndex() {
    if(paamParameterFileIdIndex == Integer.MAX_VALUE) {
      paamParameterFileIdIndex = getObjectKeys().indexOf(SPALTE_PAAM_PARAMETER_FILE_ID);
    }
    return paamParameterFileIdIndex;
  }

   /**
    * Called by PaamParameterFileBean.checkDeletion on each referring sequence, with the file's
    * entry as parent; the returned entry is passed to addChild there.
    */
   abstract public de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnPaamParameterFileId(de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry parent);

  /**
   * Gibt die PersistentEMPSObject-Referenz der Spalte paam_parameter_file_id zurueck.<br>
   *  */
  protected PersistentEMPSObject getPaamParameterFileId() {
  int index = getPaamParameterFileIdIndex();
    Long id = (Long) getDataElement(index);
    // A null id gives null without a lookup; otherwise getObject resolves the Long id.
    return (id != null ? getObject(id) : null);
  }

  /**
   * Setzt die PersistentEMPSObject-Referenz der Spalte paam_parameter_file_id.<br>
   *  */
  protected void setPaamParameterFileId(PersistentEMPSObject newObj) {
    if(newObj == null) {
      setDataElement(SPALTE_PAAM_PARAMETER_FILE_ID, null, true);
    } else {
      setDataElement(SPALTE_PAAM_PARAMETER_FILE_ID, newObj.getId(), true);
    }
  }

  private static int sequenceIndex = Integer.MAX_VALUE;
  private int getSequenceIndex() {
    if(sequenceIndex == Integer.MAX_VALUE) {
      sequenceIndex = getObjectKeys().indexOf(SPALTE_SEQUENCE);
    }
    return sequenceIndex;
  }

  public String getSequence() {
    int index = getSequenceIndex();
    return (String) getDataElement(index);
  }

  public void setSequence(String sequence) {
    // Written by column name rather than through the cached index that getSequence reads with.
    setDataElement(SPALTE_SEQUENCE, sequence, false);
  }
}
