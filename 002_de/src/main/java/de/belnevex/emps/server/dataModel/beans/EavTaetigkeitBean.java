/*
 * Abstract persistent record for the eav_taetigkeit table, using the same accessor scheme as
 * EavBearbeiterBean: static cached column positions for reads, column names for writes, and an id
 * column resolved through getObject. Its deletion check collects the eav_bearbeiter rows whose
 * eav_taetigkeit_id points at this record, asks each one through
 * checkDeletionForColumnEavTaetigkeitId for a child entry and recurses into the accepted children,
 * so a check started here can go on into those rows and their stundenbuchung rows. The
 * fertigstellung setter reduces a date through DateUtil before storing it.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
 * AUTO GENERATED CLASS!<br>
 */
public abstract class EavTaetigkeitBean extends PersistentAdmileoObject implements EavTaetigkeitBeanConstants {

    /**
     * Builds one child entry for each eav_bearbeiter row that refers to this record through
     * eav_taetigkeit_id, recurses into accepted children, and then runs the inherited check on the
     * same entry; the pool is only passed on to the recursive calls.
     */
    @Override
    public void checkDeletion(final ForkJoinPool pool, final DeletionCheckResultEntry currentObjectEntry) {
        // A cancelled run returns before reading dependents and skips the inherited check.
        if (this.getAsync().isCancelled()) {
            return;
        }

        // With a single task, invokeAll below runs it and waits for it to finish, so the inherited
        // check only starts after every dependent has been visited.
        final List<RecursiveAction> actions = new ArrayList<>();

        // Führt Тests für ein Objekt in einer Dependency Liste durch.
        actions.add(new RecursiveAction(){
            @Override
            protected void compute() {
                getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
                    // Loads the eav_bearbeiter rows named by the dependencies that getDependancy
                    // reports for that table's eav_taetigkeit_id column, inside the
                    // withoutAnyFlag() scope opened above.
                    LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("eav_bearbeiter"), getDependancy(getTypeForTable("eav_bearbeiter"), "eav_taetigkeit_id").getDependencies());

                    for (PersistentAdmileoObject eav_bearbeiter:dependedObjects) {
                        // Returning ends only the lambda: the remaining rows are skipped, but the
                        // inherited check below still runs.
                        if (getAsync().isCancelled()) {
                            return;
                        }

                        // The cast requires every eav_bearbeiter row to be an EavBearbeiterBean;
                        // the row builds its entry with this record's entry as the parent.
                        DeletionCheckResultEntry child = ((EavBearbeiterBean)eav_bearbeiter).checkDeletionForColumnEavTaetigkeitId(currentObjectEntry);
                        // Only an entry that addChild accepts leads to a recursive check, which
                        // continues into that row's own stundenbuchung dependents.
                        if (currentObjectEntry.addChild(child)) {
                            eav_bearbeiter.checkDeletion(pool, child);
                        }
                    }
                });
            }
        });

        RecursiveAction.invokeAll(actions);

        super.checkDeletion(pool, currentObjectEntry);
    }
	
  	//BEGIN GENERATED CODE //

    //beschreibung
    private static int beschreibungIndex = Integer.MAX_VALUE;
    /**
     * The position is cached in a static field shared by all instances, with Integer.MAX_VALUE
     * meaning not yet looked up, so every instance must list its keys in the same order.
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
	 * Subclasses build the entry for this record as a dependent through its eav_auftrag_id column.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnEavAuftragId(final DeletionCheckResultEntry currentObjectEntry);

    /**
     * Null column gives null; otherwise the stored Long id is resolved through getObject.
     */
    protected PersistentEMPSObject getEavAuftragId() {
        final int index = getEavAuftragIdIndex();
        final Long id = (Long)this.getDataElement(index);
        return id != null ? this.getObject(id) : null;
    }
    /**
     * Stores the id of the given object with the true flag that every id column uses, or null to
     * clear it.
     */
    protected void setEavAuftragId(PersistentEMPSObject newObj) {
        if (newObj == null) {
            this.setDataElement(SPALTE_EAV_AUFTRAG_ID, null, true);
        } else {
            this.setDataElement(SPALTE_EAV_AUFTRAG_ID, newObj.getId(), true);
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
     * Unlike the Boolean in EavBearbeiterBean, this column is read through a primitive boolean
     * cast, which unboxes the stored value.
     */
    public boolean getErledigt() {
        int index = getErledigtIndex();
        return (boolean)this.getDataElement(index);
    }
    public void setErledigt(boolean erledigt) {
        this.setDataElement(SPALTE_ERLEDIGT, erledigt, false);
    }

    //===============================================

    //fertigstellung
    private static int fertigstellungIndex = Integer.MAX_VALUE;
    private int getFertigstellungIndex() {
        if (fertigstellungIndex == Integer.MAX_VALUE)
            fertigstellungIndex = getObjectKeys().indexOf(SPALTE_FERTIGSTELLUNG);
        return fertigstellungIndex;
    }
    public de.belnevex.base.util.DateUtil getFertigstellung() {
        int index = getFertigstellungIndex();
        return (de.belnevex.base.util.DateUtil)this.getDataElement(index);
    }
    /**
     * A non-null date is wrapped in DateUtil and reduced by getOnlyDate() before it is stored; a
     * null date clears the column, since the DateUtil is only built for a non-null argument.
     */
    public void setFertigstellung(java.util.Date fertigstellung) {
        if (fertigstellung != null) {
            this.setDataElement(SPALTE_FERTIGSTELLUNG, new DateUtil(fertigstellung).getOnlyDate(), false);
        } else {
            this.setDataElement(SPALTE_FERTIGSTELLUNG, null, false);
        }
    }

    //===============================================

    //name
    private static int nameIndex = Integer.MAX_VALUE;
    private int getNameIndex() {
        if (nameIndex == Integer.MAX_VALUE)
            nameIndex = getObjectKeys().indexOf(SPALTE_NAME);
        return nameIndex;
    }
    /**
     * Overrides an inherited getter, so callers through the supertype read this column.
     */
    @java.lang.Override
    public java.lang.String getName() {
        int index = getNameIndex();
        return (java.lang.String)this.getDataElement(index);
    }
    public void setName(java.lang.String name) {
        this.setDataElement(SPALTE_NAME, name, false);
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
     * Integer wrapper, so an empty column reads as null.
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
