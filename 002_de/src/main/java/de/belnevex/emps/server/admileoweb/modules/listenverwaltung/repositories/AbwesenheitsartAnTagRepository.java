/*
 * Declares the lookup and creation operations for WebAbwesenheitsartAnTag entities: list all, find
 * one by numeric id, or create a new one.
 */
package de.belnevex.emps.server.admileoweb.modules.listenverwaltung.repositories;

import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.entities.WebAbwesenheitsartAnTag;

import java.util.List;
import java.util.Optional;

public interface AbwesenheitsartAnTagRepository {
    List<WebAbwesenheitsartAnTag> getAll();

    Optional<WebAbwesenheitsartAnTag> find(long id);

    WebAbwesenheitsartAnTag create();
}
