package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
 * Bean for the table x_meldung_person, which links a Meldung to a Person. Subclasses implement the
 * per-column deletion checks.
 */
public abstract class XMeldungPersonBean extends de.belnevex.emps.server.dataModel.PersistentAdmileoObject implements XMeldungPersonBeanConstants{
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		// When the asynchronous check is cancelled, this returns before the superclass check runs,
		// so the result entry may be left incomplete.
		if(getAsync().isCancelled())
		{
			return;
		}
		// No table references this one, so the list stays empty and invokeAll returns at once.
		List<RecursiveAction> actions = new ArrayList<>();
		
		
		
		RecursiveAction.invokeAll(actions);
		// The superclass check runs only after all dependent checks in this class have finished.
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}
	


	/**
	 * Static cache shared by every instance, with Integer.MAX_VALUE meaning not yet looked up. A
	 * key missing from getObjectKeys() is cached as -1.
	 */
	private static int archiviertIndex =  Integer.MAX_VALUE;
	private int getArchiviertIndex() 
	{
		if (archiviertIndex ==  Integer.MAX_VALUE) 
		{
			// The first call pays for a linear indexOf search, and later calls reuse the cached
			// position. Concurrent first calls at worst compute the same value twice.
			archiviertIndex = getObjectKeys().indexOf("archiviert");
		}
		return archiviertIndex;
	}

	/**
	 * Gibt das Feld archiviert zurück.
	 * 
	 * @return archiviert
	 */
	public boolean getArchiviert() {
		int index = getArchiviertIndex();
		// Unboxing to boolean throws NullPointerException if the stored value is null.
		return (Boolean) getDataElement(index);
	}

	/**
	 * Setzt das Feld archiviert dieser XMeldungPersonBean.
	 * 
	 * @param archiviert
			 Der neue Wert
	 */ 
	public void setArchiviert(boolean archiviert) {
		// The false flag contrasts with the true used for the reference columns below; its meaning
		// is defined in setDataElement.
		setDataElement("archiviert", archiviert, false);
	}	

	private static int isZustandAendernDaEmailVersendetWurdeIndex =  Integer.MAX_VALUE;
	private int getIsZustandAendernDaEmailVersendetWurdeIndex() 
	{
		if (isZustandAendernDaEmailVersendetWurdeIndex ==  Integer.MAX_VALUE) 
		{
			isZustandAendernDaEmailVersendetWurdeIndex = getObjectKeys().indexOf("is_zustand_aendern_da_email_versendet_wurde");
		}
		return isZustandAendernDaEmailVersendetWurdeIndex;
	}

	/**
	 * Gibt das Feld isZustandAendernDaEmailVersendetWurde zurück.
	 * 
	 * @return isZustandAendernDaEmailVersendetWurde
	 */
	public boolean getIsZustandAendernDaEmailVersendetWurde() {
		int index = getIsZustandAendernDaEmailVersendetWurdeIndex();
		return (Boolean) getDataElement(index);
	}

	/**
	 * Setzt das Feld is_zustand_aendern_da_email_versendet_wurde dieser XMeldungPersonBean.
	 * 
	 * @param isZustandAendernDaEmailVersendetWurde
			 Der neue Wert
	 */ 
	public void setIsZustandAendernDaEmailVersendetWurde(boolean isZustandAendernDaEmailVersendetWurde) {
		setDataElement("is_zustand_aendern_da_email_versendet_wurde", isZustandAendernDaEmailVersendetWurde, false);
	}	

	private static int meldungIdIndex =  Integer.MAX_VALUE;
	private int getMeldungIdIndex() 
	{
		if (meldungIdIndex ==  Integer.MAX_VALUE) 
		{
			meldungIdIndex = getObjectKeys().indexOf("meldung_id");
		}
		return meldungIdIndex;
	}
	
	/**
	 * Gibt alle Abhängigkeiten auf dieses {@code PersistentEMPSObject} zurück, wobei nur die Abhängigkeiten aus der Spalte {@link #SPALTE_MELDUNG_ID} betrachtet werden. 
	 * <p>
	 * Wird die {@link DeletionCheckResultEntry} {@code rootEntry} nicht direkt des Root-Properties dieser {@link DeletionCheckResultEntry} Instanz verwendet, 
	 * muss die Methode {@link DeletionCheckResultEntry#findEntryForObject(Class, long)} verwendet werden um die korrekte Instanz der {@link DeletionCheckResultEntry} zu erhalten.
	 * </p>
	 * 
	 * @param rootEntry
	 * @return
	 */
	public abstract de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnMeldungId(DeletionCheckResultEntry rootEntry);
		
	/**
	 * Gibt das Feld meldungId zurück.
	 * 
	 * @return meldungId
	 */
	protected de.belnevex.emps.server.base.PersistentEMPSObject getMeldungId() {
		int index = getMeldungIdIndex();
		java.lang.Long id = (java.lang.Long) getDataElement(index);
	      // Only the id is stored, and the object is resolved through getObject on every call. A
	      // null id gives null.
	      return id != null ? getObject(id) : null;
	}

	/**
	 * Setzt das Feld meldungId dieser XMeldungPersonBean.
	 * 
	 * @param newObj
			 Das neue Objekt
	 */ 
	protected void setMeldungId(de.belnevex.emps.server.base.PersistentEMPSObject newObj) {
		// Null clears the reference. Otherwise only newObj's id is written, so newObj must already
		// have an id.
		if (newObj == null) 
		{
			setDataElement("meldung_id", null, true);
		} 
		else 
		{
			setDataElement("meldung_id", newObj.getId(), true);
		}
	}	

	private static int personIdIndex =  Integer.MAX_VALUE;
	private int getPersonIdIndex() 
	{
		if (personIdIndex ==  Integer.MAX_VALUE) 
		{
			personIdIndex = getObjectKeys().indexOf("person_id");
		}
		return personIdIndex;
	}
	
	/**
	 * Gibt alle Abhängigkeiten auf dieses {@code PersistentEMPSObject} zurück, wobei nur die Abhängigkeiten aus der Spalte {@link #SPALTE_PERSON_ID} betrachtet werden. 
	 * <p>
	 * Wird die {@link DeletionCheckResultEntry} {@code rootEntry} nicht direkt des Root-Properties dieser {@link DeletionCheckResultEntry} Instanz verwendet, 
	 * muss die Methode {@link DeletionCheckResultEntry#findEntryForObject(Class, long)} verwendet werden um die korrekte Instanz der {@link DeletionCheckResultEntry} zu erhalten.
	 * </p>
	 * 
	 * @param rootEntry
	 * @return
	 */
	public abstract de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry rootEntry);
		
	/**
	 * Gibt das Feld personId zurück.
	 * 
	 * @return personId
	 */
	protected de.belnevex.emps.server.base.PersistentEMPSObject getPersonId() {
		int index = getPersonIdIndex();
		java.lang.Long id = (java.lang.Long) getDataElement(index);
	      return id != null ? getObject(id) : null;
	}

	/**
	 * Setzt das Feld personId dieser XMeldungPersonBean.
	 * 
	 * @param newObj
			 Das neue Objekt
	 */ 
	protected void setPersonId(de.belnevex.emps.server.base.PersistentEMPSObject newObj) {
		if (newObj == null) 
		{
			setDataElement("person_id", null, true);
		} 
		else 
		{
			setDataElement("person_id", newObj.getId(), true);
		}
	}	

}
