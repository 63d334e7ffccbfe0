/*
 * Base for the invoice-position kontierung entity: a row with a settled quantity, a settled
 * amount, a number, and foreign keys to an invoice position and an order-position kontierung.
 * BlRechnungPositionBean.checkDeletion reaches each row through
 * checkDeletionForColumnBlRechnungPositionId and then calls its checkDeletion. That checkDeletion
 * adds no dependent-table actions, so the recursive walk ends here and only the superclass check
 * runs. Getters read by statically cached column position, and setters write by column name.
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
 * Abstrakte Klasse für die Entität BlRechnungPositionKontierung
 *
 */
public abstract class BlRechnungPositionKontierungBean extends PersistentAdmileoObject implements BlRechnungPositionKontierungBeanConstants
{
        @Override
    public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry){
        // A cancelled check returns before even the superclass check runs.
        if (getAsync().isCancelled()) {
            return;
        }

        // The list stays empty, so invokeAll returns at once and this method does no more than
        // forward to super.checkDeletion.
        List<RecursiveAction> actions = new ArrayList<>();

        RecursiveAction.invokeAll(actions);
        super.checkDeletion(forkJoinPool, currentObjectEntry);
    }

    /**
     * Integer.MAX_VALUE means not yet looked up; the found position, or -1 for a missing key, is
     * then shared by all instances through the static field.
     */
    private static int abgerechneteMengeIndex = Integer.MAX_VALUE;
    private int getAbgerechneteMengeIndex() {
        if(abgerechneteMengeIndex == Integer.MAX_VALUE) {
            abgerechneteMengeIndex = getObjectKeys().indexOf(BlRechnungPositionKontierungBeanConstants.SPALTE_ABGERECHNETE_MENGE);
        }

        return abgerechneteMengeIndex;
    }

    /**
     * get Attribute AbgerechneteMenge. Kapselt getDataElement.
     * @return double
     */
    public double getAbgerechneteMenge()
    {
        int index = getAbgerechneteMengeIndex();
        
        // The result is a primitive double, so the stored value must be a non-null Double when it
        // is read.
        return (Double) getDataElement(index);
    }

    public void setAbgerechneteMenge(double ABGERECHNETEMENGE)
    {
         setDataElement(BlRechnungPositionKontierungBeanConstants.SPALTE_ABGERECHNETE_MENGE, ABGERECHNETEMENGE, false);
    }
    /**
     * Cached in the same way as the quantity position.
     */
    private static int abgerechneterBetragIndex = Integer.MAX_VALUE;
    private int getAbgerechneterBetragIndex() {
        if(abgerechneterBetragIndex == Integer.MAX_VALUE) {
            abgerechneterBetragIndex = getObjectKeys().indexOf(BlRechnungPositionKontierungBeanConstants.SPALTE_ABGERECHNETER_BETRAG);
        }

        return abgerechneterBetragIndex;
    }

    /**
     * get Attribute AbgerechneterBetrag. Kapselt getDataElement.
     * @return Double
     */
    public Double getAbgerechneterBetrag()
    {
        int index = getAbgerechneterBetragIndex();
        
        // Unlike the quantity, the amount is returned boxed, so a null stored value passes through
        // to the caller as null.
        return (Double) getDataElement(index);
    }

    public void setAbgerechneterBetrag(Double ABGERECHNETER_BETRAG)
    {
         // A null argument is written as is, which leaves the amount column empty.
         setDataElement(BlRechnungPositionKontierungBeanConstants.SPALTE_ABGERECHNETER_BETRAG, ABGERECHNETER_BETRAG, false);
    }
    private static int blBestellungPositionKontierungIdIndex = Integer.MAX_VALUE;
    private int getBlBestellungPositionKontierungIdIndex() {
        if(blBestellungPositionKontierungIdIndex == Integer.MAX_VALUE) {
            blBestellungPositionKontierungIdIndex = getObjectKeys().indexOf(BlRechnungPositionKontierungBeanConstants.SPALTE_BL_BESTELLUNG_POSITION_KONTIERUNG_ID);
        }

        return blBestellungPositionKontierungIdIndex;
    }

    /**
     * Subclasses supply the deletion entry for a check that reaches this row through its
     * bl_bestellung_position_kontierung_id column.
     */
    public abstract DeletionCheckResultEntry checkDeletionForColumnBlBestellungPositionKontierungId(DeletionCheckResultEntry currentObjectEntry);

    /**
     * Kapselt den DataElement-Wert aus der Spalte BlBestellungPositionKontierungId. gibt zu diesem Primärschlüssel das dazugehörige {@link de.belnevex.emps.server.dataModel.beans.BlBestellungPositionKontierung BlBestellungPositionKontierung} Object zurück
     * @return {@link de.belnevex.emps.server.dataModel.beans.BlBestellungPositionKontierung BlBestellungPositionKontierung} fremdobjekt
     */
     protected PersistentEMPSObject getBlBestellungPositionKontierungId()
    {
        int index = getBlBestellungPositionKontierungIdIndex();
        // The column holds the referenced row's id as a Long. getObject turns it into the object,
        // and a null id returns null without a lookup.
        Long id = (Long) getDataElement(index);

        return id != null ? getObject(id) : null;
    }
     

    /**
     * Stores only the given object's id, or null to clear the reference, with the true flag used
     * by all foreign-key setters here.
     */
    protected void setBlBestellungPositionKontierungId(PersistentEMPSObject NewObj)
    {
        // wurde kein de.belnevex.emps.server.dataModel.beans.BlBestellungPositionKontierung BlBestellungPositionKontierung mit übergeben, da null wert in der Datenbank
        if (NewObj == null) 
        {
            setDataElement(BlRechnungPositionKontierungBeanConstants.SPALTE_BL_BESTELLUNG_POSITION_KONTIERUNG_ID, null, true);
        }
    	else {
            setDataElement(BlRechnungPositionKontierungBeanConstants.SPALTE_BL_BESTELLUNG_POSITION_KONTIERUNG_ID, NewObj.getId(), true);
        }
    }
    private static int blRechnungPositionIdIndex = Integer.MAX_VALUE;
    private int getBlRechnungPositionIdIndex() {
        if(blRechnungPositionIdIndex == Integer.MAX_VALUE) {
            blRechnungPositionIdIndex = getObjectKeys().indexOf(BlRechnungPositionKontierungBeanConstants.SPALTE_BL_RECHNUNG_POSITION_ID);
        }

        return blRechnungPositionIdIndex;
    }

    /**
     * BlRechnungPositionBean.checkDeletion calls this for each kontierung row that references the
     * position being checked; the returned entry is added as that position's child.
     */
    public abstract DeletionCheckResultEntry checkDeletionForColumnBlRechnungPositionId(DeletionCheckResultEntry currentObjectEntry);

    /**
     * Kapselt den DataElement-Wert aus der Spalte BlRechnungPositionId. gibt zu diesem Primärschlüssel das dazugehörige {@link de.belnevex.emps.server.dataModel.beans.BlRechnungPosition BlRechnungPosition} Object zurück
     * @return {@link de.belnevex.emps.server.dataModel.beans.BlRechnungPosition BlRechnungPosition} fremdobjekt
     */
     protected PersistentEMPSObject getBlRechnungPositionId()
    {
        int index = getBlRechnungPositionIdIndex();
        // Same id-to-object resolution as above; a null id returns null.
        Long id = (Long) getDataElement(index);

        return id != null ? getObject(id) : null;
    }
     

    /**
     * Writes the position's id, or null when no position is passed.
     */
    protected void setBlRechnungPositionId(PersistentEMPSObject NewObj)
    {
        // wurde kein de.belnevex.emps.server.dataModel.beans.BlRechnungPosition BlRechnungPosition mit übergeben, da null wert in der Datenbank
        if (NewObj == null) 
        {
            setDataElement(BlRechnungPositionKontierungBeanConstants.SPALTE_BL_RECHNUNG_POSITION_ID, null, true);
        }
    	else {
            setDataElement(BlRechnungPositionKontierungBeanConstants.SPALTE_BL_RECHNUNG_POSITION_ID, NewObj.getId(), true);
        }
    }
    /**
     * Cached in the same way as the other column positions.
     */
    private static int kontierungsNummerIndex = Integer.MAX_VALUE;
    private int getKontierungsNummerIndex() {
        if(kontierungsNummerIndex == Integer.MAX_VALUE) {
            kontierungsNummerIndex = getObjectKeys().indexOf(BlRechnungPositionKontierungBeanConstants.SPALTE_KONTIERUNGS_NUMMER);
        }

        return kontierungsNummerIndex;
    }

    /**
     * get Attribute KontierungsNummer. Kapselt getDataElement.
     * @return int
     */
    public int getKontierungsNummer()
    {
        int index = getKontierungsNummerIndex();
        
        // The stored value must be a non-null Integer, since the cast result is unboxed to the
        // primitive int.
        return (Integer) getDataElement(index);
    }

    public void setKontierungsNummer(int KONTIERUNGSNUMMER)
    {
         // The int is boxed to an Integer, matching the cast in getKontierungsNummer.
         setDataElement(BlRechnungPositionKontierungBeanConstants.SPALTE_KONTIERUNGS_NUMMER, KONTIERUNGSNUMMER, false);
    }
   
}
