/*
 * Stores values in three nested hash maps, keyed by persObjId, then BuchungsPeriode, then MPCDATA
 * key, and tracks the earliest and latest period seen. Every put overload ends in the
 * five-argument put, where a Double written onto an existing Double is added and any other value
 * replaces the old one. getMpcEintraege turns the maps back into entries and appends per-period
 * totals. getAsYears folds all months of a year into one month-0 period. The first and last
 * periods feed getBuchungsPerioden and getBuchungsPeriodenAsYears.
 */
package de.belnevex.emps.server.dataModel.projekte.mpc;

import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.BuchungsPeriode;
import de.belnevex.emps.server.dataModel.projekte.mpc.MpcServer.MPCDATA;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map.Entry;
import java.util.Set;

public class MpcHashMap implements Serializable {

	private static final long serialVersionUID = -6470742323788839941L;

	private final HashMap<Long, HashMap<BuchungsPeriode, HashMap<Enum<MpcServer.MPCDATA>, Object>>> map = new HashMap<>();

	/**
	 * Both bounds stay null until checkBuchungsPeriode sees a period whose year is neither 0 nor
	 * 9999.
	 */
	private BuchungsPeriode firstBuchungsPeriode = null;
	private BuchungsPeriode lastBuchungsPeriode = null;

	public MpcHashMap() {
	}

	/**
	 * Der Konstruktor mit einer Liste von MpcEintraegen, die in die Map aufgenommen werden
	 *
	 * @param mpcEintragList
	 */
	public MpcHashMap(List<MpcEintrag> mpcEintragList) {
		put(mpcEintragList);
	}

	public List<MpcEintrag> getMpcEintraege() {
		List<MpcEintrag> retList = new ArrayList<>();

		for (Entry<Long, HashMap<BuchungsPeriode, HashMap<Enum<MPCDATA>, Object>>> entry : map.entrySet()) {
			Long persObjId = entry.getKey();
			for (Entry<BuchungsPeriode, HashMap<Enum<MPCDATA>, Object>> entry2 : entry.getValue().entrySet()) {
				BuchungsPeriode buchungsPeriode = entry2.getKey();
				checkBuchungsPeriode(buchungsPeriode);
				Double sumPlan = 0.0;
				Double sumIst = 0.0;
				for (Entry<Enum<MPCDATA>, Object> entry3 : entry2.getValue().entrySet()) {
					Enum<MpcServer.MPCDATA> key = entry3.getKey();
					Object value = entry3.getValue();

					// The MpcEintrag constructor files each value as Double, Long or String by its
					// runtime type. Values under IST_LIST or PLAN_LIST keys are cast to Double, so
					// those keys must hold Doubles.
					retList.add(new MpcEintrag(persObjId, key, buchungsPeriode.getMonat(), buchungsPeriode.getJahr(), value));
					if (MpcServer.IST_LIST.contains(key)) {
						sumIst += (Double) value;
					}
					else if (MpcServer.PLAN_LIST.contains(key)) {
						sumPlan += (Double) value;
					}
				}
				// Every period gets an IST_GESAMT entry, which is 0.0 if it held no IST value.
				// PLAN_GESAMT is added only when both month and year are nonzero, so period 0/2020
				// gets none.
				retList.add(new MpcEintrag(persObjId, MpcServer.MPCDATA.IST_GESAMT, buchungsPeriode.getMonat(), buchungsPeriode.getJahr(), sumIst));
				if (buchungsPeriode.getMonat() != 0 && buchungsPeriode.getJahr() != 0) {
					retList.add(
							new MpcEintrag(persObjId, MpcServer.MPCDATA.PLAN_GESAMT, buchungsPeriode.getMonat(), buchungsPeriode.getJahr(), sumPlan));
				}
			}
		}

		return retList;
	}

	/**
	 * Übernimmt alle Einträge der übergebenen Map; vorhandene Double-Werte werden addiert, andere überschrieben
	 *
	 * @param mapToMerge
	 */
	public void mergeAll(MpcHashMap mapToMerge) {

		// Goes through put, so for a key present in both maps Doubles are summed (1.5 here plus
		// 2.0 there gives 3.5) and other values are overwritten.
		for (Entry<Long, HashMap<BuchungsPeriode, HashMap<Enum<MPCDATA>, Object>>> entry : mapToMerge.entrySet()) {
			for (Entry<BuchungsPeriode, HashMap<Enum<MPCDATA>, Object>> entry2 : entry.getValue().entrySet()) {
				put(entry.getKey(), entry2.getKey(), entry2.getValue());
			}
		}
	}

