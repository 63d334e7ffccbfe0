package de.belnevex.emps.server.dataModel.interfaces;

import de.belnevex.emps.server.dataModel.Costcentre;

/**
 * An organisation unit that cost centres can be assigned to.
 */
public interface IHasCostcentres {

	/**
	 * Assigns the cost centre to this organisation unit.
	 */
	void addCostcentre(Costcentre costcentre);
}
