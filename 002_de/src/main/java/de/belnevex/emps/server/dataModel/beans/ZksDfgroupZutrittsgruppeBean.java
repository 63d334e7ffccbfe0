/*
 * Gives typed access to one row of zks_dfgroup_zutrittsgruppe: a plain integer column and a
 * reference to another object stored as its Long id. Each accessor finds its column's position in
 * getObjectKeys() once, keeps it in a static field shared by all instances, and then reads through
 * getDataElement. checkDeletion walks no dependent tables of its own and only hands over to the
 * superclass.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class ZksDfgroupZutrittsgruppeBean  extends PersistentAdmileoObject implements ZksDfgroupZutrittsgruppeBeanConstants {

    @Override
    public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
        if (getAsync().isCancelled() )  {
            return;
        }

        // The list stays empty here, so invokeAll returns at once, whereas the Zusatzfeld bean
        // fills the same list with one action per referencing table.
        List<RecursiveAction> actions = new ArrayList<RecursiveAction>();

        RecursiveAction.invokeAll(actions);

        super.checkDeletion(forkJoinPool, currentObjectEntry);

    }


    /**
     * Integer.MAX_VALUE marks the column as not yet looked up. If the column is missing, indexOf
     * gives -1, which is cached as well, so the lookup still runs only once.
     */
    private static int dfGroupIdIndex = java.lang.Integer.MAX_VALUE;

    /**
     * @return der Index der Spalte dfGroupId
     */
    private int getDfGroupIdIndex() {
        if (dfGroupIdIndex == java.lang.Integer.MAX_VALUE) {
            dfGroupIdIndex = getObjectKeys().indexOf(SPALTE_DF_GROUP_ID);
        }
        return dfGroupIdIndex;
    }

    /**
     * @return das Attribut dfGroupId
     */
    public Integer getDfGroupId() {
        final int index = getDfGroupIdIndex();
        return (Integer) getDataElement(index);
    }

    /**
     * @param dfGroupId das Attribut dfGroupId, das gesetzt werden soll
     */
    public void setDfGroupId(Integer dfGroupId) {
        setDataElement(SPALTE_DF_GROUP_ID, dfGroupId, false);
    }


    private static int zksZutrittsgruppeIdIndex = java.lang.Integer.MAX_VALUE;

    /**
     * Gibt den Index der Spalte in der Datenbank zurück
     * @return Der Index der Spalte
     */
    private int getZksZutrittsgruppeIdIndex() {
        if (zksZutrittsgruppeIdIndex == java.lang.Integer.MAX_VALUE) {
            zksZutrittsgruppeIdIndex = getObjectKeys().indexOf(SPALTE_ZKS_ZUTRITTSGRUPPE_ID);
        }
        return zksZutrittsgruppeIdIndex;
    }

    /**
     * Left to subclasses. The Zusatzfeld bean calls the same kind of per-column method on each
     * referencing row to build a child entry.
     */
    public abstract DeletionCheckResultEntry checkDeletionForColumnZksZutrittsgruppeId(DeletionCheckResultEntry currentObjectEntry);

    /**
     * Liefert das Attribut "zksZutrittsgruppeId"
     * @return the zksZutrittsgruppeId
     */
    protected PersistentEMPSObject getZksZutrittsgruppeId() {
        final int index = getZksZutrittsgruppeIdIndex();
        Long id = (Long) getDataElement(index);
        // A null id yields null without calling getObject.
        return id!=null?getObject(id.longValue()):null;
    }

    /**
     * Setzt das Attribut "zksZutrittsgruppeId"
     * @param newObj - das Objekt, auf das das Attribut zeigen soll
     */
    protected void setZksZutrittsgruppeId(PersistentEMPSObject newObj) {
        // Unlike setDfGroupId, both branches here pass true as the third argument of
        // setDataElement.
        if (newObj == null) {
            setDataElement(SPALTE_ZKS_ZUTRITTSGRUPPE_ID, null, true);
        } else {
            setDataElement(SPALTE_ZKS_ZUTRITTSGRUPPE_ID, Long.valueOf(newObj.getId()), true);
        }
    }

}
