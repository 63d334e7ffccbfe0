/*
 * Gives a diagram element a run time from DateUtil(2024, 1, 15) to DateUtil(2024, 12, 20), with
 * lead and trailing periods switched off. It then computes the grid ticks once for each of the
 * four resolutions and expects no exception.
 */
package de.belnevex.emps.base.ui.diagramm;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;

import de.belnevex.base.util.DateUtil;

import org.junit.jupiter.api.Test;

class MeisDiagrammelementTest {

	@Test
	void gridIsComputedWithoutPaddingInEveryResolution() {
		// The empty setHeight override keeps height computation out of this test.
		MeisDiagrammelement element = new MeisDiagrammelement(null) {
			@Override
			protected void setHeight() {
			}
		};
		element.setUseVorlaufNachlauf(false);
		element.setLaufzeit(new DateUtil(2024, 1, 15), new DateUtil(2024, 12, 20));
		for (int aufloesung : new int[] { MeisDiagrammelement.AUFLOESUNG_WOCHEN, MeisDiagrammelement.AUFLOESUNG_MONATE,
				MeisDiagrammelement.AUFLOESUNG_QUARTALE, MeisDiagrammelement.AUFLOESUNG_JAHRE }) {
			// The same element is reused, so each resolution is computed on the state the previous
			// one left behind.
			element.setAufloesung(aufloesung);
			assertDoesNotThrow(element::calculateTeilStriche, "resolution " + aufloesung);
		}
	}
}
