/*
 * Declares WebPerson access by id and as a full list, plus a getter for the system administrator.
 */
package de.belnevex.emps.server.admileoweb.modules.humanresource.services;

import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;

import java.util.List;
import java.util.Optional;

public interface PersonService {

    Optional<WebPerson> find(long id);

    List<WebPerson> getAll();

    WebPerson getSystemAdministrator();

}
