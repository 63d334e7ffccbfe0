/*
 * Kinds of user task, stored as ordinals 0 to 8 in declaration order.
 */
package de.belnevex.emps.server.dataModel.workflowmanagement;

import java.util.Arrays;

public enum AdmileoUserTaskTyp {
	
	/**
	 * The stored values depend on declaration order, so inserting or reordering constants changes
	 * the meaning of rows already saved.
	 */
	URLAUBSANTRAG_GENEHMIGEN_USER_TASK,
	ANFRAGEANALYSE_USER_TASK,
	VORGANGSTYP_AENDERN_FRAGE_USER_TASK,
	VORGANGSTYP_AENDERN_AUSFUEHRUNG_USER_TASK,
	VORGANG_ABSCHLIESSEN_USER_TASK,
	UT_QC_KOSTENAENDERUNGEN_PLANEN,
	UT_QC_VERHANDLUNG_BEWERTEN,
	UT_QC_PROJEKTPLANUNG_ANPASSEN,
	UT_QC_VORGANG_ABSCHLIESSEN;
	
	
	public int getValue() {
		return this.ordinal();
	}
	
	
	/**
	 * Linear scan over the constants: for example, 5 gives UT_QC_KOSTENAENDERUNGEN_PLANEN, and any
	 * value outside 0 to 8 gives null.
	 */
	public static AdmileoUserTaskTyp getAdmileoUserTaskTyp(int value) {
		return Arrays.asList(values()).stream().filter(typ -> (typ.getValue() == value)).findFirst().orElse(null);
	}

}
