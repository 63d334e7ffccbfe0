/*
 * Exports the current personnel deployment plan to Excel as a graphical chart. On action,
 * actionPerformed wraps the plan data of the given Pep in an anonymous AbstractPEPModel, which
 * answers the generator's questions about persons, dates and activities. It then runs a
 * PEPGenerator with an XLPepView on a background worker. Deployments and absences share one
 * activity list per person and day. An absence is told apart only by a trailing space in its name,
 * which both getActivityColor and isAbsence test.
 */
package de.belnevex.emps.pep.einstellungen;

import de.belnevex.base.pep.PEPGenerator;
import de.belnevex.base.pep.base.Activity;
import de.belnevex.base.pep.model.AbstractPEPModel;
import de.belnevex.base.pep.view.excel.XLPepView;
import de.belnevex.base.ui.mabComponents.JMABFrame;
import de.belnevex.base.ui.swingWorker.AscSwingWorker;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.action.DefaultMabAction;
import de.belnevex.emps.pep.Pep;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.PersonaleinsatzplanDaten;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PEPExcelExportAction
		extends DefaultMabAction {
	@SuppressWarnings("unused")
	private static final Logger log = LoggerFactory
			.getLogger(PEPExcelExportAction.class);
	private static final long serialVersionUID = 1L;
	/**
	 * Source of the plan data and of the calendar range used by the model.
	 */
	private final Pep pep;

	public PEPExcelExportAction(final JMABFrame jFrame,
			final ModuleInterface moduleInterface,
			final LauncherInterface launcherInterface, final Pep pep) {
		super(jFrame, moduleInterface, launcherInterface);

		this.pep = pep;

		super.setEMPSModulAbbildId("M_PEP.L_PEP_Einstellungen.A_PEP_ExcelExport");

		super.putValueShortDescription(
				translate("Daten nach Excel exportieren"),
				translate("Erzeugt einen grafischen Export der Personaleinsatzdaten nach Excel."),
				null);
		super.putValue(SMALL_ICON, getGraphic().getIconsForAnything()
				.getExcel());

	}

	@Override
	public void actionPerformed(final ActionEvent e) {

		// The plan data is fetched once per click and captured by the model below, so every answer
		// in one export refers to the same data object.
		PersonaleinsatzplanDaten personaleinsatzplanDaten = pep
				.getPersonaleinsatzplanDaten();

		AbstractPEPModel model = new AbstractPEPModel() {

			@Override
			public boolean isNoWorkDay(Date d) {
				return false;
			}

			@Override
			public boolean isExternal(String personName) {
				return false;
			}

			@Override
			public String getTeam(String personName) {
				Person person = getPerson(personName);
				if (person != null) {
					Team team = person.getCurrentEinsatzTeam();
					if (team != null) {
						return team.getTeamKurzzeichen();
					}
				}
				return null;
			}

			@Override
			public Date getStartDate() {
				// Start and end are read from the calendar panel on each call rather than stored,
				// so the export covers the range the calendar currently shows.
				return pep.getPanelKalender().getStart();
			}

			@Override
			public List<String> getPersons() {
				// The persons are the keys of the utilisation map, resolved to display names
				// through the data server, in the map's key order.
				List<String> personen = new ArrayList<>();

				for (Long personID : personaleinsatzplanDaten
						.getMapPersonAuslastung().keySet()) {
					personen.add(getDataServer().getObject(personID).getName());
				}

				return personen;
			}

			@Override
			public Date getEndDate() {
				return pep.getPanelKalender().getEnde();
			}

			@Override
			public String getActivityIconKey(String activity) {
				return "folder";
			}

			@Override
			public Color getActivityColor(String activity) {
				// Green marks absences, which carry a trailing space (see getActivitiesOnDate);
				// every deployment is shown in yellow.
				if (activity.endsWith(" ")) {
					return Color.GREEN;
				}
				return Color.YELLOW;
			}

			@Override
			public String getActivityCategory(String activity) {
				return PEPExcelExportAction.this.translate("Personaleinsatz");
			}

			@Override
			public List<Activity> getActivitiesOnDate(String personName,
					Date date) {
				Person person = getPerson(personName);
				List<Activity> activity = new ArrayList<>();

				// Deployment names are trimmed so that none can end in a space and be mistaken for
				// an absence. Only entries whose start-to-end range contains the date, as tested
				// by DateUtil.between, are kept; for example, a deployment from 3 to 7 March is
				// listed for 5 March but not for 10 March.
				activity.addAll(personaleinsatzplanDaten
						.getPersonaleinsaetzePerson(person.getId())
						.parallelStream()
						.filter(p -> DateUtil.between(date, p.getStartdatum(),
										p.getEnddatum()))
						.map(p -> new Activity(p.getName().trim(),
								p.getStartdatum(),
								p.getEnddatum(),
								p.getStartdatum(),
								p.getEnddatum()))
						.collect(Collectors.toList()));

				// Abwesenheiten werden durch ein angehaengtes Leerzeichen gekennzeichnet
				activity.addAll(personaleinsatzplanDaten
						.getMapPersonUrlaube()
						.get(person.getId())
						.parallelStream()
						.filter(u -> DateUtil.between(date, u.start, u.ende))
						.map(u -> new Activity(u.toString() + " ",
								u.start,
								u.ende,
								u.start,
								u.ende))
						.collect(Collectors.toList()));

				return activity;

			}

			@Override
			public Map<String, List<String>> getActivitiesForPerson() {
				return Collections.<String, List<String>> emptyMap();
			}

			@Override
			public boolean isFemale(String personName) {
				return false;
			}

			// Searches linearly by display name over the utilisation map keys, loading each object
			// from the data server. It returns the first match that is a Person, or null if no
			// person matches, so two persons with the same name resolve to whichever key comes
			// first.
			private Person getPerson(String personName) {
				for (Long personID : personaleinsatzplanDaten
						.getMapPersonAuslastung().keySet()) {
					PersistentEMPSObject obj = getDataServer().getObject(
							personID);
					if (obj.getName().equals(personName)) {
						if (obj instanceof Person) {
							return (Person) obj;
						}
					}
				}
				return null;
			}

			@Override
			public void setSortByOrga(boolean selected) {
			}

			@Override
			public void setActivityVisible(String activityName,
					String personName, boolean b) {
			}

			@Override
			public boolean isActivityVisible(String activityName,
					String personName) {
				return true;
			}

			@Override
			public boolean isAbsence(String name) {
				// Uses the same trailing-space marker as getActivityColor.
				return name.endsWith(" ");
			}

			@Override
			public boolean isBuchungspflicht(String personName) {

				// A name that resolves to no person counts as not subject to booking.
				Person person = getPerson(personName);
				if (person != null) {
					return person.isBuchungspflichtig();
				}

				return false;
			}

		};

		// The generator runs in doInBackground, so the Excel build happens off the event thread.
		// The worker is given a progress text and the tree table's root pane.
		new AscSwingWorker<Object, Object>(getParentWindow(), getTranslator(),
				translate("Der Excel-Export wird generiert"), pep
						.getTreeTable().getRootPane()) {

			@Override
			protected Void doInBackground() throws Exception {
				new PEPGenerator(new XLPepView(PEPExcelExportAction.this.translate("Personaleinsatzplanung")), model, getTranslator()).init();
				return null;
			}
		}.start();
	}
}
