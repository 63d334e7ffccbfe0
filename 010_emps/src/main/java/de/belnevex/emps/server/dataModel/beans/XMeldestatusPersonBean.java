/*
 * Maps one row of x_meldestatus_person onto typed accessors: columns named for deletion (mode,
 * manual flag, day and message counts), the matching archiving columns, and two reference columns
 * to a person and a status. Every column's position is found once by name through
 * getObjectKeys().indexOf and cached in a static field shared by all instances; getters read by
 * that position, and setters write by column name through setDataElement. The int and boolean
 * getters unbox the stored value, while the Integer count getters pass null through. Reference
 * columns hold Long ids that getObject resolves, and subclasses implement the deletion check for
 * each reference.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class XMeldestatusPersonBean
 extends PersistentAdmileoObject
 implements XMeldestatusPersonBeanConstants {


  @Override
  public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry)
  {
    // Returns before doing any work, including the parent class's check, when the async job was
    // cancelled.
    if (this.getAsync().isCancelled() == true)
  	return;
    
      

    final List<RecursiveAction> actions = new ArrayList<RecursiveAction>();
    RecursiveAction.invokeAll(actions);
    super.checkDeletion(forkJoinPool,currentObjectEntry);
  }

  /**
   * Integer.MAX_VALUE means not yet looked up, and no index from indexOf equals it, so once a
   * lookup is done later calls skip it; the static field ties the index to the class, not to the
   * instance.
   */
  private static int loeschModeIndex = Integer.MAX_VALUE;
 
  private int getLoeschModeIndex() {
    if (loeschModeIndex == Integer.MAX_VALUE) {
      loeschModeIndex = getObjectKeys().indexOf(SPALTE_LOESCH_MODE);
    }
    return loeschModeIndex;
  }

  public int getLoeschMode() {
    int indexOrdinal = getLoeschModeIndex();
    // The element is cast to Integer and then unboxed to int, so it must be a non-null Integer: a
    // stored Integer 2 returns 2, and a stored null throws NullPointerException.
    return (Integer) getDataElement(indexOrdinal);
  }
  
  public void setLoeschMode(int loeschMode) {
    // The int is autoboxed to Integer before it is stored, so getLoeschMode gets back the type it
    // casts to.
    setDataElement(SPALTE_LOESCH_MODE, loeschMode );
  }

  private static int manuellesLoeschenIndex = Integer.MAX_VALUE;
 
  private int getManuellesLoeschenIndex() {
    if (manuellesLoeschenIndex == Integer.MAX_VALUE) {
      manuellesLoeschenIndex = getObjectKeys().indexOf(SPALTE_MANUELLES_LOESCHEN);
    }
    return manuellesLoeschenIndex;
  }

  public boolean getManuellesLoeschen() {
    int indexOrdinal = getManuellesLoeschenIndex();
    // Unboxing requires a non-null Boolean in this column.
    return (Boolean) getDataElement(indexOrdinal);
  }
  
  public void setManuellesLoeschen(boolean manuellesLoeschen) {
    setDataElement(SPALTE_MANUELLES_LOESCHEN, manuellesLoeschen );
  }

  private static int anzahlTageLoeschenIndex = Integer.MAX_VALUE;
 
  private int getAnzahlTageLoeschenIndex() {
    if (anzahlTageLoeschenIndex == Integer.MAX_VALUE) {
      anzahlTageLoeschenIndex = getObjectKeys().indexOf(SPALTE_ANZAHL_TAGE_LOESCHEN);
    }
    return anzahlTageLoeschenIndex;
  }

  public Integer getAnzahlTageLoeschen() {
    int indexOrdinal = getAnzahlTageLoeschenIndex();
    // Returns the Integer as stored, so a null count stays null, unlike the int getters.
    return (Integer) getDataElement(indexOrdinal);
  }
  
  public void setAnzahlTageLoeschen(Integer anzahlTageLoeschen) {
    // Null is accepted and stored as is, which clears the count.
    setDataElement(SPALTE_ANZAHL_TAGE_LOESCHEN, anzahlTageLoeschen );
  }

  private static int anzahlMeldungenLoeschenIndex = Integer.MAX_VALUE;
 
  private int getAnzahlMeldungenLoeschenIndex() {
    if (anzahlMeldungenLoeschenIndex == Integer.MAX_VALUE) {
      anzahlMeldungenLoeschenIndex = getObjectKeys().indexOf(SPALTE_ANZAHL_MELDUNGEN_LOESCHEN);
    }
    return anzahlMeldungenLoeschenIndex;
  }

  public Integer getAnzahlMeldungenLoeschen() {
    int indexOrdinal = getAnzahlMeldungenLoeschenIndex();
    return (Integer) getDataElement(indexOrdinal);
  }
  
  public void setAnzahlMeldungenLoeschen(Integer anzahlMeldungenLoeschen) {
    setDataElement(SPALTE_ANZAHL_MELDUNGEN_LOESCHEN, anzahlMeldungenLoeschen );
  }

  private static int archivierungsModeIndex = Integer.MAX_VALUE;
 
  private int getArchivierungsModeIndex() {
    if (archivierungsModeIndex == Integer.MAX_VALUE) {
      archivierungsModeIndex = getObjectKeys().indexOf(SPALTE_ARCHIVIERUNGS_MODE);
    }
    return archivierungsModeIndex;
  }

  public int getArchivierungsMode() {
    int indexOrdinal = getArchivierungsModeIndex();
    // Same unboxing rule as getLoeschMode: the element must be a non-null Integer.
    return (Integer) getDataElement(indexOrdinal);
  }
  
  public void setArchivierungsMode(int archivierungsMode) {
    setDataElement(SPALTE_ARCHIVIERUNGS_MODE, archivierungsMode );
  }

  private static int manuelleArchivierungIndex = Integer.MAX_VALUE;
 
  private int getManuelleArchivierungIndex() {
    if (manuelleArchivierungIndex == Integer.MAX_VALUE) {
      manuelleArchivierungIndex = getObjectKeys().indexOf(SPALTE_MANUELLE_ARCHIVIERUNG);
    }
    return manuelleArchivierungIndex;
  }

  public boolean getManuelleArchivierung() {
    int indexOrdinal = getManuelleArchivierungIndex();
    // Like getManuellesLoeschen, this needs a non-null Boolean in the element.
    return (Boolean) getDataElement(indexOrdinal);
  }
  
  public void setManuelleArchivierung(boolean manuelleArchivierung) {
    setDataElement(SPALTE_MANUELLE_ARCHIVIERUNG, manuelleArchivierung );
  }

  private static int anzahlTageIndex = Integer.MAX_VALUE;
 
  private int getAnzahlTageIndex() {
    if (anzahlTageIndex == Integer.MAX_VALUE) {
      anzahlTageIndex = getObjectKeys().indexOf(SPALTE_ANZAHL_TAGE);
    }
    return anzahlTageIndex;
  }

  public Integer getAnzahlTage() {
    int indexOrdinal = getAnzahlTageIndex();
    // Nullable like the deletion counts; the value is returned without conversion.
    return (Integer) getDataElement(indexOrdinal);
  }
  
  public void setAnzahlTage(Integer anzahlTage) {
    setDataElement(SPALTE_ANZAHL_TAGE, anzahlTage );
  }

  private static int anzahlMeldungenIndex = Integer.MAX_VALUE;
 
  private int getAnzahlMeldungenIndex() {
    if (anzahlMeldungenIndex == Integer.MAX_VALUE) {
      anzahlMeldungenIndex = getObjectKeys().indexOf(SPALTE_ANZAHL_MELDUNGEN);
    }
    return anzahlMeldungenIndex;
  }

  public Integer getAnzahlMeldungen() {
    int indexOrdinal = getAnzahlMeldungenIndex();
    return (Integer) getDataElement(indexOrdinal);
  }
  
  public void setAnzahlMeldungen(Integer anzahlMeldungen) {
    setDataElement(SPALTE_ANZAHL_MELDUNGEN, anzahlMeldungen );
  }

  private static int personIdIndex = Integer.MAX_VALUE;
 
  private int getPersonIdIndex() {
    if (personIdIndex == Integer.MAX_VALUE) {
      personIdIndex = getObjectKeys().indexOf(SPALTE_PERSON_ID);
    }
    return personIdIndex;
  }

  /**
   * Abstract: the concrete subclass supplies the deletion check for the person_id column and
   * returns the resulting entry.
   */
  public abstract DeletionCheckResultEntry checkDeletionForColumnPersonId(final DeletionCheckResultEntry currentObjectEntry);

  protected PersistentEMPSObject getPersonId() {
    int indexOrdinal = getPersonIdIndex();
    Long childId = (Long) getDataElement(indexOrdinal);
    // Only the id is stored; null yields null, and any other id is handed to getObject to load the
    // object.
    return childId != null ? getObject(childId) : null;
  }
  
  protected void setPersonId(PersistentEMPSObject persistentObject) {
    // Null clears the reference; otherwise the object's id, not the object, is written.
    if (persistentObject == null) {
      setDataElement(SPALTE_PERSON_ID, null);
    }
    else {
      setDataElement(SPALTE_PERSON_ID, persistentObject.getId() );
    }
  }

  private static int meldestatusIdIndex = Integer.MAX_VALUE;
 
  private int getMeldestatusIdIndex() {
    if (meldestatusIdIndex == Integer.MAX_VALUE) {
      meldestatusIdIndex = getObjectKeys().indexOf(SPALTE_MELDESTATUS_ID);
    }
    return meldestatusIdIndex;
  }

  /**
   * Declared once per reference column, so meldestatus_id gets its own check in the subclass.
   */
  public abstract DeletionCheckResultEntry checkDeletionForColumnMeldestatusId(final DeletionCheckResultEntry currentObjectEntry);

  protected PersistentEMPSObject getMeldestatusId() {
    int indexOrdinal = getMeldestatusIdIndex();
    Long childId = (Long) getDataElement(indexOrdinal);
    return childId != null ? getObject(childId) : null;
  }
  
  protected void setMeldestatusId(PersistentEMPSObject persistentObject) {
    if (persistentObject == null) {
      setDataElement(SPALTE_MELDESTATUS_ID, null);
    }
    else {
      setDataElement(SPALTE_MELDESTATUS_ID, persistentObject.getId() );
    }
  }

}
