/*
 * Enumerates element types, each pairing a display name with a module-image identifier string. The
 * name is translated once, when the enum class initialises. Because toString returns that name,
 * string conversion shows the translated text rather than the constant name.
 */
package de.belnevex.emps.server.dataModel.paam.prmAnm;

import de.belnevex.base.util.StringUtils;

/**
 * Enum für die Elementtypen.
 */
public enum PaamElementTyp {

	/**
	 * ANLAGE is the only constant whose identifier does not follow the M_PRM.F_<Type> pattern used
	 * by the others.
	 */
	ANLAGE(StringUtils.translate("Anlage"), "M_PRM.F_UNGUELTIG"),

	SYSTEM(StringUtils.translate("System"), "M_PRM.F_System"),

	PRODUKTGRUPPE(StringUtils.translate("Produktgruppe"), "M_PRM.F_Produktgruppe"),

	HARDWARE(StringUtils.translate("Hardware"), "M_PRM.F_Hardware"),

	SOFTWARE(StringUtils.translate("Software"), "M_PRM.F_Software"),

	DIENSTLEISTUNG(StringUtils.translate("Dienstleistung"), "M_PRM.F_Dienstleistung"),

	FUNKTION(StringUtils.translate("Funktion"), "M_PRM.F_Funktion"),

	PARAMETER_PAKETIERUNG(StringUtils.translate("Parameter-Paketierung"), "M_PRM.F_ParameterPaketierung"),

	PARAMETER(StringUtils.translate("Parameter"), "M_PRM.F_Parameter");

	private final String name;
	private final String prmModulabbildID;

	private PaamElementTyp(String name, String prmModulabbildID) {
		this.name = name;
		this.prmModulabbildID = prmModulabbildID;
	}

	public String getPrmModulabbildID() {
		return prmModulabbildID;
	}

	public String getName(){
		return name;
	}

	@Override
	public String toString() {
		return getName();
	}
}
