/*
 * Maps a deployment_server row to typed accessors; each accessor caches its column's position in a
 * static field on first use, and sink_id and source_id hold Long ids resolved to referenced
 * objects. The deletion check first runs a fork-join task that walks every deployment_ip_range row
 * whose deployment_server_id points here. For each one it asks the range for its own entry, adds
 * that entry under this server's entry and recurses into it, then it runs the inherited check.
 * Subclasses supply the entries for the sink and source columns.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class DeploymentServerBean extends PersistentAdmileoObject implements DeploymentServerBeanConstants {
	/**
	 * Returns at once when cancelled; otherwise invokeAll waits for the dependent walk to finish,
	 * so the inherited check runs on the same entry only afterwards.
	 */
	@Override
	public void checkDeletion(final ForkJoinPool forkJoinPool,
			final DeletionCheckResultEntry currentObjectEntry) {

		if (getAsync().isCancelled()) {
			return;
		}

		final List<RecursiveAction> actions = new ArrayList<>();

		{
			actions.add(new RecursiveAction() {
				@Override
				protected void compute() {
					getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
						// Eagerly loads the IP range objects listed by the dependency registered
						// for deployment_ip_range's deployment_server_id column.
						final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
								getTypeForTable(DeploymentIpRangeBeanConstants.TABLE_NAME),
								getDependancy(getTypeForTable(DeploymentIpRangeBeanConstants.TABLE_NAME), DeploymentIpRangeBeanConstants.SPALTE_DEPLOYMENT_SERVER_ID).getDependencies());
						for (final PersistentAdmileoObject o : dependedObjects) {
							// Cancellation is checked again before each range, so a long list can
							// stop part way.
							if (getAsync().isCancelled()) {
								return;
							}

							// Each range builds its own entry for this column relative to this
							// server's entry; an element that is not a DeploymentIpRangeBean would
							// throw ClassCastException here.
							final DeletionCheckResultEntry child = ((DeploymentIpRangeBean)o).checkDeletionForColumnDeploymentServerId(currentObjectEntry);
							// The range's own dependents are checked only when addChild returns
							// true; on false the walk does not go below that child.
							if (currentObjectEntry.addChild(child)) {
								o.checkDeletion(forkJoinPool, child);
							}
						}
					});
				}
			});
		}

		RecursiveAction.invokeAll(actions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Integer.MAX_VALUE marks a position not yet looked up; because the field is static, one
	 * lookup serves every instance.
	 */
	private static int enabledIndex = Integer.MAX_VALUE;

	private int getEnabledIndex() {
		if (enabledIndex == Integer.MAX_VALUE) {
			enabledIndex = getObjectKeys().indexOf("enabled");
		}
		return enabledIndex;
	}

	/**
	 * enabled
	 * 
	 */
	public boolean getEnabled() {
		int index = getEnabledIndex();
		// A null stored flag throws NullPointerException on unboxing rather than reading as false.
		return (Boolean)getDataElement(index);
	}

	/**
	 * enabled
	 * 
	 **/
	public void setEnabled(final boolean enabled) {
		setDataElement("enabled", enabled, false);
	}
	private static int isAdmileoServerIndex = Integer.MAX_VALUE;

	private int getIsAdmileoServerIndex() {
		if (isAdmileoServerIndex == Integer.MAX_VALUE) {
			isAdmileoServerIndex = getObjectKeys().indexOf("is_admileo_server");
		}
		return isAdmileoServerIndex;
	}

	/**
	 * is_admileo_server
	 * 
	 */
	public boolean getIsAdmileoServer() {
		int index = getIsAdmileoServerIndex();
		return (Boolean)getDataElement(index);
	}

	/**
	 * is_admileo_server
	 * 
	 **/
	public void setIsAdmileoServer(final boolean isAdmileoServer) {
		setDataElement("is_admileo_server", isAdmileoServer, false);
	}
	private static int isDefaultIndex = Integer.MAX_VALUE;

	private int getIsDefaultIndex() {
		if (isDefaultIndex == Integer.MAX_VALUE) {
			isDefaultIndex = getObjectKeys().indexOf("is_default");
		}
		return isDefaultIndex;
	}

	/**
	 * is_default
	 * 
	 */
	public boolean getIsDefault() {
		int index = getIsDefaultIndex();
		return (Boolean)getDataElement(index);
	}

	/**
	 * is_default
	 * 
	 **/
	public void setIsDefault(final boolean isDefault) {
		setDataElement("is_default", isDefault, false);
	}
	private static int nameIndex = Integer.MAX_VALUE;

	private int getNameIndex() {
		if (nameIndex == Integer.MAX_VALUE) {
			nameIndex = getObjectKeys().indexOf("name");
		}
		return nameIndex;
	}

	/**
	 * name
	 * 
	 */
	@Override
	public String getName() {
		int index = getNameIndex();
		return (String)getDataElement(index);
	}

	/**
	 * name
	 * 
	 **/
	public void setName(final String name) {
		setDataElement("name", name, false);
	}
	private static int prioritaetIndex = Integer.MAX_VALUE;

	private int getPrioritaetIndex() {
		if (prioritaetIndex == Integer.MAX_VALUE) {
			prioritaetIndex = getObjectKeys().indexOf("prioritaet");
		}
		return prioritaetIndex;
	}

	/**
	 * prioritaet
	 * 
	 */
	public long getPrioritaet() {
		int index = getPrioritaetIndex();
		// The column is read as a Long, so the stored element must be a Long; an Integer would
		// fail the cast.
		return (Long)getDataElement(index);
	}

	/**
	 * prioritaet
	 * 
	 **/
	public void setPrioritaet(final long prioritaet) {
		setDataElement("prioritaet", prioritaet, false);
	}

	private static int sinkIdIndex = Integer.MAX_VALUE;

	private int getSinkIdIndex() {
		if (sinkIdIndex == Integer.MAX_VALUE) {
			sinkIdIndex = getObjectKeys().indexOf("sink_id");
		}

		return sinkIdIndex;
	}

	/**
	 * Subclasses build this row's deletion-check entry for the sink_id reference;
	 * DeploymentSourceSinkBean calls it for each server that points at it.
	 */
	abstract public DeletionCheckResultEntry checkDeletionForColumnSinkId(final DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getSinkId() {
		int index = getSinkIdIndex();
		Long id = (Long)getDataElement(index);
		// A null id returns null without a lookup.
		return id != null ? getObject(id) : null;
	}

	protected void setSinkId(final PersistentEMPSObject newObj) {
		if (newObj == null) {
			// Null clears the reference; otherwise only the object's id is stored, with true as
			// the third argument, unlike the plain column setters.
			setDataElement("sink_id", null, true);
		} else {
			setDataElement("sink_id", newObj.getId(),  true);
		}
	}

	private static int sourceIdIndex = Integer.MAX_VALUE;

	private int getSourceIdIndex() {
		if (sourceIdIndex == Integer.MAX_VALUE) {
			sourceIdIndex = getObjectKeys().indexOf("source_id");
		}

		return sourceIdIndex;
	}

	abstract public DeletionCheckResultEntry checkDeletionForColumnSourceId(final DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getSourceId() {
		int index = getSourceIdIndex();
		Long id = (Long)getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	protected void setSourceId(final PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement("source_id", null, true);
		} else {
			setDataElement("source_id", newObj.getId(),  true);
		}
	}
	private static int statusIndex = Integer.MAX_VALUE;

	private int getStatusIndex() {
		if (statusIndex == Integer.MAX_VALUE) {
			statusIndex = getObjectKeys().indexOf("status");
		}
		return statusIndex;
	}

	/**
	 * status
	 * 
	 */
	public Object getStatus() {
		// The value is returned uncast, so a null status comes back as null, even though the
		// setter accepts only a String.
		int index = getStatusIndex();
		return getDataElement(index);
	}

	/**
	 * status
	 * 
	 **/
	public void setStatus(final String status) {
		setDataElement("status", status, false);
	}
	private static int versionIndex = Integer.MAX_VALUE;

	private int getVersionIndex() {
		if (versionIndex == Integer.MAX_VALUE) {
			versionIndex = getObjectKeys().indexOf("version");
		}
		return versionIndex;
	}

	/**
	 * version
	 * 
	 */
	public long getVersion() {
		int index = getVersionIndex();
		return (Long)getDataElement(index);
	}

	/**
	 * version
	 * 
	 **/
	public void setVersion(final long version) {
		setDataElement("version", version, false);
	}
}
