package de.belnevex.emps.server.dataModel.meldungsmanagement;

/**
 * How a recipient of a message is informed: as recipient, in copy, in blind copy, or not at all.
 * The value is stored by its constant name.
 */
public enum InformierenEnum {
	EMPFAENGER,
	CC,
	BCC,
	NEIN
}
