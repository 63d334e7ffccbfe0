/*
 * GeschaeftsManagement is the entry point for business contacts. It lists persons and companies,
 * runs fuzzy duplicate searches, records pairs marked as not duplicates, and creates contacts and
 * supplier rating schemata. Most public methods begin with an isServer check. On a client they
 * forward their own arguments through executeOnServer and cast the result, so the code below the
 * check runs only on the server. Each duplicate method builds a fresh DublettenFinder over the
 * data server and delegates to it. Two static helpers map a contact to its company or source
 * module without using this object's state.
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
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ForkJoinPool;

public class GeschaeftsManagement extends PersistentAdmileoObject {
	/**
	 * Taken from the server at construction. Being transient, it is left out of Java serialization
	 * of this object.
	 */
	private final transient ObjectStore objectStore;

	public GeschaeftsManagement(DataServer server) {
		this.objectStore = server.getObjectStore();
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return null;
	}

	@Override
	public ObjectStore getObjectStore() {
		return this.objectStore;
	}

	public List<KontaktInterface> getAllKontakte() {
		if (!isServer()) {
			// On a client the call is forwarded unchanged, and the server runs this same method to
			// build the combined list.
			return (List<KontaktInterface>) executeOnServer();
		}

		final ArrayList<KontaktInterface> alleKontakte = new ArrayList<>();
		// Persons are added before companies, so all filtered persons come first in the result,
		// followed by all filtered companies.
		alleKontakte.addAll(getAllKontaktePerson());
		alleKontakte.addAll(getAllKontakteCompany());

		return alleKontakte;
	}

	/**
	 * @return List of {@link Person}s. Excludes system users
	 */
	public List<Person> getAllKontaktePerson() {
		if (!isServer()) {
			return (List<Person>) executeOnServer();
		}

		final ArrayList<Person> alleKontakte = new ArrayList<>();
		for (Person person : getAll(Person.class)) {
			if (!person.isSystemUser()) {
				alleKontakte.add(person);
			}
		}

		return alleKontakte;
	}

	/**
	 * @return List of {@link Company}s. Excludes structural elements of the company
	 *         and companies without a parent company
	 */
	public List<Company> getAllKontakteCompany() {
		if (!isServer()) {
			return (List<Company>) executeOnServer();
		}

		final ArrayList<Company> alleKontakte = new ArrayList<>();
		for (Company company : getAll(Company.class)) {
			if (!company.getStructure() && company.getCompany() != null) {
				alleKontakte.add(company);
			}
		}

		return alleKontakte;
	}

	public List<KontaktDifference> checkAlleKontakteAufDubletten(UnscharfeSucheEinstellungen einstellungen) {
		if (!isServer()) {
			return (List<KontaktDifference>) executeOnServer(einstellungen);
		}
		// A new finder is built on every call, so no finder instance is shared between requests.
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

	/**
	 * This method has no isServer forwarding. The two contacts are stored in the given order under
	 * object1_id and object2_id.
	 */
	public NichtDublette createAndGetNichtDublette(KontaktInterface object1, KontaktInterface object2) {
		final Map<String, Object> map = new HashMap<String, Object>();
		map.put("object1_id", object1);
		map.put("object2_id", object2);
		return (NichtDublette)getObject(createObject(NichtDublette.class, map));
	}

	/**
	 * Erzeugt einen neuen Kontakt vom Typ Person oder Firma.<br>
	 * Ein <b>Parent</b> wird nur berücksichtigt, wenn er vom Typ <b>Company</b> ist.
	 * 
	 * @return null bei einem anderen Kontakttyp
	 */
	public KontaktInterface createKontakt(Salutation salutation, Title title, String vorname, String nameaffix, String name,
			KontaktInterface.KONTAKT_TYP kontakttyp, KontaktInterface.ZUGRIFFS_TYP zugriffstyp, KontaktInterface parent) {
		if (!isServer()) {
			return (KontaktInterface) executeOnServer(salutation, title, vorname, nameaffix, name, kontakttyp, zugriffstyp,
					parent);
		}

		final HashMap<String, Object> map = new HashMap<>();
		KontaktInterface newKontakt = null;

		// Any contact type other than PERSON or FIRMA falls through to default, leaving newKontakt
		// null.
		switch (kontakttyp) {
		case PERSON: {
			// The title key is only put when a title is given. The name fields are put even when
			// they are null.
			if (title != null) {
				map.put("title_id", title);
			}
			map.put("firstname", vorname);
			map.put("nameaffix", nameaffix);
			map.put("surname", name);
			// A missing salutation defaults to the one the data server returns for "Frau".
			if (salutation == null) {
				salutation = getDataServer().getSalutation("Frau");
			}
			map.put("salutation_id", salutation);
			map.put("freierkontakt", true);
			map.put("zugriffs_typ", zugriffstyp);
			// New persons always receive the system language from the data server.
			map.put("sprachen_id", getDataServer().getSystemSprache());

			if (parent != null) {
				if (parent instanceof Company) {
					final Company company = (Company) parent;
					map.put("company_id", company);
				}
			}

			newKontakt = (KontaktInterface) getObject(createObject(Person.class, map));

			// Zugriffsrechte für den neuen Kontakt erzeugen
			((Person) newKontakt).createCRMZugriffsrechte(getDataServer().getRechtePerson());

			// A Company parent is linked twice: through the company_id attribute before creation,
			// and through addPerson after the person's access rights have been created.
			if (parent != null) {
				if (parent instanceof Company) {
					final Company company = (Company) parent;
					company.addPerson((Person) newKontakt, true, null);
				}
			}
			break;
		}
		case FIRMA: {
			// Only a free-contact company is used as parent; otherwise the FREMDE company is used.
			if (parent != null && parent instanceof Company && parent.isFreierKontakt()) {
				map.put("company_id", parent);
			} else {
				map.put("company_id", getObjectsByJavaConstant(Company.class, Company.FREMDE));
			}
			map.put("name", name);
			// Companies receive the fixed icon key "company". Persons get no icon key here.
			map.put("iconkey", "company");
			map.put("freierkontakt", true);
			map.put("zugriffs_typ", zugriffstyp);
			newKontakt = (KontaktInterface) getObject(createObject(Company.class, map));
			break;
		}

		default:
			break;

		}

		return newKontakt;
	}

	/**
	 * For persons in group KTM or KLM the result is their company; for every other group it is
	 * their employing company. A company yields its parent only when that parent exists and is not
	 * a structure element. Null and any other contact type give null.
	 */
	public static Company getCompanyForKontakt(KontaktInterface kontakt) {
		if (kontakt instanceof Person) {
			final Person person = (Person) kontakt;
			if (person.getPersonenGruppe() == Person.PERSONEN_GRUPPE.KTM
					|| person.getPersonenGruppe() == Person.PERSONEN_GRUPPE.KLM) {
				return person.getCompany();
			} else {
				return person.getAngestelltCompany();
			}
		} else if (kontakt instanceof Company) {
			final Company company = (Company) kontakt;
			if (company.getCompany() != null && !company.getCompany().getStructure()) {
				return company.getCompany();
			}
		}
		return null;
	}

	/**
	 * The source module comes from a person's group or a company's type. Null and any other
	 * contact type give null.
	 */
	public static String getQuellmodulForKontakt(KontaktInterface kontaktInterface) {
		if (kontaktInterface instanceof Person) {
			return ((Person) kontaktInterface).getPersonenGruppe().getQuellmodul();
		} else if (kontaktInterface instanceof Company) {
			return ((Company) kontaktInterface).getTyp().getQuellmodul();
		} else {
			return null;
		}
	}

	public LieferantenMerkmal createLieferantenBewertungsSchema(String name, Bewertbar bewertbar, Date gueltigAb,
			Integer maxPunkte) {

		if (!isServer()) {
			return (LieferantenMerkmal) executeOnServer(name, bewertbar, gueltigAb, maxPunkte);
		}

		// Only name and the feature-class flag are always stored. Rating type, start date and
		// maximum points are added only when they are available.
		HashMap<String, Object> attributes = new HashMap<>();
		attributes.put("name", name);

		if (bewertbar != null) {
			attributes.put("bewertbar_str", bewertbar.name());
		}
		// With no explicit date but a given Bewertbar, du starts as a new DateUtil. It is replaced
		// by each existing schema date that lies after the current value, ending as the latest
		// such date. If no schema date is later, the starting value is used. When both gueltigAb
		// and bewertbar are null, no gueltig_ab is stored.
		if (gueltigAb != null) {
			attributes.put("gueltig_ab", gueltigAb);
		} else if (bewertbar != null) {
			List<LieferantenMerkmal> schemata = getAllLieferantenMerkmalSchemata(bewertbar);

			DateUtil du = new DateUtil();
			for (LieferantenMerkmal schema : schemata) {
				if (new DateUtil(schema.getGueltigAb()).after(du)) {
					du = new DateUtil(schema.getGueltigAb());
				}
			}
			attributes.put("gueltig_ab", du);
		}
		if (maxPunkte != null) {
			attributes.put("max_benotungs_punkte", maxPunkte);
		}
		attributes.put("is_merkmals_klasse", true);

		return (LieferantenMerkmal) getObject(createObject(LieferantenMerkmal.class, attributes));

	}

	public List<LieferantenMerkmal> getAllLieferantenMerkmalSchemata(Bewertbar bewertbar) {
		// The filter compares bewertbar_str with the Bewertbar's name. A null bewertbar throws
		// NullPointerException when name() is called.
		return getAll(LieferantenMerkmal.class, "bewertbar_str = '" + bewertbar.name() + "'", null);
	}

	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry parent) {
		// Always throws, so a deletion check that reaches this object ends with an exception
		// instead of a result entry.
		throw new UnsupportedOperationException("Instanzen von " + getClass() + " können nicht gelöscht werden.");
	}

	/**
	 * Startet {@link TestDeletePersistentAdmileoObjects} für den DataServer.
	 */
	public void deletePersistentAdmileoObjects() {
		// The instance is created only for what its constructor does; no reference to it is kept.
		new TestDeletePersistentAdmileoObjects(getDataServer());
	}

	@Override
    public List<? extends PersistentEMPSObject> getLoggingTargets() {
        return Arrays.asList();
    }     

}
