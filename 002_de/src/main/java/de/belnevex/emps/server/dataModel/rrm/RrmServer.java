/*
 * Works out which company roles (Firmenrolle) and system roles (Systemrolle) a person holds with
 * respect to a given object, and decides from a list of rights entries whether that person may
 * access something. The role lookups dispatch on the runtime type of the object, let the object or
 * the person collect the roles, and keep each result in two static maps keyed by object and then
 * by person until resetCache clears them. The system role lookup also appends fixed roles that
 * depend on whether the person is FLM, on the person's own teams and companies, on Mitarbeiter
 * membership and on work package responsibility. Both isZugriffErlaubt variants walk their rights
 * entries and ask checkIt, which tests each entry against the person directly and then, if a
 * reference object is given, against the cached roles for that object.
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
 * 
 * Memory Cache. Wie lange?  (Prozess weise)
 * 
 *
 */

public class RrmServer {
	/**
	 * Single instance, created lazily by getInstance; the caches below are static, so every
	 * instance shares them.
	 */
	private static RrmServer instance = null;

	private final static Logger log = LoggerFactory.getLogger(RrmServer.class);

	/**
	 * Protected, so code outside the package and its subclasses cannot create instances and goes
	 * through getInstance.
	 */
	protected RrmServer() {
	}

	public static RrmServer getInstance() {

		// Created on the first call; every later call returns that same object, as nothing sets
		// the field back.
		if (instance == null) {
			instance = new RrmServer();
		}

		return instance;
	}



	/**
	 * Cache keyed first by the calling object, then by the person asked about. A cached list is
	 * returned unchanged on every later call for the same pair until {@link #resetCache()} empties
	 * the caches when a role assignment changes.
	 */
	private static Map<PersistentEMPSObject,  Map<Person, List<Firmenrolle>>> cacheFirmenrollenForAufrufObjekt = new HashMap<PersistentEMPSObject,  Map<Person, List<Firmenrolle>>>();

	/**
	 * Empties both role caches, so that a role assignment created, changed or taken away counts
	 * from the next lookup on.
	 */
	public static void resetCache() {
		cacheFirmenrollenForAufrufObjekt.clear();
		cacheSystemrollenForAufrufObjekt.clear();
	}

	/**
	 * Uses the rechte person of the object's DataServer and no special handling of personal order
	 * nodes.
	 */
	public List<Firmenrolle> getFirmenrollenForAufrufObjekt(PersistentEMPSObject aufrufObjekt) {
		//Im Server
		return getFirmenrollenForAufrufObjekt(aufrufObjekt, false);
	}
	public List<Firmenrolle> getFirmenrollenForAufrufObjekt(PersistentEMPSObject aufrufObjekt, boolean isPersoenlicherOrdnungknotenSpecialRights) {
	    //Im Server
		DataServer dataServer = DataServer.getInstance(aufrufObjekt.getObjectStore());
		// The person checked is the rechte person of the DataServer that belongs to the object's
		// object store, so the result depends on which store the object came from.
		Person loginPerson = dataServer.getRechtePerson();
		return getFirmenrollenForAufrufObjekt(aufrufObjekt, loginPerson, isPersoenlicherOrdnungknotenSpecialRights);
	}

