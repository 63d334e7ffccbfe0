/*
 * Groups several countries into a named region through XCountryRegionCountry link rows.
 * getVerbindungen loads those link rows, and getAllCountries maps each link to its Country.
 * addCountries creates link rows, the tooltip lists member names, and removal deletes the links
 * before the region.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.base.util.ListUtils;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.beans.CountryRegionBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * Klasse, welche die Tabelle country_region aus der EMPS-Db persistent
 * repräsentiert. Region, welche eine oder mehrere Länder zusammen fasst.
 */
public class CountryRegion extends CountryRegionBean {

	/**
	 * Both name and beschreibung are declared translatable.
	 */
	public static final HashSet<String> TRANSLATABLES = new HashSet<String>(Arrays.asList(new String[] { "name", "beschreibung" }));

	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Only the DataServer of this object store is notified when a region is created.
		return Arrays.asList(new PersistentEMPSObject[] { DataServer.getInstance(getObjectStore()) });
	}

	@Override
	public void removeFromSystem() {
		// Each link row is removed before the region itself.
		Iterator iter = getVerbindungen().iterator();
		while (iter.hasNext()) {
			XCountryRegionCountry element = (XCountryRegionCountry) iter.next();
			element.removeFromSystem();
		}
		super.removeFromSystem();
	}

	@Override
	public String getName() {
		return super.getName();
	}

	@Override
	public String getToolTipText() {
		// getAllCountries reloads the links on every call. A region with countries A and B gives
		// "<html>Name<br><hr><ul><li>A</li><li>B</li></ul></html>".
		if (getAllCountries().size() == 0) {
			return getName();
		} else {
			String str = "<hr><ul>";
			for (Country element : getAllCountries()) {
				str += "<li>" + element.getName() + "</li>";
			}
			str += "</ul>";
			return "<html>" + getName() + "<br>" + str + "</html>";
		}
	}

	public List<Country> getAllCountries() {
		Collection<XCountryRegionCountry> xCountryRegionCountry = getVerbindungen();
		List<Country> ret = new ArrayList<Country>(xCountryRegionCountry.size());
		Iterator iter = xCountryRegionCountry.iterator();
		while (iter.hasNext()) {
			XCountryRegionCountry element = (XCountryRegionCountry) iter.next();
			ret.add(element.getCountry());
		}

		return ret;
	}

	public Collection<XCountryRegionCountry> getVerbindungen() {
		return getLazyList(XCountryRegionCountry.class, getDependants(XCountryRegionCountry.class));
	}

	public void addCountries(List<Country> list) {
		// New link rows are created only for the countries returned by ListUtils.AohneB for the
		// given list and the current members.
		List<Country> newList = ListUtils.AohneB(list, getAllCountries());
		for (Country country : newList) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			// Each link row stores the country id and this region's id.
			map.put("a_country_id", country.getId());
			map.put("country_region_id", this.getId());
			createObject(XCountryRegionCountry.class, map);
		}
	}
}
