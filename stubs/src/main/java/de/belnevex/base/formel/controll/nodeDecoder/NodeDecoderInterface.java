// Replacement for the maker's formula library interface de.belnevex.base.formel.controll.nodeDecoder.NodeDecoderInterface (not available): calculates one binary operator of formulas (e.g. "+").
package de.belnevex.base.formel.controll.nodeDecoder;

import de.belnevex.base.formel.model.datentypen.DatatypeObjectInterface;

public interface NodeDecoderInterface {

	/** The operator text, e.g. "+" or "<=". */
	String getOperator();

	/** Higher binds stronger (e.g. "*" above "+"). */
	int getPriority();

	DatatypeObjectInterface decode(DatatypeObjectInterface left, DatatypeObjectInterface right);
}
