/*
 * Maps one lieferanten_merkmal row onto typed accessors and checks its dependents before a
 * deletion. Each getter finds its column's position in getObjectKeys once, caches it in a static
 * field, and casts the stored element. Each setter writes by column name through setDataElement.
 * Reference columns hold a Long id that getObject turns into an object. checkDeletion runs
 * parallel tasks over the two tables whose rows point here through lieferanten_merkmal_id, and
 * calls the base check only after both tasks have finished.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
 * Abstract because subclasses must supply the checkDeletionForColumn methods. The column names
 * used below come from the implemented LieferantenMerkmalBeanConstants.
 */
public abstract class LieferantenMerkmalBean extends PersistentAdmileoObject
    implements LieferantenMerkmalBeanConstants {

    /**
     * Builds the dependency subtree under currentObjectEntry. The cancellation check comes first,
     * so a cancelled run creates no tasks at all.
     */
    @Override
    public void checkDeletion(ForkJoinPool forkJoinPool, de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry) {
        if(getAsync().isCancelled()) return;
        List<RecursiveAction> actions = new ArrayList<>();
        // First task: other lieferanten_merkmal rows that refer to this one through their
        // lieferanten_merkmal_id column, so the walk can follow a chain of rows of this same
        // table.
        actions.add(new RecursiveAction() {
            @Override
            @SuppressWarnings("unchecked")
            protected void compute() {
                getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
                    LazyList<PersistentAdmileoObject> dependedObjects = (LazyList<PersistentAdmileoObject>) getGreedyList(getTypeForTable("lieferanten_merkmal"), getDependancy(getTypeForTable("lieferanten_merkmal"), "lieferanten_merkmal_id").getDependencies());
                    for (PersistentAdmileoObject lieferanten_merkmal : dependedObjects) {
                        // The return leaves only the lambda. It ends this task's loop, and the
                        // second task checks cancellation on its own.
                        if (getAsync().isCancelled()) return;
                        // The cast assumes every object found is a LieferantenMerkmalBean, and any
                        // other type throws ClassCastException. The dependent builds its own entry
                        // for the lieferanten_merkmal_id column, relative to currentObjectEntry.
                        de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry child = ((LieferantenMerkmalBean) lieferanten_merkmal).checkDeletionForColumnLieferantenMerkmalId(currentObjectEntry);
                        // The walk descends into a dependent only when addChild returns true. The
                        // recursive checkDeletion runs inside this task, and for this class it
                        // forks tasks of its own again.
                        if (currentObjectEntry.addChild(child)) {
                            lieferanten_merkmal.checkDeletion(forkJoinPool, child);
                        }
                    }
                });
            }
        });

        // Second task, same pattern: rows of x_lieferantenmerkmal_valuation_punkte that refer to
        // this object through their lieferanten_merkmal_id column. Each dependent is cast to
        // XLieferantenmerkmalValuationPunkteBean.
        actions.add(new RecursiveAction() {
            @Override
            @SuppressWarnings("unchecked")
            protected void compute() {
                getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
                    LazyList<PersistentAdmileoObject> dependedObjects = (LazyList<PersistentAdmileoObject>) getGreedyList(getTypeForTable("x_lieferantenmerkmal_valuation_punkte"), getDependancy(getTypeForTable("x_lieferantenmerkmal_valuation_punkte"), "lieferanten_merkmal_id").getDependencies());
                    for (PersistentAdmileoObject x_lieferantenmerkmal_valuation_punkte : dependedObjects) {
                        if (getAsync().isCancelled()) return;
                        de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry child = ((XLieferantenmerkmalValuationPunkteBean) x_lieferantenmerkmal_valuation_punkte).checkDeletionForColumnLieferantenMerkmalId(currentObjectEntry);
                        if (currentObjectEntry.addChild(child)) {
                            x_lieferantenmerkmal_valuation_punkte.checkDeletion(forkJoinPool, child);
                        }
                    }
                });
            }
        });

        // Forks both tasks and blocks until both complete. If either throws, invokeAll rethrows
        // that exception here and super.checkDeletion is not reached.
        RecursiveAction.invokeAll(actions);

        // Runs after the tasks, so the base check sees every child they added, unless a
        // cancellation cut a loop short.
        super.checkDeletion(forkJoinPool, currentObjectEntry);
    }
    /**
     * Cached position of the beschreibung column; Integer.MAX_VALUE means it has not been looked
     * up yet. Because the field is static, one value serves every instance, which relies on all
     * instances sharing the same key order. Each column below repeats this pattern.
     */
    private static int beschreibungIndex = Integer.MAX_VALUE;

    /**
     * The lookup runs only while the sentinel is still stored. Any other result is kept, including
     * a not-found result from indexOf.
     */
    private int getBeschreibungIndex() {
        if (beschreibungIndex == Integer.MAX_VALUE) {
            beschreibungIndex = getObjectKeys().indexOf(SPALTE_BESCHREIBUNG);
        }
        return beschreibungIndex;
    }
    @Override
    public String getBeschreibung() {
        final int index = getBeschreibungIndex();
        // The element is cast to String, and an unset column returns null.
        return (String) getDataElement(index);
    }
    public void setBeschreibung(String beschreibung) {
        setDataElement(SPALTE_BESCHREIBUNG, beschreibung, false);
    }
    private static int bewertbarStrIndex = Integer.MAX_VALUE;

    private int getBewertbarStrIndex() {
        if (bewertbarStrIndex == Integer.MAX_VALUE) {
            bewertbarStrIndex = getObjectKeys().indexOf(SPALTE_BEWERTBAR_STR);
        }
        return bewertbarStrIndex;
    }
    public String getBewertbarStr() {
        final int index = getBewertbarStrIndex();
        return (String) getDataElement(index);
    }
    public void setBewertbarStr(String bewertbarStr) {
        setDataElement(SPALTE_BEWERTBAR_STR, bewertbarStr, false);
    }
    private static int gewichtungsFaktorIndex = Integer.MAX_VALUE;

    private int getGewichtungsFaktorIndex() {
        if (gewichtungsFaktorIndex == Integer.MAX_VALUE) {
            gewichtungsFaktorIndex = getObjectKeys().indexOf(SPALTE_GEWICHTUNGS_FAKTOR);
        }
        return gewichtungsFaktorIndex;
    }
    /**
     * The cast to Double is unboxed to double, so a null element throws NullPointerException. The
     * boolean and int getters below behave the same way.
     */
    public double getGewichtungsFaktor() {
        final int index = getGewichtungsFaktorIndex();
        return (Double) getDataElement(index);
    }
    public void setGewichtungsFaktor(double gewichtungsFaktor) {
        // The double is autoboxed to Double before it is stored, which matches the cast in the
        // getter.
        setDataElement(SPALTE_GEWICHTUNGS_FAKTOR, gewichtungsFaktor, false);
    }
    private static int gewichtungsFaktorFixIndex = Integer.MAX_VALUE;

    private int getGewichtungsFaktorFixIndex() {
        if (gewichtungsFaktorFixIndex == Integer.MAX_VALUE) {
            gewichtungsFaktorFixIndex = getObjectKeys().indexOf(SPALTE_GEWICHTUNGS_FAKTOR_FIX);
        }
        return gewichtungsFaktorFixIndex;
    }
    public boolean getGewichtungsFaktorFix() {
        final int index = getGewichtungsFaktorFixIndex();
        return (Boolean) getDataElement(index);
    }
    public void setGewichtungsFaktorFix(boolean gewichtungsFaktorFix) {
        setDataElement(SPALTE_GEWICHTUNGS_FAKTOR_FIX, gewichtungsFaktorFix, false);
    }
    private static int gueltigAbIndex = Integer.MAX_VALUE;

    private int getGueltigAbIndex() {
        if (gueltigAbIndex == Integer.MAX_VALUE) {
            gueltigAbIndex = getObjectKeys().indexOf(SPALTE_GUELTIG_AB);
        }
        return gueltigAbIndex;
    }
    /**
     * Returns the element cast to DateUtil, or null when the column is unset.
     */
    public DateUtil getGueltigAb() {
        final int index = getGueltigAbIndex();
        return (DateUtil) getDataElement(index);
    }
    /**
     * A non-null date is wrapped in DateUtil and the getOnlyDate result is stored, not the Date
     * passed in. A null argument clears the column.
     */
    public void setGueltigAb(Date gueltigAb) {
        if (gueltigAb != null) {
            setDataElement(SPALTE_GUELTIG_AB, new DateUtil(gueltigAb).getOnlyDate(), false);
        } else {
            setDataElement(SPALTE_GUELTIG_AB, null, false);
        }
    }
    private static int isKOKriteriumIndex = Integer.MAX_VALUE;

    private int getIsKOKriteriumIndex() {
        if (isKOKriteriumIndex == Integer.MAX_VALUE) {
            isKOKriteriumIndex = getObjectKeys().indexOf(SPALTE_IS_K_O_KRITERIUM);
        }
        return isKOKriteriumIndex;
    }
    public boolean getIsKOKriterium() {
        final int index = getIsKOKriteriumIndex();
        return (Boolean) getDataElement(index);
    }
    public void setIsKOKriterium(boolean isKOKriterium) {
        setDataElement(SPALTE_IS_K_O_KRITERIUM, isKOKriterium, false);
    }
    private static int isMerkmalsKlasseIndex = Integer.MAX_VALUE;

    private int getIsMerkmalsKlasseIndex() {
        if (isMerkmalsKlasseIndex == Integer.MAX_VALUE) {
            isMerkmalsKlasseIndex = getObjectKeys().indexOf(SPALTE_IS_MERKMALS_KLASSE);
        }
        return isMerkmalsKlasseIndex;
    }
    public boolean getIsMerkmalsKlasse() {
        final int index = getIsMerkmalsKlasseIndex();
        return (Boolean) getDataElement(index);
    }
    public void setIsMerkmalsKlasse(boolean isMerkmalsKlasse) {
        setDataElement(SPALTE_IS_MERKMALS_KLASSE, isMerkmalsKlasse, false);
    }
    private static int kOKriteriumKlasseIdIndex = Integer.MAX_VALUE;

    private int getKOKriteriumKlasseIdIndex() {
        if (kOKriteriumKlasseIdIndex == Integer.MAX_VALUE) {
            kOKriteriumKlasseIdIndex = getObjectKeys().indexOf(SPALTE_K_O_KRITERIUM_KLASSE_ID);
        }
        return kOKriteriumKlasseIdIndex;
    }

    /**
     * Subclasses supply the deletion entry for this row as a dependent of the object referenced
     * through k_o_kriterium_klasse_id.
     */
    public abstract de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnKOKriteriumKlasseId(de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry);
    /**
     * The column holds a Long id. A null id yields null, and any other id is resolved through
     * getObject into an untyped PersistentEMPSObject.
     */
    protected de.belnevex.emps.server.base.PersistentEMPSObject getKOKriteriumKlasseId() {
        final int index = getKOKriteriumKlasseIdIndex();
        final java.lang.Long id = (java.lang.Long) getDataElement(index);
        return id != null ? getObject(id) : null;
    }
    /**
     * Stores only newObj's id, or null to clear the column. Like every reference setter here it
     * passes true as the third setDataElement argument, while the plain setters pass false.
     */
    protected void setKOKriteriumKlasseId(de.belnevex.emps.server.base.PersistentEMPSObject newObj) {
        if(newObj == null) {
            setDataElement(SPALTE_K_O_KRITERIUM_KLASSE_ID, null, true);
        } else {
            setDataElement(SPALTE_K_O_KRITERIUM_KLASSE_ID, newObj.getId(), true);
        }
    }
    private static int kOKriteriumMinPunkteIndex = Integer.MAX_VALUE;

    private int getKOKriteriumMinPunkteIndex() {
        if (kOKriteriumMinPunkteIndex == Integer.MAX_VALUE) {
            kOKriteriumMinPunkteIndex = getObjectKeys().indexOf(SPALTE_K_O_KRITERIUM_MIN_PUNKTE);
        }
        return kOKriteriumMinPunkteIndex;
    }
    /**
     * Returns a boxed Integer, so an unset value comes back as null rather than throwing, unlike
     * getMaxBenotungsPunkte.
     */
    public Integer getKOKriteriumMinPunkte() {
        final int index = getKOKriteriumMinPunkteIndex();
        return (Integer) getDataElement(index);
    }
    public void setKOKriteriumMinPunkte(Integer kOKriteriumMinPunkte) {
        setDataElement(SPALTE_K_O_KRITERIUM_MIN_PUNKTE, kOKriteriumMinPunkte, false);
    }
    private static int lieferantenMerkmalIdIndex = Integer.MAX_VALUE;

    private int getLieferantenMerkmalIdIndex() {
        if (lieferantenMerkmalIdIndex == Integer.MAX_VALUE) {
            lieferantenMerkmalIdIndex = getObjectKeys().indexOf(SPALTE_LIEFERANTEN_MERKMAL_ID);
        }
        return lieferantenMerkmalIdIndex;
    }

    /**
     * Called by checkDeletion on each dependent lieferanten_merkmal row, to build that row's entry
     * under the object it refers to.
     */
    public abstract de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnLieferantenMerkmalId(de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry);
    /**
     * Resolves the referenced row the same way as getKOKriteriumKlasseId: null id gives null,
     * otherwise getObject.
     */
    protected de.belnevex.emps.server.base.PersistentEMPSObject getLieferantenMerkmalId() {
        final int index = getLieferantenMerkmalIdIndex();
        final java.lang.Long id = (java.lang.Long) getDataElement(index);
        return id != null ? getObject(id) : null;
    }
    /**
     * Stores newObj's id so that this row becomes a dependent that checkDeletion of the referenced
     * row will find. Null clears the reference.
     */
    protected void setLieferantenMerkmalId(de.belnevex.emps.server.base.PersistentEMPSObject newObj) {
        if(newObj == null) {
            setDataElement(SPALTE_LIEFERANTEN_MERKMAL_ID, null, true);
        } else {
            setDataElement(SPALTE_LIEFERANTEN_MERKMAL_ID, newObj.getId(), true);
        }
    }
    private static int maxBenotungsPunkteIndex = Integer.MAX_VALUE;

    private int getMaxBenotungsPunkteIndex() {
        if (maxBenotungsPunkteIndex == Integer.MAX_VALUE) {
            maxBenotungsPunkteIndex = getObjectKeys().indexOf(SPALTE_MAX_BENOTUNGS_PUNKTE);
        }
        return maxBenotungsPunkteIndex;
    }
    public int getMaxBenotungsPunkte() {
        final int index = getMaxBenotungsPunkteIndex();
        // A null element throws NullPointerException when unboxed to int.
        return (Integer) getDataElement(index);
    }
    public void setMaxBenotungsPunkte(int maxBenotungsPunkte) {
        setDataElement(SPALTE_MAX_BENOTUNGS_PUNKTE, maxBenotungsPunkte, false);
    }
    private static int nameIndex = Integer.MAX_VALUE;

    private int getNameIndex() {
        if (nameIndex == Integer.MAX_VALUE) {
            nameIndex = getObjectKeys().indexOf(SPALTE_NAME);
        }
        return nameIndex;
    }
    /**
     * Overrides the base getName using the cached position of the name column.
     */
    @Override
    public String getName() {
        final int index = getNameIndex();
        return (String) getDataElement(index);
    }
    public void setName(String name) {
        setDataElement(SPALTE_NAME, name, false);
    }




}
