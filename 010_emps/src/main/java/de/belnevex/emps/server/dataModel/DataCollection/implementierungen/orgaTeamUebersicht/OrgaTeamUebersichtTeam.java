/*
 * Computes overview counts for one Team. Nested teams are summed recursively as in the company
 * overview, then the team's own persons are classified. A person counts as employed here when
 * their current work contract names this team, and then falls into at most one of hidden, passive
 * or active, tested in that order. FLM counts come from persons present on the server date, and
 * future persons from the team's own count. No FIRMEN entry is written.
 */
package de.belnevex.emps.server.dataModel.DataCollection.implementierungen.orgaTeamUebersicht;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.Workcontract;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrgaTeamUebersichtTeam extends OrgaTeamUebersicht<Team> {

	public OrgaTeamUebersichtTeam(Map<Integer, Object> map) {
		super(map);
	}

	public OrgaTeamUebersichtTeam(Team obj) {
		super(obj);
	}

	@Override
	public Map<Integer, Object> provideDataMap(Team obj) {

		Map<Integer, Object> ret = new HashMap<Integer, Object>();

		int personenAktiv = 0;
		int personenEingestellt = 0;
		int personenZukuenftig = 0;
		int personenVersteckt = 0;
		int personenPassiv = 0;
		int personenFLM = 0;
		int teamsSichtbar = 0;
		int teamsVersteckt = 0;

		// Nested teams add their subtree counts, and each is then counted once as visible or
		// hidden by its own flag.
		for (Team t : getObject().getTeams()) {
			OrgaTeamUebersichtTeam sub = new OrgaTeamUebersichtTeam(t);
			personenAktiv 			+= sub.getPersonenAktiv();
			personenEingestellt 	+= sub.getPersonenEingestellt();
			personenZukuenftig 		+= sub.getPersonenZukuenftig();
			personenVersteckt 		+= sub.getPersonenVersteckt();
			personenPassiv 			+= sub.getPersonenPassiv();
			personenFLM 			+= sub.getPersonenFLM();
			teamsSichtbar 			+= sub.getTeamsSichtbar();
			teamsVersteckt 			+= sub.getTeamsVersteckt();

			if (!t.getHidden()) {
				teamsSichtbar++;
			} else {
				teamsVersteckt++;
			}
		}

		// Walks from the team itself up through its parents to the first Company. If none is found
		// myCompany stays null, and that null is what isPassive receives.
		Company myCompany = null;
		for (OrganisationsElement o = getObject();o != null; o= o.getParent()) {
			if (o instanceof Company) {
				myCompany = (Company) o;
				break;
			}
		}

		for (Person p : getObject().getPersons()) {

			Workcontract currentWorkcontract = p.getCurrentWorkcontract();
			// Counted before the checks below, so hidden and passive persons still count as
			// employed here.
			if (currentWorkcontract != null && getObject().equals(currentWorkcontract.getAngestelltTeam())) {
				personenEingestellt++;
			}

			// In a hidden team, anyone with a current contract and no Abwesenheitsart counts as
			// hidden. The continue skips the passive and active tests, so they are not counted
			// twice.
			if (getObject().getHidden() && currentWorkcontract != null && currentWorkcontract.getAbwesenheitsart() == null) {
				personenVersteckt++;
				continue;
			}

			if(p.isPassive(myCompany)) {
				personenPassiv++;
				continue;
			}

			// Active requires no future entry and a current contract naming this team. A person
			// who fails this and is not passive adds to no category here.
			if(!p.hasEintrittInZukunft() && currentWorkcontract != null && getObject().equals(currentWorkcontract.getAngestelltTeam())) {
				personenAktiv++;
			}
		}

		// The server date is cut to the date only, so the query covers that single day, with start
		// and end equal.
		DateUtil serverDate = new DateUtil(obj.getServerDate());
		serverDate.makeOnlyDate();
		List<Person> personsInZeitraum = obj.getPersonsInZeitraum(serverDate, serverDate, false);
		for (Person person : personsInZeitraum) {
			if (person.isFLM(serverDate)) {
				personenFLM++;
			}
		}
		// Only this team's own future count is added here; nested teams already contributed theirs
		// through the recursion above.
		personenZukuenftig += getObject().getPersonsInZukunftCount();

		ret.put(PERSONEN_AKTIV, 			personenAktiv);
		ret.put(PERSONEN_EINGESTELLT, 		personenEingestellt);
		ret.put(PERSONEN_ZUKUENFTIG, 		personenZukuenftig);
		ret.put(PERSONEN_VERSTECKT, 		personenVersteckt);
		ret.put(PERSONEN_PASSIV, 			personenPassiv);
		ret.put(PERSONEN_FLM, 				personenFLM);
		ret.put(TEAMS_SICHTBAR, 			teamsSichtbar);
		ret.put(TEAMS_VERSTECKT, 			teamsVersteckt);

		return ret;
	}

}
