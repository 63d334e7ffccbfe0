/*
 * Drives the editor of a JxDurationSpinner through its formatter and its two key listeners, which
 * the tests call directly with a made-up KEY_TYPED event instead of through real keyboard focus.
 * tippe first sets the field's text and caret, so each check starts from a known state, and
 * reports whether the listener consumed the key. The spinner's start value is changed between
 * checks to switch whether a minus may be typed.
 */
package de.belnevex.emps.base.ui.durationSpinner;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.text.ParseException;

import javax.swing.JFormattedTextField;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.base.ui.JxDurationSpinner;

import org.junit.jupiter.api.Test;

/**
 * Typing into a duration field: the editor's formatter reads "h:mm" and decimal hours and shows a
 * placeholder for no value; its key listeners let only digits and separators through, keep the minutes to
 * two digits and complete or move the separator and the minus sign.
 */
class DurationSpinnerEditorTest {

	/**
	 * Taken from the constants, so the tests follow whatever decimal separator the spinner uses.
	 */
	private static final char KOMMA = DurationSpinnerConstant.DECIMAL_SEPARATOR;

	private final JxDurationSpinner spinner = new JxDurationSpinner(null, new Translator());
	/**
	 * The cast relies on the spinner installing a DurationSpinnerEditor as its editor.
	 */
	private final DurationSpinnerEditor editor = (DurationSpinnerEditor) spinner.getEditor();
	private final JFormattedTextField feld = spinner.getTextField();

	/** types the character with the caret at position caret; true if a listener swallowed the key */
	private boolean tippe(KeyListener listener, String text, int caret, char zeichen) {
		feld.setText(text);
		feld.setCaretPosition(caret);
		// AWT requires VK_UNDEFINED as the key code of a KEY_TYPED event; the character carries
		// the key.
		KeyEvent event = new KeyEvent(feld, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, zeichen);
		listener.keyTyped(event);
		return event.isConsumed();
	}

	@Test
	void formatterReadsHoursAndMinutesOrDecimalHoursAndShowsThePlaceholderForNoValue() throws ParseException {
		DurationSpinnerEditorFormatter formatter = new DurationSpinnerEditorFormatter((DurationSpinnerModel) spinner.getModel(), editor);

		assertEquals(new Duration(1, 30), formatter.stringToValue("1:30"));
		// 1,5 hours in decimal form is 0.5 × 60 = 30 minutes past one hour, the same value as
		// "1:30".
		assertEquals(new Duration(1, 30), formatter.stringToValue("1" + KOMMA + "5"));
		assertEquals("1:30", formatter.valueToString(new Duration(1, 30)));
		assertEquals("-:--", formatter.valueToString(null));
		// An empty string gets the same placeholder as no value.
		assertEquals("-:--", formatter.valueToString(""));

		// Switching the editor to decimal display also changes the separator inside the
		// placeholder.
		editor.setKommaDarstellung(true);
		assertEquals("-" + KOMMA + "--", formatter.valueToString(null), "the placeholder follows the decimal display");
	}

	@Test
	void onlyDigitsSeparatorsAndAnAllowedMinusGetThrough() {
		spinner.setStart(Duration.ZERO_DURATION);
		KeyListener erlaubteZeichen = new ErlaubteZeichenKeyListener((DurationSpinnerModel) spinner.getModel(), editor);

		assertFalse(tippe(erlaubteZeichen, "", 0, '7'));
		assertFalse(tippe(erlaubteZeichen, "7", 1, ':'));
		assertFalse(tippe(erlaubteZeichen, "7", 1, KOMMA));
		assertTrue(tippe(erlaubteZeichen, "7", 1, 'h'), "a letter is swallowed");
		// The minus is swallowed because a lower bound of zero allows no negative value.
		assertTrue(tippe(erlaubteZeichen, "7", 0, '-'), "no minus while the lower bound is zero");

		spinner.setStart(new Duration(-8, 0));
		assertFalse(tippe(erlaubteZeichen, "7", 0, '-'), "a minus with a negative lower bound");
	}

	@Test
	void minutesKeepTwoDigitsAndADigitAtTheSeparatorGoesToTheHours() {
		KeyListener begrenzung = new EingabeBegrenzungsKeyListener(spinner, editor);

		// Caret 4 is after the two minute digits "30", so a fifth character would be a third
		// minute digit.
		assertTrue(tippe(begrenzung, "1:30", 4, '5'), "a third minute digit is dropped");
		assertEquals("1:30", feld.getText());

		// Caret 1 is just after the hour digit, so the 5 joins the hours; the listener writes
		// "15:30" itself and consumes the key.
		assertTrue(tippe(begrenzung, "1:30", 1, '5'));
		assertEquals("15:30", feld.getText());

		assertTrue(tippe(begrenzung, "30", 0, ':'));
		assertEquals("0:30", feld.getText(), "a separator typed first gets a leading zero");

		// The field already holds ':', so the comma takes its place instead of adding a second
		// separator.
		assertTrue(tippe(begrenzung, "1:30", 1, KOMMA));
		assertEquals("1" + KOMMA + "30", feld.getText(), "a second separator replaces the first");
	}

	@Test
	void minusIsPutInFrontOnceAndOnlyWhenNegativeValuesAreAllowed() {
		KeyListener begrenzung = new EingabeBegrenzungsKeyListener(spinner, editor);

		spinner.setStart(new Duration(-8, 0));
		// The minus is typed in the middle (caret 3) but still ends up in front of the value.
		assertTrue(tippe(begrenzung, "1:30", 3, '-'));
		assertEquals("-1:30", feld.getText());
		tippe(begrenzung, "-1:30", 4, '-');
		assertEquals("-1:30", feld.getText(), "a second minus does not stack");

		spinner.setStart(Duration.ZERO_DURATION);
		// This listener neither consumes the minus nor edits the text; the check above shows that
		// the allowed-characters listener is the one that swallows it.
		assertFalse(tippe(begrenzung, "1:30", 0, '-'));
		assertEquals("1:30", feld.getText());
	}

	@Test
	void typedDigitReplacesTheSelection() {
		EingabeBegrenzungsKeyListener begrenzung = new EingabeBegrenzungsKeyListener(spinner, editor);
		feld.setText("12:30");
		feld.select(0, 2);

		// The selection 0 to 2 is "12", so the 5 replaces the hours: 5:30.
		assertEquals(new Duration(5, 30), begrenzung.getDuration(feld, '5'));

		feld.select(3, 5);
		// The selection 3 to 5 is "30", so the single digit 7 becomes seven minutes: 12:07.
		assertEquals(new Duration(12, 7), begrenzung.getDuration(feld, '7'));
	}
}
