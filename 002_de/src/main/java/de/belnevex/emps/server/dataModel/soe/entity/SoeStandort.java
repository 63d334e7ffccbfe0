/*
 * Represents a location that reaches its place, country and holidays through its place and
 * postal-code link rows, and owns holiday links, bridge days and type links as dependant rows. The
 * single-assignment getters read the first link row, so they need at least one such row. The
 * calendar methods combine holiday links, filtered by weight and validity for a year, with all
 * bridge days. Removal deletes the owned rows on the server before the location itself.
 */
package de.belnevex.emps.server.dataModel.soe.entity;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.beans.SoeStandortBean;
import de.belnevex.emps.server.dataModel.soe.entity.interfaces.FeiertagsKalenderInterface;
import de.belnevex.emps.server.dataModel.soe.entity.interfaces.KalenderTableEreignisInterface;
import de.belnevex.emps.server.dataModel.soe.entity.interfaces.KalenderTableEreignisseInterface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SoeStandort extends SoeStandortBean
implements KalenderTableEreignisseInterface
, FeiertagsKalenderInterface {

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return null;
	}

	@Override
	public void removeFromSystem() {
		if (!isServer()) {
			// A client call only forwards the deletion to the server.
			super.executeOnServer();
		} else {
			List<PersistentEMPSObject> list = new ArrayList<PersistentEMPSObject>();

			// Holiday links, bridge days, type links and city/postal-code link rows belong only to
			// this location and go first, before the location itself.
			list.addAll(getAllSoeXFeiertagStandort());
			list.addAll(getAllSoeBrueckentage());
			list.addAll(getAllSoeXStandortTypStandort());
			list.addAll(getAllSoeXOrtPostleitzahlStandort());

			for (PersistentEMPSObject persistentEMPSObject : list) {
				persistentEMPSObject.removeFromSystem();
			}

			super.removeFromSystem();
		}
	}

	public List<SoeXOrtPostleitzahlStandort> getAllSoeXOrtPostleitzahlStandort() {
		return super.getGreedyList(SoeXOrtPostleitzahlStandort.class, super.getDependants(SoeXOrtPostleitzahlStandort.class));
	}

	///////////////////////////////////////////////
	//Einfachzuordnung, ANFANG
	///////////////////////////////////////////////
	public SoeOrt getSoeOrt() {
		// Takes the place from the first link row; with no link row get(0) throws
		// IndexOutOfBoundsException, and with several rows the first one depends on the dependant
		// list order.
		return getAllSoeXOrtPostleitzahlStandort().get(0).getSoeOrt();
	}

	public SoePostleitzahl getSoePostleitzahl() {
		return getAllSoeXOrtPostleitzahlStandort().get(0).getSoePostleitzahl();
	}

	public SoeXOrtPostleitzahlStandort getSoeXOrtPostleitzahlStandort() {
		return getAllSoeXOrtPostleitzahlStandort().get(0);
	}

	public List<SoeFeiertag> getAllSoeFeiertage() {
		// Holidays come from the country of the place, not from this location's own holiday links.
		return getSoeOrt().getSoeLand().getAllSoeFeiertage();
	}

	///////////////////////////////////////////////
	//Einfachzuordnung, ENDE
	///////////////////////////////////////////////

	///////////////////////////////////////////////
	//Mehrfachzuordnung, ANFANG
	///////////////////////////////////////////////
	public List<SoeXFeiertagStandort> getAllSoeXFeiertagStandort() {
		return getGreedyList(SoeXFeiertagStandort.class, getDependants(SoeXFeiertagStandort.class));
	}

	public List<SoeBrueckentag> getAllSoeBrueckentage() {
		return getGreedyList(SoeBrueckentag.class, getDependants(SoeBrueckentag.class));
	}

	public List<SoeXStandortTypStandort> getAllSoeXStandortTypStandort() {
		return getGreedyList(SoeXStandortTypStandort.class, getDependants(SoeXStandortTypStandort.class));
	}

	public List<SoeTypStandort> getAllSoeTypStandort() {

		List<SoeTypStandort> list = new ArrayList<SoeTypStandort>();

		for ( SoeXStandortTypStandort sts : getAllSoeXStandortTypStandort()) {
			// One type per type link row, so a type linked twice appears twice.
			list.add(sts.getSoeTypStandort());
		}

		return list;
	}
	///////////////////////////////////////////////
	//Mehrfachzuordnung, ENDE
	///////////////////////////////////////////////


	/**
	 * Sucht nach einem Brückentag anhand seines Namens. Ist keiner vorhanden, wird false geliefert.
	 */
	public boolean containsSoeBrueckentag(String name) {
		// Comparison is exact and case-sensitive, and the first matching bridge day ends the scan.
		if (name == null || name.isEmpty()) {
			return false;
		} else {
			for (SoeBrueckentag b : getAllSoeBrueckentage()) {
				if (b.getName().equals(name)) {
					return true;
				}
			}
			return false;
		}
	}

	///////////////////////////////////////////////
	//Creates
	///////////////////////////////////////////////

	public SoeXFeiertagStandort createSoeXFeiertagStandort(SoeFeiertag soeFeiertag
			, Date gueltigAb
			, Date gueltigBis
			, Double wertigkeit) {
		Map<String, Object> map = new HashMap<String, Object>();

		// A null holiday yields null, while dates and weight may be null; a null or zero weight
		// hides the link from getAllEreignisse.
		if (soeFeiertag == null) {
			return null;
		} else {
			map.put("soe_standort_id", getId());
			map.put("soe_feiertag_id", soeFeiertag.getId());
			map.put("gueltig_ab", gueltigAb);
			map.put("gueltig_bis", gueltigBis);
			map.put("wertigkeit", wertigkeit);
			return (SoeXFeiertagStandort) getObject(createObject(SoeXFeiertagStandort.class, map));
		}
	}

	public SoeBrueckentag createSoeBrueckentag(String name
			, String beschreibung) {
		Map<String, Object> map = new HashMap<String, Object>();

		if (name == null || name.isEmpty()) {
			return null;
		} else {
			map.put("soe_standort_id", super.getId());
			map.put("name", name);
			map.put("beschreibung", beschreibung);
			return (SoeBrueckentag) super.getObject(super.createObject(SoeBrueckentag.class, map));
		}
	}

	public SoeXStandortTypStandort createSoeXStandortTypStandort(SoeTypStandort soeTypStandort) {
		Map<String, Object> map = new HashMap<String, Object>();

		if (soeTypStandort == null) {
			return null;
		} else {
			map.put("soe_standort_id", this.getId());
			map.put("soe_a_typ_standort_id", soeTypStandort.getId());
			return (SoeXStandortTypStandort) getObject(createObject(SoeXStandortTypStandort.class, map));
		}
	}

	////////////////////////////////////////
	//Kalender-Feiertage, Bruecketage
	////////////////////////////////////////
	@Override
	public EreignisTyp[] getSupportedEreignisTypen() {
		return new EreignisTyp[] { EreignisTyp.FEIERTAG, EreignisTyp.BRUECKENTAG };
	}

	@Override
	public List<KalenderTableEreignisInterface> getAllEreignisse(EreignisTyp[] typen, int jahr) {
		List<KalenderTableEreignisInterface> list = new ArrayList<KalenderTableEreignisInterface>();

		// Calendar.getInstance keeps the current time of day and month 0 is January, so datum is
		// January 1 of jahr at the current clock time; for jahr 2024, a link valid from 2024-01-01
		// 00:00 counts as before datum once the clock is past midnight.
		Calendar calendar = Calendar.getInstance();
		calendar.set(jahr, 0, 1);
		Date datum = calendar.getTime();

		// Requested types are handled in array order; a type listed twice adds its entries twice,
		// and any other type adds nothing.
		for (EreignisTyp et : typen) {
			if (et == EreignisTyp.FEIERTAG) {
				for (SoeXFeiertagStandort fr : getAllSoeXFeiertagStandort()) {
					// Holiday links with a null or zero weight are skipped for every year.
					if (fr.getWertigkeit() != null && fr.getWertigkeit() != 0) {
						// Both bounds are exclusive: a link valid from exactly this January 1
						// moment is not shown. A link with neither date is always shown.
						if (fr.getGueltigAb() != null && fr.getGueltigBis() != null
								&& datum.after(fr.getGueltigAb()) && datum.before(fr.getGueltigBis())) {
							list.add(fr);
						} else if (fr.getGueltigAb() != null && fr.getGueltigBis() == null
								&& datum.after(fr.getGueltigAb())) {
							list.add(fr);
						} else if (fr.getGueltigAb() == null && fr.getGueltigBis() != null
								&& datum.before(fr.getGueltigBis())) {
							list.add(fr);
						} else if (fr.getGueltigAb() == null && fr.getGueltigBis() == null) {
							list.add(fr);
						}
					}
				}
			} else if (et == EreignisTyp.BRUECKENTAG) {
				// Bridge days are added for every year, as they get no validity check here.
				list.addAll(getAllSoeBrueckentage());
			}
		}

		return list;
	}

	@Override
	public List<SoeFeiertag> getAllGueltigenFeiertage() {
		// The valid holidays are all holidays of the country, with no filtering by date.
		return getAllSoeFeiertage();
	}

	@Override
	public PersistentEMPSObject getPersistentObject() {
		return this;
	}

	@Override
	public SoeLand getSoeLand() {
		// Also needs a first link row, through getSoeOrt.
		return getSoeOrt().getSoeLand();
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}



}
