/*
 * Serves the LogRepository reads by querying LogImpl and LogLinkImpl through the injected
 * SystemAdapter, with conditions built from the given ids. The combined lookup reuses the two
 * single-source lookups.
 */
package de.belnevex.emps.server.admileoweb.modules.log.repositories;

import de.belnevex.emps.server.admileoweb.modules.SystemAdapter;
import de.belnevex.emps.server.admileoweb.modules.log.entities.Log;
import de.belnevex.emps.server.admileoweb.modules.log.entities.LogImpl;
import de.belnevex.emps.server.admileoweb.modules.log.entities.LogLink;
import de.belnevex.emps.server.admileoweb.modules.log.entities.LogLinkImpl;

import java.time.LocalDate;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.inject.Inject;

public class LogRepositoryImpl implements LogRepository {
    private final SystemAdapter systemAdapter;

    @Inject
    public LogRepositoryImpl(SystemAdapter systemAdapter) {
        this.systemAdapter = systemAdapter;
    }

    @Override
    public List<Log> getAll() {
        return systemAdapter.getAll(LogImpl.class);
    }

    @Override
    public Optional<Log> find(Long logId) {
        return systemAdapter.find(LogImpl.class, logId);
    }

    @Override
    public List<Log> getAllByObjectIdAndLink(Long objectId) {
        // Link-derived entries come first, then direct ones; the result is not re-sorted, and an
        // entry reachable both ways appears twice.
        return Stream.concat(getAllByLink(objectId).stream(),
                getAllByObjectId(objectId).stream()).collect(Collectors.toList());
    }

    @Override
    public List<Log> getAllByLink(Long objectId) {
        // Each matching link row is replaced by the log entry it points to, in the order the links
        // arrive.
        return systemAdapter.getAll(LogLinkImpl.class, "object_id=" + objectId).stream().map(LogLink::getLog).collect(
                Collectors.toList());
    }

    @Override
    public List<Log> getAllByObjectId(Long objectId) {
        return systemAdapter.getAll(LogImpl.class,"object_id=" + objectId,
                "date desc");
    }

    /**
     * Not part of LogRepository, so callers need the concrete type.
     */
    public List<Log> findAllUntil(LocalDate date) {
        // Inclusive cut-off: LocalDate.toString gives ISO year-month-day text, which the condition
        // casts to a date before comparing.
        return systemAdapter.getAll(LogImpl.class, "date<='" + date.toString() + "'::date");
    }
}
