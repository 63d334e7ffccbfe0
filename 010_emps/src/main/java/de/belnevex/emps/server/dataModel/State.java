/*
 * Represents a federal state and answers calendar and address questions about it: school holidays,
 * public holidays linked through link rows, postal codes and location counts. Most lookups build
 * SQL selection strings around the state's id and pass them to the inherited getAll or evaluate
 * calls. Two results, the postal codes that have locations and the location count, are cached in
 * fields. Listeners registered on this object clear those caches when a matching Location is
 * created or deleted. New holiday, link and postal code rows are created by putting column values
 * into a map handed to createObject.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.EMPSObjectAdapter;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryWarning;
import de.belnevex.emps.server.dataModel.beans.StateBean;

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

public class State extends StateBean {
    /**
     * Display name shared by all instances and returned by getKlassenname.
     */
    private static final TranslatableString KLASSENNAME = new TranslatableString("Bundesland", new Object[0]);

    @Override
    public TranslatableString getKlassenname() {
        return KLASSENNAME;
    }

    @Override
    protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
        // Creation of a state is reported to its country.
        return Arrays.<PersistentEMPSObject>asList(getCountry());
    }

    /**
     * Creates a Holiday row for this state; the map keys are column names, with von and bis
     * receiving the from and to dates.
     */
    public void createHoliday(String name, Date from, Date to) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("name", name);
        map.put("state_id", Long.valueOf(this.getId()));
        map.put("von", from);
        map.put("bis", to);
        createObject(Holiday.class, map);
    }

    /**
     * Links an existing bank holiday to this state by creating one XBankholidayState row that
     * holds both ids; this method does not check for an existing link.
     */
    public void createXBankholidayState(Bankholiday bh) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("state_id", Long.valueOf(this.getId()));
        map.put("bankholiday_id", Long.valueOf(bh.getId()));
        createObject(XBankholidayState.class, map);
    }

    public Country getCountry() {
        return (Country) super.getACountryId();
    }

    public Collection getPlz() {
        return getGreedyList(Plz.class, getDependants(Plz.class));
    }

    /**
     * Cache for getPlzThatHaveLocations; null means it is not loaded yet or was cleared by the
     * listener below.
     */
    List<Plz> plzThatHaveLocations = null;

    /**
     * Keeps the listener from being registered more than once when the cache is cleared and
     * rebuilt.
     */
    private boolean listenPlzThatHaveLocations = false;

    /**
     * Clears the postal code cache when a Location affecting this state appears or disappears, and
     * fires a "plzThatHaveLocations" change so observers reload.
     */
    private final EMPSObjectListener plzThatHaveLocationsListener = new EMPSObjectListener() {
        @Override
        public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
        }

        @Override
        public void objectCreated(IAbstractPersistentEMPSObject theObject) {
            if (theObject instanceof Location) {
                // Compares by id, so a Location whose postal code resolves to another in-memory
                // instance of this state still matches.
                if (((Location) theObject).getPlz().getState().getId() == State.this.getId()) {
                    plzThatHaveLocations = null;
                    fireObjectChange("plzThatHaveLocations", null);
                }
            }
        }

        @Override
        public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
            if (theObject instanceof Location) {
                Location loc = (Location) theObject;
                // For deletions only the cached list is checked: with nothing cached there is
                // nothing to clear, and a Location whose postal code is not in the list cannot
                // change it.
                if (plzThatHaveLocations != null && plzThatHaveLocations.contains(loc.getPlz())) {
                    plzThatHaveLocations = null;
                    fireObjectChange("plzThatHaveLocations", null);
                }
            }
        }
    };

    /**
     * Synchronized so that loading the cache and registering the listener happen together; the
     * query keeps this state's postal codes that have at least one location, sorted by the plz
     * column.
     */
    public synchronized Collection<Plz> getPlzThatHaveLocations() {
        if (plzThatHaveLocations == null) {
            plzThatHaveLocations = getAll(
                    Plz.class,
                    "state_id=" + getId() + " AND ((select count(*) from location where plz_id=plz.id) > 0)",
                    Arrays.asList("plz")
            );

            if (!listenPlzThatHaveLocations) {
                listenPlzThatHaveLocations = true;
                this.addEMPSObjectListener(plzThatHaveLocationsListener);
            }
        }
        return plzThatHaveLocations;
    }

    /**
     * Cached result of getLocationCount; null forces a new count query.
     */
    Long locationCount = null;

    /**
     * Handles creations only, and compares the state by identity, so it reacts only when the new
     * Location's postal code returns this very instance.
     */
    private final EMPSObjectListener locationCountListener = new EMPSObjectAdapter() {
        @Override
        public void objectCreated(IAbstractPersistentEMPSObject theObject) {
            if (theObject instanceof Location) {
                if (((Location) theObject).getPlz().getState() == State.this) {
                    locationCount = null;
                    fireObjectChange("locationcount", null);
                }
            }
        }
    };

    public synchronized long getLocationCount() {
        if (locationCount == null) {
            // Counts locations joined to this state's postal codes; the result is read from the
            // first row under the key "count".
            List<Map> ret = getObjectStore().evaluate(Arrays.asList("count(*)"), Arrays.asList("location", "plz"),
                    "location.plz_id = plz.id and plz.state_id = " + this.getId());
            if (ret != null && ret.size() > 0) {
                locationCount = (Long) ret.get(0).get("count");
            }
            // No row, or no value in it, yields 0, so after the first call the cache is not left
            // null.
            if (locationCount == null) {
                locationCount = 0L;
            }

            addEMPSObjectListener(locationCountListener);
        }
        return locationCount;
    }

    /**
     * Lazily loaded holidays that depend on this state.
     */
    public List<Holiday> getHolidays() {
        return getLazyList(Holiday.class, getDependants(Holiday.class));
    }

    /**
     * Gibt alle Holidays für dieses Bundesland zurück, die Datum für das übergebene Jahr teilweise umfassen
     *
     * @param year - Das Jahr, für das die Ferien benötigt werden
     * @return - alle Holiday-Objekte, deren von- oder bis-Datum im übergebenen Jahr liegt
     */
    public List<Holiday> getHolidayForYear(int year) {
        // A holiday qualifies when its start or its end falls in the given year, so one running
        // from late December into January is returned for both years.
        return getAll(Holiday.class, "state_id=" + this.getId() + " and (date_part('year', von)=" + year +
                " or date_part('year', bis)=" + year + ")", null);
    }

    /**
     * Gibt das Holiday, an dem oder in dem Zeitraum das übergebene Datum liegt.
     * Wenn mehr als ein Holidays in Frage kommen, wird das erste gefundene zurückgegeben
     */
    public Holiday getHoliday(Date date) {
        // Only holidays that start or end in the date's year are searched, and each is then tested
        // with isDateInHoliDay.
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        List<Holiday> list = getHolidayForYear(cal.get(Calendar.YEAR));
        for (Holiday holiday : list) {
            if (isDateInHoliDay(holiday, date))
                return holiday;
        }
        return null;
    }

    private boolean isDateInHoliDay(Holiday holiday, Date date) {
        // von and bis are used as stored, while the tested date goes through makeOnlyDate; the
        // result is true when the date is neither before von nor after bis, so both ends count as
        // inside.
        DateUtil von = new DateUtil(holiday.getVon());
        DateUtil bis = new DateUtil(holiday.getBis());
        DateUtil dat = new DateUtil(date);
        dat.makeOnlyDate();
        if (von.after(dat) || bis.before(dat))
            return false;
        else
            return true;
    }

    public List<Bankholiday> getBankHolidays(int jahr) {
        // Filters the date-sorted full list in memory by calendar year, keeping the date order.
        List<Bankholiday> list = getBankHolidays();
        List<Bankholiday> newlist = new ArrayList<Bankholiday>();
        for (Bankholiday bankholiday : list) {
            GregorianCalendar cal = new GregorianCalendar();
            cal.setTime(bankholiday.getDate());
            if (cal.get(GregorianCalendar.YEAR) == jahr)
                newlist.add(bankholiday);
        }
        return newlist;
    }

    /**
     * Joins bank holidays through the link table to this state and sorts them by date.
     */
    public List<Bankholiday> getBankHolidays() {
        List<Class> sourceTables = new LinkedList<Class>();
        sourceTables.add(Bankholiday.class);
        sourceTables.add(XBankholidayState.class);
        sourceTables.add(State.class);

        List<String> sort = new LinkedList<String>();
        sort.add("date");

        String selectionString = "state.id = " + getId() +
                " and state.id = x_bankholiday_state.state_id and "
                + "bankholiday.id = x_bankholiday_state.bankholiday_id";

        return getAll(Bankholiday.class, sourceTables, selectionString, sort);
    }

    public List<XBankholidayState> getXBankholidayState() {
        return getAll(XBankholidayState.class, "state_id = " + this.getId(), null);
    }

    /**
     * Creates a postal code in this state and returns the created object, resolved by passing
     * createObject's result to getObject.
     */
    public Plz createPlz(String city, String plz) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("city", city);
        map.put("plz", plz);
        map.put("state_id", this.getId());
        return (Plz) getObject(createObject(Plz.class, map));
    }

    @Override
    public String toString() {
        return getName();
    }

    /**
     * Same value as getCountry; together with getChildCount returning 0, the state acts as a leaf
     * below its country.
     */
    public Country getParent() {
        return (Country) super.getACountryId();
    }

    public int getChildCount() {
        return 0;
    }

    @Override
    public String getToolTipText() {
        // Shows the state name followed by its country's name in brackets.
        return getName() + " (" + getCountry().getName() + ")";
    }

    /**
     * Gathers this state's postal codes, holidays and bank holiday links, in that order, into one
     * list.
     */
    public Collection<PersistentEMPSObject> checkDependants() {
        List<PersistentEMPSObject> list = new ArrayList<PersistentEMPSObject>();
        List<Plz> plzs = getAll(Plz.class, "state_id = " + this.getId(), null);
        List<Holiday> holidays = getAll(Holiday.class, "state_id = " + this.getId(), null);
        List<XBankholidayState> xBankholidayStates = getAll(XBankholidayState.class,
                "state_id = " + this.getId(), null);
        list.addAll(plzs);
        list.addAll(holidays);
        list.addAll(xBankholidayStates);

        return list;
    }

    /**
     * True when getHoliday finds a holiday covering the date.
     */
    public boolean isFerienTag(Date date) {
        if (getHoliday(date) == null)
            return false;
        else
            return true;
    }

    public List getBankHolidaysForYear(int jahr) {
        List<String> sort = new LinkedList<String>();
        sort.add("date");

        // Filters in SQL, by year and by the existence of a link row for this state, whereas
        // getBankHolidays(int) filters in memory.
        String selectionString = "(date_part('year', date)=" + jahr + ") and " +
                "(select count(*) from x_bankholiday_state where x_bankholiday_state.state_id=" +
                this.getId() + " and x_bankholiday_state.bankholiday_id=bankholiday.id) > 0";

        return getAll(Bankholiday.class, selectionString, sort);
    }

    /**
     * Returns the first holiday of that year whose name equals the argument, ignoring case, or
     * null.
     */
    public Holiday getHolidayByName(String columnName, int year) {
        List<Holiday> list = getHolidayForYear(year);
        Iterator iter = list.iterator();
        while (iter.hasNext()) {
            Holiday element = (Holiday) iter.next();
            if (element.getName().equalsIgnoreCase(columnName))
                return element;
        }
        return null;
    }

    /**
     * Returns the bank holiday itself, not the link row: the first one in date order that is
     * linked to this state on the given date, or null.
     */
    public Bankholiday getXBankholidayState(DateUtil date) {
        List<String> sort = new LinkedList<String>();
        sort.add("date");

        String selectionString =
                "(" + attributEqualsDate("bankholiday.date", date) + ") and " +
                        "(select count(*) from x_bankholiday_state where x_bankholiday_state.state_id=" + this.getId() +
                        " and x_bankholiday_state.bankholiday_id=bankholiday.id) > 0";

        LazyList<Bankholiday> all = getAll(Bankholiday.class, selectionString, sort);

        if (all != null && all.size() >= 1)
            return all.get(0);
        else
            return null;
    }

    public List<XBankholidayState> getXBankholidayState(int jahr) {
        List<XBankholidayState> ret = new LinkedList<XBankholidayState>();
        List<XBankholidayState> list = getXBankholidayState();
        for (XBankholidayState object : list) {
            if (object.getBankHoliday().getDate().getYear() == jahr) {
                ret.add(object);
            }
        }
        return ret;
    }

    /**
     * Walks this state's links in memory and returns the first whose bank holiday date matches the
     * given date by DateUtil.equals, or null.
     */
    public XBankholidayState getXBankholidayState2(DateUtil date) {
        List<XBankholidayState> list = getXBankholidayState();
        for (XBankholidayState xbs : list) {
            if (DateUtil.equals(xbs.getBankHoliday().getDate(), date)) {
                return xbs;
            }
        }
        return null;
    }

    /**
     * Deleting the referenced country yields a warning that this state is in use.
     */
    @Override
    public DeletionCheckResultEntry checkDeletionForColumnACountryId(DeletionCheckResultEntry parent) {
        return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
    }

}
