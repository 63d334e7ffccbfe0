/*
 * Gives a meldetyp_meldungsdaten row typed access to its columns. Plain columns are read through a
 * position found once per class in getObjectKeys() and cached in a static field, while setters
 * write by column name. The a_meldetyp_id, texte_id_betreff and texte_id columns store Long ids
 * that the getters turn back into objects through getObject, and subclasses supply one deletion
 * check for each of these three columns. checkDeletion has no referencing tables to visit and
 * passes straight on to the superclass.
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
 * <p>Titel: MeldetypMeldungsdatenBean</p>
 * <p>Description: Diese Klasse bildet klassenspezifische Meldungsdaten auf einen bestimmten Meldetyp ab.</p>
 * @see PersistentAdmileoObject
 */
public abstract class MeldetypMeldungsdatenBean extends PersistentAdmileoObject implements MeldetypMeldungsdatenBeanConstants {


	/**
	 * The action list stays empty, so invokeAll returns at once and only the cancellation test and
	 * the superclass check have any effect.
	 */
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
		if(getAsync().isCancelled()) {
			return; 
		}

		final List<RecursiveAction> actions = new ArrayList<>();

		RecursiveAction.invokeAll(actions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}


	// Methoden für MELDUNGSDATENTYP (String)
	private static int meldungsdatentypIndex = Integer.MAX_VALUE;
	/**
	 * Integer.MAX_VALUE marks an uncomputed index. The first call stores the column's position for
	 * every instance, and if the column were fifth in the keys, 4 would be stored and reused on
	 * later calls.
	 */
	private int getMeldungsdatentypIndex() {
	   if (meldungsdatentypIndex == Integer.MAX_VALUE) {
		  meldungsdatentypIndex = getObjectKeys().indexOf(SPALTE_MELDUNGSDATENTYP);
	   }

	   return meldungsdatentypIndex;
	}

	public String getMeldungsdatentyp() {
	    int index = getMeldungsdatentypIndex();
		return (String)getDataElement(index);
	}

	public void setMeldungsdatentyp(String meldungsdatentyp) {
	    setDataElement(SPALTE_MELDUNGSDATENTYP, meldungsdatentyp);
	}

	// Methoden für IS_MELDUNG_LOESCHEN_ERLAUBT (Boolean)
	private static int isMeldungLoeschenErlaubtIndex = Integer.MAX_VALUE;
	private int getIsMeldungLoeschenErlaubtIndex() {
	   if (isMeldungLoeschenErlaubtIndex == Integer.MAX_VALUE) {
	   	  isMeldungLoeschenErlaubtIndex = this.getObjectKeys().indexOf(SPALTE_IS_MELDUNG_LOESCHEN_ERLAUBT);
	   }

	   return isMeldungLoeschenErlaubtIndex;
	}

	/**
	 * Unboxes the stored Boolean into a primitive, so a null value throws a NullPointerException.
	 */
	public boolean getIsMeldungLoeschenErlaubt() {
	  	int index = getIsMeldungLoeschenErlaubtIndex();
	   	return (Boolean)getDataElement(index);
	}

	public void setIsMeldungLoeschenErlaubt(boolean isMeldungLoeschenErlaubt) {
	   	this.setDataElement(SPALTE_IS_MELDUNG_LOESCHEN_ERLAUBT, isMeldungLoeschenErlaubt);
	}

	// Methoden für A_MELDETYP_ID (PersistentEMPSObject)
	private static int aMeldetypIdIndex = Integer.MAX_VALUE;
	private int getAMeldetypIdIndex() {
	   if (aMeldetypIdIndex == Integer.MAX_VALUE) {
		  aMeldetypIdIndex = getObjectKeys().indexOf(SPALTE_A_MELDETYP_ID);
	   }

	   return aMeldetypIdIndex;
	}

	/**
	 * Each concrete subclass builds the deletion entry for a row referenced through the
	 * a_meldetyp_id column; the two texte columns below follow the same scheme.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnAMeldetypId(DeletionCheckResultEntry currentObjectEntry);

    /**
     * Reads the Long id at the cached position and resolves it with getObject, so a null id
     * returns null without a lookup.
     */
    protected PersistentEMPSObject getAMeldetypId() {
    	int index = getAMeldetypIdIndex();
    	Long id = (Long)getDataElement(index);
    	return id != null ? getObject(id.longValue()) : null;
    }

