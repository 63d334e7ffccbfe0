/*
 * Base for a persistent row of the liefer_und_leistungsart table, offering typed getters and
 * setters for its columns plus a deletion check that walks the rows depending on it. Rows of this
 * same table, and rows of x_projekt_lieferleistungsart, refer to a row here through a
 * liefer_und_leistungsart_id column. checkDeletion scans both sets in two parallel
 * RecursiveActions. For each dependent, it asks that dependent for an entry, attaches the entry
 * under the current one and recurses into the dependent. Column positions in getObjectKeys() are
 * cached in static fields shared by all instances, and references are stored as Long ids resolved
 * through getObject.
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

public abstract class LieferUndLeistungsartBean extends PersistentAdmileoObject implements LieferUndLeistungsartBeanConstants
{

    // INSTANCE-METHODS

    @Override
    public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry)
    {
        // Checked before any task is built, so a cancelled run neither scans dependents nor calls
        // super.checkDeletion.
        if(getAsync().isCancelled())
        {
            return;
        }

        // One task per dependent table; invokeAll below runs both and returns only once both have
        // finished.
        final List<RecursiveAction> actions = new ArrayList<>();
        actions.add(new RecursiveAction()
        {
            @Override
            protected void	compute()
            {
                // Rows of this same table that refer to this row through
                // liefer_und_leistungsart_id are found with getDependancy(...).getDependencies()
                // and loaded as a list with getGreedyList.
                final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("liefer_und_leistungsart"), getDependancy(getTypeForTable("liefer_und_leistungsart"), SPALTE_LIEFER_UND_LEISTUNGSART_ID).getDependencies());
                for (final PersistentAdmileoObject liefer_und_leistungsart : dependedObjects)
                {
                    // Cancellation is rechecked for each dependent, so a long scan stops between
                    // rows rather than only at the start.
                    if(getAsync().isCancelled())
                    {
                        return;
                    }
                    // The cast requires every row loaded for this table to be a
                    // LieferUndLeistungsartBean; the dependent builds its own entry for its
                    // reference to this row.
                    final DeletionCheckResultEntry child = ((LieferUndLeistungsartBean) liefer_und_leistungsart).checkDeletionForColumnLieferUndLeistungsartId(currentObjectEntry);
                    // The walk descends only when addChild returns true; both tasks call addChild
                    // on the same currentObjectEntry concurrently, so that entry is shared between
                    // threads.
                    if (currentObjectEntry.addChild(child))
                    {
                        // Passing the child entry attaches the dependent's own dependents beneath
                        // it, which builds a tree; for example, A referenced by B, which is
                        // referenced by C, yields B under A and C under B.
                        liefer_und_leistungsart.checkDeletion(forkJoinPool, child);
                    }
                }
            }
        });
        actions.add(new RecursiveAction()
        {
            @Override
            protected void	compute()
            {
                // Same scan for the x_projekt_lieferleistungsart table, found through its column
                // of the same name.
                final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_projekt_lieferleistungsart"), getDependancy(getTypeForTable("x_projekt_lieferleistungsart"), SPALTE_LIEFER_UND_LEISTUNGSART_ID).getDependencies());
                for (final PersistentAdmileoObject x_projekt_lieferleistungsart : dependedObjects)
                {
                    if(getAsync().isCancelled())
                    {
                        return;
                    }
                    // Rows of this table must be XProjektLieferleistungsartBean instances for the
                    // cast to succeed.
                    final DeletionCheckResultEntry child = ((XProjektLieferleistungsartBean) x_projekt_lieferleistungsart).checkDeletionForColumnLieferUndLeistungsartId(currentObjectEntry);
                    if (currentObjectEntry.addChild(child))
                    {
                        x_projekt_lieferleistungsart.checkDeletion(forkJoinPool, child);
                    }
                }
            }
        });

        RecursiveAction.invokeAll(actions);

        // Runs only after both dependent scans have completed.
        super.checkDeletion(forkJoinPool, currentObjectEntry);
    }

    /**
     * Integer.MAX_VALUE means the position has not been looked up yet; because the field is
     * static, the position found by the first instance is reused by every instance, which relies
     * on all of them having the same key order.
     */
    private static int kontoelementIdIndex = Integer.MAX_VALUE;

    private int getKontoelementIdIndex()
    {
        if (kontoelementIdIndex == Integer.MAX_VALUE)
        {
            kontoelementIdIndex = getObjectKeys().indexOf(SPALTE_KONTOELEMENT_ID);
        }
        return kontoelementIdIndex;
    }

    /**
     * Subclasses build the deletion entry for this row's reference through kontoelement_id.
     */
    public abstract DeletionCheckResultEntry checkDeletionForColumnKontoelementId(final DeletionCheckResultEntry currentObjectEntry);

           protected PersistentEMPSObject getKontoelementId()
          {
           final int index = getKontoelementIdIndex();
          // A null id returns null without a lookup; for example, id 15L is resolved as
          // getObject(15L).
          final Long id = (Long) getDataElement(index);
           return id != null ? getObject(id) : null;
          }
        
        protected void setKontoelementId(final PersistentEMPSObject newObj)
        {
                // A null object clears the column; otherwise only its id is stored.
                if(newObj == null) {
                   setDataElement(SPALTE_KONTOELEMENT_ID, null);
                } else {
                 setDataElement(SPALTE_KONTOELEMENT_ID, newObj.getId());
                 }
        }

    private static int aActivityIdIndex = Integer.MAX_VALUE;

    private int getAActivityIdIndex()
    {
        if (aActivityIdIndex == Integer.MAX_VALUE)
        {
            aActivityIdIndex = getObjectKeys().indexOf(SPALTE_A_ACTIVITY_ID);
        }
        return aActivityIdIndex;
    }

    public abstract DeletionCheckResultEntry checkDeletionForColumnAActivityId(final DeletionCheckResultEntry currentObjectEntry);

           protected PersistentEMPSObject getAActivityId()
          {
           final int index = getAActivityIdIndex();
          final Long id = (Long) getDataElement(index);
           return id != null ? getObject(id) : null;
          }
        
        protected void setAActivityId(final PersistentEMPSObject newObj)
        {
                if(newObj == null) {
                   setDataElement(SPALTE_A_ACTIVITY_ID, null);
                } else {
                 setDataElement(SPALTE_A_ACTIVITY_ID, newObj.getId());
                 }
        }

    private static int isLeafIndex = Integer.MAX_VALUE;

    private int getIsLeafIndex()
    {
        if (isLeafIndex == Integer.MAX_VALUE)
        {
            isLeafIndex = getObjectKeys().indexOf(SPALTE_IS_LEAF);
        }
        return isLeafIndex;
    }

    public boolean getIsLeaf()
    {
        final int index = getIsLeafIndex();
        // The cast unboxes a Boolean, so a null element throws NullPointerException here, and a
        // null column value cannot be read through this getter.
        return (boolean) getDataElement(index);
    }

    public void setIsLeaf(final boolean isLeaf)
    {
        // Uses setDataElement rather than setDataElementAndLog; the primitive is boxed before
        // storage.
        setDataElement(SPALTE_IS_LEAF, isLeaf);
    }

    private static int konvertierungstypIndex = Integer.MAX_VALUE;

    private int getKonvertierungstypIndex()
    {
        if (konvertierungstypIndex == Integer.MAX_VALUE)
        {
            konvertierungstypIndex = getObjectKeys().indexOf(SPALTE_KONVERTIERUNGSTYP);
        }
        return konvertierungstypIndex;
    }

    public long getKonvertierungstyp()
    {
        final int index = getKonvertierungstypIndex();
        // Unboxes to long: the element must be a non-null Long, as setKonvertierungstyp stores it,
        // and another boxed type such as Integer throws ClassCastException.
        return (long) getDataElement(index);
    }

    public void setKonvertierungstyp(final long konvertierungstyp)
    {
        setDataElement(SPALTE_KONVERTIERUNGSTYP, konvertierungstyp);
    }

    private static int lieferUndLeistungsartenTypIdIndex = Integer.MAX_VALUE;

    private int getLieferUndLeistungsartenTypIdIndex()
    {
        if (lieferUndLeistungsartenTypIdIndex == Integer.MAX_VALUE)
        {
            lieferUndLeistungsartenTypIdIndex = getObjectKeys().indexOf(SPALTE_LIEFER_UND_LEISTUNGSARTEN_TYP_ID);
        }
        return lieferUndLeistungsartenTypIdIndex;
    }

    public abstract DeletionCheckResultEntry checkDeletionForColumnLieferUndLeistungsartenTypId(final DeletionCheckResultEntry currentObjectEntry);

           protected PersistentEMPSObject getLieferUndLeistungsartenTypId()
          {
           final int index = getLieferUndLeistungsartenTypIdIndex();
          final Long id = (Long) getDataElement(index);
           return id != null ? getObject(id) : null;
          }
        
        protected void setLieferUndLeistungsartenTypId(final PersistentEMPSObject newObj)
        {
                if(newObj == null) {
                   setDataElement(SPALTE_LIEFER_UND_LEISTUNGSARTEN_TYP_ID, null);
                } else {
                 setDataElement(SPALTE_LIEFER_UND_LEISTUNGSARTEN_TYP_ID, newObj.getId());
                 }
        }

    private static int gemeinkostenFaktorIndex = Integer.MAX_VALUE;

    private int getGemeinkostenFaktorIndex()
    {
        if (gemeinkostenFaktorIndex == Integer.MAX_VALUE)
        {
            gemeinkostenFaktorIndex = getObjectKeys().indexOf(SPALTE_GEMEINKOSTEN_FAKTOR);
        }
        return gemeinkostenFaktorIndex;
    }

    public double getGemeinkostenFaktor()
    {
        final int index = getGemeinkostenFaktorIndex();
        // Same unboxing rule as above: the element must be a non-null Double.
        return (double) getDataElement(index);
    }

    public void setGemeinkostenFaktor(final double gemeinkostenFaktor)
    {
        setDataElement(SPALTE_GEMEINKOSTEN_FAKTOR, gemeinkostenFaktor);
    }

    private static int isStundenTraegerIndex = Integer.MAX_VALUE;

    private int getIsStundenTraegerIndex()
    {
        if (isStundenTraegerIndex == Integer.MAX_VALUE)
        {
            isStundenTraegerIndex = getObjectKeys().indexOf(SPALTE_IS_STUNDEN_TRAEGER);
        }
        return isStundenTraegerIndex;
    }

    public boolean getIsStundenTraeger()
    {
        final int index = getIsStundenTraegerIndex();
        // A null is_stunden_traeger element throws NullPointerException on unboxing.
        return (boolean) getDataElement(index);
    }

    public void setIsStundenTraeger(final boolean isStundenTraeger)
    {
        setDataElement(SPALTE_IS_STUNDEN_TRAEGER, isStundenTraeger);
    }

    private static int lieferUndLeistungsartIdIndex = Integer.MAX_VALUE;

    private int getLieferUndLeistungsartIdIndex()
    {
        if (lieferUndLeistungsartIdIndex == Integer.MAX_VALUE)
        {
            lieferUndLeistungsartIdIndex = getObjectKeys().indexOf(SPALTE_LIEFER_UND_LEISTUNGSART_ID);
        }
        return lieferUndLeistungsartIdIndex;
    }

    /**
     * Called in checkDeletion on dependent rows of this same table, and on
     * x_projekt_lieferleistungsart rows through their own method of this name, each answering for
     * its reference to the row being checked.
     */
    public abstract DeletionCheckResultEntry checkDeletionForColumnLieferUndLeistungsartId(final DeletionCheckResultEntry currentObjectEntry);

           protected PersistentEMPSObject getLieferUndLeistungsartId()
          {
           final int index = getLieferUndLeistungsartIdIndex();
          final Long id = (Long) getDataElement(index);
           // A null id returns null without a lookup; otherwise the id is resolved through
           // getObject.
           return id != null ? getObject(id) : null;
          }
        
        protected void setLieferUndLeistungsartId(final PersistentEMPSObject newObj)
        {
                if(newObj == null) {
                   setDataElement(SPALTE_LIEFER_UND_LEISTUNGSART_ID, null);
                } else {
                 setDataElement(SPALTE_LIEFER_UND_LEISTUNGSART_ID, newObj.getId());
                 }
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
     * Overrides the inherited getBeschreibung with the beschreibung column, read by its cached
     * position.
     */
    @Override
    public String getBeschreibung()
    {
        final int index = getBeschreibungIndex();
        return (String) getDataElement(index);
    }

    public void setBeschreibung(final String beschreibung)
    {
        setDataElement(SPALTE_BESCHREIBUNG, beschreibung);
    }

    private static int nameIndex = Integer.MAX_VALUE;

    private int getNameIndex()
    {
        if (nameIndex == Integer.MAX_VALUE)
        {
            nameIndex = getObjectKeys().indexOf(SPALTE_NAME);
        }
        return nameIndex;
    }

    /**
     * Overrides the inherited getName with the name column, read by its cached position.
     */
    @Override
    public String getName()
    {
        final int index = getNameIndex();
        return (String) getDataElement(index);
    }

    public void setName(final String name)
    {
        // Stored by column name through setDataElement, so the cached position is not needed for
        // writes.
        setDataElement(SPALTE_NAME, name);
    }

}