	/**
	 *
	 * @param isPersoenlicherOrdnungknotenSpecialRights Spezialfall für dem OE Baum. Bei persönlichen OE Bäumen werden die Rechte der Projektelemente übergeben wenn gefordert.
	 */
	public List<Firmenrolle> getFirmenrollenForAufrufObjekt(PersistentEMPSObject aufrufObjekt, Person personOfInteresst, boolean isPersoenlicherOrdnungknotenSpecialRights) {
		//Im Server
		DataServer.getInstance(aufrufObjekt.getObjectStore());

		// Two-level lookup: the inner map for this object is created empty on first use, so the
		// person lookup below always runs against a map.
		Map<Person, List<Firmenrolle>> personFirmenrolleMap = cacheFirmenrollenForAufrufObjekt.get(aufrufObjekt);
		if(personFirmenrolleMap==null) {
			cacheFirmenrollenForAufrufObjekt.put(aufrufObjekt, new HashMap<Person, List<Firmenrolle>>());
			personFirmenrolleMap = cacheFirmenrollenForAufrufObjekt.get(aufrufObjekt);
		}

		// Null here means no cached result for this pair; a cached empty list is a valid result
		// and is returned as it is.
		List<Firmenrolle> firmenrolleList =  personFirmenrolleMap.get(personOfInteresst);

		//Nur im OE (keine ProjekteZuordnen)
		//wenn aufrufObjekt ein pers. OrdnungsKnoten ist, werden die rechte nicht aus dem Element heraus bezogen
		if(aufrufObjekt instanceof PersoenlicherOrdnungsknoten && isPersoenlicherOrdnungknotenSpecialRights) {
			// With the flag set, a personal order node takes its roles from its linked projects
			// only, and the list is rebuilt on every call: the cache key holds no flag, so this
			// branch neither uses the cached entry nor stores its result. Each project's own
			// result is still cached under that project, since the recursive call passes false. A
			// node with no linked projects gives an empty list.
			firmenrolleList = new ArrayList<>();
			PersoenlicherOrdnungsknoten persoenlicherOrdnungsknoten = (PersoenlicherOrdnungsknoten)aufrufObjekt;
			List<ProjektElement> projekte = persoenlicherOrdnungsknoten.getProjekte();
			for (ProjektElement projektElement : projekte) {
				// Each linked project is resolved for personOfInteresst. A role found in
				// several projects is added once per project.
				List<Firmenrolle> firmenrollenForAufrufObjekt = getFirmenrollenForAufrufObjekt(projektElement, personOfInteresst, false);
				// A null or empty result from a project adds nothing.
				if(firmenrollenForAufrufObjekt!=null && !firmenrollenForAufrufObjekt.isEmpty()) {
					firmenrolleList.addAll(firmenrollenForAufrufObjekt);
				}
			}
		}

		else if(firmenrolleList==null){
			// Default result: if none of the type checks below matches, this empty list is cached
			// and returned.
			firmenrolleList = new ArrayList<>();
			// The checks run in this order and the first matching type wins, so an object that is
			// an instance of several listed types takes the earliest branch.
			if(aufrufObjekt instanceof Team) {
				Team team = (Team)aufrufObjekt;
				firmenrolleList = personOfInteresst.getFirmenrollenForTeam(team);
			}
			else if(aufrufObjekt instanceof ProjektElement) {
				ProjektElement projektElement = (ProjektElement)aufrufObjekt;
				firmenrolleList = projektElement.getAllEffectiveFirmenrollenForPerson(personOfInteresst);
			}

			else if(aufrufObjekt instanceof Arbeitspaket) {
				// Work packages, SD documents and project queries use the roles the person
				// effectively holds on their owning project element.
				ProjektElement projektElement = ((Arbeitspaket)aufrufObjekt).getProjektElement();
				firmenrolleList = projektElement.getAllEffectiveFirmenrollenForPerson(personOfInteresst);
			}
			else if(aufrufObjekt instanceof SDBeleg) {
				ProjektElement projektElement = ((SDBeleg)aufrufObjekt).getProjektElement();
				firmenrolleList = projektElement.getAllEffectiveFirmenrollenForPerson(personOfInteresst);
			}
			else if(aufrufObjekt instanceof ProjectQuery) {
				ProjektElement projektElement = ((ProjectQuery)aufrufObjekt).getProjektElement();
				firmenrolleList = projektElement.getAllEffectiveFirmenrollenForPerson(personOfInteresst);
			}
			else if(aufrufObjekt instanceof Ordnungsknoten) {
				Ordnungsknoten ordnungsknoten = (Ordnungsknoten)aufrufObjekt;
				firmenrolleList = ordnungsknoten.getAllEffectiveFirmenrollenForPerson(personOfInteresst);
			}
			else if(aufrufObjekt instanceof PersoenlicherOrdnungsknoten) {
				// Without the special flag, a personal order node uses the roles of the order node
				// it points to.
				Ordnungsknoten ordnungsknoten = ((PersoenlicherOrdnungsknoten)aufrufObjekt).getOrdnungsknoten();
				firmenrolleList = ordnungsknoten.getAllEffectiveFirmenrollenForPerson(personOfInteresst);
			}

			else if(aufrufObjekt instanceof Person) {
				Person person = (Person)aufrufObjekt;
				// For a Person object, the roles are those personOfInteresst holds in that
				// person's team from getCurrentEinsatzTeam.
				Team  team = person.getCurrentEinsatzTeam();
				// Copied into a new ArrayList so the addAll below changes only this copy and not
				// the list getFirmenrollenForTeam returned.
				firmenrolleList = new ArrayList<>(personOfInteresst.getFirmenrollenForTeam(team));

				// FLM status of the looked-at person, not of personOfInteresst, decides whether
				// the team from getCurrentAngestelltTeam counts too; a role held in both teams
				// then appears twice.
				if(person.isFLM(new DateUtil())) {
					team = person.getCurrentAngestelltTeam();
					firmenrolleList.addAll(personOfInteresst.getFirmenrollenForTeam(team));
				}
			}
			else if(aufrufObjekt instanceof PaamElement) {
				PaamElement paamElement = (PaamElement)aufrufObjekt;
				// PaamElement, PaamAnlage and PaamGruppenknoten all go to
				// getFirmenrollenForBaumelementImPrmAnm, while PaamBaumelement uses the ImAnm
				// variant and PaamAufgabe the ImAvm variant.
				firmenrolleList = personOfInteresst.getFirmenrollenForBaumelementImPrmAnm(paamElement);
			}
			else if(aufrufObjekt instanceof PaamBaumelement) {
				PaamBaumelement paamBaumelement = (PaamBaumelement)aufrufObjekt;
				firmenrolleList = personOfInteresst.getFirmenrollenForBaumelementImAnm(paamBaumelement);
			}
			else if(aufrufObjekt instanceof PaamAnlage) {
				PaamAnlage paamAnlage = (PaamAnlage)aufrufObjekt;
				firmenrolleList = personOfInteresst.getFirmenrollenForBaumelementImPrmAnm(paamAnlage);
			}
			else if(aufrufObjekt instanceof PaamAufgabe) {
				PaamAufgabe paamAufgabe = (PaamAufgabe)aufrufObjekt;
				firmenrolleList = personOfInteresst.getFirmenrollenForAufgabeImAvm(paamAufgabe);
			}
			else if(aufrufObjekt instanceof PaamGruppenknoten) {
				PaamGruppenknoten paamGruppenknoten = (PaamGruppenknoten)aufrufObjekt;
				firmenrolleList = personOfInteresst.getFirmenrollenForBaumelementImPrmAnm(paamGruppenknoten);
			}
			// The result is cached for this pair even when empty, and later calls return this same
			// list object, so a caller that changes the returned list changes what later lookups
			// see.
			personFirmenrolleMap.put(personOfInteresst, firmenrolleList);
			cacheFirmenrollenForAufrufObjekt.put(aufrufObjekt, personFirmenrolleMap);
		}



		return firmenrolleList;
	}


