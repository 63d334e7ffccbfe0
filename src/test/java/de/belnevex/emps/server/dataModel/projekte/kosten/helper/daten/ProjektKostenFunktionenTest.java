package de.belnevex.emps.server.dataModel.projekte.kosten.helper.daten;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Locale;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.BuchungsPeriode;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The spreading of service plan costs over a project tree by booking period, as the status report
 * and the capacity plan use it: each element spreads over its own run time only the part of its plan
 * costs that its children do not plan; the forecast adds costs above plan the same way.
 */
class ProjektKostenFunktionenTest {

	/**
	 * Checked in the German locale, as the program's dates, numbers and texts are German; restored
	 * afterwards.
	 */
	private static Locale localeVorher, anzeigeVorher, formatVorher;

	@BeforeAll
	static void festeEinstellungen() {
		localeVorher = Locale.getDefault();
		anzeigeVorher = Locale.getDefault(Locale.Category.DISPLAY);
		formatVorher = Locale.getDefault(Locale.Category.FORMAT);
		Locale.setDefault(Locale.GERMANY);
		DateUtil.updateLocale();
	}

	@AfterAll
	static void einstellungenZurueck() {
		Locale.setDefault(localeVorher);
		Locale.setDefault(Locale.Category.DISPLAY, anzeigeVorher);
		Locale.setDefault(Locale.Category.FORMAT, formatVorher);
		DateUtil.updateLocale();
	}

	private static final BuchungsPeriode JAN = new BuchungsPeriode(1, 2024);
	private static final BuchungsPeriode FEB = new BuchungsPeriode(2, 2024);

	@Test
	void eachElementSpreadsOnlyThePlanCostsItsChildrenDoNotPlan() {
		// root 1 Jan to 29 Feb (31 and 29 days), children one month each
		Knoten wurzel = new Knoten(1400.0, 1400.0, 1, 2, new Knoten(300.0, 300.0, 1, 1), new Knoten(500.0, 500.0, 2, 2));

		// Own part 1400 - (300 + 500) = 600 over 60 days: January 600 × 31/60 = 310, February 290.
		DoubleJeBuchungsPeriode nurWurzel = ProjektKostenFunktionen.calculateVerteiltePlankostenPjp(wurzel, false);
		DoubleJeBuchungsPeriode baum = ProjektKostenFunktionen.calculateVerteiltePlankostenPjp(wurzel, true);

		assertEquals(310.0, nurWurzel.getWert(JAN), 1e-6);
		assertEquals(290.0, nurWurzel.getWert(FEB), 1e-6);
		// The children add their own months: 310 + 300 and 290 + 500.
		assertEquals(610.0, baum.getWert(JAN), 1e-6);
		assertEquals(790.0, baum.getWert(FEB), 1e-6);
	}

	@Test
	void whenTheChildrenPlanMoreThanTheElementNothingIsSpreadForIt() {
		Knoten wurzel = new Knoten(500.0, 500.0, 1, 2, new Knoten(300.0, 300.0, 1, 1), new Knoten(500.0, 500.0, 2, 2));

		// 500 - 800 is below zero, so the root spreads nothing and has no periods at all.
		assertTrue(ProjektKostenFunktionen.calculateVerteiltePlankostenPjp(wurzel, false).getBuchungsPerioden().isEmpty());
		// Only the children's 300 + 500 remain.
		assertEquals(800.0, ProjektKostenFunktionen.calculateVerteiltePlankostenPjp(wurzel, true).getSumme(), 1e-6);
	}

	@Test
	void forecastCostsAbovePlanAreSpreadOnTopOfThePlan() {
		// own plan 600, own forecast 1700 - 900 = 800: 200 above plan; child in February 100 above plan
		Knoten wurzel = new Knoten(1400.0, 1700.0, 1, 2, new Knoten(300.0, 300.0, 1, 1), new Knoten(500.0, 600.0, 2, 2));

		DoubleJeBuchungsPeriode nurWurzel = ProjektKostenFunktionen.calculateVerteiltePrognGesamtkostenPjp(wurzel, false);
		DoubleJeBuchungsPeriode baum = ProjektKostenFunktionen.calculateVerteiltePrognGesamtkostenPjp(wurzel, true);

		// 600 of plan plus 200 above plan, spread by days: 310 + 200 × 31/60 = 413.333, and 290 +
		// 96.667.
		assertEquals(413.33333, nurWurzel.getWert(JAN), 1e-4);
		assertEquals(386.66667, nurWurzel.getWert(FEB), 1e-4);
		assertEquals(713.33333, baum.getWert(JAN), 1e-4);
		// February child: 500 + 100 above plan, so 386.667 + 600.
		assertEquals(986.66667, baum.getWert(FEB), 1e-4);
		// A forecast of NaN counts as 0.
		assertEquals(0.0, ProjektKostenFunktionen.getPrognGesamtkostenPjp(new Knoten(100.0, Double.NaN, 1, 1)));
	}

	/** A project element with plan and forecast service costs, running over whole months of 2024. */
	private static class Knoten extends ProjektElement {
		private final double planKosten;
		private final Double prognose;
		private final int vonMonat;
		private final int bisMonat;
		private final List<ProjektKnoten> kinder;

		Knoten(double planKosten, Double prognose, int vonMonat, int bisMonat, Knoten... kinder) {
			this.planKosten = planKosten;
			this.prognose = prognose;
			this.vonMonat = vonMonat;
			this.bisMonat = bisMonat;
			this.kinder = List.of(kinder);
		}

		@Override
		public double getPlanKostenDL() {
			return planKosten;
		}

		@Override
		public Double getPrognostizierterGesamtaufwandDLKosten() {
			return prognose;
		}

		@Override
		public synchronized List<ProjektKnoten> getChildKnoten() {
			return kinder;
		}

		@Override
		public DateUtil getRealDatumStart() {
			return new DateUtil(2024, vonMonat, 1);
		}

		@Override
		public DateUtil getRealDatumEnde() {
			// The last day of the month, so February 2024 runs to the 29th and the days are 31 and
			// 29.
			return new DateUtil(2024, bisMonat, 1).getLetzterTagImMonat();
		}
	}
}
