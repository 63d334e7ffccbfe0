/*
 * Manages working groups: finding one by id as an Optional, listing all, creating one from a name
 * and description, deleting one, and adding or removing persons.
 */
package de.belnevex.emps.server.admileoweb.modules.humanresource.repositories;

import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.Arbeitsgruppe;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;

import java.util.List;
import java.util.Optional;

public interface ArbeitsgruppeRepository {

    Optional<Arbeitsgruppe> getArbeitsgruppe(long id);
    List<Arbeitsgruppe> getAllArbeitsgruppen();

    /**
     * Returns the new group, so callers can read its id without a second lookup.
     */
    Arbeitsgruppe createArbeitsgruppe(String name, String beschreibung);
    void deleteArbeitsgruppe(Arbeitsgruppe arbeitsgruppe);


    void addPerson(Arbeitsgruppe arbeitsgruppe, WebPerson person);
    void removePerson(Arbeitsgruppe arbeitsgruppe, WebPerson person);

}
