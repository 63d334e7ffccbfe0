/*
 * Builds an XML work-package list for one person over the period given by getFromDate and
 * getToDate. fillDocument gathers four sources: the person's own work-package assignments, the
 * person's virtual work packages, the assignments of the person's team, and the person's
 * future-project resources. It writes a header and then one group of work_package elements per
 * source, in that order. All output goes through the inherited insertTag, addAttribute and
 * setTagZeigerAufParent calls, which share one current-tag position, so every helper closes each
 * tag it opens and leaves that position where it found it. addTranslations separately emits
 * key/value pairs for the German labels and status names the report uses.
 */
package de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.base.util.comparatoren.ComparatorArbeitspaketNummerFull;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.VirtuellesArbeitspaket;
import de.belnevex.emps.server.dataModel.Workcontract;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.XPersonXProjektLieferLeistungsart;
import de.belnevex.emps.server.dataModel.projekte.XProjektLieferLeistungsart;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractBuchbareAPZuordnung;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;

/**
 * Report template for a person. fillDocument needs getAufrufObjekt to return a Person. The
 * protected helpers write into the document the base class holds.
 */
public class XmlVorlageArbeitspaketlistePerson extends AbstractXmlVorlage{

	/**
	 * Display name written as the type_name attribute and as project_number for virtual packages.
	 * addTranslations registers the same German text as a key, so replacing this value in a
	 * subclass breaks the match with that key.
	 */
	protected String stringVirtuellesAP = "Virtuelles Arbeitspaket";
	/**
	 * Written as type_name for team rows. Its text also appears as a key in addTranslations.
	 */
	protected String stringTeamRessource = "Team Ressource";
	/**
	 * Written as type_name for the person's own assignment rows. Its text also appears as a key in
	 * addTranslations.
	 */
	protected String stringMitarbeiterRessource = "Mitarbeiter Ressource";
	/**
	 * Written as type_name for future-project rows. Its text also appears as a key in
	 * addTranslations.
	 */
	protected String stringZukunftsprojektRessource = "Zukunftsprojekt-Ressource";
	
	
	/**
	 * The logged-on user is only handed to the base constructor, which may throw
	 * ParserConfigurationException while setting up the XML document.
	 */
	public XmlVorlageArbeitspaketlistePerson(Person loggedOnUser) throws ParserConfigurationException {
		super(loggedOnUser);
	}


