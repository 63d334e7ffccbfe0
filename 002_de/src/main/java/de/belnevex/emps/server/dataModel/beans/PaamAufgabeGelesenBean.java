package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
 * Bean für die Tabelle PAAM_AUFGABE_GELESEN
 * Setzt ein Flag, wenn eine Aufgabe gelesen wurde.
 */
public abstract class PaamAufgabeGelesenBean extends PersistentAdmileoObject implements PaamAufgabeGelesenBeanConstants
{
	/**
	 * Checks whether this row can be deleted. This table has no dependent tables, so the action
	 * list stays empty and the check goes straight to the inherited rows.
	 */
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry)
	{
		// A cancelled check stops here and adds nothing to currentObjectEntry, including the
		// inherited part.
		if (getAsync().isCancelled())
		{
			return;
		}

		List<RecursiveAction> actions = new ArrayList<>();

		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Index für die Spalte: is_gelesen
	 */
	private static int isGelesenIndex = Integer.MAX_VALUE;

	/**
	 * Liefert den Index für die Spalte is_gelesen
	 * 
	 * @return Index
	 */
	private int getIsGelesenIndex()
	{
		// Integer.MAX_VALUE marks "not yet looked up". The index is static, so it is shared by all
		// instances, and every instance must use the same key order. A missing column gives
		// indexOf -1, which is cached and then used as the index.
		if(isGelesenIndex == Integer.MAX_VALUE)
		{
			isGelesenIndex = getObjectKeys().indexOf(SPALTE_IS_GELESEN);
		}
		return isGelesenIndex;
	}

	/**
	 * Liefert den Wert der Spalte: is_gelesen
	 * Flag, ob die Aufgabe gelesen wurde.
	 * 
	 * @return Wert 
	 * 
	 * Wertebereich 
	 * 
	 * 0 = Ungelesen 
	 * 
	 * 1 = ist gelesen
	 */
	public boolean getIsGelesen()
	{
		int index = getIsGelesenIndex();
		// Unboxing a null cell throws a NullPointerException, so is_gelesen must never be null
		// when it is read.
		return (Boolean)getDataElement(index);
	}

	/**
	 * Setzt den Wert der Spalte is_gelesen
	 * 
	 * @param isGelesen Neuer Wert
	 */
	public void setIsGelesen(boolean isGelesen)
	{
		// The false flag applies to a plain value column. The foreign key setters below pass true
		// instead.
		setDataElement(SPALTE_IS_GELESEN, isGelesen, false);
	}

	/**
	 * Index für die Spalte: paam_aufgabe_id
	 */
	private static int paamAufgabeIdIndex = Integer.MAX_VALUE;

	/**
	 * Liefert den Index für die Spalte paam_aufgabe_id
	 * 
	 * @return Index
	 */
	private int getPaamAufgabeIdIndex()
	{
		if(paamAufgabeIdIndex == Integer.MAX_VALUE)
		{
			paamAufgabeIdIndex = getObjectKeys().indexOf(SPALTE_PAAM_AUFGABE_ID);
		}
		return paamAufgabeIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnPaamAufgabeId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Liefert das PersistentEMPSObject, das über die Spalte paam_aufgabe_id referenziert wird.
	 * 
	 * @return das PersistentEMPSObject, das über die Spalte paam_aufgabe_id referenziert wird.
	 */
	protected PersistentEMPSObject getPaamAufgabeId()
	{
		int index = getPaamAufgabeIdIndex();
		Long id = (Long)getDataElement(index);
		// A null key returns null without a lookup. Any other id is resolved through getObject.
		return id != null ? getObject(id) : null;
	}

	/**
	 * Setzt den neuen Fremdschlüsselwert für das Beziehung zwischen Paam_Aufgbe
	 * 
	 * @param newObj
	 */
	protected void setPaamAufgabeId(PersistentEMPSObject newObj)
	{
		if (newObj == null) {
			// Passing null clears the reference to the task.
			setDataElement(SPALTE_PAAM_AUFGABE_ID, null, true);
		} else {
			setDataElement(SPALTE_PAAM_AUFGABE_ID, newObj.getId(), true);
		}
	}


	/**
	 * Index für die Spalte: person_id
	 */
	private static int personIdIndex = Integer.MAX_VALUE;

	/**
	 * Liefert den Index für die Spalte person_id
	 * 
	 * @return Index
	 */
	private int getPersonIdIndex()
	{
		if(personIdIndex == Integer.MAX_VALUE)
		{
			personIdIndex = getObjectKeys().indexOf(SPALTE_PERSON_ID);
		}
		return personIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Liefert das PersistentEMPSObject, das über die Spalte person_id referenziert wird.
	 * 
	 * @return das PersistentEMPSObject, das über die Spalte person_id referenziert wird.
	 */
	protected PersistentEMPSObject getPersonId()
	{
		int index = getPersonIdIndex();
		Long id = (Long)getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	/**
	 * Setzt den neuen Fremdschlüsselwert für das Beziehung zwischen Person
	 * 
	 * @param newObj
	 */
	protected void setPersonId(PersistentEMPSObject newObj)
	{
		if (newObj == null) {
			setDataElement(SPALTE_PERSON_ID, null, true);
		} else {
			setDataElement(SPALTE_PERSON_ID, newObj.getId(), true);
		}
	}

};
