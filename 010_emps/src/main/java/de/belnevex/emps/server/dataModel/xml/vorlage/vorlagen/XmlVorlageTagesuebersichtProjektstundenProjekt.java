/*
 * Builds a daily project-hours XML report for one project element over one calendar month.
 * fillDocument checks the call object, then init turns the month and year criteria into the from
 * and to dates that addKopfdaten writes into the header and that select the bookings.
 * getMegaMapList groups the bookings by work package and person. insertStundenbuchungen then
 * writes, for each work package, its chain of parent project elements, and for each person the
 * location spans of the period followed by each booking. Elements are nested by opening tags and
 * stepping back with setTagZeigerAufParent, so opening calls and steps back must stay paired when
 * lines are moved.
 */
package de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.util.comparatoren.ComparatorArbeitspaketNummerFull;
import de.belnevex.emps.base.util.comparatoren.ComparatorStundenbuchungProjektnummerFull;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.projekte.Geschaeftsbereich;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractBuchbareAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Stundenbuchung;
import de.belnevex.emps.server.dataModel.xml.vorlage.XmlVorlage;
import de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen.hilfsklassen.HelperObjectToXmlMaker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.TreeMap;

import javax.xml.parsers.ParserConfigurationException;

public class XmlVorlageTagesuebersichtProjektstundenProjekt extends AbstractXmlVorlage {
	
	/**
	 * Calendar month index taken from criterion KRITERIUM_VON_MONAT; -1 when the criterion is
	 * absent.
	 */
	private int monat;
	
	/**
	 * Year taken from criterion KRITERIUM_VON_JAHR; -1 when the criterion is absent.
	 */
	private int jahr;
	
	
	/**
	 * Business units fetched by name in init, and only when a call object is set;
	 * insertStundenbuchungen compares each parent element's business unit against them when the
	 * special sub type parameter is given.
	 */
	private Geschaeftsbereich gbSkpgy;
	private Geschaeftsbereich gbCzpsp;
	private Geschaeftsbereich gbHrpsp;
	
	public XmlVorlageTagesuebersichtProjektstundenProjekt(
			Person loggedOnUser) throws ParserConfigurationException {
		super(loggedOnUser);
	}

	/**
	 * Loads the business units and derives the report period from the criteria: the from date is
	 * day 1 of the chosen month and the to date is its last day, found with getActualMaximum. For
	 * example, month index 1 in a leap year gives day 29. The time of day stays that of the moment
	 * Calendar.getInstance was called. This must run before addKopfdaten and before anything reads
	 * getFromDate or getToDate.
	 */
	public void init() {
		
		if (super.getAufrufObjekt() != null) {
			gbSkpgy = super.getServer().getGeschaeftsbereichByName("SKPGY");
			gbCzpsp = super.getServer().getGeschaeftsbereichByName("CZPSP");
			gbHrpsp = super.getServer().getGeschaeftsbereichByName("HRPSP");
		}
		
		Map<Integer, Object> kriteriumMap = super.getKriteriumMap();
		
		// Reset on each call so that values from an earlier run do not survive when a criterion is
		// missing.
		monat = -1;
		jahr = -1;
		
		if (kriteriumMap != null) {
			if (kriteriumMap.get(XmlVorlage.KRITERIUM_VON_MONAT) != null) {
				monat = (Integer) kriteriumMap.get(XmlVorlage.KRITERIUM_VON_MONAT);
			}
			if (kriteriumMap.get(XmlVorlage.KRITERIUM_VON_JAHR) != null) {
				jahr = (Integer) kriteriumMap.get(XmlVorlage.KRITERIUM_VON_JAHR);
			}
		}
		
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.YEAR, jahr);
		calendar.set(Calendar.MONTH, monat);
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		
		super.setFromDate(new DateUtil(calendar.getTime()));
		
		// Set after the from date is taken, so the same calendar yields the last day of the same
		// month.
		calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
		
