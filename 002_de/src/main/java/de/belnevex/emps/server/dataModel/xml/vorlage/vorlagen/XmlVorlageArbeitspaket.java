/*
 * Builds an XML report of a project's work packages and their resource allocations, using the
 * tag-pointer methods inherited from AbstractXmlVorlage. fillDocument() checks the caller object,
 * writes the header, sizes the progress bar and hands over to fillDocument(ProjektElement). That
 * method reads one of two sources: the recursive XProjektLieferLeistungsart list when
 * isZukunftsProjekt is true, otherwise the Arbeitspaket list sorted by number. Each entry becomes
 * a work_package element holding one ressource element per person, team or qualification
 * allocation, while addTranslations writes the label translations separately. Every element opened
 * with insertTag(..., true) must be left again with setTagZeigerAufParent before the method
 * returns, or later elements end up nested in the wrong parent.
 */
package de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.base.util.comparatoren.ComparatorArbeitspaketNummerFull;
import de.belnevex.emps.server.dataModel.Activity;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.XPersonXProjektLieferLeistungsart;
import de.belnevex.emps.server.dataModel.projekte.XProjektLieferLeistungsart;
import de.belnevex.emps.server.dataModel.projekte.XTeamXProjektLieferLeistungsart;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungPerson;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungSkills;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungTeam;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractAPZuordnung;
import de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen.hilfsklassen.HelperObjectToXmlMaker;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;

/**
 * Declares no fields of its own; the document, translator, criteria, warning and progress state it
 * works on all come from AbstractXmlVorlage.
 */
public class XmlVorlageArbeitspaket extends AbstractXmlVorlage {

	/**
	 * The declared ParserConfigurationException comes from the base constructor, which receives
	 * the logged-on user.
	 */
	public XmlVorlageArbeitspaket(Person loggedOnUser)
			throws ParserConfigurationException {
		super(loggedOnUser);
	}

	
	/**
	 * Entry point without arguments: the object to report on comes from getAufrufObjekt. Anything
	 * other than a ProjektElement, null included, is rejected with ClassCastException before any
	 * tag is written.
	 */
	@Override
	public void fillDocument() throws ClassCastException {
		if(!(super.getAufrufObjekt() instanceof ProjektElement)){
			throw new ClassCastException("Das aufrufObjekt ist kein ProjektElement.");
		}
		
		ProjektElement projektElement = (ProjektElement)super.getAufrufObjekt();
		// The header is written first, so it comes before every work_package element in the
		// document.
		addKopfdaten();
		// The progress total must count the same list that fillDocument(ProjektElement) walks,
		// because that method advances the bar once per list entry, nulls included; for example 12
		// work packages give a total of 12 and twelve steps.
		if(projektElement.isZukunftsProjekt()){
			super.setCountableObjectsForProgressBar(projektElement.getXLieferundLeistungsartenRekursive().size());
		}
		else{
			super.setCountableObjectsForProgressBar(projektElement.getAllArbeitspakete().size());
		}
		
		fillDocument(projektElement);
	}
	

	/**
	 * Walks one of the two lists and writes one work_package element per non-null entry. It can
	 * also be called directly with a project element, but then no header is written and the
	 * progress total is not set here.
	 */
	public void fillDocument(ProjektElement projektElement) {
		
		if(projektElement.isZukunftsProjekt()){
			List<XProjektLieferLeistungsart> list = projektElement.getXLieferundLeistungsartenRekursive();
			for (XProjektLieferLeistungsart arbeitspaket : list) {
				// Stops as soon as the base class holds a non-empty warning and keeps the elements
				// written so far. The check runs before each entry, so a warning raised while one
				// entry is written ends the loop at the next one.
				if(getExitWithWarning()!=null && !getExitWithWarning().isEmpty()){
					return;
				}
				// The bar advances before the null check, so skipped null entries still count
				// toward the total set in fillDocument().
				super.checkAndSetNextProgressbarValue();
				if(arbeitspaket == null){continue;}
				addXProjektLieferLeistungsartToXml(arbeitspaket);
			}
		}
		else{
			List<Arbeitspaket> list = projektElement.getAllArbeitspakete();
			// Sorts the list returned by getAllArbeitspakete in place by full work-package number,
			// so the XML lists packages in number order. The future-project branch above keeps the
			// order its list already has.
			Collections.sort(list, new ComparatorArbeitspaketNummerFull());
			for (Arbeitspaket arbeitspaket : list) {
				// Same early exit and progress pattern as in the future-project branch.
				if(getExitWithWarning()!=null && !getExitWithWarning().isEmpty()){
					return;
				}
				super.checkAndSetNextProgressbarValue();
				if(arbeitspaket == null){continue;}
				addArbeitspaketToXml(arbeitspaket);
			}
		}
	}

	
	
	
	
