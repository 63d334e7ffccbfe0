/*
 * A Jira component stored for one project: JiraManagement.createKomponente builds it from an
 * attribute map, creating it notifies its project and the data server, and updateData overwrites
 * its name and description.
 */
package de.belnevex.emps.server.dataModel.jira;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.JiraKomponenteBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class JiraKomponente extends JiraKomponenteBean  {

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnProjektId(
			DeletionCheckResultEntry parent) {
		// The projekt_id reference is always reported as OK, and the parent entry is not
		// consulted.
		return new DeletionCheckResultEntryOK(this, "projekt_id");
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(getProjektId(), getDataServer());
	}

	public void updateData(String name, String beschreibung) {
		setName(name);
		setDescription(beschreibung);
	}
	
	@Override
    public List<? extends PersistentEMPSObject> getLoggingTargets()
    {
        // It has no logging targets, so an empty fixed-size list is returned.
        return Arrays.asList(new PersistentEMPSObject[]{});
    }


}
