/*
 * Builds an XML weekly timesheet for one person over the period from getFromDate() to getToDate().
 * fillDocument runs init, writes a header with the creation, start and end times in milliseconds,
 * then calls addPerson. addPerson writes period totals for holidays, vacation, flexitime, illness
 * and the two kinds of release, plus booked hours per root project, and records the person in
 * personDataList. fillDataTab then reads that list and writes one data line per contracted day.
 * All output goes through the base class's element cursor: insertTag(name, true) opens an element,
 * and setTagZeigerAufParent steps back out of it, so each open must be matched in order.
 */
package de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.base.util.comparatoren.ComparatorPersistentEMPSObject;
import de.belnevex.emps.base.util.comparatoren.ComparatorProjektelementProjektnummerFull;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.ProjektUntertyp;
import de.belnevex.emps.server.dataModel.VirtuellesArbeitspaket;
import de.belnevex.emps.server.dataModel.XBankholidayLocation;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.organisation.urlaub.AbwesenheitsartAnTag;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaub;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.Projekttyp;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Stundenbuchung;
import de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen.hilfsklassen.HelperObjectToXmlMaker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;

/**
 * Report template that fills its XML tree from a Person passed as the call object.
 */
public class XmlVorlageWochenstundenzettelPSOPerson extends AbstractXmlVorlage {

	/**
	 * Hands the logged-on user to the base template; parser setup failures surface as
	 * ParserConfigurationException.
	 */
	public XmlVorlageWochenstundenzettelPSOPerson(Person loggedOnUser) throws ParserConfigurationException {
		super(loggedOnUser);
	}

	/**
	 * Registers no translations for this template.
	 */
	@Override
	public void addTranslations() {
	}

	@Override
	public void fillDocument() throws Exception {
		// Stops with a ClassCastException before anything is written if the call object is not a
		// Person.
		if (!(super.getAufrufObjekt() instanceof Person)) {
			throw new ClassCastException("Das aufrufObjekt ist keine Person.");
		}

		init();
		addKopfdaten();
		final Person person = (Person) super.getAufrufObjekt();
		// There are two progress steps: one after the person section is written and one for each
		// person in fillDataTab.
		super.setCountableObjectsForProgressBar(2); //Personen + DataTag
		addPerson(person);
		super.checkAndSetNextProgressbarValue();
		fillDataTab();
	}

	/**
	 * Empty hook, run before the header is written; a subclass can override it to prepare state.
	 */
	protected void init() {

	}

	protected void addKopfdaten() {
		// Opens the header element; the setTagZeigerAufParent at the end of this method closes it,
		// so the person section lands beside the header.
		super.insertTag("header", true);
		// Each timestamp is written as milliseconds and tagged with a unit attribute right after
		// it is inserted.
		super.insertTag("creation_date", super.changeToMilliseconds(new Date()), true);
		super.addAttribute("unit", "milliseconds", true);
		super.insertTag("start_date", super.changeToMilliseconds(super.getFromDate()), true);
		super.addAttribute("unit", "milliseconds", true);
		super.insertTag("end_date", super.changeToMilliseconds(super.getToDate()), true);
		super.addAttribute("unit", "milliseconds", true);

		super.setTagZeigerAufParent();
	}

