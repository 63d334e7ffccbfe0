/*
 * Exercises DurationWithDate on June 2017 as the export period. sindEinzelneTageEnthalten decides
 * whether a contract period shares at least one day with it.
 * fasseZeitraeumeZusammenUndSchneideUeberlappendeZeitrauemeAb turns a start-sorted contract list
 * into merged blocks cut to June. Results are compared through printString texts.
 */
package de.belnevex.emps.server.jobs.fem.sap.r3.stundenbuchungen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import de.belnevex.base.util.DateUtil;

import org.junit.jupiter.api.Test;

/**
 * The periods of the SAP R/3 hours export: which contract periods of a person share days with the
 * export period, and how they are merged into the blocks that are exported (gaps of more than one
 * day split a block, every block is cut to the export period).
 */
class DurationWithDateTest {

	private static DateUtil tag(int tag, int monat) {
		// Every date lies in 2017; DateUtil takes year, month, day, while the helpers here take
		// day before month.
		return new DateUtil(2017, monat, tag);
	}

	private static DurationWithDate zeitraum(int vonTag, int vonMonat, int bisTag, int bisMonat) {
		// For example, zeitraum(15, 5, 10, 6) is 15 May to 10 June, both days included.
		return new DurationWithDate(tag(vonTag, vonMonat), tag(bisTag, bisMonat));
	}

	private static List<String> alsText(List<DurationWithDate> zeitraeume) {
		// The assertions compare these texts rather than the DurationWithDate objects themselves.
		return zeitraeume.stream().map(DurationWithDate::printString).collect(Collectors.toList());
	}

	@Test
	void aContractCountsWhenItSharesAtLeastOneDayWithTheExportPeriod() {
		DurationWithDate juni = zeitraum(1, 6, 30, 6);

		// The bounds are inclusive: touching 1 June or 30 June is enough, and ending on 31 May or
		// starting on 1 July is not.
		assertTrue(juni.sindEinzelneTageEnthalten(zeitraum(15, 5, 10, 6)), "ends inside");
		assertTrue(juni.sindEinzelneTageEnthalten(zeitraum(20, 6, 31, 12)), "starts inside");
		assertTrue(juni.sindEinzelneTageEnthalten(zeitraum(1, 1, 31, 12)), "covers the whole month");
		assertTrue(juni.sindEinzelneTageEnthalten(zeitraum(30, 6, 31, 12)), "touches the last day");
		assertTrue(juni.sindEinzelneTageEnthalten(zeitraum(1, 1, 1, 6)), "touches the first day");
		assertFalse(juni.sindEinzelneTageEnthalten(zeitraum(1, 1, 31, 5)), "ends the day before");
		assertFalse(juni.sindEinzelneTageEnthalten(zeitraum(1, 7, 31, 12)), "starts the day after");
	}

	@Test
	void contractsFollowingEachOtherFormOneBlockAndAGapSplitsIt() {
		DurationWithDate juni = zeitraum(1, 6, 30, 6);
		// sorted by start, as the export builds the list
		ArrayList<DurationWithDate> vertraege = new ArrayList<>(Arrays.asList(
				zeitraum(1, 1, 16, 6),
				zeitraum(18, 6, 26, 6),
				zeitraum(26, 6, 27, 6),
				zeitraum(28, 6, 31, 12)));

		// Trace: 1 Jan-16 Jun is cut to 1-16 Jun. 17 June is uncovered, so 18-26 Jun starts a new
		// block. 26-27 Jun overlaps it and 28 Jun-31 Dec follows the next day, so both join; the
		// block ends cut at 30 Jun.
		List<DurationWithDate> bloecke = juni.fasseZeitraeumeZusammenUndSchneideUeberlappendeZeitrauemeAb(vertraege);

		assertEquals(Arrays.asList(
				zeitraum(1, 6, 16, 6).printString(),
				zeitraum(18, 6, 30, 6).printString()), alsText(bloecke));
	}

	@Test
	void contractsOutsideTheExportPeriodGiveNoBlock() {
		DurationWithDate juni = zeitraum(1, 6, 30, 6);
		ArrayList<DurationWithDate> vertraege = new ArrayList<>(Arrays.asList(
				zeitraum(1, 1, 31, 3),
				zeitraum(1, 7, 31, 12)));

		// Neither contract touches June, so no block at all, not an empty one.
		assertTrue(juni.fasseZeitraeumeZusammenUndSchneideUeberlappendeZeitrauemeAb(vertraege).isEmpty());

		// Inserting at index 1 keeps the list sorted by start; 1 Apr-5 Jun is cut to 1-5 Jun.
		vertraege.add(1, zeitraum(1, 4, 5, 6));
		assertEquals(Arrays.asList(zeitraum(1, 6, 5, 6).printString()),
				alsText(juni.fasseZeitraeumeZusammenUndSchneideUeberlappendeZeitrauemeAb(vertraege)));
	}

	@Test
	void aContractOverTheWholePeriodGivesTheWholePeriod() {
		DurationWithDate juni = zeitraum(1, 6, 30, 6);

		assertEquals(Arrays.asList(juni.printString()),
				alsText(juni.fasseZeitraeumeZusammenUndSchneideUeberlappendeZeitrauemeAb(new ArrayList<>(Arrays.asList(
						zeitraum(1, 1, 31, 12))))));
		// A contract lying inside one that already covers June adds no second block.
		assertEquals(Arrays.asList(juni.printString()),
				alsText(juni.fasseZeitraeumeZusammenUndSchneideUeberlappendeZeitrauemeAb(new ArrayList<>(Arrays.asList(
						zeitraum(1, 1, 31, 12),
						zeitraum(5, 6, 10, 6))))));
	}
}
