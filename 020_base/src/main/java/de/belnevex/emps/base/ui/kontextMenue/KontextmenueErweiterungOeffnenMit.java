/*
 * Builds an "open with" submenu for a context menu: for the first selected object it works out
 * which other modules can show that object or a related one, and adds one menu item per module and
 * target object that launches that module. addErweiterung clears the submenu and calls
 * calculateAndAddMenuItems. That method runs calculateItems to get a map from module token to
 * target objects, then openWithAddItemsToMenu to turn the map into items made by createMenuItem,
 * grouped by colour and sorted. calculateItems dispatches on the object's type and recurses into
 * related persons, teams, companies and role targets, merging their results. An exclusion set
 * filled through addNotOpenWithObject suppresses the submenu or single entries, and the public
 * static ...Bedingung methods hold per-module conditions.
 */
package de.belnevex.emps.base.ui.kontextMenue;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABMenu;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Adresse;
import de.belnevex.emps.server.dataModel.Aktivitaet;
import de.belnevex.emps.server.dataModel.AktivitaetTyp;
import de.belnevex.emps.server.dataModel.AuswahlVerfahren;
import de.belnevex.emps.server.dataModel.BestellungLieferungVersand;
import de.belnevex.emps.server.dataModel.BewerberStatus;
import de.belnevex.emps.server.dataModel.Bewerbung;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Konfiguration;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Portfolio;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.Telefonnummer;
import de.belnevex.emps.server.dataModel.Workcontract;
import de.belnevex.emps.server.dataModel.aam.ProjectQuery;
import de.belnevex.emps.server.dataModel.dms.Dokument;
import de.belnevex.emps.server.dataModel.dms.DokumentenKnoten;
import de.belnevex.emps.server.dataModel.interfaces.KontaktInterface;
import de.belnevex.emps.server.dataModel.interfaces.Meldequelle;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.interfaces.Rollenzuweisung;
import de.belnevex.emps.server.dataModel.meldungen.Meldung;
import de.belnevex.emps.server.dataModel.meldungen.XMeldungPerson;
import de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabe;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamAnlage;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamElement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamGruppenknoten;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamGruppenknotenRecht;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.Projekttyp;
import de.belnevex.emps.server.dataModel.projekte.SDBeleg;
import de.belnevex.emps.server.dataModel.projekte.XProjektLieferLeistungsart;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungPerson;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungTeam;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractBuchbareAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Stundenbuchung;
import de.belnevex.emps.server.dataModel.projekte.knoten.Ordnungsknoten;
import de.belnevex.emps.server.dataModel.projekte.knoten.PersoenlicherOrdnungsknoten;
import de.belnevex.emps.server.dataModel.rcm.Massnahme;
import de.belnevex.emps.server.dataModel.rcm.Risiko;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;
import de.belnevex.emps.server.dataModel.rrm.RollenUndZugriffsrechteManagement;
import de.belnevex.emps.server.dataModel.tzb.Tageszeitbuchung;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import javax.swing.JMenuItem;

/**
 * Context-menu extension whose type parameter T is the element type of the selection list handed
 * to addErweiterung; only the list's first element is evaluated.
 */
public class KontextmenueErweiterungOeffnenMit<T> extends AbstractKontextmeueErweiterung<T> {

	/**
	 * Created once in the constructor and reused for every opening of the context menu, which is
	 * why addErweiterung empties it before refilling; also handed out by getSubMenuOpenWith.
	 */
	protected JMABMenu subMenuOpenWith;
	/**
	 * Orders items alphabetically by their displayed text, applied separately inside each colour
	 * group so the groups keep their fixed order.
	 */
	private Comparator<JMenuItem> menuNameComparator;
	/**
	 * Objects for which no "open with" entries are wanted; checked against the raw first selection
	 * in addErweiterung, against a Person's transformed object before adding OGM, and against a
	 * Tageszeitbuchung before adding any entry.
	 */
	private final Set<Object> notOpenWithObjectSet = new HashSet<Object>();
	/**
	 * Lazily filled cache for getCompanyEigene; stays null until first requested.
	 */
	private Company companyEigene;
	/**
	 * The same menu object passed to the superclass, kept under this type so calculateItems can
	 * call its transform to map a selected object to the object that is opened.
	 */
	private final AbstractKontextMenueEMPS<T> kontextmenue2;

	public KontextmenueErweiterungOeffnenMit(Window parentWindow, LauncherInterface launcherInterface,	ModuleInterface moduleInterface, AbstractKontextMenueEMPS<T> abstractKontextMenueEMPSOhneOpenWith) {
		super(parentWindow, launcherInterface, moduleInterface, abstractKontextMenueEMPSOhneOpenWith);
		this.kontextmenue2 = abstractKontextMenueEMPSOhneOpenWith;

		menuNameComparator = new Comparator<JMenuItem>() {
			@Override
			public int compare(JMenuItem o1, JMenuItem o2) {
				return o1.getText().compareTo(o2.getText());
			}
		};

		// The label is the translated text plus a single ellipsis character, built once at
		// construction.
		subMenuOpenWith = new JMABMenu(launcher, dict.translate("Öffnen mit") + '…');
	}

	@Override
	protected void addErweiterung(List<T> list) {
		// obj stays null for a null or empty list, which leaves the submenu detached and empty.
		T obj = null;
        if (list != null && !list.isEmpty())
        	obj = list.get(0);

        // Emptying comes first because the submenu instance is reused; without it items from
        // earlier selections would pile up below the new ones.
        subMenuOpenWith.removeAll();

        // The submenu is attached only for a non-excluded first element; an excluded object gets
        // no "open with" entry at all, not even an empty submenu.
        if (obj != null && !notOpenWithObjectSet.contains(obj)) {
        	kontextmenue.add(subMenuOpenWith);
        	calculateAndAddMenuItems(obj, null);
        }
	}


	/**
	 * Unlike addErweiterung this does not clear the submenu, so a direct caller appends to
	 * whatever items it already holds.
	 */
	public void calculateAndAddMenuItems(Object originalObject, Object additionalObject) {
		HashMap<String, List<Object>> calculateItems = calculateItems(originalObject, additionalObject);
		openWithAddItemsToMenu(calculateItems);
	}

