/*
 * Work log entry tied to a user and an issue, holding logged time and a comment. updateData
 * overwrites both values while the user is set separately through setUser, and creation notifies
 * the user, the issue and the data server.
 */
package de.belnevex.emps.server.dataModel.jira;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.JiraWorklogBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

@SuppressWarnings("serial")
public class JiraWorklog extends JiraWorklogBean {

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnUserId(
			DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this, "user_id");
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnVorgangId(
			DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this, "vorgang_id");
	}
	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(getUserId(), getVorgangId(), getDataServer());
	}

	public JiraUser getUser() {
		return (JiraUser) getUserId();
	}

	public void setUser(JiraUser user) {
		super.setUserId(user);
	}

	public void updateData(int timeSpentSeconds, String kommentar) {
		// Widening the int seconds to long keeps the value, e.g. 7200 seconds stay 7200L.
		setZeitprotokolliert((long) timeSpentSeconds);
		setKommentar(kommentar);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
