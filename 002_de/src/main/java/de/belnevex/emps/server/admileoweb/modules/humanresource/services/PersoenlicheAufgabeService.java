/*
 * Declares a single lookup of a PersoenlicheAufgabe by id, wrapped in Optional.
 */
package de.belnevex.emps.server.admileoweb.modules.humanresource.services;

import de.belnevex.emps.server.dataModel.organisation.persoenlicheaufgaben.PersoenlicheAufgabe;

import java.util.Optional;

public interface PersoenlicheAufgabeService {
	Optional<PersoenlicheAufgabe> find(long id);
}
