/*
 * Finds the most recent private_pic log entry recorded for an object id.
 */
package de.belnevex.emps.server.admileoweb.modules.log.repositories;

import de.belnevex.emps.server.admileoweb.modules.log.entities.Log;

import java.util.Optional;

public interface LogPersonRepository {
    Optional<Log> getNewestDateByObjectId(Long objectId);
}
