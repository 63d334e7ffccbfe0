/*
 * Maps a row of bewerbungs_bewertungs_punkte to getters and setters for its java_constant and note
 * columns, and collects its dependents before deletion. Column positions are looked up once in
 * getObjectKeys and cached in static fields for reads through getDataElement, while writes go by
 * column name through setDataElement. The deletion check follows the same pattern as
 * BewerbungsBewertungBean. It scans x_bewerbungs_bewertung_punkte_skills rows through their
 * bewerbungs_bewertung_punkte_id column and calls
 * checkDeletionForColumnBewerbungsBewertungPunkteId on each.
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
 * Bean für die Tabelle "bewerbungs_bewertungs_punkte"
 *
 */
public abstract class BewerbungsBewertungsPunkteBean extends PersistentAdmileoObject implements BewerbungsBewertungsPunkteBeanConstants {

	@Override
	public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
		if (this.getAsync().isCancelled()) return;
		final List<RecursiveAction> actions = new ArrayList<>();
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_bewerbungs_bewertung_punkte_skills"), getDependancy(getTypeForTable("x_bewerbungs_bewertung_punkte_skills"), "bewerbungs_bewertung_punkte_id").getDependencies());
					for (final PersistentAdmileoObject x_bewerbungs_bewertung_punkte_skills : dependedObjects) {
						// A cancellation returns from this lambda only, so super.checkDeletion
						// below still runs.
						if (getAsync().isCancelled()) return;
						final DeletionCheckResultEntry child = ((XBewerbungsBewertungPunkteSkillsBean)x_bewerbungs_bewertung_punkte_skills).checkDeletionForColumnBewerbungsBewertungPunkteId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							// Recursion happens only for a child that addChild accepted, so each
							// dependent's own dependents hang under its entry.
							x_bewerbungs_bewertung_punkte_skills.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		// Waits for the scan to finish, so all child entries exist before the superclass adds its
		// own checks.
		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}
	
	
    /**
     * Shared by every instance; Integer.MAX_VALUE means the position has not been looked up yet.
     */
    private static int javaConstantIndex = Integer.MAX_VALUE;
    private int getJavaConstantIndex() {
        if (BewerbungsBewertungsPunkteBean.javaConstantIndex == Integer.MAX_VALUE) {
            BewerbungsBewertungsPunkteBean.javaConstantIndex = getObjectKeys().indexOf(BewerbungsBewertungsPunkteBeanConstants.SPALTE_JAVA_CONSTANT);
        }
        return BewerbungsBewertungsPunkteBean.javaConstantIndex;
    }
	/**
	 * 	Die Konstante in Java die diese Bewertung identifiziert.
	 */
	public java.lang.Integer getJavaConstant() {
            final int index = getJavaConstantIndex();
            // The value comes back as a boxed Integer, so an empty column gives null rather than a
            // number.
            return (java.lang.Integer)getDataElement(index);
    }

    public void setJavaConstant(Integer javaConstant) {
		setDataElement(SPALTE_JAVA_CONSTANT, javaConstant , false);
    }

    private static int noteIndex = Integer.MAX_VALUE;
    private int getNoteIndex() {
        if (BewerbungsBewertungsPunkteBean.noteIndex == Integer.MAX_VALUE) {
            BewerbungsBewertungsPunkteBean.noteIndex = getObjectKeys().indexOf(BewerbungsBewertungsPunkteBeanConstants.SPALTE_NOTE);
        }
        return BewerbungsBewertungsPunkteBean.noteIndex;
    }
	/**
	 * 	Die Punkte für die Bewertung
	 */
	public java.lang.Integer getNote() {
            final int index = getNoteIndex();
            return (java.lang.Integer)getDataElement(index);
    }

    public void setNote(Integer note) {
		setDataElement(SPALTE_NOTE, note , false);
    }

}
