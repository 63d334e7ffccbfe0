/*
 * Each test gets a fresh JxDurationSpinner bounded from zero to 10 hours and filled with 8 hours,
 * plus a listener that collects every reported Duration in gemeldet. The listener is added last,
 * so the initial fill can never appear in gemeldet.
 */
package de.belnevex.emps.base.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.Duration;

import org.junit.jupiter.api.Test;

/**
 * Committing a duration field: with the range check switched off (no question to the user) a value
 * beyond a bound is taken as that bound, and the field's listeners hear only of a value that differs
 * from the one the field was filled with. With the check on, closing the question keeps the old value.
 */
class JxDurationSpinnerTest {

	private final JxDurationSpinner spinner = new JxDurationSpinner(null, new Translator());
	private final List<Duration> gemeldet = new ArrayList<>();

	JxDurationSpinnerTest() {
		spinner.setStart(Duration.ZERO_DURATION);
		spinner.setEnd(new Duration(10, 0));
		// The check is switched off before filling, so no question dialog can appear during setup
		// or in the tests that keep it off.
		spinner.setDurationValidCheck(false);
		spinner.setDuration(new Duration(8, 0));
		spinner.addDurationListener(gemeldet::add);
	}

	@Test
	void valueBeyondABoundIsCommittedAsThatBound() {
		spinner.commitValue(new Duration(12, 0));
		assertEquals(new Duration(10, 0), spinner.getDuration());

		spinner.commitValue(new Duration(-1, 0));
		assertEquals(Duration.ZERO_DURATION, spinner.getDuration());

		spinner.commitValue(new Duration(7, 45));
		assertEquals(new Duration(7, 45), spinner.getDuration());

		// Each of the three commits differed from the value before it and is reported once, in
		// order, already cut to its bound.
		assertEquals(List.of(new Duration(10, 0), Duration.ZERO_DURATION, new Duration(7, 45)), gemeldet);
	}

	@Test
	void committingTheValueTheFieldWasFilledWithTellsNoOne() {
		// Refills the field after the listener is registered; the empty gemeldet below shows that
		// filling reports nothing.
		spinner.setDuration(new Duration(10, 0));

		spinner.commitValue(new Duration(10, 0));
		// 12 hours is cut to the 10 hour bound, which equals the value the field holds, so nothing
		// is reported.
		spinner.commitValue(new Duration(12, 0));

		assertEquals(new Duration(10, 0), spinner.getDuration());
		assertTrue(gemeldet.isEmpty(), "also not when the bound it is cut to is that value");
	}

	@Test
	void keepingTheOldValueWithANegativeOffsetKeepsItsSign() throws Exception {
		// With the check on, an out-of-range commit opens a modal question and blocks until it is
		// closed.
		spinner.setDurationValidCheck(true);
		spinner.setErrorDialogOffset(new Duration(-2, 0));
		// The question is closed without an answer, which keeps the old value.
		Thread schliesser = new Thread(() -> {
			while (!Thread.currentThread().isInterrupted()) {
				for (Window w : Window.getWindows()) {
					if (w instanceof JDialog && w.isShowing()) {
						SwingUtilities.invokeLater(w::dispose);
					}
				}
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					return;
				}
			}
		});
		// As a daemon the thread cannot keep the JVM alive, and the interrupt in finally stops it
		// even if the commit throws.
		schliesser.setDaemon(true);
		schliesser.start();
		try {
			spinner.commitValue(new Duration(12, 0));
		} finally {
			schliesser.interrupt();
		}

		// The old 8 hours are kept as they were, not with their sign flipped by the negative
		// offset.
		assertEquals(new Duration(8, 0), spinner.getDuration());
	}
}
