/*
 * Lists the kinds of tool project element, each with a display name run through
 * StringUtils.translate when the constant is created. FERTIGUNGSSCHRITT selects direct date
 * calculation in the network node, and PLANUNGSPROJEKT selects the elements that a planning group
 * shows as children.
 */
package de.belnevex.emps.server.dataModel.msm.wpm;

import de.belnevex.base.ui.EnumNameBeschreibungGetterInterface;
import de.belnevex.base.util.StringUtils;

public enum WerkzeugProjektelementTyp implements EnumNameBeschreibungGetterInterface {

	PLANUNGSPROJEKT(StringUtils.translate("Planungsprojekt")),
	EINZELTEIL(StringUtils.translate("Einzelteil")),
	FERTIGUNGSSCHRITT(StringUtils.translate("Fertigungsschritt")),
	STRUKTURELEMENT(StringUtils.translate("Strukturelement")),
	SERVICE(StringUtils.translate("Service"));

	private final String name;

	private WerkzeugProjektelementTyp(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public boolean isTranslateName() {
		return true;
	}

}