	@Override
	public void fillDocument() throws Exception
	{
		// The type check runs before anything is written, so a wrong calling object leaves the
		// document untouched.
		if( !(super.getAufrufObjekt() instanceof Person ) ){
			throw new ClassCastException("Das aufrufObjekt ist keine Person.");
		}
		Person person = (Person)super.getAufrufObjekt();
		
		DateUtil erstellungsdatum = new DateUtil();
		DateUtil fromDate = super.getFromDate();
		DateUtil toDate = super.getToDate();
		
		// Every flag is false. The same four values go unchanged to getAPZuordnungen for both the
		// person and the team.
		boolean ignoreRuht = false;
		boolean ignoreErledigt = false;
		boolean ignorePlanung = false;	
		boolean ignoreNichtBuchbar = false;
		
		List<IAbstractBuchbareAPZuordnung> mitarbeiterArbeitspaketList = person.getAPZuordnungen(fromDate, toDate, ignoreRuht, ignoreErledigt, ignorePlanung);
		List<VirtuellesArbeitspaket> virtuellesArbeistspaketList = person.getAllVirtuelleArbeitspakete();
		// Filled below. It stays empty when the person has no team or no work contract in the
		// period belongs to that team.
		List<IAbstractBuchbareAPZuordnung> teamArbeitspaketList = new LinkedList<IAbstractBuchbareAPZuordnung>();

		List<? extends Workcontract> workContractList = person.getWorkContract(fromDate, toDate);
		Team team = person.getTeam();
		if(team != null){
			
			// Team assignments are added once per matching contract. Two contracts with the same
			// team therefore add the same list twice, and fillDocumentWithArbeitspaket collapses
			// such repeats into one work_package per package.
			for (Workcontract workcontract : workContractList) {
				Team teamOfWC = workcontract.getTeam();
				if(team.equals(teamOfWC)){
					teamArbeitspaketList.addAll(teamOfWC.getAPZuordnungen(fromDate, toDate, ignoreRuht, ignoreErledigt, ignorePlanung, ignoreNichtBuchbar));
				}	
			}
		}
		
		
		// The order of these calls fixes the order of the groups in the output: header, own
		// assignments, virtual packages, team assignments, then future-project resources.
		this.fillDocumentWithHeader(erstellungsdatum, fromDate, toDate);
		this.fillDocumentWithArbeitspaket(mitarbeiterArbeitspaketList, person, "employee_work_package_ressource", stringMitarbeiterRessource);
		this.fillDocumentWithVAP(virtuellesArbeistspaketList, person, "virtual_work_package_ressource");
		// person.getTeam() may be null here. In that case the list is empty, because it is only
		// filled inside the team != null branch, so nothing is written.
		this.fillDocumentWithArbeitspaket(teamArbeitspaketList, person.getTeam(), "team_work_package_ressource", stringTeamRessource);
		
		
		// Orders future-project resources by project number, then by the
		// XProjektLieferLeistungsart number. Both keys are compared as text with the
		// default-locale Collator. The fallback numbers 9 and 10 become "9" and "10", and "10"
		// sorts first because '1' precedes '9'.
		Comparator<XPersonXProjektLieferLeistungsart> comparator = new Comparator<XPersonXProjektLieferLeistungsart>() {
			@Override
			public int compare(XPersonXProjektLieferLeistungsart o1, XPersonXProjektLieferLeistungsart o2) {
				// A fresh Collator for the default locale is fetched on every comparison.
				Collator collator = Collator.getInstance();
				// For non-null arguments both tests are true. Only a null argument reaches this
				// branch, and it sorts a null before any non-null entry: o1 present and o2 null
				// gives 1.
				if (!(o1 instanceof XPersonXProjektLieferLeistungsart && o2 instanceof XPersonXProjektLieferLeistungsart)) {
					if (o1 instanceof XPersonXProjektLieferLeistungsart) {
						return 1;
					} else if (o2 instanceof XPersonXProjektLieferLeistungsart) {
						return -1;
					} else {
						return 0;
					}
				} else {
					XPersonXProjektLieferLeistungsart personXProjektLieferLeistungsart1 = o1;
					XPersonXProjektLieferLeistungsart personXProjektLieferLeistungsart2 = o2;
					
					ProjektElement projektElement1 = personXProjektLieferLeistungsart1.getXProjektLieferLeistungsart().getProjektElement();
					ProjektElement projektElement2 = personXProjektLieferLeistungsart2.getXProjektLieferLeistungsart().getProjektElement();
					
					String nummerFull1 = null;
					String nummerFull2 = null;
					
					// Entries without a project element sort before all others; two such entries
					// compare as equal and keep their relative order, because Collections.sort is
					// stable.
					if(projektElement1 != null && projektElement2 != null ){
						
						// Both full project numbers pass through the same StringUtils transform,
						// so the collator compares like with like.
						nummerFull1 = StringUtils.getComparableProjektknotennummer(projektElement1.getProjektNummerFull());
						nummerFull2 = StringUtils.getComparableProjektknotennummer(projektElement2.getProjektNummerFull());
						
						// The second key is only consulted when the transformed project numbers
						// are equal.
						int ret = collator.compare(nummerFull1, nummerFull2);
						if (ret != 0) {
							return ret;
						} else {
							Integer nummer1 = personXProjektLieferLeistungsart1.getXProjektLieferLeistungsart().getNummer();
							Integer nummer2 = personXProjektLieferLeistungsart2.getXProjektLieferLeistungsart().getNummer();
							
							// A missing number sorts before a present one, and two missing numbers
							// compare equal.
							if(nummer1 == null && nummer2 == null){
								return 0;
							}else if(nummer1 == null){
								return -1;
							}else if(nummer2 == null){
								return 1;
							}else{
								nummerFull1 = nummer1.toString();
								nummerFull2 = nummer2.toString();
								return collator.compare(nummerFull1, nummerFull2);
							}
						}
					} else if (projektElement1 != null || projektElement2 != null) {
						return projektElement1 == null ? -1 : 1;
					}
				}
				return 0;			
			}
		};
		
		List<XPersonXProjektLieferLeistungsart> zukunftsprojektRessourceList = new ArrayList<XPersonXProjektLieferLeistungsart>();

		// The result is copied into a new list, so the sort below reorders only this copy and not
		// the list the person returned.
		zukunftsprojektRessourceList.addAll(person.getXProjektLLA(fromDate, toDate, true));
		Collections.sort(zukunftsprojektRessourceList, comparator);
		
		// Written last, in the order set by the comparator above.
		this.fillDocumentWithZukungtprojektRessourcePerson(zukunftsprojektRessourceList, "future_work_package_ressource", stringZukunftsprojektRessource);
	}


