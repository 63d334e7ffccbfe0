/*
 * Represents one row of bericht_filter, which refers to a report and a report template and holds a
 * filter_type string. When a filter is checked for deletion, one fork-join task loads the
 * bericht_datencontainer_enum rows whose bericht_filter_id points here. Each of those rows
 * produces an entry, the task recurses into the accepted ones, and then the inherited check runs.
 * Column positions are cached lazily in static fields shared by all instances.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class BerichtFilterBean
		extends PersistentAdmileoObject
		implements BerichtFilterBeanConstants {

	/**
	 * Cancellation is tested on entry and again before each dependent row. The inherited check
	 * runs only after invokeAll has waited for the single task.
	 */
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		if (getAsync().isCancelled()) {
			return;
		}
		List<RecursiveAction> actions = new ArrayList<>();
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					// Fetches all rows linked through bericht_filter_id rather than bericht_id,
					// which is the link BerichtBean follows for the same table.
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("bericht_datencontainer_enum"), getDependancy(getTypeForTable("bericht_datencontainer_enum"), "bericht_filter_id").getDependencies() );

					for (PersistentAdmileoObject bericht_datencontainer_enum: dependedObjects) {
						if (getAsync().isCancelled()) {
							return;
						}
						DeletionCheckResultEntry child = ((BerichtDatencontainerEnumBean) bericht_datencontainer_enum).checkDeletionForColumnBerichtFilterId(currentObjectEntry);
						// Only entries that addChild accepts lead to a recursive check of that
						// row.
						if (currentObjectEntry.addChild(child)) {
							bericht_datencontainer_enum.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		RecursiveAction.invokeAll(actions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Static cache of the bericht_id position, unset while it holds Integer.MAX_VALUE.
	 */
	private static int berichtIdIndex = Integer.MAX_VALUE;

	private int getBerichtIdIndex(){
		if(berichtIdIndex == Integer.MAX_VALUE){
			berichtIdIndex = getObjectKeys().indexOf("bericht_id");
		}
		return berichtIdIndex;
	}
	/**
	 * BerichtBean.checkDeletion calls this on each filter linked to the report being checked, and
	 * recurses only if the returned entry is accepted.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnBerichtId(DeletionCheckResultEntry currentObjectEntry);
	protected PersistentEMPSObject getBerichtId() {
		int index = getBerichtIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}
	protected void setBerichtId(PersistentEMPSObject newObj ) {
		if(newObj == null){
			setDataElement("bericht_id", null, true);
		} else {
			setDataElement("bericht_id", newObj.getId(), true);
		}
	}

	private static int berichtsvorlageIdIndex = Integer.MAX_VALUE;

	private int getBerichtsvorlageIdIndex(){
		if(berichtsvorlageIdIndex == Integer.MAX_VALUE){
			berichtsvorlageIdIndex = getObjectKeys().indexOf("berichtsvorlage_id");
		}
		return berichtsvorlageIdIndex;
	}
	public abstract DeletionCheckResultEntry checkDeletionForColumnBerichtsvorlageId(DeletionCheckResultEntry currentObjectEntry);
	/**
	 * Resolves the stored template id to its object, or gives null when none is stored.
	 */
	protected PersistentEMPSObject getBerichtsvorlageId() {
		int index = getBerichtsvorlageIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}
	protected void setBerichtsvorlageId(PersistentEMPSObject newObj ) {
		if(newObj == null){
			setDataElement("berichtsvorlage_id", null, true);
		} else {
			setDataElement("berichtsvorlage_id", newObj.getId(), true);
		}
	}

	private static int filterTypeIndex = Integer.MAX_VALUE;

	private int getFilterTypeIndex(){
		if(filterTypeIndex == Integer.MAX_VALUE){
			filterTypeIndex = getObjectKeys().indexOf("filter_type");
		}
		return filterTypeIndex;
	}
	public String getFilterType() {
		int index = getFilterTypeIndex();
		return (String) getDataElement(index);
	}
	public void setFilterType(String filterType) {
		setDataElement("filter_type", filterType, false);
	}

}
