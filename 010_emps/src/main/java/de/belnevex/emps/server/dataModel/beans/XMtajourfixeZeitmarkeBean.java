/*
 * Abstract bean for one row of x_mtajourfixe_zeitmarke, with a boolean column, a date column and
 * two foreign-key columns kept in the inherited data-element store. Getters locate their column
 * once through getObjectKeys() and keep the position in a static field, while setters address the
 * column by name. The deletion check walks the rows of x_mtatextfeld_x_zeitmarkejourfixe that
 * reference this row through x_mtajourfixe_zeitmarke_id. It asks each of those rows for an entry,
 * recurses into the rows whose entry was accepted, and then hands over to the base-class check.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.Date;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
* Dieses Bean-Objekt repräsentiert einen Datensatz der Tabelle x_mtajourfixe_zeitmarke
*/
public abstract class XMtajourfixeZeitmarkeBean extends de.belnevex.emps.server.dataModel.PersistentAdmileoObject implements XMtajourfixeZeitmarkeBeanConstants {
	
		
	

	public XMtajourfixeZeitmarkeBean() {
		super();
	}

	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		// A cancelled run returns before any dependent rows are fetched and before the base-class
		// check runs.
		if(this.getAsync().isCancelled()) {
			return;
		}
		
		java.util.List<RecursiveAction> listOfCurrentActions = new java.util.ArrayList<RecursiveAction>(); 
		

			// The dependent-row walk is wrapped in a RecursiveAction so that invokeAll below runs
			// it as a fork/join task.
			listOfCurrentActions.add(new RecursiveAction() {
			
				@Override
				protected void compute() {
		
					// getDependancy is asked for the link from table
					// x_mtatextfeld_x_zeitmarkejourfixe through column x_mtajourfixe_zeitmarke_id,
					// and getGreedyList returns the rows for that link as one list.
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_mtatextfeld_x_zeitmarkejourfixe"), getDependancy(getTypeForTable("x_mtatextfeld_x_zeitmarkejourfixe"), "x_mtajourfixe_zeitmarke_id").getDependencies());
		
					for(de.belnevex.emps.server.dataModel.PersistentAdmileoObject x_mtatextfeld_x_zeitmarkejourfixe : dependedObjects) {
						// Cancellation is checked again for each row, so a long list can stop
						// partway; entries already added to currentObjectEntry stay there.
						if(XMtajourfixeZeitmarkeBean.this.getAsync().isCancelled()) {
							return;
						}
						// The cast requires every row of that table to be an
						// XMtatextfeldXZeitmarkejourfixeBean. Its
						// checkDeletionForColumnXMtajourfixeZeitmarkeId builds the child entry
						// from the current entry.
						DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.XMtatextfeldXZeitmarkejourfixeBean) x_mtatextfeld_x_zeitmarkejourfixe)
							.checkDeletionForColumnXMtajourfixeZeitmarkeId(currentObjectEntry);
						// The walk recurses only when addChild accepts the child, so a refused
						// entry ends the walk along that branch.
						if(currentObjectEntry.addChild(child)) {
							x_mtatextfeld_x_zeitmarkejourfixe.checkDeletion(forkJoinPool, child);
						}
					}
				}
			});
		

		// invokeAll returns only after the task has finished, so every dependent entry is in place
		// before the base class runs.
		RecursiveAction.invokeAll(listOfCurrentActions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);
		
	}
	
	/**
	 * Integer.MAX_VALUE means the index has not been looked up yet. The static value is shared by
	 * all instances, and a missing column caches -1.
	 */
	private static int isFinishedIndex = Integer.MAX_VALUE;

	private int getIsFinishedIndex() {
		if(isFinishedIndex == Integer.MAX_VALUE) {
			isFinishedIndex = getObjectKeys().indexOf(SPALTE_IS_FINISHED);
		}
		return isFinishedIndex;
	}

	public boolean getIsFinished() {

		int index = getIsFinishedIndex();
        
		// The stored value must be non-null, since the Boolean is unboxed.
		return (Boolean) getDataElement(index);
	}

 	public void setIsFinished(boolean isFinished) 
	{


		setDataElement(SPALTE_IS_FINISHED, isFinished);
	}


	private static int datumZeitmarkeIndex = Integer.MAX_VALUE;

	private int getDatumZeitmarkeIndex() {
		if(datumZeitmarkeIndex == Integer.MAX_VALUE) {
			datumZeitmarkeIndex = getObjectKeys().indexOf(SPALTE_DATUM_ZEITMARKE);
		}
		return datumZeitmarkeIndex;
	}

	public de.belnevex.base.util.DateUtil getDatumZeitmarke() {

		int index = getDatumZeitmarkeIndex();
        
		return (de.belnevex.base.util.DateUtil) getDataElement(index);
	}

 	public void setDatumZeitmarke(Date datumZeitmarke) 
	{ 
		// A non-null date is wrapped in DateUtil, and only the result of getOnlyDate() is stored;
		// null clears the column.
		if(datumZeitmarke != null) {
			setDataElement(SPALTE_DATUM_ZEITMARKE, new de.belnevex.base.util.DateUtil(datumZeitmarke).getOnlyDate());
		}else {
			setDataElement(SPALTE_DATUM_ZEITMARKE, null);
		}
	}

	private static int zeitmarkeIdIndex = Integer.MAX_VALUE;

	private int getZeitmarkeIdIndex() {
		if(zeitmarkeIdIndex == Integer.MAX_VALUE) {
			zeitmarkeIdIndex = getObjectKeys().indexOf(SPALTE_ZEITMARKE_ID);
		}
		return zeitmarkeIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnZeitmarkeId(DeletionCheckResultEntry currentDeletionCheckResultEntry);

	protected de.belnevex.emps.server.base.PersistentEMPSObject getZeitmarkeId() {
		int index = getZeitmarkeIdIndex();
		Long id = (Long) getDataElement(index);
		// A null id gives null; any other id is resolved through getObject.
		return id != null ? getObject((long) id) : null;
	}

	protected void setZeitmarkeId(de.belnevex.emps.server.base.PersistentEMPSObject newObj) {
		if(newObj ==  null) {
			setDataElement(SPALTE_ZEITMARKE_ID, null);
		}
		else {
			setDataElement(SPALTE_ZEITMARKE_ID, newObj.getId());
		}
	}	
	
	private static int mtaJourfixeIdIndex = Integer.MAX_VALUE;

	private int getMtaJourfixeIdIndex() {
		if(mtaJourfixeIdIndex == Integer.MAX_VALUE) {
			mtaJourfixeIdIndex = getObjectKeys().indexOf(SPALTE_MTA_JOURFIXE_ID);
		}
		return mtaJourfixeIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnMtaJourfixeId(DeletionCheckResultEntry currentDeletionCheckResultEntry);

	protected de.belnevex.emps.server.base.PersistentEMPSObject getMtaJourfixeId() {
		int index = getMtaJourfixeIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject((long) id) : null;
	}

	protected void setMtaJourfixeId(de.belnevex.emps.server.base.PersistentEMPSObject newObj) {
		if(newObj ==  null) {
			setDataElement(SPALTE_MTA_JOURFIXE_ID, null);
		}
		else {
			setDataElement(SPALTE_MTA_JOURFIXE_ID, newObj.getId());
		}
	}	
	
}
