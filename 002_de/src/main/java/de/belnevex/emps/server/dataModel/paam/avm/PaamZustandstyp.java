package de.belnevex.emps.server.dataModel.paam.avm;

/**
 * The role of a state in a task workflow: where it starts, a state in between, a parked state, or
 * where it ends.
 * Stored by its constant name.
 */
public enum PaamZustandstyp {
	/**
	 * The constant names are stored, so renaming one breaks the states already saved under the old
	 * name.
	 */
	START_ZUSTAND,
	BEARBEITUNGS_ZUSTAND,
	PARK_ZUSTAND,
	END_ZUSTAND
}