	/**
	 * Übernimmt nur die Einträge der persObjIds, die in dieser Map noch nicht enthalten sind
	 *
	 * @param mapToMerge
	 */
	public void merge(MpcHashMap mapToMerge) {

		for (Entry<Long, HashMap<BuchungsPeriode, HashMap<Enum<MPCDATA>, Object>>> entry : mapToMerge.entrySet()) {
			// A persObjId already present here is skipped entirely, even for periods it does not
			// yet have.
			if (!map.containsKey(entry.getKey())) {
				for (Entry<BuchungsPeriode, HashMap<Enum<MPCDATA>, Object>> entry2 : entry.getValue().entrySet()) {
					put(entry.getKey(), entry2.getKey(), entry2.getValue());
				}
			}
		}
	}

	public void put(List<MpcEintrag> mpcEintragList) {
		for (MpcEintrag mpcEintrag : mpcEintragList) {
			put(mpcEintrag);
		}
	}

	public void put(MpcEintrag mpcEintrag) {
		put(mpcEintrag.getPersObjId(), mpcEintrag.getBuchungsPeriode(), mpcEintrag.getKey(), mpcEintrag.getValue());
	}

	private void put(Long persObjId, BuchungsPeriode bp, HashMap<Enum<MPCDATA>, Object> dataMap) {
		for (Entry<Enum<MPCDATA>, Object> entry : dataMap.entrySet()) {
			put(persObjId, bp, entry.getKey(), entry.getValue());
		}
	}

	public void put(Long persObjId, BuchungsPeriode bp, Enum<MPCDATA> key, Object value) {
		put(persObjId, bp, key, value, false);
	}

	public void put(Long persObjId, BuchungsPeriode bp, Enum<MPCDATA> key, Object value, boolean calculateGesamtPlan) {
		checkBuchungsPeriode(bp);

		// ursprünglichen Wert merken, value wird ggf. aufsummiert
		Object oldValue = value;

		HashMap<BuchungsPeriode, HashMap<Enum<MPCDATA>, Object>> persObjMap = map.get(persObjId);
		if (persObjMap == null) {
			persObjMap = new HashMap<>();
			map.put(persObjId, persObjMap);
		}

		HashMap<Enum<MPCDATA>, Object> hashMap = persObjMap.get(bp);
		if (hashMap == null) {
			hashMap = new HashMap<>();
			persObjMap.put(bp, hashMap);
		}

		// wenn zu setzender Wert und auch der vorhandene Wert ein Double ist, dann addieren
		Object hashMapValue = hashMap.get(key);
		if (hashMapValue instanceof Double && value instanceof Double) {
			// Example: a stored 2.0 and a new 1.5 give 3.5, while oldValue keeps the unsummed 1.5
			// for the Gesamtplan step below.
			value = ((Double) oldValue) + ((Double) (hashMapValue != null ? hashMapValue : 0.0));
		}

		hashMap.put(key, value);

		// The nested put goes through the four-argument overload with false, so it never recurses
		// further. Repeated plan values accumulate as Doubles in period 0/0.
		if (calculateGesamtPlan && bp.getJahr() != 0 && bp.getMonat() != 0) {
			if (MpcServer.PLAN_LIST.contains(key)) {
				// Planwert zusätzlich auf den Gesamtplan der Periode 0/0 aufaddieren
				put(persObjId, new BuchungsPeriode(0, 0), MPCDATA.PLAN_GESAMT, oldValue);
			}
		}
	}

	private void checkBuchungsPeriode(BuchungsPeriode bp) {
		if (bp.getJahr() == 0 || bp.getJahr() == 9999) {
			return;
		}

		// The first period is replaced whenever it is after bp, and the last whenever bp is after
		// it, so the pair widens and never narrows.
		if (firstBuchungsPeriode == null || firstBuchungsPeriode.after(bp)) {
			firstBuchungsPeriode = bp;
		}
		if (lastBuchungsPeriode == null || bp.after(lastBuchungsPeriode)) {
			lastBuchungsPeriode = bp;
		}
	}

