/*
 * Declares one operation that returns every location type.
 */
package de.belnevex.emps.server.admileoweb.modules.standort.services;

import de.belnevex.emps.server.admileoweb.modules.standort.entities.StandortTyp;

import java.util.List;

public interface StandortTypService {
    List<StandortTyp> getAll();
}
