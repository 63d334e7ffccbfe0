/*
 * Maps a row of table berichtsvorlage: the template content as a byte array, plus file name,
 * method, report engine, request body and source path strings. Its deletion check scans two
 * dependent tables, bericht and bericht_filter, both linked through berichtsvorlage_id. It asks
 * each dependent row for its entry and recurses into the entries accepted as children. The base
 * check runs only after both scans finish.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.concurrent.ForkJoinPool;

public abstract class BerichtsvorlageBean extends PersistentAdmileoObject implements BerichtsvorlageBeanConstants {




	@Override
	public void checkDeletion(ForkJoinPool pool, DeletionCheckResultEntry currentObjectEntry) {
		// A cancelled job leaves the entry unchanged and skips both scans and the base check.
		if(getAsync().isCancelled()) return;



		java.util.List<java.util.concurrent.RecursiveAction> actions = new java.util.ArrayList<>();

		// The first action walks the bericht rows and the second walks the bericht_filter rows.
		// Both add children to the same currentObjectEntry and may run at the same time.
		actions.add(new java.util.concurrent.RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("bericht"),
							getDependancy(getTypeForTable("bericht"), "berichtsvorlage_id").getDependencies());
					for (PersistentAdmileoObject bericht : dependedObjects) {
						// A cancel ends only this action's loop; the other action checks the flag
						// on its own.
						if (getAsync().isCancelled())
							return;
						DeletionCheckResultEntry child = ((BerichtBean)bericht).checkDeletionForColumnBerichtsvorlageId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							bericht.checkDeletion(pool, child);
						}
					}
				});
			}
		});

		// Same pattern for bericht_filter rows, with each child entry built by BerichtFilterBean
		// for its berichtsvorlage_id column.
		actions.add(new java.util.concurrent.RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("bericht_filter"),
							getDependancy(getTypeForTable("bericht_filter"), "berichtsvorlage_id").getDependencies());
					for (PersistentAdmileoObject bericht_filter : dependedObjects) {
						if (getAsync().isCancelled())
							return;
						DeletionCheckResultEntry child = ((BerichtFilterBean)bericht_filter).checkDeletionForColumnBerichtsvorlageId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							bericht_filter.checkDeletion(pool, child);
						}
					}
				});
			}
		});

		// Waits for both actions. A cancel inside either one still lets the call go on to
		// super.checkDeletion.
		java.util.concurrent.RecursiveAction.invokeAll(actions);


		super.checkDeletion(pool, currentObjectEntry);




	}


	/**
	 * Position cached once per class on first use. Integer.MAX_VALUE marks a position that has not
	 * been looked up yet.
	 */
	private static int berichtsvorlageIndex = Integer.MAX_VALUE;
	private int getBerichtsvorlageIndex(){
		if (berichtsvorlageIndex == Integer.MAX_VALUE ){
			berichtsvorlageIndex = getObjectKeys().indexOf(SPALTE_BERICHTSVORLAGE);
		}
		return berichtsvorlageIndex;
	}

	public byte[] getBerichtsvorlage(){
		int index = getBerichtsvorlageIndex();
		// Returns the array as held in the data element, and the cast fails on any other stored
		// type.
		return  (byte[])getDataElement(index);
	}

	public void setBerichtsvorlage(byte[] berichtsvorlage){
		// Plain value columns pass false as the last argument.
		setDataElement(SPALTE_BERICHTSVORLAGE, berichtsvorlage, false);
	}

	private static int dateinameIndex = Integer.MAX_VALUE;
	private int getDateinameIndex(){
		if (dateinameIndex == Integer.MAX_VALUE ){
			dateinameIndex = getObjectKeys().indexOf(SPALTE_DATEINAME);
		}
		return dateinameIndex;
	}

	public java.lang.String getDateiname(){
		int index = getDateinameIndex();
		return  (java.lang.String)getDataElement(index);
	}

	public void setDateiname(java.lang.String dateiname){
		setDataElement(SPALTE_DATEINAME, dateiname, false);
	}

	private static int methodeIndex = Integer.MAX_VALUE;
	private int getMethodeIndex(){
		if (methodeIndex == Integer.MAX_VALUE ){
			methodeIndex = getObjectKeys().indexOf(SPALTE_METHODE);
		}
		return methodeIndex;
	}

	public java.lang.String getMethode(){
		int index = getMethodeIndex();
		return  (java.lang.String)getDataElement(index);
	}

	public void setMethode(java.lang.String methode){
		setDataElement(SPALTE_METHODE, methode, false);
	}

	private static int reportEngineIndex = Integer.MAX_VALUE;
	private int getReportEngineIndex(){
		if (reportEngineIndex == Integer.MAX_VALUE ){
			reportEngineIndex = getObjectKeys().indexOf(SPALTE_REPORT_ENGINE);
		}
		return reportEngineIndex;
	}

	public java.lang.String getReportEngine(){
		int index = getReportEngineIndex();
		return  (java.lang.String)getDataElement(index);
	}

	public void setReportEngine(java.lang.String reportEngine){
		setDataElement(SPALTE_REPORT_ENGINE, reportEngine, false);
	}

	private static int requestBodyIndex = Integer.MAX_VALUE;
	private int getRequestBodyIndex(){
		if (requestBodyIndex == Integer.MAX_VALUE ){
			requestBodyIndex = getObjectKeys().indexOf(SPALTE_REQUEST_BODY);
		}
		return requestBodyIndex;
	}

	public java.lang.String getRequestBody(){
		int index = getRequestBodyIndex();
		return  (java.lang.String)getDataElement(index);
	}

	public void setRequestBody(java.lang.String requestBody){
		setDataElement(SPALTE_REQUEST_BODY, requestBody, false);
	}

	private static int ursprungsdateipfadIndex = Integer.MAX_VALUE;
	private int getUrsprungsdateipfadIndex(){
		if (ursprungsdateipfadIndex == Integer.MAX_VALUE ){
			ursprungsdateipfadIndex = getObjectKeys().indexOf(SPALTE_URSPRUNGSDATEIPFAD);
		}
		return ursprungsdateipfadIndex;
	}

	public java.lang.String getUrsprungsdateipfad(){
		int index = getUrsprungsdateipfadIndex();
		return  (java.lang.String)getDataElement(index);
	}

	public void setUrsprungsdateipfad(java.lang.String ursprungsdateipfad){
		setDataElement(SPALTE_URSPRUNGSDATEIPFAD, ursprungsdateipfad, false);
	}




}
