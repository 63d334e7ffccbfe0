/*
 * Compares the status bar text of the empty export form with the path label followed by a colon
 * and a space, with nothing after it.
 */
package de.belnevex.emps.epe.data.formularModel;

import static org.junit.jupiter.api.Assertions.assertEquals;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.epe.utils.TranslatorTexteEpe;
import de.belnevex.emps.server.base.TestStandIns;

import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * The export editor's empty form, shown before an export type is chosen.
 */
class FormularLeerModelTest {

	@Test
	void statusBarShowsAnEmptyPathWhileNoExportTypeIsChosen() {
		LauncherInterface launcher = TestStandIns.of(LauncherInterface.class, Map.of("getTranslator", new Translator())::get);
		// The text instance is created here from the launcher, whose only answered method is
		// getTranslator, before PFAD or the model read any text.
		TranslatorTexteEpe.createAndGetInstance(launcher);

		assertEquals(TranslatorTexteEpe.PFAD(true) + ": ", new FormularLeerModel(launcher).getStatusbarInfo());
	}
}
