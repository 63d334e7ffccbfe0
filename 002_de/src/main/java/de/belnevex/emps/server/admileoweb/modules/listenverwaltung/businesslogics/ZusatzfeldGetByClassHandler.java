/*
 * Declares one lookup that returns a list of Zusatzfeld entities for a given Class object.
 */
package de.belnevex.emps.server.admileoweb.modules.listenverwaltung.businesslogics;

import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.entities.Zusatzfeld;

import java.util.List;

public interface ZusatzfeldGetByClassHandler {
    List<Zusatzfeld> getAllByClass(Class<?> clazz);
}
