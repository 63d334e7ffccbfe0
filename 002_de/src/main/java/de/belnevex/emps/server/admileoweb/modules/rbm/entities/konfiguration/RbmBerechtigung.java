/*
 * Declares an RbmObject tied to a schema and a required Bereich, with Objektklasse, Objekttyp,
 * Funktion and Aktion optional, a settable berechtigt flag, and a factory for its
 * RbmStrukturElement.
 */
package de.belnevex.emps.server.admileoweb.modules.rbm.entities.konfiguration;

import de.belnevex.emps.server.admileoweb.modules.rbm.entities.webmodel.RbmAktion;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.webmodel.RbmBereich;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.webmodel.RbmFunktion;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.webmodel.RbmObjektklasse;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.webmodel.RbmObjekttyp;
import de.belnevex.model.server.rbm.webmodel.RbmStrukturElement;

import java.util.Optional;

public interface RbmBerechtigung extends RbmObject {

	RbmBerechtigungsschema getBerechtigungsschema();

	RbmBereich getBereich();

	/**
	 * Each of the four optional levels may be empty, so callers must check presence before use.
	 */
	Optional<RbmObjektklasse> getObjektklasse();

	Optional<RbmObjekttyp> getObjekttyp();

	Optional<RbmFunktion> getFunktion();

	Optional<RbmAktion> getAktion();

	RbmStrukturElement createBerechtigungsStrukturElement();

	boolean isBerechtigt();

	void setBerechtigt(boolean berechtigt);

}
