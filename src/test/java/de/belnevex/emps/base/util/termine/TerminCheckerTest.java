/*
 * Calls checkVerschiebung for a bar moved from 1–4 June to 5–8 June. Each test sets one or two
 * bounds and leaves every other argument null, then reads the proposed new start and end as day
 * strings.
 */
package de.belnevex.emps.base.util.termine;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Date;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.DateUtil;

import org.junit.jupiter.api.Test;

/**
 * Dragging a bar of 1 to 4 June (three days) to 5 to 8 June: a bound that moves the start also
 * moves the end, so the bar keeps its length.
 */
class TerminCheckerTest {

	private final TerminChecker checker = new TerminChecker(new Translator());

	@Test
	void aBarMovedBehindTheProjectBufferKeepsItsLength() {
		TerminCheckerError error = verschiebe(null, null, new DateUtil(2024, 6, 10));

		assertEquals("10.06.2024", tag(error.getNewStartDate()));
		assertEquals("13.06.2024", tag(error.getNewEndDate()));
	}

	@Test
	void aBarMovedBehindAWorkBreakStaysWithinTheParentsEnd() {
		TerminCheckerError error = verschiebe(new DateUtil(2024, 6, 10), new DateUtil(2024, 6, 11), null);

		// The work break forces a start of 10 June, which would end on 13 June. The parent's end
		// of 11 June limits that, so the bar is pulled back to 8–11 June and keeps its three days.
		assertEquals("08.06.2024", tag(error.getNewStartDate()));
		assertEquals("11.06.2024", tag(error.getNewEndDate()));
	}

	private TerminCheckerError verschiebe(Date minStartDateUnterbrechung, Date maxEndDate, Date topMostMinStart) {
		// The first four dates are the new start and end, followed by the old start and end. The
		// positions used by the tests are the work-break minimum start, the maximum end and the
		// topmost minimum start.
		return checker.checkVerschiebung(new DateUtil(2024, 6, 5), new DateUtil(2024, 6, 8), new DateUtil(2024, 6, 1), new DateUtil(2024, 6, 4),
				null, null, null, null, null, null, minStartDateUnterbrechung, null, null, null, null, null, maxEndDate, null, null, null,
				topMostMinStart);
	}

	/**
	 * The expected strings rely on DateUtil's toString giving day.month.year with two-digit day
	 * and month.
	 */
	private static String tag(Date date) {
		return new DateUtil(date).toString();
	}
}
