/*
 * Mapping record whose deletion check for the objectId column returns an in-use error every time,
 * so the referenced object is always reported as used by this mapping. Creation names no objects
 * to notify (null), and logging has no targets.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.dataModel.beans.FremdSystemMappingBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class FremdSystemMapping extends FremdSystemMappingBean {

	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return null;
	}

	public DeletionCheckResultEntry checkDeletionForColumnObjectId(
			DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this,
				DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
