/*
 * Maps one row of the sammelmappe table onto a persistent object, with column accessors and a
 * deletion check that walks its dependents. Column positions are found once through
 * getObjectKeys() and cached in static fields shared by all instances, while setters write by
 * column name. The person_id and sammelmappe_id columns store Long ids that their getters resolve
 * with getObject, so a sammelmappe row can point to another sammelmappe row. checkDeletion runs
 * two fork/join actions in parallel, one over persoenliche_aufgabe rows and one over sammelmappe
 * rows that reference this object through sammelmappe_id. It adds an entry for each of those rows,
 * recurses into the ones accepted, and only then runs the inherited check.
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

public abstract class SammelmappeBean
        extends PersistentAdmileoObject
        implements SammelmappeBeanConstants {
    @Override
    public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
        // A cancelled async job ends the check before any dependents are loaded.
        if (getAsync().isCancelled()) {
            return;
        }

        final List<RecursiveAction> actions = new ArrayList<>();
        // First action: walks the persoenliche_aufgabe rows whose sammelmappe_id refers to this
        // object.
        actions.add(new RecursiveAction() {
            @Override
            protected void compute() {
                getObjectStore().getFlagHandler().withoutAnyFlag().run(() ->
                {
                    // getDependancy on the persoenliche_aufgabe type and its sammelmappe_id column
                    // supplies the dependent references, which getGreedyList loads as objects of
                    // that type.
                    final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
                            getTypeForTable("persoenliche_aufgabe"),
                            getDependancy(getTypeForTable("persoenliche_aufgabe"), "sammelmappe_id").getDependencies());
                    for (final PersistentAdmileoObject persoenliche_aufgabe : dependedObjects) {
                        // Cancellation is checked before each row. The return leaves only this
                        // lambda, so the other action and the code after invokeAll still run.
                        if (getAsync().isCancelled()) {
                            return;
                        }

                        // Each row builds its own child entry against currentObjectEntry. If
                        // addChild returns true, the walk descends into that row's checkDeletion
                        // with the child as its entry; otherwise that row is not followed further.
                        final DeletionCheckResultEntry child = ((PersoenlicheAufgabeBean) persoenliche_aufgabe).checkDeletionForColumnSammelmappeId(currentObjectEntry);
                        if (currentObjectEntry.addChild(child)) {
                            persoenliche_aufgabe.checkDeletion(forkJoinPool, child);
                        }
                    }
                });
            }
        });

        // Second action: the same walk over sammelmappe rows whose sammelmappe_id points at this
        // one, so rows chained through that column are checked level by level, each level forking
        // its own actions.
        actions.add(new RecursiveAction() {
            @Override
            protected void compute() {
                getObjectStore().getFlagHandler().withoutAnyFlag().run(() ->
                {
                    final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("sammelmappe"), getDependancy(getTypeForTable("sammelmappe"), "sammelmappe_id").getDependencies());
                    for (final PersistentAdmileoObject sammelmappe : dependedObjects) {
                        if (getAsync().isCancelled()) {
                            return;
                        }

                        final DeletionCheckResultEntry child = ((SammelmappeBean) sammelmappe).checkDeletionForColumnSammelmappeId(currentObjectEntry);
                        if (currentObjectEntry.addChild(child)) {
                            sammelmappe.checkDeletion(forkJoinPool, child);
                        }
                    }
                });
            }
        });

        // Forks both actions and waits for both. They run concurrently and both add children to
        // the same currentObjectEntry, and the inherited check starts only after both have
        // returned.
        RecursiveAction.invokeAll(actions);
        super.checkDeletion(forkJoinPool, currentObjectEntry);
    }

    /**
     * Integer.MAX_VALUE means the position has not been resolved yet; the position found is shared
     * by all instances.
     */
    private transient static int ARCHIVIERT_INDEX = Integer.MAX_VALUE;

    private int getArchiviertIndex() {
        if (ARCHIVIERT_INDEX == Integer.MAX_VALUE) {
            ARCHIVIERT_INDEX = getObjectKeys().indexOf(SPALTE_ARCHIVIERT);
        }
        return ARCHIVIERT_INDEX;
    }

    /**
     * @return Inhalt der Spalte <b><code>Archiviert</code></b>
     */
    public boolean getArchiviert() {
        int spaltenIndex = getArchiviertIndex();
        return (Boolean) getDataElement(spaltenIndex);
    }

    /**
     * Setzt einen Wert in die Spalte <b><code>ARCHIVIERT</code></b>
     *
     * @param archiviert
     */
    public void setArchiviert(final boolean archiviert) {
        setDataElement(SPALTE_ARCHIVIERT, archiviert, false);
    }

    private transient static int BESCHREIBUNG_INDEX = Integer.MAX_VALUE;

    private int getBeschreibungIndex() {
        if (BESCHREIBUNG_INDEX == Integer.MAX_VALUE) {
            BESCHREIBUNG_INDEX = getObjectKeys().indexOf(SPALTE_BESCHREIBUNG);
        }
        return BESCHREIBUNG_INDEX;
    }


    /**
     * @return Inhalt der Spalte <b><code>Beschreibung</code></b>
     */
    @Override
    public String getBeschreibung() {
        int spaltenIndex = getBeschreibungIndex();
        return (String) getDataElement(spaltenIndex);
    }

    /**
     * Setzt einen Wert in die Spalte <b><code>BESCHREIBUNG</code></b>
     *
     * @param beschreibung
     */
    public void setBeschreibung(final String beschreibung) {
        setDataElement(SPALTE_BESCHREIBUNG, beschreibung, false);
    }

    private transient static int NAME_INDEX = Integer.MAX_VALUE;

    private int getNameIndex() {
        if (NAME_INDEX == Integer.MAX_VALUE) {
            NAME_INDEX = getObjectKeys().indexOf(SPALTE_NAME);
        }
        return NAME_INDEX;
    }


    /**
     * @return Inhalt der Spalte <b><code>Name</code></b>
     */
    @Override
    public String getName() {
        int spaltenIndex = getNameIndex();
        return (String) getDataElement(spaltenIndex);
    }

    /**
     * Setzt einen Wert in die Spalte <b><code>NAME</code></b>
     *
     * @param name
     */
    public void setName(final String name) {
        setDataElement(SPALTE_NAME, name, false);
    }

    private transient static int PERSON_ID_INDEX = Integer.MAX_VALUE;

    private int getPersonIdIndex() {
        if (PERSON_ID_INDEX == Integer.MAX_VALUE) {
            PERSON_ID_INDEX = getObjectKeys().indexOf(SPALTE_PERSON_ID);
        }
        return PERSON_ID_INDEX;
    }

    /**
     * Left to subclasses: builds the entry that this row contributes under parentEntry for its
     * person_id reference.
     */
    public abstract de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnPersonId(final DeletionCheckResultEntry parentEntry);

    /**
     * @return Inhalt der Spalte <b><code>Person_id</code></b>
     */
    protected PersistentEMPSObject getPersonId() {
        int spaltenIndex = getPersonIdIndex();
        Long id = (Long) getDataElement(spaltenIndex);
        return id != null ? getObject(id) : null;
    }

    /**
     * Setzt einen Wert in die Spalte <b><code>PERSON_ID</code></b>
     *
     * @param newObj
     */
    protected void setPersonId(PersistentEMPSObject newObj) {
        // Writes the reference as newObj's id, or null to clear it. Like setSammelmappeId it
        // passes true as the last argument, where the value setters pass false.
        if (newObj == null) {
            setDataElement(SPALTE_PERSON_ID, null, true);
        } else {
            setDataElement(SPALTE_PERSON_ID, newObj.getId(), true);
        }
    }

    private transient static int SAMMELMAPPE_ID_INDEX = Integer.MAX_VALUE;

    private int getSammelmappeIdIndex() {
        if (SAMMELMAPPE_ID_INDEX == Integer.MAX_VALUE) {
            SAMMELMAPPE_ID_INDEX = getObjectKeys().indexOf(SPALTE_SAMMELMAPPE_ID);
        }
        return SAMMELMAPPE_ID_INDEX;
    }

    /**
     * Called by checkDeletion on the sammelmappe row this column points to; the entry returned is
     * offered to that row's addChild, and only an accepted entry leads to a recursive check of
     * this row.
     */
    public abstract de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnSammelmappeId(final DeletionCheckResultEntry parentEntry);

    /**
     * @return Inhalt der Spalte <b><code>Sammelmappe_id</code></b>
     */
    protected PersistentEMPSObject getSammelmappeId() {
        int spaltenIndex = getSammelmappeIdIndex();
        // Holds the referenced row's Long id. Null yields null with no lookup; any other id is
        // resolved by getObject.
        Long id = (Long) getDataElement(spaltenIndex);
        return id != null ? getObject(id) : null;
    }

    /**
     * Setzt einen Wert in die Spalte <b><code>SAMMELMAPPE_ID</code></b>
     *
     * @param newObj
     */
    protected void setSammelmappeId(PersistentEMPSObject newObj) {
        // Same pattern as setPersonId: only the id of newObj is stored, and null clears the
        // column.
        if (newObj == null) {
            setDataElement(SPALTE_SAMMELMAPPE_ID, null, true);
        } else {
            setDataElement(SPALTE_SAMMELMAPPE_ID, newObj.getId(), true);
        }
    }
}
