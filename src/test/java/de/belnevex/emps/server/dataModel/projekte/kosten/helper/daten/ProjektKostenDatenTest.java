/*
 * Checks ProjektKostenDaten as built by daten from this test's fields. The inputs are four maps of
 * plan figures keyed by plan version id, actual costs per kind of account and from hour bookings,
 * and hours from both sources. Version 1 is the default, and the ERP flag is the only argument
 * that varies. The remaining constructor arguments are empty series or maps.
 */
package de.belnevex.emps.server.dataModel.projekte.kosten.helper.daten;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.BuchungsPeriode;
import de.belnevex.emps.server.dataModel.Planversion;

import org.junit.jupiter.api.Test;

/**
 * The cost figures of one project element and account as the cost views show them: internal
 * service costs and hours come either from the accounts (when the ERP system supplies the hours) or
 * from the hour bookings, never from both; plan figures are read for the default plan version; the
 * periods shown are all periods in which any figure has a value.
 */
class ProjektKostenDatenTest {

	private static final BuchungsPeriode JAN = new BuchungsPeriode(1, 2024);
	private static final BuchungsPeriode FEB = new BuchungsPeriode(2, 2024);
	private static final BuchungsPeriode DEZ_2023 = new BuchungsPeriode(12, 2023);
	private static final Long STANDARD = 1L;
	private static final Long ANDERE = 2L;

	/**
	 * These are instance fields, so under JUnit's default lifecycle of one instance per test
	 * method each test starts with empty maps, and the puts in one test never reach another.
	 */
	private final HashMap<Long, DoubleJeBuchungsPeriode> planDLVerteilt = new HashMap<>();
	private final HashMap<Long, Double> planDL = new HashMap<>();
	private final HashMap<Long, DoubleJeBuchungsPeriode> planNichtDLVerteilt = new HashMap<>();
	private final HashMap<Long, Double> planNichtDL = new HashMap<>();
	private final DoubleJeBuchungsPeriode istAusStundenbuchungen = werte(JAN, 480.0);
	private final DoubleJeBuchungsPeriode istInterneDL = werte(JAN, 500.0);
	private final DoubleJeBuchungsPeriode istExterneDL = werte(JAN, 200.0);
	private final DoubleJeBuchungsPeriode istNichtDL = werte(FEB, 30.0);
	/**
	 * The hour bookings give 480 and the accounts give 500 in January, so each figure shows which
	 * source was used.
	 */
	private final DurationJeBuchungsPeriode stundenAusStundenbuchungen = new DurationJeBuchungsPeriode(Map.of(JAN, 480L));
	private final DurationJeBuchungsPeriode stundenVonKonten = new DurationJeBuchungsPeriode(Map.of(JAN, 500L));

	@Test
	void internalServiceCostsAndHoursComeFromOneSourceOnly() {
		ProjektKostenDaten erpLiefertStunden = daten(true);
		ProjektKostenDaten ausStundenbuchungen = daten(false);

		// With hours from the ERP system, internal 500 from the accounts plus external 200 = 700.
		// With hour bookings, 480 + 200 = 680.
		assertEquals(700.0, erpLiefertStunden.getIstkostenDL().getWert(JAN));
		assertEquals(680.0, ausStundenbuchungen.getIstkostenDL().getWert(JAN));
		// Adding the 30 of non-service costs in February gives 730 and 710.
		assertEquals(730.0, erpLiefertStunden.getIstkostenSumme().getSumme());
		assertEquals(710.0, ausStundenbuchungen.getIstkostenSumme().getSumme());
		assertEquals(new Duration(500L), erpLiefertStunden.getIstStundenSumme().getSumme());
		assertEquals(new Duration(480L), ausStundenbuchungen.getIstStundenSumme().getSumme());
		// the account figure counts internal costs from the accounts whatever supplies the hours
		assertEquals(730.0, ausStundenbuchungen.getIstkostenVonKonten().getSumme());
	}

	@Test
	void planFiguresAreThoseOfTheDefaultPlanVersion() {
		planDL.put(STANDARD, 100.0);
		planNichtDL.put(STANDARD, 40.0);
		planDL.put(ANDERE, 1000.0);
		planDLVerteilt.put(STANDARD, werte(JAN, 100.0));
		planNichtDLVerteilt.put(STANDARD, werte(FEB, 40.0));
		planNichtDLVerteilt.put(ANDERE, werte(JAN, 7.0));

		ProjektKostenDaten daten = daten(true);

		// For default version 1: 100 of service plan costs plus 40 of other plan costs = 140.
		assertEquals(140.0, daten.getPlanKostenVonKonten());
		// Version 2 has only a service figure, so its missing other plan costs count as 0.
		assertEquals(1000.0, daten.getPlanKostenVonKonten(planversion(ANDERE)));
		// A version absent from every map gives 0.
		assertEquals(0.0, daten.getPlanKostenVonKonten(planversion(3L)));
		assertEquals(100.0, daten.getPlanKostenVonKontenVerteilt().getWert(JAN));
		assertEquals(40.0, daten.getPlanKostenVonKontenVerteilt().getWert(FEB));
		// Version 2 has only a spread non-service series, and that is what is read here.
		assertEquals(7.0, daten.getPlanKostenVonKontenVerteilt(planversion(ANDERE)).getWert(JAN));
	}

	@Test
	void thePeriodsShownAreAllPeriodsWithAValueInOrder() {
		BuchungsPeriode aug = new BuchungsPeriode(8, 2024);
		// August 2024 and December 2023 appear only in the other version's spread plan series.
		DoubleJeBuchungsPeriode andereVersion = werte(aug, 7.0);
		andereVersion.setWert(DEZ_2023, 7.0);
		planNichtDLVerteilt.put(ANDERE, andereVersion);

		// Periods from every version count, not only those of the default version, and they come
		// back in order from December 2023 to August 2024.
		assertEquals(List.of(DEZ_2023, JAN, FEB, aug), daten(true).getBuchungsPerioden());
	}

	private ProjektKostenDaten daten(boolean erpLiefertStunden) {
		// STANDARD, in fourth place, is the default version whose plan figures the no-argument
		// getters read.
		return new ProjektKostenDaten(10L, null, 20L, STANDARD, planDLVerteilt, planDL, planNichtDLVerteilt, planNichtDL,
				istAusStundenbuchungen, istInterneDL, istExterneDL, istNichtDL, 0.0, new HashMap<>(), new HashMap<>(),
				stundenAusStundenbuchungen, stundenVonKonten, new DoubleJeBuchungsPeriode(), new DurationJeBuchungsPeriode(),
				new HashMap<>(), new HashMap<>(), new HashMap<>(), erpLiefertStunden, new HashMap<>(), new HashMap<>());
	}

	private static DoubleJeBuchungsPeriode werte(BuchungsPeriode periode, double wert) {
		DoubleJeBuchungsPeriode werte = new DoubleJeBuchungsPeriode();
		werte.setWert(periode, wert);
		return werte;
	}

	private static Planversion planversion(long id) {
		return new Planversion() {
			@Override
			public long getId() {
				return id;
			}
		};
	}
}
