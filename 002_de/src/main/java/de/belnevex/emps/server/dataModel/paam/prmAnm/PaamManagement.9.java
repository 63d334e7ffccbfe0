package de.belnevex.emps.server.dataModel.paam.prmAnm;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.util.comparatoren.ComparatorPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.paam.AvmProduktauswahlAufgabeAnlegenDataCollection;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Telefonnummer;
import de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabe;
import de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabenart;
import de.belnevex.emps.server.dataModel.paam.avm.PaamBewertungsklasse;
import de.belnevex.emps.server.dataModel.paam.avm.PaamKommentartyp;
import de.belnevex.emps.server.dataModel.paam.avm.PaamVerarbeitungstyp;
import de.belnevex.emps.server.dataModel.paam.avm.PaamWorkflowZustand;
import de.belnevex.emps.server.dataModel.paam.prmAnm.comparator.ComparatorPaamBaumelement;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PaamManagement extends PersistentAdmileoObject implements Serializable {

	private static final Logger log = LoggerFactory.getLogger(PaamManagement.class);

	/**
	 * Returns all task types, sorted with the common persistent-object comparator.
	 */
	public List<PaamAufgabenart> getAllPaamAufgabenarten() {
		List<PaamAufgabenart> allEMPSObjects = getDataServer().getAllEMPSObjects(PaamAufgabenart.class, null);
		Collections.sort(allEMPSObjects,new ComparatorPersistentEMPSObject());
		return allEMPSObjects ;
	};


	/**
	 * Erzeugt eine neue PaamAufgabe-Instanz
	 *
	 * @param betreff vergebener Betreff
	 * @param kommentar Kommentar zur Aufgabe
	 * @param ersteller ersteller der Aufgabe
	 * @param bearbeiter Bearbeiter der Aufgabe
	 * @param aufgabenart PaamAufgabenart
	 * @param workflowZustand PaamWorkflowZustand
	 * @param version PaamVersion
	 * @param interneBewertungsklasse PaamBewertungsklasse
	 * @param externeBewertungsklasse PaamBewertungsklasse
	 * @param internePrio interne Prioritaet
	 */
	public PaamAufgabe importCreatePaamAufgabe(Long nummer, String betreff, String kommentar, Person initiator, Person ersteller, Person bearbeiter,
			PaamAufgabenart aufgabenart, PaamWorkflowZustand workflowZustand, PaamVersion version, PaamBaumelement baumelement,
			PaamBewertungsklasse interneBewertungsklasse, PaamBewertungsklasse externeBewertungsklasse, Integer internePrio) {

		// Returns null without creating anything if a required argument is null; bearbeiter,
		// version, both rating classes and the priority are optional.
		if(betreff != null && kommentar != null &&  initiator != null && ersteller != null && aufgabenart != null && workflowZustand != null ) {

			// On the client the same arguments are forwarded to the server and its result is
			// returned.
			if(!isServer()){
				return (PaamAufgabe) executeOnServer(nummer, betreff, kommentar, initiator,ersteller, bearbeiter,
						aufgabenart, workflowZustand, version,baumelement, interneBewertungsklasse, externeBewertungsklasse, internePrio);
			}

			Map<String, Object> map = new HashMap<String, Object>();

			if (nummer != null) {
				map.put("nummer", nummer);
			}

			map.put("betreff", betreff);
			map.put("initiator_id", initiator.getId());
			map.put("ersteller_id", ersteller.getId());

			if (bearbeiter != null) {
				map.put("bearbeiter_id", bearbeiter.getId());
			}

			map.put("erstellt_am", new DateUtil());
			map.put("paam_aufgabenart_id", aufgabenart.getId());
			map.put("paam_workflow_zustand_id", workflowZustand.getId());
			if (version != null) {
				map.put("festgestellt_in_paam_version_id", version.getId());
			}
			map.put("paam_baumelement_id", baumelement.getId());
			if (interneBewertungsklasse != null) {
				map.put("interne_paam_bewertungsklasse_id", interneBewertungsklasse.getId());
			}
			if (externeBewertungsklasse != null) {
				map.put("externe_paam_bewertungsklasse_id", externeBewertungsklasse.getId());
			}
			if (internePrio != null) {
				map.put("interne_prioritaet", internePrio);
			}

			// A null result from object creation is passed on as null, and then no comment is
			// written.
			PaamAufgabe paamAufgabe = (PaamAufgabe) super.getObject(super.createObject(PaamAufgabe.class, map));

			if (paamAufgabe == null) {
				return null;
			}
			// The initial comment is recorded as an internal comment by the "sa" person, not by
			// the creator.
			paamAufgabe.createPaamAufgabenverabeitung(PaamVerarbeitungstyp.AUFGABENKOMMENTAR, getDataServer().getPerson("sa"), null, workflowZustand, kommentar, PaamKommentartyp.INTERNER_KOMMENTAR, null, null);

			return paamAufgabe;


		}

		return null;
	};


	/**
	 * Erzeugt via <b>createPaamAufgabe(betreff, kommentar, initiator, ersteller, aufgabenart, workflowZustand, version, baumelement, interneBewertungsklasse, externeBewertungsklasse, null)</b>
	 *
	 * @param betreff vergebener Betreff
	 * @param kommentar Kommentar zur Aufgabe
	 * @param ersteller ersteller der Aufgabe
	 * @param aufgabenart PaamAufgabenart
	 * @param workflowZustand PaamWorkflowZustand
	 * @param version PaamVersion
	 * @param interneBewertungsklasse PaamBewertungsklasse
	 * @param externeBewertungsklasse PaamBewertungsklasse
	 *
	 * @return PaamAufgabe
	 */
	public PaamAufgabe createPaamAufgabe(String betreff, String kommentar,  Person initiator, Person ersteller,
			PaamAufgabenart aufgabenart, PaamWorkflowZustand workflowZustand, PaamVersion version,PaamBaumelement baumelement,
			PaamBewertungsklasse interneBewertungsklasse, PaamBewertungsklasse externeBewertungsklasse) {


		// Delegates without a fixed number.
		return createPaamAufgabe(betreff, kommentar, initiator,ersteller, aufgabenart, workflowZustand, version, baumelement,
				interneBewertungsklasse, externeBewertungsklasse, null);
	}


	/**
	 * Erzeugt eine neue PaamAufgabe-Instanz
	 *
	 * @param betreff vergebener Betreff
	 * @param kommentar Kommentar zur Aufgabe
	 * @param initiator Initiator der Aufgabe
	 * @param ersteller ersteller der Aufgabe
	 * @param aufgabenart PaamAufgabenart
	 * @param workflowZustand PaamWorkflowZustand
	 * @param version PaamVersion
	 * @param baumelement PaamBaumelement
	 * @param interneBewertungsklasse PaamBewertungsklasse
	 * @param externeBewertungsklasse PaamBewertungsklasse
	 * @param nummer wird sie !=null gesetzt, wird die Nummer genommen
	 *
	 * @return PaamAufgabe
	 */
	public PaamAufgabe createPaamAufgabe(String betreff, String kommentar,  Person initiator,Person ersteller,
			PaamAufgabenart aufgabenart, PaamWorkflowZustand workflowZustand, PaamVersion version,PaamBaumelement baumelement,
			PaamBewertungsklasse interneBewertungsklasse, PaamBewertungsklasse externeBewertungsklasse, Integer nummer) {

		// Unlike the import variant, the tree element is required here; any null required argument
		// gives null.
		if(betreff != null && kommentar != null &&  initiator != null && ersteller != null && aufgabenart != null && workflowZustand != null&& baumelement != null) {
			if(!isServer()){
				return (PaamAufgabe) executeOnServer(betreff, kommentar, initiator, ersteller, aufgabenart, workflowZustand, version, baumelement,
						interneBewertungsklasse, externeBewertungsklasse, nummer);
			}
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("betreff", betreff);
			map.put("initiator_id", initiator.getId());
			map.put("ersteller_id", ersteller.getId());
			map.put("erstellt_am", new DateUtil());
			map.put("paam_aufgabenart_id", aufgabenart.getId());
			map.put("paam_workflow_zustand_id", workflowZustand.getId());
			if(version != null){
				map.put("festgestellt_in_paam_version_id", version.getId());
			}
			map.put("paam_baumelement_id", baumelement.getId());
			if(interneBewertungsklasse != null){
				map.put("interne_paam_bewertungsklasse_id", interneBewertungsklasse.getId());
			}
			if(externeBewertungsklasse != null){
				map.put("externe_paam_bewertungsklasse_id", externeBewertungsklasse.getId());
			}
			if(nummer != null){
				map.put("nummer", nummer);
			}

			final PaamAufgabe paamAufgabe = (PaamAufgabe)super.getObject(super.createObject(PaamAufgabe.class, map));
			if(paamAufgabe==null){
				return null ;
			}
			// The initial comment is recorded by the creator as both an external and an internal
			// comment, together with a state and handler change entry.
			paamAufgabe.createPaamAufgabenverabeitung(PaamVerarbeitungstyp.ZUSTANDS_UND_BEARBEITERWECHSEL_AUFGABENKOMMENTAR
					, ersteller, null, workflowZustand, kommentar, PaamKommentartyp.EXTERNER_UND_INTERNER_KOMMENTAR, null, null);
			return paamAufgabe;
		}
		return null;
	};


	/**
	 * Returns one right per person and group node, reusing an existing right with the same node,
	 * person and company role, otherwise creating one.
	 */
	public List<PaamGruppenknotenRecht> importCreateRollenzuordnungen(Map<PaamGruppenknoten, List<Person>> personen4gk,
			Map<Person, Firmenrolle> rolle4Person) {

		if (!isServer()) {
			return (List<PaamGruppenknotenRecht>) executeOnServer(personen4gk, rolle4Person);
		}

		List<PaamGruppenknotenRecht> ret = new LinkedList<PaamGruppenknotenRecht>();
		for (PaamGruppenknoten gk : personen4gk.keySet()) {
			// A failure is logged and only the rest of this group node is skipped; rights
			// collected before it stay in the result and the other nodes are still processed.
			try {
				synchronized (gk) {
					for (Person person : personen4gk.get(gk)) {
						Firmenrolle rolle = rolle4Person.get(person);
						String search = "paam_gruppenknoten_id = "+gk.getId()+" " +
								"AND person_id = "+person.getId()+" " +
								"AND firmenrolle_id = "+rolle.getId();
						List<PaamGruppenknotenRecht> result = getDataServer().search(PaamGruppenknotenRecht.class,search, null);
						if (result != null && !result.isEmpty()) {
							ret.add(result.get(0));
						} else {
							ret.add(gk.createPaamGruppenknotenPersonFirmenrolle(person, rolle));
						}
					}
				}
			} catch (Exception e) {
				log.warn("Exception in PaamMAnagement.importCreateRollenzuordnungen:");
				log.warn(e.getLocalizedMessage());
				log.warn("GK: {}", gk);
			}
		}

		return ret;
	}


	/**
	 * True only if the person holds the role on every given node; an empty node list gives true.
	 */
	public boolean importCheckRollenzuordnung(Person person, List<PaamGruppenknoten> gks, Firmenrolle rolle){

		if (!isServer()) {
			return (Boolean) executeOnServer(person, gks, rolle);
		}

		for (PaamGruppenknoten gk : gks) {
			synchronized (gk) {
				String search = "paam_gruppenknoten_id = "+gk.getId()+" " +
						"AND person_id = "+person.getId()+" " +
						"AND firmenrolle_id = "+rolle.getId();
				List<PaamGruppenknotenRecht> result = getDataServer().search(PaamGruppenknotenRecht.class,search, null);
				if (result == null || result.isEmpty()) {
					return false;
				}

			}
		}

		return true;
	}


	/**
	 * Returns the first task for each number that already exists; numbers without a task add
	 * nothing.
	 */
	public List<PaamAufgabe> importCheckVorhandeneAufgabenNummern(List<Integer> mitteilungsNummern) {
		if (!isServer()) {
			return (List<PaamAufgabe>) executeOnServer(mitteilungsNummern);
		}

		List<PaamAufgabe> ret = new LinkedList<PaamAufgabe>();
		for (Integer nr : mitteilungsNummern) {
			List<PaamAufgabe> paamAufgaben = getDataServer().search(PaamAufgabe.class, "nummer = "+nr, null);
			if (!paamAufgaben.isEmpty()) {
				ret.add(paamAufgaben.get(0));
			}
		}

		return ret;
	}


	/**
	 * Removes all persons whose ID card number matches the marker as a like pattern, so wildcards
	 * in the marker widen the match. Returns "surname,firstname" of each removed person.
	 */
	public List<String> importDeletePersonsCreatedByImport(String markerPerson, String markerTelefon) {
		if (!isServer()) {
			return (List<String>) executeOnServer(markerPerson, markerTelefon);
		}

		List<String> ret = new LinkedList<String>();
		// Hochkommata maskieren, damit der Marker die Suchbedingung nicht veraendern kann
		String escapedMarkerPerson = markerPerson == null ? null : markerPerson.replace("'", "''");
		List<Person> toBeDeleted = getDataServer().search(Person.class, "ausweisnummer like '"+escapedMarkerPerson+"'", null);

		for (Person person : toBeDeleted) {
			synchronized (person) {
				// Phone numbers are removed before their person.
				List<Telefonnummer> toBeDeletedTel = person.getTelefonNummern();
				if (toBeDeletedTel != null) {
					for (Telefonnummer nr : toBeDeletedTel) {
						nr.removeFromSystem();
					}
				}
			}

			// The name is read before the person is removed.
			ret.add(person.getSurname()+","+person.getFirstname());
			person.removeFromSystem();
		}

		return ret;
	}


	/**
	 * Removes every version whose German description equals the marker exactly and returns their
	 * names. All versions are loaded and compared here rather than in the search.
	 */
	public List<String> importDeleteVersionsCreatedByImport(String marker) {
		if (!isServer()) {
			return (List<String>) executeOnServer(marker);
		}

		List<String> ret = new LinkedList<String>();
		List<PaamVersion> allVersions = getDataServer().search(PaamVersion.class, "1 = 1", null);
		List<PaamVersion> toBeDeleted = new LinkedList<PaamVersion>();
		for (PaamVersion version : allVersions) {
			String beschreibung = version.getBeschreibungOfFreiTexteObject(getDataServer().getSpracheByIso2("ger"));
			if (beschreibung != null && beschreibung.equals(marker)) {
				toBeDeleted.add(version);
			}
		}
		// Matches are collected first and removed afterwards, so the loop over the loaded versions
		// is not affected by the removals.
		for (PaamVersion version : toBeDeleted) {
			synchronized (version) {
				ret.add(version.getName());
				version.removeFromSystem();
			}
		}
		return ret;
	}


	/**
	 * Removes the rights of the given nodes that belong to one of the given company roles and
	 * returns their names.
	 */
	public List<String> importDeletePaamGruppenknotenRechte(List<PaamGruppenknoten> betroffeneGK, List<Firmenrolle> betroffeneRollen) {
		if (!isServer()) {
			return (List<String>) executeOnServer(betroffeneGK, betroffeneRollen);
		}

		List<String> ret = new LinkedList<String>();
		for (PaamGruppenknoten gk : betroffeneGK) {
			// Collected before removal so that removing does not change the collection being
			// iterated.
			List<PaamGruppenknotenRecht> toBeDeleted = new LinkedList<PaamGruppenknotenRecht>();
			for (PaamGruppenknotenRecht recht : gk.getAllPaamGruppenknotenRecht()) {
				if (betroffeneRollen.contains(recht.getFirmenrolle())) {
					toBeDeleted.add(recht);
				}
			}
			synchronized (gk) {
				for (PaamGruppenknotenRecht recht : toBeDeleted) {
					ret.add(recht.getName());
					recht.removeFromSystem();
				}
			}
		}

		return ret;
	}


	/**
	 * Returns product group elements whose German name equals the given name. Null means no
	 * product groups exist at all; an empty list means none has this name.
	 */
	public List<PaamElement> importSearchPaamElement4Version(String elementName) {
		if (!isServer()) {
			return (List<PaamElement>) executeOnServer(elementName);
		} else {
			List<PaamElement> allResults = getDataServer().search(PaamElement.class, "paam_element_typ = '"+PaamElementTyp.PRODUKTGRUPPE.name()+"'", null);
			if (allResults == null || allResults.isEmpty()) {
				return null;
			} else {
				List<PaamElement> results = new LinkedList<PaamElement>();
				for (PaamElement result : allResults) {
					String name = result.getNameOfFreiTexteObject(getDataServer().getSpracheByIso2("ger"));
					if (name != null && name.equals(elementName)) {
						results.add(result);
					}
				}

				return results;
			}
		}
	}


	/**
	 * Counts as internal if the person is in the PSM group, has a current deployment team, is an
	 * administrator or is a system user; null is never internal.
	 */
	public boolean isInternePerson(Person ersteller) {
		if (ersteller == null)
			return false;

		return (Person.PERSONEN_GRUPPE.PSM.equals(ersteller.getPersonenGruppe())
				|| ersteller.getCurrentEinsatzTeam() != null
				|| ersteller.isAdministrator()
				|| ersteller.isSystemUser());
	}


	/**
	 * Returns data collections for the tree elements under the root that qualify for at least two
	 * passes over the person list; the branch depends on the root's versioning mode. With
	 * structured versioning and no version, nothing is collected.
	 */
	public List<AvmProduktauswahlAufgabeAnlegenDataCollection> getAllAvmProduktauswahlAufgabeAnlegenDataCollection(List<Person> personList, PaamBaumelement rootBaumelement, PaamVersion paamVersion) {
		if(!isServer()){
			return (List<AvmProduktauswahlAufgabeAnlegenDataCollection>) executeOnServer(personList, rootBaumelement, paamVersion);
		}

		// Uebernommen werden nur Elemente, die mehrfach gefunden werden; eine einzelne Person wird daher doppelt eingetragen
		if	(personList!=null && personList.size()==1) {
			// The caller's list is changed here, and the person then appears twice in it after the
			// call.
			personList.add(personList.get(0));
		}

		List<AvmProduktauswahlAufgabeAnlegenDataCollection> retList = new ArrayList<AvmProduktauswahlAufgabeAnlegenDataCollection>();
		List<PaamBaumelement> tempList = new ArrayList<PaamBaumelement>();
		List<PaamBaumelement> realList = new ArrayList<PaamBaumelement>();

		for (Person person : personList) {

			if(person==null) {
				// A null entry ends the loop, so persons after it are never evaluated.
				break;
			}

			boolean internePerson = isInternePerson(person);

			if(rootBaumelement.isEinzelversionierung() || rootBaumelement.isKeineVersionierung() || rootBaumelement.isVersionierungUebernehmen()){///an rootBaumelement haengende elemente aus ebenen...
				List<PaamBaumelement> childrenRekursiv = new ArrayList<PaamBaumelement>();
				childrenRekursiv.add(rootBaumelement);
				childrenRekursiv.addAll(rootBaumelement.getChildrenRekursivInklVersionselemente());
				Collections.sort(childrenRekursiv, new ComparatorPaamBaumelement()) ;

				for (PaamBaumelement paamBaumelement : childrenRekursiv) {
					// An element counts for a person only if tasks may be assigned to it, it is
					// customer-visible or the person is internal, and, for a version element with
					// a master, the master is customer-visible as well (or the person is
					// internal).
					if(paamBaumelement.isAvailableFor(getThreadContext()) && paamBaumelement.getIsAufgabeZuweisenErlaubt() && (paamBaumelement.getIsFuerKundenSichtbar() || internePerson) && (!(paamBaumelement.getIsVersionselement()) || paamBaumelement.getVersionsmasterPaamBaumelement()==null || paamBaumelement.getVersionsmasterPaamBaumelement().getIsFuerKundenSichtbar() || internePerson)) {
						// The first sighting goes to tempList and only a second sighting moves it
						// into realList, so only elements found for at least two persons are
						// returned. For one person, two passes over the same person make every
						// qualifying element count twice.
						if(!tempList.contains(paamBaumelement)){
							tempList.add(paamBaumelement) ;
						}else {
							if(!realList.contains(paamBaumelement)){
								realList.add(paamBaumelement) ;
							}
						}
					}
				}

			}else if(rootBaumelement.isStrukturierteVersionierung() && paamVersion != null){	///an rootVesionsBaumelement haengende elemente aus ebenen...
				if(!rootBaumelement.getIsAnlagenPaamBaumelement()){
					PaamBaumelement rootVersionsBaumelement = rootBaumelement.getVersionselementMitAngelegtFuerPaamVersion(paamVersion);

					// Without a version element for the requested version, the root element itself
					// is counted for this person and its subtree is skipped.
					if(rootVersionsBaumelement==null){
						if(!tempList.contains(rootBaumelement)){
							tempList.add(rootBaumelement) ;
						}else {
							if(!realList.contains(rootBaumelement)){
								realList.add(rootBaumelement) ;
							}
						}
						// Moves on to the next person; the remaining branches do not apply to this
						// one.
						continue;
					}
					List<PaamBaumelement> childrenRekursiv = new ArrayList<PaamBaumelement>();
					childrenRekursiv.add(rootVersionsBaumelement);
					childrenRekursiv.addAll(rootVersionsBaumelement.getChildrenRekursivInklVersionselemente());
					Collections.sort(childrenRekursiv, new ComparatorPaamBaumelement()) ;

					for (PaamBaumelement paamBaumelement : childrenRekursiv) {
						if(paamBaumelement.isAvailableFor(getThreadContext()) && paamBaumelement.getIsAufgabeZuweisenErlaubt() && paamBaumelement.getIsGueltigesVersionselement() && (paamBaumelement.getIsFuerKundenSichtbar() || internePerson) && (!(paamBaumelement.getIsVersionselement()) || paamBaumelement.getVersionsmasterPaamBaumelement()==null || paamBaumelement.getVersionsmasterPaamBaumelement().getIsFuerKundenSichtbar() || internePerson)) {
							// The versions master is collected instead of the version element, so
							// hits on different version elements of one master count as the same
							// element.
							if(!tempList.contains(paamBaumelement.getVersionsmasterPaamBaumelement())){
								tempList.add(paamBaumelement.getVersionsmasterPaamBaumelement()) ;
							}else {
								if(!realList.contains(paamBaumelement.getVersionsmasterPaamBaumelement())){
									realList.add(paamBaumelement.getVersionsmasterPaamBaumelement()) ;
								}
							}
						}
					}

				}else {

					List<PaamBaumelement> childrenRekursiv = new ArrayList<PaamBaumelement>();

					childrenRekursiv.add(rootBaumelement);
					childrenRekursiv.addAll(rootBaumelement.getChildrenRekursivInklVersionselemente());
					Collections.sort(childrenRekursiv, new ComparatorPaamBaumelement()) ;

					for (PaamBaumelement paamBaumelement : childrenRekursiv) {
						// For plant-type roots each element is kept only if it has a version
						// element created for the requested version, and that version element must
						// be valid.
						PaamBaumelement versionselementMitAngelegtFuerPaamVersion = paamBaumelement.getVersionselementMitAngelegtFuerPaamVersion(paamVersion);

						if(versionselementMitAngelegtFuerPaamVersion != null){


							if(paamBaumelement.isAvailableFor(getThreadContext()) && paamBaumelement.getIsAufgabeZuweisenErlaubt() && versionselementMitAngelegtFuerPaamVersion.getIsGueltigesVersionselement() && ((paamBaumelement.getIsFuerKundenSichtbar() || internePerson) && (!(paamBaumelement.getIsVersionselement()) || paamBaumelement.getVersionsmasterPaamBaumelement()==null || paamBaumelement.getVersionsmasterPaamBaumelement().getIsFuerKundenSichtbar() || internePerson))) {
								if(!tempList.contains(paamBaumelement)){
									tempList.add(paamBaumelement) ;
								}else {
									if(!realList.contains(paamBaumelement)){
										realList.add(paamBaumelement) ;
									}
								}
							}

						}

					}
				}
			}
		}

		for (PaamBaumelement paamBaumelement : realList) {
			retList.add(new AvmProduktauswahlAufgabeAnlegenDataCollection(paamBaumelement));
		}
		return retList ;
	};


	/**
	 * Returns the root AVM tree elements that qualify for at least two passes over the person
	 * list, with the same duplication rule as above. A null list gives an empty list without
	 * contacting the server.
	 */
	public List<PaamBaumelement> getAllAvailableRootPaamBaumelemente(List<Person> personList){
		if(personList==null) {
			return Collections.emptyList();
		}

		if	(!isServer()) {
			return (List<PaamBaumelement>) executeOnServer(personList);
		}

		// Uebernommen werden nur Elemente, die mehrfach gefunden werden; eine einzelne Person wird daher doppelt eingetragen
		if	(personList!=null && personList.size()==1) {

			// The caller's list is changed here, and the person then appears twice in it after the
			// call.
			personList.add(personList.get(0));
		}

		List<PaamBaumelement> retList = new ArrayList<PaamBaumelement>() ;
		List<PaamBaumelement> tempList = new ArrayList<PaamBaumelement>() ;


		for (Person person : personList) {

			if	(person==null) {
				// A null entry ends the loop, so persons after it are never evaluated.
				break;
			}
			boolean internePerson = isInternePerson(person);
			List<PaamBaumelement> avmBaumelemente = person.getAllPaamBaumelementeVersionsmasterForAvm();

			List<PaamGruppenknoten> allPaamGruppenknotenGueltig = new ArrayList<PaamGruppenknoten>();
			allPaamGruppenknotenGueltig.addAll(person.getAllPaamGruppenknotenGueltigAnm());
			allPaamGruppenknotenGueltig.addAll(person.getAllPaamGruppenknotenGueltigPrm());

			List<PaamGruppenknoten> temp = new ArrayList<PaamGruppenknoten>();
			temp.addAll(allPaamGruppenknotenGueltig);
			// Iterates over a copy because child nodes are appended to the list being extended;
			// iterating the list itself would fail during the additions.
			for (PaamGruppenknoten paamGruppenknoten : temp) {
				allPaamGruppenknotenGueltig.addAll(paamGruppenknoten.getAllPaamGruppenknotenChildrenRekursiv());
			}
			for (PaamBaumelement paamBaumelement : avmBaumelemente) {
				// Administrators skip the group node check; all other persons need the element's
				// last-level node among their valid nodes or their children.
				if(paamBaumelement.isRootAvmPaamBaumelement() &&
						(allPaamGruppenknotenGueltig.contains(paamBaumelement.getLastLevelPaamGruppenknotenWithAnlage(false))||person.isAdministrator()) &&
						(paamBaumelement.getIsFuerKundenSichtbar() || internePerson) &&
						(!(paamBaumelement.getIsVersionselement()) || paamBaumelement.getVersionsmasterPaamBaumelement()==null || paamBaumelement.getVersionsmasterPaamBaumelement().getIsFuerKundenSichtbar() || internePerson))
				{
					if(!tempList.contains(paamBaumelement)){
						tempList.add(paamBaumelement) ;
					}else {
						if(!retList.contains(paamBaumelement)){
							retList.add(paamBaumelement) ;
						}
					}
				}
			}
		}

		return retList;
	}

}
