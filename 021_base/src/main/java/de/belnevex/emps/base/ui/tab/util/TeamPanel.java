/*
 * Contract for a component that takes a Team and returns it.
 */
package de.belnevex.emps.base.ui.tab.util;

import de.belnevex.emps.server.dataModel.Team;

public interface TeamPanel {
	public void setTeam(Team team);
	public Team getTeam();
}
