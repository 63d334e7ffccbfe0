/*
 * Looks up and creates BDE connectors, Datafox devices and their setup files, and finds planning
 * units, tool elements, machines, productions and persons by barcode id. Each lookup builds a
 * where-clause by joining a column name and the argument into text, passes it to the inherited
 * getAll, and returns either the whole list or its first element, with null for a null or empty
 * result. Only createBdeKonnektor and getPersonByBarcodeId check isServer and forward the call
 * with executeOnServer when they run on a client. Setups are ordered by their version date, which
 * createNewSetup stamps at creation and getNewestSetup sorts by. The object itself cannot be
 * deleted, because checkDeletion always throws.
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
import de.belnevex.emps.server.dataModel.msm.WerkzeugProjektelement;
import de.belnevex.emps.server.dataModel.msm.msm.Werkzeugmaschine;

import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ForkJoinPool;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class KonnektorManagement extends PersistentAdmileoObject{

	private static final Logger log = LoggerFactory.getLogger(KonnektorManagement.class);

	private final DataServer dataServer;

	/**
	 * Binds the persistence base class to the server's object store, so every query and create in
	 * this class runs against that store.
	 */
	public KonnektorManagement(DataServer server) {
		super(server.getObjectStore());
		this.dataServer = server;
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return null;
	}

	/**
	 * On a client the call is sent to the server with the same argument and the result is cast. On
	 * the server the connector row is created with only its activation flag. The name is set
	 * afterwards because the id exists only once createObject has run. For id 17 the name is the
	 * translatable label, a space and "17".
	 */
	public BdeKonnektor createBdeKonnektor(Boolean aktiviert) {
		if (!isServer()) {
			return (BdeKonnektor)executeOnServer(aktiviert);
		}
		Map<String, Object> map = new HashMap<>();
		map.put("is_aktiviert", aktiviert);

		BdeKonnektor bdeKonnektor = (BdeKonnektor) getObject(createObject(BdeKonnektor.class, map));
		bdeKonnektor.setName(new TranslatableString("Neuer Konnektor") +" "+bdeKonnektor.getId());

		return bdeKonnektor;
	}

	/**
	 * The location must be non-null, because its id is written straight into the where-clause.
	 */
	public List<BdeKonnektor> getAllBdeKonnektorForLocation(Location location) {
		return getAll(BdeKonnektor.class, "location_id = "+location.getId(), null);
	}

	public List<BdeKonnektor> getAllBdeKonnektorWithoutLocation() {
		return getAll(BdeKonnektor.class, "location_id is null", null);
	}

	public List<BdeKonnektor> getAllBdeKonnektor() {
		return getAll(BdeKonnektor.class);
	}

	/**
	 * Returns the first device with this serial number, or null if the query finds none. No sort
	 * order is given, so with duplicate serial numbers the store decides which device comes first.
	 */
	public DatafoxGeraet getDatafoxGeraetBySeriennummer(Integer seriennummer) {
		List<DatafoxGeraet> ergebnis = getAll(DatafoxGeraet.class, "seriennummer = "+seriennummer, null);
		if(ergebnis == null || ergebnis.isEmpty()) {
			return null;
		}
		return ergebnis.get(0);
	}

	public List<DatafoxSetup> getAllSetups() {
		return getAll(DatafoxSetup.class);
	}

	/**
	 * Sorting by version descending puts the most recently stamped setup first, so index 0 is the
	 * newest. Null is returned when there are no setups.
	 */
	public DatafoxSetup getNewestSetup() {
		String[] sortCriteria = new String[2];
		// Only the first sort slot is filled.
		sortCriteria[0] = "version desc";
		List<DatafoxSetup> setups = getAll(DatafoxSetup.class, null, Arrays.asList(sortCriteria));
		if(setups == null || setups.isEmpty()) {
			return null;
		}
			return setups.get(0);
	}

	/**
	 * Follows the same barcode pattern as the next four lookups: the first match or null. None of
	 * them sorts, so when two records share a barcode the result depends on store order.
	 */
	public Planungseinheit getPlanungseinheitByBarcodeId(Integer idOfBarcode) {
		List<Planungseinheit> ergebnis = getAll(Planungseinheit.class, "barcode = "+idOfBarcode, null);
			if(ergebnis == null || ergebnis.isEmpty()) {
				return null;
			}
			return ergebnis.get(0);
	}

	public WerkzeugProjektelement getWerkzeugProjektelementByBarcodeId(Integer idOfBarcode) {
		List<WerkzeugProjektelement> ergebnis = getAll(WerkzeugProjektelement.class, "barcode = "+idOfBarcode, null);
			if(ergebnis == null || ergebnis.isEmpty()) {
				return null;
			}
			return ergebnis.get(0);
	}

	public Werkzeugmaschine getMaschineByBarcodeId(Integer idOfBarcode) {
		List<Werkzeugmaschine> ergebnis = getAll(Werkzeugmaschine.class, "barcode = "+idOfBarcode, null);
			if(ergebnis == null || ergebnis.isEmpty()) {
				return null;
			}
			return ergebnis.get(0);
	}

	public Fertigung getFertigungByBarcodeId(Integer idOfBarcode) {
		List<Fertigung> ergebnis = getAll(Fertigung.class, "barcode = "+idOfBarcode, null);
		if(ergebnis == null || ergebnis.isEmpty()) {
			return null;
		}
		return ergebnis.get(0);
	}

	/**
	 * This is the only barcode lookup that forwards to the server when it is called on a client.
	 */
	public Person getPersonByBarcodeId(Integer idOfBarcode) {
		if (!isServer()) {
			return (Person)executeOnServer(idOfBarcode);
		}
		List<Person> ergebnis = getAll(Person.class, "barcode = "+idOfBarcode, null);
		if(ergebnis == null || ergebnis.isEmpty()) {
			return null;
		}
		return ergebnis.get(0);
	}

	/**
	 * Version gets the current time, which is what getNewestSetup orders by. The device type is
	 * stored as its enum name, so a null geraetTyp fails before anything is created.
	 */
	public DatafoxSetup createNewSetup(byte[] file, String filename, DatafoxGeraetTyp geraetTyp) {
		Map<String, Object> map = new HashMap<>();
		map.put("datei", file);
		map.put("name", filename);
		map.put("version", new Date());
		map.put("typ", geraetTyp.name());

		return (DatafoxSetup) getObject(createObject(DatafoxSetup.class, map));
	}

	/**
	 * Overwrites the file of an existing setup in place and leaves its version date unchanged. It
	 * then flags every device returned for the setup's type as having a new setup and points it at
	 * this setup's id, so those devices pick up the replaced file.
	 */
	public DatafoxSetup replaceSetup(DatafoxSetup setup, byte[] file) {
		setup.setDatei(file);

		for (DatafoxGeraet geraet : setup.getAllGeraete(setup.getTyp())) {
			geraet.setNeuesSetup(true);
			geraet.setSetup(setup.getId());
		}

		return setup;
	}

	/**
	 * Scans all setups in store order and returns the first one that is flagged as default and has
	 * the requested type. It returns null when none matches, including when there are no setups.
	 */
	public DatafoxSetup getDefaultDatafoxSetupByDatafoxGeraetTyp(DatafoxGeraetTyp typ) {
		List<DatafoxSetup> setups = getAllSetups();

		for(DatafoxSetup setup : setups) {
			if(setup.getDefaultSetup() && setup.getTyp().equals(typ)) {
				return setup;
			}
		}

		return null;
	}

	/**
	 * Always throws, so any deletion check that reaches this object aborts instead of collecting
	 * result entries.
	 */
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool,
			DeletionCheckResultEntry parent) {
		throw new UnsupportedOperationException("Instanzen von "
				+ this.getClass() + " können nicht gelöscht werden.");
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// An empty list means changes to this object are logged to no target.
		return Arrays.asList();
	}
}
