package de.belnevex.emps.server.dataModel.fakturierung;

/**
 * Data type of a billing attribute. The enum name is stored in attribut.datentyp and
 * attribut.liste_datentyp; for LISTE the allowed values are kept as DatentypListe rows whose Wert
 * holds them in the column of the list data type.
 */
public enum Datentyp {

	/**
	 * Names are stored, so renaming or removing a constant breaks attributes that are already
	 * saved.
	 */
	GANZZAHL,
	GLEITKOMMAZAHL,
	PROZENT,
	TEXT,
	WAHRHEITSWERT,
	LISTE,
	BELEG;

	/**
	 * The data type used where none is given, e.g. the list data type of an attribute that is no
	 * list.
	 */
	public static Datentyp getDefault() {
		return TEXT;
	}
}
