/*
 * Abstract persistent bean for rows of the bde_konnektor table. Each typed getter resolves its
 * column's position once, caches it in a static field, and then reads the value from the inherited
 * data-element store. Setters write by column name through setDataElement. Reference columns hold
 * a Long id: their getters turn it back into an object with getObject, and their setters store the
 * referenced object's id. The deletion check first walks the dependent datafox_geraet rows in a
 * fork-join action, then hands over to the superclass check.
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
 * Diese Klasse repräsentiert ein BDE Konnektor-Objekt.
 *
 *  @CreateTable(name="bde_konnektor",
 *  columns = {
 *  @Column(name="alarm_aktiv", type=Boolean.class, canBeNull=true),
 *  @Column(name="alarm_email_absender", length=256,comment="", value ="info@mail.example ", canBeNull=true),
 *  @Column(name="alarm_email_adresse", length=256,comment="", value ="empfaenger@mail.example ", canBeNull=true),
 *  @Column(name="alarm_email_server", length=256,comment="", value ="smtp.mail.example ", canBeNull=true),
 *  @Column(name="alarm_email_server_benutzer", length=256,canBeNull=true),
 *  @Column(name="alarm_email_server_passwort", length=256,canBeNull=true),
 *  @Column(name="alarm_empfaenger_benachrichtigt", type=Boolean.class, canBeNull=true),
 *  @Column(name="alarm_empfaenger_person_id", type=ActiveTypeId.class, comment="", value ="ref(person) ", canBeNull=true),
 *  @Column(name="alarm_melde_sprache_id", type=ActiveTypeId.class, comment="", value ="ref(sprache) ", canBeNull=true),
 *  @Column(name="alarm_zeit", type=Integer.class, canBeNull=true),
 *  @Column(name="beschreibung", length=-1,comment="", canBeNull=true),
 *  @Column(name="computer_ip", length=256, canBeNull=true),
 *  @Column(name="computer_ip_empfangen", length=256, canBeNull=true),
 *  @Column(name="computer_name", length=256,comment="", canBeNull=true),
 *  @Column(name="datafox_config_datei", length=-1, type=byte[].class, canBeNull=true),
 *  @Column(name="datafox_config_datei_name", length=256,comment="", canBeNull=true),
 *  @Column(name="is_aktiviert", type=Boolean.class, comment="Wenn true, ist der BDE-Konnektor aktiviert. Es bekommen Alarmmeldungen, wenn eine der eingestellten Grenzwerte überschritten wird.", value ="true"),
 *  @Column(name="is_online", type=Boolean.class, comment="Wenn true, existiert eine aktuelle Verbindung zu den angeschlossenen BDE-Terminals", value ="false"),
 *  @Column(name="location_id", type=ActiveTypeId.class, comment="", value ="ref(company_location) ", canBeNull=true),
 *  @Column(name="name", length=256,comment="Der Name des BDE-Konnektors", canBeNull=false),
 *  @Column(name="status", length=256,comment="", canBeNull=false)
 * },
 * comment="")
 *
 *
 */
