package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
 * Diese Klasse repräsentiert einen Eintrag aus der Tabelle 'fremd_system_mapping'. ORM steht für <code>ObjectRelationMapping</code>.
 * Die Idee hinter ORM ist die eindeutige Zuordnung von Datenbankfeldern zu Objektproperties.
 * Datenbankfelder werden über {@link PersistentAdmileoObject#getDataElement(int)} und {@link PersistentAdmileoObject#setDataElement(String, Object, boolean)}
 * in diesen Bean abgebildet.
 */
public abstract class FremdSystemMappingBean extends PersistentAdmileoObject implements FremdSystemMappingBeanConstants {  // NOSONAR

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
                    for(PersistentAdmileoObject person : FremdSystemMappingBean.this.<PersistentAdmileoObject>getGreedyList(getTypeForTable("person"), getDependancy(getTypeForTable("person"), "urlaub_fremd_system_mapping_id").getDependencies())) {
                        if (getAsync().isCancelled()) {
                            return;
                        }
                        DeletionCheckResultEntry child = ((PersonBean) person).checkDeletionForColumnUrlaubFremdSystemMappingId(currentObjectEntry);
                        if(currentObjectEntry.addChild(child)) {
                            person.checkDeletion(forkJoinPool, child);
                        }
                    }
                });
            }
        });
        actions.add(new RecursiveAction() {
            @Override
            protected void compute() {
                getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
                    for(PersistentAdmileoObject person : FremdSystemMappingBean.this.<PersistentAdmileoObject>getGreedyList(getTypeForTable("person"), getDependancy(getTypeForTable("person"), "gleitzeit_fremd_system_mapping_id").getDependencies())) {
                        if (getAsync().isCancelled()) {
                            return;
                        }
                        DeletionCheckResultEntry child = ((PersonBean) person).checkDeletionForColumnGleitzeitFremdSystemMappingId(currentObjectEntry);
                        if(currentObjectEntry.addChild(child)) {
                            person.checkDeletion(forkJoinPool, child);
                        }
                    }
                });
            }
        });
        RecursiveAction.invokeAll(actions);

        super.checkDeletion(forkJoinPool, currentObjectEntry);
    }


    private static int fremdsystemIndex = Integer.MAX_VALUE;

    /**
     * @generated
     */
    private int getFremdsystemIndex() {
        if (fremdsystemIndex == Integer.MAX_VALUE) {
            fremdsystemIndex = getObjectKeys().indexOf("fremdsystem");
        }
        return fremdsystemIndex;
    }


    /**
     * Spalte 'fremdsystem' der Tabelle 'fremd_system_mapping'
     *
     * @return Wert der Spalte
     * @generated
     */
    public  String getFremdsystem() {
        int index = getFremdsystemIndex();
        return (String) getDataElement(index);
    }

    /**
     * Spalte 'fremdsystem' der Tabelle 'fremd_system_mapping'
     *
     * @param fremdsystem
     *          neuer Wert der Spalte
     * @generated
     */
    public  void setFremdsystem(String fremdsystem) {
        setDataElement("fremdsystem", fremdsystem, false);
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
     * Spalte 'object_id' der Tabelle 'fremd_system_mapping'
     *
     * @return Wert der Spalte
     * @generated
     */
    public  long getObjectId() {
        int index = getObjectIdIndex();
        return (Long) getDataElement(index);
    }

    /**
     * Spalte 'object_id' der Tabelle 'fremd_system_mapping'
     *
     * @param objectId
     *          neuer Wert der Spalte
     * @generated
     */
    public  void setObjectId(long objectId) {
        setDataElement("object_id", objectId, false);
    }


    private static int wertIndex = Integer.MAX_VALUE;

    /**
     * @generated
     */
    private int getWertIndex() {
        if (wertIndex == Integer.MAX_VALUE) {
            wertIndex = getObjectKeys().indexOf("wert");
        }
        return wertIndex;
    }


    /**
     * Spalte 'wert' der Tabelle 'fremd_system_mapping'
     *
     * @return Wert der Spalte
     * @generated
     */
    public  String getWert() {
        int index = getWertIndex();
        return (String) getDataElement(index);
    }

    /**
     * Spalte 'wert' der Tabelle 'fremd_system_mapping'
     *
     * @param wert
     *          neuer Wert der Spalte
     * @generated
     */
    public  void setWert(String wert) {
        setDataElement("wert", wert, false);
    }


}
