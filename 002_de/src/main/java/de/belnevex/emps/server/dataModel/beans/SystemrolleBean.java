/*
 * Maps one row of the systemrolle table onto name, position and systemrollen_typ accessors and
 * walks the rows that point at this role when a deletion is checked. checkDeletion queues one
 * RecursiveAction per referencing table and column. Each action loads its referencing rows, asks
 * each row's column-specific check for a child entry and recurses into the rows whose entry the
 * current entry accepts. All actions must finish before the inherited check runs. The column
 * getters use the same lazy static index cache as the other beans here: each position is looked up
 * once by key and reused by every instance.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
 * Superklasse für persistente Beans
 * Sollte nicht direkt instanziiert werden, stattdessen die entsprechende Kind-Klasse verwenden.
 * Table: SYSTEMROLLE
 */
public abstract class SystemrolleBean extends PersistentAdmileoObject implements SystemrolleBeanConstants {

    /**
     * Returns before queueing anything when the async context is already cancelled, so a cancelled
     * check adds no children.
     */
    @Override
    public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
        if (this.getAsync().isCancelled()) {
            return;
        }
        // Ten actions follow, one per referencing table and foreign-key column; two tables appear
        // twice because they reference the role through two different columns.
        final List<RecursiveAction> actions = new ArrayList<>();
        actions.add(new RecursiveAction() {
            @Override
            protected void compute() {
                // Wraps the lookup and the child checks in the runnable returned by withoutAnyFlag
                // of the object store's flag handler; every action below uses the same wrapper.
                getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
                    // Loads the bericht_recht rows listed by the dependency on systemrolle_id,
                    // using getGreedyList for the type mapped to that table name.
                    final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
                            getTypeForTable("bericht_recht"),
                            getDependancy(getTypeForTable("bericht_recht"), "systemrolle_id").getDependencies()
                    );
                    for (PersistentAdmileoObject bericht_recht : dependedObjects) {
                        // Checked before each row so a cancellation ends this loop early; return
                        // leaves only this lambda, and the other actions notice the cancellation
                        // through their own checks.
                        if (getAsync().isCancelled()) {
                            return;
                        }
                        // Casts to the bean of the referencing table, whose check for its
                        // systemrolle_id column builds the child entry under currentObjectEntry.
                        final DeletionCheckResultEntry child = ((BerichtRechtBean) bericht_recht).checkDeletionForColumnSystemrolleId(currentObjectEntry);
                        // Descends into the child's own dependents only when addChild returns
                        // true; on false the walk stops at this row.
                        if (currentObjectEntry.addChild(child)) {
                            // Recursion uses the same pool and passes the child entry as the new
                            // parent, so the result tree grows one level per hop.
                            bericht_recht.checkDeletion(forkJoinPool, child);
                        }
                    }
                });
            }
        });
        // Same pattern for dokumentenkategorie_recht rows that reference this role through
        // systemrolle_id.
        actions.add(new RecursiveAction() {
            @Override
            protected void compute() {
                getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
                    final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
                            getTypeForTable("dokumentenkategorie_recht"),
                            getDependancy(getTypeForTable("dokumentenkategorie_recht"), "systemrolle_id").getDependencies()
                    );
                    for (PersistentAdmileoObject dokumentenkategorie_recht : dependedObjects) {
                        if (getAsync().isCancelled()) {
                            return;
                        }
                        final DeletionCheckResultEntry child = ((DokumentenkategorieRechtBean) dokumentenkategorie_recht).checkDeletionForColumnSystemrolleId(currentObjectEntry);
                        if (currentObjectEntry.addChild(child)) {
                            dokumentenkategorie_recht.checkDeletion(forkJoinPool, child);
                        }
                    }
                });
            }
        });
        // Same pattern for firmenrolle rows via systemrolle_id.
        actions.add(new RecursiveAction() {
            @Override
            protected void compute() {
                getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
                    final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
                            getTypeForTable("firmenrolle"),
                            getDependancy(getTypeForTable("firmenrolle"), "systemrolle_id").getDependencies()
                    );
                    for (PersistentAdmileoObject firmenrolle : dependedObjects) {
                        if (getAsync().isCancelled()) {
                            return;
                        }
                        final DeletionCheckResultEntry child = ((FirmenrolleBean) firmenrolle).checkDeletionForColumnSystemrolleId(currentObjectEntry);
                        if (currentObjectEntry.addChild(child)) {
                            firmenrolle.checkDeletion(forkJoinPool, child);
                        }
                    }
                });
            }
        });
        // First of two actions for mdm_meldungskonfigurationsdaten_empfaenger: this one follows
        // systemrolle_id and calls the matching column check.
        actions.add(new RecursiveAction() {
            @Override
            protected void compute() {
                getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
                    final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
                            getTypeForTable("mdm_meldungskonfigurationsdaten_empfaenger"),
                            getDependancy(getTypeForTable("mdm_meldungskonfigurationsdaten_empfaenger"), "systemrolle_id").getDependencies()
                    );
                    for (PersistentAdmileoObject mdm_meldungskonfigurationsdaten_empfaenger : dependedObjects) {
                        if (getAsync().isCancelled()) {
                            return;
                        }
                        final DeletionCheckResultEntry child = ((MdmMeldungskonfigurationsdatenEmpfaengerBean) mdm_meldungskonfigurationsdaten_empfaenger).checkDeletionForColumnSystemrolleId(currentObjectEntry);
                        if (currentObjectEntry.addChild(child)) {
                            mdm_meldungskonfigurationsdaten_empfaenger.checkDeletion(forkJoinPool, child);
                        }
                    }
                });
            }
        });
        // Second action on the same table, following systemrolle_alternativ_id; each column has
        // its own dependency lookup and its own check method.
        actions.add(new RecursiveAction() {
            @Override
            protected void compute() {
                getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
                    final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
                            getTypeForTable("mdm_meldungskonfigurationsdaten_empfaenger"),
                            getDependancy(getTypeForTable("mdm_meldungskonfigurationsdaten_empfaenger"), "systemrolle_alternativ_id").getDependencies()
                    );
                    for (PersistentAdmileoObject mdm_meldungskonfigurationsdaten_empfaenger : dependedObjects) {
                        if (getAsync().isCancelled()) {
                            return;
                        }
                        final DeletionCheckResultEntry child = ((MdmMeldungskonfigurationsdatenEmpfaengerBean) mdm_meldungskonfigurationsdaten_empfaenger).checkDeletionForColumnSystemrolleAlternativId(currentObjectEntry);
                        if (currentObjectEntry.addChild(child)) {
                            mdm_meldungskonfigurationsdaten_empfaenger.checkDeletion(forkJoinPool, child);
                        }
                    }
                });
            }
        });
        // Same pattern for meldungsempfaenger rows via systemrolle_id.
        actions.add(new RecursiveAction() {
            @Override
            protected void compute() {
                getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
                    final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
                            getTypeForTable("meldungsempfaenger"),
                            getDependancy(getTypeForTable("meldungsempfaenger"), "systemrolle_id").getDependencies()
                    );
                    for (PersistentAdmileoObject meldungsempfaenger : dependedObjects) {
                        if (getAsync().isCancelled()) {
                            return;
                        }
                        final DeletionCheckResultEntry child = ((MeldungsempfaengerBean) meldungsempfaenger).checkDeletionForColumnSystemrolleId(currentObjectEntry);
                        if (currentObjectEntry.addChild(child)) {
                            meldungsempfaenger.checkDeletion(forkJoinPool, child);
                        }
                    }
                });
            }
        });
        // meldungsempfaenger again, via alternativ_systemrolle_id with
        // checkDeletionForColumnAlternativSystemrolleId; the word order of this column name is the
        // reverse of the mdm table's systemrolle_alternativ_id.
        actions.add(new RecursiveAction() {
            @Override
            protected void compute() {
                getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
                    final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
                            getTypeForTable("meldungsempfaenger"),
                            getDependancy(getTypeForTable("meldungsempfaenger"), "alternativ_systemrolle_id").getDependencies()
                    );
                    for (PersistentAdmileoObject meldungsempfaenger : dependedObjects) {
                        if (getAsync().isCancelled()) {
                            return;
                        }
                        final DeletionCheckResultEntry child = ((MeldungsempfaengerBean) meldungsempfaenger).checkDeletionForColumnAlternativSystemrolleId(currentObjectEntry);
                        if (currentObjectEntry.addChild(child)) {
                            meldungsempfaenger.checkDeletion(forkJoinPool, child);
                        }
                    }
                });
            }
        });
        // Same pattern for projektkosten_ansicht_zugriffsrecht rows via systemrolle_id.
        actions.add(new RecursiveAction() {
            @Override
            protected void compute() {
                getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
                    final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
                            getTypeForTable("projektkosten_ansicht_zugriffsrecht"),
                            getDependancy(getTypeForTable("projektkosten_ansicht_zugriffsrecht"), "systemrolle_id").getDependencies()
                    );
                    for (PersistentAdmileoObject projektkosten_ansicht_zugriffsrecht : dependedObjects) {
                        if (getAsync().isCancelled()) {
                            return;
                        }
                        final DeletionCheckResultEntry child = ((ProjektkostenAnsichtZugriffsrechtBean) projektkosten_ansicht_zugriffsrecht).checkDeletionForColumnSystemrolleId(currentObjectEntry);
                        if (currentObjectEntry.addChild(child)) {
                            projektkosten_ansicht_zugriffsrecht.checkDeletion(forkJoinPool, child);
                        }
                    }
                });
            }
        });
        // Same pattern for x_systemrolle_oberflaechenelement rows via systemrolle_id.
        actions.add(new RecursiveAction() {
            @Override
            protected void compute() {
                getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
                    final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
                            getTypeForTable("x_systemrolle_oberflaechenelement"),
                            getDependancy(getTypeForTable("x_systemrolle_oberflaechenelement"), "systemrolle_id").getDependencies()
                    );
                    for (PersistentAdmileoObject x_systemrolle_oberflaechenelement : dependedObjects) {
                        if (getAsync().isCancelled()) {
                            return;
                        }
                        final DeletionCheckResultEntry child = ((XSystemrolleOberflaechenelementBean) x_systemrolle_oberflaechenelement).checkDeletionForColumnSystemrolleId(currentObjectEntry);
                        if (currentObjectEntry.addChild(child)) {
                            x_systemrolle_oberflaechenelement.checkDeletion(forkJoinPool, child);
                        }
                    }
                });
            }
        });
        // Same pattern for zugriffsrecht_object rows via systemrolle_id.
        actions.add(new RecursiveAction() {
            @Override
            protected void compute() {
                getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
                    final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
                            getTypeForTable("zugriffsrecht_object"),
                            getDependancy(getTypeForTable("zugriffsrecht_object"), "systemrolle_id").getDependencies()
                    );
                    for (PersistentAdmileoObject zugriffsrecht_object : dependedObjects) {
                        if (getAsync().isCancelled()) {
                            return;
                        }
                        final DeletionCheckResultEntry child = ((ZugriffsrechtObjectBean) zugriffsrecht_object).checkDeletionForColumnSystemrolleId(currentObjectEntry);
                        if (currentObjectEntry.addChild(child)) {
                            zugriffsrecht_object.checkDeletion(forkJoinPool, child);
                        }
                    }
                });
            }
        });
        // Forks all ten actions and waits for every one to complete, rethrowing an exception from
        // any of them, so the inherited check below runs only after every branch has finished
        // adding children.
        RecursiveAction.invokeAll(actions);
        super.checkDeletion(forkJoinPool, currentObjectEntry);
    }

    // ************************************ getter für Spalte **********************************************************************

    private static int nameIndex = Integer.MAX_VALUE;

    /**
     * Caches the name column position in the static nameIndex, with MAX_VALUE as the unset marker;
     * the field is shared by all instances, so their key order must match.
     */
    private int getNameIndex() {
        if (nameIndex == Integer.MAX_VALUE) {
            nameIndex = this.getObjectKeys().indexOf("name");
        }

        return nameIndex;
    }

    /**
     * Overrides the inherited getName with the value of the name column, cast to String.
     */
    @Override
    public String getName() {
        final int index = getNameIndex();
        return (String)this.getDataElement(index);

    }

    public void setName(final String name) {
        setDataElement("name", name, false);
    }

    private static int positionIndex = Integer.MAX_VALUE;

    private int getPositionIndex() {
        if (positionIndex == Integer.MAX_VALUE) {
            positionIndex = this.getObjectKeys().indexOf("position");
        }

        return positionIndex;
    }

    /**
     * Returns the boxed Integer unchanged, so an unset position comes back as null rather than
     * throwing.
     */
    public Integer getPosition() { 
        final int index = getPositionIndex();
        return (Integer)this.getDataElement(index);

    }

    /**
     * Accepts null and stores it as is.
     */
    public void setPosition(final Integer position) {
        setDataElement("position", position, false);
    }

    private static int systemrollenTypIndex = Integer.MAX_VALUE;

    private int getSystemrollenTypIndex() {
        if (systemrollenTypIndex == Integer.MAX_VALUE) {
            systemrollenTypIndex = this.getObjectKeys().indexOf("systemrollen_typ");
        }

        return systemrollenTypIndex;
    }

    /**
     * Value of systemrollen_typ as a String; the code here places no limit on which values are
     * allowed.
     */
    public String getSystemrollenTyp() { 
        final int index = getSystemrollenTypIndex();
        return (String)this.getDataElement(index);

    }

    public void setSystemrollenTyp(final String systemrollenTyp) {
        setDataElement("systemrollen_typ", systemrollenTyp, false);
    }
}
