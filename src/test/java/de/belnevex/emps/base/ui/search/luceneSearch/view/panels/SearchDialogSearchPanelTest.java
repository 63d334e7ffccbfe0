/*
 * Builds a search panel with a launcher that answers getTranslator and getPropertiesForModule and
 * a module named "Modul". It finds the ComponentTree among the panel's direct children and expects
 * exactly one node in it.
 */
package de.belnevex.emps.base.ui.search.luceneSearch.view.panels;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Component;
import java.util.Map;
import java.util.Properties;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.ComponentTree;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.base.TestStandIns;

import org.junit.jupiter.api.Test;

/**
 * The search dialog shows its group of advanced settings once.
 */
class SearchDialogSearchPanelTest {

	@Test
	void theAdvancedSettingsGroupIsShownOnce() {
		Translator translator = new Translator();
		// Each call to getPropertiesForModule gets a new empty Properties, and every other method
		// gets null.
		LauncherInterface launcher = TestStandIns.of(LauncherInterface.class, methode -> switch (methode) {
		case "getTranslator" -> translator;
		case "getPropertiesForModule" -> new Properties();
		default -> null;
		});
		ModuleInterface module = TestStandIns.of(ModuleInterface.class, Map.of("getModuleName", "Modul")::get);

		SearchDialogSearchPanel panel = new SearchDialogSearchPanel(launcher, module, null);

		ComponentTree settings = null;
		// Only direct children are searched and the last ComponentTree found is kept; with none,
		// settings stays null and the assertion throws NullPointerException.
		for (Component c : panel.getComponents()) {
			if (c instanceof ComponentTree) {
				settings = (ComponentTree) c;
			}
		}
		// One node means the advanced settings group was added once, not repeated.
		assertEquals(1, settings.getNodes().size());
	}
}
