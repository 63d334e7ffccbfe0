/*
 * Base for the material entity: it holds three text columns and walks the rows that reference a
 * material before it may be deleted. checkDeletion builds two actions, one for bl_banf_position
 * and one for bl_bestellung_position, each matched through bl_material_id. Each action asks every
 * referencing row for a result entry, attaches it under the current entry and recurses into that
 * row. Column getters look up their position in getObjectKeys() once and keep it in a static
 * field; setters write by column name instead.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
 * Abstrakte Klasse für die Entität BlMaterial
 *
 */
public abstract class BlMaterialBean extends PersistentAdmileoObject implements BlMaterialBeanConstants
{
        @Override
    public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry){
        // A cancelled check returns before any lookup and before the superclass check; each action
        // repeats the test for every dependent row, so a long list stops early.
        if (getAsync().isCancelled()) {
            return;
        }

        List<RecursiveAction> actions = new ArrayList<>();

        // Loads every bl_banf_position row whose bl_material_id refers to this material, run
        // through withoutAnyFlag() of the store's flag handler.
        actions.add(new RecursiveAction() {
            @Override
            protected void compute() {
                getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
                            LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
                                    getTypeForTable("bl_banf_position"),
                                    getDependancy(getTypeForTable("bl_banf_position"), "bl_material_id").getDependencies());
                            for (PersistentAdmileoObject bl_banf_position : dependedObjects) {
                                if (getAsync().isCancelled()) {
                                    return;
                                }
                                // The dependent row builds its own entry for the bl_material_id
                                // reference. The walk descends into that row's dependents only
                                // when addChild returns true, so the tree grows only below entries
                                // it accepted.
                                DeletionCheckResultEntry child = ((BlBanfPositionBean) bl_banf_position).checkDeletionForColumnBlMaterialId(currentObjectEntry);
                                if (currentObjectEntry.addChild(child)) {
                                    bl_banf_position.checkDeletion(forkJoinPool, child);
                                }
                            }
                        }
                );

            }
        });

        // Same walk for bl_bestellung_position rows; it is submitted together with the first
        // action and adds its children to the same currentObjectEntry.
        actions.add(new RecursiveAction() {
            @Override
            protected void compute() {
                getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
                            LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
                                    getTypeForTable("bl_bestellung_position"),
                                    getDependancy(getTypeForTable("bl_bestellung_position"), "bl_material_id").getDependencies());
                            for (PersistentAdmileoObject bl_bestellung_position : dependedObjects) {
                                if (getAsync().isCancelled()) {
                                    return;
                                }
                                DeletionCheckResultEntry child = ((BlBestellungPositionBean) bl_bestellung_position).checkDeletionForColumnBlMaterialId(currentObjectEntry);
                                if (currentObjectEntry.addChild(child)) {
                                    bl_bestellung_position.checkDeletion(forkJoinPool, child);
                                }
                            }
                        }
                );

            }
        });

        // invokeAll returns only after both actions finish, so the superclass check sees an entry
        // that already holds every child. If a cancel stops an action midway, that action returns
        // and the superclass check still runs.
        RecursiveAction.invokeAll(actions);
        super.checkDeletion(forkJoinPool, currentObjectEntry);
    }

    /**
     * Integer.MAX_VALUE marks the position as not yet looked up. The field is static, so the first
     * call fixes the position for every instance, which relies on all instances sharing one key
     * order. A missing key gives -1 from indexOf, and -1 is then kept.
     */
    private static int kurztextIndex = Integer.MAX_VALUE;
    private int getKurztextIndex() {
        if(kurztextIndex == Integer.MAX_VALUE) {
            kurztextIndex = getObjectKeys().indexOf(BlMaterialBeanConstants.SPALTE_KURZTEXT);
        }

        return kurztextIndex;
    }

    /**
     * get Attribute Kurztext. Kapselt getDataElement.
     * @return String
     */
    public String getKurztext()
    {
        // For example, with keys [id, kurztext, ...] the first call stores 1, and later calls read
        // index 1 without calling indexOf.
        int index = getKurztextIndex();
        
        return (String) getDataElement(index);
    }

    public void setKurztext(String KURZTEXT)
    {
         // Setters go by column name, not by the cached position; plain attributes pass false
         // here, while the foreign-key setters in these beans pass true.
         setDataElement(BlMaterialBeanConstants.SPALTE_KURZTEXT, KURZTEXT, false);
    }
    /**
     * Cached in the same way as the kurztext position.
     */
    private static int materialKennungIndex = Integer.MAX_VALUE;
    private int getMaterialKennungIndex() {
        if(materialKennungIndex == Integer.MAX_VALUE) {
            materialKennungIndex = getObjectKeys().indexOf(BlMaterialBeanConstants.SPALTE_MATERIAL_KENNUNG);
        }

        return materialKennungIndex;
    }

    /**
     * get Attribute MaterialKennung. Kapselt getDataElement.
     * @return String
     */
    public String getMaterialKennung()
    {
        int index = getMaterialKennungIndex();
        
        return (String) getDataElement(index);
    }

    public void setMaterialKennung(String MATERIAL_KENNUNG)
    {
         setDataElement(BlMaterialBeanConstants.SPALTE_MATERIAL_KENNUNG, MATERIAL_KENNUNG, false);
    }
    /**
     * Cached in the same way as the kurztext position.
     */
    private static int mengeneinheitIndex = Integer.MAX_VALUE;
    private int getMengeneinheitIndex() {
        if(mengeneinheitIndex == Integer.MAX_VALUE) {
            mengeneinheitIndex = getObjectKeys().indexOf(BlMaterialBeanConstants.SPALTE_MENGENEINHEIT);
        }

        return mengeneinheitIndex;
    }

    /**
     * get Attribute Mengeneinheit. Kapselt getDataElement.
     * @return String
     */
    public String getMengeneinheit()
    {
        int index = getMengeneinheitIndex();
        
        return (String) getDataElement(index);
    }

    public void setMengeneinheit(String MENGENEINHEIT)
    {
         setDataElement(BlMaterialBeanConstants.SPALTE_MENGENEINHEIT, MENGENEINHEIT, false);
    }

}
