/*
 * Read operations over log entries: lookup by id, all entries, and entries tied to an object
 * directly, through link rows, or both.
 */
package de.belnevex.emps.server.admileoweb.modules.log.repositories;

import de.belnevex.emps.server.admileoweb.modules.log.entities.Log;

import java.util.List;
import java.util.Optional;

public interface LogRepository {

    Optional<Log> find(Long logId);

    List<Log> getAll();

    List<Log> getAllByLink(Long objectId);

    List<Log> getAllByObjectId(Long objectId);

    List<Log> getAllByObjectIdAndLink(Long objectId);
}
