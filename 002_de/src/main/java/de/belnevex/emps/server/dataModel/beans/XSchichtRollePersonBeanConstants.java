/*
 * Table name and column keys for x_schicht_rolle_person; the bean uses the same strings as
 * literals.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface XSchichtRollePersonBeanConstants
{
	final String TABLE_NAME = "x_schicht_rolle_person";

	final String SPALTE_ID = "id";

	final String SPALTE_PERSON_ID = "person_id";

	final String SPALTE_SCHICHT_ROLLE_ID = "schicht_rolle_id";
}
