/*
 * Writes the daily project hours overview for one person: fillDocument runs the overridden init,
 * then the header, then addPerson, which wraps the person's bookings of the period in one
 * placeholder project element. insertStundenbuchungen passes bookings without a virtual work
 * package to the inherited writer. It groups the rest through getMegaVapMapList per virtual work
 * package and person. For each such person it writes TAG_WOCHE segments giving the weekend days of
 * the location held over the period, then one booking_period per booking. Nesting rests on the
 * inherited tag pointer, which setTagZeigerAufParent moves back up.
 */
package de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.util.comparatoren.ComparatorStundenbuchungProjektnummerFull;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.VirtuellesArbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Stundenbuchung;
import de.belnevex.emps.server.dataModel.xml.vorlage.XmlVorlage;
import de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen.hilfsklassen.HelperObjectToXmlMaker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;

public class XmlVorlageTagesuebersichtProjektstundenPerson extends XmlVorlageTagesuebersichtProjektstundenProjekt {

	public XmlVorlageTagesuebersichtProjektstundenPerson(Person loggedOnUser) throws ParserConfigurationException {
		super(loggedOnUser);
	}

	/**
	 * Calls this.init, not super.init, so the date-keeping override below runs before the header
	 * and the person's data are written.
	 */
	@Override
	public void fillDocument() throws Exception {
		if(!(super.getAufrufObjekt() instanceof Person)) {
			throw new ClassCastException("Das aufrufObjekt ist keine Person.");
		}
		this.init();
		this.addKopfdaten();
		Person person = (Person)super.getAufrufObjekt();

		this.addPerson(person);
	}

	/**
	 * Both branches call super.init once; with both month and year criteria present, the dates it
	 * sets stand unchanged.
	 */
	@Override
	public void init() {
		// When criterion KRITERIUM_VON_MONAT or KRITERIUM_VON_JAHR is missing, the dates set by
		// super.init are replaced by the dates held before the call, so preset dates survive.
		if(super.getKriteriumOfMap(XmlVorlage.KRITERIUM_VON_MONAT) == null || super.getKriteriumOfMap(XmlVorlage.KRITERIUM_VON_JAHR) == null) {	// wenn kein Datum uebergeben wurde

			DateUtil tempFromDate = super.getFromDate();	// merkt sich das aktuelle Ende und den aktuellen Anfang
			DateUtil tempToDate = super.getToDate();

			super.init();	// setzt das Ende und den Anfang auf die gewuenschten Werte

			super.setFromDate(tempFromDate);	// setzt den alten Anfang und das alte Ende
			super.setToDate(tempToDate);
		} else {
			super.init();
		}
	}

	/**
	 * Diese Methode ruft, für die übergebene Person, die Methode {@code insertStundenbuchungen(List<Stundenbuchung> stundenbuchungsList)} auf
	 * @param person
	 */
	protected void addPerson(Person person) {
		// Opens one project element with placeholder name and numbers that holds all of the
		// person's bookings; the setTagZeigerAufParent at the end of this method closes it.
		super.insertTag("project", true);
		super.insertTag("name", "dummy");
		super.insertTag("number", "dummy");
		super.insertTag("project_number", "dummy");


		List<Stundenbuchung> stundenbuchungList = person.getStundenbuchungen(super.getFromDate(), super.getToDate(), true, true);

		// Sortiert die Stundenbuchungen nach Projektnummer
		Collections.sort(stundenbuchungList, new ComparatorStundenbuchungProjektnummerFull());

		insertStundenbuchungen(stundenbuchungList);

		super.setTagZeigerAufParent();
	}

	/**
	 * The bookings without a virtual work package keep their sorted order and are written first by
	 * the inherited writer, so virtual work packages follow the regular ones in the output.
	 */
	@Override
	protected void insertStundenbuchungen(List<Stundenbuchung> stundenbuchungList) {
		List<Stundenbuchung> apStundenbuchungList = new ArrayList<Stundenbuchung>();
		List<Stundenbuchung> vapStundenbuchungList = new ArrayList<Stundenbuchung>();

		for(Stundenbuchung stundenbuchung : stundenbuchungList){
			VirtuellesArbeitspaket vap = stundenbuchung.getVirtuellesArbeitspaket();

			if(vap != null) {
				vapStundenbuchungList.add(stundenbuchung);
			} else {
				apStundenbuchungList.add(stundenbuchung);
			}
		}
		super.insertStundenbuchungen(apStundenbuchungList);
		this.insertVapStundenbuchungen(vapStundenbuchungList);
	}

