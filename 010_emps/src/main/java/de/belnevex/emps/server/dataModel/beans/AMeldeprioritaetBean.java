/*
 * Gives typed access to a row of table a_meldeprioritaet, with its colorkey and value columns, and
 * walks every row that references it during a deletion check. checkDeletion runs seven fork/join
 * actions, one per referencing table and column. Tables a_meldetyp and x_meldestrategie_meldetyp
 * each reference this table through two columns, so each of them gets two actions. Each action
 * adds a child result entry per referencing row and recurses into the row when the entry is
 * accepted, and the superclass check runs only after all actions have joined.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class AMeldeprioritaetBean extends PersistentAdmileoObject implements AMeldeprioritaetBeanConstants {
	
	@Override
	public void checkDeletion(final ForkJoinPool forkJoinPool,
			final DeletionCheckResultEntry currentObjectEntry) {
		// A job that is already cancelled returns before any action is built, so neither the walk
		// nor the superclass check runs.
		if(getAsync().isCancelled()){
			return;
		}
		List<RecursiveAction> actions = new ArrayList<>();
		actions.add(new RecursiveAction(){
			@Override
			protected void compute() {
				// Loads the a_meldetyp rows that reference this priority through
				// a_meldeprioritaet_id_kommend; the next action covers the same table through
				// a_meldeprioritaet_id_gehend.
				LazyList<PersistentAdmileoObject> dependedObjects = AMeldeprioritaetBean.this.getGreedyList(getTypeForTable("a_meldetyp"), getDependancy(getTypeForTable("a_meldetyp"), "a_meldeprioritaet_id_kommend").getDependencies());
				
				for (final PersistentAdmileoObject a_meldetyp : dependedObjects) {
					if(getAsync().isCancelled()){
						return;
					}
					// The column-specific check builds the child entry for this reference, so a
					// row that uses this priority in both columns gets one entry from each action.
					DeletionCheckResultEntry child = ((AMeldetypBean)a_meldetyp).checkDeletionForColumnAMeldeprioritaetIdKommend(currentObjectEntry);
					// The walk continues into the row's own dependents only when addChild returns
					// true.
					if(currentObjectEntry.addChild(child)) {
						a_meldetyp.checkDeletion(forkJoinPool, child);
					}
				}
			}});
		
		actions.add(new RecursiveAction(){
			@Override
			protected void compute() {
				LazyList<PersistentAdmileoObject> dependedObjects = AMeldeprioritaetBean.this.getGreedyList(getTypeForTable("a_meldetyp"), getDependancy(getTypeForTable("a_meldetyp"), "a_meldeprioritaet_id_gehend").getDependencies());
				
				for (final PersistentAdmileoObject a_meldetyp : dependedObjects) {
					// Cancellation is checked again before each row; this return ends only this
					// action, and the other actions and super.checkDeletion still run.
					if(getAsync().isCancelled()){
						return;
					}
					DeletionCheckResultEntry child = ((AMeldetypBean)a_meldetyp).checkDeletionForColumnAMeldeprioritaetIdGehend(currentObjectEntry);
					if(currentObjectEntry.addChild(child)) {
						a_meldetyp.checkDeletion(forkJoinPool, child);
					}
				}
			}});
		
		actions.add(new RecursiveAction(){
			@Override
			protected void compute() {
				// Loads the meldung rows that reference this priority through
				// a_meldeprioritaet_id.
				LazyList<PersistentAdmileoObject> dependedObjects = AMeldeprioritaetBean.this.getGreedyList(getTypeForTable("meldung"), getDependancy(getTypeForTable("meldung"), "a_meldeprioritaet_id").getDependencies());
				
				for (final PersistentAdmileoObject meldung : dependedObjects) {
					if(getAsync().isCancelled()){
						return;
					}
					DeletionCheckResultEntry child = ((MeldungBean)meldung).checkDeletionForColumnAMeldeprioritaetId(currentObjectEntry);
					if(currentObjectEntry.addChild(child)) {
						meldung.checkDeletion(forkJoinPool, child);
					}
				}
			}});
		
		actions.add(new RecursiveAction(){
			@Override
			protected void compute() {
				// Loads the standard_daten_mse rows that reference this priority through
				// a_meldeprioritaet_id, each checked with StandardDatenMseBean's matching column
				// check.
				LazyList<PersistentAdmileoObject> dependedObjects = AMeldeprioritaetBean.this.getGreedyList(getTypeForTable("standard_daten_mse"), getDependancy(getTypeForTable("standard_daten_mse"), "a_meldeprioritaet_id").getDependencies());
				
				for (final PersistentAdmileoObject standard_daten_mse : dependedObjects) {
					if(getAsync().isCancelled()){
						return;
					}
					DeletionCheckResultEntry child = ((StandardDatenMseBean)standard_daten_mse).checkDeletionForColumnAMeldeprioritaetId(currentObjectEntry);
					if(currentObjectEntry.addChild(child)) {
						standard_daten_mse.checkDeletion(forkJoinPool, child);
					}
				}
			}});
		
		actions.add(new RecursiveAction(){
			@Override
			protected void compute() {
				// Loads the workflow_element rows that reference this priority through
				// a_meldeprioritaet_id.
				LazyList<PersistentAdmileoObject> dependedObjects = AMeldeprioritaetBean.this.getGreedyList(getTypeForTable("workflow_element"), getDependancy(getTypeForTable("workflow_element"), "a_meldeprioritaet_id").getDependencies());
				
				for (final PersistentAdmileoObject workflow_element : dependedObjects) {
					if(getAsync().isCancelled()){
						return;
					}
					DeletionCheckResultEntry child = ((WorkflowElementBean)workflow_element).checkDeletionForColumnAMeldeprioritaetId(currentObjectEntry);
					if(currentObjectEntry.addChild(child)) {
						workflow_element.checkDeletion(forkJoinPool, child);
					}
				}
			}});
		
		actions.add(new RecursiveAction(){
			@Override
			protected void compute() {
				// Reaches x_meldestrategie_meldetyp through a_meldeprioritaet_id_kommt here and
				// through a_meldeprioritaet_id_geht in the next action, each with its matching
				// column check.
				LazyList<PersistentAdmileoObject> dependedObjects = AMeldeprioritaetBean.this.getGreedyList(getTypeForTable("x_meldestrategie_meldetyp"), getDependancy(getTypeForTable("x_meldestrategie_meldetyp"), "a_meldeprioritaet_id_kommt").getDependencies());
				
				for (final PersistentAdmileoObject x_meldestrategie_meldetyp : dependedObjects) {
					if(getAsync().isCancelled()){
						return;
					}
					DeletionCheckResultEntry child = ((XMeldestrategieMeldetypBean)x_meldestrategie_meldetyp).checkDeletionForColumnAMeldeprioritaetIdKommt(currentObjectEntry);
					if(currentObjectEntry.addChild(child)) {
						x_meldestrategie_meldetyp.checkDeletion(forkJoinPool, child);
					}
				}
			}});
		
		actions.add(new RecursiveAction(){
			@Override
			protected void compute() {
				LazyList<PersistentAdmileoObject> dependedObjects = AMeldeprioritaetBean.this.getGreedyList(getTypeForTable("x_meldestrategie_meldetyp"), getDependancy(getTypeForTable("x_meldestrategie_meldetyp"), "a_meldeprioritaet_id_geht").getDependencies());
				
				for (final PersistentAdmileoObject x_meldestrategie_meldetyp : dependedObjects) {
					if(getAsync().isCancelled()){
						return;
					}
					DeletionCheckResultEntry child = ((XMeldestrategieMeldetypBean)x_meldestrategie_meldetyp).checkDeletionForColumnAMeldeprioritaetIdGeht(currentObjectEntry);
					if(currentObjectEntry.addChild(child)) {
						x_meldestrategie_meldetyp.checkDeletion(forkJoinPool, child);
					}
				}
			}});
		
		// invokeAll forks the seven actions, waits for all of them and rethrows an unchecked
		// exception from any of them, so super.checkDeletion sees every child entry they added.
		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	// Spaltenindizes
	private static int colorkeyIndex = Integer.MAX_VALUE;
	private int getColorkeyIndex() {
		// The first call caches the position of colorkey in getObjectKeys() in a static field
		// shared by all instances; Integer.MAX_VALUE marks the state before that lookup.
		if (colorkeyIndex == Integer.MAX_VALUE) {
			colorkeyIndex = getObjectKeys().indexOf(SPALTE_COLORKEY);
		}
		return colorkeyIndex;
	}
	
	// Getter und Setter
	public String getColorkey() {
		int index = getColorkeyIndex();
		// Returns whatever String is stored, including null.
		return (String) getDataElement(index);
	}

	public void setColorkey(String colorkey) {
		setDataElement(SPALTE_COLORKEY, colorkey);
	}

	// Spaltenindizes
	private static int valueIndex = Integer.MAX_VALUE;
	private int getValueIndex() {
		if (valueIndex == Integer.MAX_VALUE) {
			valueIndex = getObjectKeys().indexOf(SPALTE_VALUE);
		}
		return valueIndex;
	}
	
	// Getter und Setter
	public int getValue() {
		int index = getValueIndex();
		// Unboxes to int, so the stored element must be a non-null Integer; otherwise a
		// NullPointerException or ClassCastException follows.
		return (Integer) getDataElement(index);
	}

	public void setValue(int value) {
		// The int is autoboxed to Integer, which is the type getValue casts back to.
		setDataElement(SPALTE_VALUE, value);
	}
}
