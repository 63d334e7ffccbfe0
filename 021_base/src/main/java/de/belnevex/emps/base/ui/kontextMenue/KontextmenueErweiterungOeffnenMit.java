/*
 * Builds the "Öffnen mit" submenu of a context menu, listing the other application modules that
 * can open the selected object. addErweiterung empties the submenu, attaches it and calls
 * calculateAndAddMenuItems. That call first has calculateItems map each module token to the
 * objects it should open, then has openWithAddItemsToMenu turn the map into sorted, colour-grouped
 * menu items. calculateItems recurses into related persons, companies and teams and merges their
 * results, usually skipping the module the menu is shown in. Objects registered with
 * addNotOpenWithObject suppress the submenu and some OGM and Tageszeitbuchung entries, until
 * clearNotOpenWithObjectSet is called.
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
 * Nur wenn der Kontextemnue durch die Verwendung einer AbstractKontextMenuEMPS-Unterklasse keine automatische Erzeugung des
 * Untermenüs "Öffnen mit" anbietet, kann diese Klasse verwendet werden, um den Untermenüeintrag nachträglich zu ergänzen.
 */
public class KontextmenueErweiterungOeffnenMit<T> extends AbstractKontextmeueErweiterung<T> {

	/**
	 * Created once in the constructor and reused for every popup. addErweiterung empties it before
	 * refilling, so items from an earlier popup do not pile up.
	 */
	protected JMABMenu subMenuOpenWith;
	/**
	 * Orders items by their displayed text using String.compareTo, so the order is case-sensitive
	 * and lexicographic.
	 */
	private Comparator<JMenuItem> menuNameComparator;
	/**
	 * Objects that get no submenu in addErweiterung; Person and Tageszeitbuchung entries in the
	 * set also lose their OGM entries. Lookup uses equals/hashCode, and entries stay until
	 * clearNotOpenWithObjectSet is called.
	 */
	private final Set<Object> notOpenWithObjectSet = new HashSet<>();
	/**
	 * Lazily filled cache for getCompanyEigene; it stays null until the first call.
	 */
	private Company companyEigene;
	/**
	 * Kept with its generic type so calculateItems can call transform on it to turn the selected
	 * row into the object to open.
	 */
	private final AbstractKontextMenueEMPS<T> kontextmenue2;

	/**
	 * The constructor uses launcher and dict right after the super call, so the superclass
	 * constructor must have made them usable.
	 */
	public KontextmenueErweiterungOeffnenMit(
			final Window parentWindow, final LauncherInterface launcherInterface,
			final ModuleInterface moduleInterface, final AbstractKontextMenueEMPS<T> abstractKontextMenueEMPSOhneOpenWith) {

		super(parentWindow, launcherInterface, moduleInterface, abstractKontextMenueEMPSOhneOpenWith);
		kontextmenue2 = abstractKontextMenueEMPSOhneOpenWith;

		this.menuNameComparator = new Comparator<JMenuItem>() {

			@Override
			public int compare(JMenuItem o1, JMenuItem o2) {
				return o1.getText().compareTo(o2.getText());
			}
		};

		// The ellipsis is appended after translation, so the translation key itself carries no
		// ellipsis.
		this.subMenuOpenWith = new JMABMenu(launcher, dict.translate("Öffnen mit") +"…");
	}

	/**
	 * Only the first element of the list is evaluated, so a multi-selection gets entries for its
	 * first object only. A null or empty list leaves the submenu emptied and not attached.
	 */
	@Override
	protected void addErweiterung(final List<T> list) {
		T obj = null;
		if (list != null && !list.isEmpty()) {
			obj = list.get(0);
		}

		// Cleared before the checks so stale items vanish even when the submenu is not shown this
		// time.
		subMenuOpenWith.removeAll();
		if (obj != null && !notOpenWithObjectSet.contains(obj)) {
			// The submenu is attached before its items are computed, so it is shown even when no
			// module qualifies.
			kontextmenue.add(subMenuOpenWith);
			calculateAndAddMenuItems(obj, null);
		}
	}

	/**
	 * Appends to the submenu without clearing it, so callers that use it directly must call
	 * removeAll themselves between popups. additionalObject is context such as a Telefonnummer or
	 * ProjektKnoten that narrows the offered modules.
	 */
	public void calculateAndAddMenuItems(Object originalObject, Object additionalObject) {
		HashMap<String, List<Object>> calculateItems = calculateItems(originalObject, additionalObject);
		openWithAddItemsToMenu(calculateItems);
	}

