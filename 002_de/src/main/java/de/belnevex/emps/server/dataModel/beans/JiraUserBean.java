/*
 * Abstract persistent bean for rows of the jira_user table. Its getters cache each column's
 * position from getObjectKeys() in static fields, and its setters write by column name.
 * checkDeletion walks four kinds of dependents in parallel: projects led by the user, issues it
 * wrote or handles, and its worklogs. Each dependent's entry goes under this user's entry and is
 * walked in turn before the superclass check runs.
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

public abstract class JiraUserBean extends PersistentAdmileoObject implements JiraUserBeanConstants {

    /**
     * Returns at once if the async operation is cancelled. Otherwise it builds four tasks, invokes
     * them together and calls the superclass check only after all have completed.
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
                getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
                    // Uses the JiraProjektBeanConstants names, so renaming that table or its
                    // leiter_id column also changes which projects count as led by this user.
                    LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
                            getTypeForTable(JiraProjektBeanConstants.TABLE_NAME),
                            getDependancy(getTypeForTable(JiraProjektBeanConstants.TABLE_NAME), JiraProjektBeanConstants.SPALTE_LEITER_ID).getDependencies());
                    for (PersistentAdmileoObject jira_projekt : dependedObjects) {

                        if (getAsync().isCancelled()) {
                            return;
                        }
                        // The project reports how its leiter_id reference is affected; recursion
                        // into the project happens only when addChild returns true.
                        DeletionCheckResultEntry child = ((JiraProjektBean)jira_projekt).checkDeletionForColumnLeiterId(currentObjectEntry);
                        if (currentObjectEntry.addChild(child)) {
                            jira_projekt.checkDeletion(forkJoinPool, child);
                        }

                    }
                });
            }
        });
        // Issues whose autor_id refers to this user are walked with the issue bean's check for
        // that column.
        actions.add(new RecursiveAction() {
            @Override
            protected void compute() {
                getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
                    LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
                            getTypeForTable("jira_vorgang"),
                            getDependancy(getTypeForTable("jira_vorgang"), "autor_id").getDependencies());
                    for (PersistentAdmileoObject jira_vorgang : dependedObjects) {

                        if (getAsync().isCancelled()) {
                            return;
                        }
                        DeletionCheckResultEntry child = ((JiraVorgangBean)jira_vorgang).checkDeletionForColumnAutorId(currentObjectEntry);
                        if (currentObjectEntry.addChild(child)) {
                            jira_vorgang.checkDeletion(forkJoinPool, child);
                        }

                    }
                });
            }
        });
        // Issues whose bearbeiter_id refers to this user are walked the same way.
        actions.add(new RecursiveAction() {
            @Override
            protected void compute() {
                getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
                    LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
                            getTypeForTable("jira_vorgang"),
                            getDependancy(getTypeForTable("jira_vorgang"), "bearbeiter_id").getDependencies());
                    for (PersistentAdmileoObject jira_vorgang : dependedObjects) {

                        if (getAsync().isCancelled()) {
                            return;
                        }
                        DeletionCheckResultEntry child = ((JiraVorgangBean)jira_vorgang).checkDeletionForColumnBearbeiterId(currentObjectEntry);
                        if (currentObjectEntry.addChild(child)) {
                            jira_vorgang.checkDeletion(forkJoinPool, child);
                        }

                    }
                });
            }
        });
        // Worklogs whose user_id refers to this user, checked through the worklog bean's check for
        // that column.
        actions.add(new RecursiveAction() {
            @Override
            protected void compute() {
                getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
                    LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
                            getTypeForTable("jira_worklog"),
                            getDependancy(getTypeForTable("jira_worklog"), "user_id").getDependencies());
                    for (PersistentAdmileoObject jira_worklog : dependedObjects) {

                        if (getAsync().isCancelled()) {
                            return;
                        }
                        DeletionCheckResultEntry child = ((JiraWorklogBean)jira_worklog).checkDeletionForColumnUserId(currentObjectEntry);
                        if (currentObjectEntry.addChild(child)) {
                            jira_worklog.checkDeletion(forkJoinPool, child);
                        }

                    }
                });
            }
        });
        // invokeAll forks all four tasks and waits for them, so every child entry exists before
        // super.checkDeletion; an exception thrown in a task is rethrown here.
        RecursiveAction.invokeAll(actions);
        super.checkDeletion(forkJoinPool, currentObjectEntry);
    }


    /**
     * Static cache shared by all instances; Integer.MAX_VALUE means unresolved, and a key missing
     * from getObjectKeys() would be cached as -1.
     */
    private static int admileoPersonIdIndex = Integer.MAX_VALUE;

    private int getAdmileoPersonIdIndex() {
        if (admileoPersonIdIndex == Integer.MAX_VALUE) {
            admileoPersonIdIndex = getObjectKeys().indexOf(SPALTE_ADMILEO_PERSON_ID);
        }
        return admileoPersonIdIndex;
    }

    /**
     * Subclasses give this user's entry for the object referenced through admileo_person_id, in
     * the same way as the other checkDeletionForColumn methods.
     */
    public abstract DeletionCheckResultEntry checkDeletionForColumnAdmileoPersonId(DeletionCheckResultEntry currentObjectEntry);


    /**
     * The column holds a Long id; null gives null, and any other id is resolved through getObject.
     */
    protected PersistentEMPSObject getAdmileoPersonId() {
        int index = getAdmileoPersonIdIndex();
        Long id = (Long) getDataElement(index);
        return (id != null) ? getObject(id) : null;
    }

    /**
     * Stores the object's id, or null to clear it, passing true as the last argument like the
     * other reference setters.
     */
    protected void setAdmileoPersonId(PersistentEMPSObject newObj) {
        if (newObj == null) {
            setDataElement(SPALTE_ADMILEO_PERSON_ID, null, true);
        } else {
            setDataElement(SPALTE_ADMILEO_PERSON_ID, newObj.getId(), true);
        }
    }


    /**
     * Same lazy index cache, for anzeigename.
     */
    private static int anzeigenameIndex = Integer.MAX_VALUE;

    private int getAnzeigenameIndex() {
        if (anzeigenameIndex == Integer.MAX_VALUE) {
            anzeigenameIndex = getObjectKeys().indexOf(SPALTE_ANZEIGENAME);
        }
        return anzeigenameIndex;
    }

    public String getAnzeigename() {
        int index = getAnzeigenameIndex();
        return (String) getDataElement(index);
    }

    public void setAnzeigename(String anzeigename) {
        setDataElement(SPALTE_ANZEIGENAME, anzeigename, false);
    }


    /**
     * Same lazy index cache, for emailadresse.
     */
    private static int emailadresseIndex = Integer.MAX_VALUE;

    private int getEmailadresseIndex() {
        if (emailadresseIndex == Integer.MAX_VALUE) {
            emailadresseIndex = getObjectKeys().indexOf(SPALTE_EMAILADRESSE);
        }
        return emailadresseIndex;
    }

    public String getEmailadresse() {
        int index = getEmailadresseIndex();
        return (String) getDataElement(index);
    }

    public void setEmailadresse(String emailadresse) {
        setDataElement(SPALTE_EMAILADRESSE, emailadresse, false);
    }


    /**
     * Same lazy index cache, for username.
     */
    private static int usernameIndex = Integer.MAX_VALUE;

    private int getUsernameIndex() {
        if (usernameIndex == Integer.MAX_VALUE) {
            usernameIndex = getObjectKeys().indexOf(SPALTE_USERNAME);
        }
        return usernameIndex;
    }

    public String getUsername() {
        int index = getUsernameIndex();
        return (String) getDataElement(index);
    }

    public void setUsername(String username) {
        setDataElement(SPALTE_USERNAME, username, false);
    }


}
