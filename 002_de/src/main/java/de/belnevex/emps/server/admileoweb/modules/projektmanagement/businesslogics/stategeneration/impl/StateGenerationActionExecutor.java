/*
 * Contract for applying one ProjektplanChange to a ProjektPojo; the result is void, so any effect
 * is made on the passed state.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.stategeneration.impl;

import de.belnevex.admileoweb.projekte.shared.gantt.ProjektPojo;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.changes.ProjektplanChange;

public interface StateGenerationActionExecutor {
	void executeAction(ProjektplanChange change, ProjektPojo projektPojo);
}
