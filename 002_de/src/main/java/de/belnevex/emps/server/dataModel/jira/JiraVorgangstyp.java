/*
 * Issue type record; updateData overwrites name, description and the subtask flag, which is a
 * Boolean and so accepts null. Only the data server is notified on creation, and the logging
 * target list is empty.
 */
package de.belnevex.emps.server.dataModel.jira;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.beans.JiraVorgangstypBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

@SuppressWarnings("serial")
public class JiraVorgangstyp extends JiraVorgangstypBean {
	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(getDataServer());
	}

	public void updateData(String name, String description, Boolean subtask) {
		setName(name);
		setBeschreibung(description);
		setUnteraufgabe(subtask);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
