/*
 * Typed accessors for one row of the bewerbung table, plus the deletion check that walks the rows
 * depending on it. Each column value is a positional data element of the base class. Getters find
 * the position through a per-column static cache filled from getObjectKeys() on first use, then
 * cast the element, while setters write by column name through setDataElement. Date setters pass
 * the value through DateUtil, and reference columns store a Long id that getters resolve with
 * getObject. checkDeletion runs one fork/join task for each of the two dependent tables and waits
 * for both before the inherited check runs; subclasses supply the four abstract per-column
 * deletion checks.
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
 * Implementing BewerbungBeanConstants lets every SPALTE_ name below be used unqualified.
 */
public abstract class BewerbungBean extends PersistentAdmileoObject implements BewerbungBeanConstants {

    /**
     * Adds to currentObjectEntry an entry for each bewerbungs_bewertung and
     * x_auswahl_verfahren_bewerbung row found through its bewerbung_id column, recursing into
     * accepted children, and only then hands the same entry to the inherited check.
     */
    @Override
    public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {

        // A cancelled run returns before any task is built and skips super.checkDeletion as well.
        if (getAsync().isCancelled()) {
            return;
        }

        // Both tasks are collected first so invokeAll can run them side by side; each adds its
        // children to the same currentObjectEntry.
        List<RecursiveAction> actions = new ArrayList<RecursiveAction>();

        actions.add(new RecursiveAction() {
            @Override
            protected void compute() {
                // The lookup, the per-row checks and the recursion all run inside the flag
                // handler's withoutAnyFlag() scope.
                getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
                    // Loads, via getGreedyList, the bewerbungs_bewertung rows named by the
                    // dependency on their bewerbung_id column.
                    LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("bewerbungs_bewertung"), getDependancy(getTypeForTable("bewerbungs_bewertung"), "bewerbung_id").getDependencies());
                    
                    for (PersistentAdmileoObject bewerbungs_bewertung : dependedObjects) {
                        // Cancellation is checked again before each row; returning here ends only
                        // this task's lambda, and the other task continues until its own check
                        // sees the flag.
                        if (getAsync().isCancelled()) {
                            return;
                        }

                        // The cast requires every row of this table to be a
                        // BewerbungsBewertungBean; that bean builds the entry for its bewerbung_id
                        // link against currentObjectEntry.
                        DeletionCheckResultEntry child = ((BewerbungsBewertungBean)bewerbungs_bewertung).checkDeletionForColumnBewerbungId(currentObjectEntry);
                        
                        // The check descends into the child's own dependents only when addChild
                        // returns true; when it returns false, they are not visited from here.
                        if (currentObjectEntry.addChild(child)) {
                            bewerbungs_bewertung.checkDeletion(forkJoinPool, child);
                        }
                    }
                });
            }
        });
        
        // Same walk as the first task, for x_auswahl_verfahren_bewerbung rows cast to
        // XAuswahlVerfahrenBewerbungBean.
        actions.add(new RecursiveAction() {
            @Override
            protected void compute() {
                getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
                    LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_auswahl_verfahren_bewerbung"), getDependancy(getTypeForTable("x_auswahl_verfahren_bewerbung"), "bewerbung_id").getDependencies());
                    
                    for (PersistentAdmileoObject x_auswahl_verfahren_bewerbung : dependedObjects) {
                        if (getAsync().isCancelled()) {
                            return;
                        }

                        DeletionCheckResultEntry child = ((XAuswahlVerfahrenBewerbungBean)x_auswahl_verfahren_bewerbung).checkDeletionForColumnBewerbungId(currentObjectEntry);
                        
                        if (currentObjectEntry.addChild(child)) {
                            x_auswahl_verfahren_bewerbung.checkDeletion(forkJoinPool, child);
                        }
                    }
                });
            }
        });

        // invokeAll forks both tasks and returns only after both have finished, so all children
        // are in place before the inherited check; an exception thrown inside a task is rethrown
        // here.
        RecursiveAction.invokeAll(actions);

        // The inherited check receives the entry already holding the children added above.
        super.checkDeletion(forkJoinPool, currentObjectEntry);
    }

    /**
     * Integer.MAX_VALUE marks a position not yet looked up. Because the field is static, the
     * position found from the first instance's getObjectKeys() is reused by every BewerbungBean,
     * so all instances must share the same key order.
     */
    private static int beschreibungIndex = Integer.MAX_VALUE;
    /**
     * The column is looked up once; if the key is absent, indexOf returns -1, which differs from
     * the sentinel and therefore stays cached.
     */
    private int getBeschreibungIndex() {
        if (BewerbungBean.beschreibungIndex == Integer.MAX_VALUE) {
            BewerbungBean.beschreibungIndex = getObjectKeys().indexOf(SPALTE_BESCHREIBUNG);
        }
        return BewerbungBean.beschreibungIndex;
    }
    /** Notiz */
    @Override
    public String getBeschreibung() {
        int index = getBeschreibungIndex();
        // Reads by cached position, while the setter addresses the column by name; a null element
        // casts to null.
        return (String)getDataElement(index);
    }
    public void setBeschreibung(String beschreibung) {
        // Plain columns pass false as the third argument, whereas the reference setters further
        // down pass true.
        setDataElement(SPALTE_BESCHREIBUNG, beschreibung, false);
    }

    private static int bewerberAlsIndex = Integer.MAX_VALUE;
    private int getBewerberAlsIndex() {
        if (BewerbungBean.bewerberAlsIndex == Integer.MAX_VALUE) {
            BewerbungBean.bewerberAlsIndex = getObjectKeys().indexOf(SPALTE_BEWERBER_ALS);
        }
        return BewerbungBean.bewerberAlsIndex;
    }
    /**
     * Als was sich der Bewerber beworben hat
     * z.B.: freier Mitarbeiter
     */
    public String getBewerberAls() {
        int index = getBewerberAlsIndex();
        return (String)getDataElement(index);
    }
    public void setBewerberAls(String bewerberAls) {
        setDataElement(SPALTE_BEWERBER_ALS, bewerberAls, false);
    }

    private static int bewerbungsunterlagenVollstaendigIndex = Integer.MAX_VALUE;
    private int getBewerbungsunterlagenVollstaendigIndex() {
        if (BewerbungBean.bewerbungsunterlagenVollstaendigIndex == Integer.MAX_VALUE) {
            BewerbungBean.bewerbungsunterlagenVollstaendigIndex = getObjectKeys().indexOf(SPALTE_BEWERBUNGSUNTERLAGEN_VOLLSTAENDIG);
        }
        return BewerbungBean.bewerbungsunterlagenVollstaendigIndex;
    }
    /**
     * Gibt an, obs sich um vollst&auml;ndige Bewerbungsunterlagen handelt.
     */
    public boolean getBewerbungsunterlagenVollstaendig() {
        int index = getBewerbungsunterlagenVollstaendigIndex();
        // Unboxing the Boolean throws NullPointerException when the stored element is null, so
        // this column needs a value before it is read.
        return (Boolean)getDataElement(index);
    }
    public void setBewerbungsunterlagenVollstaendig(boolean bewerbungsunterlagenVollstaendig) {
        setDataElement(SPALTE_BEWERBUNGSUNTERLAGEN_VOLLSTAENDIG, bewerbungsunterlagenVollstaendig, false);
    }

    private static int bewerbungsunterlagenZurueckIndex = Integer.MAX_VALUE;
    private int getBewerbungsunterlagenZurueckIndex() {
        if (BewerbungBean.bewerbungsunterlagenZurueckIndex == Integer.MAX_VALUE) {
            BewerbungBean.bewerbungsunterlagenZurueckIndex = getObjectKeys().indexOf(SPALTE_BEWERBUNGSUNTERLAGEN_ZURUECK);
        }
        return BewerbungBean.bewerbungsunterlagenZurueckIndex;
    }
    /** Datum an dem Unterlagen wieder an Bew. zgd. wurden */
    public de.belnevex.base.util.DateUtil getBewerbungsunterlagenZurueck() {
        int index = getBewerbungsunterlagenZurueckIndex();
        // Returns the stored element cast to DateUtil, which is the converted value written by the
        // setter, not the Date originally passed in.
        return (de.belnevex.base.util.DateUtil)getDataElement(index);
    }
    public void setBewerbungsunterlagenZurueck(java.util.Date bewerbungsunterlagenZurueck) {
        // A non-null date is wrapped in DateUtil and the result of getOnlyDate() is stored; null
        // clears the column. The other date setters below follow the same rule.
        if( bewerbungsunterlagenZurueck != null){
            setDataElement(SPALTE_BEWERBUNGSUNTERLAGEN_ZURUECK, new de.belnevex.base.util.DateUtil(bewerbungsunterlagenZurueck).getOnlyDate(), false);
        }else{
            setDataElement(SPALTE_BEWERBUNGSUNTERLAGEN_ZURUECK, null, false);
        }
    }

    private static int eingegangenAmIndex = Integer.MAX_VALUE;
    private int getEingegangenAmIndex() {
        if (BewerbungBean.eingegangenAmIndex == Integer.MAX_VALUE) {
            BewerbungBean.eingegangenAmIndex = getObjectKeys().indexOf(SPALTE_EINGEGANGEN_AM);
        }
        return BewerbungBean.eingegangenAmIndex;
    }
    /** Bewerbung ist eingegangen am: */
    public de.belnevex.base.util.DateUtil getEingegangenAm() {
        int index = getEingegangenAmIndex();
        return (de.belnevex.base.util.DateUtil)getDataElement(index);
    }
    public void setEingegangenAm(java.util.Date eingegangenAm) {
        if( eingegangenAm != null){
            setDataElement(SPALTE_EINGEGANGEN_AM, new de.belnevex.base.util.DateUtil(eingegangenAm).getOnlyDate(), false);
        }else{
            setDataElement(SPALTE_EINGEGANGEN_AM, null, false);
        }
    }

    private static int eintrittsterminIndex = Integer.MAX_VALUE;
    private int getEintrittsterminIndex() {
        if (BewerbungBean.eintrittsterminIndex == Integer.MAX_VALUE) {
            BewerbungBean.eintrittsterminIndex = getObjectKeys().indexOf(SPALTE_EINTRITTSTERMIN);
        }
        return BewerbungBean.eintrittsterminIndex;
    }
    /** Bewerber kann ab diesem Datum bei uns anfangen */
    public de.belnevex.base.util.DateUtil getEintrittstermin() {
        int index = getEintrittsterminIndex();
        return (de.belnevex.base.util.DateUtil)getDataElement(index);
    }
    public void setEintrittstermin(java.util.Date eintrittstermin) {
        if( eintrittstermin != null){
            setDataElement(SPALTE_EINTRITTSTERMIN, new de.belnevex.base.util.DateUtil(eintrittstermin).getOnlyDate(), false);
        }else{
            setDataElement(SPALTE_EINTRITTSTERMIN, null, false);
        }
    }

    private static int gefundenAmIndex = Integer.MAX_VALUE;
    private int getGefundenAmIndex() {
        if (BewerbungBean.gefundenAmIndex == Integer.MAX_VALUE) {
            BewerbungBean.gefundenAmIndex = getObjectKeys().indexOf(SPALTE_GEFUNDEN_AM);
        }
        return BewerbungBean.gefundenAmIndex;
    }
    /** Bewerbung ist von Unternehmen gefunden am: */
    public de.belnevex.base.util.DateUtil getGefundenAm() {
        int index = getGefundenAmIndex();
        return (de.belnevex.base.util.DateUtil)getDataElement(index);
    }
    public void setGefundenAm(java.util.Date gefundenAm) {
        if( gefundenAm != null){
            setDataElement(SPALTE_GEFUNDEN_AM, new de.belnevex.base.util.DateUtil(gefundenAm).getOnlyDate(), false);
        }else{
            setDataElement(SPALTE_GEFUNDEN_AM, null, false);
        }
    }

    /**
     * gefunden_durch is a reference column: besides the cached index it has an abstract per-column
     * deletion check and protected accessors working with PersistentEMPSObject.
     */
    private static int gefundenDurchIndex = Integer.MAX_VALUE;
    private int getGefundenDurchIndex() {
        if (BewerbungBean.gefundenDurchIndex == Integer.MAX_VALUE) {
            BewerbungBean.gefundenDurchIndex = getObjectKeys().indexOf(SPALTE_GEFUNDEN_DURCH);
        }
        return BewerbungBean.gefundenDurchIndex;
    }

    /**
     * Anbieter der Ausschreibung wo Stelle ausgeschrieben wurde
     */
    public abstract DeletionCheckResultEntry checkDeletionForColumnGefundenDurch(DeletionCheckResultEntry currentObjectEntry);

    protected PersistentEMPSObject getGefundenDurch() {
        int index = getGefundenDurchIndex();
        // The element holds a Long id; null gives null, otherwise getObject resolves it, e.g. a
        // stored 42L returns getObject(42L).
        Long id = (Long)getDataElement(index);
        return (id != null) ? getObject(id) : null;
    }

    /**
     * Only newObj.getId() is stored, or null to clear the reference, and true is passed where
     * plain columns pass false.
     */
    protected void setGefundenDurch(PersistentEMPSObject newObj) {
        if (newObj == null) {
            setDataElement(SPALTE_GEFUNDEN_DURCH, null, true);
        } else {
            setDataElement(SPALTE_GEFUNDEN_DURCH, newObj.getId(), true);
        }
    }

    private static int gefundenWoIndex = Integer.MAX_VALUE;
    private int getGefundenWoIndex() {
        if (BewerbungBean.gefundenWoIndex == Integer.MAX_VALUE) {
            BewerbungBean.gefundenWoIndex = getObjectKeys().indexOf(SPALTE_GEFUNDEN_WO);
        }
        return BewerbungBean.gefundenWoIndex;
    }
    /** URL */
    public String getGefundenWo() {
        int index = getGefundenWoIndex();
        return (String)getDataElement(index);
    }
    public void setGefundenWo(String gefundenWo) {
        setDataElement(SPALTE_GEFUNDEN_WO, gefundenWo, false);
    }

    /**
     * The salary columns, like wochenarbeitszeit_wunsch, hold Long values; their getters return
     * null, not zero, when nothing is stored.
     */
    private static int gehaltJahrIndex = Integer.MAX_VALUE;
    private int getGehaltJahrIndex() {
        if (BewerbungBean.gehaltJahrIndex == Integer.MAX_VALUE) {
            BewerbungBean.gehaltJahrIndex = getObjectKeys().indexOf(SPALTE_GEHALT_JAHR);
        }
        return BewerbungBean.gehaltJahrIndex;
    }
    /** Gehaltsvorstellung fuer Jahresgehalt */
    public Long getGehaltJahr() {
        int index = getGehaltJahrIndex();
        return (Long)getDataElement(index);
    }
    /**
     * Null is stored unchanged and the amount is not range-checked.
     */
    public void setGehaltJahr(Long gehaltJahr) {
        setDataElement(SPALTE_GEHALT_JAHR, gehaltJahr, false);
    }

    private static int gehaltMonatIndex = Integer.MAX_VALUE;
    private int getGehaltMonatIndex() {
        if (BewerbungBean.gehaltMonatIndex == Integer.MAX_VALUE) {
            BewerbungBean.gehaltMonatIndex = getObjectKeys().indexOf(SPALTE_GEHALT_MONAT);
        }
        return BewerbungBean.gehaltMonatIndex;
    }
    /** Gehaltsvorstellung fuer Monatsgehalt */
    public Long getGehaltMonat() {
        int index = getGehaltMonatIndex();
        return (Long)getDataElement(index);
    }
    public void setGehaltMonat(Long gehaltMonat) {
        setDataElement(SPALTE_GEHALT_MONAT, gehaltMonat, false);
    }

    private static int gehaltStundensatzIndex = Integer.MAX_VALUE;
    private int getGehaltStundensatzIndex() {
        if (BewerbungBean.gehaltStundensatzIndex == Integer.MAX_VALUE) {
            BewerbungBean.gehaltStundensatzIndex = getObjectKeys().indexOf(SPALTE_GEHALT_STUNDENSATZ);
        }
        return BewerbungBean.gehaltStundensatzIndex;
    }
    /** Gehaltsvorstellung pro Stunde */
    public Long getGehaltStundensatz() {
        int index = getGehaltStundensatzIndex();
        return (Long)getDataElement(index);
    }
    public void setGehaltStundensatz(Long gehaltStundensatz) {
        setDataElement(SPALTE_GEHALT_STUNDENSATZ, gehaltStundensatz, false);
    }

    private static int gehaltTagessatzIndex = Integer.MAX_VALUE;
    private int getGehaltTagessatzIndex() {
        if (BewerbungBean.gehaltTagessatzIndex == Integer.MAX_VALUE) {
            BewerbungBean.gehaltTagessatzIndex = getObjectKeys().indexOf(SPALTE_GEHALT_TAGESSATZ);
        }
        return BewerbungBean.gehaltTagessatzIndex;
    }
    /** Gehaltsvorstellung pro Tag */
    public Long getGehaltTagessatz() {
        int index = getGehaltTagessatzIndex();
        return (Long)getDataElement(index);
    }
    public void setGehaltTagessatz(Long gehaltTagessatz) {
        setDataElement(SPALTE_GEHALT_TAGESSATZ, gehaltTagessatz, false);
    }

    private static int iconkeyIndex = Integer.MAX_VALUE;
    private int getIconkeyIndex() {
        if (BewerbungBean.iconkeyIndex == Integer.MAX_VALUE) {
            BewerbungBean.iconkeyIndex = getObjectKeys().indexOf(SPALTE_ICONKEY);
        }
        return BewerbungBean.iconkeyIndex;
    }
    /** Iconkey */
    public String getIconkey() {
        int index = getIconkeyIndex();
        return (String)getDataElement(index);
    }
    public void setIconkey(String iconkey) {
        setDataElement(SPALTE_ICONKEY, iconkey, false);
    }

    /**
     * Kept as a String; neither accessor parses or checks the content.
     */
    private static int kuendigungsfirstVorigerArbeitgeberIndex = Integer.MAX_VALUE;
    private int getKuendigungsfirstVorigerArbeitgeberIndex() {
        if (BewerbungBean.kuendigungsfirstVorigerArbeitgeberIndex == Integer.MAX_VALUE) {
            BewerbungBean.kuendigungsfirstVorigerArbeitgeberIndex = getObjectKeys().indexOf(SPALTE_KUENDIGUNGSFIRST_VORIGER_ARBEITGEBER);
        }
        return BewerbungBean.kuendigungsfirstVorigerArbeitgeberIndex;
    }
    /** Monate */
    public String getKuendigungsfirstVorigerArbeitgeber() {
        int index = getKuendigungsfirstVorigerArbeitgeberIndex();
        return (String)getDataElement(index);
    }
    public void setKuendigungsfirstVorigerArbeitgeber(String kuendigungsfirstVorigerArbeitgeber) {
        setDataElement(SPALTE_KUENDIGUNGSFIRST_VORIGER_ARBEITGEBER, kuendigungsfirstVorigerArbeitgeber, false);
    }

    /**
     * person_id follows the gefunden_durch pattern: Long id in the element, protected accessors
     * and an abstract deletion check.
     */
    private static int personIdIndex = Integer.MAX_VALUE;
    private int getPersonIdIndex() {
        if (BewerbungBean.personIdIndex == Integer.MAX_VALUE) {
            BewerbungBean.personIdIndex = getObjectKeys().indexOf(SPALTE_PERSON_ID);
        }
        return BewerbungBean.personIdIndex;
    }

    /**
     * Bewerber
     */
    public abstract DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry currentObjectEntry);

    protected PersistentEMPSObject getPersonId() {
        int index = getPersonIdIndex();
        Long id = (Long)getDataElement(index);
        return (id != null) ? getObject(id) : null;
    }

    protected void setPersonId(PersistentEMPSObject newObj) {
        if (newObj == null) {
            setDataElement(SPALTE_PERSON_ID, null, true);
        } else {
            setDataElement(SPALTE_PERSON_ID, newObj.getId(), true);
        }
    }

    /**
     * stellenausschreibung_id uses the same reference pattern; its getter returns null when no id
     * is stored.
     */
    private static int stellenausschreibungIdIndex = Integer.MAX_VALUE;
    private int getStellenausschreibungIdIndex() {
        if (BewerbungBean.stellenausschreibungIdIndex == Integer.MAX_VALUE) {
            BewerbungBean.stellenausschreibungIdIndex = getObjectKeys().indexOf(SPALTE_STELLENAUSSCHREIBUNG_ID);
        }
        return BewerbungBean.stellenausschreibungIdIndex;
    }

    /**
     * Ausschreibung der Stelle
     */
    public abstract DeletionCheckResultEntry checkDeletionForColumnStellenausschreibungId(DeletionCheckResultEntry currentObjectEntry);

    protected PersistentEMPSObject getStellenausschreibungId() {
        int index = getStellenausschreibungIdIndex();
        Long id = (Long)getDataElement(index);
        return (id != null) ? getObject(id) : null;
    }

    protected void setStellenausschreibungId(PersistentEMPSObject newObj) {
        if (newObj == null) {
            setDataElement(SPALTE_STELLENAUSSCHREIBUNG_ID, null, true);
        } else {
            setDataElement(SPALTE_STELLENAUSSCHREIBUNG_ID, newObj.getId(), true);
        }
    }

    private static int unbefristetIndex = Integer.MAX_VALUE;
    private int getUnbefristetIndex() {
        if (BewerbungBean.unbefristetIndex == Integer.MAX_VALUE) {
            BewerbungBean.unbefristetIndex = getObjectKeys().indexOf(SPALTE_UNBEFRISTET);
        }
        return BewerbungBean.unbefristetIndex;
    }
    /** Erwartet der Bewerber eine unbefristete Einstellung */
    public boolean getUnbefristet() {
        int index = getUnbefristetIndex();
        // Same unboxing rule as bewerbungsunterlagen_vollstaendig: a null element throws
        // NullPointerException here.
        return (Boolean)getDataElement(index);
    }
    public void setUnbefristet(boolean unbefristet) {
        setDataElement(SPALTE_UNBEFRISTET, unbefristet, false);
    }

    private static int waehrungsIdIndex = Integer.MAX_VALUE;
    private int getWaehrungsIdIndex() {
        if (BewerbungBean.waehrungsIdIndex == Integer.MAX_VALUE) {
            BewerbungBean.waehrungsIdIndex = getObjectKeys().indexOf(SPALTE_WAEHRUNGS_ID);
        }
        return BewerbungBean.waehrungsIdIndex;
    }

    /**
     * W&auml;hrung der Geldangaben
     */
    public abstract DeletionCheckResultEntry checkDeletionForColumnWaehrungsId(DeletionCheckResultEntry currentObjectEntry);

    /**
     * Resolves the stored currency id through getObject, returning null when the column is empty.
     */
    protected PersistentEMPSObject getWaehrungsId() {
        int index = getWaehrungsIdIndex();
        Long id = (Long)getDataElement(index);
        return (id != null) ? getObject(id) : null;
    }

    protected void setWaehrungsId(PersistentEMPSObject newObj) {
        if (newObj == null) {
            setDataElement(SPALTE_WAEHRUNGS_ID, null, true);
        } else {
            setDataElement(SPALTE_WAEHRUNGS_ID, newObj.getId(), true);
        }
    }

    private static int wochenarbeitszeitWunschIndex = Integer.MAX_VALUE;
    private int getWochenarbeitszeitWunschIndex() {
        if (BewerbungBean.wochenarbeitszeitWunschIndex == Integer.MAX_VALUE) {
            BewerbungBean.wochenarbeitszeitWunschIndex = getObjectKeys().indexOf(SPALTE_WOCHENARBEITSZEIT_WUNSCH);
        }
        return BewerbungBean.wochenarbeitszeitWunschIndex;
    }
    /** Gewuenschte Wochenarbeitszeit */
    public Long getWochenarbeitszeitWunsch() {
        int index = getWochenarbeitszeitWunschIndex();
        return (Long)getDataElement(index);
    }
    /**
     * Accepts null, which is stored as is.
     */
    public void setWochenarbeitszeitWunsch(Long wochenarbeitszeitWunsch) {
        setDataElement(SPALTE_WOCHENARBEITSZEIT_WUNSCH, wochenarbeitszeitWunsch, false);
    }
}
