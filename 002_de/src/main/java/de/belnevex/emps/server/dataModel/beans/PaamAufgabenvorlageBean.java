/*
 * Gives typed access to the columns of a paam_aufgabenvorlage row. Each column's slot is found
 * once through getObjectKeys().indexOf and cached in a static field shared by all instances;
 * values are read by slot and written by key. String and boolean columns are stored as plain
 * values. The three reference columns hold a Long id that the getter resolves through getObject
 * and the setter fills from newObj.getId(). checkDeletion returns early on a cancelled async
 * handle and otherwise leaves the work to the superclass.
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
 * Subclasses must supply the three per-column deletion checks for the reference columns
 * initiator_id, paam_aufgabenart_id and paam_bewertungsklasse_id.
 */
public abstract class PaamAufgabenvorlageBean extends PersistentAdmileoObject implements PaamAufgabenvorlageBeanConstants
{
    @Override
    public void checkDeletion(ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry)
    {
        // A cancelled async handle ends the check at once, before the superclass is asked.
        if (getAsync().isCancelled())
        {
            return;
        }

        final List<RecursiveAction> actions = new ArrayList<>();
        RecursiveAction.invokeAll(actions);

        super.checkDeletion(forkJoinPool, currentObjectEntry);
    }

    /**
     * MAX_VALUE means the slot has not been looked up. The first lookup by any instance is kept
     * for the class, so all rows must share one key order.
     */
    private static int betreffIndex = Integer.MAX_VALUE;
    private int getBetreffIndex()
    {
        if (betreffIndex == Integer.MAX_VALUE)
        {
            // A missing key yields -1, which stays cached because only MAX_VALUE triggers another
            // search.
            betreffIndex = getObjectKeys().indexOf(SPALTE_BETREFF);
        }

        return betreffIndex;
    }

    /**
     * Returns the slot's value cast to String; a null value is returned as null.
     */
    public String getBetreff()
    {
        final int index = getBetreffIndex();
        return (java.lang.String) getDataElement(index);
    }

    public void setBetreff(final java.lang.String betreff)
    {
        this.setDataElement(SPALTE_BETREFF, betreff, false);
    }

    /**
     * Example: with keys ["id", "betreff", "initiator_id"], the first call finds 2, and every
     * later call on any instance returns 2.
     */
    private static int initiatorIdIndex = Integer.MAX_VALUE;
    private int getInitiatorIdIndex()
    {
        if (initiatorIdIndex == Integer.MAX_VALUE)
        {
            initiatorIdIndex = getObjectKeys().indexOf(SPALTE_INITIATOR_ID);
        }

        return initiatorIdIndex;
    }

    public abstract DeletionCheckResultEntry checkDeletionForColumnInitiatorId(final DeletionCheckResultEntry currentObjectEntry);

    /**
     * A null id returns null without calling getObject; otherwise the Long id is handed to
     * getObject. Any non-Long value in the slot fails the cast.
     */
    protected PersistentEMPSObject getInitiatorId()
    {
        final int index = getInitiatorIdIndex();
        final Long id = (Long) getDataElement(index);
        return id != null ? getObject(id) : null;
    }

    /**
     * Stores only the id of newObj, or null. Every reference setter here uses the true flag, and
     * every plain-value setter uses false.
     */
    protected void setInitiatorId(PersistentEMPSObject newObj)
    {
        if (newObj == null)
        {
            this.setDataElement(SPALTE_INITIATOR_ID, null, true);
        }
        else
        {
            this.setDataElement(SPALTE_INITIATOR_ID, newObj.getId(), true);
        }
    }

    /**
     * Cached slot for initiator_typ, a String column kept next to initiator_id; nothing here keeps
     * the two in step.
     */
    private static int initiatorTypIndex = Integer.MAX_VALUE;
    private int getInitiatorTypIndex()
    {
        if (initiatorTypIndex == Integer.MAX_VALUE)
        {
            initiatorTypIndex = getObjectKeys().indexOf(SPALTE_INITIATOR_TYP);
        }

        return initiatorTypIndex;
    }

    public String getInitiatorTyp()
    {
        final int index = getInitiatorTypIndex();
        return (java.lang.String) getDataElement(index);
    }

    public void setInitiatorTyp(final java.lang.String initiatorTyp)
    {
        this.setDataElement(SPALTE_INITIATOR_TYP, initiatorTyp, false);
    }

