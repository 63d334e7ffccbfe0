/*
 * Looks up a WebPerson by id as an Optional, or returns every person as a list.
 */
package de.belnevex.emps.server.admileoweb.modules.humanresource.repositories;

import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;

import java.util.List;
import java.util.Optional;

public interface PersonRepository {

    Optional<WebPerson> find(long id);

    List<WebPerson> getAll();
}
