/*
 * Builds a table of persons whose birthday is set and visible, collected from a company or team
 * tree as of the server date. Each row shows the date, the person, the team and the login person's
 * notification entry. Rows are filtered on every read against a start/end window that covers the
 * current year until setZeitraum replaces it. The model listens to the login person and refreshes
 * when one of that person's birthday notifications changes.
 */
package de.belnevex.emps.orga.model;

import de.belnevex.base.ui.JxTableModel;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.util.comparatoren.ComparatorPersonGeburtstag;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.Geburtstagsbenachrichtigung;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.LinkedList;
import java.util.List;

public class ModelBirthday extends JxTableModel<Person> implements EMPSObjectListener {

	/**
	 * Formats the date column as day and full month name in the default locale, leaving out the
	 * year.
	 */
	private final SimpleDateFormat df = new SimpleDateFormat("dd. MMMM");

	private final List<Person> list;

	private final LauncherInterface launcher;

	/**
	 * Window limits used by getData. init points them at the current year, and setZeitraum swaps
	 * them for the caller's calendars.
	 */
	private Calendar start = new GregorianCalendar();
	private Calendar ende = new GregorianCalendar();

	private int aktuellesJahr;

	private Person loginPerson;
	private final DateUtil heute;

	private final ModuleInterface moduleInterface;

	public ModelBirthday(Company company, LauncherInterface lau, ModuleInterface mod) {
		super(lau.getTranslator());
		this.launcher = lau;
		this.moduleInterface = mod;
		init();
		heute = launcher.getDataserver().getServerDate();
		// heute must be assigned before this call, because each team contributes only the persons
		// it has on that single day. The filtered list is built afterwards from what was
		// collected.
		allPersons(company);
		list = getPersonenMitGeburtstagFrei();
	}

	public void init() {
		// This local variable is separate from the field of the same name, which the constructors
		// only assign after init returns.
		DateUtil heute = new DateUtil(launcher.getDataserver().getServerDate());
		aktuellesJahr = heute.getYear();
		start.set(Calendar.YEAR, aktuellesJahr);
		ende.set(Calendar.YEAR, aktuellesJahr);
		// With the lenient default Calendar, day 0 resolves to the last day of the previous year.
		// Together with ende on the last day of this year, the default window spans the current
		// year.
		start.set(Calendar.DAY_OF_YEAR, 0);
		ende.set(Calendar.DAY_OF_YEAR, ende.getActualMaximum(Calendar.DAY_OF_YEAR));
		loginPerson = (Person) launcher.getLoginPerson();
		// Registering on the login person is what delivers the notification changes handled in
		// update.
		loginPerson.addEMPSObjectListener(this);

		this.addSpalte(dict.translate("Datum"), null, String.class);
		this.addSpalte(dict.translate("Person"), null, String.class);
		this.addSpalte(dict.translate("Team"), null, String.class);
		// Four columns are added here: the date, person, team and notification columns that
		// getValueAt serves by index 0 to 3.
		this.addSpalte(dict.translate("Benachrichtigung"), dict.translate("Wie viel Tage vorher wird eine Benachrichtigung gesendet"), Integer.class);
	}


	public ModelBirthday(Team team, LauncherInterface lau, ModuleInterface mod) {
		super(lau.getTranslator());
		this.launcher = lau;
		this.moduleInterface = mod;
		init();
		heute = launcher.getDataserver().getServerDate();
		allTeams(team);
		list = getPersonenMitGeburtstagFrei();
	}

	private void allPersons(Company theCompany) {
		for (Company company : theCompany.getCompanys()) {
			allPersons(company);
		}
		for (Team team : theCompany.getTeams()) {
			allTeams(team);
		}
	}

	private final List<Person> orgnialList = new LinkedList<Person>();

	private void allTeams(Team team) {
		allPersons(team);

		for (Team element : team.getAllTeams()) {
			// In the PSM module hidden sub-teams are included; in every other module they are
			// skipped.
			if (moduleInterface.getModuleName().equals("PSM")) {
				allPersons(element);
			} else if (!element.getHidden()) {
				allPersons(element);
			}
		}
	}

	private void allPersons(Team team) {
		// Only persons belonging to the team on the server date itself are taken.
		orgnialList.addAll(team.getPersonsInZeitraum(heute, heute, false));
	}

	private List<Person> getPersonenMitGeburtstagFrei() {
		List<Person> tmpList = new ArrayList<Person>();
		for (Person person : orgnialList)
		{
			if 	(person.getPrivateBirthday() != null && // Auf "null" prufen, verhindert Nullpointer beim Setzen der Person auf hidden
					person.getPrivateVisiblebirthday() == true)
				tmpList.add(person);
		}
		// ComparatorPersonGeburtstag, built with the data server, fixes the order, and getData
		// keeps it when it filters.
		Collections.sort(tmpList, new ComparatorPersonGeburtstag(launcher.getDataserver()));
		return tmpList;
	}

	public Object getValueAt(int row, int col) {
		// This is checked first because getData is rebuilt on every call. With no row inside the
		// window, every cell is null.
		if(getData().size() == 0)
			return null;

		Person person = getData().get(row);

		switch (col) {
		case 0:
			if (person.getPrivateBirthday() != null) {
				return df.format(person.getPrivateBirthday());
			}
			break;

		case 1:

			return person;

		case 2:
			return person.getTeam();

		case 3:
			for (Geburtstagsbenachrichtigung element : loginPerson.getGeburtstagsbenachrichtigungen()) {
				// The comparison is by identity: the notification must hold the very Person
				// instance shown in the row. Without a match the cell is null.
				if (element.getGebustagskind() == person) {
					return element;
				}
			}
			break;

		default:
			return null;
		}

		return null;
	}

	private final Calendar birthday = new GregorianCalendar();

	protected List<Person> getData() {
		List<Person> tmp = new ArrayList<Person>();

		for (Person element : list) {
			// Each birthday is moved into aktuellesJahr, so only day and month count against the
			// window. Both ends are exclusive because after and before are strict.
			birthday.setTime(element.getPrivateBirthday());
			birthday.set(Calendar.YEAR, aktuellesJahr);
			if (birthday.getTime().after(start.getTime()) && birthday.getTime().before(ende.getTime()) ) {
				tmp.add(element);
			}
		}
		return tmp;
	}

	@Override
	protected Object getValue(Person obj, int col) {
		// Cells are served by getValueAt above; this method returns null for every person and
		// column.
		return null;
	}

	public void setZeitraum(Calendar start, Calendar ende) {
		// The calendars are kept by reference, so later changes the caller makes to them also move
		// the window.
		this.start = start;
		this.ende = ende;

		fireTableDataChanged();
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
		update(theObject);
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		update(theObject);
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		update(theObject);
	}

	private void update(IAbstractPersistentEMPSObject theObject) {
		// Only notifications whose getPerson_2 equals the login person trigger a refresh; any
		// other object is ignored.
		if(theObject instanceof Geburtstagsbenachrichtigung) {
			Geburtstagsbenachrichtigung gb = (Geburtstagsbenachrichtigung) theObject;
			if(gb.getPerson_2().equals(launcher.getLoginPerson())) {
				fireTableDataChanged();
			}
		}
	}

}
