/*
 * Read-only view of a record with an id, a number string and a responsible Person.
 */
package de.belnevex.emps.server.admileoweb.modules.listenverwaltung.entities;

import de.belnevex.emps.server.dataModel.Person;

public interface WebKostenstelle {

    long getId();

    String getNummer();

    Person getVerantwortlicher();
}
