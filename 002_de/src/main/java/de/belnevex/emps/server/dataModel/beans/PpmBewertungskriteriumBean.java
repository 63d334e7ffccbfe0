/*
 * Gives each ppm_bewertungskriterium row typed access to its bezeichnung and gewichtung, and adds
 * a deletion check over dependent ppm_bewertung rows. checkDeletion runs one fork-join action.
 * That action loads every ppm_bewertung whose ppm_bewertungskriterium_id points here, attaches a
 * child entry for each and recurses into accepted children. Then the superclass check runs.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class PpmBewertungskriteriumBean extends PersistentAdmileoObject implements PpmBewertungskriteriumBeanConstants {

	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
		if (getAsync().isCancelled()) {
			return;
		}

		List<RecursiveAction> actions = new ArrayList<RecursiveAction>();
		actions.add(new RecursiveAction() {

			@SuppressWarnings("unchecked")
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(()-> {
					// The dependency is keyed by the ppm_bewertung type and its
					// ppm_bewertungskriterium_id column.
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable(PpmBewertungBeanConstants.TABLE_NAME), getDependancy(getTypeForTable(PpmBewertungBeanConstants.TABLE_NAME), PpmBewertungBeanConstants.SPALTE_PPM_BEWERTUNGSKRITERIUM_ID).getDependencies());
					for (PersistentAdmileoObject ppm_bewertung : dependedObjects) {
						// Checked before each element; the return ends only the lambda, so the
						// superclass call below still runs after a cancel.
						if (getAsync().isCancelled()) {
							return;
						}
						DeletionCheckResultEntry child = ((PpmBewertungBean) ppm_bewertung).checkDeletionForColumnPpmBewertungskriteriumId(
								currentObjectEntry);
						// Recursion into the ppm_bewertung happens only when addChild accepts its
						// entry.
						if (currentObjectEntry.addChild(child)) {
							ppm_bewertung.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});

		// invokeAll waits for the action, so all children are attached before the superclass
		// check.
		RecursiveAction.invokeAll(actions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	private static int bezeichnungIndex = Integer.MAX_VALUE;
	private int getBezeichnungIndex() {
		if (bezeichnungIndex == Integer.MAX_VALUE) {
			bezeichnungIndex = getObjectKeys().indexOf(SPALTE_BEZEICHNUNG);
		}
		return bezeichnungIndex;
	}

	public java.lang.String getBezeichnung() {
		int index = getBezeichnungIndex();
		return (java.lang.String)getDataElement(index);
	}

	public void setBezeichnung(final java.lang.String bezeichnung) {
		setDataElement(SPALTE_BEZEICHNUNG, bezeichnung, false);
	}

	/**
	 * Integer.MAX_VALUE marks the index as not yet looked up; once set, every instance reuses it.
	 */
	private static int gewichtungIndex = Integer.MAX_VALUE;
	private int getGewichtungIndex() {
		if (gewichtungIndex == Integer.MAX_VALUE) {
			gewichtungIndex = getObjectKeys().indexOf(SPALTE_GEWICHTUNG);
		}
		return gewichtungIndex;
	}

	public java.lang.Integer getGewichtung() {
		int index = getGewichtungIndex();
		return (java.lang.Integer)getDataElement(index);
	}

	public void setGewichtung(final java.lang.Integer gewichtung) {
		setDataElement(SPALTE_GEWICHTUNG, gewichtung, false);
	}

}
