/*
 * A stored Jira priority found by its jira_prioritaet_id. JiraManagement.createPrioritaet builds
 * it, creating it notifies only the data server, and updateData replaces its name.
 */
package de.belnevex.emps.server.dataModel.jira;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.beans.JiraPrioritaetBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class JiraPrioritaet extends JiraPrioritaetBean {
	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(getDataServer());
	}

	public void updateData(String name) {
		setName(name);
	}
	
	@Override
    public List<? extends PersistentEMPSObject> getLoggingTargets()
    {
        // It has no logging targets, so an empty fixed-size list is returned.
        return Arrays.asList(new PersistentEMPSObject[]{});
    }

}
