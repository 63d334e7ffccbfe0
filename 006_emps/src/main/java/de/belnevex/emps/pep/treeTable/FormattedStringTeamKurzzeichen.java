/*
 * Team-bound display string used as the Teamkurzzeichen column's cell type.
 */
package de.belnevex.emps.pep.treeTable;

import de.belnevex.emps.server.dataModel.Team;

public class FormattedStringTeamKurzzeichen extends AbstractFormattedStringTeam {

	public FormattedStringTeamKurzzeichen(String value, Team team) {
		super(value, team);
	}
}
