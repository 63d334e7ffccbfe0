package de.belnevex.emps.base.ui;

import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.lang.reflect.Proxy;

import javax.swing.JPanel;

import org.junit.jupiter.api.Test;

import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.launcher.TestLauncherInterface;

/** A message window opens on a desktop that has no Windows caption colours. */
class MeldungDialogTest {

	@Test
	void opensWithoutWindowsCaptionColours() {
		ModuleInterface modul = (ModuleInterface) Proxy.newProxyInstance(ModuleInterface.class.getClassLoader(),
				new Class<?>[] { ModuleInterface.class }, (proxy, method, args) -> null);

		MeldungDialog dialog = new MeldungDialog(modul, new TestLauncherInterface(), false, new JPanel(), "Meldung");
		try {
			assertNotNull(dialog.getContentPane());
		} finally {
			dialog.dispose();
		}
	}
}
