/*
 * Two parameter kinds, each holding a final label from StringUtils.translate that getName returns.
 */
package de.belnevex.emps.server.dataModel.paam.prmAnm.parameter;

import de.belnevex.base.util.StringUtils;

public enum Parametertyp {

	ECHTER_PARAMETER(StringUtils.translate("Echter Parameter")), STRUKTURIERTER_PARAMETER(StringUtils.translate("Strukturierter Parameter"));
	
	private final String name;
	
	private Parametertyp(String name) {
		this.name = name;
	}
	
	public String getName() {
		return this.name;
	}
}
