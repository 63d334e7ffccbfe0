/*
 * Maps one row of the portfolio table onto typed accessors and walks the deletion check down to
 * the rows that reference it. Each getter finds its column's position in getObjectKeys() on first
 * use, caches it in a static field, and reads getDataElement at that position, while setters write
 * by column name through setDataElement. Reference columns hold only a Long id, which getters
 * resolve to an object through getObject. checkDeletion runs one parallel task per dependent
 * table, lets each dependant build its own result entry through an abstract checkDeletionForColumn
 * method, and recurses into it.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.TimeUtil;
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
 * Abstract because subclasses must supply the checkDeletionForColumn methods; TABLE_NAME and the
 * SPALTE_ names come unqualified from the implemented constants interface.
 */
public  abstract  class PortfolioBean extends PersistentAdmileoObject implements PortfolioBeanConstants {

    /**
     * Fills currentObjectEntry with the rows that reference this portfolio; the superclass check
     * runs on the same entry only after the three tasks finish, and forkJoinPool is only handed on
     * to the recursive calls.
     */
    @Override
    public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
        // A cancelled check adds nothing: neither the tasks nor the superclass check run.
        if(getAsync().isCancelled()) {
            return;
        }
        List<RecursiveAction> actions = new ArrayList<>();
        actions.add(new RecursiveAction() {
            @Override
            protected void compute() {
                // Lookup and recursion run as the Runnable given to
                // getFlagHandler().withoutAnyFlag().run, so the nested checkDeletion calls made in
                // this loop also run inside that call.
                getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
                    // Collects rows of this same portfolio table that point at this one through
                    // portfolio_id.
                    LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable(TABLE_NAME), getDependancy(getTypeForTable(TABLE_NAME), SPALTE_PORTFOLIO_ID).getDependencies());
                    for (PersistentAdmileoObject o : dependedObjects) {
                        // Returning leaves only this task's lambda: the loop stops, but the other
                        // tasks still complete and super.checkDeletion still runs.
                        if (getAsync().isCancelled()) {
                            return;
                        }
                        // The cast requires every object found to be a PortfolioBean; the
                        // dependant builds its own entry against currentObjectEntry.
                        DeletionCheckResultEntry child = ((PortfolioBean) o).checkDeletionForColumnPortfolioId(currentObjectEntry);
                        // Recurses only when addChild returns true; on false the dependant's own
                        // dependants are not checked from here.
                        if (currentObjectEntry.addChild(child)) {
                            o.checkDeletion(forkJoinPool, child);
                        }
                    }
                });
            }
        });
        actions.add(new RecursiveAction() {
            @Override
            protected void compute() {
                getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
                    // Same pattern for x_portfolio_person rows; table and column are literals, so
                    // a renamed column must be changed here by hand.
                    LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_portfolio_person"), getDependancy(getTypeForTable("x_portfolio_person"), "portfolio_id").getDependencies());
                    for (PersistentAdmileoObject o : dependedObjects) {
                        if (getAsync().isCancelled()) {
                            return;
                        }
                        DeletionCheckResultEntry child = ((XPortfolioPersonBean) o).checkDeletionForColumnPortfolioId(currentObjectEntry);
                        if (currentObjectEntry.addChild(child)) {
                            o.checkDeletion(forkJoinPool, child);
                        }
                    }
                });
            }
        });
        actions.add(new RecursiveAction() {
            @Override
            protected void compute() {
                getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
                    // Third dependant table, x_portfolio_projektelement, also linked through
                    // portfolio_id.
                    LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_portfolio_projektelement"), getDependancy(getTypeForTable("x_portfolio_projektelement"), "portfolio_id").getDependencies());
                    for (PersistentAdmileoObject o : dependedObjects) {
                        if (getAsync().isCancelled()) {
                            return;
                        }
                        DeletionCheckResultEntry child = ((XPortfolioProjektelementBean) o).checkDeletionForColumnPortfolioId(currentObjectEntry);
                        if (currentObjectEntry.addChild(child)) {
                            o.checkDeletion(forkJoinPool, child);
                        }
                    }
                });
            }
        });
        // invokeAll returns once every task is done and rethrows an unchecked exception from any
        // task, so the superclass check starts only after all three finish and is skipped if one
        // throws.
        RecursiveAction.invokeAll(actions);
        super.checkDeletion(forkJoinPool, currentObjectEntry);
    }

    /**
     * Integer.MAX_VALUE means not yet looked up. Being static, the position is shared by every
     * instance and subclass instance, which relies on getObjectKeys() listing columns in the same
     * order for all of them.
     */
    private static int beschreibungIndex = Integer.MAX_VALUE;

    /**
     * If the column is absent, indexOf gives -1, which is cached too, since only MAX_VALUE
     * triggers a new lookup.
     */
    private int getBeschreibungIndex() {
        if (beschreibungIndex == Integer.MAX_VALUE) {
            beschreibungIndex = getObjectKeys().indexOf(SPALTE_BESCHREIBUNG);
        }
        return beschreibungIndex;
    }

    @Override
    public String getBeschreibung() {
        int index = getBeschreibungIndex();
        return (String) getDataElement(index);
    }

    /**
     * Writes by name rather than by cached position, so setters work before any getter has filled
     * the index; plain-value setters pass false, reference setters pass true.
     */
    public void setBeschreibung(String beschreibung) {
        setDataElement(SPALTE_BESCHREIBUNG, beschreibung, false);
    }

    private static int budgetIndex = Integer.MAX_VALUE;

    private int getBudgetIndex() {
        if (budgetIndex == Integer.MAX_VALUE) {
            budgetIndex = getObjectKeys().indexOf(SPALTE_BUDGET);
        }
        return budgetIndex;
    }

    /**
     * A stored null comes back as null; no default is substituted.
     */
    public Double getBudget() {
        int index = getBudgetIndex();
        return (Double) getDataElement(index);
    }

    public void setBudget(Double budget) {
        setDataElement(SPALTE_BUDGET, budget, false);
    }

    private static int endeIndex = Integer.MAX_VALUE;

    private int getEndeIndex() {
        if (endeIndex == Integer.MAX_VALUE) {
            endeIndex = getObjectKeys().indexOf(SPALTE_ENDE);
        }
        return endeIndex;
    }

    /**
     * Returns the DateUtil value that setEnde stored, not a java.util.Date.
     */
    public DateUtil getEnde() {
        int index = getEndeIndex();
        return (DateUtil) getDataElement(index);
    }

    /**
     * Stores the result of new DateUtil(ende).getOnlyDate() instead of the Date itself; null skips
     * that conversion and clears the column.
     */
    public void setEnde(Date ende) {
        if (ende != null) {
            setDataElement(SPALTE_ENDE, new DateUtil(ende).getOnlyDate(), false);
        } else {
            setDataElement(SPALTE_ENDE, null, false);
        }
    }

    private static int erstellerIdIndex = Integer.MAX_VALUE;

    private int getErstellerIdIndex() {
        if (erstellerIdIndex == Integer.MAX_VALUE) {
            erstellerIdIndex = getObjectKeys().indexOf(SPALTE_ERSTELLER_ID);
        }
        return erstellerIdIndex;
    }

    /**
     * Counterpart of checkDeletionForColumnPortfolioId for ersteller_id: a subclass builds this
     * object's entry when the referenced object is checked for deletion.
     */
    public abstract DeletionCheckResultEntry checkDeletionForColumnErstellerId(DeletionCheckResultEntry currentObjectEntry);

    /**
     * The column holds only the id; it is resolved through getObject on every call, and a null id
     * returns null without a lookup.
     */
    protected PersistentEMPSObject getErstellerId() {
        int index = getErstellerIdIndex();
        Long id = (Long) getDataElement(index);
        return id != null ? getObject(id.longValue()) : null;
    }

    /**
     * Stores newObj.getId() boxed as Long, so the getter returns whatever getObject resolves for
     * that id.
     */
    protected void setErstellerId(PersistentEMPSObject newObj) {
        if (newObj == null) {
            setDataElement(SPALTE_ERSTELLER_ID, null, true);
        } else {
            setDataElement(SPALTE_ERSTELLER_ID, Long.valueOf(newObj.getId()), true);
        }
    }

    private static int geschaeftsbereichIdIndex = Integer.MAX_VALUE;

    private int getGeschaeftsbereichIdIndex() {
        if (geschaeftsbereichIdIndex == Integer.MAX_VALUE) {
            geschaeftsbereichIdIndex = getObjectKeys().indexOf(SPALTE_GESCHAEFTSBEREICH_ID);
        }
        return geschaeftsbereichIdIndex;
    }

    public abstract DeletionCheckResultEntry checkDeletionForColumnGeschaeftsbereichId(DeletionCheckResultEntry currentObjectEntry);

    protected PersistentEMPSObject getGeschaeftsbereichId() {
        int index = getGeschaeftsbereichIdIndex();
        Long id = (Long) getDataElement(index);
        return id != null ? getObject(id.longValue()) : null;
    }

    protected void setGeschaeftsbereichId(PersistentEMPSObject newObj) {
        if (newObj == null) {
            setDataElement(SPALTE_GESCHAEFTSBEREICH_ID, null, true);
        } else {
            setDataElement(SPALTE_GESCHAEFTSBEREICH_ID, Long.valueOf(newObj.getId()), true);
        }
    }

    private static int isAktivIndex = Integer.MAX_VALUE;

    private int getIsAktivIndex() {
        if (isAktivIndex == Integer.MAX_VALUE) {
            isAktivIndex = getObjectKeys().indexOf(SPALTE_IS_AKTIV);
        }
        return isAktivIndex;
    }

    /**
     * Unboxes the stored Boolean, so the slot must hold a non-null value or this throws
     * NullPointerException.
     */
    public boolean getIsAktiv() {
        int index = getIsAktivIndex();
        return (Boolean) getDataElement(index);
    }

    /**
     * The primitive argument is autoboxed, so this setter never stores null.
     */
    public void setIsAktiv(boolean isAktiv) {
        setDataElement(SPALTE_IS_AKTIV, isAktiv, false);
    }

    private static int isarchivIndex = Integer.MAX_VALUE;

    private int getIsarchivIndex() {
        if (isarchivIndex == Integer.MAX_VALUE) {
            isarchivIndex = getObjectKeys().indexOf(SPALTE_ISARCHIV);
        }
        return isarchivIndex;
    }

    /**
     * Same non-null requirement as getIsAktiv.
     */
    public boolean getIsarchiv() {
        int index = getIsarchivIndex();
        return (Boolean) getDataElement(index);
    }

    public void setIsarchiv(boolean isarchiv) {
        setDataElement(SPALTE_ISARCHIV, isarchiv, false);
    }

    private static int locationIdIndex = Integer.MAX_VALUE;

    private int getLocationIdIndex() {
        if (locationIdIndex == Integer.MAX_VALUE) {
            locationIdIndex = getObjectKeys().indexOf(SPALTE_LOCATION_ID);
        }
        return locationIdIndex;
    }

    public abstract DeletionCheckResultEntry checkDeletionForColumnLocationId(DeletionCheckResultEntry currentObjectEntry);

    protected PersistentEMPSObject getLocationId() {
        int index = getLocationIdIndex();
        Long id = (Long) getDataElement(index);
        return id != null ? getObject(id.longValue()) : null;
    }

    protected void setLocationId(PersistentEMPSObject newObj) {
        if (newObj == null) {
            setDataElement(SPALTE_LOCATION_ID, null, true);
        } else {
            setDataElement(SPALTE_LOCATION_ID, Long.valueOf(newObj.getId()), true);
        }
    }

    private static int nameIndex = Integer.MAX_VALUE;

    private int getNameIndex() {
        if (nameIndex == Integer.MAX_VALUE) {
            nameIndex = getObjectKeys().indexOf(SPALTE_NAME);
        }
        return nameIndex;
    }

    @Override
    public String getName() {
        int index = getNameIndex();
        return (String) getDataElement(index);
    }

    public void setName(String name) {
        setDataElement(SPALTE_NAME, name, false);
    }

    private static int portfolioIdIndex = Integer.MAX_VALUE;

    private int getPortfolioIdIndex() {
        if (portfolioIdIndex == Integer.MAX_VALUE) {
            portfolioIdIndex = getObjectKeys().indexOf(SPALTE_PORTFOLIO_ID);
        }
        return portfolioIdIndex;
    }

    /**
     * Called on each child portfolio by the first task in checkDeletion, with this portfolio's
     * entry as argument.
     */
    public abstract DeletionCheckResultEntry checkDeletionForColumnPortfolioId(DeletionCheckResultEntry currentObjectEntry);

    /**
     * Resolves the portfolio this row points at through portfolio_id; null when the column is
     * empty.
     */
    protected PersistentEMPSObject getPortfolioId() {
        int index = getPortfolioIdIndex();
        Long id = (Long) getDataElement(index);
        return id != null ? getObject(id.longValue()) : null;
    }

    /**
     * This link is what checkDeletion follows from the referenced portfolio's side.
     */
    protected void setPortfolioId(PersistentEMPSObject newObj) {
        if (newObj == null) {
            setDataElement(SPALTE_PORTFOLIO_ID, null, true);
        } else {
            setDataElement(SPALTE_PORTFOLIO_ID, Long.valueOf(newObj.getId()), true);
        }
    }

    private static int portfolionummerIndex = Integer.MAX_VALUE;

    private int getPortfolionummerIndex() {
        if (portfolionummerIndex == Integer.MAX_VALUE) {
            portfolionummerIndex = getObjectKeys().indexOf(SPALTE_PORTFOLIONUMMER);
        }
        return portfolionummerIndex;
    }

    public String getPortfolionummer() {
        int index = getPortfolionummerIndex();
        return (String) getDataElement(index);
    }

    public void setPortfolionummer(String portfolionummer) {
        setDataElement(SPALTE_PORTFOLIONUMMER, portfolionummer, false);
    }

    private static int projektUntertypIndex = Integer.MAX_VALUE;

    private int getProjektUntertypIndex() {
        if (projektUntertypIndex == Integer.MAX_VALUE) {
            projektUntertypIndex = getObjectKeys().indexOf(SPALTE_PROJEKT_UNTERTYP);
        }
        return projektUntertypIndex;
    }

    public abstract DeletionCheckResultEntry checkDeletionForColumnProjektUntertyp(DeletionCheckResultEntry currentObjectEntry);

    protected PersistentEMPSObject getProjektUntertyp() {
        int index = getProjektUntertypIndex();
        Long id = (Long) getDataElement(index);
        return id != null ? getObject(id.longValue()) : null;
    }

    protected void setProjektUntertyp(PersistentEMPSObject newObj) {
        if (newObj == null) {
            setDataElement(SPALTE_PROJEKT_UNTERTYP, null, true);
        } else {
            setDataElement(SPALTE_PROJEKT_UNTERTYP, Long.valueOf(newObj.getId()), true);
        }
    }

    private static int startIndex = Integer.MAX_VALUE;

    private int getStartIndex() {
        if (startIndex == Integer.MAX_VALUE) {
            startIndex = getObjectKeys().indexOf(SPALTE_START);
        }
        return startIndex;
    }

    /**
     * Like getEnde, returns the DateUtil stored by setStart.
     */
    public DateUtil getStart() {
        int index = getStartIndex();
        return (DateUtil) getDataElement(index);
    }

    /**
     * Same getOnlyDate conversion and null handling as setEnde.
     */
    public void setStart(Date start) {
        if (start != null) {
            setDataElement(SPALTE_START, new DateUtil(start).getOnlyDate(), false);
        } else {
            setDataElement(SPALTE_START, null, false);
        }
    }

    private static int timestampIndex = Integer.MAX_VALUE;

    private int getTimestampIndex() {
        if (timestampIndex == Integer.MAX_VALUE) {
            timestampIndex = getObjectKeys().indexOf(SPALTE_TIMESTAMP);
        }
        return timestampIndex;
    }

    /**
     * Unlike the date columns, the timestamp is stored and returned as given, with no conversion.
     */
    public TimeUtil getTimestamp() {
        int index = getTimestampIndex();
        return (TimeUtil) getDataElement(index);
    }

    public void setTimestamp(TimeUtil timestamp) {
        setDataElement(SPALTE_TIMESTAMP, timestamp, false);
    }

    private static int verantwortlicherIdIndex = Integer.MAX_VALUE;

    private int getVerantwortlicherIdIndex() {
        if (verantwortlicherIdIndex == Integer.MAX_VALUE) {
            verantwortlicherIdIndex = getObjectKeys().indexOf(SPALTE_VERANTWORTLICHER_ID);
        }
        return verantwortlicherIdIndex;
    }

    public abstract DeletionCheckResultEntry checkDeletionForColumnVerantwortlicherId(DeletionCheckResultEntry currentObjectEntry);

    protected PersistentEMPSObject getVerantwortlicherId() {
        int index = getVerantwortlicherIdIndex();
        Long id = (Long) getDataElement(index);
        return id != null ? getObject(id.longValue()) : null;
    }

    protected void setVerantwortlicherId(PersistentEMPSObject newObj) {
        if (newObj == null) {
            setDataElement(SPALTE_VERANTWORTLICHER_ID, null, true);
        } else {
            setDataElement(SPALTE_VERANTWORTLICHER_ID, Long.valueOf(newObj.getId()), true);
        }
    }
}
