/*
 * Declares listing, lookup by id and creation of GemeinkostenGeschaeftsjahr entries, each created
 * from a ProjektKopf, a Gemeinkosten item, a Geschaeftsjahr and a betrag.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.services;

import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.entities.Gemeinkosten;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.GemeinkostenGeschaeftsjahr;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektKopf;
import de.belnevex.emps.server.dataModel.Geschaeftsjahr;

import java.util.List;
import java.util.Optional;

public interface GemeinkostenGeschaeftsjahrService {

	List<GemeinkostenGeschaeftsjahr> getAll();

	Optional<GemeinkostenGeschaeftsjahr> get(long id);

	/**
	 * betrag is a primitive double, so unlike the boxed amounts in other services it cannot be
	 * null.
	 */
	GemeinkostenGeschaeftsjahr create(ProjektKopf projektKopf,
			Gemeinkosten gemeinkosten,
			Geschaeftsjahr geschaeftsjahr,
			double betrag);
}
