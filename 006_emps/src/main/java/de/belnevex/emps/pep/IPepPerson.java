/*
 * Person as used in staffing planning: an id, workload access, a changeable location, the
 * underlying Person and a read/write state.
 */
package de.belnevex.emps.pep;

import de.belnevex.base.util.rrm.components.ReadWriteState;
import de.belnevex.emps.pep.dialogAuslastung.HasAuslastung;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.Person;

public interface IPepPerson extends InterfaceId, HasAuslastung {

    Location getStandort();
    Person getPerson();

    void setStandort(Location standort);

    ReadWriteState getRecht();
}
