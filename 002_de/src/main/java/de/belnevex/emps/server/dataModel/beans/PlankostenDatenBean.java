/*
 * Represents one plankosten_daten row as a persistent object, with a description, a deletion flag,
 * cost, hours and a timestamp, plus references to a person, a plankosten row and an
 * x_leistungsart_kostenstelle row. Value getters find their column once through getObjectKeys,
 * cache the position in a static field and cast getDataElement at that position. Reference getters
 * resolve a stored Long id through getObject, and setters write by the names in
 * PlankostenDatenBeanConstants. Its deletion check walks no dependent tables and hands straight to
 * the superclass, while PlankostenBean calls checkDeletionForColumnPlankostenId on each row that
 * points at it.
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

public abstract class PlankostenDatenBean extends PersistentAdmileoObject implements PlankostenDatenBeanConstants {
    /**
     * No dependent tables are walked here: the task list stays empty, invokeAll returns at once,
     * and an uncancelled check goes straight to the superclass.
     */
    @Override
    public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
        if (getAsync().isCancelled()) {
            return;
        }

        List<RecursiveAction> actions = new ArrayList<>();


        RecursiveAction.invokeAll(actions);
        super.checkDeletion(forkJoinPool,currentObjectEntry);
    }

    /**
     * Static, so the cached position is shared by all instances; Integer.MAX_VALUE means it has
     * not been looked up yet.
     */
    private static int beschreibungIndex = Integer.MAX_VALUE;

    /**
     * Looks the position up only on the first call; a missing key caches -1.
     */
    private int getBeschreibungIndex() {
        if (beschreibungIndex == Integer.MAX_VALUE) {
            beschreibungIndex = getObjectKeys().indexOf("beschreibung");
        }
        return beschreibungIndex;
    }




    /**
     * Overrides the superclass getter with the stored String; a null element comes back as null.
     */
    @Override
    public String getBeschreibung() {

        int index = getBeschreibungIndex();
        return (String) getDataElement(index);
    }

    public void setBeschreibung(String beschreibung) {

        setDataElement(SPALTE_BESCHREIBUNG, beschreibung, false);
    }




    private static int isDeletedIndex = Integer.MAX_VALUE;

    private int getIsDeletedIndex() {
        if (isDeletedIndex == Integer.MAX_VALUE) {
            isDeletedIndex = getObjectKeys().indexOf("is_deleted");
        }
        return isDeletedIndex;
    }




    /**
     * Unboxing a null element throws NullPointerException.
     */
    public boolean getIsDeleted() {

        int index = getIsDeletedIndex();
        return (boolean) getDataElement(index);
    }

    public void setIsDeleted(boolean isDeleted) {

        setDataElement(SPALTE_IS_DELETED, isDeleted, false);
    }




    private static int kostenIndex = Integer.MAX_VALUE;

    private int getKostenIndex() {
        if (kostenIndex == Integer.MAX_VALUE) {
            kostenIndex = getObjectKeys().indexOf("kosten");
        }
        return kostenIndex;
    }




    /**
     * The cast unboxes a Double, so a null element or any other number type throws.
     */
    public double getKosten() {

        int index = getKostenIndex();
        return (double) getDataElement(index);
    }

    public void setKosten(double kosten) {

        setDataElement(SPALTE_KOSTEN, kosten, false);
    }




    private static int personIdIndex = Integer.MAX_VALUE;

    private int getPersonIdIndex() {
        if (personIdIndex == Integer.MAX_VALUE) {
            personIdIndex = getObjectKeys().indexOf("person_id");
        }
        return personIdIndex;
    }



    public abstract DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry currentObjectEntry);


    /**
     * Resolves the stored Long id through getObject; a null id gives null.
     */
    protected PersistentEMPSObject getPersonId() {

        int index = getPersonIdIndex();
        Long id = (Long) getDataElement(index);
        return id != null ? getObject(id) : null;
    }

    protected void setPersonId(PersistentEMPSObject newObj) {
        if (newObj == null) {
            setDataElement(SPALTE_PERSON_ID, null, true);
        } else {
            setDataElement(SPALTE_PERSON_ID, newObj.getId(), true);
        }
    }






    private static int plankostenIdIndex = Integer.MAX_VALUE;

    private int getPlankostenIdIndex() {
        if (plankostenIdIndex == Integer.MAX_VALUE) {
            plankostenIdIndex = getObjectKeys().indexOf("plankosten_id");
        }
        return plankostenIdIndex;
    }



    /**
     * PlankostenBean.checkDeletion calls this on each row here that references the plankosten row
     * under check, and adds the result as a child entry.
     */
    public abstract DeletionCheckResultEntry checkDeletionForColumnPlankostenId(DeletionCheckResultEntry currentObjectEntry);


    protected PersistentEMPSObject getPlankostenId() {

        int index = getPlankostenIdIndex();
        Long id = (Long) getDataElement(index);
        return id != null ? getObject(id) : null;
    }

    protected void setPlankostenId(PersistentEMPSObject newObj) {
        if (newObj == null) {
            setDataElement(SPALTE_PLANKOSTEN_ID, null, true);
        } else {
            setDataElement(SPALTE_PLANKOSTEN_ID, newObj.getId(), true);
        }
    }






    private static int stundenIndex = Integer.MAX_VALUE;

    private int getStundenIndex() {
        if (stundenIndex == Integer.MAX_VALUE) {
            stundenIndex = getObjectKeys().indexOf("stunden");
        }
        return stundenIndex;
    }




    /**
     * Hours come back as a boxed Long, so unlike getKosten a null value is simply passed through.
     */
    public Long getStunden() {

        int index = getStundenIndex();
        return (Long) getDataElement(index);
    }

    public void setStunden(Long stunden) {

        setDataElement(SPALTE_STUNDEN, stunden, false);
    }




    private static int timestampIndex = Integer.MAX_VALUE;

    private int getTimestampIndex() {
        if (timestampIndex == Integer.MAX_VALUE) {
            timestampIndex = getObjectKeys().indexOf("timestamp");
        }
        return timestampIndex;
    }




    /**
     * The element is cast to DateUtil, while setTimestamp stores the java.util.Date it is given.
     */
    public DateUtil getTimestamp() {

        int index = getTimestampIndex();
        return (DateUtil) getDataElement(index);
    }

    public void setTimestamp(Date timestamp) {

        setDataElement(SPALTE_TIMESTAMP, timestamp, false);
    }




    private static int xLeistungsartKostenstelleIdIndex = Integer.MAX_VALUE;

    private int getXLeistungsartKostenstelleIdIndex() {
        if (xLeistungsartKostenstelleIdIndex == Integer.MAX_VALUE) {
            xLeistungsartKostenstelleIdIndex = getObjectKeys().indexOf("x_leistungsart_kostenstelle_id");
        }
        return xLeistungsartKostenstelleIdIndex;
    }



    public abstract DeletionCheckResultEntry checkDeletionForColumnXLeistungsartKostenstelleId(DeletionCheckResultEntry currentObjectEntry);


    /**
     * Resolves the stored id the same way getPersonId does.
     */
    protected PersistentEMPSObject getXLeistungsartKostenstelleId() {

        int index = getXLeistungsartKostenstelleIdIndex();
        Long id = (Long) getDataElement(index);
        return id != null ? getObject(id) : null;
    }

    /**
     * A null argument clears the reference; otherwise the object's id is stored.
     */
    protected void setXLeistungsartKostenstelleId(PersistentEMPSObject newObj) {
        if (newObj == null) {
            setDataElement(SPALTE_X_LEISTUNGSART_KOSTENSTELLE_ID, null, true);
        } else {
            setDataElement(SPALTE_X_LEISTUNGSART_KOSTENSTELLE_ID, newObj.getId(), true);
        }
    }






}
