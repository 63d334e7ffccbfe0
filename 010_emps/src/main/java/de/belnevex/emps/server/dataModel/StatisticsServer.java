/*
 * Statistics server record with all behaviour inherited from its bean, except that its creation
 * notifies no other object.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.beans.StatisticsServerBean;

import java.util.Collection;
import java.util.Collections;

public class StatisticsServer extends StatisticsServerBean {

    @Override
    protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
        return Collections.emptyList();
    }

}
