/*
 * Tests Tagesdaten, which collects the rows of one day through addTagZeile. getAngerechneteStunden
 * derives the credited minutes from the A row and the C rows. zeitenAusAZeileIgnorieren decides
 * from the mix of rows whether the A row's times are used. Rows are built with the SapHrZeile
 * builder from ZeileTest; times are given as decimal hours with a comma.
 */
package de.belnevex.emps.server.jobs.fim.sap.hr.zeiten;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.jobs.fim.sap.hr.zeiten.ZeileTest.SapHrZeile;

import org.junit.jupiter.api.Test;

/**
 * The day data of the SAP HR time import: the credited time of a day (A row plus overtime, minus
 * the C-row corrections without the breaks 9:00-9:15 and 12:30-13:00) and when the kommt/geht
 * times of the A row are not booked.
 */
class TagesdatenTest {

	private static SapHrZeile zeile(String kennzeichen) {
		// Every row shares the same fixed values, so tag() combines them as rows of one and the
		// same day.
		return new SapHrZeile(108, "00001234", "20170615", kennzeichen);
	}

	private static Tagesdaten tag(Zeile... zeilen) {
		// Rows are added in argument order.
		Tagesdaten tag = new Tagesdaten(null, new DateUtil(2017, 6, 15));
		for (Zeile zeile : zeilen) {
			tag.addTagZeile(zeile);
		}
		return tag;
	}

	@Test
	void creditedTimeIsTheARowPlusOvertimeMinusCorrectionsWithoutBreaks() {
		// Credited 8,00 h plus 1,00 h overtime gives 480 + 60 minutes; the A row's own kommt/geht
		// times add nothing.
		Zeile a = zeile("A").angerechnet("8,00").ueberstunden("1,00").kommt("8,00").geht("17,00").zeile();
		// 08:00-13:30 is 330 minutes, less 15 breakfast and 30 lunch minutes: 285
		Zeile c1 = zeile("C").kommt("8,00").geht("13,50").zeile();
		// 12:45-14:00 is 75 minutes, less the 15 lunch minutes after 12:45: 60
		Zeile c2 = zeile("C").kommt("12,75").geht("14,00").zeile();
		// 09:05-09:10 lies inside the breakfast break: nothing
		Zeile c3 = zeile("C").kommt("9,08").geht("9,17").zeile();

		// 480 + 60 - 285 - 60 = 195 minutes.
		assertEquals(480 + 60 - 285 - 60, tag(a, c1, c2, c3).getAngerechneteStunden().getMinutenAbsolut());
		assertEquals(540, tag(a).getAngerechneteStunden().getMinutenAbsolut());
		// Without an A row there is no credited time at all, not zero.
		assertNull(tag(c1).getAngerechneteStunden());
	}

	@Test
	void anARowWithOvertimeButNoCreditedTimeCountsTheOvertime() {
		Zeile a = zeile("A").ueberstunden("1,50").zeile();

		// 1,50 hours overtime is 90 minutes, even with no credited time given.
		assertEquals(90, tag(a).getAngerechneteStunden().getMinutenAbsolut());
	}

	@Test
	void aRowTimesAreIgnoredWhenBOrCRowsExistOrTheTimesAreAlreadyThere() {
		Zeile a = zeile("A").kommt("8,00").geht("16,00").buchungsart('1').zeile();

		// A lone A row with booking type '1' keeps its times.
		assertFalse(tag(a).zeitenAusAZeileIgnorieren());
		assertTrue(tag(a, zeile("B").kommt("9,00").geht("10,00").zeile()).zeitenAusAZeileIgnorieren());
		assertTrue(tag(a, zeile("C").kommt("9,00").geht("10,00").zeile()).zeitenAusAZeileIgnorieren());
		// A D row with the same 8-16 times as the A row makes them ignored; a different end time,
		// 15:00, does not.
		assertTrue(tag(a, zeile("D").kommt("8,00").geht("16,00").zeile()).zeitenAusAZeileIgnorieren());
		assertFalse(tag(a, zeile("D").kommt("8,00").geht("15,00").zeile()).zeitenAusAZeileIgnorieren());
	}

	@Test
	void aLoneARowWithRemark4985AndNoBookingTypeIsIgnored() {
		// This row carries the remark 4985 and no booking type.
		SapHrZeile mitBemerkung = new SapHrZeile(113, "00001234", "20170615", "A").kommt("8,00").geht("16,00").links(108, " 4985");

		assertTrue(tag(mitBemerkung.zeile()).zeitenAusAZeileIgnorieren());
		// Any further row of the day, here a D row, keeps the A row's times.
		assertFalse(tag(mitBemerkung.zeile(), zeile("D").kommt("17,00").geht("18,00").zeile()).zeitenAusAZeileIgnorieren());
		assertFalse(tag(mitBemerkung.buchungsart('1').zeile()).zeitenAusAZeileIgnorieren());
	}
}
