/*
 * Decides whether a person may reach an object by collecting the Firmenrollen and Systemrollen
 * that the person holds on that object and matching them against lists of granted rights. The role
 * lookups pick one branch by the object's runtime type, and the first matching branch wins. Most
 * branches hand off to the related project element, ordering node, team or person. Results go into
 * two static maps, keyed first by object and then by person, and stay there until resetCache is
 * called. Both isZugriffErlaubt families reduce each rights entry to a person, Firmenrolle or
 * Systemrolle and let checkIt try direct matches before object-specific role lookups.
 */
package de.belnevex.emps.server.dataModel.rrm;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.aam.ProjectQuery;
import de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabe;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamAnlage;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamElement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamGruppenknoten;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.SDBeleg;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.knoten.Ordnungsknoten;
import de.belnevex.emps.server.dataModel.projekte.knoten.PersoenlicherOrdnungsknoten;
import de.belnevex.emps.server.dataModel.rrm.freieRechtezuordnung.IZugriffsrechtObject;
import de.belnevex.emps.server.dataModel.rrm.freieRechtezuordnung.IZugriffsrechtObjectContainer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Singletonklasse, die Methoden für die Rollen- und Rechteverwaltung zur Verfügung stellt.
 *
 *
 */
public class RrmServer {

	// Singleton
	private static RrmServer instance = null;

	// Logger
	private static final Logger log = LoggerFactory.getLogger(RrmServer.class);


	/**
	 *
	 * Geschützter Konstruktor der Klasse als Singleton.
	 *
	 */
	protected RrmServer() {
	}


	/**
	 * Liefert die einzige Instanz dieser Klasse.
	 *
	 * @return die Singleton-Instanz
	 */
	public static RrmServer getInstance() {
		// The instance is created on the first call and the same one is returned afterwards.
		if (instance == null) {
			instance = new RrmServer();
		}
		return instance;
	}


	/**
	 * The cache is keyed first by the object and then by the person. It is static and is emptied
	 * by {@link #resetCache()} when a role assignment changes. The cache is shared by all
	 * DataServer instances and is not synchronized.
	 */
	private static Map<PersistentEMPSObject, Map<Person, List<Firmenrolle>>> cacheFirmenrollenForAufrufObjekt = new HashMap<PersistentEMPSObject, Map<Person,List<Firmenrolle>>>();

	/**
	 * Empties both role caches, so that a role assignment created, changed or taken away counts
	 * from the next lookup on.
	 */
	public static void resetCache() {
		// Both maps are static, so clearing them affects every caller of every instance at once.
		cacheFirmenrollenForAufrufObjekt.clear();
		cacheSystemrollenForAufrufObjekt.clear();
	}

	public List<Firmenrolle> getFirmenrollenForAufrufObjekt(PersistentEMPSObject aufrufObjekt) {

		// The flag defaults to false, so a personal ordering node is resolved through its
		// underlying Ordnungsknoten and not through its projects.
		return getFirmenrollenForAufrufObjekt(aufrufObjekt, false);

	}


	public List<Firmenrolle> getFirmenrollenForAufrufObjekt(PersistentEMPSObject aufrufObjekt, boolean isPersoenlicherOrdnungknotenSpecialRights) {

		DataServer dataServer = DataServer.getInstance(aufrufObjekt.getObjectStore());

		// The rights person held by the DataServer of the object's own store is the one whose
		// roles are resolved.
		Person loginPerson = dataServer.getRechtePerson();

		return getFirmenrollenForAufrufObjekt(aufrufObjekt, loginPerson, isPersoenlicherOrdnungknotenSpecialRights);

	}


