/*
 * Computes a project's actual costs, revenues, overhead and profit, per fiscal year and as totals.
 * Each per-year method first selects the project's fiscal years through getGeschaeftsjahre and
 * seeds a map with 0.0 for each of them. It then adds the bookings whose date falls inside one of
 * those years. Cost and revenue bookings come from the repository. Hour bookings are reached
 * through the project's Vorgaenge and split by the person's isFLM status. Overhead rates come
 * through the Listenverwaltung bridge. getGewinnProGeschaeftsjahr combines all of these per year,
 * and each total method sums the values of its per-year map.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.projektkopf.impl;

import static java.util.Objects.requireNonNull;

import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.entities.Gemeinkosten;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.bridges.ListenverwaltungModuleBridge;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.projektkopf.KostenBuchungenHandler;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektKopf;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektVorgang;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.WebKostenBuchung;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.XVorgangPerson;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.repositories.ProjektKostenUndErloeseRepository;
import de.belnevex.emps.server.dataModel.Geschaeftsjahr;
import de.belnevex.emps.server.dataModel.beans.StundenbuchungBean;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Stundenbuchung;

import java.time.LocalDate;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Stream;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class KostenBuchungenHandlerImpl implements KostenBuchungenHandler {

	/**
	 * Supplies the cost and revenue bookings; every per-year calculation reads them through
	 * getAllBuchungen.
	 */
	private final ProjektKostenUndErloeseRepository projektKostenRepositoryImpl;
	/**
	 * Gives access to the Gemeinkosten entries used for the overhead percentages.
	 */
	private final ListenverwaltungModuleBridge listenverwaltungModuleBridge;

	private static final Logger LOG = LoggerFactory.getLogger(KostenBuchungenHandlerImpl.class);

	@Inject
	public KostenBuchungenHandlerImpl(ProjektKostenUndErloeseRepository projektKostenRepositoryImpl,
			ListenverwaltungModuleBridge listenverwaltungModuleBridge) {

		this.projektKostenRepositoryImpl = projektKostenRepositoryImpl;
		this.listenverwaltungModuleBridge = listenverwaltungModuleBridge;
	}

	@Override
	public List<WebKostenBuchung> getAllBuchungen(final ProjektKopf projektKopf) {

		return projektKostenRepositoryImpl.getAllKostenBuchungen(projektKopf);
	}

	@Override
	public double getIstKostenOfKostenBuchung(final ProjektKopf projektKopf) {
		// The total covers only bookings the per-year method assigned to a year; bookings it
		// skipped are not counted.
		requireNonNull(projektKopf);
		return getIstKostenOfKostenBuchungProGeschaeftsjahr(projektKopf).values().stream().mapToDouble(Double::doubleValue).sum();
	}

	@Override
	public Map<Geschaeftsjahr, Double> getIstKostenOfKostenBuchungProGeschaeftsjahr(final ProjektKopf projektKopf) {
		requireNonNull(projektKopf);

		Map<Geschaeftsjahr, Double> mapIstKostenProGeschaeftsjahr = new HashMap<>();
		List<? extends Geschaeftsjahr> geschaeftsjahre = getGeschaeftsjahre(projektKopf);

		// Seeding each year with 0.0 keeps years without bookings in the result, which
		// getGewinnProGeschaeftsjahr relies on when it unboxes map values.
		for (Geschaeftsjahr geschaeftsjahr : geschaeftsjahre) {
			mapIstKostenProGeschaeftsjahr.put(geschaeftsjahr, 0.0);
		}


		// Keeps only cost-type leaf bookings (no children) that have an amount and are closed. The
		// null check on isabgeschlossen must come before the method-reference filter, or unboxing
		// a null Boolean would throw.
		getAllBuchungen(projektKopf).stream()
				.filter(WebKostenBuchung::isKostenbuchungTyp)
				.filter(buchung -> buchung.getBetragRechnung() != null)
				.filter(buchung -> buchung.getAllChildren().isEmpty())
				.filter(buchung -> buchung.getIsabgeschlossen() != null)
				.filter(WebKostenBuchung::getIsabgeschlossen)
				.forEach(buchung -> {
					LocalDate dokumentsDatum = buchung.getDokumentsDatum();
					// Takes the first selected year whose inclusive range contains the document
					// date; a null date matches no year.
					Optional<? extends Geschaeftsjahr> optional = geschaeftsjahre.stream()
							.filter(g -> dokumentsDatum != null && isBetween(dokumentsDatum, g.getBeginn().toLocalDate(), g.getEnde().toLocalDate()))
							.findFirst();
					// A booking with no matching year is logged and its amount dropped, so cost
					// totals never fail on unmatched dates.
					if (optional.isPresent()) {
						Geschaeftsjahr geschaeftsjahr = optional.get();
						// Example: a year already at 1200.0 plus a booking of 300.0 becomes
						// 1500.0.
						Double istKosten = mapIstKostenProGeschaeftsjahr.getOrDefault(geschaeftsjahr, 0.0);
						istKosten = istKosten + buchung.getBetragRechnung();
						mapIstKostenProGeschaeftsjahr.put(geschaeftsjahr, istKosten);
					} else {
						LOG.warn("Es wurde kein Geschäftsjahr für die Buchung mit dem Dokumentendatum {} für das Projekt {} {} gefunden", dokumentsDatum, projektKopf.getProjektNummer(), projektKopf.getName());
					}

				});


		return mapIstKostenProGeschaeftsjahr;
	}

	@Override
	public double getIstErloeseOfKostenBuchung(final ProjektKopf projektKopf) {
		requireNonNull(projektKopf);
		return getIstErloeseOfKostenBuchungProGeschaeftsjahr(projektKopf).values().stream().mapToDouble(Double::doubleValue).sum();

	}

	@Override
	public Map<Geschaeftsjahr, Double> getIstErloeseOfKostenBuchungProGeschaeftsjahr(final ProjektKopf projektKopf) {
		requireNonNull(projektKopf);

		Map<Geschaeftsjahr, Double> mapIstErloeseProGeschaeftsjahr = new HashMap<>();
		List<? extends Geschaeftsjahr> geschaeftsjahre = getGeschaeftsjahre(projektKopf);

		for (Geschaeftsjahr geschaeftsjahr : geschaeftsjahre) {
			mapIstErloeseProGeschaeftsjahr.put(geschaeftsjahr, 0.0);
		}

		// Same filters as the cost path, but for revenue-type bookings.
		getAllBuchungen(projektKopf).stream()
				.filter(WebKostenBuchung::isErloesbuchungTyp)
				.filter(buchung -> buchung.getBetragRechnung() != null)
				.filter(buchung -> buchung.getAllChildren().isEmpty())
				.filter(buchung -> buchung.getIsabgeschlossen() != null)
				.filter(WebKostenBuchung::getIsabgeschlossen)
				.forEach(buchung -> {
					LocalDate dokumentsDatum = buchung.getDokumentsDatum();
					// Here a missing year is not tolerated: a date outside every selected year
					// makes orElseThrow raise NoSuchElementException and aborts the calculation.
					// The date must also be non-null, because isBetween calls methods on it.
					Geschaeftsjahr geschaeftsjahr = geschaeftsjahre.stream()
							.filter(g -> isBetween(dokumentsDatum, g.getBeginn().toLocalDate(), g.getEnde().toLocalDate()))
							.findFirst()
							.orElseThrow();

					Double istKosten = mapIstErloeseProGeschaeftsjahr.getOrDefault(geschaeftsjahr, 0.0);
					// The amount is subtracted, so a booking of -800.0 adds 800.0 to that year's
					// revenue.
					istKosten = istKosten - buchung.getBetragRechnung();
					mapIstErloeseProGeschaeftsjahr.put(geschaeftsjahr, istKosten);
				});

		return mapIstErloeseProGeschaeftsjahr;
	}

	private double getIstKostenOfStundenbuchungForEigenleistung(final ProjektKopf projektKopf) {
		requireNonNull(projektKopf);

		return getIstKostenOfStundenbuchungForEigenleistungProGeschaeftsjahr(projektKopf).values().stream().mapToDouble(Double::doubleValue).sum();
	}

	private Map<Geschaeftsjahr, Double> getIstKostenOfStundenbuchungForEigenleistungProGeschaeftsjahr(final ProjektKopf projektKopf) {
		requireNonNull(projektKopf);

		Map<Geschaeftsjahr, Double> map = new HashMap<>();
		List<? extends Geschaeftsjahr> geschaeftsjahre = getGeschaeftsjahre(projektKopf);

		for (Geschaeftsjahr geschaeftsjahr : geschaeftsjahre) {
			map.put(geschaeftsjahr, 0.0);
		}

		// Walks every Vorgang to its assigned resources and their hour bookings, keeping those
		// whose person is not FLM at the booking time.
		projektKopf.getAllVorgaenge().stream()
				.map(ProjektVorgang::getAllAssignedRessources)
				.flatMap(Collection::stream)
				.map(XVorgangPerson::getBuchungen)
				.flatMap(Collection::stream)
				.filter(sb -> !sb.getPerson_2().isFLM(sb.getBuchungszeit()))
				.forEach(sb -> {
					// The booking time must fall inside a selected year, or orElseThrow throws;
					// the booking's getKosten is added to that year.
					Geschaeftsjahr geschaeftsjahr = geschaeftsjahre.stream()
							.filter(g -> isBetween(sb.getBuchungszeit().toLocalDate(), g.getBeginn().toLocalDate(), g.getEnde().toLocalDate()))
							.findFirst()
							.orElseThrow();
					Double kosten = map.getOrDefault(geschaeftsjahr, 0.0);
					kosten = kosten + sb.getKosten();
					map.put(geschaeftsjahr, kosten);
				});

		return map;
	}


	private double getIstKostenOfStundenbuchungForFremdleistung(final ProjektKopf projektKopf) {
		requireNonNull(projektKopf);
		return getIstKostenOfStundenbuchungForFremdleistungProGeschaeftsjahr(projektKopf).values().stream().mapToDouble(Double::doubleValue).sum();
	}

	private Map<Geschaeftsjahr, Double> getIstKostenOfStundenbuchungForFremdleistungProGeschaeftsjahr(final ProjektKopf projektKopf) {
		requireNonNull(projektKopf);

		Map<Geschaeftsjahr, Double> map = new HashMap<>();
		List<? extends Geschaeftsjahr> geschaeftsjahre = getGeschaeftsjahre(projektKopf);

		for (Geschaeftsjahr geschaeftsjahr : geschaeftsjahre) {
			map.put(geschaeftsjahr, 0.0);
		}

		// Mirrors the Eigenleistung traversal with the isFLM filter inverted, so the two methods
		// split the same hour bookings between them.
		projektKopf.getAllVorgaenge().stream()
				.map(ProjektVorgang::getAllAssignedRessources)
				.flatMap(Collection::stream)
				.map(XVorgangPerson::getBuchungen)
				.flatMap(Collection::stream)
				.filter(sb -> sb.getPerson_2().isFLM(sb.getBuchungszeit()))
				.forEach(sb -> {
					Geschaeftsjahr geschaeftsjahr = geschaeftsjahre.stream()
							.filter(g -> isBetween(sb.getBuchungszeit().toLocalDate(), g.getBeginn().toLocalDate(), g.getEnde().toLocalDate()))
							.findFirst()
							.orElseThrow();
					Double kosten = map.getOrDefault(geschaeftsjahr, 0.0);
					kosten = kosten + sb.getKosten();
					map.put(geschaeftsjahr, kosten);
				});

		return map;
	}

	@Override
	public double getGewinn(final ProjektKopf projektKopf) {
		requireNonNull(projektKopf);

		return getGewinnProGeschaeftsjahr(projektKopf).values().stream().mapToDouble(Double::doubleValue).sum();
	}

	/**
	 * Per year: Gewinn = Erloes - (Kostenbuchungen + Fremdleistung + Eigenleistung) -
	 * Gemeinkosten. Example: revenue 10000, costs 4000 + 1500 + 2500 = 8000, overhead at 10% =
	 * 1000, profit 1000.
	 */
	@Override
	public Map<Geschaeftsjahr, Double> getGewinnProGeschaeftsjahr(final ProjektKopf projektKopf) {
		requireNonNull(projektKopf);

		Map<Geschaeftsjahr, Double> istErloeseOfKostenBuchungProGeschaeftsjahr = getIstErloeseOfKostenBuchungProGeschaeftsjahr(projektKopf);

		Map<Geschaeftsjahr, Double> istKostenOfKostenBuchungProGeschaeftsjahr = getIstKostenOfKostenBuchungProGeschaeftsjahr(projektKopf);
		Map<Geschaeftsjahr, Double> istKostenOfStundenbuchungForFremdleistungProGeschaeftsjahr = getIstKostenOfStundenbuchungForFremdleistungProGeschaeftsjahr(projektKopf);
		Map<Geschaeftsjahr, Double> istKostenOfStundenbuchungForEigenleistungProGeschaeftsjahr = getIstKostenOfStundenbuchungForEigenleistungProGeschaeftsjahr(projektKopf);

		// Overhead is a percentage of revenue, so the revenue map must be computed first and
		// passed in.
		Map<Geschaeftsjahr, Double> gemeinkostenProGeschaeftsjahr = getGemeinkostenProGeschaeftsjahr(projektKopf, istErloeseOfKostenBuchungProGeschaeftsjahr);

		Map<Geschaeftsjahr, Double> mapGewinnProGeschaeftsjahr = new HashMap<>();

		List<? extends Geschaeftsjahr> geschaeftsjahre = getGeschaeftsjahre(projektKopf);
		for (Geschaeftsjahr g : geschaeftsjahre) {
			// get(g) is unboxed without a null check; it works because every map was seeded from
			// the same getGeschaeftsjahre selection, and a year missing from any map would throw a
			// NullPointerException.
			double erloes = istErloeseOfKostenBuchungProGeschaeftsjahr.get(g);


			double kostenKostenBuchung = istKostenOfKostenBuchungProGeschaeftsjahr.get(g);
			double kostenFremdleister = istKostenOfStundenbuchungForFremdleistungProGeschaeftsjahr.get(g);
			double kostenEigenleistung = istKostenOfStundenbuchungForEigenleistungProGeschaeftsjahr.get(g);
			double kosten = kostenKostenBuchung + kostenFremdleister + kostenEigenleistung;

			double deckungsbeitragBetrag = erloes - kosten;
			double gemeinkosten = gemeinkostenProGeschaeftsjahr.get(g);
			double gewinn = deckungsbeitragBetrag - gemeinkosten;

			mapGewinnProGeschaeftsjahr.put(g, gewinn);
		}

		return mapGewinnProGeschaeftsjahr;
	}

	/**
	 * Sums, per year, each of this project's Gemeinkosten year entries as wert percent of that
	 * year's revenue; several entries for the same year add up.
	 */
	private Map<Geschaeftsjahr, Double> getGemeinkostenProGeschaeftsjahr(final ProjektKopf projektKopf, Map<Geschaeftsjahr, Double> mapErloesProGeschaeftsjahr) {
		requireNonNull(projektKopf);

		List<? extends Geschaeftsjahr> geschaeftsjahre = getGeschaeftsjahre(projektKopf);
		List<Gemeinkosten> gemeinkosten = listenverwaltungModuleBridge.getGemeinkostenService().getAll();

		Map<Geschaeftsjahr, Double> map = new HashMap<>();

		for (Geschaeftsjahr g : geschaeftsjahre) {
			map.put(g, 0.0);
		}
		gemeinkosten.stream()
				.map(Gemeinkosten::getGemeinkostenGeschaeftsjahre)
				.flatMap(x -> x.stream())
				.filter(gg -> java.util.Objects.equals(gg.getProjektKopf(), projektKopf))
				.forEach(gg -> {
					Geschaeftsjahr geschaeftsjahr = gg.getGeschaeftsjahr();
					// The entry's year must be a key of both the revenue map and the seeded map,
					// since both values are unboxed.
					double erloes = mapErloesProGeschaeftsjahr.get(geschaeftsjahr);
					double wert = gg.getWert();
					// Example: wert 12.5 and revenue 8000 give (12.5 * 8000) / 100 = 1000.
					double gemeinkostenBetrag = ((wert * erloes) / 100);
					Double gemeinkostenSumme = map.get(geschaeftsjahr);
					gemeinkostenSumme = gemeinkostenSumme + gemeinkostenBetrag;
					map.put(geschaeftsjahr, gemeinkostenSumme);
				});

		return map;
	}




	/**
	 * Spans from the earliest to the latest date among the project's hour bookings and its dated
	 * cost bookings, then keeps the company's fiscal years that overlap that span. Example: dates
	 * 2021-03-01 and 2022-11-15 with calendar fiscal years select 2021 and 2022.
	 */
	private List<? extends Geschaeftsjahr> getGeschaeftsjahre(ProjektKopf projektKopf) {
		ProjektVorgang rootVorgang = projektKopf.getRootVorgang();
		List<WebKostenBuchung> allBuchungen = getAllBuchungen(projektKopf);
		Stream<LocalDate> streamKostenBuchungDates = allBuchungen.stream().map(WebKostenBuchung::getDokumentsDatum).filter(Objects::nonNull);
		List<Stundenbuchung> allStundenbuchungen = projektKopf.getAllStundenbuchungen();
		Stream<LocalDate> streamStundenbuchungenDates = allStundenbuchungen
				.stream().map(StundenbuchungBean::getBuchungszeit)
				.map(s -> s.toLocalDate());
		// distinct only removes repeated dates; min and max would be the same without it.
		List<LocalDate> list = Stream.concat(streamStundenbuchungenDates, streamKostenBuchungDates)
				.distinct()
				.toList();

		// Without any booking dates, the range of the root Vorgang is used
		LocalDate startDate = list.stream().min(LocalDate::compareTo).orElse(rootVorgang.getStartDate());
		LocalDate endDate = list.stream().max(LocalDate::compareTo).orElse(rootVorgang.getEndDate());

		// The company's fiscal years come via the project's Geschaeftsbereich, so the project must
		// have one with a company.
		return projektKopf.getGeschaeftsbereich().getCompany().getAllGeschaeftsjahre().stream()
				.filter(g -> isDateRangeOverlap(g.getBeginn().toLocalDate(), g.getEnde().toLocalDate(), startDate, endDate))
				.toList();
	}

	/**
	 * Both bounds are inclusive: a date equal to von or bis counts as inside.
	 */
	private boolean isBetween(LocalDate isBetween, LocalDate von, LocalDate bis) {
		return !isBetween.isBefore(von) && !isBetween.isAfter(bis);
	}

	/**
	 * Inclusive on both ends: a year ending 2022-12-31 overlaps a span starting 2022-12-31.
	 */
	private boolean isDateRangeOverlap(LocalDate startA, LocalDate endA, LocalDate startB, LocalDate endB) {
		return !startA.isAfter(endB) && !endA.isBefore(startB);
	}
}
