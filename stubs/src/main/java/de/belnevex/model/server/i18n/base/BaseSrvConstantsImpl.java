// Replacement for the maker's model library class de.belnevex.model.server.i18n.base.BaseSrvConstantsImpl (not available): no texts are at hand, so each key is its own text.
package de.belnevex.model.server.i18n.base;

import java.util.Locale;

public class BaseSrvConstantsImpl implements BaseSrvConstants {

	/** The keys serve in every locale. */
	public BaseSrvConstantsImpl(Locale locale) {
	}

	@Override
	public String create() {
		return "create";
	}

	@Override
	public String delete() {
		return "delete";
	}

	@Override
	public String dokumentenkategorie() {
		return "dokumentenkategorie";
	}

	@Override
	public String updateAttribute() {
		return "updateAttribute";
	}

	@Override
	public String updateLink() {
		return "updateLink";
	}

	@Override
	public String zugriffNichtGewaehrt() {
		return "zugriffNichtGewaehrt";
	}
}
