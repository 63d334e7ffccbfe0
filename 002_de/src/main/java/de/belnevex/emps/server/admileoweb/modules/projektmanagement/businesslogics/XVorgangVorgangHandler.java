/*
 * Declares how the XVorgangVorgang between a ProjektVorgang and a following one is created and
 * looked up. Every method returns an Optional, so callers must handle an empty result.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics;

import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektVorgang;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.XVorgangVorgang;

import java.util.Optional;

public interface XVorgangVorgangHandler {

	public Optional<XVorgangVorgang> create(ProjektVorgang vorgang, ProjektVorgang nachfolger);

	public Optional<XVorgangVorgang> getXProjektVorgangAbhaengigkeit(ProjektVorgang vorgang, ProjektVorgang nachfolgeVorgang);

	/**
	 * Takes the same arguments and returns the same type as create, so only the name tells the two
	 * apart.
	 */
	public Optional<XVorgangVorgang> createIgnoreExisting(ProjektVorgang vorgang, ProjektVorgang nachfolger);
}
