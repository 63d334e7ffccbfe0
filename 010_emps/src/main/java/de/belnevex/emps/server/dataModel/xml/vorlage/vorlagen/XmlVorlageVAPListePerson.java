/*
 * Builds an XML template listing, for one person, the minutes booked per VAP and per year over a
 * year range taken from the criterion map. fillDocument checks that the caller object is a Person,
 * then calls init, addKopfdaten and addPerson in that order. init sets the shared vonJahr and
 * bisJahr fields, and the other two methods read them, so it has to run first. addTranslations
 * separately writes key/value pairs for the report's labels.
 */
package de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.VirtuellesArbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Stundenbuchung;
import de.belnevex.emps.server.dataModel.xml.vorlage.XmlVorlage;
import de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen.hilfsklassen.HelperObjectToXmlMaker;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;

/**
 * Der XML Vorlage-Baukasten für die VAP Liste für eine Person.
 *
 *
 */
public class XmlVorlageVAPListePerson extends AbstractXmlVorlage {
	/**
	 * First year of the range, inclusive; it stays -1 when init finds no year.
	 */
	private int vonJahr;
	/**
	 * Last year of the range, inclusive; it stays -1 when init finds no year.
	 */
	private int bisJahr;

	/**
	 * Standardkonstruktor.
	 *
	 * @param loggedOnUser Der angemeldete Benutzer
	 * @throws ParserConfigurationException
	 *             wird geworfen, wenn Konfigurationsfehler im Parser
	 *             vorhanden sind.
	 */
	public XmlVorlageVAPListePerson(final Person loggedOnUser) throws ParserConfigurationException {
		super(loggedOnUser);
	}

	@Override
	public void fillDocument() throws Exception {
		// The type check runs before init, so a wrong caller object fails before any tag is
		// written.
		if (!(super.getAufrufObjekt() instanceof Person)) {
			throw new ClassCastException("Das aufrufObjekt ist keine Person.");
		}
		// Must precede addKopfdaten and addPerson, since both read the year fields set here.
		init();
		final Person person = (Person) super.getAufrufObjekt();

		addKopfdaten();
		addPerson(person);
	}

	/**
	 * Die Variablen mit werten initialisieren.
	 */
	protected void init() {
		// Criterion key KRITERIUM_VON_JAHR supplies the start year and key KRITERIUM_BIS_JAHR the
		// end year; -1 marks a year that was not given.
		final Map<Integer, Object> kriteriumMap = super.getKriteriumMap();
		vonJahr = -1;
		bisJahr = -1;
		if (kriteriumMap != null) {
			if (kriteriumMap.get(XmlVorlage.KRITERIUM_VON_JAHR) != null) {
				vonJahr = (Integer) kriteriumMap.get(XmlVorlage.KRITERIUM_VON_JAHR);
			}

			if (kriteriumMap.get(XmlVorlage.KRITERIUM_BIS_JAHR) != null) {
				bisJahr = (Integer) kriteriumMap.get(XmlVorlage.KRITERIUM_BIS_JAHR);
			}
		}

		// If only one bound is given, the range becomes that single year; for example, vonJahr
		// 2020 with no bisJahr gives 2020 to 2020. If neither is given, both stay -1.
		if (bisJahr == -1) {
			bisJahr = vonJahr;
		}
		if (vonJahr == -1) {
			vonJahr = bisJahr;
		}

		super.setFromDate(DateUtil.getErsteTagImJahr(vonJahr));
		super.setToDate(DateUtil.getLetzteTagImJahr(bisJahr));
	}

	@Override
	public void addTranslations() {
		final Translator translator = super.getTranslator();
		// Without a translator, no translations element is written at all.
		if (translator == null) {
			return;
		}

		// Each translated entry below pairs the untranslated text as key with the translator's
		// result as value.
		super.insertTag("translations", true);

		// TRANSLATORSTART
		super.insertTag("translated", true);
		super.addAttribute("key", "Stand: %1s");
		super.addAttribute("value", translator.translate("Stand: %1s"), true);

		super.insertTag("translated", true);
		super.addAttribute("key", "Seite %1s von %2s");
		super.addAttribute("value", translator.translate("Seite %1s von %2s"), true);

		super.insertTag("translated", true);
		super.addAttribute("key", "VAP-Liste (Zeitraum: %3s %4s)");
		super.addAttribute("value", translator.translate("VAP-Liste (Zeitraum: %3s %4s)"), true);

		super.insertTag("translated", true);
		super.addAttribute("key", "VAP-Liste");
		super.addAttribute("value", translator.translate("VAP-Liste"), true);

		super.insertTag("translated", true);
		super.addAttribute("key", "Datum");
		super.addAttribute("value", translator.translate("Datum"), true);

		super.insertTag("translated", true);
		super.addAttribute("key", "Nachname");
		super.addAttribute("value", translator.translate("Nachname"), true);

		super.insertTag("translated", true);
		super.addAttribute("key", "Vorname");
		super.addAttribute("value", translator.translate("Vorname"), true);

		super.insertTag("translated", true);
		super.addAttribute("key", "Kostenstelle");
		super.addAttribute("value", translator.translate("Kostenstelle"), true);

		super.insertTag("translated", true);
		super.addAttribute("key", "Team");
		super.addAttribute("value", translator.translate("Team"), true);

		super.insertTag("translated", true);
		super.addAttribute("key", "VAP-Gruppe");
		super.addAttribute("value", translator.translate("VAP-Gruppe"), true);

		super.insertTag("translated", true);
		super.addAttribute("key", "VAP");
		super.addAttribute("value", translator.translate("VAP"), true);

		super.insertTag("translated", true);
		super.addAttribute("key", "VAP-Typ");
		super.addAttribute("value", translator.translate("VAP-Typ"), true);

		super.insertTag("translated", true);
		super.addAttribute("key", "Summe");
		super.addAttribute("value", translator.translate("Summe"), true);

		super.insertTag("translated", true);
		super.addAttribute("key", "Teilergebnis");
		super.addAttribute("value", translator.translate("Teilergebnis"), true);

		super.setTagZeigerAufParent();
	}

