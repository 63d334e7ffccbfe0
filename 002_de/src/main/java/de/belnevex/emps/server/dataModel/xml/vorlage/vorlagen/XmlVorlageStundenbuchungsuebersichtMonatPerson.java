/*
 * Builds the XML data for a one-month overview of one person's hour bookings. fillDocument checks
 * that the call object is a Person. It then has init derive the from/to range from criteria 1
 * (month) and 2 (year), and that range drives both the booking-duty check and the booking query.
 * Only when at least one work contract in the range is booking-obliged does it write the header
 * and then the person with all bookings, sorted by date and project number; otherwise it ends with
 * a warning and writes neither. The month and year fields are shared by init and addKopfdaten, so
 * init must run first.
 */
package de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.util.comparatoren.ComparatorStundenbuchungDatumProjektnummerFull;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Workcontract;
import de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabe;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractBuchbareAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Stundenbuchung;
import de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen.hilfsklassen.HelperObjectToXmlMaker;

import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;

public class XmlVorlageStundenbuchungsuebersichtMonatPerson extends AbstractXmlVorlage {

	/**
	 * Hold the month and year read from criteria 1 and 2; they stay -1 when init takes the branch
	 * without both criteria, and addKopfdaten writes them as they are.
	 */
	private int monat = -1;
	private int jahr = -1;

	public XmlVorlageStundenbuchungsuebersichtMonatPerson(final Person loggedOnUser) throws ParserConfigurationException {
		super(loggedOnUser);
	}

	@Override
	public void addTranslations() {
		// Without a translator no translations element is written at all; each entry below pairs
		// the untranslated source text as key with its translation as value, so the template can
		// look labels up by their source text.
		final Translator translator = super.getTranslator();
		if (translator == null) {
			return;
		}

		// Translations
		super.insertTag("translations", true);

		super.insertTag("translated", true);
		super.addAttribute("key", "Stand: %1s");
		super.addAttribute("value", translator.translate("Stand: %1s"), true);

		super.insertTag("translated", true);
		super.addAttribute("key", "Seite %1s von %2s");
		super.addAttribute("value", translator.translate("Seite %1s von %2s"), true);

		super.insertTag("translated", true);
		super.addAttribute("key", "Monatsübersicht der Leistungsverbuchung");
		super.addAttribute("value", translator.translate("Monatsübersicht der Leistungsverbuchung"), true);

		// Person
		super.insertTag("translated", true);
		super.addAttribute("key", "Person");
		super.addAttribute("value", translator.translate("Person"), true);

		super.insertTag("translated", true);
		super.addAttribute("key", "Team");
		super.addAttribute("value", translator.translate("Team"), true);

		// Stundenbuchung
		super.insertTag("translated", true);
		super.addAttribute("key", "Zeitraum");
		super.addAttribute("value", translator.translate("Zeitraum"), true);

		super.insertTag("translated", true);
		super.addAttribute("key", "Tag");
		super.addAttribute("value", translator.translate("Tag"), true);

		super.insertTag("translated", true);
		super.addAttribute("key", "Datum");
		super.addAttribute("value", translator.translate("Datum"), true);

		super.insertTag("translated", true);
		super.addAttribute("key", "Projekt-Nr.");
		super.addAttribute("value", translator.translate("Projekt-Nr."), true);

		super.insertTag("translated", true);
		super.addAttribute("key", "Projektname");
		super.addAttribute("value", translator.translate("Projektname"), true);

		super.insertTag("translated", true);
		super.addAttribute("key", "AP-Nr.");
		super.addAttribute("value", translator.translate("AP-Nr."), true);

		super.insertTag("translated", true);
		super.addAttribute("key", "AP-Name");
		super.addAttribute("value", translator.translate("AP-Name"), true);

		super.insertTag("translated", true);
		super.addAttribute("key", "Stunden");
		super.addAttribute("value", translator.translate("Stunden"), true);

		super.insertTag("translated", true);
		super.addAttribute("key", "Bemerkung");
		super.addAttribute("value", translator.translate("Bemerkung"), true);

		super.insertTag("translated", true);
		super.addAttribute("key", "LA");
		super.addAttribute("value", translator.translate("LA"), true);

		super.insertTag("translated", true);
		super.addAttribute("key", "Leistungsart");
		super.addAttribute("value", translator.translate("Leistungsart"), true);

		super.insertTag("translated", true);
		super.addAttribute("key", "Virtuelles Arbeitspaket");
		super.addAttribute("value", translator.translate("Virtuelles Arbeitspaket"), true);

		// Moves the tag pointer back out of the translations element opened at the top.
		super.setTagZeigerAufParent();
	}

	@Override
	public void fillDocument() throws Exception {
		// Rejects any other call object before init runs, so a wrong call fails without touching
		// the date range.
		if (!(super.getAufrufObjekt() instanceof Person)) {
			throw new ClassCastException("Das aufrufObjekt ist keine Person.");
		}

		// init must run before the contract check, because getFromDate and getToDate only describe
		// the chosen month after it.
		this.init();

		final Person person = (Person) this.getAufrufObjekt();

		// Prüfen ob diese in diesem Zeitraum buchungspflichtig ist!
		boolean isBuchungspflichtig = false;
		// One booking-obliged contract in the range is enough; with no contracts at all the flag
		// stays false and the report ends with the warning.
		for (final Workcontract workcontract : person.getWorkContract(this.getFromDate(), this.getToDate())) {
			if (workcontract.isBuchungspflichtig()) {
				isBuchungspflichtig = true;
			}
		}

		if (!isBuchungspflichtig) {
			// Returns before addKopfdaten, so a warned report contains neither header nor person
			// data.
			super.exitWithWarning(new TranslatableString("Die gewählte Person ist nicht buchungspflichtig.", new Object[0]).getString());
			return;
		}

		this.addKopfdaten();
		this.addPerson(person);
	}

