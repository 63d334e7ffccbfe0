/*
 * Maps one lieferanten_merkmal_valuation row onto typed accessors and checks its dependents before
 * a deletion, using the same scheme as LieferantenMerkmalBean. Column positions are cached lazily
 * in static fields, stored elements are cast on read, and writes go by column name. company_id,
 * erhaltene_klasse_id and person_id hold Long ids resolved through getObject. checkDeletion has a
 * single dependent table, x_lieferantenmerkmal_valuation_punkte, reached through its
 * lieferanten_merkmal_valuation_id column, and the base check runs only after that task completes.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class LieferantenMerkmalValuationBean extends PersistentAdmileoObject
    implements LieferantenMerkmalValuationBeanConstants {

    /**
     * Returns before building any task when the async run is cancelled. Even with one action,
     * invokeAll runs it as a fork/join task and waits for it to finish.
     */
    @Override
    public void checkDeletion(ForkJoinPool forkJoinPool, de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry) {
        if(getAsync().isCancelled()) return;
        List<RecursiveAction> actions = new ArrayList<>();
        actions.add(new RecursiveAction() {
            @Override
            @SuppressWarnings("unchecked")
            protected void compute() {
                getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
                    // Finds x_lieferantenmerkmal_valuation_punkte rows through their
                    // lieferanten_merkmal_valuation_id column, which belongs to that table and not
                    // to this one.
                    LazyList<PersistentAdmileoObject> dependedObjects = (LazyList<PersistentAdmileoObject>) getGreedyList(getTypeForTable("x_lieferantenmerkmal_valuation_punkte"), getDependancy(getTypeForTable("x_lieferantenmerkmal_valuation_punkte"), "lieferanten_merkmal_valuation_id").getDependencies());
                    for (PersistentAdmileoObject x_lieferantenmerkmal_valuation_punkte : dependedObjects) {
                        // Leaves only the lambda, so the remaining dependents are not visited.
                        if (getAsync().isCancelled()) return;
                        // The cast assumes each dependent is an
                        // XLieferantenmerkmalValuationPunkteBean. The dependent builds its entry
                        // for the column that points at this valuation.
                        de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry child = ((XLieferantenmerkmalValuationPunkteBean) x_lieferantenmerkmal_valuation_punkte).checkDeletionForColumnLieferantenMerkmalValuationId(currentObjectEntry);
                        // Descends into the dependent only when addChild accepts the child entry.
                        if (currentObjectEntry.addChild(child)) {
                            x_lieferantenmerkmal_valuation_punkte.checkDeletion(forkJoinPool, child);
                        }
                    }
                });
            }
        });

        RecursiveAction.invokeAll(actions);

        super.checkDeletion(forkJoinPool, currentObjectEntry);
    }
    /**
     * Static position cache shared by all instances; Integer.MAX_VALUE means the column has not
     * been looked up yet.
     */
    private static int beschreibungIndex = Integer.MAX_VALUE;

    private int getBeschreibungIndex() {
        if (beschreibungIndex == Integer.MAX_VALUE) {
            beschreibungIndex = getObjectKeys().indexOf(SPALTE_BESCHREIBUNG);
        }
        return beschreibungIndex;
    }
    @Override
    public java.lang.String getBeschreibung() {
        final int index = getBeschreibungIndex();
        return (java.lang.String) getDataElement(index);
    }
    public void setBeschreibung(java.lang.String beschreibung) {
        setDataElement(SPALTE_BESCHREIBUNG, beschreibung, false);
    }
    private static int companyIdIndex = Integer.MAX_VALUE;

    private int getCompanyIdIndex() {
        if (companyIdIndex == Integer.MAX_VALUE) {
            companyIdIndex = getObjectKeys().indexOf(SPALTE_COMPANY_ID);
        }
        return companyIdIndex;
    }

    /**
     * Subclasses supply the deletion entry for this row as a dependent of the object referenced
     * through company_id.
     */
    public abstract de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnCompanyId(de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry);
    /**
     * Returns null when the column is unset; otherwise getObject resolves the Long id.
     */
    protected de.belnevex.emps.server.base.PersistentEMPSObject getCompanyId() {
        final int index = getCompanyIdIndex();
        final java.lang.Long id = (java.lang.Long) getDataElement(index);
        return id != null ? getObject(id) : null;
    }
    /**
     * Stores only newObj's id, or null to clear the reference, passing true to setDataElement like
     * the other reference setters.
     */
    protected void setCompanyId(de.belnevex.emps.server.base.PersistentEMPSObject newObj) {
        if(newObj == null) {
            setDataElement(SPALTE_COMPANY_ID, null, true);
        } else {
            setDataElement(SPALTE_COMPANY_ID, newObj.getId(), true);
        }
    }
    private static int dateIndex = Integer.MAX_VALUE;

    private int getDateIndex() {
        if (dateIndex == Integer.MAX_VALUE) {
            dateIndex = getObjectKeys().indexOf(SPALTE_DATE);
        }
        return dateIndex;
    }
    public de.belnevex.base.util.DateUtil getDate() {
        final int index = getDateIndex();
        return (de.belnevex.base.util.DateUtil) getDataElement(index);
    }
    /**
     * The Date is stored as given, with no DateUtil wrapping or getOnlyDate step, unlike
     * setGueltigAb in LieferantenMerkmalBean. A null date is passed straight through.
     */
    public void setDate(java.util.Date date) {
        setDataElement(SPALTE_DATE, date, false);
    }
    private static int erhalteneKlasseIdIndex = Integer.MAX_VALUE;

    private int getErhalteneKlasseIdIndex() {
        if (erhalteneKlasseIdIndex == Integer.MAX_VALUE) {
            erhalteneKlasseIdIndex = getObjectKeys().indexOf(SPALTE_ERHALTENE_KLASSE_ID);
        }
        return erhalteneKlasseIdIndex;
    }

    /**
     * Subclasses supply the deletion entry for this row as a dependent of the object referenced
     * through erhaltene_klasse_id.
     */
    public abstract de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnErhalteneKlasseId(de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry);
    protected de.belnevex.emps.server.base.PersistentEMPSObject getErhalteneKlasseId() {
        final int index = getErhalteneKlasseIdIndex();
        final java.lang.Long id = (java.lang.Long) getDataElement(index);
        return id != null ? getObject(id) : null;
    }
    protected void setErhalteneKlasseId(de.belnevex.emps.server.base.PersistentEMPSObject newObj) {
        if(newObj == null) {
            setDataElement(SPALTE_ERHALTENE_KLASSE_ID, null, true);
        } else {
            setDataElement(SPALTE_ERHALTENE_KLASSE_ID, newObj.getId(), true);
        }
    }
    private static int kOKriteriumMissachtetIndex = Integer.MAX_VALUE;

    private int getKOKriteriumMissachtetIndex() {
        if (kOKriteriumMissachtetIndex == Integer.MAX_VALUE) {
            kOKriteriumMissachtetIndex = getObjectKeys().indexOf(SPALTE_K_O_KRITERIUM_MISSACHTET);
        }
        return kOKriteriumMissachtetIndex;
    }
    /**
     * Returns a boxed Boolean, so an unset value comes back as null rather than failing on
     * unboxing.
     */
    public java.lang.Boolean getKOKriteriumMissachtet() {
        final int index = getKOKriteriumMissachtetIndex();
        return (java.lang.Boolean) getDataElement(index);
    }
    public void setKOKriteriumMissachtet(java.lang.Boolean kOKriteriumMissachtet) {
        setDataElement(SPALTE_K_O_KRITERIUM_MISSACHTET, kOKriteriumMissachtet, false);
    }
    private static int personIdIndex = Integer.MAX_VALUE;

    private int getPersonIdIndex() {
        if (personIdIndex == Integer.MAX_VALUE) {
            personIdIndex = getObjectKeys().indexOf(SPALTE_PERSON_ID);
        }
        return personIdIndex;
    }

    /**
     * Subclasses supply the deletion entry for this row as a dependent of the object referenced
     * through person_id.
     */
    public abstract de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnPersonId(de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry);
    protected de.belnevex.emps.server.base.PersistentEMPSObject getPersonId() {
        final int index = getPersonIdIndex();
        final java.lang.Long id = (java.lang.Long) getDataElement(index);
        return id != null ? getObject(id) : null;
    }
    protected void setPersonId(de.belnevex.emps.server.base.PersistentEMPSObject newObj) {
        if(newObj == null) {
            setDataElement(SPALTE_PERSON_ID, null, true);
        } else {
            setDataElement(SPALTE_PERSON_ID, newObj.getId(), true);
        }
    }




}