	private Set<Entry<Long, HashMap<BuchungsPeriode, HashMap<Enum<MPCDATA>, Object>>>> entrySet() {
		return map.entrySet();
	}

	@Deprecated
	public HashMap<BuchungsPeriode, HashMap<Enum<MPCDATA>, Object>> get(long id) {
		// Always throws, forcing callers to choose between month and year views.
		throw new RuntimeException("Geht nicht. Explizit zwischen getAsMonths(long id) oder getAsYears(long id) entscheiden.");
	}

	/**
	 * Returns the live inner map, or null for an unknown id. Writes through it bypass summing and
	 * period tracking.
	 */
	public HashMap<BuchungsPeriode, HashMap<Enum<MPCDATA>, Object>> getAsMonths(long id) {
		return map.get(id);
	}

	public HashMap<BuchungsPeriode, HashMap<Enum<MPCDATA>, Object>> getAsYears(long id) {
		HashMap<BuchungsPeriode, HashMap<Enum<MPCDATA>, Object>> retMap = new HashMap<>();
		HashMap<BuchungsPeriode, HashMap<Enum<MPCDATA>, Object>> hashMap = map.get(id);

		if (hashMap != null) {
			for (Entry<BuchungsPeriode, HashMap<Enum<MPCDATA>, Object>> entry : hashMap.entrySet()) {
				// The key is copied before setMonth(0) so the period keys stored in map stay
				// unchanged.
				BuchungsPeriode jahresPeriode = entry.getKey().copy();
				jahresPeriode.setMonth(0);

				HashMap<Enum<MPCDATA>, Object> valueMap = entry.getValue();

				HashMap<Enum<MPCDATA>, Object> vorhandenEnumValueMap = retMap.get(jahresPeriode);
				if (vorhandenEnumValueMap == null) {
					vorhandenEnumValueMap = new HashMap<>();
					retMap.put(jahresPeriode, vorhandenEnumValueMap);
				}
				for (Entry<Enum<MPCDATA>, Object> enumValueEntry : valueMap.entrySet()) {
					Enum<MPCDATA> key = enumValueEntry.getKey();
					// Doubles are added up, any other value replaces the previous one, as in put.
					// E.g. months 3 and 4 of a year holding 1.0 and 2.0 give 3.0 under month 0.
					Object value = enumValueEntry.getValue();

					Object vorhandenValue = vorhandenEnumValueMap.get(key);
					// A Double meeting a non-Double already stored replaces it instead of being
					// added.
					if (value instanceof Double && (vorhandenValue == null || vorhandenValue instanceof Double)) {
						vorhandenEnumValueMap.put(key, (Double) value + (vorhandenValue != null ? (Double) vorhandenValue : 0));
					}
					else {
						vorhandenEnumValueMap.put(key, value);
					}
				}
			}
		}

		return retMap;
	}

	public HashMap<Long, HashMap<BuchungsPeriode, HashMap<Enum<MPCDATA>, Object>>> getMap() {
		return map;
	}

	public List<BuchungsPeriode> getBuchungsPerioden() {
		// Both bounds are still null if no period with a year other than 0 or 9999 has been put.
		return BuchungsPeriode.getBuchungsPeriodenBetween(getFirstBuchungsPeriode(), getLastBuchungsPeriode());
	}

	public BuchungsPeriode getFirstBuchungsPeriode() {
		return firstBuchungsPeriode;
	}

	public BuchungsPeriode getLastBuchungsPeriode() {
		return lastBuchungsPeriode;
	}

	public List<BuchungsPeriode> getBuchungsPeriodenAsYears() {
		List<BuchungsPeriode> retList = new ArrayList<>();

		for (BuchungsPeriode bp : getBuchungsPerioden()) {
			// Collapses each month to month 0 of its year. contains uses BuchungsPeriode equality,
			// keeping one entry per year in first-seen order.
			BuchungsPeriode test = new BuchungsPeriode(0, bp.getJahr());
			if (!retList.contains(test)) {
				retList.add(test);
			}
		}
		return retList;
	}

	public List<Long> keySet() {
		// Returns a new list, so changing it leaves the map alone.
		return new ArrayList<>(map.keySet());
	}

}
