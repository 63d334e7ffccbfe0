/*
 * Named group of countries. Each membership is a separate XCountryRegionCountry link row that
 * refers to the region and to one country. The region's country list is derived from those links,
 * new members are added by creating links, and removal deletes every link before the region
 * itself. Creation is announced to the DataServer of the same object store.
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

@SuppressWarnings("serial")
public class CountryRegion extends CountryRegionBean {

  /**
   * Attributes marked as translatable for a region: its name and its description text.
   */
  public final static HashSet<String> TRANSLATABLES = new HashSet<String>(Arrays.asList(new String[] { "name", "beschreibung" }));

  @Override
  protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
      return Arrays.<PersistentEMPSObject> asList(DataServer.getInstance(getObjectStore()));
  }

  @Override
  public void removeFromSystem() {
    // Every link row is removed before the region itself.
    for (final Iterator<XCountryRegionCountry> iter = getVerbindungen().iterator(); iter.hasNext();) {
      final XCountryRegionCountry element = iter.next();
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
    String str = null;
    // A region without countries shows just its plain name. Otherwise the name is followed by a
    // rule and a bullet list of country names, wrapped in html.
    if (getAllCountries().size() == 0)
      return getName();
    else {
      str = "<hr><ul>";
      for (final Country element : getAllCountries()) {
        str += "<li>" + element.getName() + "</li>";
      }
      str += "</ul>";
    }
    return "<html>" + getName() + "<br>" + str + "</html>";
  }

  /**
   * Resolves each link to its country, in link order.
   */
  public List<Country> getAllCountries() {
    final Collection<XCountryRegionCountry> xCountryRegionCountry = getVerbindungen();
    final List<Country> ret = new ArrayList<Country>(xCountryRegionCountry.size());
    for (final Iterator<XCountryRegionCountry> iter = xCountryRegionCountry.iterator(); iter.hasNext();) {
      final XCountryRegionCountry element = iter.next();
      ret.add(element.getCountry());
    }
    return ret;
  }

  public Collection<XCountryRegionCountry> getVerbindungen() {
    return getLazyList(XCountryRegionCountry.class, getDependants(XCountryRegionCountry.class));
  }

  public void addCountries(final List<Country> list) {
    // Only the countries that ListUtils.AohneB yields from the given list against the current
    // members get a new link row, which carries both ids.
    final List<Country> newList = ListUtils.AohneB(list, getAllCountries());
    for (final Country country : newList) {
      final HashMap<String, Object> map = new HashMap<String, Object>();
      map.put("a_country_id", country.getId());
      map.put("country_region_id", getId());
      createObject(XCountryRegionCountry.class, map);
    }
  }

  @Override
  public List<? extends PersistentEMPSObject> getLoggingTargets() {
      return Arrays.asList();
  }
}