	/**
	 * Does nothing when no translator is set. Otherwise each entry pairs the untranslated German
	 * text as key with the translator's output as value. The keys include the four type-name
	 * fields and the status names.
	 */
	@Override
	public void addTranslations()
	{

		Translator translator = super.getTranslator();
		if( translator == null )
			return;

		// Opens the translations block. Only the one setTagZeigerAufParent after the last entry
		// follows, at the end of the method.
		super.insertTag("translations", true);
		super.insertTag("translated", true);
		super.addAttribute("key", "Stand: %1s");
		super.addAttribute("value", translator.translate("Stand: %1s"), true);

		super.insertTag("translated", true);
		super.addAttribute("key", "Seite %1s von %2s");
		super.addAttribute("value", translator.translate("Seite %1s von %2s"), true);

		super.insertTag("translated", true);
		super.addAttribute("key", "Arbeitspaketliste");
		super.addAttribute("value", translator.translate("Arbeitspaketliste"), true);
		
		super.insertTag("translated", true);
		super.addAttribute("key", "Arbeitspaketliste (Zeitraum: %1s - %2s)");
		super.addAttribute("value", translator.translate("Arbeitspaketliste (Zeitraum: %1s - %2s)"), true);
		
		super.insertTag("translated", true);
		super.addAttribute("key", "Projekt-Nr.");
		super.addAttribute("value", translator.translate("Projekt-Nr."), true);
		
		super.insertTag("translated", true);
		super.addAttribute("key", "Projektname");
		super.addAttribute("value", translator.translate("Projektname"), true);
		
		super.insertTag("translated", true);
		super.addAttribute("key", "Projekttyp");
		super.addAttribute("value", translator.translate("Projekttyp"), true);
		
		super.insertTag("translated", true);
		super.addAttribute("key", "AP-Nr.");
		super.addAttribute("value", translator.translate("AP-Nr."), true);

		super.insertTag("translated", true);
		super.addAttribute("key", "AP-Name");
		super.addAttribute("value", translator.translate("AP-Name"), true);

		super.insertTag("translated", true);
		super.addAttribute("key", "Ressourcentyp");
		super.addAttribute("value", translator.translate("Ressourcentyp"), true);

		super.insertTag("translated", true);
		super.addAttribute("key", "Person/Team\nder Ressource");
		super.addAttribute("value", translator.translate("Person/Team\nder Ressource"), true);
			
		super.insertTag("translated", true);
		super.addAttribute("key", "Res.\nStart-\ntermin");
		super.addAttribute("value", translator.translate("Res.\nStart-\ntermin"), true);

		super.insertTag("translated", true);
		super.addAttribute("key", "Res.\nEnd-\ntermin");
		super.addAttribute("value", translator.translate("Res.\nEnd-\ntermin"), true);

		super.insertTag("translated", true);
		super.addAttribute("key", "Res.\nStatus");
		super.addAttribute("value", translator.translate("Res.\nStatus"), true);
		
		super.insertTag("translated", true);
		super.addAttribute("key", "Res. Plan (h)");
		super.addAttribute("value", translator.translate("Res. Plan (h)"), true);
		
		super.insertTag("translated", true);
		super.addAttribute("key", "Res.\nIst (h)");
		super.addAttribute("value", translator.translate("Res.\nIst (h)"), true);

		super.insertTag("translated", true);
		super.addAttribute("key", "Res.\nnoch zu leisten (h)");
		super.addAttribute("value", translator.translate("Res.\nnoch zu leisten (h)"), true);

		super.insertTag("translated", true);
		super.addAttribute("key", "Res.\nF-Grad\n(%)");
		super.addAttribute("value", translator.translate("Res.\nF-Grad\n(%)"), true);

		
		super.insertTag("translated", true);
		super.addAttribute("key", "AP-Status");
		super.addAttribute("value", translator.translate("AP-Status"), true);

		// Here the key is "VAP", but the value is the translation of "VAP-Typ".
		super.insertTag("translated", true);
		super.addAttribute("key", "VAP");
		super.addAttribute("value", translator.translate("VAP-Typ"), true);

		super.insertTag("translated", true);
		super.addAttribute("key", "AP Plan (h)");
		super.addAttribute("value", translator.translate("AP Plan (h)"), true);

		super.insertTag("translated", true);
		super.addAttribute("key", "AP Ist (h)");
		super.addAttribute("value", translator.translate("AP Ist (h)"), true);

		super.insertTag("translated", true);
		super.addAttribute("key", "AP noch zu leisten (h)");
		super.addAttribute("value", translator.translate("AP noch zu leisten (h)"), true);

		super.insertTag("translated", true);
		super.addAttribute("key", "AP\nF-Grad\n(%)");
		super.addAttribute("value", translator.translate("AP\nF-Grad\n(%)"), true);
		
		super.insertTag("translated", true);
		super.addAttribute("key", "Virtuelles Arbeitspaket");
		super.addAttribute("value", translator.translate("Virtuelles Arbeitspaket"), true);
		
		super.insertTag("translated", true);
		super.addAttribute("key", "Team Ressource");
		super.addAttribute("value", translator.translate("Team Ressource"), true);

		super.insertTag("translated", true);
		super.addAttribute("key", "Mitarbeiter Ressource");
		super.addAttribute("value", translator.translate("Mitarbeiter Ressource"), true);
		
		super.insertTag("translated", true);
		super.addAttribute("key", "Zukunftsprojekt-Ressource");
		super.addAttribute("value", translator.translate("Zukunftsprojekt-Ressource"), true);
		
		// Übersetzungen für Status-Verweise
		
		super.insertTag("translated", true);
		super.addAttribute("key", "aktiv");
		super.addAttribute("value", translator.translate("aktiv"), true);
		
		super.insertTag("translated", true);
		super.addAttribute("key", "in Planung");
		super.addAttribute("value", translator.translate("in Planung"), true);
		
		super.insertTag("translated", true);
		super.addAttribute("key", "ruht");
		super.addAttribute("value", translator.translate("ruht"), true);
		
		super.insertTag("translated", true);
		super.addAttribute("key", "erledigt");
		super.addAttribute("value", translator.translate("erledigt"), true);
		
		super.insertTag("translated", true);
		super.addAttribute("key", "kein Plan");
		super.addAttribute("value", translator.translate("kein Plan"), true);
		
		super.insertTag("translated", true);
		super.addAttribute("key", "unzureichender Plan");
		super.addAttribute("value", translator.translate("unzureichender Plan"), true);
		
		super.insertTag("translated", true);
		super.addAttribute("key", "überbucht");
		super.addAttribute("value", translator.translate("überbucht"), true);
		
		// Leaves the translations block after the last entry.
		super.setTagZeigerAufParent();
	}
	

	
	/**
	 * Writes the three dates as epoch milliseconds from Date.getTime, each with a unit attribute.
	 * All three dates must be non-null. The final call leaves the header tag.
	 */
	protected void fillDocumentWithHeader(Date erstellungsDatum, Date fromDate, Date toDate)
	{
		super.insertTag("header", true);
		super.insertTag("creation_date", String.valueOf(erstellungsDatum.getTime()), true);
		super.addAttribute("unit", "milliseconds");
		super.setTagZeigerAufParent();
		super.insertTag("start_date", String.valueOf(fromDate.getTime()), true);
		super.addAttribute("unit", "milliseconds");
		super.setTagZeigerAufParent();
		super.insertTag("end_date", String.valueOf(toDate.getTime()), true);
		super.addAttribute("unit", "milliseconds");
		super.setTagZeigerAufParent();
		
		super.setTagZeigerAufParent();
	}
	
