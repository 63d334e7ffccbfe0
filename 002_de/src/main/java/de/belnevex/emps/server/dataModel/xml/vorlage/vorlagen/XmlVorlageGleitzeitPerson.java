/*
 * Builds the XML flexitime list for one person and one month. fillDocument checks that the call
 * object is a Person and runs init, which reads month and year from the criteria map and sets the
 * period to that calendar month. It then requires at least one work contract in that period with
 * time recording, or exits with a warning. Otherwise it writes the header and then one person
 * block holding the previous month's carry-over and the balance. The monat and jahr fields are
 * filled by init and read by addKopfdaten, addPerson and the getters, so init must run before any
 * of them.
 */
package de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.dataModel.BalanceMonth;
import de.belnevex.emps.server.dataModel.Monatszeitbuchungen;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Workcontract;
import de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen.hilfsklassen.HelperObjectToXmlMaker;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;

/**
 *
 * Vorlage für die Gleitzeitliste einer Person.
 *
 */
public class XmlVorlageGleitzeitPerson extends AbstractXmlVorlage {

	/**
	 * Taken from criteria key 1 and passed unchanged to Calendar.MONTH, so it is zero-based there;
	 * when key 1 is absent it keeps its earlier value, 0 on a new instance.
	 */
	private int monat;
	/**
	 * Taken from criteria key 2; init sets it to -1 before reading the map, so it is -1 whenever
	 * key 2 is missing.
	 */
	private int jahr;

	public XmlVorlageGleitzeitPerson(Person loggedOnUser) throws ParserConfigurationException {
		super(loggedOnUser);
	}

	// #########################################################################################################
	// Dokument

	@Override
	public void fillDocument() throws Exception {
		// The check comes before any cast, so a wrong call object fails with this message rather
		// than at the cast further down.
		if(!(super.getAufrufObjekt() instanceof Person)) {
			throw new ClassCastException("Das aufrufObjekt ist keine Person.");
		}

		// Must run before getFromDate and getToDate are used below, because it is what sets the
		// period.
		init();

		Person person = (Person)super.getAufrufObjekt();

		// Nutzt die Person keine Zeiterfassung, wird abgebrochen.
		boolean isZeiterfassungspflichtig = false;

		List<? extends Workcontract> workContractList = person.getWorkContract(super.getFromDate(), super.getToDate());

		// One contract with time recording is enough; the loop does not stop early, so every
		// contract is still visited.
		for(Workcontract workcontract : workContractList) {
			if(workcontract.getZeiterfassung()) {
				isZeiterfassungspflichtig = true;
			}
		}

		// Ends without writing a header or any person data.
		if(!isZeiterfassungspflichtig) {
			super.exitWithWarning(new TranslatableString("Die gewählte Person nutzt keine Zeiterfassung.").getString());
			return;
		}

		addKopfdaten();

		addPerson(person);
	}

