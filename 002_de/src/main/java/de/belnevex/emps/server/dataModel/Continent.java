/*
 * Continent entity that lists its countries and caches two derived values: the countries that hold
 * at least one location, and the number of locations on the continent. Each cache is filled on
 * first request by a database query, and a listener is then added through addEMPSObjectListener.
 * Location events on this continent clear the cache and fire a change event, so the next call
 * queries again. Both getters are synchronized on the instance.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.emps.server.base.EMPSObjectAdapter;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.beans.AContinentBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class Continent
	extends AContinentBean
{
	/**
	 * Empty, so no attribute of this class is translatable.
	 */
	public static final HashSet<String> TRANSLATABLES = new HashSet<String>(Arrays.asList(
		new String[] {}
		));

	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation()
	{
		return Arrays.asList(DataServer.getInstance(getObjectStore()));
	}

	@Override
	public void removeFromSystem()
	{
		deleteObject();
	}

	/**
	 * Die Laender, die zu diesem Kontinent gehören.
	 */
	public Collection<Country> getCountries()
	{
		// Uses the same dependants and name sort as getChildren, but wraps them with getGreedyList
		// instead of getLazyList.
		List<String> sort = new LinkedList<String>();
		sort.add("name");
		return getGreedyList(Country.class, getDependants(Country.class, "continent_id", sort));
	}


	/**
	 * Cache for getCountriesThatHaveLocations, where null means the next call queries again.
	 */
	List<Country> countriesWithLocations = null;

	/**
	 * Keeps the listener from being added again each time the cache is rebuilt.
	 */
	private boolean listenCountriesWithLocations = false;

	/**
	 * A changed attribute on a country of this continent only fires the change event and keeps the
	 * cache. A created or deleted location on this continent also clears the cache.
	 */
	private final EMPSObjectListener continentsWithLocationsListener = new EMPSObjectListener() {

		@Override
		public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object originalValue) {
			// Matches the country's continent against this instance by identity.
			if (theObject instanceof Country && (((Country) theObject).getContinent() == Continent.this)) {
				fireObjectChange("continentsWithLocations", null);
			}
		}

		@Override
		public void objectCreated(IAbstractPersistentEMPSObject theObject) {
			if (theObject instanceof Location) {
				// A new location is traced through its plz, state and country to find its
				// continent; a location without plz is skipped, a null link further along throws.
				if (((Location) theObject).getPlz() != null
						&& ((Location) theObject).getPlz().getState().getCountry().getContinent().getId() == Continent.this.getId()) {
					countriesWithLocations = null;
					fireObjectChange("continentsWithLocations", null);
				}
			}
		}

		@Override
		public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
			if (theObject instanceof Location) {
				Location loc = (Location)theObject;
				// Only acts while the cache is filled, and only when the location's country is in
				// the cached list.
				if (countriesWithLocations != null && countriesWithLocations.contains(loc.getPlz().getState().getCountry())) {
					countriesWithLocations = null;
					fireObjectChange("continentsWithLocations", null);
				}
			}
		}
	};

	public synchronized Collection<Country> getCountriesThatHaveLocations() {

		if (this.countriesWithLocations == null) {
			// Selects the countries of this continent that have a state with a plz with at least
			// one location, using nested count subqueries, with the continent id concatenated into
			// the condition.
			this.countriesWithLocations = getAll(Country.class, "continent_id=" + getId() + " AND (select count(*) from state where state.a_country_id=a_country.id AND (select count(*) from plz where plz.state_id=state.id AND ((select count(*) from location where plz_id=plz.id) > 0))>0)>0", null);

			if (!listenCountriesWithLocations) {
				listenCountriesWithLocations = true;
				addEMPSObjectListener(continentsWithLocationsListener);
			}
		}

		return countriesWithLocations;
	}

	/**
	 * Die Anzahl der Locations in diesem Kontinent
	 * Wird bei Bedarf abgefragt
	 * Bei Aenderung wird das Objekt entfernt
	 */
	Long locationCount = null;

	/**
	 * Matches the location's continent to this instance by identity, while the country listener's
	 * creation check compares ids.
	 */
	private final EMPSObjectListener locationCountListener = new EMPSObjectAdapter() {
		@Override
		public void objectCreated(IAbstractPersistentEMPSObject theObject) {
			// Created locations on this continent reset the count.
			if (theObject instanceof Location && ((Location) theObject).getPlz() != null
					&& ((Location) theObject).getPlz().getState().getCountry().getContinent() == Continent.this) {
				locationCount = null;
				fireObjectChange("locationcount", null);
			}
		}

		@Override
		public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
			// Deleted locations on this continent reset the count as well.
			objectCreated(theObject);
		}
	};

	public synchronized long getLocationCount() {
		if (locationCount == null) {
			// Joins location, plz, state and country rows, counts the locations whose country
			// belongs to this continent, and reads the number from the first row under the key
			// "count".
			List<Map> ret = getObjectStore().evaluate(Arrays.asList("count(*)"), Arrays.asList("location", "plz", "state", "a_country"), "location.plz_id = plz.id and plz.state_id = state.id and state.a_country_id = a_country.id and a_country.continent_id="+getId());
			if (ret != null && ret.size() > 0) {
				locationCount = (Long) ret.get(0).get("count");
			}
			// No row, or no count in it, falls back to zero, so the cached value is set from here
			// on.
			if (locationCount == null) {
				locationCount = 0L;
			}
			// Called each time the count is recomputed after a reset.
			addEMPSObjectListener(locationCountListener);
		}
		return locationCount;
	}


	public List<Country> getChildren()
	{
		List<String> sort = new LinkedList<String>();
		sort.add("name");
		// Same name-sorted dependants as getCountries, returned as a lazy list.
		return getLazyList(Country.class, getDependants(Country.class, "continent_id", sort));
	}

	@Override
	public String getToolTipText() {
	    String str = getName();

	    if ( getName() != null )
	        str = getName();

	    // String concatenation turns a null name into "<html>null</html>".
	    return "<html>" + str + "</html>";
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}

}
