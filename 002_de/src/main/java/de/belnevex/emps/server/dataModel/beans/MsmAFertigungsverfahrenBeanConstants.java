/*
 * Table name and column names for msm_a_fertigungsverfahren. The bean uses them both to find each
 * column's position in the object keys and to name the column when setting a value.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface MsmAFertigungsverfahrenBeanConstants
{
	static public final String TABLE_NAME = "msm_a_fertigungsverfahren";
	static public final String SPALTE_COLOR_AS_STRING = "color_as_string";
	static public final String SPALTE_ID = "id";
	static public final String SPALTE_IS_ZUSAMMENHAENGEND_ZU_ERLEDIGEN = "is_zusammenhaengend_zu_erledigen";
	static public final String SPALTE_LOCATION_ID = "location_id";
	static public final String SPALTE_PLANSTUNDENPRIORISIERUNG = "planstundenpriorisierung";
	static public final String SPALTE_PUFFERZEIT = "pufferzeit";
	static public final String SPALTE_SCHICHTPLAN_ID = "schichtplan_id";
	static public final String SPALTE_SPEZIFIKATION = "spezifikation";
}
