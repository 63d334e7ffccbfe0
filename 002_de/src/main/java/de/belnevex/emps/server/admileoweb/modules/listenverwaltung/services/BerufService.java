/*
 * Service contract to create a WebBeruf without arguments and to list all of them.
 */
package de.belnevex.emps.server.admileoweb.modules.listenverwaltung.services;

import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.entities.WebBeruf;

import java.util.List;

public interface BerufService {
    WebBeruf create();

    List<WebBeruf> getAll();
}
