/*
 * Lets a cost-centre entry say whether it belongs to a team or to a person.
 */
package de.belnevex.emps.orga.dialog.zukunftsOrganisation;

public interface ZukunftsOrganisationCostcentre {
	public boolean isTeam();
}
