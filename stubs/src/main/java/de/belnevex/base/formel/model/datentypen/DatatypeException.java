// Replacement for the maker's formula library class de.belnevex.base.formel.model.datentypen.DatatypeException (not available): the result of a formula that failed; its value is the error.
package de.belnevex.base.formel.model.datentypen;

import de.belnevex.base.formel.exceptions.FormeleditorException;

public class DatatypeException extends AbstractDatatype {
	private static final long serialVersionUID = 1L;

	public DatatypeException(FormeleditorException exception) {
		setValue(exception);
	}

	@Override
	public String getIdentifier() {
		return "FEHLER";
	}

	@Override
	public String getName() {
		return getErrorType();
	}

	public FormeleditorException getException() {
		return (FormeleditorException) getValue();
	}

	/** FEHLER, LEER or N_A */
	public String getErrorType() {
		return getException() == null ? FormeleditorException.FEHLER : getException().getErrorType();
	}

	public String getMessage() {
		return getException() == null ? null : getException().getMessage();
	}

	@Override
	public String toString() {
		return getErrorType();
	}
}
