/*
 * Checks that after picking a PDF report and the PDF format, switching to a report that allows
 * only XLS clears the format and disables OK. Reports are anonymous Bericht subclasses that each
 * allow exactly one format. Each choice is made by posting a mouse click whose listener sets the
 * item, so it runs through the event queue like a user's click.
 */
package de.belnevex.emps.base.ui.berichtswesen.dialoge;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import java.awt.EventQueue;
import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.context.shared.berichtswesen.ReportType;
import de.belnevex.emps.base.launcher.TestLauncherInterface;
import de.belnevex.emps.base.launcher.TestModuleInterface;
import de.belnevex.emps.server.dataModel.berichtswesen.Bericht;
import de.belnevex.emps.server.dataModel.berichtswesen.ReportEngineType;

/** The dialog in which the user picks a report and its file format before it is generated. */
class BerichtAuswahlDialogTest {

	@Test
	void switchingToAReportWithoutTheChosenFormatDisablesOk() throws Exception {
		assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display");
		Bericht pdfBericht = bericht(ReportType.PDF);
		Bericht xlsBericht = bericht(ReportType.XLS);
		BerichtAuswahlDialog dialog = new BerichtAuswahlDialog(Arrays.asList(pdfBericht, xlsBericht), null,
				new TestModuleInterface(), new TestLauncherInterface());
		try {
			waehle(dialog.getCobBericht(), pdfBericht);
			waehle(dialog.getCobDateiformat(), ReportType.PDF);

			waehle(dialog.getCobBericht(), xlsBericht);

			// The XLS report offers no PDF, so the chosen format is gone and OK can no longer be
			// pressed.
			assertNull(dialog.getDateiformat());
			assertFalse(dialog.getDefaultButton().isEnabled());
		} finally {
			dialog.dispose();
		}
	}

	/**
	 * Each report allows only the given format for any engine. Its id is the format's ordinal plus
	 * one, so the two reports differ and ordinal 0 gives id 1. It prints as the format's name.
	 */
	private static Bericht bericht(ReportType format) {
		return new Bericht() {
			private static final long serialVersionUID = 1L;

			@Override
			public List<ReportType> getAllErlaubteReportTypes(ReportEngineType reportEngine) {
				return Arrays.asList(format);
			}

			@Override
			public long getId() {
				return format.ordinal() + 1;
			}

			@Override
			public String toString() {
				return format.name();
			}
		};
	}

	/** The user's click in the box that picks the item. */
	private static void waehle(AscComboBox box, Object item) throws Exception {
		// The listener stands in for the user's pick: the click sets the item in the box.
		MouseAdapter klick = new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				box.setSelectedItem(item);
			}
		};
		box.addMouseListener(klick);
		// The click is posted rather than dispatched, so it is handled on the event thread.
		Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(new MouseEvent(box, MouseEvent.MOUSE_CLICKED,
				System.currentTimeMillis(), 0, 1, 1, 1, false, MouseEvent.BUTTON1));
		// invokeAndWait queues behind the posted click, so on return the click and the selection
		// it made are done; then the listener is removed so later clicks don't repeat it.
		EventQueue.invokeAndWait(() -> box.removeMouseListener(klick));
	}
}