	// <header>
	protected void addKopfdaten() {
		// Opens header and moves the pointer into it, so TAG_PARAMETER becomes its child; the
		// closing setTagZeigerAufParent below returns to the outer level.
		super.insertTag("header", true);
		
		// The null test comes before equals, so a missing criterion 8 just skips the flag. The
		// same test in the person and team resource methods decides whether activity_type elements
		// are written, so the header flag and those elements depend on the same criterion value.
		if(getKriteriumOfMap(8)!=null && getKriteriumOfMap(8).equals("leistungsart")){
			super.insertTag("TAG_PARAMETER", "leistungsart");
		}

		// </header>
		super.setTagZeigerAufParent();
	}
	

	// <translations>
	@Override
	public void addTranslations() {
		Translator translator = super.getTranslator();
		
		// Without a translator, no translations element is written at all, rather than an empty
		// one.
		if(translator==null)return;
		
		// Each entry below is opened with insertTag(..., true) but has no matching
		// setTagZeigerAufParent; only one follows the whole block. Judged by that pairing, the
		// true passed with each value attribute is what leaves the entry, and dropping it would
		// nest the next entry inside the previous one.
		super.insertTag("translations", true);

		super.insertTag("translated", true);
		// The key is the untranslated text exactly as passed to translate, embedded line breaks
		// included, so key and value always come from the same literal.
		super.addAttribute("key", "Projekt-Nr.,\nAP-Nr.");
		super.addAttribute("value", translator.translate("Projekt-Nr.,\nAP-Nr."), true);

		// neuer Eintrag
		super.insertTag("translated", true);
		super.addAttribute("key", "Projekttyp");
		super.addAttribute("value", translator.translate("Projekttyp"), true);

		// neuer Eintrag
		super.insertTag("translated", true);
		super.addAttribute("key", "AP-Name\nRessourcen");
		super.addAttribute("value", translator.translate("AP-Name\nRessourcen"), true);

		// neuer Eintrag
		super.insertTag("translated", true);
		super.addAttribute("key", "AP-Verantwortlicher");
		super.addAttribute("value", translator.translate("AP-Verantwortlicher"), true);

		// neuer Eintrag
		super.insertTag("translated", true);
		super.addAttribute("key", "ERP-Status\nBenutzer-ID");
		super.addAttribute("value", translator.translate("ERP-Status\nBenutzer-ID"), true);

		// neuer Eintrag
		super.insertTag("translated", true);
		super.addAttribute("key", "AP\nStatus");
		super.addAttribute("value", translator.translate("AP\nStatus"), true);

		// neuer Eintrag
		super.insertTag("translated", true);
		super.addAttribute("key", "Ressourcen\nStatus");
		super.addAttribute("value", translator.translate("Ressourcen\nStatus"), true);

		// neuer Eintrag
		super.insertTag("translated", true);
		super.addAttribute("key", "Start-\ntermin");
		super.addAttribute("value", translator.translate("Start-\ntermin"), true);

		// neuer Eintrag
		super.insertTag("translated", true);
		super.addAttribute("key", "End-\ntermin");
		super.addAttribute("value", translator.translate("End-\ntermin"), true);

		// neuer Eintrag
		super.insertTag("translated", true);
		super.addAttribute("key", "AP\nPlan (h)");
		super.addAttribute("value", translator.translate("AP\nPlan (h)"), true);

		// neuer Eintrag
		super.insertTag("translated", true);
		super.addAttribute("key", "AP\nIst(h)");
		super.addAttribute("value", translator.translate("AP\nIst(h)"), true);

		// neuer Eintrag
		super.insertTag("translated", true);
		super.addAttribute("key", "AP\nnoch zu\nleisten (h)");
		super.addAttribute("value", translator.translate("AP\nnoch zu\nleisten (h)"), true);

		// neuer Eintrag
		super.insertTag("translated", true);
		super.addAttribute("key", "Ressource\nPlan (h)");
		super.addAttribute("value", translator.translate("Ressource\nPlan (h)"), true);

		// neuer Eintrag
		super.insertTag("translated", true);
		super.addAttribute("key", "Ressource\nIst (h)");
		super.addAttribute("value", translator.translate("Ressource\nIst (h)"), true);

		// neuer Eintrag
		super.insertTag("translated", true);
		super.addAttribute("key", "Ressource\nnoch zu\nleisten (h)");
		super.addAttribute("value", translator.translate("Ressource\nnoch zu\nleisten (h)"), true);

		// neuer Eintrag
		super.insertTag("translated", true);
		super.addAttribute("key", "F-Grad\n(%)");
		super.addAttribute("value", translator.translate("F-Grad\n(%)"), true);

		// neuer Eintrag
		super.insertTag("translated", true);
		// Key and value keep the %1s placeholder; nothing in this class fills it in.
		super.addAttribute("key", "Stand: %1s");
		super.addAttribute("value", translator.translate("Stand: %1s"), true);
		
		// neuer Eintrag
		super.insertTag("translated", true);
		super.addAttribute("key", "Arbeitspakete");
		super.addAttribute("value", translator.translate("Arbeitspakete"), true);
		

		// neuer Eintrag
		super.insertTag("translated", true);
		// Two placeholders here, and likewise left unfilled by this class.
		super.addAttribute("key", "Seite %1s von %2s");
		super.addAttribute("value", translator.translate("Seite %1s von %2s"), true);

		// neuer Eintrag
		super.insertTag("translated", true);
		super.addAttribute("key", "kein Plan");
		super.addAttribute("value", translator.translate("kein Plan"), true);

		// neuer Eintrag
		super.insertTag("translated", true);
		super.addAttribute("key", "unzureichender Plan");
		super.addAttribute("value", translator.translate("unzureichender Plan"), true);
		
		// neuer Eintrag
		super.insertTag("translated", true);
		super.addAttribute("key", "überbucht");
		super.addAttribute("value", translator.translate("überbucht"), true);
		
		// neuer Eintrag
		super.insertTag("translated", true);
		super.addAttribute("key", "Leistungsart");
		super.addAttribute("value", translator.translate("Leistungsart"), true);
	
		// </translations>
		super.setTagZeigerAufParent();
	}

	
	
	
	
	
	
	
	
