package de.belnevex.base.ui.textfield;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import java.awt.GraphicsEnvironment;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JDialog;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.junit.jupiter.api.Test;

import de.belnevex.base.ui.textfield.verifier.DatumVerifier;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.launcher.TestLauncherInterface;
import de.belnevex.emps.pjp.gui.dialog.panels.NumberAndNamePanel;
import de.belnevex.emps.soe.main.boundary.swing.UebersichtFeiertageLandPanel;

/** The phone number fields of a person hand each key to the number, which shows its value back in the field. */
class AscTextFieldTest {

	private static AscTextField<String> textField() {
		return new AscTextField<>(null, null, new AscTextField.Converter<String>() {
			@Override
			public String parse(String text) {
				// parse trims, so text and value differ by blanks: typed "89 " gives the value
				// "89".
				return text.trim();
			}

			@Override
			public String format(String value) {
				return value;
			}
		});
	}

	@Test
	void aValueShownBackWhileTypingKeepsTheTypedText() throws Exception {
		AscTextField<String> field = textField();
		field.getDocument().addDocumentListener(new DocumentListener() {
			@Override
			public void insertUpdate(DocumentEvent e) {
				// Writes the value back on every document change, as the phone number fields do
				// while typing.
				field.setValue(field.getValue());
			}

			@Override
			public void removeUpdate(DocumentEvent e) {
				field.setValue(field.getValue());
			}

			@Override
			public void changedUpdate(DocumentEvent e) {
			}
		});

		field.getDocument().insertString(0, "8", null);
		field.getDocument().insertString(1, "9", null);
		field.getDocument().insertString(2, " ", null);

		// The text keeps the typed trailing blank even though the value written back is "89".
		assertEquals("89 ", field.getText());
		assertEquals("89", field.getValue());
	}

	/** MLE's fields add their listener on every update of the form: a changed Kostenstelle number is stored once. */
	@Test
	void aListenerAddedAgainIsToldOnce() throws Exception {
		AscTextField<String> field = textField();
		int[] told = new int[1];
		CommitListener<String> listener = f -> told[0]++;
		field.addCommitListener(listener);
		// The same listener instance is added twice.
		field.addCommitListener(listener);

		field.getDocument().insertString(0, "101", null);
		field.commit();

		assertEquals(1, told[0]);
	}

	/** MLE's creation dialog has already stored the typed name when its OK closed it; the focus then leaving the name field is no edit. */
	@Test
	void aFieldOfAClosedDialogDoesNotCommitWhenItLosesTheFocus() throws Exception {
		assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display");
		AscTextField<String> field = textField();
		JDialog dialog = new JDialog();
		dialog.add(field);
		int[] told = new int[1];
		field.addCommitListener(f -> told[0]++);

		field.getDocument().insertString(0, "Vertrieb", null);
		// The dialog is disposed before focusLost reaches the field's listeners, delivered here by
		// hand as the closing would.
		dialog.dispose();
		for (FocusListener l : field.getFocusListeners()) {
			l.focusLost(new FocusEvent(field, FocusEvent.FOCUS_LOST));
		}

		assertEquals(0, told[0]);
	}

	/** PJP's new work package dialog runs the number field's own verifier before its duplicate check: a typed number of at least 0. */
	@Test
	void theWorkPackageNumberFieldVerifiesATypedNumber() {
		AscTextField<Integer> field = new NumberAndNamePanel().getNumberTextField();
		// An empty text fails too; only a number of at least 0 passes, so "-1" is rejected.
		for (String text : new String[] { "abc", "", "-1", "20" }) {
			field.setText(text);
			assertEquals(text.equals("20"), field.getInputVerifier().verify(field), text);
		}
	}

	/** SOE's holiday overview bounds the validity years by each other through the date verifiers; its name field's own verifier (which PEP's project name check runs first) takes a name. */
	@Test
	void theHolidayOverviewFieldsVerifyTheirText() {
		UebersichtFeiertageLandPanel panel = new UebersichtFeiertageLandPanel(new TestLauncherInterface(), false);
		AscTextField<String> name = panel.getTextFieldName();
		name.setText("Pfingsten");
		assertEquals(true, name.getInputVerifier().verify(name));
		AscTextField<DateUtil> ab = panel.getTextFieldGueltigAb(), bis = panel.getTextFieldGueltigBis();
		ab.setText("2025");
		((DatumVerifier) bis.getInputVerifier()).setMinValue(ab.getValue()); // as UebersichtFeiertageLandController.updateMinMaxValue
		for (String text : new String[] { "abc", "2024", "", "2025", "2030" }) {
			bis.setText(text);
			// The pattern matches empty, "2025" or "2030": an empty end date passes, 2024 lies
			// before the start and fails, the bound itself passes.
			assertEquals(text.matches("|2025|2030"), bis.getInputVerifier().verify(bis), text);
		}
	}
}
