/*
 * Builds the XML for a yearly leave overview of one person. init reads the year and options from
 * the criteria map into fields and sets the period to the whole year. addKopfdaten writes the
 * header from those fields, and addPerson(Person) writes the totals and then one element per
 * calendar week with one element per day. fillDocument calls these in that order, which is
 * required because the header and the week loop read the fields and period that init sets. The
 * list overload of addPerson writes each person of a list in the same way, with progress tracking
 * and early exit.
 */
package de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen;

import de.belnevex.adm_base.bean.IUrlaub;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.dataModel.Konfiguration;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.XBankholidayLocation;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaub;
import de.belnevex.emps.server.dataModel.organisation.urlaub.UrlaubsHistory;
import de.belnevex.emps.server.dataModel.organisation.urlaub.UrlaubsJahresStatistik;
import de.belnevex.emps.server.dataModel.organisation.virtuell.KwImJahr;
import de.belnevex.emps.server.dataModel.xml.vorlage.XmlVorlage;
import de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen.hilfsklassen.HelperObjectToXmlMaker;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;

/**
 * Holds the report year and the two display options between calls; init resets all three on each
 * fill before anything reads them.
 */
public class XmlVorlageUrlaubsuebersichtPerson extends AbstractXmlVorlage {
	/**
	 * Year read from criterion KRITERIUM_VON_JAHR, or -1 when that criterion is absent; it selects
	 * the statistics, the history and the period used in addPerson.
	 */
	private int jahr;
	/**
	 * Defaults to true and is switched off by the parameter text kein_blattschutz; it is only
	 * written to the header.
	 */
	private boolean blattschutz;
	/**
	 * Defaults to false and is switched on by the parameter text mehrarbeit; it is only written to
	 * the header, while the overtime figures are written either way.
	 */
	private boolean mehrarbeit;


	/**************************************************************************\
	 * Konstruktor
	 *  
	\**************************************************************************/
	public XmlVorlageUrlaubsuebersichtPerson(Person loggedOnUser)
	throws ParserConfigurationException {
		super(loggedOnUser);
	}
	
	/**************************************************************************\
	 * Implementierung der abstract-Methoden der Elternklasse
	 *  
	\**************************************************************************/
	/**
	 * Methode um das Dokument zu befuellen. 
	 */
	public void fillDocument() 
	throws Exception {
		// The type check runs before init, so a wrong caller object fails before any header is
		// written.
		if(!(super.getAufrufObjekt() instanceof Person))
			throw new ClassCastException("Das aufrufObjekt ist keine Person.");
		
		//Vorbereitungen
		init();
		
		//Kopfdaten
		addKopfdaten();
		
		Person person = (Person) super.getAufrufObjekt();
		addPerson(person);
	}
	
