/*
 * Maps one row of the a_meldestatus table onto a persistent object and finds the rows that depend
 * on it when it is to be deleted. checkDeletion scans meldung and x_meldestatus_person in parallel
 * for rows whose meldestatus_id points here. It records each such row as a child entry and
 * recurses into it, and only then runs the inherited check. Each getter reads the row's data at a
 * position looked up once per class and cached in a static field. Each setter writes by column
 * name instead.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class AMeldestatusBean  extends PersistentAdmileoObject implements AMeldestatusBeanConstants {

	@Override
	public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
		if (getAsync().isCancelled()) {
			return;
		}


		// There is one action per referencing table, so the tables are scanned concurrently and
		// all actions add children to the same currentObjectEntry.
		final List<RecursiveAction> actions = new ArrayList<>();

		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				// Loads every meldung row that refers to this object through meldestatus_id, and
				// asks each row to build its own entry for that column.
				final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("meldung"), getDependancy(getTypeForTable("meldung"), "meldestatus_id").getDependencies());
				for (final PersistentAdmileoObject meldung : dependedObjects) {
					if (getAsync().isCancelled()) {
						return;
					}
					final DeletionCheckResultEntry child = ((MeldungBean) meldung).checkDeletionForColumnMeldestatusId(currentObjectEntry);
					// The walk recurses only when addChild returns true, so a child that is not
					// added is not searched any deeper.
					if (currentObjectEntry.addChild(child)) {
						meldung.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});

		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_meldestatus_person"), getDependancy(getTypeForTable("x_meldestatus_person"), "meldestatus_id").getDependencies());
				for (final PersistentAdmileoObject x_meldestatus_person : dependedObjects) {
					if (getAsync().isCancelled()) {
						return;
					}
					final DeletionCheckResultEntry child = ((XMeldestatusPersonBean) x_meldestatus_person).checkDeletionForColumnMeldestatusId(currentObjectEntry);
					if (currentObjectEntry.addChild(child)) {
						x_meldestatus_person.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});

		// invokeAll forks the actions and waits for all of them, so the inherited check runs only
		// after every dependent has been visited. An exception thrown in any action is rethrown
		// here.
		RecursiveAction.invokeAll(actions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);

	}

// ----------------------------------------- javaConstant -------------------------------------------
	private static int javaConstantIndex = Integer.MAX_VALUE;

	/**
	 * Integer.MAX_VALUE marks the position as not yet looked up. The first call finds it in
	 * getObjectKeys and keeps it for every instance of the class, so all instances must share one
	 * key order. A missing column gives -1, and that value is cached as well.
	 */
	private int getJavaConstantIndex() {
		if (javaConstantIndex == Integer.MAX_VALUE) {
			javaConstantIndex = getObjectKeys().indexOf(SPALTE_JAVA_CONSTANT);
		}
		return javaConstantIndex;
	}

	public Integer getJavaConstant() {
		final int index = getJavaConstantIndex();
		return (Integer)getDataElement(index);
	}

	public void setJavaConstant(Integer javaConstant) {
		// Writes by column name, so setters need no cached position.
		setDataElement(SPALTE_JAVA_CONSTANT, javaConstant);
	}

// ----------------------------------------- colorkey -------------------------------------------
	private static int colorkeyIndex = Integer.MAX_VALUE;

	private int getColorkeyIndex() {
		if (colorkeyIndex == Integer.MAX_VALUE) {
			colorkeyIndex = getObjectKeys().indexOf(SPALTE_COLORKEY);
		}
		return colorkeyIndex;
	}

	public String getColorkey() {
		final int index = getColorkeyIndex();
		return (String)getDataElement(index);
	}

	public void setColorkey(String colorkey) {
		setDataElement(SPALTE_COLORKEY, colorkey);
	}

// ----------------------------------------- archivierbar -------------------------------------------
	private static int archivierbarIndex = Integer.MAX_VALUE;

	private int getArchivierbarIndex() {
		if (archivierbarIndex == Integer.MAX_VALUE) {
			archivierbarIndex = getObjectKeys().indexOf(SPALTE_ARCHIVIERBAR);
		}
		return archivierbarIndex;
	}

	public boolean getArchivierbar() {
		final int index = getArchivierbarIndex();
		// The stored Boolean is unboxed, so a null value throws NullPointerException; getPosition
		// unboxes its Integer the same way.
		return (Boolean)getDataElement(index);
	}

	public void setArchivierbar(boolean archivierbar) {
		setDataElement(SPALTE_ARCHIVIERBAR, archivierbar);
	}

// ----------------------------------------- position -------------------------------------------
	private static int positionIndex = Integer.MAX_VALUE;

	private int getPositionIndex() {
		if (positionIndex == Integer.MAX_VALUE) {
			positionIndex = getObjectKeys().indexOf(SPALTE_POSITION);
		}
		return positionIndex;
	}

	public int getPosition() {
		final int index = getPositionIndex();
		return (Integer)getDataElement(index);
	}

	public void setPosition(int position) {
		setDataElement(SPALTE_POSITION, position);
	}

// ----------------------------------------- beschreibung -------------------------------------------
	private static int beschreibungIndex = Integer.MAX_VALUE;

	private int getBeschreibungIndex() {
		if (beschreibungIndex == Integer.MAX_VALUE) {
			beschreibungIndex = getObjectKeys().indexOf(SPALTE_BESCHREIBUNG);
		}
		return beschreibungIndex;
	}

	@Override
	public String getBeschreibung() {
		final int index = getBeschreibungIndex();
		return (String)getDataElement(index);
	}

	public void setBeschreibung(String beschreibung) {
		setDataElement(SPALTE_BESCHREIBUNG, beschreibung);
	}

// ----------------------------------------- name -------------------------------------------
	private static int nameIndex = Integer.MAX_VALUE;

	private int getNameIndex() {
		if (nameIndex == Integer.MAX_VALUE) {
			nameIndex = getObjectKeys().indexOf(SPALTE_NAME);
		}
		return nameIndex;
	}

	@Override
	public String getName() {
		final int index = getNameIndex();
		return (String)getDataElement(index);
	}

	public void setName(String name) {
		setDataElement(SPALTE_NAME, name);
	}

}
