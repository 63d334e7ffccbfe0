/*
 * Declares read access to Firma entities: by id, all of them, the eigene subset, and the one found
 * for a WebPerson. Each single lookup is wrapped in Optional.
 */
package de.belnevex.emps.server.admileoweb.modules.humanresource.services;

import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.Firma;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;

import java.util.List;
import java.util.Optional;

public interface FirmaService {

    Optional<Firma> find(long id);

    List<Firma> getAll();

    List<Firma> getEigeneFirmen();

    Optional<Firma> findAngestelltCompany(WebPerson person);
}
