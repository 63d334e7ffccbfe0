package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
 * Diese Klasse repräsentiert einen Eintrag aus der Tabelle 'gebaeude'. ORM steht für <code>ObjectRelationMapping</code>.
 * Die Idee hinter ORM ist die eindeutige Zuordnung von Datenbankfeldern zu Objektproperties.
 * Datenbankfelder werden über {@link PersistentAdmileoObject#getDataElement(int)} und {@link PersistentAdmileoObject#setDataElement(String, Object, boolean)}
 * in diesen Bean abgebildet.
 */
public abstract class GebaeudeBean extends PersistentAdmileoObject implements GebaeudeBeanConstants {  // NOSONAR

    @Override
    public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {

        if (getAsync().isCancelled()) {
            return;
        }

        List<RecursiveAction> actions = new ArrayList<>();

        actions.add(new RecursiveAction() {
            @Override
            protected void compute() {
                getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
                    for(PersistentAdmileoObject msm_maschinenstatus : GebaeudeBean.this.<PersistentAdmileoObject>getGreedyList(getTypeForTable("msm_maschinenstatus"), getDependancy(getTypeForTable("msm_maschinenstatus"), "gebaeude_id").getDependencies())) {
                        if (getAsync().isCancelled()) {
                            return;
                        }
                        DeletionCheckResultEntry child = ((MsmMaschinenstatusBean) msm_maschinenstatus).checkDeletionForColumnGebaeudeId(currentObjectEntry);
                        if(currentObjectEntry.addChild(child)) {
                            msm_maschinenstatus.checkDeletion(forkJoinPool, child);
                        }
                    }
                });
            }
        });
        actions.add(new RecursiveAction() {
            @Override
            protected void compute() {
                getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
                    for(PersistentAdmileoObject raum : GebaeudeBean.this.<PersistentAdmileoObject>getGreedyList(getTypeForTable("raum"), getDependancy(getTypeForTable("raum"), "gebaeude_id").getDependencies())) {
                        if (getAsync().isCancelled()) {
                            return;
                        }
                        DeletionCheckResultEntry child = ((RaumBean) raum).checkDeletionForColumnGebaeudeId(currentObjectEntry);
                        if(currentObjectEntry.addChild(child)) {
                            raum.checkDeletion(forkJoinPool, child);
                        }
                    }
                });
            }
        });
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
     * Spalte 'beschreibung' der Tabelle 'gebaeude'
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
     * Spalte 'beschreibung' der Tabelle 'gebaeude'
     *
     * @param beschreibung
     *          neuer Wert der Spalte
     * @generated
     */
    public  void setBeschreibung(String beschreibung) {
        setDataElement("beschreibung", beschreibung, false);
    }


    private static int locationIdIndex = Integer.MAX_VALUE;

    /**
     * @generated
     */
    private int getLocationIdIndex() {
        if (locationIdIndex == Integer.MAX_VALUE) {
            locationIdIndex = getObjectKeys().indexOf("location_id");
        }
        return locationIdIndex;
    }


    /**
     * @param currentObjectEntry {@link DeletionCheckResultEntry}
     * @return {@link DeletionCheckResultEntry}
     * @generated
     */
    public abstract DeletionCheckResultEntry checkDeletionForColumnLocationId(DeletionCheckResultEntry currentObjectEntry);

    /**
     * Spalte 'location_id' der Tabelle 'gebaeude'
     *
     * @return {@link PersistentEMPSObject} Fremdschlüssel oder null                 <br>
     * @generated
     */
    protected PersistentEMPSObject getLocationId() {
        int index = getLocationIdIndex();
        Long id = (Long) getDataElement(index);
        return (id != null) ? getObject(id) : null;
    }

    /**
     * Spalte 'location_id' der Tabelle 'gebaeude'
     *
     * @param newObj
     *          Fremdschlüsselobjekt oder null         <br>
     * @generated
     */
    protected void setLocationId(PersistentEMPSObject newObj) {
        if (newObj == null) {
            setDataElement("location_id", null, true);
        } else {
            setDataElement("location_id", newObj.getId(), true);
        }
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
     * Spalte 'name' der Tabelle 'gebaeude'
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
     * Spalte 'name' der Tabelle 'gebaeude'
     *
     * @param name
     *          neuer Wert der Spalte
     * @generated
     */
    public  void setName(String name) {
        setDataElement("name", name, false);
    }


}
