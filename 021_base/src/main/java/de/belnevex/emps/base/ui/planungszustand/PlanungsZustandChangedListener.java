/*
 * Receives notifications when the button gets a new element and whenever the element's
 * planning-state holder is refreshed.
 */
package de.belnevex.emps.base.ui.planungszustand;

import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

public interface PlanungsZustandChangedListener {

	void projektElementChanged(ProjektElement newProjektElement);

	void personChanged(Person person);
}
