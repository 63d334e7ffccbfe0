/*
 * Exercises DurationSpinnerModel either within a working day of 0:00 to 8:00, built by arbeitstag,
 * or without bounds. It covers stepping and switching between minute and hour steps, the decimal
 * step, cutting a value to whole minutes, reading typed text through setValue, and the listener
 * that answers for a value beyond a bound. The default locale is set to Germany before all tests
 * and restored after them, with DateUtil.updateLocale called both times so DateUtil picks up each
 * change. Each test builds its own model, so step size and listeners carry over between tests.
 */
package de.belnevex.emps.base.ui.durationSpinner;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The value model behind every duration field (booked hours, target times): it steps by a minute or an
 * hour within its bounds, keeps whole minutes only, reads typed text, and hands a value beyond a bound to
 * its listeners, whose answer replaces it.
 */
class DurationSpinnerModelTest {

	/**
	 * Checked in the German locale, as the program's dates, numbers and texts are German; restored
	 * afterwards.
	 */
	private static Locale localeVorher, anzeigeVorher, formatVorher;

	/**
	 * All three defaults are saved because Locale.setDefault(Locale) overwrites the plain default
	 * and both categories at once.
	 */
	@BeforeAll
	static void festeEinstellungen() {
		localeVorher = Locale.getDefault();
		anzeigeVorher = Locale.getDefault(Locale.Category.DISPLAY);
		formatVorher = Locale.getDefault(Locale.Category.FORMAT);
		Locale.setDefault(Locale.GERMANY);
		DateUtil.updateLocale();
	}

	@AfterAll
	static void einstellungenZurueck() {
		// The plain default goes first, because setting it also overwrites both categories, which
		// are then set back one by one.
		Locale.setDefault(localeVorher);
		Locale.setDefault(Locale.Category.DISPLAY, anzeigeVorher);
		Locale.setDefault(Locale.Category.FORMAT, formatVorher);
		DateUtil.updateLocale();
	}

	private static final Duration ACHT_STUNDEN = new Duration(8, 0);

	/**
	 * The value may be null, which the last test uses.
	 */
	private static DurationSpinnerModel arbeitstag(Duration wert) {
		return new DurationSpinnerModel(wert, Duration.ZERO_DURATION, ACHT_STUNDEN);
	}

	@Test
	void stepsByMinuteOrHourAndStopsAtTheBounds() {
		DurationSpinnerModel model = arbeitstag(new Duration(1, 0));

		assertEquals(new Duration(1, 1), model.getNextValue());
		// The first step is one minute: 1:00 gives 1:01 up and 0:59 down.
		assertEquals(new Duration(0, 59), model.getPreviousValue());

		model.setPreviousStepSize();
		assertEquals(new Duration(2, 0), model.getNextValue(), "after switching, one step is an hour");

		model.setDuration(new Duration(7, 30));
		// 7:30 plus one hour would be 8:30, beyond the end, so the step stops at 8:00.
		assertEquals(ACHT_STUNDEN, model.getNextValue(), "an hour up from 7:30 stops at the end 8:00");
		model.setDuration(new Duration(0, 30));
		assertEquals(Duration.ZERO_DURATION, model.getPreviousValue(), "an hour down from 0:30 stops at the start 0:00");

		model.setNextStepSize();
		assertEquals(new Duration(0, 31), model.getNextValue(), "switching again goes back to minutes");
	}

	@Test
	void decimalDisplayStepsByAHundredthOfAnHour() {
		DurationSpinnerModel model = arbeitstag(new Duration(1, 0));

		model.setKommaDarstellung(true);

		// Duration(36_000L, true) is 36,000 ms, that is 36 seconds or a hundredth of an hour, the
		// decimal step added to 1:00.
		assertEquals(new Duration(1, 0).plus(new Duration(36_000L, true)), model.getNextValue());
		// Only the step that getNextValue applies changes; the stored step stays one minute.
		assertEquals(Duration.MINUTE_DURATION, model.getStepSizeUnreal(), "the stored step stays one minute");
	}

