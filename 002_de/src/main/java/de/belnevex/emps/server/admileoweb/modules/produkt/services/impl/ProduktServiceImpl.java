/*
 * Implements the product service by delegating. Lookups and the text-free create go straight to
 * ProduktRepository. The create that takes a name, description and language goes through
 * ProduktHandler after a null check on the language. As a PersistentAdmileoObject it is built on
 * the object store of the injected SystemAdapter, and its singleton scope gives one instance per
 * Guice injector.
 */
package de.belnevex.emps.server.admileoweb.modules.produkt.services.impl;

import com.google.common.base.Preconditions;

import de.belnevex.adm_base.bean.ISprachen;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.admileoweb.modules.SystemAdapter;
import de.belnevex.emps.server.admileoweb.modules.produkt.businesslogics.ProduktHandler;
import de.belnevex.emps.server.admileoweb.modules.produkt.entities.Produkt;
import de.belnevex.emps.server.admileoweb.modules.produkt.repositories.ProduktRepository;
import de.belnevex.emps.server.admileoweb.modules.produkt.services.ProduktService;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.interfaces.IFreieTexte;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Optional;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ProduktServiceImpl extends PersistentAdmileoObject implements ProduktService {
    private final ProduktRepository produktRepository;
    private final SystemAdapter systemAdapter;
    private final ProduktHandler produktLogik;

    @Inject
    public ProduktServiceImpl(SystemAdapter systemAdapter, ProduktRepository produktRepository, ProduktHandler produktLogik) {
        // Java requires the super call first, so the store is read from the adapter parameter
        // rather than the field.
        super(systemAdapter.getObjectStore());
        this.systemAdapter = systemAdapter;
        this.produktRepository = produktRepository;
        this.produktLogik = produktLogik;
    }

    @Override
    public Optional<Produkt> find(long id) {
        return produktRepository.find(id);
    }

    @Override
    public List<Produkt> getAll() {
        return produktRepository.getAll();
    }

    @Override
    public IFreieTexte create(String name, String beschreibung, ISprachen sprache, Double preis, String einheit, Duration dauer, Double zielGewinnProzent, String produktKategorie, Double herstellkosten, Double umsatzsteuer) {
        // Only the language is checked here, and Guava throws NullPointerException before the
        // handler runs. The other arguments are passed on unchecked, so any nulls among them reach
        // the handler as given.
        Preconditions.checkNotNull(sprache);

        return produktLogik.create(name, beschreibung, sprache, preis, einheit, dauer, zielGewinnProzent, produktKategorie, herstellkosten, umsatzsteuer);
    }

    @Override
    protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
        return null;
    }

    @Override
    public Produkt create(Double preis, String einheit, Duration dauer, Double zielGewinnProzent, String produktKategorie, Double herstellkosten, Double umsatzsteuer) {
        // Bypasses ProduktHandler, so no name, description or language text is created.
        return produktRepository.create(preis, einheit, dauer, zielGewinnProzent, produktKategorie, herstellkosten, umsatzsteuer);
    }

    @Override
    public List<? extends PersistentEMPSObject> getLoggingTargets() {
        // Arrays.asList with no arguments yields an empty fixed-size list, so this object names no
        // logging targets.
        return Arrays.asList();
    }
}
