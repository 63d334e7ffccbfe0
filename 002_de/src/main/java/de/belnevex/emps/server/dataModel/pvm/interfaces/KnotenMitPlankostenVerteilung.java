/*
 * Declares the contract for a runtime node that carries a planned-cost distribution, its
 * planned-cost items that have no hourly-rate carrier, and the total of its planned costs.
 */
package de.belnevex.emps.server.dataModel.pvm.interfaces;

import de.belnevex.emps.server.dataModel.interfaces.LaufzeitKnoten;
import de.belnevex.emps.server.dataModel.projekte.Plankosten;

import java.util.List;

public interface KnotenMitPlankostenVerteilung extends LaufzeitKnoten {

	PlanVerteilung getPlankostenVerteilung();

	List<Plankosten> getPlankostenAusserStundentraeger();

	double getPlankostenSumme();
}
