// Replacement for the maker's utility library class de.belnevex.base.util.CPULoad (not available): the processor load of this machine.
package de.belnevex.base.util;

public final class CPULoad {

	private static final CPULoad INSTANCE = new CPULoad();

	private CPULoad() {
	}

	public static CPULoad getInstance() {
		return INSTANCE;
	}

	/** in percent */
	public double getCPULoad() {
		return SystemInformation.getCPUUsage();
	}
}
