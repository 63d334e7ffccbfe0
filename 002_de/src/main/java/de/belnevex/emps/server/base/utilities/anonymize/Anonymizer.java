/*
 * Anonymizes the data held by a DataServer in place, inside one object-store transaction. The
 * static entry point builds an instance. Its constructor reads the replacement patterns from the
 * parameter object, seeds a Random from the server date, looks up the male salutation id, opens
 * the transaction and runs each enabled step in a fixed order before committing. Steps delete
 * whole tables, null free-text columns through the ObjectStore, or overwrite names and numbers
 * with random values through the DataServer's model objects. The Random, the lazily loaded lookup
 * lists and the sets of issued values are shared by all steps, and a RuntimeException from any
 * step rolls the transaction back and is rethrown.
 */
package de.belnevex.emps.server.base.utilities.anonymize;

import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.server.base.ObjectData;
import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Adresse;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.Plz;
import de.belnevex.emps.server.dataModel.ProjektUntertyp;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.TelefonTyp;
import de.belnevex.emps.server.dataModel.Telefonnummer;
import de.belnevex.emps.server.dataModel.interfaces.IFreieTexte;
import de.belnevex.emps.server.dataModel.meldungen.EmailWeiterleitung;
import de.belnevex.emps.server.dataModel.projekte.Filterkriterium1;
import de.belnevex.emps.server.dataModel.projekte.Geschaeftsbereich;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;
import de.belnevex.emps.server.dataModel.projekte.Projekttyp;
import de.belnevex.emps.server.dataModel.projekte.Vkgruppe;
import de.belnevex.emps.server.dataModel.projekte.Zahlungsart;
import de.belnevex.emps.server.dataModel.projekte.Zahlungsziel;
import de.belnevex.emps.server.dataModel.projekte.knoten.Ordnungsknoten;
import de.belnevex.emps.server.dataModel.projekte.knoten.PersoenlicherOrdnungsknoten;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.sql.SQLException;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Anonymizer {

	private static final Logger log = LoggerFactory.getLogger(Anonymizer.class);

	private final DataServer dServer;

	/**
	 * Seeded once in the constructor and used for every random pick, so two runs with the same
	 * server date over the same data draw the same sequence.
	 */
	private final Random rnd;
	/**
	 * Static, so the list loaded by the first getRandomPlz call is reused by every later
	 * Anonymizer in the same JVM.
	 */
	private static List<Plz> allPlz;

	/**
	 * Filled together with vornamenM on the first getRandomVorname call; only this field is
	 * checked to decide whether loading is needed.
	 */
	private ArrayList<String> vornamenW;

	private ArrayList<String> vornamenM;

	private ArrayList<String> nachNamen;

	/**
	 * Set to null after a commit or a successful rollback; createTransaction fetches a new store
	 * when it finds null.
	 */
	private ObjectStore objectStore;

	/**
	 * Id of the first salutation row flagged male; doPersons compares each person's salutation_id
	 * against it to choose the first-name list.
	 */
	private final Long salutationMaleId;

	/**
	 * Pattern passed to getRandomString when customer and supplier numbers are generated; the
	 * result must parse as a number.
	 */
	private final String companyString;

	private final String kostenbuchungString;

	private final String sdbelegString;

	private final String arbeitspaketString;

	private final String projektString;

	private final String stellenausschrString;

	private final String teamString;

	private final String personString;

	/**
	 * Personnel numbers already issued in this run; the set knows nothing of values stored before
	 * the run.
	 */
	private final HashSet<String> personalNummern;

	/**
	 * Shared by customer and supplier numbers, so within one run no customer number equals any
	 * supplier number.
	 */
	private final HashSet<Long> kundennummern;

	private final HashSet<String> gbNames;

	private final HashSet<String> vkgruppenNames;

	private ArrayList<String> gesellschaftsformen;

	private final HashSet<String> sdBelegNummern;

	public static void anonymize(
			DataServer dServer,
			AnonymizeParameter parameterObject) throws SQLException {
		new Anonymizer(dServer, parameterObject);
	}

	/**
	 * Steps run in the order written, so a later step sees the changes of earlier ones, for
	 * example doProjektNamenUndNummern runs after doInterneProjekte and may rename the same
	 * top-level projects.
	 */
	private Anonymizer(
			DataServer dServer,
			AnonymizeParameter parameterObject) throws SQLException {
		this.dServer = dServer;
		this.personalNummern = new HashSet<String>();
		this.kundennummern = new HashSet<Long>();
		this.gbNames = new HashSet<String>();
		this.sdBelegNummern = new HashSet<String>();
		this.vkgruppenNames = new HashSet<String>();

		companyString = parameterObject.getCompanyString();
		kostenbuchungString = parameterObject.getKostenbuchungString();
		personString = parameterObject.getPersonString();
		projektString = parameterObject.getProjektString();
		sdbelegString = parameterObject.getSdbelegString();
		stellenausschrString = parameterObject.getStellenausschrString();
		teamString = parameterObject.getTeamString();
		arbeitspaketString = parameterObject.getArbeitspaketString();

		// The server date in milliseconds is the seed, so the random values depend on when the run
		// starts.
		rnd = new Random(dServer.getServerDate().getTime()); 
		objectStore = dServer.getObjectStore();
		salutationMaleId = objectStore.getAll("a_salutation", "is_male is true", null).get(0);

		// Opened before the try block, so an SQLException here reaches the caller without a
		// rollback attempt.
		createTransaction();
		try {

		if (parameterObject.isArbeitspakete()) { 
			doArbeitspakete();
		}
		if (parameterObject.isBankKonten()) { 
			doBankkonten();
		}
		if (parameterObject.isCompanies()) { 
			doCompanies();
		}
		if (parameterObject.isDocuments()) { 
			doDocuments();
		}
		if (parameterObject.isEmails()) { 
			doEmails();
		}
		if (parameterObject.isGutschriften()) { 
			doGutschriften();
		}
		if (parameterObject.isInterneProjekte()) { 
			doInterneProjekte();
		}
		if (parameterObject.isJobs()) { 
			doJobs();
		}
		if (parameterObject.isKostenBuchungen()) {
			doKostenbuchungen(); 
		}
		if (parameterObject.isLists()) {
			doLists(); 
		}
		if (parameterObject.isLocations()) { 
			doLocations();
		}
		if (parameterObject.isLogBook()) {
			doLogBook();
		}
		if (parameterObject.isMeldungen()) { 
			doMeldungen();
		}
		if (parameterObject.isNotizen()) { 
			doNotizen();
		}
		if (parameterObject.isOrdnungsknoten()) { 
			doOrdnungsknoten();
		}
		if (parameterObject.isPortfolioknoten()) { 
			doPortfolioknoten();
		}
		if (parameterObject.isPersons()) { 
			doPersons();
		}
		if (parameterObject.isProjektnameundnummer()) {
			doProjektNamenUndNummern(); 
		}
		if (parameterObject.isSdbelege()) { 
			doSDBelege();
		}
		if (parameterObject.isStellenausschreibungen()) { 
			doStellenausschreibungen();
		}
		if (parameterObject.isStundenBuchungen()) { 
			doStundenbuchungen();
		}
		if (parameterObject.isTeams()) { 
			doTeams();
		}
		if (parameterObject.isTelefonnummern()) { 
			doTelefonnummern();
		}
		if (parameterObject.isAbwesenheiten()) { 
			doAbwesenheiten();
		}
		if (parameterObject.isManuelleBuchungen()) { 
			doManuelleBuchungen();
		}

		// If a step throws, this commit is not reached; the transaction is rolled back and the
		// exception passed on to the caller.
		commitTransaction();
		} catch (RuntimeException e) {
			rollbackTransaction();
			throw e;
		}
	}

	/**
	 * Only rows with a non-null text are fetched, so rows that are already empty are not written
	 * again.
	 */
	private void doManuelleBuchungen() {
		List<Long> all = objectStore.getAll("manuelle_buchung", "bemerkung is not null", null);
		for (Long id : all) {
			objectStore.changeAttribute(id, "bemerkung", null);
		}
		all = objectStore.getAll("time_booking", "beschreibung is not null", null);
		for (Long id : all) {
			objectStore.changeAttribute(id, "beschreibung", null);
		}
	}

	private void doAbwesenheiten() {
		List<Long> all = objectStore.getAll("urlaub", "bemerkung is not null OR bemerkung_privat is not null", null);
		for (Long id : all) {
			objectStore.changeAttribute(id, "bemerkung", null);
			objectStore.changeAttribute(id, "bemerkung_privat", null);
		}

	}

	private void doStundenbuchungen() {
		List<Long> all = objectStore.getAll("stundenbuchung", "kommentar is not null", null);
		for (Long id : all) {
			objectStore.changeAttribute(id, "kommentar", null);
		}

	}

	private void doNotizen() {
		objectStore.deleteAll("aktivitaet", null);
	}

	private void doBankkonten() {
		objectStore.deleteAll("bankverbindung", null);

	}

	/**
	 * Besides clearing and renumbering cost bookings, the names of the accounts that are computed
	 * are changed through their model objects by replacing a fixed substring with "Beispielfirma".
	 */
	private void doKostenbuchungen() {
		List<Long> all = objectStore.getAll("cost_booking");
		for (Long id : all) {
			objectStore.changeAttribute(id, "beschreibung", null);
			objectStore.changeAttribute(id, "bezeichnung", getRandomString("KB_°°°##"));
			objectStore.changeAttribute(id, "nummer", getRandomString(kostenbuchungString));
		}

		for (KontoElement kto : dServer.getAllKontenDieGerechnetWerden()) {
			if (kto.getName().contains("ABB")) {
				kto.setName(kto.getName().replaceAll("ABB", "Beispielfirma"));
			}
		}
	}

	/**
	 * Each receipt number comes from getUniqueSDBelegNummer, so no two receipts get the same
	 * number in this run.
	 */
	private void doSDBelege() {
		List<Long> all = objectStore.getAll("sd_beleg");
		for (Long id : all) {
			objectStore.changeAttribute(id, "belegnummer", getUniqueSDBelegNummer());
			objectStore.changeAttribute(id, "beschreibung", null);
			objectStore.changeAttribute(id, "bezeichnung", getRandomString("Auftrag_°°°°"));
		}

	}

	private void doArbeitspakete() {
		List<Long> all = objectStore.getAll("arbeitspaket");
		for (Long id : all) {
			objectStore.changeAttribute(id, "name", getRandomString(arbeitspaketString));
		}
	}

	/**
	 * Link and version tables are emptied before the tables their names refer to, and the server
	 * job table before the server table.
	 */
	private void doDocuments() {
		objectStore.deleteAll("x_dokument_version_dokumenten_server", null);
		objectStore.deleteAll("dokument_version", null);
		objectStore.deleteAll("dokument", null);
		objectStore.deleteAll("x_dokumentenkategorie_dokumenten_server", null);
		objectStore.deleteAll("dokumenten_server_job", null);
		objectStore.deleteAll("dokumenten_server", null);

	}

	/**
	 * Reads one column from the first row of an ObjectData. The row's last element is its table
	 * name, which gives the ordered column keys; the value at the key's index is returned.
	 * Example: keys [id, name, plz_id] and key "name" give row.get(1). A null row gives null; a
	 * key not among the columns throws a RuntimeException, which every caller here catches as
	 * Exception.
	 */
	protected Object get(ObjectData objData, String key) throws Exception {
		List objectData = objData.getObjectData().get(0);
		if (objectData != null) {
			List<String> objectKeys = objectStore.getObjectKeys((String) objectData.get(objectData.size() - 1));
			for (int i = 0; i < objectKeys.size(); i++) {
				String string = objectKeys.get(i);
				if (string.equals(key)) {
					return objectData.get(i);
				}
			}
			throw new RuntimeException(key + " not in list");
		}
		return null;
	}

	/**
	 * Each node loaded by id is changed only when it is an Ordnungsknoten; its system-name flag
	 * ends up true and its description cleared.
	 */
	private void doOrdnungsknoten() {
		List<Long> all = objectStore.getAll("ordnungsknoten");
		for (Long l : all) {
			PersistentEMPSObject object = dServer.getObject(l);
			if (object instanceof Ordnungsknoten) {
				Ordnungsknoten ok = (Ordnungsknoten) object;
				ok.setIsSystemName(false);
				ok.setIsSystemName(true);
				ok.setBeschreibung(null);
			}
		}
	}

	/**
	 * Nodes are numbered from 1 in the order getAll returns them, giving "Portfolioknoten 1",
	 * "Portfolioknoten 2" and so on. Each object is cast without a check, so a ClassCastException
	 * ends the run and rolls it back.
	 */
	private void doPortfolioknoten() {
		List<Long> all = objectStore.getAll("persoenlicher_ordnungsknoten");
		int counter = 1;
		for (Long l : all) {
			PersistentEMPSObject object = dServer.getObject(l);
			PersoenlicherOrdnungsknoten pk = (PersoenlicherOrdnungsknoten) object;
			pk.setName("Portfolioknoten " + String.valueOf(counter++));
			pk.setBeschreibung(null);
		}
	}

	/**
	 * Renames lookup lists. Business areas and sales groups get unique names; the other lists get
	 * a German text entry, which is created first when an entry has none, so each one ends up with
	 * a German name.
	 */
	private void doLists() {
		// Geschäftsbereiche, VK-Gruppen
		for (Geschaeftsbereich gb : dServer.getAllgeschaeftsbereiche()) {
			gb.setName(getUniqueGeschaeftsbereichName());
		}
		for (Vkgruppe vkg : dServer.getAllVKGruppen()) {
			vkg.setName(getUniqueVKGruppeName());
		}

		// ProjektUnterTypen
		Sprachen spracheByIso2 = dServer.getSpracheByIso2("ger");
		for (ProjektUntertyp pu : dServer.getPM().getAllProjektUnterTypen()) {
			IFreieTexte freierTexte = pu.getFreierTexte(spracheByIso2);
			if (freierTexte == null) {
				freierTexte = pu.createFreierText(spracheByIso2, null);
			}
			freierTexte.setName(getRandomString("PUT°°°"));
		}

		// Vertriebsbereiche
		for (Filterkriterium1 fk : dServer.getAllFilterkriterium1()) {
			IFreieTexte freierTexte = fk.getFreierTexte(spracheByIso2);
			if (freierTexte == null) {
				freierTexte = fk.createFreierText(spracheByIso2, null);
			}
			freierTexte.setName(getRandomString("VB°°°"));
		}

		for (Zahlungsart za : dServer.getAllZahlungsarten()) {
			IFreieTexte freierTexte = za.getFreierTexte(spracheByIso2);
			if (freierTexte == null) {
				freierTexte = za.createFreierText(spracheByIso2, null);
			}
			freierTexte.setName(getRandomString("Zahlungsart #*°"));
		}

		for (Zahlungsziel zz : dServer.getAllZahlungsziele()) {
			IFreieTexte freierTexte = zz.getFreierTexte(spracheByIso2);
			if (freierTexte == null) {
				freierTexte = zz.createFreierText(spracheByIso2, null);
			}
			freierTexte.setName(getRandomString("Zahlungsziel #*°"));
		}

	}

	/**
	 * Only root project elements are handled. A number that the strategy cannot replace is logged
	 * and the project still gets a new name. EXT and INT get a random city plus " Anlage", INT_ZUK
	 * gets "Intern " plus a random string, PV gets "Personalvermittlung ", and every other type
	 * gets "Kostenstellenprojekt ". Extended name and both descriptions are set to empty strings,
	 * not null.
	 */
	private void doProjektNamenUndNummern() {
		dServer.getPM().getRootProjektElemente().stream().forEach(projekt -> {
			if (!projekt.getProjektnummerStrategie().setRandomProjektnummer(projekt, projektString)) {
				log.error("Anonymisierung fehlgeschlagen für Projekt (ID={}): Projektnummer lässt sich nicht anonymisieren.", projekt.getId());
			}

			final Projekttyp pTyp = projekt.getProjektTyp();
			if (pTyp == Projekttyp.EXT || pTyp == Projekttyp.INT) {
				projekt.setName(getRandomPlz().getCity() + " Anlage");
			} else if (pTyp == Projekttyp.INT || pTyp == Projekttyp.INT_ZUK) {
				projekt.setName("Intern " + getRandomString("##°°"));
			} else if (pTyp == Projekttyp.PV) {
				projekt.setName("Personalvermittlung " + getRandomString("##°°"));
			} else {
				projekt.setName("Kostenstellenprojekt " + getRandomString("##°°")); 
			}
			projekt.setNameErweitert("");
			projekt.setBeschreibung("");
			projekt.setBeschreibungIntern("");
		});
	}

	/**
	 * Handles top-level project rows only, those whose parent id is null. For internal types the
	 * direct children are renamed "Internes Teilprojekt 1", "Internes Teilprojekt 2" in getAll
	 * order, with the counter starting again for each parent.
	 */
	private void doInterneProjekte() {

		List<Long> all = objectStore.getAll("projektelement", "projektelement_id is null", null);

		for (Long id : all) {
			try {
				Projekttyp ptyp = Projekttyp.get((String) get(objectStore.getObjectData(id), "projekt_typ_str"));

				if (ptyp == Projekttyp.INT || ptyp == Projekttyp.INT_ZUK) {
					List<Long> subIds = objectStore.getAll("projektelement", "projektelement_id = " + id, null);
					int counter = 0;
					for (Long subId : subIds) {
						counter++;
						objectStore.changeAttribute(subId, "name", "Internes Teilprojekt " + counter);
					}
				}
			}
			catch (Exception e) {
				// A failure while reading one project is logged and the loop goes on with the next
				// one, so one bad row does not stop the step.
				log.error("Caught Exception", e);
			}
		}
	}

	/**
	 * Name, postcode and country come from one random PLZ; the street uses the city of a second,
	 * independent PLZ.
	 */
	private void doLocations() {
		List<Location> allLocations = dServer.getAllLocations();
		for (Location location : allLocations) {
			location.setDescription(null);
			Plz plz = getRandomPlz();
			location.setName(plz.getCity());
			location.setPlz(plz);
			location.setStreet(getRandomPlz().getCity() + " Weg");
			// Token is the first four characters of the city or the whole city if shorter:
			// "Berlin" gives "Berl", "Ulm" stays "Ulm".
			location.setToken(plz.getCity().substring(0, Math.min(4, plz.getCity().length())));

			// Existing numbers are removed before two fresh ones are created, a business phone
			// number with extension "0" and a business fax number with extension "50".
			for (Telefonnummer nr : location.getTelefonNummern()) {
				nr.removeFromSystem();
			}

			location.createTelefonnummer(dServer.getObjectsByJavaConstant(TelefonTyp.class, TelefonTyp.TELEFON_GESCHAEFTLICH),
					plz.getCountry(), getRandomString("0°°°°"), getRandomString("°°°°°°°"), "0", "");
			location.createTelefonnummer(dServer.getObjectsByJavaConstant(TelefonTyp.class, TelefonTyp.FAX_GESCHAEFTLICH),
					plz.getCountry(), getRandomString("0°°°°"), getRandomString("°°°°°°°"), "50", "");
		}
	}

	/**
	 * Five columns are cleared before the try block, so they stay cleared even when reading the
	 * numbers or rewriting addresses later fails for that company.
	 */
	private void doCompanies() {
		List<Long> all = objectStore.getAll("company");
		for (Long id : all) {

			objectStore.changeAttribute(id, "url", null);
			objectStore.changeAttribute(id, "umsatzsteuernummer", null);
			objectStore.changeAttribute(id, "steuernummer", null);
			objectStore.changeAttribute(id, "email_domain", null);
			objectStore.changeAttribute(id, "beschreibung", null);

			try {
				Long kdNummer = (Long) get(objectStore.getObjectData(id), "kundennummer");
				Long liNummer = (Long) get(objectStore.getObjectData(id), "lieferantennummer");
				Boolean isStructure = (Boolean) get(objectStore.getObjectData(id), "structure");

				// Numbers are replaced only where one is set, so a company without a customer or
				// supplier number does not gain one.
				if (kdNummer != null) {
					objectStore.changeAttribute(id, "kundennummer", getUniqueKundenNummer());
				}
				if (liNummer != null) {
					objectStore.changeAttribute(id, "lieferantennummer", getUniqueKundenNummer());
				}

				// One PLZ serves both the name and all of this company's addresses, so name and
				// name1 share the same city.
				Plz plz = getRandomPlz();
				if (!Boolean.TRUE.equals(isStructure)) {
					objectStore.changeAttribute(id, "name", plz.getCity() + " " + getRandomGesellschaftsform());
				}

				// Adressen werden unabhängig von "structure" anonymisiert
				List<Long> xobjIds = objectStore.getAll("x_object_adresse", "object_id = " + id, null);
				for (Long xobjId : xobjIds) {

					Long adrId = (Long) get(objectStore.getObjectData(xobjId), "adresse_id");

					objectStore.changeAttribute(adrId, "plz_id", plz.getId());
					objectStore.changeAttribute(adrId, "name1", plz.getCity());
					objectStore.changeAttribute(adrId, "name2", null);
					objectStore.changeAttribute(adrId, "name3", null);
					objectStore.changeAttribute(adrId, "street1", getRandomPlz().getCity() + "strasse " + getRandomString("°°"));
				}

			} catch (Exception e) {
				log.error("Caught Exception", e);
			}
		}
	}

	/**
	 * Short and long descriptions are nulled; name and short code are drawn from patterns, and the
	 * short code is not checked for uniqueness.
	 */
	private void doStellenausschreibungen() {
		List<Long> all = objectStore.getAll("stellenausschreibung");
		for (Long id : all) {
			objectStore.changeAttribute(id, "name", getRandomString(stellenausschrString));
			objectStore.changeAttribute(id, "kurzzeichen", getRandomString("##°°*"));
			objectStore.changeAttribute(id, "beschreibung_kurz", null);
			objectStore.changeAttribute(id, "beschreibung_lang", null);
		}
	}

	/**
	 * Names and short codes are random and not checked for uniqueness between teams.
	 */
	private void doTeams() {
		List<Team> allTeams = dServer.getAllTeams(null);
		for (Team team : allTeams) {
			team.setName(getRandomString(teamString));
			team.setTeamKurzzeichen(getRandomString("##°")); 
		}
	}

	/**
	 * Skips administrators and any person whose personnel number starts with '-'; ilike is a
	 * case-insensitive LIKE in PostgreSQL. Phone and email rows of each remaining person are
	 * deleted before the names are replaced.
	 */
	public void doPersons() {
		List<Long> all = objectStore.getAll(
				"person",
				"is_admin is false AND is_asc_admin is false AND (personelnumber is null OR personelnumber not ilike '-%')",
				null);
		for (Long id : all) {
			objectStore.changeAttribute(id, "maedchenname", null);
			objectStore.changeAttribute(id, "private_pic", null);
			objectStore.changeAttribute(id, "mdm_email_benachrichtigung", false);

			objectStore.deleteAll("telefonnummer", "object_id = " + id);
			objectStore.deleteAll("email", "object_id = " + id);
			String vorname = null;
			String nachname = getRandomNachname();
			try {
				// A null salutation_id does not match the male salutation, so the person gets a
				// female first name.
				if (salutationMaleId.equals((Long) get(objectStore.getObjectData(id), "salutation_id"))) {
					vorname = getRandomVorname(false);
				} else {
					vorname = getRandomVorname(true);
				}

			} catch (Exception e) {
				log.error("Caught Exception", e);
			}
			if (vorname != null && nachname != null) {
				objectStore.changeAttribute(id, "firstname", vorname);
				objectStore.changeAttribute(id, "surname", nachname);
				// Token is two letters of the first name plus three of the surname, or two when
				// the surname has at most two letters: "Anna Meier" gives "AnMei", "Ute Li" gives
				// "UtLi".
				objectStore.changeAttribute(id, "token", vorname.substring(0, 2) + nachname.substring(0, nachname.length()
						> 2 ? 3 : 2));
				objectStore.changeAttribute(id, "personelnumber", getUniquePersonalNummer());

				List<Long> xobjIds = objectStore.getAll("x_object_adresse", "object_id = " + id, null);
				for (Long xobjId : xobjIds) {
					// Each address of a person gets its own random PLZ, and its street comes from
					// another random city.
					Plz plz = getRandomPlz();
					try {
						Long adrId = (Long) get(objectStore.getObjectData(xobjId), "adresse_id");
						objectStore.changeAttribute(adrId, "plz_id", plz.getId());
						objectStore.changeAttribute(adrId, "name1", vorname + " " + nachname);
						objectStore.changeAttribute(adrId, "street1", getRandomPlz().getCity() + "strasse");
					} catch (Exception e) {
						log.error("Caught Exception", e);

					}
				}
			}
		}
		// All email forwardings are removed after the persons are processed, whatever the person
		// filter above matched.
		List<EmailWeiterleitung> list = dServer.getAllEMPSObjects(EmailWeiterleitung.class, null);
		for (EmailWeiterleitung emailWeiterleitung : list) {
			emailWeiterleitung.removeFromSystem();
		}
	}

	/**
	 * Draws from the personnel number pattern until a value not yet issued in this run comes up,
	 * then records it.
	 */
	private String getUniquePersonalNummer() {
		String nr = null;
		while (nr == null || personalNummern.contains(nr)) {
			nr = getRandomString(personString);
		}
		personalNummern.add(nr);
		return nr;
	}

	private String getUniqueSDBelegNummer() {
		String nr = null;
		while (nr == null || sdBelegNummern.contains(nr)) {
			nr = getRandomString(sdbelegString);
		}
		sdBelegNummern.add(nr);
		return nr;
	}

	/**
	 * Same draw-until-new loop as the other unique generators, with a fixed "GB" pattern and its
	 * own set.
	 */
	private String getUniqueGeschaeftsbereichName() {
		String str = null;
		while (str == null || gbNames.contains(str)) {
			str = getRandomString("GB°°°");
		}
		gbNames.add(str);
		return str;
	}

	private String getUniqueVKGruppeName() {
		String str = null;
		while (str == null || vkgruppenNames.contains(str)) {
			str = getRandomString("VK°°°");
		}
		vkgruppenNames.add(str);
		return str;
	}

	/**
	 * The random string is parsed with the default locale's NumberFormat, which reads leading
	 * digits and grouping: "00123" gives 123, and in a German locale "1.234" gives 1234. A
	 * ParseException is logged and the loop draws again, since nr stays null or a value already in
	 * use.
	 */
	private Long getUniqueKundenNummer() {
		Long nr = null;
		while (nr == null || kundennummern.contains(nr)) {
			try {
				nr = NumberFormat.getNumberInstance().parse(getRandomString(companyString)).longValue();
			} catch (ParseException e) {
				log.error("Caught Exception", e);
			}
		}

		kundennummern.add(nr);
		return nr;
	}

	/**
	 * Deletes every email row, not only those of persons.
	 */
	public void doEmails() {
		objectStore.deleteAll("email", null);
	}

	/**
	 * Jobs are kept but deactivated and their status mail address cleared.
	 */
	public void doJobs() {
		List<Long> all = objectStore.getAll("stm_job");
		for (Long id : all) {
			objectStore.changeAttribute(id, "aktiv", false);
			objectStore.changeAttribute(id, "status_mail", null);
		}
	}

	/**
	 * Each address is loaded as an Adresse model object and its phone numbers changed through it.
	 * Team numbers then all get the same fixed area code, number and extension.
	 */
	public void doTelefonnummern() {
		List<Long> all = objectStore.getAll("adresse");
		for (Long id : all) {
			Adresse adr = (Adresse) dServer.getObject(id);
			List<Telefonnummer> telefonNummern = adr.getTelefonNummern();
			for (Telefonnummer telnr : telefonNummern) {
				// Each phone number takes the country of its address. Fax numbers get extension
				// "50", business phone numbers get "0", and other types keep their extension.
				telnr.setCountry(adr.getCountry());
				telnr.setOrtsVorwahl(getRandomString("0°°°°"));
				telnr.setNummer(getRandomString("°°°°°°°"));
				if (telnr.getTelefonTyp() != null) {
					if (telnr.getTelefonTyp().getJavaConstant() == TelefonTyp.FAX_GESCHAEFTLICH ||
							telnr.getTelefonTyp().getJavaConstant() == TelefonTyp.FAX_PRIVAT) {
						telnr.setDurchwahl("50");
					}
					else if (telnr.getTelefonTyp().getJavaConstant() == TelefonTyp.TELEFON_GESCHAEFTLICH) {
						telnr.setDurchwahl("0");
					}
				}
			}
		}
		List<Team> allTeams = dServer.getAllTeams(false);
		for (Team team : allTeams) {
			for (Telefonnummer tlnr : team.getTelefonNummern()) {
				tlnr.setOrtsVorwahl("05555");
				tlnr.setNummer("12345");
				tlnr.setDurchwahl("0");
			}
		}

	}

	public void doLogBook() {
		objectStore.deleteAll("logbook", null);
	}

	/**
	 * The two link tables are emptied before the messages themselves.
	 */
	public void doMeldungen() {
		objectStore.deleteAll("x_meldung_person", null);
		objectStore.deleteAll("x_meldung_platzhalter", null);
		objectStore.deleteAll("meldung", null);
	}

	/**
	 * Only cost bookings flagged as credit notes are deleted; the others stay for
	 * doKostenbuchungen.
	 */
	public void doGutschriften() {
		objectStore.deleteAll("cost_booking", "is_gutschrift is true");
	}

	/**
	 * The PLZ list is loaded from the server on the first call and cached in the static field.
	 */
	private Plz getRandomPlz() {
		if (allPlz == null) {
			allPlz = dServer.getAllPlz();
		}
		return allPlz.get(rnd.nextInt(allPlz.size() - 1));
	}

	/**
	 * Both first-name lists are read from class-path resources as Windows-1252 on the first call.
	 * A read failure is logged, and the lists keep whatever lines were read. Entries are trimmed
	 * when returned, not when stored.
	 */
	private String getRandomVorname(boolean weiblich) {
		String line;
		if (vornamenW == null) {
			vornamenW = new ArrayList<String>();
			vornamenM = new ArrayList<String>();
			try {
				InputStream fisW = Anonymizer.class.getResourceAsStream("vornamenW.txt");
				InputStreamReader in = new InputStreamReader(fisW, "Windows-1252");
				BufferedReader brW = new BufferedReader(in);

				while ((line = brW.readLine()) != null) {
					vornamenW.add(line);
				}
				in.close();

				InputStream fisM = Anonymizer.class.getResourceAsStream("vornamenM.txt");
				InputStreamReader in2 = new InputStreamReader(fisM, "Windows-1252");
				BufferedReader brM = new BufferedReader(in2);
				while ((line = brM.readLine()) != null) {
					vornamenM.add(line);
				}
				in2.close();
			} catch (Exception e) {
				log.error("Caught Exception", e);
			}
		}

		return (weiblich)
				? vornamenW.get(rnd.nextInt(vornamenW.size() - 1)).trim()
						: vornamenM.get(rnd.nextInt(vornamenM.size() - 1)).trim();
	}

	/**
	 * Loaded once from a class-path resource in Windows-1252 and cached; each returned entry is
	 * trimmed.
	 */
	private String getRandomNachname() {
		String line;
		if (nachNamen == null) {
			nachNamen = new ArrayList<String>();
			try {
				InputStream fisW = Anonymizer.class.getResourceAsStream("nachnamen.txt");

				InputStreamReader in = new InputStreamReader(fisW, "Windows-1252");
				BufferedReader brW = new BufferedReader(in);

				while ((line = brW.readLine()) != null) {
					nachNamen.add(line);
				}
				in.close();
			} catch (Exception e) {
				log.error("Caught Exception", e);
			}
		}

		return nachNamen.get(rnd.nextInt(nachNamen.size() - 1)).trim();
	}

	/**
	 * Legal-form suffixes for company names, loaded and cached like the surnames.
	 */
	private String getRandomGesellschaftsform() {
		String line;
		if (gesellschaftsformen == null) {
			gesellschaftsformen = new ArrayList<String>();
			try {
				InputStream fisW = Anonymizer.class.getResourceAsStream("gesellschaftsformen.txt");

				InputStreamReader in = new InputStreamReader(fisW, "Windows-1252");
				BufferedReader brW = new BufferedReader(in);

				while ((line = brW.readLine()) != null) {
					gesellschaftsformen.add(line);
				}
				in.close();
			} catch (Exception e) {
				log.error("Caught Exception", e);
			}
		}

		return gesellschaftsformen.get(rnd.nextInt(gesellschaftsformen.size() - 1)).trim();

	}

	/**
	 * Every pattern-based value goes through here so that all of them use the single seeded
	 * Random.
	 */
	private String getRandomString(String pattern) {
		return StringUtils.getRandomString(rnd, pattern);
	}

	/**
	 * On success the store is set to null, so a later rollback call does nothing. An SQLException
	 * is logged and rethrown as IllegalStateException, which the constructor's catch turns into a
	 * rollback on the still-held store.
	 */
	protected void commitTransaction() {
		if (objectStore != null) {
			try {
				objectStore.commitTransaction();
				objectStore = null;
			} catch (SQLException e1) {
				log.error("Caught Exception", e1);
				throw new IllegalStateException(e1);
			}
		}

	}

	protected void createTransaction() throws SQLException {
		// A store is fetched only when none is held. The constructor already sets objectStore
		// before calling this. A new transaction is then opened on it.
		if (objectStore == null) {
			objectStore = dServer.getObjectStore();
		}
		objectStore.startTransaction();
	}

	/**
	 * An SQLException during rollback is logged and not rethrown, so the constructor rethrows the
	 * original exception; the store then stays set.
	 */
	protected void rollbackTransaction() {
		if (objectStore != null) {
			try {
				objectStore.rollbackTransaction();
				objectStore = null;
			} catch (SQLException e1) {
				log.error("Caught Exception", e1);
			}
		}
	}

}
