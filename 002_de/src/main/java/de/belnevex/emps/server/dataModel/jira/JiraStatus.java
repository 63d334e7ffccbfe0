/*
 * Status record whose updateData replaces name, description, color name and category in one call,
 * overwriting earlier values; only the data server is notified on creation, and the logging target
 * list is empty.
 */
package de.belnevex.emps.server.dataModel.jira;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.beans.JiraStatusBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

@SuppressWarnings("serial")
public class JiraStatus extends JiraStatusBean {
	
	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(getDataServer());
	}

	public void updateData(String name, String description, String colorName,long category) {
		setName(name);
		setBeschreibung(description);
		setFarbname(colorName);
		setCategory(category);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
