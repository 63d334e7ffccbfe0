/*
 * Names the table and its columns as string constants, implemented by
 * BestellungLieferungVersandBean, whose accessors repeat the same names as literals.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface BestellungLieferungVersandBeanConstants {
	public static final String TABLE_NAME = "bestellung_lieferung_versand";

	public static final String SPALTE_BLVSTATUS_STR = "blvstatus_str";

	public static final String SPALTE_ERSTELLUNGSDATUM = "erstellungsdatum";

	/**
	 * The id column has no getter or setter in the bean.
	 */
	public static final String SPALTE_ID = "id";

	public static final String SPALTE_LAUFZEITENDE = "laufzeitende";

	public static final String SPALTE_LAUFZEITSTART = "laufzeitstart";

	public static final String SPALTE_LETZTE_ERP_KOMMUNIKATION = "letzte_erp_kommunikation";

	public static final String SPALTE_NAME = "name";

	public static final String SPALTE_NUMMER = "nummer";

}
