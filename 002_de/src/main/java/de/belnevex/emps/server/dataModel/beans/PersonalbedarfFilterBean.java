/*
 * Typed access to one personalbedarf_filter row: a primitive long filter_id, a String filter_typ
 * and a personalbedarf_id reference, kept as data elements of the PersistentAdmileoObject base.
 * Column positions are found once per class and cached statically for reads, while writes go by
 * column name. PersonalbedarfBean reaches these rows during its deletion check and calls
 * checkDeletionForColumnPersonalbedarfId on each of them.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class PersonalbedarfFilterBean extends PersistentAdmileoObject implements PersonalbedarfFilterBeanConstants  {


    /**
     * After the cancellation test, the base class finishes the check, and no rows depending on
     * this one are scanned here.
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



    
    
    private static int filterIdIndex = java.lang.Integer.MAX_VALUE;

    private int getFilterIdIndex() {
        if(filterIdIndex == java.lang.Integer.MAX_VALUE) {
            filterIdIndex = getObjectKeys().indexOf("filter_id");
        }
        return filterIdIndex;
    }
    
    public long getFilterId() {
        final int index = getFilterIdIndex();

        // The Long is unboxed to long, so a null filter_id throws NullPointerException instead of
        // returning a value.
        return (Long)getDataElement(index);
    }
    

    public void setFilterId(long filterId) {

            // The primitive argument is autoboxed to Long, so this setter cannot store null.
            setDataElement("filter_id", filterId, false); 
    }


    
    
    
    private static int filterTypIndex = java.lang.Integer.MAX_VALUE;

    private int getFilterTypIndex() {
        if(filterTypIndex == java.lang.Integer.MAX_VALUE) {
            filterTypIndex = getObjectKeys().indexOf("filter_typ");
        }
        return filterTypIndex;
    }
    
    public String getFilterTyp() {
        final int index = getFilterTypIndex();

        return (String)getDataElement(index);
    }
    

    public void setFilterTyp(String filterTyp) {

            setDataElement("filter_typ", filterTyp, false); 
    }


    
    
    private static int personalbedarfIdIndex = java.lang.Integer.MAX_VALUE;

    private int getPersonalbedarfIdIndex() {
        if(personalbedarfIdIndex == java.lang.Integer.MAX_VALUE) {
            personalbedarfIdIndex = getObjectKeys().indexOf("personalbedarf_id");
        }
        return personalbedarfIdIndex;
    }
    
    /**
     * PersonalbedarfBean calls this with its own entry and adds the returned entry as a child
     * before recursing.
     */
    public abstract de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnPersonalbedarfId(final de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry);

    protected de.belnevex.emps.server.base.PersistentEMPSObject getPersonalbedarfId() {
        final int index = getPersonalbedarfIdIndex();

        // A null id returns null; otherwise getObject resolves it on each call.
        final java.lang.Long id = (java.lang.Long)getDataElement(index);

        return (id != null) ? getObject(id) : null;
    }

    protected void setPersonalbedarfId(de.belnevex.emps.server.base.PersistentEMPSObject newObj) {
        if (newObj == null) {
            setDataElement("personalbedarf_id", null, true);
        } else {
            setDataElement("personalbedarf_id", newObj.getId(), true);
        }
    }

    
}
