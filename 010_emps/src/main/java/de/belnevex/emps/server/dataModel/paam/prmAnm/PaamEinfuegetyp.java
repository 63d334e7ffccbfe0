/*
 * Lists the kinds of insert operation, each tagged with one fixed flag that
 * getParameterRichtigKopieren returns.
 */
package de.belnevex.emps.server.dataModel.paam.prmAnm;

/**
 * Beinhaltet sämtliche Einfuegetypen.
 */
public enum PaamEinfuegetyp {
	CREATE_KATEGORIE_UNTER_ELEMENT(true),
	COPY_PASTE(true),
	CUT_PASTE(false),
	ELEMENTE_ZUWEISEN(true),
	PRODUKTVERWALTUNG(false),
	PARAMETER_PAKETIERUNGSVORLAGE_ZUWEISEN(false),
	SYSTEM_EINER_PARAMETER_PAKETIERUNGS_ZUWEISEN(false);

	/**
	 * Set once per constant: true for CREATE_KATEGORIE_UNTER_ELEMENT, COPY_PASTE and
	 * ELEMENTE_ZUWEISEN, false for the other four.
	 */
	private boolean parameterRichtigKopieren;

	PaamEinfuegetyp(boolean parameterRichtigKopieren){
		this.parameterRichtigKopieren = parameterRichtigKopieren;
	}

	public boolean getParameterRichtigKopieren() {
		return parameterRichtigKopieren;
	}
}
