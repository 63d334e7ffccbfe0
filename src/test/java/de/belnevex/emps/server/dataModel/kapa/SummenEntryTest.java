/*
 * Exercises SummenEntry.summieren and createSummenEntry on a map from series key to per-day
 * Duration, filled in whole hours by small helpers. Each test fills the fresh kapa map and passes
 * a start and an end date. The March figures put a whole series on one day, March 10 at 03:00, so
 * each series counts as one lump inside the period. The test on today builds dates relative to the
 * current day so that values fall on either side of today. Judging by the expectations, the two
 * flags of createSummenEntry choose whether distributed leave lies inside the net working time and
 * whether net working time is used.
 */
package de.belnevex.emps.server.dataModel.kapa;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The sums of the resource planning (RSM) over a period, built from the per-day capacity series: only
 * days from start to end count, whatever their time of day; target time net of leave and paid
 * absences, split into past and future; actual time of the past from booked and not booked hours,
 * of the future from what is still to do; booked and lent hours split at today; and the degrees of
 * utilisation that follow.
 */
class SummenEntryTest {

	/**
	 * Checked in the time zone UTC (the times of day of the series are meant within their day, which a day
	 * of 23 or 25 hours would not hold); restored afterwards.
	 */
	private static TimeZone zoneVorher;

	@BeforeAll
	static void festeEinstellungen() {
		zoneVorher = TimeZone.getDefault();
		// Set before any instance exists, so the date fields below are built in UTC.
		TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
	}

	@AfterAll
	static void einstellungenZurueck() {
		TimeZone.setDefault(zoneVorher);
	}

	// made with each test, after the time zone is set
	private final Date MAERZ_01 = new DateUtil(2024, 3, 1);
	/**
	 * Midnight of March 31, yet a value at 23:00 that day still counts, so the end date covers the
	 * whole day.
	 */
	private final Date MAERZ_31 = new DateUtil(2024, 3, 31);

	/**
	 * A new map per test instance; a key that is absent, such as "fehlt", adds nothing to a sum.
	 */
	private final Map<String, Map<Date, Duration>> kapa = new HashMap<>();

	private static Duration stunden(long h) {
		// Duration takes minutes here, so 3 hours become 180.
		return new Duration(h * 60);
	}

	private void put(String key, Date day, long h) {
		// computeIfAbsent creates a series on first use; a second put on the same date replaces
		// the first value instead of adding to it.
		kapa.computeIfAbsent(key, k -> new HashMap<>()).put(day, stunden(h));
	}

	private void putMaerz(String key, long h) {
		// 03:00 on March 10 lies inside March and is deliberately not midnight, showing that the
		// time of day plays no part.
		put(key, new DateUtil(2024, 3, 10).addMinute(3 * 60), h);
	}

	@Test
	void sumCountsWholeDaysFromStartToEndOfTheGivenSeries() {
		Map<Date, Duration> plan = new TreeMap<>();
		plan.put(new DateUtil(2024, 2, 29).addMinute(23 * 60), stunden(1));
		plan.put(new DateUtil(2024, 3, 1).addMinute(3 * 60), stunden(2));
		plan.put(new DateUtil(2024, 3, 31).addMinute(23 * 60), stunden(4));
		plan.put(new DateUtil(2024, 4, 1), stunden(8));
		kapa.put("plan", plan);
		put("soll", new DateUtil(2024, 3, 15), 16);
		put("soll", new DateUtil(2024, 4, 15), 32);

		// Feb 29 23:00 (1 h) and Apr 1 00:00 (8 h) lie outside; Mar 1 03:00 (2 h) plus Mar 31
		// 23:00 (4 h) gives 6.
		assertEquals(stunden(6), SummenEntry.summieren(kapa, Arrays.asList("plan"), MAERZ_01, MAERZ_31));
		// 6 from plan plus 16 from soll on March 15; the soll value on April 15 lies outside.
		assertEquals(stunden(22), SummenEntry.summieren(kapa, Arrays.asList("plan", "soll", "fehlt"), MAERZ_01, MAERZ_31));
		// Without start and end every day counts: 1 + 2 + 4 + 8 = 15.
		assertEquals(stunden(15), SummenEntry.summieren(kapa, Arrays.asList("plan"), null, null));
		// Only an end: plan 1 + 2 + 4 = 7 plus soll's 16 on March 15 gives 23; April 1 and April
		// 15 are excluded.
		assertEquals(stunden(23), SummenEntry.summieren(kapa, Arrays.asList("plan", "soll"), null, MAERZ_31));
	}

