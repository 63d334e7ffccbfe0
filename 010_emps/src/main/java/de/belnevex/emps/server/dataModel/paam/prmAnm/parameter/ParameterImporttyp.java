/*
 * Two import kinds, each holding a final label from StringUtils.translate that getName returns.
 */
package de.belnevex.emps.server.dataModel.paam.prmAnm.parameter;

import de.belnevex.base.util.StringUtils;

public enum ParameterImporttyp {

	PARAMETERIMPORT(StringUtils.translate("Parameterimport")), KUNDENIMPORT(StringUtils.translate("Kundenimport"));
	
	private final String name;
	
	private ParameterImporttyp(String name) {
		this.name = name;
	}
	
	public String getName() {
		return this.name;
	}
}
