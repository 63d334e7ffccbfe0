/*
 * Holds the table name and column keys of the stm_job table as string constants, for code that
 * builds or reads rows of that table by name; the interface has no methods and keeps no state.
 */
package de.belnevex.emps.server.dataModel.beans;

/**
 * schedule manager jobs
 */
public interface StmJobBeanConstants  {
	/**
	 * TABLE_NAME comes first, and the column constants after it are sorted alphabetically by
	 * value.
	 */
	public static final String TABLE_NAME = "stm_job";

	public static final String SPALTE_AKTIV = "aktiv";
	public static final String SPALTE_BESCHREIBUNG = "beschreibung";
	public static final String SPALTE_FORTSCHRITT_STATUS = "fortschritt_status";
	public static final String SPALTE_FORTSCHRITT_TEXT = "fortschritt_text";
	/**
	 * Because of the sort, the end column comes before the start column in this pair.
	 */
	public static final String SPALTE_GUELTIGKEIT_ENDE = "gueltigkeit_ende";
	public static final String SPALTE_GUELTIGKEIT_START = "gueltigkeit_start";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_INTERVALL_EINHEIT = "intervall_einheit";
	public static final String SPALTE_INTERVALL_WERT = "intervall_wert";
	public static final String SPALTE_JOBGESTEUERT_AKTIV = "jobgesteuert_aktiv";
	/**
	 * As with the gueltigkeit_ pair above, the end column sorts before the start column here.
	 */
	public static final String SPALTE_LAST_RUN_END = "last_run_end";
	public static final String SPALTE_LAST_RUN_START = "last_run_start";
	public static final String SPALTE_LAUFEN_TROTZ_VORGAENGER_FEHLER = "laufen_trotz_vorgaenger_fehler";
	public static final String SPALTE_MAIL_AKTIV = "mail_aktiv";
	public static final String SPALTE_MAIL_BCC = "mail_bcc";
	public static final String SPALTE_MAIL_CC = "mail_cc";
	public static final String SPALTE_MAIL_EMPFAENGER = "mail_empfaenger";
	public static final String SPALTE_NAME = "name";
	public static final String SPALTE_OUTPUT_FILE = "output_file";
	public static final String SPALTE_PARAMETER = "parameter";
	public static final String SPALTE_QUEUE_POSITION = "queue_position";
	/**
	 * Seven run_ flags follow, one for each weekday name; the alphabetical sort puts them out of
	 * calendar order, so code that needs weekday order cannot rely on the order in which they are
	 * declared.
	 */
	public static final String SPALTE_RUN_DIENSTAG = "run_dienstag";
	public static final String SPALTE_RUN_DONNERSTAG = "run_donnerstag";
	public static final String SPALTE_RUN_FREITAG = "run_freitag";
	public static final String SPALTE_RUN_MITTWOCH = "run_mittwoch";
	public static final String SPALTE_RUN_MONTAG = "run_montag";
	public static final String SPALTE_RUN_SAMSTAG = "run_samstag";
	public static final String SPALTE_RUN_SONNTAG = "run_sonntag";
	/**
	 * Four constants share the semaphoren_ prefix, and they sit together only because of the
	 * alphabetical sort.
	 */
	public static final String SPALTE_SEMAPHOREN_DATEI = "semaphoren_datei";
	public static final String SPALTE_SEMAPHOREN_DATEI_AKTIV = "semaphoren_datei_aktiv";
	public static final String SPALTE_SEMAPHOREN_MAX_ALTER = "semaphoren_max_alter";
	public static final String SPALTE_SEMAPHOREN_WARTEZEIT = "semaphoren_wartezeit";
	public static final String SPALTE_SORT_INDEX = "sort_index";
	public static final String SPALTE_STATUS = "status";
	public static final String SPALTE_STATUS_DATUM_SUCCESS = "status_datum_success";
	public static final String SPALTE_STATUS_MAIL = "status_mail";
	public static final String SPALTE_TERMINGESTEUERT_AKTIV = "termingesteuert_aktiv";
	/**
	 * Apart from id itself, this is the only column key in this table that ends in _id.
	 */
	public static final String SPALTE_VORHERIGER_JOB_ID = "vorheriger_job_id";
}
