/*
 * Table and column name constants for the "planwert" table, used by PlanwertBean's setters.
 */
package de.belnevex.emps.server.dataModel.beans;

/**
 * <p>Titel: PlanwertBeanConstants</p>
 */
public interface PlanwertBeanConstants
{

	public static final String TABLE_NAME = "planwert";
	/**
	 * The setters write with these names, while the bean's index lookups search getObjectKeys()
	 * for identical string literals. Changing a value here without changing the bean would make
	 * reads and writes address different keys.
	 */
	public static final String SPALTE_AENDERUNGSZEIT = "aenderungszeit";
	public static final String SPALTE_APZUORDNUNG_PERSON_ID = "apzuordnung_person_id";
	public static final String SPALTE_APZUORDNUNG_SKILLS_ID = "apzuordnung_skills_id";
	public static final String SPALTE_APZUORDNUNG_TEAM_ID = "apzuordnung_team_id";
	public static final String SPALTE_ARBEITSPAKET_ID = "arbeitspaket_id";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_IS_PROGNOSE = "is_prognose";
	public static final String SPALTE_IS_STUNDEN = "is_stunden";
	public static final String SPALTE_KOMMENTAR = "kommentar";
	public static final String SPALTE_PERSON_ID = "person_id";
	public static final String SPALTE_PROJEKTELEMENT_ID = "projektelement_id";
	public static final String SPALTE_WERT = "wert";

}
