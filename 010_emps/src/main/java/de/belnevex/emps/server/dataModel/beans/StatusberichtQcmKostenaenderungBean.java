/*
 * Abstract persistent row type for the statusbericht_qcm_kostenaenderung table that gives typed
 * access to each column over the generic data-element storage of PersistentAdmileoObject. Each
 * column has a lazily cached static index that the getter uses with getDataElement. Setters
 * instead address the column by name through setDataElement. Reference columns store a Long id:
 * the getter turns it back into an object with getObject, and the setter stores the id of the
 * object it is given. Each of the five reference columns also has an abstract
 * checkDeletionForColumn method that subclasses must supply for the deletion check.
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
 * Implementing the constants interface lets every accessor below use the SPALTE_ column names
 * without qualification. The class is abstract because the per-column deletion checks and any
 * public wrappers around the protected reference accessors are left to subclasses.
 */
public abstract class StatusberichtQcmKostenaenderungBean extends PersistentAdmileoObject implements StatusberichtQcmKostenaenderungBeanConstants{

    /**
     * Deletion check entry point, run within the given ForkJoinPool. Steps run in order: leave at
     * once on cancellation, run the collected actions, then delegate to the inherited check with
     * the same pool and result entry.
     */
    @Override
    public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		// When the asynchronous check has already been cancelled, the method returns without
		// touching currentObjectEntry, and the inherited check is skipped as well.
		if(getAsync().isCancelled()) { return; }
        List<RecursiveAction> actions = new ArrayList<>();
        // invokeAll blocks until every action in the list has completed, so they all finish before
        // the superclass check below begins.
        RecursiveAction.invokeAll(actions);
        // Runs last, so the inherited deletion logic sees the entry only after the actions above
        // have completed.
        super.checkDeletion(forkJoinPool, currentObjectEntry);
    }

    /**
     * Position of this column in getObjectKeys(), shared by every instance because it is static.
     * Integer.MAX_VALUE is the "not yet looked up" sentinel; no real list index can reach it. The
     * same pattern repeats for every column field below.
     */
    private static int wirdBeruecksichtigtInPrognoseIndex = Integer.MAX_VALUE;

    private int getWirdBeruecksichtigtInPrognoseIndex()
    {
        // The lookup happens only once: any result other than MAX_VALUE is kept, including -1 from
        // indexOf when the column name is absent. Because the first instance's result is reused by
        // all others, every instance must expose the keys in the same order.
        if (wirdBeruecksichtigtInPrognoseIndex == Integer.MAX_VALUE)
            wirdBeruecksichtigtInPrognoseIndex = getObjectKeys().indexOf(SPALTE_WIRD_BERUECKSICHTIGT_IN_PROGNOSE);

        return wirdBeruecksichtigtInPrognoseIndex;
    }

    /**
     * The stored value is unboxed to a primitive boolean, so a null in this column makes the cast
     * throw a NullPointerException instead of returning false.
     */
    public boolean getWirdBeruecksichtigtInPrognose()
    {
        int index = getWirdBeruecksichtigtInPrognoseIndex();
        return (boolean)getDataElement(index);
    }

    public void setWirdBeruecksichtigtInPrognose(boolean wirdBeruecksichtigtInPrognose)
    {
        // Addresses the column by name, not by the cached index; the primitive argument is
        // autoboxed to Boolean before it is stored.
        setDataElement(SPALTE_WIRD_BERUECKSICHTIGT_IN_PROGNOSE, wirdBeruecksichtigtInPrognose);
    }


    private static int kostenaenderungAbgelehntIndex = Integer.MAX_VALUE;

    private int getKostenaenderungAbgelehntIndex()
    {
        if (kostenaenderungAbgelehntIndex == Integer.MAX_VALUE)
            kostenaenderungAbgelehntIndex = getObjectKeys().indexOf(SPALTE_KOSTENAENDERUNG_ABGELEHNT);

        return kostenaenderungAbgelehntIndex;
    }

    public boolean getKostenaenderungAbgelehnt()
    {
        int index = getKostenaenderungAbgelehntIndex();
        return (boolean)getDataElement(index);
    }

    public void setKostenaenderungAbgelehnt(boolean kostenaenderungAbgelehnt)
    {
        setDataElement(SPALTE_KOSTENAENDERUNG_ABGELEHNT, kostenaenderungAbgelehnt);
    }


    private static int kostenaenderungUebertragenIndex = Integer.MAX_VALUE;

    private int getKostenaenderungUebertragenIndex()
    {
        if (kostenaenderungUebertragenIndex == Integer.MAX_VALUE)
            kostenaenderungUebertragenIndex = getObjectKeys().indexOf(SPALTE_KOSTENAENDERUNG_UEBERTRAGEN);

        return kostenaenderungUebertragenIndex;
    }

    public boolean getKostenaenderungUebertragen()
    {
        int index = getKostenaenderungUebertragenIndex();
        return (boolean)getDataElement(index);
    }

    public void setKostenaenderungUebertragen(boolean kostenaenderungUebertragen)
    {
        setDataElement(SPALTE_KOSTENAENDERUNG_UEBERTRAGEN, kostenaenderungUebertragen);
    }


    private static int kostenaenderungFreigegebenPersonIdIndex = Integer.MAX_VALUE;

    private int getKostenaenderungFreigegebenPersonIdIndex()
    {
        if (kostenaenderungFreigegebenPersonIdIndex == Integer.MAX_VALUE)
            kostenaenderungFreigegebenPersonIdIndex = getObjectKeys().indexOf(SPALTE_KOSTENAENDERUNG_FREIGEGEBEN_PERSON_ID);

        return kostenaenderungFreigegebenPersonIdIndex;
    }

    /**
     * Implemented by subclasses to add whatever this reference column contributes to the deletion
     * check of currentObjectEntry. It returns a DeletionCheckResultEntry; what that entry holds is
     * decided by the subclass.
     */
    public abstract DeletionCheckResultEntry checkDeletionForColumnKostenaenderungFreigegebenPersonId(DeletionCheckResultEntry currentObjectEntry);

    /**
     * Resolves the stored Long id through getObject. An empty column gives null, and getObject is
     * not called in that case. The value must be a Long: a boxed Integer would fail the cast with
     * a ClassCastException.
     */
    protected PersistentEMPSObject getKostenaenderungFreigegebenPersonId()
   {
        int index = getKostenaenderungFreigegebenPersonIdIndex();
        Long id = (Long)getDataElement(index);
        return (id != null) ? getObject(id) : null;
    }

    protected void setKostenaenderungFreigegebenPersonId(PersistentEMPSObject newObj)
   {
        // A null argument clears the column. Otherwise only the id of newObj is written, so later
        // reads resolve it again through getObject and do not hand back this exact object.
        if(newObj == null)
            setDataElement(SPALTE_KOSTENAENDERUNG_FREIGEGEBEN_PERSON_ID, null);
        else
            setDataElement(SPALTE_KOSTENAENDERUNG_FREIGEGEBEN_PERSON_ID, newObj.getId());
    }



    private static int kostenaenderungFreigegebenIndex = Integer.MAX_VALUE;

    private int getKostenaenderungFreigegebenIndex()
    {
        if (kostenaenderungFreigegebenIndex == Integer.MAX_VALUE)
            kostenaenderungFreigegebenIndex = getObjectKeys().indexOf(SPALTE_KOSTENAENDERUNG_FREIGEGEBEN);

        return kostenaenderungFreigegebenIndex;
    }

    public boolean getKostenaenderungFreigegeben()
    {
        int index = getKostenaenderungFreigegebenIndex();
        return (boolean)getDataElement(index);
    }

    public void setKostenaenderungFreigegeben(boolean kostenaenderungFreigegeben)
    {
        setDataElement(SPALTE_KOSTENAENDERUNG_FREIGEGEBEN, kostenaenderungFreigegeben);
    }


    private static int kostenaenderungStundenFinalIndex = Integer.MAX_VALUE;

    private int getKostenaenderungStundenFinalIndex()
    {
        if (kostenaenderungStundenFinalIndex == Integer.MAX_VALUE)
            kostenaenderungStundenFinalIndex = getObjectKeys().indexOf(SPALTE_KOSTENAENDERUNG_STUNDEN_FINAL);

        return kostenaenderungStundenFinalIndex;
    }

    /**
     * Casting the stored Object to long requires it to be a Long; any other numeric box throws a
     * ClassCastException, and null throws a NullPointerException.
     */
    public long getKostenaenderungStundenFinal()
    {
        int index = getKostenaenderungStundenFinalIndex();
        return (long)getDataElement(index);
    }

    public void setKostenaenderungStundenFinal(long kostenaenderungStundenFinal)
    {
        setDataElement(SPALTE_KOSTENAENDERUNG_STUNDEN_FINAL, kostenaenderungStundenFinal);
    }


    private static int kostenaenderungKostenFinalIndex = Integer.MAX_VALUE;

    private int getKostenaenderungKostenFinalIndex()
    {
        if (kostenaenderungKostenFinalIndex == Integer.MAX_VALUE)
            kostenaenderungKostenFinalIndex = getObjectKeys().indexOf(SPALTE_KOSTENAENDERUNG_KOSTEN_FINAL);

        return kostenaenderungKostenFinalIndex;
    }

    /**
     * Same unboxing rule as the long getters, but the value must be a Double; a stored Float or
     * Long fails the cast.
     */
    public double getKostenaenderungKostenFinal()
    {
        int index = getKostenaenderungKostenFinalIndex();
        return (double)getDataElement(index);
    }

    public void setKostenaenderungKostenFinal(double kostenaenderungKostenFinal)
    {
        setDataElement(SPALTE_KOSTENAENDERUNG_KOSTEN_FINAL, kostenaenderungKostenFinal);
    }


    private static int kostenaenderungStundenGewichtetIndex = Integer.MAX_VALUE;

    private int getKostenaenderungStundenGewichtetIndex()
    {
        if (kostenaenderungStundenGewichtetIndex == Integer.MAX_VALUE)
            kostenaenderungStundenGewichtetIndex = getObjectKeys().indexOf(SPALTE_KOSTENAENDERUNG_STUNDEN_GEWICHTET);

        return kostenaenderungStundenGewichtetIndex;
    }

    public long getKostenaenderungStundenGewichtet()
    {
        int index = getKostenaenderungStundenGewichtetIndex();
        return (long)getDataElement(index);
    }

    public void setKostenaenderungStundenGewichtet(long kostenaenderungStundenGewichtet)
    {
        setDataElement(SPALTE_KOSTENAENDERUNG_STUNDEN_GEWICHTET, kostenaenderungStundenGewichtet);
    }


    private static int kostenaenderungKostenGewichtetIndex = Integer.MAX_VALUE;

    private int getKostenaenderungKostenGewichtetIndex()
    {
        if (kostenaenderungKostenGewichtetIndex == Integer.MAX_VALUE)
            kostenaenderungKostenGewichtetIndex = getObjectKeys().indexOf(SPALTE_KOSTENAENDERUNG_KOSTEN_GEWICHTET);

        return kostenaenderungKostenGewichtetIndex;
    }

    public double getKostenaenderungKostenGewichtet()
    {
        int index = getKostenaenderungKostenGewichtetIndex();
        return (double)getDataElement(index);
    }

    public void setKostenaenderungKostenGewichtet(double kostenaenderungKostenGewichtet)
    {
        setDataElement(SPALTE_KOSTENAENDERUNG_KOSTEN_GEWICHTET, kostenaenderungKostenGewichtet);
    }


    private static int kostenaenderungStundenAbsolutIndex = Integer.MAX_VALUE;

    private int getKostenaenderungStundenAbsolutIndex()
    {
        if (kostenaenderungStundenAbsolutIndex == Integer.MAX_VALUE)
            kostenaenderungStundenAbsolutIndex = getObjectKeys().indexOf(SPALTE_KOSTENAENDERUNG_STUNDEN_ABSOLUT);

        return kostenaenderungStundenAbsolutIndex;
    }

    public long getKostenaenderungStundenAbsolut()
    {
        int index = getKostenaenderungStundenAbsolutIndex();
        return (long)getDataElement(index);
    }

    public void setKostenaenderungStundenAbsolut(long kostenaenderungStundenAbsolut)
    {
        setDataElement(SPALTE_KOSTENAENDERUNG_STUNDEN_ABSOLUT, kostenaenderungStundenAbsolut);
    }


    private static int kostenaenderungKostenAbsolutIndex = Integer.MAX_VALUE;

    private int getKostenaenderungKostenAbsolutIndex()
    {
        if (kostenaenderungKostenAbsolutIndex == Integer.MAX_VALUE)
            kostenaenderungKostenAbsolutIndex = getObjectKeys().indexOf(SPALTE_KOSTENAENDERUNG_KOSTEN_ABSOLUT);

        return kostenaenderungKostenAbsolutIndex;
    }

    public double getKostenaenderungKostenAbsolut()
    {
        int index = getKostenaenderungKostenAbsolutIndex();
        return (double)getDataElement(index);
    }

    public void setKostenaenderungKostenAbsolut(double kostenaenderungKostenAbsolut)
    {
        setDataElement(SPALTE_KOSTENAENDERUNG_KOSTEN_ABSOLUT, kostenaenderungKostenAbsolut);
    }


    private static int vorgangWahrscheinlichkeitIndex = Integer.MAX_VALUE;

    private int getVorgangWahrscheinlichkeitIndex()
    {
        if (vorgangWahrscheinlichkeitIndex == Integer.MAX_VALUE)
            vorgangWahrscheinlichkeitIndex = getObjectKeys().indexOf(SPALTE_VORGANG_WAHRSCHEINLICHKEIT);

        return vorgangWahrscheinlichkeitIndex;
    }

    public double getVorgangWahrscheinlichkeit()
    {
        int index = getVorgangWahrscheinlichkeitIndex();
        return (double)getDataElement(index);
    }

    public void setVorgangWahrscheinlichkeit(double vorgangWahrscheinlichkeit)
    {
        setDataElement(SPALTE_VORGANG_WAHRSCHEINLICHKEIT, vorgangWahrscheinlichkeit);
    }


    private static int vorgangStatusIdIndex = Integer.MAX_VALUE;

    private int getVorgangStatusIdIndex()
    {
        if (vorgangStatusIdIndex == Integer.MAX_VALUE)
            vorgangStatusIdIndex = getObjectKeys().indexOf(SPALTE_VORGANG_STATUS_ID);

        return vorgangStatusIdIndex;
    }

    /**
     * Deletion hook for the status reference column. Like the other abstract checks, subclasses
     * define it.
     */
    public abstract DeletionCheckResultEntry checkDeletionForColumnVorgangStatusId(DeletionCheckResultEntry currentObjectEntry);

    /**
     * Same id-to-object resolution as the other reference getters: null id gives null, otherwise
     * getObject(id).
     */
    protected PersistentEMPSObject getVorgangStatusId()
   {
        int index = getVorgangStatusIdIndex();
        Long id = (Long)getDataElement(index);
        return (id != null) ? getObject(id) : null;
    }

    protected void setVorgangStatusId(PersistentEMPSObject newObj)
   {
        if(newObj == null)
            setDataElement(SPALTE_VORGANG_STATUS_ID, null);
        else
            setDataElement(SPALTE_VORGANG_STATUS_ID, newObj.getId());
    }



    private static int vorgangFaelligAmIndex = Integer.MAX_VALUE;

    private int getVorgangFaelligAmIndex()
    {
        if (vorgangFaelligAmIndex == Integer.MAX_VALUE)
            vorgangFaelligAmIndex = getObjectKeys().indexOf(SPALTE_VORGANG_FAELLIG_AM);

        return vorgangFaelligAmIndex;
    }

    /**
     * Reads the column as a DateUtil by cast, so the stored element must be a DateUtil instance;
     * null passes through as null.
     */
    public DateUtil getVorgangFaelligAm()
    {
        int index = getVorgangFaelligAmIndex();
        return (DateUtil)getDataElement(index);
    }

    /**
     * Accepts a java.util.Date and stores it unchanged under the column name; no conversion to
     * DateUtil is done here.
     */
    public void setVorgangFaelligAm(Date vorgangFaelligAm)
    {
        setDataElement(SPALTE_VORGANG_FAELLIG_AM, vorgangFaelligAm);
    }


    private static int vorgangAngelegtAmIndex = Integer.MAX_VALUE;

    private int getVorgangAngelegtAmIndex()
    {
        if (vorgangAngelegtAmIndex == Integer.MAX_VALUE)
            vorgangAngelegtAmIndex = getObjectKeys().indexOf(SPALTE_VORGANG_ANGELEGT_AM);

        return vorgangAngelegtAmIndex;
    }

    public DateUtil getVorgangAngelegtAm()
    {
        int index = getVorgangAngelegtAmIndex();
        return (DateUtil)getDataElement(index);
    }

    public void setVorgangAngelegtAm(Date vorgangAngelegtAm)
    {
        setDataElement(SPALTE_VORGANG_ANGELEGT_AM, vorgangAngelegtAm);
    }


    private static int vorgangTypIdIndex = Integer.MAX_VALUE;

    private int getVorgangTypIdIndex()
    {
        if (vorgangTypIdIndex == Integer.MAX_VALUE)
            vorgangTypIdIndex = getObjectKeys().indexOf(SPALTE_VORGANG_TYP_ID);

        return vorgangTypIdIndex;
    }

    /**
     * Deletion hook for the type reference column, implemented by subclasses.
     */
    public abstract DeletionCheckResultEntry checkDeletionForColumnVorgangTypId(DeletionCheckResultEntry currentObjectEntry);

    protected PersistentEMPSObject getVorgangTypId()
   {
        int index = getVorgangTypIdIndex();
        Long id = (Long)getDataElement(index);
        return (id != null) ? getObject(id) : null;
    }

    /**
     * A null argument clears the type column; otherwise only the id of the given object is stored.
     */
    protected void setVorgangTypId(PersistentEMPSObject newObj)
   {
        if(newObj == null)
            setDataElement(SPALTE_VORGANG_TYP_ID, null);
        else
            setDataElement(SPALTE_VORGANG_TYP_ID, newObj.getId());
    }



    private static int vorgangBetreffIndex = Integer.MAX_VALUE;

    private int getVorgangBetreffIndex()
    {
        if (vorgangBetreffIndex == Integer.MAX_VALUE)
            vorgangBetreffIndex = getObjectKeys().indexOf(SPALTE_VORGANG_BETREFF);

        return vorgangBetreffIndex;
    }

    /**
     * A reference cast, so a null column value is returned as null without an exception, unlike
     * the primitive getters.
     */
    public String getVorgangBetreff()
    {
        int index = getVorgangBetreffIndex();
        return (String)getDataElement(index);
    }

    public void setVorgangBetreff(String vorgangBetreff)
    {
        setDataElement(SPALTE_VORGANG_BETREFF, vorgangBetreff);
    }


    private static int vorgangNummerIndex = Integer.MAX_VALUE;

    private int getVorgangNummerIndex()
    {
        if (vorgangNummerIndex == Integer.MAX_VALUE)
            vorgangNummerIndex = getObjectKeys().indexOf(SPALTE_VORGANG_NUMMER);

        return vorgangNummerIndex;
    }

    /**
     * Same String cast as the subject getter; null is passed through.
     */
    public String getVorgangNummer()
    {
        int index = getVorgangNummerIndex();
        return (String)getDataElement(index);
    }

    public void setVorgangNummer(String vorgangNummer)
    {
        setDataElement(SPALTE_VORGANG_NUMMER, vorgangNummer);
    }


    private static int kostenaenderungIdIndex = Integer.MAX_VALUE;

    private int getKostenaenderungIdIndex()
    {
        if (kostenaenderungIdIndex == Integer.MAX_VALUE)
            kostenaenderungIdIndex = getObjectKeys().indexOf(SPALTE_KOSTENAENDERUNG_ID);

        return kostenaenderungIdIndex;
    }

    /**
     * Deletion hook for the column referring to the cost change itself, implemented by subclasses.
     */
    public abstract DeletionCheckResultEntry checkDeletionForColumnKostenaenderungId(DeletionCheckResultEntry currentObjectEntry);

    /**
     * Resolves the referenced cost change by id; returns null when the column is empty.
     */
    protected PersistentEMPSObject getKostenaenderungId()
   {
        int index = getKostenaenderungIdIndex();
        Long id = (Long)getDataElement(index);
        return (id != null) ? getObject(id) : null;
    }

    protected void setKostenaenderungId(PersistentEMPSObject newObj)
   {
        if(newObj == null)
            setDataElement(SPALTE_KOSTENAENDERUNG_ID, null);
        else
            setDataElement(SPALTE_KOSTENAENDERUNG_ID, newObj.getId());
    }



    private static int statusberichtProjektelementIdIndex = Integer.MAX_VALUE;

    private int getStatusberichtProjektelementIdIndex()
    {
        if (statusberichtProjektelementIdIndex == Integer.MAX_VALUE)
            statusberichtProjektelementIdIndex = getObjectKeys().indexOf(SPALTE_STATUSBERICHT_PROJEKTELEMENT_ID);

        return statusberichtProjektelementIdIndex;
    }

    /**
     * Deletion hook for the status report project element reference column, implemented by
     * subclasses.
     */
    public abstract DeletionCheckResultEntry checkDeletionForColumnStatusberichtProjektelementId(DeletionCheckResultEntry currentObjectEntry);

    /**
     * Resolves the project element reference through getObject; an empty column gives null.
     */
    protected PersistentEMPSObject getStatusberichtProjektelementId()
   {
        int index = getStatusberichtProjektelementIdIndex();
        Long id = (Long)getDataElement(index);
        return (id != null) ? getObject(id) : null;
    }

    /**
     * Same store-id-or-null rule as the other reference setters.
     */
    protected void setStatusberichtProjektelementId(PersistentEMPSObject newObj)
   {
        if(newObj == null)
            setDataElement(SPALTE_STATUSBERICHT_PROJEKTELEMENT_ID, null);
        else
            setDataElement(SPALTE_STATUSBERICHT_PROJEKTELEMENT_ID, newObj.getId());
    }



}
