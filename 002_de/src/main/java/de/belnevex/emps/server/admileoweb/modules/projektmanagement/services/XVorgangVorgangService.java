/*
 * Declares a lookup of an XVorgangVorgang by boxed Long id, returning an Optional.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.services;

import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.XVorgangVorgang;

import java.util.Optional;

public interface XVorgangVorgangService {
	public Optional<XVorgangVorgang> find(Long id);
}
