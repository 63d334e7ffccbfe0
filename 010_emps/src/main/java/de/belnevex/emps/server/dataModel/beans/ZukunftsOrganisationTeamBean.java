/*
 * Maps one row of the zukunfts_organisation_team table: two dates, three text columns and two id
 * references, one of them to another row of this same table through zukunfts_organisation_team_id.
 * Each column's position is looked up once from getObjectKeys() and cached in a static field;
 * getters read by that position, setters write by column name. The deletion check finds, in
 * parallel, the rows of four tables that reference this team through
 * zukunfts_organisation_team_id. It attaches each row's entry to the current entry and recurses
 * into it, so teams that reference teams are walked level by level before the superclass check
 * runs.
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

public abstract class ZukunftsOrganisationTeamBean extends PersistentAdmileoObject implements ZukunftsOrganisationTeamBeanConstants {

    @Override
    public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
        // Cancellation is checked here and again before each dependent row inside the actions, so
        // a cancelled run can stop part-way through a list.
        if (getAsync().isCancelled()) return;
        List<RecursiveAction> actions = new ArrayList<RecursiveAction>();
        /*
         * Abhängige Objekte aller referenzierenden Tabellen parallel prüfen.
         */
           actions.add(new RecursiveAction() {
            @Override
            protected void compute() {
                // Loads the rows of one table whose zukunfts_organisation_team_id column refers to
                // this team, using getDependancy(...).getDependencies() as the id source for
                // getGreedyList.
                LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_zukunfts_organisation_team_costcentre"),
                		getDependancy(getTypeForTable("x_zukunfts_organisation_team_costcentre"), "zukunfts_organisation_team_id").getDependencies());
                for (PersistentAdmileoObject x_zukunfts_organisation_team_costcentre : dependedObjects) {
                    if (getAsync().isCancelled()) return;
                    // The dependent row builds its own entry relative to the current one. Only
                    // when addChild accepts it is the row's own deletion check run, with the child
                    // entry as its parent and the same pool passed down.
                    DeletionCheckResultEntry child = ((XZukunftsOrganisationTeamCostcentreBean) x_zukunfts_organisation_team_costcentre).checkDeletionForColumnZukunftsOrganisationTeamId(currentObjectEntry);
                    if (currentObjectEntry.addChild(child)) {
                        x_zukunfts_organisation_team_costcentre.checkDeletion(forkJoinPool, child);
                    }
                }
            }
        });
           actions.add(new RecursiveAction() {
            @Override
            protected void compute() {
                LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_zukunfts_organisation_team_firmenrolle_person"),
                		getDependancy(getTypeForTable("x_zukunfts_organisation_team_firmenrolle_person"), "zukunfts_organisation_team_id").getDependencies());
                for (PersistentAdmileoObject x_zukunfts_organisation_team_firmenrolle_person : dependedObjects) {
                    if (getAsync().isCancelled()) return;
                    DeletionCheckResultEntry child = ((XZukunftsOrganisationTeamFirmenrollePersonBean) x_zukunfts_organisation_team_firmenrolle_person).checkDeletionForColumnZukunftsOrganisationTeamId(currentObjectEntry);
                    if (currentObjectEntry.addChild(child)) {
                        x_zukunfts_organisation_team_firmenrolle_person.checkDeletion(forkJoinPool, child);
                    }
                }
            }
        });
           actions.add(new RecursiveAction() {
            @Override
            protected void compute() {
                LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("zukunfts_organisation_person"),
                		getDependancy(getTypeForTable("zukunfts_organisation_person"), "zukunfts_organisation_team_id").getDependencies());
                for (PersistentAdmileoObject zukunfts_organisation_person : dependedObjects) {
                    if (getAsync().isCancelled()) return;
                    DeletionCheckResultEntry child = ((ZukunftsOrganisationPersonBean) zukunfts_organisation_person).checkDeletionForColumnZukunftsOrganisationTeamId(currentObjectEntry);
                    if (currentObjectEntry.addChild(child)) {
                        zukunfts_organisation_person.checkDeletion(forkJoinPool, child);
                    }
                }
            }
        });
           actions.add(new RecursiveAction() {
            @Override
            protected void compute() {
                // Self-reference: teams of this same table that point at this team are checked
                // too, so the check descends through teams that reference teams.
                LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("zukunfts_organisation_team"),
                		getDependancy(getTypeForTable("zukunfts_organisation_team"), "zukunfts_organisation_team_id").getDependencies());
                for (PersistentAdmileoObject zukunfts_organisation_team : dependedObjects) {
                    if (getAsync().isCancelled()) return;
                    DeletionCheckResultEntry child = ((ZukunftsOrganisationTeamBean) zukunfts_organisation_team).checkDeletionForColumnZukunftsOrganisationTeamId(currentObjectEntry);
                    if (currentObjectEntry.addChild(child)) {
                        zukunfts_organisation_team.checkDeletion(forkJoinPool, child);
                    }
                }
            }
        });
		    // invokeAll runs the four actions and waits for all of them, so every dependent table
		    // has been checked, and its children added, before the inherited check runs on the
		    // same entry.
		    RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
    }

  /**
   * Static cache of the column's position, shared by all instances; Integer.MAX_VALUE means not
   * yet looked up, and a missing column is cached as -1 from indexOf.
   */
  private static int ausfuehrungsdatumIndex = Integer.MAX_VALUE;

  private int getAusfuehrungsdatumIndex() {
    if (ausfuehrungsdatumIndex == Integer.MAX_VALUE) {
      ausfuehrungsdatumIndex = getObjectKeys().indexOf(SPALTE_AUSFUEHRUNGSDATUM);
    }
    return ausfuehrungsdatumIndex;
  }

  /**
   * Returns the stored element cast to DateUtil, or null when the column is empty.
   */
  public DateUtil getAusfuehrungsdatum() {
    int index = getAusfuehrungsdatumIndex();
    return (DateUtil)getDataElement(index);
  }

  /**
   * Wraps the date in a DateUtil and stores what getOnlyDate() returns, not the Date passed in;
   * null clears the column. setAktivierungsdatum follows the same pattern.
   */
  public void setAusfuehrungsdatum(Date ausfuehrungsdatum) {
    if (ausfuehrungsdatum != null) {
      setDataElement(SPALTE_AUSFUEHRUNGSDATUM, new DateUtil(ausfuehrungsdatum).getOnlyDate());
    }
    else {
      setDataElement(SPALTE_AUSFUEHRUNGSDATUM, null);
    }
  }

  private static int aktivierungsdatumIndex = Integer.MAX_VALUE;

  private int getAktivierungsdatumIndex() {
    if (aktivierungsdatumIndex == Integer.MAX_VALUE) {
      aktivierungsdatumIndex = getObjectKeys().indexOf(SPALTE_AKTIVIERUNGSDATUM);
    }
    return aktivierungsdatumIndex;
  }

  public DateUtil getAktivierungsdatum() {
    int index = getAktivierungsdatumIndex();
    return (DateUtil)getDataElement(index);
  }

  public void setAktivierungsdatum(Date aktivierungsdatum) {
    if (aktivierungsdatum != null) {
      setDataElement(SPALTE_AKTIVIERUNGSDATUM, new DateUtil(aktivierungsdatum).getOnlyDate());
    }
    else {
      setDataElement(SPALTE_AKTIVIERUNGSDATUM, null);
    }
  }

  private static int kurzzeichenIndex = Integer.MAX_VALUE;

  private int getKurzzeichenIndex() {
    if (kurzzeichenIndex == Integer.MAX_VALUE) {
      kurzzeichenIndex = getObjectKeys().indexOf(SPALTE_KURZZEICHEN);
    }
    return kurzzeichenIndex;
  }

  /**
   * Overrides the inherited accessor with a read of the kurzzeichen column, so callers of the
   * superclass method get this row's stored value.
   */
  @Override
  public String getKurzzeichen() {
    int index = getKurzzeichenIndex();
    return (String)getDataElement(index);
  }

  public void setKurzzeichen(String kurzzeichen) {
    setDataElement(SPALTE_KURZZEICHEN, kurzzeichen);    
  }

  private static int teamIdIndex = Integer.MAX_VALUE;

  private int getTeamIdIndex() {
    if (teamIdIndex == Integer.MAX_VALUE) {
      teamIdIndex = getObjectKeys().indexOf(SPALTE_TEAM_ID);
    }
    return teamIdIndex;
  }

  /**
   * Implemented by subclasses; returns this row's entry for its team_id reference, relative to the
   * entry of the object being checked.
   */
  public abstract DeletionCheckResultEntry checkDeletionForColumnTeamId(DeletionCheckResultEntry currentObjectEntry);

  protected PersistentEMPSObject getTeamId() {
    int index = getTeamIdIndex();
    Long id = (Long)getDataElement(index);

    // A null column gives null without a lookup; otherwise the stored id, say 7, is resolved with
    // getObject(7).
    return id != null ? getObject(id) : null;
  }

  /**
   * Stores newObj.getId() rather than the object; null clears the reference.
   */
  protected void setTeamId(PersistentEMPSObject newObj) {
    if (newObj == null) {
      setDataElement(SPALTE_TEAM_ID, null);
    }
    else {
      setDataElement(SPALTE_TEAM_ID, newObj.getId());
    }
  }



  private static int beschreibungIndex = Integer.MAX_VALUE;

  private int getBeschreibungIndex() {
    if (beschreibungIndex == Integer.MAX_VALUE) {
      beschreibungIndex = getObjectKeys().indexOf(SPALTE_BESCHREIBUNG);
    }
    return beschreibungIndex;
  }

  @Override
  public String getBeschreibung() {
    int index = getBeschreibungIndex();
    return (String)getDataElement(index);
  }

  /**
   * Stored as given, including null, with no trimming or length check here.
   */
  public void setBeschreibung(String beschreibung) {
    setDataElement(SPALTE_BESCHREIBUNG, beschreibung);    
  }

  private static int nameIndex = Integer.MAX_VALUE;

  private int getNameIndex() {
    if (nameIndex == Integer.MAX_VALUE) {
      nameIndex = getObjectKeys().indexOf(SPALTE_NAME);
    }
    return nameIndex;
  }

  @Override
  public String getName() {
    int index = getNameIndex();
    return (String)getDataElement(index);
  }

  public void setName(String name) {
    setDataElement(SPALTE_NAME, name);    
  }

  private static int zukunftsOrganisationTeamIdIndex = Integer.MAX_VALUE;

  private int getZukunftsOrganisationTeamIdIndex() {
    if (zukunftsOrganisationTeamIdIndex == Integer.MAX_VALUE) {
      zukunftsOrganisationTeamIdIndex = getObjectKeys().indexOf(SPALTE_ZUKUNFTS_ORGANISATION_TEAM_ID);
    }
    return zukunftsOrganisationTeamIdIndex;
  }

  /**
   * Called by the fourth action of checkDeletion on each team that references the team being
   * checked. The entry it returns decides, through addChild, whether that team is checked in turn.
   */
  public abstract DeletionCheckResultEntry checkDeletionForColumnZukunftsOrganisationTeamId(DeletionCheckResultEntry currentObjectEntry);

  protected PersistentEMPSObject getZukunftsOrganisationTeamId() {
    int index = getZukunftsOrganisationTeamIdIndex();
    Long id = (Long)getDataElement(index);

    return id != null ? getObject(id) : null;
  }

  /**
   * Writing another team's id here makes this team one of that team's dependants in its deletion
   * check.
   */
  protected void setZukunftsOrganisationTeamId(PersistentEMPSObject newObj) {
    if (newObj == null) {
      setDataElement(SPALTE_ZUKUNFTS_ORGANISATION_TEAM_ID, null);
    }
    else {
      setDataElement(SPALTE_ZUKUNFTS_ORGANISATION_TEAM_ID, newObj.getId());
    }
  }
}