	public List<Firmenrolle> getFirmenrollenForAufrufObjekt(PersistentEMPSObject aufrufObjekt, Person personOfInteresst, boolean isPersoenlicherOrdnungknotenSpecialRights) {

		DataServer.getInstance(aufrufObjekt.getObjectStore());

		// The inner map for the object is created before the special-rights test, so the object
		// gets an entry even on that path, though the entry stays empty there; the put and the
		// following get return the same map instance.
		Map<Person, List<Firmenrolle>> personFirmenrolleMap = cacheFirmenrollenForAufrufObjekt.get(aufrufObjekt);
		if (personFirmenrolleMap == null) {
			cacheFirmenrollenForAufrufObjekt.put(aufrufObjekt, new HashMap<Person, List<Firmenrolle>>());
			personFirmenrolleMap = cacheFirmenrollenForAufrufObjekt.get(aufrufObjekt);
		}

		// A null value, whether there is no entry or a null was stored, leads to recomputation
		// below; a stored empty list counts as a cache hit.
		List<Firmenrolle> firmenrolleList = personFirmenrolleMap.get(personOfInteresst);

		// The special-rights path never reads or writes the cache. Each call rebuilds the list
		// from personOfInteresst's Firmenrollen in every project of the personal node.
		if (aufrufObjekt instanceof PersoenlicherOrdnungsknoten && isPersoenlicherOrdnungknotenSpecialRights)
		{
			firmenrolleList = new ArrayList<Firmenrolle>();
			PersoenlicherOrdnungsknoten persoenlicherOrdnungsknoten = (PersoenlicherOrdnungsknoten) aufrufObjekt;
			List<ProjektElement> projekte = persoenlicherOrdnungsknoten.getProjekte();
			for (ProjektElement projektElement : projekte) {
				// Each project goes through the normal path with the flag false, so every
				// project's list is cached on its own. For example, projects with roles [A] and
				// [A, B] give [A, A, B], because the list keeps duplicates.
				List<Firmenrolle> firmenrollenForAufrufObjekt = getFirmenrollenForAufrufObjekt(projektElement, personOfInteresst, false);
				if (firmenrollenForAufrufObjekt != null && !firmenrollenForAufrufObjekt.isEmpty()) {
					firmenrolleList.addAll(firmenrollenForAufrufObjekt);
				}
			}

		} else {

			// A result is computed only when nothing is cached for this object and person.
			if (firmenrolleList == null) {
				// Every type branch replaces this list, so it stays empty only for an object of
				// another type, and that empty list is then cached.
				firmenrolleList = new ArrayList<Firmenrolle>();

				if (aufrufObjekt instanceof Team) {
					Team team = (Team) aufrufObjekt;
					// The list returned here is stored in the cache as it is, without a copy made
					// in this method.
					firmenrolleList = personOfInteresst.getFirmenrollenForTeam(team);
				} else if (aufrufObjekt instanceof ProjektElement) {
					ProjektElement projektElement = (ProjektElement) aufrufObjekt;
					firmenrolleList = projektElement.getAllEffectiveFirmenrollenForPerson(personOfInteresst);
				} else if (aufrufObjekt instanceof Arbeitspaket) {
					// Work packages, SD documents and project queries are all resolved by the
					// effective Firmenrollen on their project element, not by anything on the
					// object itself.
					ProjektElement projektElement = ((Arbeitspaket) aufrufObjekt).getProjektElement();
					firmenrolleList = projektElement.getAllEffectiveFirmenrollenForPerson(personOfInteresst);
				} else if (aufrufObjekt instanceof SDBeleg) {
					SDBeleg beleg = (SDBeleg) aufrufObjekt;
					ProjektElement projektElement = beleg.getProjektElement();
					firmenrolleList = projektElement.getAllEffectiveFirmenrollenForPerson(personOfInteresst);
				} else if (aufrufObjekt instanceof ProjectQuery) {
					ProjectQuery projectQuery = (ProjectQuery) aufrufObjekt;
					ProjektElement projektElement = projectQuery.getProjektElement();
					firmenrolleList = projektElement.getAllEffectiveFirmenrollenForPerson(personOfInteresst);
				} else if (aufrufObjekt instanceof Ordnungsknoten) {
					Ordnungsknoten ordnungsknoten = (Ordnungsknoten) aufrufObjekt;
					firmenrolleList = ordnungsknoten.getAllEffectiveFirmenrollenForPerson(personOfInteresst);
				} else if (aufrufObjekt instanceof PersoenlicherOrdnungsknoten) {
					// Without the special-rights flag, a personal ordering node takes the roles of
					// the Ordnungsknoten behind it.
					Ordnungsknoten ordnungsknoten = ((PersoenlicherOrdnungsknoten) aufrufObjekt).getOrdnungsknoten();
					firmenrolleList = ordnungsknoten.getAllEffectiveFirmenrollenForPerson(personOfInteresst);
				} else if (aufrufObjekt instanceof Person) {
					Person person = (Person) aufrufObjekt;
					// For a person object, the roles counted are those personOfInteresst holds in
					// the current Einsatz team of that person.
					Team team = person.getCurrentEinsatzTeam();
					// This is copied into a new ArrayList so that the FLM branch below can append
					// to it.
					firmenrolleList = new ArrayList<>(personOfInteresst.getFirmenrollenForTeam(team));
					// If the person is FLM, the roles in the Angestellt team are appended, with no
					// removal of duplicates: team roles [R1] and [R1, R2] give [R1, R1, R2].
					if (person.isFLM(new DateUtil())) {
						team = person.getCurrentAngestelltTeam();
						// This adds to a copy of the list that getFirmenrollenForTeam returned.
						firmenrolleList.addAll(personOfInteresst.getFirmenrollenForTeam(team));
					}
				}
				else if (aufrufObjekt instanceof PaamElement) {
					PaamElement paamElement = (PaamElement) aufrufObjekt;
					// PaamElement, PaamAnlage and PaamGruppenknoten use the PrmAnm lookup,
					// PaamBaumelement uses the Anm lookup and PaamAufgabe uses the Avm lookup; the
					// order of these tests decides which one applies if an object matches more
					// than one type.
					firmenrolleList = personOfInteresst.getFirmenrollenForBaumelementImPrmAnm(paamElement);
				}
				else if (aufrufObjekt instanceof PaamBaumelement) {
					PaamBaumelement paamBaumelement = (PaamBaumelement) aufrufObjekt;
					firmenrolleList = personOfInteresst.getFirmenrollenForBaumelementImAnm(paamBaumelement);
				}
				else if (aufrufObjekt instanceof PaamAnlage) {
					PaamAnlage paamAnlage = (PaamAnlage) aufrufObjekt;
					firmenrolleList = personOfInteresst.getFirmenrollenForBaumelementImPrmAnm(paamAnlage);
				}
				else if (aufrufObjekt instanceof PaamAufgabe) {
					PaamAufgabe paamAufgabe = (PaamAufgabe) aufrufObjekt;
					firmenrolleList = personOfInteresst.getFirmenrollenForAufgabeImAvm(paamAufgabe);
				}
				else if (aufrufObjekt instanceof PaamGruppenknoten) {
					PaamGruppenknoten paamGruppenknoten = (PaamGruppenknoten) aufrufObjekt;
					firmenrolleList = personOfInteresst.getFirmenrollenForBaumelementImPrmAnm(paamGruppenknoten);
				}

				// The second put stores the same inner map that is already present, so it changes
				// nothing.
				personFirmenrolleMap.put(personOfInteresst, firmenrolleList);
				cacheFirmenrollenForAufrufObjekt.put(aufrufObjekt, personFirmenrolleMap);
			}
		}
		return firmenrolleList;
	}