	/**
	 * System role cache, keyed like the company role cache by object and then person, and emptied
	 * by resetCache.
	 */
	private static Map<PersistentEMPSObject,  Map<Person, List<Systemrolle>>> cacheSystemrollenForAufrufObjekt = new HashMap<PersistentEMPSObject,  Map<Person, List<Systemrolle>>>();
	/**
	 * Same entry points as for company roles: this form passes false, and the two-argument form
	 * uses the DataServer's rechte person.
	 */
	public List<Systemrolle> getSystemrollenForAufrufObjekt(PersistentEMPSObject aufrufObjekt) {
		//Im Server
		return getSystemrollenForAufrufObjekt(aufrufObjekt, false);
	}
	/**
	 *
	 * @param isPersoenlicherOrdnungknotenSpecialRights Spezialfall für dem OE Baum. Bei persönlichen OE Bäumen werden die Rechte der Projektelemente übergeben wenn gefordert.
	 */
	public List<Systemrolle> getSystemrollenForAufrufObjekt(PersistentEMPSObject aufrufObjekt, boolean isPersoenlicherOrdnungknotenSpecialRights) {
		//Im Server
		DataServer dataServer = DataServer.getInstance(aufrufObjekt.getObjectStore());
		Person loginPerson = dataServer.getRechtePerson();
		return getSystemrollenForAufrufObjekt(aufrufObjekt, loginPerson, isPersoenlicherOrdnungknotenSpecialRights);
	}