	private void insertVapStundenbuchungen(List<Stundenbuchung> vapStundenbuchungList) {
		HelperObjectToXmlMaker helperObjectToXmlMaker = HelperObjectToXmlMaker.getInstance();

		// Both levels are HashMaps, so the order of work packages and persons in the output is not
		// defined.
		Map<VirtuellesArbeitspaket, Map<Person, List<Stundenbuchung>>> megaMapList = getMegaVapMapList(vapStundenbuchungList);

		for(Map.Entry<VirtuellesArbeitspaket, Map<Person, List<Stundenbuchung>>> entryVap : megaMapList.entrySet()){
			VirtuellesArbeitspaket entryVapKey = entryVap.getKey();

			// One work_package element per virtual work package, with empty numbers; it stays open
			// for the person data and is closed after the person loop.
			insertTag("work_package", true);
				addAttribute("type", "virtual_work_package_ressource");
				insertTag("name", changeToString(entryVapKey.getName()));
				insertTag("number", "");
				insertTag("work_package_number", "");

				super.insertTag("parent_project_elements", true);
					insertTag("project", true);
						insertTag("name", changeToString(changeToString(entryVapKey.getVirtuellesArbeitspaketGruppe().getName())));
						insertTag("number", "Virtuelles Arbeitspaket");
						insertTag("project_number", "");
					// These two moves close project and then parent_project_elements, leaving the
					// pointer back inside work_package.
					super.setTagZeigerAufParent();
					super.setTagZeigerAufParent();


				for(Map.Entry<Person, List<Stundenbuchung>> entryPerson : entryVap.getValue().entrySet()) {
						// Each person pass ends with one setTagZeigerAufParent, so the location
						// segments and bookings are written under the element that addPersonBasics
						// leaves open.
						Person person = entryPerson.getKey();

							// Tag - Location
							helperObjectToXmlMaker.addPersonBasics(this, false, person);

							// Both ends are reduced to dates only, so whole-day steps of
							// tempVonDatum can land exactly on bisDatum, which the end check
							// needs.
							DateUtil bisDatum = new DateUtil(super.getToDate());
							bisDatum.makeOnlyDate();

							DateUtil tempVonDatum = new DateUtil(super.getFromDate());
							tempVonDatum.makeOnlyDate();

							Location tempLocation = person.getLocationAtDate(tempVonDatum);

							DateUtil vonDatum = tempVonDatum;	// da tempVonDatum immer um eins erhoeht wird

							// Walks day by day until bisDatum and closes a TAG_WOCHE segment when
							// the location changes; if the start date is not before bisDatum, no
							// segment is written. Example: with one location L over the whole
							// period, the only segment is the one written when the step reaches
							// bisDatum, carrying L's weekend days.
							while(tempVonDatum.before(bisDatum)) {
								boolean insert = false;

								// Today's location is compared with the previous day's. The last
								// case is reached only with a non-null previous location, so
								// equals is never called on null. A change from no location to one
								// closes the location-less stretch at once, with weekend days -1.
								if(tempLocation == null && person.getLocationAtDate(tempVonDatum) == null) {	// Wenn es vorher und jetzt null ist dann nicht neu anlegen
									insert = false;
								} else if (tempLocation == null && person.getLocationAtDate(tempVonDatum) != null) {	// Wenn es vorher null aber jetzt nicht ist dann alten Tag einfuegen
									// einfuegen
									insert = false;
									super.insertTag("TAG_WOCHE", true);
										super.insertTag("start_date", super.changeToMilliseconds(vonDatum));
										super.insertTag("end_date", super.changeToMilliseconds(tempVonDatum));
										super.insertTag("TAG_WOCHENENDTAG_1", super.changeToString(Integer.valueOf(-1)));
										super.insertTag("TAG_WOCHENENDTAG_2", super.changeToString(Integer.valueOf(-1)));
									super.setTagZeigerAufParent();
									vonDatum = tempVonDatum;
								} else if(tempLocation != null && person.getLocationAtDate(tempVonDatum) == null) {	// wenn sich die Location geaendert hat, muss sie am Tag zuvor eingefuegt werden
									// einfuegen
									insert = true;
								} else if(!tempLocation.equals(person.getLocationAtDate(tempVonDatum))) {	// wenn sich die Location geaendert hat, muss sie am Tag zuvor eingefuegt werden
									// einfuegen
									insert = true;
								}

								// Closes the old location's segment at the last second of the
								// current day, using the old location's weekend days; the next
								// segment starts the following day.
								if(insert) {
									super.insertTag("TAG_WOCHE", true);
										super.insertTag("start_date", super.changeToMilliseconds(vonDatum));
										super.insertTag("end_date", super.changeToMilliseconds(tempVonDatum.addDay(1).addSeconds(-1)));
										super.insertTag("TAG_WOCHENENDTAG_1", super.changeToString(Integer.valueOf(tempLocation.getWochenendTag1(null))));
										super.insertTag("TAG_WOCHENENDTAG_2", super.changeToString(Integer.valueOf(tempLocation.getWochenendTag2(null))));
									super.setTagZeigerAufParent();
									vonDatum = tempVonDatum.addDay(1);
								}

								// When the step reaches bisDatum, the open segment is written up
								// to bisDatum, with the weekend days of today's location or -1 if
								// there is none.
								tempLocation = person.getLocationAtDate(tempVonDatum);
								tempVonDatum = tempVonDatum.addDay(1);

								// wenn das bisDatum erreicht wurde und die alte Location nicht null war, wird sie eingefuegt
								if(tempVonDatum.equals(bisDatum) && tempLocation != null) {
										super.insertTag("TAG_WOCHE", true);
										super.insertTag("start_date", super.changeToMilliseconds(vonDatum));
										super.insertTag("end_date", super.changeToMilliseconds(bisDatum));
										super.insertTag("TAG_WOCHENENDTAG_1", super.changeToString(Integer.valueOf(tempLocation.getWochenendTag1(null))));
										super.insertTag("TAG_WOCHENENDTAG_2", super.changeToString(Integer.valueOf(tempLocation.getWochenendTag2(null))));
									super.setTagZeigerAufParent();
								} else if(tempVonDatum.equals(bisDatum)) {	// wenn das Datum erreicht wurde
									// einfuegen
									super.insertTag("TAG_WOCHE", true);
										super.insertTag("start_date", super.changeToMilliseconds(vonDatum));
										super.insertTag("end_date", super.changeToMilliseconds(tempVonDatum));
										super.insertTag("TAG_WOCHENENDTAG_1", super.changeToString(Integer.valueOf(-1)));
										super.insertTag("TAG_WOCHENENDTAG_2", super.changeToString(Integer.valueOf(-1)));
									super.setTagZeigerAufParent();
								}
							}

							// Written from a copy, in the order getMegaVapMapList collected them;
							// a null or empty list writes no booking_period.
							List<Stundenbuchung> value = Collections.emptyList();

							if(entryPerson.getValue() != null && !entryPerson.getValue().isEmpty()){
								value = new ArrayList<>(entryPerson.getValue());
							}

							// Tag - Booking Time
							for(Stundenbuchung sb : value) {
								super.insertTag("booking_period", true);
									super.insertTag("date", super.changeToMilliseconds(sb.getBuchungszeit()), true);
										super.addAttribute("unit", "milliseconds", true);
									super.insertTag("minutes_booked", super.changeToString(Integer.valueOf(sb.getMinuten())));
								super.setTagZeigerAufParent();
							}
						super.setTagZeigerAufParent();
					}
				super.setTagZeigerAufParent();
		}
	}

