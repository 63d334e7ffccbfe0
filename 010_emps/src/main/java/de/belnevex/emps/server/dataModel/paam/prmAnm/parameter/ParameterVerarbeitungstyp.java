/*
 * Four parameter processing kinds, each storing a final label translated by StringUtils.translate
 * at enum initialization and returned by getName.
 */
package de.belnevex.emps.server.dataModel.paam.prmAnm.parameter;

import de.belnevex.base.util.StringUtils;

public enum ParameterVerarbeitungstyp {

	AUSWAHLLISTE(StringUtils.translate("Auswahlliste")), FREIE_EINGABE(StringUtils.translate("Freie Eingabe")), FORMEL(StringUtils.translate("Formel")), MEHRFACHAUSWAHL(StringUtils.translate("Mehrfachauswahl"));
	
	private final String name;
	
	ParameterVerarbeitungstyp(String name) {
		this.name = name;
	}
	
	public String getName() {
		return this.name;
	}
	
}
