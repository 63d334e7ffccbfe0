/*
 * Base bean for a scrum status row, with cached column lookups for its beschreibung and name and a
 * deletion check over the rows that reference it. checkDeletion runs one fork/join action per
 * referencing table, scrum_status_zuordnung and scrum_statusuebergang. Each action loads the rows
 * whose scrum_status_id points here, asks that bean for a result entry, and recurses into the
 * entry when it is added. Both actions finish before the inherited check runs.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class ScrumStatusBean
extends PersistentAdmileoObject
implements ScrumStatusBeanConstants{


	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry){
		// A cancelled check returns before gathering dependants or calling the inherited check.
		if(getAsync().isCancelled())
			return;

		List<RecursiveAction> actions = new ArrayList<>();

		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(()->{
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable(ScrumStatusZuordnungBeanConstants.TABLE_NAME), getDependancy(getTypeForTable(ScrumStatusZuordnungBeanConstants.TABLE_NAME), ScrumStatusZuordnungBeanConstants.SPALTE_SCRUM_STATUS_ID).getDependencies());

					for(PersistentAdmileoObject po : dependedObjects) {
						// This return leaves only the current action's loop; the other action
						// stops when it sees the flag itself.
						if(getAsync().isCancelled())
							return;

						DeletionCheckResultEntry entry = ((ScrumStatusZuordnungBean)po).checkDeletionForColumnScrumStatusId(currentObjectEntry);

						// Descends only when addChild returns true, so a rejected entry is not
						// expanded.
						if(currentObjectEntry.addChild(entry))
							po.checkDeletion(forkJoinPool, entry);
					}
				});
			}
		});

		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(()->{
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable(ScrumStatusuebergangBeanConstants.TABLE_NAME), getDependancy(getTypeForTable(ScrumStatusuebergangBeanConstants.TABLE_NAME), ScrumStatusuebergangBeanConstants.SPALTE_SCRUM_STATUS_ID).getDependencies());

					for(PersistentAdmileoObject po : dependedObjects) {
						if(getAsync().isCancelled())
							return;

						DeletionCheckResultEntry entry = ((ScrumStatusuebergangBean)po).checkDeletionForColumnScrumStatusId(currentObjectEntry);

						if(currentObjectEntry.addChild(entry))
							po.checkDeletion(forkJoinPool, entry);
					}
				});
			}
		});

		// Blocks until both actions finish, so all children are attached before
		// super.checkDeletion runs.
		RecursiveAction.invokeAll(actions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}


	/**
	 * Static, so shared by all instances; MAX_VALUE marks it unset, and with keys id,
	 * beschreibung, name the first call caches 1.
	 */
	private static int beschreibungIndex = Integer.MAX_VALUE;
	private int getBeschreibungIndex(){
		if(beschreibungIndex == Integer.MAX_VALUE){
			beschreibungIndex = getObjectKeys().indexOf(SPALTE_BESCHREIBUNG);
		}
		return beschreibungIndex;
	}

	@Override
	public String getBeschreibung(){
		final int index = getBeschreibungIndex();
		return (String)getDataElement(index);
	}

	public void setBeschreibung(String beschreibung){
		setDataElement(SPALTE_BESCHREIBUNG, beschreibung, false);
	}


	private static int nameIndex = Integer.MAX_VALUE;
	private int getNameIndex(){
		if(nameIndex == Integer.MAX_VALUE){
			nameIndex = getObjectKeys().indexOf(SPALTE_NAME);
		}
		return nameIndex;
	}

	@Override
	public String getName(){
		final int index = getNameIndex();
		return (String)getDataElement(index);
	}

	public void setName(String name){
		setDataElement(SPALTE_NAME, name, false);
	}

}
