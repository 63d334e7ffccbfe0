/*
 * Builds an AdressPanel from a ModuleInterface made by TestStandIns.of and a
 * TestLauncherInterface, passes setFirmenAdresse a Person whose company and location getters
 * return null, and reads the text of the first text component inside the panel.
 */
package de.belnevex.emps.base.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Component;
import java.awt.Container;

import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.Test;

import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.launcher.TestLauncherInterface;
import de.belnevex.emps.server.base.TestStandIns;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.Person;

/** The address of a person who has neither a valid location nor an employing company. */
class AdressPanelTest {

	@Test
	void firmenAdresseOfAPersonWithoutLocationAndCompanyShowsTheName() {
		ModuleInterface modul = TestStandIns.of(ModuleInterface.class);
		AdressPanel panel = new AdressPanel(modul, new TestLauncherInterface(), null);
		// Only the getters read for this address are overridden, with a null name affix, company
		// and location.
		Person person = new Person() {
			private static final long serialVersionUID = 1L;

			@Override
			public Company getAngestelltCompany() {
				return null;
			}

			@Override
			public String getFirstname() {
				return "Anna";
			}

			@Override
			public String getNameaffix() {
				return null;
			}

			@Override
			public String getSurname() {
				return "Berg";
			}

			@Override
			public Location getGueltigeLocation() {
				return null;
			}
		};

		panel.setFirmenAdresse(person);

		// Only the name appears, between two line breaks; the null affix adds nothing, and there
		// is no company or address text.
		assertEquals("\nAnna Berg\n", textOf(panel));
	}

	/**
	 * Searches depth first in component order and returns the first text component's text, or null
	 * when there is none.
	 */
	private static String textOf(Container container) {
		for (Component c : container.getComponents()) {
			if (c instanceof JTextComponent) {
				return ((JTextComponent) c).getText();
			}
			if (c instanceof Container) {
				String text = textOf((Container) c);
				if (text != null) {
					return text;
				}
			}
		}
		return null;
	}
}
