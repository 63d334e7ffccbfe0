package de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.dataModel.VirtuellesArbeitspaket;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * RSM row of a virtual work package (booked without a plan): its name, the hours booked on it and
 * its first and last booking day. Like {@link RSMVirtuelleAPGruppeDataCollection} for the groups,
 * the bar runs from the first booking to today; without bookings it is moved out of sight to
 * 1 Jan 2099.
 *
 * @see RSMDataCollectionBase for the shared keys
 */
public class RSMVirtuellesAPDataCollection extends RSMDataCollectionBase<VirtuellesArbeitspaket> {

	/**
	 * Kept far above the shared keys of RSMDataCollectionBase so they never overwrite one. A new
	 * key here or in a subclass needs a number of its own.
	 */
	protected static final int FIRST_BUCHUNG = 1600;
	protected static final int LAST_BUCHUNG = 1601;

	/**
	 * For cached data.
	 */
	public RSMVirtuellesAPDataCollection(Map<Integer, Object> map) {
		// The map must be one that provideDataMap built. The getters below read FIRST_BUCHUNG and
		// LAST_BUCHUNG from it and give null where it lacks them.
		super(map);
	}

	public RSMVirtuellesAPDataCollection(VirtuellesArbeitspaket vap) {
		super(vap);
	}

	@Override
	public Map<Integer, Object> provideDataMap(VirtuellesArbeitspaket vap) {
		Map<Integer, Object> ret = new HashMap<Integer, Object>();
		// Typed Object because AP_NAME holds either the package's name or, when it has none, a
		// TranslatableString placeholder; readers must accept both.
		Object apName = vap.getName();
		if (apName == null) {
			apName = new TranslatableString("Virtuelles Arbeitspaket");
		}
		ret.put(AP_NAME, apName);
		ret.put(GELEISTET, vap.getIstStunden());
		ret.put(AKTUELLER_PLAN, vap.getPlanStunden());
		ret.put(ID, vap.getId());
		// A virtual package is never shown as future, whatever its booking days.
		ret.put(IS_ZUKUNFT, false);

		// Read once: the same value decides the bar below and is stored under FIRST_BUCHUNG.
		Date firstBuchungstag = vap.getFirstBuchungstag();
		ret.put(FIRST_BUCHUNG, firstBuchungstag);
		// LAST_BUCHUNG is only stored for getLastBuchungstag. The bar ends today, not on the last
		// booking.
		ret.put(LAST_BUCHUNG, vap.getLastBuchungstag());
		// Without any booking, the bar gets the far-future day as both start and end. It then lies
		// outside any period the view shows and needs no null check there.
		if (firstBuchungstag == null) {
			ret.put(START_DATUM, new DateUtil(2099, 1, 1));
			ret.put(ENDE_DATUM, new DateUtil(2099, 1, 1));
		} else {
			ret.put(START_DATUM, firstBuchungstag);
			// Today as of the moment the map is built. A map kept in the cache keeps that end
			// until the map is built again.
			ret.put(ENDE_DATUM, new Date());
		}
		return ret;
	}

	public Date getFirstBuchungstag() {
		// Null when the package has no booking, or when a cached map lacks the key.
		return (Date) getDataMap().get(FIRST_BUCHUNG);
	}

	public Date getLastBuchungstag() {
		return (Date) getDataMap().get(LAST_BUCHUNG);
	}
}
