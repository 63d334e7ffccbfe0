/*
 * Maps a statistics header row: client CPU model, client RAM size, a date and a person_id
 * reference, with the column names written inline. Its deletion check gathers every statistics row
 * whose header_id points here and lets StatisticsBean build the entry for each one. It then
 * attaches that entry and recurses into the row, and runs the inherited check last.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class StatisticsHeaderBean extends PersistentAdmileoObject implements StatisticsHeaderBeanConstants {

	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		if (getAsync().isCancelled()) {
			return;
		}

		List<RecursiveAction> actions = new ArrayList<>();

		// This is the single task. It loads statistics rows by header_id inside the withoutAnyFlag
		// scope and stops at the first row reached after cancellation. The StatisticsBean cast
		// throws ClassCastException if the table's type is another class.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					for (PersistentAdmileoObject statistics : StatisticsHeaderBean.this.<PersistentAdmileoObject>getGreedyList(getTypeForTable("statistics"), getDependancy(getTypeForTable("statistics"), "header_id").getDependencies())) {
						if (getAsync().isCancelled()) {
							return;
						}

						DeletionCheckResultEntry child = ((StatisticsBean) statistics).checkDeletionForColumnHeaderId(currentObjectEntry);

						// An entry that addChild rejects is not descended into.
						if (currentObjectEntry.addChild(child)) {
							statistics.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});

		RecursiveAction.invokeAll(actions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	private static int clientCpuModelIndex = Integer.MAX_VALUE;
	private int getClientCpuModelIndex() {
		if (clientCpuModelIndex == Integer.MAX_VALUE) {
			clientCpuModelIndex = getObjectKeys().indexOf("client_cpu_model");
		}

		return clientCpuModelIndex;
	}

	public String getClientCpuModel() {
		int index = getClientCpuModelIndex();
		return (String) getDataElement(index);
	}

	public void setClientCpuModel(String clientCpuModel) {
		setDataElement("client_cpu_model", clientCpuModel, false);
	}

	private static int clientRamSizeIndex = Integer.MAX_VALUE;
	private int getClientRamSizeIndex() {
		if (clientRamSizeIndex == Integer.MAX_VALUE) {
			clientRamSizeIndex = getObjectKeys().indexOf("client_ram_size");
		}

		return clientRamSizeIndex;
	}

	/**
	 * Unboxes to long, so the stored element must be a non-null Long; an Integer throws
	 * ClassCastException.
	 */
	public long getClientRamSize() {
		int index = getClientRamSizeIndex();
		return (long) getDataElement(index);
	}

	public void setClientRamSize(long clientRamSize) {
		setDataElement("client_ram_size", clientRamSize, false);
	}

	private static int dateIndex = Integer.MAX_VALUE;
	private int getDateIndex() {
		if (dateIndex == Integer.MAX_VALUE) {
			dateIndex = getObjectKeys().indexOf("date");
		}

		return dateIndex;
	}

	public DateUtil getDate() {
		int index = getDateIndex();
		return (DateUtil) getDataElement(index);
	}

	public void setDate(Date date) {
		setDataElement("date", date, false);
	}

	private static int personIdIndex = Integer.MAX_VALUE;
	private int getPersonIdIndex() {
		if (personIdIndex == Integer.MAX_VALUE) {
			personIdIndex = getObjectKeys().indexOf("person_id");
		}

		return personIdIndex;
	}

	/**
	 * Subclass hook called on this header by the deletion check of the object its person_id points
	 * to.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getPersonId() {
		int index = getPersonIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	/**
	 * Clearing passes null; otherwise only the referenced object's id is stored, with true as the
	 * third argument like the other reference setters.
	 */
	protected void setPersonId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement("person_id", null, true);
		} else {
			setDataElement("person_id", newObj.getId(), true);
		}
	}
}
