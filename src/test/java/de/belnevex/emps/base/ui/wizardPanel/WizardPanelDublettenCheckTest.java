/*
 * Drives the duplicate-check page of the person wizard with a data server whose fuzzy person
 * search returns whatever list the field treffer holds at that moment. The page is activated twice
 * with a shrinking result, and the row count of the first table inside the page is read after each
 * activation. The second activation must replace the earlier rows, not add to them.
 */
package de.belnevex.emps.base.ui.wizardPanel;

import static org.junit.jupiter.api.Assertions.assertEquals;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.base.TestObjectStore;
import de.belnevex.emps.server.base.TestStandIns;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Konfiguration;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.geschaeftsmanagement.GeschaeftsManagement;
import de.belnevex.emps.server.dataModel.geschaeftsmanagement.unscharfesuche.einstellungen.UnscharfeSucheEinstellungen;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.swing.JTable;

import org.junit.jupiter.api.Test;

/**
 * The duplicate check of the person wizard lists the persons with similar names each time the step
 * is shown.
 */
class WizardPanelDublettenCheckTest {

	/**
	 * Not final, because the test swaps the whole list between activations; the overridden search
	 * reads the field at call time, so each onActivate sees the current value.
	 */
	private List<Person> treffer = new ArrayList<>();

	private final DataServer dataServer = new DataServer(TestObjectStore.withoutDatabase()) {
		private final GeschaeftsManagement gm = new GeschaeftsManagement(this) {
			@Override
			public List<Person> unscharfeSuchePerson(String vorname, String nachname, UnscharfeSucheEinstellungen einstellungen) {
				return treffer;
			}
		};

		@Override
		public GeschaeftsManagement getGM() {
			return gm;
		}

		// Every configuration lookup ignores the name, so any boolean setting the page reads is
		// false and any numeric one is null.
		@Override
		public Konfiguration getKonfig(String name, Object... defaultValue) {
			return new Konfiguration() {
				@Override
				public Boolean getBool() {
					return false;
				}

				@Override
				public Long getZahl() {
					return null;
				}
			};
		}
	};

	/**
	 * Persons built without a database; only id, first name and surname are overridden.
	 */
	private static Person person(long id, String vorname, String nachname) {
		return new Person() {
			@Override
			public long getId() {
				return id;
			}

			@Override
			public String getFirstname() {
				return vorname;
			}

			@Override
			public String getSurname() {
				return nachname;
			}
		};
	}

	/**
	 * Depth-first search in component order that returns the first JTable at any depth, or null if
	 * none is found.
	 */
	private static JTable tabelle(Container container) {
		for (Component c : container.getComponents()) {
			if (c instanceof JTable) {
				return (JTable) c;
			}
			if (c instanceof Container) {
				JTable t = tabelle((Container) c);
				if (t != null) {
					return t;
				}
			}
		}
		return null;
	}

	@Test
	void aNarrowerSearchNoLongerListsThePersonsItDropped() {
		Translator translator = new Translator();
		// The launcher answers only these four methods. Every other call returns null.
		LauncherInterface launcher = TestStandIns.of(LauncherInterface.class, methode -> switch (methode) {
		case "getDataserver" -> dataServer;
		case "getTranslator" -> translator;
		case "getGraphic" -> MeisGraphic.createGraphic(null);
		case "getPropertiesForModule" -> new Properties();
		default -> null;
		});
		ModuleInterface module = TestStandIns.of(ModuleInterface.class, Map.of("getModuleName", "KTM")::get);
		WizardPanelDublettenCheck page = new WizardPanelDublettenCheck(launcher, module);

		Person meier = person(1, "Anna", "Meier");
		Person maier = person(2, "Anne", "Maier");
		treffer = Arrays.asList(meier, maier);
		page.onActivate();
		// Meier and Maier both come back from the search, so the table has two rows.
		assertEquals(2, tabelle(page).getRowCount());

		// the user goes back and corrects the first name; now only one person is similar
		treffer = Arrays.asList(meier);
		// Second activation with one hit: a page that appended instead of replacing would now show
		// three rows rather than one.
		page.onActivate();

		assertEquals(1, tabelle(page).getRowCount());
	}
}
