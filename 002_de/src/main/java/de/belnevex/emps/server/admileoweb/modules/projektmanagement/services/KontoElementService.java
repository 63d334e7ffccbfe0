/*
 * Declares read access to WebKontoElement records: the full list and a lookup by id that returns
 * an Optional.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.services;

import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.WebKontoElement;

import java.util.List;
import java.util.Optional;

public interface KontoElementService {

	List<WebKontoElement> getAll();

	Optional<WebKontoElement> find(long id);

}