	/**
	 * Returns module token → objects to open in that module; a key is present only if it has at
	 * least one object, and lists may hold duplicates. Related objects are evaluated by recursive
	 * calls that pass the current object as additionalObject. For example, a
	 * PaamGruppenknotenRecht with a person is evaluated as that person, with the Recht as context,
	 * and the person's entries are merged in.
	 */
	public HashMap<String, List<Object>> calculateItems(Object originalObject, Object additionalObject) {
		final HashMap<String, List<Object>> ret = new HashMap<>();

		// Stays empty without a module interface, so none of the moduleName.equals checks match
		// and no module is excluded as the current one.
		String moduleName = "";
		if (moduleInterface != null) {
			moduleName = moduleInterface.getModuleName();
		}

		// oeffnenObjekt is what gets handed to the module; auswerteObjekt is what the checks
		// inspect. For a Dokument the checks look at its reference object, while most branches
		// still pass the document itself to the module.
		Object oeffnenObjekt = kontextmenue2.transform(originalObject);
		Object auswerteObjekt = oeffnenObjekt;

		if (auswerteObjekt instanceof Dokument) {
			auswerteObjekt = ((Dokument) auswerteObjekt).getReferenzobjekt();
		}

		// Only the first matching branch of this else-if chain runs, so an object matching several
		// types is handled by the earliest one. The Ordnungsknoten and ProjektKnoten checks after
		// the chain run in addition to it.
		if (auswerteObjekt instanceof Portfolio) {
			addObjektToCalculatedItems(ret, "PFM", oeffnenObjekt);
		}
		else if (auswerteObjekt instanceof PaamAufgabe) {
			addObjektToCalculatedItems(ret, "ASM", oeffnenObjekt);
		}
		else if (auswerteObjekt instanceof PaamGruppenknoten) {
			PaamGruppenknoten paamGruppenknoten = (PaamGruppenknoten)auswerteObjekt;
			// A group node of neither the ANM nor the PDM kind contributes nothing.
			if (paamGruppenknoten.getPaamGruppenknotenTypEnum().isGruppenknotenOfAnm()) {
				addObjektToCalculatedItems(ret, "ANM", oeffnenObjekt);
			} else if (paamGruppenknoten.getPaamGruppenknotenTypEnum().isGruppenknotenOfPdm()) {
				addObjektToCalculatedItems(ret, "PDM", oeffnenObjekt);
			}
		}
		else if (auswerteObjekt instanceof PaamGruppenknotenRecht) {
			PaamGruppenknotenRecht paamGruppenknotenRecht = (PaamGruppenknotenRecht)auswerteObjekt;
			if (paamGruppenknotenRecht.getPerson_2() != null) {

				HashMap<String, List<Object>> calculateItems = calculateItems(paamGruppenknotenRecht.getPerson_2(), paamGruppenknotenRecht);
				mergeCalculatedItems(ret, calculateItems);
			}
		}
		else if (auswerteObjekt instanceof PaamBaumelement) {
			PaamBaumelement paamBaumelement = (PaamBaumelement)auswerteObjekt;
			if (paamBaumelement.getIsAnlagenPaamBaumelement()) {
				addObjektToCalculatedItems(ret, "ANM", oeffnenObjekt);
			} else {
				addObjektToCalculatedItems(ret, "PDM", oeffnenObjekt);
			}
		}
		else if (auswerteObjekt instanceof PaamElement) {
			PaamElement paamElement = (PaamElement)auswerteObjekt;
			// A PaamElement is opened as its original Baumelement, not as the transformed object.
			addObjektToCalculatedItems(ret, "PDM", paamElement.getOriginalPaamBaumelement());
		}
		else if (auswerteObjekt instanceof PaamAnlage) {
			addObjektToCalculatedItems(ret, "ANM", oeffnenObjekt);
		}
		else if (auswerteObjekt instanceof Rollenzuweisung) {
			Rollenzuweisung rollenzuweisung = (Rollenzuweisung)auswerteObjekt;
			// Firmenrolle
			PersistentEMPSObject targetObject = rollenzuweisung.getTargetObject();
			if (targetObject != null && targetObject instanceof Person || targetObject instanceof Team || targetObject instanceof ProjektElement || targetObject instanceof Ordnungsknoten) {
				// For role assignments, FRE opens the company role, followed by the assigned
				// person's entries and then the target's entries.
				Firmenrolle firmenrolle = rollenzuweisung.getFirmenrolle();
				if (firmenrolle != null) {
					addObjektToCalculatedItems(ret, "FRE", firmenrolle);
				}
				Person person = rollenzuweisung.getPerson_2();
				if (person != null) {
					HashMap<String, List<Object>> calculateItems = calculateItems(person, additionalObject);
					mergeCalculatedItems(ret, calculateItems);
				}
				// Skips the target when it is the assigned person, so that person's entries are
				// not merged a second time.
				if (targetObject != null && !targetObject.equals(person)) {
					HashMap<String, List<Object>> calculateItems = calculateItems(targetObject, additionalObject);
					mergeCalculatedItems(ret, calculateItems);
				}
			}
		}
		else if(auswerteObjekt instanceof Adresse) {
			// An address contributes exactly the entries of its company, with additionalObject
			// passed through unchanged.
			Company company = ((Adresse)auswerteObjekt).getCompany();
			HashMap<String, List<Object>> calculateItems = calculateItems(company, additionalObject);
			mergeCalculatedItems(ret, calculateItems);
		}
		else if (auswerteObjekt instanceof Stundenbuchung) {
			final Person person = ((Stundenbuchung)auswerteObjekt).getPerson_2();
			// The "azv.gesperrt" configuration, with false as the default, switches off both OGM
			// and FLM entries for hour bookings.
			final Konfiguration konfigAZVGesperrt = launcher.getDataserver().getKonfig("azv.gesperrt", false);
			if (!konfigAZVGesperrt.getBool() &&  person.showAZV()) {
				if (person.getCurrentEinsatzTeam() != null) {
					addObjektToCalculatedItems(ret, "OGM", oeffnenObjekt);
				}
				// FLM is offered only when the current company of the person's current employment
				// team is an FLM company.
				if (person.getCurrentAngestelltTeam() != null &&
					person.getCurrentAngestelltTeam().getCurrentCompany().isFLMCompany()) {
					addObjektToCalculatedItems(ret, "FLM", oeffnenObjekt);
				}
			}
		}
		else if (auswerteObjekt instanceof Person) {
			Person person = (Person)auswerteObjekt;
			// A Telefonnummer context suppresses every Person entry except KTM and the PMM/WFE
			// pair offered inside OGM.
			boolean obj2IstTelefonummer = additionalObject instanceof Telefonnummer;

			// Contacts are offered in KTM only if the rights user holds a public-personal, a
			// personal or a private release for them. The KontaktInterface cast relies on every
			// Person reaching this branch implementing it.
			if (!moduleName.equals("KTM") && (person.isFreierKontakt() || person.isAnsprechpartner())) {
				final Person rechteUser = (Person)launcher.getRechteUser();
				KontaktInterface kontaktInterface = (KontaktInterface) auswerteObjekt;
				if (rechteUser.hatOeffentlichePersoenlicheFreigabeFuerKontakt(kontaktInterface)
						|| rechteUser.hatPersoenlicheFreigabeFuerKontakt(kontaktInterface)
						|| rechteUser.hatPrivateFreigabeFuerKontakt(kontaktInterface)) {
					addObjektToCalculatedItems(ret, "KTM", oeffnenObjekt);
				}
			}
			// This can add two KLM objects, the person and its root company.
			// openWithAddItemsToMenu then appends the class name to both labels to tell them
			// apart.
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
			// RSM is skipped when the context is a ProjektKnoten, because the AP assignment path
			// below adds its own RSM entry for that person.
			if (!moduleName.equals("RSM") && !(additionalObject instanceof ProjektKnoten)
						&& !obj2IstTelefonummer && (psmBedingung(person) || flmBedingung(dataserver, person))) {
				addObjektToCalculatedItems(ret, "RSM", oeffnenObjekt);
			}
			if (!moduleName.equals("FLM") && !obj2IstTelefonummer && flmBedingung(dataserver, person)) {
				addObjektToCalculatedItems(ret, "FLM", oeffnenObjekt);
			}
			if (!moduleName.equals("BWM") && !obj2IstTelefonummer && bwmBedingung(dataserver, person)) {
				addObjektToCalculatedItems(ret, "BWM", oeffnenObjekt);
			}
			// OGM requires a work contract on today's server date that has a team and no
			// Abwesenheitsart.
			if (!notOpenWithObjectSet.contains(person) && !obj2IstTelefonummer) {
				DateUtil heute = dataserver.getServerDate().getOnlyDate();
				Workcontract workContract = person.getWorkContract(heute);
				if (workContract != null && workContract.getTeam() != null && workContract.getAbwesenheitsart() == null) {
					addObjektToCalculatedItems(ret, "OGM", oeffnenObjekt);
				}
			}
			// PMM and WFE are offered only when the menu is shown inside OGM itself.
			if (moduleName.equals("OGM")) {
				addObjektToCalculatedItems(ret, "PMM", oeffnenObjekt);
				addObjektToCalculatedItems(ret, "WFE", oeffnenObjekt);
			}
		}
		else if (auswerteObjekt instanceof Company) {
			Company company = (Company)auswerteObjekt;
			boolean obj2IstTelefonummer = additionalObject instanceof Telefonnummer;

			// A company goes to KLM when it is a customer or supplier. PSM and OGM use the
			// opposite test and also exclude free contacts (see psmBedingung).
			if (!moduleName.equals("KLM") && !obj2IstTelefonummer && klmBedingung(dataserver, company)) {
				addObjektToCalculatedItems(ret, "KLM", oeffnenObjekt);
			}
			if (!moduleName.equals("FLM") && !obj2IstTelefonummer && flmBedingung(dataserver, company)) {
				addObjektToCalculatedItems(ret, "FLM", oeffnenObjekt);
			}
			if (!moduleName.equals("PSM") && !obj2IstTelefonummer && psmBedingung(dataserver, company)) {
				addObjektToCalculatedItems(ret, "PSM", oeffnenObjekt);
			}
			// RSM is offered for companies below the own company or for FLM companies; the first
			// call loads the own company via getCompanyEigene.
			if (!moduleName.equals("RSM") && !obj2IstTelefonummer
					&& (company.isChildFrom(getCompanyEigene()) || company.isFLMCompany())) {
				addObjektToCalculatedItems(ret, "RSM", oeffnenObjekt);
			}
			if (!moduleName.equals("OGM") && !obj2IstTelefonummer && psmBedingung(dataserver, company)) {
				addObjektToCalculatedItems(ret, "OGM", oeffnenObjekt);
			}
		}
		else if (auswerteObjekt instanceof Team) {
			Team team = (Team)auswerteObjekt;
			boolean obj2IstTelefonummer = additionalObject instanceof Telefonnummer;

			// For teams, FLM is based on the server date. OGM and PSM need the team not to be FLM,
			// OGM also needs it not hidden, and RSM is always offered outside RSM and phone
			// contexts.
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
			// FLM is offered for FLM contracts and OGM/PSM for all others, so a contract gets one
			// side or the other, never both.
			Workcontract workcontract = (Workcontract)auswerteObjekt;
			if (!moduleName.equals("FLM") && (workcontract.isFLM())) {
				addObjektToCalculatedItems(ret, "FLM", oeffnenObjekt);
			}
			if (!moduleName.equals("OGM") && (!workcontract.isFLM())) {
				addObjektToCalculatedItems(ret, "OGM", oeffnenObjekt);
			}
			if (!moduleName.equals("PSM") && (!workcontract.isFLM())) {
				addObjektToCalculatedItems(ret, "PSM", oeffnenObjekt);
			}
			if (!moduleName.equals("KLM")) {
				// KLM opens the root company of the contract's employment team, not the contract
				// itself.
				Company rootCompany = workcontract.getAngestelltTeam().getRootCompany();
				if (rootCompany.isLieferant() || rootCompany.isKunde()) {
					addObjektToCalculatedItems(ret, "KLM", rootCompany);
				}
			}

		}
		else if (auswerteObjekt instanceof XMeldungPerson) {
			addObjektToCalculatedItems(ret, "PMM", oeffnenObjekt);
		} else if (auswerteObjekt instanceof Meldung) {
			addObjektToCalculatedItems(ret, "OMM", oeffnenObjekt);
		} else if (auswerteObjekt instanceof Aktivitaet) {
		    // Collects the modules in which this activity type is displayed, minus the current
		    // module, and always adds AAM outside AAM. It then evaluates the activity's object
		    // with the activity as context and keeps only the modules found both there and in the
		    // collected set. For example, a type shown in FLM and KTM, viewed inside KTM, gives
		    // {FLM, AAM}; if the object yields {FLM, OGM}, only FLM remains.
		    final Aktivitaet aktivitaet = (Aktivitaet) auswerteObjekt;
		    final AktivitaetTyp aktivitaetTyp = aktivitaet.getAktivitaetTyp();

		    final Set<String> aktivitaetTypInModulUndIstNichtAufrufModul = new HashSet<String>();
		    final Boolean bwmDarstellung = aktivitaetTyp.getBwmDarstellung();
		    if (bwmDarstellung && !moduleName.equals("BWM")) {
		        aktivitaetTypInModulUndIstNichtAufrufModul.add("BWM");
		    }

		    final Boolean flmDarstellung = aktivitaetTyp.getFlmDarstellung();
            if (flmDarstellung && !moduleName.equals("FLM")) {
                aktivitaetTypInModulUndIstNichtAufrufModul.add("FLM");
            }

            final Boolean ktmDarstellung = aktivitaetTyp.getKtmDarstellung();
            if (ktmDarstellung && !moduleName.equals("KTM")) {
                aktivitaetTypInModulUndIstNichtAufrufModul.add("KTM");
            }

            final Boolean ogmDarstellung = aktivitaetTyp.getOgmDarstellung();
            if (ogmDarstellung && !moduleName.equals("OGM")) {
                aktivitaetTypInModulUndIstNichtAufrufModul.add("OGM");
            }

            final Boolean pfmDarstellung = aktivitaetTyp.getPfmDarstellung();
            if (pfmDarstellung && !moduleName.equals("PFM")) {
                aktivitaetTypInModulUndIstNichtAufrufModul.add("PFM");
            }

            final Boolean prmDarstellung = aktivitaetTyp.getPrmDarstellung();
            if (prmDarstellung && !moduleName.equals("PDM")) {
                aktivitaetTypInModulUndIstNichtAufrufModul.add("PDM");
            }

            final Boolean projektDarstellung = aktivitaetTyp.getProjektDarstellung();
            if (projektDarstellung && !moduleName.equals("MPM")) {
                aktivitaetTypInModulUndIstNichtAufrufModul.add("MPM");
            }

            final Boolean psmDarstellung = aktivitaetTyp.getPsmDarstellung();
            if (psmDarstellung && !moduleName.equals("PSM")) {
                aktivitaetTypInModulUndIstNichtAufrufModul.add("PSM");
            }

            final Boolean remDarstellung = aktivitaetTyp.getRemDarstellung();
            if (remDarstellung && !moduleName.equals("REM")) {
                aktivitaetTypInModulUndIstNichtAufrufModul.add("REM");
            }

            final Boolean msmDarstellung = aktivitaetTyp.getMsmDarstellung();
            if (msmDarstellung && !moduleName.equals("MSM")) {
                aktivitaetTypInModulUndIstNichtAufrufModul.add("MSM");
            }

            final Boolean wpmDarstellung = aktivitaetTyp.getWpmDarstellung();
            if (wpmDarstellung && !moduleName.equals("WPM")) {
            	aktivitaetTypInModulUndIstNichtAufrufModul.add("WPM");
            }

            if (!moduleName.equals("AAM")) {
                aktivitaetTypInModulUndIstNichtAufrufModul.add("AAM");
            }

            final PersistentEMPSObject objectDerAktivitaet = aktivitaet.getObject();

            final HashMap<String, List<Object>> openWithCalculateItems = this.calculateItems(objectDerAktivitaet, (Object) aktivitaet);

            // Each kept module gets exactly one entry, and that entry opens the activity rather
            // than its object.
            final HashMap<String, List<Object>> aktivitaetItems = new HashMap<String, List<Object>>();
            for( final String modulToken : openWithCalculateItems.keySet() ) {
                if (aktivitaetTypInModulUndIstNichtAufrufModul.contains(modulToken)) {
                    final List<Object> objects = new LinkedList<>();
                    objects.add(aktivitaet);
                    aktivitaetItems.put(modulToken, objects);
                }
            }

            // These items go straight into the submenu instead of into ret. Via
            // calculateAndAddMenuItems they therefore appear ahead of, and are sorted separately
            // from, the entries added from the returned map.
            openWithAddItemsToMenu(aktivitaetItems);
        } else if (auswerteObjekt instanceof ProjectQuery) {
            // From here on, several branches pass auswerteObjekt, so a Dokument referencing such
            // an object opens the referenced object rather than the document.
            addObjektToCalculatedItems(ret, "AAM", auswerteObjekt);
        } else if (auswerteObjekt instanceof AuswahlVerfahren) {
        	AuswahlVerfahren auswahlVerfahren = (AuswahlVerfahren)auswerteObjekt;
	        addObjektToCalculatedItems(ret, "BWM", auswahlVerfahren);
        } else if (auswerteObjekt instanceof SDBeleg) {
	            addObjektToCalculatedItems(ret, "APM", auswerteObjekt);
        } else if (auswerteObjekt instanceof DokumentenKnoten) {
	            addObjektToCalculatedItems(ret, "DKM", auswerteObjekt);
        } else if (auswerteObjekt instanceof Tageszeitbuchung) {
        	// Hour entries of a Tageszeitbuchung in the notOpenWith set are skipped entirely;
        	// otherwise this mirrors the Stundenbuchung branch without the configuration check.
        	if(!notOpenWithObjectSet.contains(auswerteObjekt)) {
        		Tageszeitbuchung tageszeitbuchung = (Tageszeitbuchung) auswerteObjekt;
       		   Person person = tageszeitbuchung.getPerson();
       		   if (person.getCurrentEinsatzTeam() != null) {
       			   addObjektToCalculatedItems(ret, "OGM", tageszeitbuchung);
       		   }
       		   if (person.getCurrentAngestelltTeam() != null &&
       				   person.getCurrentAngestelltTeam().getCurrentCompany().isFLMCompany()) {
       			   addObjektToCalculatedItems(ret, "FLM", tageszeitbuchung);
       		   }
        	}
        } else if(auswerteObjekt instanceof Risiko) {
        	addObjektToCalculatedItems(ret, "RCM", auswerteObjekt);
        } else if(auswerteObjekt instanceof Massnahme) {
        	addObjektToCalculatedItems(ret, "RCM", auswerteObjekt);
        }




		// Templates are excluded here only when the node is also a ProjektElement.
		if (auswerteObjekt instanceof Ordnungsknoten
				&& !moduleName.equals("MPM") && !(auswerteObjekt instanceof ProjektElement && ((ProjektElement) auswerteObjekt).getIsTemplate())) {
			addObjektToCalculatedItems(ret, "MPM", oeffnenObjekt);
		}

		// MPC covers both non-template Ordnungsknoten and personal Ordnungsknoten.
		if (((auswerteObjekt instanceof Ordnungsknoten && !((Ordnungsknoten)auswerteObjekt).isVorlagenKnoten()) || auswerteObjekt instanceof PersoenlicherOrdnungsknoten)
				&& !moduleName.equals("MPC")) {
			addObjektToCalculatedItems(ret, "MPC", oeffnenObjekt);
		}

		// The project type comes from the root element, so every node in a tree is treated
		// according to its root project's type.
		if (auswerteObjekt instanceof ProjektKnoten && !(auswerteObjekt instanceof BestellungLieferungVersand)) {
			ProjektKnoten knoten = (ProjektKnoten)auswerteObjekt;
			Projekttyp pTyp = knoten.getRootElement().getProjektTyp();

			// AAM opens the root project element, not the selected node, and only for EXT and INT
			// projects.
			if (!moduleName.equals("AAM") && (Projekttyp.EXT.equals(pTyp) || Projekttyp.INT.equals(pTyp)) ) {
				addObjektToCalculatedItems(ret, "AAM", knoten.getRootElement());
			}

			// Rebinds the same object to the buchbare-assignment type; the instanceof checks below
			// see the same object either way.
			if (auswerteObjekt instanceof IAbstractBuchbareAPZuordnung) {
				knoten = (IAbstractBuchbareAPZuordnung)auswerteObjekt;
			}

			// Work package assignments also offer the modules of their person or team, with the
			// assignment as context. That context is what suppresses the duplicate RSM entry in
			// the Person branch.
			if (!moduleName.equals("OGM") && !moduleName.equals("FLM")) {
				if( knoten instanceof APZuordnungPerson ) {
					final APZuordnungPerson apZuordnungPerson = (APZuordnungPerson) knoten;
					final HashMap<String, List<Object>> calculateItems = calculateItems(apZuordnungPerson.getPerson_2(), knoten);
					mergeCalculatedItems(ret, calculateItems);
				} else if( knoten instanceof APZuordnungTeam ) {
					final APZuordnungTeam apZuordnungTeam = (APZuordnungTeam) knoten;
					final HashMap<String, List<Object>> calculateItems = calculateItems(apZuordnungTeam.getTeam(), knoten);
					mergeCalculatedItems(ret, calculateItems);
				}
			}

			boolean isTemplate = knoten.getRootElement().getIsTemplate();
			// Only non-template message sources outside MDM_PJM get an OMM entry.
			if (!moduleName.equals("MDM_PJM") && !isTemplate) {
				if (knoten instanceof Meldequelle) {
					addObjektToCalculatedItems(ret, "OMM", oeffnenObjekt);
				}
			}

			// PJP is offered for every project type except IDEE.
			if (pTyp != Projekttyp.IDEE && !moduleName.equals("PJP")) {
				addObjektToCalculatedItems(ret, "PJP", oeffnenObjekt);
			}

			// RSM for a person assignment opens the assigned person, not the assignment.
			if (!moduleName.equals("RSM") && knoten instanceof APZuordnungPerson) {
				addObjektToCalculatedItems(ret, "RSM", ((APZuordnungPerson)auswerteObjekt).getPerson_2());
			}

			if (!moduleName.equals("MPM") && !(knoten instanceof XProjektLieferLeistungsart) && !isTemplate) {
				addObjektToCalculatedItems(ret, "MPM", oeffnenObjekt);
			}

			// The type-specific entries apply only to ProjektElement nodes. In PV and EXT projects
			// with a root SD-Beleg, APM gets two objects, the element and the SD-Beleg;
			// createMenuItem labels the SD-Beleg entry with "(Hauptauftrag)".
			if(knoten instanceof ProjektElement) {
				final ProjektElement elem = (ProjektElement) knoten;
				final SDBeleg sdBeleg = elem.getRootElement().getRootSDBeleg();

		    	switch (pTyp) {

				case PV:
					addObjektToCalculatedItems(ret, "RCM", oeffnenObjekt);
					if (!moduleName.equals("APM") && !elem.getIsTemplate()) {
						addObjektToCalculatedItems(ret, "APM", oeffnenObjekt);
					}
					if(!moduleName.equals("APM") && !elem.getIsTemplate() && (sdBeleg != null)) {
						addObjektToCalculatedItems(ret, "APM", sdBeleg);
					}
					break;

				// INT_ZUK and EXT_ZUK offer the same modules: RCM, PPM and, for non-templates,
				// KAP.
				case INT_ZUK:
					addObjektToCalculatedItems(ret, "RCM", oeffnenObjekt);
					if(!moduleName.equals("PPM")) {
						addObjektToCalculatedItems(ret, "PPM", oeffnenObjekt);
					}
					if(!moduleName.equals("KAP") && !elem.getIsTemplate()) {
						addObjektToCalculatedItems(ret, "KAP", oeffnenObjekt);
					}
					break;

				case EXT_ZUK:
					addObjektToCalculatedItems(ret, "RCM", oeffnenObjekt);
					if(!moduleName.equals("PPM")) {
						addObjektToCalculatedItems(ret, "PPM", oeffnenObjekt);
					}
					if(!moduleName.equals("KAP") && !elem.getIsTemplate()) {
						addObjektToCalculatedItems(ret, "KAP", oeffnenObjekt);
					}
					break;

				case INT:
					addObjektToCalculatedItems(ret, "RCM", oeffnenObjekt);
					if(!moduleName.equals("APM") && !elem.getIsTemplate()) {
						addObjektToCalculatedItems(ret, "APM", oeffnenObjekt);
					}
					if(!moduleName.equals("PJC")) {
						addObjektToCalculatedItems(ret, "PJC", oeffnenObjekt);
					}
					if(!moduleName.equals("KAP") && !elem.getIsTemplate()) {
						addObjektToCalculatedItems(ret, "KAP", oeffnenObjekt);
					}
					break;

				case EXT:
					addObjektToCalculatedItems(ret, "RCM", oeffnenObjekt);
					if(!moduleName.equals("APM") && !elem.getIsTemplate()) {
						addObjektToCalculatedItems(ret, "APM", oeffnenObjekt);
					}
					if(!moduleName.equals("APM") && !elem.getIsTemplate() && (sdBeleg != null)) {
						addObjektToCalculatedItems(ret, "APM", sdBeleg);
					}
					if(!moduleName.equals("PJC")) {
						addObjektToCalculatedItems(ret, "PJC", oeffnenObjekt);
					}
					if(!moduleName.equals("KAP") && !elem.getIsTemplate()) {
						addObjektToCalculatedItems(ret, "KAP", oeffnenObjekt);
					}
					break;

				// Unlike PV, INT and EXT, KST offers APM without excluding templates.
				case KST:
					if(!moduleName.equals("APM")) {
						addObjektToCalculatedItems(ret, "APM", oeffnenObjekt);
					}
					break;

				case IDEE:
					addObjektToCalculatedItems(ret, "PFM", oeffnenObjekt);
					break;

				default:
					break;
				}
		    }
		}

		return ret;
	}

