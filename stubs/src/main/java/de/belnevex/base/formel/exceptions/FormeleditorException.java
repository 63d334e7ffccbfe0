// Replacement for the maker's formula library class de.belnevex.base.formel.exceptions.FormeleditorException (not available): an error of a formula; its type (FEHLER, LEER, N_A) is what the result shows.
package de.belnevex.base.formel.exceptions;

import de.belnevex.base.multilingual.Translator;

public abstract class FormeleditorException extends Exception {
	private static final long serialVersionUID = 1L;

	/** The formula cannot be calculated. */
	public static final String FEHLER = "Fehler";
	/** A value the formula needs is empty. */
	public static final String LEER = "Leer";
	/** A value the formula needs is not available. */
	public static final String N_A = "N/A";

	private final transient Translator translator;

	/** translator may be null (then texts stay untranslated) */
	public FormeleditorException(Translator translator) {
		this.translator = translator;
	}

	/** FEHLER, LEER or N_A */
	public abstract String getErrorType();

	@Override
	public abstract String getMessage();

	public Translator getTranslator() {
		return translator;
	}

	protected String translate(String text) {
		return translator == null ? text : translator.translate(text);
	}
}
