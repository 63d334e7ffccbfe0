/*
 * Names the table x_projekt_lieferleistungsart and each of its columns. The bean looks up each
 * column's position in getObjectKeys() and writes values by these exact strings, so renaming a
 * constant changes which object key is read or written.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface XProjektLieferleistungsartBeanConstants
{
	public static final String TABLE_NAME = "x_projekt_lieferleistungsart";
	public static final String SPALTE_BEZEICHNUNG = "bezeichnung";
	public static final String SPALTE_END_ZEITMARKE_ID = "end_zeitmarke_id";
	public static final String SPALTE_END_ZEITMARKE_PUFFERZEIT = "end_zeitmarke_pufferzeit";
	public static final String SPALTE_GEMEINKOSTEN_FAKTOR = "gemeinkosten_faktor";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_LAUFZEIT_ENDE = "laufzeit_ende";
	public static final String SPALTE_LAUFZEIT_START = "laufzeit_start";
	public static final String SPALTE_LIEFER_UND_LEISTUNGSART_ID = "liefer_und_leistungsart_id";
	public static final String SPALTE_NUMMER = "nummer";
	public static final String SPALTE_PROJEKTELEMENT_ID = "projektelement_id";
	public static final String SPALTE_START_ZEITMARKE_ID = "start_zeitmarke_id";
	public static final String SPALTE_START_ZEITMARKE_PUFFERZEIT = "start_zeitmarke_pufferzeit";
}
