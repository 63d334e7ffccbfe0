/*
 * Maps one personen_zeit row onto the inherited data-element storage: a start and end time, a
 * message string and four references to other persistent objects. Every column position comes from
 * getObjectKeys() on first use and is kept in a static field shared by all instances, so every
 * later read is a direct index access. Plain columns are read by casting the stored element, and
 * reference columns store a Long id that getObject resolves on read. Each reference column also
 * has an abstract checkDeletionForColumn method for subclasses. checkDeletion returns early on
 * cancellation and otherwise defers to the superclass.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
* WICHTIG!!! Nie direkt bearbeiten, immer <i>de.belnevex.admileo.serverAng.codegenerator.CodeGenerator</i> starten
*/
public abstract class PersonenZeitBean
	extends PersistentAdmileoObject
	implements PersonenZeitBeanConstants
{

	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		// A cancelled async job ends the check here, before the superclass runs.
		if(getAsync().isCancelled()){
			return;
		}

		// The list stays empty, so invokeAll returns immediately and no work is sent to
		// forkJoinPool from this class.
		List<RecursiveAction> actions = new ArrayList<>();

		/**
		 * Only once, and then block main for waiting
		 */
		RecursiveAction.invokeAll(actions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Integer.MAX_VALUE is the not-yet-looked-up marker; because the field is static, the first
	 * instance to call the getter fixes the position for all others.
	 */
	private static int endeIndex = Integer.MAX_VALUE;

	private int getEndeIndex() {
		// indexOf returns -1 for a column absent from the key list; -1 differs from the marker, so
		// it is cached and never retried.
		if (endeIndex == Integer.MAX_VALUE) {
			endeIndex = getObjectKeys().indexOf(SPALTE_ENDE);
		}
		return endeIndex;
	}

	/**
	 * Ende des Personenzeit Eintrages
	 *
	 */
	public de.belnevex.base.util.DateUtil getEnde() {
		int index = getEndeIndex();
		// The element is cast to DateUtil on read, so reading succeeds only when the stored value
		// is a DateUtil or null.
		return (de.belnevex.base.util.DateUtil)getDataElement(index);
	}

	/**
	 * Ende des Personenzeit Eintrages
	 *
	 */
	public void setEnde(Date ende) {
		// The setter takes any Date, while the getter expects a DateUtil, so a value written here
		// must be a DateUtil to be read back.
		setDataElement(SPALTE_ENDE, ende, false);
	}
	private static int endeDatafoxGeraetIdIndex = Integer.MAX_VALUE;

	private int getEndeDatafoxGeraetIdIndex() {
		if (endeDatafoxGeraetIdIndex == Integer.MAX_VALUE) {
			endeDatafoxGeraetIdIndex = getObjectKeys().indexOf(SPALTE_ENDE_DATAFOX_GERAET_ID);
		}
		return endeDatafoxGeraetIdIndex;
	}

	abstract public DeletionCheckResultEntry checkDeletionForColumnEndeDatafoxGeraetId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Die ID des Endestempels des Datafox-Gerätes
	 *
	 */
	protected de.belnevex.emps.server.base.PersistentEMPSObject getEndeDatafoxGeraetId() {
		int index = getEndeDatafoxGeraetIdIndex();
		// Reads the stored id as a Long; null means no reference and returns null without calling
		// getObject.
		Long id = (Long)getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	/**
	 * Die ID des Endestempels des Datafox-Gerätes
	 *
	 */
	protected void setEndeDatafoxGeraetId(PersistentEMPSObject newObj) {
		// Clearing stores null; otherwise only newObj.getId() is kept, and the true flag is used
		// the same way for every reference column.
		if (newObj == null) {
			setDataElement(SPALTE_ENDE_DATAFOX_GERAET_ID, null, true);
		} else {
			setDataElement(SPALTE_ENDE_DATAFOX_GERAET_ID, newObj.getId(), true);
		}
	}
	private static int meldungIndex = Integer.MAX_VALUE;

	private int getMeldungIndex() {
		if (meldungIndex == Integer.MAX_VALUE) {
			meldungIndex = getObjectKeys().indexOf(SPALTE_MELDUNG);
		}
		return meldungIndex;
	}

	/**
	 * Eine Meldung an den Datafox.
	 *
	 */
	public String getMeldung() {
		int index = getMeldungIndex();
		// Returned as stored, including null.
		return (String)getDataElement(index);
	}

	/**
	 * Eine Meldung an den Datafox.
	 *
	 */
	public void setMeldung(String meldung) {
		setDataElement(SPALTE_MELDUNG, meldung, false);
	}
	private static int msmWerkzeugProjektelementIdIndex = Integer.MAX_VALUE;

	private int getMsmWerkzeugProjektelementIdIndex() {
		if (msmWerkzeugProjektelementIdIndex == Integer.MAX_VALUE) {
			msmWerkzeugProjektelementIdIndex = getObjectKeys().indexOf(SPALTE_MSM_WERKZEUG_PROJEKTELEMENT_ID);
		}
		return msmWerkzeugProjektelementIdIndex;
	}

	abstract public DeletionCheckResultEntry checkDeletionForColumnMsmWerkzeugProjektelementId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * "Mit diesem Werkzeug von Projektelement wurde geführt."
	 *
	 */
	protected de.belnevex.emps.server.base.PersistentEMPSObject getMsmWerkzeugProjektelementId() {
		int index = getMsmWerkzeugProjektelementIdIndex();
		Long id = (Long)getDataElement(index);
		// For an id such as 42, the result is getObject(42); for a null id it is null.
		return id != null ? getObject(id) : null;
	}

	/**
	 * "Mit diesem Werkzeug von Projektelement wurde geführt."
	 *
	 */
	protected void setMsmWerkzeugProjektelementId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_MSM_WERKZEUG_PROJEKTELEMENT_ID, null, true);
		} else {
			setDataElement(SPALTE_MSM_WERKZEUG_PROJEKTELEMENT_ID, newObj.getId(), true);
		}
	}
	private static int personIdIndex = Integer.MAX_VALUE;

	private int getPersonIdIndex() {
		if (personIdIndex == Integer.MAX_VALUE) {
			personIdIndex = getObjectKeys().indexOf(SPALTE_PERSON_ID);
		}
		return personIdIndex;
	}

	abstract public DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Der Mitarbeiter
	 *
	 */
	protected de.belnevex.emps.server.base.PersistentEMPSObject getPersonId() {
		int index = getPersonIdIndex();
		Long id = (Long)getDataElement(index);
		// Same resolution as the other reference getters: a null id gives null, anything else goes
		// through getObject.
		return id != null ? getObject(id) : null;
	}

	/**
	 * Der Mitarbeiter
	 *
	 */
	protected void setPersonId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_PERSON_ID, null, true);
		} else {
			// The object itself is not kept, so a later getPersonId returns whatever getObject
			// yields for this id.
			setDataElement(SPALTE_PERSON_ID, newObj.getId(), true);
		}
	}
	private static int startIndex = Integer.MAX_VALUE;

	private int getStartIndex() {
		if (startIndex == Integer.MAX_VALUE) {
			startIndex = getObjectKeys().indexOf(SPALTE_START);
		}
		return startIndex;
	}

	/**
	 * Start der Personenzeit
	 *
	 */
	public de.belnevex.base.util.DateUtil getStart() {
		int index = getStartIndex();
		// Like getEnde, this casts to DateUtil, so the stored start value must be a DateUtil or
		// null.
		return (de.belnevex.base.util.DateUtil)getDataElement(index);
	}

	/**
	 * Start der Personenzeit
	 *
	 */
	public void setStart(Date start) {
		// Writes with false as the last argument, the flag used by every non-reference column
		// here.
		setDataElement(SPALTE_START, start, false);
	}
	private static int startDatafoxGeraetIdIndex = Integer.MAX_VALUE;

	private int getStartDatafoxGeraetIdIndex() {
		if (startDatafoxGeraetIdIndex == Integer.MAX_VALUE) {
			startDatafoxGeraetIdIndex = getObjectKeys().indexOf(SPALTE_START_DATAFOX_GERAET_ID);
		}
		return startDatafoxGeraetIdIndex;
	}

	abstract public DeletionCheckResultEntry checkDeletionForColumnStartDatafoxGeraetId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Die ID des Starttempels des Datafox-Gerätes
	 *
	 */
	protected de.belnevex.emps.server.base.PersistentEMPSObject getStartDatafoxGeraetId() {
		int index = getStartDatafoxGeraetIdIndex();
		Long id = (Long)getDataElement(index);
		// A null id short-circuits to null, so getObject is only called with a real id.
		return id != null ? getObject(id) : null;
	}

	/**
	 * Die ID des Starttempels des Datafox-Gerätes
	 *
	 */
	protected void setStartDatafoxGeraetId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_START_DATAFOX_GERAET_ID, null, true);
		} else {
			// Passes true, matching the other reference setters.
			setDataElement(SPALTE_START_DATAFOX_GERAET_ID, newObj.getId(), true);
		}
	}

}
