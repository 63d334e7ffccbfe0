/*
 * Checks that RessourceneinsatzDetailsPanel.fill still shows the actual hours when the element's
 * planned hours are null. After fill with an empty list, the values of all text fields that are
 * direct children of the panel are collected. They must include the Duration returned by
 * getIstStunden.
 */
package de.belnevex.emps.pjc.tabs.panels;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.base.TestStandIns;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import org.junit.jupiter.api.Test;

/**
 * The details of the resource deployment (PJC) for a structure element whose planned hours are
 * not set.
 */
class RessourceneinsatzDetailsPanelTest {

	@Test
	void ohnePlanstundenWerdenDieIstStundenTrotzdemGezeigt() {
		LauncherInterface launcher = TestStandIns.of(LauncherInterface.class, Map.of("getTranslator", new Translator())::get);
		RessourceneinsatzDetailsPanel panel = new RessourceneinsatzDetailsPanel(launcher);
		Duration istStunden = new Duration(8, 0);
		ProjektElement ohnePlan = new ProjektElement() {
			private static final long serialVersionUID = 1L;

			@Override
			public Duration getPlanStunden() {
				return null;
			}

			@Override
			public Duration getIstStunden() {
				return istStunden;
			}

			// The work-package and resource hours are 4 hours each, so only the planned total is
			// missing.
			@Override
			public Duration getVerplantAPStunden() {
				return new Duration(4, 0);
			}

			@Override
			public Duration getVerplantRessourcenStunden() {
				return new Duration(4, 0);
			}
		};

		panel.fill(ohnePlan, new ArrayList<>());

		List<Object> werte = new ArrayList<>();
		// Only direct children are scanned, so the actual-hours field must sit directly in the
		// panel. contains compares by equals.
		for (Component c : panel.getComponents()) {
			if (c instanceof AscTextField) {
				werte.add(((AscTextField<?>) c).getValue());
			}
		}
		assertTrue(werte.contains(istStunden));
	}
}
