/*
 * Represents a federal state and answers questions about its postal codes, locations, school
 * holidays and bank holidays. Most answers come from SQL selection strings keyed on this state's
 * id, which are passed to the inherited getAll or to object store queries. Two values are computed
 * lazily and cached in fields: the postal codes that have locations, and the location count.
 * Listeners clear these caches when a Location is created or deleted, then fire a change event.
 * Holidays link to the state through state_id, while bank holidays link through the
 * x_bankholiday_state join table.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.admileoweb.modules.standort.entities.Bundesland;
import de.belnevex.emps.server.admileoweb.modules.standort.entities.Feiertag;
import de.belnevex.emps.server.base.EMPSObjectAdapter;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.SQLExpressions;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryWarning;
import de.belnevex.emps.server.dataModel.beans.StateBean;

import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class State extends StateBean implements Bundesland
{

	private static final TranslatableString KLASSENNAME = new TranslatableString("Bundesland");

	@Override
	public TranslatableString getKlassenname()
	{
		return KLASSENNAME;
	}

	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation()
	{
		// Only the owning country is notified when a state is created.
		return Arrays.<PersistentEMPSObject> asList(getCountry());
	}

	public void createHoliday(String name, Date von, Date bis)
	{
		// Column names map to values; state_id ties the new holiday to this state, and the von/bis
		// range is stored exactly as given.
		Map<String, Object> parameter = new HashMap<String, Object>();
		parameter.put("name", name);
		parameter.put("state_id", getId());
		parameter.put("von", von);
		parameter.put("bis", bis);
		createObject(Holiday.class, parameter);
	}

	public void createXBankholidayState(Bankholiday bh)
	{
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("state_id", getId());
		map.put("bankholiday_id", bh.getId());
		createObject(XBankholidayState.class, map);
	}

	@Override
	public void addFeiertag(Feiertag feiertag)
	{
		// The argument must be a Bankholiday, or the cast throws ClassCastException.
		createXBankholidayState((Bankholiday) feiertag);
	}

	@Override
	public boolean hasFeiertag(Feiertag feiertag)
	{
		// Runs the full bank holiday query on every call and relies on the list's contains, so on
		// Bankholiday equality.
		return getBankHolidays().contains(feiertag);
	}

	// Attribute

	@Override
	public Country getCountry()
	{
		return (Country) super.getACountryId();
	}

	// Dependants

	public Collection<Plz> getPlz()
	{
		return getGreedyList(Plz.class, getDependants(Plz.class));
	}

	/**
	 * Cache for getPlzThatHaveLocations; null means not yet loaded or cleared by the listener
	 * below.
	 */
	List<Plz> plzThatHaveLocations = null;

	/**
	 * Guards against registering plzThatHaveLocationsListener more than once, since the cache can
	 * be refilled many times.
	 */
	private boolean listenPlzThatHaveLocations = false;
	private final EMPSObjectListener plzThatHaveLocationsListener = new EMPSObjectListener()
	{

		@Override
		public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj)
		{
		}

		@Override
		public void objectCreated(IAbstractPersistentEMPSObject theObject)
		{
			if (theObject instanceof Location)
			{
				// Only a new location whose plz lies in this state clears the cache; locations
				// without a plz are ignored.
				if (((Location) theObject).getPlz() != null && ((Location) theObject).getPlz().getState().getId() == getId())
				{
					plzThatHaveLocations = null;
					fireObjectChange("plzThatHaveLocations", null);
				}
			}
		}

		@Override
		public void objectDeleted(IAbstractPersistentEMPSObject theObject)
		{
			if (theObject instanceof Location)
			{
				Location loc = (Location) theObject;
				// Die Liste kann nach einem objectCreated bereits verworfen sein
				if (plzThatHaveLocations != null && plzThatHaveLocations.contains(loc.getPlz()))
				{
					// Clearing the field makes the next getPlzThatHaveLocations call query again,
					// and the event tells observers of the property.
					plzThatHaveLocations = null;
					fireObjectChange("plzThatHaveLocations", null);
				}
			}
		}
	};

	public synchronized Collection<Plz> getPlzThatHaveLocations()
	{
		if (plzThatHaveLocations == null)
		{
			// Selects postal codes of this state that at least one location references, sorted by
			// plz; for id 5 the condition is "state_id=5 AND ((select count(*) from location where
			// plz_id=plz.id) > 0)".
			plzThatHaveLocations = getAll(Plz.class, "state_id" + "=" + getId() + " AND "
					+ "((select count(*) from location where plz_id=plz.id) > 0)", Arrays.asList("plz"));
			if (!listenPlzThatHaveLocations)
			{
				listenPlzThatHaveLocations = true;
				addEMPSObjectListener(plzThatHaveLocationsListener);
			}
		}
		return plzThatHaveLocations;
	}

	/**
	 * Cache for getLocationCount; null means the count must be queried again.
	 */
	Long locationCount = null;
	private final EMPSObjectListener locationCountListener = new EMPSObjectAdapter()
	{
		@Override
		public void objectCreated(IAbstractPersistentEMPSObject theObject)
		{
			if (theObject instanceof Location)
			{
				// Only locations whose plz belongs to this state clear the count.
				if (((Location) theObject).getPlz() != null && ((Location) theObject).getPlz().getState() == State.this)
				{
					locationCount = null;
					fireObjectChange("locationcount", null);
				}
			}
		}

		@Override
		public void objectDeleted(IAbstractPersistentEMPSObject theObject)
		{
			if (theObject instanceof Location)
			{
				if (((Location) theObject).getPlz() != null && ((Location) theObject).getPlz().getState().getId() == getId())
				{
					locationCount = null;
					fireObjectChange("locationcount", null);
				}
			}
		}
	};

	public synchronized long getLocationCount()
	{
		if (locationCount == null)
		{
			// Counts locations by joining location and plz; for id 5 the condition is
			// "location.plz_id = plz.id and plz.state_id = 5", and the value is read from the
			// first row under key "count".
			List<Map> ret = getObjectStore().evaluate(Arrays.asList("count(*)"), Arrays.asList("location", "plz"),
					"location.plz_id = plz.id and plz.state_id = " + getId());
			if (ret != null && !ret.isEmpty())
			{
				locationCount = (Long) ret.get(0).get("count");
			}
			// An empty result or a missing "count" key yields 0, so the unboxing on return never
			// sees null.
			if (locationCount == null)
			{
				locationCount = Long.valueOf(0);
			}
			// Registering the listener after filling the cache lets later location changes clear
			// it.
			addEMPSObjectListener(locationCountListener);
		}

		return locationCount;
	}

	public List<Holiday> getHolidays()
	{
		return getLazyList(Holiday.class, getDependants(Holiday.class));
	}

	/**
	 * A holiday matches when its start year or its end year equals year; a holiday from 2023-12-27
	 * to 2024-01-05 is returned for both 2023 and 2024.
	 */
	public List<Holiday> getHolidayForYear(int year)
	{
		SQLExpressions sqlExpressions = getObjectStore().getSqlExpressions();
		// The year-extraction SQL comes from the object store, so the expression fits the database
		// in use.
		String extractYearVon = sqlExpressions.getExtractDateExpression("von", ChronoUnit.YEARS);
		String extractYearBis = sqlExpressions.getExtractDateExpression("bis", ChronoUnit.YEARS);

		return getAll(Holiday.class, "state_id" + " = " + getId() + " and (" + extractYearVon + "=" + year + " or " + extractYearBis + "="
				+ year + ")", null);

	}

	/**
	 * @param date
	 * @return null, wenn kein Feiertag
	 */
	public Holiday getHoliday(DateUtil date)
	{
		// The year is taken with the default Calendar, and only holidays starting or ending in
		// that year are checked; for date 2024-01-02 the holiday 2023-12-27..2024-01-05 is found
		// through its end year.
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		List<Holiday> list = getHolidayForYear(cal.get(Calendar.YEAR));

		for (Holiday holiday : list)
		{
			if (isDateInHoliDay(holiday, date))
			{
				return holiday;
			}
		}

		return null;
	}

	/**
	 * Ueberprueft anhand von Datum, ob dieses innerhalb eines Feiertages liegt
	 * 
	 * @param holiday
	 * @param date
	 * @return
	 */
	private boolean isDateInHoliDay(Holiday holiday, DateUtil date)
	{
		DateUtil von = holiday.getVon();
		DateUtil bis = holiday.getBis();

		// Both bounds are inclusive: a date equal to von or to bis counts as inside.
		return !(von.after(date) || bis.before(date));
	}

	/**
	 * Loads every linked bank holiday and filters them in memory by the calendar year of each
	 * date.
	 */
	public List<Bankholiday> getBankHolidays(int year)
	{
		List<Bankholiday> list = getBankHolidays();
		List<Bankholiday> newlist = new ArrayList<Bankholiday>();

		for (Bankholiday bankholiday : list)
		{
			GregorianCalendar cal = new GregorianCalendar();
			cal.setTime(bankholiday.getDate());
			if (cal.get(Calendar.YEAR) == year)
			{
				newlist.add(bankholiday);
			}
		}
		return newlist;
	}

	/**
	 * Es werden fuer das Bundesland die BankHoliday Objekte zurueckgegeben, die ueber x_bankholiday_state mit ihm verknuepft sind.
	 */
	public List<Bankholiday> getBankHolidays()
	{
		List<Class> sourceTables = new LinkedList<Class>();
		sourceTables.add(Bankholiday.class);
		sourceTables.add(XBankholidayState.class);
		sourceTables.add(State.class);

		/*
		 * order by
		 */
		List<String> sort = new LinkedList<>();
		sort.add("date");

		// Joins bankholiday, x_bankholiday_state and state on the ids, restricted to this state;
		// the result is sorted by date.
		String selectionString = "state.id = " + getId()
				+ " and state.id = x_bankholiday_state.state_id and bankholiday.id = x_bankholiday_state.bankholiday_id";

		return getAll(Bankholiday.class, sourceTables, selectionString, sort);
	}

	public List<XBankholidayState> getXBankholidayState()
	{
		return getAll(XBankholidayState.class, "state_id" + " = " + getId(), null);
	}

	// Creators

	public Plz createPlz(String city, String plz)
	{
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("city", city);
		map.put("plz", plz);
		map.put("state_id", getId());
		// createObject's result is resolved through getObject and cast to Plz.
		return (Plz) getObject(createObject(Plz.class, map));
	}

	// Special getters
	@Override
	public String toString()
	{
		return getName();
	}

	// AdmileoTreeNode

	public Country getParent()
	{
		return (Country) super.getACountryId();
	}

	public int getChildCount()
	{
		// Always 0, so a state shows as a leaf node.
		return 0;
	}

	@Override
	public String getToolTipText()
	{
		return getName() + " (" + getCountry().getName() + ")";
	}

	// Delete Check

	public Collection<PersistentEMPSObject> checkDependants()
	{
		// Collects every postal code, holiday and join row that references this state through
		// state_id; an empty list means nothing depends on it.
		List<PersistentEMPSObject> list = new ArrayList<PersistentEMPSObject>();
        final String condition = "state_id = " + getId();
		List<Plz> plzs = getAll(Plz.class, condition, null);
		List<Holiday> holidays = getAll(Holiday.class, condition, null);
		List<XBankholidayState> xBankholidayStates = getAll(XBankholidayState.class, condition, null);

		list.addAll(plzs);
		list.addAll(holidays);
		list.addAll(xBankholidayStates);

		return list;
	}

	/**
	 * Testet ein Datum auf einen Ferientag
	 * 
	 * @param date
	 * @return
	 */
	public boolean isFerienTag(DateUtil date)
	{
		// True exactly when getHoliday finds a holiday range containing the date.
		return getHoliday(date) != null;
	}

	/**
	 * Vom Bundesland.State ueber die Tabelle x_bankholiday_state auf Bankkholiday Tabelle gelangen. Date - das Jahr ausfiltern.
	 * 
	 * @param jahr
	 * @return
	 */
	public List<Bankholiday> getBankHolidaysForYear(int jahr)
	{
		List<String> sort = new LinkedList<>();
		sort.add("date");

		String extractYearDate = getObjectStore().getSqlExpressions().getExtractDateExpression("date", ChronoUnit.YEARS);

		// For jahr 2024 and id 5, this selects bank holidays dated in 2024 that at least one
		// x_bankholiday_state row links to state 5.
		String selectionString = "(" + extractYearDate + "=" + jahr + ") and "
				+ "(select count(*) from x_bankholiday_state where x_bankholiday_state.state_id=" + getId()
				+ " and x_bankholiday_state.bankholiday_id=bankholiday.id) > 0";

		return getAll(Bankholiday.class, selectionString, sort);
	}

	/**
	 * Ermittelt aus der Liste von Holidays (Holiday), abhaengig vom Jahr, den Feiertag, der den im Parameter uebergebenen Namen hat.
	 * 
	 * @param columnName
	 * @param year
	 * @return
	 */
	public Holiday getHolidayByName(String columnName, int year)
	{
		// The name comparison ignores case; the first match in query order wins, and null comes
		// back when no holiday in that year matches.
		List<Holiday> list = getHolidayForYear(year);
		Iterator iter = list.iterator();
		while (iter.hasNext())
		{
			Holiday element = (Holiday) iter.next();
			if (element.getName().equalsIgnoreCase(columnName))
			{
				return element;
			}
		}
		return null;
	}

	/**
	 * Despite its name, this overload returns the Bankholiday linked to this state on the given
	 * date, the earliest by date order, or null.
	 */
	public Bankholiday getXBankholidayState(DateUtil date)
	{
		List<String> sort = new LinkedList<>();
		sort.add("date");

		String selectionString = "(" + this.attributEqualsDate("bankholiday.date", date) + ") and "
				+ "(select count(*) from x_bankholiday_state where x_bankholiday_state.state_id=" + getId()
				+ " and x_bankholiday_state.bankholiday_id=bankholiday.id) > 0";

		LazyList<Bankholiday> all = getAll(Bankholiday.class, selectionString, sort);
		if (all != null && all.size() >= 1)
		{
			return all.get(0);
		}
		else
		{
			return null;
		}
	}

	/**
	 * liefert eine Liste mit Bankfeiertagen, die im gegebenen Jahr liegen
	 * 
	 * @param jahr
	 * @return
	 */
	public List<XBankholidayState> getXBankholidayState(int jahr)
	{
		List<XBankholidayState> ret = new LinkedList<XBankholidayState>();
		List<XBankholidayState> list = getXBankholidayState();
		for (XBankholidayState object : list)
		{
			// Makes one query for the join rows, then loads each row's bank holiday to compare its
			// year with jahr.
			if (object.getBankHoliday().getDate().getYear() == jahr)
			{
				ret.add(object);
			}

		}
		return ret;
	}

	/**
	 * Sucht in der Liste aller Bankfeiertage des Bundeslands anhand des Datums den passenden Tag raus.<br>
	 * Wenn gefunden, wird er zurueckgegeben, ansonsten null
	 * 
	 * @param date
	 * @return
	 */
	public XBankholidayState getXBankholidayState2(DateUtil date)
	{
		List<XBankholidayState> list = getXBankholidayState();

		for (XBankholidayState xbs : list)
		{
			// Linear search over all of this state's join rows; the first one whose bank holiday
			// date equals date is returned.
			if (DateUtil.equals(xbs.getBankHoliday().getDate(), date))
			{
				return xbs;
			}
		}

		return null;
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnACountryId(DeletionCheckResultEntry parent)
	{
		// Whenever the country-reference check runs, this state is reported as a warning with the
		// default in-use message; parent is not used.
		return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

    @Override
    public List<? extends PersistentEMPSObject> getLoggingTargets() {
        // Empty list: no logging targets are named for states.
        return Arrays.<PersistentEMPSObject>asList();
    }
}
