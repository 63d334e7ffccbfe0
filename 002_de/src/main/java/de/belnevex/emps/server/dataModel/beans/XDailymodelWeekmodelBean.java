/*
 * Maps one row of the x_dailymodel_weekmodel table, which links a daily model to a week model
 * through two Long id columns. Each getter reads the id at a column position that is cached once
 * per class, and resolves it through getObject. Each setter stores the given object's id.
 * checkDeletion returns early when the asynchronous check is cancelled and otherwise delegates to
 * the superclass.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
 * Subclasses implement one deletion check for each of the two reference columns.
 */
public abstract class XDailymodelWeekmodelBean extends PersistentAdmileoObject implements XDailymodelWeekmodelBeanConstants {
    /**
    * Prüft das Löschen dieses Objekts; bricht ab, wenn die asynchrone Prüfung abgebrochen wurde.
    */
    @Override
    public void checkDeletion(ForkJoinPool orphanChecker, DeletionCheckResultEntry cdc){
        // On cancellation the method returns before the inherited check.
        if (getAsync().isCancelled()) {
            return;
        }
        List<RecursiveAction> actions = new ArrayList<>();
        RecursiveAction.invokeAll(actions);

        // The inherited check runs only for a run that was not cancelled.
        super.checkDeletion(orphanChecker, cdc);
    }

    /**
     * Feld dailymodelId
     */
    private static int dailymodelIdIndex = Integer.MAX_VALUE;

    /**
     * Integer.MAX_VALUE means "not looked up yet"; the first result is then shared by every
     * instance.
     */
    private int getDailymodelIdIndex()
    {
        // Index wird einmalig ermittelt und zwischengespeichert
        if (dailymodelIdIndex == Integer.MAX_VALUE)
            dailymodelIdIndex = getObjectKeys().indexOf(SPALTE_DAILYMODEL_ID);
        return dailymodelIdIndex;
    }

    /**
     * Überprüfung des Löschens der Spalte dailymodelId
     *
     */
    public abstract DeletionCheckResultEntry checkDeletionForColumnDailymodelId(DeletionCheckResultEntry cce);

    /**
     * getter für dailymodelId
     */
    protected PersistentEMPSObject getDailymodelId()
    {
        int dailymodelIdIndex = getDailymodelIdIndex();
        // The stored value must be a Long id or null.
        Long id = (Long) getDataElement(dailymodelIdIndex);
        // A null id returns null; otherwise the daily model is resolved through getObject.
        return (id != null) ? getObject(id) : null;
    }

    /**
    * Setter für dailymodelId
    */
    protected void setDailymodelId(PersistentEMPSObject newObj)
    {
        if (newObj == null) {
            // A null argument clears the daily-model link.
            setDataElement(SPALTE_DAILYMODEL_ID, null, true);
        } else {
            setDataElement(SPALTE_DAILYMODEL_ID, newObj.getId(), true);
        }
    }

    /**
     * Feld weekmodelId
     */
    private static int weekmodelIdIndex = Integer.MAX_VALUE;

    /**
     * Cached lazily, like the daily-model index.
     */
    private int getWeekmodelIdIndex()
    {
        // Index wird einmalig ermittelt und zwischengespeichert
        if (weekmodelIdIndex == Integer.MAX_VALUE)
            weekmodelIdIndex = getObjectKeys().indexOf(SPALTE_WEEKMODEL_ID);
        return weekmodelIdIndex;
    }

    /**
     * Überprüfung des Löschens der Spalte weekmodelId
     *
     */
    public abstract DeletionCheckResultEntry checkDeletionForColumnWeekmodelId(DeletionCheckResultEntry cce);

    /**
     * getter für weekmodelId
     */
    protected PersistentEMPSObject getWeekmodelId()
    {
        int weekmodelIdIndex = getWeekmodelIdIndex();
        Long id = (Long) getDataElement(weekmodelIdIndex);
        // Returns null when no week model is linked.
        return (id != null) ? getObject(id) : null;
    }

    /**
    * Setter für weekmodelId
    */
    protected void setWeekmodelId(PersistentEMPSObject newObj)
    {
        if (newObj == null) {
            setDataElement(SPALTE_WEEKMODEL_ID, null, true);
        } else {
            // Only the week model's id is stored.
            setDataElement(SPALTE_WEEKMODEL_ID, newObj.getId(), true);
        }
    }

}
