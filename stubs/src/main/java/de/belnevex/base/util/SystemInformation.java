// Replacement for the maker's utility library class de.belnevex.base.util.SystemInformation (not available): load, memory and network figures of this machine.
package de.belnevex.base.util;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.lang.management.ManagementFactory;
import java.net.InetAddress;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class SystemInformation {

	private static final Set<String> pausedPings = Collections.synchronizedSet(new HashSet<>());

	private SystemInformation() {
	}

	private static com.sun.management.OperatingSystemMXBean os() {
		return (com.sun.management.OperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean();
	}

	/** the used share of the physical memory, in percent */
	public static double getPhysicalMemoryUsage() {
		long total = os().getTotalMemorySize();
		return total == 0 ? 0 : (total - os().getFreeMemorySize()) * 100.0 / total;
	}

	/** the load of the processors, in percent */
	public static double getCPUUsage() {
		double load = os().getCpuLoad();
		return load < 0 ? 0 : load * 100.0;
	}

	/** the physical memory in bytes */
	public static long getPhysicalMemory() {
		return os().getTotalMemorySize();
	}

	public static String getCPUInfo() {
		return os().getArch() + ", " + os().getAvailableProcessors() + " CPU";
	}

	/** milliseconds since this process started */
	public static long getProcessRunTime() {
		return ManagementFactory.getRuntimeMXBean().getUptime();
	}

	/** opens the file with the program the desktop has for it */
	public static void shellExecute(String path) throws IOException {
		Desktop.getDesktop().open(new File(path));
	}

	public static void pausePing(String host) {
		pausedPings.add(host);
	}

	public static void resumePing(String host) {
		pausedPings.remove(host);
	}

	/** milliseconds until the host answers, 0 while pinging it is paused */
	public static long getNetzwerkLatenz(String host) throws IOException {
		if (host == null || pausedPings.contains(host)) {
			return 0;
		}
		long start = System.nanoTime();
		if (!InetAddress.getByName(host).isReachable(5000)) {
			throw new IOException(host + " antwortet nicht");
		}
		return (System.nanoTime() - start) / 1_000_000L;
	}
}