    /**
     * Only the object's id is stored; passing null clears the reference column.
     */
    protected void setAMeldetypId(PersistentEMPSObject newObj) {
    	if (newObj == null) {
	    	this.setDataElement(SPALTE_A_MELDETYP_ID, null);
	    } else {
	    	this.setDataElement(SPALTE_A_MELDETYP_ID, newObj.getId());
	    }
    }

	// Methoden für TEXTE_ID_BETREFF (PersistentEMPSObject)
	private static int texteIdBetreffIndex = Integer.MAX_VALUE;
	private int getTexteIdBetreffIndex() {
	   if (texteIdBetreffIndex == Integer.MAX_VALUE) {
		  texteIdBetreffIndex = getObjectKeys().indexOf(SPALTE_TEXTE_ID_BETREFF);
	   }

	   return texteIdBetreffIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnTexteIdBetreff(DeletionCheckResultEntry currentObjectEntry);

    /**
     * Works like getAMeldetypId but on the texte_id_betreff column, which has its own cached
     * index.
     */
    protected PersistentEMPSObject getTexteIdBetreff() {
    	int index = getTexteIdBetreffIndex();
    	Long id = (Long)getDataElement(index);
    	return id != null ? getObject(id.longValue()) : null;
    }

    protected void setTexteIdBetreff(PersistentEMPSObject newObj) {
    	if (newObj == null) {
	    	this.setDataElement(SPALTE_TEXTE_ID_BETREFF, null);
	    } else {
	    	this.setDataElement(SPALTE_TEXTE_ID_BETREFF, newObj.getId());
	    }
    }

	// Methoden für TEXTE_ID (PersistentEMPSObject)
	private static int texteIdIndex = Integer.MAX_VALUE;
	private int getTexteIdIndex() {
	   if (texteIdIndex == Integer.MAX_VALUE) {
		  texteIdIndex = getObjectKeys().indexOf(SPALTE_TEXTE_ID);
	   }

	   return texteIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnTexteId(DeletionCheckResultEntry currentObjectEntry);

    protected PersistentEMPSObject getTexteId() {
    	int index = getTexteIdIndex();
    	Long id = (Long)getDataElement(index);
    	return id != null ? getObject(id.longValue()) : null;
    }

    protected void setTexteId(PersistentEMPSObject newObj) {
    	if (newObj == null) {
	    	this.setDataElement(SPALTE_TEXTE_ID, null);
	    } else {
	    	this.setDataElement(SPALTE_TEXTE_ID, newObj.getId());
	    }
    }

	// GETTER / SETTER Methoden für die Editierbaren Felder
	// (Properties) der Objekte


	// Methoden für IS_AKTIV (Boolean)
	private static int isAktivIndex = Integer.MAX_VALUE;
	 private int getIsAktivIndex() {
	    if (isAktivIndex == Integer.MAX_VALUE) {
	       isAktivIndex = this.getObjectKeys().indexOf(SPALTE_IS_AKTIV);
	    }

	    return isAktivIndex;
	 }

	 /**
	  * Unlike getIsMeldungLoeschenErlaubt, this returns the boxed Boolean, so a null column value
	  * reaches the caller as null.
	  */
	 public Boolean getIsAktiv() {
	     int index = getIsAktivIndex();
	     return (Boolean)getDataElement(index);
	 }

	 public void setIsAktiv(Boolean isAktiv) {
	     this.setDataElement(SPALTE_IS_AKTIV, isAktiv);
	 }

	// Methoden für IS_KOMMEND (Boolean)
	private static int isKommendIndex = Integer.MAX_VALUE;
	 private int getIsKommendIndex() {
	    if (isKommendIndex == Integer.MAX_VALUE) {
	       isKommendIndex = this.getObjectKeys().indexOf(SPALTE_IS_KOMMEND);
	    }

	    return isKommendIndex;
	 }

	 public Boolean getIsKommend() {
	     int index = getIsKommendIndex();
	     return (Boolean)getDataElement(index);
	 }

	 /**
	  * Takes a boxed Boolean, so null can be written to clear the flag.
	  */
	 public void setIsKommend(Boolean isKommend) {
	     this.setDataElement(SPALTE_IS_KOMMEND, isKommend);
	 }

}
