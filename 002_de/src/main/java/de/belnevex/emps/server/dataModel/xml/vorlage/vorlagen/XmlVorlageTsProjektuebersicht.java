/*
 * Builds the XML data for a project overview below an arrangement node or a personal arrangement
 * node. fillDocument first runs addKopfdaten, which reads criterion 8 and sets isAlleProjekte;
 * that flag then decides whether the project elements found for the node are narrowed to PV-type
 * projects. After writing the period header and setting the progress-bar total,
 * addProjektElementRecursive walks the elements depth-first. For each element that has work
 * packages it writes the customer, the roles, the project data, and each work package with its
 * assignments as resources. The tag pointer is moved into and out of elements explicitly, so
 * opening and closing calls must stay balanced.
 */
package de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.Projekttyp;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APStatus;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungPerson;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungSkills;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungTeam;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.knoten.Ordnungsknoten;
import de.belnevex.emps.server.dataModel.projekte.knoten.PersoenlicherOrdnungsknoten;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;
import de.belnevex.emps.server.dataModel.rrm.XProjektelementFirmenrollePerson;
import de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen.hilfsklassen.HelperObjectToXmlMaker;
import de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen.hilfsklassen.XmlVorlageObjectsOfInteresstGetter;

import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class XmlVorlageTsProjektuebersicht extends AbstractXmlVorlage {

	private static final Logger log = LoggerFactory.getLogger(XmlVorlageTsProjektuebersicht.class);

	/**
	 * Set only by addKopfdaten; while it is false, fillDocument keeps just PV projects.
	 */
	private boolean isAlleProjekte = false;
	/**
	 * Filled in fillDocument from a server lookup by a fixed object id.
	 */
	private Firmenrolle projektleiter;

	public XmlVorlageTsProjektuebersicht(final Person loggedOnUser) throws ParserConfigurationException {
		super(loggedOnUser);
	}

	@Override
	public void fillDocument() throws Exception {
		// Both node kinds are accepted; anything else fails before any XML is written.
		if (!((super.getAufrufObjekt() instanceof Ordnungsknoten) || (super.getAufrufObjekt() instanceof PersoenlicherOrdnungsknoten))) {
			throw new ClassCastException("Das aufrufObjekt ist kein Ordnungsknoten und kein Portfolioknoten.");
		}

		// Must run before the filter below, since it sets isAlleProjekte from criterion 8.
		this.addKopfdaten();

		// Criterion 12 is cast to Boolean and passed on together with the export setting; a
		// missing criterion arrives as null.
		List<ProjektElement> objectOfInteresst = XmlVorlageObjectsOfInteresstGetter.getInstance().getObjectOfInteresst(super.getAufrufObjekt(),
				(Boolean) this.getKriteriumOfMap(12), false, this.getXmlExport());

		if (!isAlleProjekte) {
			List<ProjektElement> tempList = new ArrayList<ProjektElement>();
			for (ProjektElement projektElement : objectOfInteresst) {
				// Null entries and elements of any other project type are dropped, so the list may
				// end up empty and leave only the headers.
				if ((projektElement != null) && (Projekttyp.PV.equals(projektElement.getProjektTyp()))) {
					tempList.add(projektElement);
				}
			}
			objectOfInteresst = tempList;
		}

		/*
		 * Vorberechnungen
		 */
		String fromDate = Long.toString(super.getFromDate().getTime());
		String toDate = Long.toString(super.getToDate().getTime());
		projektleiter = (Firmenrolle) super.getServer().getObject(2000011L);

		// A second header element follows the one written by addKopfdaten; it carries the node
		// name and the period bounds as millisecond values.
		super.insertTag("header", true);
		super.insertTag("name_of_arrangement_node", super.getAufrufObjekt().getName());
		super.insertTag("start_date", fromDate, true);
		super.addAttribute("unit", "milliseconds");
		super.setTagZeigerAufParent();
		super.insertTag("end_date", toDate, true);
		super.addAttribute("unit", "milliseconds");
		// Returning to the root closes both end_date and this header in one step, so the projects
		// are written at root level.
		super.setTagZeigerAufRoot();

		int amount = 0;

		for (ProjektElement projektElement : objectOfInteresst) {
			// The progress total sums the sub elements of each root element;
			// addProjektElementRecursive advances the bar once per element it visits.
			amount += projektElement.getAllSubProjektElemente().size();
		}

		super.setCountableObjectsForProgressBar(amount);
		this.addProjektElementRecursive(objectOfInteresst);
	}

	protected void addKopfdaten() {
		super.insertTag("header", true);

		if ((this.getKriteriumOfMap(8) != null) && this.getKriteriumOfMap(8).equals("nicht_nur_pv_projekte")) {
			super.insertTag("TAG_PARAMETER", "nicht_nur_pv_projekte");
			isAlleProjekte = true;
		}

		super.setTagZeigerAufParent();
	}

	@Override
	public void addTranslations() {
		final Translator translator = super.getTranslator();
		if (translator == null) {
			return;
		}

		super.insertTag("translations", true);

		super.insertTag("translated", true);
		super.addAttribute("key", "Stand: %1s");
		super.addAttribute("value", translator.translate("Stand: %1s"), true);

		super.insertTag("translated", true);
		super.addAttribute("key", "Seite %1s von %2s");
		super.addAttribute("value", translator.translate("Seite %1s von %2s"), true);

		super.insertTag("translated", true);
		super.addAttribute("key", "TS-Projektübersicht");
		super.addAttribute("value", translator.translate("TS-Projektübersicht"), true);

		super.insertTag("translated", true);
		super.addAttribute("key", "TS-Projektübersicht (Zeitraum: %1s - %2s)");
		super.addAttribute("value", translator.translate("TS-Projektübersicht (Zeitraum: %1s - %2s)"), true);

		super.insertTag("translated", true);
		super.addAttribute("key", "Kunde");
		super.addAttribute("value", translator.translate("Kunde"), true);

		super.insertTag("translated", true);
		super.addAttribute("key", "Projekt-\nleiter");
		super.addAttribute("value", translator.translate("Projekt-\nleiter"), true);

		super.insertTag("translated", true);
		super.addAttribute("key", "Projekt");
		super.addAttribute("value", translator.translate("Projekt"), true);

		super.insertTag("translated", true);
		super.addAttribute("key", "Erweiterte\nBezeichnung");
		super.addAttribute("value", translator.translate("Erweiterte\nBezeichnung"), true);

		super.insertTag("translated", true);
		super.addAttribute("key", "Bearbeiter");
		super.addAttribute("value", translator.translate("Bearbeiter"), true);

		super.insertTag("translated", true);
		super.addAttribute("key", "Ressource");
		super.addAttribute("value", translator.translate("Ressource"), true);

		super.insertTag("translated", true);
		super.addAttribute("key", "Ressourcen-\nStatus");
		super.addAttribute("value", translator.translate("Ressourcen-\nStatus"), true);

		super.insertTag("translated", true);
		super.addAttribute("key", "Projekt-\nNr.");
		super.addAttribute("value", translator.translate("Projekt-\nNr."), true);

		super.insertTag("translated", true);
		super.addAttribute("key", "Projekt-\nstatus");
		super.addAttribute("value", translator.translate("Projekt-\nstatus"), true);

		super.insertTag("translated", true);
		super.addAttribute("key", "Start-\ntermin");
		super.addAttribute("value", translator.translate("Start-\ntermin"), true);

		super.insertTag("translated", true);
		super.addAttribute("key", "End-\ntermin");
		super.addAttribute("value", translator.translate("End-\ntermin"), true);

		super.setTagZeigerAufParent();
	}

	private void addProjektElementRecursive(final List<ProjektElement> wurzelProjekteList) {
		for (final ProjektElement projektElement : wurzelProjekteList) {
			// Once a warning has been set the walk stops; the return leaves only this level, and
			// each calling level returns at its own next check.
			if (this.getExitWithWarning() != null && !this.getExitWithWarning().isEmpty()) {
				return;
			}
			super.checkAndSetNextProgressbarValue();
			// Only elements with work packages get a project element; elements without them are
			// still visited for their children.
			if ((projektElement.getArbeitspakete() != null) && (projektElement.getArbeitspakete().size() > 0)) {
				super.insertTag("project", true);
				this.addProjektElement(projektElement);
				// The pointer goes back out before recursing, so child projects become siblings of
				// this project rather than nested inside it.
				super.setTagZeigerAufParent();
			}

			if ((projektElement.getChildren() != null) && !projektElement.getChildren().isEmpty()) {
				this.addProjektElementRecursive(projektElement.getChildren());
			}
		}
	}

	private void addProjektElement(final ProjektElement projektElement) {
		// The customer element is left out entirely when no external customer is found for the
		// element.
		final Company nearestKundeExtern = projektElement.getNearestKundeExtern();
		if (nearestKundeExtern != null) {
			super.insertTag("customer", true);
			this.addCustomer(nearestKundeExtern);
			super.setTagZeigerAufParent();
		}

		final List<XProjektelementFirmenrollePerson> rollen = projektElement.getRollen();

		for (final XProjektelementFirmenrollePerson xProjektelementFirmenrollePerson : rollen) {
			// Every role link of the element is written through the shared helper, one entry per
			// link.
			HelperObjectToXmlMaker.getInstance().addProjektelementFirmenrollePerson(this, true, xProjektelementFirmenrollePerson, false);
		}

		super.insertTag("project_name", projektElement.getName());
		super.insertTag("extended_project_name", projektElement.getNameErweitert());
		super.insertTag("project_number", projektElement.getProjektNummerFull());
		// A missing real start or end date is written as "-" in place of milliseconds, and the
		// unit attribute is still added.
		super.insertTag(
				"start_date",
				(projektElement.getRealDatumStart() == null) ? "-" : Long.toString(projektElement.getRealDatumStart()
						.getTime()), true);
		super.addAttribute("unit", "milliseconds");
		super.setTagZeigerAufParent();
		super.insertTag(
				"end_date",
				(projektElement.getRealDatumEnde() == null) ? "-" : Long.toString(projektElement.getRealDatumEnde()
						.getTime()), true);
		super.addAttribute("unit", "milliseconds");
		super.setTagZeigerAufParent();
		// The status name is resolved through the server.
		super.insertTag("project_status", projektElement.getStatus().getName(this.getServer()));

		for (final Arbeitspaket arbeitspaket : projektElement.getArbeitspakete()) {
			// Work packages without assignments are skipped, so each written work_package has at
			// least one resource.
			if ((arbeitspaket.getZuordnungen() != null) && !arbeitspaket.getZuordnungen().isEmpty()) {
				super.insertTag("work_package", true);
				this.addArbeitspaket(arbeitspaket);
				super.setTagZeigerAufParent();
			}
		}
	}

	private void addCustomer(final Company kunde) {
		// A missing customer name is written as "-".
		super.insertTag("customer_name", (kunde.getName() == null) ? "-" : kunde.getName());

	}

	private void addArbeitspaket(final Arbeitspaket arbeitspaket) {
		super.insertTag("work_package_name", (arbeitspaket.getName() == null) ? "-" : arbeitspaket.getName());
		super.insertTag("work_package_number", String.valueOf(arbeitspaket.getNummer()));

		for (final IAbstractAPZuordnung abstractAPZuordnung : arbeitspaket.getZuordnungen()) {
			// Each assignment gets its own resource element, filled by addApZuordnung and then
			// given its status, or "-" when it has none.
			super.insertTag("ressource", true);
			this.addApZuordnung(abstractAPZuordnung);

			final APStatus status = abstractAPZuordnung.getAPStatus();
			super.insertTag("ressource_status", (status == null) ? "-" : status.getName(), false);

			super.setTagZeigerAufParent();
		}
	}

	private void addApZuordnung(final IAbstractAPZuordnung abstractAPZuordnung) {
		APZuordnungPerson zuordnung = null;
		// Only person assignments contribute a name and dates; team and skill assignments leave
		// the resource with just its status, and unknown types are also logged as errors.
		if (abstractAPZuordnung instanceof APZuordnungPerson) {
			zuordnung = (APZuordnungPerson) abstractAPZuordnung;
			// Either a missing person or a missing person name yields "-".
			super.insertTag("name_of_ressource", (zuordnung.getPerson_2() == null) ? "-" : zuordnung.getPerson_2()
					.getName() == null ? "-" : zuordnung.getPerson_2().getName());
			// Start and end dates follow the same "-" rule and millisecond format as the project
			// dates.
			super.insertTag("start_date", (zuordnung.getRealDatumStart() == null) ? "-" : Long.toString(zuordnung
					.getRealDatumStart().getTime()), true);
			super.addAttribute("unit", "milliseconds");
			super.setTagZeigerAufParent();
			super.insertTag("end_date", (zuordnung.getRealDatumEnde() == null) ? "-" : Long.toString(zuordnung
					.getRealDatumEnde().getTime()), true);
			super.addAttribute("unit", "milliseconds");
			super.setTagZeigerAufParent();
		} else if (abstractAPZuordnung instanceof APZuordnungTeam) {
		} else if (abstractAPZuordnung instanceof APZuordnungSkills) {
		} else {
			log.error("XmlVorlageTsProjektuebersicht -> addApZuordnung(IAbstractAPZuordnung):\n\tKlasse nicht als AP-Ressource bekannt: {}",
					abstractAPZuordnung.getClass().getName());
		}
	}
}
