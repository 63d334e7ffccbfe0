package de.belnevex.emps.server.dataModel.beans;

/**
 * Column names of table taetigkeitsschluessel, used as keys into the bean's data array.
 */
public interface TaetigkeitsschluesselBeanConstants {
	/**
	 * Each value is matched verbatim against the column keys, so renaming a column means changing
	 * it here and in the database together, with the same spelling and case.
	 */
	public static final String TABLE_NAME = "taetigkeitsschluessel";

	/**
	 * Values are plain strings, so a typo here compiles but finds no matching column.
	 */
	public static final String SPALTE_DEFAULT_KEY = "default_key";

	public static final String SPALTE_DESCRIPTION = "description";

	public static final String SPALTE_ID = "id";

	public static final String SPALTE_NAME = "name";

	/**
	 * Holds the id of the owning project subtype, not the object itself.
	 */
	public static final String SPALTE_PROJEKT_UNTERTYP_ID = "projekt_untertyp_id";

	public static final String SPALTE_TOKEN = "token";

	public static final String SPALTE_VALID_FROM = "valid_from";

	public static final String SPALTE_VALID_TO = "valid_to";

}
