package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
 * Diese Klasse repräsentiert einen Eintrag aus der Tabelle 'freie_texte'. ORM steht für <code>ObjectRelationMapping</code>.
 * Die Idee hinter ORM ist die eindeutige Zuordnung von Datenbankfeldern zu Objektproperties.
 * Datenbankfelder werden über {@link PersistentAdmileoObject#getDataElement(int)} und {@link PersistentAdmileoObject#setDataElement(String, Object, boolean)}
 * in diesen Bean abgebildet.
 */
public abstract class FreieTexteBean extends PersistentAdmileoObject implements FreieTexteBeanConstants {  // NOSONAR

    @Override
    public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {

        if (getAsync().isCancelled()) {
            return;
        }

        List<RecursiveAction> actions = new ArrayList<>();

        RecursiveAction.invokeAll(actions);

        super.checkDeletion(forkJoinPool, currentObjectEntry);
    }


    private static int beschreibungIndex = Integer.MAX_VALUE;

    /**
     * @generated
     */
    private int getBeschreibungIndex() {
        if (beschreibungIndex == Integer.MAX_VALUE) {
            beschreibungIndex = getObjectKeys().indexOf("beschreibung");
        }
        return beschreibungIndex;
    }


    /**
     * Spalte 'beschreibung' der Tabelle 'freie_texte'
     *
     * @return Wert der Spalte
     * @generated
     */
    @Override
    public  String getBeschreibung() {
        int index = getBeschreibungIndex();
        return (String) getDataElement(index);
    }

    /**
     * Spalte 'beschreibung' der Tabelle 'freie_texte'
     *
     * @param beschreibung
     *          neuer Wert der Spalte
     * @generated
     */
    public  void setBeschreibung(String beschreibung) {
        setDataElement("beschreibung", beschreibung, false);
    }


    private static int kuerzelIndex = Integer.MAX_VALUE;

    /**
     * @generated
     */
    private int getKuerzelIndex() {
        if (kuerzelIndex == Integer.MAX_VALUE) {
            kuerzelIndex = getObjectKeys().indexOf("kuerzel");
        }
        return kuerzelIndex;
    }


    /**
     * Spalte 'kuerzel' der Tabelle 'freie_texte'
     *
     * @return Wert der Spalte
     * @generated
     */
    public  String getKuerzel() {
        int index = getKuerzelIndex();
        return (String) getDataElement(index);
    }

    /**
     * Spalte 'kuerzel' der Tabelle 'freie_texte'
     *
     * @param kuerzel
     *          neuer Wert der Spalte
     * @generated
     */
    public  void setKuerzel(String kuerzel) {
        setDataElement("kuerzel", kuerzel, false);
    }


    private static int nameIndex = Integer.MAX_VALUE;

    /**
     * @generated
     */
    private int getNameIndex() {
        if (nameIndex == Integer.MAX_VALUE) {
            nameIndex = getObjectKeys().indexOf("name");
        }
        return nameIndex;
    }


    /**
     * Spalte 'name' der Tabelle 'freie_texte'
     *
     * @return Wert der Spalte
     * @generated
     */
    @Override
    public  String getName() {
        int index = getNameIndex();
        return (String) getDataElement(index);
    }

    /**
     * Spalte 'name' der Tabelle 'freie_texte'
     *
     * @param name
     *          neuer Wert der Spalte
     * @generated
     */
    public  void setName(String name) {
        setDataElement("name", name, false);
    }


    private static int objectIdIndex = Integer.MAX_VALUE;

    /**
     * @generated
     */
    private int getObjectIdIndex() {
        if (objectIdIndex == Integer.MAX_VALUE) {
            objectIdIndex = getObjectKeys().indexOf("object_id");
        }
        return objectIdIndex;
    }


    /**
     * Spalte 'object_id' der Tabelle 'freie_texte'
     *
     * @return Wert der Spalte
     * @generated
     */
    public  long getObjectId() {
        int index = getObjectIdIndex();
        return (Long) getDataElement(index);
    }

    /**
     * Spalte 'object_id' der Tabelle 'freie_texte'
     *
     * @param objectId
     *          neuer Wert der Spalte
     * @generated
     */
    public  void setObjectId(long objectId) {
        setDataElement("object_id", objectId, false);
    }


    private static int sprachenIdIndex = Integer.MAX_VALUE;

    /**
     * @generated
     */
    private int getSprachenIdIndex() {
        if (sprachenIdIndex == Integer.MAX_VALUE) {
            sprachenIdIndex = getObjectKeys().indexOf("sprachen_id");
        }
        return sprachenIdIndex;
    }


    /**
     * @param currentObjectEntry {@link DeletionCheckResultEntry}
     * @return {@link DeletionCheckResultEntry}
     * @generated
     */
    public abstract DeletionCheckResultEntry checkDeletionForColumnSprachenId(DeletionCheckResultEntry currentObjectEntry);

    /**
     * Spalte 'sprachen_id' der Tabelle 'freie_texte'
     *
     * @return {@link PersistentEMPSObject} Fremdschlüssel oder null                 <br>
     * @generated
     */
    protected PersistentEMPSObject getSprachenId() {
        int index = getSprachenIdIndex();
        Long id = (Long) getDataElement(index);
        return (id != null) ? getObject(id) : null;
    }

    /**
     * Spalte 'sprachen_id' der Tabelle 'freie_texte'
     *
     * @param newObj
     *          Fremdschlüsselobjekt oder null         <br>
     * @generated
     */
    protected void setSprachenId(PersistentEMPSObject newObj) {
        if (newObj == null) {
            setDataElement("sprachen_id", null, true);
        } else {
            setDataElement("sprachen_id", newObj.getId(), true);
        }
    }


    private static int zugehoerigkeitIndex = Integer.MAX_VALUE;

    /**
     * @generated
     */
    private int getZugehoerigkeitIndex() {
        if (zugehoerigkeitIndex == Integer.MAX_VALUE) {
            zugehoerigkeitIndex = getObjectKeys().indexOf("zugehoerigkeit");
        }
        return zugehoerigkeitIndex;
    }


    /**
     * Spalte 'zugehoerigkeit' der Tabelle 'freie_texte'
     *
     * @return Wert der Spalte
     * @generated
     */
    public  String getZugehoerigkeit() {
        int index = getZugehoerigkeitIndex();
        return (String) getDataElement(index);
    }

    /**
     * Spalte 'zugehoerigkeit' der Tabelle 'freie_texte'
     *
     * @param zugehoerigkeit
     *          neuer Wert der Spalte
     * @generated
     */
    public  void setZugehoerigkeit(String zugehoerigkeit) {
        setDataElement("zugehoerigkeit", zugehoerigkeit, false);
    }


}
