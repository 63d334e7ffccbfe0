/*
 * Country persistent object: a country record with its states, postal codes, locations, bank
 * holidays and area codes, reached through getAll/getDependants queries on the object store keyed
 * by this country's id. Two lazily filled caches, the states that have locations and the location
 * count, are guarded by synchronized getters and reset by object listeners that those getters
 * register when filling them. New states, holidays and area codes are made through createObject
 * with a column-to-value map. Removal on the server removes the states before the country, and the
 * deletion checks report how the continent and currency references are handled.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.adm_base.bean.ICountry;
import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.EMPSObjectAdapter;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.ACountryBean;
import de.belnevex.emps.server.dataModel.beans.BankholidayBean;
import de.belnevex.emps.server.dataModel.projekte.Waehrung;
import de.belnevex.images.ui.JxImageIcon;

import java.awt.Image;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.time.DayOfWeek;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@SuppressWarnings("serial")
public class Country extends ACountryBean implements ICountry {

  public static final String GERMANY_TOKEN2 = "DE";
  /**
   * Starts empty, and nothing in this class adds to it, unlike the set in CountryRegion.
   */
  public final static Set<String> TRANSLATABLES = new HashSet<>();
  private static final Logger log = LoggerFactory.getLogger(Country.class);

  @Override
  public TranslatableString getKlassenname() {
    return new TranslatableString("Land");
  }

  /**
   * Creation is announced to the continent this country belongs to and to the DataServer of the
   * same object store.
   */
  @Override
  protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
    final Collection<PersistentEMPSObject> ret = new LinkedList<PersistentEMPSObject>();
    ret.add(getContinent());
    ret.add(DataServer.getInstance(getObjectStore()));
    return ret;
  }

  /**
   * @return State
   */
  public State getState(final int index) {
    // Looks up the state dependants by the a_country_id column and resolves the entry at the given
    // index to its State object.
    return (State) getObject(getDependants(State.class, "a_country_id").get(index));
  }

  public Continent getContinent() {
    return (Continent) super.getContinentId();
  }

  /**
   * On a client the call is forwarded via executeOnServer. On the server each state is removed
   * first, and then the country row itself is deleted.
   */
  @Override
  public void removeFromSystem() {
    if (!isServer()) {
      executeOnServer();
    } else {
      for (final Iterator<State> iterStates = getStates().iterator(); iterStates.hasNext();) {
        final State stateElement = iterStates.next();
        stateElement.removeFromSystem();
      }
      this.deleteObject();
    }
  }

  /**
   * Loads all states eagerly, in the order getDependants returns them; getChildren gives a
   * name-sorted lazy list instead.
   */
  public List<State> getStates() {
    return getGreedyList(State.class, getDependants(State.class));
  }

  /**
   * Cache for getStatesThatHaveLocations; null means it is not yet loaded or was cleared by the
   * listener below.
   */
  List<State> statesWithLocations = null;
  /**
   * Set once the listener is registered, so later refills of the cache do not add it again.
   */
  private boolean listenstatesWithLocations = false;

  /**
   * Keeps the states-with-locations cache in step. A change on a state of this country only fires
   * a change event. A new location in this country, or a deleted location whose state is cached,
   * clears the cache before firing.
   */
  private final EMPSObjectListener statesWithLocationsListener = new EMPSObjectListener() {

    @Override
    public void attributeChanged(final IAbstractPersistentEMPSObject theObject, final String attribute, final Object obj) {
      if (theObject instanceof State state && state.getCountry() == Country.this) {
        fireObjectChange("statesWithLocations", null);
      }
    }

    @Override
    public void objectCreated(final IAbstractPersistentEMPSObject theObject) {
      // The chain from location to postal code, state and country is followed only when the
      // location has a postal code; the country is matched by id.
      if (theObject instanceof Location && ((Location) theObject).getPlz() != null
              && ((Location) theObject).getPlz().getState().getCountry().getId() == getId()) {
        statesWithLocations = null;
        fireObjectChange("statesWithLocations", null);
      }

    }

    @Override
    public void objectDeleted(final IAbstractPersistentEMPSObject theObject) {
      // Only a cached state can be affected, so if the cache is not loaded there is nothing to
      // clear.
      if (theObject instanceof Location && statesWithLocations != null && ((Location) theObject).getPlz() != null
              && statesWithLocations.contains(((Location) theObject).getPlz().getState())) {
        statesWithLocations = null;
        fireObjectChange("statesWithLocations", null);
      }
    }
  };

  /**
   * Synchronized so that concurrent callers cannot both run the query and register the listener.
   */
  public  synchronized Collection<State> getStatesThatHaveLocations() {
    if (statesWithLocations == null) {
      // Keeps the states of this country in which at least one postal code has at least one
      // location. For example, a state with postal codes 10115 and 10117 qualifies once either of
      // them has a location.
      statesWithLocations =
              getAll(State.class, "a_country_id=" + getId() + " AND (select count(*) from plz where plz.state_id=state.id AND ((select count(*) from location where plz_id=plz.id) > 0))>0", null);
      if (!listenstatesWithLocations) {
        listenstatesWithLocations = true;
        addEMPSObjectListener(statesWithLocationsListener);
      }
    }
    return statesWithLocations;
  }

  /**
   * Cached number of locations in this country; null means it must be recounted.
   */
  Long locationCount = null;
  /**
   * The creation or deletion of a location in this country resets the cached count.
   */
  private final EMPSObjectListener locationCountListener = new EMPSObjectAdapter() {
    @Override
    public void objectCreated(final IAbstractPersistentEMPSObject theObject) {
      if (theObject instanceof Location && ((Location) theObject).getPlz() != null
              && ((Location) theObject).getPlz().getState().getCountry() == Country.this) {
        locationCount = null;
        fireObjectChange("locationcount", null);
      }
    }

    @Override
    public void objectDeleted(final IAbstractPersistentEMPSObject theObject) {
      objectCreated(theObject);
    }
  };

  /**
   * Counts locations by joining location, plz and state rows restricted to this country, and reads
   * the result column "count". An empty or missing result is stored as 0. The listener is attached
   * whenever the count is loaded, so a later location creation or deletion in this country resets
   * it.
   */
  public synchronized long getLocationCount() {

    if (locationCount == null) {
      final List<Map> ret =
              getObjectStore().evaluate(Arrays.asList("count(*)"), Arrays.asList("location", "plz", "state"),
                      "location.plz_id = plz.id and plz.state_id = state.id and state.a_country_id = " + getId());
      if (ret != null && !ret.isEmpty()) {
        locationCount = (Long) ret.get(0).get("count");
      }
      if (locationCount == null) {
        locationCount = 0L;
      }
      addEMPSObjectListener(locationCountListener);
    }
    return locationCount;
  }

  /**
   * Verdoppelt einfache Anfuehrungszeichen, damit der Wert sicher in einem SQL-Stringliteral steht.
   */
  private static String escapeSqlString(final String value) {
    return value == null ? null : value.replace("'", "''");
  }

  /**
   * Matches postal codes exactly, restricted to states of this country through a subselect on
   * state ids.
   */
  public List<Plz> searchPlzByPlz(final String plz) {
    return getAll(Plz.class, "state_id in (select id from state where a_country_id = " + getId() + ") AND plz = '"
            + escapeSqlString(plz) + "'", null);
  }

  /**
   * All postal codes of this country, sorted by the plz column.
   */
  public List<Plz> getAllPLZs() {
    final String sel = "state_id in (select id from state where a_country_id = " + getId() + ")";
    return getAll(Plz.class, sel, Arrays.asList("plz"));
  }

  /**
   * Gibt die PLZ zurueck.
   *
   * @param plz PLZ
   * @return Plz (EMPSObjectImpl)
   */
  public Collection<Plz> getPlz(final String plz) {
    // A null code gives an empty list without running a query.
    if (plz == null)
      return Collections.emptyList();

    final List<Class> sourceTables = new LinkedList<Class>();
    sourceTables.add(Plz.class);
    sourceTables.add(State.class);

    // Joins plz with state so that the state's country column can be compared to this id.
    final String selectionString = "plz.plz = '" + escapeSqlString(plz) + "' and plz.state_id = state.id and state.a_country_id = " + getId();
    return getAll(Plz.class, sourceTables, selectionString, null);
  }

  /**
   * Gibt das Bundesland zurueck.
   *
   * @param bundeslandToken Bundeslandtoken
   * @return State (EMPSObjectImpl)
   */
  public State getStateByToken(final String bundeslandToken) {
    final List<State> states =
            getAll(State.class, "token = '" + escapeSqlString(bundeslandToken) + "' and a_country_id= " + getId(), null);
    // Only a unique match counts; no match, or several states with that token in this country,
    // both give null.
    return states.size() == 1 ? states.get(0) : null;
  }

  /**
   * Gibt das Bundesland zurueck.
   *
   * @param bundesland Bundeslandname
   * @return State (EMPSObjectImpl)
   */
  public State getStateByName(final String bundesland) {
    // The name lookup is limited to this country; zero matches or several matches both give null.
    final List<State> states =
            getAll(State.class, "name = '" + escapeSqlString(bundesland) + "' and a_country_id= " + getId(), null);
    return states.size() == 1 ? states.get(0) : null;
  }

  public Waehrung getWaehrung() {
    return (Waehrung) super.getWaehrungId();
  }

  /**
   * Name-sorted lazy list of states, unlike getStates, which loads eagerly.
   */
  public List<State> getChildren() {
    final List<String> sort = new LinkedList<String>();
    sort.add("name");
    return getLazyList(State.class, getDependants(State.class, "a_country_id", sort));
  }

  public long getStateCount() {
    return this.getDependants(State.class, "a_country_id").size();
  }

  /**
   * Example: name Deutschland, token DE and dialling code 49 give "<html>Deutschland (DE),
   * +49</html>"; a missing token or code just drops its part.
   */
  @Override
  public String getToolTipText() {
    String str = getName();
    if (getToken2() != null)
      str += " (" + getToken2() + ")";
    if (getTelefonLandeskennzahlMitVAZ() != null)
      str += ", " + getTelefonLandeskennzahlMitVAZ();

    return "<html>" + str + "</html>";
  }

  public State createAndGetState(final String name, final String token, final Integer gmt) {
    final HashMap<String, Object> map = new HashMap<String, Object>();
    map.put("a_country_id", getId());
    map.put("name", name);
    map.put("token", token);

    return (State) getObject(createObject(State.class, map));
  }

  public List<Bankholiday> getAllBankHolidays() {
    return getAll(Bankholiday.class, "a_country_id = " + getId(), null);
  }

  /**
   * Stores a country-wide holiday; per-state holidays come from the State objects, as merged in
   * getBankHolidaysForYear.
   */
  public Bankholiday createBankHoliday(final DateUtil date, final String text) {
    final HashMap<String, Object> map = new HashMap<String, Object>();
    map.put("date", date);
    map.put("name", text);
    map.put("a_country_id", getId());

    return (Bankholiday) getObject(createObject(Bankholiday.class, map));
  }

  /**
   * Liefert true, wenn irgendein Bundesland dieses Landes an dem Datum einen Ferientag hat
   **/
  public boolean isFerienTag(final DateUtil date) {
    boolean ret = false;
    // Returns on the first state whose own calendar has a holiday on that date, so later states
    // are not queried.
    for (final State state : getStates()) {
      if (state.isFerienTag(date))
        return true;
    }
    return ret;
  }

  /**
   * Decodes the stored flag bytes with ImageIO. Missing bytes, a read error (which is logged) or a
   * format ImageIO cannot read all give null.
   */
  public JxImageIcon getFlaggeAsImage() {

    if (super.getFlagge() == null)
      return null;

    Image picture = null;
    final InputStream is = new ByteArrayInputStream(super.getFlagge());
    try {
      picture = ImageIO.read(is);
    }
    catch (IOException e) {
      log.error("Caught Exception", e);
    }

    if (picture != null)
      return new JxImageIcon(picture);
    else
      return null;
  }

  /**
   * Adds the continent to the inline objects the superclass reports.
   */
  @Override
  public Collection<PersistentEMPSObject> getInlineObjects() {
    final List<PersistentEMPSObject> ret = new ArrayList<PersistentEMPSObject>();
    ret.addAll(super.getInlineObjects());
    ret.add(getContinent());
    return ret;
  }

  /**
   * Collects one year's holidays from two sources. The first is country-wide rows whose date year
   * matches, using the extract expression of the store's SQL dialect. The second is each state's
   * own holidays for that year.
   */
  public List<Bankholiday> getBankHolidaysForYear(final int jahr) {
    final List<String> sort = new LinkedList<String>();
    sort.add("date");
    final String extractYearExpression = getObjectStore().getSqlExpressions().getExtractDateExpression("date", ChronoUnit.YEARS);

    final String selectionString = "(" + extractYearExpression + "=" + jahr + ") and a_country_id = " + getId();
    final LazyList<Bankholiday> countryBankholidays = getAll(Bankholiday.class, selectionString, sort);

    final List<Bankholiday> stateBankHolidays = getStates().stream()
        .map(s -> s.getBankHolidaysForYear(jahr))
        .flatMap(Collection::stream)
        .collect(Collectors.toList());

    // The set merges both lists and drops entries that are equal under Bankholiday equality; the
    // result is then sorted by date, so its order does not depend on the order of the states.
    final var set = new HashSet<Bankholiday>();
    set.addAll(countryBankholidays);
    set.addAll(stateBankHolidays);

    return set.stream().sorted(Comparator.comparing(BankholidayBean::getDate)).collect(Collectors.toList());
  }

  /**
   * Linear search over country-wide holidays only; state holidays are not considered, and the
   * first entry whose date equals the given one is returned.
   */
  public Bankholiday getBankHoliday(final DateUtil date) {
    final List<Bankholiday> list = getAllBankHolidays();
    for (final Bankholiday bankholiday : list) {
      if (DateUtil.equals(bankholiday.getDate(), date))
        return bankholiday;
    }
    return null;
  }

  /**
   * Tries growing prefixes of the number and returns the first one that matches exactly one area
   * code of this country. With praefixLenght 2, the first try takes 4 characters, then 5, and so
   * on. The loop ends after the try that covers the whole number, giving null if nothing matched.
   */
  public Ortsvorwahlen getOrtsvorwahl(final String phoneNumber, final int praefixLenght) {
    int zaehler = 0;
    int endIndex = 0;
    while (endIndex != phoneNumber.length()) {
      zaehler++;
      endIndex = zaehler + 1 + praefixLenght;
      final String value = phoneNumber.subSequence(0, endIndex).toString();

      final String selection = "a_country_id=" + getId() + " AND ortsvorwahl = '" + escapeSqlString(value) + "'";
      final List<Ortsvorwahlen> searchResult = getAll(Ortsvorwahlen.class, selection, null);
      if (searchResult.size() == 1)
        return searchResult.get(0);
    }
    return null;
  }

  public Ortsvorwahlen createOrtsvorwahl(final String ortsvorwahl, final String ort) {
    final HashMap<String, Object> map = new HashMap<String, Object>();
    map.put("a_country_id", this);
    map.put("ortsvorwahl", ortsvorwahl);
    map.put("ort", ort);

    return (Ortsvorwahlen) getObject(createObject(Ortsvorwahlen.class, map));
  }

  @Override
  public boolean hasFreieTexte() {
    return true;
  }

  /**
   * Prefix placed before the dialling code.
   */
  public static final String INT_VAZ = "+";

  /**
   * Example: a stored dialling code 49 gives "+49"; no stored code gives null.
   */
  public String getTelefonLandeskennzahlMitVAZ() {
    if (getTelefonLandeskennzahl() == null) {
      return null;
    }
    else {
      return INT_VAZ + getTelefonLandeskennzahl().toString();
    }
  }

  /**
   * Maps the stored day number to DayOfWeek by shifting it down one, with 1 wrapping to 7: stored
   * 1 gives SUNDAY, 2 gives MONDAY and 7 gives SATURDAY.
   */
  public DayOfWeek getWochenendeTag1() {
    int weekendDay1 = getWeekendDay1();
    if (--weekendDay1 < 1) {
      weekendDay1 = 7;
    }
    return DayOfWeek.of(weekendDay1);
  }

  /**
   * Same shift as getWochenendeTag1, applied to the second weekend day.
   */
  public DayOfWeek getWochenendeTag2() {
    int weekendDay2 = getWeekendDay2();
    if (--weekendDay2 < 1) {
      weekendDay2 = 7;
    }
    return DayOfWeek.of(weekendDay2);
  }

  @Deprecated
  @Override
  public int getDefaultOrtsvorwahllaenge() {
    return super.getDefaultOrtsvorwahllaenge();
  }

  /**
   * The continent reference always yields an error entry with the default in-use message.
   */
  @SuppressWarnings("deprecation")
  @Override
  public DeletionCheckResultEntry checkDeletionForColumnContinentId(final DeletionCheckResultEntry parent) {
      return new DeletionCheckResultEntryError(this,
      DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
  }

  /**
   * The currency reference always yields an OK entry naming the waehrung_id column.
   */
  @SuppressWarnings("deprecation")
@Override
  public DeletionCheckResultEntry checkDeletionForColumnWaehrungId(final DeletionCheckResultEntry parent) {
      return new DeletionCheckResultEntryOK(this, "waehrung_id");
  }

  /**
   * Returns an empty list, so no objects are named as logging targets for a country.
   */
  @Override
  public List<? extends PersistentEMPSObject> getLoggingTargets() {
      return Arrays.asList();
  }

}
