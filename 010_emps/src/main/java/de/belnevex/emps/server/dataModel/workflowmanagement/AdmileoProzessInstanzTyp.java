/*
 * Kinds of process instance, stored as ordinals and mapped back by lookup.
 */
package de.belnevex.emps.server.dataModel.workflowmanagement;

import java.util.Arrays;

public enum AdmileoProzessInstanzTyp {
	
	DEFAULT_PROZESS_INSTANZ,
	PI_QC_MEHRUNG;

	
	public int getValue() {
		return this.ordinal();
	}
	
	
	/**
	 * Maps 0 to DEFAULT_PROZESS_INSTANZ and 1 to PI_QC_MEHRUNG; any other value gives null.
	 */
	public static AdmileoProzessInstanzTyp getAdmileoProzessInstanzTyp(int value) {
		return Arrays.asList(values()).stream().filter(typ -> (typ.getValue() == value)).findFirst().orElse(null);
	}
	
}
