/*
 * Checks DoubleJeBuchungsPeriode directly on small series: setting and adding values, totals up to
 * a period, addition and subtraction period by period, and normalisation with and without an even
 * spread of a zero sum. Each test builds its own series. The tests share only the period constants
 * and the German locale set before all of them.
 */
package de.belnevex.emps.server.dataModel.projekte.kosten.helper.daten;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.Locale;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.BuchungsPeriode;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The per-booking-period values that every project cost figure is built of: values are kept to 5
 * decimal places, sums and differences go period by period, a running total runs up to and
 * including a period, and a normalisation turns the values of a time range into shares of 1 (used to
 * spread plan costs over a capacity plan).
 */
class DoubleJeBuchungsPeriodeTest {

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

	private static final BuchungsPeriode DEZ_2023 = new BuchungsPeriode(12, 2023);
	private static final BuchungsPeriode JAN = new BuchungsPeriode(1, 2024);
	private static final BuchungsPeriode FEB = new BuchungsPeriode(2, 2024);
	private static final BuchungsPeriode MAR = new BuchungsPeriode(3, 2024);
	private static final BuchungsPeriode APR = new BuchungsPeriode(4, 2024);

	@Test
	void valuesAreKeptToFiveDecimalPlacesAndAddedPerPeriod() {
		DoubleJeBuchungsPeriode werte = new DoubleJeBuchungsPeriode();
		werte.setWert(JAN, 1.234567);
		werte.addWert(JAN, 0.000004);
		werte.addWert(FEB, 2.5);

		// 1.234567 is stored as 1.23457. Adding 0.000004 gives 1.234571, which rounds back to
		// 1.23457.
		assertEquals(1.23457, werte.getWert(JAN));
		assertEquals(2.5, werte.getWert(FEB));
		// A period that was never set reads as 0.
		assertEquals(0.0, werte.getWert(MAR));
		// 1.23457 + 2.5 = 3.73457.
		assertEquals(3.73457, werte.getSumme(), 1e-9);
	}

	@Test
	void runningTotalIncludesTheGivenPeriodAndAllEarlierOnes() {
		DoubleJeBuchungsPeriode werte = new DoubleJeBuchungsPeriode();
		werte.setWert(DEZ_2023, 10.0);
		werte.setWert(FEB, 20.0);
		werte.setWert(MAR, 40.0);
		werte.setWert(APR, 80.0);

		// December, February and March: 10 + 20 + 40 = 70. April comes later and is left out.
		assertEquals(70.0, werte.getSummeBis(MAR));
		// January itself has no value, but December before it does, so the total is 10.
		assertEquals(10.0, werte.getSummeBis(JAN));
		assertEquals(0.0, werte.getSummeBis(new BuchungsPeriode(11, 2023)));
		// A null period gives 0 rather than failing.
		assertEquals(0.0, werte.getSummeBis(null));
	}

	@Test
	void sumAndDifferenceGoPeriodByPeriodAndLeaveBothOperandsAsTheyWere() {
		DoubleJeBuchungsPeriode plan = new DoubleJeBuchungsPeriode();
		plan.setWert(JAN, 100.0);
		plan.setWert(FEB, 40.0);
		DoubleJeBuchungsPeriode ist = new DoubleJeBuchungsPeriode();
		ist.setWert(JAN, 30.0);
		ist.setWert(MAR, 5.0);

		// A period present in only one operand counts as 0 in the other, so March gives 0 + 5 and
		// 0 − 5.
		DoubleJeBuchungsPeriode summe = plan.add(ist);
		DoubleJeBuchungsPeriode differenz = plan.sub(ist);

		assertEquals(130.0, summe.getWert(JAN));
		assertEquals(40.0, summe.getWert(FEB));
		assertEquals(5.0, summe.getWert(MAR));
		assertEquals(70.0, differenz.getWert(JAN));
		assertEquals(40.0, differenz.getWert(FEB));
		assertEquals(-5.0, differenz.getWert(MAR));
		// Both operands keep their totals, 100 + 40 and 30 + 5.
		assertEquals(140.0, plan.getSumme());
		assertEquals(35.0, ist.getSumme());
	}

	@Test
	void normalisationGivesEachPeriodOfTheRangeItsShareOfTheSum() {
		DoubleJeBuchungsPeriode werte = new DoubleJeBuchungsPeriode();
		werte.setWert(JAN, 1.0);
		werte.setWert(MAR, 3.0);

		// These are shares of the sum 1 + 3 = 4: January gets 1 / 4 = 0.25 and March gets 3 / 4 =
		// 0.75.
		DoubleJeBuchungsPeriode anteile = werte.createNormierung(JAN, APR, false);

		// All four months of the range are present, February and April with 0.0, not only the two
		// months that had values.
		assertEquals(4, anteile.getBuchungsPerioden().size());
		assertEquals(0.25, anteile.getWert(JAN));
		assertEquals(0.0, anteile.getWert(FEB, null));
		assertEquals(0.75, anteile.getWert(MAR));
		assertEquals(0.0, anteile.getWert(APR, null));

		// without a range the first and last stored periods bound it
		assertEquals(List.of(JAN, FEB, MAR), sortiert(werte.createNormierung(null, null, false)));
	}

	@Test
	void normalisationOfAZeroSumIsEvenOnlyWhenAskedFor() {
		DoubleJeBuchungsPeriode leer = new DoubleJeBuchungsPeriode();

		DoubleJeBuchungsPeriode linear = leer.createNormierung(JAN, APR, true);
		DoubleJeBuchungsPeriode ohneAusgleich = leer.createNormierung(JAN, APR, false);

		// The linear spread gives each of the four months 1 / 4.
		assertEquals(0.25, linear.getWert(FEB));
		assertEquals(1.0, linear.getSumme(), 1e-9);
		assertEquals(0.0, ohneAusgleich.getWert(FEB, null));
		assertEquals(0.0, ohneAusgleich.getSumme());
		// An empty series without a range has no bounds, so even the linear spread yields no
		// periods.
		assertEquals(0, leer.createNormierung(null, null, true).getBuchungsPerioden().size());
	}

	private static List<BuchungsPeriode> sortiert(DoubleJeBuchungsPeriode werte) {
		// The periods are sorted so that the comparison does not depend on the order in which the
		// series returns them.
		return werte.getBuchungsPerioden().stream().sorted().toList();
	}
}
