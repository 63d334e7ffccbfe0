package de.belnevex.emps.server.dataModel.pvm.interfaces;

import de.belnevex.base.util.DateUtil;

import java.util.Map;

/**
 * A rule that spreads the part of a plan that is neither fixed nor entered by hand over the free
 * periods of a distribution, e.g. evenly or quadratically.
 */
public interface PlanVerteilungsTemplate {

	/**
	 * The name shown for the rule, e.g. "linear" for LineareVerteilung.
	 */
	CharSequence getName();

	/** The amount per free period of the distribution. */
	Map<DateUtil, Double> getTemplateVerteilung(PlanVerteilung verteilung);
}
