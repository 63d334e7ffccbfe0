/*
 * Checks the row named Wahrscheinlich in the future calculation tree. Its first value is the
 * probable hours and its second the probable costs. The helper builds the tree model for one
 * element and searches the children of every root child for that row, failing if there is none.
 * The element has 600 minutes left, costs of 4000 and an optional probability.
 */
package de.belnevex.emps.pjp.model.kalkulation;

import static org.junit.jupiter.api.Assertions.assertEquals;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.base.TestStandIns;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import org.junit.jupiter.api.Test;

/**
 * The future view of a project element: the probable hours and costs are the remaining ones weighted
 * with the element's probability, which is stored as a fraction.
 */
class KalkulationsTreeModelProjektElementZukunftTest {

	@Test
	void withoutProbabilityTheProbableValuesEqualTheAbsoluteOnes() {
		KTEntry wahrscheinlich = wahrscheinlich(element(null));

		// A null probability leaves both values unweighted: 600 minutes and 4000.
		assertEquals(new Duration(10L * 60), wahrscheinlich.getValues().get(0).getDisplayValue());
		assertEquals(4000.0, (Double) wahrscheinlich.getValues().get(1).getDisplayValue(), 1e-9);
	}

	@Test
	void aStoredProbabilityWeightsHoursAndCostsAlike() {
		KTEntry wahrscheinlich = wahrscheinlich(element(0.25));

		// With 0.25, 600 minutes become 150 and 4000 becomes 1000. Both values are multiplied by
		// the fraction as stored, not by a percentage.
		assertEquals(new Duration(150L), wahrscheinlich.getValues().get(0).getDisplayValue());
		assertEquals(1000.0, (Double) wahrscheinlich.getValues().get(1).getDisplayValue(), 1e-9);
	}

	private static KTEntry wahrscheinlich(ProjektElement element) {
		Translator translator = new Translator();
		// The launcher answers getTranslator with the translator and every other method with null.
		LauncherInterface launcher = TestStandIns.of(LauncherInterface.class, methode -> "getTranslator".equals(methode) ? translator : null);
		KalkulationsTreeModelProjektElementZukunft model = new KalkulationsTreeModelProjektElementZukunft(launcher, null);
		model.setProjektKnoten(element);
		for (KTRow subject : model.getChildrenIncludingInvisible(model.getRoot())) {
			for (KTRow row : model.getChildrenIncludingInvisible(subject)) {
				if ("Wahrscheinlich".equals(row.getName())) {
					return (KTEntry) row;
				}
			}
		}
		throw new AssertionError("no row Wahrscheinlich");
	}

	private static ProjektElement element(Double wahrscheinlichkeit) {
		return new ProjektElement() {
			private static final long serialVersionUID = 1L;

			@Override
			public Double getRealWahrscheinlichkeit() {
				return wahrscheinlichkeit;
			}

			@Override
			public double getSumAllLieferLeistungsartenKosten() {
				return 4000.0;
			}

			@Override
			public Duration getNochZuLeistenStunden() {
				return new Duration(10L * 60);
			}
		};
	}
}
