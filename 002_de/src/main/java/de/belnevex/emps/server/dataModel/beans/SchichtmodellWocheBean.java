/*
 * Maps one row of the schichtmodell_woche table onto typed accessors: seven reference columns, one
 * per weekday, a schichtmodell_id reference and an integer week number. Each column's position in
 * the row is looked up once by name through getObjectKeys() and cached in a static field shared by
 * every instance, so getters read the row by index while setters address the column by name.
 * Reference getters turn the stored Long id back into an object through getObject, and reference
 * setters store only the id of the object passed in. Deletion checks per reference column are left
 * abstract for subclasses, while checkDeletion visits no dependent tables and goes straight on to
 * the superclass check.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract  class SchichtmodellWocheBean extends PersistentAdmileoObject implements SchichtmodellWocheBeanConstants
    {


	
	/**
	 * Prueft die Loeschbarkeit; diese Tabelle hat keine abhaengigen Tabellen.
	 */
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry) {
			
		// The async accessor is read first so that a cancelled deletion check stops before any
		// work, including the superclass check.
		final de.belnevex.emps.server.base.AsyncMethodAccessor _async = getAsync();
		if(_async.isCancelled())
			return;
						
		// No dependent tables are registered here, so the list stays empty and invokeAll returns
		// at once; the order still matches beans with dependents, where every dependent task
		// finishes before the superclass check.
		final List<java.util.concurrent.RecursiveAction> dependencyList = new ArrayList<>();
		
		RecursiveAction.invokeAll(dependencyList);
		// Reached only after invokeAll has returned, so the superclass check always comes after
		// the dependency step.
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}
    
    
    /**
     * DB-IndexSpalte von schicht_dienstag
     */
    private static int schichtDienstagIndex = Integer.MAX_VALUE;

    /**
     * Liefert den Index der Spalte schicht_dienstag.
     * @return Index der Spalte schicht_dienstag.
     */
    private int getSchichtDienstagIndex() {
        // Integer.MAX_VALUE means "not looked up yet"; the first call on any instance searches
        // getObjectKeys() for the column name and stores the position in the static field, and
        // later calls return it directly. For example, if schicht_dienstag sits at position 3 of
        // the keys, the first call stores 3 and every later call returns 3 without searching. A
        // name that is not found gives -1, which is cached the same way, because only the sentinel
        // triggers a lookup.
        if (schichtDienstagIndex == Integer.MAX_VALUE) {
            schichtDienstagIndex = getObjectKeys().indexOf(SPALTE_SCHICHT_DIENSTAG);
        }
        return schichtDienstagIndex;
    }
    
    /**
     * Left to subclasses to build the deletion-check entry for this row's schicht_dienstag
     * reference; the caller gets the returned entry and decides whether to add it as a child, as
     * SchichtplanBean does with checkDeletionForColumnSchichtplanId of its dependents.
     */
    public abstract DeletionCheckResultEntry checkDeletionForColumnSchichtDienstag(final DeletionCheckResultEntry currentObjectEntry);

    protected PersistentEMPSObject getSchichtDienstag() {
        int index = getSchichtDienstagIndex();

        // The column holds the referenced object's id, not the object; a null id means no
        // reference is set and yields null without calling getObject.
        Long id = (Long) getDataElement(index);
        return (id != null) ? getObject(id) : null;
    }

    protected void setSchichtDienstag(PersistentEMPSObject newObj) {
        // Null clears the column; otherwise only newObj.getId() is stored, and getSchichtDienstag
        // resolves it again through getObject. The third argument is true for every reference
        // column here, while setWochenNr passes false.
        if (newObj == null) {
            setDataElement(SPALTE_SCHICHT_DIENSTAG, null, true);
        }
        else {
            setDataElement(SPALTE_SCHICHT_DIENSTAG, newObj.getId(), true);
        }
    }
    
    
    /**
     * DB-IndexSpalte von schicht_donnerstag
     */
    private static int schichtDonnerstagIndex = Integer.MAX_VALUE;

    /**
     * Liefert den Index der Spalte schicht_donnerstag.
     * @return Index der Spalte schicht_donnerstag.
     */
    private int getSchichtDonnerstagIndex() {
        // Same lazy lookup as getSchichtDienstagIndex, cached in its own static field for
        // schicht_donnerstag.
        if (schichtDonnerstagIndex == Integer.MAX_VALUE) {
            schichtDonnerstagIndex = getObjectKeys().indexOf(SPALTE_SCHICHT_DONNERSTAG);
        }
        return schichtDonnerstagIndex;
    }
    
    public abstract DeletionCheckResultEntry checkDeletionForColumnSchichtDonnerstag(final DeletionCheckResultEntry currentObjectEntry);

    protected PersistentEMPSObject getSchichtDonnerstag() {
        int index = getSchichtDonnerstagIndex();

        // Same id-to-object resolution as the other weekday getters; a null id gives null.
        Long id = (Long) getDataElement(index);
        return (id != null) ? getObject(id) : null;
    }

    protected void setSchichtDonnerstag(PersistentEMPSObject newObj) {
        if (newObj == null) {
            setDataElement(SPALTE_SCHICHT_DONNERSTAG, null, true);
        }
        else {
            setDataElement(SPALTE_SCHICHT_DONNERSTAG, newObj.getId(), true);
        }
    }
    
    
    /**
     * DB-IndexSpalte von schicht_freitag
     */
    private static int schichtFreitagIndex = Integer.MAX_VALUE;

    /**
     * Liefert den Index der Spalte schicht_freitag.
     * @return Index der Spalte schicht_freitag.
     */
    private int getSchichtFreitagIndex() {
        // Same one-time lookup, cached for schicht_freitag.
        if (schichtFreitagIndex == Integer.MAX_VALUE) {
            schichtFreitagIndex = getObjectKeys().indexOf(SPALTE_SCHICHT_FREITAG);
        }
        return schichtFreitagIndex;
    }
    
    public abstract DeletionCheckResultEntry checkDeletionForColumnSchichtFreitag(final DeletionCheckResultEntry currentObjectEntry);

    protected PersistentEMPSObject getSchichtFreitag() {
        int index = getSchichtFreitagIndex();

        Long id = (Long) getDataElement(index);
        return (id != null) ? getObject(id) : null;
    }

    protected void setSchichtFreitag(PersistentEMPSObject newObj) {
        if (newObj == null) {
            setDataElement(SPALTE_SCHICHT_FREITAG, null, true);
        }
        else {
            setDataElement(SPALTE_SCHICHT_FREITAG, newObj.getId(), true);
        }
    }
    
    
    /**
     * DB-IndexSpalte von schicht_mittwoch
     */
    private static int schichtMittwochIndex = Integer.MAX_VALUE;

    /**
     * Liefert den Index der Spalte schicht_mittwoch.
     * @return Index der Spalte schicht_mittwoch.
     */
    private int getSchichtMittwochIndex() {
        // Same one-time lookup, cached for schicht_mittwoch.
        if (schichtMittwochIndex == Integer.MAX_VALUE) {
            schichtMittwochIndex = getObjectKeys().indexOf(SPALTE_SCHICHT_MITTWOCH);
        }
        return schichtMittwochIndex;
    }
    
    public abstract DeletionCheckResultEntry checkDeletionForColumnSchichtMittwoch(final DeletionCheckResultEntry currentObjectEntry);

    protected PersistentEMPSObject getSchichtMittwoch() {
        int index = getSchichtMittwochIndex();

        Long id = (Long) getDataElement(index);
        return (id != null) ? getObject(id) : null;
    }

    protected void setSchichtMittwoch(PersistentEMPSObject newObj) {
        if (newObj == null) {
            setDataElement(SPALTE_SCHICHT_MITTWOCH, null, true);
        }
        else {
            setDataElement(SPALTE_SCHICHT_MITTWOCH, newObj.getId(), true);
        }
    }
    
    
    /**
     * DB-IndexSpalte von schicht_montag
     */
    private static int schichtMontagIndex = Integer.MAX_VALUE;

    /**
     * Liefert den Index der Spalte schicht_montag.
     * @return Index der Spalte schicht_montag.
     */
    private int getSchichtMontagIndex() {
        // Same one-time lookup, cached for schicht_montag.
        if (schichtMontagIndex == Integer.MAX_VALUE) {
            schichtMontagIndex = getObjectKeys().indexOf(SPALTE_SCHICHT_MONTAG);
        }
        return schichtMontagIndex;
    }
    
    public abstract DeletionCheckResultEntry checkDeletionForColumnSchichtMontag(final DeletionCheckResultEntry currentObjectEntry);

    protected PersistentEMPSObject getSchichtMontag() {
        int index = getSchichtMontagIndex();

        Long id = (Long) getDataElement(index);
        return (id != null) ? getObject(id) : null;
    }

    protected void setSchichtMontag(PersistentEMPSObject newObj) {
        if (newObj == null) {
            setDataElement(SPALTE_SCHICHT_MONTAG, null, true);
        }
        else {
            setDataElement(SPALTE_SCHICHT_MONTAG, newObj.getId(), true);
        }
    }
    
    
    /**
     * DB-IndexSpalte von schicht_samstag
     */
    private static int schichtSamstagIndex = Integer.MAX_VALUE;

    /**
     * Liefert den Index der Spalte schicht_samstag.
     * @return Index der Spalte schicht_samstag.
     */
    private int getSchichtSamstagIndex() {
        // Same one-time lookup, cached for schicht_samstag.
        if (schichtSamstagIndex == Integer.MAX_VALUE) {
            schichtSamstagIndex = getObjectKeys().indexOf(SPALTE_SCHICHT_SAMSTAG);
        }
        return schichtSamstagIndex;
    }
    
    public abstract DeletionCheckResultEntry checkDeletionForColumnSchichtSamstag(final DeletionCheckResultEntry currentObjectEntry);

    protected PersistentEMPSObject getSchichtSamstag() {
        int index = getSchichtSamstagIndex();

        Long id = (Long) getDataElement(index);
        return (id != null) ? getObject(id) : null;
    }

    protected void setSchichtSamstag(PersistentEMPSObject newObj) {
        if (newObj == null) {
            setDataElement(SPALTE_SCHICHT_SAMSTAG, null, true);
        }
        else {
            setDataElement(SPALTE_SCHICHT_SAMSTAG, newObj.getId(), true);
        }
    }
    
    
    /**
     * DB-IndexSpalte von schicht_sonntag
     */
    private static int schichtSonntagIndex = Integer.MAX_VALUE;

    /**
     * Liefert den Index der Spalte schicht_sonntag.
     * @return Index der Spalte schicht_sonntag.
     */
    private int getSchichtSonntagIndex() {
        // Same one-time lookup, cached for schicht_sonntag.
        if (schichtSonntagIndex == Integer.MAX_VALUE) {
            schichtSonntagIndex = getObjectKeys().indexOf(SPALTE_SCHICHT_SONNTAG);
        }
        return schichtSonntagIndex;
    }
    
    public abstract DeletionCheckResultEntry checkDeletionForColumnSchichtSonntag(final DeletionCheckResultEntry currentObjectEntry);

    protected PersistentEMPSObject getSchichtSonntag() {
        int index = getSchichtSonntagIndex();

        Long id = (Long) getDataElement(index);
        return (id != null) ? getObject(id) : null;
    }

    protected void setSchichtSonntag(PersistentEMPSObject newObj) {
        if (newObj == null) {
            setDataElement(SPALTE_SCHICHT_SONNTAG, null, true);
        }
        else {
            setDataElement(SPALTE_SCHICHT_SONNTAG, newObj.getId(), true);
        }
    }
    
    
    /**
     * DB-IndexSpalte von schichtmodell_id
     */
    private static int schichtmodellIdIndex = Integer.MAX_VALUE;

    /**
     * Liefert den Index der Spalte schichtmodell_id.
     * @return Index der Spalte schichtmodell_id.
     */
    private int getSchichtmodellIdIndex() {
        // Same one-time lookup for schichtmodell_id, which is handled exactly like the weekday
        // reference columns.
        if (schichtmodellIdIndex == Integer.MAX_VALUE) {
            schichtmodellIdIndex = getObjectKeys().indexOf(SPALTE_SCHICHTMODELL_ID);
        }
        return schichtmodellIdIndex;
    }
    
    /**
     * schichtmodell_id gets its own abstract deletion-check hook, just like each weekday column.
     */
    public abstract DeletionCheckResultEntry checkDeletionForColumnSchichtmodellId(final DeletionCheckResultEntry currentObjectEntry);

    protected PersistentEMPSObject getSchichtmodellId() {
        int index = getSchichtmodellIdIndex();

        // Resolves the stored id through getObject like the weekday getters; a null id yields
        // null.
        Long id = (Long) getDataElement(index);
        return (id != null) ? getObject(id) : null;
    }

    protected void setSchichtmodellId(PersistentEMPSObject newObj) {
        if (newObj == null) {
            setDataElement(SPALTE_SCHICHTMODELL_ID, null, true);
        }
        else {
            setDataElement(SPALTE_SCHICHTMODELL_ID, newObj.getId(), true);
        }
    }
    
    
    /**
     * DB-IndexSpalte von wochen_nr
     */
    private static int wochenNrIndex = Integer.MAX_VALUE;

    /**
     * Liefert den Index der Spalte wochen_nr.
     * @return Index der Spalte wochen_nr.
     */
    private int getWochenNrIndex() {
        // Same one-time lookup for wochen_nr, the only non-reference column of this bean.
        if (wochenNrIndex == Integer.MAX_VALUE) {
            wochenNrIndex = getObjectKeys().indexOf(SPALTE_WOCHEN_NR);
        }
        return wochenNrIndex;
    }

    public int getWochenNr() {
        int index = getWochenNrIndex();

        // The cast unboxes an Integer into int, so wochen_nr must hold a value; a null stored
        // there would throw NullPointerException at this line.
        return ((Integer) getDataElement(index));
    }
	
	
    public void setWochenNr(int wochenNr) {
        // The int is boxed to Integer, which matches the cast in getWochenNr; unlike the reference
        // setters, the third argument here is false.
        setDataElement(SPALTE_WOCHEN_NR, wochenNr, false);
    }

    
}
