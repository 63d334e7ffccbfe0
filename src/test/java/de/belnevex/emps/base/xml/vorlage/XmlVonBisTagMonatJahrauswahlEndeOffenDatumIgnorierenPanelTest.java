/*
 * Opens the export date dialog on the Swing event thread, empties the text of its first
 * single-date field, commits the field, and then reads the start date back. With no system start
 * time and no login person, the date the dialog must fall back to is today. The two steps run in
 * separate invokeAndWait calls, so events queued by the commit are handled before the date is
 * read.
 */
package de.belnevex.emps.base.xml.vorlage;

import static org.junit.jupiter.api.Assertions.assertEquals;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.calendar.AscSingleDatePanel;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.launcher.TestLauncherInterface;
import de.belnevex.emps.server.base.TestObjectStore;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.interfaces.bean.IPerson;

import java.awt.Component;
import java.awt.Container;

import javax.swing.SwingUtilities;
import javax.swing.text.BadLocationException;

import org.junit.jupiter.api.Test;

/** The date dialog of an export keeps a start date: a cleared start date field gets its last date back. */
class XmlVonBisTagMonatJahrauswahlEndeOffenDatumIgnorierenPanelTest {

	/**
	 * Depth-first search that returns the first date panel in component order; the test takes that
	 * panel to be the start date field.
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
	void clearedStartDateGetsTheLastDateBack() throws Exception {
		Translator translator = new Translator();
		// Stubs what the dialog asks for while it is built: no system start time, no logged-in
		// person, and colour type -1 for any module.
		TestLauncherInterface launcher = new TestLauncherInterface(new DataServer(TestObjectStore.withoutDatabase()) {
			@Override
			public DateUtil getSystemStartZeit() {
				return null;
			}
		}) {
			@Override
			public Translator getTranslator() {
				return translator;
			}

			@Override
			public IPerson getLoginPerson() {
				return null;
			}

			@Override
			public int getFarbtypDesModuls(String modul) {
				return -1;
			}
		};
		XmlVonBisTagMonatJahrauswahlEndeOffenDatumIgnorierenPanel[] dialog = new XmlVonBisTagMonatJahrauswahlEndeOffenDatumIgnorierenPanel[1];
		SwingUtilities.invokeAndWait(() -> {
			dialog[0] = new XmlVonBisTagMonatJahrauswahlEndeOffenDatumIgnorierenPanel(launcher, null, "EPE");
			AscTextField<DateUtil> startFeld = firstDatePanel(dialog[0].getContentPane()).getTextField();
			try {
				// Removes the whole document text. BadLocationException is not expected for the
				// range from 0 to the full length, so it is rethrown unchecked.
				startFeld.getDocument().remove(0, startFeld.getDocument().getLength());
			} catch (BadLocationException e) {
				throw new IllegalStateException(e);
			}
			startFeld.commit();
		});
		DateUtil[] start = new DateUtil[1];
		SwingUtilities.invokeAndWait(() -> {
			start[0] = dialog[0].getVonDatum();
			dialog[0].dispose();
		});
		// Compares dates only, dropping the time of day. A null start maps to null, so a missing
		// date fails the assertion instead of throwing a NullPointerException.
		assertEquals(new DateUtil().getOnlyDate(), start[0] == null ? null : start[0].getOnlyDate());
	}
}
