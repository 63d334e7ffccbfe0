/*
 * Finds, lists and creates holidays. The importer loads all of them once, then creates missing
 * ones per date, name and country.
 */
package de.belnevex.emps.server.admileoweb.modules.standort.repositories;

import de.belnevex.emps.server.admileoweb.modules.standort.entities.Feiertag;
import de.belnevex.emps.server.dataModel.Country;

import java.time.LocalDate;
import java.util.List;
import java.util.Optional;

public interface FeiertagRepository {
    Optional<Feiertag> find(long id);

    List<Feiertag> getAll();

    Feiertag create(LocalDate localDate, String name, final Country country);
}
