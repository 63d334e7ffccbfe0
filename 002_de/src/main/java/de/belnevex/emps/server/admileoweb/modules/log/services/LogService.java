/*
 * Service contract mirroring LogRepository's reads: by id, all entries, and entries of an object
 * directly, via links, or both.
 */
package de.belnevex.emps.server.admileoweb.modules.log.services;

import de.belnevex.emps.server.admileoweb.modules.log.entities.Log;

import java.util.List;
import java.util.Optional;

public interface LogService {
    Optional<Log> find(Long logId);

    List<Log> getAll();

    List<Log> getAllByLink(Long objectId);

    List<Log> getAllByObjectId(Long objectId);

    List<Log> getAllByObjectIdAndLink(Long objectId);
}
