/*
 * Fixed set of selection list attributes, each carrying a label produced by StringUtils.translate
 * when the enum is initialized; getName returns that label.
 */
package de.belnevex.emps.server.dataModel.paam.prmAnm.parameter;

import de.belnevex.base.util.StringUtils;

public enum ParameterAuswahllistenAttribut {

	EXTERNER_WERT(StringUtils.translate("Externer Wert")),
	INTERNER_WERT(StringUtils.translate("Interner Wert")),
	NAME(StringUtils.translate("Name")),
	ZUSATZWERT(StringUtils.translate("Zusatzwert"));
	
	
	private String name;
	
	private ParameterAuswahllistenAttribut(String name) {
		this.name = name;
	}
	
	public String getName() {
		return this.name;
	}
	
	
}
