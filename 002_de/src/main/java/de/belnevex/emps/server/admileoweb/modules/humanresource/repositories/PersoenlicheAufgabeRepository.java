/*
 * Finds a data-model PersoenlicheAufgabe by id, wrapped in an Optional that is empty when none
 * matches.
 */
package de.belnevex.emps.server.admileoweb.modules.humanresource.repositories;

import de.belnevex.emps.server.dataModel.organisation.persoenlicheaufgaben.PersoenlicheAufgabe;

import java.util.Optional;

public interface PersoenlicheAufgabeRepository {

    Optional<PersoenlicheAufgabe> find(long id);

}
