/*
 * Looks up a personal task by id through the injected PersoenlicheAufgabeRepository and returns
 * the repository's Optional unchanged.
 */
package de.belnevex.emps.server.admileoweb.modules.humanresource.services.impl;

import de.belnevex.emps.server.admileoweb.modules.humanresource.repositories.PersoenlicheAufgabeRepository;
import de.belnevex.emps.server.admileoweb.modules.humanresource.services.PersoenlicheAufgabeService;
import de.belnevex.emps.server.dataModel.organisation.persoenlicheaufgaben.PersoenlicheAufgabe;

import java.util.Optional;

import javax.inject.Inject;

public class PersoenlicheAufgabeServiceImpl implements PersoenlicheAufgabeService {

    /**
     * Assigned once in the constructor and never reassigned, even though it is not declared final.
     */
    private PersoenlicheAufgabeRepository persoenlicheAufgabeRepository;

    @Inject
    public PersoenlicheAufgabeServiceImpl(PersoenlicheAufgabeRepository persoenlicheAufgabeRepository) {
        this.persoenlicheAufgabeRepository = persoenlicheAufgabeRepository;
    }

    @Override
    public Optional<PersoenlicheAufgabe> find(long id) {
        return persoenlicheAufgabeRepository.find(id);
    }

}
