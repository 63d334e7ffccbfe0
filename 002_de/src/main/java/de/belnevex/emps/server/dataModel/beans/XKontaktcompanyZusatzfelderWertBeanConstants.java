/*
 * Names the table x_kontaktcompany_zusatzfelder_wert and its columns.
 * XKontaktcompanyZusatzfelderWertBean implements this interface, while its accessors repeat these
 * strings as literals.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface XKontaktcompanyZusatzfelderWertBeanConstants
{
	public static final String TABLE_NAME = "x_kontaktcompany_zusatzfelder_wert";
	public static final String SPALTE_ID							= "id";
	public static final String SPALTE_KONTAKT_COMPANY_ID			= "kontakt_company_id";
	public static final String SPALTE_KONTAKT_ZUSATZFELDER_ID		= "kontakt_zusatzfelder_id";
	public static final String SPALTE_WERT							= "wert";
}
