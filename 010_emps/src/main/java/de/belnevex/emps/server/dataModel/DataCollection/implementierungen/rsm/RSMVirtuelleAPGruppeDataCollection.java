/*
 * Builds the map for a virtual work-package group from its name, booked hours and booking days
 * only. Plan, remaining hours, working days and completion are never written, so the base getters
 * for the last two fall back to 0.
 */
package de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.dataModel.VirtuellesArbeitspaketGruppe;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 *
 * @see {@link RSMDataCollectionBase} für die Zuweisung der Variablen.
 */
public class RSMVirtuelleAPGruppeDataCollection extends RSMDataCollectionBase<VirtuellesArbeitspaketGruppe> {

	protected static final int FIRST_BUCHUNG = 1600;
	protected static final int LAST_BUCHUNG = 1601;


	/**
	 * Für gecachte Daten
	 * @param map
	 */
	public RSMVirtuelleAPGruppeDataCollection(Map<Integer, Object> map) {
		super(map);
	}

	public RSMVirtuelleAPGruppeDataCollection(VirtuellesArbeitspaketGruppe t) {
		super(t);
	}

	@Override
	public Map<Integer, Object> provideDataMap(VirtuellesArbeitspaketGruppe obj) {
		Map<Integer, Object> ret = new HashMap<Integer, Object>();
		// An unnamed group gets a translatable default label.
		Object apName = obj.getName();
		if (apName == null) {
			apName = new TranslatableString("Virtuelle AP-Gruppe");
		}

		ret.put(AP_NAME, apName);
		ret.put(GELEISTET, obj.getGeleistet());
		ret.put(ID, obj.getId());
		ret.put(IS_ZUKUNFT, false);

		// The raw first and last booking days are kept under their own keys, alongside the derived
		// start and end.
		ret.put(FIRST_BUCHUNG, obj.getFirstBuchungstag());
		ret.put(LAST_BUCHUNG, obj.getLastBuchungstag());

		// Without any booking, the row gets the same fixed DateUtil as both start and end. With
		// bookings, it begins on the first booking day.
		Date firstBuchungstag = obj.getFirstBuchungstag();
		if (firstBuchungstag == null) {
			ret.put(START_DATUM, new DateUtil(2099, 1, 1));
			ret.put(ENDE_DATUM, new DateUtil(2099, 1, 1));
		} else {
			ret.put(START_DATUM, firstBuchungstag);
			ret.put(ENDE_DATUM, new Date()); // Ende ist der heutige Tag, nicht der letzte Buchungstag
		}
		return ret;
	}

	public Date getFirstBuchungstag() {
		return (Date) getDataMap().get(FIRST_BUCHUNG);
	}

	public Date getLastBuchungstag() {
		return (Date) getDataMap().get(LAST_BUCHUNG);
	}
}