	// <work_package>
	private void addArbeitspaketToXml(Arbeitspaket arbeitspaket) {
		// Opens the work_package element; everything down to the final setTagZeigerAufParent, the
		// resource elements included, becomes its child. Project number and type fall back to an
		// empty string when the project or its type is missing, so those elements are always
		// present.
		super.insertTag("work_package", true);

		// <project_number>
		super.insertTag("project_number", (arbeitspaket.getProjektElement() == null ? "" : arbeitspaket.getProjektElement().getProjektNummerFull()));
		// </project_number>

		//<project_type>
		if(arbeitspaket.getProjektElement() != null && arbeitspaket.getProjektElement().getProjektTyp() != null) {
			// The project type name goes through the translator, unlike the project number, which
			// is written as stored.
			super.insertTag("project_type", super.getTranslator().translate(arbeitspaket.getProjektElement().getProjektTyp().getName()));
		}
		else {
			super.insertTag("project_type", "");
		}
		// </project_type>
		
		// <work_package_number>
		super.insertTag("work_package_number", String.valueOf(arbeitspaket.getNummer()));
		// </work_package_number>
		
		// <name>
		String apName = arbeitspaket.getName();
		// A null or empty name falls back to the translated word "Arbeitspaket", so the name
		// element has text whenever that translation does.
		super.insertTag("name", apName != null && !apName.equals("") ? apName : super.getTranslator().translate("Arbeitspaket"));
		// </name>

		
		// <is_booking_allowed>
		if(!arbeitspaket.getProjektElement().isAbgeschlossen() && arbeitspaket.getProjektElement().getIsbuchbar()) {
			// Booking counts as allowed only when the owning project is not closed and is marked
			// bookable; if either condition fails, the "nichtbuchbar" label is used. Both outcomes
			// are translated labels, not boolean values.
			super.insertTag("is_booking_allowed", super.getTranslator().translate("buchbar"));
		}
		else {
			super.insertTag("is_booking_allowed", super.getTranslator().translate("nichtbuchbar"));
		}
		// </is_booking_allowed>

		// <work_package_status>
		super.insertTag("work_package_status", (arbeitspaket.getStatus() == null ? "" : super.getTranslator().translate(arbeitspaket.getStatus().getName())));
		// </work_package_status>
		
		
		if(arbeitspaket.getAPVerantwortlicher() != null){
			// <work_package_responsible_person>
			super.insertTag("work_package_responsible_person", true);
			// Unlike the fields above, the responsible-person element is left out entirely when
			// nobody is assigned. addPersonBasics receives this builder and fills the element just
			// opened.
			HelperObjectToXmlMaker.getInstance().addPersonBasics(this, true, arbeitspaket.getAPVerantwortlicher());
			// </work_package_responsible_person>
			super.setTagZeigerAufParent();
		}
		
		
		
		// <start_date>
		super.insertTag("start_date", String.valueOf((arbeitspaket.getRealDatumStart() == null ? 0 : arbeitspaket.getRealDatumStart().getTime())), true);
		// A missing start date becomes 0 rather than an absent element. The unit attribute is
		// added while the pointer still sits on start_date, and setTagZeigerAufParent then returns
		// to work_package.
		super.addAttribute("unit", "milliseconds");
		// </start_date>
		super.setTagZeigerAufParent();

		// <end_date>
		super.insertTag("end_date", String.valueOf((arbeitspaket.getRealDatumEnde() == null ? 0 : arbeitspaket.getRealDatumEnde().getTime())), true);
		// Same null-to-0 rule and same open, attribute, close sequence as start_date.
		super.addAttribute("unit", "milliseconds");
		// </end_date>
		super.setTagZeigerAufParent();
		
		// <plan>
		super.insertTag("plan", String.valueOf((arbeitspaket.getPlanStunden() == null ? 0 : arbeitspaket.getPlanStunden().getStundenDezimal())), true);
		// Hours are written through getStundenDezimal with unit decimal_hour, and a null value
		// becomes 0. A missing plan and a zero plan therefore look alike in the output.
		super.addAttribute("unit", "decimal_hour");
		// </plan>
		super.setTagZeigerAufParent();
		
		// <current_value>
		super.insertTag("current_value", String.valueOf((arbeitspaket.getIstStunden() == null ? 0 : arbeitspaket.getIstStunden().getStundenDezimal())), true);
		// Actual and remaining hours follow the same null-to-0 rule as plan.
		super.addAttribute("unit", "decimal_hour");
		// </current_value>
		super.setTagZeigerAufParent();
		
		// <still_to_achieve>
		super.insertTag("still_to_achieve", String.valueOf((arbeitspaket.getNochZuLeistenStunden() == null ? 0 : arbeitspaket.getNochZuLeistenStunden().getStundenDezimal())), true);
		super.addAttribute("unit", "decimal_hour");
		// </still_to_achieve>
		super.setTagZeigerAufParent();
		
		// <TAG_KEIN_PLAN>
		// <TAG_UEBERBUCHT>
		super.insertTag("TAG_KEIN_PLAN", super.changeToString(arbeitspaket.getIstKeinPlan()));
		// Both flags are turned into text by the base class's changeToString. At package level the
		// no-plan flag comes from getIstKeinPlan, while the resource methods use
		// isKeinPlanStunden.
		super.insertTag("TAG_UEBERBUCHT", super.changeToString(arbeitspaket.isUeberbuchtStunden()));
		// </TAG_KEIN_PLAN>
		// </TAG_UEBERBUCHT>
		
		// <degree_of_completion>
		super.insertTag("degree_of_completion", String.valueOf(arbeitspaket.getFortschrittStunden()), true);
		// Completion is written straight through String.valueOf with unit "double", without the
		// null-to-0 step used for the hour values.
		super.addAttribute("unit", "double");
		// </degree_of_completion>
		super.setTagZeigerAufParent();
		
		// Allocations are written in the order getZuordnungen returns them, each as a ressource
		// child of this work_package. Null entries, and any allocation that is not a person, team
		// or skills type, are skipped without output.
		for (IAbstractAPZuordnung zuordnung : arbeitspaket.getZuordnungen()) {
			if(zuordnung==null){continue;}
			if(zuordnung instanceof APZuordnungPerson){
				addMitarbeiterArbeitspaketToXml((APZuordnungPerson)zuordnung);
			}
			else if(zuordnung instanceof APZuordnungTeam){
				addTeamarbeitspaketToXml((APZuordnungTeam)zuordnung);
			}
			else if(zuordnung instanceof APZuordnungSkills){
				addQualifikationsArbeitspaketToXml((APZuordnungSkills)zuordnung);
			}
		}
		// </work_package>
		super.setTagZeigerAufParent();
	}

	
	/**
	 * Writes one person allocation as a ressource element of type employee_work_package_ressource.
	 * The person element is always written but stays empty when getPerson_2 is null, so readers
	 * must allow a person with no name fields.
	 */
	private void addMitarbeiterArbeitspaketToXml(APZuordnungPerson zuordnung) {
		// <ressource>
		super.insertTag("ressource", true);
		super.addAttribute("type", "employee_work_package_ressource");
		{
			// <person>
			super.insertTag("person", true);
			if(zuordnung.getPerson_2() != null){
				super.insertTag("forename", zuordnung.getPerson_2().getFirstname());
				super.insertTag("surname", zuordnung.getPerson_2().getSurname());
				super.insertTag("personnel_number", zuordnung.getPerson_2().getPersonelnumber());
			}
			//</person>
			super.setTagZeigerAufParent();
			
			// <ressource_status>
			super.insertTag("ressource_status", (zuordnung.getAPStatus() == null ? "" : super.getTranslator().translate(zuordnung.getAPStatus().getName())));
			//</ressource_status>
			
			// <start_date>
			super.insertTag("start_date", String.valueOf((zuordnung.getRealDatumStart() == null ? 0 : zuordnung.getRealDatumStart().getTime())), true);
			// Dates, hours and flags use the same null-to-0 and changeToString rules as the
			// work-package level, so resource rows and package rows share one format.
			super.addAttribute("unit", "milliseconds");
			//</start_date>
			super.setTagZeigerAufParent();

			// <end_date>
			super.insertTag("end_date", String.valueOf((zuordnung.getRealDatumEnde() == null ? 0 : zuordnung.getRealDatumEnde().getTime())), true);
			super.addAttribute("unit", "milliseconds");
			//</end_date>
			super.setTagZeigerAufParent();
			
			// <plan>
			super.insertTag("plan", String.valueOf((zuordnung.getPlanStunden() == null ? 0 : zuordnung.getPlanStunden().getStundenDezimal())), true);
			super.addAttribute("unit", "decimal_hour");
			//</plan>
			super.setTagZeigerAufParent();
			
			// <current_value>
			super.insertTag("current_value", String.valueOf((zuordnung.getIstStunden() == null ? 0 : zuordnung.getIstStunden().getStundenDezimal())), true);
			super.addAttribute("unit", "decimal_hour");
			//</current_value>
			super.setTagZeigerAufParent();
			
			// <still_to_achieve>
			super.insertTag("still_to_achieve", String.valueOf((zuordnung.getNochZuLeistenStunden() == null ? 0 : zuordnung.getNochZuLeistenStunden().getStundenDezimal())), true);
			super.addAttribute("unit", "decimal_hour");
			//</still_to_achieve>
			super.setTagZeigerAufParent();
			
			
			// <TAG_KEIN_PLAN>
			// <TAG_UEBERBUCHT>
			super.insertTag("TAG_KEIN_PLAN", super.changeToString(zuordnung.isKeinPlanStunden()));
			super.insertTag("TAG_UEBERBUCHT", super.changeToString(zuordnung.isUeberbuchtStunden()));
			// </TAG_KEIN_PLAN>
			// </TAG_UEBERBUCHT>
			
			// <degree_of_completion>
			super.insertTag("degree_of_completion", String.valueOf(zuordnung.getFortschrittStunden()), true);
			super.addAttribute("unit", "double");
			//</degree_of_completion>
			super.setTagZeigerAufParent();
			

			// The activity breakdown is written only under the criterion-8 test also used in
			// addKopfdaten, so it goes together with the TAG_PARAMETER flag in the header.
			if(getKriteriumOfMap(8)!=null && getKriteriumOfMap(8).equals("leistungsart")){
				// Each map entry becomes one activity_type element. Its archieved value is the
				// stored Long wrapped in Duration and written as decimal hours, and the elements
				// follow the map's own iteration order.
				Map<Activity, Long> stundensummeProLeistungsartMap = zuordnung.getMinutensummeProLeistungsart();
				for (Map.Entry<Activity, Long> entry : stundensummeProLeistungsartMap.entrySet()) {
				
					// <activity_type>
					super.insertTag("activity_type", true);
						// The activity's text is whatever changeToString derives from the Activity
						// object.
						super.insertTag("name", super.changeToString(entry.getKey()));
						super.insertTag("archieved", super.changeToString(new Duration(entry.getValue()).getStundenDezimal()));
					//</activity_type>
					super.setTagZeigerAufParent();
				}	
				
				
				
				
				// Looks up the activity valid for getPerson() with a fresh DateUtil. Example: if
				// the map holds only activity A and the current activity is B, the output lists A
				// with its sum, then B with ZERO_DURATION's decimal hours; if the current activity
				// is A, nothing extra is added.
				Activity currentActivity = zuordnung.getGueltigeLeistungsart(getPerson(), new DateUtil());
				
				//Gilt die aktuelle Leistungsart bereits für das BZ?
				if(currentActivity!=null && !stundensummeProLeistungsartMap.containsKey(currentActivity)){
					// <activity_type>
					super.insertTag("activity_type", true);
						super.insertTag("name", super.changeToString(currentActivity));
						super.insertTag("archieved", super.changeToString(Duration.ZERO_DURATION.getStundenDezimal()));
					//</activity_type>
					super.setTagZeigerAufParent();
				}					
			}
			
			
			
		}
		//</ressource>
		super.setTagZeigerAufParent();
	}
	