	/**
	 *
	 * Achtung -> PersoenlicherOrdnungsknoten muss extra behandelt werden (für OE Baum).
	 *
	 * @param isPersoenlicherOrdnungknotenSpecialRights Spezialfall für dem OE Baum. Bei persönlichen OE Bäumen werden die Rechte der Projektelemente übergeben wenn gefordert.
	 */
	public List<Systemrolle> getSystemrollenForAufrufObjekt(PersistentEMPSObject aufrufObjekt, Person personOfInteresst, boolean isPersoenlicherOrdnungknotenSpecialRights ) {
		//Im Server
		DataServer dataServer = DataServer.getInstance(aufrufObjekt.getObjectStore());

		// Same two-level lookup as for company roles; the inner map is created on first use.
		Map<Person, List<Systemrolle>> personSystemrolleList = cacheSystemrollenForAufrufObjekt.get(aufrufObjekt);
		if(personSystemrolleList==null) {
			cacheSystemrollenForAufrufObjekt.put(aufrufObjekt, new HashMap<Person, List<Systemrolle>>());
			personSystemrolleList = cacheSystemrollenForAufrufObjekt.get(aufrufObjekt);
		}

		List<Systemrolle> systemrolleList = personSystemrolleList.get(personOfInteresst);

		// Special case for personal order nodes, as for company roles: the linked projects' system
		// roles, each resolved without the flag, are concatenated and not cached. None of the
		// fixed roles added further down is appended in this branch.
		if(aufrufObjekt instanceof PersoenlicherOrdnungsknoten && isPersoenlicherOrdnungknotenSpecialRights) {
			systemrolleList = new ArrayList<>();
			PersoenlicherOrdnungsknoten persoenlicherOrdnungsknoten = (PersoenlicherOrdnungsknoten)aufrufObjekt;
			List<ProjektElement> projekte = persoenlicherOrdnungsknoten.getProjekte();
			for (ProjektElement projektElement : projekte) {
				List<Systemrolle> systemrollenForAufrufObjekt = getSystemrollenForAufrufObjekt(projektElement, personOfInteresst, false);
				if(systemrollenForAufrufObjekt!=null && !systemrollenForAufrufObjekt.isEmpty()) {
					systemrolleList.addAll(systemrollenForAufrufObjekt);
				}
			}
		}

		else if(systemrolleList==null) {
			// Set only in the Arbeitspaket branch; used at the end to grant the
			// ARBEITSPAKETVERANTWORTLICHER role.
			Person arbeitspaketverantwortlicher = null;
			// Set by the project element, work package, SD document and project query branches
			// when personOfInteresst is a Mitarbeiter there; it adds the personal right role
			// below.
			boolean isLoginPersonRessource = false;
			systemrolleList = new ArrayList<>();
			if(aufrufObjekt instanceof Team) {
				Team team = (Team)aufrufObjekt;
				// For a team, each of the person's Firmenrolle assignments there contributes its
				// Systemrolle.
				List<XTeamFirmenrollePerson> rollenForTeam = personOfInteresst.getRollenForTeam(team);
				for (XTeamFirmenrollePerson xTeamFirmenrollePerson : rollenForTeam) {
					systemrolleList.add(xTeamFirmenrollePerson.getFirmenrolle().getSystemrolle());
				}

			} else if(aufrufObjekt instanceof ProjektElement) {
				ProjektElement projektElement = (ProjektElement)aufrufObjekt;
				systemrolleList = projektElement.getAllEffectiveRollenForPerson(personOfInteresst);
				isLoginPersonRessource = projektElement.hasMitarbeiter(personOfInteresst);

			} else if(aufrufObjekt instanceof Arbeitspaket) {
				Arbeitspaket arbeitspaket = (Arbeitspaket)aufrufObjekt;
				systemrolleList = arbeitspaket.getProjektElement().getAllEffectiveRollenForPerson(personOfInteresst);
				// Roles come from the owning project element, but Mitarbeiter membership is
				// checked on the work package itself.
				arbeitspaketverantwortlicher = arbeitspaket.getAPVerantwortlicher();
				isLoginPersonRessource = arbeitspaket.hasMitarbeiter(personOfInteresst);
			}

			else if(aufrufObjekt instanceof SDBeleg) {
				ProjektElement projektElement = ((SDBeleg)aufrufObjekt).getProjektElement();
				systemrolleList = projektElement.getAllEffectiveRollenForPerson(personOfInteresst);
				isLoginPersonRessource = projektElement.hasMitarbeiter(personOfInteresst);
			}

			else if(aufrufObjekt instanceof Ordnungsknoten) {
				Ordnungsknoten ordnungsknoten = (Ordnungsknoten)aufrufObjekt;
				systemrolleList = ordnungsknoten.getAllEffectiveRollenForPerson(personOfInteresst);
			}

			else if(aufrufObjekt instanceof PersoenlicherOrdnungsknoten) {
				Ordnungsknoten ordnungsknoten = ((PersoenlicherOrdnungsknoten)aufrufObjekt).getOrdnungsknoten();
				systemrolleList = ordnungsknoten.getAllEffectiveRollenForPerson(personOfInteresst);
			}

			else if(aufrufObjekt instanceof ProjectQuery) {
				//Im ProjekteZuordnen
				ProjektElement projektElement = ((ProjectQuery)aufrufObjekt).getProjektElement();
				systemrolleList = projektElement.getAllEffectiveRollenForPerson(personOfInteresst);
				isLoginPersonRessource = projektElement.hasMitarbeiter(personOfInteresst);

				// A project query whose responsible person is personOfInteresst also grants the
				// first system role of type AAM_VORGANGSVERANTWORTLICHER.
				Person personVerantwortlich = ((ProjectQuery)aufrufObjekt).getPersonVerantwortlich();
				if(personVerantwortlich!=null && personVerantwortlich.equals(personOfInteresst)) {
					// get(0) needs at least one system role of this type to exist; an empty result
					// throws IndexOutOfBoundsException.
					Systemrolle systemrolle = dataServer.getRollenUndZugriffsrechteManagement().getSystemrollenOfSystemrollenTypen(null, SystemrollenTyp.AAM_VORGANGSVERANTWORTLICHER).get(0);
					systemrolleList.add(systemrolle);
				}

			}

			else if(aufrufObjekt instanceof Person) {
				Person person = (Person)aufrufObjekt;
				Team  team = person.getCurrentEinsatzTeam();
				// Same team logic as for company roles, but each assignment from getRollenForTeam
				// contributes its Firmenrolle's Systemrolle.
				List<XTeamFirmenrollePerson> rollenForTeam = personOfInteresst.getRollenForTeam(team);
				for (XTeamFirmenrollePerson xTeamFirmenrollePerson : rollenForTeam) {
					systemrolleList.add(xTeamFirmenrollePerson.getFirmenrolle().getSystemrolle());
				}

				// FLM status of the looked-at person decides whether the team from
				// getCurrentAngestelltTeam counts too.
				if(person.isFLM(new DateUtil())) {
					team = person.getCurrentAngestelltTeam();
					List<XTeamFirmenrollePerson> rollenForTeam2 = personOfInteresst.getRollenForTeam(team);
					for (XTeamFirmenrollePerson xTeamFirmenrollePerson : rollenForTeam2) {
						systemrolleList.add(xTeamFirmenrollePerson.getFirmenrolle().getSystemrolle());
					}
				}
			}

			else if(aufrufObjekt instanceof PaamElement) {
				PaamElement paamElement = (PaamElement)aufrufObjekt;
				systemrolleList = personOfInteresst.getSystemrollenForBaumelementImPrmAnm(paamElement);
			}
			else if(aufrufObjekt instanceof PaamBaumelement) {
				PaamBaumelement paamBaumelement = (PaamBaumelement)aufrufObjekt;
				systemrolleList = personOfInteresst.getSystemrollenForBaumelementImAnm(paamBaumelement);
			}
			else if(aufrufObjekt instanceof PaamAnlage) {
				PaamAnlage paamAnlage = (PaamAnlage)aufrufObjekt;
				systemrolleList = personOfInteresst.getSystemrollenForBaumelementImPrmAnm(paamAnlage);
			}
			else if(aufrufObjekt instanceof PaamAufgabe) {
				PaamAufgabe paamAufgabe = (PaamAufgabe)aufrufObjekt;
				systemrolleList = personOfInteresst.getSystemrollenForAufgabeImAvm(paamAufgabe);
			}
			else if(aufrufObjekt instanceof PaamGruppenknoten) {
				PaamGruppenknoten paamGruppenknoten = (PaamGruppenknoten)aufrufObjekt;
				systemrolleList = personOfInteresst.getSystemrollenForBaumelementImPrmAnm(paamGruppenknoten);
			}

			// Any empty list equals Collections.emptyList(), so every null or empty result is
			// replaced by a fresh ArrayList, which accepts the fixed roles added below; the list
			// from Collections.emptyList() does not accept add.
			if(systemrolleList==null || systemrolleList.equals(Collections.emptyList())) {
				systemrolleList = new ArrayList<>();
			}
			//Zusätzlichen Rollen denen man sich auch nicht entziehen kann


			//Eigenes
			Systemrolle systemRollePersoenlich = dataServer.getRollenUndZugriffsrechteManagement().getSystemrollenOfSystemrollenTypen(null, SystemrollenTyp.EIGENES_PERSOENLICHES_ZUGRIFFSRECHT).get(0);
			// Each fixed role below is the first system role of its type, and each get(0) needs
			// such a role to exist. A non-FLM person gets the personal role on their own Person
			// object, on the team from getCurrentEinsatzTeam, or on that team's current company,
			// with only the first match counting; the Mitarbeiter check adds it separately, so the
			// role can appear twice.
			if(!personOfInteresst.isFLM(new DateUtil())) {
				if(aufrufObjekt.equals(personOfInteresst)) {
					systemrolleList.add(systemRollePersoenlich);
				}
				else if(aufrufObjekt.equals(personOfInteresst.getCurrentEinsatzTeam())) {
					//Team
					systemrolleList.add(systemRollePersoenlich);
				}
				else if(personOfInteresst.getCurrentEinsatzTeam()!=null && aufrufObjekt.equals(personOfInteresst.getCurrentEinsatzTeam().getCurrentCompany())) {
					//Standort
					systemrolleList.add(systemRollePersoenlich);
				}
				//Ressourcen
				if(isLoginPersonRessource) {
					systemrolleList.add(systemRollePersoenlich);
				}
			}

			//Eigenes FLM Especific
			Systemrolle systemRolleFlmPersoenlich = dataServer.getRollenUndZugriffsrechteManagement().getSystemrollenOfSystemrollenTypen(null, SystemrollenTyp.FLM_EIGENES_PERSOENLICHES_ZUGRIFFSRECHT).get(0);
			// The FLM variant checks the same objects plus the team from getCurrentAngestelltTeam
			// and that team's company. Example: an FLM person asked about their own Person object
			// gets FLM_EIGENES_PERSOENLICHES_ZUGRIFFSRECHT once, from the first match.
			if(personOfInteresst.isFLM(new DateUtil())) {
				if(aufrufObjekt.equals(personOfInteresst)) {
					systemrolleList.add(systemRolleFlmPersoenlich);
				}
				else if(aufrufObjekt.equals(personOfInteresst.getCurrentEinsatzTeam())) {
					//Team
					systemrolleList.add(systemRolleFlmPersoenlich);
				}
				else if(aufrufObjekt.equals(personOfInteresst.getCurrentAngestelltTeam())) {
					//Team der FLM
					systemrolleList.add(systemRolleFlmPersoenlich);
				}
				else if(personOfInteresst.getCurrentEinsatzTeam()!=null && aufrufObjekt.equals(personOfInteresst.getCurrentEinsatzTeam().getCurrentCompany())) {
					//Standort
					systemrolleList.add(systemRolleFlmPersoenlich);
				}
				else if(personOfInteresst.getCurrentAngestelltTeam()!=null && aufrufObjekt.equals(personOfInteresst.getCurrentAngestelltTeam().getCurrentCompany())) {
					//Standort der FLM
					systemrolleList.add(systemRolleFlmPersoenlich);
				}
				//Ressourcen
				if(isLoginPersonRessource) {
					systemrolleList.add(systemRolleFlmPersoenlich);
				}
			}



			//Allgemeines persönliches Zugriffsrecht
			Systemrolle systemRolleBucher = dataServer.getRollenUndZugriffsrechteManagement().getSystemrollenOfSystemrollenTypen(null, SystemrollenTyp.ALLGEMEINES_PERSOENLICHES_ZUGRIFFSRECHT).get(0);
			// Every computed list gets a general personal right: the plain one when isFLM is
			// false, the FLM one below when it is true.
			if(!personOfInteresst.isFLM(new DateUtil())) {
				systemrolleList.add(systemRolleBucher);
			}

			//Allgemein FLM Especific
			Systemrolle systemRolleFlmAllgemeinPersoenlich = dataServer.getRollenUndZugriffsrechteManagement().getSystemrollenOfSystemrollenTypen(null, SystemrollenTyp.FLM_ALLGEMEINES_PERSOENLICHES_ZUGRIFFSRECHT).get(0);
			if(personOfInteresst.isFLM(new DateUtil())) {
				systemrolleList.add(systemRolleFlmAllgemeinPersoenlich);
			}

			//APV
			Systemrolle systemRolleAPV = dataServer.getRollenUndZugriffsrechteManagement().getSystemrollenOfSystemrollenTypen(null, SystemrollenTyp.ARBEITSPAKETVERANTWORTLICHER).get(0);
			// Only the Arbeitspaket branch sets arbeitspaketverantwortlicher, so this role is
			// added only for the person responsible for that work package. Example: a non-FLM
			// person who is both responsible for and a Mitarbeiter of a work package gets the
			// project's effective roles, then the personal role, the general personal role and the
			// APV role.
			if(arbeitspaketverantwortlicher!=null && arbeitspaketverantwortlicher.equals(personOfInteresst)) {
				systemrolleList.add(systemRolleAPV);
			}

			// Cached with all fixed roles included; later calls for this pair return this same
			// list object.
			personSystemrolleList.put(personOfInteresst, systemrolleList);
			cacheSystemrollenForAufrufObjekt.put(aufrufObjekt, personSystemrolleList);


		}
		return systemrolleList;
	}


