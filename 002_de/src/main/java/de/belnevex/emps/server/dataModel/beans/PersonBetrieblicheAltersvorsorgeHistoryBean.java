/*
 * Typed access to one row of the person_betriebliche_altersvorsorge_history table, whose values
 * live as data elements in the PersistentAdmileoObject base. The Float columns arbeitgeber_anteil
 * and arbeitnehmer_anteil, the date gueltig_ab and the person_id reference each have a getter and
 * a setter. The getter finds the column's position in getObjectKeys() once and then reads by
 * position, while the setter writes by column name. The reference column stores only a Long id and
 * turns it back into an object on read. Deletion checks stop early on cancellation and otherwise
 * go on in the base class.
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

public abstract class PersonBetrieblicheAltersvorsorgeHistoryBean extends PersistentAdmileoObject implements PersonBetrieblicheAltersvorsorgeHistoryBeanConstants  {


    /**
     * When the shared async operation reports cancellation, nothing is examined and the base check
     * is skipped as well. Otherwise no dependant rows are visited at this level, and the base
     * class continues with the same pool and result entry.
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
     * Integer.MAX_VALUE means the position has not been looked up yet. The field is static, so
     * every instance of the class shares the cached position, and all of them must expose the same
     * key order. If indexOf yields -1, that value is kept and never looked up again.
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

            setDataElement("arbeitgeber_anteil", arbeitgeberAnteil, false); 
    }


    
    
    
    private static int arbeitnehmerAnteilIndex = java.lang.Integer.MAX_VALUE;

    private int getArbeitnehmerAnteilIndex() {
        if(arbeitnehmerAnteilIndex == java.lang.Integer.MAX_VALUE) {
            arbeitnehmerAnteilIndex = getObjectKeys().indexOf("arbeitnehmer_anteil");
        }
        return arbeitnehmerAnteilIndex;
    }
    
    public Float getArbeitnehmerAnteil() {
        final int index = getArbeitnehmerAnteilIndex();

        return (Float)getDataElement(index);
    }
    

    public void setArbeitnehmerAnteil(Float arbeitnehmerAnteil) {

            setDataElement("arbeitnehmer_anteil", arbeitnehmerAnteil, false); 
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
     * A non-null date is wrapped in DateUtil and cut down with getOnlyDate() before it is stored,
     * and null clears the column.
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
    
    public abstract de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnPersonId(final de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry);

    protected de.belnevex.emps.server.base.PersistentEMPSObject getPersonId() {
        final int index = getPersonIdIndex();

        final java.lang.Long id = (java.lang.Long)getDataElement(index);

        // A null id yields null without a lookup. Any other id is resolved through getObject on
        // every call, and nothing is cached here.
        return (id != null) ? getObject(id) : null;
    }

    protected void setPersonId(de.belnevex.emps.server.base.PersistentEMPSObject newObj) {
        if (newObj == null) {
            setDataElement("person_id", null, true);
        } else {
            setDataElement("person_id", newObj.getId(), true);
        }
    }

    
}
