/*
 * Abstract persistent record for the breaks table, with typed accessors over its columns and a
 * deletion check over dailymodel rows. Three dailymodel columns, break1 to break3, can each point
 * at a break, so checkDeletion forks one task per column. Each task asks every linked dailymodel
 * through the matching checkDeletionForColumnBreakN method and descends into it when addChild
 * accepts the entry. Accessors cache each column's position in getObjectKeys in a static field on
 * first use and read by index, while setters write by column name.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class BreaksBean
        extends PersistentAdmileoObject implements BreaksBeanConstants {


    /**
     * Cancellation is checked before any work and before each dependent. The three tasks run
     * together, and the superclass check starts only once all three have finished.
     */
    @Override
    public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
        if (getAsync().isCancelled())
            return ;

        List<RecursiveAction> actions = new ArrayList<RecursiveAction>();

        // break1 task. A dailymodel that refers to this break in several break columns is visited
        // once by each matching task, with a separate check per column.
        actions.add(new RecursiveAction() {
            @Override
            protected void compute() {
                LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("dailymodel"), getDependancy(getTypeForTable("dailymodel"), "break1").getDependencies());
                for (PersistentAdmileoObject dailymodel : dependedObjects) {
                    if (getAsync().isCancelled())
                        return ;

                    de.belnevex.emps.server.dataModel.beans.DailymodelBean castedObj = (de.belnevex.emps.server.dataModel.beans.DailymodelBean)dailymodel;

                    DeletionCheckResultEntry child = castedObj.checkDeletionForColumnBreak1(currentObjectEntry);
                    if (currentObjectEntry.addChild(child)) {
                        dailymodel.checkDeletion(forkJoinPool, child);
                    }
                }
            }
        });

        // break2 task, the same as the break1 task but calling checkDeletionForColumnBreak2.
        actions.add(new RecursiveAction() {
            @Override
            protected void compute() {
                LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("dailymodel"), getDependancy(getTypeForTable("dailymodel"), "break2").getDependencies());
                for (PersistentAdmileoObject dailymodel : dependedObjects) {
                    if (getAsync().isCancelled())
                        return ;

                    de.belnevex.emps.server.dataModel.beans.DailymodelBean castedObj = (de.belnevex.emps.server.dataModel.beans.DailymodelBean)dailymodel;

                    DeletionCheckResultEntry child = castedObj.checkDeletionForColumnBreak2(currentObjectEntry);
                    if (currentObjectEntry.addChild(child)) {
                        dailymodel.checkDeletion(forkJoinPool, child);
                    }
                }
            }
        });

        // break3 task, calling checkDeletionForColumnBreak3.
        actions.add(new RecursiveAction() {
            @Override
            protected void compute() {
                LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("dailymodel"), getDependancy(getTypeForTable("dailymodel"), "break3").getDependencies());
                for (PersistentAdmileoObject dailymodel : dependedObjects) {
                    if (getAsync().isCancelled())
                        return ;

                    de.belnevex.emps.server.dataModel.beans.DailymodelBean castedObj = (de.belnevex.emps.server.dataModel.beans.DailymodelBean)dailymodel;

                    DeletionCheckResultEntry child = castedObj.checkDeletionForColumnBreak3(currentObjectEntry);
                    // Descends only when addChild accepts the entry; child then becomes the parent
                    // entry for that dailymodel's own dependents.
                    if (currentObjectEntry.addChild(child)) {
                        dailymodel.checkDeletion(forkJoinPool, child);
                    }
                }
            }
        });

        // Waits for all three tasks. An exception from any of them is rethrown here, and
        // super.checkDeletion is then skipped.
        RecursiveAction.invokeAll(actions);

        super.checkDeletion(forkJoinPool, currentObjectEntry);
    }

    /**
     * Index caches use Integer.MAX_VALUE to mean not yet looked up and are shared by all
     * instances, so they assume every instance has the same key order.
     */
    private static int index_abzug_ab = Integer.MAX_VALUE;
    private int getAbzugAbIndex(){
      if(index_abzug_ab == Integer.MAX_VALUE){
          index_abzug_ab = getObjectKeys().indexOf("abzug_ab");
      }
      return index_abzug_ab;
    }
    /**
     * abzug_ab, ende and start are stored as the given TimeUtil with no conversion, unlike the
     * date setters, which wrap their value.
     */
    public de.belnevex.base.util.TimeUtil getAbzugAb () {
        final int index = getAbzugAbIndex();
        return (de.belnevex.base.util.TimeUtil)getDataElement(index);
    }
    public void setAbzugAb(de.belnevex.base.util.TimeUtil abzugAb) {
        setDataElement("abzug_ab", abzugAb);
    }

    private static int index_abzugsvariante = Integer.MAX_VALUE;
    private int getAbzugsvarianteIndex(){
      if(index_abzugsvariante == Integer.MAX_VALUE){
          index_abzugsvariante = getObjectKeys().indexOf("abzugsvariante");
      }
      return index_abzugsvariante;
    }
    /**
     * Returns a primitive int by unboxing the stored Integer, so a null element throws
     * NullPointerException here.
     */
    public int getAbzugsvariante () {
        final int index = getAbzugsvarianteIndex();
        return (Integer)getDataElement(index);
    }
    /**
     * The int is autoboxed to Integer before it is stored, which matches the getter's cast to
     * Integer.
     */
    public void setAbzugsvariante(int abzugsvariante) {
        setDataElement("abzugsvariante", abzugsvariante);
    }

    private static int index_ende = Integer.MAX_VALUE;
    private int getEndeIndex(){
      if(index_ende == Integer.MAX_VALUE){
          index_ende = getObjectKeys().indexOf("ende");
      }
      return index_ende;
    }
    public de.belnevex.base.util.TimeUtil getEnde () {
        final int index = getEndeIndex();
        return (de.belnevex.base.util.TimeUtil)getDataElement(index);
    }
    public void setEnde(de.belnevex.base.util.TimeUtil ende) {
        setDataElement("ende", ende);
    }

    private static int index_start = Integer.MAX_VALUE;
    private int getStartIndex(){
      if(index_start == Integer.MAX_VALUE){
          index_start = getObjectKeys().indexOf("start");
      }
      return index_start;
    }
    public de.belnevex.base.util.TimeUtil getStart () {
        final int index = getStartIndex();
        return (de.belnevex.base.util.TimeUtil)getDataElement(index);
    }
    public void setStart(de.belnevex.base.util.TimeUtil start) {
        setDataElement("start", start);
    }

    private static int index_identifier = Integer.MAX_VALUE;
    private int getIdentifierIndex(){
      if(index_identifier == Integer.MAX_VALUE){
          index_identifier = getObjectKeys().indexOf("identifier");
      }
      return index_identifier;
    }
    public String getIdentifier () {
        final int index = getIdentifierIndex();
        return (String)getDataElement(index);
    }
    public void setIdentifier(String identifier) {
        setDataElement("identifier", identifier);
    }

    private static int index_duration = Integer.MAX_VALUE;
    private int getDurationIndex(){
      if(index_duration == Integer.MAX_VALUE){
          index_duration = getObjectKeys().indexOf("duration");
      }
      return index_duration;
    }
    /**
     * Boxed Long, so a null duration is returned as null.
     */
    public Long getDuration () {
        final int index = getDurationIndex();
        return (Long)getDataElement(index);
    }
    public void setDuration(Long duration) {
        setDataElement("duration", duration);
    }

    private static int index_description = Integer.MAX_VALUE;
    private int getDescriptionIndex(){
      if(index_description == Integer.MAX_VALUE){
          index_description = getObjectKeys().indexOf("description");
      }
      return index_description;
    }
    public String getDescription () {
        final int index = getDescriptionIndex();
        return (String)getDataElement(index);
    }
    public void setDescription(String description) {
        setDataElement("description", description);
    }

    private static int index_name = Integer.MAX_VALUE;
    private int getNameIndex(){
      if(index_name == Integer.MAX_VALUE){
          index_name = getObjectKeys().indexOf("name");
      }
      return index_name;
    }
    /**
     * Overrides the inherited getName with the value of the name column, read by its cached index.
     */
    @Override
    public String getName () {
        final int index = getNameIndex();
        return (String)getDataElement(index);
    }
    public void setName(String name) {
        setDataElement("name", name);
    }

}
