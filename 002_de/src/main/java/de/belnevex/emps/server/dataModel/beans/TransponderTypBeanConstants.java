/*
 * Table and column names for transponder_typ, used by TransponderTypBean for its index lookups and
 * setDataElement keys.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface TransponderTypBeanConstants {
	public static final String TABLE_NAME = "transponder_typ";
	public static final String SPALTE_A_TERMINAL_HERSTELLER_ID = "a_terminal_hersteller_id";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_NAME = "name";
}
