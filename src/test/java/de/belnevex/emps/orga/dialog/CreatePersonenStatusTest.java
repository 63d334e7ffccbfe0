/*
 * Checks that a person-status dialog opened on a contract with base load 0.29 shows 29 in its
 * base-load field. The contract, person, data server, launcher and module answer only what
 * building the dialog and loading the contract ask for, and the data server returns empty lists.
 * The dialog is built, filled and disposed in one invokeAndWait, and the shown value leaves the
 * event thread through a one-element array.
 */
package de.belnevex.emps.orga.dialog;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Color;
import java.awt.Font;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.JxModulIcon;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.TestObjectStore;
import de.belnevex.emps.server.base.TestStandIns;
import de.belnevex.emps.server.dataModel.AbwesenheitsartImVertrag;
import de.belnevex.emps.server.dataModel.Activity;
import de.belnevex.emps.server.dataModel.Costcentre;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.PersonenStatus;
import de.belnevex.emps.server.dataModel.Schichtplan;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.Workcontract;
import de.belnevex.emps.server.dataModel.interfaces.bean.IPerson;
import de.belnevex.images.ui.MeisGraphic;

import org.junit.jupiter.api.Test;

/** A person status opened for editing shows its stored base load as the percentage it is. */
class CreatePersonenStatusTest {

	/**
	 * A data server without database, fixed at one server date, with empty lists for every type, a
	 * listener registration that keeps nothing, and id 1.
	 */
	private final DataServer dataServer = new DataServer(TestObjectStore.withoutDatabase()) {
		@Override
		public DateUtil getServerDate() {
			return new DateUtil(2024, 3, 4);
		}

		@Override
		public <T extends IAbstractPersistentEMPSObject> List<T> getAllEMPSObjects(Class<T> type, String orderBy) {
			return new ArrayList<>();
		}

		@Override
		public <T extends PersistentEMPSObject> LazyList<T> getAll(Class<T> type, String selectionExpression, List<String> sortCriteria) {
			// A lazy list over an empty ArrayList, so any query through getAll finds nothing.
			return new LazyList<>(type, new ArrayList<>(), this);
		}

		@Override
		public boolean addEMPSObjectListener(EMPSObjectListener l) {
			return true;
		}

		@Override
		public long getId() {
			return 1;
		}
	};

	/**
	 * A person named "Muster" with neither location nor team.
	 */
	private final Person person = new Person() {
		@Override
		public String getName() {
			return "Muster";
		}

		@Override
		public Location getGueltigeLocation() {
			return null;
		}

		@Override
		public Team getTeam() {
			return null;
		}
	};

	/** A contract with a base load of 0.29 and nothing else set. */
	private final Workcontract vertrag = new Workcontract() {
		@Override
		public Double getGrundlast() {
			// 0.29 has no exact double form: 0.29 × 100 evaluates to 28.999999999999996, so
			// rounding, not truncation, gives the expected 29.
			return 0.29;
		}

		@Override
		public Person getPerson_2() {
			return person;
		}

		// Every other contract value is null or false, so loading it meets no team, cost centre,
		// location, plan, activity, dates, remark or set flag.
		@Override public Team getTeam() { return null; }
		@Override public Costcentre getCostcentre() { return null; }
		@Override public Location getLocation() { return null; }
		@Override public AbwesenheitsartImVertrag getAbwesenheitsart() { return null; }
		@Override public Schichtplan getSchichtplan() { return null; }
		@Override public Activity getActivity() { return null; }
		@Override public PersonenStatus getPersonenStatus() { return null; }
		@Override public DateUtil getValidFrom() { return null; }
		@Override public DateUtil getValidTo() { return null; }
		@Override public DateUtil getEntrydate() { return null; }
		@Override public DateUtil getSeparationdate() { return null; }
		@Override public String getBemerkung() { return null; }
		@Override public boolean getZeiterfassung() { return false; }
		@Override public boolean getBuchungspflicht() { return false; }
		@Override public boolean getPersonaleinsatzplanFreigegeben() { return false; }
	};

	private final Translator translator = new Translator();

	/**
	 * Answers six names: the module list is empty, the module icon uses an 8-point dialog font
	 * with the code "OGM" and black, and the login person comes from TestStandIns.of; any other
	 * name gives null.
	 */
	private final LauncherInterface launcher = TestStandIns.of(LauncherInterface.class, methode -> switch (methode) {
		case "getTranslator" -> translator;
		case "getGraphic" -> MeisGraphic.createGraphic(null);
		case "getDataserver" -> dataServer;
		case "getModule" -> List.of();
		case "getIconsForModul" -> new JxModulIcon(new Font(Font.DIALOG, Font.PLAIN, 8), null, "OGM", Color.BLACK);
		case "getLoginPerson" -> TestStandIns.of(IPerson.class);
		default -> null;
	});

	/**
	 * Owner of the dialog and what the module returns from getFrame; it is never shown.
	 */
	private final JFrame frame = new JFrame();

	private final ModuleInterface module = TestStandIns.of(ModuleInterface.class, methode -> methode.equals("getFrame") ? frame : null);

	@Test
	void storedBaseLoadIsShownAsItsPercentage() throws Exception {
		Object[] gezeigt = new Object[1];
		SwingUtilities.invokeAndWait(() -> {
			CreatePersonenStatus dialog = new CreatePersonenStatus(frame, module, launcher, person);
			// Loads the contract for editing; the field read next must then show its base load.
			dialog.setEditableWorkContract(vertrag);
			gezeigt[0] = dialog.getTextGrundlast().getValue();
			dialog.dispose();
		});

		// assertEquals compares the Integer 29 with equals, so the field must yield an Integer of
		// 29; a Long or Double of the same amount would not be equal.
		assertEquals(29, gezeigt[0]);
	}
}
