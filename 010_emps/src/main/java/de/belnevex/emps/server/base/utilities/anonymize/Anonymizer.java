/*
 * Replaces or removes personal and business data held by the data server, one category at a time,
 * inside a single transaction. The static entry point builds an instance, and its constructor does
 * all the work. It reads replacement patterns from the parameter object, opens a transaction and
 * runs, in a fixed order, each category step the parameter object enables. It then commits, or
 * rolls back and rethrows on a runtime exception. Steps either issue deletes and attribute changes
 * through the object store or change model objects fetched from the server. Random values come
 * from one seeded generator, from word lists loaded lazily from class resources, and from per-run
 * sets that keep generated numbers and names distinct.
 */
package de.belnevex.emps.server.base.utilities.anonymize;

import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.server.base.NetworkObjectStore;
import de.belnevex.emps.server.base.ObjectData;
import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Adresse;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.Plz;
import de.belnevex.emps.server.dataModel.ProjektUntertyp;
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
import de.belnevex.emps.server.exec.database.JDBCObjectStore;
import de.belnevex.emps.server.exec.database.Transaction;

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

	private final DataServer server;
	private final Random rnd;
	/**
	 * Postal codes are cached statically on first use, so the list is shared by every instance and
	 * is not reloaded by later runs while the class stays loaded.
	 */
	private static List<Plz> allPlz;
	/**
	 * Filled together with vornamenM on the first request for a first name; null until then.
	 */
	private ArrayList<String> vornamenW;
	private ArrayList<String> vornamenM;
	private ArrayList<String> nachNamen;
	/**
	 * Replaced by the transaction's store in createTransaction, so writes go through the
	 * transaction; set to null after a successful commit.
	 */
	private ObjectStore objectStore;
	/**
	 * Id of the first salutation marked male; doPersons compares each person's salutation with it
	 * to pick a male or a female first name.
	 */
	private final Long salutationMaleId;
	private Transaction transaction;

	/**
	 * Patterns for the matching categories, passed unchanged to StringUtils.getRandomString.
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
	 * Values already produced in this run; the getUnique helpers redraw until a value is not in
	 * their set. These sets do not include values already stored in the database.
	 */
	private final HashSet<String> personalNummern;
	private final HashSet<Long> kundennummern;
	private final HashSet<String> gbNames;
	private final HashSet<String> vkgruppenNames;
	private ArrayList<String> gesellschaftsformen;

	private final HashSet<String> sdBelegNummern;

	/**
	 * The instance is not kept, because constructing it runs the whole anonymization.
	 */
	public static void anonymize(DataServer server, AnonymizeParameter parameterObject) {
		new Anonymizer(server, parameterObject);
	}

	private Anonymizer(DataServer server, AnonymizeParameter parameterObject) {
		this.server = server;
		this.personalNummern = new HashSet<>();
		this.kundennummern = new HashSet<>();
		this.gbNames = new HashSet<>();
		this.sdBelegNummern = new HashSet<>();
		this.vkgruppenNames = new HashSet<>();

		companyString = parameterObject.getCompanyString();
		kostenbuchungString = parameterObject.getKostenbuchungString();
		personString = parameterObject.getPersonString();
		projektString = parameterObject.getProjektString();
		sdbelegString = parameterObject.getSdbelegString();
		stellenausschrString = parameterObject.getStellenausschrString();
		teamString = parameterObject.getTeamString();
		arbeitspaketString = parameterObject.getArbeitspaketString();

		// Because the generator is seeded with the server date, runs that start at the same server
		// time produce the same sequence of random values.
		rnd = new Random(server.getServerDate().getTime());
		objectStore = server.getObjectStore();

		// Read through the server's own store before the transaction exists; if no salutation is
		// marked male, get(0) throws before any change is made.
		salutationMaleId = (Long) objectStore.getAll("a_salutation", "is_male is true", null).get(0);

		// All steps below write through the store swapped in here, so their changes commit or roll
		// back together.
		createTransaction();
		try {

		// Steps run in this fixed order. For example, credit cost bookings are deleted before the
		// remaining cost bookings are renamed, and all emails are deleted before persons lose
		// their own email rows.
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

		commitTransaction();
		} catch (RuntimeException e) {
			rollbackTransaction();
			throw e;
		}
	}

	private void doManuelleBuchungen() {
		// Only rows whose field is set are fetched, and that field is cleared: the remark on
		// manual bookings and the description on time bookings.
		List<Long> all = objectStore.getAll("manuelle_buchung", "bemerkung is not null", null);
		for (Long id : all) {
			objectStore.changeAttribute(id, "bemerkung", null);
		}

		List<Long> all2 = objectStore.getAll("time_booking", "beschreibung is not null", null);
		for (Long id : all2) {
			objectStore.changeAttribute(id, "beschreibung", null);
		}

	}

	private void doAbwesenheiten() {
		// Both remark columns are cleared on every fetched absence, even if only one of them was
		// set.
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
		// Passes no condition, unlike doGutschriften, which restricts its delete to credit rows.
		objectStore.deleteAll("aktivitaet", null);
	}

	private void doBankkonten() {
		objectStore.deleteAll("bankverbindung", null);
	}

	private void doKostenbuchungen() {
		List<Long> all = objectStore.getAll("cost_booking");
		for (Long id : all) {
			objectStore.changeAttribute(id, "beschreibung", null);
			// Designation and number are drawn again for each row with no uniqueness check, unlike
			// SD document numbers.
			objectStore.changeAttribute(id, "bezeichnung", getRandomString("KB_°°°##"));
			objectStore.changeAttribute(id, "nummer", getRandomString(kostenbuchungString));
		}

		// Besides the rows, the names of the accounts the server calculates have one fixed company
		// name replaced by a placeholder; other names are left as they are.
		for (KontoElement kto : server.getAllKontenDieGerechnetWerden()) {
			if (kto.getName().contains("ABB")) {
				kto.setName(kto.getName().replaceAll("ABB", "Musterfirma"));
			}
		}
	}

	private void doSDBelege() {
		List<Long> all = objectStore.getAll("sd_beleg");
		for (Long id : all) {
			// Uses the uniqueness set, so no two SD documents in this run get the same number.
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

	private void doDocuments() {
		// Linking and version rows are deleted before the document and document-server rows they
		// belong to, and server jobs before the servers.
		objectStore.deleteAll("x_dokument_version_dokumenten_server", null);
		objectStore.deleteAll("dokument_version", null);
		objectStore.deleteAll("dokument", null);
		objectStore.deleteAll("x_dokumentenkategorie_dokumenten_server", null);
		objectStore.deleteAll("dokumenten_server_job", null);
		objectStore.deleteAll("dokumenten_server", null);
	}

	/**
	 * Reads a column value from raw object data; the last entry of the data row holds the table name.
	 */
	protected Object get(ObjectData objData, String key) throws Exception {
		// The first entry of the object data is the list of column values. Its order matches
		// getObjectKeys for the table named in its last entry, so the index of a key there is the
		// index of its value.
		List objectData = (List) objData.getObjectData().get(0);

		if (objectData != null) {
			// Example: if the keys are id, name and plz_id and the key asked for is name, the loop
			// stops at index 1 and returns the row's second value.
			List<String> objectKeys = objectStore.getObjectKeys((String) objectData.get(objectData.size() - 1));

			for (int i = 0; i < objectKeys.size(); i++) {
				String string = objectKeys.get(i);

				if (string.equals(key)) {
					return objectData.get(i);
				}
			}
			// A column name the table does not have is an error; a missing row instead yields null
			// below.
			throw new RuntimeException(key + " not in list");
		}

		return null;
	}

	/**
	 * Works through model objects, not raw rows; ids that resolve to something other than an order
	 * node are skipped.
	 */
	private void doOrdnungsknoten() {
		List<Long> all = objectStore.getAll("ordnungsknoten");
		for (Long l : all) {
			PersistentEMPSObject object = server.getObject(l);
			if (object instanceof Ordnungsknoten) {
				Ordnungsknoten ok = (Ordnungsknoten) object;
				ok.setIsSystemName(false);
				ok.setIsSystemName(true);
				ok.setBeschreibung(null);
			}
		}
	}

	private void doPortfolioknoten() {
		List<Long> all = objectStore.getAll("persoenlicher_ordnungsknoten");
		// Names are numbered from 1 in the order getAll returns the ids: Portfolioknoten 1,
		// Portfolioknoten 2, and so on. The cast assumes every id in this table resolves to a
		// personal node.
		int counter = 1;
		for (Long l : all) {
			PersistentEMPSObject object = server.getObject(l);
			PersoenlicherOrdnungsknoten pk = (PersoenlicherOrdnungsknoten) object;
			pk.setName("Portfolioknoten " + counter++);
			pk.setBeschreibung(null);
		}
	}

	private void doLists() {
		// Business areas and sales groups must stay distinct, so they use the uniqueness sets; the
		// other lists get plain random names.
		for (Geschaeftsbereich gb : server.getAllgeschaeftsbereiche()) {
			gb.setName(getUniqueGeschaeftsbereichName());
		}

		for (Vkgruppe vkg : server.getAllVKGruppen()) {
			vkg.setName(getUniqueVKGruppeName());
		}

		for (ProjektUntertyp pu : server.getPM().getAllProjektUnterTypen()) {
			// Only the German text is renamed; if an entry has no German text, one is created so
			// the new name can be set.
			IFreieTexte freierTexte = pu.getFreierTexte(server.getSpracheByIso2("ger"));
			if (freierTexte == null) {
				freierTexte = pu.createFreierText(server.getSpracheByIso2("ger"), null);
			}

			freierTexte.setName(getRandomString("PUT°°°"));
		}

		for (Filterkriterium1 fk : server.getAllFilterkriterium1()) {
			IFreieTexte freierTexte = fk.getFreierTexte(server.getSpracheByIso2("ger"));
			if (freierTexte == null) {
				freierTexte = fk.createFreierText(server.getSpracheByIso2("ger"), null);
			}

			freierTexte.setName(getRandomString("VB°°°"));
		}

		for (Zahlungsart za : server.getAllZahlungsarten()) {
			IFreieTexte freierTexte = za.getFreierTexte(server.getSpracheByIso2("ger"));
			if (freierTexte == null) {
				freierTexte = za.createFreierText(server.getSpracheByIso2("ger"), null);
			}

			freierTexte.setName(getRandomString("Zahlungsart #*°"));
		}

		for (Zahlungsziel zz : server.getAllZahlungsziele()) {
			IFreieTexte freierTexte = zz.getFreierTexte(server.getSpracheByIso2("ger"));
			if (freierTexte == null) {
				freierTexte = zz.createFreierText(server.getSpracheByIso2("ger"), null);
			}

			freierTexte.setName(getRandomString("Zahlungsziel #*°"));
		}

	}

	private void doProjektNamenUndNummern() {
		// Only root project elements are renamed here; doInterneProjekte handles the sub-projects
		// of internal projects.
		server.getPM().getRootProjektElemente().stream()
				.forEach(projekt -> {
					// If a project's number strategy refuses a random number, the project keeps
					// its number and the failure is logged, but the project is still renamed
					// below.
					if (!projekt.getProjektnummerStrategie().setRandomProjektnummer(projekt, projektString)) {
						log.error("Anonymisierung fehlgeschlagen für Projekt (ID={}): Projektnummer lässt sich nicht anonymisieren.", projekt.getId());
					}

					final Projekttyp pTyp = projekt.getProjektTyp();
					// EXT projects get a random city plus Anlage; PV projects and types not listed
					// get a fixed prefix with a random suffix.
					if (pTyp == Projekttyp.EXT || pTyp == Projekttyp.INT) {
						projekt.setName(getRandomPlz().getCity() + " Anlage");
					} else if (pTyp == Projekttyp.INT || pTyp == Projekttyp.INT_ZUK) {
						projekt.setName("Intern " + getRandomString("##°°"));
					} else if (pTyp == Projekttyp.PV) {
						projekt.setName("Personalvermittlung " + getRandomString("##°°"));
					} else {
						projekt.setName("Kostenstellenprojekt " + getRandomString("##°°"));
					}

					// These text fields are set to empty strings, not null.
					projekt.setNameErweitert("");
					projekt.setBeschreibung("");
					projekt.setBeschreibungIntern("");
				});

	}

	private void doInterneProjekte() {
		// Root elements only. The type is read from the raw row through get, then the children are
		// found by their parent id.
		List<Long> all = objectStore.getAll("projektelement", "projektelement_id is null", null);

		for (Long id : all) {

			try {
				Projekttyp ptyp = Projekttyp.get((String) get(objectStore.getObjectData(id), "projekt_typ_str"));
				if (ptyp == Projekttyp.INT || ptyp == Projekttyp.INT_ZUK) {
					List<Long> subIds = objectStore.getAll("projektelement", "projektelement_id = " + id, null);

					// Children are numbered from 1 in getAll order; three children become Internes
					// Teilprojekt 1, 2 and 3.
					int counter = 0;
					for (Long subId : subIds) {
						counter++;
						objectStore.changeAttribute(subId, "name", "Internes Teilprojekt " + counter);
					}
				}
			} catch (Exception e) {
				// A failure on one project is logged and the loop moves on to the next.
				log.error("Caught Exception", e);
			}
		}
	}

	private void doLocations() {
		List<Location> allLocations = server.getAllLocations();
		for (Location location : allLocations) {
			location.setDescription(null);

			// One postal code supplies the name, the postal code, the token and the phone country;
			// the street uses the city of a second random draw.
			Plz plz = getRandomPlz();
			location.setName(plz.getCity());
			location.setPlz(plz);
			location.setStreet(getRandomPlz().getCity() + " Weg");
			// Takes up to the first four characters of the city.
			location.setToken(plz.getCity().substring(0, Math.min(4, plz.getCity().length())));

			// All existing numbers are removed and exactly two new ones are created: type constant
			// 1 with extension 0, and type constant 3 with extension 50. These match the
			// extensions doTelefonnummern assigns by type.
			for (Telefonnummer nr : location.getTelefonNummern()) {
				nr.removeFromSystem();
			}

			location.createTelefonnummer(
					server.getObjectsByJavaConstant(TelefonTyp.class, 1),
					plz.getCountry(),
					getRandomString("0°°°°"),
					getRandomString("°°°°°°°"),
					"0",
					""
					);
			location.createTelefonnummer(
					server.getObjectsByJavaConstant(TelefonTyp.class, 3),
					plz.getCountry(),
					getRandomString("0°°°°"),
					getRandomString("°°°°°°°"),
					"50",
					""
					);
		}
	}

	private void doCompanies() {
		List<Long> all = objectStore.getAll("company");

		for (Long id : all) {
			// These fields are cleared on every company before the try block, so they stay cleared
			// even if the rest of that company fails.
			objectStore.changeAttribute(id, "url", null);
			objectStore.changeAttribute(id, "umsatzsteuernummer", null);
			objectStore.changeAttribute(id, "steuernummer", null);
			objectStore.changeAttribute(id, "email_domain", null);
			objectStore.changeAttribute(id, "beschreibung", null);

			try {
				// The three current values are read from the raw row. A number is replaced only if
				// one was set, so companies without a customer or supplier number still have none.
				Long kdNummer = (Long) get(objectStore.getObjectData(id), "kundennummer");
				Long liNummer = (Long) get(objectStore.getObjectData(id), "lieferantennummer");
				Boolean isStructure = (Boolean) get(objectStore.getObjectData(id), "structure");

				if (kdNummer != null) {
					objectStore.changeAttribute(id, "kundennummer", getUniqueKundenNummer());
				}
				if (liNummer != null) {
					// Supplier numbers come from the same pattern and the same set as customer
					// numbers, so within this run no supplier number repeats a customer number.
					objectStore.changeAttribute(id, "lieferantennummer", getUniqueKundenNummer());
				}

				// One postal code per company is used for its name and for all of its addresses.
				Plz plz = getRandomPlz();

				// Structure companies keep their name; a null flag counts as not a structure
				// company.
				if (!Boolean.TRUE.equals(isStructure)) {
					objectStore.changeAttribute(id, "name", plz.getCity() + " " + getRandomGesellschaftsform());
				}

				List<Long> xobjIds = objectStore.getAll("x_object_adresse", "object_id = " + id, null);

				for (Long xobjId : xobjIds) {
					// Each link row points to one address, which is rewritten in place.
					Long adrId = (Long) get(objectStore.getObjectData(xobjId), "adresse_id");

					objectStore.changeAttribute(adrId, "plz_id", plz.getId());
					objectStore.changeAttribute(adrId, "name1", plz.getCity());
					objectStore.changeAttribute(adrId, "name2", null);
					objectStore.changeAttribute(adrId, "name3", null);
					objectStore.changeAttribute(adrId, "street1",
										getRandomPlz().getCity() + "strasse " + getRandomString("°°"));
				}
			} catch (Exception e) {
				log.error("Caught Exception", e);
			}
		}
	}

	private void doStellenausschreibungen() {
		List<Long> all = objectStore.getAll("stellenausschreibung");
		for (Long id : all) {
			// Name and short code are drawn for each row with no uniqueness check, and both
			// descriptions are cleared.
			objectStore.changeAttribute(id, "name", getRandomString(stellenausschrString));
			objectStore.changeAttribute(id, "kurzzeichen", getRandomString("##°°*"));
			objectStore.changeAttribute(id, "beschreibung_kurz", null);
			objectStore.changeAttribute(id, "beschreibung_lang", null);
		}
	}

	private void doTeams() {
		// Team names and short codes are random, with no uniqueness check.
		List<Team> allTeams = server.getAllTeams(null);
		for (Team team : allTeams) {
			team.setName(getRandomString(teamString));
			team.setTeamKurzzeichen(getRandomString("##°"));
		}
	}

	public void doPersons() {

		// Administrators, and persons whose personnel number begins with a minus sign (matched
		// case-insensitively through ilike), are left untouched.
		String tmpfilter = "is_admin is false AND is_asc_admin is false AND (personelnumber is null OR personelnumber not ilike '-%')";

		List<Long> all = objectStore.getAll("person", tmpfilter, null);
		for (Long id : all) {

			objectStore.changeAttribute(id, "maedchenname", null);
			objectStore.changeAttribute(id, "private_pic", null);
			objectStore.changeAttribute(id, "mdm_email_benachrichtigung", false);

			// Phone number and email rows linked to the person through object_id are deleted
			// outright, not rewritten.
			objectStore.deleteAll("telefonnummer", "object_id = " + id);
			objectStore.deleteAll("email", "object_id = " + id);

			// If reading the salutation fails, vorname stays null and the person keeps the
			// original names, token, number and addresses, though the fields above are already
			// cleared.
			String vorname = null;
			String nachname = getRandomNachname();
			try {
				// Any salutation other than the male one, including a missing one, gets a female
				// first name.
				if (salutationMaleId.equals(get(objectStore.getObjectData(id), "salutation_id"))) {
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

				// The token is the first two letters of the first name plus the first three
				// letters of the surname, or two if the surname is only two long: Anna Meier gives
				// AnMei. Both names need at least two characters.
				objectStore.changeAttribute(
						id,
						"token",
						vorname.substring(0, 2)
								+ nachname.substring(0, (nachname.length() > 2) ? 3 : 2));
				objectStore.changeAttribute(id, "personelnumber", getUniquePersonalNummer());

				// Each linked address gets a fresh random postal code, the person's new full name
				// and a street built from another random city.
				List<Long> xobjIds = objectStore.getAll("x_object_adresse", "object_id = " + id, null);

				for (Long xobjId : xobjIds) {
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

		// After the person loop, every email forwarding object is removed, whatever the filter
		// above selected.
		@SuppressWarnings("unchecked")
		List<EmailWeiterleitung> list = server.getAllEMPSObjects(EmailWeiterleitung.class, null);
		for (EmailWeiterleitung emailWeiterleitung : list) {
			emailWeiterleitung.removeFromSystem();
		}
	}

	/**
	 * Draws from the personnel pattern until a value not yet issued in this run comes up, then
	 * records it.
	 */
	private String getUniquePersonalNummer() {
		String nr = null;

		while (nr == null || this.personalNummern.contains(nr)) {
			nr = getRandomString(personString);
		}

		this.personalNummern.add(nr);

		return nr;
	}

	private String getUniqueSDBelegNummer() {
		String nr = null;

		while (nr == null || this.sdBelegNummern.contains(nr)) {
			nr = getRandomString(sdbelegString);
		}

		this.sdBelegNummern.add(nr);

		return nr;
	}

	private String getUniqueGeschaeftsbereichName() {
		String str = null;

		while (str == null || this.gbNames.contains(str)) {
			str = getRandomString("GB°°°");
		}

		this.gbNames.add(str);

		return str;
	}

	private String getUniqueVKGruppeName() {
		String str = null;

		while (str == null || this.vkgruppenNames.contains(str)) {
			str = getRandomString("VK°°°");
		}

		this.vkgruppenNames.add(str);

		return str;
	}

	/**
	 * The random string is parsed with the default locale's number format. A parse failure is
	 * logged and the loop draws again, since nr is still null or already used.
	 */
	private Long getUniqueKundenNummer() {
		Long nr = null;

		while (nr == null || this.kundennummern.contains(nr)) {
			try {
				nr = NumberFormat.getNumberInstance().parse(getRandomString(companyString)).longValue();
			} catch (ParseException e) {
				log.error("Caught Exception", e);
			}
		}

		this.kundennummern.add(nr);

		return nr;
	}

	public void doEmails() {
		objectStore.deleteAll("email", null);
	}

	public void doJobs() {
		List<Long> all = objectStore.getAll("stm_job");

		for (Long id : all) {

			// Jobs are kept but switched off, and their status mail is cleared.
			objectStore.changeAttribute(id, "aktiv", false);
			objectStore.changeAttribute(id, "status_mail", null);
		}
	}

	public void doTelefonnummern() {

		// Each address's phone numbers get the address's country and a random area code and
		// number. Extensions are set by type constant: 3 or 4 get 50, 1 gets 0, and other types
		// keep theirs.
		List<Long> all = objectStore.getAll("adresse");

		for (Long id : all) {

			Adresse adr = (Adresse) server.getObject(id);

			List<Telefonnummer> telefonNummern = adr.getTelefonNummern();

			for (Telefonnummer telnr : telefonNummern) {
				telnr.setCountry(adr.getCountry());
				telnr.setOrtsVorwahl(getRandomString("0°°°°"));
				telnr.setNummer(getRandomString("°°°°°°°"));

				if (telnr.getTelefonTyp() != null) {

					if (telnr.getTelefonTyp().getJavaConstant() == 3
							|| telnr.getTelefonTyp().getJavaConstant() == 4) {
						telnr.setDurchwahl("50");
					} else if (telnr.getTelefonTyp().getJavaConstant() == 1) {
						telnr.setDurchwahl("0");
					}
				}
			}
		}

		// Team numbers get fixed placeholder values instead of random ones.
		for (Team team : server.getAllTeams(false)) {
			for (Telefonnummer tlnr : team.getTelefonNummern()) {
				tlnr.setOrtsVorwahl("01234");
				tlnr.setNummer("56789");
				tlnr.setDurchwahl("0");
			}
		}
	}

	public void doLogBook() {
		objectStore.deleteAll("logbook", null);
	}

	public void doMeldungen() {
		// Link rows are removed before the messages themselves.
		objectStore.deleteAll("x_meldung_person", null);
		objectStore.deleteAll("x_meldung_platzhalter", null);
		objectStore.deleteAll("meldung", null);
	}

	public void doGutschriften() {
		// Only credit rows are deleted. Because this step runs before doKostenbuchungen, that step
		// renames only the cost bookings that remain.
		objectStore.deleteAll("cost_booking", "is_gutschrift is true");
	}

	private Plz getRandomPlz() {
		// Loaded from the server once and then kept in the static field.
		if (allPlz == null) {
			allPlz = server.getAllPlz();
		}

		// The bound passed to nextInt is size minus one, so the list needs at least two entries or
		// nextInt throws.
		return allPlz.get(rnd.nextInt(allPlz.size() - 1));
	}

	private String getRandomVorname(boolean weiblich) {
		// Both first-name lists are loaded on the first call from class-path resources beside this
		// class, decoded as Windows-1252. A load failure is logged and leaves the lists holding
		// whatever was read before it.
		if (vornamenW == null) {
			vornamenW = new ArrayList<String>();
			vornamenM = new ArrayList<String>();

			try {
				InputStream fisW = Anonymizer.class.getResourceAsStream("vornamenW.txt");
				InputStreamReader in = new InputStreamReader(fisW, "Windows-1252");
				BufferedReader brW = new BufferedReader(in);

				String line;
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

		// Lines are trimmed when returned, not when read.
		return weiblich ? vornamenW.get(rnd.nextInt(vornamenW.size() - 1)).trim()
							: vornamenM.get(rnd.nextInt(vornamenM.size() - 1)).trim();
	}

	private String getRandomNachname() {
		// Loaded once, like the first-name lists; the same logging and partial-list behaviour
		// applies on failure.
		if (nachNamen == null) {
			nachNamen = new ArrayList<String>();

			try {
				InputStream fisW = Anonymizer.class.getResourceAsStream("nachnamen.txt");
				InputStreamReader in = new InputStreamReader(fisW, "Windows-1252");
				BufferedReader brW = new BufferedReader(in);

				String line;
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

	private String getRandomGesellschaftsform() {
		// Loaded once on the first company rename, with the same encoding and failure handling as
		// the name lists.
		if (this.gesellschaftsformen == null) {
			this.gesellschaftsformen = new ArrayList<String>();

			try {
				InputStream fisW = Anonymizer.class.getResourceAsStream("gesellschaftsformen.txt");
				InputStreamReader in = new InputStreamReader(fisW, "Windows-1252");
				BufferedReader brW = new BufferedReader(in);

				String line;
				while ((line = brW.readLine()) != null) {
					this.gesellschaftsformen.add(line);
				}
				in.close();
			} catch (Exception e) {
				log.error("Caught Exception", e);
			}
		}

		return this.gesellschaftsformen.get(rnd.nextInt(this.gesellschaftsformen.size() - 1)).trim();
	}

	private String getRandomString(String pattern) {
		// Every random value goes through the single seeded generator, so the output depends on
		// the order of all calls across all steps.
		return StringUtils.getRandomString(rnd, pattern);
	}

	protected void commitTransaction() {
		// Without a transaction, which is the case for any store other than the JDBC one, nothing
		// is committed here. After a successful commit the store reference is dropped; a failed
		// commit is logged and rolled back instead of thrown.
		if (transaction != null) {
			try {
				transaction.commit();
				objectStore = null;
			} catch (SQLException e) {
				log.error("Caught Exception", e);
				rollbackTransaction();
			}
		}
	}

	protected void createTransaction() {
		// Fetches the store again if a commit has cleared it.
		if (objectStore == null) {
			objectStore = server.getObjectStore();
		}

		// Only a JDBC store gets a transaction, and further writes go to the transaction's store.
		// A network store is switched to sync mode instead, and commit and rollback then do
		// nothing.
		if (objectStore instanceof JDBCObjectStore) {
			this.transaction = ((JDBCObjectStore) objectStore).createTransaction();
			objectStore = transaction.getObjectStore();
		} else if (objectStore instanceof NetworkObjectStore) {
			((NetworkObjectStore) objectStore).setSyncMode(true);
		}
	}

	protected void rollbackTransaction() {
		// A rollback failure is only logged, so the constructor still rethrows the original
		// exception.
		if (transaction != null) {
			try {
				transaction.rollback();
			} catch (SQLException e1) {
				log.error("Caught Exception", e1);
			}
		}
	}
}
