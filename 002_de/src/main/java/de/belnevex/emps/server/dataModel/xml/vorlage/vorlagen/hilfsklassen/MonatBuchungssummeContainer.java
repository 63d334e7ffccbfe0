/*
 * Collects one person's hour bookings per booked element and per calendar month of a date range.
 * The constructor stores its settings, creates a map sorted by a custom comparator and fills it at
 * once through generateMap. That method cuts the range into month slices and asks
 * getPersistentEMPSObjectDurationMap for the summed durations of each slice. Keys are virtual work
 * packages, work packages, project elements or the booking's bookable object, depending on the
 * level type. Without a call object all bookings of a slice are read in one query. With a call
 * object they are read day by day, and only for days on which the person lies below that object.
 */
package de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen.hilfsklassen;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.VirtuellesArbeitspaket;
import de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabe;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Stundenbuchung;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MonatBuchungssummeContainer {

	private static final Logger log = LoggerFactory.getLogger(MonatBuchungssummeContainer.class);

	/**
	 * Level types chosen at construction: key bookings by work package or by the work package's
	 * project element.
	 */
	public static final int ARBEITSPAKETEBENE = 0;
	public static final int UNTERSTE_PROJEKTEBENE = 1;

	private final DateUtil fromDate;
	private final DateUtil toDate;
	private final Person person;
	/**
	 * Each element maps to its monthly sums, appended in ascending month order because slices are
	 * walked forward.
	 */
	private final Map<PersistentEMPSObject, List<MonatBuchungssumme>> aMap;
	private final int ebenenTyp;
	/**
	 * Null means no filtering; a non-Person object restricts bookings to days the person is below
	 * it.
	 */
	private final PersistentEMPSObject aufrufObject;
	private final boolean flmPerson;

	/**
	 * Orders keys with project elements first by full project number, then work packages by full
	 * number, then the rest, pairs of virtual work packages by "group.name". Because the map is a
	 * TreeMap, two keys comparing as 0, such as equal full numbers, share one entry.
	 */
	private final class MonatBuchungssummeComparator implements Comparator<PersistentEMPSObject> {

		@Override
		public int compare(PersistentEMPSObject o1, PersistentEMPSObject o2) {
			// The collator uses the default locale, so number strings are compared by locale rules
			// rather than by character code.
			Collator collator = Collator.getInstance();
			// zwei ProjektElemente
			if(o2 instanceof ProjektElement && o1 instanceof ProjektElement) {
				ProjektElement projektElement1 = (ProjektElement)o1;
				ProjektElement projektElement2 = (ProjektElement)o2;
				return collator.compare(projektElement1.getProjektNummerFull(), projektElement2.getProjektNummerFull());
			}
			// zwei Arbeitspakete
			else if(o1 instanceof Arbeitspaket && o2 instanceof Arbeitspaket) {
				Arbeitspaket arbeitspaket1 = (Arbeitspaket)o1;
				Arbeitspaket arbeitspaket2 = (Arbeitspaket)o2;
				return collator.compare(arbeitspaket1.getNummerFull(), arbeitspaket2.getNummerFull());
			}
			// zwei virtuelle Arbeitspakete
			else if(o2 instanceof VirtuellesArbeitspaket && o1 instanceof VirtuellesArbeitspaket) {
				String o1Name = ((VirtuellesArbeitspaket)o1).getVirtuellesArbeitspaketGruppe().getName() +
						"." + ((VirtuellesArbeitspaket)o1).getName();

				String o2Name = ((VirtuellesArbeitspaket)o2).getVirtuellesArbeitspaketGruppe().getName() +
						"." + ((VirtuellesArbeitspaket)o2).getName();

				return collator.compare(o1Name, o2Name);
			}
			// o1 = ProjektElement && o2 ist alles mögliche
			else if(o1 instanceof ProjektElement) {
				return -1;
			}
			// o2 = ProjektElement && o1 ist alles mögliche
			else if(o2 instanceof ProjektElement) {
				return 1;
			}
			// o1 = Arbeitspaket && o2 ist alles mögliche
			else if(o1 instanceof Arbeitspaket) {
				return -1;
			}
			// o2 = Arbeitspaket && o1 ist alles mögliche
			else if(o2 instanceof Arbeitspaket){
				return 1;
			}
			// Sortiere o1 vor o2, wenn o1 nicht null ist.
			else if(o1 != null && o2 == null){
				return -1;
			}
			else if(o1 == null && o2 != null){
				return 1;
			}
			else {
				return o1.compareTo(o2);
			}
		}
	}

	public MonatBuchungssummeContainer(DateUtil fromDate, DateUtil toDate, Person person) {
		// Defaults to work-package level with no call object, so all bookings of the person are
		// counted.
		this(fromDate, toDate, person, ARBEITSPAKETEBENE, null, false);
	}

	public MonatBuchungssummeContainer(DateUtil fromDate, DateUtil toDate, Person person, PersistentEMPSObject aufrufobject, boolean flmPerson) {
		this(fromDate, toDate, person, ARBEITSPAKETEBENE, aufrufobject, flmPerson);
	}

	public MonatBuchungssummeContainer(DateUtil fromDate, DateUtil toDate, Person person, int ebenenTyp, PersistentEMPSObject aufrufObject, boolean flmPerson) {
		this.fromDate = fromDate;
		this.toDate = toDate;
		this.person = person;
		this.ebenenTyp = ebenenTyp;
		this.aufrufObject = aufrufObject;
		this.flmPerson = flmPerson;

		aMap = new TreeMap<PersistentEMPSObject, List<MonatBuchungssumme>>(new MonatBuchungssummeComparator());

		// The map is complete once the constructor returns; the getter below hands out this same
		// map.
		generateMap();
	}

	@Override
	public String toString() {
		// Lists each key's name and number, then each month with its 0-based Calendar month, year
		// and summed bookings.
		String ret = "{";

		ret += "Ebenentyp: " + ebenenTyp;

		for (Map.Entry<PersistentEMPSObject, List<MonatBuchungssumme>> entry : aMap.entrySet()) {
			PersistentEMPSObject key = entry.getKey();

			ret += "\nElement: " + key.getName();

			if(key instanceof ProjektElement) {
				ProjektElement object = (ProjektElement) key;
				ret += "; Nummer: " + object.getProjektNummerFull();
			}
			else if (key instanceof Arbeitspaket) {
				Arbeitspaket object = (Arbeitspaket) key;
				ret += "; Nummer: " + object.getNummerFull();
			}
			else if (key instanceof PaamAufgabe) {
				PaamAufgabe object = (PaamAufgabe) key;
				ret += "; Nummer: " + object.getNummer();
			}

			for (MonatBuchungssumme monatBuchungssumme : entry.getValue()) {
				ret += "; \n\tMonat: " + monatBuchungssumme.getMonth();
				ret += "; Jahr: " + monatBuchungssumme.getYear();
				ret += "; Stundenbuchungen: " + monatBuchungssumme.getSummeStundenbuchung();
			}

		}

		ret += "}";

		return ret;
	}

	public Map<PersistentEMPSObject, List<MonatBuchungssumme>> getMonatBuchungssummeContainerMap() {
		return aMap;
	}

	public Person getPerson() {
		return person;
	}

	private DateUtil getFromDate() {
		return fromDate;
	}

	public DateUtil getToDate() {
		return toDate;
	}

	private int getEbenenTyp() {
		return ebenenTyp;
	}

	private PersistentEMPSObject getAufrufObject() {
		return aufrufObject;
	}

	public boolean isFlmPerson() {
		return flmPerson;
	}

	private void generateMap() {

		// Copies the start date so advancing the slice never changes the fromDate field.
		DateUtil tempFromDate = new DateUtil(getFromDate().getTime());
		DateUtil tempToDate;
		Calendar calTo = Calendar.getInstance();

		while(!tempFromDate.after(getToDate())) {
			calTo.setTime(tempFromDate);
			// Adding a month, setting day 1 and subtracting a day gives the last day of the
			// starting month: the 15th becomes the 15th of the next month, then its 1st, then the
			// last day of the original month.
			calTo.add(Calendar.MONTH, 1);
			calTo.set(Calendar.DAY_OF_MONTH, 1);
			calTo.add(Calendar.DAY_OF_MONTH, -1);
			// Pushes the slice end to the last millisecond of that day so bookings late on the
			// last day fall inside it.
			calTo.set(Calendar.MILLISECOND, calTo.getActualMaximum(Calendar.MILLISECOND));
			calTo.set(Calendar.SECOND, calTo.getActualMaximum(Calendar.SECOND));
			calTo.set(Calendar.MINUTE, calTo.getActualMaximum(Calendar.MINUTE));
			calTo.set(Calendar.HOUR_OF_DAY, calTo.getActualMaximum(Calendar.HOUR_OF_DAY));
			// The final slice is cut off at toDate instead of running to the month end.
			if(calTo.getTime().after(getToDate())) {
				tempToDate = getToDate();
			}
			else {
				tempToDate = new DateUtil(calTo.getTime());
			}

			Map<PersistentEMPSObject, Duration> map = getPersistentEMPSObjectDurationMap(getPerson(), tempFromDate, tempToDate);

			for (Map.Entry<PersistentEMPSObject, Duration> entry : map.entrySet()) {
				if(!(aMap.containsKey(entry.getKey()))) {
					aMap.put(entry.getKey(), new LinkedList<MonatBuchungssumme>());
				}
				// Month comes from Calendar.MONTH, so it is 0-based, with January stored as 0.
				aMap.get(entry.getKey()).add(new MonatBuchungssumme(calTo.get(Calendar.MONTH), calTo.get(Calendar.YEAR), entry.getValue()));
			}
			Calendar calFrom = Calendar.getInstance();
			calFrom.setTime(tempFromDate);
			// Every slice after the first starts on the 1st of a month; only the first one starts
			// at fromDate's day.
			calFrom.add(Calendar.MONTH, 1);
			calFrom.set(Calendar.DAY_OF_MONTH, 1);
			tempFromDate = new DateUtil(calFrom.getTime());
		}
	}

	/**
	 * Sucht für das übergebene Person-Object alle Buchungen in dem entsprechenden Zeitraum und erzeugt damit
	 * eine Map, wobei der Key das Element (virtuelles Arbeitspaket, Arbeitspaket, Projektelement, etc) darstellt
	 * und der Value die Summe der darauf gebuchten Arbeitszeit wiedergibt.
	 */
	private Map<PersistentEMPSObject, Duration> getPersistentEMPSObjectDurationMap(Person person, DateUtil fromDate, DateUtil toDate) {

		Map<PersistentEMPSObject, Duration> adMap = new HashMap<PersistentEMPSObject, Duration>();

		List<Stundenbuchung> stundenbuchungList = new ArrayList<Stundenbuchung>();

		if(getAufrufObject() == null) {
			// Without a call object the whole slice is fetched in one call.
			stundenbuchungList.addAll(person.getStundenbuchungen(fromDate, toDate, true, true));
		}
		else {
			DateUtil tempFromDate = new DateUtil(fromDate);
			while(tempFromDate.before(toDate)) {

				// A Person as call object skips the hierarchy check, so every day of the slice is
				// read.
				if(getAufrufObject() != null && !(getAufrufObject() instanceof Person) ) {
					// The membership check is done per day, so bookings are kept only for days on
					// which the person was below the call object.
					if(person.isPersonUnterhalbVonXImZeitruamVonY(getAufrufObject(), tempFromDate, isFlmPerson())) {
						stundenbuchungList.addAll(person.getStundenbuchungen(tempFromDate, tempFromDate, true, true));
					}
				}
				else {
						stundenbuchungList.addAll(person.getStundenbuchungen(tempFromDate, tempFromDate, true, true));
				}

				tempFromDate = tempFromDate.addDay(1);
			}
		}

		for (Stundenbuchung stundenbuchung : stundenbuchungList) {

			PersistentEMPSObject key = null;

			// A virtual work package takes precedence; otherwise an assignment decides the key,
			// and without either the bookable object is cast and used.
			if(stundenbuchung.getVirtuellesArbeitspaket() != null) {
				key = stundenbuchung.getVirtuellesArbeitspaket();
			}
			else if(stundenbuchung.getZuordnung() != null) {
				if(getEbenenTyp() == ARBEITSPAKETEBENE) {
					if(stundenbuchung.getZuordnung() != null) {
						key = stundenbuchung.getZuordnung().getArbeitspaket();
					}
					else {
						key = stundenbuchung.getPaamAufgabe();
					}
				}
				else if (getEbenenTyp() == UNTERSTE_PROJEKTEBENE) {
					key = stundenbuchung.getZuordnung().getArbeitspaket().getProjektElement();
				}
			}
			else {
				key = (PersistentEMPSObject) stundenbuchung.getAbstractBuchbar();
			}

			// Bookings on the same key are summed, for example 2h and 3h on one work package give
			// 5h.
			if(adMap.containsKey(key)) {
				Duration duration = adMap.get(key);
				duration = duration.plus(stundenbuchung.getArbeitszeit());
				adMap.put(key, duration);
			}
			else {
				adMap.put(key, stundenbuchung.getArbeitszeit());
			}
		}

		return adMap;
	}

	public static void main(String[] args) {
		DataServer dataServer = null;

		try {
			// Expects server, port, user and password as the first four arguments.
			String server = args[0];
			int port = Integer.parseInt(args[1]);
			String user = args[2];
			String pwd = args[3];

			dataServer = DataServer.getClientInstance(server, port, user, pwd);
		}
		catch (Exception e) {
			log.error("Caught Exception", e);
		}

		// A failed connection is only logged above, so this check stops the run before any lookup.
		if(dataServer == null) {
			throw new NullPointerException("Der dataServer ist NULL!!!");
		}

		// Builds a container at project-element level with no call object for the person loaded by
		// that id, then logs its text form.
		MonatBuchungssummeContainer container = new MonatBuchungssummeContainer(new DateUtil(2009, 2, 1), new DateUtil(2009, 2, 28),
				(Person) dataServer.getObject(2000088L), MonatBuchungssummeContainer.UNTERSTE_PROJEKTEBENE, null, false);
		log.info(container.toString());
	}
}
