/*
 * Builds booking-balance rows for a team, together with the teams from its getAllTeams, over a
 * date range. executeFetch resolves the team and the range and asks LeistungserfassungService for
 * a list of BuchungsbilanzPerson. createDTOs turns each BuchungsbilanzPersonTeil of a person into
 * one BuchungsbilanzDTO, so the result is a flat list that may hold several rows per person.
 */
package de.belnevex.emps.base.controller.buchungsbilanz;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.admileoweb.modules.humanresource.HumanResourceModule;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebTeam;
import de.belnevex.emps.server.admileoweb.modules.humanresource.services.LeistungserfassungService;
import de.belnevex.emps.server.admileoweb.modules.humanresource.services.TeamService;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Costcentre;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.organisation.virtuell.BuchungsbilanzPerson;
import de.belnevex.emps.server.dataModel.organisation.virtuell.BuchungsbilanzPersonTeil;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

public class BuchungsbilanzController {

	/**
	 * Dates arrive as ISO text for LocalDate.parse. A null von defaults to the start of the root
	 * company's business year that contains today, and a null bis defaults to yesterday. A
	 * non-numeric team id throws NumberFormatException, and an unknown id throws a plain
	 * Exception.
	 */
	public List<BuchungsbilanzDTO> executeFetch(DataServer dataServer, String paramTeamId,
			String paramFilterVon, String paramFilterBis) throws Exception {

		HumanResourceModule humanResourceModule = dataServer.getHumanResourceModule();
		TeamService teamService = humanResourceModule.getTeamService();
		LeistungserfassungService leistungserfassungService = humanResourceModule.getLeistungserfassungService();

		Long teamId = Long.parseLong(paramTeamId);
		WebTeam team = teamService.get(teamId)
				.orElseThrow(() -> new Exception("no team with id <" + teamId + "> was found."));

		LocalDate filterVon = paramFilterVon == null
				? ((Team) team).getRootCompany().getGeschaeftsjahr(DateUtil.fromLocalDate(LocalDate.now())).getBeginn()
						.toLocalDate()
				: LocalDate.parse(paramFilterVon);
		LocalDate filterBis = paramFilterBis == null ? LocalDate.now().minusDays(1) : LocalDate.parse(paramFilterBis);

		// The chosen team is included along with those from getAllTeams, and the Set then drops
		// duplicates by equality.
		List<WebTeam> allWebTeams = new ArrayList<WebTeam>();
		allWebTeams.add(team);
		allWebTeams.addAll(team.getAllTeams());

		Set<IAbstractPersistentEMPSObject> teams = allWebTeams.stream().map(IAbstractPersistentEMPSObject.class::cast)
				.collect(Collectors.toSet());

		// Only teams and dates narrow the query here. The other filters go to getBuchungsbilanz as
		// null or false, with type TEAM.
		Set<Costcentre> costcentres = null;
		DateUtil laufzeitStart = DateUtil.fromLocalDate(filterVon);
		DateUtil laufzeitEnde = DateUtil.fromLocalDate(filterBis);
		Boolean buchungspflicht = null;
		Boolean fremd = null;
		boolean einsatzTeam = false;
		DataServer.BUCHUNGSBILANZ_TYP typ = DataServer.BUCHUNGSBILANZ_TYP.TEAM;
		List<BuchungsbilanzPerson> buchungsbilanz = leistungserfassungService.getBuchungsbilanz(teams, costcentres,
				laufzeitStart, laufzeitEnde, buchungspflicht, fremd, einsatzTeam, typ);

		// Each person expands to one DTO per part, and the lists are joined in the order the
		// service returned them; toList yields an unmodifiable list.
		return buchungsbilanz.stream()
				.map(t -> {
					return createDTOs(dataServer, t);
				}).flatMap(Collection::stream).toList();
	}

	/**
	 * Copies the person's data into every part's DTO, so id, personnel number, team code and name
	 * repeat across that person's rows. Hours are taken as decimal values through
	 * getStundenDezimal. Optional values that are null leave the DTO field unset. For example, a
	 * person with two parts yields two DTOs with the same name but different von and bis.
	 */
	private List<BuchungsbilanzDTO> createDTOs(DataServer dataServer, BuchungsbilanzPerson buchungsbilanzPerson) {

		Team team = buchungsbilanzPerson.getPerson(dataServer).getTeam();

		final List<BuchungsbilanzDTO> listOfDTOs = new ArrayList<BuchungsbilanzDTO>();

		List<BuchungsbilanzPersonTeil> bpts = buchungsbilanzPerson.getBuchungsbilanzPersonTeile();

		for (BuchungsbilanzPersonTeil bpt : bpts) {
			final BuchungsbilanzDTO web = new BuchungsbilanzDTO();

			web.setId(buchungsbilanzPerson.getId());
			web.setPersonalnummer(buchungsbilanzPerson.getPersonelnumber());
			// A person without a team gets no team code.
			if (team != null) {
				web.setTeamKurzzeichen(team.getTeamKurzzeichen());
			}
			web.setName(buchungsbilanzPerson.getName());
			// Dates are formatted as yyyy-MM-dd, the same pattern executeFetch parses.
			web.setVon(new DateUtil(bpt.getVon()).toLocalDate().format(DateTimeFormatter.ofPattern("yyyy-MM-dd")));
			web.setBis(new DateUtil(bpt.getBis()).toLocalDate().format(DateTimeFormatter.ofPattern("yyyy-MM-dd")));

			if (bpt.getSollArbeitszeit() != null) {
				web.setSoll(bpt.getSollArbeitszeit().getStundenDezimal());
			}
			if (bpt.getIstArbeitszeit() != null) {
				web.setIst(bpt.getIstArbeitszeit().getStundenDezimal());
			}
			if (bpt.getVerbuchteArbeitszeit() != null) {
				web.setErfassteArbeitszeit(bpt.getVerbuchteArbeitszeit().getStundenDezimal());
			}
			if (bpt.getNochZuVerbuchen() != null) {
				web.setNichtErfassteArbeitszeit(bpt.getNochZuVerbuchen().getStundenDezimal());
			}
			if (bpt.getZeiterfassungModus() != null) {
				web.setZeiterfassungsart(bpt.getZeiterfassungModus());
			}
			if (bpt.getKostenstellenNummer() != null) {
				web.setKostenstelle(bpt.getKostenstellenNummer());
			}
			web.setVerbuchteArbeitszeitNichtUebertragen(
					bpt.getVerbuchteArbeitszeitNichtUebertragen().getStundenDezimal());
			// The cost of unbooked time is set only when a Leistungsart is present.
			if (bpt.getLeistungsart() != null) {
				web.setLeistungsart(bpt.getLeistungsart());
				web.setNichtErfassteArbeitszeitKosten(bpt.getNochZuVerbuchenKosten());
			}
			listOfDTOs.add(web);
		}
		return listOfDTOs;
	}
}
