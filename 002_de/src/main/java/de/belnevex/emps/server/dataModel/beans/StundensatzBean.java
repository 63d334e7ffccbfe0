/*
 * Maps one row of the stundensatz table onto typed accessors and hooks the row into the deletion
 * check. Values live in the inherited data store: each getter resolves its column position once,
 * caches it in a static field and reads the element at that position, while each setter writes by
 * column name. The three reference columns hold a Long id, which the getters turn back into an
 * object through getObject and the setters fill from the given object's id. checkDeletion queues
 * no work for other tables and then hands over to the inherited check.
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

/**
 * Superklasse für persistente Beans
 * Sollte nicht direkt instanziiert werden, stattdessen die entsprechende Kind-Klasse verwenden.
 * Table: STUNDENSATZ
 */
public abstract class StundensatzBean extends PersistentAdmileoObject implements StundensatzBeanConstants {

    /**
     * Stops at once when the async context is cancelled; otherwise the action list stays empty, so
     * invokeAll has nothing to run and control passes to the inherited check.
     */
    @Override
    public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
        if (this.getAsync().isCancelled()) {
            return;
        }
        final List<RecursiveAction> actions = new ArrayList<>();
        RecursiveAction.invokeAll(actions);
        super.checkDeletion(forkJoinPool, currentObjectEntry);
    }

    // ************************************ getter für Spalte **********************************************************************

    public abstract DeletionCheckResultEntry checkDeletionForColumnAWaehrung(DeletionCheckResultEntry currentObjectEntry);

    /**
     * Position of a_waehrung in getObjectKeys, with Integer.MAX_VALUE meaning not yet resolved;
     * being static, it is shared by every instance, so all instances must list their keys in the
     * same order.
     */
    private static int aWaehrungIndex = Integer.MAX_VALUE;

    /**
     * Looks the position up on the first call and returns the cached value afterwards; once a
     * value other than the sentinel is stored it is never looked up again.
     */
    private int getAWaehrungIndex() {
        if (aWaehrungIndex == Integer.MAX_VALUE) {
            aWaehrungIndex = this.getObjectKeys().indexOf("a_waehrung");
        }

        return aWaehrungIndex;
    }

    /**
     * Reads the stored Long id at the cached position and resolves it with getObject; a null id
     * yields null without a lookup.
     */
    protected PersistentEMPSObject getAWaehrung() {
        final int index = getAWaehrungIndex();
        final Long id = (Long)this.getDataElement(index);
        return id != null ? this.getObject(id) : null;

    }

    /**
     * Stores only the object's id, or null for no object; reference columns pass true as the third
     * argument of setDataElement, while the plain columns below pass false.
     */
    protected void setAWaehrung(final PersistentEMPSObject newObj) { 
        if(newObj == null)
             setDataElement("a_waehrung", null, true);
        else
            setDataElement("a_waehrung", newObj.getId(), true);  
    }

    /**
     * Implemented by subclasses to build the DeletionCheckResultEntry for this row's activity_id
     * reference.
     */
    public abstract DeletionCheckResultEntry checkDeletionForColumnActivityId(DeletionCheckResultEntry currentObjectEntry);

    private static int activityIdIndex = Integer.MAX_VALUE;

    private int getActivityIdIndex() {
        if (activityIdIndex == Integer.MAX_VALUE) {
            activityIdIndex = this.getObjectKeys().indexOf("activity_id");
        }

        return activityIdIndex;
    }

    protected PersistentEMPSObject getActivityId() {
        final int index = getActivityIdIndex();
        final Long id = (Long)this.getDataElement(index);
        return id != null ? this.getObject(id) : null;

    }

    protected void setActivityId(final PersistentEMPSObject newObj) { 
        if(newObj == null)
             setDataElement("activity_id", null, true);
        else
            setDataElement("activity_id", newObj.getId(), true);  
    }

    private static int faktorIndex = Integer.MAX_VALUE;

    private int getFaktorIndex() {
        if (faktorIndex == Integer.MAX_VALUE) {
            faktorIndex = this.getObjectKeys().indexOf("faktor");
        }

        return faktorIndex;
    }

    /**
     * Casts to Double and unboxes it, so a null stored value throws NullPointerException instead
     * of returning 0.
     */
    public double getFaktor() { 
        final int index = getFaktorIndex();
        return (Double)this.getDataElement(index);

    }

    public void setFaktor(final double faktor) {
        setDataElement("faktor", faktor, false);
    }

    private static int kommentarIndex = Integer.MAX_VALUE;

    private int getKommentarIndex() {
        if (kommentarIndex == Integer.MAX_VALUE) {
            kommentarIndex = this.getObjectKeys().indexOf("kommentar");
        }

        return kommentarIndex;
    }

    public String getKommentar() { 
        final int index = getKommentarIndex();
        return (String)this.getDataElement(index);

    }

    public void setKommentar(final String kommentar) {
        setDataElement("kommentar", kommentar, false);
    }

    private static int stundensatzIndex = Integer.MAX_VALUE;

    private int getStundensatzIndex() {
        if (stundensatzIndex == Integer.MAX_VALUE) {
            stundensatzIndex = this.getObjectKeys().indexOf("stundensatz");
        }

        return stundensatzIndex;
    }

    /**
     * Same unboxing as getFaktor: a null stundensatz value throws NullPointerException.
     */
    public double getStundensatz() { 
        final int index = getStundensatzIndex();
        return (Double)this.getDataElement(index);

    }

    public void setStundensatz(final double stundensatz) {
        setDataElement("stundensatz", stundensatz, false);
    }

    private static int validFromIndex = Integer.MAX_VALUE;

    private int getValidFromIndex() {
        if (validFromIndex == Integer.MAX_VALUE) {
            validFromIndex = this.getObjectKeys().indexOf("valid_from");
        }

        return validFromIndex;
    }

    /**
     * Returns the stored element cast to DateUtil, or null when valid_from is unset.
     */
    public DateUtil getValidFrom() { 
        final int index = getValidFromIndex();
        return (DateUtil)this.getDataElement(index);

    }

    /**
     * Wraps a non-null date in DateUtil and stores the result of getOnlyDate rather than the raw
     * Date; null is stored as is.
     */
    public void setValidFrom(final Date validFrom) {
        if (validFrom != null) {
            setDataElement("valid_from", new DateUtil(validFrom).getOnlyDate(), false);
        } else {
            setDataElement("valid_from", null, false);
            
        }
    }

    public abstract DeletionCheckResultEntry checkDeletionForColumnXLeistungsartKostenstelleId(DeletionCheckResultEntry currentObjectEntry);

    private static int xLeistungsartKostenstelleIdIndex = Integer.MAX_VALUE;

    private int getXLeistungsartKostenstelleIdIndex() {
        if (xLeistungsartKostenstelleIdIndex == Integer.MAX_VALUE) {
            xLeistungsartKostenstelleIdIndex = this.getObjectKeys().indexOf("x_leistungsart_kostenstelle_id");
        }

        return xLeistungsartKostenstelleIdIndex;
    }

    protected PersistentEMPSObject getXLeistungsartKostenstelleId() {
        final int index = getXLeistungsartKostenstelleIdIndex();
        final Long id = (Long)this.getDataElement(index);
        return id != null ? this.getObject(id) : null;

    }

    protected void setXLeistungsartKostenstelleId(final PersistentEMPSObject newObj) { 
        if(newObj == null)
             setDataElement("x_leistungsart_kostenstelle_id", null, true);
        else
            setDataElement("x_leistungsart_kostenstelle_id", newObj.getId(), true);  
    }
}
