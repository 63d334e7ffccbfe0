/*
 * Checks ProjektKostenRechenkonto against accounts with fixed values. rechenkonto builds the
 * account on a stub account element that supplies the factor list and the plan calculation
 * setting. setAdd and setSub attach Festkonto instances whose series come from werte, and setSelf
 * attaches the account's own project accounts made by eigenesKonto. Every series holds the same
 * four periods: one lies before any factor starts, two fall under the first factor and one under
 * the second.
 */
package de.belnevex.emps.server.dataModel.projekte.kosten.helper.berechnung;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Proxy;
import java.util.List;

import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.BuchungsPeriode;
import de.belnevex.emps.server.dataModel.Planversion;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;
import de.belnevex.emps.server.dataModel.projekte.KontoFaktor;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.daten.DoubleJeBuchungsPeriode;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.daten.KontoTyp;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.konfig.knoten.proxy.XProjektKontoWrapper;

import org.junit.jupiter.api.Test;

/**
 * A calculated account (Rechenkonto) of the project cost view: its costs are the balance of its
 * accounts, each booking period scaled by the account factor valid in that month (the newest factor
 * that starts on or before it; none means 0); its plan costs come either from that balance or from
 * its own project accounts, as its plan calculation setting says; it never carries obligo or hours.
 */
class ProjektKostenRechenkontoTest {

	private static final BuchungsPeriode NOV_2022 = new BuchungsPeriode(11, 2022);
	private static final BuchungsPeriode DEZ_2023 = new BuchungsPeriode(12, 2023);
	private static final BuchungsPeriode FEB_2024 = new BuchungsPeriode(2, 2024);
	private static final BuchungsPeriode MAR_2024 = new BuchungsPeriode(3, 2024);

	@Test
	void eachPeriodIsScaledByTheFactorValidInThatMonth() {
		// The balance is 100 minus 10, so 90 in every period before scaling.
		ProjektKostenRechenkonto rechenkonto = rechenkonto(1);
		rechenkonto.setAdd(List.of(new Festkonto(werte(100.0))));
		rechenkonto.setSub(List.of(new Festkonto(werte(10.0))));

		DoubleJeBuchungsPeriode ist = rechenkonto.calculateIstkostenVonKonten(KontoTyp.ALLE);

		// November 2022 comes before the first factor start of January 2023, so no factor applies
		// and the period gives 0.
		assertEquals(0.0, ist.getWert(NOV_2022));
		assertEquals(180.0, ist.getWert(DEZ_2023));
		// February 2024 still uses 2.0, because 0.5 only starts in March, so 90 × 2.0 = 180. Had
		// the factor of 100 without a start month been taken, this would be 9000.
		assertEquals(180.0, ist.getWert(FEB_2024));
		// From March 2024 the newer factor 0.5 wins over 2.0, so 90 × 0.5 = 45.
		assertEquals(45.0, ist.getWert(MAR_2024));
	}

	@Test
	void planCostsFollowThePlanCalculationSetting() {
		// As the assertions below show, setting 1 takes plan costs from the balance, 2 takes them
		// from the own accounts and 0 gives none.
		ProjektKostenRechenkonto ausBilanz = rechenkonto(1);
		ausBilanz.setAdd(List.of(new Festkonto(werte(100.0))));
		ProjektKostenRechenkonto ausEigenenKonten = rechenkonto(2);
		ausEigenenKonten.setAdd(List.of(new Festkonto(werte(100.0))));
		ausEigenenKonten.setSelf(List.of(eigenesKonto(werte(1.0)), eigenesKonto(werte(2.0))));
		ProjektKostenRechenkonto ohne = rechenkonto(0);
		ohne.setAdd(List.of(new Festkonto(werte(100.0))));

		// The balance's plan series is scaled like the actual costs: 100 × 0.5 = 50 in March, and
		// 0 + 200 + 200 + 50 = 450 in total.
		assertEquals(50.0, ausBilanz.calculatePlanKostenVonKontenVerteilt(KontoTyp.ALLE, null).getWert(MAR_2024));
		assertEquals(450.0, ausBilanz.calculatePlanKostenVonKonten(KontoTyp.ALLE, null));
		// The own accounts add up unscaled: 1 + 2 = 3 in each of the four periods and 12 in total,
		// where scaling would have given 0 + 6 + 6 + 1.5 = 13.5.
		assertEquals(3.0, ausEigenenKonten.calculatePlanKostenVonKontenVerteilt(KontoTyp.ALLE, null).getWert(MAR_2024));
		assertEquals(12.0, ausEigenenKonten.calculatePlanKostenVonKonten(KontoTyp.ALLE, null));
		// With setting 0 the added balance account is ignored, and the spread series has no
		// periods at all.
		assertTrue(ohne.calculatePlanKostenVonKontenVerteilt(KontoTyp.ALLE, null).getBuchungsPerioden().isEmpty());
		assertEquals(0.0, ohne.calculatePlanKostenVonKonten(KontoTyp.ALLE, null));
	}

