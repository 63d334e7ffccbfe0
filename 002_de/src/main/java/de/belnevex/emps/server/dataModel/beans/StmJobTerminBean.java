/*
 * Maps one record of three columns (an alternative mail recipient, a job reference and a date)
 * onto the generic data-element store inherited from PersistentAdmileoObject. Each column's
 * position in getObjectKeys() is looked up once and cached in a static field that all instances
 * share. Getters read by that position, while setters write by column name. The job reference is
 * kept as a Long id and turned back into an object on each read.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
* Abstract Class für StmJobTermin
*
*/

public abstract class StmJobTerminBean extends PersistentAdmileoObject implements StmJobTerminBeanConstants {

	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		// A cancelled async task ends the check here, so super.checkDeletion is skipped as well.
		if (getAsync().isCancelled()) return;

		final List<RecursiveAction> actions = new ArrayList<RecursiveAction>();

		RecursiveAction.invokeAll(actions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Integer.MAX_VALUE marks the position as not yet looked up; a key missing from
	 * getObjectKeys() is cached as -1.
	 */
	private static int alternativeMailEmpfaengerIndex =Integer.MAX_VALUE;
	private int getAlternativeMailEmpfaengerIndex(){
		if (alternativeMailEmpfaengerIndex == Integer.MAX_VALUE){
			alternativeMailEmpfaengerIndex = getObjectKeys().indexOf(SPALTE_ALTERNATIVE_MAIL_EMPFAENGER);
		}
		return alternativeMailEmpfaengerIndex;
	}

	public String getAlternativeMailEmpfaenger(){
		int index = getAlternativeMailEmpfaengerIndex();
		return (String) getDataElement(index);
	}

	public void setAlternativeMailEmpfaenger(String alternativeMailEmpfaenger){
		setDataElement(SPALTE_ALTERNATIVE_MAIL_EMPFAENGER, alternativeMailEmpfaenger, false);
	}

	

	private static int stmJobIdIndex =Integer.MAX_VALUE;
	private int getStmJobIdIndex(){
		if (stmJobIdIndex == Integer.MAX_VALUE){
			stmJobIdIndex = getObjectKeys().indexOf(SPALTE_STM_JOB_ID);
		}
		return stmJobIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnStmJobId(DeletionCheckResultEntry objectEntry);

	/**
	 * Returns null when the column is empty, otherwise the object that getObject finds for the
	 * stored id.
	 */
	protected  PersistentEMPSObject getStmJobId(){
		int index = getStmJobIdIndex();
		Long id = (Long)getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	protected void setStmJobId(PersistentEMPSObject newObj){
		if (newObj == null) {
			setDataElement(SPALTE_STM_JOB_ID, null, true);
		}else{
			setDataElement(SPALTE_STM_JOB_ID, newObj.getId(), true);
		}
	}

	
	private static int terminIndex =Integer.MAX_VALUE;
	private int getTerminIndex(){
		if (terminIndex == Integer.MAX_VALUE){
			terminIndex = getObjectKeys().indexOf(SPALTE_TERMIN);
		}
		return terminIndex;
	}

	public DateUtil getTermin(){
		int index = getTerminIndex();
		return (DateUtil) getDataElement(index);
	}

	/**
	 * The Date is stored as given, without the getOnlyDate step that StornoBuchungBean's date
	 * setters apply.
	 */
	public void setTermin(java.util.Date termin){
		setDataElement(SPALTE_TERMIN, termin, false);
	}

	
}
