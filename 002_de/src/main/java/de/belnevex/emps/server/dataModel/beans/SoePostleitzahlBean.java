/*
 * Abstract persistent record for soe_postleitzahl, with a single postleitzahl text column and a
 * deletion check. checkDeletion gathers soe_x_ort_postleitzahl_standort rows that reference this
 * row through soe_postleitzahl_id and recurses into each entry that addChild accepts. It runs the
 * superclass check once that action completes.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class SoePostleitzahlBean extends PersistentAdmileoObject implements SoePostleitzahlBeanConstants {
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry)
	{
		if (getAsync().isCancelled()) return;

		List<RecursiveAction> actions = new ArrayList<>();
		actions.add(new RecursiveAction() {
          @Override
          protected void compute() {
							getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
							// Same link table as SoeOrtBean's check, but matched through
							// soe_postleitzahl_id, so each link row answers with
							// checkDeletionForColumnSoePostleitzahlId.
							final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("soe_x_ort_postleitzahl_standort"), getDependancy(getTypeForTable("soe_x_ort_postleitzahl_standort"), "soe_postleitzahl_id").getDependencies());
							for(PersistentAdmileoObject soe_x_ort_postleitzahl_standort: dependedObjects)
							{
								// Leaves only the loop on cancellation; the superclass check still
								// follows.
								if (getAsync().isCancelled()) return;
								DeletionCheckResultEntry child = ((SoeXOrtPostleitzahlStandortBean) soe_x_ort_postleitzahl_standort).checkDeletionForColumnSoePostleitzahlId(currentObjectEntry);
								if (currentObjectEntry.addChild(child))
								{
									soe_x_ort_postleitzahl_standort.checkDeletion(forkJoinPool, child);
								}
							}
						});
					}});
		RecursiveAction.invokeAll(actions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	  /**
	   * Static cache of the postleitzahl position; Integer.MAX_VALUE means not yet looked up.
	   */
	  private static int postleitzahlIndex = Integer.MAX_VALUE;

	private int getPostleitzahlIndex() {
	
		if (postleitzahlIndex == Integer.MAX_VALUE)
			postleitzahlIndex = getObjectKeys().indexOf("postleitzahl");

		return postleitzahlIndex;
	}

	/**
	 * Reads the cell as a String.
	 */
	public String getPostleitzahl() {
		int index = getPostleitzahlIndex();
		return (String) getDataElement(index);
	}

	public void setPostleitzahl(String postleitzahl) {
		setDataElement(SPALTE_POSTLEITZAHL, postleitzahl , false);
	}

}
