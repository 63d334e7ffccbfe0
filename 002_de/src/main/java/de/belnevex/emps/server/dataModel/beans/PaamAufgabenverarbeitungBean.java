/*
 * Gives typed access to the columns of a paam_aufgabenverarbeitung row held by
 * PersistentAdmileoObject. Each column's slot is found once through getObjectKeys().indexOf and
 * kept in a static field that every instance shares. Text and date columns are read by slot and
 * written by key as plain values. Reference columns store a Long id: the getter turns it back into
 * an object through getObject, and the setter stores newObj.getId() or null. Each reference column
 * also has an abstract per-column deletion check for subclasses, while checkDeletion stops on a
 * cancelled async handle and otherwise defers to the superclass.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
 * Abstract, so a subclass must implement the six checkDeletionForColumn methods before it can be
 * created; the column keys come from the implemented constants interface.
 */
public abstract class PaamAufgabenverarbeitungBean extends PersistentAdmileoObject implements PaamAufgabenverarbeitungBeanConstants
{
    /**
     * Runs the deletion check for this object with the given pool. The cancellation test comes
     * first, so a cancelled run skips the superclass check entirely.
     */
    @Override
    public void checkDeletion(ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry)
    {
        if (getAsync().isCancelled())
        {
            return;
        }

        final List<RecursiveAction> actions = new ArrayList<>();
        RecursiveAction.invokeAll(actions);

        // Reached only when not cancelled; the superclass does the remaining checking with the
        // same pool and entry.
        super.checkDeletion(forkJoinPool, currentObjectEntry);
    }

    /**
     * Integer.MAX_VALUE marks "not yet looked up". Because the field is static, the first instance
     * to ask fixes the slot for all instances, which relies on every row of this class having the
     * same key order.
     */
    private static int bearbeiterIdIndex = Integer.MAX_VALUE;
    private int getBearbeiterIdIndex()
    {
        if (bearbeiterIdIndex == Integer.MAX_VALUE)
        {
            // indexOf gives -1 when the key is absent, and -1 is cached like any other result,
            // since only MAX_VALUE triggers another search. Example: with keys ["id",
            // "bearbeiter_id"] the first call stores 1, and later calls return 1 without
            // searching.
            bearbeiterIdIndex = getObjectKeys().indexOf(SPALTE_BEARBEITER_ID);
        }

        return bearbeiterIdIndex;
    }

    public abstract DeletionCheckResultEntry checkDeletionForColumnBearbeiterId(final DeletionCheckResultEntry currentObjectEntry);

    /**
     * Reads the stored id by slot and resolves it: a null id gives null without calling getObject,
     * and any other id is passed to getObject. The element must be a Long or null, or the cast
     * throws ClassCastException.
     */
    protected PersistentEMPSObject getBearbeiterId()
    {
        final int index = getBearbeiterIdIndex();
        final Long id = (Long) getDataElement(index);
        return id != null ? getObject(id) : null;
    }

    /**
     * Writes by column key rather than by slot. Both branches pass true as the last argument, as
     * every reference-column setter here does, while the plain-value setters pass false.
     */
    protected void setBearbeiterId(PersistentEMPSObject newObj)
    {
        if (newObj == null)
        {
            this.setDataElement(SPALTE_BEARBEITER_ID, null, true);
        }
        else
        {
            this.setDataElement(SPALTE_BEARBEITER_ID, newObj.getId(), true);
        }
    }

    private static int beschreibungIndex = Integer.MAX_VALUE;
    private int getBeschreibungIndex()
    {
        if (beschreibungIndex == Integer.MAX_VALUE)
        {
            beschreibungIndex = getObjectKeys().indexOf(SPALTE_BESCHREIBUNG);
        }

        return beschreibungIndex;
    }

    @Override
    public String getBeschreibung()
    {
        // Overrides a supertype method; the value is whatever sits in the slot, cast to String, so
        // null comes back unchanged.
        final int index = getBeschreibungIndex();
        return (java.lang.String) getDataElement(index);
    }

    public void setBeschreibung(final java.lang.String beschreibung)
    {
        this.setDataElement(SPALTE_BESCHREIBUNG, beschreibung, false);
    }

    private static int erstellerIdIndex = Integer.MAX_VALUE;
    private int getErstellerIdIndex()
    {
        if (erstellerIdIndex == Integer.MAX_VALUE)
        {
            erstellerIdIndex = getObjectKeys().indexOf(SPALTE_ERSTELLER_ID);
        }

        return erstellerIdIndex;
    }

