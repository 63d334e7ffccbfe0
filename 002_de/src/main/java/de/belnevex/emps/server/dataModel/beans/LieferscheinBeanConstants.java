/*
 * Names the lieferschein table and the columns LieferscheinBean looks up in getObjectKeys and
 * writes through setDataElement.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface LieferscheinBeanConstants {

	/** Table name */
	public static final String TABLE_NAME = "lieferschein";

	public static final String SPALTE_BESTELLUNG_ID = "bestellung_id";
	public static final String SPALTE_DATUM = "datum";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_LIEFERSCHEINTYP_STR = "lieferscheintyp_str";
	public static final String SPALTE_MENGE = "menge";
	public static final String SPALTE_NUMMER = "nummer";

}