	//Interface
	public boolean isZugriffErlaubt(IZugriffsrechtObjectContainer iZugriffsrechtObjectContainer, Person personOfInteresst, PersistentEMPSObject referenzobjekt) {
		//Im Server
		return isZugriffErlaubt(iZugriffsrechtObjectContainer, personOfInteresst, referenzobjekt, false);
	}
	public boolean isZugriffErlaubt(IZugriffsrechtObjectContainer iZugriffsrechtObjectContainer, Person personOfInteresst, PersistentEMPSObject referenzobjekt, boolean isPersoenlicherOrdnungknotenSpecialRights) {
		// Administrators are allowed everything, before the container is looked at;
		// personOfInteresst must not be null here.
		if(personOfInteresst.isAdministrator()) {
			return true;
		}

		//Kann der Container auch null sein? Wenn das Element fehlt? Oder system Intern? Das Sollte nicht passieren!
		if(iZugriffsrechtObjectContainer==null) {
			log.error("Offensichtlich ist das Elemente 'Daten exportieren' nicht im System vorhanden. Das sollte initial immer vorhanden sein. Bitte prüfen.");
			return false;
		}
		List<? extends IZugriffsrechtObject> allZugriffsrechte = iZugriffsrechtObjectContainer.getAllZugriffsrechtObjecteOfType();
		// No entries means access only for administrators.
		if(allZugriffsrechte.isEmpty()) {
			return false; //Kein Recht
		}else{
			// Entries are checked in list order, and the first clear result from checkIt decides.
			for (IZugriffsrechtObject zugriffsrechtObject : allZugriffsrechte) {
				//Dieses ZugriffsrechtObject zeigt nur auf EIN recht. Entweder eine Firmenrolle, Person oder Systemrolle
				PersistentAdmileoObject recht = zugriffsrechtObject.getRecht();
				// A recht of any other type leaves all three null; checkIt then returns null and
				// the entry is skipped.
				Person person = null;
				Firmenrolle firmenrolle = null;
				Systemrolle systemrolle = null;
				if(recht instanceof Person) {
					person = (Person)recht;
				}
				else if(recht instanceof Firmenrolle) {
					firmenrolle = (Firmenrolle)recht;
				}
				else if(recht instanceof Systemrolle) {
					systemrolle = (Systemrolle)recht;
				}
				Boolean checkIt = checkIt(personOfInteresst, referenzobjekt, person, firmenrolle, systemrolle, isPersoenlicherOrdnungknotenSpecialRights);
				// checkIt only returns true or null, so the loop ends at the first entry that
				// grants access, and false follows when none does.
				if(checkIt!=null) {
					return checkIt;
				}
			}
			return false;
		}
	}



