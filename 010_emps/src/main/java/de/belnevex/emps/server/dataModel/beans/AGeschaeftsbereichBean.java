/*
 * Maps one row of the a_geschaeftsbereich table onto a persistent object built on the inherited
 * data-element storage. Getters read a column through its position in getObjectKeys(), which is
 * looked up once and kept in a static field, while setters write by column name. The COMPANY_ID
 * and A_PLANVERSION_ID columns hold Long ids, and their getters turn them back into objects
 * through getObject. checkDeletion builds the deletion-check tree for this object: it starts one
 * fork/join task per table whose rows depend on it, each task recurses into those rows' own
 * checks, and only after every task has finished does the superclass check run. The cancellation
 * flag from getAsync() is checked before the work starts and again before each dependent row.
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
 * Die Klasse bildet den dauerhaften EMPS Geschäftsbereich ab. <br>
 * Die Daten liegen in der Tabelle a_geschaeftsbereich. <br>
 */
public abstract class AGeschaeftsbereichBean
        extends
        de.belnevex.emps.server.dataModel.PersistentAdmileoObject
        implements
        de.belnevex.emps.server.dataModel.beans.AGeschaeftsbereichBeanConstants {
    /**
     * Always returns true, and being static it answers for the class as a whole, not for a single
     * instance.
     */
    public static boolean isCreationLogged() {
        return true;
    }





    /**
     * {@inheritDoc}
     */
    @Override
    public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
        // If the check was already cancelled, the method adds nothing to currentObjectEntry and
        // also skips the superclass check at the end.
        if(getAsync().isCancelled()) {
            return;
        }

        // Holds one task per dependent table, twelve in all; invokeAll further down runs them
        // together, so the tables are searched in parallel rather than one after another.
        List <RecursiveAction> actions = new ArrayList<>();

        actions.add(
                new RecursiveAction(){
                    @Override
                    protected void compute() {
                        // Passes getGreedyList the type for a_projekt_untertyp and the
                        // dependencies that getDependancy reports for that type's
                        // a_geschaeftsbereich_id column. Every task below repeats this pattern
                        // with its own table and column.
                        LazyList<PersistentAdmileoObject> dependedObjects = AGeschaeftsbereichBean.this.getGreedyList(
                                AGeschaeftsbereichBean.this.getTypeForTable("a_projekt_untertyp"),
                                AGeschaeftsbereichBean.this.getDependancy(
                                        AGeschaeftsbereichBean.this.getTypeForTable("a_projekt_untertyp"),
                                        "a_geschaeftsbereich_id").getDependencies());
                        for(PersistentAdmileoObject a_projekt_untertyp : dependedObjects) {
                            // The flag is checked before each dependent row, so a long list stops
                            // at the next row instead of running to its end; entries already added
                            // to the tree stay there.
                            if(AGeschaeftsbereichBean.this.getAsync().isCancelled()) {
                                return;
                            }
                            // The cast needs every object in this list to be an
                            // AProjektUntertypBean, otherwise a ClassCastException ends the task.
                            // The dependent builds the child entry itself through its per-column
                            // check, with currentObjectEntry given as the parent.
                            DeletionCheckResultEntry child = ((AProjektUntertypBean) a_projekt_untertyp).checkDeletionForColumnAGeschaeftsbereichId(currentObjectEntry);
                            // addChild on the same parent entry is called from all twelve tasks at
                            // once. The check goes down into the dependent's own dependents only
                            // when addChild returns true, passing on the same pool and using the
                            // new child as their parent.
                            if(currentObjectEntry.addChild(child)) {
                                a_projekt_untertyp.checkDeletion(forkJoinPool, child);
                            }
                        }
                    }
                });

        actions.add(
                new RecursiveAction(){
                    @Override
                    protected void compute() {
                        // Here the column is geschaeftsbereich_id rather than
                        // a_geschaeftsbereich_id, so the matching
                        // checkDeletionForColumnGeschaeftsbereichId is called on each dependent
                        // below.
                        LazyList<PersistentAdmileoObject> dependedObjects = AGeschaeftsbereichBean.this.getGreedyList(
                                AGeschaeftsbereichBean.this.getTypeForTable("diagram_model_store"),
                                AGeschaeftsbereichBean.this.getDependancy(
                                        AGeschaeftsbereichBean.this.getTypeForTable("diagram_model_store"),
                                        "geschaeftsbereich_id").getDependencies());
                        for(PersistentAdmileoObject diagram_model_store : dependedObjects) {
                            if(AGeschaeftsbereichBean.this.getAsync().isCancelled()) {
                                return;
                            }
                            // The cast needs DiagramModelStoreBean; the method called is chosen by
                            // the column name used in the lookup above, and the same holds in
                            // every task.
                            DeletionCheckResultEntry child = ((DiagramModelStoreBean) diagram_model_store).checkDeletionForColumnGeschaeftsbereichId(currentObjectEntry);
                            if(currentObjectEntry.addChild(child)) {
                                diagram_model_store.checkDeletion(forkJoinPool, child);
                            }
                        }
                    }
                });

        actions.add(
                new RecursiveAction(){
                    @Override
                    protected void compute() {
                        // export_gdi_parameter uses the a_geschaeftsbereich_id column, as the
                        // a_projekt_untertyp task does.
                        LazyList<PersistentAdmileoObject> dependedObjects = AGeschaeftsbereichBean.this.getGreedyList(
                                AGeschaeftsbereichBean.this.getTypeForTable("export_gdi_parameter"),
                                AGeschaeftsbereichBean.this.getDependancy(
                                        AGeschaeftsbereichBean.this.getTypeForTable("export_gdi_parameter"),
                                        "a_geschaeftsbereich_id").getDependencies());
                        for(PersistentAdmileoObject export_gdi_parameter : dependedObjects) {
                            if(AGeschaeftsbereichBean.this.getAsync().isCancelled()) {
                                return;
                            }
                            DeletionCheckResultEntry child = ((ExportGdiParameterBean) export_gdi_parameter).checkDeletionForColumnAGeschaeftsbereichId(currentObjectEntry);
                            // As in every task, a child that addChild rejects is not explored any
                            // further.
                            if(currentObjectEntry.addChild(child)) {
                                export_gdi_parameter.checkDeletion(forkJoinPool, child);
                            }
                        }
                    }
                });

        actions.add(
                new RecursiveAction(){
                    @Override
                    protected void compute() {
                        // portfolio is searched through its geschaeftsbereich_id column.
                        LazyList<PersistentAdmileoObject> dependedObjects = AGeschaeftsbereichBean.this.getGreedyList(
                                AGeschaeftsbereichBean.this.getTypeForTable("portfolio"),
                                AGeschaeftsbereichBean.this.getDependancy(
                                        AGeschaeftsbereichBean.this.getTypeForTable("portfolio"),
                                        "geschaeftsbereich_id").getDependencies());
                        for(PersistentAdmileoObject portfolio : dependedObjects) {
                            if(AGeschaeftsbereichBean.this.getAsync().isCancelled()) {
                                return;
                            }
                            DeletionCheckResultEntry child = ((PortfolioBean) portfolio).checkDeletionForColumnGeschaeftsbereichId(currentObjectEntry);
                            if(currentObjectEntry.addChild(child)) {
                                portfolio.checkDeletion(forkJoinPool, child);
                            }
                        }
                    }
                });

        actions.add(
                new RecursiveAction(){
                    @Override
                    protected void compute() {
                        // projektelement is searched through its a_geschaeftsbereich_id column.
                        LazyList<PersistentAdmileoObject> dependedObjects = AGeschaeftsbereichBean.this.getGreedyList(
                                AGeschaeftsbereichBean.this.getTypeForTable("projektelement"),
                                AGeschaeftsbereichBean.this.getDependancy(
                                        AGeschaeftsbereichBean.this.getTypeForTable("projektelement"),
                                        "a_geschaeftsbereich_id").getDependencies());
                        for(PersistentAdmileoObject projektelement : dependedObjects) {
                            if(AGeschaeftsbereichBean.this.getAsync().isCancelled()) {
                                return;
                            }
                            DeletionCheckResultEntry child = ((ProjektelementBean) projektelement).checkDeletionForColumnAGeschaeftsbereichId(currentObjectEntry);
                            if(currentObjectEntry.addChild(child)) {
                                projektelement.checkDeletion(forkJoinPool, child);
                            }
                        }
                    }
                });

        actions.add(
                new RecursiveAction(){
                    @Override
                    protected void compute() {
                        // The table name and the type lookup must name the same table in both
                        // calls; otherwise the dependencies would belong to a different type than
                        // the one listed.
                        LazyList<PersistentAdmileoObject> dependedObjects = AGeschaeftsbereichBean.this.getGreedyList(
                                AGeschaeftsbereichBean.this.getTypeForTable("x_dokumentenkategorie_knoten_a_geschaeftsbereich"),
                                AGeschaeftsbereichBean.this.getDependancy(
                                        AGeschaeftsbereichBean.this.getTypeForTable("x_dokumentenkategorie_knoten_a_geschaeftsbereich"),
                                        "a_geschaeftsbereich_id").getDependencies());
                        for(PersistentAdmileoObject x_dokumentenkategorie_knoten_a_geschaeftsbereich : dependedObjects) {
                            if(AGeschaeftsbereichBean.this.getAsync().isCancelled()) {
                                return;
                            }
                            DeletionCheckResultEntry child = ((XDokumentenkategorieKnotenAGeschaeftsbereichBean) x_dokumentenkategorie_knoten_a_geschaeftsbereich).checkDeletionForColumnAGeschaeftsbereichId(currentObjectEntry);
                            if(currentObjectEntry.addChild(child)) {
                                x_dokumentenkategorie_knoten_a_geschaeftsbereich.checkDeletion(forkJoinPool, child);
                            }
                        }
                    }
                });

        actions.add(
                new RecursiveAction(){
                    @Override
                    protected void compute() {
                        // x_geschaeftsbereich_projektphase, x_geschaeftsbereich_query_product and
                        // x_geschaeftsbereich_root_cause_query_type all use
                        // a_geschaeftsbereich_id.
                        LazyList<PersistentAdmileoObject> dependedObjects = AGeschaeftsbereichBean.this.getGreedyList(
                                AGeschaeftsbereichBean.this.getTypeForTable("x_geschaeftsbereich_projektphase"),
                                AGeschaeftsbereichBean.this.getDependancy(
                                        AGeschaeftsbereichBean.this.getTypeForTable("x_geschaeftsbereich_projektphase"),
                                        "a_geschaeftsbereich_id").getDependencies());
                        for(PersistentAdmileoObject x_geschaeftsbereich_projektphase : dependedObjects) {
                            if(AGeschaeftsbereichBean.this.getAsync().isCancelled()) {
                                return;
                            }
                            DeletionCheckResultEntry child = ((XGeschaeftsbereichProjektphaseBean) x_geschaeftsbereich_projektphase).checkDeletionForColumnAGeschaeftsbereichId(currentObjectEntry);
                            if(currentObjectEntry.addChild(child)) {
                                x_geschaeftsbereich_projektphase.checkDeletion(forkJoinPool, child);
                            }
                        }
                    }
                });

        actions.add(
                new RecursiveAction(){
                    @Override
                    protected void compute() {
                        LazyList<PersistentAdmileoObject> dependedObjects = AGeschaeftsbereichBean.this.getGreedyList(
                                AGeschaeftsbereichBean.this.getTypeForTable("x_geschaeftsbereich_query_product"),
                                AGeschaeftsbereichBean.this.getDependancy(
                                        AGeschaeftsbereichBean.this.getTypeForTable("x_geschaeftsbereich_query_product"),
                                        "a_geschaeftsbereich_id").getDependencies());
                        for(PersistentAdmileoObject x_geschaeftsbereich_query_product : dependedObjects) {
                            if(AGeschaeftsbereichBean.this.getAsync().isCancelled()) {
                                return;
                            }
                            DeletionCheckResultEntry child = ((XGeschaeftsbereichQueryProductBean) x_geschaeftsbereich_query_product).checkDeletionForColumnAGeschaeftsbereichId(currentObjectEntry);
                            if(currentObjectEntry.addChild(child)) {
                                x_geschaeftsbereich_query_product.checkDeletion(forkJoinPool, child);
                            }
                        }
                    }
                });

        actions.add(
                new RecursiveAction(){
                    @Override
                    protected void compute() {
                        LazyList<PersistentAdmileoObject> dependedObjects = AGeschaeftsbereichBean.this.getGreedyList(
                                AGeschaeftsbereichBean.this.getTypeForTable("x_geschaeftsbereich_root_cause_query_type"),
                                AGeschaeftsbereichBean.this.getDependancy(
                                        AGeschaeftsbereichBean.this.getTypeForTable("x_geschaeftsbereich_root_cause_query_type"),
                                        "a_geschaeftsbereich_id").getDependencies());
                        for(PersistentAdmileoObject x_geschaeftsbereich_root_cause_query_type : dependedObjects) {
                            if(AGeschaeftsbereichBean.this.getAsync().isCancelled()) {
                                return;
                            }
                            DeletionCheckResultEntry child = ((XGeschaeftsbereichRootCauseQueryTypeBean) x_geschaeftsbereich_root_cause_query_type).checkDeletionForColumnAGeschaeftsbereichId(currentObjectEntry);
                            if(currentObjectEntry.addChild(child)) {
                                x_geschaeftsbereich_root_cause_query_type.checkDeletion(forkJoinPool, child);
                            }
                        }
                    }
                });

        actions.add(
                new RecursiveAction(){
                    @Override
                    protected void compute() {
                        // x_kontoelement_geschaeftsbereich, x_ordnungsknoten_geschber and
                        // x_persoenlicher_ordnungsknoten_wertebereich_gb all use
                        // geschaeftsbereich_id, and so their checks call
                        // checkDeletionForColumnGeschaeftsbereichId.
                        LazyList<PersistentAdmileoObject> dependedObjects = AGeschaeftsbereichBean.this.getGreedyList(
                                AGeschaeftsbereichBean.this.getTypeForTable("x_kontoelement_geschaeftsbereich"),
                                AGeschaeftsbereichBean.this.getDependancy(
                                        AGeschaeftsbereichBean.this.getTypeForTable("x_kontoelement_geschaeftsbereich"),
                                        "geschaeftsbereich_id").getDependencies());
                        for(PersistentAdmileoObject x_kontoelement_geschaeftsbereich : dependedObjects) {
                            if(AGeschaeftsbereichBean.this.getAsync().isCancelled()) {
                                return;
                            }
                            DeletionCheckResultEntry child = ((XKontoelementGeschaeftsbereichBean) x_kontoelement_geschaeftsbereich).checkDeletionForColumnGeschaeftsbereichId(currentObjectEntry);
                            if(currentObjectEntry.addChild(child)) {
                                x_kontoelement_geschaeftsbereich.checkDeletion(forkJoinPool, child);
                            }
                        }
                    }
                });

        actions.add(
                new RecursiveAction(){
                    @Override
                    protected void compute() {
                        LazyList<PersistentAdmileoObject> dependedObjects = AGeschaeftsbereichBean.this.getGreedyList(
                                AGeschaeftsbereichBean.this.getTypeForTable("x_ordnungsknoten_geschber"),
                                AGeschaeftsbereichBean.this.getDependancy(
                                        AGeschaeftsbereichBean.this.getTypeForTable("x_ordnungsknoten_geschber"),
                                        "geschaeftsbereich_id").getDependencies());
                        for(PersistentAdmileoObject x_ordnungsknoten_geschber : dependedObjects) {
                            if(AGeschaeftsbereichBean.this.getAsync().isCancelled()) {
                                return;
                            }
                            DeletionCheckResultEntry child = ((XOrdnungsknotenGeschberBean) x_ordnungsknoten_geschber).checkDeletionForColumnGeschaeftsbereichId(currentObjectEntry);
                            if(currentObjectEntry.addChild(child)) {
                                x_ordnungsknoten_geschber.checkDeletion(forkJoinPool, child);
                            }
                        }
                    }
                });

        actions.add(
                new RecursiveAction(){
                    @Override
                    protected void compute() {
                        // This is the last of the twelve tasks; a new dependent table needs
                        // another task of the same shape added before invokeAll.
                        LazyList<PersistentAdmileoObject> dependedObjects = AGeschaeftsbereichBean.this.getGreedyList(
                                AGeschaeftsbereichBean.this.getTypeForTable("x_persoenlicher_ordnungsknoten_wertebereich_gb"),
                                AGeschaeftsbereichBean.this.getDependancy(
                                        AGeschaeftsbereichBean.this.getTypeForTable("x_persoenlicher_ordnungsknoten_wertebereich_gb"),
                                        "geschaeftsbereich_id").getDependencies());
                        for(PersistentAdmileoObject x_persoenlicher_ordnungsknoten_wertebereich_gb : dependedObjects) {
                            if(AGeschaeftsbereichBean.this.getAsync().isCancelled()) {
                                return;
                            }
                            DeletionCheckResultEntry child = ((XPersoenlicherOrdnungsknotenWertebereichGbBean) x_persoenlicher_ordnungsknoten_wertebereich_gb).checkDeletionForColumnGeschaeftsbereichId(currentObjectEntry);
                            if(currentObjectEntry.addChild(child)) {
                                x_persoenlicher_ordnungsknoten_wertebereich_gb.checkDeletion(forkJoinPool, child);
                            }
                        }
                    }
                });



        // ForkJoinTask.invokeAll forks the tasks and waits until all of them have completed, so
        // every dependent branch is in the tree before the next step. If a task throws, invokeAll
        // rethrows the exception here and the superclass call is never reached.
        RecursiveAction.invokeAll(actions);



        // Runs last, after all dependent tables have been handled, and adds the superclass's own
        // entries to the same currentObjectEntry.
        super.checkDeletion(forkJoinPool, currentObjectEntry);
    }

    /**
     * Position of PROJEKTNUMMER_STRATEGIE_NAME in getObjectKeys(), shared by all instances;
     * Integer.MAX_VALUE means it has not been looked up yet. The other index fields below work the
     * same way.
     */
    private static int projektnummerStrategieNameIndex = Integer.MAX_VALUE;

    private int getProjektnummerStrategieNameIndex() {
        if (projektnummerStrategieNameIndex == Integer.MAX_VALUE) {
            // Looked up on first use only. If the key is missing, indexOf returns -1, and that
            // value is stored as well because it differs from the marker, so the lookup is not
            // repeated.
            projektnummerStrategieNameIndex = getObjectKeys().indexOf(SPALTE_PROJEKTNUMMER_STRATEGIE_NAME);
        }
        return projektnummerStrategieNameIndex;
    }
    /**
    * Gibt PROJEKTNUMMER_STRATEGIE_NAME zurück.
    *
    * @return  Projektnummer-Strategie
    */
    public Object getProjektnummerStrategieName() {
        int index = getProjektnummerStrategieNameIndex();
        // Returns the stored value without a cast, so callers get whatever type sits in that slot,
        // or null.
        return getDataElement(index);
    }

    
    /**
    * Setzt PROJEKTNUMMER_STRATEGIE_NAME.
    *
    * @param projektnummerStrategieName  Projektnummer-Strategie
    */
    public void setProjektnummerStrategieName(final Object projektnummerStrategieName) {
        // Writes by column name instead of the cached index, and uses plain setDataElement rather
        // than the logging setter used by setUseTks and setName.
        setDataElement(SPALTE_PROJEKTNUMMER_STRATEGIE_NAME, projektnummerStrategieName);
    }
    
    private static int exportiereStundenIndex = Integer.MAX_VALUE;

    private int getExportiereStundenIndex() {
        if (exportiereStundenIndex == Integer.MAX_VALUE) {
            // The same one-time lookup as for the strategy name, with MAX_VALUE as the
            // not-yet-looked-up marker.
            exportiereStundenIndex = getObjectKeys().indexOf(SPALTE_EXPORTIERE_STUNDEN);
        }
        return exportiereStundenIndex;
    }
    /**
    * Gibt EXPORTIERE_STUNDEN zurück.
    *
    * @return  gibt an, ob Stunden exportiert werden
    */
    public boolean getExportiereStunden() {
        int index = getExportiereStundenIndex();
        // The cast and the auto-unboxing need a non-null Boolean in the slot; a null value raises
        // a NullPointerException.
        return  (Boolean)getDataElement(index);
    }

    
    /**
    * Setzt EXPORTIERE_STUNDEN.
    *
    * @param exportiereStunden  gibt an, ob Stunden exportiert werden
    */
    public void setExportiereStunden(final boolean exportiereStunden) {
        // The primitive argument is boxed to Boolean, which is the type getExportiereStunden casts
        // back to.
        setDataElement(SPALTE_EXPORTIERE_STUNDEN, exportiereStunden);
    }
    
    private static int companyIdIndex = Integer.MAX_VALUE;

    private int getCompanyIdIndex() {
        if (companyIdIndex == Integer.MAX_VALUE) {
            // Shares the marker scheme: the first call stores the position, and later calls read
            // the stored value.
            companyIdIndex = getObjectKeys().indexOf(SPALTE_COMPANY_ID);
        }
        return companyIdIndex;
    }
    /**
    * Prüft, ob die direkten Objekte, die über die Spalte COMPANY_ID
    * auf die aktuelle Instanz verweisen, gelöscht werden können.
    *
    * @return  DeletionCheckResultEntry, der die Abhängigkeiten fuer die Spalte aufnimmt.
    */
    public abstract DeletionCheckResultEntry checkDeletionForColumnCompanyId(DeletionCheckResultEntry currentObjectEntry);

    protected PersistentEMPSObject getCompanyId() {
                        int index = getCompanyIdIndex();
                        // The column holds the referenced object's id as a Long, so any other
                        // stored type fails at this cast.
                        Long id = ((Long)getDataElement(index));
                        // A null id gives null; otherwise getObject resolves it, so a stored 42L
                        // becomes getObject(42L).
                        return  (id != null) ? getObject(id) : null;
    }

    /**
     * Stores only the id of newObj, not the object itself, and a null argument clears the column;
     * this is the reverse of what getCompanyId reads.
     */
    protected void setCompanyId(PersistentEMPSObject newObj) {
        if(newObj == null) {
            setDataElement(SPALTE_COMPANY_ID, null);
        }
        else {
            // Uses plain setDataElement, so changing the company reference goes through the same
            // path as setExportiereStunden.
            setDataElement(SPALTE_COMPANY_ID, newObj.getId());
        }    
    }
    
    private static int aPlanversionIdIndex = Integer.MAX_VALUE;

    private int getAPlanversionIdIndex() {
        if (aPlanversionIdIndex == Integer.MAX_VALUE) {
            // Same one-time lookup for the A_PLANVERSION_ID position.
            aPlanversionIdIndex = getObjectKeys().indexOf(SPALTE_A_PLANVERSION_ID);
        }
        return aPlanversionIdIndex;
    }
    /**
    * Prüft, ob die direkten Objekte, die über die Spalte A_PLANVERSION_ID
    * auf die aktuelle Instanz verweisen, gelöscht werden können.
    *
    * @return  DeletionCheckResultEntry, der die Abhängigkeiten fuer die Spalte aufnimmt.
    */
    public abstract DeletionCheckResultEntry checkDeletionForColumnAPlanversionId(DeletionCheckResultEntry currentObjectEntry);

    protected PersistentEMPSObject getAPlanversionId() {
                        int index = getAPlanversionIdIndex();
                        Long id = ((Long)getDataElement(index));
                        // Resolves the stored Long id the same way getCompanyId does; a null id
                        // gives null.
                        return  (id != null) ? getObject(id) : null;
    }

    protected void setAPlanversionId(PersistentEMPSObject newObj) {
        if(newObj == null) {
            // Unlike setCompanyId, this goes through setDataElementAndLog; the third argument is
            // true here, while setUseTks and setName pass false.
            setDataElementAndLog(SPALTE_A_PLANVERSION_ID, null,true);
        }
        else {
            setDataElementAndLog(SPALTE_A_PLANVERSION_ID, newObj.getId(),true);
        }    
    }
    
    private static int useTksIndex = Integer.MAX_VALUE;

    private int getUseTksIndex() {
        if (useTksIndex == Integer.MAX_VALUE) {
            useTksIndex = getObjectKeys().indexOf(SPALTE_USE_TKS);
        }
        return useTksIndex;
    }
    /**
    * Gibt USE_TKS zurück.
    *
    * @return  gibt an, ob TKS verwendet wird
    */
    public boolean getUseTks() {
        int index = getUseTksIndex();
        // Needs a non-null Boolean in the slot, as getExportiereStunden does, otherwise unboxing
        // raises a NullPointerException.
        return  (Boolean)getDataElement(index);
    }

    
    /**
    * Setzt USE_TKS.
    *
    * @param useTks  gibt an, ob TKS verwendet wird
    */
    public void setUseTks(final boolean useTks) {
        // Boxes the flag and writes it through setDataElementAndLog with false as the third
        // argument.
        setDataElementAndLog(SPALTE_USE_TKS, useTks,false);
    }
    
    private static int nameIndex = Integer.MAX_VALUE;

    private int getNameIndex() {
        if (nameIndex == Integer.MAX_VALUE) {
            // Same cached lookup, here for the NAME column.
            nameIndex = getObjectKeys().indexOf(SPALTE_NAME);
        }
        return nameIndex;
    }
    /**
    * Gibt NAME zurück.
    *
    * @return  Name des Geschäftsbereichs
    */
    @Override
    public String getName() {
        // Overrides the inherited getName with this table's NAME column; the cast expects a String
        // or null.
        int index = getNameIndex();
        return  (String)getDataElement(index);
    }

    
    /**
    * Setzt NAME.
    *
    * @param name  Name des Geschäftsbereichs
    */
    public void setName(final String name) {
        // Writes through setDataElementAndLog with false, as setUseTks does, so both share the
        // same third argument.
        setDataElementAndLog(SPALTE_NAME, name,false);
    }
    

}
