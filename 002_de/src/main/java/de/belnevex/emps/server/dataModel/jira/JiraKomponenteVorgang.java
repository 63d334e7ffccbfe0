/*
 * A link row that joins one Jira component to one Jira issue by their internal ids.
 * JiraManagement.createKomponenteVorgang creates it, and
 * getJiraKomponenteVorgangByKomponenteIdAndVorgangId finds it again by that pair.
 */
package de.belnevex.emps.server.dataModel.jira;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.JiraVorgangKomponenteBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class JiraKomponenteVorgang extends JiraVorgangKomponenteBean {
	
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnKomponenteId(
			DeletionCheckResultEntry parent) {
		// This foreign key always reports OK, so this row never blocks deleting the component it
		// points to.
		return new DeletionCheckResultEntryOK(this, "komponente_id");
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnVorgangId(
			DeletionCheckResultEntry parent) {
		// This foreign key also always reports OK, so the linked issue can be deleted while this
		// row still exists.
		return new DeletionCheckResultEntryOK(this, "vorgang_id");
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Creating the row notifies both linked objects and the data server.
		return Arrays.asList(getKomponenteId(), getVorgangId(), getDataServer());
	}
	
	@Override
    public List<? extends PersistentEMPSObject> getLoggingTargets()
    {
        return Arrays.asList(new PersistentEMPSObject[]{});
    }

}
