/*
 * Builds the XML data for a monthly time journal of one person. fillDocument checks the call
 * object and lets init turn the month and year criteria into the first and last day of that month.
 * It then stops with a warning if no work contract found for that range records time. Otherwise
 * addKopfdaten writes the header, and addPerson writes the person and team, the month totals and
 * one block per day with bookings, holidays, absences, day features and corrections. The month and
 * year fields set by init are read by every later step, so init must run first.
 */
package de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen;

import de.belnevex.adm_base.bean.IAbwesenheitsartAnTag;
import de.belnevex.adm_base.bean.IUrlaub;
import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.dataModel.BalanceMonth;
import de.belnevex.emps.server.dataModel.ManuelleBuchung;
import de.belnevex.emps.server.dataModel.Monatszeitbuchungen;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.TimeBooking;
import de.belnevex.emps.server.dataModel.Workcontract;
import de.belnevex.emps.server.dataModel.XBankholidayLocation;
import de.belnevex.emps.server.dataModel.XTagesMerkmalPerson;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaub;
import de.belnevex.emps.server.dataModel.tzb.Tageszeitbuchung;
import de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen.hilfsklassen.HelperObjectToXmlMaker;
import de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen.hilfsklassen.SKPGYHelper;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;

/**
 * Works on the tag cursor of the base class: insertTag with true opens an element that later tags
 * go into, and setTagZeigerAufParent steps back out of it. Where no such step follows, a trailing
 * true on the last addAttribute closes the element instead.
 */
public class XmlVorlageZeitjournalPerson extends AbstractXmlVorlage {

	/**
	 * Month from criterion key 1, used as the zero-based Calendar month, so 0 is January and 11 is
	 * December. init does not reset it, so without key 1 it keeps the value of an earlier run, or
	 * 0 on the first.
	 */
	private int monat;
	/**
	 * Year from criterion key 2; init sets it to -1 first, so without key 2 both the period and
	 * the month data use year -1.
	 */
	private int jahr;

	/**
	 * Konstruktor
	 *
	 * @param loggedOnUser
	 * @throws ParserConfigurationException
	 */
	public XmlVorlageZeitjournalPerson(Person loggedOnUser) throws ParserConfigurationException {
		// Only hands the logged-on user to the base class; month and year stay unset until init
		// runs.
		super(loggedOnUser);
	}

	/**
	 * Verarbeitung
	 *
	 * @throws Exception
	 */
	@Override
	public void fillDocument() throws Exception {
		// The report works only on a Person; any other call object, null included, fails here
		// before any XML is written.
		if (!(super.getAufrufObjekt() instanceof Person)) {
			throw new ClassCastException("Das aufrufObjekt ist keine Person.");
		}

		// Must run before the contract query, because it sets the from and to dates that the query
		// reads.
		init();

		Person person = (Person) super.getAufrufObjekt();

		// The person counts as recording time if at least one contract returned for the month's
		// dates has Zeiterfassung set; an empty contract list leaves the flag false.
		boolean isZeiterfassungspflichtig = false;
		List<? extends Workcontract> workContractList = person.getWorkContract(super.getFromDate(), super.getToDate());
		for (Workcontract workcontract : workContractList) {
			if (workcontract.getZeiterfassung()) {
				isZeiterfassungspflichtig = true;
			}
		}

		// Without such a contract the report ends with a translated warning, and neither header
		// nor person data are added.
		if (!isZeiterfassungspflichtig) {
			super.exitWithWarning(new TranslatableString("Die gewählte Person nutzt keine Zeiterfassung.").getString());
			return;
		}

		addKopfdaten();
		addPerson(person);

	}

