package de.belnevex.emps.server.dataModel.beans;

/**
* Diese Schnittstelle dient der Bereitstellung von Konstanten für die Abbildung von Datenbankobjekten der Tabelle 'adresse'.
*/
public interface AdresseBeanConstants {



	/** Konstante für den Datenbanktabellennamen der zugrundeliegenden Tabelle */
	static final String TABLE_NAME = "adresse";

	/** Konstante für den Spaltenamen der Spalte is_postfach_adresse in der Tabelle 'adresse'. */
	static final String SPALTE_IS_POSTFACH_ADRESSE = "is_postfach_adresse";

	/** Konstante für den Spaltenamen der Spalte a_country_id in der Tabelle 'adresse'. */
	static final String SPALTE_A_COUNTRY_ID = "a_country_id";

	/** Konstante für den Spaltenamen der Spalte stadtteil in der Tabelle 'adresse'. */
	static final String SPALTE_STADTTEIL = "stadtteil";

	/** Konstante für den Spaltenamen der Spalte postfach_ort in der Tabelle 'adresse'. */
	static final String SPALTE_POSTFACH_ORT = "postfach_ort";

	/** Konstante für den Spaltenamen der Spalte postfach_plz in der Tabelle 'adresse'. */
	static final String SPALTE_POSTFACH_PLZ = "postfach_plz";

	/** Konstante für den Spaltenamen der Spalte postfach in der Tabelle 'adresse'. */
	static final String SPALTE_POSTFACH = "postfach";

	/** Konstante für den Spaltenamen der Spalte ort in der Tabelle 'adresse'. */
	static final String SPALTE_ORT = "ort";

	/** Konstante für den Spaltenamen der Spalte plz_text in der Tabelle 'adresse'. */
	static final String SPALTE_PLZ_TEXT = "plz_text";

	/** Konstante für den Spaltenamen der Spalte plz_id in der Tabelle 'adresse'. */
	static final String SPALTE_PLZ_ID = "plz_id";

	/** Konstante für den Spaltenamen der Spalte street1 in der Tabelle 'adresse'. */
	static final String SPALTE_STREET1 = "street1";

	/** Konstante für den Spaltenamen der Spalte name3 in der Tabelle 'adresse'. */
	static final String SPALTE_NAME3 = "name3";

	/** Konstante für den Spaltenamen der Spalte name2 in der Tabelle 'adresse'. */
	static final String SPALTE_NAME2 = "name2";

	/** Konstante für den Spaltenamen der Spalte name1 in der Tabelle 'adresse'. */
	static final String SPALTE_NAME1 = "name1";

	/** Konstante für den Spaltenamen der Spalte id in der Tabelle 'adresse'. */
	static final String SPALTE_ID = "id";

}
