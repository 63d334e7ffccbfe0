/*
 * Builds an XML project overview report for an ordering node or a personal ordering node.
 * fillDocument first checks the call object, then writes a parameter header that may switch the
 * report to all project types. It gathers project elements through
 * XmlVorlageObjectsOfInteresstGetter and, unless switched, keeps only PV-type projects. It then
 * writes a header with the node name and reporting period, sets the progress bar total and walks
 * the project trees recursively. Each project element that has work packages gets its customer,
 * roles, names, number, real dates and status, followed by every work package that has assignments
 * and each assignment with its resource data. addTranslations writes key/value label pairs
 * whenever a translator is present.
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
	
	/**
	 * In the shown code the logger only records assignments of an unknown kind.
	 */
	final private static Logger log = LoggerFactory.getLogger(XmlVorlageTsProjektuebersicht.class);

	//#################################################################
	//#		                    attribute
	//#################################################################
	
	private boolean isAlleProjekte = false;

	private Firmenrolle projektleiter;

	//#################################################################
	//#		                    konstruktor
	//#################################################################

	public XmlVorlageTsProjektuebersicht(final Person loggedOnUser) throws ParserConfigurationException {
		// The logged-on user is forwarded to the base class.
		super(loggedOnUser);
	}

	//#################################################################
	//#		                public overridden methods
	//#################################################################

	public void fillDocument() throws Exception {

		/*
		 *		Prüfung: Aufrufobjekt = Ordnungsknoten oder Portfolioknoten?
		 */
		if(!(super.getAufrufObjekt() instanceof Ordnungsknoten) && !(super.getAufrufObjekt() instanceof PersoenlicherOrdnungsknoten))
			throw new ClassCastException("Das aufrufObjekt ist kein Ordnungsknoten und kein Portfolioknoten.");

		// This must run before the filter below, because it is where isAlleProjekte gets set from
		// criterion 8.
		addKopfdaten();

		// Criterion 12 is cast to Boolean, so a criterion of another type raises a
		// ClassCastException here.
		List<ProjektElement> objectOfInteresst = XmlVorlageObjectsOfInteresstGetter.getInstance()
				.getObjectOfInteresst(super.getAufrufObjekt(), (Boolean)getKriteriumOfMap(12),
						false, this.getXmlExport());


		// By default only non-null elements whose project type is PV are kept. For example, [PV,
		// other, null, PV] becomes [PV, PV].
		if(!isAlleProjekte){
			//entferne alle nicht PV-Projekte aus der liste
			final List<ProjektElement> tempList = new ArrayList<ProjektElement>();
			for (final ProjektElement projektElement: objectOfInteresst) {
				if (projektElement != null && Projekttyp.PV.equals(projektElement.getProjektTyp())) {
					tempList.add(projektElement);
				}
			}

			objectOfInteresst = tempList;
		}

		//Zeitraum, fuer den der Report generiert wurde.
		final String fromDate = Long.toString(super.getFromDate().getTime());
		// The reporting period comes from the base class and is written as epoch milliseconds in
		// string form.
		final String toDate = Long.toString(super.getToDate().getTime());

		// Fetches a company role from the server by a fixed id and stores it in the projektleiter
		// field.
		projektleiter = (Firmenrolle) super.getServer().getObject(2000011L);

		/*
		 * Kopfdaten mit Name des Knotens und Zeitraum
		 */
		super.insertTag("header", true);

		/* Name des aufgerufenen Arrangementknoten */
		super.insertTag("name_of_arrangement_node", super.getAufrufObjekt().getName());

		/* Start des Zeitraums */
		super.insertTag("start_date", fromDate, true);
		// The unit attribute lands on start_date, and the following step back returns to the
		// header so that end_date becomes a sibling.
		super.addAttribute("unit", "milliseconds");
		super.setTagZeigerAufParent();

		/* Ende des Zeitraums */
		super.insertTag("end_date", toDate, true);
		super.addAttribute("unit", "milliseconds");
		// Jumping to the root closes both end_date and the header at once, so the project tags are
		// written at root level.
		super.setTagZeigerAufRoot();

		/*
		 * Veraendere die ProgressBar, sodass die Anzahl der zu verarbeitenden Nodes bekannt ist
		 */
		int amount = 0;
		// The progress total is the sum of sub-project-element counts over all kept roots; for
		// roots with 3 and 4 sub elements it is 7. The progress bar then advances once per element
		// the recursion visits.
		for(final ProjektElement wp : objectOfInteresst) {
			amount += wp.getAllSubProjektElemente().size();
		}
		super.setCountableObjectsForProgressBar(amount);

		addProjektElementRecursive(objectOfInteresst);

	}

	//#################################################################
	//#		                    protected methods
	//#################################################################
	protected void addKopfdaten(){

		// Writes a parameter header. TAG_PARAMETER appears only when criterion 8 equals the string
		// "nicht_nur_pv_projekte".
		super.insertTag("header", true);

		// A null criterion or any other value leaves isAlleProjekte unchanged. Nothing in the
		// shown code sets it back to false.
		if (this.getKriteriumOfMap(8) != null && this.getKriteriumOfMap(8).equals("nicht_nur_pv_projekte")) {
			super.insertTag("TAG_PARAMETER", "nicht_nur_pv_projekte");
			isAlleProjekte = true;
		}

		super.setTagZeigerAufParent();
	}

	//#################################################################
	//#		                    private methods
	//#################################################################

	@Override
	public void addTranslations() {
		// Without a translator, no translations element is written at all.
		final Translator translator = super.getTranslator();
		if(translator == null)
			return;

		super.insertTag("translations", true);

		super.insertTag("translated", true);
		// Each key is the untranslated label text, including the line breaks used for column
		// headers, and the value is the translator's result for exactly that text.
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

		// Closes the translations element.
		super.setTagZeigerAufParent();
	}

	/**
	 * Fügt Projekt-Elemente und dessen Unterelemente rekursiv hinzu.
	 * Die Methode kann das komplette Unter-Projektbaum erzeugen.
	 * @param wurzelProjekteList
	 */
	private void addProjektElementRecursive(final List<ProjektElement> wurzelProjekteList) {

		// The warning check runs before each element, so once any warning text is set, this level
		// and every enclosing recursion level stop.
		for(final ProjektElement wp : wurzelProjekteList){
			if(getExitWithWarning() != null && !getExitWithWarning().isEmpty())
				return;

			/*
			 * Gebe den Fortschritt in der ProgressBar an
			 */
			super.checkAndSetNextProgressbarValue();

			// An element without work packages produces no project tag, but its children are still
			// visited.
			if(wp.getArbeitspakete() != null && wp.getArbeitspakete().size()>0){
				super.insertTag("project", true);
				addProjektElement(wp);
				super.setTagZeigerAufParent();
			}

			// Children are visited after the project tag has been closed, so nested projects come
			// out as siblings at the same level, not nested inside each other.
			if(wp.getChildren() != null && !wp.getChildren().isEmpty())
				addProjektElementRecursive(wp.getChildren());

		}
	}

	private void addProjektElement(final ProjektElement projektElement) {

		// A customer tag is written only when a nearest external customer exists.
		final Company kunde = projektElement.getNearestKundeExtern();
		if(kunde != null){
			super.insertTag("customer", true);
			addCustomer(kunde);
			super.setTagZeigerAufParent();
		}

		List<XProjektelementFirmenrollePerson> rollen = projektElement.getRollen();

		// Each role assignment is written by the shared helper into this document.
		for(final XProjektelementFirmenrollePerson xProjektelementFirmenrollePerson : rollen){
			HelperObjectToXmlMaker.getInstance()
				.addProjektelementFirmenrollePerson(this,
						true, xProjektelementFirmenrollePerson, false);
		}

		super.insertTag("project_name", projektElement.getName());

		super.insertTag("extended_project_name", projektElement.getNameErweitert());

		super.insertTag("project_number", projektElement.getProjektNummerFull());

		/* Real Start des Projektelements */
		super.insertTag("start_date",
				projektElement.getRealDatumStart() == null ? "-" : Long.toString(projektElement.getRealDatumStart().getTime()),
						true);
		// A missing real start is written as "-" but still gets the milliseconds unit attribute;
		// the real end below is handled the same way.
		super.addAttribute("unit", "milliseconds");
		super.setTagZeigerAufParent();

		/* Real Ende des Projektelements */
		super.insertTag("end_date", (projektElement.getRealDatumEnde() == null) ? "-"
				: Long.toString(projektElement.getRealDatumEnde()
				.getTime()), true);
		super.addAttribute("unit", "milliseconds");
		super.setTagZeigerAufParent();

        // The status name is resolved with the server instance.
        super.insertTag("project_status", projektElement.getStatus().getName(super.getServer()));

        // Work packages without assignments are skipped, so a project tag can end up with no
        // work_package children.
        for(final Arbeitspaket arbeitspaket : projektElement.getArbeitspakete() )
			if (arbeitspaket.getZuordnungen() != null && !arbeitspaket.getZuordnungen().isEmpty()) {
			super.insertTag("work_package", true);
			addArbeitspaket(arbeitspaket);
			super.setTagZeigerAufParent();
		}

	}

	private void addCustomer(final Company kunde) {

		// A missing customer name is written as "-".
		super.insertTag("customer_name", (kunde.getName() == null) ? "-" : kunde.getName());
	}

	private void addArbeitspaket(final Arbeitspaket arbeitspaket) {

		super.insertTag("work_package_name", (arbeitspaket.getName() == null) ? "-" : arbeitspaket.getName());

		super.insertTag("work_package_number", String.valueOf(arbeitspaket.getNummer()));

		for(final IAbstractAPZuordnung abstractApZuordnung : arbeitspaket.getZuordnungen()){

			// Each assignment gets one ressource tag, holding its kind-specific data first and
			// then its status.
			super.insertTag("ressource", true);

			addApZuordnung(abstractApZuordnung);

			final APStatus apStatus = abstractApZuordnung.getStatus();
			// This tag is inserted with false, unlike the dated tags, so the following step back
			// closes ressource itself.
			super.insertTag("ressource_status", (apStatus == null) ? "-" : apStatus.getName(), false);

			super.setTagZeigerAufParent();

		}
	}

	/**
	 * Only person assignments get a name and real dates. Team and skill assignments get only the
	 * status written by the caller, and unknown kinds are logged and otherwise skipped.
	 */
	private void addApZuordnung(final IAbstractAPZuordnung abstractApZuordnung) {

		APZuordnungPerson zuordnung = null;
		if(abstractApZuordnung instanceof APZuordnungPerson){

			zuordnung = (APZuordnungPerson) abstractApZuordnung;

			// "-" is written both when no person is assigned and when the person has no name.
			super.insertTag("name_of_ressource", (zuordnung.getPerson_2() == null) ? "-"
					: (zuordnung.getPerson_2().getName() == null) ? "-" : zuordnung.getPerson_2().getName());

			super.insertTag("start_date", (zuordnung.getRealDatumStart() == null) ? "-"
					: Long.toString(zuordnung.getRealDatumStart().getTime()), true);
			super.addAttribute("unit", "milliseconds");
			super.setTagZeigerAufParent();

			super.insertTag("end_date", (zuordnung.getRealDatumEnde() == null) ? "-"
					: Long.toString(zuordnung.getRealDatumEnde().getTime()), true);
			super.addAttribute("unit", "milliseconds");
			super.setTagZeigerAufParent();
		}
		else if(abstractApZuordnung instanceof APZuordnungTeam){
			// Team-Zuordnungen erhalten keine weiteren Angaben
		}
		else if(abstractApZuordnung instanceof APZuordnungSkills){
			// Skill-Zuordnungen erhalten keine weiteren Angaben
		}
		else
			log.error("XmlVorlageTsProjektuebersicht -> addApZuordnung(IAbstractAPZuordnung):\n"
					+ "\tKlasse nicht als AP-Ressource bekannt: {}", abstractApZuordnung.getClass().getName());

	}

}
