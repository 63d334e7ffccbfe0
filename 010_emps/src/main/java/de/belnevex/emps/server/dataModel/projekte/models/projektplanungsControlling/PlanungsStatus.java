/*
 * Classifies where a project's plan figures come from: leading SAP plan data, substitute plan
 * (Ersatzplan) data, both, or none. The static get method turns three presence flags into a
 * constant. Each constant then supplies a short label, a longer label, a sentence describing the
 * situation and a display colour.
 */
package de.belnevex.emps.server.dataModel.projekte.models.projektplanungsControlling;

import de.belnevex.base.multilingual.TranslatableString;

import java.awt.Color;

public enum PlanungsStatus {
	SAP, //führender SAP-Plan ohne Ersatzplan
	SAP_ERSATZPLAN,//führender SAP-Plan mit Ersatzplan
	SAP_UND_ERSATZPLAN, //gemischter Plan -> beide enthalten
	ERSATZPLAN, //führender Ersatzplan ohne Sap-Plan
	ERSATZPLAN_SAP,  //führender Ersatzplan mit Sap-Plan
	KEIN_PLAN;

	/**
	 * Short label for the status; KEIN_PLAN falls through to the default branch.
	 */
	public TranslatableString getText() {
		switch (this) {
		case SAP:
			return new TranslatableString("SAP");
		case SAP_ERSATZPLAN:
			return new TranslatableString("SAP / Ersatzplan");
		case SAP_UND_ERSATZPLAN:
			return new TranslatableString("SAP & Ersatzplan");
		case ERSATZPLAN:
			return new TranslatableString("Ersatzplan");
		case ERSATZPLAN_SAP:
			return new TranslatableString("Ersatzplan / SAP");
		default:
			return new TranslatableString("kein Plan");
		}
	}

	/**
	 * SAP and SAP_ERSATZPLAN share the same wording here and in getDescription, so both read as a
	 * pure SAP plan.
	 */
	public TranslatableString getExtendedText() {
		switch (this) {
		case SAP:
		case SAP_ERSATZPLAN:
			return new TranslatableString("Reiner SAP-Plan");
		case SAP_UND_ERSATZPLAN:
			return new TranslatableString("Gemischter Plan");
		case ERSATZPLAN:
			return new TranslatableString("Reiner Ersatzplan");
		case ERSATZPLAN_SAP:
			return new TranslatableString("Reiner Ersatzplan mit nicht führenden SAP-Plandaten");
		default:
			return new TranslatableString("Kein Plan");
		}
	}

	public TranslatableString getDescription() {
		switch (this) {
		case SAP:
		case SAP_ERSATZPLAN:
			return new TranslatableString("Es sind nur führende SAP-Plandaten vorhanden.");
		case SAP_UND_ERSATZPLAN:
			return new TranslatableString("Es sind sowohl führende SAP- als auch führende Ersatz-Plandaten vorhanden.");
		case ERSATZPLAN:
			return new TranslatableString("Es sind nur führende Ersatz-Plandaten vorhanden.");
		case ERSATZPLAN_SAP:
			return new TranslatableString("Es sind nur führende Ersatz-Plandaten aktiv, jedoch sind auch SAP-Plandaten vorhanden.");
		default:
			return new TranslatableString("Es sind keine Plandaten vorhanden.");
		}
	}

	/**
	 * Checks run in this order: leading SAP plan, then any SAP plan, then substitute plan. When
	 * sapPlanFuehrend is true, sapPlan is not read, so get(true, false, true) gives
	 * SAP_UND_ERSATZPLAN. Without a leading SAP plan, sapPlan wins over ersatzPlan, so get(false,
	 * true, true) gives ERSATZPLAN_SAP.
	 */
	public static PlanungsStatus get(boolean sapPlanFuehrend, boolean sapPlan, boolean ersatzPlan) {
		if (sapPlanFuehrend) {
			if (ersatzPlan) {
				return SAP_UND_ERSATZPLAN;
			} else {
				return SAP;
			}
		} else if(sapPlan){
			return ERSATZPLAN_SAP;
		} else if(ersatzPlan){
			return ERSATZPLAN;
		} else {
			return KEIN_PLAN;
		}
	}
	
	
	/**
	 * These are instance fields, so each constant holds its own Color objects, and getColor
	 * returns these references directly.
	 */
	private final Color ORANGE = new Color(255, 204, 153);
	private final Color ROT = new Color(255, 204, 204);
	private final Color GELB = new Color(255, 255, 153);
	private final Color GRUEN = new Color(204, 255, 204);
	
	/**
	 * KEIN_PLAN reaches the default branch and yields null, so callers must handle a missing
	 * colour.
	 */
	public Color getColor() {
		switch (this) {
		case SAP:
			return GRUEN;
		case SAP_ERSATZPLAN:
			return GRUEN;
		case SAP_UND_ERSATZPLAN:
			return GELB;
		case ERSATZPLAN:
			return ROT;
		case ERSATZPLAN_SAP:
			return ORANGE;
		default:
			return null;
		}
	} 
}
