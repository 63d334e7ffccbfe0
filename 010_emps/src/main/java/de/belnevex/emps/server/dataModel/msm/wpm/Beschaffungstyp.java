/*
 * Lists three procurement kinds, each holding a name that is passed through StringUtils.translate
 * when the constant is created and that getName returns; isTranslateName reports true for every
 * constant.
 */
package de.belnevex.emps.server.dataModel.msm.wpm;

import de.belnevex.base.ui.EnumNameBeschreibungGetterInterface;
import de.belnevex.base.util.StringUtils;

public enum Beschaffungstyp implements EnumNameBeschreibungGetterInterface {
	EIGEN_FERTIGUNG(StringUtils.translate("Eigene Fertigung")),
	FREMD_FERTIGUNG(StringUtils.translate("Fremde Fertigung")),
	STANDARDTEIL(StringUtils.translate("Standardteil")),
	;
	
	private String name;
	
	private Beschaffungstyp(String name) {
		this.name = name;
	}
	
	@Override
	public String getName() {
		return this.name;
	}
	
	@Override
	public boolean isTranslateName() {
		return true;
	}	
}
