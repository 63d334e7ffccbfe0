/*
 * Persistent source or sink endpoint of a deployment server, whose name is its URL. Creation
 * notifies the server that references it, or no one if none does.
 */
package de.belnevex.emps.server.dataModel.deployment;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.beans.DeploymentSourceSinkBean;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class DeploymentSourceSink extends DeploymentSourceSinkBean {
	
	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		PersistentEMPSObject server = getDeploymentServer();
		
		if (server != null) {
			return Collections.singletonList(server);
		}
		return Collections.emptyList();
	}

	public DeploymentServer getDeploymentServer() {
		// Checks servers that reference this object as sink first, then as source, and takes the
		// first id found; with neither it returns null.
		List<Long> dependants = getDependants(DeploymentServer.class, "sink_id");
		
		if (dependants != null && !dependants.isEmpty()) {
			return (DeploymentServer)getObject(dependants.get(0));
		}
		dependants = getDependants(DeploymentServer.class, "source_id");
		if (dependants != null && !dependants.isEmpty()) {
			return (DeploymentServer)getObject(dependants.get(0));
		}
				
		return null;
	}
	
	@Override
	public String getName() {
		return getUrl();
	}
}
