/*
 * Base class for rows of the dienstplan table: typed getters and setters read and write column
 * values by position in the object's data, and checkDeletion walks the schicht rows that point at
 * this row. Each column's position is looked up once through getObjectKeys().indexOf and cached in
 * a static field shared by all instances, with Integer.MAX_VALUE meaning not yet looked up.
 * checkDeletion runs the dependent-row checks as fork/join actions, waits for them, then continues
 * with the superclass check. Foreign-key columns hold a Long id that getters resolve to an object
 * through getObject.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
 * bean file for table dienstplan
 *
 */
public abstract class DienstplanBean extends PersistentAdmileoObject implements DienstplanBeanConstants {
  @Override
  public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
    // A cancelled async operation stops here, so neither dependent rows nor the superclass check
    // are visited.
    if (getAsync().isCancelled()) {
      return;
    }

    final List<RecursiveAction> actions = new ArrayList<RecursiveAction>();

    // One action per table that references this row; here only schicht rows whose dienstplan_id
    // holds this row's id.
    actions.add(new RecursiveAction() {

      @Override
      protected void compute() {
        // The lookup and per-row checks run inside the runnable handed to the flag handler's
        // withoutAnyFlag().
        getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
          LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
              getTypeForTable("schicht"),
              getDependancy(getTypeForTable("schicht"), "dienstplan_id").getDependencies());

          for (PersistentAdmileoObject schicht : dependedObjects) {
            // Cancellation is rechecked for each dependent row, so a cancel can stop the loop
            // partway through the list.
            if (getAsync().isCancelled()) {
              return;
            }

            DeletionCheckResultEntry child = ((SchichtBean) schicht).checkDeletionForColumnDienstplanId(currentObjectEntry);

            // The child entry is only walked further when addChild returns true; otherwise that
            // dependent's own dependents are not visited.
            if (currentObjectEntry.addChild(child)) {
              schicht.checkDeletion(forkJoinPool, child);
            }
          }
        });
      }
    });

    // invokeAll waits for every action to finish, so the superclass check always runs after the
    // dependent rows have been added.
    RecursiveAction.invokeAll(actions);
    super.checkDeletion(forkJoinPool, currentObjectEntry);
  }

  /**
   * Whatever indexOf returns is cached, so later calls skip the key lookup for every instance of
   * this class.
   */
  private static int beschreibungIndex = Integer.MAX_VALUE;

  private int getBeschreibungIndex() {
    if(beschreibungIndex == Integer.MAX_VALUE) {
      beschreibungIndex = getObjectKeys().indexOf(SPALTE_BESCHREIBUNG);
    }
    return beschreibungIndex;
  }

  @Override
  public String getBeschreibung() {
    int index = getBeschreibungIndex();
    return (String) getDataElement(index);
  }

  public void setBeschreibung(String beschreibung) {
    // Passes false as the third argument, while the vorlagen_id setter passes true.
    setDataElement(SPALTE_BESCHREIBUNG, beschreibung, false);
  }

  private static int endDatumIndex = Integer.MAX_VALUE;

  private int getEndDatumIndex() {
    if(endDatumIndex == Integer.MAX_VALUE) {
      endDatumIndex = getObjectKeys().indexOf(SPALTE_END_DATUM);
    }
    return endDatumIndex;
  }

  public DateUtil getEndDatum() {
    int index = getEndDatumIndex();
    return (DateUtil) getDataElement(index);
  }

  public void setEndDatum(Date endDatum) {
    if (endDatum != null) {
      // Only the date part from DateUtil.getOnlyDate is stored; null clears the column.
      setDataElement(SPALTE_END_DATUM, new DateUtil(endDatum).getOnlyDate(), false);
    } else {
      setDataElement(SPALTE_END_DATUM, null, false);
    }
  }

  private static int nameIndex = Integer.MAX_VALUE;

  private int getNameIndex() {
    if(nameIndex == Integer.MAX_VALUE) {
      nameIndex = getObjectKeys().indexOf(SPALTE_NAME);
    }
    return nameIndex;
  }

  @Override
  public String getName() {
    int index = getNameIndex();
    return (String) getDataElement(index);
  }

  public void setName(String name) {
    setDataElement(SPALTE_NAME, name, false);
  }

  private static int startDatumIndex = Integer.MAX_VALUE;

  private int getStartDatumIndex() {
    if(startDatumIndex == Integer.MAX_VALUE) {
      startDatumIndex = getObjectKeys().indexOf(SPALTE_START_DATUM);
    }
    return startDatumIndex;
  }

  public DateUtil getStartDatum() {
    int index = getStartDatumIndex();
    return (DateUtil) getDataElement(index);
  }

  public void setStartDatum(Date startDatum) {
    if (startDatum != null) {
      // Same as setEndDatum: a non-null value is truncated to its date part, null clears the
      // column.
      setDataElement(SPALTE_START_DATUM, new DateUtil(startDatum).getOnlyDate(), false);
    } else {
      setDataElement(SPALTE_START_DATUM, null, false);
    }
  }

  private static int vorlagenIdIndex = Integer.MAX_VALUE;

  private int getVorlagenIdIndex() {
    if(vorlagenIdIndex == Integer.MAX_VALUE) {
      vorlagenIdIndex = getObjectKeys().indexOf(SPALTE_VORLAGEN_ID);
    }
    return vorlagenIdIndex;
  }

  /**
   * Implemented by subclasses to build the deletion entry for the vorlagen_id reference.
   */
  public abstract DeletionCheckResultEntry checkDeletionForColumnVorlagenId(DeletionCheckResultEntry currentObjectEntry);

  protected PersistentEMPSObject getVorlagenId() {
    int index = getVorlagenIdIndex();
    // The column holds the referenced row's Long id; a null id yields null without calling
    // getObject.
    Long id = (Long) getDataElement(index);
    return id != null ? getObject(id.longValue()) : null;
  }

  protected void setVorlagenId(PersistentEMPSObject newObj) {
    if (newObj == null) {
      // Stores the referenced object's id, or null when none is given, with true as the third
      // argument.
      setDataElement(SPALTE_VORLAGEN_ID, null, true);
    } else {
      setDataElement(SPALTE_VORLAGEN_ID, newObj.getId(), true);
    }
  }
}
