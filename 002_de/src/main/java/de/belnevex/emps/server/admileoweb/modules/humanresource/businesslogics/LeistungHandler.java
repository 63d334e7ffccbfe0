/*
 * Declares one query that gathers data for a WebPerson between two dates and returns it bundled in
 * a LeistungQueryResult.
 */
package de.belnevex.emps.server.admileoweb.modules.humanresource.businesslogics;

import de.belnevex.emps.server.admileoweb.modules.humanresource.businesslogics.result.LeistungQueryResult;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;

import java.time.LocalDate;

public interface LeistungHandler {

    LeistungQueryResult getLeistungen(WebPerson person, LocalDate von, LocalDate bis);

}