	@Test
	void aCalculatedAccountHasNoObligoAndNoHours() {
		ProjektKostenRechenkonto rechenkonto = rechenkonto(1);
		rechenkonto.setAdd(List.of(new Festkonto(werte(100.0))));

		// Festkonto reports an obligo of 70 and 600 of hours, so the zero results show that a
		// calculated account passes neither on.
		assertEquals(0.0, rechenkonto.calculateObligoVonKonten());
		assertEquals(Duration.ZERO_DURATION, rechenkonto.calculatePlanstundenVonKonten(KontoTyp.ALLE, null));
	}

	/** Factor 2.0 from January 2023, 0.5 from March 2024; one without a start month never applies. */
	private static ProjektKostenRechenkonto rechenkonto(int planBerechnung) {
		List<KontoFaktor> faktoren = List.of(faktor(2023, 1, 2.0), faktor(2024, 3, 0.5), faktor(2024, null, 100.0));
		KontoElement kontoElement = new KontoElement() {
			@Override
			protected boolean isServer() {
				return true;
			}

			@Override
			public List<KontoFaktor> getKontoFaktoren() {
				return faktoren;
			}

			@Override
			public int getPlanBerechnung() {
				return planBerechnung;
			}

			@Override
			public Boolean getRechneNurKosten() {
				return false;
			}
		};
		return new ProjektKostenRechenkonto(kontoElement, null, true);
	}

	private static KontoFaktor faktor(Integer abJahr, Integer abMonat, double faktor) {
		return new KontoFaktor() {
			@Override
			public Integer getGueltigAbJahr() {
				return abJahr;
			}

			@Override
			public Integer getGueltigAbMonat() {
				return abMonat;
			}

			@Override
			public double getFaktor() {
				return faktor;
			}
		};
	}

	/** The same value in November 2022, December 2023, February and March 2024. */
	private static DoubleJeBuchungsPeriode werte(double wert) {
		DoubleJeBuchungsPeriode werte = new DoubleJeBuchungsPeriode();
		// January 2024 is not set, so the series has gaps between its four periods.
		for (BuchungsPeriode periode : List.of(NOV_2022, DEZ_2023, FEB_2024, MAR_2024)) {
			werte.setWert(periode, wert);
		}
		return werte;
	}

	private static ProjektKostenXProjektKonto eigenesKonto(DoubleJeBuchungsPeriode plankosten) {
		// The handler returns null for every call, so the account gets no data from its wrapper
		// and its plan costs come only from the override below.
		XProjektKontoWrapper ohneDaten = (XProjektKontoWrapper) Proxy.newProxyInstance(XProjektKontoWrapper.class.getClassLoader(),
				new Class<?>[] { XProjektKontoWrapper.class }, (proxy, method, args) -> null);
		return new ProjektKostenXProjektKonto(ohneDaten, null, true) {
			@Override
			protected DoubleJeBuchungsPeriode calculatePlanKostenVonKontenVerteiltImpl(KontoTyp kontoTyp, Planversion planversion) {
				return plankosten;
			}
		};
	}

	/** An account of the balance with fixed plan and actual costs, obligo and hours. */
	private static class Festkonto extends ProjektKostenBilanzkonto {
		private final DoubleJeBuchungsPeriode werte;

		Festkonto(DoubleJeBuchungsPeriode werte) {
			super(null, null, true);
			this.werte = werte;
		}

		@Override
		protected DoubleJeBuchungsPeriode calculatePlanKostenVonKontenVerteiltImpl(KontoTyp kontoTyp, Planversion planversion) {
			// Plan costs and actual costs hand out the same series object.
			return werte;
		}

		@Override
		protected DoubleJeBuchungsPeriode calculateIstkostenVonKontenImpl(KontoTyp kontoTyp) {
			return werte;
		}

		@Override
		protected double calculateObligoVonKontenImpl() {
			return 70.0;
		}

		@Override
		protected Duration calculatePlanstundenVonKontenImpl(KontoTyp kontoTyp, Planversion planversion) {
			return new Duration(600L);
		}
	}
}
