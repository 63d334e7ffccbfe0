/*
 * Names the logins table and its columns; LoginsBean resolves person_id and corresponding_login_id
 * to objects, and uses corresponding_login_id with the logins type to find dependent objects in
 * its deletion check.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface LoginsBeanConstants {
	
	static final String TABLE_NAME = "logins";
	static final String SPALTE_LOGIN_TIME = "login_time";
	static final String SPALTE_TOTAL_STARTUP_TIME = "total_startup_time";
	static final String SPALTE_PERSON_ID = "person_id";
	static final String SPALTE_DUTY_MINUTES = "duty_minutes";
	static final String SPALTE_CORRESPONDING_LOGIN_ID = "corresponding_login_id";
	static final String SPALTE_ID = "id";
	static final String SPALTE_IP = "ip";
	static final String SPALTE_PC = "pc";
	static final String SPALTE_LOGOUT = "logout";
	static final String SPALTE_LOGIN = "login";

}
