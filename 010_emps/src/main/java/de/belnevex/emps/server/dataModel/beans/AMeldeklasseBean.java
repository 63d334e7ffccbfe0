/*
 * Gives typed access to a row of table a_meldeklasse and walks the rows that reference it during a
 * deletion check. checkDeletion builds one fork/join action per referencing table and column:
 * a_meldetyp, x_meldeklasse_email_weiterleitung and x_meldeklasse_person through meldeklasse_id,
 * and meldestrategie through a_meldeklasse_id. It runs the four actions together and then calls
 * the superclass check. Each action adds a child result entry per referencing row and recurses
 * into that row when the entry is accepted. Getters read by a column index cached in a static
 * field on first use, and setters write by column name.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class AMeldeklasseBean extends PersistentAdmileoObject implements AMeldeklasseBeanConstants {
	
	@Override
	public void checkDeletion(final ForkJoinPool forkJoinPool,
			final DeletionCheckResultEntry currentObjectEntry) {
		// A job that is cancelled before the walk starts returns here, which skips the superclass
		// check as well.
		if(getAsync().isCancelled()){
			return;
		}
		List<RecursiveAction> actions = new ArrayList<>();
		// All four actions add children to the same currentObjectEntry and may run on different
		// pool threads, so their entries can arrive in any order.
		actions.add(new RecursiveAction(){
			@Override
			protected void compute() {
				LazyList<PersistentAdmileoObject> dependedObjects = AMeldeklasseBean.this.getGreedyList(getTypeForTable("a_meldetyp"), getDependancy(getTypeForTable("a_meldetyp"), "meldeklasse_id").getDependencies());
				
				for (final PersistentAdmileoObject a_meldetyp : dependedObjects) {
					// Cancellation is checked for each row so a long list stops early; the return
					// ends only this action, and super.checkDeletion still runs after invokeAll.
					if(getAsync().isCancelled()){
						return;
					}
					// The column-specific check on AMeldetypBean builds the child entry for this
					// row's reference through meldeklasse_id.
					DeletionCheckResultEntry child = ((AMeldetypBean)a_meldetyp).checkDeletionForColumnMeldeklasseId(currentObjectEntry);
					// A false result from addChild skips recursion into that row's dependents.
					if(currentObjectEntry.addChild(child)) {
						a_meldetyp.checkDeletion(forkJoinPool, child);
					}
				}
			}});
		
		actions.add(new RecursiveAction(){
			@Override
			protected void compute() {
				LazyList<PersistentAdmileoObject> dependedObjects = AMeldeklasseBean.this.getGreedyList(getTypeForTable("meldestrategie"), getDependancy(getTypeForTable("meldestrategie"), "a_meldeklasse_id").getDependencies());
				
				for (final PersistentAdmileoObject meldestrategie : dependedObjects) {
					if(getAsync().isCancelled()){
						return;
					}
					DeletionCheckResultEntry child = ((MeldestrategieBean)meldestrategie).checkDeletionForColumnAMeldeklasseId(currentObjectEntry);
					if(currentObjectEntry.addChild(child)) {
						meldestrategie.checkDeletion(forkJoinPool, child);
					}
				}
			}});
		
		actions.add(new RecursiveAction(){
			@Override
			protected void compute() {
				LazyList<PersistentAdmileoObject> dependedObjects = AMeldeklasseBean.this.getGreedyList(getTypeForTable("x_meldeklasse_email_weiterleitung"), getDependancy(getTypeForTable("x_meldeklasse_email_weiterleitung"), "meldeklasse_id").getDependencies());
				
				for (final PersistentAdmileoObject x_meldeklasse_email_weiterleitung : dependedObjects) {
					if(getAsync().isCancelled()){
						return;
					}
					DeletionCheckResultEntry child = ((XMeldeklasseEmailWeiterleitungBean)x_meldeklasse_email_weiterleitung).checkDeletionForColumnMeldeklasseId(currentObjectEntry);
					if(currentObjectEntry.addChild(child)) {
						x_meldeklasse_email_weiterleitung.checkDeletion(forkJoinPool, child);
					}
				}
			}});
		
		actions.add(new RecursiveAction(){
			@Override
			protected void compute() {
				LazyList<PersistentAdmileoObject> dependedObjects = AMeldeklasseBean.this.getGreedyList(getTypeForTable("x_meldeklasse_person"), getDependancy(getTypeForTable("x_meldeklasse_person"), "meldeklasse_id").getDependencies());
				
				for (final PersistentAdmileoObject x_meldeklasse_person : dependedObjects) {
					if(getAsync().isCancelled()){
						return;
					}
					DeletionCheckResultEntry child = ((XMeldeklassePersonBean)x_meldeklasse_person).checkDeletionForColumnMeldeklasseId(currentObjectEntry);
					if(currentObjectEntry.addChild(child)) {
						x_meldeklasse_person.checkDeletion(forkJoinPool, child);
					}
				}
			}});
		
		// Blocks until all four actions complete and rethrows an unchecked exception from any of
		// them, so the superclass check runs only on a fully populated entry.
		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	// Spaltenindizes
	private static int javaConstantIndex = Integer.MAX_VALUE;
	private int getJavaConstantIndex() {
		// Integer.MAX_VALUE means the index has not been looked up; the first call stores
		// indexOf's result, including -1 when the key is absent, in the static field that every
		// instance then reuses.
		if (javaConstantIndex == Integer.MAX_VALUE) {
			javaConstantIndex = getObjectKeys().indexOf(SPALTE_JAVA_CONSTANT);
		}
		return javaConstantIndex;
	}
	
	// Getter und Setter
	public long getJavaConstant() {
		int index = getJavaConstantIndex();
		// Unboxes to a primitive long, so the stored element must be a non-null Long; a null value
		// throws NullPointerException and an Integer value throws ClassCastException.
		return (Long) getDataElement(index);
	}

	public void setJavaConstant(long javaConstant) {
		setDataElement(SPALTE_JAVA_CONSTANT, javaConstant);
	}

	// Spaltenindizes
	private static int positionIndex = Integer.MAX_VALUE;
	private int getPositionIndex() {
		if (positionIndex == Integer.MAX_VALUE) {
			positionIndex = getObjectKeys().indexOf(SPALTE_POSITION);
		}
		return positionIndex;
	}
	
	// Getter und Setter
	public int getPosition() {
		int index = getPositionIndex();
		// The same unboxing rule applies here: the stored element must be a non-null Integer.
		return (Integer) getDataElement(index);
	}

	public void setPosition(int position) {
		// The int is autoboxed to Integer, which is the type getPosition casts back to.
		setDataElement(SPALTE_POSITION, position);
	}

	// Spaltenindizes
	private static int beschreibungIndex = Integer.MAX_VALUE;
	private int getBeschreibungIndex() {
		if (beschreibungIndex == Integer.MAX_VALUE) {
			beschreibungIndex = getObjectKeys().indexOf(SPALTE_BESCHREIBUNG);
		}
		return beschreibungIndex;
	}
	
	// Getter und Setter
	@Override
	public String getBeschreibung() {
		int index = getBeschreibungIndex();
		return (String) getDataElement(index);
	}

	public void setBeschreibung(String beschreibung) {
		setDataElement(SPALTE_BESCHREIBUNG, beschreibung);
	}

	// Spaltenindizes
	private static int nameIndex = Integer.MAX_VALUE;
	private int getNameIndex() {
		if (nameIndex == Integer.MAX_VALUE) {
			nameIndex = getObjectKeys().indexOf(SPALTE_NAME);
		}
		return nameIndex;
	}
	
	// Getter und Setter
	@Override
	public String getName() {
		int index = getNameIndex();
		return (String) getDataElement(index);
	}

	public void setName(String name) {
		setDataElement(SPALTE_NAME, name);
	}
}
