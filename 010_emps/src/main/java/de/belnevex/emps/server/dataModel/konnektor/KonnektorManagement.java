/*
 * Provides lookups and factories for connector-related records: BDE connectors, Datafox devices
 * and their setup files, and the production orders, machines, persons and planning units found by
 * a scanned barcode number. Each finder runs a filtered query through getAll and returns the first
 * hit or null. Each create method builds a column-to-value map and passes it to createObject.
 * Methods that check isServer forward the call with their arguments through executeOnServer when
 * not running on the server.
 */
package de.belnevex.emps.server.dataModel.konnektor;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.bde.BdeKonnektor;
import de.belnevex.emps.server.dataModel.bde.DatafoxGeraet;
import de.belnevex.emps.server.dataModel.bde.DatafoxGeraetTyp;
import de.belnevex.emps.server.dataModel.bde.DatafoxSetup;
import de.belnevex.emps.server.dataModel.msm.Fertigung;
import de.belnevex.emps.server.dataModel.msm.Planungseinheit;
import de.belnevex.emps.server.dataModel.msm.msm.Werkzeugmaschine;

import java.sql.SQLException;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ForkJoinPool;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class KonnektorManagement extends PersistentAdmileoObject {

	private static final Logger log = LoggerFactory.getLogger(KonnektorManagement.class);

	private final DataServer dataServer;

	public KonnektorManagement(DataServer server) {
		super(server.getObjectStore());
		dataServer = server;
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return null;
	}

	/**
	 * The id exists only after createObject has stored the record, so the default name is set in a
	 * second step: the translated text, a space and the id, e.g. id 17 gives the text followed by
	 * " 17".
	 */
	public BdeKonnektor createBdeKonnektor(Boolean aktiviert) {
		// Off the server the whole creation runs remotely and the returned object is cast back to
		// a connector.
		if (!isServer()) {
			return (BdeKonnektor) executeOnServer(aktiviert);
		}

		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("is_aktiviert", aktiviert);

		BdeKonnektor bdeKonnektor = (BdeKonnektor) getObject(createObject(BdeKonnektor.class, map));
		bdeKonnektor.setName(new TranslatableString("Neuer Konnektor") + " " + bdeKonnektor.getId());

		return bdeKonnektor;
	}

	public List<BdeKonnektor> getAllBdeKonnektorForLocation(Location location) {
		// Matches connectors whose location_id equals the given location's id; no ordering is
		// requested.
		return getAll(BdeKonnektor.class, "location_id = " + location.getId(), null);
	}

	public List<BdeKonnektor> getAllBdeKonnektorWithoutLocation() {
		return getAll(BdeKonnektor.class, "location_id is null", null);
	}

	public List<BdeKonnektor> getAllBdeKonnektor() {
		return getAll(BdeKonnektor.class);
	}

	public DatafoxGeraet getDatafoxGeraetBySeriennummer(Integer seriennummer) {
		// If several devices share a serial number, only the first one returned is used; no match
		// gives null.
		List<DatafoxGeraet> ergebnis = getAll(DatafoxGeraet.class, "seriennummer = " + seriennummer, null);
		if (ergebnis != null && !ergebnis.isEmpty()) {
			return ergebnis.get(0);
		}
		 return null;
	}

	public List<DatafoxSetup> getAllSetups() {
		return getAll(DatafoxSetup.class);
	}

	public DatafoxSetup getNewestSetup() {
		List<DatafoxSetup> setups;
		// Sorting by version descending puts the most recent setup first, because createNewSetup
		// stores the creation time as the version.
		if ((setups = getAll(DatafoxSetup.class, null, Arrays.asList(
				"version"
				+ " desc", null))) != null && !setups.isEmpty()) {
			return setups.get(0);
		}

		return null;
	}

	public Fertigung getFertigungByBarcodeId(Integer idOfBarcode) {
		List<Fertigung> ergebnis = getAll(Fertigung.class, "barcode =" + " " + idOfBarcode, null);
		if (ergebnis != null && !ergebnis.isEmpty()) {
			return ergebnis.get(0);
		}

		return null;
	}

	public Werkzeugmaschine getMaschineByBarcodeId(Integer idOfBarcode) {
		List<Werkzeugmaschine> ergebnis = getAll(Werkzeugmaschine.class, "barcode =" + " " + idOfBarcode, null);
		if (ergebnis != null && !ergebnis.isEmpty()) {
			return ergebnis.get(0);
		}

		return null;
	}

	public Person getPersonByBarcodeId(Integer idOfBarcode) {
		// Unlike the other barcode lookups, this one forwards the query to the server when called
		// elsewhere.
		if (!isServer()) {
			return (Person) executeOnServer(idOfBarcode);
		}

		List<Person> ergebnis = getAll(Person.class, "barcode =" + " " + idOfBarcode, null);
		if (ergebnis != null && !ergebnis.isEmpty()) {
			return ergebnis.get(0);
		}

		return null;
	}

	public Planungseinheit getPlanungseinheitByBarcodeId(Integer idOfBarcode) {
		List<Planungseinheit> ergebnis = getAll(Planungseinheit.class, "barcode =" + " " + idOfBarcode, null);
		if (ergebnis != null && !ergebnis.isEmpty()) {
			return ergebnis.get(0);
		}

		return null;
	}

	public DatafoxSetup createNewSetup(byte[] file, String filename, DatafoxGeraetTyp geraetTyp) {
		Map<String, Object> map = new HashMap<>();
		map.put("datei", file);
		map.put("name", filename);
		// The current time serves as the version, which getNewestSetup sorts on.
		map.put("version", new Date());

		try {
			// If the device type cannot be converted, the exception is logged and the setup is
			// still created, without a typ entry.
			map.put("typ", geraetTyp.asPGObject());
		} catch (SQLException e) {
			log.error("Caught Exception", e);
		}

		return (DatafoxSetup) getObject(createObject(DatafoxSetup.class, map));
	}

	public DatafoxSetup replaceSetup(DatafoxSetup setup, byte[] file) {
		// Overwrites the file content of the existing setup in place, then flags every device
		// returned for the setup's type with neuesSetup and assigns it this setup's id.
		setup.setDatei(file);
		for (DatafoxGeraet geraet : setup.getAllGeraete(setup.getTyp())) {
			geraet.setNeuesSetup(true);
			geraet.setSetup(setup.getId());
		}

		return setup;
	}

	public DatafoxSetup getDefaultDatafoxSetupByDatafoxGeraetTyp(DatafoxGeraetTyp typ) {
		// Scans all setups in memory and returns the first one that is flagged as default and has
		// the given type, or null when none matches.
		List<DatafoxSetup> setups = getAllSetups();
		for (DatafoxSetup setup : setups) {
			if (setup.getDefaultSetup() && setup.getTyp().equals(typ)) {
				return setup;
			}
		}

		return null;
	}

	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry parent) {
		// Every instance refuses deletion by throwing before any check runs.
		throw new UnsupportedOperationException("Instanzen von " + getClass() + " können nicht gelöscht werden.");
	}
}
