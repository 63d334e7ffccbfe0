/*
 * Declares an RbmObject that, like RbmBerechtigung, has a required Bereich, optional Objektklasse,
 * Objekttyp, Funktion and Aktion, and a factory for its RbmStrukturElement. Instead of a schema,
 * it carries two settable flags, freigegeben and lizensiert.
 */
package de.belnevex.emps.server.admileoweb.modules.rbm.entities.konfiguration;

import de.belnevex.emps.server.admileoweb.modules.rbm.entities.webmodel.RbmAktion;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.webmodel.RbmBereich;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.webmodel.RbmFunktion;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.webmodel.RbmObjektklasse;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.webmodel.RbmObjekttyp;
import de.belnevex.model.server.rbm.webmodel.RbmStrukturElement;

import java.util.Optional;

public interface RbmFreigabe extends RbmObject {

	RbmBereich getBereich();

	Optional<RbmObjektklasse> getObjektklasse();

	Optional<RbmObjekttyp> getObjekttyp();

	Optional<RbmFunktion> getFunktion();

	Optional<RbmAktion> getAktion();

	RbmStrukturElement createBerechtigungsStrukturElement();

	boolean isFreigegeben();

	void setFreigegeben(boolean freigegeben);

	/**
	 * Read and written through its own pair of methods, independent of the freigegeben pair
	 * declared above.
	 */
	boolean isLizensiert();

	void setLizensiert(boolean lizensiert);

}
