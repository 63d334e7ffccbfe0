package de.belnevex.emps.server.dataModel.projekte.kosten.helper.berechnung;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.BuchungsPeriode;
import de.belnevex.emps.server.dataModel.Planversion;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.daten.DoubleJeBuchungsPeriode;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.daten.KontoTyp;

import org.junit.jupiter.api.Test;

/**
 * A balance account of the project cost view: each figure is the sum over the added accounts minus
 * the sum over the subtracted ones, hours are left out for an account that computes costs only, and
 * a computed figure is kept until the operands are replaced.
 */
class ProjektKostenBilanzkontoTest {

	private static final BuchungsPeriode JAN = new BuchungsPeriode(1, 2024);
	private static final BuchungsPeriode FEB = new BuchungsPeriode(2, 2024);

	@Test
	void everyFigureIsTheAddedAccountsMinusTheSubtractedOnes() {
		// Operands: plan costs 500 + 200 - 150, obligo 30 + 20 - 5, hours 600 + 120 - 900.
		ProjektKostenBilanzkonto bilanz = bilanzkonto(false);
		bilanz.setAdd(List.of(new Festkonto(500.0, 30.0, 600L).ist(JAN, 100.0).ist(FEB, 40.0), new Festkonto(200.0, 20.0, 120L).ist(JAN, 10.0)));
		bilanz.setSub(List.of(new Festkonto(150.0, 5.0, 900L).ist(JAN, 30.0).ist(FEB, 50.0)));

		DoubleJeBuchungsPeriode ist = bilanz.calculateIstkostenVonKonten(KontoTyp.ALLE);

		assertEquals(550.0, bilanz.calculatePlanKostenVonKonten(KontoTyp.ALLE, null));
		// January is 100 + 10 - 30 = 80. February has no entry in the second operand, so it is 40
		// - 50 = -10.
		assertEquals(80.0, ist.getWert(JAN));
		assertEquals(-10.0, ist.getWert(FEB));
		assertEquals(45.0, bilanz.calculateObligoVonKonten());
		// 600 + 120 - 900 = -180; a negative balance is kept, not cut to zero.
		assertEquals(new Duration(-180L), bilanz.calculatePlanstundenVonKonten(KontoTyp.ALLE, null));
	}

	@Test
	void anAccountThatComputesCostsOnlyHasNoHours() {
		ProjektKostenBilanzkonto nurKosten = bilanzkonto(true);
		nurKosten.setAdd(List.of(new Festkonto(500.0, 0.0, 600L)));

		// The operand's 600 hours are left out, while its costs of 500 still count.
		assertEquals(Duration.ZERO_DURATION, nurKosten.calculatePlanstundenVonKonten(KontoTyp.ALLE, null));
		assertEquals(500.0, nurKosten.calculatePlanKostenVonKonten(KontoTyp.ALLE, null));
	}

	@Test
	void aFigureIsComputedOnceUntilTheOperandsAreReplaced() {
		Festkonto erstes = new Festkonto(100.0, 0.0, 0L);
		ProjektKostenBilanzkonto bilanz = bilanzkonto(false);
		bilanz.setAdd(List.of(erstes));

		bilanz.calculatePlanKostenVonKonten(KontoTyp.ALLE, null);
		// The second call is answered from the cache, so the operand is asked only once.
		bilanz.calculatePlanKostenVonKonten(KontoTyp.ALLE, null);
		bilanz.setAdd(List.of(erstes, new Festkonto(50.0, 0.0, 0L)));

		// Replacing the operands asks the operand nothing.
		assertEquals(1, erstes.berechnungen);
		assertEquals(150.0, bilanz.calculatePlanKostenVonKonten(KontoTyp.ALLE, null));
		// a figure of another kind of account is a figure of its own
		assertEquals(150.0, bilanz.calculatePlanKostenVonKonten(KontoTyp.NICHT_DL, null));
		// The operand keeps its own cache, so the recomputation for ALLE after setAdd reuses its
		// figure. Only the new kind NICHT_DL asks it again.
		assertEquals(2, erstes.berechnungen);
	}

	private static ProjektKostenBilanzkonto bilanzkonto(boolean nurKosten) {
		return new ProjektKostenBilanzkonto(new KontoElement() {
			@Override
			public Boolean getRechneNurKosten() {
				return nurKosten;
			}
		}, null, true);
	}

	/**
	 * An operand with fixed figures; it counts how often its plan costs are asked for (the caching of
	 * the base class sits in front of it).
	 */
	private static class Festkonto extends ProjektKostenBilanzkonto {
		private final double plankosten;
		private final double obligo;
		private final long planminuten;
		private final DoubleJeBuchungsPeriode istkosten = new DoubleJeBuchungsPeriode();
		private int berechnungen;

		Festkonto(double plankosten, double obligo, long planminuten) {
			// There is no account element and no configuration, so every figure comes from the
			// overrides below.
			super(null, null, true);
			this.plankosten = plankosten;
			this.obligo = obligo;
			this.planminuten = planminuten;
		}

		Festkonto ist(BuchungsPeriode periode, double wert) {
			istkosten.setWert(periode, wert);
			return this;
		}

		@Override
		protected double calculatePlanKostenVonKontenImpl(KontoTyp kontoTyp, Planversion planversion) {
			berechnungen++;
			return plankosten;
		}

		@Override
		protected DoubleJeBuchungsPeriode calculateIstkostenVonKontenImpl(KontoTyp kontoTyp) {
			return new DoubleJeBuchungsPeriode(istkosten);
		}

		@Override
		protected double calculateObligoVonKontenImpl() {
			return obligo;
		}

		@Override
		protected Duration calculatePlanstundenVonKontenImpl(KontoTyp kontoTyp, Planversion planversion) {
			return new Duration(planminuten);
		}
	}
}
