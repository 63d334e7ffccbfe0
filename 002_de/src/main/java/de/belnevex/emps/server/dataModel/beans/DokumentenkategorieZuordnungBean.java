/*
 * Gives typed access to one row of dokumentenkategorie_zuordnung and checks whether it can be
 * deleted. Each of the four reference columns (Dokumentenkategorie, RbmBereich, RbmObjektklasse,
 * RbmObjekttyp) has its index in getObjectKeys() cached once in a static field. Each also has a
 * getter that resolves the stored Long id with getObject and a setter that stores the id by column
 * name. checkDeletion first walks the x_dokumentenkategorie_zuordnung_rbm_rolle objects tied to
 * this row through dokumentenkategorie_zuordnung_id. It adds each one's entry as a child and
 * recurses into it, then runs the superclass check.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
 * Diese Klasse stellt die Grundfunktionen der durch die persistenten POJOs einzulesenden Bean zur Verfuegung.
 * Die Felder folgen der Namenskonventionen des zugrundeliegenden Datenbankschemas.
 */
public abstract class DokumentenkategorieZuordnungBean extends PersistentAdmileoObject implements DokumentenkategorieZuordnungBeanConstants
{

	/**
	 * A cancelled async task returns before any work, which skips both the child walk and the
	 * superclass check.
	 */
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
	    if(getAsync().isCancelled()) {
	      return;
	    }
	    List<RecursiveAction> actions = new ArrayList<RecursiveAction>();

	    // A single fork-join action walks the dependent x_dokumentenkategorie_zuordnung_rbm_rolle
	    // objects.
	    actions.add(new RecursiveAction() {

			@Override
			protected void compute() 
			{
				getObjectStore().getFlagHandler().withoutAnyFlag().run(
				() -> {

					// The table's type is looked up twice, once as list type and once to get its
					// dependency on column dokumentenkategorie_zuordnung_id, whose dependencies
					// are handed to getGreedyList.
					LazyList<PersistentAdmileoObject> x_dokumentenkategorie_zuordnung_rbm_rolle = getGreedyList(getTypeForTable("x_dokumentenkategorie_zuordnung_rbm_rolle"), getDependancy(getTypeForTable("x_dokumentenkategorie_zuordnung_rbm_rolle"),"dokumentenkategorie_zuordnung_id").getDependencies());
					for(PersistentAdmileoObject obj : x_dokumentenkategorie_zuordnung_rbm_rolle) 
					{
						// Cancellation is checked again per object; this return leaves only the
						// lambda, so invokeAll still completes and super.checkDeletion still runs
						// afterwards.
						if(getAsync().isCancelled()) 
						{
							return;
						}
						// Each element is cast to XDokumentenkategorieZuordnungRbmRolleBean and
						// asked for its entry for the dokumentenkategorie_zuordnung_id column,
						// given this row's entry.
						DeletionCheckResultEntry child = ((XDokumentenkategorieZuordnungRbmRolleBean)obj).checkDeletionForColumnDokumentenkategorieZuordnungId(currentObjectEntry);
						// The check descends into the dependent object only when addChild accepts
						// the child entry, and then passes the child entry as that object's
						// current entry.
						if(currentObjectEntry.addChild(child)) 
						{
							obj.checkDeletion(forkJoinPool, child);
						}
					}
					
				}); 
				
			}
		});

	    // invokeAll waits until the action has finished, so the superclass check below runs only
	    // after the dependent objects were visited.
	    RecursiveAction.invokeAll(actions);

	    super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	//////////////////////////////////
	// Dokumentenkategorie-Objekt //
	//////////////////////////////////
	
	private static int dokumentenkategorieIdIndex = Integer.MAX_VALUE;
	
	/** Sucht nach dem richtigen Datenbankspaltenindex, ueber den das richtige Datenelement abgefragt werden kann. */
	private int getDokumentenkategorieIdIndex() {
		// Integer.MAX_VALUE marks "not yet looked up". The static field is shared by every
		// instance and subclass, and a missing column caches -1 so the lookup is never repeated.
		if (dokumentenkategorieIdIndex == Integer.MAX_VALUE) {
			dokumentenkategorieIdIndex = getObjectKeys().indexOf(DokumentenkategorieZuordnungBean.SPALTE_DOKUMENTENKATEGORIE_ID);
		}
		return dokumentenkategorieIdIndex;
	}
	
	/**
	 * Subclasses build the deletion entry for the dokumentenkategorie_id reference column.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnDokumentenkategorieId(DeletionCheckResultEntry currentObjectEntry);
	
	/**
	 * Reads the stored Long id and resolves it with getObject; a null id returns null, and a
	 * non-Long value fails the cast.
	 */
	protected PersistentEMPSObject getDokumentenkategorieId() {
		int index = getDokumentenkategorieIdIndex();
		Long id = (Long)getDataElement(index);
		return id != null ? getObject(id) : null;
	}	
	