		super.setToDate(new DateUtil(calendar.getTime()));
		
	}
	
	@Override
	public void fillDocument() throws Exception {
		// Rejected before any output is written; the cast below relies on this check.
		if (!(super.getAufrufObjekt() instanceof ProjektElement)) {
			throw new ClassCastException("Das aufrufObjekt ist kein ProjektElement.");
		}
		
		// init must come first, because addKopfdaten and the booking query read the from and to
		// dates it sets.
		init();
		
		addKopfdaten();
		
		ProjektElement projektElement = (ProjektElement) super.getAufrufObjekt();
		fillDocument(projektElement);
	}
	
	/**
	 * Writes one translated element per label text used by the report, with the untranslated text
	 * as key and the translator's text as value. Nothing is written, not even the translations
	 * element, when no translator is set.
	 */
	@Override
	public void addTranslations() {
		Translator translator = super.getTranslator();
		
		if (translator == null) {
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
			super.addAttribute("key", "AP-Nummer");
			super.addAttribute("value", translator.translate("AP-Nummer"), true);
			
			super.insertTag("translated", true);
			super.addAttribute("key", "AP-Name");
			super.addAttribute("value", translator.translate("AP-Name"), true);
			
			super.insertTag("translated", true);
			super.addAttribute("key", "Person");
			super.addAttribute("value", translator.translate("Person"), true);
			
			super.insertTag("translated", true);
			super.addAttribute("key", "Kurzzeichen");
			super.addAttribute("value", translator.translate("Kurzzeichen"), true);
			
			super.insertTag("translated", true);
			super.addAttribute("key", "Summe");
			super.addAttribute("value", translator.translate("Summe"), true);
			
			super.insertTag("translated", true);
			super.addAttribute("key", "Tagesübersicht Projektstunden");
			super.addAttribute("value", translator.translate("Tagesübersicht Projektstunden"), true);
			
			super.insertTag("translated", true);
			super.addAttribute("key", "Tagesübersicht Projektstunden (Zeitraum: %1s - %2s)");
			super.addAttribute("value", translator.translate("Tagesübersicht Projektstunden (Zeitraum: %1s - %2s)"), true);
			
			super.insertTag("translated", true);
			super.addAttribute("key", "(Zeitraum: %1s - %2s)");
			super.addAttribute("value", translator.translate("(Zeitraum: %1s - %2s)"), true);
			
			super.insertTag("translated", true);
			super.addAttribute("key", "Virtuelles Arbeitspaket");
			super.addAttribute("value", translator.translate("Virtuelles Arbeitspaket"), true);
			
			super.insertTag("translated", true);
			super.addAttribute("key", "Projekt-\nuntertyp");
			super.addAttribute("value", translator.translate("Projekt-\nuntertyp"), true);
			
		super.setTagZeigerAufParent();
	}

	/**
	 * Writes the header with the current time and the report period, each as milliseconds with a
	 * unit attribute; the period comes from init, so the dates only hold the month after it has
	 * run.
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
	 * Writes the root project element, then the bookings of this element between the from and to
	 * dates. They are sorted with the project-number comparator before grouping, so each person's
	 * booking list keeps that order.
	 */
	protected void fillDocument(ProjektElement projektElement) {
		HelperObjectToXmlMaker helperObjectToXmlMaker = HelperObjectToXmlMaker.getInstance();
		
		helperObjectToXmlMaker.addProjektElementBasics(this, false, projektElement.getRootElement());
		
		List<Stundenbuchung> stundenbuchungList = projektElement.getBuchungen(super.getFromDate(), super.getToDate());
		
		Collections.sort(stundenbuchungList, new ComparatorStundenbuchungProjektnummerFull());
		
		insertStundenbuchungen(stundenbuchungList);
		
		// Steps back out of the level opened for the root project element.
		super.setTagZeigerAufParent();
	}
	
	/**
	 * For each work package, in the order of ComparatorArbeitspaketNummerFull, writes its basics
	 * and its parent chain. Then, for each person with bookings on it, writes the location spans
	 * of the period followed by one booking_period per booking.
	 */
	protected void insertStundenbuchungen(List<Stundenbuchung> stundenbuchungList) {
		HelperObjectToXmlMaker helperObjectToXmlMaker = HelperObjectToXmlMaker.getInstance();
		
		Map<Arbeitspaket, Map<Person, List<Stundenbuchung>>> megaMapList = getMegaMapList(stundenbuchungList);
		
		List<Arbeitspaket> sortedApList = new ArrayList<Arbeitspaket>();
		
		for (Entry<Arbeitspaket, Map<Person, List<Stundenbuchung>>> entryAp : megaMapList.entrySet()) {
			final Arbeitspaket entryApKey = entryAp.getKey();
			sortedApList.add(entryApKey);
		}
		
		// The TreeMap already orders keys by natural order; this re-sort with the number
		// comparator is what decides the output order.
		Collections.sort(sortedApList, new ComparatorArbeitspaketNummerFull());
		
		for (Arbeitspaket entryApKey : sortedApList) {
			
			helperObjectToXmlMaker.addArbeitspaketBasics(this, false, entryApKey);
			
				//Übergeordnete Projektelemente hinzufügen:
				ProjektElement pe = entryApKey.getProjektElement();
				List<ProjektElement> list = new ArrayList<ProjektElement>();
				
				// Durch alle Eltern iterieren
				while (pe != null) {
					// Inserting at index 0 reverses the walk up the parents, so the list runs from
					// the top element down. For example, package element C with parent B and
					// grandparent A gives A, B, C.
					list.add(0, pe);
					pe = pe.getParent();
				}
				
				super.insertTag("parent_project_elements", true);
				
				for (ProjektElement element : list) {
					helperObjectToXmlMaker.addProjektElementBasics(this, false, element);
					
					Geschaeftsbereich geschaeftsbereich = element.getGeschaeftsbereich();
					
					// Criterion KRITERIUM_PARAMETER switches the sub type output: with
					// "flm_special_put", elements outside the three business units get the fixed
					// sub type "DE".
					Object parameter = super.getKriteriumOfMap(XmlVorlage.KRITERIUM_PARAMETER);
					if (parameter instanceof String && parameter.equals("flm_special_put")) {
						if (geschaeftsbereich != null && (geschaeftsbereich.equals(gbSkpgy) || geschaeftsbereich.equals(gbCzpsp) || geschaeftsbereich.equals(gbHrpsp))) {
							super.insertTag("project_sub_type", super.changeToString(element.getRealProjektUnterTyp().getName()));
						} else {
							super.insertTag("project_sub_type", super.changeToString("DE"));
						}
					} else {
						super.insertTag("project_sub_type", super.changeToString(element.getRealProjektUnterTyp().getName()));
					}
					
					// Closes the level of this parent element, so the sub type lands inside it.
					super.setTagZeigerAufParent();
				}
				
				// Closes parent_project_elements; the person elements that follow are written at
				// work package level.
				super.setTagZeigerAufParent();
				
		//Einträge in der PersonMap addieren
		for (Entry<Person, List<Stundenbuchung>> entryPerson : megaMapList.get(entryApKey).entrySet()) {
			// Persons come in the natural order of the inner TreeMap.
			final Person person = entryPerson.getKey();
			
			helperObjectToXmlMaker.addPersonBasics(this, false, person);
				
				//-------------einsetzen der Standorte
				DateUtil bisDatum = new DateUtil(super.getToDate());
				// Time of day is stripped from both bounds so that day-by-day stepping with addDay
				// can hit bisDatum exactly in the equals checks below.
				bisDatum.makeOnlyDate();
				DateUtil tempVonDatum = new DateUtil(super.getFromDate());
				tempVonDatum.makeOnlyDate();
				// vonDatum starts at the first day and is moved to the start of the next span
				// after each span is written.
				DateUtil vonDatum = tempVonDatum;
				
				// tempLocation holds the location of the previous day checked; a span is closed
				// whenever it differs from the location of the current day.
				Location tempLocation = person.getLocationAtDate(tempVonDatum);
				
				// Walks each day before the last day; the last day is not compared itself but
				// closes the open span once tempVonDatum reaches it. Example for a 30-day month
				// with location A on days 1 to 10 and B from day 11: on day 11, tempLocation A
				// differs from B, so a span from day 1 to the end of day 11 is written with A's
				// weekend days and vonDatum moves to day 12. After day 29, the step reaches day 30
				// and a span from day 12 to day 30 is written with B's weekend days.
				while (tempVonDatum.before(bisDatum)) {
					boolean insert = false;
					if (tempLocation == null && person.getLocationAtDate(tempVonDatum) == null) {
						insert = false;
					} else if (tempLocation == null && person.getLocationAtDate(tempVonDatum) != null) {
						// A location starts after a stretch without one: the stretch so far is
						// written with -1 for both weekend days and the next span begins on this
						// day.
						insert = false;
						super.insertTag("TAG_WOCHE", true); //anfang
						
						super.insertTag("start_date", super.changeToMilliseconds(vonDatum));
						super.insertTag("end_date", super.changeToMilliseconds(tempVonDatum));
						super.insertTag("TAG_WOCHENENDTAG_1", super.changeToString(-1));
						super.insertTag("TAG_WOCHENENDTAG_2", super.changeToString(-1));
						
						super.setTagZeigerAufParent(); //ende
						vonDatum = tempVonDatum;
					} else if (tempLocation != null && person.getLocationAtDate(tempVonDatum) == null) {
						// The location ends at this day, so the span of the previous location is
						// closed.
						insert = true;
					} else {
						if (!tempLocation.equals(person.getLocationAtDate(tempVonDatum))) {
							insert = true;
						}
					}
					
					// Closes the previous location's span one second before the next day, using
					// that location's weekend days; the next span starts on the following day.
					if (insert) {
						super.insertTag("TAG_WOCHE", true); //anfang
						
						super.insertTag("start_date", super.changeToMilliseconds(vonDatum));
						super.insertTag("end_date", super.changeToMilliseconds(tempVonDatum.addDay(1).addSeconds(-1)));
						super.insertTag("TAG_WOCHENENDTAG_1", super.changeToString(tempLocation.getWochenendTag1(null)));
						super.insertTag("TAG_WOCHENENDTAG_2", super.changeToString(tempLocation.getWochenendTag2(null)));
						
						super.setTagZeigerAufParent(); //ende
						vonDatum = tempVonDatum.addDay(1);
					}
						
					
					// Must be read before the day advances, so the next iteration compares against
					// this day's location.
					tempLocation = person.getLocationAtDate(tempVonDatum);
					tempVonDatum = tempVonDatum.addDay(1);
					
					// Reaching the last day closes whatever span is open: with the last checked
					// location's weekend days, or with -1 when that day had none.
					if (tempVonDatum.equals(bisDatum) && tempLocation != null) {
						super.insertTag("TAG_WOCHE", true); //anfang
						
						super.insertTag("start_date", super.changeToMilliseconds(vonDatum));
						super.insertTag("end_date", super.changeToMilliseconds(bisDatum));
						super.insertTag("TAG_WOCHENENDTAG_1", super.changeToString(tempLocation.getWochenendTag1(null)));
						super.insertTag("TAG_WOCHENENDTAG_2", super.changeToString(tempLocation.getWochenendTag2(null)));
						
						super.setTagZeigerAufParent(); //ende
					} else if (tempVonDatum.equals(bisDatum)) {
						super.insertTag("TAG_WOCHE", true); //anfang
						
						super.insertTag("start_date", super.changeToMilliseconds(vonDatum));
						super.insertTag("end_date", super.changeToMilliseconds(tempVonDatum));
						super.insertTag("TAG_WOCHENENDTAG_1", super.changeToString(-1));
						super.insertTag("TAG_WOCHENENDTAG_2", super.changeToString(-1));
						
						super.setTagZeigerAufParent(); //ende
					}
				}
				//--------------ende einsetzen der Standorte
				
				
				List<Stundenbuchung> value = Collections.<Stundenbuchung>emptyList();
				// Bookings are copied to a new list before writing; a null or empty entry falls
				// back to an empty list, so no booking_period is written.
				if (entryPerson.getValue() != null && !entryPerson.getValue().isEmpty())
					value = new ArrayList<Stundenbuchung>(entryPerson.getValue());	
				
				for (Stundenbuchung sb : value) {
			
				super.insertTag("booking_period", true);
				super.insertTag("date", super.changeToMilliseconds(sb.getBuchungszeit()), true);
				super.addAttribute("unit", "milliseconds", true);
				super.insertTag("minutes_booked", super.changeToString(sb.getMinuten()));
				
				super.setTagZeigerAufParent();
			}
			
			// Closes the person level opened by addPersonBasics.
			super.setTagZeigerAufParent();
		}
		
		// Closes the work package level opened by addArbeitspaketBasics.
		super.setTagZeigerAufParent();
		}
	}
	
	/**
	 * Groups bookings first by the work package of their assignment and then by person, keeping
	 * the list order within each person. Bookings without an assignment, a work package or a
	 * person are skipped and never reach the report. Both maps are TreeMaps built without a
	 * comparator, so Arbeitspaket and Person keys are ordered by natural ordering and must be
	 * Comparable.
	 */
	public Map<Arbeitspaket, Map<Person, List<Stundenbuchung>>> getMegaMapList(List<Stundenbuchung> stundenbuchungList) {
		Map<Arbeitspaket, Map<Person, List<Stundenbuchung>>> map = new TreeMap<Arbeitspaket, Map<Person, List<Stundenbuchung>>>();
		
		for (Stundenbuchung stundenbuchung : stundenbuchungList) {
									
			IAbstractBuchbareAPZuordnung abstractbuchbareapzuordnung = stundenbuchung.getZuordnung();
			
			if (abstractbuchbareapzuordnung == null)
				continue;
			
			final Arbeitspaket arbeitspaket = abstractbuchbareapzuordnung.getArbeitspaket();
			
			if (arbeitspaket == null)
				continue;
			
			final Person person = stundenbuchung.getPerson_2();
			
			if (person == null)
				continue;
			
			// The inner map and list are created on first use of a package or person, so a key is
			// present only when it has at least one booking.
			Map<Person, List<Stundenbuchung>> psbMap = map.get(arbeitspaket);
			if (psbMap == null) {
				psbMap = new TreeMap<Person, List<Stundenbuchung>>();
				map.put(arbeitspaket, psbMap);
			}
			
			List<Stundenbuchung> sb = psbMap.get(person);
			if (sb == null) {
				sb = new ArrayList<Stundenbuchung>();
				psbMap.put(person, sb);
			}
			sb.add(stundenbuchung);
		}
		
		return map;
	}	

}
