/*
 * Gives typed access to the three data columns of one stm_job_termin row and runs its deletion
 * check. Getters read by a position looked up once in getObjectKeys and cached in a static field,
 * and setters write by column name. The stm_job_id column holds a Long id, which the protected
 * accessors resolve with getObject or fill from getId. No dependent table is walked during the
 * deletion check, so checkDeletion only honours cancellation and then delegates to the superclass.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class StmJobTerminBean extends PersistentAdmileoObject implements StmJobTerminBeanConstants {

    /**
     * The action list stays empty, so invokeAll returns at once. The net effect is a cancellation
     * check followed by super.checkDeletion.
     */
    @Override
    public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
        if (this.getAsync().isCancelled()) {
            return;
        }

        List<RecursiveAction> actions = new ArrayList<RecursiveAction>();

        RecursiveAction.invokeAll(actions);
        super.checkDeletion(forkJoinPool, currentObjectEntry);
    }

    /**
     * Uses the same static cache with Integer.MAX_VALUE as the not-yet-looked-up marker; a column
     * absent from getObjectKeys caches -1.
     */
    private static int alternativeMailEmpfaengerIndex = Integer.MAX_VALUE;

    private int getAlternativeMailEmpfaengerIndex() {
        if (alternativeMailEmpfaengerIndex == Integer.MAX_VALUE) {
            alternativeMailEmpfaengerIndex = getObjectKeys().indexOf(SPALTE_ALTERNATIVE_MAIL_EMPFAENGER);
        }
        return alternativeMailEmpfaengerIndex;
    }

    public String getAlternativeMailEmpfaenger() {
        int index = getAlternativeMailEmpfaengerIndex();
        return (String) getDataElement(index);
    }

    public void setAlternativeMailEmpfaenger(String alternativeMailEmpfaenger) {
        setDataElement(SPALTE_ALTERNATIVE_MAIL_EMPFAENGER, alternativeMailEmpfaenger);
    }

    private static int terminIndex = Integer.MAX_VALUE;

    private int getTerminIndex() {
        if (terminIndex == Integer.MAX_VALUE) {
            terminIndex = getObjectKeys().indexOf(SPALTE_TERMIN);
        }
        return terminIndex;
    }

    /**
     * For the cast to succeed, the stored element must be a DateUtil, although setTermin takes a
     * java.util.Date.
     */
    public DateUtil getTermin() {
        int index = getTerminIndex();
        return (DateUtil) getDataElement(index);
    }

    public void setTermin(Date termin) {
        setDataElement(SPALTE_TERMIN, termin);
    }

    private static int stmJobIdIndex = Integer.MAX_VALUE;

    private int getStmJobIdIndex() {
        if (stmJobIdIndex == Integer.MAX_VALUE) {
            stmJobIdIndex = getObjectKeys().indexOf(SPALTE_STM_JOB_ID);
        }
        return stmJobIdIndex;
    }

    /**
     * Implemented by subclasses to build the deletion result entry for this row's stm_job_id
     * reference.
     */
    public abstract DeletionCheckResultEntry checkDeletionForColumnStmJobId(DeletionCheckResultEntry currentObjectEntry);

    /**
     * A null id gives null; otherwise the id is resolved through getObject.
     */
    protected PersistentEMPSObject getStmJobId() {
        int index = getStmJobIdIndex();
        Long id = (Long) getDataElement(index);
        return (id != null ? getObject(id) : null);
    }

    protected void setStmJobId(PersistentEMPSObject newObj) {
        if (newObj == null) {
            setDataElement(SPALTE_STM_JOB_ID, null);
        } else {
            setDataElement(SPALTE_STM_JOB_ID, newObj.getId());
        }
    }
}
