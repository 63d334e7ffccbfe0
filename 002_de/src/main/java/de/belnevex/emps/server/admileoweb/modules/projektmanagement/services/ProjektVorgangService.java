/*
 * Declares operations on ProjektVorgang: listing, lookup by id, creation under a ProjektKopf with
 * a from/to date pair, linking a predecessor Vorgang through an XVorgangVorgang, and reading
 * Ist-Stunden per participant or in total.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.services;

import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.util.DoubleJeDate;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektKopf;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektVorgang;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.XVorgangVorgang;

import java.time.LocalDate;
import java.util.List;
import java.util.Optional;

public interface ProjektVorgangService {
	public List<ProjektVorgang> getAll();

	public Optional<ProjektVorgang> find(long projektVorgangId);
	
	public ProjektVorgang create(final String name, final ProjektKopf projektKopf, final LocalDate datumVon, final LocalDate datumBis);
	
	/**
	 * Returns an Optional, so a dependency request can yield no XVorgangVorgang; the
	 * IgnoreExisting variant below has the same signature.
	 */
	public Optional<XVorgangVorgang> addDependency(final ProjektVorgang vorgang, final ProjektVorgang vorgangVorgaenger);
	
	public Optional<XVorgangVorgang> addDependencyIgnoreExisting(final ProjektVorgang vorgang, final ProjektVorgang vorgangVorgaenger);
	
	/**
	 * Per-person hours come back as a DoubleJeDate, while the total below is a single boxed
	 * Double.
	 */
	public DoubleJeDate getIstStundenForPerson(final ProjektVorgang vorgang, final WebPerson teilnehmer);
	
	public Double getIstStundenGesamt(final ProjektVorgang vorgang);
}
