package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
* Vor dem Löschen eines XPersoenlicherOrdnungsknotenWertebereichFilterkriterium1Bean-Objektes wird geprüft, ob dieses noch referenziert wird.
*/
public abstract class XPersoenlicherOrdnungsknotenWertebereichFilterkriterium1Bean extends PersistentAdmileoObject implements de.belnevex.emps.server.dataModel.beans.XPersoenlicherOrdnungsknotenWertebereichFilterkriterium1BeanConstants {

    /**
     * Diese Methode prüft, ob ein XPersoenlicherOrdnungsknotenWertebereichFilterkriterium1Bean-Objekt noch "gebraucht" wird. Eigene Spaltenprüfungen gibt es hier nicht, die weitere Prüfung übernimmt die Oberklasse.
    */
    @Override
    public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
        // A cancelled check stops here, before the superclass check has run.
        if(getAsync().isCancelled())
            return;

        // No column checks are added, so this list stays empty.
        final List<RecursiveAction> actions = new ArrayList<RecursiveAction>();

        // For an empty list invokeAll does nothing, and control goes straight on to the superclass
        // check.
        RecursiveAction.invokeAll(actions);

        // The superclass check runs last, after all local actions have finished.
        super.checkDeletion(forkJoinPool, currentObjectEntry);
    }

    /**
     * Integer.MAX_VALUE means "not yet looked up". Because the field is static, all instances
     * share one index.
     */
    private static int aFilterkriterium1IdIndex = Integer.MAX_VALUE;
    private int getAFilterkriterium1IdIndex() {
        // getObjectKeys is queried only on the first call. A result of -1 for a missing key is
        // kept in the cache.
        if(aFilterkriterium1IdIndex == Integer.MAX_VALUE)
            aFilterkriterium1IdIndex = getObjectKeys().indexOf(SPALTE_A_FILTERKRITERIUM1_ID);
        return aFilterkriterium1IdIndex;
    }
    /**
     * Diese Methode überprüft, ob ein Zeilenobjekt des Persistentobjekts x_persoenlicher_ordnungsknoten_wertebereich_filterkriterium1 nicht mehr von der Spalte "a_filterkriterium1_id" referenziert wird.
     */
    public abstract DeletionCheckResultEntry checkDeletionForColumnAFilterkriterium1Id(DeletionCheckResultEntry deletionCheckResultEntry);
    /**
     * Diese Methode fragt den Wert des Attributs "a_filterkriterium1_id" dieses XPersoenlicherOrdnungsknotenWertebereichFilterkriterium1Bean-Objekts ab und liefert das referenzierte Objekt, sonst null.
    */
    protected PersistentEMPSObject getAFilterkriterium1Id() {
        int index = getAFilterkriterium1IdIndex();
        // A stored value must be a Long; null means no reference is set.
        Long id = (Long)getDataElement(index);
        return id != null ? getObject(id.longValue()) : null;
    }

    /**
     * Diese Methode setzt den übergebenen Wert für das "a_filterkriterium1_id"-Attribut dieses x_persoenlicher_ordnungsknoten_wertebereich_filterkriterium1-Objekts.
    */
    protected void setAFilterkriterium1Id(PersistentEMPSObject newObj) {
        if(newObj == null) {
            // A null argument clears the column instead of storing an id.
            setDataElement(SPALTE_A_FILTERKRITERIUM1_ID, null, true);
        } else {
            setDataElement(SPALTE_A_FILTERKRITERIUM1_ID, newObj.getId(), true);
        }
    }


    /**
     * Integer.MAX_VALUE marks the index as not yet looked up. This cache is separate from the
     * equally named field in other classes.
     */
    private static int ordnungsknotenwertebereichIdIndex = Integer.MAX_VALUE;
    private int getOrdnungsknotenwertebereichIdIndex() {
        // The first call fills the cache; -1 is cached if the key is absent.
        if(ordnungsknotenwertebereichIdIndex == Integer.MAX_VALUE)
            ordnungsknotenwertebereichIdIndex = getObjectKeys().indexOf(SPALTE_ORDNUNGSKNOTENWERTEBEREICH_ID);
        return ordnungsknotenwertebereichIdIndex;
    }
    /**
     * Diese Methode überprüft, ob ein Zeilenobjekt des Persistentobjekts x_persoenlicher_ordnungsknoten_wertebereich_filterkriterium1 nicht mehr von der Spalte "ordnungsknotenwertebereich_id" referenziert wird.
     */
    public abstract DeletionCheckResultEntry checkDeletionForColumnOrdnungsknotenwertebereichId(DeletionCheckResultEntry deletionCheckResultEntry);
    /**
     * Diese Methode fragt den Wert des Attributs "ordnungsknotenwertebereich_id" dieses XPersoenlicherOrdnungsknotenWertebereichFilterkriterium1Bean-Objekts ab und liefert das referenzierte Objekt, sonst null.
    */
    protected PersistentEMPSObject getOrdnungsknotenwertebereichId() {
        int index = getOrdnungsknotenwertebereichIdIndex();
        // A null id leads to a null return, not a call to getObject.
        Long id = (Long)getDataElement(index);
        return id != null ? getObject(id.longValue()) : null;
    }

    /**
     * Diese Methode setzt den übergebenen Wert für das "ordnungsknotenwertebereich_id"-Attribut dieses x_persoenlicher_ordnungsknoten_wertebereich_filterkriterium1-Objekts.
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