	/**
	 * Collects every person given to addPerson so that fillDataTab, which runs later, can write
	 * their daily lines; fillDataTab writes nothing if this list is empty.
	 */
	private final List<Person> personDataList = new ArrayList<>();
	/**
	 * Writes the person's basic data, then walks every day of the period to total hours per
	 * category, then totals booked hours per root project; the closing setTagZeigerAufParent at
	 * the end leaves the element that addPersonBasics opened.
	 */
	protected void addPerson(Person person) {
		this.personDataList.add(person);

		HelperObjectToXmlMaker helperObjectToXmlMaker = HelperObjectToXmlMaker.getInstance();
		helperObjectToXmlMaker.addPersonBasics(this, false, person);

		// beim feiertags.anteil ist ein Anteil erforderlich, der kommt auch vom Ort der Person
		DateUtil from = new DateUtil(super.getFromDate());
		DateUtil to = new DateUtil(super.getToDate());

		// Summe über den Zeitraum zu jeder Kategorie
		Duration feiertagsStunden = Duration.ZERO_DURATION;
		Duration urlaubsStunden = Duration.ZERO_DURATION;
		Duration gleitzeitStunden = Duration.ZERO_DURATION;
		Duration krankStunden = Duration.ZERO_DURATION;
		Duration freistellungStunden = Duration.ZERO_DURATION;
		Duration freistellungMehrarbeitStunden = Duration.ZERO_DURATION;

		// Both end dates are included; if the start date is after the end date, the loop does not
		// run and every total stays zero.
		for (DateUtil datum = from; !datum.after(to); datum = datum.addDay(1)) {
			// A missing shift-plan target counts as zero hours, so later arithmetic never works on
			// null.
			Duration sollAusSchichtplan = person.getSollAusSchichtplan(datum);
			if (sollAusSchichtplan == null) {
				sollAusSchichtplan = Duration.ZERO_DURATION;
			}

			//===
			// Die optionalen Werte...
			//===
			Double feiertagsanteil = 0.0;
			Urlaub urlaub = person.getUrlaub(datum);

			// Es wird NICHT gerechnet wenn Wochenende ist
			if (person.getWochenendTag1(datum) != datum.getDayOfWeek() && person.getWochenendTag2(datum) != datum.getDayOfWeek()) {

				// Wenn eigener Feiertag angegeben dann diesen nehmen
				feiertagsanteil = person.getFeiertagsanteil(datum);

				// Wenn kein eigener Feiertag angegeben, aber der Benutzer einen Ort ausgewählt hat dann Feiertage aus dem Ort nehmen
				if (feiertagsanteil == null) {
					// Falls back to the holiday valuation of the person's location on that date;
					// if there is no location or no holiday entry, the fraction stays null,
					// meaning no holiday.
					Location location = person.getLocationAtDate(datum);
					if (location != null) {
						XBankholidayLocation bankholidayLocation = location.getXBankholidayLocation(datum);
						if (bankholidayLocation != null) {
							feiertagsanteil = bankholidayLocation.getValuation();
						}
					}
				}

				// Es MUSS ein Feiertag sein oder einer der Urlaubstage, die mit Sollzeit gerechnet werden
				// ==> Sonderurlaub B und Mehrarbeit sind mit Sollzeit garantiert und deshalb nehmen wir diese für die Berechnung.
				if (feiertagsanteil != null || (urlaub != null && (AbwesenheitsartAnTag.SONDER_URLAUB_B.equals(urlaub.getAbwesenheitsartAnTag().getJavaConstant())
						|| AbwesenheitsartAnTag.MEHRARBEIT.equals(urlaub.getAbwesenheitsartAnTag().getJavaConstant())))) {

					// Im Schichtplan könnte 0 drinstehen, daher suchen wir ab dem letzten Tag rückwärts
					// den letzten Tag mit einem gültigen Wert
					if (sollAusSchichtplan.equals(Duration.ZERO_DURATION)) {
						// The backward search starts from the period's end date, not from the
						// current day, and checks at most 200 days; if every day in that range has
						// zero or no target, the target stays zero.
						DateUtil tag = new DateUtil(super.getToDate());
						// Sicherheitsbreak z.B. falls jemand keine Sollzeit hat ...
						for (int i = 0; i < 200; i++) {
							Duration tempSollAusSchichtplan = person.getSollAusSchichtplan(tag);

							// Wenn wir dann einen gültigen Wert gefunden haben, nehmen wir diesen
							if (tempSollAusSchichtplan != (null) && !tempSollAusSchichtplan.equals(Duration.ZERO_DURATION)) {
								sollAusSchichtplan = tempSollAusSchichtplan;
								break;
							}

							// Sonst zurückgehen...
							tag = tag.addDay(-1);
						}
					}

					// Holiday hours are the shift-plan target times the fraction, e.g. an 8 h
					// target with a fraction of 0.5 adds 4 h.
					if (feiertagsanteil != null) {
						Duration current = sollAusSchichtplan.mult(feiertagsanteil);
						feiertagsStunden = feiertagsStunden.plus(current);
					}
				}
			}

			//===
			// Urlaub in allen Arbeitszeitkategorien (nicht bei 100% Feiertag)
			//===
			if ((feiertagsanteil == null || !feiertagsanteil.equals(1.0)) && urlaub != null) {
				if (urlaub.getAbwesenheitsartAnTag().isUrlaub()) {
					// Vacation counts the gap between the shift-plan target, which may be the
					// fallback value, and getSollStunden for the day, e.g. 8 h minus 0 h adds 8 h.
					Duration current = sollAusSchichtplan.minus(person.getSollStunden(datum, true));
					urlaubsStunden = urlaubsStunden.plus(current);
				} else if (urlaub.getAbwesenheitsartAnTag().isGleitzeit()) {
					Duration current = person.getSollStunden(datum, true);
					gleitzeitStunden = gleitzeitStunden.plus(current);
				} else if (urlaub.getAbwesenheitsartAnTag().isKrank()) {
					// Illness counts the target minus the hours getAngerechneteStunden credits for
					// the day.
					Duration current = sollAusSchichtplan.minus(person.getAngerechneteStunden(datum, true));
					krankStunden = krankStunden.plus(current);
				} else if (person.isArbeitstag(datum) && (AbwesenheitsartAnTag.SONDER_URLAUB_B.equals(urlaub.getAbwesenheitsartAnTag().getJavaConstant()))) {
					// Freistellung als Soll vom Schichtplan
					Duration current = person.getSollAusSchichtplan(datum);
					freistellungStunden = freistellungStunden.plus(current);
				} else if (person.isArbeitstag(datum) && AbwesenheitsartAnTag.MEHRARBEIT.equals(urlaub.getAbwesenheitsartAnTag().getJavaConstant())) {
					// Freistellung Mehrarbeit aus der Sollstundenberechnung
					Duration current = person.getSollStunden(datum, true);
					freistellungMehrarbeitStunden = freistellungMehrarbeitStunden.plus(current);
				}
			}
		}

		// ===
		// die gesammelten Stunden in den Feldern speichern...
		// ===
		super.insertTag("TAG_FEIERTAG", super.changeToMilliseconds(Double.valueOf(feiertagsStunden.getStundenDezimal())));
		// Each period total is turned from decimal hours into the base class's millisecond form;
		// the tag names are the ones the report layout reads.
		super.insertTag("TAG_URLAUBSTAGE_EINER_WOCHE",super.changeToMilliseconds(Double.valueOf(urlaubsStunden.getStundenDezimal())));
		super.insertTag("TAG_GLEITZEIT_EINER_WOCHE", super.changeToMilliseconds(Double.valueOf(gleitzeitStunden.getStundenDezimal())));
		super.insertTag("ill", super.changeToMilliseconds(Double.valueOf(krankStunden.getStundenDezimal())));
		super.insertTag("TAG_FEISTELLUNG", super.changeToMilliseconds(Double.valueOf(freistellungStunden.getStundenDezimal())));
		super.insertTag("TAG_FEISTELLUNG_MEHRARBEIT", super.changeToMilliseconds(Double.valueOf(freistellungMehrarbeitStunden.getStundenDezimal())));

		// ===
		// ARBEITSITEM
		// ===

		// Stundenbuchungen je Projekt (Wurzelelement) summieren...
		Map<ProjektElement, Double> map = new HashMap<>();
		// Bookings whose assignment root is not a ProjektElement are left out of every project
		// total.
		List<Stundenbuchung> stundenbuchungen = person.getStundenbuchungen(super.getFromDate(), super.getToDate(), true, false);
		for (Stundenbuchung stundenbuchung : stundenbuchungen) {
			Duration arbeitszeit = stundenbuchung.getArbeitszeit();
			ProjektKnoten rootProjektKnoten = stundenbuchung.getZuordnung().getRootElement();
			if (rootProjektKnoten instanceof ProjektElement) {
				ProjektElement projektElement = (ProjektElement) rootProjektKnoten;
				Double arbeitszeitGesamt = map.get(projektElement);
				if (arbeitszeitGesamt == null) {
					arbeitszeitGesamt = 0.0;
				}

				// Adds decimal hours per root project, e.g. bookings of 2.5 h and 1.5 h on the
				// same root give 4.0.
				arbeitszeitGesamt = arbeitszeitGesamt + arbeitszeit.getStundenDezimal();
				map.put(projektElement, arbeitszeitGesamt);
			}
		}

		// Interne und KST-Projekte je Projektuntertyp summieren, alle übrigen Projekte einzeln aufführen.
		List<ProjektElement> sortedList = new ArrayList<>();
		// huiMap holds the hours for each project that is neither INT nor KST, keyed by the
		// project itself.
		Map<ProjektElement, Double> huiMap = new HashMap<>();
		List<ProjektUntertyp> sortedPUList = new ArrayList<>();
		Map<ProjektUntertyp, Double> nextMap = new HashMap<>();

		for (Map.Entry<ProjektElement, Double> entry : map.entrySet()) {
			ProjektElement key = entry.getKey();
			Double arbeitszeit = entry.getValue();
			ProjektUntertyp projektUntertyp = key.getProjektUntertyp();

			// INT and KST projects are merged by subtype, so two internal projects of the same
			// subtype give one row; a null subtype is a key too and is shown as "Other" below.
			if (Projekttyp.INT.equals(key.getProjektTyp()) || Projekttyp.KST.equals(key.getProjektTyp())) {
				Double arbeitszeitGesamt = nextMap.get(projektUntertyp);
				if (arbeitszeitGesamt == null) {
					arbeitszeitGesamt = 0.0;
				}

				arbeitszeitGesamt = arbeitszeitGesamt + arbeitszeit;
				nextMap.put(projektUntertyp, arbeitszeitGesamt);
				sortedPUList.add(projektUntertyp);
			}else {
				huiMap.put(key, arbeitszeit);
				sortedList.add(key);
			}
		}

		//Nach Projektnummer sortieren
		Collections.sort(sortedList, new ComparatorProjektelementProjektnummerFull());
		Collections.sort(sortedPUList, new ComparatorPersistentEMPSObject());

		// Opens the internal projects element; the setTagZeigerAufParent after the loop closes it,
		// and each subtype gets its own project_sub_type child.
		super.insertTag("TAG_INTERNE_PROJEKTE", true);

		// Nach den interne Projekte...
		for (Map.Entry<ProjektUntertyp, Double> entry : nextMap.entrySet()) {
			super.insertTag("project_sub_type", true);
			final ProjektUntertyp projektUntertyp = entry.getKey();
			if (projektUntertyp != null) {
				// Prefers the name text in the language the server returns for "eng", and falls
				// back to the subtype's own name when that text is null.
				String nameOfFreiTextObject = projektUntertyp.getNameOfFreiTexteObject(super.getServer().getSpracheByIso2("eng"));
				if (nameOfFreiTextObject != null) {
					super.insertTag("name", super.changeToString(nameOfFreiTextObject));
				} else {
					super.insertTag("name", super.changeToString(projektUntertyp.getName()));
				}

				String beschreibungOfFreiTexteObject = projektUntertyp.getBeschreibungOfFreiTexteObject(super.getServer().getSpracheByIso2("eng"));
				if (beschreibungOfFreiTexteObject != null) {
					// HTML is stripped from the description text, whichever source it comes from.
					super.insertTag("TAG_BESCHREIBUNG", super.changeToString(StringUtils.entferneHTML(beschreibungOfFreiTexteObject)));
				}else {
					super.insertTag("TAG_BESCHREIBUNG", super.changeToString(StringUtils.entferneHTML(projektUntertyp.getBeschreibung())));
				}
			} else {
				super.insertTag("name", super.changeToString("Other"));
				super.insertTag("TAG_BESCHREIBUNG", super.changeToString("Time spent on other internal project work"));
			}

			super.insertTag("archieved", super.changeToString(entry.getValue()));
			super.setTagZeigerAufParent();
		}
		super.setTagZeigerAufParent();

		// Nach den externe Projekte...
		for (ProjektElement listElement : sortedList) {

			// The helper opens a project element with the project's basic data; the
			// setTagZeigerAufParent below closes it after the hours are added.
			helperObjectToXmlMaker.addProjektElementBasics(this, false, listElement);
			super.insertTag("archieved", super.changeToString(huiMap.get(listElement)));

			super.setTagZeigerAufParent();

		}
		super.setTagZeigerAufParent();
	}



