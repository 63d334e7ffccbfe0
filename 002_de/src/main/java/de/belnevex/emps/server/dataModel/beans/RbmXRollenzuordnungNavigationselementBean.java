/*
 * Base class for rows of rbm_x_rollenzuordnung_navigationselement, which hold the references
 * rbm_navigationselement_id and rbm_rollenzuordnung_id. checkDeletion walks no dependent table:
 * after the cancellation check it goes straight to the superclass. Each reference keeps a static
 * key index that is searched once and reused by every instance. Each reference also has an
 * abstract per-column deletion hook, plus a getter and setter that turn the stored Long id into an
 * object and back.
 */
package de.belnevex.emps.server.dataModel.beans;

public abstract class RbmXRollenzuordnungNavigationselementBean extends de.belnevex.emps.server.dataModel.PersistentAdmileoObject implements de.belnevex.emps.server.dataModel.beans.RbmXRollenzuordnungNavigationselementBeanConstants {
    /**
     * The action list stays empty, so invokeAll has nothing to wait for. A cancelled state skips
     * the superclass check.
     */
    @Override
    public void checkDeletion(java.util.concurrent.ForkJoinPool forkJoinPool, de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry) {
        if(this.getAsync().isCancelled()) {
            return;
        }

        final var actions = new java.util.ArrayList<java.util.concurrent.RecursiveAction>();
        //wait until all actions are done
        java.util.concurrent.RecursiveAction.invokeAll(actions);
        super.checkDeletion(forkJoinPool,currentObjectEntry);
    }

    /**
     * Integer.MAX_VALUE means not yet searched. Since the field is static, all instances must
     * share one key order.
     */
    private static int rbmNavigationselementIdIndex = Integer.MAX_VALUE;

    /**
     * The search runs only while the sentinel is still stored. After that, the cached position is
     * returned on every call.
     */
    private int getRbmNavigationselementIdIndex() {
        if (rbmNavigationselementIdIndex == Integer.MAX_VALUE) {
            rbmNavigationselementIdIndex = getObjectKeys().indexOf(SPALTE_RBM_NAVIGATIONSELEMENT_ID);
        }
        return rbmNavigationselementIdIndex;
    }

    /**
     * Subclasses return the entry this row forms under parentEntry when it is reached through
     * rbm_navigationselement_id.
     */
    public abstract de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnRbmNavigationselementId(de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry parentEntry);

    /**
     * Null in the cell means no reference; otherwise the value must be a Long.
     */
    protected de.belnevex.emps.server.base.PersistentEMPSObject getRbmNavigationselementId() {
        int index = getRbmNavigationselementIdIndex();

        Object value = getDataElement(index);
        if (value == null) {
            return null;
        }
        Long objId = (Long)value;

        return getObject(objId);
    }

    /**
     * Stores newObj's id, or null, by name rather than by the cached index.
     */
    protected void setRbmNavigationselementId(de.belnevex.emps.server.base.PersistentEMPSObject newObj) {
        if (newObj == null) {
            setDataElement(SPALTE_RBM_NAVIGATIONSELEMENT_ID, (Long)null, true);
        } else {
            setDataElement(SPALTE_RBM_NAVIGATIONSELEMENT_ID, Long.valueOf(newObj.getId()), true);
        }
    }

    /**
     * Cached independently of the navigation element index.
     */
    private static int rbmRollenzuordnungIdIndex = Integer.MAX_VALUE;

    private int getRbmRollenzuordnungIdIndex() {
        if (rbmRollenzuordnungIdIndex == Integer.MAX_VALUE) {
            rbmRollenzuordnungIdIndex = getObjectKeys().indexOf(SPALTE_RBM_ROLLENZUORDNUNG_ID);
        }
        return rbmRollenzuordnungIdIndex;
    }

    public abstract de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnRbmRollenzuordnungId(de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry parentEntry);

    /**
     * Same resolution as above, read at the rbm_rollenzuordnung_id position.
     */
    protected de.belnevex.emps.server.base.PersistentEMPSObject getRbmRollenzuordnungId() {
        int index = getRbmRollenzuordnungIdIndex();

        Object value = getDataElement(index);
        if (value == null) {
            return null;
        }
        Long objId = (Long)value;

        return getObject(objId);
    }

    protected void setRbmRollenzuordnungId(de.belnevex.emps.server.base.PersistentEMPSObject newObj) {
        if (newObj == null) {
            setDataElement(SPALTE_RBM_ROLLENZUORDNUNG_ID, (Long)null, true);
        } else {
            setDataElement(SPALTE_RBM_ROLLENZUORDNUNG_ID, Long.valueOf(newObj.getId()), true);
        }
    }
}
