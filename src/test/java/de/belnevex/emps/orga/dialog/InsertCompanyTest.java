/*
 * Checks that filling the company dialog and pressing OK passes the chosen location and the typed
 * legal form to the root company the data server creates. The company records the values given to
 * its two setters in fields, which the assertions read after the event-thread task. The form is
 * filled by walking every component under the content pane in order, and OK is pressed in a second
 * pass.
 */
package de.belnevex.emps.orga.dialog;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.JxModulIcon;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxComboBoxPanel;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.TestObjectStore;
import de.belnevex.emps.server.base.TestStandIns;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.interfaces.bean.IPerson;
import de.belnevex.images.ui.MeisGraphic;

import org.junit.jupiter.api.Test;

/** A root company made in the company dialog keeps the location and legal form entered. */
class InsertCompanyTest {

	/**
	 * The only location the data server lists; it accepts listeners without keeping them.
	 */
	private final Location standort = new Location() {
		@Override
		public boolean addEMPSObjectListener(EMPSObjectListener l) {
			return true;
		}
	};
	/**
	 * Set only by the company's setters; null at the assertion means the dialog never passed a
	 * location.
	 */
	private Location gesetzterStandort;
	private String gesetzteForm;

	private final Company firma = new Company() {
		@Override
		public void setLocation(Location location) {
			gesetzterStandort = location;
		}

		@Override
		public void setFormOfCompany(String formOfCompany) {
			gesetzteForm = formOfCompany;
		}
	};

	private final DataServer dataServer = new DataServer(TestObjectStore.withoutDatabase()) {
		@Override
		@SuppressWarnings("unchecked")
		public <T extends IAbstractPersistentEMPSObject> List<T> getAllEMPSObjects(Class<T> type, String orderBy) {
			// Whatever type is asked for, the answer is a fresh mutable list holding the one
			// location, cast unchecked to the requested element type.
			return (List<T>) new ArrayList<>(List.of(standort));
		}

		@Override
		public boolean addEMPSObjectListener(EMPSObjectListener l) {
			return true;
		}

		// Ignores name and icon key and always hands back the recording company.
		@Override
		public Company createAndGetCompanyRoot(String name, String iconKey) {
			return firma;
		}
	};

	private final Translator translator = new Translator();

	/**
	 * Answers six names like the other dialog tests, with the module code "SOE" on the icon; any
	 * other name gives null.
	 */
	private final LauncherInterface launcher = TestStandIns.of(LauncherInterface.class, methode -> switch (methode) {
		case "getTranslator" -> translator;
		case "getGraphic" -> MeisGraphic.createGraphic(null);
		case "getDataserver" -> dataServer;
		case "getModule" -> List.of();
		case "getIconsForModul" -> new JxModulIcon(new Font(Font.DIALOG, Font.PLAIN, 8), null, "SOE", Color.BLACK);
		case "getLoginPerson" -> TestStandIns.of(IPerson.class);
		default -> null;
	});

	@Test
	void rootCompanyGetsLocationAndLegalForm() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			// The dialog gets a new frame that is never shown, and null as its third argument.
			InsertCompany dialog = new InsertCompany(new JFrame(), launcher, null);
			List<Component> alle = new ArrayList<>();
			sammle(dialog.getContentPane(), alle);
			// Texts go to text fields in the order they are met: "Firma" first, then "GmbH"; a
			// third text field would make remove(0) throw IndexOutOfBoundsException on the empty
			// list.
			List<String> texte = new ArrayList<>(List.of("Firma", "GmbH")); // name, then legal form
			for (Component c : alle) {
				// Every combo box found is set to the location; the cast to a Location combo box
				// is unchecked.
				if (c instanceof JxComboBoxPanel) {
					((JxComboBoxPanel<Location>) c).setSelectedItem(standort);
				} else if (c instanceof JxTextField) {
					((JxTextField) c).setText(texte.remove(0));
				}
			}
			// A second pass, so OK is pressed only after every field has been filled; each button
			// whose text is "OK" is clicked.
			for (Component c : alle) {
				if (c instanceof JButton && "OK".equals(((JButton) c).getText())) {
					((JButton) c).doClick();
				}
			}
			dialog.dispose();
		});

		// assertSame requires the exact location object chosen in the combo box.
		assertSame(standort, gesetzterStandort);
		assertEquals("GmbH", gesetzteForm);
	}

	/**
	 * Adds every component below the container to the list, depth-first, each parent before its
	 * own children.
	 */
	private static void sammle(Container container, List<Component> alle) {
		for (Component c : container.getComponents()) {
			alle.add(c);
			if (c instanceof Container) {
				sammle((Container) c, alle);
			}
		}
	}
}
