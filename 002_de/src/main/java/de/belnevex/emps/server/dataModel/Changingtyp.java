/*
 * Log change-type entity that classifies itself by comparing its id with the ids of LogChangeType
 * constants: creation, attribute change, link change or deletion. The name and description
 * attributes are marked as translatable, and the data server is notified of creation.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.emps.server.admileoweb.modules.log.entities.LogChangeType;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.beans.AChangingtypBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

public class Changingtyp
	extends AChangingtypBean
{
	/**
	 * Names of the attributes whose values are translatable.
	 */
	public static final HashSet<String> TRANSLATABLES = new HashSet<String>(Arrays.asList(
		new String[] {"name", "description"}
		));

	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation()
	{
		return Arrays.asList(DataServer.getInstance(getObjectStore()));
	}

	public boolean isTypeCreated()
	{
		return (getId() == LogChangeType.OBJECT_CREATED.getId());
	}

	public boolean isTypeChanged()
	{
		// Covers both plain and link attribute changes, so this is true whenever
		// isTypeAttributeChanged or isTypeLinkChanged is true.
		return (getId() == LogChangeType.ATTRIBUTE_CHANGED.getId()
				|| getId() == LogChangeType.LINK_ATTRIBUTE_CHANGED.getId());
	}

	public boolean isTypeAttributeChanged()
	{
		return (getId() == LogChangeType.ATTRIBUTE_CHANGED.getId());
	}

	public boolean isTypeLinkChanged()
	{
		return (getId() == LogChangeType.LINK_ATTRIBUTE_CHANGED.getId());
	}

	public boolean isTypeDeleted()
	{
		// Both link deletion and object deletion count as a deletion.
		return (getId() == LogChangeType.LINK_DELETED.getId() || getId() == LogChangeType.OBJECT_DELETED.getId());
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}

}
