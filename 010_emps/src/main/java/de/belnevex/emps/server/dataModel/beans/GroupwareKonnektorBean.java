/*
 * Maps one row of the groupware_konnektor table onto typed accessors over the generic data
 * elements of PersistentAdmileoObject. These cover groupware connection settings, alarm e-mail
 * settings, computer and status text, flags, and references to a location, an alarm language and
 * an alarm recipient. Every getter resolves its column position in getObjectKeys() once, caches it
 * in a static field shared by all instances, and casts getDataElement at that position; every
 * setter writes by column name. Reference columns hold Long ids that the protected getters resolve
 * with getObject. Subclasses implement the abstract per-reference deletion checks.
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
 * Enthält Spalten Informationen und Getter/Setter für die Tabelle <code>GroupwareKonnektor</code>
 * 
 */
public abstract  class GroupwareKonnektorBean extends PersistentAdmileoObject implements GroupwareKonnektorBeanConstants
{


	/**
	 * @see de.belnevex.emps.server.base.PersistentEMPSObject#checkDeletion(java.util.concurrent.ForkJoinPool, de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry)
	 */
	@Override
	public void checkDeletion(
			ForkJoinPool forkJoinPool,
			DeletionCheckResultEntry currentObjectEntry)
	{
		// falls die Prüfung abgebrochen wurde, muss die Prüfung der
		// Referenzen auf das Objekt nicht mehr durchgeführt werden
		if (getAsync().isCancelled())
		{
			// Returning here also skips the superclass check, so this method leaves
			// currentObjectEntry untouched when the run was cancelled.
			return;
		}

		List<RecursiveAction> actions = new ArrayList<RecursiveAction>();
		RecursiveAction.invokeAll(actions);
		
		// Reached only while the asynchronous check is still running; the inherited checkDeletion
		// receives the same pool and result entry.
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

    public GroupwareKonnektorBean(){}

    
	// Spaltenindex wird beim ersten Zugriff ermittelt und zwischengespeichert
	private static int zeitraumIndex = Integer.MAX_VALUE;
	/**
	 * The static cache is written on the first call from any instance, with Integer.MAX_VALUE
	 * meaning not yet resolved; every index getter in this class uses this pattern. If
	 * SPALTE_ZEITRAUM is not among the object keys, indexOf returns -1, and that -1 stays cached.
	 */
	private int getZeitraumIndex()
	{
		if( zeitraumIndex == Integer.MAX_VALUE )
		{
			zeitraumIndex = getObjectKeys().indexOf(SPALTE_ZEITRAUM);
		}
		return zeitraumIndex;
	}

	/**
	 * Casts whatever object sits at the cached position to String. A value of another type fails
	 * here with ClassCastException, and null is passed through.
	 */
	public String getZeitraum()
    {
		int index = getZeitraumIndex();
        return (String)getDataElement( index );
    }


	/**
	 * Writes by column name rather than by cached index, so setting a value neither depends on nor
	 * initialises zeitraumIndex.
	 */
	public void setZeitraum(String zeitraum)
	 {
	     setDataElement( SPALTE_ZEITRAUM, zeitraum );
	 }

	private static int groupwareVersionIndex = Integer.MAX_VALUE;
	private int getGroupwareVersionIndex()
	{
		if( groupwareVersionIndex == Integer.MAX_VALUE )
		{
			groupwareVersionIndex = getObjectKeys().indexOf(SPALTE_GROUPWARE_VERSION);
		}
		return groupwareVersionIndex;
	}

	public String getGroupwareVersion()
    {
		int index = getGroupwareVersionIndex();
        return (String)getDataElement( index );
    }


	public void setGroupwareVersion(String groupwareVersion)
	 {
	     setDataElement( SPALTE_GROUPWARE_VERSION, groupwareVersion );
	 }

	private static int groupwareAdresseIndex = Integer.MAX_VALUE;
	private int getGroupwareAdresseIndex()
	{
		if( groupwareAdresseIndex == Integer.MAX_VALUE )
		{
			groupwareAdresseIndex = getObjectKeys().indexOf(SPALTE_GROUPWARE_ADRESSE);
		}
		return groupwareAdresseIndex;
	}

	public String getGroupwareAdresse()
    {
		int index = getGroupwareAdresseIndex();
        return (String)getDataElement( index );
    }


	public void setGroupwareAdresse(String groupwareAdresse)
	 {
	     setDataElement( SPALTE_GROUPWARE_ADRESSE, groupwareAdresse );
	 }

	private static int locationIdIndex = Integer.MAX_VALUE;
	private int getLocationIdIndex()
	{
		// Reference columns use the same static caching as plain columns; only what happens to the
		// value after reading differs.
		if(locationIdIndex == Integer.MAX_VALUE)
		{
			locationIdIndex = getObjectKeys().indexOf(SPALTE_LOCATION_ID);
		}
		return locationIdIndex;
	}

	/**
	 * Abstract per-reference hook for location_id that concrete subclasses must implement. The
	 * checkDeletion in this class does not call it directly.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnLocationId(DeletionCheckResultEntry entry);

	/**
	 * wraps access to in the database defined reference
	 */
	protected de.belnevex.emps.server.base.PersistentEMPSObject getLocationId()
	{
		
		// The stored value is a Long id, not an object. A null id returns null without calling
		// getObject; otherwise, for example, id 42 is handed to getObject(42).
		int index = getLocationIdIndex();
		Long id = (Long)getDataElement( index );
	    return id != null ? getObject( id ) : null;
	}

	/**
	 * wraps access to in the database defined reference
	 */
	protected void setLocationId(PersistentEMPSObject newObj)
	{
		// Only the id from newObj.getId() is stored. Null clears the reference instead of calling
		// getId on it.
		if( newObj == null )
		{
			setDataElement( SPALTE_LOCATION_ID, null);
		}
		else
		{
			setDataElement( SPALTE_LOCATION_ID, newObj.getId());
		}
	}

	private static int alarmEmailAbsenderIndex = Integer.MAX_VALUE;
	private int getAlarmEmailAbsenderIndex()
	{
		if( alarmEmailAbsenderIndex == Integer.MAX_VALUE )
		{
			alarmEmailAbsenderIndex = getObjectKeys().indexOf(SPALTE_ALARM_EMAIL_ABSENDER);
		}
		return alarmEmailAbsenderIndex;
	}

	public String getAlarmEmailAbsender()
    {
		int index = getAlarmEmailAbsenderIndex();
        return (String)getDataElement( index );
    }


	public void setAlarmEmailAbsender(String alarmEmailAbsender)
	 {
	     setDataElement( SPALTE_ALARM_EMAIL_ABSENDER, alarmEmailAbsender );
	 }

	private static int groupwarePasswortIndex = Integer.MAX_VALUE;
	private int getGroupwarePasswortIndex()
	{
		if( groupwarePasswortIndex == Integer.MAX_VALUE )
		{
			groupwarePasswortIndex = getObjectKeys().indexOf(SPALTE_GROUPWARE_PASSWORT);
		}
		return groupwarePasswortIndex;
	}

	public String getGroupwarePasswort()
    {
		int index = getGroupwarePasswortIndex();
        return (String)getDataElement( index );
    }


	public void setGroupwarePasswort(String groupwarePasswort)
	 {
	     setDataElement( SPALTE_GROUPWARE_PASSWORT, groupwarePasswort );
	 }

	private static int groupwareKontonameIndex = Integer.MAX_VALUE;
	private int getGroupwareKontonameIndex()
	{
		if( groupwareKontonameIndex == Integer.MAX_VALUE )
		{
			groupwareKontonameIndex = getObjectKeys().indexOf(SPALTE_GROUPWARE_KONTONAME);
		}
		return groupwareKontonameIndex;
	}

	public String getGroupwareKontoname()
    {
		int index = getGroupwareKontonameIndex();
        return (String)getDataElement( index );
    }


	public void setGroupwareKontoname(String groupwareKontoname)
	 {
	     setDataElement( SPALTE_GROUPWARE_KONTONAME, groupwareKontoname );
	 }

	private static int kommandoIndex = Integer.MAX_VALUE;
	private int getKommandoIndex()
	{
		if( kommandoIndex == Integer.MAX_VALUE )
		{
			kommandoIndex = getObjectKeys().indexOf(SPALTE_KOMMANDO);
		}
		return kommandoIndex;
	}

	public String getKommando()
    {
		int index = getKommandoIndex();
        return (String)getDataElement( index );
    }


	public void setKommando(String kommando)
	 {
	     setDataElement( SPALTE_KOMMANDO, kommando );
	 }

	private static int alarmZeitIndex = Integer.MAX_VALUE;
	private int getAlarmZeitIndex()
	{
		if( alarmZeitIndex == Integer.MAX_VALUE )
		{
			alarmZeitIndex = getObjectKeys().indexOf(SPALTE_ALARM_ZEIT);
		}
		return alarmZeitIndex;
	}

	/**
	 * Read as Integer rather than int, so an empty alarm_zeit comes back as null and callers must
	 * check before unboxing.
	 */
	public Integer getAlarmZeit()
    {
		int index = getAlarmZeitIndex();
        return (Integer)getDataElement( index );
    }


	/**
	 * Null is accepted and stored; getAlarmZeit then returns it as null.
	 */
	public void setAlarmZeit(Integer alarmZeit)
	 {
	     setDataElement( SPALTE_ALARM_ZEIT, alarmZeit );
	 }

	private static int isOnlineIndex = Integer.MAX_VALUE;
	private int getIsOnlineIndex()
	{
		if( isOnlineIndex == Integer.MAX_VALUE )
		{
			isOnlineIndex = getObjectKeys().indexOf(SPALTE_IS_ONLINE);
		}
		return isOnlineIndex;
	}

	public boolean getIsOnline()
    {
		int index = getIsOnlineIndex();
        // The cast to primitive boolean unboxes the stored value, so a null in is_online throws
        // NullPointerException here.
        return (boolean)getDataElement( index );
    }


	/**
	 * The parameter is a primitive boolean that gets autoboxed, so this setter can never write
	 * null into is_online.
	 */
	public void setIsOnline(boolean isOnline)
	 {
	     setDataElement( SPALTE_IS_ONLINE, isOnline );
	 }

	private static int alarmEmpfaengerBenachrichtigtIndex = Integer.MAX_VALUE;
	private int getAlarmEmpfaengerBenachrichtigtIndex()
	{
		if( alarmEmpfaengerBenachrichtigtIndex == Integer.MAX_VALUE )
		{
			alarmEmpfaengerBenachrichtigtIndex = getObjectKeys().indexOf(SPALTE_ALARM_EMPFAENGER_BENACHRICHTIGT);
		}
		return alarmEmpfaengerBenachrichtigtIndex;
	}

	/**
	 * Unlike is_online and is_aktiviert, this flag is read as a Boolean. Null is therefore
	 * returned as is, and callers see three states: true, false and unset.
	 */
	public Boolean getAlarmEmpfaengerBenachrichtigt()
    {
		int index = getAlarmEmpfaengerBenachrichtigtIndex();
        return (Boolean)getDataElement( index );
    }


	/**
	 * Accepts null, which getAlarmEmpfaengerBenachrichtigt later returns unchanged.
	 */
	public void setAlarmEmpfaengerBenachrichtigt(Boolean alarmEmpfaengerBenachrichtigt)
	 {
	     setDataElement( SPALTE_ALARM_EMPFAENGER_BENACHRICHTIGT, alarmEmpfaengerBenachrichtigt );
	 }

	private static int isAktiviertIndex = Integer.MAX_VALUE;
	private int getIsAktiviertIndex()
	{
		if( isAktiviertIndex == Integer.MAX_VALUE )
		{
			isAktiviertIndex = getObjectKeys().indexOf(SPALTE_IS_AKTIVIERT);
		}
		return isAktiviertIndex;
	}

	public boolean getIsAktiviert()
    {
		int index = getIsAktiviertIndex();
        // Unboxes like getIsOnline, so a null is_aktiviert throws NullPointerException rather than
        // reading as false.
        return (boolean)getDataElement( index );
    }


	public void setIsAktiviert(boolean isAktiviert)
	 {
	     setDataElement( SPALTE_IS_AKTIVIERT, isAktiviert );
	 }

	private static int computerIpEmpfangenIndex = Integer.MAX_VALUE;
	private int getComputerIpEmpfangenIndex()
	{
		if( computerIpEmpfangenIndex == Integer.MAX_VALUE )
		{
			computerIpEmpfangenIndex = getObjectKeys().indexOf(SPALTE_COMPUTER_IP_EMPFANGEN);
		}
		return computerIpEmpfangenIndex;
	}

	public String getComputerIpEmpfangen()
    {
		int index = getComputerIpEmpfangenIndex();
        return (String)getDataElement( index );
    }


	public void setComputerIpEmpfangen(String computerIpEmpfangen)
	 {
	     setDataElement( SPALTE_COMPUTER_IP_EMPFANGEN, computerIpEmpfangen );
	 }

	private static int computerIpIndex = Integer.MAX_VALUE;
	private int getComputerIpIndex()
	{
		if( computerIpIndex == Integer.MAX_VALUE )
		{
			computerIpIndex = getObjectKeys().indexOf(SPALTE_COMPUTER_IP);
		}
		return computerIpIndex;
	}

	public String getComputerIp()
    {
		int index = getComputerIpIndex();
        return (String)getDataElement( index );
    }


	public void setComputerIp(String computerIp)
	 {
	     setDataElement( SPALTE_COMPUTER_IP, computerIp );
	 }

	private static int computerNameIndex = Integer.MAX_VALUE;
	private int getComputerNameIndex()
	{
		if( computerNameIndex == Integer.MAX_VALUE )
		{
			computerNameIndex = getObjectKeys().indexOf(SPALTE_COMPUTER_NAME);
		}
		return computerNameIndex;
	}

	public String getComputerName()
    {
		int index = getComputerNameIndex();
        return (String)getDataElement( index );
    }


	public void setComputerName(String computerName)
	 {
	     setDataElement( SPALTE_COMPUTER_NAME, computerName );
	 }

	private static int statusIndex = Integer.MAX_VALUE;
	private int getStatusIndex()
	{
		if( statusIndex == Integer.MAX_VALUE )
		{
			statusIndex = getObjectKeys().indexOf(SPALTE_STATUS);
		}
		return statusIndex;
	}

	/**
	 * Status is plain text; this bean does not restrict it to any set of values.
	 */
	public String getStatus()
    {
		int index = getStatusIndex();
        return (String)getDataElement( index );
    }


	public void setStatus(String status)
	 {
	     setDataElement( SPALTE_STATUS, status );
	 }

	private static int alarmMeldeSpracheIdIndex = Integer.MAX_VALUE;
	private int getAlarmMeldeSpracheIdIndex()
	{
		if(alarmMeldeSpracheIdIndex == Integer.MAX_VALUE)
		{
			alarmMeldeSpracheIdIndex = getObjectKeys().indexOf(SPALTE_ALARM_MELDE_SPRACHE_ID);
		}
		return alarmMeldeSpracheIdIndex;
	}

	/**
	 * Abstract per-reference hook for alarm_melde_sprache_id. Concrete subclasses decide what the
	 * returned DeletionCheckResultEntry holds, starting from the one passed in.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnAlarmMeldeSpracheId(DeletionCheckResultEntry entry);

	/**
	 * wraps access to in the database defined reference
	 */
	protected de.belnevex.emps.server.base.PersistentEMPSObject getAlarmMeldeSpracheId()
	{
		
		// Same id-to-object resolution as getLocationId: it reads a Long from
		// alarm_melde_sprache_id and returns null when no id is stored.
		int index = getAlarmMeldeSpracheIdIndex();
		Long id = (Long)getDataElement( index );
	    return id != null ? getObject( id ) : null;
	}

	/**
	 * wraps access to in the database defined reference
	 */
	protected void setAlarmMeldeSpracheId(PersistentEMPSObject newObj)
	{
		if( newObj == null )
		{
			setDataElement( SPALTE_ALARM_MELDE_SPRACHE_ID, null);
		}
		else
		{
			setDataElement( SPALTE_ALARM_MELDE_SPRACHE_ID, newObj.getId());
		}
	}

	private static int alarmEmpfaengerPersonIdIndex = Integer.MAX_VALUE;
	private int getAlarmEmpfaengerPersonIdIndex()
	{
		if(alarmEmpfaengerPersonIdIndex == Integer.MAX_VALUE)
		{
			alarmEmpfaengerPersonIdIndex = getObjectKeys().indexOf(SPALTE_ALARM_EMPFAENGER_PERSON_ID);
		}
		return alarmEmpfaengerPersonIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnAlarmEmpfaengerPersonId(DeletionCheckResultEntry entry);

	/**
	 * wraps access to in the database defined reference
	 */
	protected de.belnevex.emps.server.base.PersistentEMPSObject getAlarmEmpfaengerPersonId()
	{
		
		// Resolves the alarm recipient id through getObject. Because it is protected, only
		// subclasses and classes in this package can read the resolved object.
		int index = getAlarmEmpfaengerPersonIdIndex();
		Long id = (Long)getDataElement( index );
	    return id != null ? getObject( id ) : null;
	}

	/**
	 * wraps access to in the database defined reference
	 */
	protected void setAlarmEmpfaengerPersonId(PersistentEMPSObject newObj)
	{
		// Stores the id value returned by newObj.getId() at the time of the call; the column keeps
		// only that id, not the object.
		if( newObj == null )
		{
			setDataElement( SPALTE_ALARM_EMPFAENGER_PERSON_ID, null);
		}
		else
		{
			setDataElement( SPALTE_ALARM_EMPFAENGER_PERSON_ID, newObj.getId());
		}
	}

	private static int alarmEmailAdresseIndex = Integer.MAX_VALUE;
	private int getAlarmEmailAdresseIndex()
	{
		if( alarmEmailAdresseIndex == Integer.MAX_VALUE )
		{
			alarmEmailAdresseIndex = getObjectKeys().indexOf(SPALTE_ALARM_EMAIL_ADRESSE);
		}
		return alarmEmailAdresseIndex;
	}

	public String getAlarmEmailAdresse()
    {
		int index = getAlarmEmailAdresseIndex();
        return (String)getDataElement( index );
    }


	public void setAlarmEmailAdresse(String alarmEmailAdresse)
	 {
	     setDataElement( SPALTE_ALARM_EMAIL_ADRESSE, alarmEmailAdresse );
	 }

	private static int alarmEmailServerPasswortIndex = Integer.MAX_VALUE;
	private int getAlarmEmailServerPasswortIndex()
	{
		if( alarmEmailServerPasswortIndex == Integer.MAX_VALUE )
		{
			alarmEmailServerPasswortIndex = getObjectKeys().indexOf(SPALTE_ALARM_EMAIL_SERVER_PASSWORT);
		}
		return alarmEmailServerPasswortIndex;
	}

	public String getAlarmEmailServerPasswort()
    {
		int index = getAlarmEmailServerPasswortIndex();
        return (String)getDataElement( index );
    }


	public void setAlarmEmailServerPasswort(String alarmEmailServerPasswort)
	 {
	     setDataElement( SPALTE_ALARM_EMAIL_SERVER_PASSWORT, alarmEmailServerPasswort );
	 }

	private static int alarmEmailServerBenutzerIndex = Integer.MAX_VALUE;
	private int getAlarmEmailServerBenutzerIndex()
	{
		if( alarmEmailServerBenutzerIndex == Integer.MAX_VALUE )
		{
			alarmEmailServerBenutzerIndex = getObjectKeys().indexOf(SPALTE_ALARM_EMAIL_SERVER_BENUTZER);
		}
		return alarmEmailServerBenutzerIndex;
	}

	public String getAlarmEmailServerBenutzer()
    {
		int index = getAlarmEmailServerBenutzerIndex();
        return (String)getDataElement( index );
    }


	public void setAlarmEmailServerBenutzer(String alarmEmailServerBenutzer)
	 {
	     setDataElement( SPALTE_ALARM_EMAIL_SERVER_BENUTZER, alarmEmailServerBenutzer );
	 }

	private static int alarmEmailServerIndex = Integer.MAX_VALUE;
	private int getAlarmEmailServerIndex()
	{
		if( alarmEmailServerIndex == Integer.MAX_VALUE )
		{
			alarmEmailServerIndex = getObjectKeys().indexOf(SPALTE_ALARM_EMAIL_SERVER);
		}
		return alarmEmailServerIndex;
	}

	public String getAlarmEmailServer()
    {
		int index = getAlarmEmailServerIndex();
        return (String)getDataElement( index );
    }


	public void setAlarmEmailServer(String alarmEmailServer)
	 {
	     setDataElement( SPALTE_ALARM_EMAIL_SERVER, alarmEmailServer );
	 }

	private static int alarmAktivIndex = Integer.MAX_VALUE;
	private int getAlarmAktivIndex()
	{
		if( alarmAktivIndex == Integer.MAX_VALUE )
		{
			alarmAktivIndex = getObjectKeys().indexOf(SPALTE_ALARM_AKTIV);
		}
		return alarmAktivIndex;
	}

	/**
	 * A boxed Boolean like alarm_empfaenger_benachrichtigt, so a null alarm_aktiv is returned
	 * rather than turned into false.
	 */
	public Boolean getAlarmAktiv()
    {
		int index = getAlarmAktivIndex();
        return (Boolean)getDataElement( index );
    }


	public void setAlarmAktiv(Boolean alarmAktiv)
	 {
	     setDataElement( SPALTE_ALARM_AKTIV, alarmAktiv );
	 }

	private static int beschreibungIndex = Integer.MAX_VALUE;
	private int getBeschreibungIndex()
	{
		if( beschreibungIndex == Integer.MAX_VALUE )
		{
			beschreibungIndex = getObjectKeys().indexOf(SPALTE_BESCHREIBUNG);
		}
		return beschreibungIndex;
	}

	/**
	 * Overrides an inherited getter, so code calling getBeschreibung through the supertype reads
	 * the beschreibung column of this row.
	 */
	@Override
	public String getBeschreibung()
    {
		int index = getBeschreibungIndex();
        return (String)getDataElement( index );
    }


	public void setBeschreibung(String beschreibung)
	 {
	     setDataElement( SPALTE_BESCHREIBUNG, beschreibung );
	 }

	private static int nameIndex = Integer.MAX_VALUE;
	private int getNameIndex()
	{
		if( nameIndex == Integer.MAX_VALUE )
		{
			nameIndex = getObjectKeys().indexOf(SPALTE_NAME);
		}
		return nameIndex;
	}

	/**
	 * Also an override, so name lookups made through the supertype read this table's name column.
	 */
	@Override
	public String getName()
    {
		int index = getNameIndex();
        return (String)getDataElement( index );
    }


	/**
	 * Only the getter overrides; this setter writes the name column by key and does not touch
	 * nameIndex.
	 */
	public void setName(String name)
	 {
	     setDataElement( SPALTE_NAME, name );
	 }

	
}