	/**
	 * Appends every object of the second map under its token, keeping duplicates and the order
	 * within each list.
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
	 * Creates the list the first time a token is used and then only appends to it, so the same
	 * object added twice gives two entries.
	 */
	private void addObjektToCalculatedItems(HashMap<String, List<Object>> calculatedItems, String modulToken, Object object) {
		if (!calculatedItems.containsKey(modulToken)) {
			calculatedItems.put(modulToken, new LinkedList<Object>());
		}
		List<Object> list = calculatedItems.get(modulToken);
		list.add(object);
	}

	/**
	 * Builds one item per token/object pair and puts each into a group by the module's colour
	 * type. Each group is sorted by label and appended in the order blue, green, red, yellow,
	 * grey. A colour type outside 0–4 matches no case, so that item is dropped. Items are appended
	 * without clearing the submenu.
	 */
	public void openWithAddItemsToMenu(HashMap<String, List<Object>> openWithItems) {
		List<JMABMenuItem> blueSet = new LinkedList<>();
		List<JMABMenuItem> redSet = new LinkedList<>();
		List<JMABMenuItem> greenSet = new LinkedList<>();
		List<JMABMenuItem> yellowSet = new LinkedList<>();
		List<JMABMenuItem> greySet = new LinkedList<>();

		for (String modulToken : openWithItems.keySet()) {
			List<Object> list = openWithItems.get(modulToken);
			boolean zeigeObjektKlasse = false;
			// The class name is added to labels only when a module has several objects and all of
			// them differ. For example, KLM with [person, company] gets both class names, [x, x]
			// gets none, and a single object never does.
			if (list.size() > 1) {
				boolean objectKommtMehrfachVor = new HashSet<Object>(list).size() < list.size();
				if (!objectKommtMehrfachVor) {
					zeigeObjektKlasse = true;
				}
			}
			for (Object object : list) {
				// Farbtyp des Moduls: 0 gruen, 1 rot, 2 grau, 3 blau, 4 gelb
				switch (launcher.getFarbtypDesModuls(modulToken)) {
				case 3:
					blueSet.add(createMenuItem(modulToken, object, zeigeObjektKlasse));
					break;
				case 0:
					greenSet.add(createMenuItem(modulToken, object, zeigeObjektKlasse));
					break;
				case 2:
					greySet.add(createMenuItem(modulToken, object, zeigeObjektKlasse));
					break;
				case 4:
					yellowSet.add(createMenuItem(modulToken, object, zeigeObjektKlasse));
					break;
				case 1:
					redSet.add(createMenuItem(modulToken, object, zeigeObjektKlasse));
					break;
				}
			}
		}

		Collections.sort(blueSet, menuNameComparator);
		for (JMABMenuItem menuItem: blueSet) {
			subMenuOpenWith.add(menuItem);
		}
		Collections.sort(greenSet, menuNameComparator);
		for (JMABMenuItem menuItem: greenSet) {
			subMenuOpenWith.add(menuItem);
		}
		Collections.sort(redSet, menuNameComparator);
		for (JMABMenuItem menuItem: redSet) {
			subMenuOpenWith.add(menuItem);
		}
		Collections.sort(yellowSet, menuNameComparator);
		for (JMABMenuItem menuItem: yellowSet) {
			subMenuOpenWith.add(menuItem);
		}
		Collections.sort(greySet, menuNameComparator);
		for (JMABMenuItem menuItem: greySet) {
			subMenuOpenWith.add(menuItem);
		}
	}

