/*
 * Builds the XML for a time-and-expense report of one ProjektElement over a range of months.
 * fillDocument checks the calling object first. init then reads the range and an optional
 * configuration from the criteria map and derives the from and to dates and the booking periods.
 * The header and every later sum depend on these values, so init must run before addKopfdaten and
 * addProjektToXml. The project part writes the holders of two roles, the customer, the country,
 * cost and revenue totals per period, then the hour bookings grouped by project element, work
 * package and resource, and last the overall hours.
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

public class XmlVorlageZeitUndAufwandVonAuftraegenProjekt extends AbstractXmlVorlage {
	/**
	 * -1 marks a bound that has not been read from the criteria yet; init replaces each one in
	 * turn.
	 */
	private int vonMonat = -1, vonJahr = -1, bisMonat = -1, bisJahr = -1;
	/**
	 * init fills this with the booking periods between the from and to date, and the cost loop in
	 * addProjektToXml walks it. It stays null until init has run to the end.
	 */
	private List<BuchungsPeriode> buchungsPeriodeList;
	
	public static Long PROJEKTKAUFMANN_SAP_SD_ID = 5435477L;
	/**
	 * The role and account objects are fetched from the server by fixed object ids when the
	 * instance is built. addProjektToXml checks each of the two roles for null and skips its block
	 * in that case.
	 */
	private final Firmenrolle projektkaufmannSapSd = (Firmenrolle) super.getServer().getObject(PROJEKTKAUFMANN_SAP_SD_ID.longValue());
	
	private final Firmenrolle technischerBearbeiter = (Firmenrolle) super.getServer().getObject(5774759L);
	
	private final KontoElement reisekostenKonto = (KontoElement) super.getServer().getObject(867961347L);

	private final KontoElement hgbRevenuesKonto = (KontoElement) super.getServer().getObject(867961435L);

	public XmlVorlageZeitUndAufwandVonAuftraegenProjekt(Person benutzer)
		throws ParserConfigurationException {
		super(benutzer);

	}
	
	protected Firmenrolle getProjektkaufmannSapSd(){
		return projektkaufmannSapSd;
	}
	
	public Firmenrolle getTechnischerBearbeiter() {
		return technischerBearbeiter;
	}

	/**
	 * Reads the four bounds in order. On the first missing one it reports a translated warning
	 * through exitWithWarning and returns, which leaves the later bounds at -1 and the dates and
	 * periods unset. Criterion 13 is optional.
	 */
	public void init() {
		// Kriterien: 1 = Start Monat, 2 = Start Jahr, 3 = Ende Monat, 4 = Ende Jahr, 13 = Konfiguration
		if (super.getKriteriumOfMap(1) != null) {
			vonMonat = (Integer) super.getKriteriumOfMap(1);
		} else {
			super.exitWithWarning(getTranslator().translate("Der 'Start Monat'-Wert wurde nicht gesetzt."));
			return;
		}
		if (super.getKriteriumOfMap(2) != null) {
			vonJahr = (Integer) super.getKriteriumOfMap(2);
		} else {
			super.exitWithWarning(getTranslator().translate("Der 'Start Jahr'-Wert wurde nicht gesetzt."));
			return;
		}
		if (super.getKriteriumOfMap(3) != null) {
			bisMonat = (Integer) super.getKriteriumOfMap(3);
		} else {
			super.exitWithWarning(getTranslator().translate("Der 'Ende Monat'-Wert wurde nicht gesetzt."));
			return;
		}
		if (super.getKriteriumOfMap(4) != null) {
			bisJahr = (Integer) super.getKriteriumOfMap(4);
		} else {
			super.exitWithWarning(getTranslator().translate("Der 'Ende Jahr'-Wert wurde nicht gesetzt."));
			return;
		}
		
		if (super.getKriteriumOfMap(13) != null) {
			super.setKonfiguration((Konfiguration) super.getKriteriumOfMap(13));
		}

		Calendar calendar = Calendar.getInstance();
		// Day 1 is set before month and year, so a current day such as the 31st cannot spill into
		// the next month when a shorter month is chosen. The time of day stays at the current
		// time. Calendar.MONTH counts from 0, so the criteria values act as zero-based months.
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		calendar.set(Calendar.MONTH, vonMonat);
		calendar.set(Calendar.YEAR, vonJahr);
		super.setFromDate(new DateUtil(calendar.getTime()));

		calendar.set(Calendar.MONTH, bisMonat);
		calendar.set(Calendar.YEAR, bisJahr);
		// The day is still 1 here, so getActualMaximum measures the target month: an end month
		// value of 1 gives the 28th or the 29th, depending on the end year.
		calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
		super.setToDate(new DateUtil(calendar.getTime()));

		buchungsPeriodeList = BuchungsPeriode.getBuchungsPeriodenBetween(new DateUtil(getFromDate()), new DateUtil(getToDate()));
	}

	@Override
	public void fillDocument() throws Exception {
		// Only a ProjektElement can be rendered; anything else stops with a ClassCastException
		// before init runs.
		if (!(super.getAufrufObjekt() instanceof ProjektElement)) {
			throw new ClassCastException("Das aufrufObjekt ist kein ProjektElement.");
		}

		init();

		addKopfdaten();

		ProjektElement projektElement = (ProjektElement) super.getAufrufObjekt();
		this.addProjektToXml(projektElement);
	}

	@Override
	public void addTranslations() {

		// Without a translator, no translations block is written at all.
		Translator translator = super.getTranslator();

		if (translator == null) {
			return;
		}

		// Each translated entry pairs the German key used by the layout with the translator's
		// value for it. The single setTagZeigerAufParent at the end matches this translations tag.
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

		super.setTagZeigerAufParent();
	}

	protected void addKopfdaten() {

		super.insertTag("header", true);
		// Creation, start and end date go out as milliseconds with a unit attribute, so start and
		// end only carry the range after init has set them.
		super.insertTag("creation_date", super.changeToMilliseconds(new Date()), true);
		super.addAttribute("unit", "milliseconds", true);
		super.insertTag("start_date", super.changeToMilliseconds(super.getFromDate()), true);
		super.addAttribute("unit", "milliseconds", true);
		super.insertTag("end_date", super.changeToMilliseconds(super.getToDate()), true);
		super.addAttribute("unit", "milliseconds", true);
		super.setTagZeigerAufParent();

	}

	public void addProjektToXml(ProjektElement projektElement) {

		HelperObjectToXmlMaker.getInstance().addRootProjektElementBasics(this, false, projektElement);

		// Writes one project_role tag for each role entry whose Firmenrolle equals the looked-up
		// role. Several persons in that role give several tags, and none gives no tag.
		if (getProjektkaufmannSapSd() != null) {
			// Rollen
			for (XProjektelementFirmenrollePerson projektelementFirmenrollePerson : projektElement.getRollen()) {
				if (projektelementFirmenrollePerson.getFirmenrolle().equals(getProjektkaufmannSapSd())) {
					super.insertTag("project_role", true);
					HelperObjectToXmlMaker.getInstance().addPersonBasics(this, true, projektelementFirmenrollePerson.getPerson_2());
					HelperObjectToXmlMaker.getInstance().addFirmenrolle(this, true, getProjektkaufmannSapSd(), false);
					super.setTagZeigerAufParent();
				}
			}
		}
		// Same pattern for the second role, under its own tag name.
		if (getTechnischerBearbeiter() != null)  {
			for (XProjektelementFirmenrollePerson projektelementFirmenrollePerson : projektElement.getRollen()) {
				if (projektelementFirmenrollePerson.getFirmenrolle().equals(getTechnischerBearbeiter())) {
					super.insertTag("TAG_TECHNISCHER_BEARBEITER", true);
					HelperObjectToXmlMaker.getInstance().addPersonBasics(this, true, projektelementFirmenrollePerson.getPerson_2());
					HelperObjectToXmlMaker.getInstance().addFirmenrolle(this, true, getTechnischerBearbeiter(), false);
					super.setTagZeigerAufParent();
				}
			}
		}

		super.insertTag("customer_number_and_name", projektElement.getKundennummerAndName());

		// The location is the translated country text, and the second tag holds the country's
		// getToken2 value. Both are left out when no country is set.
		if (projektElement.getCountry() != null) {
			super.insertTag("location", super.getTranslator().translate(super.changeToString(projektElement.getCountry())));
			super.insertTag("TAG_STANDORT_TOKEN", super.changeToString(projektElement.getCountry().getToken2()));
		}

		// Actual costs come from the element's KDR cache. The lookups per period below use the
		// period's string form as key.
		KostenDaten kostenDaten = new KostenDaten(super.getServer(), projektElement, (Map) projektElement.getKosten(CacheTyp.KDR));
		new PlanKostenDaten((Map) projektElement.getKosten(CacheTyp.PKD));
		
		Double reisekosten = 0.0;
		Double allet = 0.0;
		Double revenues = 0.0;
		String string = "";
		
		for(BuchungsPeriode bp : buchungsPeriodeList){
			reisekosten = reisekosten+kostenDaten.getKosten(bp.toString(), reisekostenKonto);

			// allet sums the account returned by ProjektUtils.getMaxKontoForProjektAnsicht. The
			// other costs written below are that total minus the travel costs.
			allet = allet + kostenDaten.getKosten(bp.toString(), ProjektUtils.getMaxKontoForProjektAnsicht(super.getServer()));
				
			// Revenue bookings are negative, so the sign is flipped; e.g. a booked -1500.0 counts
			// as 1500.0.
			double singleRevenues = -kostenDaten.getKosten(bp.toString(), hgbRevenuesKonto);
			revenues = revenues + singleRevenues; 
			
			// Only periods with positive revenue get a line. The value is rounded to cents, e.g.
			// 1234.567 becomes 123456.7, rounds to 123457 and returns as 1234.57. It is then
			// formatted in the user's locale and followed by the euro sign and a newline.
			if(singleRevenues>0.0){ //die Bookkeeping-Objekte der rev-Konten sind negativ
				singleRevenues = singleRevenues*100.0;
				long round = Math.round(singleRevenues);
				singleRevenues = round/100.0;
				NumberFormat numberInstance = NumberFormat.getNumberInstance(super.getPerson().getLocale());
				string = string+super.changeToString(bp)+": "+numberInstance.format(singleRevenues)+" \u20AC\n";
			}
		}
		// Drops the final newline after the last period line. An empty string means no period had
		// positive revenue.
		if(!string.isEmpty()){
			string = string.substring(0, string.length()-1);
		}
		
		super.insertTag("TAG_REVENUES_IN_BUCHUNGSPERIODE", string);
		
		super.insertTag("TAG_REISEKOSTEN", super.changeToString(reisekosten));
		
		double sonstigeKosten = allet-reisekosten;
		super.insertTag("costs", super.changeToString(sonstigeKosten));
		
		super.insertTag("revenues_plan", super.changeToString(revenues));

		// geleistet sums hours over every qualifying work package under the element. Each
		// booking's decimal hours are rounded to two places before adding, e.g. 1.336 counts as
		// 1.34.
		double geleistet = 0;

		// Groups work packages by their parent ProjektElement. allProjektelemente keeps each
		// parent once, so the parents can be sorted by project number.
		Map<ProjektElement, List<Arbeitspaket>> map = new HashMap<ProjektElement, List<Arbeitspaket>>();
		List<Arbeitspaket> allArbeitspakete = projektElement.getAllArbeitspakete();

		List<ProjektElement> allProjektelemente = new ArrayList<ProjektElement>();
		for (Arbeitspaket arbeitspaket : allArbeitspakete) {
			List<IAbstractAPZuordnung> zuordnungen = arbeitspaket.getZuordnungen();
			if(zuordnungen.isEmpty()){
				continue;
			}
			// weiter turns true only when some bookable assignment has a booking with an
			// Arbeitszeit in the range. Packages without one stay out of both the grouping and the
			// listing.
			boolean weiter = false;
			for (IAbstractAPZuordnung abstractAPZuordnung : zuordnungen) {
				if(abstractAPZuordnung instanceof IAbstractBuchbareAPZuordnung){
					IAbstractBuchbareAPZuordnung abstractBuchbareAPZuordnung = (IAbstractBuchbareAPZuordnung) abstractAPZuordnung;
					List<Stundenbuchung> allStundenbuchungen = abstractBuchbareAPZuordnung.getAllStundenbuchungenStandGeleistetImZeitraum(super.getFromDate(), super.getToDate());
					for (Stundenbuchung stundenbuchung : allStundenbuchungen) {
						if(stundenbuchung.getArbeitszeit()!=null){
							geleistet += Math.round(stundenbuchung.getArbeitszeit().getStundenDezimal()*100.0)/100.0;
							weiter = true;
						}
					}
				}
			}
			if(!weiter){
				continue;
			}
			// The parent is cast to ProjektElement; a parent of another type would throw a
			// ClassCastException here.
			ProjektElement projektElement2 = (ProjektElement) arbeitspaket.getParent();
			// Fetch-or-create, then put back, so the first package of a parent creates that
			// parent's list.
			List<Arbeitspaket> list = map.get(projektElement2);
			if (list == null) {
				list = new ArrayList<Arbeitspaket>();
			}

			list.add(arbeitspaket);
			map.put(projektElement2, list);
			if (!allProjektelemente.contains(projektElement2)) {
				allProjektelemente.add(projektElement2);
			}
		}

		Collections.sort(allProjektelemente, new ComparatorProjektelementProjektnummerFull());
		for (ProjektElement pe : allProjektelemente) {
			HelperObjectToXmlMaker.getInstance().addProjektElementBasics(this, false, pe);
			List<Arbeitspaket> list = map.get(pe);
			if (list.isEmpty()) {
				continue;
			}
			Collections.sort(list, new ComparatorArbeitspaketNummerFull());
			for (Arbeitspaket arbeitspaket : list) {
				HelperObjectToXmlMaker.getInstance().addArbeitspaketBasics(this, false, arbeitspaket);
				List<IAbstractAPZuordnung> zuordnungen = arbeitspaket.getZuordnungen();
				for (IAbstractAPZuordnung abstractAPZuordnung : zuordnungen) {
					if(abstractAPZuordnung instanceof IAbstractBuchbareAPZuordnung){
						IAbstractBuchbareAPZuordnung abstractBuchbareAPZuordnung = (IAbstractBuchbareAPZuordnung) abstractAPZuordnung;
						List<Stundenbuchung> allStundenbuchungen = abstractBuchbareAPZuordnung.getAllStundenbuchungenStandGeleistetImZeitraum(super.getFromDate(), super.getToDate());
						// A resource is written only when it has bookings in the range.
						if (allStundenbuchungen == null || allStundenbuchungen.isEmpty()) {
							continue;
						}
						HelperObjectToXmlMaker.getInstance().addRessourceBasics(this, false, abstractAPZuordnung);
						// Hours per resource come from the raw minutes, e.g. 90 and 45 minutes
						// give 135 / 60 = 2.25, not from the rounded decimal hours that are summed
						// into geleistet.
						double minuten = 0.0;
						for(Stundenbuchung stundenbuchung : allStundenbuchungen){
							HelperObjectToXmlMaker.getInstance().addStundenbuchung(this, true, stundenbuchung);
							minuten += (double)stundenbuchung.getMinuten();
						}
						super.insertTag("archieved", super.changeToString(minuten/60.0));
						// These three setTagZeigerAufParent calls step back out of the resource,
						// the work package and the project element levels, in that order.
						super.setTagZeigerAufParent();
					}
				}
				super.setTagZeigerAufParent();
			}
			super.setTagZeigerAufParent();
		}

		// The grand total of hours comes last. The final setTagZeigerAufParent leaves the level
		// that was opened for the root project element.
		super.insertTag("archieved", super.changeToString(geleistet, 0));
		super.setTagZeigerAufParent();
	}
}
