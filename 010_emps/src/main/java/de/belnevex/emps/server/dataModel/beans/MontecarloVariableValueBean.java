/*
 * Gives typed access to one record's data elements: a referenced object stored by id, a Boolean, a
 * nullable Double, a primitive double and a name. Getters find each element's position once
 * through getObjectKeys() and cache it in a static field. Setters write by key name through
 * setDataElement. The deletion check adds no dependent checks of its own before handing over to
 * the superclass.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class MontecarloVariableValueBean 
extends PersistentAdmileoObject
implements MontecarloVariableValueBeanConstants
{


 

	@Override
   public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry)
   {
//Begin: CHECK_DELETION_ADDED_START
if(this.getAsync().isCancelled())
      {
         return;
      }

      // The list stays empty in this class, so invokeAll below has nothing to run before the
      // superclass check.
      List<RecursiveAction> actions = new ArrayList<RecursiveAction>();
//Ende: CHECK_DELETION_ADDED_END

		RecursiveAction.invokeAll(actions);

      super.checkDeletion(forkJoinPool, currentObjectEntry);
}


	/**
	 * Integer.MAX_VALUE marks the position as not yet looked up. Because the field is static, the
	 * position found for the first instance is reused by every instance, and the other index
	 * fields below work the same way.
	 */
	private static int mcVarIdIndex = Integer.MAX_VALUE;
	private int getMcVarIdIndex() {
		if (mcVarIdIndex == Integer.MAX_VALUE) {
			mcVarIdIndex = getObjectKeys().indexOf(SPALTE_MC_VAR_ID);
		}
		return mcVarIdIndex;
	}

	/**
	 * Subclasses return the entry this object reports when the object referenced under
	 * SPALTE_MC_VAR_ID is checked for deletion.
	 */
	abstract public DeletionCheckResultEntry checkDeletionForColumnMcVarId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Resolves the stored Long id through getObject; a null id returns null without a lookup.
	 */
	protected PersistentEMPSObject getMcVarId() {
		int index = getMcVarIdIndex();
		Long id = (Long)getDataElement(index);
		return (id != null ? getObject(id.longValue()) : null);
	}
	/**
	 * Stores only the id of newObj, or null to clear the reference.
	 */
	protected void setMcVarId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_MC_VAR_ID, null);
		} else {
			setDataElement(SPALTE_MC_VAR_ID, newObj.getId());
		}
	}


	private static int fixIndex = Integer.MAX_VALUE;
	private int getFixIndex() {
		if (fixIndex == Integer.MAX_VALUE) {
			fixIndex = getObjectKeys().indexOf(SPALTE_FIX);
		}
		return fixIndex;
	}

	public Boolean getFix() {
		int index = getFixIndex();
		return (Boolean)getDataElement(index);
	}
	public void setFix(Boolean fix) {
		setDataElement(SPALTE_FIX, fix);
	}


	private static int pIndex = Integer.MAX_VALUE;
	private int getPIndex() {
		if (pIndex == Integer.MAX_VALUE) {
			pIndex = getObjectKeys().indexOf(SPALTE_P);
		}
		return pIndex;
	}

	public Double getP() {
		int index = getPIndex();
		return (Double)getDataElement(index);
	}
	public void setP(Double p) {
		setDataElement(SPALTE_P, p);
	}


	private static int wertIndex = Integer.MAX_VALUE;
	private int getWertIndex() {
		if (wertIndex == Integer.MAX_VALUE) {
			wertIndex = getObjectKeys().indexOf(SPALTE_WERT);
		}
		return wertIndex;
	}

	/**
	 * Unboxes the stored Double, so a null element throws NullPointerException, unlike getP, which
	 * returns null.
	 */
	public double getWert() {
		int index = getWertIndex();
		return (Double)getDataElement(index);
	}
	public void setWert(double wert) {
		setDataElement(SPALTE_WERT, wert);
	}


	private static int nameIndex = Integer.MAX_VALUE;
	private int getNameIndex() {
		if (nameIndex == Integer.MAX_VALUE) {
			nameIndex = getObjectKeys().indexOf(SPALTE_NAME);
		}
		return nameIndex;
	}

	@Override
	public String getName() {
		int index = getNameIndex();
		return (String)getDataElement(index);
	}
	public void setName(String name) {
		setDataElement(SPALTE_NAME, name);
	}

}
