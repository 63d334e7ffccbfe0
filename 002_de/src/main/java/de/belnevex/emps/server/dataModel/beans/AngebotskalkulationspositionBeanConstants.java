/*
 * Holds the table name and column names of angebotskalkulationsposition as string constants. The
 * position bean uses them both to find column positions in getObjectKeys and as keys for
 * setDataElement.
 */
package de.belnevex.emps.server.dataModel.beans;

/**
* Dies ist ein Interface, welches alle Konstanten für die Tabelle
* angebotskalkulationsposition beinhaltet.
*/
public interface AngebotskalkulationspositionBeanConstants
{

	/**
	 * Tabellen-Name : angebotskalkulationsposition
	 */
	public static final String TABLE_NAME = "angebotskalkulationsposition";

	/**
	 * Each value must exactly equal the matching entry in getObjectKeys, because positions are
	 * found with indexOf. A mismatch leaves the cached position at -1.
	 */
	public static final String SPALTE_ANGEBOTSKALKULATION_ID = "angebotskalkulation_id";
	public static final String SPALTE_ANGEBOTSKALKULATIONSSTRUKTURELEMENT_ID = "angebotskalkulationsstrukturelement_id";
	public static final String SPALTE_BESCHREIBUNG = "beschreibung";
	public static final String SPALTE_DAUER = "dauer";
	public static final String SPALTE_EINHEIT = "einheit";
	public static final String SPALTE_EINZEL_RABATT = "einzel_rabatt";
	public static final String SPALTE_EINZEL_VERKAUFSPREIS_EXTERN = "einzel_verkaufspreis_extern";
	public static final String SPALTE_HERSTELLKOSTEN = "herstellkosten";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_MENGE = "menge";
	public static final String SPALTE_NAME = "name";
	public static final String SPALTE_PREIS = "preis";
	public static final String SPALTE_PRODUKT_ID = "produkt_id";
	public static final String SPALTE_SPRACHEN_ID = "sprachen_id";
	public static final String SPALTE_UMSATZSTEUER = "umsatzsteuer";
	public static final String SPALTE_ZIEL_GEWINN_PROZENT = "ziel_gewinn_prozent";
}
