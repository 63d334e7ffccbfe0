package de.belnevex.emps.server.dataModel.rrm;

import de.belnevex.emps.server.admileoweb.modules.rbm.entities.webmodel.RbmObjektklasse;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.webmodel.RbmObjekttyp;

import java.util.Optional;

/**
 * Pairs an area class, which is always present, with an area type that may be absent.
 * Implementations can therefore be bound to a class alone.
 */
public interface RbmBereichKlasseTypZuordnung {

	/** liefert die Bereichsklasse. */
	RbmObjektklasse getRbmObjektklasse();

	/** liefert den Bereichstyp, falls vorhanden. */
	Optional<RbmObjekttyp> getRbmObjekttyp();

}
