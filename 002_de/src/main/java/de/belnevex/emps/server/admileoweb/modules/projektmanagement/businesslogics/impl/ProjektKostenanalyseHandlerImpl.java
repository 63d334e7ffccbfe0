/*
 * Provides project cost figures: a cost tree for a Vorgang, delegated to ProjektKostenTreeHandler,
 * and a project's personnel costs for a date range. For the range, each overlapping Vorgang adds
 * either its booked Ist costs or, while it still runs, the larger of its prorated plan costs and
 * its Ist costs. Today is taken from SystemAdapter rather than the system clock.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.impl;

import com.google.common.base.Preconditions;

import de.belnevex.admileoweb.projekte.shared.gantt.VorgangPojo;
import de.belnevex.emps.server.admileoweb.modules.SystemAdapter;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.PojoHandler;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.ProjektKostenanalyseHandler;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektKopf;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektVorgang;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.XVorgangPerson;
import de.belnevex.emps.server.dataModel.projekte.ProjektkostenAnsicht;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Stundenbuchung;
import de.belnevex.emps.server.dataModel.projekte.kosten.ProjektKostenTreeHandler;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.daten.RkKostenTreeNode;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class ProjektKostenanalyseHandlerImpl implements ProjektKostenanalyseHandler {

	private final ProjektKostenTreeHandler projektKostenTreeHandler;
	private final SystemAdapter systemAdapter;
	private final PojoHandler pojoHandler;

	@Inject
	public ProjektKostenanalyseHandlerImpl(ProjektKostenTreeHandler projektKostenTreeHandler,
			SystemAdapter systemAdapter,
			PojoHandler pojoHandler) {
		this.projektKostenTreeHandler = projektKostenTreeHandler;
		this.systemAdapter = systemAdapter;
		this.pojoHandler = pojoHandler;
	}

	@Override
	public RkKostenTreeNode getProjektKostenanalyseTreeNode(ProjektVorgang projektVorgang, ProjektkostenAnsicht ansicht, boolean withDetails, boolean withEmptyElements, boolean kumuliert){
		Preconditions.checkNotNull(projektVorgang, "invalid projektVorgang");
		Preconditions.checkNotNull(ansicht, "invalid ansicht");
		// Passes the flags through unchanged, with an empty list and the fixed value 6 as the
		// remaining arguments.
		return projektKostenTreeHandler.getProjektKostenTreeNode(projektVorgang, ansicht, withDetails, withEmptyElements, Collections.emptyList(), 6, kumuliert);
	}

	@Override
	public double getPersonalkostenForDateRange(ProjektKopf projektKopf, LocalDate start, LocalDate end, boolean planAnteilAnwenden){

		double personalkosten = 0;

		LocalDate today = systemAdapter.getNowDate();

		List<ProjektVorgang> vorgaenge = projektKopf.getAllVorgaenge();
		for (ProjektVorgang vorgang : vorgaenge) {
			// Skips Vorgänge that don't overlap the range; both ends are inclusive, so a Vorgang
			// that ends exactly on start still counts.
			if (end.isBefore(vorgang.getStartDate()) || start.isAfter(vorgang.getEndDate())) {
				continue;
			}
			// The plan cost is the larger of the stored plan personnel costs and the computed
			// person sum from the Vorgang's Pojo; a missing value counts as 0.
			VorgangPojo vorgangPojo = pojoHandler.convertToVorgangPojo(vorgang);

			double errechnetPersonSumme = vorgangPojo.getKostenPojo().getErrechnetPersonSumme() != null ? vorgangPojo.getKostenPojo().getErrechnetPersonSumme().floatValue() : 0;
			double plankostenPersonen = vorgang.getPlanKostenPersonen() != null ? vorgang.getPlanKostenPersonen().doubleValue() : 0;

			double plan = Math.max(plankostenPersonen, errechnetPersonSumme);

			// A Vorgang that ended before today, or has no plan cost at all, adds only the Ist
			// costs booked inside the range.
			if (vorgang.getEndDate().isBefore(today) || plan == 0) {
				double istkosten = getIstkosten(start, end, vorgang);
				personalkosten += istkosten;
			} else {
				// Clips the range to the Vorgang's own dates so the plan is prorated only over
				// days that actually overlap.
				LocalDate startVorgang = start;
				LocalDate endeVorgang = end;
				if (vorgang.getStartDate().isAfter(start)) {
					startVorgang = vorgang.getStartDate();
				}
				if (vorgang.getEndDate().isBefore(end)) {
					endeVorgang = vorgang.getEndDate();
				}
				double durationDateRangeInDays = ChronoUnit.DAYS.between(startVorgang, endeVorgang.plusDays(1));
				double durationVorgangInDays = ChronoUnit.DAYS.between(vorgang.getStartDate(), vorgang.getEndDate().plusDays(1));
				// Both day counts include their last day. Example: a 10-day Vorgang with 4 days in
				// the range and plan 1000 gives 400; with planAnteilAnwenden and factor 0.5 that
				// becomes 200, and Ist costs of 300 in the range make the Vorgang add 300.
				double anteil = durationDateRangeInDays / durationVorgangInDays;
				plan *= anteil;

				Double faktor = projektKopf.getFaktor();
				if (planAnteilAnwenden && faktor != null) {
					plan *= faktor;
				}

				double istkosten = getIstkosten(start, end, vorgang);

				// Taking the larger value keeps a running Vorgang from reporting less than has
				// already been booked in the range.
				personalkosten += Math.max(plan, istkosten);
			}
		}

		return personalkosten;
	}

	private double getIstkosten(LocalDate start, LocalDate end, ProjektVorgang vorgang) {
		// Sums the costs of bookings from every assigned resource whose booking date falls in
		// start..end inclusive; the time of day of the booking is dropped.
		return vorgang.getAllAssignedRessources().stream()
				.map(XVorgangPerson::getBuchungen)
				.flatMap(Collection::stream)
				.filter(buchung -> {
					LocalDate buchungszeit = buchung.getBuchungszeit().toLocalDate();
					return !buchungszeit.isBefore(start) && !buchungszeit.isAfter(end);
				})
				.mapToDouble(Stundenbuchung::getKosten)
				.sum();
	}
}
