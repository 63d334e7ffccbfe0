/*
 * Table and column names for wiedervorlage_erinnerungstermin_history. wiedervorlage_id is the
 * column that WiedervorlageBean's deletion check follows to reach these rows.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface WiedervorlageErinnerungsterminHistoryBeanConstants {

	static final String TABLE_NAME = "wiedervorlage_erinnerungstermin_history";

	static final String SPALTE_AENDERUNGSTERMIN = "aenderungstermin";

	static final String SPALTE_ERINNERUNGSTERMIN = "erinnerungstermin";

	static final String SPALTE_ID = "id";

	static final String SPALTE_PERSON_ID = "person_id";

	static final String SPALTE_WIEDERVORLAGE_ID = "wiedervorlage_id";
}
