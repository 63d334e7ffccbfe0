/*
 * Wraps a display string together with a Team so table cells can show text while keeping the team
 * it belongs to.
 */
package de.belnevex.emps.pep.treeTable;

import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.emps.server.dataModel.Team;

public abstract class AbstractFormattedStringTeam extends FormattedString  {
	
	private final Team team;

	public AbstractFormattedStringTeam(String value, Team team) {
		super(value);
		this.team = team;
	}
	
	public Team getTeam() {
		return team;
	}

}
