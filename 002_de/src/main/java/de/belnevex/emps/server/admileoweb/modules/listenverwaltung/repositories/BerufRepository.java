/*
 * Declares listing, lookup by numeric id and argument-free creation of WebBeruf entities.
 */
package de.belnevex.emps.server.admileoweb.modules.listenverwaltung.repositories;

import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.entities.WebBeruf;

import java.util.List;
import java.util.Optional;

public interface BerufRepository {
    List<WebBeruf> getAll();

    Optional<WebBeruf> find(long id);

    WebBeruf create();
}
