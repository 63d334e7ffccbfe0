package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
* Vor dem Löschen eines XPersoenlicherOrdnungsknotenPersonBean-Objektes wird geprüft, ob dieses noch referenziert wird.
*/
public abstract class XPersoenlicherOrdnungsknotenPersonBean extends PersistentAdmileoObject implements de.belnevex.emps.server.dataModel.beans.XPersoenlicherOrdnungsknotenPersonBeanConstants {

    /**
     * Diese Methode prüft, ob ein XPersoenlicherOrdnungsknotenPersonBean-Objekt noch "gebraucht" wird. Eigene Spaltenprüfungen gibt es hier nicht, die weitere Prüfung übernimmt die Oberklasse.
    */
    @Override
    public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
        // A cancelled deletion check returns at once, without adding anything to
        // currentObjectEntry and without the superclass check.
        if(getAsync().isCancelled())
            return;

        // This list stays empty, as this class adds no column checks of its own.
        final List<RecursiveAction> actions = new ArrayList<RecursiveAction>();

        // With an empty list invokeAll returns at once, so the superclass check below always runs
        // next.
        RecursiveAction.invokeAll(actions);

        // The superclass check runs only after the local actions are done, so their results are
        // already in currentObjectEntry.
        super.checkDeletion(forkJoinPool, currentObjectEntry);
    }

    /**
     * Integer.MAX_VALUE marks "not yet looked up". The field is static, so every instance of the
     * class shares one cached position.
     */
    private static int persoenlicherOrdnungsknotenIdIndex = Integer.MAX_VALUE;
    private int getPersoenlicherOrdnungsknotenIdIndex() {
        // The lookup runs on the first call only. If the column is missing, indexOf stores -1 and
        // that value is cached, so later calls never repeat the lookup.
        if(persoenlicherOrdnungsknotenIdIndex == Integer.MAX_VALUE)
            persoenlicherOrdnungsknotenIdIndex = getObjectKeys().indexOf(SPALTE_PERSOENLICHER_ORDNUNGSKNOTEN_ID);
        return persoenlicherOrdnungsknotenIdIndex;
    }
    /**
     * Diese Methode überprüft, ob ein Zeilenobjekt des Persistentobjekts x_persoenlicher_ordnungsknoten_person nicht mehr von der Spalte "persoenlicher_ordnungsknoten_id" referenziert wird.
     */
    public abstract DeletionCheckResultEntry checkDeletionForColumnPersoenlicherOrdnungsknotenId(DeletionCheckResultEntry deletionCheckResultEntry);
    /**
     * Diese Methode fragt den Wert des Attributs "persoenlicher_ordnungsknoten_id" dieses XPersoenlicherOrdnungsknotenPersonBean-Objekts ab und liefert das referenzierte Objekt, sonst null.
    */
    protected PersistentEMPSObject getPersoenlicherOrdnungsknotenId() {
        int index = getPersoenlicherOrdnungsknotenIdIndex();
        // This cast assumes the column holds a Long. A null value means no object is referenced.
        Long id = (Long)getDataElement(index);
        return id != null ? getObject(id.longValue()) : null;
    }

    /**
     * Diese Methode setzt den übergebenen Wert für das "persoenlicher_ordnungsknoten_id"-Attribut dieses x_persoenlicher_ordnungsknoten_person-Objekts.
    */
    protected void setPersoenlicherOrdnungsknotenId(PersistentEMPSObject newObj) {
        if(newObj == null) {
            // Passing null clears the reference. The third argument is always true here and in
            // every other setter shown.
            setDataElement(SPALTE_PERSOENLICHER_ORDNUNGSKNOTEN_ID, null, true);
        } else {
            setDataElement(SPALTE_PERSOENLICHER_ORDNUNGSKNOTEN_ID, newObj.getId(), true);
        }
    }


    /**
     * Integer.MAX_VALUE marks "not yet looked up", and the static cache is shared by all
     * instances.
     */
    private static int personIdIndex = Integer.MAX_VALUE;
    private int getPersonIdIndex() {
        // The lookup runs once per class. A missing column gives -1, which stays cached.
        if(personIdIndex == Integer.MAX_VALUE)
            personIdIndex = getObjectKeys().indexOf(SPALTE_PERSON_ID);
        return personIdIndex;
    }
    /**
     * Diese Methode überprüft, ob ein Zeilenobjekt des Persistentobjekts x_persoenlicher_ordnungsknoten_person nicht mehr von der Spalte "person_id" referenziert wird.
     */
    public abstract DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry deletionCheckResultEntry);
    /**
     * Diese Methode fragt den Wert des Attributs "person_id" dieses XPersoenlicherOrdnungsknotenPersonBean-Objekts ab und liefert das referenzierte Objekt, sonst null.
    */
    protected PersistentEMPSObject getPersonId() {
        int index = getPersonIdIndex();
        // A null id gives null here instead of a lookup by id.
        Long id = (Long)getDataElement(index);
        return id != null ? getObject(id.longValue()) : null;
    }

    /**
     * Diese Methode setzt den übergebenen Wert für das "person_id"-Attribut dieses x_persoenlicher_ordnungsknoten_person-Objekts.
    */
    protected void setPersonId(PersistentEMPSObject newObj) {
        if(newObj == null) {
            // Passing null stores null, so the person reference is removed.
            setDataElement(SPALTE_PERSON_ID, null, true);
        } else {
            setDataElement(SPALTE_PERSON_ID, newObj.getId(), true);
        }
    }



}