    public abstract DeletionCheckResultEntry checkDeletionForColumnErstellerId(final DeletionCheckResultEntry currentObjectEntry);

    protected PersistentEMPSObject getErstellerId()
    {
        final int index = getErstellerIdIndex();
        final Long id = (Long) getDataElement(index);
        return id != null ? getObject(id) : null;
    }

    protected void setErstellerId(PersistentEMPSObject newObj)
    {
        if (newObj == null)
        {
            this.setDataElement(SPALTE_ERSTELLER_ID, null, true);
        }
        else
        {
            this.setDataElement(SPALTE_ERSTELLER_ID, newObj.getId(), true);
        }
    }

    private static int erstelltAmIndex = Integer.MAX_VALUE;
    private int getErstelltAmIndex()
    {
        if (erstelltAmIndex == Integer.MAX_VALUE)
        {
            erstelltAmIndex = getObjectKeys().indexOf(SPALTE_ERSTELLT_AM);
        }

        return erstelltAmIndex;
    }

    /**
     * The slot is cast to DateUtil, so the stored element must be a DateUtil or null when read,
     * even though the setter accepts any java.util.Date.
     */
    public DateUtil getErstelltAm()
    {
        final int index = getErstelltAmIndex();
        return (DateUtil) getDataElement(index);
    }

    /**
     * Passes the Date through as given, with false as the flag like the other plain-value setters.
     */
    public void setErstelltAm(final java.util.Date erstelltAm)
    {
        this.setDataElement(SPALTE_ERSTELLT_AM, erstelltAm, false);
    }

    private static int erstelltAusPaamAufgabeIdIndex = Integer.MAX_VALUE;
    private int getErstelltAusPaamAufgabeIdIndex()
    {
        if (erstelltAusPaamAufgabeIdIndex == Integer.MAX_VALUE)
        {
            erstelltAusPaamAufgabeIdIndex = getObjectKeys().indexOf(SPALTE_ERSTELLT_AUS_PAAM_AUFGABE_ID);
        }

        return erstelltAusPaamAufgabeIdIndex;
    }

    /**
     * Declared for each reference column; subclasses decide what this column contributes to a
     * deletion check and return the resulting entry.
     */
    public abstract DeletionCheckResultEntry checkDeletionForColumnErstelltAusPaamAufgabeId(final DeletionCheckResultEntry currentObjectEntry);

    /**
     * Resolves the id stored in erstellt_aus_paam_aufgabe_id. This column and
     * erstellte_kopie_paam_aufgabe_id below each keep their own cached slot and their own stored
     * id.
     */
    protected PersistentEMPSObject getErstelltAusPaamAufgabeId()
    {
        final int index = getErstelltAusPaamAufgabeIdIndex();
        final Long id = (Long) getDataElement(index);
        return id != null ? getObject(id) : null;
    }

    protected void setErstelltAusPaamAufgabeId(PersistentEMPSObject newObj)
    {
        if (newObj == null)
        {
            this.setDataElement(SPALTE_ERSTELLT_AUS_PAAM_AUFGABE_ID, null, true);
        }
        else
        {
            this.setDataElement(SPALTE_ERSTELLT_AUS_PAAM_AUFGABE_ID, newObj.getId(), true);
        }
    }

    private static int erstellteKopiePaamAufgabeIdIndex = Integer.MAX_VALUE;
    private int getErstellteKopiePaamAufgabeIdIndex()
    {
        if (erstellteKopiePaamAufgabeIdIndex == Integer.MAX_VALUE)
        {
            erstellteKopiePaamAufgabeIdIndex = getObjectKeys().indexOf(SPALTE_ERSTELLTE_KOPIE_PAAM_AUFGABE_ID);
        }

        return erstellteKopiePaamAufgabeIdIndex;
    }

    public abstract DeletionCheckResultEntry checkDeletionForColumnErstellteKopiePaamAufgabeId(final DeletionCheckResultEntry currentObjectEntry);

    protected PersistentEMPSObject getErstellteKopiePaamAufgabeId()
    {
        final int index = getErstellteKopiePaamAufgabeIdIndex();
        final Long id = (Long) getDataElement(index);
        return id != null ? getObject(id) : null;
    }

    protected void setErstellteKopiePaamAufgabeId(PersistentEMPSObject newObj)
    {
        if (newObj == null)
        {
            this.setDataElement(SPALTE_ERSTELLTE_KOPIE_PAAM_AUFGABE_ID, null, true);
        }
        else
        {
            this.setDataElement(SPALTE_ERSTELLTE_KOPIE_PAAM_AUFGABE_ID, newObj.getId(), true);
        }
    }