	/**
	 * Team counterpart of addMitarbeiterArbeitspaketToXml, with the same fields and activity
	 * breakdown. Here the resource is named by one name element built by changeToString from the
	 * team, and its type is team_work_package_ressource.
	 */
	private void addTeamarbeitspaketToXml(APZuordnungTeam zuordnung) {
		// <ressource>
		super.insertTag("ressource", true);
		super.addAttribute("type", "team_work_package_ressource");
		{
				// <name>
				super.insertTag("name", super.changeToString(zuordnung.getTeam()));
				//</name>
				
				// <ressource_status>
				super.insertTag("ressource_status", (zuordnung.getAPStatus() == null ? "" : super.getTranslator().translate(zuordnung.getAPStatus().getName())));
				//</ressource_status>
				
				// <start_date>
				super.insertTag("start_date", String.valueOf((zuordnung.getRealDatumStart() == null ? 0 : zuordnung.getRealDatumStart().getTime())), true);
				super.addAttribute("unit", "milliseconds");
				//</start_date>
				super.setTagZeigerAufParent();

				// <end_date>
				super.insertTag("end_date", String.valueOf((zuordnung.getRealDatumEnde() == null ? 0 : zuordnung.getRealDatumEnde().getTime())), true);
				super.addAttribute("unit", "milliseconds");
				//</end_date>
				super.setTagZeigerAufParent();
				
				// <plan>
				super.insertTag("plan", String.valueOf((zuordnung.getPlanStunden() == null ? 0 : zuordnung.getPlanStunden().getStundenDezimal())), true);
				super.addAttribute("unit", "decimal_hour");
				//</plan>
				super.setTagZeigerAufParent();
				
				// <current_value>
				super.insertTag("current_value", String.valueOf((zuordnung.getIstStunden() == null ? 0 : zuordnung.getIstStunden().getStundenDezimal())), true);
				super.addAttribute("unit", "decimal_hour");
				//</current_value>
				super.setTagZeigerAufParent();
				
				// <still_to_achieve>
				super.insertTag("still_to_achieve", String.valueOf((zuordnung.getNochZuLeistenStunden() == null ? 0 : zuordnung.getNochZuLeistenStunden().getStundenDezimal())), true);
				super.addAttribute("unit", "decimal_hour");
				//</still_to_achieve>
				super.setTagZeigerAufParent();
				
				
				// <TAG_KEIN_PLAN>
				// <TAG_UEBERBUCHT>
				super.insertTag("TAG_KEIN_PLAN", super.changeToString(zuordnung.isKeinPlanStunden()));
				super.insertTag("TAG_UEBERBUCHT", super.changeToString(zuordnung.isUeberbuchtStunden()));
				// </TAG_KEIN_PLAN>
				// </TAG_UEBERBUCHT>
				
				// <degree_of_completion>
				super.insertTag("degree_of_completion", String.valueOf(zuordnung.getFortschrittStunden()), true);
				super.addAttribute("unit", "double");
				//</degree_of_completion>
				super.setTagZeigerAufParent();
				

				// Same breakdown as for persons, including the zero-hour entry for a current
				// activity not yet in the map; the current activity is again looked up for
				// getPerson().
				if(getKriteriumOfMap(8)!=null && getKriteriumOfMap(8).equals("leistungsart")){
					Map<Activity, Long> stundensummeProLeistungsartMap = zuordnung.getMinutensummeProLeistungsart();
					for (Map.Entry<Activity, Long> entry : stundensummeProLeistungsartMap.entrySet()) {
					
						// <activity_type>
						super.insertTag("activity_type", true);
							super.insertTag("name", super.changeToString(entry.getKey()));
							super.insertTag("archieved", super.changeToString(new Duration(entry.getValue()).getStundenDezimal()));
						//</activity_type>
						super.setTagZeigerAufParent();
					}	
					
					
					
					
					Activity currentActivity = zuordnung.getGueltigeLeistungsart(getPerson(), new DateUtil());
					
					//Gilt die aktuelle Leistungsart bereits für das BZ?
					if(currentActivity!=null && !stundensummeProLeistungsartMap.containsKey(currentActivity)){
						// <activity_type>
						super.insertTag("activity_type", true);
							super.insertTag("name", super.changeToString(currentActivity));
							super.insertTag("archieved", super.changeToString(Duration.ZERO_DURATION.getStundenDezimal()));
						//</activity_type>
						super.setTagZeigerAufParent();
					}					
				}
				
				
				
				
				
			
		}
		//</ressource>
		super.setTagZeigerAufParent();
	}

