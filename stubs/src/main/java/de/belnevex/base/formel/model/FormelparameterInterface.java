// Replacement for the maker's formula library interface de.belnevex.base.formel.model.FormelparameterInterface (not available): a named value (#name) that formulas use.
package de.belnevex.base.formel.model;

import de.belnevex.base.formel.model.datentypen.DatatypeObjectInterface;

public interface FormelparameterInterface {

	/** The name after "#" in formulas. */
	String getNameUnique();

	Object getValue();

	void setValue(Object value);

	/** The datatype of the value, null if it follows the value. */
	DatatypeObjectInterface getDatatypeObject();
}
