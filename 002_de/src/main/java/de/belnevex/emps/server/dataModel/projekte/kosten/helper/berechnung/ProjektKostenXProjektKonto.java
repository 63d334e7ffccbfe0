/*
 * Models one account of a project cost tree as a leaf that reads its data from an
 * XProjektKontoWrapper and computes plan costs, plan cost adjustments, actual costs, obligo, plan
 * hours, actual hours and contingents. Plan lists per Planversion and cost bookings are loaded
 * from the wrapper on first use and then reused. Most calculations first drop the account when
 * KontoTyp.filterKontoElement rejects it. Some then apply special rules for revenue accounts,
 * switched by ProjektUtils settings of the data server. The "Verteilt" variants take a single
 * total and spread it over the run time of the linked ProjektElement, or else the linked
 * ProjektVorgang, using the base-class helpers.
 */
package de.belnevex.emps.server.dataModel.projekte.kosten.helper.berechnung;

import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektVorgang;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.BuchungsPeriode;
import de.belnevex.emps.server.dataModel.Planversion;
import de.belnevex.emps.server.dataModel.beans.CostBookingBean;
import de.belnevex.emps.server.dataModel.projekte.KostenBuchung;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektUtils;
import de.belnevex.emps.server.dataModel.projekte.ProjektkostenAnsichtKonfiguration;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.daten.DoubleJeBuchungsPeriode;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.daten.DurationJeBuchungsPeriode;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.daten.KontoTyp;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.konfig.knoten.proxy.PlankostenWrapper;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.konfig.knoten.proxy.XProjektKontoWrapper;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

/**
 * Ein Element, das keine Kinder haben kann
 */
public class ProjektKostenXProjektKonto extends AProjektKosten {

	/**
	 * Source of every value here: the account element handed to the superclass, the linked element
	 * or process, the plan entries and the bookings.
	 */
	private final XProjektKontoWrapper xProjektKonto;

	/**
	 * Created on first access and filled one Planversion at a time by getPlankosten; once a
	 * version is stored, later calls never ask the wrapper again.
	 */
	private HashMap<Planversion, List<PlankostenWrapper>> plankostenJePlanversion;
	/**
	 * Loaded once from the wrapper; the cached list is returned until the field is null again.
	 */
	private List<KostenBuchung> kostenBuchungen;


	/**
	 * The wrapper's account element becomes the superclass account, so getKontoElement() in the
	 * calculations refers to it.
	 */
	public ProjektKostenXProjektKonto(XProjektKontoWrapper xProkektKonto, ProjektkostenAnsichtKonfiguration projektkostenAnsichtKonfiguration, boolean calculatingProjectRoot) {
		super(xProkektKonto.getKontoElement(), projektkostenAnsichtKonfiguration, calculatingProjectRoot);
		this.xProjektKonto = xProkektKonto;
	}


	/**
	 * An account has no sub-nodes, so the tree recursion stops here.
	 */
	@Override
	public List<? extends AProjektKosten> getChildren() {
		return Collections.emptyList();
	}


	public XProjektKontoWrapper getXProjektKonto() {
		return xProjektKonto;
	}

	public Optional<ProjektElement> getProjektElement() {
		return getXProjektKonto().getProjektElement();
	}

	public Optional<ProjektVorgang> getProjektVorgang() {
		return getXProjektKonto().getProjektVorgang();
	}

	/**
	 * Lazily creates the cache so that getPlankosten can always write into it.
	 */
	public Map<Planversion, List<PlankostenWrapper>> getPlankostenJePlanversion() {
		if(plankostenJePlanversion == null) {
			plankostenJePlanversion = new HashMap<>();
		}
		return plankostenJePlanversion;
	}

	/**
	 * Uses containsKey rather than a null check on get, so a version whose list is empty is still
	 * fetched from the wrapper only once.
	 */
	public List<PlankostenWrapper> getPlankosten(Planversion planversion) {
		if(!getPlankostenJePlanversion().containsKey(planversion)) {
			getPlankostenJePlanversion().put(planversion, getXProjektKonto().getPlankosten(planversion));
		}
		return getPlankostenJePlanversion().get(planversion);
	}

	/**
	 * Every booking-based calculation below goes through this getter and therefore shares one
	 * loaded list.
	 */
	public List<KostenBuchung> getKostenBuchungen() {
		if(kostenBuchungen == null) {
			kostenBuchungen = getXProjektKonto().getBuchungen();
		}
		return kostenBuchungen;
	}

	// plankosten

