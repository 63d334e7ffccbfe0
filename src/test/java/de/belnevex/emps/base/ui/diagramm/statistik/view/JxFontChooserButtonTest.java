/*
 * Checks that the font button notifies its change listeners for a chooser confirmed with Ok but
 * not for one cancelled with Abbrechen. Each click opens a font chooser. Before it, a helper
 * thread is started that waits for the showing chooser and presses the named button in it on the
 * event thread.
 */
package de.belnevex.emps.base.ui.diagramm.statistik.view;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.emps.base.ui.FontChooser;
import de.belnevex.emps.server.base.TestStandIns;

/** The font button of the diagram settings, which opens a font chooser and reports a confirmed font. */
class JxFontChooserButtonTest {

	@Test
	void onlyAConfirmedChooserNotifiesTheListeners() throws Exception {
		assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display");
		List<Font> gemeldet = new ArrayList<>();
		SwingUtilities.invokeAndWait(() -> {
			JxFontChooserButton button = new JxFontChooserButton(TestStandIns.of(RRMHandler.class), "Titelschrift",
					new Translator(), Color.BLACK, new Font("Dialog", Font.PLAIN, 20));
			// Each notification records the font selected at that moment, so the list size counts
			// notifications.
			button.addChangeListener(e -> gemeldet.add(button.getFontSelection()));
			// the user confirms the font the first time and cancels the second time
			klickeImChooser("Ok");
			// The helper is started first, since doClick opens the chooser and the helper must
			// find it while it shows.
			button.doClick();
			klickeImChooser("Abbrechen");
			button.doClick();
		});
		// The message lists the reported fonts, which shows what extra notifications carried.
		assertEquals(1, gemeldet.size(), "notifications: " + gemeldet);
	}

	/** Presses the button with the given text in the font chooser once it shows. */
	private static void klickeImChooser(String text) {
		// Polls every 50 ms for at most 200 rounds; the click itself is handed to the event thread
		// with invokeLater instead of being made from this thread.
		Thread klicker = new Thread(() -> {
			for (int i = 0; i < 200; i++) {
				for (Window w : Window.getWindows()) {
					if (w instanceof FontChooser && w.isShowing()) {
						SwingUtilities.invokeLater(() -> knopf((FontChooser) w, text).doClick());
						return;
					}
				}
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					return;
				}
			}
		});
		klicker.setDaemon(true);
		klicker.start();
	}

	/**
	 * Depth-first search of nested containers by button text; returns null if no button matches.
	 */
	private static JButton knopf(Container container, String text) {
		for (Component c : container.getComponents()) {
			if (c instanceof JButton && text.equals(((JButton) c).getText())) {
				return (JButton) c;
			}
			if (c instanceof Container) {
				JButton knopf = knopf((Container) c, text);
				if (knopf != null) {
					return knopf;
				}
			}
		}
		return null;
	}
}