	// ----------------------------------------------------------------------------------------------------------------------

	protected void init() {
		// Kriterium 1 = Monat, Kriterium 2 = Jahr
		if ((super.getKriteriumOfMap(1) == null) || (super.getKriteriumOfMap(2) == null)) {
			// Without both criteria the range already set on the base class is kept; reading it
			// and writing it back leaves it unchanged.
			final DateUtil tempFromDate = super.getFromDate();
			final DateUtil tempToDate = super.getToDate();
			super.setFromDate(tempFromDate);
			super.setToDate(tempToDate);
		} else { // MONAT-UND-JAHR-ERMITTLUNG

			final Map<Integer, Object> kriteriumMap = super.getKriteriumMap();
			this.jahr = -1;

			if (kriteriumMap != null) {
				if (kriteriumMap.get(1) != null) {
					// The month is later used as Calendar.MONTH, which counts from 0, so a
					// criterion value of 1 selects February.
					this.monat = (Integer) kriteriumMap.get(1);
				}
				if (kriteriumMap.get(2) != null) {
					this.jahr = (Integer) kriteriumMap.get(2);
				}
			}

			// Calendar.getInstance starts at the current moment, so both bounds keep the current
			// time of day; only year, month and day are replaced.
			final Calendar calendar = Calendar.getInstance();
			calendar.set(Calendar.YEAR, this.jahr);
			calendar.set(Calendar.MONTH, this.monat);
			// Setting the day to 1 before getTime makes the lenient calendar resolve to the first
			// of the chosen month, even when today's day number does not exist in that month.
			calendar.set(Calendar.DAY_OF_MONTH, 1);
			super.setFromDate(new DateUtil(calendar.getTime()));

			// getActualMaximum is taken for the month fixed above, e.g. 30 for month index 3
			// (April), and 28 or 29 for index 1 depending on the year.
			calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
			super.setToDate(new DateUtil(calendar.getTime()));
		}
	}

	// ----------------------------------------------------------------------------------------------------------------------

	protected void addKopfdaten() {
		super.insertTag("header", true);

		super.addAttribute("month", super.changeToString(this.monat));
		super.addAttribute("year", super.changeToString(this.jahr));

		// The creation, start and end timestamps are all written as millisecond values with a unit
		// attribute, leaving formatting to the template.
		super.insertTag("creation_date", super.changeToMilliseconds(new Date()), true);
		super.addAttribute("unit", "milliseconds", true);

		super.insertTag("start_date", super.changeToMilliseconds(this.getFromDate()), true);
		super.addAttribute("unit", "milliseconds", true);

		super.insertTag("end_date", super.changeToMilliseconds(this.getToDate()), true);
		super.addAttribute("unit", "milliseconds", true);

		super.setTagZeigerAufParent();
	}

	// ----------------------------------------------------------------------------------------------------------------------

	protected void addPerson(final List<Person> personenListe) {
		// Writes the persons in list order through the single-person method, so each one gets its
		// own person, team and booking block.
		for (final Person person : personenListe) {
			this.addPerson(person);
		}
	}

	protected void addPerson(final Person person) {
		final HelperObjectToXmlMaker helperObjectToXmlMaker = HelperObjectToXmlMaker.getInstance();

		// Person
		helperObjectToXmlMaker.addPersonBasics(this, false, person);
		// The team written is the person's current deployment team, not one tied to the report
		// month.
		helperObjectToXmlMaker.addTeamBasics(this, true, person.getCurrentEinsatzTeam());

		// Persondata-Stundenbuchung
		final List<Stundenbuchung> stundenbuchungenInMonth = person.getStundenbuchungen(this.getFromDate(), this.getToDate(), true, true);
		Collections.sort(stundenbuchungenInMonth, new ComparatorStundenbuchungDatumProjektnummerFull());
		for (final Stundenbuchung stundenbuchung : stundenbuchungenInMonth) {
			helperObjectToXmlMaker.addStundenbuchung(this, false, stundenbuchung, false, true, true);

			final IAbstractBuchbareAPZuordnung abstractBuchbareAPZuordnung = stundenbuchung.getZuordnung();
			// A booking tied to a work package assignment gets the whole chain of parent project
			// elements; a booking tied only to a task gets a one-level project built from the
			// task's tree element, whose number fills both number and project_number; a booking
			// with neither gets no parent elements.
			if (abstractBuchbareAPZuordnung != null) {
				helperObjectToXmlMaker.addAllParentProjektElementBasics(this, abstractBuchbareAPZuordnung.getArbeitspaket());
			} else if (stundenbuchung.getPaamAufgabe() != null) {
				final PaamAufgabe aufgabe = stundenbuchung.getPaamAufgabe();
				super.insertTag("parent_project_elements", true);
				super.insertTag("project", true);
				super.insertTag("name", super.changeToString(aufgabe.getPaamBaumelement().getName()));
				super.insertTag("number", super.changeToString(aufgabe.getPaamBaumelement().getNummer()));
				super.insertTag("project_number", super.changeToString(aufgabe.getPaamBaumelement().getNummer()));
				super.setTagZeigerAufParent();
				// The two steps back leave project and parent_project_elements, returning to the
				// booking element.
				super.setTagZeigerAufParent();
			}

			// Leaves the booking element before the next booking is written.
			super.setTagZeigerAufParent();
		}
		// Final step back after all bookings; the number of parent steps here has to match what
		// the person and team helper calls leave open.
		super.setTagZeigerAufParent();
	}
}
