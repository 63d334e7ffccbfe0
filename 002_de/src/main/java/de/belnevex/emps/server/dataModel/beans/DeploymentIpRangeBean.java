/*
 * Maps a deployment_ip_range row to typed accessors. Each getter looks up its column's position in
 * the key list once, caches it in a static field and reads the element at that position, while
 * setters write by column name. The deployment_server_id value is a Long id converted to and from
 * a referenced object. The deletion check adds no dependent checks of its own and defers to the
 * inherited one.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class DeploymentIpRangeBean extends PersistentAdmileoObject implements DeploymentIpRangeBeanConstants {
	@Override
	public void checkDeletion(final ForkJoinPool forkJoinPool,
			final DeletionCheckResultEntry currentObjectEntry) {

		// A cancelled run stops here, so neither this row nor the inherited part is checked.
		if (getAsync().isCancelled()) {
			return;
		}

		final List<RecursiveAction> actions = new ArrayList<>();

		RecursiveAction.invokeAll(actions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Integer.MAX_VALUE means the position has not been looked up yet; since the field is static,
	 * every instance shares it, so the first lookup serves all later calls.
	 */
	private static int deploymentServerIdIndex = Integer.MAX_VALUE;

	private int getDeploymentServerIdIndex() {
		if (deploymentServerIdIndex == Integer.MAX_VALUE) {
			deploymentServerIdIndex = getObjectKeys().indexOf("deployment_server_id");
		}

		return deploymentServerIdIndex;
	}

	abstract public DeletionCheckResultEntry checkDeletionForColumnDeploymentServerId(final DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getDeploymentServerId() {
		int index = getDeploymentServerIdIndex();
		Long id = (Long)getDataElement(index);
		// A null id yields null without a lookup; otherwise getObject resolves the id to the
		// referenced object.
		return id != null ? getObject(id) : null;
	}

	protected void setDeploymentServerId(final PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement("deployment_server_id", null, true);
		} else {
			setDataElement("deployment_server_id", newObj.getId(),  true);
		}
	}

	private static int ipEndIndex = Integer.MAX_VALUE;

	private int getIpEndIndex() {
		if (ipEndIndex == Integer.MAX_VALUE) {
			ipEndIndex = getObjectKeys().indexOf("ip_end");
		}
		return ipEndIndex;
	}

	/**
	 * ip_end
	 * 
	 */
	public int getIpEnd() {
		int index = getIpEndIndex();
		// Unboxing the stored Integer means a null ip_end throws NullPointerException instead of
		// returning a number.
		return (Integer)getDataElement(index);
	}

	/**
	 * ip_end
	 * 
	 **/
	public void setIpEnd(final int ipEnd) {
		setDataElement("ip_end", ipEnd, false);
	}
	private static int ipStartIndex = Integer.MAX_VALUE;

	private int getIpStartIndex() {
		if (ipStartIndex == Integer.MAX_VALUE) {
			ipStartIndex = getObjectKeys().indexOf("ip_start");
		}
		return ipStartIndex;
	}

	/**
	 * ip_start
	 * 
	 */
	public int getIpStart() {
		int index = getIpStartIndex();
		return (Integer)getDataElement(index);
	}

	/**
	 * ip_start
	 * 
	 **/
	public void setIpStart(final int ipStart) {
		setDataElement("ip_start", ipStart, false);
	}
}
