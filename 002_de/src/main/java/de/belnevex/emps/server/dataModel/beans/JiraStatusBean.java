/*
 * Abstract persistent bean for rows of the jira_status table. Getters find the column's position
 * once through getObjectKeys() and cache it in a static field, while setters write by column name.
 * checkDeletion finds the jira_vorgang rows whose status_id points at this status and adds their
 * deletion check entries below this one before the superclass check runs.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class JiraStatusBean extends PersistentAdmileoObject implements JiraStatusBeanConstants {

    /**
     * Only one dependent table is walked, yet it still goes through a task list and invokeAll, so
     * the superclass check waits for the whole walk.
     */
    @Override
    public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
        if (getAsync().isCancelled()) {
            return;
        }
        List<RecursiveAction> actions = new ArrayList<>();
        actions.add(new RecursiveAction() {
            @Override
            protected void compute() {
                // Loads every jira_vorgang object listed by this status's status_id dependency,
                // inside the flag handler's withoutAnyFlag() scope.
                getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
                    LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
                            getTypeForTable("jira_vorgang"),
                            getDependancy(getTypeForTable("jira_vorgang"), "status_id").getDependencies());
                    for (PersistentAdmileoObject jira_vorgang : dependedObjects) {

                        if (getAsync().isCancelled()) {
                            return;
                        }
                        // The issue bean decides how its status_id reference affects this
                        // deletion; the walk recurses into it only if addChild accepts the entry.
                        DeletionCheckResultEntry child = ((JiraVorgangBean)jira_vorgang).checkDeletionForColumnStatusId(currentObjectEntry);
                        if (currentObjectEntry.addChild(child)) {
                            jira_vorgang.checkDeletion(forkJoinPool, child);
                        }

                    }
                });
            }
        });
        // Waits for the walk task to finish; an exception thrown in it is rethrown here.
        RecursiveAction.invokeAll(actions);
        super.checkDeletion(forkJoinPool, currentObjectEntry);
    }


    /**
     * Cached column position shared by all instances; Integer.MAX_VALUE means not yet resolved,
     * and a missing column would be cached as -1.
     */
    private static int beschreibungIndex = Integer.MAX_VALUE;

    private int getBeschreibungIndex() {
        if (beschreibungIndex == Integer.MAX_VALUE) {
            beschreibungIndex = getObjectKeys().indexOf(SPALTE_BESCHREIBUNG);
        }
        return beschreibungIndex;
    }

    /**
     * Overrides the superclass description with the stored beschreibung column.
     */
    @Override
	public String getBeschreibung() {
        int index = getBeschreibungIndex();
        return (String) getDataElement(index);
    }

    public void setBeschreibung(String beschreibung) {
        setDataElement(SPALTE_BESCHREIBUNG, beschreibung, false);
    }


    private static int categoryIndex = Integer.MAX_VALUE;

    private int getCategoryIndex() {
        if (categoryIndex == Integer.MAX_VALUE) {
            categoryIndex = getObjectKeys().indexOf(SPALTE_CATEGORY);
        }
        return categoryIndex;
    }

    /**
     * The category is stored as a Long value, not as a reference resolved through getObject.
     */
    public Long getCategory() {
        int index = getCategoryIndex();
        return (Long) getDataElement(index);
    }

    public void setCategory(Long category) {
        setDataElement(SPALTE_CATEGORY, category, false);
    }


    private static int farbnameIndex = Integer.MAX_VALUE;

    private int getFarbnameIndex() {
        if (farbnameIndex == Integer.MAX_VALUE) {
            farbnameIndex = getObjectKeys().indexOf(SPALTE_FARBNAME);
        }
        return farbnameIndex;
    }

    public String getFarbname() {
        int index = getFarbnameIndex();
        return (String) getDataElement(index);
    }

    public void setFarbname(String farbname) {
        setDataElement(SPALTE_FARBNAME, farbname, false);
    }


    /**
     * Same static lazy index cache, for jira_status_id.
     */
    private static int jiraStatusIdIndex = Integer.MAX_VALUE;

    private int getJiraStatusIdIndex() {
        if (jiraStatusIdIndex == Integer.MAX_VALUE) {
            jiraStatusIdIndex = getObjectKeys().indexOf(SPALTE_JIRA_STATUS_ID);
        }
        return jiraStatusIdIndex;
    }

    public Long getJiraStatusId() {
        int index = getJiraStatusIdIndex();
        return (Long) getDataElement(index);
    }

    public void setJiraStatusId(Long jiraStatusId) {
        setDataElement(SPALTE_JIRA_STATUS_ID, jiraStatusId, false);
    }


    private static int nameIndex = Integer.MAX_VALUE;

    private int getNameIndex() {
        if (nameIndex == Integer.MAX_VALUE) {
            nameIndex = getObjectKeys().indexOf(SPALTE_NAME);
        }
        return nameIndex;
    }

    /**
     * Returns the stored name column instead of the superclass value.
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
