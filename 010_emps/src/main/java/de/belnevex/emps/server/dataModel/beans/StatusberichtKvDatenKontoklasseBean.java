/*
 * Maps one row of the statusbericht_kv_daten_kontoklasse table onto typed accessors and carries
 * the deletion check down to the booking-period rows that point at it. Reads use lazily cached
 * static column positions and writes use setDataElement with the column name. Each of the two
 * reference columns holds a Long id that is resolved with getObject. checkDeletion runs one task
 * that visits every StatusberichtKvDatenBuchungsperiode row whose
 * statusbericht_kv_daten_kontoklasse_id refers here, hangs each result under the current entry and
 * recurses, then finishes with the superclass check.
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
 * Abstract Bean for Tabelle <code>Statusbericht Kv Daten Kontoklasse</code>.
 * <p>
 */
public abstract class StatusberichtKvDatenKontoklasseBean extends PersistentAdmileoObject implements StatusberichtKvDatenKontoklasseBeanConstants {
    

	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		// A cancelled asynchronous check returns immediately, skipping both the dependant walk and
		// the superclass check.
		if(getAsync().isCancelled()) {return;}
    
		
		List<RecursiveAction> actions = new ArrayList<>();
			
		// Holds one action per dependent table; only the booking-period table references this one,
		// so the list holds a single action.
		actions.add(new RecursiveAction() {
			
			@Override
			protected void compute() {
				// Looks up the booking-period type by table name and takes its dependency on the
				// statusbericht_kv_daten_kontoklasse_id column. getGreedyList then turns those
				// dependencies into the list of referencing rows to visit.
				LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable(StatusberichtKvDatenBuchungsperiodeBeanConstants.TABLE_NAME), getDependancy(getTypeForTable(StatusberichtKvDatenBuchungsperiodeBeanConstants.TABLE_NAME), StatusberichtKvDatenBuchungsperiodeBeanConstants.SPALTE_STATUSBERICHT_KV_DATEN_KONTOKLASSE_ID).getDependencies());
				for(PersistentAdmileoObject statusbericht_kv_daten_buchungsperiode : dependedObjects) {
					// Checked for each row, so a cancellation stops the walk partway through the
					// list rather than only after all rows.
					if(getAsync().isCancelled()) {return;}
					
					// The cast relies on every object returned for that table being a
					// StatusberichtKvDatenBuchungsperiodeBean. The child builds its own entry
					// through the abstract per-column hook, given this object's entry.
					DeletionCheckResultEntry child = ((StatusberichtKvDatenBuchungsperiodeBean)statusbericht_kv_daten_buchungsperiode).checkDeletionForColumnStatusberichtKvDatenKontoklasseId(currentObjectEntry);
					// Recurses into the child's own dependants only when addChild returns true;
					// when it returns false, the walk stops at that row.
					if(currentObjectEntry.addChild(child)) {
						statusbericht_kv_daten_buchungsperiode.checkDeletion(forkJoinPool, child);
					}
				}
				
			}
		});
		// Blocks until the task completes, so super.checkDeletion sees every child entry the task
		// added.
		RecursiveAction.invokeAll(actions);
		
		super.checkDeletion(forkJoinPool,currentObjectEntry);
	}
	
	/**
	 * Integer.MAX_VALUE is the not-yet-looked-up sentinel. The static field shares one position
	 * across all instances, so it assumes all instances have the same key order; indexOf gives -1
	 * for an absent key, and that value is kept.
	 */
	private static int isLinearePlankostenVerteilungIndex = Integer.MAX_VALUE;
	
	private int getIsLinearePlankostenVerteilungIndex() {
		if(isLinearePlankostenVerteilungIndex == Integer.MAX_VALUE) {
			isLinearePlankostenVerteilungIndex = getObjectKeys().indexOf(SPALTE_IS_LINEARE_PLANKOSTEN_VERTEILUNG); 
		}
		return isLinearePlankostenVerteilungIndex; 
	} 

	public boolean getIsLinearePlankostenVerteilung() {
        int index = getIsLinearePlankostenVerteilungIndex();
		// The cast auto-unboxes to boolean, so a null column value throws NullPointerException.
		return (Boolean) getDataElement(index); 
	}

	public void setIsLinearePlankostenVerteilung(boolean isLinearePlankostenVerteilung) {
		setDataElement(SPALTE_IS_LINEARE_PLANKOSTEN_VERTEILUNG, isLinearePlankostenVerteilung);
	}
	
	private static int isEinfachePlankostenVerteilungIndex = Integer.MAX_VALUE;
	
	private int getIsEinfachePlankostenVerteilungIndex() {
		if(isEinfachePlankostenVerteilungIndex == Integer.MAX_VALUE) {
			isEinfachePlankostenVerteilungIndex = getObjectKeys().indexOf(SPALTE_IS_EINFACHE_PLANKOSTEN_VERTEILUNG); 
		}
		return isEinfachePlankostenVerteilungIndex; 
	} 

	public boolean getIsEinfachePlankostenVerteilung() {
        int index = getIsEinfachePlankostenVerteilungIndex();
		return (Boolean) getDataElement(index); 
	}

	public void setIsEinfachePlankostenVerteilung(boolean isEinfachePlankostenVerteilung) {
		setDataElement(SPALTE_IS_EINFACHE_PLANKOSTEN_VERTEILUNG, isEinfachePlankostenVerteilung);
	}
	
	private static int obligoIndex = Integer.MAX_VALUE;
	
	private int getObligoIndex() {
		if(obligoIndex == Integer.MAX_VALUE) {
			obligoIndex = getObjectKeys().indexOf(SPALTE_OBLIGO); 
		}
		return obligoIndex; 
	} 

	public double getObligo() {
        int index = getObligoIndex();
		return (Double) getDataElement(index); 
	}

	public void setObligo(double obligo) {
		setDataElement(SPALTE_OBLIGO, obligo);
	}
	
	private static int plankostenIndex = Integer.MAX_VALUE;
	
	private int getPlankostenIndex() {
		if(plankostenIndex == Integer.MAX_VALUE) {
			plankostenIndex = getObjectKeys().indexOf(SPALTE_PLANKOSTEN); 
		}
		return plankostenIndex; 
	} 

	public double getPlankosten() {
        int index = getPlankostenIndex();
		return (Double) getDataElement(index); 
	}

	public void setPlankosten(double plankosten) {
		setDataElement(SPALTE_PLANKOSTEN, plankosten);
	}
	
	private static int aKontoKlasseIdIndex = Integer.MAX_VALUE;
	
	private int getAKontoKlasseIdIndex() {
		if(aKontoKlasseIdIndex == Integer.MAX_VALUE) {
			aKontoKlasseIdIndex = getObjectKeys().indexOf(SPALTE_A_KONTO_KLASSE_ID); 
		}
		return aKontoKlasseIdIndex; 
	} 

	/**
	 * Subclasses implement this per-column hook to build this row's deletion-check entry when it
	 * is reached through its a_konto_klasse_id reference.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnAKontoKlasseId(DeletionCheckResultEntry result);
	
	/**
	 * Returns null for a null id and otherwise loads the referenced object by id. The column
	 * itself holds only the Long id that setAKontoKlasseId writes.
	 */
	protected PersistentEMPSObject getAKontoKlasseId() {
        int index = getAKontoKlasseIdIndex();
		Long id = (Long) getDataElement(index); 
        return id != null ? getObject(id) : null;
	}

	protected void setAKontoKlasseId(PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement(SPALTE_A_KONTO_KLASSE_ID, null);
		} else {
		    setDataElement(SPALTE_A_KONTO_KLASSE_ID, newObj.getId());
		}
	}
	
	private static int statusberichtProjektelementIdIndex = Integer.MAX_VALUE;
	
	private int getStatusberichtProjektelementIdIndex() {
		if(statusberichtProjektelementIdIndex == Integer.MAX_VALUE) {
			statusberichtProjektelementIdIndex = getObjectKeys().indexOf(SPALTE_STATUSBERICHT_PROJEKTELEMENT_ID); 
		}
		return statusberichtProjektelementIdIndex; 
	} 

	public abstract DeletionCheckResultEntry checkDeletionForColumnStatusberichtProjektelementId(DeletionCheckResultEntry result);
	
	protected PersistentEMPSObject getStatusberichtProjektelementId() {
        int index = getStatusberichtProjektelementIdIndex();
		Long id = (Long) getDataElement(index); 
        return id != null ? getObject(id) : null;
	}

	/**
	 * Stores newObj.getId(), or null when newObj is null; the object itself is not kept in the
	 * row.
	 */
	protected void setStatusberichtProjektelementId(PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement(SPALTE_STATUSBERICHT_PROJEKTELEMENT_ID, null);
		} else {
		    setDataElement(SPALTE_STATUSBERICHT_PROJEKTELEMENT_ID, newObj.getId());
		}
	}
	
	
}
