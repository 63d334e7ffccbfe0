/*
 * Base class for rows of the dokument table: typed getters and setters read and write column
 * values by position, and checkDeletion walks the rows of two tables that reference a dokument.
 * Column positions are looked up once via getObjectKeys().indexOf and cached in static fields
 * shared by all instances, where Integer.MAX_VALUE marks a position not yet looked up. The two
 * dependent-table checks run as separate fork/join actions and must both finish before the
 * superclass check runs. Foreign-key columns store a Long id that the getters resolve through
 * getObject.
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
 * bean file for table dokument
 *
 */
public abstract class DokumentBean extends PersistentAdmileoObject implements DokumentBeanConstants {
  @Override
  public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
    // A cancelled async operation returns before any dependent table or the superclass check is
    // visited.
    if (getAsync().isCancelled()) {
      return;
    }

    final List<RecursiveAction> actions = new ArrayList<RecursiveAction>();

    // First action: dokument_verknuepfung rows whose dokument_id holds this row's id, with table
    // and column named through that bean's constants.
    actions.add(new RecursiveAction() {

      @Override
      protected void compute() {
        getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
          LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
              getTypeForTable(DokumentVerknuepfungBean.TABLE_NAME),
              getDependancy(getTypeForTable(DokumentVerknuepfungBean.TABLE_NAME), DokumentVerknuepfungBean.SPALTE_DOKUMENT_ID).getDependencies());

          for (PersistentAdmileoObject dokument_verknuepfung : dependedObjects) {
            // Checked per row, so a cancel can leave this list only partly walked while the other
            // action keeps running until its own check.
            if (getAsync().isCancelled()) {
              return;
            }

            DeletionCheckResultEntry child = ((DokumentVerknuepfungBean) dokument_verknuepfung).checkDeletionForColumnDokumentId(currentObjectEntry);

            // Recursion into a link row happens only when addChild accepts its entry.
            if (currentObjectEntry.addChild(child)) {
              dokument_verknuepfung.checkDeletion(forkJoinPool, child);
            }
          }
        });
      }
    });

    // Second action: dokument_version rows whose dokument_id references this row, named here by
    // string literals instead of constants.
    actions.add(new RecursiveAction() {

      @Override
      protected void compute() {
        getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
          LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
              getTypeForTable("dokument_version"),
              getDependancy(getTypeForTable("dokument_version"), "dokument_id").getDependencies());

          for (PersistentAdmileoObject dokument_version : dependedObjects) {
            if (getAsync().isCancelled()) {
              return;
            }

            DeletionCheckResultEntry child = ((DokumentVersionBean) dokument_version).checkDeletionForColumnDokumentId(currentObjectEntry);

            if (currentObjectEntry.addChild(child)) {
              // Each accepted version entry is checked recursively with the same pool.
              dokument_version.checkDeletion(forkJoinPool, child);
            }
          }
        });
      }
    });

    // Both actions are invoked together and this call waits for both, so the superclass check sees
    // the children from both tables.
    RecursiveAction.invokeAll(actions);
    super.checkDeletion(forkJoinPool, currentObjectEntry);
  }

  /**
   * Cached column position shared by all instances; Integer.MAX_VALUE means the lookup has not run
   * yet.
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
    setDataElement(SPALTE_BESCHREIBUNG, beschreibung, false);
  }

  private static int checkoutDateIndex = Integer.MAX_VALUE;

  private int getCheckoutDateIndex() {
    if(checkoutDateIndex == Integer.MAX_VALUE) {
      checkoutDateIndex = getObjectKeys().indexOf(SPALTE_CHECKOUT_DATE);
    }
    return checkoutDateIndex;
  }

  public DateUtil getCheckoutDate() {
    int index = getCheckoutDateIndex();
    return (DateUtil) getDataElement(index);
  }

  public void setCheckoutDate(Date checkoutDate) {
    // Stored as given, with no truncation to the date part as the Dienstplan date setters do; the
    // getter casts the stored value to DateUtil.
    setDataElement(SPALTE_CHECKOUT_DATE, checkoutDate, false);
  }

  private static int dokumentenOrdnerIdIndex = Integer.MAX_VALUE;

  private int getDokumentenOrdnerIdIndex() {
    if(dokumentenOrdnerIdIndex == Integer.MAX_VALUE) {
      dokumentenOrdnerIdIndex = getObjectKeys().indexOf(SPALTE_DOKUMENTEN_ORDNER_ID);
    }
    return dokumentenOrdnerIdIndex;
  }

  /**
   * Implemented by subclasses to build the deletion entry for the dokumenten_ordner_id reference.
   */
  public abstract DeletionCheckResultEntry checkDeletionForColumnDokumentenOrdnerId(DeletionCheckResultEntry currentObjectEntry);

  protected PersistentEMPSObject getDokumentenOrdnerId() {
    int index = getDokumentenOrdnerIdIndex();
    Long id = (Long) getDataElement(index);
    // A null stored id gives null; otherwise the Long id is resolved to its object.
    return id != null ? getObject(id.longValue()) : null;
  }

  protected void setDokumentenOrdnerId(PersistentEMPSObject newObj) {
    // Foreign-key setters pass true as the third argument, the plain value setters false.
    if (newObj == null) {
      setDataElement(SPALTE_DOKUMENTEN_ORDNER_ID, null, true);
    } else {
      setDataElement(SPALTE_DOKUMENTEN_ORDNER_ID, newObj.getId(), true);
    }
  }

  private static int dokumentenkategorieIdIndex = Integer.MAX_VALUE;

  private int getDokumentenkategorieIdIndex() {
    if(dokumentenkategorieIdIndex == Integer.MAX_VALUE) {
      dokumentenkategorieIdIndex = getObjectKeys().indexOf(SPALTE_DOKUMENTENKATEGORIE_ID);
    }
    return dokumentenkategorieIdIndex;
  }

  public abstract DeletionCheckResultEntry checkDeletionForColumnDokumentenkategorieId(DeletionCheckResultEntry currentObjectEntry);

  protected PersistentEMPSObject getDokumentenkategorieId() {
    int index = getDokumentenkategorieIdIndex();
    Long id = (Long) getDataElement(index);
    // Same resolution as getDokumentenOrdnerId, for the category reference.
    return id != null ? getObject(id.longValue()) : null;
  }

  protected void setDokumentenkategorieId(PersistentEMPSObject newObj) {
    if (newObj == null) {
      setDataElement(SPALTE_DOKUMENTENKATEGORIE_ID, null, true);
    } else {
      setDataElement(SPALTE_DOKUMENTENKATEGORIE_ID, newObj.getId(), true);
    }
  }

  private static int dokumentnameIndex = Integer.MAX_VALUE;

  private int getDokumentnameIndex() {
    if(dokumentnameIndex == Integer.MAX_VALUE) {
      dokumentnameIndex = getObjectKeys().indexOf(SPALTE_DOKUMENTNAME);
    }
    return dokumentnameIndex;
  }

  public String getDokumentname() {
    int index = getDokumentnameIndex();
    return (String) getDataElement(index);
  }

  public void setDokumentname(String dokumentname) {
    setDataElement(SPALTE_DOKUMENTNAME, dokumentname, false);
  }

  private static int erstellungsdatumIndex = Integer.MAX_VALUE;

  private int getErstellungsdatumIndex() {
    if(erstellungsdatumIndex == Integer.MAX_VALUE) {
      erstellungsdatumIndex = getObjectKeys().indexOf(SPALTE_ERSTELLUNGSDATUM);
    }
    return erstellungsdatumIndex;
  }

  public DateUtil getErstellungsdatum() {
    int index = getErstellungsdatumIndex();
    return (DateUtil) getDataElement(index);
  }

  public void setErstellungsdatum(Date erstellungsdatum) {
    // Stored unchanged, like the checkout date.
    setDataElement(SPALTE_ERSTELLUNGSDATUM, erstellungsdatum, false);
  }

  private static int isVersionierungAktivIndex = Integer.MAX_VALUE;

  private int getIsVersionierungAktivIndex() {
    if(isVersionierungAktivIndex == Integer.MAX_VALUE) {
      isVersionierungAktivIndex = getObjectKeys().indexOf(SPALTE_IS_VERSIONIERUNG_AKTIV);
    }
    return isVersionierungAktivIndex;
  }

  public boolean getIsVersionierungAktiv() {
    int index = getIsVersionierungAktivIndex();
    // Requires a non-null stored value: unboxing a null Boolean into the primitive return type
    // throws NullPointerException.
    return (Boolean) getDataElement(index);
  }

  public void setIsVersionierungAktiv(boolean isVersionierungAktiv) {
    setDataElement(SPALTE_IS_VERSIONIERUNG_AKTIV, isVersionierungAktiv, false);
  }

  private static int personIdIndex = Integer.MAX_VALUE;

  private int getPersonIdIndex() {
    if(personIdIndex == Integer.MAX_VALUE) {
      personIdIndex = getObjectKeys().indexOf(SPALTE_PERSON_ID);
    }
    return personIdIndex;
  }

  public abstract DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry currentObjectEntry);

  protected PersistentEMPSObject getPersonId() {
    int index = getPersonIdIndex();
    Long id = (Long) getDataElement(index);
    // Resolves the person_id column's Long id through getObject, or returns null when the column
    // is null.
    return id != null ? getObject(id.longValue()) : null;
  }

  protected void setPersonId(PersistentEMPSObject newObj) {
    if (newObj == null) {
      setDataElement(SPALTE_PERSON_ID, null, true);
    } else {
      setDataElement(SPALTE_PERSON_ID, newObj.getId(), true);
    }
  }

  private static int refIdIndex = Integer.MAX_VALUE;

  private int getRefIdIndex() {
    if(refIdIndex == Integer.MAX_VALUE) {
      refIdIndex = getObjectKeys().indexOf(SPALTE_REF_ID);
    }
    return refIdIndex;
  }

  public Long getRefId() {
    int index = getRefIdIndex();
    // Returned as the raw Long, not resolved to an object as the *_id foreign-key getters are, and
    // set with false like plain columns.
    return (Long) getDataElement(index);
  }

  public void setRefId(Long refId) {
    setDataElement(SPALTE_REF_ID, refId, false);
  }

  private static int schlagworteIndex = Integer.MAX_VALUE;

  private int getSchlagworteIndex() {
    if(schlagworteIndex == Integer.MAX_VALUE) {
      schlagworteIndex = getObjectKeys().indexOf(SPALTE_SCHLAGWORTE);
    }
    return schlagworteIndex;
  }

  public String getSchlagworte() {
    int index = getSchlagworteIndex();
    return (String) getDataElement(index);
  }

  public void setSchlagworte(String schlagworte) {
    // Plain string column, written with false like the other non-reference setters.
    setDataElement(SPALTE_SCHLAGWORTE, schlagworte, false);
  }
}
