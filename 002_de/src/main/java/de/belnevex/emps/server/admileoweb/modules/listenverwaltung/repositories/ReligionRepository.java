/*
 * Declares listing, lookup by numeric id and argument-free creation of WebReligion entities.
 */
package de.belnevex.emps.server.admileoweb.modules.listenverwaltung.repositories;

import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.entities.WebReligion;

import java.util.List;
import java.util.Optional;

public interface ReligionRepository {
    List<WebReligion> getAll();

    Optional<WebReligion> find(long id);

    WebReligion create();
}
