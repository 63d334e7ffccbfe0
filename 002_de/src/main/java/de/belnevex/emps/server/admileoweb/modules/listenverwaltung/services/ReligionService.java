/*
 * Service contract to list all WebReligion entries and to create one without arguments.
 */
package de.belnevex.emps.server.admileoweb.modules.listenverwaltung.services;

import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.entities.WebReligion;

import java.util.List;

public interface ReligionService {
    List<WebReligion> getAll();
    WebReligion create();
}
