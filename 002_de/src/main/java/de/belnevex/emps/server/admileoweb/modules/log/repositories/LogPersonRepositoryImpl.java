/*
 * Answers the newest-entry lookup through the injected SystemAdapter, narrowing log entries to one
 * object id and the private_pic attribute and taking the latest by date.
 */
package de.belnevex.emps.server.admileoweb.modules.log.repositories;

import de.belnevex.emps.server.admileoweb.modules.SystemAdapter;
import de.belnevex.emps.server.admileoweb.modules.log.entities.Log;
import de.belnevex.emps.server.admileoweb.modules.log.entities.LogImpl;

import java.util.List;
import java.util.Optional;

import javax.inject.Inject;

public class LogPersonRepositoryImpl implements LogPersonRepository {


    private final SystemAdapter systemAdapter;

    @Inject
    public LogPersonRepositoryImpl(SystemAdapter systemAdapter) {
        this.systemAdapter = systemAdapter;
    }

    @Override
    public Optional<Log> getNewestDateByObjectId(Long objectId) {
        // Entries come back date descending, so index 0 is the newest; a null objectId is written
        // into the condition as the text null.
        List<Log> list = systemAdapter.getAll(LogImpl.class,"object_id=" + objectId + " and attribute='private_pic'",
                "date desc");
        Log log = list.isEmpty() ? null : list.get(0);
        return Optional.ofNullable(log);
    }
}
