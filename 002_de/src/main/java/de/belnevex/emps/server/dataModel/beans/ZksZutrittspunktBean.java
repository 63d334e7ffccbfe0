/*
 * Holds the column values of a zks_zutrittspunkt object and collects, for a deletion check, every
 * object that refers to it. checkDeletion forks one task for each of the referencing tables
 * zks_dflocation_zutrittspunkt, zks_x_zutrittspunkt_zutrittsgruppe and zks_zutrittsbuchung. Each
 * task adds child entries to the same DeletionCheckResultEntry and recurses into those objects,
 * and the superclass check follows once all three have finished. Getters read through a column
 * position cached in a static field on first use, and setters write by column name. terminal_id
 * holds a Long id that is resolved to an object when read.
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

public abstract class ZksZutrittspunktBean extends de.belnevex.emps.server.dataModel.PersistentAdmileoObject
        implements ZksZutrittspunktBeanConstants {

    /**
     * The cancelled flag is read on entry and before each referencing object is handled. Stopping
     * early leaves the result tree partial, and stopping on entry also skips super.checkDeletion.
     */
    @Override
    public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
        if (getAsync().isCancelled())
            return;

        // Each task covers one referencing table. The tasks may run in parallel, and all of them
        // write into currentObjectEntry.
        List<RecursiveAction> actions = new ArrayList<>();
        actions.add(new RecursiveAction() {
            @Override
            protected void compute() {
                getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {

                    // Gets the zks_dflocation_zutrittspunkt objects listed by this object's
                    // dependency on their zks_zutrittspunkt_id column. When none exist, the task
                    // adds nothing.
                    LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("zks_dflocation_zutrittspunkt"),
                            getDependancy(getTypeForTable("zks_dflocation_zutrittspunkt"), "zks_zutrittspunkt_id").getDependencies());
                    for (PersistentAdmileoObject zks_dflocation_zutrittspunkt : dependedObjects) {
                        if (getAsync().isCancelled()) {
                            return;
                        }
                        // Each loaded object must be a ZksDflocationZutrittspunktBean for this
                        // cast. That bean builds the entry for its zks_zutrittspunkt_id link below
                        // currentObjectEntry.
                        DeletionCheckResultEntry child = ((ZksDflocationZutrittspunktBean) zks_dflocation_zutrittspunkt).checkDeletionForColumnZksZutrittspunktId(currentObjectEntry);
                        // The walk continues into the referencing object's own dependents only if
                        // addChild accepts the entry. A refused entry ends the recursion on this
                        // branch.
                        if (currentObjectEntry.addChild(child)) {
                            zks_dflocation_zutrittspunkt.checkDeletion(forkJoinPool, child);
                        }
                    }
                });
            }
        });

        actions.add(new RecursiveAction() {
            @Override
            protected void compute() {
                getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {

                    // Link rows that tie this point to a zks_zutrittsgruppe are checked the same
                    // way, through their zks_zutrittspunkt_id column.
                    LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("zks_x_zutrittspunkt_zutrittsgruppe"),
                            getDependancy(getTypeForTable("zks_x_zutrittspunkt_zutrittsgruppe"), "zks_zutrittspunkt_id").getDependencies());
                    for (PersistentAdmileoObject zks_x_zutrittspunkt_zutrittsgruppe : dependedObjects) {
                        if (getAsync().isCancelled()) {
                            return;
                        }
                        DeletionCheckResultEntry child = ((ZksXZutrittspunktZutrittsgruppeBean) zks_x_zutrittspunkt_zutrittsgruppe).checkDeletionForColumnZksZutrittspunktId(currentObjectEntry);
                        if (currentObjectEntry.addChild(child)) {
                            zks_x_zutrittspunkt_zutrittsgruppe.checkDeletion(forkJoinPool, child);
                        }
                    }
                });
            }
        });

        actions.add(new RecursiveAction() {
            @Override
            protected void compute() {
                getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {

                    // zks_zutrittsbuchung objects that reference this point through
                    // zks_zutrittspunkt_id become children as well, and each accepted one is
                    // checked recursively.
                    LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("zks_zutrittsbuchung"),
                            getDependancy(getTypeForTable("zks_zutrittsbuchung"), "zks_zutrittspunkt_id").getDependencies());
                    for (PersistentAdmileoObject zks_zutrittsbuchung : dependedObjects) {
                        if (getAsync().isCancelled()) {
                            return;
                        }
                        DeletionCheckResultEntry child = ((ZksZutrittsbuchungBean) zks_zutrittsbuchung).checkDeletionForColumnZksZutrittspunktId(currentObjectEntry);
                        if (currentObjectEntry.addChild(child)) {
                            zks_zutrittsbuchung.checkDeletion(forkJoinPool, child);
                        }
                    }
                });
            }
        });

        // Blocks until all three tasks are done, so super.checkDeletion runs only after the
        // children from every table have been added.
        RecursiveAction.invokeAll(actions);
        super.checkDeletion(forkJoinPool, currentObjectEntry);
    }

    /**
     * The cached position is shared by all instances, and Integer.MAX_VALUE stands for "not looked
     * up". A column absent from getObjectKeys caches -1 for good, because -1 no longer matches the
     * sentinel.
     */
    private static int beschreibungIndex = Integer.MAX_VALUE;

    private int getBeschreibungIndex() {
        if (beschreibungIndex == Integer.MAX_VALUE) {
            beschreibungIndex = getObjectKeys().indexOf(SPALTE_BESCHREIBUNG);
        }
        return beschreibungIndex;
    }

    /**
     * Overrides the inherited getBeschreibung so that it returns the beschreibung column of this
     * table.
     */
    @Override
    public String getBeschreibung() {
        int index = getBeschreibungIndex();
        return (String) getDataElement(index);
    }

    /**
     * Writes by column name with false as the third argument. The terminal_id setter is the only
     * one here that passes true.
     */
    public void setBeschreibung(String beschreibung) {
        setDataElement(SPALTE_BESCHREIBUNG, beschreibung, false);
    }

    private static int bezeichnungIndex = Integer.MAX_VALUE;

    private int getBezeichnungIndex() {
        if (bezeichnungIndex == Integer.MAX_VALUE) {
            bezeichnungIndex = getObjectKeys().indexOf(SPALTE_BEZEICHNUNG);
        }
        return bezeichnungIndex;
    }

    public String getBezeichnung() {
        int index = getBezeichnungIndex();
        return (String) getDataElement(index);
    }

    public void setBezeichnung(String bezeichnung) {
        setDataElement(SPALTE_BEZEICHNUNG, bezeichnung, false);
    }

    private static int etageIndex = Integer.MAX_VALUE;

    private int getEtageIndex() {
        if (etageIndex == Integer.MAX_VALUE) {
            etageIndex = getObjectKeys().indexOf(SPALTE_ETAGE);
        }
        return etageIndex;
    }

    public String getEtage() {
        int index = getEtageIndex();
        return (String) getDataElement(index);
    }

    public void setEtage(String etage) {
        setDataElement(SPALTE_ETAGE, etage, false);
    }

    private static int gebaeudeIndex = Integer.MAX_VALUE;

    private int getGebaeudeIndex() {
        if (gebaeudeIndex == Integer.MAX_VALUE) {
            gebaeudeIndex = getObjectKeys().indexOf(SPALTE_GEBAEUDE);
        }
        return gebaeudeIndex;
    }

    public String getGebaeude() {
        int index = getGebaeudeIndex();
        return (String) getDataElement(index);
    }

    public void setGebaeude(String gebaeude) {
        setDataElement(SPALTE_GEBAEUDE, gebaeude, false);
    }

    private static int raumNrIndex = Integer.MAX_VALUE;

    private int getRaumNrIndex() {
        if (raumNrIndex == Integer.MAX_VALUE) {
            raumNrIndex = getObjectKeys().indexOf(SPALTE_RAUM_NR);
        }
        return raumNrIndex;
    }

    public String getRaumNr() {
        int index = getRaumNrIndex();
        return (String) getDataElement(index);
    }

    public void setRaumNr(String raumNr) {
        setDataElement(SPALTE_RAUM_NR, raumNr, false);
    }

    private static int standortIndex = Integer.MAX_VALUE;

    private int getStandortIndex() {
        if (standortIndex == Integer.MAX_VALUE) {
            standortIndex = getObjectKeys().indexOf(SPALTE_STANDORT);
        }
        return standortIndex;
    }

    public String getStandort() {
        int index = getStandortIndex();
        return (String) getDataElement(index);
    }

    public void setStandort(String standort) {
        setDataElement(SPALTE_STANDORT, standort, false);
    }

    private static int terminalIdIndex = Integer.MAX_VALUE;

    private int getTerminalIdIndex() {
        if (terminalIdIndex == Integer.MAX_VALUE) {
            terminalIdIndex = getObjectKeys().indexOf(SPALTE_TERMINAL_ID);
        }
        return terminalIdIndex;
    }

    /**
     * Subclasses must supply the deletion check for the terminal_id column. Its signature matches
     * the checkDeletionForColumn calls that checkDeletion makes on referencing beans.
     */
    public abstract DeletionCheckResultEntry checkDeletionForColumnTerminalId(
            DeletionCheckResultEntry currentObjectEntry);

    /**
     * Reads the stored Long and resolves it with getObject. A stored 7 gives getObject(7), and a
     * null column gives null.
     */
    protected PersistentEMPSObject getTerminalId() {
        int index = getTerminalIdIndex();
        Long id = (Long) getDataElement(index);
        return id != null ? getObject(id.longValue()) : null;
    }

    /**
     * Stores newObj.getId() rather than the object, and null clears the reference. The true flag
     * sets this setter apart from the plain string setters.
     */
    protected void setTerminalId(PersistentEMPSObject newObj) {
        if (newObj == null) {
            setDataElement(SPALTE_TERMINAL_ID, null, true);
        } else {
            setDataElement(SPALTE_TERMINAL_ID, newObj.getId(), true);
        }
    }
}
