package de.belnevex.emps.server.dataModel.meldungsmanagement;

/**
 * How a recipient of a message is informed: as recipient, in copy, in blind copy, or not at all.
 * The value is stored by its constant name.
 */
public enum InformierenEnum {
	EMPFAENGER("Empfänger"),
	CC("CC"),
	BCC("BCC"),
	NEIN("Nein");

	/**
	 * Display text only; name() and valueOf still work with the constant names.
	 */
	private final String name;

	InformierenEnum(String name) {
		this.name = name;
	}

	/** The untranslated name shown to the user. */
	public String getName() {
		return name;
	}
}
