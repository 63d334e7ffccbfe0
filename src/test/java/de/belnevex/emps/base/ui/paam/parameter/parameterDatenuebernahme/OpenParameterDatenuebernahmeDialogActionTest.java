/*
 * Checks that the action's flag for a successful first transfer stays false when the server cannot
 * hand out its parameter management. The action is built with TestStandIns objects. A real wizard
 * and a second table panel are placed into its private fields by reflection. The callback for Next
 * on the first table is then found among the action's numbered anonymous classes and run. The test
 * waits until the wizard's original glass pane is back, drains the event queue and reads the
 * private flag.
 */
package de.belnevex.emps.base.ui.paam.parameter.parameterDatenuebernahme;

import static org.junit.jupiter.api.Assertions.assertFalse;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.wizard.AscWizard;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.paam.DefaultPaamBaumelementInfoInterface;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.base.TestObjectStore;
import de.belnevex.emps.server.base.TestStandIns;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamManagement;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.Component;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.Map;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * The parameter transfer wizard: the first transfer runs on the server when Next is pressed on the first
 * parameter table, and its outcome is reported when the wizard closes.
 */
class OpenParameterDatenuebernahmeDialogActionTest {

	@Test
	void aFailedFirstTransferIsNotReportedAsSuccessful() throws Exception {
		// Every call to getPaamManagement throws, so any transfer step that asks the server for it
		// fails.
		DataServer dataServer = new DataServer(TestObjectStore.withoutDatabase()) {
			@Override
			public PaamManagement getPaamManagement() {
				throw new IllegalStateException("Server nicht erreichbar");
			}
		};
		Translator translator = new Translator();
		TranslatorTextePaam.getInstance(translator);
		// Only these three names have entries; for any other name the map's get yields null.
		LauncherInterface launcher = TestStandIns.of(LauncherInterface.class,
				Map.of("getDataserver", dataServer, "getTranslator", translator, "getGraphic", MeisGraphic.createGraphic(null))::get);
		OpenParameterDatenuebernahmeDialogAction action = new OpenParameterDatenuebernahmeDialogAction(TestStandIns.of(ModuleInterface.class), launcher,
				TestStandIns.of(DefaultPaamBaumelementInfoInterface.class));
		AscWizard wizard = new AscWizard(null, launcher, translator);
		feld("ascWizard").set(action, wizard);
		// The second table panel is made without running its constructor; the action's field only
		// has to hold some instance of it.
		feld("parameterTabelle2WizardPanel").set(action, TestStandIns.unconstructed(ParameterAuswahl2WizardPanel.class));
		// Remembered before Next, so the loop below can tell when this pane has replaced the
		// waiting one again.
		Component glassPane = wizard.getRootPane().getGlassPane();

		nachErsterTabelle(action).doAfterNextButtonPressed();
		// the waiting glass pane gives way to the old one when the transfer's worker is done
		for (long ende = System.currentTimeMillis() + 10000; wizard.getRootPane().getGlassPane() != glassPane && System.currentTimeMillis() < ende;) {
			// Polls every 20 ms for at most 10 seconds; if the pane never comes back, the loop
			// simply ends and the assertion decides.
			Thread.sleep(20);
		}
		// An empty task passed to invokeAndWait returns only after every event queued before it
		// has been handled, so updates posted when the worker finished are done before the flag is
		// read.
		SwingUtilities.invokeAndWait(() -> {
		});

		// The field value is cast to Boolean and unboxed; a null there would throw instead of
		// failing the assertion.
		assertFalse((Boolean) feld("ersteDatenuebernahmeErfolgreich").get(action));
		wizard.dispose();
	}

	/** What Next on the first parameter table runs: the callback that the action gives that table. */
	private static ParameterAuswahlWizardPanel.DoAfterNextButtonPressed nachErsterTabelle(OpenParameterDatenuebernahmeDialogAction action) throws Exception {
		// The action's anonymous classes carry the names $1, $2 and so on; the loop tries each
		// number in turn, and Class.forName throws ClassNotFoundException once a number has no
		// class before a match is found.
		for (int i = 1;; i++) {
			Class<?> klasse = Class.forName(OpenParameterDatenuebernahmeDialogAction.class.getName() + "$" + i);
			// A class is taken only if it implements the callback type and is declared inside
			// getParameterTabelleWizardPanel, which singles out the first table's callback.
			if (ParameterAuswahlWizardPanel.DoAfterNextButtonPressed.class.isAssignableFrom(klasse)
					&& klasse.getEnclosingMethod().getName().equals("getParameterTabelleWizardPanel")) {
				// An anonymous class in an instance method receives its enclosing action as
				// constructor argument; the constructor is not accessible, so access is opened
				// first.
				Constructor<?> konstruktor = klasse.getDeclaredConstructor(OpenParameterDatenuebernahmeDialogAction.class);
				konstruktor.setAccessible(true);
				return (ParameterAuswahlWizardPanel.DoAfterNextButtonPressed) konstruktor.newInstance(action);
			}
		}
	}

	/**
	 * Looks up a private field of the action by name and opens it for reflective get and set; an
	 * unknown name throws NoSuchFieldException.
	 */
	private static Field feld(String name) throws NoSuchFieldException {
		Field feld = OpenParameterDatenuebernahmeDialogAction.class.getDeclaredField(name);
		feld.setAccessible(true);
		return feld;
	}
}
