/*
 * Three kinds of selection list source, each with a label passed through StringUtils.translate at
 * enum initialization and returned unchanged by getName.
 */
package de.belnevex.emps.server.dataModel.paam.prmAnm.parameter;

import de.belnevex.base.util.StringUtils;

public enum ParameterAuswahllistentyp {

	FREIES_AUSWAHLELEMENT(StringUtils.translate("Freies Auswahlelement")), PARAMETER_UNTERELEMENTE(StringUtils.translate("Parameter-Unterelemente als Auswahlelemente")), PARAMETER_AUSWAHLELEMENT(StringUtils.translate("Parameter als Auswahlelement"));

	
	private String name;
	
	private ParameterAuswahllistentyp(String name) {
		this.name = name;
	}
	
	public String getName() {
		return this.name;
	}
	
	
}