	/**
	 * Has the same structure as the Firmenrollen cache and is also emptied by resetCache.
	 */
	private static Map<PersistentEMPSObject, Map<Person, List<Systemrolle>>> cacheSystemrollenForAufrufObjekt = new HashMap<PersistentEMPSObject, Map<Person, List<Systemrolle>>>();

	public List<Systemrolle> getSystemrollenForAufrufObjekt(PersistentEMPSObject aufrufObjekt) {

		return getSystemrollenForAufrufObjekt(aufrufObjekt, false);
	}


	public List<Systemrolle> getSystemrollenForAufrufObjekt(PersistentEMPSObject aufrufObjekt, boolean isPersoenlicherOrdnungknotenSpecialRights) {

		DataServer dataServer = DataServer.getInstance(aufrufObjekt.getObjectStore());

		Person loginPerson = dataServer.getRechtePerson();

		return getSystemrollenForAufrufObjekt(aufrufObjekt, loginPerson, isPersoenlicherOrdnungknotenSpecialRights);
	}


	public List<Systemrolle> getSystemrollenForAufrufObjekt(PersistentEMPSObject aufrufObjekt, Person personOfInteresst,
			boolean isPersoenlicherOrdnungknotenSpecialRights) {

		// The DataServer is needed further down to look up the standard Systemrollen by
		// SystemrollenTyp.
		DataServer dataServer = DataServer.getInstance(aufrufObjekt.getObjectStore());

		// As in the Firmenrollen lookup, the inner map is created before the special-rights branch
		// is chosen.
		Map<Person, List<Systemrolle>> personSystemrolleList = cacheSystemrollenForAufrufObjekt.get(aufrufObjekt);
		if (personSystemrolleList == null) {
			cacheSystemrollenForAufrufObjekt.put(aufrufObjekt, new HashMap<Person, List<Systemrolle>>());
			personSystemrolleList = cacheSystemrollenForAufrufObjekt.get(aufrufObjekt);
		}

		List<Systemrolle> systemrolleList = personSystemrolleList.get(personOfInteresst);

		// Works like the Firmenrollen special path: it is not cached, it aggregates with
		// personOfInteresst's roles, and duplicates can occur.
		if (aufrufObjekt instanceof PersoenlicherOrdnungsknoten && isPersoenlicherOrdnungknotenSpecialRights) {
			// Each project's list is resolved and cached by the normal path, including the
			// personal roles added there, so those personal roles can appear once per project in
			// this result.
			systemrolleList = new ArrayList<Systemrolle>();
			PersoenlicherOrdnungsknoten persoenlicherOrdnungsknoten = (PersoenlicherOrdnungsknoten) aufrufObjekt;
			List<ProjektElement> projekte = persoenlicherOrdnungsknoten.getProjekte();
			for (ProjektElement projektElement : projekte) {
				List<Systemrolle> systemrollenForAufrufObjekt = getSystemrollenForAufrufObjekt(projektElement, personOfInteresst, false);
				if (systemrollenForAufrufObjekt != null && !systemrollenForAufrufObjekt.isEmpty()) {
					systemrolleList.addAll(systemrollenForAufrufObjekt);
				}
			}

		} else {

			// Everything down to the cache put runs only on a cache miss.
			if (systemrolleList == null) {

				// Persönliche spezifische Rolle für das Objekt, falls es sich um eine Arbeitspaketsverantwortlichen handelt
				// oder aber das Objekt ein Projekt ist und die Person dort Ressource ist
				Person arbeitspaketverantwortlicher = null;
				// Set only in the project element, work package, SD document and project query
				// branches; later it adds a personal role once more.
				boolean isLoginPersonRessource = false;

				// The Team and Person branches append to this list, while the other branches
				// replace it with the list their lookup returns.
				systemrolleList = new ArrayList<Systemrolle>();

				if (aufrufObjekt instanceof Team) {

					Team team = (Team) aufrufObjekt;
					List<XTeamFirmenrollePerson> rollenForTeam = personOfInteresst.getRollenForTeam(team);
					for (XTeamFirmenrollePerson xTeamFirmenrollePerson : rollenForTeam) {
						// Each team assignment adds the Systemrolle of its Firmenrolle, so two
						// Firmenrollen that share a Systemrolle add it twice.
						systemrolleList.add(xTeamFirmenrollePerson.getFirmenrolle().getSystemrolle());
					}

				} else if (aufrufObjekt instanceof ProjektElement) {

					ProjektElement projektElement = (ProjektElement) aufrufObjekt;
					// The roles and personal roles added later go into the list that
					// getAllEffectiveRollenForPerson returned.
					systemrolleList = projektElement.getAllEffectiveRollenForPerson(personOfInteresst);
					isLoginPersonRessource = projektElement.hasMitarbeiter(personOfInteresst);

				} else if (aufrufObjekt instanceof Arbeitspaket) {

					Arbeitspaket arbeitspaket = (Arbeitspaket) aufrufObjekt;
					systemrolleList = arbeitspaket.getProjektElement().getAllEffectiveRollenForPerson(personOfInteresst);
					// Only this branch sets the responsible person, which is later compared for
					// the ARBEITSPAKETVERANTWORTLICHER role.
					arbeitspaketverantwortlicher = arbeitspaket.getAPVerantwortlicher();
					isLoginPersonRessource = arbeitspaket.hasMitarbeiter(personOfInteresst);

				} else if (aufrufObjekt instanceof SDBeleg) {

					ProjektElement projektElement = ((SDBeleg) aufrufObjekt).getProjektElement();
					systemrolleList = projektElement.getAllEffectiveRollenForPerson(personOfInteresst);
					isLoginPersonRessource = projektElement.hasMitarbeiter(personOfInteresst);

				} else if (aufrufObjekt instanceof Ordnungsknoten) {

					Ordnungsknoten ordnungsknoten = (Ordnungsknoten) aufrufObjekt;
					systemrolleList = ordnungsknoten.getAllEffectiveRollenForPerson(personOfInteresst);

				} else if (aufrufObjekt instanceof PersoenlicherOrdnungsknoten) {

					Ordnungsknoten ordnungsknoten = ((PersoenlicherOrdnungsknoten) aufrufObjekt).getOrdnungsknoten();
					systemrolleList = ordnungsknoten.getAllEffectiveRollenForPerson(personOfInteresst);

				} else if (aufrufObjekt instanceof ProjectQuery) {

					ProjectQuery projectQuery = (ProjectQuery) aufrufObjekt;
					ProjektElement projektElement = projectQuery.getProjektElement();
					systemrolleList = projektElement.getAllEffectiveRollenForPerson(personOfInteresst);
					isLoginPersonRessource = projektElement.hasMitarbeiter(personOfInteresst);

					Person personVerantwortlich = projectQuery.getPersonVerantwortlich();
					if (personVerantwortlich != null && personVerantwortlich.equals(personOfInteresst)) {
						// get(0) takes the first Systemrolle of the type and needs at least one to
						// exist; with an empty list it throws IndexOutOfBoundsException. The same
						// holds for each standard-role lookup below.
						systemrolleList.add(dataServer.getRollenUndZugriffsrechteManagement().getSystemrollenOfSystemrollenTypen(null, SystemrollenTyp.AAM_VORGANGSVERANTWORTLICHER).get(0));
					}

				} else if (aufrufObjekt instanceof Person) {

					Person person = (Person) aufrufObjekt;
					// The roles are taken from the current Einsatz team of the person, and from
					// the Angestellt team as well when that person is FLM, in the same way as in
					// the Firmenrollen lookup.
					Team team = person.getCurrentEinsatzTeam();
					List<XTeamFirmenrollePerson> rollenForTeam = personOfInteresst.getRollenForTeam(team);
					for (XTeamFirmenrollePerson xTeamFirmenrollePerson : rollenForTeam) {
						systemrolleList.add(xTeamFirmenrollePerson.getFirmenrolle().getSystemrolle());
					}
					if (person.isFLM(new DateUtil())) {
						team = person.getCurrentAngestelltTeam();
						List<XTeamFirmenrollePerson> rollenForTeam2 = personOfInteresst.getRollenForTeam(team);
						for (XTeamFirmenrollePerson xTeamFirmenrollePerson : rollenForTeam2) {
							systemrolleList.add(xTeamFirmenrollePerson.getFirmenrolle().getSystemrolle());
						}
					}

				} else if (aufrufObjekt instanceof PaamElement) {

					PaamElement paamElement = (PaamElement) aufrufObjekt;
					// The PAAM branches are dispatched as in the Firmenrollen lookup, here using
					// the Systemrollen methods of personOfInteresst.
					systemrolleList = personOfInteresst.getSystemrollenForBaumelementImPrmAnm(paamElement);
				}
				else if (aufrufObjekt instanceof PaamBaumelement) {
					PaamBaumelement paamBaumelement = (PaamBaumelement) aufrufObjekt;
					systemrolleList = personOfInteresst.getSystemrollenForBaumelementImAnm(paamBaumelement);
				}
				else if (aufrufObjekt instanceof PaamAnlage) {
					PaamAnlage paamAnlage = (PaamAnlage) aufrufObjekt;
					systemrolleList = personOfInteresst.getSystemrollenForBaumelementImPrmAnm(paamAnlage);
				}
				else if (aufrufObjekt instanceof PaamAufgabe) {
					PaamAufgabe paamAufgabe = (PaamAufgabe) aufrufObjekt;
					systemrolleList = personOfInteresst.getSystemrollenForAufgabeImAvm(paamAufgabe);
				}
				else if (aufrufObjekt instanceof PaamGruppenknoten) {
					PaamGruppenknoten paamGruppenknoten = (PaamGruppenknoten) aufrufObjekt;
					systemrolleList = personOfInteresst.getSystemrollenForBaumelementImPrmAnm(paamGruppenknoten);
				}

				// Fehlende oder leere Listen durch eine veränderbare Liste ersetzen
				if (systemrolleList== null || systemrolleList.equals(Collections.emptyList())) {
					systemrolleList = new ArrayList<Systemrolle>();
				}

				// The role is fetched whether or not it ends up being added.
				Systemrolle systemRollePersoenlich = dataServer.getRollenUndZugriffsrechteManagement().getSystemrollenOfSystemrollenTypen(null, SystemrollenTyp.EIGENES_PERSOENLICHES_ZUGRIFFSRECHT).get(0);
				// A non-FLM person gets the personal role at most once for owning the object (the
				// person itself, their Einsatz team or that team's company), plus once more as a
				// resource.
				if (!personOfInteresst.isFLM(new DateUtil())) { // Person und Team ohne FLM
					if (aufrufObjekt.equals(personOfInteresst)) { // Objekt ist die übergebene Person
						systemrolleList.add(systemRollePersoenlich);
					} else if (aufrufObjekt.equals(personOfInteresst.getCurrentEinsatzTeam())) { // Objekt ist das Einsatzteam der übergebenen Person
						systemrolleList.add(systemRollePersoenlich);
					} else if (personOfInteresst.getCurrentEinsatzTeam() != null && aufrufObjekt.equals(personOfInteresst.getCurrentEinsatzTeam().getCurrentCompany())) {
						// Objekt ist die Firma, in der die Person im Einsatzteam arbeitet
						systemrolleList.add(systemRollePersoenlich);
					}

					// Die Person ist Ressource
					if (isLoginPersonRessource) {
						systemrolleList.add(systemRollePersoenlich);
					}
				}

				Systemrolle systemRolleFlmPersoenlich = dataServer.getRollenUndZugriffsrechteManagement().getSystemrollenOfSystemrollenTypen(null, SystemrollenTyp.FLM_EIGENES_PERSOENLICHES_ZUGRIFFSRECHT).get(0);
				// The FLM case also counts the Angestellt team and that team's company as the
				// person's own objects.
				if (personOfInteresst.isFLM(new DateUtil())) { // Nur wenn die übergebene Person FLM ist
					if (aufrufObjekt.equals(personOfInteresst)) { // Objekt ist die übergebene Person
						systemrolleList.add(systemRolleFlmPersoenlich);
					} else if (aufrufObjekt.equals(personOfInteresst.getCurrentEinsatzTeam())) { // Objekt ist das Einsatzteam der übergebenen Person
						systemrolleList.add(systemRolleFlmPersoenlich);
					} else if (aufrufObjekt.equals(personOfInteresst.getCurrentAngestelltTeam())) { // Objekt ist das Angestelltteam der übergebenen Person
						systemrolleList.add(systemRolleFlmPersoenlich);
					} else if (personOfInteresst.getCurrentEinsatzTeam() != null && aufrufObjekt.equals(personOfInteresst.getCurrentEinsatzTeam().getCurrentCompany())) {
						// Objekt ist die Firma, in der die Person im Einsatzteam arbeitet
						systemrolleList.add(systemRolleFlmPersoenlich);
					} else if (personOfInteresst.getCurrentAngestelltTeam() != null && aufrufObjekt.equals(personOfInteresst.getCurrentAngestelltTeam().getCurrentCompany())) {
						// Objekt ist die Firma, in der die Person als FLM angestellt ist
						systemrolleList.add(systemRolleFlmPersoenlich);
					}

					// Die Person ist Ressource
					if (isLoginPersonRessource) {
						systemrolleList.add(systemRolleFlmPersoenlich);
					}
				}

				Systemrolle systemRolleBucher = dataServer.getRollenUndZugriffsrechteManagement().getSystemrollenOfSystemrollenTypen(null,
						SystemrollenTyp.ALLGEMEINES_PERSOENLICHES_ZUGRIFFSRECHT).get(0);
				// One of the two general personal roles is added for every object, depending on
				// the FLM check. For example, a non-FLM person looking at their own Einsatz team
				// with team roles [S1] gets [S1, EIGENES, ALLGEMEINES].
				if (!personOfInteresst.isFLM(new DateUtil())) { // Personen ohne Flm dürfen buchen!
					systemrolleList.add(systemRolleBucher);
				}
				Systemrolle systemRolleFlmAllgemeinPersoenlich = dataServer.getRollenUndZugriffsrechteManagement().getSystemrollenOfSystemrollenTypen(null,
						SystemrollenTyp.FLM_ALLGEMEINES_PERSOENLICHES_ZUGRIFFSRECHT).get(0);
				if (personOfInteresst.isFLM(new DateUtil())) { // Für FLM's!
					systemrolleList.add(systemRolleFlmAllgemeinPersoenlich);
				}

				Systemrolle systemRolleAPV = dataServer.getRollenUndZugriffsrechteManagement().getSystemrollenOfSystemrollenTypen(null,
						SystemrollenTyp.ARBEITSPAKETVERANTWORTLICHER).get(0);
				// The responsible person is set only for work packages, so this role can come only
				// from that branch.
				if (arbeitspaketverantwortlicher != null && arbeitspaketverantwortlicher.equals(personOfInteresst)) { // nur bei Arbeitspaketen
					systemrolleList.add(systemRolleAPV);
				}

				// Results are cached together with the added personal roles. These roles depend on
				// today's FLM status and current teams, yet they are not recomputed on later
				// calls until a role assignment changes.
				personSystemrolleList.put(personOfInteresst, systemrolleList);
				// This put only stores the inner map that is already there again.
				cacheSystemrollenForAufrufObjekt.put(aufrufObjekt, personSystemrolleList);
			}
		}
		return systemrolleList;
	}


