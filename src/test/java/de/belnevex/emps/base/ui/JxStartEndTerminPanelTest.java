/*
 * Checks that typing a start date after the current end date moves the end date to that start,
 * with no listener on the panel. The start field is taken as the first date panel in a depth-first
 * walk of the component tree.
 */
package de.belnevex.emps.base.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.text.DateFormat;

import javax.swing.text.BadLocationException;

import org.junit.jupiter.api.Test;

import de.belnevex.base.ui.calendar.AscSingleDatePanel;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.launcher.TestLauncherInterface;

/** The start and end fields of a period, as SKM's info windows and the SUS statistics show them. */
class JxStartEndTerminPanelTest {

	/**
	 * Depth-first and children in order; it returns the first AscSingleDatePanel, which the test
	 * uses as the start field, or null if there is none.
	 */
	private static AscSingleDatePanel firstDatePanel(Component component) {
		if (component instanceof AscSingleDatePanel) {
			return (AscSingleDatePanel) component;
		}
		if (component instanceof Container) {
			for (Component child : ((Container) component).getComponents()) {
				AscSingleDatePanel found = firstDatePanel(child);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	void aStartTypedAfterTheEndPullsTheEndAlongWithNoListener() throws BadLocationException {
		assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display");
		JxStartEndTerminPanel panel = new JxStartEndTerminPanel(new TestLauncherInterface(),
				JxStartEndTerminPanel.TYPE_START_END_DATE_TIME_WITHOUT_OPEN_END_SIDE_BY_SIDE);
		// The period runs from day 1 to day 5 of the same month; the start typed below, day 10,
		// lies after that end.
		panel.setTermin(new DateUtil(2024, 3, 1), new DateUtil(2024, 3, 5));

		AscTextField<DateUtil> startFeld = firstDatePanel(panel).getTextField();
		startFeld.getDocument().remove(0, startFeld.getDocument().getLength());
		// The text is replaced through the document in the default medium date format, as a user
		// would type it; commit makes the field take the typed value.
		startFeld.getDocument().insertString(0, DateFormat.getDateInstance(DateFormat.MEDIUM).format(new DateUtil(2024, 3, 10)), null);
		startFeld.commit();

		assertEquals(new DateUtil(2024, 3, 10), panel.getEndTermin());
	}
}
