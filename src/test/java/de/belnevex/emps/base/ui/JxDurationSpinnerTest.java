package de.belnevex.emps.base.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.Duration;

import org.junit.jupiter.api.Test;

/**
 * Committing a duration field: with the range check switched off (no question to the user) a value
 * beyond a bound is taken as that bound, and the field's listeners hear only of a value that differs
 * from the one the field was filled with.
 */
class JxDurationSpinnerTest {

	private final JxDurationSpinner spinner = new JxDurationSpinner(null, new Translator());
	private final List<Duration> gemeldet = new ArrayList<>();

	JxDurationSpinnerTest() {
		// The range is 0:00 to 10:00; with the check off, out-of-range values are cut with no
		// dialog.
		spinner.setStart(Duration.ZERO_DURATION);
		spinner.setEnd(new Duration(10, 0));
		spinner.setDurationValidCheck(false);
		spinner.setDuration(new Duration(8, 0));
		// Added after filling, so filling with 8:00 is not reported.
		spinner.addDurationListener(gemeldet::add);
	}

	@Test
	void valueBeyondABoundIsCommittedAsThatBound() {
		// 12:00 lies above the end and becomes 10:00.
		spinner.commitValue(new Duration(12, 0));
		assertEquals(new Duration(10, 0), spinner.getDuration());

		// -1:00 lies below the start and becomes 0:00.
		spinner.commitValue(new Duration(-1, 0));
		assertEquals(Duration.ZERO_DURATION, spinner.getDuration());

		spinner.commitValue(new Duration(7, 45));
		assertEquals(new Duration(7, 45), spinner.getDuration());

		assertEquals(List.of(new Duration(10, 0), Duration.ZERO_DURATION, new Duration(7, 45)), gemeldet);
	}

	@Test
	void committingTheValueTheFieldWasFilledWithTellsNoOne() {
		// Refilling also sets the value that later commits are compared with.
		spinner.setDuration(new Duration(10, 0));

		spinner.commitValue(new Duration(10, 0));
		// 12:00 is cut to 10:00, the value filled in, so nothing is reported.
		spinner.commitValue(new Duration(12, 0));

		assertEquals(new Duration(10, 0), spinner.getDuration());
		assertTrue(gemeldet.isEmpty(), "also not when the bound it is cut to is that value");
	}
}
