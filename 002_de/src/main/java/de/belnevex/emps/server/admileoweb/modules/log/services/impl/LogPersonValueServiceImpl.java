/*
 * Passes the newest-entry lookup straight to the Guice-injected LogPersonRepository, with no
 * filtering or caching of its own. The Optional it returns is the repository's, empty when no
 * private_pic entry exists for the id.
 */
package de.belnevex.emps.server.admileoweb.modules.log.services.impl;

import com.google.inject.Inject;

import de.belnevex.emps.server.admileoweb.modules.log.entities.Log;
import de.belnevex.emps.server.admileoweb.modules.log.repositories.LogPersonRepository;
import de.belnevex.emps.server.admileoweb.modules.log.services.LogPersonValueService;

import java.util.Optional;

public class LogPersonValueServiceImpl implements LogPersonValueService {

    private final LogPersonRepository logPersonRepository;


    @Inject
    public LogPersonValueServiceImpl(LogPersonRepository logPersonRepository) {
        this.logPersonRepository = logPersonRepository;
    }

    @Override
    public Optional<Log> getNewestDateByObjectId(Long objectId) {
        return logPersonRepository.getNewestDateByObjectId(objectId);
    }
}
