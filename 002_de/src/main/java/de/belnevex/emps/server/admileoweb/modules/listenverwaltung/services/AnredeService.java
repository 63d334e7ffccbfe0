/*
 * Service contract to create an Anrede without arguments and to list all of them.
 */
package de.belnevex.emps.server.admileoweb.modules.listenverwaltung.services;

import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.entities.Anrede;

import java.util.List;

public interface AnredeService {
    Anrede create();

    List<Anrede> getAll();
}
