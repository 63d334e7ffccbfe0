/*
 * Backs a shift plan record with typed column accessors and a parallel deletion check over the
 * records that refer to it. Column positions are found once via getObjectKeys(), cached in static
 * fields and read with getDataElement. Some setters write with setDataElement, while validStart,
 * token, beschreibung and name go through setDataElementAndLog. checkDeletion builds one fork/join
 * task per dependent table linked through a schichtplan_id column and runs them all with
 * invokeAll. Only after every task has returned does it hand the entry to the superclass.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.Date;
import java.util.concurrent.ForkJoinPool;

public abstract class SchichtplanBean extends PersistentAdmileoObject implements SchichtplanBeanConstants {

    /**
     * Returns the constant true; no state of the plan is consulted.
     */
    public static boolean isCreationLogged() {
       {
            return true;
        }
}

    @Override
    public void checkDeletion(final ForkJoinPool forkJoinPool, final de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry) {

        // Checked first so a cancelled run builds no tasks. Each task repeats the check before
        // every dependent object and returns at once, leaving the rest of its table unvisited.
        if (getAsync().isCancelled())
            return;


       // One RecursiveAction per dependent table, six in all. Every task adds its child entries to
       // the same currentObjectEntry.
       final java.util.List<java.util.concurrent.RecursiveAction> actions = new java.util.ArrayList<>();

        actions.add(new java.util.concurrent.RecursiveAction() {
            @Override
            protected void compute(){
                // Loads, as objects of the type registered for msm_a_fertigungsverfahren, the
                // dependencies that getDependancy reports for that table's schichtplan_id column.
                final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("msm_a_fertigungsverfahren"), getDependancy(getTypeForTable("msm_a_fertigungsverfahren"), "schichtplan_id").getDependencies());
                for (final PersistentAdmileoObject msm_a_fertigungsverfahren : dependedObjects) {
                    if (getAsync().isCancelled())
                        return;
                    // Each object here must be a MsmAFertigungsverfahrenBean, or the cast throws
                    // ClassCastException. The dependent supplies the result entry for its
                    // schichtplan_id column, given the current entry.
                    final DeletionCheckResultEntry child = ((MsmAFertigungsverfahrenBean)msm_a_fertigungsverfahren).checkDeletionForColumnSchichtplanId(currentObjectEntry);
                    // Only when addChild returns true does the dependent's own deletion check run,
                    // with the child entry as its parent. This carries the recursion down through
                    // further dependents; a false result leaves that branch unexplored.
                    if (currentObjectEntry.addChild(child)) {
                        msm_a_fertigungsverfahren.checkDeletion(forkJoinPool, child);
                    }
               }
            }
        });

        actions.add(new java.util.concurrent.RecursiveAction() {
            @Override
            protected void compute(){
                // Same steps for msm_maschinenstatus: load via the schichtplan_id dependency,
                // build the child entry, and recurse only when it is added.
                final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("msm_maschinenstatus"), getDependancy(getTypeForTable("msm_maschinenstatus"), "schichtplan_id").getDependencies());
                for (final PersistentAdmileoObject msm_maschinenstatus : dependedObjects) {
                    if (getAsync().isCancelled())
                        return;
                    final DeletionCheckResultEntry child = ((MsmMaschinenstatusBean)msm_maschinenstatus).checkDeletionForColumnSchichtplanId(currentObjectEntry);
                    if (currentObjectEntry.addChild(child)) {
                        msm_maschinenstatus.checkDeletion(forkJoinPool, child);
                    }
               }
            }
        });

        actions.add(new java.util.concurrent.RecursiveAction() {
            @Override
            protected void compute(){
                // Same steps for msm_werkzeug_projektelement via its schichtplan_id column.
                final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("msm_werkzeug_projektelement"), getDependancy(getTypeForTable("msm_werkzeug_projektelement"), "schichtplan_id").getDependencies());
                for (final PersistentAdmileoObject msm_werkzeug_projektelement : dependedObjects) {
                    if (getAsync().isCancelled())
                        return;
                    final DeletionCheckResultEntry child = ((MsmWerkzeugProjektelementBean)msm_werkzeug_projektelement).checkDeletionForColumnSchichtplanId(currentObjectEntry);
                    if (currentObjectEntry.addChild(child)) {
                        msm_werkzeug_projektelement.checkDeletion(forkJoinPool, child);
                    }
               }
            }
        });

        actions.add(new java.util.concurrent.RecursiveAction() {
            @Override
            protected void compute(){
                // Same steps for schichtwoche via its schichtplan_id column.
                final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("schichtwoche"), getDependancy(getTypeForTable("schichtwoche"), "schichtplan_id").getDependencies());
                for (final PersistentAdmileoObject schichtwoche : dependedObjects) {
                    if (getAsync().isCancelled())
                        return;
                    final DeletionCheckResultEntry child = ((SchichtwocheBean)schichtwoche).checkDeletionForColumnSchichtplanId(currentObjectEntry);
                    if (currentObjectEntry.addChild(child)) {
                        schichtwoche.checkDeletion(forkJoinPool, child);
                    }
               }
            }
        });

        actions.add(new java.util.concurrent.RecursiveAction() {
            @Override
            protected void compute(){
                // Same steps for sollzeit_tage via its schichtplan_id column.
                final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("sollzeit_tage"), getDependancy(getTypeForTable("sollzeit_tage"), "schichtplan_id").getDependencies());
                for (final PersistentAdmileoObject sollzeit_tage : dependedObjects) {
                    if (getAsync().isCancelled())
                        return;
                    final DeletionCheckResultEntry child = ((SollzeitTageBean)sollzeit_tage).checkDeletionForColumnSchichtplanId(currentObjectEntry);
                    if (currentObjectEntry.addChild(child)) {
                        sollzeit_tage.checkDeletion(forkJoinPool, child);
                    }
               }
            }
        });

        actions.add(new java.util.concurrent.RecursiveAction() {
            @Override
            protected void compute(){
                // Same steps for workcontract via its schichtplan_id column.
                final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("workcontract"), getDependancy(getTypeForTable("workcontract"), "schichtplan_id").getDependencies());
                for (final PersistentAdmileoObject workcontract : dependedObjects) {
                    if (getAsync().isCancelled())
                        return;
                    final DeletionCheckResultEntry child = ((WorkcontractBean)workcontract).checkDeletionForColumnSchichtplanId(currentObjectEntry);
                    if (currentObjectEntry.addChild(child)) {
                        workcontract.checkDeletion(forkJoinPool, child);
                    }
               }
            }
        });

        // invokeAll forks the tasks and returns once each is done or one throws. Every dependent
        // table has therefore been examined before the superclass check runs on
        // currentObjectEntry.
        java.util.concurrent.RecursiveAction.invokeAll(actions);
        super.checkDeletion(forkJoinPool, currentObjectEntry);
    }


    /**
     * Static cache of the feiertage_bezahlt position, shared by all instances; Integer.MAX_VALUE
     * means not yet looked up. With getObjectKeys() as [id, feiertage_bezahlt, ...] the first call
     * stores 1. A missing key stores -1, which is kept.
     */
    private static int feiertageBezahltIndex = Integer.MAX_VALUE;
    private int getFeiertageBezahltIndex() {
        if (feiertageBezahltIndex == Integer.MAX_VALUE) {
            feiertageBezahltIndex = getObjectKeys().indexOf(SPALTE_FEIERTAGE_BEZAHLT);
        }
        return feiertageBezahltIndex;
    }

     /**
     * getSchichtplan getFeiertageBezahlt
     * @return
     */

    public boolean getFeiertageBezahlt(){
        final int index = getFeiertageBezahltIndex();
        // Unboxing the stored Boolean means a null column throws NullPointerException. The setter,
        // taking a primitive, never stores null.
        return (Boolean)getDataElement(index);

    }

    /**
     * setSchichtplan setFeiertageBezahlt
     * @param feiertageBezahlt
     */
    public void setFeiertageBezahlt(final boolean feiertageBezahlt) {


        setDataElement(SPALTE_FEIERTAGE_BEZAHLT, feiertageBezahlt);
    }


    private static int sollzeitIndex = Integer.MAX_VALUE;
    private int getSollzeitIndex() {
        if (sollzeitIndex == Integer.MAX_VALUE) {
            sollzeitIndex = getObjectKeys().indexOf(SPALTE_SOLLZEIT);
        }
        return sollzeitIndex;
    }

     /**
     * getSchichtplan getSollzeit
     * @return
     */

    public Long getSollzeit(){
        final int index = getSollzeitIndex();
        // Returned as a Long wrapper, so an empty column comes back as null instead of failing
        // like the boolean getters.
        return (Long)getDataElement(index);

    }

    /**
     * setSchichtplan setSollzeit
     * @param sollzeit
     */
    public void setSollzeit(final java.lang.Long sollzeit) {


        setDataElement(SPALTE_SOLLZEIT, sollzeit);
    }


    private static int sollzeitBezugIndex = Integer.MAX_VALUE;
    private int getSollzeitBezugIndex() {
        if (sollzeitBezugIndex == Integer.MAX_VALUE) {
            sollzeitBezugIndex = getObjectKeys().indexOf(SPALTE_SOLLZEIT_BEZUG);
        }
        return sollzeitBezugIndex;
    }

     /**
     * getSchichtplan getSollzeitBezug
     * @return
     */

    public String getSollzeitBezug(){
        final int index = getSollzeitBezugIndex();
        return (String)getDataElement(index);

    }

    /**
     * setSchichtplan setSollzeitBezug
     * @param sollzeitBezug
     */
    public void setSollzeitBezug(final java.lang.String sollzeitBezug) {


        setDataElement(SPALTE_SOLLZEIT_BEZUG, sollzeitBezug);
    }


    private static int pruefePersonAufSollzeitVerletzungIndex = Integer.MAX_VALUE;
    private int getPruefePersonAufSollzeitVerletzungIndex() {
        if (pruefePersonAufSollzeitVerletzungIndex == Integer.MAX_VALUE) {
            pruefePersonAufSollzeitVerletzungIndex = getObjectKeys().indexOf(SPALTE_PRUEFE_PERSON_AUF_SOLLZEIT_VERLETZUNG);
        }
        return pruefePersonAufSollzeitVerletzungIndex;
    }

     /**
     * getSchichtplan getPruefePersonAufSollzeitVerletzung
     * @return
     */

    public boolean getPruefePersonAufSollzeitVerletzung(){
        final int index = getPruefePersonAufSollzeitVerletzungIndex();
        // Same unboxing rule as getFeiertageBezahlt: the column must not be null.
        return (Boolean)getDataElement(index);

    }

    /**
     * setSchichtplan setPruefePersonAufSollzeitVerletzung
     * @param pruefePersonAufSollzeitVerletzung
     */
    public void setPruefePersonAufSollzeitVerletzung(final boolean pruefePersonAufSollzeitVerletzung) {


        setDataElement(SPALTE_PRUEFE_PERSON_AUF_SOLLZEIT_VERLETZUNG, pruefePersonAufSollzeitVerletzung);
    }


    private static int validStartIndex = Integer.MAX_VALUE;
    private int getValidStartIndex() {
        if (validStartIndex == Integer.MAX_VALUE) {
            validStartIndex = getObjectKeys().indexOf(SPALTE_VALID_START);
        }
        return validStartIndex;
    }

     /**
     * getSchichtplan getValidStart
     * @return
     */

    public DateUtil getValidStart(){
        final int index = getValidStartIndex();
        return (DateUtil)getDataElement(index);

    }

    /**
     * setSchichtplan setValidStart
     * @param validStart
     */
    public void setValidStart(final Date validStart) {

        // only the date part is stored
        if (validStart != null) {
            // Passes false as the third argument, as the other logged setters here do. The value
            // is the getOnlyDate() result of a DateUtil built from the argument; null clears the
            // column without wrapping.
            setDataElementAndLog(SPALTE_VALID_START, new DateUtil(validStart).getOnlyDate(), false);
        }
        else {
            setDataElementAndLog(SPALTE_VALID_START, null, false);
        }
    }


    private static int tokenIndex = Integer.MAX_VALUE;
    private int getTokenIndex() {
        if (tokenIndex == Integer.MAX_VALUE) {
            tokenIndex = getObjectKeys().indexOf(SPALTE_TOKEN);
        }
        return tokenIndex;
    }

     /**
     * getSchichtplan getToken
     * @return
     */

    public String getToken(){
        final int index = getTokenIndex();
        return (String)getDataElement(index);

    }

    /**
     * setSchichtplan setToken
     * @param token
     */
    public void setToken(final java.lang.String token) {


        // Written through setDataElementAndLog with false, as for validStart, beschreibung and
        // name, rather than the plain setDataElement used by the flag and sollzeit setters.
        setDataElementAndLog(SPALTE_TOKEN, token, false);
    }


    private static int beschreibungIndex = Integer.MAX_VALUE;
    private int getBeschreibungIndex() {
        if (beschreibungIndex == Integer.MAX_VALUE) {
            beschreibungIndex = getObjectKeys().indexOf(SPALTE_BESCHREIBUNG);
        }
        return beschreibungIndex;
    }

     /**
     * getSchichtplan getBeschreibung
     * @return
     */
    @Override
    public String getBeschreibung(){
        // Serves the superclass's getBeschreibung from the beschreibung column, read at its cached
        // position.
        final int index = getBeschreibungIndex();
        return (String)getDataElement(index);

    }

    /**
     * setSchichtplan setBeschreibung
     * @param beschreibung
     */
    public void setBeschreibung(final java.lang.String beschreibung) {


        setDataElementAndLog(SPALTE_BESCHREIBUNG, beschreibung, false);
    }


    private static int nameIndex = Integer.MAX_VALUE;
    private int getNameIndex() {
        if (nameIndex == Integer.MAX_VALUE) {
            nameIndex = getObjectKeys().indexOf(SPALTE_NAME);
        }
        return nameIndex;
    }

     /**
     * getSchichtplan getName
     * @return
     */
    @Override
    public String getName(){
        // Serves the superclass's getName from the name column, read at its cached position.
        final int index = getNameIndex();
        return (String)getDataElement(index);

    }

    /**
     * setSchichtplan setName
     * @param name
     */
    public void setName(final java.lang.String name) {


        setDataElementAndLog(SPALTE_NAME, name, false);
    }

}
