/*
 * Checks that clearing the hourly-rate field of StundensatzPanel and committing it stores 0 in the
 * machine status. The status keeps its rate in a one-element array shared by getter and setter, so
 * the test can read what the panel wrote. The panel is built and edited inside invokeAndWait, on
 * the event thread.
 */
package de.belnevex.emps.msm.gui.components.maschinenstatus;

import static org.junit.jupiter.api.Assertions.assertEquals;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.launcher.TestLauncherInterface;
import de.belnevex.emps.base.ui.msm.TranslatorTexteMsm;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.TestStandIns;
import de.belnevex.emps.server.dataModel.msm.msm.Maschinenstatus;

import java.awt.Component;
import java.awt.Container;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** The hourly rate of a machine status: an emptied field shows 0 and the status keeps 0 as well. */
class StundensatzPanelTest {

	/**
	 * Depth-first search for the first AscTextField. It checks the component itself before its
	 * children and returns null when the tree holds none.
	 */
	private static AscTextField<?> feld(Component component) {
		if (component instanceof AscTextField) {
			return (AscTextField<?>) component;
		}
		if (component instanceof Container) {
			for (Component child : ((Container) component).getComponents()) {
				AscTextField<?> found = feld(child);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	void emptiedRateIsSavedAsZero() throws Exception {
		Translator translator = new Translator();
		TranslatorTexteMsm.getInstance(translator);
		TestLauncherInterface launcher = new TestLauncherInterface() {
			@Override
			public Translator getTranslator() {
				return translator;
			}
		};
		// An array, because the anonymous class may only capture effectively final variables yet
		// must change the rate. The start value of 50 must be replaced by 0.
		double[] stundensatz = { 50 };
		Maschinenstatus status = new Maschinenstatus() {
			@Override
			public double getStundensatz() {
				return stundensatz[0];
			}

			@Override
			public void setStundensatz(double neu) {
				stundensatz[0] = neu;
			}

			@Override
			public boolean addEMPSObjectListener(EMPSObjectListener l) {
				return true;
			}

			@Override
			public void removeEMPSObjectListener(EMPSObjectListener l) {
			}
		};
		SwingUtilities.invokeAndWait(() -> {
			StundensatzPanel panel = new StundensatzPanel(null, TestStandIns.of(ModuleInterface.class), launcher);
			panel.setObject(status);
			AscTextField<?> feld = feld(panel);
			// Selecting all and replacing with an empty string empties the field as typing would;
			// commit then hands that empty value to the status.
			feld.selectAll();
			feld.replaceSelection("");
			feld.commit();
		});
		assertEquals(0.0, stundensatz[0]);
	}
}
