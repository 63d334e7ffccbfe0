// Replacement for the maker's formula library interface de.belnevex.base.formel.model.datentypen.DatatypeObjectInterface (not available): a typed value of a formula.
package de.belnevex.base.formel.model.datentypen;

public interface DatatypeObjectInterface {

	/** The fixed key of the type, e.g. "GANZE_ZAHL". */
	String getIdentifier();

	/** The name of the type for the user. */
	String getName();

	Object getValue();

	void setValue(Object value);
}
