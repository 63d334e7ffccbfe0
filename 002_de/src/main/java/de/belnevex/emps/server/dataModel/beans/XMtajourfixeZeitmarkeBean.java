package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
 * Bean for the table x_mtajourfixe_zeitmarke. It is referenced by
 * x_mtatextfeld_x_zeitmarkejourfixe, so its deletion check descends into those rows.
 */
public abstract class XMtajourfixeZeitmarkeBean extends de.belnevex.emps.server.dataModel.PersistentAdmileoObject implements XMtajourfixeZeitmarkeBeanConstants{
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		if(getAsync().isCancelled())
		{
			return;
		}
		// The list holds one task per referencing table. Here that is only
		// x_mtatextfeld_x_zeitmarkejourfixe.
		List<RecursiveAction> actions = new ArrayList<>();
		
		
		
		actions.add(new RecursiveAction(){
			@Override
			protected void compute() {
				// Dependents are loaded with all flags switched off, so that flagged rows are
				// included as blockers too.
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() ->
				{
					// Loads every row of x_mtatextfeld_x_zeitmarkejourfixe whose
					// x_mtajourfixe_zeitmarke_id points at this object.
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_mtatextfeld_x_zeitmarkejourfixe"), getDependancy(getTypeForTable("x_mtatextfeld_x_zeitmarkejourfixe"), "x_mtajourfixe_zeitmarke_id").getDependencies());
					for (PersistentAdmileoObject x_mtatextfeld_x_zeitmarkejourfixe : dependedObjects) 
					{
						// Cancellation is checked for each dependent, so that a long list can stop
						// partway.
						if(getAsync().isCancelled())
						{
							return;
						}
						// Each dependent must be an XMtatextfeldXZeitmarkejourfixeBean, otherwise
						// the cast throws ClassCastException.
						DeletionCheckResultEntry child = ((XMtatextfeldXZeitmarkejourfixeBean) x_mtatextfeld_x_zeitmarkejourfixe).checkDeletionForColumnXMtajourfixeZeitmarkeId(currentObjectEntry);
						// The check goes deeper only when the child was newly added, which
						// prevents endless recursion on cycles and repeated visits.
						if(currentObjectEntry.addChild(child))
							x_mtatextfeld_x_zeitmarkejourfixe.checkDeletion(forkJoinPool, child);
					}
					
				});
			}
		});
		// Blocks until the dependent checks are done, and only then runs the superclass check.
		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}
	


	private static int datumZeitmarkeIndex =  Integer.MAX_VALUE;
	private int getDatumZeitmarkeIndex() 
	{
		if (datumZeitmarkeIndex ==  Integer.MAX_VALUE) 
		{
			datumZeitmarkeIndex = getObjectKeys().indexOf("datum_zeitmarke");
		}
		return datumZeitmarkeIndex;
	}

	/**
	 * Gibt das Feld datumZeitmarke zurück.
	 * 
	 * @return datumZeitmarke
	 */
	public de.belnevex.base.util.DateUtil getDatumZeitmarke() {
		int index = getDatumZeitmarkeIndex();
		return (de.belnevex.base.util.DateUtil) getDataElement(index);
	}

	/**
	 * Setzt das Feld datum_zeitmarke dieser XMtajourfixeZeitmarkeBean.
	 * 
	 * @param datumZeitmarke
			 Der neue Wert
	 */ 
	public void setDatumZeitmarke(java.util.Date datumZeitmarke) {
		if(datumZeitmarke != null) {
			// Only the date part is stored, since the time is cut off by getOnlyDate. Null clears
			// the column.
			setDataElement("datum_zeitmarke", new de.belnevex.base.util.DateUtil(datumZeitmarke).getOnlyDate(), false);
		}else {
			setDataElement("datum_zeitmarke", null, false);
		}
	}	

	private static int isFinishedIndex =  Integer.MAX_VALUE;
	private int getIsFinishedIndex() 
	{
		if (isFinishedIndex ==  Integer.MAX_VALUE) 
		{
			isFinishedIndex = getObjectKeys().indexOf("is_finished");
		}
		return isFinishedIndex;
	}

	/**
	 * Gibt das Feld isFinished zurück.
	 * 
	 * @return isFinished
	 */
	public boolean getIsFinished() {
		int index = getIsFinishedIndex();
		// Throws NullPointerException on a null value, because the result is unboxed.
		return (Boolean) getDataElement(index);
	}

	/**
	 * Setzt das Feld is_finished dieser XMtajourfixeZeitmarkeBean.
	 * 
	 * @param isFinished
			 Der neue Wert
	 */ 
	public void setIsFinished(boolean isFinished) {
		setDataElement("is_finished", isFinished, false);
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
	      // Resolves the stored id to the referenced object, or returns null.
	      return id != null ? getObject(id) : null;
	}

	/**
	 * Setzt das Feld mtaJourfixeId dieser XMtajourfixeZeitmarkeBean.
	 * 
	 * @param newObj
			 Das neue Objekt
	 */ 
	protected void setMtaJourfixeId(de.belnevex.emps.server.base.PersistentEMPSObject newObj) {
		// Null clears the reference. Otherwise the id of newObj is written.
		if (newObj == null) 
		{
			setDataElement("mta_jourfixe_id", null, true);
		} 
		else 
		{
			setDataElement("mta_jourfixe_id", newObj.getId(), true);
		}
	}	

	private static int zeitmarkeIdIndex =  Integer.MAX_VALUE;
	private int getZeitmarkeIdIndex() 
	{
		if (zeitmarkeIdIndex ==  Integer.MAX_VALUE) 
		{
			zeitmarkeIdIndex = getObjectKeys().indexOf("zeitmarke_id");
		}
		return zeitmarkeIdIndex;
	}
	
	/**
	 * Gibt alle Abhängigkeiten auf dieses {@code PersistentEMPSObject} zurück, wobei nur die Abhängigkeiten aus der Spalte {@link #SPALTE_ZEITMARKE_ID} betrachtet werden. 
	 * <p>
	 * Wird die {@link DeletionCheckResultEntry} {@code rootEntry} nicht direkt des Root-Properties dieser {@link DeletionCheckResultEntry} Instanz verwendet, 
	 * muss die Methode {@link DeletionCheckResultEntry#findEntryForObject(Class, long)} verwendet werden um die korrekte Instanz der {@link DeletionCheckResultEntry} zu erhalten.
	 * </p>
	 * 
	 * @param rootEntry
	 * @return
	 */
	public abstract de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnZeitmarkeId(DeletionCheckResultEntry rootEntry);
		
	/**
	 * Gibt das Feld zeitmarkeId zurück.
	 * 
	 * @return zeitmarkeId
	 */
	protected de.belnevex.emps.server.base.PersistentEMPSObject getZeitmarkeId() {
		int index = getZeitmarkeIdIndex();
		java.lang.Long id = (java.lang.Long) getDataElement(index);
	      // Looks up the referenced object by id, returning null when unset.
	      return id != null ? getObject(id) : null;
	}

	/**
	 * Setzt das Feld zeitmarkeId dieser XMtajourfixeZeitmarkeBean.
	 * 
	 * @param newObj
			 Das neue Objekt
	 */ 
	protected void setZeitmarkeId(de.belnevex.emps.server.base.PersistentEMPSObject newObj) {
		if (newObj == null) 
		{
			setDataElement("zeitmarke_id", null, true);
		} 
		else 
		{
			setDataElement("zeitmarke_id", newObj.getId(), true);
		}
	}	

}
