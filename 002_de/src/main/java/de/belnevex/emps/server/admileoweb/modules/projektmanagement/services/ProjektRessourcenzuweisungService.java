/*
 * Declares operations on XVorgangPerson assignments: lookup by id returning an Optional, listing
 * all of them or those tied to a person, Arbeitsgruppe or team id, an activity check by person id,
 * removal, a date-dependent Stundensatz and per-day Auslastung maps over a date range.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.services;

import de.belnevex.admileo.auslastung.ApiException;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.impl.Auslastungsart;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.XVorgangPerson;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public interface ProjektRessourcenzuweisungService {
	public Optional<XVorgangPerson> find(long xVorgangPersonId);
	
	public List<XVorgangPerson> getAll();
	
	public List<XVorgangPerson> getAllZuweisungenForPerson(long webPersonId);
	
	public List<XVorgangPerson> getAllZuweisungenForArbeitsgruppe(long arbeitsgruppeId);
	
	public List<XVorgangPerson> getAllZuweisungenForTeam(long teamId);

	public boolean checkPersonImVorgangAktiv(long persId);
	
	public boolean removeOrDeactivate(XVorgangPerson ressourcenzuordnung);
	
	public Optional<Double> getStundensatz(WebPerson person, LocalDate stichtag);
	
	/**
	 * Returns one entry per LocalDate, each mapping an Auslastungsart to a Double value; the
	 * checked ApiException from the auslastung package reaches the caller.
	 */
	public Map<LocalDate, Map<Auslastungsart, Double>> getAuslastungOfRange(WebPerson person, LocalDate startDatum, LocalDate endDatum) throws ApiException;
	
	/**
	 * Adds a boxed Long vorgangId to the range query; the result shape and the checked exception
	 * match the overload above.
	 */
	public Map<LocalDate, Map<Auslastungsart, Double>> getAuslastungOfRange(WebPerson person, LocalDate startDatum, LocalDate endDatum, Long vorgangId) throws ApiException;
}
