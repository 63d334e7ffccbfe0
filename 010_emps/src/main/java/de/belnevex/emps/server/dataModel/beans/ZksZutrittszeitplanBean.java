/*
 * Row bean for the zks_zutrittszeitplan table with one text column, bezeichnung. Its deletion
 * check runs two fork-join tasks, one over the zks_uhrzeitintervall rows and one over the
 * zks_x_zutrittsgruppe_zutrittszeitplan_person rows that reference this plan through
 * zks_zutrittszeitplan_id. Each task adds a child entry per row and recurses into it, and the
 * superclass check runs only after both tasks have finished.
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
 * <p>
 * Zutrittszeitplan aus Uhrzeitintervallen, der Zutrittsgruppen zugewiesen wird.
 * </p>
 */
public abstract class ZksZutrittszeitplanBean extends PersistentAdmileoObject
                                              implements ZksZutrittszeitplanBeanConstants
{
    /**
     * Cancellation is tested once before the tasks are built and again before each dependent row;
     * a cancel inside a task only ends that task.
     */
    @Override
    public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry)
    {
        if (getAsync().isCancelled())
        {
            return;
        }

        final List<RecursiveAction> actions = new ArrayList<>();

        actions.add(new RecursiveAction()
        {
            @Override
            protected void compute()
            {
                // Greedy list of the time-interval rows whose zks_zutrittszeitplan_id refers to
                // this plan.
                final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("zks_uhrzeitintervall"),
                                                                  getDependancy(getTypeForTable("zks_uhrzeitintervall"),
                                                                                "zks_zutrittszeitplan_id")
                                                                  .getDependencies());

                for (final PersistentAdmileoObject zks_uhrzeitintervall : dependedObjects)
                {
                    if (getAsync().isCancelled())
                    {
                        return;
                    }

                    final DeletionCheckResultEntry child = ((ZksUhrzeitintervallBean)zks_uhrzeitintervall).checkDeletionForColumnZksZutrittszeitplanId(currentObjectEntry);

                    // A child whose addChild call returns false is kept out of the recursion, so
                    // its own dependents stay unchecked.
                    if (currentObjectEntry.addChild(child))
                    {
                        zks_uhrzeitintervall.checkDeletion(forkJoinPool, child);
                    }
                }
            }
        });

        actions.add(new RecursiveAction()
        {
            @Override
            protected void compute()
            {
                // The second task does the same for the rows linking access groups, plans and
                // persons.
                final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("zks_x_zutrittsgruppe_zutrittszeitplan_person"),
                                                                  getDependancy(getTypeForTable("zks_x_zutrittsgruppe_zutrittszeitplan_person"),
                                                                                "zks_zutrittszeitplan_id")
                                                                  .getDependencies());

                for (final PersistentAdmileoObject zks_x_zutrittsgruppe_zutrittszeitplan_person : dependedObjects)
                {
                    if (getAsync().isCancelled())
                    {
                        return;
                    }

                    final DeletionCheckResultEntry child = ((ZksXZutrittsgruppeZutrittszeitplanPersonBean)zks_x_zutrittsgruppe_zutrittszeitplan_person).checkDeletionForColumnZksZutrittszeitplanId(currentObjectEntry);

                    if (currentObjectEntry.addChild(child))
                    {
                        zks_x_zutrittsgruppe_zutrittszeitplan_person.checkDeletion(forkJoinPool, child);
                    }
                }
            }
        });

        // Blocks until both tasks complete, so both children lists are in currentObjectEntry
        // before super.checkDeletion reads or extends it.
        RecursiveAction.invokeAll(actions);

        super.checkDeletion(forkJoinPool, currentObjectEntry);
    }

    /**
     * Lazy static cache of the bezeichnung position, shared by all instances, with
     * Integer.MAX_VALUE meaning not yet looked up.
     */
    private static int bezeichnungIndex = Integer.MAX_VALUE;

    private int getBezeichnungIndex()
    {
        if (bezeichnungIndex == Integer.MAX_VALUE)
        {
            bezeichnungIndex = getObjectKeys().indexOf(SPALTE_BEZEICHNUNG);
        }

        return bezeichnungIndex;
    }

    public String getBezeichnung()
    {
        int index = getBezeichnungIndex();
        return (String)getDataElement(index);
    }

    public void setBezeichnung(String bezeichnung)
    {
        setDataElement(SPALTE_BEZEICHNUNG, bezeichnung);
    }

}
