/*
 * Maps one row of the statusbericht table onto typed accessors for the abgeschlossen, angelegt and
 * update date columns and the person and team id columns tied to them. Date columns are read back
 * as DateUtil values. Each reference column holds a Long id that the getter resolves through
 * getObject and the setter writes from the given object's getId. Column positions are looked up
 * once and cached in static fields shared across instances. checkDeletion visits the
 * statusbericht_projektelement rows whose statusbericht_id points here, expanding each accepted
 * child before the superclass check runs.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
 * Bean für die Tabelle <link>de.belnevex.emps.server.dataModel.Statusbericht</link>.
 *
 */
public abstract  class StatusberichtBean
  extends
   de.belnevex.emps.server.dataModel.PersistentAdmileoObject
  implements
   de.belnevex.emps.server.dataModel.beans.StatusberichtBeanConstants
{

      /**
       * One task walks the dependent statusbericht_projektelement rows; invokeAll blocks until it
       * finishes, and the superclass check always comes after it.
       */
      @Override
    public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {

        // Checked before any lookup, so a cancelled run adds no children and also skips the
        // superclass check.
        if(getAsync().isCancelled()) {
            return;
        }

        final List<RecursiveAction> actions = new ArrayList<>();

        actions.add(new RecursiveAction() {
            @Override protected void compute() {
                // The fetch and the loop run together as one block passed to the flag handler's
                // withoutAnyFlag scope.
                getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
                    // Fetches, as one list, all statusbericht_projektelement objects whose
                    // statusbericht_id column depends on this object.
                    final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
                    getTypeForTable("statusbericht_projektelement"),
                    getDependancy(getTypeForTable("statusbericht_projektelement"),
                    "statusbericht_id").getDependencies());

                    for (final PersistentAdmileoObject statusbericht_projektelement : dependedObjects) {
                        if(getAsync().isCancelled()) {
                            // Leaves only the lambda. The remaining dependents are skipped, but
                            // invokeAll returns normally and super.checkDeletion still runs.
                            return;
                        }

                        // Each dependent must be a StatusberichtProjektelementBean, or the cast
                        // throws ClassCastException. The dependent creates its entry with the
                        // current entry as parent.
                        final DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.StatusberichtProjektelementBean) statusbericht_projektelement).checkDeletionForColumnStatusberichtId(currentObjectEntry);
                        // Only a child that addChild accepts is expanded further, so entries that
                        // are not attached are never recursed into.
                        if(currentObjectEntry.addChild(child)) {
                            statusbericht_projektelement.checkDeletion(forkJoinPool, child);
                        }
                    }
                });
            }
        });

        // Waits for the single task, so every child entry exists before the superclass adds its
        // own checks.
        RecursiveAction.invokeAll(actions);
        super.checkDeletion(forkJoinPool, currentObjectEntry);
    }

    /**
   * Zugriff auf die Spalte <code>abgeschlossen_datum</code>
   */
  private static int abgeschlossenDatumIndex = Integer.MAX_VALUE;

  /**
   * Integer.MAX_VALUE means "not yet looked up". The first instance to call this fixes the index
   * for all instances, which assumes one key order for all of them.
   */
  private int getAbgeschlossenDatumIndex() {
    if (abgeschlossenDatumIndex == Integer.MAX_VALUE) {
      abgeschlossenDatumIndex = getObjectKeys().indexOf("abgeschlossen_datum");
    }
    return abgeschlossenDatumIndex;
  }

  /**
   * Getter der Spalte <code>abgeschlossen_datum</code>
   */
  public de.belnevex.base.util.DateUtil getAbgeschlossenDatum() {
    int index = getAbgeschlossenDatumIndex();
    // Casts to DateUtil, although the setter takes any java.util.Date, so the stored element must
    // be a DateUtil when read.
    return (de.belnevex.base.util.DateUtil) this.getDataElement(index);
  }

  /**
   * Setter der Spalte <code>abgeschlossen_datum</code>
   */
  public void setAbgeschlossenDatum(java.util.Date abgeschlossenDatum) {
    this.setDataElement(
      "abgeschlossen_datum", abgeschlossenDatum, false);
  }


  /**
   * Zugriff auf die Spalte <code>abgeschlossen_person_id</code>
   */
  private static int abgeschlossenPersonIdIndex = Integer.MAX_VALUE;

  private int getAbgeschlossenPersonIdIndex() {
    if (abgeschlossenPersonIdIndex == Integer.MAX_VALUE) {
      abgeschlossenPersonIdIndex = getObjectKeys().indexOf("abgeschlossen_person_id");
    }
    return abgeschlossenPersonIdIndex;
  }

  /**
   * Implemented by subclasses; given the parent's entry, it returns the entry for this row's
   * reference through abgeschlossen_person_id.
   */
  public abstract DeletionCheckResultEntry checkDeletionForColumnAbgeschlossenPersonId(
    DeletionCheckResultEntry entry);



  protected de.belnevex.emps.server.base.PersistentEMPSObject getAbgeschlossenPersonId() {
    int index = getAbgeschlossenPersonIdIndex();
    // The id is kept as a Long; null means "no reference" and short-circuits to a null result
    // without calling getObject.
    Long id = (Long) this.getDataElement(index);
    return id != null
      ? this.getObject(id)
      : null;
  }

  /**
   * Passing null clears the column; otherwise only the object's id is stored. The third argument
   * is true here, while the date setters pass false.
   */
  protected void setAbgeschlossenPersonId(
    de.belnevex.emps.server.base.PersistentEMPSObject newObj) {
    if (newObj == null) {
      this.setDataElement("abgeschlossen_person_id", null, true);
    } else {
      this.setDataElement("abgeschlossen_person_id", newObj.getId(), true);
    }
  }



  /**
   * Zugriff auf die Spalte <code>abgeschlossen_person_team_id</code>
   */
  private static int abgeschlossenPersonTeamIdIndex = Integer.MAX_VALUE;

  private int getAbgeschlossenPersonTeamIdIndex() {
    if (abgeschlossenPersonTeamIdIndex == Integer.MAX_VALUE) {
      abgeschlossenPersonTeamIdIndex = getObjectKeys().indexOf("abgeschlossen_person_team_id");
    }
    return abgeschlossenPersonTeamIdIndex;
  }

  public abstract DeletionCheckResultEntry checkDeletionForColumnAbgeschlossenPersonTeamId(
    DeletionCheckResultEntry entry);



  protected de.belnevex.emps.server.base.PersistentEMPSObject getAbgeschlossenPersonTeamId() {
    int index = getAbgeschlossenPersonTeamIdIndex();
    // Resolution works as for the person reference: a null id gives null, and otherwise getObject
    // looks the object up by id.
    Long id = (Long) this.getDataElement(index);
    return id != null
      ? this.getObject(id)
      : null;
  }

  protected void setAbgeschlossenPersonTeamId(
    de.belnevex.emps.server.base.PersistentEMPSObject newObj) {
    if (newObj == null) {
      this.setDataElement("abgeschlossen_person_team_id", null, true);
    } else {
      this.setDataElement("abgeschlossen_person_team_id", newObj.getId(), true);
    }
  }



  /**
   * Zugriff auf die Spalte <code>angelegt_datum</code>
   */
  private static int angelegtDatumIndex = Integer.MAX_VALUE;

  private int getAngelegtDatumIndex() {
    if (angelegtDatumIndex == Integer.MAX_VALUE) {
      angelegtDatumIndex = getObjectKeys().indexOf("angelegt_datum");
    }
    return angelegtDatumIndex;
  }

  /**
   * Getter der Spalte <code>angelegt_datum</code>
   */
  public de.belnevex.base.util.DateUtil getAngelegtDatum() {
    int index = getAngelegtDatumIndex();
    return (de.belnevex.base.util.DateUtil) this.getDataElement(index);
  }

  /**
   * Setter der Spalte <code>angelegt_datum</code>
   */
  public void setAngelegtDatum(java.util.Date angelegtDatum) {
    // Stores the Date as given, including null, with no conversion to DateUtil.
    this.setDataElement(
      "angelegt_datum", angelegtDatum, false);
  }


  /**
   * Zugriff auf die Spalte <code>angelegt_person_id</code>
   */
  private static int angelegtPersonIdIndex = Integer.MAX_VALUE;

  private int getAngelegtPersonIdIndex() {
    if (angelegtPersonIdIndex == Integer.MAX_VALUE) {
      angelegtPersonIdIndex = getObjectKeys().indexOf("angelegt_person_id");
    }
    return angelegtPersonIdIndex;
  }

  public abstract DeletionCheckResultEntry checkDeletionForColumnAngelegtPersonId(
    DeletionCheckResultEntry entry);



  protected de.belnevex.emps.server.base.PersistentEMPSObject getAngelegtPersonId() {
    int index = getAngelegtPersonIdIndex();
    Long id = (Long) this.getDataElement(index);
    return id != null
      ? this.getObject(id)
      : null;
  }

  protected void setAngelegtPersonId(
    de.belnevex.emps.server.base.PersistentEMPSObject newObj) {
    if (newObj == null) {
      this.setDataElement("angelegt_person_id", null, true);
    } else {
      this.setDataElement("angelegt_person_id", newObj.getId(), true);
    }
  }



  /**
   * Zugriff auf die Spalte <code>angelegt_person_team_id</code>
   */
  private static int angelegtPersonTeamIdIndex = Integer.MAX_VALUE;

  private int getAngelegtPersonTeamIdIndex() {
    if (angelegtPersonTeamIdIndex == Integer.MAX_VALUE) {
      // Fills the shared static cache on first use, exactly like the other index accessors in this
      // class.
      angelegtPersonTeamIdIndex = getObjectKeys().indexOf("angelegt_person_team_id");
    }
    return angelegtPersonTeamIdIndex;
  }

  public abstract DeletionCheckResultEntry checkDeletionForColumnAngelegtPersonTeamId(
    DeletionCheckResultEntry entry);



  protected de.belnevex.emps.server.base.PersistentEMPSObject getAngelegtPersonTeamId() {
    int index = getAngelegtPersonTeamIdIndex();
    Long id = (Long) this.getDataElement(index);
    return id != null
      ? this.getObject(id)
      : null;
  }

  protected void setAngelegtPersonTeamId(
    de.belnevex.emps.server.base.PersistentEMPSObject newObj) {
    if (newObj == null) {
      this.setDataElement("angelegt_person_team_id", null, true);
    } else {
      this.setDataElement("angelegt_person_team_id", newObj.getId(), true);
    }
  }



  /**
   * Zugriff auf die Spalte <code>update_datum</code>
   */
  private static int updateDatumIndex = Integer.MAX_VALUE;

  private int getUpdateDatumIndex() {
    if (updateDatumIndex == Integer.MAX_VALUE) {
      updateDatumIndex = getObjectKeys().indexOf("update_datum");
    }
    return updateDatumIndex;
  }

  /**
   * Getter der Spalte <code>update_datum</code>
   */
  public de.belnevex.base.util.DateUtil getUpdateDatum() {
    int index = getUpdateDatumIndex();
    // The update date is read back as a DateUtil; a plain Date stored through the setter would
    // fail this cast.
    return (de.belnevex.base.util.DateUtil) this.getDataElement(index);
  }

  /**
   * Setter der Spalte <code>update_datum</code>
   */
  public void setUpdateDatum(java.util.Date updateDatum) {
    this.setDataElement(
      "update_datum", updateDatum, false);
  }


  /**
   * Zugriff auf die Spalte <code>update_person_id</code>
   */
  private static int updatePersonIdIndex = Integer.MAX_VALUE;

  private int getUpdatePersonIdIndex() {
    if (updatePersonIdIndex == Integer.MAX_VALUE) {
      updatePersonIdIndex = getObjectKeys().indexOf("update_person_id");
    }
    return updatePersonIdIndex;
  }

  /**
   * Implemented by subclasses; given the parent's entry, it returns the entry for this row's
   * reference through update_person_id.
   */
  public abstract DeletionCheckResultEntry checkDeletionForColumnUpdatePersonId(
    DeletionCheckResultEntry entry);



  protected de.belnevex.emps.server.base.PersistentEMPSObject getUpdatePersonId() {
    int index = getUpdatePersonIdIndex();
    // Same id-to-object rule as the other reference getters: null stays null, and otherwise
    // getObject resolves the Long.
    Long id = (Long) this.getDataElement(index);
    return id != null
      ? this.getObject(id)
      : null;
  }

  /**
   * Writes the id of newObj, or null to clear the reference, with true as the third argument, like
   * every other reference setter here.
   */
  protected void setUpdatePersonId(
    de.belnevex.emps.server.base.PersistentEMPSObject newObj) {
    if (newObj == null) {
      this.setDataElement("update_person_id", null, true);
    } else {
      this.setDataElement("update_person_id", newObj.getId(), true);
    }
  }




}
