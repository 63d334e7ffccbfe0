/*
 * Persistent deployment server that owns IP ranges, references a source and a sink object, and
 * decides whether a client address may use it. Its creation is announced to the DataServer of its
 * object store. Off the server, removal is handed to executeOnServer. On the server it removes the
 * ranges, then its own row, then the source and the sink. References to source and sink always
 * report those columns as in use.
 */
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
import java.util.Map;

public class DeploymentServer extends DeploymentServerBean {
	
	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(DataServer.getInstance(getObjectStore()));
	}
	
	@Override
	public void removeFromSystem() {
		if (!isServer()) {
			executeOnServer();
		} else {
			
			// Source and sink are read before deleteObject so they can still be removed after the
			// server row is gone.
			PersistentEMPSObject source = getSource();
			PersistentEMPSObject sink = getSink();
			
			// Iterates a separate copy of the range list rather than the lazily loaded list
			// itself.
			List<RemovableObject> toRemove = new ArrayList<>();
			toRemove.addAll(getIpRanges());

			for (final RemovableObject object : toRemove) {
				object.removeFromSystem();
			}
			deleteObject();
			
			source.removeFromSystem();
			sink.removeFromSystem();
		}
	}
	
	/**
	 * The bounds are stored as ints in ip_start and ip_end, and deployment_server_id links the new
	 * range back to this server.
	 */
	public void addIpRange(int from, int to) {
		Map<String, Object> attributes = new HashMap<>();
		attributes.put("ip_start", from);
		attributes.put("ip_end", to);
		attributes.put("deployment_server_id", this);
		
		createObject(DeploymentIpRange.class, attributes);
	}
	
	public List<DeploymentIpRange> getIpRanges() {
		return getLazyList(DeploymentIpRange.class, getDependants(DeploymentIpRange.class));
	}
	
	public DeploymentSourceSink getSink() {
		return (DeploymentSourceSink)getSinkId();
	}
	
	public DeploymentSourceSink getSource() {
		return (DeploymentSourceSink)getSourceId();
	}
	
	/**
	 * A default server accepts any address without parsing it. Otherwise the address must lie in
	 * at least one range, and IPAdressRange may throw ParseException.
	 */
	public boolean isValidFor(final String ipAddress) throws ParseException {
		if (getIsDefault()) {
			return true;
		}
		for (final DeploymentIpRange ip : getIpRanges()) {
			if (new IPAdressRange(ip.getIpStart(), ip.getIpEnd()).contains(ipAddress)) {
				return true;
			}
		}
		return false;
	}
	
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnSinkId(DeletionCheckResultEntry parent) {
		// Always reports the sink column as in use; the source column returns the same result.
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}
	
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnSourceId(DeletionCheckResultEntry parent) {
		return checkDeletionForColumnSinkId(parent);
	}
}
