/*
 * Gives a persisted working-time-model record typed get and set access to its columns, and extends
 * the deletion check to records that point at it. Each getter finds its column's position in the
 * object's key list once per class, caches it in a static field, and reads the data element at
 * that position. Each setter writes by column name. checkDeletion runs two fork-join tasks, one
 * for work contracts and one for week-model links that reference this record through
 * workingtimemodel_id; each task adds child entries to the current result entry and recurses into
 * them before the inherited check runs.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class WorkingtimemodelBean extends de.belnevex.emps.server.dataModel.PersistentAdmileoObject implements  de.belnevex.emps.server.dataModel.beans.WorkingtimemodelBeanConstants {

    @Override
    public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
       // A cancelled check stops before any dependents are loaded or the inherited check runs, so
       // the result entry is left unchanged.
       if (getAsync().isCancelled()) return;

        // Holds one task per referencing table; both are forked together below, so the two tables
        // can be scanned concurrently.
        final List<RecursiveAction> actions = new ArrayList<>();

        actions.add((new RecursiveAction() {
            @Override
            protected void compute() {
                // The whole load-and-walk runs through withoutAnyFlag().run on the object store's
                // flag handler, so it executes in that handler's flag-free scope rather than with
                // the caller's flags.
                getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
                    // Loads at once every workcontract record listed as depending on this one
                    // through its workingtimemodel_id column.
                    LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("workcontract"), getDependancy(getTypeForTable("workcontract"),"workingtimemodel_id").getDependencies());
                    for (PersistentAdmileoObject workcontract : dependedObjects) {
                        // Returning leaves only this lambda and skips the remaining contracts; the
                        // other task still finishes, and the inherited check after invokeAll still
                        // runs.
                        if (getAsync().isCancelled()) {
                            return;
                        }else {
                            // The cast requires each element to be a WorkcontractBean; the
                            // contract itself produces the child entry for its workingtimemodel_id
                            // reference.
                            DeletionCheckResultEntry child = ((WorkcontractBean)workcontract).checkDeletionForColumnWorkingtimemodelId(currentObjectEntry);
                            // Recursion into the contract's own dependents happens only when
                            // addChild returns true, so an entry that is rejected is not expanded
                            // further.
                            if (currentObjectEntry.addChild(child)) {
                                workcontract.checkDeletion(forkJoinPool, child);
                            }
                        }
                    }
                });
            }
        }));

        actions.add((new RecursiveAction() {
            @Override
            protected void compute() {
                getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
                    // Same pattern as the contract task, applied to link rows in
                    // x_weekmodel_workingtimemodel that reference this record.
                    LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_weekmodel_workingtimemodel"), getDependancy(getTypeForTable("x_weekmodel_workingtimemodel"),"workingtimemodel_id").getDependencies());
                    for (PersistentAdmileoObject x_weekmodel_workingtimemodel : dependedObjects) {
                        if (getAsync().isCancelled()) {
                            return;
                        }else {
                            DeletionCheckResultEntry child = ((XWeekmodelWorkingtimemodelBean)x_weekmodel_workingtimemodel).checkDeletionForColumnWorkingtimemodelId(currentObjectEntry);
                            if (currentObjectEntry.addChild(child)) {
                                x_weekmodel_workingtimemodel.checkDeletion(forkJoinPool, child);
                            }
                        }
                    }
                });
            }
        }));

        // invokeAll forks both tasks and waits for them, so the inherited check below starts only
        // after every dependent has been examined or the walk was cancelled.
        RecursiveAction.invokeAll(actions);
        super.checkDeletion(forkJoinPool, currentObjectEntry);
    }

    // DATA
    private static int descriptionIndex = Integer.MAX_VALUE;
    /**
     * Integer.MAX_VALUE marks the static cache as unset; the first call stores whatever indexOf
     * returns, and later calls on any instance reuse it, so the column must sit at the same
     * position in every instance's key list.
     */
    private int getDescriptionIndex() {
        if(descriptionIndex == Integer.MAX_VALUE) {
            descriptionIndex = getObjectKeys().indexOf(SPALTE_DESCRIPTION);
        }

        return descriptionIndex;
    }

    public String getDescription() {
        final int index = getDescriptionIndex();
        return (String)getDataElement( index);
    }
    public void setDescription(final String description) {
        setDataElement(SPALTE_DESCRIPTION, description, false);
    }
    // DATA
    private static int holidayyearIndex = Integer.MAX_VALUE;
    private int getHolidayyearIndex() {
        if(holidayyearIndex == Integer.MAX_VALUE) {
            holidayyearIndex = getObjectKeys().indexOf(SPALTE_HOLIDAYYEAR);
        }

        return holidayyearIndex;
    }

    /**
     * The stored Integer is returned as is, so an empty column yields null.
     */
    public Integer getHolidayyear() {
        final int index = getHolidayyearIndex();
        return (Integer)getDataElement( index);
    }
    public void setHolidayyear(final Integer holidayyear) {
        setDataElement(SPALTE_HOLIDAYYEAR, holidayyear, false);
    }
    // DATA
    private static int identifierIndex = Integer.MAX_VALUE;
    private int getIdentifierIndex() {
        if(identifierIndex == Integer.MAX_VALUE) {
            identifierIndex = getObjectKeys().indexOf(SPALTE_IDENTIFIER);
        }

        return identifierIndex;
    }

    public String getIdentifier() {
        final int index = getIdentifierIndex();
        return (String)getDataElement( index);
    }
    public void setIdentifier(final String identifier) {
        setDataElement(SPALTE_IDENTIFIER, identifier, false);
    }
    // DATA
    private static int maxGleitzeitstundenIndex = Integer.MAX_VALUE;
    private int getMaxGleitzeitstundenIndex() {
        if(maxGleitzeitstundenIndex == Integer.MAX_VALUE) {
            maxGleitzeitstundenIndex = getObjectKeys().indexOf(SPALTE_MAX_GLEITZEITSTUNDEN);
        }

        return maxGleitzeitstundenIndex;
    }

    public Integer getMaxGleitzeitstunden() {
        final int index = getMaxGleitzeitstundenIndex();
        return (Integer)getDataElement( index);
    }
    public void setMaxGleitzeitstunden(final Integer maxGleitzeitstunden) {
        setDataElement(SPALTE_MAX_GLEITZEITSTUNDEN, maxGleitzeitstunden, false);
    }
    // DATA
    private static int minGleitzeitstundenIndex = Integer.MAX_VALUE;
    private int getMinGleitzeitstundenIndex() {
        if(minGleitzeitstundenIndex == Integer.MAX_VALUE) {
            minGleitzeitstundenIndex = getObjectKeys().indexOf(SPALTE_MIN_GLEITZEITSTUNDEN);
        }

        return minGleitzeitstundenIndex;
    }

    public Integer getMinGleitzeitstunden() {
        final int index = getMinGleitzeitstundenIndex();
        return (Integer)getDataElement( index);
    }
    public void setMinGleitzeitstunden(final Integer minGleitzeitstunden) {
        setDataElement(SPALTE_MIN_GLEITZEITSTUNDEN, minGleitzeitstunden, false);
    }
    // DATA
    private static int nameIndex = Integer.MAX_VALUE;
    private int getNameIndex() {
        if(nameIndex == Integer.MAX_VALUE) {
            nameIndex = getObjectKeys().indexOf(SPALTE_NAME);
        }

        return nameIndex;
    }

    /**
     * Overrides the inherited getName, so any caller of getName on this object receives the value
     * of the name column.
     */
    @Override
    public String getName() {
        final int index = getNameIndex();
        return (String)getDataElement( index);
    }
    public void setName(final String name) {
        setDataElement(SPALTE_NAME, name, false);
    }
    // DATA
    private static int nurArbeitstageAnrechnenIndex = Integer.MAX_VALUE;
    private int getNurArbeitstageAnrechnenIndex() {
        if(nurArbeitstageAnrechnenIndex == Integer.MAX_VALUE) {
            nurArbeitstageAnrechnenIndex = getObjectKeys().indexOf(SPALTE_NUR_ARBEITSTAGE_ANRECHNEN);
        }

        return nurArbeitstageAnrechnenIndex;
    }

    /**
     * The stored value is unboxed to boolean, so a null in this column throws NullPointerException
     * here.
     */
    public boolean getNurArbeitstageAnrechnen() {
        final int index = getNurArbeitstageAnrechnenIndex();
        return (Boolean)getDataElement( index);
    }
    /**
     * The primitive parameter is autoboxed, so this setter can never store null.
     */
    public void setNurArbeitstageAnrechnen(final boolean nurArbeitstageAnrechnen) {
        setDataElement(SPALTE_NUR_ARBEITSTAGE_ANRECHNEN, nurArbeitstageAnrechnen, false);
    }
    // DATA
    private static int validEndeIndex = Integer.MAX_VALUE;
    private int getValidEndeIndex() {
        if(validEndeIndex == Integer.MAX_VALUE) {
            validEndeIndex = getObjectKeys().indexOf(SPALTE_VALID_ENDE);
        }

        return validEndeIndex;
    }

    public de.belnevex.base.util.DateUtil getValidEnde() {
        final int index = getValidEndeIndex();
        return (de.belnevex.base.util.DateUtil)getDataElement( index);
    }
    /**
     * A non-null date is wrapped in DateUtil and reduced with getOnlyDate before it is stored;
     * null clears the column instead of being wrapped.
     */
    public void setValidEnde(final java.util.Date validEnde) {
        if(validEnde != null) {
            setDataElement(SPALTE_VALID_ENDE, new de.belnevex.base.util.DateUtil(validEnde).getOnlyDate(), false);
        }else {
            setDataElement(SPALTE_VALID_ENDE, null, false);
        }
    }
    // DATA
    private static int validStartIndex = Integer.MAX_VALUE;
    private int getValidStartIndex() {
        if(validStartIndex == Integer.MAX_VALUE) {
            validStartIndex = getObjectKeys().indexOf(SPALTE_VALID_START);
        }

        return validStartIndex;
    }

    public de.belnevex.base.util.DateUtil getValidStart() {
        final int index = getValidStartIndex();
        return (de.belnevex.base.util.DateUtil)getDataElement( index);
    }
    /**
     * Same conversion as setValidEnde: a date is stored as its getOnlyDate result, and null clears
     * the column.
     */
    public void setValidStart(final java.util.Date validStart) {
        if(validStart != null) {
            setDataElement(SPALTE_VALID_START, new de.belnevex.base.util.DateUtil(validStart).getOnlyDate(), false);
        }else {
            setDataElement(SPALTE_VALID_START, null, false);
        }
    }
    // DATA
    private static int workOnBankholidayIndex = Integer.MAX_VALUE;
    private int getWorkOnBankholidayIndex() {
        if(workOnBankholidayIndex == Integer.MAX_VALUE) {
            workOnBankholidayIndex = getObjectKeys().indexOf(SPALTE_WORK_ON_BANKHOLIDAY);
        }

        return workOnBankholidayIndex;
    }

    /**
     * Unlike getNurArbeitstageAnrechnen, this returns the boxed Boolean, so an empty column yields
     * null rather than an exception.
     */
    public java.lang.Boolean getWorkOnBankholiday() {
        final int index = getWorkOnBankholidayIndex();
        return (java.lang.Boolean)getDataElement( index);
    }
    public void setWorkOnBankholiday(final java.lang.Boolean workOnBankholiday) {
        setDataElement(SPALTE_WORK_ON_BANKHOLIDAY, workOnBankholiday, false);
    }

}
