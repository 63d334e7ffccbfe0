/*
 * Maps a row of bewertungs_vorlage to getters and setters for beschreibung, java_enum and name,
 * and finds the rows that depend on it before deletion. Three tables refer to it through a
 * bewertungs_vorlage_id column: bewerbungs_bewertung, x_bewertungs_vorlage_skills and
 * x_bewertungs_vorlage_stellenausschreibung. Each of them gets its own RecursiveAction. invokeAll
 * runs the three scans and returns once all are done, and after that the superclass check runs.
 * Column values are read at positions cached in static fields and written by column name.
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
 * Bean für die Tabelle "bewertungs_vorlage"
 *
 */
public abstract class BewertungsVorlageBean extends PersistentAdmileoObject implements BewertungsVorlageBeanConstants {

	@Override
	public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
		// Cancellation is also checked for each dependent inside every scan. A scan cancelled
		// midway stops at its next dependent, but super.checkDeletion is still called.
		if (this.getAsync().isCancelled()) return;
		final List<RecursiveAction> actions = new ArrayList<>();
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					// Unlike the other two scans, this one takes its table name from the
					// TABLE_NAME constant. Each bewerbungs_bewertung row that references this
					// object is asked for checkDeletionForColumnBewertungsVorlageId.
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable(BewerbungsBewertungBeanConstants.TABLE_NAME), getDependancy(getTypeForTable(BewerbungsBewertungBeanConstants.TABLE_NAME), "bewertungs_vorlage_id").getDependencies());
					for (final PersistentAdmileoObject bewerbungs_bewertung : dependedObjects) {
						if (getAsync().isCancelled()) return;
						final DeletionCheckResultEntry child = ((BewerbungsBewertungBean)bewerbungs_bewertung).checkDeletionForColumnBewertungsVorlageId(currentObjectEntry);
						// Only an accepted entry is followed further; for example, a
						// bewerbungs_bewertung row accepted here goes on to scan its own
						// x_bewerbungs_bewertung_punkte_skills rows.
						if (currentObjectEntry.addChild(child)) {
							bewerbungs_bewertung.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_bewertungs_vorlage_skills"), getDependancy(getTypeForTable("x_bewertungs_vorlage_skills"), "bewertungs_vorlage_id").getDependencies());
					for (final PersistentAdmileoObject x_bewertungs_vorlage_skills : dependedObjects) {
						if (getAsync().isCancelled()) return;
						final DeletionCheckResultEntry child = ((XBewertungsVorlageSkillsBean)x_bewertungs_vorlage_skills).checkDeletionForColumnBewertungsVorlageId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							x_bewertungs_vorlage_skills.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_bewertungs_vorlage_stellenausschreibung"), getDependancy(getTypeForTable("x_bewertungs_vorlage_stellenausschreibung"), "bewertungs_vorlage_id").getDependencies());
					for (final PersistentAdmileoObject x_bewertungs_vorlage_stellenausschreibung : dependedObjects) {
						if (getAsync().isCancelled()) return;
						final DeletionCheckResultEntry child = ((XBewertungsVorlageStellenausschreibungBean)x_bewertungs_vorlage_stellenausschreibung).checkDeletionForColumnBewertungsVorlageId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							x_bewertungs_vorlage_stellenausschreibung.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		// The actions can run on different pool threads, so the three scans can call
		// currentObjectEntry.addChild at the same time.
		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}
	
	
    /**
     * Kept apart from BewerbungsBewertungBean.beschreibungIndex, because each class caches the
     * position from its own key list.
     */
    private static int beschreibungIndex = Integer.MAX_VALUE;
    private int getBeschreibungIndex() {
        if (BewertungsVorlageBean.beschreibungIndex == Integer.MAX_VALUE) {
            BewertungsVorlageBean.beschreibungIndex = getObjectKeys().indexOf(BewertungsVorlageBeanConstants.SPALTE_BESCHREIBUNG);
        }
        return BewertungsVorlageBean.beschreibungIndex;
    }
	@Override
    public String getBeschreibung() {
            final int index = getBeschreibungIndex();
            return (java.lang.String)getDataElement(index);
    }

    public void setBeschreibung(String beschreibung) {
		setDataElement(SPALTE_BESCHREIBUNG, beschreibung , false);
    }

    private static int javaEnumIndex = Integer.MAX_VALUE;
    private int getJavaEnumIndex() {
        if (BewertungsVorlageBean.javaEnumIndex == Integer.MAX_VALUE) {
            BewertungsVorlageBean.javaEnumIndex = getObjectKeys().indexOf(BewertungsVorlageBeanConstants.SPALTE_JAVA_ENUM);
        }
        return BewertungsVorlageBean.javaEnumIndex;
    }
	/**
	 * 	Welches Enum aus JAVA wird in der Bewertungsvorlage benutzt?
	 */
	public java.lang.String getJavaEnum() {
            final int index = getJavaEnumIndex();
            return (java.lang.String)getDataElement(index);
    }

    public void setJavaEnum(String javaEnum) {
		setDataElement(SPALTE_JAVA_ENUM, javaEnum , false);
    }

    private static int nameIndex = Integer.MAX_VALUE;
    private int getNameIndex() {
        if (BewertungsVorlageBean.nameIndex == Integer.MAX_VALUE) {
            BewertungsVorlageBean.nameIndex = getObjectKeys().indexOf(BewertungsVorlageBeanConstants.SPALTE_NAME);
        }
        return BewertungsVorlageBean.nameIndex;
    }
	@Override
    public String getName() {
            final int index = getNameIndex();
            return (java.lang.String)getDataElement(index);
    }

    public void setName(String name) {
		setDataElement(SPALTE_NAME, name , false);
    }

}
