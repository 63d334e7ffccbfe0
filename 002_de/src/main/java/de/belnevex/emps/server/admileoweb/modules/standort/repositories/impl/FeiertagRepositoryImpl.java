/*
 * Looks up and creates bank holidays through the SystemAdapter, using the Bankholiday record
 * class. create checks its arguments, packs them into a map of attribute names to values, and lets
 * the adapter create and return the object.
 */
package de.belnevex.emps.server.admileoweb.modules.standort.repositories.impl;

import com.google.common.base.Preconditions;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.admileoweb.modules.SystemAdapter;
import de.belnevex.emps.server.admileoweb.modules.standort.entities.Feiertag;
import de.belnevex.emps.server.admileoweb.modules.standort.repositories.FeiertagRepository;
import de.belnevex.emps.server.dataModel.Bankholiday;
import de.belnevex.emps.server.dataModel.Country;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.inject.Inject;

public class FeiertagRepositoryImpl implements FeiertagRepository {

    private final SystemAdapter systemAdapter;

    @Inject
    public FeiertagRepositoryImpl(SystemAdapter systemAdapter) {
        this.systemAdapter = systemAdapter;
    }

    @Override
    public Optional<Feiertag> find(long id) {
        return systemAdapter.find(Bankholiday.class, id);
    }

    @Override
    public List<Feiertag> getAll() {
        return systemAdapter.getAll(Bankholiday.class);
    }

    @Override
    public Feiertag create(LocalDate date, String name, Country country) {
        // All three arguments must be non-null; Guava's checkNotNull throws NullPointerException
        // before any map is built or any object is created.
        Preconditions.checkNotNull(date);
        Preconditions.checkNotNull(name);
        Preconditions.checkNotNull(country);

        Map<String, Object> map = new HashMap<>();
        // The date is stored as the value that DateUtil.fromLocalDate returns, not as the
        // LocalDate itself.
        map.put("date", DateUtil.fromLocalDate(date));
        map.put("name", name);
        // Only the country's id is stored, under the key a_country_id, not the Country object.
        map.put("a_country_id", country.getId());
        return systemAdapter.createObject(Bankholiday.class, map);
    }
}
