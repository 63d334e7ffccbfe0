/*
 * Models a place that belongs to a country and a region, and manages the link rows that tie it to
 * postal codes, optional district names and optional locations. Link rows are loaded as dependants
 * of this place and split by whether their location column is null. Postal codes, locations and
 * links are built with generic createObject calls from column maps and read back with getObject. A
 * location is created first and then linked to the place with createSoeXOrtPostleitzahlStandort.
 */
package de.belnevex.emps.server.dataModel.soe.entity;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.base.util.comparatoren.ComparatorPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryWarning;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.beans.SoeOrtBean;
import de.belnevex.emps.server.dataModel.soe.entity.interfaces.GeodatenInterface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SoeOrt extends SoeOrtBean implements GeodatenInterface {

	private static final TranslatableString KLASSENNAME = new TranslatableString("Ort");

	@Override
	public TranslatableString getKlassenname() {
		return KLASSENNAME;
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(new PersistentAdmileoObject[] { getSoeLand(), getSoeLandesteil() });
	}

	@Override
	public void removeFromSystem() {
		// On a client the deletion is only forwarded to the server; only the server branch deletes
		// rows.
		if (!isServer()) {
			super.executeOnServer();
		} else {
			List<PersistentEMPSObject> list = new ArrayList<PersistentEMPSObject>();

			// Only link rows without a location are deleted before the place itself; rows carrying
			// a location are deleted by that location's own removal.
			list.addAll(getAllSoeXOrtPostleitzahlOhneStandort());

			for (PersistentEMPSObject persistentEMPSObject : list) {
				persistentEMPSObject.removeFromSystem();
			}

			super.removeFromSystem();
		}
	}

	public SoeLand getSoeLand() {
		return  (SoeLand) super.getSoeLandId();
	}

	public SoeLandesteil getSoeLandesteil() {
		return  (SoeLandesteil) super.getSoeLandesteilId();
	}

	public SoePostleitzahl getSoePostleitzahl(String postleitzahl) {
		// Scans every SoePostleitzahl object, not only those linked to this place, and returns the
		// first whose code equals the argument; with no match or a null argument the result is
		// null.
		List<SoePostleitzahl> list = super.<SoePostleitzahl>getAll(SoePostleitzahl.class);
		for (SoePostleitzahl p : list) {
			if (p.getPostleitzahl().equals(postleitzahl)) {
				return p;
			}
		}
		return null;
	}

	public List<SoeXOrtPostleitzahlStandort> getAllSoeXOrtPostleitzahlStandort() {
		// The with-location, without-location and postal-code methods below all filter this one
		// list of dependant link rows.
		return super.getGreedyList(SoeXOrtPostleitzahlStandort.class, super.getDependants(SoeXOrtPostleitzahlStandort.class));
	}

	public List<SoeXOrtPostleitzahlStandort> getAllSoeXOrtPostleitzahlOhneStandort(){
		List<SoeXOrtPostleitzahlStandort> list = new ArrayList<SoeXOrtPostleitzahlStandort>();
		for ( SoeXOrtPostleitzahlStandort ops : getAllSoeXOrtPostleitzahlStandort()) {
			if (ops.getSoeStandort() == null) {
				list.add(ops);
			}
		}

		return list;
	}

	@SuppressWarnings("unchecked")
	public Collection<SoeXOrtPostleitzahlStandort> getAllSoeXOrtPostleitzahlOhneStandortAlphaSortiert(){
		List<SoeXOrtPostleitzahlStandort> list = getAllSoeXOrtPostleitzahlOhneStandort();
		// Sorts the freshly built list in place with the shared persistent-object comparator, so
		// each call returns a new sorted list.
		Collections.sort(list, new ComparatorPersistentEMPSObject());
		return list;
	}

	public List<SoeXOrtPostleitzahlStandort> getAllSoeXOrtPostleitzahlMitStandort() {
		List<SoeXOrtPostleitzahlStandort> list = new ArrayList<SoeXOrtPostleitzahlStandort>();
		for ( SoeXOrtPostleitzahlStandort ops : getAllSoeXOrtPostleitzahlStandort()) {
			if (ops.getSoeStandort() != null) {
				list.add(ops);
			}
		}

		return list;
	}

	@SuppressWarnings("unchecked")
	public List<SoeXOrtPostleitzahlStandort> getAllSoeXOrtPostleitzahlMitStandortAlphaSortiert(){
		List<SoeXOrtPostleitzahlStandort> list = getAllSoeXOrtPostleitzahlMitStandort();
		Collections.sort(list, new ComparatorPersistentEMPSObject());
		return list;
	}

	public List<SoePostleitzahl> getAllSoePostleitzahlen() {
		List<SoePostleitzahl> list = new ArrayList<SoePostleitzahl>();
		for ( SoeXOrtPostleitzahlStandort ops : getAllSoeXOrtPostleitzahlStandort()) {
			if (ops.getSoePostleitzahl() != null) {
				list.add(ops.getSoePostleitzahl());
			}
		}

		return list;
	}

	public boolean containsSoeXOrtPostleitzahlOhneStandort(String postleitzahl, String ortsteil) {
		// An unknown postal code means no row can match, so the query is skipped and false is
		// returned.
		SoePostleitzahl soePostleitzahl = getSoePostleitzahl(postleitzahl);

		if (soePostleitzahl == null) {
			return false;
		}

		// For place id 5, postal-code id 9 and district O'Brien the clause reads soe_ort_id=5 AND
		// soe_standort_id IS NULL AND soe_postleitzahl_id=9 AND ortsteil='O''Brien'; a null
		// district matches only rows whose district is NULL.
		String selection = "soe_ort_id=" + super.getId();
		selection += " AND soe_standort_id IS NULL";
		selection += " AND soe_postleitzahl_id=" + soePostleitzahl.getId();
		if (ortsteil == null) {
			selection += " AND ortsteil IS NULL";
		} else {
			// single quotes are doubled so the value cannot end the SQL literal
			selection += " AND ortsteil='" + ortsteil.replace("'", "''") + "'";
		}

		List<SoeXOrtPostleitzahlStandort> list = super.<SoeXOrtPostleitzahlStandort>getAll(SoeXOrtPostleitzahlStandort.class, selection, Arrays.asList("id"));

		if (list.isEmpty()) {
			return false;
		} else {
			return true;
		}
	}

	public SoePostleitzahl createSoePostleitzahl(String postleitzahl) {
		SoePostleitzahl soePostleitzahl = null;
		Map<String, Object> map = new HashMap<String, Object>();

		// Null or empty input yields null, and an existing code with the same text is reused, so
		// at most one SoePostleitzahl is created per call; it is not linked to this place.
		if (postleitzahl == null || postleitzahl.isEmpty()) {
			return null;
		} else {
			soePostleitzahl = getSoePostleitzahl(postleitzahl);
			if (soePostleitzahl != null) {
				return soePostleitzahl;
			} else {
				map.put("postleitzahl", postleitzahl);
				return (SoePostleitzahl) super.getObject(super.createObject(SoePostleitzahl.class, map));
			}
		}
	}

	public SoeStandort createSoeStandort(String name
			, SoeTypStandort typ
			, String strasse
			, String hausnummer
			, String postfach
			, String zeichen
			, String beschreibung
			, Double laengengrad
			, Double breitengrad) {
		Map<String, Object> map = new HashMap<String, Object>();

		// A null or empty name yields null with nothing created; the new location is not linked to
		// this place until createSoeXOrtPostleitzahlStandort is called.
		if (name == null || name.isEmpty()) {
			return null;
		} else {
			map.put("name", name);
			map.put("strasse", strasse);
			map.put("hausnummer", hausnummer);
			map.put("postfach", postfach);
			map.put("zeichen", zeichen);
			map.put("beschreibung", beschreibung);
			map.put("laengengrad", laengengrad);
			map.put("breitengrad", breitengrad);
			SoeStandort soeStandort = (SoeStandort) super.getObject(super.createObject(SoeStandort.class, map));
			// The type link is made only when the location was created; a null typ makes
			// createSoeXStandortTypStandort return null, leaving the location without a type.
			if (soeStandort != null) {
				soeStandort.createSoeXStandortTypStandort(typ);
			}
			return soeStandort;
		}
	}

	public SoeXOrtPostleitzahlStandort createSoeXOrtPostleitzahl(SoePostleitzahl soePostleitzahl, String ortsteil) {
		Map<String, Object> map = new HashMap<String, Object>();

		if (soePostleitzahl == null) {
			return null;
		} else {
			// No location id is set, so the row counts among the rows without location and is
			// found by containsSoeXOrtPostleitzahlOhneStandort.
			map.put("soe_ort_id", this.getId());
			map.put("soe_postleitzahl_id", soePostleitzahl.getId());
			map.put("ortsteil", ortsteil);
			return (SoeXOrtPostleitzahlStandort) super.getObject(super.createObject(SoeXOrtPostleitzahlStandort.class, map));
		}
	}

	public SoeXOrtPostleitzahlStandort createSoeXOrtPostleitzahlStandort(SoeStandort soeStandort,
			SoeXOrtPostleitzahlStandort soeXOrtPostleitzahlStandort) {

		Map<String, Object> map = new HashMap<String, Object>();

		if (soeStandort == null) {
			return null;
		} else {
			// The template row supplies postal code and district, and its postal code must be set
			// because its id is read directly; without a template the row links only place and
			// location.
			if (soeXOrtPostleitzahlStandort != null) {
				map.put("soe_postleitzahl_id", soeXOrtPostleitzahlStandort.getSoePostleitzahl().getId());
				map.put("ortsteil", soeXOrtPostleitzahlStandort.getOrtsteil());
			}
			map.put("soe_ort_id", this.getId());
			map.put("soe_standort_id", soeStandort.getId());
			return (SoeXOrtPostleitzahlStandort) super.getObject(super.createObject(SoeXOrtPostleitzahlStandort.class, map));
		}
	}

	@Override
	public Set<SoeStandort> getAllSoeStandorte() {
		// A HashSet keeps each location once even when several rows point to it; iteration order
		// is not defined.
		Set<SoeStandort> list = new HashSet<SoeStandort>();
		for ( SoeXOrtPostleitzahlStandort ops : getAllSoeXOrtPostleitzahlMitStandort()) {
			if (ops.getSoeStandort() != null) {
				list.add(ops.getSoeStandort());
			}
		}

		return list;
	}


	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}


	@Override
	public DeletionCheckResultEntry checkDeletionForColumnSoeLandesteilId(DeletionCheckResultEntry parent) {
		// Returns an in-use warning whatever the parent entry holds; the country column below
		// behaves the same.
		return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnSoeLandId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

}