	/**
	 * Writes one work_package per distinct package in the list, sorted by
	 * ComparatorArbeitspaketNummerFull. The second argument decides the owner block: a Team gets a
	 * team block, a Person gets a person block, and anything else gets empty person blocks without
	 * assignment figures.
	 */
	protected void fillDocumentWithArbeitspaket(List<IAbstractBuchbareAPZuordnung> mitarbeiterArbeitspaketList, PersistentEMPSObject personOderTeam, String ressourceTyp, String ressourceTypName)
	{

		// Listet alle Ressourcen im Eintrag eine Person auf
		// Für jede Ressource wird noch ein einzelner Eintrag gemacht
		
		Map<Arbeitspaket, IAbstractBuchbareAPZuordnung> map = new HashMap<Arbeitspaket, IAbstractBuchbareAPZuordnung>();
		// The map keeps only the last assignment seen for each work package. The list holds each
		// work package only once, so a package that appears twice is written once.
		List<Arbeitspaket> arbeitspaketSet = new ArrayList<Arbeitspaket>();
		// Each assignment contributes its package. A package met a second time is not appended
		// again, but its map entry is overwritten.
		for (IAbstractBuchbareAPZuordnung zuordnung : mitarbeiterArbeitspaketList) {
				if (!map.containsKey(zuordnung.getArbeitspaket())) {
					arbeitspaketSet.add(zuordnung.getArbeitspaket());
				}
				map.put(zuordnung.getArbeitspaket(), zuordnung);
		}
		
		// Output follows this comparator's order, not the input order.
		Collections.sort(arbeitspaketSet, new ComparatorArbeitspaketNummerFull());
		
		for(Arbeitspaket arbeitspaket : arbeitspaketSet)
		{
			// An assignment may yield a null package. HashMap accepts null keys, so the null
			// survives the collection step and is skipped only here.
			if( arbeitspaket == null)
				continue;
			
			super.insertTag("work_package", true);
			super.addAttribute("type", "work_package");
			super.insertTag("parent_project_elements", true);
			
			
			
			// With no project element, all three project fields get "-". With a root element that
			// has no name, project_name is "" rather than "-".
			ProjektElement projektElement = arbeitspaket.getProjektElement();
			if(projektElement != null){
				super.insertTag("project_number", projektElement.getProjektNummerFull() == null ? "-" : projektElement.getProjektNummerFull());
				super.insertTag("project_name", projektElement.getRootElement() == null ? "-" : projektElement.getRootElement().getName() == null ? "" : projektElement.getRootElement().getName());
				if(projektElement.getProjektTyp() != null){
					// The project type name is passed through the translator before it is written.
					super.insertTag("project_type", super.getTranslator().translate(projektElement.getProjektTyp().getName()));
				}else{
					super.insertTag("project_type", "-");
				}
			}else{
				super.insertTag("project_number", "-");
				super.insertTag("project_name", "-");
				super.insertTag("project_type", "-");
			}

			// Closes parent_project_elements, so the ressource tag becomes its sibling inside
			// work_package.
			super.setTagZeigerAufParent();
			
			
			super.insertTag("ressource", true);
			super.addAttribute("type", ressourceTyp);
			super.addAttribute("type_name", ressourceTypName);
			// This is the last assignment seen for the package, because later entries overwrote
			// earlier ones in the map.
			IAbstractBuchbareAPZuordnung abstractBuchbareAPZuordnung = map.get(arbeitspaket);
			if( personOderTeam instanceof Team )
			{
				// Assignment figures go inside the ressource tag before the owner block.
				addApZuordnung(abstractBuchbareAPZuordnung);
				Team team = (Team)personOderTeam;
				
				super.insertTag("team", true);
				super.insertTag("team_token", team.getTeamKurzzeichen() == null ? "-" : team.getTeamKurzzeichen());
				super.insertTag("team_name", team.getName() == null ? "-" : team.getName());
				
				// The two calls close the team tag and then the ressource tag, returning to
				// work_package level.
				super.setTagZeigerAufParent();
				super.setTagZeigerAufParent();
			}
			else if( personOderTeam instanceof Person )
			{
				addApZuordnung(abstractBuchbareAPZuordnung);
				Person person = (Person)personOderTeam;
				
				super.insertTag("person", true);
				super.insertTag("forename", person.getFirstname() == null ? "-" : person.getFirstname());
				super.insertTag("surname", person.getSurname() == null ? "-" : person.getSurname());

				super.setTagZeigerAufParent();
				// Closes person, then ressource.
				super.setTagZeigerAufParent();
				
			}else{
				// Reached when personOderTeam is neither a Team nor a Person. No assignment data
				// is read, so a missing assignment cannot be dereferenced here.
				super.insertTag("person", true);
				super.insertTag("forename", "");
				super.insertTag("surname", "");
				super.setTagZeigerAufParent();
				super.setTagZeigerAufParent();
				
				super.insertTag("person", true);
				super.insertTag("forename", "");
				super.insertTag("surname", "");

				super.setTagZeigerAufParent();
				super.setTagZeigerAufParent();

			}
			
			// From here on, the figures describe the whole work package rather than the
			// assignment, and sit directly under work_package.
			super.insertTag("work_package_number", String.valueOf(arbeitspaket.getNummer()));
			super.insertTag("work_package_name", arbeitspaket.getName() == null ? "-" : arbeitspaket.getName() );
			super.insertTag("work_package_status", arbeitspaket.getStatus() == null ? "-" : arbeitspaket.getStatus().getName());
			
			// Missing hour values fall back to zero instead of "-". For the plan, an absent value
			// is written as the digits of 0.0.
			super.insertTag("plan", String.valueOf(arbeitspaket.getPlanStunden() == null ? 0.0 : arbeitspaket.getPlanStunden().getStundenDezimal()), true);
			super.addAttribute("unit", "decimal_hour");
			super.setTagZeigerAufParent();
			
			super.insertTag("current_value", String.valueOf( arbeitspaket.getIstStunden() == null ? 0 : arbeitspaket.getIstStunden().getStundenDezimal()), true);
			super.addAttribute("unit", "decimal_hour");
			super.setTagZeigerAufParent();
			
			super.insertTag("still_to_achieve", String.valueOf(arbeitspaket.getNochZuLeistenStunden() == null ? 0 : arbeitspaket.getNochZuLeistenStunden().getStundenDezimal()), true);
			super.addAttribute("unit", "decimal_hour");
			super.setTagZeigerAufParent();
			
			// Both flags are turned into text by the base class's changeToString before they are
			// written.
			super.insertTag("TAG_KEIN_PLAN", super.changeToString(arbeitspaket.getIstKeinPlan()), true); 
			super.setTagZeigerAufParent();
			
			super.insertTag("TAG_UEBERBUCHT", super.changeToString(arbeitspaket.isUeberbuchtStunden()), true); 
			super.setTagZeigerAufParent();
			
			super.insertTag("degree_of_completion", String.valueOf(arbeitspaket.getFortschrittStunden()), true);
			super.addAttribute("unit", "double");
			super.setTagZeigerAufParent();
			
			
			// Closes work_package so the next package starts as its sibling.
			super.setTagZeigerAufParent();

		}
	}
	
