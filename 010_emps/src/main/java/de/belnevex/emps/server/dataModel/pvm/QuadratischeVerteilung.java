/*
 * Spreads getSummeTemplate over a distribution's free days in date order. The k-th day gets weight
 * k squared, so the amounts grow toward the end of the range.
 */
package de.belnevex.emps.server.dataModel.pvm;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.dataModel.pvm.interfaces.PlanVerteilung;

import java.util.HashMap;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

public class QuadratischeVerteilung extends AbstractPlanVerteilungsTemplate {

	private static final TranslatableString NAME = new TranslatableString("quadratisch");

	public QuadratischeVerteilung() {
	}

	@Override
	public CharSequence getName() {
		return NAME;
	}

	@Override
	public Map<DateUtil, Double> getTemplateVerteilung(PlanVerteilung verteilung) {
		Map<DateUtil, Double> templateVerteilung = new HashMap<DateUtil, Double>();
		// The TreeSet sorts the free days by date, so the weights rise in calendar order.
		SortedSet<DateUtil> freieTage = new TreeSet<DateUtil>(verteilung.getFreieTage());

		double numberOfFreeDays = freieTage.size();
		
		double summeTemplate = verteilung.getSummeTemplate();
		// Summe der Quadratzahlen 1..n, damit die Werte insgesamt summeTemplate ergeben
		double faktor = 0;
		// The expression n(n+1)(2n+1)/6 is the sum of 1² through n². Example: 3 free days and a
		// sum of 140 give a series of 14, a factor of 10 and values of 10, 40 and 90.
		double quadratischeReihe = (numberOfFreeDays * (numberOfFreeDays + 1.0) * (2.0 * numberOfFreeDays + 1.0)) / 6.0;
		// With no free days the factor stays 0 and the map stays empty, which avoids a division by
		// zero.
		if (quadratischeReihe != 0) {
			faktor = summeTemplate / quadratischeReihe;
		}

		int i = 1;
		for (DateUtil currentDate : freieTage) {
			Double value = faktor * Math.pow(i, 2);
			templateVerteilung.put(currentDate, value);
			i++;
		}
		return templateVerteilung;
		
	}

}
