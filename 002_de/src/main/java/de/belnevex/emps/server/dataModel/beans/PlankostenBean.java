/*
 * Represents one row of the plankosten table as a persistent object, with typed access to an
 * is_default flag and four reference columns. It also runs a deletion check that walks the
 * plankosten_daten and verteilter_plan rows pointing at this row. Each getter finds its column
 * position once through getObjectKeys, keeps it in a static field and reads getDataElement at that
 * position. Reference getters turn the stored Long id into an object through getObject, and
 * setters write by the column names in PlankostenBeanConstants. The abstract
 * checkDeletionForColumn methods are left to subclasses.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class PlankostenBean extends PersistentAdmileoObject implements PlankostenBeanConstants {
    /**
     * Builds one task per table whose rows hold this row's id in plankosten_id. Both tasks run
     * through invokeAll, which waits for each of them, and only then is currentObjectEntry passed
     * to the superclass check, so every child is attached before that call.
     */
    @Override
    public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
        // A cancelled check stops here, before any task is built and before the superclass check.
        if (getAsync().isCancelled()) {
            return;
        }

        List<RecursiveAction> actions = new ArrayList<>();

    	  {
            actions.add(new RecursiveAction() {
                @Override
                @SuppressWarnings("unchecked")
                protected  void compute() {
                    // The lookup and the walk run inside the scope that withoutAnyFlag() returns,
                    // not directly on the calling thread's state.
                    getObjectStore().getFlagHandler().withoutAnyFlag().run( () ->{
                    // Loads, through getGreedyList, every plankosten_daten row reached through its
                    // plankosten_id dependency on this object.
                    LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("plankosten_daten"), getDependancy(getTypeForTable("plankosten_daten"), "plankosten_id").getDependencies());
                    	for (PersistentAdmileoObject plankosten_daten : dependedObjects ) {
			    // This return leaves only the lambda, which ends the walk over this table; the
			    // other task and the code after invokeAll still run.
			    if (getAsync().isCancelled()) {
					return;
                        	}
                        	// The dependent row builds its own result entry for its plankosten_id
                        	// column, relative to this entry; the cast requires each loaded row to
                        	// be a PlankostenDatenBean.
                        	DeletionCheckResultEntry child = ((PlankostenDatenBean)plankosten_daten).checkDeletionForColumnPlankostenId(currentObjectEntry);
                        	// The check recurses into the dependent only when addChild returns
                        	// true, so a child the entry does not accept is never walked further.
                        	if (currentObjectEntry.addChild(child))
				{          
                            		plankosten_daten.checkDeletion(forkJoinPool, child);
				}
                    	}
                    });
                }
            });
        }

    	  {
            actions.add(new RecursiveAction() {
                @Override
                @SuppressWarnings("unchecked")
                protected  void compute() {
                    getObjectStore().getFlagHandler().withoutAnyFlag().run( () ->{
                    // Same walk as the first task, but over verteilter_plan rows, each cast to
                    // VerteilterPlanBean.
                    LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("verteilter_plan"), getDependancy(getTypeForTable("verteilter_plan"), "plankosten_id").getDependencies());
                    	for (PersistentAdmileoObject verteilter_plan : dependedObjects ) {
			    if (getAsync().isCancelled()) {
					return;    
                        	}
                        	DeletionCheckResultEntry child = ((VerteilterPlanBean)verteilter_plan).checkDeletionForColumnPlankostenId(currentObjectEntry);
                        	if (currentObjectEntry.addChild(child))
				{
                            		verteilter_plan.checkDeletion(forkJoinPool, child);
				}
                    	}
                    });
                }
            });
        }

        // Forks both tasks and returns once each has completed, so the superclass never sees a
        // half-built entry.
        RecursiveAction.invokeAll(actions);
        super.checkDeletion(forkJoinPool,currentObjectEntry);
    }

    /**
     * Cached column position, shared by every instance because it is static, so all instances must
     * list their keys in the same order; Integer.MAX_VALUE means it has not been looked up yet.
     */
    private static int aPlanversionIdIndex = Integer.MAX_VALUE;

    /**
     * Looks the position up on the first call only; if the key is absent, indexOf gives -1 and
     * that -1 is what gets cached.
     */
    private int getAPlanversionIdIndex() {
        if (aPlanversionIdIndex == Integer.MAX_VALUE) {
            aPlanversionIdIndex = getObjectKeys().indexOf("a_planversion_id");
        }
        return aPlanversionIdIndex;
    }



    public abstract DeletionCheckResultEntry checkDeletionForColumnAPlanversionId(DeletionCheckResultEntry currentObjectEntry);


    /**
     * Reads the Long id at the cached index and resolves it with getObject; a null id returns null
     * without any lookup.
     */
    protected PersistentEMPSObject getAPlanversionId() {

        int index = getAPlanversionIdIndex();
        Long id = (Long) getDataElement(index);
        return id != null ? getObject(id) : null;
    }

    /**
     * Stores the object's id, or null to clear the reference; reference columns pass true as the
     * last argument, while plain value columns pass false.
     */
    protected void setAPlanversionId(PersistentEMPSObject newObj) {
        if (newObj == null) {
            setDataElement(SPALTE_A_PLANVERSION_ID, null, true);
        } else {
            setDataElement(SPALTE_A_PLANVERSION_ID, newObj.getId(), true);
        }
    }






    private static int aWaehrungIdIndex = Integer.MAX_VALUE;

    private int getAWaehrungIdIndex() {
        if (aWaehrungIdIndex == Integer.MAX_VALUE) {
            aWaehrungIdIndex = getObjectKeys().indexOf("a_waehrung_id");
        }
        return aWaehrungIdIndex;
    }



    public abstract DeletionCheckResultEntry checkDeletionForColumnAWaehrungId(DeletionCheckResultEntry currentObjectEntry);


    /**
     * Resolves the stored id the same way getAPlanversionId does.
     */
    protected PersistentEMPSObject getAWaehrungId() {

        int index = getAWaehrungIdIndex();
        Long id = (Long) getDataElement(index);
        return id != null ? getObject(id) : null;
    }

    protected void setAWaehrungId(PersistentEMPSObject newObj) {
        if (newObj == null) {
            setDataElement(SPALTE_A_WAEHRUNG_ID, null, true);
        } else {
            setDataElement(SPALTE_A_WAEHRUNG_ID, newObj.getId(), true);
        }
    }






    private static int isDefaultIndex = Integer.MAX_VALUE;

    private int getIsDefaultIndex() {
        if (isDefaultIndex == Integer.MAX_VALUE) {
            isDefaultIndex = getObjectKeys().indexOf("is_default");
        }
        return isDefaultIndex;
    }




    /**
     * The cast unboxes the stored element, so a null value throws NullPointerException.
     */
    public boolean getIsDefault() {

        int index = getIsDefaultIndex();
        return (boolean) getDataElement(index);
    }

    /**
     * Writes by column name, whereas getIsDefault reads by cached index.
     */
    public void setIsDefault(boolean isDefault) {

        setDataElement(SPALTE_IS_DEFAULT, isDefault, false);
    }




    private static int xProjektKontoIdIndex = Integer.MAX_VALUE;

    private int getXProjektKontoIdIndex() {
        if (xProjektKontoIdIndex == Integer.MAX_VALUE) {
            xProjektKontoIdIndex = getObjectKeys().indexOf("x_projekt_konto_id");
        }
        return xProjektKontoIdIndex;
    }



    public abstract DeletionCheckResultEntry checkDeletionForColumnXProjektKontoId(DeletionCheckResultEntry currentObjectEntry);


    /**
     * Resolves the stored id the same way getAPlanversionId does; null stays null.
     */
    protected PersistentEMPSObject getXProjektKontoId() {

        int index = getXProjektKontoIdIndex();
        Long id = (Long) getDataElement(index);
        return id != null ? getObject(id) : null;
    }

    protected void setXProjektKontoId(PersistentEMPSObject newObj) {
        if (newObj == null) {
            setDataElement(SPALTE_X_PROJEKT_KONTO_ID, null, true);
        } else {
            setDataElement(SPALTE_X_PROJEKT_KONTO_ID, newObj.getId(), true);
        }
    }






    private static int xProjektLieferleistungsartIdIndex = Integer.MAX_VALUE;

    private int getXProjektLieferleistungsartIdIndex() {
        if (xProjektLieferleistungsartIdIndex == Integer.MAX_VALUE) {
            xProjektLieferleistungsartIdIndex = getObjectKeys().indexOf("x_projekt_lieferleistungsart_id");
        }
        return xProjektLieferleistungsartIdIndex;
    }



    public abstract DeletionCheckResultEntry checkDeletionForColumnXProjektLieferleistungsartId(DeletionCheckResultEntry currentObjectEntry);


    protected PersistentEMPSObject getXProjektLieferleistungsartId() {

        int index = getXProjektLieferleistungsartIdIndex();
        Long id = (Long) getDataElement(index);
        return id != null ? getObject(id) : null;
    }

    /**
     * A null argument clears the reference instead of calling getId.
     */
    protected void setXProjektLieferleistungsartId(PersistentEMPSObject newObj) {
        if (newObj == null) {
            setDataElement(SPALTE_X_PROJEKT_LIEFERLEISTUNGSART_ID, null, true);
        } else {
            setDataElement(SPALTE_X_PROJEKT_LIEFERLEISTUNGSART_ID, newObj.getId(), true);
        }
    }






}