	/**
	 * Zuständig für das Einfügen der Kopfdaten in das XML Vorlage Dokument.
	 */
	protected void addKopfdaten() {
		// The header carries the year range as attributes and the creation time as a child in
		// milliseconds.
		super.insertTag("header", true);
		super.addAttribute("from_year", super.changeToString(vonJahr));
		super.addAttribute("to_year", super.changeToString(bisJahr));

		super.insertTag("creation_date", super.changeToMilliseconds(new Date()), true);
		super.addAttribute("unit", "milliseconds", true);

		super.setTagZeigerAufParent();
	}

	/**
	 * Fügt die Person mit den pro VAP und Jahr gebuchten Minuten ein,
	 * sofern im Zeitraum Stunden auf VAPs gebucht wurden.
	 *
	 * @param person die auszuwertende Person
	 */
	protected void addPerson(final Person person) {
		// After init, -1 is left only when neither year was given, and then the person is skipped
		// entirely.
		if (vonJahr == -1 || bisJahr == -1) {
			return;
		}

		// Maps each VAP to a per-year running total; the VAPs are written in the HashMap's
		// iteration order, not in booking order.
		final Map<VirtuellesArbeitspaket, Map<Integer, Duration>> mapVapMapJahrDuration = new HashMap<VirtuellesArbeitspaket, Map<Integer, Duration>>();

		boolean stundenAufVAPVorhanden = false;

		// Only bookings from the first day of vonJahr to the last day of bisJahr are fetched.
		for (final Stundenbuchung stundenbuchung : person.getStundenbuchungen(DateUtil.getErsteTagImJahr(vonJahr), DateUtil.getLetzteTagImJahr(bisJahr), false, true)) {
			final VirtuellesArbeitspaket virtuellesArbeitspaket = stundenbuchung.getVirtuellesArbeitspaket();
			Map<Integer, Duration> mapJahrDuration = mapVapMapJahrDuration.get(virtuellesArbeitspaket);
			if (mapJahrDuration == null) {
				mapJahrDuration = new HashMap<Integer, Duration>();
				mapVapMapJahrDuration.put(virtuellesArbeitspaket, mapJahrDuration);
			}
			// Totals are keyed by this year value, and the output loop looks them up by the years
			// of the range.
			final int year = stundenbuchung.getBuchungszeit().getYear();
			Duration duration = mapJahrDuration.get(year);
			if (duration == null) {
				duration = Duration.ZERO_DURATION;
			}
			// Adds to the running total; for example, bookings of 90 and 30 minutes on the same
			// VAP and year give 120.
			duration = duration.plus(stundenbuchung.getArbeitszeit());

			// The flag turns true as soon as any running total is non-zero after a booking.
			if (duration != null && !duration.equals(Duration.ZERO_DURATION)) {
				stundenAufVAPVorhanden = true;
			}
			mapJahrDuration.put(year, duration);
		}

		// A person whose running totals were all zero gets no element in the document.
		if (!stundenAufVAPVorhanden) {
			return;
		}

		final HelperObjectToXmlMaker objectToXmlMaker = HelperObjectToXmlMaker.getInstance();
		objectToXmlMaker.addPersonBasics(this, false, person);

		// The cost center is written only when the person has a current one.
		if (person.getCurrentKostenstelle() != null) {
			super.insertTag("cost_center", person.getCurrentKostenstelle().getNummer());
		}

		objectToXmlMaker.addTeamBasics(this, true, person.getCurrentEinsatzTeam());

		for (final Map.Entry<VirtuellesArbeitspaket, Map<Integer, Duration>> entry : mapVapMapJahrDuration.entrySet()) {
			final VirtuellesArbeitspaket virtuellesArbeitspaket = entry.getKey();
			final Map<Integer, Duration> mapJahrDuration = entry.getValue();

			objectToXmlMaker.addArbeitspaketBasics(this, false, virtuellesArbeitspaket);

			// Every year of the range gets an entry, even without bookings; for a range of 2019 to
			// 2021 with bookings only in 2020, the minutes come out as 0, the 2020 total, and 0.
			for (int jahr = vonJahr; jahr <= bisJahr; jahr++) {
				super.insertTag("TAG_STUNDENBUCHUNG", true);
				super.insertTag("TAG_GEBUCHT_AM", super.changeToMilliseconds(DateUtil.getErsteTagImJahr(jahr)));
				if (mapJahrDuration.get(jahr) != null) {
					super.insertTag("minutes_booked", super.changeToString(mapJahrDuration.get(jahr).getMinutenAbsolut()));
				} else {
					super.insertTag("minutes_booked", super.changeToString(0));
				}

				super.setTagZeigerAufParent();
			}

			super.setTagZeigerAufParent();
		}

		// These pointer moves must balance the elements opened above, because the team variant
		// calls this method once per member and the next person is inserted from wherever the
		// pointer is left.
		super.setTagZeigerAufParent();
	}
}
