/*
 * Maps one row of the rbm_freigabe table onto typed accessors for two boolean flags and five
 * reference columns. Each getter reads by a column index that is looked up once by name from
 * getObjectKeys() and cached in a static field shared by all instances, while each setter writes
 * by column name through setDataElement. Reference getters turn the stored Long id back into an
 * object with getObject, and reference setters store only the object's id. Subclasses supply the
 * five abstract per-column deletion checks, which referencing beans such as RbmFunktionBean call
 * while walking their dependents; checkDeletion here scans no dependent tables before delegating
 * to the superclass.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
 * Diese Klasse stellt ein Businessobjekt mit der Datenbank-Tabelle {@link RbmFreigabeBeanConstants#TABLE_NAME} dar.
    * <p>
    * <i>&Uuml;bersetzung: Freigabe</i>
    * </p>
 * <p><b>Beschreibung</b><br/>
 * Ein Eintrag stellt eine belnevex-seitige Freigabe (unabh&auml;ngig von der Lizenz) dar und besteht aus den Elementen Objektklasse, Feld und Aktion. Dieses Tupel spiegelt dann eine Berechtigung f&uuml;r eine Funktion wieder.
 </p>
 */
public abstract class RbmFreigabeBean extends PersistentAdmileoObject implements RbmFreigabeBeanConstants
{

	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool,
			DeletionCheckResultEntry currentObjectEntry)
	{
		// Once the async operation is cancelled, this returns before any work, so no entry is
		// added and the superclass check is skipped too.
		if (this.getAsync().isCancelled())
		{
			return;
		}

		List<RecursiveAction> actions = new ArrayList<>();
		// The action list is empty, so invokeAll returns at once and control passes straight to
		// the superclass check.
		RecursiveAction.invokeAll(actions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 *  Dateneigenschaften
	 */

	//Spaltenindex
	private static int freigegebenIndex = Integer.MAX_VALUE;

	/**
	 * Integer.MAX_VALUE marks the index as not yet computed, and after the first call every
	 * instance reuses the result. If the key is absent, indexOf yields -1, which is cached as well
	 * and never looked up again.
	 */
	private int getFreigegebenIndex() {
		if (freigegebenIndex == Integer.MAX_VALUE )
		{
			freigegebenIndex = getObjectKeys().indexOf(SPALTE_FREIGEGEBEN);
		}
		return freigegebenIndex;
	}

	public boolean getFreigegeben() {
		int index = getFreigegebenIndex();
		// The cast unboxes the stored value, so a null in this column throws NullPointerException.
		return (boolean) getDataElement(index);
	}

	public void setFreigegeben(boolean freigegeben) {
		// Writes by column name rather than by the cached index and passes false as the third
		// argument, whereas the reference setters pass true.
		setDataElement(SPALTE_FREIGEGEBEN, freigegeben, false );
	}

	//Spaltenindex
	private static int lizensiertIndex = Integer.MAX_VALUE;

	private int getLizensiertIndex() {
		if (lizensiertIndex == Integer.MAX_VALUE )
		{
			lizensiertIndex = getObjectKeys().indexOf(SPALTE_LIZENSIERT);
		}
		return lizensiertIndex;
	}

	public boolean getLizensiert() {
		int index = getLizensiertIndex();
		return (boolean) getDataElement(index);
	}

	public void setLizensiert(boolean lizensiert) {
		setDataElement(SPALTE_LIZENSIERT, lizensiert, false );
	}

	/**
	 *  Beziehungsattribute
	 */

	//Spaltenindex
	private static int rbmAktionIdIndex = Integer.MAX_VALUE;

	private int getRbmAktionIdIndex() {
		if (rbmAktionIdIndex == Integer.MAX_VALUE )
		{
			rbmAktionIdIndex = getObjectKeys().indexOf(SPALTE_RBM_AKTION_ID);
		}
		return rbmAktionIdIndex;
	}

	/**
	 * Each of the five abstract checks builds the deletion entry for this row as seen through one
	 * reference column, and the bean on the other side of that column adds it as a child of its
	 * own entry.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnRbmAktionId(DeletionCheckResultEntry currentObjectEntry );

	protected PersistentEMPSObject getRbmAktionId () {
		int index = getRbmAktionIdIndex();
		Long id = (Long) getDataElement(index);
		// A null id means no reference is set and yields null without a lookup; otherwise
		// getObject resolves the id, so a stored 42L returns the object whose id is 42.
		return (id != null) ? getObject(id) : null;
	}

	protected void setRbmAktionId(PersistentEMPSObject  newObj) {
		// Clearing the reference stores null; otherwise only newObj's id goes into the column, not
		// the object itself.
		if(newObj ==null) {
	        setDataElement(SPALTE_RBM_AKTION_ID, null, true);
	    }
	    else	{
	        setDataElement(SPALTE_RBM_AKTION_ID, newObj.getId(), true);
	    }
	}

	//Spaltenindex
	private static int rbmBereichIdIndex = Integer.MAX_VALUE;

	private int getRbmBereichIdIndex() {
		if (rbmBereichIdIndex == Integer.MAX_VALUE )
		{
			rbmBereichIdIndex = getObjectKeys().indexOf(SPALTE_RBM_BEREICH_ID);
		}
		return rbmBereichIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnRbmBereichId(DeletionCheckResultEntry currentObjectEntry );

	protected PersistentEMPSObject getRbmBereichId () {
		int index = getRbmBereichIdIndex();
		Long id = (Long) getDataElement(index);
		return (id != null) ? getObject(id) : null;
	}

	protected void setRbmBereichId(PersistentEMPSObject  newObj) {
		if(newObj ==null) {
	        setDataElement(SPALTE_RBM_BEREICH_ID, null, true);
	    }
	    else	{
	        setDataElement(SPALTE_RBM_BEREICH_ID, newObj.getId(), true);
	    }
	}

	//Spaltenindex
	private static int rbmFunktionIdIndex = Integer.MAX_VALUE;

	private int getRbmFunktionIdIndex() {
		if (rbmFunktionIdIndex == Integer.MAX_VALUE )
		{
			rbmFunktionIdIndex = getObjectKeys().indexOf(SPALTE_RBM_FUNKTION_ID);
		}
		return rbmFunktionIdIndex;
	}

	/**
	 * RbmFunktionBean.checkDeletion calls this for each row whose rbm_funktion_id points at the
	 * function under check, and it recurses into the row only if the returned entry is accepted as
	 * a child.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnRbmFunktionId(DeletionCheckResultEntry currentObjectEntry );

	protected PersistentEMPSObject getRbmFunktionId () {
		int index = getRbmFunktionIdIndex();
		Long id = (Long) getDataElement(index);
		return (id != null) ? getObject(id) : null;
	}

	protected void setRbmFunktionId(PersistentEMPSObject  newObj) {
		if(newObj ==null) {
	        setDataElement(SPALTE_RBM_FUNKTION_ID, null, true);
	    }
	    else	{
	        setDataElement(SPALTE_RBM_FUNKTION_ID, newObj.getId(), true);
	    }
	}

	//Spaltenindex
	private static int rbmObjektklasseIdIndex = Integer.MAX_VALUE;

	private int getRbmObjektklasseIdIndex() {
		if (rbmObjektklasseIdIndex == Integer.MAX_VALUE )
		{
			rbmObjektklasseIdIndex = getObjectKeys().indexOf(SPALTE_RBM_OBJEKTKLASSE_ID);
		}
		return rbmObjektklasseIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnRbmObjektklasseId(DeletionCheckResultEntry currentObjectEntry );

	protected PersistentEMPSObject getRbmObjektklasseId () {
		int index = getRbmObjektklasseIdIndex();
		Long id = (Long) getDataElement(index);
		return (id != null) ? getObject(id) : null;
	}

	protected void setRbmObjektklasseId(PersistentEMPSObject  newObj) {
		if(newObj ==null) {
	        setDataElement(SPALTE_RBM_OBJEKTKLASSE_ID, null, true);
	    }
	    else	{
	        setDataElement(SPALTE_RBM_OBJEKTKLASSE_ID, newObj.getId(), true);
	    }
	}

	//Spaltenindex
	private static int rbmObjekttypIdIndex = Integer.MAX_VALUE;

	private int getRbmObjekttypIdIndex() {
		if (rbmObjekttypIdIndex == Integer.MAX_VALUE )
		{
			rbmObjekttypIdIndex = getObjectKeys().indexOf(SPALTE_RBM_OBJEKTTYP_ID);
		}
		return rbmObjekttypIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnRbmObjekttypId(DeletionCheckResultEntry currentObjectEntry );

	protected PersistentEMPSObject getRbmObjekttypId () {
		int index = getRbmObjekttypIdIndex();
		Long id = (Long) getDataElement(index);
		return (id != null) ? getObject(id) : null;
	}

	protected void setRbmObjekttypId(PersistentEMPSObject  newObj) {
		if(newObj ==null) {
	        setDataElement(SPALTE_RBM_OBJEKTTYP_ID, null, true);
	    }
	    else	{
	        setDataElement(SPALTE_RBM_OBJEKTTYP_ID, newObj.getId(), true);
	    }
	}


}
