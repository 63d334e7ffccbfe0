/*
 * Models a Landesteil (state, canton) under a SoeLand. It owns Orte and SoeXFeiertagLandesteil
 * links as dependants and takes its Feiertage and Ferien from its land. New Orte carry both this
 * Landesteil's id and the land's id. Calendar events come from the link objects, filtered by their
 * own validity range for the requested year, while getAllGueltigenFeiertage returns all of the
 * land's Feiertage with no filtering. Removal on the server deletes the Orte and links first and
 * then the Landesteil itself.
 */
package de.belnevex.emps.server.dataModel.soe.entity;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.base.util.comparatoren.ComparatorPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryWarning;
import de.belnevex.emps.server.dataModel.beans.SoeLandesteilBean;
import de.belnevex.emps.server.dataModel.soe.entity.interfaces.FeiertagsKalenderInterface;
import de.belnevex.emps.server.dataModel.soe.entity.interfaces.GeodatenInterface;
import de.belnevex.emps.server.dataModel.soe.entity.interfaces.KalenderTableEreignisInterface;
import de.belnevex.emps.server.dataModel.soe.entity.interfaces.KalenderTableEreignisseInterface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Landesteil (Bundesland, Kanton o.Ä.)
 *
 *
 */
public class SoeLandesteil
		extends SoeLandesteilBean
		implements FeiertagsKalenderInterface, GeodatenInterface, KalenderTableEreignisseInterface {

	/**
	 * Shared constant handed out by getKlassenname.
	 */
	private final static TranslatableString KLASSENNAME = new TranslatableString("Landesteil (Bundesland, Kanton o.Ä.)");

	public SoeLandesteil() {

	}

	@Override
	public TranslatableString getKlassenname() {

		return KLASSENNAME;
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Creation is reported to the owning land, which gets this Landesteil as a dependant.
		return Arrays.asList(getSoeLand());
	}

	@Override
	public void removeFromSystem() {

		// Client calls are forwarded to the server, and the cascade runs only there.
		if (!this.isServer()) {
			super.executeOnServer();
		} else {
			List<PersistentEMPSObject> list = new ArrayList();

			list.addAll(getAllSoeOrte());
			// Only the per-Landesteil links are removed; the Feiertage themselves belong to the
			// land and survive.
			list.addAll(getAllSoeXFeiertagLandesteil());

			for (PersistentEMPSObject o : list) {
				o.removeFromSystem();
			}

			super.removeFromSystem();
		}
	}

	public List<SoeOrt> getAllSoeOrte() {

		return super.getGreedyList(SoeOrt.class, super.getDependants(SoeOrt.class));
	}

	public List<SoeOrt> getAllSoeOrteAlphaSortiert() {

		List<SoeOrt> list = getAllSoeOrte();
		Collections.sort(list, new ComparatorPersistentEMPSObject());
		return list;
	}

	public SoeOrt getSoeOrt(String name) {

		if (name != null && !name.isEmpty()) {
			for (SoeOrt o : getAllSoeOrte()) {
				// Exact, case-sensitive match; the first hit is returned, and null is returned for
				// a null or empty name or when nothing matches.
				if (o.getName().equals(name)) {
					return o;
				}
			}
			return null;
		} else {
			return null;
		}
	}

	public List<SoeXOrtPostleitzahlStandort> getAllSoeXOrtPostleitzahlOhneStandort() {

		List<SoeXOrtPostleitzahlStandort> list = new ArrayList();
		for (SoeOrt o : getAllSoeOrte()) {
			// Orte that return a null list are skipped, and the rest are concatenated in Ort
			// order.
			if (o.getAllSoeXOrtPostleitzahlOhneStandort() == null) {
				continue;
			}
			list.addAll(o.getAllSoeXOrtPostleitzahlOhneStandort());
		}
		return list;
	}

	public List<SoeXOrtPostleitzahlStandort> getAllSoeXOrtPostleitzahlOhneStandortAlphaSortiert() {

		List<SoeXOrtPostleitzahlStandort> list = getAllSoeXOrtPostleitzahlOhneStandort();
		Collections.sort(list, new ComparatorPersistentEMPSObject());
		return list;
	}

	public List<SoeOrt> getAllSoeOrteMitStandorten() {

		List<SoeOrt> list = new ArrayList();
		for (SoeOrt o : getAllSoeOrte()) {
			// An Ort counts when it has at least one postcode entry with a Standort.
			if (!o.getAllSoeXOrtPostleitzahlMitStandort().isEmpty()) {
				list.add(o);
			}
		}
		return list;
	}

	public List<SoeOrt> getAllSoeOrteMitStandortenAlphaSortiert() {

		List<SoeOrt> list = getAllSoeOrteMitStandorten();
		Collections.sort(list, new ComparatorPersistentEMPSObject());
		return list;
	}

	public List<SoeXFeiertagLandesteil> getAllSoeXFeiertagLandesteil() {

		// These links tie a Feiertag to this Landesteil and carry their own validity range, which
		// getAllEreignisse filters on.
		return super.getGreedyList(SoeXFeiertagLandesteil.class, super.getDependants(SoeXFeiertagLandesteil.class));
	}

	public List<SoeFeiertag> getAllSoeFeiertage() {

		// Delegates to the land, so every Landesteil of a land sees the same Feiertag list.
		return getSoeLand().getAllSoeFeiertage();
	}

	public List<SoeFerien> getAllSoeFerien() {

		return getSoeLand().getAllSoeFerien();
	}

	public SoeOrt createSoeOrt(String name, Double laengengrad, Double breitengrad) {

		Map<String, Object> map = new HashMap();
		if (name != null && !name.isEmpty()) {
			// Both ids are set, so the Ort is a dependant of this Landesteil and also of the land.
			map.put("soe_landesteil_id", super.getId());
			map.put("soe_land_id", getSoeLand().getId());
			map.put("name", name);
			map.put("laengengrad", laengengrad);
			map.put("breitengrad", breitengrad);
			return (SoeOrt) super.getObject(super.createObject(SoeOrt.class, map));
		}
		return null;
	}

	@Override
	public SoeLand getSoeLand() {

		return (SoeLand) super.getSoeLandId();
	}

	@Override
	public List<SoeFeiertag> getAllGueltigenFeiertage() {

		// No year or validity filtering is applied here, unlike getAllEreignisse.
		return getAllSoeFeiertage();
	}

	@Override
	public PersistentEMPSObject getPersistentObject() {

		// Lets FeiertagsKalenderInterface callers reach the entity itself.
		return this;
	}

	@Override
	public Set<SoeStandort> getAllSoeStandorte() {

		// A HashSet collapses Standorte reached through more than one Ort.
		Set<SoeStandort> list = new HashSet();
		for (SoeOrt o : getAllSoeOrteMitStandorten()) {
			if (o.getAllSoeStandorte() != null) {
				list.addAll(o.getAllSoeStandorte());
			}
		}
		return list;
	}

	@Override
	public EreignisTyp[] getSupportedEreignisTypen() {
		return new EreignisTyp[] { EreignisTyp.FEIERTAG, EreignisTyp.BRUECKENTAG};
	}

	@Override
	public List<KalenderTableEreignisInterface> getAllEreignisse(EreignisTyp[] typen, int jahr) {
		List<KalenderTableEreignisInterface> ereignisse = new ArrayList<>();

		Calendar calendar = Calendar.getInstance();
		// The reference date is the first day of jahr at the current time of day, because
		// Calendar.set leaves the hour fields unchanged.
		calendar.set(jahr, 0, 1);
		Date datum = calendar.getTime();

		for (final EreignisTyp et : typen) {

			// Feiertag events are the link objects, not SoeFeiertag, so validity is decided per
			// Landesteil. A repeated FEIERTAG in typen adds the matching links again.
			if (et == EreignisTyp.FEIERTAG) {
				for (SoeXFeiertagLandesteil fl : getAllSoeXFeiertagLandesteil()) {
					// Same exclusive bounds as SoeLand.getAllSoeFeiertageGueltig: an entry
					// starting or ending exactly on datum is not included; one with no bounds
					// at all is always included.
					if (fl.getGueltigAb() != null && fl.getGueltigBis() != null && datum.after(fl.getGueltigAb()) && datum.before(fl.getGueltigBis())) {
						ereignisse.add(fl);
					} else if (fl.getGueltigAb() != null && fl.getGueltigBis() == null && datum.after(fl.getGueltigAb())) {
						ereignisse.add(fl);
					} else if (fl.getGueltigAb() == null && fl.getGueltigBis() != null && datum.before(fl.getGueltigBis())) {
						ereignisse.add(fl);
					} else if (fl.getGueltigAb() == null && fl.getGueltigBis() == null) {
						ereignisse.add(fl);
					}
				}
			}
			if (et == EreignisTyp.BRUECKENTAG) {
				// TODO: implement brückentage
			}
		}
		return ereignisse;
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnSoeLandId(DeletionCheckResultEntry parent) {
		// When a land is checked for deletion, each of its Landesteile contributes an "in use"
		// warning.
		return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets()
	{
		// A fixed-size empty list: no logging targets.
		return Arrays.asList();
	}
}
