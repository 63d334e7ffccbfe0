/*
 * Declares listing, id lookup and creation of Zusatzfeld entities from a name, description, unit
 * and a data type given as a string. The longer create overload also takes werteliste and a
 * multiline flag.
 */
package de.belnevex.emps.server.admileoweb.modules.listenverwaltung.repositories;

import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.entities.Zusatzfeld;

import java.util.List;
import java.util.Optional;

public interface ZusatzfeldRepository {
    List<Zusatzfeld> getAll();

    Optional<Zusatzfeld> find(long id);

    Zusatzfeld create(String name, String beschreibung, String einheit, String datentyp);

    Zusatzfeld create(String name, String beschreibung, String einheit, String datentyp, String werteliste, Boolean multiline);
}
