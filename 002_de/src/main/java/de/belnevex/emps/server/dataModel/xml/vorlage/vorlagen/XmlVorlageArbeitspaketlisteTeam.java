/*
 * Builds an XML work-package list for a team and each team returned by its getAllTeams, reusing
 * the writers of the person list it extends. fillDocument requires the call object to be a Team,
 * writes a header with the inherited from/to range, then runs fillDocumentWithTeams once per team.
 * For each team it writes its sorted XTeamXProjektLieferLeistungsart entries as future work
 * packages, then each member's own assignments and virtual work packages, and finally the team
 * assignments reached through members' work contracts. Writing goes through the inherited tag
 * cursor (insertTag, addAttribute, setTagZeigerAufParent), so each block must leave the cursor at
 * the level where it started.
 */
package de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.VirtuellesArbeitspaket;
import de.belnevex.emps.server.dataModel.Workcontract;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.XProjektLieferLeistungsart;
import de.belnevex.emps.server.dataModel.projekte.XTeamXProjektLieferLeistungsart;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractBuchbareAPZuordnung;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.xml.parsers.ParserConfigurationException;

/**
 * Overrides fillDocument and adds two writers; the header, fillDocumentWithArbeitspaket,
 * fillDocumentWithVAP and the ressource type names come from the parent class.
 */
