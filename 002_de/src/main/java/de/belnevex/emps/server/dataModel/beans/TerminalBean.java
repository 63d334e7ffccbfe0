/*
 * Typed access to a "terminal" row, plus the deletion check that walks the rows depending on it.
 * checkDeletion builds one RecursiveAction each for time_booking and zks_zutrittspunkt. Each
 * action finds the rows pointing at this terminal through terminal_id, asks each row for its child
 * entry, and recurses into the row when that entry is accepted. Both actions run through invokeAll
 * before the superclass check. Getters cache their column index statically and cast
 * getDataElement, and the references a_terminal_typ_id, raum_id and steuereinheit_id are stored as
 * Long ids.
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

public abstract class TerminalBean extends PersistentAdmileoObject  implements TerminalBeanConstants{
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry)  {
		// A cancelled job ends the check before any dependents are loaded and before the
		// superclass check.
		if (getAsync().isCancelled())
			return;

		List<RecursiveAction> actions = new ArrayList<>();		

		 
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					// Resolves the type of the time_booking table and takes its dependency on the
					// terminal_id column. getGreedyList then loads the dependents listed there in
					// full.
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("time_booking"), getDependancy(getTypeForTable("time_booking"),"terminal_id").getDependencies());
					for( PersistentAdmileoObject time_booking : dependedObjects)
					{
						// Checked for each row, so a cancelled job stops this loop early. The
						// return only leaves this lambda: invokeAll still waits for the other
						// action, and the superclass check is still called.
						if(getAsync().isCancelled())
							return;
						// The cast requires every row in this list to be a TimeBookingBean. The
						// row builds its own entry for its terminal_id reference, relative to this
						// terminal's entry.
						DeletionCheckResultEntry child = ((TimeBookingBean)time_booking).checkDeletionForColumnTerminalId(currentObjectEntry);
						// A row is only searched further when addChild returns true, so an entry
						// not added here is not expanded. The recursion passes the child entry, so
						// each dependent's findings are nested under its own entry.
						if(currentObjectEntry.addChild(child)) {
							time_booking.checkDeletion(forkJoinPool, child);
						}
					}
				});

				
				
			}
		}); 
		// Same walk as above, for zks_zutrittspunkt rows that reference this terminal through
		// terminal_id; these rows are cast to ZksZutrittspunktBean.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("zks_zutrittspunkt"), getDependancy(getTypeForTable("zks_zutrittspunkt"),"terminal_id").getDependencies());
					for( PersistentAdmileoObject zks_zutrittspunkt : dependedObjects)
					{
						if(getAsync().isCancelled())
							return;
						DeletionCheckResultEntry child = ((ZksZutrittspunktBean)zks_zutrittspunkt).checkDeletionForColumnTerminalId(currentObjectEntry);
						if(currentObjectEntry.addChild(child)) {
							zks_zutrittspunkt.checkDeletion(forkJoinPool, child);
						}
					}
				});

				
				
			}
		}); 
		// invokeAll forks both actions and returns only after both have finished, so all
		// dependents are checked before the superclass check.
		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}
	/**
	 * Integer.MAX_VALUE means not yet looked up. Being static, the cached index serves every
	 * terminal, and a column missing from getObjectKeys() stays at -1.
	 */
	private static int aTerminalTypIdIndex = Integer.MAX_VALUE;
	private int getATerminalTypIdIndex() {
		if(aTerminalTypIdIndex == Integer.MAX_VALUE)
			aTerminalTypIdIndex = (getObjectKeys().indexOf(SPALTE_A_TERMINAL_TYP_ID));
		return aTerminalTypIdIndex;
	}
	
	public abstract DeletionCheckResultEntry checkDeletionForColumnATerminalTypId(DeletionCheckResultEntry currentObjectEntry);

	/**
	* Liefert das ueber die gespeicherte id referenzierte Objekt oder null.
	*/
	protected PersistentEMPSObject getATerminalTypId() 
	{
		int index = getATerminalTypIdIndex();
		Long id = (Long)getDataElement(index);
		// Example: a stored id of 3 gives getObject(3); an empty column gives null.
		return id != null ? getObject(id) : null;
	}

	/**
	* Es wird nur die id gesetzt, falls ein Objekt uebergeben wird.
	* 
	* @see getATerminalTypId
	* @param PersistentEMPSObject newObj
	*/
	protected void setATerminalTypId(PersistentEMPSObject newObj)
	{
		if(newObj == null) {
			setDataElement(SPALTE_A_TERMINAL_TYP_ID,null,true);
		}
		else {
			// Only the id of newObj is stored; passing null clears the reference.
			setDataElement(SPALTE_A_TERMINAL_TYP_ID,Long.valueOf(newObj.getId()),true);
		}
	}

	private static int adresseIndex = Integer.MAX_VALUE;
	private int getAdresseIndex() {
		if(adresseIndex == Integer.MAX_VALUE)
			adresseIndex = (getObjectKeys().indexOf(SPALTE_ADRESSE));
		return adresseIndex;
	}
	
	public int getAdresse()
	{
		int index = getAdresseIndex();
		// A null adresse cannot be unboxed to int and throws NullPointerException; getIsAktiviert
		// has the same limit for boolean.
		return (Integer)getDataElement(index);
	}

	public void setAdresse(int adresse)
	{
		setDataElement(SPALTE_ADRESSE,Integer.valueOf(adresse),false);
	}

	private static int isAktiviertIndex = Integer.MAX_VALUE;
	private int getIsAktiviertIndex() {
		if(isAktiviertIndex == Integer.MAX_VALUE)
			isAktiviertIndex = (getObjectKeys().indexOf(SPALTE_IS_AKTIVIERT));
		return isAktiviertIndex;
	}
	
	public boolean getIsAktiviert()
	{
		int index = getIsAktiviertIndex();
		return (Boolean)getDataElement(index);
	}

	public void setIsAktiviert(boolean isAktiviert)
	{
		setDataElement(SPALTE_IS_AKTIVIERT,Boolean.valueOf(isAktiviert),false);
	}

	private static int nameIndex = Integer.MAX_VALUE;
	private int getNameIndex() {
		if(nameIndex == Integer.MAX_VALUE)
			nameIndex = (getObjectKeys().indexOf(SPALTE_NAME));
		return nameIndex;
	}
	
	/**
	 * Overrides the inherited getName with the value of the name column.
	 */
	@Override
	public String getName()
	{
		int index = getNameIndex();
		return (String)getDataElement(index);
	}

	public void setName(String name)
	{
		setDataElement(SPALTE_NAME,name,false);
	}

	private static int notizenIndex = Integer.MAX_VALUE;
	private int getNotizenIndex() {
		if(notizenIndex == Integer.MAX_VALUE)
			notizenIndex = (getObjectKeys().indexOf(SPALTE_NOTIZEN));
		return notizenIndex;
	}
	
	public String getNotizen()
	{
		int index = getNotizenIndex();
		return (String)getDataElement(index);
	}

	public void setNotizen(String notizen)
	{
		setDataElement(SPALTE_NOTIZEN,notizen,false);
	}

	private static int raumIdIndex = Integer.MAX_VALUE;
	private int getRaumIdIndex() {
		if(raumIdIndex == Integer.MAX_VALUE)
			raumIdIndex = (getObjectKeys().indexOf(SPALTE_RAUM_ID));
		return raumIdIndex;
	}
	
	/**
	 * Like the other checkDeletionForColumn methods, it receives the entry of the referenced
	 * object under check and returns the entry for this terminal. This matches the calls made in
	 * checkDeletion above.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnRaumId(DeletionCheckResultEntry currentObjectEntry);

	/**
	* Liefert das ueber die gespeicherte id referenzierte Objekt oder null.
	*/
	protected PersistentEMPSObject getRaumId() 
	{
		int index = getRaumIdIndex();
		Long id = (Long)getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	/**
	* Es wird nur die id gesetzt, falls ein Objekt uebergeben wird.
	* 
	* @see getRaumId
	* @param PersistentEMPSObject newObj
	*/
	protected void setRaumId(PersistentEMPSObject newObj)
	{
		if(newObj == null) {
			setDataElement(SPALTE_RAUM_ID,null,true);
		}
		else {
			setDataElement(SPALTE_RAUM_ID,Long.valueOf(newObj.getId()),true);
		}
	}

	private static int standortIndex = Integer.MAX_VALUE;
	private int getStandortIndex() {
		if(standortIndex == Integer.MAX_VALUE)
			standortIndex = (getObjectKeys().indexOf(SPALTE_STANDORT));
		return standortIndex;
	}
	
	public String getStandort()
	{
		int index = getStandortIndex();
		return (String)getDataElement(index);
	}

	public void setStandort(String standort)
	{
		setDataElement(SPALTE_STANDORT,standort,false);
	}

	private static int statusIndex = Integer.MAX_VALUE;
	private int getStatusIndex() {
		if(statusIndex == Integer.MAX_VALUE)
			statusIndex = (getObjectKeys().indexOf(SPALTE_STATUS));
		return statusIndex;
	}
	
	public String getStatus()
	{
		int index = getStatusIndex();
		return (String)getDataElement(index);
	}

	public void setStatus(String status)
	{
		setDataElement(SPALTE_STATUS,status,false);
	}

	private static int steuereinheitIdIndex = Integer.MAX_VALUE;
	private int getSteuereinheitIdIndex() {
		if(steuereinheitIdIndex == Integer.MAX_VALUE)
			steuereinheitIdIndex = (getObjectKeys().indexOf(SPALTE_STEUEREINHEIT_ID));
		return steuereinheitIdIndex;
	}
	
	public abstract DeletionCheckResultEntry checkDeletionForColumnSteuereinheitId(DeletionCheckResultEntry currentObjectEntry);

	/**
	* Liefert das ueber die gespeicherte id referenzierte Objekt oder null.
	*/
	protected PersistentEMPSObject getSteuereinheitId() 
	{
		int index = getSteuereinheitIdIndex();
		Long id = (Long)getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	/**
	* Es wird nur die id gesetzt, falls ein Objekt uebergeben wird.
	* 
	* @see getSteuereinheitId
	* @param PersistentEMPSObject newObj
	*/
	protected void setSteuereinheitId(PersistentEMPSObject newObj)
	{
		if(newObj == null) {
			setDataElement(SPALTE_STEUEREINHEIT_ID,null,true);
		}
		else {
			setDataElement(SPALTE_STEUEREINHEIT_ID,Long.valueOf(newObj.getId()),true);
		}
	}

}
