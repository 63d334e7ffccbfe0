/*
 * Finds a company by id, with an empty Optional if none matches, or lists all companies.
 */
package de.belnevex.emps.server.admileoweb.modules.humanresource.repositories;

import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.Firma;

import java.util.List;
import java.util.Optional;

public interface FirmaRepository {

    Optional<Firma> find(long id);


    List<Firma> getAll();
}
