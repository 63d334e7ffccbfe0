/*
 * Typed access to one row of person_steuerklassen_history: a Double faktor, a String steuerklasse,
 * a gueltig_ab date and a person_id reference, all kept as data elements of the
 * PersistentAdmileoObject base. Getters read by a column position that is looked up once per class
 * and cached statically. Setters write by column name. The reference column holds a Long id that
 * is turned back into an object on each read.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class PersonSteuerklassenHistoryBean extends PersistentAdmileoObject implements PersonSteuerklassenHistoryBeanConstants  {


    /**
     * Cancellation ends the check before anything is recorded. Otherwise the base class's
     * checkDeletion runs with the unchanged pool and entry.
     */
    @Override
    public void checkDeletion(final java.util.concurrent.ForkJoinPool forkJoinPool, final de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry) {
        if (getAsync().isCancelled()) {
            return;
        }

        final List<RecursiveAction> actions = new ArrayList<>();

        RecursiveAction.invokeAll(actions);

        super.checkDeletion(forkJoinPool, currentObjectEntry);
    } 



    
    
    /**
     * The MAX_VALUE sentinel triggers the single lookup. After that, every instance reuses the
     * position found by whichever instance asked first.
     */
    private static int faktorIndex = java.lang.Integer.MAX_VALUE;

    private int getFaktorIndex() {
        if(faktorIndex == java.lang.Integer.MAX_VALUE) {
            faktorIndex = getObjectKeys().indexOf("faktor");
        }
        return faktorIndex;
    }
    
    public Double getFaktor() {
        final int index = getFaktorIndex();

        return (Double)getDataElement(index);
    }
    

    /**
     * Passes false as the third argument, as every plain value column in this class does; only
     * person_id passes true.
     */
    public void setFaktor(Double faktor) {

            setDataElement("faktor", faktor, false); 
    }


    
    
    
    private static int gueltigAbIndex = java.lang.Integer.MAX_VALUE;

    private int getGueltigAbIndex() {
        if(gueltigAbIndex == java.lang.Integer.MAX_VALUE) {
            gueltigAbIndex = getObjectKeys().indexOf("gueltig_ab");
        }
        return gueltigAbIndex;
    }
    
    public de.belnevex.base.util.DateUtil getGueltigAb() {
        final int index = getGueltigAbIndex();

        return (de.belnevex.base.util.DateUtil)getDataElement(index);
    }
    

    /**
     * Null is stored as null, and any other date goes through DateUtil.getOnlyDate() first.
     */
    public void setGueltigAb(java.util.Date gueltigAb) {
            if (gueltigAb != null) {
                setDataElement("gueltig_ab", new de.belnevex.base.util.DateUtil(gueltigAb).getOnlyDate(), false); 
            } else {
                setDataElement("gueltig_ab", null, false); 
            }

    }


    
    
    private static int personIdIndex = java.lang.Integer.MAX_VALUE;

    private int getPersonIdIndex() {
        if(personIdIndex == java.lang.Integer.MAX_VALUE) {
            personIdIndex = getObjectKeys().indexOf("person_id");
        }
        return personIdIndex;
    }
    
    /**
     * Abstract hook for subclasses. PersonalbedarfBean shows the calling pattern: it calls such a
     * method on a dependant with the parent's entry and adds the returned entry as a child.
     */
    public abstract de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnPersonId(final de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry);

    protected de.belnevex.emps.server.base.PersistentEMPSObject getPersonId() {
        final int index = getPersonIdIndex();

        final java.lang.Long id = (java.lang.Long)getDataElement(index);

        return (id != null) ? getObject(id) : null;
    }

    /**
     * Only newObj.getId() is kept, and passing null clears the reference.
     */
    protected void setPersonId(de.belnevex.emps.server.base.PersistentEMPSObject newObj) {
        if (newObj == null) {
            setDataElement("person_id", null, true);
        } else {
            setDataElement("person_id", newObj.getId(), true);
        }
    }

    
    
    private static int steuerklasseIndex = java.lang.Integer.MAX_VALUE;

    private int getSteuerklasseIndex() {
        if(steuerklasseIndex == java.lang.Integer.MAX_VALUE) {
            steuerklasseIndex = getObjectKeys().indexOf("steuerklasse");
        }
        return steuerklasseIndex;
    }
    
    public String getSteuerklasse() {
        final int index = getSteuerklasseIndex();

        return (String)getDataElement(index);
    }
    

    public void setSteuerklasse(String steuerklasse) {

            setDataElement("steuerklasse", steuerklasse, false); 
    }


    
    
    

    
}
