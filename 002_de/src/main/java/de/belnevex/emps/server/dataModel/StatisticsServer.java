/*
 * Server statistics record whose creation notifies no other object and which names no logging
 * targets.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.beans.StatisticsServerBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class StatisticsServer extends StatisticsServerBean
{

	public StatisticsServer()
	{
	}


	@Override
    protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
        return Collections.emptyList();
    }
    

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets()
	{
		// An empty list means no logging targets are named.
		return Arrays.asList();
	}

	
}
