/*
 * Maps a row of table berichtsformat: a reference to a report, stored as a Long id and resolved
 * with getObject, and a plain string report type. Nothing depends on this table, so its deletion
 * check runs no scans and passes straight to the base check.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.concurrent.ForkJoinPool;

public abstract class BerichtsformatBean extends PersistentAdmileoObject implements BerichtsformatBeanConstants {




	@Override
	public void checkDeletion(ForkJoinPool pool, DeletionCheckResultEntry currentObjectEntry) {
		if(getAsync().isCancelled()) return;



		java.util.List<java.util.concurrent.RecursiveAction> actions = new java.util.ArrayList<>();

		// The action list is empty, so invokeAll returns at once.
		java.util.concurrent.RecursiveAction.invokeAll(actions);


		super.checkDeletion(pool, currentObjectEntry);




	}


	private static int berichtIdIndex = Integer.MAX_VALUE;
	private int getBerichtIdIndex(){
		if (berichtIdIndex == Integer.MAX_VALUE ){
			berichtIdIndex = getObjectKeys().indexOf(SPALTE_BERICHT_ID);
		}
		return berichtIdIndex;
	}

	 public abstract de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnBerichtId(de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry);

	protected de.belnevex.emps.server.base.PersistentEMPSObject getBerichtId(){
		int index = getBerichtIdIndex();
		Long id = (Long)getDataElement(index);

		// A null stored id gives null; otherwise the id is resolved through getObject.
		return id != null ? getObject(id) : null;
	}

	protected void setBerichtId(PersistentEMPSObject newObj){
		if(newObj == null){
			setDataElement(SPALTE_BERICHT_ID, null, true);
		}else{
			setDataElement(SPALTE_BERICHT_ID, newObj.getId(), true);
		}
	}

	/**
	 * Position cached once per class on first use. Integer.MAX_VALUE marks a position that has not
	 * been looked up yet.
	 */
	private static int reportTypeIndex = Integer.MAX_VALUE;
	private int getReportTypeIndex(){
		if (reportTypeIndex == Integer.MAX_VALUE ){
			reportTypeIndex = getObjectKeys().indexOf(SPALTE_REPORT_TYPE);
		}
		return reportTypeIndex;
	}

	public java.lang.String getReportType(){
		int index = getReportTypeIndex();
		return  (java.lang.String)getDataElement(index);
	}

	public void setReportType(java.lang.String reportType){
		// Plain value columns pass false as the last argument, unlike the reference setter above.
		setDataElement(SPALTE_REPORT_TYPE, reportType, false);
	}





}
