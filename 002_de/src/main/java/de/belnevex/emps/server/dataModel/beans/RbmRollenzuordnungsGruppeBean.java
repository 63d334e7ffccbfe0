/*
 * Base class for rows of rbm_rollenzuordnungs_gruppe. It walks every row that points at this group
 * when a deletion is checked, and it reads or writes the group's own
 * rbm_rollenzuordnungs_gruppe_id reference. checkDeletion starts one fork/join action per
 * referencing table. Each action adds child entries under the current DeletionCheckResultEntry and
 * then calls checkDeletion on that dependent. The reference getter uses a static column index that
 * is looked up once and reused by all instances. Subclasses supply
 * checkDeletionForColumnRbmRollenzuordnungsGruppeId, which the second action also calls on nested
 * groups of this same class.
 */
package de.belnevex.emps.server.dataModel.beans;

/**
 * Abstract because subclasses must decide how a deletion is judged when a row is reached through
 * its group reference.
 */
public abstract class RbmRollenzuordnungsGruppeBean extends de.belnevex.emps.server.dataModel.PersistentAdmileoObject implements de.belnevex.emps.server.dataModel.beans.RbmRollenzuordnungsGruppeBeanConstants {
    /**
     * Builds the deletion tree below currentObjectEntry. Five actions, one per table that refers
     * to a group through rbm_rollenzuordnungs_gruppe_id, run together and are all awaited before
     * the superclass check runs on this object. If the async state is already cancelled, nothing
     * is added and the superclass check is skipped too.
     */
    @Override
    public void checkDeletion(java.util.concurrent.ForkJoinPool forkJoinPool, de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry) {
        if(this.getAsync().isCancelled()) {
            return;
        }

        // Each action covers one referencing table. All of them share currentObjectEntry and
        // forkJoinPool, so addChild can be reached from several actions running in parallel.
        final var actions = new java.util.ArrayList<java.util.concurrent.RecursiveAction>();
        actions.add(new java.util.concurrent.RecursiveAction() {
            @Override
            protected void compute() {
                RbmRollenzuordnungsGruppeBean.this.getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
                // Finds every rbm_rollenzuordnung row whose rbm_rollenzuordnungs_gruppe_id points
                // here. getDependancy pairs the table type with the column, and getGreedyList
                // loads the objects for those dependencies as one list. The same table name is
                // given to both calls and must match.
                var dependedObjects = RbmRollenzuordnungsGruppeBean.this.getGreedyList(RbmRollenzuordnungsGruppeBean.this.getTypeForTable("rbm_rollenzuordnung"),RbmRollenzuordnungsGruppeBean.this.getDependancy(RbmRollenzuordnungsGruppeBean.this.getTypeForTable("rbm_rollenzuordnung"),RbmRollenzuordnungsGruppeBean.SPALTE_RBM_ROLLENZUORDNUNGS_GRUPPE_ID).getDependencies());

                for (var i : dependedObjects) {
                    // Cancellation is checked again for each row. The return only leaves this
                    // lambda, so this action stops while the other actions stop at their own
                    // checks.
                    if(RbmRollenzuordnungsGruppeBean.this.getAsync().isCancelled()) {
                        return;
                    }

                    // The cast relies on the rbm_rollenzuordnung type yielding only
                    // RbmRollenzuordnungBean objects; any other object would throw
                    // ClassCastException here.
                    var rbm_rollenzuordnung = (RbmRollenzuordnungBean)i;

                    // The dependent builds its own entry under this parent through its
                    // column-specific hook.
                    var child = rbm_rollenzuordnung.checkDeletionForColumnRbmRollenzuordnungsGruppeId(currentObjectEntry);
                    // Recursion follows only when addChild returns true, so a rejected child is
                    // not walked further. For example, three dependents with one rejected lead to
                    // two recursive checks.
                    if(currentObjectEntry.addChild(child)) {
                        rbm_rollenzuordnung.checkDeletion(forkJoinPool,child);
                    }
                }
                });
            }
        });
        actions.add(new java.util.concurrent.RecursiveAction() {
            @Override
            protected void compute() {
                RbmRollenzuordnungsGruppeBean.this.getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
                // Both sides are the same table here. Groups whose rbm_rollenzuordnungs_gruppe_id
                // names this group are nested groups, so the recursion walks the group hierarchy
                // downward by one level per checkDeletion call.
                var dependedObjects = RbmRollenzuordnungsGruppeBean.this.getGreedyList(RbmRollenzuordnungsGruppeBean.this.getTypeForTable("rbm_rollenzuordnungs_gruppe"),RbmRollenzuordnungsGruppeBean.this.getDependancy(RbmRollenzuordnungsGruppeBean.this.getTypeForTable("rbm_rollenzuordnungs_gruppe"),RbmRollenzuordnungsGruppeBean.SPALTE_RBM_ROLLENZUORDNUNGS_GRUPPE_ID).getDependencies());

                for (var i : dependedObjects) {
                    if(RbmRollenzuordnungsGruppeBean.this.getAsync().isCancelled()) {
                        return;
                    }

                    var rbm_rollenzuordnungs_gruppe = (RbmRollenzuordnungsGruppeBean)i;

                    // This calls the abstract hook declared in this class, so the concrete
                    // subclass of the nested group decides its entry.
                    var child = rbm_rollenzuordnungs_gruppe.checkDeletionForColumnRbmRollenzuordnungsGruppeId(currentObjectEntry);
                    if(currentObjectEntry.addChild(child)) {
                        rbm_rollenzuordnungs_gruppe.checkDeletion(forkJoinPool,child);
                    }
                }
                });
            }
        });
        actions.add(new java.util.concurrent.RecursiveAction() {
            @Override
            protected void compute() {
                RbmRollenzuordnungsGruppeBean.this.getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
                // Same pattern for company link rows naming this group; the cast below expects
                // RbmXRollenzuordnungsGruppeCompanyBean objects.
                var dependedObjects = RbmRollenzuordnungsGruppeBean.this.getGreedyList(RbmRollenzuordnungsGruppeBean.this.getTypeForTable("rbm_x_rollenzuordnungs_gruppe_company"),RbmRollenzuordnungsGruppeBean.this.getDependancy(RbmRollenzuordnungsGruppeBean.this.getTypeForTable("rbm_x_rollenzuordnungs_gruppe_company"),RbmRollenzuordnungsGruppeBean.SPALTE_RBM_ROLLENZUORDNUNGS_GRUPPE_ID).getDependencies());

                for (var i : dependedObjects) {
                    if(RbmRollenzuordnungsGruppeBean.this.getAsync().isCancelled()) {
                        return;
                    }

                    var rbm_x_rollenzuordnungs_gruppe_company = (RbmXRollenzuordnungsGruppeCompanyBean)i;

                    var child = rbm_x_rollenzuordnungs_gruppe_company.checkDeletionForColumnRbmRollenzuordnungsGruppeId(currentObjectEntry);
                    if(currentObjectEntry.addChild(child)) {
                        rbm_x_rollenzuordnungs_gruppe_company.checkDeletion(forkJoinPool,child);
                    }
                }
                });
            }
        });
        actions.add(new java.util.concurrent.RecursiveAction() {
            @Override
            protected void compute() {
                RbmRollenzuordnungsGruppeBean.this.getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
                // Same pattern for person link rows; the cast below expects
                // RbmXRollenzuordnungsGruppePersonBean objects.
                var dependedObjects = RbmRollenzuordnungsGruppeBean.this.getGreedyList(RbmRollenzuordnungsGruppeBean.this.getTypeForTable("rbm_x_rollenzuordnungs_gruppe_person"),RbmRollenzuordnungsGruppeBean.this.getDependancy(RbmRollenzuordnungsGruppeBean.this.getTypeForTable("rbm_x_rollenzuordnungs_gruppe_person"),RbmRollenzuordnungsGruppeBean.SPALTE_RBM_ROLLENZUORDNUNGS_GRUPPE_ID).getDependencies());

                for (var i : dependedObjects) {
                    if(RbmRollenzuordnungsGruppeBean.this.getAsync().isCancelled()) {
                        return;
                    }

                    var rbm_x_rollenzuordnungs_gruppe_person = (RbmXRollenzuordnungsGruppePersonBean)i;

                    var child = rbm_x_rollenzuordnungs_gruppe_person.checkDeletionForColumnRbmRollenzuordnungsGruppeId(currentObjectEntry);
                    if(currentObjectEntry.addChild(child)) {
                        rbm_x_rollenzuordnungs_gruppe_person.checkDeletion(forkJoinPool,child);
                    }
                }
                });
            }
        });
        actions.add(new java.util.concurrent.RecursiveAction() {
            @Override
            protected void compute() {
                RbmRollenzuordnungsGruppeBean.this.getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
                // Same pattern for team link rows; the cast below expects
                // RbmXRollenzuordnungsGruppeTeamBean objects.
                var dependedObjects = RbmRollenzuordnungsGruppeBean.this.getGreedyList(RbmRollenzuordnungsGruppeBean.this.getTypeForTable("rbm_x_rollenzuordnungs_gruppe_team"),RbmRollenzuordnungsGruppeBean.this.getDependancy(RbmRollenzuordnungsGruppeBean.this.getTypeForTable("rbm_x_rollenzuordnungs_gruppe_team"),RbmRollenzuordnungsGruppeBean.SPALTE_RBM_ROLLENZUORDNUNGS_GRUPPE_ID).getDependencies());

                for (var i : dependedObjects) {
                    if(RbmRollenzuordnungsGruppeBean.this.getAsync().isCancelled()) {
                        return;
                    }

                    var rbm_x_rollenzuordnungs_gruppe_team = (RbmXRollenzuordnungsGruppeTeamBean)i;

                    var child = rbm_x_rollenzuordnungs_gruppe_team.checkDeletionForColumnRbmRollenzuordnungsGruppeId(currentObjectEntry);
                    if(currentObjectEntry.addChild(child)) {
                        rbm_x_rollenzuordnungs_gruppe_team.checkDeletion(forkJoinPool,child);
                    }
                }
                });
            }
        });
        //wait until all actions are done
        java.util.concurrent.RecursiveAction.invokeAll(actions);
        // This runs after invokeAll has forked and joined all five actions, so the superclass sees
        // currentObjectEntry with every accepted child already attached.
        super.checkDeletion(forkJoinPool,currentObjectEntry);
    }

    /**
     * Position of rbm_rollenzuordnungs_gruppe_id in the object's key list. Integer.MAX_VALUE marks
     * it as not yet looked up. Because the field is static, one value serves every instance, which
     * assumes all instances share the same key order.
     */
    private static int rbmRollenzuordnungsGruppeIdIndex = Integer.MAX_VALUE;

    /**
     * Looks the index up on first use and then caches it. For example, keys [id,
     * rbm_rollenzuordnungs_gruppe_id] give 1 on the first call, and every later call returns the
     * cached 1 without searching.
     */
    private int getRbmRollenzuordnungsGruppeIdIndex() {
        if (rbmRollenzuordnungsGruppeIdIndex == Integer.MAX_VALUE) {
            rbmRollenzuordnungsGruppeIdIndex = getObjectKeys().indexOf(SPALTE_RBM_ROLLENZUORDNUNGS_GRUPPE_ID);
        }
        return rbmRollenzuordnungsGruppeIdIndex;
    }

    /**
     * Subclasses return the entry this object forms under parentEntry when it is reached through
     * its group reference; the second action above passes that entry to addChild.
     */
    public abstract de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnRbmRollenzuordnungsGruppeId(de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry parentEntry);

    /**
     * A null cell gives null. Otherwise the value must be a Long, and it is resolved to its object
     * through getObject.
     */
    protected de.belnevex.emps.server.base.PersistentEMPSObject getRbmRollenzuordnungsGruppeId() {
        int index = getRbmRollenzuordnungsGruppeIdIndex();

        Object value = getDataElement(index);
        if (value == null) {
            return null;
        }
        Long objId = (Long)value;

        return getObject(objId);
    }

    /**
     * Stores only newObj's id as a Long, or null to clear the reference. It writes by name rather
     * than through the cached index.
     */
    protected void setRbmRollenzuordnungsGruppeId(de.belnevex.emps.server.base.PersistentEMPSObject newObj) {
        if (newObj == null) {
            setDataElement(SPALTE_RBM_ROLLENZUORDNUNGS_GRUPPE_ID, (Long)null, true);
        } else {
            setDataElement(SPALTE_RBM_ROLLENZUORDNUNGS_GRUPPE_ID, Long.valueOf(newObj.getId()), true);
        }
    }
}
