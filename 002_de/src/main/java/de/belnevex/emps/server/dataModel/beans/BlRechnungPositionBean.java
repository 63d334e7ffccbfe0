/*
 * Base for the invoice-position entity: it sits between the invoice header and its
 * bl_rechnung_position_kontierung rows, holding two foreign keys plus a movement type and a
 * position number. BlRechnungKopfBean.checkDeletion reaches each position through
 * checkDeletionForColumnBlRechnungKopfId and then calls its checkDeletion. That call walks the
 * kontierung rows linked by bl_rechnung_position_id in the same way. Foreign-key getters turn a
 * stored Long id into the referenced object, and the matching setters store the object's id.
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
 * Abstrakte Klasse für die Entität BlRechnungPosition
 *
 */
public abstract class BlRechnungPositionBean extends PersistentAdmileoObject implements BlRechnungPositionBeanConstants
{
        @Override
    public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry){
        // A cancelled check returns before any lookup; the loop below repeats the test for each
        // kontierung row.
        if (getAsync().isCancelled()) {
            return;
        }

        List<RecursiveAction> actions = new ArrayList<>();

        actions.add(new RecursiveAction() {
            @Override
            protected void compute() {
                // Loads every bl_rechnung_position_kontierung row whose bl_rechnung_position_id
                // points at this position, inside withoutAnyFlag() of the flag handler.
                getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
                            LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
                                    getTypeForTable(BlRechnungPositionKontierungBean.TABLE_NAME),
                                    getDependancy(getTypeForTable(BlRechnungPositionKontierungBean.TABLE_NAME), "bl_rechnung_position_id").getDependencies());
                            for (PersistentAdmileoObject bl_rechnung_position_kontierung : dependedObjects) {
                                if (getAsync().isCancelled()) {
                                    return;
                                }
                                // BlRechnungPositionKontierungBean leaves
                                // checkDeletionForColumnBlRechnungPositionId abstract, so the
                                // entry built here comes from its concrete subclass.
                                DeletionCheckResultEntry child = ((BlRechnungPositionKontierungBean) bl_rechnung_position_kontierung).checkDeletionForColumnBlRechnungPositionId(currentObjectEntry);
                                if (currentObjectEntry.addChild(child)) {
                                    bl_rechnung_position_kontierung.checkDeletion(forkJoinPool, child);
                                }
                            }
                        }
                );

            }
        });

        // invokeAll waits for the action, so the superclass check runs only after all accepted
        // children are attached.
        RecursiveAction.invokeAll(actions);
        super.checkDeletion(forkJoinPool, currentObjectEntry);
    }

    /**
     * Integer.MAX_VALUE marks the position as not yet looked up. It is stored statically for every
     * instance; a missing key is kept as -1.
     */
    private static int bewegungsTypIndex = Integer.MAX_VALUE;
    private int getBewegungsTypIndex() {
        if(bewegungsTypIndex == Integer.MAX_VALUE) {
            bewegungsTypIndex = getObjectKeys().indexOf(BlRechnungPositionBeanConstants.SPALTE_BEWEGUNGS_TYP);
        }

        return bewegungsTypIndex;
    }

    /**
     * get Attribute BewegungsTyp. Kapselt getDataElement.
     * @return String
     */
    public String getBewegungsTyp()
    {
        int index = getBewegungsTypIndex();
        
        return (String) getDataElement(index);
    }

    public void setBewegungsTyp(String BEWEGUNGS_TYP)
    {
         setDataElement(BlRechnungPositionBeanConstants.SPALTE_BEWEGUNGS_TYP, BEWEGUNGS_TYP, false);
    }
    private static int blBestellungPositionIdIndex = Integer.MAX_VALUE;
    private int getBlBestellungPositionIdIndex() {
        if(blBestellungPositionIdIndex == Integer.MAX_VALUE) {
            blBestellungPositionIdIndex = getObjectKeys().indexOf(BlRechnungPositionBeanConstants.SPALTE_BL_BESTELLUNG_POSITION_ID);
        }

        return blBestellungPositionIdIndex;
    }

    /**
     * Subclasses supply the deletion entry for a check that reaches this row through its
     * bl_bestellung_position_id column.
     */
    public abstract DeletionCheckResultEntry checkDeletionForColumnBlBestellungPositionId(DeletionCheckResultEntry currentObjectEntry);

    /**
     * Kapselt den DataElement-Wert aus der Spalte BlBestellungPositionId. gibt zu diesem Primärschlüssel das dazugehörige {@link de.belnevex.emps.server.dataModel.beans.BlBestellungPosition BlBestellungPosition} Object zurück
     * @return {@link de.belnevex.emps.server.dataModel.beans.BlBestellungPosition BlBestellungPosition} fremdobjekt
     */
     protected PersistentEMPSObject getBlBestellungPositionId()
    {
        int index = getBlBestellungPositionIdIndex();
        // The column stores the referenced row's id as a Long. getObject resolves it, and a null
        // id gives null without a lookup.
        Long id = (Long) getDataElement(index);

        return id != null ? getObject(id) : null;
    }
     

    /**
     * The object itself is not stored: only its id, or null when no object is given. The true flag
     * is what all foreign-key setters here pass.
     */
    protected void setBlBestellungPositionId(PersistentEMPSObject NewObj)
    {
        // wurde kein de.belnevex.emps.server.dataModel.beans.BlBestellungPosition BlBestellungPosition mit übergeben, da null wert in der Datenbank
        if (NewObj == null) 
        {
            setDataElement(BlRechnungPositionBeanConstants.SPALTE_BL_BESTELLUNG_POSITION_ID, null, true);
        }
    	else {
            setDataElement(BlRechnungPositionBeanConstants.SPALTE_BL_BESTELLUNG_POSITION_ID, NewObj.getId(), true);
        }
    }
    private static int blRechnungKopfIdIndex = Integer.MAX_VALUE;
    private int getBlRechnungKopfIdIndex() {
        if(blRechnungKopfIdIndex == Integer.MAX_VALUE) {
            blRechnungKopfIdIndex = getObjectKeys().indexOf(BlRechnungPositionBeanConstants.SPALTE_BL_RECHNUNG_KOPF_ID);
        }

        return blRechnungKopfIdIndex;
    }

    /**
     * BlRechnungKopfBean.checkDeletion calls this for each position that points at the header
     * being checked; its result becomes that header's child entry.
     */
    public abstract DeletionCheckResultEntry checkDeletionForColumnBlRechnungKopfId(DeletionCheckResultEntry currentObjectEntry);

    /**
     * Kapselt den DataElement-Wert aus der Spalte BlRechnungKopfId. gibt zu diesem Primärschlüssel das dazugehörige {@link de.belnevex.emps.server.dataModel.beans.BlRechnungKopf BlRechnungKopf} Object zurück
     * @return {@link de.belnevex.emps.server.dataModel.beans.BlRechnungKopf BlRechnungKopf} fremdobjekt
     */
     protected PersistentEMPSObject getBlRechnungKopfId()
    {
        int index = getBlRechnungKopfIdIndex();
        // Same resolution as for the order-position key: a Long id goes through getObject, and
        // null stays null.
        Long id = (Long) getDataElement(index);

        return id != null ? getObject(id) : null;
    }
     

    /**
     * Stores the header's id, or null to clear the link, with the same true flag as the other
     * foreign-key setter.
     */
    protected void setBlRechnungKopfId(PersistentEMPSObject NewObj)
    {
        // wurde kein de.belnevex.emps.server.dataModel.beans.BlRechnungKopf BlRechnungKopf mit übergeben, da null wert in der Datenbank
        if (NewObj == null) 
        {
            setDataElement(BlRechnungPositionBeanConstants.SPALTE_BL_RECHNUNG_KOPF_ID, null, true);
        }
    	else {
            setDataElement(BlRechnungPositionBeanConstants.SPALTE_BL_RECHNUNG_KOPF_ID, NewObj.getId(), true);
        }
    }
    /**
     * Cached in the same way as the other column positions.
     */
    private static int positionsNummerIndex = Integer.MAX_VALUE;
    private int getPositionsNummerIndex() {
        if(positionsNummerIndex == Integer.MAX_VALUE) {
            positionsNummerIndex = getObjectKeys().indexOf(BlRechnungPositionBeanConstants.SPALTE_POSITIONS_NUMMER);
        }

        return positionsNummerIndex;
    }

    /**
     * get Attribute PositionsNummer. Kapselt getDataElement.
     * @return int
     */
    public int getPositionsNummer()
    {
        int index = getPositionsNummerIndex();
        
        // The stored value must be a non-null Integer, since the cast result is unboxed to the
        // primitive int.
        return (Integer) getDataElement(index);
    }

    public void setPositionsNummer(int POSITIONSNUMMER)
    {
         // The int is boxed to an Integer, matching the cast in getPositionsNummer.
         setDataElement(BlRechnungPositionBeanConstants.SPALTE_POSITIONS_NUMMER, POSITIONSNUMMER, false);
    }
   
}
