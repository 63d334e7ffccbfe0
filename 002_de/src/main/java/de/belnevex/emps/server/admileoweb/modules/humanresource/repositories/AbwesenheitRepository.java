/*
 * Looks up an absence by id and returns an Optional that is empty when none matches.
 */
package de.belnevex.emps.server.admileoweb.modules.humanresource.repositories;

import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.Abwesenheit;

import java.util.Optional;

public interface AbwesenheitRepository {

    Optional<Abwesenheit> find(long id);
}
