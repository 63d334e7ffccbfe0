/*
 * Wraps an OrganisationsElement so it can be used as an IOrganisationsElement, forwarding name, id
 * and icon key to it. Listener registration is not supported: adding returns false and removing
 * does nothing. Every client connection is told the element is available.
 */
package de.belnevex.emps.server.dataModel.ktm;

import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.dataModel.interfaces.IOrganisationsElement;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;
import de.belnevex.emps.server.exec.communication.ClientConnection;

public class OrganisationsElementLokal implements IOrganisationsElement {

    /**
     * Must be non-null for getName, getId and getIconkey to work, because they call it directly.
     */
    private final OrganisationsElement organisationsElementEbenenTrennung;

    public OrganisationsElementLokal(OrganisationsElement organisationsElementEbenenTrennung) {
        this.organisationsElementEbenenTrennung = organisationsElementEbenenTrennung;
    }


    public OrganisationsElement getOrganisationsElementEbenenTrennung() {
        return organisationsElementEbenenTrennung;
    }

    @Override
    public String getName() {
        return this.organisationsElementEbenenTrennung.getName();
    }

    @Override
    public long getId() {
        return this.organisationsElementEbenenTrennung.getId();
    }

    @Override
    public boolean addEMPSObjectListener(EMPSObjectListener l) {
        return false;
    }

    @Override
    public void removeEMPSObjectListener(EMPSObjectListener l) {

    }

    @Override
    public boolean isAvailableFor(ClientConnection clientConnection) {
        return true;
    }

    @Override
    public String getIconkey(){
        return this.organisationsElementEbenenTrennung.getIconkey();
    }
}
