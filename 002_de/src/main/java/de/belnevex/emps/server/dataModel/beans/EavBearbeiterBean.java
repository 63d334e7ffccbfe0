/*
 * Abstract persistent record for the eav_bearbeiter table: it exposes typed getters and setters
 * over the inherited data-element storage and adds to the inherited deletion check the
 * stundenbuchung rows that point at this record. Each getter looks up its column position once per
 * class, keeps it in a static field and reads the value by position, while each setter writes by
 * column name. The three id columns hold ids of other records; their getters resolve the stored
 * Long through getObject and their setters store only the id of the object given. Subclasses
 * supply the checkDeletionForColumn methods that judge this record as a dependent of another
 * record.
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

/**
 * AUTO GENERATED CLASS!<br>
 */
public abstract class EavBearbeiterBean extends PersistentAdmileoObject implements EavBearbeiterBeanConstants {

    /**
     * Adds one child entry to the deletion result tree for each stundenbuchung row whose
     * eav_bearbeiter_id refers to this record, recurses into each accepted child, and then runs
     * the inherited check on the same entry. The pool is only passed on to the recursive calls.
     */
    @Override
    public void checkDeletion(final ForkJoinPool pool, final DeletionCheckResultEntry currentObjectEntry) {
        // A cancelled run stops here, before any dependents are read and without calling the
        // inherited check.
        if (this.getAsync().isCancelled()) {
            return;
        }

        // Holds the tasks to run together; with one task, invokeAll below runs it and waits for it
        // to finish before the inherited check starts.
        final List<RecursiveAction> actions = new ArrayList<>();

        // Führt Тests für ein Objekt in einer Dependency Liste durch.
        actions.add(new RecursiveAction(){
            @Override
            protected void compute() {
                // The lookup and the walk over dependents both run inside the object store's
                // withoutAnyFlag() scope.
                getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
                    // Loads the stundenbuchung rows named by the dependencies that getDependancy
                    // reports for that table and its eav_bearbeiter_id column.
                    LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("stundenbuchung"), getDependancy(getTypeForTable("stundenbuchung"), "eav_bearbeiter_id").getDependencies());

                    for (PersistentAdmileoObject stundenbuchung:dependedObjects) {
                        // Cancellation is checked again for each row; returning ends only this
                        // lambda, so the rows not yet visited are skipped, but invokeAll still
                        // returns and the inherited check below still runs.
                        if (getAsync().isCancelled()) {
                            return;
                        }

                        // The dependent builds its own entry through its column-specific check;
                        // the cast requires every row of the stundenbuchung type to be a
                        // StundenbuchungBean.
                        DeletionCheckResultEntry child = ((StundenbuchungBean)stundenbuchung).checkDeletionForColumnEavBearbeiterId(currentObjectEntry);
                        // Descends into the dependent's own dependents only when addChild returns
                        // true, with the new child entry as the parent for that level.
                        if (currentObjectEntry.addChild(child)) {
                            stundenbuchung.checkDeletion(pool, child);
                        }
                    }
                });
            }
        });

        RecursiveAction.invokeAll(actions);

        // Runs only after all dependent rows are handled, so the inherited check sees the children
        // added above.
        super.checkDeletion(pool, currentObjectEntry);
    }
	
  	//BEGIN GENERATED CODE //

    //beschreibung
    private static int beschreibungIndex = Integer.MAX_VALUE;
    /**
     * The index field is static, so the first call from any instance searches getObjectKeys() and
     * every later call from every instance reuses the result; this relies on all instances listing
     * their keys in the same order. Integer.MAX_VALUE marks a position not yet looked up. For
     * example, with keys id, beschreibung, … the first call stores 1 and later calls return 1
     * without searching.
     */
    private int getBeschreibungIndex() {
        if (beschreibungIndex == Integer.MAX_VALUE)
            beschreibungIndex = getObjectKeys().indexOf(SPALTE_BESCHREIBUNG);
        return beschreibungIndex;
    }
    /**
     * Overrides an inherited getter, so callers through the supertype read this column.
     */
    @java.lang.Override
    public java.lang.String getBeschreibung() {
        int index = getBeschreibungIndex();
        return (java.lang.String)this.getDataElement(index);
    }
    /**
     * Plain value columns pass false as the third argument to setDataElement, while the id columns
     * below pass true.
     */
    public void setBeschreibung(java.lang.String beschreibung) {
        this.setDataElement(SPALTE_BESCHREIBUNG, beschreibung, false);
    }

    //===============================================

    //eav_auftrag_id
    private static int eavAuftragIdIndex = Integer.MAX_VALUE;
    private int getEavAuftragIdIndex() {
        if (eavAuftragIdIndex == Integer.MAX_VALUE)
            eavAuftragIdIndex = getObjectKeys().indexOf(SPALTE_EAV_AUFTRAG_ID);
        return eavAuftragIdIndex;
    }
	/**
	 * Subclasses build the entry for this record as a dependent through its eav_auftrag_id column,
	 * in the same way as for the eav_taetigkeit_id column below.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnEavAuftragId(final DeletionCheckResultEntry currentObjectEntry);

    /**
     * Returns null when the column holds null; otherwise the stored Long id is resolved to its
     * object through getObject.
     */
    protected PersistentEMPSObject getEavAuftragId() {
        final int index = getEavAuftragIdIndex();
        final Long id = (Long)this.getDataElement(index);
        return id != null ? this.getObject(id) : null;
    }
    /**
     * Stores only the id of the given object, or null to clear the reference.
     */
    protected void setEavAuftragId(PersistentEMPSObject newObj) {
        if (newObj == null) {
            this.setDataElement(SPALTE_EAV_AUFTRAG_ID, null, true);
        } else {
            this.setDataElement(SPALTE_EAV_AUFTRAG_ID, newObj.getId(), true);
        }
    }

    //===============================================

    //eav_taetigkeit_id
    private static int eavTaetigkeitIdIndex = Integer.MAX_VALUE;
    private int getEavTaetigkeitIdIndex() {
        if (eavTaetigkeitIdIndex == Integer.MAX_VALUE)
            eavTaetigkeitIdIndex = getObjectKeys().indexOf(SPALTE_EAV_TAETIGKEIT_ID);
        return eavTaetigkeitIdIndex;
    }
	/**
	 * EavTaetigkeitBean.checkDeletion calls this with the entry of the eav_taetigkeit being
	 * checked and adds the returned entry as a child of that entry.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnEavTaetigkeitId(final DeletionCheckResultEntry currentObjectEntry);

    /**
     * Same resolution as the eav_auftrag_id getter: null stays null, a stored id goes through
     * getObject.
     */
    protected PersistentEMPSObject getEavTaetigkeitId() {
        final int index = getEavTaetigkeitIdIndex();
        final Long id = (Long)this.getDataElement(index);
        return id != null ? this.getObject(id) : null;
    }
    protected void setEavTaetigkeitId(PersistentEMPSObject newObj) {
        if (newObj == null) {
            this.setDataElement(SPALTE_EAV_TAETIGKEIT_ID, null, true);
        } else {
            this.setDataElement(SPALTE_EAV_TAETIGKEIT_ID, newObj.getId(), true);
        }
    }

    //===============================================

    //erledigt
    private static int erledigtIndex = Integer.MAX_VALUE;
    private int getErledigtIndex() {
        if (erledigtIndex == Integer.MAX_VALUE)
            erledigtIndex = getObjectKeys().indexOf(SPALTE_ERLEDIGT);
        return erledigtIndex;
    }
    /**
     * Uses the Boolean wrapper, so a null stored value comes back as null.
     */
    public java.lang.Boolean getErledigt() {
        int index = getErledigtIndex();
        return (java.lang.Boolean)this.getDataElement(index);
    }
    public void setErledigt(java.lang.Boolean erledigt) {
        this.setDataElement(SPALTE_ERLEDIGT, erledigt, false);
    }

    //===============================================

    //person_id
    private static int personIdIndex = Integer.MAX_VALUE;
    private int getPersonIdIndex() {
        if (personIdIndex == Integer.MAX_VALUE)
            personIdIndex = getObjectKeys().indexOf(SPALTE_PERSON_ID);
        return personIdIndex;
    }
	/**
	 * Subclasses build the entry for this record as a dependent through its person_id column.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnPersonId(final DeletionCheckResultEntry currentObjectEntry);

    /**
     * Null column gives null; otherwise the id is resolved through getObject.
     */
    protected PersistentEMPSObject getPersonId() {
        final int index = getPersonIdIndex();
        final Long id = (Long)this.getDataElement(index);
        return id != null ? this.getObject(id) : null;
    }
    /**
     * Stores the id of the given object with the true flag, or null to clear the reference.
     */
    protected void setPersonId(PersistentEMPSObject newObj) {
        if (newObj == null) {
            this.setDataElement(SPALTE_PERSON_ID, null, true);
        } else {
            this.setDataElement(SPALTE_PERSON_ID, newObj.getId(), true);
        }
    }

    //===============================================

    //plan
    private static int planIndex = Integer.MAX_VALUE;
    private int getPlanIndex() {
        if (planIndex == Integer.MAX_VALUE)
            planIndex = getObjectKeys().indexOf(SPALTE_PLAN);
        return planIndex;
    }
    /**
     * Uses the Integer wrapper, so an empty column reads as null.
     */
    public java.lang.Integer getPlan() {
        int index = getPlanIndex();
        return (java.lang.Integer)this.getDataElement(index);
    }
    public void setPlan(java.lang.Integer plan) {
        this.setDataElement(SPALTE_PLAN, plan, false);
    }

    //===============================================



  	//END GENERATED CODE //
}
