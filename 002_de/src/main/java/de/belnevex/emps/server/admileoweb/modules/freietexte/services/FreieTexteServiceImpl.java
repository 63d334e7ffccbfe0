/*
 * Passes free-text creation unchanged to the injected repository and adds no checks of its own. As
 * a singleton, it keeps one repository reference per injector.
 */
package de.belnevex.emps.server.admileoweb.modules.freietexte.services;

import de.belnevex.adm_base.bean.ISprachen;
import de.belnevex.emps.server.admileoweb.modules.freietexte.repositories.FreieTexteRepository;
import de.belnevex.emps.server.dataModel.interfaces.IFreieTexte;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class FreieTexteServiceImpl implements FreieTexteService {

    private final FreieTexteRepository freieTexteRepository;

    @Inject
    public FreieTexteServiceImpl(FreieTexteRepository freieTexteRepository) {
        this.freieTexteRepository = freieTexteRepository;
    }

    @Override
    public IFreieTexte create(String name, String beschreibung, ISprachen sprache, long objectId) {
        // Arguments go through in the same order, so null or invalid values reach the repository
        // exactly as given.
        return freieTexteRepository.create(name, beschreibung, sprache, objectId);
    }
}