	/**
	 *
	 * @param isPersoenlicherOrdnungknotenSpecialRights Wird nur für die Überprüfung im Modul OE benötigt.
	 * Ist dieser Parameter true, werden bei persönlichen Ordnungsknoten nur die Rechte der verknüpften Projekte beachtet, nicht die des Elements selbst.
	 * Ob eines der verknüpften Projekte keine Berechtigungen mehr hat, ist hier an dieser Stelle nicht überprüfbar!
	 * @return true/false bei eindeutigem Ergebnis, sonst null
	 */
	private Boolean checkIt(Person personOfInteresst, PersistentEMPSObject referenzobjekt, Person person, Firmenrolle firmenrolle, Systemrolle systemrolle, boolean isPersoenlicherOrdnungknotenSpecialRights) {
		// Direct grant to this very person.
		if(person!=null && person.equals(personOfInteresst)) {
			return true;
		}
		else if(firmenrolle!=null && firmenrolle.getSystemrolle().getIsPersonenrecht()){
			//man muss noch prüfen ob die person dort auch eine Firmenrolle hat!
			for (XPersonFirmenrolle personFirmenrolle : personOfInteresst.getAllPersonenrollen()) {
				// A company role whose system role is a person right counts if it is among any of
				// the person's role assignments, whatever the reference object; without a match,
				// the method goes on to the checks after this chain.
				if(personFirmenrolle.getFirmenrolle()!=null && personFirmenrolle.getFirmenrolle().equals(firmenrolle)) {
					return true;
				}
			}
		}
		else if(systemrolle!=null && personOfInteresst.getAllPersonenSystemRollen().contains(systemrolle)) {
			// A system role counts if the person holds it directly; otherwise it may still count
			// through the reference object below.
			return true;
		}
		// With no reference object and no direct match, this entry is undecided, so the caller
		// moves on to the next entry.
		if(referenzobjekt==null) {
			return null;
		}

		// The lookups go through the caches above, which a change of a role assignment empties.
		if(firmenrolle!=null && getFirmenrollenForAufrufObjekt(referenzobjekt, personOfInteresst, isPersoenlicherOrdnungknotenSpecialRights).contains(firmenrolle)){
			// Role found among the person's roles for the reference object, as resolved and cached
			// by the lookups above. Example: an entry with company role R and a project element as
			// reference grants access when R is among that element's effective roles for the
			// person.
			return true;
		}
		else if(systemrolle!=null && getSystemrollenForAufrufObjekt(referenzobjekt, personOfInteresst, isPersoenlicherOrdnungknotenSpecialRights).contains(systemrolle)){
			return true;
		}
		// A person entry that did not match, or a role not found, leaves this entry undecided.
		return null;
	}

