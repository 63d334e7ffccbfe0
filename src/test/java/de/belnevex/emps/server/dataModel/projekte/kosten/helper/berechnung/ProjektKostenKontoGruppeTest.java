package de.belnevex.emps.server.dataModel.projekte.kosten.helper.berechnung;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.BuchungsPeriode;
import de.belnevex.emps.server.dataModel.Planversion;
import de.belnevex.emps.server.dataModel.projekte.ProjektkostenAnsichtKonfiguration;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.daten.DoubleJeBuchungsPeriode;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.daten.KontoTyp;

import org.junit.jupiter.api.Test;

/**
 * A group of accounts in the project cost view sums its children, but only those that count: a
 * counted group sums its counted children, a group that is not counted sums all children only when
 * none of them is counted, and adds nothing when some are. Whether an account counts is set in the
 * cost view's configuration separately for the project root and for the elements below it.
 */
class ProjektKostenKontoGruppeTest {

	private static final BuchungsPeriode JAN = new BuchungsPeriode(1, 2024);

	@Test
	void aCountedGroupSumsOnlyItsCountedChildren() {
		// 100 + 3 = 103; the child of 20 is not counted.
		ProjektKostenKontoGruppe gruppe = gruppe(true, new Kind(100.0, true), new Kind(20.0, false), new Kind(3.0, true));

		assertEquals(103.0, gruppe.calculatePlanKostenVonKonten(KontoTyp.ALLE, null));
		// Actual costs follow the same rule as plan costs.
		assertEquals(103.0, gruppe.calculateIstkostenVonKonten(KontoTyp.ALLE).getWert(JAN));
	}

	@Test
	void aGroupThatIsNotCountedSumsAllChildrenWhenNoneIsCounted() {
		ProjektKostenKontoGruppe gruppe = gruppe(false, new Kind(100.0, false), new Kind(20.0, false));

		// 100 + 20 = 120.
		assertEquals(120.0, gruppe.calculatePlanKostenVonKonten(KontoTyp.ALLE, null));
	}

	@Test
	void aGroupThatIsNotCountedAddsNothingWhenSomeChildIsCounted() {
		ProjektKostenKontoGruppe gruppe = gruppe(false, new Kind(100.0, true), new Kind(20.0, false));

		// The result has no periods at all, not a zero entry.
		assertEquals(0.0, gruppe.calculatePlanKostenVonKonten(KontoTyp.ALLE, null));
		assertTrue(gruppe.calculateIstkostenVonKonten(KontoTyp.ALLE).getBuchungsPerioden().isEmpty());
	}

	@Test
	void theSettingForTheProjectRootOrForTheElementsBelowItApplies() {
		// Counted on the project root only.
		ProjektkostenAnsichtKonfiguration nurAufWurzel = konfiguration(true, false);

		// When the third argument is true, the root setting applies; when it is false, the setting
		// below the root applies.
		assertTrue(new ProjektKostenKontoGruppe(null, nurAufWurzel, true).wirdGerechnet());
		assertFalse(new ProjektKostenKontoGruppe(null, nurAufWurzel, false).wirdGerechnet());
	}

	private static ProjektKostenKontoGruppe gruppe(boolean wirdGerechnet, Kind... kinder) {
		// The setting below the root is always the opposite one, so reading the wrong setting
		// would flip the outcome.
		ProjektKostenKontoGruppe gruppe = new ProjektKostenKontoGruppe(null, konfiguration(wirdGerechnet, !wirdGerechnet), true);
		gruppe.setChildren(List.of(kinder));
		return gruppe;
	}

	private static ProjektkostenAnsichtKonfiguration konfiguration(boolean aufProjektwurzel, boolean unterProjektwurzel) {
		return new ProjektkostenAnsichtKonfiguration() {
			@Override
			public boolean getWirdGerechnetAufProjektwurzel() {
				return aufProjektwurzel;
			}

			@Override
			public boolean getWirdGerechnetUnterProjektwurzel() {
				return unterProjektwurzel;
			}
		};
	}

	/** A child account with a fixed plan cost, the same as actual cost in January. */
	private static class Kind extends ProjektKostenBilanzkonto {
		private final double wert;
		private final boolean wirdGerechnet;

		Kind(double wert, boolean wirdGerechnet) {
			super(null, null, true);
			this.wert = wert;
			this.wirdGerechnet = wirdGerechnet;
		}

		/**
		 * Each child answers for itself, so the group's configuration decides only whether the
		 * group itself counts.
		 */
		@Override
		public boolean wirdGerechnet() {
			return wirdGerechnet;
		}

		@Override
		protected double calculatePlanKostenVonKontenImpl(KontoTyp kontoTyp, Planversion planversion) {
			return wert;
		}

		@Override
		protected DoubleJeBuchungsPeriode calculateIstkostenVonKontenImpl(KontoTyp kontoTyp) {
			DoubleJeBuchungsPeriode ist = new DoubleJeBuchungsPeriode();
			ist.setWert(JAN, wert);
			return ist;
		}
	}
}
