/*
 * Builds an XML report of booked hours and costs for one project element over a range of months.
 * fillDocument checks the calling object and then calls init, addKopfdaten and addProjektToXml in
 * that order. init reads the start and end month and year from the criteria, sets the from and to
 * dates, and builds the list of booking periods; both later steps read that state. addProjektToXml
 * writes the roles, the customer and the cost totals per booking period. It then writes every
 * project element that has work packages with hours booked in the range, each with its resources
 * and their hour bookings. The role and account objects are fetched from the server by fixed ids
 * when each instance is created.
 */
package de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.util.comparatoren.ComparatorArbeitspaketNummerFull;
import de.belnevex.emps.base.util.comparatoren.ComparatorProjektelementProjektnummerFull;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.BuchungsPeriode;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.KostenDaten;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.PlanKostenDaten;
import de.belnevex.emps.server.dataModel.Konfiguration;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.projekte.CacheTyp;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektUtils;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractBuchbareAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Stundenbuchung;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;
import de.belnevex.emps.server.dataModel.rrm.XProjektelementFirmenrollePerson;
import de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen.hilfsklassen.HelperObjectToXmlMaker;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;

/**
 * Vorlage fuer Zeit und Aufwand von Auftraegen eines Projekts
 */
public class XmlVorlageZeitUndAufwandVonAuftraegenProjekt extends AbstractXmlVorlage {

	/**
	 * Each field keeps -1 until init reads its criterion. The month values go unchanged into
	 * Calendar.MONTH, so they are read as zero-based (0 is January).
	 */
	private int vonMonat = -1;
	private int vonJahr = -1;
	private int bisMonat = -1;
	private int bisJahr = -1;

	/**
	 * init fills this from the from and to dates, and addProjektToXml iterates it; it stays null
	 * when init returns early after a warning.
	 */
	private List<BuchungsPeriode> buchungsPeriodeList;

	/**
	 * Id of the role looked up on the next line. These lookups are field initialisers, so they run
	 * once per instance, after the superclass constructor returns.
	 */
	public static Long PROJEKTKAUFMANN_SAP_SD_ID = 5435477L;
	/**
	 * Either role lookup may yield null; addProjektToXml checks both roles for null before
	 * matching project roles against them.
	 */
	private final Firmenrolle projektkaufmannSapSd = (Firmenrolle)super.getServer().getObject(PROJEKTKAUFMANN_SAP_SD_ID);
	private final Firmenrolle technischerBearbeiter = (Firmenrolle)super.getServer().getObject(5774759L);

	/**
	 * The travel-cost account and the revenue account that addProjektToXml sums per booking
	 * period; neither is checked for null before use.
	 */
	private final KontoElement reisekostenKonto = (KontoElement)super.getServer().getObject(867961347L);
	private final KontoElement hgbRevenuesKonto = (KontoElement)super.getServer().getObject(867961435L);

	/**
	 * Default-Konstruktor
	 * @param loggedOnUser
	 * @throws ParserConfigurationException
	 */
	public XmlVorlageZeitUndAufwandVonAuftraegenProjekt(Person loggedOnUser) throws ParserConfigurationException {
		super(loggedOnUser);
	}

	/**
	 * @return the projektkaufmannSapSd
	 */
	protected Firmenrolle getProjektkaufmannSapSd() {
		return projektkaufmannSapSd;
	}

	/**
	 * @return the technischer Bearbeiter
	 */
	public Firmenrolle getTechnischerBearbeiter() {
		return technischerBearbeiter;
	}

