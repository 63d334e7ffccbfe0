/*
 * These tests drive OkAbbrechenButtonPanel through its buttons and its Escape binding. They count
 * action calls in a one-element array and then check the button's enabled state, the OK-pressed
 * flag, and whether the owning dialog is still displayable or visible. The two dialog tests need a
 * real display and run their whole body on the event thread through invokeAndWait, so every Swing
 * call happens there.
 */
package de.belnevex.base.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import java.awt.BorderLayout;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * The OK / cancel row of the dialogs: OK carries the action set for it (ANM's "Anlage anlegen" enables it through
 * that action), and OK, cancel and Escape run their action and then close the dialog (SRE's "Systemrolle anlegen",
 * EPE's XML templates). A dialog whose OK action closes it itself when it stores (MLE's and ASM's creation dialogs)
 * stays open with its input when that action refuses.
 */
class OkAbbrechenButtonPanelTest {

	/**
	 * Returns an action named "Anlegen" that adds one to aufrufe[0] on each call. The array is a
	 * holder that lets the test read the count after the anonymous class has run.
	 */
	private static Action zaehler(int[] aufrufe) {
		return new AbstractAction("Anlegen") {
			private static final long serialVersionUID = 1L;

			@Override
			public void actionPerformed(ActionEvent e) {
				aufrufe[0]++;
			}
		};
	}

	@Test
	void okButtonRunsTheActionSetForIt() {
		int[] aufrufe = new int[1];
		OkAbbrechenButtonPanel panel = new OkAbbrechenButtonPanel(null, null, true, true);
		panel.setOKButtonAction(zaehler(aufrufe));

		// Disabling the action must disable the button, which shows the button is bound to the
		// action set for it and not just wired to call it.
		panel.getOkButton().getAction().setEnabled(false);
		assertFalse(panel.getOkButton().isEnabled());
		panel.getOkButton().getAction().setEnabled(true);
		// doClick with a press time of 0 fires the button's action at once, with no visible press.
		panel.getOkButton().doClick(0);

		assertEquals(1, aufrufe[0]);
		assertTrue(panel.getOkButtonPressed());
	}

	@Test
	void okCancelAndEscapeCloseTheDialogAfterTheirAction() throws Exception {
		// Building a JDialog throws HeadlessException without a display, so the test is skipped
		// there rather than failing.
		assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display");
		SwingUtilities.invokeAndWait(() -> {
			for (String taste : new String[] { "OK", "Abbrechen", "Escape" }) {
				int[] aufrufe = new int[1];
				JDialog dialog = new JDialog();
				JPanel formular = new JPanel();
				OkAbbrechenButtonPanel panel = new OkAbbrechenButtonPanel(null, dialog, true);
				panel.setOKButtonAction(zaehler(aufrufe));
				// OK and cancel share one counter, so a count of exactly 1 proves that only the
				// pressed key's action ran, not both.
				panel.setAbbrechenButtonAction(zaehler(aufrufe));
				// This puts the Escape binding on the form panel, which is where it is looked up
				// for the "Escape" case.
				panel.registerPanelForDefaultButtonAndESC(formular, true);
				dialog.add(formular, BorderLayout.CENTER);
				dialog.add(panel, BorderLayout.SOUTH);
				dialog.pack();
				dialog.setVisible(true);

				JButton button = taste.equals("OK") ? panel.getOkButton() : panel.getAbbrechenButton();
				if (taste.equals("Escape")) {
					// Calling the bound action directly stands in for a real key press, which
					// would need focus and a dispatched key event.
					formular.getActionForKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0)).actionPerformed(new ActionEvent(formular, 0, null));
				} else {
					button.doClick(0);
				}

				assertEquals(1, aufrufe[0], taste);
				// isDisplayable turns false only once the dialog is disposed; hiding it alone
				// would leave it displayable.
				assertFalse(dialog.isDisplayable(), taste);
			}
		});
	}

	@Test
	void aDialogWhoseOkActionClosesItStaysOpenWhenTheActionRefuses() throws Exception {
		assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display");
		SwingUtilities.invokeAndWait(() -> {
			JDialog dialog = new JDialog();
			JTextField name = new JTextField();
			// Here the last constructor flag is false, and the OK action itself decides whether
			// the dialog hides.
			OkAbbrechenButtonPanel panel = new OkAbbrechenButtonPanel(null, dialog, true, false);
			panel.setOKButtonAction(new AbstractAction() {
				private static final long serialVersionUID = 1L;

				@Override
				public void actionPerformed(ActionEvent e) {
					if (!name.getText().isEmpty()) {
						dialog.setVisible(false);
					}
				}
			});
			dialog.add(name, BorderLayout.CENTER);
			dialog.add(panel, BorderLayout.SOUTH);
			dialog.pack();
			dialog.setVisible(true);

			// With an empty name the action refuses to hide the dialog, and the panel must not
			// close it either.
			panel.getOkButton().doClick(0);
			assertTrue(dialog.isVisible());

			name.setText("Vertrieb");
			panel.getOkButton().doClick(0);
			assertFalse(dialog.isVisible());
			// Hiding leaves the native window allocated, so the test disposes it itself.
			dialog.dispose();
		});
	}
}
