package de.belnevex.emps.pep.kalender;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.List;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Zeitraum;

import org.junit.jupiter.api.Test;

/**
 * The time line of the personnel deployment plan (PanelKalender in the PEP module), on which the
 * deployments are drawn and moved: the visible range runs from its first day to the end of its last
 * day, each raster cell stands for the zoom level's duration, a time maps to a pixel and back (times
 * outside the range to its edges), a dragged start or end is rounded to the nearest step of the
 * zoom level (or to a quarter hour when fine), the range is cut into slots of days or of the zoom
 * duration, and a cell narrower than 10 pixels switches to the next coarser zoom level.
 */
class PanelKalenderTest {

	/** Monday 5 to Sunday 11 February 2024. */
	private static final DateUtil MONTAG = new DateUtil(2024, 2, 5);
	/**
	 * The range ends at 23:59 of this day, not at midnight after it.
	 */
	private static final DateUtil SONNTAG = new DateUtil(2024, 2, 11);

	/**
	 * A time on the given day of February 2024; seconds and milliseconds are zero.
	 */
	private static DateUtil zeit(int tag, int stunde, int minute) {
		return new DateUtil(0, 0, minute, stunde, tag, 2, 2024);
	}

	private static PanelKalender kalender(Zoomstufe zoomstufe, int rasterWidth) {
		PanelKalender kalender = new PanelKalender(null, zoomstufe, rasterWidth);
		// The range must be set before width, pixels or slots are read.
		kalender.set(MONTAG, SONNTAG);
		return kalender;
	}

	@Test
	void aTimeMapsToAPixelOfTheRangeAndBack() {
		PanelKalender kalender = kalender(Zoomstufe.TAGE, 30);

		assertEquals(zeit(11, 23, 59), kalender.getEnde());
		// seven days less a minute at 30 pixels a day
		assertEquals(210, kalender.getWidth());
		assertEquals(0, kalender.getX(MONTAG));
		assertEquals(30, kalender.getX(zeit(6, 0, 0)));
		// Noon on the 8th is 3.5 days in, and 3.5 × 30 = 105.
		assertEquals(105, kalender.getX(zeit(8, 12, 0)));
		// outside the range: its edges
		assertEquals(0, kalender.getX(zeit(4, 12, 0)));
		assertEquals(210, kalender.getX(zeit(12, 12, 0)));

		// Pixel 90 is 3 days in, so 00:00 on the 8th; coarse rounding keeps it on the day.
		assertEquals(zeit(8, 0, 0), kalender.runden(kalender.getDatum(90), false));
		// 12:00 already lies on a quarter hour, so fine rounding leaves it.
		assertEquals(zeit(8, 12, 0), kalender.runden(kalender.getDatum(105), true));
	}

	@Test
	void aDraggedTimeIsRoundedToTheNearestStepOfTheZoomLevelOrAQuarterHour() {
		PanelKalender stunden = kalender(Zoomstufe.STUNDEN_1, 30);
		// At hourly zoom the half hour decides: 10:29 rounds down, 10:31 rounds up.
		assertEquals(zeit(6, 10, 0), stunden.runden(zeit(6, 10, 29), false));
		assertEquals(zeit(6, 11, 0), stunden.runden(zeit(6, 10, 31), false));
		// 10:08 is 7 minutes from 10:15 and 8 from 10:00, while 10:07 is nearer 10:00.
		assertEquals(zeit(6, 10, 15), stunden.runden(zeit(6, 10, 8), true));
		assertEquals(zeit(6, 10, 0), stunden.runden(zeit(6, 10, 7), true));

		PanelKalender tage = kalender(Zoomstufe.TAGE, 30);
		// At day zoom, past noon rounds to the next midnight and before noon to the same day's
		// midnight.
		assertEquals(zeit(7, 0, 0), tage.runden(zeit(6, 13, 0), false));
		assertEquals(zeit(6, 0, 0), tage.runden(zeit(6, 11, 0), false));
	}

	@Test
	void theRangeIsCutIntoSlotsOfDaysOrOfTheZoomDuration() {
		List<Zeitraum> tage = kalender(Zoomstufe.TAGE, 30).getZeitraeume();
		assertEquals(7, tage.size());
		// Slot 2 is Wednesday the 7th, and each day slot ends at 23:59 of its day.
		assertEquals(zeit(7, 0, 0), tage.get(2).start);
		assertEquals(zeit(7, 23, 59), tage.get(2).ende);

		List<Zeitraum> halbeTage = kalender(Zoomstufe.STUNDEN_12, 30).getZeitraeume();
		// Seven days at two half days each give 14 slots.
		assertEquals(14, halbeTage.size());
		assertEquals(zeit(5, 12, 0), halbeTage.get(1).start);
		assertEquals(zeit(5, 23, 59), halbeTage.get(1).ende);

		List<Zeitraum> woche = kalender(Zoomstufe.WOCHE, 30).getZeitraeume();
		// A week zoom covers the whole Monday-to-Sunday range with a single slot.
		assertEquals(1, woche.size());
		assertEquals(MONTAG, woche.get(0).start);
		assertEquals(zeit(11, 23, 59), woche.get(0).ende);
	}

	@Test
	void aCellNarrowerThanTenPixelsSwitchesToTheNextCoarserZoomLevel() {
		PanelKalender kalender = kalender(Zoomstufe.STUNDEN_12, 30);

		// A width of 80 is not taken, and zoom level and cell width stay as they were.
		kalender.setRasterWidth(80);
		assertSame(Zoomstufe.STUNDEN_12, kalender.getZoomstufe());
		assertEquals(30, kalender.getRasterWidth());

		// A width of 20 is taken: 14 half-day cells at 20 pixels give 280.
		kalender.setRasterWidth(20);
		assertSame(Zoomstufe.STUNDEN_12, kalender.getZoomstufe());
		// 14 half days less a minute
		assertEquals(280, kalender.getWidth());

		// Below 10 pixels the zoom moves to days and the cell width returns to 30, giving 7 × 30 =
		// 210.
		kalender.setRasterWidth(9);
		assertSame(Zoomstufe.TAGE, kalender.getZoomstufe());
		assertEquals(30, kalender.getRasterWidth());
		assertEquals(210, kalender.getWidth());

		// the coarsest level stays
		PanelKalender woche = kalender(Zoomstufe.WOCHE, 30);
		// WOCHE has no coarser level, so a narrow cell leaves it unchanged.
		woche.setRasterWidth(5);
		assertSame(Zoomstufe.WOCHE, woche.getZoomstufe());
	}
}
