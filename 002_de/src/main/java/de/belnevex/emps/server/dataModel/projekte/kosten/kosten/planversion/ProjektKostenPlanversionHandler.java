/*
 * Declares how the planned versions for project costs are supplied.
 */
package de.belnevex.emps.server.dataModel.projekte.kosten.kosten.planversion;

import de.belnevex.emps.server.dataModel.Planversion;

import java.util.List;

public interface ProjektKostenPlanversionHandler {

	List<Planversion> getPlanversionen();

}