    private static int isAlleKommentareUebernehmenIndex = Integer.MAX_VALUE;
    private int getIsAlleKommentareUebernehmenIndex()
    {
        if (isAlleKommentareUebernehmenIndex == Integer.MAX_VALUE)
        {
            isAlleKommentareUebernehmenIndex = getObjectKeys().indexOf(SPALTE_IS_ALLE_KOMMENTARE_UEBERNEHMEN);
        }

        return isAlleKommentareUebernehmenIndex;
    }

    /**
     * The cast to boolean unboxes the stored value, so the slot must hold a non-null Boolean. A
     * null throws NullPointerException, and any other type throws ClassCastException.
     */
    public boolean getIsAlleKommentareUebernehmen()
    {
        final int index = getIsAlleKommentareUebernehmenIndex();
        return (boolean) getDataElement(index);
    }

    /**
     * The primitive is autoboxed to Boolean before storing, so this setter can never write null
     * into the column.
     */
    public void setIsAlleKommentareUebernehmen(final boolean isAlleKommentareUebernehmen)
    {
        this.setDataElement(SPALTE_IS_ALLE_KOMMENTARE_UEBERNEHMEN, isAlleKommentareUebernehmen, false);
    }

    private static int isAnhaengeUebernehmenIndex = Integer.MAX_VALUE;
    private int getIsAnhaengeUebernehmenIndex()
    {
        if (isAnhaengeUebernehmenIndex == Integer.MAX_VALUE)
        {
            isAnhaengeUebernehmenIndex = getObjectKeys().indexOf(SPALTE_IS_ANHAENGE_UEBERNEHMEN);
        }

        return isAnhaengeUebernehmenIndex;
    }

    /**
     * Same unboxing rule as getIsAlleKommentareUebernehmen: a null in is_anhaenge_uebernehmen
     * makes this throw.
     */
    public boolean getIsAnhaengeUebernehmen()
    {
        final int index = getIsAnhaengeUebernehmenIndex();
        return (boolean) getDataElement(index);
    }

    public void setIsAnhaengeUebernehmen(final boolean isAnhaengeUebernehmen)
    {
        this.setDataElement(SPALTE_IS_ANHAENGE_UEBERNEHMEN, isAnhaengeUebernehmen, false);
    }

    private static int isDokumenteHinzufuegenIndex = Integer.MAX_VALUE;
    private int getIsDokumenteHinzufuegenIndex()
    {
        if (isDokumenteHinzufuegenIndex == Integer.MAX_VALUE)
        {
            isDokumenteHinzufuegenIndex = getObjectKeys().indexOf(SPALTE_IS_DOKUMENTE_HINZUFUEGEN);
        }

        return isDokumenteHinzufuegenIndex;
    }

    /**
     * Also unboxes, so a null in is_dokumente_hinzufuegen throws here rather than reading as
     * false.
     */
    public boolean getIsDokumenteHinzufuegen()
    {
        final int index = getIsDokumenteHinzufuegenIndex();
        return (boolean) getDataElement(index);
    }

    public void setIsDokumenteHinzufuegen(final boolean isDokumenteHinzufuegen)
    {
        this.setDataElement(SPALTE_IS_DOKUMENTE_HINZUFUEGEN, isDokumenteHinzufuegen, false);
    }

    private static int kommentarIndex = Integer.MAX_VALUE;
    private int getKommentarIndex()
    {
        if (kommentarIndex == Integer.MAX_VALUE)
        {
            kommentarIndex = getObjectKeys().indexOf(SPALTE_KOMMENTAR);
        }

        return kommentarIndex;
    }

    public String getKommentar()
    {
        final int index = getKommentarIndex();
        return (java.lang.String) getDataElement(index);
    }

    /**
     * Stores the String as given, null included, with the plain-value flag false.
     */
    public void setKommentar(final java.lang.String kommentar)
    {
        this.setDataElement(SPALTE_KOMMENTAR, kommentar, false);
    }

    private static int paamAufgabenartIdIndex = Integer.MAX_VALUE;
    private int getPaamAufgabenartIdIndex()
    {
        if (paamAufgabenartIdIndex == Integer.MAX_VALUE)
        {
            paamAufgabenartIdIndex = getObjectKeys().indexOf(SPALTE_PAAM_AUFGABENART_ID);
        }

        return paamAufgabenartIdIndex;
    }

