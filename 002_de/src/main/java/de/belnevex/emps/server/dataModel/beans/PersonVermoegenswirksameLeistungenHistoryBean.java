/*
 * Typed access to one row of person_vermoegenswirksame_leistungen_history, with a Float
 * arbeitgeber_anteil, a gueltig_ab date and a person_id reference stored as data elements of the
 * PersistentAdmileoObject base. Each getter caches its column position in a static field on first
 * use and reads by position, and each setter writes by column name. The reference is stored as a
 * Long id and resolved to an object on read.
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

public abstract class PersonVermoegenswirksameLeistungenHistoryBean extends PersistentAdmileoObject implements PersonVermoegenswirksameLeistungenHistoryBeanConstants  {


    /**
     * The base check is reached only when the async operation has not been cancelled. This class
     * adds no dependant checks of its own before it.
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
     * Static and shared by all instances, so the position from the first lookup holds for every
     * row object of this class.
     */
    private static int arbeitgeberAnteilIndex = java.lang.Integer.MAX_VALUE;

    private int getArbeitgeberAnteilIndex() {
        if(arbeitgeberAnteilIndex == java.lang.Integer.MAX_VALUE) {
            arbeitgeberAnteilIndex = getObjectKeys().indexOf("arbeitgeber_anteil");
        }
        return arbeitgeberAnteilIndex;
    }
    
    public Float getArbeitgeberAnteil() {
        final int index = getArbeitgeberAnteilIndex();

        return (Float)getDataElement(index);
    }
    

    public void setArbeitgeberAnteil(Float arbeitgeberAnteil) {

            // Null is passed through unchanged to setDataElement.
            setDataElement("arbeitgeber_anteil", arbeitgeberAnteil, false); 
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
    
    public abstract de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnPersonId(final de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry);

    protected de.belnevex.emps.server.base.PersistentEMPSObject getPersonId() {
        final int index = getPersonIdIndex();

        // The element is expected to be a Long id. A null id short-circuits to a null result
        // instead of calling getObject.
        final java.lang.Long id = (java.lang.Long)getDataElement(index);

        return (id != null) ? getObject(id) : null;
    }

    /**
     * True is passed only for this reference column; the plain value setters in this class pass
     * false.
     */
    protected void setPersonId(de.belnevex.emps.server.base.PersistentEMPSObject newObj) {
        if (newObj == null) {
            setDataElement("person_id", null, true);
        } else {
            setDataElement("person_id", newObj.getId(), true);
        }
    }

    
}
