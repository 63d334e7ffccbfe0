package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
 * Bean for the table x_mtajourfixe_person, which links an MTA jour fixe to a Person and carries
 * attendance flags.
 */
public abstract class XMtajourfixePersonBean extends de.belnevex.emps.server.dataModel.PersistentAdmileoObject implements XMtajourfixePersonBeanConstants{
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		// Cancellation ends the check early and skips the superclass check.
		if(getAsync().isCancelled())
		{
			return;
		}
		// No dependents are checked, so the empty list makes invokeAll a no-op.
		List<RecursiveAction> actions = new ArrayList<>();
		
		
		
		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}
	


	/**
	 * Static cache of the column position, computed on first use. Integer.MAX_VALUE means not yet
	 * computed.
	 */
	private static int isAnwesendIndex =  Integer.MAX_VALUE;
	private int getIsAnwesendIndex() 
	{
		if (isAnwesendIndex ==  Integer.MAX_VALUE) 
		{
			isAnwesendIndex = getObjectKeys().indexOf("is_anwesend");
		}
		return isAnwesendIndex;
	}

	/**
	 * Gibt das Feld isAnwesend zurück.
	 * 
	 * @return isAnwesend
	 */
	public boolean getIsAnwesend() {
		int index = getIsAnwesendIndex();
		// Throws NullPointerException when the value is null, because of unboxing to boolean.
		return (Boolean) getDataElement(index);
	}

	/**
	 * Setzt das Feld is_anwesend dieser XMtajourfixePersonBean.
	 * 
	 * @param isAnwesend
			 Der neue Wert
	 */ 
	public void setIsAnwesend(boolean isAnwesend) {
		setDataElement("is_anwesend", isAnwesend, false);
	}	

	private static int isForNextJourfixeIndex =  Integer.MAX_VALUE;
	private int getIsForNextJourfixeIndex() 
	{
		if (isForNextJourfixeIndex ==  Integer.MAX_VALUE) 
		{
			isForNextJourfixeIndex = getObjectKeys().indexOf("is_for_next_jourfixe");
		}
		return isForNextJourfixeIndex;
	}

	/**
	 * Gibt das Feld isForNextJourfixe zurück.
	 * 
	 * @return isForNextJourfixe
	 */
	public boolean getIsForNextJourfixe() {
		int index = getIsForNextJourfixeIndex();
		// Unboxing here likewise fails on a null value.
		return (Boolean) getDataElement(index);
	}

	/**
	 * Setzt das Feld is_for_next_jourfixe dieser XMtajourfixePersonBean.
	 * 
	 * @param isForNextJourfixe
			 Der neue Wert
	 */ 
	public void setIsForNextJourfixe(boolean isForNextJourfixe) {
		setDataElement("is_for_next_jourfixe", isForNextJourfixe, false);
	}	

	private static int mtaJourfixeIdIndex =  Integer.MAX_VALUE;
	private int getMtaJourfixeIdIndex() 
	{
		if (mtaJourfixeIdIndex ==  Integer.MAX_VALUE) 
		{
			mtaJourfixeIdIndex = getObjectKeys().indexOf("mta_jourfixe_id");
		}
		return mtaJourfixeIdIndex;
	}
	
	/**
	 * Gibt alle Abhängigkeiten auf dieses {@code PersistentEMPSObject} zurück, wobei nur die Abhängigkeiten aus der Spalte {@link #SPALTE_MTA_JOURFIXE_ID} betrachtet werden. 
	 * <p>
	 * Wird die {@link DeletionCheckResultEntry} {@code rootEntry} nicht direkt des Root-Properties dieser {@link DeletionCheckResultEntry} Instanz verwendet, 
	 * muss die Methode {@link DeletionCheckResultEntry#findEntryForObject(Class, long)} verwendet werden um die korrekte Instanz der {@link DeletionCheckResultEntry} zu erhalten.
	 * </p>
	 * 
	 * @param rootEntry
	 * @return
	 */
	public abstract de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnMtaJourfixeId(DeletionCheckResultEntry rootEntry);
		
	/**
	 * Gibt das Feld mtaJourfixeId zurück.
	 * 
	 * @return mtaJourfixeId
	 */
	protected de.belnevex.emps.server.base.PersistentEMPSObject getMtaJourfixeId() {
		int index = getMtaJourfixeIdIndex();
		java.lang.Long id = (java.lang.Long) getDataElement(index);
	      // Looks up the referenced object by id each time and returns null if there is none.
	      return id != null ? getObject(id) : null;
	}

	/**
	 * Setzt das Feld mtaJourfixeId dieser XMtajourfixePersonBean.
	 * 
	 * @param newObj
			 Das neue Objekt
	 */ 
	protected void setMtaJourfixeId(de.belnevex.emps.server.base.PersistentEMPSObject newObj) {
		// Null removes the reference. Otherwise the object's id is written.
		if (newObj == null) 
		{
			setDataElement("mta_jourfixe_id", null, true);
		} 
		else 
		{
			setDataElement("mta_jourfixe_id", newObj.getId(), true);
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
	 * Setzt das Feld personId dieser XMtajourfixePersonBean.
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