    /**
     * Subclasses implement the deletion check for the paam_aufgabenart_id reference and return the
     * resulting entry.
     */
    public abstract DeletionCheckResultEntry checkDeletionForColumnPaamAufgabenartId(final DeletionCheckResultEntry currentObjectEntry);

    /**
     * Resolves paam_aufgabenart_id the same way as getInitiatorId.
     */
    protected PersistentEMPSObject getPaamAufgabenartId()
    {
        final int index = getPaamAufgabenartIdIndex();
        final Long id = (Long) getDataElement(index);
        return id != null ? getObject(id) : null;
    }

    protected void setPaamAufgabenartId(PersistentEMPSObject newObj)
    {
        if (newObj == null)
        {
            this.setDataElement(SPALTE_PAAM_AUFGABENART_ID, null, true);
        }
        else
        {
            this.setDataElement(SPALTE_PAAM_AUFGABENART_ID, newObj.getId(), true);
        }
    }

    private static int paamAufgabenartTypIndex = Integer.MAX_VALUE;
    private int getPaamAufgabenartTypIndex()
    {
        if (paamAufgabenartTypIndex == Integer.MAX_VALUE)
        {
            paamAufgabenartTypIndex = getObjectKeys().indexOf(SPALTE_PAAM_AUFGABENART_TYP);
        }

        return paamAufgabenartTypIndex;
    }

    /**
     * Plain String column paired by name with paam_aufgabenart_id; it is read and written
     * separately from the reference.
     */
    public String getPaamAufgabenartTyp()
    {
        final int index = getPaamAufgabenartTypIndex();
        return (java.lang.String) getDataElement(index);
    }

    public void setPaamAufgabenartTyp(final java.lang.String paamAufgabenartTyp)
    {
        this.setDataElement(SPALTE_PAAM_AUFGABENART_TYP, paamAufgabenartTyp, false);
    }

    private static int paamBewertungsklasseIdIndex = Integer.MAX_VALUE;
    private int getPaamBewertungsklasseIdIndex()
    {
        if (paamBewertungsklasseIdIndex == Integer.MAX_VALUE)
        {
            paamBewertungsklasseIdIndex = getObjectKeys().indexOf(SPALTE_PAAM_BEWERTUNGSKLASSE_ID);
        }

        return paamBewertungsklasseIdIndex;
    }

    public abstract DeletionCheckResultEntry checkDeletionForColumnPaamBewertungsklasseId(final DeletionCheckResultEntry currentObjectEntry);

    protected PersistentEMPSObject getPaamBewertungsklasseId()
    {
        final int index = getPaamBewertungsklasseIdIndex();
        final Long id = (Long) getDataElement(index);
        return id != null ? getObject(id) : null;
    }

    /**
     * Passing null clears the reference by storing null instead of an id.
     */
    protected void setPaamBewertungsklasseId(PersistentEMPSObject newObj)
    {
        if (newObj == null)
        {
            this.setDataElement(SPALTE_PAAM_BEWERTUNGSKLASSE_ID, null, true);
        }
        else
        {
            this.setDataElement(SPALTE_PAAM_BEWERTUNGSKLASSE_ID, newObj.getId(), true);
        }
    }

    private static int paamBewertungsklasseTypIndex = Integer.MAX_VALUE;
    private int getPaamBewertungsklasseTypIndex()
    {
        if (paamBewertungsklasseTypIndex == Integer.MAX_VALUE)
        {
            paamBewertungsklasseTypIndex = getObjectKeys().indexOf(SPALTE_PAAM_BEWERTUNGSKLASSE_TYP);
        }

        return paamBewertungsklasseTypIndex;
    }

    /**
     * Returns the raw String from paam_bewertungsklasse_typ without checking it against the
     * referenced object.
     */
    public String getPaamBewertungsklasseTyp()
    {
        final int index = getPaamBewertungsklasseTypIndex();
        return (java.lang.String) getDataElement(index);
    }

    public void setPaamBewertungsklasseTyp(final java.lang.String paamBewertungsklasseTyp)
    {
        this.setDataElement(SPALTE_PAAM_BEWERTUNGSKLASSE_TYP, paamBewertungsklasseTyp, false);
    }

}
