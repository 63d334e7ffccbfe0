/*
 * Gives typed access to one row of the statistics_server table, which the object keeps as data
 * elements inherited from PersistentAdmileoObject. Each column has a getter and a setter. The
 * getter finds the column's position in getObjectKeys() once, then reads the element there with a
 * cast. The setter writes by column name through setDataElement. The column names come from
 * StatisticsServerBeanConstants. The class is abstract, and its deletion check only adds a
 * cancellation guard before handing over to the superclass.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class StatisticsServerBean extends
		PersistentAdmileoObject implements StatisticsServerBeanConstants
{



	/**
	 * Stops at once when the running asynchronous job has been cancelled; otherwise the superclass
	 * performs the deletion check for this object.
	 */
	@Override
	public void checkDeletion(
		      final ForkJoinPool forkJoinPool,
		      final DeletionCheckResultEntry currentObjectEntry) {



		if (this.getAsync().isCancelled()) {
			return;
		}

		final List<RecursiveAction> actions = new ArrayList<RecursiveAction>();

		RecursiveAction.invokeAll(actions);

			super.checkDeletion(forkJoinPool, currentObjectEntry);

	}


	/**
	 * Position of the benutzer_anzahl column in getObjectKeys(), with Integer.MAX_VALUE meaning it
	 * has not been looked up yet. Because the field is static, the first call on any instance
	 * fills it and every later instance reuses it, so all instances must list their keys in the
	 * same order.
	 */
	private static int benutzerAnzahlIndex = Integer.MAX_VALUE;
	private int getBenutzerAnzahlIndex() {
		if (benutzerAnzahlIndex == Integer.MAX_VALUE) {
			benutzerAnzahlIndex = getObjectKeys().indexOf(SPALTE_BENUTZER_ANZAHL);
		}
		return benutzerAnzahlIndex;
	}
	public int getBenutzerAnzahl() {
		final int index = getBenutzerAnzahlIndex();
		// The cast unboxes the stored element, so a null in this column throws
		// NullPointerException, and a value stored as another boxed type throws
		// ClassCastException.
		return (int) getDataElement(index);

	}
	/**
	 * Writes by column name rather than by cached index. It passes false as the last argument,
	 * whereas the reference-column setters in StatusberichtApZuordnungBean pass true.
	 */
	public void setBenutzerAnzahl(int benutzerAnzahl) {
		this.setDataElement(SPALTE_BENUTZER_ANZAHL, benutzerAnzahl, false);
	}


	private static int cacheEffizienzIndex = Integer.MAX_VALUE;
	private int getCacheEffizienzIndex() {
		if (cacheEffizienzIndex == Integer.MAX_VALUE) {
			cacheEffizienzIndex = getObjectKeys().indexOf(SPALTE_CACHE_EFFIZIENZ);
		}
		return cacheEffizienzIndex;
	}
	public double getCacheEffizienz() {
		final int index = getCacheEffizienzIndex();
		return (double) getDataElement(index);

	}
	public void setCacheEffizienz(double cacheEffizienz) {
		this.setDataElement(SPALTE_CACHE_EFFIZIENZ, cacheEffizienz, false);
	}


	private static int dateIndex = Integer.MAX_VALUE;
	private int getDateIndex() {
		if (dateIndex == Integer.MAX_VALUE) {
			dateIndex = getObjectKeys().indexOf(SPALTE_DATE);
		}
		return dateIndex;
	}
	/**
	 * The stored element is cast to DateUtil, which it must be when read, while setDate hands a
	 * java.util.Date to setDataElement; a null element comes back as null.
	 */
	public DateUtil getDate() {
		final int index = getDateIndex();
		return (DateUtil) getDataElement(index);

	}
	public void setDate(Date date) {
		this.setDataElement(SPALTE_DATE, date, false);
	}


	private static int javaVmBelegtIndex = Integer.MAX_VALUE;
	private int getJavaVmBelegtIndex() {
		if (javaVmBelegtIndex == Integer.MAX_VALUE) {
			javaVmBelegtIndex = getObjectKeys().indexOf(SPALTE_JAVA_VM_BELEGT);
		}
		return javaVmBelegtIndex;
	}
	public int getJavaVmBelegt() {
		final int index = getJavaVmBelegtIndex();
		return (int) getDataElement(index);

	}
	public void setJavaVmBelegt(int javaVmBelegt) {
		this.setDataElement(SPALTE_JAVA_VM_BELEGT, javaVmBelegt, false);
	}


	private static int javaVmBelegtByteIndex = Integer.MAX_VALUE;
	private int getJavaVmBelegtByteIndex() {
		if (javaVmBelegtByteIndex == Integer.MAX_VALUE) {
			javaVmBelegtByteIndex = getObjectKeys().indexOf(SPALTE_JAVA_VM_BELEGT_BYTE);
		}
		return javaVmBelegtByteIndex;
	}
	/**
	 * The cast requires the stored element to be a Long; a stored Integer would throw
	 * ClassCastException, and a null would throw NullPointerException.
	 */
	public long getJavaVmBelegtByte() {
		final int index = getJavaVmBelegtByteIndex();
		return (long) getDataElement(index);

	}
	public void setJavaVmBelegtByte(long javaVmBelegtByte) {
		this.setDataElement(SPALTE_JAVA_VM_BELEGT_BYTE, javaVmBelegtByte, false);
	}


	private static int serverCpuIndex = Integer.MAX_VALUE;
	private int getServerCpuIndex() {
		if (serverCpuIndex == Integer.MAX_VALUE) {
			serverCpuIndex = getObjectKeys().indexOf(SPALTE_SERVER_CPU);
		}
		return serverCpuIndex;
	}
	public int getServerCpu() {
		final int index = getServerCpuIndex();
		return (int) getDataElement(index);

	}
	public void setServerCpu(int serverCpu) {
		this.setDataElement(SPALTE_SERVER_CPU, serverCpu, false);
	}


	private static int serverCpuMaxIndex = Integer.MAX_VALUE;
	private int getServerCpuMaxIndex() {
		if (serverCpuMaxIndex == Integer.MAX_VALUE) {
			serverCpuMaxIndex = getObjectKeys().indexOf(SPALTE_SERVER_CPU_MAX);
		}
		return serverCpuMaxIndex;
	}
	public int getServerCpuMax() {
		final int index = getServerCpuMaxIndex();
		return (int) getDataElement(index);

	}
	public void setServerCpuMax(int serverCpuMax) {
		this.setDataElement(SPALTE_SERVER_CPU_MAX, serverCpuMax, false);
	}


	private static int serverRamIndex = Integer.MAX_VALUE;
	private int getServerRamIndex() {
		if (serverRamIndex == Integer.MAX_VALUE) {
			serverRamIndex = getObjectKeys().indexOf(SPALTE_SERVER_RAM);
		}
		return serverRamIndex;
	}
	public int getServerRam() {
		final int index = getServerRamIndex();
		return (int) getDataElement(index);

	}
	public void setServerRam(int serverRam) {
		this.setDataElement(SPALTE_SERVER_RAM, serverRam, false);
	}


	private static int serverUptimeIndex = Integer.MAX_VALUE;
	private int getServerUptimeIndex() {
		if (serverUptimeIndex == Integer.MAX_VALUE) {
			serverUptimeIndex = getObjectKeys().indexOf(SPALTE_SERVER_UPTIME);
		}
		return serverUptimeIndex;
	}
	/**
	 * As with getJavaVmBelegtByte, the stored element must be a non-null Long for the cast and
	 * unboxing to succeed.
	 */
	public long getServerUptime() {
		final int index = getServerUptimeIndex();
		return (long) getDataElement(index);

	}
	public void setServerUptime(long serverUptime) {
		this.setDataElement(SPALTE_SERVER_UPTIME, serverUptime, false);
	}




}
