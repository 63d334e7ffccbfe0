/*
 * Column names with one constant, PERSONALNUMMER, whose getName returns "Personalnummer".
 */
package de.belnevex.emps.zei.datafox;

public enum DatafoxTabelleSpalte {

	PERSONALNUMMER("Personalnummer");

	private final String name;

	private DatafoxTabelleSpalte(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

}
