/*
 * Computes a person's daily workload (Auslastung) from project Vorgänge and their booked actual
 * hours (Ist-Stunden). getAuslastungForRange first picks the person's project and task Vorgänge
 * that overlap the range. It then loads, once through the human-resource bridge, the Sollzeit of
 * every person assigned to any of those Vorgänge, builds a per-day series for each Vorgang and
 * adds the series together. Days before today take the person's booked Ist hours. Today and later
 * days share the Vorgang's remaining plan hours among its people in proportion to their Sollzeit.
 * The Sollzeit map is built before the parallel processing of the Vorgänge starts and is only read
 * during it.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.impl;

import com.google.common.base.Preconditions;

import de.belnevex.admileo.auslastung.ApiException;
import de.belnevex.base.util.Duration;
import de.belnevex.context.shared.enums.ProjektVorgangTyp;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.bridges.HumanResourceModuleBridge;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.ProjektAuslastungHandler;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.util.DoubleJeDate;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektVorgang;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.XVorgangPerson;

import java.time.LocalDate;
import java.util.Collection;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProjektAuslastungHandlerImpl implements ProjektAuslastungHandler {

	private static final Logger LOG = LoggerFactory.getLogger(ProjektAuslastungHandlerImpl.class);

	private final HumanResourceModuleBridge humanResourceModuleBridge;

	@Inject
	public ProjektAuslastungHandlerImpl(HumanResourceModuleBridge humanResourceModuleBridge) {
		this.humanResourceModuleBridge = humanResourceModuleBridge;
	}

	@Override
	public Map<LocalDate, Double> getAuslastungForRange(WebPerson person, LocalDate start, LocalDate end) {
		// Null means no project is excluded, so this overload considers all of the person's
		// Vorgänge.
		Long ignoreProjektId = null;
		return this.getAuslastungForRange(person, start, end, ignoreProjektId);
	}

	@Override
	public Map<LocalDate, Double> getAuslastungForRange(WebPerson person, LocalDate startRange, LocalDate endRange, Long ignoreProjektId) {
		Preconditions.checkNotNull(person);
		Preconditions.checkNotNull(startRange);
		Preconditions.checkNotNull(endRange);

		// Alle Vorgänge, die im Zeitraum liegen und den Mitarbeiter beinhalten
		Set<ProjektVorgang> vorgaengeForRange = getVorgaengeForRange(person, startRange, endRange, ignoreProjektId);
		// Alle Mitarbeiter, die in einem der Vorgänge zugeordnet sind
		Set<WebPerson> allAssignedPersons = vorgaengeForRange.stream()
				.map(ProjektVorgang::getAllAssignedPersons)
				.flatMap(Collection::stream)
				.collect(Collectors.toSet());
		// Alle Sollzeiten dieser Personen
		Map<WebPerson, DoubleJeDate> sollzeitForRange = getSollzeitForRange(allAssignedPersons, startRange, endRange);


		// Vorgänge that fall on the same day add up, e.g. 3 hours from one and 2 from another give
		// 5 for that day. The combiner builds a new DoubleJeDate from a before adding b, so
		// addDoubleJeDate is never called on the identity instance, which a parallel reduce may
		// hand to several partial reductions.
		DoubleJeDate auslastung = vorgaengeForRange.parallelStream()
				.map(vorgang -> getAuslastung(vorgang, person, sollzeitForRange))
				.reduce(new DoubleJeDate(), (a, b) -> new DoubleJeDate(a).addDoubleJeDate(b)); // Addiere die Auslastungen auf
		return auslastung.getAllValues();
	}

	@Override
	public DoubleJeDate getIstStunden(ProjektVorgang vorgang, WebPerson person) {
		// Covers every day from the Vorgang's start date to its end date inclusive, because
		// datesUntil stops before its bound and the end is moved one day on.
		DoubleJeDate result = new DoubleJeDate();
		// Finde alle Vorgangszuordnungen, die mit diesem Vorgang und Person verbunden sind
		Set<XVorgangPerson> zuordnungen = vorgang.getAllAssignedRessources().stream()
				.filter(xvp -> xvp.getAllPerson().contains(person)) // Suche alle Zuweisungen aus, bei der diese Person dabei ist
				.collect(Collectors.toSet());
		// Für jeden Tag des Vorgangs: Zähle die Stunden zusammen, die als Ist-Stunden für den Tag gebucht wurden
		vorgang.getStartDate().datesUntil(vorgang.getEndDate().plusDays(1)).forEach(date -> {
			// Ist-Stunden der Person aus allen Zuordnungen an diesem Tag
			zuordnungen.stream().forEach(zuordnung -> {
				Duration iststunden = zuordnung.getSummeIstStundenForPersonAtDate(person, date);
				// plusValue adds rather than replaces, so a person in several assignments of the
				// same Vorgang gets the hours from each of them summed into the same day.
				result.plusValue(date, iststunden.getStundenDezimal());
			});

		});
		return result;
	}

	@Override
	public double getIstStundenGesamt(ProjektVorgang vorgang) {
		// Adds up the whole-Vorgang Ist hours of every assigned person; the caller uses this as
		// the part of the plan already used up.
		return vorgang.getAllAssignedPersons().stream()
				.mapToDouble(person -> getIstStunden(vorgang, person).getSumme())
				.sum();
	}

	/**
	 * Builds one Vorgang's contribution for each day from its start to its end date. The
	 * Vorgang-wide figures are computed once here and handed to the per-day overload rather than
	 * recomputed for every date.
	 */
	private DoubleJeDate getAuslastung(ProjektVorgang vorgang, WebPerson person, Map<WebPerson, DoubleJeDate> sollzeitForRange) {
		DoubleJeDate result = new DoubleJeDate();
		double sollzeitZukunftGesamt = getSollzeitZukunftGesamt(vorgang, sollzeitForRange);
		// A missing plan duration counts as 0 plan hours, so every day from today on gets 0
		// because no positive remainder can be left.
		double planstunden = vorgang.getPlanStundenAsDuration() == null ? 0 : vorgang.getPlanStundenAsDuration().getStundenDezimal();
		DoubleJeDate iststunden = getIstStunden(vorgang, person);
		double iststundenGesamt = getIstStundenGesamt(vorgang);
		vorgang
				.getStartDate().datesUntil(vorgang.getEndDate().plusDays(1))
				.forEach(date -> {
					double auslastung = getAuslastung(vorgang, person, date, sollzeitForRange, sollzeitZukunftGesamt, planstunden, iststunden, iststundenGesamt);
					result.setValue(date, auslastung);
				});
		return result;
	}


	private double getAuslastung(ProjektVorgang vorgang, WebPerson person, LocalDate date, Map<WebPerson, DoubleJeDate> sollzeitForRange, double sollzeitZukunftAlleGesamt, double planstundenGesamt, DoubleJeDate iststunden, double iststundenGesamt) {
		// Sollzeit values exist only for dates the bridge returned for the requested range; any
		// other date reads as 0.
		double sollzeitTagPerson = sollzeitForRange.get(person).getValue(date, 0d);
		LocalDate today = LocalDate.now();
		// Today counts as a plan day, so hours booked today are included in iststundenGesamt while
		// today's own value comes from the plan share.
		if (date.isAfter(today) || date.isEqual(today)) {
			// Plan
			// Berechne die restlichen Planstunden anteilig anhand der Sollzeiten aller Beteiligten.
			// Bereits erfasste Ist-Stunden werden von den Planstunden abgezogen
			double reststunden = planstundenGesamt - iststundenGesamt;
			// Once Ist hours reach or pass the plan (e.g. plan 40, Ist 45), nothing is left to
			// distribute, so future days show 0 rather than a negative load.
			if (reststunden <= 0) return 0d;
			// Example: plan 100 and Ist 40 leave 60 hours; with 120 future Sollzeit hours across
			// all assigned people and 8 for this person on this day, the day gets 60 / 120 * 8 = 4
			// hours.
			return calculatePlanProTag(reststunden, sollzeitZukunftAlleGesamt, sollzeitTagPerson);
		} else {
			// Ist
			return iststunden.getValue(date, 0d);
		}
	}

	private double getSollzeitZukunftGesamt(ProjektVorgang vorgang, Map<WebPerson, DoubleJeDate> sollzeitForRange) {
		// The result is the denominator of the share in calculatePlanProTag. Each assigned person
		// is looked up in sollzeitForRange, and that map was built from getAllAssignedPersons of
		// all selected Vorgänge.
		return vorgang.getAllAssignedPersons().parallelStream()
				.map(person -> sollzeitForRange.get(person)) // Sollzeiten DoubleJeDate
				.mapToDouble(values -> values.getSumme(LocalDate.now(), null)) // Sollzeit ab heute aufsummiert
				.sum(); // Alle summierten Sollzeiten aufsummiert
	}

	/**
	 * Overlap is inclusive: a Vorgang that starts on endRange or ends on startRange still counts,
	 * because moving its start back one day and its end forward one day turns isBefore and isAfter
	 * into inclusive checks.
	 */
	private Set<ProjektVorgang> getVorgaengeForRange(WebPerson person, LocalDate startRange, LocalDate endRange, Long ignoreProjektId) {
		return person.getAllVorgaenge().stream()
				.filter(vorgang -> ignoreProjektId == null || vorgang.getProjektKopf().getId() != ignoreProjektId) // Ignoriere Vorgänge aus einem zu ignorierenden Projekt
				.filter(vorgang -> ProjektVorgangTyp.project.equals(vorgang.getProjektVorgangTyp()) || ProjektVorgangTyp.task.equals(vorgang.getProjektVorgangTyp())) // Nur Projekte und Aufgaben
				.filter(vorgang -> vorgang.getStartDate().minusDays(1).isBefore(endRange) && vorgang.getEndDate().plusDays(1).isAfter(startRange)) // Vorgang überschneidet den Zeitraum
				.collect(Collectors.toSet());
	}

	/**
	 * Builds one Sollzeit series per person; the input is a Set, so toMap never meets a duplicate
	 * key.
	 */
	private Map<WebPerson, DoubleJeDate> getSollzeitForRange(Set<WebPerson> persons, LocalDate startRange, LocalDate endRange) {
		return persons.stream()
				.collect(Collectors.toMap(Function.identity(), p -> getSollzeitForRange(p, startRange, endRange)));
	}

	/**
	 * If the bridge throws ApiException, the error is logged and an empty series is returned. That
	 * person's Sollzeit then reads as 0 on every day, and the whole calculation does not fail.
	 */
	private DoubleJeDate getSollzeitForRange(WebPerson person, LocalDate startRange, LocalDate endRange) {
		DoubleJeDate sollzeit = new DoubleJeDate();
		try {
			Map<LocalDate, Duration> sollzeitMap = humanResourceModuleBridge.getSollzeitForRange(person, startRange, endRange);
			sollzeitMap.entrySet().stream().forEach(entry ->
					sollzeit.setValue(entry.getKey(), entry.getValue().getStundenDezimal())
			);
		} catch (ApiException e) {
			LOG.error(e.getMessage(), e);
		}
		return sollzeit;
	}

	private double calculatePlanProTag(double planZeitraum, double sumSollzeit, double tagSollzeit) {
		// Without any future Sollzeit there is no basis for sharing the remaining hours, so the
		// day gets 0 instead of a division by zero.
		return sumSollzeit == 0 ? 0 : planZeitraum / sumSollzeit * tagSollzeit;
	}
}
