package de.belnevex.emps.server.dataModel.beans;

/**
 * Column names of the logins table. Callers use these constants instead of literals, so a renamed
 * database column needs changing only here; the string values must match the schema exactly.
 */
public interface LoginsBeanConstants
{

	/**
	 * Tabellenname
	 */
	public static final String TABLE_NAME = "logins";

	/**
	 * Variablennamen der Tabelle logins
	 */

	/**
	 * Spaltenname von corresponding_login_id
	 */
	public static final String SPALTE_CORRESPONDING_LOGIN_ID = "corresponding_login_id";

	/**
	 * Spaltenname von duty_minutes
	 */
	public static final String SPALTE_DUTY_MINUTES = "duty_minutes";

	/**
	 * Spaltenname von id
	 */
	public static final String SPALTE_ID = "id";

	/**
	 * Spaltenname von ip
	 */
	public static final String SPALTE_IP = "ip";

	/**
	 * Spaltenname von login
	 */
	public static final String SPALTE_LOGIN = "login";

	/**
	 * Spaltenname von login_time
	 */
	public static final String SPALTE_LOGIN_TIME = "login_time";

	/**
	 * Spaltenname von logout
	 */
	public static final String SPALTE_LOGOUT = "logout";

	/**
	 * Spaltenname von pc
	 */
	public static final String SPALTE_PC = "pc";

	/**
	 * Spaltenname von person_id
	 */
	public static final String SPALTE_PERSON_ID = "person_id";

	/**
	 * Spaltenname von total_startup_time
	 */
	public static final String SPALTE_TOTAL_STARTUP_TIME = "total_startup_time";

}
