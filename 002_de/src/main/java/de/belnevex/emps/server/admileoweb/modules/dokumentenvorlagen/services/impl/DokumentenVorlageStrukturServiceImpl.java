/*
 * Serves template structures by passing every call unchanged to the injected
 * DokumentenVorlageStrukturRepository. This layer adds no filtering, validation or caching.
 */
package de.belnevex.emps.server.admileoweb.modules.dokumentenvorlagen.services.impl;

import de.belnevex.emps.server.admileoweb.modules.dokumentenvorlagen.entities.VorlagenStrukturTyp;
import de.belnevex.emps.server.admileoweb.modules.dokumentenvorlagen.repositories.DokumentenVorlageStrukturRepository;
import de.belnevex.emps.server.admileoweb.modules.dokumentenvorlagen.services.DokumentenVorlageStrukturService;
import de.belnevex.emps.server.dataModel.VorlagenStruktur;

import java.util.List;
import java.util.Optional;

import javax.inject.Inject;

public class DokumentenVorlageStrukturServiceImpl
        implements DokumentenVorlageStrukturService {

    private final DokumentenVorlageStrukturRepository dokumentenVorlageStrukturRepository;

    /**
     * Guice supplies the repository through the binding in DokumentenvorlagenGuiceModule.
     */
    @Inject
    public DokumentenVorlageStrukturServiceImpl(DokumentenVorlageStrukturRepository dokumentenVorlageStrukturRepository) {
        this.dokumentenVorlageStrukturRepository = dokumentenVorlageStrukturRepository;
    }

    @Override
    public Optional<VorlagenStruktur> find(long id) {
        return dokumentenVorlageStrukturRepository.find(id);
    }

    @Override
    public List<VorlagenStruktur> getAll() {
        return dokumentenVorlageStrukturRepository.getAll();
    }

    /**
     * The parameter accepts any VorlagenStrukturTyp, DOKUMENT as well as EMAIL. The repository
     * turns it into a filter on the type id, and a null value throws NullPointerException there.
     */
    @Override
    public List<VorlagenStruktur> getAllByTyp(VorlagenStrukturTyp mailTemplate) {
        return dokumentenVorlageStrukturRepository.getAllByTyp(mailTemplate);
    }
}
