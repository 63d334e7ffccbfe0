package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
 * Diese Klasse repräsentiert einen Eintrag aus der Tabelle 'geburtstagsbenachrichtigung'. ORM steht für <code>ObjectRelationMapping</code>.
 * Die Idee hinter ORM ist die eindeutige Zuordnung von Datenbankfeldern zu Objektproperties.
 * Datenbankfelder werden über {@link PersistentAdmileoObject#getDataElement(int)} und {@link PersistentAdmileoObject#setDataElement(String, Object, boolean)}
 * in diesen Bean abgebildet.
 */
public abstract class GeburtstagsbenachrichtigungBean extends PersistentAdmileoObject implements GeburtstagsbenachrichtigungBeanConstants {  // NOSONAR

    @Override
    public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {

        if (getAsync().isCancelled()) {
            return;
        }

        List<RecursiveAction> actions = new ArrayList<>();

        RecursiveAction.invokeAll(actions);

        super.checkDeletion(forkJoinPool, currentObjectEntry);
    }


    private static int geburtstagskindIdIndex = Integer.MAX_VALUE;

    /**
     * @generated
     */
    private int getGeburtstagskindIdIndex() {
        if (geburtstagskindIdIndex == Integer.MAX_VALUE) {
            geburtstagskindIdIndex = getObjectKeys().indexOf("geburtstagskind_id");
        }
        return geburtstagskindIdIndex;
    }


    /**
     * @param currentObjectEntry {@link DeletionCheckResultEntry}
     * @return {@link DeletionCheckResultEntry}
     * @generated
     */
    public abstract DeletionCheckResultEntry checkDeletionForColumnGeburtstagskindId(DeletionCheckResultEntry currentObjectEntry);

    /**
     * Spalte 'geburtstagskind_id' der Tabelle 'geburtstagsbenachrichtigung'
     *
     * @return {@link PersistentEMPSObject} Fremdschlüssel oder null                 <br>
     * @generated
     */
    protected PersistentEMPSObject getGeburtstagskindId() {
        int index = getGeburtstagskindIdIndex();
        Long id = (Long) getDataElement(index);
        return (id != null) ? getObject(id) : null;
    }

    /**
     * Spalte 'geburtstagskind_id' der Tabelle 'geburtstagsbenachrichtigung'
     *
     * @param newObj
     *          Fremdschlüsselobjekt oder null         <br>
     * @generated
     */
    protected void setGeburtstagskindId(PersistentEMPSObject newObj) {
        if (newObj == null) {
            setDataElement("geburtstagskind_id", null, true);
        } else {
            setDataElement("geburtstagskind_id", newObj.getId(), true);
        }
    }


    private static int personIdIndex = Integer.MAX_VALUE;

    /**
     * @generated
     */
    private int getPersonIdIndex() {
        if (personIdIndex == Integer.MAX_VALUE) {
            personIdIndex = getObjectKeys().indexOf("person_id");
        }
        return personIdIndex;
    }


    /**
     * @param currentObjectEntry {@link DeletionCheckResultEntry}
     * @return {@link DeletionCheckResultEntry}
     * @generated
     */
    public abstract DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry currentObjectEntry);

    /**
     * Spalte 'person_id' der Tabelle 'geburtstagsbenachrichtigung'
     *
     * @return {@link PersistentEMPSObject} Fremdschlüssel oder null                 <br>
     * @generated
     */
    protected PersistentEMPSObject getPersonId() {
        int index = getPersonIdIndex();
        Long id = (Long) getDataElement(index);
        return (id != null) ? getObject(id) : null;
    }

    /**
     * Spalte 'person_id' der Tabelle 'geburtstagsbenachrichtigung'
     *
     * @param newObj
     *          Fremdschlüsselobjekt oder null         <br>
     * @generated
     */
    protected void setPersonId(PersistentEMPSObject newObj) {
        if (newObj == null) {
            setDataElement("person_id", null, true);
        } else {
            setDataElement("person_id", newObj.getId(), true);
        }
    }


    private static int tageVorherIndex = Integer.MAX_VALUE;

    /**
     * @generated
     */
    private int getTageVorherIndex() {
        if (tageVorherIndex == Integer.MAX_VALUE) {
            tageVorherIndex = getObjectKeys().indexOf("tage_vorher");
        }
        return tageVorherIndex;
    }


    /**
     * Spalte 'tage_vorher' der Tabelle 'geburtstagsbenachrichtigung'
     *
     * @return Wert der Spalte
     * @generated
     */
    public  int getTageVorher() {
        int index = getTageVorherIndex();
        return (Integer) getDataElement(index);
    }

    /**
     * Spalte 'tage_vorher' der Tabelle 'geburtstagsbenachrichtigung'
     *
     * @param tageVorher
     *          neuer Wert der Spalte
     * @generated
     */
    public  void setTageVorher(int tageVorher) {
        setDataElement("tage_vorher", tageVorher, false);
    }


}
