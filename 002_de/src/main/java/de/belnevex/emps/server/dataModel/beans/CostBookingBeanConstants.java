/*
 * Holds the table name and the column names of the cost_booking table as string constants. Bean
 * classes in this package implement their own constants interface and pass such names to
 * getObjectKeys().indexOf and setDataElement, so each value must match the column name exactly as
 * it is stored.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface CostBookingBeanConstants {

	/**
	 * TABLE_NAME and SPALTE_ID are declared with the same names in every constants interface here,
	 * so a class that implements two of them must qualify these constants by interface name,
	 * because an unqualified reference is ambiguous and will not compile.
	 */
	public static final String TABLE_NAME = "cost_booking";

	/** Spalte id */
	public static final String SPALTE_ID = "id";

	/** Spalte nummer */
	public static final String SPALTE_NUMMER = "nummer";

	/** Spalte beschreibung */
	public static final String SPALTE_BESCHREIBUNG = "beschreibung";

	/** Spalte x_cost_booking_id */
	public static final String SPALTE_X_COST_BOOKING_ID = "x_cost_booking_id";

	/** Spalte datumdokument */
	public static final String SPALTE_DATUMDOKUMENT = "datumdokument";

	/** Spalte person_id_angelegt -> referenced Person */
	public static final String SPALTE_PERSON_ID_ANGELEGT = "person_id_angelegt";

	/** Spalte lieferadresse_id */
	public static final String SPALTE_LIEFERADRESSE_ID = "lieferadresse_id";

	/** Spalte isabgeschlossen */
	public static final String SPALTE_ISABGESCHLOSSEN = "isabgeschlossen";

	/** Spalte isobligo */
	public static final String SPALTE_ISOBLIGO = "isobligo";

	/** Spalte lieferant_id */
	public static final String SPALTE_LIEFERANT_ID = "lieferant_id";

	/** Spalte bezeichnung */
	public static final String SPALTE_BEZEICHNUNG = "bezeichnung";

	/** Spalte ansprechpartner_lieferant_id */
	public static final String SPALTE_ANSPRECHPARTNER_LIEFERANT_ID = "ansprechpartner_lieferant_id";

	/** Spalte eingangsdatum */
	public static final String SPALTE_EINGANGSDATUM = "eingangsdatum";

	/** Spalte x_projekt_konto_id */
	public static final String SPALTE_X_PROJEKT_KONTO_ID = "x_projekt_konto_id";

	/** Spalte sd_beleg_id */
	public static final String SPALTE_SD_BELEG_ID = "sd_beleg_id";

	/** Spalte person_besteller_id */
	public static final String SPALTE_PERSON_BESTELLER_ID = "person_besteller_id";

	/** Spalte buchungs_periode */
	public static final String SPALTE_BUCHUNGS_PERIODE = "buchungs_periode";

	/** Spalte isendrechnung */
	public static final String SPALTE_ISENDRECHNUNG = "isendrechnung";

	/** Spalte letzte_erp_kommunikation */
	public static final String SPALTE_LETZTE_ERP_KOMMUNIKATION = "letzte_erp_kommunikation";

	/** Spalte fremdsystem_id -> referenced Fremdsystem */
	public static final String SPALTE_FREMDSYSTEM_ID = "fremdsystem_id";

	/** Spalte liefer_bedingungen */
	public static final String SPALTE_LIEFER_BEDINGUNGEN = "liefer_bedingungen";

	/** Spalte banf */
	public static final String SPALTE_BANF = "banf";

	/** Spalte betrag_obligo */
	public static final String SPALTE_BETRAG_OBLIGO = "betrag_obligo";

	/** Spalte fälligkeitsdatum */
	public static final String SPALTE_FAELLIGKEITSDATUM = "faelligkeitsdatum";

	/**
	 * Each constant name is the column string in upper case with an SPALTE_ prefix, and any new
	 * column should keep this pattern.
	 */
	public static final String SPALTE_LIEFERSCHEIN_ID = "lieferschein_id";

	public static final String SPALTE_BETRAG_RECHNUNG = "betrag_rechnung";

	public static final String SPALTE_BUCHUNGS_JAHR = "buchungs_jahr";

	public static final String SPALTE_POSTEN_TYP = "posten_typ";

	public static final String SPALTE_IS_STORNIERT = "is_storniert";

	/**
	 * BudgetBeanConstants declares the same name with the same value, so a class that implements
	 * both interfaces must also qualify this constant.
	 */
	public static final String SPALTE_A_WAEHRUNG_ID = "a_waehrung_id";

	public static final String SPALTE_BETRAG_STUNDEN = "betrag_stunden";

	public static final String SPALTE_IS_GUTSCHRIFT = "is_gutschrift";

	public static final String SPALTE_IS_LAGER_OBLIGO = "is_lager_obligo";

	/**
	 * The value is the plain word timestamp with no suffix, unlike most columns here.
	 */
	public static final String SPALTE_TIMESTAMP = "timestamp";
}
