/*
 * Declares the ProjektKopf operations: lookup, validated creation, update with an earlier
 * ProjektPojo state, copying into a portfolio node, and cost, revenue and profit figures either as
 * one total or split per Geschaeftsjahr.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.services;

import de.belnevex.admileoweb.projekte.shared.gantt.ProjektPojo;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.projektkopf.impl.ProjektKopfCanCreateOrEditResult;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.PortfolioKnoten;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektKopf;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.WebKostenBuchung;
import de.belnevex.emps.server.dataModel.Geschaeftsjahr;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.projekte.Geschaeftsbereich;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public interface ProjektKopfService {

	List<ProjektKopf> getAll();

	Optional<ProjektKopf> find(long id);

	/**
	 * canCreate returns a result object rather than a project, and takes a Person, not the
	 * WebPerson that create needs; it also lacks the geschaeftsbereich and projektart parameters
	 * of create.
	 */
	ProjektKopfCanCreateOrEditResult canCreate(PortfolioKnoten portfolioKnoten,
			Person projektleiter,
			String projektnummer,
			String projektname,
			String beschreibung,
			LocalDate datum,
			Double plankosten);

	ProjektKopf create(PortfolioKnoten portfolioKnoten,
			WebPerson projektleiter,
			Geschaeftsbereich geschaeftsbereich,
			String projektnummer,
			String projektname,
			String projektart,
			String beschreibung,
			LocalDate datum,
			Double plankosten);

	/**
	 * Takes a ProjektPojo alongside the entity, the same POJO type that ProjektDiffService
	 * compares.
	 */
	void update(ProjektKopf projekt,
			ProjektPojo vorzustand,
			WebPerson bearbeiter);

	ProjektKopfCanCreateOrEditResult isProjektNummerValid(Long id, String projektNummer);

	ProjektKopf copyProjektKopf(ProjektKopf projektKopf, PortfolioKnoten portfolioKnoten, WebPerson bearbeiter);

	/**
	 * The four-argument copy sets an explicit new project number; the three-argument one takes
	 * none.
	 */
	ProjektKopf copyProjektKopf(ProjektKopf projektKopf, PortfolioKnoten portfolioKnoten, WebPerson bearbeiter, String newProjektNummer);

	List<WebKostenBuchung> getAllBuchungen(ProjektKopf projektKopf);

	/**
	 * The boolean parameter chooses whether child elements are included in the date-range sum.
	 */
	double getPersonalkostenForDateRange(ProjektKopf projektKopf, LocalDate datumInVon, LocalDate dateInBis, boolean incluedeAllChilds);

	double getIstKostenOfKostenBuchung(ProjektKopf projektKopf);

	/**
	 * Each total-valued method for kosten, erloese and gewinn has a twin that returns a map from
	 * Geschaeftsjahr to its amount.
	 */
	Map<Geschaeftsjahr, Double> getIstKostenOfKostenBuchungProGeschaeftsjahr(ProjektKopf projektKopf);

	double getIstErloeseOfKostenBuchung(ProjektKopf projektKopf);

	Map<Geschaeftsjahr, Double> getIstErloeseOfKostenBuchungProGeschaeftsjahr(ProjektKopf projektKopf);

	double getGewinn(ProjektKopf projektKopf);

	Map<Geschaeftsjahr, Double> getGewinnProGeschaeftsjahr(ProjektKopf projektKopf);
}
