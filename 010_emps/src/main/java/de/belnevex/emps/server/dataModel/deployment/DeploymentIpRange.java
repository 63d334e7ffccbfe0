/*
 * Persistent IP range that belongs to one deployment server and is created through
 * DeploymentServer.addIpRange. Creating a range notifies its owning server, and the owning-server
 * column never blocks deletion, so ranges can be removed together with their server.
 */
package de.belnevex.emps.server.dataModel.deployment;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.DeploymentIpRangeBean;

import java.util.Arrays;
import java.util.Collection;

public class DeploymentIpRange extends DeploymentIpRangeBean {
	
	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(getDeploymentServer());
	}
	
	public DeploymentServer getDeploymentServer() {
		// The bean getter returns the referenced object for the id column, which is cast here.
		return (DeploymentServer)super.getDeploymentServerId();
	}
	
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnDeploymentServerId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}
	
	
	
}
