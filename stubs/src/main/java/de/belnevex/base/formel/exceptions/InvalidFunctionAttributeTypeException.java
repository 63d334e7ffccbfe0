// Replacement for the maker's formula library class de.belnevex.base.formel.exceptions.InvalidFunctionAttributeTypeException (not available): a function got an argument of a type it cannot use.
package de.belnevex.base.formel.exceptions;

import de.belnevex.base.formel.funktionen.Funktion;
import de.belnevex.base.multilingual.Translator;

public class InvalidFunctionAttributeTypeException extends FormeleditorException {
	private static final long serialVersionUID = 1L;
	private final String funktion;
	private final String type;

	public InvalidFunctionAttributeTypeException(Translator translator, Funktion funktion, Class<?> type) {
		super(translator);
		this.funktion = funktion == null ? null : funktion.getNameUniqueUpperCase();
		this.type = type == null ? null : type.getSimpleName();
	}

	@Override
	public String getErrorType() {
		return FEHLER;
	}

	@Override
	public String getMessage() {
		return String.format(translate("Die Funktion %s kann mit einem Argument vom Typ %s nicht rechnen."), funktion, type);
	}
}
