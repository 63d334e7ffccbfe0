/*
 * Maps one stored row of the dokumentenkategorie_modulfreigabe table onto typed getters and
 * setters, and walks dependent rows when a deletion is checked. Each column is found through a
 * static cached position in the object's key list, resolved on first use with
 * getObjectKeys().indexOf and then read with getDataElement, while setters write by column name
 * through setDataElement. checkDeletion runs two fork/join actions, one over
 * dokumentenkategorie_knoten rows and one over dokumentenkategorie_modulfreigabe rows linked
 * through their dokumentenkategorie_modulfreigabe_id column, records an entry for each, recurses
 * into it and then calls the superclass check. Two id columns are exposed as objects looked up by
 * the stored id, and subclasses supply the per-column deletion checks that the walk calls on
 * dependents.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
 * Abstract, so the two checkDeletionForColumn methods must come from a subclass, and the cast to
 * this type in checkDeletion relies on every loaded dependent of this table being such a subclass.
 */
public abstract class DokumentenkategorieModulfreigabeBean extends PersistentAdmileoObject
        implements DokumentenkategorieModulfreigabeBeanConstants
{

    /**
     * Builds the deletion result tree below currentObjectEntry: dependents found through the
     * dokumentenkategorie_modulfreigabe_id column become child entries, each child is checked
     * recursively with the same pool, and the inherited checks run last on the same entry.
     */
    @Override
    public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry)
    {

        // A cancelled operation returns before any action is built, so in that case neither the
        // dependents nor super.checkDeletion are visited.
        if (getAsync().isCancelled())
        {
            return;
        }

        // Holds one action per dependent table so that both tables can be scanned in parallel by a
        // single invokeAll call further down.
        List<RecursiveAction> actions = new ArrayList<>();

        // First action: scans dokumentenkategorie_knoten rows tied to this object through their
        // dokumentenkategorie_modulfreigabe_id column.
        actions.add(new RecursiveAction()
        {
            @Override
            protected void compute()
            {
                // getTypeForTable is resolved twice with the same table name, once for the list
                // type and once for the dependency lookup; getGreedyList then loads the dependent
                // objects named by that dependency.
                LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("dokumentenkategorie_knoten"), getDependancy(getTypeForTable("dokumentenkategorie_knoten"), "dokumentenkategorie_modulfreigabe_id").getDependencies());
                for (PersistentAdmileoObject dokumentenkategorie_knoten : dependedObjects)
                {
                    // Cancellation is polled per dependent, so a long list stops at the next
                    // element; returning here only ends this action, and the method still goes on
                    // to super.checkDeletion after invokeAll.
                    if (getAsync().isCancelled())
                    {
                        return;
                    }
                    // The dependent decides how it is affected by losing its reference to this
                    // object; the cast assumes each element loaded for this table is a
                    // DokumentenkategorieKnotenBean, otherwise a ClassCastException ends the
                    // action.
                    DeletionCheckResultEntry child = ((DokumentenkategorieKnotenBean) dokumentenkategorie_knoten).checkDeletionForColumnDokumentenkategorieModulfreigabeId(currentObjectEntry);
                    // Recursion happens only for children that addChild accepts; when it returns
                    // false the child's own dependents are not visited, which bounds how far the
                    // walk descends.
                    if (currentObjectEntry.addChild(child))
                    {
                        // Recursive descent: the child runs its own checkDeletion with the child
                        // entry as root, so the result tree mirrors the chain of dependent rows.
                        dokumentenkategorie_knoten.checkDeletion(forkJoinPool, child);
                    }
                }

            }
        });

        // Second action: scans rows of this same table whose dokumentenkategorie_modulfreigabe_id
        // column points at this object, so entries of this type can form a chain of parents and
        // children.
        actions.add(new RecursiveAction()
        {
            @Override
            protected void compute()
            {
                // Same lookup as in the first action, but with this bean's own table name, so the
                // dependency is the self-reference column.
                LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("dokumentenkategorie_modulfreigabe"), getDependancy(getTypeForTable("dokumentenkategorie_modulfreigabe"), "dokumentenkategorie_modulfreigabe_id").getDependencies());
                for (PersistentAdmileoObject dokumentenkategorie_modulfreigabe : dependedObjects)
                {
                    if (getAsync().isCancelled())
                    {
                        return;
                    }
                    // Each dependent of this table is cast to this abstract type and asked,
                    // through the subclass implementation, how deleting the current object affects
                    // its dokumentenkategorie_modulfreigabe_id column.
                    DeletionCheckResultEntry child = ((DokumentenkategorieModulfreigabeBean) dokumentenkategorie_modulfreigabe).checkDeletionForColumnDokumentenkategorieModulfreigabeId(currentObjectEntry);
                    if (currentObjectEntry.addChild(child))
                    {
                        // Recursing into a row of the same type calls this method again, so the
                        // two actions are built anew for every accepted level of the chain.
                        dokumentenkategorie_modulfreigabe.checkDeletion(forkJoinPool, child);
                    }
                }

            }
        });


        // invokeAll forks both actions and returns only when both have finished; an unchecked
        // exception from either action is rethrown here, and then super.checkDeletion is not
        // reached.
        RecursiveAction.invokeAll(actions);

        // Runs after both dependent scans, so the inherited checks see currentObjectEntry with all
        // children already added.
        super.checkDeletion(forkJoinPool, currentObjectEntry);
    }


    /**
     * Static, so one cached position is shared by every instance and subclass; Integer.MAX_VALUE
     * marks the position as not yet looked up, because no real list index can reach it.
     */
    private static int isVorgangstypChanceIndex = Integer.MAX_VALUE;

    /**
     * Resolves the position once and then serves it from the static field; if the key is absent
     * indexOf gives -1, which differs from the marker and is therefore cached and returned on
     * every later call as well.
     */
    private int getIsVorgangstypChanceIndex()
    {
        if (isVorgangstypChanceIndex == Integer.MAX_VALUE)
        {
            isVorgangstypChanceIndex = getObjectKeys().indexOf("is_vorgangstyp_chance");
        }
        return isVorgangstypChanceIndex;
    }

    /**
     * Reads the column through its cached position; the cast to Boolean is unboxed into a
     * primitive, so a null value in this column throws a NullPointerException.
     */
    public boolean getIsVorgangstypChance()
    {
        int index = getIsVorgangstypChanceIndex();
        return (Boolean) getDataElement(index);
    }



    /**
     * Writes by column name rather than by the cached position, so setting a value does not need
     * the position to be resolved first.
     */
    public void setIsVorgangstypChance(boolean isVorgangstypChance)
    {
        setDataElement("is_vorgangstyp_chance", isVorgangstypChance);
    }

    /**
     * Same lazy position cache as the other flag columns, keyed on is_vorgangstyp_risiko.
     */
    private static int isVorgangstypRisikoIndex = Integer.MAX_VALUE;

    private int getIsVorgangstypRisikoIndex()
    {
        if (isVorgangstypRisikoIndex == Integer.MAX_VALUE)
        {
            isVorgangstypRisikoIndex = getObjectKeys().indexOf("is_vorgangstyp_risiko");
        }
        return isVorgangstypRisikoIndex;
    }

    public boolean getIsVorgangstypRisiko()
    {
        int index = getIsVorgangstypRisikoIndex();
        return (Boolean) getDataElement(index);
    }



    public void setIsVorgangstypRisiko(boolean isVorgangstypRisiko)
    {
        setDataElement("is_vorgangstyp_risiko", isVorgangstypRisiko);
    }

    /**
     * Cache for is_vorgangstyp_interne_aenderung; the first call from any instance fixes the value
     * for all instances.
     */
    private static int isVorgangstypInterneAenderungIndex = Integer.MAX_VALUE;

    private int getIsVorgangstypInterneAenderungIndex()
    {
        if (isVorgangstypInterneAenderungIndex == Integer.MAX_VALUE)
        {
            isVorgangstypInterneAenderungIndex = getObjectKeys().indexOf("is_vorgangstyp_interne_aenderung");
        }
        return isVorgangstypInterneAenderungIndex;
    }

    public boolean getIsVorgangstypInterneAenderung()
    {
        int index = getIsVorgangstypInterneAenderungIndex();
        return (Boolean) getDataElement(index);
    }



    public void setIsVorgangstypInterneAenderung(boolean isVorgangstypInterneAenderung)
    {
        setDataElement("is_vorgangstyp_interne_aenderung", isVorgangstypInterneAenderung);
    }

    /**
     * Lazily resolved position of is_vorgangstyp_claim, Integer.MAX_VALUE until first read.
     */
    private static int isVorgangstypClaimIndex = Integer.MAX_VALUE;

    private int getIsVorgangstypClaimIndex()
    {
        if (isVorgangstypClaimIndex == Integer.MAX_VALUE)
        {
            isVorgangstypClaimIndex = getObjectKeys().indexOf("is_vorgangstyp_claim");
        }
        return isVorgangstypClaimIndex;
    }

    public boolean getIsVorgangstypClaim()
    {
        int index = getIsVorgangstypClaimIndex();
        return (Boolean) getDataElement(index);
    }



    public void setIsVorgangstypClaim(boolean isVorgangstypClaim)
    {
        setDataElement("is_vorgangstyp_claim", isVorgangstypClaim);
    }

    /**
     * Lazily resolved position of is_vorgangstyp_minderung, shared across instances.
     */
    private static int isVorgangstypMinderungIndex = Integer.MAX_VALUE;

    private int getIsVorgangstypMinderungIndex()
    {
        if (isVorgangstypMinderungIndex == Integer.MAX_VALUE)
        {
            isVorgangstypMinderungIndex = getObjectKeys().indexOf("is_vorgangstyp_minderung");
        }
        return isVorgangstypMinderungIndex;
    }

    public boolean getIsVorgangstypMinderung()
    {
        int index = getIsVorgangstypMinderungIndex();
        return (Boolean) getDataElement(index);
    }



    public void setIsVorgangstypMinderung(boolean isVorgangstypMinderung)
    {
        setDataElement("is_vorgangstyp_minderung", isVorgangstypMinderung);
    }

    /**
     * Lazily resolved position of is_vorgangstyp_mehrung, shared across instances.
     */
    private static int isVorgangstypMehrungIndex = Integer.MAX_VALUE;

    private int getIsVorgangstypMehrungIndex()
    {
        if (isVorgangstypMehrungIndex == Integer.MAX_VALUE)
        {
            isVorgangstypMehrungIndex = getObjectKeys().indexOf("is_vorgangstyp_mehrung");
        }
        return isVorgangstypMehrungIndex;
    }

    public boolean getIsVorgangstypMehrung()
    {
        int index = getIsVorgangstypMehrungIndex();
        return (Boolean) getDataElement(index);
    }



    public void setIsVorgangstypMehrung(boolean isVorgangstypMehrung)
    {
        setDataElement("is_vorgangstyp_mehrung", isVorgangstypMehrung);
    }

    /**
     * Lazily resolved position of is_vorgangstyp_qualitaet, shared across instances.
     */
    private static int isVorgangstypQualitaetIndex = Integer.MAX_VALUE;

    private int getIsVorgangstypQualitaetIndex()
    {
        if (isVorgangstypQualitaetIndex == Integer.MAX_VALUE)
        {
            isVorgangstypQualitaetIndex = getObjectKeys().indexOf("is_vorgangstyp_qualitaet");
        }
        return isVorgangstypQualitaetIndex;
    }

    public boolean getIsVorgangstypQualitaet()
    {
        int index = getIsVorgangstypQualitaetIndex();
        return (Boolean) getDataElement(index);
    }



    public void setIsVorgangstypQualitaet(boolean isVorgangstypQualitaet)
    {
        setDataElement("is_vorgangstyp_qualitaet", isVorgangstypQualitaet);
    }

    /**
     * Lazily resolved position of is_vorgangstyp_anfrage, shared across instances.
     */
    private static int isVorgangstypAnfrageIndex = Integer.MAX_VALUE;

    private int getIsVorgangstypAnfrageIndex()
    {
        if (isVorgangstypAnfrageIndex == Integer.MAX_VALUE)
        {
            isVorgangstypAnfrageIndex = getObjectKeys().indexOf("is_vorgangstyp_anfrage");
        }
        return isVorgangstypAnfrageIndex;
    }

    public boolean getIsVorgangstypAnfrage()
    {
        int index = getIsVorgangstypAnfrageIndex();
        return (Boolean) getDataElement(index);
    }



    public void setIsVorgangstypAnfrage(boolean isVorgangstypAnfrage)
    {
        setDataElement("is_vorgangstyp_anfrage", isVorgangstypAnfrage);
    }

    /**
     * Position caches for the is_person_* flags follow; each is looked up independently, so their
     * order in the key list does not matter here.
     */
    private static int isPersonFlmIndex = Integer.MAX_VALUE;

    private int getIsPersonFlmIndex()
    {
        if (isPersonFlmIndex == Integer.MAX_VALUE)
        {
            isPersonFlmIndex = getObjectKeys().indexOf("is_person_flm");
        }
        return isPersonFlmIndex;
    }

    public boolean getIsPersonFlm()
    {
        int index = getIsPersonFlmIndex();
        return (Boolean) getDataElement(index);
    }



    public void setIsPersonFlm(boolean isPersonFlm)
    {
        setDataElement("is_person_flm", isPersonFlm);
    }

    private static int isPersonPsmIndex = Integer.MAX_VALUE;

    private int getIsPersonPsmIndex()
    {
        if (isPersonPsmIndex == Integer.MAX_VALUE)
        {
            isPersonPsmIndex = getObjectKeys().indexOf("is_person_psm");
        }
        return isPersonPsmIndex;
    }

    public boolean getIsPersonPsm()
    {
        int index = getIsPersonPsmIndex();
        return (Boolean) getDataElement(index);
    }



    public void setIsPersonPsm(boolean isPersonPsm)
    {
        setDataElement("is_person_psm", isPersonPsm);
    }

    private static int isPersonRemIndex = Integer.MAX_VALUE;

    private int getIsPersonRemIndex()
    {
        if (isPersonRemIndex == Integer.MAX_VALUE)
        {
            isPersonRemIndex = getObjectKeys().indexOf("is_person_rem");
        }
        return isPersonRemIndex;
    }

    public boolean getIsPersonRem()
    {
        int index = getIsPersonRemIndex();
        return (Boolean) getDataElement(index);
    }



    public void setIsPersonRem(boolean isPersonRem)
    {
        setDataElement("is_person_rem", isPersonRem);
    }

    private static int isPersonBwmIndex = Integer.MAX_VALUE;

    private int getIsPersonBwmIndex()
    {
        if (isPersonBwmIndex == Integer.MAX_VALUE)
        {
            isPersonBwmIndex = getObjectKeys().indexOf("is_person_bwm");
        }
        return isPersonBwmIndex;
    }

    public boolean getIsPersonBwm()
    {
        int index = getIsPersonBwmIndex();
        return (Boolean) getDataElement(index);
    }



    public void setIsPersonBwm(boolean isPersonBwm)
    {
        setDataElement("is_person_bwm", isPersonBwm);
    }

    /**
     * Position caches for the is_kommunikationsnotiz_* flags; the plain is_kommunikationsnotiz
     * column below has a separate cache and a separate key.
     */
    private static int isKommunikationsnotizFlmIndex = Integer.MAX_VALUE;

    private int getIsKommunikationsnotizFlmIndex()
    {
        if (isKommunikationsnotizFlmIndex == Integer.MAX_VALUE)
        {
            isKommunikationsnotizFlmIndex = getObjectKeys().indexOf("is_kommunikationsnotiz_flm");
        }
        return isKommunikationsnotizFlmIndex;
    }

    public boolean getIsKommunikationsnotizFlm()
    {
        int index = getIsKommunikationsnotizFlmIndex();
        return (Boolean) getDataElement(index);
    }



    public void setIsKommunikationsnotizFlm(boolean isKommunikationsnotizFlm)
    {
        setDataElement("is_kommunikationsnotiz_flm", isKommunikationsnotizFlm);
    }

    private static int isKommunikationsnotizPsmIndex = Integer.MAX_VALUE;

    private int getIsKommunikationsnotizPsmIndex()
    {
        if (isKommunikationsnotizPsmIndex == Integer.MAX_VALUE)
        {
            isKommunikationsnotizPsmIndex = getObjectKeys().indexOf("is_kommunikationsnotiz_psm");
        }
        return isKommunikationsnotizPsmIndex;
    }

    public boolean getIsKommunikationsnotizPsm()
    {
        int index = getIsKommunikationsnotizPsmIndex();
        return (Boolean) getDataElement(index);
    }



    public void setIsKommunikationsnotizPsm(boolean isKommunikationsnotizPsm)
    {
        setDataElement("is_kommunikationsnotiz_psm", isKommunikationsnotizPsm);
    }

    private static int isKommunikationsnotizBwmIndex = Integer.MAX_VALUE;

    private int getIsKommunikationsnotizBwmIndex()
    {
        if (isKommunikationsnotizBwmIndex == Integer.MAX_VALUE)
        {
            isKommunikationsnotizBwmIndex = getObjectKeys().indexOf("is_kommunikationsnotiz_bwm");
        }
        return isKommunikationsnotizBwmIndex;
    }

    public boolean getIsKommunikationsnotizBwm()
    {
        int index = getIsKommunikationsnotizBwmIndex();
        return (Boolean) getDataElement(index);
    }



    public void setIsKommunikationsnotizBwm(boolean isKommunikationsnotizBwm)
    {
        setDataElement("is_kommunikationsnotiz_bwm", isKommunikationsnotizBwm);
    }

    private static int isKommunikationsnotizRemIndex = Integer.MAX_VALUE;

    private int getIsKommunikationsnotizRemIndex()
    {
        if (isKommunikationsnotizRemIndex == Integer.MAX_VALUE)
        {
            isKommunikationsnotizRemIndex = getObjectKeys().indexOf("is_kommunikationsnotiz_rem");
        }
        return isKommunikationsnotizRemIndex;
    }

    public boolean getIsKommunikationsnotizRem()
    {
        int index = getIsKommunikationsnotizRemIndex();
        return (Boolean) getDataElement(index);
    }



    public void setIsKommunikationsnotizRem(boolean isKommunikationsnotizRem)
    {
        setDataElement("is_kommunikationsnotiz_rem", isKommunikationsnotizRem);
    }

    /**
     * Separate cache for the unsuffixed is_kommunikationsnotiz key; indexOf compares whole
     * strings, so the suffixed keys above do not match it.
     */
    private static int isKommunikationsnotizIndex = Integer.MAX_VALUE;

    private int getIsKommunikationsnotizIndex()
    {
        if (isKommunikationsnotizIndex == Integer.MAX_VALUE)
        {
            isKommunikationsnotizIndex = getObjectKeys().indexOf("is_kommunikationsnotiz");
        }
        return isKommunikationsnotizIndex;
    }

    public boolean getIsKommunikationsnotiz()
    {
        int index = getIsKommunikationsnotizIndex();
        return (Boolean) getDataElement(index);
    }



    public void setIsKommunikationsnotiz(boolean isKommunikationsnotiz)
    {
        setDataElement("is_kommunikationsnotiz", isKommunikationsnotiz);
    }

    /**
     * Position caches for the supplier and customer flags follow, each resolved on first read.
     */
    private static int isRemLieferantenIndex = Integer.MAX_VALUE;

    private int getIsRemLieferantenIndex()
    {
        if (isRemLieferantenIndex == Integer.MAX_VALUE)
        {
            isRemLieferantenIndex = getObjectKeys().indexOf("is_rem_lieferanten");
        }
        return isRemLieferantenIndex;
    }

    public boolean getIsRemLieferanten()
    {
        int index = getIsRemLieferantenIndex();
        return (Boolean) getDataElement(index);
    }



    public void setIsRemLieferanten(boolean isRemLieferanten)
    {
        setDataElement("is_rem_lieferanten", isRemLieferanten);
    }

    private static int isFlmLieferantenIndex = Integer.MAX_VALUE;

    private int getIsFlmLieferantenIndex()
    {
        if (isFlmLieferantenIndex == Integer.MAX_VALUE)
        {
            isFlmLieferantenIndex = getObjectKeys().indexOf("is_flm_lieferanten");
        }
        return isFlmLieferantenIndex;
    }

    public boolean getIsFlmLieferanten()
    {
        int index = getIsFlmLieferantenIndex();
        return (Boolean) getDataElement(index);
    }



    public void setIsFlmLieferanten(boolean isFlmLieferanten)
    {
        setDataElement("is_flm_lieferanten", isFlmLieferanten);
    }

    private static int isPotentielleKundenIndex = Integer.MAX_VALUE;

    private int getIsPotentielleKundenIndex()
    {
        if (isPotentielleKundenIndex == Integer.MAX_VALUE)
        {
            isPotentielleKundenIndex = getObjectKeys().indexOf("is_potentielle_kunden");
        }
        return isPotentielleKundenIndex;
    }

    public boolean getIsPotentielleKunden()
    {
        int index = getIsPotentielleKundenIndex();
        return (Boolean) getDataElement(index);
    }



    public void setIsPotentielleKunden(boolean isPotentielleKunden)
    {
        setDataElement("is_potentielle_kunden", isPotentielleKunden);
    }

    private static int isMaterialLieferantenIndex = Integer.MAX_VALUE;

    private int getIsMaterialLieferantenIndex()
    {
        if (isMaterialLieferantenIndex == Integer.MAX_VALUE)
        {
            isMaterialLieferantenIndex = getObjectKeys().indexOf("is_material_lieferanten");
        }
        return isMaterialLieferantenIndex;
    }

    public boolean getIsMaterialLieferanten()
    {
        int index = getIsMaterialLieferantenIndex();
        return (Boolean) getDataElement(index);
    }



    public void setIsMaterialLieferanten(boolean isMaterialLieferanten)
    {
        setDataElement("is_material_lieferanten", isMaterialLieferanten);
    }

    private static int isKundenIndex = Integer.MAX_VALUE;

    private int getIsKundenIndex()
    {
        if (isKundenIndex == Integer.MAX_VALUE)
        {
            isKundenIndex = getObjectKeys().indexOf("is_kunden");
        }
        return isKundenIndex;
    }

    public boolean getIsKunden()
    {
        int index = getIsKundenIndex();
        return (Boolean) getDataElement(index);
    }



    public void setIsKunden(boolean isKunden)
    {
        setDataElement("is_kunden", isKunden);
    }

    /**
     * Cached position of the numeric position column, the only integer value column in this bean.
     */
    private static int positionIndex = Integer.MAX_VALUE;

    private int getPositionIndex()
    {
        if (positionIndex == Integer.MAX_VALUE)
        {
            positionIndex = getObjectKeys().indexOf("position");
        }
        return positionIndex;
    }

    /**
     * Unboxes the stored value as Integer, so the element must hold an Integer; a null value
     * throws a NullPointerException and a Long would throw a ClassCastException.
     */
    public int getPosition()
    {
        int index = getPositionIndex();
        return (Integer) getDataElement(index);
    }



    /**
     * The int is autoboxed to an Integer before being stored, matching the Integer cast in
     * getPosition.
     */
    public void setPosition(int position)
    {
        setDataElement("position", position);
    }

    /**
     * Position caches for is_person, is_team and is_firma follow, each using the same
     * Integer.MAX_VALUE marker.
     */
    private static int isPersonIndex = Integer.MAX_VALUE;

    private int getIsPersonIndex()
    {
        if (isPersonIndex == Integer.MAX_VALUE)
        {
            isPersonIndex = getObjectKeys().indexOf("is_person");
        }
        return isPersonIndex;
    }

    public boolean getIsPerson()
    {
        int index = getIsPersonIndex();
        return (Boolean) getDataElement(index);
    }



    public void setIsPerson(boolean isPerson)
    {
        setDataElement("is_person", isPerson);
    }

    private static int isTeamIndex = Integer.MAX_VALUE;

    private int getIsTeamIndex()
    {
        if (isTeamIndex == Integer.MAX_VALUE)
        {
            isTeamIndex = getObjectKeys().indexOf("is_team");
        }
        return isTeamIndex;
    }

    public boolean getIsTeam()
    {
        int index = getIsTeamIndex();
        return (Boolean) getDataElement(index);
    }



    public void setIsTeam(boolean isTeam)
    {
        setDataElement("is_team", isTeam);
    }

    private static int isFirmaIndex = Integer.MAX_VALUE;

    private int getIsFirmaIndex()
    {
        if (isFirmaIndex == Integer.MAX_VALUE)
        {
            isFirmaIndex = getObjectKeys().indexOf("is_firma");
        }
        return isFirmaIndex;
    }

    public boolean getIsFirma()
    {
        int index = getIsFirmaIndex();
        return (Boolean) getDataElement(index);
    }



    public void setIsFirma(boolean isFirma)
    {
        setDataElement("is_firma", isFirma);
    }

    /**
     * Cached position of the self-reference column that the second action in checkDeletion uses to
     * find child rows of this table.
     */
    private static int dokumentenkategorieModulfreigabeIdIndex = Integer.MAX_VALUE;

    private int getDokumentenkategorieModulfreigabeIdIndex()
    {
        if (dokumentenkategorieModulfreigabeIdIndex == Integer.MAX_VALUE)
        {
            dokumentenkategorieModulfreigabeIdIndex = getObjectKeys().indexOf("dokumentenkategorie_modulfreigabe_id");
        }
        return dokumentenkategorieModulfreigabeIdIndex;
    }

    /**
     * Called on a dependent of this table during the deletion walk with the parent's entry; the
     * returned entry is what checkDeletion passes to addChild and, if accepted, recurses into.
     */
    public abstract DeletionCheckResultEntry checkDeletionForColumnDokumentenkategorieModulfreigabeId(DeletionCheckResultEntry currentObjectEntry);

    /**
     * Turns the stored id into an object: a null id yields null without a lookup, otherwise
     * getObject loads the object for that id.
     */
    protected PersistentEMPSObject getDokumentenkategorieModulfreigabeId() {
        int index = getDokumentenkategorieModulfreigabeIdIndex();
        // The column is read as a Long, so a stored value of another numeric type would throw a
        // ClassCastException here.
        Long id = (Long)getDataElement(index);
        return id != null ? getObject(id) : null;
    }

    /**
     * Stores only the id of the given object, or null to clear the link; the object itself is not
     * kept in this row.
     */
    protected void setDokumentenkategorieModulfreigabeId(PersistentEMPSObject newObj) {
        if (newObj == null) {
            setDataElement("dokumentenkategorie_modulfreigabe_id", null);
        } else {
            setDataElement("dokumentenkategorie_modulfreigabe_id", newObj.getId());
        }
    }


    private static int modulKuerzelIndex = Integer.MAX_VALUE;

    private int getModulKuerzelIndex()
    {
        if (modulKuerzelIndex == Integer.MAX_VALUE)
        {
            modulKuerzelIndex = getObjectKeys().indexOf("modul_kuerzel");
        }
        return modulKuerzelIndex;
    }

    /**
     * Returns the stored text as is, including null, since a String cast needs no unboxing.
     */
    public String getModulKuerzel()
    {
        int index = getModulKuerzelIndex();
        return (String) getDataElement(index);
    }



    /**
     * Any string, null included, is written under modul_kuerzel without checks here.
     */
    public void setModulKuerzel(String modulKuerzel)
    {
        setDataElement("modul_kuerzel", modulKuerzel);
    }

    /**
     * Cached position of is_modulspezifische_konfiguration_kopiert; its key differs from
     * is_modulspezifisch_konfiguriert below, so each has its own cache.
     */
    private static int isModulspezifischeKonfigurationKopiertIndex = Integer.MAX_VALUE;

    private int getIsModulspezifischeKonfigurationKopiertIndex()
    {
        if (isModulspezifischeKonfigurationKopiertIndex == Integer.MAX_VALUE)
        {
            isModulspezifischeKonfigurationKopiertIndex = getObjectKeys().indexOf("is_modulspezifische_konfiguration_kopiert");
        }
        return isModulspezifischeKonfigurationKopiertIndex;
    }

    public boolean getIsModulspezifischeKonfigurationKopiert()
    {
        int index = getIsModulspezifischeKonfigurationKopiertIndex();
        return (Boolean) getDataElement(index);
    }



    public void setIsModulspezifischeKonfigurationKopiert(boolean isModulspezifischeKonfigurationKopiert)
    {
        setDataElement("is_modulspezifische_konfiguration_kopiert", isModulspezifischeKonfigurationKopiert);
    }

    private static int isModulspezifischKonfiguriertIndex = Integer.MAX_VALUE;

    private int getIsModulspezifischKonfiguriertIndex()
    {
        if (isModulspezifischKonfiguriertIndex == Integer.MAX_VALUE)
        {
            isModulspezifischKonfiguriertIndex = getObjectKeys().indexOf("is_modulspezifisch_konfiguriert");
        }
        return isModulspezifischKonfiguriertIndex;
    }

    public boolean getIsModulspezifischKonfiguriert()
    {
        int index = getIsModulspezifischKonfiguriertIndex();
        return (Boolean) getDataElement(index);
    }



    public void setIsModulspezifischKonfiguriert(boolean isModulspezifischKonfiguriert)
    {
        setDataElement("is_modulspezifisch_konfiguriert", isModulspezifischKonfiguriert);
    }

    /**
     * Cached position of is_vollzugriff, resolved on the first read by any instance.
     */
    private static int isVollzugriffIndex = Integer.MAX_VALUE;

    private int getIsVollzugriffIndex()
    {
        if (isVollzugriffIndex == Integer.MAX_VALUE)
        {
            isVollzugriffIndex = getObjectKeys().indexOf("is_vollzugriff");
        }
        return isVollzugriffIndex;
    }

    public boolean getIsVollzugriff()
    {
        int index = getIsVollzugriffIndex();
        return (Boolean) getDataElement(index);
    }



    public void setIsVollzugriff(boolean isVollzugriff)
    {
        setDataElement("is_vollzugriff", isVollzugriff);
    }


    /**
     * Cached position of the dokumentenkategorie_id column, handled like the self-reference column
     * above but not scanned by checkDeletion.
     */
    private static int dokumentenkategorieIdIndex = Integer.MAX_VALUE;

    private int getDokumentenkategorieIdIndex()
    {
        if (dokumentenkategorieIdIndex == Integer.MAX_VALUE)
        {
            dokumentenkategorieIdIndex = getObjectKeys().indexOf("dokumentenkategorie_id");
        }
        return dokumentenkategorieIdIndex;
    }

    /**
     * Subclass hook for this second reference column; checkDeletion in this bean does not call it,
     * so any caller lies outside this bean.
     */
    public abstract DeletionCheckResultEntry checkDeletionForColumnDokumentenkategorieId(DeletionCheckResultEntry currentObjectEntry);

    /**
     * Same null handling as getDokumentenkategorieModulfreigabeId: a null id returns null, any
     * other id is looked up with getObject.
     */
    protected PersistentEMPSObject getDokumentenkategorieId() {
        int index = getDokumentenkategorieIdIndex();
        Long id = (Long)getDataElement(index);
        return id != null ? getObject(id) : null;
    }

    /**
     * Passing null clears the reference; otherwise only newObj.getId() is stored under
     * dokumentenkategorie_id.
     */
    protected void setDokumentenkategorieId(PersistentEMPSObject newObj) {
        if (newObj == null) {
            setDataElement("dokumentenkategorie_id", null);
        } else {
            setDataElement("dokumentenkategorie_id", newObj.getId());
        }
    }

}
