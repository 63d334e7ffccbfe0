/*
 * Represents one plankostenspeicher row, with a name, a description, an is_typ_stunden flag and
 * references to a kontoelement, a projektelement and an x_kostengruppe_kontoelement row. Its
 * deletion check walks the kostenaenderung rows whose plankostenspeicher_id points at it, asks
 * each for a result entry and recurses into those the current entry accepts, then hands over to
 * the superclass. Column positions are found once through getObjectKeys and cached statically.
 * References are stored as Long ids and resolved through getObject, and writes use the names in
 * PlankostenspeicherBeanConstants.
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

public abstract class PlankostenspeicherBean extends PersistentAdmileoObject implements PlankostenspeicherBeanConstants {
    /**
     * Runs a single task over kostenaenderung dependents and waits for it before the superclass
     * check, so every child is attached first.
     */
    @Override
    public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
        // A cancelled check returns before building the task or calling the superclass.
        if (getAsync().isCancelled()) {
            return;
        }

        List<RecursiveAction> actions = new ArrayList<>();

    	  {
            actions.add(new RecursiveAction() {
                @Override
                @SuppressWarnings("unchecked")
                protected  void compute() {
                    getObjectStore().getFlagHandler().withoutAnyFlag().run( () ->{
                    // Loads, through getGreedyList, every kostenaenderung row reached through its
                    // plankostenspeicher_id dependency on this object.
                    LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("kostenaenderung"), getDependancy(getTypeForTable("kostenaenderung"), "plankostenspeicher_id").getDependencies());
                    	for (PersistentAdmileoObject kostenaenderung : dependedObjects ) {
			    // This return ends only the loop inside the lambda; invokeAll still returns and
			    // the superclass check still runs.
			    if (getAsync().isCancelled()) {
					return;
                        	}
                        	// The cast requires each loaded row to be a KostenaenderungBean, which
                        	// builds the entry for its plankostenspeicher_id column.
                        	DeletionCheckResultEntry child = ((KostenaenderungBean)kostenaenderung).checkDeletionForColumnPlankostenspeicherId(currentObjectEntry);
                        	// Recursion happens only when addChild returns true, so rejected
                        	// children are not walked further.
                        	if (currentObjectEntry.addChild(child))
				{          
                            		kostenaenderung.checkDeletion(forkJoinPool, child);
				}
                    	}
                    });
                }
            });
        }

        // Returns only once the task has completed.
        RecursiveAction.invokeAll(actions);
        super.checkDeletion(forkJoinPool,currentObjectEntry);
    }

    /**
     * Static, so shared by all instances; Integer.MAX_VALUE means it has not been looked up yet.
     */
    private static int beschreibungIndex = Integer.MAX_VALUE;

    /**
     * The first call stores the position, or -1 if the key is missing.
     */
    private int getBeschreibungIndex() {
        if (beschreibungIndex == Integer.MAX_VALUE) {
            beschreibungIndex = getObjectKeys().indexOf("beschreibung");
        }
        return beschreibungIndex;
    }




    /**
     * A null element comes back as null.
     */
    @Override
    public String getBeschreibung() {

        int index = getBeschreibungIndex();
        return (String) getDataElement(index);
    }

    public void setBeschreibung(String beschreibung) {

        setDataElement(SPALTE_BESCHREIBUNG, beschreibung, false);
    }




    private static int isTypStundenIndex = Integer.MAX_VALUE;

    private int getIsTypStundenIndex() {
        if (isTypStundenIndex == Integer.MAX_VALUE) {
            isTypStundenIndex = getObjectKeys().indexOf("is_typ_stunden");
        }
        return isTypStundenIndex;
    }




    /**
     * Unboxing a null element throws NullPointerException.
     */
    public boolean getIsTypStunden() {

        int index = getIsTypStundenIndex();
        return (boolean) getDataElement(index);
    }

    public void setIsTypStunden(boolean isTypStunden) {

        setDataElement(SPALTE_IS_TYP_STUNDEN, isTypStunden, false);
    }




    private static int kontoelementIdIndex = Integer.MAX_VALUE;

    private int getKontoelementIdIndex() {
        if (kontoelementIdIndex == Integer.MAX_VALUE) {
            kontoelementIdIndex = getObjectKeys().indexOf("kontoelement_id");
        }
        return kontoelementIdIndex;
    }



    public abstract DeletionCheckResultEntry checkDeletionForColumnKontoelementId(DeletionCheckResultEntry currentObjectEntry);


    /**
     * Reads the Long id at the cached index; a null id gives null without calling getObject.
     */
    protected PersistentEMPSObject getKontoelementId() {

        int index = getKontoelementIdIndex();
        Long id = (Long) getDataElement(index);
        return id != null ? getObject(id) : null;
    }

    /**
     * Reference columns pass true as the last argument, while plain value columns such as name
     * pass false.
     */
    protected void setKontoelementId(PersistentEMPSObject newObj) {
        if (newObj == null) {
            setDataElement(SPALTE_KONTOELEMENT_ID, null, true);
        } else {
            setDataElement(SPALTE_KONTOELEMENT_ID, newObj.getId(), true);
        }
    }






    private static int nameIndex = Integer.MAX_VALUE;

    private int getNameIndex() {
        if (nameIndex == Integer.MAX_VALUE) {
            nameIndex = getObjectKeys().indexOf("name");
        }
        return nameIndex;
    }




    /**
     * Overrides the superclass getter with the stored String.
     */
    @Override
    public String getName() {

        int index = getNameIndex();
        return (String) getDataElement(index);
    }

    public void setName(String name) {

        setDataElement(SPALTE_NAME, name, false);
    }




    private static int projektelementIdIndex = Integer.MAX_VALUE;

    private int getProjektelementIdIndex() {
        if (projektelementIdIndex == Integer.MAX_VALUE) {
            projektelementIdIndex = getObjectKeys().indexOf("projektelement_id");
        }
        return projektelementIdIndex;
    }



    public abstract DeletionCheckResultEntry checkDeletionForColumnProjektelementId(DeletionCheckResultEntry currentObjectEntry);


    /**
     * Resolves the stored id the same way getKontoelementId does.
     */
    protected PersistentEMPSObject getProjektelementId() {

        int index = getProjektelementIdIndex();
        Long id = (Long) getDataElement(index);
        return id != null ? getObject(id) : null;
    }

    protected void setProjektelementId(PersistentEMPSObject newObj) {
        if (newObj == null) {
            setDataElement(SPALTE_PROJEKTELEMENT_ID, null, true);
        } else {
            setDataElement(SPALTE_PROJEKTELEMENT_ID, newObj.getId(), true);
        }
    }






    private static int xKostengruppeKontoelementIdIndex = Integer.MAX_VALUE;

    private int getXKostengruppeKontoelementIdIndex() {
        if (xKostengruppeKontoelementIdIndex == Integer.MAX_VALUE) {
            xKostengruppeKontoelementIdIndex = getObjectKeys().indexOf("x_kostengruppe_kontoelement_id");
        }
        return xKostengruppeKontoelementIdIndex;
    }



    public abstract DeletionCheckResultEntry checkDeletionForColumnXKostengruppeKontoelementId(DeletionCheckResultEntry currentObjectEntry);


    /**
     * Resolves the stored id the same way getKontoelementId does.
     */
    protected PersistentEMPSObject getXKostengruppeKontoelementId() {

        int index = getXKostengruppeKontoelementIdIndex();
        Long id = (Long) getDataElement(index);
        return id != null ? getObject(id) : null;
    }

    /**
     * A null argument clears the reference; otherwise the object's id is stored.
     */
    protected void setXKostengruppeKontoelementId(PersistentEMPSObject newObj) {
        if (newObj == null) {
            setDataElement(SPALTE_X_KOSTENGRUPPE_KONTOELEMENT_ID, null, true);
        } else {
            setDataElement(SPALTE_X_KOSTENGRUPPE_KONTOELEMENT_ID, newObj.getId(), true);
        }
    }






}
