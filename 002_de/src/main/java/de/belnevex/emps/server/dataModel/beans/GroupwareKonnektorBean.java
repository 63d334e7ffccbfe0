/*
 * Holds one groupware connector record as typed getters and setters over a positional data array.
 * Its columns cover alarm mail settings, groupware account data, computer identity, status and
 * timing fields, plus the references alarm_empfaenger_person_id, alarm_melde_sprache_id and
 * location_id. Getters read through a column index looked up in getObjectKeys() once and cached in
 * a static field; setters write by column name. Each of the three reference columns stores a Long
 * id, resolves it through getObject and has an abstract per-column deletion check for subclasses.
 * The deletion check adds no dependent tables and defers to the inherited one.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class GroupwareKonnektorBean extends PersistentAdmileoObject implements GroupwareKonnektorBeanConstants{

	/**
	 * A cancelled job skips everything, including the inherited check. No dependent table is
	 * scanned here: the action list stays empty, invokeAll returns at once, and only
	 * super.checkDeletion does any work.
	 */
	@Override
	public void checkDeletion (ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry)
	{
		if(getAsync().isCancelled()) { return; }
		List<RecursiveAction> actions = new ArrayList<>();
      
		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}
	
/*****************************************************************************
 * 																			 *
 * Getter und Setter Methoden												 *
 * 																			 *
 *****************************************************************************/
	
	/** @category AlarmAktiv */	
	private static int alarmAktivIndex = Integer.MAX_VALUE; 
	/**
	 * Uses the same lazy, class-wide index cache as every other accessor. MAX_VALUE means
	 * unresolved, and the first lookup is reused by all instances, so they must share one key
	 * layout.
	 */
	private int getAlarmAktivIndex() {
		if( alarmAktivIndex == Integer.MAX_VALUE) {
			alarmAktivIndex = getObjectKeys().indexOf("alarm_aktiv");
		}
		return alarmAktivIndex;		
	}
	
	/** @category AlarmAktiv */
	public Boolean getAlarmAktiv() {
		int index = getAlarmAktivIndex();
		// Returns a boxed Boolean, so a null stored value comes back as null, unlike
		// getIsAktiviert and getIsOnline, which unbox.
		return (Boolean) getDataElement(index);
	}

	/** @category AlarmAktiv */
	public void setAlarmAktiv(Boolean alarmAktiv) {
		// Plain-value columns pass false as the last argument; the reference setters further down
		// pass true.
		setDataElement("alarm_aktiv", alarmAktiv, false);
	}
	
	/** AlarmEmailAbsender */	
	private static int alarmEmailAbsenderIndex = Integer.MAX_VALUE; 
	private int getAlarmEmailAbsenderIndex() {
		if( alarmEmailAbsenderIndex == Integer.MAX_VALUE) {
			alarmEmailAbsenderIndex = getObjectKeys().indexOf("alarm_email_absender");
		}
		return alarmEmailAbsenderIndex;		
	}
	
	/** @category AlarmEmailAbsender */
	public String getAlarmEmailAbsender() {
		int index = getAlarmEmailAbsenderIndex();
		// Returns the stored string unchanged; this getter adds no trimming or conversion.
		return (String) getDataElement(index);
	}

	/** @category AlarmEmailAbsender */
	public void setAlarmEmailAbsender(String alarmEmailAbsender) {
		setDataElement("alarm_email_absender", alarmEmailAbsender, false);
	}
	
	/** @category AlarmEmailAdresse */	
	private static int alarmEmailAdresseIndex = Integer.MAX_VALUE; 
	private int getAlarmEmailAdresseIndex() {
		if( alarmEmailAdresseIndex == Integer.MAX_VALUE) {
			alarmEmailAdresseIndex = getObjectKeys().indexOf("alarm_email_adresse");
		}
		return alarmEmailAdresseIndex;		
	}
	
	/** @category AlarmEmailAdresse */
	public String getAlarmEmailAdresse() {
		int index = getAlarmEmailAdresseIndex();
		return (String) getDataElement(index);
	}

	/** @category AlarmEmailAdresse */
	public void setAlarmEmailAdresse(String alarmEmailAdresse) {
		setDataElement("alarm_email_adresse", alarmEmailAdresse, false);
	}
	
	/** @category AlarmEmailServer */	
	private static int alarmEmailServerIndex = Integer.MAX_VALUE; 
	private int getAlarmEmailServerIndex() {
		if( alarmEmailServerIndex == Integer.MAX_VALUE) {
			alarmEmailServerIndex = getObjectKeys().indexOf("alarm_email_server");
		}
		return alarmEmailServerIndex;		
	}
	
	/** @category AlarmEmailServer */
	public String getAlarmEmailServer() {
		int index = getAlarmEmailServerIndex();
		return (String) getDataElement(index);
	}

	/** @category AlarmEmailServer */
	public void setAlarmEmailServer(String alarmEmailServer) {
		setDataElement("alarm_email_server", alarmEmailServer, false);
	}
	
	/** @category AlarmEmailServerBenutzer */	
	private static int alarmEmailServerBenutzerIndex = Integer.MAX_VALUE; 
	private int getAlarmEmailServerBenutzerIndex() {
		if( alarmEmailServerBenutzerIndex == Integer.MAX_VALUE) {
			alarmEmailServerBenutzerIndex = getObjectKeys().indexOf("alarm_email_server_benutzer");
		}
		return alarmEmailServerBenutzerIndex;		
	}
	
	/** @category AlarmEmailServerBenutzer */
	public String getAlarmEmailServerBenutzer() {
		int index = getAlarmEmailServerBenutzerIndex();
		return (String) getDataElement(index);
	}

	/** @category AlarmEmailServerBenutzer */
	public void setAlarmEmailServerBenutzer(String alarmEmailServerBenutzer) {
		setDataElement("alarm_email_server_benutzer", alarmEmailServerBenutzer, false);
	}
	
	/** @category AlarmEmailServerPasswort */	
	private static int alarmEmailServerPasswortIndex = Integer.MAX_VALUE; 
	private int getAlarmEmailServerPasswortIndex() {
		if( alarmEmailServerPasswortIndex == Integer.MAX_VALUE) {
			alarmEmailServerPasswortIndex = getObjectKeys().indexOf("alarm_email_server_passwort");
		}
		return alarmEmailServerPasswortIndex;		
	}
	
	/** @category AlarmEmailServerPasswort */
	public String getAlarmEmailServerPasswort() {
		int index = getAlarmEmailServerPasswortIndex();
		return (String) getDataElement(index);
	}

	/** @category AlarmEmailServerPasswort */
	public void setAlarmEmailServerPasswort(String alarmEmailServerPasswort) {
		setDataElement("alarm_email_server_passwort", alarmEmailServerPasswort, false);
	}
	
	/** @category AlarmEmpfaengerBenachrichtigt */	
	private static int alarmEmpfaengerBenachrichtigtIndex = Integer.MAX_VALUE; 
	private int getAlarmEmpfaengerBenachrichtigtIndex() {
		if( alarmEmpfaengerBenachrichtigtIndex == Integer.MAX_VALUE) {
			alarmEmpfaengerBenachrichtigtIndex = getObjectKeys().indexOf("alarm_empfaenger_benachrichtigt");
		}
		return alarmEmpfaengerBenachrichtigtIndex;		
	}
	
	/** @category AlarmEmpfaengerBenachrichtigt */
	public Boolean getAlarmEmpfaengerBenachrichtigt() {
		int index = getAlarmEmpfaengerBenachrichtigtIndex();
		// Like getAlarmAktiv, this keeps the boxed type, so a null stored value is returned as
		// null instead of failing.
		return (Boolean) getDataElement(index);
	}

	/** @category AlarmEmpfaengerBenachrichtigt */
	public void setAlarmEmpfaengerBenachrichtigt(Boolean alarmEmpfaengerBenachrichtigt) {
		// Accepts null and stores it as given, which the primitive setters setIsAktiviert and
		// setIsOnline cannot do.
		setDataElement("alarm_empfaenger_benachrichtigt", alarmEmpfaengerBenachrichtigt, false);
	}
	
	/** @category AlarmEmpfaengerPersonId */	
	private static int alarmEmpfaengerPersonIdIndex = Integer.MAX_VALUE; 
	private int getAlarmEmpfaengerPersonIdIndex() {
		if( alarmEmpfaengerPersonIdIndex == Integer.MAX_VALUE) {
			alarmEmpfaengerPersonIdIndex = getObjectKeys().indexOf("alarm_empfaenger_person_id");
		}
		return alarmEmpfaengerPersonIdIndex;		
	}
	
	/** @category AlarmEmpfaengerPersonId */
	public abstract DeletionCheckResultEntry checkDeletionForColumnAlarmEmpfaengerPersonId(DeletionCheckResultEntry currentObjectEntry);

	/** @category AlarmEmpfaengerPersonId */
	protected PersistentEMPSObject getAlarmEmpfaengerPersonId() {
		int index = getAlarmEmpfaengerPersonIdIndex();
		final Long id = (Long) getDataElement(index);
		// A null id gives null with no lookup. Otherwise getObject resolves the id, so callers
		// receive the referenced object rather than the raw Long.
		return (id != null ? getObject(id) : null);
	}

	/** @category AlarmEmpfaengerPersonId */
	protected void setAlarmEmpfaengerPersonId(PersistentEMPSObject newObj) {
        if (newObj == null) {
            // A null object clears the reference. Otherwise only the object's id is stored, with
            // true as the last argument, as for every reference column here.
            setDataElement("alarm_empfaenger_person_id", null, true);
        }
        else {
            setDataElement("alarm_empfaenger_person_id", newObj.getId(), true);
        }
	}
	
	/** @category AlarmMeldeSpracheId */	
	private static int alarmMeldeSpracheIdIndex = Integer.MAX_VALUE; 
	private int getAlarmMeldeSpracheIdIndex() {
		if( alarmMeldeSpracheIdIndex == Integer.MAX_VALUE) {
			alarmMeldeSpracheIdIndex = getObjectKeys().indexOf("alarm_melde_sprache_id");
		}
		return alarmMeldeSpracheIdIndex;		
	}
	
	/** @category AlarmMeldeSpracheId */
	public abstract DeletionCheckResultEntry checkDeletionForColumnAlarmMeldeSpracheId(DeletionCheckResultEntry currentObjectEntry);

	/** @category AlarmMeldeSpracheId */
	protected PersistentEMPSObject getAlarmMeldeSpracheId() {
		int index = getAlarmMeldeSpracheIdIndex();
		final Long id = (Long) getDataElement(index);
		// Resolves the stored Long the same way as getAlarmEmpfaengerPersonId: null stays null,
		// and any other id goes through getObject.
		return (id != null ? getObject(id) : null);
	}

	/** @category AlarmMeldeSpracheId */
	protected void setAlarmMeldeSpracheId(PersistentEMPSObject newObj) {
        if (newObj == null) {
            setDataElement("alarm_melde_sprache_id", null, true);
        }
        else {
            // Stores only the id of the passed object; the object itself is not kept in the data
            // array.
            setDataElement("alarm_melde_sprache_id", newObj.getId(), true);
        }
	}
	
	/** @category AlarmZeit */	
	private static int alarmZeitIndex = Integer.MAX_VALUE; 
	private int getAlarmZeitIndex() {
		if( alarmZeitIndex == Integer.MAX_VALUE) {
			alarmZeitIndex = getObjectKeys().indexOf("alarm_zeit");
		}
		return alarmZeitIndex;		
	}
	
	/** @category AlarmZeit */
	public Integer getAlarmZeit() {
		int index = getAlarmZeitIndex();
		// Returns a boxed Integer, so a null stored value reads back as null rather than zero.
		return (Integer) getDataElement(index);
	}

	/** @category AlarmZeit */
	public void setAlarmZeit(Integer alarmZeit) {
		setDataElement("alarm_zeit", alarmZeit, false);
	}
	
	/** @category Beschreibung */	
	private static int beschreibungIndex = Integer.MAX_VALUE; 
	private int getBeschreibungIndex() {
		if( beschreibungIndex == Integer.MAX_VALUE) {
			beschreibungIndex = getObjectKeys().indexOf("beschreibung");
		}
		return beschreibungIndex;		
	}
	
	/** @category Beschreibung */
	@Override
	public String getBeschreibung() {
		// Overrides the inherited getBeschreibung, so callers through the base type receive this
		// record's beschreibung column.
		int index = getBeschreibungIndex();
		return (String) getDataElement(index);
	}

	/** @category Beschreibung */
	public void setBeschreibung(String beschreibung) {
		setDataElement("beschreibung", beschreibung, false);
	}
	
	/** @category ComputerIp */	
	private static int computerIpIndex = Integer.MAX_VALUE; 
	private int getComputerIpIndex() {
		if( computerIpIndex == Integer.MAX_VALUE) {
			computerIpIndex = getObjectKeys().indexOf("computer_ip");
		}
		return computerIpIndex;		
	}
	
	/** @category ComputerIp */
	public String getComputerIp() {
		int index = getComputerIpIndex();
		return (String) getDataElement(index);
	}

	/** @category ComputerIp */
	public void setComputerIp(String computerIp) {
		setDataElement("computer_ip", computerIp, false);
	}
	/** @category ComputerIp */   
	private static int computerIpEmpfangenIndex = Integer.MAX_VALUE; 
    /**
     * Caches the position of computer_ip_empfangen, a column separate from computer_ip despite the
     * shared category tag.
     */
    private int getComputerIpEmpfangenIndex() {
        if( computerIpEmpfangenIndex == Integer.MAX_VALUE) {
            computerIpEmpfangenIndex = getObjectKeys().indexOf("computer_ip_empfangen");
        }
        return computerIpEmpfangenIndex;        
    }
    
    /** @category ComputerIp */
    public String getComputerIpEmpfangen() {
        int index = getComputerIpEmpfangenIndex();
        return (String) getDataElement(index);
    }

    /** @category ComputerIp */
    public void setComputerIpEmpfangen(String computerIpEmpfangen) {
        // Writes computer_ip_empfangen only; computer_ip is left untouched.
        setDataElement("computer_ip_empfangen", computerIpEmpfangen, false);
    }
	
	/** @category ComputerName */	
	private static int computerNameIndex = Integer.MAX_VALUE; 
	private int getComputerNameIndex() {
		if( computerNameIndex == Integer.MAX_VALUE) {
			computerNameIndex = getObjectKeys().indexOf("computer_name");
		}
		return computerNameIndex;		
	}
	
	/** @category ComputerName */
	public String getComputerName() {
		int index = getComputerNameIndex();
		// Returns the computer_name column as stored, read by cached position.
		return (String) getDataElement(index);
	}

	/** @category ComputerName */
	public void setComputerName(String computerName) {
		setDataElement("computer_name", computerName, false);
	}
	
	/** @category GroupwareAdresse */	
	private static int groupwareAdresseIndex = Integer.MAX_VALUE; 
	private int getGroupwareAdresseIndex() {
		if( groupwareAdresseIndex == Integer.MAX_VALUE) {
			groupwareAdresseIndex = getObjectKeys().indexOf("groupware_adresse");
		}
		return groupwareAdresseIndex;		
	}
	
	/** @category GroupwareAdresse */
	public String getGroupwareAdresse() {
		int index = getGroupwareAdresseIndex();
		return (String) getDataElement(index);
	}

	/** @category GroupwareAdresse */
	public void setGroupwareAdresse(String groupwareAdresse) {
		setDataElement("groupware_adresse", groupwareAdresse, false);
	}
	
	/** @category GroupwareKontoname */	
	private static int groupwareKontonameIndex = Integer.MAX_VALUE; 
	private int getGroupwareKontonameIndex() {
		if( groupwareKontonameIndex == Integer.MAX_VALUE) {
			groupwareKontonameIndex = getObjectKeys().indexOf("groupware_kontoname");
		}
		return groupwareKontonameIndex;		
	}
	
	/** @category GroupwareKontoname */
	public String getGroupwareKontoname() {
		int index = getGroupwareKontonameIndex();
		return (String) getDataElement(index);
	}

	/** @category GroupwareKontoname */
	public void setGroupwareKontoname(String groupwareKontoname) {
		setDataElement("groupware_kontoname", groupwareKontoname, false);
	}
	
	/** @category GroupwarePasswort */	
	private static int groupwarePasswortIndex = Integer.MAX_VALUE; 
	private int getGroupwarePasswortIndex() {
		if( groupwarePasswortIndex == Integer.MAX_VALUE) {
			// Resolves the groupware_passwort position once, like the other index caches.
			groupwarePasswortIndex = getObjectKeys().indexOf("groupware_passwort");
		}
		return groupwarePasswortIndex;		
	}
	
	/** @category GroupwarePasswort */
	public String getGroupwarePasswort() {
		int index = getGroupwarePasswortIndex();
		return (String) getDataElement(index);
	}

	/** @category GroupwarePasswort */
	public void setGroupwarePasswort(String groupwarePasswort) {
		// Stores the passed string as given, through the same setDataElement call as every other
		// text column.
		setDataElement("groupware_passwort", groupwarePasswort, false);
	}
	
	/** @category GroupwareVersion */	
	private static int groupwareVersionIndex = Integer.MAX_VALUE; 
	private int getGroupwareVersionIndex() {
		if( groupwareVersionIndex == Integer.MAX_VALUE) {
			groupwareVersionIndex = getObjectKeys().indexOf("groupware_version");
		}
		return groupwareVersionIndex;		
	}
	
	/** @category GroupwareVersion */
	public String getGroupwareVersion() {
		int index = getGroupwareVersionIndex();
		return (String) getDataElement(index);
	}

	/** @category GroupwareVersion */
	public void setGroupwareVersion(String groupwareVersion) {
		setDataElement("groupware_version", groupwareVersion, false);
	}
	
	/** @category IsAktiviert */	
	private static int isAktiviertIndex = Integer.MAX_VALUE; 
	private int getIsAktiviertIndex() {
		if( isAktiviertIndex == Integer.MAX_VALUE) {
			isAktiviertIndex = getObjectKeys().indexOf("is_aktiviert");
		}
		return isAktiviertIndex;		
	}
	
	/** @category IsAktiviert */
	public boolean getIsAktiviert() {
		int index = getIsAktiviertIndex();
		// The return type is primitive and the cast unboxes, so a null stored value throws
		// NullPointerException. Callers therefore rely on the column always being filled.
		return (boolean) getDataElement(index);
	}

	/** @category IsAktiviert */
	public void setIsAktiviert(boolean isAktiviert) {
		setDataElement("is_aktiviert", isAktiviert, false);
	}
	
	/** @category IsOnline */	
	private static int isOnlineIndex = Integer.MAX_VALUE; 
	private int getIsOnlineIndex() {
		if( isOnlineIndex == Integer.MAX_VALUE) {
			isOnlineIndex = getObjectKeys().indexOf("is_online");
		}
		return isOnlineIndex;		
	}
	
	/** @category IsOnline */
	public boolean getIsOnline() {
		int index = getIsOnlineIndex();
		// Casts to Boolean, then auto-unboxes to the boolean return, so a null value fails with
		// NullPointerException, as in getIsAktiviert.
		return (Boolean) getDataElement(index);
	}

	/** @category IsOnline */
	public void setIsOnline(boolean isOnline) {
		// Autoboxes the primitive argument, so this setter can never store null, unlike
		// setAlarmAktiv.
		setDataElement("is_online", isOnline, false);
	}
	
	/** @category Kommando */	
	private static int kommandoIndex = Integer.MAX_VALUE; 
	private int getKommandoIndex() {
		if( kommandoIndex == Integer.MAX_VALUE) {
			kommandoIndex = getObjectKeys().indexOf("kommando");
		}
		return kommandoIndex;		
	}
	
	/** @category Kommando */
	public String getKommando() {
		int index = getKommandoIndex();
		return (String) getDataElement(index);
	}

	/** @category Kommando */
	public void setKommando(String kommando) {
		setDataElement("kommando", kommando, false);
	}
	
	/** @category LocationId */	
	private static int locationIdIndex = Integer.MAX_VALUE; 
	private int getLocationIdIndex() {
		if( locationIdIndex == Integer.MAX_VALUE) {
			locationIdIndex = getObjectKeys().indexOf("location_id");
		}
		return locationIdIndex;		
	}
	
	/** @category LocationId */
	public abstract DeletionCheckResultEntry checkDeletionForColumnLocationId(DeletionCheckResultEntry currentObjectEntry);

	/** @category LocationId */
	protected PersistentEMPSObject getLocationId() {
		int index = getLocationIdIndex();
		final Long id = (Long) getDataElement(index);
		// Returns null for a null id; otherwise the location object is fetched through getObject.
		return (id != null ? getObject(id) : null);
	}

	/** @category LocationId */
	protected void setLocationId(PersistentEMPSObject newObj) {
        if (newObj == null) {
            // A null object clears location_id; a non-null one stores its id, passing true as for
            // the other references.
            setDataElement("location_id", null, true);
        }
        else {
            setDataElement("location_id", newObj.getId(), true);
        }
	}
	
	/** @category Name */	
	private static int nameIndex = Integer.MAX_VALUE; 
	private int getNameIndex() {
		if( nameIndex == Integer.MAX_VALUE) {
			nameIndex = getObjectKeys().indexOf("name");
		}
		return nameIndex;		
	}
	
	/** @category Name */
	@Override
	public String getName() {
		// Overrides the inherited getName, so code calling it through the base type gets the name
		// column of this record.
		int index = getNameIndex();
		return (String) getDataElement(index);
	}

	/** @category Name */
	public void setName(String name) {
		setDataElement("name", name, false);
	}
	
	/** @category Status */	
	private static int statusIndex = Integer.MAX_VALUE; 
	private int getStatusIndex() {
		if( statusIndex == Integer.MAX_VALUE) {
			statusIndex = getObjectKeys().indexOf("status");
		}
		return statusIndex;		
	}
	
	/** @category Status */
	public String getStatus() {
		int index = getStatusIndex();
		// Returns the status column as a plain string; no allowed set of values is applied in this
		// class.
		return (String) getDataElement(index);
	}

	/** @category Status */
	public void setStatus(String status) {
		// Writes any string, including null; this setter enforces no allowed values.
		setDataElement("status", status, false);
	}
	
	/** @category Zeitraum */	
	private static int zeitraumIndex = Integer.MAX_VALUE; 
	private int getZeitraumIndex() {
		if( zeitraumIndex == Integer.MAX_VALUE) {
			zeitraumIndex = getObjectKeys().indexOf("zeitraum");
		}
		return zeitraumIndex;		
	}
	
	/** @category Zeitraum */
	public String getZeitraum() {
		int index = getZeitraumIndex();
		// Returns zeitraum as a plain string; this class neither parses nor checks its format.
		return (String) getDataElement(index);
	}

	/** @category Zeitraum */
	public void setZeitraum(String zeitraum) {
		// Stored as given, with false as the last argument like the other plain-value columns.
		setDataElement("zeitraum", zeitraum, false);
	}
	
}
