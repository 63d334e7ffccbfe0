/*
 * Maps one row of the 'aktivitaet' table onto PersistentAdmileoObject data elements. Getters read
 * each column through a position looked up once per class. Most setters write by column name
 * through setDataElementAndLog, with the final flag true only for the three reference columns.
 * Reference columns store a Long id that the protected accessors resolve through getObject, while
 * their deletion checks are left to subclasses. checkDeletion builds no tasks of its own and
 * defers to the superclass after a cancellation check.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/** 
 * Objekte dieser Klasse repräsentieren konkrete Bean-Implementierungen für Objekte der Tabelle 'aktivitaet'.
 */
@SuppressWarnings("unused")
public abstract class AktivitaetBean
	extends PersistentAdmileoObject
	implements AktivitaetBeanConstants
{
	/**
	 * Static, so callers query it on the class without needing an instance; it reports true for
	 * every aktivitaet bean.
	 */
	public static boolean isCreationLogged() { return true; };
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		if (getAsync().isCancelled()) {
			return;
		}

		// The list stays empty, so invokeAll below returns at once, and only the cancellation
		// check and the superclass check do any work.
		List<RecursiveAction> actions = new ArrayList<>();
		
		RecursiveAction.invokeAll(actions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Column index shared by all instances, with Integer.MAX_VALUE meaning not yet looked up. A
	 * key absent from getObjectKeys caches -1 permanently.
	 */
	private static int statusErledigtIndex = Integer.MAX_VALUE;

	private int getStatusErledigtIndex() {
		if (statusErledigtIndex == Integer.MAX_VALUE) {
			statusErledigtIndex = getObjectKeys().indexOf("status_erledigt");
		}
		return statusErledigtIndex;
	}

	public boolean getStatusErledigt() {
		int index = getStatusErledigtIndex();
		// Unboxing a null stored value throws NullPointerException instead of giving false.
		return ((Boolean) getDataElement(index)).booleanValue();
	}

	public void setStatusErledigt(boolean statusErledigt) {
		// Every plain column passes false as the trailing flag; only the reference setters further
		// down pass true.
		setDataElementAndLog("status_erledigt", statusErledigt, false);
	}

	private static int erinnerungIndex = Integer.MAX_VALUE;

	private int getErinnerungIndex() {
		if (erinnerungIndex == Integer.MAX_VALUE) {
			erinnerungIndex = getObjectKeys().indexOf("erinnerung");
		}
		return erinnerungIndex;
	}

	public DateUtil getErinnerung() {
		int index = getErinnerungIndex();
		// The element is cast to DateUtil even though the setter accepts any Date, so the stored
		// value must already be a DateUtil when it is read back.
		return (DateUtil) getDataElement(index);
	}

	public void setErinnerung(Date erinnerung) {
		setDataElementAndLog("erinnerung", erinnerung, false);
	}

	private static int privatIndex = Integer.MAX_VALUE;

	private int getPrivatIndex() {
		if (privatIndex == Integer.MAX_VALUE) {
			privatIndex = getObjectKeys().indexOf("privat");
		}
		return privatIndex;
	}

	public boolean getPrivat() {
		int index = getPrivatIndex();
		return ((Boolean) getDataElement(index)).booleanValue();
	}

	public void setPrivat(boolean privat) {
		setDataElementAndLog("privat", privat, false);
	}

	private static int datumEndeIndex = Integer.MAX_VALUE;

	private int getDatumEndeIndex() {
		if (datumEndeIndex == Integer.MAX_VALUE) {
			datumEndeIndex = getObjectKeys().indexOf("datum_ende");
		}
		return datumEndeIndex;
	}

	public DateUtil getDatumEnde() {
		int index = getDatumEndeIndex();
		return (DateUtil) getDataElement(index);
	}

	public void setDatumEnde(Date datumEnde) {
		setDataElementAndLog("datum_ende", datumEnde, false);
	}

	private static int fertigstellungIndex = Integer.MAX_VALUE;

	private int getFertigstellungIndex() {
		if (fertigstellungIndex == Integer.MAX_VALUE) {
			fertigstellungIndex = getObjectKeys().indexOf("fertigstellung");
		}
		return fertigstellungIndex;
	}

	public Integer getFertigstellung() {
		int index = getFertigstellungIndex();
		// The boxed Integer lets a null completion value come back as null instead of failing like
		// the boolean getters.
		return (Integer) getDataElement(index);
	}

	public void setFertigstellung(Integer fertigstellung) {
		setDataElementAndLog("fertigstellung", fertigstellung, false);
	}

	private static int aAktivitaetTypIdIndex = Integer.MAX_VALUE;

	private int getAAktivitaetTypIdIndex() {
		if (aAktivitaetTypIdIndex == Integer.MAX_VALUE) {
			aAktivitaetTypIdIndex = getObjectKeys().indexOf("a_aktivitaet_typ_id");
		}
		return aAktivitaetTypIdIndex;
	}

	/** Löschprüfung für den Verweis in der Spalte a_aktivitaet_typ_id.
	 *  
	 * Um den Verweis zu setzen, verwenden Sie bitte die entsprechende protected Methode.
	 *  */
	public abstract DeletionCheckResultEntry checkDeletionForColumnAAktivitaetTypId(DeletionCheckResultEntry parentCheckResultEntry);
	
	protected PersistentEMPSObject getAAktivitaetTypId() {
		int index = getAAktivitaetTypIdIndex();
		// A null id gives null; any other id is resolved to its object through getObject.
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id.longValue()) : null;
	}

	protected void setAAktivitaetTypId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			// Reference setters pass true as the log flag and store only the object's id, or null
			// to clear the reference.
			setDataElementAndLog("a_aktivitaet_typ_id", null, true);
		} else {
			setDataElementAndLog("a_aktivitaet_typ_id", newObj.getId(), true);
		}
	}

	private static int betreffIndex = Integer.MAX_VALUE;

	private int getBetreffIndex() {
		if (betreffIndex == Integer.MAX_VALUE) {
			betreffIndex = getObjectKeys().indexOf("betreff");
		}
		return betreffIndex;
	}

	public String getBetreff() {
		int index = getBetreffIndex();
		return (String) getDataElement(index);
	}

	public void setBetreff(String betreff) {
		setDataElementAndLog("betreff", betreff, false);
	}

	private static int objectIdIndex = Integer.MAX_VALUE;

	private int getObjectIdIndex() {
		if (objectIdIndex == Integer.MAX_VALUE) {
			objectIdIndex = getObjectKeys().indexOf("object_id");
		}
		return objectIdIndex;
	}

	public long getObjectId() {
		int index = getObjectIdIndex();
		// The value is unboxed to long, so this column must not hold null when it is read.
		return ((Long) getDataElement(index)).longValue();
	}

	public void setObjectId(long objectId) {
		// Unlike every other setter here, object_id is written with plain setDataElement and no
		// log call.
		setDataElement("object_id", objectId);
	}

	private static int ausgehendIndex = Integer.MAX_VALUE;

	private int getAusgehendIndex() {
		if (ausgehendIndex == Integer.MAX_VALUE) {
			ausgehendIndex = getObjectKeys().indexOf("ausgehend");
		}
		return ausgehendIndex;
	}

	public boolean getAusgehend() {
		int index = getAusgehendIndex();
		return ((Boolean) getDataElement(index)).booleanValue();
	}

	public void setAusgehend(boolean ausgehend) {
		setDataElementAndLog("ausgehend", ausgehend, false);
	}

	private static int beschreibungIndex = Integer.MAX_VALUE;

	private int getBeschreibungIndex() {
		if (beschreibungIndex == Integer.MAX_VALUE) {
			beschreibungIndex = getObjectKeys().indexOf("beschreibung");
		}
		return beschreibungIndex;
	}

	/**
	 * Overrides the inherited getBeschreibung so the description comes straight from this row's
	 * beschreibung column.
	 */
	@Override
	public String getBeschreibung() {
		int index = getBeschreibungIndex();
		return (String) getDataElement(index);
	}

	public void setBeschreibung(String beschreibung) {
		setDataElementAndLog("beschreibung", beschreibung, false);
	}

	private static int aAktivitaetArtIdIndex = Integer.MAX_VALUE;

	private int getAAktivitaetArtIdIndex() {
		if (aAktivitaetArtIdIndex == Integer.MAX_VALUE) {
			aAktivitaetArtIdIndex = getObjectKeys().indexOf("a_aktivitaet_art_id");
		}
		return aAktivitaetArtIdIndex;
	}

	/** Löschprüfung für den Verweis in der Spalte a_aktivitaet_art_id.
	 *  
	 * Um den Verweis zu setzen, verwenden Sie bitte die entsprechende protected Methode.
	 *  */
	public abstract DeletionCheckResultEntry checkDeletionForColumnAAktivitaetArtId(DeletionCheckResultEntry parentCheckResultEntry);
	
	/**
	 * Resolves the same way as getAAktivitaetTypId: a null id gives null.
	 */
	protected PersistentEMPSObject getAAktivitaetArtId() {
		int index = getAAktivitaetArtIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id.longValue()) : null;
	}

	protected void setAAktivitaetArtId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElementAndLog("a_aktivitaet_art_id", null, true);
		} else {
			setDataElementAndLog("a_aktivitaet_art_id", newObj.getId(), true);
		}
	}

	private static int personIdIndex = Integer.MAX_VALUE;

	private int getPersonIdIndex() {
		if (personIdIndex == Integer.MAX_VALUE) {
			personIdIndex = getObjectKeys().indexOf("person_id");
		}
		return personIdIndex;
	}

	/** Löschprüfung für den Verweis in der Spalte person_id. */
	public abstract DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry parentCheckResultEntry);
	
	/**
	 * Null handling matches the other references: no stored id means no object is looked up.
	 */
	protected PersistentEMPSObject getPersonId() {
		int index = getPersonIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id.longValue()) : null;
	}

	protected void setPersonId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElementAndLog("person_id", null, true);
		} else {
			setDataElementAndLog("person_id", newObj.getId(), true);
		}
	}

	private static int datumStartIndex = Integer.MAX_VALUE;

	private int getDatumStartIndex() {
		if (datumStartIndex == Integer.MAX_VALUE) {
			datumStartIndex = getObjectKeys().indexOf("datum_start");
		}
		return datumStartIndex;
	}

	public DateUtil getDatumStart() {
		int index = getDatumStartIndex();
		return (DateUtil) getDataElement(index);
	}

	/**
	 * Writes with the false flag like the other plain columns; getDatumStart reads the value back
	 * as a DateUtil.
	 */
	public void setDatumStart(Date datumStart) {
		setDataElementAndLog("datum_start", datumStart, false);
	}

}
