/*
 * Represents one country and answers queries about what hangs off it: its states, postal codes
 * (Plz), locations, bank holidays and local area codes. Most queries build an SQL selection string
 * that filters on this object's id and pass it to getAll or the object store. Two results are
 * cached: the states that have locations and the location count. Each cache is computed on first
 * call, and a listener registered then clears it and fires a change event when a matching Location
 * is created or deleted. Removal runs on the server and deletes every State before the country
 * itself.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.adm_base.bean.ICountry;
import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.ui.JxImageIcon;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.EMPSObjectAdapter;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.ACountryBean;
import de.belnevex.emps.server.dataModel.projekte.Waehrung;

import java.awt.Image;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Country extends ACountryBean implements ICountry {

	/**
	 * Left empty, so this class names no translatable attributes here, unlike CountryRegion.
	 */
	public static final HashSet<String> TRANSLATABLES = new HashSet<String>();
	private static final Logger log = LoggerFactory.getLogger(Country.class);
	/**
	 * Prepended to the telephone country code by getTelefonLandeskennzahlMitVAZ; a stored code of
	 * 49 gives "+49".
	 */
	public static final String INT_VAZ = "+";

	/**
	 * Doubles single quotes so that the value can be embedded in a quoted SQL literal.
	 */
	private static String escapeSqlLiteral(String value) {
		// A null value stays null, and string concatenation in the callers then turns it into the
		// text null inside the quotes.
		if (value == null) {
			return null;
		}
		// Doubling keeps a quote inside the value from ending the literal: O'Brien becomes
		// O''Brien.
		return value.replace("'", "''");
	}

	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Land");
	}

	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Both the owning continent and the DataServer for this object store are notified when a
		// country is created.
		Collection<PersistentEMPSObject> ret = new LinkedList<PersistentEMPSObject>();
		ret.add(getContinent());
		ret.add(DataServer.getInstance(getObjectStore()));
		return ret;
	}

	public State getState(int index) {
		// The index is a position in the list of State ids whose a_country_id is this country, not
		// a State id; an index past the end fails in List.get.
		return (State) getObject((Long) getDependants(State.class, "a_country_id").get(index));
	}

	public Continent getContinent() {
		return (Continent) super.getContinentId();
	}

	@Override
	public void removeFromSystem() {
		// A client call is forwarded with executeOnServer; only the server deletes, first every
		// dependent State and then this row.
		if (!isServer()) {
			executeOnServer();
		} else {
			Iterator iterStates = getStates().iterator();
			while (iterStates.hasNext()) {
				State stateElement = (State) iterStates.next();
				stateElement.removeFromSystem();
			}
			deleteObject();
		}
	}

	public List<State> getStates() {
		return getGreedyList(State.class, getDependants(State.class));
	}

	/**
	 * Cache for getStatesThatHaveLocations; null means not yet computed or invalidated by the
	 * listener below.
	 */
	List<State> statesWithLocations = null;
	/**
	 * Set the first time the cache is filled, so the listener is registered on this object only
	 * once.
	 */
	private boolean listenstatesWithLocations = false;
	private final EMPSObjectListener statesWithLocationsListener = new EMPSObjectListener() {

		@Override
		public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
			// A changed attribute of one of this country's states only fires the event; the cached
			// list is kept.
			if (theObject instanceof State) {
				State state = (State) theObject;
				if (state.getCountry() == Country.this) {
					fireObjectChange("statesWithLocations", null);
				}
			}
		}

		@Override
		public void objectCreated(IAbstractPersistentEMPSObject theObject) {
			// A new Location is traced through its Plz and State to a country, and the cache is
			// dropped only when that country's id matches this one.
			if (theObject instanceof Location && ((Location) theObject).getPlz().getState().getCountry().getId() == getId()) {
				statesWithLocations = null;
				fireObjectChange("statesWithLocations", null);
			}
		}

		@Override
		public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
			if (theObject instanceof Location) {
				Location loc = (Location) theObject;
				// Nothing is cleared when no cache exists or when the deleted location's state is
				// not in the cached list.
				if (statesWithLocations != null && statesWithLocations.contains(loc.getPlz().getState())) {
					statesWithLocations = null;
					fireObjectChange("statesWithLocations", null);
				}
			}
		}

	};

	/**
	 * Synchronized so that concurrent callers do not both build the cache. The subquery keeps
	 * states of this country that have at least one Plz with at least one Location.
	 */
	public synchronized Collection<State> getStatesThatHaveLocations() {
		if (statesWithLocations == null) {
			statesWithLocations = getAll(State.class, "a_country_id" +
					"=" + getId() + " AND (select count(*) from plz where plz.state_id=state.id AND ((select count(*) from location where plz_id=plz.id) > 0))>0", null);

			if (!listenstatesWithLocations) {
				listenstatesWithLocations = true;
				addEMPSObjectListener(statesWithLocationsListener);
			}
		}
		return statesWithLocations;
	}

	/**
	 * Cached result of getLocationCount; null means it must be queried again.
	 */
	Long locationCount = null;
	private final EMPSObjectListener locationCountListener = new EMPSObjectAdapter() {
		@Override
		public void objectCreated(IAbstractPersistentEMPSObject theObject) {
			if (theObject instanceof Location && ((Location) theObject).getPlz().getState().getCountry() == Country.this) {
				locationCount = null;
				fireObjectChange("locationcount", null);
			}
		}

		@Override
		public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
			if (theObject instanceof Location && ((Location) theObject).getPlz().getState().getCountry() == Country.this) {
				locationCount = null;
				fireObjectChange("locationcount", null);
			}
		}
	};

	@SuppressWarnings("unchecked")
	public synchronized long getLocationCount() {
		if (locationCount == null) {
			// Counts locations by joining location to plz to state and filtering on this country's
			// id; the count is read from the "count" key of the first result row.
			List<Map> ret = getObjectStore().evaluate(Arrays.asList("count(*)"), Arrays.asList("location", "plz", "state"),
					"location.plz_id = plz.id and plz.state_id = state.id and state.a_country_id = " + getId());
			if (ret != null && ret.size() > 0) {
				locationCount = (Long) ret.get(0).get("count");
			}
			// An empty result, a null result or a missing "count" key all end up as a count of 0.
			if (locationCount == null) {
				locationCount = 0l;
			}
			addEMPSObjectListener(locationCountListener);
		}
		return locationCount;
	}

	public List<Plz> searchPlzByPlz(String plz) {
		// Matches the postal code exactly, but only among the states of this country.
		return getAll(Plz.class, "state_id in (select id from state where a_country_id = " + getId() + ") AND plz = '" + escapeSqlLiteral(plz) + "'", null);
	}

	public List<Plz> getAllPLZs() {
		StringBuilder sel = new StringBuilder();
		sel.append("state_id in (select id from state where a_country_id = " + getId() + ")");
		// The result is ordered by the plz column.
		return getAll(Plz.class, sel.toString(), Arrays.asList("plz"));
	}

	@SuppressWarnings("rawtypes")
	public Collection<Plz> getPlz(String plz) {
		// A null code returns an empty list without running a query.
		if (plz == null)
			return Collections.emptyList();
		List<Class> sourceTables = new LinkedList<Class>();
		sourceTables.add(Plz.class);
		sourceTables.add(State.class);
		// Plz and State are both given as source tables so that the selection can join
		// plz.state_id to state.id.
		String selectionString = "plz.plz = '" + escapeSqlLiteral(plz) + "' and plz.state_id = state.id and state.a_country_id = " + getId();
		return getAll(Plz.class, sourceTables, selectionString, null);
	}

	public State getStateByToken(String bundeslandToken) {
		List<State> states = getAll(State.class, "token = '" + escapeSqlLiteral(bundeslandToken) + "' and a_country_id= " + getId(), null);
		// Only a unique token gives a State; no match and several matches both give null.
		if (states.size() == 1) {
			return states.get(0);
		}
		return null;
	}

	public State getStateByName(String bundesland) {
		// The name lookup is limited to this Country; zero matches or several matches both give
		// null.
		List<State> states = getAll(State.class, "name = '" + escapeSqlLiteral(bundesland) + "' and a_country_id= " + getId(), null);
		if (states.size() == 1) {
			return states.get(0);
		}
		return null;
	}

	public Waehrung getWaehrung() {
		return (Waehrung) super.getWaehrungId();
	}

	public List<State> getChildren() {
		List<String> sort = new LinkedList<String>();
		sort.add("name");
		// Sorted by name and loaded lazily, whereas getStates loads eagerly without this sort.
		return getLazyList(State.class, getDependants(State.class, "a_country_id", sort));
	}

	public long getStateCount() {
		// Counts the dependent State ids without loading the State objects.
		return getDependants(State.class, "a_country_id").size();
	}

	@Override
	public String getToolTipText() {
		// With the name Deutschland, token2 DE and code 49 the result is "<html>Deutschland (DE),
		// +49</html>"; each missing part is left out together with its separator.
		String str = getName();
		if (getToken2() != null) {
			str += " (" + getToken2() + ")";
		}
		if (getTelefonLandeskennzahlMitVAZ() != null) {
			str += ", " + getTelefonLandeskennzahlMitVAZ();
		}
		return "<html>" + str + "</html>";
	}

	public State createAndGetState(String name, String token, Integer gmt) {
		// The map keys are column names of the new State row; createObject returns an id, which
		// getObject turns into the State.
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("a_country_id", getId());
		map.put("name", name);
		map.put("token", token);
		return (State) getObject(createObject(State.class, map));
	}

	public List<Bankholiday> getAllBankHolidays() {
		List<Bankholiday> ids = getAll(Bankholiday.class, "a_country_id" + " = " + getId(), null);
		return ids;
	}

	/**
	 * The DateUtil value is stored directly as the date column of the new Bankholiday.
	 */
	public Bankholiday createBankHoliday(DateUtil date, String text) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("date", date);
		map.put("name", text);
		map.put("a_country_id", getId());
		return (Bankholiday) getObject(createObject(Bankholiday.class, map));
	}

	public boolean isFerienTag(Date date) {
		// True as soon as any State reports the date; a country without states gives false.
		for (State state : getStates()) {
			if (state.isFerienTag(date)) {
				return true;
			}
		}
		return false;
	}

	public JxImageIcon getFlaggeAsImage() {
		// No stored flag bytes, bytes ImageIO cannot decode, and a read error that is only logged
		// all give null.
		if (super.getFlagge() == null)
			return null;
		Image picture = null;
		InputStream is = new ByteArrayInputStream(super.getFlagge());
		if (is != null) {
			try {
				picture = ImageIO.read(is);
			} catch (IOException e) {
				log.error("Caught Exception", e);
			}
		}
		if (picture != null)
			return new JxImageIcon(picture);
		return null;
	}

	@Override
	public Collection<PersistentEMPSObject> getInlineObjects() {
		List<PersistentEMPSObject> ret = new ArrayList<PersistentEMPSObject>();
		// The continent is added to the superclass's inline objects.
		ret.addAll(super.getInlineObjects());
		ret.add(getContinent());
		return ret;
	}

	public List<Bankholiday> getBankHolidaysForYear(int jahr) {
		List<String> sort = new LinkedList<String>();
		sort.add("date");
		// date_part extracts the year of the holiday date, so only holidays of this country in
		// year jahr are returned, ordered by date.
		String selectionString = "(" + "date_part('year', date)=" + jahr + ")" + " and " + "a_country_id" + " = " + getId();
		return getAll(Bankholiday.class, selectionString, sort);
	}

	public Bankholiday getBankHoliday(DateUtil date) {
		// All holidays of the country are loaded and compared in memory with DateUtil.equals; the
		// first match is returned.
		List<Bankholiday> list = getAllBankHolidays();
		for (Bankholiday bankholiday : list) {
			if (DateUtil.equals(bankholiday.getDate(), date)) {
				return bankholiday;
			}
		}
		return null;
	}

	/**
	 * Tries ever longer leading parts of the number as an area code of this country, returning the
	 * first that matches exactly one row.
	 */
	public Ortsvorwahlen getOrtsvorwahl(String phoneNumber, int praefixLenght) {
		int counter = 0;
		int endIndex = 0;
		while (endIndex != phoneNumber.length()) {
			counter++;
			// The first attempt is praefixLenght + 2 characters long: for "0301234" with
			// praefixLenght 1, the tries are "030", "0301" and so on, up to the whole number.
			endIndex = counter + 1 + praefixLenght;
			String value = phoneNumber.subSequence(0, endIndex).toString();
			String selection = "a_country_id" + "=" + getId() + " AND " + "ortsvorwahl" + " = " + "'" + escapeSqlLiteral(value) + "'";
			List<Ortsvorwahlen> searchResult = getAll(Ortsvorwahlen.class, selection, null);
			if (searchResult.size() == 1) {
				return searchResult.get(0);
			}
		}
		return null;
	}

	public Ortsvorwahlen createOrtsvorwahl(String ortsvorwahl, String ort) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		// Unlike the other create methods, this stores the Country object itself rather than
		// getId() as a_country_id.
		map.put("a_country_id", this);
		map.put("ortsvorwahl", ortsvorwahl);
		map.put("ort", ort);
		return (Ortsvorwahlen) getObject(createObject(Ortsvorwahlen.class, map));
	}

	@Override
	public boolean hasFreieTexte() {
		return true;
	}

	public String getTelefonLandeskennzahlMitVAZ() {
		// No stored code gives null rather than a bare "+".
		if (getTelefonLandeskennzahl() == null)
			return null;
		return INT_VAZ + getTelefonLandeskennzahl().toString();
	}

	@Override
	@Deprecated
	public int getDefaultOrtsvorwahllaenge() {
		// Only delegates to the bean getter; it is overridden so that it can be marked deprecated.
		return super.getDefaultOrtsvorwahllaenge();
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnContinentId(DeletionCheckResultEntry parent) {
		// A country's continent reference always yields an error entry with the in-use message.
		return new DeletionCheckResultEntryError(this,
				DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnWaehrungId(DeletionCheckResultEntry parent) {
		// The currency reference never blocks deletion and reports the waehrung_id column as OK.
		return new DeletionCheckResultEntryOK(this, "waehrung_id");
	}
}
