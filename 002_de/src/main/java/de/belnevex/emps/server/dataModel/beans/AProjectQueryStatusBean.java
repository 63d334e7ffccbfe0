/*
 * Builds the deletion check for a query-status record and exposes its beschreibung, java_constant
 * and name columns. Two parallel fork-join actions scan the rows that reference this record:
 * project_query through a_project_query_status_id and statusbericht_qcm_kostenaenderung through
 * vorgang_status_id. Each row gets a child result entry from its bean's column check and, when
 * addChild accepts it, its own recursive check. The inherited check follows once both scans end.
 * Each column is read through a position looked up once per class and written by column name.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class AProjectQueryStatusBean extends PersistentAdmileoObject implements AProjectQueryStatusBeanConstants {

	@Override
	public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
		if(this.getAsync().isCancelled()) {
			return;
		}

		List<RecursiveAction> actions = new ArrayList<RecursiveAction>();

		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("project_query"), getDependancy(getTypeForTable("project_query"), "a_project_query_status_id").getDependencies());

					for(PersistentAdmileoObject project_query : dependedObjects) {
						if(getAsync().isCancelled()) {
							return;
						}

						DeletionCheckResultEntry child = ((ProjectQueryBean) project_query).checkDeletionForColumnAProjectQueryStatusId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							project_query.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					// This table links to the status through vorgang_status_id, not through a
					// column named after the status table.
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("statusbericht_qcm_kostenaenderung"), getDependancy(getTypeForTable("statusbericht_qcm_kostenaenderung"), "vorgang_status_id").getDependencies());

					for(PersistentAdmileoObject statusbericht_qcm_kostenaenderung : dependedObjects) {
						if(getAsync().isCancelled()) {
							return;
						}

						// The cast requires every listed row to be a
						// StatusberichtQcmKostenaenderungBean.
						DeletionCheckResultEntry child = ((StatusberichtQcmKostenaenderungBean) statusbericht_qcm_kostenaenderung).checkDeletionForColumnVorgangStatusId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							statusbericht_qcm_kostenaenderung.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});

		// Both actions must complete before super.checkDeletion runs on the same entry.
		RecursiveAction.invokeAll(actions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}



	/**
	 * Integer.MAX_VALUE marks an unset position, and every instance shares the stored value, or -1
	 * when the column is missing.
	 */
	private static int beschreibungIndex = Integer.MAX_VALUE;
	private int getBeschreibungIndex() {
		if (beschreibungIndex == Integer.MAX_VALUE) {
			beschreibungIndex = this.getObjectKeys().indexOf("beschreibung");
		}
		return beschreibungIndex;
	}

	@Override
	public String getBeschreibung( ) {
		return (String) getDataElement(getBeschreibungIndex());
	}

	public void setBeschreibung(String newValue) {
		setDataElement("beschreibung", newValue, false);
	}

	/**
	 * Cached on first use, the same way as the beschreibung position.
	 */
	private static int javaConstantIndex = Integer.MAX_VALUE;
	private int getJavaConstantIndex() {
		if (javaConstantIndex == Integer.MAX_VALUE) {
			javaConstantIndex = this.getObjectKeys().indexOf("java_constant");
		}
		return javaConstantIndex;
	}

	public Integer getJavaConstant( ) {
		// The value is returned boxed, so a null stored value passes through as null.
		return (Integer) getDataElement(getJavaConstantIndex());
	}

	public void setJavaConstant(Integer newValue) {
		// The parameter is an Integer, so null is passed on unchanged.
		setDataElement("java_constant", newValue, false);
	}

	/**
	 * Position of the name column, found on the first getName call.
	 */
	private static int nameIndex = Integer.MAX_VALUE;
	private int getNameIndex() {
		if (nameIndex == Integer.MAX_VALUE) {
			nameIndex = this.getObjectKeys().indexOf("name");
		}
		return nameIndex;
	}

	@Override
	public String getName( ) {
		return (String) getDataElement(getNameIndex());
	}

	public void setName(String newValue) {
		setDataElement("name", newValue, false);
	}



}
