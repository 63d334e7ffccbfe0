/*
 * Read access to Brueckentag records, either all of them or those selected by a location key
 * string.
 */
package de.belnevex.emps.server.admileoweb.modules.standort.repositories;

import de.belnevex.emps.server.admileoweb.modules.standort.entities.Brueckentag;

import java.util.List;

public interface BrueckentagRepository {

    List<Brueckentag> getAll() ;

    List<Brueckentag> getForLocation(String extKey);

}