	@Override
	protected DoubleJeBuchungsPeriode calculatePlanKostenVonKontenVerteiltImpl(KontoTyp kontoTyp, Planversion planversion) {

		// A linked ProjektElement takes precedence; the ProjektVorgang is used only when no
		// element is present.
		Optional<ProjektElement> projektElement = getProjektElement();
		if(projektElement.isPresent()) {
			return verteileDoubleAufLaufzeit(projektElement.get(), calculatePlanKostenVonKontenImpl(kontoTyp, planversion));
		}

		Optional<ProjektVorgang> projektVorgang = getProjektVorgang();
		if(projektVorgang.isPresent()) {
			return verteileDoubleAufLaufzeit(projektVorgang.get(), calculatePlanKostenVonKontenImpl(kontoTyp, planversion));
		}

		// Reached only when the wrapper links neither an element nor a process.
		throw new IllegalStateException("Dem XProjektKonto ist weder ein ProjektElement noch ein ProjektVorgang zugeordnet");
	}

	/**
	 * Returns one undistributed total; the Verteilt variant spreads it over periods.
	 */
	@Override
	protected double calculatePlanKostenVonKontenImpl(KontoTyp kontoTyp, Planversion planversion) {

		// ignorieren?
		if (!KontoTyp.filterKontoElement(getKontoElement(), kontoTyp)) {
			// A rejected account contributes nothing to the total.
			return 0;
		}

		// Ausnahmen?
		if (getKontoElement().getIsErloesKonto() && ProjektUtils
				.getZahlungsTerminGleichPlanBeiErloeskonten(getKontoElement().getDataServer())) {

			// Planwert := Auftragswert*-1

			Optional<ProjektElement> projektElement = getProjektElement();
			// Revenue account with the setting that payment dates equal the plan: the plan is the
			// negated sum of net values of SD documents whose root document books to this account,
			// e.g. net values 1000 and 500 give -1500; documents without a root document are
			// skipped.
			if(projektElement.isPresent()) {
				double auftragswert  = projektElement.get().getSDBelege().stream() //
						.filter(sdBeleg -> sdBeleg.getRootSDBeleg() != null)  //
						.filter(sdBeleg -> getKontoElement().equals(sdBeleg.getRootSDBeleg().getErloesKonto())) //
						.mapToDouble(sdBeleg -> sdBeleg.getNettowert()).sum();

				return auftragswert * -1;
			}

			Optional<ProjektVorgang> projektVorgang = getProjektVorgang();
			// Under this rule a process-linked account plans 0.
			if(projektVorgang.isPresent()) {
				return 0 ;
			}

			throw new IllegalStateException("Dem XProjektKonto ist weder ein ProjektElement noch ein ProjektVorgang zugeordnet");

		}

		// Keine Ausnahme

		return getPlankosten(planversion).stream() //
				.filter(plankosten -> Objects.equals(plankosten.getPlanversion(), planversion)) //
				.mapToDouble(plankosten -> plankosten.getPlankosten()).sum();
	}

	/**
	 * Returns the changes per booking period, derived from the absolute adjustment values of the
	 * matching plan entries.
	 */
	@Override
	protected DoubleJeBuchungsPeriode calculatePlanKostenAnpassungenVonKontenImpl(KontoTyp kontoTyp, Planversion planversion) {

		// ignorieren?
		if( !KontoTyp.filterKontoElement(getKontoElement(), kontoTyp) ) {
			// Filtered accounts yield an empty per-period result instead of zeros.
			return new DoubleJeBuchungsPeriode();
		}
		// Ausnahmen?
		if (getKontoElement().getIsErloesKonto() && ProjektUtils
				.getZahlungsTerminGleichPlanBeiErloeskonten(getKontoElement().getDataServer())) {
			// Revenue accounts under the payment-date rule get no adjustments, which matches the
			// fixed order value used as their plan.
			return new DoubleJeBuchungsPeriode();
		}
		// keine ausnahme

		DoubleJeBuchungsPeriode absoluteWerteJeBuchungsPeriode = getPlankosten(planversion).stream() //
				.filter(plankosten -> Objects.equals(plankosten.getPlanversion(), planversion)) //
				.map(plankosten -> plankosten.getPlankostenAnpassungen()) //
				.reduce(new DoubleJeBuchungsPeriode(), (a,b) -> a.add(b));

		// relative werte => pro Buchungsperiode


		DoubleJeBuchungsPeriode relativeWerteJeBuchungsPeriode = new DoubleJeBuchungsPeriode();
		// The periods must be in ascending order, because each value is compared with the one
		// before it.
		List<BuchungsPeriode> buchungsPerioden = absoluteWerteJeBuchungsPeriode.getBuchungsPerioden();
		Collections.sort(buchungsPerioden);
		// Converts absolute values into deltas, e.g. absolute 100, 150, 120 for three consecutive
		// periods become 100, 50, -30.
		IntStream.range(0, buchungsPerioden.size()).forEach(index -> {
			BuchungsPeriode previousBP = index == 0 ? null : buchungsPerioden.get(index-1);
			BuchungsPeriode currentBP = buchungsPerioden.get(index);
			double wert = 0.;
			if(previousBP == null) {
				// The earliest period has nothing to compare with, so it keeps its absolute value.
				wert = absoluteWerteJeBuchungsPeriode.getWert(currentBP, 0.);
			} else {
				wert = absoluteWerteJeBuchungsPeriode.getWert(currentBP, 0.) - absoluteWerteJeBuchungsPeriode.getWert(previousBP, 0.);
			}
			relativeWerteJeBuchungsPeriode.setWert(currentBP, wert);
		});

		return relativeWerteJeBuchungsPeriode;
	}


