/*
 * Person variant of a cost-centre entry: it keeps the ZukunftsOrganisationPerson in a final field
 * and always answers isTeam with false, so callers can tell it apart from the team variant before
 * reading the person.
 */
package de.belnevex.emps.orga.dialog.zukunftsOrganisation;

import de.belnevex.emps.server.dataModel.organisation.ZukunftsOrganisationPerson;

public class ZukunftsOrganisationPersonCostcentre implements ZukunftsOrganisationCostcentre {
	private final ZukunftsOrganisationPerson zukunftsOrganisationPerson;

	public ZukunftsOrganisationPersonCostcentre(ZukunftsOrganisationPerson zukunftsOrganisationPerson) {
		this.zukunftsOrganisationPerson = zukunftsOrganisationPerson;
	}

	public ZukunftsOrganisationPerson getZukunftsOrganisationPerson() {
		return zukunftsOrganisationPerson;
	}

	@Override
	public boolean isTeam() {
		return false;
	}

}
