/*
 * Abstract persistent bean for rows of the jira_projekt table: typed getters and setters read and
 * write column values through getDataElement and setDataElement, and checkDeletion walks the rows
 * that reference a project. Each getter first looks up the column's position in getObjectKeys()
 * once and keeps it in a static field, then reads the value at that position; setters address the
 * column by its name instead. The reference columns admileo_projekt_id and leiter_id hold a Long
 * id that getObject turns back into an object. Subclasses supply the per-column deletion checks
 * declared abstract here.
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

public abstract class JiraProjektBean extends PersistentAdmileoObject implements JiraProjektBeanConstants {

    /**
     * Three tasks run in parallel, one each for jira_komponente, jira_version and jira_vorgang
     * rows whose projekt_id points at this project. Each task adds an entry for every such row
     * under currentObjectEntry and recurses into it. The superclass check runs only after all
     * three tasks have finished.
     */
    @Override
    public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
        // If the async operation is cancelled, the walk stops before any dependent is loaded; the
        // same check inside each loop ends only that task's own loop.
        if (getAsync().isCancelled()) {
            return;
        }
        List<RecursiveAction> actions = new ArrayList<>();
        actions.add(new RecursiveAction() {
            @Override
            protected void compute() {
                // The lookup runs inside the flag handler's withoutAnyFlag() scope, and
                // getGreedyList loads every jira_komponente object listed by this object's
                // projekt_id dependency.
                getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
                    LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
                            getTypeForTable("jira_komponente"),
                            getDependancy(getTypeForTable("jira_komponente"), "projekt_id").getDependencies());
                    for (PersistentAdmileoObject jira_komponente : dependedObjects) {

                        if (getAsync().isCancelled()) {
                            return;
                        }
                        // The component decides what its projekt_id reference means for this
                        // deletion, and its answer becomes a child of this project's entry.
                        DeletionCheckResultEntry child = ((JiraKomponenteBean)jira_komponente).checkDeletionForColumnProjektId(currentObjectEntry);
                        // The walk goes into the component's own dependents only when addChild
                        // accepts the entry by returning true.
                        if (currentObjectEntry.addChild(child)) {
                            jira_komponente.checkDeletion(forkJoinPool, child);
                        }

                    }
                });
            }
        });
        // Same walk as above for jira_version rows referencing this project through projekt_id,
        // using the version bean's check for that column.
        actions.add(new RecursiveAction() {
            @Override
            protected void compute() {
                getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
                    LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
                            getTypeForTable("jira_version"),
                            getDependancy(getTypeForTable("jira_version"), "projekt_id").getDependencies());
                    for (PersistentAdmileoObject jira_version : dependedObjects) {

                        if (getAsync().isCancelled()) {
                            return;
                        }
                        DeletionCheckResultEntry child = ((JiraVersionBean)jira_version).checkDeletionForColumnProjektId(currentObjectEntry);
                        if (currentObjectEntry.addChild(child)) {
                            jira_version.checkDeletion(forkJoinPool, child);
                        }

                    }
                });
            }
        });
        // Same walk for jira_vorgang rows referencing this project through projekt_id.
        actions.add(new RecursiveAction() {
            @Override
            protected void compute() {
                getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
                    LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
                            getTypeForTable("jira_vorgang"),
                            getDependancy(getTypeForTable("jira_vorgang"), "projekt_id").getDependencies());
                    for (PersistentAdmileoObject jira_vorgang : dependedObjects) {

                        if (getAsync().isCancelled()) {
                            return;
                        }
                        DeletionCheckResultEntry child = ((JiraVorgangBean)jira_vorgang).checkDeletionForColumnProjektId(currentObjectEntry);
                        if (currentObjectEntry.addChild(child)) {
                            jira_vorgang.checkDeletion(forkJoinPool, child);
                        }

                    }
                });
            }
        });
        // invokeAll forks the three tasks and waits for all of them, so every child entry is
        // attached before super.checkDeletion runs; an exception thrown in a task is rethrown
        // here.
        RecursiveAction.invokeAll(actions);
        super.checkDeletion(forkJoinPool, currentObjectEntry);
    }


    /**
     * Integer.MAX_VALUE means the position is not yet resolved. Because the field is static, the
     * first lookup fixes the index for all instances of every subclass, so they must share one key
     * order. If the key is missing, indexOf gives -1 and that -1 is cached too.
     */
    private static int admileoProjektIdIndex = Integer.MAX_VALUE;

    private int getAdmileoProjektIdIndex() {
        if (admileoProjektIdIndex == Integer.MAX_VALUE) {
            admileoProjektIdIndex = getObjectKeys().indexOf(SPALTE_ADMILEO_PROJEKT_ID);
        }
        return admileoProjektIdIndex;
    }

    /**
     * Counterpart of checkDeletionForColumnLeiterId for the admileo_projekt_id reference;
     * subclasses return the entry that a caller attaches under currentObjectEntry.
     */
    public abstract DeletionCheckResultEntry checkDeletionForColumnAdmileoProjektId(DeletionCheckResultEntry currentObjectEntry);


    /**
     * The column stores only the referenced object's Long id: a null id gives null, and any other
     * id is resolved by getObject.
     */
    protected PersistentEMPSObject getAdmileoProjektId() {
        int index = getAdmileoProjektIdIndex();
        Long id = (Long) getDataElement(index);
        return (id != null) ? getObject(id) : null;
    }

    /**
     * Stores newObj.getId(), or null to clear the reference. Reference setters pass true as the
     * last setDataElement argument, while plain value setters pass false.
     */
    protected void setAdmileoProjektId(PersistentEMPSObject newObj) {
        if (newObj == null) {
            setDataElement(SPALTE_ADMILEO_PROJEKT_ID, null, true);
        } else {
            setDataElement(SPALTE_ADMILEO_PROJEKT_ID, newObj.getId(), true);
        }
    }


    /**
     * Same static lazy index cache, for the description column.
     */
    private static int descriptionIndex = Integer.MAX_VALUE;

    private int getDescriptionIndex() {
        if (descriptionIndex == Integer.MAX_VALUE) {
            descriptionIndex = getObjectKeys().indexOf(SPALTE_DESCRIPTION);
        }
        return descriptionIndex;
    }

    public String getDescription() {
        int index = getDescriptionIndex();
        return (String) getDataElement(index);
    }

    /**
     * Setters go by column name, so they work even before any getter has filled the index cache.
     */
    public void setDescription(String description) {
        setDataElement(SPALTE_DESCRIPTION, description, false);
    }


    private static int jiraProjektIdIndex = Integer.MAX_VALUE;

    private int getJiraProjektIdIndex() {
        if (jiraProjektIdIndex == Integer.MAX_VALUE) {
            jiraProjektIdIndex = getObjectKeys().indexOf(SPALTE_JIRA_PROJEKT_ID);
        }
        return jiraProjektIdIndex;
    }

    /**
     * The Jira-side id is a plain Long value, unlike admileo_projekt_id, which getObject resolves
     * to an object.
     */
    public Long getJiraProjektId() {
        int index = getJiraProjektIdIndex();
        return (Long) getDataElement(index);
    }

    public void setJiraProjektId(Long jiraProjektId) {
        setDataElement(SPALTE_JIRA_PROJEKT_ID, jiraProjektId, false);
    }


    private static int keyIndex = Integer.MAX_VALUE;

    private int getKeyIndex() {
        if (keyIndex == Integer.MAX_VALUE) {
            keyIndex = getObjectKeys().indexOf(SPALTE_KEY);
        }
        return keyIndex;
    }

    public String getKey() {
        int index = getKeyIndex();
        return (String) getDataElement(index);
    }

    public void setKey(String key) {
        setDataElement(SPALTE_KEY, key, false);
    }


    private static int leiterIdIndex = Integer.MAX_VALUE;

    private int getLeiterIdIndex() {
        if (leiterIdIndex == Integer.MAX_VALUE) {
            leiterIdIndex = getObjectKeys().indexOf(SPALTE_LEITER_ID);
        }
        return leiterIdIndex;
    }

    /**
     * JiraUserBean.checkDeletion calls this for each project whose leiter_id refers to the user
     * being checked, and attaches the returned entry under that user's entry.
     */
    public abstract DeletionCheckResultEntry checkDeletionForColumnLeiterId(DeletionCheckResultEntry currentObjectEntry);


    /**
     * Same id-to-object resolution as getAdmileoProjektId, for leiter_id.
     */
    protected PersistentEMPSObject getLeiterId() {
        int index = getLeiterIdIndex();
        Long id = (Long) getDataElement(index);
        return (id != null) ? getObject(id) : null;
    }

    protected void setLeiterId(PersistentEMPSObject newObj) {
        if (newObj == null) {
            setDataElement(SPALTE_LEITER_ID, null, true);
        } else {
            setDataElement(SPALTE_LEITER_ID, newObj.getId(), true);
        }
    }


    private static int nameIndex = Integer.MAX_VALUE;

    private int getNameIndex() {
        if (nameIndex == Integer.MAX_VALUE) {
            nameIndex = getObjectKeys().indexOf(SPALTE_NAME);
        }
        return nameIndex;
    }

    /**
     * Reads the name column rather than using the superclass's own getName.
     */
    @Override
    public String getName() {
        int index = getNameIndex();
        return (String) getDataElement(index);
    }

    public void setName(String name) {
        setDataElement(SPALTE_NAME, name, false);
    }


}
