/*
 * Fixed table names; getName returns the stored text, e.g. ZEITERFASSUNG gives "Zeiterfassung" and
 * ZKS gives "ZKS".
 */
package de.belnevex.emps.zei.datafox;

public enum DatafoxTabelle {
	ZEITERFASSUNG("Zeiterfassung"), ZKS("ZKS"), ZK("ZK"), FINGER("Finger");

	private final String name;

	private DatafoxTabelle(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

}
