/*
 * Builds an XML list of the come and go times of one person, day by day over the period set on the
 * base class. It includes the terminal and location of each booking. fillDocument checks that the
 * call object is a Person and calls init, which does nothing here, so the period must already be
 * set. It then requires a work contract with time recording, writes a header with creation, start
 * and end times in milliseconds, and calls addPerson. For each day with a day booking, addPerson
 * writes weekend and holiday flags, absences, and the come and go bookings paired by position,
 * each with its terminal.
 */
package de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen;

import de.belnevex.adm_base.bean.IAbwesenheitsartAnTag;
import de.belnevex.adm_base.bean.IUrlaub;
import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.TimeBooking;
import de.belnevex.emps.server.dataModel.Workcontract;
import de.belnevex.emps.server.dataModel.XBankholidayLocation;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaub;
import de.belnevex.emps.server.dataModel.tzb.Tageszeitbuchung;
import de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen.hilfsklassen.HelperObjectToXmlMaker;
import de.belnevex.emps.server.dataModel.zei.Terminal;

import java.util.Date;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

/**
 *
 * Vorlage für die Kommt-/Geht-Zeiten einer Person mit Terminal und Standort.
 *
 */
public class XmlVorlageKommtGehtTerminalStandortPerson extends AbstractXmlVorlage {

	public XmlVorlageKommtGehtTerminalStandortPerson(Person loggedOnUser) throws ParserConfigurationException {
		super(loggedOnUser);
	}

	// #########################################################################################################

	@Override
	public void fillDocument() throws Exception {
		if(!(super.getAufrufObjekt() instanceof Person)) {
			throw new ClassCastException("Das aufrufObjekt ist keine Person.");
		}

		init();

		Person person = (Person)super.getAufrufObjekt();

		// Nutzt die Person keine Zeiterfassung, wird abgebrochen.
		boolean isZeiterfassungspflichtig = false;

		List<? extends Workcontract> workContractList = person.getWorkContract(super.getFromDate(), super.getToDate());

		for(Workcontract workcontract : workContractList) {
			if(workcontract.getZeiterfassung()) {
				isZeiterfassungspflichtig = true;
			}
		}

		if(!isZeiterfassungspflichtig) {
			super.exitWithWarning(new TranslatableString("Die gewählte Person nutzt keine Zeiterfassung.").getString());
			return;
		}

		addKopfdaten();

		addPerson(person);
	}

	/**
	 * Leaves the period as it was set on the base object before fillDocument; a subclass may
	 * override this to set it.
	 */
	protected void init() {
		// no-op
	}

	// #########################################################################################################

	@Override
	public void addTranslations() {
		Translator translator = super.getTranslator();

		if(translator == null) { return; }

		super.insertTag("translations", true);

		super.insertTag("translated", true);
		super.addAttribute("key", "Stand: %1s");
		super.addAttribute("value", translator.translate("Stand: %1s"), true);
		super.insertTag("translated", true);
		super.addAttribute("key", "Seite %1s von %2s");
		super.addAttribute("value", translator.translate("Seite %1s von %2s"), true);
		super.insertTag("translated", true);
		super.addAttribute("key", "Kommt-/Geht-Zeiten für %1s, %2s (Zeitraum: %3s - %4s)");
		super.addAttribute("value", translator.translate("Kommt-/Geht-Zeiten für %1s, %2s (Zeitraum: %3s - %4s)"), true);
		super.insertTag("translated", true);
		super.addAttribute("key", "Kommt-/Geht-Zeiten (Zeitraum: %3s - %4s)");
		super.addAttribute("value", translator.translate("Kommt-/Geht-Zeiten (Zeitraum: %3s - %4s)"), true);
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
		super.addAttribute("key", "Terminal");
		super.addAttribute("value", translator.translate("Terminal"), true);
		super.insertTag("translated", true);
		super.addAttribute("key", "Name");
		super.addAttribute("value", translator.translate("Name"), true);
		super.insertTag("translated", true);
		super.addAttribute("key", "Vorname");
		super.addAttribute("value", translator.translate("Vorname"), true);
		super.insertTag("translated", true);
		super.addAttribute("key", "Standort");
		super.addAttribute("value", translator.translate("Standort"), true);
		super.insertTag("translated", true);
		super.addAttribute("key", "Alle Personen");
		super.addAttribute("value", translator.translate("Alle Personen"), true);
		super.insertTag("translated", true);
		super.addAttribute("key", "Außendienst");
		super.addAttribute("value", translator.translate("Außendienst"), true);

		super.setTagZeigerAufParent();
	}

