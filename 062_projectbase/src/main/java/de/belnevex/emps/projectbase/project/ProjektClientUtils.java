/*
 * Returns one cost figure for a project element. Bottom-up planned elements use the planned costs
 * including hours from the project cache, and the external types EXT and EXT_ZUK use their maximum
 * Herstellkosten. All others take the amount of the last budget in the list, or 0.0 if there is no
 * budget.
 */
package de.belnevex.emps.projectbase.project;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.projekte.Budget;
import de.belnevex.emps.server.dataModel.projekte.Planungsmethode;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.Projekttyp;

import java.util.List;

public class ProjektClientUtils {

	public static Double getPlanOderHerstellkosten(LauncherInterface launcher, ProjektElement elem) {
		Planungsmethode planungsMethode = elem.getPlanungsMethode();

		if (planungsMethode == Planungsmethode.BOTTOM_UP) {
			return launcher.getProjektCache().getPlanKostenDatenPSE(elem).getPlanKostenMitStunden(elem);
		}
		else if (elem.getProjektTyp() == Projekttyp.EXT_ZUK || elem.getProjektTyp() == Projekttyp.EXT) {
			return elem.getHerstellkostenMax();
		}

		List<Budget> budgets = elem.getBudgets();
		return budgets.isEmpty() ? 0.0 : budgets.get(budgets.size() - 1).getBetrag().doubleValue();
	}
}
