/*
 * Builds a message dialog around an empty panel, with a module from TestStandIns and a
 * TestLauncherInterface. It checks that construction gives a content pane.
 */
package de.belnevex.emps.base.ui;

import static org.junit.jupiter.api.Assertions.assertNotNull;

import javax.swing.JPanel;

import org.junit.jupiter.api.Test;

import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.launcher.TestLauncherInterface;
import de.belnevex.emps.server.base.TestStandIns;

/** A message window opens on a desktop that has no Windows caption colours. */
class MeldungDialogTest {

	@Test
	void opensWithoutWindowsCaptionColours() {
		ModuleInterface modul = TestStandIns.of(ModuleInterface.class);

		MeldungDialog dialog = new MeldungDialog(modul, new TestLauncherInterface(), false, new JPanel(), "Meldung");
		try {
			assertNotNull(dialog.getContentPane());
		} finally {
			// Disposing in finally releases the window even when the assertion fails.
			dialog.dispose();
		}
	}
}