	/**
	 * Qualification allocation, identified by getName, with the same status, date, hour, flag and
	 * completion fields. It never gets an activity_type breakdown, whatever criterion 8 holds.
	 */
	private void addQualifikationsArbeitspaketToXml(APZuordnungSkills zuordnung) {
		// <ressource>
		super.insertTag("ressource", true);
		super.addAttribute("type", "qualification_work_package_ressource");
		{
				// <name>
				super.insertTag("name", zuordnung.getName());
				//</name>
				
				// <ressource_status>
				super.insertTag("ressource_status", (zuordnung.getAPStatus() == null ? "" : super.getTranslator().translate(zuordnung.getAPStatus().getName())));
				//</ressource_status>
				
				// <start_date>
				super.insertTag("start_date", String.valueOf((zuordnung.getRealDatumStart() == null ? 0 : zuordnung.getRealDatumStart().getTime())), true);
				super.addAttribute("unit", "milliseconds");
				//</start_date>
				super.setTagZeigerAufParent();

				// <end_date>
				super.insertTag("end_date", String.valueOf((zuordnung.getRealDatumEnde() == null ? 0 : zuordnung.getRealDatumEnde().getTime())), true);
				super.addAttribute("unit", "milliseconds");
				//</end_date>
				super.setTagZeigerAufParent();
				
				// <plan>
				super.insertTag("plan", String.valueOf((zuordnung.getPlanStunden() == null ? 0 : zuordnung.getPlanStunden().getStundenDezimal())), true);
				super.addAttribute("unit", "decimal_hour");
				//</plan>
				super.setTagZeigerAufParent();
				
				// <current_value>
				super.insertTag("current_value", String.valueOf((zuordnung.getIstStunden() == null ? 0 : zuordnung.getIstStunden().getStundenDezimal())), true);
				super.addAttribute("unit", "decimal_hour");
				//</current_value>
				super.setTagZeigerAufParent();
				
				// <still_to_achieve>
				super.insertTag("still_to_achieve", String.valueOf((zuordnung.getNochZuLeistenStunden() == null ? 0 : zuordnung.getNochZuLeistenStunden().getStundenDezimal())), true);
				super.addAttribute("unit", "decimal_hour");
				//</still_to_achieve>
				super.setTagZeigerAufParent();
				
				
								
				// <TAG_KEIN_PLAN>
				// <TAG_UEBERBUCHT>
				super.insertTag("TAG_KEIN_PLAN", super.changeToString(zuordnung.isKeinPlanStunden()));
				super.insertTag("TAG_UEBERBUCHT", super.changeToString(zuordnung.isUeberbuchtStunden()));
				// </TAG_KEIN_PLAN>
				// </TAG_UEBERBUCHT>
				
				// <degree_of_completion>
				super.insertTag("degree_of_completion", String.valueOf(zuordnung.getFortschrittStunden()), true);
				super.addAttribute("unit", "double");
				//</degree_of_completion>
				super.setTagZeigerAufParent();
				
			
		}
		//</ressource>
		super.setTagZeigerAufParent();
	}

	
	
	
	
