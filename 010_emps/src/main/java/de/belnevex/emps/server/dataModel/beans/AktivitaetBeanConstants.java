package de.belnevex.emps.server.dataModel.beans;

/**
* Diese Schnittstelle dient der Bereitstellung von Konstanten für die Abbildung von Datenbankobjekten der Tabelle 'aktivitaet'.
*/
public interface AktivitaetBeanConstants {



	/** Konstante für den Datenbanktabellennamen der zugrundeliegenden Tabelle */
	static final String TABLE_NAME = "aktivitaet";

	/** Konstante für den Spaltenamen der Spalte status_erledigt in der Tabelle 'aktivitaet'. */
	static final String SPALTE_STATUS_ERLEDIGT = "status_erledigt";

	/** Konstante für den Spaltenamen der Spalte erinnerung in der Tabelle 'aktivitaet'. */
	static final String SPALTE_ERINNERUNG = "erinnerung";

	/** Konstante für den Spaltenamen der Spalte privat in der Tabelle 'aktivitaet'. */
	static final String SPALTE_PRIVAT = "privat";

	/** Konstante für den Spaltenamen der Spalte datum_ende in der Tabelle 'aktivitaet'. */
	static final String SPALTE_DATUM_ENDE = "datum_ende";

	/** Konstante für den Spaltenamen der Spalte fertigstellung in der Tabelle 'aktivitaet'. */
	static final String SPALTE_FERTIGSTELLUNG = "fertigstellung";

	/** Konstante für den Spaltenamen der Spalte a_aktivitaet_typ_id in der Tabelle 'aktivitaet'. */
	static final String SPALTE_A_AKTIVITAET_TYP_ID = "a_aktivitaet_typ_id";

	/** Konstante für den Spaltenamen der Spalte betreff in der Tabelle 'aktivitaet'. */
	static final String SPALTE_BETREFF = "betreff";

	/** Konstante für den Spaltenamen der Spalte object_id in der Tabelle 'aktivitaet'. */
	static final String SPALTE_OBJECT_ID = "object_id";

	/** Konstante für den Spaltenamen der Spalte ausgehend in der Tabelle 'aktivitaet'. */
	static final String SPALTE_AUSGEHEND = "ausgehend";

	/** Konstante für den Spaltenamen der Spalte beschreibung in der Tabelle 'aktivitaet'. */
	static final String SPALTE_BESCHREIBUNG = "beschreibung";

	/** Konstante für den Spaltenamen der Spalte a_aktivitaet_art_id in der Tabelle 'aktivitaet'. */
	static final String SPALTE_A_AKTIVITAET_ART_ID = "a_aktivitaet_art_id";

	/** Konstante für den Spaltenamen der Spalte person_id in der Tabelle 'aktivitaet'. */
	static final String SPALTE_PERSON_ID = "person_id";

	/** Konstante für den Spaltenamen der Spalte datum_start in der Tabelle 'aktivitaet'. */
	static final String SPALTE_DATUM_START = "datum_start";

	/** Konstante für den Spaltenamen der Spalte id in der Tabelle 'aktivitaet'. */
	static final String SPALTE_ID = "id";

}
