/*
 * Base class for rows of rbm_x_rolle_berechtigungsschema, which hold two object references:
 * rbm_berechtigungsschema_id and rbm_rolle_id. No dependent table is walked here, so checkDeletion
 * only checks for cancellation and then defers to the superclass. Each reference has a static
 * index cached on first lookup, an abstract per-column hook for subclasses, and a getter and
 * setter that convert between the stored Long id and the object.
 */
package de.belnevex.emps.server.dataModel.beans;

public abstract class RbmXRolleBerechtigungsschemaBean extends de.belnevex.emps.server.dataModel.PersistentAdmileoObject implements de.belnevex.emps.server.dataModel.beans.RbmXRolleBerechtigungsschemaBeanConstants {
    /**
     * With an empty action list, invokeAll returns at once, so a check that is not cancelled comes
     * down to the superclass check. A dependent table would need its own action added to the list.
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
     * Integer.MAX_VALUE means not yet looked up; the cached value is shared by all instances.
     */
    private static int rbmBerechtigungsschemaIdIndex = Integer.MAX_VALUE;

    private int getRbmBerechtigungsschemaIdIndex() {
        if (rbmBerechtigungsschemaIdIndex == Integer.MAX_VALUE) {
            rbmBerechtigungsschemaIdIndex = getObjectKeys().indexOf(SPALTE_RBM_BERECHTIGUNGSSCHEMA_ID);
        }
        return rbmBerechtigungsschemaIdIndex;
    }

    /**
     * Subclasses return the entry this row forms under parentEntry when it is reached through
     * rbm_berechtigungsschema_id.
     */
    public abstract de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnRbmBerechtigungsschemaId(de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry parentEntry);

    /**
     * A null cell gives null; otherwise the stored Long id is resolved through getObject.
     */
    protected de.belnevex.emps.server.base.PersistentEMPSObject getRbmBerechtigungsschemaId() {
        int index = getRbmBerechtigungsschemaIdIndex();

        Object value = getDataElement(index);
        if (value == null) {
            return null;
        }
        Long objId = (Long)value;

        return getObject(objId);
    }

    /**
     * Null clears the reference; otherwise only newObj's id is stored, written by name.
     */
    protected void setRbmBerechtigungsschemaId(de.belnevex.emps.server.base.PersistentEMPSObject newObj) {
        if (newObj == null) {
            setDataElement(SPALTE_RBM_BERECHTIGUNGSSCHEMA_ID, (Long)null, true);
        } else {
            setDataElement(SPALTE_RBM_BERECHTIGUNGSSCHEMA_ID, Long.valueOf(newObj.getId()), true);
        }
    }

    /**
     * A second cached index, separate from the first, following the same not-yet-looked-up rule.
     */
    private static int rbmRolleIdIndex = Integer.MAX_VALUE;

    private int getRbmRolleIdIndex() {
        if (rbmRolleIdIndex == Integer.MAX_VALUE) {
            rbmRolleIdIndex = getObjectKeys().indexOf(SPALTE_RBM_ROLLE_ID);
        }
        return rbmRolleIdIndex;
    }

    public abstract de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnRbmRolleId(de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry parentEntry);

    /**
     * Same resolution as above, read at the rbm_rolle_id position.
     */
    protected de.belnevex.emps.server.base.PersistentEMPSObject getRbmRolleId() {
        int index = getRbmRolleIdIndex();

        Object value = getDataElement(index);
        if (value == null) {
            return null;
        }
        Long objId = (Long)value;

        return getObject(objId);
    }

    protected void setRbmRolleId(de.belnevex.emps.server.base.PersistentEMPSObject newObj) {
        if (newObj == null) {
            setDataElement(SPALTE_RBM_ROLLE_ID, (Long)null, true);
        } else {
            setDataElement(SPALTE_RBM_ROLLE_ID, Long.valueOf(newObj.getId()), true);
        }
    }
}