	public boolean isZugriffErlaubt(IZugriffsrechtObjectContainer iZugriffsrechtObjectContainer, Person personOfInteresst,
			PersistentEMPSObject referenzobjekt) {

		// The flag defaults to false, as in the role lookups.
		return isZugriffErlaubt(iZugriffsrechtObjectContainer, personOfInteresst, referenzobjekt, false);

	}


	public boolean isZugriffErlaubt(IZugriffsrechtObjectContainer iZugriffsrechtObjectContainer, Person personOfInteresst, PersistentEMPSObject referenzobjekt, boolean isPersoenlicherOrdnungknotenSpecialRights) {

		// Für Administratoren immer 'true'
		if (personOfInteresst.isAdministrator()) {
			return true;
		}

		if (iZugriffsrechtObjectContainer == null) {

			log.error("Offensichtlich ist das Elemente 'Daten exportieren' nicht im System vorhanden. Das sollte initial immer vorhanden sein. Bitte prüfen.");
			return false;
		}

		// An empty list means that nothing has been granted on the element, so access is refused.
		List<? extends IZugriffsrechtObject> allZugriffsrechte = iZugriffsrechtObjectContainer.getAllZugriffsrechtObjecteOfType();
		// Es wurden keine Rechte auf dem konkreten Zugriffselement zurückgegeben
		if (allZugriffsrechte.isEmpty()) {
			return false;
		}

		// checkIt returns either TRUE or null, so the first entry that matches ends the loop with
		// true, and false comes only after every entry has been tried.
		for (IZugriffsrechtObject zugriffsrechtObject : allZugriffsrechte) {

			PersistentAdmileoObject recht = zugriffsrechtObject.getRecht();


			// Wir haben wieder ein direktes Rechteobjekt
			Person person = null;
			Firmenrolle firmenrolle = null;
			Systemrolle systemrolle = null;

			// A rights object of any other type leaves all three fields null, and for such an
			// entry checkIt returns null.
			if (recht instanceof Person) {
				person = (Person) recht;
			} else if (recht instanceof Firmenrolle) {
				firmenrolle = (Firmenrolle) recht;
			} else if (recht instanceof Systemrolle) {
				systemrolle = (Systemrolle) recht;
			}

			Boolean checkIt = checkIt(personOfInteresst, referenzobjekt, person, firmenrolle, systemrolle, isPersoenlicherOrdnungknotenSpecialRights);
			if (null != checkIt) return checkIt;
		}

		return false;
	}


