/*
 * Lists all location types without any filtering.
 */
package de.belnevex.emps.server.admileoweb.modules.standort.repositories;

import de.belnevex.emps.server.admileoweb.modules.standort.entities.StandortTyp;

import java.util.List;

public interface StandortTypRepository {
    List<StandortTyp> getAll();
}
