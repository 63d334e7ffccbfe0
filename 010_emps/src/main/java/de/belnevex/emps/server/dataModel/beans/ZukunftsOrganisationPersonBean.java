/*
 * Maps one row of the zukunfts_organisation_person table, whose four columns each hold the numeric
 * id of another persistent object. Each column's position is looked up once from getObjectKeys()
 * and cached in a static field, then the stored id is resolved with getObject. Writes go by column
 * name and store the referenced object's id. Subclasses supply a deletion check per reference
 * column, and the team bean calls one of them for every person row that points at a team being
 * checked.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class ZukunftsOrganisationPersonBean extends PersistentAdmileoObject implements ZukunftsOrganisationPersonBeanConstants {

    /**
     * Stops at once when the asynchronous run is cancelled. No dependent tables are queued here,
     * so invokeAll on the empty list returns straight away and only the inherited check runs.
     */
    @Override
    public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
        if (getAsync().isCancelled()) return;
        List<RecursiveAction> actions = new ArrayList<RecursiveAction>();
		    RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
    }

  /**
   * Static, so the position is shared by every instance; Integer.MAX_VALUE marks it as not yet
   * looked up. If the key list lacks the column, indexOf yields -1, which is then cached like any
   * other position.
   */
  private static int activityIdIndex = Integer.MAX_VALUE;

  private int getActivityIdIndex() {
    if (activityIdIndex == Integer.MAX_VALUE) {
      activityIdIndex = getObjectKeys().indexOf(SPALTE_ACTIVITY_ID);
    }
    return activityIdIndex;
  }

  /**
   * Implemented by subclasses; returns this row's entry for its activity reference, built relative
   * to the entry of the object being checked.
   */
  public abstract DeletionCheckResultEntry checkDeletionForColumnActivityId(DeletionCheckResultEntry currentObjectEntry);

  protected PersistentEMPSObject getActivityId() {
    int index = getActivityIdIndex();
    Long id = (Long)getDataElement(index);

    // A null column means no reference, so null is returned without calling getObject; otherwise
    // the stored Long is resolved, e.g. a stored 42 yields getObject(42).
    return id != null ? getObject(id) : null;
  }

  /**
   * Stores newObj.getId(), not the object itself; null clears the column.
   */
  protected void setActivityId(PersistentEMPSObject newObj) {
    if (newObj == null) {
      setDataElement(SPALTE_ACTIVITY_ID, null);
    }
    else {
      setDataElement(SPALTE_ACTIVITY_ID, newObj.getId());
    }
  }



  private static int costcentreIdIndex = Integer.MAX_VALUE;

  private int getCostcentreIdIndex() {
    if (costcentreIdIndex == Integer.MAX_VALUE) {
      costcentreIdIndex = getObjectKeys().indexOf(SPALTE_COSTCENTRE_ID);
    }
    return costcentreIdIndex;
  }

  public abstract DeletionCheckResultEntry checkDeletionForColumnCostcentreId(DeletionCheckResultEntry currentObjectEntry);

  protected PersistentEMPSObject getCostcentreId() {
    int index = getCostcentreIdIndex();
    Long id = (Long)getDataElement(index);

    return id != null ? getObject(id) : null;
  }

  protected void setCostcentreId(PersistentEMPSObject newObj) {
    if (newObj == null) {
      setDataElement(SPALTE_COSTCENTRE_ID, null);
    }
    else {
      setDataElement(SPALTE_COSTCENTRE_ID, newObj.getId());
    }
  }



  private static int personIdIndex = Integer.MAX_VALUE;

  private int getPersonIdIndex() {
    if (personIdIndex == Integer.MAX_VALUE) {
      personIdIndex = getObjectKeys().indexOf(SPALTE_PERSON_ID);
    }
    return personIdIndex;
  }

  public abstract DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry currentObjectEntry);

  protected PersistentEMPSObject getPersonId() {
    int index = getPersonIdIndex();
    Long id = (Long)getDataElement(index);

    return id != null ? getObject(id) : null;
  }

  protected void setPersonId(PersistentEMPSObject newObj) {
    if (newObj == null) {
      setDataElement(SPALTE_PERSON_ID, null);
    }
    else {
      setDataElement(SPALTE_PERSON_ID, newObj.getId());
    }
  }



  private static int zukunftsOrganisationTeamIdIndex = Integer.MAX_VALUE;

  private int getZukunftsOrganisationTeamIdIndex() {
    if (zukunftsOrganisationTeamIdIndex == Integer.MAX_VALUE) {
      zukunftsOrganisationTeamIdIndex = getObjectKeys().indexOf(SPALTE_ZUKUNFTS_ORGANISATION_TEAM_ID);
    }
    return zukunftsOrganisationTeamIdIndex;
  }

  /**
   * The team bean's deletion check calls this for each person row whose
   * zukunfts_organisation_team_id points at the team, and descends into the row only when addChild
   * accepts the returned entry.
   */
  public abstract DeletionCheckResultEntry checkDeletionForColumnZukunftsOrganisationTeamId(DeletionCheckResultEntry currentObjectEntry);

  protected PersistentEMPSObject getZukunftsOrganisationTeamId() {
    int index = getZukunftsOrganisationTeamIdIndex();
    Long id = (Long)getDataElement(index);

    return id != null ? getObject(id) : null;
  }

  protected void setZukunftsOrganisationTeamId(PersistentEMPSObject newObj) {
    if (newObj == null) {
      setDataElement(SPALTE_ZUKUNFTS_ORGANISATION_TEAM_ID, null);
    }
    else {
      setDataElement(SPALTE_ZUKUNFTS_ORGANISATION_TEAM_ID, newObj.getId());
    }
  }
}
