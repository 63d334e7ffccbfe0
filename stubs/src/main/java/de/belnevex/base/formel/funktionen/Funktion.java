// Replacement for the maker's formula library class de.belnevex.base.formel.funktionen.Funktion (not available): a function that formulas call by name, NAME(argument; argument; ...).
package de.belnevex.base.formel.funktionen;

import java.util.List;

import de.belnevex.base.formel.exceptions.FormeleditorException;
import de.belnevex.base.formel.model.datentypen.DatatypeException;
import de.belnevex.base.formel.model.datentypen.DatatypeObjectInterface;
import de.belnevex.base.multilingual.Translator;

public abstract class Funktion {
	private final Translator translator;

	public Funktion(Translator translator) {
		this.translator = translator;
	}

	/** The name formulas use (any case). */
	public abstract String getNameUnique();

	/** Help text (HTML) for the user. */
	public abstract String getBeschreibung();

	public abstract int getNumberOfObligatoryAttributes();

	/** -1 for any number. */
	public abstract int getNumberOfMaximalAttributes();

	/** The result for the arguments, whose number has been checked. */
	protected abstract DatatypeObjectInterface calculate(List<DatatypeObjectInterface> params);

	public String getNameUniqueUpperCase() {
		return getNameUnique().toUpperCase();
	}

	public Translator getTranslator() {
		return translator;
	}

	protected String translate(String text) {
		return translator == null ? text : translator.translate(text);
	}

	/** Checks the number of arguments, then calculates. */
	public DatatypeObjectInterface execute(final List<DatatypeObjectInterface> params) {
		int max = getNumberOfMaximalAttributes();
		if (params.size() < getNumberOfObligatoryAttributes() || (max >= 0 && params.size() > max)) {
			return new DatatypeException(new FormeleditorException(translator) {
				private static final long serialVersionUID = 1L;

				@Override
				public String getErrorType() {
					return FEHLER;
				}

				@Override
				public String getMessage() {
					return String.format(translate("Die Funktion %s erwartet %d bis %d Argumente, nicht %d."), getNameUniqueUpperCase(), getNumberOfObligatoryAttributes(), getNumberOfMaximalAttributes(), params.size());
				}
			});
		}
		for (DatatypeObjectInterface param : params) {
			if (param instanceof DatatypeException) {
				return param;
			}
		}
		return calculate(params);
	}
}