	/**
	 * Writes one assignment's dates, flags, status, hours and degree of completion under the
	 * current ressource tag. zuordnung must be non-null. Dates are epoch milliseconds, or "-" when
	 * absent.
	 */
	private void addApZuordnung(IAbstractBuchbareAPZuordnung zuordnung)
	{
		super.insertTag("start_date", zuordnung.getRealDatumStart() == null ? "-" : Long.toString(zuordnung.getRealDatumStart().getTime()), true);
		super.addAttribute("unit", "milliseconds");
		super.setTagZeigerAufParent();
		
		super.insertTag("TAG_KEIN_PLAN", super.changeToString(zuordnung.isKeinPlanStunden()), true); 
		super.setTagZeigerAufParent();
		
        super.insertTag("TAG_UEBERBUCHT", super.changeToString(zuordnung.isUeberbuchtStunden()), true); 
        super.setTagZeigerAufParent();
		
		super.insertTag("end_date", zuordnung.getRealDatumEnde() == null ? "-" : Long.toString(zuordnung.getRealDatumEnde().getTime()), true);
		super.addAttribute("unit", "milliseconds");
		super.setTagZeigerAufParent();
		
		// Written without the true flag. Like the other plain value tags, it is not followed by
		// setTagZeigerAufParent.
		super.insertTag("ressource_status", zuordnung.getAPStatus() == null ? "-" : zuordnung.getAPStatus().getName());
		
		super.insertTag("plan", String.valueOf(zuordnung.getPlanStunden() == null ? 0.0 : zuordnung.getPlanStunden().getStundenDezimal()), true);
		super.addAttribute("unit", "decimal_hour");
		super.setTagZeigerAufParent();
		
		super.insertTag("current_value", String.valueOf( zuordnung.getIstStunden() == null ? 0 : zuordnung.getIstStunden().getStundenDezimal()), true);
		super.addAttribute("unit", "decimal_hour");
		super.setTagZeigerAufParent();
		
		super.insertTag("still_to_achieve", String.valueOf( zuordnung.getNochZuLeistenStunden() == null ? 0 : zuordnung.getNochZuLeistenStunden().getStundenDezimal()), true);
		super.addAttribute("unit", "decimal_hour");
		super.setTagZeigerAufParent();

		
		super.insertTag("degree_of_completion", String.valueOf(zuordnung.getFortschrittStunden()), true);
		super.addAttribute("unit", "double");
		super.setTagZeigerAufParent();
		
		super.insertTag("start_date", zuordnung.getRealDatumStart() == null ? "-" : Long.toString(zuordnung.getRealDatumStart().getTime()), true);
		super.addAttribute("unit", "milliseconds");
		super.setTagZeigerAufParent();
		
		super.insertTag("end_date", zuordnung.getRealDatumEnde() == null ? "-" : Long.toString(zuordnung.getRealDatumEnde().getTime()), true);
		super.addAttribute("unit", "milliseconds");
		super.setTagZeigerAufParent();
		
		super.insertTag("ressource_status", zuordnung.getAPStatus() == null ? "-" : zuordnung.getAPStatus().getName());
		
		super.insertTag("plan", String.valueOf(zuordnung.getPlanStunden() == null ? 0.0 : zuordnung.getPlanStunden().getStundenDezimal()), true);
		super.addAttribute("unit", "decimal_hour");
		super.setTagZeigerAufParent();
		
		super.insertTag("current_value", String.valueOf( zuordnung.getIstStunden() == null ? 0 : zuordnung.getIstStunden().getStundenDezimal()), true);
		super.addAttribute("unit", "decimal_hour");
		super.setTagZeigerAufParent();
		
		super.insertTag("still_to_achieve", String.valueOf( zuordnung.getNochZuLeistenStunden() == null ? 0 : zuordnung.getNochZuLeistenStunden().getStundenDezimal()), true);
		super.addAttribute("unit", "decimal_hour");
		super.setTagZeigerAufParent();

		
		super.insertTag("degree_of_completion", String.valueOf(zuordnung.getFortschrittStunden()), true);
		super.addAttribute("unit", "double");
		super.setTagZeigerAufParent();
	}
	
