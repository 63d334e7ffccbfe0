/*
 * Builds the factor panel on the Swing event thread for a calculation account with an empty factor
 * list. It checks that cell (0, 1) of the first table in the panel cannot be edited.
 */
package de.belnevex.emps.kte.panels;

import static org.junit.jupiter.api.Assertions.assertFalse;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.base.launcher.TestLauncherInterface;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;
import de.belnevex.emps.server.dataModel.projekte.KontoFaktor;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** The factors of a calculation account: an account without factors shows only the row to add one. */
class KontoFaktorPanelTest {

	/**
	 * Depth-first search that returns the first JTable in component order, or null if none is
	 * found.
	 */
	private static JTable table(Component component) {
		if (component instanceof JTable) {
			return (JTable) component;
		}
		if (component instanceof Container) {
			for (Component child : ((Container) component).getComponents()) {
				JTable found = table(child);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	void accountWithoutFactorsShowsTheAddRow() throws Exception {
		Translator translator = new Translator();
		TestLauncherInterface launcher = new TestLauncherInterface() {
			@Override
			public Translator getTranslator() {
				return translator;
			}

			@Override
			public Properties getPropertiesForModule(String moduleKey) {
				return new Properties();
			}
		};
		// An account without a database: it answers only the calculation flag, a new empty factor
		// list on every call, and listener registration, which returns true without keeping the
		// listener.
		KontoElement rechenkonto = new KontoElement() {
			@Override
			public boolean getIsRechenKonto() {
				return true;
			}

			@Override
			public List<KontoFaktor> getKontoFaktoren() {
				return new ArrayList<>();
			}

			@Override
			public boolean addEMPSObjectListener(EMPSObjectListener listener) {
				return true;
			}
		};
		boolean[] editable = new boolean[1];
		// invokeAndWait runs the Swing code on the event thread and waits for it to finish. The
		// one-element array carries the result out of the lambda.
		SwingUtilities.invokeAndWait(() -> {
			KontoFaktorPanel panel = new KontoFaktorPanel(launcher);
			panel.setKontoelement(rechenkonto);
			// With no factors, row 0 is the row for adding one; column 1 of that row must not be
			// editable.
			editable[0] = table(panel).isCellEditable(0, 1);
		});
		assertFalse(editable[0]);
	}
}
