/*
 * Gives typed access to one row of dokumentenkategorie_recht. Each column's position in
 * getObjectKeys() is looked up once and cached in a static field. Getters read the data element at
 * that position, and setters write by column name through setDataElement. The four reference
 * columns (Dokumentenkategorie, Firmenrolle, Person, Systemrolle) hold a Long id that the getters
 * resolve with getObject. The permission columns are cast to Boolean and unboxed. checkDeletion
 * checks for cancellation and then defers to the superclass, while the per-column deletion checks
 * are abstract and left to subclasses.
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
 * Diese Klasse stellt die Grundfunktionen der durch die persistenten POJOs einzulesenden Bean zur Verfuegung.
 * Die Felder folgen der Namenskonventionen des zugrundeliegenden Datenbankschemas.
 */
public abstract class DokumentenkategorieRechtBean extends PersistentAdmileoObject implements DokumentenkategorieRechtBeanConstants
{

	/**
	 * A cancelled async task makes this return before anything else, so the superclass check is
	 * skipped as well.
	 */
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
	    if(getAsync().isCancelled()) {
	      return;
	    }
	    // No child actions are added for this table, so invokeAll on the empty list returns at
	    // once and only the superclass check below does work.
	    List<RecursiveAction> actions = new ArrayList<RecursiveAction>();
	    RecursiveAction.invokeAll(actions);

	    super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	////////////////////////////////
	// Dokumentenkategorie-Objekt //
	////////////////////////////////
	
	private static int dokumentenkategorieIdIndex = Integer.MAX_VALUE;
	
	/** Sucht nach dem richtigen Datenbankspaltenindex, ueber den das richtige Datenelement abgefragt werden kann. */
	private int getDokumentenkategorieIdIndex() {
		// Integer.MAX_VALUE marks an index not yet looked up. The field is static, so the first
		// call fixes the index for every instance of every subclass; a missing column yields -1
		// from indexOf, and -1 is cached too, so the lookup is not repeated.
		if (dokumentenkategorieIdIndex == Integer.MAX_VALUE) {
			dokumentenkategorieIdIndex = getObjectKeys().indexOf(DokumentenkategorieRechtBean.SPALTE_DOKUMENTENKATEGORIE_ID);
		}
		return dokumentenkategorieIdIndex;
	}
	
	/**
	 * Subclasses build the deletion entry for the dokumentenkategorie_id reference column.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnDokumentenkategorieId(DeletionCheckResultEntry currentObjectEntry);
	
	/**
	 * Reads the stored Long id and resolves it with getObject; a null id returns null without a
	 * lookup, and a stored value that is not a Long fails the cast with ClassCastException.
	 */
	protected PersistentEMPSObject getDokumentenkategorieId() {
		int index = getDokumentenkategorieIdIndex();
		Long id = (Long)getDataElement(index);
		return id != null ? getObject(id) : null;
	}	
	
