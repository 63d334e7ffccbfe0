/*
 * Backs a Buchungsart record; its deletion check follows the time_booking rows whose
 * a_buchungsart_id refers to it. Its two columns are read by a cached position and written by
 * name. checkDeletion runs the single time_booking scan as a fork/join task and adds one child
 * entry per booking to the given entry. It recurses where addChild accepts the entry, then calls
 * the superclass check.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class ABuchungsartBean extends PersistentAdmileoObject implements ABuchungsartBeanConstants {

	@Override
	public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
			
		if (getAsync().isCancelled()) {
			return;
		}
		
		final List<RecursiveAction> actions = new ArrayList<>();
		
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					// Fetches every time_booking referencing this record through the registered
					// a_buchungsart_id dependency.
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("time_booking"), getDependancy(getTypeForTable("time_booking"), "a_buchungsart_id").getDependencies());
					for (final PersistentAdmileoObject time_booking : dependedObjects) {
						// Checked per booking so a cancelled run stops mid-list; entries already
						// added stay in the tree.
						if (getAsync().isCancelled()) {
							return;
						}
						final DeletionCheckResultEntry child = ((TimeBookingBean) time_booking).checkDeletionForColumnABuchungsartId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							time_booking.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		
		// Waits for the scan to complete before the superclass adds its own checks.
		RecursiveAction.invokeAll(actions);	
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	// Spaltenindex wird beim ersten Zugriff ermittelt und zwischengespeichert
	private static int anwesenheitErforderlichIndex = Integer.MAX_VALUE;
	/**
	 * MAX_VALUE means not yet resolved, and the static value is shared by all instances. A key
	 * absent from getObjectKeys() yields -1, which is cached and passed on unchanged.
	 */
	private int getAnwesenheitErforderlichIndex() {
		if(anwesenheitErforderlichIndex == Integer.MAX_VALUE) {
			anwesenheitErforderlichIndex = getObjectKeys().indexOf("anwesenheit_erforderlich");
		}
		return anwesenheitErforderlichIndex;
	}

	/**
	 * @return Liefert zurück, ob eine Anwesenheit erforderlich ist
	 */
	public boolean getAnwesenheitErforderlich() {
		int index = getAnwesenheitErforderlichIndex();
		// The unboxing cast throws NullPointerException on a null value, unlike getJavaConstant,
		// which returns Integer and so passes null through.
		return (boolean) getDataElement(index);
	}

	public void setAnwesenheitErforderlich(final boolean anwesenheitErforderlich) {
		setDataElement("anwesenheit_erforderlich", anwesenheitErforderlich, false);
	}

	private static int javaConstantIndex = Integer.MAX_VALUE;
	private int getJavaConstantIndex() {
		if(javaConstantIndex == Integer.MAX_VALUE) {
			javaConstantIndex = getObjectKeys().indexOf("java_constant");
		}
		return javaConstantIndex;
	}

	/**
	 * @return Die Java-Konstante der Buchungsart, kann null sein
	 */
	public Integer getJavaConstant() {
		int index = getJavaConstantIndex();
		return (Integer) getDataElement(index);
	}

	public void setJavaConstant(final Integer javaConstant) {
		setDataElement("java_constant", javaConstant, false);
	}

}