	/**
	 * Returns TRUE or null and never FALSE. It checks in this order: the entry names the person; a
	 * person-right Firmenrolle that the person holds anywhere; a Systemrolle assigned to the
	 * person directly; and, only when referenzobjekt is set, the roles the person holds on that
	 * object.
	 */
	private Boolean checkIt(Person personOfInteresst, PersistentEMPSObject referenzobjekt, Person person, Firmenrolle firmenrolle, Systemrolle systemrolle, boolean isPersoenlicherOrdnungknotenSpecialRights) {
		// Falls es direkt um die eingeloggte Person handelte
		if (person != null && person.equals(personOfInteresst)) {
			return true;
		}

		// Personenrollen auswerten
		if (firmenrolle != null && firmenrolle.getSystemrolle().getIsPersonenrecht()) {
			for (XPersonFirmenrolle personFirmenrolle : personOfInteresst.getAllPersonenrollen()) {
				if (personFirmenrolle.getFirmenrolle() != null && personFirmenrolle.getFirmenrolle().equals(firmenrolle)) {
					return true;
				}
			}
		} else if (systemrolle != null && personOfInteresst.getAllPersonenSystemRollen().contains(systemrolle)) {
			// Oder die Systemrolle direkt zugeordnet bekommen
			return true;
		}

		// Without a referenzobjekt, an entry not matched so far cannot match, so the caller moves
		// on to the next entry.
		if (referenzobjekt == null) {
			return null;
		}

		// Und falls gesetzt prüfen ob die übergebene Person die gesuchte Rolle auf dem konkreten Zugriffsfall hat
		if (firmenrolle != null && getFirmenrollenForAufrufObjekt(referenzobjekt, personOfInteresst, isPersoenlicherOrdnungknotenSpecialRights).contains(firmenrolle)) {
			return true;
		}
		// The lookup includes the personal roles added there, so for example
		// EIGENES_PERSOENLICHES_ZUGRIFFSRECHT matches when the reference object is the person's
		// own Einsatz team.
		if (systemrolle != null && getSystemrollenForAufrufObjekt(referenzobjekt, personOfInteresst, isPersoenlicherOrdnungknotenSpecialRights).contains(systemrolle)) {
			return true;
		}

		return null;
	}





