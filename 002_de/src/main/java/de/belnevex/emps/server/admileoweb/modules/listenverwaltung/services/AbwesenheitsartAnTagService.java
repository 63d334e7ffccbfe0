/*
 * Service contract to list all WebAbwesenheitsartAnTag entries and to create one without
 * arguments.
 */
package de.belnevex.emps.server.admileoweb.modules.listenverwaltung.services;

import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.entities.WebAbwesenheitsartAnTag;

import java.util.List;

public interface AbwesenheitsartAnTagService {
    List<WebAbwesenheitsartAnTag> getAll();
    WebAbwesenheitsartAnTag create();
}
