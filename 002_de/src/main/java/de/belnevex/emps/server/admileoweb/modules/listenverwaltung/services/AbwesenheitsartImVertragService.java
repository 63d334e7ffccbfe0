/*
 * Service contract to create a WebAbwesenheitsartImVertrag without arguments and to list all of
 * them.
 */
package de.belnevex.emps.server.admileoweb.modules.listenverwaltung.services;

import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.entities.WebAbwesenheitsartImVertrag;

import java.util.List;

public interface AbwesenheitsartImVertragService {
    WebAbwesenheitsartImVertrag create();

    List<WebAbwesenheitsartImVertrag> getAll();

}