	// ist-kosten

	@Override
	protected DoubleJeBuchungsPeriode calculateIstkostenVonKontenImpl(KontoTyp kontoTyp) {

		// ignorieren?
		if (!KontoTyp.filterKontoElement(getKontoElement(), kontoTyp)) {
			// A rejected account has no actual costs in any period.
			return new DoubleJeBuchungsPeriode();
		}

		// Ausnahmen?
		if (getKontoElement().getIsErloesKonto() && ProjektUtils
				.getEigeneRechnungenSindIstErloese(getKontoElement().getDataServer())) {

			// Betrag Obligo der Belege, die weder storniert noch Gutschriften sind

			DoubleJeBuchungsPeriode obligo = new DoubleJeBuchungsPeriode(//
					getKostenBuchungen().stream() //
					.filter(kostenBuchung ->  !kostenBuchung.getIsGutschrift() && !kostenBuchung.getIsStorniert()) //
					.filter(kostenBuchung -> kostenBuchung.getBuchungsPeriodeAsObject() != null ) //
					.filter(kostenBuchung -> kostenBuchung.getBetragObligo() != null) //
					.collect(Collectors.toMap(KostenBuchung::getBuchungsPeriodeAsObject, CostBookingBean::getBetragObligo, Double::sum)));

			// Betrag Rechnung der Gutschriften, die nicht storniert sind
			DoubleJeBuchungsPeriode gutschrift = new DoubleJeBuchungsPeriode(//
					getKostenBuchungen().stream() //
					.filter(kostenBuchung ->  kostenBuchung.getIsGutschrift() && !kostenBuchung.getIsStorniert()) //
					.filter(kostenBuchung -> kostenBuchung.getBuchungsPeriodeAsObject() != null ) //
					.filter(kostenBuchung -> kostenBuchung.getBetragRechnung() != null) //
					.collect(Collectors.toMap(KostenBuchung::getBuchungsPeriodeAsObject, CostBookingBean::getBetragRechnung, Double::sum)));

			// Revenue account where own invoices count as actual revenue: the obligo of bookings
			// that are neither credit notes nor cancelled is combined with the invoice amount of
			// credit notes that are not cancelled. Within each map, bookings of the same period
			// are summed, e.g. 200 and 300 in one period give 500. Bookings without a period or
			// without the needed amount are left out.
			return obligo.add(gutschrift);
		}

		// keine ausnahme

		Map<BuchungsPeriode, Double> map = getKostenBuchungen() //
					.stream()
					.filter(AProjektKosten::filterKostenBuchungIstkosten) //
					.collect(Collectors.groupingBy(KostenBuchung::getBuchungsPeriodeAsObject, Collectors.summingDouble(CostBookingBean::getBetragRechnung)));
		// Normal case: the invoice amounts of the bookings accepted by the base-class filter,
		// summed per booking period.
		return new DoubleJeBuchungsPeriode(map);
	}

	/**
	 * One total over all periods; it checks neither the KontoTyp nor the revenue rules, only the
	 * base-class obligo filter.
	 */
	@Override
	protected double calculateObligoVonKontenImpl() {
		return getKostenBuchungen().stream() //
				.filter(kostenBuchung -> filterKostenBuchungObligo(kostenBuchung)) //
				.collect(Collectors.summingDouble(kostenbuchung ->kostenbuchung.getBetragObligo()));
	}

	// ist-kosten DL

