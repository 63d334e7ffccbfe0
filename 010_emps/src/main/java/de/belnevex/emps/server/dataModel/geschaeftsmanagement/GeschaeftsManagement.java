/*
 * Provides one entry point for contact lookups, fuzzy duplicate searches, contact creation and
 * supplier rating schema creation. Most public instance methods first check isServer(). On a
 * client they forward the same call and arguments through executeOnServer and cast the result; on
 * the server they do the work locally. Duplicate and fuzzy searches each build a fresh
 * DublettenFinder from the data server and hand the call to it. Creation methods fill an attribute
 * map keyed by column name, pass it with the target class to createObject, and resolve the
 * returned handle through getObject.
 */
package de.belnevex.emps.server.dataModel.geschaeftsmanagement;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.Bewertbar;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.LieferantenMerkmal;
import de.belnevex.emps.server.dataModel.NichtDublette;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Salutation;
import de.belnevex.emps.server.dataModel.Title;
import de.belnevex.emps.server.dataModel.geschaeftsmanagement.unscharfesuche.einstellungen.UnscharfeSucheEinstellungen;
import de.belnevex.emps.server.dataModel.interfaces.KontaktInterface;
import de.belnevex.emps.server.dataModel.ktm.dubletten.DublettenFinder;
import de.belnevex.emps.server.dataModel.ktm.dubletten.KontaktDifference;
import de.belnevex.emps.server.dataModel.test.TestDeletePersistentAdmileoObjects;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ForkJoinPool;

public class GeschaeftsManagement extends PersistentAdmileoObject {
	/**
	 * Set by the first call to create and returned by every later call.
	 */
	private static GeschaeftsManagement instance;
	/**
	 * Taken from the server given to the first create call and returned by getObjectStore. Being
	 * transient, it is skipped by Java serialization.
	 */
	private final transient ObjectStore objectStore;

	private GeschaeftsManagement(DataServer SERVER) {
		this.objectStore = SERVER.getObjectStore();
	}

