package de.belnevex.emps.server.dataModel.projekte;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.dataModel.Team;

/**
 * A team resource of a project element: a work package assignment of a team (APZuordnungTeam) or
 * a future-project assignment of a team (XTeamXProjektLieferLeistungsart).
 */
public interface ITeamressource {

	/**
	 * Both assignment kinds implement this, so their team hours can be handled alike.
	 */
	Team getTeam();

	ProjektElement getRootElement();

	Duration getPlanStunden();

	DateUtil getRealLaufzeitStart();

	DateUtil getRealLaufzeitEnde();
}
