/*
 * Link record that joins one version to one issue; each row holds a single pair, so several rows
 * connect an issue to several versions. Creation notifies the version, the issue and the data
 * server, and deletion checks for both columns return an OK entry. Only the issue side has a typed
 * getter, which casts the stored reference.
 */
package de.belnevex.emps.server.dataModel.jira;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.JiraVorgangVersionBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

@SuppressWarnings("serial")
public class JiraVersionVorgang extends JiraVorgangVersionBean {

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnVersionId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this, "version_id");
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnVorgangId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this, "vorgang_id");
	}
	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(getVersionId(), getVorgangId(), getDataServer());
	}

	public JiraVorgang getVorgang() {
		return (JiraVorgang) getVorgangId();
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
