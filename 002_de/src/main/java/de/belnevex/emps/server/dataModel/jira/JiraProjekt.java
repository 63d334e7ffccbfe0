/*
 * Holds a synchronized project record that links a leader user and an optional internal project
 * element, and exposes both as typed objects and as numeric ids. updateData overwrites leader,
 * description, key and name in one call, while setAdmileoProjekt changes the internal project link
 * on its own. Creation notifies the leader and the data server, both deletion checks return an OK
 * entry for their column, and the logging target list is empty.
 */
package de.belnevex.emps.server.dataModel.jira;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.JiraProjektBean;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

@SuppressWarnings("serial")
public class JiraProjekt extends JiraProjektBean {
	
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnLeiterId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this, "leiter_id");
	}
	
	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Arrays.asList keeps nulls, so an unset leader becomes a null element next to the data
		// server.
		return Arrays.asList(getLeiterId(), getDataServer());
	}
	
	public JiraUser getLeiter() {
		return (JiraUser) getLeiterId();
	}

	/**
	 * All four values are written as given, so passing a null user leaves the project without a
	 * leader.
	 */
	public void updateData(JiraUser userInDb, String description, String key, String name) {
		setLeiterId(userInDb);
		setDescription(description);
		setKey(key);
		setName(name);
	}
	
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnAdmileoProjektId(
			DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this, "admileo_projekt_id");
	}

	public long getProjektleiter() {
		// Reports 0 when no leader is set.
		if (getLeiter() == null) {
			return 0l;
		}
		return getLeiter().getId();
	}
	public JiraUser getProjektleiterPerson() {
		return (JiraUser) getLeiterId();
	}
	public String getProjekleiterName() {
		// Returns null, not an empty string, when no leader is set.
		if (getLeiter() == null) {
			return null;
		}
		return getLeiter().getAnzeigename();
	}
	public long getAdmileoProjekt() {
		if (getAdmileoProjektId() == null) {
			return 0l;
		}
		return getAdmileoProjektId().getId();
	}
	public void setAdmileoProjekt(ProjektElement admileoProjekt) {
		setAdmileoProjektId(admileoProjekt);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
