/*
 * Models a country that owns Landesteile, Orte, Feiertage and Ferien as dependants, loaded through
 * getGreedyList and getDependants, and builds filtered or name-sorted views of them. New children
 * are built from column-name maps handed to createObject, and each is keyed to this land by
 * soe_land_id. Whether the land is subdivided (getLandUnterteilt) decides two things: whether
 * removal walks its Landesteile or its Orte, and whether every Feiertag counts as valid in
 * getAllSoeFeiertageGueltig. Calendar events and Standorte are exposed through the implemented
 * interfaces, with Standorte gathered from Orte that have postcode entries with a Standort.
 */
package de.belnevex.emps.server.dataModel.soe.entity;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.base.util.comparatoren.ComparatorPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryWarning;
import de.belnevex.emps.server.dataModel.beans.SoeLandBean;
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
 * Land
 *
 *
 */
public class SoeLand
		extends SoeLandBean
		implements GeodatenInterface, KalenderTableEreignisseInterface {

	/**
	 * Shared constant handed out by getKlassenname for every instance.
	 */
	private final static TranslatableString KLASSENNAME = new TranslatableString("Land");

	public SoeLand() {

	}

	@Override
	public TranslatableString getKlassenname() {

		return KLASSENNAME;
	}


	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {

		// Returns a one-element list holding the continent; if the continent is null, the list
		// holds a null element rather than being empty.
		return Arrays.asList(getSoeKontinent());
	}

	@Override
	public void removeFromSystem() {

		// On a client the call is forwarded to the server, so the cascade below only ever runs
		// server-side.
		if (!this.isServer()) {
			super.executeOnServer();
		} else {
			List<PersistentEMPSObject> list = new ArrayList();

			// A subdivided land reaches its Orte through its Landesteile, whose own
			// removeFromSystem deletes their Orte. An undivided land holds its Orte directly.
			if (getLandUnterteilt()) {
				list.addAll(getAllSoeLandesteile());
			} else {
				list.addAll(getAllSoeOrte());
			}
			list.addAll(getAllSoeFeiertage());
			list.addAll(getAllSoeFerien());
			for (PersistentEMPSObject o : list) {
				o.removeFromSystem();
			}

			// Runs only after every dependant has been removed, so the land itself is deleted
			// last.
			super.removeFromSystem();
		}
	}

	public SoeKontinent getSoeKontinent() {

		return (SoeKontinent) super.getSoeAKontinentId();
	}

	public List<SoeLandesteil> getAllSoeLandesteile() {

		return super.getGreedyList(SoeLandesteil.class, super.getDependants(SoeLandesteil.class));
	}

	public List<SoeLandesteil> getAllSoeLandesteileAlphaSortiert() {

		List<SoeLandesteil> list = getAllSoeLandesteile();
		// Sorts the list returned by getAllSoeLandesteile in place and returns that same list.
		Collections.sort(list, new ComparatorPersistentEMPSObject());
		return list;
	}

	public SoeLandesteil getSoeLandesteil(String name) {

		// Null or empty names give null without loading anything. Otherwise the first Landesteil
		// whose name is exactly equal (case-sensitive) is returned.
		if (name != null && !name.isEmpty()) {
			for (SoeLandesteil o : getAllSoeLandesteile()) {
				if (o.getName().equals(name)) {
					return o;
				}
			}
			return null;
		} else {
			return null;
		}
	}

	public List<SoeLandesteil> getAllSoeLandesteileMitStandorten() {

		List<SoeLandesteil> list = new ArrayList();
		for (SoeLandesteil o : getAllSoeLandesteile()) {
			// A Landesteil is kept only if at least one of its Orte has a postcode entry with a
			// Standort.
			if (!o.getAllSoeOrteMitStandorten().isEmpty()) {
				list.add(o);
			}
		}
		return list;
	}

	public List<SoeLandesteil> getAllSoeLandesteileMitStandortenAlphaSortiert() {

		List<SoeLandesteil> list = getAllSoeLandesteileMitStandorten();
		Collections.sort(list, new ComparatorPersistentEMPSObject());
		return list;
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

		// Same lookup as getSoeLandesteil: exact, case-sensitive match, first hit wins, and null
		// for a null or empty name or when nothing matches.
		if (name != null && !name.isEmpty()) {
			for (SoeOrt o : getAllSoeOrte()) {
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
			// Orte that report a null list are skipped, so the result is the concatenation of the
			// non-null lists in Ort order.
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
			// An Ort qualifies when its list of postcode entries with a Standort is non-empty.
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

	public List<SoeFeiertag> getAllSoeFeiertage() {

		return super.getGreedyList(SoeFeiertag.class, super.getDependants(SoeFeiertag.class));
	}

	public List<SoeFeiertag> getAllSoeFesteFeiertage() {

		List<SoeFeiertag> list = new ArrayList();
		for (SoeFeiertag e : getAllSoeFeiertage()) {
			// Keeps only the Feiertage flagged as fixed; containsSoeDatumFesterFeiertag relies on
			// this subset.
			if (e.getFesterFeiertag()) {
				list.add(e);
			}
		}
		return list;
	}

	public List<SoeFeiertag> getAllSoeFeiertageGueltig(int jahr) {
		// Liste der gültigen Feiertage
		List<SoeFeiertag> list = new ArrayList();

		// The reference date is the first day of jahr (month 0 is January), but the time of day
		// stays the current clock time because Calendar.set does not reset it.
		Calendar calendar = Calendar.getInstance();
		calendar.set(jahr, 0, 1);
		Date datum = calendar.getTime();


		for (SoeFeiertag e : getAllSoeFeiertage()) {
			// In a subdivided land no Feiertag is filtered here, because validity is then decided
			// per Landesteil.
			if (getLandUnterteilt()) { // Land ist unterteilt -> immer gültig
				list.add(e);
			} else if (e.getGueltigAb() != null && e.getGueltigBis() != null && datum.after(e.getGueltigAb()) && datum.before(e.getGueltigBis())) {
				list.add(e);
			} else if (e.getGueltigAb() != null && e.getGueltigBis() == null && datum.after(e.getGueltigAb())) {
				list.add(e);
			} else if (e.getGueltigAb() == null && e.getGueltigBis() != null && datum.before(e.getGueltigBis())) {
				list.add(e);
			} else if (e.getGueltigAb() == null && e.getGueltigBis() == null) {
				list.add(e);
			}
		}
		return list;
	}

	public List<SoeFerien> getAllSoeFerien() {

		return super.getGreedyList(SoeFerien.class, super.getDependants(SoeFerien.class));
	}

	public boolean containsSoeLandesteil(String name) {

		// Null or empty names return false. Otherwise the result is true on the first exact,
		// case-sensitive name match.
		if (name != null && !name.isEmpty()) {
			for (SoeLandesteil o : getAllSoeLandesteile()) {
				if (o.getName().equals(name)) {
					return true;
				}
			}
			return false;
		} else {
			return false;
		}
	}

	public boolean containsSoeFeiertag(String name) {

		if (name != null && !name.isEmpty()) {
			for (SoeFeiertag o : getAllSoeFeiertage()) {
				if (o.getName().equals(name)) {
					return true;
				}
			}
			return false;
		} else {
			return false;
		}
	}

	public boolean containsSoeFerien(String name) {

		if (name != null && !name.isEmpty()) {
			for (SoeFerien o : getAllSoeFerien()) {
				if (o.getName().equals(name)) {
					return true;
				}
			}
			return false;
		} else {
			return false;
		}
	}

	public boolean containsSoeDatumFesterFeiertag(Date datum) {

		for (SoeFeiertag f : getAllSoeFesteFeiertage()) {
			// compareTo == 0 requires equality to the millisecond, so a date with a different time
			// of day on the same calendar day does not match.
			if (f.getSoeDatumFesterFeiertag().getDatum().compareTo(datum) == 0) {
				return true;
			}
		}
		return false;
	}

	public SoeLandesteil createSoeLandesteil(String name, String kuerzel, Double laengengrad, Double breitengrad) {

		Map<String, Object> map = new HashMap();
		// Without a name nothing is created and null is returned. Kuerzel and coordinates may be
		// null.
		if (name != null && !name.isEmpty()) {
			map.put("soe_land_id", super.getId());
			map.put("name", name);
			map.put("kuerzel", kuerzel);
			map.put("laengengrad", laengengrad);
			map.put("breitengrad", breitengrad);
			// createObject builds the row from the column map, and getObject resolves the result
			// to the entity instance.
			return (SoeLandesteil) super.getObject(super.createObject(SoeLandesteil.class, map));
		}
		return null;
	}

	public SoeOrt createSoeOrt(String name, Double laengengrad, Double breitengrad) {

		Map<String, Object> map = new HashMap();
		if (name != null && !name.isEmpty()) {
			map.put("soe_land_id", super.getId());
			// The Ort is attached to the land directly, with no Landesteil, so it appears in this
			// land's getAllSoeOrte.
			map.put("soe_landesteil_id", null);
			map.put("name", name);
			map.put("laengengrad", laengengrad);
			map.put("breitengrad", breitengrad);
			return (SoeOrt) super.getObject(super.createObject(SoeOrt.class, map));
		}
		return null;
	}

	public SoeFeiertag createSoeFeiertag(String name, boolean festerFeiertag, SoeTypFeiertag typ, Date datum) {

		Map<String, Object> soeFeiertagMap = new HashMap<String, Object>();
		// Both a name and a type are required, otherwise null is returned and nothing is created.
		if (name != null && !name.isEmpty() && typ != null) {
			soeFeiertagMap.put("soe_land_id", super.getId());
			soeFeiertagMap.put("soe_a_typ_feiertag_id", typ.getId());
			soeFeiertagMap.put("name", name);
			soeFeiertagMap.put("fester_feiertag", festerFeiertag);
			final SoeFeiertag soeFeiertag = (SoeFeiertag) super.getObject(super.createObject(SoeFeiertag.class, soeFeiertagMap));
			if (datum != null) {
				// The date is stored as a separate object created by the new Feiertag; with a null
				// datum the Feiertag has no date.
				soeFeiertag.createSoeDatumFeiertag(datum);
			}
			return soeFeiertag;
		}
		return null;
	}

	public SoeFerien createSoeFerien(String name) {

		Map<String, Object> map = new HashMap();
		if (name != null && !name.isEmpty()) {
			map.put("soe_land_id", super.getId());
			map.put("name", name);
			return (SoeFerien) super.getObject(super.createObject(SoeFerien.class, map));
		}
		return null;
	}

	@Override
	public Set<SoeStandort> getAllSoeStandorte() {

		// A HashSet is used so that a Standort reachable from several Orte appears only once.
		Set<SoeStandort> list = new HashSet();
		for (SoeOrt o : getAllSoeOrteMitStandorten()) {
			if (o.getAllSoeStandorte() != null) {
				list.addAll(o.getAllSoeStandorte());
			}
		}
		return list;
	}

	@Override
	public KalenderTableEreignisseInterface.EreignisTyp[] getSupportedEreignisTypen() {
		// Only Feiertage are offered as calendar events for a land.
		return new EreignisTyp[] { EreignisTyp.FEIERTAG};
	}

	@Override
	public List<KalenderTableEreignisInterface> getAllEreignisse(EreignisTyp[] typen, int jahr) {
		List<KalenderTableEreignisInterface> ereignisse = new ArrayList<>();

		// Each FEIERTAG entry in typen appends the full Feiertag list, so a repeated FEIERTAG adds
		// the same Feiertage again. Other types add nothing.
		for (final EreignisTyp et : typen) {
			if (et == EreignisTyp.FEIERTAG) {
				ereignisse.addAll(getAllSoeFeiertage());
			}
		}
		return ereignisse;
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnSoeAKontinentId(final DeletionCheckResultEntry parent) {
		// When a continent is checked for deletion, every land referencing it contributes an "in
		// use" warning.
		return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets()
	{
		// Arrays.asList() with no arguments yields a fixed-size empty list, so this land has no
		// logging targets.
		return Arrays.asList();
	}
}