	/**
	 * Liefert eine HashMap, deren Key der LaunchToken ist und im Value eine Liste der
	 * Objekte steht, zu denen man aus dem jeweiligen Modul springen kann.
	 */
	public HashMap<String, List<Object>> calculateItems(Object originalObject, Object additionalObject) {
		HashMap<String, List<Object>> ret = new HashMap<String, List<Object>>();

		// With no module interface moduleName is empty, so no token equals it and none of the "not
		// the calling module" checks removes anything.
		String moduleName;
		if (moduleInterface != null) {
			moduleName = moduleInterface.getModuleName();
		} else {
			moduleName = "";
		}

		// oeffnenObjekt is what most items carry to the launched module, while auswerteObjekt is
		// what the type checks and conditions look at; they differ only for documents.
		Object oeffnenObjekt = kontextmenue2.transform(originalObject);
		Object auswerteObjekt = oeffnenObjekt;

		// For a Dokument, decisions are based on its referenced object while branches that add
		// oeffnenObjekt still pass the document itself; branches that add auswerteObjekt pass the
		// referenced object instead.
		if (auswerteObjekt instanceof de.belnevex.emps.server.dataModel.dms.Dokument) {
			de.belnevex.emps.server.dataModel.dms.Dokument dokument = (de.belnevex.emps.server.dataModel.dms.Dokument)auswerteObjekt;
			auswerteObjekt = dokument.getReferenzobjekt();
		}

		// Only the first matching branch of this chain runs, so an object of several listed types
		// is handled by the earliest one; the Ordnungsknoten, PersoenlicherOrdnungsknoten and
		// ProjektKnoten checks after the chain run in addition to it.
		if(auswerteObjekt instanceof Portfolio) {
			addObjektToCalculatedItems(ret, "PFM", oeffnenObjekt);
		}
		else if(auswerteObjekt instanceof PaamAufgabe) {
			addObjektToCalculatedItems(ret, "ASM", oeffnenObjekt);
		}
		else if(auswerteObjekt instanceof PaamGruppenknoten) {
			PaamGruppenknoten paamGruppenknoten = (PaamGruppenknoten)auswerteObjekt;
			// A group node whose type enum reports neither of the two kinds gets no entry.
			if(paamGruppenknoten.getPaamGruppenknotenTypEnum().isGruppenknotenOfAnm()) {
				addObjektToCalculatedItems(ret, "ANM", oeffnenObjekt);
			}
			else if(paamGruppenknoten.getPaamGruppenknotenTypEnum().isGruppenknotenOfPdm()) {
				addObjektToCalculatedItems(ret, "PDM", oeffnenObjekt);
			}
		}
		else if(auswerteObjekt instanceof PaamGruppenknotenRecht) {
			PaamGruppenknotenRecht paamGruppenknotenRecht = (PaamGruppenknotenRecht)auswerteObjekt;
			if(paamGruppenknotenRecht.getPerson() != null) {
				// Entries come from the right's person; the right is passed as additionalObject,
				// and the Person branch only tests that argument for Telefonnummer and
				// ProjektKnoten.
				HashMap<String, List<Object>> calculateItems = calculateItems(paamGruppenknotenRecht.getPerson(), paamGruppenknotenRecht);
				mergeCalculatedItems(ret, calculateItems);
			}
		}
		else if(auswerteObjekt instanceof PaamBaumelement) {
			PaamBaumelement paamBaumelement = (PaamBaumelement)auswerteObjekt;
			if(paamBaumelement.getIsAnlagenPaamBaumelement()) {
				addObjektToCalculatedItems(ret, "ANM", oeffnenObjekt);
			}
			else {
				addObjektToCalculatedItems(ret, "PDM", oeffnenObjekt);
			}
		}
		else if(auswerteObjekt instanceof PaamElement) {
			PaamElement paamElement = (PaamElement)auswerteObjekt;
			// The target is the element's original tree element, not the element itself;
			// createMenuItem performs the same substitution for its module context.
			addObjektToCalculatedItems(ret, "PDM", paamElement.getOriginalPaamBaumelement());
		}
		else if(auswerteObjekt instanceof PaamAnlage) {
			addObjektToCalculatedItems(ret, "ANM", oeffnenObjekt);
		}

		else if (auswerteObjekt instanceof Rollenzuweisung) {
			Rollenzuweisung rollenzuweisung = (Rollenzuweisung)auswerteObjekt;

			// A role assignment yields FRE for its company role plus everything its person and its
			// target object would yield on their own.
			PersistentEMPSObject targetObject = rollenzuweisung.getTargetObject();
			// A null target fails every instanceof test here, so the whole branch is skipped for
			// null targets and for targets outside these four types.
			if ((targetObject != null && targetObject instanceof Person) || targetObject instanceof Team || targetObject instanceof ProjektElement || targetObject instanceof Ordnungsknoten) {
				Firmenrolle firmenrolle = rollenzuweisung.getFirmenrolle();
				if (firmenrolle != null) {
					addObjektToCalculatedItems(ret, "FRE", firmenrolle);
				}

				Person person = rollenzuweisung.getPerson();
				if (person != null) {
					HashMap<String, List<Object>> calculateItems = calculateItems(person, additionalObject);
					mergeCalculatedItems(ret, calculateItems);
				}

				// The target is skipped when it equals the person, so the person's entries are not
				// merged a second time.
				if (targetObject != null && !targetObject.equals(person)) {
					HashMap<String, List<Object>> calculateItems = calculateItems(targetObject, additionalObject);
					mergeCalculatedItems(ret, calculateItems);
				}
			}
		}
		else if (auswerteObjekt instanceof Adresse) {
			// An address contributes only its company's entries, computed recursively with the
			// same additionalObject.
			Adresse adresse = (Adresse)auswerteObjekt;

			Company company = adresse.getCompany();
			HashMap<String, List<Object>> calculateItems = calculateItems(company, additionalObject);
			mergeCalculatedItems(ret, calculateItems);

		}
		// Stundenbuchung spezial
		else if (auswerteObjekt instanceof Stundenbuchung) {
			Stundenbuchung stundenbuchung = (Stundenbuchung)auswerteObjekt;
			Person person = stundenbuchung.getPerson();

			// Booking entries appear only while the azv.gesperrt configuration boolean is false
			// and person.showAZV() is true; the item carries the booking, and createMenuItem later
			// labels it and sets the person as context.
			Konfiguration konfigAZVGesperrt = launcher.getDataserver().getKonfig("azv.gesperrt", new Object[] {false});
			if (!konfigAZVGesperrt.getBool()) {
				if(person.showAZV()) {
					if (person.getCurrentEinsatzTeam() != null) {
						addObjektToCalculatedItems(ret, "OGM", oeffnenObjekt);
					}

					// FLM requires the current employing team's current company to be an FLM
					// company; a person without such a team gets OGM at most.
					if (person.getCurrentAngestelltTeam() != null && person.getCurrentAngestelltTeam().getCurrentCompany().isFLMCompany()) {
						addObjektToCalculatedItems(ret, "FLM", oeffnenObjekt);
					}
				}
			}
		}
		else if (auswerteObjekt instanceof Person) {
			Person person = (Person)auswerteObjekt;

			// A Telefonnummer as extra object suppresses every Person entry except KTM, PMM and
			// WFE, which do not test this flag.
			boolean obj2IstTelefonummer = (additionalObject instanceof Telefonnummer);

			// KTM is offered for free contacts outside KTM only when the rights user, cast to
			// Person, holds at least one of the three kinds of release for that contact.
			if (!moduleName.equals("KTM") && person.isFreierKontakt()) {
				Person rechteUser = (Person)launcher.getRechteUser();
				KontaktInterface kontaktInterface = (KontaktInterface)auswerteObjekt;

				if ((rechteUser.hatOeffentlichePersoenlicheFreigabeFuerKontakt(kontaktInterface)
					|| rechteUser.hatPersoenlicheFreigabeFuerKontakt(kontaktInterface)
					|| rechteUser.hatPrivateFreigabeFuerKontakt(kontaktInterface))) {
					addObjektToCalculatedItems(ret, "KTM", oeffnenObjekt);
				}
			}

			// KLM can collect two targets here, the person and its root company when
			// getLieferantennummer is not null; two distinct targets make openWithAddItemsToMenu
			// append class names to both labels.
			if (!moduleName.equals("KLM") && !obj2IstTelefonummer) {
				if (!person.isFreierKontakt() && person.isAnsprechpartner()) {
					addObjektToCalculatedItems(ret, "KLM", person);
				}
				if (person.getRootCompany() != null && person.getRootCompany().getLieferantennummer() != null) {
					addObjektToCalculatedItems(ret, "KLM", person.getRootCompany());
				}
			}
			if (!moduleName.equals("REM") && !obj2IstTelefonummer && remBedingung(person)) {
				addObjektToCalculatedItems(ret, "REM", oeffnenObjekt);
			}
			if (!moduleName.equals("PSM") && !obj2IstTelefonummer && psmBedingung(person)) {
				addObjektToCalculatedItems(ret, "PSM", oeffnenObjekt);
			}
			// RSM is left out when the extra object is a ProjektKnoten, as in the recursion from
			// an APZuordnungPerson, where the ProjektKnoten block adds RSM for the person itself.
			if (!moduleName.equals("RSM") && !(additionalObject instanceof ProjektKnoten) && !obj2IstTelefonummer
					&& (psmBedingung(person) || flmBedingung(dataserver, person))) {
				addObjektToCalculatedItems(ret, "RSM", oeffnenObjekt);
			}
			if (!moduleName.equals("FLM") && !obj2IstTelefonummer && flmBedingung(dataserver, person)) {
				addObjektToCalculatedItems(ret, "FLM", oeffnenObjekt);
			}
			if (!moduleName.equals("BWM") && !obj2IstTelefonummer && bwmBedingung(dataserver, person)) {
				addObjektToCalculatedItems(ret, "BWM", oeffnenObjekt);
			}
			// OGM needs a work contract valid at the server date truncated to the day, with a team
			// and no absence type; a person in the exclusion set never gets it from here.
			if (!notOpenWithObjectSet.contains(person) && !obj2IstTelefonummer) {
				DateUtil heute = dataserver.getServerDate().getOnlyDate();
				Workcontract workContract = person.getWorkContract(heute);
				if (workContract != null && workContract.getTeam() != null && workContract.getAbwesenheitsart() == null) {
					addObjektToCalculatedItems(ret, "OGM", oeffnenObjekt);
				}
			}

			// PMM and WFE are offered for persons only when the calling module is OGM.
			if (moduleName.equals("OGM")) {
				addObjektToCalculatedItems(ret, "PMM", oeffnenObjekt);
				addObjektToCalculatedItems(ret, "WFE", oeffnenObjekt);
			}
		}
		else if (auswerteObjekt instanceof Company) {
			Company company = (Company)auswerteObjekt;
			boolean obj2IstTelefonummer = (additionalObject instanceof Telefonnummer);
			if (!moduleName.equals("KLM") && !obj2IstTelefonummer && klmBedingung(dataserver, company)) {
				addObjektToCalculatedItems(ret, "KLM", oeffnenObjekt);
			}
			if (!moduleName.equals("FLM") && !obj2IstTelefonummer && flmBedingung(dataserver, company)) {
				addObjektToCalculatedItems(ret, "FLM", oeffnenObjekt);
			}
			if (!moduleName.equals("PSM") && !obj2IstTelefonummer && psmBedingung(dataserver, company)) {
				addObjektToCalculatedItems(ret, "PSM", oeffnenObjekt);
			}
			// RSM is offered for companies below the own company from getCompanyEigene, or for FLM
			// companies.
			if (!moduleName.equals("RSM") && !obj2IstTelefonummer && (company.isChildFrom(getCompanyEigene()) || company.isFLMCompany())) {
				addObjektToCalculatedItems(ret, "RSM", oeffnenObjekt);
			}
			// OGM reuses the PSM condition for companies, so both entries appear or neither does,
			// apart from the calling-module check.
			if (!moduleName.equals("OGM") && !obj2IstTelefonummer && psmBedingung(dataserver, company)) {
				addObjektToCalculatedItems(ret, "OGM", oeffnenObjekt);
			}
		}
		else if (auswerteObjekt instanceof Team) {
			Team team = (Team)auswerteObjekt;
			boolean obj2IstTelefonummer = (additionalObject instanceof Telefonnummer);

			if (!moduleName.equals("FLM") && !obj2IstTelefonummer && flmBedingung(dataserver, team)) {
				addObjektToCalculatedItems(ret, "FLM", oeffnenObjekt);
			}
			if (!moduleName.equals("OGM") && !obj2IstTelefonummer && ogmBedingung(dataserver, team)) {
				addObjektToCalculatedItems(ret, "OGM", oeffnenObjekt);
			}
			if (!moduleName.equals("PSM") && !obj2IstTelefonummer && psmBedingung(dataserver, team)) {
				addObjektToCalculatedItems(ret, "PSM", oeffnenObjekt);
			}
			if (!moduleName.equals("PEP") && !obj2IstTelefonummer && pepBedingung(dataserver, team)) {
				addObjektToCalculatedItems(ret, "PEP", oeffnenObjekt);
			}
			// Every team yields RSM unless RSM is the calling module or the extra object is a
			// phone number.
			if (!moduleName.equals("RSM") && !obj2IstTelefonummer) {
				addObjektToCalculatedItems(ret, "RSM", oeffnenObjekt);
			}
		}
		else if (auswerteObjekt instanceof Bewerbung) {
			if (!moduleName.equals("BWM")) {
				addObjektToCalculatedItems(ret, "BWM", oeffnenObjekt);
			}
		}
		else if (auswerteObjekt instanceof Workcontract) {

			Workcontract workcontract = (Workcontract)auswerteObjekt;
			// isFLM splits contracts: true gives FLM only, false gives OGM and PSM; for example, a
			// non-FLM contract opened from OGM yields PSM alone, plus KLM when applicable.
			if (!moduleName.equals("FLM") && workcontract.isFLM()) {
				addObjektToCalculatedItems(ret, "FLM", oeffnenObjekt);
			}
			if (!moduleName.equals("OGM") && !workcontract.isFLM()) {
				addObjektToCalculatedItems(ret, "OGM", oeffnenObjekt);
			}
			if (!moduleName.equals("PSM") && !workcontract.isFLM()) {
				addObjektToCalculatedItems(ret, "PSM", oeffnenObjekt);
			}

			if (!moduleName.equals("KLM")) {
				// KLM targets the employing team's root company, not the contract, and only when
				// that company is a supplier or customer.
				Company rootCompany = workcontract.getAngestelltTeam().getRootCompany();
				if (rootCompany.isLieferant() || rootCompany.isKunde()) {
					addObjektToCalculatedItems(ret, "KLM", rootCompany);
				}
			}
		}
		else if (auswerteObjekt instanceof XMeldungPerson) {
			addObjektToCalculatedItems(ret, "PMM", oeffnenObjekt);
		}
		else if (auswerteObjekt instanceof Meldung) {
			addObjektToCalculatedItems(ret, "OMM", oeffnenObjekt);
		}
		else if (auswerteObjekt instanceof Aktivitaet) {
			Aktivitaet aktivitaet = (Aktivitaet)auswerteObjekt;
			AktivitaetTyp aktivitaetTyp = aktivitaet.getAktivitaetTyp();
			// Collects the tokens whose display flag is set on the activity type, minus the
			// calling module; these flags are unboxed, so each is read as a plain boolean.
			Set<String> aktivitaetTypInModulUndIstNichtAufrufModul = new HashSet<String>();

			Boolean bwmDarstellung = aktivitaetTyp.getBwmDarstellung();
			if (bwmDarstellung && !moduleName.equals("BWM")) {
				aktivitaetTypInModulUndIstNichtAufrufModul.add("BWM");
			}

			Boolean flmDarstellung = aktivitaetTyp.getFlmDarstellung();
			if (flmDarstellung && !moduleName.equals("FLM")) {
				aktivitaetTypInModulUndIstNichtAufrufModul.add("FLM");
			}
			Boolean ktmDarstellung = aktivitaetTyp.getKtmDarstellung();
			if (ktmDarstellung && !moduleName.equals("KTM")) {
				aktivitaetTypInModulUndIstNichtAufrufModul.add("KTM");
			}
			Boolean ogmDarstellung = aktivitaetTyp.getOgmDarstellung();
			if (ogmDarstellung && !moduleName.equals("OGM")) {
				aktivitaetTypInModulUndIstNichtAufrufModul.add("OGM");
			}
			Boolean pfmDarstellung = aktivitaetTyp.getPfmDarstellung();
			if (pfmDarstellung && !moduleName.equals("PFM")) {
				aktivitaetTypInModulUndIstNichtAufrufModul.add("PFM");
			}
			Boolean prmDarstellung = aktivitaetTyp.getPrmDarstellung();
			if (prmDarstellung && !moduleName.equals("PDM")) {
				aktivitaetTypInModulUndIstNichtAufrufModul.add("PDM");
			}
			Boolean projektDarstellung = aktivitaetTyp.getProjektDarstellung();
			if (projektDarstellung && !moduleName.equals("MPM")) {
				aktivitaetTypInModulUndIstNichtAufrufModul.add("MPM");
			}
			Boolean psmDarstellung = aktivitaetTyp.getPsmDarstellung();
			if (psmDarstellung && !moduleName.equals("PSM")) {
				aktivitaetTypInModulUndIstNichtAufrufModul.add("PSM");
			}
			Boolean remDarstellung = aktivitaetTyp.getRemDarstellung();
			if (remDarstellung && !moduleName.equals("REM")) {
				aktivitaetTypInModulUndIstNichtAufrufModul.add("REM");
			}
			Boolean msmDarstellung = aktivitaetTyp.getMsmDarstellung();
			if (msmDarstellung && !moduleName.equals("MSM")) {
				aktivitaetTypInModulUndIstNichtAufrufModul.add("MSM");
			}
			Boolean wpmDarstellung = aktivitaetTyp.getWpmDarstellung();
			if (wpmDarstellung && !moduleName.equals("WPM")) {
				aktivitaetTypInModulUndIstNichtAufrufModul.add("WPM");
			}

			// AAM is allowed for every activity type, independent of the flags, unless AAM is
			// calling.
			if (!moduleName.equals("AAM")) {
				aktivitaetTypInModulUndIstNichtAufrufModul.add("AAM");
			}

			PersistentEMPSObject objectDerAktivitaet = aktivitaet.getObject();
			// The activity's own object decides which modules are possible, with the activity
			// passed as extra object.
			HashMap<String, List<Object>> openWithCalculateItems = calculateItems(objectDerAktivitaet, aktivitaet);

			HashMap<String, List<Object>> aktivitaetItems = new HashMap<String, List<Object>>();
			// Keeps only tokens both possible for the object and allowed by the type; for example,
			// if the object yields OGM and PSM and the set holds PSM and AAM, only PSM remains,
			// mapped to a list holding just the activity.
			for (String modulToken : openWithCalculateItems.keySet()) {
				if (aktivitaetTypInModulUndIstNichtAufrufModul.contains(modulToken)) {
					LinkedList<Object> objects = new LinkedList<Object>();
					objects.add(aktivitaet);
					aktivitaetItems.put(modulToken, objects);
				}
			}
			// These items go straight into the submenu during calculateItems, before the caller
			// adds the returned map; this branch itself puts nothing into ret.
			openWithAddItemsToMenu(aktivitaetItems);
		}
		else if (auswerteObjekt instanceof ProjectQuery) {
			addObjektToCalculatedItems(ret, "AAM", auswerteObjekt);
		}
		else if (auswerteObjekt instanceof AuswahlVerfahren) {
			AuswahlVerfahren auswahlVerfahren = (AuswahlVerfahren)auswerteObjekt;
			addObjektToCalculatedItems(ret, "BWM", auswahlVerfahren);
		}
		else if (auswerteObjekt instanceof SDBeleg) {
			addObjektToCalculatedItems(ret, "APM", auswerteObjekt);
		}
		else if (auswerteObjekt instanceof DokumentenKnoten) {
			addObjektToCalculatedItems(ret, "DKM", auswerteObjekt);
		}
		else if (auswerteObjekt instanceof Tageszeitbuchung) {
			// A time booking in the exclusion set gets no entries; otherwise OGM and FLM follow
			// the same team tests as the Stundenbuchung branch, without the configuration check.
			if (!notOpenWithObjectSet.contains(auswerteObjekt)) {
				Tageszeitbuchung tageszeitbuchung = (Tageszeitbuchung)auswerteObjekt;
				Person person = tageszeitbuchung.getPerson();
				if (person.getCurrentEinsatzTeam() != null) {
					addObjektToCalculatedItems(ret, "OGM", tageszeitbuchung);
				}

				if (person.getCurrentAngestelltTeam() != null && person.getCurrentAngestelltTeam().getCurrentCompany().isFLMCompany()) {
					addObjektToCalculatedItems(ret, "FLM", tageszeitbuchung);
				}
			}
		}
		else if(auswerteObjekt instanceof Risiko) {
			addObjektToCalculatedItems(ret, "RCM", auswerteObjekt);
		}
		else if(auswerteObjekt instanceof Massnahme) {
			addObjektToCalculatedItems(ret, "RCM", auswerteObjekt);
		}

		// Runs after the chain; template project elements and calls from MPM get no MPM entry
		// here.
		if (auswerteObjekt instanceof Ordnungsknoten && !moduleName.equals("MPM")
				&& !(auswerteObjekt instanceof ProjektElement && ((ProjektElement)auswerteObjekt).getIsTemplate())) {
			addObjektToCalculatedItems(ret, "MPM", oeffnenObjekt);
		}

		// Template nodes, as reported by isVorlagenKnoten, are excluded from MPC, while any
		// PersoenlicherOrdnungsknoten qualifies.
		if ((auswerteObjekt instanceof Ordnungsknoten && !((Ordnungsknoten)auswerteObjekt).isVorlagenKnoten()) || auswerteObjekt instanceof PersoenlicherOrdnungsknoten) {
			if (!moduleName.equals("MPC")) {
				addObjektToCalculatedItems(ret, "MPC", oeffnenObjekt);
			}
		}

		// Applies to every project node except BestellungLieferungVersand, on top of whatever the
		// chain added.
		if (auswerteObjekt instanceof ProjektKnoten && !(auswerteObjekt instanceof BestellungLieferungVersand)){
			ProjektKnoten knoten = (ProjektKnoten)auswerteObjekt;
			if(auswerteObjekt instanceof IAbstractBuchbareAPZuordnung) {
				knoten = (IAbstractBuchbareAPZuordnung)auswerteObjekt;
			}

			// Work-package assignments are expanded into their person's or team's entries unless
			// the caller is OGM or FLM, passing the node as extra object.
			if (!moduleName.equals("OGM") && !moduleName.equals("FLM")) {
				if (knoten instanceof APZuordnungPerson) {
					APZuordnungPerson apZuordnungPerson = (APZuordnungPerson)knoten;
					HashMap<String, List<Object>> calculateItems = calculateItems(apZuordnungPerson.getPerson(), knoten);
					mergeCalculatedItems(ret, calculateItems);
				}
				else if (knoten instanceof APZuordnungTeam) {
					APZuordnungTeam apZuordnungTeam = (APZuordnungTeam)knoten;
					HashMap<String, List<Object>> calculateItems = calculateItems(apZuordnungTeam.getTeam(), knoten);
					mergeCalculatedItems(ret, calculateItems);
				}
			}

			// Project type and template flag are read from the root element, so every node in a
			// project is treated alike in the checks below.
			Projekttyp pTyp = knoten.getRootElement().getProjektTyp();
			boolean isTemplate = knoten.getRootElement().getIsTemplate();
			if (!moduleName.equals("MDM_PJM") && !isTemplate) {
				// OMM is offered for report-source nodes of non-template projects; the check
				// compares the caller with MDM_PJM.
				if (knoten instanceof Meldequelle) {
					addObjektToCalculatedItems(ret, "OMM", oeffnenObjekt);
				}
			}
			// PJP is offered for every project type except IDEE.
			if (pTyp != Projekttyp.IDEE && !moduleName.equals("PJP")) {
				addObjektToCalculatedItems(ret, "PJP", oeffnenObjekt);
			}
			if (!moduleName.equals("RSM") && knoten instanceof APZuordnungPerson) {
				addObjektToCalculatedItems(ret, "RSM", ((APZuordnungPerson)auswerteObjekt).getPerson());
			}
			// MPM is offered here unless the node is an XProjektLieferLeistungsart or the project
			// is a template.
			if (!moduleName.equals("MPM") && !(knoten instanceof XProjektLieferLeistungsart) && !isTemplate) {
				addObjektToCalculatedItems(ret, "MPM", oeffnenObjekt);
			}
			// Type-specific modules are added only when the node is a ProjektElement.
			if (knoten instanceof ProjektElement) {
				ProjektElement elem = (ProjektElement)knoten;
				//Hauptbeleg für das angegebene Projekt laden
				SDBeleg sdBeleg = elem.getRootElement().getRootSDBeleg();

				switch (pTyp) {
				// For EXT, APM can hold both the element and the root SD document; two distinct
				// targets give both labels a class-name suffix, and the SDBeleg one also gets the
				// translated Hauptauftrag suffix.
				case EXT:
						addObjektToCalculatedItems(ret, "RCM", oeffnenObjekt);
						if (!moduleName.equals("APM") && !elem.getIsTemplate()) {
							addObjektToCalculatedItems(ret, "APM", oeffnenObjekt);
						}
						if (!moduleName.equals("APM") && !elem.getIsTemplate() && sdBeleg != null) {
							addObjektToCalculatedItems(ret, "APM", sdBeleg);
						}
						if (!moduleName.equals("PJC")) {
							addObjektToCalculatedItems(ret, "PJC", oeffnenObjekt);
						}
						if (!moduleName.equals("AAM")) {
							addObjektToCalculatedItems(ret, "AAM", oeffnenObjekt);
						}
						if (!moduleName.equals("KAP") && !elem.getIsTemplate()) {
							addObjektToCalculatedItems(ret, "KAP", oeffnenObjekt);
						}

					break;
				// Same as EXT except that the root SD document is never added as an APM target.
				case INT:
					addObjektToCalculatedItems(ret, "RCM", oeffnenObjekt);
					if (!moduleName.equals("APM") && !elem.getIsTemplate()) {
						addObjektToCalculatedItems(ret, "APM", oeffnenObjekt);
					}
					if (!moduleName.equals("PJC")) {
						addObjektToCalculatedItems(ret, "PJC", oeffnenObjekt);
					}
					if (!moduleName.equals("AAM")) {
						addObjektToCalculatedItems(ret, "AAM", oeffnenObjekt);
					}
					if (!moduleName.equals("KAP") && !elem.getIsTemplate()) {
						addObjektToCalculatedItems(ret, "KAP", oeffnenObjekt);
					}
					break;
				// The ZUK types offer PPM instead of APM, PJC and AAM.
				case EXT_ZUK:
					addObjektToCalculatedItems(ret, "RCM", oeffnenObjekt);
					if (!moduleName.equals("PPM")) {
						addObjektToCalculatedItems(ret, "PPM", oeffnenObjekt);
					}
					if (!moduleName.equals("KAP") && !elem.getIsTemplate()) {
						addObjektToCalculatedItems(ret, "KAP", oeffnenObjekt);
					}

					break;
				case INT_ZUK:
					addObjektToCalculatedItems(ret, "RCM", oeffnenObjekt);
					if (!moduleName.equals("PPM")) {
						addObjektToCalculatedItems(ret, "PPM", oeffnenObjekt);
					}
					if (!moduleName.equals("KAP") && !elem.getIsTemplate()) {
						addObjektToCalculatedItems(ret, "KAP", oeffnenObjekt);
					}
					break;
				// KST offers only APM, without the template check the other types use.
				case KST:
					if (!moduleName.equals("APM")) {
						addObjektToCalculatedItems(ret, "APM", oeffnenObjekt);
					}
					break;
				// IDEE offers PFM; PJP was already withheld for this type above.
				case IDEE:
					addObjektToCalculatedItems(ret, "PFM", oeffnenObjekt);
					break;
				// PV offers RCM and APM like EXT, but no PJC, AAM or KAP.
				case PV:
					addObjektToCalculatedItems(ret, "RCM", oeffnenObjekt);
					if (!moduleName.equals("APM") && !elem.getIsTemplate()) {
						addObjektToCalculatedItems(ret, "APM", oeffnenObjekt);
					}
					if (!moduleName.equals("APM") && !elem.getIsTemplate() && sdBeleg != null) {
						addObjektToCalculatedItems(ret, "APM", sdBeleg);
					}
					break;
				default:
					break;
				}
			}

			// AAM always gets the root element; for EXT or INT opened outside AAM, a root element
			// opened directly ends up twice in the AAM list, which suppresses class names and
			// still yields two items.
			addObjektToCalculatedItems(ret, "AAM", knoten.getProjektElement().getRootElement());
		}

		return ret;
	}

