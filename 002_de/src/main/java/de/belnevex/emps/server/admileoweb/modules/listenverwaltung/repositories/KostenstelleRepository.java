/*
 * Declares listing, id lookup and two ways of creating WebKostenstelle entities: with no
 * arguments, or with a person id and a number.
 */
package de.belnevex.emps.server.admileoweb.modules.listenverwaltung.repositories;

import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.entities.WebKostenstelle;

import java.util.List;
import java.util.Optional;

public interface KostenstelleRepository {
    List<WebKostenstelle> getAll();

    Optional<WebKostenstelle> find(long id);

    WebKostenstelle create();

    WebKostenstelle create(Long personId, String nummer);
}
