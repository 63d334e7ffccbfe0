package de.belnevex.emps.server.dataModel.pvm;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.dataModel.pvm.interfaces.PlanVerteilung;

import java.util.HashMap;
import java.util.Map;

/**
 * Spreads the template part of a distribution evenly over its free days.
 */
public class LineareVerteilung extends AbstractPlanVerteilungsTemplate {

	private static final long serialVersionUID = 3264871406115873460L;

	private static final TranslatableString NAME = new TranslatableString("linear");

	/**
	 * This is the single shared instance; the class holds no state of its own.
	 */
	private static final LineareVerteilung INSTANCE = new LineareVerteilung();

	public static LineareVerteilung getInstance() {
		return INSTANCE;
	}

	@Override
	public CharSequence getName() {
		return NAME;
	}

	@Override
	public Map<DateUtil, Double> getTemplateVerteilung(PlanVerteilung verteilung) {
		// A HashMap is used, so the days come back in no particular order.
		Map<DateUtil, Double> tpln = new HashMap<>();
		int numberOfFreeDays = verteilung.getFreieTage().size();
		// With no free days there is nothing to spread, which avoids dividing by zero.
		if (numberOfFreeDays == 0) {
			return tpln;
		}
		// This uses plain double division with no rounding. For example, a template sum of 100
		// over 3 free days gives 33.333… per day.
		double value = verteilung.getSummeTemplate() / numberOfFreeDays;
		for (DateUtil currentDate : verteilung.getFreieTage()) {
			tpln.put(currentDate, value);
		}
		return tpln;
	}
}
