/*
 * Kinds of process definition, stored as ordinals through getValue and mapped back by
 * getAdmileoProzessDefinitionTyp.
 */
package de.belnevex.emps.server.dataModel.workflowmanagement;

import java.util.Arrays;

public enum AdmileoProzessDefinitionTyp {
	
	URLAUBSANTRAG_PROZESS_DEFINITION,
	ZUORDNUNGEN_AUSTAUSCHEN_PROZESS_DEFINITION,
	ANFRAGE_PROZESS_DEFINITION,
	PD_QC_MEHRUNG;
	
	
	public int getValue() {
		return this.ordinal();
	}
	
	
	/**
	 * Linear scan over the constants: 2 gives ANFRAGE_PROZESS_DEFINITION, and any value outside 0
	 * to 3 gives null.
	 */
	public static AdmileoProzessDefinitionTyp getAdmileoProzessDefinitionTyp(int value) {
		return Arrays.asList(values()).stream().filter(typ -> (typ.getValue() == value)).findFirst().orElse(null);
	}

}
