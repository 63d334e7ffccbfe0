/*
 * Billing unit whose length in hours is set at runtime. aufloesung holds hours (8 unless
 * OptionenDialog changes it), and getAufloesung multiplies them by 3,600,000, so 8 gives
 * 28,800,000. Both labels are translated format patterns, filled with the hours to one decimal
 * place in the default locale.
 */
package de.belnevex.emps.base.util.gantt;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.base.ui.diagramm.histogram.AbrechnungsEinheit;

class UserDefinedAbrechnungseinheit implements AbrechnungsEinheit {
	float aufloesung = 8f;
	private final String kurzBezeichnung;
	private final String langBezeichnung;
	public UserDefinedAbrechnungseinheit(Translator translator) {
		kurzBezeichnung = translator.translate("MT ( %.1fh)");
		langBezeichnung = translator.translate("Manntage benutzerdefiniert(%.1fh)");
	}
	public float getAufloesung() {
		return aufloesung * 60 * (60 * 1000);
	}
	public String getKurzBezeichnung() {
		return String.format(kurzBezeichnung, aufloesung);
	}
	
	public String toString() {
		return String.format(langBezeichnung, aufloesung);
	}
}