	/**
	 * Appends each object from the second map under the same token without removing duplicates, so
	 * repeated targets survive the merge.
	 */
	private void mergeCalculatedItems(HashMap<String, List<Object>> calculatedItems, HashMap<String, List<Object>> calculatedItems2) {
		for (String modul : calculatedItems2.keySet()) {
			List<Object> list = calculatedItems2.get(modul);
			for (Object object : list) {
				addObjektToCalculatedItems(calculatedItems, modul, object);
			}
		}
	}

	/**
	 * The list for a token is created on first use; objects keep insertion order and duplicates
	 * are kept.
	 */
	private void addObjektToCalculatedItems(HashMap<String, List<Object>> calculatedItems, String modulToken, Object object) {
		if (!calculatedItems.containsKey(modulToken)) {
			calculatedItems.put(modulToken, new LinkedList<Object>());
		}
		List<Object> list = calculatedItems.get(modulToken);
		list.add(object);
	}

	/**
	 * Items are appended to the submenu's existing content in the group order blue, green, red,
	 * yellow, grey, each group sorted by text.
	 */
	public void openWithAddItemsToMenu(HashMap<String, List<Object>> openWithItems) {
		List<JMABMenuItem> blueSet = new LinkedList<JMABMenuItem>();
		List<JMABMenuItem> redSet = new LinkedList<JMABMenuItem>();
		List<JMABMenuItem> greenSet = new LinkedList<JMABMenuItem>();
		List<JMABMenuItem> yellowSet = new LinkedList<JMABMenuItem>();
		List<JMABMenuItem> greySet = new LinkedList<JMABMenuItem>();

		for (String modulToken : openWithItems.keySet()) {
			List<Object> list = openWithItems.get(modulToken);

			boolean zeigeObjektKlasse = false;

			// Class names are shown only for two or more targets that are all distinct: [element,
			// document] shows them, while [x, x] or a single target does not.
			if (list.size() > 1){
				// Testet ob sich gleiche Objekte mehrfach in der Liste befinden
				// Wenn nicht, wird die Klasse des Objektes an den Text angehängt
				boolean objectKommtMehrfachVor = (new HashSet<Object>(list).size() < list.size());
				if (!objectKommtMehrfachVor ) {
					zeigeObjektKlasse = true;
				}
			}

			for(Object object : list){
				// Zu den "Mit Öffnen"-Modulen Menu-Items hinzufügen
				switch (launcher.getFarbtypDesModuls(modulToken)) {
				case 3:
					blueSet.add(createMenuItem(modulToken, object, zeigeObjektKlasse));
					break;
				case 1:
					redSet.add(createMenuItem(modulToken, object, zeigeObjektKlasse));
					break;
				case 2:
					greySet.add(createMenuItem(modulToken, object, zeigeObjektKlasse));
					break;
				case 0:
					greenSet.add(createMenuItem(modulToken, object, zeigeObjektKlasse));
					break;
				case 4:
					yellowSet.add(createMenuItem(modulToken, object, zeigeObjektKlasse));
					break;
				}
			}
		}

		// Mit Öffnen Module eintragen
		Collections.sort(blueSet, menuNameComparator);
		for(JMenuItem menuItem : blueSet){
			subMenuOpenWith.add(menuItem);
		}

		Collections.sort(greenSet, menuNameComparator);
		for(JMenuItem menuItem : greenSet){
			subMenuOpenWith.add(menuItem);
		}

		Collections.sort(redSet, menuNameComparator);
		for(JMenuItem menuItem : redSet){
			subMenuOpenWith.add(menuItem);
		}

		Collections.sort(yellowSet, menuNameComparator);
		for(JMenuItem menuItem : yellowSet){
			subMenuOpenWith.add(menuItem);
		}

		Collections.sort(greySet, menuNameComparator);
		for(JMenuItem menuItem : greySet){
			subMenuOpenWith.add(menuItem);
		}
	}

