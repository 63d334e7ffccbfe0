/*
 * Maps one row of the statusbericht_kv_teilposition table onto typed accessors, covering the cost,
 * period and position columns plus three reference columns. Every read goes through a static
 * column position that is found once in getObjectKeys() and cached behind an Integer.MAX_VALUE
 * sentinel. Every write goes through setDataElement with the column name. Each reference column
 * holds a Long id: the getters turn it back into an object with getObject, and the setters fill it
 * from getId(). checkDeletion walks no dependants and, after the cancellation check, hands
 * straight to the superclass.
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
 * Abstract Bean for Tabelle <code>Statusbericht Kv Teilposition</code>.
 * <p>
 */
public abstract class StatusberichtKvTeilpositionBean extends PersistentAdmileoObject implements StatusberichtKvTeilpositionBeanConstants {
    

	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		// A cancelled asynchronous check returns at once and skips the superclass check too.
		if(getAsync().isCancelled()) {return;}
    
		
		// Left empty because no table is walked from this row; invokeAll on an empty list returns
		// at once, and super.checkDeletion does the actual work.
		List<RecursiveAction> actions = new ArrayList<>();
			
		
			
		RecursiveAction.invokeAll(actions);
		
		super.checkDeletion(forkJoinPool,currentObjectEntry);
	}
	
	/**
	 * For example, if teilposition_is_default sits at position 0, the first call replaces the
	 * sentinel with 0 and later calls skip indexOf. Because the field is static, that position
	 * applies to every instance of this class.
	 */
	private static int teilpositionIsDefaultIndex = Integer.MAX_VALUE;
	
	private int getTeilpositionIsDefaultIndex() {
		if(teilpositionIsDefaultIndex == Integer.MAX_VALUE) {
			teilpositionIsDefaultIndex = getObjectKeys().indexOf(SPALTE_TEILPOSITION_IS_DEFAULT); 
		}
		return teilpositionIsDefaultIndex; 
	} 

	public boolean getTeilpositionIsDefault() {
        int index = getTeilpositionIsDefaultIndex();
		// The cast auto-unboxes to boolean, so a null stored value throws NullPointerException.
		return (Boolean) getDataElement(index); 
	}

	public void setTeilpositionIsDefault(boolean teilpositionIsDefault) {
		setDataElement(SPALTE_TEILPOSITION_IS_DEFAULT, teilpositionIsDefault);
	}
	
	private static int teilpositionPrognGesamtkostenIndex = Integer.MAX_VALUE;
	
	private int getTeilpositionPrognGesamtkostenIndex() {
		if(teilpositionPrognGesamtkostenIndex == Integer.MAX_VALUE) {
			teilpositionPrognGesamtkostenIndex = getObjectKeys().indexOf(SPALTE_TEILPOSITION_PROGN_GESAMTKOSTEN); 
		}
		return teilpositionPrognGesamtkostenIndex; 
	} 

	/**
	 * Returns the wrapper type, so a null in this column comes back as null, unlike primitive
	 * getters such as getTeilpositionPlankosten.
	 */
	public Double getTeilpositionPrognGesamtkosten() {
        int index = getTeilpositionPrognGesamtkostenIndex();
		return (Double) getDataElement(index); 
	}

	/**
	 * Accepts null, which setDataElement stores for the column.
	 */
	public void setTeilpositionPrognGesamtkosten(Double teilpositionPrognGesamtkosten) {
		setDataElement(SPALTE_TEILPOSITION_PROGN_GESAMTKOSTEN, teilpositionPrognGesamtkosten);
	}
	
	private static int teilpositionPlankostenIndex = Integer.MAX_VALUE;
	
	private int getTeilpositionPlankostenIndex() {
		if(teilpositionPlankostenIndex == Integer.MAX_VALUE) {
			teilpositionPlankostenIndex = getObjectKeys().indexOf(SPALTE_TEILPOSITION_PLANKOSTEN); 
		}
		return teilpositionPlankostenIndex; 
	} 

	public double getTeilpositionPlankosten() {
        int index = getTeilpositionPlankostenIndex();
		return (Double) getDataElement(index); 
	}

	public void setTeilpositionPlankosten(double teilpositionPlankosten) {
		setDataElement(SPALTE_TEILPOSITION_PLANKOSTEN, teilpositionPlankosten);
	}
	
	private static int teilpositionMonatIndex = Integer.MAX_VALUE;
	
	private int getTeilpositionMonatIndex() {
		if(teilpositionMonatIndex == Integer.MAX_VALUE) {
			teilpositionMonatIndex = getObjectKeys().indexOf(SPALTE_TEILPOSITION_MONAT); 
		}
		return teilpositionMonatIndex; 
	} 

	/**
	 * Month and year come back as nullable Integer, so callers must allow for a row that has no
	 * period set.
	 */
	public Integer getTeilpositionMonat() {
        int index = getTeilpositionMonatIndex();
		return (Integer) getDataElement(index); 
	}

	public void setTeilpositionMonat(Integer teilpositionMonat) {
		setDataElement(SPALTE_TEILPOSITION_MONAT, teilpositionMonat);
	}
	
	private static int teilpositionJahrIndex = Integer.MAX_VALUE;
	
	private int getTeilpositionJahrIndex() {
		if(teilpositionJahrIndex == Integer.MAX_VALUE) {
			teilpositionJahrIndex = getObjectKeys().indexOf(SPALTE_TEILPOSITION_JAHR); 
		}
		return teilpositionJahrIndex; 
	} 

	public Integer getTeilpositionJahr() {
        int index = getTeilpositionJahrIndex();
		return (Integer) getDataElement(index); 
	}

	public void setTeilpositionJahr(Integer teilpositionJahr) {
		setDataElement(SPALTE_TEILPOSITION_JAHR, teilpositionJahr);
	}
	
	private static int positionBeschreibungIndex = Integer.MAX_VALUE;
	
	private int getPositionBeschreibungIndex() {
		if(positionBeschreibungIndex == Integer.MAX_VALUE) {
			positionBeschreibungIndex = getObjectKeys().indexOf(SPALTE_POSITION_BESCHREIBUNG); 
		}
		return positionBeschreibungIndex; 
	} 

	public String getPositionBeschreibung() {
        int index = getPositionBeschreibungIndex();
		return (String) getDataElement(index); 
	}

	public void setPositionBeschreibung(String positionBeschreibung) {
		setDataElement(SPALTE_POSITION_BESCHREIBUNG, positionBeschreibung);
	}
	
	private static int positionBezeichnungIndex = Integer.MAX_VALUE;
	
	private int getPositionBezeichnungIndex() {
		if(positionBezeichnungIndex == Integer.MAX_VALUE) {
			positionBezeichnungIndex = getObjectKeys().indexOf(SPALTE_POSITION_BEZEICHNUNG); 
		}
		return positionBezeichnungIndex; 
	} 

	public String getPositionBezeichnung() {
        int index = getPositionBezeichnungIndex();
		return (String) getDataElement(index); 
	}

	public void setPositionBezeichnung(String positionBezeichnung) {
		setDataElement(SPALTE_POSITION_BEZEICHNUNG, positionBezeichnung);
	}
	
	private static int positionNummerIndex = Integer.MAX_VALUE;
	
	private int getPositionNummerIndex() {
		if(positionNummerIndex == Integer.MAX_VALUE) {
			positionNummerIndex = getObjectKeys().indexOf(SPALTE_POSITION_NUMMER); 
		}
		return positionNummerIndex; 
	} 

	/**
	 * Unlike the period fields, the position number is unboxed to int, so a null value throws
	 * NullPointerException instead of returning null.
	 */
	public int getPositionNummer() {
        int index = getPositionNummerIndex();
		return (Integer) getDataElement(index); 
	}

	public void setPositionNummer(int positionNummer) {
		setDataElement(SPALTE_POSITION_NUMMER, positionNummer);
	}
	
	private static int positionKontoKlasseIdIndex = Integer.MAX_VALUE;
	
	private int getPositionKontoKlasseIdIndex() {
		if(positionKontoKlasseIdIndex == Integer.MAX_VALUE) {
			positionKontoKlasseIdIndex = getObjectKeys().indexOf(SPALTE_POSITION_KONTO_KLASSE_ID); 
		}
		return positionKontoKlasseIdIndex; 
	} 

	/**
	 * Each reference column has its own abstract hook, which subclasses implement to build this
	 * row's deletion-check entry when it is reached through that column, given the entry of the
	 * object being checked.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnPositionKontoKlasseId(DeletionCheckResultEntry result);
	
	protected PersistentEMPSObject getPositionKontoKlasseId() {
        int index = getPositionKontoKlasseIdIndex();
		Long id = (Long) getDataElement(index); 
        // A null id gives null without a lookup; otherwise getObject loads the referenced object
        // by id.
        return id != null ? getObject(id) : null;
	}

	/**
	 * Writes only the id of newObj, or null when newObj is null, so the column keeps no reference
	 * to the object itself.
	 */
	protected void setPositionKontoKlasseId(PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement(SPALTE_POSITION_KONTO_KLASSE_ID, null);
		} else {
		    setDataElement(SPALTE_POSITION_KONTO_KLASSE_ID, newObj.getId());
		}
	}
	
	private static int kostenverteilungTeilpositionIdIndex = Integer.MAX_VALUE;
	
	private int getKostenverteilungTeilpositionIdIndex() {
		if(kostenverteilungTeilpositionIdIndex == Integer.MAX_VALUE) {
			kostenverteilungTeilpositionIdIndex = getObjectKeys().indexOf(SPALTE_KOSTENVERTEILUNG_TEILPOSITION_ID); 
		}
		return kostenverteilungTeilpositionIdIndex; 
	} 

	public abstract DeletionCheckResultEntry checkDeletionForColumnKostenverteilungTeilpositionId(DeletionCheckResultEntry result);
	
	protected PersistentEMPSObject getKostenverteilungTeilpositionId() {
        int index = getKostenverteilungTeilpositionIdIndex();
		Long id = (Long) getDataElement(index); 
        return id != null ? getObject(id) : null;
	}

	protected void setKostenverteilungTeilpositionId(PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement(SPALTE_KOSTENVERTEILUNG_TEILPOSITION_ID, null);
		} else {
		    setDataElement(SPALTE_KOSTENVERTEILUNG_TEILPOSITION_ID, newObj.getId());
		}
	}
	
	/**
	 * Uses the same column name as StatusberichtKvDatenKontoklasseBean, but this static cache
	 * belongs to this class alone, so each class looks up its own position.
	 */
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

	protected void setStatusberichtProjektelementId(PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement(SPALTE_STATUSBERICHT_PROJEKTELEMENT_ID, null);
		} else {
		    setDataElement(SPALTE_STATUSBERICHT_PROJEKTELEMENT_ID, newObj.getId());
		}
	}
	
	
}
