package de.belnevex.emps.server.dataModel.beans;

/**
* Dies ist ein Interface, welches alle Konstanten für die Tabelle
* angebotskalkulationsposition_person beinhaltet.
*/
public interface AngebotskalkulationspositionPersonBeanConstants
{

	/**
	 * Tabellen-Name : angebotskalkulationsposition_person
	 */
	public static final String TABLE_NAME = "angebotskalkulationsposition_person";

	/**
	 * The position bean reads its dependents through this column, so renaming it breaks that
	 * bean's deletion check.
	 */
	public static final String SPALTE_ANGEBOTSKALKULATIONSPOSITION_ID = "angebotskalkulationsposition_id";
	public static final String SPALTE_DAUER = "dauer";
	public static final String SPALTE_HERSTELLKOSTEN = "herstellkosten";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_MENGE = "menge";
	/**
	 * Must match the column name that getPersonIdIndex looks up.
	 */
	public static final String SPALTE_PERSON_ID = "person_id";
}
