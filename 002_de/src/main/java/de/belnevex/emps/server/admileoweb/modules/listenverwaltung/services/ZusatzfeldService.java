/*
 * Service contract for Zusatzfeld: list all of them or those for a given Class, find one by key or
 * by id, and create one.
 */
package de.belnevex.emps.server.admileoweb.modules.listenverwaltung.services;

import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.entities.Zusatzfeld;

import java.util.List;
import java.util.Optional;

public interface ZusatzfeldService {
    List<Zusatzfeld> getAll();
    List<Zusatzfeld> getAllByClass(Class<?> clazz);

    Optional<Zusatzfeld> findByKey(String key);
    Optional<Zusatzfeld> find(long id);

    Zusatzfeld create(String name, String beschreibung, String datentyp, String auswahl);
    /**
     * Same parameters as the six-argument create in ZusatzfeldRepositoryImpl, where a null inhalt
     * or pflichtfeld is left out of the stored attributes.
     */
    Zusatzfeld create(String name, String beschreibung, String datentyp, String auswahl, String inhalt, Boolean pflichtfeld);
}
