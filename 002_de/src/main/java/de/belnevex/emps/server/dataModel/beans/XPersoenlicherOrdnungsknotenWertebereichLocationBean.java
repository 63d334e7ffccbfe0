package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
* Vor dem Löschen eines XPersoenlicherOrdnungsknotenWertebereichLocationBean-Objektes wird geprüft, ob dieses noch referenziert wird.
*/
public abstract class XPersoenlicherOrdnungsknotenWertebereichLocationBean extends PersistentAdmileoObject implements de.belnevex.emps.server.dataModel.beans.XPersoenlicherOrdnungsknotenWertebereichLocationBeanConstants {

    /**
     * Diese Methode prüft, ob ein XPersoenlicherOrdnungsknotenWertebereichLocationBean-Objekt noch "gebraucht" wird. Eigene Spaltenprüfungen gibt es hier nicht, die weitere Prüfung übernimmt die Oberklasse.
    */
    @Override
    public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
        // If the check was cancelled, it returns before any check runs.
        if(getAsync().isCancelled())
            return;

        // This list stays empty, as there are no column checks of its own.
        final List<RecursiveAction> actions = new ArrayList<RecursiveAction>();

        // With nothing to invoke, this returns at once.
        RecursiveAction.invokeAll(actions);

        // The superclass check runs only after the local actions.
        super.checkDeletion(forkJoinPool, currentObjectEntry);
    }

    /**
     * Integer.MAX_VALUE marks the position as not yet looked up, and the static cache is shared
     * per class.
     */
    private static int locationIdIndex = Integer.MAX_VALUE;
    private int getLocationIdIndex() {
        // The position is resolved on the first call, and -1 is cached if location_id is absent
        // from getObjectKeys.
        if(locationIdIndex == Integer.MAX_VALUE)
            locationIdIndex = getObjectKeys().indexOf(SPALTE_LOCATION_ID);
        return locationIdIndex;
    }
    /**
     * Diese Methode überprüft, ob ein Zeilenobjekt des Persistentobjekts nicht mehr von der Spalte "location_id" referenziert wird.
     */
    public abstract DeletionCheckResultEntry checkDeletionForColumnLocationId(DeletionCheckResultEntry deletionCheckResultEntry);
    /**
     * Diese Methode fragt den Wert des Attributs "location_id" dieses XPersoenlicherOrdnungsknotenWertebereichLocationBean-Objekts ab und liefert das referenzierte Objekt, sonst null.
    */
    protected PersistentEMPSObject getLocationId() {
        int index = getLocationIdIndex();
        // A Long is expected in this column, and null means no location is referenced.
        Long id = (Long)getDataElement(index);
        return id != null ? getObject(id.longValue()) : null;
    }

    /**
     * Diese Methode setzt den übergebenen Wert für das "location_id"-Attribut dieses XPersoenlicherOrdnungsknotenWertebereichLocationBean-Objekts.
    */
    protected void setLocationId(PersistentEMPSObject newObj) {
        if(newObj == null) {
            // Passing null clears location_id.
            setDataElement(SPALTE_LOCATION_ID, null, true);
        } else {
            setDataElement(SPALTE_LOCATION_ID, newObj.getId(), true);
        }
    }


    /**
     * Integer.MAX_VALUE means the position is not yet cached, and the cache is static.
     */
    private static int ordnungsknotenwertebereichIdIndex = Integer.MAX_VALUE;
    private int getOrdnungsknotenwertebereichIdIndex() {
        // The index is searched once, and a missing key stays -1.
        if(ordnungsknotenwertebereichIdIndex == Integer.MAX_VALUE)
            ordnungsknotenwertebereichIdIndex = getObjectKeys().indexOf(SPALTE_ORDNUNGSKNOTENWERTEBEREICH_ID);
        return ordnungsknotenwertebereichIdIndex;
    }
    /**
     * Diese Methode überprüft, ob ein Zeilenobjekt des Persistentobjekts nicht mehr von der Spalte "ordnungsknotenwertebereich_id" referenziert wird.
     */
    public abstract DeletionCheckResultEntry checkDeletionForColumnOrdnungsknotenwertebereichId(DeletionCheckResultEntry deletionCheckResultEntry);
    /**
     * Diese Methode fragt den Wert des Attributs "ordnungsknotenwertebereich_id" dieses XPersoenlicherOrdnungsknotenWertebereichLocationBean-Objekts ab und liefert das referenzierte Objekt, sonst null.
    */
    protected PersistentEMPSObject getOrdnungsknotenwertebereichId() {
        int index = getOrdnungsknotenwertebereichIdIndex();
        // A null value returns null without calling getObject.
        Long id = (Long)getDataElement(index);
        return id != null ? getObject(id.longValue()) : null;
    }

    /**
     * Diese Methode setzt den übergebenen Wert für das "ordnungsknotenwertebereich_id"-Attribut dieses XPersoenlicherOrdnungsknotenWertebereichLocationBean-Objekts.
    */
    protected void setOrdnungsknotenwertebereichId(PersistentEMPSObject newObj) {
        if(newObj == null) {
            // Passing null removes the reference.
            setDataElement(SPALTE_ORDNUNGSKNOTENWERTEBEREICH_ID, null, true);
        } else {
            setDataElement(SPALTE_ORDNUNGSKNOTENWERTEBEREICH_ID, newObj.getId(), true);
        }
    }



}
