// Replacement for the maker's formula library interface de.belnevex.base.formel.FormeleditorControllerInterface (not available): the datatypes, functions and operators formulas know.
package de.belnevex.base.formel;

import java.util.List;

import de.belnevex.base.formel.controll.nodeDecoder.NodeDecoderInterface;
import de.belnevex.base.formel.funktionen.Funktion;
import de.belnevex.base.formel.model.datentypen.DatatypeObjectInterface;
import de.belnevex.base.multilingual.Translator;

public interface FormeleditorControllerInterface {

	/** One (empty) instance of each datatype. */
	List<DatatypeObjectInterface> getAllDatatypeDummies();

	List<Funktion> getAllFunktionen(Translator translator);

	List<NodeDecoderInterface> getAllNodeDecoder(Translator translator);

	/** A new empty datatype of the identifier, null if unknown. */
	DatatypeObjectInterface getDatentyp(String datatypeIdentifier);

	String getDatatypeName(String datatypeIdentifier);

	/** A new empty datatype that fits the value. */
	DatatypeObjectInterface createDatatypeByValue(Object value);
}