	/**
	 * Initialisiert Monat und Jahr aus dem kriteriumMap und setzt den Zeitraum
	 * auf den ersten bis letzten Tag dieses Monats. Fehlt das Jahr, wird es auf
	 * -1 gesetzt.
	 */
	protected void init() {
		Map<Integer, Object> kriteriumMap = super.getKriteriumMap();

		// Reset before reading, so a missing key 2 yields -1 rather than the year of an earlier
		// run.
		jahr = -1;

		if (kriteriumMap != null) {
			if (kriteriumMap.get(1) != null) {
				// The criteria must be Integer values; any other type raises a ClassCastException
				// here.
				monat = (Integer) kriteriumMap.get(1);
			}
			if (kriteriumMap.get(2) != null) {
				jahr = (Integer) kriteriumMap.get(2);
			}
		}

		// getInstance starts from the current moment, so both dates carry the current time of day,
		// not midnight.
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.YEAR, jahr);
		calendar.set(Calendar.MONTH, monat);
		// Day 1 is set together with year and month before getTime computes the date. A current
		// day such as the 31st therefore cannot roll a short month like February over into March.
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		super.setFromDate(new DateUtil(calendar.getTime()));
		// getActualMaximum works on the month just computed: with monat 1 (February) it gives 28,
		// or 29 in a leap year, so the to-date is the last day of that month.
		calendar.set(Calendar.DATE, calendar.getActualMaximum(Calendar.DATE));
		super.setToDate(new DateUtil(calendar.getTime()));

	}

	/**
	 * Helfer Methode um die Uebersetzungen in den XML-String einzubinden
	 *
	 */
	@Override
	public void addTranslations() {
		// Without a translator no translations element is written at all.
		Translator translator = super.getTranslator();
		if (translator == null) {
			return;
		}

		// insert Translations block
		super.insertTag("translations", true);

		// Each translated element holds the German source text as key and its translation as
		// value. The trailing true on value closes the element, so only the final step back is
		// needed to leave translations.
		super.insertTag("translated", true);
		super.addAttribute("key", "Stand: %1s");
		super.addAttribute("value", translator.translate("Stand: %1s"), true);

		super.insertTag("translated", true);
		super.addAttribute("key", "Seite %1s von %2s");
		super.addAttribute("value", translator.translate("Seite %1s von %2s"), true);

		super.insertTag("translated", true);
		super.addAttribute("key", "Zeitjournal für %1s, %2s (Zeitraum: %3s %4s)");
		super.addAttribute("value", translator.translate("Zeitjournal für %1s, %2s (Zeitraum: %3s %4s)"), true);

		super.insertTag("translated", true);
		super.addAttribute("key", "Zeitjournal");
		super.addAttribute("value", translator.translate("Zeitjournal"), true);

		super.insertTag("translated", true);
		super.addAttribute("key", "Datum");
		super.addAttribute("value", translator.translate("Datum"), true);

		super.insertTag("translated", true);
		super.addAttribute("key", "Kommt");
		super.addAttribute("value", translator.translate("Kommt"), true);

		super.insertTag("translated", true);
		super.addAttribute("key", "Geht");
		super.addAttribute("value", translator.translate("Geht"), true);

		super.insertTag("translated", true);
		super.addAttribute("key", "Tätigkeit");
		super.addAttribute("value", translator.translate("Tätigkeit"), true);

		super.insertTag("translated", true);
		super.addAttribute("key", "Manuell");
		super.addAttribute("value", translator.translate("Manuell"), true);

		super.insertTag("translated", true);
		super.addAttribute("key", "Erfasst");
		super.addAttribute("value", translator.translate("Erfasst"), true);

		super.insertTag("translated", true);
		super.addAttribute("key", "Angerechnet");
		super.addAttribute("value", translator.translate("Angerechnet"), true);

		super.insertTag("translated", true);
		super.addAttribute("key", "Soll");
		super.addAttribute("value", translator.translate("Soll"), true);

		super.insertTag("translated", true);
		super.addAttribute("key", "Saldo");
		super.addAttribute("value", translator.translate("Saldo"), true);

		super.insertTag("translated", true);
		super.addAttribute("key", "Korrektur");
		super.addAttribute("value", translator.translate("Korrektur"), true);

		super.insertTag("translated", true);
		super.addAttribute("key", "Fehlzeit");
		super.addAttribute("value", translator.translate("Fehlzeit"), true);

		super.insertTag("translated", true);
		super.addAttribute("key", "Information");
		super.addAttribute("value", translator.translate("Information"), true);

		super.insertTag("translated", true);
		super.addAttribute("key", "Anteilig: %1s");
		super.addAttribute("value", translator.translate("Anteilig: %1s"), true);

		super.insertTag("translated", true);
		super.addAttribute("key", "Summe Monat");
		super.addAttribute("value", translator.translate("Summe Monat"), true);

		super.insertTag("translated", true);
		super.addAttribute("key", "Legende");
		super.addAttribute("value", translator.translate("Legende"), true);

		super.insertTag("translated", true);
		super.addAttribute("key", "Samstag");
		super.addAttribute("value", translator.translate("Samstag"), true);

		super.insertTag("translated", true);
		super.addAttribute("key", "Sonntag");
		super.addAttribute("value", translator.translate("Sonntag"), true);

		super.insertTag("translated", true);
		super.addAttribute("key", "Feiertag");
		super.addAttribute("value", translator.translate("Feiertag"), true);

		super.insertTag("translated", true);
		super.addAttribute("key", "Gleitzeit");
		super.addAttribute("value", translator.translate("Gleitzeit"), true);

		super.insertTag("translated", true);
		super.addAttribute("key", "Urlaub");
		super.addAttribute("value", translator.translate("Urlaub"), true);

		super.insertTag("translated", true);
		super.addAttribute("key", "Außendienst");
		super.addAttribute("value", translator.translate("Außendienst"), true);

		super.insertTag("translated", true);
		super.addAttribute("key", "Tag nicht korrekt gebucht");
		super.addAttribute("value", translator.translate("Tag nicht korrekt gebucht"), true);

		super.insertTag("translated", true);
		super.addAttribute("key", "Abwesenheit am Tag");
		super.addAttribute("value", translator.translate("Abwesenheit am Tag"), true);

		super.insertTag("translated", true);
		super.addAttribute("key", "Mehrere Abwesenheiten");
		super.addAttribute("value", translator.translate("Mehrere Abwesenheiten"), true);

		// The asterisk label matches the * that addPerson appends to manually changed arrival and
		// leaving times.
		super.insertTag("translated", true);
		super.addAttribute("key", "* = manuell angepasste Zeit");
		super.addAttribute("value", translator.translate("* = manuell angepasste Zeit"), true);

		super.insertTag("translated", true);
		super.addAttribute("key", "Übertrag");
		super.addAttribute("value", translator.translate("Übertrag"), true);

		super.insertTag("translated", true);
		super.addAttribute("key", "Summe Gesamt");
		super.addAttribute("value", translator.translate("Summe Gesamt"), true);

		// Zeiger zurueck auf Parent setzen
		super.setTagZeigerAufParent();
	}

	/**
	 * Hilfsmethode, um die Daten für den Kopf des Dokumentes zu sammeln.
	 *
	 */
	protected void addKopfdaten() {

		super.insertTag("header", true);
		// month is written as the zero-based value from init, so January appears as 0; year is -1
		// when no year was given.
		super.addAttribute("month", super.changeToString(monat));
		super.addAttribute("year", super.changeToString(jahr));
		// The creation time is given in milliseconds with a unit attribute. The trailing true of
		// that attribute closes creation_date, so the single step back below leaves header.
		super.insertTag("creation_date", super.changeToMilliseconds(new Date()), true);
		super.addAttribute("unit", "milliseconds", true);

		// Zeiger zurueck auf Parent setzen
		super.setTagZeigerAufParent();
	}

	/**
	 * Fügt Personen daten zum Document hinzu
	 *
	 * @param person
	 */
	protected void addPerson(Person person) {
		HelperObjectToXmlMaker objectToXmlMaker = HelperObjectToXmlMaker.getInstance();
		// Person and team basics are written by the shared helper before the time account opens.
		objectToXmlMaker.addPersonBasics(this, false, person);
		objectToXmlMaker.addTeamBasics(this, true, person.getCurrentAngestelltTeam());

		// Supplies the month totals and the list of day entries for the same jahr and monat that
		// init used for the period.
		Monatszeitbuchungen monatsZeitbuchung = new Monatszeitbuchungen(person, jahr, monat);
		DateUtil dateUtil = new DateUtil();
		Calendar calendar = Calendar.getInstance();
		// calendar starts at the first day of the period and supplies the date for each day block.
		// It moves forward one day for every list entry, skipped null entries included.
		calendar.setTime(super.getFromDate());

		// TAG_ZEITKONTO stays open over the totals and all day blocks. TAG_MONATS_STUNDEN holds
		// only the totals and is left by the extra step back after the last total.
		super.insertTag("TAG_ZEITKONTO", true);
		super.insertTag("TAG_MONATS_STUNDEN", true);

		BalanceMonth balanceMonth = monatsZeitbuchung.getBalanceMonthVormonat();
		// The carry-over from the previous month is written only when such a balance exists. A
		// balance without a carry-over value gives an empty element.
		if (balanceMonth != null) {
			super.insertTag("TAG_UEBERTRAG_VORMONAT",
					balanceMonth.getUebertragAsDuration() == null
							? ""
							: super.roundToTwoPosAfterDecimalPoint(
									balanceMonth.getUebertragAsDuration().getStundenDezimal()),
					true);
			super.addAttribute("unit", "decimal_hour");
			super.setTagZeigerAufParent();
		}

		// All totals follow one rule: a null duration becomes an empty string, otherwise its
		// decimal hours rounded to two places, marked with unit decimal_hour. A missing value thus
		// stays distinguishable from zero.
		super.insertTag("TAG_ERFASSTE_ZEIT_IM_MONAT",
				monatsZeitbuchung.getErfassteZeit() == null
						? ""
						: super.roundToTwoPosAfterDecimalPoint(monatsZeitbuchung.getErfassteZeit().getStundenDezimal()),
				true);
		super.addAttribute("unit", "decimal_hour");
		super.setTagZeigerAufParent();

		super.insertTag("TAG_ANGERECHNETE_STUNDEN_IM_MONAT",
				monatsZeitbuchung.getAngerechneteZeit() == null
						? ""
						: super.roundToTwoPosAfterDecimalPoint(
								monatsZeitbuchung.getAngerechneteZeit().getStundenDezimal()),
				true);
		super.addAttribute("unit", "decimal_hour");
		super.setTagZeigerAufParent();

		super.insertTag("TAG_SOLL_STUNDEN_IM_MONAT",
				monatsZeitbuchung.getSollZeit() == null
						? ""
						: super.roundToTwoPosAfterDecimalPoint(monatsZeitbuchung.getSollZeit().getStundenDezimal()),
				true);
		super.addAttribute("unit", "decimal_hour");
		super.setTagZeigerAufParent();

		super.insertTag("TAG_SALDO_IM_MONAT",
				monatsZeitbuchung.getSaldo() == null ? ""
						: super.roundToTwoPosAfterDecimalPoint(monatsZeitbuchung.getSaldo().getStundenDezimal()),
				true);
		super.addAttribute("unit", "decimal_hour");
		super.setTagZeigerAufParent();

		super.insertTag("TAG_FEHLZEIT_IM_MONAT",
				monatsZeitbuchung.getSummeFehlzeit() == null ? ""
						: super.roundToTwoPosAfterDecimalPoint(monatsZeitbuchung.getSummeFehlzeit().getStundenDezimal()),
				true);
		super.addAttribute("unit", "decimal_hour");
		super.setTagZeigerAufParent();

		super.insertTag("TAG_SALDO_IM_MONAT_MIT_VERGANGENHEIT", monatsZeitbuchung.getSaldoMitVergangenheit() == null
				? ""
				: super.roundToTwoPosAfterDecimalPoint(monatsZeitbuchung.getSaldoMitVergangenheit().getStundenDezimal()),
				true);
		super.addAttribute("unit", "decimal_hour");
		super.setTagZeigerAufParent();

		super.insertTag("TAG_FEHLZEIT_IM_MONAT_GESAMT",
				monatsZeitbuchung.getSummeFehlzeitGesamt() == null
						? ""
						: super.roundToTwoPosAfterDecimalPoint(monatsZeitbuchung.getSummeFehlzeitGesamt().getStundenDezimal()),
				true);
		super.addAttribute("unit", "decimal_hour");
		super.setTagZeigerAufParent();

		// Zeiger zurueck auf Parent setzen
		super.setTagZeigerAufParent();

		DateUtil tempDateUtil = new DateUtil();
		// Each list entry is treated as one day, in order from the first of the month. Null
		// entries produce no block but still advance the calendar. Example: for a list of null, A,
		// B, block A gets the 2nd of the month and B the 3rd.
		for (Tageszeitbuchung tageszeitbuchung : monatsZeitbuchung.getTagesbuchungen()) {

			if (tageszeitbuchung == null) {
				calendar.add(Calendar.DATE, 1);
				continue;
			}

			// Read once and used twice: it goes into the day flag and decides below whether the
			// recorded time is written.
			boolean isTagKorrektGebucht = tageszeitbuchung.isTagKorrektGebucht();
			// starte einen neuen TAG_TAGESZEIBUCHUNG-Block
			super.insertTag("TAG_TAGESZEIBUCHUNG", true);

			// fuege einen Datumsblock ein
			super.insertTag("date", super.changeToMilliseconds(calendar.getTime()));
			// und schreibe das Flag, ob der Tag korrekt gebucht wurde

			super.insertTag("TAG_IS_TAG_KORREKT_GEBUCHT", super.changeToString(isTagKorrektGebucht));

			// ist es Samstag oder Sonntag?
			super.insertTag("TAG_IS_SAMSTAG", super.changeToString(tageszeitbuchung.isSamstag()));
			super.insertTag("TAG_IS_SONNTAG", super.changeToString(tageszeitbuchung.isSonntag()));

			// A holiday gives its name and the share from getValuation. Without a holiday the
			// element is still written, empty and with share 0, so every day block has a
			// TAG_FEIERTAG.
			XBankholidayLocation xfeiertag = tageszeitbuchung.getFeiertag();
			double feiertagAnteilig = 0.;
			if (xfeiertag != null) {
				tempDateUtil.setTime(calendar.getTimeInMillis());

				if (xfeiertag != null) {
					feiertagAnteilig = xfeiertag.getValuation();
				}
				super.insertTag("TAG_FEIERTAG", super.changeToString(xfeiertag.getBankHoliday().getName()), true);
				super.addAttribute("ATTR_ANTEILIG", super.changeToString(feiertagAnteilig), true);
			} else {
				super.insertTag("TAG_FEIERTAG", super.changeToString(""), true);
				super.addAttribute("ATTR_ANTEILIG", super.changeToString(feiertagAnteilig), true);
			}

			// dateUtil is shared by all days and must be set to the current day before the absence
			// lookup and the working-day check.
			dateUtil.setTime(calendar.getTimeInMillis());
			List<Urlaub> urlaubList = person.getUrlaube(dateUtil);
			for (Urlaub u : urlaubList) {
				// Rejected absences are skipped; absences in every other state count.
				if (u.getZustandEnum() == IUrlaub.Zustand.ABGELEHNT) {
					continue;
				}

				// An absence is listed only on a working day of the person and only if it has an
				// absence type. Each matching absence adds its own element, so a day with two
				// absences gets two TAG_ABWESENHEIT_AN_TAG entries.
				if (u != null && u.getAbwesenheitsartAnTag() != null && person.isArbeitstag(dateUtil)) {
					IAbwesenheitsartAnTag abwesenheitsartAnTag = u.getAbwesenheitsartAnTag();
					// Share of the day that this absence covers, written as ATTR_ANTEILIG for each
					// of the three kinds below.
					Double anteilig = u.getUrlaubInTage(dateUtil, false);

					// Leave and flexitime get fixed labels that match the translation keys Urlaub
					// and Gleitzeit; any other type is written under its own name.
					if (abwesenheitsartAnTag.isUrlaub()) {
						super.insertTag("TAG_ABWESENHEIT_AN_TAG", "Urlaub", true);
						super.addAttribute("ATTR_ANTEILIG", super.changeToString(anteilig), true);
					} else if (abwesenheitsartAnTag.isGleitzeit()) {
						super.insertTag("TAG_ABWESENHEIT_AN_TAG", "Gleitzeit", true);
						super.addAttribute("ATTR_ANTEILIG", super.changeToString(anteilig), true);
					} else {
						super.insertTag("TAG_ABWESENHEIT_AN_TAG", super.changeToString(abwesenheitsartAnTag.getName()),
								true);
						super.addAttribute("ATTR_ANTEILIG", super.changeToString(anteilig), true);
					}
				}
			}

			// ermittle alle Kommen- und Gehen-Buchungen
			List<TimeBooking> allTimeBookingKommen = tageszeitbuchung.getAllTimeBookingKommen();
			List<TimeBooking> allTimeBookingGehen = tageszeitbuchung.getAllTimeBookingGehen();

			// Kommen-Buchungen vorhanden?
			if (allTimeBookingKommen != null && !allTimeBookingKommen.isEmpty()) {

				// fehlen Buchungen?
				while (allTimeBookingGehen.size() < allTimeBookingKommen.size()) {
					// Pads the leaving list with nulls up to the arrival count, so one index pairs
					// an arrival with its leaving. For example, two arrivals and one leaving give
					// a second row whose leaving time is -:-. Leaving bookings beyond the arrival
					// count are not written, because the loop runs only over the arrivals.
					allTimeBookingGehen.add(null);
				}

				// iteriere ueber die Buchungen
				for (int index = 0; index < allTimeBookingKommen.size(); index++) {
					// starte einen TAG_ZEITBUCHUNG-Block
					super.insertTag("TAG_ZEITBUCHUNG", true);
					// schreibe Info ueber die kommend-Buchungen
					TimeBooking timeBookingKommen = allTimeBookingKommen.get(index);
					if (timeBookingKommen != null) {
						// A manual booking gets * appended to its time, as the legend explains; a
						// booking without a time gives an empty value without the mark.
						if (timeBookingKommen.getManuell()) {
							super.insertTag("TAG_KOMMEND_BUCHUNG",
									timeBookingKommen.getUhrzeit() == null
											? ""
											: timeBookingKommen.getUhrzeit().toString() + "*");
						} else {
							super.insertTag("TAG_KOMMEND_BUCHUNG",
									timeBookingKommen.getUhrzeit() == null
											? ""
											: timeBookingKommen.getUhrzeit().toString());
						}

						// Activity and description are joined by one space into a single element.
						super.insertTag("TAG_TAETIGKEIT", super.changeToString(timeBookingKommen.getTaetigkeit()) + " "
								+ super.changeToString(timeBookingKommen.getBeschreibung()));
						super.insertTag("TAG_IS_AUSSENDIENST",
								super.changeToString(timeBookingKommen.getAussendiensttool()));
					} else {
						// A missing arrival at this index is shown as -:- with an empty activity
						// and field service false.
						super.insertTag("TAG_KOMMEND_BUCHUNG", "-:-");
						super.insertTag("TAG_TAETIGKEIT", "");
						super.insertTag("TAG_IS_AUSSENDIENST", "false");
					}

					// schreibe Info über die gehend-Buchungen
					TimeBooking timeBookingGehen = allTimeBookingGehen.get(index);
					if (timeBookingGehen != null) {
						if (timeBookingGehen.getManuell()) {
							super.insertTag("TAG_GEHEND_BUCHUNG",
									timeBookingGehen.getUhrzeit() == null
											? ""
											: timeBookingGehen.getUhrzeit().toString() + "*");
						} else {
							super.insertTag("TAG_GEHEND_BUCHUNG",
									timeBookingGehen.getUhrzeit() == null
											? ""
											: timeBookingGehen.getUhrzeit().toString());
						}
					} else {
						super.insertTag("TAG_GEHEND_BUCHUNG", "-:-");
					}
					// Zeiger zurück auf Parent setzen
					super.setTagZeigerAufParent();
				}
			} else { // keine Buchungen vorhanden
				// A day without arrivals still gets one TAG_ZEITBUCHUNG with empty values, so each
				// day block has at least one booking row.
				super.insertTag("TAG_ZEITBUCHUNG", true);
				super.insertTag("TAG_KOMMEND_BUCHUNG", "");
				super.insertTag("TAG_TAETIGKEIT", "");
				super.insertTag("TAG_IS_AUSSENDIENST", "");
				super.insertTag("TAG_GEHEND_BUCHUNG", "");
				// Zeiger zurücksetzen
				super.setTagZeigerAufParent();
			}

			// Tagesmerkmale

			if (tageszeitbuchung.getTagesMerkmalePerson() != null
					&& !tageszeitbuchung.getTagesMerkmalePerson().isEmpty()) {

				// One TAG_TAGES_MERKMAL element per day feature, each holding only its name.
				for (XTagesMerkmalPerson tagesMerkmalPerson : tageszeitbuchung.getTagesMerkmalePerson()) {
					super.insertTag("TAG_TAGES_MERKMAL", true);
					super.insertTag("name", super.changeToString(tagesMerkmalPerson.getTagesMerkmal()));

					// Zeiger zurücksetzen
					super.setTagZeigerAufParent();
				}
			}

			// Summe der Korrekturen berechnen
			Duration manuelleBuchungDuration = new Duration(Duration.ZERO_DURATION);
			List<ManuelleBuchung> allManuelleBuchung = tageszeitbuchung.getManuelleBuchungen();
			// Only bookings not marked with Buchungspflicht and with a working time count.
			// Example: non-required bookings of 1.0 h and 0.5 h plus a required one of 2.0 h sum
			// to 1.5 h.
			for (ManuelleBuchung manuelleBuchung : allManuelleBuchung) {
				if (manuelleBuchung != null && !manuelleBuchung.getBuchungspflicht()) {
					if (manuelleBuchung.getArbeitszeit() != null) {
						manuelleBuchungDuration = manuelleBuchungDuration.plus(manuelleBuchung.getArbeitszeit());
					}
				}
			}

			// The same sum is written here and again as TAG_KORREKTUR_BUCHUNG below.
			super.insertTag("TAG_MANUELLE_BUCHUNG", super.roundToTwoPosAfterDecimalPoint(
					manuelleBuchungDuration.getStundenDezimal()));

			// Uebergabe der gebuchten und korrigierten Zeiten
			if (isTagKorrektGebucht) {
				// Recorded time is shown only for a correctly booked day; otherwise the element is
				// empty. Credited, target and balance times below are written either way.
				super.insertTag("TAG_ERFASSTE_ZEIT",
						tageszeitbuchung.getErfassteZeit() == null
								? ""
								: super.roundToTwoPosAfterDecimalPoint(
										tageszeitbuchung.getErfassteZeit().getStundenDezimal()));
			} else {
				super.insertTag("TAG_ERFASSTE_ZEIT", "");
			}

			super.insertTag("TAG_ANGERECHNETE_ZEIT",
					tageszeitbuchung.getAngerechneteZeit() == null
							? ""
							: super.roundToTwoPosAfterDecimalPoint(
									tageszeitbuchung.getAngerechneteZeit().getStundenDezimal()));
			super.insertTag("TAG_SOLL_ZEIT",
					tageszeitbuchung.getSollZeit() == null
							? ""
							: super.roundToTwoPosAfterDecimalPoint(tageszeitbuchung.getSollZeit().getStundenDezimal()));
			super.insertTag(
					"TAG_SALDO", tageszeitbuchung.getSaldo() == null
							? ""
							: super.roundToTwoPosAfterDecimalPoint(tageszeitbuchung.getSaldo().getStundenDezimal()));

			super.insertTag("TAG_KORREKTUR_BUCHUNG",
					super.roundToTwoPosAfterDecimalPoint(manuelleBuchungDuration.getStundenDezimal()));
			// Fehlzeit follows the same null rule as the other times. The calendar then advances
			// one day, so the next entry gets the next date. After the loop, two steps back leave
			// TAG_ZEITKONTO and one level above it.
			super.insertTag("TAG_FEHLZEIT",
					tageszeitbuchung.getFehlzeit() == null
							? ""
							: super.roundToTwoPosAfterDecimalPoint(
									tageszeitbuchung.getFehlzeit().getStundenDezimal()));

			// Bemerkungen zum Tag
			super.insertTag("TAG_BEMERKUNG",
					super.changeToString(SKPGYHelper.getBemerkung(tageszeitbuchung)));

			// und eins weiter
			calendar.add(Calendar.DATE, 1);

			// setze Zeiger zurueck auf Parent
			super.setTagZeigerAufParent();
		}
		// setze Zeiger zurueck auf Parent
		super.setTagZeigerAufParent();

		// setze Zeiger zurueck auf Parent
		super.setTagZeigerAufParent();
	}

}
