/*
 * Maps one row of the statusbericht_kv_daten_buchungsperiode table onto typed accessors over the
 * generic data elements held by PersistentAdmileoObject. For each column, reads go through a
 * column position that is looked up lazily and cached for the whole class, while writes call
 * setDataElement with the column name. The reference column stores only a Long id and turns it
 * back into an object with getObject on read. checkDeletion walks no dependants of its own; after
 * the cancellation check it defers to the superclass.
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
 * Abstract Bean for Tabelle <code>Statusbericht Kv Daten Buchungsperiode</code>.
 * <p>
 */
public abstract class StatusberichtKvDatenBuchungsperiodeBean extends PersistentAdmileoObject implements StatusberichtKvDatenBuchungsperiodeBeanConstants {
    

	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		// Stops before any work once the asynchronous deletion check has been cancelled, so
		// neither dependants nor the superclass check run.
		if(getAsync().isCancelled()) {return;}
    
		
		// Stays empty because no dependent table is walked from this row; invokeAll on an empty
		// list returns at once, leaving super.checkDeletion to do the work.
		List<RecursiveAction> actions = new ArrayList<>();
			
		
			
		RecursiveAction.invokeAll(actions);
		
		super.checkDeletion(forkJoinPool,currentObjectEntry);
	}
	
	/**
	 * Integer.MAX_VALUE marks the position as not yet looked up. Because the field is static, the
	 * first instance to ask fixes the position for every instance, which assumes all instances
	 * report the same key order.
	 */
	private static int plankostenVerteilungPjpIndex = Integer.MAX_VALUE;
	
	private int getPlankostenVerteilungPjpIndex() {
		if(plankostenVerteilungPjpIndex == Integer.MAX_VALUE) {
			plankostenVerteilungPjpIndex = getObjectKeys().indexOf(SPALTE_PLANKOSTEN_VERTEILUNG_PJP); 
		}
		return plankostenVerteilungPjpIndex; 
	} 

	public double getPlankostenVerteilungPjp() {
        int index = getPlankostenVerteilungPjpIndex();
		// The cast auto-unboxes to double, so a null stored value throws NullPointerException
		// instead of returning 0.0.
		return (Double) getDataElement(index); 
	}

	public void setPlankostenVerteilungPjp(double plankostenVerteilungPjp) {
		setDataElement(SPALTE_PLANKOSTEN_VERTEILUNG_PJP, plankostenVerteilungPjp);
	}
	
	private static int istkostenIndex = Integer.MAX_VALUE;
	
	private int getIstkostenIndex() {
		if(istkostenIndex == Integer.MAX_VALUE) {
			istkostenIndex = getObjectKeys().indexOf(SPALTE_ISTKOSTEN); 
		}
		return istkostenIndex; 
	} 

	public double getIstkosten() {
        int index = getIstkostenIndex();
		return (Double) getDataElement(index); 
	}

	public void setIstkosten(double istkosten) {
		setDataElement(SPALTE_ISTKOSTEN, istkosten);
	}
	
	private static int monatIndex = Integer.MAX_VALUE;
	
	private int getMonatIndex() {
		if(monatIndex == Integer.MAX_VALUE) {
			monatIndex = getObjectKeys().indexOf(SPALTE_MONAT); 
		}
		return monatIndex; 
	} 

	public int getMonat() {
        int index = getMonatIndex();
		return (Integer) getDataElement(index); 
	}

	public void setMonat(int monat) {
		setDataElement(SPALTE_MONAT, monat);
	}
	
	private static int jahrIndex = Integer.MAX_VALUE;
	
	private int getJahrIndex() {
		if(jahrIndex == Integer.MAX_VALUE) {
			jahrIndex = getObjectKeys().indexOf(SPALTE_JAHR); 
		}
		return jahrIndex; 
	} 

	public int getJahr() {
        int index = getJahrIndex();
		return (Integer) getDataElement(index); 
	}

	public void setJahr(int jahr) {
		setDataElement(SPALTE_JAHR, jahr);
	}
	
	private static int statusberichtKvDatenKontoklasseIdIndex = Integer.MAX_VALUE;
	
	private int getStatusberichtKvDatenKontoklasseIdIndex() {
		if(statusberichtKvDatenKontoklasseIdIndex == Integer.MAX_VALUE) {
			statusberichtKvDatenKontoklasseIdIndex = getObjectKeys().indexOf(SPALTE_STATUSBERICHT_KV_DATEN_KONTOKLASSE_ID); 
		}
		return statusberichtKvDatenKontoklasseIdIndex; 
	} 

	/**
	 * StatusberichtKvDatenKontoklasseBean.checkDeletion calls this on each row referencing the
	 * Kontoklasse being checked and passes that Kontoklasse's entry; the returned entry is added
	 * as a child of it.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnStatusberichtKvDatenKontoklasseId(DeletionCheckResultEntry result);
	
	protected PersistentEMPSObject getStatusberichtKvDatenKontoklasseId() {
        int index = getStatusberichtKvDatenKontoklasseIdIndex();
		Long id = (Long) getDataElement(index); 
        // A null id yields null without calling getObject; otherwise the referenced object is
        // loaded by its id.
        return id != null ? getObject(id) : null;
	}

	protected void setStatusberichtKvDatenKontoklasseId(PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement(SPALTE_STATUSBERICHT_KV_DATEN_KONTOKLASSE_ID, null);
		} else {
		    setDataElement(SPALTE_STATUSBERICHT_KV_DATEN_KONTOKLASSE_ID, newObj.getId());
		}
	}
	
	
}
