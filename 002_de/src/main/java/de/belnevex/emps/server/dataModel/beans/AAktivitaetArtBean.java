/*
 * Gives rows of the a_aktivitaet_art table a deletion check and typed access to the java_constant
 * column. checkDeletion finds every aktivitaet object whose a_aktivitaet_art_id refers to this
 * object, lets each build a result entry, attaches accepted entries under the current one and
 * recurses into them, then defers to the superclass check. The accessors read through a column
 * position cached once per class and write by column name.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class AAktivitaetArtBean extends de.belnevex.emps.server.dataModel.PersistentAdmileoObject implements de.belnevex.emps.server.dataModel.beans.AAktivitaetArtBeanConstants {

	@Override
    public void checkDeletion(ForkJoinPool forkJoinPool, final de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry) {
		// A cancelled check returns at once, which skips both the dependent walk and the
		// superclass check.
		if (this.getAsync().isCancelled()) {
			return;
		}
		List<RecursiveAction> actions = new ArrayList<>();
		actions.add(new RecursiveAction() {
			@Override
			protected void compute()
			{  //Tabelle: aktivitaet, Column: a_aktivitaet_art_id
				AAktivitaetArtBean.this.getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = AAktivitaetArtBean.this.getGreedyList(AAktivitaetArtBean.this.getTypeForTable("aktivitaet"), AAktivitaetArtBean.this.getDependancy(AAktivitaetArtBean.this.getTypeForTable("aktivitaet"), "a_aktivitaet_art_id").getDependencies());
					for (PersistentAdmileoObject aktivitaet : dependedObjects) {
						if (AAktivitaetArtBean.this.getAsync().isCancelled()) {
							return;
						}
						DeletionCheckResultEntry child = ((AktivitaetBean) aktivitaet).checkDeletionForColumnAAktivitaetArtId(currentObjectEntry);
						// Recursion into a dependent happens only when addChild returns true; on
						// false that dependent's own references are not visited.
						if (currentObjectEntry.addChild(child)) {
							aktivitaet.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		// invokeAll returns only after the action has finished, so the superclass check runs after
		// all children are attached.
		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}



	/**
	 * Integer.MAX_VALUE marks "not yet looked up"; being static, the found position is shared by
	 * every instance.
	 */
	private static int javaConstantIndex = Integer.MAX_VALUE;

	private int getJavaConstantIndex() {
		if (javaConstantIndex == Integer.MAX_VALUE) {
			javaConstantIndex = getObjectKeys().indexOf(SPALTE_JAVA_CONSTANT);
		}
		return javaConstantIndex;
	}

	public java.lang.Integer getJavaConstant() {
		int index = getJavaConstantIndex();
		return (java.lang.Integer) this.getDataElement(index);
	}

	public void setJavaConstant(java.lang.Integer javaConstant) {
		this.setDataElement(SPALTE_JAVA_CONSTANT, javaConstant, false);
	}

}
