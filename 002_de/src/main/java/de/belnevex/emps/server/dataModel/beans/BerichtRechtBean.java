/*
 * Maps a row of table bericht_recht onto the persistent object base: one string column and four
 * reference columns. Each column is read through a cached position in getObjectKeys() and written
 * by column name. Reference getters turn the stored Long id into an object with getObject, and
 * reference setters store only the id of the object passed in. No table depends on bericht_recht,
 * so the deletion check scans nothing and hands straight on to the base check. Subclasses supply
 * the per-column deletion checks.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.concurrent.ForkJoinPool;

public abstract class BerichtRechtBean extends PersistentAdmileoObject implements BerichtRechtBeanConstants {




	@Override
	public void checkDeletion(ForkJoinPool pool, DeletionCheckResultEntry currentObjectEntry) {
		// Once the async job is cancelled, the entry is left untouched and the base check is
		// skipped as well.
		if(getAsync().isCancelled()) return;



		// Nothing is ever added to this list, so invokeAll returns at once. The other beans use
		// the same layout, with one action per dependent table.
		java.util.List<java.util.concurrent.RecursiveAction> actions = new java.util.ArrayList<>();

		java.util.concurrent.RecursiveAction.invokeAll(actions);


		// The base check runs only after every action has finished.
		super.checkDeletion(pool, currentObjectEntry);




	}


	/**
	 * Position of the column in getObjectKeys(), shared by all instances. Integer.MAX_VALUE means
	 * it has not been looked up yet, so the first call computes it and later calls reuse it. This
	 * relies on every instance listing its keys in the same order.
	 */
	private static int berichtAufrufModulIndex = Integer.MAX_VALUE;
	private int getBerichtAufrufModulIndex(){
		if (berichtAufrufModulIndex == Integer.MAX_VALUE ){
			berichtAufrufModulIndex = getObjectKeys().indexOf(SPALTE_BERICHT_AUFRUF_MODUL);
		}
		return berichtAufrufModulIndex;
	}

	public java.lang.String getBerichtAufrufModul(){
		int index = getBerichtAufrufModulIndex();
		// Reads by position rather than by name, and the cast fails if the stored value is not a
		// String.
		return  (java.lang.String)getDataElement(index);
	}

	public void setBerichtAufrufModul(java.lang.String berichtAufrufModul){
		// Plain value columns pass false as the last argument, while the reference setters below
		// pass true.
		setDataElement(SPALTE_BERICHT_AUFRUF_MODUL, berichtAufrufModul, false);
	}

	private static int berichtIdIndex = Integer.MAX_VALUE;
	private int getBerichtIdIndex(){
		if (berichtIdIndex == Integer.MAX_VALUE ){
			berichtIdIndex = getObjectKeys().indexOf(SPALTE_BERICHT_ID);
		}
		return berichtIdIndex;
	}

	 /**
	  * Subclasses build this row's deletion-check entry for the report reference. The caller
	  * passes in the entry of the object being checked.
	  */
	 public abstract de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnBerichtId(de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry);

	protected de.belnevex.emps.server.base.PersistentEMPSObject getBerichtId(){
		int index = getBerichtIdIndex();
		Long id = (Long)getDataElement(index);

		// A null id returns null without a lookup; otherwise an id such as 42 is resolved through
		// getObject(42).
		return id != null ? getObject(id) : null;
	}

	protected void setBerichtId(PersistentEMPSObject newObj){
		// Null clears the reference; otherwise only newObj.getId() is stored in the column.
		if(newObj == null){
			setDataElement(SPALTE_BERICHT_ID, null, true);
		}else{
			setDataElement(SPALTE_BERICHT_ID, newObj.getId(), true);
		}
	}

	private static int firmenrolleIdIndex = Integer.MAX_VALUE;
	private int getFirmenrolleIdIndex(){
		if (firmenrolleIdIndex == Integer.MAX_VALUE ){
			firmenrolleIdIndex = getObjectKeys().indexOf(SPALTE_FIRMENROLLE_ID);
		}
		return firmenrolleIdIndex;
	}

	 public abstract de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnFirmenrolleId(de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry);

	protected de.belnevex.emps.server.base.PersistentEMPSObject getFirmenrolleId(){
		int index = getFirmenrolleIdIndex();
		Long id = (Long)getDataElement(index);

		return id != null ? getObject(id) : null;
	}

	protected void setFirmenrolleId(PersistentEMPSObject newObj){
		if(newObj == null){
			setDataElement(SPALTE_FIRMENROLLE_ID, null, true);
		}else{
			setDataElement(SPALTE_FIRMENROLLE_ID, newObj.getId(), true);
		}
	}

	private static int personIdIndex = Integer.MAX_VALUE;
	private int getPersonIdIndex(){
		if (personIdIndex == Integer.MAX_VALUE ){
			personIdIndex = getObjectKeys().indexOf(SPALTE_PERSON_ID);
		}
		return personIdIndex;
	}

	 public abstract de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnPersonId(de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry);

	protected de.belnevex.emps.server.base.PersistentEMPSObject getPersonId(){
		int index = getPersonIdIndex();
		Long id = (Long)getDataElement(index);

		return id != null ? getObject(id) : null;
	}

	protected void setPersonId(PersistentEMPSObject newObj){
		if(newObj == null){
			setDataElement(SPALTE_PERSON_ID, null, true);
		}else{
			setDataElement(SPALTE_PERSON_ID, newObj.getId(), true);
		}
	}

	private static int systemrolleIdIndex = Integer.MAX_VALUE;
	private int getSystemrolleIdIndex(){
		if (systemrolleIdIndex == Integer.MAX_VALUE ){
			systemrolleIdIndex = getObjectKeys().indexOf(SPALTE_SYSTEMROLLE_ID);
		}
		return systemrolleIdIndex;
	}

	 public abstract de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnSystemrolleId(de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry);

	protected de.belnevex.emps.server.base.PersistentEMPSObject getSystemrolleId(){
		int index = getSystemrolleIdIndex();
		Long id = (Long)getDataElement(index);

		return id != null ? getObject(id) : null;
	}

	protected void setSystemrolleId(PersistentEMPSObject newObj){
		if(newObj == null){
			setDataElement(SPALTE_SYSTEMROLLE_ID, null, true);
		}else{
			setDataElement(SPALTE_SYSTEMROLLE_ID, newObj.getId(), true);
		}
	}




}
