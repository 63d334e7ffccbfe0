/*
 * Handles the deletion check and the column accessors for rows of the rbm_rolle table.
 * checkDeletion runs six fork/join tasks, one for each table whose rbm_rolle_id column references
 * this role. Each task adds a child entry for every referencing row to the shared result tree and
 * recurses into it, and the inherited check runs only after all tasks finish. Each column has a
 * static, lazily resolved position in the data array, which its getter reads; setters write by
 * column name. The rbm_bereich_id column holds an id that the getter resolves to an object, and
 * subclasses decide how it affects deletion.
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
 *  <p>Enthält Bearbeitungsmethoden von {@link RbmRolleBean}</p>
 *  
 */
public abstract class RbmRolleBean extends PersistentAdmileoObject implements RbmRolleBeanConstants {

    /**
     * Walks the tables rbm_rollenzuordnung, rbm_rollenzuordnung_migration,
     * rbm_x_rolle_berechtigungsschema, x_abwesenheitsart_am_tag_rolle,
     * x_bericht_zuordnung_rbm_rolle and x_dokumentenkategorie_zuordnung_rbm_rolle. All tasks share
     * currentObjectEntry, so addChild may be called concurrently.
     */
    @Override
    public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
        // A cancelled run returns before creating any task and also skips the inherited check.
        if(getAsync().isCancelled()) {
            return;
        }
        List<RecursiveAction> actions = new ArrayList<>();
        actions.add(new RecursiveAction() {
            @Override protected void compute() {
                getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
                        // Finds the dependency registered on rbm_rollenzuordnung.rbm_rolle_id and
                        // loads the rows it lists. An empty list means this task adds nothing.
                        LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("rbm_rollenzuordnung"), getDependancy(getTypeForTable("rbm_rollenzuordnung"), "rbm_rolle_id").getDependencies());
                        for(PersistentAdmileoObject rbm_rollenzuordnung : dependedObjects) {
                        	// The return exits only this task's lambda. The other tasks notice the
                        	// cancellation at their own next row.
                        	if(getAsync().isCancelled()) {
                                return;
                            }
                            // The cast requires objects of this table's type to be
                            // RbmRollenzuordnungBean. The row bean builds its own entry for the
                            // rbm_rolle_id reference.
                            DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.RbmRollenzuordnungBean)rbm_rollenzuordnung).checkDeletionForColumnRbmRolleId(currentObjectEntry);
                            // Only an entry that addChild accepts is expanded further, so
                            // recursion follows only the branches actually added to the tree.
                            if(currentObjectEntry.addChild(child)) {
                                rbm_rollenzuordnung.checkDeletion(forkJoinPool, child);
                            }
                        }
                    });
            }
        });
        actions.add(new RecursiveAction() {
            @Override protected void compute() {
                getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
                        // Follows the same steps as the first task, this time for the rbm_rolle_id
                        // column of the migration table.
                        LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("rbm_rollenzuordnung_migration"), getDependancy(getTypeForTable("rbm_rollenzuordnung_migration"), "rbm_rolle_id").getDependencies());
                        for(PersistentAdmileoObject rbm_rollenzuordnung_migration : dependedObjects) {
                        	if(getAsync().isCancelled()) {
                                return;
                            }
                            DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.RbmRollenzuordnungMigrationBean)rbm_rollenzuordnung_migration).checkDeletionForColumnRbmRolleId(currentObjectEntry);
                            if(currentObjectEntry.addChild(child)) {
                                rbm_rollenzuordnung_migration.checkDeletion(forkJoinPool, child);
                            }
                        }
                    });
            }
        });
        actions.add(new RecursiveAction() {
            @Override protected void compute() {
                getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
                        LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("rbm_x_rolle_berechtigungsschema"), getDependancy(getTypeForTable("rbm_x_rolle_berechtigungsschema"), "rbm_rolle_id").getDependencies());
                        for(PersistentAdmileoObject rbm_x_rolle_berechtigungsschema : dependedObjects) {
                        	if(getAsync().isCancelled()) {
                                return;
                            }
                            DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.RbmXRolleBerechtigungsschemaBean)rbm_x_rolle_berechtigungsschema).checkDeletionForColumnRbmRolleId(currentObjectEntry);
                            if(currentObjectEntry.addChild(child)) {
                                rbm_x_rolle_berechtigungsschema.checkDeletion(forkJoinPool, child);
                            }
                        }
                    });
            }
        });
        actions.add(new RecursiveAction() {
            @Override protected void compute() {
                getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
                        LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_abwesenheitsart_am_tag_rolle"), getDependancy(getTypeForTable("x_abwesenheitsart_am_tag_rolle"), "rbm_rolle_id").getDependencies());
                        for(PersistentAdmileoObject x_abwesenheitsart_am_tag_rolle : dependedObjects) {
                        	if(getAsync().isCancelled()) {
                                return;
                            }
                            DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.XAbwesenheitsartAmTagRolleBean)x_abwesenheitsart_am_tag_rolle).checkDeletionForColumnRbmRolleId(currentObjectEntry);
                            if(currentObjectEntry.addChild(child)) {
                                x_abwesenheitsart_am_tag_rolle.checkDeletion(forkJoinPool, child);
                            }
                        }
                    });
            }
        });
        actions.add(new RecursiveAction() {
            @Override protected void compute() {
                getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
                        LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_bericht_zuordnung_rbm_rolle"), getDependancy(getTypeForTable("x_bericht_zuordnung_rbm_rolle"), "rbm_rolle_id").getDependencies());
                        for(PersistentAdmileoObject x_bericht_zuordnung_rbm_rolle : dependedObjects) {
                        	if(getAsync().isCancelled()) {
                                return;
                            }
                            DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.XBerichtZuordnungRbmRolleBean)x_bericht_zuordnung_rbm_rolle).checkDeletionForColumnRbmRolleId(currentObjectEntry);
                            if(currentObjectEntry.addChild(child)) {
                                x_bericht_zuordnung_rbm_rolle.checkDeletion(forkJoinPool, child);
                            }
                        }
                    });
            }
        });
        actions.add(new RecursiveAction() {
            @Override protected void compute() {
                getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
                        LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_dokumentenkategorie_zuordnung_rbm_rolle"), getDependancy(getTypeForTable("x_dokumentenkategorie_zuordnung_rbm_rolle"), "rbm_rolle_id").getDependencies());
                        for(PersistentAdmileoObject x_dokumentenkategorie_zuordnung_rbm_rolle : dependedObjects) {
                        	if(getAsync().isCancelled()) {
                                return;
                            }
                            DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.XDokumentenkategorieZuordnungRbmRolleBean)x_dokumentenkategorie_zuordnung_rbm_rolle).checkDeletionForColumnRbmRolleId(currentObjectEntry);
                            if(currentObjectEntry.addChild(child)) {
                                x_dokumentenkategorie_zuordnung_rbm_rolle.checkDeletion(forkJoinPool, child);
                            }
                        }
                    });
            }
        });
        // Blocks until all six tasks have completed, so every dependent branch is in the tree
        // before the inherited check runs.
        RecursiveAction.invokeAll(actions);
        // The inherited check runs last, on the same entry.
        super.checkDeletion(forkJoinPool, currentObjectEntry);
    }
    /**
     * Cached position of the aktiv column, shared by all instances, where Integer.MAX_VALUE means
     * not yet resolved. Every column below uses the same scheme.
     */
    private static int aktivIndex = Integer.MAX_VALUE;

    /**
     * Resolves the position on the first call and then reuses it for every instance. This relies
     * on getObjectKeys listing the columns in the same order for all objects of this class.
     */
    private int getAktivIndex() {
        if(aktivIndex == Integer.MAX_VALUE) {
            aktivIndex = getObjectKeys().indexOf("aktiv");
        }
        return aktivIndex;
    }

    /**
     * Spalte Aktiv der EMPS-Tabelle RBMROLLE
     **/
    public boolean getAktiv() {
        int index = getAktivIndex();
        // The stored Boolean is unboxed for the primitive return type, so a null value in aktiv
        // throws NullPointerException.
        return (Boolean)getDataElement(index);
    }
    /**
     * Spalte Aktiv der EMPS-Tabelle RBMROLLE
     **/
    public void setAktiv(boolean aktiv){
        // The primitive argument is autoboxed, so this setter cannot store null. It writes by name
        // with false as the third argument.
        setDataElement("aktiv", aktiv, false);
    }
    private static int fremdsystemIndex = Integer.MAX_VALUE;

    private int getFremdsystemIndex() {
        if(fremdsystemIndex == Integer.MAX_VALUE) {
            fremdsystemIndex = getObjectKeys().indexOf("fremdsystem");
        }
        return fremdsystemIndex;
    }

    /**
     * Ob die entsprechende Rolle nur über Fremdsysteme zugeordnet werden darf
     **/
    public boolean getFremdsystem() {
        int index = getFremdsystemIndex();
        // Unboxing applies here as well, so a null value in fremdsystem throws
        // NullPointerException.
        return (Boolean)getDataElement(index);
    }
    /**
     * Ob die entsprechende Rolle nur über Fremdsysteme zugeordnet werden darf
     **/
    public void setFremdsystem(boolean fremdsystem){
        setDataElement("fremdsystem", fremdsystem, false);
    }
    private static int optionalKeyIndex = Integer.MAX_VALUE;

    private int getOptionalKeyIndex() {
        if(optionalKeyIndex == Integer.MAX_VALUE) {
            optionalKeyIndex = getObjectKeys().indexOf("optional_key");
        }
        return optionalKeyIndex;
    }

    /**
     * Schlüssel, mit dem die Rolle in Fremdsystemen (z.B. HR-Service (mobiles Arbeiten)) ggf. noch eindeutig identifiziert werden kann.
     **/
    public String getOptionalKey() {
        int index = getOptionalKeyIndex();
        // Unlike the boolean and int getters, this getter returns a missing value as null.
        return (String)getDataElement(index);
    }
    /**
     * Schlüssel, mit dem die Rolle in Fremdsystemen (z.B. HR-Service (mobiles Arbeiten)) ggf. noch eindeutig identifiziert werden kann.
     **/
    public void setOptionalKey(String optionalKey){
        setDataElement("optional_key", optionalKey, false);
    }
    private static int prioritizeinorganisationIndex = Integer.MAX_VALUE;

    private int getPrioritizeinorganisationIndex() {
        if(prioritizeinorganisationIndex == Integer.MAX_VALUE) {
            prioritizeinorganisationIndex = getObjectKeys().indexOf("prioritizeinorganisation");
        }
        return prioritizeinorganisationIndex;
    }

    /**
     * Legt fest, ob die entsprechende Rolle in der Organisationsstruktur priorisiert behandelt werden soll.
     **/
    public boolean getPrioritizeinorganisation() {
        int index = getPrioritizeinorganisationIndex();
        // A null value in prioritizeinorganisation throws NullPointerException when it is unboxed.
        return (Boolean)getDataElement(index);
    }
    /**
     * Legt fest, ob die entsprechende Rolle in der Organisationsstruktur priorisiert behandelt werden soll.
     **/
    public void setPrioritizeinorganisation(boolean prioritizeinorganisation){
        setDataElement("prioritizeinorganisation", prioritizeinorganisation, false);
    }
    private static int rbmBereichIdIndex = Integer.MAX_VALUE;

    private int getRbmBereichIdIndex() {
        if(rbmBereichIdIndex == Integer.MAX_VALUE) {
            rbmBereichIdIndex = getObjectKeys().indexOf("rbm_bereich_id");
        }
        return rbmBereichIdIndex;
    }

    /**
     * Subclasses supply the entry that describes this role's rbm_bereich_id reference. It is the
     * counterpart of the checkDeletionForColumnRbmRolleId calls that checkDeletion makes on the
     * dependent beans.
     */
    public abstract DeletionCheckResultEntry checkDeletionForColumnRbmBereichId(DeletionCheckResultEntry currentObjectEntry);

    /**
     * Der {@linkplain RbmBereichBean RbmBereich}, dem die Rolle zugeordnet werden kann
     **/
    protected PersistentEMPSObject getRbmBereichId() {
        int index = getRbmBereichIdIndex();
        // The column stores only the numeric id. A null id returns null without calling getObject;
        // any other id is resolved to its object.
        Long id = (Long)getDataElement(index);
        return id != null ? getObject(id) : null;
    }
    /**
     * Der {@linkplain RbmBereichBean RbmBereich}, dem die Rolle zugeordnet werden kann
     **/
    protected void setRbmBereichId(PersistentEMPSObject newObj){
        // Stores the id of the given object, or null to clear the reference. This is the only
        // setter here that passes true as the third argument.
        if(newObj == null) {
            setDataElement("rbm_bereich_id", null, true);
        } else {
            setDataElement("rbm_bereich_id", newObj.getId(), true);
        }
    }
    private static int reihenfolgeIndex = Integer.MAX_VALUE;

    private int getReihenfolgeIndex() {
        if(reihenfolgeIndex == Integer.MAX_VALUE) {
            reihenfolgeIndex = getObjectKeys().indexOf("reihenfolge");
        }
        return reihenfolgeIndex;
    }

    /**
     * Gibt die Reihenfolge innerhalb des RBM Bereichs an
     **/
    public int getReihenfolge() {
        int index = getReihenfolgeIndex();
        // The value is unboxed to int, so a null reihenfolge throws NullPointerException.
        return (Integer)getDataElement(index);
    }
    /**
     * Gibt die Reihenfolge innerhalb des RBM Bereichs an
     **/
    public void setReihenfolge(int reihenfolge){
        setDataElement("reihenfolge", reihenfolge, false);
    }
    private static int zuweisbarIndex = Integer.MAX_VALUE;

    private int getZuweisbarIndex() {
        if(zuweisbarIndex == Integer.MAX_VALUE) {
            zuweisbarIndex = getObjectKeys().indexOf("zuweisbar");
        }
        return zuweisbarIndex;
    }

    /**
     * Bestimmt, ob die entsprechende Rolle zuweisbar ist.
     **/
    public boolean getZuweisbar() {
        int index = getZuweisbarIndex();
        // A null value in zuweisbar throws NullPointerException when it is unboxed.
        return (Boolean)getDataElement(index);
    }
    /**
     * Bestimmt, ob die entsprechende Rolle zuweisbar ist.
     **/
    public void setZuweisbar(boolean zuweisbar){
        setDataElement("zuweisbar", zuweisbar, false);
    }
}
