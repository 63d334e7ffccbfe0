/*
 * Base class for rows of the dokument_verknuepfung table, holding references to a dokument, a
 * folder and a category plus a plain referenz_id. Column positions are found once via
 * getObjectKeys().indexOf and cached in static fields shared by all instances, with
 * Integer.MAX_VALUE marking a position not yet looked up. Its deletion check visits no dependent
 * tables and passes straight on to the superclass; DokumentBean reaches these rows through
 * checkDeletionForColumnDokumentId.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
 * bean file for table dokument_verknuepfung
 *
 */
public abstract class DokumentVerknuepfungBean extends PersistentAdmileoObject implements DokumentVerknuepfungBeanConstants{
  @Override
  public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
    if (getAsync().isCancelled()) {
      return;
    }

    // The action list stays empty, so invokeAll returns at once and only the cancellation check
    // and the superclass check apply.
    final List<RecursiveAction> actions = new ArrayList<RecursiveAction>();



    RecursiveAction.invokeAll(actions);
    super.checkDeletion(forkJoinPool, currentObjectEntry);
  }

  /**
   * Whatever indexOf returns is cached here and reused by every instance.
   */
  private static int dokumentIdIndex = Integer.MAX_VALUE;

  private int getDokumentIdIndex() {
    if(dokumentIdIndex == Integer.MAX_VALUE) {
      dokumentIdIndex = getObjectKeys().indexOf(SPALTE_DOKUMENT_ID);
    }
    return dokumentIdIndex;
  }

  /**
   * DokumentBean calls this for each link row pointing at a dokument being checked and adds the
   * result as a child entry.
   */
  public abstract DeletionCheckResultEntry checkDeletionForColumnDokumentId(DeletionCheckResultEntry currentObjectEntry);

  protected PersistentEMPSObject getDokumentId() {
    int index = getDokumentIdIndex();
    Long id = (Long) getDataElement(index);
    // A null id returns null; otherwise the referenced dokument is resolved from the stored Long.
    return id != null ? getObject(id.longValue()) : null;
  }

  protected void setDokumentId(PersistentEMPSObject newObj) {
    if (newObj == null) {
      setDataElement(SPALTE_DOKUMENT_ID, null, true);
    } else {
      // Stores the referenced object's id with true as the third argument, as all three
      // foreign-key setters here do.
      setDataElement(SPALTE_DOKUMENT_ID, newObj.getId(), true);
    }
  }

  private static int dokumentenOrdnerIdIndex = Integer.MAX_VALUE;

  private int getDokumentenOrdnerIdIndex() {
    if(dokumentenOrdnerIdIndex == Integer.MAX_VALUE) {
      dokumentenOrdnerIdIndex = getObjectKeys().indexOf(SPALTE_DOKUMENTEN_ORDNER_ID);
    }
    return dokumentenOrdnerIdIndex;
  }

  public abstract DeletionCheckResultEntry checkDeletionForColumnDokumentenOrdnerId(DeletionCheckResultEntry currentObjectEntry);

  protected PersistentEMPSObject getDokumentenOrdnerId() {
    int index = getDokumentenOrdnerIdIndex();
    Long id = (Long) getDataElement(index);
    // Same id-to-object resolution as getDokumentId, for the folder column.
    return id != null ? getObject(id.longValue()) : null;
  }

  protected void setDokumentenOrdnerId(PersistentEMPSObject newObj) {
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
    // Same resolution, for the category column.
    return id != null ? getObject(id.longValue()) : null;
  }

  protected void setDokumentenkategorieId(PersistentEMPSObject newObj) {
    if (newObj == null) {
      setDataElement(SPALTE_DOKUMENTENKATEGORIE_ID, null, true);
    } else {
      setDataElement(SPALTE_DOKUMENTENKATEGORIE_ID, newObj.getId(), true);
    }
  }

  private static int referenzIdIndex = Integer.MAX_VALUE;

  private int getReferenzIdIndex() {
    if(referenzIdIndex == Integer.MAX_VALUE) {
      referenzIdIndex = getObjectKeys().indexOf(SPALTE_REFERENZ_ID);
    }
    return referenzIdIndex;
  }

  public Long getReferenzId() {
    int index = getReferenzIdIndex();
    // Returned as a raw Long; nothing in this class resolves it to an object.
    return (Long) getDataElement(index);
  }

  public void setReferenzId(Long referenzId) {
    setDataElement(SPALTE_REFERENZ_ID, referenzId, false);
  }
}