	private void fillMaerz() {
		putMaerz("soll", 160);
		put("soll", new DateUtil(2024, 4, 2), 8); // outside the period
		putMaerz("urlaub_genehmigt", 16);
		putMaerz("url_vert", 8);
		putMaerz("sonstige_abwesenheiten_bezahlt", 8);
		putMaerz("sonstige_abwesenheiten_nicht_bezahlt", 4);
		putMaerz("_soll_vg", 100);
		putMaerz("_urlaub_vg", 10);
		putMaerz("500", 50);
		putMaerz("503", 10);
		putMaerz("nicht_verbucht", 6);
		putMaerz("_nzl_summe", 20);
		putMaerz("zukunft", 4);
		putMaerz("verliehen", 9);
		putMaerz("virtuelle_aps", 3);
	}

	@Test
	void grossWorkingTimeTakesLeaveAndPaidAbsencesOffTheTarget() {
		fillMaerz();

		SummenEntry summe = SummenEntry.createSummenEntry(kapa, false, false, MAERZ_01, MAERZ_31);

		assertEquals(stunden(160), summe.getSollBrutto());
		// 160 target minus 16 approved leave minus 8 paid absences gives 136; distributed leave is
		// not taken off with the first flag false.
		assertEquals(stunden(136), summe.getSollNetto());
		// Past target 100 minus past leave 10 gives 90, and the future is 136 - 90 = 46.
		assertEquals(stunden(90), summe.getSollVG());
		assertEquals(stunden(46), summe.getSollZK());
		// Both kinds of other absence are added: 8 paid plus 4 unpaid.
		assertEquals(stunden(12), summe.getAndereAbw());
		// 50 from "500" plus 10 from "503"; the past actual time adds "nicht_verbucht" for 60 + 6
		// = 66, and the future adds "_nzl_summe" and "zukunft", 20 + 4 = 24.
		assertEquals(stunden(60), summe.getVerbucht());
		assertEquals(stunden(66), summe.getIstVG());
		assertEquals(stunden(24), summe.getIstZK());
		// March 2024 lies before today, so all 9 lent hours fall into the past part and none into
		// the future.
		assertEquals(stunden(9), summe.getVerliehenVg());
		assertEquals(Duration.ZERO_DURATION, summe.getVerliehenZk());
		// (66 + 9 lent + 3 virtual) / 90, 24 / 46, all 102 / 136
		assertEquals(7800.0 / 90, summe.getAuslastungsgradVg(), 1e-9);
		assertEquals(2400.0 / 46, summe.getAuslastungsgradZk(), 1e-9);
		assertEquals(75.0, summe.getAuslastungsgradTotal(), 1e-9);

		// distributed leave inside the net working time is taken off as well
		summe = SummenEntry.createSummenEntry(kapa, true, false, MAERZ_01, MAERZ_31);
		// The distributed 8 hours are now taken off too: 136 - 8 = 128, and the future part
		// becomes 128 - 90 = 38.
		assertEquals(stunden(128), summe.getSollNetto());
		assertEquals(stunden(38), summe.getSollZK());
		assertEquals(stunden(160), summe.getSollBrutto());
	}