	/**
	 * Groups bookings by virtual work package and then by getPerson_2, keeping input order within
	 * each list. Bookings lacking either are left out and so are never written. Example: b1 and b2
	 * on package A by person P, and b3 on package B by P, give {A: {P: [b1, b2]}, B: {P: [b3]}}.
	 */
	public Map<VirtuellesArbeitspaket, Map<Person, List<Stundenbuchung>>> getMegaVapMapList(List<Stundenbuchung> stundenbuchungList){
		Map<VirtuellesArbeitspaket, Map<Person, List<Stundenbuchung>>> map = new HashMap<>();

		for(Stundenbuchung stundenbuchung : stundenbuchungList){
			VirtuellesArbeitspaket vap = stundenbuchung.getVirtuellesArbeitspaket();

			if(vap == null){
				continue;
			}

			Person person = stundenbuchung.getPerson_2();

			if(person == null){
				continue;
			}

			// The inner map and list are created on the first booking for a key, so grouping
			// depends on the equals and hashCode of VirtuellesArbeitspaket and Person.
			Map<Person, List<Stundenbuchung>> psbMap = map.get(vap);
			if(psbMap == null){
				psbMap = new HashMap<>();
				map.put(vap, psbMap);
			}

			List<Stundenbuchung> sb = psbMap.get(person);
			if(sb == null){
				sb = new ArrayList<>();
				psbMap.put(person, sb);
			}
			sb.add(stundenbuchung);
		}

		return map;
	}


}
