/*
 * Computes overview counts for a Company by recursing over its structure. Each sub-company and
 * each direct team gets its own overview object, and that object's counts are summed into this
 * one. Companies add themselves to FIRMEN and teams to the visible or hidden team count, so the
 * totals cover the whole subtree. Passive persons held directly by the company are added at the
 * end.
 */
package de.belnevex.emps.server.dataModel.DataCollection.implementierungen.orgaTeamUebersicht;

import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.Team;

import java.util.HashMap;
import java.util.Map;

public class OrgaTeamUebersichtCompany extends OrgaTeamUebersicht<Company> {

	public OrgaTeamUebersichtCompany(Map<Integer, Object> map) {
		super(map);
	}

	public OrgaTeamUebersichtCompany(Company obj) {
		super(obj);
	}

	@Override
	public Map<Integer, Object> provideDataMap(Company obj) {

		Map<Integer, Object> ret = new HashMap<Integer, Object>();

		int personenAktiv = 0;
		int personenEingestellt = 0;
		int personenZukuenftig = 0;
		int personenVersteckt = 0;
		int personenPassiv = 0;
		int	 personenFLM = 0;
		int teamsSichtbar = 0;
		int teamsVersteckt = 0;
		int firmen = 0;

		// Each sub-company's own total is added and then one for the sub-company itself. For
		// example, two sub-companies, each with one sub-company of its own, give FIRMEN =
		// (1+1)+(1+1) = 4.
		for (Company c : getObject().getCompanys()) {
			OrgaTeamUebersichtCompany sub = new OrgaTeamUebersichtCompany(c);
			personenAktiv 			+= sub.getPersonenAktiv();
			personenEingestellt 	+= sub.getPersonenEingestellt();
			personenZukuenftig 		+= sub.getPersonenZukuenftig();
			personenVersteckt 		+= sub.getPersonenVersteckt();
			personenPassiv 			+= sub.getPersonenPassiv();
			personenFLM 			+= sub.getPersonenFLM();
			teamsSichtbar 			+= sub.getTeamsSichtbar();
			teamsVersteckt 			+= sub.getTeamsVersteckt();
			firmen 					+= sub.getFirmen();
			firmen++;
		}

		// Each direct team's subtree counts are added first, then the team itself is counted once
		// as visible or hidden according to its own flag.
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
			firmen 					+= sub.getFirmen();

			if (!t.getHidden()) {
				teamsSichtbar++;
			} else {
				teamsVersteckt++;
			}
		}
		
		// Passive persons attached directly to this company are added once here, on top of those
		// already summed from sub-companies and teams.
		personenPassiv += getObject().getNoOfPassivePersonen();

		ret.put(PERSONEN_AKTIV, 			personenAktiv);
		ret.put(PERSONEN_EINGESTELLT, 		personenEingestellt);
		ret.put(PERSONEN_ZUKUENFTIG, 		personenZukuenftig);
		ret.put(PERSONEN_VERSTECKT, 		personenVersteckt);
		ret.put(PERSONEN_PASSIV,			personenPassiv);
		ret.put(PERSONEN_FLM,				personenFLM);
		ret.put(TEAMS_SICHTBAR, 			teamsSichtbar);
		ret.put(TEAMS_VERSTECKT, 			teamsVersteckt);
		ret.put(FIRMEN, 					firmen);

		return ret;
	}

}