	/**
	 * All three timestamps are written in milliseconds with a unit attribute; start and end come
	 * directly from the current period.
	 */
	protected void addKopfdaten() {
		super.insertTag("header", true);

		super.insertTag("creation_date", super.changeToMilliseconds(new Date()), true);
		super.addAttribute("unit", "milliseconds", true);

		super.insertTag("start_date", super.changeToMilliseconds(super.getFromDate()), true);
		super.addAttribute("unit", "milliseconds", true);

		super.insertTag("end_date", super.changeToMilliseconds(super.getToDate()), true);
		super.addAttribute("unit", "milliseconds", true);

		super.setTagZeigerAufParent();
	}

	/**
	 * Writes the person's basic data and a time account with one element per day between the start
	 * date and the end date.
	 */
	protected void addPerson(Person person) {
		HelperObjectToXmlMaker objectToXmlMaker = HelperObjectToXmlMaker.getInstance();
		objectToXmlMaker.addPersonBasics(this, false, person);

		super.insertTag("TAG_ZEITKONTO", true);

		// The loop advances this variable by reassigning the result of addDay, and it runs only
		// while the day is strictly before the end date.
		DateUtil tempDateUtil = new DateUtil(super.getFromDate());
		while(tempDateUtil.before(super.getToDate())) {
			Tageszeitbuchung tageszeitbuchung = person.getTageszeitbuchung(tempDateUtil);
			// Days without a day booking produce no element, but the date must still be advanced
			// before continue or the loop would never end.
			if(tageszeitbuchung == null) {
				tempDateUtil = tempDateUtil.addDay(1);
				continue;
			}

			boolean isTagKorrektGebucht = tageszeitbuchung.isTagKorrektGebucht();

			super.insertTag("TAG_TAGESZEIBUCHUNG", true);
			super.insertTag("date", super.changeToMilliseconds(tempDateUtil));
			super.insertTag("TAG_IS_TAG_KORREKT_GEBUCHT", super.changeToString(isTagKorrektGebucht));

			// Samstag?
			super.insertTag("TAG_IS_SAMSTAG", super.changeToString(tageszeitbuchung.isSamstag()));

			// Sonntag?
			super.insertTag("TAG_IS_SONNTAG", super.changeToString(tageszeitbuchung.isSonntag()));

			// Feiertag?
			XBankholidayLocation xfeiertag = tageszeitbuchung.getFeiertag();
			// Defaults to 0.0 and is written even when there is no holiday, so the share attribute
			// is always present.
			double feiertagAnteilig = 0.0;
			if(xfeiertag != null) {
				if(xfeiertag != null) {
					feiertagAnteilig = xfeiertag.getValuation();
				}
				super.insertTag("TAG_FEIERTAG", super.changeToString(xfeiertag.getBankHoliday().getName()), true);
				super.addAttribute("ATTR_ANTEILIG", super.changeToString(feiertagAnteilig), true);
			} else {
				super.insertTag("TAG_FEIERTAG", super.changeToString(""), true);
				super.addAttribute("ATTR_ANTEILIG", super.changeToString(feiertagAnteilig), true);
			}

			// Each approved, typed absence on a working day adds its own element, so two absences
			// on one day give two elements. Vacation and flexitime get fixed labels; other types
			// use their own name.
			List<Urlaub> urlaubList = person.getUrlaube(tempDateUtil);
			for(Urlaub u : urlaubList) {
				if(u.getZustandEnum() != IUrlaub.Zustand.ABGELEHNT && // Urlaub darf nicht abgelehnt worden sein
						u != null && u.getAbwesenheitsartAnTag() != null && person.isArbeitstag(tempDateUtil)) {

					IAbwesenheitsartAnTag abwesenheitsartAnTag = u.getAbwesenheitsartAnTag();
					// Share of this day covered by the absence, written as an attribute.
					Double anteilig = u.getUrlaubInTage(tempDateUtil, false);

					if(abwesenheitsartAnTag.isUrlaub()) {
						super.insertTag("TAG_ABWESENHEIT_AN_TAG", "Urlaub", true);
						super.addAttribute("ATTR_ANTEILIG", super.changeToString(anteilig), true);
					} else if(abwesenheitsartAnTag.isGleitzeit()) {
						super.insertTag("TAG_ABWESENHEIT_AN_TAG", "Gleitzeit", true);
						super.addAttribute("ATTR_ANTEILIG", super.changeToString(anteilig), true);
					} else {
						super.insertTag("TAG_ABWESENHEIT_AN_TAG", super.changeToString(abwesenheitsartAnTag.getName()), true);
						super.addAttribute("ATTR_ANTEILIG", super.changeToString(anteilig), true);
					}
				}
			}

			// Come and go bookings are paired by index: the n-th come with the n-th go.
			List<TimeBooking> allTimeBookingKommen = tageszeitbuchung.getAllTimeBookingKommen();
			List<TimeBooking> allTimeBookingGehen = tageszeitbuchung.getAllTimeBookingGehen();

			if(allTimeBookingKommen != null && !allTimeBookingKommen.isEmpty()) {
				// With one more come than go (say 3 and 2), a null is appended so that index 2 has
				// no go booking and prints "-:-".
				if(allTimeBookingGehen.size() < allTimeBookingKommen.size()) {
					allTimeBookingGehen.add(null);
				}

				// The loop runs over the come bookings, so go bookings beyond their count are not
				// written.
				for(int index=0; index < allTimeBookingKommen.size(); index++) {
					super.insertTag("TAG_ZEITBUCHUNG", true);

					TimeBooking timeBookingKommen = allTimeBookingKommen.get(index);
					if(timeBookingKommen != null) {
						// A manual booking gets a trailing "*"; a missing time gives an empty
						// string without the asterisk.
						if(timeBookingKommen.getManuell()) {
							super.insertTag("TAG_KOMMEND_BUCHUNG", timeBookingKommen.getUhrzeit() == null ? "" : timeBookingKommen.getUhrzeit().toString() + "*");
						} else {
							super.insertTag("TAG_KOMMEND_BUCHUNG", timeBookingKommen.getUhrzeit() == null ? "" : timeBookingKommen.getUhrzeit().toString());
						}
						super.insertTag("TAG_KOMMEND_TAETIGKEIT", super.changeToString(timeBookingKommen.getTaetigkeit()));
						super.insertTag("TAG_KOMMEND_IS_AUSSENDIENST", super.changeToString(timeBookingKommen.getAussendiensttool()));
						Terminal terminal = timeBookingKommen.getTerminalObject();
						if(terminal != null) {
							addTerminal(terminal, true);
						}
					} else {
						// Placeholder values when there is no booking at this index.
						super.insertTag("TAG_KOMMEND_BUCHUNG", "-:-");
						super.insertTag("TAG_KOMMEND_TAETIGKEIT", "");
						super.insertTag("TAG_KOMMEND_IS_AUSSENDIENST", "false");
					}

					TimeBooking timeBookingGehen = allTimeBookingGehen.get(index);
					if(timeBookingGehen != null) {
						if(timeBookingGehen.getManuell()) {
							super.insertTag("TAG_GEHEND_BUCHUNG", timeBookingGehen.getUhrzeit() == null ? "" : timeBookingGehen.getUhrzeit().toString() + "*");
						} else {
							super.insertTag("TAG_GEHEND_BUCHUNG", timeBookingGehen.getUhrzeit() == null ? "" : timeBookingGehen.getUhrzeit().toString());
						}
						super.insertTag("TAG_GEHEND_TAETIGKEIT", super.changeToString(timeBookingGehen.getTaetigkeit()));
						super.insertTag("TAG_GEHEND_IS_AUSSENDIENST", super.changeToString(timeBookingGehen.getAussendiensttool()));
						Terminal terminal = timeBookingGehen.getTerminalObject();
						if(terminal != null) {
							addTerminal(terminal, false);
						}
					} else {
						super.insertTag("TAG_GEHEND_BUCHUNG", "-:-");
						super.insertTag("TAG_GEHEND_TAETIGKEIT", "");
						super.insertTag("TAG_GEHEND_IS_AUSSENDIENST", "false");
					}

					super.setTagZeigerAufParent(); // zeitbuchung
				}
			}

			// The date is advanced before the day element is closed; both must happen on every
			// pass that wrote a day element.
			tempDateUtil = tempDateUtil.addDay(1);
			super.setTagZeigerAufParent(); // tageszeitbuchung
		}

		super.setTagZeigerAufParent(); // zeitkonto
		super.setTagZeigerAufParent(); // person
	}

	/**
	 * Writes a terminal element with its direction flag, its text form as name, and the location
	 * taken from the terminal's control unit connector.
	 */
	private void addTerminal(Terminal terminal, boolean isKommend) {
		super.insertTag("TAG_TERMINAL", true);
		super.addAttribute("is_incoming", super.changeToString(isKommend));
		super.insertTag("name", super.changeToString(terminal));
		super.insertTag("location", terminal == null ? "" : super.changeToString(terminal.getSteuereinheit().getKonnektor().getLocation()));
		super.setTagZeigerAufParent(); // terminal
	}
}
