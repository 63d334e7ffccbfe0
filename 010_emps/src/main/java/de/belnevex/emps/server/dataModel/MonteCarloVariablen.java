package de.belnevex.emps.server.dataModel;

/**
 * Monte-Carlo-Variablen
 *
 * Enthaelt die Namen der 3 Monte-Carlo-Variablen
 */
public enum MonteCarloVariablen {
	Diskret("Diskret-verteilte Monte-Carlo-Variable"),
	Gauss("Gauss-verteilte Monte-Carlo-Variable"),
	Uniform("Begrenzte uniform-verteilte Monte-Carlo-Variable");

	private String fullName;

	private MonteCarloVariablen(String fullname){
		this.fullName = fullname;
	}

	public static int getCount() {
		// Fixed at 4 while only three constants exist.
		return 4;
	}

	public static MonteCarloVariablen get(String n) {
		// Throws IllegalArgumentException for unknown names.
		return MonteCarloVariablen.valueOf(n);
	}

	/**
	 * @return the fullName
	 */
	public String getFullName() {
		return fullName;
	}

	/**
	 * @param fullName the fullName to set
	 */
	public void setFullName(String fullName) {
		this.fullName = fullName;
	}


}
