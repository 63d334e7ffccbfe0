// Replacement for the maker's model library class de.belnevex.model.server.i18n.unternehmen.UntSrvConstantsImpl (not available): no texts are at hand, so each key is its own text.
package de.belnevex.model.server.i18n.unternehmen;

import java.util.Locale;

public class UntSrvConstantsImpl implements UntSrvConstants {

	/** The keys serve in every locale. */
	public UntSrvConstantsImpl(Locale locale) {
	}

	@Override
	public String aktiv() {
		return "aktiv";
	}

	@Override
	public String angerechneteZeitTrotzGanztaegigemUrlaub() {
		return "angerechneteZeitTrotzGanztaegigemUrlaub";
	}

	@Override
	public String arbeitsgruppe() {
		return "arbeitsgruppe";
	}

	@Override
	public String aussendienst() {
		return "aussendienst";
	}

	@Override
	public String doppeltGebucht() {
		return "doppeltGebucht";
	}

	@Override
	public String inaktiv() {
		return "inaktiv";
	}

	@Override
	public String kernzeitverletzung() {
		return "kernzeitverletzung";
	}

	@Override
	public String manuellEingetragen() {
		return "manuellEingetragen";
	}

	@Override
	public String sollzeitOhneAngerechneteZeit() {
		return "sollzeitOhneAngerechneteZeit";
	}

	@Override
	public String tagNichtKorrektGebucht() {
		return "tagNichtKorrektGebucht";
	}

	@Override
	public String team() {
		return "team";
	}
}
