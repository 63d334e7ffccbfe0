/*
 * Supplies the typed column accessors and the deletion-dependency check for rows of the location
 * table, on top of PersistentAdmileoObject. checkDeletion builds one fork/join action per table
 * that references a location, runs them together and waits for all, then hands over to the
 * superclass check. Each action loads the referencing rows, asks each row for its own result
 * entry, attaches it under the current entry and recurses into that row's dependents. Column
 * values are read by position through a per-column static index cache and written by column key.
 * The a_location_type_id and plz_id columns hold a Long id that the getters turn into an object
 * via getObject.
 */
package de.belnevex.emps.server.dataModel.beans;

/**
 * Business Logik für die Tabelle location
*/

public abstract class LocationBean extends de.belnevex.emps.server.dataModel.PersistentAdmileoObject implements LocationBeanConstants {

    /**
     * Always returns true for this class; it is static, so it is answered without any instance.
     */
    public static boolean isCreationLogged() {
        return true;
    }


    /**
     * Builds the deletion tree below currentObjectEntry for this location, in parallel per
     * referencing table. The forkJoinPool argument is not used to run the actions here; it is only
     * passed on into each dependent's own checkDeletion.
     */
    @Override
    public void checkDeletion(final java.util.concurrent.ForkJoinPool forkJoinPool, de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry) {
        // A cancelled run returns before building any action and also skips the superclass check
        // at the end, so the entry is left with whatever children it already has.
        if (getAsync().isCancelled()) {
            return;
        }
        
        // Collects one action per referencing table. Twenty tables are listed, and every action
        // follows the same load, check, attach, recurse pattern; only the table, its column
        // constant and the bean cast differ.
        final java.util.List<java.util.concurrent.RecursiveAction> actions = new java.util.ArrayList<>();
        
        // Action for bde_konnektor rows whose location_id points at this location. getDependancy
        // picks the dependency for that column, and getGreedyList loads the matching rows as a
        // LazyList of PersistentAdmileoObject.
        actions.add(new java.util.concurrent.RecursiveAction() {

            @Override
            protected void compute() {
                de.belnevex.emps.server.base.LazyList<de.belnevex.emps.server.dataModel.PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("bde_konnektor"), getDependancy(getTypeForTable("bde_konnektor"), BdeKonnektorBeanConstants.SPALTE_location_id).getDependencies());
                for (de.belnevex.emps.server.dataModel.PersistentAdmileoObject bde_konnektor : dependedObjects) {
                    // Cancellation is checked again per row, so a long list stops early. The
                    // return ends only this action; the other actions run their own checks.
                    if (getAsync().isCancelled()) {
                        return;
                    }
                    // The cast is needed because checkDeletionForColumnLocationId is declared on
                    // the concrete bean type, not on PersistentAdmileoObject. The dependent row
                    // builds its entry knowing that the reference comes from its location_id
                    // column.
                    de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry child = ((BdeKonnektorBean) bde_konnektor).checkDeletionForColumnLocationId(currentObjectEntry);
                    // All twenty actions call addChild on the same currentObjectEntry, possibly
                    // from different worker threads. Recursion into the dependent's own dependents
                    // happens only when addChild returns true, so a child that addChild rejects is
                    // not expanded further.
                    if (currentObjectEntry.addChild(child)) {
                        bde_konnektor.checkDeletion(forkJoinPool, child);
                    }
                }
            }
        });
        
        
        // Same pattern for brueckentage rows referencing this location through location_id.
        actions.add(new java.util.concurrent.RecursiveAction() {

            @Override
            protected void compute() {
                de.belnevex.emps.server.base.LazyList<de.belnevex.emps.server.dataModel.PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("brueckentage"), getDependancy(getTypeForTable("brueckentage"), BrueckentageBeanConstants.SPALTE_location_id).getDependencies());
                for (de.belnevex.emps.server.dataModel.PersistentAdmileoObject brueckentage : dependedObjects) {
                    if (getAsync().isCancelled()) {
                        return;
                    }
                    de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry child = ((BrueckentageBean) brueckentage).checkDeletionForColumnLocationId(currentObjectEntry);
                    if (currentObjectEntry.addChild(child)) {
                        brueckentage.checkDeletion(forkJoinPool, child);
                    }
                }
            }
        });
        
        
        // Same pattern for company rows; a company that references this location gets a child
        // entry and is then checked for its own dependents.
        actions.add(new java.util.concurrent.RecursiveAction() {

            @Override
            protected void compute() {
                de.belnevex.emps.server.base.LazyList<de.belnevex.emps.server.dataModel.PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("company"), getDependancy(getTypeForTable("company"), CompanyBeanConstants.SPALTE_location_id).getDependencies());
                for (de.belnevex.emps.server.dataModel.PersistentAdmileoObject company : dependedObjects) {
                    if (getAsync().isCancelled()) {
                        return;
                    }
                    de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry child = ((CompanyBean) company).checkDeletionForColumnLocationId(currentObjectEntry);
                    if (currentObjectEntry.addChild(child)) {
                        company.checkDeletion(forkJoinPool, child);
                    }
                }
            }
        });
        
        
        actions.add(new java.util.concurrent.RecursiveAction() {

            @Override
            protected void compute() {
                de.belnevex.emps.server.base.LazyList<de.belnevex.emps.server.dataModel.PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("cti_konnektor"), getDependancy(getTypeForTable("cti_konnektor"), CtiKonnektorBeanConstants.SPALTE_location_id).getDependencies());
                for (de.belnevex.emps.server.dataModel.PersistentAdmileoObject cti_konnektor : dependedObjects) {
                    if (getAsync().isCancelled()) {
                        return;
                    }
                    de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry child = ((CtiKonnektorBean) cti_konnektor).checkDeletionForColumnLocationId(currentObjectEntry);
                    if (currentObjectEntry.addChild(child)) {
                        cti_konnektor.checkDeletion(forkJoinPool, child);
                    }
                }
            }
        });
        
        
        // Same pattern for dokumenten_server rows referencing this location through location_id.
        actions.add(new java.util.concurrent.RecursiveAction() {

            @Override
            protected void compute() {
                de.belnevex.emps.server.base.LazyList<de.belnevex.emps.server.dataModel.PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("dokumenten_server"), getDependancy(getTypeForTable("dokumenten_server"), DokumentenServerBeanConstants.SPALTE_location_id).getDependencies());
                for (de.belnevex.emps.server.dataModel.PersistentAdmileoObject dokumenten_server : dependedObjects) {
                    if (getAsync().isCancelled()) {
                        return;
                    }
                    de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry child = ((DokumentenServerBean) dokumenten_server).checkDeletionForColumnLocationId(currentObjectEntry);
                    if (currentObjectEntry.addChild(child)) {
                        dokumenten_server.checkDeletion(forkJoinPool, child);
                    }
                }
            }
        });
        
        
        actions.add(new java.util.concurrent.RecursiveAction() {

            @Override
            protected void compute() {
                de.belnevex.emps.server.base.LazyList<de.belnevex.emps.server.dataModel.PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("gebaeude"), getDependancy(getTypeForTable("gebaeude"), GebaeudeBeanConstants.SPALTE_location_id).getDependencies());
                for (de.belnevex.emps.server.dataModel.PersistentAdmileoObject gebaeude : dependedObjects) {
                    if (getAsync().isCancelled()) {
                        return;
                    }
                    de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry child = ((GebaeudeBean) gebaeude).checkDeletionForColumnLocationId(currentObjectEntry);
                    if (currentObjectEntry.addChild(child)) {
                        gebaeude.checkDeletion(forkJoinPool, child);
                    }
                }
            }
        });
        
        
        actions.add(new java.util.concurrent.RecursiveAction() {

            @Override
            protected void compute() {
                de.belnevex.emps.server.base.LazyList<de.belnevex.emps.server.dataModel.PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("groupware_konnektor"), getDependancy(getTypeForTable("groupware_konnektor"), GroupwareKonnektorBeanConstants.SPALTE_location_id).getDependencies());
                for (de.belnevex.emps.server.dataModel.PersistentAdmileoObject groupware_konnektor : dependedObjects) {
                    if (getAsync().isCancelled()) {
                        return;
                    }
                    de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry child = ((GroupwareKonnektorBean) groupware_konnektor).checkDeletionForColumnLocationId(currentObjectEntry);
                    if (currentObjectEntry.addChild(child)) {
                        groupware_konnektor.checkDeletion(forkJoinPool, child);
                    }
                }
            }
        });
        
        
        actions.add(new java.util.concurrent.RecursiveAction() {

            @Override
            protected void compute() {
                de.belnevex.emps.server.base.LazyList<de.belnevex.emps.server.dataModel.PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("msm_a_fertigungsverfahren"), getDependancy(getTypeForTable("msm_a_fertigungsverfahren"), MsmAFertigungsverfahrenBeanConstants.SPALTE_location_id).getDependencies());
                for (de.belnevex.emps.server.dataModel.PersistentAdmileoObject msm_a_fertigungsverfahren : dependedObjects) {
                    if (getAsync().isCancelled()) {
                        return;
                    }
                    de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry child = ((MsmAFertigungsverfahrenBean) msm_a_fertigungsverfahren).checkDeletionForColumnLocationId(currentObjectEntry);
                    if (currentObjectEntry.addChild(child)) {
                        msm_a_fertigungsverfahren.checkDeletion(forkJoinPool, child);
                    }
                }
            }
        });
        
        
        actions.add(new java.util.concurrent.RecursiveAction() {

            @Override
            protected void compute() {
                de.belnevex.emps.server.base.LazyList<de.belnevex.emps.server.dataModel.PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("msm_maschinenstatus"), getDependancy(getTypeForTable("msm_maschinenstatus"), MsmMaschinenstatusBeanConstants.SPALTE_location_id).getDependencies());
                for (de.belnevex.emps.server.dataModel.PersistentAdmileoObject msm_maschinenstatus : dependedObjects) {
                    if (getAsync().isCancelled()) {
                        return;
                    }
                    de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry child = ((MsmMaschinenstatusBean) msm_maschinenstatus).checkDeletionForColumnLocationId(currentObjectEntry);
                    if (currentObjectEntry.addChild(child)) {
                        msm_maschinenstatus.checkDeletion(forkJoinPool, child);
                    }
                }
            }
        });
        
        
        actions.add(new java.util.concurrent.RecursiveAction() {

            @Override
            protected void compute() {
                de.belnevex.emps.server.base.LazyList<de.belnevex.emps.server.dataModel.PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("msm_werkzeug_projektelement"), getDependancy(getTypeForTable("msm_werkzeug_projektelement"), MsmWerkzeugProjektelementBeanConstants.SPALTE_location_id).getDependencies());
                for (de.belnevex.emps.server.dataModel.PersistentAdmileoObject msm_werkzeug_projektelement : dependedObjects) {
                    if (getAsync().isCancelled()) {
                        return;
                    }
                    de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry child = ((MsmWerkzeugProjektelementBean) msm_werkzeug_projektelement).checkDeletionForColumnLocationId(currentObjectEntry);
                    if (currentObjectEntry.addChild(child)) {
                        msm_werkzeug_projektelement.checkDeletion(forkJoinPool, child);
                    }
                }
            }
        });
        
        
        actions.add(new java.util.concurrent.RecursiveAction() {

            @Override
            protected void compute() {
                de.belnevex.emps.server.base.LazyList<de.belnevex.emps.server.dataModel.PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("paam_gruppenknoten"), getDependancy(getTypeForTable("paam_gruppenknoten"), PaamGruppenknotenBeanConstants.SPALTE_location_id).getDependencies());
                for (de.belnevex.emps.server.dataModel.PersistentAdmileoObject paam_gruppenknoten : dependedObjects) {
                    if (getAsync().isCancelled()) {
                        return;
                    }
                    de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry child = ((PaamGruppenknotenBean) paam_gruppenknoten).checkDeletionForColumnLocationId(currentObjectEntry);
                    if (currentObjectEntry.addChild(child)) {
                        paam_gruppenknoten.checkDeletion(forkJoinPool, child);
                    }
                }
            }
        });
        
        
        actions.add(new java.util.concurrent.RecursiveAction() {

            @Override
            protected void compute() {
                de.belnevex.emps.server.base.LazyList<de.belnevex.emps.server.dataModel.PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("portfolio"), getDependancy(getTypeForTable("portfolio"), PortfolioBeanConstants.SPALTE_location_id).getDependencies());
                for (de.belnevex.emps.server.dataModel.PersistentAdmileoObject portfolio : dependedObjects) {
                    if (getAsync().isCancelled()) {
                        return;
                    }
                    de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry child = ((PortfolioBean) portfolio).checkDeletionForColumnLocationId(currentObjectEntry);
                    if (currentObjectEntry.addChild(child)) {
                        portfolio.checkDeletion(forkJoinPool, child);
                    }
                }
            }
        });
        
        
        // Same pattern for projektelement rows; recursion into each projektelement can make this
        // branch the deepest, since its own checkDeletion runs before the loop moves on to the
        // next row.
        actions.add(new java.util.concurrent.RecursiveAction() {

            @Override
            protected void compute() {
                de.belnevex.emps.server.base.LazyList<de.belnevex.emps.server.dataModel.PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("projektelement"), getDependancy(getTypeForTable("projektelement"), ProjektelementBeanConstants.SPALTE_location_id).getDependencies());
                for (de.belnevex.emps.server.dataModel.PersistentAdmileoObject projektelement : dependedObjects) {
                    if (getAsync().isCancelled()) {
                        return;
                    }
                    de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry child = ((ProjektelementBean) projektelement).checkDeletionForColumnLocationId(currentObjectEntry);
                    if (currentObjectEntry.addChild(child)) {
                        projektelement.checkDeletion(forkJoinPool, child);
                    }
                }
            }
        });
        
        
        // Unlike the other actions, stellenausschreibung references a location through its
        // standort_id column. Both the dependency lookup and the per-row check use that column,
        // via SPALTE_standort_id and checkDeletionForColumnStandortId.
        actions.add(new java.util.concurrent.RecursiveAction() {

            @Override
            protected void compute() {
                de.belnevex.emps.server.base.LazyList<de.belnevex.emps.server.dataModel.PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("stellenausschreibung"), getDependancy(getTypeForTable("stellenausschreibung"), StellenausschreibungBeanConstants.SPALTE_standort_id).getDependencies());
                for (de.belnevex.emps.server.dataModel.PersistentAdmileoObject stellenausschreibung : dependedObjects) {
                    if (getAsync().isCancelled()) {
                        return;
                    }
                    // The cast is still needed here, but the per-column method is the standort_id
                    // variant. Mixing it up with a location_id variant would build entries for the
                    // wrong column.
                    de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry child = ((StellenausschreibungBean) stellenausschreibung).checkDeletionForColumnStandortId(currentObjectEntry);
                    if (currentObjectEntry.addChild(child)) {
                        stellenausschreibung.checkDeletion(forkJoinPool, child);
                    }
                }
            }
        });
        
        
        actions.add(new java.util.concurrent.RecursiveAction() {

            @Override
            protected void compute() {
                de.belnevex.emps.server.base.LazyList<de.belnevex.emps.server.dataModel.PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("urlaubsregelung"), getDependancy(getTypeForTable("urlaubsregelung"), UrlaubsregelungBeanConstants.SPALTE_location_id).getDependencies());
                for (de.belnevex.emps.server.dataModel.PersistentAdmileoObject urlaubsregelung : dependedObjects) {
                    if (getAsync().isCancelled()) {
                        return;
                    }
                    de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry child = ((UrlaubsregelungBean) urlaubsregelung).checkDeletionForColumnLocationId(currentObjectEntry);
                    if (currentObjectEntry.addChild(child)) {
                        urlaubsregelung.checkDeletion(forkJoinPool, child);
                    }
                }
            }
        });
        
        
        actions.add(new java.util.concurrent.RecursiveAction() {

            @Override
            protected void compute() {
                de.belnevex.emps.server.base.LazyList<de.belnevex.emps.server.dataModel.PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("workcontract"), getDependancy(getTypeForTable("workcontract"), WorkcontractBeanConstants.SPALTE_location_id).getDependencies());
                for (de.belnevex.emps.server.dataModel.PersistentAdmileoObject workcontract : dependedObjects) {
                    if (getAsync().isCancelled()) {
                        return;
                    }
                    de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry child = ((WorkcontractBean) workcontract).checkDeletionForColumnLocationId(currentObjectEntry);
                    if (currentObjectEntry.addChild(child)) {
                        workcontract.checkDeletion(forkJoinPool, child);
                    }
                }
            }
        });
        
        
        actions.add(new java.util.concurrent.RecursiveAction() {

            @Override
            protected void compute() {
                de.belnevex.emps.server.base.LazyList<de.belnevex.emps.server.dataModel.PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_bankholiday_location"), getDependancy(getTypeForTable("x_bankholiday_location"), XBankholidayLocationBeanConstants.SPALTE_location_id).getDependencies());
                for (de.belnevex.emps.server.dataModel.PersistentAdmileoObject x_bankholiday_location : dependedObjects) {
                    if (getAsync().isCancelled()) {
                        return;
                    }
                    de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry child = ((XBankholidayLocationBean) x_bankholiday_location).checkDeletionForColumnLocationId(currentObjectEntry);
                    if (currentObjectEntry.addChild(child)) {
                        x_bankholiday_location.checkDeletion(forkJoinPool, child);
                    }
                }
            }
        });
        
        
        actions.add(new java.util.concurrent.RecursiveAction() {

            @Override
            protected void compute() {
                de.belnevex.emps.server.base.LazyList<de.belnevex.emps.server.dataModel.PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_ordnungsknoten_location"), getDependancy(getTypeForTable("x_ordnungsknoten_location"), XOrdnungsknotenLocationBeanConstants.SPALTE_location_id).getDependencies());
                for (de.belnevex.emps.server.dataModel.PersistentAdmileoObject x_ordnungsknoten_location : dependedObjects) {
                    if (getAsync().isCancelled()) {
                        return;
                    }
                    de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry child = ((XOrdnungsknotenLocationBean) x_ordnungsknoten_location).checkDeletionForColumnLocationId(currentObjectEntry);
                    if (currentObjectEntry.addChild(child)) {
                        x_ordnungsknoten_location.checkDeletion(forkJoinPool, child);
                    }
                }
            }
        });
        
        
        actions.add(new java.util.concurrent.RecursiveAction() {

            @Override
            protected void compute() {
                de.belnevex.emps.server.base.LazyList<de.belnevex.emps.server.dataModel.PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_persoenlicher_ordnungsknoten_wertebereich_location"), getDependancy(getTypeForTable("x_persoenlicher_ordnungsknoten_wertebereich_location"), XPersoenlicherOrdnungsknotenWertebereichLocationBeanConstants.SPALTE_location_id).getDependencies());
                for (de.belnevex.emps.server.dataModel.PersistentAdmileoObject x_persoenlicher_ordnungsknoten_wertebereich_location : dependedObjects) {
                    if (getAsync().isCancelled()) {
                        return;
                    }
                    de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry child = ((XPersoenlicherOrdnungsknotenWertebereichLocationBean) x_persoenlicher_ordnungsknoten_wertebereich_location).checkDeletionForColumnLocationId(currentObjectEntry);
                    if (currentObjectEntry.addChild(child)) {
                        x_persoenlicher_ordnungsknoten_wertebereich_location.checkDeletion(forkJoinPool, child);
                    }
                }
            }
        });
        
        
        // Last of the twenty actions, for zei_konnektor rows referencing this location through
        // location_id. A new referencing table needs one more block of this shape added to the
        // list.
        actions.add(new java.util.concurrent.RecursiveAction() {

            @Override
            protected void compute() {
                de.belnevex.emps.server.base.LazyList<de.belnevex.emps.server.dataModel.PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("zei_konnektor"), getDependancy(getTypeForTable("zei_konnektor"), ZeiKonnektorBeanConstants.SPALTE_location_id).getDependencies());
                for (de.belnevex.emps.server.dataModel.PersistentAdmileoObject zei_konnektor : dependedObjects) {
                    if (getAsync().isCancelled()) {
                        return;
                    }
                    de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry child = ((ZeiKonnektorBean) zei_konnektor).checkDeletionForColumnLocationId(currentObjectEntry);
                    if (currentObjectEntry.addChild(child)) {
                        zei_konnektor.checkDeletion(forkJoinPool, child);
                    }
                }
            }
        });
        

        // invokeAll forks the actions and returns only after every one has completed, so all
        // children are attached before the superclass check runs. An unchecked exception thrown by
        // an action is rethrown here, and then the superclass call is not reached.
        java.util.concurrent.RecursiveAction.invokeAll(actions);
        // The superclass check runs after the location-specific dependents, on the same entry.
        super.checkDeletion(forkJoinPool, currentObjectEntry);
    
    }

    /**
     * Cached position of a_location_type_id in getObjectKeys(). Integer.MAX_VALUE marks the value
     * as not yet looked up. The field is static, so one value serves every instance of every
     * subclass, which relies on getObjectKeys() having the same order for all of them.
     */
    private static int aLocationTypeIdIndex = Integer.MAX_VALUE;

    private int getALocationTypeIdIndex() {
        // Only the first call pays for indexOf. For example, if a_location_type_id is at position
        // 4, the first call stores 4 and later calls return 4 directly. A missing key yields -1
        // from indexOf, and that is cached too because it differs from the sentinel.
        if (aLocationTypeIdIndex == Integer.MAX_VALUE) {
            aLocationTypeIdIndex = getObjectKeys().indexOf(SPALTE_a_location_type_id);
        }
        return aLocationTypeIdIndex;
    }


    /**
     * Abstract, so each concrete subclass must supply it. checkDeletion above calls the
     * same-shaped per-column method on each dependent bean, passing the parent entry and getting
     * back the child entry.
     */
    public abstract de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnALocationTypeId(de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry entry);


    /**
     * Reads the stored value as a Long id by cached position and resolves it with getObject. A
     * null column value returns null without any lookup. Any non-Long value stored there would
     * fail the cast with a ClassCastException.
     */
    protected de.belnevex.emps.server.base.PersistentEMPSObject getALocationTypeId() {
        int index = getALocationTypeIdIndex();
        Long id = (Long) getDataElement(index);
        return id != null ? getObject(id) : null;
    }

    /**
     * Stores the referenced object's id, not the object, so getALocationTypeId can resolve it
     * again later. Passing null clears the column. The third argument is true here and in
     * setPlzId, while the plain-text setters below pass false.
     */
    protected void setALocationTypeId(de.belnevex.emps.server.base.PersistentEMPSObject newObj) {
        if (newObj == null) {
            setDataElementAndLog(SPALTE_a_location_type_id, null, true);
        } else {
            setDataElementAndLog(SPALTE_a_location_type_id, newObj.getId(), true);
        }
    }

    /**
     * Same static lookup-once cache as aLocationTypeIdIndex, for the identifier column.
     */
    private static int identifierIndex = Integer.MAX_VALUE;

    private int getIdentifierIndex() {
        if (identifierIndex == Integer.MAX_VALUE) {
            identifierIndex = getObjectKeys().indexOf(SPALTE_identifier);
        }
        return identifierIndex;
    }

    
    /**
     * Reads by cached position; the value is cast to String, so the column is expected to hold
     * text or null.
     */
    public String getIdentifier() {
        int index = getIdentifierIndex();
        return (String) getDataElement(index);
    }
    

    /**
     * Writes by column key rather than position, so setters do not need the index cache.
     */
    public void setIdentifier(String identifier) {
        setDataElementAndLog(SPALTE_identifier, identifier, false);
    }

    /**
     * Static position cache for street_number, filled on first use from getObjectKeys().
     */
    private static int streetNumberIndex = Integer.MAX_VALUE;

    private int getStreetNumberIndex() {
        if (streetNumberIndex == Integer.MAX_VALUE) {
            streetNumberIndex = getObjectKeys().indexOf(SPALTE_street_number);
        }
        return streetNumberIndex;
    }

    
    /**
     * Returns the stored text as is, and null when the column is empty.
     */
    public String getStreetNumber() {
        int index = getStreetNumberIndex();
        return (String) getDataElement(index);
    }
    

    public void setStreetNumber(String streetNumber) {
        setDataElementAndLog(SPALTE_street_number, streetNumber, false);
    }

    /**
     * Static position cache for the pob column.
     */
    private static int pobIndex = Integer.MAX_VALUE;

    private int getPobIndex() {
        if (pobIndex == Integer.MAX_VALUE) {
            pobIndex = getObjectKeys().indexOf(SPALTE_pob);
        }
        return pobIndex;
    }

    
    /**
     * Reads pob by cached position and casts it to String.
     */
    public String getPob() {
        int index = getPobIndex();
        return (String) getDataElement(index);
    }
    

    public void setPob(String pob) {
        setDataElementAndLog(SPALTE_pob, pob, false);
    }

    /**
     * Static position cache for the street column.
     */
    private static int streetIndex = Integer.MAX_VALUE;

    private int getStreetIndex() {
        if (streetIndex == Integer.MAX_VALUE) {
            streetIndex = getObjectKeys().indexOf(SPALTE_street);
        }
        return streetIndex;
    }

    
    /**
     * Returns the street text; street_number is kept in a separate column with its own accessors.
     */
    public String getStreet() {
        int index = getStreetIndex();
        return (String) getDataElement(index);
    }
    

    public void setStreet(String street) {
        setDataElementAndLog(SPALTE_street, street, false);
    }

    /**
     * Static position cache for the iconkey column.
     */
    private static int iconkeyIndex = Integer.MAX_VALUE;

    private int getIconkeyIndex() {
        if (iconkeyIndex == Integer.MAX_VALUE) {
            iconkeyIndex = getObjectKeys().indexOf(SPALTE_iconkey);
        }
        return iconkeyIndex;
    }

    
    public String getIconkey() {
        int index = getIconkeyIndex();
        return (String) getDataElement(index);
    }
    

    public void setIconkey(String iconkey) {
        // The only setter here that calls setDataElement instead of setDataElementAndLog.
        setDataElement(SPALTE_iconkey, iconkey);
    }

    /**
     * Static position cache for the token column.
     */
    private static int tokenIndex = Integer.MAX_VALUE;

    private int getTokenIndex() {
        if (tokenIndex == Integer.MAX_VALUE) {
            tokenIndex = getObjectKeys().indexOf(SPALTE_token);
        }
        return tokenIndex;
    }

    
    /**
     * Reads token by cached position and casts it to String.
     */
    public String getToken() {
        int index = getTokenIndex();
        return (String) getDataElement(index);
    }
    

    public void setToken(String token) {
        setDataElementAndLog(SPALTE_token, token, false);
    }

    /**
     * Static position cache for the name column.
     */
    private static int nameIndex = Integer.MAX_VALUE;

    private int getNameIndex() {
        if (nameIndex == Integer.MAX_VALUE) {
            nameIndex = getObjectKeys().indexOf(SPALTE_name);
        }
        return nameIndex;
    }

    /**
     * Overrides the inherited getName so that it returns the name column of this row, read by
     * cached position.
     */
    @Override
    
    public String getName() {
        int index = getNameIndex();
        return (String) getDataElement(index);
    }
    

    /**
     * Writes the name with false as the third argument, like the other text setters.
     */
    public void setName(String name) {
        setDataElementAndLog(SPALTE_name, name, false);
    }

    /**
     * Static position cache for the description column.
     */
    private static int descriptionIndex = Integer.MAX_VALUE;

    private int getDescriptionIndex() {
        if (descriptionIndex == Integer.MAX_VALUE) {
            descriptionIndex = getObjectKeys().indexOf(SPALTE_description);
        }
        return descriptionIndex;
    }

    
    /**
     * Returns the description text, or null when the column is empty.
     */
    public String getDescription() {
        int index = getDescriptionIndex();
        return (String) getDataElement(index);
    }
    

    public void setDescription(String description) {
        setDataElementAndLog(SPALTE_description, description, false);
    }

    /**
     * Static position cache for plz_id, filled on first use like aLocationTypeIdIndex.
     */
    private static int plzIdIndex = Integer.MAX_VALUE;

    private int getPlzIdIndex() {
        if (plzIdIndex == Integer.MAX_VALUE) {
            plzIdIndex = getObjectKeys().indexOf(SPALTE_plz_id);
        }
        return plzIdIndex;
    }


    /**
     * Abstract per-column check for plz_id, declared with the same shape as
     * checkDeletionForColumnALocationTypeId; each concrete subclass must implement it.
     */
    public abstract de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnPlzId(de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry entry);


    /**
     * Resolves the stored Long id through getObject; a null column returns null without any
     * lookup.
     */
    protected de.belnevex.emps.server.base.PersistentEMPSObject getPlzId() {
        int index = getPlzIdIndex();
        Long id = (Long) getDataElement(index);
        return id != null ? getObject(id) : null;
    }

    /**
     * Stores newObj's id, or null to clear the reference, using the same flag value true as
     * setALocationTypeId.
     */
    protected void setPlzId(de.belnevex.emps.server.base.PersistentEMPSObject newObj) {
        if (newObj == null) {
            setDataElementAndLog(SPALTE_plz_id, null, true);
        } else {
            setDataElementAndLog(SPALTE_plz_id, newObj.getId(), true);
        }
    }
}
