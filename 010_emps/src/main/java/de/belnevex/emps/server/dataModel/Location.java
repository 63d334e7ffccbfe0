/*
 * Models a site whose address hangs off a postal code (Plz), which leads on to State, Country and
 * Continent. Bank holidays are attached through XBankholidayLocation link records, each with a
 * valuation; bridge days, buildings, vacation rules, phone numbers and connectors are dependants
 * found by location_id or object_id. Working-day logic combines the country's two weekend days
 * with those holiday links. Several methods run only on the server: on a client they forward their
 * arguments through executeOnServer. Creating, deleting or changing the location clears cached
 * location data up the Plz→State→Country→Continent chain and fires change events there.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.WorkingDayModel;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebLocation;
import de.belnevex.emps.server.admileoweb.modules.standort.entities.Feiertag;
import de.belnevex.emps.server.admileoweb.modules.standort.entities.Standort;
import de.belnevex.emps.base.util.comparatoren.IStringIDComparable;
import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.RemovableObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.dataModel.bde.BdeKonnektor;
import de.belnevex.emps.server.dataModel.beans.LocationBean;
import de.belnevex.emps.server.dataModel.interfaces.HasTelefon;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaub;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaubsregelung;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamGruppenknoten;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.zei.CtiKonnektor;
import de.belnevex.emps.server.dataModel.zei.GroupwareKonnektor;
import de.belnevex.emps.server.dataModel.zei.ZeiKonnektor;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.Vector;
import java.util.stream.Collectors;

/**
 * The class is its own WorkingDayModel: getWorkingDayModel returns this, and the working-day
 * methods below supply that model's answers.
 */
public class Location extends LocationBean implements WorkingDayModel, IStringIDComparable, HasTelefon, Serializable, WebLocation, Standort {

	private static final TranslatableString KLASSENNAME = new TranslatableString("Standort"); // NOI18N

	@Override
	public TranslatableString getKlassenname() {
		return KLASSENNAME;
	}

	public Location() {
		super();
	}

