/*
 * Declares lookup, listing, creation and deletion of Arbeitsgruppe entities, and adding or
 * removing a WebPerson in one.
 */
package de.belnevex.emps.server.admileoweb.modules.humanresource.services;

import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.Arbeitsgruppe;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;

import java.util.List;
import java.util.Optional;

public interface ArbeitsgruppenService {

    Optional<Arbeitsgruppe> getArbeitsgruppe(long id);

    List<Arbeitsgruppe> getAllArbeitsgruppen();

    /**
     * Returns the created Arbeitsgruppe, the entity type that addPerson, removePerson and
     * deleteArbeitsgruppe take.
     */
    Arbeitsgruppe createArbeitsgruppe(String name, String beschreibung);

    void deleteArbeitsgruppe(Arbeitsgruppe entity);

    void addPerson(Arbeitsgruppe entity, WebPerson person);

    void removePerson(Arbeitsgruppe entity, WebPerson person);
}