	/**
	 * Reads criteria 1 to 4 in a fixed order. The first one missing stops with a translated
	 * warning and returns, so later fields stay -1 and the from and to dates are not set here.
	 */
	public void init() {
		if(super.getKriteriumOfMap(1) != null) {
			vonMonat = (Integer) super.getKriteriumOfMap(1);
			if(super.getKriteriumOfMap(2) != null) {
				vonJahr = (Integer) super.getKriteriumOfMap(2);
				if(super.getKriteriumOfMap(3) != null) {
					bisMonat = (Integer) super.getKriteriumOfMap(3);
					if(super.getKriteriumOfMap(4) != null) {
						bisJahr = (Integer) super.getKriteriumOfMap(4);
						if(super.getKriteriumOfMap(13) != null) {
							super.setKonfiguration((Konfiguration) super.getKriteriumOfMap(13));
						}

						// The day is set to 1 before month and year, so a current day such as 31
						// cannot roll a shorter month into the next one. The time of day stays at
						// the current clock time.
						Calendar calendar = Calendar.getInstance();
						calendar.set(Calendar.DATE, 1);

						calendar.set(Calendar.MONTH, vonMonat);
						calendar.set(Calendar.YEAR, vonJahr);
						super.setFromDate(new DateUtil(calendar.getTime()));

						calendar.set(Calendar.MONTH, bisMonat);
						calendar.set(Calendar.YEAR, bisJahr);
						// This runs after month and year are set, so the end date is the last day
						// of the end month. For example, bisMonat 1 (February) in a leap year
						// gives day 29.
						calendar.set(Calendar.DATE, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
						super.setToDate(new DateUtil(calendar.getTime()));

						buchungsPeriodeList = BuchungsPeriode.getBuchungsPeriodenBetween(new DateUtil(getFromDate()), new DateUtil(getToDate()));

					} else {
						super.exitWithWarning(super.getTranslator().translate("Der 'Ende Jahr'-Wert wurde nicht gesetzt."));
						return;
					}
				} else {
					super.exitWithWarning(super.getTranslator().translate("Der 'Ende Monat'-Wert wurde nicht gesetzt."));
					return;
				}
			} else {
				super.exitWithWarning(super.getTranslator().translate("Der 'Start Jahr'-Wert wurde nicht gesetzt."));
				return;
			}
		} else {
			super.exitWithWarning(super.getTranslator().translate("Der 'Start Monat'-Wert wurde nicht gesetzt."));
			return;
		}
	}

	@Override
	public void fillDocument() throws Exception {
		// Rejects any calling object that is not a ProjektElement before init runs, so nothing is
		// written to the document in that case.
		if(!(super.getAufrufObjekt() instanceof ProjektElement)) {
			throw new ClassCastException("Das aufrufObjekt ist kein ProjektElement.");
		}

		// Must come first, because addKopfdaten and addProjektToXml read the from and to dates and
		// the booking periods that init sets.
		init();
		addKopfdaten();

		ProjektElement projektElement = (ProjektElement)super.getAufrufObjekt();
		addProjektToXml(projektElement);
	}

	@Override
	public void addTranslations() {
		// Without a translator nothing is written. Otherwise each entry pairs an untranslated key
		// with its translated value.
		Translator translator = super.getTranslator();
		if(translator == null) {
			return;
		}

		super.insertTag("translations", true);

        super.insertTag("translated", true);
        super.addAttribute("key", "Stand: %1s");
        super.addAttribute("value", translator.translate("Stand: %1s"), true);

        super.insertTag("translated", true);
        super.addAttribute("key", "Seite %1s von %2s");
        super.addAttribute("value", translator.translate("Seite %1s von %2s"), true);

		super.insertTag("translated", true);
		super.addAttribute("key", "Projekt-Nr.");
		super.addAttribute("value", translator.translate("Projekt-Nr."), true);

		super.insertTag("translated", true);
		super.addAttribute("key", "Projektname");
		super.addAttribute("value", translator.translate("Projektname"), true);

		super.insertTag("translated", true);
		super.addAttribute("key", "kfm. Bearbeiter");
		super.addAttribute("value", translator.translate("kfm. Bearbeiter"), true);

		super.insertTag("translated", true);
		super.addAttribute("key", "techn. Bearbeiter");
		super.addAttribute("value", translator.translate("techn. Bearbeiter"), true);

		super.insertTag("translated", true);
		super.addAttribute("key", "Kunde");
		super.addAttribute("value", translator.translate("Kunde"), true);

		super.insertTag("translated", true);
		super.addAttribute("key", "Aufstell-Land");
		super.addAttribute("value", translator.translate("Aufstell-Land"), true);

		super.insertTag("translated", true);
		super.addAttribute("key", "Start Zeitraum");
		super.addAttribute("value", translator.translate("Start Zeitraum"), true);

		super.insertTag("translated", true);
		super.addAttribute("key", "Ende Zeitraum");
		super.addAttribute("value", translator.translate("Ende Zeitraum"), true);

		super.insertTag("translated", true);
		super.addAttribute("key", "AP-Nummer");
		super.addAttribute("value", translator.translate("AP-Nummer"), true);

		super.insertTag("translated", true);
		super.addAttribute("key", "AP-Name");
		super.addAttribute("value", translator.translate("AP-Name"), true);

		super.insertTag("translated", true);
		super.addAttribute("key", "gebuchte Stunden / Summe");
		super.addAttribute("value", translator.translate("gebuchte Stunden / Summe"), true);

		super.insertTag("translated", true);
		super.addAttribute("key", "gebuchte Reisekosten");
		super.addAttribute("value", translator.translate("gebuchte Reisekosten"), true);

		super.insertTag("translated", true);
		super.addAttribute("key", "andere Kosten");
		super.addAttribute("value", translator.translate("andere Kosten"), true);

		super.insertTag("translated", true);
		super.addAttribute("key", "HGB-Umsatz");
		super.addAttribute("value", translator.translate("HGB-Umsatz"), true);

		super.insertTag("translated", true);
		super.addAttribute("key", "Mitarbeiter / Ressourcen");
		super.addAttribute("value", translator.translate("Mitarbeiter / Ressourcen"), true);

		super.insertTag("translated", true);
		super.addAttribute("key", "gebuchte Stunden / Mitarbeiter");
		super.addAttribute("value", translator.translate("gebuchte Stunden / Mitarbeiter"), true);

		super.insertTag("translated", true);
		super.addAttribute("key", "Leistungsdatum");
		super.addAttribute("value", translator.translate("Leistungsdatum"), true);

		super.insertTag("translated", true);
		super.addAttribute("key", "Buchungsdatum");
		super.addAttribute("value", translator.translate("Buchungsdatum"), true);

		super.insertTag("translated", true);
		super.addAttribute("key", "Projektelement-Nr.");
		super.addAttribute("value", translator.translate("Projektelement-Nr."), true);

		super.insertTag("translated", true);
		super.addAttribute("key", "Projektelementname");
		super.addAttribute("value", translator.translate("Projektelementname"), true);

		super.insertTag("translated", true);
		super.addAttribute("key", "AP-Nr.");
		super.addAttribute("value", translator.translate("AP-Nr."), true);

		super.insertTag("translated", true);
		super.addAttribute("key", "AP-Name");
		super.addAttribute("value", translator.translate("AP-Name"), true);

        super.insertTag("translated", true);
        super.addAttribute("key", "Zeit und Aufwand von Aufträgen (Zeitraum: %1s - %2s)");
        super.addAttribute("value", translator.translate("Zeit und Aufwand von Aufträgen (Zeitraum: %1s - %2s)"), true);

		// Pairs with the insertTag of "translations" at the start of the method.
		super.setTagZeigerAufParent();
	}

	/**
	 * Kopfdaten an das Dokument anhaengen
	 */
	protected void addKopfdaten() {
		// The header holds three timestamps, creation, start and end, each converted to
		// milliseconds and marked with a unit attribute.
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
	 * Projekt mitsamt AP und Zuordnungen und Kosten am jeweiligen Projekt-Element zum Dokument hinzufuegen
	 * @param projektElement	Das ProjektElement, das hinzugefuegt werden soll.
	 */
	public void addProjektToXml(ProjektElement projektElement) {

		HelperObjectToXmlMaker.getInstance().addRootProjektElementBasics(this, false, projektElement);

		//kfm. Bearbeiter einfuegen
		if(getProjektkaufmannSapSd() != null) {
			// Every role assignment matching the role adds its own project_role element, so
			// several persons give several elements and none gives none.
			for(XProjektelementFirmenrollePerson  projektelementFirmenrollePerson : projektElement.getRollen()) {
				if(projektelementFirmenrollePerson.getFirmenrolle().equals(getProjektkaufmannSapSd())) {
					super.insertTag("project_role", true);
					HelperObjectToXmlMaker.getInstance().addPersonBasics(this, true, projektelementFirmenrollePerson.getPerson_2());
					HelperObjectToXmlMaker.getInstance().addFirmenrolle(this, true, getProjektkaufmannSapSd(), false);
					super.setTagZeigerAufParent();
				}
			}
		}

		//techn. Bearbeiter einfuegen
		if(getTechnischerBearbeiter() != null) {
			for(XProjektelementFirmenrollePerson  projektelementFirmenrollePerson : projektElement.getRollen()) {
				if(projektelementFirmenrollePerson.getFirmenrolle().equals(getTechnischerBearbeiter())) {
					// The tag name is used literally as it stands.
					super.insertTag("TAG_TECHNISCHER_BEARBEITER", true);
					HelperObjectToXmlMaker.getInstance().addPersonBasics(this, true, projektelementFirmenrollePerson.getPerson_2());
					HelperObjectToXmlMaker.getInstance().addFirmenrolle(this, true, getTechnischerBearbeiter(), false);
					super.setTagZeigerAufParent();
				}
			}
		}

		//Kundendaten einfuegen
		super.insertTag("customer_number_and_name", projektElement.getKundennummerAndName());
		// Location and country token are written only when the element has a country; the location
		// is the translated country name.
		if(projektElement.getCountry() != null) {
			super.insertTag("location", super.getTranslator().translate(super.changeToString(projektElement.getCountry())));
			super.insertTag("TAG_STANDORT_TOKEN", super.changeToString(projektElement.getCountry().getToken2()));
		}


		//Kosten holen
		KostenDaten kostenDaten = new KostenDaten(super.getServer(), projektElement, projektElement.getKosten(CacheTyp.KDR));
		PlanKostenDaten planKostenDaten = new PlanKostenDaten(projektElement.getKosten(CacheTyp.PKD));

		Double reisekosten = 0.0;
		Double allet = 0.0;
		Double revenues = 0.0;
		String str = "";

		// Each booking period is looked up by its string form in the cost data, and the three sums
		// add up over all periods.
		for(BuchungsPeriode bp: buchungsPeriodeList) {
			reisekosten+= kostenDaten.getKosten(bp.toString(), reisekostenKonto);
			// allet sums the account returned by getMaxKontoForProjektAnsicht, which the
			// other-costs figure below is derived from.
			allet+= kostenDaten.getKosten(bp.toString(), ProjektUtils.getMaxKontoForProjektAnsicht(super.getServer()));
			// Amounts on the revenue account are negated, so revenues stored as negative values
			// come out positive. Only periods with a positive result are listed in the text.
			double single = -kostenDaten.getKosten(bp.toString(), hgbRevenuesKonto);
			revenues += single;

			if(single > 0) {
				// Rounds to two decimals before formatting. For example, 1234.567 becomes
				// 123456.7, rounds to 123457 and divides back to 1234.57.
				single = single * 100.0;
				long lSingle = Math.round(single);
				single = (double)lSingle / 100.0;
				// Formatted with the locale of the report's person. Each listed period ends with a
				// newline.
				NumberFormat nf = NumberFormat.getNumberInstance(super.getPerson().getLocale());
				str += super.changeToString(bp) + ": " + nf.format(single)+ " €\n";
			}
		}
		// Removes the trailing newline. The text stays empty when no period had a positive
		// revenue.
		if(!str.isEmpty()) {
			str = str.substring(0, str.length() - 1);
		}
		super.insertTag("TAG_REVENUES_IN_BUCHUNGSPERIODE", str);

		super.insertTag("TAG_REISEKOSTEN", super.changeToString(reisekosten));

		// Other costs are the account total minus travel costs. For example, allet 1000.0 and
		// reisekosten 250.0 give 750.0.
		double sonstigeKosten = allet - reisekosten;
		super.insertTag("costs", super.changeToString(sonstigeKosten));

		// This is the sum of the negated revenue amounts over all periods, including periods with
		// no positive revenue that were left out of the text above.
		super.insertTag("revenues_plan", super.changeToString(revenues));

		// Total hours across all work packages. The first pass below fills it and it is written at
		// the very end.
		double geleistet = 0.0;

		// The first pass groups by parent element the work packages that have at least one booking
		// with a working time in the range. alleProjektElemente keeps each parent once.
		Map<ProjektElement, List<Arbeitspaket>> apMap = new HashMap<>();
		@SuppressWarnings("unchecked")
		List<Arbeitspaket> alleArbeitspakete = projektElement.getAllArbeitspakete();
		List<ProjektElement> alleProjektElemente = new ArrayList<>();
		for(Arbeitspaket ap : alleArbeitspakete) {
			List<IAbstractAPZuordnung> mitarbeiterzuordnungen = ap.getZuordnungen();
			if(mitarbeiterzuordnungen.isEmpty()) {
				continue;
			}

			boolean weiter = false;
			for(IAbstractAPZuordnung zu : mitarbeiterzuordnungen) {
				// Only bookable assignments contribute. Each booking's decimal hours are rounded
				// to two places before summing; for example, 1.3333 adds 1.33.
				if(zu instanceof IAbstractBuchbareAPZuordnung) {
					IAbstractBuchbareAPZuordnung z = (IAbstractBuchbareAPZuordnung)zu;

					List<Stundenbuchung> stundenbuchungen = z.getAllStundenbuchungenStandGeleistetImZeitraum(super.getFromDate(), super.getToDate());
					for(Stundenbuchung stdB : stundenbuchungen) {
						if(stdB.getArbeitszeit() != null) {
							geleistet += Math.round(stdB.getArbeitszeit().getStundenDezimal() * 100.0) / 100.0;
							weiter = true;
						}
					}
				}
			}
			// A package with no such booking is left out of the report entirely, as is its parent
			// if no other package qualifies.
			if(!weiter) {
				continue;
			}

			// The parent is cast to ProjektElement and used as the map key. A new list is created
			// when the parent is first seen.
			ProjektElement pe1 = (ProjektElement)ap.getParent();
			List<Arbeitspaket> liste = apMap.get(pe1);
			if(liste == null) {
				liste = new ArrayList<Arbeitspaket>();
			}
			liste.add(ap);
			apMap.put(pe1, liste);

			if(!alleProjektElemente.contains(pe1)) {
				alleProjektElemente.add(pe1);
			}
		}
		// Elements are sorted by full project number and, below, packages by full package number,
		// so the output order does not depend on map order.
		Collections.sort(alleProjektElemente, new ComparatorProjektelementProjektnummerFull());


		// The second pass writes the elements. Each one here has at least one package in its list,
		// because elements are added only after a package was put in its list.
		for(ProjektElement pe : alleProjektElemente) {
			HelperObjectToXmlMaker.getInstance().addProjektElementBasics(this, false, pe);

			List<Arbeitspaket> liste = apMap.get(pe);
			if(liste.isEmpty()) {
				continue;
			}

			Collections.sort(liste, new ComparatorArbeitspaketNummerFull());
			for(Arbeitspaket ap : liste) {
				HelperObjectToXmlMaker.getInstance().addArbeitspaketBasics(this, false, ap);


				List<IAbstractAPZuordnung> mitarbeiterzuordnungen = ap.getZuordnungen();
				for(IAbstractAPZuordnung zu : mitarbeiterzuordnungen) {
					if(zu instanceof IAbstractBuchbareAPZuordnung) {
						IAbstractBuchbareAPZuordnung z = (IAbstractBuchbareAPZuordnung)zu;

						// Bookings are fetched again for the same range. Resources whose list is
						// null or empty are skipped and get no element.
						List<Stundenbuchung> stundenbuchungen = z.getAllStundenbuchungenStandGeleistetImZeitraum(super.getFromDate(), super.getToDate());
						if(stundenbuchungen == null || stundenbuchungen.isEmpty()) {
							continue;
						}

						HelperObjectToXmlMaker.getInstance().addRessourceBasics(this, false, zu);

						// Per resource, hours come from booked minutes rather than from the
						// rounded decimal hours used for the total. For example, 90 minutes give
						// 1.5.
						double minuten = 0;
						for(Stundenbuchung stdB : stundenbuchungen) {
							HelperObjectToXmlMaker.getInstance().addStundenbuchung(this, true, stdB);
							minuten+= stdB.getMinuten();
						}
						super.insertTag("archieved", super.changeToString(minuten / 60.0));
						// These calls close, in turn, the resource element, then the package
						// element, then the project element opened above.
						super.setTagZeigerAufParent();
					}
				}
				super.setTagZeigerAufParent();
			}
			super.setTagZeigerAufParent();
		}

		// The overall total uses the rounded hours from the first pass, which counted only
		// bookings with a working time.
		super.insertTag("archieved", super.changeToString(geleistet, 0));
		super.setTagZeigerAufParent();
	}
}
