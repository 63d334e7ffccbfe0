/*
 * Names the table rbm_x_rollenzuordnungs_gruppe_person and its three columns as string constants,
 * so other code can address them by column name.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface RbmXRollenzuordnungsGruppePersonBeanConstants {
	public static final String TABLE_NAME = "rbm_x_rollenzuordnungs_gruppe_person";

	public static final String SPALTE_ID = "id";
	public static final String SPALTE_PERSON_ID = "person_id";
	public static final String SPALTE_RBM_ROLLENZUORDNUNGS_GRUPPE_ID = "rbm_rollenzuordnungs_gruppe_id";
}