	/**
	 * Stores only the object's id, or null to clear the reference, with true as third argument.
	 */
	protected void setDokumentenkategorieId(PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement(DokumentenkategorieZuordnungBean.SPALTE_DOKUMENTENKATEGORIE_ID, null, true);
		} else {
			setDataElement(DokumentenkategorieZuordnungBean.SPALTE_DOKUMENTENKATEGORIE_ID, newObj.getId(), true);
		}
	}	
	

	/////////////////////
	// RbmBereich-Objekt //
	/////////////////////
	
	private static int rbmBereichIdIndex = Integer.MAX_VALUE;
	
	/** Sucht nach dem richtigen Datenbankspaltenindex, ueber den das richtige Datenelement abgefragt werden kann. */
	private int getRbmBereichIdIndex() {
		// Same lazy static caching, here for rbm_bereich_id.
		if (rbmBereichIdIndex == Integer.MAX_VALUE) {
			rbmBereichIdIndex = getObjectKeys().indexOf(DokumentenkategorieZuordnungBean.SPALTE_RBM_BEREICH_ID);
		}
		return rbmBereichIdIndex;
	}
	
	public abstract DeletionCheckResultEntry checkDeletionForColumnRbmBereichId(DeletionCheckResultEntry currentObjectEntry);
	
	/**
	 * Resolves the stored RbmBereich id with getObject, or returns null when none is set.
	 */
	protected PersistentEMPSObject getRbmBereichId() {
		int index = getRbmBereichIdIndex();
		Long id = (Long)getDataElement(index);
		return id != null ? getObject(id) : null;
	}	
	
	protected void setRbmBereichId(PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement(DokumentenkategorieZuordnungBean.SPALTE_RBM_BEREICH_ID, null, true);
		} else {
			setDataElement(DokumentenkategorieZuordnungBean.SPALTE_RBM_BEREICH_ID, newObj.getId(), true);
		}
	}	
	

	////////////////////////
	// RbmObjektklasse-Objekt //
	////////////////////////
	
	private static int rbmObjektklasseIdIndex = Integer.MAX_VALUE;
	
	/** Sucht nach dem richtigen Datenbankspaltenindex, ueber den das richtige Datenelement abgefragt werden kann. */
	private int getRbmObjektklasseIdIndex() {
		// Same lazy static caching, here for rbm_objektklasse_id.
		if (rbmObjektklasseIdIndex == Integer.MAX_VALUE) {
			rbmObjektklasseIdIndex = getObjectKeys().indexOf(DokumentenkategorieZuordnungBean.SPALTE_RBM_OBJEKTKLASSE_ID);
		}
		return rbmObjektklasseIdIndex;
	}
	
	public abstract DeletionCheckResultEntry checkDeletionForColumnRbmObjektklasseId(DeletionCheckResultEntry currentObjectEntry);
	
	/**
	 * Resolves the stored RbmObjektklasse id with getObject, or returns null when none is set.
	 */
	protected PersistentEMPSObject getRbmObjektklasseId() {
		int index = getRbmObjektklasseIdIndex();
		Long id = (Long)getDataElement(index);
		return id != null ? getObject(id) : null;
	}	
	
	protected void setRbmObjektklasseId(PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement(DokumentenkategorieZuordnungBean.SPALTE_RBM_OBJEKTKLASSE_ID, null, true);
		} else {
			setDataElement(DokumentenkategorieZuordnungBean.SPALTE_RBM_OBJEKTKLASSE_ID, newObj.getId(), true);
		}
	}	
	

	//////////////////////
	// RbmObjekttyp-Objekt //
	//////////////////////
	
	private static int rbmObjekttypIdIndex = Integer.MAX_VALUE;
	
	/** Sucht nach dem richtigen Datenbankspaltenindex, ueber den das richtige Datenelement abgefragt werden kann. */
	private int getRbmObjekttypIdIndex() {
		// Same lazy static caching, here for rbm_objekttyp_id.
		if (rbmObjekttypIdIndex == Integer.MAX_VALUE) {
			rbmObjekttypIdIndex = getObjectKeys().indexOf(DokumentenkategorieZuordnungBean.SPALTE_RBM_OBJEKTTYP_ID);
		}
		return rbmObjekttypIdIndex;
	}
	
	public abstract DeletionCheckResultEntry checkDeletionForColumnRbmObjekttypId(DeletionCheckResultEntry currentObjectEntry);
	
	/**
	 * Resolves the stored RbmObjekttyp id with getObject, or returns null when none is set.
	 */
	protected PersistentEMPSObject getRbmObjekttypId() {
		int index = getRbmObjekttypIdIndex();
		Long id = (Long)getDataElement(index);
		return id != null ? getObject(id) : null;
	}	
	
	/**
	 * Writes the object's id, or null, under rbm_objekttyp_id with true as third argument.
	 */
	protected void setRbmObjekttypId(PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement(DokumentenkategorieZuordnungBean.SPALTE_RBM_OBJEKTTYP_ID, null, true);
		} else {
			setDataElement(DokumentenkategorieZuordnungBean.SPALTE_RBM_OBJEKTTYP_ID, newObj.getId(), true);
		}
	}	
	

}
