package de.belnevex.emps.adm.gui;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import java.awt.GraphicsEnvironment;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import de.belnevex.emps.base.launcher.TestLauncherInterface;

/**
 * The field service login: Enter in the user id field only moves on to the password field, the
 * frame stays open until the login is decided.
 */
class AnmeldeFenTest {

	@TempDir
	Path anwendung;

	@Test
	void enterInTheUserFieldKeepsTheFrameOpen() throws Exception {
		assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display");
		Files.createDirectories(anwendung.resolve("system/config"));
		Files.writeString(anwendung.resolve("system/config/server.ini"), "localhost|1234|Test\n");
		TestLauncherInterface launcher = new TestLauncherInterface() {
			@Override
			public String getAppliPath() {
				return anwendung.toString();
			}
		};
		SwingUtilities.invokeAndWait(() -> {
			// The first text field is the user id field; it stands for the focused one.
			JTextField[] benutzer = new JTextField[1];
			AnmeldeFen fen = new AnmeldeFen(null, launcher, null) {
				private static final long serialVersionUID = 1L;

				@Override
				protected JTextField addTextFeld() {
					benutzer[0] = new JTextField(20) {
						private static final long serialVersionUID = 1L;

						@Override
						public boolean hasFocus() {
							return true;
						}
					};
					aPanel.add(benutzer[0]);
					return benutzer[0];
				}
			};
			fen.pack();
			fen.keyTyped(new KeyEvent(benutzer[0], KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, '\n'));

			assertTrue(fen.isDisplayable());
			assertNull(fen.getResult());
			fen.dispose();
		});
	}
}
