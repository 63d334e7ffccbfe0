// Replacement for the maker's model library class de.belnevex.model.server.i18n.projekte.ProjSrvConstantsImpl (not available): no texts are at hand, so each key is its own text.
package de.belnevex.model.server.i18n.projekte;

import java.util.Locale;

public class ProjSrvConstantsImpl implements ProjSrvConstants {

	/** The keys serve in every locale. */
	public ProjSrvConstantsImpl(Locale locale) {
	}

	@Override
	public String add() {
		return "add";
	}

	@Override
	public String edit() {
		return "edit";
	}

	@Override
	public String link() {
		return "link";
	}

	@Override
	public String portfolio() {
		return "portfolio";
	}

	@Override
	public String remove() {
		return "remove";
	}

	@Override
	public String ressource() {
		return "ressource";
	}

	@Override
	public String scrumPrioHigh() {
		return "scrumPrioHigh";
	}

	@Override
	public String scrumPrioLow() {
		return "scrumPrioLow";
	}

	@Override
	public String scrumPrioMedium() {
		return "scrumPrioMedium";
	}

	@Override
	public String vorgang() {
		return "vorgang";
	}
}