	/**
	 * The label starts as the translated module name, and the Modulabbild id starts as the
	 * rights-management id for the token. Several tokens then adjust the label, replace the id,
	 * add a context argument or extra launch parameters.
	 */
	private JMABMenuItem createMenuItem(String modulToken, Object object, boolean zeigeObjektKlasse) {
		String text = launcher.translateModul(modulToken);
		final HashMap<Integer, Object> paramMap = new HashMap<Integer, Object>();
		// The object key always carries the object to open; some modules below replace it or add
		// key 2 and the calling-module key.
		paramMap.put(ModuleInterface.OBJECT, object);

		String modulAbbildId = RollenUndZugriffsrechteManagement.getConvertModulMABIDFromRealModuleNameToMABID(modulToken);

		ModulabbildArgs modulAbbildArgs = null;

		boolean enabled = true;
		String tooltip = null;

		// Unwraps documents and activities so that the type checks below and the class-name suffix
		// refer to the underlying object.
		if (object instanceof Dokument) {
			object = ((Dokument)object).getReferenzobjekt();
		} else if (object instanceof Aktivitaet) {
		    object = ((Aktivitaet) object).getObject();
		}
		if (modulToken.equals("APM")) {
			if (object instanceof SDBeleg) {
				text += " (" + launcher.getTranslator().translate("Hauptauftrag") + ")";
			}
		}
		else if (modulToken.equals("PJP")) {
		    modulAbbildArgs = ModulabbildArgs.context(object);
		}
		else if (modulToken.equals("KLM")) {
			// KLM items use the M_KDM Modulabbild id instead of the converted one.
			modulAbbildId = "M_KDM";
		}
		else if (modulToken.equals("RSM")) {
			modulAbbildArgs = ModulabbildArgs.context(object);
		}
		else if (modulToken.equals("ANM")) {
			paramMap.put(2, false);
		    modulAbbildArgs = ModulabbildArgs.context(object);
		}
		else if (modulToken.equals("PDM")) {
			paramMap.put(2, false);

			if (object instanceof PaamElement) {
				PaamElement paamElement = (PaamElement)object;
				modulAbbildArgs = ModulabbildArgs.context(paamElement.getOriginalPaamBaumelement());
			} else {
				modulAbbildArgs = ModulabbildArgs.context(object);
			}
		}
		else if (modulToken.equals("ASM")) {
			paramMap.put(2, false);
		    modulAbbildArgs = ModulabbildArgs.context(object);
		}
		else if (modulToken.equals("PMM")) {
		    // PMM for a person or an XMeldungPerson opens the person under M_MDM with parameter 2
		    // set to "false". Other objects keep the default id and parameters.
		    PersistentAdmileoObject admileoObject = null;
		    if (object instanceof Person) {
		        admileoObject = (PersistentAdmileoObject)object;
		    }
		    if (object instanceof XMeldungPerson) {
		        admileoObject = ((XMeldungPerson)object).getPerson_2();
		    }
		    if (admileoObject != null) {
		    	String isObjectMDM = "false";
		        paramMap.put(2, isObjectMDM);
		        paramMap.put(ModuleInterface.OBJECT, admileoObject);
		        modulAbbildId = "M_MDM";
		    }
		}
		else if (modulToken.equals("OMM")) {
			// OMM opens a Meldung's source, or the object itself, under M_MDM_PJM with parameter 2
			// "true", the calling-module flag set, and that object as context.
			PersistentAdmileoObject admileoObject = null;
			if (object instanceof Meldung) {
				admileoObject = (PersistentAdmileoObject) ((Meldung)object).getMeldeQuelle();
			} else if (object instanceof PersistentAdmileoObject) {
			    admileoObject = (PersistentAdmileoObject)object;
			}
			if (admileoObject != null) {
				String isObjectMDM = "true";
		        paramMap.put(ModuleInterface.CALLING_MODUL, true);
		        paramMap.put(2, isObjectMDM);
		        paramMap.put(ModuleInterface.OBJECT, admileoObject);
		        modulAbbildId = "M_MDM_PJM";
		        modulAbbildArgs = ModulabbildArgs.context(admileoObject);
			}
		}
		else if (modulToken.equals("OGM")) {
			   // Hour bookings and day bookings point to deeper OGM Modulabbild paths with the
			   // booking's person as context, and their labels get a suffix.
			   if (object instanceof Stundenbuchung) {
				   text += " (" + launcher.getTranslator().translate("Stundenbuchung") + ")";
				   modulAbbildId = "M_OGM.D_Person.D_Aktiv.L_Azv";
				   modulAbbildArgs = ModulabbildArgs.context(((Stundenbuchung)object).getPerson());
			   }
			   else if (object instanceof Tageszeitbuchung) {
				   text += " (" + launcher.getTranslator().translate("Tag") + ")";
				   modulAbbildId = "M_OGM.D_Person.D_Aktiv.L_Zeit";
				   modulAbbildArgs = ModulabbildArgs.context(((Tageszeitbuchung)object).getPerson());
			   }
		}
		else if (modulToken.equals("FLM")) {
			if (object instanceof Stundenbuchung) {
				text += " (" + launcher.getTranslator().translate("Stundenbuchung") + ")";
				modulAbbildId = "M_FLM.D_Person.L_Azv";
				modulAbbildArgs = ModulabbildArgs.context(((Stundenbuchung)object).getPerson());
			}
		}
		else if (modulToken.equals("MPM")) {
			modulAbbildId = "M_PJM";
		}
		else if (modulToken.equals("WFE")) {
			// The WFE item is disabled, with an explanatory tooltip, when getWorkflows(true)
			// returns an empty collection for the person.
			if (object instanceof Person) {
				Person person = (Person)object;
				text += " (" + dict.translate("Person") + ")";
				modulAbbildId = "M_WFM.D_Pers";
				if (person.getWorkflows(true).isEmpty()) {
					enabled = false;
					tooltip = dict.translate("Zurzeit sind keine aktiven Workflows für diese Person vorhanden.");
				}
			}
		}

		// Only PersistentAdmileoObject instances can show the class name suffix.
		if (object instanceof PersistentAdmileoObject && zeigeObjektKlasse) {
			PersistentAdmileoObject admileoObject = (PersistentAdmileoObject)object;
			text +=  " (" + admileoObject.getKlassenname() +")";
		}

		JMABMenuItem menuItem = new JMABMenuItem(launcher, text, launcher.getIconsForModul(modulToken).scaleIcon16x16());
		menuItem.setEnabled(enabled);
		if (tooltip != null) {
			menuItem.setToolTipText(text, tooltip);
		}
		// The listener captures modulToken and this paramMap, so every click launches the module
		// with the same map built here.
		menuItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				launcher.launchModule(modulToken, paramMap);
			}
		});
		// Always passes a one-element array, whose element is null when no branch set a context.
		menuItem.setEMPSModulAbbildId(modulAbbildId, new ModulabbildArgs[] {modulAbbildArgs});
		return menuItem;
	}


	/**
	 * OGM applies to teams that are neither FLM on the server date nor hidden.
	 */
	public static boolean ogmBedingung(DataServer dataserver, Team team) {
		return !flmBedingung(dataserver, team) && !team.getHidden();
	}

	public static boolean psmBedingung(DataServer dataserver, Team team) {
		return !flmBedingung(dataserver, team);
	}

	/**
	 * Uses isFLM() without a date, unlike flmBedingung, which checks FLM status on the server
	 * date.
	 */
	public static boolean pepBedingung(DataServer dataserver, Team team) {
		return  !team.isFLM();
	}

	public static boolean flmBedingung(DataServer dataserver, Team team) {
		return team.isFLM(dataserver.getServerDate());
	}

	/**
	 * A company qualifies for PSM only when it is neither a customer nor a supplier and is not a
	 * free contact.
	 */
	public static boolean psmBedingung(DataServer dataServer, Company company) {
		return !klmBedingung(dataServer, company) && !company.isFreierKontakt();
	}

	public static boolean flmBedingung(DataServer dataServer, Company company) {
		return company.isFLM(dataServer.getServerDate());
	}

	/**
	 * True for customers and for suppliers.
	 */
	public static boolean klmBedingung(DataServer dataServer, Company company) {
		return company.isKunde() || company.isLieferant();
	}

	public static boolean remBedingung(Person person) {
		return person.getFreigabeResuemee();
	}

	public static boolean psmBedingung(Person person) {
		return person.isEigeneOrgaPerson();
	}

	/**
	 * True if any of three tests holds: the person is FLM on today's server date, the person is
	 * passive with respect to the company constant 2, or the person's invalid company is an FLM
	 * company.
	 */
	public static boolean flmBedingung(DataServer dataServer, Person person) {
		return person.isFLM(dataServer.getServerDate().getOnlyDate())
				|| person.isPassive(dataServer.getObjectsByJavaConstant(Company.class, 2))
				|| (person.getUngueltigCompany() != null && person.getUngueltigCompany().isFLMCompany());
	}

	/**
	 * True for persons in the BWM person group, or whose applicant status equals either of the two
	 * status objects loaded by constant.
	 */
	public static boolean bwmBedingung(DataServer dataServer, Person person) {
		BewerberStatus bewerberStatusREM = dataServer.getObjectsByJavaConstant(BewerberStatus.class, 6);
		BewerberStatus bewerberStatusArchiviert = dataServer.getObjectsByJavaConstant(BewerberStatus.class, 5);
		return person.getPersonenGruppe() == Person.PERSONEN_GRUPPE.BWM
				|| bewerberStatusREM.equals(person.getBewerberStatus())
				|| bewerberStatusArchiviert.equals(person.getBewerberStatus());
	}

	/**
	 * Affects later addErweiterung and calculateItems calls until clearNotOpenWithObjectSet runs.
	 */
	public void addNotOpenWithObject(Object notOpenWithObject) {
		notOpenWithObjectSet.add(notOpenWithObject);
	}

	public void clearNotOpenWithObjectSet() {
		notOpenWithObjectSet.clear();
	}

	/**
	 * Loads the own company on first use and caches it; a null result is looked up again on every
	 * call.
	 */
	public Company getCompanyEigene() {
		if (companyEigene == null) {
			companyEigene = dataserver.getObjectsByJavaConstant(Company.class, 1);
		}
		return companyEigene;
	}

	/**
	 * Exposes the reused submenu instance, whose contents change on every addErweiterung.
	 */
	public JMABMenu getSubMenuOpenWith() {
		return this.subMenuOpenWith;
	}

}