	/**
	 * Liest Jahr und Optionen aus den Kriterien und setzt den Zeitraum
	 * auf das gesamte Jahr.
	 */
	protected void init() {
		Map<Integer, Object> kriteriumMap = super.getKriteriumMap();
		// Defaults are set before the map is read, so a missing map or missing entries leave jahr
		// at -1, blattschutz true and mehrarbeit false.
		this.jahr = -1;
		this.blattschutz = true;
		this.mehrarbeit = false;
		
		if(kriteriumMap != null) {
			if(kriteriumMap.get(XmlVorlage.KRITERIUM_VON_JAHR) != null) {
				// Criterion KRITERIUM_VON_JAHR must be an Integer; any other type fails here with a
				// ClassCastException.
				this.jahr = ((Integer)(kriteriumMap.get(XmlVorlage.KRITERIUM_VON_JAHR))).intValue();
			}
			
			if(kriteriumMap.get(XmlVorlage.KRITERIUM_PARAMETER) != null) {
				Object optionObject = kriteriumMap.get(XmlVorlage.KRITERIUM_PARAMETER);
				// A parameter of any other type is ignored and the defaults stay.
				if(optionObject instanceof String) {
					String parameter = (String)optionObject;
					// Criterion KRITERIUM_PARAMETER is scanned with contains, so one string can
					// switch both options, e.g. "kein_blattschutz,mehrarbeit".
					if(parameter.contains("kein_blattschutz")) {
						blattschutz = false;
					}
					
					if(parameter.contains("mehrarbeit")) {
						mehrarbeit = true;
					}
				}
			}
		}
		
		// Calendar.getInstance starts at the current moment and only year, month and day are
		// changed, so both period bounds keep the current time of day.
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.YEAR, jahr);
		// The month is set before the day, so the start bound becomes the first day of the first
		// month.
		calendar.set(Calendar.MONTH, calendar.getActualMinimum(Calendar.MONTH));
		calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMinimum(Calendar.DAY_OF_MONTH));
		super.setFromDate(new DateUtil(calendar.getTime()));
		
		// The maximum day is read after the month is moved to the last month, so it is that
		// month's length, 31, and the end bound becomes the last day of the year.
		calendar.set(Calendar.MONTH, calendar.getActualMaximum(Calendar.MONTH));
		calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
		super.setToDate(new DateUtil(calendar.getTime()));
	}

	/**
	 * Die Uebersetzungen fuer diese Vorlage werden eingefuegt.
	 */
	public void addTranslations() {
		// Without a translator no translations element is written at all.
		Translator translator = super.getTranslator();
		if(translator == null) {
			return;
		}
		
		// Each entry is a translated element with the German source text as key and its
		// translation as value. The trailing true on the value attribute steps back out of the
		// entry, so the entries are siblings and one step up at the end closes translations.
		super.insertTag("translations", true);
		{
			super.insertTag("translated", true);
			super.addAttribute("key", "Stand: %1s");
			super.addAttribute("value", translator.translate("Stand: %1s"), true);
			
			super.insertTag("translated", true);
			super.addAttribute("key", "Seite %1s von %2s");
			super.addAttribute("value", translator.translate("Seite %1s von %2s"), true);
			
			super.insertTag("translated", true);
			super.addAttribute("key", "Summe");
			super.addAttribute("value", translator.translate("Summe"), true);

			
			super.insertTag("translated", true);
			super.addAttribute("key", "Name");
			super.addAttribute("value", translator.translate("Name"), true);
			

			super.insertTag("translated", true);
			super.addAttribute("key", "Personal-Nr.");
			super.addAttribute("value", translator.translate("Personal-Nr."), true);
			
			
			super.insertTag("translated", true);
			super.addAttribute("key", "Team");
			super.addAttribute("value", translator.translate("Team"), true);

			
			super.insertTag("translated", true);
			super.addAttribute("key", "Anspruch");
			super.addAttribute("value", translator.translate("Anspruch"), true);

			
			super.insertTag("translated", true);
			super.addAttribute("key", "Beantragt");
			super.addAttribute("value", translator.translate("Beantragt"), true);
			
			super.insertTag("translated", true);
			super.addAttribute("key", "Genehmigt");
			super.addAttribute("value", translator.translate("Genehmigt"), true);
			
			super.insertTag("translated", true);
			super.addAttribute("key", "Planbar");
			super.addAttribute("value", translator.translate("Planbar"), true);
			
			
			super.insertTag("translated", true);
			super.addAttribute("key", "Urlaubsübersicht");
			super.addAttribute("value", translator.translate("Urlaubsübersicht"), true);
			
			
			super.insertTag("translated", true);
			super.addAttribute("key", "Urlaubsübersicht (Zeitraum: %1s - %2s)");
			super.addAttribute("value", translator.translate("Urlaubsübersicht (Zeitraum: %1s - %2s)"), true);
			
			super.insertTag("translated", true);
			super.addAttribute("key", "Urlaub");
			super.addAttribute("value", translator.translate("Urlaub"), true);
			
			super.insertTag("translated", true);
			super.addAttribute("key", "Gleitzeit");
			super.addAttribute("value", translator.translate("Gleitzeit"), true);
			
			super.insertTag("translated", true);
			super.addAttribute("key", "Legende");
			super.addAttribute("value", translator.translate("Legende"), true);
			
			super.insertTag("translated", true);
			super.addAttribute("key", "Woche teilweise Urlaub/Gleitzeit");
			super.addAttribute("value", translator.translate("Woche teilweise Urlaub/Gleitzeit"), true);
			
			super.insertTag("translated", true);
			super.addAttribute("key", "Woche komplett Urlaub/Gleitzeit");
			super.addAttribute("value", translator.translate("Woche komplett Urlaub/Gleitzeit"), true);
			
			super.insertTag("translated", true);
			super.addAttribute("key", "Urlaub/Gleitzeit");
			super.addAttribute("value", translator.translate("Urlaub/Gleitzeit"), true);
			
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
			super.addAttribute("key", "Mehrarbeit");
			super.addAttribute("value", translator.translate("Mehrarbeit"), true);

			super.insertTag("translated", true);
			super.addAttribute("key", "Woche teilweise Urlaub/Gleitzeit/Mehrarbeit");
			super.addAttribute("value", translator.translate("Woche teilweise Urlaub/Gleitzeit/Mehrarbeit"), true);
			
			super.insertTag("translated", true);
			super.addAttribute("key", "Urlaub/Gleitzeit/Mehrarbeit");
			super.addAttribute("value", translator.translate("Urlaub/Gleitzeit/Mehrarbeit"), true);
		}
		super.setTagZeigerAufParent();
	}


	/**************************************************************************\
	 * spezifische Methoden dieser Vorlage
	 *  
	\**************************************************************************/
	/**
	 * Hier werden alle Kopfdaten dieser Vorlage eingetragen. 
	 */
	protected void addKopfdaten() {
		super.insertTag("header", true);
		{
			// The year is written as read, so -1 appears here when criterion KRITERIUM_VON_JAHR was
			// missing.
			super.addAttribute("year", super.changeToString(jahr));
			// The creation time is the moment of this call, written in milliseconds with a unit
			// attribute, like the period bounds below.
			super.insertTag("creation_date", super.changeToMilliseconds(new Date()), true);
			super.addAttribute("unit", "milliseconds", true);
			
			super.insertTag("start_date", super.changeToMilliseconds(super.getFromDate()), true);
			super.addAttribute("unit", "milliseconds", true);
			
			super.insertTag("end_date", super.changeToMilliseconds(super.getToDate()), true);
			super.addAttribute("unit", "milliseconds", true);
			
			// The flags from init go into the header unchanged; they do not change which figures
			// this class writes.
			super.insertTag("TAG_BLATTSCHUTZ", super.changeToString(blattschutz));
			super.insertTag("TAG_MEHRARBEIT_ANZEIGEN", super.changeToString(mehrarbeit));
		}
		super.setTagZeigerAufParent();
	}
	
	/**
	 * Mit dieser Methode wird die Schleife ueber die Personenliste initiiert. 
	 */
	
	protected void addPerson(List<Person> personenListe) {
		// The progress total is the list size, and each person advances it once before being
		// written.
		super.setCountableObjectsForProgressBar(personenListe.size());
		
		for(Person person : personenListe) {
			// Once a warning exit is set, the loop returns at the next person, so the document
			// keeps only the persons written so far.
			if(getExitWithWarning() != null && !getExitWithWarning().isEmpty()) {
				return;
			}
			super.checkAndSetNextProgressbarValue();
			addPerson(person);
		}
	}
	
	/**
	 * fuer ein Objekt Person werden die Daten zu diesem eingetragen. 
	 */
	protected void addPerson(Person person) {
		HelperObjectToXmlMaker objectToXmlMaker = HelperObjectToXmlMaker.getInstance();
		objectToXmlMaker.addPersonBasics(this, false, person);
		objectToXmlMaker.addTeamBasics(this, true, person.getCurrentAngestelltTeam());
		
		// Anspruch and Planbar stay 0 when there is no vacation history for the year. The request
		// and approval counts come from the yearly statistics of the same year.
		Double urlaubsAnspruch = 0.0;
		UrlaubsJahresStatistik stats = person.getUrlaubByType(jahr);
		Double urlaubstageBeantragt = stats.getCounterForZustand(IUrlaub.Zustand.BEANTRAGT);
		Double urlaubstageGenehmigt = stats.getCounterForZustand(IUrlaub.Zustand.GENEHMIGT);
		Double urlaubstageGeplant = stats.getCounterForZustand(IUrlaub.Zustand.GEPLANT);
		Double urlaubstageZurKenntnis = stats.getCounterForZustand(IUrlaub.Zustand.ZURKENNTNIS);
		
		Double urlaubstagePlanbar = 0.0;
		
		Double gleitzeitGenehmigt = person.getGleitzeitByType(jahr, IUrlaub.Zustand.GENEHMIGT);
		Double mehrarbeitGenehmigt = person.getMehrarbeitByType(jahr, IUrlaub.Zustand.GENEHMIGT);
		
		UrlaubsHistory urlaubsHistory = person.getUrlaubsHistory(jahr);
		if(urlaubsHistory != null) {
			urlaubsAnspruch = urlaubsHistory.getUrlaubsAnspruch2();
			// When configuration orga.fremdsystem.urlaub_fuehrend is false, the plannable days are
			// the remaining days still to plan plus this year's days to plan, e.g. 3 + 25 = 28.
			// When it is true, the history's own planbar value is taken.
			Konfiguration orgaFremdsystemUrlaubFuehrend = super.getServer().getKonfig("orga.fremdsystem.urlaub_fuehrend", false);
			if(!orgaFremdsystemUrlaubFuehrend.getBool()) {
				urlaubstagePlanbar = urlaubsHistory.getResturlaubZuVerplanen() + urlaubsHistory.getUrlaubZuVerplanen();
			} else {
				urlaubstagePlanbar = urlaubsHistory.getUrlaubstagePlanbar();
			}
		}
		
		// This element is opened and not closed here, so all week elements below nest inside it;
		// the first step up at the end of the method closes it.
		super.insertTag("pre_and_absences", true);
		{
			super.insertTag("demand", super.changeToString(urlaubsAnspruch, 0d));
			super.insertTag("submitted", super.changeToString(urlaubstageBeantragt, 0d));
			super.insertTag("approved", super.changeToString(urlaubstageGenehmigt, 0d));
			super.insertTag("planable", super.changeToString(urlaubstagePlanbar, 0d));
			super.insertTag("approved_flextime", super.changeToString(gleitzeitGenehmigt, 0d));
			super.insertTag("TAG_MEHRARBEIT_GENEHMIGT", super.changeToString(mehrarbeitGenehmigt, 0d));
		}
		
		// Week loop: tempFromDate walks from the period start in whole-week steps, and each pass
		// writes one week element with its days and per-week sums.
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(super.getFromDate());
		DateUtil tempFromDate = new DateUtil(calendar.getTime());
		DateUtil tempDateUtil = new DateUtil();
		
		while(tempFromDate.before(super.getToDate())) {
			Calendar calendarTo = Calendar.getInstance();
			calendarTo.setTime(tempFromDate);
			// Week boundaries use the locale of this template's getPerson(), not that of the
			// reported person.
			DateUtil ersterTagInKW = tempFromDate.getErsterTagInKW(super.getPerson().getLocale());
			
			// If the period starts mid-week, tempFromDate is moved back to that week's first day
			// and the loop repeats, so the first week element covers a full week. Days before the
			// year are dropped by the year check further down.
			if(ersterTagInKW.before(calendarTo.getTime())) {
				tempFromDate = ersterTagInKW;
				continue;
			} else {
				// Moving one week ahead, setting the first weekday and subtracting one millisecond
				// gives the last instant before the next week; for the final week this is cut to
				// the period end.
				calendarTo.add(Calendar.WEEK_OF_YEAR, 1);
				calendarTo.set(Calendar.DAY_OF_WEEK, ersterTagInKW.getDayOfWeek());
				calendarTo.add(Calendar.MILLISECOND, -1);
				
				if(calendarTo.getTime().after(super.getToDate())) {
					calendarTo.setTime(super.getToDate());
				}
				
				KwImJahr kwImJahr = new KwImJahr(person, new DateUtil(tempFromDate), super.getPerson().getLocale());
				// Working days of the week minus flextime days and the overtime count; a result of
				// zero or less later marks the week as fully free.
				double arbeitstageInDerWoche = kwImJahr.getArbeitstage() - kwImJahr.getAnzahlGleitzeitstage() - kwImJahr.getAnzahlMehrarbeit();
				double realUrlaubInDerWoche = 0d;
				double realGleitzeitInDerWoche = 0d;
				double realSonderurlaubInDerWoche = 0d;
				double realMehrarbeitInDerWoche = 0d;
				
				super.insertTag("TAG_WOCHE", true);
				{
					super.addAttribute("number", super.changeToString(kwImJahr.getKW()));
					
					// Day loop: walks day by day from the week's first day up to calendarTo.
					tempDateUtil.setTime(tempFromDate.getTime());
					while(tempDateUtil.before(calendarTo.getTime())) {
						Calendar actuellCalendar = Calendar.getInstance();
						actuellCalendar.setTime(tempDateUtil);
						
						// Days of the first or last week that fall in another year than the period
						// start get no day element, but the week element is still written with its
						// week number.
						if(actuellCalendar.get(Calendar.YEAR) != super.getFromDate().getYear()) {
							tempDateUtil = tempDateUtil.addDay(1);
							continue;
						}
						
						// The location may be null for a date; the day then counts as neither
						// weekend day and has no holiday.
						Location location = person.getLocationAtDate(tempDateUtil);
						
						boolean isSamstag = false;
						boolean isSonntag = false;
						if(location != null) {
							// Weekend flags follow the location's two weekend days, not fixed
							// weekdays: the first weekend day is reported as TAG_IS_SAMSTAG and
							// the second as TAG_IS_SONNTAG.
							if(actuellCalendar.get(Calendar.DAY_OF_WEEK) == location.getWochenendTag1(null)) {
								isSamstag = true;
							} else if(actuellCalendar.get(Calendar.DAY_OF_WEEK) == location.getWochenendTag2(null)) {
								isSonntag = true;
							}
						}
						
						double feiertagAnteilig = 0.0d;
						String feiertagName = "";
						
						if (location != null) {
							// The holiday's valuation is its share of the day and is written
							// together with its name; without a holiday they stay 0 and empty.
							XBankholidayLocation xfeiertag = location.getXBankholidayLocation(tempDateUtil);
							if (xfeiertag != null) {
								feiertagAnteilig = xfeiertag.getValuation();
							}
							if (xfeiertag != null) {
								feiertagName = xfeiertag.getBankHoliday().getName();
							}
						}
						double realUrlaubAmTag = 0d;
						double realGleitzeitAmTag = 0d;
						double realSonderurlaubAmTag = 0d;
						double realMehrarbeitAmTag = 0d;
						// Absences are counted only on the person's working days, so a non-working
						// day shows 0 even when an absence spans it.
						if(person.isArbeitstag(tempDateUtil)) {
							List<Urlaub> urlaubList = person.getUrlaube(tempDateUtil);
							for(Urlaub urlaub : urlaubList) {
								// Only rejected absences are skipped; every other state, including
								// requested and planned, counts toward the sums.
								if(urlaub.getZustandEnum() == IUrlaub.Zustand.ABGELEHNT) {
									continue;
								}
								// Each absence adds its share of this day to at most one category,
								// checked in the order vacation, flextime, paid special leave,
								// overtime; other kinds are not counted. For example, a half-day
								// vacation adds 0.5 to both the day sum and the week vacation sum.
								Double anteilig = urlaub.getUrlaubInTage(tempDateUtil, false);
								if(urlaub.getAbwesenheitsartAnTag().isUrlaub()) {
									realUrlaubInDerWoche += anteilig;
									realUrlaubAmTag += anteilig;
								} else if(urlaub.getAbwesenheitsartAnTag().isGleitzeit()) {
									realGleitzeitInDerWoche += anteilig;
									realGleitzeitAmTag += anteilig;
								} else if (urlaub.getAbwesenheitsartAnTag().isSonderurlaubBezahlt()) {
									realSonderurlaubInDerWoche += anteilig;
									realSonderurlaubAmTag += anteilig;
								} else if (urlaub.getAbwesenheitsartAnTag().isMehrarbeit()) {
									realMehrarbeitInDerWoche += anteilig;
									realMehrarbeitAmTag += anteilig;
								}
							}
						}
						
						// The day element holds the weekend flags, the holiday name with its share
						// as an attribute, and the four day sums.
						super.insertTag("day", true);
						{
							super.addAttribute("number", super.changeToString(tempDateUtil.getDayOfMonth()));
							super.addAttribute("month", super.changeToString(tempDateUtil.getMonth()));
							super.insertTag("TAG_IS_SONNTAG", super.changeToString(isSonntag));
							super.insertTag("TAG_IS_SAMSTAG", super.changeToString(isSamstag));
							super.insertTag("TAG_FEIERTAG", super.changeToString(feiertagName), true);
							super.addAttribute("ATTR_ANTEILIG", super.changeToString(feiertagAnteilig), true);
							
							super.insertTag("holiday", super.changeToString(realUrlaubAmTag));
							super.insertTag("TAG_SONDERURLAUB", super.changeToString(realSonderurlaubAmTag));
							super.insertTag("flextime", super.changeToString(realGleitzeitAmTag));
							super.insertTag("TAG_MEHRARBEIT", super.changeToString(realMehrarbeitAmTag));
						}
						super.setTagZeigerAufParent();
						
						tempDateUtil = tempDateUtil.addDay(1);
					}
				}
				
				// A week counts as fully free when no working days remain after flextime and
				// overtime are removed. For example, 5 working days with 5 flextime days gives 0,
				// so the flextime sum gets ATTR_GESAMTE_WOCHE true, while a category whose sum is
				// 0 gets false.
				boolean alleArbeitstageFrei = false;
				if(arbeitstageInDerWoche <= 0d) {
					alleArbeitstageFrei = true;
				}
				
				super.insertTag("TAG_URLAUBSTAGE_EINER_WOCHE", super.changeToString(realUrlaubInDerWoche), true);
				super.addAttribute("ATTR_GESAMTE_WOCHE", super.changeToString(alleArbeitstageFrei && realUrlaubInDerWoche != 0d), true);
				
				super.insertTag("TAG_SONDERURLAUB_EINER_WOCHE", super.changeToString(realSonderurlaubInDerWoche), true);
				super.addAttribute("ATTR_GESAMTE_WOCHE", super.changeToString(alleArbeitstageFrei && realSonderurlaubInDerWoche != 0d), true);
				
				super.insertTag("TAG_GLEITZEIT_EINER_WOCHE", super.changeToString(realGleitzeitInDerWoche), true);
				super.addAttribute("ATTR_GESAMTE_WOCHE", super.changeToString((alleArbeitstageFrei && realGleitzeitInDerWoche != 0d)), true);
				
				super.insertTag("TAG_MEHRARBEIT_EINER_WOCHE", super.changeToString(realMehrarbeitInDerWoche), true);
				super.addAttribute("ATTR_GESAMTE_WOCHE", super.changeToString((alleArbeitstageFrei && realMehrarbeitInDerWoche != 0d)), true);
			}
			// Closes the week element; only the else branch reaches this line, because the
			// mid-week case continues first.
			super.setTagZeigerAufParent();

			// Seven days ahead, snapped to the first weekday and copied into a new object, gives
			// the next week's start; the loop ends once that start is no longer before the period
			// end.
			tempFromDate = tempFromDate.addDay(7);
			tempFromDate = tempFromDate.getErsterTagInKW(super.getPerson().getLocale());
			tempFromDate = new DateUtil(tempFromDate.getTime());
		}
		
		// Two steps up: the first closes pre_and_absences, which was left open above, and the
		// second goes one level above that.
		super.setTagZeigerAufParent();
		super.setTagZeigerAufParent();
		//Ende Person
	}
}
