/*
 * Maps a row of the statistics table: cache_effizienz, latency, CPU and RAM figures, a date and a
 * header_id reference. The numeric getters unbox the stored element into a primitive, so the
 * column must hold a non-null value of the matching wrapper type. header_id links each row to a
 * StatisticsHeaderBean. That class's deletion check walks these rows and calls
 * checkDeletionForColumnHeaderId, while this class adds no child checks of its own.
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

public abstract class StatisticsBean extends PersistentAdmileoObject implements StatisticsBeanConstants {

	/**
	 * After the cancellation check nothing is queued, so only the inherited check runs.
	 */
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		if (getAsync().isCancelled()) {
			return;
		}

		List<RecursiveAction> actions = new ArrayList<>();

		RecursiveAction.invokeAll(actions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Each index field is static and set on first use from getObjectKeys(), with Integer.MAX_VALUE
	 * meaning unset. Example: with keys [id, cache_effizienz, client_cpu], the first call stores
	 * 1, and every later call on any instance returns 1.
	 */
	private static int cacheEffizienzIndex = Integer.MAX_VALUE;
	private int getCacheEffizienzIndex() {
		if (cacheEffizienzIndex == Integer.MAX_VALUE) {
			cacheEffizienzIndex = getObjectKeys().indexOf(SPALTE_CACHE_EFFIZIENZ);
		}

		return cacheEffizienzIndex;
	}

	/**
	 * The cast to double needs a Double in the element. A null column throws NullPointerException,
	 * and an Integer or Float throws ClassCastException.
	 */
	public double getCacheEffizienz() {
		int index = getCacheEffizienzIndex();
		return (double) getDataElement(index);
	}

	public void setCacheEffizienz(double cacheEffizienz) {
		setDataElement(SPALTE_CACHE_EFFIZIENZ, cacheEffizienz, false);
	}

	private static int clientCpuIndex = Integer.MAX_VALUE;
	private int getClientCpuIndex() {
		if (clientCpuIndex == Integer.MAX_VALUE) {
			clientCpuIndex = getObjectKeys().indexOf(SPALTE_CLIENT_CPU);
		}

		return clientCpuIndex;
	}

	/**
	 * The same unboxing rule applies with Integer: a null client_cpu value throws instead of
	 * returning 0.
	 */
	public int getClientCpu() {
		int index = getClientCpuIndex();
		return (int) getDataElement(index);
	}

	public void setClientCpu(int clientCpu) {
		setDataElement(SPALTE_CLIENT_CPU, clientCpu, false);
	}

	private static int clientRamIndex = Integer.MAX_VALUE;
	private int getClientRamIndex() {
		if (clientRamIndex == Integer.MAX_VALUE) {
			clientRamIndex = getObjectKeys().indexOf(SPALTE_CLIENT_RAM);
		}

		return clientRamIndex;
	}

	public int getClientRam() {
		int index = getClientRamIndex();
		return (int) getDataElement(index);
	}

	public void setClientRam(int clientRam) {
		setDataElement(SPALTE_CLIENT_RAM, clientRam, false);
	}

	private static int dateIndex = Integer.MAX_VALUE;
	private int getDateIndex() {
		if (dateIndex == Integer.MAX_VALUE) {
			dateIndex = getObjectKeys().indexOf(SPALTE_DATE);
		}

		return dateIndex;
	}

	public DateUtil getDate() {
		int index = getDateIndex();
		return (DateUtil) getDataElement(index);
	}

	public void setDate(Date date) {
		setDataElement(SPALTE_DATE, date, false);
	}

	private static int headerIdIndex = Integer.MAX_VALUE;
	private int getHeaderIdIndex() {
		if (headerIdIndex == Integer.MAX_VALUE) {
			headerIdIndex = getObjectKeys().indexOf(SPALTE_HEADER_ID);
		}

		return headerIdIndex;
	}

	/**
	 * Called from StatisticsHeaderBean.checkDeletion for each statistics row that points at the
	 * header being checked. The returned entry becomes a child of that header's entry.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnHeaderId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Resolves the header by its stored Long id, and a null header_id gives null.
	 */
	protected PersistentEMPSObject getHeaderId() {
		int index = getHeaderIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	protected void setHeaderId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_HEADER_ID, null, true);
		} else {
			setDataElement(SPALTE_HEADER_ID, newObj.getId(), true);
		}
	}

	private static int latenzIndex = Integer.MAX_VALUE;
	private int getLatenzIndex() {
		if (latenzIndex == Integer.MAX_VALUE) {
			latenzIndex = getObjectKeys().indexOf(SPALTE_LATENZ);
		}

		return latenzIndex;
	}

	public int getLatenz() {
		int index = getLatenzIndex();
		return (int) getDataElement(index);
	}

	public void setLatenz(int latenz) {
		setDataElement(SPALTE_LATENZ, latenz, false);
	}

	private static int serverCpuIndex = Integer.MAX_VALUE;
	private int getServerCpuIndex() {
		if (serverCpuIndex == Integer.MAX_VALUE) {
			serverCpuIndex = getObjectKeys().indexOf(SPALTE_SERVER_CPU);
		}

		return serverCpuIndex;
	}

	public int getServerCpu() {
		int index = getServerCpuIndex();
		return (int) getDataElement(index);
	}

	public void setServerCpu(int serverCpu) {
		setDataElement(SPALTE_SERVER_CPU, serverCpu, false);
	}

	private static int serverRamIndex = Integer.MAX_VALUE;
	private int getServerRamIndex() {
		if (serverRamIndex == Integer.MAX_VALUE) {
			serverRamIndex = getObjectKeys().indexOf(SPALTE_SERVER_RAM);
		}

		return serverRamIndex;
	}

	public int getServerRam() {
		int index = getServerRamIndex();
		return (int) getDataElement(index);
	}

	public void setServerRam(int serverRam) {
		setDataElement(SPALTE_SERVER_RAM, serverRam, false);
	}

}
