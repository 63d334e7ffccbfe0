package de.belnevex.emps.server.dataModel.beans;

/**
 * Eine Bean für ein Objekt des Typs ZfeGruppe.
 * 
 * Dieser Code ist generiert
 * Nicht Editieren!
 * 
 *
 */
public interface ZfeGruppeBeanConstants {
	/**
	 * Keys must match the zfe_gruppe columns; zfe_objekttyp_id is a foreign key.
	 */
	public static final String TABLE_NAME = "zfe_gruppe";

	public static final String SPALTE_ID = "id";
	public static final String SPALTE_NAME = "name";
	public static final String SPALTE_ZFE_OBJEKTTYP_ID = "zfe_objekttyp_id";

}
