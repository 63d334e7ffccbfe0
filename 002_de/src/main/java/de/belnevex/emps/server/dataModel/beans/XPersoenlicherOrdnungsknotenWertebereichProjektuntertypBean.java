package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
* Vor dem Löschen eines XPersoenlicherOrdnungsknotenWertebereichProjektuntertypBean-Objektes wird geprüft, ob dieses noch referenziert wird.
*/
public abstract class XPersoenlicherOrdnungsknotenWertebereichProjektuntertypBean extends PersistentAdmileoObject implements de.belnevex.emps.server.dataModel.beans.XPersoenlicherOrdnungsknotenWertebereichProjektuntertypBeanConstants {

    /**
     * Diese Methode prüft, ob ein XPersoenlicherOrdnungsknotenWertebereichProjektuntertypBean-Objekt noch "gebraucht" wird. Eigene Spaltenprüfungen gibt es hier nicht, die weitere Prüfung übernimmt die Oberklasse.
    */
    @Override
    public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
        // If the check was cancelled, neither the local nor the superclass checks run.
        if(getAsync().isCancelled())
            return;

        // The list stays empty, as no column checks are queued here.
        final List<RecursiveAction> actions = new ArrayList<RecursiveAction>();

        // An empty invokeAll does no work.
        RecursiveAction.invokeAll(actions);

        // The superclass check runs last, after the local actions have finished.
        super.checkDeletion(forkJoinPool, currentObjectEntry);
    }

    /**
     * Integer.MAX_VALUE means the position has not been looked up. The static index is shared by
     * all instances.
     */
    private static int aProjektUntertypIdIndex = Integer.MAX_VALUE;
    private int getAProjektUntertypIdIndex() {
        // The index is searched on the first call only, and -1 is cached for a missing key.
        if(aProjektUntertypIdIndex == Integer.MAX_VALUE)
            aProjektUntertypIdIndex = getObjectKeys().indexOf(SPALTE_A_PROJEKT_UNTERTYP_ID);
        return aProjektUntertypIdIndex;
    }
    /**
     * Diese Methode überprüft, ob ein Zeilenobjekt des Persistentobjekts x_persoenlicher_ordnungsknoten_wertebereich_projektuntertyp nicht mehr von der Spalte "a_projekt_untertyp_id" referenziert wird.
     */
    public abstract DeletionCheckResultEntry checkDeletionForColumnAProjektUntertypId(DeletionCheckResultEntry deletionCheckResultEntry);
    /**
     * Diese Methode fragt den Wert des Attributs "a_projekt_untertyp_id" dieses XPersoenlicherOrdnungsknotenWertebereichProjektuntertypBean-Objekts ab und liefert das referenzierte Objekt, sonst null.
    */
    protected PersistentEMPSObject getAProjektUntertypId() {
        int index = getAProjektUntertypIdIndex();
        // A Long is expected, and null means no project subtype is set.
        Long id = (Long)getDataElement(index);
        return id != null ? getObject(id.longValue()) : null;
    }

    /**
     * Diese Methode setzt den übergebenen Wert für das "a_projekt_untertyp_id"-Attribut dieses x_persoenlicher_ordnungsknoten_wertebereich_projektuntertyp-Objekts.
    */
    protected void setAProjektUntertypId(PersistentEMPSObject newObj) {
        if(newObj == null) {
            // Passing null stores null in a_projekt_untertyp_id.
            setDataElement(SPALTE_A_PROJEKT_UNTERTYP_ID, null, true);
        } else {
            setDataElement(SPALTE_A_PROJEKT_UNTERTYP_ID, newObj.getId(), true);
        }
    }


    /**
     * Integer.MAX_VALUE marks the position as not yet cached, and the field is static for this
     * class.
     */
    private static int ordnungsknotenwertebereichIdIndex = Integer.MAX_VALUE;
    private int getOrdnungsknotenwertebereichIdIndex() {
        // The lookup happens once, and -1 stays if the column is missing.
        if(ordnungsknotenwertebereichIdIndex == Integer.MAX_VALUE)
            ordnungsknotenwertebereichIdIndex = getObjectKeys().indexOf(SPALTE_ORDNUNGSKNOTENWERTEBEREICH_ID);
        return ordnungsknotenwertebereichIdIndex;
    }
    /**
     * Diese Methode überprüft, ob ein Zeilenobjekt des Persistentobjekts x_persoenlicher_ordnungsknoten_wertebereich_projektuntertyp nicht mehr von der Spalte "ordnungsknotenwertebereich_id" referenziert wird.
     */
    public abstract DeletionCheckResultEntry checkDeletionForColumnOrdnungsknotenwertebereichId(DeletionCheckResultEntry deletionCheckResultEntry);
    /**
     * Diese Methode fragt den Wert des Attributs "ordnungsknotenwertebereich_id" dieses XPersoenlicherOrdnungsknotenWertebereichProjektuntertypBean-Objekts ab und liefert das referenzierte Objekt, sonst null.
    */
    protected PersistentEMPSObject getOrdnungsknotenwertebereichId() {
        int index = getOrdnungsknotenwertebereichIdIndex();
        // A null id gives a null return.
        Long id = (Long)getDataElement(index);
        return id != null ? getObject(id.longValue()) : null;
    }

    /**
     * Diese Methode setzt den übergebenen Wert für das "ordnungsknotenwertebereich_id"-Attribut dieses x_persoenlicher_ordnungsknoten_wertebereich_projektuntertyp-Objekts.
    */
    protected void setOrdnungsknotenwertebereichId(PersistentEMPSObject newObj) {
        if(newObj == null) {
            // A null argument clears the reference.
            setDataElement(SPALTE_ORDNUNGSKNOTENWERTEBEREICH_ID, null, true);
        } else {
            setDataElement(SPALTE_ORDNUNGSKNOTENWERTEBEREICH_ID, newObj.getId(), true);
        }
    }



}
