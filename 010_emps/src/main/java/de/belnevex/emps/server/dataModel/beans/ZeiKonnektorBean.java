/*
 * Maps one row of the zei_konnektor table onto typed accessors and runs the deletion check for
 * such a row. Each getter finds its column's position in getObjectKeys() once, caches it in a
 * static int, and reads the value by that position through getDataElement. Each setter writes by
 * column name through setDataElement. The three id columns hold a Long key: their getters turn the
 * key into an object through getObject, and their setters store the object's getId().
 * checkDeletion first examines steuereinheit rows that reference this row through
 * zei_konnektor_id, in a fork/join action, and then hands over to the superclass check.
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

/**
 *
 * Diese Klasse stellt ein Bean für den Typ ZeiKonnektor dar.
 */

public abstract class ZeiKonnektorBean extends de.belnevex.emps.server.dataModel.PersistentAdmileoObject implements ZeiKonnektorBeanConstants {


  /**
	 * Diese Methode überprüft ob das aktuelle Objekt gelöscht werden darf
	 *
	 * @param  pool ForkJoinPool
	 * @param  currentObjectEntry zu löschendes Objekt
	 */
  @Override
	public void checkDeletion(ForkJoinPool pool, DeletionCheckResultEntry currentObjectEntry) {
	  // A cancelled asynchronous run stops here, before any dependent lookup, so neither the
	  // dependents nor the superclass check are examined.
	  if (getAsync().isCancelled()) return;

	  // Collects the tasks that invokeAll runs in one batch; it receives exactly one task,
	  // covering steuereinheit rows that point at this row.
	  List<RecursiveAction> actions = new ArrayList<RecursiveAction>();
	  
	  // objects from Steuereinheit
	  actions.add(new RecursiveAction() {
		
		// compute() resolves the type mapped to table steuereinheit, asks for its dependencies on
		// column zei_konnektor_id, and loads them all at once through getGreedyList; the unchecked
		// warnings raised there are suppressed here.
		@SuppressWarnings("unchecked")
		@Override
		protected void compute() {
		  //Alle Objekte, welche abhängig von diesem Objekt sind, ermitteln
          LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("steuereinheit"), getDependancy(getTypeForTable("steuereinheit"), "zei_konnektor_id").getDependencies());
          
          // Each loaded steuereinheit object is checked in list order; an empty list adds no
          // children and the task ends at once.
          for(PersistentAdmileoObject dependedObject : dependedObjects) {
            // Cancellation is polled for each dependent, so a cancel in mid-loop returns early and
            // leaves the rest of the list without entries under currentObjectEntry.
            if(getAsync().isCancelled()) {
              return;
            }

            // The cast requires every object in the list to be a SteuereinheitBean; any other type
            // raises ClassCastException inside the task, which invokeAll rethrows. The dependent
            // builds the child entry for its own zei_konnektor_id column, relative to the current
            // entry.
            DeletionCheckResultEntry child = ((SteuereinheitBean)dependedObject).checkDeletionForColumnZeiKonnektorId(currentObjectEntry);
            // Recursion only descends when addChild reports true; on false the child is not
            // expanded further.
            if(currentObjectEntry.addChild(child)) {
              // Recurses depth-first into the dependent's own deletion check with the same pool,
              // so a chain of this row, a steuereinheit and that row's own dependents is walked
              // inside this one task.
              dependedObject.checkDeletion(pool, child);
            }
          }
		}
      });
    
	  // invokeAll forks the tasks and blocks until every one has finished, so the dependency
	  // subtree is complete before the superclass check runs; an exception thrown by a task
	  // surfaces here.
	  RecursiveAction.invokeAll(actions);
	  
