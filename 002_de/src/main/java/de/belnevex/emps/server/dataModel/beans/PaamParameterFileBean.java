/*
 * Persistent bean for a paam_parameter_file row, holding a file text column and a
 * paam_gruppenknoten_id reference. Values are read through column indexes cached once per class
 * and written by column name. Its deletion check runs two fork/join actions in parallel, one over
 * referring paam_baumelement rows and one over paam_parameter_sequence rows. Each action adds a
 * child entry per referring row and recurses into that row's own check, and the superclass check
 * runs only after both actions finish.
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

public abstract class PaamParameterFileBean extends de.belnevex.emps.server.dataModel.PersistentAdmileoObject implements de.belnevex.emps.server.dataModel.beans.PaamParameterFileBeanConstants {

  /**
   * Returns at once on a cancelled job, so nothing is queried and the superclass check is skipped
   * too.
   */
  @Override
  public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry)
  {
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
            // Uses the dependency registered for the paam_parameter_file_id column of
            // paam_baumelement, and getGreedyList turns it into the list of referring objects; the
            // lookup runs inside the flag handler set to withoutAnyFlag.
            LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("paam_baumelement"), getDependancy(getTypeForTable("paam_baumelement"), "paam_parameter_file_id").getDependencies());

            for (PersistentAdmileoObject paam_baumelement : dependedObjects)
            {
              // Checked once per referring row, so a cancellation stops the scan between rows;
              // this return leaves only the lambda, not checkDeletion.
              if (getAsync().isCancelled()) {
                return;
              }
              DeletionCheckResultEntry child = ((PaamBaumelementBean) paam_baumelement).checkDeletionForColumnPaamParameterFileId(currentObjectEntry);
              // Only a child that addChild accepts is followed, and that referring row then checks
              // its own referrers below the child entry.
              if (currentObjectEntry.addChild(child)) {
                paam_baumelement.checkDeletion(forkJoinPool, child);
              }
            }
          });
      }
    });
    actions.add(new RecursiveAction() {

      @Override
      protected void compute() {
        getObjectStore().getFlagHandler()
          .withoutAnyFlag()
          .run(() -> {
            LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable(PaamParameterSequenceBeanConstants.TABLE_NAME), getDependancy(getTypeForTable(PaamParameterSequenceBeanConstants.TABLE_NAME), PaamParameterSequenceBeanConstants.SPALTE_PAAM_PARAMETER_FILE_ID).getDependencies());

            for (PersistentAdmileoObject paam_parameter_sequence : dependedObjects)
            {
              if (getAsync().isCancelled()) {
                return;
              }
              DeletionCheckResultEntry child = ((PaamParameterSequenceBean) paam_parameter_sequence).checkDeletionForColumnPaamParameterFileId(currentObjectEntry);
              if (currentObjectEntry.addChild(child)) {
                paam_parameter_sequence.checkDeletion(forkJoinPool, child);
              }
            }
          });
      }
    });
    // invokeAll returns only when both actions are done, so super.checkDeletion sees every child
    // entry they added, even if one action returned early on cancellation.
    RecursiveAction.invokeAll(actions);
    super.checkDeletion(forkJoinPool, currentObjectEntry);
  }

  /**
   * Static, so shared by all instances, with Integer.MAX_VALUE marking it as unset. For keys id,
   * file and paam_gruppenknoten_id, the first call stores 1 and later calls skip indexOf. A
   * missing column caches -1, which is never looked up again.
   */
  private static int fileIndex = Integer.MAX_VALUE;
  private int getFileIndex() {
    if(fileIndex == Integer.MAX_VALUE) {
      fileIndex = getObjectKeys().indexOf(SPALTE_FILE);
    }
    return fileIndex;
  }

  public String getFile() {
    int index = getFileIndex();
    return (String) getDataElement(index);
  }

  public void setFile(String file) {
    setDataElement(SPALTE_FILE, file, false);
  }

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
    // A null id yields null without a lookup; otherwise getObject resolves the id, and a stored
    // value that is not a Long fails the cast.
    return (id != null ? getObject(id) : null);
  }

  /**
   * Setzt die PersistentEMPSObject-Referenz der Spalte paam_gruppenknoten_id.<br>
   *  */
  protected void setPaamGruppenknotenId(PersistentEMPSObject newObj) {
    // Null clears the reference; otherwise only the object's id is stored, with true as the third
    // argument where setFile passes false.
    if(newObj == null) {
      setDataElement(SPALTE_PAAM_GRUPPENKNOTEN_ID, null, true);
    } else {
      setDataElement(SPALTE_PAAM_GRUPPENKNOTEN_ID, newObj.getId(), true);
    }
  }
}
