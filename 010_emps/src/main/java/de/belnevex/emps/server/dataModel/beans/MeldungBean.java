/*
 * Persistent row object for the "meldung" table, one typed accessor pair per column, with column
 * names drawn from MeldungBeanConstants. Getters read values by position: each column's index in
 * getObjectKeys() is looked up once and kept in a static field shared by every instance. Setters
 * write by column name through setDataElement. Foreign-key columns hold a Long id; their getters
 * resolve it with getObject and their setters store newObj.getId(). checkDeletion walks the three
 * tables that refer to a message through their meldung_id column, in parallel, building a tree of
 * DeletionCheckResultEntry nodes before handing over to the superclass.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.base.util.DateUtil;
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
 * Abstract, so subclasses must supply one checkDeletionForColumnX method per foreign-key column,
 * such as ausloeser, texte_id and meldung_id.
 */
public abstract class MeldungBean extends PersistentAdmileoObject implements MeldungBeanConstants {

    
    
    /**
     * Static and unconditional, so creation logging is reported as on for every message,
     * independent of any instance.
     */
    public static boolean isCreationLogged() {
        return true;
    }
    
    
    
    /**
     * Starts each of the three dependency scans as a fork/join action and waits for all of them
     * before delegating to super.checkDeletion.
     */
    @Override
    public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
        // A cancelled async job stops the check before any dependents are loaded, and the
        // superclass check is skipped too.
        if(getAsync().isCancelled()) {
            return;
        }
        // The three actions, one for each referencing table, are collected here and run together
        // by invokeAll.
        final List<RecursiveAction> actions = new ArrayList<>();
        actions.add(new RecursiveAction() {
            @Override
            protected void compute() {
                // Loads, in one greedy fetch, every meldung row whose meldung_id points at this
                // object, so messages that hang under this message are checked as well.
                LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("meldung"), getDependancy(getTypeForTable("meldung"), "meldung_id").getDependencies());
                // Cancellation is checked before each dependent, and the return ends only this
                // action's loop; the other actions and the superclass call still run.
                for(final PersistentAdmileoObject meldung : dependedObjects) {
                    if(getAsync().isCancelled()) {
                        return;
                    }
                    // The dependent row decides, for its own meldung_id column, what deleting the
                    // current object means for it, and the result becomes a child node of the
                    // current entry.
                    final DeletionCheckResultEntry child = ((MeldungBean)meldung).checkDeletionForColumnMeldungId(currentObjectEntry);
                    // Only when addChild accepts the child does the check recurse into that
                    // dependent's own dependents, so a rejected child's subtree is never visited.
                    if(currentObjectEntry.addChild(child)){
                        meldung.checkDeletion(forkJoinPool, child);
                    }
                }
            }
        });
        actions.add(new RecursiveAction() {
            @Override
            protected void compute() {
                // Same scan as the first action, but over x_meldung_person rows that reference
                // this message through meldung_id.
                LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_meldung_person"), getDependancy(getTypeForTable("x_meldung_person"), "meldung_id").getDependencies());
                for(final PersistentAdmileoObject x_meldung_person : dependedObjects) {
                    if(getAsync().isCancelled()) {
                        return;
                    }
                    // The cast relies on every object in this list being an XMeldungPersonBean,
                    // since the list was built for the x_meldung_person type.
                    final DeletionCheckResultEntry child = ((XMeldungPersonBean)x_meldung_person).checkDeletionForColumnMeldungId(currentObjectEntry);
                    if(currentObjectEntry.addChild(child)){
                        x_meldung_person.checkDeletion(forkJoinPool, child);
                    }
                }
            }
        });
        actions.add(new RecursiveAction() {
            @Override
            protected void compute() {
                // Same scan again, over x_meldung_platzhalter rows that reference this message
                // through meldung_id.
                LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_meldung_platzhalter"), getDependancy(getTypeForTable("x_meldung_platzhalter"), "meldung_id").getDependencies());
                for(final PersistentAdmileoObject x_meldung_platzhalter : dependedObjects) {
                    if(getAsync().isCancelled()) {
                        return;
                    }
                    final DeletionCheckResultEntry child = ((XMeldungPlatzhalterBean)x_meldung_platzhalter).checkDeletionForColumnMeldungId(currentObjectEntry);
                    if(currentObjectEntry.addChild(child)){
                        x_meldung_platzhalter.checkDeletion(forkJoinPool, child);
                    }
                }
            }
        });
        // invokeAll returns only after all three actions have completed, so every child entry is
        // attached before the superclass check runs.
        RecursiveAction.invokeAll(actions);
        // Runs after the dependent scans, letting the superclass add its own checks to the same
        // entry.
        super.checkDeletion(forkJoinPool, currentObjectEntry);
    }

    /**
     * Integer.MAX_VALUE means the index has not been looked up yet. Because the field is static,
     * one lookup serves every instance, which assumes getObjectKeys() lists the columns in the
     * same order for all of them.
     */
    private static int meldungsdatentypIndex = Integer.MAX_VALUE;

    /**
     * Finds the column's position with indexOf on the first call and returns the cached value
     * after that. For example, if getObjectKeys() were ["id", "meldungsdatentyp", ...], the first
     * call stores 1 and later calls return 1 without searching. A result of -1 is cached too,
     * because only MAX_VALUE triggers a new lookup.
     */
    private int getMeldungsdatentypIndex() {
        if (meldungsdatentypIndex == Integer.MAX_VALUE) {
            meldungsdatentypIndex = getObjectKeys().indexOf(SPALTE_MELDUNGSDATENTYP);
        }
        return meldungsdatentypIndex;
    }

    /**
     * Reads by cached position and casts the stored element to String.
     */
    public String getMeldungsdatentyp() {
        int index = getMeldungsdatentypIndex();
        return (String) getDataElement(index);
    }

    /**
     * Writes by column name, not by index, so setters never use the cached index fields.
     */
    public void setMeldungsdatentyp(String meldungsdatentyp) {
        setDataElement(SPALTE_MELDUNGSDATENTYP, meldungsdatentyp);
    }

    private static int extraObjektIndex = Integer.MAX_VALUE;

    private int getExtraObjektIndex() {
        if (extraObjektIndex == Integer.MAX_VALUE) {
            extraObjektIndex = getObjectKeys().indexOf(SPALTE_EXTRA_OBJEKT);
        }
        return extraObjektIndex;
    }

    /**
     * The id is returned as a raw Long and is not resolved to an object, unlike the foreign-key
     * getters.
     */
    public Long getExtraObjekt() {
        int index = getExtraObjektIndex();
        return (Long) getDataElement(index);
    }

    public void setExtraObjekt(Long extraObjekt) {
        setDataElement(SPALTE_EXTRA_OBJEKT, extraObjekt);
    }

    private static int ausloeserIndex = Integer.MAX_VALUE;

    private int getAusloeserIndex() {
        if (ausloeserIndex == Integer.MAX_VALUE) {
            ausloeserIndex = getObjectKeys().indexOf(SPALTE_AUSLOESER);
        }
        return ausloeserIndex;
    }

    /**
     * Foreign-key columns follow this pattern: a cached index, an abstract per-column deletion
     * check, and a getter and setter that convert between the stored Long id and the object.
     */
    public abstract DeletionCheckResultEntry checkDeletionForColumnAusloeser(DeletionCheckResultEntry currentObjectEntry);
    /**
     * A null stored id yields null. Otherwise the id is unboxed and resolved through getObject.
     */
    protected PersistentEMPSObject getAusloeser() {
        final int index = getAusloeserIndex();
        final Long id = (Long) getDataElement(index);
        return id != null ? getObject(id.longValue()) : null;
    }
    
    /**
     * Stores null when newObj is null, otherwise only the object's id, so the referenced object
     * itself is not kept in this row.
     */
    protected void setAusloeser(PersistentEMPSObject newObj) {
        if(newObj == null) {
            setDataElement(SPALTE_AUSLOESER, null);
        }
        else {
            setDataElement(SPALTE_AUSLOESER, newObj.getId());
        }
    }

    /**
     * Static index cache for texte_id_betreff, used the same way as the other index fields.
     */
    private static int texteIdBetreffIndex = Integer.MAX_VALUE;

    private int getTexteIdBetreffIndex() {
        if (texteIdBetreffIndex == Integer.MAX_VALUE) {
            texteIdBetreffIndex = getObjectKeys().indexOf(SPALTE_TEXTE_ID_BETREFF);
        }
        return texteIdBetreffIndex;
    }

    public abstract DeletionCheckResultEntry checkDeletionForColumnTexteIdBetreff(DeletionCheckResultEntry currentObjectEntry);
    protected PersistentEMPSObject getTexteIdBetreff() {
        final int index = getTexteIdBetreffIndex();
        final Long id = (Long) getDataElement(index);
        return id != null ? getObject(id.longValue()) : null;
    }
    
    protected void setTexteIdBetreff(PersistentEMPSObject newObj) {
        if(newObj == null) {
            setDataElement(SPALTE_TEXTE_ID_BETREFF, null);
        }
        else {
            setDataElement(SPALTE_TEXTE_ID_BETREFF, newObj.getId());
        }
    }

    private static int texteIdIndex = Integer.MAX_VALUE;

    private int getTexteIdIndex() {
        if (texteIdIndex == Integer.MAX_VALUE) {
            texteIdIndex = getObjectKeys().indexOf(SPALTE_TEXTE_ID);
        }
        return texteIdIndex;
    }

    public abstract DeletionCheckResultEntry checkDeletionForColumnTexteId(DeletionCheckResultEntry currentObjectEntry);
    protected PersistentEMPSObject getTexteId() {
        final int index = getTexteIdIndex();
        final Long id = (Long) getDataElement(index);
        return id != null ? getObject(id.longValue()) : null;
    }
    
    protected void setTexteId(PersistentEMPSObject newObj) {
        if(newObj == null) {
            setDataElement(SPALTE_TEXTE_ID, null);
        }
        else {
            setDataElement(SPALTE_TEXTE_ID, newObj.getId());
        }
    }

    /**
     * Boolean columns are read through primitive-returning getters, so their cached index must
     * point at a non-null Boolean.
     */
    private static int wartetAufSammelmeldungIndex = Integer.MAX_VALUE;

    private int getWartetAufSammelmeldungIndex() {
        if (wartetAufSammelmeldungIndex == Integer.MAX_VALUE) {
            wartetAufSammelmeldungIndex = getObjectKeys().indexOf(SPALTE_WARTET_AUF_SAMMELMELDUNG);
        }
        return wartetAufSammelmeldungIndex;
    }

    /**
     * The cast result is unboxed to boolean, which throws NullPointerException if the stored
     * element is null.
     */
    public boolean getWartetAufSammelmeldung() {
        int index = getWartetAufSammelmeldungIndex();
        return (Boolean) getDataElement(index);
    }

    public void setWartetAufSammelmeldung(boolean wartetAufSammelmeldung) {
        setDataElement(SPALTE_WARTET_AUF_SAMMELMELDUNG, wartetAufSammelmeldung);
    }

    private static int isKommendIndex = Integer.MAX_VALUE;

    private int getIsKommendIndex() {
        if (isKommendIndex == Integer.MAX_VALUE) {
            isKommendIndex = getObjectKeys().indexOf(SPALTE_IS_KOMMEND);
        }
        return isKommendIndex;
    }

    public boolean getIsKommend() {
        int index = getIsKommendIndex();
        return (Boolean) getDataElement(index);
    }

    public void setIsKommend(boolean isKommend) {
        setDataElement(SPALTE_IS_KOMMEND, isKommend);
    }

    private static int isObjektMeldungIndex = Integer.MAX_VALUE;

    private int getIsObjektMeldungIndex() {
        if (isObjektMeldungIndex == Integer.MAX_VALUE) {
            isObjektMeldungIndex = getObjectKeys().indexOf(SPALTE_IS_OBJEKT_MELDUNG);
        }
        return isObjektMeldungIndex;
    }

    public boolean getIsObjektMeldung() {
        int index = getIsObjektMeldungIndex();
        return (Boolean) getDataElement(index);
    }

    public void setIsObjektMeldung(boolean isObjektMeldung) {
        setDataElement(SPALTE_IS_OBJEKT_MELDUNG, isObjektMeldung);
    }

    /**
     * Static index cache for the a_meldeprioritaet_id foreign-key column.
     */
    private static int aMeldeprioritaetIdIndex = Integer.MAX_VALUE;

    private int getAMeldeprioritaetIdIndex() {
        if (aMeldeprioritaetIdIndex == Integer.MAX_VALUE) {
            aMeldeprioritaetIdIndex = getObjectKeys().indexOf(SPALTE_A_MELDEPRIORITAET_ID);
        }
        return aMeldeprioritaetIdIndex;
    }

    public abstract DeletionCheckResultEntry checkDeletionForColumnAMeldeprioritaetId(DeletionCheckResultEntry currentObjectEntry);
    protected PersistentEMPSObject getAMeldeprioritaetId() {
        final int index = getAMeldeprioritaetIdIndex();
        final Long id = (Long) getDataElement(index);
        return id != null ? getObject(id.longValue()) : null;
    }
    
    protected void setAMeldeprioritaetId(PersistentEMPSObject newObj) {
        if(newObj == null) {
            setDataElement(SPALTE_A_MELDEPRIORITAET_ID, null);
        }
        else {
            setDataElement(SPALTE_A_MELDEPRIORITAET_ID, newObj.getId());
        }
    }

    private static int archiviertIndex = Integer.MAX_VALUE;

    private int getArchiviertIndex() {
        if (archiviertIndex == Integer.MAX_VALUE) {
            archiviertIndex = getObjectKeys().indexOf(SPALTE_ARCHIVIERT);
        }
        return archiviertIndex;
    }

    public boolean getArchiviert() {
        int index = getArchiviertIndex();
        return (Boolean) getDataElement(index);
    }

    public void setArchiviert(boolean archiviert) {
        setDataElement(SPALTE_ARCHIVIERT, archiviert);
    }

    private static int informationIndex = Integer.MAX_VALUE;

    private int getInformationIndex() {
        if (informationIndex == Integer.MAX_VALUE) {
            informationIndex = getObjectKeys().indexOf(SPALTE_INFORMATION);
        }
        return informationIndex;
    }

    public boolean getInformation() {
        int index = getInformationIndex();
        return (Boolean) getDataElement(index);
    }

    public void setInformation(boolean information) {
        setDataElement(SPALTE_INFORMATION, information);
    }

    /**
     * Static index cache for the wert_zeitstempel date column.
     */
    private static int wertZeitstempelIndex = Integer.MAX_VALUE;

    private int getWertZeitstempelIndex() {
        if (wertZeitstempelIndex == Integer.MAX_VALUE) {
            wertZeitstempelIndex = getObjectKeys().indexOf(SPALTE_WERT_ZEITSTEMPEL);
        }
        return wertZeitstempelIndex;
    }

    /**
     * Casts the stored element to DateUtil.
     */
    public DateUtil getWertZeitstempel() {
        int index = getWertZeitstempelIndex();
        return (DateUtil) getDataElement(index);
    }

    /**
     * Accepts a java.util.Date and passes it unchanged to setDataElement under the column name.
     */
    public void setWertZeitstempel(Date wertZeitstempel) {
        setDataElement(SPALTE_WERT_ZEITSTEMPEL, wertZeitstempel);
    }

    private static int wertDoubleIndex = Integer.MAX_VALUE;

    private int getWertDoubleIndex() {
        if (wertDoubleIndex == Integer.MAX_VALUE) {
            wertDoubleIndex = getObjectKeys().indexOf(SPALTE_WERT_DOUBLE);
        }
        return wertDoubleIndex;
    }

    public Double getWertDouble() {
        int index = getWertDoubleIndex();
        return (Double) getDataElement(index);
    }

    public void setWertDouble(Double wertDouble) {
        setDataElement(SPALTE_WERT_DOUBLE, wertDouble);
    }

    /**
     * Static index cache for the wert_int_2 column.
     */
    private static int wertInt2Index = Integer.MAX_VALUE;

    private int getWertInt2Index() {
        if (wertInt2Index == Integer.MAX_VALUE) {
            wertInt2Index = getObjectKeys().indexOf(SPALTE_WERT_INT_2);
        }
        return wertInt2Index;
    }

    public Integer getWertInt2() {
        int index = getWertInt2Index();
        return (Integer) getDataElement(index);
    }

    public void setWertInt2(Integer wertInt2) {
        setDataElement(SPALTE_WERT_INT_2, wertInt2);
    }

    /**
     * meldung_id is the column that the first action in checkDeletion queries, linking a message
     * to another message.
     */
    private static int meldungIdIndex = Integer.MAX_VALUE;

    private int getMeldungIdIndex() {
        if (meldungIdIndex == Integer.MAX_VALUE) {
            meldungIdIndex = getObjectKeys().indexOf(SPALTE_MELDUNG_ID);
        }
        return meldungIdIndex;
    }

    /**
     * Called from checkDeletion on each dependent meldung found through this column, with the
     * parent's entry as argument.
     */
    public abstract DeletionCheckResultEntry checkDeletionForColumnMeldungId(DeletionCheckResultEntry currentObjectEntry);
    /**
     * Resolves the referenced message's id through getObject, or returns null when the column is
     * empty.
     */
    protected PersistentEMPSObject getMeldungId() {
        final int index = getMeldungIdIndex();
        final Long id = (Long) getDataElement(index);
        return id != null ? getObject(id.longValue()) : null;
    }
    
    protected void setMeldungId(PersistentEMPSObject newObj) {
        if(newObj == null) {
            setDataElement(SPALTE_MELDUNG_ID, null);
        }
        else {
            setDataElement(SPALTE_MELDUNG_ID, newObj.getId());
        }
    }

    private static int quelleIndex = Integer.MAX_VALUE;

    private int getQuelleIndex() {
        if (quelleIndex == Integer.MAX_VALUE) {
            quelleIndex = getObjectKeys().indexOf(SPALTE_QUELLE);
        }
        return quelleIndex;
    }

    /**
     * Like extra_objekt, quelle is returned as a raw Long id without resolving it to an object.
     */
    public Long getQuelle() {
        int index = getQuelleIndex();
        return (Long) getDataElement(index);
    }

    public void setQuelle(Long quelle) {
        setDataElement(SPALTE_QUELLE, quelle);
    }

    /**
     * Static index cache for the zuordnung column.
     */
    private static int zuordnungIndex = Integer.MAX_VALUE;

    private int getZuordnungIndex() {
        if (zuordnungIndex == Integer.MAX_VALUE) {
            zuordnungIndex = getObjectKeys().indexOf(SPALTE_ZUORDNUNG);
        }
        return zuordnungIndex;
    }

    /**
     * Declared as primitive long, so the stored Long is unboxed, and a null value throws
     * NullPointerException.
     */
    public long getZuordnung() {
        int index = getZuordnungIndex();
        return (Long) getDataElement(index);
    }

    /**
     * The primitive argument is autoboxed to Long, so this setter can never store null.
     */
    public void setZuordnung(long zuordnung) {
        setDataElement(SPALTE_ZUORDNUNG, zuordnung);
    }

    /**
     * Static index cache for the letzer_statuswechsel date column.
     */
    private static int letzerStatuswechselIndex = Integer.MAX_VALUE;

    private int getLetzerStatuswechselIndex() {
        if (letzerStatuswechselIndex == Integer.MAX_VALUE) {
            letzerStatuswechselIndex = getObjectKeys().indexOf(SPALTE_LETZER_STATUSWECHSEL);
        }
        return letzerStatuswechselIndex;
    }

    public DateUtil getLetzerStatuswechsel() {
        int index = getLetzerStatuswechselIndex();
        return (DateUtil) getDataElement(index);
    }

    public void setLetzerStatuswechsel(Date letzerStatuswechsel) {
        setDataElement(SPALTE_LETZER_STATUSWECHSEL, letzerStatuswechsel);
    }

    /**
     * Static index cache for the zeitstempel date column.
     */
    private static int zeitstempelIndex = Integer.MAX_VALUE;

    private int getZeitstempelIndex() {
        if (zeitstempelIndex == Integer.MAX_VALUE) {
            zeitstempelIndex = getObjectKeys().indexOf(SPALTE_ZEITSTEMPEL);
        }
        return zeitstempelIndex;
    }

    public DateUtil getZeitstempel() {
        int index = getZeitstempelIndex();
        return (DateUtil) getDataElement(index);
    }

    public void setZeitstempel(Date zeitstempel) {
        setDataElement(SPALTE_ZEITSTEMPEL, zeitstempel);
    }

    /**
     * Static index cache for the sammelmeldung flag.
     */
    private static int sammelmeldungIndex = Integer.MAX_VALUE;

    private int getSammelmeldungIndex() {
        if (sammelmeldungIndex == Integer.MAX_VALUE) {
            sammelmeldungIndex = getObjectKeys().indexOf(SPALTE_SAMMELMELDUNG);
        }
        return sammelmeldungIndex;
    }

    public boolean getSammelmeldung() {
        int index = getSammelmeldungIndex();
        return (Boolean) getDataElement(index);
    }

    public void setSammelmeldung(boolean sammelmeldung) {
        setDataElement(SPALTE_SAMMELMELDUNG, sammelmeldung);
    }

    /**
     * Static index cache for the meldetyp_id foreign-key column.
     */
    private static int meldetypIdIndex = Integer.MAX_VALUE;

    private int getMeldetypIdIndex() {
        if (meldetypIdIndex == Integer.MAX_VALUE) {
            meldetypIdIndex = getObjectKeys().indexOf(SPALTE_MELDETYP_ID);
        }
        return meldetypIdIndex;
    }

    /**
     * Subclasses decide how deleting a referenced meldetyp affects this message.
     */
    public abstract DeletionCheckResultEntry checkDeletionForColumnMeldetypId(DeletionCheckResultEntry currentObjectEntry);
    protected PersistentEMPSObject getMeldetypId() {
        final int index = getMeldetypIdIndex();
        final Long id = (Long) getDataElement(index);
        return id != null ? getObject(id.longValue()) : null;
    }
    
    protected void setMeldetypId(PersistentEMPSObject newObj) {
        if(newObj == null) {
            setDataElement(SPALTE_MELDETYP_ID, null);
        }
        else {
            setDataElement(SPALTE_MELDETYP_ID, newObj.getId());
        }
    }

    /**
     * Static index cache for the meldeaktion_id foreign-key column.
     */
    private static int meldeaktionIdIndex = Integer.MAX_VALUE;

    private int getMeldeaktionIdIndex() {
        if (meldeaktionIdIndex == Integer.MAX_VALUE) {
            meldeaktionIdIndex = getObjectKeys().indexOf(SPALTE_MELDEAKTION_ID);
        }
        return meldeaktionIdIndex;
    }

    public abstract DeletionCheckResultEntry checkDeletionForColumnMeldeaktionId(DeletionCheckResultEntry currentObjectEntry);
    protected PersistentEMPSObject getMeldeaktionId() {
        final int index = getMeldeaktionIdIndex();
        final Long id = (Long) getDataElement(index);
        return id != null ? getObject(id.longValue()) : null;
    }
    
    protected void setMeldeaktionId(PersistentEMPSObject newObj) {
        if(newObj == null) {
            setDataElement(SPALTE_MELDEAKTION_ID, null);
        }
        else {
            setDataElement(SPALTE_MELDEAKTION_ID, newObj.getId());
        }
    }

    /**
     * Static index cache for the meldestatus_id foreign-key column.
     */
    private static int meldestatusIdIndex = Integer.MAX_VALUE;

    private int getMeldestatusIdIndex() {
        if (meldestatusIdIndex == Integer.MAX_VALUE) {
            meldestatusIdIndex = getObjectKeys().indexOf(SPALTE_MELDESTATUS_ID);
        }
        return meldestatusIdIndex;
    }

    /**
     * Last abstract per-column check that a concrete message class must implement.
     */
    public abstract DeletionCheckResultEntry checkDeletionForColumnMeldestatusId(DeletionCheckResultEntry currentObjectEntry);
    protected PersistentEMPSObject getMeldestatusId() {
        final int index = getMeldestatusIdIndex();
        final Long id = (Long) getDataElement(index);
        return id != null ? getObject(id.longValue()) : null;
    }
    
    /**
     * Clears the status reference on null. Otherwise it stores only the id of the status object.
     */
    protected void setMeldestatusId(PersistentEMPSObject newObj) {
        if(newObj == null) {
            setDataElement(SPALTE_MELDESTATUS_ID, null);
        }
        else {
            setDataElement(SPALTE_MELDESTATUS_ID, newObj.getId());
        }
    }

}