	/**
	 * Builds the label, launch parameters and module-image id for one module and target, starting
	 * from the translated module name and the id converted from the token.
	 */
	private JMABMenuItem createMenuItem(final String modulToken, Object object, boolean zeigeObjektKlasse){
		String text = launcher.translateModul(modulToken);
        final HashMap<Integer, Object> paramMap = new HashMap<Integer, Object>();
        // Key 1 is set before documents and activities are unwrapped, so the launch receives the
        // original Dokument or Aktivitaet unless the PMM or OMM branch overwrites it; label and
        // context use the unwrapped object.
        paramMap.put(1, object);
        String modulAbbildId = RollenUndZugriffsrechteManagement.getConvertModulMABIDFromRealModuleNameToMABID(modulToken);
        ModulabbildArgs modulAbbildArgs = null;
        boolean enabled = true;
        String tooltip = null;
		if(object instanceof Dokument){
			Dokument dokument = (Dokument)object;
			object = dokument.getReferenzobjekt();
		}
		else if (object instanceof de.belnevex.emps.server.dataModel.Aktivitaet) {
			Aktivitaet aktivitaet = (Aktivitaet)object;
			object = aktivitaet.getObject();
		}
		// Only an SDBeleg target gets the translated Hauptauftrag suffix, which tells it apart
		// from the element target in the same APM list.
		if(modulToken.equals("APM")){
			if(object instanceof SDBeleg){
				text += " (" + launcher.getTranslator().translate("Hauptauftrag") + ")";
			}
		}
		else if (modulToken.equals("PJP")) {
			modulAbbildArgs = ModulabbildArgs.context(object);
		} else if(modulToken.equals("KLM")) {
			// KLM items use the module image id M_KDM instead of the converted one.
			modulAbbildId = "M_KDM";
		} else if(modulToken.equals("RSM")) {
			modulAbbildArgs = ModulabbildArgs.context(object);
		} else if(modulToken.equals("ANM")) {
			// ANM, PDM and ASM pass false under key 2 and set the target as module context.
			paramMap.put(2, false);
			modulAbbildArgs = ModulabbildArgs.context(object);
		} else if(modulToken.equals("PDM")) {
			paramMap.put(2, false);
			if(object instanceof PaamElement) {
				PaamElement paamElement = (PaamElement)object;
				modulAbbildArgs = ModulabbildArgs.context(paamElement.getOriginalPaamBaumelement());
			}
			else {
				modulAbbildArgs = ModulabbildArgs.context(object);
			}
		} else if(modulToken.equals("ASM")) {
			paramMap.put(2, false);
			modulAbbildArgs = ModulabbildArgs.context(object);
		} else if(modulToken.equals("PMM")) {
			// For PMM, a Person or the person of an XMeldungPerson replaces key 1, key 2 gets the
			// string "false" and the id becomes M_MDM; other targets keep the defaults.
			PersistentAdmileoObject admileoObject = null;
			if (object instanceof Person) {
				admileoObject = (PersistentAdmileoObject)object;
			}
			if(object instanceof XMeldungPerson) {
				XMeldungPerson xMeldungPerson = (XMeldungPerson)object;
				admileoObject = xMeldungPerson.getPerson();
			}

			if(admileoObject != null) {
				String isObjectMDM = "false";
				paramMap.put(2, isObjectMDM);
				paramMap.put(1, admileoObject);
				modulAbbildId = "M_MDM";
			}
		} else if(modulToken.equals("OMM")) {
			PersistentAdmileoObject admileoObject = null;

			// For OMM, a Meldung is replaced by its report source and any other
			// PersistentAdmileoObject is used directly; both then get keys 5, 2 and 1 set, the
			// M_MDM_PJM id and the object as context.
			if(object instanceof Meldung) {
				Meldung meldung = (Meldung)object;
				admileoObject = (PersistentAdmileoObject) meldung.getMeldeQuelle();
			}
			else if(object instanceof PersistentAdmileoObject) {
				admileoObject = (PersistentAdmileoObject) object;
			}

			if(admileoObject != null) {
				String isObjectMDM = "true";
				paramMap.put(5, true);
				paramMap.put(2, isObjectMDM);
				paramMap.put(1, admileoObject);
				modulAbbildId = "M_MDM_PJM";
				modulAbbildArgs = ModulabbildArgs.context(admileoObject);
			}
		} else if(modulToken.equals("OGM")) {
			if(object instanceof Stundenbuchung) {
				// Rechtelogik bitte ueber .D_Person
				Stundenbuchung stundenbuchung = (Stundenbuchung)object;
				// The suffix tells booking-level items apart from person-level OGM items in the
				// same list.
				text = text + " (" + launcher.getTranslator().translate("Stundenbuchung") + ")";
				modulAbbildId = "M_OGM.D_Person.D_Aktiv.L_Azv";
				modulAbbildArgs = ModulabbildArgs.context(stundenbuchung.getPerson());
			} else if(object instanceof Tageszeitbuchung) {
				// Rechtelogik bitte ueber .D_Person
				Tageszeitbuchung tageszeitbuchung = (Tageszeitbuchung)object;
				text = text + " (" + launcher.getTranslator().translate("Tag") + ")";
				modulAbbildId = "M_OGM.D_Person.D_Aktiv.L_Zeit";
				modulAbbildArgs = ModulabbildArgs.context(tageszeitbuchung.getPerson());
			}
		} else if(modulToken.equals("FLM")) {
			if(object instanceof Stundenbuchung) {
				Stundenbuchung stundenbuchung = (Stundenbuchung)object;
				text = text + " (" + launcher.getTranslator().translate("Stundenbuchung") + ")";
				modulAbbildId = "M_FLM.D_Person.L_Azv";
				modulAbbildArgs = ModulabbildArgs.context(stundenbuchung.getPerson());
			}
		} else if (modulToken.equals("MPM")) {
			modulAbbildId = "M_PJM";
		} else if (modulToken.equals("WFE")) {
			if (object instanceof Person) {
				Person person = (Person)object;
				text += " (" + dict.translate("Person") + ")";
				modulAbbildId = "M_WFM.D_Pers";
				// The WFE item stays visible but disabled, with an explanatory tooltip, when
				// getWorkflows(true) returns an empty list.
				if (person.getWorkflows(true).isEmpty()) {
					enabled = false;
					tooltip = dict.translate("Zurzeit sind keine aktiven Workflows für diese Person vorhanden.");
				}
			}
		}

		// Only persistent data objects can show the class-name suffix, taken from getKlassenname
		// of the unwrapped target.
		if(object instanceof PersistentAdmileoObject){
			PersistentAdmileoObject admileoObject = (PersistentAdmileoObject)object;

			if(zeigeObjektKlasse) {
				text += " (" + admileoObject.getKlassenname() + ")";
			}
		}
		JMABMenuItem menuItem = new JMABMenuItem(launcher, text, launcher.getIconsForModul(modulToken).scaleIcon16x16());
		menuItem.setEnabled(enabled);
		if (tooltip != null) {
			menuItem.setToolTipText(text, tooltip);
		}
		// paramMap is filled when the menu is built, so a click launches the module with the
		// targets chosen at that time.
		menuItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				launcher.launchModule(modulToken, paramMap);
			}
		});

        // modulAbbildArgs stays null for tokens and targets that set no context.
        menuItem.setEMPSModulAbbildId(modulAbbildId, modulAbbildArgs);

		return menuItem;
	}

	/**
	 * Teams qualify for OGM when they are not FLM teams at the server date and not hidden.
	 */
	public static boolean ogmBedingung(DataServer dataserver, Team team) {
		return !flmBedingung(dataserver, team) && !team.getHidden();
	}

	public static boolean psmBedingung(DataServer dataserver, Team team) {
		return !flmBedingung(dataserver, team);
	}

	/**
	 * Unlike flmBedingung, this calls team.isFLM() without a date.
	 */
	public static boolean pepBedingung(DataServer dataserver, Team team) {
		return !team.isFLM();
	}

	public static boolean flmBedingung(DataServer dataserver, Team team) {
		return team.isFLM(dataserver.getServerDate());
	}

	/**
	 * Customers, suppliers and free-contact companies are kept out of PSM.
	 */
	public static boolean psmBedingung(DataServer dataServer, Company company) {
		return !klmBedingung(dataServer, company) && !company.isFreierKontakt();
	}

	public static boolean flmBedingung(DataServer dataServer, Company company) {
		return company.isFLM(dataServer.getServerDate());
	}

	public static boolean klmBedingung(DataServer dataServer, Company company) {
		return company.isKunde() || company.isLieferant();
	}

	public static boolean remBedingung(Person person) {
		return person.getFreigabeResuemee();
	}

	public static boolean psmBedingung(Person person) {
		return person.isEigeneOrgaPerson();
	}

	public static boolean flmBedingung(DataServer dataServer, Person person) {
		// A person qualifies when FLM on today's server date, passive for the company loaded by
		// Java constant 2, or when its invalid-company is an FLM company.
		return person.isFLM(dataServer.getServerDate().getOnlyDate()) || person.isPassive((Company)dataServer.getObjectsByJavaConstant(Company.class, 2)) ||
			(person.getUngueltigCompany() != null && person.getUngueltigCompany().isFLMCompany());
	}

	public static boolean bwmBedingung(DataServer dataServer, Person person) {
		BewerberStatus bewerberStatusREM = (BewerberStatus) dataServer.getObjectsByJavaConstant(BewerberStatus.class, 6);
		BewerberStatus bewerberStatusArchiviert = (BewerberStatus) dataServer.getObjectsByJavaConstant(BewerberStatus.class, 5);

		// Compares the person's status with the two loaded statuses via equals on the loaded
		// objects, so a person without a status matches only through the BWM group.
		return person.getPersonenGruppe() == Person.PERSONEN_GRUPPE.BWM ||
			bewerberStatusREM.equals(person.getBewerberStatus()) ||
			bewerberStatusArchiviert.equals(person.getBewerberStatus());
	}

	/**
	 * Excluded objects stay excluded until clearNotOpenWithObjectSet is called; addErweiterung
	 * never clears them.
	 */
	public void addNotOpenWithObject(Object notOpenWithObject) {
		notOpenWithObjectSet.add(notOpenWithObject);
	}

	public void clearNotOpenWithObjectSet() {
		notOpenWithObjectSet.clear();
	}

	public Company getCompanyEigene() {
		// Looked up through Java constant 1 on first use; if the lookup returns null, it is
		// repeated on each call.
		if (companyEigene == null) {
			companyEigene = (Company)dataserver.getObjectsByJavaConstant(Company.class, 1);
		}

		return companyEigene;
	}

	public JMABMenu getSubMenuOpenWith() {
		return subMenuOpenWith;
	}
}
