/*
 * Repository that delegates every operation to the system adapter with ProduktImpl as the concrete
 * class. Creation hands the adapter a map from attribute names to values instead of calling
 * setters on an entity.
 */
package de.belnevex.emps.server.admileoweb.modules.produkt.repositories.impl;

import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.admileoweb.modules.SystemAdapter;
import de.belnevex.emps.server.admileoweb.modules.produkt.entities.Produkt;
import de.belnevex.emps.server.admileoweb.modules.produkt.entities.impl.ProduktImpl;
import de.belnevex.emps.server.admileoweb.modules.produkt.repositories.ProduktRepository;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.inject.Inject;

public class ProduktRepositoryImpl implements ProduktRepository {

    private final SystemAdapter systemAdapter;

    @Inject
    public ProduktRepositoryImpl(SystemAdapter systemAdapter) {
        this.systemAdapter = systemAdapter;
    }

    @Override
    public Optional<Produkt> find(long id) {
        return systemAdapter.find(ProduktImpl.class, id);
    }

    @Override
    public List<Produkt> getAll() {
        return systemAdapter.getAll(ProduktImpl.class);
    }

    @Override
    public Produkt create(Double preis, String einheit, Duration dauer, Double zielGewinnProzent, String produktKategorie, Double herstellkosten, Double umsatzsteuer) {
        // The keys are the snake_case attribute names the adapter receives, and null arguments go
        // in as null values, which HashMap accepts.
        Map<String, Object> map = new HashMap<>();
        map.put("preis", preis);
        map.put("einheit", einheit);
        // Converts the duration to minutes the same way as ProduktImpl.setDauer, so 2 hours goes
        // in as 120, and a null duration stays null.
        map.put("dauer", dauer != null ? dauer.getMinutenAbsolut() : null);
        map.put("ziel_gewinn_prozent", zielGewinnProzent);
        map.put("produkt_kategorie", produktKategorie);
        map.put("herstellkosten", herstellkosten);
        map.put("umsatzsteuer", umsatzsteuer);
        // The adapter builds the ProduktImpl from the map and returns it through the Produkt
        // interface; ProduktHandlerImpl relies on its id being set right away.
        return systemAdapter.createObject(ProduktImpl.class, map);
    }
}
