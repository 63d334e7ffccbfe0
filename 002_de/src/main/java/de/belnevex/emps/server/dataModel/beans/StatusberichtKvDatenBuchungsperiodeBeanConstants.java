/*
 * Names the statusbericht_kv_daten_buchungsperiode table and its columns. The period bean uses
 * these keys for index lookups and writes. The Kontoklasse bean uses TABLE_NAME and the
 * kontoklasse column to find dependent periods.
 */
package de.belnevex.emps.server.dataModel.beans;

public abstract interface StatusberichtKvDatenBuchungsperiodeBeanConstants
{
	public static final String TABLE_NAME = "statusbericht_kv_daten_buchungsperiode";

	public static final String SPALTE_ID = "id";
	public static final String SPALTE_ISTKOSTEN = "istkosten";
	public static final String SPALTE_JAHR = "jahr";
	public static final String SPALTE_MONAT = "monat";
	public static final String SPALTE_PLANKOSTEN_VERTEILUNG_PJP = "plankosten_verteilung_pjp";
	public static final String SPALTE_STATUSBERICHT_KV_DATEN_KONTOKLASSE_ID = "statusbericht_kv_daten_kontoklasse_id";
}
