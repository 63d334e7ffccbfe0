/*
 * Maps one row of liefer_und_leistungsart onto typed accessors and extends the deletion check to
 * the rows that point at it. Values are read by a column position that is looked up once from
 * getObjectKeys() and cached in a static field, and written by column key through setDataElement.
 * Reference columns store a Long id, which getters resolve with getObject. checkDeletion checks
 * two dependent tables in parallel, liefer_und_leistungsart itself and
 * x_projekt_lieferleistungsart, both through liefer_und_leistungsart_id, and hands over to the
 * superclass only after both finish. Both parallel actions add entries to the same
 * DeletionCheckResultEntry.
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
    @Override
    public void checkDeletion(ForkJoinPool forkJoinPool,DeletionCheckResultEntry currentObjectEntry) {
        if(getAsync().isCancelled()) {
            return;
        }
        List<RecursiveAction> actions = new ArrayList<>();

        // The first action covers rows of this same table whose liefer_und_leistungsart_id is
        // examined. The objects come from getGreedyList for the table's type and the dependencies
        // that getDependancy reports for that column, all inside the runnable passed to
        // withoutAnyFlag().run.
        actions.add(new RecursiveAction() {
            @Override
            protected void compute() {
                getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
                    LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("liefer_und_leistungsart"), getDependancy(getTypeForTable("liefer_und_leistungsart"), "liefer_und_leistungsart_id").getDependencies());
                    for (PersistentAdmileoObject liefer_und_leistungsart : dependedObjects) {
                        // Cancellation is rechecked for each dependent. The return leaves only
                        // this lambda, so the other action and the super call after invokeAll
                        // still run.
                        if (getAsync().isCancelled()) {
                            return;
                        }

                        // Each dependent must be a LieferUndLeistungsartBean, or the cast throws
                        // ClassCastException. Its entry is added as a child of this object's
                        // entry. Only when addChild returns true does the check descend into that
                        // dependent, with the new child entry as its own current entry, so the
                        // tree of entries grows depth first.
                        DeletionCheckResultEntry child = ((LieferUndLeistungsartBean) liefer_und_leistungsart).checkDeletionForColumnLieferUndLeistungsartId(currentObjectEntry);
                        if (currentObjectEntry.addChild(child)) {
                            liefer_und_leistungsart.checkDeletion(forkJoinPool, child);
                        }
                    }
                });
            }
        });

        // The second action makes the same walk over x_projekt_lieferleistungsart rows found
        // through liefer_und_leistungsart_id, casting each one to XProjektLieferleistungsartBean.
        actions.add(new RecursiveAction() {
            @Override
            protected void compute() {
                getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {            LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_projekt_lieferleistungsart"), getDependancy(getTypeForTable("x_projekt_lieferleistungsart"), "liefer_und_leistungsart_id").getDependencies());
                for(PersistentAdmileoObject x_projekt_lieferleistungsart: dependedObjects)
                {
                    if(getAsync().isCancelled()) {
                        return;
                    }

                    DeletionCheckResultEntry child = ((XProjektLieferleistungsartBean) x_projekt_lieferleistungsart).checkDeletionForColumnLieferUndLeistungsartId(currentObjectEntry);
                    if (currentObjectEntry.addChild(child)) {
                        x_projekt_lieferleistungsart.checkDeletion(forkJoinPool, child);

                    }
                }
                });
            }
        });

        // invokeAll forks both actions and returns only when both are done, so the superclass
        // check runs after every dependent has been visited or the walk was cancelled.
        RecursiveAction.invokeAll(actions);

        super.checkDeletion(forkJoinPool,currentObjectEntry);
    }


    /**
     * Integer.MAX_VALUE is the marker for a position not yet looked up. Because the field is
     * static, the first lookup fixes the position for every instance of the class.
     */
    private static int aActivityIdIndex = Integer.MAX_VALUE;
    private int getAActivityIdIndex()
    {
        if(aActivityIdIndex == Integer.MAX_VALUE)
            aActivityIdIndex = getObjectKeys().indexOf("a_activity_id");

        return aActivityIdIndex;
    }


    public abstract DeletionCheckResultEntry checkDeletionForColumnAActivityId(DeletionCheckResultEntry currentObjectEntry);

    /**
     * A null id returns null without a lookup; otherwise getObject resolves the stored Long.
     */
    protected PersistentEMPSObject getAActivityId()
    {
        int index = getAActivityIdIndex();
        Long id = (Long) getDataElement(index);
        return (id != null )? getObject(id): null;
    }

    /**
     * Stores only the id of newObj. The third argument is true, as in each reference setter here,
     * and false in each plain value setter.
     */
    protected void setAActivityId(PersistentEMPSObject newObj)
    {
        if(newObj == null)
            setDataElement("a_activity_id", null, true);
        else
            setDataElement("a_activity_id", newObj.getId(), true);
    }

    private static int beschreibungIndex = Integer.MAX_VALUE;
    private int getBeschreibungIndex()
    {
        if(beschreibungIndex == Integer.MAX_VALUE)
            beschreibungIndex = getObjectKeys().indexOf("beschreibung");

        return beschreibungIndex;
    }


    /**
     * Overrides the superclass getter with the stored beschreibung column value cast to String.
     */
    @Override
    public String getBeschreibung()
    {
        int index = getBeschreibungIndex();
        return (String)getDataElement(index);
    }

    public void setBeschreibung(String beschreibung)
    {

        setDataElement("beschreibung", beschreibung, false);
    }


    private static int gemeinkostenFaktorIndex = Integer.MAX_VALUE;
    private int getGemeinkostenFaktorIndex()
    {
        if(gemeinkostenFaktorIndex == Integer.MAX_VALUE)
            gemeinkostenFaktorIndex = getObjectKeys().indexOf("gemeinkosten_faktor");

        return gemeinkostenFaktorIndex;
    }


    /**
     * The element is cast to Double and unboxed, so a null stored value throws
     * NullPointerException; the column must hold a number.
     */
    public double getGemeinkostenFaktor()
    {
        int index = getGemeinkostenFaktorIndex();
        return (Double)getDataElement(index);
    }

    public void setGemeinkostenFaktor(double gemeinkostenFaktor)
    {

        setDataElement("gemeinkosten_faktor", gemeinkostenFaktor, false);
    }


    private static int isLeafIndex = Integer.MAX_VALUE;
    private int getIsLeafIndex()
    {
        if(isLeafIndex == Integer.MAX_VALUE)
            isLeafIndex = getObjectKeys().indexOf("is_leaf");

        return isLeafIndex;
    }


    /**
     * The same unboxing rule as in getGemeinkostenFaktor applies: a null element throws
     * NullPointerException instead of reading as false.
     */
    public boolean getIsLeaf()
    {
        int index = getIsLeafIndex();
        return (Boolean)getDataElement(index);
    }

    public void setIsLeaf(boolean isLeaf)
    {

        setDataElement("is_leaf", isLeaf, false);
    }


    private static int isStundenTraegerIndex = Integer.MAX_VALUE;
    private int getIsStundenTraegerIndex()
    {
        if(isStundenTraegerIndex == Integer.MAX_VALUE)
            isStundenTraegerIndex = getObjectKeys().indexOf("is_stunden_traeger");

        return isStundenTraegerIndex;
    }


    public boolean getIsStundenTraeger()
    {
        int index = getIsStundenTraegerIndex();
        return (Boolean)getDataElement(index);
    }

    public void setIsStundenTraeger(boolean isStundenTraeger)
    {

        setDataElement("is_stunden_traeger", isStundenTraeger, false);
    }


    private static int kontoelementIdIndex = Integer.MAX_VALUE;
    private int getKontoelementIdIndex()
    {
        if(kontoelementIdIndex == Integer.MAX_VALUE)
            kontoelementIdIndex = getObjectKeys().indexOf("kontoelement_id");

        return kontoelementIdIndex;
    }


    public abstract DeletionCheckResultEntry checkDeletionForColumnKontoelementId(DeletionCheckResultEntry currentObjectEntry);

    protected PersistentEMPSObject getKontoelementId()
    {
        int index = getKontoelementIdIndex();
        Long id = (Long) getDataElement(index);
        return (id != null )? getObject(id): null;
    }

    protected void setKontoelementId(PersistentEMPSObject newObj)
    {
        if(newObj == null)
            setDataElement("kontoelement_id", null, true);
        else
            setDataElement("kontoelement_id", newObj.getId(), true);
    }

    private static int konvertierungstypIndex = Integer.MAX_VALUE;
    private int getKonvertierungstypIndex()
    {
        if(konvertierungstypIndex == Integer.MAX_VALUE)
            konvertierungstypIndex = getObjectKeys().indexOf("konvertierungstyp");

        return konvertierungstypIndex;
    }


    /**
     * The stored element must be a Long; an Integer or null there would throw on the cast or on
     * the unboxing.
     */
    public long getKonvertierungstyp()
    {
        int index = getKonvertierungstypIndex();
        return (Long)getDataElement(index);
    }

    /**
     * The long is boxed to Long when it is stored, which matches the cast in getKonvertierungstyp.
     */
    public void setKonvertierungstyp(long konvertierungstyp)
    {

        setDataElement("konvertierungstyp", konvertierungstyp, false);
    }


    private static int lieferUndLeistungsartIdIndex = Integer.MAX_VALUE;
    private int getLieferUndLeistungsartIdIndex()
    {
        if(lieferUndLeistungsartIdIndex == Integer.MAX_VALUE)
            lieferUndLeistungsartIdIndex = getObjectKeys().indexOf("liefer_und_leistungsart_id");

        return lieferUndLeistungsartIdIndex;
    }


    /**
     * checkDeletion of the referenced LieferUndLeistungsartBean calls this to build the entry for
     * this row as one of its dependents.
     */
    public abstract DeletionCheckResultEntry checkDeletionForColumnLieferUndLeistungsartId(DeletionCheckResultEntry currentObjectEntry);

    protected PersistentEMPSObject getLieferUndLeistungsartId()
    {
        int index = getLieferUndLeistungsartIdIndex();
        Long id = (Long) getDataElement(index);
        return (id != null )? getObject(id): null;
    }

    protected void setLieferUndLeistungsartId(PersistentEMPSObject newObj)
    {
        if(newObj == null)
            setDataElement("liefer_und_leistungsart_id", null, true);
        else
            setDataElement("liefer_und_leistungsart_id", newObj.getId(), true);
    }

    private static int lieferUndLeistungsartenTypIdIndex = Integer.MAX_VALUE;
    private int getLieferUndLeistungsartenTypIdIndex()
    {
        if(lieferUndLeistungsartenTypIdIndex == Integer.MAX_VALUE)
            lieferUndLeistungsartenTypIdIndex = getObjectKeys().indexOf("liefer_und_leistungsarten_typ_id");

        return lieferUndLeistungsartenTypIdIndex;
    }


    public abstract DeletionCheckResultEntry checkDeletionForColumnLieferUndLeistungsartenTypId(DeletionCheckResultEntry currentObjectEntry);

    protected PersistentEMPSObject getLieferUndLeistungsartenTypId()
    {
        int index = getLieferUndLeistungsartenTypIdIndex();
        Long id = (Long) getDataElement(index);
        return (id != null )? getObject(id): null;
    }

    protected void setLieferUndLeistungsartenTypId(PersistentEMPSObject newObj)
    {
        if(newObj == null)
            setDataElement("liefer_und_leistungsarten_typ_id", null, true);
        else
            setDataElement("liefer_und_leistungsarten_typ_id", newObj.getId(), true);
    }

    private static int nameIndex = Integer.MAX_VALUE;
    private int getNameIndex()
    {
        if(nameIndex == Integer.MAX_VALUE)
            nameIndex = getObjectKeys().indexOf("name");

        return nameIndex;
    }


    @Override
    public String getName()
    {
        int index = getNameIndex();
        return (String)getDataElement(index);
    }

    public void setName(String name)
    {

        setDataElement("name", name, false);
    }



}
