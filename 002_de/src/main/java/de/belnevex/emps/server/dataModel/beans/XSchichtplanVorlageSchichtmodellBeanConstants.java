/*
 * Table name and column keys for x_schichtplan_vorlage_schichtmodell, matching the literal strings
 * used by the bean's getters and setters.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface XSchichtplanVorlageSchichtmodellBeanConstants
{
	final String TABLE_NAME = "x_schichtplan_vorlage_schichtmodell";

	final String SPALTE_ID = "id";

	final String SPALTE_SCHICHTMODELL_ID = "schichtmodell_id";

	final String SPALTE_SCHICHTPLAN_VORLAGE_ID = "schichtplan_vorlage_id";

	final String SPALTE_STARTVERSATZ = "startversatz";
}
