/*
 * Accumulates per-id KPI counter lists by time unit and rolls them up into quarters and years on
 * demand. merge adds a caller's time-unit lists into the stored lists for an id and widens the
 * shared startDate/endDate range with each unit it sees. get then returns the stored lists
 * directly for months, or builds quarter and year sums that are cached per id. Every counter list
 * is indexed by ModelType ordinal, and applyEntryToList is where two such lists are added slot by
 * slot.
 */
package de.belnevex.emps.server.dataModel.projekte.kpi;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Month;
import de.belnevex.base.util.Quartal;
import de.belnevex.base.util.TimeUnit;
import de.belnevex.base.util.Year;
import de.belnevex.emps.server.dataModel.DataServer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class KpiModel {

	private static final Logger log = LoggerFactory.getLogger(KpiModel.class);

	/**
	 * The ordinals are list indices, with one slot per constant, so reordering or adding constants
	 * changes both what each slot means and the list length that applyEntryToList creates and
	 * reads.
	 */
	public enum ModelType
	{
		COUNT, COUNT_ONLY_COMPLETED, OTD, OTD_ONLY_COMPLETED, EFFICIENCY, EFFICIENCY_ONLY_COMPLETED, BOOKED_HOURS, BOOKED_HOURS_COMPLETED;
	}

	/**
	 * Earliest start and latest end of every unit passed to checkDates. Both are only ever widened
	 * and stay null until the first unit arrives.
	 */
	public DateUtil startDate;
	public DateUtil endDate;

	/**
	 * Quarter and year sums built by get, keyed by the Long id. merge does not touch these caches,
	 * so a sum, once built, is returned unchanged on later calls for that id.
	 */
	private final HashMap<Object, HashMap<TimeUnit, List<Integer>>> cacheMapQuartal = new HashMap<Object, HashMap<TimeUnit, List<Integer>>>();
	private final HashMap<Object, HashMap<TimeUnit, List<Integer>>> cacheMapYear = new HashMap<Object, HashMap<TimeUnit, List<Integer>>>();

	// Returns an empty map instead of null for unknown keys
	HashMap<KpiMapKey, HashMap<TimeUnit, List<Integer>>> map = new HashMap<KpiMapKey, HashMap<TimeUnit, List<Integer>>>(){
        // get yields a fresh empty map instead of null but does not store it, so callers must put
        // the map back to keep it, as merge does at its end.
        @Override
        public HashMap<TimeUnit, List<Integer>> get(Object key)
        {
            HashMap<TimeUnit, List<Integer>> dateutilIntMap = super.get(key);
            if (dateutilIntMap == null)
            {
                dateutilIntMap = new HashMap<TimeUnit, List<Integer>>();
            }
            return dateutilIntMap;
        }
	};
	private final DataServer server;

	public KpiModel(DataServer server)
	{
	    this.server = server;
	}


	/**
	 * The passed map replaces the default one, so its get can return null for unknown keys. Every
	 * unit it holds goes through checkDates so the date range covers the supplied data.
	 */
	public KpiModel(DataServer server, HashMap<KpiMapKey, HashMap<TimeUnit, List<Integer>>> map)
	{
	    this.server = server;
		this.map = map;
		for (Map.Entry<KpiMapKey, HashMap<TimeUnit, List<Integer>>> entry : map.entrySet())
		{
			for (de.belnevex.base.util.TimeUnit du : entry.getValue().keySet())
			{
				checkDates(du);
			}
		}
	}

	public void merge(Long id, HashMap<de.belnevex.base.util.TimeUnit, List<Integer>> kpiMap)
	{
		KpiMapKey keyByObject = getKeyByObject(id);
		if (keyByObject == null)
		{
			keyByObject = new KpiMapKey(id);
		}
		// The null check covers a plain map set by the second constructor; with the default map,
		// an unknown key yields an empty, unstored map instead.
		HashMap<de.belnevex.base.util.TimeUnit, List<Integer>> dateIntMap = map.get(keyByObject);
		if (dateIntMap == null)
		{
			dateIntMap = new HashMap<de.belnevex.base.util.TimeUnit, List<Integer>>();
		}
		for (Map.Entry<de.belnevex.base.util.TimeUnit, List<Integer>> entry : kpiMap.entrySet())
		{
			checkDates(entry.getKey());
			List<Integer> ints = dateIntMap.get(entry.getKey());
			// The stored list is added to in place. The list from kpiMap is only read and must
			// hold at least one value per ModelType.
			ints = applyEntryToList(entry, ints);
			dateIntMap.put(entry.getKey(), ints);
		}
		map.put(keyByObject, dateIntMap);
	}

	public int getChildCount(Long persObj)
	{
		KpiMapKey keyByObject = getKeyByObject(persObj);
		if (keyByObject != null)
		{
			return keyByObject.getCount();
		}
		// -99 is returned when no key has this id.
		return -99;
	}

	/**
	 * Scans the keys in turn until one matches, so the cost grows with the number of ids. Returns
	 * null when the map is null or nothing matches.
	 */
	public KpiMapKey getKeyByObject(Long id)
	{
		if (map == null)
		{
			return null;
		}
		KpiMapKey retKey = null;
		for (KpiMapKey mapKey : map.keySet())
		{
			if (mapKey == null)
			{
				log.info("jkhjk\u00f6hjkhjkh");
			}
			if (mapKey.getId() == id)
			{
				retKey = mapKey;
				break;
			}
		}
		return retKey;
	}

	private void checkDates(
	        de.belnevex.base.util.TimeUnit unit)
	{
		if (startDate == null || unit.getStartDate().before(startDate))
		{
			startDate = unit.getStartDate();
		}
		if (endDate == null || unit.getEndDate().after(endDate))
		{
			endDate = unit.getEndDate();
		}
	}

	public HashMap<KpiMapKey, HashMap<de.belnevex.base.util.TimeUnit, List<Integer>>> getMap()
	{
		return map;
	}

	public Set<Long> getContainedObjects()
	{
		Set<Long> retSet = new HashSet<Long>();
		for (KpiMapKey kpiMapKey : map.keySet())
		{
			retSet.add(kpiMapKey.getId());
		}
		return retSet;
	}

	public DateUtil getStartDate()
    {
        return startDate;
    }

    public DateUtil getEndDate()
    {
        return endDate;
    }


	public HashMap<TimeUnit, List<Integer>> getForMonth(long id)
	{
		// With the default map, an unknown id gives a null key, and map.get(null) then returns an
		// empty map rather than null.
		KpiMapKey keyByObject = getKeyByObject(id);
		return map.get(keyByObject);
	}

	public HashMap<Quartal, List<Integer>> getForQuartal(Object objectAtRow)
	{
		return null;
	}


	public Set<? extends TimeUnit> getTimeUnits(TimeUnit.TimeUnitType unitType, boolean completeTime) {
		// Without completeTime, the range starts at the month one year before the server date
		// instead of the earliest stored unit; the end is always endDate.
		DateUtil startDateToUse = completeTime ? startDate : server.getServerDate().addYear(-1).getOnlyMonth();

		switch (unitType)
		{
		case MONTH:
			return Month.getMonthsBetween(startDateToUse, endDate);
		case QUARTAL:
			return Quartal.getQuartalsBetween(startDateToUse, endDate);
		case YEAR:
			return Year.getYearsBetween(startDateToUse, endDate);
		default:
			return null;
		}
	}


	public HashMap<TimeUnit, List<Integer>> get(Long id, TimeUnit.TimeUnitType timeUnitType)
	{
		HashMap<TimeUnit, List<Integer>> retMap = null;
		KpiMapKey keyByObject = getKeyByObject(id);
		if (keyByObject != null)
		{
			switch (timeUnitType)
			{
			case MONTH:
				// The stored map itself is returned, so changes made by the caller alter the
				// model.
				return map.get(keyByObject);
			case QUARTAL:
				retMap = cacheMapQuartal.get(id);
				if (retMap != null)
				{
					return retMap;
				}
				retMap = new HashMap<TimeUnit, List<Integer>>();
				HashMap<TimeUnit, List<Integer>> hashMap = map.get(keyByObject);
				if (hashMap != null)
				{
					for (Map.Entry<de.belnevex.base.util.TimeUnit, List<Integer>> entry : hashMap.entrySet())
					{
						// Units whose start dates give equal Quartal keys are summed; for example,
						// monthly COUNT values 2, 3 and 1 for January to March become one list
						// with COUNT 6. Each quarter list starts from null, so the stored lists
						// are left unchanged.
						Quartal quartal = new Quartal(entry.getKey().getStartDate());
						List<Integer> ints = retMap.get(quartal);
						ints = applyEntryToList(entry, ints);
						retMap.put(quartal, ints);
					}
				}
				cacheMapQuartal.put(id, retMap);
				return retMap;
			case YEAR:
				retMap = cacheMapYear.get(id);
				if (retMap != null)
				{
					return retMap;
				}
				retMap = new HashMap<TimeUnit, List<Integer>>();
				hashMap = map.get(keyByObject);
				if (hashMap != null)
				{
					for (Map.Entry<TimeUnit, List<Integer>> entry : hashMap.entrySet())
					{
						Year year = new Year(entry.getKey().getStartDate());
						List<Integer> ints = retMap.get(year);
						ints = applyEntryToList(entry, ints);
						retMap.put(year, ints);
					}
				}
				cacheMapYear.put(id, retMap);
				return retMap;
			default:
				return null;
			}
		}
		return null;
	}


	private List<Integer> applyEntryToList(Map.Entry<TimeUnit, List<Integer>> entry, List<Integer> ints)
    {
        // A missing list is created with one zero per ModelType, eight in all, so the first entry
        // is copied in by adding it to zeros.
        if (ints == null)
        {
        	int length = ModelType.values().length;
            ints = new ArrayList<Integer>(length);
            for (int i = 0; i < length; i++)
            {
            	ints.add(0);
            }
        }
        // Adds the entry's values slot by slot to ints, which is changed in place and returned;
        // all eight ModelType slots are covered.
        ints.set(ModelType.COUNT.ordinal(), ints.get(ModelType.COUNT.ordinal()) + entry.getValue().get(ModelType.COUNT.ordinal()));
        ints.set(ModelType.COUNT_ONLY_COMPLETED.ordinal(), ints.get(ModelType.COUNT_ONLY_COMPLETED.ordinal()) + entry.getValue().get(ModelType.COUNT_ONLY_COMPLETED.ordinal()));
        ints.set(ModelType.BOOKED_HOURS.ordinal(), ints.get(ModelType.BOOKED_HOURS.ordinal()) + entry.getValue().get(ModelType.BOOKED_HOURS.ordinal()));
        ints.set(ModelType.BOOKED_HOURS_COMPLETED.ordinal(), ints.get(ModelType.BOOKED_HOURS_COMPLETED.ordinal()) + entry.getValue().get(ModelType.BOOKED_HOURS_COMPLETED.ordinal()));
        ints.set(ModelType.OTD.ordinal(), ints.get(ModelType.OTD.ordinal()) + entry.getValue().get(ModelType.OTD.ordinal()));
        ints.set(ModelType.OTD_ONLY_COMPLETED.ordinal(), ints.get(ModelType.OTD_ONLY_COMPLETED.ordinal()) + entry.getValue().get(ModelType.OTD_ONLY_COMPLETED.ordinal()));
        ints.set(ModelType.EFFICIENCY.ordinal(), ints.get(ModelType.EFFICIENCY.ordinal()) + entry.getValue().get(ModelType.EFFICIENCY.ordinal()));
        ints.set(ModelType.EFFICIENCY_ONLY_COMPLETED.ordinal(), ints.get(ModelType.EFFICIENCY_ONLY_COMPLETED.ordinal()) + entry.getValue().get(ModelType.EFFICIENCY_ONLY_COMPLETED.ordinal()));
        return ints;
    }


	/**
	 * Does nothing when no key has this id, so merge must have created the key first.
	 */
	public void raiseCount(Long id)
    {
        KpiMapKey keyByObject = getKeyByObject(id);
        if (keyByObject != null)
        {
            keyByObject.raiseCount();
        }
    }
}
