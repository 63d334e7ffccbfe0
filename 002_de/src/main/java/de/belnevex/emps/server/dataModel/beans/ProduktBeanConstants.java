/*
 * Names the produkt table and its columns as string constants; ProduktBean uses them both to find
 * cached positions in the key list and to address its writes.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface ProduktBeanConstants {

	public static final String TABLE_NAME = "produkt";

	public static final String SPALTE_DAUER = "dauer";
	public static final String SPALTE_EINHEIT = "einheit";
	public static final String SPALTE_HERSTELLKOSTEN = "herstellkosten";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_PREIS = "preis";
	public static final String SPALTE_PRODUKT_KATEGORIE = "produkt_kategorie";
	public static final String SPALTE_UMSATZSTEUER = "umsatzsteuer";
	public static final String SPALTE_ZIEL_GEWINN_PROZENT = "ziel_gewinn_prozent";

}
