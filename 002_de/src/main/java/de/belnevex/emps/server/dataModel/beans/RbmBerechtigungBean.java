/*
 * Maps one row of table rbm_berechtigung to typed accessors: a boolean column berechtigt and five
 * reference columns, each stored as a Long id and resolved to a PersistentEMPSObject through
 * getObject. Each column's position in the row is looked up by name once via
 * getObjectKeys().indexOf and kept in a static field, so later reads go straight to
 * getDataElement(index). Its deletion check adds no dependent-table tasks and passes straight to
 * the superclass. The abstract checkDeletionForColumn hooks are what a parent bean calls on each
 * referencing row to get the child entry for that row.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class RbmBerechtigungBean extends PersistentAdmileoObject implements RbmBerechtigungBeanConstants
{
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		// A cancelled run stops here, so neither this row nor the superclass check adds anything
		// to the result tree.
		if (getAsync().isCancelled()) {
			return;
		}
		// No dependent-table tasks are added, so the list stays empty, invokeAll returns at once
		// and control goes straight to the superclass check.
		List<RecursiveAction> actions = new ArrayList<>();


		RecursiveAction.invokeAll(actions);
		
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}
	public RbmBerechtigungBean()
	{
		super();
	}

	// Spalte berechtigt
	private static int berechtigtIndex = Integer.MAX_VALUE;
	private int getBerechtigtIndex()
	{
		if(berechtigtIndex == Integer.MAX_VALUE)
		{
			berechtigtIndex = getObjectKeys().indexOf("berechtigt");
		}
		return berechtigtIndex;
	}
	public boolean getBerechtigt()
	{
		int index = getBerechtigtIndex();
		// The cast unboxes to boolean, so a null value in this column throws NullPointerException
		// here.
		return (Boolean) getDataElement(index);
	}
	public void setBerechtigt(boolean berechtigt)
	{
		// Writes by column name, not by cached index; plain-value setters pass false as the third
		// argument, while the reference setters below pass true.
		setDataElement("berechtigt", berechtigt, false);
	}

	// Spalte RBM_AKTION_ID
	private static int rbmAktionIdIndex = Integer.MAX_VALUE;
	private int getRbmAktionIdIndex()
	{
		if(rbmAktionIdIndex == Integer.MAX_VALUE)
		{
			rbmAktionIdIndex = getObjectKeys().indexOf("rbm_aktion_id");
		}
		return rbmAktionIdIndex;
	}
	/**
	 * Left to subclasses; a hook of this kind takes the parent's entry and returns the entry to
	 * attach under it, as the use of the rbm_berechtigungsschema_id hook shows.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnRbmAktionId(DeletionCheckResultEntry currentObjectEntry);
	protected PersistentEMPSObject getRbmAktionId()
	{
		int index = getRbmAktionIdIndex();
		// The column holds the referenced row's id as a Long; a null id returns null without
		// calling getObject, any other id is resolved to its object.
		Long id = (Long) getDataElement(index);
		if(id != null)
		{
			return getObject(id);
		}
		else
		{
			return null;
		}
	}
	protected void setRbmAktionId(PersistentEMPSObject newObj)
	{
		// Clearing the reference stores null; otherwise only the object's id is stored, never the
		// object itself.
		if(newObj == null)
		{
			setDataElement("rbm_aktion_id", null, true);
		}
		else
		{
			setDataElement("rbm_aktion_id", newObj.getId(), true);
		}
	}

	// Spalte RBM_BERECHTIGUNGSSCHEMA_ID
	private static int rbmBerechtigungsschemaIdIndex = Integer.MAX_VALUE;
	private int getRbmBerechtigungsschemaIdIndex()
	{
		if(rbmBerechtigungsschemaIdIndex == Integer.MAX_VALUE)
		{
			rbmBerechtigungsschemaIdIndex = getObjectKeys().indexOf("rbm_berechtigungsschema_id");
		}
		return rbmBerechtigungsschemaIdIndex;
	}
	/**
	 * RbmBerechtigungsschemaBean.checkDeletion calls this on each row whose
	 * rbm_berechtigungsschema_id points at the schema, adds the returned entry as a child and, if
	 * addChild returns true, runs this row's checkDeletion with it.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnRbmBerechtigungsschemaId(DeletionCheckResultEntry currentObjectEntry);
	protected PersistentEMPSObject getRbmBerechtigungsschemaId()
	{
		int index = getRbmBerechtigungsschemaIdIndex();
		Long id = (Long) getDataElement(index);
		if(id != null)
		{
			return getObject(id);
		}
		else
		{
			return null;
		}
	}
	protected void setRbmBerechtigungsschemaId(PersistentEMPSObject newObj)
	{
		if(newObj == null)
		{
			setDataElement("rbm_berechtigungsschema_id", null, true);
		}
		else
		{
			setDataElement("rbm_berechtigungsschema_id", newObj.getId(), true);
		}
	}

	// Spalte RBM_FUNKTION_ID
	private static int rbmFunktionIdIndex = Integer.MAX_VALUE;
	private int getRbmFunktionIdIndex()
	{
		if(rbmFunktionIdIndex == Integer.MAX_VALUE)
		{
			rbmFunktionIdIndex = getObjectKeys().indexOf("rbm_funktion_id");
		}
		return rbmFunktionIdIndex;
	}
	public abstract DeletionCheckResultEntry checkDeletionForColumnRbmFunktionId(DeletionCheckResultEntry currentObjectEntry);
	protected PersistentEMPSObject getRbmFunktionId()
	{
		int index = getRbmFunktionIdIndex();
		Long id = (Long) getDataElement(index);
		if(id != null)
		{
			return getObject(id);
		}
		else
		{
			return null;
		}
	}
	protected void setRbmFunktionId(PersistentEMPSObject newObj)
	{
		if(newObj == null)
		{
			setDataElement("rbm_funktion_id", null, true);
		}
		else
		{
			setDataElement("rbm_funktion_id", newObj.getId(), true);
		}
	}

	// Spalte RBM_OBJEKTKLASSE_ID
	private static int rbmObjektklasseIdIndex = Integer.MAX_VALUE;
	private int getRbmObjektklasseIdIndex()
	{
		if(rbmObjektklasseIdIndex == Integer.MAX_VALUE)
		{
			rbmObjektklasseIdIndex = getObjectKeys().indexOf("rbm_objektklasse_id");
		}
		return rbmObjektklasseIdIndex;
	}
	public abstract DeletionCheckResultEntry checkDeletionForColumnRbmObjektklasseId(DeletionCheckResultEntry currentObjectEntry);
	protected PersistentEMPSObject getRbmObjektklasseId()
	{
		int index = getRbmObjektklasseIdIndex();
		Long id = (Long) getDataElement(index);
		if(id != null)
		{
			return getObject(id);
		}
		else
		{
			return null;
		}
	}
	protected void setRbmObjektklasseId(PersistentEMPSObject newObj)
	{
		if(newObj == null)
		{
			setDataElement("rbm_objektklasse_id", null, true);
		}
		else
		{
			setDataElement("rbm_objektklasse_id", newObj.getId(), true);
		}
	}

	// Spalte RBM_OBJEKTTYP_ID
	private static int rbmObjekttypIdIndex = Integer.MAX_VALUE;
	private int getRbmObjekttypIdIndex()
	{
		if(rbmObjekttypIdIndex == Integer.MAX_VALUE)
		{
			// Same lazy static lookup as the other columns, keyed by the lowercase column name
			// also given in the constants interface.
			rbmObjekttypIdIndex = getObjectKeys().indexOf("rbm_objekttyp_id");
		}
		return rbmObjekttypIdIndex;
	}
	public abstract DeletionCheckResultEntry checkDeletionForColumnRbmObjekttypId(DeletionCheckResultEntry currentObjectEntry);
	protected PersistentEMPSObject getRbmObjekttypId()
	{
		int index = getRbmObjekttypIdIndex();
		Long id = (Long) getDataElement(index);
		if(id != null)
		{
			return getObject(id);
		}
		else
		{
			return null;
		}
	}
	protected void setRbmObjekttypId(PersistentEMPSObject newObj)
	{
		if(newObj == null)
		{
			setDataElement("rbm_objekttyp_id", null, true);
		}
		else
		{
			setDataElement("rbm_objekttyp_id", newObj.getId(), true);
		}
	}

}
