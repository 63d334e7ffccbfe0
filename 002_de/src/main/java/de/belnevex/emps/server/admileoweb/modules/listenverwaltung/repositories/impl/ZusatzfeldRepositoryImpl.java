/*
 * Loads and creates Zusatzfeld records. Each method hands ZusatzfeldImpl.class to the injected
 * SystemAdapter, to list all records, to look one up by id, or to create one. Creation first
 * builds a map from attribute keys to values and then passes that map with the class to
 * createObject. The two create overloads differ only in whether the keys inhalt and pflichtfeld
 * may be added.
 */
package de.belnevex.emps.server.admileoweb.modules.listenverwaltung.repositories.impl;

import com.google.common.base.Preconditions;

import de.belnevex.emps.server.admileoweb.modules.SystemAdapter;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.entities.Zusatzfeld;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.entities.impl.ZusatzfeldImpl;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.repositories.ZusatzfeldRepository;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.inject.Inject;

public class ZusatzfeldRepositoryImpl implements ZusatzfeldRepository {

    /**
     * The adapter is the only collaborator; every method in this class delegates to it and adds no
     * caching or state of its own.
     */
    private final SystemAdapter systemAdapter;

    @Inject
    public ZusatzfeldRepositoryImpl(final SystemAdapter systemAdapter) {
        this.systemAdapter = systemAdapter;
    }

    @Override
    public List<Zusatzfeld> getAll() {
        return systemAdapter.getAll(ZusatzfeldImpl.class);
    }

    @Override
    public Optional<Zusatzfeld> find(final long id) {
        return systemAdapter.find(ZusatzfeldImpl.class, id);
    }

    @Override
    public Zusatzfeld create(final String name, final String beschreibung, final String datentyp, final String auswahl) {
        // Only name, datentyp and auswahl are required. checkNotNull throws NullPointerException
        // before the map is built, so nothing reaches the adapter. beschreibung is not checked, so
        // a null description is stored in the map as a null value, which HashMap accepts.
        Preconditions.checkNotNull(name);
        Preconditions.checkNotNull(datentyp);
        Preconditions.checkNotNull(auswahl);

        final Map<String, Object> map = new HashMap<>();

        // The keys are not the parameter names: name goes under "darstellungsname" and datentyp
        // under "java_datentyp". Renaming a key changes which attribute receives the value.
        map.put("darstellungsname", name);
        map.put("beschreibung", beschreibung);
        map.put("java_datentyp", datentyp);
        map.put("auswahl", auswahl);

        return systemAdapter.createObject(ZusatzfeldImpl.class, map);
    }

    @Override
    public Zusatzfeld create(
        final String name,
        final String beschreibung,
        final String datentyp,
        final String auswahl,
        final String inhalt,
        final Boolean pflichtfeld
    ) {
        Preconditions.checkNotNull(name);
        Preconditions.checkNotNull(datentyp);
        Preconditions.checkNotNull(auswahl);

        final Map<String, Object> map = new HashMap<>();

        map.put("darstellungsname", name);
        map.put("beschreibung", beschreibung);
        map.put("java_datentyp", datentyp);
        map.put("auswahl", auswahl);
        // Unlike the four-argument overload, a null inhalt or pflichtfeld leaves its key out
        // rather than storing null. The map therefore holds four to six entries; for example,
        // inhalt "x" with pflichtfeld null gives five keys.
        if (inhalt != null) {
            map.put("inhalt", inhalt);
        }
        if (pflichtfeld != null) {
            map.put("pflichtfeld", pflichtfeld);
        }

        return systemAdapter.createObject(ZusatzfeldImpl.class, map);
    }

}
