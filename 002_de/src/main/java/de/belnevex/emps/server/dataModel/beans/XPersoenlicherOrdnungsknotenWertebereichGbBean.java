package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
* Vor dem Löschen eines XPersoenlicherOrdnungsknotenWertebereichGbBean-Objektes wird geprüft, ob dieses noch referenziert wird.
*/
public abstract class XPersoenlicherOrdnungsknotenWertebereichGbBean extends PersistentAdmileoObject implements de.belnevex.emps.server.dataModel.beans.XPersoenlicherOrdnungsknotenWertebereichGbBeanConstants {

    /**
     * Diese Methode prüft, ob ein XPersoenlicherOrdnungsknotenWertebereichGbBean-Objekt noch "gebraucht" wird. Eigene Spaltenprüfungen gibt es hier nicht, die weitere Prüfung übernimmt die Oberklasse.
    */
    @Override
    public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
        // After cancellation nothing is checked, the superclass check included.
        if(getAsync().isCancelled())
            return;

        // This class contributes no column actions, so the list is empty.
        final List<RecursiveAction> actions = new ArrayList<RecursiveAction>();

        // An empty invokeAll returns at once.
        RecursiveAction.invokeAll(actions);

        // The superclass check follows the local actions, which are already finished.
        super.checkDeletion(forkJoinPool, currentObjectEntry);
    }

    /**
     * Integer.MAX_VALUE means the position has not been looked up yet. The static cache is shared
     * by all instances.
     */
    private static int geschaeftsbereichIdIndex = Integer.MAX_VALUE;
    private int getGeschaeftsbereichIdIndex() {
        // Only the first call searches getObjectKeys, and a -1 result for a missing column is
        // cached.
        if(geschaeftsbereichIdIndex == Integer.MAX_VALUE)
            geschaeftsbereichIdIndex = getObjectKeys().indexOf(SPALTE_GESCHAEFTSBEREICH_ID);
        return geschaeftsbereichIdIndex;
    }
    /**
     * Diese Methode überprüft, ob ein Zeilenobjekt des Persistentobjekts x_persoenlicher_ordnungsknoten_wertebereich_gb nicht mehr von der Spalte "geschaeftsbereich_id" referenziert wird.
     */
    public abstract DeletionCheckResultEntry checkDeletionForColumnGeschaeftsbereichId(DeletionCheckResultEntry deletionCheckResultEntry);
    /**
     * Diese Methode fragt den Wert des Attributs "geschaeftsbereich_id" dieses XPersoenlicherOrdnungsknotenWertebereichGbBean-Objekts ab und liefert das referenzierte Objekt, sonst null.
    */
    protected PersistentEMPSObject getGeschaeftsbereichId() {
        int index = getGeschaeftsbereichIdIndex();
        // The value is cast to Long, and null stands for no business-area reference.
        Long id = (Long)getDataElement(index);
        return id != null ? getObject(id.longValue()) : null;
    }

    /**
     * Diese Methode setzt den übergebenen Wert für das "geschaeftsbereich_id"-Attribut dieses x_persoenlicher_ordnungsknoten_wertebereich_gb-Objekts.
    */
    protected void setGeschaeftsbereichId(PersistentEMPSObject newObj) {
        if(newObj == null) {
            // A null argument stores null in the column.
            setDataElement(SPALTE_GESCHAEFTSBEREICH_ID, null, true);
        } else {
            setDataElement(SPALTE_GESCHAEFTSBEREICH_ID, newObj.getId(), true);
        }
    }


    /**
     * Integer.MAX_VALUE marks the position as not yet looked up. This static field belongs to this
     * class alone.
     */
    private static int ordnungsknotenwertebereichIdIndex = Integer.MAX_VALUE;
    private int getOrdnungsknotenwertebereichIdIndex() {
        // The index is looked up once and kept, -1 included.
        if(ordnungsknotenwertebereichIdIndex == Integer.MAX_VALUE)
            ordnungsknotenwertebereichIdIndex = getObjectKeys().indexOf(SPALTE_ORDNUNGSKNOTENWERTEBEREICH_ID);
        return ordnungsknotenwertebereichIdIndex;
    }
    /**
     * Diese Methode überprüft, ob ein Zeilenobjekt des Persistentobjekts x_persoenlicher_ordnungsknoten_wertebereich_gb nicht mehr von der Spalte "ordnungsknotenwertebereich_id" referenziert wird.
     */
    public abstract DeletionCheckResultEntry checkDeletionForColumnOrdnungsknotenwertebereichId(DeletionCheckResultEntry deletionCheckResultEntry);
    /**
     * Diese Methode fragt den Wert des Attributs "ordnungsknotenwertebereich_id" dieses XPersoenlicherOrdnungsknotenWertebereichGbBean-Objekts ab und liefert das referenzierte Objekt, sonst null.
    */
    protected PersistentEMPSObject getOrdnungsknotenwertebereichId() {
        int index = getOrdnungsknotenwertebereichIdIndex();
        // A null id gives a null return.
        Long id = (Long)getDataElement(index);
        return id != null ? getObject(id.longValue()) : null;
    }

    /**
     * Diese Methode setzt den übergebenen Wert für das "ordnungsknotenwertebereich_id"-Attribut dieses x_persoenlicher_ordnungsknoten_wertebereich_gb-Objekts.
    */
    protected void setOrdnungsknotenwertebereichId(PersistentEMPSObject newObj) {
        if(newObj == null) {
            // Passing null clears the reference.
            setDataElement(SPALTE_ORDNUNGSKNOTENWERTEBEREICH_ID, null, true);
        } else {
            setDataElement(SPALTE_ORDNUNGSKNOTENWERTEBEREICH_ID, newObj.getId(), true);
        }
    }



}
