/*
 * Table and column names for x_projekt_konto; XProjektKontoBean implements this interface, so the
 * names are available there as inherited constants.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface XProjektKontoBeanConstants {
	public static final String TABLE_NAME = "x_projekt_konto";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_KONTOELEMENT_ID = "kontoelement_id";
	public static final String SPALTE_PROJEKT_VORGANG_ID = "projekt_vorgang_id";
	public static final String SPALTE_PROJEKTELEMENT_ID = "projektelement_id";
}
