/*
 * Holds one ZukunftsOrganisationPerson in a final field set by the constructor and returns it
 * through a getter, so a person entry can be passed around as a separate activity type.
 */
package de.belnevex.emps.orga.dialog.zukunftsOrganisation;

import de.belnevex.emps.server.dataModel.organisation.ZukunftsOrganisationPerson;

public class ZukunftsOrganisationPersonActivity {
	private final ZukunftsOrganisationPerson zukunftsOrganisationPerson;

	public ZukunftsOrganisationPersonActivity(ZukunftsOrganisationPerson zukunftsOrganisationPerson) {
		this.zukunftsOrganisationPerson = zukunftsOrganisationPerson;
	}

	public ZukunftsOrganisationPerson getZukunftsOrganisationPerson() {
		return zukunftsOrganisationPerson;
	}

}
