package de.belnevex.emps.server.dataModel.deployment;

import de.belnevex.base.util.IPAdressRange;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.RemovableObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.beans.DeploymentServerBean;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

/**
 * Deployment Server 
 */
public class DeploymentServer extends DeploymentServerBean
{

	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation()
	{
		return Arrays.asList((PersistentEMPSObject) DataServer.getInstance(getObjectStore()));
	}

	
	/**
	 * Deletion runs only on the server side; a client call is forwarded there instead of deleting
	 * locally.
	 */
	@Override
	public void removeFromSystem()
	{
		if (!isServer())
		{
			executeOnServer();
		}
		else
		{
			
			// Source and sink are read before deleteObject, because they can no longer be reached
			// from this server once it is gone.
			PersistentEMPSObject source = getSource();
			PersistentEMPSObject sink = getSink();
			
			// The ranges are copied into a separate list so that removing them does not change the
			// list being iterated.
			List<RemovableObject> toRemove = new ArrayList<RemovableObject>();
			toRemove.addAll(getIpRanges());
			
			for (RemovableObject o : toRemove)
			{
				o.removeFromSystem();
			}
			
			// The server is deleted after its ranges and before its source and sink, which refuse
			// deletion while a server still refers to them.
			deleteObject();
			
			source.removeFromSystem();
			sink.removeFromSystem();
		}
		
	}
	
	/**
	 * 
	 * @param ipStart Erste IP in Range als Ganzzahl-Darstellung als signed Integer
	 * @param ipEnd Letzte IP in Range von ipStart aus, inkl. ipStart als Ganzzahl-Darstellung als signed Integer
	 */
	public void addIpRange(int ipStart, int ipEnd)
	{
		// The column names must match the DeploymentIpRange table; deployment_server_id links the
		// new range to this server.
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("ip_start", ipStart);
		params.put("ip_end", ipEnd);
		params.put("deployment_server_id", this);

		createObject(DeploymentIpRange.class, params);
	}
	

	
	/**
	 * 
	 * @return IP-Bereiche, die diesem Server zugeordnet sind
	 */
	public List<DeploymentIpRange> getIpRanges()
	{
		return getLazyList(DeploymentIpRange.class, getDependants(DeploymentIpRange.class));
	}


	/**
	 * 
	 * @return Der Deployment-Sink dieses Servers
	 */
	public DeploymentSourceSink getSink() {
		return (DeploymentSourceSink) super.getSinkId();
	}
	


	/**
	 *
	 * @return Die Source für die Deployment Informationen
	 */
	public DeploymentSourceSink getSource() {
		return (DeploymentSourceSink) super.getSourceId();
	}

	/**
	 *
	 * @param ipAddresse zu prüfende IP-Adresse
	 * @return true wenn dieses für die übergebene IP-Adresse valide ist
	 * @throws ParseException
	 */
	public boolean isValidFor(String ipAddresse) throws ParseException {
		// A default server accepts every address, whatever ranges it has.
		if(getIsDefault()) {
			return true;
		}

		// Ranges are checked in list order and the first match wins; a server without ranges and
		// not default matches no address.
		for(DeploymentIpRange ip : getIpRanges()) {
			IPAdressRange range = new IPAdressRange(ip.getIpStart(), ip.getIpEnd());
			if(range.contains(ipAddresse)) {
				return true;
			}
		}

		return false;
	}


	@Override
	public DeletionCheckResultEntry checkDeletionForColumnSinkId(DeletionCheckResultEntry parentDeletionCheckResultEntry)
	{
		// A source or sink still referenced by a server is always reported as in use, so it can
		// only go once the server is deleted.
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnSourceId(DeletionCheckResultEntry parentDeletionCheckResultEntry) {
		return checkDeletionForColumnSinkId(parentDeletionCheckResultEntry);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets()
	{
		return Arrays.asList();
	}

}