	/**
	 * The Plz is notified first when one is set, then the DataServer of the same object store; the
	 * Vector starts with capacity 1 and grows if both are added.
	 */
	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		Vector<PersistentEMPSObject> collection = new Vector<PersistentEMPSObject>(1);
		if (getPlz() != null) {
			collection.add(getPlz());
		}
		collection.add(DataServer.getInstance(getObjectStore()));
		return collection;
	}

	/**
	 * Returns the Durchwahl of the business fax number found by getFaxNummer, or null when the
	 * location has no such number.
	 */
	@Deprecated
	public String getFax() {
		if(getFaxNummer() == null)
			return null;
		return getFaxNummer().getDurchwahl();
	}

	/**
	 * Returns the Durchwahl of the business phone number found by getTelefonNummer, or null when
	 * there is none.
	 */
	@Deprecated
	public String getDurchwahl() {
		if (getTelefonNummer() == null)
			return null;

		return getTelefonNummer().getDurchwahl();
	}

	/**
	 * On a client the whole removal is delegated to the server. On the server, holiday links and
	 * bridge days are removed, PaamGruppenknoten are detached rather than deleted, and the
	 * location itself is deleted last, once nothing of its own remains.
	 */
	@Override
	public void removeFromSystem() {
		if (!isServer()) {
			executeOnServer();
		}
		else {
			List<RemovableObject> ro = new Vector<RemovableObject>();
			// The (List) cast selects the getDependants overload that takes a list argument.
			ro.addAll(getLazyList(XBankholidayLocation.class, getDependants(XBankholidayLocation.class, (List) null)));
			ro.addAll(getBrueckentage());
			for(RemovableObject object : ro){
				if(object != null){
					object.removeFromSystem();
				}
			}

			// A greedy list loads all group nodes before the loop starts changing their location
			// references.
			List<PaamGruppenknoten> list= getGreedyList(PaamGruppenknoten.class, super.getDependants(PaamGruppenknoten.class));
			for (PaamGruppenknoten paamGruppenknoten : list) {
				paamGruppenknoten.setLocation(null);
			}

			deleteObject();
		}
	}

	/**
	 * Runs after super, so the parents are refreshed once the creation has already been announced.
	 */
	@Override
	protected void fireObjectCreate() {
		super.fireObjectCreate();
		updateParents();
	}

	@Override
	protected void fireObjectDelete(final Set<Long> objectsToInformOfDelete) {
		super.fireObjectDelete(objectsToInformOfDelete);
		updateParents();
	}

	/**
	 * updateParents runs both before and after listeners are told, so the parent chain that getPlz
	 * returns at each of those two points has its caches cleared.
	 */
	@Override
	public void fireObjectChange(String attribute, Object newValue) {
		updateParents();
		super.fireObjectChange(attribute, newValue);
		updateParents();
	}

	@Override
	public boolean hasTelefonnummern() {
		return true;
	}

	/**
	 * Walks Plz, State, Country and Continent and stops at the first null link. At each level it
	 * sets that level's cached location fields to null and fires a "location" change, so views of
	 * the whole chain see the update.
	 */
	private void updateParents() {
		Plz plz = getPlz();
		if (plz != null) {
			plz.fireObjectChange("location", null);  //$NON-NLS-1$
			State state = plz.getState();
			if (state != null) {
				state.plzThatHaveLocations = null;
				state.locationCount = null;
				state.fireObjectChange("location", null);  //$NON-NLS-1$
				Country country = state.getCountry();
				if (country != null) {
					country.statesWithLocations = null;
					country.locationCount = null;
					country.fireObjectChange("location", null);  //$NON-NLS-1$
					Continent continent = country.getContinent();
					if (continent != null) {
						continent.countriesWithLocations = null;
						continent.locationCount = null;
						continent.fireObjectChange("location", null);  //$NON-NLS-1$
					}
				}
			}
		}
	}

	public Plz getPlz() {
		return (Plz) super.getPlzId();
	}

	/**
	 * Returns this, because Location itself implements WorkingDayModel.
	 */
	public WorkingDayModel getWorkingDayModel() {
		return this;
	}

	/**
	 * Erzeugt ein neues Objekt mit den gleichen Attributen wie das aktuelle,
	 * jedoch mit den neuen Parametern,
	 * und gibt dieses wieder zurueck
	 * 
	 * @param newName
	 * @param newNumber
	 * @return Ein neues Location-Objekt
	 */
	public Location duplicate(String newName, long newNumber) {
		// Only the attributes put into the map are copied; holiday links, bridge days, phone
		// numbers and buildings are not. getPlz() must not be null, or getId() throws a
		// NullPointerException.
		HashMap<String, Object> map = new HashMap<String, Object>();

		map.put("name", newName);  //$NON-NLS-1$
		map.put("identifier", newNumber);  //$NON-NLS-1$
		map.put("street", getStreet());  //$NON-NLS-1$
		map.put("token", getToken());  //$NON-NLS-1$
		map.put("plz_id", getPlz().getId());  //$NON-NLS-1$
		map.put("iconkey", getIconkey());  //$NON-NLS-1$
		map.put("description", getDescription());  //$NON-NLS-1$
		map.put("pob", getPob());  //$NON-NLS-1$
		map.put("street_number", getStreetNumber());  //$NON-NLS-1$
		map.put("a_location_type_id", getLocationType());  //$NON-NLS-1$

		return (Location) getObject(createObject(Location.class, map));
	}

	public LocationType getLocationType() {
		return (LocationType) getALocationTypeId();
	}

	/**
	 * Every existing holiday link is removed before the new Plz is set, so any custom valuations
	 * are lost. The state's holidays are then linked again with valuation 1.0. A null Plz leaves
	 * the location with no holidays, and a non-null Plz must have a State.
	 */
	public void setPlz(Plz plz) {
		for (Iterator iter = getBankHolidays().iterator(); iter.hasNext();) {
			removeBankholiday((Bankholiday) iter.next());
		}

		super.setPlzId(plz);
		if (plz != null) {
			for (Iterator iter = plz.getState().getBankHolidays().iterator(); iter.hasNext();) {
				createBankholiday((Bankholiday) iter.next(), 1.0);
			}
		}
	}

	/**
	 * Joins bankholiday, x_bankholiday_location and location by id so that only holidays linked to
	 * this location are returned.
	 */
	public List<Bankholiday> getBankHolidays() {
		Vector<Class> sourceTables = new Vector<Class>();
		sourceTables.add(Bankholiday.class);
		sourceTables.add(XBankholidayLocation.class);
		sourceTables.add(Location.class);

		String selectionString = "location.id = " + getId()
				+ " and location.id = x_bankholiday_location.location_id and bankholiday.id = x_bankholiday_location.bankholiday_id";

		return getAll(Bankholiday.class, sourceTables, selectionString, null);
	}

	/**
	 * A client-side cache of linked holidays keyed by date at midnight. It is sorted so that
	 * getBankHolidays(start, ende) can use subMap ranges. It is built on first use and dropped by
	 * resetBankholidays. When two holidays share a date, the one put last wins.
	 */
	private SortedMap<DateUtil, Bankholiday> clientBankholidayMap = null;

	void resetBankholidays() {
		clientBankholidayMap = null;
	}

	/**
	 * Synchronized, so callers that hit the empty cache at the same time do not each build and
	 * assign their own map.
	 */
	private synchronized SortedMap<DateUtil, Bankholiday> getClientBankholidayMap() {
		if (clientBankholidayMap == null) {
			clientBankholidayMap = new TreeMap<DateUtil, Bankholiday>();
			List<Bankholiday> bankHolidays = getBankHolidays();
			for (Bankholiday bankholiday : bankHolidays) {
				DateUtil date = new DateUtil(bankholiday.getDate());
				// Drops the time of day so the keys match the date-only lookups in
				// getBankHolidays(start, ende).
				date.makeOnlyDate();
				clientBankholidayMap.put(date, bankholiday);
			}
		}
		return clientBankholidayMap;
	}

	/**
	 *
	 * Inhalt von ende-1000 wird nicht mit eingeschlossen, nur start
	 *
	 * D. h. ist start=ende = 20.03.2000, wird nur der Null Uhr Wert dieses Datums selektiert
	 *
	 * @param start
	 * @param ende
	 * @return
	 */
	public List<Bankholiday> getBankHolidays(DateUtil start, DateUtil ende) {
		// Clients answer from the cached map; the server runs a date-bounded query instead.
		if (!isServer()) {
			DateUtil startUtil = new DateUtil(start);
			DateUtil endUtil = new DateUtil(ende);
			startUtil.makeOnlyDate();
			endUtil.makeOnlyDate();
			// subMap excludes its upper bound, so one minute is added to the end date. For start
			// 20.03 and ende 22.03, the range [20.03 00:00, 22.03 00:01) still includes a holiday
			// keyed 22.03 00:00.
			endUtil = endUtil.addMinute(1);
			if (startUtil.equals(endUtil)) {
				List<Bankholiday> list = new LinkedList<Bankholiday>();
				if (getClientBankholidayMap().get(startUtil) != null) {
					list.add(getClientBankholidayMap().get(startUtil));
				}
				return list;
			}
			else {
				// The values are copied into a new list, so callers never hold a live view of the
				// cache.
				return new LinkedList<Bankholiday>(getClientBankholidayMap().subMap(startUtil, endUtil).values());
			}
		}
		else {
			Vector<Class> sourceTables = new Vector<Class>();
			sourceTables.add(Bankholiday.class);
			sourceTables.add(XBankholidayLocation.class);
			sourceTables.add(Location.class);

			String selectionString = "location.id = " + getId()
					+ " and location.id = x_bankholiday_location.location_id "
					+ " and bankholiday.id = x_bankholiday_location.bankholiday_id and "
					+ attributBetweenDates("bankholiday.date", start, ende);

			return getAllGreedy(Bankholiday.class, sourceTables, selectionString, null);
		}
	}

	/**
	 * Returns the first linked holiday on that date, or null when none is linked. If several
	 * match, which one comes first is left to getAll.
	 */
	public Bankholiday getBankHoliday(DateUtil start) {
		Vector<Class> sourceTables = new Vector<Class>();
		sourceTables.add(Bankholiday.class);
		sourceTables.add(XBankholidayLocation.class);
		sourceTables.add(Location.class);

		String selectionString = "location.id = " + getId()
				+ " and location.id = x_bankholiday_location.location_id "
				+ " and bankholiday.id = x_bankholiday_location.bankholiday_id and "
				+ attributEqualsDate("bankholiday.date", start);

		List<Bankholiday> all = getAll(Bankholiday.class, sourceTables, selectionString, null);
		if (all != null && all.size() >= 1) {
			return all.get(0);
		}
		else {
			return null;
		}
	}

	/**
	 * Links are compared by object identity, and every link pointing to that instance is removed.
	 */
	private void removeBankholiday(Bankholiday bh) {
		for (XBankholidayLocation element : getXBankholidayLocation()) {
			if (element.getBankHoliday() == bh) {
				element.removeFromSystem();
			}
		}
	}

	public List<XBankholidayLocation> getXBankholidayLocation() {
		return getLazyList(XBankholidayLocation.class, getDependants(XBankholidayLocation.class, "location_id", null));
	}

	@Override
	public List<XBankholidayLocation> getXBankHolidayLocations() {
		return getXBankholidayLocation();
	}

	/**
	 * The Feiertag is cast to Bankholiday, so any other Feiertag implementation raises a
	 * ClassCastException.
	 */
	@Override
	public void addFeiertag(Feiertag feiertag, double valuation) {
		createBankholiday((Bankholiday) feiertag, valuation);
	}

	/**
	 * A null holiday returns null and creates nothing. On a client the valuation is boxed and the
	 * call is forwarded to the server. Synchronized per location instance.
	 */
	public synchronized XBankholidayLocation createBankholiday(Bankholiday bankholiday, double valuation) {
		if (bankholiday == null) {
			return null;
		}
		if (!isServer()) {
			return (XBankholidayLocation) executeOnServer(bankholiday, Double.valueOf(valuation));
		}
		else {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("location_id", getId());  //$NON-NLS-1$
			map.put("bankholiday_id", bankholiday);  //$NON-NLS-1$
			map.put("valuation", valuation);  //$NON-NLS-1$

			return (XBankholidayLocation) super.getObject(super.createObject(XBankholidayLocation.class, map));
		}
	}

	/**
	 * Collects the persons, work contracts, companies, project elements, vacation rules and Zei
	 * connectors that refer to this location. An empty result means none of these kinds refer to
	 * it.
	 */
	public Collection<PersistentEMPSObject> checkDependants() {
		Vector<PersistentEMPSObject> all = new Vector<PersistentEMPSObject>();

		List<Person> person = getAll(Person.class, "location_id = " + this, null);  //$NON-NLS-1$
		List<Workcontract> workcontract = getAll(Workcontract.class, "location_id = " + this, null);  //$NON-NLS-1$

		List<Company> company = getAll(Company.class, "location_id = " + this, null);  //$NON-NLS-1$
		List<ProjektElement> projekt = getAll(ProjektElement.class, "location_id = " + this, null);  //$NON-NLS-1$
		List<Urlaubsregelung> urlaubsmodell = getAll(Urlaubsregelung.class, "location_id = " + this, null);  //$NON-NLS-1$
		List<ZeiKonnektor> zeiKonnektor = getAllZeiKonnektors();

		all.addAll(person);
		all.addAll(workcontract);
		all.addAll(company);
		all.addAll(projekt);
		all.addAll(urlaubsmodell);
		all.addAll(zeiKonnektor);

		return all;
	}

	/**
	 * Builds an HTML fragment. For name "Werk A", token "WA" and identifier "7", the first line is
	 * "<html>Werk A (WA) (7)". Street, postal code with city, state and the country dialing code
	 * follow on later lines. When the State is set, its Country must not be null.
	 */
	@Override
	public String getToolTipText() {
		// Name

		String token = getToken();

		if (token != null) {
			token = " (" + token + ")";  //$NON-NLS-1$  //$NON-NLS-2$
		}
		else {
			token = "";  //$NON-NLS-1$
		}
		StringBuffer str = new StringBuffer("<html>" + getName() + token);  //$NON-NLS-1$

		if (getIdentifier() != null) {
			str.append(" (" + getIdentifier() + ")");  //$NON-NLS-1$  //$NON-NLS-2$
		}

		if (getStreet() != null) {
			str.append("<br>" + getStreet());  //$NON-NLS-1$
		}

		if (getStreetNumber() != null) {
			str.append(" " + getStreetNumber());  //$NON-NLS-1$
		}

		if (getPlz() != null) {
			str.append("<br>" + getPlz().getPlz() + " " + getPlz().getCity());  //$NON-NLS-1$  //$NON-NLS-2$  //$NON-NLS-3$
			if (getPlz().getState() != null) {
				str.append(" (" + getPlz().getState().getName()+ ")");  //$NON-NLS-1$
				str.append("<br> " + getPlz().getState().getCountry().getTelefonLandeskennzahlMitVAZ() + " ");  //$NON-NLS-1$  //$NON-NLS-2$ //$NON-NLS-3$
			}
		}
		str.append("</html>");  //$NON-NLS-1$

		return str.toString();
	}

	/**
	 * Returns a value only when exactly one link matches; zero or several links give null.
	 * bankholiday must not be null.
	 */
	public Double getValuation(Bankholiday bankholiday) {

		List<XBankholidayLocation> xBankholidayLocations = getAll(XBankholidayLocation.class,
				"bankholiday_id = " + bankholiday.getId() + " and " + "location_id" + " = " + getId(), null);  //$NON-NLS-2$  //$NON-NLS-1$

		if (xBankholidayLocations.size() == 1) {
			return xBankholidayLocations.get(0).getValuation();
		}

		return null;
	}

	/**
	 * An empty stored identifier is reported as null, so callers only need a null check; "" gives
	 * null and "7" gives "7".
	 */
	@Override
	public String getIdentifier() {
		if (super.getIdentifier() != null && !super.getIdentifier().isEmpty()) {
			return super.getIdentifier();
		}
		return null;
	}

	/**
	 *
	 * Zaehlt die Arbeitstage, starttag und endtag inklusive
	 *
	 * @param start
	 * @param ende
	 * @return
	 */
	@Override
	public double getNumberOfWorkingDays(DateUtil start, DateUtil ende) {

		// The dates are swapped so the order of the arguments does not matter.
		if (start.after(ende)) {
			DateUtil tmp = start;
			start = ende;
			ende = tmp;
		}

		Map<Integer, Double> feiertage = new HashMap<Integer, Double>();

		// -1 never equals a Calendar DAY_OF_WEEK (1 to 7), so a location without a Plz has no
		// weekend days.
		Integer day1 = -1;
		if (getPlz() != null) {
			day1 = getPlz().getState().getCountry().getWeekendDay1();
		}
		Integer day2 = -1;
		if (getPlz() != null) {
			day2 = getPlz().getState().getCountry().getWeekendDay2();
		}

		// Holidays are keyed by day number. A null valuation counts as 1.0, and for duplicate
		// dates the later link overwrites the earlier one.
		for (XBankholidayLocation x : getXBankholidayLocation()) {
			feiertage.put(DateUtil.dateAsInt(x.getBankHoliday().getDate()), ObjectUtils.coalesce(x.getValuation(), 1.));
		}
		double summe = 0.;
		int startDay = DateUtil.dateAsInt(start);
		int endDay = DateUtil.dateAsInt(ende);

		if (endDay >= startDay) {
			Calendar cal = Calendar.getInstance();

			// The loop compares day numbers, so both end days are included whatever their time of
			// day.
			for (DateUtil currentDate = start; DateUtil.dateAsInt(currentDate) <= endDay; currentDate = new DateUtil(currentDate.addDay(1))) {

				
				cal.setTime(currentDate);
				int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);

				if (dayOfWeek != day1 && dayOfWeek != day2) {
					Double valuation = feiertage.get(DateUtil.dateAsInt(currentDate));
					if (valuation != null) {
						// A holiday takes off its valuation. In a Monday to Sunday week with
						// Saturday and Sunday as weekend, one full holiday on Tuesday gives 5 − 1
						// = 4, and a 0.5 holiday instead gives 4.5. A holiday that falls on a
						// weekend day changes nothing.
						summe += 1.-valuation;
					}
					else {
						summe += 1.;
					}
				}
				
			}
		}

		return summe;
	}

	/**
	 * The same rules for a single day: 0 on a weekend day, 1 − valuation on a linked holiday,
	 * otherwise 1.
	 */
	public double getNumberOfWorkingDays(DateUtil start) {
		Integer day1 = -1;
		if (getPlz() != null) {
			day1 = getPlz().getState().getCountry().getWeekendDay1();
		}
		Integer day2 = -1;
		if (getPlz() != null) {
			day2 = getPlz().getState().getCountry().getWeekendDay2();
		}
		XBankholidayLocation xBankholidayLocation = getXBankholidayLocation(start);

		double summe = 0.;

		int dayOfWeek = start.getDayOfWeek();
		if (dayOfWeek != day1 && dayOfWeek != day2) {
			Double valuation = null;
			if (xBankholidayLocation != null) {
				valuation = xBankholidayLocation.getValuation();
			}

			if (valuation != null) {
				summe += 1.-valuation;
			}
			else {
				summe += 1.;
			}
		}

		return summe;
	}

	/**
	 * Stores the number as its decimal string; null clears the identifier.
	 */
	public void setNumber(Integer werknummer) {
		if (werknummer == null) {
			setIdentifier(null);
		}
		else {
			setIdentifier(werknummer.toString());
		}
	}

	public List<DateUtil> getArbeitstage(DateUtil von, DateUtil bis) {

		Collection<Bankholiday> bankholidays = new ArrayList<Bankholiday>();
		for (XBankholidayLocation x : getXBankholidayLocation()) {
			// Only holidays with valuation exactly 1.0 exclude a day here; partial holidays still
			// count as Arbeitstage, unlike getNumberOfWorkingDays. A null valuation counts as
			// 1.0.
			if (ObjectUtils.coalesce(x.getValuation(), 1.) == 1.0 && DateUtil.between(x.getBankHoliday().getDate(), von, bis)) {
				bankholidays.add(x.getBankHoliday());
			}
		}

		// Day numbers go into a set so each day in the loop is checked with a single lookup.
		Set<Integer> bankholidaysAsInt = new HashSet<Integer>();
		for (Bankholiday bankholiday : bankholidays) {
			bankholidaysAsInt.add(DateUtil.dateAsInt(bankholiday.getDate()));
		}

		List<DateUtil> ret = new ArrayList<DateUtil>();
		/*
		 * Wochenende
		 */

		// Ist 1=Sonntag, 2=Montag, ... 7=Samstag
		int wochenende1 = -1;
		int wochenende2 = -1;

		if (getPlz() != null) {
			wochenende1 = getPlz().getState().getCountry().getWeekendDay1();
			wochenende2 = getPlz().getState().getCountry().getWeekendDay2();
		}

		int dayOfWeek = von.getDayOfWeek();

		// now and dayOfWeek move forward together, with dayOfWeek wrapping from 7 to 1, so
		// consecutive dateAsInt values are treated as consecutive days; both bounds are included.
		int now = DateUtil.dateAsInt(von);
		int ende = DateUtil.dateAsInt(bis);

		for (; now <= ende; now++) {
			boolean add = true;
			if (dayOfWeek == wochenende1 || dayOfWeek == wochenende2) {
				add = false;
			}
			else {
				// Feiertag überprüfen
				add &= !bankholidaysAsInt.contains(now);
			}

			if (add) {
				ret.add(DateUtil.dateFromInt(now));
			}

			if (++dayOfWeek > 7) {
				dayOfWeek = 1;
			}
		}

		return ret;
	}

	/**
	 * Unlike getArbeitstage, any linked holiday makes the day non-working, whatever its valuation.
	 * Without a Plz only holidays are checked.
	 */
	public boolean isArbeitstag(DateUtil datum) {

		Calendar calendar = Calendar.getInstance();
		calendar.setTime(datum);

		if (getPlz() != null) {
			if ((calendar.get(Calendar.DAY_OF_WEEK) == getPlz().getState().getCountry().getWeekendDay1()
					|| calendar.get(Calendar.DAY_OF_WEEK) == getPlz().getState().getCountry().getWeekendDay2())) {
				return false;
			}
		}

		Collection<Bankholiday> bankholidays = getBankHolidays();
		for (Bankholiday bankholiday : bankholidays) {
			if (DateUtil.equals(bankholiday.getDate(), datum)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Bridge days of this location, sorted by name.
	 */
	public List<Brueckentage> getBrueckentage() {
		Vector<String> sort = new Vector<String>();
		sort.add("name");  //$NON-NLS-1$
		return getLazyList(Brueckentage.class, getDependants(Brueckentage.class, "location_id", sort));  //$NON-NLS-1$
	}

	/**
	 * Searches only the year of datum and requires equals on the stored date, so a datum with a
	 * different time of day finds nothing.
	 */
	public Brueckentage getBrueckentag(DateUtil datum) {
		List<Brueckentage> brueckentageForYear = getBrueckentageForYear(datum.getYear());
		for (Brueckentage brueckentag : brueckentageForYear) {
			if (brueckentag.getDatum().equals(datum)) {
				return brueckentag;
			}
		}
		return null;
	}

	/**
	 * A bridge day is kept unless its date lies before the start date or after ende.
	 */
	public List<Brueckentage> getBrueckentage(DateUtil start, DateUtil ende) {

		List<Brueckentage> ret = new LinkedList<Brueckentage>();

		DateUtil dateUtilStart = new DateUtil(start);
		DateUtil dateUtilEnd = new DateUtil(ende);

		for (Brueckentage bt : getBrueckentage()) {
			if (dateUtilStart.afterDate(bt.getDatum()) || dateUtilEnd.before(bt.getDatum())) {
			}
			else {
				ret.add(bt);
			}
		}

		return ret;
	}

	public Brueckentage createAndGetBrueckentage(String name, String description, DateUtil datum) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("name", name); //$NON-NLS-1$
		map.put("description", description); //$NON-NLS-1$
		map.put("location_id", getId()); //$NON-NLS-1$
		map.put("datum", datum); //$NON-NLS-1$
		return (Brueckentage) getObject(createObject(Brueckentage.class, map));
	}

	/**
	 * Produces, for example, "Werk A, Hauptstr. 5, 12345 City, Country", with the country name
	 * translated. The country is added only when a Plz exists; with nothing set the result is the
	 * empty string.
	 */
	public String getLocationText(Translator translator) {
		String str = ""; //$NON-NLS-1$

		if (getName() != null) {
			str += getName();
		}

		if (getStreet() != null) {
			str += ", " + getStreet(); //$NON-NLS-1$
		}

		if (getStreetNumber() != null) {
			str += " " + getStreetNumber(); //$NON-NLS-1$
		}

		if (getPlz() != null) {
			str += ", " + getPlz().getPlz() + " " + getPlz().getCity(); //$NON-NLS-1$ //$NON-NLS-2$
			if (getCountry() != null) {
				str += ", " + translator.translate(getCountry().getName()); //$NON-NLS-1$
			}
		}

		return str;
	}

	/**
	 * Returns null when any link from Plz to Country is missing.
	 */
	public Country getCountry() {
		if (getPlz() != null && getPlz().getState() != null && getPlz().getState().getCountry() != null) {
			return getPlz().getState().getCountry();
		}
		return null;
	}

	public Gebaeude createGebaeude(String name, String beschreibung) {
		HashMap<String, Object> attributes = new HashMap<String, Object>();
		attributes.put("name", name); //$NON-NLS-1$
		attributes.put("beschreibung", beschreibung); //$NON-NLS-1$
		attributes.put("location_id", this); //$NON-NLS-1$
		return (Gebaeude) getObject(createObject(Gebaeude.class, attributes));
	}

	public List<Gebaeude> getGebaeude() {
		return getLazyList(Gebaeude.class, getDependants(Gebaeude.class));
	}

	/**
	 * Holidays are checked first, so a holiday on a weekend day gives 13. Only holidays in the
	 * date's calendar year are scanned, and any valuation counts. The weekend checks give 11 or
	 * 12, and 10 is a regular day.
	 */
	@Override
	public int getDayType(DateUtil date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);

		Integer w1;

		List<XBankholidayLocation> feiertag = getFeiertageForYear(calendar.get(Calendar.YEAR));
		for (XBankholidayLocation xbl : feiertag) {
			if (DateUtil.equals(xbl.getBankHoliday().getDate(), date)) {
				return 13; // Feiertag
			}
		}

		if (getPlz() != null && getPlz().getState() != null && getPlz().getState().getCountry() != null) {
			w1 = getPlz().getState().getCountry().getWeekendDay1();
			if (w1 != null && w1 == calendar.get(Calendar.DAY_OF_WEEK)) {
				return 11; // erster Wochenendtag
			}

			Integer w2 = getPlz().getState().getCountry().getWeekendDay2();
			if (w2 != null && w2 == calendar.get(Calendar.DAY_OF_WEEK)) {
				return 12; // zweiter Wochenendtag
			}
		}

		return 10; // Arbeitstag
	}

	/**
	 * The date is reduced to date-only before the lookup; the result is null when no link falls on
	 * it.
	 */
	public XBankholidayLocation getXBankholidayLocation(DateUtil date) {
		DateUtil dateTmp = date.getOnlyDate();
		return getXBankholidayLocation(dateTmp, dateTmp).get(dateTmp);
	}

	/**
	 * Links are keyed by their date; when several share a date, the merge function keeps the
	 * first.
	 */
	public Map<DateUtil, XBankholidayLocation> getXBankholidayLocation(DateUtil start, DateUtil ende) {
		return getXBankholidayLocation().stream()
				.filter(xbl -> DateUtil.between(xbl.getBankHoliday().getDate(), start, ende))
				.collect(Collectors.toMap(XBankholidayLocation::getDate, x -> x, (x1, x2) -> x1));
	}

	/**
	 * A bank holiday name takes priority over a bridge day name; the result is null when neither
	 * exists.
	 */
	@Override
	public String getHolidayName(DateUtil date) {
		XBankholidayLocation xbank = getXBankholidayLocation(date);
		if (xbank != null && xbank.getBankHoliday() != null) {
			return xbank.getBankHoliday().getName();
		}
		List<Brueckentage> brueckentag = getBrueckentage(date, date);

		if (brueckentag != null && brueckentag.size() > 0) {
			return brueckentag.get(0).getName();
		}

		return null;
	}

	/**
	 * True when getDayType reports a regular working day, so holidays of any valuation and both
	 * weekend days count as non-working.
	 */
	@Override
	public boolean isWorkingDay(DateUtil date) {
		return (getDayType(date) == 10 || getDayType(date) == 19);
	}

	/**
	 * Requires Plz, State and Country to be set; otherwise a NullPointerException is thrown.
	 */
	public int getWochenendTag1(DateUtil datum) {
		return getPlz().getState().getCountry().getWeekendDay1();
	}

	public int getWochenendTag2(DateUtil datum) {
		return getPlz().getState().getCountry().getWeekendDay2();
	}

	/**
	 * Returns the state's holiday periods whose start or end falls in year, using PostgreSQL
	 * date_part. A period that covers the whole year without starting or ending in it is not
	 * matched. Without a Plz the result is an immutable empty list.
	 */
	public List<Holiday> getFerienForYear(int year) {
		List<Holiday> ret = Collections.emptyList();
		if (getPlz() != null) {
			ret = getAll(Holiday.class, "state_id=" + getPlz().getState().getId()
					+ " and (date_part('year', von)=" + year + " or date_part('year', bis)=" + year + ")", null);   //$NON-NLS-3$ //$NON-NLS-2$ //$NON-NLS-1$
		}

		return ret;
	}

	/**
	 * Filters in memory by the holiday date's year, unlike getBrueckentageForYear, which filters
	 * in the query.
	 */
	public List<XBankholidayLocation> getFeiertageForYear(int year) {
		List<XBankholidayLocation> ret = new ArrayList<XBankholidayLocation>();

		for (XBankholidayLocation xbl : getXBankholidayLocation()) {
			if (xbl.getBankHoliday().getDate().getYear() == year) {
				ret.add(xbl);
			}
		}

		return ret;
	}

	public List<Brueckentage> getBrueckentageForYear(int year) {
		return getAll(Brueckentage.class, "location_id = " + getId() + " and date_part('year', datum)=" + year, null);  //$NON-NLS-1$  //$NON-NLS-2$
	}

	/**
	 * @return
	 *
	 * @deprecated Nutze stattdessen {@link Telefonnummer}
	 */
	@Deprecated
	public String getTelefonKomplett() {
		// Joins country code, area code and number with spaces, using empty strings for missing
		// parts and trimming the result; for example "+49 30 123". The result is "" when the
		// location has no business number.
		if (getTelefonNummer() != null) {
			String str;
			Telefonnummer telefonnummer = getTelefonNummer();

			String intnr = null;
			String vorwahl = null;
			String telefon = null;

			if (telefonnummer.getCountry() != null && telefonnummer.getCountry().getTelefonLandeskennzahlMitVAZ() != null) {
				intnr = telefonnummer.getCountry().getTelefonLandeskennzahlMitVAZ();
			}
			else {
				intnr = "";  //$NON-NLS-1$
			}
			if (telefonnummer.getOrtsVorwahl() != null) {
				vorwahl = telefonnummer.getOrtsVorwahl();
			}
			else {
				vorwahl = "";  //$NON-NLS-1$
			}
			if (telefonnummer.getNummer() != null) {
				telefon = telefonnummer.getNummer();
			}
			else {
				telefon = "";  //$NON-NLS-1$
			}
			str = intnr + " " + vorwahl + " " + telefon;  //$NON-NLS-1$  //$NON-NLS-2$  //$NON-NLS-3$
			return str.trim();
		}
		else {
			String str = ""; //$NON-NLS-1$
			return str.trim();

		}
	}

	/**
	 * @param name
	 * @return
	 */
	public Urlaubsregelung createAndGetUrlaubsregelung(String name) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("name", name); //$NON-NLS-1$
		map.put("location_id", getId()); //$NON-NLS-1$
		return (Urlaubsregelung) getObject(createObject(Urlaubsregelung.class, map));
	}

	public Collection<Urlaubsregelung> getUrlaubsregelungen() {
		return getLazyList(Urlaubsregelung.class, getDependants(Urlaubsregelung.class));
	}

	/**
	 *
	 * @param start
	 * @param ende
	 * @param createToolTips
	 * @return Eine Liste von Listen, mit diversen Informationen
	 *
	 * Liste[Tag] := [dayType[int], isWeekend1[Boolean], isWeekend2[Boolean], leer[String], Feiertags- bzw. Brueckentagname[String]]
	 */
	public List<List> getSummary(DateUtil start, DateUtil ende, boolean createToolTips) {
		// On the server, one entry is built per day from start while the day is still before ende,
		// so ende itself is excluded: start 1st and ende 3rd at midnight give two entries. The
		// weekend days are read once, so a Plz with State and Country is required.
		if (!isServer()) {
			return (List<List>) executeOnServer(start, ende, createToolTips);
		}
		else {

			List<List> ret = new ArrayList<List>();
			Calendar cal = Calendar.getInstance();
			cal.setTime(start);

			int wochenendTag1 = getWochenendTag1(null);
			int wochenendTag2 = getWochenendTag2(null);

			DateUtil time = new DateUtil(cal.getTime());

			while (time.before(ende)) {
				List entry = new LinkedList();

				int wochenTagNummer = cal.get(Calendar.DAY_OF_WEEK);

				int dayType = getDayType(time);
				entry.add(Integer.valueOf(dayType));

				entry.add(Boolean.valueOf((wochenendTag1 == wochenTagNummer % 8)));
				entry.add(Boolean.valueOf((wochenendTag2 == wochenTagNummer % 8)));

				entry.add(""); //$NON-NLS-1$

				// The holiday or bridge-day name is looked up only for holiday day types; other
				// days get "".
				if (dayType == 17 || dayType == 13/* Feiertag */) {
					entry.add(getHolidayName(time));
				}
				else {
					entry.add(""); //$NON-NLS-1$
				}
				ret.add(entry);

				cal.add(Calendar.DAY_OF_MONTH, 1);
				// Takes the timestamp from cal, which moves by calendar day, so both stay on the
				// same day across a daylight saving change.
				time.setTime(cal.getTimeInMillis());
			}
			return ret;
		}
	}

	/**
	 * @return einer Liste aller Personen, welche ihren Standort an diesem Standort Objekt haben
	 */
	public List<Person> getAllPersonen() {
		// Loads every Person and keeps those whose getGueltigeLocation is this exact instance.
		List<Person> all = getAll(Person.class);
		List<Person> ret = new LinkedList<Person>();
		for (Person person : all) {
			if (person.getGueltigeLocation() == this) {
				ret.add(person);
			}
		}

		return ret;
	}

	/**
	 * @param date
	 * @return
	 */
	public boolean isBrueckenTag(DateUtil date) {
		// Requires the exact millisecond timestamp, unlike the date-range check in
		// getBrueckentage(start, ende).
		for (Brueckentage brueckentag : getBrueckentage()) {
			if (brueckentag.getDatum().getTime() == date.getTime()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * @return Die Telefon Nummer des Standortes
	 */
	public Telefonnummer getTelefonNummer() {
		// The first number of the business phone type is returned.
		TelefonTyp typ = DataServer.getInstance(getObjectStore()).getObjectsByJavaConstant(TelefonTyp.class, TelefonTyp.TELEFON_GESCHAEFTLICH);
		// The location's phone numbers are its dependants linked by object_id; null is returned
		// when none has the business phone type.
		LazyList<Telefonnummer> list = getLazyList(Telefonnummer.class, getDependants(Telefonnummer.class, "object_id"));
		for (Telefonnummer telefonnummer : list) {
			if (telefonnummer.getTelefonTyp().equals(typ)) {
				return telefonnummer;
			}
		}
		return null;
	}

	/**
	 * @return Die Fax Nummer des Standortes
	 */
	public Telefonnummer getFaxNummer() {
		// Same search as getTelefonNummer, but for the business fax type; null when there is none.
		TelefonTyp typ = DataServer.getInstance(getObjectStore()).getObjectsByJavaConstant(TelefonTyp.class, TelefonTyp.FAX_GESCHAEFTLICH);
		LazyList<Telefonnummer> list = getLazyList(Telefonnummer.class, getDependants(Telefonnummer.class, "object_id"));
		for (Telefonnummer telefonnummer : list) {
			if (telefonnummer.getTelefonTyp().equals(typ)) {
				return telefonnummer;
			}
		}

		return null;
	}

	public Urlaub getAbwesenheit(DateUtil date) {
		return null;
	}

	@Override
	public Collection<? extends PersistentEMPSObject> getInlineObjects() {
		// The Plz is added first, even when it is null, then the phone numbers, then the objects
		// from super.
		List<PersistentEMPSObject> ret = new LinkedList<PersistentEMPSObject>();
		ret.add(getPlz());
		ret.addAll(getTelefonNummern());
		ret.addAll(super.getInlineObjects());
		return ret;
	}

	/**
	 * Zei connectors of this location; checkDependants also reports these.
	 */
	public List<ZeiKonnektor> getAllZeiKonnektors() {
		return getLazyList(ZeiKonnektor.class, getDependants(ZeiKonnektor.class));
	}

	public List<CtiKonnektor> getAllCtiKonnektors() {
		return getLazyList(CtiKonnektor.class, getDependants(CtiKonnektor.class));
	}

	public List<CtiKonnektor> getAllGroupwareKonnektors() {
		return getLazyList(GroupwareKonnektor.class, getDependants(GroupwareKonnektor.class));
	}

	public List<CtiKonnektor> getAllBdeKonnektors() {
		return getLazyList(BdeKonnektor.class, getDependants(BdeKonnektor.class));
	}

	/**
	 * L a n d (Ort-Text) P l z O r t
	 * @return
	 */
	public String getLandPlzOrt() {
		// Produces "<postal token> - <Plz> <city>" with the token trimmed, and leaves out the
		// token part when the country has none. With a Plz set, State and Country must exist.
		// Without a Plz the result is "".
		String ret = "";
		final Plz plz = getPlz();
		if (plz != null) {
			final State state = plz.getState();
			final Country country = state.getCountry();
			if (country.getPostToken() != null) {
				ret += country.getPostToken().trim() + " - ";
			}
			ret += plz.getPlz() + " ";
			ret += plz.getCity();
		}

		if (ret.trim().length() > 0) {
			return ret;
		}
		else {
			return ret;
		}
	}

	public String getNameUndWerknummer() {
		// "Werk A (7)" when an identifier is set, otherwise just the name.
		return getName() + (getIdentifier() != null ? " (" + getIdentifier() + ")" : "");
	}

	@Override
	public String getComparableString() {
		// Sorting by this key orders by name first, then by identifier text.
		return getNameUndWerknummer();
	}

	@Override
	public de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnALocationTypeId(
			DeletionCheckResultEntry parent) {
		// Always returns an in-use error for this location, whatever the parent.
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnPlzId(DeletionCheckResultEntry parent) {
		// Always returns an in-use error for this location, whatever the parent.
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	public boolean isFeiertag(DateUtil date) {

		// True for bank holidays and bridge days alike, because getHolidayName covers both; a null
		// or empty name gives false.
		return (getHolidayName(date) != null && !getHolidayName(date).isEmpty());
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// An empty, fixed-size list: the location names no logging targets.
		return Arrays.asList();
	}
}
