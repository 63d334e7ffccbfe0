/*
 * Gives the a_project_query_type row typed column accessors and a deletion check that walks every
 * table referencing it. checkDeletion starts one fork/join action per referencing table and
 * column. Each action loads the referencing rows, gets a child result entry from the referencing
 * bean, and recurses into that row's own checkDeletion when the entry accepts the child. The
 * inherited check on the same entry runs only after all actions finish. Accessors find each
 * column's position in getObjectKeys() once per class and keep it in a static field.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class AProjectQueryTypeBean extends PersistentAdmileoObject implements AProjectQueryTypeBeanConstants {

	@Override
	public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
		// A cancelled async run stops before any dependents are loaded, and it also skips the
		// inherited check at the end.
		if (getAsync().isCancelled()) {
			return;
		}
		// Each action covers one referencing table and column, so the four lookups can run in
		// parallel. All of them add children to the same currentObjectEntry.
		final List<RecursiveAction> actions = new ArrayList<>();
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				// The whole load-and-recurse body runs through the object store's flag handler via
				// withoutAnyFlag(), so the nested checkDeletion calls also run inside that call.
				getObjectStore().getFlagHandler().withoutAnyFlag().run(
						() -> {
							// getDependancy names the referencing table and its linking column,
							// here aam_pflichtfeld_definition.a_project_query_type_id, and
							// getGreedyList yields the rows found through it.
							LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
							getTypeForTable("aam_pflichtfeld_definition"),
							getDependancy(
									getTypeForTable("aam_pflichtfeld_definition"),
									"a_project_query_type_id")
									.getDependencies());
							for (PersistentAdmileoObject aam_pflichtfeld_definition : dependedObjects) {
								// Cancellation is checked before each row, so a long list can stop
								// part-way through. Rows already added as children stay in the
								// entry.
								if (getAsync().isCancelled()) {
									return;
								}
								// The cast needs every row of this table to be an
								// AamPflichtfeldDefinitionBean; any other type raises
								// ClassCastException.
								DeletionCheckResultEntry child = ((AamPflichtfeldDefinitionBean) aam_pflichtfeld_definition)
										.checkDeletionForColumnAProjectQueryTypeId(currentObjectEntry);
								// The recursion continues only when addChild returns true.
								// Otherwise that row's own dependents are not examined from here.
								if (currentObjectEntry.addChild(child)) {
									aam_pflichtfeld_definition.checkDeletion(forkJoinPool, child);
								}
							}
						}
				);
			}
		});
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(
						() -> {
							// project_query links through a_project_query_type, a column name
							// without the _id suffix used by the other tables.
							LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
							getTypeForTable("project_query"),
							getDependancy(
									getTypeForTable("project_query"),
									"a_project_query_type")
									.getDependencies());
							for (PersistentAdmileoObject project_query : dependedObjects) {
								if (getAsync().isCancelled()) {
									return;
								}
								DeletionCheckResultEntry child = ((ProjectQueryBean) project_query)
										.checkDeletionForColumnAProjectQueryType(currentObjectEntry);
								if (currentObjectEntry.addChild(child)) {
									project_query.checkDeletion(forkJoinPool, child);
								}
							}
						}
				);
			}
		});
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(
						() -> {
							// statusbericht_qcm_kostenaenderung links through vorgang_typ_id, so
							// its bean's checkDeletionForColumnVorgangTypId builds the child
							// entry.
							LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
							getTypeForTable("statusbericht_qcm_kostenaenderung"),
							getDependancy(
									getTypeForTable("statusbericht_qcm_kostenaenderung"),
									"vorgang_typ_id")
									.getDependencies());
							for (PersistentAdmileoObject statusbericht_qcm_kostenaenderung : dependedObjects) {
								if (getAsync().isCancelled()) {
									return;
								}
								DeletionCheckResultEntry child = ((StatusberichtQcmKostenaenderungBean) statusbericht_qcm_kostenaenderung)
										.checkDeletionForColumnVorgangTypId(currentObjectEntry);
								if (currentObjectEntry.addChild(child)) {
									statusbericht_qcm_kostenaenderung.checkDeletion(forkJoinPool, child);
								}
							}
						}
				);
			}
		});
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(
						() -> {
							LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
							getTypeForTable("x_geschaeftsbereich_root_cause_query_type"),
							getDependancy(
									getTypeForTable("x_geschaeftsbereich_root_cause_query_type"),
									"a_project_query_type_id")
									.getDependencies());
							for (PersistentAdmileoObject x_geschaeftsbereich_root_cause_query_type : dependedObjects) {
								if (getAsync().isCancelled()) {
									return;
								}
								DeletionCheckResultEntry child = ((XGeschaeftsbereichRootCauseQueryTypeBean) x_geschaeftsbereich_root_cause_query_type)
										.checkDeletionForColumnAProjectQueryTypeId(currentObjectEntry);
								if (currentObjectEntry.addChild(child)) {
									x_geschaeftsbereich_root_cause_query_type.checkDeletion(forkJoinPool, child);
								}
							}
						}
				);
			}
		});
		// invokeAll forks all four actions and returns only when each is done, rethrowing an
		// exception if one failed. The inherited check therefore sees every child already added.
		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}


	/**
	 * Integer.MAX_VALUE marks the position as not yet looked up. Being static, it is resolved once
	 * for all instances. A missing column stores -1, and that value is kept.
	 */
	private static int beschreibungIndex = Integer.MAX_VALUE;

	private int getBeschreibungIndex() {
		if (beschreibungIndex == Integer.MAX_VALUE) {
			beschreibungIndex = getObjectKeys().indexOf(SPALTE_BESCHREIBUNG);
		}

		return beschreibungIndex;
	}

	@Override
	public String getBeschreibung() {
		int index = getBeschreibungIndex();

		// The stored value is cast to String, so a value of another type raises
		// ClassCastException.
		return (String) getDataElement(index);
	}

	public void setBeschreibung(final String beschreibung) {
		setDataElement(SPALTE_BESCHREIBUNG, beschreibung, false);
	}


	private static int javaConstantIndex = Integer.MAX_VALUE;

	private int getJavaConstantIndex() {
		if (javaConstantIndex == Integer.MAX_VALUE) {
			javaConstantIndex = getObjectKeys().indexOf(SPALTE_JAVA_CONSTANT);
		}

		return javaConstantIndex;
	}

	public int getJavaConstant() {
		int index = getJavaConstantIndex();

		// The cast unboxes the stored value, so a null java_constant throws NullPointerException
		// rather than returning 0.
		return (int) getDataElement(index);
	}

	public void setJavaConstant(final int javaConstant) {
		setDataElement(SPALTE_JAVA_CONSTANT, javaConstant, false);
	}


	private static int nameIndex = Integer.MAX_VALUE;

	private int getNameIndex() {
		if (nameIndex == Integer.MAX_VALUE) {
			nameIndex = getObjectKeys().indexOf(SPALTE_NAME);
		}

		return nameIndex;
	}

	@Override
	public String getName() {
		int index = getNameIndex();

		return (String) getDataElement(index);
	}

	public void setName(final String name) {
		setDataElement(SPALTE_NAME, name, false);
	}

}
