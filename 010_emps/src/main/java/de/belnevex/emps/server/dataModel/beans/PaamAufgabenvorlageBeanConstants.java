package de.belnevex.emps.server.dataModel.beans;

/**
 * Column names of the table. The bean looks each one up in getObjectKeys, so a name that is not
 * among the keys makes that lookup give -1.
 */
public interface PaamAufgabenvorlageBeanConstants 
{
	/**
	 * Name der Tabelle
	 */
	public static final String TABLE_NAME = "paam_aufgabenvorlage";

	/**
	 * Spaltennamen der Datenbanktabelle für <code>paamBewertungsklasse</code>.
	 */
	public static final String SPALTE_PAAM_BEWERTUNGSKLASSE_ID = "paam_bewertungsklasse_id";
	/**
	 * Holds the type that belongs with paam_bewertungsklasse_id; the bean sets the two columns
	 * through separate setters.
	 */
	public static final String SPALTE_PAAM_BEWERTUNGSKLASSE_TYP = "paam_bewertungsklasse_typ";

	/**
	 * Spaltennamen der Datenbanktabelle für <code>isDokumenteHinzufuegen</code>.
	 */
	public static final String SPALTE_IS_DOKUMENTE_HINZUFUEGEN = "is_dokumente_hinzufuegen";

	/**
	 * Spaltennamen der Datenbanktabelle für <code>isAnhaengeUebernehmen</code>.
	 */
	public static final String SPALTE_IS_ANHAENGE_UEBERNEHMEN = "is_anhaenge_uebernehmen";

	/**
	 * Spaltennamen der Datenbanktabelle für <code>isAlleKommentareUebernehmen</code>.
	 */
	public static final String SPALTE_IS_ALLE_KOMMENTARE_UEBERNEHMEN = "is_alle_kommentare_uebernehmen";

	/**
	 * Spaltennamen der Datenbanktabelle für <code>aufgabenart</code>.
	 */
	public static final String SPALTE_PAAM_AUFGABENART_ID = "paam_aufgabenart_id";
	/**
	 * Holds the type that belongs with paam_aufgabenart_id; the bean sets it separately from the
	 * id.
	 */
	public static final String SPALTE_PAAM_AUFGABENART_TYP = "paam_aufgabenart_typ";

	/**
	 * Spaltennamen der Datenbanktabelle für <code>initiator</code>.
	 */
	public static final String SPALTE_INITIATOR_ID = "initiator_id";
	/**
	 * Holds the type that belongs with initiator_id; the bean sets it separately from the id.
	 */
	public static final String SPALTE_INITIATOR_TYP = "initiator_typ";

	/**
	 * Spaltennamen der Datenbanktabelle für <code>kommentar</code>.
	 */
	public static final String SPALTE_KOMMENTAR = "kommentar";

	/**
	 * Spaltennamen der Datenbanktabelle für <code>betreff</code>.
	 */
	public static final String SPALTE_BETREFF = "betreff";

	
	/**
	 * Spaltennamen der Datenbanktabelle für <code>id</code> 
	 */
	public static final String SPALTE_ID = "id";
}
