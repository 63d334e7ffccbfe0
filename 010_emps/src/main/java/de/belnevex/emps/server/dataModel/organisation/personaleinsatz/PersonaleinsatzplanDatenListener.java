/*
 * Receives change notifications for deployments or for projects through separate overloads, each
 * given the changed entries and a change type.
 */
package de.belnevex.emps.server.dataModel.organisation.personaleinsatz;

import java.util.List;

public interface PersonaleinsatzplanDatenListener {
    void update(List<PersonaleinsatzSerializable> list, PersonaleinsatzplanDaten.ChangeTypePersonaleinsatz changeType);

    void update(List<PersonaleinsatzProjektSerializable> list, PersonaleinsatzplanDaten.ChangeTypeProject changeType);
}
