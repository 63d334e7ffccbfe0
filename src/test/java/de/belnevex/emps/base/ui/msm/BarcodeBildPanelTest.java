/*
 * Checks that a barcode panel given two machines in a row ends up with a single child component,
 * so the second barcode takes the place of the first rather than being added beside it. Each
 * machine is an anonymous subclass that customises nothing but its barcode string.
 */
package de.belnevex.emps.base.ui.msm;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Map;

import org.junit.jupiter.api.Test;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.base.TestStandIns;
import de.belnevex.emps.server.dataModel.msm.msm.Werkzeugmaschine;

/**
 * The barcode panel of a machine shows the barcode of the machine it is given.
 */
class BarcodeBildPanelTest {

	/**
	 * Builds a machine whose only overridden answer is the given barcode; every other method keeps
	 * the inherited behaviour.
	 */
	private static Werkzeugmaschine maschine(String barcode) {
		return new Werkzeugmaschine() {
			private static final long serialVersionUID = 1L;

			@Override
			public String getBarcodeString() {
				return barcode;
			}
		};
	}

	@Test
	void zweiteMaschineErsetztDenBarcodeDerErsten() {
		final LauncherInterface launcher = TestStandIns.of(LauncherInterface.class, Map.of("getTranslator", new Translator())::get);
		// The module comes from TestStandIns.of, and the launcher answers getTranslator from the
		// map.
		final BarcodeBildPanel panel = new BarcodeBildPanel(null, TestStandIns.of(ModuleInterface.class), launcher);

		panel.setObject(maschine("4711"));
		panel.setObject(maschine("4712"));

		// Counted after both calls: one component means the first barcode's component did not
		// remain next to the second.
		assertEquals(1, panel.getComponentCount());
	}
}
