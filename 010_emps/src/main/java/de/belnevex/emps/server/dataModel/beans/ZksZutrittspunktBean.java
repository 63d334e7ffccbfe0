/*
 * Row bean for the zks_zutrittspunkt table. Typed getters and setters read and write the row's
 * columns through the superclass's data elements. checkDeletion walks the rows that reference this
 * access point and builds a tree of deletion-check entries under the current entry. It runs one
 * fork-join task per referencing table and recurses into each accepted child. Only after both
 * tasks finish does it hand over to the superclass check. Getters find a column's position once
 * and cache it in a static field shared by all instances, while setters write by column name.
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
 * Subclasses must supply checkDeletionForColumnTerminalId and so decide the entry produced for
 * this row's terminal reference.
 */
public abstract class ZksZutrittspunktBean extends PersistentAdmileoObject
                                           implements ZksZutrittspunktBeanConstants
{
    /**
     * Fills currentObjectEntry with one child per row that points here through a
     * zks_zutrittspunkt_id column, recursing into each, then runs the superclass check;
     * cancellation of getAsync() can cut the walk short.
     */
    @Override
    public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry)
    {
        // Checked before any task is built, so a run that is already cancelled loads no dependents
        // at all.
        if (getAsync().isCancelled())
        {
            return;
        }

        // One task per referencing table; both run in parallel and add children to the same
        // currentObjectEntry from different worker threads.
        final List<RecursiveAction> actions = new ArrayList<>();

        actions.add(new RecursiveAction()
        {
            @Override
            protected void compute()
            {
                // Loads, as a greedy list, every zks_x_zutrittspunkt_zutrittsgruppe row that the
                // dependency on column zks_zutrittspunkt_id yields.
                final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("zks_x_zutrittspunkt_zutrittsgruppe"),
                                                                  getDependancy(getTypeForTable("zks_x_zutrittspunkt_zutrittsgruppe"),
                                                                                "zks_zutrittspunkt_id")
                                                                  .getDependencies());

                for (final PersistentAdmileoObject zks_x_zutrittspunkt_zutrittsgruppe : dependedObjects)
                {
                    // Re-checked per row so a cancel stops between dependents; returning ends only
                    // this task, and super.checkDeletion below still runs.
                    if (getAsync().isCancelled())
                    {
                        return;
                    }

                    // The dependent bean builds the child entry for its own column that points to
                    // this access point.
                    final DeletionCheckResultEntry child = ((ZksXZutrittspunktZutrittsgruppeBean)zks_x_zutrittspunkt_zutrittsgruppe).checkDeletionForColumnZksZutrittspunktId(currentObjectEntry);

                    // Recursion happens only when addChild returns true; otherwise the dependents
                    // of this row are not visited.
                    if (currentObjectEntry.addChild(child))
                    {
                        // Depth-first: the child's check runs inside this task and may itself fork
                        // further tasks, passing the same pool along.
                        zks_x_zutrittspunkt_zutrittsgruppe.checkDeletion(forkJoinPool, child);
                    }
                }
            }
        });

        actions.add(new RecursiveAction()
        {
            @Override
            protected void compute()
            {
                // Same walk for the zks_zutrittsbuchung rows that reference this access point
                // through zks_zutrittspunkt_id.
                final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("zks_zutrittsbuchung"),
                                                                  getDependancy(getTypeForTable("zks_zutrittsbuchung"),
                                                                                "zks_zutrittspunkt_id")
                                                                  .getDependencies());

                for (final PersistentAdmileoObject zks_zutrittsbuchung : dependedObjects)
                {
                    if (getAsync().isCancelled())
                    {
                        return;
                    }

                    final DeletionCheckResultEntry child = ((ZksZutrittsbuchungBean)zks_zutrittsbuchung).checkDeletionForColumnZksZutrittspunktId(currentObjectEntry);

                    if (currentObjectEntry.addChild(child))
                    {
                        zks_zutrittsbuchung.checkDeletion(forkJoinPool, child);
                    }
                }
            }
        });

        // Forks both tasks and blocks until both have finished, so every child is attached before
        // the superclass check; an exception thrown inside a task is rethrown here.
        RecursiveAction.invokeAll(actions);

        // Runs after the dependents, also when a task stopped early because of cancellation.
        super.checkDeletion(forkJoinPool, currentObjectEntry);
    }

    /**
     * Integer.MAX_VALUE marks the position as not yet looked up; being static, one cached position
     * serves every instance, which relies on all instances sharing the same key order.
     */
    private static int standortIndex = Integer.MAX_VALUE;

    /**
     * If getObjectKeys() were [id, standort, ...], the first call would store 1 and later calls
     * return 1 without searching; a missing key stores -1, which differs from the marker, so it is
     * never searched again.
     */
    private int getStandortIndex()
    {
        if (standortIndex == Integer.MAX_VALUE)
        {
            standortIndex = getObjectKeys().indexOf(SPALTE_STANDORT);
        }

        return standortIndex;
    }

    public String getStandort()
    {
        int index = getStandortIndex();
        // The stored element is cast to String, so the column must hold a String or null.
        return (String)getDataElement(index);
    }

    public void setStandort(String standort)
    {
        // Writes by column name, so the cached index is not needed here.
        setDataElement(SPALTE_STANDORT, standort);
    }

    private static int beschreibungIndex = Integer.MAX_VALUE;

    private int getBeschreibungIndex()
    {
        if (beschreibungIndex == Integer.MAX_VALUE)
        {
            beschreibungIndex = getObjectKeys().indexOf(SPALTE_BESCHREIBUNG);
        }

        return beschreibungIndex;
    }

    /**
     * Overrides the superclass accessor with the beschreibung column of this row.
     */
    @Override
    public String getBeschreibung()
    {
        int index = getBeschreibungIndex();
        return (String)getDataElement(index);
    }

    public void setBeschreibung(String beschreibung)
    {
        setDataElement(SPALTE_BESCHREIBUNG, beschreibung);
    }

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

    private static int gebaeudeIndex = Integer.MAX_VALUE;

    private int getGebaeudeIndex()
    {
        if (gebaeudeIndex == Integer.MAX_VALUE)
        {
            gebaeudeIndex = getObjectKeys().indexOf(SPALTE_GEBAEUDE);
        }

        return gebaeudeIndex;
    }

    public String getGebaeude()
    {
        int index = getGebaeudeIndex();
        return (String)getDataElement(index);
    }

    public void setGebaeude(String gebaeude)
    {
        setDataElement(SPALTE_GEBAEUDE, gebaeude);
    }

    private static int etageIndex = Integer.MAX_VALUE;

    private int getEtageIndex()
    {
        if (etageIndex == Integer.MAX_VALUE)
        {
            etageIndex = getObjectKeys().indexOf(SPALTE_ETAGE);
        }

        return etageIndex;
    }

    public String getEtage()
    {
        int index = getEtageIndex();
        return (String)getDataElement(index);
    }

    public void setEtage(String etage)
    {
        setDataElement(SPALTE_ETAGE, etage);
    }

    private static int raumNrIndex = Integer.MAX_VALUE;

    private int getRaumNrIndex()
    {
        if (raumNrIndex == Integer.MAX_VALUE)
        {
            raumNrIndex = getObjectKeys().indexOf(SPALTE_RAUM_NR);
        }

        return raumNrIndex;
    }

    public String getRaumNr()
    {
        int index = getRaumNrIndex();
        return (String)getDataElement(index);
    }

    public void setRaumNr(String raumNr)
    {
        setDataElement(SPALTE_RAUM_NR, raumNr);
    }

    private static int terminalIdIndex = Integer.MAX_VALUE;

    private int getTerminalIdIndex()
    {
        if (terminalIdIndex == Integer.MAX_VALUE)
        {
            terminalIdIndex = getObjectKeys().indexOf(SPALTE_TERMINAL_ID);
        }

        return terminalIdIndex;
    }

    /**
     * Takes the entry of the object being checked and returns the child entry for this row's
     * terminal_id reference, like the checkDeletionForColumnZksZutrittspunktId calls that
     * checkDeletion makes on dependents.
     */
    public abstract DeletionCheckResultEntry checkDeletionForColumnTerminalId(DeletionCheckResultEntry currentObjectEntry);
    /**
     * Liefert das Terminal, an dem der Zutrittspunkt angemeldet ist, oder null, wenn keines gesetzt ist.
     */
    protected PersistentEMPSObject getTerminalId()
    {
        int index = getTerminalIdIndex();
        // The column holds the referenced row's id as a Long; null means no terminal, otherwise
        // getObject turns the id into the object.
        Long id = (Long)getDataElement(index);
        return id != null ? getObject(id.longValue()) : null;
    }

    /**
     * Setzt das Terminal, an dem der Zutrittspunkt angemeldet ist; null entfernt die Zuordnung.
     */
    protected void setTerminalId(PersistentEMPSObject newObj)
    {
        // Only the object's id is stored, never the object itself, so a later getTerminalId
        // resolves it again through getObject.
        if (newObj == null)
        {
            setDataElement(SPALTE_TERMINAL_ID, null);
        }
        else
        {
            setDataElement(SPALTE_TERMINAL_ID, newObj.getId());
        }
    }

}
