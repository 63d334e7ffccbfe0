package de.belnevex.emps.server.dataModel.fakturierung;

/**
 * The kind of a voucher (Beleg). Stored by its constant name; placeholders can be bound to one
 * kind.
 */
public enum Belegart {
	/**
	 * Stored by name, so renaming the constant breaks rows that are already saved.
	 */
	RECHNUNG;

	/** The kind of a new voucher. */
	public static Belegart getDefault() {
		return RECHNUNG;
	}
}
