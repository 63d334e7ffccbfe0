/*
 * Tests that the activity-key editor module, once closed, shows its window again when it is
 * created a second time from the same launcher. The launcher answers each of its methods by name
 * with the objects the module needs, and any other method gives null. Both creations and the close
 * run on the Swing event thread.
 */
package de.belnevex.emps.tke;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.JxModulIcon;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.base.TestObjectStore;
import de.belnevex.emps.server.base.TestStandIns;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.interfaces.bean.IPerson;
import de.belnevex.emps.server.dataModel.projekte.Geschaeftsbereich;

import java.awt.Color;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import javax.swing.JMenu;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * The activity-key editor as a module of the launcher: a window closed by the user opens again on the next start.
 */
class TkeTest {

	@Test
	void moduleOpensItsWindowAgainAfterItWasClosed() throws Exception {
		// The test is skipped rather than failed when no display is available.
		assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display");
		DataServer dataServer = new DataServer(TestObjectStore.withoutDatabase()) {
			@Override
			public List<Geschaeftsbereich> getAllgeschaeftsbereiche() {
				return Collections.emptyList();
			}

			@Override
			public List<Geschaeftsbereich> getAllNichtTKEGeschaeftsbereiche() {
				return Collections.emptyList();
			}

			@Override
			public DateUtil getSystemStartZeit() {
				return null;
			}
		};
		// The same Properties instance is handed out on each call, so what the first module stores
		// there is seen by the second.
		Properties properties = new Properties();
		LauncherInterface launcher = TestStandIns.of(LauncherInterface.class, methode -> switch (methode) {
			case "getDataserver" -> dataServer;
			case "getTranslator" -> new Translator();
			case "getGraphic" -> MeisGraphic.createGraphic(null);
			case "getIconsForModul" -> new JxModulIcon(new Font(Font.DIALOG, Font.PLAIN, 8), null, "TKE", Color.BLACK);
			case "getPropertiesForModule" -> properties;
			case "createWindowMenu" -> new JMenu();
			case "getLoginPerson" -> TestStandIns.of(IPerson.class);
			default -> null;
		});

		Tke[] tke = new Tke[2];
		// Create, close and create again run in one event-thread task, so no other event comes
		// between them.
		SwingUtilities.invokeAndWait(() -> {
			tke[0] = Tke.create(launcher, null);
			tke[0].close();
			tke[1] = Tke.create(launcher, null);
		});

		assertTrue(tke[1].getFrame().isVisible());
		// Closes the second window so that it does not stay open after the test.
		SwingUtilities.invokeAndWait(tke[1]::close);
	}
}
