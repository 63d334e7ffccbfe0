/*
 * Maps a schicht_wiederholung row: start and ende as DateUtil values, intervall as an int and
 * wochentage as a String. A deletion check walks every schicht row whose wiederholung_id refers to
 * this object. Each schicht adds its own result entry, and the check recurses into it when that
 * entry is accepted, then runs the superclass check. Column indices are resolved once per class
 * from getObjectKeys and cached in static fields.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class SchichtWiederholungBean extends PersistentAdmileoObject
	implements SchichtWiederholungBeanConstants {

	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		// On cancellation the method returns at once, without walking dependents or calling the
		// superclass check.
		if (this.getAsync().isCancelled()) {
			return;
		}

		final List<RecursiveAction> actions = new ArrayList<>();

		actions.add (new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					// getDependancy names the wiederholung_id column of the schicht table, and
					// getGreedyList loads the schicht objects reached through it.
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("schicht"), getDependancy(getTypeForTable("schicht"), "wiederholung_id").getDependencies());
					for (final PersistentAdmileoObject schicht : dependedObjects) {
						if (getAsync().isCancelled()){
							return;
						}

						// The cast relies on each object of the schicht type being a SchichtBean,
						// which supplies the entry specific to wiederholung_id.
						final DeletionCheckResultEntry child = ((SchichtBean) schicht).checkDeletionForColumnWiederholungId(currentObjectEntry);

						if (currentObjectEntry.addChild(child) ) {
							schicht.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});

		RecursiveAction.invokeAll(actions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);

	}

	private static int endeIndex = Integer.MAX_VALUE;

	private int getEndeIndex() {
		if (endeIndex == Integer.MAX_VALUE) {
			endeIndex = getObjectKeys().indexOf(SPALTE_ENDE);
		}

		return endeIndex;
	}

	public DateUtil getEnde() {
		int index = getEndeIndex();

		return (DateUtil) getDataElement(index);
	}

	public void setEnde(Date ende) {
		// The Date is not stored as given: it is wrapped in DateUtil, and the value from
		// getOnlyDate is what gets written, while null clears the column.
		if ( ende != null ) {
			setDataElement(SPALTE_ENDE, new DateUtil(ende).getOnlyDate(), false);
		}
		else {
			setDataElement(SPALTE_ENDE, null, false);
		}
	}

	private static int intervallIndex = Integer.MAX_VALUE;

	private int getIntervallIndex() {
		if (intervallIndex == Integer.MAX_VALUE) {
			intervallIndex = getObjectKeys().indexOf(SPALTE_INTERVALL);
		}

		return intervallIndex;
	}

	public int getIntervall() {
		int index = getIntervallIndex();

		return (Integer) getDataElement(index);
	}

	public void setIntervall(int intervall) {
		setDataElement(SPALTE_INTERVALL, intervall, false);
	}

	private static int startIndex = Integer.MAX_VALUE;

	private int getStartIndex() {
		if (startIndex == Integer.MAX_VALUE) {
			startIndex = getObjectKeys().indexOf(SPALTE_START);
		}

		return startIndex;
	}

	public DateUtil getStart() {
		int index = getStartIndex();

		return (DateUtil) getDataElement(index);
	}

	public void setStart(Date start) {
		// Same conversion as setEnde: a non-null start is stored as the getOnlyDate value of its
		// DateUtil wrapper.
		if ( start != null ) {
			setDataElement(SPALTE_START, new DateUtil(start).getOnlyDate(), false);
		}
		else {
			setDataElement(SPALTE_START, null, false);
		}
	}

	private static int wochentageIndex = Integer.MAX_VALUE;

	private int getWochentageIndex() {
		if (wochentageIndex == Integer.MAX_VALUE) {
			wochentageIndex = getObjectKeys().indexOf(SPALTE_WOCHENTAGE);
		}

		return wochentageIndex;
	}

	public String getWochentage() {
		int index = getWochentageIndex();

		return (String) getDataElement(index);
	}

	public void setWochentage(String wochentage) {
		setDataElement(SPALTE_WOCHENTAGE, wochentage, false);
	}

}
