/*
 * Creates a Kostenstelle record and an attached free-text entry inside one transaction run by
 * SystemAdapter, then returns the free text. The repository creates the record from the person id
 * and number first, because the free text is created with that record's id. The result leaves the
 * transaction lambda through an AtomicReference.
 */
package de.belnevex.emps.server.admileoweb.modules.listenverwaltung.businesslogics.impl;

import de.belnevex.adm_base.bean.ISprachen;
import de.belnevex.emps.server.admileoweb.modules.SystemAdapter;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.businesslogics.KostenstelleHandler;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.entities.WebKostenstelle;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.repositories.KostenstelleRepository;
import de.belnevex.emps.server.admileoweb.modules.produkt.bridges.FreieTexteModuleBridge;
import de.belnevex.emps.server.dataModel.interfaces.IFreieTexte;

import java.util.concurrent.atomic.AtomicReference;

import javax.inject.Inject;

public class KostenstelleHandlerImpl implements KostenstelleHandler {

    private final SystemAdapter systemAdapter;

    private final FreieTexteModuleBridge freieTexteModuleBridge;
    private final KostenstelleRepository kostenstelleRepository;

    @Inject
    public KostenstelleHandlerImpl(SystemAdapter systemAdapter,
                                   FreieTexteModuleBridge freieTexteModuleBridge,
                                   KostenstelleRepository kostenstelleRepository) {
        this.systemAdapter = systemAdapter;
        this.freieTexteModuleBridge = freieTexteModuleBridge;
        this.kostenstelleRepository = kostenstelleRepository;
    }

    @Override
    public IFreieTexte create(String name, String beschreibung, ISprachen sprache, Long personId, String nummer) {
        // A lambda cannot assign a local variable, so this holder carries the created text out;
        // the method returns null if the lambda never sets it.
        AtomicReference<IFreieTexte> atomicReference = new AtomicReference<>();
        systemAdapter.executeInTransaction(() -> {
            WebKostenstelle kostenstelle = kostenstelleRepository.create(personId, nummer);
            // Relies on the record created just above, so these two steps cannot be swapped.
            IFreieTexte freierText = freieTexteModuleBridge.create(name, beschreibung, sprache, kostenstelle.getId());
            atomicReference.set(freierText);
        });
        return atomicReference.get();
    }
}
