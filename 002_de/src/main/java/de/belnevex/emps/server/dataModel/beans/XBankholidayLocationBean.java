/*
 * Base class for a persistent x_bankholiday_location row holding a bankholiday_id reference, a
 * location_id reference and a numeric valuation. Each column's position among the data elements is
 * found once by name via getObjectKeys and cached in a static field shared by all instances.
 * Getters read by that position, resolving reference ids with getObject, and setters write by
 * column name. Subclasses supply the per-column deletion checks.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class XBankholidayLocationBean extends PersistentAdmileoObject implements XBankholidayLocationBeanConstants {
	/* ***** Referenzprüfungen ***** */

	/* PARALLEL PROCESSING BEGIN */
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry){
		// Skips the inherited deletion check entirely when the asynchronous operation has been
		// cancelled.
		if(getAsync().isCancelled()){
			return;
		}
		List<RecursiveAction> actions = new ArrayList<>();
		RecursiveAction.invokeAll(actions);
		/* PARALLEL PROCESSING END */
 		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

   /* ***************************************************************************
    * MODIFIKATOREN
    ****************************************************************************/

     //BANKHOLIDAY_ID
	private static int bankholidayIdIndex = Integer.MAX_VALUE;
	private int getBankholidayIdIndex(){
		// Integer.MAX_VALUE marks the index as not yet looked up; the first call stores the key's
		// position, and later calls from any instance reuse it.
		if(bankholidayIdIndex == Integer.MAX_VALUE){
			bankholidayIdIndex = getObjectKeys().indexOf("bankholiday_id");
		}
		return bankholidayIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnBankholidayId(final DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getBankholidayId() {
		PersistentEMPSObject obj = null;
		int index = getBankholidayIdIndex();
		// The column holds a Long id or null; a null id yields a null result instead of a lookup.
		Long objId = (Long)getDataElement(index);
		if(objId != null){
			obj = getObject(objId.longValue());
		}
		return obj;
	}

	protected void setBankholidayId(final PersistentEMPSObject newObj) {
		if (newObj == null) {
			// Clearing the reference stores null; reference columns are written with the flag
			// true, whereas the valuation column below passes false.
			setDataElement("bankholiday_id", null, true);
		} else {
			setDataElement("bankholiday_id", newObj.getId(), true);
		}
	}

     //LOCATION_ID
	private static int locationIdIndex = Integer.MAX_VALUE;
	private int getLocationIdIndex(){
		if(locationIdIndex == Integer.MAX_VALUE){
			locationIdIndex = getObjectKeys().indexOf("location_id");
		}
		return locationIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnLocationId(final DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getLocationId() {
		PersistentEMPSObject obj = null;
		int index = getLocationIdIndex();
		Long objId = (Long)getDataElement(index);
		if(objId != null){
			obj = getObject(objId.longValue());
		}
		return obj;
	}

	protected void setLocationId(final PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement("location_id", null, true);
		} else {
			setDataElement("location_id", newObj.getId(), true);
		}
	}

     //VALUATION
	private static int valuationIndex = Integer.MAX_VALUE;
	private int getValuationIndex(){
		if(valuationIndex == Integer.MAX_VALUE){
			valuationIndex = getObjectKeys().indexOf("valuation");
		}
		return valuationIndex;
	}

	public  double getValuation() {
		int index = getValuationIndex();
		// The stored Double is unboxed, so the column must hold a non-null value or a
		// NullPointerException is thrown.
		return (Double)getDataElement(index);
	}

	public void setValuation(final double valuation) {
			setDataElement("valuation", valuation, false);
	}

}
