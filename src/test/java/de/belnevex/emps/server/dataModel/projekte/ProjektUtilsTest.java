package de.belnevex.emps.server.dataModel.projekte;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Locale;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.BuchungsPeriode;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.daten.DoubleJeBuchungsPeriode;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.daten.DurationJeBuchungsPeriode;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Two calculations of the project utilities that the cost views rest on: plan costs and plan hours
 * of a project element are spread over the booking periods of its run time by days (both end days
 * counted), and the internal positions (surcharges, discounts, fixed amounts) turn costs into
 * self costs in the result and cost tables.
 */
class ProjektUtilsTest {

	/**
	 * Checked in the German locale, as the program's dates, numbers and texts are German; restored
	 * afterwards.
	 */
	private static Locale localeVorher, anzeigeVorher, formatVorher;

	@BeforeAll
	static void festeEinstellungen() {
		// Setting a default Locale also replaces the DISPLAY and FORMAT defaults, so all three are
		// saved and restored one by one.
		localeVorher = Locale.getDefault();
		anzeigeVorher = Locale.getDefault(Locale.Category.DISPLAY);
		formatVorher = Locale.getDefault(Locale.Category.FORMAT);
		Locale.setDefault(Locale.GERMANY);
		// Called after each locale change so that DateUtil works with the locale now set.
		DateUtil.updateLocale();
	}

	@AfterAll
	static void einstellungenZurueck() {
		// The plain default goes back first because it overwrites both categories; the saved
		// category values are restored after it.
		Locale.setDefault(localeVorher);
		Locale.setDefault(Locale.Category.DISPLAY, anzeigeVorher);
		Locale.setDefault(Locale.Category.FORMAT, formatVorher);
		DateUtil.updateLocale();
	}

	private static final BuchungsPeriode JAN = new BuchungsPeriode(1, 2024);
	private static final BuchungsPeriode FEB = new BuchungsPeriode(2, 2024);
	private static final BuchungsPeriode MAR = new BuchungsPeriode(3, 2024);

	@Test
	void aValueIsSpreadOverTheRunTimeByTheDaysEachPeriodHasOfIt() {
		// 22 Jan to 10 Mar 2024: 10 days in January, 29 in February (leap year), 10 in March
		DoubleJeBuchungsPeriode verteilt = ProjektUtils.verteileDoubleAufLaufzeit(490.0, new DateUtil(2024, 1, 22), new DateUtil(2024, 3, 10));

		// 490 over 49 days is 10 a day: 22 to 31 Jan are 10 days (100), February has 29 (290), and
		// 1 to 10 Mar are 10 (100). Only the three periods touched appear.
		assertEquals(3, verteilt.getBuchungsPerioden().size());
		assertEquals(100.0, verteilt.getWert(JAN), 1e-9);
		assertEquals(290.0, verteilt.getWert(FEB), 1e-9);
		assertEquals(100.0, verteilt.getWert(MAR), 1e-9);

		// a single day is one whole day, not zero
		assertEquals(50.0, ProjektUtils.verteileDoubleAufLaufzeit(50.0, new DateUtil(2024, 2, 5), new DateUtil(2024, 2, 5)).getWert(FEB), 1e-9);
		// Without a start date nothing is spread and no period is returned.
		assertTrue(ProjektUtils.verteileDoubleAufLaufzeit(50.0, null, new DateUtil(2024, 2, 5)).getBuchungsPerioden().isEmpty());
	}

	@Test
	void spreadHoursAddUpExactlyToTheGivenHours() {
		// 600 minutes, that is ten hours.
		Duration zehnStunden = new Duration(600L);

		DurationJeBuchungsPeriode verteilt = ProjektUtils.verteileDurationAufLaufzeit(zehnStunden, new DateUtil(2024, 1, 1), new DateUtil(2024, 3, 31));

		// March, with 31 days, also comes to 204.4 minutes. Cutting each share to whole minutes
		// would give 204 + 191 + 204 = 599, so the remaining minute has to land on one period for
		// the sum to match.
		assertEquals(zehnStunden, verteilt.getSumme());
		// 31 of 91 days fall in January: 204.4 minutes
		assertEquals(204, verteilt.getWert(JAN, null).getMinutenAbsolut());
		// 29 of 91 days fall in February: 191.2 minutes.
		assertEquals(191, verteilt.getWert(FEB, null).getMinutenAbsolut());
		// Without hours nothing is spread.
		assertTrue(ProjektUtils.verteileDurationAufLaufzeit(null, new DateUtil(2024, 1, 1), new DateUtil(2024, 3, 31)).getBuchungsPerioden().isEmpty());
	}

