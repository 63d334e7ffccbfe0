/*
 * Finds the ZeitkontoGesperrt configuration entry, with an empty Optional if it is absent, and
 * creates a configuration entry from a text and a LocalDate.
 */
package de.belnevex.emps.server.admileoweb.modules.humanresource.repositories;

import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.HumanResourceKonfiguration;

import java.time.LocalDate;
import java.util.Optional;

public interface HumanResourceKonfigurationRepository {

    Optional<HumanResourceKonfiguration> findKonfigurationZeitkontoGesperrt();

    HumanResourceKonfiguration createKonfigZeit(String text, LocalDate date);

}
