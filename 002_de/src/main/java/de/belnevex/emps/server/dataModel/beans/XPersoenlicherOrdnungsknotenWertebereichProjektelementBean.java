package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
* Vor dem Löschen eines XPersoenlicherOrdnungsknotenWertebereichProjektelementBean-Objektes wird geprüft, ob dieses noch referenziert wird.
*/
public abstract class XPersoenlicherOrdnungsknotenWertebereichProjektelementBean extends PersistentAdmileoObject implements de.belnevex.emps.server.dataModel.beans.XPersoenlicherOrdnungsknotenWertebereichProjektelementBeanConstants {

    /**
     * Diese Methode prüft, ob ein XPersoenlicherOrdnungsknotenWertebereichProjektelementBean-Objekt noch "gebraucht" wird. Eigene Spaltenprüfungen gibt es hier nicht, die weitere Prüfung übernimmt die Oberklasse.
    */
    @Override
    public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
        // A cancelled check returns before the superclass runs.
        if(getAsync().isCancelled())
            return;

        // No actions are added, so this list stays empty.
        final List<RecursiveAction> actions = new ArrayList<RecursiveAction>();

        // An empty invokeAll returns immediately.
        RecursiveAction.invokeAll(actions);

        // The superclass check runs after the local actions.
        super.checkDeletion(forkJoinPool, currentObjectEntry);
    }

    /**
     * Integer.MAX_VALUE marks "not yet looked up", and the static index is shared by all
     * instances.
     */
    private static int ordnungsknotenwertebereichIdIndex = Integer.MAX_VALUE;
    private int getOrdnungsknotenwertebereichIdIndex() {
        // Only the first call searches getObjectKeys, and -1 is kept for a missing column.
        if(ordnungsknotenwertebereichIdIndex == Integer.MAX_VALUE)
            ordnungsknotenwertebereichIdIndex = getObjectKeys().indexOf(SPALTE_ORDNUNGSKNOTENWERTEBEREICH_ID);
        return ordnungsknotenwertebereichIdIndex;
    }
    /**
     * Diese Methode überprüft, ob ein Zeilenobjekt des Persistentobjekts x_persoenlicher_ordnungsknoten_wertebereich_projektelement nicht mehr von der Spalte "ordnungsknotenwertebereich_id" referenziert wird.
     */
    public abstract DeletionCheckResultEntry checkDeletionForColumnOrdnungsknotenwertebereichId(DeletionCheckResultEntry deletionCheckResultEntry);
    /**
     * Diese Methode fragt den Wert des Attributs "ordnungsknotenwertebereich_id" dieses XPersoenlicherOrdnungsknotenWertebereichProjektelementBean-Objekts ab und liefert das referenzierte Objekt, sonst null.
    */
    protected PersistentEMPSObject getOrdnungsknotenwertebereichId() {
        int index = getOrdnungsknotenwertebereichIdIndex();
        // The value must be a Long, and null means no reference.
        Long id = (Long)getDataElement(index);
        return id != null ? getObject(id.longValue()) : null;
    }

    /**
     * Diese Methode setzt den übergebenen Wert für das "ordnungsknotenwertebereich_id"-Attribut dieses x_persoenlicher_ordnungsknoten_wertebereich_projektelement-Objekts.
    */
    protected void setOrdnungsknotenwertebereichId(PersistentEMPSObject newObj) {
        if(newObj == null) {
            // Passing null clears the column.
            setDataElement(SPALTE_ORDNUNGSKNOTENWERTEBEREICH_ID, null, true);
        } else {
            setDataElement(SPALTE_ORDNUNGSKNOTENWERTEBEREICH_ID, newObj.getId(), true);
        }
    }


    /**
     * Integer.MAX_VALUE means "not yet looked up". The static cache is separate for each field.
     */
    private static int projektelementIdIndex = Integer.MAX_VALUE;
    private int getProjektelementIdIndex() {
        // The index is resolved on first use, and -1 is cached if the column is absent.
        if(projektelementIdIndex == Integer.MAX_VALUE)
            projektelementIdIndex = getObjectKeys().indexOf(SPALTE_PROJEKTELEMENT_ID);
        return projektelementIdIndex;
    }
    /**
     * Diese Methode überprüft, ob ein Zeilenobjekt des Persistentobjekts x_persoenlicher_ordnungsknoten_wertebereich_projektelement nicht mehr von der Spalte "projektelement_id" referenziert wird.
     */
    public abstract DeletionCheckResultEntry checkDeletionForColumnProjektelementId(DeletionCheckResultEntry deletionCheckResultEntry);
    /**
     * Diese Methode fragt den Wert des Attributs "projektelement_id" dieses XPersoenlicherOrdnungsknotenWertebereichProjektelementBean-Objekts ab und liefert das referenzierte Objekt, sonst null.
    */
    protected PersistentEMPSObject getProjektelementId() {
        int index = getProjektelementIdIndex();
        // A null id returns null and never calls getObject.
        Long id = (Long)getDataElement(index);
        return id != null ? getObject(id.longValue()) : null;
    }

    /**
     * Diese Methode setzt den übergebenen Wert für das "projektelement_id"-Attribut dieses x_persoenlicher_ordnungsknoten_wertebereich_projektelement-Objekts.
    */
    protected void setProjektelementId(PersistentEMPSObject newObj) {
        if(newObj == null) {
            // A null argument stores null and drops the project element reference.
            setDataElement(SPALTE_PROJEKTELEMENT_ID, null, true);
        } else {
            setDataElement(SPALTE_PROJEKTELEMENT_ID, newObj.getId(), true);
        }
    }



}