	@Test
	void surchargesCompoundOnTheRunningTotalUnlessTheyWorkOnTheProductionCosts() {
		// Positions work in order: 100 × 1.1 = 110, + 10 = 120. The other way round, 100 + 10 =
		// 110, × 1.1 = 121.
		assertEquals(120.0, summe(100.0, false, faktor(1, 1.1), festwert(2, 10.0)), 1e-9);
		assertEquals(121.0, summe(100.0, false, festwert(1, 10.0), faktor(2, 1.1)), 1e-9);
		// on production costs every factor works on the start value
		assertEquals(120.0, summe(100.0, false, faktorAufHerstellkosten(1, 1.1), faktorAufHerstellkosten(2, 1.1)), 1e-9);
	}

	@Test
	void aFactorBelowOneIsADiscount() {
		assertEquals(90.0, summe(100.0, false, faktor(1, 0.9)), 1e-9);
		// 100 × 1.5 = 150. The 0.9 on production costs takes 10 % of the start value 100 off, not
		// 10 % of 150, giving 140.
		assertEquals(140.0, summe(100.0, false, faktor(1, 1.5), faktorAufHerstellkosten(2, 0.9)), 1e-9);
		// A factor of exactly 1 changes nothing.
		assertEquals(100.0, summe(100.0, false, faktor(1, 1.0)), 1e-9);
	}

	@Test
	void fixedAmountsCanBeLeftOutAndOnePositionsOwnShareCanBeAskedFor() {
		List<InternPosition> positionen = List.of(faktor(1, 1.1), festwert(2, 10.0), faktor(3, 1.5));

		// With factors only: 100 × 1.1 × 1.5 = 165. With the fixed amount: (110 + 10) × 1.5 = 180.
		assertEquals(165.0, ProjektUtils.getSummeInternPos(positionen, 100.0, null, null, true), 1e-9);
		assertEquals(180.0, ProjektUtils.getSummeInternPos(positionen, 100.0, null, null, false), 1e-9);
		// Asking for one position gives only its own share: position 2 adds its 10, and position 3
		// adds the 60 it puts on top of 120.
		assertEquals(10.0, ProjektUtils.getSummeInternPos(positionen, 100.0, null, 2, false), 1e-9);
		assertEquals(60.0, ProjektUtils.getSummeInternPos(positionen, 100.0, null, 3, false), 1e-9);
	}

	private static double summe(double start, boolean nurFaktoren, InternPosition... positionen) {
		return ProjektUtils.getSummeInternPos(List.of(positionen), start, null, null, nurFaktoren);
	}

	private static InternPosition faktor(int position, double faktor) {
		return position(position, true, faktor, false, null);
	}

	private static InternPosition faktorAufHerstellkosten(int position, double faktor) {
		return position(position, true, faktor, true, null);
	}

	private static InternPosition festwert(int position, double festwert) {
		return position(position, false, null, false, festwert);
	}

	/**
	 * An anonymous position that answers only these five getters; a factor or fixed amount that is
	 * not used is null.
	 */
	private static InternPosition position(int position, boolean usesFaktor, Double faktor, boolean usesHerstellkosten, Double festwert) {
		return new InternPosition() {
			@Override
			public int getPosition() {
				return position;
			}

			@Override
			public boolean getUsesFaktor() {
				return usesFaktor;
			}

			@Override
			public Double getFaktor() {
				return faktor;
			}

			@Override
			public boolean getUsesHerstellkosten() {
				return usesHerstellkosten;
			}

			@Override
			public Double getFestwert() {
				return festwert;
			}
		};
	}
}
