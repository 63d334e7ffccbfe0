/*
 * Implements LogService as a thin layer over the injected LogRepository. Every method forwards its
 * argument unchanged and returns the repository's result as is, so ordering, duplicates in the
 * combined object-and-link list, and empty results all follow the repository.
 */
package de.belnevex.emps.server.admileoweb.modules.log.services.impl;

import de.belnevex.emps.server.admileoweb.modules.log.entities.Log;
import de.belnevex.emps.server.admileoweb.modules.log.repositories.LogRepository;
import de.belnevex.emps.server.admileoweb.modules.log.services.LogService;

import java.util.List;
import java.util.Optional;

import javax.inject.Inject;

public class LogServiceImpl implements LogService {

    private final LogRepository logRepository;

    @Inject
    public LogServiceImpl(LogRepository logRepository) {
        this.logRepository = logRepository;
    }


    @Override
    public Optional<Log> find(Long logId) {
        return logRepository.find(logId);
    }

    @Override
    public List<Log> getAll() {
        return logRepository.getAll();
    }

    @Override
    public List<Log> getAllByLink(Long objectId) {
        return logRepository.getAllByLink(objectId);
    }

    @Override
    public List<Log> getAllByObjectId(Long objectId) {
        return logRepository.getAllByObjectId(objectId);
    }

    @Override
    public List<Log> getAllByObjectIdAndLink(Long objectId) {
        return logRepository.getAllByObjectIdAndLink(objectId);
    }
}