	/**
	 * Writes a data element holding one line per day on which each recorded person has a work
	 * contract. Each day's line repeats the category logic of addPerson for that day alone, then
	 * lists the day's bookings.
	 */
	protected void fillDataTab() {
		if(personDataList == null || personDataList.isEmpty()) {
			return;
		}
		super.insertTag("data", true);

		for(Person person: personDataList) {
			// Advances the progress bar once per person; with the single person from fillDocument,
			// this is the second of the two declared steps.
			super.checkAndSetNextProgressbarValue();
			// beim feiertags.anteil ist ein Anteil erforderlich, der kommt auch vom Ort der Person
			DateUtil from = new DateUtil(super.getFromDate());
			DateUtil to = new DateUtil(super.getToDate());


			for (DateUtil datum = from; !datum.after(to); datum = datum.addDay(1)) {

				// Days without a work contract produce no line at all.
				if(person.getWorkContract(datum) != null) {
					super.insertTag("line", true);

					// The week number comes from getPerson()'s locale; when that locale is
					// present, Calendar's WEEK_OF_YEAR replaces it, so week-start rules follow
					// that locale.
					int week = datum.getWeek(super.getPerson().getLocale());
					if(super.getPerson() != null && super.getPerson().getLocale() != null) {
						Calendar calendar = Calendar.getInstance(super.getPerson().getLocale());
						calendar.setTime(datum);
						week = calendar.get(Calendar.WEEK_OF_YEAR);
					}


					// für jeden Tag mit Arbeitsvertrag wird eine Zeile hinzugefügt
					super.insertTag("personell_number", super.changeToString(person.getPersonelnumber()));
					super.insertTag("staff_name", super.changeToString(person.getName()));
					super.insertTag("date", super.changeToMilliseconds(datum));
					super.insertTag("calendar_week", super.changeToString(Integer.valueOf(week)));
					// The team token and name use the person's current team, not the team on that
					// date, and show "-" when there is none.
					super.insertTag("team_token", super.changeToString((person.getCurrentEinsatzTeam() == null ? "-" :  person.getCurrentEinsatzTeam().getTeamKurzzeichen())));
					super.insertTag("team_name", super.changeToString((person.getCurrentEinsatzTeam() == null ? "-" :  person.getCurrentEinsatzTeam().getName())));

					// Summe für den Tag zu jeder Kategorie
					Duration feiertagsStunden = Duration.ZERO_DURATION;
					Duration urlaubsStunden = Duration.ZERO_DURATION;
					Duration gleitzeitStunden = Duration.ZERO_DURATION;
					Duration krankStunden = Duration.ZERO_DURATION;
					Duration freistellungStunden = Duration.ZERO_DURATION;
					Duration freistellungMehrarbeitStunden = Duration.ZERO_DURATION;
					Duration sollAusSchichtplan = person.getSollAusSchichtplan(datum);
					if (sollAusSchichtplan == null) {
						sollAusSchichtplan = Duration.ZERO_DURATION;
					}

					//===
					// Die optionalen Werte...
					//===
					Double feiertagsanteil = person.getFeiertagsanteil(datum);
					Urlaub urlaub = person.getUrlaub(datum);

					// Wenn kein eigener Feiertag angegeben, aber der Benutzer einen Ort ausgewählt hat dann Feiertage aus dem Ort nehmen
					if (feiertagsanteil == null) {
						Location location = person.getLocationAtDate(datum);
						if (location != null) {
							XBankholidayLocation bankholidayLocation = location.getXBankholidayLocation(datum);
							if (bankholidayLocation != null) {
								feiertagsanteil = bankholidayLocation.getValuation();
							}
						}
					}

					// Es MUSS ein Feiertag sein oder einer der Urlaubstage, die mit Sollzeit gerechnet werden
					// ==> Sonderurlaub B und Mehrarbeit sind mit Sollzeit garantiert und deshalb nehmen wir diese für die Berechnung.
					if (feiertagsanteil != null || (urlaub != null && (AbwesenheitsartAnTag.SONDER_URLAUB_B.equals(urlaub.getAbwesenheitsartAnTag().getJavaConstant())
							|| AbwesenheitsartAnTag.MEHRARBEIT.equals(urlaub.getAbwesenheitsartAnTag().getJavaConstant())))) {

						// Im Schichtplan könnte 0 drinstehen, daher suchen wir ab dem letzten Tag rückwärts
						// den letzten Tag mit einem gültigen Wert
						if (sollAusSchichtplan.equals(Duration.ZERO_DURATION)) {
							DateUtil tag = new DateUtil(super.getToDate());
							// Sicherheitsbreak z.B. falls jemand keine Sollzeit hat ...
							for (int i = 0; i < 200; i++) {
								Duration tempSollAusSchichtplan = person.getSollAusSchichtplan(tag);

								// Wenn wir dann einen gültigen Wert gefunden haben, nehmen wir diesen
								if (tempSollAusSchichtplan != (null) && !tempSollAusSchichtplan.equals(Duration.ZERO_DURATION)) {
									sollAusSchichtplan = tempSollAusSchichtplan;
									break;
								}

								// Sonst zurückgehen...
								tag = tag.addDay(-1);
							}
						}

						if (feiertagsanteil != null) {
							Duration current = sollAusSchichtplan.mult(feiertagsanteil);
							feiertagsStunden = feiertagsStunden.plus(current);
						}
					}

					//===
					// Urlaub in allen Arbeitszeitkategorien
					//===
					if (urlaub != null) {
						if (urlaub.getAbwesenheitsartAnTag().isUrlaub()) {
							Duration current = sollAusSchichtplan.minus(person.getSollStunden(datum, true));
							urlaubsStunden = urlaubsStunden.plus(current);
						} else if (urlaub.getAbwesenheitsartAnTag().isGleitzeit()) {
							Duration current = person.getSollStunden(datum, true);
							gleitzeitStunden = gleitzeitStunden.plus(current);
						} else if (urlaub.getAbwesenheitsartAnTag().isKrank()) {
							Duration current = sollAusSchichtplan.minus(person.getAngerechneteStunden(datum, true));
							krankStunden = krankStunden.plus(current);
						} else if (person.isArbeitstag(datum) && (AbwesenheitsartAnTag.SONDER_URLAUB_B.equals(urlaub.getAbwesenheitsartAnTag().getJavaConstant()))) {
							// Freistellung als Soll vom Schichtplan
							Duration current = person.getSollAusSchichtplan(datum);
							freistellungStunden = freistellungStunden.plus(current);
						} else if (person.isArbeitstag(datum) && AbwesenheitsartAnTag.MEHRARBEIT.equals(urlaub.getAbwesenheitsartAnTag().getJavaConstant())) {
							// Freistellung Mehrarbeit aus der Sollstundenberechnung
							Duration current = person.getSollStunden(datum, true);
							freistellungMehrarbeitStunden = freistellungMehrarbeitStunden.plus(current);
						}
					}

					// Feiertage, Urlaub, Gleitzeitausgleich und Freistellung Mehrarbeit zusammengefasst

					double nonWorkingTime = 0;

					// A full holiday reports only holiday hours. Otherwise, holiday, vacation and
					// flexitime hours are added, e.g. a 0.5 fraction on an 8 h target plus a
					// vacation gap of 4 h gives 8.0.
					if (feiertagsanteil != null && feiertagsanteil.equals(1.0)) {
						nonWorkingTime = feiertagsStunden.getStundenDezimal();
					} else {
						nonWorkingTime = feiertagsStunden.getStundenDezimal() + urlaubsStunden.getStundenDezimal() + gleitzeitStunden.getStundenDezimal();
					}

					// Overtime release hours are added to the non-working time whatever the
					// holiday fraction, while special leave B hours go into their own release
					// value.
					if(freistellungMehrarbeitStunden != Duration.ZERO_DURATION) {
						nonWorkingTime += freistellungMehrarbeitStunden.getStundenDezimal();
					}


					if(freistellungStunden != Duration.ZERO_DURATION) {
						super.insertTag("release", super.changeToString(Double.valueOf(freistellungStunden.getStundenDezimal())));
					} else {
						super.insertTag("release", super.changeToString(Double.valueOf(0.0)));
					}


					double illness = krankStunden.getStundenDezimal();
					// On the person's weekend days, non-working time and illness are written as
					// 0.0; release and non-booked time are still written as computed.
					if(person.getWochenendTag1(datum) != datum.getDayOfWeek() &&
							person.getWochenendTag2(datum) != datum.getDayOfWeek()) {
						super.insertTag("non_working_time", super.changeToString(Double.valueOf(nonWorkingTime)));
						super.insertTag("illness", super.changeToString(Double.valueOf(illness)));
					}else {
						super.insertTag("non_working_time", super.changeToString(Double.valueOf(0.0)));
						super.insertTag("illness", super.changeToString(Double.valueOf(0.0)));
					}




					//=== Alle noch nicht KOMPLETT gebuchten Zeiten ===
					double nonBookedTime = person.getNochZuVerbuchen(datum).getStundenDezimal();
					super.insertTag("non_booked_time", super.changeToString(Double.valueOf(nonBookedTime)));

					// Virtuelle Arbeitspakete
					// Interne Projekte
					// Externe Projekte



					List<Stundenbuchung> allStundenbuchungAtDate = person.getAllStundenbuchungAtDate(datum);

					// Each booking becomes one vap, int or ext element. A virtual work package
					// takes precedence and skips the project checks. Bookings with no work
					// package, or whose project type is none of INT, KST or EXT, add nothing.
					for (Stundenbuchung stundenbuchung : allStundenbuchungAtDate) {
						VirtuellesArbeitspaket virtuellesArbeitspaket = stundenbuchung.getVirtuellesArbeitspaket();

						if (virtuellesArbeitspaket != null) {
							super.insertTag("vap", true);
							super.insertTag("project_number", super.changeToString(virtuellesArbeitspaket.getVirtuellesArbeitspaketGruppe().getName()));
							super.insertTag("project_name", super.changeToString(virtuellesArbeitspaket.getName()));
							super.insertTag("hours", super.changeToString(Double.valueOf(stundenbuchung.getArbeitszeit().getStundenDezimal())));
							super.insertTag("type", super.changeToString("Virtual Work Package"));
							super.setTagZeigerAufParent();
							continue;
						}

						// For INT and KST bookings, the project number is the booked element's
						// full number, and the name comes from its root element.
						Arbeitspaket arbeitspaket = stundenbuchung.getZuordnung().getArbeitspaket();
						if (arbeitspaket != null) {
							// Interne Projekte
							if (Projekttyp.INT.equals(arbeitspaket.getProjektTyp()) || Projekttyp.KST.equals(arbeitspaket.getProjektTyp())) {
								ProjektElement projektElement = arbeitspaket.getProjektElement();

								super.insertTag("int", true);
								super.insertTag("project_number", super.changeToString(projektElement.getProjektNummerFull()));
								super.insertTag("project_name", super.changeToString(projektElement.getRootElement().getName()));
								super.insertTag("hours", super.changeToString(Double.valueOf(stundenbuchung.getArbeitszeit().getStundenDezimal())));

								// The type shows the project's subtype name, or "Others" when it
								// has no subtype.
								super.insertTag("type", super.changeToString((projektElement.getProjektUntertyp() != null ?  projektElement.getProjektUntertyp().getName() : "Others")));

								super.setTagZeigerAufParent();
							} else if (Projekttyp.EXT.equals(arbeitspaket.getProjektTyp())) {
								ProjektElement projektElement = arbeitspaket.getProjektElement();

								super.insertTag("ext", true);
								super.insertTag("project_number", super.changeToString(projektElement.getProjektNummerFull()));
								super.insertTag("project_name", super.changeToString(projektElement.getRootElement().getName()));
								super.insertTag("hours", super.changeToString(Double.valueOf(stundenbuchung.getArbeitszeit().getStundenDezimal())));
								super.insertTag("type", super.changeToString("External Project"));
								super.setTagZeigerAufParent();
							}
						}
					}
					// Closes the line element opened for this day.
					super.setTagZeigerAufParent();
				}

			}
		}
		// Closes the data element, which is opened only when at least one person was recorded.
		super.setTagZeigerAufParent();
	}
}
