/*
 * Gives persisted x_abwesenheitsart_am_tag_rolle rows typed access to two references,
 * a_abwesenheitsart_an_tag_id and rbm_rolle_id, and to four boolean columns. Each accessor finds
 * its column's position once per class and caches it in a static field. Boolean getters unbox the
 * stored value, reference getters resolve a stored Long id through getObject, and reference
 * setters store the given object's id. Subclasses supply the deletion check entry for each
 * reference column, while checkDeletion has no dependents to scan and defers to the inherited
 * check.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class XAbwesenheitsartAmTagRolleBean extends de.belnevex.emps.server.dataModel.PersistentAdmileoObject implements  de.belnevex.emps.server.dataModel.beans.XAbwesenheitsartAmTagRolleBeanConstants {

    @Override
    public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
       // Cancellation skips the inherited check as well.
       if (getAsync().isCancelled()) return;

        final List<RecursiveAction> actions = new ArrayList<>();

        // The action list is empty, so invokeAll returns immediately.
        RecursiveAction.invokeAll(actions);
        super.checkDeletion(forkJoinPool, currentObjectEntry);
    }

    // DATA
    private static int aAbwesenheitsartAnTagIdIndex = Integer.MAX_VALUE;
    /**
     * Lazy static cache: Integer.MAX_VALUE means unset, and the first result of indexOf is reused
     * by every instance afterward.
     */
    private int getAAbwesenheitsartAnTagIdIndex() {
        if(aAbwesenheitsartAnTagIdIndex == Integer.MAX_VALUE) {
            aAbwesenheitsartAnTagIdIndex = getObjectKeys().indexOf(SPALTE_A_ABWESENHEITSART_AN_TAG_ID);
        }

        return aAbwesenheitsartAnTagIdIndex;
    }
    /**
     * Implemented by subclasses to produce the child entry for this reference when the referenced
     * record's deletion is checked.
     */
    public abstract de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnAAbwesenheitsartAnTagId(final de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry);
    protected de.belnevex.emps.server.base.PersistentEMPSObject getAAbwesenheitsartAnTagId() {
        final int index = getAAbwesenheitsartAnTagIdIndex();
        // No lookup happens for a null id; the method then returns null.
        final Long l = (Long)getDataElement( index);
        return l != null ? getObject(l) : null;
    }
    protected void setAAbwesenheitsartAnTagId(final de.belnevex.emps.server.base.PersistentEMPSObject newObj) {
        // null clears the reference; otherwise only the object's id is stored, with the true flag
        // that every reference setter here passes.
        if(newObj == null) {
            setDataElement(SPALTE_A_ABWESENHEITSART_AN_TAG_ID, null, true);
        }else {
            setDataElement(SPALTE_A_ABWESENHEITSART_AN_TAG_ID, newObj.getId(), true);
        }
    }
    // DATA
    private static int anonymisiertSehenIndex = Integer.MAX_VALUE;
    private int getAnonymisiertSehenIndex() {
        if(anonymisiertSehenIndex == Integer.MAX_VALUE) {
            anonymisiertSehenIndex = getObjectKeys().indexOf(SPALTE_ANONYMISIERT_SEHEN);
        }

        return anonymisiertSehenIndex;
    }

    /**
     * Unboxing the stored Boolean means a null in this column throws NullPointerException.
     */
    public boolean getAnonymisiertSehen() {
        final int index = getAnonymisiertSehenIndex();
        return (Boolean)getDataElement( index);
    }
    /**
     * The primitive argument is autoboxed, so this setter never stores null.
     */
    public void setAnonymisiertSehen(final boolean anonymisiertSehen) {
        setDataElement(SPALTE_ANONYMISIERT_SEHEN, anonymisiertSehen, false);
    }
    // DATA
    private static int beantragenIndex = Integer.MAX_VALUE;
    private int getBeantragenIndex() {
        if(beantragenIndex == Integer.MAX_VALUE) {
            beantragenIndex = getObjectKeys().indexOf(SPALTE_BEANTRAGEN);
        }

        return beantragenIndex;
    }

    /**
     * Same unboxing rule as getAnonymisiertSehen.
     */
    public boolean getBeantragen() {
        final int index = getBeantragenIndex();
        return (Boolean)getDataElement( index);
    }
    public void setBeantragen(final boolean beantragen) {
        setDataElement(SPALTE_BEANTRAGEN, beantragen, false);
    }
    // DATA
    private static int entscheidenIndex = Integer.MAX_VALUE;
    private int getEntscheidenIndex() {
        if(entscheidenIndex == Integer.MAX_VALUE) {
            entscheidenIndex = getObjectKeys().indexOf(SPALTE_ENTSCHEIDEN);
        }

        return entscheidenIndex;
    }

    public boolean getEntscheiden() {
        final int index = getEntscheidenIndex();
        return (Boolean)getDataElement( index);
    }
    public void setEntscheiden(final boolean entscheiden) {
        setDataElement(SPALTE_ENTSCHEIDEN, entscheiden, false);
    }
    // DATA
    private static int rbmRolleIdIndex = Integer.MAX_VALUE;
    private int getRbmRolleIdIndex() {
        if(rbmRolleIdIndex == Integer.MAX_VALUE) {
            rbmRolleIdIndex = getObjectKeys().indexOf(SPALTE_RBM_ROLLE_ID);
        }

        return rbmRolleIdIndex;
    }
    public abstract de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnRbmRolleId(final de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry);
    /**
     * Resolves the stored role id through getObject, or returns null when the column is unset.
     */
    protected de.belnevex.emps.server.base.PersistentEMPSObject getRbmRolleId() {
        final int index = getRbmRolleIdIndex();
        final Long l = (Long)getDataElement( index);
        return l != null ? getObject(l) : null;
    }
    protected void setRbmRolleId(final de.belnevex.emps.server.base.PersistentEMPSObject newObj) {
        if(newObj == null) {
            setDataElement(SPALTE_RBM_ROLLE_ID, null, true);
        }else {
            setDataElement(SPALTE_RBM_ROLLE_ID, newObj.getId(), true);
        }
    }
    // DATA
    private static int vollSehenIndex = Integer.MAX_VALUE;
    private int getVollSehenIndex() {
        if(vollSehenIndex == Integer.MAX_VALUE) {
            vollSehenIndex = getObjectKeys().indexOf(SPALTE_VOLL_SEHEN);
        }

        return vollSehenIndex;
    }

    /**
     * Same unboxing rule; setVollSehen autoboxes its argument, so values written through it are
     * never null.
     */
    public boolean getVollSehen() {
        final int index = getVollSehenIndex();
        return (Boolean)getDataElement( index);
    }
    public void setVollSehen(final boolean vollSehen) {
        setDataElement(SPALTE_VOLL_SEHEN, vollSehen, false);
    }

}
