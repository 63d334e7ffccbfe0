/*
 * Two constants with fixed literal labels that are not passed through StringUtils.translate;
 * getName returns them.
 */
package de.belnevex.emps.server.dataModel.paam.prmAnm.parameter;

public enum ParameterZuKlaerenVonTyp {

	ABB("Nordwind?"), KUNDE("Kunde?");
	
	private final String name;	
	
	private ParameterZuKlaerenVonTyp(String name) {
		this.name = name;
	}
	
	public String getName() {
		return this.name;
	}
	
	
}