	/**
	 * Writes a future-project entry in the same work_package shape as addArbeitspaketToXml, so
	 * both branches feed one format. Only planned data is written at package level:
	 * is_booking_allowed is "-", and there are no actual, remaining, flag, completion or
	 * responsible-person elements.
	 */
	private void addXProjektLieferLeistungsartToXml(XProjektLieferLeistungsart arbeitspaket) {
		// <work_package>
		super.insertTag("work_package", true);

		// <project_number>
		super.insertTag("project_number", (arbeitspaket.getProjektElement() == null ? "" : arbeitspaket.getProjektElement().getProjektNummerFull()));
		// </project_number>
		
		//<project_type>
		if(arbeitspaket.getProjektElement() != null && arbeitspaket.getProjektElement().getProjektTyp() != null) {
			super.insertTag("project_type", super.getTranslator().translate(arbeitspaket.getProjektElement().getProjektTyp().getName()));
		}
		else {
			super.insertTag("project_type", "");
		}
		// </project_type>
		
		
		// <work_package_number>
		super.insertTag("work_package_number", String.valueOf(arbeitspaket.getNummer()));
		// </work_package_number>
		
		// <name>
		String apName = arbeitspaket.getBezeichnung();
		// The name comes from getBezeichnung here, with the same fallback to the translated
		// "Arbeitspaket". The status below is named through getName(getServer()) rather than
		// through the translator used in the regular branch.
		super.insertTag("name", apName != null && !apName.equals("") ? apName : super.getTranslator().translate("Arbeitspaket"));
		// </name>

		// <is_booking_allowed>
		super.insertTag("is_booking_allowed", "-");
		// </is_booking_allowed>

		// <work_package_status>
		super.insertTag("work_package_status", arbeitspaket.getProjektElement().getStatus().getName(getServer()));
		// </work_package_status>
		
		// <start_date>
		super.insertTag("start_date", String.valueOf((arbeitspaket.getRealDatumStart() == null ? 0 : arbeitspaket.getRealDatumStart().getTime())), true);
		super.addAttribute("unit", "milliseconds");
		// </start_date>
		super.setTagZeigerAufParent();

		// <end_date>
		super.insertTag("end_date", String.valueOf((arbeitspaket.getRealDatumEnde() == null ? 0 : arbeitspaket.getRealDatumEnde().getTime())), true);
		super.addAttribute("unit", "milliseconds");
		// </end_date>
		super.setTagZeigerAufParent();
		
		// <plan>
		super.insertTag("plan", String.valueOf((arbeitspaket.getPlanStunden() == null ? 0 : arbeitspaket.getPlanStunden().getStundenDezimal())), true);
		super.addAttribute("unit", "decimal_hour");
		// </plan>
		super.setTagZeigerAufParent();
		
		
		// All person allocations are written before all team allocations, so the resources in a
		// future work package are grouped by kind; null entries in either list are skipped.
		List<XPersonXProjektLieferLeistungsart> xpersonXprojektLlts = arbeitspaket.getXpersonXprojektLlts();
		for (XPersonXProjektLieferLeistungsart personXProjektLieferLeistungsart : xpersonXprojektLlts) {
			if(personXProjektLieferLeistungsart==null)continue;
			addXPersonXProjektLieferLeistungsartToXml(personXProjektLieferLeistungsart);
		}

		List<XTeamXProjektLieferLeistungsart> xteamXprojektLlts = arbeitspaket.getXTeamXProjektLlts();
		for (XTeamXProjektLieferLeistungsart zuordnung : xteamXprojektLlts) {
			if(zuordnung==null)continue;
			addXTeamXProjektLieferLeistungsartToXml(zuordnung);
		}
		
		// </work_package>
		super.setTagZeigerAufParent();
	}

