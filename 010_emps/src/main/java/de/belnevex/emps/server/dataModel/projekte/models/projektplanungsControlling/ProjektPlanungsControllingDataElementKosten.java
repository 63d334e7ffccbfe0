/*
 * Cost variant of the controlling row, which fixes every plan and actual figure to Double.
 */
package de.belnevex.emps.server.dataModel.projekte.models.projektplanungsControlling;

import de.belnevex.base.multilingual.TranslatableString;

import java.io.Serializable;
import java.util.Date;

public class ProjektPlanungsControllingDataElementKosten extends ProjektPlanungsControllingDataElement<Double> implements Serializable {

	private static final long serialVersionUID = 9177637045804825306L;

	public ProjektPlanungsControllingDataElementKosten(long projektID, String projektNummer, String projektName, TranslatableString projektTyp,
			String projektLeiter, PlanungsStatus planungsStatus, Double sapPlanGesamt, Double sapPlanFuehrend,
			Double ersatzPlanGesamt, Double effektiverPlan, Double geplantAufAP, Double getplantAufRessource, Double geleistet,
			Double fertigstellungsGrad, Date startDate, Date endDate) {
		// The generator passes primitive doubles here, and they are boxed, so rows built there
		// have non-null cost figures. Other callers can still pass null, and the super constructor
		// stores it unchanged.
		super(projektID, projektNummer, projektName, projektTyp, projektLeiter, planungsStatus, sapPlanGesamt, sapPlanFuehrend,
				ersatzPlanGesamt, effektiverPlan, geplantAufAP, getplantAufRessource, geleistet, fertigstellungsGrad, startDate, endDate);
	}
}