	@Override
	protected DoubleJeBuchungsPeriode calculateIstkostenDLAusStundenbuchungenImpl() {
		// hier permanent 0
		return new DoubleJeBuchungsPeriode();
	}

	// plan-stunden

	@Override
	protected DurationJeBuchungsPeriode calculatePlanstundenVonKontenVerteiltImpl(KontoTyp kontoTyp, Planversion planversion) {
		// Same selection as for plan costs: the element first, then the process, otherwise an
		// exception.
		Optional<ProjektElement> projektElement = getProjektElement();
		if(projektElement.isPresent()) {
			return verteileDurationAufLaufzeit(projektElement.get(), calculatePlanstundenVonKontenImpl(kontoTyp, planversion));
		}

		Optional<ProjektVorgang> projektVorgang = getProjektVorgang();
		if(projektVorgang.isPresent()) {
			return verteileDurationAufLaufzeit(projektVorgang.get(), calculatePlanstundenVonKontenImpl(kontoTyp, planversion));
		}

		throw new IllegalStateException("Dem XProjektKonto ist weder ein ProjektElement noch ein ProjektVorgang zugeordnet");
	}

	/**
	 * Summed in whole minutes, e.g. plan entries of 90 and 30 minutes give a Duration of 120
	 * minutes; unlike plan costs there is no revenue-account rule.
	 */
	@Override
	protected Duration calculatePlanstundenVonKontenImpl(KontoTyp kontoTyp, Planversion planversion) {

		// ignorieren?
		if(!KontoTyp.filterKontoElement(getKontoElement(), kontoTyp)) {
			return Duration.ZERO_DURATION;
		}
		// keine ausnahme

		long durationAsMinuten = getPlankosten(planversion).stream() //
				.filter(plankosten -> Objects.equals(plankosten.getPlanversion(), planversion)) //
				.mapToLong(plankosten -> plankosten.getPlanstunden().getMinutenAbsolut()).sum();

		return new Duration(durationAsMinuten);
	}

	/**
	 * Same delta logic as the cost adjustments, applied to Duration values with minus.
	 */
	@Override
	protected DurationJeBuchungsPeriode calculatePlanStundenAnpassungenVonKontenImpl(KontoTyp kontoTyp, Planversion planversion) {

		// ignorieren?
		if( !KontoTyp.filterKontoElement(getKontoElement(), kontoTyp) ) {
			return new DurationJeBuchungsPeriode();
		}
		// Ausnahmen?
		if (getKontoElement().getIsErloesKonto() && ProjektUtils.getZahlungsTerminGleichPlanBeiErloeskonten(getKontoElement().getDataServer())) {
			return new DurationJeBuchungsPeriode();
		}
		// keine ausnahme

		DurationJeBuchungsPeriode absoluteWerteJeBuchungsPeriode = getPlankosten(planversion).stream() //
				.filter(plankosten -> Objects.equals(plankosten.getPlanversion(), planversion)) //
				.map(plankosten -> plankosten.getPlanstundenAnpassungen()) //
				.reduce(new DurationJeBuchungsPeriode(), (a,b) -> a.add(b));

		// relative werte => pro Buchungsperiode


		DurationJeBuchungsPeriode relativeWerteJeBuchungsPeriode = new DurationJeBuchungsPeriode();
		// Sorted for the same reason as for costs: each delta needs the earlier period.
		List<BuchungsPeriode> buchungsPerioden = absoluteWerteJeBuchungsPeriode.getBuchungsPerioden();
		Collections.sort(buchungsPerioden);
		// E.g. absolute 600 and 480 minutes in two consecutive periods give 600 and -120 minutes.
		IntStream.range(0, buchungsPerioden.size()).forEach(index -> {
			BuchungsPeriode previousBP = index == 0 ? null : buchungsPerioden.get(index-1);
			BuchungsPeriode currentBP = buchungsPerioden.get(index);
			Duration wert = Duration.ZERO_DURATION;
			if(previousBP == null) {
				wert = absoluteWerteJeBuchungsPeriode.getWert(currentBP, Duration.ZERO_DURATION);
			} else {
				wert = absoluteWerteJeBuchungsPeriode.getWert(currentBP, Duration.ZERO_DURATION).minus(absoluteWerteJeBuchungsPeriode.getWert(previousBP, Duration.ZERO_DURATION));
			}
			relativeWerteJeBuchungsPeriode.setWert(currentBP, wert);
		});

		return relativeWerteJeBuchungsPeriode;
	}

	// ist-stunden