	@Test
	void keepsWholeMinutesAndTellsListenersOnlyOfARealChange() {
		DurationSpinnerModel model = new DurationSpinnerModel();
		List<Object> changes = new ArrayList<>();
		model.addChangeListener(e -> changes.add(model.getDuration()));

		// 1:30:45 and 1:30:10 both become 1:30; the 45 seconds are dropped rather than rounded up
		// to 1:31, so the second call changes nothing and sends no event.
		model.setDuration(new Duration(90L * 60_000L + 45_000L, true));
		model.setDuration(new Duration(90L * 60_000L + 10_000L, true));

		assertEquals(new Duration(1, 30), model.getDuration());
		assertEquals(1, changes.size(), "the same minute with other seconds is no change");

		// The Calendar uses the default time zone; only the time of day 14:37:59 counts, and its
		// seconds are dropped.
		Calendar nachmittag = Calendar.getInstance();
		nachmittag.set(2021, Calendar.MARCH, 4, 14, 37, 59);
		model.setDuration(nachmittag.getTime());
		assertEquals(new Duration(14, 37), model.getDuration(), "a time of day gives hours and minutes of that day");
	}

	@Test
	@SuppressWarnings("deprecation") // setValue is what JSpinner calls with the edited text
	void typedTextIsReadAndUnreadableTextEmptiesTheField() {
		// Null bounds leave the value without a start or end.
		DurationSpinnerModel model = new DurationSpinnerModel(new Duration(1, 0), null, null);

		model.setValue("2:15");
		assertEquals(new Duration(2, 15), model.getDuration());

		// Text that can't be read sets the value to null instead of keeping 2:15 or throwing.
		model.setValue("zwei Stunden");
		assertNull(model.getDuration());
	}

	@Test
	void valueBeyondABoundIsReplacedByTheListenersAnswer() {
		DurationSpinnerModel model = arbeitstag(new Duration(2, 0));
		List<String> calls = new ArrayList<>();
		// The start answer gives back the start bound and the end answer gives back the old value,
		// so each test value shows which answer was used.
		model.addValiedDurationListener(new ValiedDurationListener() {
			@Override
			public Duration startWertUnterschreitung(Duration alt, Duration neu, Duration start) {
				calls.add("start " + alt + " " + neu + " " + start);
				return start;
			}

			@Override
			public Duration endWertUnterschreitung(Duration alt, Duration neu, Duration ende) {
				calls.add("ende " + alt + " " + neu + " " + ende);
				return alt;
			}
		});

		assertEquals(new Duration(5, 0), model.checkDuration(new Duration(5, 0)));
		assertTrue(calls.isEmpty(), "a value within the bounds is taken as it is");

		// 9:00 lies above the end 8:00, so the end answer gets old 2:00, new 9:00, end 8:00 and
		// returns 2:00.
		assertEquals(new Duration(2, 0), model.checkDuration(new Duration(9, 0)));
		assertEquals(Duration.ZERO_DURATION, model.checkDuration(new Duration(-1, 0)));
		// The texts show the call order and each Duration written as "h:mm".
		assertEquals(List.of("ende 2:00 9:00 8:00", "start 2:00 -1:00 0:00"), calls);
	}

	@Test
	void boundsDecideWhetherNegativeInputIsAllowed() {
		// A value of 9:00 outside the bounds 0:00 to 8:00 is refused by the constructor.
		assertThrows(IllegalArgumentException.class, () -> arbeitstag(new Duration(9, 0)));

		assertTrue(new DurationSpinnerModel().getNegativErlaubt(), "without a lower bound");
		assertTrue(new DurationSpinnerModel(null, new Duration(-2, 0), null).getNegativErlaubt(), "with a negative lower bound");
		// A null value is accepted; only the lower bound of zero rules out negatives.
		assertFalse(arbeitstag(null).getNegativErlaubt(), "with a lower bound of zero");
	}
}
