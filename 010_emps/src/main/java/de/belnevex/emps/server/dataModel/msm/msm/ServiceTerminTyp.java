/*
 * Lists the two service appointment types, each with a display name that is marked for
 * translation.
 */
package de.belnevex.emps.server.dataModel.msm.msm;

import de.belnevex.base.ui.EnumNameBeschreibungGetterInterface;

public enum ServiceTerminTyp implements EnumNameBeschreibungGetterInterface {

	WARTUNG("Wartung"), STOERUNG("Störung");

	private String name;

	private ServiceTerminTyp(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public boolean isTranslateName() {
		return true;
	}

}
