/*
 * Base bean for a_kostengruppe rows: it runs a deletion check over one referencing table and gives
 * typed access to the beschreibung and name columns. checkDeletion wraps the
 * x_kostengruppe_kontoelement scan in a single RecursiveAction. That action attaches a child entry
 * per referencing row and recurses into it, and the superclass check is called once the action
 * finishes. Getters read through lazily cached static column positions, while setters write by
 * column name.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class AKostengruppeBean extends PersistentAdmileoObject implements de.belnevex.emps.server.dataModel.beans.AKostengruppeBeanConstants
{
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry)
	{
		if(getAsync().isCancelled()) {
			return;
		}

		final List<RecursiveAction> actions = new ArrayList<>();
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					// Every x_kostengruppe_kontoelement row reached through the a_kostengruppe_id
					// dependency becomes a candidate child, asked for its own entry for that
					// column.
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_kostengruppe_kontoelement"), getDependancy(getTypeForTable("x_kostengruppe_kontoelement"), "a_kostengruppe_id").getDependencies());

					for(final PersistentAdmileoObject x_kostengruppe_kontoelement : dependedObjects) {
						// A cancelled run ends the scan at the next row.
						if(getAsync().isCancelled()) {
							return;
						}

						final DeletionCheckResultEntry child = ((XKostengruppeKontoelementBean)x_kostengruppe_kontoelement).checkDeletionForColumnAKostengruppeId(currentObjectEntry);

						if(currentObjectEntry.addChild(child)) {
							x_kostengruppe_kontoelement.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Integer.MAX_VALUE means the beschreibung position has not been looked up yet; once set, the
	 * static value serves every instance.
	 */
	private static int beschreibungIndex = Integer.MAX_VALUE;

	private int getBeschreibungIndex() {
		if(beschreibungIndex == Integer.MAX_VALUE) {
			beschreibungIndex = getObjectKeys().indexOf(SPALTE_BESCHREIBUNG);
		}

		return beschreibungIndex;
	}

	@Override
	public String getBeschreibung() {
		final int index = getBeschreibungIndex();
		// A plain cast to String, so a null stored value comes back as null rather than failing.
		return (String)getDataElement(index);
	}

	public void setBeschreibung(String beschreibung) {
		setDataElement(SPALTE_BESCHREIBUNG, beschreibung, false);
	}

	private static int nameIndex = Integer.MAX_VALUE;

	private int getNameIndex() {
		if(nameIndex == Integer.MAX_VALUE) {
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
		setDataElement(SPALTE_NAME, name, false);
	}

}
