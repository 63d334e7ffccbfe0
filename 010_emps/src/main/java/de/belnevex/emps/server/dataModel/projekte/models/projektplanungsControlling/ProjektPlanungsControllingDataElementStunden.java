/*
 * Hour variant of the controlling row, which fixes every plan and actual figure to Duration while
 * the completion degree stays a Double.
 */
package de.belnevex.emps.server.dataModel.projekte.models.projektplanungsControlling;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.Duration;

import java.io.Serializable;
import java.util.Date;

public class ProjektPlanungsControllingDataElementStunden extends ProjektPlanungsControllingDataElement<Duration> implements Serializable {

	private static final long serialVersionUID = -2420393947713626516L;

	public ProjektPlanungsControllingDataElementStunden(long projektID, String projektNummer, String projektName, TranslatableString projektTyp,
			String projektLeiter, PlanungsStatus planungsStatus, Duration sapPlanGesamt, Duration sapPlanFuehrend,
			Duration ersatzPlanGesamt, Duration effektiverPlan, Duration geplantAufAP, Duration getplantAufRessource, Duration geleistet,
			Double fertigstellungsGrad, Date startDate, Date endDate) {
		// Passes every argument through unchanged. Duration values read from the project may be
		// null, which is why the generator checks for null before deriving the planning status.
		super(projektID, projektNummer, projektName, projektTyp, projektLeiter, planungsStatus, sapPlanGesamt, sapPlanFuehrend, ersatzPlanGesamt,
				effektiverPlan, geplantAufAP, getplantAufRessource, geleistet, fertigstellungsGrad, startDate, endDate);
	}
}
