/*
 * Service contract for fetching the newest matching log entry of an object, empty when none
 * exists.
 */
package de.belnevex.emps.server.admileoweb.modules.log.services;

import de.belnevex.emps.server.admileoweb.modules.log.entities.Log;

import java.util.Optional;

public interface LogPersonValueService {
    Optional<Log> getNewestDateByObjectId(Long objectId);
}