public class XmlVorlageArbeitspaketlisteTeam extends
XmlVorlageArbeitspaketlistePerson {

    public XmlVorlageArbeitspaketlisteTeam(Person loggedOnUser) throws ParserConfigurationException {
        super(loggedOnUser);
    }

    @Override
    public void fillDocument() throws Exception {
        // The check runs before any output, so a call object that is not a Team, or is null, fails
        // with ClassCastException before the header is written.
        if (!(super.getAufrufObjekt() instanceof Team)) {
            throw new ClassCastException("Das aufrufObjekt ist kein Team.");
        }

        Team team = (Team) super.getAufrufObjekt();

        // The given team is added to the collection from getAllTeams so it gets its own section;
        // the order of the sections follows that collection's iterator.
        Collection<Team> allTeams = team.getAllTeams();
        allTeams.add(team);

        // The from/to range read here is also passed to every query in fillDocumentWithTeams, so
        // the header and the body cover the same period.
        DateUtil erstellungsdatum = new DateUtil ();
        DateUtil von = super.getFromDate();
        DateUtil bis = super.getToDate();
        super.fillDocumentWithHeader(erstellungsdatum, von, bis);

        Iterator<Team> i = allTeams.iterator();
        while (i.hasNext()) {
            Team teamSearch = i.next();
            fillDocumentWithTeams(teamSearch, von, bis);
        }
    }
    
    protected void fillDocumentWithTeams (Team team, DateUtil von, DateUtil bis) {

    	// The four flags stay false and are passed unchanged to both getAPZuordnungen calls, so no
    	// filter is switched on here.
    	boolean ruhtNichtAnzeigen = false;
        boolean planungNichtAnzeigen = false;
        boolean erledigtNichtAnzeigen = false;
        boolean nichtBuchbarNichtAnzeigen = false;
        // Orders null entries first, then entries by their comparable full project number, with
        // ties broken by Nummer (null first) compared as text, so Nummer 10 ("10") sorts before 9
        // ("9").
        Comparator<XTeamXProjektLieferLeistungsart> comp = new Comparator<XTeamXProjektLieferLeistungsart>(){
            @Override
            public int compare(XTeamXProjektLieferLeistungsart o1, XTeamXProjektLieferLeistungsart o2){
                // Collator.getInstance uses the default locale and is fetched anew on every
                // compare call.
                Collator col = Collator.getInstance();
                int result;
                XTeamXProjektLieferLeistungsart teamXProjektLieferLeistungsart1;
                XTeamXProjektLieferLeistungsart teamXProjektLieferLeistungsart2;
                // The parameters are already typed, so instanceof is false only for null; the
                // branches below therefore place a null entry before any non-null one.
                if((o1 instanceof XTeamXProjektLieferLeistungsart) && (o2 instanceof XTeamXProjektLieferLeistungsart)){
                    teamXProjektLieferLeistungsart1 = o1;
                    teamXProjektLieferLeistungsart2 = o2;
                    ProjektElement projektElement1 = teamXProjektLieferLeistungsart1.getXProjektLieferLeistungsart().getProjektElement();
                    ProjektElement projektElement2 = teamXProjektLieferLeistungsart2.getXProjektLieferLeistungsart().getProjektElement();
                    // Entries without a project element sort before all others and count as
                    // equal among themselves. Collections.sort is
                    // stable, so ties keep the order they came in.
                    if(projektElement1 != null && projektElement2 != null){
                        // Both full project numbers pass through
                        // StringUtils.getComparableProjektknotennummer, and the collator compares
                        // those results rather than the raw numbers.
                        String str1 = StringUtils.getComparableProjektknotennummer(projektElement1.getProjektNummerFull());
                        String str2 = StringUtils.getComparableProjektknotennummer(projektElement2.getProjektNummerFull());
                        result = col.compare(str1, str2);
						if (result != 0) {
							return result;
						} else {
							Integer num1 = teamXProjektLieferLeistungsart1.getXProjektLieferLeistungsart().getNummer();
							Integer num2 = teamXProjektLieferLeistungsart2.getXProjektLieferLeistungsart().getNummer();
							// A missing Nummer sorts before any set one; two missing ones tie, so
							// the stable sort keeps their input order.
							if (num1 == null && num2 == null) {
								result = 0;
							} else if (num1 == null) {
								result = -1;
							} else if (num2 == null) {
								result = 1;
							} else {
								str1 = Integer.toString(num1);
								str2 = Integer.toString(num2);
								result = col.compare(str1, str2);
							}
							return result;
						}
                    }else if(projektElement1 == null && projektElement2 == null){
                        return 0;
                    }else{
                        // Exactly one side lacks a project element here, and that side sorts
                        // first.
                        return projektElement1 == null ? -1 : 1;
                    }
                }else if(o1 instanceof XTeamXProjektLieferLeistungsart){
                    return 1;
                }else if(o2 instanceof XTeamXProjektLieferLeistungsart){
                    return -1;
                }else{
                    return 0;
                }
            }
        };

    	// Copying into a new ArrayList lets the sort reorder only this list, not the collection
    	// the team returned.
    	List<XTeamXProjektLieferLeistungsart> zukunftsprojektRessourceList = new ArrayList<XTeamXProjektLieferLeistungsart>();
    	zukunftsprojektRessourceList.addAll(team.getXTeamXProjektLieferLeistungsarten(von, bis));
    	Collections.sort(zukunftsprojektRessourceList, comp);

    	// These entries are written under the type key "future_work_package_ressource" with the
    	// inherited display name, before any member data for this team.
    	this.fillDocumentWithZukungtprojektRessourceTeam(zukunftsprojektRessourceList, "future_work_package_ressource", stringZukunftsprojektRessource);

    	// A HashSet gathers team assignments across all members and contracts, so an assignment
    	// reached through several of them is written once, as far as the assignments' equals and
    	// hashCode allow; its iteration order is not fixed.
    	Set<IAbstractBuchbareAPZuordnung> teamArbeitspaketList = new HashSet<IAbstractBuchbareAPZuordnung>();
        Collection<Person> teamPersonSet = team.getPersons();
    	Iterator<Person> iPerson = teamPersonSet.iterator();
        while(iPerson.hasNext()){
            Person person = iPerson.next();

        	// Each member's own assignments are limited to the range and the flags above; the
        	// virtual work packages are fetched without the range.
        	List<IAbstractBuchbareAPZuordnung> mitarbeiterArbeitspaketList = person.getAPZuordnungen(von, bis, ruhtNichtAnzeigen, erledigtNichtAnzeigen, planungNichtAnzeigen);
            List<VirtuellesArbeitspaket> virtuellesArbeistspaketList = person.getAllVirtuelleArbeitspakete();

            // Only contracts in the range whose team equals this team contribute, and the team's
            // assignments are fetched again for each such contract, with the set absorbing
            // repeats; if no member has one, the set stays empty.
            List<? extends Workcontract> workContractList = person.getWorkContract(von, bis);
            for (Workcontract workcontract : workContractList) {
            	Team teamOfWC = workcontract.getTeam();
				if (team.equals(teamOfWC)) {
					teamArbeitspaketList.addAll(teamOfWC.getAPZuordnungen(von, bis, ruhtNichtAnzeigen, erledigtNichtAnzeigen, planungNichtAnzeigen, nichtBuchbarNichtAnzeigen));
				}
			}

         // Member output is written inside the loop, so each person's assignments are followed
         // directly by that person's virtual work packages, person by person in getPersons order.
         this.fillDocumentWithArbeitspaket(mitarbeiterArbeitspaketList, person, "employee_work_package_ressource", stringMitarbeiterRessource);
         this.fillDocumentWithVAP(virtuellesArbeistspaketList, person, "virtual_work_package_ressource");
        }

        // The collected team assignments are written once after all members, even when the set is
        // empty.
        this.fillDocumentWithArbeitspaket(new ArrayList<IAbstractBuchbareAPZuordnung>(teamArbeitspaketList), team, "team_work_package_ressource", stringTeamRessource);
    }

    /**
     * Writes one work_package element per entry with the linked project, a ressource block holding
     * the team entry's own dates and plan, and the work-package-level values; each iteration
     * closes what it opened so the next entry becomes a sibling.
     */
    protected void fillDocumentWithZukungtprojektRessourceTeam(
	            List<XTeamXProjektLieferLeistungsart> zukunftsprojektRessourceList,
	            String ressourceTyp, String ressourceTypName) {

	        Iterator<XTeamXProjektLieferLeistungsart> i = zukunftsprojektRessourceList.iterator();
	        while (i.hasNext()) {
				XTeamXProjektLieferLeistungsart teamXProjektLieferLeistungsart = i.next();
	            
	            // Null entries are skipped; the comparator has already sorted them to the front of
	            // the list.
	            if (teamXProjektLieferLeistungsart == null) {
	            	continue;
	            }

	            /*
	             * work_package
	             */
	            super.insertTag("work_package", true);
	            // Tags inserted with a trailing true are later closed by setTagZeigerAufParent, so
	            // they become the current tag and receive the following attributes and children;
	            // tags inserted without it are leaves and leave the cursor in place.
	            super.addAttribute("type", "work_package");

	            /*
	             * parent_project_elements
	             */
	            super.insertTag("parent_project_elements", true);

	            // Fields at work-package level come from this linked XProjektLieferLeistungsart,
	            // while the ressource block above them reads the team entry itself.
	            XProjektLieferLeistungsart projektLieferLeistungsart = teamXProjektLieferLeistungsart
	                    .getXProjektLieferLeistungsart();
	            ProjektElement projektElement = projektLieferLeistungsart
	                    .getProjektElement();

	            // Without a project element both number and name are "-"; with one, a missing
	            // number gives "-", a missing root gives "-", and a root without a name gives an
	            // empty string.
	            if (projektElement != null) {
	                /*
	                 * project_number
	                 */
	                super.insertTag("project_number", projektElement
	                        .getProjektNummerFull() == null ? "-"
	                        : projektElement.getProjektNummerFull());

	                /*
	                 * project_name
	                 */
	                super.insertTag(
	                        "project_name",
	                        projektElement.getRootElement() == null ? "-"
	                                : (projektElement.getRootElement().getName() == null ? ""
	                                        : projektElement.getRootElement()
	                                                .getName()));
	            } else {
	                /*
	                 * project_number
	                 */
	                super.insertTag("project_number", "-");

	                /*
	                 * project_name
	                 */
	                super.insertTag("project_name", "-");
	            }

	            /*
	             * back to work_package
	             */
	            super.setTagZeigerAufParent();

	            /*
	             * ressource
	             */
	            super.insertTag("ressource", true);
	            // The ressource carries the caller's type key and display name, so one writer can
	            // serve different ressource kinds.
	            super.addAttribute("type", ressourceTyp);
	            super.addAttribute("type_name", ressourceTypName);

	            /*
	             * team
	             */
	            super.insertTag("team", true);

	            /*
	             * team_token
	             */
	            super.insertTag("team_token",
	                    teamXProjektLieferLeistungsart.getTeam().getTeamKurzzeichen());

	            /*
	             * team_name
	             */
	            super.insertTag("team_name",
	                    teamXProjektLieferLeistungsart.getTeam().getName());

	            /*
	             * back to ressource
	             */
	            super.setTagZeigerAufParent();

	            /*
	             * start_date
	             */
	            super
	                    .insertTag(
	                            "start_date",
	                            String
	                                    .valueOf(teamXProjektLieferLeistungsart
	                                            .getRealDatumStart() == null ? "-"
	                                            : teamXProjektLieferLeistungsart
	                                                    .getRealDatumStart()
	                                                    .getTime()), true);
	            // String.valueOf receives either "-" or the getTime value, so a set date is
	            // written as its plain millisecond count, for example 86400000, and a missing date
	            // as "-".
	            super.addAttribute("unit", "milliseconds");

	            /*
	             * back to ressource
	             */
	            super.setTagZeigerAufParent();

	            /*
	             * end_date
	             */
	            super
	                    .insertTag(
	                            "end_date",
	                            String
	                                    .valueOf(teamXProjektLieferLeistungsart
	                                            .getRealDatumEnde() == null ? "-"
	                                            : teamXProjektLieferLeistungsart
	                                                    .getRealDatumEnde()
	                                                    .getTime()), true);
	            super.addAttribute("unit", "milliseconds");

	            /*
	             * back to ressource
	             */
	            super.setTagZeigerAufParent();

	            /*
	             * plan
	             */
	            super.insertTag("plan", String.valueOf(
	                    teamXProjektLieferLeistungsart
	                            .getPlanStunden() == null ? 0.0
	                            : teamXProjektLieferLeistungsart
	                                    .getPlanStunden()
	                                    .getStundenDezimal()), true);
	            // Missing plan hours are written as 0.0 rather than "-", so plan always holds a
	            // decimal-hour number.
	            super.addAttribute("unit", "decimal_hour");

	            /*
	             * back to ressource
	             */
	            super.setTagZeigerAufParent();

	            /*
	             * back to work_package
	             */
	            super.setTagZeigerAufParent();

	            /*
	             * work_package_number
	             */
	            super.insertTag("work_package_number", String
	                    .valueOf(projektLieferLeistungsart.getNummer()));

	            /*
	             * work_package_name
	             */
	            super.insertTag("work_package_name", projektLieferLeistungsart
	                    .getBezeichnung() == null ? "-"
	                    : projektLieferLeistungsart.getBezeichnung());

	            /*
	             * work_package_status
	             */
	            if (projektElement != null) {
	                // The status name is looked up through getStatus().getName with the server
	                // from getServer.
	                super.insertTag("work_package_status", projektElement
	                        .getStatus().getName(this.getServer()));
	            } else {
	                super.insertTag("work_package_status", "-");
	            }

	            /*
	             * start_date
	             */
	            super
	                    .insertTag(
	                            "start_date",
	                            String
	                                    .valueOf(projektLieferLeistungsart
	                                            .getRealDatumStart() == null ? "-"
	                                            : projektLieferLeistungsart
	                                                    .getRealDatumStart()
	                                                    .getTime()), true);
	            // The same start, end and plan tags repeat at work-package level, now read from
	            // the XProjektLieferLeistungsart instead of the team entry.
	            super.addAttribute("unit", "milliseconds");

	            /*
	             * back to work_package
	             */
	            super.setTagZeigerAufParent();

	            /*
	             * end_date
	             */
	            super
	                    .insertTag(
	                            "end_date",
	                            String
	                                    .valueOf(projektLieferLeistungsart
	                                            .getRealDatumEnde() == null ? "-"
	                                            : projektLieferLeistungsart
	                                                    .getRealDatumEnde()
	                                                    .getTime()), true);
	            super.addAttribute("unit", "milliseconds");

	            /*
	             * back to work_package
	             */
	            super.setTagZeigerAufParent();

	            /*
	             * plan
	             */
	            super.insertTag("plan", String
	                    .valueOf(projektLieferLeistungsart.getPlanStunden() == null ? 0.0
	                            : projektLieferLeistungsart.getPlanStunden()
	                                    .getStundenDezimal()), true);
	            super.addAttribute("unit", "decimal_hour");

	            /*
	             * back to work_package
	             */
	            super.setTagZeigerAufParent();

	            /*
	             * current_value
	             */
	            super.insertTag("current_value", "-", true);
	            // current_value, still_to_achieve and degree_of_completion are always "-" for
	            // these entries; only their unit attributes differ.
	            super.addAttribute("unit", "decimal_hour");

	            /*
	             * back to work_package
	             */
	            super.setTagZeigerAufParent();

	            /*
	             * still_to_achieve
	             */
	            super.insertTag("still_to_achieve", "-", true);
	            super.addAttribute("unit", "decimal_hour");

	            /*
	             * back to work_package
	             */
	            super.setTagZeigerAufParent();

	            /*
	             * degree_of_completion
	             */
	            super.insertTag("degree_of_completion", "-", true);
	            super.addAttribute("unit", "double");

	            /*
	             * back to work_package
	             */
	            super.setTagZeigerAufParent();

	            /*
	             * leave work_package
	             */
	            super.setTagZeigerAufParent();
	        }
	    }
}