	/**
	 * Later calls ignore their argument and return the first instance, even when given a different
	 * DataServer.
	 */
	public static GeschaeftsManagement create(DataServer SERVER) {
		if (instance == null) {
			instance = new GeschaeftsManagement(SERVER);
		}
		return instance;
	}


	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return null;
	}


	@Override
	public ObjectStore getObjectStore() {
		return objectStore;
	}

	/**
	 * Persons come first and companies after them, each filtered as in the two methods below.
	 */
	public List<KontaktInterface> getAllKontakte() {
		if (!isServer()) {
			return (List<KontaktInterface>) executeOnServer();
		}

		final ArrayList<KontaktInterface> alleKontakte = new ArrayList<>();
		alleKontakte.addAll(getAllKontaktePerson());
		alleKontakte.addAll(getAllKontakteCompany());
		return alleKontakte;
	}

	public List<Person> getAllKontaktePerson() {
		if (!isServer()) {
			return (List<Person>) executeOnServer();
		}

		final ArrayList<Person> alleKontakte = new ArrayList<>();
		for (Person person : getAll(Person.class)) {
			// System users are left out, so only other persons count as contacts.
			if (!person.isSystemUser()) {
				alleKontakte.add(person);
			}
		}
		return alleKontakte;
	}

	public List<Company> getAllKontakteCompany() {
		if (!isServer()) {
			return (List<Company>) executeOnServer();
		}

		final ArrayList<Company> alleKontakte = new ArrayList<>();
		for (Company company : getAll(Company.class)) {
			// Keeps only companies that are not structure entries and that have a parent company;
			// a company whose getCompany() is null is skipped.
			if (!company.getStructure() && company.getCompany() != null) {
				alleKontakte.add(company);
			}
		}
		return alleKontakte;
	}


	/**
	 * Each search method builds a new DublettenFinder per call, so no finder state is shared
	 * between calls.
	 */
	public List<KontaktDifference> checkAlleKontakteAufDubletten(UnscharfeSucheEinstellungen einstellungen) {
		if (!isServer()) {
			return (List<KontaktDifference>) executeOnServer(einstellungen);
		}

		final DublettenFinder dublettenFinder = new DublettenFinder(getDataServer());
		return dublettenFinder.checkAlleKontakteAufDubletten(einstellungen);
	}

	public List<Company> unscharfeSucheCompany(String name, UnscharfeSucheEinstellungen einstellungen) {
		if (!isServer()) {
			return (List<Company>) executeOnServer(name, einstellungen);
		}

		final DublettenFinder dublettenFinder = new DublettenFinder(getDataServer());
		return dublettenFinder.unscharfeSucheCompany(name, einstellungen);
	}

	public List<Person> unscharfeSuchePerson(String vorname, String nachname, UnscharfeSucheEinstellungen einstellungen) {
		if (!isServer()) {
			return (List<Person>) executeOnServer(vorname, nachname, einstellungen);
		}

		final DublettenFinder dublettenFinder = new DublettenFinder(getDataServer());
		return dublettenFinder.unscharfeSuchePerson(vorname, nachname, einstellungen);
	}

	public List<KontaktDifference> checkKontaktAufDublette(KontaktInterface kontakt, UnscharfeSucheEinstellungen einstellungen) {
		if (!isServer()) {
			return (List<KontaktDifference>) executeOnServer(kontakt, einstellungen);
		}

		final DublettenFinder dublettenFinder = new DublettenFinder(getDataServer());
		return dublettenFinder.checkKontaktAufDublette(kontakt, einstellungen);
	}

	public NichtDublette createAndGetNichtDublette(KontaktInterface object1, KontaktInterface object2) {
		final Map<String, Object> map = new HashMap<>();
		// The two contacts are stored in the order given, under object1_id and object2_id.
		map.put("object1_id", object1);
		map.put("object2_id", object2);

		return (NichtDublette) getObject(createObject(NichtDublette.class, map));
	}

	/**
	 * Returns null when kontakttyp is neither PERSON nor FIRMA. A null kontakttyp makes the enum
	 * switch throw a NullPointerException.
	 */
	public KontaktInterface createKontakt(Salutation salutation, Title title, String vorname, String nameaffix, String name, KontaktInterface.KONTAKT_TYP kontakttyp,
			KontaktInterface.ZUGRIFFS_TYP zugriffstyp, KontaktInterface parent) {
		if (!isServer()) {
			return (KontaktInterface) executeOnServer(salutation, title, vorname, nameaffix, name, kontakttyp, zugriffstyp, parent);
		}

		HashMap<String, Object> map = new HashMap<>();
		KontaktInterface newKontakt = null;

		switch (kontakttyp) {
		case PERSON:
			// title_id is set only when a title is given, so a person can be created without one.
			if (title != null)
				map.put("title_id", title);
			map.put("firstname", vorname);
			map.put("nameaffix", nameaffix);
			map.put("surname", name);

			if (salutation == null) {
				// A person created without a salutation gets the one the data server returns for
				// "Frau".
				salutation = getDataServer().getSalutation("Frau");
			}
			map.put("salutation_id", salutation);

			map.put("freierkontakt", true);
			map.put("zugriffs_typ", zugriffstyp);

			// Every new person gets the system language from the data server.
			map.put("sprachen_id", getDataServer().getSystemSprache());

			if (parent != null && parent instanceof Company) {
				Company company = (Company) parent;
				map.put("company_id", company);
			}

			newKontakt = (KontaktInterface) getObject(createObject(Person.class, map));

			// After creation the person is also added to the parent company through addPerson.
			// This updates the company's side as well as the person's company_id set above.
			if (parent != null && parent instanceof Company) {
				Company company = (Company) parent;
				company.addPerson((Person) newKontakt, true, null);
			}

			break;
		case FIRMA:
			// A company is only nested under a parent that is a company and a free contact;
			// otherwise it goes under the FREMDE company.
			if (parent != null && parent instanceof Company && ((Company) parent).isFreierKontakt()) {
				map.put("company_id", parent);
			} else {
				// Otherwise the company is placed under the company found by the Java constant
				// Company.FREMDE.
				map.put("company_id", getObjectsByJavaConstant(Company.class, Company.FREMDE));
			}
			map.put("name", name);
			map.put("iconkey", "company");
			map.put("freierkontakt", true);
			map.put("zugriffs_typ", zugriffstyp);
			newKontakt = (KontaktInterface) getObject(createObject(Company.class, map));
			break;
		}

		return newKontakt;
	}

	/**
	 * KTM and KLM persons give their company, and any other person gives the company that employs
	 * them. A company gives its parent unless that parent is a structure entry or null. Anything
	 * else yields null.
	 */
	public static Company getCompanyForKontakt(KontaktInterface kontakt) {
		if (kontakt instanceof Person) {
			Person person = (Person) kontakt;
			if (person.getPersonenGruppe() == Person.PERSONEN_GRUPPE.KTM || person.getPersonenGruppe() == Person.PERSONEN_GRUPPE.KLM) {
				return person.getCompany();
			}
			return person.getAngestelltCompany();
		} else if (kontakt instanceof Company) {
			Company company = (Company) kontakt;
			if (company.getCompany() != null && !company.getCompany().getStructure()) {
				return company.getCompany();
			}
		}
		return null;
	}

	/**
	 * A person's source module comes from its person group, and a company's from its type. Any
	 * other contact yields null.
	 */
	public static String getQuellmodulForKontakt(KontaktInterface kontaktInterface) {
		if (kontaktInterface instanceof Person) {
			return ((Person) kontaktInterface).getPersonenGruppe().getQuellmodul();
		} else if (kontaktInterface instanceof Company) {
			return ((Company) kontaktInterface).getTyp().getQuellmodul();
		}
		return null;
	}
	
	public LieferantenMerkmal createLieferantenBewertungsSchema(String name, Bewertbar bewertbar, Date gueltigAb, Integer maxPunkte) {
		if (!isServer()) {
			return (LieferantenMerkmal) executeOnServer(name, bewertbar, gueltigAb, maxPunkte);
		}

		HashMap<String, Object> attributes = new HashMap<>();
		attributes.put("name", name);
		if (bewertbar != null) {
			attributes.put("bewertbar_str", bewertbar.name());
		}

		// An explicit date always wins. Without one, but with a bewertbar, the date starts as a
		// new DateUtil and is replaced by any existing schema date after it. The result is
		// therefore the latest of that start value and all existing schema dates for this
		// bewertbar. With neither argument, gueltig_ab is not set.
		if(gueltigAb != null){
			attributes.put("gueltig_ab", gueltigAb);
		} else if(bewertbar != null){
			List<LieferantenMerkmal> schemata = getAllLieferantenMerkmalSchemata(bewertbar);
			DateUtil du = new DateUtil();
			for(LieferantenMerkmal schema : schemata){
				if(new DateUtil(schema.getGueltigAb()).after(du)){
					du = new DateUtil(schema.getGueltigAb());
				}
			}
			attributes.put("gueltig_ab", du);
		}

		if (maxPunkte != null) {
			attributes.put("max_benotungs_punkte", maxPunkte);
		}

		// Every schema created here has is_merkmals_klasse set to true, whatever the arguments.
		attributes.put("is_merkmals_klasse", true);

		return (LieferantenMerkmal) getObject(createObject(LieferantenMerkmal.class, attributes));
	}

	public List<LieferantenMerkmal> getAllLieferantenMerkmalSchemata(Bewertbar bewertbar) {
		// bewertbar must not be null, because name() is called on it to build the filter
		// condition.
		return getAll(LieferantenMerkmal.class, "bewertbar_str = '" + bewertbar.name() + "'", null);
	}
	
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool,
			DeletionCheckResultEntry parent) {
		// Deletion is refused every time by throwing, whatever pool or parent entry is passed.
		throw new UnsupportedOperationException("Instanzen von " + this.getClass() + " k\u00f6nnen nicht gel\u00f6scht werden.");
	}
	
	public void deletePersistentAdmileoObjects() {
		// Only constructs a TestDeletePersistentAdmileoObjects with the data server and discards
		// it, so any effect comes from that constructor.
		new TestDeletePersistentAdmileoObjects(getDataServer());
		
	}
}
