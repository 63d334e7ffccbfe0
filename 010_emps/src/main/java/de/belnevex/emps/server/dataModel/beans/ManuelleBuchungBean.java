/*
 * Gives typed getters and setters for the columns of a persistent manuelle_buchung object;
 * person_id and a_manuelle_buchung_typ_id are id references resolved to objects with getObject.
 * Column positions are looked up once per class and cached in static fields, while setters write
 * by column name. checkDeletion adds no dependent checks and goes straight to the superclass
 * unless the async operation is cancelled. setDatum is the only setter that transforms its
 * argument before storing it.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.base.util.DateUtil;

import java.util.Date;

public abstract class ManuelleBuchungBean extends de.belnevex.emps.server.dataModel.PersistentAdmileoObject implements ManuelleBuchungBeanConstants {
	
	/**
	 * The action list stays empty, so invokeAll returns at once and the method amounts to the
	 * cancellation check followed by the superclass check.
	 */
	@Override
	public void checkDeletion(java.util.concurrent.ForkJoinPool forkJoinPool, de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry)
	{
		if(getAsync().isCancelled())
			return;
		java.util.List<java.util.concurrent.RecursiveAction> actions = new java.util.ArrayList<>();
		java.util.concurrent.RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}
	
	/**
	 * Integer.MAX_VALUE means not looked up yet; the first call stores indexOf's result, -1
	 * included, in this static field for every instance.
	 */
	private static int buchungspflichtIndex = Integer.MAX_VALUE;
	private int getBuchungspflichtIndex() {
		if(buchungspflichtIndex==Integer.MAX_VALUE)
			buchungspflichtIndex = getObjectKeys().indexOf(SPALTE_BUCHUNGSPFLICHT);
		return buchungspflichtIndex;
	}

    
	/**
	 * Holt den Wert von {@value #SPALTE_BUCHUNGSPFLICHT}.
	*/
    public boolean getBuchungspflicht() {
        int index = getBuchungspflichtIndex();
        // Unboxes to a primitive boolean, so a null column value throws NullPointerException and a
        // non-Boolean value throws ClassCastException.
        return (Boolean) getDataElement(index);
    }

	/**
	 * Setzt den Wert von {@value #SPALTE_BUCHUNGSPFLICHT}.
	*/
    public void setBuchungspflicht(boolean buchungspflicht) {
        // The primitive argument is autoboxed to Boolean, so this setter cannot store null.
        setDataElement(SPALTE_BUCHUNGSPFLICHT, buchungspflicht);
    }
    
	private static int aManuelleBuchungTypIdIndex = Integer.MAX_VALUE;
	private int getAManuelleBuchungTypIdIndex() {
		if(aManuelleBuchungTypIdIndex==Integer.MAX_VALUE)
			aManuelleBuchungTypIdIndex = getObjectKeys().indexOf(SPALTE_A_MANUELLE_BUCHUNG_TYP_ID);
		return aManuelleBuchungTypIdIndex;
	}

    
	public abstract de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnAManuelleBuchungTypId(de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Reads the Long id at the cached position and resolves it with getObject; a null id gives
	 * null.
	 */
	protected de.belnevex.emps.server.base.PersistentEMPSObject getAManuelleBuchungTypId() {
		int index = getAManuelleBuchungTypIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
    }

    /**
     * Setzt eine neue Referenz anhand des Objektes newObj. <b>Hinweis:</b> Falls null 
     * 	    als Parameter angegeben wird, wird die Spalte <code>a_manuelle_buchung_typ_id</code>
     *      auf null gesetzt.
     * 
     * @param newObj <code>PersistentEMPSObject newObj</code>
    */
    protected void setAManuelleBuchungTypId(de.belnevex.emps.server.base.PersistentEMPSObject newObj) {
		// Null clears the reference column; otherwise only newObj.getId() is stored, never the
		// object itself.
		if (newObj == null) {
			setDataElement(SPALTE_A_MANUELLE_BUCHUNG_TYP_ID, null);
		} else {
			setDataElement(SPALTE_A_MANUELLE_BUCHUNG_TYP_ID, newObj.getId());
		}
    }
    
	private static int bemerkungIndex = Integer.MAX_VALUE;
	private int getBemerkungIndex() {
		if(bemerkungIndex==Integer.MAX_VALUE)
			bemerkungIndex = getObjectKeys().indexOf(SPALTE_BEMERKUNG);
		return bemerkungIndex;
	}

    
	/**
	 * Holt den Wert von {@value #SPALTE_BEMERKUNG}.
	*/
    public String getBemerkung() {
        int index = getBemerkungIndex();
        return (String) getDataElement(index);
    }

	/**
	 * Setzt den Wert von {@value #SPALTE_BEMERKUNG}.
	*/
    public void setBemerkung(String bemerkung) {
        setDataElement(SPALTE_BEMERKUNG, bemerkung);
    }
    
	private static int standGeleistetIndex = Integer.MAX_VALUE;
	private int getStandGeleistetIndex() {
		if(standGeleistetIndex==Integer.MAX_VALUE)
			standGeleistetIndex = getObjectKeys().indexOf(SPALTE_STAND_GELEISTET);
		return standGeleistetIndex;
	}

    
	/**
	 * Holt den Wert von {@value #SPALTE_STAND_GELEISTET}.
	*/
    public DateUtil getStandGeleistet() {
        int index = getStandGeleistetIndex();
        return (DateUtil) getDataElement(index);
    }

	/**
	 * Setzt den Wert von {@value #SPALTE_STAND_GELEISTET}.
	*/
    public void setStandGeleistet(Date standGeleistet) {
        // Stores the Date as given, unlike setDatum, which replaces it with DateUtil.getOnlyDate
        // first.
        setDataElement(SPALTE_STAND_GELEISTET, standGeleistet);
    }
    
	private static int minutenIndex = Integer.MAX_VALUE;
	private int getMinutenIndex() {
		if(minutenIndex==Integer.MAX_VALUE)
			minutenIndex = getObjectKeys().indexOf(SPALTE_MINUTEN);
		return minutenIndex;
	}

    
	/**
	 * Holt den Wert von {@value #SPALTE_MINUTEN}.
	*/
    public int getMinuten() {
        int index = getMinutenIndex();
        // Unboxes the Integer, so a null minuten value throws NullPointerException instead of
        // returning 0.
        return (Integer) getDataElement(index);
    }

	/**
	 * Setzt den Wert von {@value #SPALTE_MINUTEN}.
	*/
    public void setMinuten(int minuten) {
        // The int is autoboxed to Integer, so this setter always stores a non-null value.
        setDataElement(SPALTE_MINUTEN, minuten);
    }
    
	private static int datumIndex = Integer.MAX_VALUE;
	private int getDatumIndex() {
		if(datumIndex==Integer.MAX_VALUE)
			datumIndex = getObjectKeys().indexOf(SPALTE_DATUM);
		return datumIndex;
	}

    
	/**
	 * Holt den Wert von {@value #SPALTE_DATUM}.
	*/
    public DateUtil getDatum() {
        int index = getDatumIndex();
        return (DateUtil) getDataElement(index);
    }

	/**
	 * Setzt den Wert von {@value #SPALTE_DATUM}.
	*/
    public void setDatum(Date datum) {
        // A null date is stored as null without constructing a DateUtil; for a non-null date, the
        // value stored is getOnlyDate() of a DateUtil wrapping it, not the Date passed in.
        if (datum != null) {
            setDataElement(SPALTE_DATUM, new DateUtil(datum).getOnlyDate());
        } else {
            setDataElement(SPALTE_DATUM, null);
        }
    }
    
	private static int personIdIndex = Integer.MAX_VALUE;
	private int getPersonIdIndex() {
		if(personIdIndex==Integer.MAX_VALUE)
			personIdIndex = getObjectKeys().indexOf(SPALTE_PERSON_ID);
		return personIdIndex;
	}

    
	public abstract de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnPersonId(de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry);

	/**
	 * LoginsBean uses the same person_id column name, but this class caches the position in its
	 * own private static field, so the two classes can hold different indices.
	 */
	protected de.belnevex.emps.server.base.PersistentEMPSObject getPersonId() {
		int index = getPersonIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
    }

    /**
     * Setzt eine neue Referenz anhand des Objektes newObj. <b>Hinweis:</b> Falls null 
     * 	    als Parameter angegeben wird, wird die Spalte <code>person_id</code>
     *      auf null gesetzt.
     * 
     * @param newObj <code>PersistentEMPSObject newObj</code>
    */
    protected void setPersonId(de.belnevex.emps.server.base.PersistentEMPSObject newObj) {
		// Null clears person_id; otherwise the referenced object's id is written by column name.
		if (newObj == null) {
			setDataElement(SPALTE_PERSON_ID, null);
		} else {
			setDataElement(SPALTE_PERSON_ID, newObj.getId());
		}
    }
    
}