	/**
	 * Future team allocation: the name is the team's name, or "-" when the team has none, or the
	 * allocation's own getName when no team is set. Actual, remaining, flag and completion fields
	 * are plain "-" leaves without unit attributes, so no setTagZeigerAufParent follows them.
	 */
	private void addXTeamXProjektLieferLeistungsartToXml(XTeamXProjektLieferLeistungsart zuordnung) {
		// <ressource>
		super.insertTag("ressource", true);
		super.addAttribute("type", "future_work_package_ressource");
		{
				
			if(zuordnung.getTeam() != null){
				// <name>
				String name = zuordnung.getTeam().getName() == null ? "-" : zuordnung.getTeam().getName();
				super.insertTag("name", name);
				//</name>
			}else{
				super.insertTag("name", zuordnung.getName());
			}
			
			// <ressource_status>
			super.insertTag("ressource_status", "-");
			//</ressource_status>
			
			// <start_date>
			super.insertTag("start_date", String.valueOf((zuordnung.getRealDatumStart() == null ? 0 : zuordnung.getRealDatumStart().getTime())), true);
			super.addAttribute("unit", "milliseconds");
			//</start_date>
			super.setTagZeigerAufParent();

			// <end_date>
			super.insertTag("end_date", String.valueOf((zuordnung.getRealDatumEnde() == null ? 0 : zuordnung.getRealDatumEnde().getTime())), true);
			super.addAttribute("unit", "milliseconds");
			//</end_date>
			super.setTagZeigerAufParent();
			
			// <plan>
			super.insertTag("plan", String.valueOf((zuordnung.getPlanStunden() == null ? 0 : zuordnung.getPlanStunden().getStundenDezimal())), true);
			// Plan is the only hour value carried over, with the usual null-to-0 rule and
			// decimal_hour unit.
			super.addAttribute("unit", "decimal_hour");
			//</plan>
			super.setTagZeigerAufParent();
			
			// <current_value>
			super.insertTag("current_value", "-");
			//</current_value>
			
			// <still_to_achieve>
			super.insertTag("still_to_achieve", "-");
			//</still_to_achieve>
			
			// <TAG_KEIN_PLAN>
			super.insertTag("TAG_KEIN_PLAN", "-");
			// </TAG_KEIN_PLAN>
			
			// <TAG_UEBERBUCHT>
			super.insertTag("TAG_UEBERBUCHT", "-");
			// </TAG_UEBERBUCHT>
			
			// <degree_of_completion>
			super.insertTag("degree_of_completion", "-");
			//</degree_of_completion>
			
		}
		//</ressource>
		super.setTagZeigerAufParent();
	}

	
	/**
	 * Future person allocation, with the same type future_work_package_ressource as the team
	 * variant. A reader tells the two apart by the person element here versus the name element
	 * there. When no person is set, this method also writes a name element, so the entry looks
	 * like a team entry.
	 */
	private void addXPersonXProjektLieferLeistungsartToXml(XPersonXProjektLieferLeistungsart zuordnung) {
		// <ressource>
		super.insertTag("ressource", true);
		super.addAttribute("type", "future_work_package_ressource");
		{
				
			if(zuordnung.getPerson_2() != null){
				// <person>
				super.insertTag("person", true);
				if(zuordnung.getPerson_2() != null){
					super.insertTag("forename", zuordnung.getPerson_2().getFirstname());
					super.insertTag("surname", zuordnung.getPerson_2().getSurname());
					super.insertTag("personnel_number", zuordnung.getPerson_2().getPersonelnumber());
				}
				//</person>
				super.setTagZeigerAufParent();
			}else{
				// Without a person, the allocation's own name is used, written as a leaf directly
				// under ressource.
				super.insertTag("name", zuordnung.getName());
			}
			
			// <ressource_status>
			super.insertTag("ressource_status", "-");
			//</ressource_status>
			
			// <start_date>
			super.insertTag("start_date", String.valueOf((zuordnung.getRealDatumStart() == null ? 0 : zuordnung.getRealDatumStart().getTime())), true);
			super.addAttribute("unit", "milliseconds");
			//</start_date>
			super.setTagZeigerAufParent();

			// <end_date>
			super.insertTag("end_date", String.valueOf((zuordnung.getRealDatumEnde() == null ? 0 : zuordnung.getRealDatumEnde().getTime())), true);
			super.addAttribute("unit", "milliseconds");
			//</end_date>
			super.setTagZeigerAufParent();
			
			// <plan>
			super.insertTag("plan", String.valueOf((zuordnung.getPlanStunden() == null ? 0 : zuordnung.getPlanStunden().getStundenDezimal())), true);
			// The fields after plan repeat the "-" leaves of the team variant, so both future
			// resource kinds carry the same children.
			super.addAttribute("unit", "decimal_hour");
			//</plan>
			super.setTagZeigerAufParent();
			
			// <current_value>
			super.insertTag("current_value", "-");
			//</current_value>
			
			// <still_to_achieve>
			super.insertTag("still_to_achieve", "-");
			//</still_to_achieve>
			
			// <TAG_KEIN_PLAN>
			super.insertTag("TAG_KEIN_PLAN", "-");
			// </TAG_KEIN_PLAN>
			
			// <TAG_UEBERBUCHT>
			super.insertTag("TAG_UEBERBUCHT", "-");
			// </TAG_UEBERBUCHT>
			
			// <degree_of_completion>
			super.insertTag("degree_of_completion", "-");
			//</degree_of_completion>
			
		}
		//</ressource>
		super.setTagZeigerAufParent();
	}


	
	
}
