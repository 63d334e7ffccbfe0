package de.belnevex.emps.server.dataModel.deployment;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.DeploymentIpRangeBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * 
 * Eine IP-Adressen-Range zum Deployment.<br>
 * 
 * Eine IP-Adressen-Range ist einem Deployment-Server zugeordnet und bestimmt mit diesem zusammen,
 * für welche IP-Adressen dieser Deployment-Server gültig ist.
 *
 */
public class DeploymentIpRange extends DeploymentIpRangeBean
{

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation()
	{
		// Creating a range notifies only its own deployment server, which is expected to be set at
		// creation time.
		return Arrays.asList((PersistentEMPSObject) getDeploymentServer());
	}
	
	/**
	 * 
	 * @return Zurückzuliefernder Deployment-Server
	 */
	public DeploymentServer getDeploymentServer()
	{
		return (DeploymentServer) super.getDeploymentServerId();
	}
	
	/**
	 * A range may always be deleted when its server goes away; the server itself removes its
	 * ranges before deleting itself.
	 */
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnDeploymentServerId (
			DeletionCheckResultEntry parentDeletionCheckResultEntry) {
		return new DeletionCheckResultEntryOK(this); 
	}
	
	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets()
	{
		// Ranges write no log entries to any other object.
		return Arrays.asList();
	}

}
