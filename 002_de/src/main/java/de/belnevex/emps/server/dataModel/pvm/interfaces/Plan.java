package de.belnevex.emps.server.dataModel.pvm.interfaces;

import de.belnevex.emps.server.dataModel.interfaces.LaufzeitKnoten;

/**
 * A planned amount with a running time that can be distributed over periods, such as Plankosten.
 */
public interface Plan extends LaufzeitKnoten {

	/** The planned amount. */
	double getBetrag();

	/** The number of decimal places the amounts are planned with. */
	int getGenauigkeit();

	/**
	 * The rule that spreads the part of the amount that is neither fixed nor entered by hand.
	 */
	PlanVerteilungsTemplate getPlanVerteilungsTemplate();

	/**
	 * Changing the rule changes how the template amounts of the free periods are computed.
	 */
	void setPlanVerteilungsTemplate(PlanVerteilungsTemplate template);

	/** The distribution of the amount as stored in the database. */
	PlanVerteilung getVerteilungFromDatabase();

	/** Stores the fixed and manual amounts of the distribution. */
	void saveVerteilung(PlanVerteilung verteilung);
}
