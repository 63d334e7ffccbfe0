/*
 * Represents a deployment source or sink whose server is found by reverse lookup, first among
 * servers referencing it as sink, then as source. When a server is found, it is notified of this
 * object's creation, and the URL serves as the display name.
 */
package de.belnevex.emps.server.dataModel.deployment;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.beans.DeploymentSourceSinkBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Quelle für die Deployment Daten welche über den Webserver ausgeliefert werden. 
 */
public class DeploymentSourceSink extends DeploymentSourceSinkBean
{

	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation()
	{
		PersistentEMPSObject server = getDeploymentServer();

		// A source or sink not yet referenced by any server has no one to notify, so an empty list
		// is returned.
		if(server != null) {
			return Collections.singletonList(server);
		}

		return Collections.emptyList();
	}
	
	public DeploymentServer getDeploymentServer()
	{
		List<Long> dependants = getDependants(DeploymentServer.class, "sink_id");

		// Only the first referencing server is used, and sink references take precedence over
		// source references.
		if(dependants != null && !dependants.isEmpty()) {
			return (DeploymentServer) getObject(dependants.get(0));
		}

		dependants = getDependants(DeploymentServer.class, "source_id");

		if(dependants != null && !dependants.isEmpty()) {
			return (DeploymentServer) getObject(dependants.get(0));
		}

		return null;
	}

	/**
	 *
	 * @return URL als Name
	 */
	@Override
	public String getName()
	{
		return getUrl();
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets()
	{
		return Arrays.asList();
	}

}