	@Test
	void netWorkingTimeKeepsTheTargetAndAddsTheAbsencesToTheGrossTarget() {
		fillMaerz();

		SummenEntry summe = SummenEntry.createSummenEntry(kapa, true, true, MAERZ_01, MAERZ_31);

		// With net working time the target stays as booked, and the gross target adds 16 leave, 8
		// distributed leave and 8 paid absences: 160 + 32 = 192.
		assertEquals(stunden(160), summe.getSollNetto());
		assertEquals(stunden(192), summe.getSollBrutto());
		// The past target is "_soll_vg" as it stands, without taking off the 10 past leave hours,
		// and the future part is 160 - 100 = 60.
		assertEquals(stunden(100), summe.getSollVG());
		assertEquals(stunden(60), summe.getSollZK());
		// With the first flag false the distributed leave is left out of the gross target: 160 +
		// 16 + 8 = 184.
		assertEquals(stunden(184), SummenEntry.createSummenEntry(kapa, false, true, MAERZ_01, MAERZ_31).getSollBrutto());
	}

	@Test
	void netWorkingTimeTakesPastTargetAndDistributedLeaveOffTheFutureTargetOnce() {
		fillMaerz();

		// distributed leave outside the net working time: 160 - 100 past - 8 distributed
		SummenEntry summe = SummenEntry.createSummenEntry(kapa, false, true, MAERZ_01, MAERZ_31);
		assertEquals(stunden(160), summe.getSollNetto());
		// With both flags true the future part stays at 60; only distributed leave outside the net
		// time is taken off it.
		assertEquals(stunden(52), summe.getSollZK());
	}

	@Test
	void bookedHoursCountUpToTodayAndLentHoursSplitAtToday() {
		// Taken once and cut to the date, so every relative day below lines up with the same
		// today.
		DateUtil heute = new DateUtil().getOnlyDate();
		put("500", heute.addDay(-3), 5);
		put("500", heute.addDay(3), 7);
		put("verliehen", heute.addDay(-1), 2);
		put("verliehen", heute.addDay(1), 3);
		put("_soll_vg", heute.addDay(-3), 8);

		SummenEntry summe = SummenEntry.createSummenEntry(kapa, false, false, heute.addDay(-10), heute.addDay(10));

		// Only the 5 hours three days back count; the 7 hours three days ahead lie after today.
		assertEquals(stunden(5), summe.getVerbucht());
		assertEquals(stunden(2), summe.getVerliehenVg());
		assertEquals(stunden(3), summe.getVerliehenZk());
		// past: (5 booked + 2 lent) / 8 target
		assertEquals(87.5, summe.getAuslastungsgradVg(), 1e-9);
	}

	@Test
	void withoutTargetTimeTheDegreeIsInfiniteUnlessNothingWasDone() {
		SummenEntry leer = SummenEntry.createSummenEntry(kapa, false, false, MAERZ_01, MAERZ_31);
		// With no data at all the total degree is 0 while the past degree is infinite.
		assertEquals(0.0, leer.getAuslastungsgradTotal(), 1e-9);
		assertEquals(Double.POSITIVE_INFINITY, leer.getAuslastungsgradVg());

		putMaerz("500", 4);
		putMaerz("_soll_vg", 8);
		// With no "soll" series the net target is 0 - 10 = -10 and the future target -10 - 8 =
		// -18.
		putMaerz("urlaub_genehmigt", 10); // more leave than target: the future target is negative
		SummenEntry summe = SummenEntry.createSummenEntry(kapa, false, false, MAERZ_01, MAERZ_31);
		// The past degree is 4 booked over 8 past target hours, 50 %, and the total comes out the
		// same.
		assertEquals(50.0, summe.getAuslastungsgradVg(), 1e-9);
		assertEquals(Double.POSITIVE_INFINITY, summe.getAuslastungsgradZk());
		assertEquals(50.0, summe.getAuslastungsgradTotal(), 1e-9);
	}
}
