/*
 * Typed access to a "telefonnummer" row, plus its share of the deletion check. Every getter finds
 * its column position once through a static index cache, reads it with getDataElement and casts
 * it, and every setter writes by column name through setDataElement. The two reference columns,
 * a_country_id and a_telefon_typ_id, hold Long ids: the getters turn them into objects and the
 * setters take them from objects. Their deletion checks are left to subclasses. checkDeletion ends
 * early on a cancelled async job and otherwise goes straight to the superclass.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class TelefonnummerBean extends PersistentAdmileoObject  implements TelefonnummerBeanConstants{
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry)  {
		if (getAsync().isCancelled())
			return;

		// No dependent table is checked here, so invokeAll receives an empty list and returns at
		// once before the superclass check runs.
		List<RecursiveAction> actions = new ArrayList<>();		

		 
		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}
	/**
	 * Shared by all instances. Integer.MAX_VALUE means not yet looked up, and a column absent from
	 * getObjectKeys() is cached as -1.
	 */
	private static int aCountryIdIndex = Integer.MAX_VALUE;
	private int getACountryIdIndex() {
		if(aCountryIdIndex == Integer.MAX_VALUE)
			aCountryIdIndex = (getObjectKeys().indexOf(SPALTE_A_COUNTRY_ID));
		return aCountryIdIndex;
	}
	
	/**
	 * This follows the pattern TerminalBean uses for terminal_id. The method receives the entry of
	 * the object being checked for deletion and returns this row's entry for the a_country_id
	 * reference. The caller only recurses into this row when addChild accepts that entry.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnACountryId(DeletionCheckResultEntry currentObjectEntry);

	/**
	* Liefert das ueber die gespeicherte id referenzierte Objekt oder null.
	*/
	protected PersistentEMPSObject getACountryId() 
	{
		int index = getACountryIdIndex();
		Long id = (Long)getDataElement(index);
		// getObject is only called with a non-null id. For example, a stored id of 7 yields
		// getObject(7), while an empty column yields null.
		return id != null ? getObject(id) : null;
	}

	/**
	* Es wird nur die id gesetzt, falls ein Objekt uebergeben wird.
	* 
	* @see getACountryId
	* @param PersistentEMPSObject newObj
	*/
	protected void setACountryId(PersistentEMPSObject newObj)
	{
		if(newObj == null) {
			setDataElement(SPALTE_A_COUNTRY_ID,null,true);
		}
		else {
			// Only the id of newObj is stored, as a boxed Long, and passing null clears the
			// column. The reference setters pass true as third argument where the plain value
			// setters pass false.
			setDataElement(SPALTE_A_COUNTRY_ID,Long.valueOf(newObj.getId()),true);
		}
	}

	private static int aTelefonTypIdIndex = Integer.MAX_VALUE;
	private int getATelefonTypIdIndex() {
		if(aTelefonTypIdIndex == Integer.MAX_VALUE)
			aTelefonTypIdIndex = (getObjectKeys().indexOf(SPALTE_A_TELEFON_TYP_ID));
		return aTelefonTypIdIndex;
	}
	
	public abstract DeletionCheckResultEntry checkDeletionForColumnATelefonTypId(DeletionCheckResultEntry currentObjectEntry);

	/**
	* Liefert das ueber die gespeicherte id referenzierte Objekt oder null.
	*/
	protected PersistentEMPSObject getATelefonTypId() 
	{
		int index = getATelefonTypIdIndex();
		Long id = (Long)getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	/**
	* Es wird nur die id gesetzt, falls ein Objekt uebergeben wird.
	* 
	* @see getATelefonTypId
	* @param PersistentEMPSObject newObj
	*/
	protected void setATelefonTypId(PersistentEMPSObject newObj)
	{
		if(newObj == null) {
			setDataElement(SPALTE_A_TELEFON_TYP_ID,null,true);
		}
		else {
			setDataElement(SPALTE_A_TELEFON_TYP_ID,Long.valueOf(newObj.getId()),true);
		}
	}

	private static int bemerkungIndex = Integer.MAX_VALUE;
	private int getBemerkungIndex() {
		if(bemerkungIndex == Integer.MAX_VALUE)
			bemerkungIndex = (getObjectKeys().indexOf(SPALTE_BEMERKUNG));
		return bemerkungIndex;
	}
	
	public String getBemerkung()
	{
		int index = getBemerkungIndex();
		return (String)getDataElement(index);
	}

	public void setBemerkung(String bemerkung)
	{
		setDataElement(SPALTE_BEMERKUNG,bemerkung,false);
	}

	private static int defaultTelefonnummerIndex = Integer.MAX_VALUE;
	private int getDefaultTelefonnummerIndex() {
		if(defaultTelefonnummerIndex == Integer.MAX_VALUE)
			defaultTelefonnummerIndex = (getObjectKeys().indexOf(SPALTE_DEFAULT_TELEFONNUMMER));
		return defaultTelefonnummerIndex;
	}
	
	public boolean getDefaultTelefonnummer()
	{
		int index = getDefaultTelefonnummerIndex();
		// The column value is unboxed to boolean, so a null stored value throws
		// NullPointerException; getObjectId below has the same limit for long.
		return (Boolean)getDataElement(index);
	}

	public void setDefaultTelefonnummer(boolean defaultTelefonnummer)
	{
		setDataElement(SPALTE_DEFAULT_TELEFONNUMMER,Boolean.valueOf(defaultTelefonnummer),false);
	}

	private static int durchwahlIndex = Integer.MAX_VALUE;
	private int getDurchwahlIndex() {
		if(durchwahlIndex == Integer.MAX_VALUE)
			durchwahlIndex = (getObjectKeys().indexOf(SPALTE_DURCHWAHL));
		return durchwahlIndex;
	}
	
	public String getDurchwahl()
	{
		int index = getDurchwahlIndex();
		return (String)getDataElement(index);
	}

	public void setDurchwahl(String durchwahl)
	{
		setDataElement(SPALTE_DURCHWAHL,durchwahl,false);
	}

	private static int nummerIndex = Integer.MAX_VALUE;
	private int getNummerIndex() {
		if(nummerIndex == Integer.MAX_VALUE)
			nummerIndex = (getObjectKeys().indexOf(SPALTE_NUMMER));
		return nummerIndex;
	}
	
	public String getNummer()
	{
		int index = getNummerIndex();
		return (String)getDataElement(index);
	}

	public void setNummer(String nummer)
	{
		setDataElement(SPALTE_NUMMER,nummer,false);
	}

	private static int objectIdIndex = Integer.MAX_VALUE;
	private int getObjectIdIndex() {
		if(objectIdIndex == Integer.MAX_VALUE)
			objectIdIndex = (getObjectKeys().indexOf(SPALTE_OBJECT_ID));
		return objectIdIndex;
	}
	
	public long getObjectId()
	{
		int index = getObjectIdIndex();
		// object_id is returned as a plain long and is not resolved through getObject like the
		// reference columns above.
		return (Long)getDataElement(index);
	}

	public void setObjectId(long objectId)
	{
		setDataElement(SPALTE_OBJECT_ID,Long.valueOf(objectId),false);
	}

	private static int ortsVorwahlIndex = Integer.MAX_VALUE;
	private int getOrtsVorwahlIndex() {
		if(ortsVorwahlIndex == Integer.MAX_VALUE)
			ortsVorwahlIndex = (getObjectKeys().indexOf(SPALTE_ORTS_VORWAHL));
		return ortsVorwahlIndex;
	}
	
	public String getOrtsVorwahl()
	{
		int index = getOrtsVorwahlIndex();
		return (String)getDataElement(index);
	}

	public void setOrtsVorwahl(String ortsVorwahl)
	{
		setDataElement(SPALTE_ORTS_VORWAHL,ortsVorwahl,false);
	}

}
