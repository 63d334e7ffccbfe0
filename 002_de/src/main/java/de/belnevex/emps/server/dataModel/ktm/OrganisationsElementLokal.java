/*
 * Presents an OrganisationsElement as an IOrganisationsElement by forwarding name, id and icon key
 * to the wrapped element. It takes part in no listener handling and sets no access restriction:
 * adding a listener returns false, removing one does nothing, and it is available for any thread
 * context.
 */
package de.belnevex.emps.server.dataModel.ktm;

import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.ThreadContext;
import de.belnevex.emps.server.dataModel.interfaces.IOrganisationsElement;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;

public class OrganisationsElementLokal implements IOrganisationsElement {

	private final OrganisationsElement organisationsElementEbenenTrennung;

	public OrganisationsElementLokal(OrganisationsElement organisationsElementEbenenTrennung) {
		// Stored without a null check, so a null element only fails once a forwarding method is
		// called.
		this.organisationsElementEbenenTrennung = organisationsElementEbenenTrennung;
	}

	public OrganisationsElement getOrganisationsElementEbenenTrennung() {
		return organisationsElementEbenenTrennung;
	}

	@Override
	public String getName() {
		return organisationsElementEbenenTrennung.getName();
	}


	@Override
	public long getId() {
		return organisationsElementEbenenTrennung.getId();
	}

	@Override
	public boolean addEMPSObjectListener(EMPSObjectListener l) {
		return false;
	}

	@Override
	public void removeEMPSObjectListener(EMPSObjectListener l) {
	}

	@Override
	public boolean isAvailableFor(ThreadContext context) {
		return true;
	}

	@Override
	public String getIconkey() {
		return organisationsElementEbenenTrennung.getIconkey();
	}

}
