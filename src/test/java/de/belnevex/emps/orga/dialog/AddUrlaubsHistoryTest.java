/*
 * Checks the vacation-history dialog's rule combo box in two cases. In the first, the one rule of
 * the person's location is chosen. In the second, a stored entry's rule is shown when the person
 * has no current location. The person reads its location from the mutable field aktuellerStandort
 * on every call, so a test can change it before building the dialog. Each dialog is built,
 * searched and disposed inside one invokeAndWait, and the result leaves the event thread through a
 * one-element array.
 */
package de.belnevex.emps.orga.dialog;

import static org.junit.jupiter.api.Assertions.assertSame;

import java.awt.Component;
import java.awt.Container;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxComboBoxPanel;
import de.belnevex.emps.server.base.TestObjectStore;
import de.belnevex.emps.server.base.TestStandIns;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.organisation.urlaub.UrlaubsHistory;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaubsregelung;
import de.belnevex.images.ui.MeisGraphic;

import org.junit.jupiter.api.Test;

/** The vacation history dialog offers the vacation rules of the person's location, and an edited entry's stored rule. */
class AddUrlaubsHistoryTest {

	private final Urlaubsregelung regelung = new Urlaubsregelung() {
		@Override
		public String getName() {
			return "30 Tage";
		}
	};

	/**
	 * The location offers exactly one rule, regelung, as an immutable list.
	 */
	private final Location standort = new Location() {
		@Override
		public Collection<Urlaubsregelung> getUrlaubsregelungen() {
			return List.of(regelung);
		}
	};

	/**
	 * Read by the person's getGueltigeLocation on every call; setting it before the dialog is
	 * built changes which rules the dialog can reach.
	 */
	private Location aktuellerStandort = standort;

	private final Person person = new Person() {
		@Override
		public Location getGueltigeLocation() {
			return aktuellerStandort;
		}

		@Override
		public UrlaubsHistory getUrlaubsHistory(int year) {
			// Null for every year, so the person has no history entry of its own.
			return null;
		}

		@Override
		public DateUtil getPrivateBirthday() {
			return null;
		}
	};

	private final DataServer dataServer = new DataServer(TestObjectStore.withoutDatabase()) {
		@Override
		public DateUtil getServerDate() {
			return new DateUtil(2024, 3, 4);
		}
	};

	private final Translator translator = new Translator();

	/**
	 * Answers three method names; every other name gives null through the default branch.
	 */
	private final LauncherInterface launcher = TestStandIns.of(LauncherInterface.class, methode -> switch (methode) {
		case "getTranslator" -> translator;
		case "getGraphic" -> MeisGraphic.createGraphic(null);
		case "getDataserver" -> dataServer;
		default -> null;
	});

	private final JFrame frame = new JFrame();

	/**
	 * The module answers getFrame with a frame that is never shown, and null for everything else.
	 */
	private final ModuleInterface module = TestStandIns.of(ModuleInterface.class, methode -> methode.equals("getFrame") ? frame : null);

	@Test
	void ruleOfThePersonsLocationCanBeChosen() throws Exception {
		Object[] gewaehlt = new Object[1];
		SwingUtilities.invokeAndWait(() -> {
			AddUrlaubsHistory dialog = new AddUrlaubsHistory(module, launcher, person);
			// finde returns the first JxComboBoxPanel in a depth-first search of the content pane,
			// or null if there is none.
			JxComboBoxPanel<Urlaubsregelung> combo = finde(dialog.getContentPane());
			// The rule set here is the same object the person's location lists, and it is read
			// back right away on the same thread.
			combo.setSelectedItem(regelung);
			gewaehlt[0] = combo.getSelectedItem();
			dialog.dispose();
		});

		// assertSame requires the very rule object, not just an equal one.
		assertSame(regelung, gewaehlt[0]);
	}

	@Test
	void storedRuleOfAnotherLocationIsShownWhenEditing() throws Exception {
		// With no current location, the standort rule list is out of reach, so the rule shown can
		// only come from the entry.
		aktuellerStandort = null; // no current contract, the rule is from the former one
		Urlaubsregelung frueher = new Urlaubsregelung() {
			@Override
			public String getName() {
				return "28 Tage";
			}

			@Override
			public double getUrlaubstage(Date geburtstag) {
				// 28 days whatever birthday is passed in.
				return 28;
			}
		};
		// A history entry of this person for 2023 with 28 days for the year; taken days, remark,
		// carry-over and its deadline are all null.
		UrlaubsHistory eintrag = new UrlaubsHistory() {
			@Override
			public Urlaubsregelung getUrlaubstagregelung() {
				return frueher;
			}

			@Override
			public Person getPerson_2() {
				return person;
			}

			@Override
			public int getJahr() {
				return 2023;
			}

			@Override
			public Double getUrlaubstageFuerJahr() {
				return 28.0;
			}

			@Override
			public Double getUrlaubstageGenommen() {
				return null;
			}

			@Override
			public String getBemerkung() {
				return null;
			}

			@Override
			public Double getResturlaubAusVorjahr() {
				return null;
			}

			@Override
			public DateUtil getResturlaubGenommenBis() {
				return null;
			}
		};
		Object[] gezeigt = new Object[1];
		SwingUtilities.invokeAndWait(() -> {
			AddUrlaubsHistory dialog = new AddUrlaubsHistory(module, launcher, person);
			// Loads the entry into the dialog; its rule belongs to no location the person now has.
			dialog.setUrlaubshistory(eintrag);
			gezeigt[0] = finde(dialog.getContentPane()).getSelectedItem();
			dialog.dispose();
		});

		assertSame(frueher, gezeigt[0]);
	}

	@SuppressWarnings("unchecked")
	private static JxComboBoxPanel<Urlaubsregelung> finde(Container container) {
		// Searches children in component order, depth-first; the first JxComboBoxPanel found at
		// any depth is returned.
		for (Component c : container.getComponents()) {
			if (c instanceof JxComboBoxPanel) {
				return (JxComboBoxPanel<Urlaubsregelung>) c;
			}
			// A child container that holds a match is searched twice: once to test for it, once to
			// return it.
			if (c instanceof Container && finde((Container) c) != null) {
				return finde((Container) c);
			}
		}
		// Null when no combo box lies anywhere below the container.
		return null;
	}
}
