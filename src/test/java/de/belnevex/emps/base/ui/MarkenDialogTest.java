/*
 * Checks that OK in the time mark dialog with a date the dialog rejects changes neither the mark's
 * name nor the dialog's OK state. The name field and date panel are set through their private
 * fields. A daemon thread closes the error message, so okClicked is not left waiting on it.
 */
package de.belnevex.emps.base.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import org.junit.jupiter.api.Test;

import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.launcher.TestLauncherInterface;
import de.belnevex.emps.base.launcher.TestModuleInterface;
import de.belnevex.emps.base.util.TempTimeMark;

/** The properties dialog of a time mark, as the time lines of a project element open it. */
class MarkenDialogTest {

	@Test
	@SuppressWarnings("unchecked")
	void aRejectedDateLeavesTheNameAsItWas() throws Exception {
		assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display");
		TempTimeMark marke = new TempTimeMark(new DateUtil(2013, 6, 1), "Alt");
		MarkenDialog dialog = new MarkenDialog((Frame) null, new TestLauncherInterface(), new TestModuleInterface(),
				true, marke, new DateUtil(2013, 1, 1), new DateUtil(2014, 1, 1), null);
		try {
			((AscTextField<String>) feld(dialog, "jTextBezeichnung")).setValue("Neu");
			((JxPanelSingleDate) feld(dialog, "panelDate")).setDate(new DateUtil(2015, 6, 1));
			// the error message for the date is closed as the user would
			Thread schliesser = new Thread(() -> {
				// Polls every 50 ms for up to 200 rounds, about ten seconds. It looks for a
				// showing JDialog whose first content component is a JOptionPane and disposes it.
				for (int i = 0; i < 200; i++) {
					for (Window w : Window.getWindows()) {
						if (w instanceof JDialog && w.isShowing()
								&& ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane) {
							w.dispose();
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
			// A daemon thread, so one still polling cannot keep the JVM alive after the test.
			schliesser.setDaemon(true);
			schliesser.start();
			Method ok = MarkenDialog.class.getDeclaredMethod("okClicked");
			ok.setAccessible(true);
			// okClicked is private and invoked on the test thread; the closer thread, started
			// beforehand, dismisses the error message this call brings up.
			ok.invoke(dialog);

			// The mark keeps "Alt" although "Neu" was typed, so nothing is written back when the
			// date fails.
			assertEquals("Alt", marke.getName());
			assertFalse(dialog.isOk());
		} finally {
			dialog.dispose();
		}
	}

	/**
	 * Reads a private field of the dialog by name; a wrong name throws NoSuchFieldException and
	 * fails the test.
	 */
	private static Object feld(MarkenDialog dialog, String name) throws Exception {
		Field feld = MarkenDialog.class.getDeclaredField(name);
		feld.setAccessible(true);
		return feld.get(dialog);
	}
}