	@Override
	protected DurationJeBuchungsPeriode calculateIststundenDLVonKontenImpl() {
		// keine Prüfung auf ignorieren und Ausnahmen

		Map<BuchungsPeriode, Long> minutenMap = getKostenBuchungen() //
					.stream() //
					.filter(kostenBuchung -> kostenBuchung.getStundenDuration() != null) //
					.filter(kostenBuchung -> kostenBuchung.getBuchungsPeriodeAsObject() != null) //
					.collect(Collectors.groupingBy(KostenBuchung::getBuchungsPeriodeAsObject, Collectors.summingLong(kostenBuchung -> kostenBuchung.getStundenDuration().getMinutenAbsolut())));
		// Actual hours ignore KontoTyp and the revenue rules; bookings without a duration or a
		// period are dropped, and the rest are summed in minutes per period.
		return new DurationJeBuchungsPeriode(minutenMap);
	}

	/**
	 * This account type never gets hours from time bookings, so the result is always empty.
	 */
	@Override
	protected DurationJeBuchungsPeriode calculateIststundenDLAusStundenbuchungenImpl() {
		// hier permanent 0
		return new DurationJeBuchungsPeriode();
	}

	// plankosten kontingent


	@Override
	protected DoubleJeBuchungsPeriode calculatePlanKostenKontingentVonKontenVerteiltImpl(KontoTyp kontoTyp, Planversion planversion) {

		// Same precedence as the other distributed values: the element first, then the process.
		Optional<ProjektElement> projektElement = getProjektElement();
		if(projektElement.isPresent()) {
			return verteileDoubleAufLaufzeit(projektElement.get(), calculatePlanKostenKontingentVonKontenImpl(kontoTyp, planversion));
		}

		Optional<ProjektVorgang> projektVorgang = getProjektVorgang();
		if(projektVorgang.isPresent()) {
			return verteileDoubleAufLaufzeit(projektVorgang.get(), calculatePlanKostenKontingentVonKontenImpl(kontoTyp, planversion));
		}

		throw new IllegalStateException("Dem XProjektKonto ist weder ein ProjektElement noch ein ProjektVorgang zugeordnet");
	}

	/**
	 * The contingent has no revenue-account rule; only the KontoTyp filter can zero it.
	 */
	@Override
	protected double calculatePlanKostenKontingentVonKontenImpl(KontoTyp kontoTyp, Planversion planversion) {

		// ignorieren?
		if (!KontoTyp.filterKontoElement(getKontoElement(), kontoTyp)) {
			return 0;
		}

		// Keine Ausnahme

		return getPlankosten(planversion).stream() //
				.filter(plankosten -> Objects.equals(plankosten.getPlanversion(), planversion)) //
				.mapToDouble(plankosten -> plankosten.getPlankostenKontingent()).sum();
	}


	// plan-stunden kontingent

	@Override
	protected DurationJeBuchungsPeriode calculatePlanstundenKontingentVonKontenVerteiltImpl(KontoTyp kontoTyp, Planversion planversion) {
		// The hours contingent is spread over the same run time as the plan hours.
		Optional<ProjektElement> projektElement = getProjektElement();
		if(projektElement.isPresent()) {
			return verteileDurationAufLaufzeit(projektElement.get(), calculatePlanStundenKontingentVonKontenImpl(kontoTyp, planversion));
		}

		Optional<ProjektVorgang> projektVorgang = getProjektVorgang();
		if(projektVorgang.isPresent()) {
			return verteileDurationAufLaufzeit(projektVorgang.get(), calculatePlanStundenKontingentVonKontenImpl(kontoTyp, planversion));
		}

		throw new IllegalStateException("Dem XProjektKonto ist weder ein ProjektElement noch ein ProjektVorgang zugeordnet");
	}

	/**
	 * Summed in minutes like the plan hours, but from the contingent field of each matching plan
	 * entry.
	 */
	@Override
	protected Duration calculatePlanStundenKontingentVonKontenImpl(KontoTyp kontoTyp, Planversion planversion) {

		// ignorieren?
		if(!KontoTyp.filterKontoElement(getKontoElement(), kontoTyp)) {
			return Duration.ZERO_DURATION;
		}
		// keine ausnahme

		long durationAsMinuten = getPlankosten(planversion).stream() //
				.filter(plankosten -> Objects.equals(plankosten.getPlanversion(), planversion)) //
				.mapToLong(plankosten -> plankosten.getPlanstundenKontingent().getMinutenAbsolut()).sum();

		return new Duration(durationAsMinuten);
	}
}