	/**
	 * Stores only the id of the given object, or null to clear the reference; the reference
	 * setters pass true as third argument, whereas every flag setter here passes false.
	 */
	protected void setDokumentenkategorieId(PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement(DokumentenkategorieRechtBean.SPALTE_DOKUMENTENKATEGORIE_ID, null, true);
		} else {
			setDataElement(DokumentenkategorieRechtBean.SPALTE_DOKUMENTENKATEGORIE_ID, newObj.getId(), true);
		}
	}	
	

	/////////////////
	// Firmenrolle-Objekt //
	/////////////////
	
	private static int firmenrolleIdIndex = Integer.MAX_VALUE;
	
	/** Sucht nach dem richtigen Datenbankspaltenindex, ueber den das richtige Datenelement abgefragt werden kann. */
	private int getFirmenrolleIdIndex() {
		// Same lazy static caching as the Dokumentenkategorie index, here for firmenrolle_id.
		if (firmenrolleIdIndex == Integer.MAX_VALUE) {
			firmenrolleIdIndex = getObjectKeys().indexOf(DokumentenkategorieRechtBean.SPALTE_FIRMENROLLE_ID);
		}
		return firmenrolleIdIndex;
	}
	
	/**
	 * Subclasses build the deletion entry for the firmenrolle_id reference column.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnFirmenrolleId(DeletionCheckResultEntry currentObjectEntry);
	
	/**
	 * Resolves the stored firmenrolle id the same way as getDokumentenkategorieId, returning null
	 * for a null id.
	 */
	protected PersistentEMPSObject getFirmenrolleId() {
		int index = getFirmenrolleIdIndex();
		Long id = (Long)getDataElement(index);
		return id != null ? getObject(id) : null;
	}	
	
	/**
	 * Writes the object's id, or null, under firmenrolle_id with true as third argument.
	 */
	protected void setFirmenrolleId(PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement(DokumentenkategorieRechtBean.SPALTE_FIRMENROLLE_ID, null, true);
		} else {
			setDataElement(DokumentenkategorieRechtBean.SPALTE_FIRMENROLLE_ID, newObj.getId(), true);
		}
	}	
	

	///////////////////////////
	// Anlegen erlaubt-Feld //
	///////////////////////////
	
	private static int isAnlegenErlaubtIndex = Integer.MAX_VALUE;
	
	/** Sucht nach dem richtigen Datenbankfeldindex, ueber den das richtige Datenelement abgefragt werden kann */
	private int getIsAnlegenErlaubtIndex() {
		// Cached once per class like the reference indexes; -1 stays cached if the column is
		// absent from getObjectKeys().
		if (isAnlegenErlaubtIndex == Integer.MAX_VALUE) {
			isAnlegenErlaubtIndex = getObjectKeys().indexOf(DokumentenkategorieRechtBean.SPALTE_IS_ANLEGEN_ERLAUBT);
		}
		return isAnlegenErlaubtIndex;
	}
	
	/**
	 * The Boolean read from the row is unboxed to boolean, so a null element in this column throws
	 * NullPointerException instead of returning false.
	 */
	public boolean getIsAnlegenErlaubt() {
		int index = getIsAnlegenErlaubtIndex();
		return (Boolean)getDataElement(index);
	}	
	
	/**
	 * The primitive is autoboxed and written under the column name, with false as third argument.
	 */
	public void setIsAnlegenErlaubt(boolean isAnlegenErlaubt) {
		setDataElement(DokumentenkategorieRechtBean.SPALTE_IS_ANLEGEN_ERLAUBT, isAnlegenErlaubt, false);
	}
	

	/////////////////////////////
	// Archivieren erlaubt-Feld //
	/////////////////////////////
	
	private static int isArchivierenErlaubtIndex = Integer.MAX_VALUE;
	
	/** Sucht nach dem richtigen Datenbankfeldindex, ueber den das richtige Datenelement abgefragt werden kann */
	private int getIsArchivierenErlaubtIndex() {
		if (isArchivierenErlaubtIndex == Integer.MAX_VALUE) {
			isArchivierenErlaubtIndex = getObjectKeys().indexOf(DokumentenkategorieRechtBean.SPALTE_IS_ARCHIVIEREN_ERLAUBT);
		}
		return isArchivierenErlaubtIndex;
	}
	
	public boolean getIsArchivierenErlaubt() {
		int index = getIsArchivierenErlaubtIndex();
		// Unboxed like getIsAnlegenErlaubt, so a null archive flag throws NullPointerException.
		return (Boolean)getDataElement(index);
	}	
	
	public void setIsArchivierenErlaubt(boolean isArchivierenErlaubt) {
		setDataElement(DokumentenkategorieRechtBean.SPALTE_IS_ARCHIVIEREN_ERLAUBT, isArchivierenErlaubt, false);
	}
	

	//////////////////////////////
	// Bearbeiten erlaubt-Feld //
	//////////////////////////////
	
	private static int isBearbeitenErlaubtIndex = Integer.MAX_VALUE;
	
	/** Sucht nach dem richtigen Datenbankfeldindex, ueber den das richtige Datenelement abgefragt werden kann */
	private int getIsBearbeitenErlaubtIndex() {
		if (isBearbeitenErlaubtIndex == Integer.MAX_VALUE) {
			isBearbeitenErlaubtIndex = getObjectKeys().indexOf(DokumentenkategorieRechtBean.SPALTE_IS_BEARBEITEN_ERLAUBT);
		}
		return isBearbeitenErlaubtIndex;
	}
	
	public boolean getIsBearbeitenErlaubt() {
		int index = getIsBearbeitenErlaubtIndex();
		// Unboxed from the cached index; a null value throws NullPointerException.
		return (Boolean)getDataElement(index);
	}	
	
	public void setIsBearbeitenErlaubt(boolean isBearbeitenErlaubt) {
		setDataElement(DokumentenkategorieRechtBean.SPALTE_IS_BEARBEITEN_ERLAUBT, isBearbeitenErlaubt, false);
	}
	

	//////////////////////////////////////////////
	// Fremden Schreibschutz aufheben erlaubt-Feld //
	//////////////////////////////////////////////
	
	private static int isFremdenSchreibschutzAufhebenErlaubtIndex = Integer.MAX_VALUE;
	
	/** Sucht nach dem richtigen Datenbankfeldindex, ueber den das richtige Datenelement abgefragt werden kann */
	private int getIsFremdenSchreibschutzAufhebenErlaubtIndex() {
		if (isFremdenSchreibschutzAufhebenErlaubtIndex == Integer.MAX_VALUE) {
			// Cached once per class; this index covers lifting another user's write protection.
			isFremdenSchreibschutzAufhebenErlaubtIndex = getObjectKeys().indexOf(DokumentenkategorieRechtBean.SPALTE_IS_FREMDEN_SCHREIBSCHUTZ_AUFHEBEN_ERLAUBT);
		}
		return isFremdenSchreibschutzAufhebenErlaubtIndex;
	}
	
	public boolean getIsFremdenSchreibschutzAufhebenErlaubt() {
		int index = getIsFremdenSchreibschutzAufhebenErlaubtIndex();
		// Unboxed like the other flags; null throws NullPointerException.
		return (Boolean)getDataElement(index);
	}	
	
	public void setIsFremdenSchreibschutzAufhebenErlaubt(boolean isFremdenSchreibschutzAufhebenErlaubt) {
		setDataElement(DokumentenkategorieRechtBean.SPALTE_IS_FREMDEN_SCHREIBSCHUTZ_AUFHEBEN_ERLAUBT, isFremdenSchreibschutzAufhebenErlaubt, false);
	}
	

	//////////////////////////////////////////////
	// Für Archiv freigeben erlaubt-Feld //
	//////////////////////////////////////////////
	
	private static int isFuerArchivFreigebenErlaubtIndex = Integer.MAX_VALUE;
	
	/** Sucht nach dem richtigen Datenbankfeldindex, ueber den das richtige Datenelement abgefragt werden kann */
	private int getIsFuerArchivFreigebenErlaubtIndex() {
		if (isFuerArchivFreigebenErlaubtIndex == Integer.MAX_VALUE) {
			isFuerArchivFreigebenErlaubtIndex = getObjectKeys().indexOf(DokumentenkategorieRechtBean.SPALTE_IS_FUER_ARCHIV_FREIGEBEN_ERLAUBT);
		}
		return isFuerArchivFreigebenErlaubtIndex;
	}
	
	public boolean getIsFuerArchivFreigebenErlaubt() {
		int index = getIsFuerArchivFreigebenErlaubtIndex();
		// Unboxed from the cached index; a null value throws NullPointerException.
		return (Boolean)getDataElement(index);
	}	
	
	public void setIsFuerArchivFreigebenErlaubt(boolean isFuerArchivFreigebenErlaubt) {
		setDataElement(DokumentenkategorieRechtBean.SPALTE_IS_FUER_ARCHIV_FREIGEBEN_ERLAUBT, isFuerArchivFreigebenErlaubt, false);
	}
	

	/////////////////////////////
	// Löschen erlaubt-Feld //
	/////////////////////////////
	
	private static int isLoeschenErlaubtIndex = Integer.MAX_VALUE;
	
	/** Sucht nach dem richtigen Datenbankfeldindex, ueber den das richtige Datenelement abgefragt werden kann */
	private int getIsLoeschenErlaubtIndex() {
		if (isLoeschenErlaubtIndex == Integer.MAX_VALUE) {
			isLoeschenErlaubtIndex = getObjectKeys().indexOf(DokumentenkategorieRechtBean.SPALTE_IS_LOESCHEN_ERLAUBT);
		}
		return isLoeschenErlaubtIndex;
	}
	
	public boolean getIsLoeschenErlaubt() {
		int index = getIsLoeschenErlaubtIndex();
		// Unboxed like the other flags; null throws NullPointerException.
		return (Boolean)getDataElement(index);
	}	
	
	public void setIsLoeschenErlaubt(boolean isLoeschenErlaubt) {
		setDataElement(DokumentenkategorieRechtBean.SPALTE_IS_LOESCHEN_ERLAUBT, isLoeschenErlaubt, false);
	}
	

	///////////////////////////
	// Öffnen erlaubt-Feld //
	///////////////////////////
	
	private static int isOeffnenErlaubtIndex = Integer.MAX_VALUE;
	
	/** Sucht nach dem richtigen Datenbankfeldindex, ueber den das richtige Datenelement abgefragt werden kann */
	private int getIsOeffnenErlaubtIndex() {
		if (isOeffnenErlaubtIndex == Integer.MAX_VALUE) {
			isOeffnenErlaubtIndex = getObjectKeys().indexOf(DokumentenkategorieRechtBean.SPALTE_IS_OEFFNEN_ERLAUBT);
		}
		return isOeffnenErlaubtIndex;
	}
	
	public boolean getIsOeffnenErlaubt() {
		int index = getIsOeffnenErlaubtIndex();
		// Unboxed from the cached index; a null value throws NullPointerException.
		return (Boolean)getDataElement(index);
	}	
	
	public void setIsOeffnenErlaubt(boolean isOeffnenErlaubt) {
		setDataElement(DokumentenkategorieRechtBean.SPALTE_IS_OEFFNEN_ERLAUBT, isOeffnenErlaubt, false);
	}
	

	//////////////////////////////////////////
	// Schreibschutz ändern erlaubt-Feld //
	//////////////////////////////////////////
	
	private static int isSchreibschutzAendernErlaubtIndex = Integer.MAX_VALUE;
	
	/** Sucht nach dem richtigen Datenbankfeldindex, ueber den das richtige Datenelement abgefragt werden kann */
	private int getIsSchreibschutzAendernErlaubtIndex() {
		if (isSchreibschutzAendernErlaubtIndex == Integer.MAX_VALUE) {
			isSchreibschutzAendernErlaubtIndex = getObjectKeys().indexOf(DokumentenkategorieRechtBean.SPALTE_IS_SCHREIBSCHUTZ_AENDERN_ERLAUBT);
		}
		return isSchreibschutzAendernErlaubtIndex;
	}
	
	public boolean getIsSchreibschutzAendernErlaubt() {
		int index = getIsSchreibschutzAendernErlaubtIndex();
		// Unboxed like the other flags; null throws NullPointerException.
		return (Boolean)getDataElement(index);
	}	
	
	public void setIsSchreibschutzAendernErlaubt(boolean isSchreibschutzAendernErlaubt) {
		setDataElement(DokumentenkategorieRechtBean.SPALTE_IS_SCHREIBSCHUTZ_AENDERN_ERLAUBT, isSchreibschutzAendernErlaubt, false);
	}
	

	/////////////////////////
	// Personen-Objekt //
	/////////////////////////
	
	private static int personIdIndex = Integer.MAX_VALUE;
	
	/** Sucht nach dem richtigen Datenbankspaltenindex, ueber den das richtige Datenelement abgefragt werden kann. */
	private int getPersonIdIndex() {
		if (personIdIndex == Integer.MAX_VALUE) {
			// Same lazy static caching as the other reference indexes, here for person_id.
			personIdIndex = getObjectKeys().indexOf(DokumentenkategorieRechtBean.SPALTE_PERSON_ID);
		}
		return personIdIndex;
	}
	
	/**
	 * Subclasses build the deletion entry for the person_id reference column.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry currentObjectEntry);
	
	/**
	 * Resolves the stored person id with getObject, or returns null when no id is set.
	 */
	protected PersistentEMPSObject getPersonId() {
		int index = getPersonIdIndex();
		Long id = (Long)getDataElement(index);
		return id != null ? getObject(id) : null;
	}	
	
	/**
	 * Writes the object's id, or null, under person_id with true as third argument.
	 */
	protected void setPersonId(PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement(DokumentenkategorieRechtBean.SPALTE_PERSON_ID, null, true);
		} else {
			setDataElement(DokumentenkategorieRechtBean.SPALTE_PERSON_ID, newObj.getId(), true);
		}
	}	
	

	//////////////////
	// Systemrolle-Objekt //
	//////////////////
	
	private static int systemrolleIdIndex = Integer.MAX_VALUE;
	
	/** Sucht nach dem richtigen Datenbankspaltenindex, ueber den das richtige Datenelement abgefragt werden kann. */
	private int getSystemrolleIdIndex() {
		if (systemrolleIdIndex == Integer.MAX_VALUE) {
			// Same lazy static caching, here for systemrolle_id.
			systemrolleIdIndex = getObjectKeys().indexOf(DokumentenkategorieRechtBean.SPALTE_SYSTEMROLLE_ID);
		}
		return systemrolleIdIndex;
	}
	
	/**
	 * Subclasses build the deletion entry for the systemrolle_id reference column.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnSystemrolleId(DeletionCheckResultEntry currentObjectEntry);
	
	/**
	 * Resolves the stored Systemrolle id with getObject, or returns null when no id is set.
	 */
	protected PersistentEMPSObject getSystemrolleId() {
		int index = getSystemrolleIdIndex();
		Long id = (Long)getDataElement(index);
		return id != null ? getObject(id) : null;
	}	
	
	/**
	 * Writes the object's id, or null, under systemrolle_id with true as third argument.
	 */
	protected void setSystemrolleId(PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement(DokumentenkategorieRechtBean.SPALTE_SYSTEMROLLE_ID, null, true);
		} else {
			setDataElement(DokumentenkategorieRechtBean.SPALTE_SYSTEMROLLE_ID, newObj.getId(), true);
		}
	}	
	

}
