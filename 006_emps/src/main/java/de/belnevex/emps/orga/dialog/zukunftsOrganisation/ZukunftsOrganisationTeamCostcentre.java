/*
 * Team variant of a cost-centre entry: it keeps the ZukunftsOrganisationTeam in a final field and
 * always answers isTeam with true, so callers can tell it apart from the person variant before
 * reading the team.
 */
package de.belnevex.emps.orga.dialog.zukunftsOrganisation;

import de.belnevex.emps.server.dataModel.organisation.ZukunftsOrganisationTeam;

public class ZukunftsOrganisationTeamCostcentre implements ZukunftsOrganisationCostcentre {
	private final ZukunftsOrganisationTeam zukunftsOrganisationTeam;

	public ZukunftsOrganisationTeamCostcentre(ZukunftsOrganisationTeam zukunftsOrganisationTeam) {
		this.zukunftsOrganisationTeam = zukunftsOrganisationTeam;
	}

	@Override
	public boolean isTeam() {
		return true;
	}

	public ZukunftsOrganisationTeam getZukunftsOrganisationTeam() {
		return zukunftsOrganisationTeam;
	}
}
