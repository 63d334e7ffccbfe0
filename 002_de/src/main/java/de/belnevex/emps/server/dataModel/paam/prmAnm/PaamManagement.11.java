package de.belnevex.emps.server.dataModel.paam.prmAnm;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.concurrent.FutureWithProgress;
import de.belnevex.emps.base.util.comparatoren.ComparatorPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.paam.PaamBaumelementDataCollection;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabenart;
import de.belnevex.emps.server.dataModel.paam.avm.PaamBewertungsklasse;
import de.belnevex.emps.server.dataModel.paam.avm.PaamNutzungsmuster;
import de.belnevex.emps.server.exec.communication.ClientConnection;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Bildet einen PaamManagement Knoten im PAAM Modul (Anlagenmanager oder Produktmanager) ab.
 */
public class PaamManagement
		extends PersistentAdmileoObject implements Serializable {

	private static final Logger log = LoggerFactory.getLogger(PaamManagement.class);

	// Zeitstempel (Datum) für das nächste Zurücksetzen von Paam Bearbeitungsmodus
	private DateUtil naechsteUeberpruefungBearbeitungsmodusZuruecksetzen = new DateUtil().addDay(-1);

  public PaamAufgabenart getPaamAufgabenartByName(String iso2, String name,
      PaamNutzungsmuster nutzungsmuster) {
    Sprachen spracheByIso2 = getDataServer().getSpracheByIso2(iso2);
    // An unknown language code or a null name gives null instead of a search.
    if (spracheByIso2 == null || name == null) {
      return null;
    }
    List<PaamAufgabenart> objectList = Collections.emptyList();
    // Without a Nutzungsmuster, all Aufgabenarten are searched. The first one whose name in the
    // given language equals the name is returned.
    if (nutzungsmuster != null) {
    	objectList = nutzungsmuster.getAllPaamAufgabenartOfPaamNutzungsmusterAufgabenart();
    }
    else {
    	objectList = getDataServer().getAllEMPSObjects(PaamAufgabenart.class, null);
    }
    for (PaamAufgabenart aufgabenart : objectList) {
      String ftName = aufgabenart.getFreieTexte(spracheByIso2,
          FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL).getName();
      if (name.equals(ftName)) {
        return aufgabenart;
      }
    }
    return null;
  }

   /**
   * Holt einen Gruppenknoten anhand des Gruppennamens
   *
   * @param iso2
   * @param name
   * @param isPdm
   * @return gefundener Gruppenknoten
   */
  public PaamGruppenknoten getPaamGruppenknotenByName(String iso2, String name, boolean isPdm) {
    Sprachen spracheByIso2 = getDataServer().getSpracheByIso2(iso2);
    if (spracheByIso2 == null || name == null) {
      return null;
    }

    List<PaamGruppenknoten> allEMPSObjects = null;

    // The search covers only the descendants of the chosen root, either the product manager or the
    // Anlagen manager, and not the root itself.
    if(isPdm) {
    	allEMPSObjects = getPaamGruppenknotenProduktManagerRoot().getAllPaamGruppenknotenChildrenRekursiv();
    }
    else {
    	allEMPSObjects = getPaamGruppenknotenAnlagenManagerRoot().getAllPaamGruppenknotenChildrenRekursiv();
    }

    for (PaamGruppenknoten paamGruppenknoten : allEMPSObjects) {
      String ftName = "";
      FreieTexte freieTexte = paamGruppenknoten.getFreieTexte(spracheByIso2,
          FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);
      // When the node has no text in this language, the name of its Anlage is used. If neither
      // exists, the name stays empty, so a search for an empty name matches such a node.
      if (freieTexte != null) {
        ftName = freieTexte.getName();
      }
      else if (freieTexte == null) {
        if (paamGruppenknoten.isPaamAnlage()) {
          freieTexte = paamGruppenknoten.getPaamAnlage()
              .getFreieTexte(spracheByIso2, FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);
          if (freieTexte != null) {
            ftName = freieTexte.getName();
          }
        }
      }
      if (name.equals(ftName)) {
        return paamGruppenknoten;
      }
    }
    return null;
  }

  /**
   * Holt einen PaamBewertungsklasse anhand des PaamBewertungsklasse-namens
   *
   * @param iso2
   * @param name
   * @param isGruppe
   * @return PaamBewertungsklasse
   */
  public PaamBewertungsklasse getPaamBewertungsklasseByName(String iso2, String name, Boolean isGruppe) {
    Sprachen spracheByIso2 = getDataServer().getSpracheByIso2(iso2);
    if (spracheByIso2 == null || name == null) {
      return null;
    }
    List<PaamBewertungsklasse> allEMPSObjects = getAllPaamBewertungsklassenGruppen();

    for (PaamBewertungsklasse paamBewertungsklasse : allEMPSObjects) {
    	// A null isGruppe disables this filter; otherwise only classes whose group flag matches
    	// are considered.
    	if(isGruppe != null && paamBewertungsklasse.getIsGruppe() != isGruppe.booleanValue()) {
    		continue;
    	}
    	String ftName = "";
      FreieTexte freieTexte = paamBewertungsklasse.getFreieTexte(spracheByIso2,
          FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);
      if (freieTexte != null) {
        ftName = freieTexte.getName();
      }
      if (name.equals(ftName)) {
        return paamBewertungsklasse;
      }
    }
    return null;
  }

  public FutureWithProgress<List<PaamBaumelementDataCollection>> getAllPaamBaumelementDataCollectionChildrenInclRoot(PaamBaumelement paamBaumelement) {
	    if(!isServer()) {
	        return (FutureWithProgress<List<PaamBaumelementDataCollection>>) executeOnServerAsync(paamBaumelement);
	      }

	    getAsync().setProgress(0);

	    List<PaamBaumelementDataCollection> list = new ArrayList<PaamBaumelementDataCollection>();

	    List<PaamBaumelement> children = new ArrayList<PaamBaumelement>();
	    children.add(paamBaumelement);
	    // The root comes first, followed by all descendants, so the result always holds at least
	    // one entry.
	    children.addAll(paamBaumelement.getChildrenRekursiv());

	    int size = children.size();
	    int count = 0;
	    for(PaamBaumelement element : children) {
	      count++;
	      // Progress is the share of elements processed so far, for example element 3 of 4 gives
	      // 75. The size is never zero because the root is always in the list.
	      getAsync().setProgress((int) (((double) count / size) * 100));
	      list.add(new PaamBaumelementDataCollection(element));
	    }

	    getAsync().setProgress(100);
	    return getAsync().wrapResult(list);
  }

	public List<PaamElementTyp> getAllZuordbarePaamElementTypen(PaamElementTyp paamElementTyp, boolean isAnlagenPaamBaumelement, boolean isKategorie, boolean isAnlage) {
		boolean isAnlagenPaamElementTyp = paamElementTyp.equals(PaamElementTyp.ANLAGE);
		boolean isSystemPaamElementTyp = paamElementTyp.equals(PaamElementTyp.SYSTEM);
		boolean isProduktgruppenPaamElementTyp = paamElementTyp.equals(PaamElementTyp.PRODUKTGRUPPE);
		boolean isHardwarePaamElementTyp = paamElementTyp.equals(PaamElementTyp.HARDWARE);
		boolean isSoftwarePaamElementTyp = paamElementTyp.equals(PaamElementTyp.SOFTWARE);
		boolean isDienstleistungsPaamElementTyp = paamElementTyp.equals(PaamElementTyp.DIENSTLEISTUNG);

		// isAnlage takes precedence over the element type and the other flags.
		if(isAnlage) {
			return Arrays.asList(PaamElementTyp.SYSTEM);
		} else if(isAnlagenPaamElementTyp && isKategorie) {
			return Arrays.asList(PaamElementTyp.PRODUKTGRUPPE, PaamElementTyp.HARDWARE, PaamElementTyp.SOFTWARE, PaamElementTyp.DIENSTLEISTUNG, PaamElementTyp.FUNKTION);
		} else if(isSystemPaamElementTyp && isKategorie){
			return Arrays.asList(PaamElementTyp.PRODUKTGRUPPE, PaamElementTyp.HARDWARE, PaamElementTyp.SOFTWARE, PaamElementTyp.DIENSTLEISTUNG, PaamElementTyp.FUNKTION);
		} else if(isSystemPaamElementTyp && !isKategorie && isAnlagenPaamBaumelement) {
			return Arrays.asList(PaamElementTyp.SYSTEM, PaamElementTyp.PRODUKTGRUPPE, PaamElementTyp.HARDWARE, PaamElementTyp.DIENSTLEISTUNG);
		} else if(isSystemPaamElementTyp && !isKategorie){
			return Arrays.asList(PaamElementTyp.PRODUKTGRUPPE, PaamElementTyp.HARDWARE, PaamElementTyp.DIENSTLEISTUNG);
		} else if(isProduktgruppenPaamElementTyp) {
			return Arrays.asList(PaamElementTyp.PRODUKTGRUPPE, PaamElementTyp.HARDWARE, PaamElementTyp.SOFTWARE, PaamElementTyp.DIENSTLEISTUNG, PaamElementTyp.FUNKTION);
		} else if(isHardwarePaamElementTyp) {
			return Arrays.asList(PaamElementTyp.FUNKTION);
		} else if(isSoftwarePaamElementTyp) {
			return Arrays.asList(PaamElementTyp.FUNKTION);
		} else if(isDienstleistungsPaamElementTyp) {
			return Arrays.asList(PaamElementTyp.FUNKTION);
		}
		// Types not listed here, such as FUNKTION, cannot take any children.
		return Collections.emptyList();
	}

	public List<Company> getAllCompaniesOfSingusRegistrationsForDomain(String domain) {
		if(domain == null || domain.isEmpty()) {
			return Collections.emptyList();
		}

		// Empty or null domains are answered on the client without a server call.
		if(!isServer()) {
			return (List<Company>)executeOnServer(domain);
		}

		List<Company.TYP> companyTypList = new ArrayList<>();
		companyTypList.add(Company.TYP.EIGENEFIRMA);
		companyTypList.add(Company.TYP.KUNDE);
		
		List<Company> allCompaniesForDomain = getDataServer().getAllCompaniesForDomain(domain, companyTypList);

		if(allCompaniesForDomain == null || allCompaniesForDomain.isEmpty()) {
			log.info("Keine relevante Firma mit der Domain gefunden ...");
			return Collections.emptyList();
		}

		Set<Company> companySet = new HashSet<>();
		List<PaamGruppenknoten> allPaamGruppenknoten = getAllPaamGruppenknoten();
		for(PaamGruppenknoten paamGruppenknoten : allPaamGruppenknoten) {
			List<PaamGruppenknotenRecht> allPaamGruppenknotenRecht = paamGruppenknoten.getAllPaamGruppenknotenRecht();

			for(PaamGruppenknotenRecht paamGruppenknotenRecht : allPaamGruppenknotenRecht) {
				Person person = paamGruppenknotenRecht.getPerson_2();
				if(person == null) {
					continue;
				}

				Company company = person.getRealCompany();
				if(company == null) {
					continue;
				}

				String emailDomain = company.getEmailDomain();
				// Companies without an email domain can never match, so they are skipped before
				// comparing.
				if(emailDomain == null || emailDomain.isEmpty()) {
					continue;
				}

				if(emailDomain.equals(domain)) {
					companySet.add(company);
				}
			}
		}

		List<Company> list = new ArrayList<>();
		for(Company company : companySet) {
			// Only companies that both hold a group node right through a person and are of type
			// EIGENEFIRMA or KUNDE for this domain are returned. The set removes duplicates, and
			// the order is not defined.
			if(allCompaniesForDomain.contains(company)) {
				list.add(company);
			}
		}
		log.info("{}", list);

		return list;
	}

	/**
	 * Sammelt die E-Mail-Domains der Firmen, die dem Anlagenmanager-Root und seinen Gruppenknoten zugeordnet sind.
	 *
	 * @return Liste der gueltigen E-Mail-Domains ohne Duplikate
	 */
	public List<String> getValidEMailDomainWebinterfaceRegistration() {
		if(!isServer()) {
			return (List<String>)executeOnServer();
		}

		List<String> domainList = new ArrayList<>();

		List<PaamGruppenknoten> list = getPaamGruppenknotenAnlagenManagerRoot().getAllPaamGruppenknotenChildrenRekursiv();

		// Both branches add the root. The root always ends up first, followed by its descendants.
		if(!list.isEmpty()) {
			list.add(0, getPaamGruppenknotenAnlagenManagerRoot());
		}
		else {
			list.add(getPaamGruppenknotenAnlagenManagerRoot());
		}

		for(PaamGruppenknoten paamGruppenknoten : list) {
			Company company = paamGruppenknoten.getCompany();
			// Each domain is taken once, in the order the nodes appear, with the root's company
			// first.
			if(company != null && company.getEmailDomain() != null && !company.getEmailDomain().isEmpty() && !domainList.contains(company.getEmailDomain())) {
				domainList.add(company.getEmailDomain());
			}
		}

		return domainList;
	}

		/**
	 * Check, ob die Elemente bereits existiere. Wenn nicht, werden the Elemente kopiert und zuzuweisenden Stellen in der Hierarchie (Anlage/System) gehaengt. Fehler durch de PAAM Nummer werden
	 * dadurch verhindert
	 *
	 * @param zuzuweisendeElementenListe
	 * @param zuweisungszieleListe
	 * @return Liste der vorhandenen bzw. neu angelegten Elemente
	 */
	public List<PaamBaumelement> elementeZuweisen(List<PaamBaumelement> zuzuweisendeElementenListe, List<ProduktverwaltungsInterface> zuweisungszieleListe) {
		if(!isServer()) {
			return (List<PaamBaumelement>)super.executeOnServer(zuzuweisendeElementenListe, zuweisungszieleListe);
		}

		List<PaamBaumelement> retList = new ArrayList<>();
		for(ProduktverwaltungsInterface parent : zuweisungszieleListe) {
			for(PaamBaumelement zuzuweisendeElement : zuzuweisendeElementenListe) {
				parent = addElemente(parent, zuzuweisendeElement);
				retList.add((PaamBaumelement)parent);
			}
		}

		return retList;
	}

	private ProduktverwaltungsInterface addElemente(ProduktverwaltungsInterface parent, PaamBaumelement zuzuweisendeElement) {
		List<PaamBaumelement> children = parent.getProduktverwaltungsInterfaceChildren();
		for(PaamBaumelement paamBaumelement : children) {
			// An existing child with the same number is reused instead of copied, so assigning the
			// same element twice to one target yields no second copy.
			if(paamBaumelement.getNummer().equals(zuzuweisendeElement.getNummer())) {
				return paamBaumelement;
			}
		}

		PaamBaumelement paamBaumelement = parent.kopiereNurPaamBaumelement(zuzuweisendeElement, 1, PaamEinfuegetyp.ELEMENTE_ZUWEISEN);
		// The copy is created marked as deleted, so the daily run of
		// bearbeitungsmodusZuruecksetzen removes it with its children unless setIsGeloescht(false,
		// ...) is applied to it first.
		paamBaumelement.setIsGeloescht(true);

		return paamBaumelement;
	}

	public void uncheckBearbeitetVonPerson(final PaamGruppenknoten paamGruppenknotenRoot) {
		if (!isServer()) {
			super.executeOnServer(paamGruppenknotenRoot);
			return;
		}

		List<PaamGruppenknoten> allPaamGruppenknotenChildrenRekursiv = paamGruppenknotenRoot
				.getAllPaamGruppenknotenChildrenRekursiv();

		for (PaamGruppenknoten paamGruppenknoten : allPaamGruppenknotenChildrenRekursiv) {

			Person bearbeitetVonPerson = paamGruppenknoten.getBearbeitetVonPerson();

			if (bearbeitetVonPerson != null) {
				List<ClientConnection> connectionsForPerson = getDataServer()
						.getConnectionsForPerson(bearbeitetVonPerson);

				// The edit mark is cleared only when the editing person has no open client
				// connection; marks of connected persons are kept.
				if (connectionsForPerson == null || connectionsForPerson.isEmpty()) {
					paamGruppenknoten.setBearbeitetVonPerson(null);
					continue;
				}
			}
		}
	}

	/**
	 * Die Methode prüft, ob das Datum grösser gleich dem letzten {@link PaamManagement#naechsteUeberpruefungBearbeitungsmodusZuruecksetzen naechsteUeberpruefungBearbeitungsmodusZuruecksetzen} ist.
	 * Ist dass der Fall, wird dieses Datum um einen Tag nach vorne verschoben, als gelöscht markierte Elemente und Versionen werden entfernt
	 * und die Bearbeitungsmodi der Gruppenknoten werden zurückgesetzt.
	 */
	public void bearbeitungsmodusZuruecksetzen() {
		if(naechsteUeberpruefungBearbeitungsmodusZuruecksetzen == null) {
			naechsteUeberpruefungBearbeitungsmodusZuruecksetzen = new DateUtil();
			naechsteUeberpruefungBearbeitungsmodusZuruecksetzen.makeOnlyDate();
			naechsteUeberpruefungBearbeitungsmodusZuruecksetzen = new DateUtil(naechsteUeberpruefungBearbeitungsmodusZuruecksetzen.addDay(1));
		}

		DateUtil jetzt = new DateUtil();

		// A reset runs at most once per calendar day; the time of day is ignored because only the
		// date of now is compared.
		if(jetzt.getOnlyDate().before(naechsteUeberpruefungBearbeitungsmodusZuruecksetzen)) {
			return;
		}

		// The mark advances one day from its old value, not from today. After a gap of several
		// days, each further call repeats the reset until the mark lies after today.
		naechsteUeberpruefungBearbeitungsmodusZuruecksetzen = new DateUtil(naechsteUeberpruefungBearbeitungsmodusZuruecksetzen.addDay(1));

		// Deleted elements are removed first, then deleted versions, and the edit marks of all
		// group nodes are cleared last.
		List<PaamBaumelement> allPaamBaumelemente = getAll(PaamBaumelement.class);
		for(PaamBaumelement paamBaumelement : allPaamBaumelemente) {
			if(paamBaumelement == null || !paamBaumelement.getIsGeloescht()) {
				continue;
			}

			// The last editor is logged before removal, because that node may no longer be
			// reachable afterwards.
			PaamGruppenknoten lastLevelPaamGruppenknotenWithAnlage = paamBaumelement.getLastLevelPaamGruppenknotenWithAnlage(false);
			if(lastLevelPaamGruppenknotenWithAnlage != null) {
				String bearbeitetVonPersonTimestampString = "-";
				DateUtil bearbeitetVonPersonTimestamp = lastLevelPaamGruppenknotenWithAnlage.getBearbeitetVonPersonTimestamp();
				if(bearbeitetVonPersonTimestamp != null) {
					bearbeitetVonPersonTimestampString = bearbeitetVonPersonTimestamp.toString();
				}

				String bearbeitetVonPersonString = "-";
				Person bearbeitetVonPerson = lastLevelPaamGruppenknotenWithAnlage.getBearbeitetVonPerson();
				if(bearbeitetVonPerson != null) {
					bearbeitetVonPersonString = bearbeitetVonPerson.toString();
				}
				log.info("Letzter Berarbeiter des Gruppenknotens '{}' (Zeitpunkt: {}): {}", lastLevelPaamGruppenknotenWithAnlage, bearbeitetVonPersonTimestampString, bearbeitetVonPersonString);
			}

			paamBaumelement.removeWithAllChildsFromSystem();
		}

		List<PaamVersion> allPaamVersions = getAll(PaamVersion.class);
		for(PaamVersion paamVersion : allPaamVersions) {
			if(paamVersion == null || !paamVersion.getIsGeloescht()) {
				continue;
			}

			paamVersion.removeFromSystem();
		}

		// Die Markierungen der PaamGruppenknoten werden für zurücksetzen entfernt
		List<PaamGruppenknoten> allPaamGruppenknoten = getAll(PaamGruppenknoten.class);
		for(PaamGruppenknoten paamGruppenknoten : allPaamGruppenknoten) {
			paamGruppenknoten.setBearbeitetVonPerson(null);
			paamGruppenknoten.setBearbeitetVonPersonTimestamp(null);
		}
	}

	public FutureWithProgress<Void> setIsGeloescht(final boolean isGeloescht, final List<PaamBaumelement> setIsGeloeschtList) {
		if (!isServer()) {
			return (FutureWithProgress<Void>) super.executeOnServerAsync(isGeloescht, setIsGeloeschtList);
		}

		super.getAsync().setProgress(0);

		int size = setIsGeloeschtList.size();
		int index = 0;
		for (PaamBaumelement paamBaumelement : setIsGeloeschtList) {
			index++;
			// For an empty list the loop never runs, so no division by zero occurs and only 0 and
			// then the result are reported.
			int progress = (int) (((double) index / size) * 100);
			super.getAsync().setProgress(progress);
			// The flag is written only when it changes, so unchanged elements cause no update.
			if (isGeloescht != paamBaumelement.getIsGeloescht()) {
				paamBaumelement.setIsGeloescht(isGeloescht);
			}
		}

		return super.getAsync().wrapResult(null);
	}


	public List<Person> getFilterPersonsForWebinterface(Person loginPerson, PaamBaumelement rootPaamBaumelement) {
		Company loginCompany = loginPerson.getRealCompany();
		// A login person without a company sees no persons at all.
		if(loginCompany == null) {
			return Collections.emptyList();
		}

		boolean internePerson = isInternePerson(loginPerson);
		List<Person> allPersons = new ArrayList<>();

		List<PaamGruppenknoten> allPaamGruppenknoten = getAllPaamGruppenknoten();
		for(PaamGruppenknoten paamGruppenknoten : allPaamGruppenknoten) {
			List<PaamGruppenknotenRecht> allPaamGruppenknotenRecht = paamGruppenknoten.getAllPaamGruppenknotenRecht();
			for(PaamGruppenknotenRecht paamGruppenknotenRecht : allPaamGruppenknotenRecht) {
				if(paamGruppenknotenRecht.getPerson_2() == null) {
					continue;
				}

				if(paamGruppenknotenRecht.getFirmenrolle() == null ||
						paamGruppenknotenRecht.getFirmenrolle().getSystemrolle() == null ||
						!paamGruppenknotenRecht.getFirmenrolle().getSystemrolle().getIsAvm()) {
					continue;
				}

				// Only persons of the login person's own company holding a role marked as AVM are
				// collected, each person once.
				if(loginCompany.equals(paamGruppenknotenRecht.getPerson_2().getRealCompany()) &&
						!allPersons.contains(paamGruppenknotenRecht.getPerson_2())) {
					allPersons.add(paamGruppenknotenRecht.getPerson_2());
				}
			}
		}

		if(!internePerson) {
			List<Person> tempPersons = new ArrayList<>();
			for(Person person : tempPersons) {
				if(!person.getSystemRollenWithRechtOnPAAMBaumelement(rootPaamBaumelement, "m_avm").isEmpty()) {
					allPersons.remove(person);
				}
			}
		}

		// The result is sorted with ComparatorPersistentEMPSObject, so its order does not depend
		// on the order of the nodes.
		Collections.sort(allPersons, new ComparatorPersistentEMPSObject());

		return allPersons;
	}
}
