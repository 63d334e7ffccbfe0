/*
 * Base for rows of msm_werkzeug_projektelement_vorgaenger_nachfolger, which carry two reference
 * columns, vorgaenger_msm_werkzeug_projektelement_id and
 * nachfolger_msm_werkzeug_projektelement_id. Each reference is read as a stored Long id resolved
 * to a PersistentEMPSObject, and written back by storing the object's id. The deletion check has
 * no dependent tables to visit, so it passes straight to the inherited check. Subclasses supply
 * the per-column deletion entries.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class MsmWerkzeugProjektelementVorgaengerNachfolgerBean extends PersistentAdmileoObject implements MsmWerkzeugProjektelementVorgaengerNachfolgerBeanConstants {
	@Override
    @SuppressWarnings("unchecked")
    public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {

        // A cancelled async job ends the check here, so the inherited check is skipped as well.
        if (getAsync().isCancelled())
            return;

        // No tasks are added, so invokeAll returns at once and the inherited check does all the
        // work.
        List<RecursiveAction> actions = new ArrayList<>();
        RecursiveAction.invokeAll(actions);
        super.checkDeletion(forkJoinPool, currentObjectEntry);
    }

    /**
     * The column position is cached in a static field shared by every instance, with
     * Integer.MAX_VALUE meaning not yet looked up. If indexOf finds no match, it returns -1, and
     * that value is stored and never looked up again.
     */
    private static int nachfolgerMsmWerkzeugProjektelementIdIndex = Integer.MAX_VALUE;

    private int getNachfolgerMsmWerkzeugProjektelementIdIndex() {
        if(nachfolgerMsmWerkzeugProjektelementIdIndex == Integer.MAX_VALUE) {
            nachfolgerMsmWerkzeugProjektelementIdIndex = getObjectKeys().indexOf(SPALTE_NACHFOLGER_MSM_WERKZEUG_PROJEKTELEMENT_ID);
        }
        return nachfolgerMsmWerkzeugProjektelementIdIndex;
    }



    /**
     * Subclasses build the entry for this row when the object this column references is being
     * checked for deletion.
     */
    public abstract DeletionCheckResultEntry checkDeletionForColumnNachfolgerMsmWerkzeugProjektelementId(DeletionCheckResultEntry currentObjectEntry);

    /**
     * A null id returns null without calling getObject; otherwise getObject(id) resolves the
     * stored id to its object.
     */
    protected PersistentEMPSObject getNachfolgerMsmWerkzeugProjektelementId() {
        int index = getNachfolgerMsmWerkzeugProjektelementIdIndex();
        Long id = (Long) getDataElement(index);
        return id != null ? getObject(id) : null;
    }

    /**
     * Only the id is stored, and null clears the column. The third argument is true here, as in
     * every reference setter shown, while the plain value setters pass false.
     */
    protected void setNachfolgerMsmWerkzeugProjektelementId(PersistentEMPSObject newObj) {
        if(newObj == null) {
            setDataElement(SPALTE_NACHFOLGER_MSM_WERKZEUG_PROJEKTELEMENT_ID, null, true);
        } else {
            setDataElement(SPALTE_NACHFOLGER_MSM_WERKZEUG_PROJEKTELEMENT_ID, newObj.getId(), true);
        }
    }

    private static int vorgaengerMsmWerkzeugProjektelementIdIndex = Integer.MAX_VALUE;

    private int getVorgaengerMsmWerkzeugProjektelementIdIndex() {
        if(vorgaengerMsmWerkzeugProjektelementIdIndex == Integer.MAX_VALUE) {
            vorgaengerMsmWerkzeugProjektelementIdIndex = getObjectKeys().indexOf(SPALTE_VORGAENGER_MSM_WERKZEUG_PROJEKTELEMENT_ID);
        }
        return vorgaengerMsmWerkzeugProjektelementIdIndex;
    }



    /**
     * Same contract as the nachfolger check, but for the vorgaenger column.
     */
    public abstract DeletionCheckResultEntry checkDeletionForColumnVorgaengerMsmWerkzeugProjektelementId(DeletionCheckResultEntry currentObjectEntry);

    protected PersistentEMPSObject getVorgaengerMsmWerkzeugProjektelementId() {
        int index = getVorgaengerMsmWerkzeugProjektelementIdIndex();
        Long id = (Long) getDataElement(index);
        return id != null ? getObject(id) : null;
    }

    protected void setVorgaengerMsmWerkzeugProjektelementId(PersistentEMPSObject newObj) {
        if(newObj == null) {
            setDataElement(SPALTE_VORGAENGER_MSM_WERKZEUG_PROJEKTELEMENT_ID, null, true);
        } else {
            setDataElement(SPALTE_VORGAENGER_MSM_WERKZEUG_PROJEKTELEMENT_ID, newObj.getId(), true);
        }
    }
}
