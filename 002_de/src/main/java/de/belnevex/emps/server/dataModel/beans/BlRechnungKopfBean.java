/*
 * Base for the invoice-header entity, holding a booking date and an invoice number and checking
 * its deletion through the position rows that reference it. checkDeletion runs one action that
 * loads the bl_rechnung_position rows linked by bl_rechnung_kopf_id. Each row builds its entry
 * through checkDeletionForColumnBlRechnungKopfId; the entry is attached, and the walk recurses
 * into BlRechnungPositionBean.checkDeletion, which goes on to that position's
 * bl_rechnung_position_kontierung rows. Column positions are cached statically on first read, and
 * setters write by column name.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
 * Abstrakte Klasse für die Entität BlRechnungKopf
 *
 */
public abstract class BlRechnungKopfBean extends PersistentAdmileoObject implements BlRechnungKopfBeanConstants
{
        @Override
    public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry){
        // A cancelled check returns at once, skipping both the dependent walk and the superclass
        // check.
        if (getAsync().isCancelled()) {
            return;
        }

        List<RecursiveAction> actions = new ArrayList<>();

        actions.add(new RecursiveAction() {
            @Override
            protected void compute() {
                getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
                            // The table name is taken from BlRechnungPositionBean.TABLE_NAME,
                            // which it inherits from its constants interface, so it stays equal to
                            // that bean's own table.
                            LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
                                    getTypeForTable(BlRechnungPositionBean.TABLE_NAME),
                                    getDependancy(getTypeForTable(BlRechnungPositionBean.TABLE_NAME), "bl_rechnung_kopf_id").getDependencies());
                            for (PersistentAdmileoObject bl_rechnung_position : dependedObjects) {
                                if (getAsync().isCancelled()) {
                                    return;
                                }
                                DeletionCheckResultEntry child = ((BlRechnungPositionBean) bl_rechnung_position).checkDeletionForColumnBlRechnungKopfId(currentObjectEntry);
                                // Only an entry that addChild accepts is walked further, which
                                // keeps the recursion to the entries actually in the tree.
                                if (currentObjectEntry.addChild(child)) {
                                    bl_rechnung_position.checkDeletion(forkJoinPool, child);
                                }
                            }
                        }
                );

            }
        });

        // Even with a single action, invokeAll waits for it to finish before the superclass check
        // runs on the filled entry.
        RecursiveAction.invokeAll(actions);
        super.checkDeletion(forkJoinPool, currentObjectEntry);
    }

    /**
     * Integer.MAX_VALUE means not yet looked up; the static field then holds the position for all
     * instances, or -1 if the key is absent.
     */
    private static int buchungsDatumIndex = Integer.MAX_VALUE;
    private int getBuchungsDatumIndex() {
        if(buchungsDatumIndex == Integer.MAX_VALUE) {
            buchungsDatumIndex = getObjectKeys().indexOf(BlRechnungKopfBeanConstants.SPALTE_BUCHUNGS_DATUM);
        }

        return buchungsDatumIndex;
    }

    /**
     * get Attribute BuchungsDatum. Kapselt getDataElement.
     * @return DateUtil
     */
    public DateUtil getBuchungsDatum()
    {
        int index = getBuchungsDatumIndex();
        
        // The column holds a DateUtil, as written by setBuchungsDatum, so the getter hands back
        // that type rather than a java.util.Date.
        return (DateUtil) getDataElement(index);
    }

    public void setBuchungsDatum(Date buchungsdatum)
    {
    	// A non-null Date is wrapped in a DateUtil and reduced through getOnlyDate() before it is
    	// stored; null clears the column instead.
    	if(buchungsdatum != null) {
            DateUtil u = new DateUtil(buchungsdatum);
            u = u.getOnlyDate();
    		setDataElement(BlRechnungKopfBeanConstants.SPALTE_BUCHUNGS_DATUM, u, false);
    	}
    	else {
    		setDataElement(BlRechnungKopfBeanConstants.SPALTE_BUCHUNGS_DATUM, null, false);
    	}
    }
    /**
     * Cached in the same way as the booking-date position.
     */
    private static int rechnungsNummerIndex = Integer.MAX_VALUE;
    private int getRechnungsNummerIndex() {
        if(rechnungsNummerIndex == Integer.MAX_VALUE) {
            rechnungsNummerIndex = getObjectKeys().indexOf(BlRechnungKopfBeanConstants.SPALTE_RECHNUNGS_NUMMER);
        }

        return rechnungsNummerIndex;
    }

    /**
     * get Attribute RechnungsNummer. Kapselt getDataElement.
     * @return String
     */
    public String getRechnungsNummer()
    {
        int index = getRechnungsNummerIndex();
        
        return (String) getDataElement(index);
    }

    public void setRechnungsNummer(String RECHNUNGSNUMMER)
    {
         setDataElement(BlRechnungKopfBeanConstants.SPALTE_RECHNUNGS_NUMMER, RECHNUNGSNUMMER, false);
    }
   
}
