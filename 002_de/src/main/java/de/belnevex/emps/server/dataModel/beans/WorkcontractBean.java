/*
 * Maps a work-contract record onto typed Java accessors and extends the inherited deletion check
 * with the stundenbuchung records that point at the contract. Each column has three parts that
 * work together: a static index cache, filled on first use from getObjectKeys(); a getter that
 * reads the value at that index through getDataElement; and a setter that writes by column name
 * through setDataElement. Reference columns hold a Long id that the getter resolves with
 * getObject. Date columns are reduced through DateUtil before they are stored. checkDeletion walks
 * the dependent records, adding a child entry for each one and recursing into it, and only then
 * runs the superclass check.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
 * Subclasses must implement every abstract checkDeletionForColumn method; each one builds the
 * deletion-check entry for one reference column. The static index caches below are shared by every
 * instance of every subclass.
 */
public abstract class WorkcontractBean extends PersistentAdmileoObject
    implements WorkcontractBeanConstants {

  /**
   * Steps run in this order: return at once if the async job is cancelled, run the dependent scan
   * to completion, then call super so the inherited checks work on the same entry after the
   * dependents are in it. The forkJoinPool argument does not schedule the local action; it is only
   * passed on to each dependent's own checkDeletion.
   */
  @Override
  public void checkDeletion(final ForkJoinPool forkJoinPool,
      final DeletionCheckResultEntry currentObjectEntry) {
    // The return comes before super.checkDeletion, so a cancelled job leaves currentObjectEntry
    // untouched, including the inherited part of the check.
    if (getAsync().isCancelled()) {
      return;
    }

    // The actions are gathered in a list so one invokeAll call can run them; this method adds only
    // a single action.
    final List<RecursiveAction> actions = new ArrayList<>();

    actions.add(new RecursiveAction() {

      @Override
      protected void compute() {
        // The scan runs inside run() on the handler that withoutAnyFlag() returns. A return inside
        // this lambda leaves only the lambda, not checkDeletion, so a cancelled scan still falls
        // through to invokeAll and super.
        getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
          // The stundenbuchung table type is resolved twice: once as the type of the list, and
          // once to look up that type's dependency on the workcontract_id column. getGreedyList
          // fills the list from those dependencies. An empty list skips the loop, and the contract
          // then gets no child entries from this table.
          final LazyList<PersistentAdmileoObject> dependedObjects =
              getGreedyList(
                  getTypeForTable("stundenbuchung"),
                  getDependancy(
                      getTypeForTable("stundenbuchung"),
                      "workcontract_id")
                          .getDependencies());

          for (final PersistentAdmileoObject stundenbuchung : dependedObjects) {
            // Cancellation is checked again for each record, so a long list can stop between
            // records. Children already added to currentObjectEntry stay in it.
            if (getAsync().isCancelled()) {
              return;
            }

            // The cast relies on every object in the list being a StundenbuchungBean; any other
            // class throws ClassCastException here. The dependent builds its own entry for its
            // workcontract_id column, relative to this contract's entry.
            final DeletionCheckResultEntry child = ((StundenbuchungBean) stundenbuchung)
                .checkDeletionForColumnWorkcontractId(currentObjectEntry);
            // The dependent's own checkDeletion is called only when addChild returns true. A child
            // that currentObjectEntry does not accept is therefore never expanded.
            if (currentObjectEntry.addChild(child)) {
              stundenbuchung.checkDeletion(forkJoinPool, child);
            }
          }
        });
      }
    });

    // invokeAll blocks until the action has finished and rethrows any exception the action threw.
    // Because of this, the entry tree holds every accepted dependent before the superclass check
    // starts.
    RecursiveAction.invokeAll(actions);

    // The inherited checks run last and add to the same currentObjectEntry that already holds the
    // stundenbuchung children.
    super.checkDeletion(forkJoinPool, currentObjectEntry);

  }

  // a_abwesenheitsart_im_vertrag_id
  private static int aAbwesenheitsartImVertragIdIndex = Integer.MAX_VALUE;

  /**
   * Finds the column's position in getObjectKeys() lazily and caches it. Integer.MAX_VALUE means
   * "not yet looked up". The first call replaces it with the indexOf result: for example, 7 if the
   * key sits at position 7. Every later call, on any instance, returns that cached 7 without
   * searching again. Because the field is static, this relies on getObjectKeys() listing the
   * columns in the same order for every instance.
   */
  private int getAAbwesenheitsartImVertragIdIndex() {
    if (aAbwesenheitsartImVertragIdIndex == Integer.MAX_VALUE) {
      aAbwesenheitsartImVertragIdIndex = getObjectKeys()
          .indexOf("a_abwesenheitsart_im_vertrag_id");
    }
    return aAbwesenheitsartImVertragIdIndex;
  }

  /**
   * Each subclass implements this to build the deletion-check entry for this reference column from
   * the entry of the object being checked. It has the same shape as the workcontract_id check that
   * checkDeletion calls on each stundenbuchung.
   */
  public abstract DeletionCheckResultEntry checkDeletionForColumnAAbwesenheitsartImVertragId(
      DeletionCheckResultEntry currentObjectEntry);

  /**
   * The slot at the cached index holds a Long id or null. A null id returns null without a lookup;
   * otherwise the id is unboxed and resolved with getObject. Any value other than a Long in the
   * slot throws ClassCastException.
   */
  protected PersistentEMPSObject getAAbwesenheitsartImVertragId() {
    final int index = getAAbwesenheitsartImVertragIdIndex();
    final Long id = (Long) getDataElement(index);
    return id != null ? getObject(id.longValue()) : null;
  }

  /**
   * Only the id of newObj is stored, not the object itself, so the getter resolves it again on
   * every call. Reference setters pass true as the third argument to setDataElement, while plain
   * value setters pass false. A null argument clears the column.
   */
  protected void setAAbwesenheitsartImVertragId(final PersistentEMPSObject newObj) {
    if (newObj == null) {
      setDataElement("a_abwesenheitsart_im_vertrag_id", null, true);
    } else {
      setDataElement("a_abwesenheitsart_im_vertrag_id", newObj.getId(), true);
    }
  }

  // a_personen_status_id
  private static int aPersonenStatusIdIndex = Integer.MAX_VALUE;

  /**
   * Follows the same caching scheme as the other index methods. Once the field is set it is never
   * reloaded, even if getObjectKeys() later changes.
   */
  private int getAPersonenStatusIdIndex() {
    if (aPersonenStatusIdIndex == Integer.MAX_VALUE) {
      aPersonenStatusIdIndex = getObjectKeys().indexOf("a_personen_status_id");
    }
    return aPersonenStatusIdIndex;
  }

  /**
   * Like every abstract column check here, subclasses decide what entry this column contributes;
   * this class only declares it.
   */
  public abstract DeletionCheckResultEntry checkDeletionForColumnAPersonenStatusId(
      DeletionCheckResultEntry currentObjectEntry);

  protected PersistentEMPSObject getAPersonenStatusId() {
    final int index = getAPersonenStatusIdIndex();
    final Long id = (Long) getDataElement(index);
    return id != null ? getObject(id.longValue()) : null;
  }

  /**
   * Passing null clears the reference. Any other object is reduced to its getId() value before it
   * is stored.
   */
  protected void setAPersonenStatusId(final PersistentEMPSObject newObj) {
    if (newObj == null) {
      setDataElement("a_personen_status_id", null, true);
    } else {
      setDataElement("a_personen_status_id", newObj.getId(), true);
    }
  }

  // abordnungstyp
  private static int abordnungstypIndex = Integer.MAX_VALUE;

  private int getAbordnungstypIndex() {
    if (abordnungstypIndex == Integer.MAX_VALUE) {
      abordnungstypIndex = getObjectKeys().indexOf("abordnungstyp");
    }
    return abordnungstypIndex;
  }

  /**
   * String columns are returned exactly as stored, with no trimming or conversion. A null slot
   * comes back as null.
   */
  public String getAbordnungstyp() {
    final int index = getAbordnungstypIndex();
    return (String) getDataElement(index);
  }

  /**
   * Setters write by column name, not through the cached index, so a setter does not depend on its
   * getter having filled the index cache.
   */
  public void setAbordnungstyp(final java.lang.String abordnungstyp) {
    setDataElement("abordnungstyp", abordnungstyp, false);
  }

  // activity_id
  private static int activityIdIndex = Integer.MAX_VALUE;

  private int getActivityIdIndex() {
    if (activityIdIndex == Integer.MAX_VALUE) {
      activityIdIndex = getObjectKeys().indexOf("activity_id");
    }
    return activityIdIndex;
  }

  public abstract DeletionCheckResultEntry checkDeletionForColumnActivityId(
      DeletionCheckResultEntry currentObjectEntry);

  protected PersistentEMPSObject getActivityId() {
    final int index = getActivityIdIndex();
    final Long id = (Long) getDataElement(index);
    return id != null ? getObject(id.longValue()) : null;
  }

  protected void setActivityId(final PersistentEMPSObject newObj) {
    if (newObj == null) {
      setDataElement("activity_id", null, true);
    } else {
      setDataElement("activity_id", newObj.getId(), true);
    }
  }

  // angerechnet_laut_leistungserfassung
  private static int angerechnetLautLeistungserfassungIndex = Integer.MAX_VALUE;

  private int getAngerechnetLautLeistungserfassungIndex() {
    if (angerechnetLautLeistungserfassungIndex == Integer.MAX_VALUE) {
      angerechnetLautLeistungserfassungIndex = getObjectKeys()
          .indexOf("angerechnet_laut_leistungserfassung");
    }
    return angerechnetLautLeistungserfassungIndex;
  }

  /**
   * Boolean columns are stored as Boolean objects and unboxed on return. If the slot holds null,
   * unboxing throws NullPointerException instead of returning false.
   */
  public boolean getAngerechnetLautLeistungserfassung() {
    final int index = getAngerechnetLautLeistungserfassungIndex();
    return (Boolean) getDataElement(index);
  }

  /**
   * The primitive argument is autoboxed to Boolean before it is stored, so a boolean setter can
   * never write null into its column.
   */
  public void setAngerechnetLautLeistungserfassung(final boolean angerechnetLautLeistungserfassung) {
    setDataElement("angerechnet_laut_leistungserfassung", angerechnetLautLeistungserfassung,
        false);
  }

  // angestellt_team_id
  private static int angestelltTeamIdIndex = Integer.MAX_VALUE;

  private int getAngestelltTeamIdIndex() {
    if (angestelltTeamIdIndex == Integer.MAX_VALUE) {
      angestelltTeamIdIndex = getObjectKeys().indexOf("angestellt_team_id");
    }
    return angestelltTeamIdIndex;
  }

  public abstract DeletionCheckResultEntry checkDeletionForColumnAngestelltTeamId(
      DeletionCheckResultEntry currentObjectEntry);

  protected PersistentEMPSObject getAngestelltTeamId() {
    final int index = getAngestelltTeamIdIndex();
    final Long id = (Long) getDataElement(index);
    return id != null ? getObject(id.longValue()) : null;
  }

  protected void setAngestelltTeamId(final PersistentEMPSObject newObj) {
    if (newObj == null) {
      setDataElement("angestellt_team_id", null, true);
    } else {
      setDataElement("angestellt_team_id", newObj.getId(), true);
    }
  }

  // arbeitszeit_laut_sollzeit
  private static int arbeitszeitLautSollzeitIndex = Integer.MAX_VALUE;

  private int getArbeitszeitLautSollzeitIndex() {
    if (arbeitszeitLautSollzeitIndex == Integer.MAX_VALUE) {
      arbeitszeitLautSollzeitIndex = getObjectKeys().indexOf("arbeitszeit_laut_sollzeit");
    }
    return arbeitszeitLautSollzeitIndex;
  }

  /**
   * Has the same unboxing rule as the other boolean getters: a stored null throws rather than
   * reading as false.
   */
  public boolean getArbeitszeitLautSollzeit() {
    final int index = getArbeitszeitLautSollzeitIndex();
    return (Boolean) getDataElement(index);
  }

  public void setArbeitszeitLautSollzeit(final boolean arbeitszeitLautSollzeit) {
    setDataElement("arbeitszeit_laut_sollzeit", arbeitszeitLautSollzeit, false);
  }

  // aussendienst
  private static int aussendienstIndex = Integer.MAX_VALUE;

  private int getAussendienstIndex() {
    if (aussendienstIndex == Integer.MAX_VALUE) {
      aussendienstIndex = getObjectKeys().indexOf("aussendienst");
    }
    return aussendienstIndex;
  }

  public boolean getAussendienst() {
    final int index = getAussendienstIndex();
    return (Boolean) getDataElement(index);
  }

  public void setAussendienst(final boolean aussendienst) {
    setDataElement("aussendienst", aussendienst, false);
  }

  // bemerkung
  private static int bemerkungIndex = Integer.MAX_VALUE;

  private int getBemerkungIndex() {
    if (bemerkungIndex == Integer.MAX_VALUE) {
      bemerkungIndex = getObjectKeys().indexOf("bemerkung");
    }
    return bemerkungIndex;
  }

  public String getBemerkung() {
    final int index = getBemerkungIndex();
    return (String) getDataElement(index);
  }

  public void setBemerkung(final java.lang.String bemerkung) {
    setDataElement("bemerkung", bemerkung, false);
  }

  // buchungspflicht
  private static int buchungspflichtIndex = Integer.MAX_VALUE;

  private int getBuchungspflichtIndex() {
    if (buchungspflichtIndex == Integer.MAX_VALUE) {
      buchungspflichtIndex = getObjectKeys().indexOf("buchungspflicht");
    }
    return buchungspflichtIndex;
  }

  public boolean getBuchungspflicht() {
    final int index = getBuchungspflichtIndex();
    return (Boolean) getDataElement(index);
  }

  public void setBuchungspflicht(final boolean buchungspflicht) {
    setDataElement("buchungspflicht", buchungspflicht, false);
  }

  // costcentre_id
  private static int costcentreIdIndex = Integer.MAX_VALUE;

  /**
   * costcentre_id and flm_costcentre_id each have their own cache field and index, so each column
   * is looked up separately.
   */
  private int getCostcentreIdIndex() {
    if (costcentreIdIndex == Integer.MAX_VALUE) {
      costcentreIdIndex = getObjectKeys().indexOf("costcentre_id");
    }
    return costcentreIdIndex;
  }

  public abstract DeletionCheckResultEntry checkDeletionForColumnCostcentreId(
      DeletionCheckResultEntry currentObjectEntry);

  /**
   * Example: with 42L stored, the result is getObject(42). With no id stored, the result is null
   * and no lookup runs.
   */
  protected PersistentEMPSObject getCostcentreId() {
    final int index = getCostcentreIdIndex();
    final Long id = (Long) getDataElement(index);
    return id != null ? getObject(id.longValue()) : null;
  }

  protected void setCostcentreId(final PersistentEMPSObject newObj) {
    if (newObj == null) {
      setDataElement("costcentre_id", null, true);
    } else {
      setDataElement("costcentre_id", newObj.getId(), true);
    }
  }

  // dailymodel_aussendienst_id
  private static int dailymodelAussendienstIdIndex = Integer.MAX_VALUE;

  private int getDailymodelAussendienstIdIndex() {
    if (dailymodelAussendienstIdIndex == Integer.MAX_VALUE) {
      dailymodelAussendienstIdIndex = getObjectKeys().indexOf("dailymodel_aussendienst_id");
    }
    return dailymodelAussendienstIdIndex;
  }

  public abstract DeletionCheckResultEntry checkDeletionForColumnDailymodelAussendienstId(
      DeletionCheckResultEntry currentObjectEntry);

  protected PersistentEMPSObject getDailymodelAussendienstId() {
    final int index = getDailymodelAussendienstIdIndex();
    final Long id = (Long) getDataElement(index);
    return id != null ? getObject(id.longValue()) : null;
  }

  protected void setDailymodelAussendienstId(final PersistentEMPSObject newObj) {
    if (newObj == null) {
      setDataElement("dailymodel_aussendienst_id", null, true);
    } else {
      setDataElement("dailymodel_aussendienst_id", newObj.getId(), true);
    }
  }

  // entrydate
  private static int entrydateIndex = Integer.MAX_VALUE;

  private int getEntrydateIndex() {
    if (entrydateIndex == Integer.MAX_VALUE) {
      entrydateIndex = getObjectKeys().indexOf("entrydate");
    }
    return entrydateIndex;
  }

  /**
   * Date columns hold DateUtil values. The cast expects the form written by setEntrydate, and a
   * null slot returns null.
   */
  public DateUtil getEntrydate() {
    final int index = getEntrydateIndex();
    return (DateUtil) getDataElement(index);
  }

  /**
   * The setter takes a plain java.util.Date, but the getter returns DateUtil. A non-null date is
   * wrapped in DateUtil and reduced by getOnlyDate() before it is stored. Null clears the column.
   */
  public void setEntrydate(final java.util.Date entrydate) {
    if (entrydate != null) {
      setDataElement("entrydate", new DateUtil(entrydate).getOnlyDate(), false);
    } else {
      setDataElement("entrydate", null, false);
    }
  }

  // externe_zeiterfassung
  private static int externeZeiterfassungIndex = Integer.MAX_VALUE;

  private int getExterneZeiterfassungIndex() {
    if (externeZeiterfassungIndex == Integer.MAX_VALUE) {
      externeZeiterfassungIndex = getObjectKeys().indexOf("externe_zeiterfassung");
    }
    return externeZeiterfassungIndex;
  }

  public boolean getExterneZeiterfassung() {
    final int index = getExterneZeiterfassungIndex();
    return (Boolean) getDataElement(index);
  }

  public void setExterneZeiterfassung(final boolean externeZeiterfassung) {
    setDataElement("externe_zeiterfassung", externeZeiterfassung, false);
  }

  // flm_costcentre_id
  private static int flmCostcentreIdIndex = Integer.MAX_VALUE;

  private int getFlmCostcentreIdIndex() {
    if (flmCostcentreIdIndex == Integer.MAX_VALUE) {
      flmCostcentreIdIndex = getObjectKeys().indexOf("flm_costcentre_id");
    }
    return flmCostcentreIdIndex;
  }

  public abstract DeletionCheckResultEntry checkDeletionForColumnFlmCostcentreId(
      DeletionCheckResultEntry currentObjectEntry);

  protected PersistentEMPSObject getFlmCostcentreId() {
    final int index = getFlmCostcentreIdIndex();
    final Long id = (Long) getDataElement(index);
    return id != null ? getObject(id.longValue()) : null;
  }

  protected void setFlmCostcentreId(final PersistentEMPSObject newObj) {
    if (newObj == null) {
      setDataElement("flm_costcentre_id", null, true);
    } else {
      setDataElement("flm_costcentre_id", newObj.getId(), true);
    }
  }

  // gleitzeit_aktiv
  private static int gleitzeitAktivIndex = Integer.MAX_VALUE;

  private int getGleitzeitAktivIndex() {
    if (gleitzeitAktivIndex == Integer.MAX_VALUE) {
      gleitzeitAktivIndex = getObjectKeys().indexOf("gleitzeit_aktiv");
    }
    return gleitzeitAktivIndex;
  }

  public boolean getGleitzeitAktiv() {
    final int index = getGleitzeitAktivIndex();
    return (Boolean) getDataElement(index);
  }

  public void setGleitzeitAktiv(final boolean gleitzeitAktiv) {
    setDataElement("gleitzeit_aktiv", gleitzeitAktiv, false);
  }

  // grundlast
  private static int grundlastIndex = Integer.MAX_VALUE;

  private int getGrundlastIndex() {
    if (grundlastIndex == Integer.MAX_VALUE) {
      grundlastIndex = getObjectKeys().indexOf("grundlast");
    }
    return grundlastIndex;
  }

  /**
   * Unlike the boolean columns, grundlast is read as a boxed Double, so a null slot is returned as
   * null rather than throwing.
   */
  public Double getGrundlast() {
    final int index = getGrundlastIndex();
    return (Double) getDataElement(index);
  }

  /**
   * Stores the Double as given; null clears the value, and no range is checked.
   */
  public void setGrundlast(final java.lang.Double grundlast) {
    setDataElement("grundlast", grundlast, false);
  }

  // hr_bereich
  private static int hrBereichIndex = Integer.MAX_VALUE;

  private int getHrBereichIndex() {
    if (hrBereichIndex == Integer.MAX_VALUE) {
      hrBereichIndex = getObjectKeys().indexOf("hr_bereich");
    }
    return hrBereichIndex;
  }

  public String getHrBereich() {
    final int index = getHrBereichIndex();
    return (String) getDataElement(index);
  }

  public void setHrBereich(final java.lang.String hrBereich) {
    setDataElement("hr_bereich", hrBereich, false);
  }

  // hr_first_date
  private static int hrFirstDateIndex = Integer.MAX_VALUE;

  private int getHrFirstDateIndex() {
    if (hrFirstDateIndex == Integer.MAX_VALUE) {
      hrFirstDateIndex = getObjectKeys().indexOf("hr_first_date");
    }
    return hrFirstDateIndex;
  }

  /**
   * Returns whatever getOnlyDate form setHrFirstDate stored, or null if the column was cleared or
   * never set.
   */
  public DateUtil getHrFirstDate() {
    final int index = getHrFirstDateIndex();
    return (DateUtil) getDataElement(index);
  }

  /**
   * Follows the same rule as the other date setters: null is stored as null, and a Date is stored
   * in its getOnlyDate() form.
   */
  public void setHrFirstDate(final java.util.Date hrFirstDate) {
    if (hrFirstDate != null) {
      setDataElement("hr_first_date", new DateUtil(hrFirstDate).getOnlyDate(), false);
    } else {
      setDataElement("hr_first_date", null, false);
    }
  }

  // hr_last_date
  private static int hrLastDateIndex = Integer.MAX_VALUE;

  private int getHrLastDateIndex() {
    if (hrLastDateIndex == Integer.MAX_VALUE) {
      hrLastDateIndex = getObjectKeys().indexOf("hr_last_date");
    }
    return hrLastDateIndex;
  }

  public DateUtil getHrLastDate() {
    final int index = getHrLastDateIndex();
    return (DateUtil) getDataElement(index);
  }

  /**
   * hr_last_date is stored independently of hr_first_date. Neither setter compares the two, so a
   * last date before the first date is accepted.
   */
  public void setHrLastDate(final java.util.Date hrLastDate) {
    if (hrLastDate != null) {
      setDataElement("hr_last_date", new DateUtil(hrLastDate).getOnlyDate(), false);
    } else {
      setDataElement("hr_last_date", null, false);
    }
  }

  // hr_team
  private static int hrTeamIndex = Integer.MAX_VALUE;

  private int getHrTeamIndex() {
    if (hrTeamIndex == Integer.MAX_VALUE) {
      hrTeamIndex = getObjectKeys().indexOf("hr_team");
    }
    return hrTeamIndex;
  }

  public String getHrTeam() {
    final int index = getHrTeamIndex();
    return (String) getDataElement(index);
  }

  public void setHrTeam(final java.lang.String hrTeam) {
    setDataElement("hr_team", hrTeam, false);
  }

  // hr_team_kurzzeichen
  private static int hrTeamKurzzeichenIndex = Integer.MAX_VALUE;

  private int getHrTeamKurzzeichenIndex() {
    if (hrTeamKurzzeichenIndex == Integer.MAX_VALUE) {
      hrTeamKurzzeichenIndex = getObjectKeys().indexOf("hr_team_kurzzeichen");
    }
    return hrTeamKurzzeichenIndex;
  }

  public String getHrTeamKurzzeichen() {
    final int index = getHrTeamKurzzeichenIndex();
    return (String) getDataElement(index);
  }

  public void setHrTeamKurzzeichen(final java.lang.String hrTeamKurzzeichen) {
    setDataElement("hr_team_kurzzeichen", hrTeamKurzzeichen, false);
  }

  // is_arbeitnehmerueberlassung
  private static int isArbeitnehmerueberlassungIndex = Integer.MAX_VALUE;

  private int getIsArbeitnehmerueberlassungIndex() {
    if (isArbeitnehmerueberlassungIndex == Integer.MAX_VALUE) {
      isArbeitnehmerueberlassungIndex = getObjectKeys().indexOf("is_arbeitnehmerueberlassung");
    }
    return isArbeitnehmerueberlassungIndex;
  }

  /**
   * Unboxes like the other boolean getters, so this column must hold a non-null Boolean before it
   * is read.
   */
  public boolean getIsArbeitnehmerueberlassung() {
    final int index = getIsArbeitnehmerueberlassungIndex();
    return (Boolean) getDataElement(index);
  }

  public void setIsArbeitnehmerueberlassung(final boolean isArbeitnehmerueberlassung) {
    setDataElement("is_arbeitnehmerueberlassung", isArbeitnehmerueberlassung, false);
  }

  // is_verleih_status
  private static int isVerleihStatusIndex = Integer.MAX_VALUE;

  private int getIsVerleihStatusIndex() {
    if (isVerleihStatusIndex == Integer.MAX_VALUE) {
      isVerleihStatusIndex = getObjectKeys().indexOf("is_verleih_status");
    }
    return isVerleihStatusIndex;
  }

  public boolean getIsVerleihStatus() {
    final int index = getIsVerleihStatusIndex();
    return (Boolean) getDataElement(index);
  }

  public void setIsVerleihStatus(final boolean isVerleihStatus) {
    setDataElement("is_verleih_status", isVerleihStatus, false);
  }

  // location_id
  private static int locationIdIndex = Integer.MAX_VALUE;

  private int getLocationIdIndex() {
    if (locationIdIndex == Integer.MAX_VALUE) {
      locationIdIndex = getObjectKeys().indexOf("location_id");
    }
    return locationIdIndex;
  }

  public abstract DeletionCheckResultEntry checkDeletionForColumnLocationId(
      DeletionCheckResultEntry currentObjectEntry);

  /**
   * Resolves the location through getObject on each call; the getter keeps no resolved object of
   * its own.
   */
  protected PersistentEMPSObject getLocationId() {
    final int index = getLocationIdIndex();
    final Long id = (Long) getDataElement(index);
    return id != null ? getObject(id.longValue()) : null;
  }

  protected void setLocationId(final PersistentEMPSObject newObj) {
    if (newObj == null) {
      setDataElement("location_id", null, true);
    } else {
      setDataElement("location_id", newObj.getId(), true);
    }
  }

  // manuell_buchen_stunden
  private static int manuellBuchenStundenIndex = Integer.MAX_VALUE;

  private int getManuellBuchenStundenIndex() {
    if (manuellBuchenStundenIndex == Integer.MAX_VALUE) {
      manuellBuchenStundenIndex = getObjectKeys().indexOf("manuell_buchen_stunden");
    }
    return manuellBuchenStundenIndex;
  }

  public boolean getManuellBuchenStunden() {
    final int index = getManuellBuchenStundenIndex();
    return (Boolean) getDataElement(index);
  }

  public void setManuellBuchenStunden(final boolean manuellBuchenStunden) {
    setDataElement("manuell_buchen_stunden", manuellBuchenStunden, false);
  }

  // manuell_buchen_zeit
  private static int manuellBuchenZeitIndex = Integer.MAX_VALUE;

  private int getManuellBuchenZeitIndex() {
    if (manuellBuchenZeitIndex == Integer.MAX_VALUE) {
      manuellBuchenZeitIndex = getObjectKeys().indexOf("manuell_buchen_zeit");
    }
    return manuellBuchenZeitIndex;
  }

  public boolean getManuellBuchenZeit() {
    final int index = getManuellBuchenZeitIndex();
    return (Boolean) getDataElement(index);
  }

  public void setManuellBuchenZeit(final boolean manuellBuchenZeit) {
    setDataElement("manuell_buchen_zeit", manuellBuchenZeit, false);
  }

  // person_id
  private static int personIdIndex = Integer.MAX_VALUE;

  private int getPersonIdIndex() {
    if (personIdIndex == Integer.MAX_VALUE) {
      personIdIndex = getObjectKeys().indexOf("person_id");
    }
    return personIdIndex;
  }

  public abstract DeletionCheckResultEntry checkDeletionForColumnPersonId(
      DeletionCheckResultEntry currentObjectEntry);

  /**
   * The person reference is read as a Long id and resolved on demand. A record with no person_id
   * returns null.
   */
  protected PersistentEMPSObject getPersonId() {
    final int index = getPersonIdIndex();
    final Long id = (Long) getDataElement(index);
    return id != null ? getObject(id.longValue()) : null;
  }

  /**
   * Stores newObj.getId() with true as the third argument, like every other reference setter here.
   */
  protected void setPersonId(final PersistentEMPSObject newObj) {
    if (newObj == null) {
      setDataElement("person_id", null, true);
    } else {
      setDataElement("person_id", newObj.getId(), true);
    }
  }

  // personaleinsatzplan_freigegeben
  private static int personaleinsatzplanFreigegebenIndex = Integer.MAX_VALUE;

  private int getPersonaleinsatzplanFreigegebenIndex() {
    if (personaleinsatzplanFreigegebenIndex == Integer.MAX_VALUE) {
      personaleinsatzplanFreigegebenIndex = getObjectKeys()
          .indexOf("personaleinsatzplan_freigegeben");
    }
    return personaleinsatzplanFreigegebenIndex;
  }

  public boolean getPersonaleinsatzplanFreigegeben() {
    final int index = getPersonaleinsatzplanFreigegebenIndex();
    return (Boolean) getDataElement(index);
  }

  public void setPersonaleinsatzplanFreigegeben(final boolean personaleinsatzplanFreigegeben) {
    setDataElement("personaleinsatzplan_freigegeben", personaleinsatzplanFreigegeben, false);
  }

  // schichtplan_id
  private static int schichtplanIdIndex = Integer.MAX_VALUE;

  private int getSchichtplanIdIndex() {
    if (schichtplanIdIndex == Integer.MAX_VALUE) {
      schichtplanIdIndex = getObjectKeys().indexOf("schichtplan_id");
    }
    return schichtplanIdIndex;
  }

  public abstract DeletionCheckResultEntry checkDeletionForColumnSchichtplanId(
      DeletionCheckResultEntry currentObjectEntry);

  protected PersistentEMPSObject getSchichtplanId() {
    final int index = getSchichtplanIdIndex();
    final Long id = (Long) getDataElement(index);
    return id != null ? getObject(id.longValue()) : null;
  }

  protected void setSchichtplanId(final PersistentEMPSObject newObj) {
    if (newObj == null) {
      setDataElement("schichtplan_id", null, true);
    } else {
      setDataElement("schichtplan_id", newObj.getId(), true);
    }
  }

  // separationdate
  private static int separationdateIndex = Integer.MAX_VALUE;

  private int getSeparationdateIndex() {
    if (separationdateIndex == Integer.MAX_VALUE) {
      separationdateIndex = getObjectKeys().indexOf("separationdate");
    }
    return separationdateIndex;
  }

  /**
   * Reads the separation date as a DateUtil; the value is null until a non-null date has been set.
   */
  public DateUtil getSeparationdate() {
    final int index = getSeparationdateIndex();
    return (DateUtil) getDataElement(index);
  }

  /**
   * Follows the same reduction as entrydate, so separationdate and entrydate are stored in the
   * same DateUtil form.
   */
  public void setSeparationdate(final java.util.Date separationdate) {
    if (separationdate != null) {
      setDataElement("separationdate", new DateUtil(separationdate).getOnlyDate(), false);
    } else {
      setDataElement("separationdate", null, false);
    }
  }

  // stand
  private static int standIndex = Integer.MAX_VALUE;

  private int getStandIndex() {
    if (standIndex == Integer.MAX_VALUE) {
      standIndex = getObjectKeys().indexOf("stand");
    }
    return standIndex;
  }

  /**
   * Reads the stand date in the DateUtil form written by setStand.
   */
  public DateUtil getStand() {
    final int index = getStandIndex();
    return (DateUtil) getDataElement(index);
  }

  public void setStand(final java.util.Date stand) {
    if (stand != null) {
      setDataElement("stand", new DateUtil(stand).getOnlyDate(), false);
    } else {
      setDataElement("stand", null, false);
    }
  }

  // team_id
  private static int teamIdIndex = Integer.MAX_VALUE;

  private int getTeamIdIndex() {
    if (teamIdIndex == Integer.MAX_VALUE) {
      teamIdIndex = getObjectKeys().indexOf("team_id");
    }
    return teamIdIndex;
  }

  public abstract DeletionCheckResultEntry checkDeletionForColumnTeamId(
      DeletionCheckResultEntry currentObjectEntry);

  protected PersistentEMPSObject getTeamId() {
    final int index = getTeamIdIndex();
    final Long id = (Long) getDataElement(index);
    return id != null ? getObject(id.longValue()) : null;
  }

  protected void setTeamId(final PersistentEMPSObject newObj) {
    if (newObj == null) {
      setDataElement("team_id", null, true);
    } else {
      setDataElement("team_id", newObj.getId(), true);
    }
  }

  // valid_from
  private static int validFromIndex = Integer.MAX_VALUE;

  private int getValidFromIndex() {
    if (validFromIndex == Integer.MAX_VALUE) {
      validFromIndex = getObjectKeys().indexOf("valid_from");
    }
    return validFromIndex;
  }

  /**
   * valid_from comes back in its stored DateUtil form, or null if it is unset.
   */
  public DateUtil getValidFrom() {
    final int index = getValidFromIndex();
    return (DateUtil) getDataElement(index);
  }

  /**
   * Each date is reduced to its getOnlyDate() form on the way in, so the getter returns that form
   * rather than the Date instance that was passed.
   */
  public void setValidFrom(final java.util.Date validFrom) {
    if (validFrom != null) {
      setDataElement("valid_from", new DateUtil(validFrom).getOnlyDate(), false);
    } else {
      setDataElement("valid_from", null, false);
    }
  }

  // valid_to
  private static int validToIndex = Integer.MAX_VALUE;

  private int getValidToIndex() {
    if (validToIndex == Integer.MAX_VALUE) {
      validToIndex = getObjectKeys().indexOf("valid_to");
    }
    return validToIndex;
  }

  /**
   * Has its own cached index, separate from valid_from, even though the two columns are usually
   * read together.
   */
  public DateUtil getValidTo() {
    final int index = getValidToIndex();
    return (DateUtil) getDataElement(index);
  }

  /**
   * valid_from and valid_to are set independently; neither setter checks the order, so a valid_to
   * earlier than valid_from is stored as given.
   */
  public void setValidTo(final java.util.Date validTo) {
    if (validTo != null) {
      setDataElement("valid_to", new DateUtil(validTo).getOnlyDate(), false);
    } else {
      setDataElement("valid_to", null, false);
    }
  }

  // workingtimemodel_id
  private static int workingtimemodelIdIndex = Integer.MAX_VALUE;

  private int getWorkingtimemodelIdIndex() {
    if (workingtimemodelIdIndex == Integer.MAX_VALUE) {
      workingtimemodelIdIndex = getObjectKeys().indexOf("workingtimemodel_id");
    }
    return workingtimemodelIdIndex;
  }

  /**
   * Subclasses build the entry for the workingtimemodel_id reference; checkDeletion in this class
   * never calls it.
   */
  public abstract DeletionCheckResultEntry checkDeletionForColumnWorkingtimemodelId(
      DeletionCheckResultEntry currentObjectEntry);

  /**
   * Returns null when no working-time model id is stored; otherwise it returns the object that
   * getObject finds for the id.
   */
  protected PersistentEMPSObject getWorkingtimemodelId() {
    final int index = getWorkingtimemodelIdIndex();
    final Long id = (Long) getDataElement(index);
    return id != null ? getObject(id.longValue()) : null;
  }

  /**
   * Clearing the reference stores null; otherwise only the model's id is written under
   * workingtimemodel_id.
   */
  protected void setWorkingtimemodelId(final PersistentEMPSObject newObj) {
    if (newObj == null) {
      setDataElement("workingtimemodel_id", null, true);
    } else {
      setDataElement("workingtimemodel_id", newObj.getId(), true);
    }
  }

  // zeiterfassung
  private static int zeiterfassungIndex = Integer.MAX_VALUE;

  private int getZeiterfassungIndex() {
    if (zeiterfassungIndex == Integer.MAX_VALUE) {
      zeiterfassungIndex = getObjectKeys().indexOf("zeiterfassung");
    }
    return zeiterfassungIndex;
  }

  /**
   * Unboxes the stored Boolean; a null slot throws NullPointerException, as it does for the other
   * boolean columns.
   */
  public boolean getZeiterfassung() {
    final int index = getZeiterfassungIndex();
    return (Boolean) getDataElement(index);
  }

  /**
   * The primitive flag is autoboxed before it is stored, so this setter cannot clear the column to
   * null.
   */
  public void setZeiterfassung(final boolean zeiterfassung) {
    setDataElement("zeiterfassung", zeiterfassung, false);
  }

}
