/*
 * Team-bound display string used as the Teamname column's cell type.
 */
package de.belnevex.emps.pep.treeTable;

import de.belnevex.emps.server.dataModel.Team;

public class FormattedStringTeamname extends AbstractFormattedStringTeam {

	public FormattedStringTeamname(String value, Team team) {
		super(value, team);
	}
}