	//Interface
	public boolean isZugriffErlaubt(ObjectMitRechteInterface objectMitRechteInterface,  Person personOfInteresst, String modulkuerzel, PersistentEMPSObject referenzobjekt) {
		// Module-specific variant with no special handling of personal order nodes.
		return isZugriffErlaubt(objectMitRechteInterface, personOfInteresst, modulkuerzel, referenzobjekt, false);
	}
	public boolean isZugriffErlaubt(ObjectMitRechteInterface objectMitRechteInterface,  Person personOfInteresst, String modulkuerzel, PersistentEMPSObject referenzobjekt, boolean isPersoenlicherOrdnungknotenSpecialRights) {

		// Same decision order as the container variant: administrators first, then a missing
		// object logs an error and denies access.
		if(personOfInteresst.isAdministrator()) {
			return true;
		}
		//Kann der Container auch null sein? Wenn das Element fehlt? Oder system Intern? Das Sollte nicht passieren!
		if(objectMitRechteInterface==null) {
			log.error("Offensichtlich ist das Elemente 'Daten exportieren' nicht im System vorhanden. Das sollte initial immer vorhanden sein. Bitte prüfen.");
			return false;
		}
		// Only the rights for the given module abbreviation are considered.
		List<RechteObjectInterface> allRechte = objectMitRechteInterface.getAllRechte(modulkuerzel);
		if(allRechte.isEmpty()) {
			return false; //Kein Recht
		}else{

			for (RechteObjectInterface rechteObjectInterface : allRechte) {
				//Dieses ZugriffsrechtObject zeigt nur auf EIN recht. Entweder eine Firmenrolle, Person oder Systemrolle
				Person person = rechteObjectInterface.getPerson_2();
				Firmenrolle firmenrolle = rechteObjectInterface.getFirmenrolle();
				Systemrolle systemrolle = rechteObjectInterface.getSystemrolle();

				Boolean checkIt = checkIt(personOfInteresst, referenzobjekt, person, firmenrolle, systemrolle, isPersoenlicherOrdnungknotenSpecialRights);
				if(checkIt!=null) {
					return checkIt;
				}
			}
			// Reached when no entry grants access.
			return false;
		}
	}
}