    private static int paamAufgabeIdIndex = Integer.MAX_VALUE;
    private int getPaamAufgabeIdIndex()
    {
        if (paamAufgabeIdIndex == Integer.MAX_VALUE)
        {
            paamAufgabeIdIndex = getObjectKeys().indexOf(SPALTE_PAAM_AUFGABE_ID);
        }

        return paamAufgabeIdIndex;
    }

    public abstract DeletionCheckResultEntry checkDeletionForColumnPaamAufgabeId(final DeletionCheckResultEntry currentObjectEntry);

    /**
     * Same null-guarded resolution as the other reference getters: no getObject call when the slot
     * holds null.
     */
    protected PersistentEMPSObject getPaamAufgabeId()
    {
        final int index = getPaamAufgabeIdIndex();
        final Long id = (Long) getDataElement(index);
        return id != null ? getObject(id) : null;
    }

    protected void setPaamAufgabeId(PersistentEMPSObject newObj)
    {
        if (newObj == null)
        {
            this.setDataElement(SPALTE_PAAM_AUFGABE_ID, null, true);
        }
        else
        {
            this.setDataElement(SPALTE_PAAM_AUFGABE_ID, newObj.getId(), true);
        }
    }

    private static int paamKommentartypIndex = Integer.MAX_VALUE;
    private int getPaamKommentartypIndex()
    {
        if (paamKommentartypIndex == Integer.MAX_VALUE)
        {
            paamKommentartypIndex = getObjectKeys().indexOf(SPALTE_PAAM_KOMMENTARTYP);
        }

        return paamKommentartypIndex;
    }

    /**
     * Returns the raw String in the paam_kommentartyp slot; no check against a set of allowed
     * values happens here.
     */
    public String getPaamKommentartyp()
    {
        final int index = getPaamKommentartypIndex();
        return (java.lang.String) getDataElement(index);
    }

    public void setPaamKommentartyp(final java.lang.String paamKommentartyp)
    {
        this.setDataElement(SPALTE_PAAM_KOMMENTARTYP, paamKommentartyp, false);
    }

    private static int paamVerarbeitungstypIndex = Integer.MAX_VALUE;
    private int getPaamVerarbeitungstypIndex()
    {
        if (paamVerarbeitungstypIndex == Integer.MAX_VALUE)
        {
            paamVerarbeitungstypIndex = getObjectKeys().indexOf(SPALTE_PAAM_VERARBEITUNGSTYP);
        }

        return paamVerarbeitungstypIndex;
    }

    public String getPaamVerarbeitungstyp()
    {
        final int index = getPaamVerarbeitungstypIndex();
        return (java.lang.String) getDataElement(index);
    }

    /**
     * Stores the given String, null included, under paam_verarbeitungstyp.
     */
    public void setPaamVerarbeitungstyp(final java.lang.String paamVerarbeitungstyp)
    {
        this.setDataElement(SPALTE_PAAM_VERARBEITUNGSTYP, paamVerarbeitungstyp, false);
    }

    /**
     * Same sentinel and sharing rules as bearbeiterIdIndex.
     */
    private static int paamWorkflowZustandIdIndex = Integer.MAX_VALUE;
    private int getPaamWorkflowZustandIdIndex()
    {
        if (paamWorkflowZustandIdIndex == Integer.MAX_VALUE)
        {
            paamWorkflowZustandIdIndex = getObjectKeys().indexOf(SPALTE_PAAM_WORKFLOW_ZUSTAND_ID);
        }

        return paamWorkflowZustandIdIndex;
    }

    public abstract DeletionCheckResultEntry checkDeletionForColumnPaamWorkflowZustandId(final DeletionCheckResultEntry currentObjectEntry);

    protected PersistentEMPSObject getPaamWorkflowZustandId()
    {
        final int index = getPaamWorkflowZustandIdIndex();
        final Long id = (Long) getDataElement(index);
        return id != null ? getObject(id) : null;
    }

    /**
     * Passing null stores null in place of an id.
     */
    protected void setPaamWorkflowZustandId(PersistentEMPSObject newObj)
    {
        if (newObj == null)
        {
            this.setDataElement(SPALTE_PAAM_WORKFLOW_ZUSTAND_ID, null, true);
        }
        else
        {
            this.setDataElement(SPALTE_PAAM_WORKFLOW_ZUSTAND_ID, newObj.getId(), true);
        }
    }

}
