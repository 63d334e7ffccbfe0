/*
 * Base class for rows of rbm_x_rollenzuordnungs_gruppe_company, linking a company_id and a
 * rbm_rollenzuordnungs_gruppe_id. The group bean's company action finds these rows by the group
 * column and calls checkDeletionForColumnRbmRollenzuordnungsGruppeId on them before recursing into
 * their checkDeletion. Here checkDeletion has no dependents of its own, so it only checks for
 * cancellation and then calls the superclass. Key indexes are cached statically on first use.
 */
package de.belnevex.emps.server.dataModel.beans;

public abstract class RbmXRollenzuordnungsGruppeCompanyBean extends de.belnevex.emps.server.dataModel.PersistentAdmileoObject implements de.belnevex.emps.server.dataModel.beans.RbmXRollenzuordnungsGruppeCompanyBeanConstants {
    /**
     * Reached from the group bean's walk. With no actions added, invokeAll returns at once and the
     * superclass check follows directly.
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
     * Integer.MAX_VALUE marks the company_id position as not yet looked up; it is shared by all
     * instances.
     */
    private static int companyIdIndex = Integer.MAX_VALUE;

    private int getCompanyIdIndex() {
        if (companyIdIndex == Integer.MAX_VALUE) {
            companyIdIndex = getObjectKeys().indexOf(SPALTE_COMPANY_ID);
        }
        return companyIdIndex;
    }

    /**
     * Subclasses return the entry this row forms under parentEntry when it is reached through
     * company_id.
     */
    public abstract de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnCompanyId(de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry parentEntry);

    /**
     * Returns null for an empty cell; otherwise resolves the Long id through getObject.
     */
    protected de.belnevex.emps.server.base.PersistentEMPSObject getCompanyId() {
        int index = getCompanyIdIndex();

        Object value = getDataElement(index);
        if (value == null) {
            return null;
        }
        Long objId = (Long)value;

        return getObject(objId);
    }

    protected void setCompanyId(de.belnevex.emps.server.base.PersistentEMPSObject newObj) {
        if (newObj == null) {
            setDataElement(SPALTE_COMPANY_ID, (Long)null, true);
        } else {
            setDataElement(SPALTE_COMPANY_ID, Long.valueOf(newObj.getId()), true);
        }
    }

    /**
     * A separate cached position for the group reference, with the same sentinel rule.
     */
    private static int rbmRollenzuordnungsGruppeIdIndex = Integer.MAX_VALUE;

    private int getRbmRollenzuordnungsGruppeIdIndex() {
        if (rbmRollenzuordnungsGruppeIdIndex == Integer.MAX_VALUE) {
            rbmRollenzuordnungsGruppeIdIndex = getObjectKeys().indexOf(SPALTE_RBM_ROLLENZUORDNUNGS_GRUPPE_ID);
        }
        return rbmRollenzuordnungsGruppeIdIndex;
    }

    /**
     * Called by the group bean for each matching row. Its result is added with addChild, and this
     * row is walked further only if that call returns true.
     */
    public abstract de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnRbmRollenzuordnungsGruppeId(de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry parentEntry);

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
     * Null clears the group link; otherwise only the group's id is stored.
     */
    protected void setRbmRollenzuordnungsGruppeId(de.belnevex.emps.server.base.PersistentEMPSObject newObj) {
        if (newObj == null) {
            setDataElement(SPALTE_RBM_ROLLENZUORDNUNGS_GRUPPE_ID, (Long)null, true);
        } else {
            setDataElement(SPALTE_RBM_ROLLENZUORDNUNGS_GRUPPE_ID, Long.valueOf(newObj.getId()), true);
        }
    }
}