	/*********************************
	 * Überladene Methoden für ObjectMitRechteInterface
	 ********************************************/

	public boolean isZugriffErlaubt(ObjectMitRechteInterface objectMitRechteInterface, Person personOfInteresst, String modulkuerzel, PersistentEMPSObject referenzobjekt) {
		// Same rules as the container overload, but the entries come from the rights list for the
		// given modulkuerzel.
		return isZugriffErlaubt(objectMitRechteInterface, personOfInteresst, modulkuerzel, referenzobjekt, false);
	}

	public boolean isZugriffErlaubt(ObjectMitRechteInterface objectMitRechteInterface, Person personOfInteresst, String modulkuerzel,
			PersistentEMPSObject referenzobjekt, boolean isPersoenlicherOrdnungknotenSpecialRights) {

		// Für Administratoren immer 'true'
		if (personOfInteresst.isAdministrator()) {
			// As in the other overload, administrators are let through before the null check.
			return true;
		}

		if (objectMitRechteInterface == null) {

			log.error("Offensichtlich ist das Elemente 'Daten exportieren' nicht im System vorhanden. Das sollte initial immer vorhanden sein. Bitte prüfen.");
			return false;
		}

		// An empty list refuses access for every non-administrator.
		List<RechteObjectInterface> allRechte = objectMitRechteInterface.getAllRechte(modulkuerzel);
		// Es wurden keine Rechte auf dem konkreten Zugriffselement zurückgegeben
		if (allRechte.isEmpty()) {
			return false;
		}

		for (RechteObjectInterface rechteObjectInterface : allRechte) {

			// Wir haben wieder ein direktes Rechteobjekt
			Person person = rechteObjectInterface.getPerson_2();
			Firmenrolle firmenrolle = rechteObjectInterface.getFirmenrolle();
			Systemrolle systemrolle = rechteObjectInterface.getSystemrolle();

			Boolean checkIt = checkIt(personOfInteresst, referenzobjekt, person, firmenrolle, systemrolle, isPersoenlicherOrdnungknotenSpecialRights);
			// A null result means this entry did not match, so the loop goes on to the next entry.
			if (null != checkIt) return checkIt;
		}

		return false;
	}

}