	  // Runs last, after the dependents, and it also runs when the loop was left through
	  // cancellation, because no further cancellation check stands between the task and this call.
	  super.checkDeletion(pool, currentObjectEntry);
	}

  /**
   * Static cache of the column position, where Integer.MAX_VALUE means not looked up yet. Because
   * it is static, the first lookup by any instance fixes the index for all instances, which relies
   * on getObjectKeys() listing the columns in the same order for each. If the column is missing,
   * indexOf yields -1, which is cached and never retried.
   */
  private static int alarmEmailAbsenderIndex = Integer.MAX_VALUE;
  private int getAlarmEmailAbsenderIndex() {
    // Example: with keys [id, alarm_email_absender, ...] the first call stores 1 and later calls
    // skip indexOf. The check and the assignment are not synchronized, so concurrent first calls
    // may each run indexOf.
    if (alarmEmailAbsenderIndex == Integer.MAX_VALUE) {
      alarmEmailAbsenderIndex = getObjectKeys().indexOf(SPALTE_ALARM_EMAIL_ABSENDER);
    }
    return alarmEmailAbsenderIndex;
  }

  /**
   *
   *
   * @return alarmEmailAbsender
   */
  public java.lang.String getAlarmEmailAbsender() {
    // Reads by cached position rather than by name, unlike the setter below; the cast throws
    // ClassCastException if the stored value is not a String.
    int index = getAlarmEmailAbsenderIndex();
    return (java.lang.String) getDataElement(index);
  }

  /**
   * Setzt den Wert des Datenbankfelds ALARM_EMAIL_ABSENDER
   *
   *
   * @param alarmEmailAbsender
   */
  public void setAlarmEmailAbsender(java.lang.String alarmEmailAbsender) {
    // Writes by column name through setDataElement, so this setter does not depend on the position
    // cache that the getter fills.
    setDataElement(SPALTE_ALARM_EMAIL_ABSENDER, alarmEmailAbsender);
  }

  private static int sucheAktivIndex = Integer.MAX_VALUE;
  private int getSucheAktivIndex() {
    if (sucheAktivIndex == Integer.MAX_VALUE) {
      sucheAktivIndex = getObjectKeys().indexOf(SPALTE_SUCHE_AKTIV);
    }
    return sucheAktivIndex;
  }

  /**
   *
   *
   * @return sucheAktiv
   */
  public de.belnevex.base.util.DateUtil getSucheAktiv() {
    int index = getSucheAktivIndex();
    return (de.belnevex.base.util.DateUtil) getDataElement(index);
  }

  /**
   * Setzt den Wert des Datenbankfelds SUCHE_AKTIV
   *
   *
   * @param sucheAktiv
   */
  public void setSucheAktiv(java.util.Date sucheAktiv) {
    setDataElement(SPALTE_SUCHE_AKTIV, sucheAktiv);
  }

  private static int kommandoIndex = Integer.MAX_VALUE;
  private int getKommandoIndex() {
    if (kommandoIndex == Integer.MAX_VALUE) {
      kommandoIndex = getObjectKeys().indexOf(SPALTE_KOMMANDO);
    }
    return kommandoIndex;
  }

  /**
   *
   *
   * @return kommando
   */
  public java.lang.String getKommando() {
    int index = getKommandoIndex();
    return (java.lang.String) getDataElement(index);
  }

  /**
   * Setzt den Wert des Datenbankfelds KOMMANDO
   *
   *
   * @param kommando
   */
  public void setKommando(java.lang.String kommando) {
    setDataElement(SPALTE_KOMMANDO, kommando);
  }

  private static int alarmZeitIndex = Integer.MAX_VALUE;
  private int getAlarmZeitIndex() {
    if (alarmZeitIndex == Integer.MAX_VALUE) {
      alarmZeitIndex = getObjectKeys().indexOf(SPALTE_ALARM_ZEIT);
    }
    return alarmZeitIndex;
  }

  /**
   *
   *
   * @return alarmZeit
   */
  public java.lang.Integer getAlarmZeit() {
    int index = getAlarmZeitIndex();
    // Returns the boxed Integer as stored, so a null value reaches the caller unchanged instead of
    // becoming 0.
    return (java.lang.Integer) getDataElement(index);
  }

  /**
   * Setzt den Wert des Datenbankfelds ALARM_ZEIT
   *
   *
   * @param alarmZeit
   */
  public void setAlarmZeit(java.lang.Integer alarmZeit) {
    setDataElement(SPALTE_ALARM_ZEIT, alarmZeit);
  }

  private static int isOnlineIndex = Integer.MAX_VALUE;
  private int getIsOnlineIndex() {
    if (isOnlineIndex == Integer.MAX_VALUE) {
      isOnlineIndex = getObjectKeys().indexOf(SPALTE_IS_ONLINE);
    }
    return isOnlineIndex;
  }

  /**
   *
   *
   * @return isOnline
   */
  public boolean getIsOnline() {
    int index = getIsOnlineIndex();
    // The stored Boolean is unboxed to the primitive return type, so a null value in this column
    // throws NullPointerException here, unlike getAlarmAktiv, which returns java.lang.Boolean and
    // passes null through.
    return (Boolean) getDataElement(index);
  }

  /**
   * Setzt den Wert des Datenbankfelds IS_ONLINE
   *
   *
   * @param isOnline
   */
  public void setIsOnline(boolean isOnline) {
    // The primitive argument is autoboxed, so this setter can never store null for IS_ONLINE.
    setDataElement(SPALTE_IS_ONLINE, isOnline);
  }

  private static int alarmEmpfaengerBenachrichtigtIndex = Integer.MAX_VALUE;
  private int getAlarmEmpfaengerBenachrichtigtIndex() {
    if (alarmEmpfaengerBenachrichtigtIndex == Integer.MAX_VALUE) {
      alarmEmpfaengerBenachrichtigtIndex = getObjectKeys().indexOf(SPALTE_ALARM_EMPFAENGER_BENACHRICHTIGT);
    }
    return alarmEmpfaengerBenachrichtigtIndex;
  }

  /**
   *
   *
   * @return alarmEmpfaengerBenachrichtigt
   */
  public java.lang.Boolean getAlarmEmpfaengerBenachrichtigt() {
    int index = getAlarmEmpfaengerBenachrichtigtIndex();
    return (java.lang.Boolean) getDataElement(index);
  }

  /**
   * Setzt den Wert des Datenbankfelds ALARM_EMPFAENGER_BENACHRICHTIGT
   *
   *
   * @param alarmEmpfaengerBenachrichtigt
   */
  public void setAlarmEmpfaengerBenachrichtigt(java.lang.Boolean alarmEmpfaengerBenachrichtigt) {
    setDataElement(SPALTE_ALARM_EMPFAENGER_BENACHRICHTIGT, alarmEmpfaengerBenachrichtigt);
  }

  private static int isAktiviertIndex = Integer.MAX_VALUE;
  private int getIsAktiviertIndex() {
    if (isAktiviertIndex == Integer.MAX_VALUE) {
      isAktiviertIndex = getObjectKeys().indexOf(SPALTE_IS_AKTIVIERT);
    }
    return isAktiviertIndex;
  }

  /**
   *
   *
   * @return isAktiviert
   */
  public boolean getIsAktiviert() {
    int index = getIsAktiviertIndex();
    // Same unboxing as getIsOnline: a null IS_AKTIVIERT value throws NullPointerException.
    return (Boolean) getDataElement(index);
  }

  /**
   * Setzt den Wert des Datenbankfelds IS_AKTIVIERT
   *
   *
   * @param isAktiviert
   */
  public void setIsAktiviert(boolean isAktiviert) {
    setDataElement(SPALTE_IS_AKTIVIERT, isAktiviert);
  }

  private static int computerIpEmpfangenIndex = Integer.MAX_VALUE;
  private int getComputerIpEmpfangenIndex() {
    if (computerIpEmpfangenIndex == Integer.MAX_VALUE) {
      computerIpEmpfangenIndex = getObjectKeys().indexOf(SPALTE_COMPUTER_IP_EMPFANGEN);
    }
    return computerIpEmpfangenIndex;
  }

  /**
   *
   *
   * @return computerIpEmpfangen
   */
  public java.lang.String getComputerIpEmpfangen() {
    int index = getComputerIpEmpfangenIndex();
    return (java.lang.String) getDataElement(index);
  }

  /**
   * Setzt den Wert des Datenbankfelds COMPUTER_IP_EMPFANGEN
   *
   *
   * @param computerIpEmpfangen
   */
  public void setComputerIpEmpfangen(java.lang.String computerIpEmpfangen) {
    setDataElement(SPALTE_COMPUTER_IP_EMPFANGEN, computerIpEmpfangen);
  }

  private static int computerIpIndex = Integer.MAX_VALUE;
  private int getComputerIpIndex() {
    if (computerIpIndex == Integer.MAX_VALUE) {
      computerIpIndex = getObjectKeys().indexOf(SPALTE_COMPUTER_IP);
    }
    return computerIpIndex;
  }

  /**
   *
   *
   * @return computerIp
   */
  public java.lang.String getComputerIp() {
    int index = getComputerIpIndex();
    return (java.lang.String) getDataElement(index);
  }

  /**
   * Setzt den Wert des Datenbankfelds COMPUTER_IP
   *
   *
   * @param computerIp
   */
  public void setComputerIp(java.lang.String computerIp) {
    setDataElement(SPALTE_COMPUTER_IP, computerIp);
  }

  private static int computerNameIndex = Integer.MAX_VALUE;
  private int getComputerNameIndex() {
    if (computerNameIndex == Integer.MAX_VALUE) {
      computerNameIndex = getObjectKeys().indexOf(SPALTE_COMPUTER_NAME);
    }
    return computerNameIndex;
  }

  /**
   *
   *
   * @return computerName
   */
  public java.lang.String getComputerName() {
    int index = getComputerNameIndex();
    return (java.lang.String) getDataElement(index);
  }

  /**
   * Setzt den Wert des Datenbankfelds COMPUTER_NAME
   *
   *
   * @param computerName
   */
  public void setComputerName(java.lang.String computerName) {
    setDataElement(SPALTE_COMPUTER_NAME, computerName);
  }

  /**
   * Same lazy static position cache as the other columns, here for the LOCATION_ID key column.
   */
  private static int locationIdIndex = Integer.MAX_VALUE;
  private int getLocationIdIndex() {
    if (locationIdIndex == Integer.MAX_VALUE) {
      locationIdIndex = getObjectKeys().indexOf(SPALTE_LOCATION_ID);
    }
    return locationIdIndex;
  }

  /**
   * Überprüft, ob das Objekt vom Typ Location mit der ID locationId gelöscht werden darf.
   *
   * @param currentObjectEntry aktuelles Objekt des Baumes
   * @return gibt die aktualisierten Infos zurück
   */
  public abstract DeletionCheckResultEntry checkDeletionForColumnLocationId(DeletionCheckResultEntry currentObjectEntry);

  /**
   *
   *
   * @return PersistentEMPSObject
   */
  protected PersistentEMPSObject getLocationId() {
  // The column holds only the referenced row's Long key, and getObject is called on every read to
  // turn it into an object.
  int index = getLocationIdIndex();
    Long id = (Long) getDataElement(index);
    // A null key returns null without calling getObject; a stored 42L returns getObject(42L) cast
    // to PersistentEMPSObject.
    return id != null ? (PersistentEMPSObject) getObject(id) : null;
  }

  /**
   * Setzt das Datenbankfeld LOCATION_ID
   *
   *
   * @param newObj
   */
  protected void setLocationId(PersistentEMPSObject newObj) {
  // A null argument clears the column instead of calling getId() on it; otherwise only the
  // object's id is stored, not the object itself.
  if (newObj == null) {
      setDataElement(SPALTE_LOCATION_ID, null);
    }
    else {
    setDataElement(SPALTE_LOCATION_ID, newObj.getId());
  }
  }

  private static int statusIndex = Integer.MAX_VALUE;
  private int getStatusIndex() {
    if (statusIndex == Integer.MAX_VALUE) {
      statusIndex = getObjectKeys().indexOf(SPALTE_STATUS);
    }
    return statusIndex;
  }

  /**
   *
   *
   * @return status
   */
  public java.lang.String getStatus() {
    int index = getStatusIndex();
    return (java.lang.String) getDataElement(index);
  }

  /**
   * Setzt den Wert des Datenbankfelds STATUS
   *
   *
   * @param status
   */
  public void setStatus(java.lang.String status) {
    setDataElement(SPALTE_STATUS, status);
  }

  private static int alarmMeldeSpracheIdIndex = Integer.MAX_VALUE;
  private int getAlarmMeldeSpracheIdIndex() {
    if (alarmMeldeSpracheIdIndex == Integer.MAX_VALUE) {
      alarmMeldeSpracheIdIndex = getObjectKeys().indexOf(SPALTE_ALARM_MELDE_SPRACHE_ID);
    }
    return alarmMeldeSpracheIdIndex;
  }

  /**
   * Überprüft, ob das Objekt vom Typ Sprache mit der ID alarmMeldeSpracheId gelöscht werden darf.
   *
   * @param currentObjectEntry aktuelles Objekt des Baumes
   * @return gibt die aktualisierten Infos zurück
   */
  public abstract DeletionCheckResultEntry checkDeletionForColumnAlarmMeldeSpracheId(DeletionCheckResultEntry currentObjectEntry);

  /**
   *
   *
   * @return PersistentEMPSObject
   */
  protected PersistentEMPSObject getAlarmMeldeSpracheId() {
  int index = getAlarmMeldeSpracheIdIndex();
    Long id = (Long) getDataElement(index);
    // Same key-to-object resolution as getLocationId, here for the ALARM_MELDE_SPRACHE_ID column.
    return id != null ? (PersistentEMPSObject) getObject(id) : null;
  }

  /**
   * Setzt das Datenbankfeld ALARM_MELDE_SPRACHE_ID
   *
   *
   * @param newObj
   */
  protected void setAlarmMeldeSpracheId(PersistentEMPSObject newObj) {
  // Null clears the language reference; any other object contributes only its getId().
  if (newObj == null) {
      setDataElement(SPALTE_ALARM_MELDE_SPRACHE_ID, null);
    }
    else {
    setDataElement(SPALTE_ALARM_MELDE_SPRACHE_ID, newObj.getId());
  }
  }

  private static int alarmEmpfaengerPersonIdIndex = Integer.MAX_VALUE;
  private int getAlarmEmpfaengerPersonIdIndex() {
    if (alarmEmpfaengerPersonIdIndex == Integer.MAX_VALUE) {
      alarmEmpfaengerPersonIdIndex = getObjectKeys().indexOf(SPALTE_ALARM_EMPFAENGER_PERSON_ID);
    }
    return alarmEmpfaengerPersonIdIndex;
  }

  /**
   * Überprüft, ob das Objekt vom Typ Person mit der ID alarmEmpfaengerPersonId gelöscht werden darf.
   *
   * @param currentObjectEntry aktuelles Objekt des Baumes
   * @return gibt die aktualisierten Infos zurück
   */
  public abstract DeletionCheckResultEntry checkDeletionForColumnAlarmEmpfaengerPersonId(DeletionCheckResultEntry currentObjectEntry);

  /**
   *
   *
   * @return PersistentEMPSObject
   */
  protected PersistentEMPSObject getAlarmEmpfaengerPersonId() {
  int index = getAlarmEmpfaengerPersonIdIndex();
    Long id = (Long) getDataElement(index);
    // Returns null when no recipient key is stored; being protected, it can be reached only from
    // subclasses and from this package.
    return id != null ? (PersistentEMPSObject) getObject(id) : null;
  }

  /**
   * Setzt das Datenbankfeld ALARM_EMPFAENGER_PERSON_ID
   *
   *
   * @param newObj
   */
  protected void setAlarmEmpfaengerPersonId(PersistentEMPSObject newObj) {
  // Mirrors setLocationId: null stores null, and any other object stores the Long from getId().
  if (newObj == null) {
      setDataElement(SPALTE_ALARM_EMPFAENGER_PERSON_ID, null);
    }
    else {
    setDataElement(SPALTE_ALARM_EMPFAENGER_PERSON_ID, newObj.getId());
  }
  }

  private static int alarmEmailAdresseIndex = Integer.MAX_VALUE;
  private int getAlarmEmailAdresseIndex() {
    if (alarmEmailAdresseIndex == Integer.MAX_VALUE) {
      alarmEmailAdresseIndex = getObjectKeys().indexOf(SPALTE_ALARM_EMAIL_ADRESSE);
    }
    return alarmEmailAdresseIndex;
  }

  /**
   *
   *
   * @return alarmEmailAdresse
   */
  public java.lang.String getAlarmEmailAdresse() {
    int index = getAlarmEmailAdresseIndex();
    return (java.lang.String) getDataElement(index);
  }

  /**
   * Setzt den Wert des Datenbankfelds ALARM_EMAIL_ADRESSE
   *
   *
   * @param alarmEmailAdresse
   */
  public void setAlarmEmailAdresse(java.lang.String alarmEmailAdresse) {
    setDataElement(SPALTE_ALARM_EMAIL_ADRESSE, alarmEmailAdresse);
  }

  private static int alarmEmailServerPasswortIndex = Integer.MAX_VALUE;
  private int getAlarmEmailServerPasswortIndex() {
    if (alarmEmailServerPasswortIndex == Integer.MAX_VALUE) {
      alarmEmailServerPasswortIndex = getObjectKeys().indexOf(SPALTE_ALARM_EMAIL_SERVER_PASSWORT);
    }
    return alarmEmailServerPasswortIndex;
  }

  /**
   *
   *
   * @return alarmEmailServerPasswort
   */
  public java.lang.String getAlarmEmailServerPasswort() {
    int index = getAlarmEmailServerPasswortIndex();
    return (java.lang.String) getDataElement(index);
  }

  /**
   * Setzt den Wert des Datenbankfelds ALARM_EMAIL_SERVER_PASSWORT
   *
   *
   * @param alarmEmailServerPasswort
   */
  public void setAlarmEmailServerPasswort(java.lang.String alarmEmailServerPasswort) {
    setDataElement(SPALTE_ALARM_EMAIL_SERVER_PASSWORT, alarmEmailServerPasswort);
  }

  private static int alarmEmailServerBenutzerIndex = Integer.MAX_VALUE;
  private int getAlarmEmailServerBenutzerIndex() {
    if (alarmEmailServerBenutzerIndex == Integer.MAX_VALUE) {
      alarmEmailServerBenutzerIndex = getObjectKeys().indexOf(SPALTE_ALARM_EMAIL_SERVER_BENUTZER);
    }
    return alarmEmailServerBenutzerIndex;
  }

  /**
   *
   *
   * @return alarmEmailServerBenutzer
   */
  public java.lang.String getAlarmEmailServerBenutzer() {
    int index = getAlarmEmailServerBenutzerIndex();
    return (java.lang.String) getDataElement(index);
  }

  /**
   * Setzt den Wert des Datenbankfelds ALARM_EMAIL_SERVER_BENUTZER
   *
   *
   * @param alarmEmailServerBenutzer
   */
  public void setAlarmEmailServerBenutzer(java.lang.String alarmEmailServerBenutzer) {
    setDataElement(SPALTE_ALARM_EMAIL_SERVER_BENUTZER, alarmEmailServerBenutzer);
  }

  private static int alarmEmailServerIndex = Integer.MAX_VALUE;
  private int getAlarmEmailServerIndex() {
    if (alarmEmailServerIndex == Integer.MAX_VALUE) {
      alarmEmailServerIndex = getObjectKeys().indexOf(SPALTE_ALARM_EMAIL_SERVER);
    }
    return alarmEmailServerIndex;
  }

  /**
   *
   *
   * @return alarmEmailServer
   */
  public java.lang.String getAlarmEmailServer() {
    int index = getAlarmEmailServerIndex();
    return (java.lang.String) getDataElement(index);
  }

  /**
   * Setzt den Wert des Datenbankfelds ALARM_EMAIL_SERVER
   *
   *
   * @param alarmEmailServer
   */
  public void setAlarmEmailServer(java.lang.String alarmEmailServer) {
    setDataElement(SPALTE_ALARM_EMAIL_SERVER, alarmEmailServer);
  }

  private static int alarmAktivIndex = Integer.MAX_VALUE;
  private int getAlarmAktivIndex() {
    if (alarmAktivIndex == Integer.MAX_VALUE) {
      alarmAktivIndex = getObjectKeys().indexOf(SPALTE_ALARM_AKTIV);
    }
    return alarmAktivIndex;
  }

  /**
   *
   *
   * @return alarmAktiv
   */
  public java.lang.Boolean getAlarmAktiv() {
    int index = getAlarmAktivIndex();
    // Boxed Boolean, so an unset ALARM_AKTIV reaches the caller as null, and unboxing that value
    // in a condition throws NullPointerException.
    return (java.lang.Boolean) getDataElement(index);
  }

  /**
   * Setzt den Wert des Datenbankfelds ALARM_AKTIV
   *
   *
   * @param alarmAktiv
   */
  public void setAlarmAktiv(java.lang.Boolean alarmAktiv) {
    setDataElement(SPALTE_ALARM_AKTIV, alarmAktiv);
  }

  private static int beschreibungIndex = Integer.MAX_VALUE;
  private int getBeschreibungIndex() {
    if (beschreibungIndex == Integer.MAX_VALUE) {
      beschreibungIndex = getObjectKeys().indexOf(SPALTE_BESCHREIBUNG);
    }
    return beschreibungIndex;
  }

  /**
   *
   *
   * @return beschreibung
   */
  @Override
  public java.lang.String getBeschreibung() {
    // Overrides the superclass getter, so the description comes from this table's BESCHREIBUNG
    // column, read by its cached position.
    int index = getBeschreibungIndex();
    return (java.lang.String) getDataElement(index);
  }

  /**
   * Setzt den Wert des Datenbankfelds BESCHREIBUNG
   *
   *
   * @param beschreibung
   */
  public void setBeschreibung(java.lang.String beschreibung) {
    setDataElement(SPALTE_BESCHREIBUNG, beschreibung);
  }

  private static int nameIndex = Integer.MAX_VALUE;
  private int getNameIndex() {
    if (nameIndex == Integer.MAX_VALUE) {
      nameIndex = getObjectKeys().indexOf(SPALTE_NAME);
    }
    return nameIndex;
  }

  /**
   *
   *
   * @return name
   */
  @Override
  public java.lang.String getName() {
    // Likewise overrides getName, reading this row's NAME column by its cached position.
    int index = getNameIndex();
    return (java.lang.String) getDataElement(index);
  }

  /**
   * Setzt den Wert des Datenbankfelds NAME
   *
   *
   * @param name
   */
  public void setName(java.lang.String name) {
    // Stores the new name under SPALTE_NAME; getName reads the value back through the cached
    // position of that same key.
    setDataElement(SPALTE_NAME, name);
  }
}