	/**
	 * Writes one work_package per virtual package of the person, sorted by group name and package
	 * name. Only the actual hours carry a real value; the other figures are "-".
	 */
	protected void fillDocumentWithVAP(List<VirtuellesArbeitspaket> virtuellesArbeistspaketList, Person person , String ressourceTyp)
	{
		// Listet alle virtuellen Arbeitspakete einer Person auf

		Comparator<VirtuellesArbeitspaket> comparator = new Comparator<VirtuellesArbeitspaket>()
		{
			@Override
			public int compare(VirtuellesArbeitspaket o1, VirtuellesArbeitspaket o2)
			{

				Collator collator = Collator.getInstance();

				// Only a null argument fails this test, and then the pair compares as equal.
				if( !(o2 instanceof VirtuellesArbeitspaket && o1 instanceof VirtuellesArbeitspaket) )
					return 0;
				else
				{
					VirtuellesArbeitspaket virtuellesArbeitspaket1 = o1;
					VirtuellesArbeitspaket virtuellesArbeitspaket2 = o2;
					
					// The sort key joins group name and package name with a dot: group "A" and
					// package "B" give "A.B". Sorting needs a group on every element.
					String o1Name = virtuellesArbeitspaket1.getVirtuellesArbeitspaketGruppe().getName() + "." + virtuellesArbeitspaket1.getName();
					String o2Name = virtuellesArbeitspaket2.getVirtuellesArbeitspaketGruppe().getName() + "." + virtuellesArbeitspaket2.getName();
						
					return collator.compare(o1Name, o2Name);
				}
			}
		};
		
		// Copied so that the sort below does not reorder the list that was passed in.
		List<VirtuellesArbeitspaket> vapSet = new ArrayList<VirtuellesArbeitspaket>();
		for(VirtuellesArbeitspaket vap : virtuellesArbeistspaketList)
		{
			vapSet.add(vap);
		}
		Collections.sort(vapSet, comparator);
		
		for(VirtuellesArbeitspaket vap : vapSet)
		{
			if( vap == null)
				continue;
			
			// The element's type attribute is fixed here. The ressourceTyp parameter is used only
			// on the ressource tag.
			super.insertTag("work_package", true);
			super.addAttribute("type", "virtual_work_package_ressource");
			super.insertTag("parent_project_elements", true);

			// The display name stands in the project-number column, and the group name stands in
			// the project-name column.
			super.insertTag("project_number", stringVirtuellesAP);
			super.insertTag("project_name", vap.getVirtuellesArbeitspaketGruppe() == null ? "" : vap.getVirtuellesArbeitspaketGruppe().getName() == null ? "" : vap.getVirtuellesArbeitspaketGruppe().getName());
			
			super.setTagZeigerAufParent();
			
			super.insertTag("ressource", true);
			super.addAttribute("type", ressourceTyp);
			super.addAttribute("type_name", stringVirtuellesAP);

			super.insertTag("start_date", "-" , true);
			super.addAttribute("unit", "milliseconds");
			super.setTagZeigerAufParent();
			
			super.insertTag("end_date", "-", true);
			super.addAttribute("unit", "milliseconds");
			super.setTagZeigerAufParent();
			
			super.insertTag("ressource_status", "-");
			
			super.insertTag("plan", "-", true);
			super.addAttribute("unit", "decimal_hour");
			super.setTagZeigerAufParent();
			
			// The only value read from the virtual package. Absent hours become 0.
			super.insertTag("current_value", String.valueOf(vap.getIstStunden() == null ? 0 : vap.getIstStunden().getStundenDezimal()), true);
			super.addAttribute("unit", "decimal_hour");
			super.setTagZeigerAufParent();
			
			super.insertTag("still_to_achieve", "-", true);
			super.addAttribute("unit", "decimal_hour");
			super.setTagZeigerAufParent();

			
			super.insertTag("degree_of_completion", "-", true);
			super.addAttribute("unit", "double");
			super.setTagZeigerAufParent();
			
			// The person block sits inside ressource. The two closing calls leave person and then
			// ressource.
			super.insertTag("person", true);
			super.insertTag("forename", person.getFirstname() == null ? "-" : person.getFirstname());
			super.insertTag("surname", person.getSurname() == null ? "-" : person.getSurname());

			super.setTagZeigerAufParent();
			super.setTagZeigerAufParent();
			
			// Work-package-level fields mirror the layout of normal packages, but only the name is
			// filled.
			super.insertTag("work_package_number", "-");
			super.insertTag("work_package_name", vap.getName() == null ? "": vap.getName() );
			super.insertTag("work_package_status", "-");
			
			super.insertTag("start_date", "-", true);
			super.addAttribute("unit", "milliseconds");
			super.setTagZeigerAufParent();
			
			super.insertTag("end_date", "-", true);
			super.addAttribute("unit", "milliseconds");
			super.setTagZeigerAufParent();
			
			super.insertTag("plan", "-", true);
			super.addAttribute("unit", "decimal_hour");
			super.setTagZeigerAufParent();
			
			super.insertTag("current_value", "-", true);
			super.addAttribute("unit", "decimal_hour");
			super.setTagZeigerAufParent();
			
			super.insertTag("still_to_achieve", "-", true);
			super.addAttribute("unit", "decimal_hour");
			super.setTagZeigerAufParent();

			
			super.insertTag("degree_of_completion", "-", true);
			super.addAttribute("unit", "double");
			super.setTagZeigerAufParent();
			
			// Closes work_package.
			super.setTagZeigerAufParent();
		}
	}
	
	
	/**
	 * Writes one work_package per future-project resource, in the order the caller sorted them.
	 * Each row shows the resource's own dates and plan, followed by those of the linked
	 * XProjektLieferLeistungsart.
	 */
	protected void fillDocumentWithZukungtprojektRessourcePerson(List<XPersonXProjektLieferLeistungsart> zukunftsprojektRessourceList, String ressourceTyp, String ressourceTypName)
	{
		for(XPersonXProjektLieferLeistungsart personXProjektLieferLeistungsart : zukunftsprojektRessourceList)
		{
			if( personXProjektLieferLeistungsart == null)
				continue;
			
			super.insertTag("work_package", true);
			super.addAttribute("type", "work_package");
			super.insertTag("parent_project_elements", true);
			
			// Each entry must have a linked XProjektLieferLeistungsart, because its project
			// element, number and name are read without a null check.
			XProjektLieferLeistungsart projektLieferLeistungsart = personXProjektLieferLeistungsart.getXProjektLieferLeistungsart();
			
			ProjektElement projektElement = projektLieferLeistungsart.getProjektElement();
			if(projektElement != null){
				super.insertTag("project_number", projektElement.getProjektNummerFull() == null ? "-" : projektElement.getProjektNummerFull());
				super.insertTag("project_name", projektElement.getRootElement() == null ? "-" : projektElement.getRootElement().getName() == null ? "" : projektElement.getRootElement().getName());
				if(projektElement.getProjektTyp() != null){
					super.insertTag("project_type", super.getTranslator().translate(projektElement.getProjektTyp().getName()));
				}else{
					super.insertTag("project_type", "-");
				}
			}else{
				super.insertTag("project_number", "-");
				super.insertTag("project_name", "-");
				super.insertTag("project_type", "-");
			}
			
			super.setTagZeigerAufParent();
			
			super.insertTag("ressource", true);
			super.addAttribute("type", ressourceTyp);
			super.addAttribute("type_name", ressourceTypName);
			
			super.insertTag("person", true);
			// Names come from getPerson_2, which must be non-null. A missing first name or surname
			// falls back to "-".
			super.insertTag("forename", personXProjektLieferLeistungsart.getPerson_2().getFirstname() == null ? "-" : personXProjektLieferLeistungsart.getPerson_2().getFirstname());
			super.insertTag("surname", personXProjektLieferLeistungsart.getPerson_2().getSurname() == null ? "-" : personXProjektLieferLeistungsart.getPerson_2().getSurname());

			// Closes only person, so the following start_date, end_date and plan still sit inside
			// ressource.
			super.setTagZeigerAufParent();
			
			// The ternary mixes a String and a long, so its value is boxed and
			// String.valueOf(Object) yields either "-" or the digits of the epoch milliseconds.
			super.insertTag("start_date", String.valueOf(personXProjektLieferLeistungsart.getRealDatumStart() == null ? "-" : personXProjektLieferLeistungsart.getRealDatumStart().getTime() ), true);
			super.addAttribute("unit", "milliseconds");
			super.setTagZeigerAufParent();
			
			super.insertTag("end_date", String.valueOf(personXProjektLieferLeistungsart.getRealDatumEnde() == null ? "-" : personXProjektLieferLeistungsart.getRealDatumEnde().getTime() ), true);
			super.addAttribute("unit", "milliseconds");
			super.setTagZeigerAufParent();
			
			super.insertTag("plan", String.valueOf(personXProjektLieferLeistungsart.getPlanStunden() == null ? 0 : personXProjektLieferLeistungsart.getPlanStunden().getStundenDezimal() ), true);
			super.addAttribute("unit", "decimal_hour");
			super.setTagZeigerAufParent();

			// Closes ressource, returning to work_package level for the package-wide fields.
			super.setTagZeigerAufParent();
			
			
			super.insertTag("work_package_number", String.valueOf(projektLieferLeistungsart.getNummer()));
			super.insertTag("work_package_name", projektLieferLeistungsart.getBezeichnung() == null ? "-" : projektLieferLeistungsart.getBezeichnung() );
			// With a project element present, its status must be non-null. The name is resolved
			// through getServer().
			super.insertTag("work_package_status", projektElement == null ? "-" : projektElement.getStatus().getName(getServer()));
			
			super.insertTag("start_date", String.valueOf(projektLieferLeistungsart.getRealDatumStart() == null ? "-" : projektLieferLeistungsart.getRealDatumStart().getTime() ), true);
			super.addAttribute("unit", "milliseconds");
			super.setTagZeigerAufParent();
			
			super.insertTag("end_date", String.valueOf(projektLieferLeistungsart.getRealDatumEnde() == null ? "-" : projektLieferLeistungsart.getRealDatumEnde().getTime() ), true);
			super.addAttribute("unit", "milliseconds");
			super.setTagZeigerAufParent();
			
			super.insertTag("plan", String.valueOf(projektLieferLeistungsart.getPlanStunden() == null ? 0 : projektLieferLeistungsart.getPlanStunden().getStundenDezimal() ), true);
			super.addAttribute("unit", "decimal_hour");
			super.setTagZeigerAufParent();
			
			// These figures have no source for future-project rows and are always written as "-".
			super.insertTag("current_value", "-", true);
			super.addAttribute("unit", "decimal_hour");
			super.setTagZeigerAufParent();
			
			super.insertTag("still_to_achieve", "-", true);
			super.addAttribute("unit", "decimal_hour");
			super.setTagZeigerAufParent();

			
			super.insertTag("degree_of_completion", "-", true);
			super.addAttribute("unit", "double");
			super.setTagZeigerAufParent();
			
			// Closes work_package.
			super.setTagZeigerAufParent();
		}
		
	}
	

}