	/**
	 * Turns the month and year criteria into the fields and into a period from the first to the
	 * last day of that month.
	 */
	protected void init() {
		Map<Integer, Object> kriteriumMap = super.getKriteriumMap();

		jahr = -1;
		if(kriteriumMap != null) {
			if(kriteriumMap.get(1) != null) {
				monat = (Integer)kriteriumMap.get(1);
			}
			if(kriteriumMap.get(2) != null) {
				jahr = (Integer)kriteriumMap.get(2);
			}
		}

		// Calendar.getInstance starts at the current moment and only year, month and day are
		// replaced, so both dates keep the current time of day. For example, a month value of 1 in
		// a leap year gives days 1 to 29 of February.
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.YEAR, jahr);
		calendar.set(Calendar.MONTH, monat);
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		super.setFromDate(new DateUtil(calendar.getTime()));
		// getActualMaximum is read after year and month are set, so it returns that month's length
		// (28 to 31).
		calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
		super.setToDate(new DateUtil(calendar.getTime()));
	}

	// #########################################################################################################

	@Override
	public void addTranslations() {
		Translator translator = super.getTranslator();

		// Without a translator no translations element is written at all.
		if(translator == null) { return; }

		super.insertTag("translations", true);

		// Each key is the untranslated text itself and its value is the translator's result for
		// that same text.
		super.insertTag("translated", true);
		super.addAttribute("key", "Stand: %1s");
		super.addAttribute("value", translator.translate("Stand: %1s"), true);
		super.insertTag("translated", true);
		super.addAttribute("key", "Seite %1s von %2s");
		super.addAttribute("value", translator.translate("Seite %1s von %2s"), true);
		super.insertTag("translated", true);
		super.addAttribute("key", "Gleitzeitliste");
		super.addAttribute("value", translator.translate("Gleitzeitliste"), true);
		super.insertTag("translated", true);
		super.addAttribute("key", "Gleitzeitliste (Zeitraum: %1s %2s)");
		super.addAttribute("value", translator.translate("Gleitzeitliste (Zeitraum: %1s %2s)"), true);
		super.insertTag("translated", true);
		super.addAttribute("key", "Aufgerufen auf: %1s");
		super.addAttribute("value", translator.translate("Aufgerufen auf: %1s"), true);
		super.insertTag("translated", true);
		super.addAttribute("key", "Personalnummer");
		super.addAttribute("value", translator.translate("Personalnummer"), true);
		super.insertTag("translated", true);
		super.addAttribute("key", "Name, Vorname");
		super.addAttribute("value", translator.translate("Name, Vorname"), true);
		super.insertTag("translated", true);
		super.addAttribute("key", "Saldo %1s");
		super.addAttribute("value", translator.translate("Saldo %1s"), true);
		super.insertTag("translated", true);
		super.addAttribute("key", "Saldo Vormonat");
		super.addAttribute("value", translator.translate("Saldo Vormonat"), true);

		super.setTagZeigerAufParent();
	}

	/**
	 * The header holds month, year, the creation time in milliseconds and the caller as "surname,
	 * firstname".
	 */
	protected void addKopfdaten() {
		super.insertTag("header", true);

		super.addAttribute("month", super.changeToString(monat));
		super.addAttribute("year", super.changeToString(jahr));

		super.insertTag("creation_date", super.changeToMilliseconds(new Date()), true);
		super.addAttribute("unit", "milliseconds", true);

		Person person = (Person)super.getAufrufObjekt();
		if(person != null) {
			super.insertTag("TAG_AUGERUFEN_AUF", super.changeToString(person.getSurname()) + ", " + super.changeToString(person.getFirstname()));
		} else {
			super.insertTag("TAG_AUGERUFEN_AUF", "", true);
		}

		super.setTagZeigerAufParent();
	}

	/**
	 * Calls the single-person version for each entry in list order.
	 */
	protected void addPerson(List<Person> personenListe) {
		for(Person person: personenListe) {
			addPerson(person);
		}
	}

	/**
	 * Writes the person's basic data and current team, then a time account giving the previous
	 * month's carry-over and the balance including past months, both in decimal hours rounded to
	 * two places.
	 */
	protected void addPerson(Person person) {
		HelperObjectToXmlMaker objectToXmlMaker = HelperObjectToXmlMaker.getInstance();
		objectToXmlMaker.addPersonBasics(this, false, person);

		objectToXmlMaker.addTeamBasics(this, true, person.getCurrentAngestelltTeam());

		super.insertTag("TAG_ZEITKONTO", true);

		super.insertTag("TAG_MONATS_STUNDEN", true);
		// Built from the jahr and monat fields, so init must have run first.
		Monatszeitbuchungen monatsZeitbuchung = new Monatszeitbuchungen(person, jahr, monat);

		BalanceMonth balanceMonthVormonat = monatsZeitbuchung.getBalanceMonthVormonat();
		// Both the balance and its duration are checked, since either may be null; in that case
		// the fixed text "0.0" is written.
		if(balanceMonthVormonat != null && balanceMonthVormonat.getUebertragAsDuration() != null) {
			super.insertTag("TAG_UEBERTRAG_VORMONAT", super.roundToTwoPosAfterDecimalPoint(monatsZeitbuchung.getBalanceMonthVormonat().getUebertragAsDuration().getStundenDezimal()));
		} else {
			super.insertTag("TAG_UEBERTRAG_VORMONAT", "0.0");
		}

		Duration saldoMitVergangenheit = monatsZeitbuchung.getSaldoMitVergangenheit();
		if(saldoMitVergangenheit != null) {
			super.insertTag("TAG_SALDO_IM_MONAT", super.roundToTwoPosAfterDecimalPoint(saldoMitVergangenheit.getStundenDezimal()));
		} else {
			super.insertTag("TAG_SALDO_IM_MONAT", "0.0");
		}
		// Closes the monthly-hours element opened above.
		super.setTagZeigerAufParent();

		super.setTagZeigerAufParent(); // zeitkonto
		super.setTagZeigerAufParent(); // person
	}

	// #############################################################

	public int getJahr() {
		return this.jahr;
	}

	public int getMonat() {
		return this.monat;
	}

}