public abstract class  BdeKonnektorBean extends PersistentAdmileoObject
  implements BdeKonnektorBeanConstants
{
  /**
   * Builds one RecursiveAction that checks every datafox_geraet row referencing this connector,
   * waits for it to finish, and then runs the inherited check for this object's own entry.
   */
  @Override
  public void checkDeletion(final ForkJoinPool checkResultPool, final DeletionCheckResultEntry currentObjectEntry)
  {
			// A cancelled async context returns before any work starts, so neither the child walk
			// nor the superclass check runs in that case.
			if(getAsync().isCancelled()) {
					return;
			}
    // The actions are collected in a list so that RecursiveAction.invokeAll can fork them together
    // and block until all of them have finished.
    final List<RecursiveAction> actions = new ArrayList<>();

    actions.add(new RecursiveAction()
    {
    	@Override
    	protected void compute() {
        // The dependency lookup and the loop run inside the object store's flag handler, in the
        // mode returned by withoutAnyFlag().
        getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
          // Collects, as a LazyList, the datafox_geraet objects whose bde_konnektor_id dependency
          // points at this connector, so each one can be checked in turn.
          final LazyList<PersistentAdmileoObject> dependedObjects =
          getGreedyList(getTypeForTable("datafox_geraet"),
              getDependancy(getTypeForTable("datafox_geraet"), "bde_konnektor_id").getDependencies());

          for (PersistentAdmileoObject datafox_geraet : dependedObjects) {
      			// Cancellation is checked again before each child. The return only leaves the
      			// lambda, so the remaining children are skipped, but invokeAll still returns and
      			// the superclass check still runs.
      			if(getAsync().isCancelled()) {
      					return;
      			}

              // The cast expects every element of the list to be a DatafoxGeraetBean. The child
              // computes its own entry for the reference column bde_konnektor_id and ties it to
              // this connector's entry.
              final DeletionCheckResultEntry child = ((DatafoxGeraetBean)datafox_geraet).checkDeletionForColumnBdeKonnektorId(currentObjectEntry);
            // The walk recurses only when addChild returns true, so a child entry it does not
            // accept is not explored further.
            if (currentObjectEntry.addChild(child)) {
              // Recursing with the same pool and the child's entry lets the check cascade to
              // objects that depend on the device, building a tree of result entries below
              // currentObjectEntry.
              datafox_geraet.checkDeletion(checkResultPool, child);
            }
          }
        });
    	}
    });


		// invokeAll returns only after the single action has completed, so every dependent entry
		// is attached before the superclass check adds its own results.
		RecursiveAction.invokeAll(actions);

    super.checkDeletion(checkResultPool, currentObjectEntry);
	}

	/**
	 * Integer.MAX_VALUE marks "not yet looked up". The field is static, so one lookup serves every
	 * instance. If the key is absent, indexOf gives -1, which is cached because it differs from
	 * the sentinel, and that -1 is then passed to getDataElement on every later call.
	 */
	private static int alarmAktivIndex = Integer.MAX_VALUE;
	/**
	 * Liefert [2]{ column: alarm_aktiv, type: Boolean, mandatory: false },
	 */

  private int getAlarmAktivIndex()
	{
	  // The first call resolves the position from getObjectKeys(). Later calls return the cached
	  // value without searching the key list again.
	  if(alarmAktivIndex == Integer.MAX_VALUE)
	  {
		 alarmAktivIndex = getObjectKeys().indexOf("alarm_aktiv");
	  }

	  return alarmAktivIndex;
	}

	public  Boolean getAlarmAktiv()
	{
	  int index = getAlarmAktivIndex();
	  // The stored value is cast straight to Boolean. A null column value comes back as null,
	  // because the getter returns a wrapper type.
	  return (Boolean) getDataElement(index);
	}

	public void setAlarmAktiv(Boolean alarmAktiv)
	{
	  // Plain value columns pass false as the third argument of setDataElement. The
	  // reference-column setters further down pass true.
	  setDataElement("alarm_aktiv", alarmAktiv, false);
	}

	private static int alarmEmailAbsenderIndex = Integer.MAX_VALUE;
	/**
	 * Liefert [3]{ column: alarm_email_absender, type: String, mandatory: false },
	 */

  private int getAlarmEmailAbsenderIndex()
	{
	  if(alarmEmailAbsenderIndex == Integer.MAX_VALUE)
	  {
		 alarmEmailAbsenderIndex = getObjectKeys().indexOf("alarm_email_absender");
	  }

	  return alarmEmailAbsenderIndex;
	}

	public  String getAlarmEmailAbsender()
	{
	  int index = getAlarmEmailAbsenderIndex();
	  return (String) getDataElement(index);
	}

	public void setAlarmEmailAbsender(String alarmEmailAbsender)
	{
	  setDataElement("alarm_email_absender", alarmEmailAbsender, false);
	}

	private static int alarmEmailAdresseIndex = Integer.MAX_VALUE;
	/**
	 * Liefert [4]{ column: alarm_email_adresse, type: String, mandatory: false },
	 */

  private int getAlarmEmailAdresseIndex()
	{
	  if(alarmEmailAdresseIndex == Integer.MAX_VALUE)
	  {
		 alarmEmailAdresseIndex = getObjectKeys().indexOf("alarm_email_adresse");
	  }

	  return alarmEmailAdresseIndex;
	}

	public  String getAlarmEmailAdresse()
	{
	  int index = getAlarmEmailAdresseIndex();
	  return (String) getDataElement(index);
	}

	public void setAlarmEmailAdresse(String alarmEmailAdresse)
	{
	  setDataElement("alarm_email_adresse", alarmEmailAdresse, false);
	}

	private static int alarmEmailServerIndex = Integer.MAX_VALUE;
	/**
	 * Liefert [5]{ column: alarm_email_server, type: String, mandatory: false },
	 */

  private int getAlarmEmailServerIndex()
	{
	  if(alarmEmailServerIndex == Integer.MAX_VALUE)
	  {
		 alarmEmailServerIndex = getObjectKeys().indexOf("alarm_email_server");
	  }

	  return alarmEmailServerIndex;
	}

	public  String getAlarmEmailServer()
	{
	  int index = getAlarmEmailServerIndex();
	  return (String) getDataElement(index);
	}

	public void setAlarmEmailServer(String alarmEmailServer)
	{
	  setDataElement("alarm_email_server", alarmEmailServer, false);
	}

	private static int alarmEmailServerBenutzerIndex = Integer.MAX_VALUE;
	/**
	 * Liefert [6]{ column: alarm_email_server_benutzer, type: String, mandatory: false },
	 */

  private int getAlarmEmailServerBenutzerIndex()
	{
	  if(alarmEmailServerBenutzerIndex == Integer.MAX_VALUE)
	  {
		 alarmEmailServerBenutzerIndex = getObjectKeys().indexOf("alarm_email_server_benutzer");
	  }

	  return alarmEmailServerBenutzerIndex;
	}

	public  String getAlarmEmailServerBenutzer()
	{
	  int index = getAlarmEmailServerBenutzerIndex();
	  return (String) getDataElement(index);
	}

	public void setAlarmEmailServerBenutzer(String alarmEmailServerBenutzer)
	{
	  setDataElement("alarm_email_server_benutzer", alarmEmailServerBenutzer, false);
	}

	private static int alarmEmailServerPasswortIndex = Integer.MAX_VALUE;
	/**
	 * Liefert [7]{ column: alarm_email_server_passwort, type: String, mandatory: false },
	 */

  private int getAlarmEmailServerPasswortIndex()
	{
	  if(alarmEmailServerPasswortIndex == Integer.MAX_VALUE)
	  {
		 alarmEmailServerPasswortIndex = getObjectKeys().indexOf("alarm_email_server_passwort");
	  }

	  return alarmEmailServerPasswortIndex;
	}

	public  String getAlarmEmailServerPasswort()
	{
	  int index = getAlarmEmailServerPasswortIndex();
	  return (String) getDataElement(index);
	}

	public void setAlarmEmailServerPasswort(String alarmEmailServerPasswort)
	{
	  setDataElement("alarm_email_server_passwort", alarmEmailServerPasswort, false);
	}

	private static int alarmEmpfaengerBenachrichtigtIndex = Integer.MAX_VALUE;
	/**
	 * Liefert [8]{ column: alarm_empfaenger_benachrichtigt, type: Boolean, mandatory: false },
	 */

  private int getAlarmEmpfaengerBenachrichtigtIndex()
	{
	  if(alarmEmpfaengerBenachrichtigtIndex == Integer.MAX_VALUE)
	  {
		 alarmEmpfaengerBenachrichtigtIndex = getObjectKeys().indexOf("alarm_empfaenger_benachrichtigt");
	  }

	  return alarmEmpfaengerBenachrichtigtIndex;
	}

	public  Boolean getAlarmEmpfaengerBenachrichtigt()
	{
	  int index = getAlarmEmpfaengerBenachrichtigtIndex();
	  return (Boolean) getDataElement(index);
	}

	public void setAlarmEmpfaengerBenachrichtigt(Boolean alarmEmpfaengerBenachrichtigt)
	{
	  setDataElement("alarm_empfaenger_benachrichtigt", alarmEmpfaengerBenachrichtigt, false);
	}

	private static int alarmEmpfaengerPersonIdIndex = Integer.MAX_VALUE;
	/**
	 * Liefert [9]{ column: alarm_empfaenger_person_id, type: PersistentEMPSObject, mandatory: false },
	 */

  private int getAlarmEmpfaengerPersonIdIndex()
	{
	  if(alarmEmpfaengerPersonIdIndex == Integer.MAX_VALUE)
	  {
		 alarmEmpfaengerPersonIdIndex = getObjectKeys().indexOf("alarm_empfaenger_person_id");
	  }

	  return alarmEmpfaengerPersonIdIndex;
	}
	/**
	 * Subclasses supply the deletion check for the alarm_empfaenger_person_id reference, in the
	 * same way DatafoxGeraetBean supplies checkDeletionForColumnBdeKonnektorId for its own
	 * reference column.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnAlarmEmpfaengerPersonId(DeletionCheckResultEntry currentObjectEntry);
	protected PersistentEMPSObject getAlarmEmpfaengerPersonId()
	{
	  int index = getAlarmEmpfaengerPersonIdIndex();
	  // The column holds the referenced object's id as a Long, not the object itself. For example,
	  // a stored 42 is resolved through getObject(42), while a stored null yields null without any
	  // lookup.
	  Long id = (Long)getDataElement(index);
	  return id != null ? getObject(id) : null;
	}

	/**
	 * Stores only the id of the given object, so reading it back through the getter goes through
	 * getObject again rather than returning newObj itself.
	 */
	protected void setAlarmEmpfaengerPersonId(final PersistentEMPSObject newObj) {
	   if(newObj == null) {
	      // Passing null clears the reference. Any other object is written as the value of its
	      // getId().
	      setDataElement("alarm_empfaenger_person_id", null, true);
	   } else {
	      setDataElement("alarm_empfaenger_person_id", newObj.getId(), true);
	   }
	}

	private static int alarmMeldeSpracheIdIndex = Integer.MAX_VALUE;
	/**
	 * Liefert [10]{ column: alarm_melde_sprache_id, type: PersistentEMPSObject, mandatory: false },
	 */

  private int getAlarmMeldeSpracheIdIndex()
	{
	  if(alarmMeldeSpracheIdIndex == Integer.MAX_VALUE)
	  {
		 alarmMeldeSpracheIdIndex = getObjectKeys().indexOf("alarm_melde_sprache_id");
	  }

	  return alarmMeldeSpracheIdIndex;
	}
	/**
	 * Subclasses provide the deletion check for the alarm_melde_sprache_id reference column.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnAlarmMeldeSpracheId(DeletionCheckResultEntry currentObjectEntry);
	protected PersistentEMPSObject getAlarmMeldeSpracheId()
	{
	  int index = getAlarmMeldeSpracheIdIndex();
	  // Resolves the stored Long id through getObject. A null id short-circuits to null.
	  Long id = (Long)getDataElement(index);
	  return id != null ? getObject(id) : null;
	}

	/**
	 * Null clears the column. Otherwise the object's id is stored, and true is passed as the flag
	 * used by all reference-column writes.
	 */
	protected void setAlarmMeldeSpracheId(final PersistentEMPSObject newObj) {
	   if(newObj == null) {
	      setDataElement("alarm_melde_sprache_id", null, true);
	   } else {
	      setDataElement("alarm_melde_sprache_id", newObj.getId(), true);
	   }
	}

	private static int alarmZeitIndex = Integer.MAX_VALUE;
	/**
	 * Liefert [11]{ column: alarm_zeit, type: Integer, mandatory: false },
	 */

  private int getAlarmZeitIndex()
	{
	  if(alarmZeitIndex == Integer.MAX_VALUE)
	  {
		 alarmZeitIndex = getObjectKeys().indexOf("alarm_zeit");
	  }

	  return alarmZeitIndex;
	}

	public  Integer getAlarmZeit()
	{
	  int index = getAlarmZeitIndex();
	  // The value is returned as a nullable Integer, so an unset alarm_zeit reads as null rather
	  // than 0.
	  return (Integer) getDataElement(index);
	}

	public void setAlarmZeit(Integer alarmZeit)
	{
	  setDataElement("alarm_zeit", alarmZeit, false);
	}

	private static int beschreibungIndex = Integer.MAX_VALUE;
	/**
	 * Liefert [12]{ column: beschreibung, type: String, mandatory: false },
	 */

  private int getBeschreibungIndex()
	{
	  if(beschreibungIndex == Integer.MAX_VALUE)
	  {
		 beschreibungIndex = getObjectKeys().indexOf("beschreibung");
	  }

	  return beschreibungIndex;
	}

	/**
	 * Overrides the inherited getBeschreibung so that it reads the beschreibung column of this
	 * table.
	 */
	@Override
  public  String getBeschreibung()
	{
	  int index = getBeschreibungIndex();
	  return (String) getDataElement(index);
	}

	public void setBeschreibung(String beschreibung)
	{
	  setDataElement("beschreibung", beschreibung, false);
	}

	private static int computerIpIndex = Integer.MAX_VALUE;
	/**
	 * Liefert [13]{ column: computer_ip, type: String, mandatory: false },
	 */

  private int getComputerIpIndex()
	{
	  if(computerIpIndex == Integer.MAX_VALUE)
	  {
		 computerIpIndex = getObjectKeys().indexOf("computer_ip");
	  }

	  return computerIpIndex;
	}

	public  String getComputerIp()
	{
	  int index = getComputerIpIndex();
	  return (String) getDataElement(index);
	}

	public void setComputerIp(String computerIp)
	{
	  setDataElement("computer_ip", computerIp, false);
	}

	private static int computerIpEmpfangenIndex = Integer.MAX_VALUE;
	/**
	 * Liefert [14]{ column: computer_ip_empfangen, type: String, mandatory: false },
	 */

  private int getComputerIpEmpfangenIndex()
	{
	  if(computerIpEmpfangenIndex == Integer.MAX_VALUE)
	  {
		 computerIpEmpfangenIndex = getObjectKeys().indexOf("computer_ip_empfangen");
	  }

	  return computerIpEmpfangenIndex;
	}

	public  String getComputerIpEmpfangen()
	{
	  int index = getComputerIpEmpfangenIndex();
	  return (String) getDataElement(index);
	}

	public void setComputerIpEmpfangen(String computerIpEmpfangen)
	{
	  setDataElement("computer_ip_empfangen", computerIpEmpfangen, false);
	}

	private static int computerNameIndex = Integer.MAX_VALUE;
	/**
	 * Liefert [15]{ column: computer_name, type: String, mandatory: false },
	 */

  private int getComputerNameIndex()
	{
	  if(computerNameIndex == Integer.MAX_VALUE)
	  {
		 computerNameIndex = getObjectKeys().indexOf("computer_name");
	  }

	  return computerNameIndex;
	}

	public  String getComputerName()
	{
	  int index = getComputerNameIndex();
	  return (String) getDataElement(index);
	}

	public void setComputerName(String computerName)
	{
	  setDataElement("computer_name", computerName, false);
	}

	private static int datafoxConfigDateiIndex = Integer.MAX_VALUE;
	/**
	 * Liefert [16]{ column: datafox_config_datei, type: byte[], mandatory: false },
	 */

  private int getDatafoxConfigDateiIndex()
	{
	  if(datafoxConfigDateiIndex == Integer.MAX_VALUE)
	  {
		 datafoxConfigDateiIndex = getObjectKeys().indexOf("datafox_config_datei");
	  }

	  return datafoxConfigDateiIndex;
	}

	public  byte [] getDatafoxConfigDatei()
	{
	  int index = getDatafoxConfigDateiIndex();
	  // The stored value is cast to byte[] and returned exactly as getDataElement supplies it.
	  return (byte []) getDataElement(index);
	}

	public void setDatafoxConfigDatei(byte [] datafoxConfigDatei)
	{
	  setDataElement("datafox_config_datei", datafoxConfigDatei, false);
	}

	private static int datafoxConfigDateiNameIndex = Integer.MAX_VALUE;
	/**
	 * Liefert [17]{ column: datafox_config_datei_name, type: String, mandatory: false },
	 */

  private int getDatafoxConfigDateiNameIndex()
	{
	  if(datafoxConfigDateiNameIndex == Integer.MAX_VALUE)
	  {
		 datafoxConfigDateiNameIndex = getObjectKeys().indexOf("datafox_config_datei_name");
	  }

	  return datafoxConfigDateiNameIndex;
	}

	public  String getDatafoxConfigDateiName()
	{
	  int index = getDatafoxConfigDateiNameIndex();
	  return (String) getDataElement(index);
	}

	public void setDatafoxConfigDateiName(String datafoxConfigDateiName)
	{
	  setDataElement("datafox_config_datei_name", datafoxConfigDateiName, false);
	}

	private static int isAktiviertIndex = Integer.MAX_VALUE;
	/**
	 * Liefert [18]{ column: is_aktiviert, type: Boolean, mandatory: true },
	 */

  private int getIsAktiviertIndex()
	{
	  if(isAktiviertIndex == Integer.MAX_VALUE)
	  {
		 isAktiviertIndex = getObjectKeys().indexOf("is_aktiviert");
	  }

	  return isAktiviertIndex;
	}

	/**
	 * The return type is primitive, so the Boolean from the store is unboxed, and a null value
	 * would throw a NullPointerException. The schema declares is_aktiviert as non-nullable with
	 * default true.
	 */
	public  boolean getIsAktiviert()
	{
	  int index = getIsAktiviertIndex();
	  return (Boolean) getDataElement(index);
	}

	/**
	 * The primitive argument is autoboxed to Boolean before setDataElement stores it, so this
	 * setter can never write null.
	 */
	public  void setIsAktiviert(boolean isAktiviert)
	{
	  setDataElement("is_aktiviert", isAktiviert, false);
	}

	private static int isOnlineIndex = Integer.MAX_VALUE;
	/**
	 * Liefert [19]{ column: is_online, type: Boolean, mandatory: true },
	 */

  private int getIsOnlineIndex()
	{
	  if(isOnlineIndex == Integer.MAX_VALUE)
	  {
		 isOnlineIndex = getObjectKeys().indexOf("is_online");
	  }

	  return isOnlineIndex;
	}

	/**
	 * Unboxes is_online in the same way as getIsAktiviert. A null stored value would throw,
	 * whereas the schema gives the column a default of false.
	 */
	public  boolean getIsOnline()
	{
	  int index = getIsOnlineIndex();
	  return (Boolean) getDataElement(index);
	}

	public  void setIsOnline(boolean isOnline)
	{
	  setDataElement("is_online", isOnline, false);
	}

	private static int locationIdIndex = Integer.MAX_VALUE;
	/**
	 * Liefert [20]{ column: location_id, type: PersistentEMPSObject, mandatory: false },
	 */

  private int getLocationIdIndex()
	{
	  if(locationIdIndex == Integer.MAX_VALUE)
	  {
		 locationIdIndex = getObjectKeys().indexOf("location_id");
	  }

	  return locationIdIndex;
	}
	/**
	 * Subclasses supply the deletion check for the location_id reference column.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnLocationId(DeletionCheckResultEntry currentObjectEntry);
	protected PersistentEMPSObject getLocationId()
	{
	  int index = getLocationIdIndex();
	  // location_id is kept as a Long id. Non-null ids are resolved with getObject; null returns
	  // null.
	  Long id = (Long)getDataElement(index);
	  return id != null ? getObject(id) : null;
	}

	/**
	 * Clears the location when newObj is null, and otherwise records newObj.getId() with the
	 * reference flag set to true.
	 */
	protected void setLocationId(final PersistentEMPSObject newObj) {
	   if(newObj == null) {
	      setDataElement("location_id", null, true);
	   } else {
	      setDataElement("location_id", newObj.getId(), true);
	   }
	}

	private static int nameIndex = Integer.MAX_VALUE;
	/**
	 * Liefert [21]{ column: name, type: String, mandatory: true },
	 */

  private int getNameIndex()
	{
	  if(nameIndex == Integer.MAX_VALUE)
	  {
		 nameIndex = getObjectKeys().indexOf("name");
	  }

	  return nameIndex;
	}

	/**
	 * Overrides the inherited getName so that it reads the name column of this table, which the
	 * schema declares as non-nullable.
	 */
	@Override
  public  String getName()
	{
	  int index = getNameIndex();
	  return (String) getDataElement(index);
	}

	/**
	 * The name column is mandatory in the schema, but this setter passes its argument through
	 * without checking it.
	 */
	public  void setName(String name)
	{
	  setDataElement("name", name, false);
	}

	private static int statusIndex = Integer.MAX_VALUE;
	/**
	 * Liefert [22]{ column: status, type: String, mandatory: true },
	 */

  private int getStatusIndex()
	{
	  if(statusIndex == Integer.MAX_VALUE)
	  {
		 // The status position is looked up lazily like every other column, and the static cache
		 // makes the lookup happen once for all instances.
		 statusIndex = getObjectKeys().indexOf("status");
	  }

	  return statusIndex;
	}

	public  String getStatus()
	{
	  int index = getStatusIndex();
	  // The stored status is returned as a String. The schema marks the column as non-nullable,
	  // but this getter does not check for null.
	  return (String) getDataElement(index);
	}

	/**
	 * Writes status by column name with the plain-value flag false. The value is not validated
	 * here.
	 */
	public  void setStatus(String status)
	{
	  setDataElement("status", status, false);
	}



}
