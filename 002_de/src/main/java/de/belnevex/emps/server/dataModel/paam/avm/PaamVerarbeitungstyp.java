package de.belnevex.emps.server.dataModel.paam.avm;

/**
 * What a processing entry of a task records: a change of state, of the processor, both, a
 * comment, or the link between a task and its copy. Stored by its constant name.
 */
public enum PaamVerarbeitungstyp {
	/**
	 * The constant name is what gets stored, so renaming a constant orphans the rows stored under
	 * its old name.
	 */
	ZUSTANDSWECHSEL,
	BEARBEITERWECHSEL,
	ZUSTANDS_UND_BEARBEITERWECHSEL,
	AUFGABENKOMMENTAR,
	ZUSTANDS_UND_BEARBEITERWECHSEL_AUFGABENKOMMENTAR,
	BEZIEHUNG_ZUR_KOPIE,
	BEZIEHUNG_ZUR_URSPRUNGSAUFGABE
}
